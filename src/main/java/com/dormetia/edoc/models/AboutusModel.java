/*
 * Carries "about us" content (title, description, image reference) together with a business
 * profile: logo, currency name, customer number, city, state, country and coordinates. All of
 * these are strings with plain accessors. The fields have package access, so code in the same
 * package can read or write them without the accessors. Every field is null until it is set.
 */
package com.dormetia.edoc.models;

public class AboutusModel extends ParentModel {
    String titile;
    String description;
    String imageuri;

    public String getCurrencyname() {
        return currencyname;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public String getCustmernmber() {
        return custmernmber;
    }

    public void setCustmernmber(String custmernmber) {
        this.custmernmber = custmernmber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtutude() {
        return longtutude;
    }

    public void setLongtutude(String longtutude) {
        this.longtutude = longtutude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * These declarations sit after the accessors that use them; Java resolves fields regardless of
     * their order in the class body.
     */
    String logo;
    String currencyname;
    String custmernmber;
    String city;
    String state;
    String country;
    String latitude;
    String longtutude;


    /**
     * The title, description and image accessors carry an "m" prefix that the fields lack, so
     * callers must use these exact method names.
     */
    public String getmTitile() {
        return titile;
    }

    public void setmTitile(String titile) {
        this.titile = titile;
    }

    public String getmDescription() {
        return description;
    }

    public void setmDescription(String description) {
        this.description = description;
    }

    public String getmImageuri() {
        return imageuri;
    }

    public void setmImageuri(String imageuri) {
        this.imageuri = imageuri;
    }



}
