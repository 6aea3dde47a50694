/*
 * Shows a titleless dialog whose message is the text passed to the constructor, reusing the
 * deactivated-account layout, with an OK button that closes it.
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

public class InstantDialog extends Dialog implements
        View.OnClickListener {

    public Activity mActivity;
    public Dialog d;
    TextView tvdialogue, tvheader;

    /**
     * Message text placed as given in textView1.
     */
    String TEXTTYPE;

    public InstantDialog(Activity a, String TEXTTYPE) {
        super(a);
        this.mActivity = a;
        this.TEXTTYPE = TEXTTYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactived);
        init();
    }

    private void init() {
        new DisplayManagerScale(mActivity);


        tvdialogue = (TextView) findViewById(R.id.textView1);
        tvheader = (TextView) findViewById(R.id.tvheader);

        // Only the message is set; the header keeps the text from the layout.
        tvdialogue.setText(TEXTTYPE);
        Button btnOk = (Button) findViewById(R.id.buttonOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

        dismiss();
    }
}
