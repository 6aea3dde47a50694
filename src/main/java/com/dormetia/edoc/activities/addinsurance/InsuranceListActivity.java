/*
 * Lists the signed-in user's insurance records and refreshes them on each resume and on
 * pull-to-refresh. Each refresh replaces the backing list, then fetchdata requests a JSON array
 * for the stored sign-up user id through InternetManager. getModelValues turns each element into
 * an insuranceListmodel, and setAdapter binds a new adapter to the ListView. An empty array shows
 * the relAdd1 placeholder in place of the list. Patients get an add button that opens
 * AddInsuranceActivity, and coming back from it triggers onResume and a fresh fetch.
 */
package com.dormetia.edoc.activities.addinsurance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.insuranceListAdapter;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.insuranceListmodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListActivity extends AppCompatActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout relAdd1;
    ListView lstMenus;
    TextView header;
    private insuranceListAdapter insuranceListAdapter;
    /**
     * This scratch field is reassigned by every getModelValues call. Each call creates a new
     * instance, so entries already in the list are not overwritten.
     */
    insuranceListmodel insuranceListmodel;
    ImageView left, right, rightnext,imgview;
    TextView no_header;

    /**
     * Appended to by fetchdata's success callback. It is replaced with an empty list before each
     * fetch so that rows are not duplicated.
     */
    private ArrayList<insuranceListmodel> insuranceModelArrayList;
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_list);
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(InsuranceListActivity.this));
        setActionBar();
        intitviews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here matters because onResume runs again after AddInsuranceActivity closes.
        // Without it, the refetched rows would be appended to the old ones.
        insuranceModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(InsuranceListActivity.this)) {
            fetchdata(0);
        } else {
            Toast.makeText(this, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void intitviews() {
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        relAdd1 = findViewById(R.id.relAdd1);
        lstMenus = findViewById(R.id.istinsurance);
        imgview = findViewById(R.id.imgview);
        no_header = findViewById(R.id.header);

        imgview.setColorFilter(AppMainColor);
        no_header.setTextColor(AppMainColor);
        // Refresh follows the same reset-then-fetch path as onResume. When offline, only a toast
        // is shown, and the spinner is not stopped here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                insuranceModelArrayList = new ArrayList<>();

                if (Utils.checkInternetConnection(InsuranceListActivity.this)) {
                    fetchdata(0);
                } else {
                    Toast.makeText(InsuranceListActivity.this, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }


            }
        });
    }


    public void setActionBar() {
        left = findViewById(R.id.imgleft);
        right = findViewById(R.id.imgright);
        rightnext = findViewById(R.id.imgrightnext);
        header = findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        rightnext.setImageResource(R.drawable.add);

        right.setColorFilter(AppMainColor);
        header.setText(getResources().getString(R.string.menu_Insurances));
        left.setVisibility(View.VISIBLE);
        // Only the "patient" role sees the add button; every other role has it removed from the
        // layout.
        if(PrefernceManager.get_user_roll(InsuranceListActivity.this).equals("patient")){
            right.setVisibility(View.VISIBLE);
        }else{
            right.setVisibility(View.GONE);
        }

        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InsuranceListActivity.this, AddInsuranceActivity.class);
                startActivity(i);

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
        if(PrefernceManager.getLanguage(InsuranceListActivity.this).equals("ar"))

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

    private void fetchdata(int page) {

        // The request path ends with the sign-up user id read from preferences.
        InternetManager internetManager = new InternetManager("https://edocapi.example/api/Insurances/GetInsuranceList/"+PrefernceManager.getSignUpUserId(InsuranceListActivity.this));
        internetManager.getResponse(InsuranceListActivity.this, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:*******" + successResponse);
                try {
                    // The body must be a top-level JSON array. Anything else makes the constructor
                    // throw, and the catch below only logs it and stops the spinner, leaving the
                    // views as they were.
                    JSONArray jsonArray = new JSONArray(successResponse);
                    if (jsonArray.length() == 0) {
                        relAdd1.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        lstMenus.setVisibility(View.VISIBLE);
                        relAdd1.setVisibility(View.GONE);
                        // Each element is converted and appended in server order, so the adapter
                        // shows rows in that order.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject obj = jsonArray.getJSONObject(j);
                            insuranceModelArrayList.add(getModelValues(obj));
                        }
                        // A new adapter is built over the list after every successful fetch
                        // instead of notifying the existing one.
                        setAdapter();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    Log.v("error", e.toString());
                    swipeRefreshLayout.setRefreshing(false);
                }


            }

            @Override
            public void responseFailure(String failureResponse) {
                // On failure the visible list and placeholder are left unchanged, and only the
                // refresh spinner is stopped.
                Log.v("failureResponse", failureResponse);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * optString gives an empty string for a missing key, which is why the detail screen can
     * compare GroupNumber with "" directly. FamilyMember and CardImage are set only when their
     * lookups below succeed.
     */
    private insuranceListmodel getModelValues(JSONObject obj) {
        insuranceListmodel  = new insuranceListmodel();
        insuranceListmodel.setInsuranceId(obj.optString("InsuranceId"));
        insuranceListmodel.setPatientRecordId(obj.optString("PatientRecordId"));
        insuranceListmodel.setInsuranceProviderId(obj.optString("InsuranceProviderId"));
        insuranceListmodel.setInsuranceProviderName(obj.optString("InsuranceProviderName"));
        insuranceListmodel.setPrimaryHolder(obj.optString("PrimaryHolder"));
        insuranceListmodel.setTradingPartnerId(obj.optString("TradingPartnerId"));
        insuranceListmodel.setInsuredName(obj.optString("InsuredName"));
        insuranceListmodel.setPolicyNumber(obj.optString("PolicyNumber"));
        insuranceListmodel.setGroupNumber(obj.optString("GroupNumber"));
        insuranceListmodel.setInsuredPhone(obj.optString("InsuredPhone"));
        insuranceListmodel.setInsuredDOB(obj.optString("InsuredDOB"));
        insuranceListmodel.setInsurancePhone(obj.optString("InsurancePhone"));
        insuranceListmodel.setEmployerName(obj.optString("EmployerName"));
        insuranceListmodel.setRelation(obj.optString("Relation"));
        insuranceListmodel.setEffectiveDate(obj.optString("EffectiveDate"));
        insuranceListmodel.setEndDate(obj.optString("EndDate"));
        insuranceListmodel.setIsPrimary(obj.optString("IsPrimary"));
        insuranceListmodel.setFileSource(obj.optString("FileSource"));

        try {
            // FamilyMembers is read as text and parsed again. A real array round-trips through its
            // string form, while a missing key gives "" and the constructor throws, leaving
            // FamilyMember unset.
            JSONArray FamilyArray = new JSONArray(obj.optString("FamilyMembers"));
            for (int i = 0; i < FamilyArray.length(); i++) {
                JSONObject familyObj = FamilyArray.getJSONObject(i);
                // InsuredName is matched against each member's PatientRecordID. When several
                // members match, the last one's PatientFullName is kept.
                if(obj.optString("InsuredName").equals(familyObj.optString("PatientRecordID"))){
                    insuranceListmodel.setFamilyMember(familyObj.optString("PatientFullName"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Only the first entry of ResultFiles supplies the card URL. A missing key or an empty
            // array throws JSONException, which is caught so that CardImage stays unset.
            JSONArray ResultArray = obj.getJSONArray("ResultFiles");

                JSONObject resultObj = ResultArray.getJSONObject(0);
            insuranceListmodel.setCardImage(resultObj.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return insuranceListmodel;
    }
    public void setAdapter() {
        // The adapter holds the same list object that fetchdata appends to and that onResume later
        // replaces.
        insuranceListAdapter = new insuranceListAdapter(insuranceModelArrayList, InsuranceListActivity.this);
        lstMenus.setAdapter(insuranceListAdapter);
    }
}
