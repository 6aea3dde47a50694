package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * One product image URL. Serializable because product models carry a list of these in a Bundle.
 */
public class ProductImageModel extends ParentModel implements Serializable {
    private String mUrl;

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
