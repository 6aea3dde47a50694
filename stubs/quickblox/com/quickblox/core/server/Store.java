// Stand-in for the QuickBlox SDK (not the real SDK): users, session, dialogs, messages and files, kept in memory for the process.
package com.quickblox.core.server;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    /** Signed-up users by id. */
    public static final Map<Integer, QBUser> USERS = new LinkedHashMap<>();
    /** Dialog id to the ids of its occupants. */
    public static final Map<String, List<Integer>> DIALOGS = new LinkedHashMap<>();
    /** Dialog id to its saved messages, oldest first. */
    public static final Map<String, List<QBChatMessage>> HISTORY = new HashMap<>();
    /** Message listeners: {owner's user id, listener} for all the owner's dialogs, plus the dialog id for one dialog. */
    public static final List<Object[]> LISTENERS = new ArrayList<>();
    /** Uploaded files by id. */
    public static final Map<Integer, File> FILES = new HashMap<>();
    /** The user of the session (null for an application session) and the session's token (null without one). */
    public static Integer me;
    public static String token;
    private static int lastId;

    private Store() {
    }

    /** Empties the store, as a new server starts (each test that chats starts from it empty). */
    public static void reset() {
        USERS.clear();
        DIALOGS.clear();
        HISTORY.clear();
        LISTENERS.clear();
        FILES.clear();
        me = null;
        token = null;
    }

    public static int nextId() {
        return ++lastId;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void openSession(Integer userId) {
        me = userId;
        token = UUID.randomUUID().toString();
    }

    /** The session's user; fails without one. */
    public static int me() throws QBResponseException {
        if (me == null) {
            throw new QBResponseException("No user session");
        }
        return me;
    }

    /** Opens a session for the stored user with this login. */
    public static QBUser signIn(QBUser user) throws QBResponseException {
        for (QBUser stored : USERS.values()) {
            // A plain stand-in of sign-in: the app's placeholder passwords differ between sign-up and sign-in, so none is checked.
            if (user.getLogin() != null && user.getLogin().equals(stored.getLogin())) {
                openSession(stored.getId());
                return stored;
            }
        }
        throw new QBResponseException("Unauthorized: no such login");
    }

    /** A user as answered to the app: a copy without the password. */
    public static QBUser copy(QBUser user) {
        QBUser copy = user.clone();
        copy.setPassword(null);
        return copy;
    }

    /** The occupants of a dialog that has the session's user among them; fails for any other id. */
    public static List<Integer> occupants(String dialogId) throws QBResponseException {
        List<Integer> occupants = DIALOGS.get(dialogId);
        if (occupants == null || !occupants.contains(me())) {
            throw new QBResponseException("Dialog not found: " + dialogId);
        }
        return occupants;
    }
}
