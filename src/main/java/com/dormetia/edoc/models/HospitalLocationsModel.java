/*
 * Holds one hospital or practice location together with doctor and appointment details, as plain
 * mutable state read and written through getters and setters. The 21-argument constructor fills
 * the location, contact and business fields in one step. The doctor and appointment fields, both
 * fee fields and the country id are left null there and get values only through their setters.
 * Instances sort by distance through compareTo, and toString returns the location name, so a list
 * or widget that prints the object shows that name. No method validates, parses or copies its
 * input.
 */
package com.dormetia.edoc.models;

/**
 * Comparable is implemented without a type argument, which is why compareTo takes Object and has
 * to cast it.
 */
public class HospitalLocationsModel extends ParentModel implements Comparable {
        /**
         * From here down to mIsSecondOpinion, no constructor sets these fields, so they stay null
         * until their setters run. All of them are text, even those holding flags, counts or
         * ratings, and nothing in this class parses them.
         */
        private String Appointment_type;
        private String Certification;
        private String CustomCode;
        private String DepartmentId;
        private String Doctor_id;
        /**
         * Distinct from mEmail further down. setEmail writes only this field and the full
         * constructor fills only mEmail, so the two can hold different values.
         */
        private String Email;
        private String FellowshipSuffix;
        private String FollowupConsultations;
        private String Gender;
        /**
         * IsBusy, allowInstant and canAllowFreeCall are strings, so a check on them must compare
         * text rather than test a boolean.
         */
        private String IsBusy;
        private String Languages;
        private String LastSeenOn;
        private String NPI;
        private String Qualification;
        /**
         * Rating is text, so a caller that sorts or averages ratings must convert it first, and a
         * non-numeric value fails there, not here.
         */
        private String Rating;
        private String ReferenceStatus;
        private String Speciality;
        private String SpecialityName;
        private String allowInstant;
        private String canAllowFreeCall;
        private String instanceStatus;
        private String mAppointmentTypeId;
        private String mCountryId;
        /**
         * mFees and mFeesString are set independently. Neither setter touches the other, so a
         * caller that changes one must update the other itself if both are shown.
         */
        private String mFees;
        private String mFeesString;
        private String mIsSecondOpinion;
        /**
         * From here to mPhoneNumber, the 21 fields match the full constructor's parameters in the
         * same order.
         */
        private String mLocationName;
        private Double mLatitude;
        private Double mLongitude;
        private String mAddress;
        private String mHospitalId;
        private String mHospitalImage;
        private String mType;
        private String mWaitingTime;
        /**
         * Nothing here computes the distance from the coordinates. The caller must supply it
         * through the constructor or setmDistance before the object is sorted.
         */
        private Double mDistance;
        private String mDescription;
        private String mFacebookUrl;
        private String mGooglePlus;
        private String mTwitterUrl;
        private String mVimeo;
        private String mEmail;
        private String mWebsiteUrl;
        private String mDepartmentName;
        /**
         * Filled by the full constructor, whereas mCountryId has no constructor parameter and
         * needs setmCountryId.
         */
        private String mCountryName;
        private String mBusinessId;
        private String mBusinessType;
        private String mPhoneNumber;

        public String getSpecialityName() {
                return SpecialityName;
        }

        public void setSpecialityName(String specialityName) {
                SpecialityName = specialityName;
        }

        public String getLastSeenOn() {
                return LastSeenOn;
        }

        public void setLastSeenOn(String lastSeenOn) {
                LastSeenOn = lastSeenOn;
        }

        public String getAllowInstant() {
                return allowInstant;
        }

        public void setAllowInstant(String allowInstant) {
                this.allowInstant = allowInstant;
        }

        public String getCanAllowFreeCall() {
                return canAllowFreeCall;
        }

        public void setCanAllowFreeCall(String canAllowFreeCall) {
                this.canAllowFreeCall = canAllowFreeCall;
        }

        public String getGender() {
                return Gender;
        }

        public void setGender(String gender) {
                Gender = gender;
        }

        public String getSpeciality() {
                return Speciality;
        }

        public void setSpeciality(String speciality) {
                Speciality = speciality;
        }

        public String getCertification() {
                return Certification;
        }

        public void setCertification(String certification) {
                Certification = certification;
        }

        public String getLanguages() {
                return Languages;
        }

        public void setLanguages(String languages) {
                Languages = languages;
        }

        public String getFellowshipSuffix() {
                return FellowshipSuffix;
        }

        public void setFellowshipSuffix(String fellowshipSuffix) {
                FellowshipSuffix = fellowshipSuffix;
        }

        /**
         * Returns Email, not mEmail, so on an object built only with the full constructor this
         * returns null.
         */
        public String getEmail() {
                return Email;
        }

        public void setEmail(String email) {
                Email = email;
        }

        public String getFollowupConsultations() {
                return FollowupConsultations;
        }

        public void setFollowupConsultations(String followupConsultations) {
                FollowupConsultations = followupConsultations;
        }

        public String getReferenceStatus() {
                return ReferenceStatus;
        }

        public void setReferenceStatus(String referenceStatus) {
                ReferenceStatus = referenceStatus;
        }

        public String getIsBusy() {
                return IsBusy;
        }

        public void setIsBusy(String isBusy) {
                IsBusy = isBusy;
        }

        public String getInstanceStatus() {
                return instanceStatus;
        }

        public void setInstanceStatus(String instanceStatus) {
                this.instanceStatus = instanceStatus;
        }

        public String getNPI() {
                return NPI;
        }

        public void setNPI(String nPI) {
                NPI = nPI;
        }

        public String getQualification() {
                return Qualification;
        }

        public void setQualification(String qualification) {
                Qualification = qualification;
        }

        public String getRating() {
                return Rating;
        }

        public void setRating(String rating) {
                Rating = rating;
        }

        /**
         * Separate from mAppointmentTypeId. Setting one leaves the other unchanged.
         */
        public String getAppointment_type() {
                return Appointment_type;
        }

        public void setAppointment_type(String appointment_type) {
                Appointment_type = appointment_type;
        }

        public String getDepartmentId() {
                return DepartmentId;
        }

        public void setDepartmentId(String departmentId) {
                DepartmentId = departmentId;
        }

        /**
         * No constructor sets this, so it stays null until setDoctor_id runs.
         */
        public String getDoctor_id() {
                return Doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
                Doctor_id = doctor_id;
        }

        public String getmAppointmentTypeId() {
                return mAppointmentTypeId;
        }

        public void setmAppointmentTypeId(String mAppointmentTypeId) {
                this.mAppointmentTypeId = mAppointmentTypeId;
        }

        public String getmIsSecondOpinion() {
                return mIsSecondOpinion;
        }

        public void setmIsSecondOpinion(String mIsSecondOpinion) {
                this.mIsSecondOpinion = mIsSecondOpinion;
        }

        public String getmBusinessType() {
                return mBusinessType;
        }

        public void setmBusinessType(String mBusinessType) {
                this.mBusinessType = mBusinessType;
        }

        public String getmBusinessId() {
                return mBusinessId;
        }

        public void setmBusinessId(String mBusinessId) {
                this.mBusinessId = mBusinessId;
        }

        /**
         * The text fee is kept beside mFees. Reading one tells nothing about the other unless the
         * caller set both.
         */
        public String getmFeesString() {
                return mFeesString;
        }

        public void setmFeesString(String mFeesString) {
                this.mFeesString = mFeesString;
        }

        public String getmCountryName() {
                return mCountryName;
        }

        public void setmCountryName(String mCountryName) {
                this.mCountryName = mCountryName;
        }

        public String getCustomCode() {
                return CustomCode;
        }

        public void setCustomCode(String customCode) {
                CustomCode = customCode;
        }

        /**
         * Leaves every field null, including mDistance and mLocationName. An instance built this
         * way needs setmDistance before sorting and setmLocationName before toString gives
         * anything but null.
         */
        public HospitalLocationsModel() {

        }

        /**
         * Parameters are assigned one to one by position. Most are String, so swapping two
         * arguments still compiles and stores values in the wrong fields; for example, passing the
         * address where mType is expected makes getmType return the address. Fields outside these
         * 21, such as Doctor_id, mFees or mCountryId, remain null.
         */
        public HospitalLocationsModel(String mLocationName, Double mLatitude, Double mLongitude, String mAddress,
                                      String mHospitalId, String mHospitalImage, String mType,
                                      String mWaitingTime, Double mDistance, String mDescription,
                                      String mFacebookUrl, String mGooglePlus, String mTwitterUrl,
                                      String mVimeo, String mEmail, String mWebsiteUrl, String mDepartmentName,
                                      String mCountryName, String mBusinessId, String mBusinessType,
                                      String mPhoneNumber) {
                this.mLocationName = mLocationName;
                // Latitude, longitude and distance are stored as given, and null is accepted for
                // each.
                this.mLatitude = mLatitude;
                this.mLongitude = mLongitude;
                this.mAddress = mAddress;
                this.mHospitalId = mHospitalId;
                this.mHospitalImage = mHospitalImage;
                this.mType = mType;
                this.mWaitingTime = mWaitingTime;
                this.mDistance = mDistance;
                this.mDescription = mDescription;
                this.mFacebookUrl = mFacebookUrl;
                this.mGooglePlus = mGooglePlus;
                this.mTwitterUrl = mTwitterUrl;
                this.mVimeo = mVimeo;
                this.mEmail = mEmail;
                this.mWebsiteUrl = mWebsiteUrl;
                this.mDepartmentName = mDepartmentName;
                this.mCountryName=mCountryName;
                this.mBusinessId=mBusinessId;
                this.mBusinessType=mBusinessType;
                this.mPhoneNumber=mPhoneNumber;
        }

        public String getmFees() {
                return mFees;
        }

        public void setmFees(String mFees) {
                this.mFees = mFees;
        }

        public String getmDepartmentName() {
                return mDepartmentName;
        }

        public void setmDepartmentName(String mDepartmentName) {
                this.mDepartmentName = mDepartmentName;
        }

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

        /**
         * Reads the field filled by the full constructor. getEmail reads the other email field.
         */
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

        public String getmDescription() {
                return mDescription;
        }

        public void setmDescription(String mDescription) {
                this.mDescription = mDescription;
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

        public String getmHospitalImage() {
                return mHospitalImage;
        }

        public void setmHospitalImage(String mHospitalImage) {
                this.mHospitalImage = mHospitalImage;
        }

        public String getmCountryId() {
                return mCountryId;
        }

        public void setmCountryId(String mCountryId) {
                this.mCountryId = mCountryId;
        }

        public String getmLocationName() {
                return mLocationName;
        }

        public void setmLocationName(String mLocationName) {
                this.mLocationName = mLocationName;
        }

        /**
         * Returns the boxed Double as stored, possibly null. Assigning it to a double or using it
         * in arithmetic unboxes it and throws NullPointerException when it is null.
         */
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

        public String getmAddress() {
                return mAddress;
        }

        public void setmAddress(String mAddress) {
                this.mAddress = mAddress;
        }

        public String getmHospitalId() {
                return mHospitalId;
        }

        public void setmHospitalId(String mHospitalId) {
                this.mHospitalId = mHospitalId;
        }

        public String getmWaitingTime() {
                return mWaitingTime;
        }

        public void setmWaitingTime(String mWaitingTime) {
                this.mWaitingTime = mWaitingTime;
        }

        /**
         * compareTo calls this getter on the other object but reads mDistance directly on itself.
         */
        public Double getmDistance() {
                return mDistance;
        }

        /**
         * Changing the distance of an object already in a sorted list leaves that list out of
         * order until it is sorted again.
         */
        public void setmDistance(Double mDistance) {
                this.mDistance = mDistance;
        }
        @Override
        public String toString() {
                // Returns null when no location name has been set, and string concatenation then
                // shows the text "null".
                return mLocationName;
        }
        /**
         * Orders by distance, largest first. With this = 2.5 and other = 7.9 the result is
         * positive, so this sorts after other. Only equal distances compare equal, and those
         * entries keep their input order under a stable sort such as Collections.sort. obj
         * must be a HospitalLocationsModel and both distances must be non-null. Otherwise this
         * throws ClassCastException or NullPointerException.
         */
        public int compareTo(Object obj)
        {
                // The arguments are reversed from Double.compare(this, other), which is what puts
                // larger distances first. Double.compare ranks NaN above every number, so a NaN
                // distance sorts ahead of all others; with this = NaN and other = 3.0 the result
                // is negative.
                return Double.compare(((HospitalLocationsModel )obj).getmDistance(), mDistance);
        }
}
