/*
 * Shows one of two post-action dialogs with no title, chosen by the page id given to the
 * constructor. For "video" it uses the video-list layout with two buttons: one opens
 * AddVideoSessionActivity and one opens AddTestReportActivity, and each finishes the host
 * activity. For any other id it reuses the same button ids in the second message layout, replaces
 * the text, hides the medical button, and turns OK into a success toast plus the test-report
 * screen. init looks up buttonOk, buttonMedical and textView1 before branching, and both branches
 * use buttonOk and buttonMedical. So both layouts must define those ids.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.testreport.AddTestReportActivity;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class VideolistDialog extends Dialog implements View.OnClickListener, APIConstants, JsonTagConstants {

    public Activity mActivity;
    public Dialog d;

    String pageID;


    public VideolistDialog(Activity a, String id) {
        super(a);
        this.mActivity = a;
        pageID = id;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // pageID is compared with equals, so a null id throws NullPointerException here. Any value
        // other than "video" picks the second layout.
        if (pageID.equals("video")) {
            setContentView(R.layout.dialog_videolist);
        } else {
            setContentView(R.layout.layout_messagealertsecond);
        }
        init();
    }

    private void init() {
        Button buttonOk = (Button) findViewById(R.id.buttonOk);
        Button buttonMedical = (Button) findViewById(R.id.buttonMedical);
        TextView textView1 = findViewById(R.id.textView1);

        if (pageID.equals("video")) {
            RelativeLayout relAppoinment = findViewById(R.id.relAppoinment);
            buttonOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent mIntent = new Intent(mActivity, AddVideoSessionActivity.class);
                    // The "cancelstatus" preference is reset to an empty string before
                    // AddVideoSessionActivity starts.
                    PrefernceManager.saveaData(mActivity, "cancelstatus", "");
                    mActivity.startActivity(mIntent);
                    // Finishing the host activity takes it off the back stack, so pressing back
                    // from the new screen does not return to it.
                    mActivity.finish();
                }
            });
            buttonMedical.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent mIntent = new Intent(mActivity, AddTestReportActivity.class);
                    mActivity.startActivity(mIntent);
                    mActivity.finish();
                }
            });
        } else {
            // The second layout gets its button label and message set in code, and the medical
            // button is removed from the layout with GONE.
            buttonOk.setText(R.string.OkText);
            textView1.setText(mActivity.getResources().getString(R.string.secondmessage));
            buttonMedical.setVisibility(View.GONE);
            buttonOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Unlike the video branch, this branch does not finish the host activity, so
                    // the host stays under AddTestReportActivity on the back stack.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.successfully_send_opinion), Toast.LENGTH_LONG).show();
                    Intent mIntent = new Intent(mActivity, AddTestReportActivity.class);
                    mActivity.startActivity(mIntent);
                    dismiss();
                }
            });
        }
    }

    /**
     * The dialog's own listener only closes it, and each button in init has its own listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

}
