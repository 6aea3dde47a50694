/*
 * Holds a hospital's profile as plain mutable strings: description, image reference, address,
 * coordinates, phone, social and web links and email. It also holds a list of location strings.
 * Each value is read and written through a getter and setter pair with no validation or
 * conversion. Coordinates are kept as text, so any numeric use must parse them and handle null or
 * malformed values. The class implements Serializable, so an instance can be written by Java
 * serialization as long as the list holds serializable elements.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutHospitalModel extends ParentModel implements Serializable {

    private String mDescription;

    private String mImage;

    private String mAddress;

    private String mLatitude;

    private String mLongitude;

    private String mPhoneNumber;

    private String mFacebookUrl;

    private String mTwitterUrl;

    private String mGooglePlus;

    private String mEmail;

    private String mVimeo;

    private String mWebsiteUrl;

    /**
     * Declared as a list of strings, but its accessors use the raw ArrayList type, so the compiler
     * does not check element types that pass through them.
     */
    private ArrayList<String>  mHospitalLocations;

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String description) {
        this.mDescription = description;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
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

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmFacebookUrl() {
        return mFacebookUrl;
    }

    public void setmFacebookUrl(String mFacebookUrl) {
        this.mFacebookUrl = mFacebookUrl;
    }

    public String getmTwitterUrl() {
        return mTwitterUrl;
    }

    public void setmTwitterUrl(String mTwitterUrl) {
        this.mTwitterUrl = mTwitterUrl;
    }

    public String getmGooglePlus() {
        return mGooglePlus;
    }

    public void setmGooglePlus(String mGooglePlus) {
        this.mGooglePlus = mGooglePlus;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmVimeo() {
        return mVimeo;
    }

    public void setmVimeo(String mVimeo) {
        this.mVimeo = mVimeo;
    }

    public String getmWebsiteUrl() {
        return mWebsiteUrl;
    }

    public void setmWebsiteUrl(String mWebsiteUrl) {
        this.mWebsiteUrl = mWebsiteUrl;
    }

    /**
     * Returns the stored reference, which is null until the setter below has run.
     */
    public ArrayList getmHospitalLocations() {
        return mHospitalLocations;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getmHospitalLocations.
     */
    public void setmHospitalLocationsl(ArrayList mHospitalLocations) {
        this.mHospitalLocations = mHospitalLocations;
    }
}
