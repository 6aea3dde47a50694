/*
 * Shows a title-less notification dialog with a given message and two buttons, then moves away
 * from the host activity. Cancel dismisses the dialog and finishes the host. OK dismisses the
 * dialog and opens NotifactionTabsActivity for the types "text" and "picture", or SplashActivity
 * for any other type. In every branch it then finishes the host, so that screen leaves the back
 * stack.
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
import com.dormetia.edoc.activities.common.SplashActivity;
import com.dormetia.edoc.activities.notifications.InfoGraphicsListActivity;
import com.dormetia.edoc.activities.notifications.NotifactionTabsActivity;
import com.dormetia.edoc.activities.notifications.TextAlertListActivity;

public class NotifictionDialogClass extends Dialog implements
        View.OnClickListener {

    public Activity mActivity;
    public Dialog d;
    /**
     * Message placed into textView1 exactly as given.
     */
    String TEXTTYPE;
    /**
     * Picks where OK leads. It is compared with equals, so it must not be null when OK is pressed.
     */
    String type;

    public NotifictionDialogClass(Activity a, String TEXTTYPE1, String type1) {
        super(a);
        this.mActivity = a;
        TEXTTYPE = TEXTTYPE1;
        type = type1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notifiction_dialog);
        init();
    }

    private void init() {
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(TEXTTYPE);
        Button buttonOk = (Button) findViewById(R.id.buttonOk);
        Button buttonCancel = (Button) findViewById(R.id.buttonCancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotifictionDialogClass.this.dismiss();
                // Finishing the host as well means Cancel leaves the screen that opened the
                // dialog, not just the dialog.
                mActivity.finish();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotifictionDialogClass.this.dismiss();
                if (type.equals("text")) {
                    mActivity.startActivity(new Intent(mActivity, NotifactionTabsActivity.class));
                    mActivity.finish();
                } else if (type.equals("picture")) {
                    mActivity.startActivity(new Intent(mActivity, NotifactionTabsActivity.class));
                    mActivity.finish();
                } else if (type.equals("DeActivate")) {
                    mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
                    mActivity.finish();
                } else {
                    mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Takes the same route as OK's fallback: it opens SplashActivity and finishes the host,
        // without calling dismiss.
        mActivity.startActivity(new Intent(mActivity,SplashActivity.class));
        mActivity.finish();
    }

}
