/*
 * Carries one test report as eleven strings: the test id and name, the date, file number, result,
 * image, notes, creator and source, plus the user id and the patient's full name. Setters store
 * values as given with no checks, so a getter returns null until its setter runs. It is
 * Serializable and no field is transient, so every value travels with the object.
 */
package com.dormetia.edoc.activities.visithistory.models;

import java.io.Serializable;

public class TestReportModel implements Serializable {

    private String UserId;
    private String PatientFullName;
    private String mTestId;
    private String mTestName;
    /**
     * The date is stored as text and never parsed here, so its format is whatever the caller
     * supplies.
     */
    private String mDate;
    private String mFileNumber;
    private String mResult;
    /**
     * The image is held as a String. How it is encoded or resolved is left to the code that sets
     * and reads it.
     */
    private String mImage;
    private String mCreatedBy;
    private String mNotes;


    /**
     * Source is declared apart from the other fields but is serialized and accessed the same way
     * as they are.
     */
    private String Source;

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPatientFullName() {
        return PatientFullName;
    }

    public void setPatientFullName(String patientFullName) {
        PatientFullName = patientFullName;
    }

    public String getmCreatedBy() {
        return mCreatedBy;
    }

    public void setmCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getmTestId() {
        return mTestId;
    }

    public void setmTestId(String mTestId) {
        this.mTestId = mTestId;
    }

    public String getmNotes() {
        return mNotes;
    }

    public void setmNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    public String getmTestName() {
        return mTestName;
    }

    public void setmTestName(String mTestName) {
        this.mTestName = mTestName;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmFileNumber() {
        return mFileNumber;
    }

    public void setmFileNumber(String mFileNumber) {
        this.mFileNumber = mFileNumber;
    }

    public String getmResult() {
        return mResult;
    }

    public void setmResult(String mResult) {
        this.mResult = mResult;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
