/*
 * Shows the selected patient's name and date of birth, read from stored preferences rather than
 * from intent extras, and offers two buttons into the patient's health screens. Neither button
 * passes extras, so nothing about the patient travels in those intents.
 */
package com.dormetia.edoc.provider.patientDashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

/**
 * A patient's chart for the provider: the patient that MypatientlistRecyclerViewAdapter saved under
 * the provider_patient_* keys, with the way to the patient's health records and latest trackers.
 */
public class PatientDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        TextView txtName = (TextView) findViewById(R.id.txtName);
        TextView txtDob = (TextView) findViewById(R.id.txtDob);
        Button btnHealth = (Button) findViewById(R.id.btnHealth);
        Button btnRecent = (Button) findViewById(R.id.btnRecent);
        // First and last name are joined with one space; each comes from its own stored key.
        txtName.setText(PrefernceManager.getaData(this, "provider_patient_name") + " " + PrefernceManager.getaData(this, "provider_patient_last_name"));
        // The stored birth date is read against yyyy-MM-dd'T'HH:mm:ss and shown as MM/dd/yyyy, so
        // a stored 1990-05-01T00:00:00 would show as 05/01/1990.
        txtDob.setText(Utils.dateFormatConversion(PrefernceManager.getaData(this, "provider_patientDob"), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        btnHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PatientDetailActivity.this, HealthDoctorActivity.class));
            }
        });
        btnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PatientDetailActivity.this, RecentHealthTrackerListActivity.class));
            }
        });
        // The header views are found in the layout set above, so setActionBar must run after
        // setContentView.
        setActionBar();
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        headerTitle.setText(getResources().getString(R.string.PatientDetailsText));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            // The back arrow behaves like the system back.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
