/*
 * Holds one waiting-room entry as twenty strings. WaitingRoomListActivity.getModelValues fills it
 * from one element of the waiting-list JSON array, calling one setter per key. That parser uses
 * optString, so a key missing from the JSON arrives here as an empty string, and a JSON null
 * arrives as the text null. A model built any other way keeps Java null in each field whose setter
 * never ran. The entry carries ids for the appointment, the instant appointment, the patient
 * record, the hospital and the doctor; names, emails and images for both the patient and the
 * doctor; the patient's age, state and gender; and several flags kept as text.
 */
package com.dormetia.edoc.activities.waitingRoom;

import java.io.Serializable;

public class WaitingModel implements Serializable {
    private String InstantAppointmentId;
    private String PatientName;
    /**
     * The appointment date is kept exactly as received and is never parsed, so sorting or
     * formatting it is the caller's job.
     */
    private String AppointmentDate;
    private String DoctorName;
    private String PatientRecordId;
    private String HospitalId;
    private String DoctorId;
    /**
     * This field is filled from the JSON key opentokInstantId, which is spelled the same way,
     * lowercase first letter included.
     */
    private String opentokInstantId;
    /**
     * Payment status and call type are free text, and this class checks neither against any set of
     * values.
     */
    private String PaymentStatus;
    private String CallType;
    private String AppointmentId;
    /**
     * Both flags are copied verbatim from the JSON keys showTxt and canshowConnect as strings, and
     * nothing in this class gives their values a meaning.
     */
    private String showTxt;
    private String canshowConnect;
    /**
     * These four fields are named in lowercase to match the lowercase JSON keys patientEmail,
     * docEmail, patientImage and docImage that getModelValues reads. The capitalised fields match
     * capitalised keys. Renaming a field does not change which key feeds it; only editing the
     * parser does.
     */
    private String patientEmail;
    private String docEmail;
    private String patientImage;
    private String docImage;
    /**
     * Age is a string, so no numeric range or type is enforced. An absent age from the server
     * shows up as an empty string.
     */
    private String PatientAge;
    private String PatientState;
    private String PatientGender;

    public String getPatientAge() {
        return PatientAge;
    }

    public void setPatientAge(String patientAge) {
        PatientAge = patientAge;
    }

    public String getPatientState() {
        return PatientState;
    }

    public void setPatientState(String patientState) {
        PatientState = patientState;
    }

    public String getPatientGender() {
        return PatientGender;
    }

    public void setPatientGender(String patientGender) {
        PatientGender = patientGender;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public void setPatientEmail(String patientEmail) {
        this.patientEmail = patientEmail;
    }

    public String getDocEmail() {
        return docEmail;
    }

    public void setDocEmail(String docEmail) {
        this.docEmail = docEmail;
    }

    public String getPatientImage() {
        return patientImage;
    }

    public void setPatientImage(String patientImage) {
        this.patientImage = patientImage;
    }

    public String getDocImage() {
        return docImage;
    }

    public void setDocImage(String docImage) {
        this.docImage = docImage;
    }

    public String getInstantAppointmentId() {
        return InstantAppointmentId;
    }

    public void setInstantAppointmentId(String instantAppointmentId) {
        InstantAppointmentId = instantAppointmentId;
    }

    public String getPatientRecordId() {
        return PatientRecordId;
    }

    public void setPatientRecordId(String patientRecordId) {
        PatientRecordId = patientRecordId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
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

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getOpentokInstantId() {
        return opentokInstantId;
    }

    public void setOpentokInstantId(String opentokInstantId) {
        this.opentokInstantId = opentokInstantId;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getCallType() {
        return CallType;
    }

    public void setCallType(String callType) {
        CallType = callType;
    }

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getShowTxt() {
        return showTxt;
    }

    public void setShowTxt(String showTxt) {
        this.showTxt = showTxt;
    }

    public String getCanshowConnect() {
        return canshowConnect;
    }

    public void setCanshowConnect(String canshowConnect) {
        this.canshowConnect = canshowConnect;
    }
}
