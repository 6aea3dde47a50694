/*
 * Drives a screen that books an appointment by walking the user through a chain of network
 * lookups: when online, the country list loads on start, and each spinner selection fetches the
 * next list, from country to hospital to department to doctor to that doctor's time slots. Each
 * list response is parsed into a model list plus a parallel list of display names, so a spinner
 * position indexes straight into the models to pick the ID for the next request. The chosen IDs,
 * the chosen date's weekday number and the tapped slot's times are kept in fields. The booking
 * POST reads those fields once the book button passes the empty-field check. A successful booking
 * closes the activity, and a rejected one shows a toast.
 */
package com.dormetia.edoc.activities.appoinments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAppoinment extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Spinner spnCountry, spnHospital, spnDepartment, spnDocName;
    private ImageView imgDatePicker;
    private LinearLayout lnrTime, lnrStatus, lnrfetchschdl;
    private TextView txtApptTime, txtApptStaus, txtCancel;
    LinearLayout relButtons;
    private Button btnBookAppt;
    private EditText edtDate, edtReason;
    private Activity mActivity;
    private GridView gridslots;
    ScrollView scrollView;
    /**
     * IDs of the current hospital, department and doctor choices, written by the spinner listeners
     * and read by the slot query and the booking POST; each stays null until its spinner reports a
     * selection, except depId, which getIntentDatas presets.
     */
    private String hospitalId, depId, docId;
    /**
     * Today's date parts from initialiseUI; they seed the date picker's starting position, with
     * month zero-based as Calendar gives it.
     */
    private int year, month, day;
    Date currDate;
    // Current date, set when the date picker is created
    Date newDate;
    SimpleDateFormat df;
    String formattedDate;
    DoctorsModel docModel;
    /**
     * Filled in step with SpinnerDoctorsArrayList by getDocModelValues, so index i of one matches
     * index i of the other and a spinner position picks the right DoctorsModel.
     */
    ArrayList<DoctorsModel> docModelArrayList;
    SpecialityModel specialityModel;
    ArrayList<SpecialityModel> specialityModelArrayList;
    /**
     * Display names handed to the department and doctor spinner adapters; each is recreated before
     * its parse loop because the model helpers append to it.
     */
    ArrayList<String> SpinnerspecialityArrayList;
    ArrayList<String> SpinnerDoctorsArrayList;
    private ScheduleModel shdlModel;
    /**
     * Slots for the chosen doctor and day; shared by the grid adapter, the grid click listener and
     * the fetch-schedule check, which treats an empty list as nothing to show.
     */
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private HospitalLocationsModel hospLocationModel;
    private CountryListModel countryListModel;
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private ArrayList<String> hospitalList;
    private ArrayList<String> countryList;
    private ImageView imageView;
    /**
     * countryId is set by the country spinner and sent to the hospital list, slot and booking
     * calls.
     */
    private String countryId, startTime, EndTime;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appt_newappoinment);
        mActivity=CustomAppoinment.this;
        // initialiseUI must run before getIntentDatas, which writes into edtReason, a view that
        // only initialiseUI looks up.
        initialiseUI();    // Initialise GUI
        getIntentDatas(); // Get Data From Intent
        setActionBar();// Set Header
        // Starts the lookup chain; when offline only a toast appears and no list is requested, and
        // nothing in this class asks for the country list again later.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Utils.showtoast(mActivity,getResources().getString(R.string.NetworkOffline));
        }

    }

    // The reason field is filled from the "mTitle" intent extra
    private String mVaccinationType;
    private String mDepartmentType;

    /**
     * Prefills the reason from the launching intent and presets the department ID; any exception
     * is swallowed, leaving the fields as they were.
     */
    private void getIntentDatas() {
        try {
            mVaccinationType = getIntent().getStringExtra("mTitle");
            mDepartmentType = "10049";
            // This preset depId is what the booking sends if no department is ever selected;
            // choosing one in the department spinner overwrites it.
            depId="10049";
            edtReason.setText(mVaccinationType);

        } catch (Exception e) {
        }
    }

    /**
     * Returns the weekday number sent as DayId, numbering Sunday as 1 through Saturday as 7, which
     * matches Calendar's own DAY_OF_WEEK values; for example a Saturday gives 7. Each branch also
     * logs the value.
     */
    private int findDateId(Date dayvalue) {
        int dayID = 0;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(dayvalue);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: {
                dayID = 1;
                System.out.println("It's SUNDAY !:Value" + 1);
                break;
            }
            case Calendar.MONDAY: {
                dayID = 2;
                System.out.println("It's MONDAY !:Value" + 2);
                break;
            }
            case Calendar.TUESDAY: {
                dayID = 3;
                System.out.println("It's TUESDAY !:Value" + 3);
                break;
            }
            case Calendar.WEDNESDAY: {
                dayID = 4;
                System.out.println("It's WEDNESDAY !:Value" + 4);
                break;
            }
            case Calendar.THURSDAY: {
                dayID = 5;
                System.out.println("It's THURSDAY !:Value" + 5);
                break;
            }
            case Calendar.FRIDAY: {
                dayID = 6;
                System.out.println("It's FRIDAY !:Value" + 6);
                break;
            }
            case Calendar.SATURDAY: {
                dayID = 7;
                System.out.println("It's SATURDAY !:Value" + 7);
                break;
            }
        }
        System.out.println("RETURNING VALUE:Value" + dayID);
        return dayID;
    }

    // For Checking Validations
    private String reasonForAppt;

    /**
     * Returns true when the form is incomplete, so callers book only on false; a field counts as
     * empty if it is blank after trimming. As a side effect it copies the trimmed reason into
     * reasonForAppt, which addAppoinmentAPI sends, so it must run before each booking.
     */
    public boolean checkfield() {
        boolean boolmessage;
        String date = edtDate.getText().toString().trim();
        String appttype = edtReason.getText().toString().trim();
        String spinnerdpt = (String) spnDepartment.getSelectedItem();
        // A doctor spinner with no selection, such as before any doctor list arrives, yields null
        // and is mapped to an empty string so it fails the check instead of passing.
        String spinnerdoc = spnDocName.getSelectedItem() == null ? "" : (String) spnDocName.getSelectedItem();
        reasonForAppt = edtReason.getText().toString().trim();
        if (date.equalsIgnoreCase("") || appttype.equalsIgnoreCase("") || spinnerdpt.equalsIgnoreCase("") || spinnerdoc.equalsIgnoreCase("")) {
            boolmessage = true;
        } else {
            boolmessage = false;
        }

        return boolmessage;
    }

    /****
     * 01)---------------------
     * API call for Speciality list and binding with adapter
     * Store the Depart ment ID to send to doctor list API.
     * ********/

    private void getSpecialityListApi(String hospitalId) {
        // Requests the departments for the chosen hospital; the language suffix from
        // PrefernceManager is appended as-is after the hospital ID.
        InternetManager response = new InternetManager("https://api.clinic.example/api/Settings/DepartmentList?HospitalId=" + hospitalId + PrefernceManager.getLanguageAPI(mActivity));
        response.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response
                shdlModelArrayList = new ArrayList<ScheduleModel>();
                // All three lists are rebuilt per response; replacing shdlModelArrayList also
                // leaves the fetch-schedule check looking at an empty slot list until new slots
                // load.
                specialityModelArrayList = new ArrayList<SpecialityModel>();
                SpinnerspecialityArrayList = new ArrayList<String>(); // ArrayList Created
                System.out.println("Response:" + result);
                try {


                    // The response must be a bare JSON array; if parsing fails the stack trace is
                    // printed and the department spinner keeps its previous adapter.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        specialityModelArrayList.add(getModelValues(js));
                    }
                    // Call the Adapter
                    setAdaper();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });

    }

    /**
     * Besides building the model, it appends the title to SpinnerspecialityArrayList, keeping
     * names and models at matching indexes; the caller must create that list first. optString
     * turns a missing key into an empty string.
     */
    private SpecialityModel getModelValues(JSONObject js) {
        // Added the Data to the Speciality Model
        specialityModel = new SpecialityModel();
        specialityModel.setId(js.optString("DepartmentId"));
        specialityModel.setmDptTitle(js.optString("DepartmentName"));
        specialityModel.setmDptDescription(js.optString("Description"));
        specialityModel.setmDptImage(js.optString("Image"));
        SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());
        return specialityModel;
    }

    /********************************************************************************************
     * 03------------------------------------------
     * API call for Booking the Appointment Appointment Post
     ********/

    String appoinmentDate;

    private void addAppoinmentAPI() {

        if (!edtDate.getText().toString().trim().equals("")) {
            // The picker writes dd/MM/yyyy into edtDate, so that pattern is converted to the
            // ISO-style pattern passed here for the API; an empty field sends an empty date.
            appoinmentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            appoinmentDate = "";
        }

        InternetManager response = new InternetManager("https://api.clinic.example/api/Appointment/AddAppointment");
        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);
        // key and value are paired by index, eleven entries each; reordering one array without the
        // other would send values under the wrong names. The slot fields come from the grid click
        // and reasonForAppt from checkfield.
        String[] key = {"PatientId", "DoctorId", "Type", "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime", "DepartmentId", "Reason", "Time"};
        String[] value = {PrefernceManager.getSignUpUserId(mActivity), docId, apptTypeId, appoinmentDate, countryId, hospitalId, startTimeslot, endTimeSlot, depId, reasonForAppt, selectedTimesSlot};
        response.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response'
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responsemessage = jsonObject.optString("Message");
                    // Only a Message of Success, in any letter case, closes the screen; other
                    // messages show the booking-failed toast, and a body that is not a JSON object
                    // is dropped without any message.
                    if (responsemessage.equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast toast1 = Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG);
                        toast1.show();
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String failureMessage) {
                // Transport failures show a generic error and leave the form as it is for another
                // try.
                Toast toast1 = Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG);
                toast1.show();
            }
        });

    }

    /**
     * Initialize all controls with respected ID's
     */
    private void initialiseUI() {

        spnHospital = (Spinner) findViewById(R.id.spnHospital);
        spnCountry = (Spinner) findViewById(R.id.spnCountry);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        lnrfetchschdl = (LinearLayout) findViewById(R.id.lnrFetchSchedule);
        relButtons = (LinearLayout) findViewById(R.id.relButtons);
        lnrTime = (LinearLayout) findViewById(R.id.lnrTime);
        lnrStatus = (LinearLayout) findViewById(R.id.lnrStatus);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtReason = (EditText) findViewById(R.id.edtReason);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        btnBookAppt = (Button) findViewById(R.id.btnBook);
        txtApptStaus = (TextView) findViewById(R.id.txtApptStaus);
        txtApptTime = (TextView) findViewById(R.id.txtApptTime);
        txtCancel = (TextView) findViewById(R.id.btnCancel);
        spnDepartment = (Spinner) findViewById(R.id.spnDptName);
        spnDocName = (Spinner) findViewById(R.id.spnDocName);
        // Today's date parts become the picker's starting position, while SetDefaultDate below
        // puts the following day in the date field.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Created here so the fetch-schedule click never meets a null list before the first slot
        // response.
        shdlModelArrayList = new ArrayList<>();
        //Set Default date
        SetDefaultDate(year, month, day);
        gridslots = (GridView) findViewById(R.id.gridViewTime);
        // The button row stays hidden until a slot is tapped in the grid.
        relButtons.setVisibility(View.GONE);


        /********
         * Grid view time slot is scrollabe within scroll view
         */
        gridslots.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Asks the enclosing views, including the ScrollView, not to intercept this
                // gesture so the grid can scroll by itself; returning false lets the grid still
                // handle the touch.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                System.out.println("23112015Touching!!");
                return false;
            }
        });

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the icon and the date field open the managed dialog with id 999, which
                // onCreateDialog builds.
                showDialog(999);
            }
        });

        edtDate.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           showDialog(999);
                                       }
                                   }

        );
        lnrfetchschdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CHECK IF DATE IS EMPTY OR NOT
                if (!edtDate.getText().toString().trim().equals("")) {
                    //  IF GRID DATA IS EMPTY
                    if (shdlModelArrayList.size() == 0) {
                        // With a date present but no slots loaded, a tap only logs; the grid
                        // appears only when slots exist. Slots load after a doctor or a date is
                        // chosen, not from this click.
                        System.out.println("23112015shdlModelArrayList is Empty" + shdlModelArrayList.size());
                    } else {
                        gridslots.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                // Hides the keyboard on any touch on the scroll area; returning false keeps normal
                // scrolling.
                Utils.hideKeyBoard(mActivity);
                return false;
            }

        });
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // An incomplete form makes this tap do nothing, with no message; a complete
                    // one posts the booking.
                    if (!checkfield()) {
                        addAppoinmentAPI();
                    }
                } else {
                    Toast toast1 = Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG);
                    toast1.show();
                }

            }
        });
    }

    /**
     * Sets up the shared header: the title, a back icon that calls onBackPressed and then hides
     * the keyboard, and a right icon that is hidden and has an empty click handler.
     */
    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        TextView txt_title = (TextView) findViewById(R.id.header_title);
        img_left.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        txt_title.setText(getResources().getString(R.string.tab_Appointments));
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });

        img_left.setImageResource(R.drawable.back);

        // For the stored language ar, scaling by -1 on both axes turns the back icon 180 degrees
        // so it points the other way; any other language resets it to normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            img_left.setScaleX((float) -1.0);
            img_left.setScaleY((float) -1.0);
        } else {
            img_left.setScaleX((float) 1.0);
            img_left.setScaleY((float) 1.0);
        }
    }

    /***
     * Model --> Schedule model
     * This method is used to add the values from the response to the Model, This method is used for
     * inner json object getutheValues
     */
    private ScheduleModel getScheduleModelValues(JSONObject js) throws ParseException {
        // Set the model data
        shdlModel = new ScheduleModel();

        // Copies the four slot fields the grid and the booking use; a missing key becomes an empty
        // string. The Time value is the label shown to the user and is also sent as Time when
        // booking.
        shdlModel.setmStartTime(js.optString("StartTime"));
        shdlModel.setmEndTime(js.optString("EndTime"));
        shdlModel.setmDayId(js.optString("DayId"));
        shdlModel.setmTimeSlot(js.optString("Time"));
        System.out.println("20102015+setmTimeSlot" + js.optString("Time"));
        return shdlModel;
    }

    // Binds the department names to the department spinner
    private void setAdaper() {
        // Binds the department names; because the adapter list and specialityModelArrayList share
        // indexes, the selected position maps straight to a department ID.
        ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerspecialityArrayList);
        // type of list used in spinner
        departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("Medocationlist:" + specialityModelArrayList.size());
        spnDepartment.setAdapter(departmentAdapter);
        /**
         * Spinner On Item Selected Methods. On item Selected
         * take the position of the item. using that position value ,
         * we can get the specialityModel Id and send it to the doctor list API
         * as DepartmentId
         *
         */
        spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setup the value to speciality MOdel ArrayList
                depId = specialityModelArrayList.get(position).getId();
                // Each department choice replaces depId and reloads the doctor list for it.
                getDoctorListApi(depId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getDoctorListApi(String depId) {
        // Unlike the other lookups, this URL spells out TypeId=0 and the raw language code rather
        // than the getLanguageAPI suffix.
        InternetManager response = new InternetManager(("https://api.clinic.example/api//Settings/Department_DoctotList?DepartmentId=" + depId + "&TypeId=0&language=" + PrefernceManager.getLanguage(mActivity)));
        response.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response
                docModelArrayList = new ArrayList<DoctorsModel>();
                SpinnerDoctorsArrayList = new ArrayList<String>(); // ArrayList Created
                System.out.println("Response:" + result);

                try {

                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array skips setDocAdaper, so the doctor spinner keeps its current
                    // adapter; parse errors are caught without any message.
                    if (jsonArray.length()!=0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            docModelArrayList.add(getDocModelValues(js));
                        }
                        // Call the Adapter
                        setDocAdaper();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });

    }

    // Model Values Added to the get setter
    private DoctorsModel getDocModelValues(JSONObject js) {
        // Added the Data to the Doctors Model
        docModel = new DoctorsModel();
        // Builds a doctor model from one array element; the appointment type fields kept here are
        // what the slot query and the booking send as Type.
        docModel.setmDocId(js.optString("DoctorId"));
        docModel.setmDocName(js.optString("DoctorName"));
        docModel.setmDocDescription(js.optString("Description"));

        docModel.setmDocDptId(js.optString("DepartmentId"));
        docModel.setmDocDeptName(js.optString("DepartmentName"));
        docModel.setmDocRating(js.optString("Rating"));
        docModel.setmDocImage(js.optString("Image"));
        docModel.setmAppointmentType(js.optString("AppointmentType"));
        docModel.setmAppointmentTypeId(js.optString("AppointmentTypeId"));
        docModel.setmChildType(js.optString("ChildType"));
        // Appending the name here keeps SpinnerDoctorsArrayList aligned with docModelArrayList by
        // index.
        SpinnerDoctorsArrayList.add(docModel.getmDocName());

        return docModel;
    }

    /**
     * Set from the chosen doctor; apptTypeId feeds the Type parameter of the slot query and of the
     * booking.
     */
    String apptType, apptTypeId;

    private void setDocAdaper() {
        ArrayAdapter<String> docAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerDoctorsArrayList);
        // type of list used in spinner
        docAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
        spnDocName.setAdapter(docAdapter);

        /**
         * Spinner On Item Selected Methods. On item Selected
         * take the position of the item. using that position value ,
         * we can get the docModel Id and send it to the time slot API
         * as DoctorId
         */
        spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setup the value to doctors MOdel ArrayList
                docId = docModelArrayList.get(position).getmDocId();
                apptType = docModelArrayList.get(position).getmAppointmentType();
                apptTypeId = docModelArrayList.get(position).getmAppointmentTypeId();
                // Selecting a doctor records its IDs and immediately requests that doctor's slots
                // for the current dateId.
                getDoctorTimeSlotApi(docId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    // IF YOU CLICK DATE PICKER IMAGE .MY DATE LISTENER METHOD WILL CALL AUTOMATICALLY
    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the only dialog id this activity builds; any other id gets null.
        if (id == 999) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            // newDate records when the dialog was built; managed dialogs are created once and then
            // reused, so it keeps that first moment. The min-date arithmetic drops the part of the
            // current day since midnight UTC: 100,000,000 ms minus 13,600,000 gives 86,400,000.
            newDate = Calendar.getInstance().getTime();
            // Earliest selectable date is the start of the current day
            datePickerDialog.getDatePicker().setMinDate(newDate.getTime() - (newDate.getTime() % (24 * 60 * 60 * 1000)));
            return datePickerDialog;
        }
        return null;
    }

    /**
     * Forwards the picked year, zero-based month and day to showDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {

            showDate(arg1, arg2, arg3);

        }
    };

    /**
     * On start, fills the date field with the day after the given date and sets dateId to match,
     * without fetching slots.
     */
    private void SetDefaultDate(int Year, int Month, int Day) {
        Calendar c = Calendar.getInstance();
        boolean HighLightFirstRow = true;
        // Resetting to the epoch first makes hour, minute and second come from that instant rather
        // than from the current time, so the stored date does not depend on when the screen
        // opened.
        c.setTimeInMillis(0);
        // HighLightFirstRow is fixed true, so one day is added; Calendar's default lenient mode
        // rolls overflow forward, so day 31 of a 31-day month plus 1 becomes the 1st of the next
        // month.
        c.set(Year, Month, Day + (HighLightFirstRow ? 1 : 0));
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        edtDate.setText(sdf.format(date));
        dateId = findDateId(date);
        setDate(date);
    }

    // To give a Ui of slecte date to user
    private void showDate(int Year, int Month, int Day) {
        // Unlike SetDefaultDate, this calendar keeps the current time of day, so the picked date
        // carries the moment at which the user confirmed.
        Calendar c = Calendar.getInstance();
        c.set(Year, Month, Day);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Both accepted branches do the same work: show the date, recompute dateId and
        // formattedDate, and refetch slots for docId. Since newDate is the dialog's creation time
        // and date carries the later confirmation time, picking today is accepted, while an
        // earlier day falls to the toast below.
        if (newDate.equals(date)) {
            edtDate.setText(sdf.format(date));
            dateId = findDateId(date);
            setDate(date);
            getDoctorTimeSlotApi(docId);
        } else if (date.after(newDate)) {
            edtDate.setText(sdf.format(date));
            dateId = findDateId(date);
            setDate(date);
            getDoctorTimeSlotApi(docId);
        } else {
            // A day before newDate only shows the validation toast; the field and dateId keep
            // their previous values.
            Toast toast1 = Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg), Toast.LENGTH_LONG);
            toast1.show();
        }
    }

    /**
     * Weekday number from findDateId, sent as DayId in the slot query.
     */
    private int dateId;
    /**
     * Start, end and label of the tapped slot, copied from shdlModelArrayList by the grid click
     * and sent with the booking; they stay null until a slot is tapped.
     */
    private String startTimeslot;
    private String endTimeSlot;
    private String selectedTimesSlot;
    /********************************************************************************************
     * 02------------------------------------------
     * API call for Doctor Availability List
     * When the DoctorId Changes
     ********/


    public void getDoctorTimeSlotApi(String docIdone) {
        // The URL uses the docIdone argument while this log line prints the docId field; the
        // callers here pass docId, so the two match.
        System.out.println("15122015 Doctorid in APi:" + docId);
        // Pass the current Time to this parse
        String currentDateTime = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
        // Pass the device time to this parser
        String endDateTime = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());

        // Queries slots for the signed-in user, weekday, doctor, hospital, country and appointment
        // type, bounded by start and end strings that Utils builds from the current date and time.
        InternetManager response = new InternetManager("https://api.clinic.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + dateId + "&DoctorId=" + docIdone + "&HospitalId=" + hospitalId + "&CountryId=" + countryId + "&Type=" + apptTypeId + "&StartDate=" + currentDateTime + "&EndDate=" + endDateTime);
        response.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response
               shdlModelArrayList.clear();
                System.out.println("Response:" + result);

                // The list was cleared before parsing, so a malformed body leaves no slots and the
                // fetch-schedule click shows nothing.
                try {
                    JSONObject jObject = null;
                    JSONArray jsonArray = null;
                    jObject = new JSONObject(result);
                    // Slots sit in a Table array inside a JSON object, unlike the other lookups,
                    // which return a bare array; a missing Table throws and is caught below.
                    jsonArray = jObject.getJSONArray("Table");

                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());
                    int jsonArrayLength = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        System.out.println("Response:jsonObject" + js);
                        //Call the Model Values
                        shdlModelArrayList.add(getScheduleModelValues(js));
                    }
                    // Grid view with adapter
                    CustomTimeSlotGrid shdlAdaper = new CustomTimeSlotGrid(mActivity, shdlModelArrayList);
                    // A new adapter is bound on every response, but the grid stays hidden until
                    // the fetch-schedule row is tapped.
                    gridslots.setVisibility(View.GONE);
                    gridslots.setAdapter(shdlAdaper);
                    // Grid Item click listener
                    gridslots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Store the selected slot's times for booking
                            startTimeslot = shdlModelArrayList.get(position).getmStartTime();
                            // position indexes shdlModelArrayList because the adapter was built
                            // from that same list.
                            endTimeSlot = shdlModelArrayList.get(position).getmEndTime();
                            lnrTime.setVisibility(View.VISIBLE);
                            selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
                            txtApptTime.setText(selectedTimesSlot);
                            gridslots.setVisibility(View.GONE);
                            // Picking a slot shows its label, hides the grid again and reveals the
                            // relButtons row.
                            relButtons.setVisibility(View.VISIBLE);
                            System.out.println("28102015:clickedposition" + position);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });

    }

    /***
     * Country List API
     */
    private void getCountryListAPI() {
        // Entry point of the lookup chain, called from onCreate only when online.
        InternetManager response = new InternetManager("https://api.clinic.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity));
        response.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response
                countryListModelArrayList = new ArrayList<CountryListModel>();
                // Recreated per response because getModelValuess appends names to it.
                countryList = new ArrayList<String>(); // ArrayList Created
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(js));
                    }
                    // Call the Adapter
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });

    }

    /**
     * Maps one country entry and appends its name to countryList at the same index as the model.
     */
    private CountryListModel getModelValuess(JSONObject js) {
        // Added the Data to the Country List Model
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(js.optString("CountryId"));
        countryListModel.setmLocName(js.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    // Binds the country names to the country spinner
    private void setAdaper1() {
        // Binds the country names; selecting one stores countryId and loads that country's
        // hospitals, which refills the hospital spinner and through it the later spinners.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryList);
        // type of list used in spinner
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + countryList.size());
        spnCountry.setAdapter(countryAdapter);
        /**
         * Spinner On Item Selected Methods. On item Selected
         * take the position of the item. using that position value ,
         * we can get the country Id and send it to the hospital list API
         * as CountryId
         *
         */
        spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setup the value to country MOdel ArrayList
                countryId = countryListModelArrayList.get(position).getmLoacId();
                getHospitalListAPI(countryId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /***
     * Hospital List API API
     */
    private void setHospitals() {
        // Binds the hospital names; a position here indexes hospLocationModelArrayList, which was
        // filled in the same order.
        ArrayAdapter<String> hospitalAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hospitalList);
        // type of list used in spinner
        hospitalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("hospitallist:" + hospitalList.size());
        spnHospital.setAdapter(hospitalAdapter);
        /**
         * Spinner On Item Selected Methods. On item Selected
         * take the position of the item. using that position value ,
         * we can get the hospital Id and send it to the department list API
         * as HospitalId
         *
         */
        spnHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setup the value to hospital MOdel ArrayList
                hospitalId = hospLocationModelArrayList.get(position).getmHospitalId();

                // The hospital step checks connectivity again before asking for departments; when
                // offline it shows a toast, though hospitalId has already been updated.
                if (Utils.checkInternetConnection(mActivity)) {
                    getSpecialityListApi(hospitalId);
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The entry's Name and Id keys fill the model, and the name is appended to hospitalList to
     * keep the indexes aligned.
     */
    private HospitalLocationsModel setHospital(JSONObject js) {
        // Added the Data to the Hospital Locations Model
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(js.optString("Name"));
        hospLocationModel.setmHospitalId(js.optString("Id"));
        hospitalList.add(hospLocationModel.getmLocationName());
        return hospLocationModel;
    }

    /**
     * Requests the hospitals of the given country; both lists are rebuilt per response before
     * setHospitals rebinds the spinner.
     */
    private void getHospitalListAPI(String countryId) {

        InternetManager response = new InternetManager("https://api.clinic.example/api/Settings/CountrywiseHospitalList?CountryId=" + countryId + PrefernceManager.getLanguageAPI(mActivity));
        response.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // This place the api response
                hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();// ArrayList Created
                hospitalList = new ArrayList<String>(); // ArrayList Created
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        hospLocationModelArrayList.add(setHospital(js));
                    }
                    // Call the Adapter
                    setHospitals();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });

    }

    // To Set the Date Selected in Picker Dialog
    public void setDate(Date date) {
        // Builds formattedDate from the date's parts with Android's DateFormat; only formattedDate
        // and df are kept in fields, and the weekday name in token is only logged.
        String token = (String) DateFormat.format("EEEE", date);
        String monthName = (String) DateFormat.format("MMM", date);
        // These locals shadow the year and month int fields, so the fields keep the picker's
        // starting values.
        String month = (String) DateFormat.format("MM", date);
        String year = (String) DateFormat.format("yyyy", date);
        String dateStr = (String) DateFormat.format("dd", date);
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        // For 5 March 2016 in an English locale this gives "Mar-05-2016". monthName holds the MMM
        // month abbreviation and dateStr the day of month.
        formattedDate = monthName + "-" + dateStr + "-" + year;
        System.out.println("18112015:formattedDateDay" + token + "Month" + monthName + "day" + dateStr);
    }

    // Modify the time to Hours and minits
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        // Parses an ISO-style timestamp and returns its time as 24-hour hours and minutes followed
        // by the AM/PM marker, so a time part of 14:05:00 yields 14:05:PM in an English locale;
        // text after the seconds is ignored by parse, and input that does not match throws
        // ParseException.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm:aa");
        return newFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
