/*
 * Shows the logged-in user's waiting-room list and keeps it refreshed from the server.
 * getcallWaitingApiPrfernce picks a query by role and sends it through InternetManager. It then
 * parses the returned JSON array into WaitingModel rows through getModelValues and installs a new
 * WaitingroomAdapter on the RecyclerView. The same fetch runs once in onCreate, on every
 * swipe-to-refresh, on each local New_Waiting_Room broadcast, and from a Handler loop that reposts
 * itself every 10000 ms. onResume re-registers the receiver and restarts that loop. onStop removes
 * the pending callback and unregisters the receiver.
 */
package com.dormetia.edoc.activities.waitingRoom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitingRoomListActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and then used as the Context for preferences, requests and adapters,
     * so it is null before onCreate runs.
     */
    Activity mActivity;
    WaitingroomAdapter waitingroomAdapter;
    RecyclerView historylist;
    ProgressBar progressBar;
    TextView no_header;
    ImageView imgview;
    RelativeLayout emptyview;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Only reloadRefresh sets this to true, and nothing in this class resets it, so once it is set
     * every later onResume triggers an extra fetch.
     */
    boolean refresh = false;
    /**
     * Any broadcast with the action New_Waiting_Room triggers a full refetch, and the intent's
     * extras are ignored.
     */
    private BroadcastReceiver WaitingRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData();
        }
    };
    /**
     * Created in onCreate on the main thread, so every run of the polling runnable starts there,
     * alongside the UI work in the callbacks.
     */
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_room_list);
        mActivity = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(WaitingRoomReceiver, new IntentFilter("New_Waiting_Room"));
        historylist = findViewById(R.id.lstMenus);
        emptyview = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.indicator);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        imgview = findViewById(R.id.imgview);
        no_header = findViewById(R.id.header);
        // getApp_Color must return a string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise parseColor throws IllegalArgumentException and onCreate fails before the list
        // loads.
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        setActionBar();
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getcallWaitingApiPrfernce();
            }
        });
        getcallWaitingApiPrfernce();
        handler = new Handler();
        // Poll the waiting list every 10 seconds
        runnable = new Runnable() {
            public void run() {
                getcallWaitingApiPrfernce();
                // Reposting from inside run is what keeps the loop going.
                // removeCallbacks(runnable) cancels the next pending run.
                handler.postDelayed(this, 10000);
            }
        };

        handler.postDelayed(runnable, 10000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(WaitingRoomReceiver, new IntentFilter("New_Waiting_Room"));
        // onCreate has already posted one run before the first onResume. Removing it first keeps
        // at most one poll queued instead of two loops running in parallel.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000);
        // Without this check, changes flagged through reloadRefresh would wait for the next 10000
        // ms tick or a broadcast.
        if (refresh) {
            reloadData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the queued poll. The loop starts again only when onResume posts the runnable.
        handler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(WaitingRoomReceiver);
    }

    public void reloadRefresh() {
        refresh = true;
    }


    public void reloadData() {
        getcallWaitingApiPrfernce();
    }


    /**
     * Every call builds a fresh list and, unless parsing throws, swaps in a new adapter, so rows
     * are replaced wholesale rather than merged with the old ones.
     */
    public void getcallWaitingApiPrfernce() {
        InternetManager rq;

        final ArrayList<WaitingModel> Waitingmodel = new ArrayList<>();
        Waitingmodel.clear();
        try {
            // The equals check is case-sensitive, so any role other than exactly patient takes the
            // doctor query. For example, a patient with user id 42 sends PatientId=42&doctorId=0,
            // while any other role with doctor id 7 sends PatientId=0&doctorId=7. A null role
            // makes equals throw, and the outer catch then shows the empty view.
            if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
                rq = new InternetManager("https://clinic-api.example/api/WaitingRoom/getWaitingList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity) + "" + "&doctorId=0");
            } else {
                rq = new InternetManager("https://clinic-api.example/api/WaitingRoom/getWaitingList?PatientId=0&doctorId=" + PrefernceManager.getSignUpDoctorId(mActivity) + "");
            }
            rq.getResponse(mActivity, new InternetManager.ResponseListener() {

                @Override
                public void responseSuccess(String successResponse) {
                    Log.v("waiting list response", successResponse);
                    try {
                        // The body must be a top-level JSON array. An object or malformed text
                        // throws into the catch below, which hides the progress bar and swipe
                        // spinner and leaves the current rows as they were.
                        JSONArray jsonArray = new JSONArray(successResponse);
                        // An empty array shows the empty view but still falls through to install
                        // an adapter with zero rows, which clears the rows from the previous
                        // fetch.
                        if (jsonArray.length() > 0) {
                            JSONObject reader;
                            progressBar.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws if an element is not an object. That
                                // abandons the whole refresh before the adapter is replaced, so
                                // the old rows stay.
                                reader = jsonArray.getJSONObject(i);
                                Waitingmodel.add(getModelValues(reader));
                            }
                            swipe_refresh_layout.setRefreshing(false);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                            emptyview.setVisibility(View.VISIBLE);
                        }
                        waitingroomAdapter = new WaitingroomAdapter(mActivity, Waitingmodel);
                        // This call must come before setAdapter, because RecyclerView.Adapter
                        // throws IllegalStateException if stable ids are changed once observers
                        // are registered.
                        waitingroomAdapter.setHasStableIds(true);
                        layoutManager = new LinearLayoutManager(mActivity);
                        historylist.setLayoutManager(layoutManager);
                        historylist.setAdapter(waitingroomAdapter);
                        waitingroomAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        swipe_refresh_layout.setRefreshing(false);

                        e.printStackTrace();
                        Log.e("waiting list parse error", e.toString());
                    }


                }

                @Override
                public void responseFailure(String failureResponse) {
                    // A failure response shows the empty view without replacing the adapter, so
                    // rows from the previous successful fetch remain in the RecyclerView.
                    progressBar.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response failure Response", failureResponse);
                    emptyview.setVisibility(View.VISIBLE);
                }

            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown synchronously while choosing the query or
            // starting the request, not exceptions thrown inside the callbacks.
            Log.e("waiting list request error", e.toString());
            progressBar.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies twenty keys one to one into setters. The keys are case-sensitive, optString returns
     * an empty string for a missing key and the text null for a JSON null, so no field set here is
     * left as Java null.
     */
    private WaitingModel getModelValues(JSONObject reader) {
        WaitingModel waimodel = new WaitingModel();
        waimodel.setAppointmentDate(reader.optString("AppointmentDate"));
        waimodel.setDoctorId(reader.optString("DoctorId"));
        waimodel.setDoctorName(reader.optString("DoctorName"));
        waimodel.setPatientName(reader.optString("PatientName"));
        waimodel.setAppointmentId(reader.optString("AppointmentId"));
        waimodel.setInstantAppointmentId(reader.optString("InstantAppointmentId"));
        waimodel.setCallType(reader.optString("CallType"));
        waimodel.setCanshowConnect(reader.optString("canshowConnect"));
        waimodel.setPatientRecordId(reader.optString("PatientRecordId"));
        waimodel.setPaymentStatus(reader.optString("PaymentStatus"));
        waimodel.setShowTxt(reader.optString("showTxt"));
        waimodel.setHospitalId(reader.optString("HospitalId"));
        waimodel.setOpentokInstantId(reader.optString("opentokInstantId"));
        waimodel.setPatientEmail(reader.optString("patientEmail"));
        waimodel.setDocEmail(reader.optString("docEmail"));
        waimodel.setPatientImage(reader.optString("patientImage"));
        waimodel.setDocImage(reader.optString("docImage"));
        waimodel.setPatientAge(reader.optString("PatientAge"));
        waimodel.setPatientState(reader.optString("PatientState"));
        waimodel.setPatientGender(reader.optString("PatientGender"));
        return waimodel;
    }

    /**
     * Configures the shared header bar: only the back arrow is visible and wired up, and it routes
     * to onBackPressed. The two add icons get images and listeners but stay hidden.
     */
    public void setActionBar() {
        ImageView imLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        imgRight.setVisibility(View.GONE);
        ImageView imgRightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView tvtitle = (TextView) findViewById(R.id.header_title);
        imLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightnext.setImageResource(R.drawable.add);
        tvtitle.setText(getResources().getString(R.string.WaitingRoom));
        imLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightnext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgRightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imLeft.setImageResource(R.drawable.back);
        // For language ar, the arrow is mirrored on both axes, which turns it 180 degrees so it
        // points the other way for right-to-left text. Any other value resets the scale to 1.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imLeft.setScaleX(-1);
            imLeft.setScaleY(-1);
        } else {
            imLeft.setScaleX(1);
            imLeft.setScaleY(1);
        }
    }
}
