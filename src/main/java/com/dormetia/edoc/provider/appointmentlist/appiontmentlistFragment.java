/*
 * Loads a doctor's appointments from a web API and turns each JSON entry into an AppoinmentModel,
 * including the nested visit, treatment, investigation and prescription data. The results appear
 * in three RecyclerViews: every appointment, approved ones and completed ones. initialiseUI wires
 * the views and listeners and starts getAppoinmentListApi, and pull-to-refresh repeats that call.
 * A successful response is parsed through getModelValues, sorted newest-first and regrouped by
 * status in getStatusChecking, which hands off to setAdaper. Three tab labels slide a highlight,
 * and when the layout transition ends they show the matching container and record the chosen tab
 * in preferences.
 */
package com.dormetia.edoc.provider.appointmentlist;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every view reference and loaded list as instance fields, so the loader, parser and adapter
 * methods all read and replace the same state; the view must be inflated by onCreateView before
 * any request callback touches those fields.
 */
public class appiontmentlistFragment extends Fragment implements APIConstants, JsonTagConstants {

    /**
     * The three lists share one layout: lstMenus shows every appointment, while lstApproved and
     * lstCompleted show only entries whose status is exactly Approved or Completed.
     */
    private RecyclerView lstMenus, lstCompleted, lstApproved;
    /**
     * Reassigned three times by setAdaper, so after a load it refers only to the adapter of the
     * approved list.
     */
    private MyappiontmentlistAdapter mAppoinmentlistAdapter;

    /**
     * Context used for preferences, network checks, toasts and adapters; it stays null until
     * onCreateView when the no-argument constructor was used.
     */
    private Activity mActivity;

    /**
     * The system recreates fragments through this constructor, so mActivity starts null here and
     * onCreateView fills it from getActivity.
     */
    public appiontmentlistFragment() {
    }

    /**
     * Supplies the activity up front; onCreateView then keeps it instead of asking getActivity.
     */
    public appiontmentlistFragment(Activity activity) {
        this.mActivity = activity;
    }

    View mView;

    /**
     * Scratch slot that getModelValues overwrites on each call; callers keep the returned value,
     * not this field.
     */
    AppoinmentModel appoinentModel;
    /**
     * Replaced by a new list on every successful response: first in server order, then sorted,
     * then swapped for the regrouped copy built by getStatusChecking.
     */
    ArrayList<AppoinmentModel> appoinentModelArrayList;
    ArrayList<AppoinmentModel> approvedModelArrayList;
    ArrayList<AppoinmentModel> completedModelArrayList;
    SwipeRefreshLayout swipe_refresh_layout;
    TextView edt;
    /**
     * Static, so all instances of this fragment share these three labels, and each call to
     * initialiseUI points them at the newest view's labels.
     */
    public static TextView allbtn, approvebtn, completedBtn;
    RelativeLayout all_butt, appro_butt, comp_butt;
    /**
     * The highlight behind the selected tab label; the tab handlers move it by giving it new
     * layout params.
     */
    RelativeLayout tooglelay;
    RelativeLayout scrollview;
    LinearLayout recycCarrier;
    RelativeLayout emptyview;
    ProgressBar progressload;
    int position;
    /**
     * The end-of-transition listener added by the latest tab tap, kept so that the next tap can
     * remove it before adding its own.
     */
    LayoutTransition.TransitionListener tabListener;
    private int year, month, day;
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keep an activity passed to the constructor; otherwise take the host activity, which is
        // attached by the time the view is created.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mView = inflater.inflate(R.layout.fragment_appiontmentlist_list, container, false);
        // Must run after inflation, because initialiseUI looks up every view in mView and may
        // start a request whose callbacks write to those views.
        initialiseUI();
        return mView;
    }

    private void initialiseUI() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        lstMenus = (RecyclerView) mView.findViewById(R.id.lstMenus);
        lstApproved = (RecyclerView) mView.findViewById(R.id.lstApproved);
        lstCompleted = (RecyclerView) mView.findViewById(R.id.lstCompleted);
        all_butt = (RelativeLayout) mView.findViewById(R.id.all_butt);
        appro_butt = (RelativeLayout) mView.findViewById(R.id.all_appro);
        comp_butt = (RelativeLayout) mView.findViewById(R.id.all_comp);
        swipe_refresh_layout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        allbtn = (TextView) mView.findViewById(R.id.allBtn);
        approvebtn = (TextView) mView.findViewById(R.id.approveBtn);
        completedBtn = (TextView) mView.findViewById(R.id.compltedBtn);
        emptyview = (RelativeLayout) mView.findViewById(R.id.emptyview);
        tooglelay = (RelativeLayout) mView.findViewById(R.id.tooglelay);
        scrollview = (RelativeLayout) mView.findViewById(R.id.scrollview);
        recycCarrier = (LinearLayout) mView.findViewById(R.id.recycCarrier);
        progressload = (ProgressBar) mView.findViewById(R.id.progressload);

        // Enabling CHANGING makes the container animate when tooglelay's layout params change, not
        // only when children are added or removed; a tab tap only changes layout params, so this
        // is what produces the transition whose end the tab listeners wait for.
        scrollview.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The starting typefaces match the All tab being selected.
        allbtn.setTypeface(Typeface.DEFAULT_BOLD);
        approvebtn.setTypeface(Typeface.DEFAULT);
        completedBtn.setTypeface(Typeface.DEFAULT);
        // The first load starts as soon as the views exist; with no connection only a toast is
        // shown and the lists stay empty.
        if (Utils.checkInternetConnection(mActivity)) {
            getAppoinmentListApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, the spinner is later stopped by setAdaper or by the request's error
                // paths; offline, nothing else would stop it, so it is stopped here.
                if (Utils.checkInternetConnection(mActivity)) {
                    getAppoinmentListApi();
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    swipe_refresh_layout.setRefreshing(false);
                }


            }
        });
        allbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The highlight is 100 by 30 dp, converted to pixels, and pinned to the top and
                // start edges of its parent for the All tab.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(100), dpToPx(30));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                tooglelay.setLayoutParams(params);
                allbtn.setTextColor(getResources().getColor(R.color.white));
                approvebtn.setTextColor(getResources().getColor(R.color.black));
                completedBtn.setTextColor(getResources().getColor(R.color.black));
                allbtn.setTypeface(Typeface.DEFAULT_BOLD);
                approvebtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);
                // The selected tab is stored in preferences under flag, with the values All,
                // Approved or Completed across the three handlers.
                PrefernceManager.saveaData(mActivity, "flag", "All");
                // Remove the previous tap's listener first; otherwise listeners from earlier taps
                // would stay attached and also run when the transition ends, each setting its own
                // container visible.
                scrollview.getLayoutTransition().removeTransitionListener(tabListener);
                scrollview.getLayoutTransition().addTransitionListener(tabListener = new LayoutTransition.TransitionListener() {

                    @Override
                    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    }

                    // Can fire more than once per tap, once for each animated change in the
                    // container, so it only sets visibility, which is harmless to repeat; the All
                    // container is shown and the other two are hidden.
                    @Override
                    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                        all_butt.setVisibility(View.VISIBLE);
                        appro_butt.setVisibility(View.GONE);
                        comp_butt.setVisibility(View.GONE);
                    }
                });
            }
        });


        approvebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(100), dpToPx(30));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // With the top edge already pinned, the centring rule leaves the highlight
                // horizontally centred at the top, in the middle tab's position.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tooglelay.setLayoutParams(params);
                allbtn.setTextColor(getResources().getColor(R.color.black));
                approvebtn.setTextColor(getResources().getColor(R.color.white));
                completedBtn.setTextColor(getResources().getColor(R.color.black));
                approvebtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                completedBtn.setTypeface(Typeface.DEFAULT);

                PrefernceManager.saveaData(mActivity, "flag", "Approved");
                // Same removal rule as the All tab, so only the Approved listener remains
                // attached.
                scrollview.getLayoutTransition().removeTransitionListener(tabListener);
                scrollview.getLayoutTransition().addTransitionListener(tabListener = new LayoutTransition.TransitionListener() {

                    @Override
                    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    }

                    @Override
                    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                        // When the slide finishes, only the Approved container stays visible.
                        appro_butt.setVisibility(View.VISIBLE);
                        comp_butt.setVisibility(View.GONE);
                        all_butt.setVisibility(View.GONE);
                    }
                });
            }

        });

        completedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(100), dpToPx(30));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                // Pinned to the end edge for the Completed tab.
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                tooglelay.setLayoutParams(params);
                allbtn.setTextColor(getResources().getColor(R.color.black));
                approvebtn.setTextColor(getResources().getColor(R.color.black));
                completedBtn.setTextColor(getResources().getColor(R.color.white));
                completedBtn.setTypeface(Typeface.DEFAULT_BOLD);
                allbtn.setTypeface(Typeface.DEFAULT);
                approvebtn.setTypeface(Typeface.DEFAULT);
                PrefernceManager.saveaData(mActivity, "flag", "Completed");
                // Same removal rule as the other tabs, so only the Completed listener remains
                // attached.
                scrollview.getLayoutTransition().removeTransitionListener(tabListener);
                scrollview.getLayoutTransition().addTransitionListener(tabListener = new LayoutTransition.TransitionListener() {

                    @Override
                    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    }

                    @Override
                    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                        // When the slide finishes, only the Completed container stays visible.
                        comp_butt.setVisibility(View.VISIBLE);
                        all_butt.setVisibility(View.GONE);
                        appro_butt.setVisibility(View.GONE);

                    }
                });

            }
        });
    }

    /**
     * Converts dp to whole pixels by multiplying by the display density and truncating; at density
     * 2.75, 100 dp gives 275 px and 30 dp gives 82 px (82.5 truncated).
     */
    private int dpToPx(int dp) {
        double screenDensity = this.getResources().getDisplayMetrics().density;
        return (int) (screenDensity * dp);
    }


    /*** Api calling  ***/
    private void getAppoinmentListApi() {
        // The spinner is hidden again in both response callbacks.
        progressload.setVisibility(View.VISIBLE);
        // The only query parameter is the signed-up doctor id read from preferences.
        String strUrls = "https://api.example/api/DoctorLogin/AppointmentList?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity);
        new InternetManager(strUrls).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String strResponse) {
                progressload.setVisibility(View.GONE);
                // All three lists are rebuilt from scratch on each response, so nothing from an
                // earlier load is merged in.
                appoinentModelArrayList = new ArrayList<>();
                approvedModelArrayList = new ArrayList<>();
                completedModelArrayList = new ArrayList<>();
                System.out.println("Response length:" + strResponse.length());
                // The raw response text is saved under the preference key appoinmentlist before
                // parsing, so it is stored even if parsing fails below.
                PrefernceManager.saveaData(mActivity, "appoinmentlist", strResponse);
                try {
                    // The body must be a top-level JSON array; anything else throws and ends in
                    // the catch below with a no-data toast.
                    JSONArray jsonArray = new JSONArray(strResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        appoinentModelArrayList.add(getModelValues(jsonObject));
                    }
                    // Newest first: later start times sort ahead of earlier ones, and unreadable
                    // start times go last. getStatusChecking runs after this and keeps this
                    // order inside each status group.
                    Collections.sort(appoinentModelArrayList, new Comparator<AppoinmentModel>() {
                        @Override
                        public int compare(AppoinmentModel o1, AppoinmentModel o2) {
                            // A new formatter is built for each comparison; the pattern has no
                            // time zone, so both times are read in the device's default zone,
                            // which leaves their order unchanged.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date d1 = null;
                            Date d2 = null;

                            try {
                                // A missing start time reads as an empty string and fails to
                                // parse, leaving the date null just like a malformed one.
                                d1 = f.parse(o1.getmStartTime());
                            } catch (ParseException e) {
                            }
                            try {
                                d2 = f.parse(o2.getmStartTime());
                            } catch (ParseException e) {
                            }

                            if (d1 == null || d2 == null) {
                                // Worked cases: o1 unreadable and o2 readable gives 1, so o1 goes
                                // after; the reverse gives -1; both unreadable gives 0.
                                // Collections.sort is stable, so unreadable entries keep their
                                // server order among themselves.
                                return d1 == null ? (d2 == null ? 0 : 1) : -1;
                            }
                            // The arguments are reversed against natural order, so a 10:30 start
                            // sorts ahead of a 09:00 start on the same day.
                            return d2.compareTo(d1);
                        }
                    });
                    // A second pass over the raw array, still in server order, builds the Approved
                    // and Completed lists with fresh models from getModelValues. These two lists
                    // are therefore not sorted newest-first and hold different objects from the
                    // full list. Status is matched exactly, so any other status appears only in
                    // the full list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.optString("AppointmentStatus").equals("Approved")) {
                            approvedModelArrayList.add(getModelValues(jsonObject));

                        } else {
                            if (jsonObject.optString("AppointmentStatus").equals("Completed")) {
                                completedModelArrayList.add(getModelValues(jsonObject));
                            }
                        }

                        Calendar currentCal = Calendar.getInstance();
                        System.out.println("Current time => " + currentCal.getTime());

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
                        String startCurrdate = dateFormat.format(currentCal.getTime());
                        currentCal.add(Calendar.DATE, 1);
                        String endDate = dateFormat.format(currentCal.getTime());
                        String appoinmentaDateTOS = jsonObject.optString("AppointmentDate");
                        String AppDate = Utils.gmodifyDateLayout(appoinmentaDateTOS);
                    }
                    // Regroups the sorted list by status and then fills the adapters; the refresh
                    // spinner is stopped there.
                    getStatusChecking();
                } catch (Exception e) {
                    System.out.println("error in spi => " + e.toString());
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                    progressload.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                }
            }

            @Override
            public void responseFailure(String error) {
                // A failed request leaves the lists and adapters from the last successful load in
                // place and only stops both progress indicators.
                System.out.println("error in response => " + error);
                progressload.setVisibility(View.GONE);
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }


    /**
     * @Discription : Setting value for appoinment model class method
     **/
    private AppoinmentModel getModelValues(final JSONObject jsonObject) {
        // Builds one model from one appointment object. Every scalar field is read with optString,
        // so a missing key becomes an empty string instead of throwing, and on Android a JSON null
        // reads as the text null.
        appoinentModel = new AppoinmentModel();
        appoinentModel.setmPatientName(jsonObject.optString("PatientName"));
        appoinentModel.setmPatientRecordNumber(jsonObject.optString("PatientRecordNumber"));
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
        appoinentModel.setmIsFreecall(jsonObject.optString("IsFreecall"));
        appoinentModel.setmDuration(jsonObject.optString("Duration"));
        appoinentModel.setmOrderID(jsonObject.optString("OrderId"));
        appoinentModel.setmDoctorImage(jsonObject.optString("DoctorImage"));
        appoinentModel.setmHospitalId(jsonObject.optString("HospitalId"));
        appoinentModel.setmLocationId(jsonObject.optString("CountryId"));
        appoinentModel.setmReason(jsonObject.optString("Reason"));
        appoinentModel.setClaimStatus(jsonObject.optString("ClaimStatus"));
        appoinentModel.setPaymentStatus(jsonObject.optString("PaymentStatus"));
        appoinentModel.setPhone(jsonObject.optString("PatientPhoneNumber"));
        appoinentModel.setPaymentId(jsonObject.optString("PaymentId"));
        appoinentModel.setmAmount(jsonObject.optString("Amount"));
        appoinentModel.setPaymentType(jsonObject.optString("PaymentType"));
        appoinentModel.setConnectPatientName(jsonObject.optString("ConnectPatientName"));
        appoinentModel.setPatientEmail(jsonObject.optString("PatientEmail"));
        appoinentModel.setOnlinestatus(jsonObject.optString("onlinestatus"));

        //Setting Priscription in model
        try {
            Log.e("Encounterlist**", jsonObject.optString("Encounterlist"));
            // Encounterlist is read as text and parsed again as an array. A missing key gives
            // empty text, which throws and is logged, leaving the prescription unset. Only the
            // first encounter is used, and an empty array also leaves it unset.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("Encounterlist"));
            if (jsonArray.length() > 0) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                appoinentModel.setPrescriptionModel(getPriscription(jsonObject1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("appiontmentlistFragment", e.toString());
        }

        // The insurance block is skipped when its value reads as the text null. A missing key
        // reads as an empty string and passes this test, but getJSONObject then throws, and the
        // catch below prints the error.
        if (!jsonObject.optString("PatientInsurance").equals("null")) {
            try {
                JSONObject jsonObjectw = jsonObject.getJSONObject("PatientInsurance");
                if (!jsonObjectw.equals("null")) {
                    appoinentModel.setMemberId(jsonObjectw.optString("MemberId"));
                    appoinentModel.setFirstName(jsonObjectw.optString("FirstName"));
                    appoinentModel.setLastName(jsonObjectw.optString("LastName"));
                    appoinentModel.setAddress(jsonObjectw.optString("Address"));
                    appoinentModel.setCity(jsonObjectw.optString("City"));
                    appoinentModel.setState(jsonObjectw.optString("State"));
                    appoinentModel.setZipcode(jsonObjectw.optString("Zipcode"));
                    appoinentModel.setTradingPartnerName(jsonObjectw.optString("TradingPartnerName"));
                    appoinentModel.setTradingPartnerId(jsonObjectw.optString("TradingPartnerId"));
                    appoinentModel.setDOB(jsonObjectw.optString("DOB"));
                }

            } catch (Exception e) {
                System.out.println("error in PatientInsurance => " + e.toString());
            }
        }


        // ProviderDetails must be a JSON object; if it is missing or of another type,
        // getJSONObject throws, the error is printed, and the provider address and phone stay
        // unset.
        try {
            JSONObject jsonObjectw = jsonObject.getJSONObject("ProviderDetails");
            if (!jsonObjectw.equals("null")) {
                appoinentModel.setDocAddress(jsonObjectw.optString("Address"));
                appoinentModel.setDocPhonenumber(jsonObjectw.optString("PhoneNumber"));
            }
        } catch (Exception e) {
            System.out.println("error in ProviderDetails => " + e.toString());
        }

        // Returns the same object now held in the appoinentModel field.
        return appoinentModel;
    }

    /**
     * @Discription : Setting priscription function
     **/
    private VisitHistoryModel getPriscription(JSONObject jsonObjects) {
        // Each part is read in its own try, so one bad list or date leaves just that part unset
        // while the rest still loads; the outer try returns whatever was filled before an
        // unexpected error.
        VisitHistoryModel visitHistoryModel = new VisitHistoryModel();
        try {
            JSONArray patientArray, patientArrays;
            ArrayList<InvestigationsModel> investigationsModelArrayList = new ArrayList<>();
            ArrayList<TreatmentModel> treatmentModelArrayList = new ArrayList<>();
            ArrayList<PrescriptionModel> prescriptionModelArrayList = new ArrayList<>();
            visitHistoryModel.setPatientVisitHistoryId(jsonObjects.optString("PatientVisitHistoryId"));
            visitHistoryModel.setPatientRecordId(jsonObjects.optString("PatientRecordId"));
            visitHistoryModel.setCreatedBy(jsonObjects.optString("CreatedBy"));
            visitHistoryModel.setCreatedTypeId(jsonObjects.optString("CreatedTypeId"));
            visitHistoryModel.setCreatedByName(jsonObjects.optString("CreatedByName"));
            visitHistoryModel.setVisitPurpose(jsonObjects.optString("VisitPurpose"));
            visitHistoryModel.setPatientFindings(jsonObjects.optString("PatientFindings"));
            visitHistoryModel.setDiagnosis(jsonObjects.optString("Diagnosis"));
            visitHistoryModel.setSignatureImage(jsonObjects.optString("SignatureImage"));
            visitHistoryModel.setDescription(jsonObjects.optString("Description"));
            visitHistoryModel.setFollowupDate(jsonObjects.optString("FollowupDate"));
            visitHistoryModel.setFollowupNotes(jsonObjects.optString("PresentingSymptomsandClinicalFinding"));
            visitHistoryModel.setPurposeofVisit(jsonObjects.optString("PurposeofVisit"));
            visitHistoryModel.setRecommendations(jsonObjects.optString("Recommendations"));
            visitHistoryModel.setStatus(jsonObjects.optString("Status"));
            visitHistoryModel.setAppointmentId(jsonObjects.optString("AppointmentId"));
            visitHistoryModel.setOpentokInstantId(jsonObjects.optString("OpentokInstantId"));
            // The created date is reformatted by Utils before storing, unlike the other date
            // fields, which are kept as sent. A date that doesn't parse leaves only it unset.
            try {
                visitHistoryModel.setCreatedDate(Utils.gmodifyDateLayout(jsonObjects.optString("CreatedDate")));
            } catch (ParseException e) {
                Log.e("CreatedDate", e.toString());
            }
            visitHistoryModel.setName(jsonObjects.optString("PatientFirstName"));
            visitHistoryModel.setDoctorName(jsonObjects.optString("DoctorName"));
            try {
                // getString throws when the key is missing, and the JSONArray constructor throws
                // when the text isn't an array. In either case, or if one element fails, the
                // treatment list is never attached to the model.
                patientArrays = new JSONArray(jsonObjects.getString("PatientVisitTreatment"));
                for (int temp = 0; temp < patientArrays.length(); temp++) {
                    treatmentModelArrayList.add(getModelTreatments(patientArrays.getJSONObject(temp)));
                }
                visitHistoryModel.setTreatmentModels(treatmentModelArrayList);
            } catch (Exception e) {
                Log.e("PatientVisitTreatments", e.toString());
            }
            //Investigation
            try {
                // Same rule as treatments: the investigation list is attached only if the key
                // exists, parses as an array and every element converts.
                patientArray = new JSONArray(jsonObjects.getString("PatientVisitInvestigations"));
                for (int temp = 0; temp < patientArray.length(); temp++) {
                    investigationsModelArrayList.add(getModelInvestigations(patientArray.getJSONObject(temp)));
                }
                visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
            } catch (Exception e) {
                Log.e("PatientVisitInvestigati", e.toString());
            }

            //MediactionList
            try {
                // Same rule again for medications, which become PrescriptionModel entries on the
                // visit.
                JSONArray jArray = new JSONArray(jsonObjects.getString("Medication"));
                for (int temp = 0; temp < jArray.length(); temp++) {
                    prescriptionModelArrayList.add(getModelPrescription(jArray.getJSONObject(temp)));
                }
                visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelArrayList);
            } catch (Exception e) {

                Log.e("exception", e.toString());
            }
            try {
                visitHistoryModel.setConnectedPatientName(jsonObjects.optString("ConnectedPatientName"));
            } catch (RuntimeException rx) {
                visitHistoryModel.setConnectedPatientName("null");
            }

        } catch (Exception e) {
            Log.e("appiontmentlistFragment", e.toString());
        }
        return visitHistoryModel;
    }


    /*** Discription : Setting Treatment model values function from jsonObject ***/
    private TreatmentModel getModelTreatments(JSONObject jsonObject) {
        // Maps one treatment object to its category id and name only; other keys are ignored.
        TreatmentModel treatmentModel = new TreatmentModel();
        treatmentModel.setTreatmentCategoryId(jsonObject.optString("TreatmentCategoryId"));
        treatmentModel.setCategory(jsonObject.optString("Category"));
        return treatmentModel;
    }


    /*** Discription : Setting InvestigationsModel model values function from jsonObject ***/
    private InvestigationsModel getModelInvestigations(JSONObject jsonObject) {
        // Copies investigation fields as sent, except the created date, which Utils reformats; if
        // that fails, only the date stays unset and the model is still returned.
        InvestigationsModel investigationsModel = new InvestigationsModel();
        investigationsModel.setMcategoryid(jsonObject.optString("InvestigationCategoryId"));
        investigationsModel.setMinvestigations(jsonObject.optString("Investigations"));
        investigationsModel.setmRecordID(jsonObject.optString("PatientVisitHistoryId"));
        investigationsModel.setMcategoryName(jsonObject.optString("InvestigationCategory"));
        investigationsModel.setMinvestigationsid(jsonObject.optString("PatientVisitInvestigationsId"));
        investigationsModel.setMremark(jsonObject.optString("Remarks"));
        try {
            investigationsModel.setMdate(Utils.gmodifyDateLayout(jsonObject.optString("CreatedDate")));
        } catch (Exception e) {

            Log.e("exception", e.toString());
        }

        return investigationsModel;
    }

    /*** Discription : Setting PrescriptionModel model values function from jsonObject ***/
    private PrescriptionModel getModelPrescription(JSONObject jsonObjects) {
        // Copies every prescription field as text with no date reformatting, so StartDate and
        // EndDate keep the server's layout.
        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(jsonObjects.optString("MedicationId"));
        prescriptionModel.setUserId(jsonObjects.optString("UserId"));
        prescriptionModel.setMedicineName(jsonObjects.optString("MedicineName"));
        prescriptionModel.setIllness(jsonObjects.optString("Illness"));
        prescriptionModel.setMedicineForm(jsonObjects.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(jsonObjects.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(jsonObjects.optString("MedicineTaking"));
        prescriptionModel.setQuantity(jsonObjects.optString("Quantity"));
        prescriptionModel.setMedicineWhen(jsonObjects.optString("MedicineWhen"));
        prescriptionModel.setStartDate(jsonObjects.optString("StartDate"));
        prescriptionModel.setEndDate(jsonObjects.optString("EndDate"));
        prescriptionModel.setLongTerm(jsonObjects.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(jsonObjects.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(jsonObjects.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(jsonObjects.optString("QuantityForm"));
        prescriptionModel.setBusinessType(jsonObjects.optString("BusinessType"));
        prescriptionModel.setHospitalName(jsonObjects.optString("HospitalName"));
        prescriptionModel.setType(jsonObjects.optString("Type"));
        prescriptionModel.setImage(jsonObjects.optString("Image"));
        return prescriptionModel;
    }


    /*** Recycler adapter values setting ***/
    private void setAdaper() {
        // Expects appoinentModelArrayList to have been built by a response; if it is still null,
        // the size check throws and the catch hides the main list.
        try {
            // An empty full list shows the empty view and leaves the RecyclerViews with whatever
            // adapters they already had; the approved and completed lists are only bound when the
            // full list is non-empty.
            if (appoinentModelArrayList.size() != 0) {
                emptyview.setVisibility(View.GONE);
                // Each list gets its own adapter and a new LinearLayoutManager on every load, so
                // scroll positions reset after a refresh.
                mAppoinmentlistAdapter = new MyappiontmentlistAdapter(mActivity, appoinentModelArrayList);
                lstMenus.setLayoutManager(new LinearLayoutManager(mActivity));
                lstMenus.setAdapter(mAppoinmentlistAdapter);

                mAppoinmentlistAdapter = new MyappiontmentlistAdapter(mActivity, completedModelArrayList);
                lstCompleted.setLayoutManager(new LinearLayoutManager(mActivity));
                lstCompleted.setAdapter(mAppoinmentlistAdapter);

                mAppoinmentlistAdapter = new MyappiontmentlistAdapter(mActivity, approvedModelArrayList);
                lstApproved.setLayoutManager(new LinearLayoutManager(mActivity));
                lstApproved.setAdapter(mAppoinmentlistAdapter);
                progressload.setVisibility(View.GONE);
            } else {
                emptyview.setVisibility(View.VISIBLE);
                System.out.println("herrreee  1");
            }
            // Stops the pull-to-refresh spinner in both branches, once the adapters are bound or
            // the empty view is shown.
            swipe_refresh_layout.setRefreshing(false);
        } catch (Exception e)

        {
            // On failure the main list is hidden and a no-data toast is shown.
            lstMenus.setVisibility(View.GONE);
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            System.out.println("error in setAdaper => " + e.toString());
        }
    }


    /**
     * Reorders the full list into status groups: Approved, Requested, Cancelled, Rejected,
     * Expired, Completed, then every other status. Each of the seven passes keeps the existing
     * order, and the last takes exactly the complement of the six named statuses, so every model
     * appears once. Example: Completed, Approved, Pending, Requested become Approved, Requested,
     * Completed, Pending. Matching is exact and case-sensitive.
     */
    public void getStatusChecking() {
        //sort by appointmnet satus
        ArrayList<AppoinmentModel> appoinentModelArrayListnew = new ArrayList<>();
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Approved")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Requested")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Cancelled")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Rejected")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Expired")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (model.getmAppointmentStatus().equals("Completed")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        // Catch-all for statuses outside the six names, including the empty string from a missing
        // AppointmentStatus key, so such entries go last rather than vanish.
        for (AppoinmentModel model : appoinentModelArrayList) {
            if (!model.getmAppointmentStatus().equals("Completed") && !model.getmAppointmentStatus().equals("Expired") && !model.getmAppointmentStatus().equals("Rejected") && !model.getmAppointmentStatus().equals("Cancelled") && !model.getmAppointmentStatus().equals("Requested") && !model.getmAppointmentStatus().equals("Approved")) {
                appoinentModelArrayListnew.add(model);
            }
        }
        // Only the full list is regrouped; the approved and completed lists keep their server
        // order. setAdaper must follow, because the adapters take these list fields when they are
        // created.
        appoinentModelArrayList = appoinentModelArrayListnew;
        setAdaper();
    }
}
