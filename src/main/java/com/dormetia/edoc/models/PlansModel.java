/*
 * Adds a plan id, name and amount, all strings, to the inherited ParentModel state; the fields are
 * package-private, so same-package code can also set them without these unchecked accessors.
 */
package com.dormetia.edoc.models;

public class PlansModel extends ParentModel {

    String mPlanId, mPlanName, mPlanAmount;

    public String getmPlanId() {
        return mPlanId;
    }

    public void setmPlanId(String mPlanId) {
        this.mPlanId = mPlanId;
    }

    public String getmPlanName() {
        return mPlanName;
    }

    public void setmPlanName(String mPlanName) {
        this.mPlanName = mPlanName;
    }

    public String getmPlanAmount() {
        return mPlanAmount;
    }

    public void setmPlanAmount(String mPlanAmount) {
        this.mPlanAmount = mPlanAmount;
    }
}
