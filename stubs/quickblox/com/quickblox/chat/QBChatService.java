// Stand-in for the QuickBlox SDK (not the real SDK): the chat login of this process and its incoming-message listeners.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;
import com.quickblox.users.model.QBUser;

public class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    private final IncomingMessagesManager incomingMessagesManager = new IncomingMessagesManager();
    private QBUser user;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    /** Logs in the stored user of this id. */
    public void login(QBUser user, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            QBUser stored = Store.USERS.get(user.getId());
            // A plain stand-in of sign-in: no password or token is checked.
            if (stored == null) {
                throw new QBResponseException("Unauthorized: chat login failed");
            }
            this.user = Store.copy(stored);
            return null;
        }).performAsync(callback);
    }

    public void logout(QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            user = null;
            return null;
        }).performAsync(callback);
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public void destroy() {
        user = null;
    }

    /** The logged-in chat user, or null. */
    public QBUser getUser() {
        return user;
    }

    public IncomingMessagesManager getIncomingMessagesManager() {
        return incomingMessagesManager;
    }

    public static class IncomingMessagesManager {
        /** Listens, for the session's user, to messages others send in any of that user's dialogs. */
        public void addDialogMessageListener(QBChatDialogMessageListener listener) {
            Store.LISTENERS.add(new Object[]{Store.me, listener});
        }

        public void removeDialogMessageListrener(QBChatDialogMessageListener listener) {
            Store.LISTENERS.removeIf(entry -> entry[1] == listener);
        }
    }
}
