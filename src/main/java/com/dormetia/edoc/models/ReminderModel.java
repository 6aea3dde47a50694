/*
 * A plain holder for one reminder row: the id comes from ParentModel, and the rest are strings
 * stored as given with no checks, so the whole object serializes as it stands in a Bundle.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * One pill reminder row of the local database. Dates and dose times are kept as text.
 */
public class ReminderModel extends ParentModel implements Serializable {
    private String name;
    /**
     * Start and end dates are text, so comparing them as dates needs parsing first; nothing here
     * keeps the end after the start.
     */
    private String startdate;
    private String enddate;
    /**
     * morning, after and evg are three independent dose-time strings; any of them may be null.
     */
    private String morning;
    private String after;
    private String evg;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public String getEvg() {
        return evg;
    }

    public void setEvg(String evg) {
        this.evg = evg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
