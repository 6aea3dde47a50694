/*
 * Shows a message dialog with no title that the user cannot cancel. Its OK button closes the
 * dialog and then calls a static completion method on one of two video call activities. The status
 * string passed to the constructor decides which of the two is called. The text is stored at
 * construction and set into textView1 in init, after onCreate has inflated the layout.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.livesession.FreeCallVideocallActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.manager.DisplayManagerScale;

public class VideoTimerDialog extends Dialog implements View.OnClickListener {

    public Activity mActivity;
    public Dialog d;

    String TEXTTYPE;
    String status;
    TextView tvdialogue;
    TextView tvheader;

    public VideoTimerDialog(Activity a, String text, String status) {
        super(a);
        this.mActivity = a;
        // TEXTTYPE holds the message text shown in textView1, not a type code.
        TEXTTYPE = text;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactived);
        init();
    }

    private void init() {
        DisplayManagerScale displayManagerScale = new DisplayManagerScale(mActivity);
        tvdialogue = findViewById(R.id.textView1);
        tvheader = findViewById(R.id.tvheader);
        tvdialogue.setText(TEXTTYPE);
        // Neither a tap outside nor the back button can close the dialog, so the user has to press
        // OK, which triggers the completion call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        Button buttonOk = (Button) findViewById(R.id.buttonOk);

        buttonOk.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the completion call, so it is already gone while
                // that call runs.
                dismiss();
                // Only the exact value "freecall" goes to FreeCallVideocallActivity, and any other
                // value, including "", goes to VideocallActivity. A null status throws
                // NullPointerException here when OK is tapped.
                if (status.equals("freecall")) {
                    FreeCallVideocallActivity.doneAppointmentAPI();
                } else {
                    VideocallActivity.doneAppointmentAPI();
                }
            }
        });
    }

    /**
     * Does the same dismiss and routing as the OK button, for any view that has this dialog set as
     * its listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (status.equals("freecall")) {
            FreeCallVideocallActivity.doneAppointmentAPI();
        } else {
            VideocallActivity.doneAppointmentAPI();
        }
    }

}
