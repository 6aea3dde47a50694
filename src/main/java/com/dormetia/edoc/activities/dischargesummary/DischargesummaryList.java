/*
 * Lists the signed-in patient's visit history in pages, with a Load More button. onResume clears
 * the list and requests offset 0 when online. Each JSON response is turned by getModelVisitHistory
 * into VisitHistoryModel objects, with nested investigation and prescription lists, and appended
 * to visitHistoryModelArrayList. A new VisitHistoryAdapter is then set over the whole list. Load
 * More appears only after a response of 20 or more items, and its click requests from the current
 * list size. An empty first response shows the empty-state layout and hides the action bar.
 */
package com.dormetia.edoc.activities.dischargesummary;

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

public class DischargesummaryList extends AppCompatActivity implements APIConstants, JsonTagConstants {

  private ImageView imgBack;
  ImageView imgBanner;
  /**
   * Set in onCreate before any other call and used as the context for preferences, network calls,
   * toasts and adapters.
   */
  Activity mActivity;
  /**
   * Holds the number of items the last response returned. It decides whether Load More is shown.
   */
  private int pageSize = 0;
  private ListView lvVisit;
  private TextView mTitleTextView1;
  private RelativeLayout scrollView2;
  private RelativeLayout relBtn;
  private TextView txtLoadMore;
  private VisitHistoryAdapter visitHistoryAdapter;
  /**
   * Accumulates visits across pages. onResume replaces it, and its size is the offset that Load
   * More sends.
   */
  private ArrayList<VisitHistoryModel> visitHistoryModelArrayList;
  /**
   * Reassigned on each getModelVisitHistory call, so each parsed visit is a separate object.
   */
  VisitHistoryModel visitHistoryModel;
  /**
   * Both lists are recreated for every visit, so visits never share investigation or prescription
   * lists.
   */
  private ArrayList<InvestigationsModel> investigationsModelArrayList;
  private ArrayList<PrescriptionModel> prescriptionModelArrayList;
  TextView textAdd, textBannerText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    mActivity = this;
    // inti binds the views before onResume runs, so response handling finds its fields already
    // set.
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
    // The button row is hidden on this screen.
    relBtn.setVisibility(View.GONE);
    visitHistoryModelArrayList = new ArrayList<>();
    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    textAdd = findViewById(R.id.textAdd);
    textBannerText = findViewById(R.id.textBannerText);
    textAdd.setText(getString(R.string.tab_Encounters_hint));
    textBannerText.setText(getString(R.string.tab_Encounterslist));

    txtLoadMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Sends the number of items loaded so far, not a page number. For example, two responses of
        // 20 items make this request count=40.
        getVisitHistory(visitHistoryModelArrayList.size());
      }
    });
    imgBanner = (ImageView) findViewById(R.id.imgBanner);
  }

  public void setActionBar() {


    ImageView imgleft = findViewById(R.id.imgleft);
    ImageView imgright = findViewById(R.id.imgright);
    ImageView imgrightnext = findViewById(R.id.imgrightnext);
    TextView titleview = findViewById(R.id.header_title);

    imgleft.setImageResource(R.drawable.back);
    imgright.setImageResource(R.drawable.add);
    imgrightnext.setImageResource(R.drawable.add);
    titleview.setText(getResources().getString(R.string.tab_Encounters));
    imgleft.setVisibility(View.VISIBLE);
    imgright.setVisibility(View.GONE);
    imgrightnext.setVisibility(View.GONE);

    imgright.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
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
    String lanCode = PrefernceManager.getLanguage(mActivity);

    // Mirror the back arrow for right-to-left Arabic layout
    if (lanCode.equals("ar")) {
      // Setting both scales to -1 turns the icon half a turn, which points a horizontal arrow the
      // other way.
      imgleft.setScaleX(-1);
      imgleft.setScaleY(-1);
    } else {
      imgleft.setScaleX(1);
      imgleft.setScaleY(1);
    }
  }


  /**
   * pagination is the number of items already loaded, sent as count together with the stored user
   * id.
   */
  public void getVisitHistory(int pagination) {
    try {
      // Any exception while building or starting the request is caught below and ignored, so the
      // screen stays unchanged.
      InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Patient/VisitHistoryList?PatientRecordId="
          + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + pagination);
      internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
        @Override
        public void responseSuccess(String JsonResponce) {
          try {
            // A body that is not a JSON array throws here. The outer catch then swallows it and
            // the screen is left as it was.
            JSONArray jsonArrayDetails = new JSONArray(JsonResponce);
            // An empty list means this is the first response since onResume reset it.
            if (visitHistoryModelArrayList.isEmpty()) {
              // No visits at all: the empty-state layout replaces the list and the action bar is
              // hidden.
              if (jsonArrayDetails.length() == 0) {
                scrollView2.setVisibility(View.VISIBLE);
                lvVisit.setVisibility(View.GONE);
                getSupportActionBar().hide();
              } else {
                lvVisit.setVisibility(View.VISIBLE);
                scrollView2.setVisibility(View.GONE);
                getSupportActionBar().show();

                for (int i = 0; i < jsonArrayDetails.length(); i++) {
                  JSONObject jsonObject = jsonArrayDetails.getJSONObject(i);
                  visitHistoryModelArrayList.add(getModelVisitHistory(jsonObject));
                }

                // Example: a page of 20 items shows Load More, while a page of 13 hides it, since
                // a short page is treated as the last one.
                pageSize = jsonArrayDetails.length();
                if (pageSize >= 20) {
                  txtLoadMore.setVisibility(View.VISIBLE);
                } else {
                  txtLoadMore.setVisibility(View.GONE);
                }
                // The adapter is rebuilt over the whole accumulated list on each response.
                visitHistoryAdapter = new VisitHistoryAdapter( mActivity, visitHistoryModelArrayList);

                lvVisit.setAdapter(visitHistoryAdapter);
              }

            } else {
              // Later pages append to the existing rows. An empty later page only hides Load More
              // and keeps what was loaded.
              lvVisit.setVisibility(View.VISIBLE);
              scrollView2.setVisibility(View.GONE);
              getSupportActionBar().show();
              for (int i = 0; i < jsonArrayDetails.length(); i++) {
                JSONObject jsonObject = jsonArrayDetails.getJSONObject(i);
                visitHistoryModelArrayList.add(getModelVisitHistory(jsonObject));
              }

              pageSize = jsonArrayDetails.length();
              if (pageSize >= 20) {
                txtLoadMore.setVisibility(View.VISIBLE);
              } else {
                txtLoadMore.setVisibility(View.GONE);
              }


              visitHistoryAdapter = new VisitHistoryAdapter(mActivity, visitHistoryModelArrayList);
              lvVisit.setAdapter(visitHistoryAdapter);
            }
          } catch (Exception e) {

          }
        }

        // Failures are ignored, so a failed request changes nothing on screen.
        @Override
        public void responseFailure(String JsonResponce) {
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Top-level fields use optString, so a missing key gives an empty string. The Provider,
   * PatientVisitInvestigations and CreatedDate sections each sit in their own try, so a failure
   * there only leaves that part unset. Medication is covered only by the outer catch. If it fails,
   * the model is returned with the fields set so far and no prescription list.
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

      // A CreatedDate that does not match the input pattern leaves only the created date unset.
      try {
        String date = gmodifyDateLayout(jsonObject.optString("CreatedDate"));
        visitHistoryModel.setCreatedDate(date);
      } catch (ParseException e) {
      }
      try {
        // getJSONObject throws when Provider is absent or not an object. The four provider fields
        // then stay unset.
        JSONObject jsonProvider = jsonObject.getJSONObject("Provider");
        visitHistoryModel.setName(jsonProvider.optString("Name"));
        visitHistoryModel.setPhoneNumber(jsonProvider.optString("PhoneNumber"));
        visitHistoryModel.setLicenceNumber(jsonProvider.optString("LicenceNumber"));
        visitHistoryModel.setAddress(jsonProvider.optString("Address"));
      } catch (Exception e) {
      }


      try {
        // getString gives the field's text, which is then parsed as an array. A missing key throws
        // and skips investigations.
        JSONArray jsonArray = new JSONArray(jsonObject.getString("PatientVisitInvestigations"));
        for (int j = 0; j < jsonArray.length(); j++) {
          JSONObject jsonAttamentObject = jsonArray.getJSONObject(j);
          InvestigationsModel investigationsModel = getModelInvestigations(jsonAttamentObject);
          investigationsModelArrayList.add(investigationsModel);
        }
        // The list is attached only if every entry parsed.
        visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
      } catch (Exception e) {
      }


      JSONArray jsonArray = new JSONArray(jsonObject.getString("Medication"));
      for (int j = 0; j < jsonArray.length(); j++) {
        JSONObject jsonAttamentObject = jsonArray.getJSONObject(j);
        PrescriptionModel prescriptionModel = getModelPrescription(jsonAttamentObject);
        prescriptionModelArrayList.add(prescriptionModel);
      }


      visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelArrayList);
    } catch (Exception e) {

    }
    // A model is returned even when parsing stopped partway through.
    return visitHistoryModel;
  }

  /**
   * Maps one investigation entry field by field. A CreatedDate that fails to parse leaves only the
   * date unset.
   */
  private InvestigationsModel getModelInvestigations(JSONObject jsonObject) {
    InvestigationsModel investigationsModel = new InvestigationsModel();
    investigationsModel.setMcategoryid(jsonObject.optString("InvestigationCategoryId"));
    investigationsModel.setMinvestigations(jsonObject.optString("Investigations"));
    investigationsModel.setmRecordID(jsonObject.optString("PatientVisitHistoryId"));
    investigationsModel.setMcategoryName(jsonObject.optString("InvestigationCategory"));
    investigationsModel.setMinvestigationsid(jsonObject.optString("PatientVisitInvestigationsId"));
    investigationsModel.setMremark(jsonObject.optString("Remarks"));

    try {
      String date = gmodifyDateLayout(jsonObject.optString("CreatedDate"));
      investigationsModel.setMdate(date);
    } catch (Exception e) {
    }
    return investigationsModel;
  }

  /**
   * Every prescription field is copied as raw text. StartDate and EndDate are not reformatted,
   * unlike CreatedDate.
   */
  private PrescriptionModel getModelPrescription(JSONObject jsonObject) {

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

  /**
   * Turns a year-month-day timestamp with a T separator into day/month/year text, using the
   * default locale and time zone for both steps. parse reads from the start of the string and
   * ignores trailing text such as fractional seconds. A string that does not match from its first
   * character, including an empty one from a missing key, throws ParseException to the caller.
   */
  public String gmodifyDateLayout(String inputDate) throws ParseException {
    String formattedDate = "";
    Date date = null;
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    date = inputFormat.parse(inputDate);
    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
    formattedDate = outputFormat.format(date);
    return formattedDate;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads from offset 0 on every return to the foreground, so earlier pages are requested
    // again. When offline, the toast is shown and the current rows stay.
    if (Utils.checkInternetConnection(mActivity)) {
      // A fresh empty list makes the next response take the first-page branch. The old adapter
      // keeps showing its rows until that response arrives.
      visitHistoryModelArrayList = new ArrayList<>();
      getVisitHistory(0);
    } else {
      Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
    }
  }
}
