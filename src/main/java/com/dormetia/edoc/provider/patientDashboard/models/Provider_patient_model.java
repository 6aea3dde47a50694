/*
 * Holds one patient's profile as plain mutable fields, each reached only through its own getter
 * and setter, with no validation or derived values. It implements Serializable so an instance can
 * be passed through Java serialization, for example as an Intent or Bundle extra; every field is a
 * String or a Double, and both are serializable.
 */
package com.dormetia.edoc.provider.patientDashboard.models;

import java.io.Serializable;

public class Provider_patient_model implements Serializable {

    /**
     * All of these are kept as raw text, including height, weight and every id, so any number
     * parsing or unit handling is left to callers; a field that was never set stays null.
     */
    private String mFirstName, mMiddleName, mLastname, mEmail, mMobileNumber, mGender, mHeight, mWeight, mImage,mInsuranceProvider,
            mCountryId,mInsuranceProviderID,mHospitalId,mtrackCode;
    /**
     * mPatientRecordId and mPatientRecordNumber are separate values with separate setters, and
     * neither is derived from the other.
     */
    private String mDOB,mNRIC,mPatientRecordId,mPatientRecordNumber;
    /**
     * These are boxed Double rather than double, so an unset coordinate reads back as null and
     * callers must check before unboxing.
     */
    private Double mlatitude,mlongitude;

    public String getmPatientRecordId() {
        return mPatientRecordId;
    }

    public void setmPatientRecordId(String mPatientRecordId) {
        this.mPatientRecordId = mPatientRecordId;
    }

    public String getmMiddleName() {
        return mMiddleName;
    }

    public Double getmlatitude() {
        return mlatitude;
    }
    public void setmlatitude(Double mlatitude) {
        this.mlatitude = mlatitude;
    }
    public Double getmlongitude() {
        return mlongitude;
    }

    public void setmlongitude(Double mlongitude) {
        this.mlongitude = mlongitude;
    }

    public String getmPatientRecordNumber() {
        return mPatientRecordNumber;
    }

    public void setmMiddleName(String mMiddleName) {
        this.mMiddleName = mMiddleName;
    }

    public void setmPatientRecordNumber(String mPatientRecordNumber) {
        this.mPatientRecordNumber = mPatientRecordNumber;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getmLastname() {
        return mLastname;
    }

    public void setmLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public String getmInsuranceProvider() {
        return mInsuranceProvider;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getmDOB() {
        return mDOB;
    }

    public void setmDOB(String mDOB) {
        this.mDOB = mDOB;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public String getmHeight() {
        return mHeight;
    }

    public void setmHeight(String mHeight) {
        this.mHeight = mHeight;
    }

    public String getmWeight() {
        return mWeight;
    }

    public void setmWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmNRIC() {
        return mNRIC;
    }

    public void setmNRIC(String mNRIC) {
        this.mNRIC = mNRIC;
    }

    /**
     * The track code accessors are spelled getMtrackCode and setMtrackCode, with a capital M,
     * unlike the getm/setm pattern of the other fields, so search for this exact spelling when
     * wiring the field.
     */
    public String getMtrackCode() {
        return mtrackCode;
    }

    public void setmInsuranceProvider(String mInsuranceProvider) {
        this.mInsuranceProvider = mInsuranceProvider;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public void setmInsuranceProviderID(String mInsuranceProviderID) {
        this.mInsuranceProviderID = mInsuranceProviderID;
    }

    public String getmHospitalId() {

        return mHospitalId;
    }

    public void setMtrackCode(String mtrackCode) {
        this.mtrackCode = mtrackCode;
    }

    public String getmInsuranceProviderID() {
        return mInsuranceProviderID;
    }
}
