/*
 * Serializable user profile held as strings: names, email, mobile number, date of birth, gender,
 * height, weight, image, NRIC, track code, country, hospital, user type and insurance ids, patient
 * record id and number, and account, BMI, hospital name, address, zip, state, city and phone type.
 * BMI sits in its own field beside height and weight. Nothing here computes BMI from them or keeps
 * them in step, so each must be set on its own. Every accessor reads or replaces one field with no
 * validation, and unset fields stay null.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; changing any of these
 * three field lists makes earlier serialized profiles unreadable.
 */
public class ProfileModel implements Serializable {
    /**
     * The m-prefixed fields have accessors that keep the prefix, such as getmFirstName, but
     * getMtrackCode capitalizes it instead, so callers must use these exact method names.
     */
    private String mFirstName, mLastname, mEmail, mMobileNumber, mDOB, mGender, mHeight, mWeight, mImage, mNRIC, mtrackCode, mCountryId,
            mHospitalId, mUserTypeId, mInsuranceProvider, mInsuranceProviderID;
    private String mMiddleName, mPatientRecordId, mPatientRecordNumber;

    /**
     * These fields lack the m prefix and start with capitals. Most of their setters rely on case
     * alone to tell parameter from field. The exception is setBMI, whose parameter shares the
     * field's exact name and so needs this.
     */
    private String AccountNumber, BMI, HospitalName, Address, Zip, State,PhoneType, City;


    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    /**
     * Returns the stored BMI text unchanged; it is not recalculated when setmHeight or setmWeight
     * change.
     */
    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getmMiddleName() {
        return mMiddleName;
    }

    public void setmMiddleName(String mMiddleName) {
        this.mMiddleName = mMiddleName;
    }

    public String getmPatientRecordId() {
        return mPatientRecordId;
    }

    public void setmPatientRecordId(String mPatientRecordId) {
        this.mPatientRecordId = mPatientRecordId;
    }

    public String getmPatientRecordNumber() {
        return mPatientRecordNumber;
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

    public String getmEmail() {
        return mEmail;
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

    public String getMtrackCode() {
        return mtrackCode;
    }

    public void setMtrackCode(String mtrackCode) {
        this.mtrackCode = mtrackCode;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public String getmUserTypeId() {
        return mUserTypeId;
    }

    public void setmUserTypeId(String mUserTypeId) {
        this.mUserTypeId = mUserTypeId;
    }

    public String getmInsuranceProvider() {
        return mInsuranceProvider;
    }

    public void setmInsuranceProvider(String mInsuranceProvider) {
        this.mInsuranceProvider = mInsuranceProvider;
    }

    public String getmInsuranceProviderID() {
        return mInsuranceProviderID;
    }

    public void setmInsuranceProviderID(String mInsuranceProviderID) {
        this.mInsuranceProviderID = mInsuranceProviderID;
    }
}
