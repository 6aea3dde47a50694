/*
 * Shows the signed-up user's encounters from a web API as a list with two tabs: pending encounters
 * and all other encounters. onCreate reads an optional visit id and wires the views. Each
 * onResume, if the device is online, calls getVisitHistory, which requests the records.
 * getModelVisitHistory and its helpers turn each JSON object into a VisitHistoryModel with nested
 * treatment, investigation and prescription lists, and the results are split by Status into two
 * list fields. The tab handlers and the response handler share those fields and type_encount, so a
 * reload keeps showing whichever tab was last chosen.
 */
package com.dormetia.edoc.activities.visithistory;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.VisitHistoryAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the two constant interfaces so their constants can be used without a prefix.
 */
public class VisitHistoryList extends AppCompatActivity implements APIConstants, JsonTagConstants {

    Activity mActivity;
    private ImageView imgBack;
    private ListView lvVisit;
    private RelativeLayout relBtn;
    RelativeLayout visit_tab;
    private RelativeLayout scrollView2;
    private TextView txtLoadMore;
    private VisitHistoryAdapter visitHistoryAdapter;
    /**
     * Holds every returned encounter whose Status is not "0", so it is the non-pending part of the
     * response, not a superset of the pending list.
     */
    private ArrayList<VisitHistoryModel> visitHistoryModelArrayList = new ArrayList<>();
    /**
     * Holds the encounters whose Status is "0" (compared case-insensitively); this list backs the
     * pending tab.
     */
    private ArrayList<VisitHistoryModel> PendingvisitHistoryModelArrayList = new ArrayList<>();
    ImageView imgview;
    TextView no_header;
    RelativeLayout empty_view;
    VisitHistoryModel visitHistoryModel;
    private int pageSize = 0;
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private ArrayList<TreatmentModel> treatmentModels;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    ImageView imgBanner;
    TextView textAdd, textBannerText, encounters, pending_encounters;
    /**
     * Either "all" or "pending"; set by the tab handlers and read when a response arrives to
     * decide which list to show.
     */
    String type_encount = "all";
    LinearLayout tab_button, tab_carrier;
    /**
     * Either "no_value", which keeps every returned encounter, or a PatientVisitHistoryId that
     * narrows each response to the matching encounter.
     */
    String VisitId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        // Read once here and used unchanged by every reload from onResume.
        VisitId = getIntent().getStringExtra("visitID");
        inti();
        setActionBar();
    }

    public void inti() {
        visit_tab = findViewById(R.id.visit_tab);
        tab_button = findViewById(R.id.tab_button);
        tab_carrier = findViewById(R.id.tab_carrier);
        encounters = findViewById(R.id.encounters);
        pending_encounters = findViewById(R.id.pending_encounters);
        // Requires tab_carrier to already have a LayoutTransition, for example from
        // animateLayoutChanges in the layout, because getLayoutTransition returns null otherwise.
        // With CHANGING enabled, the gravity switch in the tab handlers is animated.
        tab_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Users whose stored role is "patient" never see the tab row, so they stay on the default
        // "all" tab.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            visit_tab.setVisibility(View.GONE);
        } else {
            visit_tab.setVisibility(View.VISIBLE);
        }
        // The tab handlers only swap adapters over lists already loaded and never send a request.
        // Before any load has filled them the lists are empty, so a tab then shows the empty view.
        encounters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity START moves the carrier's content to the leading edge to mark the first
                // tab; the pending handler uses END for the other edge.
                tab_carrier.setGravity(Gravity.START);
                type_encount = "all";
                if (visitHistoryModelArrayList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    lvVisit.setVisibility(View.VISIBLE);
                    // A new adapter is built on each tap from the field's current list, so a tap
                    // after a reload shows the newest data.
                    visitHistoryAdapter = new VisitHistoryAdapter(mActivity, visitHistoryModelArrayList);
                    lvVisit.setAdapter(visitHistoryAdapter);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    lvVisit.setVisibility(View.GONE);
                }
            }
        });
        pending_encounters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_carrier.setGravity(Gravity.END);
                type_encount = "pending";
                if (PendingvisitHistoryModelArrayList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    lvVisit.setVisibility(View.VISIBLE);
                    visitHistoryAdapter = new VisitHistoryAdapter(mActivity, PendingvisitHistoryModelArrayList);
                    lvVisit.setAdapter(visitHistoryAdapter);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    lvVisit.setVisibility(View.GONE);
                }
            }
        });

        empty_view = findViewById(R.id.emptyview);
        imgview = findViewById(R.id.imgview);
        no_header = findViewById(R.id.header);
        // Color.parseColor throws IllegalArgumentException for a malformed string, so the stored
        // app colour must be in a form it accepts, such as "#RRGGBB".
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));


        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));


        imgBack = findViewById(R.id.imgback);

        txtLoadMore = findViewById(R.id.txtLoadMore);

        lvVisit = findViewById(R.id.lstMenus);
        scrollView2 = findViewById(R.id.scrollView2);

        relBtn = findViewById(R.id.relBtn);
        relBtn.setVisibility(View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textAdd = findViewById(R.id.textAdd);
        textBannerText = findViewById(R.id.textBannerText);
        imgBanner = findViewById(R.id.imgBanner);

        // Negating both scales turns the icon half a turn, so the horizontal back arrow points the
        // other way for the right-to-left Arabic layout.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgBack.setScaleX(-1);
            imgBack.setScaleY(-1);
        } else {
            imgBack.setScaleX(1);
            imgBack.setScaleY(1);
        }

    }
    public void setActionBar() {
        ImageView imgleft = findViewById(R.id.imgleft);
        ImageView imgright = findViewById(R.id.imgright);
        ImageView imgrightnext = findViewById(R.id.imgrightnext);
        TextView header_title = findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);

        header_title.setText(getResources().getString(R.string.tab_Encounters));

        imgleft.setVisibility(View.VISIBLE);
        // Both add buttons start hidden, so their click handlers below only take effect if
        // something later makes them visible.
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the new-visit screen with type "0"; onResume reloads the list when the
                // user comes back.
                Intent intent = new Intent(mActivity, NewVisitHistory.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }
    public void getVisitHistory(int count) {
        try {

            // Both lists are replaced before every request and again as each response is read, so
            // a reload from onResume never appends to earlier results.
            visitHistoryModelArrayList = new ArrayList<>();
            PendingvisitHistoryModelArrayList=new ArrayList<>();
            // The record id is the signed-up user id from preferences; count is passed through
            // unchanged, and onResume always sends 0.
            String url = "https://clinic-api.example/api/Patient/VisitHistoryList?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity)+"&count="+count;

            InternetManager internetManager = new InternetManager(url);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    try {
                        // The body must be a JSON array; anything else throws here and ends in the
                        // catch below, which shows the empty view.
                        JSONArray jsonArrayContents = new JSONArray(result);
                        visitHistoryModelArrayList = new ArrayList<>();
                        PendingvisitHistoryModelArrayList = new ArrayList<>();
                        if (jsonArrayContents.length() == 0) {
                            // An empty array shows scrollView2 and the empty view and hides the
                            // list; both lists stay empty, so either tab then shows the empty
                            // view.
                            scrollView2.setVisibility(View.VISIBLE);
                            lvVisit.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        } else {
                                lvVisit.setVisibility(View.VISIBLE);
                                scrollView2.setVisibility(View.GONE);
                                empty_view.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArrayContents.length(); i++) {
                                    JSONObject jsonObjectdata = jsonArrayContents.getJSONObject(i);
                                    // For example, with VisitId "no_value" and three entries whose
                                    // Status values are "0", "1" and "2", the pending list gets
                                    // one model and the other list gets two. optString returns ""
                                    // for a missing Status, so such an entry goes to the
                                    // non-pending list.
                                    if(jsonObjectdata.optString("Status").equalsIgnoreCase("0")){
                                        // With a specific VisitId, an entry is kept only if its
                                        // PatientVisitHistoryId string matches it exactly; its
                                        // Status still decides which list it joins.
                                        if(VisitId.equals("no_value")){
                                            PendingvisitHistoryModelArrayList.add(getModelVisitHistory(jsonObjectdata));
                                        }else{
                                            if(jsonObjectdata.optString("PatientVisitHistoryId").equals(VisitId)){
                                                PendingvisitHistoryModelArrayList.add(getModelVisitHistory(jsonObjectdata));
                                            }
                                        }

                                    }else{
                                        if(VisitId.equals("no_value")){
                                            visitHistoryModelArrayList.add(getModelVisitHistory(jsonObjectdata));
                                        }else{
                                            if(jsonObjectdata.optString("PatientVisitHistoryId").equals(VisitId)){
                                                visitHistoryModelArrayList.add(getModelVisitHistory(jsonObjectdata));
                                            }
                                        }
                                    }

                                }
                            // The tab chosen before the reload is shown again; the other list is
                            // kept for a later tab tap.
                            if(type_encount.equals("all")){
                                if (visitHistoryModelArrayList.size() > 0) {
                                    empty_view.setVisibility(View.GONE);
                                    visitHistoryAdapter = new VisitHistoryAdapter(mActivity, visitHistoryModelArrayList);
                                    lvVisit.setAdapter(visitHistoryAdapter);
                                } else {
                                    empty_view.setVisibility(View.VISIBLE);
                                    // Hiding the list here is undone when a tab tap finds a
                                    // non-empty list, since the tab handlers set it visible again.
                                    lvVisit.setVisibility(View.GONE);
                                }
                            }else{
                                if (PendingvisitHistoryModelArrayList.size() > 0) {
                                    empty_view.setVisibility(View.GONE);
                                    visitHistoryAdapter = new VisitHistoryAdapter(mActivity, PendingvisitHistoryModelArrayList);
                                    lvVisit.setAdapter(visitHistoryAdapter);
                                } else {
                                    empty_view.setVisibility(View.VISIBLE);
                                    lvVisit.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // On a parse failure the empty view is shown, but the list's visibility is
                        // left as it was, so rows already on screen can remain beneath it.
                        empty_view.setVisibility(View.VISIBLE);
                        Log.e("exception", e.toString());
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    // A failed request keeps whatever lists were built before it and only reveals
                    // the empty view.
                    Log.e("responseFailure", failureResponse.toString());
                    empty_view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Log.e("exception", e.toString());
            empty_view.setVisibility(View.VISIBLE);
        }
    }
    private VisitHistoryModel getModelVisitHistory(JSONObject jsonObject) {
        try {
            // These fields are recreated on every call, so each model gets its own nested lists
            // rather than sharing those of the previous entry.
            investigationsModelArrayList = new ArrayList<>();
            treatmentModels = new ArrayList<>();
            prescriptionModelArrayList = new ArrayList<>();
            visitHistoryModel = new VisitHistoryModel();
            visitHistoryModel.setPatientVisitHistoryId(jsonObject.optString("PatientVisitHistoryId"));
            visitHistoryModel.setPatientRecordId(jsonObject.optString("PatientRecordId"));
            visitHistoryModel.setCreatedBy(jsonObject.optString("CreatedBy"));
            visitHistoryModel.setCreatedTypeId(jsonObject.optString("CreatedTypeId"));
            visitHistoryModel.setCreatedByName(jsonObject.optString("CreatedByName"));
            visitHistoryModel.setVisitPurpose(jsonObject.optString("VisitPurpose"));
            visitHistoryModel.setPatientFindings(jsonObject.optString("PatientFindings"));
            visitHistoryModel.setDiagnosis(jsonObject.optString("Diagnosis"));
            visitHistoryModel.setSignatureImage(jsonObject.optString("SignatureImage"));
            visitHistoryModel.setDescription(jsonObject.optString("Description"));
            visitHistoryModel.setFollowupDate(jsonObject.optString("FollowupDate"));
            // Follow-up notes and goals are both read from the key
            // PresentingSymptomsandClinicalFinding, while formulation reads the key ending in
            // "Findings".
            visitHistoryModel.setFollowupNotes(jsonObject.optString("PresentingSymptomsandClinicalFinding"));
            // If CreatedDate does not match the pattern, only the created date is left unset.
            try {
                String formatterdatecreclist = gmodifyDateLayout(jsonObject.optString("CreatedDate"));
                visitHistoryModel.setCreatedDate(formatterdatecreclist);
            } catch (ParseException e) {
                Log.e("exception", e.toString());
            }
            visitHistoryModel.setName(jsonObject.optString("PatientFirstName"));
            visitHistoryModel.setDoctorName(jsonObject.optString("DoctorName"));
            // The provider's details, which the visit screen and its case-history PDF print.
            try {
                // getJSONObject throws if Provider is missing or is not an object; the empty catch
                // then leaves phone, licence number and address unset on the model.
                JSONObject jsonProvider = jsonObject.getJSONObject("Provider");
                visitHistoryModel.setPhoneNumber(jsonProvider.optString("PhoneNumber"));
                visitHistoryModel.setLicenceNumber(jsonProvider.optString("LicenceNumber"));
                visitHistoryModel.setAddress(jsonProvider.optString("Address"));
            } catch (Exception e) {
            }
            visitHistoryModel.setRecommendations(jsonObject.optString("Recommendations"));
            visitHistoryModel.setDescription(jsonObject.optString("Description"));

            visitHistoryModel.setFormulation(jsonObject.optString("PresentingSymptomsandClinicalFindings"));
            visitHistoryModel.setGoals(jsonObject.optString("PresentingSymptomsandClinicalFinding"));


            try {
                // The value is read as a string and parsed again, so it works whether the server
                // sends a JSON array or a string holding one. A missing key throws and skips the
                // whole block.
                JSONArray jsonArrayPatientVisitTreatments = new JSONArray(jsonObject.getString("PatientVisitTreatment"));
                for (int j = 0; j < jsonArrayPatientVisitTreatments.length(); j++) {
                    JSONObject jsonObjectPatientVisitTreatments = jsonArrayPatientVisitTreatments.getJSONObject(j);
                    treatmentModels.add(getModelTreatments(jsonObjectPatientVisitTreatments));
                }
                // The list is attached only after the loop finishes, so a bad element at any index
                // leaves the model with no treatment list at all; the investigation and medication
                // blocks below work the same way.
                visitHistoryModel.setTreatmentModels(treatmentModels);
            } catch (Exception e) {
                Log.e("PatientVisitTreatments", e.toString());
            }

            try {
                JSONArray jsonArrayPatientVisitInvestigations = new JSONArray(jsonObject.getString("PatientVisitInvestigations"));
                for (int k = 0; k < jsonArrayPatientVisitInvestigations.length(); k++) {
                    JSONObject jsonObjectPatientVisitInvestigations = jsonArrayPatientVisitInvestigations.getJSONObject(k);
                    investigationsModelArrayList.add(getModelInvestigations(jsonObjectPatientVisitInvestigations));
                }
                visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
            } catch (Exception e) {
                Log.e("PatientVisitInvestigati", e.toString());
            }

            try {
                JSONArray jsonArrayMedication = new JSONArray(jsonObject.getString("Medication"));
                for (int l = 0; l < jsonArrayMedication.length(); l++) {
                    JSONObject jsonObjectMedication = jsonArrayMedication.getJSONObject(l);
                    prescriptionModelArrayList.add(getModelPrescription(jsonObjectMedication));
                }
                visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelArrayList);
            } catch (Exception e) {
                Log.e("exception", e.toString());
            }

            try {
                // optString returns a default value for a missing key instead of throwing, so the
                // fallback below only runs if a RuntimeException escapes the call.
                visitHistoryModel.setConnectedPatientName(jsonObject.optString("ConnectedPatientName"));
            } catch (RuntimeException e) {
                visitHistoryModel.setConnectedPatientName("null");

            }
        } catch (Exception e) {
            // Any failure outside the inner try blocks still returns the model filled up to that
            // point, and the caller adds it to a list.
            empty_view.setVisibility(View.VISIBLE);
        }
        // Returns the shared field, which is reassigned at the start of each call, so each caller
        // receives a distinct model.
        return visitHistoryModel;
    }

    private TreatmentModel getModelTreatments(JSONObject jsonObjectPatientVisitTreatments) {
        TreatmentModel treatmentModel = new TreatmentModel();
        // Missing keys become empty strings through optString, so a treatment model is always
        // returned.
        treatmentModel.setTreatmentCategoryId(jsonObjectPatientVisitTreatments.optString("TreatmentCategoryId"));
        treatmentModel.setCategory(jsonObjectPatientVisitTreatments.optString("Category"));
        return treatmentModel;
    }

    private InvestigationsModel getModelInvestigations(JSONObject jsonObjectPatientVisitInvestigations) {
        InvestigationsModel investigationsModel = new InvestigationsModel();
        investigationsModel.setMcategoryid(jsonObjectPatientVisitInvestigations.optString("InvestigationCategoryId"));
        investigationsModel.setMinvestigations(jsonObjectPatientVisitInvestigations.optString("Investigations"));
        investigationsModel.setmRecordID(jsonObjectPatientVisitInvestigations.optString("PatientVisitHistoryId"));
        investigationsModel.setMcategoryName(jsonObjectPatientVisitInvestigations.optString("InvestigationCategory"));
        investigationsModel.setMinvestigationsid(jsonObjectPatientVisitInvestigations.optString("PatientVisitInvestigationsId"));
        investigationsModel.setMremark(jsonObjectPatientVisitInvestigations.optString("Remarks"));
        try {
            // Uses the same timestamp conversion as the visit's created date; any failure leaves
            // this investigation's date unset and still returns the model.
            String formatterdate = gmodifyDateLayout(jsonObjectPatientVisitInvestigations.optString("CreatedDate"));
            investigationsModel.setMdate(formatterdate);

        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return investigationsModel;
    }

    private PrescriptionModel getModelPrescription(JSONObject jsonObjectMedication) {
        PrescriptionModel prescriptionModel = new PrescriptionModel();
        // All prescription fields, including StartDate and EndDate, are copied as raw strings with
        // no date reformatting.
        prescriptionModel.setMedicationId(jsonObjectMedication.optString("MedicationId"));
        prescriptionModel.setUserId(jsonObjectMedication.optString("UserId"));
        prescriptionModel.setMedicineName(jsonObjectMedication.optString("MedicineName"));
        prescriptionModel.setIllness(jsonObjectMedication.optString("Illness"));
        prescriptionModel.setMedicineForm(jsonObjectMedication.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(jsonObjectMedication.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(jsonObjectMedication.optString("MedicineTaking"));
        prescriptionModel.setQuantity(jsonObjectMedication.optString("Quantity"));
        prescriptionModel.setMedicineWhen(jsonObjectMedication.optString("MedicineWhen"));

        prescriptionModel.setStartDate(jsonObjectMedication.optString("StartDate"));
        prescriptionModel.setEndDate(jsonObjectMedication.optString("EndDate"));

        prescriptionModel.setLongTerm(jsonObjectMedication.optString("LongTerm"));

        prescriptionModel.setGeneralInstruction(jsonObjectMedication.optString("GeneralInstruction"));


        prescriptionModel.setMedicineStrengthForm(jsonObjectMedication.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(jsonObjectMedication.optString("QuantityForm"));
        prescriptionModel.setBusinessType(jsonObjectMedication.optString("BusinessType"));
        prescriptionModel.setHospitalName(jsonObjectMedication.optString("HospitalName"));
        prescriptionModel.setType(jsonObjectMedication.optString("Type"));
        prescriptionModel.setImage(jsonObjectMedication.optString("Image"));
        return prescriptionModel;

    }


    // Converts a server timestamp to MM-dd-yyyy
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        // parse reads only the start of the text, so anything after the seconds, such as
        // fractional seconds or a zone suffix, is ignored. An empty or shorter string throws
        // ParseException. Both formats use the device's default time zone, so the calendar day is
        // kept. The output reorders the date to month, day and year and drops the time.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("MM-dd-yyyy").format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on the first display and on every return to this screen. When offline, only a toast
        // is shown, and the lists and views keep their previous state.
        if (Utils.checkInternetConnection(mActivity)) {
            getVisitHistory(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }
}
