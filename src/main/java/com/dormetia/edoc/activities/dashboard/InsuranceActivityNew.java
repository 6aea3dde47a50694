/*
 * Collects a patient's insurance details on a form and stores them in preferences when the user
 * taps Submit. Name, date of birth and gender are prefilled from the saved profile, and earlier
 * saved insurance fields are restored. A trading-partner list is fetched from the server into an
 * autocomplete field. The fields strTradingID and strTradingname carry the selected partner from
 * the restore step and the autocomplete listeners to the Submit handler. Views must be bound first
 * in initialiseUI, because getIntentValues and getInsuranceData write into them right after.
 */
package com.dormetia.edoc.activities.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.TradingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceActivityNew extends AppCompatActivity
        implements APIConstants, JsonTagConstants {

    /**
     * Autocomplete field for the partner name; its typed text is matched by name against
     * stringArrayList to pick a partner.
     */
    private AutoCompleteTextView spntRading;
    private EditText edtFirstName, edtLastName, edtMemberID, edtAddress, edtCity, edtState, edtZipcode, edtDOB;
    private RadioButton radioMale, radioFemale;
    private Button btnSubmit;
    private ImageView imgDOBDatePicker;
    private Calendar calendar;
    /**
     * Starting date for the picker dialog, set to today in initialiseUI; the date listener's
     * parameters shadow these fields, so picking a date does not change them.
     */
    private int year, month, day;
    private DatePickerDialog.OnDateSetListener myDateListener;
    private ScrollView scrollView;
    private Activity mActivity;
    /**
     * Two lists filled together by getModelValues in the same order, so stringArrayList.get(j) is
     * the name of tradingModelArrayList.get(j).
     */
    private ArrayList<TradingModel> tradingModelArrayList;
    private ArrayList<String> stringArrayList;
    /**
     * Index of the last partner whose name matched the autocomplete text.
     */
    private int position;
    /**
     * The partner ID and name start as empty strings, so Submit saves "" for both when no partner
     * was picked or restored.
     */
    private String strTradingID = "", strTradingname = "", selectedTimesSlot, appoinmentDate, startTimeslot, endTimeSlot, docName, docAddress, docPhone;
    private String fees, timeid, hospitalId, countryId, depId, strReson, docId;
    private String DOB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inurancepaymentform);
        // mActivity must be set before initialiseUI, which passes it to the preference and
        // keyboard helpers.
        mActivity = this;
        initialiseUI();
        setActionBar();

    }

    public void initialiseUI() {

        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtMiddleName);
        edtMemberID = findViewById(R.id.edtMemberId);
        edtAddress = findViewById(R.id.edtAddress);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtZipcode = findViewById(R.id.edtZipcode);
        edtDOB = findViewById(R.id.edtDOB);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        btnSubmit = findViewById(R.id.btnSubmit);
        imgDOBDatePicker = findViewById(R.id.imgDatePicker);
        // For Arabic the icon is flipped on both axes, which turns it by 180 degrees.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDOBDatePicker.setScaleX(-1);
            imgDOBDatePicker.setScaleY(-1);
        } else {
            imgDOBDatePicker.setScaleX(1);
            imgDOBDatePicker.setScaleY(1);
        }

        spntRading = findViewById(R.id.spntrading);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        scrollView = findViewById(R.id.scrollView);
        btnSubmit.setText(getResources().getString(R.string.saveBtn));
        // The picker reports a zero-based month, which showDate passes on to Calendar unchanged.
        myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                showDate(year, month, day);
            }
        };

        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Needs every form view, including spntRading, to be bound first, because it fills them
        // and calls getInsuranceData.
        getIntentValues();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Saves the raw field text; an empty field is stored as "", which getInsuranceData
                // reads as nothing saved. Name, date of birth and gender are not written here.
                PrefernceManager.saveInsuranceData(mActivity, "Address", edtAddress.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity, "MemberID", edtMemberID.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity, "Zipcode", edtZipcode.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity, "State", edtState.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity, "City", edtCity.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity, "trading", strTradingname);
                PrefernceManager.saveInsuranceData(mActivity, "tradingId", strTradingID);
                finish();
            }
        });

        // When offline, no adapter is attached, but partner text restored by getInsuranceData
        // stays in the field.
        if (Utils.checkInternetConnection(mActivity)) {
            getTrading();
        } else {
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }


    private void getTrading() {
        // Both lists are rebuilt on each call; stringArrayList must exist before parsing, because
        // getModelValues appends to it.
        tradingModelArrayList = new ArrayList<TradingModel>();
        stringArrayList = new ArrayList<String>();
        InternetManager.ResponseListener responseListener = new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:07032018" + response);
                JSONArray jsonArrayData;
                JSONObject jsonObject;
                try {
                    JSONObject jsonObjectRoot = new JSONObject(response);
                    // Expects a root object with a "data" array of objects. An exception skips the
                    // rest of the block, so the adapter and listeners are then never attached.
                    jsonArrayData = jsonObjectRoot.getJSONArray("data");
                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        jsonObject = jsonArrayData.getJSONObject(i);
                        tradingModelArrayList.add(getModelValues(jsonObject));
                    }

                    // The adapter is backed by stringArrayList, the same list the listeners search
                    // by index.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_layout, stringArrayList);
                    spntRading.setAdapter(adapter);
                    // Suggestions appear after one typed character.
                    spntRading.setThreshold(1);

                    spntRading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            spntRading.showDropDown();
                            for (int j = 0; j < stringArrayList.size(); j++) {
                                if (spntRading.getText().toString().equalsIgnoreCase(stringArrayList.get(j))) {
                                    position = j;
                                    strTradingID = tradingModelArrayList.get(position).getId();
                                    strTradingname = tradingModelArrayList.get(position).getTitile();

                                    break;
                                }
                            }
                            Utils.hideKeyBoard(mActivity);
                        }
                    });
                    spntRading.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            spntRading.showDropDown();
                            // Only the Done action commits a choice. Text matching no name leaves
                            // the previous ID and name unchanged, and returning false lets default
                            // handling go on.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {

                                // Empty text shows the generic error toast instead of clearing the
                                // current choice.
                                if (!spntRading.getText().toString().equals("")) {
                                    for (int j = 0; j < stringArrayList.size(); j++) {
                                        if (spntRading.getText().toString().equalsIgnoreCase(stringArrayList.get(j))) {
                                            position = j;
                                            strTradingID = tradingModelArrayList.get(position).getId();
                                            strTradingname = tradingModelArrayList.get(position).getTitile();
                                            break;
                                        }
                                    }
                                } else {
                                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                                    Utils.hideKeyBoard(mActivity);
                                }
                            }
                            return false;
                        }
                    });


                } catch (Exception e) {
                    // malformed responses are ignored
                }
            }

            @Override
            public void responseFailure(String response) {

            }
        };
        InternetManager connect = new InternetManager("https://edocapi.example/api/PokitDok/TradingPartnerList");
        connect.getResponse(mActivity, responseListener);

    }

    /**
     * Builds one model from a JSON entry and also appends its name to stringArrayList to keep the
     * two lists parallel; optString returns "" for a missing key.
     */
    private TradingModel getModelValues(JSONObject jsonObject) {
        TradingModel tradingModel = new TradingModel();

        tradingModel.setId(jsonObject.optString("id"));
        tradingModel.setTitile(jsonObject.optString("name"));
        stringArrayList.add(jsonObject.optString("name"));
        return tradingModel;
    }

    /**
     * Sets up the header bar: only the back arrow is visible, and the two hidden right icons get
     * no-op click handlers.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);
        ImageView imgRight = findViewById(R.id.imgright);
        TextView headerTitle = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.AddInsuranceText));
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
                // Goes through this class's onBackPressed, which only calls the superclass and so
                // closes the screen without saving.
                InsuranceActivityNew.this.onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }

    /**
     * Reads the booking extras passed in the Intent (each is null if absent), then prefills the
     * profile fields and restored insurance data.
     */
    public void getIntentValues() {

        docId = getIntent().getStringExtra("docId");
        appoinmentDate = getIntent().getStringExtra("appoinmentDate");
        countryId = getIntent().getStringExtra("countryId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        startTimeslot = getIntent().getStringExtra("startTimeslot");
        endTimeSlot = getIntent().getStringExtra("endTimeSlot");
        depId = getIntent().getStringExtra("depId");
        strReson = getIntent().getStringExtra("strReson");
        selectedTimesSlot = getIntent().getStringExtra("selectedTimesSlot");
        fees = getIntent().getStringExtra("fees");
        timeid = getIntent().getStringExtra("timeid");
        docName = getIntent().getStringExtra("docName");
        docAddress = getIntent().getStringExtra("docAddress");
        docPhone = getIntent().getStringExtra("docPhone");

        edtFirstName.setText(PrefernceManager.getprofile_pref_fname(mActivity));
        edtLastName.setText(PrefernceManager.getprofile_pref_lname(mActivity));
        // A missing profile date is stored as the text "null" and shown as blank. Otherwise it is
        // converted to dd/MM/yyyy, the same format showDate writes.
        if(PrefernceManager.getprofile_pref_dob(mActivity).equalsIgnoreCase("null")){
            edtDOB.setText("");
        }else {
            edtDOB.setText(Utils.dateFormatConversion(PrefernceManager.getprofile_pref_dob(mActivity), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        }
        // Any gender value other than "male" (ignoring case) checks Female.
        if (PrefernceManager.getprofile_pref_gender(mActivity).equalsIgnoreCase("male")) {
            radioMale.setChecked(true);
        } else {
            radioFemale.setChecked(true);
        }

        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // 999 is the only id onCreateDialog builds a dialog for; the icon's listener below
                // uses it too.
                showDialog(999);
            }
        });
        imgDOBDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
                Utils.hideKeyBoard(mActivity);
            }
        });


        getInsuranceData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Max date is now, so future birth dates can't be picked; any other id gets null.
        if (id == 999) {
            DatePickerDialog datePicker = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar calendar = Calendar.getInstance();
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePicker;
        }
        return null;
    }

    /**
     * Writes a picked date as dd/MM/yyyy. Clearing to epoch time first gives a known base before
     * the date fields are set. Example: (1990, 4, 7) gives "07/05/1990", since the month is
     * zero-based.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("dd/MM/yyyy");
        String date_us = df_medium_us.format(chosenDate);
        edtDOB.setText(date_us);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Restores saved insurance fields, overwriting a field only when its saved value is non-empty.
     * The partner ID is restored only when a partner name was saved.
     */
    public void getInsuranceData() {
        if (!PrefernceManager.getInsuranceData(mActivity, "Address").equals("")) {
            edtAddress.setText(PrefernceManager.getInsuranceData(mActivity, "Address"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "MemberID").equals("")) {
            edtMemberID.setText(PrefernceManager.getInsuranceData(mActivity, "MemberID"));
        }

        if (!PrefernceManager.getInsuranceData(mActivity, "Zipcode").equals("")) {
            edtZipcode.setText(PrefernceManager.getInsuranceData(mActivity, "Zipcode"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "State").equals("")) {
            edtState.setText(PrefernceManager.getInsuranceData(mActivity, "State"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "City").equals("")) {
            edtCity.setText(PrefernceManager.getInsuranceData(mActivity, "City"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "trading").equals("")) {
            spntRading.setText(PrefernceManager.getInsuranceData(mActivity, "trading"));
            strTradingname = PrefernceManager.getInsuranceData(mActivity, "trading");
            strTradingID = PrefernceManager.getInsuranceData(mActivity, "tradingId");
        }
    }
}
