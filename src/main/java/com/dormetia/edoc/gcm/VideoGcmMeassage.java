/*
 * Shows a full-screen incoming-call screen that appears over the lock screen, plays a looping
 * ringtone and displays caller details read from preferences. Accept opens a call screen chosen by
 * the same preference flags the notification receiver uses, in the order "call", "appintcall",
 * "test". Decline, back and a one-minute timeout each reset the pending-call flags, stop the
 * ringtone and close the screen. callflag records that accept was tapped so the timeout leaves
 * state alone. onDestroy cancels the timeout and releases the player.
 */
package com.dormetia.edoc.gcm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.NotifictionDialogClass;
import com.dormetia.edoc.activities.livesession.FreeCallVideocallActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.fcm.VideoCallNotification;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

public class VideoGcmMeassage extends AppCompatActivity {
    private ImageView imgCall;
    private ImageView backImg, imgCancel,imgLogo;
    private TextView txtDocname,practicename;
    private String message;
    private String type;
    /**
     * Set to this in onCreate before getIntentDatas, whose preference reads and click handlers
     * depend on it.
     */
    private Activity mActivity;
    MediaPlayer mp;
    private Handler mHandler1 = new Handler();

   /**
    * Holds "0" while ringing and becomes "1" once accept is tapped; the timeout only acts on "0".
    */
   String callflag ="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_video);

        Window window = this.getWindow();
        // These flags let the window show over the keyguard and switch the screen on for the
        // incoming call.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mActivity = this;
        Utils.getLock(VideoGcmMeassage.this);

        imgCall=(ImageView)findViewById(R.id.buttonOk);
        imgCancel=(ImageView)findViewById(R.id.buttonCancel);
        imgLogo=(ImageView)findViewById(R.id.imgLogo);
        backImg=(ImageView)findViewById(R.id.backImg);
        txtDocname=(TextView)findViewById(R.id.txtDocName);
        practicename=(TextView)findViewById(R.id.practicename);

        /**
         * Start Chat Service
         */
        if (!(PrefernceManager.getaData(mActivity,"QBID").equals("first_login"))) {
            // The chat history service is started unless the "QBID" preference still holds
            // "first_login".
            startService(new Intent(this, Historyservice.class));
        }

        // Looping playback ends through mp.stop() in the accept, decline, back or timeout paths,
        // and the player is released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.apple_ring);
        mp.setLooping(true);
        mp.start();

        // getting intent data
        getIntentDatas();


        // Fires after 60000 ms, one minute, on the main thread. Its reset matches the decline
        // handler's, and it also cancels notification id 234 before finishing.
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(callflag.equals("0")) {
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

                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotifyMgr.cancel(234);
                    mp.stop();
                    mActivity.finish();
                }
            }
        }, 60000);
    }

    /**
     * Must run after the views are found and the player is created, because it fills the views and
     * its click handlers call mp.stop().
     */
    private void getIntentDatas() {
        message = getIntent().getStringExtra("message");
        type = getIntent().getStringExtra("type");
        // Uses the same "name qualification" format as the service's notification text for
        // non-provider calls.
        txtDocname.setText(PrefernceManager.getaData(mActivity, "Docname")+" "+PrefernceManager.getaData(mActivity, "QualiDoc"));
        practicename.setText(PrefernceManager.getaData(mActivity, "PracticeDoc"));
        Utils.setImageProfileNoProgress(mActivity, PrefernceManager.getaData(mActivity, "Imageurl"), imgLogo);

        // The blurred background is only applied on API 17 and later; older devices keep the plain
        // backImg.
        if (Build.VERSION.SDK_INT >= 17) {
            Utils.setImageBlur(mActivity, PrefernceManager.getaData(mActivity, "Imageurl"), backImg,R.color.black);
        }


        // Decline resets every pending-call flag, so neither this screen nor the notification
        // receiver can open a call from them later.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(234);
                mp.stop();
                mActivity.finish();
            }
        });

        if (PrefernceManager.getaData(mActivity, "call").equals("true")) {

        } else if (PrefernceManager.getaData(mActivity, "appintcall").equals("true")) {

        }else if (PrefernceManager.getaData(mActivity, "test").equals("true")) {

        }

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callflag is set first so the timeout, if it still runs, makes no changes after
                // an accept.
                callflag="1";
                mp.stop();

                // No NEW_TASK flag is needed here because the intent is started from an Activity
                // context. When no flag is "true", the final else just closes the screen.
                if (PrefernceManager.getaData(mActivity, "call").equals("true")) {
                    Intent intent = new Intent(mActivity, VideoCallNotification.class);
                    mActivity.startActivity(intent);
                    PrefernceManager.saveaData(mActivity, "call", "false");

                    PrefernceManager.saveaData(mActivity, "videodate", "");
                    PrefernceManager.saveaData(mActivity, "videocall", "");

                    PrefernceManager.saveaData(mActivity, "videodate1", "");
                    PrefernceManager.saveaData(mActivity, "videocall", "");
                    mActivity.finish();

                } else if (PrefernceManager.getaData(mActivity, "appintcall").equals("true")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mActivity, VideocallActivity.class);
                    intent.putExtra("ApptId", PrefernceManager.getaData(mActivity,"ApptId"));
                    intent.putExtra("ApptType","3");
                    intent.putExtras(bundle);

                    PrefernceManager.saveaData(mActivity, "appcalldate", "");
                    PrefernceManager.saveaData(mActivity, "appcall", "");
                    PrefernceManager.saveaData(mActivity, "appintcall", "false");
                    startActivity(intent);
                    mActivity.finish();

                }else if (PrefernceManager.getaData(mActivity, "test").equals("true")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mActivity, FreeCallVideocallActivity.class);
                    intent.putExtra("ApptId", PrefernceManager.getaData(mActivity,"ApptId"));
                    intent.putExtra("ApptType","3");
                    intent.putExtras(bundle);

                    PrefernceManager.saveaData(mActivity, "testcall", "");
                    PrefernceManager.saveaData(mActivity, "test", "");
                    PrefernceManager.saveaData(mActivity, "test", "false");
                    PrefernceManager.saveaData(mActivity, "testcall", "");
                    PrefernceManager.saveaData(mActivity, "testcalldate", "");
                    startActivity(intent);
                    mActivity.finish();

                }else {
                    mActivity.finish();
                }
                // finish() does not end the method, so notification 234 is cancelled after every
                // branch, including the one where no call opens.
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(234);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The ringtone stops before super finishes the activity. The flag resets after super still
        // run, because finishing takes effect after this method returns.
        mp.stop();
        super.onBackPressed();
PrefernceManager.saveaData(mActivity,"videodate","");
PrefernceManager.saveaData(mActivity,"videocall","");
PrefernceManager.saveaData(mActivity,"call","false");

PrefernceManager.saveaData(mActivity,"appcalldate","");
PrefernceManager.saveaData(mActivity,"appcall","");
PrefernceManager.saveaData(mActivity,"appintcall","false");

PrefernceManager.saveaData(mActivity,"testcall","");
PrefernceManager.saveaData(mActivity,"test","");
PrefernceManager.saveaData(mActivity,"test","false");
    }

    @Override
    protected void onDestroy() {
        // The timeout is removed before the player is released, so its mp.stop() never runs
        // against a released or null player.
        mHandler1.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }


    /**
     * Shows a NotifictionDialogClass with the given title and message that the user can dismiss.
     */
    private void showExitDialog(String title, String message) {
        NotifictionDialogClass ndc = new NotifictionDialogClass(mActivity, title, message);
        ndc.setCancelable(true);
        ndc.show();
    }

    /**
     * Turns off the keyguard through a KeyguardLock tagged "IN"; enableKeyguard below builds a
     * lock with the same tag to turn it back on.
     */
    private void disableKeyguard() {
        KeyguardManager mKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKL = mKM.newKeyguardLock("IN");
        mKL.disableKeyguard();
    }

    private void enableKeyguard() {
        KeyguardManager mKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKL = mKM.newKeyguardLock("IN");
        mKL.reenableKeyguard();
    }
}
