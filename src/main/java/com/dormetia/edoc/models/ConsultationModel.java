/*
 * Describes one consultation option tied to a doctor: a mapping id, type id and name, doctor id,
 * amount and a selected flag. It is Serializable, so a whole option can be written through Java
 * serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class ConsultationModel implements Serializable {

    /**
     * Fields are public, so callers may set them directly or through the accessors, and both paths
     * change the same value.
     */
    public String ConMapId;
    public String TypeId;
    public String TypeName;
    public String DoctorId;
    public String Amount;
    /**
     * As a Boolean object this starts as null, so getSelected returns null until set, and unboxing
     * that result to boolean throws NullPointerException; Boolean.TRUE.equals(...) treats null as
     * not selected.
     */
    public Boolean IsSelected;

    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getConMapId() {
        return ConMapId;
    }

    public void setConMapId(String conMapId) {
        ConMapId = conMapId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
