/*
 * Shows the signed-in user's allergies in a list. On every resume it checks connectivity, requests
 * a JSON array of allergy records keyed by the stored sign-up user id, turns each element into an
 * AllergyModel and binds the models to lstMenus through AllergyListAdapter. An empty array hides
 * the list and shows the scrollView2 layout instead. The static isAllergyListEmpty string records
 * which case the last response hit. Both add buttons open AddAllergiesActivity, and coming back
 * resumes this screen, which reloads the list.
 */
package com.dormetia.edoc.activities.allergies;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.AllergyListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AllergyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllergyListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private ListView lstMenus;
    private RelativeLayout btnAdd, mHeader,scrollView2;
    private ScrollView scrollView;
    private ArrayList<AllergyModel> allergyModelArrayList;
    private AllergyListAdapter allergyListAdapter;
    private ImageView mBackButton;
    private ImageView mAddButton;
    private HeaderManager mHeaderManager;
    private Activity mActivity;
    private AllergyModel allergyModel;
    private ImageView imgDatePicker;
    /**
     * Static, so it is shared across instances; it holds "true" or "false" as text, starts as
     * "true", and each response that parses rewrites it.
     */
    public static String isAllergyListEmpty = "true";
    int AppMainColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);
        mActivity = this;
        // This must run before initialiseUI and setActionBar because both tint icons with
        // AppMainColor; left unset, the int would be 0, which is a fully transparent tint.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(AllergyListActivity.this));
        initialiseUI();
        setActionBar();


    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2=(RelativeLayout)findViewById(R.id.scrollView2);
        scrollView=(ScrollView) findViewById(R.id.scrollView);
        // Both content areas start hidden, and the response handler decides which one to reveal.
        scrollView.setVisibility(View.GONE);
        scrollView2.setVisibility(View.GONE);
        btnAdd = (RelativeLayout) findViewById(R.id.relBtn);
        imgDatePicker=(ImageView)findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);
        ImageView img=(ImageView)findViewById(R.id.btnAdd);
        TextView textView=findViewById(R.id.header);
        Drawable background = img.getBackground();
        // SRC_IN keeps the background's shape and paints it with AppMainColor.
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        img.setBackground(background);
        textView.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // Scaling by -1 on both axes turns the icon 180 degrees, so for Arabic a left-pointing
        // arrow points right.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1f);
            imgDatePicker.setScaleY(-1f);
        } else {
            imgDatePicker.setScaleX(1f);
            imgDatePicker.setScaleY(1f);

        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllergyListActivity.this, AddAllergiesActivity.class);
                startActivity(intent);
            }
        });

    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        TextView text_header = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        img_right.setColorFilter(AppMainColor);
        text_header.setText(getResources().getString(R.string.tab_Allergies));
        imgLeft.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllergyListActivity.this, AddAllergiesActivity.class);
                startActivity(intent);
            }
        });

        // Goes back first, then hides the soft keyboard through the stored mActivity reference.
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1f);
            imgLeft.setScaleY(-1f);
        } else {
            imgLeft.setScaleX(1f);
            imgLeft.setScaleY(1f);

        }

    }

    private void getHealthListApi() {

        // The user id is read from preferences on each call, so the request follows whichever user
        // is stored at the time.
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/AllergyList?userId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(AllergyListActivity.this, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // A fresh list per response means a reload replaces the rows rather than appending
                // to the earlier ones.
                allergyModelArrayList = new ArrayList<>();
                System.out.println("Response:" + result);
                try {
                    // The response must be a top-level JSON array; any exception in this block
                    // ends processing without changing the views further.
                    JSONArray jsonArray = new JSONArray(result);
                    // For example, the result "[]" has length 0 and takes this empty-layout
                    // branch.
                    if(jsonArray.length()==0)
                    {

                        isAllergyListEmpty = "true";
                        System.out.println("hey!"+isAllergyListEmpty);
                        scrollView2.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);

                    }else
                    {
                        isAllergyListEmpty="false";
                        System.out.println("hey!"+isAllergyListEmpty);
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.GONE);
                        // Elements are converted in array order, so row i in the list shows array
                        // element i.
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            allergyModelArrayList.add(getModelValues((jsonObject)));
                        }
                        // The adapter is only created here, so an empty response leaves any
                        // earlier adapter attached while the list is hidden.
                        setAdaper();
                    }

                } catch (Exception e) {
                }
            }

            // A failed request leaves the screen exactly as it was.
            @Override
            public void responseFailure(String failureMsg) {

            }
        });
    }

    /**
     * optString returns an empty string for a missing key, so absent tags give empty fields rather
     * than null.
     */
    private AllergyModel getModelValues(JSONObject jsonObject) {
        // Each call assigns a new object to the field, so models already added to the list are not
        // overwritten.
        allergyModel=new AllergyModel();
        allergyModel.setmId(jsonObject.optString("AllergyId"));
        allergyModel.setmName(jsonObject.optString("AllergyName"));
        allergyModel.setmDiagnosedDate(jsonObject.optString("DiagnosedOn"));
        allergyModel.setmMedication(jsonObject.optString("Medication"));
        allergyModel.setmNotes(jsonObject.optString("AdditionalNotes"));
        allergyModel.setmOccurence(jsonObject.optString("Occurence"));
        allergyModel.setmReaction(jsonObject.optString("Reaction"));
        allergyModel.setmTrigger(jsonObject.optString("TriggeredBy"));

        try {

            allergyModel.setUserId(jsonObject.optString("UserId"));
            // FamilyMembers is read as text and parsed again; a missing key yields "", which
            // JSONArray rejects with a JSONException that lands in the catch below.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("FamilyMembers"));

            // default to the first family member, then prefer the one matching the record's user
            JSONObject  jsonObject1 ;
            // An empty members array also throws here, skipping both name assignments.
            jsonObject1 = jsonArray.getJSONObject(0);
            allergyModel.setPatientFullName(jsonObject1.optString("PatientFullName"));

            // The loop does not break, so the last match wins. For example, UserId "42" with
            // members whose PatientRecordID values are "7" and "42" takes the second member's
            // name.
            for (int i=0;i<jsonArray.length();i++)
            {
                jsonObject1=jsonArray.getJSONObject(i);

                if(jsonObject.optString("UserId").equals(jsonObject1.optString("PatientRecordID")))
                {

                    allergyModel.setPatientFullName(jsonObject1.optString("PatientFullName"));


                }



            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the family data cannot be parsed, the patient name becomes the literal text
            // "null".
            allergyModel.setPatientFullName("null");
            Log.e("error family", e.toString());
        }

        return allergyModel;
    }


    private void setAdaper() {
        // The adapter receives the same list that this response built.
        allergyListAdapter = new AllergyListAdapter(mActivity, allergyModelArrayList);
        lstMenus.setAdapter(allergyListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first start right after onCreate and again on every return, for example
        // after adding an allergy, so the list is always fetched fresh.
        if (Utils.checkInternetConnection(mActivity)) {
            getHealthListApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
}
