package com.dormetia.edoc.fcm;

import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.manager.PrefernceManager;

/**
 * The accepted instant call a doctor placed to the patient: joins the session of the call whose
 * id the push stored in the ApptId pref.
 */
public class VideoCallNotification extends VideocallActivity {

    @Override
    protected void getIntentData() {
        ApptId = PrefernceManager.getaData(this, "ApptId");
        ApptType = "6";
    }
}
