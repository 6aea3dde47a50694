/*
 * Asks whether to use a fingerprint lock and stores the answer as lock screen value "1" for yes or
 * "0" for no. On no, it also checks the static radioNo button on either VerifyTrackCode or
 * FingerPrintAuthenticationActivity, chosen by TEXTTYPE, so that screen shows the refusal. That
 * static field must already be set when no is pressed. Both buttons are tinted from stored app
 * colors.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.fingerprint.FingerPrintAuthenticationActivity;
import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.manager.DisplayManagerScale;
import com.dormetia.edoc.manager.PrefernceManager;

public class FingerDialog extends Dialog implements
        View.OnClickListener {

    public Activity mActivity;
    public Dialog d;
    TextView tvdialogue, tvheader;
    Button bUploadImage;
    ProgressBar mProgressBar;
    CheckBox mCheckBoxDis;
    ImageView mImageView;

    /**
     * "0" selects VerifyTrackCode on no and any other value selects
     * FingerPrintAuthenticationActivity; a null value throws when no is pressed.
     */
    String TEXTTYPE;
    private static final int ADMIN_INTENT = 15;

    public FingerDialog(Activity a, String TEXTTYPE) {
        super(a);
        this.mActivity = a;
        this.TEXTTYPE = TEXTTYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finger);
        init();
    }

    private void init() {
        DisplayManagerScale dmScale = new DisplayManagerScale(mActivity);
        dmScale.getDeviceHeight();
        dmScale.getDeviceWidth();

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.datePickerBase);
        tvdialogue = (TextView) findViewById(R.id.textView1);

        // The message always comes from this resource, whatever TEXTTYPE holds.
        tvdialogue.setText(mActivity.getString(R.string.fingermessage));


        Button btnok = (Button) findViewById(R.id.btn_yes);
        Drawable drawable = btnok.getBackground();
        drawable.setColorFilter(
                Color.parseColor(PrefernceManager.getApp_Color(mActivity)),
                PorterDuff.Mode.SRC_IN);
        btnok.setBackground(drawable);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss does not end this handler, so the "1" is still saved after the dialog
                // closes.
                dismiss();

                PrefernceManager.savelockscreenvalue(mActivity,"1");

            }
        });
        Button btnNo = (Button) findViewById(R.id.btn_no);
        Drawable drawableNo = btnNo.getBackground();
        drawableNo.setColorFilter(
                Color.parseColor(PrefernceManager.getApp_Button_Color(mActivity)),
                PorterDuff.Mode.SRC_IN);
        btnNo.setBackground(drawableNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefernceManager.savelockscreenvalue(mActivity,"0");
                // equals is called on TEXTTYPE, so a null value would throw here before the dialog
                // is dismissed.
                if(TEXTTYPE.equals("0")) {
                    VerifyTrackCode.radioNo.setChecked(true);
                } else {
                    FingerPrintAuthenticationActivity.radioNo.setChecked(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

        PrefernceManager.savelockscreenvalue(mActivity,"0");
        dismiss();
    }

}
