/*
 * Exposes a calendar and an int position, but both fields are static, so every instance shares one
 * value of each.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.Calendar;

public class CalenderModel extends ParentModel implements Serializable{

    public static Calendar mCaldate;
    public static int mPosition;


    public Calendar getmCaldate() {
        return mCaldate;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Writing through an instance still updates the single static field, so a position set on one
     * object is seen by all.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
