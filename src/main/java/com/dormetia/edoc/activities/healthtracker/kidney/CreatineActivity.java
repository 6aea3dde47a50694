/*
 * Lets the user record kidney test values and view past entries as a line graph, on two tabs that
 * onClick switches between. On the add tab the user picks a date and fills any of four values.
 * Save checks these, sends them as one entry, and clears the form when the server reports Success.
 * On the log tab the user picks a date range, and Submit fetches the entries as a JSON array into
 * graphModelArrayList. AddGraphView then plots the field named by the spinner's current label. The
 * year, month and day fields are captured once at startup and seed the default dates and every
 * date picker.
 */
package com.dormetia.edoc.activities.healthtracker.kidney;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the two constants interfaces so their constants are in scope. As View.OnClickListener
 * it routes every button, icon and date field click through one onClick.
 */
public class CreatineActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {

    /**
     * Container of the add-entry form; scrollLog below holds the log tab, and onClick shows
     * exactly one of the two.
     */
    private RelativeLayout relContent;
    private EditText edtDate, edtSerum, edtGFR,
            edtUrine, edtClearance, edtNote;
    private ImageView imgDatePicker;
    /**
     * Same object as this, kept for use as the Context inside anonymous listeners and callbacks.
     */
    private Activity mActvity;
    /**
     * relWhole is the add tab's ScrollView, which hides the keyboard when touched; scrollLog is
     * the log tab.
     */
    private ScrollView relWhole, scrollLog;
    private Button btnAdd, btnLog, btnSave, btnSubmit;
    /**
     * Today's date, read once in initialiseUI; picker selections never update year, month or day.
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private ImageView imgFromDatePicker, imgToDatePicker;
    private EditText edtFromDate, edtToDate;
    GraphView graphview;
    private GraphModel graphModel;
    /**
     * Rebuilt on each successful log response and then read by AddGraphView, so it always holds
     * the latest fetched range.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private Spinner spinner;
    /**
     * Points of the most recent drawing, rebuilt on every AddGraphView call.
     */
    private DataPoint[] points;
    /**
     * Label text of the selected spinner item; AddGraphView compares it by text to choose which
     * value to plot.
     */
    private String creatinineType;
    /**
     * mTrackerId comes from the intent and is sent as TrackerTypeId in both requests; trackName is
     * shown as the header title.
     */
    private String mTrackerId, trackName;

    /**
     * Actions
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setActionBar and initialiseUI look up their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatine);

        mActvity = this;
        // Read before setActionBar, which writes trackName into the header title.
        trackName =  getIntent().getStringExtra("trackname");

        setActionBar();

        getIntentData();

        initialiseUI();
    }

    /**
     * Intent Data
     */
    private void getIntentData() {
        // Reads the "TrackerId" extra, which scopes both the saved entry and the fetched list to
        // one tracker type.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    /**
     * Initialise Resources
     **/
    private void initialiseUI() {
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);

        edtDate = (EditText) findViewById(R.id.edtDate);
        edtSerum = (EditText) findViewById(R.id.edtSerum);
        edtGFR = (EditText) findViewById(R.id.edtGFR);
        edtUrine = (EditText) findViewById(R.id.edtUrine);
        edtClearance = (EditText) findViewById(R.id.edtClearance);
        edtNote = (EditText) findViewById(R.id.edtNote);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button) findViewById(R.id.btnSave);

        relContent = (RelativeLayout) findViewById(R.id.relContent);
        // The add tab starts selected, so the log button starts in the unselected grey.
        btnLog.setBackgroundResource(R.color.pale_grey);

        relWhole = (ScrollView) findViewById(R.id.ScrollView);

        // Returning false lets the ScrollView still handle the touch, so scrolling works while the
        // keyboard is dismissed.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });
        // Today's date is captured here into the year, month and day fields that the pickers and
        // showGraphDate rely on.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Prefills the entry date with today so a save can go through without opening the picker.
        showDate(year, month, day);

        /**
         * Add Actions to the UI
         */
        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        /**
         * 2nd Tab
         */
        imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        scrollLog = (ScrollView) findViewById(R.id.scrollLog);
        // The spinner choosing which value the graph plots.
        spinner = (Spinner) findViewById(R.id.spibptype);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

        // Must run after spinner is assigned above, since it attaches the adapter and listener to
        // it.
        spinnerActions();
    }

    /**
     * Spinner select testType Actions
     */
    public void spinnerActions() {

        // Spinner Drop down elements
        List<String> lables = new ArrayList<String>();
        // AddGraphView matches these exact labels, so renaming one here also means changing the
        // comparison there.
        lables.add("Serum");
        lables.add("eGFR");
        lables.add("Urine");
        lables.add("Clearance");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // The label is stored as text rather than position, so the order of the list above does
        // not affect which value is plotted.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read from the spinner itself rather than from position, giving the label string
                // directly.
                creatinineType = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                creatinineType = spinner.getSelectedItem().toString();
            }
        });
    }

    /**
     * Action Bar
     */
    public void setActionBar() {

        // Header views from the shared action bar layout; only the back icon is used on this
        // screen.
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView tv_title = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        tv_title.setText(trackName);

        imgLeft.setVisibility(View.VISIBLE);
        // Both right icons are hidden, so their empty click handlers below are never reached from
        // the screen.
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
                // The back icon behaves like the system back button.
                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is flipped on both axes, a 180-degree turn so it points the
        // other way; otherwise the normal scale of 1 is set.
        if(PrefernceManager.getLanguage(CreatineActivity.this).equals("ar")){
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Action Listeners
     */
    @Override
    public void onClick(View v) {
        // Compares the clicked view by identity with each stored field; only the first matching
        // branch runs.
        if (v == btnAdd) {

            // Switching tabs swaps the highlight colours of the two tab buttons and shows only the
            // matching panel.
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);

        } else if (v == btnLog) {

            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);

            // Every opening of the log tab resets the range to the month ending on the startup
            // date, replacing any dates picked before.
            showGraphDate(year, month, day);

        } else if (v == imgDatePicker) {

            // Dialog ids: 999 is the entry date, 998 the log from date, 997 the log to date; the
            // same ids are used by the date fields below.
            showDialog(999);

        } else if (v == btnSave) {
            // Connectivity is checked first, so the offline message takes priority over the
            // missing-value message.
            if (Utils.checkInternetConnection(mActvity)) {

                // A save needs a date and at least one of the four values; the note is optional.
                // With a date and only eGFR filled in, the request is sent with the other values
                // empty.
                if (edtDate.getText().toString().trim().equals("") || (edtSerum.getText().toString().trim().equals("") &&
                        edtGFR.getText().toString().trim().equals("") && edtUrine.getText().toString().trim().equals("")
                        && edtClearance.getText().toString().trim().equals(""))) {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG)
                            .show();

                } else {
                    AddHealthTrackerApi();
                }

            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG)
                        .show();

            }
        } else if (v == btnSubmit) {

            if (Utils.checkInternetConnection(mActvity)) {

                // Both range ends must be filled; their order is not compared here.
                if (edtFromDate.getText().toString().trim().equals("") || (edtToDate.getText().toString().trim().equals(""))) {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG)
                            .show();

                } else {

                    AddHealthTrackerLogApi();
                }


            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG)
                        .show();

            }
        } else if (v == imgFromDatePicker) {

            // Hides the keyboard before the picker opens, as every date field branch below does.
            Utils.hideKeyBoard(mActvity);
            showDialog(998);

        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);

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

    /**
     * Builds the picker for each dialog id, opened at the startup date. Ids other than the three
     * return null. With the deprecated showDialog, the activity creates each id's dialog once and
     * reuses it afterwards.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar calendar = Calendar.getInstance();
            // Caps selection at the current moment, so future dates cannot be chosen for an entry
            // or either end of the range.
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        if (id == 998) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar calendar = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        if (id == 997) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar calendar = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        return null;
    }

	/*
     * Date Picker Listener
	 */

    /**
     * Date
     */

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

            // Writes only the entry date field; the year, month and day fields stay at the startup
            // date.
            showDate(selectedYear, selectedMonth, selectedDay);

        }
    };
    /**
     * From Date Picker
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

            // Only the from field changes; the to date is left as it was.
            showFromDates(selectedYear, selectedMonth, selectedDay);

        }
    };

    /**
     * To Date Picker
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

            // Only the to field changes; the from date is left as it was.
            showToDates(selectedYear, selectedMonth, selectedDay);

        }
    };

    /**
     * Fills the log range: to is the given day and from is one calendar month earlier. Calendar
     * clamps the day, so day 31 becomes day 30 when the previous month has only 30 days.
     */
    private void showGraphDate(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        // Starting from time 0 instead of now fixes the time-of-day fields, so only the date set
        // next varies; only the date is formatted anyway.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date _date = calendar.getTime();

        // MM/dd/yyyy is the text format of every date field here and the input format given to
        // Utils.dateFormatConversion.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        edtToDate.setText(formatter.format(_date));

        // Moves the same calendar back a month after the to date is already formatted, so the
        // order of these steps matters.
        calendar.add(Calendar.MONTH, -1);
        Date _date1 = calendar.getTime();

        edtFromDate.setText(formatter.format(_date1));

    }

    /**
     * Same steps as showGraphDate for one date, writing to the entry date field.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date _date = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        edtDate.setText(formatter.format(_date));

    }

    /**
     * Same steps, writing to the log's from field.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date _date = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        edtFromDate.setText(formatter.format(_date));

    }

    /**
     * Same steps, writing to the log's to field.
     */
    private void showToDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date _date = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        edtToDate.setText(formatter.format(_date));

    }

    /**
     * Add Health Tracker API
     */
    private void AddHealthTrackerApi() {
        // A new InternetManager is created per request, bound to the add endpoint.
        String mUrl = "https://service.example/api/HealthTracker/AddHealthTracker";
        InternetManager mInternetManager = new InternetManager(mUrl);

        // The date goes from the field's MM/dd/yyyy text to the request's format with time and a
        // literal Z; an empty field is sent as an empty string.
        String mDate = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            mDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        // Tags and values are parallel arrays of 13 items, tag i paired with value i.
        String mJsonTags[] = {"HealthTrackerId", "UserId",
                "TrackerTypeId", "TrackerDate", "Value1",
                "Value2", "Value3", "Value4",
                "Value5", "Value6", "Value7",
                "Value8", "Notes"};
        // Value1 to Value4 carry serum, eGFR, urine and clearance in the order AddGraphView reads
        // them back. HealthTrackerId and Value5 to Value8 are sent empty, and the user id comes
        // from the "PatientID" extra.
        String mValues[] = {"", getIntent().getStringExtra("PatientID"), mTrackerId,
                mDate, edtSerum.getText().toString(), edtGFR.getText().toString(),
                edtUrine.getText().toString(), edtClearance.getText().toString(), "", "", "", "",
                edtNote.getText().toString()};

        // The result arrives in one of the two callbacks below.
        mInternetManager.getResponsePOST(mActvity, mJsonTags, mValues,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("05082015:API Response::" + result);
                        try {
                            // The reply must be a JSON object whose Message equals Success, case
                            // ignored. Any other message, an unparsable body or a failed request
                            // all show the same generic error toast.
                            JSONObject mObject = new JSONObject(result);
                            String mMessage = mObject
                                    .optString("Message");
                            if (mMessage
                                    .equalsIgnoreCase("Success")) {
                                // On success the form is emptied, with no toast shown.
                                clearValues();
                            } else {
                                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }



    /**
     * CLear values
     */
    private void clearValues() {
        // The date is cleared too, so the next save fails validation until a date is picked again.
        edtDate.setText("");
        edtSerum.setText("");
        edtGFR.setText("");
        edtUrine.setText("");
        edtClearance.setText("");
        edtNote.setText("");
    }

    /**
     * Health Tracker log API
     */
    private void AddHealthTrackerLogApi() {
        // A new InternetManager is created per request, bound to the list endpoint.
        String mUrl = "https://service.example/api/HealthTracker/HealthTrackerList";
        InternetManager mInternetManager = new InternetManager(mUrl);

        // Both range ends are converted from MM/dd/yyyy to the request format; an empty field is
        // sent as an empty string.
        String mFromDate = "";
        if (!edtFromDate.getText().toString().trim().equals("")) {
            mFromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        String mToDate = "";
        if (!edtToDate.getText().toString().trim().equals("")) {
            mToDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss");
        }

        // Parallel arrays again: user, tracker type and the two range ends.
        String mJsonTags[] = {"UserId", "TrackerTypeId",
                "FromDate", "ToDate"};
        String mValues[] = {getIntent().getStringExtra("PatientID"), mTrackerId,
                mFromDate, mToDate};

        // The array variant of the POST; the reply is parsed as a JSON array below.
        mInternetManager.getArrayResponsePOST(mActvity, mJsonTags, mValues,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        // The list is replaced before parsing. If parsing or drawing throws, the
                        // catch shows an error and the previous graph stays on screen.
                        graphModelArrayList = new ArrayList<GraphModel>();
                        System.out.println("05082015:API Response::" + result);
                        try {
                            System.out.println("Try block:jsonArray" + result.toString());
                            JSONArray jsonArray = new JSONArray(result);
                            // Fewer than two entries, including none, shows a message instead of
                            // redrawing, since one point cannot form a line.
                            if (jsonArray.length() <= 1) {
                                Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                // Every element is converted in server order, which is the order
                                // AddGraphView plots.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    graphModelArrayList.add(getGraphModel(jsonObject));
                                }
                                // graph view
                                AddGraphView();
                            }
                        } catch (Exception e) {
                            System.out.println("Exception:" + e);
                            Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /**
     * Converts the stored entries into points dated by day and valued by the spinner's chosen
     * field, then replaces the graph's series and sets its styling.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        System.out.println("AddGraphView0");
        // One point per entry with a value, in the order the server returned them. The series needs
        // x values ascending, so entries are expected to arrive sorted by date.
        List<DataPoint> pointList = new ArrayList<DataPoint>();
        for (int i = 0; i < graphModelArrayList.size(); i++) {
            // Each entry's timestamp is cut to its day and parsed back, so an entry recorded in
            // the afternoon is plotted at local midnight of that day.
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
            // The spinner label picks the field: Serum is Value1, eGFR Value2, Urine Value3 and
            // Clearance Value4. This matches the order the save request writes them. An entry
            // whose chosen value is empty is skipped; a value that is not numeric makes
            // Float.valueOf throw. That ends the drawing inside the caller's catch.
            String value = "";
            if (creatinineType.equalsIgnoreCase("Serum")) {
                value = graphModelArrayList.get(i).getValue1();
            } else if (creatinineType.equalsIgnoreCase("eGFR")) {
                value = graphModelArrayList.get(i).getValue2();
            } else if (creatinineType.equalsIgnoreCase("Urine")) {
                value = graphModelArrayList.get(i).getValue3();
            } else if (creatinineType.equalsIgnoreCase("Clearance")) {
                value = graphModelArrayList.get(i).getValue4();

            }
            if (value.trim().equals("")) {
                continue;
            }
            pointList.add(new DataPoint(d, Float.valueOf(value)));
        }
        // Keeps the points in the field and builds a new series from them.
        points = pointList.toArray(new DataPoint[0]);
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Clears earlier series first, so repeated submits replace the line instead of stacking
        // new ones.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle("Creatinine");
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        // x values are Date milliseconds, so this formatter labels the axis as dates.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // Limits the x axis to three date labels.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);

        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        // The series title is the text a legend would show for this line.
        series.setTitle("O L");
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);

        // Marks each entry with a dot of radius 5 on top of the 10-wide line.
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5f);
    }

    /**
     * getGraphModel
     */
    private GraphModel getGraphModel(JSONObject jsonObject) {
        // Each call makes a new model, which is also left in the graphModel field. optString
        // returns an empty string for a missing key, so an entry without the chosen value is later
        // skipped by AddGraphView.
        graphModel = new GraphModel();

        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));

        graphModel.setValue2(jsonObject.optString("Value2"));
        graphModel.setValue3(jsonObject.optString("Value3"));
        graphModel.setValue4(jsonObject.optString("Value4"));
        return graphModel;
    }

    /**
     * Parses the server timestamp up to the seconds and returns only the day as MM/dd/yyyy.
     * parse(String) ignores trailing text such as fractional seconds, and throws ParseException
     * when the start does not match.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = parser.parse(inputDate);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        return formatter.format(date);
    }

    /**
     * Parses MM/dd/yyyy into a Date at local midnight. The device-format copy is only printed, and
     * the parsed date is returned.
     */
    public Date ReturnDate(String dateinput) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date mDate = sdf.parse(dateinput);

        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newDate = df.format(mDate);
        System.out.println("newdate" + newDate);

        return mDate;
    }
}
