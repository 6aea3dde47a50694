package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * One image of a store-and-forward case. Serializable because StoreAndForwardModel carries a list
 * of these in a Bundle.
 */
public class ImageFile extends ParentModel implements Serializable {
    private String mImage;

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
