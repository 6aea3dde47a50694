/*
 * Handles taps on the Receive and Cancel buttons of the incoming-call notification that
 * HeadsUpNotificationService posts. onReceive reads the two extras the service put on each
 * button's intent and passes them to performClickAction. It then collapses system dialogs and
 * stops the service, which removes the ringing notification whichever button was pressed. For a
 * receive tap, preference flags saved elsewhere choose the call screen to open, and the chosen
 * branch writes its flags back so the same pending call is not picked again.
 */
package com.dormetia.edoc.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormetia.edoc.activities.livesession.FreeCallVideocallActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.fcm.VideoCallNotification;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.videosessions.ProviderInstantCallActivity;

public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras is ignored entirely; in that case the service is not stopped
        // here and keeps ringing until its own one-minute timeout.
        if (intent != null && intent.getExtras() != null) {
          // Receive Call
            String action = intent.getStringExtra("CALL_RESPONSE_ACTION_KEY");
            String call_type = intent.getStringExtra("call_type");
            // A missing action key skips opening any screen, but the dismissal steps below still
            // run.
            if (action != null) {
                performClickAction(context, action,call_type);
            }
            // This runs after the call screen has been started, so collapsing the notification
            // shade leaves that screen in view.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // Stop Service
            context.stopService(new Intent(context, HeadsUpNotificationService.class));
        }
    }
    /**
     * Receive actions open one screen at most, picked by the first preference flag that reads
     * "true". Any other action string is treated as cancel.
     */
    private void performClickAction(Context context, String action,String calltype) {

        // Checking whether current action is call receive action or call cancel action
        if (action.equals("CALL_RECEIVE_ACTION")) {

            // The literal is compared first, so a null call type falls through to the patient-side
            // branch rather than throwing.
            if ("provider_call".equals(calltype)) {
                // "call" is tested before "Patientcall", so if both are "true" only this branch
                // runs. If neither is "true", nothing is opened.
                if ((PrefernceManager.getaData(context, "call").equals("true"))) {
                    Intent intent = new Intent(context, ProviderInstantCallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is required because a receiver's Context is not an Activity and
                    // cannot start one into an existing task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("CallType", "Direct");
                    context.startActivity(intent);
                    PrefernceManager.saveaData(context, "call", "false");
                    // "value" records which flag opened the screen: "1" for "call" here, "2" in
                    // the "Patientcall" branch below.
                    PrefernceManager.saveaData(context,"value","1");
                    PrefernceManager.saveaData(context,"videocall","videocall");
                } else if ((PrefernceManager.getaData(context, "Patientcall").equals("true"))) {
                    Intent intent = new Intent(context, ProviderInstantCallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("CallType", "Direct");
                    context.startActivity(intent);
                    PrefernceManager.saveaData(context, "call", "false");
                    PrefernceManager.saveaData(context,"value","2");
                    PrefernceManager.saveaData(context,"videocall","videocall");
                }

            }else {

                // Flags are checked in the order "call", "appintcall", "test", and the first
                // "true" one wins. With none set, no screen opens.
                if ((PrefernceManager.getaData(context, "call").equals("true"))) {
                    Intent intent = new Intent(context, VideoCallNotification.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    PrefernceManager.saveaData(context, "call", "false");
                    PrefernceManager.saveaData(context, "videodate", "");
                    PrefernceManager.saveaData(context, "videocall", "");
                    PrefernceManager.saveaData(context, "videodate1", "");
                    PrefernceManager.saveaData(context, "videocall", "");
                } else if ((PrefernceManager.getaData(context, "appintcall").equals("true"))) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, VideocallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The appointment id comes from preferences rather than from the broadcast,
                    // and ApptType is fixed at "3" for both appointment and test calls.
                    intent.putExtra("ApptId", PrefernceManager.getaData(context,"ApptId"));
                    intent.putExtra("ApptType","3");
                    intent.putExtras(bundle);
                    // The flags are reset before startActivity here. The intent already holds its
                    // extras at this point, so the order does not change what the screen receives.
                    PrefernceManager.saveaData(context, "appcalldate", "");
                    PrefernceManager.saveaData(context, "appcall", "");
                    PrefernceManager.saveaData(context, "appintcall", "false");
                    context.startActivity(intent);

                } else if ((PrefernceManager.getaData(context, "test").equals("true"))) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, FreeCallVideocallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ApptId", PrefernceManager.getaData(context,"ApptId"));
                    intent.putExtra("ApptType","3");
                    intent.putExtras(bundle);
                    PrefernceManager.saveaData(context, "testcall", "");
                    PrefernceManager.saveaData(context, "test", "");
                    PrefernceManager.saveaData(context, "test", "false");
                    PrefernceManager.saveaData(context, "testcall", "");
                    PrefernceManager.saveaData(context, "testcalldate", "");
                    context.startActivity(intent);

                }
            }
        }
        else {
            // Cancel only dismisses the call. onReceive then repeats both calls after this method
            // returns.
            context.stopService(new Intent(context, HeadsUpNotificationService.class));
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
