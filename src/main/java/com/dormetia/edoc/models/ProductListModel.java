/*
 * Holds a product listing's title, description, dish count, active flag, cuisine and restaurant
 * ids and image URL as strings, plus a list of ProductImageModel entries, layered on ParentModel
 * state. Accessors read or overwrite single fields without checks, so the active flag and dish
 * count stay text for callers to parse.
 */
package com.dormetia.edoc.models;

import java.util.ArrayList;

public class ProductListModel extends ParentModel {

    private String mTitle, mDescription, mDishCount, mActive, mCuisineId, mRestaurantId, mImageUrl;

    /**
     * This list is null until setmImage runs; the getter returns this exact list and the setter
     * keeps the one passed in, not a copy, so outside changes to it affect this model.
     */
    private ArrayList<ProductImageModel> mImage;

    public String getmCuisineId() {
        return mCuisineId;
    }

    public void setmCuisineId(String mCuisineId) {
        this.mCuisineId = mCuisineId;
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

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmDishCount() {
        return mDishCount;
    }

    public void setmDishCount(String mDishCount) {
        this.mDishCount = mDishCount;
    }

    public String getmActive() {
        return mActive;
    }

    public void setmActive(String mActive) {
        this.mActive = mActive;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public ArrayList<ProductImageModel> getmImage() {
        return mImage;
    }

    public void setmImage(ArrayList<ProductImageModel> mImage) {
        this.mImage = mImage;
    }
}
