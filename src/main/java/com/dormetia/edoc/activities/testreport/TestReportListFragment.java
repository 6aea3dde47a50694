/*
 * Shows the signed-in user's test reports as a list, with an empty-state panel and an add button
 * when there are none. onCreateView inflates the layout and wires the header add button. Each
 * onResume resets the list and, if a connection is present, requests the first page from the
 * server. The success callback turns each JSON object into a MedicalReportModel through
 * getModelValues, then rebuilds the adapter. Both add buttons open AddTestReportActivity, and
 * returning from it triggers onResume and a fresh load.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import org.json.JSONObject;

public class TestReportListFragment extends Fragment implements APIConstants, JsonTagConstants
{
    private TextView txtHint,txtLoadMore;
    private MedicalReportAdapter medicalReportAdapter;
    private Activity mActivity;
    private ArrayList<MedicalReportModel> medicalReportModelArrayList;
    private MedicalReportModel medicalReportModel;
    RelativeLayout relAdd1;
    ImageView imgViewRight;
    private RelativeLayout mHeader,relList;
    Button btnAdd1;
    private Button btnAdd;
    ImageView imgback;
    private int pageCount = 0;
    private RelativeLayout scrollView2;
    private ListView lstMenus;
    private ImageView mAddButton;
    private ImageView mBackButton, imgBanner;
    private HeaderManager mHeaderManager;

    public static String isTestReportListEmpty = "false";
    private AVLoadingIndicatorView indicatorView;

    View mRootView;
    public static String isTestReportBackPressed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.activity_ehrlist, container, false);
        // The cached activity is the context for the API call, toasts and intents. initialiseUI
        // and onResume rely on it being set here first.
        mActivity=getActivity();
        initialiseUI();
        return mRootView;
    }

    private void initialiseUI() {
        // This first list is replaced in onResume before any fetch fills it.
        medicalReportModelArrayList = new ArrayList<>();

        scrollView2 = mRootView.findViewById(R.id.scrollView2);
        btnAdd = mRootView.findViewById(R.id.btnAdd);
        btnAdd1 = mRootView.findViewById(R.id.btnAdd1);
        imgBanner = mRootView.findViewById(R.id.imgBanner);
        imgback = mRootView.findViewById(R.id.imgback);
        imgback.setVisibility(View.GONE);
        relAdd1 = mRootView.findViewById(R.id.relAdd1);

        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);

        // Opens the add screen. When the user comes back, onResume reloads the whole list.
        btnAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,AddTestReportActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * <p>
     * Method used to get data of Report from server
     * </p>
     */
    private void getReportListApi(int count)
    {
        // The query carries the stored sign-up user id and a page offset. The only caller,
        // onResume, always passes 0.
        String url = "https://api.example/api/Test/TestList?userId="+PrefernceManager.getSignUpUserId(mActivity)+"&count="+count;
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:"+result);
                try {
                    // The body must be a JSON array. Any other shape throws here and ends in the
                    // generic error toast.
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array switches to the empty state: the list and header add button
                    // are hidden, and scrollView2 with btnAdd is shown.
                    if(jsonArray.length()==0)
                    {
                        relAdd1.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.VISIBLE);
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity,AddTestReportActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        // Items are appended to the list that onResume just reset, so a reload
                        // does not duplicate earlier rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MedicalReportModel mReportModel = getModelValues(jsonObject);
                            medicalReportModelArrayList.add(mReportModel);
                        }
                        // A new adapter is built on every non-empty load instead of notifying the
                        // old one.
                        setAdaper();

                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.GONE);
                        relAdd1.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // A parse failure, including an array element that is not an object, leaves
                    // the views as they were and only shows this toast.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                // Failure touches only these two views, and only when they are set. The list and
                // empty state keep their previous visibility.
                if (indicatorView != null) {
                    indicatorView.setVisibility(View.GONE);
                }
                if (imgViewRight != null) {
                    imgViewRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Method to parse JSONObject data to Medical Model
     */
    private MedicalReportModel getModelValues(JSONObject jsonObject) {
        // The result is also kept in the medicalReportModel field, which each call overwrites. It
        // therefore holds only the most recently parsed record.
        medicalReportModel = new MedicalReportModel();
        // optString yields an empty string for a missing key, so absent fields become "" rather
        // than null.
        medicalReportModel.setmTestId(jsonObject.optString("TestResultId"));
        medicalReportModel.setmTestName(jsonObject.optString("TestResultsType"));
        medicalReportModel.setmDate(jsonObject.optString("Date"));
        medicalReportModel.setmNotes(jsonObject.optString("Notes"));
        medicalReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        medicalReportModel.setmImage(jsonObject.optString("Image"));
        medicalReportModel.setmResult(jsonObject.optString("Result"));
        medicalReportModel.setmCreatedBy(jsonObject.optString("CreatedUserId"));
        try {
            // As TestReportListActivity: the first family member's name, or that of the member
            // whose PatientRecordID is the record's UserId; the literal "null" when there is none.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("FamilyMembers"));
            medicalReportModel.setPatientFullName(jsonArray.getJSONObject(0).optString("PatientFullName"));
            // The loop does not stop at a match, so the last matching member wins. For members A
            // (PatientRecordID "5") and B ("7"), UserId "7" yields B's name, and UserId "9" keeps
            // A's.
            for (int k = 0; k < jsonArray.length(); k++) {
                if (jsonObject.optString("UserId").equals(jsonArray.getJSONObject(k).optString("PatientRecordID"))) {
                    medicalReportModel.setPatientFullName(jsonArray.getJSONObject(k).optString("PatientFullName"));
                }
            }
        } catch (Exception e) {
            medicalReportModel.setPatientFullName("null");
        }

        return medicalReportModel;
    }

    /**
     * Method to set medical info adapter to list
     */
    private void setAdaper() {
        medicalReportAdapter = new MedicalReportAdapter(mActivity, medicalReportModelArrayList);
        lstMenus.setAdapter(medicalReportAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here keeps a return from another screen from appending to the rows already
        // shown.
        medicalReportModelArrayList = new ArrayList<>();
        boolean isInternetPresent = Utils.checkInternetConnection(mActivity);
        if (isInternetPresent) {
            getReportListApi(0);
        } else {
            // When offline, only a toast appears. The list area keeps whatever state it had.
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline) , Toast.LENGTH_LONG).show();
        }
    }

}
