/*
 * Fetches the signed-in user's emergency contacts each time the screen resumes and routes onward
 * instead of showing a list. onResume either finishes at once when the static
 * isEmergencyListBackPressed flag is "true", resetting it, or, when online, calls
 * getEmergencyListApi. The reply is parsed as a JSON array with getModelValues turning each
 * element into a model. An empty array opens AddEmergencyContactActivity for patients or shows the
 * empty view for other roles. A non-empty array opens EmergencyContactDetailActivity for the first
 * contact and finishes this screen. The public static isEmergencyListEmpty string records the last
 * outcome and outlives this instance.
 */
package com.dormetia.edoc.activities.emergencycontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.EmergencyContactModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyContactListAcitivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private ListView lstMenus;
    private Activity mActivity;
    /**
     * Rebuilt from scratch on each successful response, so contacts from an earlier request never
     * pile up.
     */
    private ArrayList<EmergencyContactModel> emergencyContactModelArrayList;
    /**
     * getModelValues assigns this field too, so after parsing it holds the last contact in the
     * reply.
     */
    private EmergencyContactModel emergencyContactModel;
    private EmergencyContactListAdapter emergencyContactListAdapter;
    private Boolean isListEmpty = true;
    /**
     * Stored as the strings "true" and "false"; set to match isListEmpty on each parsed reply.
     */
    public static String isEmergencyListEmpty = "true";
    /**
     * Starts null; onResume acts on it only when it is "true", then sets it back to "false".
     */
    public static String isEmergencyListBackPressed;
    RelativeLayout emptyview;
    /**
     * Kept as fields because the response callback changes the right icon's visibility after the
     * request returns.
     */
    ImageView left,right,rightnext;
    TextView header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergencylist);

        mActivity = this;

        initialiseUI();
        // No request is made here; onResume runs after onCreate and on every return to this
        // screen, so the contacts are fetched again each time.
        setActionBar();

    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        emptyview=findViewById(R.id.emptyview);
    }

    public void setActionBar() {



         left = (ImageView) findViewById(R.id.imgleft);
         right = (ImageView) findViewById(R.id.imgright);
         rightnext = (ImageView) findViewById(R.id.imgrightnext);
        header = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        rightnext.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.emergency_contact));
        left.setVisibility(View.VISIBLE);
        // The add icon starts hidden; the response handler sets it GONE again for an empty list
        // and for patients who have contacts.
        right.setVisibility(View.GONE);
        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyContactListAcitivity.this, AddEmergencyContactActivity.class);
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
        // Scaling both axes by -1 turns the back arrow 180 degrees for Arabic; other languages
        // reset it to 1.
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            left.setScaleX(-1);
            left.setScaleY(-1);
        }else{

            left.setScaleX(1);
            left.setScaleY(1);
        }
    }

    private void getEmergencyListApi() {

        // The user id stored in preferences goes in as the userId query parameter of a GET
        // request.
        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/EmergencyNumberList?userId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                emergencyContactModelArrayList = new ArrayList<EmergencyContactModel>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    System.out.println("11112015:jsonArray.length()" + jsonArray.length());
                    // With an empty array a patient goes straight to the add screen while this
                    // screen stays underneath; after adding and coming back, onResume fetches
                    // again and the non-empty branch opens the details.
                    if (jsonArray.length() == 0) {
                        right.setVisibility(View.GONE);
                        isListEmpty = true;
                        isEmergencyListEmpty = "true";

                        System.out.println("11112015:isHCListEmpty" + String.valueOf(isListEmpty));
                        System.out.println("isEmergencyListEmpty:" + isEmergencyListEmpty);

                        if(PrefernceManager.get_user_roll(mActivity).equals("patient")){
                            Intent intent = new Intent(EmergencyContactListAcitivity.this, AddEmergencyContactActivity.class);
                            startActivity(intent);
                        }else {
                            emptyview.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if(PrefernceManager.get_user_roll(mActivity).equals("patient")){

                            right.setVisibility(View.GONE);

                        }

                            isListEmpty = false;

                            System.out.println("11112015:isHCListEmpty" + String.valueOf(isListEmpty));
                            isEmergencyListEmpty = "false";
                            System.out.println("isEmergencyListEmpty:" + isEmergencyListEmpty);

                            // Each array element becomes one model in reply order, so index 0 is
                            // the first object the server sent.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                emergencyContactModel = getModelValues(object);
                                emergencyContactModelArrayList.add(emergencyContactModel);
                            }

                        // Open the details of the first contact and close the list
                        Bundle bundle = new Bundle();
                        // With a reply of three contacts only the first is shown; finishing this
                        // screen means back from the details skips it.
                        bundle.putSerializable("model",emergencyContactModelArrayList.get(0));
                        Intent intent = new Intent(mActivity,EmergencyContactDetailActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.finish();

                    }
                } catch (Exception e) {
                    // Parse errors, including a reply that is not an array, land here; models
                    // parsed before the error stay in the new list but nothing is opened.
                    e.printStackTrace();
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void responseFailure(String failureMessage) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds an adapter over the current list, which is null until a successful response has built
     * it.
     */
    private void setAdaper() {
        emergencyContactListAdapter = new EmergencyContactListAdapter(mActivity, emergencyContactModelArrayList);
        lstMenus.setAdapter(emergencyContactListAdapter);

    }

    /**
     * Maps one JSON object to a model; optString gives "" for a missing key, so absent fields
     * become empty strings instead of throwing.
     */
    private EmergencyContactModel getModelValues(JSONObject object) {

        emergencyContactModel = new EmergencyContactModel();
        emergencyContactModel.setmId(object.optString("EmergencyNumberId"));
        emergencyContactModel.setmStreet(object.optString("Street"));
        emergencyContactModel.setmState(object.optString("State"));
        emergencyContactModel.setmMobile(object.optString("MobileNumber"));
        emergencyContactModel.setmCity(object.optString("City"));
        emergencyContactModel.setmAddress(object.optString("Address"));
        emergencyContactModel.setmHomePhone(object.optString("HomePhone"));
        emergencyContactModel.setmOfficePhone(object.optString("OfficePhone"));
        emergencyContactModel.setmPinCode(object.optString("PinCode"));
        emergencyContactModel.setmRemarks(object.optString("Remarks"));
        emergencyContactModel.setmRelation(object.optString("Relation"));
        emergencyContactModel.setmName(object.optString("Name"));
        return emergencyContactModel;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the flag is "true" the screen closes without a request, and the reset to "false"
        // lets the next visit fetch normally.
        if(isEmergencyListBackPressed=="true")
        {
            isEmergencyListBackPressed = "false";
            finish();
        }else{
            if (Utils.checkInternetConnection(mActivity)) {
                getEmergencyListApi();
            } else {
                // Offline, only a toast is shown and the screen keeps whatever it already
                // displays.
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }

    }
}
