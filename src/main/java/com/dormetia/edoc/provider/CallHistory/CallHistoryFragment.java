/*
 * Shows a doctor's paged call history in a list, with pull-to-refresh and scroll-to-bottom paging.
 * onCreateView builds the list and requests the first page. getcallHistoryApiPrfernce asks the
 * server for rows starting at an offset and appends each JSON row to the shared callHistoryModel
 * list. getModelValues turns each row into a model, and getPriscription and its helpers fill in
 * the first encounter with its treatments, investigations and medications. The counters call_count
 * and counts and the identity of the callHistoryModel list decide when the next page may load and
 * which responses still count after a refresh.
 */
package com.dormetia.edoc.provider.CallHistory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.callHistory.CallHistoryAdapter;
import com.dormetia.edoc.activities.callHistory.CallHistoryModel;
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

/**
 * Hosts the call history list and the paging state that its network callbacks and scroll listener
 * share.
 */
public class CallHistoryFragment extends Fragment {
    Activity mActivity;
    View mView;
    TextView no_header;
    ImageView imgview;
    RecyclerView historylist;
    ProgressBar progressBar;
    RelativeLayout emptyview;
    LinearLayoutManager layoutManager;
    private ArrayList<CallHistoryModel> callHistoryModel;
    CallHistoryAdapter adapter;
    SwipeRefreshLayout swipe_refresh_layout;
    NestedScrollView nested_content;
    /**
     * call_count counts the requests started since the last reset, and counts counts the rows
     * appended since then. Paging compares the two: counts equals call_count times 100 only while
     * every request so far has returned a full page of 100 rows.
     */
    int call_count,counts=0;
    public CallHistoryFragment() {
    }
    /**
     * Lets a caller hand in the host activity directly. When the fragment is created through the
     * no-arg constructor, mActivity stays null until onCreateView fills it from getActivity().
     */
    public CallHistoryFragment(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is used below for the layout manager, preferences, the adapter and the network
        // call, so it must be set before any of them.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mView = inflater.inflate(R.layout.fragment_call_history, container, false);
        layoutManager = new LinearLayoutManager(mActivity);
        historylist = mView.findViewById(R.id.lstMenus);
        emptyview = mView.findViewById(R.id.emptyview);
        progressBar = mView.findViewById(R.id.indicator);
        nested_content = (NestedScrollView) mView.findViewById(R.id.nested_content);
        swipe_refresh_layout = mView.findViewById(R.id.swipe_refresh_layout);
        imgview = mView.findViewById(R.id.imgview);
        no_header = mView.findViewById(R.id.header);
        // The app color is read from preferences as a color string and parsed by Color.parseColor,
        // which throws on text it can't parse. It tints both the empty-state image and its header
        // text.
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        callHistoryModel = new ArrayList<>();
        // The adapter is given the same list instance that responses append to, so
        // adapter.notifyDataSetChanged() after an append shows the new rows.
        adapter = new CallHistoryAdapter(mActivity,callHistoryModel);
        historylist.setLayoutManager(layoutManager);
        historylist.setAdapter(adapter);
        // The first page is requested with offset 0. That raises call_count to 1.
        getcallHistoryApiPrfernce(0);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets both counters so the paging check starts again from zero rows and
                // zero requests.
                call_count=0;
                counts=0;
                // A new list object is made here, not the old one cleared. In-flight responses
                // compare their captured list against this field and drop themselves when it has
                // changed, so rows from before the refresh never land in the new list.
                callHistoryModel = new ArrayList<>();
                adapter = new CallHistoryAdapter(mActivity,callHistoryModel);
                historylist.setLayoutManager(layoutManager);
                historylist.setAdapter(adapter);
                getcallHistoryApiPrfernce(0);
            }
        }); nested_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page when scrolled down to the bottom and every page so far came back full
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // True once the view is scrolled to the bottom. With content 3000 px high and
                    // a 1200 px viewport, it holds from scrollY 1800.
                    boolean bottomEdgeReached = scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight();

                    if (bottomEdgeReached) {
                        // Only a downward scroll triggers loading, so scrolling up at the bottom
                        // edge doesn't fire it again.
                        if (scrollY > oldScrollY) {
                            // call_count rises as soon as a request starts, so while a page is in
                            // flight counts lags behind. For example, after the first full page
                            // counts is 100 and call_count is 1, so the next page loads and
                            // call_count becomes 2. Until 100 more rows arrive, 100 is not 200 and
                            // no second request starts. A short or empty page stops paging for
                            // good until refresh.
                            if (counts==call_count*100) {
                                Log.e("CallHistoryFragment","loading next page");
                                // The offset sent is the number of rows already held. After two
                                // full pages it is 200.
                                getcallHistoryApiPrfernce(callHistoryModel.size());
                            }
                        }
                    }
                }
            }
        });


        return mView;
    }


    /**
     * Starts one request for rows beginning at pagecount, an offset into the list. The response is
     * parsed on callback, and the progress bar, refresh spinner and empty view are updated. The
     * empty view is shown only when the first page (offset 0) is empty or fails. A later page that
     * fails or comes back empty just stops the spinners and keeps the rows already shown.
     */
    public void getcallHistoryApiPrfernce(int pagecount) {
        // It is counted before the request goes out, which is what holds off duplicate page loads
        // in the scroll listener.
        call_count++;
        // The list in use when this request starts is captured here, so the callbacks can tell
        // whether a refresh has replaced it since.
        final ArrayList<CallHistoryModel> requestList = callHistoryModel;
        try {

            // The doctor id comes from preferences, and the offset is passed as the count query
            // parameter.
            String url = "https://api.clinic.example/api/RazorPay/Callhistory?PatientId=0&doctorId=" + PrefernceManager.getSignUpDoctorId(mActivity)+ "&count=" +pagecount;
            new InternetManager(url).getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {

                    // A response to a request from before a refresh is ignored entirely, so it
                    // neither adds rows nor touches the views.
                    if (requestList != callHistoryModel) {
                        return;
                    }
                    Log.v("CallHistoryFragment", successResponse);

                    try {
                        // The body must be a JSON array. Any other body throws and lands in the
                        // catch below.
                        JSONArray responseArray = new JSONArray(successResponse);

                        if (responseArray.length() > 0) {
                            progressBar.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject jsonObject = responseArray.getJSONObject(i);
                                // Each row is appended in server order and counted. counts feeds
                                // the full-page check in the scroll listener.
                                callHistoryModel.add(getModelValues(jsonObject));
                                counts++;
                                Log.e("count",String.valueOf(counts));
                            }
                            adapter.notifyDataSetChanged();


                        } else {
                            progressBar.setVisibility(View.GONE);
                            swipe_refresh_layout.setRefreshing(false);
                            if (pagecount==0)
                            {
                                emptyview.setVisibility(View.VISIBLE);

                            }
                        }

                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        swipe_refresh_layout.setRefreshing(false);
                        if (pagecount==0)
                        {
                            emptyview.setVisibility(View.VISIBLE);

                        }
                        e.printStackTrace();
                        Log.e("CallHistoryFragment", e.toString());
                    }

                }


                @Override
                public void responseFailure(String failureResponse) {
                    if (requestList != callHistoryModel) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response failure Response", failureResponse);
                    if (pagecount==0)
                    {
                        emptyview.setVisibility(View.VISIBLE);

                    }
                }
            });


        } catch (Exception e) {
            Log.e("CallHistoryFragment", e.toString());
            progressBar.setVisibility(View.GONE);
            swipe_refresh_layout.setRefreshing(false);
            if (pagecount==0)
            {
                emptyview.setVisibility(View.VISIBLE);

            }
        }
    }
    /**
     * Copies the row's fields with optString, so a missing key gives a default string and doesn't
     * throw. Then it attaches the first encounter, if there is one.
     */
    private CallHistoryModel getModelValues(JSONObject object) {
        CallHistoryModel model = new CallHistoryModel();
        model.setAppointmentDate(object.optString("AppointmentDate"));
        model.setStartTime(object.optString("StartTime"));
        model.setEndTime(object.optString("EndTime"));
        model.setAppointmentStatus(object.optString("AppointmentStatus"));
        model.setFee(object.optString("Fee"));
        model.setDoctorId(object.optString("DoctorId"));
        model.setDoctorName(object.optString("DoctorName"));
        model.setPatientId(object.optString("PatientId"));
        model.setPatientName(object.optString("PatientName"));
        model.setPracticeGroup(object.optString("PracticeGroup"));
        model.setDuration(object.optString("Duration"));
        model.setDurationtest(object.optString("Durationtest"));
        model.setProviderPaymentStatus(object.optString("ProviderPaymentStatus"));
        model.setDoctorImage(object.optString("DoctorImage"));
        model.setPatientImage(object.optString("PatientImage"));
        model.setIsMissedCall(object.optString("IsMissedCall"));
        model.setCallCase(object.optString("CallCase"));
        model.setAppointmentType(object.optString("AppointmentType"));
        model.setShowCallback(object.optString("ShowCallback"));
        model.setCharge(object.optString("charge"));
        model.setAppointmentId(object.optString("AppointmentId"));//appointmentId
        model.setPatientVisitId(object.optString("PatientVisitId"));//patientVisitId
        model.setOpenTokInstantId(object.optString("OpenTokInstantId"));
model.setOnlinestatus(object.optString("onlinestatus"));

        try {

            Log.e("Encounterlist**",object.optString("Encounterlist"));
            // Encounterlist is read as a string and parsed again as an array. A missing or
            // non-array value throws JSONException, which is caught below, and the model is
            // returned without an encounter.
            JSONArray array_Encounterlist = new JSONArray(object.optString("Encounterlist"));
            if (array_Encounterlist.length() > 0) {
                // Only the first encounter is used, and any others in the array are ignored.
                JSONObject object_Encounterlist = array_Encounterlist.getJSONObject(0);
                model.setPrescriptionModel(getPriscription(object_Encounterlist));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("CallHistoryFragment",e.toString());
        }


        return model;
    }
    /**
     * Builds a visit model from one encounter object. The scalar fields use optString, and the
     * three nested lists are each parsed in their own try, so a bad or missing list leaves just
     * that list unset. The outer catch ensures a partly filled model is still returned rather than
     * an exception.
     */
    private VisitHistoryModel getPriscription(JSONObject object) {
        VisitHistoryModel model = new VisitHistoryModel();

        try{
            ArrayList<InvestigationsModel> investigationsModelArrayList;
        ArrayList<TreatmentModel> treatmentModels;
        ArrayList<PrescriptionModel> prescriptionModelArrayList ;

        investigationsModelArrayList = new ArrayList<>();
        treatmentModels = new ArrayList<>();
        prescriptionModelArrayList = new ArrayList<>();

        model.setPatientVisitHistoryId(object.optString("PatientVisitHistoryId"));
        model.setPatientRecordId(object.optString("PatientRecordId"));
        model.setCreatedBy(object.optString("CreatedBy"));
        model.setCreatedTypeId(object.optString("CreatedTypeId"));
        model.setCreatedByName(object.optString("CreatedByName"));
        model.setVisitPurpose(object.optString("VisitPurpose"));
        model.setPatientFindings(object.optString("PatientFindings"));
        model.setDiagnosis(object.optString("Diagnosis"));
        model.setSignatureImage(object.optString("SignatureImage"));
        model.setDescription(object.optString("Description"));
        model.setFollowupDate(object.optString("FollowupDate"));
        // PresentingSymptomsandClinicalFinding feeds both the follow-up notes and the goals (set
        // further down), while Formulation reads the key that ends in "Findings".
        model.setFollowupNotes(object.optString("PresentingSymptomsandClinicalFinding"));
        model.setPurposeofVisit(object.optString("PurposeofVisit"));
        model.setRecommendations(object.optString("Recommendations"));
        model.setStatus(object.optString("Status"));
        model.setAppointmentId(object.optString("AppointmentId"));
        model.setOpentokInstantId(object.optString("OpentokInstantId"));
        String date=object.optString("CreatedDate");

        // A CreatedDate that doesn't parse throws here. It is caught so only the created date stays
        // unset and the fields and lists after this line are still filled.
        try {
            model.setCreatedDate(gmodifyDateLayout(date));
        } catch (ParseException e) {
            Log.e("CreatedDate",e.toString());
        }
        model.setName(object.optString("PatientFirstName"));
        model.setDoctorName(object.optString("DoctorName"));
        model.setFormulation(object.optString("PresentingSymptomsandClinicalFindings"));

        model.setGoals(object.optString("PresentingSymptomsandClinicalFinding"));



        try{
            // getString throws when the key is absent, so a visit without treatments falls to the
            // catch. The setter is called only after every element parses, so one bad element
            // leaves the whole treatment list unset.
            JSONArray array_patientVisitTreatment =new JSONArray(object.getString("PatientVisitTreatment"));
            for(int j = 0; j < array_patientVisitTreatment.length(); j++ ){
                treatmentModels.add(getModelTreatments(array_patientVisitTreatment.getJSONObject(j)));
            }
            model.setTreatmentModels(treatmentModels);

        }
        catch (Exception e){
            Log.e("PatientVisitTreatments",e.toString());
        }

        try{
            JSONArray array_patientVisitInvestigations =new JSONArray(object.getString("PatientVisitInvestigations"));
            for(int j = 0; j < array_patientVisitInvestigations.length(); j++ ){
                investigationsModelArrayList.add(getModelInvestigations(array_patientVisitInvestigations.getJSONObject(j)));
            }
            model.setInvestigationsModelArrayList(investigationsModelArrayList);

        }
        catch (Exception e){
            Log.e("PatientVisitInvestigati",e.toString());
        }




        try{

            // Medications come from the Medication key and follow the same all-or-nothing rule as
            // the other two lists.
            JSONArray array_patientVisitPrescription =new JSONArray(object.getString("Medication"));
            for(int j = 0; j < array_patientVisitPrescription.length(); j++ ){
                prescriptionModelArrayList.add(getModelPrescription(array_patientVisitPrescription.getJSONObject(j)));
            }
            model.setPrescriptionModelArrayList(prescriptionModelArrayList);

        }catch (Exception e){
            Log.e("exception",e.toString());
        }
        }catch (Exception e)
        {
            Log.e("CallHistoryFragment",e.toString());
        }
        return model;

    }
    /**
     * Reformats a timestamp of the form year-month-day, 'T', then hours:minutes:seconds into
     * month-day-year, dropping the time. SimpleDateFormat.parse reads from the start of the text
     * and can ignore trailing characters. Text that doesn't match the pattern throws
     * ParseException to the caller.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String str = new SimpleDateFormat("MM-dd-yyyy").format(date);

        return str;


    }

    /**
     * Maps one medication object to a model. Every field is read with optString, so missing keys
     * don't throw.
     */
    private PrescriptionModel getModelPrescription(JSONObject object){
        PrescriptionModel model = new PrescriptionModel();

        model.setMedicationId(object.optString("MedicationId"));
        model.setUserId(object.optString("UserId"));
        model.setMedicineName(object.optString("MedicineName"));
        model.setIllness(object.optString("Illness"));
        model.setMedicineForm(object.optString("MedicineForm"));
        model.setMedicineStrength(object.optString("MedicineStrength"));
        model.setMedicineTaking(object.optString("MedicineTaking"));
        model.setQuantity(object.optString("Quantity"));
        model.setMedicineWhen(object.optString("MedicineWhen"));
        model.setStartDate(object.optString("StartDate"));
        model.setEndDate(object.optString("EndDate"));
        model.setLongTerm(object.optString("LongTerm"));
        model.setGeneralInstruction(object.optString("GeneralInstruction"));
        model.setMedicineStrengthForm(object.optString("MedicineStrengthForm"));
        model.setQuantityForm(object.optString("QuantityForm"));
        model.setBusinessType(object.optString("BusinessType"));
        model.setHospitalName(object.optString("HospitalName"));
        model.setType(object.optString("Type"));
        model.setImage(object.optString("Image"));




        return model;}

    private TreatmentModel getModelTreatments(JSONObject object){
        TreatmentModel model = new TreatmentModel();
        model.setTreatmentCategoryId(object.optString("TreatmentCategoryId"));
        model.setCategory(object.optString("Category"));
        return model;
    }
    /**
     * Maps one investigation object to a model. Only the date conversion can fail, and that
     * failure is caught so the other fields are kept.
     */
    private InvestigationsModel getModelInvestigations(JSONObject object){
        InvestigationsModel model = new InvestigationsModel();
        model.setMcategoryid(object.optString("InvestigationCategoryId"));
        model.setMinvestigations(object.optString("Investigations"));
        model.setmRecordID(object.optString("PatientVisitHistoryId"));
        model.setMcategoryName(object.optString("InvestigationCategory"));
        model.setMinvestigationsid(object.optString("PatientVisitInvestigationsId"));
        model.setMremark(object.optString("Remarks"));
        try{
            model.setMdate(gmodifyDateLayout(object.optString("CreatedDate")));
        }catch (Exception e){
            Log.e("exception",e.toString());
        }

        return model;
    }
}
