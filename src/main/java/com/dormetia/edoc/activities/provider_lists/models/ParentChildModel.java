/*
 * Plain serializable record for one patient entry, holding a first name, a record id and a
 * selection status string. childListAdapter highlights an entry only when its status is exactly
 * "1" and reads the first name for display.
 */
package com.dormetia.edoc.activities.provider_lists.models;

import java.io.Serializable;

public class ParentChildModel implements Serializable {

    public String FirstName;
    public String PatientRecordId;
    public String SelectedStatus;

    public String getSelectedStatus() {
        return SelectedStatus;
    }

    public void setSelectedStatus(String selectedStatus) {
        SelectedStatus = selectedStatus;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getPatientRecordId() {
        return PatientRecordId;
    }

    public void setPatientRecordId(String patientRecordId) {
        PatientRecordId = patientRecordId;
    }
}
