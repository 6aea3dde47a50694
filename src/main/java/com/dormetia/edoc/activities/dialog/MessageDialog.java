/*
 * Shows a title-less message dialog whose layout, text and buttons depend on the page ID, then
 * sends the user on to another screen. With "video", OK clears the "cancelstatus" preference and
 * opens AddVideoSessionActivity, and the second button opens AddTestReportActivity. With any other
 * ID, a single OK button saves "secondpayment" as "false" and opens AddTestReportActivity.
 * onCreate and init both test the same page ID, so the layout and the button setup always match.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.testreport.AddTestReportActivity;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class MessageDialog extends Dialog implements
        View.OnClickListener, APIConstants, JsonTagConstants {

    public Activity mActivity;
    public Dialog d;
    /**
     * Compared with equals in both onCreate and init, so it must not be null.
     */
    String pageID;

    public MessageDialog(Activity a, String pageID1) {
        super(a);
        this.mActivity = a;
        this.pageID = pageID1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the exact, case-sensitive string "video" picks layout_messagealert. Every other
        // value, including "Video", falls through to layout_messagealertsecond.
        if (pageID.equals("video")) {
            setContentView(R.layout.layout_messagealert);
        } else {
            setContentView(R.layout.layout_messagealertsecond);
        }
        // init must run after setContentView, because its findViewById calls search the layout
        // that was just set.
        init();
    }

    private void init() {
        Button buttonOk = (Button) findViewById(R.id.buttonOk);
        Button buttonMedical = (Button) findViewById(R.id.buttonMedical);
        TextView txtmsg = (TextView) findViewById(R.id.textView1);

        if (pageID.equals("video")) {

            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                    Intent intent = new Intent(mActivity, AddVideoSessionActivity.class);
                    PrefernceManager.saveaData(mActivity, "cancelstatus", "");
                    mActivity.startActivity(intent);
                }
            });

            buttonMedical.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                    Intent intent = new Intent(mActivity, AddTestReportActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // The second layout must also contain buttonOk, buttonMedical and textView1. Here the
            // OK text and the message are overwritten, and GONE hides the medical button and frees
            // its space.
            buttonOk.setText(R.string.OkText);
            txtmsg.setText(mActivity.getResources().getString(R.string.secondmessage));
            buttonMedical.setVisibility(View.GONE);
            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrefernceManager.saveaData(mActivity, "secondpayment", "false");
                    Intent	intent = new Intent(mActivity, AddTestReportActivity.class);
                    mActivity.startActivity(intent);
                    MessageDialog.this.dismiss();
                }
            });

        }
    }


    @Override
    public void onClick(View v) {

        PrefernceManager.saveaData(mActivity, "secondpayment", "false");
        dismiss();
    }

}
