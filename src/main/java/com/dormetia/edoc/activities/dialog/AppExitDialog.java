/*
 * Shows the given text in a title-less dialog built from the dialog_signup layout. Its single
 * button closes both the dialog and the activity passed in.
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

/**
 * Message dialog with one button that closes the dialog and the screen that opened it.
 */
public class AppExitDialog extends Dialog {

    public Activity mActivity;
    private String text;

    public AppExitDialog(Activity a, String text) {
        // The activity is the dialog's context and is also the one the button finishes.
        super(a);
        this.mActivity = a;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_signup);
        TextView textView1 = findViewById(R.id.textView1);
        textView1.setText(text);
        Button btnOk = (Button) findViewById(R.id.btn_yes);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog window is gone before its activity finishes.
                dismiss();
                mActivity.finish();
            }
        });
    }
}
