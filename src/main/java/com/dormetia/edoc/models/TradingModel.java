package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * Id and title pair for insurance lists.
 */
public class TradingModel extends ParentModel implements Serializable {
    private String titile;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }
}
