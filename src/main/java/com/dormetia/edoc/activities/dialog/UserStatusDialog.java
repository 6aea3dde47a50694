/*
 * Shows a message in a dialog with no title bar, using the signup layout, and a single OK button
 * that only closes it. The constructor holds the text until onCreate, where init puts it into
 * textView1. The class's own onClick does nothing, because the OK button gets its own anonymous
 * listener.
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
import com.dormetia.edoc.manager.DisplayManagerScale;

public class UserStatusDialog extends Dialog implements View.OnClickListener {

    public Activity mActivity;
    public Dialog dialog;
    private Button btnOk;
    private String text;


    public UserStatusDialog(Activity a, String text) {
        super(a);
        this.mActivity = a;
        this.text = text;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_signup);
        init();

    }

    private void init() {
        DisplayManagerScale displayManagerScale = new DisplayManagerScale(mActivity);
        TextView textView1 = findViewById(R.id.textView1);
        textView1.setText(text);
        btnOk = (Button) findViewById(R.id.btn_yes);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
