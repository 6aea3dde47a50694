/*
 * Carries one medical test report as a mutable Serializable bean of twelve String fields. Setters
 * store values unchanged and getters return them, with no parsing or checks, and every field is
 * null until set.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class MedicalReportModel implements Serializable {

    private String mTestId;
    private String mTestName;
    /**
     * The date is held as a plain String, so no format is enforced here, and comparing or sorting
     * reports by it compares text.
     */
    private String mDate;
    private String mCreatedBy;
    private String mFileNumber;
    /**
     * The result, the notes, the image and the report file stay raw text, so any interpretation of
     * their contents happens outside this class.
     */
    private String mResult;
    private String mNotes;
    private String mImage;
    /**
     * These four fields drop the m prefix, so their accessors are getReportFile, getUserId,
     * getPatientFullName and getSource, while the rest follow getm/setm. Their setters assign
     * without this. because each parameter differs from its field in case.
     */
    private String ReportFile;
    private String UserId;
    private String PatientFullName;
    private String Source;

    public String getReportFile() {
        return ReportFile;
    }

    public void setReportFile(String reportFile) {
        ReportFile = reportFile;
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

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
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
