package com.dormetia.edoc.activities.filter.stateFilter;

/**
 * Rows of the state filter: a state (Id, Name) and a doctor speciality (DoctorTagsInt, DoctorTagsString),
 * each with its selection ("true"/"false"). Gson writes them to the prefs under these field names.
 */
public class StateData {

    public static class StateModel {
        private String Id;
        private String Name;
        private String SelectStatus;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getSelectStatus() {
            return SelectStatus;
        }

        public void setSelectStatus(String selectStatus) {
            SelectStatus = selectStatus;
        }
    }

    public static class specialityModel {
        private String DoctorTagsInt;
        private String DoctorTagsString;
        private String SelectStatus;

        public void setDoctorTagsInt(String doctorTagsInt) {
            DoctorTagsInt = doctorTagsInt;
        }

        public String getDoctorTagsString() {
            return DoctorTagsString;
        }

        public void setDoctorTagsString(String doctorTagsString) {
            DoctorTagsString = doctorTagsString;
        }

        public String getSelectStatus() {
            return SelectStatus;
        }

        public void setSelectStatus(String selectStatus) {
            SelectStatus = selectStatus;
        }
    }
}
