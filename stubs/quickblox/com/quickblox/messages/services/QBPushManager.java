// Stand-in for the QuickBlox SDK (not the real SDK): whether this device is subscribed to pushes, and who hears of changes.
package com.quickblox.messages.services;

import java.util.ArrayList;
import java.util.List;

public class QBPushManager {
    public interface QBSubscribeListener {
        void onSubscriptionCreated();

        void onSubscriptionError(Exception e, int resultCode);

        void onSubscriptionDeleted(boolean success);
    }

    private static final QBPushManager INSTANCE = new QBPushManager();
    private final List<QBSubscribeListener> listeners = new ArrayList<>();
    private boolean subscribed;

    public static QBPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isSubscribedToPushes() {
        return subscribed;
    }

    public void addListener(QBSubscribeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(QBSubscribeListener listener) {
        listeners.remove(listener);
    }

    /** Records a created (true) or deleted (false) subscription and tells the listeners. */
    public void setSubscribed(boolean subscribed) {
        boolean wasSubscribed = this.subscribed;
        this.subscribed = subscribed;
        for (QBSubscribeListener listener : new ArrayList<>(listeners)) {
            if (subscribed) {
                listener.onSubscriptionCreated();
            } else if (wasSubscribed) {
                listener.onSubscriptionDeleted(true);
            }
        }
    }
}
