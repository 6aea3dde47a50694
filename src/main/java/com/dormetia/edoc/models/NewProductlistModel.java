/*
 * Gathers in one bean the data for a product, in three groups. Catalogue fields cover code, name,
 * images, overview, stock, prices, category, type, brand, provider, links and flags. Cart fields
 * are cart id and quantity. Order fields are checkout id, detail id, net amount, tracking link,
 * payment mode, status, a date and a delivery address. Every value is a String stored and returned
 * unchanged, so prices, percentages, counts and flags are text, and unset fields are null. The one
 * method with logic, getJSONObject, turns the item id and quantity into a two-key JSON object,
 * trimming ".0" from the quantity text.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class extends ParentModel, so that class's members are inherited alongside the fields below.
 * No serialVersionUID is declared, so any change to the field set alters the derived one.
 */
public class NewProductlistModel extends ParentModel implements Serializable {


    private String mItemId;
    private String mCode;
    private String mName;
    private String mImageUrl;
    private String mImageBlob;
    private String mOverView;
    private String mStockInHand;
    /**
     * The MRP, selling price, discount percent, discounted selling price, shipping charge and net
     * amount are separate texts. Nothing here derives one from another, so setting the selling
     * price does not update the discounted price or the net amount.
     */
    private String mMRP;
    private String mSellingPrice;
    private String mDiscountPercent;
    private String mShippingCharge;
    private String mCategoryId;
    private String mCategory;
    private String mTypeId;
    private String mType;
    private String mBrandId;
    private String mBrand;
    private String mProviderId;
    private String mProvider;
    private String mItemLinks;
    private String mVideoUrl;
    /**
     * These markers are Strings rather than booleans. Each returns whatever text its setter
     * received, and an unset marker reads null, not false.
     */
    private String mIsFeatured;
    private String mIsNewArrival;
    private String mIsBanned;
    private String mIsActive;
    private String mCreatedDate;
    private String mCreatedBy;
    private String mRating;
    private String mDiscountedSellingPrice;
    private String mInWishList;
    /**
     * Cart and order bookkeeping such as the cart id, checkout id and detail id is only stored
     * here. Of these fields, getJSONObject reads only mItemId and mQuantity.
     */
    private String mCartId;
    private String mQuantity;
    private String mIsStatus;
    private String mIsCheckOutId;
    private String mDetailId;
    private String mNetAmount;
    private String mTrackingURL;
    /**
     * These payment, status and address fields have no access modifier. Any class in
     * com.dormetia.edoc.models can read and write them directly without going through the setters.
     */
    String PaymentMode;
    String Status;
    String AddressLine1;
    String AddressLine2;
    String Street;
    String City;
    String State;
    String Country;
    String ZIP;
    String Phone;
    String LandMark;
    String PostBox;
    /**
     * After the package-private block, mDate returns to private access. It is a separate value
     * from mCreatedDate, and each has its own accessors.
     */
    private String mDate;


    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmTrackingURL() {
        return mTrackingURL;
    }

    public void setmTrackingURL(String mTrackingURL) {
        this.mTrackingURL = mTrackingURL;
    }

    public String getmNetAmount() {
        return mNetAmount;
    }

    public void setmNetAmount(String mNetAmount) {
        this.mNetAmount = mNetAmount;
    }

    public String getmDetailId() {
        return mDetailId;
    }

    public void setmDetailId(String mDetailId) {
        this.mDetailId = mDetailId;
    }

    public String getmIsCheckOutId() {
        return mIsCheckOutId;
    }

    public void setmIsCheckOutId(String mIsCheckOutId) {
        this.mIsCheckOutId = mIsCheckOutId;
    }

    public String getmIsStatus() {
        return mIsStatus;
    }

    public void setmIsStatus(String mIsStatus) {
        this.mIsStatus = mIsStatus;
    }

    public String getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getmCartId() {
        return mCartId;
    }

    public void setmCartId(String mCartId) {
        this.mCartId = mCartId;
    }

    public String getmInWishList() {
        return mInWishList;
    }

    public void setmInWishList(String mInWishList) {
        this.mInWishList = mInWishList;
    }

    public String getmDiscountedSellingPrice() {
        return mDiscountedSellingPrice;
    }

    public void setmDiscountedSellingPrice(String mDiscountedSellingPrice) {
        this.mDiscountedSellingPrice = mDiscountedSellingPrice;
    }

    public String getmRating() {
        return mRating;
    }

    public void setmRating(String mRating) {
        this.mRating = mRating;
    }

    public String getmCreatedBy() {
        return mCreatedBy;
    }

    public void setmCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmImageBlob() {
        return mImageBlob;
    }

    public void setmImageBlob(String mImageBlob) {
        this.mImageBlob = mImageBlob;
    }

    public String getmOverView() {
        return mOverView;
    }

    public void setmOverView(String mOverView) {
        this.mOverView = mOverView;
    }

    public String getmStockInHand() {
        return mStockInHand;
    }

    public void setmStockInHand(String mStockInHand) {
        this.mStockInHand = mStockInHand;
    }

    public String getmMRP() {
        return mMRP;
    }

    public void setmMRP(String mMRP) {
        this.mMRP = mMRP;
    }

    public String getmSellingPrice() {
        return mSellingPrice;
    }

    public void setmSellingPrice(String mSellingPrice) {
        this.mSellingPrice = mSellingPrice;
    }

    public String getmDiscountPercent() {
        return mDiscountPercent;
    }

    public void setmDiscountPercent(String mDiscountPercent) {
        this.mDiscountPercent = mDiscountPercent;
    }

    public String getmShippingCharge() {
        return mShippingCharge;
    }

    public void setmShippingCharge(String mShippingCharge) {
        this.mShippingCharge = mShippingCharge;
    }

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmBrandId() {
        return mBrandId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    public String getmBrand() {
        return mBrand;
    }

    public void setmBrand(String mBrand) {
        this.mBrand = mBrand;
    }

    public String getmProviderId() {
        return mProviderId;
    }

    public void setmProviderId(String mProviderId) {
        this.mProviderId = mProviderId;
    }

    public String getmProvider() {
        return mProvider;
    }

    public void setmProvider(String mProvider) {
        this.mProvider = mProvider;
    }

    public String getmItemLinks() {
        return mItemLinks;
    }

    public void setmItemLinks(String mItemLinks) {
        this.mItemLinks = mItemLinks;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getmIsFeatured() {
        return mIsFeatured;
    }

    public void setmIsFeatured(String mIsFeatured) {
        this.mIsFeatured = mIsFeatured;
    }

    public String getmIsNewArrival() {
        return mIsNewArrival;
    }

    public void setmIsNewArrival(String mIsNewArrival) {
        this.mIsNewArrival = mIsNewArrival;
    }

    public String getmIsBanned() {
        return mIsBanned;
    }

    public void setmIsBanned(String mIsBanned) {
        this.mIsBanned = mIsBanned;
    }

    public String getmIsActive() {
        return mIsActive;
    }

    public void setmIsActive(String mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getmCreatedDate() {
        return mCreatedDate;
    }

    public void setmCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    /**
     * Returns a JSONObject, declared as Object, with the keys ProductId and Quantity. mQuantity
     * must be non-null before this is called, because calling replace on null throws
     * NullPointerException, and the catch handles only JSONException.
     */
    public Object getJSONObject() {

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("ProductId", getmItemId());
            // replace removes every occurrence of ".0", so a quantity stored as "2.0" is sent as
            // "2", while "3" passes through unchanged.
            mJsonObject.put("Quantity", getmQuantity().replace(".0", ""));

        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and execution continues. The caller
            // then receives the object with whatever keys were put before the failure, not an
            // exception.
            e.printStackTrace();
        }
        return mJsonObject;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    /**
     * This setter writes the same package-private field that classes in the package can also
     * assign directly. A value read through the getters may therefore have been set either way.
     */
    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getZIP() {
        return ZIP;
    }

    public void setZIP(String ZIP) {
        // this. is required here because the parameter has exactly the field's name. The other
        // address setters use lowercase parameters, so they can assign directly.
        this.ZIP = ZIP;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
    }

    public String getPostBox() {
        return PostBox;
    }

    public void setPostBox(String postBox) {
        PostBox = postBox;
    }
}
