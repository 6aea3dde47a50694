/*
 * Stores one String per named health item, from conditions, allergies and vaccinations through
 * vital signs, body measurements and blood and urine results. Each value sits in its own mutable
 * field behind a plain getter/setter pair, and nothing converts, validates or relates the values.
 * Units, numeric format and emptiness are therefore whatever the caller stored, and an unset item
 * reads as null. It extends ParentModel and implements Serializable, so every field goes through
 * default Java serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, adding, removing or retyping any field changes the derived
 * one, so copies serialized before such a change will no longer deserialize.
 */
public class FeaturesModel extends ParentModel implements Serializable {
    /**
     * Free-text history items; each is one String, so a list of several conditions or allergies
     * must be packed into that single text by whoever sets it.
     */
    private String HealthConditions;
    private String Allergies;
    private String Vaccinations;
    private String Surgery;
    private String HealthRecords;
    /**
     * Vital-sign readings are kept as text, so a reading with more than one part, or a value with
     * its unit attached, is stored exactly as supplied.
     */
    private String BloodPressure;
    private String BloodSugar;
    private String OxygenLevel;
    private String Pulse;
    private String RespiratoryRates;
    private String Temperature;
    /**
     * Body measurements carry no separate unit field, so a value such as a height or weight has
     * meaning only if the unit is agreed on or included in the text.
     */
    private String Exercise;
    private String Height;
    private String Sleep;
    private String WaistMeasurement;
    private String Weight;
    /**
     * Blood and urine lab values, also plain Strings with no range check, so an empty or
     * out-of-range figure is kept as given.
     */
    private String Calcium;
    private String Phosphate;
    private String Bicarbonate;
    private String Chloride;
    private String Potassium;
    private String Sodium;
    private String HourUrineProtein;

    private String BloodUreaNitrogen;
    private String Creatinine;
    private String UPCRatio;
    private String Urea;

    private String UricAcidinblood;
    private String Cholesterol;
    private String Albumin;
    private String AlkalinePhosphatase;
    private String Bilirubin;
    private String GGT;
    private String SGOT;
    private String SGPT;
    private String TotalProtein;

    /**
     * The last two items follow the same pattern as the others, one String field with a plain
     * getter and setter.
     */
    private String PeakExpiratoryFlow;
    private String Thyroid;

    public String getHealthConditions() {
        return HealthConditions;
    }

    /**
     * Capitalized fields paired with lowercase parameters let the setters assign without this.,
     * because the two names differ in case; renaming a parameter to match its field would turn the
     * assignment into a self-assignment.
     */
    public void setHealthConditions(String healthConditions) {
        HealthConditions = healthConditions;
    }

    public String getAllergies() {
        return Allergies;
    }

    public void setAllergies(String allergies) {
        Allergies = allergies;
    }

    public String getVaccinations() {
        return Vaccinations;
    }

    public void setVaccinations(String vaccinations) {
        Vaccinations = vaccinations;
    }

    public String getSurgery() {
        return Surgery;
    }

    public void setSurgery(String surgery) {
        Surgery = surgery;
    }

    public String getHealthRecords() {
        return HealthRecords;
    }

    public void setHealthRecords(String healthRecords) {
        HealthRecords = healthRecords;
    }

    public String getBloodPressure() {
        return BloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        BloodPressure = bloodPressure;
    }

    public String getBloodSugar() {
        return BloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        BloodSugar = bloodSugar;
    }

    public String getOxygenLevel() {
        return OxygenLevel;
    }

    public void setOxygenLevel(String oxygenLevel) {
        OxygenLevel = oxygenLevel;
    }

    public String getPulse() {
        return Pulse;
    }

    public void setPulse(String pulse) {
        Pulse = pulse;
    }

    public String getRespiratoryRates() {
        return RespiratoryRates;
    }

    public void setRespiratoryRates(String respiratoryRates) {
        RespiratoryRates = respiratoryRates;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getExercise() {
        return Exercise;
    }

    public void setExercise(String exercise) {
        Exercise = exercise;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getSleep() {
        return Sleep;
    }

    public void setSleep(String sleep) {
        Sleep = sleep;
    }

    public String getWaistMeasurement() {
        return WaistMeasurement;
    }

    public void setWaistMeasurement(String waistMeasurement) {
        WaistMeasurement = waistMeasurement;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getCalcium() {
        return Calcium;
    }

    public void setCalcium(String calcium) {
        Calcium = calcium;
    }

    public String getPhosphate() {
        return Phosphate;
    }

    public void setPhosphate(String phosphate) {
        Phosphate = phosphate;
    }

    public String getBicarbonate() {
        return Bicarbonate;
    }

    public void setBicarbonate(String bicarbonate) {
        Bicarbonate = bicarbonate;
    }

    public String getChloride() {
        return Chloride;
    }

    public void setChloride(String chloride) {
        Chloride = chloride;
    }

    public String getPotassium() {
        return Potassium;
    }

    public void setPotassium(String potassium) {
        Potassium = potassium;
    }

    public String getSodium() {
        return Sodium;
    }

    public void setSodium(String sodium) {
        Sodium = sodium;
    }

    public String getHourUrineProtein() {
        return HourUrineProtein;
    }

    public void setHourUrineProtein(String hourUrineProtein) {
        HourUrineProtein = hourUrineProtein;
    }

    public String getBloodUreaNitrogen() {
        return BloodUreaNitrogen;
    }

    public void setBloodUreaNitrogen(String bloodUreaNitrogen) {
        BloodUreaNitrogen = bloodUreaNitrogen;
    }

    public String getCreatinine() {
        return Creatinine;
    }

    public void setCreatinine(String creatinine) {
        Creatinine = creatinine;
    }

    public String getUPCRatio() {
        return UPCRatio;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; without it the field
     * would stay null.
     */
    public void setUPCRatio(String UPCRatio) {
        this.UPCRatio = UPCRatio;
    }

    public String getUrea() {
        return Urea;
    }

    public void setUrea(String urea) {
        Urea = urea;
    }

    public String getUricAcidinblood() {
        return UricAcidinblood;
    }

    public void setUricAcidinblood(String uricAcidinblood) {
        UricAcidinblood = uricAcidinblood;
    }

    public String getCholesterol() {
        return Cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        Cholesterol = cholesterol;
    }

    public String getAlbumin() {
        return Albumin;
    }

    public void setAlbumin(String albumin) {
        Albumin = albumin;
    }

    public String getAlkalinePhosphatase() {
        return AlkalinePhosphatase;
    }

    public void setAlkalinePhosphatase(String alkalinePhosphatase) {
        AlkalinePhosphatase = alkalinePhosphatase;
    }

    public String getBilirubin() {
        return Bilirubin;
    }

    public void setBilirubin(String bilirubin) {
        Bilirubin = bilirubin;
    }

    public String getGGT() {
        return GGT;
    }

    /**
     * Same as setUPCRatio: the parameter shadows the field, so only the this. qualifier makes the
     * value reach GGT; setSGOT and setSGPT follow the same rule.
     */
    public void setGGT(String GGT) {
        this.GGT = GGT;
    }

    public String getSGOT() {
        return SGOT;
    }

    public void setSGOT(String SGOT) {
        this.SGOT = SGOT;
    }

    public String getSGPT() {
        return SGPT;
    }

    public void setSGPT(String SGPT) {
        this.SGPT = SGPT;
    }

    /**
     * Returns the stored text unchanged; as with every getter here, null means the item was never
     * set.
     */
    public String getTotalProtein() {
        return TotalProtein;
    }

    public void setTotalProtein(String totalProtein) {
        TotalProtein = totalProtein;
    }

    public String getPeakExpiratoryFlow() {
        return PeakExpiratoryFlow;
    }

    public void setPeakExpiratoryFlow(String peakExpiratoryFlow) {
        PeakExpiratoryFlow = peakExpiratoryFlow;
    }

    public String getThyroid() {
        return Thyroid;
    }

    public void setThyroid(String thyroid) {
        Thyroid = thyroid;
    }
}
