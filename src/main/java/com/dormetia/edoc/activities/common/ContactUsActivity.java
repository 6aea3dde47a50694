/*
 * Offers two contact actions. One tap places a phone call directly, asking for the call permission
 * first if it is missing. The other opens a chooser of email apps with a prefilled subject and
 * body. onCreate builds the header before wiring the two rows, and the header back arrow leaves
 * the screen.
 */
package com.dormetia.edoc.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

public class ContactUsActivity extends AppCompatActivity {


    RelativeLayout mailus,callus;
    /**
     * Request code sent with the permission request, so a result for this request can be told
     * apart from others.
     */
    int REQUEST_PHONE_CALL=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        SetToolbar();
        initdata();
    }

    private void initdata()
    {
        mailus=findViewById(R.id.mailus);
        callus=findViewById(R.id.callus);
        callus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When CALL_PHONE is not granted, this tap only asks for it and places no call.
                // ACTION_CALL dials without the dialer's confirmation step and needs this
                // permission, otherwise startActivity throws SecurityException.
                if (ContextCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_PHONE_CALL);
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:1234567890"));
                    startActivity(intent);
                }

            }
        });
        mailus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The subject
                // and body come from string resources, and wrapping the intent in a chooser lets
                // the user pick the app each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@clinic.example", null));


                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.Mail_Subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Mail_content));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));


            }
        });

    }

    /**
     * Set up action bar icons
     */
    private void SetToolbar() {
        ImageView imgLeft, imgRight, imgRightNext;
        TextView headerTitle;

        imgLeft = findViewById(R.id.imgleft);
        imgRight = findViewById(R.id.imgright);
        imgRightNext = findViewById(R.id.imgrightnext);
        headerTitle = findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.ContactUs));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        imgLeft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is negated on both axes, a 180-degree turn, so it points the
        // other way. Other languages get the normal scale back.
        if(PrefernceManager.getLanguage(ContactUsActivity.this).equals("ar"))
        {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }

}
