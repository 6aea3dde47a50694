// Stand-in for the QuickBlox SDK (not the real SDK): keeps the settings it is given.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.SubscribePushStrategy;

public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();
    private Context context;
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private boolean enablePushNotification;
    private SubscribePushStrategy subscribePushStrategy;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores these; the real SDK sends the credentials to the QuickBlox server when it
     * creates a session.
     */
    public void init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context.getApplicationContext();
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setEnablePushNotification(boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public boolean isEnablePushNotification() {
        return enablePushNotification;
    }

    public void setSubscribePushStrategy(SubscribePushStrategy subscribePushStrategy) {
        this.subscribePushStrategy = subscribePushStrategy;
    }
}
