package com.dormetia.edoc.models;

import java.util.Date;

/**
 * An upcoming vaccination date with the schedule position it belongs to.
 */
public class VaccinationScheduleAppoinmentModel {
    private Date date;
    private int position;

    public VaccinationScheduleAppoinmentModel(Date date, int position) {
        this.date = date;
        this.position = position;
    }

    public Date getDate() {
        return date;
    }

    public int getposition() {
        return position;
    }
}
