/*
 * Runs the patient sign-up screen: it builds a form, loads countries and practices from the
 * server, checks the fields in a fixed order and posts them to a signup endpoint. onCreate binds
 * the views in initialiseUI, then getCountryListAPI fills the country spinner and the practice
 * autocomplete. Selections land in shared fields such as countryId, hospital_id, hospital_name and
 * phnTypeString. buttonSubmit validates and calls ProfileUpdateApiCall, which converts the birth
 * date and hands off to saveProfileWithOutImage; on a success status that method stores the
 * profile in preferences, registers the device token and ends with getTrackerListApi, which opens
 * the dashboard and finishes this activity. Helpers for picking and cropping images, permissions,
 * location and QuickBlox chat accounts sit alongside this flow.
 */
package com.dormetia.edoc.activities.myprofile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.dialog.DeacivtedDialog;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.practice_group.CoustomPracticeAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.fragments.CommonWebviewFragment;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ProfileModel;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.SubscribePushStrategy;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing URLConstants, JsonTagConstants and APIConstants makes any constants those
 * interfaces declare usable here without a qualifier; all form state lives in instance fields
 * shared by the listeners set up in initialiseUI.
 */
public class ProfileActivity extends AppCompatActivity implements URLConstants, JsonTagConstants, APIConstants {

    EditText countryCode;
    TextView signupnew;
    /**
     * Request code sent with the whole permission array in getPermission;
     * onRequestPermissionsResult only inspects results that arrive with this code.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * Request codes for the camera and gallery intents started from showImageSelectionDialog;
     * onActivityResult tells the two results apart by these values and only acts on RESULT_OK.
     */
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    /**
     * Password rule used by validate: the lookaheads demand at least one lowercase letter and at
     * least one digit anywhere, and .{8,40} bounds the total length to 8 through 40 characters, so
     * "abcdefg1" passes while "ABCDEFG1" (no lowercase) and "abc1" (four characters) fail.
     */
    private static final String PASSWORD_PATTERN = "((?=.*[a-z])(?=.*\\d).{8,40})";

    /**
     * Compiled once in onCreate; validate reuses it and overwrites matcher on each call, so
     * matcher only reflects the most recent password checked.
     */
    private Pattern pattern;
    private Matcher matcher;
    private int selectedId;
    private EditText edtFirstName;
    private EditText edtLastName;
    private EditText edtDOB;
    private EditText edtMobileNumber;
    private EditText edtPatientRecordId;
    private EditText edtHeight;
    private EditText edtWeight;
    private EditText edtEmail;
    private EditText edtNRIC;
    private RadioGroup rgGender;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    private RelativeLayout relCountry;
    private LinearLayout lnrDate;
    public Spinner spnCountry;
    private Spinner spnHospital;
    ProgressBar progressBar;
    /**
     * Holds the literal string "null" until buttonSubmit finds a gender radio button checked; that
     * sentinel is what the gender check in buttonSubmit rejects.
     */
    private String gender = "null";
    private Button btnSubmit;
    String imageEncoded;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private CountryListModel countryListModel;
    private AlertDialog dialog;
    private Activity mActivity;
    private View mRootView;
    /**
     * Static lists shared through the class rather than one instance; getCountryListAPI replaces
     * countryList and countryListModelArrayList on each successful response and fills them in
     * step, so a spinner position maps back to a model.
     */
    public static ArrayList<String> countryList;
    public static ArrayList<CountryListModel> countryListModelArrayList;
    /**
     * Selected country id, also static. It is read from preferences in initialiseUI, reset to "no
     * data" whenever setAdaper1 binds the spinner, and set from the spinner selection afterwards;
     * buttonSubmit refuses both "" and "no data".
     */
    public static String countryId = "";
    /**
     * Starts as an empty list so checkHospital and setHospitals can run before any server
     * response; both response handlers replace it with a fresh list.
     */
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList = new ArrayList<>();
    private HospitalLocationsModel hospLocationModel;
    private ArrayList<String> hospitalList;
    private ArrayList<String> hospitalID;

    private Uri mImageCaptureUri;
    /**
     * Request-code values; CROP_FROM_CAMERA is the one doCrop launches crop activities with.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_FILE = 3;
    /**
     * Stay at 0.0 until getCureentLoation reads a fix from GPSTracker.
     */
    private Double latitude = 0.0, longitude = 0.0;
    private ProfileModel profModel;
    private String DOB;
    private EditText editMiddleName;
    /**
     * Text of the chosen patient-id type from the spinner set up in setAdaperpatientid; sent as
     * AccountNumber in the signup request and empty until that spinner reports a selection.
     */
    String patientidString = "";
    private EditText password, confirmpassword, Patientidtext, CityData, ZipCode;
    AutoCompleteTextView providername;
    Dialog pDialog;
    ArrayList<ProfileModel> profModelArrayList;
    EditText address;
    TextView password_Req, edtHospital;
    public static String countryname;
    private ImageView imgDOBDatePicker;
    ImageView hospitalTick, showPassword;
    /**
     * True while both password fields show plain text; flipped by the showPassword click handler.
     */
    boolean show = false;
    TextView userAgrement;
    ScrollView scrollView;
    CheckBox permissions;
    public Spinner PhnSpinner, patientidspinner;
    Button health_tools, health_record;
    /**
     * Sentinel "no data" means no practice has been resolved; saveProfileWithOutImage sends an
     * empty HospitalId in that case instead of hospital_id.
     */
    String hospital_name = "no data";
    String hospital_id;
    int position, postionhospital;
    public static ArrayList<String> phntype;
    public static ArrayList<String> patientidType;
    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String ba1;
    public static ArrayList<String> countryID;
    /**
     * defauilt_practice and default_practicegroup_id capture the single hospital entry that
     * getCountryListAPI keeps out of the practice list; phnNunmber is the mobile number after
     * buttonSubmit strips dashes and parentheses.
     */
    String defauilt_practice = "", phnNunmber;
    String BMI;
    String default_practicegroup_id = "";
    String lastChar = "";
    Bitmap bitmap;
    String imagProfile;
    /**
     * Text of the selected phone type. It starts as the select_phonetype prompt, the same string
     * setAdaperphn puts at index 0, so buttonSubmit can tell whether a real type was picked by
     * comparing against that prompt.
     */
    String phnTypeString;
    int afterLength;
    int beforLength;

    /**
     * Builds the screen in a fixed order: layout and analytics loggers first, then initialiseUI
     * binds views and listeners, permissions are requested, the header is set, and only then is
     * the country and practice list fetched, because its response handler fills spnCountry and
     * providername, which must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        mActivity = ProfileActivity.this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logger = AppEventsLogger.newLogger(mActivity);
        // Stores "myprofile" under the "page" preference key on every creation.
        PrefernceManager.saveaData(mActivity, "page", "myprofile");
        // Compiled before any text can be typed, since the password TextWatcher and buttonSubmit
        // both call validate, which dereferences pattern.
        pattern = Pattern.compile(PASSWORD_PATTERN);
        initialiseUI();
        getPermission();
        setActionBar();
        // Without a connection no list is requested, so the country spinner stays unpopulated and
        // countryId keeps the value initialiseUI read from preferences.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds every form view and attaches its listeners; it starts no network work, but it calls
     * setAdaperphn, which needs spnCountry and PhnSpinner already found.
     */
    private void initialiseUI() {
        // Reusable no-title, non-cancelable progress dialog with a transparent window; the signup
        // success path and quickblox_login show and dismiss it.
        pDialog = new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ProgressBar tv = pDialog.findViewById(R.id.imageView_progressbar_circle);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setCancelable(false);
        userAgrement = findViewById(R.id.userAgrement);
        showPassword = findViewById(R.id.showPassword);
        showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation method displays the text as typed, while
                // PasswordTransformationMethod masks it; both fields are switched together and the
                // icon tint marks the current state.
                if (show) {
                    password.setTransformationMethod(new PasswordTransformationMethod());
                    confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
                    showPassword.setColorFilter(getResources().getColor(R.color.appcolor_light));
                    show = false;
                } else {
                    password.setTransformationMethod(null);
                    confirmpassword.setTransformationMethod(null);
                    showPassword.setColorFilter(getResources().getColor(R.color.appbutton));
                    show = true;
                }
            }
        });
        // Turns the agreement text into a tappable link to the terms page; see customTextView.
        customTextView(userAgrement);
        permissions = findViewById(R.id.permissions);
        spnHospital = findViewById(R.id.spnHospital);
        progressBar = findViewById(R.id.progressBar);
        scrollView = findViewById(R.id.scrollView);
        edtFirstName = findViewById(R.id.edtFirstName);
        Patientidtext = findViewById(R.id.Patientidtext);
        CityData = findViewById(R.id.CityData);
        ZipCode = findViewById(R.id.ZipCode);
        editMiddleName = findViewById(R.id.edtMiddleName);
        edtLastName = findViewById(R.id.edtLastName);
        edtLastName = findViewById(R.id.edtLastName);
        edtDOB = findViewById(R.id.edtDOB);
        edtHospital = findViewById(R.id.edtHospital);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        address = findViewById(R.id.Address);
        countryCode = findViewById(R.id.countryCode);
        edtPatientRecordId = findViewById(R.id.edtPatientRecordId);
        edtHeight = findViewById(R.id.edtHeight);
        relCountry = findViewById(R.id.relCountry);
        lnrDate = findViewById(R.id.lnrDate);
        hospitalTick = findViewById(R.id.hospitalTick);
        edtWeight = findViewById(R.id.edtWeight);
        edtEmail = findViewById(R.id.edtEmail);
        edtNRIC = findViewById(R.id.edtNRIC);
        rgGender = findViewById(R.id.radiogroup);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        signupnew = findViewById(R.id.signupnew);
        password_Req = findViewById(R.id.password_Req);
        providername = findViewById(R.id.provider_practicename);
        // Opens the suggestion list on any touch and hides the keyboard; returning false lets the
        // view still process the touch normally.
        providername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                providername.showDropDown();
                Utils.hideKeybosardOninstance(view, ProfileActivity.this);
                return false;
            }
        });
        providername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                providername.showDropDown();
                Utils.hideKeybosardOninstance(view, ProfileActivity.this);
                return false;
            }
        });
        // Leaves this screen for SignUpFragment and finishes this one so it is not left on the
        // back stack.
        signupnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent on = new Intent(mActivity, SignUpFragment.class);
                startActivity(on);
                mActivity.finish();
            }
        });
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSubmit();
            }
        });
        password = findViewById(R.id.password);
        confirmpassword = findViewById(R.id.confirmpassword);
        edtLastName.setOnKeyListener(new View.OnKeyListener() {
            //The keyCode integer parameter here represents the integer of
            //the key that was pressed, and the KeyEvent object contains more info  about the event.
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((keyCode == 9)) {
                    edtNRIC.requestFocus();
                }
                return false;
            }
        });
        imgDOBDatePicker = findViewById(R.id.imgDatePicker);
        // mirror the icon for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDOBDatePicker.setScaleX(-1);
            imgDOBDatePicker.setScaleY(-1);
        } else {
            imgDOBDatePicker.setScaleX(1);
            imgDOBDatePicker.setScaleY(1);
        }
        // Today's date seeds the DatePickerDialog built in onCreateDialog; picking a date does not
        // change these fields.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        spnCountry = findViewById(R.id.spnCountry);
        // Both spinners must be found before setAdaperphn runs, because it binds PhnSpinner and
        // also calls setSelection on spnCountry.
        PhnSpinner = findViewById(R.id.PhnSpinner);
        patientidspinner = findViewById(R.id.patientidspinner);
        phnTypeString = mActivity.getResources().getString(R.string.select_phonetype);
        setAdaperphn();
        // Provisional value only; setAdaper1 overwrites it with "no data" once the country list
        // arrives.
        countryId = PrefernceManager.getaData(mActivity, "countryId");

        // Enter on the last-name field hides the keyboard; returning false leaves the key for
        // normal handling.
        edtLastName.setOnKeyListener(new View.OnKeyListener() {
            //The keyCode integer parameter here represents the integer of
            //the key that was pressed, and the KeyEvent object contains more info  about the event.
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Utils.hideKeyBoard(mActivity);
                }
                return false;
            }
        });
        edtNRIC.setOnKeyListener(new View.OnKeyListener() {
            //The keyCode integer parameter here represents the integer of
            //the key that was pressed, and the KeyEvent object contains more info  about the event.
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Utils.hideKeyBoard(mActivity);
                }
                return false;
            }
        });
        // Any touch on the scrolling form hides the keyboard; returning false keeps scrolling
        // working.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        // Id 999 is the id onCreateDialog answers with the date picker; the edtDOB click below
        // uses the same id.
        imgDOBDatePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(999);
                Utils.hideKeyBoard(mActivity);
            }
        });
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        // Re-checks the password after every edit and shows the password_Req hint while the text
        // fails validate.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("valied ", String.valueOf(validate(password.getText().toString())));
                if (validate(password.getText().toString())) {
                    password_Req.setVisibility(View.GONE);
                } else {
                    password_Req.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every edit to the practice code re-runs checkHospital, so the tick icon updates as the
        // user types.
        edtHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkHospital();
            }
        });
    }

    /**
     * Resolves the typed practice code against the loaded hospital list: the comparison is trimmed
     * and case-insensitive, so " ab12 " matches a CustomCode of "AB12", and if several entries
     * share the code the last one wins. The result lands in hospital_name and hospital_id, with
     * "no data" left in hospital_name when nothing matched.
     */
    private void checkHospital() {
        hospital_name = "no data";
        // hospLocationModelArrayList is filled by the country/hospital response; until it arrives
        // the list is empty and nothing matches.
        for (int i = 0; i < hospLocationModelArrayList.size(); i++) {
            if (hospLocationModelArrayList.get(i).getCustomCode().equalsIgnoreCase(edtHospital.getText().toString().trim())) {
                hospital_name = hospLocationModelArrayList.get(i).getmLocationName();
                hospital_id = hospLocationModelArrayList.get(i).getmHospitalId();
            }
        }
        // The sentinel decides the tick icon; hospital_id keeps its previous value when nothing
        // matches, but saveProfileWithOutImage ignores it while hospital_name is "no data".
        if (hospital_name.equals("no data")) {
            hospitalTick.setImageResource(R.drawable.tick_inactive);
        } else {
            hospitalTick.setImageResource(R.drawable.tick);
            Log.e("herer ", "1");
        }


    }

    /**
     * Runs the form checks in order and stops at the first failure with a focus hint or toast;
     * only when every check passes, the email has an "@" and a ".", and both password fields match
     * does it call ProfileUpdateApiCall. It also sets gender and phnNunmber, which the request
     * builder reads later.
     */
    public void buttonSubmit() {
        // Strips "-", "(" and ")" only, so "(555)123-4567" becomes "5551234567", ten digits, which
        // passes the length check below.
        phnNunmber = (edtMobileNumber.getText().toString());
        if (!edtMobileNumber.getText().toString().equals("")) {
            phnNunmber = phnNunmber.replace("-", "");
            phnNunmber = phnNunmber.replace("(", "");
            phnNunmber = phnNunmber.replace(")", "");
        }
        // If neither radio button is checked, gender keeps its previous value, initially the
        // "null" sentinel.
        if (radioMale.isChecked()) {
            gender = radioMale.getText().toString();
        } else if (radioFemale.isChecked()) {
            gender = radioFemale.getText().toString();
        }
        // All checks sit behind the connectivity test, so an offline tap only shows the offline
        // toast.
        if (Utils.checkInternetConnection(mActivity)) {
            Utils.ClearFocus(edtFirstName);
            Utils.ClearFocus(edtLastName);
            Utils.ClearFocusView(lnrDate, mActivity);
            Utils.ClearFocus(edtNRIC);
            Utils.ClearFocus(edtEmail);
            Utils.ClearFocus(password);
            Utils.ClearFocus(confirmpassword);
            Utils.ClearFocus(edtMobileNumber);
            Utils.ClearFocus(address);
            Utils.ClearFocus(countryCode);
            // Checks run top to bottom and the first empty or invalid field wins, so the user sees
            // one message per tap.
            if (edtFirstName.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(edtFirstName, mActivity, getResources().getString(R.string.first_name));
            } else if (edtLastName.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(edtLastName, mActivity, getResources().getString(R.string.last_name));
            } else if (gender.equalsIgnoreCase("null")) {
                Toast.makeText(mActivity, getResources().getString(R.string.gender_txt), Toast.LENGTH_LONG).show();
            } else if (CityData.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(CityData, mActivity, "Enter City");
            } else if (phnTypeString.equalsIgnoreCase(mActivity.getResources().getString(R.string.select_phonetype))) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.select_phonetype), Toast.LENGTH_LONG).show();
            } else if (phnNunmber.length() != 10) {
                Toast.makeText(mActivity, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
            } else if (phnNunmber.equalsIgnoreCase("")) {
                Utils.requestFocus(edtMobileNumber, mActivity, getResources().getString(R.string.PleaseEnteravalidPhoneNumber));
            } else if (ZipCode.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(mActivity, "Enter zip code", Toast.LENGTH_LONG).show();
            } else if (edtDOB.getText().toString().trim().equals("")) {
                edtDOB.requestFocus();
                Utils.requestLinFocus(lnrDate, mActivity, getResources().getString(R.string.dob_txt));
            } else if (edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(edtEmail, mActivity, getResources().getString(R.string.email_txt));
            } else if (password.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(password, mActivity, getResources().getString(R.string.message_password));
            } else if (!validate(password.getText().toString())) {
                Utils.requestFocus(password, mActivity, getResources().getString(R.string.txt_PasswordInfo));
            } else if (confirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(confirmpassword, mActivity, getResources().getString(R.string.message_confirm_password));
            } else if (address.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.requestFocus(address, mActivity, getResources().getString(R.string.message_confirm_address));
            } else if (countryId.equals("") || countryId.equals("no data")) {
                Toast.makeText(mActivity, "Please select a country", Toast.LENGTH_LONG).show();
                btnSubmit.setClickable(true);
            } else if (!permissions.isChecked()) {
                // The terms checkbox must be ticked; the toast names the app from resources.
                Toast.makeText(mActivity, "Before you can complete your registration, you must accept the " + getResources().getString(R.string.app_name) + " Terms of Use", Toast.LENGTH_LONG).show();
                btnSubmit.setClickable(true);

            } else {
                if (!(edtEmail.getText().toString().contains("@") && edtEmail.getText().toString().contains("."))) {
                    btnSubmit.setClickable(true);
                    Toast.makeText(mActivity, getResources().getString(R.string.email_warningmsg), Toast.LENGTH_LONG).show();

                } else if (password.getText().toString().equals(confirmpassword.getText().toString())) {
                    ProfileUpdateApiCall();

                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.confirmpassword_warning), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            btnSubmit.setClickable(true);
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            btnSubmit.setClickable(true);
        }
    }

    /**
     * Validate password with regular expression
     *
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public boolean validate(final String password) {
        // matches() requires the whole input to fit PASSWORD_PATTERN, not just a substring, so
        // "ab1" followed by five spaces (eight characters) passes, while any string over 40
        // characters fails.
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Bottom-anchored, full-width confirmation dialog showing msg; Yes disables the submit button
     * before calling ProfileUpdateApiCall, Cancel re-enables it, and both dismiss the dialog.
     */
    public void confirmation(String msg) {
        final Dialog confirm = new Dialog(mActivity);
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm.setContentView(R.layout.dialogue_profile);
        TextView text = confirm.findViewById(R.id.textView1);
        Button btn1 = confirm.findViewById(R.id.btn_yes);
        Button buttoncancel = confirm.findViewById(R.id.btn_cancel);
        text.setText(msg);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmit.setClickable(false);
                ProfileUpdateApiCall();
                confirm.dismiss();

            }
        });
        buttoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmit.setClickable(true);
                confirm.dismiss();
            }
        });
        confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirm.getWindow().setWindowAnimations(R.style.DialogAnimation);
        confirm.getWindow().setGravity(Gravity.BOTTOM);

        confirm.setCancelable(true);
        confirm.show();
    }

    /**
     * Configures the shared header views: the title is the sign-up text, only the back arrow is
     * visible, and the two hidden right icons get empty click handlers. The back arrow routes
     * through onBackPressed, so it behaves like the system back key.
     */
    public void setActionBar() {

        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);
        TextView txtTitle = findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.signupBtnText));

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
                ProfileActivity.this.onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);

        // mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }


    }

    /**
     * Fetches one list mixing countries and hospitals; each successful response rebuilds every
     * list from scratch, then binds the country spinner and the practice autocomplete. A failure
     * response shows the common error toast.
     */
    private void getCountryListAPI() {

        InternetManager call = new InternetManager("https://api.clinic-portal.example/api/Settings/Country_HospitalList?type=Country");
        call.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                countryListModelArrayList = new ArrayList<>();
                hospLocationModelArrayList = new ArrayList<>();
                hospitalList = new ArrayList<>();
                countryList = new ArrayList<>();
                // The prompt occupies index 0, which is why setAdaper1 subtracts one from the
                // spinner position when looking up a country model.
                countryList.add("Select state of residence");

                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jArray = new JSONArray(successResponse);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        // Entries are sorted by their "Type" field; an entry whose Type is neither
                        // "Country" nor "Hospital" is skipped.
                        if (obj.optString("Type").equals("Country")) {
                            countryListModelArrayList.add(getModelValuess(obj));
                        } else if (obj.optString("Type").equals("Hospital")) {
                            // The entry with this Id is kept out of the practice list; its name
                            // and id are stored in defauilt_practice and default_practicegroup_id
                            // instead.
                            if (!obj.optString("Id").equals("60833"))
                                hospLocationModelArrayList.add(setHospital(obj));
                            else {
                                defauilt_practice = obj.optString("Name");
                                default_practicegroup_id = obj.optString("Id");
                            }
                        }
                    }
                    // setAdaper1 runs first and resets countryId; setHospitals then resets
                    // hospital_name and hospital_id, so selections made before the response are
                    // discarded.
                    setAdaper1();
                    setHospitals();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a country model from Id and Name and appends the name to countryList in the same
     * call, which keeps countryList exactly one entry (the prompt) ahead of
     * countryListModelArrayList at every step.
     */
    private CountryListModel getModelValuess(JSONObject obj) {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(obj.optString("Id"));
        countryListModel.setmLocName(obj.optString("Name"));
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    /**
     * Binds the country spinner to countryList and maps selections back to ids. countryId is reset
     * to "no data" here because a freshly bound spinner shows the index-0 prompt.
     */
    private void setAdaper1() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, countryList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + countryList.size());
        spnCountry.setAdapter(dataAdapter);
        countryId = "no data";
        spnCountry.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the prompt; any other position p maps to model p-1, so picking the
                // country at position 3 reads countryListModelArrayList.get(2).
                if (arg2 != 0)
                    countryId = countryListModelArrayList.get(arg2 - 1).getmLoacId();
                else
                    countryId = "no data";

                Log.e("countryId", countryId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Fills the patient-id type spinner with a prompt at index 0 followed by five codes; the
     * selected text, prompt included, is copied into patientidString.
     */
    public void setAdaperpatientid() {
        patientidType = new ArrayList<>();
        patientidType.add(mActivity.getResources().getString(R.string.select_patientid_type));
        patientidType.add("CC");
        patientidType.add("CE");
        patientidType.add("TI");
        patientidType.add("RC");
        patientidType.add("PE");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, patientidType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        patientidspinner.setAdapter(dataAdapter);
        patientidspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                patientidString = patientidType.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Fills the phone-type spinner with the prompt at index 0 and three types; each selection,
     * prompt included, is copied into phnTypeString, which buttonSubmit compares against the
     * prompt.
     */
    public void setAdaperphn() {
        phntype = new ArrayList<>();
        phntype.add(mActivity.getResources().getString(R.string.select_phonetype));
        phntype.add("Cell");
        phntype.add("Home");
        phntype.add("Work");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, phntype);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        PhnSpinner.setAdapter(dataAdapter);
        spnCountry.setSelection(0);
        PhnSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                phnTypeString = phntype.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Rebinds the practice autocomplete to the current hospLocationModelArrayList and clears any
     * earlier selection by resetting both hospital fields to "no data".
     */
    private void setHospitals() {
        hospital_name = "no data";
        hospital_id = "no data";
        CoustomPracticeAdapter cAdapter = new CoustomPracticeAdapter(this, R.layout.activity_profile_details, R.id.lbl_name, hospLocationModelArrayList);
        providername.setAdapter(cAdapter);
        providername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Utils.hideKeyBoard(ProfileActivity.this);
                // The clicked position i is used directly as an index into
                // hospLocationModelArrayList, and the chosen id and name overwrite whatever
                // checkHospital found.
                hospital_id = hospLocationModelArrayList.get(i).getmHospitalId();
                hospital_name = hospLocationModelArrayList.get(i).getmLocationName();
                Log.e("hospital", hospital_id + hospital_name);

            }
        });


    }

    /**
     * Builds a hospital model from Name, Id and CustomCode and appends a display label to
     * hospitalList; for Name "North" and CustomCode "N1" the label is "North(N1)".
     */
    private HospitalLocationsModel setHospital(JSONObject obj) {
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(obj.optString("Name"));
        hospLocationModel.setmHospitalId(obj.optString("Id"));
        hospLocationModel.setCustomCode(obj.optString("CustomCode"));
        hospitalList.add(hospLocationModel.getmLocationName() + "(" + obj.optString("CustomCode") + ")");
        return hospLocationModel;
    }

    /**
     * Requests hospitals for one country, with the language query suffix from PrefernceManager
     * appended to the URL. A success replaces both hospital lists with new empty ones and rebinds
     * the autocomplete through setHospitals; parse errors are printed and failures are ignored.
     */
    private void getHospitalListAPI(String countryID) {
        InternetManager call = new InternetManager("https://api.clinic-portal.example/api/Settings/CountrywiseHospitalList?CountryId=" + countryID + PrefernceManager.getLanguageAPI(mActivity));

        call.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                hospLocationModelArrayList = new ArrayList<>();
                hospitalList = new ArrayList<>();

                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jArray = new JSONArray(successResponse);
                    for (int i = 0; i < jArray.length(); i++) {
                        jArray.getJSONObject(i);
                    }
                    setHospitals();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * Called by showDialog(999); builds the date-of-birth picker starting on the date captured in
     * initialiseUI. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog obj = new DatePickerDialog(this, myDateListener, year,
                    month, day);
            Calendar Calendardate_from = Calendar.getInstance();
            // The maximum date is now, so birth dates in the future cannot be chosen.
            obj.getDatePicker().setMaxDate(System.currentTimeMillis());
            return obj;
        }
        return null;
    }

    /**
     * Forwards the picked date straight to showDate; month arrives zero-based, which is what
     * Calendar.set expects.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            showDate(year, month, day);

        }
    };

    /**
     * Formats the picked date as dd/MM/yyyy into edtDOB. The calendar is first set to time 0 so
     * fields such as milliseconds from the current time do not carry over; for year 1990, month 4
     * (zero-based) and day 7 the text becomes "07/05/1990".
     */
    private void showDate(int year, int month, int day1) {
        Calendar Calendar_date = Calendar.getInstance();
        Calendar_date.setTimeInMillis(0);
        Calendar_date.set(year, month, day1);
        Date chosenDate = Calendar_date.getTime();
        DateFormat df_date = new SimpleDateFormat("dd/MM/yyyy");
        String date_taking = df_date.format(chosenDate);
        edtDOB.setText(date_taking);
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. loadInBackground
     * runs the query on the calling thread, and only the first row is read.
     */
    private String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        CursorLoader loader = new CursorLoader(mActivity, contentUri,
                proj, null, null, null);

        Cursor cursor = loader.loadInBackground();

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();

        String result = cursor.getString(column_index);

        cursor.close();

        return result;

    }

    /**
     * Loads the image at filePath scaled down by a power of two until both sides are under 1024.
     * Example: a 3000x2000 image halves to 1500x1000 (scale 2), then to 750x500 (scale 4), so
     * inSampleSize is 4; a side of exactly 1024 still triggers one halving because the test is >=.
     */
    public void decodeFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int scale = 1;
        while (true) {
            if (width >= 1024 || height >= 1024) {
                width /= 2;
                height /= 2;
                scale *= 2;
            } else
                break;
        }

        // Decode to the nearest power of 2
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize skips pixels during decoding, so the full-size image is never held in
        // memory.
        opts.inSampleSize = scale;

        bitmap = BitmapFactory.decodeFile(filePath, opts);

        bitmap = ExifUtil.rotateBitmap(filePath, bitmap);

        progressBar.setVisibility(View.INVISIBLE);

        System.out.println("000 Bitmap:" + bitmap.toString());
        System.out.println("000 B:" + bitmap.toString());

    }

    /**
     * Serializes the given bitmap as PNG and returns it as Base64 text; PNG is lossless, so the
     * quality value 100 has no effect, and Base64.DEFAULT inserts line breaks. decodeToBase64
     * reverses this.
     */
    public String encodeToBase64(Bitmap bitmap) {
        System.out.println("000 Bitmap in api:" + this.bitmap.toString());

        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        String imageB = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        Log.d("Image Log:", imageB);

        return imageB;
    }

    /**
     * Prepares the request: saves "en" as the language, converts the birth date from the on-screen
     * dd/MM/yyyy form to the yyyy-MM-dd'T'HH:mm:ss pattern, then sends the signup. An empty DOB
     * field is sent as an empty string.
     */
    private void ProfileUpdateApiCall() {
        PrefernceManager.saveLanguage(mActivity, "en");

        if (!edtDOB.getText().toString().trim().equals("")) {
            DOB = Utils.dateFormatConversion(edtDOB.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        } else {
            DOB = "";
        }

        saveProfileWithOutImage();


    }

    /**
     * Posts the signup form and handles the reply. The device id comes from preferences, or from
     * Utils.getDeviceID when the stored value is empty. On status "1000" it stores the profile
     * locally and moves on to the dashboard via getTrackerListApi; known error statuses show a
     * dialog or toast, and most failure paths make the submit button clickable again.
     */
    private void saveProfileWithOutImage() {
        String deviceID;
        if (PrefernceManager.getDeviceID(mActivity).equals(""))
            deviceID = Utils.getDeviceID(mActivity);
        else
            deviceID = PrefernceManager.getDeviceID(mActivity);

        try {
            InternetManager call = new InternetManager("https://api.clinic-portal.example/api/Register/Signup");
            // key and value are paired by index, 17 of each, so any field added or removed must
            // change at the same position in both arrays; index 9, for example, pairs HospitalId
            // with hospital_id, or with "" when no practice was resolved.
            String[] key = new String[]{"DeviceId", "DeviceName", "MobileNumber", "FirstName", "LastName", "DateOfBirth", "EmailId", "Gender", "Password", "HospitalId", "CountryId", "Address", "PhoneType", "Zip", "City", "AccountNumber", "PatientRecordNumber"};
            // DeviceName is fixed to "2"; AccountNumber carries the patient-id type text and
            // PatientRecordNumber the typed patient id.
            String[] value = new String[]{deviceID,"2",phnNunmber, edtFirstName.getText().toString(), edtLastName.getText().toString(), DOB, edtEmail.getText().toString().trim(), gender, password.getText().toString().trim(), hospital_name.equals("no data") ? "" : hospital_id, countryId, address.getText().toString().trim(), phnTypeString, ZipCode.getText().toString().trim(), CityData.getText().toString().trim(), patientidString, Patientidtext.getText().toString()};
            call.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    System.out.println("20072015: API Response::" + successResponse);
                    try {
                        // Status is compared as text; "1000" is the only value treated as success.
                        JSONObject response = new JSONObject(successResponse);
                        String message = response.optString("Status");
                        if (message.equals("1000")) {
                            // PatientData is read as text and parsed again as its own JSON object;
                            // its PatientRecordId becomes the signed-up user id stored below.
                            JSONObject patient_details = new JSONObject(response.getString("PatientData"));
                            final String patientID = patient_details.optString("PatientRecordId");
                            System.out.println("20072015: API message::" + message + " " + patientID);
                            // Fires the settings request without waiting; its API_KEY is saved
                            // whenever it arrives.
                            Opentoksettings();
                            /******set preferance for login *********/
                            PrefernceManager.saveLoggedIn(mActivity, 1);

                            PrefernceManager.saveprofile_pref_fname(mActivity, edtFirstName.getText().toString());
                            PrefernceManager.saveprofile_pref_lname(mActivity, edtLastName.getText().toString());
                            PrefernceManager.saveprofile_pref_email(mActivity, edtEmail.getText().toString());
                            PrefernceManager.saveprofile_pref_mobile_number(mActivity, phnNunmber);
                            PrefernceManager.saveprofile_pref_patient_recno(mActivity, patientID);
                            System.out.println("900" + String.valueOf(editMiddleName));
                            PrefernceManager.saveaData(mActivity, "Email", edtEmail.getText().toString());
                            PrefernceManager.saveaData(mActivity, "Phone", edtMobileNumber.getText().toString());
                            PrefernceManager.saveaData(mActivity, "Full_Name", edtFirstName.getText().toString() + " " + edtLastName.getText().toString());
                            PrefernceManager.saveaData(mActivity, "NRIC", edtNRIC.getText().toString());
                            PrefernceManager.saveSignUpUserId(mActivity, patientID);
                            PrefernceManager.save_profile_practice_group(mActivity, patient_details.optString("HospitalId"));
                            PrefernceManager.saveaData(mActivity, "CountryID", countryId);
                            // optString yields "null" for a JSON null, which selects the fixed
                            // default colours. Otherwise a value already containing "#" is stored
                            // as is and one without gets "#" prefixed, so "1483d0" is saved as
                            // "#1483d0"; ButtonColor follows whichever branch ThemeColor chose.
                            if (patient_details.optString("ThemeColor").equals("null")) {
                                PrefernceManager.saveApp_Color(mActivity, "#ff4d7b");
                                PrefernceManager.saveApp_Button_Color(mActivity, "#1483d0");
                            } else {
                                try {
                                    if (patient_details.optString("ThemeColor").contains("#")) {
                                        PrefernceManager.saveApp_Color(mActivity, patient_details.optString("ThemeColor"));
                                        PrefernceManager.saveApp_Button_Color(mActivity, patient_details.optString("ButtonColor"));
                                    } else {
                                        PrefernceManager.saveApp_Color(mActivity, "#" + patient_details.optString("ThemeColor"));
                                        PrefernceManager.saveApp_Button_Color(mActivity, "#" + patient_details.optString("ButtonColor"));
                                    }
                                    Log.e("color************", patient_details.optString("ThemeColor"));
                                } catch (Exception e) {
                                    PrefernceManager.saveApp_Color(mActivity, "#ff4d7b");
                                    PrefernceManager.saveApp_Button_Color(mActivity, "#1483d0");
                                }
                                Log.e("color************", patient_details.optString("ThemeColor"));
                            }
                            // Stores the picked picture as Base64, or an empty string when no
                            // image was chosen.
                            if (bitmap != null) {
                                PrefernceManager.saveprofile_pref_Pic(mActivity, encodeToBase64(bitmap));
                            } else {
                                PrefernceManager.saveprofile_pref_Pic(mActivity, "");
                            }
                            PrefernceManager.saveprofile_pref_dob(mActivity, DOB);
                            PrefernceManager.saveprofile_pref_gender(mActivity, gender);
                            PrefernceManager.saveprofile_pref_height(mActivity, edtHeight.getText().toString());
                            PrefernceManager.saveprofile_pref_weight(mActivity, edtWeight.getText().toString());
                            PrefernceManager.saveprofile_pref_nric(mActivity, edtNRIC.getText().toString());
                            // This call runs after saveSignUpUserId has stored the new
                            // patient record id. postGcmtockenApi reads that preference when it is
                            // called, so this request carries the new id.
                            postGcmtockenApi();
                            // The progress dialog is shown and dismissed within this same
                            // callback, before getTrackerListApi starts.
                            pDialog.show();
                            // Sends a Firebase Analytics SIGN_UP event keyed by the stored patient
                            // record number and email, then a Facebook app-events
                            // completed-registration event naming the app.
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, PrefernceManager.getprofile_pref_patient_recno(mActivity));
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, PrefernceManager.getprofile_pref_email(mActivity));
                            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Signup");
                            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Patient");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);

                            Bundle params2 = new Bundle();
                            params2.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, mActivity.getResources().getString(R.string.app_name));
                            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params2);
                            // QBID is set to the marker "first_login" here; quickblox_login
                            // replaces it with a real user id.
                            PrefernceManager.saveaData(mActivity, "QBID", "first_login");
                            pDialog.dismiss();
                            // Final step of a successful signup: on its own success it opens the
                            // dashboard and finishes this activity.
                            getTrackerListApi();
                        } else {
                            // Statuses 1003, 1006, 1004 and 1010 show a DeacivtedDialog with the
                            // matching message and re-enable submit; 1002 and 1050 only show a
                            // toast; anything else re-enables submit and logs the status.
                            if (message.equals("1003")) {
                                showDeActitedDialog(mActivity.getResources().getString(R.string.deacivted));
                                btnSubmit.setClickable(true);

                            } else if (message.equals("1006")) {
                                showDeActitedDialog(mActivity.getResources().getString(R.string.alreadysignup));
                                btnSubmit.setClickable(true);

                            }else if (message.equals("1004")) {
                                showDeActitedDialog(mActivity.getResources().getString(R.string.alreadyexist));
                                btnSubmit.setClickable(true);

                            }else if (message.equals("1010")) {
                                showDeActitedDialog(mActivity.getResources().getString(R.string.alreadysignup));
                                btnSubmit.setClickable(true);

                            } else if (message.equals("1002")) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.LogedOnAnotherDevice), Toast.LENGTH_LONG).show();

                            }else if (message.equals("1050")) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.LogedOnAnotherDevice), Toast.LENGTH_LONG).show();

                            }else {
                                btnSubmit.setClickable(true);
                                System.out.println("20072015: API message::" + message);

                            }
                        }
                    } catch (Exception e) {
                        btnSubmit.setClickable(true);
                        System.out.println("20072015: API Exception::" + e.toString());
                    }


                }

                @Override
                public void responseFailure(String failureResponse) {
                    // A transport failure re-enables submit and shows the common error toast.
                    btnSubmit.setClickable(true);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            btnSubmit.setClickable(true);
            System.out.println("20072015: json Exception::" + e.toString());

        }
    }

    /**
     * Shows a cancelable DeacivtedDialog carrying msg.
     */
    private void showDeActitedDialog(String msg) {
        DeacivtedDialog cdd = new DeacivtedDialog(mActivity, msg);
        cdd.setCancelable(true);
        cdd.show();
    }

    /*
     * For image upload and select from file or camera
     */
    public void showImageSelectionDialog(Activity mActivity) {
        // Offers camera or gallery as the picture source; each button starts its intent with its
        // own request code and closes the chooser, and onActivityResult picks up the result.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);


        final Button btnFromCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnFromCamera.setText(getResources().getString(R.string.Camera));
        final Button btnFromGallery = (Button) dialog.findViewById(R.id.btnGallery);

        btnFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);

                dialog.dismiss();
            }
        });

        btnFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Camera results carry a small bitmap in the "data" extra, used directly; gallery results are
     * resolved to a file path and decoded by decodeFile, where any exception is printed and the
     * bitmap left unchanged. Cancelled results and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            bitmap = photo;

            progressBar.setVisibility(View.INVISIBLE);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            final Uri selectedImage = data.getData();
            String file = getRealPathFromURI(selectedImage);
            try {
                decodeFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers crop apps for mImageCaptureUri: with none installed it returns, with exactly one it
     * starts that app directly, and with several it lists them in a dialog. Each launch asks for a
     * square 200x200 result returned in the intent and uses CROP_FROM_CAMERA.
     */
    private void doCrop() {
        final ArrayList<CropOption> cropOptions = new ArrayList<ProfileActivity.CropOption>();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {

            return;
        } else {
            intent.setData(mImageCaptureUri);

            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            // A single crop app is launched directly through a copy of the intent aimed at its
            // component, skipping the chooser.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                startActivityForResult(i, CROP_FROM_CAMERA);
            } else {
                // Each option gets its own copy of the intent, so the component set for one app
                // does not affect the others.
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();

                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);

                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    cropOptions.add(co);
                }

                CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA);
                    }
                });

                // Cancelling the chooser deletes the content at mImageCaptureUri and clears the
                // field, so a later doCrop starts without it.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        if (mImageCaptureUri != null) {
                            try {
                                getContentResolver().delete(mImageCaptureUri, null, null);
                                mImageCaptureUri = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                builder.create().show();
            }
        }
    }

    /**
     * Accepts only 10 to 19 characters that also match Patterns.PHONE; null and "555123" (six
     * characters) return false before the pattern is tried.
     */
    public static final boolean isValidPhoneNumber(CharSequence target) {
        if (target == null)
            return false;
        if (target.length() < 10 || target.length() > 19)
            return false;
        else
            return Patterns.PHONE.matcher(target).matches();
    }


    /**
     * One crop app: its label, icon and an intent aimed at that app's component, built in doCrop.
     */
    public class CropOption {
        public CharSequence title;
        public Drawable icon;
        public Intent appIntent;
    }

    /**
     * Renders CropOption rows with the crop_selector layout for the chooser in doCrop.
     */
    public class CropOptionAdapter extends ArrayAdapter<CropOption> {
        private ArrayList<CropOption> mOptions;
        private LayoutInflater mInflater;

        public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
            super(context, R.layout.crop_selector, options);

            mOptions = options;

            mInflater = LayoutInflater.from(context);
        }

        /**
         * Reuses convertView when given one and fills the icon and name; a null option yields a
         * null view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.crop_selector, null);

            CropOption item = mOptions.get(position);

            if (item != null) {
                ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);

                return convertView;
            }

            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null returns false; anything else must match Patterns.EMAIL_ADDRESS in full.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // Method to Decode string to image
    public static Bitmap decodeToBase64(String imgString) {
        // Inverse of encodeToBase64; BitmapFactory returns null when the bytes are not a decodable
        // image.
        byte[] imageAsBytes = Base64.decode(imgString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Back, from the header arrow or the device key, returns to SignUpFragment and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ProfileActivity.this, SignUpFragment.class);
        mActivity.startActivity(intent);
        finish();

    }

    /**
     * Fetches settings without a progress bar and stores the API_KEY value through saveTockbox; a
     * missing key or bad JSON is silently ignored, while a request failure shows a short error
     * toast.
     */
    public void Opentoksettings() {
        InternetManager call = new InternetManager("https://api.clinic-portal.example/api/Settings/Opentoksettings");
        call.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    System.out.println("07122015 Health Tracker Response:" + successResponse);
                    JSONObject jObject = new JSONObject(successResponse);

                    String value = jObject.getString("API_KEY");
                    PrefernceManager.saveTockbox(mActivity, value);
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the push token for this device with the server: tockenID comes from stored
     * preferences, and DeviceType is fixed to "android". The reply's Message is only logged, and a
     * failure shows the common error toast.
     */
    private void postGcmtockenApi() {
        InternetManager call = new InternetManager("https://api.clinic-portal.example/api/Settings/AddDeviceToken");
        String tockenID = PrefernceManager.getgcm_tocken(mActivity);
        System.out.println("05012015:gcm_tocken ID:" + PrefernceManager.getSignUpUserId(mActivity));
        String[] key = new String[]{"Id", "PatientRecordId", "DeviceId", "DeviceType", "DeviceToken"};
        String[] value = new String[]{"", PrefernceManager.getSignUpUserId(mActivity), Utils.getDeviceID(mActivity), "android", tockenID};
        call.getResponsePOSTNoProgressBar(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("05012016:API Response::" + successResponse);
                try {
                    JSONObject response = new JSONObject(successResponse);
                    String message = response.optString("Message");
                    if (message.equalsIgnoreCase("Success")) {
                        System.out.println("05012016:message" + message);
                    } else {
                        System.out.println("05012016:messagefailure");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Get current device location value
     */
    public void getCureentLoation() {
        // Reads a fix from GPSTracker into latitude and longitude when it can get one; otherwise
        // it calls the tracker's showSettingsAlert and both values keep their previous values, 0.0
        // at first.
        GPSTracker gps = new GPSTracker(mActivity);

        // check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

        } else {
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    /**
     * On API 23 and above, requests the whole permission list, but only when CAMERA is not yet
     * granted; older versions skip this. Any exception is swallowed.
     */
    public void getPermission() {
        try {
            final String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK, Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE, Manifest.permission.USE_FINGERPRINT,
                    Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH, Manifest.permission.BROADCAST_STICKY
            };
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, MY_CAMERA_REQUEST_CODE);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE: {
                // An empty result array means the request was interrupted, so nothing is read.
                // Results follow the order of the array in getPermission, which puts CAMERA at
                // index 1.
                if (grantResults.length == 0) break;
                // Only the camera result at index 1 decides between the branch that reads the
                // grant values and the denied toast.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    int coarselocation = grantResults[0];
                    int camera = grantResults[1];
                    int write_storage = grantResults[2];
                    int read_storage = grantResults[3];
                    int ACCESS_FINE_LOCATION = grantResults[4];
                    int WAKE_LOCK = grantResults[5];
                    int DISABLE_KEYGUARD = grantResults[6];
                    int SYSTEM_ALERT_WINDOW = grantResults[7];
                    int RECEIVE_BOOT_COMPLETED = grantResults[8];
                    int VIBRATE = grantResults[9];
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Creates a QuickBlox session, enables push with the ALWAYS strategy, then registers a chat
     * user tagged "patient" whose email is the username and whose custom data is hospital_id
     * without spaces plus a trailing comma, so "12 34" becomes "1234,". A successful signup
     * continues into quickblox_login.
     */
    public void quickblox_signup(final String username, final String password) {
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                QBSettings.getInstance().setEnablePushNotification(true);
                QBSettings.getInstance().setSubscribePushStrategy(SubscribePushStrategy.ALWAYS);

                Log.e("QBSubscription", String.valueOf(QBSettings.getInstance().isEnablePushNotification()));
                QBUser qbUser = new QBUser(username, password);

                StringifyArrayList<String> listTagsUser = new StringifyArrayList<String>();
                listTagsUser.add("patient");
                qbUser.setEmail(username);
                qbUser.setFullName(edtFirstName.getText().toString());
                qbUser.setTags(listTagsUser);
                qbUser.setCustomData(hospital_id.replace(" ", "") + ",");
                QBUsers.signUp(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                        quickblox_login(username, password);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("QBResponseException", e.toString());
                    }
                });
            }


            @Override
            public void onError(QBResponseException e) {
            }
        });


    }


    /**
     * Signs in to QuickBlox, stores the returned user id under QBID, dismisses the progress
     * dialog, starts getTrackerListApi and finishes this activity. Errors are only logged.
     */
    public void quickblox_login(String username, String password) {
        QBUsers.signIn(new QBUser(username, password)).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                PrefernceManager.saveaData(mActivity, "QBID", String.valueOf(qbUser.getId()));

                pDialog.dismiss();
                getTrackerListApi();

                // finish() runs as soon as the tracker request is started, without waiting for its
                // reply.
                finish();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("QBResponseException", e.toString());
            }
        });


    }

    /**
     * Subscribes this device to GCM pushes in the DEVELOPMENT environment, using ANDROID_ID as the
     * device UDID; both callbacks are empty, so the outcome is not reported.
     */
    public void subscribeToPushNotifications(String registrationID) {


        QBSubscription subscription = new QBSubscription(QBNotificationChannel.GCM);
        subscription.setEnvironment(QBEnvironment.DEVELOPMENT);
        String deviceId = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        subscription.setDeviceUdid(deviceId);

        subscription.setRegistrationID(registrationID);

        QBPushNotifications.createSubscription(subscription).performAsync(new QBEntityCallback<ArrayList<QBSubscription>>() {
            @Override
            public void onSuccess(ArrayList<QBSubscription> qbSubscriptions, Bundle bundle) {

            }

            @Override
            public void onError(QBResponseException errors) {

            }
        });


    }

    private void customTextView(TextView view) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("I agree to the " + getResources().getString(R.string.app_name) + " ");
        spanTxt.append("Terms of Use and Privacy Policy");
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ProfileActivity.this, CommonWebviewFragment.class);
                intent.putExtra("header", "Terms of Use and Privacy Policy");
                intent.putExtra("url", "https://www.clinic-portal.example/en-us/terms-of-use");
                startActivity(intent);
            }
        }, spanTxt.length() - "Terms of Use and Privacy Policy".length(), spanTxt.length(), 0);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link text
        // does not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Loads the tracker type list, stores it as JSON text, marks the user logged in and opens
     * HomeDashboardActivity with flag "1", finishing this screen. A parse error is only logged,
     * leaving the user here.
     */
    private void getTrackerListApi() {
        InternetManager call = new InternetManager("https://api.clinic-portal.example/api/HealthTracker/TrackerTypeList");
        call.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    System.out.println("07122015 Health Tracker Response:" + successResponse);

                    JSONArray jArray = new JSONArray(successResponse);

                    PrefernceManager.saveHealthTrackers(mActivity, jArray.toString());

                    /******set preferance for login *********/
                    PrefernceManager.saveLoggedIn(mActivity, 1);

                    Intent intent = new Intent(ProfileActivity.this, HomeDashboardActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    System.out.println("672016android " + e.toString());

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                System.out.println("12345678failureResponse " + failureResponse);
            }
        });
    }

    /**
     * Downloads and decodes an image from the first URL argument off the main thread;
     * onPostExecute, back on the main thread, stores the result in bitmap (null on any failure)
     * and hides the progress bar.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            Bitmap bitm = null;
            String imageURL = URL[0];

            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitm = BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitm;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bitmap = result;
            progressBar.setVisibility(View.INVISIBLE);

        }
    }


}
