package com.dormetia.edoc.activities.quickblox.chatServices;

import java.util.Collection;

/**
 * One cached chat message of a dialog, as Historyservice and ChatPingFragment store it (Gson) under
 * the dialog id followed by "123ChatData".
 */
public class chatmodel {
    private String Chat;
    private String Chatid;
    private String Image;
    private String ReadStatus;
    private Collection<Integer> ReadIds;
    private Collection<Integer> DeliveredIds;

    public void setChat(String chat) {
        Chat = chat;
    }

    public void setChatid(String chatid) {
        Chatid = chatid;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    public void setReadIds(Collection<Integer> readIds) {
        ReadIds = readIds;
    }

    public void setDeliveredIds(Collection<Integer> deliveredIds) {
        DeliveredIds = deliveredIds;
    }
}
