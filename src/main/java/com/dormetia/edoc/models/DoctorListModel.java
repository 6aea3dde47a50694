/*
 * Holds one doctor list entry as strings (doctor name and id, business type and hospital id) with
 * plain accessors and no checks.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class DoctorListModel extends ParentModel implements Serializable{

    private String mDocName;

    /**
     * The id is a string, so matching a doctor needs equals() rather than ==, and it stays null
     * until set.
     */
    private String mDocId;

    private String mBusinessType;

    private String mHospitalId;

    public String getmDocName() {
        return mDocName;
    }

    public void setmDocName(String mDocName) {
        this.mDocName = mDocName;
    }

    public String getmDocId() {
        return mDocId;
    }

    public void setmDocId(String mDocId) {
        this.mDocId = mDocId;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }
}
