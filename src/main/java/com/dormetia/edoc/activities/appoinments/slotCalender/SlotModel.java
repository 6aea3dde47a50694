/*
 * Holds one appointment slot exactly as the slot list response gives it, with every field kept as
 * a String. Fields are public but are filled and read through the getters and setters. Being
 * Serializable, a slot can also be stored in a Bundle.
 */
package com.dormetia.edoc.activities.appoinments.slotCalender;

import java.io.Serializable;

public class SlotModel implements Serializable {
    public String Id;
    public String DayId;
    public String Day;
    /**
     * Expected in "yyyy-MM-dd'T'HH:mm:ss" form; the activity sorts by it and matches it to
     * calendar days, and the adapter formats it for display.
     */
    public String StartTime;
    public String EndTime;
    public String Status;
    public String TimeId;
    public String Time;
    public String CountryId;
    public String HospitalId;
    public String DoctorId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        this.DayId = dayId;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        this.Day = day;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getTimeId() {
        return TimeId;
    }

    public void setTimeId(String timeId) {
        this.TimeId = timeId;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        this.CountryId = countryId;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.HospitalId = hospitalId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        this.DoctorId = doctorId;
    }
}
