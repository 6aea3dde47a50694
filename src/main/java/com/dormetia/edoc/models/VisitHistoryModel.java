/*
 * Carries one visit record: patient, doctor, visit notes, follow-up, creator details, and lists of
 * treatments, investigations and prescriptions. Every value is a String or an ArrayList, stored
 * and returned as given with no parsing, validation or defaulting. Dates and ids therefore keep
 * whatever text the caller set, and unset values read back as null. Fields are package-private, so
 * other classes in this package can read or write them directly without going through the
 * accessors.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field can stop older serialized copies from loading.
 */
public class VisitHistoryModel implements Serializable {
    String goals;
    String formulation;

    /**
     * ConnectedPatientName, Name and DoctorName are separate strings with no link between them;
     * each setter changes only its own field.
     */
    String ConnectedPatientName;
    String AppointmentId;
    String OpentokInstantId;
    String Status;

    /**
     * PurposeofVisit and VisitPurpose are two separate fields; setting one leaves the other
     * unchanged, so callers must read the same one they wrote.
     */
    String PurposeofVisit;
    String Recommendations;
    String Address;
    /**
     * Null until setTreatmentModels is called. The list is stored by reference, so later changes
     * to the caller's list show through the getter.
     */
    ArrayList<TreatmentModel> treatmentModels;
    String DoctorName;
    /**
     * FollowupDate and CreatedDate are free text; comparing or sorting them needs parsing by the
     * caller in a format it knows.
     */
    String FollowupDate;
    String FollowupNotes;
    String Name;
    String PhoneNumber;

    public String getFormulation() {
        return formulation;
    }

    public void setFormulation(String formulation) {
        this.formulation = formulation;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getConnectedPatientName() {
        return ConnectedPatientName;
    }

    public void setConnectedPatientName(String connectedPatientName) {
        ConnectedPatientName = connectedPatientName;
    }

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getOpentokInstantId() {
        return OpentokInstantId;
    }

    public void setOpentokInstantId(String opentokInstantId) {
        OpentokInstantId = opentokInstantId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPurposeofVisit() {
        return PurposeofVisit;
    }

    public void setPurposeofVisit(String purposeofVisit) {
        PurposeofVisit = purposeofVisit;
    }

    public String getRecommendations() {
        return Recommendations;
    }

    public void setRecommendations(String recommendations) {
        Recommendations = recommendations;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result mutates this model.
     */
    public ArrayList<TreatmentModel> getTreatmentModels() {
        return treatmentModels;
    }

    public void setTreatmentModels(ArrayList<TreatmentModel> treatmentModels) {
        this.treatmentModels = treatmentModels;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getFollowupDate() {
        return FollowupDate;
    }

    public String getFollowupNotes() {
        return FollowupNotes;
    }

    public void setFollowupNotes(String followupNotes) {
        FollowupNotes = followupNotes;
    }

    public void setFollowupDate(String followupDate) {
        FollowupDate = followupDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLicenceNumber() {
        return LicenceNumber;
    }

    public void setLicenceNumber(String licenceNumber) {
        LicenceNumber = licenceNumber;
    }

    /**
     * Declared after its accessors; Java resolves fields anywhere in the class, so moving it
     * changes nothing.
     */
    String LicenceNumber;

    /**
     * Both lists start null rather than empty, so a caller iterating them must null-check first.
     * Serialization writes their elements, so InvestigationsModel and PrescriptionModel must be
     * serializable whenever these lists hold items.
     */
    ArrayList<InvestigationsModel> investigationsModelArrayList;
    ArrayList<PrescriptionModel> prescriptionModelArrayList;

    public ArrayList<InvestigationsModel> getInvestigationsModelArrayList() {
        return investigationsModelArrayList;
    }

    public void setInvestigationsModelArrayList(ArrayList<InvestigationsModel> investigationsModelArrayList) {
        this.investigationsModelArrayList = investigationsModelArrayList;
    }

    public ArrayList<PrescriptionModel> getPrescriptionModelArrayList() {
        return prescriptionModelArrayList;
    }

    public void setPrescriptionModelArrayList(ArrayList<PrescriptionModel> prescriptionModelArrayList) {
        this.prescriptionModelArrayList = prescriptionModelArrayList;
    }

    /**
     * Record and creator identifiers are kept as strings. CreatedBy, CreatedTypeId and
     * CreatedByName are set independently, so nothing keeps the name consistent with the id.
     */
    String PatientVisitHistoryId;
    String PatientRecordId;
    String CreatedBy;
    String CreatedTypeId;
    String CreatedByName;
    String VisitPurpose;
    String PatientFindings;
    String Diagnosis;
    /**
     * SignatureImage holds whatever String the caller supplies; the model does no encoding or
     * decoding of the image.
     */
    String SignatureImage;
    String Description;
    String CreatedDate;

    public String getPatientVisitHistoryId() {
        return PatientVisitHistoryId;
    }

    public void setPatientVisitHistoryId(String patientVisitHistoryId) {
        PatientVisitHistoryId = patientVisitHistoryId;
    }

    public String getPatientRecordId() {
        return PatientRecordId;
    }

    public void setPatientRecordId(String patientRecordId) {
        PatientRecordId = patientRecordId;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedTypeId() {
        return CreatedTypeId;
    }

    public void setCreatedTypeId(String createdTypeId) {
        CreatedTypeId = createdTypeId;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public String getVisitPurpose() {
        return VisitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        VisitPurpose = visitPurpose;
    }

    public String getPatientFindings() {
        return PatientFindings;
    }

    public void setPatientFindings(String patientFindings) {
        PatientFindings = patientFindings;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        Diagnosis = diagnosis;
    }

    public String getSignatureImage() {
        return SignatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        SignatureImage = signatureImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
