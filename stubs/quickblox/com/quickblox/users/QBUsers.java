// Stand-in for the QuickBlox SDK (not the real SDK): sign-up, sign-in and look-ups on the in-memory users.
package com.quickblox.users;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Works on the in-memory Store instead of the real REST service. Sign-in matches only the login
 * and checks no password, unlike the real service, which rejects a wrong one. Every user it
 * answers is a copy with the password cleared, and paging reads page 1 as the first.
 */
public class QBUsers {
    /** Stores a new user under a new id; the login must be free. */
    public static Performer<QBUser> signUp(QBUser user) {
        return new Performer<>(() -> {
            if (user.getLogin() == null) {
                throw new QBResponseException("Login is required");
            }
            for (QBUser stored : Store.USERS.values()) {
                if (user.getLogin().equals(stored.getLogin())) {
                    throw new QBResponseException("Login has already been taken");
                }
            }
            QBUser stored = user.clone();
            stored.setId(Store.nextId());
            Store.USERS.put(stored.getId(), stored);
            return Store.copy(stored);
        });
    }

    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> Store.copy(Store.signIn(user)));
    }

    public static Performer<Void> signOut() {
        return new Performer<>(() -> {
            Store.me = null;
            Store.token = null;
            return null;
        });
    }

    public static Performer<QBUser> getUser(int id) {
        return new Performer<>(() -> Store.copy(stored(id)));
    }

    /** Replaces the stored user of the same id. */
    public static Performer<QBUser> updateUser(QBUser user) {
        return new Performer<>(() -> {
            QBUser old = stored(user.getId());
            QBUser updated = user.clone();
            Store.USERS.put(old.getId(), updated);
            return Store.copy(updated);
        });
    }

    public static Performer<ArrayList<QBUser>> getUsersByEmails(Collection<String> emails, QBPagedRequestBuilder builder) {
        return find(user -> emails.contains(user.getEmail()), builder);
    }

    public static Performer<ArrayList<QBUser>> getUsersByIDs(Collection<Integer> ids, QBPagedRequestBuilder builder) {
        return find(user -> ids.contains(user.getId()), builder);
    }

    private static QBUser stored(Integer id) throws QBResponseException {
        QBUser user = Store.USERS.get(id);
        if (user == null) {
            throw new QBResponseException("User not found: " + id);
        }
        return user;
    }

    private static Performer<ArrayList<QBUser>> find(Predicate<QBUser> match, QBPagedRequestBuilder builder) {
        return new Performer<>(() -> Store.USERS.values().stream().filter(match)
                .skip((long) (builder.page - 1) * builder.perPage).limit(builder.perPage)
                .map(Store::copy).collect(Collectors.toCollection(ArrayList::new)));
    }
}
