/*
 * Describes one department or speciality (title, description, image and type) together with the
 * hospital, country and location it is listed under and the doctors attached to it. Values are
 * stored and returned as given; nothing here fills, sorts or filters the doctor list.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialityModel extends ParentModel implements Serializable {

    private String mDptTitle, mDptDescription, mDptImage, mType,hospitalName,location;
    private String hospitalId, countryId;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ArrayList<DoctorsModel> getDoctorsModelArrayList() {
        return doctorsModelArrayList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later additions to or removals from
     * that list show up through getDoctorsModelArrayList.
     */
    public void setDoctorsModelArrayList(ArrayList<DoctorsModel> doctorsModelArrayList) {
        this.doctorsModelArrayList = doctorsModelArrayList;
    }

    /**
     * Java serialization of this model also writes this list, so each DoctorsModel in it must be
     * serializable for writeObject to succeed; a null list is simply written as null.
     */
    private ArrayList<DoctorsModel> doctorsModelArrayList;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getmDptTitle() {
        return mDptTitle;
    }

    public void setmDptTitle(String mDptTitle) {
        this.mDptTitle = mDptTitle;
    }

    public String getmDptDescription() {
        return mDptDescription;
    }

    public void setmDptDescription(String mDptDescription) {
        this.mDptDescription = mDptDescription;
    }

    public String getmDptImage() {
        return mDptImage;
    }

    public void setmDptImage(String mDptImage) {
        this.mDptImage = mDptImage;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
