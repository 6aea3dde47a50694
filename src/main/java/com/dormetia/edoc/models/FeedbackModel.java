/*
 * Holds one feedback record: ids for the feedback, user, order and doctor, plus timing, message,
 * title, type, hospital, business type and contact details. Each piece lives in a mutable String
 * field behind a plain getter/setter pair with no validation. Some fields are declared after the
 * methods that use them, which Java permits. It extends ParentModel and implements Serializable.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class FeedbackModel extends ParentModel implements Serializable {
    private String mFeedBackId;
    private String mCreateTime;
    private String mMessage;
    private String mTitle;
    private String mType;
    private String mHospitalName;
    private String mBusinessType;

    private String mUserId;

    private String mOrderId;
    /**
     * Capitalized unlike the m-prefixed fields, so its setter assigns without this.; the parameter
     * doctorId differs only in case.
     */
    private String DoctorId;

    public String getDoctorId() {
        return DoctorId;
    }

    /**
     * Stores the given id as is; null or empty text is accepted.
     */
    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmFeedBackId() {
        return mFeedBackId;
    }

    public void setmFeedBackId(String mFeedBackId) {
        this.mFeedBackId = mFeedBackId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * The creation time is held as text, so its format is whatever the setter received.
     */
    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Declared partway down the class but still an ordinary instance field; field order here does
     * not change how the accessors work.
     */
    private String mEmail;

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmComment() {
        return mComment;
    }

    public void setmComment(String mComment) {
        this.mComment = mComment;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * The contact fields are used by the accessors above; their place at the end of the class has
     * no effect on behaviour.
     */
    private String mPhoneNumber;
    private String mComment;
    private String mName;
}
