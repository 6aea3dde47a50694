// Stand-in for the QuickBlox SDK (not the real SDK): push channel.
package com.quickblox.messages.model;

public enum QBNotificationChannel {
    GCM
}
