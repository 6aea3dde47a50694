/*
 * Holds one help-conversation item. A public flag and message pair is set through the two-argument
 * constructor, alongside private create-time, message and comment fields and public doctor and
 * patient ids that also have accessors. It does not implement Serializable.
 */
package com.dormetia.edoc.models;

public class HelpModel {

    /**
     * Public and set only by the constructor or by direct assignment; it has no accessor and
     * defaults to false when the no-argument constructor is used.
     */
    public boolean left;
    /**
     * Separate from mMessage: setting one never changes the other, so code must read whichever
     * field was written.
     */
    public String message;
    private String mCreateTime;
    private String mMessage;
    private String mComment;

    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmComment() {
        return mComment;
    }

    public void setmComment(String mComment) {
        this.mComment = mComment;
    }
    /**
     * Leaves every String null and left false, so the values must be filled in afterwards.
     */
    public HelpModel() {
    }

    /**
     * Sets only left and message; mMessage, mComment, mCreateTime and the ids stay null.
     */
    public HelpModel(boolean left, String message) {
        super();
        this.left = left;
        this.message = message;
    }

    /**
     * Public fields that also have accessors, so direct writes and setter calls change the same
     * storage.
     */
    public String DoctorId;
    public String PatientId;

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }


}
