/*
 * Lists the user's surgery records. It reuses the activity_surgery layout, which
 * EditSurgeryActivity also uses, and hides its form area, so the screen shows either the list or
 * the empty-state view. onResume fetches the list each time the screen comes to the front, so
 * records added, edited or deleted on other screens show up on return. Each element of the JSON
 * array reply is turned into a SurgeryModel by getModelValues and handed to SurgeryListAdapter.
 * Both the add button and the header's right icon start AddSurgeryActivity.
 */
package com.dormetia.edoc.activities.surgery;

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
import com.dormetia.edoc.adapters.SurgeryListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SurgeryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurgeryListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private ListView lstMenus;
    private RelativeLayout btnAdd;
    private SurgeryListAdapter surgeryListAdapter;
    private ArrayList<SurgeryModel> surgeryModelArrayList;
    private SurgeryModel surgeryModel;
    private ImageView mBackButton;
    private ImageView mAddButton;
    /**
     * Public and static, so it is shared by every instance of this screen. It starts as "true",
     * and this class sets it to "false" once a reply holds at least one record.
     */
    public static String isSurgencyistEmpty="true";
    private ScrollView scrollView;
    private RelativeLayout scrollView2;
    ImageView imgDatePicker;
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the edit screen; the form parts are hidden in initialiseUI.
        setContentView(R.layout.activity_surgery);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Both the form and the empty-state view start hidden; the server reply decides whether
        // the list or the empty-state view is shown.
        scrollView.setVisibility(View.GONE);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        scrollView2.setVisibility(View.GONE);
        btnAdd = (RelativeLayout) findViewById(R.id.relBtn);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        // The date icon sits in the hidden form area but is still tinted and mirrored the same way
        // as on the edit screen.
        imgDatePicker.setColorFilter(AppMainColor);
        ImageView btnAddImage = (ImageView) findViewById(R.id.btnAdd);
        TextView headerText = (TextView) findViewById(R.id.header);

        Drawable bgDrawable = btnAddImage.getBackground();
        bgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAddImage.setBackground(bgDrawable);

        // Reads the color preference again instead of reusing AppMainColor; both come from the
        // same setting.
        headerText.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        if(PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);
        }
        else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }

        // Opens the add screen; when the user comes back, onResume reloads the list.
        btnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SurgeryListActivity.this, AddSurgeryActivity.class);
                startActivity(i);
            }
        });
    }
    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        TextView header = (TextView) findViewById(R.id.header_title);
        img_left.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        img_right.setColorFilter(AppMainColor);
        header.setText(getResources().getString(R.string.SurgeryProcedures));
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        // A second way into the add screen, from the header.
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SurgeryListActivity.this, AddSurgeryActivity.class);
                startActivity(i);
            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                Utils.hideKeyBoard(mActivity);
                onBackPressed();
            }
        });
        img_left.setImageResource(R.drawable.back);

        if(PrefernceManager.getLanguage(mActivity).equals("ar")) {
            img_left.setScaleX(-1);
            img_left.setScaleY(-1);
        }
        else {
            img_left.setScaleX(1);
            img_left.setScaleY(1);
        }
    }

    private void getSurgeryListApi() {
        // A GET request for the signed-in user, with the user id in the query string.
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/RecentSurgeryList?userId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // A fresh list for each reply, so loading again after each onResume does not add
                // the same rows twice.
                surgeryModelArrayList = new ArrayList<>();
                System.out.println("Response:" + response);
                try {
                    // The reply must be a top-level JSON array; an object or other text throws and
                    // falls through to the error message.
                    JSONArray json = new JSONArray(response);
                    // An empty array hides the list and shows the empty-state view.
                    if (json.length()==0){
                        lstMenus.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }else{
                        isSurgencyistEmpty="false";
                        System.out.println("hey!"+isSurgencyistEmpty);
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.GONE);

                        // getJSONObject throws if an element is not an object. The error is shown
                        // before setAdaper, so no rows from this response are shown.
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = json.getJSONObject(i);
                            surgeryModelArrayList.add(getModelValues(jsonObject));
                        }
                        // Called only after every element has been read, so the list never shows a
                        // partly parsed reply.
                        setAdaper();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            // A failed request is ignored, so the screen keeps whatever it showed before.
            @Override
            public void responseFailure(String response) {
            }
        });


    }

    private void setAdaper() {
        // A new adapter is built for each reply instead of updating the old one.
        surgeryListAdapter = new SurgeryListAdapter(mActivity, surgeryModelArrayList);
        lstMenus.setAdapter(surgeryListAdapter);
    }

    /**
     * optString returns an empty string for a missing key, so a record without a field shows it as
     * blank instead of failing. The surgeryModel field is replaced on each call, so every list
     * entry is a separate object.
     */
    private SurgeryModel getModelValues(JSONObject jsonObject) {
        surgeryModel = new SurgeryModel();
        surgeryModel.setmId(jsonObject.optString("SurgeryId"));
        surgeryModel.setmName(jsonObject.optString("SurgeryName"));
        surgeryModel.setmDate(jsonObject.optString("SurgeryDate"));
        surgeryModel.setmNotes(jsonObject.optString("SurgeryNotes"));
        surgeryModel.setmDevices(jsonObject.optString("ImplantsDevices"));
        surgeryModel.setmDoctorDone(jsonObject.optString("SurgeryDoneBy"));

        return surgeryModel;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again on every return to this screen; offline, only a toast is
        // shown and the current list stays as it was.
        if(Utils.checkInternetConnection(mActivity))
        {
            getSurgeryListApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
}
