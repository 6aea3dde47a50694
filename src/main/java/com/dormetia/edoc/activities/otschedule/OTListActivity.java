/*
 * Lists the signed-in patient's type 2 appointments, with paging and pull-to-refresh.
 * getAppoinmentListApi stores each parsed response in preferences under "videolist". setAdapter
 * reads that text back, keeps rows whose Type is "2", appends them to appoinentModelArrayList and
 * builds a FoldingCellListAdapter over the list. Tapping a row opens OTDetailView with that row's
 * model. onResume and pull-to-refresh replace the list and request offset 0, Load more requests
 * with the current row count as the offset, and flag tells the next request not to show the centre
 * indicator while the swipe spinner is running.
 */
package com.dormetia.edoc.activities.otschedule;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.VideolistDialog;
import com.dormetia.edoc.activities.videosession.VideoHinitTutorialActivity;
import com.dormetia.edoc.adapters.AppoinmentListAdapter;
import com.dormetia.edoc.adapters.FoldingCellListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants,URLConstants {
    /**
     * The rows on screen. Its size is the next offset. Reloads replace it rather than clear it, so
     * a click listener built earlier keeps the list its adapter was given.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    AppoinmentModel appoinentModel;
    ImageView imgViewRight;
    private Activity mActivity;
    private ImageView imgHint;

    private ListView theListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtLoadMore;
    /**
     * Written by Load more and by setAdapter, but sent as an offset only from the Load more
     * handler.
     */
    private int pageCount = 0;
    private AppoinmentListAdapter mAppoinmentlistAdapter;


    private ImageView mBackButton;
    public static String isFeedBackListEmpty = "true";
    public static String isFeedBackPressed;
    private LinearLayout layoutDots;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Set to 1 only by pull-to-refresh. getAppoinmentListApi reads it and resets it to 0, so it
     * affects a single request.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofloting);
        mActivity = this;
        theListView = (ListView) findViewById(R.id.mainListView);
        appoinentModelArrayList = new ArrayList<>();
        TextView txtHeaderTitle = (TextView) findViewById(R.id.custom_header_title_text);
        txtHeaderTitle.setText(getResources().getString(R.string.AppointmentDetails));

        imgHint = (ImageView) findViewById(R.id.imgHint);
        imgHint.setVisibility(View.GONE);
        PrefernceManager.saveaData(mActivity, "payment", "false");
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, VideoHinitTutorialActivity.class);
                startActivity(i);
            }
        });
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);

        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Replacing the list before the request makes the response rebuild rows from the first
        // page instead of appending to the old ones.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (Utils.checkInternetConnection(mActivity)) {
                        appoinentModelArrayList = new ArrayList<>();
                        if (Utils.checkInternetConnection(mActivity)) {
                            flag = 1;
                            getAppoinmentListApi(0);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        // The swipe spinner is stopped here because no request is made that would
                        // stop it later.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        ImageView imgVideolist = (ImageView) findViewById(R.id.pulltoRe);
        imgVideolist.setVisibility(View.VISIBLE);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is the number of rows already held. The button is hidden until
                // setAdapter decides again whether another page may exist.
                pageCount = appoinentModelArrayList.size();
                txtLoadMore.setVisibility(View.GONE);
                getAppoinmentListApi(pageCount);
                // The list fills from its bottom edge after the first Load more, and nothing in
                // this class sets it back.
                theListView.setStackFromBottom(true);
            }
        });
        setActionBar();
    }

    private void showMessageDialog() {
        VideolistDialog dialog = new VideolistDialog(mActivity, "video");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * offset is sent as count. The part from getLanguageAPI is appended with no separator,
     * so it has to begin with its own & to form a separate parameter.
     */
    private void getAppoinmentListApi(int offset) {
        // A refresh already shows the swipe spinner, so the centre indicator stays hidden for that
        // request only. Every other call shows it.
        if (flag == 1) {
            loadingIndicatorView.setVisibility(View.GONE);
            flag = 0;
        } else {
            loadingIndicatorView.setVisibility(View.VISIBLE);
        }
        String userId = PrefernceManager.getSignUpUserId(mActivity);
        // TypeId=2 is fixed in the request, and setAdapter also keeps only rows whose Type is "2".
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Appointment/AppointmentList?PatientId=" + userId + "&TypeId=2" + "&count=" + offset +  PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:" + successResponse);
                try {
                    // The response is stored once it parses, so setAdapter reads this exact
                    // response back. The cache is overwritten even when the response is empty.
                    JSONArray jObj = new JSONArray(successResponse);
                    PrefernceManager.saveaData(mActivity, "videolist", successResponse);
                    // An empty page leaves the list as it is and ends the refresh spinner here;
                    // with no rows at all, setAdapter shows the no-data message. For a non-empty
                    // page, setAdapter ends it.
                    if (jObj.length() == 0) {
                        txtLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (appoinentModelArrayList.isEmpty()) {
                            setAdapter();
                        }
                    } else {
                        setAdapter();
                    }
                    loadingIndicatorView.setVisibility(View.GONE);
                } catch (Exception exception) {
                    loadingIndicatorView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
                // imgViewRight is only set up by a custom action bar, which this screen does not inflate
                if (imgViewRight != null) {
                    imgViewRight.setVisibility(View.GONE);
                }
            }

            // On failure, both progress indicators are stopped, and the list and the cached
            // response are left unchanged.
            @Override
            public void responseFailure(String failureResponse) {

                loadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (imgViewRight != null) {
                    imgViewRight.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Works from the cached text, not from a parameter. It appends every Type "2" row of that page
     * to the current list. Load more is shown when the cumulative count reaches 20. Example: 20
     * rows followed by 5 rows gives 25, so the button shows again. The next press sends 25, and an
     * empty reply hides the button.
     */
    public void setAdapter() {
        try {
            String data = PrefernceManager.getaData(mActivity, "videolist");
            JSONArray jObj = new JSONArray(data);
            // Reached from getAppoinmentListApi only when both the response and the list are
            // empty, so the no-data toast appears only when there is nothing to show.
            if (jObj.length() == 0) {
                theListView.setVisibility(View.GONE);
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData).toString(), Toast.LENGTH_LONG).show();

            } else {
                theListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < jObj.length(); i++) {

                    JSONObject jsonObject = jObj.getJSONObject(i);
                    String type=jsonObject.optString("Type");
                    // Rows of any other Type are skipped. If a page has none of Type "2", no
                    // adapter is set, although the list was made visible just above.
                    if(type.equals("2")) {
                        appoinentModelArrayList.add(getModelValues(jsonObject));
                    }
                }

                if (appoinentModelArrayList.size() >= 20) {
                    pageCount = appoinentModelArrayList.size();
                    txtLoadMore.setVisibility(View.VISIBLE);
                } else {
                    txtLoadMore.setVisibility(View.GONE);
                }
                if (!appoinentModelArrayList.isEmpty()) {
                    theListView.setVisibility(View.VISIBLE);
                    // Captures the current list object, so a tap still resolves against the rows
                    // this adapter shows even after a reload replaces the field.
                    final ArrayList<AppoinmentModel> adapterList = appoinentModelArrayList;
                    FoldingCellListAdapter adapter = new FoldingCellListAdapter(this, adapterList);
                    theListView.setAdapter(adapter);
                    theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            Bundle bundle = new Bundle();
                            // putSerializable requires AppoinmentModel to be Serializable.
                            // OTDetailView receives the row under the key "model".
                            bundle.putSerializable("model",  adapterList.get(pos));
                            Intent intent = new Intent(mActivity,  OTDetailView.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Ends a refresh spinner for non-empty pages. An exception thrown before this line
            // skips it.
            swipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){}
    }
    /**
     * Copies fields with optString, so absent keys become empty strings. setmDocImage is called
     * twice, and the later DoctorImage value is the one kept. The currency field takes FeesString.
     */
    private AppoinmentModel getModelValues(JSONObject jsonObject) {
        appoinentModel = new AppoinmentModel();
        appoinentModel.setId(jsonObject.optString("AppointmentId"));
        appoinentModel.setmPatientRecordId(jsonObject.optString("PatientRecordId"));
        appoinentModel.setmDepartmentId(jsonObject.optString("DepartmentId"));
        appoinentModel.setmDoctor(jsonObject.optString("Doctor"));
        appoinentModel.setmStatus(jsonObject.optString("Status"));
        appoinentModel.setmDepartment(jsonObject.optString("Department"));
        appoinentModel.setmAppointmentStatus(jsonObject.optString("AppointmentStatus"));
        appoinentModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
        appoinentModel.setmType(jsonObject.optString("Type"));
        appoinentModel.setmDoctorId(jsonObject.optString("DoctorId"));
        appoinentModel.setmDayId(jsonObject.optString("DayId"));
        appoinentModel.setmStartTime(jsonObject.optString("StartTime"));
        appoinentModel.setmEndTime(jsonObject.optString("EndTime"));
        appoinentModel.setmAppointmentDate(jsonObject.optString("AppointmentDate"));
        appoinentModel.setmReason(jsonObject.optString("Reason"));
        appoinentModel.setmHospitalName(jsonObject.optString("HospitalName"));
        appoinentModel.setmCountryName(jsonObject.optString("CountryName"));
        appoinentModel.setmOrderId(jsonObject.optString("OrderId"));
        appoinentModel.setmPaymentDateTime(jsonObject.optString("PaymentDateTime"));
        appoinentModel.setmAmount(jsonObject.optString("Amount"));
        appoinentModel.setmPaymentStatus(jsonObject.optString("PaymentStatus"));
        appoinentModel.setmPaymentId(jsonObject.optString("PaymentId"));
        appoinentModel.setmDuration(jsonObject.optString("Duration"));
        appoinentModel.setmIsTestcall(jsonObject.optString("IsTestcall"));
        appoinentModel.setmIsfreecall(jsonObject.optString("IsFreecall"));
        appoinentModel.setmLatitude(jsonObject.optString("Latitude"));
        appoinentModel.setmLongitude(jsonObject.optString("Longitude"));
        appoinentModel.setmIsfreecall(jsonObject.optString("IsFreecall"));
        appoinentModel.setmDocImage(jsonObject.optString("IsFreecall"));
        appoinentModel.setmCurrency(jsonObject.optString("FeesString"));
        appoinentModel.setmDocImage(jsonObject.optString("DoctorImage"));
        appoinentModel.setmPaymentType(jsonObject.optString("PaymentType"));
        appoinentModel.setmClaimStatus(jsonObject.optString("ClaimStatus"));
        try {
            // Missing or non-object ProviderDetails leaves only the address and phone unset.
            JSONObject jsonProvider = jsonObject.getJSONObject("ProviderDetails");
            appoinentModel.setmAddress(jsonProvider.optString("Address"));
            appoinentModel.setmPhoneNumber(jsonProvider.optString("PhoneNumber"));

        }catch (Exception e){}
        return appoinentModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old rows are dropped and the list hidden before the request, so stale entries don't
        // show. setAdapter makes the list visible again once rows exist.
        appoinentModelArrayList = new ArrayList<>();
        theListView.setVisibility(View.GONE);
        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Empty body. onCreate calls it last, and it changes nothing.
     */
    public void setActionBar() {
    }


}
