/*
 * Shows the signed-in patient's family members in a RecyclerView, fetched from a remote list
 * endpoint. onPostResume and the swipe-to-refresh listener each call getFamilyMemberAPi(0). Its
 * success handler parses a JSON array, turns each object after the first into a FamilyModel
 * through getModelValues, and binds a new FamilyListAdapter. An empty result, a parse error or a
 * failure hides the progress bar and shows the empty view instead. The top bar's add icon opens
 * FamilyAddActivity, and because onPostResume reloads the list, returning from that screen fetches
 * it again. The app color stored in PrefernceManager tints the header, the empty-state image and
 * the add icon.
 */
package com.dormetia.edoc.activities.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyMeberListActivity extends AppCompatActivity {
    Activity mActivity;
    FamilyListAdapter familyListAdapter;
    ProgressBar progressBar;
    RecyclerView FamilyRecycler;
    LinearLayoutManager layoutManager;
    RelativeLayout emptyview;
    SwipeRefreshLayout swipe_refresh_layout;
    private ArrayList<FamilyModel> familyModel;
    TextView no_header;
    ImageView imgview;
    /**
     * Parsed app color. setActionBar reads it to tint the add icon, so it must be assigned before
     * setActionBar runs.
     */
    int AppMainColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_meber_list);
        mActivity= FamilyMeberListActivity.this;
        layoutManager=new LinearLayoutManager(FamilyMeberListActivity.this);
        FamilyRecycler=(RecyclerView)findViewById(R.id.lstMenus);
        emptyview=(RelativeLayout)findViewById(R.id.emptyview);
        progressBar=(ProgressBar)findViewById(R.id.indicator);
        swipe_refresh_layout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        imgview=(ImageView)findViewById(R.id.imgview);
        no_header=(TextView)findViewById(R.id.header);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one not in #RRGGBB form, so onCreate throws unless the stored color preference holds a
        // parseable value.
        AppMainColor= Color.parseColor(PrefernceManager.getApp_Color(mActivity));
        imgview.setColorFilter( Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor( Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // Called only after AppMainColor is assigned. Called earlier, it would tint the add icon
        // with 0, which is a fully transparent color.
        setActionBar();
        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A fresh list is set before each request. The success handler also starts
                        // a new list for each response, so no member is repeated.
                        familyModel=new ArrayList<>();
                        getFamilyMemberAPi(0);
                    }
                }
        );
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on first start and each time the screen comes back to the front, for example after
        // FamilyAddActivity closes, so a newly added member appears without a manual refresh.
        familyModel=new ArrayList<>();
        getFamilyMemberAPi(0);
    }

    public void setActionBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        rightImage.setVisibility(View.GONE);
        ImageView rightNextImage = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.add);
        rightNextImage.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.MyFamily));
        rightImage.setColorFilter(AppMainColor);

        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightNextImage.setVisibility(View.GONE);
//----------------RightImage
        rightImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, FamilyAddActivity.class);
                        startActivity(i);
                    }
                }
        );
//----------------Right Next Image
        rightNextImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );

//----------------Left Image
        leftImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

        leftImage.setImageResource(R.drawable.back);
        // For Arabic, the back arrow is mirrored on both axes, which turns it half a turn so it
        // points right. Other languages keep the drawable's own orientation.
        if(PrefernceManager.getLanguage(this).equals("ar"))
        {
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);
        }
        else
        {
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
        }
    }

    /**
     * Count is sent as the count query parameter, and every caller here passes 0. doctorId is
     * fixed at 0. Each response fills a new familyModel list with its results.
     */
    private void getFamilyMemberAPi(int Count) {
        try{
            // The URL carries the stored sign-up user id as PatientId. An exception while building
            // or sending the request lands in the outer catch, which shows the empty view.
            InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Appointment/FamilyMemeberList?PatientId="+PrefernceManager.getSignUpUserId(mActivity)+"&doctorId="+0+"&count="+Count);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    Log.v("response",result);
                    try {
                        JSONArray _jasonArray = new JSONArray(result);
                        // The length must exceed 1 because index 0 is never shown. An array of 3
                        // objects yields 2 members (indices 1 and 2), while an array of 0 or 1
                        // goes to the else branch and shows the empty view.
                        if(_jasonArray.length()>1){
                            progressBar.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            familyModel=new ArrayList<>();
                            // the first entry is skipped
                            for(int i=1;i<_jasonArray.length();i++)
                            {
                                JSONObject _jason= _jasonArray.getJSONObject(i);
                                FamilyModel mfamilyModel=getModelValues(_jason);
                                familyModel.add(mfamilyModel);
                            }
                            familyListAdapter = new FamilyListAdapter(mActivity, familyModel);
                            // The layout manager and a new adapter are attached on every
                            // successful response, replacing whatever list was shown before.
                            FamilyRecycler.setLayoutManager(layoutManager);
                            FamilyRecycler.setAdapter(familyListAdapter);
                            familyListAdapter.notifyDataSetChanged();
                            // Stops the swipe indicator whether the load was started by a pull or
                            // by onPostResume.
                            swipe_refresh_layout.setRefreshing(false);
                        }else {
                            swipe_refresh_layout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // Clearing the adapter removes members from an earlier response so
                            // they are not left visible behind the empty view.
                            FamilyRecycler.setAdapter(null);
                            emptyview.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception exception)
                    {
                        // Reached when the body is not a JSON array or an entry is not an object;
                        // the screen is then treated as empty.
                        progressBar.setVisibility(View.GONE);
                        emptyview.setVisibility(View.VISIBLE);
                        swipe_refresh_layout.setRefreshing(false);
                        exception.printStackTrace();
                        Log.e("responseError",exception.toString());
                    }

                }

                @Override
                public void responseFailure(String failureInfo) {
                    progressBar.setVisibility(View.GONE);
                    emptyview.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setRefreshing(false);
                }
            });
        }catch (Exception e){
            Log.e("requestError",e.toString());
            progressBar.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each field from the JSON object by key. optString returns an empty string for a
     * missing key, so absent fields become "" rather than null.
     */
    private FamilyModel getModelValues(JSONObject object) {

        FamilyModel model = new FamilyModel();
        model.setPatientRecordId(object.optString("PatientRecordId"));
        model.setPatientRecordNumber(object.optString("PatientRecordNumber"));
        model.setHospitalId(object.optString("HospitalId"));
        model.setFirstName(object.optString("FirstName"));
        model.setLastName(object.optString("LastName"));
        model.setRelation(object.optString("Relation"));
        model.setImage(object.optString("Image"));
        model.setMobileNumber(object.optString("MobileNumber"));
        model.setDateOfBirth(object.optString("DateOfBirth"));
        try {
            model.setGender(object.optString("Gender"));
        }catch (Exception e){
            model.setGender("Male");
        }

        return model;

    }
}
