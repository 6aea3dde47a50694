/*
 * Holds one product entry: its id, title, price, discount, stock quantity, description, cuisine
 * and cuisine id, image url and cooking time. It also holds the owning restaurant id, the doctor,
 * hospital and business type names shown with it, a list of location strings and a list of product
 * images. Every value is stored as given. Price, discount and stock stay as text, and no
 * calculation between them is done here.
 */
package com.dormetia.edoc.models;

import java.util.ArrayList;

public class SubProductListModel extends ParentModel {
    /**
     * Numeric-looking values such as mPrice, mDiscount, mStockQuantity and mCookingTime are
     * strings, so callers must parse them before any arithmetic; a discounted price, for example,
     * is not computed in this class.
     */
    private String mDocname, mBusinessType, mHospitalName,
            mId, mRestaurantId, mTitle, mPrice, mDiscount,
            mStockQuantity,
            mDescription, mCuisine, mCuisineId,
            mImageurl, mCookingTime;
    /**
     * Both list fields start null until set, so callers need a null check before iterating
     * getmAvailableLocations or getmImage.
     */
    private ArrayList<String> mAvailableLocations;
    private ArrayList<ProductImageModel> mImage;

    public String getmDocname() {
        return mDocname;
    }

    public void setmDocname(String mDocname) {
        this.mDocname = mDocname;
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

    public ArrayList<String> getmAvailableLocations() {
        return mAvailableLocations;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are visible through
     * getmAvailableLocations; setmImage behaves the same way for the image list.
     */
    public void setmAvailableLocations(ArrayList<String> mAvailableLocations) {
        this.mAvailableLocations = mAvailableLocations;
    }

    public ArrayList<ProductImageModel> getmImage() {
        return mImage;
    }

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
