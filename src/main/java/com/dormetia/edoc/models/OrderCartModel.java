/*
 * Holds one cart line as plain String fields with getters and setters: item id, name, quantity,
 * price, discount, amount, a row id, an item link and an image link. It also builds a two-key JSON
 * object of item id and quantity. The class does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
package com.dormetia.edoc.models;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCartModel {

    private String mItemId;
    private String mItemName;
    private String mItemQty;
    private String mItemPrice;
    /**
     * rowId has no m prefix, so its accessors are getRowId and setRowId. mItemUrl and mImageurl
     * are separate fields, and setting one leaves the other untouched.
     */
    private String rowId;
    private String mItemUrl;
    private String mDiscount;
    /**
     * The discount, amount and price are independent texts. Nothing here computes the amount from
     * price, quantity or discount.
     */
    private String mAmount;
    private String mImageurl;

    public String getmImageurl() {
        return mImageurl;
    }

    public void setmImageurl(String mImageurl) {
        this.mImageurl = mImageurl;
    }

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmItemQty() {
        return mItemQty;
    }

    public void setmItemQty(String mItemQty) {
        this.mItemQty = mItemQty;
    }

    public String getmItemPrice() {
        return mItemPrice;
    }

    public void setmItemPrice(String mItemPrice) {
        this.mItemPrice = mItemPrice;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getmItemUrl() {
        return mItemUrl;
    }

    public void setmItemUrl(String mItemUrl) {
        this.mItemUrl = mItemUrl;
    }

    public String getmDiscount() {
        return mDiscount;
    }

    public void setmDiscount(String mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * Produces the same ProductId and Quantity keys as NewProductlistModel.getJSONObject. Here,
     * however, the quantity text is passed through unchanged, so "2.0" stays "2.0". On a
     * JSONException the trace is printed, and the object is returned with whatever keys were
     * already put.
     */
    public Object getJSONObject() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("ProductId", getmItemId());
            mJsonObject.put("Quantity", getmItemQty());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }
}
