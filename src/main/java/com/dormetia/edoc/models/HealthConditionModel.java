/*
 * Holds one health-condition entry: an id, a name, a diagnosis date, a status, the treating doctor
 * and notes. Each is a mutable String with a plain getter and setter, and nothing is validated.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * Unlike the other models in this package, it does not extend ParentModel; it implements
 * Serializable directly.
 */
public class HealthConditionModel implements Serializable {
    private String mId;
    private String mName;
    /**
     * The diagnosis date is text, so its format is whatever the caller set.
     */
    private String mDiagnosedDate;
    private String mStatus;
    private String mTreatedDoctor;
    private String mNotes;


    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmDiagnosedDate() {
        return mDiagnosedDate;
    }

    public void setmDiagnosedDate(String mDiagnosedDate) {
        this.mDiagnosedDate = mDiagnosedDate;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmTreatedDoctor() {
        return mTreatedDoctor;
    }

    public void setmTreatedDoctor(String mTreatedDoctor) {
        this.mTreatedDoctor = mTreatedDoctor;
    }

    public String getmNotes() {
        return mNotes;
    }

    public void setmNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
