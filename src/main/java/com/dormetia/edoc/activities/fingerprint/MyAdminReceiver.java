package com.dormetia.edoc.activities.fingerprint;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin of the app. With it active, the lock-screen setting can lock the device
 * (DevicePolicyManager.lockNow). VerifyTrackCode and FingerPrintAuthenticationActivity turn it on or
 * off; logout (CustomDialogClass) removes it.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
