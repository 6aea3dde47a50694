/*
 * Holds a provider's name, id and trading-partner id as private strings behind getters and
 * setters. It is Serializable and stores each value exactly as given, with no checks.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class insuranceProvider implements Serializable {
   private String Name;
   private String Id;
   private String TradingPartnerId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTradingPartnerId() {
        return TradingPartnerId;
    }

    public void setTradingPartnerId(String tradingPartnerId) {
        TradingPartnerId = tradingPartnerId;
    }
}
