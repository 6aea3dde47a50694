/*
 * Holds one chat-list entry. ChatHistoryFragment.getModelValues fills it from JSON keys of
 * matching names, and the adapter reads it. Every field is a String, including counts, flags and
 * dates, so callers compare text rather than numbers.
 */
package com.dormetia.edoc.activities.OfflineChat.historylist.model;

/**
 * Fields are public and also have getters and setters. The adapter reads some fields directly,
 * such as ToUserId, so renaming a field affects those reads as well as the accessors.
 */
public class HistoryModel {
    public String FromUserId;
    public String FromUserType;
    public String FromUserName;
    public String ToUserImage;
    public String FromUserImage;
    /**
     * Sent to MainChatActivity as Sender_ID, with ToUserName and ToUserImage as Sender_Name and
     * Sender_Pic.
     */
    public String ToUserId;
    public String ToUserType;
    public String ToUserName;
    /**
     * Sent as Dialogue_Id when a row is tapped.
     */
    public String ChatDialogId;
    public String Message;
    public String MessageStatus;
    public String MessageType;
    /**
     * Kept as the raw response text, with no conversion to a boolean; the same holds for
     * IsDeleted.
     */
    public String IsRead;
    public String Date;
    /**
     * Filled from the JSON key Time, not Times.
     */
    public String Times;
    public String Attachment;
    /**
     * The spelling matches the JSON key AttachementType, which getModelValues reads.
     */
    public String AttachementType;
    public String IsDeleted;
    /**
     * Lowercase to match the JSON key chatlogid.
     */
    public String chatlogid;
    /**
     * Kept as text. The adapter hides the unread badge only for the exact string "0".
     */
    public String UnreadMsgCount;
    public String InstantStatus;
    public String InstantStatusDate;

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromUserType() {
        return FromUserType;
    }

    public void setFromUserType(String fromUserType) {
        FromUserType = fromUserType;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getToUserImage() {
        return ToUserImage;
    }

    public void setToUserImage(String toUserImage) {
        ToUserImage = toUserImage;
    }

    public String getFromUserImage() {
        return FromUserImage;
    }

    public void setFromUserImage(String fromUserImage) {
        FromUserImage = fromUserImage;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getToUserType() {
        return ToUserType;
    }

    public void setToUserType(String toUserType) {
        ToUserType = toUserType;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public String getChatDialogId() {
        return ChatDialogId;
    }

    public void setChatDialogId(String chatDialogId) {
        ChatDialogId = chatDialogId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageStatus() {
        return MessageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        MessageStatus = messageStatus;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        Times = times;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getAttachementType() {
        return AttachementType;
    }

    public void setAttachementType(String attachementType) {
        AttachementType = attachementType;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getChatlogid() {
        return chatlogid;
    }

    public void setChatlogid(String chatlogid) {
        this.chatlogid = chatlogid;
    }

    public String getUnreadMsgCount() {
        return UnreadMsgCount;
    }

    /**
     * Stores whatever text optString produced, which is an empty string when the key was missing.
     */
    public void setUnreadMsgCount(String unreadMsgCount) {
        UnreadMsgCount = unreadMsgCount;
    }

    public String getInstantStatus() {
        return InstantStatus;
    }

    public void setInstantStatus(String instantStatus) {
        InstantStatus = instantStatus;
    }

    public String getInstantStatusDate() {
        return InstantStatusDate;
    }

    /**
     * Stored exactly as received; no date parsing happens here.
     */
    public void setInstantStatusDate(String instantStatusDate) {
        InstantStatusDate = instantStatusDate;
    }

}
