/*
 * Holds the full details of one listed product on top of ParentModel state. It keeps product,
 * restaurant and cuisine ids, title, price, discount, stock, description, rating, cuisine, image
 * URL, hospital, doctor, business type, terms, video, status and cooking time as strings, plus a
 * list of location strings and a list of ProductImageModel entries. Accessors only read or replace
 * fields. Nothing computes a discounted price or checks stock, so numeric values arrive as text
 * for callers to parse.
 */
package com.dormetia.edoc.models;

import java.util.ArrayList;

public class ProductDetailsListModel extends ParentModel {

    private String mId, mRestaurantId, mTitle, mPrice, mDiscount, mStockQuantity, mDescription,
            mRating, mCuisine, mCuisineId, mImageurl,mHospitalName,mDoctorName,mBusinessType,mTerms,mVideo,mStatus,mCookingTime;
    /**
     * Both lists are null until their setters run, so iterating either one before then throws
     * NullPointerException.
     */
    private ArrayList<String> mAvailableLocations;

    private ArrayList<ProductImageModel> mImage;


    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmDoctorName() {
        return mDoctorName;
    }

    public void setmDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmVideo() {
        return mVideo;
    }

    public void setmVideo(String mVideo) {
        this.mVideo = mVideo;
    }

    public String getmTerms() {
        return mTerms;
    }

    public void setmTerms(String mTerms) {
        this.mTerms = mTerms;
    }

    public String getmRating() {
        return mRating;
    }

    public void setmRating(String mRating) {
        this.mRating = mRating;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmRestaurantId() {
        return mRestaurantId;
    }

    public void setmRestaurantId(String mRestaurantId) {
        this.mRestaurantId = mRestaurantId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getmDiscount() {
        return mDiscount;
    }

    public void setmDiscount(String mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getmStockQuantity() {
        return mStockQuantity;
    }

    public void setmStockQuantity(String mStockQuantity) {
        this.mStockQuantity = mStockQuantity;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmCuisine() {
        return mCuisine;
    }

    public void setmCuisine(String mCuisine) {
        this.mCuisine = mCuisine;
    }

    public String getmCuisineId() {
        return mCuisineId;
    }

    public void setmCuisineId(String mCuisineId) {
        this.mCuisineId = mCuisineId;
    }

    public String getmImageurl() {
        return mImageurl;
    }

    public void setmImageurl(String mImageurl) {
        this.mImageurl = mImageurl;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * model's state.
     */
    public ArrayList<String> getmAvailableLocations() {
        return mAvailableLocations;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through here; passing null clears it.
     */
    public void setmAvailableLocations(ArrayList<String> mAvailableLocations) {
        this.mAvailableLocations = mAvailableLocations;
    }

    public ArrayList<ProductImageModel> getmImage() {
        return mImage;
    }

    /**
     * Like the locations setter, this stores the given list by reference, so a list shared between
     * models changes for all of them.
     */
    public void setmImage(ArrayList<ProductImageModel> mImage) {
        this.mImage = mImage;
    }


    public String getmCookingTime() {
        return mCookingTime;
    }

    public void setmCookingTime(String mCookingTime) {
        this.mCookingTime = mCookingTime;
    }
}
