/*
 * Holds a signed-in doctor's profile as a plain mutable bean of twenty-one String fields. Each
 * field has a getter and a setter that store and return the value exactly as given. Nothing is
 * parsed, checked or defaulted, so every field reads null until its setter runs. Values that look
 * numeric or flag-like, such as the rating or the second-opinion marker, stay text for callers to
 * interpret. Implementing Serializable lets an instance pass through Java serialization as a
 * single object.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing,
 * renaming or retyping a field changes that value, and bytes written under the earlier shape then
 * fail to deserialize.
 */
public class LoginModel implements Serializable {

    private String mUserName;
    /**
     * The doctor id and the doctor login id are separate fields with independent setters, so
     * setting one leaves the other unchanged.
     */
    private String mDoctorID;
    private String mHospitalId;
    private String mDoctorName;
    private String mDepartmentId;
    private String mDepartmentName;
    private String mChildType;
    /**
     * The rating is kept as text, so comparing or sorting ratings by this value compares strings,
     * not numbers.
     */
    private String mRating;
    private String mDoctorLoginID;
    private String mFullName;
    private String mLicenceNumber;
    private String mPhoneNumber;
    private String mAddress;
    private String mImage;
    private String mDescription;
    private String mAppointmentType;
    private String mAppointmentTypeId;
    /**
     * The second-opinion and agreement markers are Strings, not booleans. Whatever text the caller
     * set is returned unchanged, and an unset marker reads null rather than false.
     */
    private String mIsSecondOpinion;
    private String mIsCheckedAgreement;
    private String mCountryId;
    /**
     * Unlike the other fields, this one has no m prefix. Its accessors are getHospitalName and
     * setHospitalName instead of following the getm/setm pattern, so a search or rename by that
     * pattern misses them.
     */
    private String HospitalName;

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        // Assigning without this. works only because the parameter name differs in case from the
        // field. A parameter spelled exactly like the field would shadow it, and the field would
        // never be set.
        HospitalName = hospitalName;
    }
    public String getmIsSecondOpinion() {
        return mIsSecondOpinion;
    }

    public void setmIsSecondOpinion(String mIsSecondOpinion) {
        this.mIsSecondOpinion = mIsSecondOpinion;
    }

    public String getmIsCheckedAgreement() {
        return mIsCheckedAgreement;
    }

    public void setmIsCheckedAgreement(String mIsCheckedAgreement) {
        this.mIsCheckedAgreement = mIsCheckedAgreement;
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

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmDoctorID() {
        return mDoctorID;
    }

    public void setmDoctorID(String mDoctorID) {
        this.mDoctorID = mDoctorID;
    }

    public String getmDoctorName() {
        return mDoctorName;
    }

    public void setmDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmDepartmentId() {
        return mDepartmentId;
    }

    public void setmDepartmentId(String mDepartmentId) {
        this.mDepartmentId = mDepartmentId;
    }

    public String getmDepartmentName() {
        return mDepartmentName;
    }

    public void setmDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    public String getmChildType() {
        return mChildType;
    }

    public void setmChildType(String mChildType) {
        this.mChildType = mChildType;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmRating() {
        return mRating;
    }

    public void setmRating(String mRating) {
        this.mRating = mRating;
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

    public String getmDoctorLoginID() {
        return mDoctorLoginID;
    }

    public void setmDoctorLoginID(String mDoctorLoginID) {
        this.mDoctorLoginID = mDoctorLoginID;
    }

    public String getmFullName() {
        return mFullName;
    }

    public void setmFullName(String mFullName) {
        this.mFullName = mFullName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmLicenceNumber() {
        return mLicenceNumber;
    }

    public void setmLicenceNumber(String mLicenceNumber) {
        this.mLicenceNumber = mLicenceNumber;
    }
}
