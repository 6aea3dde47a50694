// Stand-in for the QuickBlox SDK (not the real SDK): a dialog as seen by the session's user; sending stores and delivers within the process.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;
import com.quickblox.users.model.QBUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds a snapshot from the in-memory store, so name, last message and unread count stay fixed
 * once built. Unlike the real SDK, sending uses no chat-server connection. It checks the chat
 * login and membership, then stamps the message. It saves the message to the store's history when
 * asked, then posts it on the main looper to listeners that other occupants registered in this
 * process.
 */
public class QBChatDialog {
    private final String dialogId;
    private final String name;
    private final List<Integer> occupants;
    private final String lastMessage;
    private final Integer unreadMessageCount;

    public QBChatDialog(String dialogId, String name, List<Integer> occupants, String lastMessage, Integer unreadMessageCount) {
        this.dialogId = dialogId;
        this.name = name;
        this.occupants = occupants;
        this.lastMessage = lastMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getOccupants() {
        return occupants;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Sends as the logged-in chat user: saves the message in the history (if asked) and hands it, on the main
     * looper, to the listeners of the dialog's other occupants.
     */
    public void sendMessage(QBChatMessage message) throws QBResponseException {
        QBUser user = QBChatService.getInstance().getUser();
        if (user == null) {
            throw new QBResponseException("Chat is not logged in");
        }
        List<Integer> dialogOccupants = Store.DIALOGS.get(dialogId);
        Integer sender = user.getId();
        if (dialogOccupants == null || !dialogOccupants.contains(sender)) {
            throw new QBResponseException("Dialog not found: " + dialogId);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.setProperty("updated_at", format.format(new Date()));
        message.setSenderId(sender);
        message.getReadIds().add(sender);
        message.getDeliveredIds().add(sender);
        if (message.saveToHistory) {
            Store.HISTORY.get(dialogId).add(message);
        }
        for (Object[] entry : new ArrayList<>(Store.LISTENERS)) {
            Integer owner = (Integer) entry[0];
            QBChatDialogMessageListener listener = (QBChatDialogMessageListener) entry[1];
            if (owner != null && !owner.equals(sender) && dialogOccupants.contains(owner)
                    && (entry.length == 2 || dialogId.equals(entry[2]))) {
                if (!message.getDeliveredIds().contains(owner)) {
                    message.getDeliveredIds().add(owner);
                }
                Store.post(() -> listener.processMessage(dialogId, message, sender));
            }
        }
    }

    public void sendMessage(QBChatMessage message, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            sendMessage(message);
            return null;
        }).performAsync(callback);
    }

    /** Listens, for the session's user, to messages others send in this dialog. */
    public void addMessageListener(QBChatDialogMessageListener listener) {
        Store.LISTENERS.add(new Object[]{Store.me, listener, dialogId});
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        Store.LISTENERS.removeIf(entry -> entry[1] == listener);
    }
}
