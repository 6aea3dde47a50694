/*
 * A plain holder for one vaccination record whose seven fields are all strings, so the whole
 * object serializes as it stands when passed in a Bundle.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * One vaccination record as plain strings. Serializable because screens pass it in a Bundle under
 * "model".
 */
public class VaccinationModel implements Serializable {
    /**
     * The class does not extend ParentModel, so the id lives here and is read with getmId, not
     * getId.
     */
    private String mId;
    private String mName;
    /**
     * The date is kept as text exactly as set; nothing here checks or formats it.
     */
    private String mDate;
    private String mFor;
    /**
     * Lot, details and notes are free text with no length or format rule.
     */
    private String mLot;
    private String mDetails;
    private String mNotes;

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

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmFor() {
        return mFor;
    }

    public void setmFor(String mFor) {
        this.mFor = mFor;
    }

    public String getmLot() {
        return mLot;
    }

    public void setmLot(String mLot) {
        this.mLot = mLot;
    }

    public String getmDetails() {
        return mDetails;
    }

    public void setmDetails(String mDetails) {
        this.mDetails = mDetails;
    }

    public String getmNotes() {
        return mNotes;
    }

    public void setmNotes(String mNotes) {
        this.mNotes = mNotes;
    }
}
