package com.dormetia.edoc.activities.paidinstant;

import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.manager.PrefernceManager;

/**
 * The live video call of an instant consultation (extras orderid, calling, ParentPatientId).
 * "direct" joins the session the waiting room stored (prefs SessionId, tokenID); otherwise the
 * session of the order is looked up as an instant (type 6) appointment.
 */
public class InstantVideocallActivity extends VideocallActivity {

    @Override
    protected void getIntentData() {
        ApptId = getIntent().getStringExtra("orderid");
        ApptType = "6";
    }

    @Override
    protected void getSessionTokenApi() {
        if ("direct".equals(getIntent().getStringExtra("calling"))) {
            connect(PrefernceManager.getaData(this, "SessionId"), PrefernceManager.getaData(this, "tokenID"));
        } else {
            super.getSessionTokenApi();
        }
    }
}
