/*
 * Loads a saved visit record from a VisitHistoryModel passed in the intent and shows it in an
 * editable form, then posts the edited record to an update endpoint. The user can type or dictate
 * text fields, switch on a follow-up date, attach a camera or gallery image, and pick the family
 * member the visit belongs to. Investigations and procedure codes pass through the local
 * MedienProviderDB: onCreate clears it and copies the model's lists into it, and onResume and the
 * save button read the lists back from it. After a successful save, and on back navigation, the
 * store is cleared again. Most shared state lives in fields that the listeners, network callbacks
 * and onActivityResult all read and write on the main thread.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.models.TestReportModel;
import com.dormetia.edoc.adapters.InvestigationsAdapter;
import com.dormetia.edoc.adapters.PrescriptionAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;
import com.dormetia.edoc.provider.local_db.MedienProviderDB;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditVisitHistory extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * Display names of the family members from the last family-list response. They are kept
     * index-aligned with childID, so the spinner position chosen in setAdaper1 picks both the name
     * and the id. The field is static, so it is shared by every instance of this screen and is
     * replaced on each response.
     */
    public static ArrayList<String> childList;
    /**
     * Record ids paired by index with childList; entry i is the id sent as PatientRecordId when
     * spinner row i is selected.
     */
    public static ArrayList<String> childID;
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    EditText Description, Formulationplaning, Recommendations;
    String PatientName;
    /**
     * Opentokid and AppointmentID stay empty on this screen; onCreate sets both to "" and
     * postVisitAPI sends them as OpenTokInstantId and AppointmentId.
     */
    String PatientVisitHistoryId, Opentokid = "", AppointmentID = "";
    RecyclerView lvInvestigations, lvProcedurecode;
    RelativeLayout etxtDate, folloupnot;
    Button btnPrint;
    private Activity mActivity2;
    EditText goalsandobjective;

    String type;
    private Activity mActivity;
    private int year, month, day;
    RelativeLayout relParent;
    private EditText edtPurposevisit, edtFinding, edtDiagnosis, edtSignatureDesicription, edtfollowup;
    private TextView txtPName, txtPID, txtDName, txtDLicenceNo, txtDphone, txtDAddress, txtSignature, txtUpload, edtDate, age, gender, mail;
    private ImageView imgPic, imgGallery, imgCamera, imgImage, imgSignature, gender_icon, imgDiagnosi, imgFinding, imgedtFinding, imgedtPurpose, imgDescription, imgFormulation, imggoals;
    private ProgressBar progressBar;
    private Button btnInverstAddnew, btnPrescription, btnSave, btnprocedurecode, btnhealth;
    private RelativeLayout relInvestigations, relayprocedurecode, relPrescription, relayhealth, relSignature, relCanvce, relUpload;
    /**
     * Toggle kept as the text "0" or "1"; the upload label's click handler flips it and shows
     * relUpload only while it is "1".
     */
    private String currentDate, uploadFlag = "0";
    private InvestigationsAdapter procedure_adapter;
    private ListView lvEprescription, lvEHR;
    private ScrollView scrollView, scrollView2;
    private InvestigationsAdapter investigationsAdapter;
    private PrescriptionAdapter prescriptionAdapter;
    private MedienProviderDB db;
    private TextView mTitleTextView1;
    private ArrayList<InvestigationsModel> investigationsModelArrayList, procedureModelArrayList;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private ImageView icon;
    private Bitmap bitmap, strbitmap;
    private Calendar calendar;
    private Switch onOffSwitch;
    private RelativeLayout Rtxtdate;
    private VisitHistoryModel model;
    /**
     * Request code 100 routes the dictation result into Recommendations, and 110 routes it into
     * edtDiagnosis. The other speech codes (111 to 113, 118, 119) are written as literals at both
     * the launch and the result side, so the two places must be changed together.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT1 = 110;
    /**
     * Follow-up date sent with the update. The marker "01-01-1901" means no follow-up, and it is
     * the value whenever the switch is off. While the switch is on, the save handler overwrites it
     * with the picked date converted to yyyy-MM-dd'T'HH:mm:ss.
     */
    String followupDate = "01-01-1901";
    public Spinner spnParent;
    /**
     * Holds the text "null", not a null reference, until the family-list response or the spinner
     * sets it. If the user saves before either happens, "null" is what postVisitAPI sends as
     * PatientRecordId.
     */
    String parentPatientId = "null", parentPatientName = "";

    /**
     * The order of calls matters. inti() binds the views and opens and clears the local store, and
     * both getIntentData and geParentListAPI need those. inti() also runs setValues, which writes
     * the doctor's details from preferences; setValuesFromModel runs afterwards and overwrites
     * them from the model when the model has a doctor. initinvestigation only binds the date
     * picker and the switch, which are first read when the user clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_visit_history);
        mActivity = this;
        // The encounter number from the intent becomes PatientVisitHistoryId, which is the key of
        // the record that the update and the sign check send.
        PatientVisitHistoryId = getIntent().getStringExtra("Encounter_no");
        // The patient name is the stored first and last name joined by one space. If either part
        // is missing from preferences, the text getaData returns for it is used as it is.
        PatientName = PrefernceManager.getaData(mActivity, "provider_patient_name") + " " + PrefernceManager.getaData(mActivity, "provider_patient_last_name");
        AppointmentID = "";
        Opentokid = "";
        inti();
        getIntentData();
        initinvestigation();
        geParentListAPI();
        setActionBar();

    }

    /**
     * Throws if the intent has no extras or no "model" entry, because getExtras would return null
     * or the cast gets null and setValuesFromModel dereferences it. The caller must always send a
     * serializable VisitHistoryModel under "model".
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        model = (VisitHistoryModel) bundle.getSerializable("model");
        setValuesFromModel();
    }

    /**
     * Server fields may arrive as the literal text "null", so each optional field is compared with
     * that text before it is shown. The doctor block is checked through getDoctorName but fills
     * the name view from getName. The signature description is hidden when the description is
     * empty or "null", and otherwise shows the same text as Description. The method ends by
     * copying the model's investigations and treatments into the local store.
     */
    public void setValuesFromModel() {
        if (!model.getDoctorName().equalsIgnoreCase("null")) {
            txtDName.setText(model.getName());
            txtDLicenceNo.setText(model.getLicenceNumber());
            txtDphone.setText(model.getPhoneNumber());
            txtDAddress.setText(model.getAddress());
        }

        edtPurposevisit.setText(model.getVisitPurpose());
        edtFinding.setText(model.getPatientFindings());
        edtDiagnosis.setText(model.getDiagnosis());
        if (!model.getRecommendations().equals("null"))
            Recommendations.setText(model.getRecommendations());
        if (!model.getDescription().equals("null"))
            Description.setText(model.getDescription());
        if (model.getDescription().equals(""))
            edtSignatureDesicription.setVisibility(View.GONE);
        else if (model.getDescription().equals("null")) {
            edtSignatureDesicription.setVisibility(View.GONE);

        } else {
            edtSignatureDesicription.setVisibility(View.VISIBLE);
            edtSignatureDesicription.setText(model.getDescription());


        }
        getInvestigationsFromModel();
        getTreatmentsFromModel();
    }

    /**
     * Turns each TreatmentModel into an InvestigationsModel that carries only the category name
     * for display, and writes one procedure-code row per treatment into the local store, dated
     * today. Any exception is only logged, so a failure part way through leaves the rows inserted
     * so far in the store and the list partly built.
     */
    private void getTreatmentsFromModel() {
        try {
            Log.e("size of array is", String.valueOf(model.getTreatmentModels().size()));
            procedureModelArrayList = new ArrayList<>();
            List<TreatmentModel> treatmentModels = model.getTreatmentModels();
            if (treatmentModels.isEmpty())
                relayprocedurecode.setVisibility(View.GONE);
            else {
                relayprocedurecode.setVisibility(View.VISIBLE);
                // Inside this block, model is a local InvestigationsModel that hides the
                // VisitHistoryModel field of the same name. Code added to the loop that needs the
                // visit must qualify it as this.model.
                InvestigationsModel model;
                for (TreatmentModel treatmentModel : treatmentModels) {
                    model = new InvestigationsModel();
                    model.setMcategoryName(treatmentModel.getCategory());
                    // The row written here keeps the treatment category id. The in-memory entry
                    // above does not, so the procedure list posted on save comes from the store
                    // rows and not from this list.
                    db.insertProcedurecode(treatmentModel.getCategory(), treatmentModel.getTreatmentCategoryId(),
                            "", "", Utils.getCurrentDate(), "", "");
                    procedureModelArrayList.add(model);
                }

                relInvestigations.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                lvProcedurecode.setLayoutManager(mLayoutManager);
                procedure_adapter = new InvestigationsAdapter(mActivity, procedureModelArrayList);
                lvProcedurecode.setAdapter(procedure_adapter);
                procedure_adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.v("exception1", e.toString());
        }
    }

    /**
     * Copies each of the model's investigations into the local store, keeping its own date and
     * category id, then binds the model's list to the RecyclerView. The section is made visible
     * even when the list is empty; getInvestigations, which runs in onResume after onCreate, hides
     * it again when the store holds no rows.
     */
    public void getInvestigationsFromModel() {
        try {
            Log.e("size of array is", String.valueOf(model.getInvestigationsModelArrayList().size()));

            relInvestigations.setVisibility(View.VISIBLE);
            for (InvestigationsModel investitigationModel : model.getInvestigationsModelArrayList()) {
                db.insertInvestigations(investitigationModel.getMcategoryName(), investitigationModel.getMcategoryid(),
                        "", "", investitigationModel.getMdate(), "", "");
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            lvInvestigations.setLayoutManager(mLayoutManager);
            // The adapter is given the model's own list here. onResume swaps it for a new adapter
            // over the rows read back from the store.
            investigationsAdapter = new InvestigationsAdapter(mActivity, model.getInvestigationsModelArrayList());
            lvInvestigations.setAdapter(investigationsAdapter);
            investigationsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.v("exception1", e.toString());
        }
    }

    /**
     * The year, month and day captured here are the picker's starting date, the day this screen
     * was created. They are not updated by later picks. Both the date row and the date text open
     * managed dialog 999, which onCreateDialog builds.
     */
    public void initinvestigation() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        etxtDate = (RelativeLayout) findViewById(R.id.etxtDate);
        etxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.hideKeyBoard(mActivity);
                showDialog(999);

            }
        });
        icon = (ImageView) findViewById(R.id.icon);

        // With the Arabic language setting the icon is scaled by -1 on both axes, which turns it
        // by 180 degrees, so arrow-like images point the other way in right-to-left layouts.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {


            icon.setScaleX(-1);

            icon.setScaleY(-1);

        } else {
            icon.setScaleX(1);

            icon.setScaleY(1);
        }


        edtDate = (TextView) findViewById(R.id.edtDate);
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        folloupnot = (RelativeLayout) findViewById(R.id.folloup_notes);
        edtfollowup = (EditText) findViewById(R.id.edtfolloupnote);
        // Rtxtdate is bound to the same view as etxtDate, so the switch hides and shows the very
        // row that opens the date picker.
        Rtxtdate = (RelativeLayout) findViewById(R.id.etxtDate);
        onOffSwitch = (Switch) findViewById(R.id.on_off_switch);
        // The switch controls more than visibility. It clears followupDate, which the save
        // handler fills from the picked date while the switch is on, or sets the "01-01-1901"
        // marker.
        onOffSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.e("Switch State=", "" + isChecked);
                        if (isChecked) {
                            Rtxtdate.setVisibility(View.VISIBLE);
                            folloupnot.setVisibility(View.VISIBLE);
                            followupDate = "";
                        } else {
                            Rtxtdate.setVisibility(View.GONE);
                            folloupnot.setVisibility(View.GONE);
                            followupDate = "01-01-1901";
                        }
                    }
                });
    }

    /**
     * Fetches the signed-up user's family members. Only a list with more than one entry fills
     * childList and childID; a list of one or zero hides the family row and uses the signed-up
     * user's own id. setAdaper1 runs in both branches, so in the second it binds an empty list.
     * The callbacks replace the static lists each time a response arrives.
     */
    private void geParentListAPI() {
        InternetManager manager = new InternetManager("https://api.clinic-portal.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // With exactly one member the loop is skipped, so that member's own record id
                    // is not used. The signed-up user id from preferences is used instead.
                    if (jsonArray.length() > 1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            childList.add(jsonObject.optString("FirstName") + " " + jsonObject.optString("LastName"));
                            childID.add(jsonObject.optString("PatientRecordId"));
                        }


                    } else {

                        relParent.setVisibility(View.GONE);
                        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    }
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error or request failure the row is hidden and the signed-up
                    // user's own id becomes parentPatientId.
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                relParent.setVisibility(View.GONE);
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);

            }
        });

    }
    /**
     * Binds childList to the family spinner and selects row 0. Android then reports that selection
     * through onItemSelected, which sets parentPatientId and parentPatientName from the lists at
     * that index. childList must already be set, which geParentListAPI does before calling this
     * method.
     */
    private void setAdaper1() {

        ArrayAdapter<String> familyAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(familyAdapter);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // The position indexes both lists, so childList and childID must stay the same
                // length, as the loop in geParentListAPI keeps them.
                parentPatientId = childID.get(position);
                parentPatientName = childList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);

            }
        });
    }
    /**
     * Managed-dialog hook for showDialog(999), the only id handled; any other id returns null. The
     * activity keeps the built dialog and reuses it, so the picker opens on the last date shown in
     * it rather than being rebuilt from year, month and day each time.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog dp = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();
            Date post = c.getTime();
            return dp;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {

            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Puts the picked date into edtDate as dd/MM/yyyy. setTimeInMillis(0) first clears the time of
     * day, so only the date is carried. The month from DatePicker is zero-based, so picking the
     * 5th of March passes month 2 and shows 05/03 followed by the year. The save handler parses
     * this exact pattern, so the two patterns must match.
     */
    private void showDate(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("dd/MM/yyyy");
        String df_medium_us_str = df_medium_us.format(chosenDate);
        edtDate.setText(df_medium_us_str);
    }

    /**
     * Opens the local store and calls clearTable before anything else reads or writes it, then
     * binds every view. Each microphone icon is wired to a fixed speech request code, and
     * onActivityResult maps that code back to its field. setValues is called from here, so it runs
     * before the intent model is applied.
     */
    public void inti() {
        db = new MedienProviderDB(mActivity);
        db.open();
        db.clearTable();
        relParent = (RelativeLayout) findViewById(R.id.fammem);
        spnParent = (Spinner) findViewById(R.id.parentChild);
        Recommendations = (EditText) findViewById(R.id.Recommendations);
        Description = (EditText) findViewById(R.id.Description);
        Formulationplaning = (EditText) findViewById(R.id.Formulationplaning);
        goalsandobjective = (EditText) findViewById(R.id.goalsandobjective);
        lvInvestigations = (RecyclerView) findViewById(R.id.list_inverstigatios);
        lvProcedurecode = (RecyclerView) findViewById(R.id.list_procedurecode);
        lvEprescription = (ListView) findViewById(R.id.list_ePrecsription);
        lvEHR = (ListView) findViewById(R.id.lvEHR);

        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        txtPName = (TextView) findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView) findViewById(R.id.txtRecordIDValue);
        txtDName = (TextView) findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView) findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView) findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView) findViewById(R.id.txtProviderAddressValue);

        imgPic = (ImageView) findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar) findViewById(R.id.progressBarImage);
        btnInverstAddnew = (Button) findViewById(R.id.btninverstigation);
        btnprocedurecode = (Button) findViewById(R.id.btnprocedurecode);
        btnPrescription = (Button) findViewById(R.id.btnePrecsription);
        relInvestigations = (RelativeLayout) findViewById(R.id.relayinverstigatio);
        relayprocedurecode = (RelativeLayout) findViewById(R.id.relayprocedurecode);
        relPrescription = (RelativeLayout) findViewById(R.id.relayePrecsription);
        relayhealth = (RelativeLayout) findViewById(R.id.relayhealth);
        imgImage = (ImageView) findViewById(R.id.imgImage);
        imgSignature = (ImageView) findViewById(R.id.imgSignature);
        relCanvce = (RelativeLayout) findViewById(R.id.relayCanvance);
        edtPurposevisit = (EditText) findViewById(R.id.edtPurpose);
        edtFinding = (EditText) findViewById(R.id.edtFinding);
        edtDiagnosis = (EditText) findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (EditText) findViewById(R.id.edtSignature);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setText(getResources().getString(R.string.updateBtn));
        btnhealth = (Button) findViewById(R.id.btnhealth);
        txtSignature = (TextView) findViewById(R.id.txtSignaturetext);
        txtUpload = (TextView) findViewById(R.id.txtUploadLabel);
        relUpload = (RelativeLayout) findViewById(R.id.relUpload);
        btnPrint = (Button) findViewById(R.id.btnPrint);
        gender_icon = (ImageView) findViewById(R.id.gender_icon);
        age = (TextView) findViewById(R.id.txtPatientAgevalue);
        gender = (TextView) findViewById(R.id.txtPatientGendervalue);
        mail = (TextView) findViewById(R.id.txtPatientAddressvalue);
        imgDiagnosi = (ImageView) findViewById(R.id.imgDiagnosi);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgFinding = (ImageView) findViewById(R.id.imgFinding);
        imgedtPurpose = (ImageView) findViewById(R.id.imgedtPurpose);
        imgedtFinding = (ImageView) findViewById(R.id.imgedtFinding);
        imgDescription = (ImageView) findViewById(R.id.imgDescription);
        imgDiagnosi = (ImageView) findViewById(R.id.imgDiagnosi);
        imgFormulation = (ImageView) findViewById(R.id.imgFormulation);
        imggoals = (ImageView) findViewById(R.id.imggoals);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 111 sends the dictated text to Description.
                promptSpeechInputCommon(111);
            }
        });
        imgedtPurpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 112 sends the dictated text to edtPurposevisit.
                promptSpeechInputCommon(112);
            }
        });
        imgedtFinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 113 sends the dictated text to edtFinding.
                promptSpeechInputCommon(113);
            }
        });
        imgFinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon uses REQ_CODE_SPEECH_INPUT (100), whose result onActivityResult
                // appends to Recommendations, not to a findings field.
                promptSpeechInput();
            }
        });
        imgDiagnosi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputCommon(REQ_CODE_SPEECH_INPUT1);
            }
        });
        imgFormulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 118 sends the dictated text to Formulationplaning, which postVisitAPI sends
                // as PresentingSymptomsandClinicalFindings.
                promptSpeechInputCommon(118);
            }
        });
        imggoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 119 sends the dictated text to goalsandobjective, which is sent as Goals.
                promptSpeechInputCommon(119);
            }
        });
        setValues();

        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                // Returning false lets the scroll view go on handling the touch, so the keyboard
                // is hidden without blocking scrolling.
                return false;

            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowOverLayAlert("Encounter can be signed only from the web portal");
            }
        });
    }

    /**
     * Shows msg in a one-button dialog titled with the app name. The dialog cannot be cancelled by
     * tapping outside or pressing back, so Ok is the only way to close it. The second button is
     * hidden, so its listener never fires.
     */
    public void ShowOverLayAlert(String msg) {
        final Dialog progDialog;
        progDialog = new Dialog(mActivity);
        progDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progDialog.setCancelable(false);
        progDialog.setContentView(R.layout.dialog_app_exit);
        TextView headingText = (TextView) progDialog.findViewById(R.id.headingText);
        TextView textView1 = (TextView) progDialog.findViewById(R.id.textView1);
        headingText.setText(getResources().getString(R.string.app_name));
        textView1.setText(msg);
        Button btn_yes = (Button) progDialog.findViewById(R.id.btn_yes);
        btn_yes.setText("Ok");
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progDialog.dismiss();
            }
        });
        Button btn_no = (Button) progDialog.findViewById(R.id.btn_no);
        btn_no.setVisibility(View.GONE);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progDialog.dismiss();
            }
        });
        progDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        progDialog.getWindow().setGravity(Gravity.CENTER);
        progDialog.setCancelable(false);
        progDialog.show();
    }

    /**
     * Asks the sign endpoint about this encounter and shows the server's "response" text in the
     * overlay alert unless it equals "success". Parse errors and request failures are ignored and
     * show nothing.
     */
    public void signCheck() {
        String url = "https://api.clinic-portal.example/WapPages/Encountersign?VisitHisId=" + PatientVisitHistoryId;
        InternetManager manager = new InternetManager(url);
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("response");
                    if (!Message.equals("success")) {
                        ShowOverLayAlert(Message);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    // Showing google speech input dialog
    private void promptSpeechInput() {
        // Free-form recognition in the device's default locale; the matching result arrives in
        // onActivityResult under request code 100.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
            // Shown when no activity can handle the recognize intent, for example on a device
            // without a speech recognizer.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same intent as promptSpeechInput, but the caller passes the request code, and
     * onActivityResult uses that code to pick the field the text goes into.
     */
    private void promptSpeechInputCommon(int speech_code) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, speech_code);


        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches recognition under REQ_CODE_SPEECH_INPUT1, whose result onActivityResult appends to
     * edtDiagnosis.
     */
    private void promptSpeechInputDiagnosis() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT1);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the patient header from preferences and wires the action buttons. The doctor's name,
     * license and phone written here can be overwritten later by setValuesFromModel.
     */
    public void setValues() {

        txtPName.setText(PatientName);

        Log.e("Gdob", PrefernceManager.getprofile_pref_dob(mActivity));

        // getAge expects yyyy-MM-dd; a missing or unparsable birth date gives age 0, which is
        // shown as "(0)".
        int page = getAge(PrefernceManager.getaData(mActivity, "provider_patientDob"));

        String str_page = String.valueOf(page);
        Log.e("page", str_page);
        age.setText("(" + str_page + ")");
        gender.setText(PrefernceManager.getaData(mActivity, "provider_patientGender"));

        // The gender icon is set only for "male" or "female" in any letter case; any other value
        // leaves the layout's default image.
        if (PrefernceManager.getaData(mActivity, "provider_patientGender").equalsIgnoreCase("male")) {
            gender_icon.setImageResource(R.drawable.gender_icon_male);
        } else if (PrefernceManager.getaData(mActivity, "provider_patientGender").equalsIgnoreCase("female")) {
            gender_icon.setImageResource(R.drawable.gender_icon_female);
        }
        txtPID.setText("[ " + PrefernceManager.getaData(mActivity, "provider_patient_id") + " ]");
        Utils.setImageFromUrl(mActivity, PrefernceManager.getaData(mActivity, "provider_patientImage"), imgPic, progressBar);
        txtDName.setText(PrefernceManager.getaData(mActivity, "DoctorName"));
        txtDLicenceNo.setText(PrefernceManager.getprofile_pref_license(mActivity));
        txtDphone.setText(PrefernceManager.getaData(mActivity, "phonenumber"));


        btnInverstAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited. Anything AddInvestigations contributes is read back from
                // the local store when onResume runs getInvestigations on return.
                Intent intent = new Intent(mActivity, AddInvestigations.class);
                startActivity(intent);
                Utils.hideKeyBoard(mActivity);
            }
        });


        btnprocedurecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddProcedurecode.class);
                startActivity(intent);
                Utils.hideKeyBoard(mActivity);
            }
        });

        btnPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The picked image comes back in onActivityResult under RESULT_LOAD_IMAGE and is
                // decoded there from its file path.
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });


        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an output file the camera returns only a small bitmap in the "data"
                // extra, and onActivityResult shows that bitmap.
                startActivityForResult(in, CAMERA_REQUESTCODE);
            }
        });
        relCanvce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        txtSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadFlag.equals("0")) {
                    uploadFlag = "1";
                    relUpload.setVisibility(View.VISIBLE);
                } else {
                    uploadFlag = "0";
                    relUpload.setVisibility(View.GONE);
                }
            }
        });
        // The button is hidden first so a second tap cannot send a second update while one is in
        // flight. postVisitAPI shows it again on any failure and finishes the screen on success.
        // The lists are reloaded from the local store just before posting, so the request carries
        // the store's current rows.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSave.setVisibility(View.GONE);
                // While the follow-up switch is on, a non-empty picked date is converted from
                // dd/MM/yyyy to yyyy-MM-dd'T'HH:mm:ss. In every other case the marker "01-01-1901"
                // stands for "no follow-up" and is also written into the follow-up note field.
                if (!edtDate.getText().toString().trim().equals("") && onOffSwitch.isChecked())
                    followupDate = Utils.dateFormatConversion(edtDate.getText().toString(),
                            "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
                else {
                    followupDate = "01-01-1901";
                    edtfollowup.setText("01-01-1901");
                }

                // These two calls must run before postVisitAPI, which reads
                // investigationsModelArrayList and procedureModelArrayList without checking for
                // null.
                getInvestigations();
                getProcedurecode();

                postVisitAPI();
            }
        });
    }

    /**
     * Rebuilds investigationsModelArrayList from the local store each time, so it never holds
     * stale or repeated entries from an earlier read. It hides the section when the store is empty
     * and otherwise binds a new adapter. The list it leaves behind is what postVisitAPI posts.
     */
    public void getInvestigations() {

        investigationsModelArrayList = new ArrayList<>();
        List<InvestigationsModel> investigationsList = db.getInvestigations();
        if (investigationsList.isEmpty()) {
            relInvestigations.setVisibility(View.GONE);
        } else {
            relInvestigations.setVisibility(View.VISIBLE);
            for (InvestigationsModel investitigationModel : investigationsList) {
                investigationsModelArrayList.add(investitigationModel);
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            lvInvestigations.setLayoutManager(mLayoutManager);
            investigationsAdapter = new InvestigationsAdapter(mActivity, investigationsModelArrayList);
            lvInvestigations.setAdapter(investigationsAdapter);
            investigationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as getInvestigations for procedure codes. procedureModelArrayList is replaced
     * by the store's rows, and those rows carry the category id that the model-derived entries
     * lack.
     */
    public void getProcedurecode() {
        procedureModelArrayList = new ArrayList<>();
        List<InvestigationsModel> procedurecodelist = db.getProcedurecode();
        if (procedurecodelist.isEmpty()) {

            relayprocedurecode.setVisibility(View.GONE);
        } else {
            relayprocedurecode.setVisibility(View.VISIBLE);

            for (InvestigationsModel procedurecode : procedurecodelist) {
                Log.e("invest id", procedurecode.getMcategoryid());
                Log.e("invest name", procedurecode.getMcategoryName());

                procedureModelArrayList.add(procedurecode);
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            lvProcedurecode.setLayoutManager(mLayoutManager);
            procedure_adapter = new InvestigationsAdapter(mActivity, procedureModelArrayList);
            lvProcedurecode.setAdapter(procedure_adapter);
            procedure_adapter.notifyDataSetChanged();

            lvProcedurecode.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the enclosing scroll view from taking over touches that start on the
                    // procedure list, so the list can scroll inside the page; returning false
                    // leaves the event to the list.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    /**
     * Loads prescriptions from the local store into a ListView. A row whose type is "false" opens
     * PrescriptionDetailView; any other type opens EditCaseFileActivity with type "0". Both
     * receive the row's model under "model".
     */
    public void getPrescription() {
        prescriptionModelArrayList = new ArrayList<>();
        List<PrescriptionModel> prescriptionList = db.getPrescription();
        if (prescriptionList.isEmpty()) {

            relPrescription.setVisibility(View.GONE);
        } else {
            relPrescription.setVisibility(View.VISIBLE);
            for (PrescriptionModel prescriptionModel : prescriptionList) {
                prescriptionModelArrayList.add(prescriptionModel);
            }

            prescriptionAdapter = new PrescriptionAdapter(mActivity, prescriptionModelArrayList);
            lvEprescription.setAdapter(prescriptionAdapter);
            lvEprescription.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (prescriptionModelArrayList.get(position).getType().equals("false")) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", prescriptionModelArrayList.get(position));
                        Intent intent = new Intent(mActivity, PrescriptionDetailView.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", prescriptionModelArrayList.get(position));
                        Intent intent = new Intent(mActivity, EditCaseFileActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Sets up the custom header: only the back arrow is visible, and it runs onBackPressed, which
     * clears the local store. The two add icons get images and empty click handlers but stay
     * hidden.
     */
    public void setActionBar() {

        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtHeader = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txtHeader.setText(getResources().getString(R.string.AddEncounterBtn));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        // The back arrow is mirrored on both axes for Arabic, the same way as the date icon.
        if (PrefernceManager.getLanguage(this).equals("ar")) {

            imgLeft.setScaleX(-1);

            imgLeft.setScaleY(-1);

        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Runs after onCreate and each time the screen returns, for example from the add-investigation
     * or add-procedure screens. It rereads both lists from the local store so the shown lists
     * match what was stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInvestigations();
        getProcedurecode();
        Utils.hideKeyBoard(mActivity);
        relCanvce.setVisibility(View.GONE);
    }


    /**
     * BitmapFactory returns null when the decoded bytes are not a readable image.
     */
    public static Bitmap decodeToBase64(String input) {
        // Base64.DEFAULT accepts standard base64 with line breaks; input that is not valid base64
        // makes Base64.decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onBackPressed() {
        // The local store is cleared on the way out, so nothing added on this screen survives
        // unless it was saved.
        super.onBackPressed();
        db.clearTable();
        Utils.hideKeyBoard(mActivity);
        finish();
    }

    /**
     * Dispatches by request code. Camera and gallery results set strbitmap and show it in
     * imgImage. Each speech code appends its first result to one field after a single space: a
     * field holding "fever" plus the result "cough" becomes "fever cough", and an empty field
     * becomes " cough". A cancelled or empty speech result leaves the field unchanged, but the
     * camera and gallery branches read data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // for Camera capture image
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            strbitmap = (Bitmap) bundle.get("data");
            imgImage.setImageBitmap(strbitmap);
        }
        // for Gallery load image

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            Uri contentURI = data.getData();
            // The content URI is turned into a file path through the MediaStore DATA column,
            // because decodeFile reads from a path and not from a stream.
            String selectedImagePath = getRealPathFromURI(contentURI);
            decodeFile(selectedImagePath);
        }
        else if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = Recommendations.getText().toString() + " "
                        + result.get(0);
                Recommendations.setText(text);
            }
        }

        else if (requestCode == REQ_CODE_SPEECH_INPUT1) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = edtDiagnosis.getText().toString() + " "
                        + result.get(0);
                edtDiagnosis.setText(text);
            }
        }


        else if (requestCode == 111) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = Description.getText().toString() + " "
                        + result.get(0);
                Description.setText(text);
            }
        }
        else if (requestCode == 112) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = edtPurposevisit.getText().toString() + " "
                        + result.get(0);
                edtPurposevisit.setText(text);
            }
        } else if (requestCode == 113) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = edtFinding.getText().toString() + " "
                        + result.get(0);
                edtFinding.setText(text);
            }
        }
        else if (requestCode == 118) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = Formulationplaning.getText().toString() + " "
                        + result.get(0);
                Formulationplaning.setText(text);
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = goalsandobjective.getText().toString() + " "
                        + result.get(0);
                goalsandobjective.setText(text);
            }
        }

    }

    /**
     * Queries the URI for the DATA column and returns the value in the first row. loadInBackground
     * runs the query on the calling thread here. If the provider does not offer that column,
     * getColumnIndexOrThrow throws.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Two-pass decode. The first pass reads only the dimensions; the second decodes at a
     * power-of-two sample size chosen so that both sides fall below 1024. For a 3000x2000 image
     * the loop goes to 1500x1000 with scale 2, then 750x500 with scale 4, and stops, so the bitmap
     * is decoded at 750x500. The result is then rotated by ExifUtil according to the file's
     * orientation data.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves both sides until each is under 1024. A file whose bounds cannot be read leaves
        // the sizes at -1, so the loop stops at once with scale 1.
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        strbitmap = BitmapFactory.decodeFile(filePath, o2);
        strbitmap = ExifUtil.rotateBitmap(filePath, strbitmap);
        imgImage.setImageBitmap(strbitmap);
    }

    /**
     * Builds and posts the update as parallel key and value arrays, one form field per index.
     * currentDate must be set first because getInvestigationsObject copies it into every
     * investigation. The medication array is always empty here, so TestResults is sent as "[]" and
     * Medication as the literal "[]". On a "Success" message the store is cleared and the screen
     * closes. Any other message is shown in a toast and the save button returns. A parse error
     * also brings the button back and clears the store, and a network failure only brings the
     * button back.
     */
    public void postVisitAPI() {
        // Today's date in dd/MM/yyyy is reformatted to the ISO form ending in a literal 'Z', and
        // that string is used as CreatedDate both for the visit and for each investigation.
        currentDate = Utils.dateFormatConversion(Utils.getCurrentDateFromDay(),
                "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // For Investigations Array
        JSONArray jsonArrayInvestigations = new JSONArray();
        JSONArray jsonArrayProcedureCode = new JSONArray();
        JSONObject jsonArrCaseFilesFAmily_History = new JSONObject();
        JSONObject jsonArrCaseFilesCheif_Complaint = new JSONObject();
        JSONArray jsonArrayMedication = new JSONArray();
        JSONObject jsonArrCaseFilesAllergy = new JSONObject();
        for (int a = 0; a < investigationsModelArrayList.size(); a++) {
            JSONObject object = getInvestigationsObject(a);
            jsonArrayInvestigations.put(object);
        }

        // Each entry carries TreatmentCategoryId and Category, taken from the rows
        // getProcedurecode last read from the store.
        for (int a = 0; a < procedureModelArrayList.size(); a++) {
            JSONObject object = getProcedureCodesObject(a);
            jsonArrayProcedureCode.put(object);
            System.out.println(jsonArrayProcedureCode.toString());
        }

        try {

            // Pairing is by position, and both arrays hold 22 entries. Any key added or removed
            // needs its value at the same index. For example, index 10 sends the follow-up note
            // under PresentingSymptomsandClinicalFinding, and index 20 sends Formulationplaning
            // under PresentingSymptomsandClinicalFindings.
            String key[] = {"HospitalId", "CreateType", "PatientVisitHistoryId", "PatientRecordId", "CreatedBy",
                    "CreatedTypeId", "VisitPurpose", "PatientFindings", "Diagnosis", "CreatedDate", "PresentingSymptomsandClinicalFinding",
                    "PatientVisitInvestigations", "PatientVisitTreatment", "Medication", "TestResults", "FollowupDate",
                    "OpenTokInstantId", "AppointmentId", "Recommendations", "Description", "PresentingSymptomsandClinicalFindings",
                    "Goals"};
            String value[] = {"0", "1", PatientVisitHistoryId, parentPatientId, PrefernceManager.getSignUpDoctorId(mActivity),
                    "1", edtPurposevisit.getText().toString(), edtFinding.getText().toString(), edtDiagnosis.getText().toString(), currentDate,
                    edtfollowup.getText().toString(), jsonArrayInvestigations.toString(), jsonArrayProcedureCode.toString(), "[]",
                    jsonArrayMedication.toString(), followupDate, Opentokid, AppointmentID, Recommendations.getText().toString(),
                    Description.getText().toString(), Formulationplaning.getText().toString(),goalsandobjective.getText().toString()};
            InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Patient/UpdateVisitHistory");
            internetManager.getResponsePOST(mActivity,
                    key, value, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String response) {

                            System.out.println("26072016 postSmashDetails Response:" + response);
                            Log.e("response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String Message = jsonObject.getString("Message");
                                // The comparison is exact and case-sensitive, so only the message
                                // "Success" counts as saved; any other text is shown to the user
                                // as the error.
                                if (Message.equals("Success")) {
                                    db.clearTable();
                                    finish();
                                } else {
                                    btnSave.setVisibility(View.VISIBLE);
                                    Toast.makeText(mActivity, Message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                btnSave.setVisibility(View.VISIBLE);
                                db.clearTable();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void responseFailure(String failureResponse) {
                            btnSave.setVisibility(View.VISIBLE);

                        }
                    });
        } catch (Exception e) {

            Log.e("error response", e.toString());
        }


    }

    /**
     * Serializes the image as a PNG and then as base64 with line breaks. The quality value 100 has
     * no effect for PNG, which is lossless.
     */
    public String encodeToBase64(Bitmap image) {
        System.out.println("000 Bitmap in api:" + bitmap.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Maps the investigation at index to the server's shape, leaving both id fields empty and
     * stamping currentDate. A JSONException is swallowed, so a failure returns the object with
     * only the fields put before it.
     */
    public JSONObject getInvestigationsObject(int index) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("PatientVisitInvestigationsId", "");
            obj.put("InvestigationCategoryId", investigationsModelArrayList.get(index).getMcategoryid());
            obj.put("Investigations", investigationsModelArrayList.get(index).getMinvestigations());
            obj.put("Remarks", investigationsModelArrayList.get(index).getMremark());
            obj.put("PatientVisitHistoryId", "");
            obj.put("CreatedDate", currentDate);
        } catch (Exception ex) {
        }

        return obj;
    }

    /**
     * Maps the procedure at index to the id and category pair the server expects. Errors are
     * logged and the object is returned with whatever fields were set.
     */
    public JSONObject getProcedureCodesObject(int index) {
        JSONObject obj = new JSONObject();

        try {
            Log.e("getMcategoryid", procedureModelArrayList.get(index).getMcategoryid());
            Log.e("getMcategoryName", procedureModelArrayList.get(index).getMcategoryName());

            obj.put("TreatmentCategoryId", procedureModelArrayList.get(index).getMcategoryid());
            obj.put("Category", procedureModelArrayList.get(index).getMcategoryName());

        } catch (Exception ex) {
            Log.e("array error", ex.toString());
        }

        return obj;
    }


    /**
     * Parses a yyyy-MM-dd birth date and returns the age in whole years, or 0 when parsing fails.
     * On the birthday itself the age is not reduced: someone born on the 10th of March and checked
     * on the 10th of March 34 years later is 34.
     */
    private int getAge(String DOB) {
        int age = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date Date = null;
        try {
            Date = format.parse(DOB);
            Log.e("date", String.valueOf(Date));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("error in the shell", e.toString());
        }
        if (Date != null) {
            Calendar now = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();
            dob.setTime(Date);
            int year = dob.get(Calendar.YEAR);
            int month = dob.get(Calendar.MONTH);
            int day = dob.get(Calendar.DAY_OF_MONTH);
            Log.e("year", String.valueOf(year));
            Log.e("month", String.valueOf(month));
            Log.e("day", String.valueOf(day));
            dob.set(year, month, day);
            // Takes the year difference and subtracts one if today's month and day are before the
            // birth month and day. Someone born in June and viewed in March of a year 24 years
            // later gets 24 - 1 = 23.
            age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            // not yet had this year's birthday
            if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)))
                age--;
            Log.e("age", String.valueOf(age));
        }
        return age;

    }

}
