/*
 * Records one allergy entry as strings: identifier, allergy name, reaction, trigger, occurrence,
 * medication, notes and diagnosed date. It also holds the owning user's id and the patient's full
 * name. Unlike most models here it does not extend ParentModel, so it holds only what this class
 * declares. It implements Serializable, so a whole entry can be written through Java
 * serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class AllergyModel implements Serializable {

    private String mId;

    private String mName;

    private String mReaction;

    private String mTrigger;

    private String mOccurence;

    private String mMedication;

    private String mNotes;

    /**
     * Kept as text in whatever format the source supplies; nothing here parses or checks it, so
     * sorting or comparing dates needs parsing elsewhere.
     */
    private String mDiagnosedDate;

    /**
     * The setters for UserId and PatientFullName assign without "this." because the parameter
     * names differ in case, so no shadowing occurs.
     */
    private String UserId;

    private String PatientFullName;

    public String getPatientFullName() {
        return PatientFullName;
    }

    public void setPatientFullName(String patientFullName) {
        PatientFullName = patientFullName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public String getmReaction() {
        return mReaction;
    }

    public void setmReaction(String mReaction) {
        this.mReaction = mReaction;
    }

    public String getmTrigger() {
        return mTrigger;
    }

    public void setmTrigger(String mTrigger) {
        this.mTrigger = mTrigger;
    }

    public String getmOccurence() {
        return mOccurence;
    }

    public void setmOccurence(String mOccurence) {
        this.mOccurence = mOccurence;
    }

    public String getmMedication() {
        return mMedication;
    }

    public void setmMedication(String mMedication) {
        this.mMedication = mMedication;
    }

    public String getmNotes() {
        return mNotes;
    }

    public void setmNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    public String getmDiagnosedDate() {
        return mDiagnosedDate;
    }

    public void setmDiagnosedDate(String mDiagnosedDate) {
        this.mDiagnosedDate = mDiagnosedDate;
    }
}
