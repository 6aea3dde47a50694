// Stand-in for the QuickBlox SDK (not the real SDK): a push subscription of this device.
package com.quickblox.messages.model;

public class QBSubscription {
    private final QBNotificationChannel channel;
    private String deviceUdid;
    private QBEnvironment environment;
    private String registrationId;

    public QBSubscription(QBNotificationChannel channel) {
        this.channel = channel;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }
}
