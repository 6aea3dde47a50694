/*
 * Shows one health condition passed in through the intent extra "model" and lets the user either
 * delete it on the server or open it on the edit screen. onCreate reads the app colour first,
 * because initialiseUI and setActionBar both tint views with AppMainColor. getIntentData must run
 * before initialiseUI, which fills the fields from the model. Delete posts the condition id and
 * closes the screen when the reply's Message is "Success". Edit hands the same model to
 * EditHealthConditionActivity and closes this screen.
 */
package com.dormetia.edoc.activities.healthcondition;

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
import com.dormetia.edoc.models.HealthConditionModel;

import org.json.JSONObject;

public class HealthConditionDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Holds the condition received from the intent; read by the field setup, the edit button and
     * the delete request.
     */
    private HealthConditionModel model;
    private Button btnDelete;
    private EditText edtHealth, edtDiagnosis, edtReason, edtStatus, edtTreatedBy;
    private Activity mActivity;
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helthconditiondetail);
        this.mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        getIntentData();
        initialiseUI();
        setActionBar();
    }

    private void getIntentData() {
        // Requires the launching intent to carry extras, since getExtras() returns null when there
        // are none; a missing "model" key leaves model null and the fields empty.
        model = (HealthConditionModel) getIntent().getExtras().getSerializable("model");
    }

    private void initialiseUI() {

        edtHealth = (EditText) findViewById(R.id.edtHealth);
        edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
        edtReason = (EditText) findViewById(R.id.edtReason);
        edtStatus = (EditText) findViewById(R.id.edtStatus);
        edtTreatedBy = (EditText) findViewById(R.id.edtTreatedBy);

        btnDelete = (Button) findViewById(R.id.btnDelete);
        Drawable mDrawable = btnDelete.getBackground();
        // SRC_IN paints the app colour over the button background only where the drawable is
        // opaque, so its shape is kept.
        mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(mDrawable);

        // Only the name field is disabled here; the other fields still accept input.
        edtHealth.setEnabled(false);

        if(model!=null){
           // Passes an input pattern of year-month-day with a T time part and an output pattern of
           // month-day-year, so the time part is dropped from what is shown.
           edtDiagnosis.setText(Utils.dateFormatConversion(model.getmDiagnosedDate(),"yyyy-MM-dd'T'HH:mm:ss","MM-dd-yyyy"));
            edtReason.setText(model.getmNotes());
            edtTreatedBy.setText(model.getmTreatedDoctor());
            edtHealth.setText(model.getmName());
            edtStatus.setText(model.getmStatus());

        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, no request is sent and the screen stays open with a network message.
                if(Utils.checkInternetConnection(mActivity)){
                    deleteHealthConditionAPI();
                }else {
                    Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
                }
             }
        });
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txttitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.edit_icon);
        imgRightNext.setImageResource(R.drawable.add);
        txttitle.setText(getResources().getString(R.string.AddHealthConditions));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setColorFilter(AppMainColor);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",model);
                Intent intent = new Intent(mActivity,EditHealthConditionActivity.class);
                intent.putExtras(bundle);
                // Finishing right after starting the edit screen takes this one off the back
                // stack, so going back from the edit screen skips it.
                mActivity.startActivity(intent);
                finish();

            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);

        if (PrefernceManager.getLanguage(HealthConditionDetailActivity.this).equals("ar")) {
            // Scaling by -1 on both axes turns the back arrow by 180 degrees for Arabic; the else
            // branch resets it for all other languages.
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    private void deleteHealthConditionAPI() {
        // The condition id travels as a query parameter; the request uses the model's id as it is
        // stored, with no encoding.
        InternetManager internetManager = new InternetManager("https://api.health.example/api/Settings/DeleteHealthCondition?conditionId="+model.getmId());
        // One empty key and one empty value are passed to getResponsePOST as its key and value
        // arrays.
        String[] hKeys = {""};
        String[] hValues = {""};
        internetManager.getResponsePOST(mActivity, hKeys, hValues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Writes the raw response to standard output before parsing.
                System.out.println("23072015:delete API Response::"+result);
                try {
                    // optString returns an empty string when "Message" is absent, so a JSON object
                    // without it takes the error branch rather than throwing.
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("Message");
                    // Only a "Success" message (any case) closes the screen. Any other message, or
                    // a body that is not a JSON object, leaves it open and shows an error.
                    if(message.equalsIgnoreCase("Success")){
                        finish();
                    }else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                }catch (Exception e){
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                // Every transport failure shows the same generic error and leaves the screen open.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
