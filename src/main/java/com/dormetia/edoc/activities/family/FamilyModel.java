/*
 * Holds one family member's details as strings, filled by getModelValues in the list activity from
 * the JSON keys that match each field name.
 */
package com.dormetia.edoc.activities.family;

import java.io.Serializable;

/**
 * Implementing Serializable lets whole instances be written with Java serialization, for example
 * as Intent extras. Every field is a String, so all of them serialize.
 */
public class FamilyModel implements Serializable {
    /**
     * The fields are public, so code can read or set them directly as well as through the
     * accessors; both routes use the same storage.
     */
    public String PatientRecordNumber;
    public String PatientRecordId;
    public String Gender;
    public String MobileNumber,DateOfBirth;
    public String HospitalId;
    public String Image;
    public String FirstName;
    public String LastName;

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getPatientRecordNumber() {
        return PatientRecordNumber;
    }

    public void setPatientRecordNumber(String patientRecordNumber) {
        PatientRecordNumber = patientRecordNumber;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }
    public String getPatientRecordId() {
        return PatientRecordId;
    }
    public void setPatientRecordId(String PatientRecordId) {
        this.PatientRecordId = PatientRecordId;
    }
    public String getHospitalId() {
        return HospitalId;
    }
    public void setHospitalId(String HospitalId) {
        this.HospitalId = HospitalId;
    }
    public String getFirstName() {
        return FirstName;
    }
    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }
    public String getLastName() {
        return LastName;
    }
    public void setLastName(String LastName) {
        this.LastName = LastName;
    }
    public String getRelation() {
        return relation;
    }
    public void setRelation(String relation) {
        this.relation = relation;
    }
    public String getImage() {
        return Image;
    }
    public void setImage(String Image) {
        this.Image = Image;
    }
    /**
     * Declared after the accessors and in lower case, unlike the other fields. getRelation and
     * setRelation use it, and getModelValues fills it from the Relation key.
     */
    public String relation;
}
