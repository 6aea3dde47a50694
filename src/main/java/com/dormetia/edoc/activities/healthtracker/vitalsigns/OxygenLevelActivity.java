/*
 * Lets the user record one oxygen-level reading and chart readings over a date range for the
 * signed-in user or a chosen family member. onCreate sets up the header, reads the tracker id from
 * the launching intent, wires the views and then loads the family list, whose selection sets
 * PatientID, the UserId sent by both the save and the list requests. The Add tab posts date, level
 * and note and leaves the screen on success. The Log tab fills a one-month range, and Submit posts
 * it, turns the returned array into GraphModel entries and plots Value1 against the reading date.
 * Date fields show MM/dd/yyyy and are converted to timestamp strings before sending.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves every button, calendar icon and date field by comparing the clicked view
 * against the stored field references.
 */
public class OxygenLevelActivity extends AppCompatActivity implements APIConstants,View.OnClickListener ,JsonTagConstants {

    /**
     * The plain date icon and field belong to the Add form; the From and To pairs bound the range
     * for the Log chart.
     */
    private ImageView imgDatePicker,imgFromDatePicker,imgToDatePicker;
    private EditText edtDate,edtFromDate,edtToDate,edtLevel,edtNote;
    private RelativeLayout relWhole,relContent;
    private ScrollView scrollLog;
    /**
     * year, month and day are set only in initialiseUI, to the day the screen was created. Picker
     * results go to the text fields and never back here, so every dialog and each call to
     * showGraphDate starts from that day. month is 0-based, as Calendar and DatePicker use it.
     */
    private Calendar calendar;
    private int year, month, day;
    private GraphView graphview;
    /**
     * Comes from the intent extra "TrackerId" and is sent as TrackerTypeId in both requests.
     */
    private String mTrackerId = "";
    private GraphModel graphModel;
    /**
     * Rebuilt on every successful log response, then read by AddGraphView.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private DataPoint[] points;


    private Button btnAdd, btnLog, btnSave, btnSubmit;
    /**
     * Tint for the active tab and the action buttons, parsed from the colour string stored in
     * preferences.
     */
    int AppMainColor;
    private String trackName ="";
    private Activity mActvity;
    /**
     * Starts as the signed-up user's id. It becomes the first family member's id once the spinner
     * is filled, and then follows the spinner selection.
     */
    String PatientID;
    public Spinner spnParent;
    LinearLayout relParent;
    /**
     * Parallel lists: entry i of childList is the display name for the id at entry i of childID.
     * Being static, they are shared by every instance of this screen.
     */
    public static ArrayList<String> childID, childList;
    String parentPatientName = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxygenlevel);
        mActvity = OxygenLevelActivity.this;

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // stored colour stops the screen from opening.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
         // Read before setActionBar, which puts this value into the header title.
         trackName = getIntent().getStringExtra("trackname");



        setActionBar();
        // Runs before initialiseUI because both of them must follow setActionBar's use of
        // trackName, and initialiseUI tints buttons with AppMainColor set above.
        getIntentData();
        initialiseUI();

        // Default owner of readings until the family list response replaces it.
        PatientID = PrefernceManager.getSignUpUserId(mActvity);

        // Asynchronous: the form can be used before the list arrives, with PatientID still the
        // signed-up user.
        geParentListAPI();

    }

    /**
     * Fetches the account's family members as a JSON array and uses it to fill the member spinner,
     * or hides the spinner's panel.
     */
    public void geParentListAPI() {
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (LinearLayout) findViewById(R.id.laypname);

        // The query uses the signed-up user id rather than PatientID, so the list always belongs
        // to the account owner even after another member is selected.
        String URL = "https://api.clinic.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActvity);
        InternetManager internetManager = new InternetManager(URL);
        internetManager.getResponse(mActvity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                    // Fresh lists on each response, so a repeated call does not append duplicates.
                    childList = new ArrayList<>();
                    childID = new ArrayList<>();


                System.out.println("Response:"+response);
                try {
                    JSONArray jsonArrays = new JSONArray(response);

                    // The picker stays visible only when two or more members come back. With one
                    // entry or none, the loop is skipped and the panel is hidden.
                    if (jsonArrays.length() > 1){

                        for (int i = 0; i < jsonArrays.length(); i++) {
                            JSONObject jsonObject= jsonArrays.getJSONObject(i);

                            childList.add(jsonObject.optString("FirstName") + " " + jsonObject.optString("LastName"));
                            childID.add(jsonObject.optString("PatientRecordId"));

                        }

                    } else {
                        relParent.setVisibility(View.GONE);
                    }

                    setAdaper1();

                } catch (Exception e) {

                    e.printStackTrace();
                    // A body that is not a JSON array also hides the panel.
                    relParent.setVisibility(View.GONE);
                }
            }


            @Override
            public void responseFailure(String response) {
                // On a network failure the panel is hidden and PatientID stays the signed-up
                // user's id.
                relParent.setVisibility(View.GONE);


            }
        });
    }
    /**
     * Binds childList to the spinner and makes the first member the current owner of readings.
     */
    public void setAdaper1(){
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(mActvity, R.layout.spinner_item, childList);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        System.out.println("countylist:" + childList.size());


        spnParent.setAdapter(stringArrayAdapter);
        spnParent.setSelection(0);
        // Set directly instead of waiting for the selection callback, because the listener is
        // registered only after setSelection.
        PatientID = childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes both parallel lists, so it relies on childList and childID
                // having the same length and order.
                PatientID = childID.get(position);
                parentPatientName = childList.get(position);
                // Resets the From and To fields to the month ending on the creation day. It does
                // not send a request, so the chart changes only after Submit.
                showGraphDate(year, month, day);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the account owner when the spinner has no selection.
                PatientID = PrefernceManager.getSignUpUserId(mActvity);
            }

        });

    }

    /**
     * The launching intent must carry extras; getExtras returns null without them, and the next
     * line would then throw.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        mTrackerId = bundle.getString("TrackerId");

    }

    private void initialiseUI() {
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);


        edtDate = (EditText) findViewById(R.id.edtDate);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);

        edtLevel = (EditText) findViewById(R.id.edtLevel);
        edtNote = (EditText) findViewById(R.id.edtNote);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        relContent = (RelativeLayout) findViewById(R.id.relContent);
        scrollLog = (ScrollView) findViewById(R.id.scrollLog);

        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so child views still receive it.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });


        // Captures today once. This is the only place year, month and day are set.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the Add form's date with today.
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);

        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);

        btnSave.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        edtDate.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);


        // SRC_IN keeps the drawable's shape but paints it in one colour. Add gets the main colour
        // and Log gets pale grey, so the Add tab appears selected when the screen opens.
        Drawable normalDrawableSave = btnSave.getBackground();
        normalDrawableSave .setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(normalDrawableSave);


        Drawable normalDrawableAdd = btnAdd.getBackground();
        normalDrawableAdd .setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(normalDrawableAdd);

        Drawable normalDrawableLog = btnLog.getBackground();
        normalDrawableLog .setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        btnLog.setBackground(normalDrawableLog);

        Drawable normalDrawableSubmit = btnSubmit.getBackground();
        normalDrawableSubmit .setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(normalDrawableSubmit);
    }


    /**
     * Shows only the back icon. The two add icons are hidden and their click handlers do nothing.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView rightlang = (ImageView) findViewById(R.id.imgrightnext);
        TextView headertitle = (TextView) findViewById(R.id.header_title);


        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        rightlang.setImageResource(R.drawable.add);
        headertitle.setText(trackName);

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        rightlang.setVisibility(View.GONE);


        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rightlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        imgleft.setImageResource(R.drawable.back);
        // Scaling both axes by -1 turns the back arrow through 180 degrees, so it points the other
        // way for Arabic.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Add tab: swaps the two tints and shows the entry form instead of the log panel.
        if (v == btnAdd) {

            Drawable normalDrawableAdd = btnAdd.getBackground();
            normalDrawableAdd .setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(normalDrawableAdd);
            Drawable normalDrawableLog = btnLog.getBackground();
            normalDrawableLog .setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(normalDrawableLog);

            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);

        } else if (v == btnLog) {
            // Log tab: the same swap reversed, then the range fields are reset to the last month.
            Drawable normalDrawableAdd = btnAdd.getBackground();
            normalDrawableAdd .setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(normalDrawableAdd);
            Drawable normalDrawableLog = btnLog.getBackground();
            normalDrawableLog .setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(normalDrawableLog);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);

            showGraphDate(year, month, day);

        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // The ids 999, 998 and 997 choose the Add, From and To pickers in onCreateDialog.
            // Activity.showDialog creates each dialog once and reuses it later, so a reopened
            // picker keeps its last position.
            showDialog(999);
        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        } else if (v == btnSave) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Save needs a date and a level; the note may be empty.
                if(!edtDate.getText().toString().trim().equals("")&&!edtLevel.getText().toString().trim().equals("")){
                    AddHealthTrackerApi();
                }else{
                    Toast.makeText(mActvity,getResources().getString(R.string.Pleasefillatleastonevalue),Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Submit needs both range fields to be non-empty after trimming.
                if(!edtFromDate.getText().toString().trim().equals("")&&!edtToDate.getText().toString().trim().equals("")){
                    AddHealthTrackerLogApi();
                }
                else{
                    Toast.makeText(mActvity,getResources().getString(R.string.PleaseselectvalidFromdate),Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }  else if (v == edtDate) {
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
        // Each id gets its own listener, which decides which field the chosen date fills. All
        // three start at the creation day, and setMaxDate stops future dates from being chosen.
        // Any other id returns null.
        if (id == 999)
        {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        else if (id == 998)
        {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        else if (id == 997)
        {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar c = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        return null;
    }

    /**
     * Each listener only rewrites its text field; year, month and day keep the creation day.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Puts the given day into To and the same day one month earlier into From. Calendar clamps the
     * day when the earlier month is shorter, so the 31st of a month after a 30-day month gives the
     * 30th in From.
     */
    private void showGraphDate(int year, int month, int day) {
        Date date;
        Calendar c = Calendar.getInstance();
        // Zeroing the instant first means the result depends only on the three arguments, not on
        // the current time of day. Only the date part is formatted.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        date = c.getTime();
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat DataFormat = new SimpleDateFormat(pattern);
        edtToDate.setText(DataFormat.format(date));

        c.add(Calendar.MONTH, -1);
        date = c.getTime();
        edtFromDate.setText(DataFormat.format(date));

    }

    /**
     * Same conversion as showGraphDate, writing just the Add form's date field.
     */
    private void showDate(int year, int month, int day) {
        Date date;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        date = c.getTime();
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat DataFormat = new SimpleDateFormat(pattern);
        edtDate.setText(DataFormat.format(date));
    }

    /**
     * Writes the chosen date into the From field of the log range.
     */
    private void showFromDates(int year, int month, int day) {
        Date date;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        date = c.getTime();
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat DataFormat = new SimpleDateFormat(pattern);
        edtFromDate.setText(DataFormat.format(date));
    }

    /**
     * Writes the chosen date into the To field of the log range.
     */
    private void showToDates(int year, int month, int day) {
        Date date;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        date = c.getTime();
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat DataFormat = new SimpleDateFormat(pattern);
        edtToDate.setText(DataFormat.format(date));
    }

    /**
     * Posts one reading as parallel name and value arrays whose positions must line up.
     */
    private void AddHealthTrackerApi()
    {
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/HealthTracker/AddHealthTracker");
        String currDate;
        // The quoted 'Z' in the output pattern is literal text, not a time-zone conversion.
        currDate = (edtDate.getText().toString().trim().equals("")) ? ""
                : Utils.dateFormatConversion(edtDate.getText().toString(),
                "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        String[] paramName = {"HealthTrackerId", "UserId", "TrackerTypeId",
                "TrackerDate", "Value1", "Value2", "Value3", "Value4",
                "Value5", "Value6", "Value7", "Value8","Notes"};
        // Position 4 pairs Value1 with the level and the last position pairs Notes with the note.
        // HealthTrackerId and Value2 to Value8 are sent empty.
        String[] paramValue = {"", PatientID, mTrackerId, currDate,
                edtLevel.getText().toString(),"", "",
                "", "", "", "", "",
                edtNote.getText().toString()};

        internetManager.getResponsePOST(mActvity, paramName, paramValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("05082015:API Response::" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a Message equal to "Success", ignoring case, counts as saved. A body
                    // that is not JSON shows the common error.
                    if (jsonObject.optString("Message")
                            .equalsIgnoreCase("Success")) {
                        // Clears the form before leaving, then closes the screen on success.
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
            public void responseFailure(String response) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Requests the readings between the From and To dates for the current PatientID and tracker,
     * then charts them.
     */
    private void AddHealthTrackerLogApi()
    {
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/HealthTracker/HealthTrackerList");
        String fromDateStr, toDateStr;

        fromDateStr = (edtFromDate.getText().toString().trim().equals("")) ? ""
                : Utils.dateFormatConversion(edtFromDate.getText().toString(),
                "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        toDateStr = (edtToDate.getText().toString().trim().equals("")) ? ""
                : Utils.dateFormatConversion(edtToDate.getText().toString(),
                "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        String[] paramName = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] paramValue = {PatientID, mTrackerId, fromDateStr, toDateStr};

        internetManager.getArrayResponsePOST(mActvity, paramName, paramValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // The list is replaced before parsing, so a failed parse leaves it empty rather
                // than holding the previous range.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + response);
                try {
                    System.out.println("Try block:jsonArray" + response.toString());
                    JSONArray  jsonArray = new JSONArray(response);
                    // A chart is drawn only for two or more readings; a single reading or none
                    // shows the graph message instead.
                    if (jsonArray.length() > 1) {
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(k);
                            graphModelArrayList.add(getGraphModel(jsonObj));
                        }

                        // AddGraphView runs inside this try, so exceptions it throws are caught
                        // below and show the common error.
                        AddGraphView();
                    } else {
                        Toast.makeText(mActvity, getResources()
                                .getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    System.out.println("Exception:" + ex);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Builds one DataPoint per GraphModel, with x taken from TrackerDate and y from Value1, and
     * replaces whatever the graph showed before.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
         points = new DataPoint[graphModelArrayList.size()];

        for (int j = 0; j < points.length; j++) {
            Date d = null;
            try {

                // The round trip through MM/dd/yyyy drops the time of day, so a reading taken at
                // 14:30 is plotted at midnight of its day, and same-day readings share an x value.
                String modifyDate = modifyDateLayout(graphModelArrayList
                        .get(j).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Float.valueOf throws NumberFormatException for an empty or non-numeric Value1. That
            // reaches the catch in the log response handler and shows the common error.
            points[j] = new DataPoint(d, Float.valueOf(
                    graphModelArrayList.get(j).getValue1()).floatValue());
        }
        LineGraphSeries < DataPoint > series = new LineGraphSeries<DataPoint>(
                points);

        // Removing the old series first makes each Submit replace the chart rather than overlay
        // it.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.vital_OxygenLevels));

        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // X values are millisecond timestamps; this formatter shows them as dates on the axis.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        // With manual bounds, the visible range runs exactly from the earliest to the latest
        // reading. GraphView series expect x values in ascending order, so readings must arrive
        // sorted by date.
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        // Three date labels keep the formatted dates from overlapping on narrow screens.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);

        graphview.setBackgroundColor(getResources().getColor(
                R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(
                Color.BLUE);

        // Name used for this series if the legend is shown.
        series.setTitle("O L");
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    /**
     * Clears only the Add form's fields; the log range fields are left as they are.
     */
    private void clearValues() {
        edtDate.setText("");
        edtLevel.setText("");
        edtNote.setText("");
    }

    /**
     * Copies only TrackerTypeId, TrackerDate and Value1. optString returns an empty string for a
     * missing key, so absent fields become "" rather than null.
     */
    private GraphModel getGraphModel(JSONObject jsonObj) {
        graphModel= new GraphModel();
        graphModel.setTrackerId(jsonObj
                .optString("TrackerTypeId"));
        graphModel
                .settrackerDate(jsonObj.optString("TrackerDate"));
        graphModel.setValue1(jsonObj.optString("Value1"));
        return graphModel;
    }

    // Method to Modify Date Layout
    public String modifyDateLayout(String inputDate) throws ParseException {
        // The pattern names no zone, so the time is read in the device's default zone.
        // parse(String) stops once the pattern is satisfied, so a trailing Z or fractional seconds
        // after the seconds field is ignored.
        SimpleDateFormat dfInput = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat dfOutput = new SimpleDateFormat("MM/dd/yyyy");

        // A ParseException goes back to AddGraphView, which catches it.
        Date date = dfInput.parse(inputDate);
        return dfOutput.format(date);

    }

    // Method to Return Date
    public Date ReturnDate(String inputdate) throws ParseException {
        // Parses MM/dd/yyyy into a Date at local midnight.
        Date date = null;
        SimpleDateFormat x = new SimpleDateFormat("MM/dd/yyyy");
        date = x.parse(inputdate);
        // The device-format string built here is only printed; the method returns the parsed date
        // unchanged.
        java.text.DateFormat dateFormat = android.text.format.DateFormat
                .getDateFormat(getApplicationContext());
        String newDate = dateFormat.format(date);
        System.out.println("newdate" + newDate);
        return date;
    }
}
