/*
 * Holds one pharmacy record as plain strings, with matching getters and setters and no parsing,
 * checks or formatting of its own. The fields are public, so callers can read or assign them
 * directly as well as through the accessors, and both routes see the same state. Implementing
 * Serializable lets an instance be stored as a Bundle or Intent extra.
 */
package com.dormetia.edoc.activities.Pharmacy.model;

import java.io.Serializable;

public class PharmacyModel implements Serializable
{

    /**
     * Every field is a String and stays null until it is assigned, since none is given a default
     * value.
     */
    public String PharmacyNameTrimmed;
public String City;
public String PrimaryPhone;


    public String getPrimaryPhone() {
        return this.PrimaryPhone;
    }

    public void setPrimaryPhone(String PrimaryPhone) {
        this.PrimaryPhone = PrimaryPhone;
    }

    public String PrimaryFax;
    public String Address1;
    /**
     * PharmacyZipCode, PharmacyState and PharmacyCity are stored apart from ZipCode, State and
     * City. Setting one field of a pair leaves the other unchanged, so callers must fill whichever
     * set they later read.
     */
    public String PharmacyZipCode;
    public String PharmacyState;
    public String PharmacyId;
    public String ZipCode;
    public String PharmacyCity;
    public String StoreName;

    /**
     * PharmacyAddress and Address1 are likewise independent values; neither setter copies into the
     * other.
     */
    public String PharmacyAddress;
    public String State;

    public String getCity() {
        return this.City;
    }

    public void setCity(String City) {
        this.City = City;
    }


    public String getState() {
        return this.State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getZipCode() {
        return this.ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getPrimaryFax() {
        return this.PrimaryFax;
    }

    public void setPrimaryFax(String PrimaryFax) {
        this.PrimaryFax = PrimaryFax;
    }
    public String getPharmacyId() {
        return this.PharmacyId;
    }

    public void setPharmacyId(String PharmacyId) {
        this.PharmacyId = PharmacyId;
    }
    public String getPharmacyNameTrimmed() {
        return this.PharmacyNameTrimmed;
    }

    public void setPharmacyNameTrimmed(String PharmacyNameTrimmed) {
        this.PharmacyNameTrimmed = PharmacyNameTrimmed;
    }

    public String getPharmacyZipCode() {
        return this.PharmacyZipCode;
    }

    public void setPharmacyZipCode(String PharmacyZipCode) {
        this.PharmacyZipCode = PharmacyZipCode;
    }


    public String getPharmacyState() {
        return this.PharmacyState;
    }

    public void setPharmacyState(String PharmacyState) {
        this.PharmacyState = PharmacyState;
    }






    public String getPharmacyCity() {
        return this.PharmacyCity;
    }

    public void setPharmacyCity(String PharmacyCity) {
        this.PharmacyCity = PharmacyCity;
    }



    public String getAddress1() {
        return this.Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }


    public String getStoreName() {
        return this.StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }


    public String getPharmacyAddress() {
        return this.PharmacyAddress;
    }

    public void setPharmacyAddress(String PharmacyAddress) {
        this.PharmacyAddress = PharmacyAddress;
    }


}
