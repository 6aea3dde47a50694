/*
 * Groups three sets of text fields in one Serializable class. The first is a name, category and
 * id, the second an item name and id, and the third a condition with name, id, probability,
 * severity, hint, a second id and a date. Each field is a plain String behind a getter and setter.
 * Nothing is parsed or checked, and fields a given use does not fill stay null.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class InfermedicaModel implements Serializable {
    private String mName;
    private String mCategory;
    private String mId;


    private String mItemName;
    private String mItemID;

    private String mConditionname;
    /**
     * mConditionid and mConditionDId are separate fields with their own setters. Filling one
     * leaves the other null.
     */
    private String mConditionid;
    /**
     * Probability is stored as text. A caller that sorts or thresholds conditions by it must parse
     * it, and a non-numeric value fails there, not here.
     */
    private String mConditionprobability;
    private String mConditionDSeverity;
    private String mConditionDHint;
    private String mConditionDId;
    /**
     * The date is text in whatever format the caller supplies. No parsing or time zone handling
     * happens here.
     */
    private String mDate;

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmConditionDId() {
        return mConditionDId;
    }

    public void setmConditionDId(String mConditionDId) {
        this.mConditionDId = mConditionDId;
    }

    public String getmConditionDHint() {
        return mConditionDHint;
    }

    public void setmConditionDHint(String mConditionDHint) {
        this.mConditionDHint = mConditionDHint;
    }

    public String getmConditionDSeverity() {
        return mConditionDSeverity;
    }

    public void setmConditionDSeverity(String mConditionDSeverity) {
        this.mConditionDSeverity = mConditionDSeverity;
    }

    public String getmConditionprobability() {
        return mConditionprobability;
    }

    public void setmConditionprobability(String mConditionprobability) {
        this.mConditionprobability = mConditionprobability;
    }

    public String getmConditionname() {
        return mConditionname;
    }

    public void setmConditionname(String mcondition) {
        this.mConditionname = mcondition;
    }

    public String getmConditionid() {
        return mConditionid;
    }

    public void setmConditionid(String mConditionid) {
        this.mConditionid = mConditionid;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmItemID() {
        return mItemID;
    }

    public void setmItemID(String mItemID) {
        this.mItemID = mItemID;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }
}
