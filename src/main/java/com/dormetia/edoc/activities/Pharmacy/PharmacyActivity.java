package com.dormetia.edoc.activities.Pharmacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.model.PharmacyModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PharmacyActivity extends AppCompatActivity {

    Activity mActivity;
    TextView addPharmacy;
    Fragment homeFragment;
    RelativeLayout empty_view;
    ImageView imgview;
    TextView no_header;

    String Status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy);

        addPharmacy = findViewById(R.id.addPharmacy);
        mActivity = PharmacyActivity.this;
        setActionBar();
        empty_view = findViewById(R.id.emptyview);
        imgview = findViewById(R.id.imgview);
        no_header = findViewById(R.id.header);
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        addPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFragment = new pharmacyFragment(mActivity, "All");
                addPharmacy.setVisibility(View.GONE);
                changeFragment(homeFragment);
                Status = "All";
            }
        });

        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            if (PrefernceManager.get_pharmacy(mActivity).equals("no_data")) {
                homeFragment = new pharmacyFragment(mActivity, "All");
                addPharmacy.setVisibility(View.GONE);
                changeFragment(homeFragment);
                Status = "Default";
            } else {
                homeFragment = new pharmacyFragment(mActivity, "Default");
                changeFragment(homeFragment);
                addPharmacy.setVisibility(View.VISIBLE);
                Status = "Default";
            }
        } else {
            addPharmacy.setVisibility(View.GONE);
            fetchDataFromPref();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Status.equals("Default")) {
            finish();
        } else {
            addPharmacy.setVisibility(View.VISIBLE);
            Status = "Default";
        }
    }


    public void changeFragment(final Fragment homeFragment) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    FragmentTransaction transaction = ((PharmacyActivity) mActivity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.pharmacy_container, homeFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (Exception ex) {
                    Log.e("changeFragment", ex.toString());
                }

            }
        });
    }

    private void fetchDataFromPref() {

        try {
            String url = "https://api.pharmacy-service.example/api/Patient/GetPharamcyDetails?PatientId=" + PrefernceManager.getSignUpUserId(mActivity);
            InternetManager manager = new InternetManager(url);
            manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    Log.v("pharmacy details", response);


                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        PharmacyModel pharmacyModel = new PharmacyModel();
                        pharmacyModel.setPharmacyId(jsonObject.optString("PharmacyId"));
                        pharmacyModel.setStoreName(jsonObject.optString("StoreName"));
                        pharmacyModel.setAddress1(jsonObject.optString("Address1"));
                        pharmacyModel.setCity(jsonObject.optString("City"));
                        pharmacyModel.setState(jsonObject.optString("State"));
                        pharmacyModel.setZipCode(jsonObject.optString("ZipCode"));
                        pharmacyModel.setPrimaryPhone(jsonObject.optString("PrimaryPhone"));
                        pharmacyModel.setPrimaryFax(jsonObject.optString("PrimaryFax"));
                        pharmacyModel.setPharmacyAddress(jsonObject.optString("PharmacyAddress"));
                        pharmacyModel.setPharmacyCity(jsonObject.optString("PharmacyCity"));
                        pharmacyModel.setPharmacyState(jsonObject.optString("PharmacyState"));
                        pharmacyModel.setPharmacyZipCode(jsonObject.optString("PharmacyZipCode"));
                        pharmacyModel.setPharmacyNameTrimmed(jsonObject.optString("PharmacyNameTrimmed"));

                        if (!jsonObject.optString("PharmacyId").equals("0")) {

                            Gson gson = new Gson();
                            String json = gson.toJson(pharmacyModel);

                            Log.e("chat pharmacyModel", json);
                            PrefernceManager.save_pharmacy(mActivity, json);

                            homeFragment = new pharmacyFragment(mActivity, "Default");
                            changeFragment(homeFragment);
                            Status = "Default";
                        } else {
                            empty_view.setVisibility(View.VISIBLE);
                            PrefernceManager.save_pharmacy(mActivity, "no_data");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void responseFailure(String response) {
                }
            });


        } catch (Exception ex) {
            Log.e("pharmacy details error", ex.toString());
        }

    }

    // SET ACTIONBAR WITH TITLE
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.Mypharmacy));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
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



        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }

}
