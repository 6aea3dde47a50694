/*
 * Carries one doctor tag as a name and an identifier, both strings stored and returned unchanged
 * by plain accessors, on top of what ParentModel supplies.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class ProviderLookupTagModel extends ParentModel implements Serializable {
    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public String getmDoctorTagId() {
        return mDoctorTagId;
    }

    public void setmDoctorTagId(String mDoctorTagId) {
        this.mDoctorTagId = mDoctorTagId;
    }

    private String mTagName;
private String mDoctorTagId;
}
