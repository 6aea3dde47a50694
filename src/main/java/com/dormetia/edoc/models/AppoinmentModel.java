/*
 * Describes one appointment as a flat set of strings. It records who is involved (patient record,
 * doctor, department, hospital, patient name and email) and when (date, day id, start and end
 * time, duration). It also records payment (order, payment id, type, status, amount, currency,
 * claim status, payment time), place (address, phone, coordinates), call flags and status text.
 * Nothing is parsed or checked: each setter stores its argument and each getter returns it, null
 * until set. A linked VisitHistoryModel can be attached and is serialized along with the
 * appointment.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class AppoinmentModel extends ParentModel implements Serializable{

    /**
     * Fields with the "m" prefix are grouped here; the unprefixed ones (ConsultationType,
     * onlinestatus, PatientName and others) are declared next to their accessors further down.
     */
    private String mPatientRecordId;
    private String mHospitalName;
    /**
     * Department has an id plus two name-like fields, and doctor has an id plus mDoctor; all are
     * independent, so a caller that changes one must update the matching ones itself.
     */
    private String mDepartmentId;
    private String mDoctor;
    private String mStatus;
    private String mDepartment;
    private String mAppointmentStatus;
    private String mDepartmentName;
    private String mType;
    private String mDoctorId;
    /**
     * Date and time parts are separate strings; a start-to-end span or a comparison with the
     * current time needs the caller to parse and combine mAppointmentDate, mStartTime and
     * mEndTime.
     */
    private String mDayId;
    private String mStartTime;
    private String mEndTime;
    private String mAppointmentDate;
    private String mReason;
    private String mCountryName;
    private String mOrderId;
    private String mPaymentType;
    private String mClaimStatus;
    private String mPaymentDateTime;
    private String mPaymentStatus;
    private String mPaymentId;
    /**
     * Amount is text, e.g. "250.00", so arithmetic needs parsing first; nothing in this class ties
     * it to mCurrency.
     */
    private String mAmount;
    private String mDuration;
    /**
     * These flags are strings rather than booleans, so a check needs string comparison and must
     * also handle null, which a primitive boolean could not hold.
     */
    private String mIsfreecall;
    private String mIsTestcall;
    /**
     * Coordinates are text and must be parsed before any map or distance use; either may be null
     * independently of the other.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * This field and DoctorImage further down have separate accessors; setting one leaves the
     * other untouched.
     */
    private String mDocImage;
    private String mCurrency;
    private String mPhoneNumber;
    private String mAddress;
     /**
      * Package-private, so same-package code can reach it directly as well as through the
      * accessors. If the referenced object is not serializable, serializing an appointment with
      * this field set throws NotSerializableException.
      */
     VisitHistoryModel prescriptionModel;

    public String getConsultationType() {
        return ConsultationType;
    }

    public void setConsultationType(String consultationType) {
        ConsultationType = consultationType;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, so the getter
     * above still reads it.
     */
    private String ConsultationType;

    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    private String onlinestatus;

    public String getPatientName() {

        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    private String PatientName;

    public String getConnectPatientName() {
        return ConnectPatientName;
    }

    public void setConnectPatientName(String connectPatientName) {
        ConnectPatientName = connectPatientName;
    }

    /**
     * Independent of PatientName; nothing copies one into the other, so each must be set on its
     * own.
     */
    private String ConnectPatientName;

    public String getPatientEmail() {
        return PatientEmail;
    }

    public void setPatientEmail(String patientEmail) {
        PatientEmail = patientEmail;
    }

    private String PatientEmail;

    public String getDoctorImage() {
        return DoctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        DoctorImage = doctorImage;
    }

    private String DoctorImage;

    /**
     * Returns the stored reference, so changes made through it affect the model held by this
     * appointment.
     */
    public VisitHistoryModel getPrescriptionModel() {
        return prescriptionModel;
    }

    public void setPrescriptionModel(VisitHistoryModel prescriptionModel) {
        this.prescriptionModel = prescriptionModel;
    }

    public String getmClaimStatus() {
        return mClaimStatus;
    }

    public void setmClaimStatus(String mClaimStatus) {
        this.mClaimStatus = mClaimStatus;
    }

    public String getmPaymentType() {
        return mPaymentType;
    }

    public void setmPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmDocImage() {
        return mDocImage;
    }

    public void setmDocImage(String mDocImage) {
        this.mDocImage = mDocImage;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmIsTestcall() {
        return mIsTestcall;
    }

    public void setmIsTestcall(String mIsTestcall) {
        this.mIsTestcall = mIsTestcall;
    }

    public String getmIsfreecall() {
        return mIsfreecall;
    }

    public void setmIsfreecall(String mIsfreecall) {
        this.mIsfreecall = mIsfreecall;
    }

    public String getmDuration() {
        return mDuration;
    }

    public void setmDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getmPaymentId() {
        return mPaymentId;
    }

    public void setmPaymentId(String mPaymentId) {
        this.mPaymentId = mPaymentId;
    }

    public String getmPaymentStatus() {
        return mPaymentStatus;
    }

    public void setmPaymentStatus(String mPaymentStatus) {
        this.mPaymentStatus = mPaymentStatus;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getmPaymentDateTime() {
        return mPaymentDateTime;
    }

    public void setmPaymentDateTime(String mPaymentDateTime) {
        this.mPaymentDateTime = mPaymentDateTime;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmPatientRecordId() {
        return mPatientRecordId;
    }

    public void setmPatientRecordId(String mPatientRecordId) {
        this.mPatientRecordId = mPatientRecordId;
    }

    public String getmDepartmentId() {
        return mDepartmentId;
    }

    public void setmDepartmentId(String mDepartmentId) {
        this.mDepartmentId = mDepartmentId;
    }

    public String getmDoctor() {
        return mDoctor;
    }

    public void setmDoctor(String mDoctor) {
        this.mDoctor = mDoctor;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmDepartment() {
        return mDepartment;
    }

    public void setmDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public String getmAppointmentStatus() {
        return mAppointmentStatus;
    }

    public void setmAppointmentStatus(String mAppointmentStatus) {
        this.mAppointmentStatus = mAppointmentStatus;
    }

    public String getmDepartmentName() {
        return mDepartmentName;
    }

    public void setmDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getmDayId() {
        return mDayId;
    }

    public void setmDayId(String mDayId) {
        this.mDayId = mDayId;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmAppointmentDate() {
        return mAppointmentDate;
    }

    public void setmAppointmentDate(String mAppointmentDate) {
        this.mAppointmentDate = mAppointmentDate;
    }

    public String getmReason() {
        return mReason;
    }

    public void setmReason(String mReason) {
        this.mReason = mReason;
    }
}
