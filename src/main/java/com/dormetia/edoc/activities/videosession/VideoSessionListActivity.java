/*
 * Shows appointments of type 3 for the stored patient id in a ListView backed by
 * AppoinmentListAdapter, fetched in pages from the AppointmentList endpoint. onResume, onRefresh
 * and the load-more button all call getAppoinmentListApi, which shows a loading indicator and
 * stores each parsed response under the "videolist" preference key. For a non-empty page it then
 * calls setAdaper, which reads that copy back, appends its type-3 entries to
 * appoinentModelArrayList and rebuilds the adapter over the whole list. onResume and onRefresh
 * replace that list with an empty one and request offset 0, while load more keeps it and requests
 * from its current size. The header's add button opens a MessageDialog.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.MessageDialog;
import com.dormetia.edoc.adapters.AppoinmentListAdapter;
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

public class VideoSessionListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants,SwipeRefreshLayout.OnRefreshListener {
    private Activity mActivity;
    private ListView lstMenus;
    private ImageView mBackButton,imgHint;
    private AppoinmentListAdapter mAppoinmentlistAdapter;
    private TextView txtLoadMore;
    /**
     * Offset for the next page, equal to the number of rows loaded; setAdaper sets it once 20 or
     * more rows are held.
     */
    private int pageCount=0;
    private LinearLayout layoutDots;

    /**
     * Rows gathered across all loaded pages: setAdaper appends to it, onResume and onRefresh
     * replace it with an empty list, and its size drives the 20-row load-more threshold.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    AppoinmentModel appoinentModel;
    public static String isFeedBackPressed;
    public static String isFeedBackListEmpty = "true";
    /**
     * Shown at the start of each request and hidden on success, on a parse error and on failure.
     */
    private AVLoadingIndicatorView loadingIndicatorView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        mActivity = this;

        initialiseUI();

      setActionBar();

    }


    private void initialiseUI() {
        appoinentModelArrayList = new ArrayList<>();
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        txtLoadMore = (TextView)findViewById(R.id.txtLoadMore);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these five colours while it runs.
        swipeRefreshLayout.setColorSchemeColors(
                Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(20);// in dips
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        imgHint = (ImageView) findViewById(R.id.imgHint);
        imgHint.setVisibility(View.VISIBLE);
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent in=new Intent(VideoSessionListActivity.this, VideoHinitTutorialActivity.class);
                startActivity(in);
            }
        });

        // Requests the next page from the current row count; with 20 rows loaded, count=20 is
        // sent. The button stays hidden until setAdaper or a failed request shows it again.
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount =appoinentModelArrayList.size();
                txtLoadMore.setVisibility(View.GONE);

                getAppoinmentListApi(pageCount);
            }
        });
    }



    public void setActionBar() {
        ImageView imgLeft,imgRight,imgRightNext;
        TextView txtTitle;
        imgLeft = (ImageView) findViewById(R.id.imgleft);
        imgRight = (ImageView) findViewById(R.id.imgright);
        imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        txtTitle =(TextView)findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.AppointmentDetails));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRightNext.setVisibility(View.GONE);

        // The add button opens a MessageDialog on top of this screen instead of starting another
        // activity.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog();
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
                // Stores "payment" as "false" before closing; the keyboard is hidden after
                // finish() within the same click.
                PrefernceManager.saveaData(mActivity, "payment","false");
                mActivity.finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);

        }
    }

    private void showMessageDialog() {

        final MessageDialog mMessageDialog = new MessageDialog(mActivity,"video");
        // A transparent window background means only the dialog's own layout is drawn, with no
        // default window frame around it.
        mMessageDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mMessageDialog.setCancelable(true);
        mMessageDialog.show();
    }
    /**
     * Requests one page of type-3 appointments starting at offset count; the rows, buttons and
     * indicators are updated in the listener callbacks below.
     */
    private void getAppoinmentListApi(int count) {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        String url = "https://edocapi.example/api/Appointment/AppointmentList?PatientId="
                + PrefernceManager.getSignUpUserId(mActivity)
                + "&TypeId=3&count=" + count
                + PrefernceManager.getLanguageAPI(mActivity);

        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:"+result);
                try {
                    // setAdaper reads this stored copy, not result, so the save must come first;
                    // it is made only once result parses.
                    JSONArray jsonArray = new JSONArray(result);
                    PrefernceManager.saveaData(mActivity, "videolist", result);
                    // An empty page leaves the current rows and adapter as they are, hiding load
                    // more and stopping the spinner; setAdaper is not called, so no no-data toast
                    // comes from this path.
                    if (jsonArray.length() == 0) {
                        txtLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                       setAdaper();
                    }
                    // setAdaper catches its own exceptions, so the indicator is hidden here
                    // whether or not building the rows succeeded.
                    loadingIndicatorView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingIndicatorView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                loadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The load-more click hid the button, so with 20 or more rows it is shown again
                // and a retry requests the same offset.
                if (appoinentModelArrayList.size() >= 20) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Maps one appointment object onto a new AppoinmentModel and also stores it in the
     * appoinentModel field; optString turns each missing key into an empty string.
     */
    private AppoinmentModel getModelValues(JSONObject jsonChildNode) {
        appoinentModel = new AppoinmentModel();
        appoinentModel.setId(jsonChildNode.optString("AppointmentId"));
        appoinentModel.setmPatientRecordId(jsonChildNode.optString("PatientRecordId"));
        appoinentModel.setmDepartmentId(jsonChildNode.optString("DepartmentId"));
        appoinentModel.setmDoctor(jsonChildNode.optString("Doctor"));
        appoinentModel.setmStatus(jsonChildNode.optString("Status"));
        appoinentModel.setmDepartment(jsonChildNode.optString("Department"));
        appoinentModel.setmAppointmentStatus(jsonChildNode.optString("AppointmentStatus"));
        appoinentModel.setmDepartmentName(jsonChildNode.optString("DepartmentName"));
        appoinentModel.setmType(jsonChildNode.optString("Type"));
        appoinentModel.setmDoctorId(jsonChildNode.optString("DoctorId"));
        appoinentModel.setmDayId(jsonChildNode.optString("DayId"));
        appoinentModel.setmStartTime(jsonChildNode.optString("StartTime"));
        appoinentModel.setmEndTime(jsonChildNode.optString("EndTime"));
        appoinentModel.setmAppointmentDate(jsonChildNode.optString("AppointmentDate"));
        appoinentModel.setmReason(jsonChildNode.optString("Reason"));
        appoinentModel.setmHospitalName(jsonChildNode.optString("HospitalName"));
        appoinentModel.setmCountryName(jsonChildNode.optString("CountryName"));
        appoinentModel.setmOrderId(jsonChildNode.optString("OrderId"));
        appoinentModel.setmPaymentDateTime(jsonChildNode.optString("PaymentDateTime"));
        appoinentModel.setmAmount(jsonChildNode.optString("Amount"));
        appoinentModel.setmPaymentStatus(jsonChildNode.optString("PaymentStatus"));
        appoinentModel.setmPaymentId(jsonChildNode.optString("PaymentId"));
        appoinentModel.setmDuration(jsonChildNode.optString("Duration"));
        appoinentModel.setmIsTestcall(jsonChildNode.optString("IsTestcall"));
        appoinentModel.setmIsfreecall(jsonChildNode.optString("IsFreecall"));

        return appoinentModel;
    }

    /**
     * Builds the rows from the stored "videolist" response, not from an argument, so it reflects
     * whatever getAppoinmentListApi saved last.
     */
    private void setAdaper() {
        try {
            String strResult = PrefernceManager.getaData(mActivity, "videolist");
            JSONArray jsonMainNode = new JSONArray(strResult);
            if (jsonMainNode.length() == 0) {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData).toString(),
                        Toast.LENGTH_LONG).show();
            }
            else {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // Entries whose Type is not the string "3" are dropped; a page of 25 entries
                    // with 5 of another type adds 20 rows.
                    String mType = jsonChildNode.optString("Type");
                    if (mType.equals("3"))
                        appoinentModelArrayList.add(getModelValues(jsonChildNode));
                }
                // The threshold counts all accumulated rows: 20 rows followed by a page of 7 gives
                // 27, so load more is shown again.
                if (appoinentModelArrayList.size()>=20) {
                    pageCount=appoinentModelArrayList.size();
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                else
                {
                    txtLoadMore.setVisibility(View.GONE);
                }

                // Each call builds a new adapter over the whole accumulated list, so earlier pages
                // remain shown after load more; the "video" argument is passed through to the
                // adapter.
                mAppoinmentlistAdapter = new AppoinmentListAdapter(mActivity, appoinentModelArrayList,"video");
                lstMenus.setAdapter(mAppoinmentlistAdapter);
            }

            // Stops the pull-to-refresh spinner after both the empty and the non-empty branch.
            swipeRefreshLayout.setRefreshing(false);


        } catch (Exception e) {


        }

    }

    /**
     * onResume runs after onCreate and each time this screen returns to the foreground, so it
     * performs the first load and reloads from offset 0.
     */
    @Override
    protected void onResume() {
        super.onResume();


        appoinentModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        // Replaced before the request so the fresh first page is appended to an empty list rather
        // than after the old rows.
        appoinentModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            // When offline no callback will arrive, so the spinner is stopped here.
            swipeRefreshLayout.setRefreshing(false);
        }


    }
}
