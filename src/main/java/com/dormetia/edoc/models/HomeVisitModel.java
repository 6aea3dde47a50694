/*
 * Holds one home-visit record: hospital name, business type, date, comment, purpose and doctor
 * name. Each is a mutable String behind a plain getter/setter pair with no validation, and any
 * field not set reads as null. It extends ParentModel and implements Serializable.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class HomeVisitModel  extends ParentModel implements Serializable {

    private  String mHospitalName;
    private String mBusinessType;
    /**
     * The visit date is kept as text, so nothing here checks its format or compares dates.
     */
    private String mDate;
    private String mComment;

    private String mPurpose;
    /**
     * Only the doctor's name is kept here, with no doctor id alongside it.
     */
    private String mDocName;

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmComment() {
        return mComment;
    }

    public void setmComment(String mComment) {
        this.mComment = mComment;
    }

    public String getmPurpose() {
        return mPurpose;
    }

    public void setmPurpose(String mPurpose) {
        this.mPurpose = mPurpose;
    }

    public String getmDocName() {
        return mDocName;
    }

    public void setmDocName(String mDocName) {
        this.mDocName = mDocName;
    }
}
