/*
 * Shows a full-screen intro dialog whose texts and button take the app's main colour from
 * preferences. Tapping the call text places a phone call once CALL_PHONE is granted, and otherwise
 * only asks for that permission. Tapping the link text opens a web page in a browser. The next
 * button closes the dialog and, if a PracticeAlert value is stored, asks the host to show it. That
 * last step casts the host to HomeDashboardActivity.
 */
package com.dormetia.edoc.activities.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.manager.PrefernceManager;

public class intro_page extends Dialog {
    Activity context;
    TextView calltext, first, second;
    TextView linkbtn;
    Button nextbtn;
    int REQUEST_PHONE_CALL = 1;
    int AppMainColor;

    public intro_page(Activity context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialoge_intro_page);
        // setLayout runs after setContentView so that the dialog window fills the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string such as "#1E88E5", so the preference must hold a valid one before this dialog
        // opens.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(context));
        init();

    }

    public void init() {
        calltext = (TextView) findViewById(R.id.thrid_call);
        first = (TextView) findViewById(R.id.first);
        second = (TextView) findViewById(R.id.second);
        linkbtn = (TextView) findViewById(R.id.fifth_link);


        nextbtn = (Button) findViewById(R.id.nextbtn);


        first.setTextColor(AppMainColor);
        second.setTextColor(AppMainColor);
        calltext.setTextColor(AppMainColor);
        nextbtn.setBackgroundColor(AppMainColor);

        calltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, this tap only requests it. The result goes to
                // the host activity with request code 1, and no call is placed, so the user has to
                // tap again after granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(context,
                            new String[]{android.Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE},
                            REQUEST_PHONE_CALL);
                } else {
                    // ACTION_CALL starts the call directly without showing the dialer, which is
                    // why CALL_PHONE must be granted first.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:911"));
                    context.startActivity(intent);
                }
            }
        });

        linkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException if no app on the device handles
                // an http view intent.
                Uri uri = Uri.parse("http://clinic-portal.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the practice alert appears on its own rather
                // than on top of the intro.
                dismiss();


                // The alert is shown only when the stored PracticeAlert is neither "null" nor
                // empty. The cast throws ClassCastException if the host is not
                // HomeDashboardActivity.
                if (!(PrefernceManager.getaData(context, "PracticeAlert")).equals("null") && !(PrefernceManager.getaData(context, "PracticeAlert")).equals("")) {
                    ((HomeDashboardActivity) context).ShowPracticeAlert();
                }

            }
        });
    }


}
