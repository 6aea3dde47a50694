/*
 * Represents one time entry as four strings (time id, day id, doctor id and the time text), each
 * stored and returned unchanged by its accessors.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class TimeSloteModel implements Serializable {

    /**
     * Nothing ties mTime to mTimeid or mDayid; each is set independently and stays null until its
     * setter is called.
     */
    private String mTimeid, mDayid, mDoctorId, mTime;

    public String getmTimeid() {
        return mTimeid;
    }

    public void setmTimeid(String mTimeid) {
        this.mTimeid = mTimeid;
    }

    public String getmDayid() {
        return mDayid;
    }

    public void setmDayid(String mDayid) {
        this.mDayid = mDayid;
    }

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }
}
