/*
 * Screen for one health tracker with two tabs: an Add tab that posts a single dated reading with a
 * note, and a Log tab that fetches readings between two dates and plots them as a line graph.
 * onCreate reads the tracker ids and header title from the Intent, builds the header, then binds
 * views and fills the Add date with today. Every click goes through one onClick, which switches
 * tabs, opens one of three date pickers by dialog id, or checks connectivity and input before
 * calling the server. Dates are shown as MM/dd/yyyy and converted to timestamp patterns only when
 * sent. The Log response flows from JSON into GraphModel objects, then into DataPoints for
 * GraphView.
 */
package com.dormetia.edoc.activities.healthtracker.liver;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Implements the listener and constant interfaces so the activity itself handles every button and
 * date field click registered in initialiseUI.
 */
public class LiverActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {
    /**
     * mTrackerId is sent as TrackerTypeId in both requests; mTypeId is only read in initialiseUI;
     * trackName becomes the header title.
     */
    private String mTrackerId, trackName, mTypeId;
    private Activity mActvity;
    private RelativeLayout relContent, relWhole;
    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI. Pickers always open on it and the Log tab's
     * default range ends on it, since picker selections never write back to these fields.
     */
    private int year, month, day;
    /**
     * Rebuilt from graphModelArrayList each time a graph is drawn.
     */
    private DataPoint[] points;
    private GraphModel graphModel;
    /*widget objects*/
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private EditText edtDate, edtValue, edtNote, edtFromDate, edtToDate;
    private TextView txtValue, txtUnit;
    private Button btnAdd, btnLog, btnSave, btnSubmit;
    /**
     * Replaced with a new list on every successful Log response, so it holds only the latest
     * range.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphView graphview;
    private ScrollView scrollLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liver);
        mActvity = LiverActivity.this;
        // Read before setActionBar runs, which puts it in the header title.
        trackName = getIntent().getStringExtra("trackname");

        // Must run before initialiseUI, which calls mTypeId.equals and would throw if TypeId were
        // absent.
        getIntentData();
        setActionBar();
        initialiseUI();
    }

    //get intent data
    private void getIntentData() {
        // Expects the Intent to carry extras; getExtras returns null otherwise and this line
        // throws.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");
    }

    //Initialise UI
    private void initialiseUI() {
        imgDatePicker = findViewById(R.id.imgDatePicker);
        edtDate = findViewById(R.id.edtDate);
        edtValue = findViewById(R.id.edtValue);
        txtValue = findViewById(R.id.txtValue);
        txtUnit = findViewById(R.id.txtUnit);
        edtNote = findViewById(R.id.edtNote);
        btnAdd = findViewById(R.id.btnAdd);
        btnLog = findViewById(R.id.btnLog);
        btnSave = findViewById(R.id.btnSave);
        relContent = findViewById(R.id.relContent);
        // The Add tab is the starting tab, so Log starts greyed out; onClick swaps these colors.
        btnLog.setBackgroundResource(R.color.pale_grey);

        relWhole = findViewById(R.id.relWhole);
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //hide keyboard if touches outside
                Utils.hideKeyBoard(mActvity);
                // Returning false does not consume the touch, so the layout's normal touch
                // handling still runs after the keyboard is hidden.
                return false;
            }
        });

        if (mTypeId.equals("1")) {
        } else if (mTypeId.equals("2")) {
        } else if (mTypeId.equals("3")) {
        } else if (mTypeId.equals("4")) {
        } else if (mTypeId.equals("5")) {
        } else if (mTypeId.equals("6")) {
        } else if (mTypeId.equals("7")) {
        }

        //Getting Current Year, Month, Day
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the Add tab date so a save can go ahead without opening the picker.
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        // The Log tab's views are bound here too, so onClick can compare against them whichever
        // tab is showing.
        imgFromDatePicker = findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = findViewById(R.id.imgToDatePicker);
        edtFromDate = findViewById(R.id.edtFromDate);
        edtToDate = findViewById(R.id.edtToDate);
        graphview = findViewById(R.id.graph);
        btnSubmit = findViewById(R.id.btnSubmit);
        scrollLog = findViewById(R.id.scrollLog);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
    }

    //Header
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);
        TextView txtHeaderTitle = findViewById(R.id.header_title);

        //Initialise
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txtHeaderTitle.setText(trackName);

        //set Visibility
        imgLeft.setVisibility(View.VISIBLE);
        // Only the back arrow is shown in the header.
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        //click events
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //image back icon
        imgLeft.setImageResource(R.drawable.back);
        String cur_lang = PrefernceManager.getLanguage(this);
        // For Arabic both scales are -1, which turns the back arrow by 180 degrees; every other
        // language resets it to normal scale.
        if (cur_lang.equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    //On Click Events
    @Override
    public void onClick(View v) {
        // v is compared by reference against the fields bound in initialiseUI, so any other view
        // falls through with no effect.
        if (v == btnAdd) { //Add Button
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) { //Log button
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            // The range is then reset from the launch-date fields, so reopening the Log tab always
            // ends the range on the launch day, even after other dates were picked.
            scrollLog.setVisibility(View.VISIBLE);
            //Graph date range: one month back up to the current date
            showGraphDate(year, month, day);
        } else if (v == imgDatePicker) { //Date Picker
            //hide keyboard
            Utils.hideKeyBoard(mActvity);
            // Dialog id 999 maps to the Add date picker in onCreateDialog; 998 and 997 are the
            // From and To pickers.
            showDialog(999);
        } else if (v == imgFromDatePicker) { //From Date Picker
            //hide keyboard
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) { //To Date Picker
            //hide keyboard
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        } else if (v == btnSave) { //Save Button
            // Connectivity is checked before the fields, so an offline user sees the network
            // message even with empty fields.
            if (Utils.checkInternetConnection(mActvity)) {
                //check mandatory condition
                if (edtDate.getText().toString().trim().equals("") || edtValue.getText().toString().trim().equals(""))
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                else
                    //AddHealthTracker Request
                    AddHealthTrackerApi();
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) { //Submit Button
            // From and To must both be non-blank; their order is not compared here.
            if (Utils.checkInternetConnection(mActvity)) {
                //check mandatory condition
                if (edtFromDate.getText().toString().trim().equals("") || edtToDate.getText().toString().trim().equals(""))
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                else
                    //AddHealthTrackerLog Request
                    AddHealthTrackerLogApi();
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

    //Show Pickers
    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this only the first time an id is used and reuses the built dialog
        // afterwards, so the start date and max date are set once per activity instance.
        DatePickerDialog dialog;
        if (id == 999) {
            dialog = new DatePickerDialog(this, myDateListener, year, month, day);
            //restrict future date
            Calendar cal = Calendar.getInstance();
            // The max date is the current time, so days after today cannot be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        } //From Date Picker
        else if (id == 998) {
            dialog = new DatePickerDialog(this, myDateListener1, year, month, day);
            //restrict future date
            Calendar cal = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        } //To Date Picker
        else if (id == 997) {
            dialog = new DatePickerDialog(this, myDateListener2, year, month, day);
            //restrict future date
            Calendar cal = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        // Any other id yields no dialog.
        return null;
    }

    //Graph date range: To date is the given date, From date is one month earlier
    private void showGraphDate(int year, int month, int day) {
        // Calendar months are zero-based, like the picker's month, while MM prints them one-based:
        // month 0 shows as 01.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(0);
        // Only the date is formatted, so the time of day left by setTimeInMillis(0) never reaches
        // the text.
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(chosenDate);

        edtToDate.setText(formattedDate);
        // Calendar clamps the day when the earlier month is shorter: a To date on the 31st gives a
        // From date on the 30th of a 30-day month, or on the last day of February.
        mCal.add(Calendar.MONTH, -1);
        Date minDate = mCal.getTime();

        formattedDate = df.format(minDate);
        edtFromDate.setText(formattedDate);
    }

    //Show Date for Add Tab
    private void showDate(int year, int month, int day) {
        // Same formatting as showGraphDate, but writes only the Add tab date field.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(chosenDate);

        edtDate.setText(formattedDate);
    }

    //Show From Date
    private void showFromDates(int year, int month, int day) {
        // Fills the From field with the date chosen in dialog 998.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(chosenDate);

        edtFromDate.setText(formattedDate);
    }

    //Show To Date
    private void showToDates(int year, int month, int day) {
        // Fills the To field with the date chosen in dialog 997.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(chosenDate);

        edtToDate.setText(formattedDate);
    }

    /**
     * Listener for dialog 999; the picker's month arrives zero-based and is passed straight to
     * showDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Listener for dialog 998, the From date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Listener for dialog 997, the To date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /*
     * API Request for Add Health Tracker in Add Tab
     * */
    private void AddHealthTrackerApi() {
        InternetManager manager = new InternetManager("https://api.health-service.example/api/HealthTracker/AddHealthTracker");
        String date = "";
        // Converts the MM/dd/yyyy display text to the send format, whose trailing Z is a quoted
        // literal character rather than a zone offset.
        if (!edtDate.getText().toString().trim().equals(""))  //Date
            date = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // params and value are matched by index, 13 each: HealthTrackerId and Value2 to Value8 go
        // empty, UserId comes from the PatientID extra, and the typed reading goes in Value1.
        String[] params = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] value = {"", getIntent().getStringExtra("PatientID"), mTrackerId, date, edtValue.getText().toString(), "", "", "", "", "", "", "", edtNote.getText().toString()};
        manager.getResponsePOST(mActvity, params, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("05082015:API Response::" + response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    // optString yields an empty string when Message is missing, so only an
                    // explicit Success, in any letter case, clears the form; anything else, or
                    // unparsable JSON, shows the common error.
                    if (jObject.optString("Message").equalsIgnoreCase("Success")) {
                        //Clear values
                        clearValues();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String faliureResponse) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }

    //clear values
    private void clearValues() {
        // The date is cleared as well, so the next save needs a date picked again, since onClick
        // rejects an empty date.
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /*
     * API Request for Add Health Tracker Log
     * */
    private void AddHealthTrackerLogApi() {
        InternetManager manager = new InternetManager("https://api.health-service.example/api/HealthTracker/HealthTrackerList");
        String fromDate = "";
        String toDate = "";
        // Here the pattern's unquoted Z emits the device zone offset, unlike the literal Z sent by
        // AddHealthTrackerApi.
        if (!edtFromDate.getText().toString().trim().equals(""))  //From Date
            fromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        if (!edtToDate.getText().toString().trim().equals(""))  //To Date
            toDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        String[] params = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        // Same index-matched arrays as the Add request: user, tracker type and the converted
        // range.
        String[] value = {getIntent().getStringExtra("PatientID"), mTrackerId, fromDate, toDate};
        manager.getArrayResponsePOST(mActvity, params, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // A fresh list per response keeps entries from an earlier range out of the new
                // graph.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + response);
                try {
                    System.out.println("Try block:jsonArray" + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    // Zero or one entry shows only the graph message and leaves the graph view as
                    // it was.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        // Every entry is turned into a GraphModel first. AddGraphView then runs
                        // inside this try, so a date or number error thrown while building points
                        // lands in the catch below and shows the common error.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }

                        //Graph Function
                        AddGraphView();
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String faliureResponse) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    //Add Graph View
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        // One point per model, in response order: x is the TrackerDate reduced to its day, y is
        // Value1 read as a float.
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // The round trip through MM/dd/yyyy drops the time of day, so two readings on the
                // same day get the same x value.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty or non-numeric Value1 makes Float.valueOf throw NumberFormatException,
            // which reaches the caller's catch.
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }

        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Clearing old series first means each submit shows only the newest line.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        //customizing graph view
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        // Labels the x axis as dates, since each DataPoint built from a Date stores its
        // milliseconds as x.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);  // scrollable
        graphview.getViewport().setXAxisBoundsManual(true);
        // Manual bounds pinned to the lowest and highest x make the axis span exactly the plotted
        // days.
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);// number of x axis labels

        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));

        //Legend position, X axis and Y axis title color
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        //Line properties
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10); // line thickness
        series.setDrawBackground(true);

        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);  // data points in dot
        series.setDataPointsRadius(5);  // size of the data points

    }

    //Build a graph model from one JSON item
    private GraphModel getGraphModel(JSONObject jsonObject) {
        // Kept in the graphModel field as well as returned; each call replaces the field with a
        // new object.
        graphModel = new GraphModel();
        // optString returns an empty string for a missing key, so a missing Value1 reaches
        // AddGraphView as an empty string, not null.
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        return graphModel;
    }

    //convert the date from API to MM/dd/yyyy format
    public String modifyDateLayout(String inputDate) throws ParseException {
        // parse reads from the start and ignores trailing text, so a value with fractional seconds
        // or a zone suffix still parses; text that does not start in this pattern throws
        // ParseException.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String formattedDate = new SimpleDateFormat("MM/dd/yyyy").format(date);
        return formattedDate;
    }

    //Parse a MM/dd/yyyy date for the graph
    public Date ReturnDate(String inputDate) throws ParseException {
        // The result is local midnight of the given day, which becomes the point's x value.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date = sdf.parse(inputDate);
        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newdate = df.format(date);
        System.out.println("newdate" + newdate);
        return date;
    }
}
