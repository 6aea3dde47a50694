/*
 * Holds one doctor offer as text fields: doctor id, name and image, hospital, department, address,
 * description, time and rating. The fee is kept both as a value and as a display string, along
 * with a currency name. The class extends ParentModel and declares Serializable, and all its state
 * is plain Strings behind getters and setters with no checks.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class InstantModel extends ParentModel implements Serializable{
    /**
     * Fields have package access rather than private, so other classes in com.dormetia.edoc.models
     * can read and write them directly, bypassing the setters.
     */
    String  mDoctorId;
    String  mImage;
    String  mFeesString;
    String  mCountryName;
    String  mDoctorName;
    String  mTime;
    String  mDepartmentName;
    String  mHospitalName;
    String  mDescription;
    String  mAddress;
    /**
     * Rating is text, not a number. Its accessors are getRating and setRating, without the m used
     * by the others.
     */
    String rating;
    /**
     * mFees, mFeesString and mCurrencyName are set independently. Nothing keeps the display string
     * in step with the value or the currency, so a caller that changes one must update the others.
     */
    String mFees;
    String mCurrencyName;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getmCurrencyName() {
        return mCurrencyName;
    }

    public void setmCurrencyName(String mCurrencyName) {
        this.mCurrencyName = mCurrencyName;
    }

    public String getmFees() {
        return mFees;
    }

    public void setmFees(String mFees) {
        this.mFees = mFees;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmDoctorName() {
        return mDoctorName;
    }

    public void setmDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmDepartmentName() {
        return mDepartmentName;
    }

    public void setmDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getmFeesString() {
        return mFeesString;
    }

    public void setmFeesString(String mFeesString) {
        this.mFeesString = mFeesString;
    }
}
