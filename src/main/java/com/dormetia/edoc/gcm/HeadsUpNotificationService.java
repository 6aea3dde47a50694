/*
 * Runs the ringing side of an incoming call as a foreground service that posts a high-priority
 * call notification with Receive and Cancel actions. onCreate schedules a one-minute timeout, and
 * onStartCommand builds the caller name from preferences. It then wraps two broadcasts to
 * HeadsUpNotificationActionReceiver in PendingIntents, makes sure the channel exists, and calls
 * startForeground. The service stops when the receiver handles a tap or when the timeout fires;
 * onDestroy drops the pending timeout so it cannot run after the service has stopped. On timeout
 * it clears the preference flags that the receiver and VideoGcmMeassage read to choose a call
 * screen.
 */
package com.dormetia.edoc.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.Objects;

public class HeadsUpNotificationService extends Service {
    /**
     * The same id is used for the channel in createChannel and for the builder. On API 26 and
     * later, the notification takes its importance and sound from this channel.
     */
    private String CHANNEL_ID = "VoipChannel";
    private String CHANNEL_NAME = "Voip Channel";
    /**
     * calltype is a field, so a start with no extras reuses the value from the previous start, or
     * null on the first one.
     */
    String caller_Name,calltype;
    Context mActivity;

    /**
     * Created during field initialisation, so it posts to the main thread's looper.
     */
    private Handler mHandler1 = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        mHandler1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mActivity = HeadsUpNotificationService.this;

        // Timeout: after 60000 ms (one minute) every pending-call flag is cleared and the service
        // stops itself. onDestroy removes this callback, so it only runs while this service is
        // still alive.
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                PrefernceManager.saveaData(mActivity, "videodate", "");
                PrefernceManager.saveaData(mActivity, "videocall", "");
                PrefernceManager.saveaData(mActivity, "call", "false");
                PrefernceManager.saveaData(mActivity, "appcalldate", "");
                PrefernceManager.saveaData(mActivity, "appcall", "");
                PrefernceManager.saveaData(mActivity, "appintcall", "false");

                PrefernceManager.saveaData(mActivity, "testcall", "");
                PrefernceManager.saveaData(mActivity, "test", "");
                PrefernceManager.saveaData(mActivity, "test", "false");

                PrefernceManager.saveaData(mActivity, "videodate1", "");
                PrefernceManager.saveaData(mActivity, "videocall", "");
                PrefernceManager.saveaData(mActivity, "testcall", "");
                PrefernceManager.saveaData(mActivity, "testcalldate", "");

                // Dialogs are collapsed before the service stops itself, in the same order the
                // receiver uses.
                Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                mActivity.sendBroadcast(intent);
                mActivity.stopService(new Intent(mActivity, HeadsUpNotificationService.class));
            }
        }, 60000);


    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            calltype = intent.getStringExtra("call_type");
        }

        // Provider calls show only "Docname". Other calls show "Docname" and "QualiDoc" joined by
        // one space, so "A" and "B" become "A B".
        if ("provider_call".equals(calltype)) {
            caller_Name = PrefernceManager.getaData(mActivity, "Docname");
        } else {
            caller_Name = PrefernceManager.getaData(mActivity, "Docname") +" "+ PrefernceManager.getaData(mActivity, "QualiDoc");
        }

        try {

            // Creating Receive and Cancel Calls Action intents

            Intent receive = new Intent(mActivity, HeadsUpNotificationActionReceiver.class);
            // These extras are read by the receiver's onReceive. The distinct actions set below
            // keep the two intents from matching each other.
            receive.putExtra("CALL_RESPONSE_ACTION_KEY", "CALL_RECEIVE_ACTION");
            receive.putExtra("call_type",calltype);
            receive.setAction("RECEIVE_CALL");
            Intent cancel = new Intent(mActivity, HeadsUpNotificationActionReceiver.class);
            cancel.putExtra("CALL_RESPONSE_ACTION_KEY", "CALL_CANCEL_ACTION");
            cancel.putExtra("call_type",calltype);
            cancel.setAction("CANCEL_CALL");

            PendingIntent pReceiveCall = null;
            PendingIntent pCancelCall = null;

            // Different request codes, 1200 and 1201, keep the two PendingIntents apart.
            // FLAG_UPDATE_CURRENT lets a later start replace the call_type extra of an existing
            // one.
            pReceiveCall = PendingIntent.getBroadcast(mActivity, 1200, receive, PendingIntent.FLAG_UPDATE_CURRENT);
            pCancelCall = PendingIntent.getBroadcast(mActivity, 1201, cancel, PendingIntent.FLAG_UPDATE_CURRENT);

            // On API 26 and later, the channel must exist before startForeground posts the
            // notification.
            createChannel();

            NotificationCompat.Builder builder = null;
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentText(caller_Name)
                    .setContentTitle("Call from")
                    .setSmallIcon(R.drawable.callnew)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .addAction(R.drawable.acceptcall, "Receive Call", pReceiveCall)
                    .addAction(R.drawable.declinetcall, "Cancel call", pCancelCall)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    .setFullScreenIntent(pReceiveCall, true);

            Notification notification = null;
            if (builder != null) {
                notification = builder.build();
                // This sound field overrides the builder's ringtone. It only takes effect below
                // API 26, where channels do not control sound.
                notification.sound = Uri.parse("android.resource://" + mActivity.getPackageName() + "/2131689472");
            }


            // Promotes the service to the foreground under notification id 120. If anything above
            // throws, the catch only logs it, and the service keeps running until the timeout
            // stops it.
            startForeground(120, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY lets the system restart the service after it is killed. On such a restart
        // calltype keeps its field value, because the intent carries no extras.
        return START_STICKY;
    }

    /**
     * Does nothing below API 26. The channel's sound is attached with call-like audio attributes:
     * ring stream, voice-communication usage.
     */
    public void createChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Call Notifications");
            Uri unSound = Uri.parse("android.resource://" + mActivity.getPackageName() + "/2131689472");
            AudioAttributes audioAttr = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build();
            notificationChannel.setSound(unSound, audioAttr);
            NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(NOTIFICATION_SERVICE);
            // If no NotificationManager is returned, this throws, and the catch in onStartCommand
            // handles the exception.
            Objects.requireNonNull(notificationManager).createNotificationChannel(notificationChannel);
        }

    }

}
