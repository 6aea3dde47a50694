/*
 * Holds one medication entry as a mutable Serializable bean of nineteen String fields. They cover
 * the drug's name, form and strength, how much and when it is taken, a start and end date, general
 * instructions, a user id and a hospital name. Setters store values unchanged and getters return
 * them. Quantities, dates and the long-term marker therefore remain unparsed text, and every field
 * is null until set.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class MedicationModel implements Serializable {

    private String mID;
    private String mName;
    private String mIllness;
    private String mForm;
    private String mStrength;
    /**
     * Course, quantity and timing are independent texts. Nothing here ties mQuantity to
     * mQuantityForm or mStrength to mMedicineStrengthForm, so each pair must be set together
     * wherever both are used.
     */
    private String mTakingCourse;
    private String mQuantity;
    private String mWhen;
    private String mLongTerm;
    /**
     * Start and end dates are unvalidated Strings. Nothing here checks that the end follows the
     * start, or relates either date to mLongTerm.
     */
    private String mStartDate;
    private String mEndDate;
    private String mGeneralInstructions;
    private String mHospitalName;
    /**
     * The business type and category id are stored as given, with no link to any other field in
     * this class.
     */
    private String mBusinessType;
    private String mCategoryId;

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    /**
     * This field is declared after its own accessors. Java allows fields anywhere in the class
     * body, so the placement has no effect, and the field starts null like the others.
     */
    private String mImage;


    /**
     * These three fields sit apart from the group above but serialize the same way. Because no
     * serialVersionUID is declared, adding, removing or renaming any field changes the derived one
     * and breaks reading of earlier serialized data.
     */
    private String mUserId;
    private String mMedicineStrengthForm;
    private String mQuantityForm;
    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmIllness() {
        return mIllness;
    }

    public void setmIllness(String mIllness) {
        this.mIllness = mIllness;
    }

    public String getmForm() {
        return mForm;
    }

    public void setmForm(String mForm) {
        this.mForm = mForm;
    }

    public String getmStrength() {
        return mStrength;
    }

    public void setmStrength(String mStrength) {
        this.mStrength = mStrength;
    }

    public String getmTakingCourse() {
        return mTakingCourse;
    }

    public void setmTakingCourse(String mTakingCourse) {
        this.mTakingCourse = mTakingCourse;
    }

    public String getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getmWhen() {
        return mWhen;
    }

    public void setmWhen(String mWhen) {
        this.mWhen = mWhen;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public void setmStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    public String getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public String getmLongTerm() {
        return mLongTerm;
    }

    public void setmLongTerm(String mLongTerm) {
        this.mLongTerm = mLongTerm;
    }

    public String getmGeneralInstructions() {
        return mGeneralInstructions;
    }

    public void setmGeneralInstructions(String mGeneralInstructions) {
        this.mGeneralInstructions = mGeneralInstructions;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmMedicineStrengthForm() {
        return mMedicineStrengthForm;
    }

    public void setmMedicineStrengthForm(String mMedicineStrengthForm) {
        this.mMedicineStrengthForm = mMedicineStrengthForm;
    }

    public String getmQuantityForm() {
        return mQuantityForm;
    }

    public void setmQuantityForm(String mQuantityForm) {
        this.mQuantityForm = mQuantityForm;
    }
}
