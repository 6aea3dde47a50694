/*
 * Holds one feed entry: who created it, the hospital name, business type, title, description,
 * creation date, banner image, status, like count, like status and an id. All of these sit in
 * mutable String fields behind plain accessors with no checks. It extends ParentModel and
 * implements Serializable.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class FeedListModel extends ParentModel implements Serializable {

    private String mCreatedBy;
    private String mHospitalName;

    private String mBusinessType;
    private String mTitle;

    private String mDescription;
    private String mCreatedDate;
    private String mBannerImage;
    private String mStatus;

    /**
     * The like count is text, not a number, so counting up or down means parsing and re-setting it
     * outside this class.
     */
    private String mFeedLikeCount;

    public String getmCreatedBy() {
        return mCreatedBy;
    }

    public void setmCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getmHospitalName() {
        return mHospitalName;
    }

    public void setmHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getmBusinessType() {
        return mBusinessType;
    }

    public void setmBusinessType(String mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmCreatedDate() {
        return mCreatedDate;
    }

    public void setmCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getmBannerImage() {
        return mBannerImage;
    }

    public void setmBannerImage(String mBannerImage) {
        this.mBannerImage = mBannerImage;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmFeedLikeCount() {
        return mFeedLikeCount;
    }

    public void setmFeedLikeCount(String mFeedLikeCount) {
        this.mFeedLikeCount = mFeedLikeCount;
    }

    /**
     * Reads mlikestatus, which is declared below; Java allows a method to use a field declared
     * later in the class, so the position changes nothing.
     */
    public String getmlikestatus() {
        return mlikestatus;
    }

    public void setmlikestatus(String mlikestatus) {
        this.mlikestatus = mlikestatus;
    }

    /**
     * Like the count, the like status is a String with no fixed set of values.
     */
    private String mlikestatus;
    /**
     * The entry's identifier, kept as text and null until setmId is called.
     */
    private String mId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
