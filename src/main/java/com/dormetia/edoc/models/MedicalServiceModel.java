/*
 * Describes one medical service offered by a hospital. It is built either all at once through the
 * eight-argument constructor or field by field through its setters. All nine fields are Strings
 * returned exactly as stored, cost included, with no parsing or validation.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class MedicalServiceModel implements Serializable {

    private String mServiceId;
    private String mServiceName;
    private String mDescription;
    private String mHosName;
    private String mCountryName;
    private String mImage;
    /**
     * The cost is text, so any arithmetic or currency formatting must parse it first.
     */
    private String mCost;
    private String mHospitalID;
    private String mCountryID;

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getmCountryID() {
        return mCountryID;
    }

    public void setmCountryID(String mCountryID) {
        this.mCountryID = mCountryID;
    }

    public String getmHospitalID() {
        return mHospitalID;
    }

    public void setmHospitalID(String mHospitalID) {
        this.mHospitalID = mHospitalID;
    }


    /**
     * Assigns eight of the nine fields, in parameter order: ServiceId, ServiceName, Description,
     * CountryName, Image, Cost, HospitalID, CountryID. Every parameter is a String, so swapping
     * two arguments still compiles and silently stores values in the wrong fields. mHosName is not
     * a parameter and stays null until setmHosName is called.
     */
    public MedicalServiceModel(String ServiceId, String ServiceName,String Description,String CountryName,String Image,
                               String Cost,String HospitalID,String CountryID) {
        this.mServiceId = ServiceId;
        this.mServiceName = ServiceName;
        this.mDescription = Description;
        this.mCountryName = CountryName;
        this.mImage = Image;
        this.mCost = Cost;
        this.mHospitalID = HospitalID;
        this.mCountryID = CountryID;

    }

    /**
     * Declared explicitly because adding the eight-argument constructor removes Java's implicit
     * no-argument one. This form leaves every field null, ready to be filled through the setters.
     */
    public MedicalServiceModel() {

    }

    public String getmCost() {
        return mCost;
    }

    public void setmCost(String mCost) {
        this.mCost = mCost;
    }

    public String getmServiceId() {
        return mServiceId;
    }

    public void setmServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public String getmServiceName() {
        return mServiceName;
    }

    public void setmServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmHosName() {
        return mHosName;
    }

    public void setmHosName(String mHosName) {
        this.mHosName = mHosName;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
