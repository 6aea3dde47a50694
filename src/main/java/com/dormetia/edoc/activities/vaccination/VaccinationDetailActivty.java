/*
 * Shows one vaccination record in form fields and lets the user delete it or open it for editing.
 * onCreate reads the VaccinationModel from the launching intent's extras first, so that
 * initialiseUI can fill the fields from it, and then setActionBar wires the header icons. The
 * delete button checks connectivity and posts a delete request carrying the record's id. A JSON
 * reply whose "Message" is "Success" closes the screen, and anything else shows a generic error
 * toast. The edit icon hands the same model to EditVaccinationActivity under the same "model" key
 * and finishes this screen.
 */
package com.dormetia.edoc.activities.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.VaccinationModel;

import org.json.JSONObject;

public class VaccinationDetailActivty extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Button btnDelete;
    private EditText edtName,edtTakenOn,edtVaccineName,edtVaccineDetail,edtLot,edtReason;
    private Activity mActivity;
    /**
     * Record being shown, set once in getIntentData; it supplies the field values, the id in the
     * delete request and the extra passed to the edit screen.
     */
    private VaccinationModel model;
    /**
     * Theme colour from preferences, used to tint the delete button background and the edit icon.
     */
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vaccinationdetail);
        mActivity = this;
        // Parsed before initialiseUI and setActionBar because both tint views with it;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // accepts.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));

        // getIntentData must run before initialiseUI, which fills the fields only when model is
        // already non-null.
        getIntentData();
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        edtName = findViewById(R.id.edtName);
        edtTakenOn = findViewById(R.id.edtTakenOn);
        edtVaccineName = findViewById(R.id.edtVaccineName);
        edtVaccineDetail = findViewById(R.id.edtVaccineDetail);
        edtLot = findViewById(R.id.edtLot);
        edtReason = findViewById(R.id.edtReason);

        btnDelete = (Button)findViewById(R.id.btnDelete);
        Drawable background = btnDelete.getBackground();
        // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the app
        // colour.
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(background);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown and no request is made.
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteVaccinationAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        if (model != null) {
            edtName.setText(model.getmFor());
            edtVaccineName.setText(model.getmName());
            edtVaccineDetail.setText(model.getmDetails());
            edtLot.setText(model.getmLot());
            edtReason.setText(model.getmNotes());
            // Converts the server timestamp pattern to month-day-year, so the hours, minutes and
            // seconds are dropped from the displayed date.
            edtTakenOn.setText(Utils.dateFormatConversion(model.getmDate(),
                    "yyyy-MM-dd'T'HH:mm:ss","MM-dd-yyyy"));
        }
    }


    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The key "model" matches the key used when forwarding the record to
        // EditVaccinationActivity below.
        model = (VaccinationModel) bundle.getSerializable("model");
    }


    public void setActionBar() {

        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        ImageView right_next = (ImageView) findViewById(R.id.imgrightnext);
        TextView actionbarTitle = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.edit_icon);
        right_next.setImageResource(R.drawable.add);
        right.setColorFilter(AppMainColor);
        actionbarTitle.setText(getResources().getString(R.string.Vaccinations));

        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // Only the back arrow and the edit icon are shown on this screen; the add icon is hidden.
        right_next.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle =new Bundle();
                bundle.putSerializable("model",model);

                Intent intent =new Intent(mActivity,EditVaccinationActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the edit
                // screen does not return to this detail view.
                finish();
            }
        });

        right_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }

        });
        left.setImageResource(R.drawable.back);
        // For Arabic, scaling both axes by -1 turns the back arrow through 180 degrees so it
        // points the other way.
        if (PrefernceManager.getLanguage(VaccinationDetailActivty.this).equals("ar")) {

            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {

            left.setScaleX(1);
            left.setScaleY(1);
        }
    }

    private void deleteVaccinationAPI() {

        // The record id is sent as a query parameter on the delete request.
        String anAPIString = "https://api.clinic.example/api/Settings/DeleteVaccination?vaccinationId=" + model.getmId();
        InternetManager internetManager = new InternetManager(anAPIString);
        // Single-element arrays are handed to getResponsePOST; this method does not read them
        // afterwards.
        final String[] response = {""};
        final String[] error_Msg = {""};

        internetManager.getResponsePOST(mActivity, response, error_Msg, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("23072015:delete API Response::" + result);
                try {
                    JSONObject jsonObjContent = new JSONObject(result);
                    // optString returns an empty string when "Message" is absent, so a reply
                    // without it falls into the error branch; the match ignores case.
                    String msg = jsonObjContent.optString("Message");
                    if (msg.equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON object throws here and gets the same generic
                    // error toast.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // On failure the screen stays open with the same generic error.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
