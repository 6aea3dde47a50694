/*
 * Shows a message with OK and Cancel buttons and forwards each press to the ButtonActions callback
 * passed in. Neither button dismisses the dialog, so closing it is left to the implementer of the
 * callback.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.DisplayManagerScale;

public class ConfirmationDialog extends Dialog implements View.OnClickListener {
    public Dialog d;
    public Activity mActivity;
    Button bUploadImage;
    ProgressBar mProgressBar;
    ImageView mImageView;
    CheckBox mCheckBoxDis;
    String TEXTTYPE;
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    ButtonActions btnInterface;

    public ConfirmationDialog(Activity a, String message, ButtonActions btninterf) {
        super(a);
        this.mActivity = a;
        this.TEXTTYPE = message;
        this.btnInterface = btninterf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
        init();

    }

    private void init() {
        DisplayManagerScale displayManagerScale = new DisplayManagerScale(mActivity);
        displayManagerScale.getDeviceHeight();
        displayManagerScale.getDeviceWidth();
        TextView txtMessage = (TextView) findViewById(R.id.textView1);
        Button btOk = (Button) findViewById(R.id.buttonOk);
        // The message given to the constructor is shown unchanged in textView1.
        txtMessage.setText(TEXTTYPE);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnInterface.buttonOkPressed();

            }
        });
        Button btCancel = (Button) findViewById(R.id.buttonCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnInterface.buttoncancelPressed();

            }
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Implemented by the caller; buttonOkPressed and buttoncancelPressed each run on the UI thread
     * when their button is clicked, and neither closes the dialog.
     */
    public interface ButtonActions {
        public void buttonOkPressed();


        public void buttoncancelPressed();
    }
}
