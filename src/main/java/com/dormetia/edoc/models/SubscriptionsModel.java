/*
 * Describes one subscription plan by its id, name, status, start and end dates, and its counts of
 * total, redeemed and pending offers, each kept as a string behind a plain getter and setter.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class SubscriptionsModel extends ParentModel implements Serializable {

    /**
     * Dates and counts stay as text with package access, so callers must parse them before
     * comparing or adding; no relation between TotalOffers, TotalRedeemed and TotalPending, and
     * none between StartDate and EndDate, is computed or checked here.
     */
    String PlanId, StartDate, EndDate, PlanName, PlanStatus, TotalOffers, TotalRedeemed, TotalPending;

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getPlanStatus() {
        return PlanStatus;
    }

    public void setPlanStatus(String planStatus) {
        PlanStatus = planStatus;
    }

    public String getTotalOffers() {
        return TotalOffers;
    }

    public void setTotalOffers(String totalOffers) {
        TotalOffers = totalOffers;
    }

    public String getTotalRedeemed() {
        return TotalRedeemed;
    }

    public void setTotalRedeemed(String totalRedeemed) {
        TotalRedeemed = totalRedeemed;
    }

    public String getTotalPending() {
        return TotalPending;
    }

    public void setTotalPending(String totalPending) {
        TotalPending = totalPending;
    }


}
