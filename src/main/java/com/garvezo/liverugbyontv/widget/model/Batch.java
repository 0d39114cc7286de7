/*
 * A plain holder with a getter and setter per field and no checks, so every field is null until it
 * is set.
 */
package com.garvezo.liverugbyontv.widget.model;

import java.util.Vector;

/**
 * One batch of the league config: its id, title, description, pref key and its sub batches.
 */
public class Batch {
    private String id;
    private String title;
    private String description;
    private String pref;
    /**
     * getAllSubbatch hands back this same Vector, so a change made through the returned reference
     * changes the batch.
     */
    private Vector<Subbatch> allSubbatch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public Vector<Subbatch> getAllSubbatch() {
        return allSubbatch;
    }

    public void setAllSubbatch(Vector<Subbatch> allSubbatch) {
        this.allSubbatch = allSubbatch;
    }
}
