/*
 * Runs the screen that books one appointment with a doctor passed in through the launching
 * intent's extras, either for the signed-in user or for a chosen family member. onCreate wires the
 * views and reads the extras, then loads countries, hospitals, consultation types and family
 * members through InternetManager callbacks. A date chip or a picked date goes through setDate,
 * which fills shared static date strings. getDoctorTimeSlotApi then refills the time row and
 * preselects its first slot, while TimeClick and Save_Consult store the chosen slot and
 * consultation type. The book button first asks the server whether the slot is taken, then books
 * it free, from the wallet, by insurance or through payment, and free or wallet bookings schedule
 * a reminder alarm. Most selection state lives in static fields shared by these callbacks, so each
 * booking call sends whatever they hold at that moment.
 */
package com.dormetia.edoc.activities.appoinments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.dialog.Insurance_confirmation;
import com.dormetia.edoc.activities.videosession.InsurancePaymentActivity;
import com.dormetia.edoc.activities.videosession.PaymentActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.adapters.ConsultationRecyclerAdapter;
import com.dormetia.edoc.adapters.MyAddAdapter;
import com.dormetia.edoc.adapters.TimeAdapter;
import com.dormetia.edoc.adapters.TypeAdapter;
import com.dormetia.edoc.adapters.dateRecyclerAdapter;
import com.dormetia.edoc.adapters.timescheduleAdapter;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ConsultationModel;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.PlansModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.SpecialityModel;
import com.dormetia.edoc.models.UpdateData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the visit-type and time rows, so TypeAdapter calls TypeClick and
 * TimeAdapter calls TimeClick with the tapped position; most booking state sits in static fields
 * that static helpers such as setDate and getScheduleModelValues write directly.
 */
public class AddDoctorAppoinment extends AppCompatActivity implements APIConstants, JsonTagConstants, TypeAdapter.TypeClickListener, TimeAdapter.TimeClickListener {
    //Intent
    Bundle bundle;

    //Activity
    public static Activity mActivity;

    //Model
    private CountryListModel countryListModel;
    private HospitalLocationsModel hospLocationModel;
    PlansModel plansModel;
    /**
     * Labels shown in the time row; after a slot response, entry i is the zone time of
     * shdlModelArrayList entry i, and TimeClick relies on that alignment to map a tapped position
     * back to its slot.
     */
    static ArrayList<String> timelist;
    /**
     * Slots from the latest slot response, in server order; getDoctorTimeSlotApi replaces this
     * list before every request.
     */
    private static ArrayList<ScheduleModel> shdlModelArrayList;
    private static ScheduleModel shdlModel;
    /**
     * Consultation types for the doctor, recreated at the start of each getConsultationApi call;
     * print_Consult rebuilds the row from it.
     */
    private static ArrayList<ConsultationModel> consultationData;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private ArrayList<String> countryID;
    private ArrayList<String> countryList;
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private ArrayList<String> hospitalID;
    private ArrayList<String> hospitalList;
    ArrayList<SpecialityModel> specialityModelArrayList;
    SpecialityModel specialityModel;
    DoctorsModel docModel;
    ArrayList<DoctorsModel> docModelArrayList;
    /**
     * Plans returned by getPlanApi; it stays empty when the server reports no eligible plan.
     */
    public static ArrayList<PlansModel> plansModelArrayList;

    //Adapter
    private static TimeAdapter timeAdapter;
    private TypeAdapter typeAdapter;
    private timescheduleAdapter timescheduleAdapter;

    //Manager
    private static LinearLayoutManager mManagerTime;
    private LinearLayoutManager mManagerType;

    //Variables
    private int timepos = 0, typepos = 0, selectpos = 0;

    private static Calendar calendar;
    /**
     * Who the booking is for: 0 for the signed-in user, 1 once the family-member option is chosen;
     * the self and family labels flip it and the book button reads it.
     */
    int memsel = 0;
    /**
     * Captured once from the clock in initialiseUI; the Today and Tomorrow chips and the picker's
     * start date are built from these, so they stay on the day the screen was opened.
     */
    private int year, month, day;
    private static int dateId;
    /**
     * Left by setDate in the dd/MM/yyyy form of the chosen day, e.g. 20/06/2013, which showDate
     * shows as the third chip.
     */
    private static String datevalue;
    private static String timeid;
    private static String selectedtime;
    private static String selectedtimevalue;
    /**
     * The chosen day in the form setDate produces; it is sent as the date by the slot-exists
     * check, the order id request and every AddAppointment call.
     */
    static String appoinmentDate;
    /**
     * Start and end of the chosen slot as the server sent them; they come from slot 0 when slots
     * load and from the tapped slot in TimeClick.
     */
    private static String startTimeslot;
    private static String endTimeSlot;
    private static String depId;
    static String apptTypeId;
    private static String countryId;
    private static String hospitalId;
    private static String selectedTimesSlot;
    static String ConsultationTypeId;
    static String doc_fee;
    private static String strMin;
    private static String strPercentage;
    /**
     * Length text of a slot from setDateiff; it is written just before each slot model is built so
     * getScheduleModelValues can copy it, and afterwards holds the chosen slot's value.
     */
    private static String strPercentagevlaue;
    private static String docId;
    private String docFees;
    private static String[] mTypeValue;
    private static String[] mTypeReson;
    private static String[] mTypeItems;
    private static String[] mPercentage;
    private TextView txtCancel;
    private String strOrderid, strSignature, feesvalue, Orderid;
    String strType;
    /**
     * strReson is sent as the Reason of every booking; fees is rewritten by getPayment,
     * calculatePercentage, ConvertCurrency and the video dialog, each starting from whatever the
     * previous one left.
     */
    static String strReson, fees, currencyfees;
    private static String currency;
    private String strNPI;

    //Button
    private static Button btnBookAppt;
    private Button btnFinish;

    //TextView
    static String selDate;
    private String selecteddate;
    Date newDate;
    TextView cancelbtn;

    //Layout
    RelativeLayout relAppoinment;
    TextView nofamily, self, chmembr, txtTimehint;
    ScrollView scrollView;
    LinearLayout checkWallet, toggly_shift;
    RelativeLayout on_mem, relParent;

    //spinners
    public Spinner spnParent;
    private static RecyclerView spnDate, spnTime, spnCtype;
    private RecyclerView spnVisit;

    private GridView spnCountry, spnHospital, spnDepartment, spnDocName;
    static ArrayList<String> dateadapter;

    //Variables
    String spnDoctor, Docaddress, DocPhone, apptType, Timeslot, CanAllowFreeCall;
    ArrayList<String> SpinnerspecialityArrayList, SpinnerDoctorsArrayList, listDepartment, listDoctor;
    private String reasonForAppt;
    /**
     * Patient id of the account holder; it holds the text "null" only until onCreate reads the
     * signed-up user id.
     */
    String parentPatientId = "null";
    AppCompatCheckBox wallet_check;
    int postionhospital;
    static String formattedDate;
    /**
     * dd/MM/yyyy form of the chosen day; getDoctorTimeSlotApi compares it with
     * Utils.getCurrentDateNow() to decide whether the slot window starts now or at midnight.
     */
    private static String selectformat;

    /**
     * Wallet balance from the last consultation-type row, or 0 when that row has none; it is
     * compared with doc_fee when booking.
     */
    float walletAmount;
    //dateformat
    static SimpleDateFormat df;
    SimpleDateFormat edtdf;
    public static String amountall = "#00";
    /**
     * Subtracted from the computed fee in getPayment; as an int field it starts at 0.
     */
    public static int planamount;
    public static ArrayList<String> childList, childID;
    /**
     * Index of the matching country found by setAdaper1; because it is static, without a match it
     * keeps the last value set, which is 0 at first.
     */
    static int position;
    static ArrayList<String> plans;
    /**
     * "0" means no family member; otherwise it holds the PatientRecordId picked in the family
     * spinner and is sent as ConnectedPatientRecordID.
     */
    String ConnectedPatientID = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appt_addappoinment);
        // Stored before any view setup because the helpers, static methods and callbacks below all
        // reach the activity through mActivity.
        mActivity = AddDoctorAppoinment.this;
        //intent
        bundle = getIntent().getExtras();
        // Initialise Views
        initialiseUI();
        //get intent values
        try {
            // Runs after initialiseUI, which finds the date, visit and department views and
            // creates the timelist this method adds to. It reassigns the extras initialiseUI also
            // read, so its values are the ones that remain. An unparseable date extra in its
            // no-slot branch throws ParseException, caught here, which leaves the rest of its
            // setup undone.
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Action Bar
        setActionBar();
        //APIs Calling
        if (Utils.checkInternetConnection(mActivity)) {
            // The country list leads on to the hospital list, and the consultation types need
            // docId, which getIntentData has just set.
            getCountryListAPI();
            getConsultationApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        // Books for the account holder by default; tapping the self label restores these same
        // values.
        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        ConnectedPatientID = "0";
        // Requested whatever the connectivity check above decided.
        geParentListAPI();
    }

    // get parentList
    private void geParentListAPI() {
        // Loads the family list and skips the first array entry, putting a prompt with id "0" in
        // its place so childList and childID stay index-aligned with the spinner positions.
        // Example: three entries give [prompt, member 2, member 3] with ids ["0", id2, id3].
        new InternetManager("https://api.edoc.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                // Both lists are recreated on each response, so setAdaperx binds the latest ones,
                // which are empty when there is at most one entry.
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // At most one entry leaves no family member to offer, so the spinner is hidden
                    // and the no-family text is shown.
                    if (jsonArray.length() > 1) {
                        spnParent.setVisibility(View.VISIBLE);
                        nofamily.setVisibility(View.GONE);

                        childList.add("Choose family member");
                        childID.add("0");
                        for (int i = 1; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            childList.add(json_data.optString("FirstName") + " " + json_data.optString("LastName"));
                            // PatientRecordId is the value later sent as ConnectedPatientRecordID.
                            childID.add(json_data.optString("PatientRecordId"));
                        }
                    } else {
                        spnParent.setVisibility(View.GONE);
                        nofamily.setVisibility(View.VISIBLE);
                    }
                    setAdaperx();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response is treated like having no family members.
                    spnParent.setVisibility(View.GONE);
                    nofamily.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                spnParent.setVisibility(View.GONE);
                nofamily.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setAdaperx() {
        ArrayAdapter<String> adapterx = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        adapterx.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(adapterx);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and maps to "0", which the book button rejects while
                // the family option is on.
                ConnectedPatientID = childID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Having nothing selected counts as no family member.
                ConnectedPatientID = "0";
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the payment flag on any back navigation, including the header back arrow, which
        // calls this method.
        PrefernceManager.saveaData(mActivity, "payment", "false");
        finish();
    }

    public void setActionBar() {
        ImageView imageLeft, imageRight;
        final TextView title;
        imageLeft = findViewById(R.id.imgleft);
        imageRight = findViewById(R.id.imgright);
        title = findViewById(R.id.header_title);
        imageLeft.setImageResource(R.drawable.back);
        imageRight.setImageResource(R.drawable.add);
        title.setText(getResources().getString(R.string.tab_Appointments));
        imageLeft.setVisibility(View.VISIBLE);
        imageRight.setVisibility(View.GONE);
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the header arrow also clears the payment flag.
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });

        imageLeft.setImageResource(R.drawable.back);
        // Arabic mirrors the back arrow by flipping both axes, and every other language uses the
        // normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imageLeft.setScaleX(-1);
            imageLeft.setScaleY(-1);
        } else {
            imageLeft.setScaleX(1);
            imageLeft.setScaleY(1);
        }
    }

    /**
     * Initialise the views
     */
    private void initialiseUI() {
        nofamily = (TextView) findViewById(R.id.nofamily);
        self = (TextView) findViewById(R.id.self);
        chmembr = (TextView) findViewById(R.id.chmember);
        on_mem = (RelativeLayout) findViewById(R.id.onn);
        toggly_shift = (LinearLayout) findViewById(R.id.toggly_shift);
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back to self hides the family section and restores the account holder
                // as patient with no connected member; tapping self while already on self does
                // nothing.
                if (memsel == 1) {
                    on_mem.setVisibility(View.GONE);
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    ConnectedPatientID = "0";
                    memsel = 0;
                }
            }
        });
        chmembr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the family section picks no member; ConnectedPatientID stays "0" until
                // the spinner reports a choice, so booking is refused until then.
                if (memsel == 0) {
                    on_mem.setVisibility(View.VISIBLE);
                    relParent.setVisibility(View.VISIBLE);
                    memsel = 1;
                }
            }
        });
        spnHospital = (GridView) findViewById(R.id.spnHospital);
        spnCountry = (GridView) findViewById(R.id.spnCountry);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Created here because getIntentData, which runs after this method, adds the preset zone
        // time to it.
        timelist = new ArrayList<>();
        btnBookAppt = (Button) findViewById(R.id.btnBook);
        relAppoinment = (RelativeLayout) findViewById(R.id.relAppoinment);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        spnVisit = (RecyclerView) findViewById(R.id.spnVisit);
        txtCancel = (TextView) findViewById(R.id.btnCancel);
        spnDepartment = (GridView) findViewById(R.id.spnDptName);
        spnDocName = (GridView) findViewById(R.id.spnDocName);
        spnDate = (RecyclerView) findViewById(R.id.spnDate);
        spnTime = (RecyclerView) findViewById(R.id.spnTime);
        spnCtype = (RecyclerView) findViewById(R.id.spnCtype);
        cancelbtn = (TextView) findViewById(R.id.cancelbtn);
        txtTimehint = (TextView) findViewById(R.id.txtTimehint);
        wallet_check = (AppCompatCheckBox) findViewById(R.id.wallet_check);
        checkWallet = (LinearLayout) findViewById(R.id.checkWallet);
        relParent = (RelativeLayout) findViewById(R.id.relParent);
        spnParent = (Spinner) findViewById(R.id.spnPatient);


        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Drawable mDrawable = btnBookAppt.getBackground();
        // Tints the button with the stored app color; Color.parseColor throws
        // IllegalArgumentException if that text is not a color.
        mDrawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnBookAppt.setBackground(mDrawable);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.set with year, month and day keeps the current time of day, so date1 is the
        // present moment on today's date.
        Calendar ccc = Calendar.getInstance();
        ccc.set(year, month, day);
        Date date1 = ccc.getTime();
        //*********sending current date
        setDate(date1);
        // Seeds the weekday id from today; when extras are present the dayid extra overwrites it
        // below and again in getIntentData.
        dateId = findDateId(date1);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // One-entry visit type tables; setType and TypeClick read index 0, and getPayment searches
        // mTypeValue for the slot length when strPercentage is "All".
        mTypeItems = new String[]{"10 minutes"};
        mTypeReson = new String[]{""};
        mTypeValue = new String[]{"15"};
        mPercentage = new String[]{"100"};
        // A stored fee string containing "$" selects USD, and anything else, including empty text,
        // selects INR.
        currency = PrefernceManager.getaData(mActivity, "feesstring");
        setType();

        if (currency.contains("$"))
            currency = "USD";
        else
            currency = "INR";
        //Checking Enable Or disable Button
        if (!PrefernceManager.getaData(AddDoctorAppoinment.mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(AddDoctorAppoinment.mActivity, "doctorfees").equals("0")) {
                //Disable button
                btnBookAppt.setClickable(false);
                btnBookAppt.getBackground().setAlpha(50);
            } else {
                btnBookAppt.setClickable(true);
                btnBookAppt.getBackground().setAlpha(255);
            }
        } else {
            //Disable button
            btnBookAppt.setClickable(false);
            btnBookAppt.getBackground().setAlpha(50);
        }
        // Disable button
        btnBookAppt.setClickable(false);
        btnBookAppt.getBackground().setAlpha(50);

        // Book appoinment tap event
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty investigation array and the cash status send addIsAppointmentExists
                // down the free, wallet or payment branches, never the insurance one.
                JSONArray jsonArray = new JSONArray();
                // Self bookings go straight on, while family bookings need a member other than the
                // prompt.
                if (memsel == 0) {
                    addIsAppointmentExists("", "cash", jsonArray);
                } else if (!ConnectedPatientID.equals("0")) {
                    addIsAppointmentExists("", "cash", jsonArray);
                } else {
                    // The family option is on but the prompt is still selected, so nothing is
                    // sent.
                    Toast.makeText(mActivity, "Please select a family member", Toast.LENGTH_LONG).show();
                }


            }
        });
        // setOnClickListener makes a view clickable again, so the button is disabled once more
        // after the listener is attached.
        btnBookAppt.setClickable(false);

        // Reads the same extras as getIntentData, which runs next and resets these fields and
        // adapters, so the date row ends up as getIntentData leaves it.
        if (bundle != null) {
            if (Timeslot != null) {
                setGrid(Timeslot);
            }

            spnDoctor = bundle.getString("docName");
            String spnDepartmentspecialist = bundle.getString("docDept");
            docId = bundle.getString("docId");
            depId = bundle.getString("depId");
            apptType = bundle.getString("apptType");
            Docaddress = bundle.getString("docAddress");
            DocPhone = bundle.getString("docPhone");
            apptTypeId = bundle.getString("apptTypeId");
            countryId = bundle.getString("countryid");
            hospitalId = bundle.getString("hospialid");
            System.out.println(hospitalId + " 18720178");
            String selectedTimesSlot = bundle.getString("timeslote");
            selDate = bundle.getString("date");

            // Takes the preset-slot branch when the timeslote extra is non-empty; the extra has to
            // be present, since equals is called on it.
            if (!selectedTimesSlot.equals("")) {
                try {
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date dt = sdf.parse(selDate);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    // Uses today's date1 here, and getIntentData later sets selectedtimevalue from
                    // the date extra.
                    selectedtimevalue = sdf1.format(date1);
                    dateadapter = new ArrayList<>();
                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timelist.add(bundle.getString("zoneTime"));
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "first");
                spnDate.setAdapter(myAdapter);
            } else {
                if (!selDate.equals("")) {
                    dateadapter = new ArrayList<>();
                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                    System.out.println(formattedDate + " 17022016666");
                }

                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "first");
                spnDate.setAdapter(myAdapter);
                setType();
            }
            // Bundle.getInt gives 0 when the dayid extra is absent.
            dateId = bundle.getInt("dayid");
            listDepartment = new ArrayList<>();
            listDepartment.add(spnDepartmentspecialist);
            listDoctor = new ArrayList<>();
            listDoctor.add(spnDoctor);

        }

        // The department and doctor grids each hold the one name passed in the extras.
        MyAddAdapter departmentAdapter = new MyAddAdapter(mActivity, listDepartment, 0);
        spnDepartment.setAdapter(departmentAdapter);


        MyAddAdapter docAdapter = new MyAddAdapter(mActivity, listDoctor, 0);
        spnDocName.setAdapter(docAdapter);
    }

    /**
     * Reads the booking target from the launching intent and sets up the date row; it throws
     * ParseException only from the no-slot branch, where the date extra is parsed outside any try.
     */
    public void getIntentData() throws ParseException {
        if (bundle != null) {
            if (Timeslot != null) {
                setGrid(Timeslot);
            }

            spnDoctor = bundle.getString("docName");
            String spnDepartmentspecialist = bundle.getString("docDept");
            docId = bundle.getString("docId");
            depId = bundle.getString("depId");
            apptType = bundle.getString("apptType");
            Docaddress = bundle.getString("docAddress");
            DocPhone = bundle.getString("docPhone");
            CanAllowFreeCall = bundle.getString("CanAllowFreeCall");
            apptTypeId = bundle.getString("apptTypeId");
            countryId = bundle.getString("countryid");
            hospitalId = bundle.getString("hospialid");
            System.out.println(hospitalId + " 18720178");
            String timeSlote = bundle.getString("timeslote");
            // Slot fields start empty, so nothing is booked from stale statics before a slot is
            // loaded or tapped.
            startTimeslot = "";
            endTimeSlot = "";
            selectedTimesSlot = "";
            timeid = "";
            strNPI = bundle.getString("NPI");
            selDate = bundle.getString("date");
            // With a preselected time slot, the date row shows only the raw date extra and its
            // zoneTime is the only time entry, and that date is the appointment date. Without one,
            // it shows Today, Tomorrow and Pick Date.
            if (!timeSlote.equals("")) {
                try {
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // The date extra follows yyyy-MM-dd'T'HH:mm:ss, e.g. 2013-06-20T09:30:00, and
                    // setDate then derives appoinmentDate and the other shared date strings from
                    // it.
                    Date dt = sdf.parse(selDate);
                    setDate(dt);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    selectedtimevalue = sdf1.format(dt);
                    dateadapter = new ArrayList<>();

                    dateadapter.add(selDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The preset zone time becomes the label the time row is built from.
                timelist.add(bundle.getString("zoneTime"));
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "first");
                spnDate.setAdapter(myAdapter);
            } else {
                if (!selDate.equals("")) {

                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    DateFormat inSDF = new SimpleDateFormat("MMM-dd-yyyy");
                    DateFormat inSDFs = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sddf = new SimpleDateFormat("yyyy-MM-dd'T'");
                    Date datess = sdf.parse(selDate);
                    // Example: 2013-06-20T09:30:00 gives formattedDate Jun-20-2013 in an English
                    // locale, selectedtimevalue 2013-06-20T and selectformat 20/06/2013, which are
                    // the forms getDoctorTimeSlotApi reads.
                    formattedDate = inSDF.format(datess);
                    inSDFs.format(datess);
                    // This branch does not call setDate, so appoinmentDate keeps today's value
                    // from initialiseUI until a date chip is tapped.
                    selectedtimevalue = sddf.format(datess);
                    selectformat = inSDFs.format(datess);

                    dateadapter = new ArrayList<>();

                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                    System.out.println(formattedDate + " 17022016666");
                }

                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "first");
                spnDate.setAdapter(myAdapter);
                // Resets the visit type to index 0 and copies its reason, minutes and percentage.
                setType();
            }
            dateId = bundle.getInt("dayid");
            listDepartment = new ArrayList<>();
            listDepartment.add(spnDepartmentspecialist);
            listDoctor = new ArrayList<>();
            listDoctor.add(spnDoctor);

        }


        MyAddAdapter departmentAdapter = new MyAddAdapter(mActivity, listDepartment, 0);
        spnDepartment.setAdapter(departmentAdapter);


        MyAddAdapter docAdapter = new MyAddAdapter(mActivity, listDoctor, 0);
        spnDocName.setAdapter(docAdapter);
    }

    /**
     * Maps the weekday to 1 for Sunday through 7 for Saturday, the same numbers Calendar uses, so
     * a Thursday gives 5; getDoctorTimeSlotApi sends the result as DayId.
     */
    private static int findDateId(Date date) {
        int id = 0;
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                id = 1;
                System.out.println("It's SUNDAY !:Value" + 1);
                break;
            case Calendar.MONDAY:
                id = 2;
                System.out.println("It's MONDAY !:Value" + 2);

                break;

            case Calendar.TUESDAY:
                id = 3;
                System.out.println("It's TUESDAY !:Value" + 3);
                break;
            case Calendar.WEDNESDAY:
                id = 4;
                System.out.println("It's WEDNESDAY !:Value" + 4);
                break;
            case Calendar.THURSDAY:
                id = 5;
                System.out.println("It's THURSDAY !:Value" + 5);
                break;
            case Calendar.FRIDAY:
                id = 6;
                System.out.println("It's FRIDAY !:Value" + 6);
                break;
            case Calendar.SATURDAY:
                id = 7;
                System.out.println("It's SATURDAY !:Value" + 7);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + id);
        return id;
    }

    /**
     * Handles a tap on the date chips: position 2 opens the picker, 0 picks today and any other
     * position picks tomorrow, and each branch rebuilds the three chips with the tapped one
     * marked.
     */
    public void print_date(int position) {
        if (position == 2) {

            dateadapter = new ArrayList<>();

            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));


            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 2, "select");
            spnDate.setAdapter(myAdapter);

            // Starts on the day captured in initialiseUI; the chosen date comes back through
            // myDateListener to showDate, which loads that day's slots.
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, myDateListener, year, month, day);

            newDate = Calendar.getInstance().getTime();
            // Days before today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(Utils.startOfToday());

            datePickerDialog.show();


            Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        } else if (position == 0) {
            dateadapter = new ArrayList<>();
            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));


            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "select");
            spnDate.setAdapter(myAdapter);


            // Today is rebuilt from the stored fields, so it still means the day the screen
            // opened; set keeps the current time of day.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            Date date = c.getTime();

            setDate(date);
            dateId = findDateId(date);

            // Slot loading reads the shared date strings setDate has just written, so setDate has
            // to run first.
            getDoctorTimeSlotApi(docId);
        } else {
            dateadapter = new ArrayList<>();
            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 1, "select");
            spnDate.setAdapter(myAdapter);

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            // Adding to DAY_OF_YEAR rolls over months and years, e.g. 31 December becomes 1
            // January of the next year.
            c.add(Calendar.DAY_OF_YEAR, 1);
            Date date = c.getTime();

            setDate(date);
            dateId = findDateId(date);
            getDoctorTimeSlotApi(docId);
        }
    }

    /**
     * Rebuilds the consultation row from consultationData with index c marked, in select mode.
     */
    public void print_Consult(int c) {
        ConsultationRecyclerAdapter adapter = new ConsultationRecyclerAdapter(mActivity, consultationData, c, "select");
        spnCtype.setAdapter(adapter);
    }

    /**
     * Stores the chosen consultation type and its fee for booking; doc_fee has to hold a number by
     * the time the book button is pressed, because addIsAppointmentExists parses it. The date row
     * becomes visible only from this point.
     */
    public void Save_Consult(String sTypeId, String feesss) {
        ConsultationTypeId = sTypeId;
        doc_fee = feesss;
        spnDate.setVisibility(View.VISIBLE);
        Log.e("ConsultationTypeId", ConsultationTypeId + "---" + doc_fee);
    }

    /**
     * Books a paid appointment, then hands over to PaymentActivity with the server's order id; on
     * success this screen finishes.
     */
    public void addAppoinmentAPI(final String paymentmode) {
        InternetManager apiAddAppoinment = new InternetManager("https://api.edoc.example/api/Appointment/AddAppointment");

        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);

        // Keys and values are matched by index, fourteen each, so a new field has to go in at the
        // same position in both arrays.
        String[] keys = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId",
                "HospitalId", "StartTime", "EndTime", "DepartmentId",
                "Reason", "Time", "PaymentType", "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] values = {parentPatientId, docId, apptTypeId, appoinmentDate,
                countryId, hospitalId, startTimeslot, endTimeSlot, depId, strReson, timeid, "Cash", ConsultationTypeId, ConnectedPatientID};
        apiAddAppoinment.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::" + successResponse);
                try {
                    JSONObject jsonObject = new JSONObject(successResponse);
                    String strNumber = jsonObject.optString("Message");
                    String appointmentId = jsonObject.optString("appointmentId");
                    jsonObject.optString("orderId");
                    // Message is compared ignoring case; anything other than Success shows the
                    // booking-failed toast and keeps the screen open.
                    if (strNumber.equalsIgnoreCase("Success")) {
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointmentId);
                        String ordr = jsonObject.optString("orderId");
                        PrefernceManager.saveaData(mActivity, "orderid", ordr);
                        // The start time is stored in the form Utils.getTimeZone returns, the same
                        // form addFreeAppoinmentAPI stores.
                        PrefernceManager.saveaData(mActivity, "appointment_start_time", Utils.getTimeZone(startTimeslot));
                        PrefernceManager.saveaData(mActivity, "appointment_start_id", appointmentId);
                        Intent i = new Intent(mActivity, PaymentActivity.class);

                        // The amount is doc_fee from Save_Consult, the fee of the chosen
                        // consultation type.
                        i.putExtra("amount", doc_fee);
                        i.putExtra("orderid", ordr);

                        i.putExtra("appoinmentDate", appoinmentDate);
                        i.putExtra("timeid", timeid);
                        i.putExtra("doctorid", docId);
                        i.putExtra("parentPatientId", parentPatientId);
                        mActivity.startActivity(i);
                        // Marks the appointment list for refresh before this screen closes.
                        PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                        mActivity.finish();
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("appoinment123", e.toString());
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies one slot row into a new model. mMin comes from strPercentagevlaue, so the caller has
     * to compute that for this row first. It also overwrites selectedtime with the raw start, and
     * the shown label is that start passed through Utils.getTimeZone.
     */
    private static ScheduleModel getScheduleModelValues(JSONObject jsonObject1) throws ParseException {
        shdlModel = new ScheduleModel();
        shdlModel.setmStartTime(jsonObject1.optString("StartTime"));
        shdlModel.setmEndTime(jsonObject1.optString("EndTime"));
        shdlModel.setmStartTime(jsonObject1.optString("StartTime"));
        shdlModel.setmEndTime(jsonObject1.optString("EndTime"));
        shdlModel.setmDayId(jsonObject1.optString("DayId"));
        shdlModel.setmTimeSlot(jsonObject1.optString("Time"));
        shdlModel.setmid(jsonObject1.optString("Id"));
        shdlModel.setmMin(strPercentagevlaue);
        selectedtime = jsonObject1.optString("StartTime");
        String zoneTime = Utils.getTimeZone(selectedtime);
        shdlModel.setmZoneTime(zoneTime);
        return shdlModel;
    }

    /**
     * Builds one unselected consultation type and, as a side effect, updates the wallet checkbox;
     * since every row does so, the last row's Wallet value is the one that stays.
     */
    public ConsultationModel getConsultationModelValues(JSONObject jsonObject1) throws ParseException {

        ConsultationModel conModel = new ConsultationModel();

        conModel.setConMapId(jsonObject1.optString("ConMapId"));
        conModel.setTypeId(jsonObject1.optString("TypeId"));
        conModel.setDoctorId(jsonObject1.optString("DoctorId"));
        conModel.setAmount(jsonObject1.optString("Amount"));
        conModel.setTypeName(jsonObject1.optString("TypeName"));
        conModel.setSelected(false);

        // A Wallet of "null", empty or "0" hides the checkbox and zeroes walletAmount. Any other
        // value is shown after a dollar sign and parsed, and non-numeric text throws
        // NumberFormatException, which ends getConsultationApi's loop in its catch.
        if (!jsonObject1.optString("Wallet").equalsIgnoreCase("null") && !jsonObject1.optString("Wallet").equals("") && !jsonObject1.optString("Wallet").equals("0")) {
            wallet_check.setVisibility(View.VISIBLE);
            wallet_check.setText(mActivity.getResources().getString(R.string.walletBalnce) + " $ " + jsonObject1.optString("Wallet"));
            walletAmount = Float.parseFloat(jsonObject1.optString("Wallet"));
        } else {
            walletAmount = 0;
            wallet_check.setVisibility(View.GONE);
        }

        return conModel;
    }

    /**
     * Loads the department's doctors; getDocModelValues appends each name to
     * SpinnerDoctorsArrayList as it builds the model, so names and models share indexes.
     */
    private void getDoctorListApi(String departmentId) {
        new InternetManager("https://api.edoc.example/api/Settings/DoctorByType?DepartmentId=" + departmentId + "&TypeId=0" + PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successResponse) {
                docModelArrayList = new ArrayList<DoctorsModel>();
                SpinnerDoctorsArrayList = new ArrayList<String>();
                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    int charCount = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        docModelArrayList.add(getDocModelValues(json_data));
                    }

                    // Any parse error is swallowed and the grid keeps its previous adapter.
                    setDocAdaper();
                } catch (Exception erxc) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    private DoctorsModel getDocModelValues(JSONObject jsonObject) {

        docModel = new DoctorsModel();


        docModel.setmDocId(jsonObject.optString("DoctorId"));
        docModel.setmDocName(jsonObject.optString("DoctorName"));

        docModel.setmDocDescription(jsonObject.optString("Description"));
        docModel.setmDocDptId(jsonObject.optString("DepartmentId"));
        docModel.setmDocDeptName(jsonObject.optString("DepartmentName"));
        docModel.setmDocRating(jsonObject.optString("Rating"));
        docModel.setmDocImage(jsonObject.optString("Image"));
        docModel.setmAppointmentType(jsonObject.optString("AppointmentType"));
        docModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));
        docModel.setmChildType(jsonObject.optString("ChildType"));
        docModel.setmFees(jsonObject.optString("Fees"));

        // Appended here, so the caller has to recreate SpinnerDoctorsArrayList before its loop.
        SpinnerDoctorsArrayList.add(docModel.getmDocName());
        return docModel;
    }

    private void setDocAdaper() {

        ArrayAdapter<String> adapterd = new ArrayAdapter<>(mActivity, R.layout.spinner_layout, SpinnerDoctorsArrayList);
        adapterd.setDropDownViewResource(R.layout.spinner_layout);
        System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
        spnDocName.setAdapter(adapterd);


        // The selected doctor's fee is saved as doctorfees, which getPayment, ConvertCurrency and
        // the video dialog read back; a fee of "null" or "0" disables booking.
        spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes docModelArrayList, which lines up with the names bound to
                // the grid.
                docId = (docModelArrayList.get(position).getmDocId());
                docFees = docModelArrayList.get(position).getmFees();
                PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());
                if (!PrefernceManager.getaData(AddDoctorAppoinment.mActivity, "doctorfees").equals("null")) {
                    if (PrefernceManager.getaData(AddDoctorAppoinment.mActivity, "doctorfees").equals("0")) {
                        //Disable button
                        btnBookAppt.setClickable(false);
                        btnBookAppt.getBackground().setAlpha(50);
                    } else {
                        btnBookAppt.setVisibility(View.VISIBLE);
                        btnBookAppt.setClickable(true);
                        btnBookAppt.getBackground().setAlpha(255);
                    }
                } else {
                    //Disable button
                    btnBookAppt.setClickable(false);
                    btnBookAppt.getBackground().setAlpha(50);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //Date Dialog
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {

                    // The month is zero-based as DatePicker reports it, which is what Calendar.set
                    // in showDate expects.
                    showDate(selectedYear, selectedMonth, selectedDay);
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Only id 999 produces a dialog, and any other id returns null.
            case 999:

                DatePickerDialog dialog = new DatePickerDialog(mActivity, myDateListener, year, month, day);

                newDate = Calendar.getInstance().getTime();
                // Same minimum as in print_date, so dialog 999 and the Pick Date chip block
                // the same earlier days.
                dialog.getDatePicker().setMinDate(Utils.startOfToday());

                return dialog;
        }
        return null;
    }

    /**
     * The parameters shadow the year, month and day fields, so picking a date does not move the
     * Today and Tomorrow chips.
     */
    public void showDate(int year, int month, int day) {


        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // setDate below overwrites datevalue with the dd/MM/yyyy form, so picking 20 June 2013
        // makes the third chip show 20/06/2013.
        datevalue = sdf.format(date);
        // selectedtime keeps the yyyy-MM-dd form until slot loading overwrites it.
        selectedtime = sdf.format(date);
        setDate(date);
        // The weekday id is kept in dateId, while slot loading works out its own from the
        // converted start.
        dateId = findDateId(date);

        dateadapter = new ArrayList<>();
        dateadapter.add(mActivity.getResources().getString(R.string.Today));
        dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
        dateadapter.add(datevalue);

        // Index 2 marks the picked date as selected.
        dateRecyclerAdapter myAdapter = new dateRecyclerAdapter(mActivity, dateadapter, 2, "select");
        spnDate.setAdapter(myAdapter);


        getDoctorTimeSlotApi(docId);
    }

    /**
     * Fetches the doctor's slots for the chosen day and updates the time row, the hint and the
     * book button from the answer.
     */
    public void getDoctorTimeSlotApi(String sDoctorID) {
        spnTime.setVisibility(View.VISIBLE);
        // When the chosen day equals the current date, the window starts from the current time;
        // otherwise it starts at midnight, where selectedtimevalue 2013-06-20T plus 00:00:00 gives
        // 2013-06-20T00:00:00 before Utils.getCurrentTimeIST converts it.
        String sStartDate = selectformat.equals(Utils.getCurrentDateNow()) ? Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew()) : Utils.getCurrentTimeIST(selectedtimevalue + "00:00:00");
        String sEndDate = selectformat.equals(Utils.getCurrentDateNow()) ? Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew()) : Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
        // The weekday sent as DayId is read from the converted start, not from dateId.
        SimpleDateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date d2 = null;
        try {
            d2 = outputformat.parse(sStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int did = findDateId(d2);
        // Both lists are replaced before the request, so the old slots are gone while it is in
        // flight.
        timelist = new ArrayList<>();
        shdlModelArrayList = new ArrayList<ScheduleModel>();
        new InternetManager("https://api.edoc.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + did + "&DoctorId=" + sDoctorID + "&HospitalId=" + hospitalId + "&CountryId=" + countryId + "&Type=" + 3 + "&StartDate=" + sStartDate + "&EndDate=" + sEndDate).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:" + successResponse);
                try {
                    JSONObject object = new JSONObject(successResponse);
                    // The slots sit under Table; a missing key throws JSONException and goes to
                    // the catch.
                    JSONArray jsonArray = object.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());
                    // An empty Table hides the row, shows the hint and disables booking.
                    if (jsonArray.length() == 0) {
                        spnTime.setVisibility(View.GONE);
                        txtTimehint.setVisibility(View.VISIBLE);
                        btnBookAppt.setClickable(false);
                        btnBookAppt.getBackground().setAlpha(50);
                    } else {
                        spnTime.setVisibility(View.VISIBLE);
                        txtTimehint.setVisibility(View.GONE);
                        btnBookAppt.setClickable(true);
                        btnBookAppt.getBackground().setAlpha(255);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            System.out.println("Response:jsonObject" + jsonObject1);
                            // Computed before the model is built because getScheduleModelValues
                            // copies strPercentagevlaue into the slot.
                            strPercentagevlaue = setDateiff(jsonObject1.optString("StartTime"), jsonObject1.optString("EndTime"));
                            shdlModelArrayList.add(getScheduleModelValues(jsonObject1));
                        }
                        for (int i = 0; i < shdlModelArrayList.size(); i++) {
                            Log.e("time from", shdlModelArrayList.get(i).getmZoneTime());
                            timelist.add(shdlModelArrayList.get(i).getmZoneTime());
                        }
                        // Slot 0 is preselected, and its id, times and length become the booking
                        // values, so booking works without a tap.
                        if (!timelist.isEmpty()) {
                            selectedTimesSlot = shdlModelArrayList.get(0).getmTimeSlot();
                            timeid = shdlModelArrayList.get(0).getmid();
                            startTimeslot = shdlModelArrayList.get(0).getmStartTime();
                            endTimeSlot = shdlModelArrayList.get(0).getmEndTime();
                            strPercentagevlaue = shdlModelArrayList.get(0).getmMin();
                            setTimeAdapter();
                        } else {
                            spnTime.setVisibility(View.GONE);
                            txtTimehint.setVisibility(View.VISIBLE);
                            btnBookAppt.setClickable(false);
                            btnBookAppt.getBackground().setAlpha(50);
                        }

                    }
                } catch (Exception erxc) {
                    // On a parse error the hint is shown and booking is disabled.
                    spnTime.setVisibility(View.GONE);
                    txtTimehint.setVisibility(View.VISIBLE);
                    btnBookAppt.setClickable(false);
                    btnBookAppt.getBackground().setAlpha(50);
                    erxc.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed request is handled the same way as an empty answer.
                spnTime.setVisibility(View.GONE);
                txtTimehint.setVisibility(View.VISIBLE);
                btnBookAppt.setClickable(false);
                btnBookAppt.getBackground().setAlpha(50);
            }
        });
    }


    /**
     * Turns a yyyy-MM-dd'T'HH:mm:ss timestamp into hours, minutes and the AM/PM marker, e.g.
     * 2013-06-20T14:05:00 gives 14:05:PM in an English locale; unparseable text throws
     * ParseException to the caller.
     */
    public String gmodifyDateLayout(String inputDate) throws java.text.ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("HH:mm:aa").format(date);
    }


    public void setGrid(String timeslot) {
        selectedTimesSlot = timeslot;
    }

    /**
     * Derives every shared date string from one Date: selectedtimevalue such as 2013-06-20T,
     * selectformat and datevalue such as 20/06/2013, formattedDate through Utils.getISTZoneTime,
     * and appoinmentDate through Utils.getPostISTZoneTime and then Utils.dateFormatConversion with
     * the two patterns shown. It writes only static fields, so it needs no instance.
     */
    public static void setDate(Date date1) {
        String day = (String) android.text.format.DateFormat.format("EEEE", date1); // Thursday
        String month = (String) android.text.format.DateFormat.format("MMM", date1); // Jun
        String monthnumber = (String) android.text.format.DateFormat.format("MM", date1); // 06
        String year = (String) android.text.format.DateFormat.format("yyyy", date1); // 2013
        String dayOfMonth = (String) android.text.format.DateFormat.format("dd", date1); // 20
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = month + "-" + dayOfMonth + "-" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = sdf.format(date1);
        selectedtimevalue = sdf3.format(date1);
        selectformat = sdf2.format(date1);
        formattedDate = Utils.getISTZoneTime(formattedDate);
        datevalue = sdf.format(date1);
        String postutc = sdf.format(date1);
        // datevalue ends in the dd/MM/yyyy form, and its earlier timestamp value is replaced.
        datevalue = sdf2.format(date1);
        appoinmentDate = Utils.getPostISTZoneTime(postutc);
        System.out.println("18112015:formattedDateDay" + day + "Month" + month + "day" + dayOfMonth);
        appoinmentDate = Utils.dateFormatConversion(appoinmentDate, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Country Listing API Calling
     */
    private void getCountryListAPI() {
        // Loads all countries. getModelValuess appends each name and id to countryList and
        // countryID as it builds the model, so the three lists share indexes until setAdaper1
        // narrows countryList. Errors are printed, and the hospital list is then not requested.
        new InternetManager("https://api.edoc.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successResponse) {
                countryListModelArrayList = new ArrayList<CountryListModel>();
                countryList = new ArrayList<String>();
                countryID = new ArrayList<String>();
                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(json_data));
                    }
                    // setAdaper1 runs inside the try, so an index error there is caught here too.
                    setAdaper1();
                } catch (Exception erxc) {
                    erxc.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    private CountryListModel getModelValuess(JSONObject jsonObject) {

        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(jsonObject.optString("CountryId"));
        countryListModel.setmLocName(jsonObject.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        countryID.add(countryListModel.getmLoacId());
        return countryListModel;
    }

    private void setAdaper1() {
        // The bound is countryList.size(), so once a match replaces the list with one name the
        // loop ends. Example: ids 5, 7 and 9 with countryId 7 match at index 1, leaving a one-name
        // list and position 1, and the loop stops because 2 is not below 1.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryListModelArrayList.get(i).getmLoacId().equals(countryId)) {
                countryList = new ArrayList<String>();
                countryList.add(countryListModelArrayList.get(i).getmLocName());
                position = i;
            }
        }

        MyAddAdapter countryAdapter = new MyAddAdapter(mActivity, countryList, 0);
        spnCountry.setAdapter(countryAdapter);
        spnCountry.setSelection(position);
        // Disabling the grid keeps the country fixed to the one passed in.
        spnCountry.setEnabled(false);

        // With no match the full list stays and countryId becomes the id at the stored position, 0
        // at first; an empty response throws here.
        countryId = (countryListModelArrayList.get(position).getmLoacId());
        getHospitalListAPI(countryId);
    }

    /**
     * Narrows the hospital grid to the hospital from the extras, the same way setAdaper1 does for
     * countries, ending the loop at the first match; without a match hospitalId becomes the id at
     * postionhospital, which starts at 0.
     */
    private void setHospitals() {


        for (int i = 0; i < hospitalList.size(); i++) {
            if (hospLocationModelArrayList.get(i).getmHospitalId().equals(hospitalId)) {
                hospitalList = new ArrayList<String>();
                hospitalList.add(hospLocationModelArrayList.get(i).getmLocationName());
                postionhospital = i;
            }
        }
        hospitalId = hospLocationModelArrayList.get(postionhospital).getmHospitalId();
        MyAddAdapter hospitalAdapter = new MyAddAdapter(mActivity, hospitalList, 0);
        spnHospital.setAdapter(hospitalAdapter);
        spnHospital.setSelection(postionhospital);
        spnHospital.setEnabled(false);

    }

    /**
     * Builds a hospital model from the JSON and adds it to the hospital lists.
     */
    private HospitalLocationsModel setHospital(JSONObject jsonObject) {
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(jsonObject.optString("Name"));
        hospLocationModel.setmHospitalId(jsonObject.optString("Id"));
        // Appends to hospitalList and hospitalID, which the caller recreates before its loop, so
        // names, ids and models share indexes.
        hospitalList.add(hospLocationModel.getmLocationName());
        hospitalID.add(hospLocationModel.getmHospitalId());
        return hospLocationModel;
    }

    /**
     * Hospital Listing API
     */
    private void getHospitalListAPI(String strCountryID) {
        new InternetManager("https://api.edoc.example/api/Settings/CountrywiseHospitalList?CountryId=" + strCountryID + PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successResponse) {
                // The lists are recreated per response before rows are added, which keeps the
                // indexes in setHospitals in step.
                hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
                hospitalList = new ArrayList<String>();
                hospitalID = new ArrayList<String>();
                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        hospLocationModelArrayList.add(setHospital(json_data));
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
     * With a payment id, confirms the payment on the server and then shows the confirmation dialog
     * for id; with an empty payment id it goes straight to the appointment list and closes this
     * screen.
     */
    public void PostPaymentAPI(String strNumber, String paymentid, String id) {
        if (!paymentid.equals("")) {
            // The order id and signature come from strOrderid and strSignature as they stand at
            // the call, and getOrderID is what sets strOrderid.
            InternetManager apiPostPayment = new InternetManager("https://api.edoc.example/api/RazorPay/GetPaymentDetails?appointmentId=" + strNumber + "&paymentId=" + paymentid + "&rpOrderId=" + strOrderid + "&signature=" + strSignature);
            String keys[] = {};
            String values[] = {};
            apiPostPayment.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    System.out.println("10072015:API Response::" + successResponse);
                    try {
                        // The body is parsed only to confirm it is JSON, and a parse error skips
                        // the dialog without any message.
                        JSONObject jsonObject = new JSONObject(successResponse);
                        AppConfirmationDialog dbfragment = new AppConfirmationDialog(mActivity, id);
                        dbfragment.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dbfragment.setCancelable(true);
                        dbfragment.show();

                    } catch (Exception e) {

                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    Toast.makeText(AddDoctorAppoinment.mActivity, AddDoctorAppoinment.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            startActivity(new Intent(mActivity, AppoinmentListActivity.class));
            mActivity.finish();
        }

    }

    /**
     * On Success, type 1 opens the appointment list and type 3 the video call list, each closing
     * this screen, while type 2 and any other type stay here.
     */
    public void getVideoPAge(JSONObject jsonObject) {
        if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
            if (apptTypeId.equalsIgnoreCase("1")) {
                startActivity(new Intent(mActivity, AppoinmentListActivity.class));
                mActivity.finish();
            } else if (apptTypeId.equalsIgnoreCase("2")) {

            } else if (apptTypeId.equalsIgnoreCase("3")) {
                startActivity(new Intent(mActivity, VideoCallListActivity.class));
                mActivity.finish();
            }

        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches a payment order id, then books the appointment.
     */
    public void getOrderID() {
        // Requests an order for the current fees, doctor, date and slot id, so fees has to be set
        // before the call.
        InternetManager getOrderID = new InternetManager("https://api.edoc.example/api/RazorPay/GetOrderId?amount=" + fees + "&DoctorId=" + docId
                + "&Date=" + appoinmentDate + "&Time=" + timeid);
        String keys[] = {};
        String values[] = {};

        getOrderID.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::" + successResponse);
                try {
                    JSONObject jsonObject = new JSONObject(successResponse);
                    String strNumber = jsonObject.optString("Message");
                    if (strNumber.equalsIgnoreCase("Success")) {
                        // getString throws if orderId is absent, and the catch then drops the
                        // response silently; strOrderid is what PostPaymentAPI later sends.
                        strOrderid = jsonObject.getString("orderId");
                        Orderid = jsonObject.getString("orderId");
                        addAppoinmentAPI(fees);
                    } else {
                        // A non-Success Message is shown as the toast text.
                        Toast.makeText(mActivity, strNumber, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(AddDoctorAppoinment.mActivity, AddDoctorAppoinment.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    //calculating percentage
    public void calculatePercentage(int _fees, String vlaue) {
        // USD adds 3.54 percent as a float, so 100 becomes 103.54.
        if (vlaue.equals("USD")) {
            float fess = 3.54F * (float) _fees / 100 + (float) _fees;
            String feea = String.valueOf(fess);
            System.out.println(feea + "feesssss");
            fees = feea;
            System.out.println(fees + "13 jun 2018");
        } else {
            // Other currencies add 2.36 percent of _fees, rounded to a whole number, to the
            // integer already in fees: fees 200 with _fees 200 gives 4.72, rounded to 5, so 205.
            // fees has to hold an integer string here or Integer.valueOf throws
            // NumberFormatException.
            float feepercentage = _fees * 2.36F / 100;
            String feea = String.valueOf(feepercentage);
            System.out.println(feea + "16820171682017");
            System.out.println(feea + "16820171682017");
            int fff = (int) Math.round(Double.valueOf(feea));
            int keys = Integer.valueOf(fees);
            String total = keys + fff + "";
            fees = total;
            System.out.println(fees + "13 jun 2018");
        }
    }

    /**
     * Booking flow. Only the exact, case-sensitive message "Not Exist" continues; any other
     * message is treated as an already booked slot. CanAllowFreeCall "true" or doc_fee "0" books
     * free. An unticked wallet checkbox or a wallet below the fee goes to insurance or payment.
     * Otherwise the booking is paid from the wallet.
     */
    public void addIsAppointmentExists(final String amountpaytype, final String pstatus, final JSONArray jsonArrayinvestigations) {
        // The check uses the slot id and date already chosen, and every branch after it books with
        // those same values.
        InternetManager apiAppointmentAPI = new InternetManager("https://api.edoc.example/api/Appointment/IsAppointmentExists?DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        apiAppointmentAPI.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:" + successResponse);

                try {
                    JSONObject jsonObject = new JSONObject(successResponse);

                    // getString throws if Message is missing, which leads to the general error
                    // toast.
                    String status = jsonObject.getString("Message");
                    if (status.equals("Not Exist")) {
                        if ("true".equals(CanAllowFreeCall)) {
                            addFreeAppoinmentAPI("Free");
                        } else {
                            // doc_fee is parsed here before any branch. If no consultation type
                            // was chosen (Save_Consult not called) or the fee is not numeric, the
                            // exception lands in the catch, which shows an error message.
                            System.out.println("feee:*******" + Float.parseFloat(doc_fee));
                            // Only exactly "0" books free; "0.0" parses to zero but goes on to the
                            // wallet comparison.
                            if (doc_fee.equals("0")) {
                                addFreeAppoinmentAPI("Free");
                            } else if (!wallet_check.isChecked() || walletAmount < Float.parseFloat(doc_fee)) {
                                // Only a caller passing "insurance" reaches the insurance booking,
                                // and that also needs at least one entry in the array.
                                if (pstatus.equals("insurance")) {
                                    if (jsonArrayinvestigations.length() > 0) {
                                        addAppoinmentInsuranceAPI(jsonArrayinvestigations);
                                    } else {
                                        Toast.makeText(mActivity, "Please add your insurance", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    getPayment();
                                }
                            } else {
                                addFreeAppoinmentAPI("wallet");
                            }
                        }

                    } else {
                        //time slot already booked
                        Toast.makeText(mActivity, getResources().getString(R.string.timeslotemessage), Toast.LENGTH_LONG).show();
                    }


                } catch (Exception erxc) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Books with PaymentType Insurance and Type "3", sending the insurance entries as one JSON
     * text; on success it shows a non-cancelable confirmation with the doctor's name, address and
     * phone from the extras.
     */
    private void addAppoinmentInsuranceAPI(JSONArray jsonArrayinvestigations) {
        InternetManager apiAddInsuranceAppoinment = new InternetManager("https://api.edoc.example/api/Appointment/AddAppointment");

        // Fifteen keys are matched by index to fifteen values, so both arrays have to keep the
        // same order.
        String[] keys = {"AppointmentDate", "CountryId", "DepartmentId",
                "DoctorId", "EndTime", "HospitalId", "PatientId"
                , "PatientInsurance", "PaymentType", "Reason", "StartTime", "Time", "Type", "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] values = {appoinmentDate, countryId, depId, docId, endTimeSlot, hospitalId, parentPatientId
                , jsonArrayinvestigations.toString(), "Insurance", strReson, startTimeslot, timeid, "3", ConsultationTypeId, ConnectedPatientID};
        apiAddInsuranceAppoinment.getResponsePOST(AddDoctorAppoinment.mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::" + successResponse);
                try {
                    JSONObject jsonObject = new JSONObject(successResponse);
                    String strNumber = jsonObject.optString("Message");
                    jsonObject.optString("appointmentId");
                    jsonObject.optString("orderId");
                    if (strNumber.equalsIgnoreCase("Success")) {
                        Log.v("JSON_SUCCESS*******=", "Success");
                        PrefernceManager.saveaData(AddDoctorAppoinment.mActivity, "appointment_status", "refresh");
                        Insurance_confirmation _insurance_confirmation = new Insurance_confirmation(mActivity, spnDoctor, Docaddress, DocPhone);
                        _insurance_confirmation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        _insurance_confirmation.setCancelable(false);
                        _insurance_confirmation.show();
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server to release the chosen slot without a progress bar; a failure leaves the
     * screen open with no message.
     */
    private void cancelAppoinment() {
        new InternetManager("https://api.edoc.example/api/Appointment/CancelBooking?DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity)).getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("CancelResponse:" + successResponse);
                try {
                    // Finishes on any success body without parsing it.
                    mActivity.finish();
                } catch (Exception erxc) {
                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * A missing, empty or zero stored fee is treated as 100.
     */
    private void ConvertCurrency() {
        if (PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            fees = "100";
        } else if (PrefernceManager.getaData(mActivity, "doctorfees").equals("")) {
            fees = "100";
        } else if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
            fees = "100";
        } else {
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
        }

        // Reads the INR rate from a USD-based rate list, adds the USD surcharge to fees and then
        // requests the order id.
        new InternetManager("https://api.fixer.io/latest?base=USD").getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String successResponse) {
                        System.out.println("Response:" + successResponse);

                        try {
                            JSONObject jsonObject = new JSONObject(successResponse);
                            JSONObject rates = jsonObject.getJSONObject("rates");
                            String inr = rates.getString("INR");

                            // Integer.valueOf requires the stored fee to be a whole number;
                            // anything else is caught below and nothing further happens.
                            calculatePercentage(Integer.valueOf(fees), "USD");

                            long amountint = 0;

                            // Rounds to two decimals by scaling by 100: fees 103.54 at a rate of
                            // 80 gives 828320, so currencyfees is 8283.2 and feesvalue is 8283.
                            amountint = Math.round(Double.valueOf(fees) * Double.valueOf(inr) * 100);
                            double v = amountint;
                            v = v / 100;
                            try {
                                System.out.println(String.valueOf(v) + "2452015");
                                currencyfees = String.valueOf(v);
                                feesvalue = String.format("%." + 0 + "f", Float.valueOf(currencyfees));
                                // getOrderID sends fees, the surcharged USD amount, not the
                                // converted value.
                                getOrderID();
                            } catch (Exception e) {

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void responseFailure(String failureResponse) {

                    }
                });
    }

    /**
     * Rebuilds the visit type row with index 0 selected and copies index 0 of each type table into
     * the strings booking reads; the tables have to be filled first, as initialiseUI does before
     * its first call.
     */
    public void setType() {
        mManagerType = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        spnVisit.setHasFixedSize(true);
        spnVisit.setLayoutManager(mManagerType);

        timescheduleAdapter = new timescheduleAdapter(getTypeDataSet(), mActivity, 0, "first");
        spnVisit.setAdapter(timescheduleAdapter);
        timescheduleAdapter.selected(0);
        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];
    }

    /**
     * Computes the cash fee and books it through addAppoinmentAPI; when offline it only shows a
     * toast.
     */
    public void getPayment() {
        if (Utils.checkInternetConnection(AddDoctorAppoinment.mActivity)) {

            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
                fees = "100";
            } else if (PrefernceManager.getaData(mActivity, "doctorfees").equals("")) {
                fees = "100";
            } else if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                fees = "100";
            } else {
                fees = PrefernceManager.getaData(mActivity, "doctorfees");
            }

            // With strPercentage "All", the percentage and reason come from the type whose value
            // matches the slot length; with the tables from initialiseUI, strPercentage is "100"
            // and the else branch runs.
            if (strPercentage.equals("All")) {
                for (int i = 0; i < mTypeValue.length; i++) {
                    if (strPercentagevlaue.equals(mTypeValue[i])) {
                        strPercentage = mPercentage[i];
                        strReson = mTypeReson[i];
                        break;
                    }
                }
                fees = String.valueOf((Integer.valueOf(fees) * Integer.valueOf(strPercentage)) / 100 - planamount);
                System.out.println(fees + "9Mar2018");
            } else {
                // This is integer arithmetic: a fee of 250 at 100 percent with planamount 0 gives
                // 250, while at 15 percent 3750 / 100 gives 37 with the remainder dropped, and
                // planamount is subtracted after.
                fees = String.valueOf((Integer.valueOf(fees) * Integer.valueOf(strPercentage)) / 100 - planamount);
                System.out.println(fees + "9Mar2018");
            }
            addAppoinmentAPI(fees);
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the length between two timestamps in the text form Utils.setTimeDifference gives, or
     * an empty string when either does not match yyyy-MM-dd'T'HH:mm:ss.
     */
    public static String setDateiff(String StartTime, String EndTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String sdate = StartTime;
        String edate = EndTime;

        Date date1 = null;
        try {
            date1 = inputFormat.parse(sdate);
            Date date2 = inputFormat.parse(edate);
            sdate = Utils.setTimeDifference(date1, date2);
        } catch (ParseException e) {
            e.printStackTrace();
            sdate = "";
        }
        return sdate;
    }

    /**
     * List Data for recycler view for visit type
     */
    //type adapter
    private ArrayList<UpdateData> getTypeDataSet() {
        // Makes one UpdateData per entry of mTypeItems, in order, so adapter positions match the
        // type table indexes.
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < mTypeItems.length; index++) {
            UpdateData updateData = new UpdateData(mTypeItems[index]);
            results.add(index, updateData);
        }
        return results;
    }

    /**
     * Recycler view tap event for visit type
     *
     * @param position
     */

    @Override
    public void TypeClick(int position) {
        // The tapped position goes to the adapter, but selected(0) and the copied values always
        // use index 0, the only entry in the one-item tables.
        mManagerType = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        spnVisit.setHasFixedSize(true);
        spnVisit.setLayoutManager(mManagerType);

        timescheduleAdapter = new timescheduleAdapter(getTypeDataSet(), mActivity, position, "select");
        spnVisit.setAdapter(timescheduleAdapter);
        timescheduleAdapter.selected(0);

        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];

        Log.e("control here 123", "TypeClick");
        // Reveals the consultation row and wallet box, and disables booking until a slot response
        // or a time tap enables it again.
        spnCtype.setVisibility(View.VISIBLE);
        checkWallet.setVisibility(View.VISIBLE);
        btnBookAppt.setClickable(false);
        btnBookAppt.getBackground().setAlpha(50);

    }


    /**
     * Binds timelist to the time row with slot 0 selected and this activity as tap listener, then
     * copies slot 0 into the booking fields. An empty slot list throws on get(0), and that is only
     * logged.
     */
    public void setTimeAdapter() {
        try {
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnTime.setLayoutManager(mManagerTime);
            spnTime.setVisibility(View.VISIBLE);
            timeAdapter = new TimeAdapter(getTimeDataSet(), mActivity, 1, "first");
            spnTime.setAdapter(timeAdapter);
            // The listener is attached after the adapter is bound, so taps reach TimeClick.
            timeAdapter.selected(0);
            timeAdapter.setTimeItemClickListener(this);

            startTimeslot = shdlModelArrayList.get(0).getmStartTime();
            // Keeps the date part of the start, so 2013-06-20T09:30:00 gives 2013-06-20.
            selectedtime = startTimeslot.split("T")[0];
            endTimeSlot = shdlModelArrayList.get(0).getmEndTime();
            timeid = shdlModelArrayList.get(0).getmid();
            selectedTimesSlot = shdlModelArrayList.get(0).getmTimeSlot();
            strPercentagevlaue = shdlModelArrayList.get(0).getmMin();
            Log.e("selected time slot", selectedtime);
        } catch (Exception ex) {
            Log.e("error setTimeAdapter", ex.toString());
        }

    }


    /**
     * List Data for recycler view for time
     */
    private static ArrayList<UpdateData> getTimeDataSet() {

        // Wraps each label in order, so row positions match shdlModelArrayList indexes.
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < timelist.size(); index++) {
            UpdateData updateData = new UpdateData(timelist.get(index));
            results.add(index, updateData);
        }

        return results;
    }

    /**
     * Forwards the mode change to the current time adapter, which exists only after setTimeAdapter
     * has run.
     */
    public void TimeMode(int position) {
        timeAdapter.TimeMode(position);
    }

    /**
     * Recycler view tap event for time slots
     *
     * @param position
     */
    @Override
    public void TimeClick(int position) {
        // Ignores taps past the end of the loaded slots.
        if (position >= shdlModelArrayList.size()) {
            return;
        }
        timeAdapter.selected(position);

        // A second tap on the selected slot deselects it: selectpos becomes 200 and booking is
        // disabled, so the next tap on any lower position counts as a new choice. selectpos starts
        // at 0 while setTimeAdapter preselects slot 0, so the first tap on slot 0 deselects it.
        if (selectpos == position) {
            selectpos = 200;
            btnBookAppt.setClickable(false);
            btnBookAppt.getBackground().setAlpha(50);
        } else {
            selectpos = position;


            btnBookAppt.setClickable(true);
            btnBookAppt.getBackground().setAlpha(255);
            // The tapped slot's times, id, label and length become the values the booking calls
            // send.
            startTimeslot = shdlModelArrayList.get(position).getmStartTime();
            endTimeSlot = shdlModelArrayList.get(position).getmEndTime();
            timeid = shdlModelArrayList.get(position).getmid();
            selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
            Log.e("selected is", selectedTimesSlot);
            strPercentagevlaue = shdlModelArrayList.get(position).getmMin();

            PrefernceManager.getatimeslot(mActivity);
            PrefernceManager.getastarttime(mActivity);
            PrefernceManager.getaEndtime(mActivity);
            PrefernceManager.getaid(mActivity);

        }
    }

    private void getConsultationApi() {
        consultationData = new ArrayList<>();
        // Needs docId from the extras, so it runs after getIntentData; consultationData is
        // recreated first, so a repeat call does not keep older rows.
        new InternetManager("https://api.edoc.example/api/Appointment/GetConsultionTypeList?DoctorId=" + docId + "&PatientId=" + PrefernceManager.getSignUpUserId(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    // An empty or "null" body leaves the row untouched.
                    if (!successResponse.equals("") && !successResponse.equals("null")) {
                        JSONArray jsonArray = new JSONArray(successResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            consultationData.add(getConsultationModelValues(jsonObject1));
                        }
                        mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                        mManagerTime.setReverseLayout(false);
                        spnCtype.setLayoutManager(mManagerTime);
                        // Starts with index 0 in first mode, the same index print_Consult later
                        // uses in select mode.
                        ConsultationRecyclerAdapter myAdapter = new ConsultationRecyclerAdapter(mActivity, consultationData, 0, "first");
                        spnCtype.setAdapter(myAdapter);
                    }
                } catch (Exception e) {
                    Log.e("error cxtype", e.toString());
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Log.e("failureResponse cxtype", failureResponse);
            }
        });
    }

    /**
     * Dialog offering cash payment or insurance for the current booking. Its mActivity field hides
     * the outer static one, so inside it mActivity is the activity given to the constructor.
     */
    public class CreteVideoDialog extends Dialog implements
            android.view.View.OnClickListener, APIConstants, JsonTagConstants {

        public Activity mActivity;
        public Dialog dialog;
        String pageID;

        Button buttonOk, buttonMedical;
        TextView content;

        public CreteVideoDialog(Activity activity, String id) {
            super(activity);
            this.mActivity = activity;
            pageID = id;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature has to be requested before setContentView, as Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);
            init();
        }


        private void init() {

            // Same fallback as getPayment: a missing, empty or zero stored fee becomes 100.
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
            if (fees.equals("null")) {
                fees = "100";
            } else if (fees.equals("")) {
                fees = "100";
            } else if (fees.equals("0")) {
                fees = "100";
            } else {
                fees = PrefernceManager.getaData(mActivity, "doctorfees");
            }

            buttonOk = findViewById(R.id.buttonOk);
            buttonMedical = findViewById(R.id.buttonMedical);
            content = findViewById(R.id.content);


            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the dialog first, then runs the cash booking.
                    dismiss();
                    getPayment();
                }
            });
            buttonMedical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When strReson is "All", fees is scaled by the matching type's percentage,
                    // without the planamount subtraction that getPayment applies.
                    if (strReson.equals("All")) {
                        for (int i = 0; i < mTypeValue.length; i++) {
                            if (strPercentagevlaue.equals(mTypeValue[i])) {
                                strPercentage = mPercentage[i];
                                strReson = mTypeReson[i];
                                break;
                            }
                        }
                        fees = String.valueOf((Integer.valueOf(fees) * Integer.valueOf(strPercentage)) / 100);
                        System.out.println(fees + "9Mar2018");
                    }
                    // Carries the booking values to InsurancePaymentActivity, taking the doctor's
                    // name, address and phone from stored preferences rather than the extras, then
                    // finishes this activity.
                    Intent i = new Intent(mActivity, InsurancePaymentActivity.class);

                    i.putExtra("docId", docId);
                    i.putExtra("appoinmentDate", appoinmentDate);
                    i.putExtra("countryId", countryId);
                    i.putExtra("hospitalId", hospitalId);
                    i.putExtra("startTimeslot", startTimeslot);
                    i.putExtra("endTimeSlot", endTimeSlot);
                    i.putExtra("depId", depId);
                    i.putExtra("strReson", strReson);
                    i.putExtra("fees", doc_fee);
                    i.putExtra("timeid", timeid);
                    i.putExtra("selectedTimesSlot", timeid);
                    i.putExtra("docName", PrefernceManager.getaData(mActivity, "indocName"));
                    i.putExtra("docAddress", PrefernceManager.getaData(mActivity, "inaddress"));
                    i.putExtra("docPhone", PrefernceManager.getaData(mActivity, "inphone"));
                    startActivity(i);
                    mActivity.finish();
                }
            });
        }


        @Override
        public void onClick(View v) {
            dismiss();
        }


    }

    /**
     * Books without card payment, sending paymentmode ("Free" or "wallet" from
     * addIsAppointmentExists) as PaymentType; on success it shows the confirmation and schedules a
     * reminder when the start is still ahead.
     */
    private void addFreeAppoinmentAPI(final String paymentmode) {
        InternetManager apiAddApoinment = new InternetManager("https://api.edoc.example/api/Appointment/AddAppointment");

        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);

        // Uses the same fourteen index-matched keys as addAppoinmentAPI, with PaymentType taken
        // from paymentmode.
        String[] keys = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId",
                "HospitalId", "StartTime", "EndTime", "DepartmentId",
                "Reason", "Time", "PaymentType", "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] values = {parentPatientId, docId, apptTypeId, appoinmentDate,
                countryId, hospitalId, startTimeslot, endTimeSlot, depId, strReson, timeid, paymentmode, ConsultationTypeId, ConnectedPatientID};
        apiAddApoinment.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::" + successResponse);
                try {
                    JSONObject jsonObject = new JSONObject(successResponse);
                    String strNumber = jsonObject.optString("Message");
                    String appointmentId = jsonObject.optString("appointmentId");
                    jsonObject.optString("orderId");
                    if (strNumber.equalsIgnoreCase("Success")) {
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointmentId);
                        String ordr = jsonObject.optString("orderId");
                        PrefernceManager.saveaData(mActivity, "orderid", ordr);
                        // Clears the payment flag, as onBackPressed does.
                        PrefernceManager.saveaData(mActivity, "payment", "false");
                        // The confirmation dialog reads back the order id just saved to
                        // preferences above.
                        AppConfirmationDialog dbfragment = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"));
                        dbfragment.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dbfragment.setCancelable(true);
                        dbfragment.show();
                        PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                        PrefernceManager.saveaData(mActivity, "appointment_start_time", Utils.getTimeZone(startTimeslot));
                        PrefernceManager.saveaData(mActivity, "appointment_start_id", appointmentId);
                        // The start from Utils.getTimeZone has to match MM-dd-yyyy h:mm a; if it
                        // does not, parse throws after the dialog and preferences are already
                        // done, and only the alarm is skipped.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy h:mm a");
                        Date startTime = dateFormat.parse(Utils.getTimeZone(startTimeslot));

                        // Only a start still in the future gets an alarm.
                        if (startTime.after(new Date())) {
                            Log.e("here alaram", "setting the appointment alarm");
                            setAlarmToAppointment(Utils.getTimeZone(startTimeslot), appointmentId);
                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("appoinment123", e.toString());
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setAlarmToAppointment(String date, String appointmentId) {

        // The stored counter plus one becomes the request code, so each reminder gets its own
        // PendingIntent instead of replacing an earlier one; the counter has to be stored as an
        // integer string.
        int i = Integer.parseInt(PrefernceManager.getAppointmentcount(mActivity)) + 1;
        Intent alarmIntent = new Intent(mActivity, AlarmReceiver.class);
        // to send some data
        alarmIntent.putExtra("appointment_time", date);
        // The receiver gets the start text and the appointment id as extras.
        alarmIntent.putExtra("appointment_id", appointmentId);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        Log.e("here value of i", String.valueOf(i));
        Log.e("here value of time", date);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // alarm fires ten minutes before the appointment
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy h:mm a");
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            calendar.setTime(dateFormat.parse(date));
            // Example: a start of 06-20-2013 9:30 AM sets the alarm for 9:20 AM that day in the
            // device time zone.
            calendar.add(Calendar.MINUTE, -10);
            Log.e("alarm Set for", String.valueOf(calendar.getTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // RTC_WAKEUP uses wall-clock time and can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        // Saved after scheduling, so the next reminder uses the next request code.
        PrefernceManager.saveAppointmentcount(mActivity, String.valueOf(i));

    }

    /**
     * Checks the user's plan eligibility. Only when no plan comes back, including a Success other
     * than "true", does it go on to getPayment, and with plans present nothing further happens
     * here.
     */
    private void getPlanApi() {
        plansModelArrayList = new ArrayList<>();
        plans = new ArrayList<>();
        new InternetManager("https://api.edoc.example/api/Subscriptions/CheckEligibility?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + "&TypeId=1&count=1").getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {

                try {
                    JSONObject jsonObject = new JSONObject(successResponse);

                    // getString throws on a missing field, and the catch swallows it, so neither
                    // the plan list nor getPayment follows.
                    if (jsonObject.getString("Success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            plansModel = new PlansModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            plansModel.setmPlanId(jsonObject1.getString("PlanId"));
                            plansModel.setmPlanName(jsonObject1.getString("PlanName"));
                            plansModel.setmPlanAmount(jsonObject1.getString("Amount"));
                            plans.add(plansModel.getmPlanName());
                            plansModelArrayList.add(plansModel);
                        }
                    }

                    if (plansModelArrayList.isEmpty()) {
                        getPayment();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }
}
