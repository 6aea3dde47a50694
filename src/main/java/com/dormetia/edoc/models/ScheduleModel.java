/*
 * Describes one schedule slot as strings: a time identifier, start and end times with and without
 * a date, a minutes value, a slot label, a day identifier and a zone time. Nothing is parsed or
 * checked; each setter stores its argument as given and each getter returns it.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class ScheduleModel extends ParentModel implements Serializable {
    /**
     * All nine values are null until set, and none is derived from another, so changing mStartTime
     * does not update mStartTimeWithDate and changing mEndTime does not update mEndTimeWithDate.
     */
    private String mTimeid, mStartTime, mEndTime,mMin, mTimeSlot, mDayId, mStartTimeWithDate, mEndTimeWithDate,mZoneTime;

    public String getmMin() {
        return mMin;
    }

    public void setmMin(String mMin) {
        this.mMin = mMin;
    }

    public String getmZoneTime() {
        return mZoneTime;
    }

    public void setmZoneTime(String mZoneTime) {
        this.mZoneTime = mZoneTime;
    }

    /**
     * getmid and setmid are the accessors for mTimeid; no other method reads or writes that field.
     */
    public String getmid() {
        return mTimeid;
    }

    public void setmid(String mTimeid) {
        this.mTimeid = mTimeid;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmTimeSlot() {
        return mTimeSlot;
    }

    public void setmTimeSlot(String mTimeSlot) {
        this.mTimeSlot = mTimeSlot;
    }

    public String getmDayId() {
        return mDayId;
    }

    public void setmDayId(String dayId) {
        mDayId = dayId;
    }

    public String getmStartTimeWithDate() {
        return mStartTimeWithDate;
    }

    public void setmStartTimeWithDate(String mStartTimeWithDate) {
        this.mStartTimeWithDate = mStartTimeWithDate;
    }

    public String getmEndTimeWithDate() {
        return mEndTimeWithDate;
    }

    public void setmEndTimeWithDate(String mEndTimeWithDate) {
        this.mEndTimeWithDate = mEndTimeWithDate;
    }
}
