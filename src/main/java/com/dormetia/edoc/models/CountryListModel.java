/*
 * Holds one location entry as an id string and a name string, each with a getter and setter. It is
 * Serializable.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class CountryListModel implements Serializable {


    private String mLoacId;

    private String mLocName;

    public String getmLoacId() {
        return mLoacId;
    }

    public void setmLoacId(String mLoacId) {
        this.mLoacId = mLoacId;
    }

    public String getmLocName() {
        return mLocName;
    }

    public void setmLocName(String mLocName) {
        this.mLocName = mLocName;
    }
}
