/*
 * Holds one investigation entry as Strings behind getters and setters on a Serializable class. The
 * entry has a record id, remark, date, category name and id, investigation name and id, and a
 * normal rate.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class InvestigationsModel implements Serializable {

    private String mRecordID;
    private String mremark;
    /**
     * Fields starting with a lowercase m followed by a lowercase letter get getM and setM
     * accessors, such as getMdate and getMremark. mRecordID and mNormalRate use getm and setm
     * instead, so callers must match each spelling exactly.
     */
    private String mdate;
    private String mcategoryName;
    private String mcategoryid;
    private String minvestigations;
    private String minvestigationsid;
    /**
     * The normal rate is text, so a caller comparing a value against it must parse it.
     */
    private String mNormalRate;

    public String getmNormalRate() {
        return mNormalRate;
    }

    public void setmNormalRate(String mNormalRate) {
        this.mNormalRate = mNormalRate;
    }

    public String getMinvestigationsid() {
        return minvestigationsid;
    }

    public void setMinvestigationsid(String minvestigationsid) {
        this.minvestigationsid = minvestigationsid;
    }

    public String getmRecordID() {
        return mRecordID;
    }

    public void setmRecordID(String mRecordID) {
        this.mRecordID = mRecordID;
    }

    public String getMcategoryid() {
        return mcategoryid;
    }

    public void setMcategoryid(String mcategoryid) {
        this.mcategoryid = mcategoryid;
    }

    public String getMcategoryName() {
        return mcategoryName;
    }

    public void setMcategoryName(String mcategoryName) {
        this.mcategoryName = mcategoryName;
    }

    public String getMinvestigations() {
        return minvestigations;
    }

    public void setMinvestigations(String minvestigations) {
        this.minvestigations = minvestigations;
    }

    public String getMremark() {
        return mremark;
    }

    public void setMremark(String mremark) {
        this.mremark = mremark;
    }

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }
}
