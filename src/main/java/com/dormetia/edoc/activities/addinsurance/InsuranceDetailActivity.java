/*
 * Shows one insurance record that arrives as a Serializable "model" extra, and lets a patient move
 * on to editing it. onCreate parses the stored app colour before setActionBar, which tints the
 * edit icon with it. initdata then reads the extras, binds the views and fills them. The edit
 * button forwards those same extras to UpdateInsuranceActivity. Tapping the card image opens its
 * URL in CommenWebView, and the PrimaryHolder flag decides whether the insured-person section is
 * shown.
 */
package com.dormetia.edoc.activities.addinsurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.insuranceListmodel;

public class InsuranceDetailActivity extends AppCompatActivity {
    TextView providername,policynumber,groupnumber;
    CheckBox primarycheck,primarycard;
    TextView insuredname,insurancephn,insuredbob,insuerdeffective,insueredend,employername,relation;
   ImageView cardImage;
   ProgressBar pgrid;
   insuranceListmodel model;
   Activity mActivity;
   LinearLayout layprime;
    Bundle bundle;
    /**
     * Set once in onCreate from the preference string and read by setActionBar, so it must be
     * parsed before that call.
     */
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_detail);
        mActivity = this;
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for text it does not recognise.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(InsuranceDetailActivity.this));
     // The edit listener reads bundle only when it is clicked, and initdata has stored bundle by
     // then, so wiring the action bar first is fine.
     setActionBar();
        initdata();
    }

    private void initdata() {
         bundle=getIntent().getExtras();
         // The record is read under the key "model" and cast back to insuranceListmodel, which
         // matches how the list screen's items are typed.
         model=(insuranceListmodel) bundle.getSerializable("model");
         providername=findViewById(R.id.providername);
         policynumber=findViewById(R.id.policynumber);
         groupnumber=findViewById(R.id.groupnumber);
         primarycheck=findViewById(R.id.checkbox_primary);
         primarycard=findViewById(R.id.checkbox_primaryCard);
         layprime=findViewById(R.id.layprime);
         insuredname=findViewById(R.id.insured_name);
         insurancephn=findViewById(R.id.insured_phone);
         insuredbob=findViewById(R.id.insured_dob);
         insuerdeffective=findViewById(R.id.insuerdeffectivedate);
         insueredend=findViewById(R.id.insured_enddate);
         employername=findViewById(R.id.employer_name);
         relation=findViewById(R.id.relation);
         cardImage=findViewById(R.id.insurance_card);
         pgrid=findViewById(R.id.pgrid);
         providername.setText(model.getInsuranceProviderName());
         policynumber.setText(model.getPolicyNumber());


        // Both dates go from the server form "yyyy-MM-dd'T'HH:mm:ss" to "MM/dd/yyyy". If the first
        // conversion throws, the second is skipped, and the views keep their layout text.
        try {
            insuerdeffective.setText(Utils.dateFormatConversion(model.getEffectiveDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            insueredend.setText(Utils.dateFormatConversion(model.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        } catch (Exception e) {
        }

        Log.e("cardImage",model.getCardImage());
        Utils.setImageBIGFromUrl(mActivity, model.getCardImage(), cardImage,pgrid);
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card image URL is handed to the shared web view screen with the
                // medical-records title.
                Intent mIntent = new Intent(mActivity, CommenWebView.class);
                mIntent.putExtra("mTitle", getResources().getString(R.string.tab_MedicalRecords));
                mIntent.putExtra("url", model.getCardImage());
                mActivity.startActivity(mIntent);
            }
        });
        // The flags are compared as the text "true". IsPrimary drives the checkbox_primaryCard
        // box, while PrimaryHolder below drives checkbox_primary.
        if(model.getIsPrimary().equals("true")){
            primarycard.setChecked(true);
        }
        // When the user is the primary holder, the insured-person block is hidden. Otherwise it is
        // shown and filled from FamilyMember, the insured date of birth, phone, employer and
        // relation.
        if(model.getPrimaryHolder().equals("true")) {
            primarycheck.setChecked(true);
            layprime.setVisibility(View.GONE);
        }else {
            layprime.setVisibility(View.VISIBLE);
            primarycheck.setChecked(false);
            insuredname.setText(model.getFamilyMember());
            // This conversion sits outside the try above, so any exception it throws is not caught
            // here.
            insuredbob.setText(Utils.dateFormatConversion(model.getInsuredDOB(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            insurancephn.setText(model.getInsurancePhone());
            employername.setText(model.getEmployerName());
            relation.setText(model.getRelation());
        }
        // An empty group number is shown as "No data" rather than as a blank field.
        if (!model.getGroupNumber().equals("")) {
            groupnumber.setText(model.getGroupNumber());

        } else {
            groupnumber.setText("No data");

        }
    }

    /**
     * Configures the shared header: a back arrow, an edit icon shown only for the "patient" role,
     * and a hidden add icon whose listener does nothing.
     */
    public void setActionBar(){
        ImageView left,right,rightnext;
        TextView header;
        left = findViewById(R.id.imgleft);
        right = findViewById(R.id.imgright);
        rightnext = findViewById(R.id.imgrightnext);
        header = findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.edit_icon);
        rightnext.setImageResource(R.drawable.add);

        right.setColorFilter(AppMainColor);
        header.setText(getResources().getString(R.string.Insurancedetails));
        left.setVisibility(View.VISIBLE);
        if(PrefernceManager.get_user_roll(InsuranceDetailActivity.this).equals("patient")){
            right.setVisibility(View.VISIBLE);
        }else{
            right.setVisibility(View.GONE);
        }

        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, UpdateInsuranceActivity.class);
                // Passing the original extras gives UpdateInsuranceActivity the same "model"
                // record. finish() then drops this screen, so returning from the edit screen skips
                // past these details.
                i.putExtras(bundle);
                mActivity.startActivity(i);
                finish();

            }
        });

        rightnext.setOnClickListener(new View.OnClickListener() {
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
        // For "ar", scaling both axes by -1 turns the back arrow through 180 degrees so it points
        // the other way. Otherwise both scales are reset to 1.
        if(PrefernceManager.getLanguage(mActivity).equals("ar"))

        {
            left.setScaleX(-1);
            left.setScaleY(-1);
        }
        else

        {
            left.setScaleX(1);
            left.setScaleY(1);
        }
    }
}
