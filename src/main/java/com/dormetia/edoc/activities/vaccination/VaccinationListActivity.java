/*
 * Lists the signed-in user's vaccination records and lets the user open the add screen. onCreate
 * builds the views and the header once, while onResume fetches the list again each time the
 * activity comes to the foreground. The GET reply is parsed as a JSON array, and each element
 * becomes a VaccinationModel via getModelValues; the models go into a new list that setAdaper
 * binds to the ListView. An empty array shows the scrollView2 layout instead of the list, and a
 * non-empty one sets the static isVaccineListEmpty flag to "false". Both the header add icon and
 * the in-page add button start AddVaccinationActivity.
 */
package com.dormetia.edoc.activities.vaccination;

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
import com.dormetia.edoc.adapters.VaccinationListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.VaccinationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VaccinationListActivity extends AppCompatActivity implements APIConstants,
        JsonTagConstants {

    private ImageView mBackButton, mAddButton,imgDatePicker;
    private ListView lstMenus;
    private RelativeLayout btnAdd,scrollView2;
    private ScrollView scrollView;
    private Activity mActivity;
    private RelativeLayout relAdd;
    VaccinationListAdapter vaccinationListAdapter;
    /**
     * Replaced with a new list on each successful response rather than appended to, so repeated
     * fetches do not duplicate rows.
     */
    private ArrayList<VaccinationModel> vaccinationModelArrayList;
    /**
     * Holds the last model built by getModelValues; the parsing loop uses its own local variable
     * of the same name.
     */
    private VaccinationModel vaccineModel;
    int AppMainColor;
    /**
     * Static, so it is shared by all instances and readable from other classes; it holds the
     * string "true" or "false", and this class only ever sets it to "false".
     */
    public static String isVaccineListEmpty = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Both alternate layouts start hidden, and the response handler decides which one to show.
        scrollView.setVisibility(View.GONE);
        scrollView2.setVisibility(View.GONE);
        btnAdd = (RelativeLayout) findViewById(R.id.relBtn);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);
        // This local lookup is the in-page add button; it is tinted and given its click handler
        // here.
        ImageView mAddButton = (ImageView) findViewById(R.id.btnAdd);
        TextView textView = (TextView)findViewById(R.id.header);
        Drawable background = mAddButton.getBackground();
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        mAddButton.setBackground(background);
        // The header text uses the same app colour, parsed again from preferences.
        textView.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));


        // For Arabic, the date picker icon is turned through 180 degrees in the same way as the
        // back arrow.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);

        } else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }

        // The add screen is started without finishing this one, so coming back resumes this
        // activity and onResume reloads the list.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VaccinationListActivity.this,
                        AddVaccinationActivity.class);
                startActivity(intent);

            }
        });

    }


    public void setActionBar() {

        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        TextView actionbarTitle = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        right.setColorFilter(AppMainColor);
        actionbarTitle.setText(getResources().getString(R.string.Vaccinations));


        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VaccinationListActivity.this,
                        AddVaccinationActivity.class);
                startActivity(intent);
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                // The keyboard is hidden after the back navigation is requested.
                Utils.hideKeyBoard(mActivity);

            }

        });
        left.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {

            left.setScaleX(1);
            left.setScaleY(1);
        }
    }

    private void getVaccinationListApi() {

        // The signed-in user's id from preferences is sent as the userId query parameter.
        String anAPIString = "https://api.clinic.example/api/Settings/VaccinationList?userId=" + PrefernceManager.getSignUpUserId(mActivity);
        InternetManager internetManager = new InternetManager(anAPIString);

        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                vaccinationModelArrayList = new ArrayList<>();
                System.out.println("Response:" + result);
                try {

                    JSONArray jsonMainArr = new JSONArray(result);

                    // An empty array hides the list and shows scrollView2 instead.
                    if (jsonMainArr.length() == 0) {
                        lstMenus.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        isVaccineListEmpty = "false";
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.GONE);
                        System.out.println("hey!" + isVaccineListEmpty);

                        // getJSONObject throws if an element is not an object; control then jumps
                        // to the catch, setAdaper is never reached, and items already parsed are
                        // not shown.
                        for (int i = 0; i < jsonMainArr.length(); i++) {
                            JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);
                            VaccinationModel vaccineModel = getModelValues(jsonChildNode);
                            vaccinationModelArrayList.add(vaccineModel);

                        }
                        // Each successful non-empty fetch builds a new adapter over the new list.
                        setAdaper();
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON array, or a bad element, ends here with a generic
                    // error toast, and the view visibility stays as it was before.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    private void setAdaper() {
        vaccinationListAdapter = new VaccinationListAdapter(mActivity, vaccinationModelArrayList);
        lstMenus.setAdapter(vaccinationListAdapter);
    }



    /**
     * optString yields an empty string for any missing key, so absent fields appear blank instead
     * of failing the parse; the returned object is also stored in the vaccineModel field.
     */
    private VaccinationModel getModelValues(JSONObject jsonChildNode) {

        vaccineModel = new VaccinationModel();
        vaccineModel.setmId(jsonChildNode.optString("VaccinationId"));
        vaccineModel.setmDate(jsonChildNode.optString("VaccinationDate"));
        vaccineModel.setmDetails(jsonChildNode.optString("VaccinationDetails"));
        vaccineModel.setmFor(jsonChildNode.optString("VaccinationFor"));
        vaccineModel.setmLot(jsonChildNode.optString("LotNumber"));
        vaccineModel.setmName(jsonChildNode.optString("VaccinationName"));
        vaccineModel.setmNotes(jsonChildNode.optString("Notes"));
        return vaccineModel;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the list on every return to this screen,
        // for example after a record is added in AddVaccinationActivity.
        if (Utils.checkInternetConnection(mActivity)) {
            getVaccinationListApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),
                    Toast.LENGTH_LONG).show();
        }
    }
}
