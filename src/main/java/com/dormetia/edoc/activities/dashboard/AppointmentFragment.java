/*
 * Shows the signed-in patient's appointments as a scrollable list that is fetched page by page
 * from a remote appointment list endpoint. onCreateView builds the views and starts the first
 * fetch. getAppoinmentListApi saves each raw response in preferences under "videolist". setAdapter
 * reads that value back, turns each JSON object into an AppoinmentModel through getModelValues and
 * its helpers, appends the models to appoinentModelArrayList, then sorts, groups and binds them.
 * The "Load more..." button and pull-to-refresh both go back through getAppoinmentListApi: the
 * button passes the current list size as the offset, and refresh empties the list and passes 0.
 * Empty, failed or unreadable responses show the empty-state view.
 */
package com.dormetia.edoc.activities.dashboard;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.provider_lists.AppoinmentListFragAdapter;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.activities.videosession.VideoHinitTutorialActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosting the appointment list; implementing the constants interfaces lets their fields
 * be used unqualified, and it listens to its own pull-to-refresh gesture.
 */
public class AppointmentFragment extends Fragment implements APIConstants, JsonTagConstants, URLConstants, SwipeRefreshLayout.OnRefreshListener {

    private AppoinmentListFragAdapter mAppoinmentlistAdapter;
    private RecyclerView theListView;
    AppoinmentModel appoinentModel;
    /**
     * Every appointment loaded so far across pages, held in display order once setAdapter has run;
     * its size is the offset sent for the next page.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    public static String isFeedBackListEmpty = "true";
    public static String isFeedBackPressed;
    TextView headerText;
    private SwipeRefreshLayout swipeRefreshLayout;
    View myView;
    ImageView imgView;
    ProgressBar indicator;
    RelativeLayout empty_appointment;
    int AppMainColor;
    private ImageView mBackButton;
    private FragmentActivity mActivity;


    /**
     * Built in code rather than taken from the layout, and placed inside layoutDots, so showing or
     * hiding layoutDots also shows or hides this button.
     */
    Button txtLoadMore;

    /**
     * Offset for the next page request; it is set from the list size before each "Load more" fetch
     * and after a page large enough to show the button arrives.
     */
    private int pageCount = 0;
    private LinearLayout layoutDots;
    private ImageView imgHint;
    /**
     * Set to 1 by onRefresh and set back to 0 at the start of each fetch.
     */
    int flag = 0;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_appointment, container, false);
        // mActivity is assigned inside this call, so every later line can use it; Color.parseColor
        // throws if the stored color string is not a valid color, which would stop the view from
        // being created.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActivity = getActivity()));
        imgView = (ImageView) myView.findViewById(R.id.imgview);
        headerText = (TextView) myView.findViewById(R.id.header);
        imgView.setColorFilter(AppMainColor);
        headerText.setTextColor(AppMainColor);
        indicator = (ProgressBar) myView.findViewById(R.id.indicator);
        theListView = (RecyclerView) myView.findViewById(R.id.mainListView);
        theListView.setHasFixedSize(true);
        empty_appointment = (RelativeLayout) myView.findViewById(R.id.emptyview);

        appoinentModelArrayList = new ArrayList<>();


        imgHint = (ImageView) myView.findViewById(R.id.imgHint);
        imgHint.setVisibility(View.VISIBLE);
        // Resets the stored "payment" value to "false" each time this view is created.
        PrefernceManager.saveaData(mActivity, "payment", "false");
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appInfo = new Intent(mActivity, VideoHinitTutorialActivity.class);
                startActivity(appInfo);
            }
        });


        txtLoadMore = new Button(mActivity);
        txtLoadMore.setText("Load more...");

        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < 16) {

            txtLoadMore.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.button_transe));
        } else {
            txtLoadMore.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_transe));
        }

        layoutDots = (LinearLayout) myView.findViewById(R.id.layoutDots);
        layoutDots.addView(txtLoadMore);
        appoinentModelArrayList = new ArrayList<>();
        // The list stays hidden until setAdapter has items to show, and setAdapter is what makes
        // it visible.
        theListView.setVisibility(View.GONE);
        // When offline at creation, only a toast is shown and no fetch starts, so the screen stays
        // blank until the user pulls to refresh.
        if (Utils.checkInternetConnection(mActivity)) {
            indicator.setVisibility(View.VISIBLE);
            getAppoinmentListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) myView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Each tap asks for the next page using the number of items already loaded as the offset;
        // with 20 items shown, the request carries count=20. The button's container stays hidden
        // until setAdapter decides whether to show it again.
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount = appoinentModelArrayList.size();
                layoutDots.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                getAppoinmentListApi(pageCount);
            }
        });

        // setActionBar looks up views in myView, so it must run after the inflate above.
        setActionBar();
        return myView;
    }

    /**
     * Sets the shared header title and icons and then hides all three icons; the click handlers
     * below are attached regardless.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) myView.findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) myView.findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) myView.findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) myView.findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.tab_Appointments));
        imgleft.setVisibility(View.GONE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appInfo = new Intent(mActivity, AddVideoSessionActivity.class);

                // Clears the stored "cancelstatus" value before opening the add-session screen.
                PrefernceManager.saveaData(mActivity, "cancelstatus", "");
                mActivity.startActivity(appInfo);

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
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // For Arabic, scaling the back icon by -1 on both axes flips it horizontally and
        // vertically; every other language sets the scale back to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }




    /**
     * Requests one page of appointments starting at the given offset and hands a non-empty result
     * to setAdapter; both callbacks hide the progress indicator.
     */
    private void getAppoinmentListApi(int pageCount) {
        if (flag == 1) {
            flag = 0;
        }


        // The query carries the stored user id as PatientId, a fixed TypeId of 3 and the offset as
        // count. The language part from PrefernceManager.getLanguageAPI is appended with no
        // separator added here, so it must carry its own; offset 20 gives "...&count=20" followed
        // by that suffix.
        InternetManager internet = new
                InternetManager("https://api.clinic.example/api/Appointment/AppointmentList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity) + "&TypeId=" + "3" + "&count=" + pageCount + PrefernceManager.getLanguageAPI(mActivity));
        internet.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successString) {
                System.out.println("Response:" + successString);
                try {


                    // The raw body is saved before it is parsed because setAdapter reads the list
                    // back from this preference instead of taking it as an argument.
                    PrefernceManager.saveaData(mActivity, "videolist", successString);
                    // The body must be a JSON array. Anything else throws and is caught below,
                    // which shows the empty view. An empty array stops the pull-to-refresh spinner
                    // and shows the empty view when no appointments are loaded yet.
                    if (new JSONArray(successString).length() == 0) {
                        layoutDots.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // The empty view appears only when nothing was loaded before; after
                        // earlier pages, an empty page just hides the load-more button and keeps
                        // the current list on screen.
                        if (appoinentModelArrayList.isEmpty()) {
                            empty_appointment.setVisibility(View.VISIBLE);
                        }

                    } else {
                        setAdapter();
                    }
                } catch (Exception e) {
                    // Any parse error in the body lands here and shows the empty view even if
                    // earlier pages are listed; setAdapter handles its own errors.
                    empty_appointment.setVisibility(View.VISIBLE);
                    Log.e("AppointmentFragment", e.toString());
                }
                // Runs after both branches and after the catch, so the indicator is hidden
                // whatever the body held.
                indicator.setVisibility(View.GONE);
            }

            @Override
            public void responseFailure(String failureString) {
                // When the request fails, the empty view is shown even if items from earlier pages
                // are still listed, and the pull-to-refresh spinner is stopped.
                empty_appointment.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    //Set Adapter with Appointment list
    public void setAdapter() {
        // Parses the stored response, appends its items to the list kept across pages, then orders
        // and rebinds the whole list. On any exception it stops the spinner, hides the indicator
        // and shows the empty view, and the list keeps whatever was appended before the error.
        try {
            String stringData = PrefernceManager.getaData(mActivity, "videolist");
            JSONArray jsonArray = new JSONArray(stringData);
            // The fetch path calls this method only after seeing a non-empty array, so this branch
            // runs only if the stored value is an empty array when setAdapter runs.
            if (jsonArray.length() == 0) {
                theListView.setVisibility(View.GONE);
                empty_appointment.setVisibility(View.VISIBLE);
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData).toString(), Toast.LENGTH_LONG).show();
            } else {

                empty_appointment.setVisibility(View.GONE);
                theListView.setVisibility(View.VISIBLE);
                // Items are appended rather than replacing the list, so a second page of 5 after a
                // first page of 20 gives 25 entries; onRefresh empties the list first so that a
                // refresh starts over.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    appoinentModelArrayList.add(getModelValues(jobj));

                }


                // Latest start time first
                Collections.sort(appoinentModelArrayList, new Comparator<AppoinmentModel>() {
                    @Override
                    public int compare(AppoinmentModel o1, AppoinmentModel o2) {
                        // A new formatter is made for each comparison. parse reads from the start
                        // of the string and ignores any text after the seconds, such as fractional
                        // seconds or a zone suffix.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date d1 = null;
                        Date d2 = null;

                        try {
                            d1 = formatter.parse(o1.getmStartTime());
                        } catch (ParseException e) {
                        }
                        try {
                            d2 = formatter.parse(o2.getmStartTime());
                        } catch (ParseException e) {
                        }
                        if (d1 == null || d2 == null) {
                            // Returning 1 when only d1 is missing places o1 after o2, and
                            // returning -1 when only d2 is missing places o2 after o1.
                            return d1 == null ? (d2 == null ? 0 : 1) : -1;
                        }
                        return d2.compareTo(d1);
                    }
                });


                ArrayList<AppoinmentModel> appoinmentlistappoinmentremodel = new ArrayList<>();

                // Group by appointment status
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Approved")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Requested")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }

                }
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Cancelled")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Rejected")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Expired")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (ap.getmAppointmentStatus().equals("Completed")) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }

                // Picks up every status not named above, including an empty one, so each model
                // lands in exactly one group and none is dropped; these entries come last.
                for (AppoinmentModel ap : appoinentModelArrayList) {
                    if (!(ap.getmAppointmentStatus().equals("Completed")) && !(ap.getmAppointmentStatus().equals("Expired")) && !(ap.getmAppointmentStatus().equals("Rejected")) && !(ap.getmAppointmentStatus().equals("Cancelled")) && !(ap.getmAppointmentStatus().equals("Requested")) && !(ap.getmAppointmentStatus().equals("Approved"))) {
                        appoinmentlistappoinmentremodel.add(ap);
                    }
                }

                // The grouped list replaces the field, so the next page is appended to this
                // ordered list and the whole list is sorted and grouped again.
                appoinentModelArrayList = appoinmentlistappoinmentremodel;

                // The test uses the total loaded so far, not the size of this page. A first page
                // of 20 shows the button, and after a second page of 5 the total of 25 keeps it
                // shown; below 20 in total it is hidden.
                if (appoinmentlistappoinmentremodel.size() >= 20) {
                    pageCount = appoinentModelArrayList.size();
                    layoutDots.setVisibility(View.VISIBLE);
                } else {
                    layoutDots.setVisibility(View.GONE);
                }

                if (!appoinentModelArrayList.isEmpty()) {

                    // A new adapter and layout manager are created on every call instead of
                    // updating the existing adapter; the "direct" argument is passed through as
                    // is.
                    mAppoinmentlistAdapter = new AppoinmentListFragAdapter(mActivity, appoinentModelArrayList, "direct");
                    layoutManager = new LinearLayoutManager(mActivity);
                    theListView.setLayoutManager(layoutManager);

                    theListView.setAdapter(mAppoinmentlistAdapter);
                    mAppoinmentlistAdapter.notifyDataSetChanged();
                } else {
                    empty_appointment.setVisibility(View.VISIBLE);
                }
            }
            // Stops the pull-to-refresh spinner on both the empty and the filled path.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            empty_appointment.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            Log.e("AppointmentFragment", e.toString());

        }
    }

    //Get data from response
    private AppoinmentModel getModelValues(JSONObject jsonObject) {

        // Builds one appointment from a list item using optString, which yields an empty string
        // for a missing key instead of throwing. The result is written into the shared
        // appoinentModel field rather than a local variable. Encounterlist and ProviderDetails are
        // each read in their own try block, so a missing or malformed part leaves only those
        // fields unset.
        appoinentModel = new AppoinmentModel();
        appoinentModel.setId(jsonObject.optString("AppointmentId"));
        appoinentModel.setmPatientRecordId(jsonObject.optString("PatientRecordId"));
        appoinentModel.setmDepartmentId(jsonObject.optString("DepartmentId"));
        appoinentModel.setmDoctor(jsonObject.optString("Doctor"));
        appoinentModel.setmStatus(jsonObject.optString("Status"));
        appoinentModel.setmDepartment(jsonObject.optString("Department"));
        appoinentModel.setmAppointmentStatus(jsonObject.optString("AppointmentStatus"));
        // The "Doctor" value is stored both as the doctor and as the patient name.
        appoinentModel.setPatientName(jsonObject.optString("Doctor"));
        Log.v("AppointmentStatus", jsonObject.optString("AppointmentStatus"));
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
        appoinentModel.setConsultationType(jsonObject.optString("ConsultationType"));
        appoinentModel.setConnectPatientName(jsonObject.optString("ConnectPatientName"));
        appoinentModel.setPatientEmail(jsonObject.optString("DocEmail"));
        appoinentModel.setDoctorImage(jsonObject.optString("DoctorImage"));
        // The same preference key is written once for every item in the loop.
        PrefernceManager.saveaData(mActivity, "provider_patientImage", jsonObject.optString("DoctorImage"));
        appoinentModel.setOnlinestatus(jsonObject.optString("onlinestatus"));
        try {
            Log.e("Encounterlist**", jsonObject.optString("Encounterlist"));
            // A missing Encounterlist gives an empty string, which JSONArray rejects with a
            // JSONException caught below, so the prescription model stays unset. When there are
            // several encounters, only the first is used.
            JSONArray encounterList = new JSONArray(jsonObject.optString("Encounterlist"));
            if (encounterList.length() > 0) {

                JSONObject detailsObject = encounterList.getJSONObject(0);
                appoinentModel.setPrescriptionModel(getPriscription(detailsObject));

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("AppointmentFragment", e.toString());
        }
        //Get Provider Details values
        try {
            // getJSONObject throws when ProviderDetails is absent or is not an object, which
            // leaves the address and phone unset.
            JSONObject jsonObject1 = jsonObject.getJSONObject("ProviderDetails");
            appoinentModel.setmAddress(jsonObject1.optString("Address"));
            appoinentModel.setmPhoneNumber(jsonObject1.optString("PhoneNumber"));
        } catch (Exception e) {
            Log.e("AppointmentFragment", e.toString());
        }
        return appoinentModel;
    }

    //Get Prescription from API response
    private VisitHistoryModel getPriscription(JSONObject visitHistory) {
        // Maps one encounter object to a visit history model. Each of the three nested arrays is
        // parsed in its own try block, so a missing or bad array leaves only its own list unset
        // while the others are still filled.
        VisitHistoryModel visitHistoryModel = new VisitHistoryModel();
        try {
            ArrayList<InvestigationsModel> investigationsModelArrayList = new ArrayList<>();
            ArrayList<TreatmentModel> treatmentModelsModelsList = new ArrayList<>();
            ArrayList<PrescriptionModel> prescriptionModelsList = new ArrayList<>();
            visitHistoryModel.setPatientVisitHistoryId(visitHistory.optString("PatientVisitHistoryId"));
            visitHistoryModel.setPatientRecordId(visitHistory.optString("PatientRecordId"));
            visitHistoryModel.setCreatedBy(visitHistory.optString("CreatedBy"));
            visitHistoryModel.setCreatedTypeId(visitHistory.optString("CreatedTypeId"));
            visitHistoryModel.setCreatedByName(visitHistory.optString("CreatedByName"));
            visitHistoryModel.setVisitPurpose(visitHistory.optString("VisitPurpose"));
            visitHistoryModel.setPatientFindings(visitHistory.optString("PatientFindings"));
            visitHistoryModel.setDiagnosis(visitHistory.optString("Diagnosis"));
            visitHistoryModel.setSignatureImage(visitHistory.optString("SignatureImage"));
            visitHistoryModel.setDescription(visitHistory.optString("Description"));
            visitHistoryModel.setFollowupDate(visitHistory.optString("FollowupDate"));
            // FollowupNotes and Goals both take the singular PresentingSymptomsandClinicalFinding
            // key, while Formulation takes the plural PresentingSymptomsandClinicalFindings key.
            visitHistoryModel.setFollowupNotes(visitHistory.optString("PresentingSymptomsandClinicalFinding"));
            visitHistoryModel.setPurposeofVisit(visitHistory.optString("PurposeofVisit"));
            visitHistoryModel.setRecommendations(visitHistory.optString("Recommendations"));
            visitHistoryModel.setStatus(visitHistory.optString("Status"));
            visitHistoryModel.setAppointmentId(visitHistory.optString("AppointmentId"));
            visitHistoryModel.setOpentokInstantId(visitHistory.optString("OpentokInstantId"));
            try {
                // The creation date goes through Utils.gmodifyDateLayout; if that throws
                // ParseException, the date stays unset and the rest of the model is still built.
                visitHistoryModel.setCreatedDate(Utils.gmodifyDateLayout(visitHistory.optString("CreatedDate")));
            } catch (ParseException e) {
                Log.e("CreatedDate", e.toString());
            }
            visitHistoryModel.setName(visitHistory.optString("PatientFirstName"));
            visitHistoryModel.setDoctorName(visitHistory.optString("DoctorName"));
            visitHistoryModel.setFormulation(visitHistory.optString("PresentingSymptomsandClinicalFindings"));
            visitHistoryModel.setGoals(visitHistory.optString("PresentingSymptomsandClinicalFinding"));

            try {
                // getString throws if the key is missing, so setTreatmentModels runs only when the
                // value, a JSON array or a string holding one, parses completely.
                JSONArray treatments = new JSONArray(visitHistory.getString("PatientVisitTreatment"));
                for (int j = 0; j < treatments.length(); j++) {
                    JSONObject treatment = treatments.getJSONObject(j);
                    treatmentModelsModelsList.add(getModelTreatments(treatment));
                }
                visitHistoryModel.setTreatmentModels(treatmentModelsModelsList);
            } catch (Exception e) {
                Log.e("PatientVisitTreatments", e.toString());
            }

            //Patient Investigation
            try {
                // Same pattern for investigations: one model per entry, and the list is set only
                // if every entry parses.
                JSONArray investigations = new JSONArray(visitHistory.getString("PatientVisitInvestigations"));
                for (int j = 0; j < investigations.length(); j++) {
                    JSONObject jobj = investigations.getJSONObject(j);
                    investigationsModelArrayList.add(getModelInvestigations(jobj));
                }
                visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
            } catch (Exception e) {
                Log.e("PatientVisitInvestigati", e.toString());
            }
            // medication values
            try {
                // Same pattern for medication: one PrescriptionModel per entry, and the list is
                // set only if every entry parses.
                JSONArray jarray1 = new JSONArray(visitHistory.getString("Medication"));
                for (int i = 0; i < jarray1.length(); i++) {
                    JSONObject jsonObject = jarray1.getJSONObject(i);
                    prescriptionModelsList.add(getModelPrescription(jsonObject));
                }
                visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelsList);
            } catch (Exception e) {
                Log.e("exception", e.toString());
            }
            //check connected patient name
            try {
                visitHistoryModel.setConnectedPatientName(visitHistory.optString("ConnectedPatientName"));
            } catch (RuntimeException e1) {
                visitHistoryModel.setConnectedPatientName("null");

            }
        } catch (Exception e) {
            Log.e("AppointmentFragment", e.toString());
        }

        return visitHistoryModel;
    }

    // Treatment Model. get values..
    private TreatmentModel getModelTreatments(JSONObject modelTreatments) {
        // Reads only the category id and the category name from each treatment entry.
        TreatmentModel treatmentModel = new TreatmentModel();
        treatmentModel.setTreatmentCategoryId(modelTreatments.optString("TreatmentCategoryId"));
        treatmentModel.setCategory(modelTreatments.optString("Category"));

        return treatmentModel;
    }

    // Get Investigation model values.
    private InvestigationsModel getModelInvestigations(JSONObject modelInvestigations) {
        InvestigationsModel investigationsModel = new InvestigationsModel();
        investigationsModel.setMcategoryid(modelInvestigations.optString("InvestigationCategoryId"));
        investigationsModel.setMinvestigations(modelInvestigations.optString("Investigations"));
        investigationsModel.setmRecordID(modelInvestigations.optString("PatientVisitHistoryId"));
        investigationsModel.setMcategoryName(modelInvestigations.optString("InvestigationCategory"));
        investigationsModel.setMinvestigationsid(modelInvestigations.optString("PatientVisitInvestigationsId"));
        investigationsModel.setMremark(modelInvestigations.optString("Remarks"));
        try {
            // If Utils.gmodifyDateLayout cannot convert the date, the failure is logged and the
            // date is left unset; the other investigation fields are already filled by then.
            investigationsModel.setMdate(Utils.gmodifyDateLayout((modelInvestigations.optString("CreatedDate"))));
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return investigationsModel;
    }

    //Prescription Model
    private PrescriptionModel getModelPrescription(JSONObject jsonObject) {
        // Copies each medication field as a string through optString, so keys that are missing
        // become empty strings.
        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(jsonObject.optString("MedicationId"));
        prescriptionModel.setUserId(jsonObject.optString("UserId"));
        prescriptionModel.setMedicineName(jsonObject.optString("MedicineName"));
        prescriptionModel.setIllness(jsonObject.optString("Illness"));
        prescriptionModel.setMedicineForm(jsonObject.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(jsonObject.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(jsonObject.optString("MedicineTaking"));
        prescriptionModel.setQuantity(jsonObject.optString("Quantity"));
        prescriptionModel.setMedicineWhen(jsonObject.optString("MedicineWhen"));
        prescriptionModel.setStartDate(jsonObject.optString("StartDate"));
        prescriptionModel.setEndDate(jsonObject.optString("EndDate"));
        prescriptionModel.setLongTerm(jsonObject.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(jsonObject.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(jsonObject.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(jsonObject.optString("QuantityForm"));
        prescriptionModel.setBusinessType(jsonObject.optString("BusinessType"));
        prescriptionModel.setHospitalName(jsonObject.optString("HospitalName"));
        prescriptionModel.setType(jsonObject.optString("Type"));
        prescriptionModel.setImage(jsonObject.optString("Image"));
        return prescriptionModel;
    }

    @Override
    public void onRefresh() {
        // When online, the list is replaced with an empty one so the page-0 response is shown on
        // its own instead of being appended to old entries, and the spinner is stopped later by
        // the response handling. When offline, a toast is shown and the spinner is stopped at
        // once.
        try {
            if (Utils.checkInternetConnection(mActivity)) {
                appoinentModelArrayList = new ArrayList<>();
                if (Utils.checkInternetConnection(mActivity)) {
                    flag = 1;
                    indicator.setVisibility(View.VISIBLE);
                    getAppoinmentListApi(0);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
            Log.e("AppointmentFragment", e.toString());
            e.printStackTrace();
            // Stops the spinner so an exception here does not leave it running.
            swipeRefreshLayout.setRefreshing(false);
        }

    }

}
