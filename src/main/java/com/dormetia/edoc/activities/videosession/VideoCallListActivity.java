/*
 * Shows appointments of type 3 for the stored patient id in a folding-cell list, fetched in pages
 * from the AppointmentList endpoint; tapping a row opens VideoCallListDetailView. onResume,
 * pull-to-refresh and the load-more button all call getAppoinmentListApi, which stores each parsed
 * response under the "videolist" preference key. setAdapter then reads that stored copy back,
 * appends its type-3 entries to appoinentModelArrayList and rebuilds the adapter over the whole
 * list. That list field is the shared state: onResume and refresh replace it with an empty list
 * and request offset 0, while load more keeps it and requests from its current size. The header
 * offers a back arrow and a button that opens AddVideoSessionActivity and closes this screen.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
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
import com.dormetia.edoc.adapters.AppoinmentListAdapter;
import com.dormetia.edoc.adapters.FoldingCellListAdapter;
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

public class VideoCallListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants {
    private Activity mActivity;
    private ImageView mBackButton,imgHint;
    private AppoinmentListAdapter mAppoinmentlistAdapter;
    private TextView txtLoadMore;
    /**
     * Offset for the next page, equal to the number of rows already loaded; setAdapter sets it
     * once 20 or more rows are held, and the load-more click recomputes it from the list size
     * before each request.
     */
    private int pageCount=0;
    private LinearLayout layoutDots;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private ListView theListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    AppoinmentModel appoinentModel;
    /**
     * Rows gathered across all loaded pages: setAdapter appends to it, onResume and refresh
     * replace it with an empty list, and its size drives both the 20-row load-more threshold and
     * the next offset.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    public static String isFeedBackPressed;
    int flag = 0;
    public static String isFeedBackListEmpty = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videofloting);
        mActivity = this;

        theListView = (ListView) findViewById(R.id.mainListView);
        appoinentModelArrayList = new ArrayList<>();

        imgHint = (ImageView) findViewById(R.id.imgHint);
        imgHint.setVisibility(View.VISIBLE);

        PrefernceManager.saveaData(mActivity, "payment","false");

        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(mActivity, VideoHinitTutorialActivity.class);
                startActivity(in);
            }
        });
        txtLoadMore = (TextView)findViewById(R.id.txtLoadMore);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh discards the loaded rows and reloads from offset 0; when offline it
        // stops the spinner itself, because no response callback will arrive to do so.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                try {
                    if (Utils.checkInternetConnection(mActivity)) {
                        // Replaced before the request so that setAdapter appends the fresh first
                        // page to an empty list rather than after the old rows.
                        appoinentModelArrayList = new ArrayList<>();
                        if (Utils.checkInternetConnection(mActivity)) {
                            flag =1;
                            getAppoinmentListApi(0);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stops the spinner here too, so an exception does not leave the refresh
                    // gesture spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });



        // Requests the next page from the current row count; with 20 rows loaded, count=20 is
        // sent. The button stays hidden until setAdapter or a failed request shows it again.
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount =appoinentModelArrayList.size();
                txtLoadMore.setVisibility(View.GONE);

                getAppoinmentListApi(pageCount);
                // Stacks the list from the bottom, so when setAdapter swaps in a new adapter over
                // the longer list, the view opens on the last rows instead of the top.
                theListView.setStackFromBottom(true);
            }
        });

        setActionBar();
    }


    /**
     * Sets up the shared header bar: the back arrow and one add button are visible, and the second
     * add button is hidden and has an empty click handler.
     */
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
        txtTitle.setText(getResources().getString(R.string.tab_Appointments));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mActivity, AddVideoSessionActivity.class);
                // Sets the stored "cancelstatus" value to an empty string before leaving; finish()
                // then closes this screen, so going back from the add screen skips it.
                PrefernceManager.saveaData(mActivity,"cancelstatus","");
                mActivity.startActivity(in);
                finish();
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
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);

        }
    }

    private void showMessageDialog() {

        final VideolistDialog mVideoListDialog = new VideolistDialog(mActivity,"video");
        // A transparent window background means only the dialog's own layout is drawn, with no
        // default window frame around it.
        mVideoListDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mVideoListDialog.setCancelable(true);
        mVideoListDialog.show();
    }

    /**
     * Requests one page of type-3 appointments starting at offset count; the list, the load-more
     * button and the refresh spinner are updated in the listener callbacks below.
     */
    private void getAppoinmentListApi(int count) {
        if(flag==1)
        {flag = 0;}
        // The value from getLanguageAPI is appended directly after the count value; no separator
        // is added here.
        String url = "https://edocapi.example/api/Appointment/AppointmentList?PatientId="
                + PrefernceManager.getSignUpUserId(mActivity)
                + "&TypeId=3&count=" + count
                + PrefernceManager.getLanguageAPI(mActivity);

        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:"+result);
                try {
                    // setAdapter parses this stored copy rather than result, so this save has to
                    // come first; it is made only once result parses.
                    JSONArray jsonArray = new JSONArray(result);
                    PrefernceManager.saveaData(mActivity, "videolist", result);
                    // An empty array leaves the current rows and adapter untouched and only stops
                    // the refresh spinner; with no rows at all, setAdapter shows the no-data message.
                    if (jsonArray.length() == 0) {
                        txtLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (appoinentModelArrayList.isEmpty()) {
                            setAdapter();
                        }
                    } else {
                        setAdapter();
                    }
                } catch (Exception e) {
                    // Reached mainly when result is not a JSON array; the save above is then
                    // skipped, so the stored copy and the current rows stay as they were.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                // The load-more click hid the button, so with 20 or more rows it is shown again
                // and a retry requests the same offset.
                swipeRefreshLayout.setRefreshing(false);
                if (appoinentModelArrayList.size() >= 20) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Builds the rows from the stored "videolist" response rather than from an argument, so it
     * always reflects whatever getAppoinmentListApi saved last.
     */
    public void setAdapter()
    {
        try {
            String strResult = PrefernceManager.getaData(mActivity, "videolist");
            JSONArray jsonMainNode = new JSONArray(strResult);
            // An empty stored array hides the list and shows the no-data toast. The empty-response
            // path above reaches this only when no rows are held.
            if (jsonMainNode.length() == 0) {
                theListView.setVisibility(View.GONE);
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData).toString(),
                        Toast.LENGTH_LONG).show();
            }
            else {

                theListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // Entries whose Type is not the string "3" are dropped; a page of 25 entries
                    // with 5 of another type adds 20 rows.
                    String mType = jsonChildNode.optString("Type");
                    if (mType.equals("3"))
                        appoinentModelArrayList.add(getModelValues(jsonChildNode));
                }
                // The threshold counts all accumulated rows, not just this page: 20 rows followed
                // by a page of 7 gives 27, so load more is shown again.
                if (appoinentModelArrayList.size()>=20) {
                    pageCount=appoinentModelArrayList.size();
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                else
                {
                    txtLoadMore.setVisibility(View.GONE);
                }
                if(!appoinentModelArrayList.isEmpty()) {
                    theListView.setVisibility(View.VISIBLE);
                    // onResume and refresh later reassign the field to a new list, so capturing
                    // this reference keeps click positions matched to the rows this adapter shows.
                    final ArrayList<AppoinmentModel> adapterList = appoinentModelArrayList;
                    // Each call builds a new adapter over the whole accumulated list instead of
                    // appending to the old one.
                    FoldingCellListAdapter adapter = new FoldingCellListAdapter(VideoCallListActivity.this, adapterList);
                    theListView.setAdapter(adapter);
                    theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Bundle b = new Bundle();
                            // position indexes adapterList, the same list handed to the adapter
                            // above.
                            b.putSerializable("model", adapterList.get(position));
                            Intent in = new Intent(mActivity, VideoCallListDetailView.class);
                            in.putExtras(b);
                            startActivity(in);

                        }

                    });
                }

            }

            // Stops the pull-to-refresh spinner after both the empty and the non-empty branch.
            swipeRefreshLayout.setRefreshing(false);


        } catch (Exception e) {


        }

    }


    /**
     * Maps one appointment object onto a new AppoinmentModel and also stores it in the
     * appoinentModel field. optString returns an empty string for a missing key, so absent fields
     * become "" rather than null.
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
        appoinentModel.setmLatitude(jsonChildNode.optString("Latitude"));
        appoinentModel.setmLongitude(jsonChildNode.optString("Longitude"));
        appoinentModel.setmIsfreecall(jsonChildNode.optString("IsFreecall"));
        appoinentModel.setmDocImage(jsonChildNode.optString("IsFreecall"));
        appoinentModel.setmCurrency(jsonChildNode.optString("FeesString"));
        appoinentModel.setmDocImage(jsonChildNode.optString("DoctorImage"));
        appoinentModel.setmPaymentType(jsonChildNode.optString("PaymentType"));
        appoinentModel.setmClaimStatus(jsonChildNode.optString("ClaimStatus"));
        appoinentModel.setConsultationType(jsonChildNode.optString("ConsultationType"));
        appoinentModel.setPatientEmail(jsonChildNode.optString("DocEmail"));
        try {
            // getJSONObject throws when ProviderDetails is missing or is not an object; the catch
            // then leaves the address and phone unset, and the model is still returned.
            JSONObject jsonChildNode1 = jsonChildNode.getJSONObject("ProviderDetails");
            appoinentModel.setmAddress(jsonChildNode1.optString("Address"));
            appoinentModel.setmPhoneNumber(jsonChildNode1.optString("PhoneNumber"));
        } catch (Exception e) {

        }

        return appoinentModel;
    }


    /**
     * onResume runs after onCreate and each time this screen returns to the foreground, so it
     * performs the first load and reloads from offset 0 after the detail or tutorial screen
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        appoinentModelArrayList = new ArrayList<>();
        // The list stays hidden until setAdapter has rows to show, so old rows are not visible
        // while the reload is in progress.
        theListView.setVisibility(View.GONE);

        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }
}
