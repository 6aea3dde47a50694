/*
 * Holds one hospital's id, country id, type, name, image, description and list of specialities as
 * mutable state behind getters and setters. It implements Serializable so instances can go through
 * Java serialization. Only the implicit no-argument constructor exists, so every field starts null
 * and is filled one setter at a time.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalModel implements Serializable{

    private String mCountryId;

    private String mHospitalId;
    private String mHospitalType;
    private String mHospitalName;
    /**
     * Its accessors are getMhospitalImage and setMhospitalImage with a capital M, unlike the other
     * fields' getm and setm names.
     */
    private String mhospitalImage;
    private String mDiscription;
    /**
     * Serializing this object also serializes the list, which works only if SpecialityModel is
     * Serializable too. The setter stores and the getter returns the same list, so edits a caller
     * makes to it show up here.
     */
    private ArrayList<SpecialityModel> specialityModelArrayList;

    public String getmDiscription() {
        return mDiscription;
    }

    public void setmDiscription(String mDiscription) {
        this.mDiscription = mDiscription;
    }

    public ArrayList<SpecialityModel> getSpecialityModelArrayList() {
        return specialityModelArrayList;
    }

    public void setSpecialityModelArrayList(ArrayList<SpecialityModel> specialityModelArrayList) {
        this.specialityModelArrayList = specialityModelArrayList;
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getMhospitalImage() {
        return mhospitalImage;
    }

    public void setMhospitalImage(String mhospitalImage) {
        this.mhospitalImage = mhospitalImage;
    }

    public String getmHospitalType() {
        return mHospitalType;
    }

    public void setmHospitalType(String mHospitalType) {
        this.mHospitalType = mHospitalType;
    }
    public void HospitalModel(){}
    public void HospitalModel(String hospitalId,String mCountryId,String mHospitalName,String mhospitalImage,String mDesc,String mHospitalType){}
}
