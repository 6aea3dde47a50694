package com.dormetia.edoc.activities.Pharmacy;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.model.PharmacyModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pharmacyFragment extends Fragment {


    EditText pharmacyCity, pharmacyZipcode;
    Button searchButton;
    View view;
    RelativeLayout pharmacyMainlay;
    ProgressBar searchProgress;
    static RelativeLayout pharmacysearch;
    static Activity mActivity;
    static RecyclerView recyclerView;
    private static ArrayList<PharmacyModel> pharmacyModels;
    static MypharmacyRecyclerViewAdapter mypharmAdapter;
    String type;


    public pharmacyFragment() {
    }

    public pharmacyFragment(Activity mActivity, String type) {
        this.mActivity = mActivity;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mActivity == null) {
            mActivity = getActivity();
        }
        if (type == null) {
            type = getArguments().getString("type");
        }
        view = inflater.inflate(R.layout.fragment_pharmacy_list, container, false);
        pharmacyCity = (EditText) view.findViewById(R.id.pharmacyCity);
        pharmacyZipcode = (EditText) view.findViewById(R.id.pharmacyZipcode);
        searchButton = (Button) view.findViewById(R.id.searchButton);
        pharmacyMainlay = (RelativeLayout) view.findViewById(R.id.pharmacyMainlay);
        pharmacysearch = (RelativeLayout) view.findViewById(R.id.pharmacysearch);
        searchProgress = (ProgressBar) view.findViewById(R.id.searchProgress);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        pharmacyModels = new ArrayList<PharmacyModel>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        pharmacyMainlay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        if (type.equals("All")){
            pharmacysearch.setVisibility(View.VISIBLE);
            fetchData();
        }else {
            if (PrefernceManager.get_pharmacy(mActivity).equals("no_data")){
                pharmacysearch.setVisibility(View.VISIBLE);
            }else {
                pharmacysearch.setVisibility(View.GONE);
                fetchDataFromPref();
            }
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pharmacyZipcode.getText().toString().equals("")){
                    Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.zip_code));
                }else {
                    searchProgress.setVisibility(View.VISIBLE);
                    fetchData();
                }

            }
        });
        return view;
    }

    private void fetchDataFromPref() {

        String pharmacyDetails = PrefernceManager.get_pharmacy(mActivity);

        try {
            JSONObject jsonObject = new JSONObject(pharmacyDetails);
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

            pharmacyModels = new ArrayList<PharmacyModel>();
            pharmacyModels.add(pharmacyModel);

            mypharmAdapter = new MypharmacyRecyclerViewAdapter(mActivity, pharmacyModels, "default");
            recyclerView.setAdapter(mypharmAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    public static void ShowPracticeAlert(final PharmacyModel pharmacyModel) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_exit);

        TextView headingText = (TextView) dialog.findViewById(R.id.headingText);
        TextView tv_msg = dialog.findViewById(R.id.textView1);
        headingText.setText(mActivity.getResources().getString(R.string.app_name));
        tv_msg.setText("Set " + pharmacyModel.getStoreName() + " as our default?");

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAsDefault(pharmacyModel);
                dialog.dismiss();
            }
        });
        final Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_no.setVisibility(View.VISIBLE);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void setAsDefault(PharmacyModel pharmacyModel) {
        try {
            String Url = "https://api.pharmacy-service.example/api/Patient/SavePharamcyDetails";
            String[] mValue_name = {
                    "PharmacyId",
                    "PharmacyName",
                    "PharmacyAddress",
                    "PharmacyCity",
                    "PharmacyState",
                    "PharmacyZipCode",
                    "PatientID",
                    "PharmacyFax"
            };

            String[] mValue = {
                    pharmacyModel.getPharmacyId(),
                    pharmacyModel.getStoreName(),
                    pharmacyModel.getAddress1(),
                    pharmacyModel.getCity(),
                    pharmacyModel.getState(),
                    pharmacyModel.getZipCode(),
                    PrefernceManager.getSignUpUserId(mActivity),
                    pharmacyModel.getPrimaryFax()
            };

            InternetManager manager = new InternetManager(Url);
            manager.getResponsePOST(mActivity, mValue_name, mValue, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {

                    System.out.println("26011616 ADD insurancew Response:" + response);
                    Log.e("response", response);


                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Message = jsonObject.getString("Message");

                        if (Message.equals("Success")) {


                            pharmacyModels = new ArrayList<PharmacyModel>();
                            pharmacyModels.add(pharmacyModel);

                            mypharmAdapter = new MypharmacyRecyclerViewAdapter(mActivity, pharmacyModels, "default");
                            recyclerView.setAdapter(mypharmAdapter);



                            Gson gson = new Gson();
                            String json = gson.toJson(pharmacyModel);

                            Log.e("chat pharmacyModel", json);
                            PrefernceManager.save_pharmacy(mActivity, json);

                            pharmacysearch.setVisibility(View.GONE);
                            ((PharmacyActivity) mActivity).addPharmacy.setVisibility(View.VISIBLE);



                        } else {

                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.ProcessingYourRequestText), Toast.LENGTH_LONG).show();

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("error response", ex.toString());
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.ProcessingYourRequestText), Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.ProcessingYourRequestText), Toast.LENGTH_LONG).show();


                }
            });

        } catch (Exception ex) {
            Log.e("error response", ex.toString());
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.ProcessingYourRequestText), Toast.LENGTH_LONG).show();

        }
    }


    private void fetchData() {

        try {
            // user input is encoded so it cannot add or break query parameters
            String url = "https://api.pharmacy-service.example/api//Patient/GetPharmacyList?PharmacyCity=" + URLEncoder.encode(pharmacyCity.getText().toString(), "UTF-8") + "&PharmacyZipCode=" + URLEncoder.encode(pharmacyZipcode.getText().toString(), "UTF-8") + "&count=1";
            InternetManager manager = new InternetManager(url);
            manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    Log.v("pharmacy list", response);


                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        if (jsonArray.length() > 0) {

                            pharmacyModels = new ArrayList<PharmacyModel>();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                pharmacyModels.add(getModelValues(jsonObject));
                            }
                            mypharmAdapter = new MypharmacyRecyclerViewAdapter(mActivity, pharmacyModels, "All");
                            recyclerView.setAdapter(mypharmAdapter);
                            searchProgress.setVisibility(View.GONE);

                        } else {
                            recyclerView.setAdapter(new MypharmacyRecyclerViewAdapter(mActivity, new ArrayList<PharmacyModel>(), "All"));
                            searchProgress.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        searchProgress.setVisibility(View.GONE);

                        Log.e("pharmacy list error", ex.toString());
                    }


                }

                @Override
                public void responseFailure(String response) {
                    searchProgress.setVisibility(View.GONE);
                }
            });


        } catch (Exception ex) {
            Log.e("pharmacy search error", ex.toString());
            searchProgress.setVisibility(View.GONE);
        }


    }


    private static PharmacyModel getModelValues(JSONObject jsonObject) {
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
        return pharmacyModel;
    }
}
