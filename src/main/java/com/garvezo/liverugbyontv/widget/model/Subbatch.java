package com.garvezo.liverugbyontv.widget.model;

/**
 * One sub batch of a batch: a league page with its name, feed url, logo url and pref key.
 */
public class Subbatch {
    private String name;
    private String url;
    private String logourl;
    private String pref;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }
}
