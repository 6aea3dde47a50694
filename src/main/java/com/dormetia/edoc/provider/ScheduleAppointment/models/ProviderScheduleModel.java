/*
 * Holds one schedule slot as plain String fields, filled through setters and read by the slot
 * adapters. The adapters use getmTimeid as the key matched against the selected and booked id
 * lists, and getmStartTime as the button label. Implementing Serializable lets instances pass
 * through Java serialization, for example in a Bundle.
 */
package com.dormetia.edoc.provider.ScheduleAppointment.models;

import java.io.Serializable;

public class ProviderScheduleModel implements Serializable {
    /**
     * Package-private, unlike the other fields, so classes in the models package can read it
     * directly.
     */
    String id;
    private String mDayId;
    private String mStartTime;
    private String mEndTime;
    private String mStartTimeWithDate;
    private String mEndTimeWithDate;
    private String mTimeSlot;
    /**
     * Stored as text; the slot adapters decide booking from the isBooked id list they are given
     * rather than from this field.
     */
    private String mIsBooked;
    private String mStatus;
    /**
     * The slot id; the adapters compare it with String.equals and store it in the shared selection
     * list.
     */
    private String mTimeid;
    private String mZoneTime;
    private String mMin;
    /**
     * Selection flag kept as a String; no value is checked or parsed here.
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

    public String getmMin() {
        return mMin;
    }

    public void setmMin(String mMin) {
        this.mMin = mMin;
    }

    /**
     * Alias of getmTimeid: both return mTimeid.
     */
    public String getmid() {
        return mTimeid;
    }

    /**
     * Alias of setmTimeid, so calling either one changes the id the adapters match on.
     */
    public void setmid(String mid) {
        this.mTimeid = mid;
    }

    public String getmZoneTime() {
        return mZoneTime;
    }

    public void setmZoneTime(String mZoneTime) {
        this.mZoneTime = mZoneTime;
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

    public void setmTimeid(String mTimeid) {
        this.mTimeid = mTimeid;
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
