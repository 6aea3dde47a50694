/*
 * Collects a new patient visit on one screen and posts it to the server as a visit-history record.
 * onCreate reads the "type" extra to decide whether an appointment id or an OpenTok id goes with
 * the visit. It then binds the views and clears the local MedienProviderDB table, wires the
 * follow-up date controls, and requests the family-member list that decides which patient record
 * id the visit is filed under. Investigations and procedure codes are read from that local table;
 * AddInvestigations and AddProcedurecode are started from here, and onResume reloads both lists
 * whenever the screen returns. Microphone icons start speech recognition with per-field request
 * codes that onActivityResult maps back to text fields, and the camera and gallery icons put an
 * image into imgImage. Save turns the follow-up switch and date into followupDate, reloads both
 * lists and posts every field as parallel key and value arrays; a "Success" message clears the
 * table and closes the screen.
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
import android.view.ViewGroup;
import android.view.Window;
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

public class NewVisitHistory extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private Activity mActivity2;

    private TextView age, gender, mail;
    private ImageView gender_icon;
    private Calendar calendar;
    private String currentDate;
    private int year;
    private int month;
    private int day;
    private Bitmap bitmap;
    private Bitmap strbitmap;
    /**
     * Toggled between "0" and "1" by the txtUpload click handler; "1" means relUpload is shown,
     * "0" means it is hidden.
     */
    private String uploadFlag = "0";
    private Switch onOffSwitch;
    /**
     * Request code 100 sends recognised speech to the Recommendations field and 110 to
     * edtDiagnosis. The literal codes 111, 112, 113, 118 and 119 used elsewhere must stay distinct
     * from these, from CAMERA_REQUESTCODE (1000) and from RESULT_LOAD_IMAGE (1001), because
     * onActivityResult dispatches on the code alone.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT1 = 110;
    /**
     * Rebuilt from the local table by each getInvestigations call; postVisitAPI iterates it, so it
     * must be built before a post, which the save handler does.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    /**
     * Filled by getProcedurecode from the same local table and posted as the PatientVisitTreatment
     * array.
     */
    private ArrayList<InvestigationsModel> procedureModelArrayList;
    private InvestigationsAdapter procedure_adapter;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private PrescriptionAdapter prescriptionAdapter;
    private InvestigationsAdapter investigationsAdapter;
    /**
     * Opened in inti, and cleared at start-up, on back navigation and after a successful save, so
     * rows belong only to the visit currently being entered.
     */
    private MedienProviderDB db;
    private Button btnSave, btnhealth;
    private RelativeLayout Rtxtdate;
    RelativeLayout relParent, folloupnot, etxtDate;
    public Spinner spnParent;
    private TextView edtDate;
    private TextView txtPName;
    private TextView txtPID;
    private TextView txtDName;
    private TextView txtDLicenceNo;
    private TextView txtDphone;
    private TextView txtDAddress;
    private TextView txtSignature;
    private TextView mTitleTextView1;
    private TextView txtUpload;
    private ImageView imgPic;
    private ProgressBar progressBar;
    private RelativeLayout relayhealth, relUpload, relayprocedurecode;
    private RelativeLayout relSignature;
    private ImageView imgImage, imgSignature;
    private EditText edtPurposevisit;
    private EditText edtFinding,
            edtDiagnosis;
    EditText Description,
            Recommendations,
            Formulationplaning,
            goalsandobjective;
    private EditText edtSignatureDesicription;
    private EditText edtfollowup;
    private static final int RESULT_LOAD_IMAGE = 1001;
    private RelativeLayout relCanvce;
    private Button btnInverstAddnew, btnprocedurecode;
    private Button btnPrescription;
    RecyclerView lvInvestigations, lvProcedurecode;
    private ListView lvEprescription, lvEHR;
    private RelativeLayout relInvestigations;
    private RelativeLayout relPrescription;
    private ImageView imgCamera;
    private ImageView imgGallery;
    private ImageView imgFinding, imgedtPurpose, imgedtFinding, imgDescription, imgFormulation, imggoals;
    private ImageView imgDiagnosi;
    private ScrollView scrollView;
    String type;
    private ImageView icon;
    private static final int CAMERA_REQUESTCODE = 1000;
    Button btnPrint;

    /**
     * Parallel lists: index i in childList is the display name and index i in childID is the
     * record id of the same family member. Both are replaced on every family-list response.
     */
    public static ArrayList<String> childList,childID;
    /**
     * parentPatientId holds the literal text "null" until the family-list response or the spinner
     * sets it. followupDate starts as the fixed no-follow-up value that the switch and the save
     * handler also use.
     */
    String parentPatientId = "null", PatientName,followupDate = "01-01-1901";
    String parentPatientName = "";
    /**
     * Set in onCreate according to "type" and posted under AppointmentId; Opentokid is posted
     * under OpenTokInstantId.
     */
    String AppointmentID = "";
     String Opentokid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_visit_history);
        Intent mIntent = getIntent();
        mActivity = this;

        // The "type" extra must be present, because equals is called on it. For "1", the
        // "opentokid" extra is taken as the appointment id and Opentokid is "0". The preference
        // value from getprofile_pref_patient_recno is also stored as the signed-up user id, which
        // geParentListAPI and the fallback paths read later.
        type = mIntent.getStringExtra("type");
        if(type.equals("1")){
            AppointmentID = getIntent().getStringExtra("opentokid");
            Opentokid = "0";
            PatientName = getIntent().getStringExtra("patientname");
            PrefernceManager.saveSignUpUserId(mActivity, PrefernceManager.getprofile_pref_patient_recno(mActivity));
        }else if(type.equals("2")) {
            Opentokid = getIntent().getStringExtra("opentokid");
            AppointmentID = "0";
            PatientName = PrefernceManager.getaData(mActivity, "provider_patient_name") + " " + PrefernceManager.getaData(mActivity, "provider_patient_last_name");
        }else{
            PatientName = PrefernceManager.getaData(mActivity, "provider_patient_name") + " " + PrefernceManager.getaData(mActivity, "provider_patient_last_name");
            AppointmentID = "";
            Opentokid = "";
        }
        // inti must come first: it creates db and binds relParent and spnParent, which the
        // family-list callbacks use, and its setValues call shows PatientName, which is set above.
        inti();
        initinvestigation();
        // The request runs asynchronously, so a visit saved before the response arrives is posted
        // with parentPatientId still holding "null".
        geParentListAPI();
        setActionBar();
    }
    
    /**
     * Captures today's date into year, month and day; onCreateDialog uses these to set the date
     * picker's starting position.
     */
    public void initinvestigation() {

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // etxtDate and edtDate both open dialog 999, so tapping the row or the text gives the same
        // picker.
        etxtDate = findViewById(R.id.etxtDate);
        etxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        icon = findViewById(R.id.icon);
        // For Arabic the icon is flipped on both axes; the two -1 scales together turn it 180
        // degrees, so an arrow points the other way.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            icon.setScaleX(-1);
            icon.setScaleY(-1);
        }else{
            icon.setScaleX(1);
            icon.setScaleY(1);
        }
        edtDate = findViewById(R.id.edtDate);
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        folloupnot = (RelativeLayout) findViewById(R.id.folloup_notes);
        edtfollowup = (EditText) findViewById(R.id.edtfolloupnote);

        // Rtxtdate is bound to the same view id as etxtDate, so the switch shows and hides the
        // same row whose click opens the picker.
        Rtxtdate = (RelativeLayout) findViewById(R.id.etxtDate);
        onOffSwitch = (Switch) findViewById(R.id.on_off_switch);

        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("Switch State=", "" + isChecked);
                if (isChecked) {
                    Rtxtdate.setVisibility(View.VISIBLE);
                    folloupnot.setVisibility(View.VISIBLE);
                    // The save handler fills followupDate from the picked date while the switch
                    // is on.
                    followupDate = "";
                } else {
                    Rtxtdate.setVisibility(View.GONE);
                    folloupnot.setVisibility(View.GONE);
                    // Turning the switch off restores the fixed no-follow-up value. The picked
                    // date stays in edtDate, but the save handler ignores it while the switch is
                    // off.
                    followupDate = "01-01-1901";
                }
            }
        });
    }
    /**
     * Asks for the family members of the signed-up user id. The response is expected to be a JSON
     * array with FirstName, LastName and PatientRecordId on each element.
     */
    private void geParentListAPI() {

        String url = "https://api.clinic.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity);
        InternetManager mInternetManager = new InternetManager(url);
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // New lists are created before parsing, so a second response never appends to the
                // first.
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + result);
                try {
                    JSONArray mArray = new JSONArray(result);


                    // The spinner is filled only when more than one member comes back. With zero
                    // or one entry the selector is hidden and the visit is filed under the
                    // signed-up user id.
                    if(mArray.length()>1){

                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mJsonObject = mArray.getJSONObject(i);

                            // optString returns an empty string for a missing key, so a member
                            // with no last name is shown with a trailing space.
                            childList.add(mJsonObject.optString("FirstName") + " " + mJsonObject.optString("LastName"));
                            childID.add(mJsonObject.optString("PatientRecordId"));
                        }
                    }else{
                        relParent.setVisibility(View.GONE);
                        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    }
                    // Also runs on the hidden branch, which gives the hidden spinner an adapter
                    // over the two empty lists.
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an unparsable response or a request failure the selector is hidden and
                    // the visit is filed under the signed-up user id.
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                }

            }

            @Override
            public void responseFailure(String result) {
                relParent.setVisibility(View.GONE);
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            }
        });
    }
    /**
     * Binds childList to the spinner and keeps parentPatientId and parentPatientName in step with
     * the chosen row. The spinner reports its initial selection through onItemSelected, so the
     * first member becomes the default patient without any user action.
     */
    private void setAdaper1() {

        final ArrayAdapter familyAdapter = new ArrayAdapter(mActivity, R.layout.spinner_item, childList);
        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(familyAdapter);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The same position indexes both parallel lists; they were filled together, so
                // their sizes always match.
                parentPatientId = childID.get(position);
                parentPatientName = childList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With nothing selected the visit falls back to the signed-up user id, as in the
                // failure paths.
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 is created here. Activity-managed dialogs are built once and reused, so the
        // picker keeps its last position when reopened.
        if (id == 999) {
            // month is the zero-based Calendar month, which DatePickerDialog also expects.
            final DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, year, month, day);
            Date mDate = Calendar.getInstance().getTime();
            return dpd;
        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // The listener receives year, zero-based month and day, in that order.
            showDate(arg1, arg2, arg3);
        }
    };

    @SuppressWarnings("deprecation")
    private void showDate(int year, int month, int day) {
        String _date;
        Calendar mCalendar = Calendar.getInstance();
        // Resetting to epoch time first clears the hour, minute and second fields, so only the
        // picked date affects the formatted result.
        mCalendar.setTimeInMillis(0);
        mCalendar.set(year, month, day);
        Date chosenDate = mCalendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("dd/MM/yyyy");
        _date = df_medium_us.format(chosenDate);

        edtDate.setText(_date);
    }
    public void inti() {
        // Clearing the table here, before onResume reads it, means a new visit never shows rows
        // left behind by an earlier screen.
        db = new MedienProviderDB(mActivity);
        db.open();
        db.clearTable();

        relParent = (RelativeLayout) findViewById(R.id.fammem);
        spnParent = (Spinner) findViewById(R.id.parentChild);

        Recommendations = (EditText)findViewById(R.id.Recommendations);
        Description = (EditText)findViewById(R.id.Description);
        Formulationplaning = (EditText)findViewById(R.id.Formulationplaning);
        goalsandobjective = (EditText)findViewById(R.id.goalsandobjective);

        btnPrint = (Button)findViewById(R.id.btnPrint);
        lvInvestigations = (RecyclerView) findViewById(R.id.list_inverstigatios);
        lvProcedurecode = (RecyclerView) findViewById(R.id.list_procedurecode);
        lvEprescription = (ListView)findViewById(R.id.list_ePrecsription);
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
        btnhealth = (Button) findViewById(R.id.btnhealth);
        txtSignature = (TextView) findViewById(R.id.txtSignaturetext);
        txtUpload = (TextView) findViewById(R.id.txtUploadLabel);
        relUpload = (RelativeLayout) findViewById(R.id.relUpload);
        gender_icon = (ImageView) findViewById(R.id.gender_icon);
        age = (TextView) findViewById(R.id.txtPatientAgevalue);
        gender = (TextView) findViewById(R.id.txtPatientGendervalue);
        mail = (TextView) findViewById(R.id.txtPatientAddressvalue);


        imgFinding = (ImageView) findViewById(R.id.imgFinding);
        imgedtPurpose = (ImageView) findViewById(R.id.imgedtPurpose);
        imgedtFinding = (ImageView) findViewById(R.id.imgedtFinding);
        imgDescription = (ImageView) findViewById(R.id.imgDescription);
        imgFormulation = (ImageView) findViewById(R.id.imgFormulation);
        imggoals = (ImageView)findViewById(R.id.imggoals);
        imgDiagnosi = (ImageView) findViewById(R.id.imgDiagnosi);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Each microphone icon passes its own request code, and onActivityResult appends the
        // result to a matching field: 111 to Description, 112 to purpose of visit, 113 to
        // findings, 110 to diagnosis, 118 to Formulationplaning and 119 to goalsandobjective.
        imgDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputCommon(111);
            }
        });

        imgedtPurpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputCommon(112);
            }
        });

        imgedtFinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputCommon(113);
            }
        });

        // This icon goes through promptSpeechInput with code 100, so its recognised text lands in
        // Recommendations, not in edtFinding.
        imgFinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                promptSpeechInputCommon(118);
            }
        });
        imggoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputCommon(119);
            }
        });

        // setValues reads PatientName and installs the save handler, so it runs after PatientName
        // is set in onCreate and after every view it touches is bound above.
        setValues();
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
            }
        });

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // The print button only shows an information dialog; nothing is printed or signed from
        // this screen.
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowOverLayAlert();
            }
        });
    }


    public void ShowOverLayAlert() {
        // Reuses the exit-dialog layout as a one-button notice: the "no" button is hidden, and
        // because the dialog is not cancelable, the "yes" button is the only way to close it.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_exit);

        TextView headingtext = (TextView) dialog.findViewById(R.id.headingText);
        TextView Text = (TextView) dialog.findViewById(R.id.textView1);


        headingtext.setText(getResources().getString(R.string.app_name));
        Text.setText("Encounter can be signed only from the web portal");

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_yes);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnno = dialog.findViewById(R.id.btn_no);
        btnno.setVisibility(View.GONE);
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show, and wrap-content
        // sizing keeps the dialog at its content size, centred.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Showing speech input dialog Only for recommendation
     */
    private void promptSpeechInput() {
        // Free-form language model and the device's default locale; the prompt string is shown by
        // the recogniser.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // startActivityForResult throws ActivityNotFoundException when no app handles the
            // recognise-speech action, and that case becomes a toast instead of a crash.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Showing speech input dialog Only for diagnosis
     */
    private void promptSpeechInputDiagnosis() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Code 110 is routed by onActivityResult to edtDiagnosis.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT1);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onActivityResult maps requestCode back to the field that receives the recognised text.
     */
    private void promptSpeechInputCommon(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Any code passed here must have a branch in onActivityResult, or the recognised text
            // is dropped.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    public void setValues() {
        // Patient header values come from preferences under provider_* keys that other screens
        // store.
        txtPName.setText(PatientName);
        // Any exception inside this block skips the remaining patient fields silently; the doctor
        // fields below are outside it and are still set.
        try {
            Log.e("Gdob", PrefernceManager.getprofile_pref_dob(mActivity));
            String dob = PrefernceManager.getaData(mActivity, "provider_patientDob");
            // getAge returns 0 for a birth date it cannot parse, so the header then shows "(0)".
            String d = String.valueOf(getAge(dob));
            Log.e("page",d);
            age.setText("(" + d + ")");

            gender.setText(PrefernceManager.getaData(mActivity, "provider_patientGender"));
            // Only "male" and "female", in any letter case, change the icon; any other value keeps
            // the layout's default image.
            if(PrefernceManager.getaData(mActivity, "provider_patientGender").equalsIgnoreCase("male")){
                gender_icon.setImageResource(R.drawable.gender_icon_male);
            }else if(PrefernceManager.getaData(mActivity, "provider_patientGender").equalsIgnoreCase("female")){
                gender_icon.setImageResource(R.drawable.gender_icon_female);
            }
            txtPID.setText("[ " + PrefernceManager.getaData(mActivity, "provider_patient_id") + " ]");
            Utils.setImageFromUrl(mActivity, PrefernceManager.getaData(mActivity, "provider_patientImage"), imgPic, progressBar);

        } catch (Exception e) {

        }
        txtDName.setText(PrefernceManager.getaData(mActivity, "DoctorName"));
        txtDLicenceNo.setText(PrefernceManager.getprofile_pref_license(mActivity));
        txtDphone.setText(PrefernceManager.getaData(mActivity, "phonenumber"));

        // The add screen is started without a result code; its changes reach this screen through
        // the local table when onResume reloads the lists.
        btnInverstAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddInvestigations.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });

        btnprocedurecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddProcedurecode.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });

        btnPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output location, the camera returns only a small thumbnail bitmap in the
                // "data" extra, which the CAMERA_REQUESTCODE branch reads.
                Intent i = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, CAMERA_REQUESTCODE);

            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from external image storage; the returned content URI is turned into a
                // file path before decoding.
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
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
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled during the request so a double tap cannot post twice;
                // the response handlers re-enable it on every outcome except success, where the
                // screen closes.
                btnSave.setEnabled(false);

                // While the follow-up switch is on, a non-empty picked date is converted from
                // dd/MM/yyyy. In every other case the fixed no-follow-up value is used, and it is
                // also written into the follow-up notes field, whose text is posted.
                if (!edtDate.getText().toString().trim().equals("") && onOffSwitch.isChecked()) {
                        followupDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
                }else{
                        followupDate = "01-01-1901";
                    edtfollowup.setText("01-01-1901");
                }



                // Both lists are rebuilt from the table right before posting, because postVisitAPI
                // serialises these two fields, not the adapters.
                getInvestigations();
                getProcedurecode();
                postVisitAPI();
            }
        });
    }
    public void getInvestigations() {
        // A new list and a new adapter are made on each call. With an empty table the section is
        // hidden and the list stays empty, so the post carries an empty investigations array.
        investigationsModelArrayList = new ArrayList<>();
        List<InvestigationsModel> data = db.getInvestigations();
        if (data.isEmpty()) {
            relInvestigations.setVisibility(View.GONE);
        } else {
            relInvestigations.setVisibility(View.VISIBLE);

            for (InvestigationsModel cn : data) {

                investigationsModelArrayList.add(cn);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            lvInvestigations.setLayoutManager(layoutManager);
            investigationsAdapter = new InvestigationsAdapter(mActivity, investigationsModelArrayList);
            lvInvestigations.setAdapter(investigationsAdapter);
            investigationsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same rebuild as getInvestigations, over procedure-code rows, which share the
     * InvestigationsModel type and InvestigationsAdapter.
     */
    public void getProcedurecode() {
        procedureModelArrayList = new ArrayList<>();
        List<InvestigationsModel> data = db.getProcedurecode();
        if (data.isEmpty()) {
            relayprocedurecode.setVisibility(View.GONE);
        } else {
            relayprocedurecode.setVisibility(View.VISIBLE);

            for (InvestigationsModel cn : data) {
                Log.e("invest id", cn.getMcategoryid());
                Log.e("invest name", cn.getMcategoryName());
                procedureModelArrayList.add(cn);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            lvProcedurecode.setLayoutManager(layoutManager);
            procedure_adapter = new InvestigationsAdapter(mActivity, procedureModelArrayList);
            lvProcedurecode.setAdapter(procedure_adapter);
            procedure_adapter.notifyDataSetChanged();
            // Asking the parent not to intercept lets this nested list scroll by itself inside the
            // scroll view; returning false keeps normal list handling.
            lvProcedurecode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    /**
     * Loads prescriptions from the local table into lvEprescription. A tap opens a detail or an
     * edit screen depending on the row's type string.
     */
    public void getPrescription() {
        prescriptionModelArrayList = new ArrayList<>();
        List<PrescriptionModel> data = db.getPrescription();
        if (data.isEmpty()) {

            relPrescription.setVisibility(View.GONE);
        } else {
            relPrescription.setVisibility(View.VISIBLE);

            for (PrescriptionModel cn : data) {
                prescriptionModelArrayList.add(cn);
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
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    // getType is compared as text: "false" opens the read-only detail view, and
                    // any other value opens EditCaseFileActivity with type "0".
                    if (prescriptionModelArrayList.get(pos).getType().equals("false")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", prescriptionModelArrayList.get(pos));
                        final Intent intent = new Intent(mActivity, PrescriptionDetailView.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", prescriptionModelArrayList.get(pos));
                        final Intent intent = new Intent(mActivity, EditCaseFileActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Sets up the shared header: back is shown, both add icons are hidden and have empty handlers,
     * and the title is the add-encounter string.
     */
    public void setActionBar() {
       ImageView backImageView = (ImageView) findViewById(R.id.imgleft);
      ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
      TextView mTitleTextView = (TextView) findViewById(R.id.header_title);

        backImageView.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);

        mTitleTextView.setText(getResources().getString(R.string.AddEncounterBtn));

        backImageView.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed, not finish alone, makes the header's back arrow
                // also clear the local table.
                onBackPressed();
            }
        });
        // The back arrow gets the same Arabic 180-degree flip as the icon in initinvestigation.
        if (PrefernceManager.getLanguage(this).equals("ar")){
            backImageView.setScaleX(-1);
            backImageView.setScaleY(-1);
        }else{
            backImageView.setScaleX(1);
            backImageView.setScaleY(1);
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return from the add screens, so the lists always
        // reflect the table's current rows.
        super.onResume();
        getInvestigations();
        getProcedurecode();
        Utils.hideKeyBoard(mActivity);

        relCanvce.setVisibility(View.GONE);
    }
    /**
     * Despite its name, turns Base64 text into a bitmap. Base64.decode throws
     * IllegalArgumentException on malformed input, and BitmapFactory returns null when the bytes
     * are not an image.
     */
    public static Bitmap decodeToBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public void onBackPressed() {
                // Clearing the table on exit means rows entered for an abandoned visit never
                // appear in the next one.
                super.onBackPressed();
                db.clearTable();
                Utils.hideKeyBoard(mActivity);
                finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
            // Branches are chosen by request code; image branches also need RESULT_OK, and speech
            // branches check for OK and non-null data inside.
            if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {

                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // strbitmap holds the last image from either source; a later camera or gallery
                // result replaces it.
                strbitmap = photo;
                imgImage.setImageBitmap(photo);


            } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
                // The URI is resolved to a file path so decodeFile can read bounds and pixels from
                // the file directly.
                decodeFile(getRealPathFromURI(data.getData()));
            } else if (requestCode == REQ_CODE_SPEECH_INPUT) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Each speech branch appends the first result after one space. An empty field
                    // with result "cough" becomes " cough", and "fever" plus "cough" gives "fever
                    // cough".
                    Recommendations.setText(Recommendations.getText().toString()+" "+result.get(0));

                }
            } else if (requestCode == REQ_CODE_SPEECH_INPUT1) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    edtDiagnosis.setText(edtDiagnosis.getText().toString()+" "+result.get(0));
                }
            } else if (requestCode == 111) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    Description.setText(Description.getText().toString()+" "+result.get(0));
                }
            } else if (requestCode == 112) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    edtPurposevisit.setText(edtPurposevisit.getText().toString()+" "+result.get(0));
                }
            } else if (requestCode == 113) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    edtFinding.setText(edtFinding.getText().toString()+" "+result.get(0));


                }
            } else if (requestCode == 118) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    Formulationplaning.setText(Formulationplaning.getText().toString()+" "+result.get(0));

                }
            }
            else if (requestCode == 119) {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    goalsandobjective.setText(goalsandobjective.getText().toString() + " " + result.get(0));
                }
            }
    }


    /**
     * Resolves a gallery URI to a file path by reading the DATA column of the first row.
     * loadInBackground is called directly, so the query runs on the calling thread.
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
     * Decodes an image file at a reduced size and shows it in imgImage. The first pass reads only
     * the dimensions; if that fails, outWidth and outHeight are -1, the loop is skipped and the
     * sample size stays 1.
     */
    public void decodeFile( String filePath ) {
        int inSampleSize = 1;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( filePath, o );
        int srcWidth = o.outWidth;
        int srcHeight = o.outHeight;

        // Halve the sample size until both sides are below 1024 px
        while(srcWidth >= 1024 || srcHeight >= 1024){
            srcWidth /= 2;
            srcHeight /= 2;
            inSampleSize *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = inSampleSize;
        // The second pass decodes pixels using the computed inSampleSize; the local bitmap shadows
        // the field of the same name.
        Bitmap bitmap = BitmapFactory.decodeFile( filePath, o2 );
        bitmap = ExifUtil.rotateBitmap(filePath, bitmap);

        strbitmap = bitmap;
        imgImage.setImageBitmap(bitmap);
    }

    public void postVisitAPI() {

        // currentDate is set before the loops because getInvestigationsObject copies it into every
        // investigation's CreatedDate.
        currentDate=Utils.dateFormatConversion(Utils.getCurrentDateFromDay(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONArray arrayInvestigations = new JSONArray();

        JSONArray arrayprocedurecode = new JSONArray();
        JSONObject jsonObjectProcedurecode = new JSONObject();

        JSONObject jsonObjectInvestigations = new JSONObject();

        JSONArray arrayTestReports= new JSONArray();

        JSONObject jsonObjectTestReports = new JSONObject();

        // Both loops index the lists rebuilt by the save handler; empty lists give empty arrays.
        for (int i = 0; i < investigationsModelArrayList.size(); i++) {
            JSONObject jsonObject = getInvestigationsObject(i);
            arrayInvestigations.put(jsonObject);
        }
        for (int i = 0; i < procedureModelArrayList.size(); i++) {
            JSONObject jsonObject = getProcedureCodesObject(i);
            arrayprocedurecode.put(jsonObject);
            System.out.println(arrayprocedurecode.toString());
        }
        try {
            // keys and value are parallel arrays of 22 entries each, matched by position. A new
            // field must go at the same index in both, or every later value is sent under the
            // wrong key.
            String[] keys = {"HospitalId", "CreateType", "PatientVisitHistoryId",
                    "PatientRecordId", "CreatedBy", "CreatedTypeId",
                    "VisitPurpose", "PatientFindings", "Diagnosis",
                    "CreatedDate", "PresentingSymptomsandClinicalFinding", "PatientVisitInvestigations",
                    "PatientVisitTreatment", "Medication", "TestResults" , "FollowupDate","OpenTokInstantId",
                    "AppointmentId", "Recommendations","Description","PresentingSymptomsandClinicalFindings",
                    "Goals"};

            // Some positions send other fields than their names suggest: the follow-up notes text
            // goes under PresentingSymptomsandClinicalFinding, procedure codes under
            // PatientVisitTreatment, and Formulationplaning under
            // PresentingSymptomsandClinicalFindings. Medication is the fixed text "[]", and nested
            // arrays are sent as JSON text.
            String[] value = {"0", "1", "",
                    parentPatientId, PrefernceManager.getSignUpDoctorId(mActivity), "1",
                    edtPurposevisit.getText().toString(), edtFinding.getText().toString(), edtDiagnosis.getText().toString(),
                    currentDate, edtfollowup.getText().toString(), arrayInvestigations.toString(),
                    arrayprocedurecode.toString(), "[]", arrayTestReports.toString(), followupDate,Opentokid,
                            AppointmentID,Recommendations.getText().toString(),Description.getText().toString(),Formulationplaning.getText().toString(),
                            goalsandobjective.getText().toString()};


            InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/Patient/AddVisitHistory");
            mInternetManager.getResponsePOST(mActivity, keys, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("26072016 postSmashDetails Response:" + result);
                    Log.e("response", result);
                    try {
                        JSONObject mJsonObject = new JSONObject(result);
                        String message = mJsonObject.getString("Message");

                        // Only an exact "Success" message counts as saved; any other message is
                        // shown in a toast and the button is enabled again for a retry.
                        if (message.equals("Success")) {
                            db.clearTable();
                            finish();

                        } else {
                            btnSave.setEnabled(true);
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // On an unreadable response the local rows are cleared, so investigations
                        // and procedure codes must be added again before retrying.
                        btnSave.setEnabled(true);
                        db.clearTable();
                        e.printStackTrace();

                    }

                }

                @Override
                public void responseFailure(String result) {
                    // On a request failure the local rows are kept, so the user can retry without
                    // re-entering them.
                    btnSave.setEnabled(true);
                }
            });

        } catch (Exception e) {
            Log.e("error response", e.toString());
        }
    }

    /**
     * Encodes a bitmap as Base64 PNG text. PNG is lossless, so the quality argument of 100 has no
     * effect, and Base64.DEFAULT inserts line breaks into long output.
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
     * Builds one investigation entry from the list item at index. The visit and investigation ids
     * are left empty, and CreatedDate is the currentDate set by postVisitAPI.
     */
    public JSONObject getInvestigationsObject(int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PatientVisitInvestigationsId", "");
            jsonObject.put("InvestigationCategoryId", investigationsModelArrayList.get(index).getMcategoryid());
            jsonObject.put("Investigations", investigationsModelArrayList.get(index).getMinvestigations());
            jsonObject.put("Remarks", investigationsModelArrayList.get(index).getMremark());
            jsonObject.put("PatientVisitHistoryId", "");
            jsonObject.put("CreatedDate", currentDate);

        } catch (Exception e) {
        }
        return jsonObject;
    }
    /**
     * Builds one procedure-code entry: the category id goes under TreatmentCategoryId and the
     * category name under Category.
     */
    public JSONObject getProcedureCodesObject(int index) {
        JSONObject jsonObject = new JSONObject();

        try {
            Log.e("getMcategoryid",procedureModelArrayList.get(index).getMcategoryid());
            Log.e("getMcategoryName",procedureModelArrayList.get(index).getMcategoryName());
            jsonObject.put("TreatmentCategoryId", procedureModelArrayList.get(index).getMcategoryid());
            jsonObject.put("Category", procedureModelArrayList.get(index).getMcategoryName());

        } catch (Exception e) {
            Log.e("array error",e.toString());
        }
        return jsonObject;
    }

    /**
     * Returns whole years from a yyyy-MM-dd birth date to today, or 0 when parsing fails.
     * DateFormat.parse(String) reads from the start of the text and may ignore what follows, so a
     * value with a time part after the date still parses.
     */
    private int getAge(String dobString){

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            date = sdf.parse(dobString);
            Log.e("date", String.valueOf(date));

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("error in the shell",e.toString());
        }

        if(date == null) return 0;

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.setTime(date);

        int year = dob.get(Calendar.YEAR);
        int month = dob.get(Calendar.MONTH);
        int day = dob.get(Calendar.DAY_OF_MONTH);
        Log.e("year", String.valueOf(year));
        Log.e("month", String.valueOf(month));
        Log.e("day", String.valueOf(day));

        // Sets the same year, month and day read just above, so the comparison below uses the
        // parsed date unchanged.
        dob.set(year, month, day);

        // Starts from the difference in years and subtracts one if this year's birthday has not
        // come. For a birth in year Y on the 20th of month M, checked in year Y+30 on the 10th of
        // M, this gives 30 - 1 = 29.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Birthday not reached yet this year
        if(today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();
        Log.e("age", String.valueOf(ageS));
        // The Integer is unboxed to the int return type.
        return ageInt;
    }
}
