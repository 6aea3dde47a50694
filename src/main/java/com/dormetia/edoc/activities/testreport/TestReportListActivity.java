/*
 * Lists the signed-in user's test reports and reloads them from the server each time the screen
 * resumes. Each element of the JSON array response is mapped to a MedicalReportModel by
 * getModelValues, appended to the list, and shown through MedicalReportAdapter. An empty array
 * shows the empty-state layout instead of the list. Both add buttons open AddTestReportActivity.
 * The public static flag isTestReportListEmpty records whether the last successful load returned
 * no reports.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.MedicalReportAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicalReportModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestReportListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    int AppMainColor;
    private Activity mActivity;
    private int pageCount = 0;
    private TextView txtLoadMore;

    RelativeLayout emptyview;
    private AVLoadingIndicatorView indicatorView;
    TextView header, no_header;
    ImageView right, rightnext, left, imgview;
    /**
     * Public static string that other screens can read; it is not assigned anywhere in this class.
     */
    public static String isTestReportBackPressed;
    /**
     * Holds "true" or "false" as text and is rewritten on each successful response; it keeps its
     * last value when a load fails.
     */
    public static String isTestReportListEmpty = "false";
    private RelativeLayout btnAdd;
    private RelativeLayout scrollView2;
    private TextView txtHint;
    private RelativeLayout mHeader, relList;
    private ImageView mAddButton, mBackButton;
    private HeaderManager mHeaderManager;

    private ListView lstMenus;
    private MedicalReportModel medicalReportModel;
    private ArrayList<MedicalReportModel> medicalReportModelArrayList;
    private MedicalReportAdapter medicalReportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        mActivity = this;
        // Parsed before initialiseUI and setActionBar, which tint the empty-state image, text and
        // buttons with it.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        setActionBar();

    }

    private void initialiseUI() {
        medicalReportModelArrayList = new ArrayList<>();

        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        // Hidden until a response confirms there are no reports.
        scrollView2.setVisibility(View.GONE);

        btnAdd = (RelativeLayout) findViewById(R.id.relBtn);
        emptyview = (RelativeLayout) findViewById(R.id.emptyview);
        imgview = (ImageView) findViewById(R.id.imgview);
        no_header = (TextView) findViewById(R.id.header);
        imgview.setColorFilter(AppMainColor);
        no_header.setTextColor(AppMainColor);
        Drawable background = btnAdd.getBackground();
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(background);


        lstMenus = (ListView) findViewById(R.id.lstMenus);

        // The empty-state button and the header's right icon both start AddTestReportActivity, so
        // a report can be added with or without existing entries.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestReportListActivity.this, AddTestReportActivity.class);
                startActivity(intent);
            }
        });

    }

    public void setActionBar() {
        // set Action bar property
        left = (ImageView) findViewById(R.id.imgleft);
        right = (ImageView) findViewById(R.id.imgright);
        rightnext = (ImageView) findViewById(R.id.imgrightnext);
        header = (TextView) findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        rightnext.setImageResource(R.drawable.add);

        right.setColorFilter(AppMainColor);
        header.setText(getResources().getString(R.string.tab_MedicalRecords));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestReportListActivity.this, AddTestReportActivity.class);
                startActivity(intent);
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

        // With Arabic selected, flipping both axes turns the back arrow 180 degrees for
        // right-to-left layout.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            left.setScaleX(-1);
            left.setScaleY(-1);

        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }


    }

    /**
     * Sends a GET with the signed-in user id and the count parameter, without a progress dialog.
     * onResume always passes 0.
     */
    private void getReportListApi(int pageCount) {

        String fetchURL = "https://api.example/api/Test/TestList?userId=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + pageCount;

        final InternetManager internetManager = new InternetManager(fetchURL);

        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String ResponseObject) {
                System.out.println("Response:" + ResponseObject);
                try {
                    // The body must be a JSON array. A JSON object or non-JSON text lands in the
                    // catch, which shows the empty view but leaves the list's visibility as it
                    // was.
                    JSONArray jsonArray = new JSONArray(ResponseObject);
                    // An empty array shows the empty-state container and view and hides the list.
                    if (jsonArray.length() == 0) {
                        isTestReportListEmpty = "true";
                        System.out.println("hey!" + isTestReportListEmpty);
                        scrollView2.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        isTestReportListEmpty = "false";
                        System.out.println("hey!" + isTestReportListEmpty);
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.GONE);
                        emptyview.setVisibility(View.GONE);
                        right.setVisibility(View.VISIBLE);
                        // Appends to the list that onResume reset, so returning to the screen
                        // reloads it instead of duplicating entries.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            medicalReportModel = getModelValues(jsonObject);
                            medicalReportModelArrayList.add(medicalReportModel);
                        }
                        // A new adapter is built on every successful load, not notified of
                        // changes.
                        setAdaper();
                    }
                } catch (Exception e) {
                    emptyview.setVisibility(View.VISIBLE);
                    Log.e("error", String.valueOf(e.toString()));
                    System.out.println("error!" + e.toString());
                }
            }

            @Override
            public void responseFailure(String ResponseObject) {
                System.out.println("error!" + ResponseObject);
                // The loading indicator is null-checked before hiding, and the add icon stays
                // visible so the user can still add a report after a failed load.
                if (indicatorView != null) {
                    indicatorView.setVisibility(View.GONE);
                }
                right.setVisibility(View.VISIBLE);
                emptyview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Maps one report object to a model. optString does not throw on missing keys, so the plain
     * fields are always set. The shared field medicalReportModel is reassigned to a new object on
     * each call, and the caller stores the returned object, so every list entry is distinct.
     */
    private MedicalReportModel getModelValues(JSONObject jsonObject) {
        medicalReportModel = new MedicalReportModel();
        medicalReportModel.setmTestId(jsonObject.optString("TestResultId"));
        medicalReportModel.setmTestName(jsonObject.optString("TestResultsType"));
        medicalReportModel.setmDate(jsonObject.optString("Date"));
        medicalReportModel.setmNotes(jsonObject.optString("Notes"));
        medicalReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        medicalReportModel.setmImage(jsonObject.optString("Image"));
        medicalReportModel.setmResult(jsonObject.optString("Result"));
        medicalReportModel.setmCreatedBy(jsonObject.optString("CreatedUserId"));
        medicalReportModel.setUserId(jsonObject.optString("UserId"));
        try {
            // Only the first ResultFiles entry is used. A missing or empty array throws, which is
            // caught, so source and file name are simply not set.
            JSONArray jsonArray = jsonObject.getJSONArray("ResultFiles");
            JSONObject medic = jsonArray.getJSONObject(0);

            medicalReportModel.setSource(medic.optString("url"));
            // Commas are stripped, for example "a,b.pdf" becomes "ab.pdf".
            medicalReportModel.setReportFile(medic.optString("ReportFile").replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error medic", String.valueOf(e.toString()));
        }

        try {
            // FamilyMembers is read as a string and reparsed. This accepts both a real array,
            // because optString returns its JSON text, and a string that contains array JSON.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("FamilyMembers"));
            // The first member's name is the default. The loop then overrides it with any member
            // whose PatientRecordID equals the report's UserId, and the last match wins. For
            // example, with UserId "7" and members with record ids "3" and "7", the second
            // member's name is used; with no match, the first member's name stays.
            JSONObject family = jsonArray.getJSONObject(0);
            medicalReportModel.setPatientFullName(family.optString("PatientFullName"));
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject f = jsonArray.getJSONObject(k);
                if (jsonObject.optString("UserId").equals(f.optString("PatientRecordID"))) {
                    medicalReportModel.setPatientFullName(f.optString("PatientFullName"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            medicalReportModel.setPatientFullName("null");
            Log.e("error family", String.valueOf(e.toString()));
        }

        Log.e("testType", String.valueOf(jsonObject.optString("TestResultsType")));
        System.out.println("testType!" + jsonObject.optString("TestResultsType"));
        return medicalReportModel;
    }

    private void setAdaper() {
        medicalReportAdapter = new MedicalReportAdapter(mActivity, medicalReportModelArrayList);
        lstMenus.setAdapter(medicalReportAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reset before each fetch. When offline, the previous adapter keeps showing
        // its old data, and only a toast is added.
        medicalReportModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getReportListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
}
