// Stand-in for the QuickBlox SDK (not the real SDK): dialogs and message history of the session's user, from the in-memory store.
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class QBRestChatService {
    /** The session user's dialogs, oldest first; dialogType is not used (every dialog is one-to-one). */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(Object dialogType, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            int me = Store.me();
            ArrayList<QBChatDialog> dialogs = new ArrayList<>();
            for (String dialogId : Store.DIALOGS.keySet()) {
                if (dialogs.size() < builder.limit && Store.DIALOGS.get(dialogId).contains(me)) {
                    dialogs.add(view(dialogId, me));
                }
            }
            return dialogs;
        });
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> {
            Store.occupants(dialogId);
            return view(dialogId, Store.me());
        });
    }

    /** Saves the dialog under a new id, with the session's user among its occupants. */
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> {
            int me = Store.me();
            List<Integer> occupants = new ArrayList<>(dialog.getOccupants());
            if (!occupants.contains(me)) {
                occupants.add(0, me);
            }
            String dialogId = "dialog" + Store.nextId();
            Store.DIALOGS.put(dialogId, occupants);
            Store.HISTORY.put(dialogId, new ArrayList<>());
            return view(dialogId, me);
        });
    }

    /** The dialog's history, ordered, skipped and limited as asked; marks all of it read by the session's user unless told not to. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBMessageGetBuilder builder) {
        return new Performer<>(() -> {
            Store.occupants(dialog.getDialogId());
            int me = Store.me();
            List<QBChatMessage> history = Store.HISTORY.get(dialog.getDialogId());
            List<QBChatMessage> ordered = new ArrayList<>(history);
            if (builder.newestFirst) {
                Collections.reverse(ordered);
            }
            ArrayList<QBChatMessage> messages = ordered.stream().skip(builder.skip).limit(builder.limit)
                    .collect(Collectors.toCollection(ArrayList::new));
            if (builder.markAsRead) {
                for (QBChatMessage message : history) {
                    if (!message.getReadIds().contains(me)) {
                        message.getReadIds().add(me);
                    }
                }
            }
            return messages;
        });
    }

    /** Unread messages of the session's user in the given dialogs (all of the user's dialogs for null). */
    public static Performer<Integer> getTotalUnreadMessagesCount(Set<String> dialogIds, Bundle params) {
        return new Performer<>(() -> {
            int me = Store.me();
            int count = 0;
            for (String dialogId : Store.DIALOGS.keySet()) {
                if (Store.DIALOGS.get(dialogId).contains(me) && (dialogIds == null || dialogIds.contains(dialogId))) {
                    count += unread(dialogId, me);
                }
            }
            return count;
        });
    }

    private static int unread(String dialogId, int me) {
        int count = 0;
        for (QBChatMessage message : Store.HISTORY.get(dialogId)) {
            if (!message.getReadIds().contains(me)) {
                count++;
            }
        }
        return count;
    }

    /** The dialog as the user sees it: named after the other occupant, with its last message and the user's unread count. */
    private static QBChatDialog view(String dialogId, int me) {
        List<Integer> occupants = Store.DIALOGS.get(dialogId);
        List<QBChatMessage> history = Store.HISTORY.get(dialogId);
        String name = null;
        for (Integer occupant : occupants) {
            QBUser user = Store.USERS.get(occupant);
            if (occupant != me && user != null) {
                name = user.getFullName() != null ? user.getFullName() : user.getLogin();
            }
        }
        String lastMessage = history.isEmpty() ? null : history.get(history.size() - 1).getBody();
        return new QBChatDialog(dialogId, name, new ArrayList<>(occupants), lastMessage, unread(dialogId, me));
    }
}
