package com.dormetia.edoc.activities.livesession;

/**
 * The live video call of a free (test) call: the same call as VideocallActivity, whose time-over
 * dialog reports "freecall".
 */
public class FreeCallVideocallActivity extends VideocallActivity {

    @Override
    protected String timerStatus() {
        return "freecall";
    }
}
