/*
 * Carries one order item as text: dish id, count, unit price, discount and total. Nothing here
 * derives the total from count, unit price and discount; each value is kept exactly as set and is
 * null until then.
 */
package com.dormetia.edoc.models;

public class OrderItemModel {

    private String mTotal, mCount, mUnitPrice, mDiscount, mDishId;

    public String getmDishId() {
        return mDishId;
    }

    public void setmDishId(String mDishId) {
        this.mDishId = mDishId;
    }

    public String getmCount() {
        return mCount;
    }

    public void setmCount(String mCount) {
        this.mCount = mCount;
    }

    public String getmUnitPrice() {
        return mUnitPrice;
    }

    public void setmUnitPrice(String mUnitPrice) {
        this.mUnitPrice = mUnitPrice;
    }

    public String getmDiscount() {
        return mDiscount;
    }

    public void setmDiscount(String mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }
}
