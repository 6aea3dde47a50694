/*
 * Holds one supplier item as strings (supplier name and short name, supplier id, item id, image
 * url, overview text, discounted selling price and contact name), each exposed through a getter
 * and setter with no checks.
 */
package com.dormetia.edoc.models;

public class SuppliersModel extends ParentModel{

    /**
     * Fields have package access, so classes in this package can read them directly;
     * mDiscountedSellingPrice is text and must be parsed before use in arithmetic, and mName and
     * mSName are stored independently.
     */
    String mName, mImageUrl, mSuppliersId,mOverView,mDiscountedSellingPrice,mSName,mItemId,mcontactName;

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getmSName() {
        return mSName;
    }

    public void setmSName(String mSName) {
        this.mSName = mSName;
    }

    public String getmDiscountedSellingPrice() {
        return mDiscountedSellingPrice;
    }

    public void setmDiscountedSellingPrice(String mDiscountedSellingPrice) {
        this.mDiscountedSellingPrice = mDiscountedSellingPrice;
    }

    public String getmOverView() {
        return mOverView;
    }

    public void setmOverView(String mOverView) {
        this.mOverView = mOverView;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmSuppliersId() {
        return mSuppliersId;
    }

    public void setmSuppliersId(String mSuppliersId) {
        this.mSuppliersId = mSuppliersId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * getMcontactName and setMcontactName are the accessors for the mcontactName field; callers
     * must use this capitalisation.
     */
    public String getMcontactName() {
        return mcontactName;
    }

    public void setMcontactName(String mcontactName) {
        this.mcontactName = mcontactName;
    }
}
