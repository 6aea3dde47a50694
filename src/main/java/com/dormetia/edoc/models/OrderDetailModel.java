/*
 * Holds one order line's details as plain strings: payment type and status, a two-line delivery
 * address with landmark, city, state, post box, country and zip, the product's name, id, image
 * URL, count, discount, total price and MRP, and the order and status ids. Each getter returns its
 * field as stored and each setter overwrites it, with no parsing, validation or defaults. Every
 * field therefore stays null until it is set, and numbers such as price or count reach callers as
 * text.
 */
package com.dormetia.edoc.models;

public class OrderDetailModel {

    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the accessors below.
     */
    String PaymentType,paymentStatus, Address1, Address2,LandMark,City,State,PostBoxNumber,Country, Zipcode,ProductName,Discount,ProductId,Count,TotalPrice, Imageurl,
            OrderId, StatusId,
            MRP;

    public String getPaymentType() {
        return PaymentType;
    }

    /**
     * The parameter differs from the field only by its first letter's case, and Java names are
     * case-sensitive, so the bare assignment writes the field.
     */
    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * The parameter has exactly the field's name, so this. is required here; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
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

    public String getPostBoxNumber() {
        return PostBoxNumber;
    }

    public void setPostBoxNumber(String postBoxNumber) {
        PostBoxNumber = postBoxNumber;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String zipcode) {
        Zipcode = zipcode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }

    public String getMRP() {
        return MRP;
    }

    /**
     * The parameter shadows the field just as in setPaymentStatus, so this. is what selects the
     * field.
     */
    public void setMRP(String MRP) {
        this.MRP = MRP;
    }
}
