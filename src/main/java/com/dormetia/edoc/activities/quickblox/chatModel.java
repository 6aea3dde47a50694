/*
 * Serializable value object for one chat message, holding the sender id, text body and image file
 * id as strings for both chat adapters.
 */
package com.dormetia.edoc.activities.quickblox;

import java.io.Serializable;

public class chatModel implements Serializable {
    private String chatSenderid;
    private String chatBody;
    /**
     * Both adapters treat a null or empty value as a message without an image.
     */
    private String chatImage;

    public String getChatBody() {
        return chatBody;
    }

    public void setChatBody(String chatBody) {
        this.chatBody = chatBody;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }

    public String getChatSenderid() {
        return chatSenderid;
    }

    public void setChatSenderid(String chatSenderid) {
        this.chatSenderid = chatSenderid;
    }

}
