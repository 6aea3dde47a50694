package com.dormetia.edoc.fcm;

import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormetia.edoc.gcm.HeadsUpNotificationService;
import com.dormetia.edoc.gcm.VideoGcmMeassage;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.ProviderFCMservices.ProviderGCMvideo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the pushes. It stores what a push carries of the call prefs the call screens read,
 * tells an open waiting room to refresh ("New_Waiting_Room"), and rings for a push with a
 * call_type: from Android 10 on, where an app in the background may not open a screen, through
 * HeadsUpNotificationService's call notification; before, on ProviderGCMvideo for a call to the
 * provider ("provider_call"), else on VideoGcmMeassage.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String[] CALL_PREFS = {"call", "appintcall", "test", "Patientcall", "ApptId", "Docname",
            "QualiDoc", "Imageurl", "PracticeDoc", "Practicename", "PracticeFee", "Practicecity", "FamilyMemberId", "provider_patient_id"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        for (String key : CALL_PREFS) {
            if (data.containsKey(key)) {
                PrefernceManager.saveaData(this, key, data.get(key));
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("New_Waiting_Room"));

        String callType = data.get("call_type");
        if (callType == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(this, HeadsUpNotificationService.class);
            intent.putExtra("call_type", callType);
            ContextCompat.startForegroundService(this, intent);
        } else {
            Intent intent = new Intent(this, callType.equals("provider_call") ? ProviderGCMvideo.class : VideoGcmMeassage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message", data.get("message"));
            intent.putExtra("type", data.get("type"));
            startActivity(intent);
        }
    }
}
