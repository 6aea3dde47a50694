// Stand-in for the QuickBlox SDK (not the real SDK): records a push subscription.
package com.quickblox.messages;

import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.messages.services.QBPushManager;

import java.util.ArrayList;

public class QBPushNotifications {
    public static Performer<ArrayList<QBSubscription>> createSubscription(QBSubscription subscription) {
        return new Performer<>(() -> {
            QBPushManager.getInstance().setSubscribed(true);
            ArrayList<QBSubscription> subscriptions = new ArrayList<>();
            subscriptions.add(subscription);
            return subscriptions;
        });
    }
}
