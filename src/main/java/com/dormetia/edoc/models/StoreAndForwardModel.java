/*
 * Collects one store-and-forward case as strings: the patient's name, email, phone and record id;
 * the complaint, description, comment and tests conducted; the business, hospital and doctor it
 * was sent to; and the fee, availability, creation time and id. It also carries a list of attached
 * image files. Accessors store and return values unchanged, and no field is validated or derived
 * from another.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreAndForwardModel extends ParentModel implements Serializable {

    /**
     * Package-access fields, reachable directly by classes in this package as well as through the
     * accessors.
     */
    String Fullname, Email, PhoneNumber, PatientRecordId, Comment, MedicalComplaint, Description, Business, Hospital;
    /**
     * Doctor and DoctorId are set separately, so nothing keeps the name in step with the id; Fees
     * and CreateTime stay as unparsed text.
     */
    String Doctor,DoctorId, CreateTime, Id, Fees,Availability,TestsConducted;
    /**
     * Serializing this model also writes this list, so each ImageFile in it must be serializable.
     * setmImage keeps the caller's list itself, not a copy.
     */
    private ArrayList<ImageFile> mImage;

    public String getTestsConducted() {
        return TestsConducted;
    }

    public void setTestsConducted(String testsConducted) {
        TestsConducted = testsConducted;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    /**
     * getId and setId override the supertype's pair and use this class's own Id field, so a value
     * stored by setId is the one getId returns here, whatever the supertype's versions would do.
     */
    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPatientRecordId() {
        return PatientRecordId;
    }

    public void setPatientRecordId(String patientRecordId) {
        PatientRecordId = patientRecordId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getMedicalComplaint() {
        return MedicalComplaint;
    }

    public void setMedicalComplaint(String medicalComplaint) {
        MedicalComplaint = medicalComplaint;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public ArrayList<ImageFile> getmImage() {
        return mImage;
    }

    public void setmImage(ArrayList<ImageFile> mImage) {
        this.mImage = mImage;
    }
}
