// Stand-in for the QuickBlox SDK (not the real SDK): ends this device's push subscription.
package com.quickblox.messages.services;

import android.content.Context;

import com.quickblox.core.server.Store;

public class SubscribeService {
    public static void unSubscribeFromPushes(Context context) {
        Store.post(() -> QBPushManager.getInstance().setSubscribed(false));
    }
}
