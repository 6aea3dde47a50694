/*
 * A plain holder for one schedule row, four strings stored as given; it is not Serializable.
 */
package com.dormetia.edoc.models;

/**
 * One vaccination schedule row; the number of months is kept as text.
 */
public class VaccinationScheduleModel {
    private String mVaccinationTypeId;
    private String mStatus;
    private String mDescription;
    /**
     * The month count stays a string, such as "6", so code that works out a due date from it must
     * parse it; this class accepts any text.
     */
    private String mNumberOfMonths;

    public void setmVaccinationTypeId(String mVaccinationTypeId) {
        this.mVaccinationTypeId = mVaccinationTypeId;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmNumberOfMonths() {
        return mNumberOfMonths;
    }

    public void setmNumberOfMonths(String mNumberOfMonths) {
        this.mNumberOfMonths = mNumberOfMonths;
    }
}
