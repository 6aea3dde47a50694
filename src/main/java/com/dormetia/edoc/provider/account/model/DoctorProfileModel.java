/*
 * Holds a doctor's profile as fifteen private String fields, each with a plain getter and setter
 * that store and return the value unchanged. Nothing is checked or converted, so null or empty
 * values are kept as given. Implementing Serializable lets the object be written whole into a
 * Bundle or Intent extra and read back as a copy.
 */
package com.dormetia.edoc.provider.account.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming a field changes it, and older serialized copies then fail to load with
 * InvalidClassException.
 */
public class DoctorProfileModel implements Serializable
{
    private String mDoctorId;
    private String DoctorName;
    private String mHospitalId;
    private String HospitalName;
    private String Description;
    private String mDepId;
    private String DepartmentName;
    private String Address;
    private String Phonenumber;
    /**
     * Fees is kept as text, so any number parsing or formatting with Currency has to happen where
     * the value is used.
     */
    private String Fees;
    private String DeviceId;
    private String mCountryId;
    private String Location;
    private String Image;
    /**
     * Currency is stored separately from Fees, and nothing here links the two values.
     */
    private String Currency;

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public String getmDepId() {
        return mDepId;
    }

    public void setmDepId(String mDepId) {
        this.mDepId = mDepId;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhonenumber() {
        return Phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
