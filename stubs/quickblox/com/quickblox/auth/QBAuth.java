// Stand-in for the QuickBlox SDK (not the real SDK): opens sessions on the in-memory store.
package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;
import com.quickblox.users.model.QBUser;

public class QBAuth {
    /** An application session, with no user. */
    public static Performer<QBSession> createSession() {
        return new Performer<>(() -> {
            Store.openSession(null);
            return new QBSession(null);
        });
    }

    /** A session for the stored user with this login. */
    public static Performer<QBSession> createSession(QBUser user) {
        return new Performer<>(() -> new QBSession(Store.signIn(user).getId()));
    }
}
