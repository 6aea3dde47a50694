/*
 * Holds one health-tracker entry: its id, its date and eight value slots, all stored and returned
 * as text with no parsing. A reader gets null for any field that was never set, so the graph code
 * has to allow for missing values.
 */
package com.dormetia.edoc.models;

/**
 * One health-tracker log used as a graph point; the values are kept as text.
 */
public class GraphModel {
    /**
     * Written through setTrackerId but read by no getter in this class.
     */
    private String trackerId;
    private String trackerDate;
    /**
     * The eight slots are treated alike here; which measurement each one holds is fixed only by
     * the code that fills them.
     */
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    /**
     * The date accessors are spelled with a lowercase t, so callers must use these exact names.
     */
    public String gettrackerDate() {
        return trackerDate;
    }

    public void settrackerDate(String trackerDate) {
        this.trackerDate = trackerDate;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getValue5() {
        return value5;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public String getValue6() {
        return value6;
    }

    public void setValue6(String value6) {
        this.value6 = value6;
    }

    public String getValue7() {
        return value7;
    }

    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public String getValue8() {
        return value8;
    }

    public void setValue8(String value8) {
        this.value8 = value8;
    }
}
