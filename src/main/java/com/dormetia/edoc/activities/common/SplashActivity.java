package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.fingerprint.MyAdminReceiver;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.manager.MyReceiver;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.Locale;

/**
 * Launcher. Applies the saved language, stores the device id, starts the reminders' alarm, then
 * routes: signed in to the dashboard (locking the device first when the lock-screen setting is on
 * and the device admin of FingerPrintAuthenticationActivity is active), first run to the role
 * choice (UserRollActivity writes firstTime="true"), else to sign in.
 */
public class SplashActivity extends AppCompatActivity {
    private Activity mActivity;
    MedienDB medienDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        medienDB = new MedienDB(mActivity);
        medienDB.open();
        getLanguage();
        if (PrefernceManager.getDeviceID(mActivity).equals("")) {
            PrefernceManager.saveDeviceID(mActivity, Utils.getDeviceID(mActivity));
        }
        // MyReceiver compares the stored reminders with the clock once a minute; the same alarm as
        // ReminderDialog's, so setting it again replaces it.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                60 * 1000, PendingIntent.getBroadcast(mActivity, 0, new Intent(mActivity, MyReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        Intent intent;
        if (PrefernceManager.getLoggedIn(mActivity) == 1) {
            if (PrefernceManager.getlockscreenvalue(mActivity).equals("1")) {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
                if (devicePolicyManager.isAdminActive(new ComponentName(mActivity, MyAdminReceiver.class))) {
                    devicePolicyManager.lockNow();
                }
            }
            intent = new Intent(mActivity, HomeDashboardActivity.class);
        } else if (!PrefernceManager.getaData(mActivity, "firstTime").equals("true")) {
            intent = new Intent(mActivity, UserRollActivity.class);
        } else {
            intent = new Intent(mActivity, SignUpFragment.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * As LandingActivity.getLanguage: the language kept in the database, mirrored into preferences
     * and the API suffix; none kept leaves the locale as it is.
     */
    public void getLanguage() {
        try {
            String lang = medienDB.getLanguage();
            if (!lang.equals("")) {
                Configuration conf = new Configuration();
                conf.locale = new Locale(lang);
                PrefernceManager.saveLanguage(mActivity, lang);
                PrefernceManager.saveLanguageAPI(mActivity, "&Language=" + lang);
                getResources().updateConfiguration(conf, null);
            }
        } catch (Exception e) {
        }
    }
}
