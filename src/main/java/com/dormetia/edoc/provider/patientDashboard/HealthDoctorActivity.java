/*
 * Shows a HealthFragment inside the frame_container of this activity, under a custom header bar.
 * onCreate inflates the layout, configures the header through setActionBar, and then places the
 * fragment. The header's back arrow routes through onBackPressed, which closes the activity.
 */
package com.dormetia.edoc.provider.patientDashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HealthFragment;
import com.dormetia.edoc.manager.PrefernceManager;

public class HealthDoctorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_doctor);
        // Must follow setContentView, because the header views are looked up in the inflated
        // layout and findViewById would return null before it.
        setActionBar();
        final Fragment homeFragment = new HealthFragment();
        // The commit runs on the main thread, and any exception it throws is discarded, so the
        // frame container stays empty if it fails.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, homeFragment);
                    // The replace goes on the back stack, so a back press first reverses it before
                    // anything else happens.
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (Exception e) {
                }
            }
        });
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.PatientDetailsText));
        // Only the back arrow stays visible. Both right-side icons are hidden, so their click
        // listeners cannot fire.
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Delegating to onBackPressed makes the arrow behave exactly like the system back key.
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Flip the back arrow when the app language is Arabic
        if (PrefernceManager.getLanguage(HealthDoctorActivity.this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    @Override
    public void onBackPressed() {
        // The super call pops the fragment entry added in onCreate, and finish then closes the
        // activity anyway. One back press therefore always leaves this screen rather than showing
        // an empty container.
        super.onBackPressed();
        finish();
    }
}
