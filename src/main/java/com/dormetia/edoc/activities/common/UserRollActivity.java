/*
 * Lets the user pick a patient or provider role before sign up. On creation it stores a
 * "firstTime" flag and draws Next at alpha 50 of 255. Tapping a role widens and colors its border,
 * shows its selection image, and resets the other image's border and hides its selection image.
 * The tap also saves the role and makes Next opaque. Next opens SignUpFragment only after a role
 * was tapped.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRollActivity extends AppCompatActivity {
    CircleImageView provider, patient;
    Button nextstage;
    ImageView patient_select, provider_select;
    Activity mActivity;
    TextView versionname;
    /**
     * Stays 0 until either role is tapped, then stays 1. Next checks it because the dimmed button
     * still takes clicks.
     */
    int clicked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_roll);
        mActivity = this;
        PrefernceManager.saveaData(this, "firstTime", "true");
        patient = findViewById(R.id.imgPatient);
        provider = findViewById(R.id.imgProvider);
        patient_select = findViewById(R.id.patient_select);
        provider_select = findViewById(R.id.provider_select);
        versionname = findViewById(R.id.version_name);
        nextstage = findViewById(R.id.nextbtn);
        versionname.setText("Version 3.2");
        nextstage.getBackground().setAlpha(50);

        patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patient.setBorderColorResource(R.color.app_button);
                patient.setBorderWidth(5);
                provider.setBorderWidth(2);
                provider.setBorderColorResource(R.color.app_signup_background);
                patient_select.setVisibility(View.VISIBLE);
                provider_select.setVisibility(View.GONE);
                // Tapping the other image later overwrites this saved role.
                PrefernceManager.save_user_roll(mActivity, "patient");
                nextstage.getBackground().setAlpha(255);
                clicked = 1;
            }
        });
        provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.setBorderColorResource(R.color.app_button);
                patient.setBorderWidth(2);
                provider.setBorderWidth(5);
                patient.setBorderColorResource(R.color.app_signup_background);
                patient_select.setVisibility(View.GONE);
                provider_select.setVisibility(View.VISIBLE);
                PrefernceManager.save_user_roll(mActivity, "provider");
                nextstage.getBackground().setAlpha(255);
                clicked = 1;
            }
        });
        nextstage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen role the click is ignored; otherwise sign up opens and this
                // screen is finished.
                if (clicked == 1) {
                    Intent intent = new Intent(UserRollActivity.this, SignUpFragment.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
