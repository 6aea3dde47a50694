/*
 * Pairs a currency id and name with an int value, all behind plain accessors.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class ConverterModel extends ParentModel implements Serializable{

    /**
     * As an int, Value starts at 0 and holds only whole numbers, so a rate such as 1.5 cannot be
     * stored; an unset CurrencyId also reads as 0.
     */
    private int Value;

    private int CurrencyId;

    private String CurrencyName;

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }

    public int getCurrencyId() {
        return CurrencyId;
    }

    public void setCurrencyId(int currencyId) {
        CurrencyId = currencyId;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }


}
