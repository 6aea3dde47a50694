/*
 * Holds one category and one type as plain strings: the category id and value, the type id, value
 * and name, and a normal rate. Getters return exactly what the setters stored, and each field
 * stays null until its setter runs. It is Serializable and no field is transient, so all six
 * values travel together.
 */
package com.dormetia.edoc.activities.visithistory.models;

import java.io.Serializable;

public class CategoryModel implements Serializable {
    private String mCategoryValue;
    private String mCategoryId;
    private String mTypeId;
    private String mTypeValue;
    private String mTypeName;


    public String getmNormalRate() {
        return mNormalRate;
    }

    public void setmNormalRate(String mNormalRate) {
        this.mNormalRate = mNormalRate;
    }

    /**
     * Declaring the field after its accessors makes no difference in Java; it is read, written and
     * serialized like the others.
     */
    private String mNormalRate;


    public String getmCategoryValue() {
        return mCategoryValue;
    }

    public void setmCategoryValue(String mCategoryValue) {
        this.mCategoryValue = mCategoryValue;
    }

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId= mCategoryId;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmTypeValue() {
        return mTypeValue;
    }

    public void setmTypeValue(String mTypeValue) {
        this.mTypeValue = mTypeValue;
    }

    public String getmTypeName() {
        return mTypeName;
    }

    public void setmTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

}
