/*
 * Shows the signed-in user's home visits as a list, refreshed every time the screen resumes while
 * a connection check passes. The request goes to an endpoint keyed by the stored sign-up user id,
 * and each element of the returned JSON array becomes a HomeVisitModel that setAdapter hands to a
 * new HomeVisitAdapter. An empty array switches to an empty-state layout, hides the action bar and
 * rewires the add button; a non-empty array shows the action bar and hides that layout. The add
 * button opens the booking screen, and the back image closes this one.
 */
package com.dormetia.edoc.activities.homevisit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.HomeVisitAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HomeVisitModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeVisitListActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants{

    /**
     * Context for toasts, intents and connection checks; assigned in onCreate before initialiseUI
     * so the listeners created there can use it.
     */
    private Activity mActivity;
    private ListView lstMenus;
    /**
     * Replaced with a new list at the start of each fetch, so repeated resumes never append to an
     * earlier result.
     */
    private ArrayList<HomeVisitModel> homeVisitModelArrayList;
    private ImageView btnAdd;
    private ImageView imgback;
    /**
     * scrollView2 is the empty-state container, made visible only when the server returns an empty
     * array.
     */
    private RelativeLayout scrollView2,relBtn;
    private  TextView textAdd;
    private  ImageView imgBanner;
    private  TextView textBannerText;
    private  ImageView imgViewRight;
    private  ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        // Views must be looked up before the first fetch because the response handler uses them;
        // the fetch starts in onResume, which runs after onCreate.
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {


        lstMenus = (ListView) findViewById(R.id.lstMenus);
        btnAdd = (ImageView) findViewById(R.id.btnAdd);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgViewRight = (ImageView) findViewById(R.id.imgright);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        textBannerText = (TextView) findViewById(R.id.textBannerText);
        textBannerText.setText("getString(R.string.home_visit)");
        imgBanner = (ImageView)findViewById(R.id.imgBanner);
        imgBanner.setBackgroundResource(R.drawable.home_visit_empty);

        textAdd =(TextView)findViewById(R.id.textAdd);
        textAdd.setText("R.string.book_home_visit");

        imgback=(ImageView)findViewById(R.id.imgback);

        // Initial listener; it checks connectivity first, but is replaced by a different listener
        // once an empty list comes back.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.checkInternetConnection(mActivity)){
                    Intent nextScreen=new Intent(mActivity,AddHomeVisit.class);
                    startActivity(nextScreen);
                }
                else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

    }

    private void getHomeVisitListApi() {
        homeVisitModelArrayList = new ArrayList<HomeVisitModel>();

        // The path ends with the user id read from preferences, so the server returns only that
        // user's visits.
        InternetManager   mInternetManager = new InternetManager("https://api.example/api/HomeVisit/Get/"+ PrefernceManager.getSignUpUserId(mActivity));
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Empty array: the empty-state layout is shown and the action bar hidden,
                    // leaving the booking button as the main action.
                    if (jsonArray.length() == 0) {

                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.VISIBLE);
                        imgViewRight.setVisibility(View.GONE);
                        getSupportActionBar().hide();

                        // Replaces the earlier listener without a connectivity check, and finishes
                        // this screen after starting the booking screen.
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent nextScreen=new Intent(mActivity,AddHomeVisit.class);
                                startActivity(nextScreen);
                                mActivity.finish();
                            }
                        });

                    } else {
                        getSupportActionBar().show();
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.GONE);

                        imgViewRight.setVisibility(View.VISIBLE);
                        // Elements are parsed in order; getJSONObject throws if an element is not
                        // an object, which sends control to the catch block.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            homeVisitModelArrayList.add(getModelValues(jsonObj));
                        }
                    }


                // Runs for both branches; after an empty array the adapter simply gets a list with
                // zero items.
                setAdapter();
                } catch (Exception e) {
                    // Models parsed before the failure are dropped: if the third of five elements
                    // throws, the two already added are cleared and an empty list is shown with
                    // the error toast.
                    homeVisitModelArrayList.clear();
                    setAdapter();
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }

    public void setAdapter() {
        HomeVisitAdapter adapter = new HomeVisitAdapter(mActivity, homeVisitModelArrayList);
        lstMenus.setAdapter(adapter);




    }

    /**
     * optString yields an empty string for a missing key, so absent fields become blank text
     * rather than an exception.
     */
    private HomeVisitModel getModelValues(JSONObject jsonObject) {
        HomeVisitModel model = new HomeVisitModel();
        model.setmHospitalName(jsonObject.optString("HospitalName"));
        model.setmDocName(jsonObject.optString("DoctorName"));
        model.setmBusinessType(jsonObject.optString("BusinessType"));
        model.setmComment(jsonObject.optString("Comment"));
        // The raw creation time is stored unchanged; the detail screen reformats it when
        // displaying.
        model.setmDate(jsonObject.optString("CreateTime"));
        model.setmPurpose(jsonObject.optString("PurposeofVisit"));
        return model;
    }

    public void setActionBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the list each time the user comes back to
        // this screen.
        if(Utils.checkInternetConnection(mActivity)){
            getHomeVisitListApi();
        }

        else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mActivity.finish();
    }


}
