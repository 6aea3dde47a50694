package com.dormetia.edoc.models;

/**
 * A list item holding only a title.
 */
public class UpdateData {
    private String mTitle;

    public UpdateData(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTitle() {
        return mTitle;
    }
}
