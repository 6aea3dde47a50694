/*
 * Lets a user record one blood test reading and view earlier readings as a line graph, with the
 * test picked by the TypeId intent extra. The Add tab shows an entry form whose Save posts a
 * single reading; the Log tab shows a from/to date range whose Submit posts a list request. The
 * list response flows through getGraphModel into graphModelArrayList and then into AddGraphView.
 * Three managed date dialogs, keyed 999, 998 and 997, write dd/MM/yyyy text into the entry, from
 * and to fields, and the request methods convert that text before sending. The year, month and day
 * fields set up in initialiseUI seed every dialog and the Log range.
 */
package com.dormetia.edoc.activities.healthtracker.blood;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
 * Acts as the click listener for every button, picker icon and date field, so onClick tells them
 * apart by comparing view references.
 */
public class BloodActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {
    private String trackName;
    /**
     * The TrackerId extra; both requests send it under the TrackerTypeId key.
     */
    private String mTrackerId;
    /**
     * The TypeId extra, expected to be "1" to "11"; it picks the header and the value and unit
     * labels.
     */
    private String mTypeId;
    private ImageView imgDatePicker;
    private EditText edtDate;
    private EditText edtValue;
    private EditText edtNote;
    private TextView txtValue;
    private TextView txtUnit;
    private Button btnAdd;
    private Button btnLog;
    private Button btnSave;
    private Button btnSubmit;
    private RelativeLayout relWhole;
    private RelativeLayout relContent;
    private Activity mActvity;
    private ScrollView scrollLog;
    private ImageView imgFromDatePicker;
    private ImageView imgToDatePicker;
    private EditText edtFromDate;
    private EditText edtToDate;
    private GraphView graphview;
    private Calendar calendar;
    /**
     * year, month and day hold the date of the first initialiseUI run. The date listeners never
     * write them back, so the dialogs and the Log range always start from that day.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Replaced by a new list on each successful list response, then read by AddGraphView.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphModel graphModel;
    /**
     * Rebuilt by each AddGraphView call, one point per list entry.
     */
    private DataPoint[] points;

    /**
     * getIntentData has to run before initialiseUI, because the label branches call equals on
     * mTypeId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood);
        mActvity = this;
        getIntentData();
        setActionBar();
        initialiseUI();
        trackName = getIntent().getStringExtra("trackname");
    }


    /**
     * Reads both ids from the launching intent's extras; PatientID is read later, at each request.
     */
    private void getIntentData() {

        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");
    }

    /**
     * Binds the views, sets the labels for the test type, seeds today's date into the entry field
     * and attaches listeners. If any step throws, the catch ends setup, so later listeners stay
     * unattached.
     */
    private void initialiseUI() {
        try {
            imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
            edtDate = (EditText) findViewById(R.id.edtDate);
            edtValue = (EditText) findViewById(R.id.edtValue);
            txtValue = (TextView) findViewById(R.id.txtValue);
            txtUnit = (TextView) findViewById(R.id.txtUnit);
            edtNote = (EditText) findViewById(R.id.edtNote);
            btnAdd = (Button) findViewById(R.id.btnAdd);
            btnLog = (Button) findViewById(R.id.btnLog);
            btnSave = (Button) findViewById(R.id.btnSave);
            relContent = (RelativeLayout) findViewById(R.id.relContent);

            // Starts with the Log button shown as unselected, matching the entry form being
            // visible.
            btnLog.setBackgroundColor(getResources().getColor(R.color.white));
            relWhole = (RelativeLayout) findViewById(R.id.relWhole);

            TextView headerTitle = (TextView) findViewById(R.id.custom_header_title_text);
            // An id outside "1" to "11" matches no branch and leaves the header as the layout set
            // it.
            if (mTypeId.equals("1")) {
                headerTitle.setText("getResources().getString(R.string.blood_anticcp)");
            } else if (mTypeId.equals("2")) {
                headerTitle.setText("getResources().getString(R.string.blood_crp)");
            } else if (mTypeId.equals("3")) {
                headerTitle.setText("getResources().getString(R.string.blood_esr)");
            } else if (mTypeId.equals("4")) {
                headerTitle.setText("getResources().getString(R.string.blood_hb)");
            } else if (mTypeId.equals("5")) {
                headerTitle.setText("getResources().getString(R.string.blood_hba)");
            } else if (mTypeId.equals("6")) {
                headerTitle.setText("getResources().getString(R.string.blood_inr_headline)");
            } else if (mTypeId.equals("7")) {
                headerTitle.setText("getResources().getString(R.string.blood_platelet)");
            } else if (mTypeId.equals("8")) {
                headerTitle.setText("getResources().getString(R.string.blood_prolactin)");
            } else if (mTypeId.equals("9")) {
                headerTitle.setText("getResources().getString(R.string.blood_rbc)");
            } else if (mTypeId.equals("10")) {
                headerTitle.setText("getResources().getString(R.string.blood_rf)");
            } else if (mTypeId.equals("11")) {
                headerTitle.setText("getResources().getString(R.string.blood_wbc)");
            }

            // Any touch on the outer layout hides the keyboard. Returning false leaves the event
            // unconsumed, so child views still get their touches.
            relWhole.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyBoard(mActvity);
                    return false;
                }
            });

            // Sets the value label and unit label for the same ids as the header branch.
            if (mTypeId.equals("1")) {
                txtValue.setText("getResources().getString(R.string.blood_anticcp)");
                txtUnit.setText("getResources().getString(R.string.blood_anticcp_unit)");

            } else if (mTypeId.equals("2")) {
                txtValue.setText("getResources().getString(R.string.blood_crp)");
                txtUnit.setText("getResources().getString(R.string.blood_crp_unit)");
            } else if (mTypeId.equals("3")) {
                txtValue.setText("getResources().getString(R.string.blood_esr)");
                txtUnit.setText("getResources().getString(R.string.blood_esr_unit)");
            } else if (mTypeId.equals("4")) {
                txtValue.setText("getResources().getString(R.string.blood_hb)");
                txtUnit.setText("getResources().getString(R.string.blood_hb_unit)");
            } else if (mTypeId.equals("5")) {
                txtValue.setText("getResources().getString(R.string.blood_hba)");
                txtUnit.setText("getResources().getString(R.string.blood_hba_unit)");
            } else if (mTypeId.equals("6")) {
                // Type "6" sets only the value label, so txtUnit keeps whatever text the layout
                // gave it.
                txtValue.setText("getResources().getString(R.string.blood_inr)");
            } else if (mTypeId.equals("7")) {
                txtValue.setText("getResources().getString(R.string.blood_platelet)");
                // Types 7, 9 and 11 pass the unit through Html.fromHtml, so any HTML markup in the
                // string is rendered as styled text.
                txtUnit.setText(Html.fromHtml("getResources().getString(R.string.blood_platelet_unit)"));
            } else if (mTypeId.equals("8")) {
                txtValue.setText("getResources().getString(R.string.blood_prolactin)");
                txtUnit.setText("getResources().getString(R.string.blood_prolactin_unit)");
            } else if (mTypeId.equals("9")) {
                txtValue.setText("getResources().getString(R.string.blood_rbc)");
                txtUnit.setText(Html.fromHtml("getResources().getString(R.string.blood_rbc_unit)"));
            } else if (mTypeId.equals("10")) {
                txtValue.setText("getResources().getString(R.string.blood_rf)");
                txtUnit.setText("getResources().getString(R.string.blood_rf_unit)");
            } else if (mTypeId.equals("11")) {
                txtValue.setText("getResources().getString(R.string.blood_wbc)");
                txtUnit.setText(Html.fromHtml("getResources().getString(R.string.blood_wbc_unit)"));
            }

            // Captures today's date once; showDate then fills the entry field, so Save works
            // without opening a picker.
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
        } catch (Exception e) {

        }
    }

    /**
     * Every branch runs inside one try block, and its catch swallows any exception thrown by a
     * handler.
     */
    @Override
    public void onClick(View v) {

        try {
            // Add and Log act as two tabs: each one restyles both buttons and switches between the
            // entry form and the log area.
            if (v == btnAdd) {
                btnLog.setBackgroundColor(getResources().getColor(R.color.white));
                btnAdd.setBackgroundResource(R.drawable.button_bgcancel);
                relContent.setVisibility(View.VISIBLE);
                scrollLog.setVisibility(View.GONE);

            } else if (v == btnLog) {
                // Opening Log resets the range to the month ending on the seed date, which
                // overwrites any range the user chose before.
                btnAdd.setBackgroundColor(getResources().getColor(R.color.white));
                btnLog.setBackgroundResource(R.drawable.button_bgcancel);
                relContent.setVisibility(View.GONE);
                scrollLog.setVisibility(View.VISIBLE);
                showGraphDate(year, month, day);

            } else if (v == imgDatePicker) {
                Utils.hideKeyBoard(mActvity);
                showDialog(999);

            } else if (v == imgFromDatePicker) {
                Utils.hideKeyBoard(mActvity);
                showDialog(998);

            } else if (v == imgToDatePicker) {
                Utils.hideKeyBoard(mActvity);
                showDialog(997);

            } else if (v == btnSubmit) {
                // Submit needs a connection and both range fields non-empty; it does not check
                // that the from date comes before the to date.
                if (Utils.checkInternetConnection(mActvity)) {
                    if ((edtFromDate.getText().toString().trim().equals("")) || (edtToDate.getText().toString().trim().equals(""))) {
                        Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                    } else {
                        AddHealthTrackerLogApi();
                    }

                } else {
                    Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            } else if (v == btnSave) {

                // Save needs both the date and the value to be non-empty, even though the toast
                // text asks for at least one value.
                if (Utils.checkInternetConnection(mActvity)) {
                    if ((edtDate.getText().toString().trim().equals("") || (edtValue.getText().toString().trim().equals(""))))
                        Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                    else {
                        AddHealthTrackerApi();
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
        } catch (Exception e) {

        }
    }

    /**
     * Builds the dialogs that showDialog asks for. A managed dialog is created once per id and
     * then reused, so the year, month and day passed here only set its first shown date.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // 999 fills the entry date, 998 the from date and 997 the to date; any other id yields no
        // dialog.
        if (id == 999) {

            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();
            // Capping the picker at the current moment blocks future dates; the same cap is
            // applied to all three dialogs.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        if (id == 998) {

            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        if (id == 997) {

            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar c = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        return null;
    }

    /**
     * Writes the picked date into the entry field only; the shared year, month and day fields are
     * left as they were.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Writes the picked date into the from field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Writes the picked date into the to field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Posts one reading. The entered date is sent as an ISO-style timestamp with a literal Z, the
     * value goes under Value1, and the note goes under Notes.
     */
    private void AddHealthTrackerApi() {

        InternetManager internetManager = new InternetManager("https://api.example/api/HealthTracker/AddHealthTracker");
        String mDeviceDate = edtDate.getText().toString().trim(), mDate;
        // An empty date is sent as an empty string rather than being converted; onClick already
        // stops Save in that case.
        if (!mDeviceDate.equals("")) {
            mDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            mDate = "";
        }
        // keys and values are matched by index, and each array holds 13 entries.
        final String keys[] = {
                "HealthTrackerId", "UserId", "TrackerTypeId",
                "TrackerDate", "Value1", "Value2", "Value3",
                "Value4", "Value5", "Value6", "Value7",
                "Value8", "Notes",
        };

        // HealthTrackerId and Value2 to Value8 go as empty strings, and UserId takes the PatientID
        // extra read at this moment.
        final String values[] = {
                "", getIntent().getStringExtra("PatientID"), mTrackerId, mDate,
                edtValue.getText().toString(),
                "", "", "", "", "", "", "", edtNote.getText().toString(),
        };

        // A success callback that carries a non-JSON body lands in the catch and shows the same
        // error toast as a failure callback.
        internetManager.getResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String str) {

                System.out.println("05082015:API Response::" + str);
                JSONObject object;
                try {
                    object = new JSONObject(str);
                    String mMessage = object.optString("Message");
                    // Only "Success", in any letter case, clears the form. Any other message shows
                    // the common error, and so does a body that is not JSON.
                    if (mMessage.equalsIgnoreCase("Success")) {
                        clearValues();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }


            @Override
            public void responseFailure(String str) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the log range: the to field gets the given day and the from field gets one calendar
     * month earlier. For example, the 31st of a month whose previous month has 30 days gives the
     * 30th as the from date, because Calendar clamps the day.
     */
    private void showGraphDate(int year2, int month2, int day2) {
        Calendar calendar = Calendar.getInstance();
        // Resetting to the epoch before setting the date gives fixed values to the fields that set
        // does not touch; only the day part is formatted anyway.
        calendar.setTimeInMillis(0);
        calendar.set(year2, month2, day2);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        String ToDate = df.format(chosenDate);

        edtToDate.setText(ToDate);
        // The shift is applied after the to text is formatted, so the same Calendar produces both
        // strings.
        calendar.add(Calendar.MONTH, -1);
        Date oneMnthBack = calendar.getTime();
        String FromDate = df.format(oneMnthBack);
        edtFromDate.setText(FromDate);

    }

    /**
     * Writes the given day into the entry field as dd/MM/yyyy. Months are zero-based here, as
     * DatePicker and Calendar use them.
     */
    private void showDate(int year2, int month2, int day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year2, month2, day2);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String newDate = df.format(chosenDate);
        edtDate.setText(newDate);

    }

    /**
     * Same formatting as showDate, written to the from field.
     */
    private void showFromDates(int year2, int month2, int day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year2, month2, day2);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String newDate = df.format(chosenDate);
        edtFromDate.setText(newDate);

    }

    /**
     * Same formatting as showDate, written to the to field.
     */
    private void showToDates(int year2, int month2, int day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year2, month2, day2);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String newDate = df.format(chosenDate);
        edtToDate.setText(newDate);

    }

    /**
     * Runs only after a successful save. Clearing the date as well means the next Save is refused
     * until a date is picked again.
     */
    private void clearValues() {
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");

    }

    public void setActionBar() {

    }

    /**
     * Requests the readings between the two range dates and draws them once they arrive.
     */
    private void AddHealthTrackerLogApi() {

        InternetManager internetManager = new InternetManager("https://api.example/api/HealthTracker/HealthTrackerList");
        String mFromDate = edtFromDate.getText().toString().trim(), mDateFromDate;
        if (!mFromDate.equals("")) {
            // This output pattern leaves Z unquoted, which differs from the quoted 'Z' used when
            // saving a reading.
            mDateFromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        } else {
            mDateFromDate = "";
        }
        String mToDate = edtToDate.getText().toString().trim(), mDateToDate;
        if (!mToDate.equals("")) {
            mDateToDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        } else {
            mDateToDate = "";
        }
        // Four keys matched by index with the four values below.
        final String keys[] = {
                "UserId", "TrackerTypeId",
                "FromDate", "ToDate",
        };

        final String values[] = {
                getIntent().getStringExtra("PatientID"), mTrackerId, mDateFromDate,
                mDateToDate,
        };

        // Uses the array variant of the POST helper, because the body is parsed below as a JSON
        // array.
        internetManager.getArrayResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String str) {

                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + str);
                try {
                    System.out.println("Try block:jsonArray" + str.toString());

                    JSONArray jsonArray = new JSONArray(str);
                    // At least two entries are needed to draw a line; zero or one entry shows the
                    // graph error toast and leaves any earlier graph in place.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every element must be a JSON object. getJSONObject throws otherwise,
                            // and the whole response is discarded with the common error.
                            JSONObject jsonArrayResponse = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonArrayResponse));
                        }
                        // AddGraphView runs inside this try, so its exceptions also end in the
                        // common error toast.
                        AddGraphView();
                    }

                } catch (Exception exception) {
                    System.out.println("Exception:" + exception);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void responseFailure(String str) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies three fields from one element; optString turns a missing key into an empty string. A
     * fresh model is created on each call, so list entries never share an object.
     */
    private GraphModel getGraphModel(JSONObject jsonArrayResponse) {

        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonArrayResponse.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonArrayResponse.optString("TrackerDate"));
        graphModel.setValue1(jsonArrayResponse.optString("Value1"));

        return graphModel;
    }


    /**
     * GraphView requires x values in ascending order, so the log must come back oldest first;
     * otherwise building the series throws and no graph is drawn. Each successful Submit
     * replaces the line already on the graph.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        // One point per entry, in the order the server sent them.
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // The TrackerDate text is reformatted to dd/MM/yyyy and parsed back, which drops
                // the time of day. A reading taken at 10:30:00 is therefore plotted at local
                // midnight of that day. A ParseException leaves d null for that point.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Value1 must parse as a number. An empty or non-numeric value throws
            // NumberFormatException, which the caller turns into the common error toast.
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Removing every existing series means only the newest response is ever plotted.
        graphview.removeAllSeries();
        graphview.addSeries(series);

        graphview.setTitle("getResources().getString(R.string.blood)");
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true); // enables horizontal scrolling
        // Fixing the x bounds to the lowest and highest point shows the whole range at first, and
        // the scrollable viewport lets the user pan it.
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        // Limiting the x axis to three labels keeps the date labels from overlapping.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));

        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        series.setTitle("getResources().getString(R.string.oltext)");
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);

    }

    /**
     * SimpleDateFormat.parse reads from the start of the string and ignores any text after the
     * seconds, so an input ending in ":00.123" still parses. An input that does not match the
     * pattern throws ParseException.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outputDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
        return outputDate;
    }

    /**
     * Returns the parsed date, which falls at local midnight of that day.
     */
    public Date ReturnDate(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("dd/MM/yyyy").parse(inputDate);

        String outputDate;
        // The locale date format is used only to print the date; it does not change the returned
        // value.
        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        outputDate = df.format(date);
        System.out.println("newdate" + df.format(date));

        return date;
    }

}
