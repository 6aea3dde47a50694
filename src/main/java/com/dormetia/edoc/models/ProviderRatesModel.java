/*
 * Records one rate entry for a doctor as strings: an amount, the doctor, type and mapping
 * identifiers, and the type's display name.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class ProviderRatesModel implements Serializable {

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getConMapId() {
        return ConMapId;
    }

    public void setConMapId(String conMapId) {
        ConMapId = conMapId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * These fields are public, so code may bypass the accessors and read or write them directly;
     * both routes reach the same storage. Amount is text and is never parsed here.
     */
    public String Amount, ConMapId, DoctorId, TypeId, TypeName;
}
