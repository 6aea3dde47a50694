// Stand-in for the QuickBlox SDK (not the real SDK): a chat message.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only holds fields and neither sends nor saves anything; getReadIds hands out the live list,
 * which QBRestChatService adds to when it marks messages read.
 */
public class QBChatMessage {
    private String body;
    private Integer senderId;
    boolean saveToHistory;
    private final Map<String, Object> properties = new HashMap<>();
    private final List<Integer> readIds = new ArrayList<>();
    private final List<Integer> deliveredIds = new ArrayList<>();
    private final List<QBAttachment> attachments = new ArrayList<>();

    public QBChatMessage() {
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    /** Users who have read the message (the sender from the start), and users it reached. */
    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public Collection<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }
}
