/*
 * Shows the signed-in patient's visit history as a paged list. onResume replaces the row list and
 * requests offset 0, and the Load more control requests again with the number of rows already held
 * as the offset. getVisitHistory turns each JSON array response into VisitHistoryModel rows
 * through getModelVisitHistory, which adds investigation and prescription sub-lists and reformats
 * dates with gmodifyDateLayout. The first response chooses between the empty banner (scrollView2)
 * and the list. Later responses append to the same visitHistoryModelArrayList, and a new adapter
 * is built over every row.
 */
package com.dormetia.edoc.activities.otschedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dormetia.edoc.models.VisitHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTList extends AppCompatActivity implements APIConstants, JsonTagConstants {
    Activity mActivity;
    private ImageView imgBack;
    private TextView mTitleTextView1;
    private ListView lvVisit;
    private VisitHistoryAdapter visitHistoryAdapter;
    private RelativeLayout scrollView2, relBtn;
    /**
     * Holds every row loaded since the last onResume. Its size is the offset Load more sends, and
     * whether it is empty when a response arrives tells the handler if this is the first page.
     */
    private ArrayList<VisitHistoryModel> visitHistoryModelArrayList;
    /**
     * Scratch slot that getModelVisitHistory refills for each row, so after a load it holds the
     * last row built.
     */
    VisitHistoryModel visitHistoryModel;
    /**
     * The investigation and prescription lists are recreated for each row and handed to that row's
     * model, so no two rows share a sub-list.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private TextView txtLoadMore;
    ImageView imgBanner;
    TextView textAdd, textBannerText;
    /**
     * Holds the row count of the most recent response. It decides whether Load more is shown.
     */
    private int pageSize = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        // inti must run in onCreate because onResume follows it and issues the first request,
        // whose callback uses these views.
        inti();

        setActionBar();
    }

    public void inti() {
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.tab_Encounterslist));
        imgBack = (ImageView) findViewById(R.id.imgback);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        lvVisit = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        // relBtn is hidden here, and nothing in this class shows it again.
        relBtn.setVisibility(View.GONE);
        // onResume replaces this list before the first request, so this instance is only used
        // before that point.
        visitHistoryModelArrayList = new ArrayList<>();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textAdd = (TextView) findViewById(R.id.textAdd);
        textBannerText = (TextView) findViewById(R.id.textBannerText);
        textAdd.setText(getString(R.string.tab_Encounters_hint));
        textBannerText.setText(getString(R.string.tab_Encounterslist));
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no connectivity check here, unlike onResume. The request goes out with
                // the number of rows loaded so far.
                getVisitHistory(visitHistoryModelArrayList.size());
            }
        });
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
    }

    /**
     * count is the number of rows to skip. Failures and parse errors are swallowed, so the screen
     * keeps whatever it showed before the request.
     */
    public void getVisitHistory(int count) {
        try {
            // The patient id read from preferences and the offset are appended as query
            // parameters.
            InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Patient/VisitHistoryList?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + count);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    try {
                        JSONArray jObj = new JSONArray(successResponse);
                        // The list is empty only when onResume has just replaced it, so this
                        // branch handles the first page. With zero rows, the banner replaces the
                        // list and the action bar is hidden.
                        if (visitHistoryModelArrayList.isEmpty()) {
                            if (jObj.length() == 0) {
                                scrollView2.setVisibility(View.VISIBLE);
                                lvVisit.setVisibility(View.GONE);
                                getSupportActionBar().hide();
                            } else {
                                lvVisit.setVisibility(View.VISIBLE);
                                scrollView2.setVisibility(View.GONE);
                                // The action bar comes back once there are rows, undoing the hide
                                // from an earlier empty load.
                                getSupportActionBar().show();
                                for (int i = 0; i < jObj.length(); i++) {
                                    JSONObject jsonObject = jObj.getJSONObject(i);
                                    visitHistoryModelArrayList.add(getModelVisitHistory(jsonObject));
                                }
                                // Example: a first page of 20 rows shows Load more, and pressing
                                // it sends count=20. A second page of 7 rows gives 27 rows and
                                // hides the button. If the last page holds exactly 20 rows, the
                                // next press returns 0 rows, pageSize becomes 0 and the button
                                // hides.
                                pageSize = jObj.length();
                                if (pageSize >= 20) {
                                    txtLoadMore.setVisibility(View.VISIBLE);
                                } else {
                                    txtLoadMore.setVisibility(View.GONE);
                                }
                                // A new adapter is built over the whole accumulated list on each
                                // response, not only over the new page.
                                visitHistoryAdapter = new VisitHistoryAdapter(mActivity, visitHistoryModelArrayList);
                                lvVisit.setAdapter(visitHistoryAdapter);
                            }
                        } else {
                            // Append branch for Load more. It runs even when this response has no
                            // rows, and then its only effects are hiding Load more and resetting
                            // the adapter.
                            lvVisit.setVisibility(View.VISIBLE);
                            scrollView2.setVisibility(View.GONE);
                            getSupportActionBar().show();
                            for (int i = 0; i < jObj.length(); i++) {
                                JSONObject jsonObject = jObj.getJSONObject(i);
                                visitHistoryModelArrayList.add(getModelVisitHistory(jsonObject));
                            }
                            pageSize = jObj.length();
                            if (pageSize >= 20) {
                                txtLoadMore.setVisibility(View.VISIBLE);
                            } else {
                                txtLoadMore.setVisibility(View.GONE);
                            }
                            visitHistoryAdapter = new VisitHistoryAdapter(mActivity, visitHistoryModelArrayList);
                            lvVisit.setAdapter(visitHistoryAdapter);
                        }
                    } catch (Exception exception) {
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Each call puts a fresh instance in the shared visitHistoryModel field, so rows already added
     * stay distinct. Any exception in the outer block returns the model as filled so far.
     * CreatedDate goes through gmodifyDateLayout, which throws when the value is missing
     * (optString gives an empty string) or not in the expected layout. That leaves only the
     * created date unset for this row.
     */
    private VisitHistoryModel getModelVisitHistory(JSONObject jsonObject) {
        try {
            investigationsModelArrayList = new ArrayList<>();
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
            visitHistoryModel.setConnectedPatientName(jsonObject.optString("ConnectedPatientName"));
            try {
                String date=gmodifyDateLayout(jsonObject.optString("CreatedDate"));
                visitHistoryModel.setCreatedDate(date);
            } catch (ParseException exception1) {
            }
            try {
                // getJSONObject throws when Provider is missing or is not an object, and that
                // leaves the four provider fields unset.
                JSONObject jsonProvider = jsonObject.getJSONObject("Provider");
                visitHistoryModel.setName(jsonProvider.optString("Name"));
                visitHistoryModel.setPhoneNumber(jsonProvider.optString("PhoneNumber"));
                visitHistoryModel.setLicenceNumber(jsonProvider.optString("LicenceNumber"));
                visitHistoryModel.setAddress(jsonProvider.optString("Address"));
            } catch (Exception exception1) {
            }
            try {
                // A missing PatientVisitInvestigations field throws, and the investigation list is
                // then not attached to the model.
                JSONArray jsonArrayInvestigation = new JSONArray(jsonObject.getString("PatientVisitInvestigations"));
                for (int i1 = 0; i1 < jsonArrayInvestigation.length(); i1++) {
                    JSONObject jo = jsonArrayInvestigation.getJSONObject(i1);
                    investigationsModelArrayList.add(getModelInvestigations(jo));
                }
                visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
            } catch (Exception ex) {
            }
            // Medication sits outside its own try. If it is missing or does not parse, control
            // jumps to the outer catch, so the prescription list is not attached but every field
            // set above remains.
            JSONArray jsonInstMedication = new JSONArray(jsonObject.getString("Medication"));
            for (int i2 = 0; i2 < jsonInstMedication.length(); i2++) {
                JSONObject jo = jsonInstMedication.getJSONObject(i2);
                prescriptionModelArrayList.add(getModelPrescription(jo));
            }
            visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelArrayList);
        } catch (Exception exception1) {
        }
        return visitHistoryModel;
    }

    /**
     * Copies each field with optString, so absent keys become empty strings. A CreatedDate that
     * fails to convert leaves only the date unset.
     */
    private InvestigationsModel getModelInvestigations(JSONObject jo) {
        InvestigationsModel investigationsModel = new InvestigationsModel();
        investigationsModel.setMcategoryid(jo.optString("InvestigationCategoryId"));
        investigationsModel.setMinvestigations(jo.optString("Investigations"));
        investigationsModel.setmRecordID(jo.optString("PatientVisitHistoryId"));
        investigationsModel.setMcategoryName(jo.optString("InvestigationCategory"));
        investigationsModel.setMinvestigationsid(jo.optString("PatientVisitInvestigationsId"));
        investigationsModel.setMremark(jo.optString("Remarks"));
        try {
            String date = gmodifyDateLayout(jo.optString("CreatedDate"));
            investigationsModel.setMdate(date);

        } catch (Exception ex) {
        }
        return investigationsModel;
    }
    /**
     * Plain field copy. StartDate and EndDate are kept as raw strings and do not go through
     * gmodifyDateLayout.
     */
    private PrescriptionModel getModelPrescription(JSONObject jo) {
        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(jo.optString("MedicationId"));
        prescriptionModel.setUserId(jo.optString("UserId"));
        prescriptionModel.setMedicineName(jo.optString("MedicineName"));
        prescriptionModel.setIllness(jo.optString("Illness"));
        prescriptionModel.setMedicineForm(jo.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(jo.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(jo.optString("MedicineTaking"));
        prescriptionModel.setQuantity(jo.optString("Quantity"));
        prescriptionModel.setMedicineWhen(jo.optString("MedicineWhen"));
        prescriptionModel.setStartDate(jo.optString("StartDate"));
        prescriptionModel.setEndDate(jo.optString("EndDate"));
        prescriptionModel.setLongTerm(jo.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(jo.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(jo.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(jo.optString("QuantityForm"));
        prescriptionModel.setBusinessType(jo.optString("BusinessType"));
        prescriptionModel.setHospitalName(jo.optString("HospitalName"));
        prescriptionModel.setType(jo.optString("Type"));
        prescriptionModel.setImage(jo.optString("Image"));
        return prescriptionModel;
    }
    /**
     * Parses a timestamp in year-month-day T hour:minute:second form and returns day/month/year
     * without the time. parse reads from the start of the string and ignores anything after the
     * seconds, such as fractional seconds. Both formats use the default time zone, so the calendar
     * day is not shifted.
     */
    public String gmodifyDateLayout(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date newDate = format.parse(date);
        format = new SimpleDateFormat("dd/MM/yyyy");
        String date1 = format.format(newDate);
        return date1;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When offline, only a toast appears and the rows from the last load stay on screen.
        if(Utils.checkInternetConnection(mActivity)) {
            // Replacing the list sends the response through the first-page branch, so returning to
            // this screen reloads from offset 0 instead of appending.
            visitHistoryModelArrayList = new ArrayList<>();
            getVisitHistory(0);
        }else{
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empty body. onCreate calls it after inti, and it changes nothing.
     */
    public void setActionBar() {
    }
}
