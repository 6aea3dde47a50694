package com.dormetia.edoc.activities.quickblox.chatHistory.Hmodels;

import java.io.Serializable;

/**
 * Serializable row of the cached chat list. Every field is a String, including Chatcount, which is
 * parsed as an int when a message arrives. Gson writes these field names as the JSON keys, and
 * getChatPref reads the same keys back, so renaming a field stops saved history from loading.
 */
public class ChatHistoryModel implements Serializable {
    private String ChatName;
    private String LastMessage;
    private String DialogueID;
    private String ReadStatus;
    private String photostatus;
    private String datesend;
    private String colors;
    private String Chatcount;
    private String ImgStatus;

    public String getImgStatus() {
        return ImgStatus;
    }

    public void setImgStatus(String imgStatus) {
        ImgStatus = imgStatus;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getDatesend() {
        return datesend;
    }

    public void setDatesend(String datesend) {
        this.datesend = datesend;
    }

    public String getPhotostatus() {
        return photostatus;
    }

    public void setPhotostatus(String photostatus) {
        this.photostatus = photostatus;
    }

    public String getChatcount() {
        return Chatcount;
    }

    public void setChatcount(String chatcount) {
        Chatcount = chatcount;
    }

    public String getChatName() {
        return ChatName;
    }

    public void setChatName(String chatName) {
        ChatName = chatName;
    }

    public String getLastMessage() {
        return LastMessage;
    }

    public void setLastMessage(String lastMessage) {
        LastMessage = lastMessage;
    }

    public String getDialogueID() {
        return DialogueID;
    }

    public void setDialogueID(String dialogueID) {
        DialogueID = dialogueID;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }
}
