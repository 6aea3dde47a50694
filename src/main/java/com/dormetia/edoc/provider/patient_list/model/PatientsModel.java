/*
 * Holds one patient's details as plain strings, each read and written through a matching getter
 * and setter that neither checks nor converts the value. Any field stays null until its setter is
 * called, so callers must allow for null from every getter. Nothing here checks that a value such
 * as the date of birth or the age has any particular format.
 */
package com.dormetia.edoc.provider.patient_list.model;

public class PatientsModel {
    private String mPatientRecordID;
    private String mPatientFirstName;
    private String mPatientImage;
    private String mPatientRecordNumber;
    private String mPatientSecondName;
    private String mPatientDOB;
    /**
     * Gender, Mailid and Age differ from their setter parameters only by case, so their setters
     * can assign without "this." and still reach the field.
     */
    private String Gender;
    private String Mailid;
    private String Age;

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * onlineStatus has package-private access, unlike the private fields above, so code in this
     * package can set it directly without calling setOnlineStatus.
     */
    String onlineStatus;

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getmPatientRecordID() {
        return mPatientRecordID;
    }

    public void setmPatientRecordID(String mPatientRecordID) {
        this.mPatientRecordID = mPatientRecordID;
    }

    public String getmPatientFirstName() {
        return mPatientFirstName;
    }

    public void setmPatientFirstName(String mPatientFirstName) {
        this.mPatientFirstName = mPatientFirstName;
    }

    public String getmPatientImage() {
        return mPatientImage;
    }

    public void setmPatientImage(String mPatientImage) {
        this.mPatientImage = mPatientImage;
    }

    public String getmPatientRecordNumber() {
        return mPatientRecordNumber;
    }

    public void setmPatientRecordNumber(String mPatientRecordNumber) {
        this.mPatientRecordNumber = mPatientRecordNumber;
    }

    public String getmPatientSecondName() {
        return mPatientSecondName;
    }

    public void setmPatientSecondName(String mPatientSecondName) {
        this.mPatientSecondName = mPatientSecondName;
    }

    public String getmPatientDOB() {
        return mPatientDOB;
    }

    public void setmPatientDOB(String mPatientDOB) {
        this.mPatientDOB = mPatientDOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMailid() {
        return Mailid;
    }

    public void setMailid(String mailid) {
        Mailid = mailid;
    }
}
