/*
 * Holds one emergency contact's details as twelve string fields, each reached only through its own
 * getter and setter. Nothing is checked or converted, so values come back exactly as stored, and a
 * field never set reads as null. Together the fields make up the object's serialized form when it
 * is passed between screens.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * One emergency contact as plain strings. Serializable because screens pass it in a Bundle under
 * "model".
 */
public class EmergencyContactModel implements Serializable {
    private String mId;
    private String mName;
    private String mRelation;
    private String mMobile;
    /**
     * Mobile, home and office numbers are three separate fields with no shared format or check; a
     * number stored in one is never copied to the others.
     */
    private String mHomePhone;
    private String mOfficePhone;
    private String mStreet;
    private String mCity;
    private String mState;
    private String mPinCode;
    /**
     * mAddress is kept apart from mStreet, mCity, mState and mPinCode; no code here derives one
     * from the others, so each must be set on its own.
     */
    private String mAddress;
    private String mRemarks;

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

    public String getmRelation() {
        return mRelation;
    }

    public void setmRelation(String mRelation) {
        this.mRelation = mRelation;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmHomePhone() {
        return mHomePhone;
    }

    public void setmHomePhone(String mHomePhone) {
        this.mHomePhone = mHomePhone;
    }

    public String getmOfficePhone() {
        return mOfficePhone;
    }

    public void setmOfficePhone(String mOfficePhone) {
        this.mOfficePhone = mOfficePhone;
    }

    public String getmStreet() {
        return mStreet;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmPinCode() {
        return mPinCode;
    }

    public void setmPinCode(String mPinCode) {
        this.mPinCode = mPinCode;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmRemarks() {
        return mRemarks;
    }

    public void setmRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }
}
