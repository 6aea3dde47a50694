/*
 * Holds one doctor's profile and booking details in mutable fields, each read and written through
 * a plain getter/setter pair with no validation, defaults or derived values. Every field except
 * the tag list is a String, so identifiers, fees, rating, flags and coordinates go in and come out
 * as text, and any field never set reads as null. Two accessor pairs read and write one shared
 * field. The class extends ParentModel and implements Serializable, so its fields go through
 * default Java serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before that change will then fail to
 * deserialize.
 */
public class DoctorsModel extends ParentModel implements Serializable {


    private String mDocId;
    private String mDocName;
    private String mDocDescription;
    private String mDocRating;
    private String mDocImage;

    private String mDocDeptName;
    private String mAppointmentType;
    private String mAppointmentTypeId;
    /**
     * Backs both getmDptId/setmDptId and getmDocDptId/setmDocDptId, so a rename or type change
     * here must keep both pairs pointing at this one field.
     */
    private String mDptId;
    private String mCountryID;
    private String mHospitalID;
    private String mChildType;
    private String mType;
    private String mPhoneNumber;
    private String mhospitalname;
    private String mContryname;
    private String mLocation;
    /**
     * mStringFees and mFees are independent fields; setting one never updates the other, so the
     * two can hold different text for the same doctor.
     */
    private String mStringFees;
    private String mFees;
    /**
     * Longitude and latitude are held as strings, so a blank or non-numeric value is accepted and
     * kept exactly as given.
     */
    private String mLongitude;
    private String mLatitude;
    private String mCurrency;
    private String mAddress;

    private String NPI;
    /**
     * A String rather than a boolean, so no true/false meaning is fixed here; null means it was
     * never set. The same holds for canAllowFreeCall.
     */
    private String mIsSecondOpinion;

    private String languages;
    private String certification;
    private String speciality;
    private String description;
    private String FellowshipSuffix;
    private String gender;
    private String qualification;
    private String Email;
    private String FollowupConsultations;
    private String canAllowFreeCall;

    /**
     * The only field that is not a String; it stays null until setmTags is called, so readers must
     * allow for a null list as well as an empty one.
     */
    private ArrayList<String> mTags;

    private String mReferenceStatus;


    /**
     * Returns the stored list object itself, so a caller that adds or removes entries changes this
     * model's tags directly.
     */
    public ArrayList<String> getmTags() {
        return mTags;
    }

    public String getCanAllowFreeCall() {
        return canAllowFreeCall;
    }

    public void setCanAllowFreeCall(String canAllowFreeCall) {
        this.canAllowFreeCall = canAllowFreeCall;
    }



    /**
     * Keeps the caller's list reference rather than a copy; later edits to that list by the caller
     * show up through getmTags.
     */
    public void setmTags(ArrayList<String> mTags) {
        this.mTags = mTags;
    }

    public String getFollowupConsultations() {

        return FollowupConsultations;
    }

    public void setFollowupConsultations(String followupConsultations) {
        // The field name starts with a capital letter and the parameter does not, so the
        // unqualified assignment targets the field; the same pattern holds for Email and
        // FellowshipSuffix.
        FollowupConsultations = followupConsultations;
    }


    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }


    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFellowshipSuffix() {
        return FellowshipSuffix;
    }

    public void setFellowshipSuffix(String fellowshipSuffix) {
        FellowshipSuffix = fellowshipSuffix;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }


    public String getmIsSecondOpinion() {
        return mIsSecondOpinion;
    }

    public void setmIsSecondOpinion(String mIsSecondOpinion) {
        this.mIsSecondOpinion = mIsSecondOpinion;
    }

    public String getNPI() {
        return NPI;
    }

    public void setNPI(String NPI) {
        // The parameter shares the field's name, so the this. qualifier is required; a bare NPI =
        // NPI would assign the parameter to itself and leave the field null.
        this.NPI = NPI;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getmStringFees() {
        return mStringFees;
    }

    public void setmStringFees(String mStringFees) {
        this.mStringFees = mStringFees;
    }

    public String getmContryname() {
        return mContryname;
    }

    public void setmContryname(String mContryname) {
        this.mContryname = mContryname;
    }

    public String getMhospitalname() {
        return mhospitalname;
    }

    public void setMhospitalname(String mhospitalname) {
        this.mhospitalname = mhospitalname;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmDocId() {
        return mDocId;
    }

    public void setmDocId(String mDocId) {
        this.mDocId = mDocId;
    }

    public String getmDptId() {
        return mDptId;
    }

    public void setmDptId(String mDptId) {
        this.mDptId = mDptId;
    }

    public String getmCountryID() {
        return mCountryID;
    }

    public void setmCountryID(String mCountryID) {
        this.mCountryID = mCountryID;
    }

    public String getmHospitalID() {
        return mHospitalID;
    }

    public void setmHospitalID(String mHospitalID) {
        this.mHospitalID = mHospitalID;
    }

    public String getmDocName() {
        return mDocName;
    }

    public void setmDocName(String mDocName) {
        this.mDocName = mDocName;
    }

    public String getmDocDescription() {
        return mDocDescription;
    }

    public void setmDocDescription(String mDocDescription) {
        this.mDocDescription = mDocDescription;
    }

    /**
     * Reads the same mDptId field as getmDptId, so both getters always return the same value.
     */
    public String getmDocDptId() {
        return mDptId;
    }

    /**
     * Writes mDptId, overwriting whatever setmDptId stored last, and a later setmDptId call
     * overwrites this in turn.
     */
    public void setmDocDptId(String mDptId) {
        this.mDptId = mDptId;
    }

    /**
     * The rating is returned as stored text; nothing here parses it or limits its range.
     */
    public String getmDocRating() {
        return mDocRating;
    }

    public void setmDocRating(String mDocRating) {
        this.mDocRating = mDocRating;
    }

    public String getmDocImage() {
        return mDocImage;
    }

    public void setmDocImage(String mDocImage) {
        this.mDocImage = mDocImage;
    }


    public String getmDocDeptName() {
        return mDocDeptName;
    }

    public void setmDocDeptName(String mDocDeptName) {
        this.mDocDeptName = mDocDeptName;
    }

    public String getmAppointmentType() {
        return mAppointmentType;
    }

    public void setmAppointmentType(String mAppointmentType) {
        this.mAppointmentType = mAppointmentType;
    }

    public String getmAppointmentTypeId() {
        return mAppointmentTypeId;
    }

    public void setmAppointmentTypeId(String mAppointmentTypeId) {
        this.mAppointmentTypeId = mAppointmentTypeId;
    }


    public String getmChildType() {
        return mChildType;
    }

    public void setmChildType(String mChildType) {
        this.mChildType = mChildType;
    }

    /**
     * Returned as stored text; no set of allowed status values is enforced here.
     */
    public String getmReferenceStatus() {
        return mReferenceStatus;
    }

    public void setmReferenceStatus(String mReferenceStatus) {
        this.mReferenceStatus = mReferenceStatus;
    }

    public String getmFees() {
        return mFees;
    }

    public void setmFees(String mFees) {
        this.mFees = mFees;
    }
}
