/*
 * Describes one insurance record: provider name, card number, policy holder, expiry date, type,
 * class, sum assured, approval status and image. It also records the hospital and country the
 * record is tied to, along with the user id and the insurance id. The class is a Serializable
 * holder of Strings with one getter and setter per field, and nothing is parsed, validated or
 * derived.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class InsuranceModel implements Serializable{
    private String mHospital;
    private String mCountry;

    private String mInsuranceId;
    private String mUserId;
    private String mProviderName;
    /**
     * The card number is kept as a String, so leading zeros and separators survive as given.
     */
    private String mCardNumber;
    private String mPolicyHolderName;
    /**
     * The expiration date is text. Comparing it with today requires the caller to parse it, in
     * whatever format was stored.
     */
    private String mExpirationDate;
    private String mType;
    /**
     * A single string here, while InsuranceProviderModel holds types and classes as lists of
     * strings.
     */
    private String mClass;
    /**
     * The sum assured is text, so arithmetic or sorting by amount needs the caller to convert it
     * first.
     */
    private String mSumAssured;
    private String mApprovalStatus;
    private String mImage;

    public String getmHospital() {
        return mHospital;
    }

    public void setmHospital(String mHospital) {
        this.mHospital = mHospital;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmInsuranceId() {
        return mInsuranceId;
    }

    public void setmInsuranceId(String mInsuranceId) {
        this.mInsuranceId = mInsuranceId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmProviderName() {
        return mProviderName;
    }

    public void setmProviderName(String mProviderName) {
        this.mProviderName = mProviderName;
    }

    public String getmCardNumber() {
        return mCardNumber;
    }

    public void setmCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
    }

    public String getmPolicyHolderName() {
        return mPolicyHolderName;
    }

    public void setmPolicyHolderName(String mPolicyHolderName) {
        this.mPolicyHolderName = mPolicyHolderName;
    }

    public String getmExpirationDate() {
        return mExpirationDate;
    }

    public void setmExpirationDate(String mExpirationDate) {
        this.mExpirationDate = mExpirationDate;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public String getmSumAssured() {
        return mSumAssured;
    }

    public void setmSumAssured(String mSumAssured) {
        this.mSumAssured = mSumAssured;
    }

    public String getmApprovalStatus() {
        return mApprovalStatus;
    }

    public void setmApprovalStatus(String mApprovalStatus) {
        this.mApprovalStatus = mApprovalStatus;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
