/*
 * Holds one match record as seven plain strings that callers fill and read through paired getters
 * and setters; nothing is checked or converted, and each field stays null until it is set.
 */
package com.garvezo.liverugbyontv.widget.model;

public class Match {
    private String mStrID;
    private String mStrDate;
    private String mStrTeams;
    private String mStrTime;
    private String mStrMyChannels;
    private String urllogo;
    private String livestatus;

    public String getID() {
        return mStrID;
    }

    public void setID(String strID) {
        mStrID = strID;
    }
    public String getDate() {
        return mStrDate;
    }

    public void setDate(String strDate) {
        mStrDate = strDate;
    }

    public String getTeams() {
        return mStrTeams;
    }

    public void setTeams(String strTeams) {
        mStrTeams = strTeams;
    }

    public String getTime() {
        return mStrTime;
    }

    public void setTime(String strTime) {
        mStrTime = strTime;
    }

    public String getMyChannels() {
        return mStrMyChannels;
    }

    public void setMyChannels(String strMyChannels) {
        mStrMyChannels = strMyChannels;
    }

    public String getUrllogo() {
        return urllogo;
    }

    public void setUrllogo(String urllogo) {
        this.urllogo = urllogo;
    }


    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    @Override
    public String toString () {
        // Joins the fields with "|" in a fixed order (ID, date, teams, time, channels, logo URL,
        // live status); an unset field prints as "null", so a match with only ID "7" set gives
        // "7|null|null|null|null|null|null".
        return getID()+"|"+getDate()+"|"+getTeams()+"|"+getTime()+"|"+getMyChannels()+"|"+getUrllogo()+"|"+getLivestatus();
    }

}
