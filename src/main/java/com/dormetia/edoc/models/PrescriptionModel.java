/*
 * Serializable record of one prescribed medication and its context: user, hospital, business type
 * and category ids and names, an image, and the medicine's name, illness, form, strength, how and
 * when it is taken, quantity, start and end dates, a long-term flag and general instructions.
 * Every value, dates included, is a String written and read as is. Nothing checks that the end
 * date follows the start date or that quantity is numeric, so callers parse and validate. Strength
 * and quantity each have a separate form field, and setting one never updates the other.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class PrescriptionModel implements Serializable {
    /**
     * The fields are package-private, so same-package code may write them without the setters.
     * With no declared serialVersionUID, the JVM computes one from members like these, so changing
     * this list stops older serialized instances from being read.
     */
    String Type,CategoryId,BusinessType,Image,BusinessTypeName,HospitalName,BusinessTypeId,HospitalId,MedicationId,UserId,
            MedicineName,Illness, MedicineForm, MedicineStrength, MedicineTaking, Quantity, MedicineWhen, StartDate, EndDate, LongTerm,
            GeneralInstruction,MedicineStrengthForm,QuantityForm;

    public String getBusinessType() {
        return BusinessType;
    }

    /**
     * Parameter and field differ only by the capital letter, which Java treats as distinct names,
     * so the bare assignment reaches the field.
     */
    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getBusinessTypeName() {
        return BusinessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        BusinessTypeName = businessTypeName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getBusinessTypeId() {
        return BusinessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        BusinessTypeId = businessTypeId;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
    }

    public String getMedicationId() {
        return MedicationId;
    }

    public void setMedicationId(String medicationId) {
        MedicationId = medicationId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public String getIllness() {
        return Illness;
    }

    public void setIllness(String illness) {
        Illness = illness;
    }

    public String getMedicineForm() {
        return MedicineForm;
    }

    public void setMedicineForm(String medicineForm) {
        MedicineForm = medicineForm;
    }

    public String getMedicineStrength() {
        return MedicineStrength;
    }

    public void setMedicineStrength(String medicineStrength) {
        MedicineStrength = medicineStrength;
    }

    public String getMedicineTaking() {
        return MedicineTaking;
    }

    public void setMedicineTaking(String medicineTaking) {
        MedicineTaking = medicineTaking;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getMedicineWhen() {
        return MedicineWhen;
    }

    public void setMedicineWhen(String medicineWhen) {
        MedicineWhen = medicineWhen;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getLongTerm() {
        return LongTerm;
    }

    /**
     * LongTerm is a String, so its form is whatever callers pass; nothing here relates it to
     * StartDate or EndDate.
     */
    public void setLongTerm(String longTerm) {
        LongTerm = longTerm;
    }

    public String getGeneralInstruction() {
        return GeneralInstruction;
    }

    public void setGeneralInstruction(String generalInstruction) {
        GeneralInstruction = generalInstruction;
    }

    public String getMedicineStrengthForm() {
        return MedicineStrengthForm;
    }

    public void setMedicineStrengthForm(String medicineStrengthForm) {
        MedicineStrengthForm = medicineStrengthForm;
    }

    public String getQuantityForm() {
        return QuantityForm;
    }

    public void setQuantityForm(String quantityForm) {
        QuantityForm = quantityForm;
    }
}
