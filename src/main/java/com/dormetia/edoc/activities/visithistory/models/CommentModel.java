/*
 * Holds one comment record as strings: the comment text, the author's user id and name, the
 * current login user, the creation date, an active flag, a mapping id and the visit history id it
 * belongs to. Nothing is parsed or validated, so getters return exactly what the setters stored,
 * or null if a setter never ran.
 */
package com.dormetia.edoc.activities.visithistory.models;

import java.io.Serializable;

public class CommentModel implements Serializable{
    private String Comment;
    private String CurrentLoginUser;
    private String CreatedDate;
    /**
     * The active flag is a String, not a boolean, so callers must compare its text; this class
     * enforces no format.
     */
    private String IsActive;
    private String MappingId;
    private String PatientVisitHistoryId;
    private String UserID;
    private String UserName;

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    /**
     * The creation date is kept as text, so any parsing or ordering by date is left to callers.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPatientVisitHistoryId() {
        return PatientVisitHistoryId;
    }

    public void setPatientVisitHistoryId(String patientVisitHistoryId) {
        PatientVisitHistoryId = patientVisitHistoryId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCurrentLoginUser() {
        return CurrentLoginUser;
    }

    public void setCurrentLoginUser(String currentLoginUser) {
        CurrentLoginUser = currentLoginUser;
    }
}
