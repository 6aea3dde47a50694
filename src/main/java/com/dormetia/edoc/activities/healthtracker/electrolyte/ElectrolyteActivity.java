/*
 * Records one value of a health tracker and charts earlier values over a date range. On the Add
 * tab, the user picks a date that cannot be in the future, enters a value and an optional note,
 * and Save posts them. On success the form is cleared. On the Log tab, the range defaults to one
 * month back from the start-up date; Submit posts the range, turns the returned JSON array into
 * GraphModel objects and draws them as a line graph with dates on the x axis. Three date dialogs,
 * with ids 999, 998 and 997, each fill one text field through their own listener.
 */
package com.dormetia.edoc.activities.healthtracker.electrolyte;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class used to view and add the Electrolyte
 */
public class ElectrolyteActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {

    /**
     * Kept so the anonymous listeners and response callbacks can pass the activity as the context
     * for toasts, keyboard hiding and requests.
     */
    private Activity mActvity; //For getting current activity
    private Button btnSave, btnAdd, btnLog, btnSubmit;
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private EditText edtDate, edtValue, edtNote, edtFromDate, edtToDate;
    private TextView txtValue, txtUnit;
    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI; month is zero-based as in Calendar, so 0 is
     * January. These seed every date dialog and the Log tab's default range, and the picker
     * listeners never change them.
     */
    private int year, month, day;
    private RelativeLayout relWhole, relContent;
    private GraphView graphview;
    /**
     * Replaced with a new list at each log response and read by AddGraphView to build the points.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphModel graphModel;
    /**
     * mTrackerId is sent as TrackerTypeId in both requests; trackName becomes the header title.
     */
    private String mTrackerId, mTypeId,trackName;
    private ScrollView scrollLog;
    /**
     * Rebuilt on each draw, with one point per entry of graphModelArrayList.
     */
    private DataPoint[] points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrolyte);
        mActvity = this;
        // Read before setActionBar, which shows it as the title.
        trackName = getIntent().getStringExtra("trackname");

        // Must run before initialiseUI, which dereferences mTypeId.
        getIntentData(); //Getting intent data
        setActionBar(); //Setting Action Bar
        initialiseUI();
    }


    /**
     * Method used to get the intent data values
     */
    private void getIntentData() {
        // getExtras() must return a bundle here, so the launching intent has to carry extras; a
        // missing TypeId leaves mTypeId null, and initialiseUI then throws on it.
        mTrackerId = getIntent().getExtras().getString("TrackerId"); //Getting track id value
        mTypeId = getIntent().getExtras().getString("TypeId");
    }

    /**
     * Method used to make or create the view for this activity
     */
    private void initialiseUI() {

        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker); //Image DatePicker
        edtDate = (EditText) findViewById(R.id.edtDate); //Editext Date
        edtValue = (EditText) findViewById(R.id.edtValue); //Editext value
        txtValue = (TextView) findViewById(R.id.txtValue); //TextView value
        txtUnit = (TextView) findViewById(R.id.txtUnit); //TextView unit
        edtNote = (EditText) findViewById(R.id.edtNote); //Editext note
        btnAdd = (Button) findViewById(R.id.btnAdd); //Button add
        btnLog = (Button) findViewById(R.id.btnLog); //Button log
        btnSave = (Button) findViewById(R.id.btnSave); //Button save
        relContent = (RelativeLayout) findViewById(R.id.relContent); //RelativeLayout content
        // The Add tab starts selected, so Log starts in the unselected grey.
        btnLog.setBackgroundResource(R.color.pale_grey);
        relWhole = (RelativeLayout) findViewById(R.id.relWhole); //RelativeLayout whole
        /**
         * Method used to hide the keyboard
         */
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                // Returning false leaves the touch unconsumed, so child views and scrolling still
                // receive it.
                return false;
            }
        });
        if (!mTypeId.equals("1") && !mTypeId.equals("2") && !mTypeId.equals("3")) {
            mTypeId.equals("4");
        }

        // set current date into textview
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Fills the entry date with today in MM/dd/yyyy form.
        showDate(year, month, day);

        // The icon and the field open the same dialog, so tapping either one picks the entry date.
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

        // The from and to controls follow the same icon-or-field pattern, with dialog ids 998 and
        // 997.
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
    }

    /**
     * Builds the custom header: only the back icon is visible, and the two add icons are hidden
     * with empty listeners.
     */
    public void setActionBar() {

        ImageView ivLeft, ivRight, ivRightNext;   //Image view (Left,right,Right next)
        TextView txtTitle;  //Text view (Title)

        ivLeft = (ImageView) findViewById(R.id.imgleft);
        ivRight = (ImageView) findViewById(R.id.imgright);
        ivRightNext = (ImageView) findViewById(R.id.imgrightnext);
        txtTitle = (TextView) findViewById(R.id.header_title);

        ivLeft.setImageResource(R.drawable.back);
        ivRight.setImageResource(R.drawable.add);
        ivRightNext.setImageResource(R.drawable.add);

        txtTitle.setText(trackName);/* Pass TextView Title using setText */

        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRightNext.setVisibility(View.GONE);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivLeft.setImageResource(R.drawable.back);
        /*ChangeLanguage*/
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            // For Arabic the back arrow is drawn with both scales negated; any other language sets
            // both scales back to 1.
            ivLeft.setScaleX(-1);
            ivLeft.setScaleY(-1);
        } else {
            ivLeft.setScaleX(1);
            ivLeft.setScaleY(1);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initialiseUI, so a click from
        // any other view does nothing.
        if (v == btnAdd) {
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            // Add tab: the entry form is shown and the log area is hidden, the reverse of the Log
            // branch.
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) {
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Every switch to Log resets the range to today and one month before, because year,
            // month and day still hold the start-up date.
            showGraphDate(year, month, day);
        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // Ids 999, 998 and 997 choose the entry, from and to dialog in onCreateDialog.
            showDialog(999);
        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        } else if (v == btnSave) {
            // Connectivity is checked first, then a date and a value are required; the note may
            // stay blank.
            if (Utils.checkInternetConnection(mActvity)) {
                if (!edtDate.getText().toString().trim().equals("")
                        && !edtValue.getText().toString().trim().equals("")
                        ) {
                    AddHealthTrackerApi();
                } else {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }

        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both ends of the range must be filled, although the message shown mentions only
                // the from date.
                if (!edtFromDate.getText().toString().trim().equals("")
                        && !edtToDate.getText().toString().trim().equals("")) {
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

    /**
     * set current date into datepicker
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // The deprecated showDialog calls this only the first time an id is shown and reuses that
        // dialog afterwards, so each picker first opens at the start-up date and later reopens
        // with its previous state.
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar calendar = Calendar.getInstance();
            // The maximum date is the current moment, so none of the three pickers accepts a
            // future day.
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        } else if (id == 998) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar calendar = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        } else if (id == 997) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar calendar = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }
        // Unknown ids produce no dialog.
        return null;
    }


    /**
     * Date picker listeners for the entry date, the from date and the to date
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    // Only the entry text field changes; the year, month and day fields keep their
                    // start-up values.
                    showDate(selectedYear, selectedMonth, selectedDay);
                }
            };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showFromDates(selectedYear, selectedMonth, selectedDay);
                }
            };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showToDates(selectedYear, selectedMonth, selectedDay);
                }
            };

    /**
     * Method used to display the date
     *
     * @param year,month,dayofmonth
     */

    private void showGraphDate(int year, int month, int day) {
        Date toDatedd;
        final Calendar c = Calendar.getInstance();
        // Resetting to the epoch first keeps the current time of day and milliseconds out of the
        // calendar before the date fields are set.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        toDatedd = c.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateForToday = sdf.format(toDatedd);
        edtToDate.setText(dateForToday);
        // Subtracting a month clamps the day: a to date on day 31 whose previous month has 30 days
        // gives a from date on day 30, and month 0 rolls back to month 11 of the previous year.
        c.add(Calendar.MONTH, -1);
        Date monthAgoDate = c.getTime();
        String dateForAgo = sdf.format(monthAgoDate);
        edtFromDate.setText(dateForAgo);
    }

    /**
     * Method used to display the date
     *
     * @param year,month,dayofmonth
     */

    private void showDate(int year, int month, int day) {
        Date date;
        final Calendar c = Calendar.getInstance();
        // Same steps as showGraphDate without the month shift; the result goes to the Add form's
        // date field.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        date = c.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateForToday = sdf.format(date);
        edtDate.setText(dateForToday);
    }

    private void showFromDates(int year, int month, int day) {
        Date fromDate;
        final Calendar c = Calendar.getInstance();
        // Writes a picked from date in the MM/dd/yyyy form that AddHealthTrackerLogApi converts
        // before sending.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        fromDate = c.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String fromDateForDay = sdf.format(fromDate);
        edtFromDate.setText(fromDateForDay);
    }

    private void showToDates(int year, int month, int day) {
        Date toDate;
        final Calendar c = Calendar.getInstance();
        // Writes a picked to date in the same MM/dd/yyyy form used by the from field.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        toDate = c.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateForToday = sdf.format(toDate);
        edtToDate.setText(dateForToday);
    }

    /**
     * Adds a health tracker entry
     */
    private void AddHealthTrackerApi() {
        // Field values are read at call time, after onClick has checked that the date and value
        // are filled.
        InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/HealthTracker/AddHealthTracker");
        String DATE = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            // Converts the displayed MM/dd/yyyy into the server pattern ending in a quoted literal
            // Z; the log request uses an unquoted Z in its pattern instead.
            DATE = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        // Names and values are parallel arrays matched by index, so both must keep the same length
        // and order. Only Value1 and Notes carry input; HealthTrackerId and Value2 to Value8 are
        // sent empty.
        String[] requestParametersArray = {
                "HealthTrackerId", "UserId",
                "TrackerTypeId", "TrackerDate",
                "Value1", "Value2",
                "Value3", "Value4",
                "Value5", "Value6",
                "Value7", "Value8",
                "Notes"};

        String[] requestValuesArray = {
                "", getIntent().getStringExtra("PatientID"),
                mTrackerId, DATE,
                edtValue.getText().toString(), "",
                "", "",
                "", "",
                "", "",
                edtNote.getText().toString()};

        mInternetManager.getResponsePOST(mActvity, requestParametersArray, requestValuesArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                JSONObject jsonObject;
                System.out.println("05082015:API Response::" + result);
                try {

                    jsonObject = new JSONObject(result);
                    // Success means a case-insensitive match of the Message field. Any other
                    // message, a body that is not a JSON object, or the failure callback shows the
                    // common error.
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                        // Clearing also empties the date, so the next Save fails validation until
                        // a date is picked again.
                        clearValues();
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

    private void clearValues() {
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /**
     * Fetches the health tracker log for the selected date range and draws the graph
     */
    private void AddHealthTrackerLogApi() {

        // Posts the patient id, the tracker id and the converted range, and expects a JSON array
        // of entries in return.
        InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/HealthTracker/HealthTrackerList");
        String fromDate = "";
        if (!edtFromDate.getText().toString().trim().equals("")) {
            // The form check guarantees both fields are filled, so these conversions always run
            // when called from Submit.
            fromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String toDate = "";
        if (!edtToDate.getText().toString().trim().equals("")) {
            toDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String[] requestParametersArray = {
                "UserId", "TrackerTypeId",
                "FromDate", "ToDate"
        };
        String[] requestValuesArray = {
                getIntent().getStringExtra("PatientID"),
                mTrackerId,
                fromDate,
                toDate
        };

        mInternetManager.getArrayResponsePOST(mActvity, requestParametersArray, requestValuesArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                JSONArray jsonArray;
                JSONObject jsonObject;
                // A fresh list for each response; the earlier list is dropped even if parsing
                // below fails partway.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + result);
                try {

                    System.out.println("Try block:jsonArray" + result.toString());
                    jsonArray = new JSONArray(result);
                    // With fewer than two entries nothing is drawn, and any graph already shown
                    // stays as it was.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }

                        // Drawing starts only after every entry has been read. An exception from
                        // here or from AddGraphView ends in the catch below and shows the common
                        // error.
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
     * Add Graph
     */

    private void AddGraphView() {
        // Called from the response callback after graphModelArrayList has been filled with at
        // least two entries.
        graphview.setVisibility(View.VISIBLE);
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // Each date passes through text twice: it is parsed with the server pattern,
                // formatted as MM/dd/yyyy, then parsed again. This drops the time of day, so every
                // point sits at local midnight; entries at 07:10 and 18:45 on the same day share
                // one x value.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                // After a parse failure, d stays null for this point.
                e.printStackTrace();
            }
            // Value1 is parsed as a float; a blank or non-numeric value throws
            // NumberFormatException, which the caller's catch handles.
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()).floatValue());

        }

        // Points keep the order the server returned them in; nothing here sorts them by date.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        // Removing the old series first means each Submit shows only the latest range.
        graphview.removeAllSeries();
        graphview.addSeries(series);

        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // The x values are Date milliseconds, so this formatter labels them as dates; three
        // horizontal labels keep the labels from crowding.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true); // enables horizontal scrolling
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP); //Set Legend
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    // get graph model
    private GraphModel getGraphModel(JSONObject jsonObject) {
        // A new model is built on each call, and the graphModel field ends up holding the last
        // one. Missing keys become empty strings through optString.
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));

        return graphModel;
    }

    /**
     * Reduces a server timestamp to MM/dd/yyyy. parse(String) reads from the start and ignores
     * trailing text, so fractional seconds or a zone suffix after the seconds still parse; text
     * shorter than the pattern throws ParseException.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {

        Date date = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MM/dd/yyyy");

        date = df_input.parse(inputDate);
        outputDate = df_output.format(date);


        return outputDate;

    }

    /**
     * Returns the date parsed at local midnight; the locale-formatted copy is only printed, not
     * returned.
     */
    public Date ReturnDate(String date) throws ParseException {
        Date d = null;
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        d = dateformat.parse(date);

        final java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newDate = dateFormat.format(d);
        System.out.println("newdate" + newDate);

        return d;
    }


}
