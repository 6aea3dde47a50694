/*
 * Shows one ask-pharmacist entry, passed in as a serialized FeedbackModel under the "model" extra,
 * and lets the user open related screens from it. onCreate binds the views first, then
 * getIntentData fills them, then setActionBar sets up the header; filling needs the views already
 * bound. The OK button opens HomecareOrderDetailsActivity with the model's order id as "Id". The
 * tracking button opens ProviderLocationActivity with the doctor id as "docid", the extra that
 * screen appends to its location request.
 */
package com.dormetia.edoc.activities.askpharmacist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedbackModel;

public class ViewAskPharmacistActivity extends AppCompatActivity implements APIConstants,JsonTagConstants {
    /**
     * Set in getIntentData; both click handlers read it at click time, after onCreate has
     * finished.
     */
    private FeedbackModel model;
    private TextView txtDate,edtDocResp,edtDesc, txtTitle, txtHeading;
    private Activity mActivity;
    private Button btnOk,btnProvider_track;
    private LinearLayout lnrResponse;
    private EditText edtbussinesstype, edtInstitutions;
    ScrollView scrollView;
    private TextView txtInstitutions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpharmacist);
        mActivity = this;

        initialiseUI();
        getIntentData();
        setActionBar();
    }

    private void getIntentData() {
        // When the extra holds no model, every view keeps its layout default.
        model = (FeedbackModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            txtTitle.setText(model.getmTitle());
            // Converts a server timestamp in yyyy-MM-dd'T'HH:mm:ss form to day/month/year for
            // display.
            txtDate.setText(Utils.dateFormatConversion(model.getmCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            edtDesc.setText(model.getmMessage().trim());
            // The literal text "null" marks an absent comment, which is shown as an empty field.
            if(model.getmComment().equals("null"))
            {
                edtDocResp.setText("");
            }
            else
            {
                edtDocResp.setText(model.getmComment());
            }
            // The same "null" text convention marks a missing business type, and the field is then
            // hidden.
            if(!model.getmBusinessType().equals("null"))
            {
                edtbussinesstype.setText(model.getmBusinessType());
            }
            else
            {
                // The institutions label is hidden together with the institutions field in its
                // own check below.
                edtbussinesstype.setVisibility(View.GONE);
            }
            // A missing hospital name hides both the input and its label.
            if(!model.getmHospitalName().equals("null"))
            {
                edtInstitutions.setText(model.getmHospitalName());
            }
            else
            {
                edtInstitutions.setVisibility(View.GONE);
                txtInstitutions.setVisibility(View.GONE);
            }
        }
    }

    private void initialiseUI() {
        scrollView =  (ScrollView) findViewById(R.id.scrollView);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDate = (TextView) findViewById(R.id.txtDate);
        edtDocResp = (TextView) findViewById(R.id.etxtDocResp);
        edtDesc = (TextView) findViewById(R.id.etxtDesc);
        btnOk = (Button) findViewById(R.id.btnOk);
        edtbussinesstype = (EditText) findViewById(R.id.edtbussinesstype);
        edtInstitutions =  (EditText) findViewById(R.id.edtInstitutions);
        lnrResponse = (LinearLayout) findViewById(R.id.lnrResponse);
        txtInstitutions =  (TextView) findViewById(R.id.txtInstitutions);
        btnProvider_track =  (Button) findViewById(R.id.btnProvider_track);
        //Keyboard hiding method
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderDetails = new Intent(mActivity, HomecareOrderDetailsActivity.class);
                // The order id is passed under the key "Id".
                orderDetails.putExtra("Id",model.getmOrderId());
                startActivity(orderDetails);
            }
        });

        btnProvider_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent providerLocation = new Intent(mActivity, ProviderLocationActivity.class);
                // Passed under "docid", the key ProviderLocationActivity reads when building its
                // request.
                providerLocation.putExtra("docid",model.getDoctorId());
                startActivity(providerLocation);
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
        // Uses the same provider_track title string as the tracking screen.
        headerTitle.setText(getResources().getString(R.string.provider_track));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

            }
        });


        // Back button click
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Routes the header arrow through onBackPressed so it behaves the same as the
                // system back button.
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // When the stored language is "ar", negative scale on both axes turns the back arrow
        // around.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }
}
