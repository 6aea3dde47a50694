/*
 * Shows one health tracker's temperature screen with two tabs. One tab posts a new reading and the
 * other fetches readings for a date range and plots them as a line graph. A family-member spinner,
 * filled from a list request at startup, sets PatientID, and both the save and the list requests
 * send that id. Date fields hold MM/dd/yyyy text from date-picker dialogs, and each request
 * converts that text to its own wire format. The year, month and day captured at startup seed
 * every picker and the log tab's default one-month range.
 */
package com.dormetia.edoc.activities.healthtracker.vitalsigns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.GraphModel;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the one click listener for every button, date field and picker icon wired in
 * initialiseUI, and onClick tells them apart by object reference.
 */
public class TemperatureActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {

    private Activity mActvity;
    /**
     * Tint parsed once in onCreate from the colour string kept in preferences; it marks the
     * selected tab and the action buttons.
     */
    int AppMainColor;
    private RelativeLayout relWhole;
    private EditText edtDate, edtTemperature, edtNote;
    private RelativeLayout relContent;
    private ImageView imgDatePicker;
    private Button btnSave, btnSubmit, btnAdd, btnLog;
    private Calendar calendar;
    /**
     * Today's date as captured in initialiseUI, with the month zero-based as Calendar gives it.
     * The picker callbacks never write these fields, so every dialog and the default log range
     * start from this date.
     */
    private int year, month, day;
    /**
     * Patient whose readings are saved and listed. It starts as the signed-up user, then follows
     * the spinner once the family list loads.
     */
    String PatientID;

    private ImageView imgFromDatePicker, imgToDatePicker;
    private EditText edtFromDate, edtToDate;
    private GraphView graphview;

    private GraphModel graphModel;
    /**
     * Readings from the latest list response, rebuilt on each success and read by AddGraphView.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    /**
     * One point per entry of graphModelArrayList, in the server's order.
     */
    private DataPoint[] points;

    /**
     * Tracker type id from the launching intent, sent as TrackerTypeId in both requests.
     */
    private String mTrackerId;

    private String trackName;

    private ScrollView scrollLog;
    public Spinner spnParent;
    LinearLayout relParent;
    /**
     * Parallel lists filled together, so the name at index i belongs to the record id at the same
     * index; the spinner position indexes both.
     */
    public static ArrayList<String> childList, childID;
    /**
     * Set from the spinner selection only.
     */
    String parentPatientName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        mActvity = TemperatureActivity.this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActvity));
        // Read before setActionBar, which puts it in the header title.
        trackName = getIntent().getStringExtra("trackname");
        setActionBar();
        getIntentData();
        initialiseUI();
        // Default patient, kept if the family list request fails or returns one member or fewer.
        PatientID = PrefernceManager.getSignUpUserId(mActvity);
        geParentListAPI();
    }

    /**
     * Requests the family member list and fills the spinner from it. The spinner row stays visible
     * only when the account has more than one member. On failure or a body that won't parse, the
     * row is hidden and PatientID keeps its default.
     */
    public void geParentListAPI() {
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (LinearLayout) findViewById(R.id.laypname);

        InternetManager manager = new InternetManager("https://api.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActvity));
        manager.getResponse(mActvity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                // Recreated on each response, so a repeated call replaces rather than appends.
                childList = new ArrayList<String>();
                childID = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // One member or none means there is no one else to pick, so the selector row
                    // is hidden.
                    if (jsonArray.length() > 1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject member = jsonArray.getJSONObject(i);
                            // Missing name fields become empty strings through optString, so a
                            // member can show as a single space.
                            childList.add(member.optString("FirstName") + " " + member.optString("LastName"));
                            childID.add(member.optString("PatientRecordId"));
                        }
                    } else {
                        relParent.setVisibility(View.GONE);
                    }
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    relParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String result) {
                relParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds childList to the spinner and selects the first member, whose id becomes PatientID at
     * once. Each later selection switches the patient and resets the log tab's From and To fields
     * to the default range.
     */
    public void setAdaper1() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActvity, R.layout.spinner_item, childList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(dataAdapter);
        spnParent.setSelection(0);
        PatientID = childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PatientID = childID.get(position);
                parentPatientName = childList.get(position);
                // Uses the startup date, not any date picked since, so changing member always
                // restores the month ending today.
                showGraphDate(year, month, day);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the signed-up user when the spinner loses its selection.
                PatientID = PrefernceManager.getSignUpUserId(mActvity);
            }
        });

    }

    /**
     * The launching intent must carry extras, since getExtras() returns null otherwise and this
     * call would throw.
     */
    private void getIntentData() {
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    /**
     * Finds the views of both tabs, registers this activity as their click listener, fills the
     * entry date with today and tints the buttons. The Add tab starts in the main colour and Log
     * in pale grey.
     */
    private void initialiseUI() {

        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtTemperature = (EditText) findViewById(R.id.edtTemperature);
        edtNote = (EditText) findViewById(R.id.edtNote);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button) findViewById(R.id.btnSave);
        relContent = (RelativeLayout) findViewById(R.id.relContent);

        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Returning false hides the keyboard without consuming the touch, so children and
        // scrolling still get the event.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });


        // The only place year, month and day are set.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        scrollLog = (ScrollView) findViewById(R.id.scrollLog);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

        Drawable mDrawable = btnSave.getBackground();
        // SRC_IN keeps the background's shape and alpha but replaces its colour with the tint.
        mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(mDrawable);

        Drawable mDrawable_submit = btnSubmit.getBackground();
        mDrawable_submit.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(mDrawable_submit);

        Drawable mDrawable_add = btnAdd.getBackground();
        mDrawable_add.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(mDrawable_add);

        Drawable mDrawable_log = btnLog.getBackground();
        // Log is drawn as the unselected tab at start, matching the Add form being the initial
        // view.
        mDrawable_log.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        btnLog.setBackground(mDrawable_log);

        Drawable mDrawable_view = btnSubmit.getBackground();
        mDrawable_view.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(mDrawable_view);
    }

    /**
     * Sets up the shared header: title from trackName, a visible back arrow that calls
     * onBackPressed, and both right-hand icons hidden.
     */
    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        ImageView img_right1 = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);

        img_left.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        img_right1.setImageResource(R.drawable.add);

        header_title.setText(trackName);
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
        img_right1.setVisibility(View.GONE);

        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        img_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        img_left.setImageResource(R.drawable.back);
        // Scaling both axes by -1 turns the arrow 180 degrees, so it points the other way for the
        // right-to-left Arabic layout. Any other language keeps the normal scale, which undoes an
        // earlier flip.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            img_left.setScaleX(-1);
            img_left.setScaleY(-1);
        } else {
            img_left.setScaleX(1);
            img_left.setScaleY(1);
        }
    }

    /**
     * Tab buttons swap the tint and the visible panel. Picker icons and date fields open the
     * dialog for their field. Save and Submit check connectivity and required fields before
     * sending a request.
     */
    @Override
    public void onClick(View v) {

        // Add tab: main colour on Add, grey on Log, form shown and log panel hidden.
        if (v == btnAdd) {
            Drawable mDrawable = btnAdd.getBackground();
            mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(mDrawable);

            Drawable mDrawable_exam = btnLog.getBackground();
            mDrawable_exam.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(mDrawable_exam);

            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);

        } else if (v == btnLog) {
            Drawable mDrawable = btnAdd.getBackground();
            mDrawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(mDrawable);

            Drawable mDrawable_exam = btnLog.getBackground();
            mDrawable_exam.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(mDrawable_exam);


            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Opening the log tab prefills To with the startup date and From with one month
            // earlier, ready for Submit.
            showGraphDate(year, month, day);

        } else if (v == imgDatePicker) {

            Utils.hideKeyBoard(mActvity);
            // Dialog ids: 999 is the entry date, 998 the From date and 997 the To date, matched in
            // onCreateDialog.
            showDialog(999);
        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        } else if (v == btnSave) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Date and temperature are required and the note is optional; whitespace-only
                // input counts as empty.
                if (!edtDate.getText().toString().trim().equals("") && !edtTemperature.getText().toString().trim().equals("")) {
                    AddHealthTrackerApi();
                } else {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both range ends are required, though their order is not checked here.
                if (!edtFromDate.getText().toString().trim().equals("") && !edtToDate.getText().toString().trim().equals("")) {
                    AddHealthTrackerLogApi();
                } else {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == edtDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);

        } else if (v == edtFromDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == edtToDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        } else if (id == 998) {
            DatePickerDialog _date1 = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar.getInstance();
            _date1.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date1;

        } else if (id == 997) {
            DatePickerDialog _date2 = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar.getInstance();
            _date2.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date2;

        }
        return null;
    }

    /**
     * Fills the log range: To gets the given date and From the same day one month earlier.
     */
    private void showGraphDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Resetting to epoch first means the time of day no longer comes from the current clock;
        // only the date is formatted.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date todate = calendar.getTime();
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(sdf1.format(todate));

        // Calendar.add clamps the day to the target month's length, so day 31 following a 30-day
        // month becomes day 30.
        calendar.add(Calendar.MONTH, -1);
        Date monthBeforeDate = calendar.getTime();
        edtFromDate.setText(sdf1.format(monthBeforeDate));
    }

    /**
     * Routes the entry-date picker's year, zero-based month and day to showDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showDate(arg1, arg2, arg3);
        }
    };


    /**
     * Formats the given date into the entry field. The month is zero-based on input and MM prints
     * it one-based, so month 0 appears as 01.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date todate = calendar.getTime();
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(sdf1.format(todate));
    }

    /**
     * Routes the From picker's choice to showFromDates.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showFromDates(arg1, arg2, arg3);
        }
    };

    /**
     * Writes the picked date into the From field as MM/dd/yyyy.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date todate = calendar.getTime();
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(sdf1.format(todate));
    }

    /**
     * Routes the To picker's choice to showToDates.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showToDates(arg1, arg2, arg3);
        }
    };

    /**
     * Writes the picked date into the To field as MM/dd/yyyy.
     */
    private void showToDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date todate = calendar.getTime();
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(sdf1.format(todate));
    }

    /**
     * Posts one reading for PatientID. On success the form is cleared and the screen closes; any
     * other outcome shows the common error toast and keeps the input.
     */
    private void AddHealthTrackerApi() {
        InternetManager internetManager = new InternetManager("https://api.example/api/HealthTracker/AddHealthTracker");
        String healthTrackerDate = "";
        // The quoted 'Z' writes a literal letter after the seconds rather than a zone offset.
        if (!edtDate.getText().toString().trim().equals(""))
            healthTrackerDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // key and value are paired by index and must keep the same length and order. The
        // temperature goes in Value1, and Value2 to Value8 are sent empty. HealthTrackerId is
        // sent empty. The intent's mTrackerId fills TrackerTypeId.
        String[] key = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4",
                "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] value = {"", PatientID, mTrackerId, healthTrackerDate, edtTemperature.getText().toString(), "", "", "", "", "", "", "", edtNote.getText().toString()};
        internetManager.getResponsePOST(mActvity, key, value, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a Message of "Success", in any letter case, clears the form and leaves
                    // the screen. A body that fails to parse shows the common error toast.
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                        clearValues();
                        onBackPressed();

                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Empties the three input fields before the screen closes after a successful save.
     */
    private void clearValues() {
        edtDate.setText("");
        edtTemperature.setText("");
        edtNote.setText("");
    }

    /**
     * Posts the selected range and, when more than one reading comes back, converts each into a
     * GraphModel and plots them. Zero or one reading shows the graph message instead, since a line
     * needs at least two points. A failed request or a body that won't parse shows the common
     * error toast.
     */
    private void AddHealthTrackerLogApi() {
        InternetManager internetManager = new InternetManager("https://api.example/api/HealthTracker/HealthTrackerList");
        String fromdate = "";
        String todate = "";
        if (!edtFromDate.getText().toString().trim().equals(""))
            fromdate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        if (!edtToDate.getText().toString().trim().equals(""))
            todate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        String[] key = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] value = {PatientID, mTrackerId, fromdate, todate};
        internetManager.getArrayResponsePOST(mActvity, key, value, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                graphModelArrayList = new ArrayList<>();
                System.out.println("05082015:API Response::" + result);
                try {
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }
                        // Runs inside the try, so an exception thrown while plotting, such as a
                        // non-numeric Value1, also ends in the common error toast.
                        AddGraphView();
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {

                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Plots each reading's Value1 against its day. Each call replaces any series already on the
     * graph view.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        // get data
        points = new DataPoint[graphModelArrayList.size()];

        // Each x value is the reading's day at midnight. TrackerDate goes through
        // modifyDateLayout, which drops the time, then ReturnDate parses it back, so two readings
        // on one day share an x.
        for (int i = 0; i < points.length; i++) {
            String modifyDate = null;
            Date d = null;
            try {
                modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Float.valueOf throws NumberFormatException for a blank or non-numeric Value1, which
            // reaches the caller's catch.
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()).floatValue());
        }

        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        // Clearing first keeps one series on the view when Submit is pressed again.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.vital_Temp));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // Manual bounds from the series' lowest and highest x fit the whole range in the viewport,
        // while scrolling stays enabled.
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        // The x values are milliseconds, which DateAsXAxisLabelFormatter prints as dates, spread
        // over three labels.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        // legend
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        // styling series
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);


    }

    /**
     * Copies only TrackerTypeId, TrackerDate and Value1; missing keys become empty strings. A new
     * model is made on each call, so list entries are distinct objects even though the field is
     * reused.
     */
    private GraphModel getGraphModel(JSONObject jsonObject) {
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        return graphModel;
    }

    /**
     * Parses the leading yyyy-MM-dd'T'HH:mm:ss part of a server date and returns just its day as
     * MM/dd/yyyy. DateFormat.parse ignores any text after the matched part, but a string not
     * starting in this layout throws ParseException.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("MM/dd/yyyy").format(date);
    }

    /**
     * Parses MM/dd/yyyy into a Date at local midnight. The locale-formatted form is only printed;
     * the returned Date is the parsed one.
     */
    public Date ReturnDate(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(inputDate);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        dateFormat.format(date);
        System.out.println("newdate" + dateFormat.format(date));
        return date;
    }
}
