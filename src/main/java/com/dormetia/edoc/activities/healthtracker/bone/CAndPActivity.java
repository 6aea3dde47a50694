/*
 * Records one health-tracker value with a date and note, and plots past values over a date range
 * as a line graph. Two buttons switch between an entry pane and a log pane, and every click goes
 * through the single onClick. Three date pickers, opened by dialog ids 999, 998 and 997, write
 * MM/dd/yyyy text into the entry, "from" and "to" fields. Save posts the entry through
 * InternetManager.getResponsePOST. Submit posts the range through getArrayResponsePOST, turns the
 * returned JSON array into GraphModel objects, and AddGraphView plots them.
 */
package com.dormetia.edoc.activities.healthtracker.bone;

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
 * Serves as the click listener for every button, picker icon and date field registered in
 * initialiseUI; onClick tells them apart by object identity.
 */
public class CAndPActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {

    /**
     * Holds this activity as the context used inside anonymous listeners and network callbacks,
     * where "this" would mean the inner object.
     */
    private Activity mActvity;
    private RelativeLayout relWhole;

     /* Local Variables */

    private Button btnAdd, btnLog, btnSave, btnSubmit;
    /**
     * Entry pane; onClick shows it or scrollLog, never both.
     */
    private RelativeLayout relContent;
    /**
     * mTrackerId is sent under the "TrackerTypeId" key in both requests, while mTypeId is only
     * compared in initialiseUI.
     */
    private String mTypeId, mTrackerId;

    // Variable for storing current date and time
    private int year, month, day;
    // calendar class's instance and get current date , month and year
    // from calendar
    private Calendar calendar;
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private EditText edtDate, edtValue, edtNote, edtFromDate, edtToDate;
    private GraphView graphview;
    private GraphModel graphModel;
    /**
     * Replaced with a new list at the start of each successful log response, then filled by
     * getGraphModel.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private DataPoint[] points;
    private ScrollView scrollLog;
    private TextView txtValue, txtUnit;
    /**
     * Read from the "trackname" extra and shown as the header title.
     */
    private String trackName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bone);

//		Assign activity for further reason
        mActvity = this;

        // Must be read before setActionBar runs, because the header text is set from it there.
        trackName = getIntent().getStringExtra("trackname");

        // Must run before initialiseUI, which calls mTypeId.equals, so the TypeId extra has to be
        // present or that call fails on null.
        getIntentData();
        setActionBar();

//		initialise complete UI
        initialiseUI();
    }

    private void getIntentData() {
        // getExtras() is null when the intent carries no extras, so callers must supply both
        // "TrackerId" and "TypeId".
        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");

    }

    private void initialiseUI() {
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
        // The log button starts greyed, the same styling onClick applies when the entry pane is
        // selected.
        btnLog.setBackgroundResource(R.color.pale_grey);
        relWhole = (RelativeLayout) findViewById(R.id.relWhole);

        // A touch anywhere on the root layout hides the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling still follows.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });

        if (mTypeId.equals("1")) {

        } else if (mTypeId.equals("2")) {

        }

        // year, month and day are captured once, here. Picker selections never update them, so
        // they always hold the day the screen opened and serve as the pickers' start date and as
        // the log's "to" date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the entry date with that day.
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        // Log-pane views, which get the same listener as the entry-pane controls.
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

    }

    /**
     * Builds the header from views in the layout. Only the back icon is shown; the two add icons
     * are hidden and their click handlers do nothing.
     */
    public void setActionBar() {
		/* Define Image Views */
        ImageView imgLeft, imgRight, imgRightNext;

		/* Define Text Views */
        TextView headerTitle;

		/* Text View */
        headerTitle = (TextView) findViewById(R.id.header_title);

		/* Image View */
        imgLeft = (ImageView) findViewById(R.id.imgleft);
        imgRight = (ImageView) findViewById(R.id.imgright);
        imgRightNext = (ImageView) findViewById(R.id.imgrightnext);

		/* Default image View resources */
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);

        headerTitle.setText(trackName);

		/* Show Hide image view based on your need */
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

		/* Action bar image view onCLick */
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
                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        // Scaling both axes by -1 turns the back arrow 180 degrees so it points the other way for
        // the right-to-left "ar" language. Every other language resets the scale to 1, so repeated
        // calls stay consistent.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btnAdd) {
            // Marks the entry tab as active.
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);

            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);

        } else if (v == btnLog) {
            // Marks the log tab as active and swaps which pane is visible.
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);

            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);

            // Only prefills the range; no request is made until Submit is pressed.
            showGraphDate(year, month, day);


        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // The dialog ids map to fields as follows: 999 is the entry date, 998 is "from" and
            // 997 is "to". onCreateDialog must use the same numbers.
            showDialog(999);

        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);

        } else if (v == btnSave) {
            // Connectivity is checked before the fields, so while offline the offline message
            // appears even when fields are blank.
            if (Utils.checkInternetConnection(mActvity)) {
                // Both the date and the value must be non-blank; the note is optional.
                if (edtDate.getText().toString().trim().equals("") || edtValue.getText().toString().trim().equals("")) {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();

                } else {
                    AddHealthTrackerApi();

                }

            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }

        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both ends of the range must be filled before the log request is sent.
                if (edtFromDate.getText().toString().trim().equals("") || edtToDate.getText().toString().trim().equals("")) {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();

                } else {
                    AddHealthTrackerLogApi();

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
        // Each known id builds a picker that starts at the cached date, is capped at the current
        // moment so future days cannot be picked, and has its own listener. An unknown id gets
        // null. Activity.showDialog calls this only once per id and reuses the dialog afterwards,
        // so a reopened picker shows the last date chosen in it.
        if (id == 999) {

            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener,
                    year, month, day);
            Calendar cal = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        } else if (id == 998) {

            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener1,
                    year, month, day);
            Calendar cal = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        } else if (id == 997) {

            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener2,
                    year, month, day);

            Calendar cal = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }

        return null;
    }

    // Implementing myDateListener
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);

        }
    };
    /**
     * Writes the picked day only into edtFromDate; the matching listener below writes only
     * edtToDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    // Fills the "to" date with the given date and the "from" date with one month earlier
    private void showGraphDate(int year, int month, int day) {
        // Starts from the epoch and then sets only the date fields, so the time of day is fixed
        // and does not matter, since only the date is formatted.
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTimeInMillis(0L);

        mcalendar.set(year, month, day);
        Date endDate = mcalendar.getTime();
        // MM/dd/yyyy is the text form shared by every date field, and the request methods convert
        // from this same pattern.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText((dateFormatter.format(endDate)));
        // Calendar.add clamps the day of the month. For example, a "to" date on the 31st gives a
        // "from" date on the last day of the previous month, such as the 30th when that month has
        // 30 days.
        mcalendar.add(Calendar.MONTH, -1);
        Date d = mcalendar.getTime();
        edtFromDate.setText((dateFormatter.format(d)));
    }

    /**
     * Same epoch-then-set steps as showGraphDate, writing into the entry date field.
     */
    private void showDate(int year, int month, int day) {
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTimeInMillis(0L);

        mcalendar.set(year, month, day);
        Date d = mcalendar.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText((dateFormatter.format(d)));

    }

    /**
     * Writes the "from" date chosen in picker 998.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTimeInMillis(0L);

        mcalendar.set(year, month, day);
        Date d = mcalendar.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText((dateFormatter.format(d)));

    }

    /**
     * Writes the "to" date chosen in picker 997.
     */
    private void showToDates(int year, int month, int day) {
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTimeInMillis(0L);

        mcalendar.set(year, month, day);
        Date d = mcalendar.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText((dateFormatter.format(d)));

    }

    /**
     * Sends one entry. The key and value arrays are matched by position and both hold 13 items.
     * HealthTrackerId and Value2 to Value8 go out empty, and only Value1 carries the typed value.
     */
    private void AddHealthTrackerApi() {
        InternetManager manager = new InternetManager("https://api.service.example/api/HealthTracker/AddHealthTracker");

        String date = "";
        if (!(edtDate.getText().toString().trim().equals(""))) {
            // The target pattern quotes Z as a literal letter, unlike the log request, which
            // leaves Z unquoted as a zone pattern letter.
            date = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        }

        String[] key = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3",
                "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        // PatientID is read from the intent on every call rather than cached.
        String[] value = {"", getIntent().getStringExtra("PatientID"), mTrackerId, date, edtValue.getText().toString(), "", "", "", "", "", "", "", edtNote.getText().toString()};


        manager.getResponsePOST(mActvity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                System.out.println("05082015:API Response::" + response);
                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(response);
                    String messageCode = jsonObject.optString("Message");

                    // Success is judged only by the "Message" field, compared case-insensitively.
                    // A missing field reads as "" through optString and falls into the error
                    // toast.
                    if (messageCode.equalsIgnoreCase("Success")) {

                        // The entry form is cleared only after the server confirms success, so a
                        // failed save keeps the user's input.
                        clearValues();

                    } else {

                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Malformed JSON shows the same generic error as a non-success reply.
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
     * Clearing edtDate means the next Save is rejected until a date is picked again.
     */
    private void clearValues() {
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /**
     * Requests the entries in the chosen range, sending the user, tracker type and both converted
     * dates under four matching keys.
     */
    private void AddHealthTrackerLogApi() {
        InternetManager manager = new InternetManager("https://api.service.example/api/HealthTracker/HealthTrackerList");

        String Frmdate = "";
        String Todate = "";
        if (!(edtFromDate.getText().toString().trim().equals(""))) {
            Frmdate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }

        if (!(edtToDate.getText().toString().trim().equals(""))) {
            Todate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }

        String[] key = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] value = {getIntent().getStringExtra("PatientID"), mTrackerId, Frmdate, Todate};


        manager.getArrayResponsePOST(mActvity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                // The list is reset before parsing, so a failed parse leaves it empty or partial.
                // AddGraphView is not called in that case.
                graphModelArrayList = new ArrayList<GraphModel>();

                System.out.println("05082015:API Response::" + response);
                try {

                    System.out.println("Try block:jsonArray" + response.toString());
                    JSONArray jsonArray = new JSONArray(response);

                    // Zero or one record shows graph_errormsg and leaves the graph as it was,
                    // since a line needs at least two points.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }

                        // Runs inside the try, so an exception thrown while plotting ends in the
                        // generic error toast below.
                        AddGraphView();
                    }

                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }


            }


            @Override
            public void responseFailure(String response) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    // Plot the loaded tracker values on the graph
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        // There is one point per loaded record whose date parses. A record whose date fails to
        // parse is left out.
        ArrayList<DataPoint> pointList = new ArrayList<DataPoint>();

        // Each record's date goes from yyyy-MM-dd'T'HH:mm:ss text to MM/dd/yyyy and back to a Date
        // at local midnight. The time of day is dropped, so records on the same day share one x
        // position.
        for (int i = 0; i < graphModelArrayList.size(); i++) {
            Date d = null;

            try {
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (d != null) {
                // Float.valueOf throws NumberFormatException for a blank or non-numeric Value1.
                // Only ParseException is caught above, so that exception reaches the catch in the
                // log response and shows the generic error.
                pointList.add(new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1())));
            }
        }
        // Points keep the server's order. GraphView series require ascending x values, so records
        // must arrive sorted by date; otherwise the series constructor throws into that same
        // catch.
        points = pointList.toArray(new DataPoint[0]);

        //line chart
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Removing earlier series makes each Submit replace the plot instead of stacking lines.
        graphview.removeAllSeries();
        graphview.addSeries(series);

        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // set date label formatter

        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // Three horizontal labels keep the date labels from overlapping.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);

        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        // The series title is the text the legend shows for this line.
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        // draw points over the line
        series.setDrawDataPoints(true);
        // radius of the drawn points
        series.setDataPointsRadius(5);
    }

    /**
     * Copies three fields from one JSON record. A missing key becomes "" through optString, and a
     * blank Value1 later fails in Float.valueOf. Each call also replaces the graphModel field.
     */
    private GraphModel getGraphModel(JSONObject jsonObject) {


        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));

        return graphModel;

    }

    /**
     * DateFormat.parse(String) reads from the start and ignores trailing text, so a value with
     * fractional seconds or a zone suffix after the seconds still parses. Text that does not start
     * with the pattern throws ParseException, which AddGraphView catches by skipping that record.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);

        SimpleDateFormat outPutInDateFormat = new SimpleDateFormat("MM/dd/yyyy");


        return outPutInDateFormat.format(date);
    }


    /**
     * Returns the parsed Date at local midnight. The locale-formatted string is only printed and
     * has no effect on the result.
     */
    public Date ReturnDate(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(inputDate);

        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String formattedString = df.format(date);
        System.out.println("newdate" + formattedString);
        return date;
    }

}
