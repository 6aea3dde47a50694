/*
 * Shows an incoming video call screen over the lock screen, plays a looping ringtone and fills in
 * caller details from stored preferences. onCreate sets the window flags, starts the ringtone,
 * calls getIntentDatas to bind views and click handlers, then schedules a 60-second timeout. That
 * timeout finishes the screen unless accepting set callflag to "1". Accepting routes to
 * ProviderInstantCallActivity or SplashActivity depending on the "call" and "Patientcall"
 * preferences, then updates several preferences. When a family member id is stored, a network
 * lookup fills in and reveals that member's name.
 */
package com.dormetia.edoc.provider.ProviderFCMservices;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SplashActivity;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.videosessions.ProviderInstantCallActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderGCMvideo extends AppCompatActivity {
    RelativeLayout main_carrrier_gcm;
    private ImageView imgCall, imgCancel, imgLogo, backImg;
    private TextView txtDocname, family_txtDocName, practicename, cityvalue, price_head, gcm_tv_message, family_headName;
    /**
     * Created while the activity is constructed, so the timeout runnable runs on that same
     * thread's looper.
     */
    private Handler mHandler1 = new Handler();
    private String message, type;
    private Activity mActivity;
    MediaPlayer mp;
    /**
     * Stays "0" until the accept button is pressed; the timeout reads it to decide whether to
     * close.
     */
    String callflag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_gcmvideo);
        Window window = getWindow();
        // These three flags let the ringing screen appear over the keyguard and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mActivity = this;

        imgCall = (ImageView) findViewById(R.id.buttonOk);
        imgCancel = (ImageView) findViewById(R.id.buttonCancel);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        backImg = (ImageView) findViewById(R.id.backImg);
        txtDocname = (TextView) findViewById(R.id.txtDocName);
        practicename = (TextView) findViewById(R.id.practicename);
        price_head = (TextView) findViewById(R.id.price_head);
        cityvalue = (TextView) findViewById(R.id.cityvalue);
        family_txtDocName = (TextView) findViewById(R.id.family_txtDocName);
        family_headName = (TextView) findViewById(R.id.family_headName);
        main_carrrier_gcm = (RelativeLayout) findViewById(R.id.main_carrrier_gcm);
        LayoutTransition layoutTransition = main_carrrier_gcm.getLayoutTransition();
        // Enabling CHANGING animates the layout when the family name views become visible later.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        Utils.getLock(mActivity);

        // The history service starts only once a QBID other than "first_login" has been stored.
        if (!PrefernceManager.getaData(mActivity, "QBID").equals("first_login")) {
            Intent chatHistory = new Intent(this, Historyservice.class);
            startService(chatHistory);
        }

        mp = MediaPlayer.create(this, R.raw.apple_ring);
        // Looping keeps the tone playing until accept, decline or the timeout stops it.
        mp.setLooping(true);
        mp.start();

        // Must run after the views are found, because it writes text into them and attaches
        // listeners.
        getIntentDatas();

        // Stop ringing and close if the call is not answered within a minute
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Only an unanswered call is closed here; after accept, callflag is "1" and the
                // runnable does nothing.
                if (callflag.equals("0")) {
                    mp.stop();
                    mActivity.finish();
                }
            }
        }, 60000);

    }


    /**
     * Reads the message and type extras and fills the caller views from preferences, not from the
     * intent. It also starts the optional family lookup and wires the accept and decline buttons.
     */
    private void getIntentDatas() {
        message = getIntent().getStringExtra("message");
        type = getIntent().getStringExtra("type");
        txtDocname.setText(PrefernceManager.getaData(mActivity, "Docname"));
        practicename.setText((PrefernceManager.getaData(mActivity, "Practicename")));
        // For example, a stored PracticeFee of "40" is shown as "$ 40".
        price_head.setText("$" + " " + PrefernceManager.getaData(mActivity, "PracticeFee"));
        cityvalue.setText(PrefernceManager.getaData(mActivity, "Practicecity"));

        // A stored value of "0" means there is no family member, so no lookup is made.
        if (!PrefernceManager.getaData(mActivity, "FamilyMemberId").equals("0")) {
            geParentListAPI(PrefernceManager.getaData(mActivity, "provider_patient_id"),
                    PrefernceManager.getaData(mActivity, "FamilyMemberId"));
        }

        String url = PrefernceManager.getaData(mActivity, "Imageurl");

        Glide.with(mActivity).load(url)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).override(200, 200).centerCrop().dontAnimate().into(imgLogo);
        // The blurred background is applied only on API 17 and above; older devices keep the
        // default backImg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Utils.setImageBlur(mActivity, url, backImg, R.color.black);
        }

        // Declining stops the tone and closes without touching callflag; onDestroy then cancels
        // the pending timeout.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                mActivity.finish();
            }
        });

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first, so that the timeout cannot close the screen after the call is
                // accepted.
                callflag = "1";
                mp.stop();
                // "call" is checked before "Patientcall", and "value" records which branch ran: 1
                // or 2. Both branches reset "call" to "false".
                if (PrefernceManager.getaData(mActivity, "call").equals("true")) {
                    Intent intent = new Intent(mActivity, ProviderInstantCallActivity.class);
                    intent.putExtra("CallType", "Direct");
                    mActivity.startActivity(intent);
                    PrefernceManager.saveaData(mActivity, "call", "false");
                    PrefernceManager.saveaData(mActivity, "value", "1");
                    PrefernceManager.saveaData(mActivity, "videocall", "videocall");
                    PrefernceManager.saveaData(mActivity, "provider_patientGender", "no_data");
                    mActivity.finish();
                } else if (PrefernceManager.getaData(mActivity, "Patientcall").equals("true")) {
                    Intent intent = new Intent(mActivity, ProviderInstantCallActivity.class);
                    intent.putExtra("CallType", "Direct");
                    mActivity.startActivity(intent);
                    PrefernceManager.saveaData(mActivity, "call", "false");
                    PrefernceManager.saveaData(mActivity, "value", "2");
                    PrefernceManager.saveaData(mActivity, "videocall", "videocall");
                    PrefernceManager.saveaData(mActivity, "provider_patientGender", "no_data");
                    mActivity.finish();
                } else {
                    // When neither flag is "true", the app is reopened through SplashActivity
                    // instead of going straight to the call.
                    PrefernceManager.saveaData(mActivity, "call", "false");
                    mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
                    PrefernceManager.saveaData(mActivity, "videocall", "videocall");
                    PrefernceManager.saveaData(mActivity, "provider_patientGender", "no_data");
                    mActivity.finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dropping the pending timeout stops it from calling stop() on a player that is about to
        // be released.
        mHandler1.removeCallbacksAndMessages(null);
        if (mp != null) {
            // Releasing frees the player's resources, and the null check keeps a second onDestroy
            // pass from releasing twice.
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the family member list for the patient and looks for the entry whose PatientRecordId
     * equals familymemberiD. On a match, the name views are filled and made visible.
     */
    private void geParentListAPI(String patientId, final String familymemberiD) {
        String url = "https://api.telemed.example/api/Appointment/FamilyMemeberList?PatientId=" + patientId;
        InternetManager im = new InternetManager(url);
        im.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Index 0 is skipped, so an array with one or no entries shows nothing. With
                    // three entries, only indices 1 and 2 are checked.
                    if (jsonArray.length() > 1) {
                        for (int j = 1; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            // The comparison is by string, and each later match overwrites the
                            // name set by an earlier one.
                            if (jsonObject.optString("PatientRecordId").equals(familymemberiD)) {
                                family_txtDocName.setText(jsonObject.optString("FirstName") + " "
                                        + jsonObject.optString("LastName"));
                                family_headName.setVisibility(View.VISIBLE);
                                family_txtDocName.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String response) {

            }
        });
    }

}
