/*
 * Describes an insurance provider: its id, name, active flag and image, the country and hospital
 * it belongs to, and lists of the types and classes it offers. The class is a Serializable holder
 * with one getter and setter per field and no other logic.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceProviderModel implements Serializable {
    private String mInsuranceProviderId;
    private String mProviderName;
    /**
     * The active flag is text, so a check must compare strings rather than test a boolean.
     */
    private String mIsActive;
    private String mImage;

    /**
     * Both lists are stored and returned by reference, so a caller that edits a list it passed in
     * or got back changes this object too. ArrayList is Serializable, so the lists are written
     * along with the object, and either one may be null until set.
     */
    private ArrayList<String> mType;
    private ArrayList<String> mClass;

    private String mCountryId;
    private String mHospitalId;

    public String getmInsuranceProviderId() {
        return mInsuranceProviderId;
    }

    public void setmInsuranceProviderId(String mInsuranceProviderId) {
        this.mInsuranceProviderId = mInsuranceProviderId;
    }

    public String getmProviderName() {
        return mProviderName;
    }

    public void setmProviderName(String mProviderName) {
        this.mProviderName = mProviderName;
    }

    public String getmIsActive() {
        return mIsActive;
    }

    public void setmIsActive(String mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public ArrayList<String> getmType() {
        return mType;
    }

    public void setmType(ArrayList<String> mType) {
        this.mType = mType;
    }

    public ArrayList<String> getmClass() {
        return mClass;
    }

    public void setmClass(ArrayList<String> mClass) {
        this.mClass = mClass;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }
}
