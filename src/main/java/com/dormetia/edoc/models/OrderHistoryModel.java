/*
 * Serializable holder for one order-history entry: item, id, creation date, completion flag, total
 * count and price, image URL, discount, product id and order id, all stored as strings. Accessors
 * read or overwrite single fields with no checks, so an unset field is null, and callers must
 * parse the flag and the amounts themselves.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class OrderHistoryModel implements Serializable {

    private String mItem, mId, mCreatedDate, mIsCompleted, mTotalCount, mTotalPrice, mImageurl, mprodiscount, mProductId, mOrderId;

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getmImageurl() {
        return mImageurl;
    }

    public void setmImageurl(String mImageurl) {
        this.mImageurl = mImageurl;
    }

    public String getMprodiscount() {
        return mprodiscount;
    }

    public void setMprodiscount(String mprodiscount) {
        this.mprodiscount = mprodiscount;
    }

    public String getmItem() {
        return mItem;
    }

    public void setmItem(String mItem) {
        this.mItem = mItem;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmCreatedDate() {
        return mCreatedDate;
    }

    public void setmCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getmIsCompleted() {
        return mIsCompleted;
    }

    public void setmIsCompleted(String mIsCompleted) {
        this.mIsCompleted = mIsCompleted;
    }

    public String getmTotalCount() {
        return mTotalCount;
    }

    public void setmTotalCount(String mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public String getmTotalPrice() {
        return mTotalPrice;
    }

    public void setmTotalPrice(String mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }
}
