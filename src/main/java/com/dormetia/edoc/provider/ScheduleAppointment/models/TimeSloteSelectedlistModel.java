/*
 * Carries a selected time slot as plain String fields with getters and setters and no other logic.
 * It has the fields of ProviderScheduleModel except mZoneTime and mMin, and has no getmid alias,
 * so mTimeid is reached only through getmTimeid and setmTimeid.
 */
package com.dormetia.edoc.provider.ScheduleAppointment.models;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java serialization as long as every field stays a
 * String or another serializable type.
 */
public class TimeSloteSelectedlistModel implements Serializable {
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    String id;
    private String mDayId;
    private String mStartTime;
    private String mEndTime;
    private String mStartTimeWithDate;
    private String mEndTimeWithDate;
    private String mTimeSlot;
    /**
     * Three String fields declared together; mTimeid holds the slot id, and as a String it is
     * matched with equals, not ==.
     */
    private String mIsBooked, mStatus, mTimeid;

    /**
     * Selection flag stored as text; the setter accepts any value, including null.
     */
    private String IsSelected;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }

    public String getmIsBooked() {
        return mIsBooked;
    }

    public void setmIsBooked(String mIsBooked) {
        this.mIsBooked = mIsBooked;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmTimeid() {
        return mTimeid;
    }

    public void setmTimeid(String timeid) {
        this.mTimeid = timeid;
    }


    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public String getmTimeSlot() {
        return mTimeSlot;
    }

    public void setmTimeSlot(String timeSlot) {
        this.mTimeSlot = timeSlot;
    }

    public String getmDayId() {
        return mDayId;
    }

    public void setmDayId(String dayId) {
        this.mDayId = dayId;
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
