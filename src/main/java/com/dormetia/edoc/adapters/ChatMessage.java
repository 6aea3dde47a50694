package com.dormetia.edoc.adapters;

/**
 * One bubble of the symptom checker's chat (MessageAdapter): its text, and whether it sits on the
 * user's side.
 */
public class ChatMessage {
    private String content;
    private boolean isMine;

    public ChatMessage(String content, boolean isMine) {
        this.content = content;
        this.isMine = isMine;
    }

    public String getContent() {
        return content;
    }

    public boolean isMine() {
        return isMine;
    }
}
