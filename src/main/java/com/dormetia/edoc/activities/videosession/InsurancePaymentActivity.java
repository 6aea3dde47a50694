/*
 * Collects patient and insurance details for a video-session appointment paid by insurance, posts
 * the booking, and then shows a confirmation dialog. On creation, initialiseUI binds the views and
 * reads the booking values passed in the launching Intent. It pre-fills fields from the stored
 * profile and from earlier insurance entries, and fetches the trading partner list that feeds the
 * auto-complete box. Submitting requires a connection, all eight text fields filled and a
 * non-empty trading partner id; addAppoinmentAPI then sends the booking with the insurance details
 * as a JSON string. Pressing back sends a cancellation request for the booked slot.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

/**
 * The booking values copied from the Intent are echoed unchanged into the add and cancel requests.
 * The trading partner id and name start empty, and submission is refused until the id becomes
 * non-empty.
 */
public class InsurancePaymentActivity extends AppCompatActivity implements APIConstants, JsonTagConstants{

    private ImageView imgDOBDatePicker;
    private EditText edtDOB, edtFirstName, edtLastName, edtMemberID, edtAddress, edtCity, edtState, edtZipcode;
    private RadioButton radioMale, radioFemale;

    private Activity mActivity;
    private Button btnSubmit;
    /**
     * Request code shared by showDialog and onCreateDialog for the date-of-birth picker.
     */
    private static final int DATE_PICKER_ID = 999;
    /**
     * Initial picker date, set to today in initialiseUI; month is zero-based as Calendar returns
     * it, so May is 4.
     */
    private int year, month, day;
    private Calendar calendar;
    /**
     * Set either by matching a typed or picked name against the fetched list, or by restoring
     * saved preferences in getInsuranceData.
     */
    private String  strTradingID = "", strTradingname = "";


    private ScrollView scrollView;
    private AutoCompleteTextView spntRading;
    /**
     * Parallel to tradingModelArrayList: index i in both refers to the same partner, because
     * getModelValues appends the name while the caller appends the model for the same JSON
     * element.
     */
    private ArrayList<String> stringArrayList;
    private ArrayList<TradingModel> tradingModelArrayList;
    /**
     * Index of the last name matched in stringArrayList, used to read the id and title from
     * tradingModelArrayList.
     */
    private int position;
    /**
     * Booking values read from Intent extras; each is null when its extra is absent. DOB holds the
     * request-format date built by getInsuranceDeatils.
     */
    private String docId,
            appoinmentDate,
            countryId,
            hospitalId,
            startTimeslot,
            endTimeSlot,
            depId,
            strReson,
            selectedTimesSlot,
            DOB,timeid,docName,docAddress,docPhone,fees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inurancepaymentform);
        // Must be assigned before initialiseUI, which passes it to the preference and utility
        // calls.
        mActivity=InsurancePaymentActivity.this;
        initialiseUI();
        setActionBar();
    }
    public void initialiseUI() {
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        // This field is bound to the view with id edtMiddleName, and its text is sent as LastName
        // in the insurance JSON.
        edtLastName = (EditText) findViewById(R.id.edtMiddleName);
        edtMemberID = (EditText) findViewById(R.id.edtMemberId);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtState = (EditText) findViewById(R.id.edtState);

        edtZipcode = (EditText) findViewById(R.id.edtZipcode);
        edtDOB = (EditText) findViewById(R.id.edtDOB);

        radioMale= (RadioButton)findViewById(R.id.radioMale);
        radioFemale=(RadioButton)findViewById(R.id.radioFemale);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);

       // When the stored language is "ar", the date picker icon is flipped on both axes; otherwise
       // both scales are reset to 1.
       if(PrefernceManager.getLanguage(mActivity).equals("ar")){
           imgDOBDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
           imgDOBDatePicker.setScaleX(-1);
           imgDOBDatePicker.setScaleY(-1);
       }
       else{
           imgDOBDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
           imgDOBDatePicker.setScaleX(1);
           imgDOBDatePicker.setScaleY(1);
       }

        spntRading = (AutoCompleteTextView) findViewById(R.id.spntrading);

        // Snapshot of the current date that seeds year, month and day for the first opening of the
        // picker.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Runs after every view above is found, because it writes text into these fields, attaches
        // listeners, and restores the trading text into spntRading.
        getIntentValues();

        // Hides the keyboard on any touch in the form; returning false lets the scroll view still
        // receive and scroll with the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // Fields are checked top to bottom, and the first empty one stops submission with the same
        // generic toast. The trading id is checked last and gets its own message.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity))
                {

                if(edtFirstName.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtLastName.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtMemberID.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtAddress.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtCity.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
               else if(edtState.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtZipcode.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                else if(edtDOB.getText().toString().equals("")){
                    Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_SHORT).show();
                }
                    else  if (!strTradingID.equals("")) {
                    addAppoinmentAPI();
                } else {
                    Toast.makeText(mActivity,getResources().getString(R.string.serach_trading),Toast.LENGTH_LONG).show();
                }

                }
                else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The partner list is only requested when online at creation. Offline, the auto-complete
        // gets no adapter, and only a restored saved id can satisfy the submit check.
        if (Utils.checkInternetConnection(mActivity)) {
            getTrading();
        }
        else {
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
        }
    }

    public void getIntentValues(){
        docId=getIntent().getStringExtra("docId");
        appoinmentDate=getIntent().getStringExtra("appoinmentDate");
        countryId=getIntent().getStringExtra("countryId");
        hospitalId=getIntent().getStringExtra("hospitalId");
        startTimeslot=getIntent().getStringExtra("startTimeslot");
        endTimeSlot=getIntent().getStringExtra("endTimeSlot");
        depId=getIntent().getStringExtra("depId");
        strReson=getIntent().getStringExtra("strReson");
        selectedTimesSlot=getIntent().getStringExtra("selectedTimesSlot");
        fees=getIntent().getStringExtra("fees");
        timeid=getIntent().getStringExtra("timeid");
        docName=getIntent().getStringExtra("docName");
        docAddress=getIntent().getStringExtra("docAddress");
        docPhone=getIntent().getStringExtra("docPhone");

        // Names come from the stored profile and may be overwritten by the user before submit.
        edtFirstName.setText(PrefernceManager.getprofile_pref_fname(mActivity));
        edtLastName.setText(PrefernceManager.getprofile_pref_lname(mActivity));

        // A profile birth date stored as the text "null" leaves the field blank. Any other value
        // is converted from the server pattern to the dd/MM/yyyy form that getInsuranceDeatils
        // later converts back.
        if(PrefernceManager.getprofile_pref_dob(mActivity).equalsIgnoreCase("null")){
            edtDOB.setText("");
        }
        else{
            edtDOB.setText(Utils.dateFormatConversion(PrefernceManager.getprofile_pref_dob(mActivity),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
        }

        // Any stored gender other than "male", ignoring case, checks the female button, including
        // an empty value.
        if(PrefernceManager.getprofile_pref_gender(mActivity).equalsIgnoreCase("male")){
            radioMale.setChecked(true);
        }
        else {
            radioFemale.setChecked(true);
        }


        // Both the field and the icon open the same picker dialog; the field hides the keyboard
        // first so it does not cover the dialog.
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(DATE_PICKER_ID);
            }
        });

        imgDOBDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
                Utils.hideKeyBoard(mActivity);
            }
        });

        // Runs last, so saved insurance entries fill the form after profile values are in place.
        getInsuranceData();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dp = new DatePickerDialog(this, myDateListener, year, month, day);
                Calendar c = Calendar.getInstance();
                dp.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dp;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };
    /**
     * Zeroing the time first means only the chosen date fields matter in c. For example, picking
     * 14 May 1990 arrives as (1990, 4, 14) and is shown as "14/05/1990".
     */
    private void showDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        edtDOB.setText(sdf.format(d));

    }

    public void setActionBar() {

    }
    /**
     * Confirmation dialog shown after a successful booking. As a non-static inner class, it reads
     * docName, docAddress and docPhone from the enclosing activity.
     */
    public class CreteVideoDialog extends Dialog implements View.OnClickListener,
            APIConstants, JsonTagConstants
    {
        /**
         * The Activity passed to the constructor, used to launch the call list and finish the
         * booking screen; it shadows the outer mActivity.
         */
        public Activity mActivity;
        public Dialog d;
        String pageID;

        public CreteVideoDialog(Activity a, String pageID) {
            super(a);
            this.mActivity = a;
            this.pageID=pageID;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires the window feature to be requested before setContentView, so this
            // order must stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_appinsurnceconfirmation);

            TextView providername=(TextView)findViewById(R.id.providername);
            TextView phone=(TextView)findViewById(R.id.phone);
            TextView docname = (TextView)findViewById(R.id.docname);
            Button btnFinish=(Button)findViewById(R.id.btnFinish);
            RelativeLayout relCall=(RelativeLayout)findViewById(R.id.relCall);
            docname.setText(docName);
            // A doctor address stored as the text "null" leaves the provider name view with its
            // layout text.
            if(!docAddress.equals("null")){
                providername.setText(docAddress);
            }
            phone.setText(docPhone);
            // underline the phone number
            phone.setPaintFlags(phone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Finish opens the video call list and finishes the booking activity. Because the
            // screen is finished without going through onBackPressed, no cancellation request is
            // sent.
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent=new Intent(mActivity, VideoCallListActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            });
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strPhoneNumber="";
                    // Formats the number and then maps keypad letters to digits, so "ABC" becomes
                    // "222", before it is used in the tel: URI.
                    strPhoneNumber=PhoneNumberUtils.formatNumber(docPhone);
                    strPhoneNumber = PhoneNumberUtils.convertKeypadLettersToDigits(strPhoneNumber);
                    try {
                        System.out.println("18092015phonenumber"+strPhoneNumber);
                    } catch (Exception e) {
                        System.out.println("18092015Exception"+e);
                    }
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The startActivity call resolves to the enclosing activity, since
                    // Dialog has no such method.
                    final Intent call=new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:" + (strPhoneNumber)));
                    startActivity(call);
                }
            });
        }

        private void init() {

        }

        @Override
        public void onClick(View v)
        {
            dismiss();
        }



    }

    /**
     * Names and values are parallel arrays matched by index, 13 each, so any parameter added or
     * removed must change both at the same position. Type and PaymentType are fixed values.
     */
    private void addAppoinmentAPI() {
        InternetManager manager = new InternetManager("https://edocapi.example/api/Appointment/AddAppointment");
        JSONObject jsonObject = new JSONObject();
        // Replaces the empty object with the insurance details read from the form, which are sent
        // as a JSON string under PatientInsurance.
        jsonObject=getInsuranceDeatils();
        String[] paramName = new String[]{"PatientId", "DoctorId"
                , "Type", "AppointmentDate","CountryId","HospitalId","StartTime",
                "EndTime","DepartmentId","Reason","Time","PaymentType","PatientInsurance"};
        // Time carries selectedTimesSlot, while timeid is used only by the cancellation request.
        String[] paramValue = new String[]{
                PrefernceManager.getSignUpUserId(mActivity), docId, "3", appoinmentDate
                ,countryId,hospitalId ,startTimeslot,endTimeSlot,depId,strReson,selectedTimesSlot,"Insurance",jsonObject.toString()
        };
        manager.getResponsePOST(mActivity, paramName, paramValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String str = obj.optString("Message");
                    String appId = obj.optString("appointmentId");
                    String orderID = obj.optString("orderId");
                    // The booking counts as made only when Message equals "Success", ignoring
                    // case. Any other message shows the booking-failed toast.
                    if (str.equalsIgnoreCase("Success")) {
                        // The appointment and order ids are saved, and the dialog is given the
                        // order id read back from the same preference key.
                        PrefernceManager.saveaData(mActivity, "appointmentId", appId);
                        String orderid=obj.optString("orderId");
                        PrefernceManager.saveaData(mActivity,"orderid",orderid);

                        CreteVideoDialog cdd = new CreteVideoDialog(mActivity,PrefernceManager.getaData(mActivity, "orderid"));
                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so the user leaves the dialog only through its buttons.
                        cdd.setCancelable(false);
                        cdd.show();


                        // Address fields and member id are saved only after a successful booking,
                        // so getInsuranceData pre-fills them on the next visit.
                        PrefernceManager.saveInsuranceData(mActivity,"Address", edtAddress.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity,"MemberID", edtMemberID.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity,"Zipcode", edtZipcode.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity,"State", edtState.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity,"City", edtCity.getText().toString());

                    } else {
                        Toast.makeText(mActivity,getResources().getString(R.string.AppointmentBookingFailed),Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                // Transport failures show a generic error and leave the form as filled, so the
                // user can submit again.
                Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Converts the shown dd/MM/yyyy date into the yyyy-MM-dd'T'HH:mm:ss request pattern, or sends
     * "" when the field is blank, and stores the result in DOB. The returned object holds the
     * patient id, the form fields and the chosen trading partner.
     */
    public JSONObject getInsuranceDeatils(){
        if(!edtDOB.getText().toString().trim().equals("")){
            DOB= Utils.dateFormatConversion(edtDOB.getText().toString(),"dd/MM/yyyy","yyyy-MM-dd'T'HH:mm:ss");
        }
        else{
            DOB="";
        }

        JSONObject obj1=new JSONObject();
        try {
            obj1.put("PatientRecordId", PrefernceManager.getSignUpUserId(mActivity));
            obj1.put("MemberId", edtMemberID.getText().toString());
            obj1.put("FirstName", edtFirstName.getText().toString());
            obj1.put("LastName", edtLastName.getText().toString());
            obj1.put("Address", edtAddress.getText().toString());
            obj1.put("City", edtCity.getText().toString());
            obj1.put("State",edtState.getText().toString());
            obj1.put("Zipcode", edtZipcode.getText().toString());
            // Name and id come from the last matched list entry or from restored preferences.
            obj1.put("TradingPartnerName", strTradingname);
            obj1.put("TradingPartnerId", strTradingID);
            obj1.put("DOB", DOB);
        }catch(Exception e){

        }
        return obj1;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Both lists are recreated before the request, so every response rebuilds them from scratch.
     * Each element of the response "data" array must carry an id and a name. The adapter is
     * created only after the loop, so it shows the complete name list.
     */
    private void getTrading() {
        tradingModelArrayList = new ArrayList<TradingModel>();
        stringArrayList = new ArrayList<String>();
        InternetManager manager = new InternetManager("https://edocapi.example/api/PokitDok/TradingPartnerList");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:07032018" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        tradingModelArrayList.add(getModelValues(obj));
                    }
                    ArrayAdapter adapter=new ArrayAdapter(mActivity,R.layout.spinner_layout,stringArrayList);
                    spntRading.setAdapter(adapter);
                    // Threshold 1 shows suggestions after the first typed character.
                    spntRading.setThreshold(1);
                    // itemPosition counts within the filtered suggestions, so the chosen text is
                    // matched against the full stringArrayList to get an index valid in
                    // tradingModelArrayList. The first case-insensitive match wins when names
                    // repeat.
                    spntRading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            spntRading.showDropDown();
                            boolean flag=false;
                            for (int i = 0; i < stringArrayList.size(); i++) {
                                if (spntRading.getText().toString().equalsIgnoreCase(stringArrayList.get(i))) {
                                    flag = true;
                                    position = i;
                                    break;
                                }
                            }
                            // When nothing matches, the previous id and name are kept.
                            if (flag) {
                                strTradingID = tradingModelArrayList.get(position).getId();
                                strTradingname = tradingModelArrayList.get(position).getTitile();
                            }
                            Utils.hideKeyBoard(mActivity);
                        }
                    });
                    // Pressing Done with text that equals a listed name, ignoring case, selects it
                    // without using the dropdown. Empty text shows a search error.
                    spntRading.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            spntRading.showDropDown();
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                if (!spntRading.getText().toString().equals("")) {
                                    boolean flag=false;
                                    for (int i = 0; i < stringArrayList.size(); i++) {
                                        if (spntRading.getText().toString().equalsIgnoreCase(stringArrayList.get(i))) {
                                            flag = true;
                                            position = i;
                                            break;
                                        }
                                    }
                                    if (flag) {
                                        strTradingID = tradingModelArrayList.get(position).getId();
                                        strTradingname = tradingModelArrayList.get(position).getTitile();
                                    }
                                } else {
                                    Toast.makeText(mActivity,getResources().getString(R.string.search_error),Toast.LENGTH_SHORT).show();
                                    Utils.hideKeyBoard(mActivity);
                                }
                            }
                            // Returning false lets the default editor action handling run as well.
                            return false;
                        }
                    });
                } catch (Exception e) {
                }
            }
            @Override
            public void responseFailure(String failureMsg) {
            }
        });
    }

    /**
     * Besides building the model, this appends the name to stringArrayList, which keeps both lists
     * aligned by index. Missing keys become "" through optString.
     */
    private TradingModel getModelValues(JSONObject obj) {
        TradingModel model = new TradingModel();
        model.setId(obj.optString("id"));
        model.setTitile(obj.optString("name"));
        stringArrayList.add(obj.optString("name"));
        return model;
    }

    /**
     * Sends doctor, date, time id and user id as query parameters without a progress bar. A
     * successful response finishes the activity.
     */
    private void cancelAppoinment() {
        InternetManager manager = new InternetManager("https://edocapi.example/api/Appointment/CancelBooking"+"?DoctorId="+docId+"&Date="+appoinmentDate+"&Time="+timeid+"&UserId="+PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:"+result);
                try {
                    InsurancePaymentActivity.this.finish();
                } catch (Exception e) {
                }
            }
            @Override
            public void responseFailure(String failureMsg) {
            }
        });
    }


    /**
     * Default back handling runs first. When online, a cancellation request is then sent for the
     * slot described by the Intent values; offline, only a toast is shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Utils.checkInternetConnection(mActivity))
        {
            cancelAppoinment();
        }
        else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Only non-empty saved values are applied, so fields without a saved entry keep their current
     * text. Restoring both the trading name and its saved id lets submission pass without picking
     * from the list again.
     */
    public void getInsuranceData(){
        if(!PrefernceManager.getInsuranceData(mActivity,"Address").equals("")){
            edtAddress.setText(PrefernceManager.getInsuranceData(mActivity,"Address"));
        }
        if(!PrefernceManager.getInsuranceData(mActivity,"MemberID").equals("")){
            edtMemberID.setText(PrefernceManager.getInsuranceData(mActivity,"MemberID"));
        }
        if(!PrefernceManager.getInsuranceData(mActivity,"Zipcode").equals("")){
            edtZipcode.setText(PrefernceManager.getInsuranceData(mActivity,"Zipcode"));
        }
        if(!PrefernceManager.getInsuranceData(mActivity,"State").equals("")){
            edtState.setText(PrefernceManager.getInsuranceData(mActivity,"State"));
        }
        if(!PrefernceManager.getInsuranceData(mActivity,"City").equals("")){
            edtCity.setText(PrefernceManager.getInsuranceData(mActivity,"City"));
        }
        if(!PrefernceManager.getInsuranceData(mActivity,"trading").equals("")){
            spntRading.setText(PrefernceManager.getInsuranceData(mActivity,"trading"));
            strTradingname=PrefernceManager.getInsuranceData(mActivity,"trading");
            strTradingID=PrefernceManager.getInsuranceData(mActivity,"tradingId");
        }
    }


}
