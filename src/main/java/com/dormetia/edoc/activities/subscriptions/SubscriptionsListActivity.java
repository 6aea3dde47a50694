/*
 * Loads the signed-in patient's subscription plans from a remote endpoint and lists them. onCreate
 * binds the list view and sets up the header. Each time the screen resumes while online, onResume
 * replaces the list and calls getListApi. Its success callback parses a JSON array into
 * SubscriptionsModel rows through getModelValues, then setAdaper hands the list to a new
 * SubscriptionsAdapter. The list field is shared by onResume, the callback that fills it and
 * setAdaper that shows it, so it must be replaced before each request.
 */
package com.dormetia.edoc.activities.subscriptions;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.SubscriptionsAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SubscriptionsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionsListActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {

    /**
     * Rows shown by the list view; filled by the response callback and read by setAdaper when the
     * adapter is created.
     */
    private ArrayList<SubscriptionsModel> subscriptionsModelArrayList;
    private ListView lstMenus;

    private Activity mActivity;
    /**
     * Reassigned with a fresh instance on every getModelValues call, so each row added to the list
     * is a separate object.
     */
    SubscriptionsModel subscriptionsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        subscriptionsModelArrayList = new ArrayList<>();
        lstMenus = findViewById(R.id.lstMenus);
    }

    /**
     * Sets up the shared header so that only the back arrow is visible and it calls onBackPressed;
     * both add icons are hidden.
     */
    public void setActionBar() {
        ImageView imgLeft, imgRight, imgRightNext;
        TextView header_title;
        imgLeft = findViewById(R.id.imgleft);
        imgRight = findViewById(R.id.imgright);
        imgRightNext = findViewById(R.id.imgrightnext);

        header_title = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.myMessagesText));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        imgLeft.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left (Arabic) layouts
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }


    private void getListApi(int id) {
        // The patient record id in the query comes from the stored sign-up user id, not from the
        // method argument.
        String url = "https://api.clinic.example/api/Subscriptions/GetUserPlans?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity);
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                System.out.println("Response:" + response);
                try {
                    // The body must be a top-level JSON array; an object or plain text throws here
                    // and goes to the catch block.
                    JSONArray jArray = new JSONArray(response);

                    // An empty array shows a toast and an empty list.
                    if (jArray.length() == 0) {
                        Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                        setAdaper();
                    } else {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            SubscriptionsModel model = getModelValues(jobj);
                            subscriptionsModelArrayList.add(model);
                        }
                        // The adapter is built only after every row has been parsed. If the
                        // response fails to parse, the rows parsed so far are shown with a
                        // message.
                        setAdaper();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdaper();
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }


    /**
     * Copies the eight plan fields as strings; optString returns an empty string for a missing key
     * instead of throwing, so one incomplete object still yields a row.
     */
    private SubscriptionsModel getModelValues(JSONObject jobj) {
       subscriptionsModel = new SubscriptionsModel();
        subscriptionsModel.setPlanId(jobj.optString("PlanId"));
        subscriptionsModel.setStartDate(jobj.optString("StartDate"));
        subscriptionsModel.setEndDate(jobj.optString("EndDate"));
        subscriptionsModel.setPlanName(jobj.optString("PlanName"));
        subscriptionsModel.setTotalOffers(jobj.optString("TotalOffers"));
        subscriptionsModel.setTotalRedeemed(jobj.optString("TotalRedeemed"));
        subscriptionsModel.setTotalPending(jobj.optString("TotalPending"));
        subscriptionsModel.setPlanStatus(jobj.optString("PlanStatus"));
        return subscriptionsModel;
    }

    /**
     * Builds a new adapter over the current list on every call, so the list view shows whatever
     * rows the list holds at that moment. It is called on every outcome of a parsed or failed
     * response, so the list view always gets an adapter.
     */
    private void setAdaper() {
        SubscriptionsAdapter adapter = new SubscriptionsAdapter(mActivity, subscriptionsModelArrayList);
        lstMenus.setAdapter(adapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the list is replaced before fetching: with three
        // plans, two resumes still show three rows, not six.
        if(Utils.checkInternetConnection(mActivity)) {
            subscriptionsModelArrayList = new ArrayList<>();
            getListApi(0);
        }else{
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }
}
