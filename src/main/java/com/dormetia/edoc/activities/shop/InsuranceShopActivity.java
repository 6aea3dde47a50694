/*
 * Collects insurance details for a shop order and posts them to a checkout endpoint keyed by the
 * order ID from the launching intent. onCreate opens the local database and calls initialiseUI,
 * which binds views, stores the order ID in preferences, prefills fields from saved profile and
 * insurance data through getIntentValues and getInsuranceData, and fetches the trading partner
 * list when online. getModelValues fills two parallel lists from that response, and a matching
 * typed or selected name sets strTradingID and strTradingname, which the submit handler requires
 * before addInsuranceAPI runs. A successful post marks the shop payment in preferences and closes
 * the screen, while pressing back calls the order delete endpoint.
 */
package com.dormetia.edoc.activities.shop;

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
import com.dormetia.edoc.activities.localDB.MedienDB;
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

public class InsuranceShopActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private EditText edtFirstName, edtLastName, edtMemberID, edtAddress, edtCity, edtState, edtZipcode, edtDOB;
    private RadioButton radioMale, radioFemale;
    private Button btnSubmit;
    private AutoCompleteTextView spntRading;
    /**
     * Parallel to stringArrayList: index i in both comes from the same element of the downloaded
     * array, because getModelValues appends the name as each model is added. The listeners in
     * getTrading depend on this alignment to map a name back to its ID.
     */
    private ArrayList<TradingModel> tradingModelArrayList;
    private ArrayList<String> stringArrayList;
    /**
     * Index of the partner most recently matched by name in the suggestion listeners.
     */
    private int position;
    /**
     * strTradingID starts empty and is set only by a name match in getTrading's listeners, so
     * submit refuses to post until a listed partner is chosen. DOB is computed at submit time in
     * the server's date format.
     */
    private String strTradingID = "", strTradingname = "", DOB;
    /**
     * Copied from intent extras in getIntentValues, except orderid, which initialiseUI reads and
     * which forms the query string of every request URL here.
     */
    private String docId, appoinmentDate, countryId, hospitalId, startTimeslot, endTimeSlot, depId, strReson, selectedTimesSlot, fees, timeid, docName, docAddress, docPhone, orderid;
    private Activity mActivity;
    MedienDB db;
    private ImageView imgDOBDatePicker;
    /**
     * Seeded with today's date in initialiseUI and passed to the date picker in onCreateDialog;
     * month is zero-based as returned by Calendar.MONTH.
     */
    private int year, month, day;
    private Calendar calendar;
    /**
     * Forwards the picked date to showDate, which formats it into the DOB field; selectedMonth is
     * zero-based.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inurancepaymentform);


        mActivity = this;
        // The database is opened before the UI is built; addAPI later clears its cart table
        // through this instance.
        db = new MedienDB(this);
        db.open();


        initialiseUI();
        setActionBar();

    }


    /**
     * Views must all be bound before getIntentValues runs, because that method sets text and
     * checks radio buttons on them.
     */
    public void initialiseUI() {
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        // The last name field is bound to the view with id edtMiddleName, and its text is sent as
        // LastName.
        edtLastName = (EditText) findViewById(R.id.edtMiddleName);
        edtMemberID = (EditText) findViewById(R.id.edtMemberId);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtState = (EditText) findViewById(R.id.edtState);
        edtZipcode = (EditText) findViewById(R.id.edtZipcode);
        edtDOB = (EditText) findViewById(R.id.edtDOB);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        imgDOBDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        // Mirror the date picker icon for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDOBDatePicker.setScaleX(-1);
            imgDOBDatePicker.setScaleY(1);
        } else {
            imgDOBDatePicker.setScaleX(1);
            imgDOBDatePicker.setScaleY(1);
        }
        spntRading = (AutoCompleteTextView) findViewById(R.id.spntrading);
        // The same instant supplies year, month and day, so the picker opens on today's date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        scrollView = (ScrollView) findViewById(R.id.scrollView);


        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // If the extra is absent, orderid is null and string concatenation writes the text null
        // into each request URL.
        orderid = getIntent().getStringExtra("orderID");
        // Kept in preferences under the key shoporderID.
        PrefernceManager.saveaData(mActivity, "shoporderID", orderid);

        getIntentValues();

        // Any touch on the scroll area hides the keyboard; returning false lets the ScrollView
        // still receive the event and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity, then each required field, where the first
                // empty one shows the shared missing-fields toast and stops. Comparison is with
                // the empty string only, so a field holding just spaces passes. The trading
                // partner is checked last.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (edtFirstName.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtLastName.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtMemberID.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtAddress.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtCity.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtState.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtZipcode.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtDOB.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (!strTradingID.equals("")) {
                        addInsuranceAPI();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.serach_trading), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }


            }
        });
        // The partner list is fetched only when online at creation; otherwise no adapter or
        // listeners are attached, strTradingID stays empty, and every submit ends at the search
        // prompt.
        if (Utils.checkInternetConnection(mActivity)) {
            getTrading();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the booking extras, prefills name, DOB and gender from the saved profile, attaches
     * the date picker handlers, then overlays saved insurance fields through getInsuranceData.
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
        // A profile DOB stored as the text null (any case) clears the field; otherwise it is
        // converted from the yyyy-MM-dd'T'HH:mm:ss pattern to dd/MM/yyyy for display.
        if (PrefernceManager.getprofile_pref_dob(mActivity).equalsIgnoreCase("null")) {
            edtDOB.setText("");
        } else {
            edtDOB.setText(Utils.dateFormatConversion(PrefernceManager.getprofile_pref_dob(mActivity), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        }
        // Any gender other than male, ignoring case, including an empty value, selects the female
        // button.
        if (PrefernceManager.getprofile_pref_gender(mActivity).equalsIgnoreCase("male")) {
            radioMale.setChecked(true);
        } else {
            radioFemale.setChecked(true);
        }

        // Both the field and the icon open dialog 999; showDialog calls onCreateDialog only the
        // first time and reuses the dialog afterwards.
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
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

    /**
     * Builds the date picker for id 999 starting at the stored year, month and day, with the
     * maximum date set to now so a future birth date cannot be picked. Any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        return null;
    }

    /**
     * Resetting the calendar to epoch zero first means the time fields come from the epoch instead
     * of the current moment; only the date fields are then set. Month is zero-based, so arguments
     * 1990, 3, 5 format as 05/04/1990.
     */
    private void showDate(int year, int month, int day) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(chosenDate);

        edtDOB.setText(formattedDate);
    }

    /**
     * Converts the displayed DOB back to the server pattern, then posts the form fields with the
     * order ID in the URL.
     */
    private void addInsuranceAPI() {
        // Text that is blank after trimming sends an empty DOB instead of calling the converter.
        if(!edtDOB.getText().toString().trim().equals("")) {
            DOB = Utils.dateFormatConversion(edtDOB.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        }else{
            DOB="";
        }
        InternetManager api = new InternetManager("https://api.clinic.example/api/checkout/addinsurance?orderid="+orderid);
        // Keys and values are matched by index and both arrays hold eleven entries, so reordering
        // one array requires the same change in the other. PatientRecordId comes from the stored
        // sign-up user ID.
        String[] paramsKey = {"PatientRecordId", "MemberId", "FirstName", "LastName",
                "Address", "City", "State", "Zipcode", "TradingPartnerName", "TradingPartnerId", "DOB"};
        String[] paramsValue = {PrefernceManager.getSignUpUserId(mActivity), edtMemberID.getText().toString(), edtFirstName.getText().toString(),
                edtLastName.getText().toString(), edtAddress.getText().toString(), edtCity.getText().toString(), edtState.getText().toString(), edtZipcode.getText().toString(), strTradingname,
                strTradingID,DOB};

        // The reply is read as JSON: Success equal to true, ignoring case, counts as accepted and
        // Response holds the message shown either way. Transport failure shows the common error
        // message and keeps the form open.
        api.getResponsePOST(mActivity, paramsKey, paramsValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:API Response::" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("Success");
                    String msg = jsonObject.optString("Response");
                    if (status.equalsIgnoreCase("true")) {
                        // The shoppayment preference is set to 1 before the screen finishes.
                        PrefernceManager.saveaData(mActivity, "shoppayment", "1");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                        finish();
                    } else {

                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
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
     * Sends a GET to the order approval endpoint; on success it clears the local cart table and
     * closes the screen, and a failure reply is ignored.
     */
    private void addAPI() {
        InternetManager api = new InternetManager("https://api.clinic.example/api/Order/ApproveOrder?OrderId=" + orderid);
        api.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:" + response);
                try {
                    db.clearCartTable();
                    Toast.makeText(mActivity, "getString(R.string.ordermessage)", Toast.LENGTH_LONG).show();

                    finish();

                } catch (Exception e) {

                }
            }


            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Both lists are replaced before the request, so a repeated call starts from empty lists. The
     * reply's data array becomes models and names, then the adapter and listeners are attached.
     */
    private void getTrading() {
        tradingModelArrayList = new ArrayList<>();
        stringArrayList = new ArrayList<>();
        InternetManager api = new InternetManager("https://api.clinic.example/api/PokitDok/TradingPartnerList");
        api.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:07032018" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        TradingModel tradingModel = getModelValues(jsonObject1);
                        tradingModelArrayList.add(tradingModel);
                    }

                    // The adapter is built after the loop on the completed name list; a threshold
                    // of 1 shows suggestions after the first typed character.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_layout, stringArrayList);
                    spntRading.setAdapter(adapter);
                    spntRading.setThreshold(1);
                    // On selecting a suggestion, the field text is compared, ignoring case,
                    // against each name; the first match sets the ID and name from the model at
                    // the same index, so duplicate names resolve to the earliest. With no match
                    // the previous selection is kept.
                    spntRading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                            spntRading.showDropDown();
                            for (int i = 0; i < stringArrayList.size(); i++) {
                                String partnerName = stringArrayList.get(i);
                                if (spntRading.getText().toString().equalsIgnoreCase(partnerName)) {
                                    position = i;
                                    strTradingID = tradingModelArrayList.get(position).getId();
                                    strTradingname = tradingModelArrayList.get(position).getTitile();
                                    break;
                                }
                            }
                            Utils.hideKeyBoard(mActivity);

                        }
                    });

                    // Only the Done action runs the same name matching; an empty field instead
                    // shows the search error and hides the keyboard. Returning false leaves the
                    // action to the view's default handling.
                    spntRading.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            spntRading.showDropDown();
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                if (!(spntRading.getText().toString().equals(""))) {
                                    for (int i = 0; i < stringArrayList.size(); i++) {
                                        String partnerName = stringArrayList.get(i);

                                        if (spntRading.getText().toString().equalsIgnoreCase(partnerName)) {
                                            position = i;
                                            strTradingID = tradingModelArrayList.get(position).getId();
                                            strTradingname = tradingModelArrayList.get(position).getTitile();
                                            break;
                                        }

                                    }

                                } else {
                                    Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                                    Utils.hideKeyBoard(mActivity);
                                }
                            }

                            return false;
                        }
                    });


                } catch (Exception e) {

                }
            }


            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    /**
     * Besides building the model, it appends the name to stringArrayList, which keeps both lists
     * aligned. optString yields an empty string for a missing id or name.
     */
    private TradingModel getModelValues(JSONObject object) {
        TradingModel model = new TradingModel();
        model.setId(object.optString("id"));
        model.setTitile(object.optString("name"));
        stringArrayList.add(object.optString("name"));
        return model;

    }

    public void setActionBar() {

    }

    /**
     * The back press is handled by the superclass first, then the delete request for this order is
     * posted. A successful submit closes through finish directly, so the delete request is sent
     * only when the user backs out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAppoinment();
    }


    /**
     * Each of the five saved insurance values (Address, MemberID, Zipcode, State, City) replaces
     * its field only when non-empty, so an empty saved value leaves the field as it was.
     */
    public void getInsuranceData() {
        if (!PrefernceManager.getInsuranceData(mActivity, "Address").equals("")) {
            edtAddress.setText(PrefernceManager.getInsuranceData(mActivity, "Address"));
        } if (!PrefernceManager.getInsuranceData(mActivity, "MemberID").equals("")) {
            edtMemberID.setText(PrefernceManager.getInsuranceData(mActivity, "MemberID"));
        } if (!PrefernceManager.getInsuranceData(mActivity, "Zipcode").equals("")) {
            edtZipcode.setText(PrefernceManager.getInsuranceData(mActivity, "Zipcode"));
        } if (!PrefernceManager.getInsuranceData(mActivity, "State").equals("")) {
            edtState.setText(PrefernceManager.getInsuranceData(mActivity, "State"));
        } if (!PrefernceManager.getInsuranceData(mActivity, "City").equals("")) {
            edtCity.setText(PrefernceManager.getInsuranceData(mActivity, "City"));
        }
    }

    /**
     * Posts empty key and value arrays to the order delete endpoint; on success the screen is
     * finished, and a failure reply is ignored.
     */
    private void cancelAppoinment() {
        String[] paramsKey = {};
        String[] paramsValue = {};
        InternetManager api = new InternetManager("https://api.clinic.example/api/checkout/delete?orderid="+orderid);
        api.getResponsePOST(mActivity, paramsKey, paramsValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:" + response);
                try {
                    finish();

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }
}
