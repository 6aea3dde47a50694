// Stand-in for the QuickBlox SDK (not the real SDK): a file attached to a message.
package com.quickblox.chat.model;

public class QBAttachment {
    private final String type;
    private String id;

    public QBAttachment(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
