package com.dormetia.edoc.alarm_schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dormetia.edoc.manager.Utils;

/**
 * Fires ten minutes before a booked appointment (the screens that book set the alarm) and posts
 * the appointment reminder. The extras are "appointment_time" (as "MM-dd-yyyy h:mm a") and
 * "appointment_id".
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appointmentTime = intent.getStringExtra("appointment_time");
        Log.e("AlarmReceiver", "appointment " + intent.getStringExtra("appointment_id") + " at " + appointmentTime);
        Utils.generateNotification(context, "You have an appointment at " + appointmentTime, "appointment");
    }
}
