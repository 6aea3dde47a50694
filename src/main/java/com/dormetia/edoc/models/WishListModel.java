/*
 * Holds one wish-list line item as ten private strings and turns the product id, quantity, unit
 * price and amount into an org.json object. Nothing is computed: amount and discount are stored as
 * given, so callers must keep them consistent with quantity and price. Unlike the other models
 * here, it is not Serializable.
 */
package com.dormetia.edoc.models;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListModel {

    private String mId;
    private String mImageurl;
    private String mItemId;
    private String mItemName;
    private String mItemQty;
    private String mItemUrl;

    private String mItemPrice;

    private String mDiscount;
    private String mAmount;

    private String rowId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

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
     * Returns a JSONObject typed as Object, so callers must cast it. Values go in as strings, so a
     * quantity of "2" and a price of "10" give "Count":"2" and "Price":"10", not numbers.
     * org.json's put removes a key whose value is null, so unset fields are simply absent. The
     * discount, name, urls, mId and rowId are left out.
     */
    public Object getJSONObject(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProductId",getmItemId());
            jsonObject.put("Count",getmItemQty());
            jsonObject.put("Price",getmItemPrice());
            jsonObject.put("Total",getmAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
