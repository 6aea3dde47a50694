/*
 * Shows the signed-in user's call history as a paged list. Each page is fetched over HTTP, parsed
 * from a JSON array into CallHistoryModel rows and appended to the list behind a RecyclerView
 * adapter. onCreate loads the first page, the scroll listener asks for the next page using the
 * current row count as offset, and a swipe refresh or reloadData discards the list and starts
 * again from zero. The fields call_count and counts, shared by the scroll listener and the
 * response handler, decide whether another page may be requested, while the identity of the list
 * object separates late replies from current ones. A row may carry the first encounter of the
 * call, parsed with its treatments, investigations and medications into a VisitHistoryModel.
 */
package com.dormetia.edoc.activities.callHistory;

import android.app.Activity;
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
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallHistoryActivity extends AppCompatActivity {
    RecyclerView historylist;
    Activity mActivity;
    TextView no_header;
    CallHistoryAdapter adapter;
    /**
     * Current list of rows. Resets assign a new list instead of clearing this one, so
     * responseSuccess can recognise a reply captured with the old list and drop it.
     */
    private ArrayList<CallHistoryModel> callHistoryModel;
    RelativeLayout emptyview;
    LinearLayoutManager layoutManager;
    /**
     * Number of page requests started since the last reset. getcallHistoryApiPrfernce raises it
     * before it sends anything.
     */
    int call_count;
    /**
     * Number of rows added since the last reset, raised once per parsed row. The scroll gate
     * compares it with call_count times 100.
     */
    int counts = 0;
    SwipeRefreshLayout swipe_refresh_layout;
    ImageView imgview;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        mActivity = this;
        // The same manager is reused after every reset and is what onScrolled reads positions
        // from, so it must stay the one attached to historylist.
        layoutManager = new LinearLayoutManager(mActivity);
        historylist = findViewById(R.id.lstMenus);
        emptyview = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.indicator);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        imgview = findViewById(R.id.imgview);
        no_header = findViewById(R.id.header);
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        callHistoryModel = new ArrayList<>();
        setActionBar();
        // Responses append to this list and then notify the adapter built on it, so the adapter
        // and callHistoryModel must always be created together.
        adapter = new CallHistoryAdapter(mActivity, callHistoryModel);
        historylist.setLayoutManager(layoutManager);
        historylist.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets both counters and swaps in a fresh list and adapter. Any reply
                // still pending for the old list is then ignored by the identity check in
                // responseSuccess.
                call_count = 0;
                counts = 0;
                callHistoryModel = new ArrayList<>();
                adapter = new CallHistoryAdapter(mActivity, callHistoryModel);
                historylist.setLayoutManager(layoutManager);
                historylist.setAdapter(adapter);
                getcallHistoryApiPrfernce(0);
            }
        });
        getcallHistoryApiPrfernce(0);
        historylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Gate trace: after a first reply of 100 rows, call_count is 1 and counts is 100,
                // so a next page may load. While that request runs, call_count is 2 and 100 !=
                // 200, so no duplicate load fires. A short page of 37 rows leaves 137 != 200, and
                // an empty page leaves 100 != 200, so paging stops until a reset. Before the first
                // reply, 0 != 100, so scrolling loads nothing.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // load the next page only when every previous request returned a full page of 100
                if (counts == (call_count * 100)) {
                    // True once the last laid-out row reaches the end, e.g. first visible position
                    // 95 plus 5 visible children against 100 items.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition gives -1 when nothing is laid out. A list
                        // shorter than 4 rows never asks for more.
                        if (pastVisibleItems >= 0 && totalItemCount >= 4) {
                            // The offset sent to the server is the number of rows already held,
                            // e.g. 100 for the second page.
                            getcallHistoryApiPrfernce(callHistoryModel.size());
                        }
                    }
                }

            }
        });


    }


    /**
     * Same reset as a swipe refresh, but it shows the full-screen progress bar instead of the
     * swipe spinner.
     */
    public void reloadData() {
        progressBar.setVisibility(View.VISIBLE);
        call_count = 0;
        counts = 0;
        callHistoryModel = new ArrayList<>();
        adapter = new CallHistoryAdapter(mActivity, callHistoryModel);
        historylist.setLayoutManager(layoutManager);
        historylist.setAdapter(adapter);
        getcallHistoryApiPrfernce(0);

    }


    /**
     * Fills the shared toolbar views: only the back image is shown, and it closes the screen
     * through onBackPressed. The two add images stay hidden.
     */
    public void setActionBar() {

        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        imgRight.setVisibility(View.GONE);
        ImageView imgRightnext = findViewById(R.id.imgrightnext);

        TextView title = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightnext.setImageResource(R.drawable.add);
        title.setText(getResources().getString(R.string.menu_CallHistory));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightnext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgRightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        // When the stored language is "ar", scaling both axes by -1 turns the back image 180
        // degrees so it points the other way. Otherwise it is reset to normal scale.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }


    /**
     * Requests one page starting at offset count and appends the parsed rows in the callback. A
     * count of 0 marks the first page, and only then is the empty view shown on no data or on an
     * error.
     */
    public void getcallHistoryApiPrfernce(int count) {
        // Counted before the request is built, so a request that throws below still counts. The
        // scroll gate then cannot match again until a reset.
        call_count++;
        // Captures the list this request belongs to. responseSuccess compares it by identity with
        // the field to detect a reset in between.
        final ArrayList<CallHistoryModel> requestList = callHistoryModel;

        try {
            InternetManager internetManager;
            // A "patient" role sends the user id as PatientId with doctorId 0. Any other role
            // sends PatientId 0 with the doctor id.
            if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
                internetManager = new InternetManager("https://api.clinic.example/api/RazorPay/Callhistory?" + "PatientId=" + PrefernceManager.getSignUpUserId(mActivity) + "&doctorId=" + 0 + "&count=" + count);
            } else {
                internetManager = new InternetManager("https://api.clinic.example/api/RazorPay/Callhistory?" + "PatientId=" + 0 + "&doctorId=" + PrefernceManager.getSignUpDoctorId(mActivity) + "&count=" + count);
            }

            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    Log.v("call history", response);
                    // A reply to a request made before a refresh or reloadData belongs to the
                    // replaced list and is not added.
                    if (requestList != callHistoryModel)
                        return;
                    try {
                        // The body must be a JSON array of call rows. Anything else throws and is
                        // handled below like an empty first page.
                        JSONArray jsonarray = new JSONArray(response);
                        // An empty array on a page after the first only stops the spinners. The
                        // rows already shown stay.
                        if (jsonarray.length() > 0) {
                            progressBar.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonOBJECT = jsonarray.getJSONObject(i);
                                // Each element is mapped by getModelValues. A row that is not a
                                // JSON object throws out of the loop, but the rows added before it
                                // remain in the list.
                                callHistoryModel.add(getModelValues(jsonOBJECT));
                                counts = counts + 1;
                                Log.e("count", String.valueOf(counts));
                            }
                            // The adapter is notified once per page, after the whole batch has
                            // been appended.
                            adapter.notifyDataSetChanged();

                            swipe_refresh_layout.setRefreshing(false);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                            if (count == 0)
                                emptyview.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse failure stops both spinners. Rows from earlier pages stay
                        // visible, and the empty view appears only for the first page.
                        progressBar.setVisibility(View.GONE);
                        swipe_refresh_layout.setRefreshing(false);
                        if (count == 0)
                            emptyview.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Log.e("call history parse error", e.toString());
                    }
                }

                @Override
                public void responseFailure(String response) {
                    // On a failed request the spinners stop. The counters are left as they are, so
                    // counts no longer matches call_count times 100 and scrolling will not retry
                    // until a reset.
                    progressBar.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response failure Response", response);
                    if (count == 0)
                        emptyview.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e1) {
            // Covers exceptions thrown while building or sending the request, including from the
            // preference reads.
            Log.e("call history request error", e1.toString());
            progressBar.setVisibility(View.GONE);
            if (count == 0)
                emptyview.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Maps one call row. optString returns an empty string for missing keys, so every text field
     * is non-null even when the server omits it.
     */
    private CallHistoryModel getModelValues(JSONObject object) {
        // This local variable hides the field of the same name, and the field list is not touched
        // here.
        CallHistoryModel callHistoryModel = new CallHistoryModel();

        callHistoryModel.setAppointmentDate(object.optString("AppointmentDate"));
        callHistoryModel.setStartTime(object.optString("StartTime"));
        callHistoryModel.setEndTime(object.optString("EndTime"));
        callHistoryModel.setAppointmentStatus(object.optString("AppointmentStatus"));
        callHistoryModel.setFee(object.optString("Fee"));
        callHistoryModel.setDoctorId(object.optString("DoctorId"));
        callHistoryModel.setDoctorName(object.optString("DoctorName"));
        callHistoryModel.setPatientId(object.optString("PatientId"));
        callHistoryModel.setPatientName(object.optString("PatientName"));
        callHistoryModel.setPracticeGroup(object.optString("PracticeGroup"));
        callHistoryModel.setDuration(object.optString("Duration"));
        callHistoryModel.setDurationtest(object.optString("Durationtest"));
        callHistoryModel.setProviderPaymentStatus(object.optString("ProviderPaymentStatus"));
        callHistoryModel.setDoctorImage(object.optString("DoctorImage"));
        callHistoryModel.setPatientImage(object.optString("PatientImage"));
        callHistoryModel.setIsMissedCall(object.optString("IsMissedCall"));
        callHistoryModel.setCallCase(object.optString("CallCase"));
        callHistoryModel.setAppointmentType(object.optString("AppointmentType"));
        callHistoryModel.setCharge(object.optString("charge"));
        callHistoryModel.setAppointmentId(object.optString("AppointmentId"));
        callHistoryModel.setPatientVisitId(object.optString("PatientVisitId"));
        callHistoryModel.setOpenTokInstantId(object.optString("OpenTokInstantId"));
        callHistoryModel.setShowCallback(object.optString("ShowCallback"));
        callHistoryModel.setOnlinestatus(object.optString("onlinestatus"));

        try {
            JSONArray jsonArray = null;
            Log.e("Encounterlist**", object.optString("Encounterlist"));
            // Encounterlist arrives as a string holding a JSON array. A missing key gives an empty
            // string, which makes the JSONArray constructor throw JSONException, leaving the
            // prescription model unset.
            jsonArray = new JSONArray(object.optString("Encounterlist"));
            if (jsonArray.length() > 0) {
                // Only the first encounter is used. Any others in the array are ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                VisitHistoryModel visitHistoryModel = getPriscription(jsonObject);
                callHistoryModel.setPrescriptionModel(visitHistoryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Encounterlist", e.toString());
        }
        return callHistoryModel;
    }

    /**
     * Builds a VisitHistoryModel from one encounter object. Each nested list is parsed in its own
     * try, so one bad list does not stop the others.
     */
    private VisitHistoryModel getPriscription(JSONObject object) {

        VisitHistoryModel visithistorymodel = new VisitHistoryModel();

        try {

            ArrayList<InvestigationsModel> investigationsModel = new ArrayList<>();
            ArrayList<TreatmentModel> treatmentModels = new ArrayList<>();
            ArrayList<PrescriptionModel> prescriptionModelArrayList = new ArrayList<>();


            visithistorymodel.setPatientVisitHistoryId(object.optString("PatientVisitHistoryId"));
            visithistorymodel.setPatientRecordId(object.optString("PatientRecordId"));
            visithistorymodel.setCreatedBy(object.optString("CreatedBy"));
            visithistorymodel.setCreatedTypeId(object.optString("CreatedTypeId"));
            visithistorymodel.setCreatedByName(object.optString("CreatedByName"));
            visithistorymodel.setVisitPurpose(object.optString("VisitPurpose"));
            visithistorymodel.setPatientFindings(object.optString("PatientFindings"));
            visithistorymodel.setDiagnosis(object.optString("Diagnosis"));
            visithistorymodel.setSignatureImage(object.optString("SignatureImage"));
            visithistorymodel.setDescription(object.optString("Description"));
            visithistorymodel.setFollowupDate(object.optString("FollowupDate"));
            visithistorymodel.setFollowupNotes(object.optString("PresentingSymptomsandClinicalFinding"));
            visithistorymodel.setPurposeofVisit(object.optString("PurposeofVisit"));
            visithistorymodel.setRecommendations(object.optString("Recommendations"));
            visithistorymodel.setStatus(object.optString("Status"));
            visithistorymodel.setAppointmentId(object.optString("AppointmentId"));
            visithistorymodel.setOpentokInstantId(object.optString("OpentokInstantId"));
            // If CreatedDate is missing or does not parse, only the date stays unset on the
            // returned model.
            try {
                // gmodifyDateLayout turns the server timestamp into month-day-year text.
                visithistorymodel.setCreatedDate(gmodifyDateLayout(object.optString("CreatedDate")));
            } catch (ParseException e) {
                Log.e("CreatedDate", e.toString());
            }
            visithistorymodel.setName(object.optString("PatientFirstName"));
            visithistorymodel.setDoctorName(object.optString("DoctorName"));
            visithistorymodel.setFormulation(object.optString("PresentingSymptomsandClinicalFindings"));
            visithistorymodel.setGoals(object.optString("PresentingSymptomsandClinicalFinding"));


            try {
                // getString throws when PatientVisitTreatment is absent, unlike optString, so a
                // missing key skips the setter below.
                JSONArray jsonArray = new JSONArray(object.getString("PatientVisitTreatment"));
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jObject = jsonArray.getJSONObject(j);
                    TreatmentModel model = getModelTreatments(jObject);
                    treatmentModels.add(model);
                }
                // The setter runs only after the whole loop succeeds, so one bad element discards
                // every treatment parsed before it.
                visithistorymodel.setTreatmentModels(treatmentModels);
            } catch (Exception e) {
                Log.e("PatientVisitTreatments", e.toString());
            }


            try {
                // Same pattern for investigations: a missing key or any bad element leaves the
                // list setter uncalled.
                JSONArray jsonArrayInvestigations = new JSONArray(object.getString("PatientVisitInvestigations"));
                for (int i = 0; i < jsonArrayInvestigations.length(); i++) {
                    JSONObject jObject = jsonArrayInvestigations.getJSONObject(i);
                    InvestigationsModel model = getModelInvestigations(jObject);
                    investigationsModel.add(model);
                }
                visithistorymodel.setInvestigationsModelArrayList(investigationsModel);
            } catch (Exception e) {
                Log.e("PatientVisitInvestigati", e.toString());
            }

            try {
                // Same pattern for Medication. Each element becomes a PrescriptionModel through
                // getModelPrescription.
                JSONArray jsonArrayMedication = new JSONArray(object.getString("Medication"));
                for (int i = 0; i < jsonArrayMedication.length(); i++) {
                    JSONObject jObject = jsonArrayMedication.getJSONObject(i);
                    PrescriptionModel model = getModelPrescription(jObject);
                    prescriptionModelArrayList.add(model);

                }
                visithistorymodel.setPrescriptionModelArrayList(prescriptionModelArrayList);

            } catch (Exception e) {
                Log.e("exception", e.toString());

            }

        } catch (Exception e) {
            // Catches anything the scalar field reads above might throw. The partly filled model
            // is still returned.
            Log.e("PatientVisitHistory", e.toString());
        }
        return visithistorymodel;
    }

    /**
     * Parses the device-time-zone pattern yyyy-MM-dd'T'HH:mm:ss and reformats it as MM-dd-yyyy,
     * dropping the time. DateFormat.parse(String) ignores trailing text after the matched part,
     * such as fractional seconds, but throws ParseException on an empty string or a different
     * leading layout.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outpudate = new SimpleDateFormat("MM-dd-yyyy").format(date);
        return outpudate;
    }

    /**
     * Copies the medication fields one to one. Every value stays a string, and a missing key
     * becomes an empty string.
     */
    private PrescriptionModel getModelPrescription(JSONObject object) {
        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(object.optString("MedicationId"));
        prescriptionModel.setUserId(object.optString("UserId"));
        prescriptionModel.setMedicineName(object.optString("MedicineName"));
        prescriptionModel.setIllness(object.optString("Illness"));
        prescriptionModel.setMedicineForm(object.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(object.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(object.optString("MedicineTaking"));
        prescriptionModel.setQuantity(object.optString("Quantity"));
        prescriptionModel.setMedicineWhen(object.optString("MedicineWhen"));
        prescriptionModel.setStartDate(object.optString("StartDate"));
        prescriptionModel.setEndDate(object.optString("EndDate"));
        prescriptionModel.setLongTerm(object.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(object.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(object.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(object.optString("QuantityForm"));
        prescriptionModel.setBusinessType(object.optString("BusinessType"));
        prescriptionModel.setHospitalName(object.optString("HospitalName"));
        prescriptionModel.setType(object.optString("Type"));
        prescriptionModel.setImage(object.optString("Image"));
        return prescriptionModel;
    }

    /**
     * Keeps only the treatment category id and its name.
     */
    private TreatmentModel getModelTreatments(JSONObject object) {
        TreatmentModel model = new TreatmentModel();
        model.setTreatmentCategoryId(object.optString("TreatmentCategoryId"));
        model.setCategory(object.optString("Category"));
        return model;
    }

    /**
     * Maps one investigation row. The record id is taken from PatientVisitHistoryId, linking the
     * row to its encounter.
     */
    private InvestigationsModel getModelInvestigations(JSONObject object) {
        InvestigationsModel model = new InvestigationsModel();
        model.setMcategoryid(object.optString("InvestigationCategoryId"));
        model.setMinvestigations(object.optString("Investigations"));
        model.setmRecordID(object.optString("PatientVisitHistoryId"));
        model.setMcategoryName(object.optString("InvestigationCategory"));
        model.setMinvestigationsid(object.optString("PatientVisitInvestigationsId"));
        model.setMremark(object.optString("Remarks"));
        // A missing or unparsable CreatedDate leaves mdate unset, and the rest of the
        // investigation is still returned.
        try {
            model.setMdate(gmodifyDateLayout(object.optString("CreatedDate")));
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return model;
    }

}
