/*
 * Records one surgery as six strings (id, name, devices used, date, the doctor who performed it,
 * and notes) passed through plain accessors and writable with standard Java serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class SurgeryModel implements Serializable{

    /**
     * mDate is plain text, so ordering surgeries by date needs parsing by the caller; each field
     * stays null until its setter runs.
     */
    private String mId,mName,mDevices,mDate,mDoctorDone,mNotes;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDevices() {
        return mDevices;
    }

    public void setmDevices(String mDevices) {
        this.mDevices = mDevices;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmDoctorDone() {
        return mDoctorDone;
    }

    public void setmDoctorDone(String mDoctorDone) {
        this.mDoctorDone = mDoctorDone;
    }

    public String getmNotes() {
        return mNotes;
    }

    public void setmNotes(String mNotes) {
        this.mNotes = mNotes;
    }
}
