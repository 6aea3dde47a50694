/*
 * Holds one insurance record for a patient as twenty private strings behind getters and setters:
 * policy and group numbers, insured person, provider, dates, card image and primary flag. Values
 * are stored exactly as given, with no parsing or checks, so flags, dates and phone numbers stay
 * text and unset ones read back as null. It is Serializable and has no serialVersionUID, so Java
 * derives one from the fields; changing them can break reading older serialized copies.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class insuranceListmodel implements Serializable {


    private String InsuranceId;
    private String PatientRecordId;
    /**
     * InsuranceProviderId, InsuranceProviderName and TradingPartnerId match the three fields of
     * insuranceProvider, but nothing links the two classes; callers must copy all three so they
     * stay in step.
     */
    private String InsuranceProviderId;
    private String InsuranceProviderName;
    private String TradingPartnerId;
    /**
     * PrimaryHolder, InsuredName, Relation and FamilyMember are independent strings; setting one
     * updates none of the others.
     */
    private String PrimaryHolder;
    private String InsuredName;
    private String PolicyNumber;
    private String GroupNumber;
    private String InsuredPhone;
    /**
     * InsuredDOB, EffectiveDate and EndDate are free text, so any range check, such as EndDate
     * falling after EffectiveDate, falls to the caller.
     */
    private String InsuredDOB;
    private String InsurancePhone;
    private String EmployerName;
    private String Relation;

    public String getFamilyMember() {
        return FamilyMember;
    }

    public void setFamilyMember(String familyMember) {
        FamilyMember = familyMember;
    }

    public String getFileSource() {
        return FileSource;
    }

    public void setFileSource(String fileSource) {
        FileSource = fileSource;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * Returns the flag as a String, not a boolean. Callers compare its text, and null means it was
     * never set.
     */
    public String getIsPrimary() {
        return IsPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        IsPrimary = isPrimary;
    }

    /**
     * Stored as given; FileSource is a separate field and is not derived from it.
     */
    public String getCardImage() {
        return CardImage;
    }

    public void setCardImage(String cardImage) {
        CardImage = cardImage;
    }

    /**
     * Declared below their accessors; field order in the class does not affect behaviour.
     */
    private String CardImage;
    private String EffectiveDate;
    private String EndDate;
    private String IsPrimary;
    private String FileSource;
    private String FamilyMember;


    public String getInsuranceId() {
        return InsuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        InsuranceId = insuranceId;
    }

    public String getPatientRecordId() {
        return PatientRecordId;
    }

    public void setPatientRecordId(String patientRecordId) {
        PatientRecordId = patientRecordId;
    }

    public String getInsuranceProviderId() {
        return InsuranceProviderId;
    }

    public void setInsuranceProviderId(String insuranceProviderId) {
        InsuranceProviderId = insuranceProviderId;
    }

    public String getInsuranceProviderName() {
        return InsuranceProviderName;
    }

    public void setInsuranceProviderName(String insuranceProviderName) {
        InsuranceProviderName = insuranceProviderName;
    }

    public String getPrimaryHolder() {
        return PrimaryHolder;
    }

    public void setPrimaryHolder(String primaryHolder) {
        PrimaryHolder = primaryHolder;
    }

    public String getTradingPartnerId() {
        return TradingPartnerId;
    }

    public void setTradingPartnerId(String tradingPartnerId) {
        TradingPartnerId = tradingPartnerId;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String insuredName) {
        InsuredName = insuredName;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public String getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        GroupNumber = groupNumber;
    }

    public String getInsuredPhone() {
        return InsuredPhone;
    }

    public void setInsuredPhone(String insuredPhone) {
        InsuredPhone = insuredPhone;
    }

    public String getInsuredDOB() {
        return InsuredDOB;
    }

    public void setInsuredDOB(String insuredDOB) {
        InsuredDOB = insuredDOB;
    }

    public String getInsurancePhone() {
        return InsurancePhone;
    }

    public void setInsurancePhone(String insurancePhone) {
        InsurancePhone = insurancePhone;
    }

    public String getEmployerName() {
        return EmployerName;
    }

    public void setEmployerName(String employerName) {
        EmployerName = employerName;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }
}
