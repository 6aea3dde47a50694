/*
 * Holds one provider search result as plain mutable fields: hospital and department identity,
 * fees, contact and social-profile links, location coordinates, waiting time and distance. Callers
 * create it with the no-argument constructor and fill it one setter at a time. A copy constructor
 * clones every field from another instance. compareTo orders results by distance, so a list of
 * them can be sorted nearest first with the standard sort utilities. Distance is held as a string
 * and parsed on each comparison, so it must hold a plain decimal integer before sorting.
 */
package com.dormetia.edoc.models;

/**
 * Implements the raw Comparable interface, so compareTo receives an Object and casts it; comparing
 * against any other type throws ClassCastException.
 */
public class ProviderLookupModel implements Comparable {

    /**
     * Fields are declared in several groups scattered between the accessors; the copy constructor
     * is the one place that lists them all together.
     */
    private String mAppointmentTypeId,
            mBusinessType, mImage, mHospitalName, Id;


    public String getmAppointmentTypeId() {
        return mAppointmentTypeId;
    }

    public void setmAppointmentTypeId(String mAppointmentTypeId) {
        this.mAppointmentTypeId = mAppointmentTypeId;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getmIsSecondOpinion() {
        return mIsSecondOpinion;
    }

    public void setmIsSecondOpinion(String mIsSecondOpinion) {
        this.mIsSecondOpinion = mIsSecondOpinion;
    }

    public String getmCurrencyFees() {
        return mCurrencyFees;
    }

    public void setmCurrencyFees(String mCurrencyFees) {
        this.mCurrencyFees = mCurrencyFees;
    }

    private String mIsSecondOpinion, mCurrencyFees, mPhoneNumber;

    public String getmFees() {
        return mFees;
    }

    public void setmFees(String mFees) {
        this.mFees = mFees;
    }

    private String mFees;

    public String getmDepartmentName() {
        return mDepartmentName;
    }

    public void setmDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    private String mDepartmentName;

    public String getmFacebookUrl() {
        return mFacebookUrl;
    }

    public void setmFacebookUrl(String mFacebookUrl) {
        this.mFacebookUrl = mFacebookUrl;
    }

    public String getmGooglePlus() {
        return mGooglePlus;
    }

    public void setmGooglePlus(String mGooglePlus) {
        this.mGooglePlus = mGooglePlus;
    }

    public String getmTwitterUrl() {
        return mTwitterUrl;
    }

    public void setmTwitterUrl(String mTwitterUrl) {
        this.mTwitterUrl = mTwitterUrl;
    }

    public String getmVimeo() {
        return mVimeo;
    }

    public void setmVimeo(String mVimeo) {
        this.mVimeo = mVimeo;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmWebsiteUrl() {
        return mWebsiteUrl;
    }

    public void setmWebsiteUrl(String mWebsiteUrl) {
        this.mWebsiteUrl = mWebsiteUrl;
    }

    private String mFacebookUrl, mGooglePlus, mTwitterUrl, mVimeo, mEmail, mWebsiteUrl;


    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    private String mDescription;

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

    private String mType;

    public String getmHospitalImage() {
        return mHospitalImage;
    }

    public void setmHospitalImage(String mHospitalImage) {
        this.mHospitalImage = mHospitalImage;
    }

    private String mHospitalImage;

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    private String mCountryId;
    private String mLocationName;

    public String getmLocationName() {
        return mLocationName;
    }

    public void setmLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }

    public Double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public Double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * Boxed Double, so both coordinates are null until set, and unboxing an unset value into a
     * double throws NullPointerException.
     */
    private Double mLatitude, mLongitude;

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    private String mAddress;

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    private String mHospitalId;

    public String getmWaitingTime() {
        return mWaitingTime;
    }

    public void setmWaitingTime(String mWaitingTime) {
        this.mWaitingTime = mWaitingTime;
    }

    public String getmDistance() {
        return mDistance;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    private String mWaitingTime;
    /**
     * Read by compareTo through Integer.valueOf, so it must hold a whole number such as "12"; a
     * value such as "1.5", or null, makes the comparison throw NumberFormatException.
     */
    private String mDistance;

    /**
     * Leaves every field null; callers fill the instance through the setters.
     */
    public ProviderLookupModel() {

    }

    /**
     * Copies all 27 fields from model by reference. Every field is a String or Double, both
     * immutable, so the copy can be changed through its setters without affecting the source. A
     * null model throws NullPointerException on the first getter call. Any field added to the
     * class must also be copied here, or the copy will leave it null.
     */
    public ProviderLookupModel(ProviderLookupModel model) {
        mLocationName = model.getmLocationName();
        mLatitude = model.getmLatitude();
        mLongitude = model.getmLongitude();
        mAddress = model.getmAddress();
        mHospitalId = model.getmHospitalId();
        mHospitalImage = model.getmHospitalImage();
        mType = model.getmType();
        mWaitingTime = model.getmWaitingTime();
        mDistance = model.getmDistance();
        mDescription = model.getmDescription();
        mFacebookUrl = model.getmFacebookUrl();
        mGooglePlus = model.getmGooglePlus();
        mTwitterUrl = model.getmTwitterUrl();
        mVimeo = model.getmVimeo();
        mEmail = model.getmEmail();
        mWebsiteUrl = model.getmWebsiteUrl();
        mDepartmentName = model.getmDepartmentName();
        mFees = model.getmFees();
        mIsSecondOpinion = model.getmIsSecondOpinion();
        mCurrencyFees = model.getmCurrencyFees();
        mPhoneNumber = model.getmPhoneNumber();
        mCountryId = model.getmCountryId();
        mAppointmentTypeId = model.getmAppointmentTypeId();
        mBusinessType = model.getmBusinessType();
        mImage = model.getmImage();
        mHospitalName = model.getmHospitalName();
        Id = model.getId();
    }

    @Override
    public int compareTo(Object another) {
        // Parses the other result's distance first, so a bad value on either side throws
        // NumberFormatException before anything is returned.
        int distance = Integer.valueOf(((ProviderLookupModel) another).getmDistance());
        // The difference is negative when this result is nearer, zero for equal distances and
        // positive when it is farther. For example, with "12" here and "5" on the other result it
        // returns 7, so sorting places this one after the other and the list ends up ascending by
        // distance.
        return (Integer.valueOf(mDistance) - distance);
    }
}
