/*
 * Shows the signed-in patient's type-1 appointments as a paged list. onResume and pull-to-refresh
 * start a new list and request offset 0, while the load-more text requests the next offset. A
 * response that parses is saved in preferences under "videolist". setAdapter reads it back,
 * appends entries whose Type is "1" to the running list and rebuilds the adapter over the whole
 * list. Tapping a row opens the detail screen with that row's model, and the shared flag field
 * decides whether the next request shows the loading indicator or relies on the swipe spinner.
 */
package com.dormetia.edoc.activities.clinicalschedule;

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

/**
 * Gets its constant values through the three implemented constant interfaces; no methods of theirs
 * are overridden here.
 */
public class DirectListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants {
    private Activity mActivity;
    ImageView imgViewRight;
    private ImageView mBackButton;
    private ListView theListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    AppoinmentModel appoinentModel;
    private AppoinmentListAdapter mAppoinmentlistAdapter;
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    private TextView txtLoadMore;
    private AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Offset of the next page, equal to the number of rows already loaded; written by the
     * load-more click and by setAdapter.
     */
    private int pageCount = 0;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private ImageView imgHint;
    public static String isFeedBackPressed;
    public static String isFeedBackListEmpty = "true";
    /**
     * Set to 1 only by pull-to-refresh; getAppoinmentListApi reads it once and resets it to 0, so
     * every other call shows the loading indicator.
     */
    int flag = 0;
    private LinearLayout layoutDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videofloting);
        mActivity = DirectListActivity.this;
        theListView = (ListView) findViewById(R.id.mainListView);
        // The list grows across pages and is replaced with a new one on each resume or refresh,
        // which is how a reload starts from an empty list.
        appoinentModelArrayList = new ArrayList<>();
        TextView txtTitle_header = (TextView) findViewById(R.id.custom_header_title_text);
        txtTitle_header.setText(getResources().getString(R.string.AppointmentDetails));
        imgHint = (ImageView) findViewById(R.id.imgHint);
        imgHint.setVisibility(View.GONE);
        PrefernceManager.saveaData(mActivity, "payment", "false");
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, VideoHinitTutorialActivity.class);
                startActivity(mIntent);
            }
        });

        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    // Replacing the list before requesting offset 0 makes the response rebuild the
                    // rows from scratch instead of appending them after the old ones.
                    if (Utils.checkInternetConnection(mActivity)) {
                        appoinentModelArrayList = new ArrayList<>();
                        if (Utils.checkInternetConnection(mActivity)) {
                            // refresh uses the swipe spinner instead of the loading indicator
                            flag = 1;
                            getAppoinmentListApi(0);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }


                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        // No request is made here, so no response callback will stop the swipe
                        // spinner; it has to be stopped directly.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stops the spinner if starting the refresh throws, since no callback would
                    // otherwise end it.
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        ImageView mimageView = findViewById(R.id.pulltoRe);
        mimageView.setVisibility(View.VISIBLE);

        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is the count of rows already held: with 20 rows loaded the request
                // asks for count=20, and setAdapter appends whatever comes back.
                pageCount = appoinentModelArrayList.size();
                txtLoadMore.setVisibility(View.GONE);
                getAppoinmentListApi(pageCount);
                // After the adapter is rebuilt with the appended rows, the list stacks its content
                // from the bottom, where the newly loaded rows sit.
                theListView.setStackFromBottom(true);

            }
        });
        setActionBar();

    }

    /**
     * Fills in the shared header views: back arrow, title and a visible add button, with the
     * second right button hidden.
     */
    public void setActionBar() {
        ImageView imgleft = findViewById(R.id.imgleft);
        ImageView imgright = findViewById(R.id.imgright);
        ImageView imgrightnext = findViewById(R.id.imgrightnext);
        TextView headertext = findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        headertext.setText(getResources().getString(R.string.clinicallist));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.VISIBLE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored "cancelstatus" before opening the add screen, then finishes
                // this activity so it is not left on the back stack beneath the add screen.
                Intent mIntent = new Intent(mActivity, AddDirectActivity.class);
                PrefernceManager.saveaData(mActivity, "cancelstatus", "");
                mActivity.startActivity(mIntent);
                mActivity.finish();
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // mirror the back arrow for right-to-left layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }


    private void showMessageDialog() {
        VideolistDialog registerDialog = new VideolistDialog(mActivity, "video");
        registerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        registerDialog.setCancelable(true);
        registerDialog.show();
    }

    /**
     * count is the paging offset sent to the server, 0 for a first page. On success the parsed
     * body is saved and handed to setAdapter through preferences; on failure both progress views
     * are hidden and no message is shown.
     */
    private void getAppoinmentListApi(int count) {
        // Refresh already shows the swipe spinner, so the loading indicator is hidden for that one
        // call and the flag is consumed.
        if (flag == 1) {
            loadingIndicatorView.setVisibility(View.GONE);
            flag = 0;
        } else {
            loadingIndicatorView.setVisibility(View.VISIBLE);
        }
        // Fixed at "1", the same value setAdapter filters Type against.
        String TypeId = "1";
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Appointment/AppointmentList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity)
                + "&TypeId=" + TypeId + "&count=" + count + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    // The raw response is stored under "videolist" once it parses. setAdapter
                    // reads it back from there instead of taking it as a parameter.
                    JSONArray jsonArray = new JSONArray(result);
                    PrefernceManager.saveaData(mActivity, "videolist", result);
                    // An empty page means there is nothing more to load, so load-more is hidden
                    // and the spinner stopped in either case.
                    if (jsonArray.length() == 0) {
                        txtLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // setAdapter runs only when nothing is loaded yet, to show the no-data
                        // state. For example, load-more after 25 rows gets an empty array, skips
                        // this, and keeps the 25 rows on screen.
                        if (appoinentModelArrayList.isEmpty()) {
                            setAdapter();
                        }
                    } else {
                        setAdapter();
                    }

                    loadingIndicatorView.setVisibility(View.GONE);

                } catch (Exception ee) {
                    ee.printStackTrace();
                    loadingIndicatorView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
                if (imgViewRight != null) {
                    imgViewRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                loadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                if (imgViewRight != null) {
                    imgViewRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the stored response instead of taking a parameter. An empty array hides the list and
     * shows the no-data toast. Otherwise matching entries are appended to the existing list, so
     * repeated calls accumulate pages until onResume or refresh replaces the list.
     */
    public void setAdapter() {
        try {
            String savedAppointments = PrefernceManager.getaData(mActivity, "videolist");
            JSONArray jsonArray = new JSONArray(savedAppointments);
            if (jsonArray.length() == 0) {
                theListView.setVisibility(View.GONE);
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData).toString(), Toast.LENGTH_LONG).show();
            } else {
                theListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing Type, so such entries are skipped along
                    // with every type other than "1".
                    if (jsonObject.optString("Type").equals("1")) {
                        appoinentModelArrayList.add(getModelValues(jsonObject));
                    }
                }
                // Compares the accumulated total, not the page size. For example, a first page of
                // 20 shows load-more; a next page of 5 makes 25, which is still at least 20, so it
                // stays visible until an empty page hides it.
                if (appoinentModelArrayList.size() >= 20) {
                    pageCount = appoinentModelArrayList.size();
                    txtLoadMore.setVisibility(View.VISIBLE);
                } else {
                    txtLoadMore.setVisibility(View.GONE);
                }
                if (!appoinentModelArrayList.isEmpty()) {
                    theListView.setVisibility(View.VISIBLE);
                    // Captured in a final local because the field is replaced on resume or
                    // refresh; the click listener keeps indexing the list this adapter was built
                    // on.
                    final ArrayList<AppoinmentModel> adapterList = appoinentModelArrayList;
                    FoldingCellListAdapter adapter = new FoldingCellListAdapter(this, adapterList);
                    theListView.setAdapter(adapter);
                    theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // The position indexes adapterList, the same list the
                            // adapter was built from, so it must not be reordered independently of
                            // the adapter.
                            bundle.putSerializable("model", adapterList.get(position));
                            // The model travels as a Serializable extra under "model", so the
                            // detail screen gets its own copy rather than a reference to this
                            // list.
                            Intent mIntent = new Intent(mActivity, DirectlListDetailView.class);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        }
                    });
                }

            }
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ee) {
        }
    }

    /**
     * Copies each field from the JSON object with optString, which yields "" for absent keys
     * instead of throwing. A new model is created on each call and also stored in the
     * appoinentModel field.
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
        // getJSONObject throws when ProviderDetails is absent or not an object; the catch leaves
        // address and phone unset and still returns the model.
        try {
            JSONObject jsonProvider = jsonObject.getJSONObject("ProviderDetails");
            appoinentModel.setmAddress(jsonProvider.optString("Address"));
            appoinentModel.setmPhoneNumber(jsonProvider.optString("PhoneNumber"));

        } catch (Exception ee) {
        }


        return appoinentModel;
    }

    /**
     * Runs after onCreate and on each return to this screen, for example from the detail view. The
     * list is replaced and hidden so the reload from offset 0 does not append duplicates after the
     * old rows. flag is not set here, so the loading indicator shows; offline, the list stays
     * hidden and only a toast appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appoinentModelArrayList = new ArrayList<>();
        theListView.setVisibility(View.GONE);

        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

}
