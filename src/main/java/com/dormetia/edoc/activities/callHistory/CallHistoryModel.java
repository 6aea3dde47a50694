/*
 * Holds one call-history entry as a serializable bean: a flat set of text fields for the
 * appointment, the doctor and the patient, plus one nested VisitHistoryModel. Every member is a
 * plain getter or setter with no validation or conversion. Any value, including null, is stored
 * and returned as given, so callers must parse numeric, date or flag text themselves.
 */
package com.dormetia.edoc.activities.callHistory;

import com.dormetia.edoc.models.VisitHistoryModel;

import java.io.Serializable;

public class CallHistoryModel implements Serializable {

    /**
     * The private fields start as null until their setters run, and nothing in this class trims,
     * checks or converts them.
     */
    private String AppointmentId;
    private String PatientVisitId;
    private String OpenTokInstantId;
    private String AppointmentDate;
    private String StartTime;
    private String EndTime;
    private String AppointmentStatus;
    /**
     * Fee, Duration and the status fields are kept as text, so comparing or summing them needs
     * parsing at the call site; a blank or non-numeric value passes through unchanged.
     */
    private String Fee;
    private String DoctorId;
    private String DoctorName;
    private String PatientId;
    private String PatientName;
    private String PracticeGroup;
    private String Duration;
    private String Durationtest;
    private String ProviderPaymentStatus;
    private String DoctorImage;
    private String PatientImage;
    /**
     * IsMissedCall is a String rather than a boolean, so callers test its text content; null here
     * means it was never set.
     */
    private String IsMissedCall;
    private String CallCase;
    private String AppointmentType;
    /**
     * This field is package-private, so classes in this package can read it without the getter.
     * Serializing this object also writes this model, which then has to be Serializable itself,
     * unless it is null, or writeObject throws NotSerializableException.
     */
    VisitHistoryModel prescriptionModel;
    private String ShowCallback;
    private String onlinestatus;

    /**
     * charge is declared below its accessors, which Java allows for fields. Unlike the capitalized
     * fields it is lower-case, so its setter needs this. to tell the field from the parameter.
     */
    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    private String charge;

    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getShowCallback() {
        return ShowCallback;
    }

    /**
     * The field and parameter differ only in the case of their first letter, which is why no this.
     * is needed. Renaming the parameter to exactly ShowCallback would make this a self-assignment
     * that leaves the field null, and the same holds for every capitalized setter below.
     */
    public void setShowCallback(String showCallback) {
        ShowCallback = showCallback;
    }

    public VisitHistoryModel getPrescriptionModel() {
        return prescriptionModel;
    }

    public void setPrescriptionModel(VisitHistoryModel prescriptionModel) {
        this.prescriptionModel = prescriptionModel;
    }

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getPatientVisitId() {
        return PatientVisitId;
    }

    public void setPatientVisitId(String patientVisitId) {
        PatientVisitId = patientVisitId;
    }

    public String getOpenTokInstantId() {
        return OpenTokInstantId;
    }

    public void setOpenTokInstantId(String openTokInstantId) {
        OpenTokInstantId = openTokInstantId;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAppointmentStatus() {
        return AppointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        AppointmentStatus = appointmentStatus;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPracticeGroup() {
        return PracticeGroup;
    }

    public void setPracticeGroup(String practiceGroup) {
        PracticeGroup = practiceGroup;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDurationtest() {
        return Durationtest;
    }

    public void setDurationtest(String durationtest) {
        Durationtest = durationtest;
    }

    public String getProviderPaymentStatus() {
        return ProviderPaymentStatus;
    }

    public void setProviderPaymentStatus(String providerPaymentStatus) {
        ProviderPaymentStatus = providerPaymentStatus;
    }

    public String getDoctorImage() {
        return DoctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        DoctorImage = doctorImage;
    }

    public String getPatientImage() {
        return PatientImage;
    }

    public void setPatientImage(String patientImage) {
        PatientImage = patientImage;
    }

    public String getIsMissedCall() {
        return IsMissedCall;
    }

    public void setIsMissedCall(String isMissedCall) {
        IsMissedCall = isMissedCall;
    }

    public String getCallCase() {
        return CallCase;
    }

    public void setCallCase(String callCase) {
        CallCase = callCase;
    }

    public String getAppointmentType() {
        return AppointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        AppointmentType = appointmentType;
    }
}
