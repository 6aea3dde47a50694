package com.dormetia.edoc.provider.videosessions;

import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.manager.PrefernceManager;

/**
 * The provider's side of a patient's instant call, opened when the provider answers
 * (ProviderGCMvideo, HeadsUpNotificationActionReceiver; extra CallType "Direct"): the live call
 * of the instant (type 6) appointment the push saved under "ApptId", the session the patient's
 * InstantVideocallActivity joins.
 */
public class ProviderInstantCallActivity extends VideocallActivity {

    @Override
    protected void getIntentData() {
        ApptId = PrefernceManager.getaData(this, "ApptId");
        ApptType = "6";
    }
}
