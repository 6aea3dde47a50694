/*
 * Books a doctor appointment from a screen that arrives pre-filled by the launching Intent with
 * the department, doctor, type, date, time slot, country and hospital. The doctor and department
 * spinners are locked to the passed values. At startup a country request runs, then a hospital
 * request, and together they resolve countryId and hospitalId; the time-slot query reads both. The
 * date picker sets dateId, and the fetch-schedule row loads slots for that weekday into a grid.
 * The booking button checks the fields and converts the date. The order, appointment-posting and
 * payment-confirmation requests pass order and payment ids along in fields, then open a follow-up
 * screen chosen by apptTypeId.
 */
package com.dormetia.edoc.activities.appoinments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.adapters.CustomTimeSlotGrid;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FixDoctorAppoinment extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * edtDate holds the chosen day as dd/MM/yyyy text; the booking, order and slot paths all read
     * it back from here instead of from a Date.
     */
    private EditText edtDate, edtReason;

    private TextView txtCancel, txtApptStaus, txtApptTime;

    private LinearLayout lnrfetchschdl;

    /**
     * Holds the booking buttons, which stay hidden until a time slot is known, either from the
     * Intent or from a grid tap.
     */
    LinearLayout relButtons;

    ScrollView scrollView;


    DoctorsModel docModel;

    private LinearLayout lnrTime;

    private GridView gridslots;

    private Button btnBookAppt;

    private ImageView imgDatePicker, imageView;

    private LinearLayout lnrStatus;

    /**
     * The slot strings are filled either from the Intent extras or by a tap on the slot grid.
     * docId, depId and the order and signature ids are the request parameters shared by the API
     * calls below.
     */
    private String startTimeslot, endTimeSlot, selectedTimesSlot, reasonForAppt, docId, docFees, depId, strOrderid, strSignature;

    /**
     * appoinmentDate is set by the booking button in the server date pattern and later sent by
     * getOrderID; fees starts as the stored doctor fee and is replaced by the fee plus surcharge
     * in calculatePercentage.
     */
    String apptTypeId, apptType, appoinmentDate, fees;

    private Calendar calendar;

    SimpleDateFormat df, edtdf;

    List<String> listDepartment, listDoctor;

    private ScheduleModel shdlModel;

    /**
     * Created once in initialiseArrayList and reused, cleared on every slot response, so the grid
     * adapter and the item-click handler index the same list.
     */
    private ArrayList<ScheduleModel> shdlModelArrayList;

    private String timeid;

    /**
     * formattedDate is the chosen day in month-name form (for example "Mar-05-" followed by the
     * year); intentcounryid and intenthospitalid are the ids to preselect in the locked spinners.
     */
    String formattedDate, intentcounryid, intenthospitalid;


    /**
     * year, month and day seed the date picker with today; dateId is the weekday number (Sunday 1
     * to Saturday 7) sent as DayId in the slot request.
     */
    private int year, month, day, dateId;

    private Spinner spnDepartment, spnDocName, spnCountry, spnHospital;

    ArrayAdapter<String> spnDoctoradapter, spnDepartmentadapter;

    private Activity mActivity;


    ArrayList<DoctorsModel> docModelArrayList;

    ArrayList<String> SpinnerspecialityArrayList, SpinnerDoctorsArrayList;

    String counryname, hospitalname;

    /**
     * Resolved asynchronously by setAdaper1 and setHospitals; until both country and hospital
     * responses arrive they are null and would be sent as "null" in request URLs.
     */
    private String countryId, hospitalId;

    private ArrayList<CountryListModel> countryListModelArrayList;

    private CountryListModel countryListModel;

    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;

    private HospitalLocationsModel hospLocationModel;

    private ArrayList<String> countryList;
    /**
     * hospitalList and hospitalID are filled in parallel by setHospital, so index i in each names
     * and identifies the same hospital as hospLocationModelArrayList.get(i).
     */
    private ArrayList<String> hospitalList, countryID, hospitalID;

    /**
     * Spinner indexes of the Intent's country and hospital; both default to 0 when no id matches.
     */
    int position, postionhospital;

    /**
     * Set to the moment the date dialog is created; showDate compares picked dates against it.
     */
    Date newDate;

    SpecialityModel specialityModel;

    ArrayList<SpecialityModel> specialityModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appt_newappoinment);
        mActivity = FixDoctorAppoinment.this;
        // Views must be bound before getIntentData, which hides rows, fills text fields and
        // attaches spinner adapters.
        initialiseUI();
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The schedule list must exist before any slot response, which clears and refills it.
        initialiseArrayList();

        setActionBar();
        // Without a connection the country request is skipped, so countryId and hospitalId remain
        // unset and the spinners stay empty.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }

    private void initialiseUI() {
        spnHospital = (Spinner) findViewById(R.id.spnHospital);
        spnCountry = (Spinner) findViewById(R.id.spnCountry);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        lnrfetchschdl = (LinearLayout) findViewById(R.id.lnrFetchSchedule);
        relButtons = (LinearLayout) findViewById(R.id.relButtons);
        lnrTime = (LinearLayout) findViewById(R.id.lnrTime);
        lnrStatus = (LinearLayout) findViewById(R.id.lnrStatus);
        txtApptStaus = (TextView) findViewById(R.id.txtApptStaus);
        txtApptTime = (TextView) findViewById(R.id.txtApptTime);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtReason = (EditText) findViewById(R.id.edtReason);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        btnBookAppt = (Button) findViewById(R.id.btnBook);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the form at the top; the view is looked up twice, and both lookups return the
        // same ScrollView.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        txtCancel = (TextView) findViewById(R.id.btnCancel);
        spnDepartment = (Spinner) findViewById(R.id.spnDptName);
        spnDocName = (Spinner) findViewById(R.id.spnDocName);

        // Today's year, month and day become the initial selection of the date picker built in
        // onCreateDialog.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        relButtons.setVisibility(View.GONE);

        gridslots = (GridView) findViewById(R.id.gridViewTime);

        // Stops the surrounding ScrollView from taking over the gesture so the grid can scroll its
        // own slots; returning false lets the grid still handle the touch and item clicks.
        gridslots.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                System.out.println("23112015Touching!!");
                return false;
            }
        });


        // Loads slots only once a date is entered; it hides the buttons and the previous time, and
        // shows the grid that the response will fill.
        lnrfetchschdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edtDate.getText().toString().trim().equals("")) {
                    relButtons.setVisibility(View.GONE);
                    getDoctorTimeSlotApi(docId);
                    lnrTime.setVisibility(View.GONE);
                    gridslots.setVisibility(View.VISIBLE);
                }

            }
        });


        // Any touch on the form hides the soft keyboard; returning false keeps normal scrolling.
        scrollView.setOnTouchListener(new ScrollView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });


        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Dialog id 999 is the only id handled in onCreateDialog, which builds the date
                // picker for it.
                showDialog(999);

            }
        });

        edtDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showDialog(999);

            }
        });


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // checkfield returns true when a required field is empty, so the negation means all fields
        // are present; only then is the dd/MM/yyyy date converted to the server's year-first
        // pattern with a literal T and Z.
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    if (!checkfield()) {
                        if (!edtDate.getText().toString().trim().equals("")) {
                            appoinmentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
                        } else {
                            appoinmentDate = "";
                        }

                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(
                            R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Reads the launch extras into fields. The fetchschedule flag and the timeslote and date
     * strings are dereferenced directly, so the launcher must always supply them, using "false" or
     * "" rather than leaving them out.
     */
    private void getIntentData() throws ParseException {
        String timeslotString = getIntent().getStringExtra("Timeslot");
        startTimeslot = getIntent().getStringExtra("startTimeslot");
        endTimeSlot = getIntent().getStringExtra("endTimeSlot");
        selectedTimesSlot = getIntent().getStringExtra("timeslote");
        timeid = getIntent().getStringExtra("timeid");
        String scheduleflg = getIntent().getStringExtra("fetchschedule");

        // When the caller says no schedule fetch is needed, the fetch row is hidden and the slot
        // passed in the Intent is used.
        if (scheduleflg.equalsIgnoreCase("false")){
            lnrfetchschdl.setVisibility(View.GONE);
        }

        System.out.println("17112015:Timeslot" + timeslotString);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (timeslotString != null) {
                // A preselected slot shows its time row and the booking buttons right away.
                setGrid(timeslotString);

            }

            String str_deptname = extras.getString("docDept");
            String docName = extras.getString("docName");
            docId = extras.getString("docId");
            depId = extras.getString("depId");
            apptType = extras.getString("apptType");
            apptTypeId = extras.getString("apptTypeId");
            intentcounryid = extras.getString("countryid");
            intenthospitalid = extras.getString("hospialid");
            System.out.println(intenthospitalid+" 18720178");

            String timeslote = extras.getString("timeslote");
            // A non-empty slot label from the extras shows the time row and the buttons, like a
            // grid selection would.
            if (!timeslote.equals("")) {
                lnrTime.setVisibility(View.VISIBLE);
                relButtons.setVisibility(View.VISIBLE);
                txtApptTime.setText(timeslote);
            }
            String dateString = extras.getString("date");
            // The date arrives as dd/MM/yyyy; it is shown as-is and also kept as formattedDate in
            // month-name form, e.g. day 05 month 03 becomes "Mar-05-" plus the year. A string in
            // any other form makes parse throw ParseException, which onCreate only logs.
            if (!dateString.equals("")) {
                edtDate.setText(dateString);
                SimpleDateFormat inputFormat = new SimpleDateFormat(
                        "dd/MM/yyyy");

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-dd-yyyy");

                Date date = inputFormat.parse(dateString);
                formattedDate = simpleDateFormat.format(date);

                System.out.println(formattedDate+" 17022016666");

            }
            dateId = extras.getInt("dayid");
            // Each spinner gets a one-item list holding the passed name, and both spinners are
            // then disabled, so the booking cannot change doctor or department here.
            listDepartment = new ArrayList<String>();
            listDepartment.add(str_deptname);
            listDoctor = new ArrayList<String>();
            listDoctor.add(docName);
            spnDepartmentadapter = new ArrayAdapter(this, R.layout.spinner_layout, listDepartment);
            spnDepartmentadapter.setDropDownViewResource(R.layout.spinner_layout);
            spnDoctoradapter = new ArrayAdapter(this, R.layout.spinner_layout, listDoctor);
            spnDoctoradapter.setDropDownViewResource(R.layout.spinner_layout);
        }
        // These run even without extras; the adapters would then be null and the spinners empty.
        spnDepartment.setAdapter(spnDepartmentadapter);
        spnDocName.setAdapter(spnDoctoradapter);
        spnDocName.setEnabled(false);
        spnDepartment.setEnabled(false);

    }

    /**
     * Maps a date to the weekday numbers the slot request expects: Sunday 1 through Saturday 7.
     * For example, a Wednesday gives 4. The result stays 0 only if the weekday is not one of the
     * seven cases.
     */
    private int findDateId(Date date) {
        int dateId = 0;
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        //Calendar is represented in integer values, so we can use a switch statement to
        //Find out the day which was selected.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dateId = 1;
                //This is for when it is SUNDAY.

                System.out.println("It's SUNDAY !:Value" + dateId);

                break;
            case Calendar.MONDAY:
                dateId = 2;
                System.out.println("It's MONDAY !:Value" + dateId);

                break;
            case Calendar.TUESDAY:
                dateId = 3;
                System.out.println("It's TUESDAY !:Value" + dateId);
                break;
            case Calendar.WEDNESDAY:
                dateId = 4;
                System.out.println("It's WEDNESDAY !:Value" + dateId);
                break;
            case Calendar.THURSDAY:
                dateId = 5;
                System.out.println("It's THURSDAY !:Value" + dateId);
                break;
            case Calendar.FRIDAY:
                dateId = 6;
                System.out.println("It's FRIDAY !:Value" + dateId);
                break;
            case Calendar.SATURDAY:
                dateId = 7;
                System.out.println("It's SATURDAY !:Value" + dateId);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + dateId);
        return dateId;
    }

    /**
     * Despite its name, true means validation failed: the date text is blank or the department or
     * doctor selection is empty. A null doctor selection counts as empty, while the department
     * selection is read without a null check.
     */
    public boolean checkfield() {

        boolean checkfield = false;
        String strAppoint = edtDate.getText().toString().trim();

        String strDepartment = (String) spnDepartment.getSelectedItem();
        String strDoc = spnDocName.getSelectedItem() == null ? "" : (String) spnDocName.getSelectedItem();
        reasonForAppt = edtReason.getText().toString().trim();

        if (strAppoint.equalsIgnoreCase("") ||
                strDepartment.equalsIgnoreCase("") ||
                strDoc.equalsIgnoreCase("")) {

            checkfield = true;
        }

        return checkfield;
    }

    /**
     * Posts the booking as eleven key/value pairs. The two arrays are matched by index, so any key
     * added or removed needs its value at the same position. On a "Success" message the returned
     * appointmentId and the given payment id are passed on to PostPaymentAPI.
     */
    private void addAppoinmentAPI(final String paymentid) {

        // Stays empty when no date was picked, so the request then carries an empty
        // AppointmentDate.
        String APPTDATE = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            APPTDATE = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }


        InternetManager internetManager = new InternetManager(
                "https://api.clinic-booking.example/api/Appointment/AddAppointment");

        System.out.println("27102015:Date:" + APPTDATE);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);
        internetManager.getResponsePOST(mActivity, new String[]{
                        "PatientId",
                        "DoctorId",
                        "Type",
                        "AppointmentDate",
                        "CountryId",
                        "HospitalId",
                        "StartTime",
                        "EndTime",
                        "DepartmentId",
                        "Reason",
                        "Time"
                },
                new String[]{
                        PrefernceManager.getSignUpUserId(mActivity),
                        docId,
                        apptTypeId,
                        APPTDATE,
                        countryId,
                        hospitalId,
                        startTimeslot,
                        endTimeSlot,
                        depId,
                        reasonForAppt,
                        selectedTimesSlot
                },
                new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {

                        System.out.println("10072015:API Response::" + result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);

                            String message = jsonObject.optString("Message");
                            String appointmentId = jsonObject.optString("appointmentId");
                            // Any message other than Success, compared case-insensitively, ends
                            // the flow with a booking-failed toast; payment details are not
                            // posted.
                            if (message.equalsIgnoreCase("Success")) {
                                PostPaymentAPI(appointmentId, paymentid);

                            } else {
                                Toast.makeText(mActivity, getResources().getString(
                                        R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, getResources().getString(
                                    R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity, getResources().getString(
                                R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });

    }

    public void initialiseArrayList() {
        shdlModelArrayList = new ArrayList<ScheduleModel>();

    }

    /**
     * Sets up the shared header: a visible back arrow that closes the screen and a hidden
     * right-hand icon with an empty click handler.
     */
    public void setActionBar() {

        ImageView imgleft, imgright;
        TextView txtTitle;

        imgleft = (ImageView) findViewById(R.id.imgleft);
        imgright = (ImageView) findViewById(R.id.imgright);
        txtTitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.tab_Appointments));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
                Utils.hideKeyBoard(mActivity);

            }
        });
        imgleft.setImageResource(R.drawable.back);
        // For the "ar" language setting, scaling both axes by -1 turns the back arrow 180 degrees
        // to point the other way for right-to-left reading.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }

    /**
     * Copies one slot object into a new ScheduleModel; missing keys become empty strings through
     * optString. The model is also left in the shared shdlModel field.
     */
    private ScheduleModel getScheduleModelValues(JSONObject jsonObject) throws ParseException {
        shdlModel = new ScheduleModel();
        shdlModel.setmStartTime(jsonObject.optString("StartTime"));

        shdlModel.setmEndTime(jsonObject.optString("EndTime"));
        shdlModel.setmStartTime(jsonObject.optString("StartTime"));
        shdlModel.setmEndTime(jsonObject.optString("EndTime"));
        shdlModel.setmDayId(jsonObject.optString("DayId"));
        shdlModel.setmTimeSlot(jsonObject.optString("Time"));
        shdlModel.setmid(jsonObject.optString("Id"));

        return shdlModel;

    }

    /**
     * Requests the doctors of a department with TypeId fixed at 0 and the language suffix from
     * preferences. On success it rebuilds both doctor lists and rebinds the doctor spinner; a
     * parse error leaves the lists partly filled and the spinner unchanged.
     */
    private void getDoctorListApi(String departmentId) {
        InternetManager internetManager = new InternetManager("https://api.clinic-booking.example/api/Settings/DoctorByType"+"?DepartmentId="+departmentId+"&TypeId="+0+
                PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {


                docModelArrayList = new ArrayList<DoctorsModel>();
                SpinnerDoctorsArrayList = new ArrayList<String>();

                System.out.println("Response:" + result);

                JSONArray jsonArray;
                JSONObject jsonObject;
                try {
                    jsonArray = new JSONArray(result);
                    int arrlength = jsonArray.length();
                    // getDocModelValues adds each name to SpinnerDoctorsArrayList as a side
                    // effect, so the spinner labels and docModelArrayList line up by index.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        docModelArrayList.add(getDocModelValues(jsonObject));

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
     * Fills a DoctorsModel from the response keys; absent keys become empty strings. It also
     * appends the name to the spinner label list, which must already exist.
     */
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

        SpinnerDoctorsArrayList.add(docModel.getmDocName());

        return docModel;

    }

    /**
     * Rebinds the doctor spinner to the fetched names. Selecting a row copies that doctor's id and
     * fee into the fields and saves the fee under "doctorfees", which getOrderID later reads back.
     */
    private void setDocAdaper() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout, SpinnerDoctorsArrayList);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
        spnDocName.setAdapter(adapter);

        spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The spinner position indexes docModelArrayList directly; this works because both
                // lists were filled in the same loop.
                docId = docModelArrayList.get(position).getmDocId();
                docFees = docModelArrayList.get(position).getmFees();
                PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Builds the date picker for id 999, seeded with today's year, month and day; every other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case 999:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
                // newDate is taken here, so showDate measures picked days against the time the
                // dialog was opened.
                newDate = Calendar.getInstance().getTime();
                // Subtracting the remainder modulo 86,400,000 ms rounds the current time down to
                // midnight UTC. For example, 90,000,000 ms becomes 86,400,000, which blocks any
                // earlier day in the picker.
                datePickerDialog.getDatePicker().setMinDate(newDate.getTime()-(newDate.getTime()%(24*60*60*1000)));

                return datePickerDialog;

        }
        return null;
    }

    /**
     * Checks the picked day against newDate. The Calendar keeps the current time of day, so
     * picking today yields a moment at or after newDate and is accepted, while earlier days are
     * rejected with a toast. Accepted days set the text, the weekday id and formattedDate.
     */
    private void showDate(int year, int month, int mFormDay) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month, mFormDay);
        Date d = c.getTime();

        SimpleDateFormat dfd = new SimpleDateFormat("dd/MM/yyyy");
        String coparsenewDate = dfd.format(d);
        if (newDate.equals(d)) {
            edtDate.setText(coparsenewDate);
            dateId = findDateId(d);
            setDate(d);
        } else if (d.after(newDate)) {
            edtDate.setText(coparsenewDate);
            dateId = findDateId(d);
            setDate(d);
        } else {
            Toast.makeText(mActivity, getResources().getString(
                    R.string.appt_date_validationmsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picker reports a zero-based month, which showDate hands straight to Calendar.set, so no
     * adjustment is needed.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showDate(arg1, arg2, arg3);
        }
    };


    /**
     * Queries slots for the current user, weekday id, doctor, hospital, country and type within a
     * start and end window that Utils derives from the current time. The response's "Table" array
     * replaces the grid contents; an empty array or a parse error hides the grid.
     */
    public void getDoctorTimeSlotApi(String docId) {
        String startdate = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
        String enddate = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());

        InternetManager internetManager = new InternetManager(
                "https://api.clinic-booking.example/api/Appointment/AppointmentTimeSlotList1"+"?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + dateId + "&DoctorId=" + docId+
                        "&HospitalId="+hospitalId+ "&CountryId="+countryId+"&Type="+apptTypeId+"&StartDate="+startdate+"&EndDate="+enddate);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);

                JSONArray jsonArray;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    jsonArray = jsonObject.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);

                    int arrlength = jsonArray.length();
                    System.out.println("Response:ArrayLength" + arrlength);
                    // Clearing before refilling keeps the grid and the click handler aligned with
                    // the latest response only.
                    shdlModelArrayList.clear();
                    if (arrlength == 0) {
                        gridslots.setVisibility(View.GONE);
                    } else {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            System.out.println("Response:jsonObject" + jsonObject);
                            shdlModelArrayList.add(getScheduleModelValues(jsonObject));

                        }


                        CustomTimeSlotGrid adapter = new CustomTimeSlotGrid(mActivity, shdlModelArrayList);
                        gridslots.setAdapter(adapter);


                        // A tap stores that slot's start, end, id and label for the order and
                        // booking requests, then swaps the grid for the chosen time and the
                        // booking buttons.
                        gridslots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                startTimeslot = shdlModelArrayList.get(position).getmStartTime();

                                endTimeSlot = shdlModelArrayList.get(position).getmEndTime();

                                timeid = shdlModelArrayList.get(position).getmid();
                                lnrTime.setVisibility(View.VISIBLE);
                                selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
                                txtApptTime.setText(selectedTimesSlot);
                                gridslots.setVisibility(View.GONE);
                                relButtons.setVisibility(View.VISIBLE);
                                System.out.println("28102015:clickedposition" + position);
                            }
                        });

                    }


                } catch (Exception e) {
                    gridslots.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }


            @Override
            public void responseFailure(String result) {


            }
        });

    }

    /**
     * Reads a year-first timestamp with a literal T and prints it as hour, minute and AM/PM
     * marker. For example, a time part of 14:30:00 gives "14:30:PM", because HH keeps the 24-hour
     * value. Any other input pattern throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);

        return new SimpleDateFormat("HH:mm:aa").format(date);

    }


    /**
     * Treats a preselected slot label as the chosen slot: it shows the label and reveals the
     * booking buttons without using the grid.
     */
    public void setGrid(String slotsString) {
        lnrTime.setVisibility(View.VISIBLE);
        selectedTimesSlot = slotsString;

        txtApptTime.setText(slotsString);
        relButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds formattedDate in month-name, day, year order from the picked date, matching what
     * getIntentData produces for a passed-in date.
     */
    public void setDate(Date date1) {
        String dayOfTheWeek = (String) DateFormat.format("EEEE", date1); // Thursday
        String MonthWeek = (String) DateFormat.format("MMM", date1); // Jun
        String MonthValueWeek = (String) DateFormat.format("MM", date1); // 06
        String yearWeek = (String) DateFormat.format("yyyy", date1); // 2013
        String dayWeek = (String) DateFormat.format("dd", date1);

        System.out.println("22102015:Day" + dayOfTheWeek + "Month" + MonthWeek + "day" + dayWeek);

        calendar = Calendar.getInstance();

        df = new SimpleDateFormat("dd-MMM-yyyy");

        formattedDate = MonthWeek + "-" + dayWeek + "-" + yearWeek;
        System.out.println("18112015:formattedDateDay" + dayOfTheWeek + "Month" + MonthWeek + "day" + dayWeek);
    }

    /**
     * The first step of the startup chain: on success it fills the country models plus parallel
     * name and id lists, then setAdaper1 picks the country and starts the hospital request. A
     * failure response does nothing, so the hospital request is never made.
     */
    private void getCountryListAPI() {
        InternetManager internetManager = new InternetManager("https://api.clinic-booking.example/api/Settings/CountryList" +
                PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                countryListModelArrayList = new ArrayList<CountryListModel>();
                countryList = new ArrayList<String>();
                countryID = new ArrayList<String>();
                System.out.println("Response:" + result);

                JSONArray jsonArray;
                JSONObject jsonObject;
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        // getModelValuess also appends to countryList and countryID, which were
                        // just recreated, so the three lists share indexes.
                        countryListModelArrayList.add(getModelValuess(jsonObject));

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


    private CountryListModel getModelValuess(JSONObject jsonObject) {
        countryListModel = new CountryListModel();

        countryListModel.setmLoacId(jsonObject.optString("CountryId"));
        countryListModel.setmLocName(jsonObject.optString("CountryName"));

        countryList.add(countryListModel.getmLocName());
        countryID.add(countryListModel.getmLoacId());
        return countryListModel;
    }

    /**
     * Finds the index of the Intent's country id; if ids repeat, the last match wins, and if none
     * match the index stays at its current value, 0 on first use. The spinner is locked on that
     * country, and its id drives the hospital request. An empty country list makes get(position)
     * throw.
     */
    private void setAdaper1() {
        for (int i = 0; i < countryList.size(); i++) {
            if (countryListModelArrayList.get(i).getmLoacId().equals(intentcounryid)) {
                position = i;
            }
        }
            ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.spinner_layout, countryList);
            // Specify the layout to use when the list of choices appears
            adapter1.setDropDownViewResource(R.layout.spinner_layout);
            System.out.println("countylist:" + countryList.size());
            spnCountry.setAdapter(adapter1);
            spnCountry.setSelection(position);
            spnCountry.setEnabled(false);

        countryId = countryListModelArrayList.get(position).getmLoacId();
        getHospitalListAPI(countryId);
    }

    /**
     * Works like setAdaper1 for hospitals: it picks the last row whose id equals the Intent's
     * hospital id, falling back to the current index, and stores hospitalId before locking the
     * spinner. An empty hospital list makes get throw.
     */
    private void setHospitals() {
        for (int i = 0; i < hospitalList.size(); i++) {
            if (hospLocationModelArrayList.get(i).getmHospitalId().equals(intenthospitalid)) {
                postionhospital = i;
            }
        }

        ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_layout, hospitalList);
        // Specify the layout to use when the list of choices appears
        adapter2.setDropDownViewResource(R.layout.spinner_layout);
        System.out.println("hospitallist:" + postionhospital);
        hospitalId = hospLocationModelArrayList.get(postionhospital).getmHospitalId();
        spnHospital.setAdapter(adapter2);
        spnHospital.setSelection(postionhospital);
        spnHospital.setEnabled(false);
    }

    /**
     * Copies the hospital name and id and appends them to the parallel display and id lists, which
     * must already exist.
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
     * Fetches the hospitals of the chosen country; on success it rebuilds all three hospital lists
     * from scratch before setHospitals picks one, so ids from an earlier country are not kept.
     */
    private void getHospitalListAPI(String countryID) {
        InternetManager internetManager = new InternetManager("https://api.clinic-booking.example/api/Settings/CountrywiseHospitalList" + "?CountryId=" + countryID +
                PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {


                hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
                hospitalList = new ArrayList<String>();
                hospitalID = new ArrayList<String>();


                System.out.println("Response:" + result);

                JSONArray jsonArray;
                JSONObject jsonObject;
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        hospLocationModelArrayList.add(setHospital(jsonObject));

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
     * An empty payment id skips the payment-details call and goes straight to the appointment
     * list. Otherwise the appointment id, payment id, stored order id and signature are sent as
     * query parameters of a POST with an empty body, and the response decides the next screen.
     */
    public void PostPaymentAPI(final String appid, String paymntid) {
        if (!paymntid.equals("")) {
            InternetManager internetManager = new InternetManager("https://api.clinic-booking.example/api/RazorPay/GetPaymentDetails" + "?appointmentId=" + appid + "&paymentId=" + paymntid + "&rpOrderId=" + strOrderid + "&signature=" + strSignature);
            internetManager.getResponsePOSTNoProgressBar(mActivity,
                    new String[]{
                    },
                    new String[]{
                    },
                    new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String result) {

                            System.out.println("10072015:API Response::" + result);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                getVideoPAge(jsonObject);


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, getResources().getString(
                                        R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void responseFailure(String result) {
                            Toast.makeText(mActivity, getResources().getString(
                                    R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            startActivity(new Intent(mActivity,
                    AppoinmentListActivity.class));

            finish();

        }
    }

    /**
     * Runs only after a "Success" message: type "1" opens the appointment list and type "3" opens
     * the video call list, both closing this screen; type "2" and any other value leave the user
     * here.
     */
    public void getVideoPAge(JSONObject jsonObject) {
        if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
            if (apptTypeId.equalsIgnoreCase("1")) {
                startActivity(new Intent(mActivity,
                        AppoinmentListActivity.class));
                finish();
            } else if (apptTypeId.equalsIgnoreCase("2")) {
                // nothing to open for this appointment type
            } else if (apptTypeId.equalsIgnoreCase("3")) {
                startActivity(new Intent(mActivity,
                        VideoCallListActivity.class));
                finish();
            }
        } else {
            Toast.makeText(mActivity, getResources().getString(
                    R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works out the charge and requests an order id for it. The stored fee falls back to "100"
     * when it is "null", empty or "0"; otherwise it must be a whole-number string, or
     * Integer.valueOf throws NumberFormatException. The surcharge is added before the amount,
     * doctor, date and slot id are sent.
     */
    public void getOrderID() {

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

        // Must run before the URL is built, because it overwrites fees with the total that is sent
        // as amount.
        calculatePercentage(Integer.valueOf(fees));

        InternetManager internetManager = new InternetManager("https://api.clinic-booking.example/api/RazorPay/GetOrderId" + "?amount=" + fees + "&DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid);

        internetManager.getResponsePOST(mActivity,
                new String[]{
                },
                new String[]{
                },
                new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {

                        System.out.println("10072015:API Response::" + result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);

                            String message = jsonObject.optString("Message");
                            if (message.equalsIgnoreCase("Success")) {
                                // The order id is only kept in a field here; PostPaymentAPI reads
                                // it later as rpOrderId.
                                strOrderid = jsonObject.getString("orderId");
                            } else {
                                Toast.makeText(mActivity, getResources().getString(
                                        R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActivity, getResources().getString(
                                R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Adds 2.36% of the amount, with the fraction truncated rather than rounded. For 500, the rate
     * gives 11.8, formatted as "11.80"; the part before the dot, 11, is added to fees, giving
     * "511". For 100, 2.36 truncates to 2, giving "102".
     */
    public void calculatePercentage(int totalamount) {
//2.36%
        float amountTopay = totalamount;
        float twopercentrate = (float) 2.36;

        float valueGst = (amountTopay * twopercentrate) / 100;


        // Locale.US guarantees a dot as the decimal separator, which the split on "\\." depends
        // on; a comma locale would leave the whole string in spilt[0] and break Integer.valueOf.
        String finalvalue = String.format(Locale.US, "%1.2f", valueGst);
        System.out.println(finalvalue + "16820171682017");
        String[] spilt = finalvalue.split("\\.");
        String subval = spilt[0];
        System.out.println(subval + "16820171682017");
        // The sum uses the fees field, not the parameter; the two match only because getOrderID
        // passes the parsed fees value.
        int finalamount = Integer.valueOf(subval) + Integer.valueOf(fees);
        fees = String.valueOf(finalamount);
        System.out.println(fees + "1682017");
    }

}
