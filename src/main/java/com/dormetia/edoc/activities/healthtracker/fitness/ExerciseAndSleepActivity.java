/*
 * Records one health-tracker value with a note for a chosen day, and draws the saved values for a
 * chosen date range as a line graph. The Add tab collects a date, a value and a note and posts
 * them to the server; the screen closes when the reply succeeds. The Log tab posts a from/to range
 * and turns the returned JSON array into GraphModel objects, and AddGraphView plots them as one
 * series. Three managed date-picker dialogs, keyed by id, fill the entry, from and to date fields.
 * All date fields use the MM/dd/yyyy text pattern, and it is converted to ISO-style text only when
 * a request is built.
 */
package com.dormetia.edoc.activities.healthtracker.fitness;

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

// this class is for adding and viewing exercise and sleep entries
public class ExerciseAndSleepActivity extends AppCompatActivity implements View.OnClickListener, APIConstants, JsonTagConstants {

    /**
     * Held as a field so the anonymous listeners and network callbacks can use it for toasts and
     * for hiding the keyboard.
     */
    private Activity mActivity;
    private String trackName;
    private ImageView imgDatePicker, imgLogFromDatePicker, imgLogToDatePicker;
    private EditText edtDate, edtLogFromDate, edtLogToDate, edtNote, edtValue;
    private Button btnSubmit;
    private GraphView graphview;
    private ScrollView scrollLog;
    /**
     * mTrackerId comes from the "TrackerId" extra and is sent as TrackerTypeId in both the save
     * request and the list request.
     */
    private String mTrackerId, mTypeId;
    private TextView txtDuration;
    private Button btnLog,btnAdd,btnSave;
    private RelativeLayout relContent,relWhole;
    /**
     * Replaced with a new list at the start of each list response, so points from an earlier range
     * never carry over into a new graph.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    SimpleDateFormat df;
    String formattedDate;


    /**
     * year, month and day are set only once, in initialiseUI, to the date the screen was created.
     * The pickers open on that date, and switching to the Log tab always rebuilds the range from
     * it.
     */
    private int month, day, year, min, sec, hour;
    /**
     * Rebuilt in AddGraphView with one point per loaded entry.
     */
    private DataPoint[] points;
    private Calendar calendar;
    /**
     * Overwritten by every getGraphModel call, so after parsing it holds the last entry of the
     * array.
     */
    private GraphModel graphModel;
    String dateSet, dateSetTo;


    /**
     * trackName must be read before setActionBar, which uses it as the header title, and the ids
     * must be read before any request can be built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exerciseandsleep);

        mActivity = this;
        trackName = getIntent().getStringExtra("trackname");
        getIntentData();
        initialiseUI();
        setActionBar();
    }

    private void getIntentData() {
        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");
    }

    /**
     * Binds the views and sends most clicks to onClick. It also seeds the entry date with today
     * and stores today's year, month and day for the pickers and the log range.
     */
    private void initialiseUI() {


        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtValue = (EditText) findViewById(R.id.edtValue);


        imgLogFromDatePicker = (ImageView) findViewById(R.id.imgLogFromDatePicker);
        imgLogToDatePicker = (ImageView) findViewById(R.id.imgLogToDatePicker);
        edtLogFromDate = (EditText) findViewById(R.id.edtLogFromDate);
        edtLogToDate = (EditText) findViewById(R.id.edtLogToDate);

        graphview = (GraphView) findViewById(R.id.graph);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        scrollLog = (ScrollView) findViewById(R.id.scrollLog);

        imgLogFromDatePicker.setOnClickListener(this);
        imgLogToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgDatePicker.setOnClickListener(this);
        txtDuration = (TextView) findViewById(R.id.txtDuration);

        edtNote = (EditText) findViewById(R.id.edtNote);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        relContent = (RelativeLayout) findViewById(R.id.relContent);

        // Only the Log button is greyed here. The Add button keeps its layout background until one
        // of the tabs is clicked.
        btnLog.setBackgroundResource(R.color.pale_grey);

        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Returning false leaves the touch unconsumed, so hiding the keyboard does not stop the
        // layout's normal touch handling.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });


        btnSave.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        edtLogFromDate.setOnClickListener(this);
        edtLogToDate.setOnClickListener(this);
        edtDate.setOnClickListener(this);


        // edtDate is set here from df, and showDate then writes the same day again in the same
        // pattern.
        calendar = Calendar.getInstance();
        df= new SimpleDateFormat("MM/dd/yyyy");

        formattedDate = df.format(calendar.getTime());
        System.out.println("Current time => " +calendar.getTime());
        edtDate.setText(formattedDate);

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the twelfth month gives 11. DatePickerDialog and
        // Calendar.set take the same zero-based form.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showDate(year, month, day);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        sec = calendar.get(Calendar.SECOND);

    }

    /**
     * Only the back arrow is shown. The two right-hand images are hidden and their click handlers
     * do nothing.
     */
    public void setActionBar() {

        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView img1 = (ImageView) findViewById(R.id.imgright);
        ImageView img2 = (ImageView) findViewById(R.id.imgrightnext);
        TextView textview = (TextView) findViewById(R.id.header_title);
        leftImage.setImageResource(R.drawable.back);
        img1.setImageResource(R.drawable.add);
        img2.setImageResource(R.drawable.add);
        textview.setText(trackName);
        leftImage.setVisibility(View.VISIBLE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);

        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }


        });

        img2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }


        });

        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }


        });

        leftImage.setImageResource(R.drawable.back);
        // For the "ar" language both scales are -1, which turns the back arrow by 180 degrees so
        // it points the other way.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);
        } else {
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
        }
    }

    // creates the date picker dialogs, limited to today
    @Override
    protected Dialog onCreateDialog(int id) {

        // Id 999 fills edtDate through myDateListener. setMaxDate with the current time blocks
        // days after today.
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener,
                    year, month, day);
            Calendar cal = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        // Id 995 fills the log from-date through myDateListener2.
        if (id == 995) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener2,
                    year, month, day);
            Calendar cal = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        // Id 996 fills the log to-date through myDateListener3.
        if (id == 996) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener3,
                    year, month, day);
            Calendar cal = Calendar.getInstance();
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        // Any other id gets no dialog.
        return null;
    }

    // entry date listener
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    //from date listener
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showLogFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    //to date listener
    private DatePickerDialog.OnDateSetListener myDateListener3 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showLogToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    // fills the log range with the month ending on the given date
    private void showGraphDate(int year, int month, int day) {

        // Starting from the epoch keeps the time-of-day fields fixed instead of taking those of
        // the current moment; only the date part is shown.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtLogToDate.setText(formatter.format(date));

        // Calendar clamps when it steps back one month. Day 31 of month index 2 becomes the last
        // day of month index 1, so 28 or 29.
        c.add(Calendar.MONTH, -1);
        Date date1 = c.getTime();
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
        edtLogFromDate.setText(formatter1.format(date1));


    }

    // show entry date
    private void showDate(int year, int month, int day) {

        // Uses the same epoch-reset steps as showGraphDate. The picked day is written to edtDate
        // in MM/dd/yyyy form.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(formatter.format(date));
    }

    //from date
    private void showFromDate(int year, int month, int day) {

        // Stores the formatted day in the dateSet field and changes no view.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        dateSet = formatter.format(date);
    }

    //show from date
    private void showLogFromDates(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtLogFromDate.setText(formatter.format(date));
    }

    //show to date
    private void showLogToDates(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtLogToDate.setText(formatter.format(date));
    }


    /**
     * Onclick listener
     */

    @Override
    public void onClick(View v) {

        if (v == btnSave) {
            if (Utils.checkInternetConnection(mActivity)) {
                // Both the date and the value must be non-blank. The note may be left empty.
                if (!edtDate.getText().toString().trim().equals("") && !edtValue.getText().toString().trim().equals("")) {
                    AddHealthTrackerApi();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActivity)) {
                // Both range ends must be filled. Either end may come before the other, because
                // this method does not compare them.
                if (!edtLogFromDate.getText().toString().trim().equals("") && !edtLogToDate.getText().toString().trim().equals("")) {
                    AddHealthTrackerLogApi();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }

        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActivity);
            showDialog(999);
        } else if (v == edtLogFromDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(995);
        } else if (v == edtLogToDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(996);
        } else if (v == imgLogFromDatePicker) {
            Utils.hideKeyBoard(mActivity);
            showDialog(995);
        } else if (v == imgLogToDatePicker) {
            Utils.hideKeyBoard(mActivity);
            showDialog(996);
        }if (v == btnAdd) {
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);

            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) {
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);

            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);

            // Each switch to the Log tab resets the range to the month ending on the stored day.
            // Any from or to date picked earlier is replaced.
            showGraphDate(year, month, day);


        }else if (v == edtLogFromDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(995);
        } else if (v == edtLogToDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(996);
        }else if (v == edtDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(999);
        }

    }

    // saves a sleep or exercise entry

    private void AddHealthTrackerApi() {
        // Stays empty unless edtDate has text. onClick calls this only when it has text.
        String mTrackerdate = "";
        InternetManager manager = new InternetManager("https://api.healthtracker.example/api/HealthTracker/AddHealthTracker");

        if (!edtDate.getText().toString().trim().equals("")) {
            mTrackerdate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        // TAGS and VALUES are matched by index, with 13 entries each. HealthTrackerId and Value2
        // to Value8 are sent empty, and UserId comes from the "PatientID" intent extra.
        String[] TAGS = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] VALUES = {"", getIntent().getStringExtra("PatientID"), mTrackerId, mTrackerdate, edtValue.getText().toString(), "", "", "", "", "", "", "", edtNote.getText().toString()};

        // On success the reply must be a JSON object whose "Message" field is read. optString
        // returns "" when the field is missing, so that case shows the generic error.
        manager.getResponsePOST(mActivity, TAGS, VALUES, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("01102015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    // Success is matched ignoring case. On success the form is cleared and the
                    // screen closes. Any other message shows the generic error. A response that is
                    // not JSON also shows the generic error.
                    if (message.equalsIgnoreCase("Success")) {
                        clearValues();
                        onBackPressed();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Only the value, the duration text and the note are cleared. edtDate keeps the chosen day.
     */
    private void clearValues() {
        edtValue.setText("");
        txtDuration.setText("");
        edtNote.setText("");
    }


    /**
     * Parses and then formats with the same pattern, so the result is normalised text.
     * SimpleDateFormat is lenient by default, so a month of 13 rolls over into month 1 of the next
     * year. Text that does not match throws ParseException to the caller.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {

        Date date = null;
        date = new SimpleDateFormat("MM/dd/yyyy HH:mm").parse(inputDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");

        return sdf.format(date);

    }

    //Return date
    public Date ReturnDate(String inputDate) throws ParseException {

        Date date = null;
        date = new SimpleDateFormat("MM/dd/yyyy HH:mm").parse(inputDate);
        System.out.println("newdate" + date);

        return date;
    }

    // loads the entries of the chosen range and draws them
    private void AddHealthTrackerLogApi() {
        // Both range ends are sent as empty strings unless their fields have text.
        InternetManager manager = new InternetManager("https://api.healthtracker.example/api/HealthTracker/HealthTrackerList");
        String mTrackerDateFrom = "", mTrackerDateTo = "";

        if (!edtLogFromDate.getText().toString().trim().equals("")) {
            // This output pattern ends in the pattern letter Z, while the entry request in
            // AddHealthTrackerApi quotes 'Z' as literal text. The two requests do not share a date
            // pattern.
            mTrackerDateFrom = Utils.dateFormatConversion(edtLogFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        // Uses the same conversion as the from-date, with the pattern letter Z at the end.
        if (!edtLogToDate.getText().toString().trim().equals("")) {
            mTrackerDateTo = Utils.dateFormatConversion(edtLogToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }

        // Matched by index with VALUES, four entries each.
        String[] TAGS = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] VALUES = {getIntent().getStringExtra("PatientID"), mTrackerId, mTrackerDateFrom, mTrackerDateTo};
        manager.getArrayResponsePOST(mActivity, TAGS, VALUES, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                // The list is reset before parsing, so a parse that fails part-way leaves only the
                // entries added before the failure.
                graphModelArrayList = new ArrayList<>();

                System.out.println("05082015:API Response::" + result);

                try {
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray jsonArray = new JSONArray(result);
                    // Fewer than two entries, including an empty array, only shows a message. The
                    // graph view is not touched, so an earlier series stays on screen.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActivity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        // Each element must be a JSON object; otherwise getJSONObject throws, the
                        // catch below runs, and no graph is drawn.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectNew = jsonArray.getJSONObject(i);
                            GraphModel graphModel = getGraphModel(jsonObjectNew);
                            graphModelArrayList.add(graphModel);
                        }
                        AddGraphView();
                    }
                } catch (Exception e2) {
                    System.out.println("Exception:" + e2);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    //graph
    private void AddGraphView() {

        // Each entry's TrackerDate goes through gmodifyDateLayout and gReturnDate, so every point
        // sits at local midnight of its day with its Value1 as y. The points keep the server's
        // order, because no sorting is done here.
        graphview.setVisibility(View.VISIBLE);
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // If either parse throws, the stack trace is printed and d stays null for this
                // point.
                String modifyDate = gmodifyDateLayout(graphModelArrayList.get(i).gettrackerDate());

                System.out.println("modifyDate" + modifyDate);

                d = gReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Value1 must be numeric text. optString gives "" for a missing key, and
            // Float.valueOf("") throws NumberFormatException. That exception leaves this method
            // before any series is added and is caught in the response handler's catch, so nothing
            // is drawn and the generic error is shown.
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }


        // Built from the full points array, so every loaded entry is part of the single series.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);

        // Clearing first means a repeated Submit replaces the line instead of adding another one.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.fitness));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        // set date label formatter
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // Limits the date axis to three labels so the formatted dates do not crowd each other.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);


        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        // The title is the text that the legend, aligned to the top above, shows for this line.
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    //graph
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = null;
        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        return sdf.format(date);

    }

    //graph
    public Date gReturnDate(String inputDate) throws ParseException {

        Date date = null;
        date = new SimpleDateFormat("MM/dd/yyyy").parse(inputDate);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String dateString = dateFormat.format(date);
        System.out.println("newdate" + dateString);

        return date;
    }

    //graph
    private GraphModel getGraphModel(JSONObject jsonObjectNew) {
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObjectNew.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObjectNew.optString("TrackerDate"));
        graphModel.setValue1(jsonObjectNew.optString("Value1"));
        return graphModel;
    }


}
