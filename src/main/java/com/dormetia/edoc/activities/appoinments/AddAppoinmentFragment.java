/*
 * Runs a bottom-anchored booking dialog for one doctor. It reads the doctor, department, country,
 * hospital, date and an optional preset slot from an argument bundle. It then loads the country
 * and hospital lists so only the matching entries show, plus the consultation types, the billing
 * options and the free slots for the chosen day. Most state lives in static fields shared by the
 * network callbacks; setDate derives the date strings that the slot query and every booking
 * request read later. The book button runs an existence check that routes to a free, wallet,
 * insurance or cash-then-payment booking. initialiseUI must run before getIntentData, and both
 * before the network calls.
 */
package com.dormetia.edoc.activities.appoinments;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.dialog.Insurance_confirmation;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.BillingModel;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultationBillingAdapter;
import com.dormetia.edoc.activities.videosession.InsurancePaymentActivity;
import com.dormetia.edoc.activities.videosession.PaymentActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.adapters.ConsultationRecyclerAdapter;
import com.dormetia.edoc.adapters.MyAddAdapter;
import com.dormetia.edoc.adapters.TimeAdapter;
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
import com.dormetia.edoc.models.UpdateData;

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
 * Slot taps arrive through TimeClick because the class implements TimeAdapter.TimeClickListener,
 * and setTimeAdapter registers it on each new adapter. Static fields outlive one instance, so a
 * new dialog starts with whatever the previous one left in them unless the code below reassigns
 * them.
 */
public class AddAppoinmentFragment extends DialogFragment implements APIConstants, JsonTagConstants, TimeAdapter.TimeClickListener {
    /**
     * Billing rows built by setType, one per option. Select_Bill indexes it by the tapped adapter
     * position, so the order of rows must match the adapter's.
     */
    private static ArrayList<BillingModel> BillingData;
    static String ConsultationTypeId;
    /**
     * addAppoinmentAPI skips payment and shows the confirmation dialog only when this equals "0".
     * The initial value does not match, so the payment screen opens unless other code sets it.
     */
    public static String amountall = "#00";
    /**
     * Filled only by setDate, in the pattern yyyy-MM-dd'T'HH:mm:ss'Z'. Every booking, cancel and
     * order request sends it; addIsAppointmentExists converts it back to yyyy-MM-dd first.
     */
    static String appoinmentDate;
    static String apptTypeId;
    private static Button btnBookAppt;
    private static Calendar calendar;
    public static ArrayList<String> childID;
    public static ArrayList<String> childList;
    private static ArrayList<ConsultationModel> consultationData;
    private static String countryId;
    private static String currency;
    static String currencyfees;
    /**
     * Day-of-week id from 1 (Sunday) to 7 (Saturday) as produced by findDateId, or the bundle's
     * "dayid" value.
     */
    private static int dateId;
    static ArrayList<String> dateadapter;
    private static String datevalue;
    private static String depId;
    static SimpleDateFormat df;
    private static String docId;
    static String doc_fee;
    private static String endTimeSlot;
    static String fees;
    static String formattedDate;
    private static String hospitalId;
    /**
     * Static, so one host activity is shared by every instance; the constructor sets it, and
     * onCreateView sets it again when the fragment is rebuilt from its arguments.
     */
    public static Activity mActivity;
    private static LinearLayoutManager mManagerTime;
    private static String[] mPercentage;
    private static String[] mTypeItems;
    private static String[] mTypeReson;
    private static String[] mTypeValue;
    /**
     * Subtracted from the computed fee in getPayment. Nothing in this class assigns it, so it
     * stays 0 unless set from outside.
     */
    public static int planamount;
    static ArrayList<String> plans;
    public static ArrayList<PlansModel> plansModelArrayList;
    static int position;
    static String selDate;
    /**
     * Time slot label of the chosen slot, refreshed by getDoctorTimeSlotApi, setTimeAdapter and
     * TimeClick.
     */
    private static String selectedTimesSlot;
    private static String selectedtime;
    private static String selectedtimevalue;
    /**
     * Selected day in dd/MM/yyyy form, written by setDate and getIntentData. getDoctorTimeSlotApi
     * compares it with today's string to decide whether the search starts now or at midnight.
     */
    private static String selectformat;
    private static ScheduleModel shdlModel;
    private static ArrayList<ScheduleModel> shdlModelArrayList;
    private static RecyclerView spnCtype;
    private static RecyclerView spnDate;
    private static RecyclerView spnTime;
    private static String startTimeslot;
    private static String strMin;
    private static String strPercentage;
    /**
     * Slot length string from setDateiff. It is set for each row just before
     * getScheduleModelValues copies it into that row's model, and getPayment matches it against
     * mTypeValue.
     */
    private static String strPercentagevlaue;
    static String strReson;
    private static TimeAdapter timeAdapter;
    private static String timeid;
    /**
     * Display strings for the slot list, one per ScheduleModel in the same order. getTimeDataSet
     * wraps them for TimeAdapter.
     */
    static ArrayList<String> timelist;
    ConsultationBillingAdapter BillingAdapter;
    String CanAllowFreeCall;
    String DocPhone;
    String Docaddress;
    private String Orderid;
    String ParentConnectedPatientId;
    ArrayList<String> SpinnerDoctorsArrayList;
    String apptType;
    private Button btnFinish;
    TextView cancelbtn;
    LinearLayout checkWallet;
    TextView chmembr;
    private ArrayList<String> countryID;
    private ArrayList<String> countryList;
    private CountryListModel countryListModel;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private int day;
    private String docFees;
    DoctorsModel docModel;
    ArrayList<DoctorsModel> docModelArrayList;
    private String feesvalue;
    private HospitalLocationsModel hospLocationModel;
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private ArrayList<String> hospitalID;
    private ArrayList<String> hospitalList;
    ArrayList<String> listDepartment;
    ArrayList<String> listDoctor;
    private LinearLayoutManager mManagerType;
    private int month;
    Dialog myDialogFragment;
    View myView;
    Date newDate;
    TextView nofamily;
    RelativeLayout on_mem;
    PlansModel plansModel;
    int postionhospital;
    RelativeLayout relAppoinment;
    RelativeLayout relParent;
    ScrollView scrollView;
    String selecteddate;
    TextView self;
    private GridView spnCountry;
    private GridView spnDepartment;
    private GridView spnDocName;
    String spnDoctor;
    private GridView spnHospital;
    public Spinner spnParent;
    private RecyclerView spnVisit;
    private String strOrderid;
    private String strSignature;
    String strType;
    private timescheduleAdapter timescheduleAdapter;
    LinearLayout toggly_shift;
    private Button txtCancel;
    TextView txtTimehint;
    float walletAmount;
    AppCompatCheckBox wallet_check;
    private int year;
    /**
     * Index of the last slot the user selected. It starts at 0 to match the preselected first
     * slot, and TimeClick sets it to 200 when a tap clears the selection.
     */
    private int selectpos = 0;
    /**
     * The string "null" marks "not yet known"; the constructor and onCreateView replace it with
     * the signed-up user's id, and the self button resets it to that id.
     */
    String parentPatientId = "null";
    /**
     * "select" means no family member chosen, and "0" is the id given to the "Self" entry. Booking
     * sends this id only when memsel is 1 and the value is not "select".
     */
    String ConnectedPatientID = "select";
    /**
     * 0 while booking for self, 1 while the family-member panel is open. The self and
     * choose-member buttons flip it, and only while it is 1 does a chosen member's id reach the
     * booking request.
     */
    int memsel = 0;
    /**
     * SelectedBill holds the chosen billing name and BillingPos its index as a string; both use
     * "null" as the unset marker that Select_Bill tests.
     */
    String SelectedBill = "null";
    String BillingPos = "null";
    String Timeslot;
    private String strNPI;
    Bundle bundle;

    public AddAppoinmentFragment() {
    }

    /**
     * Keeps the slot values in static fields and the rest in instance fields. Timeslot and the
     * bundle are also written to the arguments so that, if the framework re-creates the fragment
     * through the empty constructor, onCreateView can read them back. The static slot fields are
     * not put into the arguments.
     */
    public AddAppoinmentFragment(Activity activitys, String timeslot, String startTimeslot, String endTimeSlot, String selectedTmesSlot, String timeid, String strNPI, Bundle bundle) {
        this.Timeslot = timeslot;  AddAppoinmentFragment.startTimeslot = startTimeslot; AddAppoinmentFragment.endTimeSlot = endTimeSlot;
        AddAppoinmentFragment.selectedTimesSlot = selectedTmesSlot;   AddAppoinmentFragment.timeid = timeid;  this.strNPI = strNPI; this.bundle = bundle;
        // Signed-up user id is read here, so mActivity must be assigned first, as it is on the
        // line before.
        AddAppoinmentFragment.mActivity = activitys;     parentPatientId = PrefernceManager.getSignUpUserId(mActivity);ConnectedPatientID ="select";
        Bundle arguments = new Bundle();
        arguments.putString("timeslot", timeslot);
        arguments.putBundle("bundle", bundle);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null bundle means the empty constructor was used, so the host activity, slot label,
        // bundle and user id are restored from the arguments written by the other constructor.
        if (bundle == null) {
            mActivity = getActivity();
            Timeslot = getArguments().getString("timeslot");
            bundle = getArguments().getBundle("bundle");
            parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        }
        myView = inflater.inflate(R.layout.fragment_add_appoinment, container, false);

        // initialiseUI must come first: getIntentData uses spnDate, spnDepartment, spnDocName and
        // timelist, which initialiseUI creates. It also reads docId from the bundle, which
        // getConsultationApi below needs.
        initialiseUI();

        // formatter.parse throws when the bundle's "date" does not match yyyy-MM-dd'T'HH:mm:ss in
        // the no-preset-slot branch. Catching it here lets the view still be returned with
        // whatever was set up before the failure.
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The country request chains into the hospital request once the country is resolved; the
        // consultation-type request runs independently of both.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
            getConsultationApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        return myView;
    }

    /**
     * Loads the family members for the signed-up user. With more than one array element, the
     * spinner lists a prompt, "Self" (id "0") and then each element from index 1 on, skipping the
     * first element. For example, three elements give four entries with ids "select", "0", idA,
     * idB. With one element or none, the spinner is hidden and ConnectedPatientID becomes "0".
     */
    private void  geParentListAPI() {
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Both lists are rebuilt on every response, so reopening the member panel does not
                // duplicate entries. childList and childID stay parallel, index for index.
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + result);
                try {

                    JSONArray jsonArray = new JSONArray(result);

                    if (jsonArray.length() > 1) {
                        spnParent.setVisibility(View.VISIBLE);
                        spnParent.setEnabled(true);
                        childList.add("Choose family member");
                        childID.add("select");
                        childList.add("Self");
                        childID.add("0");
                        for (int i = 1; i < jsonArray.length(); i++) {
                            JSONObject child = jsonArray.getJSONObject(i);
                            childList.add(child.optString("FirstName") + ' ' + child.optString("LastName"));
                            childID.add(child.optString("PatientRecordId"));
                        }
                        setAdaperx();
                    } else {
                        spnParent.setVisibility(View.GONE);
                        ConnectedPatientID ="0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });

    }


    /**
     * Index i of the spinner maps to childID.get(i) because both lists were filled in the same
     * order. Selecting position 0 leaves ConnectedPatientID as "select", which the booking calls
     * treat as "no member chosen" and fall back to ParentConnectedPatientId.
     */
    private void setAdaperx() {
        ArrayAdapter<String> familyAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(familyAdapter);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ConnectedPatientID = childID.get(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ConnectedPatientID = "select";
            }
        });
    }


    /**
     * The dialog window is styled here: transparent background, full width, content height, pinned
     * to the bottom with the dialog animation. myDialogFragment is captured here as well, and the
     * cancel buttons and booking callbacks dismiss through it, so they rely on this having run.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        myDialogFragment = getDialog();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initialiseUI() {
        nofamily = (TextView) myView.findViewById(R.id.nofamily);
        self = (TextView) myView.findViewById(R.id.self);
        chmembr = (TextView) myView.findViewById(R.id.chmember);
        on_mem = (RelativeLayout) myView.findViewById(R.id.onn);
        toggly_shift = (LinearLayout) myView.findViewById(R.id.toggly_shift);
        LinearLayout toggly_hdr = (LinearLayout) myView.findViewById(R.id.toggle);
        scrollView = (ScrollView)  myView.findViewById(R.id.scrollView);
        // getLayoutTransition returns null unless the layouts declare animated layout changes, so
        // these layouts must keep that attribute or these calls throw. CHANGING animates the
        // member panel sliding in and out.
        scrollView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        toggly_hdr.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        relParent = (RelativeLayout) myView.findViewById(R.id.relParent);
        spnParent = (Spinner) myView.findViewById(R.id.spnPatient);
        // Acts only while the member panel is open: it hides the panel, resets the patient to the
        // signed-up user and sets memsel back to 0. ConnectedPatientID is left as it was, but the
        // booking calls ignore it while memsel is 0.
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(memsel==1){
                    on_mem.setVisibility(View.GONE);
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    memsel = 0;
                }
            }
        });
        // Opens the member panel only from the self state and fetches the family list each time,
        // so closing and reopening the panel reloads it.
        chmembr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(memsel==0){
                    on_mem.setVisibility(View.VISIBLE);
                    relParent.setVisibility(View.VISIBLE);
                    memsel=1;
                    geParentListAPI();
                }
            }
        });
        spnHospital = (GridView) myView.findViewById(R.id.spnHospital);
        spnCountry = (GridView) myView.findViewById(R.id.spnCountry);
        spnCtype = (RecyclerView) myView.findViewById(R.id.spnCtype);
        timelist = new ArrayList<String>();
        btnBookAppt = (Button) myView.findViewById(R.id.btnBook);
        relAppoinment = (RelativeLayout) myView.findViewById(R.id.relAppoinment);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        btnFinish = (Button) myView.findViewById(R.id.btnFinish);
        spnVisit = (RecyclerView) myView.findViewById(R.id.spnVisit);
        txtCancel = (Button) myView.findViewById(R.id.btnCancel);
        spnDepartment = (GridView) myView.findViewById(R.id.spnDptName);
        spnDocName = (GridView) myView.findViewById(R.id.spnDocName);
        spnDate = (RecyclerView) myView.findViewById(R.id.spnDate);
        spnTime = (RecyclerView) myView.findViewById(R.id.spnTime);
        cancelbtn = (TextView) myView.findViewById(R.id.cancelbtn);
        txtTimehint = (TextView) myView.findViewById(R.id.txtTimehint);
        wallet_check = (AppCompatCheckBox) myView.findViewById(R.id.wallet_check);
        checkWallet= (LinearLayout) myView.findViewById(R.id.checkWallet);


        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogFragment.dismiss();
            }
        });

        // Today's year, month and day are captured once. print_date uses them for the Today and
        // Tomorrow chips, and the date picker uses them as its starting date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Setting only the date fields keeps the current time of day. setDate then fills
        // appoinmentDate, selectedtimevalue and selectformat for today, so a slot query made
        // before the user picks a day still has a date.
        Calendar today = Calendar.getInstance();
        today.set(year, month, day);
        Date date = today.getTime();
        setDate(date);
        dateId = findDateId(date);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogFragment.dismiss();
            }
        });


        /**
         *  Static consultation type values
         */
        String[] type = new String[]{"10 minutes"};
        // Consultation-type tables with one entry each, indexed in parallel: label, reason,
        // duration and percentage. setType, Select_Bill and TypeClick copy index 0 into the str*
        // fields, and getPayment's "All" branch searches mTypeValue for the slot length.
        String[] reson = new String[]{""};
        String[] value = new String[]{"15"};
        String[] percentage = new String[]{"100"};
        mTypeItems = type;
        mTypeReson = reson;
        mTypeValue = value;
        mPercentage = percentage;
        // The stored fee string decides the currency code: any "$" in it gives "USD", anything
        // else gives "INR". setType, called in between, does not touch currency.
        currency = PrefernceManager.getaData(mActivity, "feesstring");
        setType();

        if (currency.contains("$")) {
            currency = "USD";
        } else {
            currency = "INR";
        }




        // A stored doctor fee of "null" or "0" dims the book button to alpha 50 out of 255; any
        // other value shows it fully opaque.
        if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                btnBookAppt.setClickable(false);
                btnBookAppt.getBackground().setAlpha(50);
            } else {
                btnBookAppt.setClickable(true);
                btnBookAppt.getBackground().setAlpha(255);
            }

        } else {
            btnBookAppt.setClickable(false);
            btnBookAppt.getBackground().setAlpha(50);
        }
    // The button is then dimmed regardless of the stored fee. Loading slots, tapping a slot or
    // picking a doctor later restores full opacity.
    btnBookAppt.setClickable(false);
    btnBookAppt.getBackground().setAlpha(50);

        // Starts the existence check with the chosen billing name as the payment status and an
        // empty insurance array, so an insurance booking from this button carries no insurance
        // entries.
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray jsonArray = new JSONArray();
                addIsAppointmentExists("", SelectedBill, jsonArray);

            }
        });


        // Reads the same bundle keys that getIntentData reads again right after. docId, hospitalId
        // and countryId must be set before the country and consultation requests in onCreateView
        // use them.
        if (bundle != null) {
            if (Timeslot != null) {
                setGrid(Timeslot);
            }
            String docDept = bundle.getString("docDept");
            spnDoctor = bundle.getString("docName");
            docId = bundle.getString("docId");
            depId = bundle.getString("depId");
            apptType =bundle.getString("apptType");
            Docaddress = bundle.getString("docAddress");
            DocPhone = bundle.getString("docPhone");
            apptTypeId = bundle.getString("apptTypeId");
            countryId = bundle.getString("countryid");
            hospitalId = bundle.getString("hospialid");
            ParentConnectedPatientId=bundle.getString("ParentPatientId");

            System.out.println(hospitalId+" 18720178");
            String timeslote = bundle.getString("timeslote");
            selDate = bundle.getString("date");

            // The bundle must carry "timeslote" and "date" as strings; a missing key returns null
            // and equals throws here. In this branch selectedtimevalue comes from today's date;
            // getIntentData later overwrites it with the booked date.
            if (!timeslote.equals("")) {
                try {
                    SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sourceformat.parse(selDate);
                    selectedtimevalue = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    dateadapter = new ArrayList<String>();
                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The preset slot's zone time is added to the slot display list so the preselected
                // slot has a label.
                timelist.add(bundle.getString("zoneTime"));
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 0,"first",this);
                spnDate.setAdapter(date_adapter);
            } else {
                if (!selDate.equals("")) {
                    dateadapter = new ArrayList<String>();
                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                    System.out.println(formattedDate+" 17022016666");
                }
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 0,"first",this);
                spnDate.setAdapter(date_adapter);
            }
            // getInt returns 0 when "dayid" is absent, replacing the day-of-week id computed from
            // today above.
            dateId = bundle.getInt("dayid");
            /**
             *    Department wise Doctors List
             */
            listDepartment = new ArrayList<>();
            // Single-element lists, so the department and doctor grids show only the doctor passed
            // in rather than a choice.
            listDepartment.add(docDept);
            listDoctor = new ArrayList<String>();
            listDoctor.add(spnDoctor);
        }
        MyAddAdapter adapter = new MyAddAdapter(mActivity, listDepartment, 0);
        spnDepartment.setAdapter(adapter);

        MyAddAdapter adapddoc = new MyAddAdapter(mActivity, listDoctor, 0);
        spnDocName.setAdapter(adapddoc);

    }



    /**
     * Finishes the setup from the bundle. With a preset slot, the date list holds only the
     * bundle's raw date string and selectedtimevalue is that date in yyyy-MM-dd form. Without a
     * preset slot, the static slot fields are cleared so values left by an earlier dialog are not
     * booked. The date is then parsed into formattedDate (MMM-dd-yyyy), selecteddate and
     * selectformat (dd/MM/yyyy) and selectedtimevalue (yyyy-MM-dd'T'). In that branch a badly
     * formed date throws ParseException to onCreateView.
     */
    public void getIntentData() throws ParseException {
        if (bundle != null) {
            if (Timeslot != null) {
                setGrid(Timeslot);
            }
            String docDept = bundle.getString("docDept");
            spnDoctor = bundle.getString("docName");
            docId = bundle.getString("docId");
            depId = bundle.getString("depId");
            apptType = bundle.getString("apptType");
            Docaddress = bundle.getString("docAddress");
            DocPhone = bundle.getString("docPhone");
            // Only read here: addIsAppointmentExists compares it with "true" to book without
            // payment, so the bundle must supply it.
            CanAllowFreeCall = bundle.getString("CanAllowFreeCall");
            apptTypeId = bundle.getString("apptTypeId");
            countryId = bundle.getString("countryid");
            hospitalId = bundle.getString("hospialid");
            System.out.println(hospitalId+" 18720178");
            String timeslote = bundle.getString("timeslote");
            if (timeslote.equals("")) {
                startTimeslot = "";
                endTimeSlot = "";
                selectedTimesSlot = "";
                timeid = "";
            }
            strNPI = bundle.getString("NPI");
            selDate = bundle.getString("date");

            if (!timeslote.equals("")) {
                try {
                    SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date d2 = sourceformat.parse(selDate);       //Parsing the Doctor BookingDate
                    // setDate recomputes appoinmentDate and the other static date strings from the
                    // booked date instead of today.
                    setDate(d2);
                    selectedtimevalue = new SimpleDateFormat("yyyy-MM-dd").format(d2);
                    dateadapter = new ArrayList<String>();
                    dateadapter.add(selDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                timelist.add(bundle.getString("zoneTime"));
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                // Position 0 with "first" marks the single booked date as the highlighted chip.
                dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 0,"first",this);
                spnDate.setAdapter(date_adapter);
            } else {
                if (!selDate.equals("")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat formatter2 = new SimpleDateFormat("MMM-dd-yyyy");
                    SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'");
                    Date date = formatter.parse(selDate);
                    formattedDate = formatter2.format(date);
                    selecteddate = dayMonthYearFormat.format(date);
                    selectedtimevalue = formatter3.format(date);
                    selectformat = dayMonthYearFormat.format(date);
                    dateadapter = new ArrayList<String>();
                    dateadapter.add(mActivity.getResources().getString(R.string.Today));
                    dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
                    dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
                    System.out.println(formattedDate+" 17022016666");
                }
                mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                mManagerTime.setReverseLayout(false);
                spnDate.setLayoutManager(mManagerTime);
                dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 0,"first",this);
                spnDate.setAdapter(date_adapter);
            }
            dateId = bundle.getInt("dayid");
            /**
             *    Department wise Doctors List
             */
            listDepartment = new ArrayList<>();
            listDepartment.add(docDept);
            listDoctor = new ArrayList<String>();
            listDoctor.add(spnDoctor);
        }
        MyAddAdapter adapter = new MyAddAdapter(mActivity, listDepartment, 0);
        spnDepartment.setAdapter(adapter);

        MyAddAdapter adapddoc = new MyAddAdapter(mActivity, listDoctor, 0);
        spnDocName.setAdapter(adapddoc);

    }


    /**
     * Returns 1 for Sunday through 7 for Saturday; for example, a Wednesday gives 4. Calendar's
     * own DAY_OF_WEEK constants use the same numbering, so the result equals that field. The
     * default 0 would be returned only for a value outside 1..7. A null date makes setTime throw.
     */
    private static int findDateId(Date date) {
        Calendar calender = new GregorianCalendar();

        calender.setTime(date);

        int dayId = 0;
        switch (calender.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayId = 1;

                System.out.println("It's SUNDAY !:Value" + dayId);
                break;
            case Calendar.MONDAY:
                dayId = 2;

                System.out.println("It's MONDAY !:Value" + dayId);
                break;
            case Calendar.TUESDAY:
                dayId = 3;

                System.out.println("It's TUESDAY !:Value" + dayId);
                break;
            case Calendar.WEDNESDAY:
                dayId = 4;

                System.out.println("It's WEDNESDAY !:Value" + dayId);
                break;
            case Calendar.THURSDAY:
                dayId = 5;

                System.out.println("It's THURSDAY !:Value" + dayId);
                break;
            case Calendar.FRIDAY:
                dayId = 6;

                System.out.println("It's FRIDAY !:Value" + dayId);
                break;
            case Calendar.SATURDAY:
                dayId = 7;

                System.out.println("It's SATURDAY !:Value" + dayId);
                break;
            default:
                break;
        }
        System.out.println("RETURNING VALUE:Value" + dayId);
        return dayId;
    }


    /**
     * pos is the tapped date chip: 2 opens a date picker, 0 selects today, anything else selects
     * tomorrow. Each branch rebuilds the three chips with the tapped one highlighted. Today and
     * tomorrow call setDate, recompute dateId and fetch slots right away; the picker branch waits
     * for myDateListener.
     */
    public void print_date(int pos) {
        //If Pick a date
        if (pos == 2) {
            dateadapter = new ArrayList<String>();
            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 2, "select",this);
            spnDate.setAdapter(date_adapter);
            DatePickerDialog datePicker = new DatePickerDialog(mActivity, myDateListener, year, month, day);
            newDate = Calendar.getInstance().getTime();
            // The earliest selectable day comes from Utils.startOfToday, so past days cannot be
            // picked.
            datePicker.getDatePicker().setMinDate(Utils.startOfToday());
            datePicker.show();
            Calendar calender = Calendar.getInstance(TimeZone.getDefault());
        }
        //If Today
        else if (pos == 0) {
            dateadapter = new ArrayList<String>();
            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 0, "select",this);
            spnDate.setAdapter(date_adapter);

            Calendar calendar = Calendar.getInstance();
            // Only the date fields are reset, so the time of day stays at the moment this runs.
            calendar.set(year, month, day);
            Date date = calendar.getTime();

            setDate(date);

            dateId = findDateId(date);


            getDoctorTimeSlotApi(docId);

        }
        //Otherwise Tomorrow
        else {
            dateadapter = new ArrayList<String>();
            dateadapter.add(mActivity.getResources().getString(R.string.Today));
            dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
            dateadapter.add(mActivity.getResources().getString(R.string.PickDate));
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnDate.setLayoutManager(mManagerTime);
            dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 1, "select",this);
            spnDate.setAdapter(date_adapter);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            // Adding to DAY_OF_YEAR rolls across month and year ends, so from the last day of a
            // month it lands on the first of the next.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date tommor = calendar.getTime();
            setDate(tommor);

            dateId = findDateId(tommor);

            getDoctorTimeSlotApi(docId);
        }
    }

    /**
     * Save the Selected Consultation
     */
    public void Save_Consult(String id, String fees) {
        // Stores the chosen consultation type and its fee in static fields and reveals the date
        // chips. addIsAppointmentExists compares doc_fee with "0" and parses it as a number, so a
        // type must be chosen before the book button is used.
        ConsultationTypeId = id;
        doc_fee = fees;
        spnDate.setVisibility(View.VISIBLE);
        Log.e("ConsultationTypeId",ConsultationTypeId);
    }
    /**
     *  When ever Patients Booking Appointments
     */
    public void addAppoinmentAPI(final String paymentType) {
        // ParentConnectedPatientId comes only from the bundle's "ParentPatientId"; when it equals
        // the signed-up user it becomes "0", so booking for oneself sends "0" as the connected
        // record. A missing key leaves it null and this comparison throws.
        if(ParentConnectedPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))){
            ParentConnectedPatientId = "0";
        }
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/AddAppointment");
        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);
        // Names and values are parallel arrays and must keep the same length and order.
        // PaymentType is sent as "Cash" whatever paymentType holds.
        String[] mParamName = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime", "DepartmentId", "Reason",
                "Time", "PaymentType", "ConsultationTypeId", "ConnectedPatientRecordID"};
        // The connected record is the chosen family member only when the member panel is open and
        // a member was picked. For example, memsel 1 with "select" still chosen falls back to
        // ParentConnectedPatientId.
        String[] mParamValues = {parentPatientId, docId, apptTypeId, appoinmentDate, countryId, hospitalId, startTimeslot,
                endTimeSlot, depId, strReson, timeid, "Cash",ConsultationTypeId,
                (memsel == 1 && !ConnectedPatientID.equals("select")) ? ConnectedPatientID : ParentConnectedPatientId};
        internetManager.getResponsePOST(mActivity, mParamName,
                mParamValues, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("10072015:API Response::"
                                + result);
                        try {
                            JSONObject jobj = new JSONObject(result);
                            String message = jobj.optString("Message");
                            String appoinmentId = jobj.optString("appointmentId");
                            String orderid = jobj.optString("orderId");
                            // On "Success" the appointment and order ids are saved to preferences.
                            // When amountall is "0" the confirmation dialog shows; otherwise the
                            // start time is saved, this dialog closes and PaymentActivity opens
                            // with the consultation fee and booking details. Any other message
                            // shows the booking-failed toast.
                            if (message.equalsIgnoreCase("Success")) {
                                PrefernceManager.saveaData(mActivity, "appointmentId", appoinmentId);
                                String order = jobj.optString("orderId");
                                PrefernceManager.saveaData(mActivity, "orderid", order);
                                if (amountall.equals("0")) {
                                    PrefernceManager.saveaData(mActivity,"payment","false");
                                    AppConfirmationDialog cdd = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"),
                                            myDialogFragment, "true");
                                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    cdd.setCancelable(true);
                                    cdd.show();
                                } else {
                                    PrefernceManager.saveaData(mActivity, "appointment_start_time",
                                            Utils.getTimeZone(startTimeslot));
                                    PrefernceManager.saveaData(mActivity, "appointment_start_id", appoinmentId);
                                    // Dismissing first closes the booking sheet; mActivity is the
                                    // host activity, so it can still start the payment screen
                                    // afterwards.
                                    myDialogFragment.dismiss();
                                Intent intent = new Intent(mActivity, PaymentActivity.class);
                                intent.putExtra("amount",doc_fee);
                                intent.putExtra("orderid", order);
                                intent.putExtra("appoinmentDate", appoinmentDate);
                                intent.putExtra("timeid", timeid);
                                intent.putExtra("doctorid", docId);
                                intent.putExtra("parentPatientId", parentPatientId);
                                mActivity.startActivity(intent);
                                    PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                                }


                            } else {

                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Log.e("appoinment123",e.toString());
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity,mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Builds a schedule model from a time slot entry
     *
     * @return the schedule model
     */
    private static ScheduleModel getScheduleModelValues(JSONObject jObject) throws ParseException {
        // Copies one slot row into a new model and keeps it in the static shdlModel. The duration
        // comes from strPercentagevlaue, which the caller sets for this same row just before
        // calling, so that order must be kept. selectedtime ends up holding the start time of the
        // last row processed.
        shdlModel = new ScheduleModel();
        shdlModel.setmStartTime(jObject.optString("StartTime"));
        shdlModel.setmEndTime(jObject.optString("EndTime"));
        shdlModel.setmStartTime(jObject.optString("StartTime"));
        shdlModel.setmEndTime(jObject.optString("EndTime"));
        shdlModel.setmDayId(jObject.optString("DayId"));
        shdlModel.setmTimeSlot(jObject.optString("Time"));
        shdlModel.setmid(jObject.optString("Id"));
        shdlModel.setmMin(strPercentagevlaue);
        selectedtime = jObject.optString("StartTime");

        shdlModel.setmZoneTime(Utils.getTimeZone(selectedtime));

        return shdlModel;
    }

    /**
     * Builds a consultation model and shows the wallet balance if there is one
     *
     * @return the consultation model
     */
    public ConsultationModel getConsultationModelValues(JSONObject jobj) throws ParseException {
        // Besides building the model, updates the wallet checkbox. A "Wallet" value other than
        // "null", "" or "0" shows the balance and stores it; for example, "12.5" gives
        // walletAmount 12.5. Each row overwrites walletAmount, so the last row decides. A
        // non-numeric value throws NumberFormatException into getConsultationApi's catch, which
        // stops the loop.
        ConsultationModel conmodel = new ConsultationModel();
        conmodel.setConMapId(jobj.optString("ConMapId"));
        conmodel.setTypeId(jobj.optString("TypeId"));
        conmodel.setDoctorId(jobj.optString("DoctorId"));
        conmodel.setAmount(jobj.optString("Amount"));
        conmodel.setTypeName(jobj.optString("TypeName"));
        conmodel.setSelected(false);
        if (!jobj.optString("Wallet").equalsIgnoreCase("null") && !jobj.optString("Wallet").equals("") && !jobj.optString("Wallet").equals("0")) {
            wallet_check.setVisibility(View.VISIBLE);
            wallet_check.setText(mActivity.getResources().getString(R.string.walletBalnce) + " $ " + jobj.optString("Wallet"));
            walletAmount = Float.parseFloat(jobj.optString("Wallet"));
        } else {
            walletAmount =0;
            wallet_check.setVisibility(View.GONE);
        }

        return conmodel;
    }

    /**
     * Get Doctor list API Call
     */
    private void getDoctorListApi(String depId) {
        // Loads the doctors of a department. Each row goes through getDocModelValues, which also
        // appends the name, so the spinner list and docModelArrayList stay index-aligned for
        // setDocAdaper. Any parse error is dropped silently and leaves the adapter unset.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Settings/DoctorByType?DepartmentId=" + depId + "&TypeId=0" + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                docModelArrayList = new ArrayList<DoctorsModel>();
                SpinnerDoctorsArrayList = new ArrayList<String>();

                System.out.println("Response:" + result);
                try {

                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        docModelArrayList.add(getDocModelValues(jobj));
                    }
                    setDocAdaper();
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });
    }


    /**
     * Builds a doctor model and adds its name to the spinner list
     *
     * @return the doctor model
     */
    private DoctorsModel getDocModelValues(JSONObject jobj) {
        // Appends the doctor's name to SpinnerDoctorsArrayList as a side effect, so that list must
        // already exist; getDoctorListApi creates it before the loop.
        docModel = new DoctorsModel();
        docModel.setmDocId(jobj.optString("DoctorId"));
        docModel.setmDocName(jobj.optString("DoctorName"));
        docModel.setmDocDescription(jobj.optString("Description"));
        docModel.setmDocDptId(jobj.optString("DepartmentId"));
        docModel.setmDocDeptName(jobj.optString("DepartmentName"));
        docModel.setmDocRating(jobj.optString("Rating"));
        docModel.setmDocImage(jobj.optString("Image"));
        docModel.setmAppointmentType(jobj.optString("AppointmentType"));
        docModel.setmAppointmentTypeId(jobj.optString("AppointmentTypeId"));
        docModel.setmChildType(jobj.optString("ChildType"));
        docModel.setmFees(jobj.optString("Fees"));

        SpinnerDoctorsArrayList.add(docModel.getmDocName());
        return docModel;
    }

    /**
     * Selecting a doctor sets docId and docFees and stores the fee under "doctorfees", which
     * getPayment, ConvertCurrency and the video dialog read later. A fee of "null" or "0" dims the
     * book button; any other fee shows and enables it.
     */
    private void setDocAdaper() {
        ArrayAdapter adapter = new ArrayAdapter(mActivity, R.layout.spinner_layout, SpinnerDoctorsArrayList);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
        spnDocName.setAdapter(adapter);
        spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                docId = docModelArrayList.get(i).getmDocId();
                docFees = docModelArrayList.get(i).getmFees();

                PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(i).getmFees());
                if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
                    if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                        btnBookAppt.setClickable(false);
                        btnBookAppt.getBackground().setAlpha(50);
                    } else {
                        btnBookAppt.setVisibility(View.VISIBLE);
                        btnBookAppt.setClickable(true);
                        btnBookAppt.getBackground().setAlpha(255);
                    }

                } else {
                    btnBookAppt.setClickable(false);
                    btnBookAppt.getBackground().setAlpha(50);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }


    /**
     * For id 999, builds a picker whose minimum is the current instant truncated to a whole day in
     * UTC. For example, 90,000,000 ms minus 90,000,000 % 86,400,000 (3,600,000) gives 86,400,000.
     * Any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(mActivity, myDateListener, year, month, day);
            newDate = Calendar.getInstance().getTime();
            dialog.getDatePicker().setMinDate(newDate.getTime() - (newDate.getTime() % (24 * 60 * 60 * 1000)));
            return dialog;

        }
        return null;
    }

    /**
     * DatePicker reports a zero-based month, and showDate passes it straight to Calendar.set,
     * which also expects zero-based months, so no adjustment is needed.
     */
    public DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);

        }

    };

    /**
     * Sets the picked day as the selection, rebuilds the chips with the picked date as the third
     * label and refetches slots. setDate overwrites datevalue with the dd/MM/yyyy form, so the
     * chip shows that form rather than the yyyy-MM-dd string assigned just before.
     */
    public void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        datevalue = df.format(date);
        selectedtime = df.format(date);
        setDate(date);
        dateId = findDateId(date);
        dateadapter = new ArrayList<String>();
        dateadapter.add(mActivity.getResources().getString(R.string.Today));
        dateadapter.add(mActivity.getResources().getString(R.string.Tomorrow));
        dateadapter.add(datevalue);
        dateRecyclerAdapter date_adapter = new dateRecyclerAdapter(mActivity, dateadapter, 2,"select",this);
        spnDate.setAdapter(date_adapter);
        getDoctorTimeSlotApi(docId);
    }

    /**
     * Used for is used to getTimeSlotApi
     */
    public void getDoctorTimeSlotApi(String docId) {
        // When selectformat equals today's dd/MM/yyyy string, the search window starts from the
        // current time; otherwise it starts at 00:00:00 of the chosen day, built from
        // selectedtimevalue's "yyyy-MM-dd'T'" prefix. The day id sent is computed from that start
        // string. If the string does not match the parse pattern, dates stays null and findDateId
        // throws.
        spnTime.setVisibility(View.VISIBLE);

        String CurrentStartDate;
        String CurrentEndDate ;
        if (selectformat.equals(Utils.getCurrentDateNow())) {
            CurrentStartDate = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
            CurrentEndDate = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
        } else {
            CurrentStartDate = Utils.getCurrentTimeIST(selectedtimevalue + "00:00:00");
            CurrentEndDate = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date dates = null;
        try {
            dates = formatter.parse(CurrentStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int currentID = findDateId(dates);


        // Both lists are replaced before the request, so slots from the previous day are gone even
        // if the response fails.
        timelist = new ArrayList<String>();
        shdlModelArrayList = new ArrayList<ScheduleModel>();
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity)
                + "&DayId=" + currentID + "&DoctorId=" + docId + "&HospitalId="
                + hospitalId + "&CountryId=" + countryId + "&Type=3&StartDate=" + CurrentStartDate + "&EndDate=" + CurrentEndDate);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jon = new JSONObject(result);
                    // Expects an object whose "Table" array holds one row per free slot. An empty
                    // array hides the slot list, shows the hint and dims booking; a parse error
                    // does the same except for the button.
                    JSONArray jsonArray = jon.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());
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
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            System.out.println("Response:jsonObject" + jobj);
                            // The duration must be computed before getScheduleModelValues, which
                            // reads it from the static field for this row.
                            strPercentagevlaue = AddAppoinmentFragment.setDateiff(jobj.optString("StartTime"), jobj.optString("EndTime"));

                            shdlModelArrayList.add(getScheduleModelValues(jobj));
                        }

                        for (int i = 0; i < shdlModelArrayList.size(); i++) {
                            Log.e("time from",shdlModelArrayList.get(i).getmZoneTime());
                            timelist.add(shdlModelArrayList.get(i).getmZoneTime());
                        }
                        if (!timelist.isEmpty()) {
                            // Preselects the first slot so booking has start, end and id values
                            // without a tap; setTimeAdapter then sets the same values again.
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
                } catch (Exception e) {
                    spnTime.setVisibility(View.GONE);
                    txtTimehint.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String result) {
            }
        });

    }

    /**
     * Reformats an ISO local time to hours, minutes and an AM/PM marker; HH keeps 24-hour digits,
     * so "…T14:05:00" becomes "14:05:PM". A mismatched input throws ParseException to the caller.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = null;
        String outputDateStr = "";

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        date = inputFormat.parse(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:aa");
        outputDateStr = outputFormat.format(date);
        return outputDateStr;
    }

    public void setGrid(String selectedTimesSlot) {
        AddAppoinmentFragment.selectedTimesSlot = selectedTimesSlot;
    }


    /**
     * Derives every date string the booking flow uses from one Date. It sets selectedtimevalue
     * ("yyyy-MM-dd'T'"), selectformat and datevalue (dd/MM/yyyy), and formattedDate, which is
     * reassigned twice; only the Utils.getISTZoneTime result is kept. Static, so the values are
     * shared with any other instance.
     */
    public static void setDate(Date date) {
        String day_name = (String) android.text.format.DateFormat.format("EEEE", date);
        // format the date into month abbreviation
        String month_name = (String) android.text.format.DateFormat.format("MMM", date);
        String month_number = (String) android.text.format.DateFormat.format("MM", date);
        String year = (String) android.text.format.DateFormat.format("yyyy", date);
        String days = (String) android.text.format.DateFormat.format("dd", date);

        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = month_name + "-" + days + "-" + year;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = formatter.format(date);
        selectedtimevalue = formatter3.format(date);
        selectformat = dayMonthYearFormat.format(date);

        formattedDate = Utils.getISTZoneTime(formattedDate);

        datevalue = formatter.format(date);

        /*
         * Get appointment dateFormatted to correct Timezone
         */
        String toParse = formatter.format(date) + "";
        datevalue = dayMonthYearFormat.format(date);
        String strZoneTime = Utils.getPostISTZoneTime(toParse);

        System.out.println("18112015:formattedDateDay" + day_name + "Month" + month_name + "day" + days);
        // Utils.getPostISTZoneTime output is read with MM-dd-yyyy and rewritten as
        // yyyy-MM-dd'T'HH:mm:ss'Z'. addIsAppointmentExists converts it back to yyyy-MM-dd for the
        // existence check.
        appoinmentDate = Utils.dateFormatConversion(strZoneTime, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Loads all countries; each row goes through getModelValuess, which fills the parallel name
     * and id lists, and setAdaper1 then narrows the display to the country from the bundle.
     */
    private void getCountryListAPI() {
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                countryListModelArrayList = new ArrayList<CountryListModel>();
                countryList = new ArrayList<String>();
                countryID = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {

                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(jobj));
                    }
                    setAdaper1();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });
    }

    /**
     * Appends to countryList and countryID as a side effect, so both must already exist; the
     * response handler creates them first.
     */
    private CountryListModel getModelValuess(JSONObject jobj) {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(jobj.optString("CountryId"));
        countryListModel.setmLocName(jobj.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        countryID.add(countryListModel.getmLoacId());
        return countryListModel;
    }

    /**
     * Finds the country whose id equals countryId and replaces the display list with that one
     * name. After a match the list holds one entry, so the loop stops at the next index and the
     * first match wins. With no match the full list shows, and the static position keeps its
     * previous value (0 on first use). The grid is then locked, and countryId from that position
     * drives the hospital request; an empty country list throws here.
     */
    private void setAdaper1() {
        for (int i = 0; i < countryList.size(); i++) {

            if (countryListModelArrayList.get(i).getmLoacId().equals(countryId)) {
                countryList = new ArrayList<String>();
                countryList.add(countryListModelArrayList.get(i).getmLocName());
                position = i;


            }
        }
        MyAddAdapter adapcountry = new MyAddAdapter(mActivity, countryList, 0);
        spnCountry.setAdapter(adapcountry);
        spnCountry.setSelection(position);
        spnCountry.setEnabled(false);
        countryId = countryListModelArrayList.get(position).getmLoacId();
        getHospitalListAPI(countryId);

    }

    /**
     * Works like setAdaper1 for hospitals: the first hospital whose id equals hospitalId is the
     * only one shown, and the grid is locked. With no match, postionhospital stays at its previous
     * value (0 for a new instance). hospitalId is then reread from that entry.
     */
    private void setHospitals() {
        for (int i = 0; i < hospitalList.size(); i++) {

            if (hospLocationModelArrayList.get(i).getmHospitalId().equals(hospitalId)) {
                hospitalList = new ArrayList<String>();
                hospitalList.add(hospLocationModelArrayList.get(i).getmLocationName());
                postionhospital = i;


            }
        }
        hospitalId =  hospLocationModelArrayList.get(postionhospital).getmHospitalId();
        MyAddAdapter adapHospital = new MyAddAdapter(mActivity, hospitalList, 0);
        spnHospital.setAdapter(adapHospital);
        spnHospital.setSelection(postionhospital);
        spnHospital.setEnabled(false);

    }

    /**
     * Appends the hospital's name and id to the parallel lists as a side effect, so the caller
     * must create both before looping.
     */
    private HospitalLocationsModel setHospital(JSONObject jsonObject) {
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(jsonObject.optString("Name"));
        hospLocationModel.setmHospitalId(jsonObject.optString("Id"));
        hospitalList.add(hospLocationModel.getmLocationName());
        hospitalID.add(hospLocationModel.getmHospitalId());
        return hospLocationModel;
    }

    /**
     * Get Hospital list API Call
     */
    private void getHospitalListAPI(String location) {
        // Lists are recreated on each response, so only the latest country's hospitals are kept. A
        // failure leaves hospitalId as the bundle supplied it.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Settings/CountrywiseHospitalList?CountryId=" + location + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
                hospitalList = new ArrayList<String>();
                hospitalID = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        hospLocationModelArrayList.add(setHospital(jobj));
                    }
                    setHospitals();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });
    }


    /**
     * Send the Patients Payment Details
     */
    public void PostPaymentAPI(String stringextra, String paymentid, final String order) {
        // An empty payment id means nothing to report: the sheet closes and the appointment list
        // opens. Otherwise the payment details, with strOrderid and strSignature, are posted. Any
        // response that parses as JSON shows the confirmation dialog for the given order; a
        // failure shows the common error toast.
        if (!paymentid.equals("")) {
            InternetManager internetManager = new InternetManager("https://clinic-api.example/api/RazorPay/GetPaymentDetails?appointmentId=" + stringextra + "&paymentId=" + paymentid + "&rpOrderId=" + strOrderid + "&signature=" + strSignature);
            String[] mParamName = {};
            String[] mParamValues = {};
            internetManager.getResponsePOST(mActivity, mParamName,
                    mParamValues, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String result) {
                            System.out.println("10072015:API Response::"
                                    + result);
                            try {
                                JSONObject jobj = new JSONObject(result);
                                AppConfirmationDialog cdd = new AppConfirmationDialog(mActivity, order);

                                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                cdd.setCancelable(true);
                                cdd.show();

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void responseFailure(String result) {
                            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            myDialogFragment.dismiss();
            Intent med = new Intent(mActivity, AppoinmentListActivity.class);
            startActivity(med);
        }
    }


    /**
     * Redirect to Video Call Page
     */
    public void getVideoPAge(JSONObject jobj) {
        // On "Success", type id "1" opens the appointment list and "3" opens the video call list,
        // both after closing the sheet; any other type id does nothing. Any other message shows
        // the booking-failed toast.
        if (jobj.optString("Message").equalsIgnoreCase("Success")) {
            if (apptTypeId.equalsIgnoreCase("1")) {  //Clinic
                myDialogFragment.dismiss();
                Intent med = new Intent(mActivity, AppoinmentListActivity.class);
                startActivity(med);
            } else if (apptTypeId.equalsIgnoreCase("3")) { //Video

                myDialogFragment.dismiss();
                Intent med = new Intent(mActivity, VideoCallListActivity.class);
                startActivity(med);

            }
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Get order Id for Payment
     */
    public void getOrderID() {
        // Requests an order for the current fees, doctor, date and slot. On "Success" the order id
        // is kept in both strOrderid and Orderid, and addAppoinmentAPI then books the slot. fees
        // must already be computed, as ConvertCurrency does before calling this.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/RazorPay/GetOrderId"
                + "?amount=" + fees + "&DoctorId=" + docId + "&Date=" + appoinmentDate+"&Time="+timeid);
        String[] mParamName = {};
        String[] mParamValues = {};
        internetManager.getResponsePOST(mActivity, mParamName,
                mParamValues, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("10072015:API Response::"
                                + result);
                        try {
                            JSONObject jobj = new JSONObject(result);
                            String message = jobj.optString("Message");
                            if (message.equalsIgnoreCase("Success")) {
                                strOrderid = jobj.getString("orderId");
                                Orderid =  jobj.getString("orderId");
                                addAppoinmentAPI(fees);
                            } else {
                                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * For "USD", adds 3.54 percent to the amount: 100 gives about 103.54, kept as a decimal string
     * in fees. For any other code, 2.36 percent of the amount is rounded and added to the current
     * fees string, which must hold an integer. For example, an amount of 500 with fees "500" gives
     * 11.8, rounded to 12, so fees becomes "512".
     */
    public void calculatePercentage(int amountall, String currency) {
        if (currency.equals("USD")) {
            float ftotal = (float) (amountall) * (float) (3.5400) / 100 + amountall;

            String totkal = String.valueOf(ftotal);
            System.out.println(totkal + "feesssss");
            fees = totkal;
            System.out.println(fees+"13 jun 2018");

        } else {
            float ftotal = (float) (amountall) * (float) (2.3600) / 100;
            String total = String.valueOf(ftotal);
            System.out.println(total + "16820171682017");
            System.out.println(total + "16820171682017");
            fees = String.valueOf((int) (double) Math.round(Double.valueOf(total)) + Integer.valueOf(fees));

            System.out.println(fees+"13 jun 2018");
        }
    }


    /**
     * Check Appointment Exists
     */

    public void addIsAppointmentExists(final String arraySize,final String pstatus, final JSONArray jsonArrayinvestigations) {

        // Converts appoinmentDate back to yyyy-MM-dd and asks whether the slot is already booked.
        // Only "Not Exist" continues: a free-call flag of "true" or a fee of "0" books as "Free";
        // a status of "Insurance" (any case) books through insurance. Otherwise the wallet pays
        // only when checked and at least the fee, so a 20 balance with fee "15" books as "wallet",
        // while fee "25" goes to getPayment. Any other message shows the slot-taken toast, and a
        // parse error shows the common error toast.
        String newDate= Utils.dateFormatConversion(appoinmentDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" );
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/IsAppointmentExists?DoctorId=" + docId
                + "&Date=" + newDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Message").equals("Not Exist")) {

                        if(CanAllowFreeCall.equals("true")){
                            addFreeAppoinmentAPI("Free");
                        }else {
                            if(doc_fee.equals("0")){
                                addFreeAppoinmentAPI("Free");
                            }else {
                                if(pstatus.equalsIgnoreCase("Insurance")){
                                    addAppoinmentInsuranceAPI(jsonArrayinvestigations);
                                }
                                else {
                                    if (!wallet_check.isChecked() || walletAmount < Float.parseFloat(doc_fee)) {
                                        getPayment();
                                    } else {
                                        addFreeAppoinmentAPI("wallet");
                                    }

                                }
                            }
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.timeslotemessage), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });
    }

    /**
     * Add's Insurance Based Appointment on the Certain Doctor's
     */

    private void addAppoinmentInsuranceAPI( JSONArray jsonArrayinvestigations){
        // Posts the booking with PaymentType "Insurance", a fixed Type of "3" and the insurance
        // entries as a JSON string. No connected-patient id is sent, so the booking is for the
        // signed-up user. On "Success" the refresh flag is saved and a non-cancelable confirmation
        // with the doctor's name, address and phone is shown.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/AddAppointment");
        String[] mParamName = {"AppointmentDate", "CountryId", "DepartmentId", "DoctorId", "EndTime", "HospitalId", "PatientId", "PatientInsurance",
                "PaymentType", "Reason", "StartTime", "Time", "Type", "ConsultationTypeId"};

        String[] mParamValues = {appoinmentDate, countryId, depId, docId, endTimeSlot, hospitalId,  PrefernceManager.getSignUpUserId(mActivity),
                jsonArrayinvestigations.toString(),"Insurance",strReson,startTimeslot,timeid,"3",ConsultationTypeId};

        internetManager.getResponsePOST(mActivity, mParamName,
                mParamValues, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("10072015:API Response::"
                                + result);
                        try {
                            JSONObject jobj = new JSONObject(result);
                            String message = jobj.optString("Message");
                            String appoinmentId = jobj.optString("appointmentId");
                            String orderid = jobj.optString("orderId");
                            if (message.equalsIgnoreCase("Success")) {
                                Log.v("JSON_SUCCESS*******=", "Success");
                                PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                                Insurance_confirmation cdd = new Insurance_confirmation(mActivity, spnDoctor, Docaddress,DocPhone,myDialogFragment);
                                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                cdd.setCancelable(false);
                                cdd.show();

                            } else {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity,mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
    }



    /**
     * Cancel Appointments Based on need
     */
    private void cancelAppoinment() {
        // Sends the full appoinmentDate rather than the yyyy-MM-dd form the existence check uses.
        // Any successful response closes the sheet without inspecting the body, and no progress
        // bar is shown.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/CancelBooking?DoctorId=" + docId
                + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("CancelResponse:" + result);
                try {
                    myDialogFragment.dismiss();

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String result) {
            }
        });
    }

    /**
     * Convert Currency and get Api Data
     */

    private void ConvertCurrency() {
        // A stored fee of "null", "" or "0" falls back to "100"; otherwise the stored value is
        // used and must be an integer string for calculatePercentage.
        fees = PrefernceManager.getaData(mActivity, "doctorfees");
        if (fees.equals("null")) {
            fees = "100";
        } else if (fees.equals("")) {
            fees = "100";
        } else if (fees.equals("0")) {
            fees = "100";
        }else{
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
        }

        InternetManager internetManager = new InternetManager("https://api.fixer.io/latest?base=USD");
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    JSONObject jobrate = jobj.getJSONObject("rates");
                    String rate = jobrate.getString("INR");
                    long total;
                    // calculatePercentage runs first, so the conversion uses the fee with the
                    // surcharge added. For example, fee 100 becomes 103.54; at a rate of 80 that
                    // is 828,320 after the times-100 rounding, 8283.2 after dividing by 100, and
                    // feesvalue "8283". getOrderID then sends fees, the surcharged amount before
                    // conversion.
                    calculatePercentage(Integer.valueOf(fees), "USD");
                    total = Math.round((Double.valueOf(fees)) * Double.valueOf(rate) * 100);


                    String amount = String.valueOf(total);
                    double parsedAmount = Double.parseDouble(amount);
                    double correct = parsedAmount/100;
                    try {
                        System.out.println(String.valueOf(correct)+"2452015");
                        currencyfees = String.valueOf(correct);
                        feesvalue =  String.format("%.0f", Float.valueOf(currencyfees));
                        getOrderID();

                    } catch (Exception e) {

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }



    /**
     * Set the billing types
     */

    public void setType() {
        // Offers only self pay when the user has no insurance entries and self pay plus insurance
        // otherwise, in that order, so Select_Bill's positions follow this list. Inside the
        // callback, mTypeItems is a local array that hides the static field. The four assignments
        // at the end read the static consultation tables, not the billing labels.
        BillingData = new ArrayList<BillingModel>();
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Insurances/GetInsuranceList/"+PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("Response:*******" + result);
                String[] mTypeItems;
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() == 0) {
                        String[] Item = new String[]{ mActivity.getResources().getString(R.string.SelfPayBth)};
                        mTypeItems = Item;
                        for (int i = 0; i < 1; i++) {
                            BillingData.add(GetBilling(mTypeItems[i]));
                        }
                    }
                    else {
                        String[] Item = new String[]{ mActivity.getResources().getString(R.string.SelfPayBth), mActivity.getResources().getString(R.string.InsuranceText)};
                        mTypeItems = Item;
                        for (int i = 0; i < 2; i++) {
                            BillingData.add(GetBilling(mTypeItems[i]));
                        }

                    }
                    mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                    mManagerTime.setReverseLayout(false);
                    spnVisit.setLayoutManager(mManagerTime);
                    BillingAdapter = new ConsultationBillingAdapter(mActivity, BillingData, AddAppoinmentFragment.this);
                    spnVisit.setAdapter(BillingAdapter);
                } catch (Exception e) {
                    Log.v("error", e.toString());
                }
            }

            @Override
            public void responseFailure(String result) {
                Log.v("failureResponse", result);

            }
        });
        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];
    }

    /**
     * Each billing row starts enabled and unselected; Select_Bill marks one selected.
     */
    private BillingModel GetBilling(String s) {
        BillingModel typemodel = new BillingModel();
        typemodel.setBillingName(s);
        typemodel.setActive(true);
        typemodel.setSelected(false);
        return typemodel;
    }

    /**
     * Keeps one billing option selected. The first tap selects it; tapping another row clears the
     * old one, selects the new one and redraws both; tapping the same row changes nothing. For
     * example, tapping 1 then 0 leaves BillingPos "0". It then resets the consultation values from
     * index 0, shows the consultation types and wallet row, and dims booking until a slot or type
     * is chosen.
     */
    public void Select_Bill(int pos) {
        if (BillingPos.equalsIgnoreCase("null")) {
            BillingData.get(pos).setSelected(true);
            BillingAdapter.notifyItemChanged(pos);
            BillingPos = String.valueOf(pos);
            SelectedBill = BillingData.get(pos).getBillingName();
        } else {
            if (!BillingPos.equals(String.valueOf(pos))) {
                BillingData.get(Integer.parseInt(BillingPos)).setSelected(false);
                BillingAdapter.notifyItemChanged(Integer.parseInt(BillingPos));
                BillingData.get(pos).setSelected(true);
                BillingAdapter.notifyItemChanged(pos);
                BillingPos = String.valueOf(pos);
                SelectedBill = BillingData.get(pos).getBillingName();
            }
        }

        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];
        Log.e("control here 123","Select_Bill");
        spnCtype.setVisibility(View.VISIBLE);
        checkWallet.setVisibility(View.VISIBLE);
        btnBookAppt.setClickable(false);
        btnBookAppt.getBackground().setAlpha(50);
    }

    /**
     *  Get the Payments Here for the Appointment
     */
    public void getPayment() {

        // Takes the stored fee with the same "100" fallback, applies the percentage and subtracts
        // planamount using integer arithmetic. For example, "255" at 50 gives 12750 / 100 = 127.
        // With the tables set in initialiseUI, strPercentage is "100", so the result is the fee
        // minus planamount. A non-numeric fee throws NumberFormatException. Nothing is booked when
        // offline.
        if (Utils.checkInternetConnection(mActivity)) {
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
            if (fees.equals("null")) {
                fees = "100";
            } else if (fees.equals("")) {
                fees = "100";
            } else if (fees.equals("0")) {
                fees = "100";
            }else{
                fees = PrefernceManager.getaData(mActivity, "doctorfees");
            }

            if (strPercentage.equals("All")) {
                for (int i = 0; i < mTypeValue.length; i++) {
                    if (strPercentagevlaue.equals(mTypeValue[i])) {
                        strPercentage = mPercentage[i];
                        strReson = mTypeReson[i];
                        break;
                    }
                }
                fees = String.valueOf((Integer.valueOf(fees) * (Integer.valueOf(strPercentage))) / 100 - planamount);
                System.out.println(fees+"9Mar2018");

            } else {
                fees = String.valueOf((Integer.valueOf(fees) * (Integer.valueOf(strPercentage))) / 100 - planamount);
                System.out.println(fees+"9Mar2018");
            }
            addAppoinmentAPI(fees);


        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the time difference between a slot's start and end time
     */
    public static String setDateiff(String startTime, String endTime) {
        // Both strings must match yyyy-MM-dd'T'HH:mm:ss; on a parse failure the result is an empty
        // string rather than an exception.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String difference;
        try {
            difference = Utils.setTimeDifference(formatter.parse(startTime), formatter.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
            difference = "";
        }
        return difference;
    }

    /**
     * Wraps each static consultation label in order, so adapter position i matches index i of the
     * parallel type tables.
     */
    private ArrayList<UpdateData> getTypeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < mTypeItems.length; index++) {
            UpdateData obj = new UpdateData(mTypeItems[index]);
            results.add(index, obj);
        }
        return results;
    }
     /*
    Video Dialg popup
     */



    public class CreteVideoDialog extends Dialog implements android.view.View.OnClickListener, APIConstants, JsonTagConstants {

        /**
         * This field hides the outer static mActivity inside the dialog, so code in the dialog
         * uses the activity passed to its constructor.
         */
        public Activity mActivity;
        public Dialog d;

        String pageID;


        /**
         * pageID is stored but not read by any code in the dialog.
         */
        public CreteVideoDialog(Activity mactiivty, String id) {
            super(mactiivty);
            this.mActivity = mactiivty;
            this.pageID = id;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);
            init();
        }

        private void init() {
            // Writes the outer static fees with the same "100" fallback that getPayment and
            // ConvertCurrency use.
            fees = PrefernceManager.getaData(mActivity, "doctorfees");

            if (fees.equals("null")) {
                fees = "100";
            } else if (fees.equals("")) {
                fees = "100";
            } else if (fees.equals("0")) {
                fees = "100";
            }else{
                fees = PrefernceManager.getaData(mActivity, "doctorfees");
            }

            Button btnDone = (Button) findViewById(R.id.buttonOk);
            Button btnSchedule = (Button) findViewById(R.id.buttonMedical);
            TextView text = (TextView) findViewById(R.id.content);

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this dialog and starts the cash payment path through getPayment.
                    dismiss();
                    getPayment();

                }

            });

            btnSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when strReson is "All" is the fee recomputed from the percentage
                    // matching the slot length, as in getPayment. The extras then carry the
                    // consultation fee, with the slot id used for both "timeid" and
                    // "selectedTimesSlot". startActivity resolves to the fragment's method, since
                    // Dialog has none, so the fragment must still be attached.
                    if (strReson.equals("All")) {
                        for (int i = 0; i < mTypeValue.length; i++) {
                            if (strPercentagevlaue.equals(mTypeValue[i])) {
                                strPercentage = mPercentage[i];
                                strReson = mTypeReson[i];
                                break;
                            }
                        }
                        fees = String.valueOf((Integer.valueOf(fees) * (Integer.valueOf(strPercentage))) / 100);
                        System.out.println(fees+"9Mar2018");

                    }


                    myDialogFragment.dismiss();
                    Intent med = new Intent(mActivity, InsurancePaymentActivity.class);
                    med.putExtra("docId",docId);
                    med.putExtra("appoinmentDate",appoinmentDate);
                    med.putExtra("countryId",countryId);
                    med.putExtra("hospitalId",hospitalId);
                    med.putExtra("startTimeslot",startTimeslot);
                    med.putExtra("endTimeSlot",endTimeSlot);
                    med.putExtra("depId",depId);
                    med.putExtra("strReson",strReson);
                    med.putExtra("fees",doc_fee);
                    med.putExtra("timeid",timeid);
                    med.putExtra("selectedTimesSlot",timeid);
                    med.putExtra("docName",PrefernceManager.getaData(mActivity, "indocName"));
                    med.putExtra("docAddress",PrefernceManager.getaData(mActivity, "inaddress"));
                    med.putExtra("docPhone",PrefernceManager.getaData(mActivity, "inphone"));
                    startActivity(med);


                }


            });
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }

    }


    /*
    Adapter Value Return
    * */

    public void TypeClick(int pos) {

        // Replaces whatever adapter spnVisit holds, the billing list included, with the
        // consultation labels and selects the first. It then resets the consultation values from
        // index 0, shows the consultation list and wallet row, and dims booking as Select_Bill
        // does.
        mManagerType = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        spnVisit.setHasFixedSize(true);
        spnVisit.setLayoutManager(mManagerType);
        timescheduleAdapter = new timescheduleAdapter(getTypeDataSet(), mActivity, pos,"select",this);
        spnVisit.setAdapter(timescheduleAdapter);
        timescheduleAdapter.selected(0);

        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];

        Log.e("control here 123", "TypeClick");
        spnCtype.setVisibility(View.VISIBLE);
        checkWallet.setVisibility(View.VISIBLE);
        btnBookAppt.setClickable(false);
        btnBookAppt.getBackground().setAlpha(50);

    }


    /**
     * set Time Adapter Data
     */

    public void setTimeAdapter() {
        // Builds the slot list from timelist, selects the first item and registers this fragment
        // for taps. It then copies the first slot into the static booking fields; selectedtime
        // keeps only the date part before "T". An empty slot list throws inside the try, and the
        // error is only logged.
        try {
            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mManagerTime.setReverseLayout(false);
            spnTime.setLayoutManager(mManagerTime);
            spnTime.setVisibility(View.VISIBLE);
            timeAdapter = new TimeAdapter(getTimeDataSet(),mActivity, 1,"first");
            spnTime.setAdapter(timeAdapter);
            timeAdapter.selected(0);
            timeAdapter.setTimeItemClickListener(this);
            startTimeslot = shdlModelArrayList.get(0).getmStartTime();
            selectedtime = startTimeslot.split("T")[0];
            endTimeSlot = shdlModelArrayList.get(0).getmEndTime();
            timeid =shdlModelArrayList.get(0).getmid();
            selectedTimesSlot = shdlModelArrayList.get(0).getmTimeSlot();
            strPercentagevlaue =shdlModelArrayList.get(0).getmMin();

            Log.e("selected time slot", selectedtime);
        }catch (Exception e){
            Log.e("error setTimeAdapter",e.toString());
        }
    }


    /**
     * Position i matches shdlModelArrayList.get(i), because both come from the same response loop
     * in the same order.
     */
    private static ArrayList<UpdateData> getTimeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < AddAppoinmentFragment.timelist.size(); index++) {
            UpdateData obj = new UpdateData(AddAppoinmentFragment.timelist.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Time Modal Data
     */

    public void  TimeMode(int pos) {
        // Forwards to the adapter, so setTimeAdapter must have run first or timeAdapter is null.
        timeAdapter.TimeMode(pos);
    }

    /**
     * Time Click Here
     */

    @Override
    public void TimeClick(int pos) {
        // Tapping the slot recorded in selectpos clears it: selectpos becomes 200 and booking is
        // dimmed. Any other tap records the slot, copies its start, end, id, label and length into
        // the booking fields and enables booking. Since slot 0 is preselected with selectpos 0,
        // the first tap on slot 0 clears it and a second tap selects it again.
        timeAdapter.selected(pos);
        if(selectpos==pos){
             selectpos=200;
            btnBookAppt.setClickable(false);
            btnBookAppt.getBackground().setAlpha(50);
        }else {
            selectpos=pos;
            btnBookAppt.setClickable(true);
            btnBookAppt.getBackground().setAlpha(255);
            startTimeslot = shdlModelArrayList.get(pos).getmStartTime();
            endTimeSlot = shdlModelArrayList.get(pos).getmEndTime();
            timeid = shdlModelArrayList.get(pos).getmid();
            selectedTimesSlot = shdlModelArrayList.get(pos).getmTimeSlot();
            Log.e("selected is", selectedTimesSlot);
            strPercentagevlaue = shdlModelArrayList.get(pos).getmMin();
            String t = PrefernceManager.getatimeslot(mActivity);
            String s = PrefernceManager.getastarttime(mActivity);
            String x = PrefernceManager.getaEndtime(mActivity);
            String y = PrefernceManager.getaid(mActivity);

        }
    }


    /**
     * Get Consultation Type Api
     */
    public void getConsultationApi() {
        // Loads the consultation types for the doctor, so docId must already be set. An empty or
        // "null" body returns early with no adapter. Each row also updates the wallet checkbox,
        // and the adapter receives this fragment so it can report the chosen type.
        consultationData = new ArrayList<ConsultationModel>();
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/GetConsultionTypeList"+
                "?DoctorId="+docId+"&PatientId="+PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    if(result.equals("")||result.equals("null")){
                        return;
                    }
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobjj = jArray.getJSONObject(i);
                        consultationData.add(getConsultationModelValues(jobjj));
                    }
                    mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                    mManagerTime.setReverseLayout(false);
                    spnCtype.setLayoutManager(mManagerTime);
                    spnCtype.setAdapter(new ConsultationRecyclerAdapter(mActivity, consultationData, 0, "first", AddAppoinmentFragment.this));

                } catch (Exception e) {
                    Log.e("error cxtype",e.toString());
                }
            }

            @Override
            public void responseFailure(String result) {
                Log.e("failureResponse cxtype", result);
            }
        });
    }


    private void addFreeAppoinmentAPI( final String paymentType) {

        // Same request as addAppoinmentAPI except that paymentType ("Free" or "wallet") is sent.
        // On "Success" the confirmation dialog shows first; then the refresh flag, start time and
        // appointment id are saved.
        if(ParentConnectedPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))){
            ParentConnectedPatientId = "0";
        }
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/AddAppointment");
        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);
        String[] mParamName = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime", "DepartmentId", "Reason",
                "Time", "PaymentType", "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] mParamValues = {parentPatientId, docId, apptTypeId, appoinmentDate, countryId, hospitalId, startTimeslot,
                endTimeSlot, depId, strReson, timeid, paymentType, ConsultationTypeId,
                (memsel == 1 && !ConnectedPatientID.equals("select")) ? ConnectedPatientID : ParentConnectedPatientId};
        internetManager.getResponsePOST(mActivity, mParamName,
                mParamValues, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("10072015:API Response::"
                                + result);
                        try {
                            JSONObject jobj = new JSONObject(result);

                            String message = jobj.optString("Message");
                            String appoinmentId = jobj.optString("appointmentId");
                            String orderid = jobj.optString("orderId");

                            if (message.equalsIgnoreCase("Success")) {
                                PrefernceManager.saveaData(mActivity, "appointmentId", appoinmentId);
                                String order = jobj.optString("orderId");
                                PrefernceManager.saveaData(mActivity, "orderid", order);
                                PrefernceManager.saveaData(mActivity,"payment","false");

                                AppConfirmationDialog cdd = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"),
                                        myDialogFragment, "true");
                                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                cdd.setCancelable(true);
                                cdd.show();
                                PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                                PrefernceManager.saveaData(mActivity, "appointment_start_time",
                                        Utils.getTimeZone(startTimeslot));
                                PrefernceManager.saveaData(mActivity, "appointment_start_id", appoinmentId);

                                // The saved start time must parse as MM-dd-yyyy h:mm a. A reminder
                                // is set only when the start is still in the future, and a parse
                                // error lands in the catch after the dialog is already showing.
                                SimpleDateFormat timeFormatter = new SimpleDateFormat("MM-dd-yyyy h:mm a");
                                Date myDate = timeFormatter.parse(Utils.getTimeZone(startTimeslot));

                                Date toDate = new Date();
                                if (myDate.after(toDate)) {
                                    Log.e("here alaram", "setting the appointment alarm");
                                    setAlarmToAppointment(Utils.getTimeZone(startTimeslot), appoinmentId);
                                }


                            } else {

                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Log.e("appoinment123",e.toString());
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * The stored counter plus one becomes the broadcast's request code, so each reminder gets its
     * own PendingIntent; for example, a stored "4" gives code 5, and "5" is saved afterwards. The
     * counter must be numeric or parseInt throws. If the time fails to parse, the calendar keeps
     * the current time and the alarm is set for now.
     */
    private void setAlarmToAppointment(String appointment_time, String appointment_id) {
        int i = Integer.parseInt(PrefernceManager.getAppointmentcount(mActivity));
        i = i + 1;
        Intent myIntent = new Intent(mActivity, AlarmReceiver.class);
        myIntent.putExtra("appointment_time", appointment_time);
        myIntent.putExtra("appointment_id", appointment_id);

        myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mActivity, i, myIntent, PendingIntent.FLAG_ONE_SHOT);
        Log.e("here value of i", String.valueOf(i));
        Log.e("here value of time", appointment_time);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy h:mm a");
        Date date;
        try {

            date = formatter.parse(appointment_time);
            calendar.setTime(date);
            // Remind ten minutes before the appointment
            calendar.add(Calendar.MINUTE, -10);
        } catch (ParseException e1) {

            e1.printStackTrace();
        }
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);


        PrefernceManager.saveAppointmentcount(mActivity, String.valueOf(i));

    }


    /**
     * Collects subscription plans only when "Success" is "true". When none are collected,
     * including when "Success" is not "true", it goes straight to getPayment. When plans exist,
     * nothing further happens here, and any parse error is dropped silently.
     */
    private void getPlanApi() {
        plansModelArrayList = new ArrayList<PlansModel>();
        plans = new ArrayList<String>();

        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Subscriptions/CheckEligibility?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + "&TypeId=1" + "&count=1");
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);

                    if (jObj.getString("Success").equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            plansModel = new PlansModel();
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            plansModel.setmPlanId(jobj.getString("PlanId"));
                            plansModel.setmPlanName(jobj.getString("PlanName"));
                            plansModel.setmPlanAmount(jobj.getString("Amount"));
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
            public void responseFailure(String result) {

            }
        });

    }


}
