/*
 * Lists the signed-in user's health conditions fetched from the server and opens the add screen
 * from two controls. onCreate only tints and wires the views. onResume, which runs after onCreate
 * and again each time the screen returns to the front, checks connectivity and calls
 * getHealthListApi. Its success callback parses a JSON array, turns each element into a model
 * through getModelValues and attaches a fresh adapter through setAdaper. An empty array shows the
 * empty-state layout instead. The static isHCListEmpty string records the outcome of the latest
 * successful response.
 */
package com.dormetia.edoc.activities.healthcondition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.HealthConditionListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HealthConditionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthConditionListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private ListView lstMenus;
    private RelativeLayout relAdd;
    private ImageView imgDatePicker;
    private ScrollView scrollView;
    private RelativeLayout scrollView2;
    private ImageView mAddButton;
    private HeaderManager mHeaderManager;
    private RelativeLayout mHeader;
    private ImageView mBackButton;
    /**
     * Rebuilt on every successful response, so a reload replaces the list instead of appending to
     * it.
     */
    private ArrayList<HealthConditionModel> healthConditionModelArrayList;
    HealthConditionListAdapter healthConditionListAdapter;
    /**
     * Reassigned to a new instance on each getModelValues call, so every list entry is a distinct
     * object and this field ends up holding the last one parsed.
     */
    HealthConditionModel healthConditionModel;
    /**
     * Shared across the whole process, not per screen; it starts as "true" and is set to "true" or
     * "false" as text after each response that parses as a JSON array.
     */
    public static String isHCListEmpty = "true";
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcondition);
        this.mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActivity));
        initialiseUI();



        setActionBar();
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout)findViewById(R.id.scrollView2);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // Both alternative containers start hidden; the list keeps its layout visibility until the
        // first response decides which view to show.
        scrollView.setVisibility(View.GONE);
        scrollView2.setVisibility(View.GONE);
        relAdd = (RelativeLayout) findViewById(R.id.relBtn);
        imgDatePicker = (ImageView)findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);
        ImageView btnAdd = (ImageView) findViewById(R.id.btnAdd);
        TextView txtHeader = (TextView) findViewById(R.id.header);
        Drawable mDrawable = btnAdd.getBackground();
        mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(mDrawable);
        txtHeader.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // For Arabic the date-picker icon is flipped on both axes, which turns it by 180 degrees;
        // other languages reset it to normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);

        } else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);

        }

        // Both this row and the header's right icon open the same add screen; on return, onResume
        // fetches the list again.
        relAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openPrescriptionForm = new Intent(HealthConditionListActivity.this, AddHealthConditionActivity.class);
                startActivity(openPrescriptionForm);
            }
        });


    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txttitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txttitle.setText(getResources().getString(R.string.HealthConditions));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setColorFilter(AppMainColor);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthConditionListActivity.this, AddHealthConditionActivity.class);
                startActivity(intent);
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

        if (PrefernceManager.getLanguage(HealthConditionListActivity.this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    private void getHealthListApi() {
        // The user id comes from the stored sign-up id and is appended to the query unencoded.
        InternetManager internetManager= new InternetManager("https://api.health.example/api/Settings/HealthConditionList?userId="+
                PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                healthConditionModelArrayList = new ArrayList<HealthConditionModel>();


                System.out.println("Response:"+result);
                try {
                    // The body must be a top-level JSON array: "[]" takes the empty branch, a
                    // two-element array yields two models, and an object or malformed text throws
                    // into the catch block.
                    JSONArray jsonArray = new JSONArray(result);
                    // The empty branch hides the list but keeps the old adapter, so earlier rows
                    // are no longer visible.
                    if(jsonArray.length() == 0){
                        isHCListEmpty = "true";
                        System.out.println("hey!" + isHCListEmpty);
                        lstMenus.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }else{
                        isHCListEmpty = "false";
                        System.out.println("hey!" + isHCListEmpty);
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.GONE);
                        for(int i=0;i<jsonArray.length();i++) {
                            // getJSONObject throws if an element is not an object, which drops the
                            // whole response into the error toast after the visibility has already
                            // been switched.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            healthConditionModelArrayList.add(getModelValues(jsonObject));
                        }
                        // The adapter is attached only after every element has parsed, so a
                        // partial list is never shown.
                        setAdaper();
                    }

                }catch (Exception e){
                    Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {

            }
        });



    }

    /**
     * Copies six fields from one server object; optString turns a missing key into an empty
     * string, never null, and renders a numeric ConditionId as its text.
     */
    private HealthConditionModel getModelValues(JSONObject object){
        healthConditionModel = new HealthConditionModel();
        healthConditionModel.setmId(object.optString("ConditionId"));
        healthConditionModel.setmName(object.optString("Name"));
        healthConditionModel.setmDiagnosedDate(object.optString("DiagnosedOn"));
        healthConditionModel.setmNotes(object.optString("Notes"));
        healthConditionModel.setmStatus(object.optString("Status"));
        healthConditionModel.setmTreatedDoctor(object.optString("TreatedBy"));

        return healthConditionModel;
    }

    private void setAdaper(){

        // A new adapter over the newly built list is set each time rather than refreshing the old
        // one.
        healthConditionListAdapter = new HealthConditionListAdapter(mActivity,healthConditionModelArrayList);

        lstMenus.setAdapter(healthConditionListAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so going offline later leaves the last loaded rows on
        // screen and shows the network message.
        if(Utils.checkInternetConnection(mActivity)){
            getHealthListApi();
        }else {
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
        }
    }
}
