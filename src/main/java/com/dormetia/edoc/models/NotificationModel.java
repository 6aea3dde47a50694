/*
 * A plain holder for one notification's fields, filled one setter at a time and read back through
 * the getters; it does no parsing, checking or conversion, so each value is exactly the string
 * last set, or null if never set.
 */
package com.dormetia.edoc.models;

/**
 * One notification (text alert or info graphic) as plain strings.
 */
public class NotificationModel {
    private String mNotificationId;
    private String mTitle;
    private String mMessage;
    /**
     * Image and video addresses are kept as text and not checked as URLs.
     */
    private String mImageUrl;
    private String mVideoUrl;
    /**
     * The creation date stays the raw string it was given; a screen that sorts or formats by date
     * has to parse it itself.
     */
    private String mCreatedDate;
    /**
     * The notification type and the push message type name are two separate strings; setting one
     * leaves the other unchanged.
     */
    private String mNotificationType;
    private String mPushMessageTypeName;
    private String mStatus;
    private String mTargetAudience;

    public String getmNotificationId() {
        return mNotificationId;
    }

    public void setmNotificationId(String mNotificationId) {
        this.mNotificationId = mNotificationId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getmCreatedDate() {
        return mCreatedDate;
    }

    public void setmCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getmNotificationType() {
        return mNotificationType;
    }

    public void setmNotificationType(String mNotificationType) {
        this.mNotificationType = mNotificationType;
    }

    public String getmPushMessageTypeName() {
        return mPushMessageTypeName;
    }

    public void setmPushMessageTypeName(String mPushMessageTypeName) {
        this.mPushMessageTypeName = mPushMessageTypeName;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setmTargetAudience(String mTargetAudience) {
        this.mTargetAudience = mTargetAudience;
    }
}
