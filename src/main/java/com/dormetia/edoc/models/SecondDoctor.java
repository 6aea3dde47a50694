/*
 * Holds a doctor's identifier, name, image and fee alongside the hospital and business type the
 * doctor is listed under. All values are strings passed through getters and setters without
 * checks.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class SecondDoctor extends ParentModel  implements Serializable {
    /**
     * Fields have package access, so classes in this package can read and write them without the
     * accessors; Fees is text and is not parsed here.
     */
    String DoctorId,HospitalId,DoctorName,Fees,Image;
    /**
     * BusinessType and BusinessTypeId are stored independently; setting one does not update the
     * other, and the same holds for HospitalName and HospitalId.
     */
    String HospitalName,BusinessType,BusinessTypeId;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getBusinessTypeId() {
        return BusinessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        BusinessTypeId = businessTypeId;
    }


}
