/*
 * Lets a user record a lung tracker reading and view past readings as a line graph, switching
 * between an entry panel and a log panel on one screen. onCreate reads the tracker id and title
 * from the launching intent, builds the header, then routes every control to the single onClick
 * dispatcher. Date fields are filled by DatePickerDialogs keyed by numeric ids in onCreateDialog,
 * and each dialog's listener writes only to its own text field. Save posts the entry form through
 * InternetManager. Submit posts a date range, turns the returned JSON array into GraphModel
 * objects and plots them in AddGraphView.
 */
package com.dormetia.edoc.activities.healthtracker.lung;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class LungActivity extends AppCompatActivity implements APIConstants, OnClickListener,JsonTagConstants {
    private Activity mActvity;
    private Button btnAdd, btnLog,btnSave,btnSubmit;
    private EditText edtDate,edtValue,edtNote;
    private RelativeLayout relContent;
    private RelativeLayout relWhole;
    /**
     * Tracker id from the launching intent, sent as TrackerTypeId in both the save and the log
     * requests.
     */
    private String mTrackerId;

    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI. Picker dialogs open on it and the log tab
     * derives its default range from it, while picked dates never write back here.
     */
    private int year,month,day;

    private GraphView graphview;
    private EditText edtFromDate,edtToDate;
    private ImageView imgDatePicker,imgFromDatePicker,imgToDatePicker;

    private String trackName;
    private ScrollView scrollLog;
    private GraphModel graphModel;
    /**
     * Rebuilt on each successful log response and read by AddGraphView to size and fill points.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private DataPoint[] points;
    private String mTypeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lung);
        mActvity = this;
        // The header title comes from this extra, so it must be read before setActionBar runs.
        trackName=getIntent().getStringExtra("trackname");
        getIntentData();
        setActionBar();
        initialiseUI();
    }

    private void getIntentData() {
        mTrackerId=getIntent().getExtras().getString("TrackerId");

    }
    /**
     * Binds both panels' views and registers this activity as the click listener for each control.
     * It must run after setContentView, since findViewById reads that layout.
     */
    private void initialiseUI() {
        imgDatePicker= (ImageView) findViewById(R.id.imgDatePicker);
        edtDate= (EditText) findViewById(R.id.edtDate);
        edtValue= (EditText) findViewById(R.id.edtValue);
        edtNote= (EditText) findViewById(R.id.edtNote);
        btnAdd= (Button) findViewById(R.id.btnAdd);
        btnLog= (Button) findViewById(R.id.btnLog);
        btnSave= (Button) findViewById(R.id.btnSave);
        relContent= (RelativeLayout) findViewById(R.id.relContent);
        // The Add tab starts selected: the Log button is drawn grey, matching the state onClick
        // sets when Add is tapped.
        btnLog.setBackgroundResource(R.color.pale_grey);

        /*For Hiding Keyboard*/
        relWhole= (RelativeLayout) findViewById(R.id.relWhole);
        // Any touch on the root closes the soft keyboard. Returning false leaves the event
        // unconsumed, so child views still receive their touches.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the entry date with today, so a reading can be saved without opening the
        // picker.
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);


        //2nd Page

        imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        scrollLog = (ScrollView) findViewById(R.id.scrollLog);

        // Both the icon and the text field open the same dialog, so either can be tapped.
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

    }
    /**
     * Sets up the shared header: only the back icon is visible and it calls onBackPressed, and the
     * title shows the tracker name from the intent.
     */
    public void setActionBar()
    {


        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);

        TextView tv_title = (TextView)findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        tv_title.setText(trackName);

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgright.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        imgRightNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        imgleft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        String currentLang = PrefernceManager.getLanguage(this);
        // For Arabic the back arrow is mirrored by scaling -1 on both axes, which turns it half a
        // turn. The else branch resets the scale for other languages.
        if(currentLang.equals("ar"))
        {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }else
        {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }


    }
    @Override
    public void onClick(View v) {
        // Add and Log act as two tabs: the chosen one gets the app button color, the other turns
        // grey, and only its panel stays visible.
        if(v==btnAdd)
        {
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        }else if(v==btnLog)
        {
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Opening the log prefills a range that ends on the startup date and starts one month
            // earlier, so Submit works without picking dates.
            showGraphDate(year, month, day);
        }
        else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // showDialog routes to onCreateDialog with this id: 999 is the entry date, 998 the
            // range start and 997 the range end.
            showDialog(999);
        }else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both range ends must be non-blank before the list request is sent.
                if (edtFromDate.getText().toString().trim().equals("") || edtToDate.getText().toString().trim().equals("")){
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate),
                            Toast.LENGTH_LONG)
                            .show();
                }else {
                    AddHealthTrackerLogApi();
                }
            }else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }else if(v==btnSave)
        {

            if (Utils.checkInternetConnection(mActvity)) {
                // Date and value are required; the note may be left empty.
                if (edtDate.getText().toString().trim().equals("") || edtValue.getText().toString().trim().equals("")){
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue),
                            Toast.LENGTH_LONG)
                            .show();
                }else {
                    AddHealthTrackerApi();
                }
            }else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline),
                        Toast.LENGTH_LONG)
                        .show();
            }

        }
        else if (v == edtDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);

        }else if (v == edtFromDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);

        } else if (v == edtToDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);

        }

    }
    // Create the Dialog box	for Calender
    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity keeps each managed dialog after its first creation. Later showDialog calls with
        // the same id reuse it and reopen on the last picked day instead of re-reading year, month
        // and day.
        switch (id) {
            case 999:
                DatePickerDialog dDateDialog = new DatePickerDialog(this, myDateListener, year, month, day);
                Calendar c = Calendar.getInstance();

                // The upper bound is the moment the dialog is built, so days after today can't be
                // picked.
                dDateDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                return dDateDialog;

            case 998:
                DatePickerDialog dDateDialog1 = new DatePickerDialog(this, myDateListener1, year, month, day);
                Calendar c1 = Calendar.getInstance();

                dDateDialog1.getDatePicker().setMaxDate(c1.getTimeInMillis());

                return dDateDialog1;
            case 997:
                DatePickerDialog dDateDialog2 = new DatePickerDialog(this, myDateListener2, year, month, day);
                Calendar c2 = Calendar.getInstance();

                dDateDialog2.getDatePicker().setMaxDate(c2.getTimeInMillis());

                return dDateDialog2;
        }
        return null;
    }

    // Calender show Listener
    private OnDateSetListener myDateListener = new OnDateSetListener() {

        // Writes the picked day into the entry date field only; the shared year, month and day
        // stay unchanged.
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };
    // Calender show Listener
    private OnDateSetListener myDateListener1 = new OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };
    // Calender show Listener
    private OnDateSetListener myDateListener2 = new OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    private void showGraphDate(final int year, final int month, final int day) {

        Calendar cal = Calendar.getInstance();
        // Starting from epoch time means the time-of-day fields come from that fixed instant
        // rather than from now, so only the day set below varies between calls.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        // Same MM/dd/yyyy layout the request builders pass to dateFormatConversion as the input
        // pattern.
        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        String df_medium_us_str = df_medium_us.format(chosenDate);

        edtToDate.setText(df_medium_us_str);
        // Calendar rolls across the year here: month index 0 minus one becomes index 11 of the
        // prior year. A day missing from the shorter month is clamped to that month's last day.
        cal.add(Calendar.MONTH, -1);
        Date chosenDate1 = cal.getTime();
        String df_medium_us_str1 = df_medium_us.format(chosenDate1);
        edtFromDate.setText(df_medium_us_str1);
    }
    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    private void showDate(final int year, final int month, final int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        String df_medium_us_str = df_medium_us.format(chosenDate);

        edtDate.setText(df_medium_us_str);
    }

    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    private void showFromDates(final int year, final int month, final int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        String df_medium_us_str = df_medium_us.format(chosenDate);

        edtFromDate.setText(df_medium_us_str);
    }

    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    private void showToDates(final int year, final int month, final int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        String df_medium_us_str = df_medium_us.format(chosenDate);

        edtToDate.setText(df_medium_us_str);
    }

    /*AddHealthTracker*/

    private void AddHealthTrackerApi() {
        // Posts one reading. A successful save shows no message; the cleared form is the only
        // visible result.
        InternetManager manager=new InternetManager("https://api.example/api/HealthTracker/AddHealthTracker");
        String tempDate="";
        if (!edtDate.getText().toString().trim().equals("")){
            // Reformats the MM/dd/yyyy text into the timestamp layout sent to the server; the
            // quoted Z is copied as a literal character.
            tempDate=Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        // Names and values pair by position across these two 13-entry arrays, so a field must be
        // added at the same index in both. Only Value1 carries the reading, and UserId comes from
        // the PatientID intent extra.
        String[] names={"HealthTrackerId","UserId","TrackerTypeId","TrackerDate","Value1","Value2","Value3","Value4","Value5","Value6","Value7","Value8","Notes"};
        String[] values={"",getIntent().getStringExtra("PatientID"),mTrackerId,tempDate,edtValue.getText().toString(),"","","","","","","",edtNote.getText().toString()};
        manager.getResponsePOST(mActvity, names, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::"+result);
                try {
                    JSONObject obj=new JSONObject(result);
                    // optString yields an empty string when Message is absent, so a missing field
                    // counts as failure and shows the generic error.
                    if(obj.optString("Message").equalsIgnoreCase("Success"))
                    {
                        clearValues();
                    }else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),
                                Toast.LENGTH_LONG)
                                .show();
                    }

                }catch (Exception ex)
                {

                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),
                        Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * Empties the entry form, including the date that was prefilled at startup, so the next entry
     * needs a new date pick.
     */
    private void clearValues() {

        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /*AddHealthTrackerLog*/
    private void AddHealthTrackerLogApi() {
        InternetManager manager=new InternetManager("https://api.example/api/HealthTracker/HealthTrackerList");
        String tempDateFrom="";
        if (!edtFromDate.getText().toString().trim().equals("")){
            // Here Z is the pattern letter, not a quoted literal, so the text ends in a numeric
            // zone offset, unlike the save request.
            tempDateFrom=Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String tempDateTo="";
        if (!edtToDate.getText().toString().trim().equals("")){
            tempDateTo=Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String[] names={"UserId","TrackerTypeId","FromDate","ToDate"};
        // Uses the same patient and tracker ids as the save request, so the log lists the readings
        // stored by it.
        String[] values={getIntent().getStringExtra("PatientID"),mTrackerId,tempDateFrom,tempDateTo};
        manager.getArrayResponsePOST(mActvity, names, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // A fresh list per response keeps points from an earlier range out of the next
                // graph.
                graphModelArrayList=new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::"+result);
                try {
                    System.out.println("Try block:jsonArray"+result.toString());
                    JSONArray jsonArray=new JSONArray(result);
                    // An empty array or a single reading can't form a line, so only two or more
                    // entries are plotted. For example, one record shows the graph message and
                    // leaves any previous graph as it was.
                    if(jsonArray.length()<=1)
                    {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg),
                                Toast.LENGTH_LONG)
                                .show();
                    }else {
                        // set data to graph array
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jObj));
                        }
                        // Any exception while plotting, such as a non-numeric Value1, propagates
                        // to the catch below, and the graph keeps its previous series.
                        AddGraphView();
                    }
                }catch (Exception ex)
                {
                    System.out.println("Exception:"+ex);
                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),
                        Toast.LENGTH_LONG)
                        .show();
            }
        });


    }


    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        // One point per model, in the order the server returned them. GraphView's line series
        // expects x values in ascending order, so the response order matters.
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date date = null;
            try {
                // The server timestamp goes through two parses that drop its time of day, so each
                // point sits at local midnight of its day.
                String modifyDate=modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate"+modifyDate);
                date=ReturnDate(modifyDate);
                System.out.println("d.getTime()"+date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Value1 arrives as text and is parsed as a float here.
            points[i]=new DataPoint(date,Float.valueOf(graphModelArrayList.get(i).getValue1()).floatValue());

        }


        // Previous series are removed first, so a new Submit replaces the old line instead of
        // stacking another one on it.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle("Kidney");
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        // X values are dates, so the labels use the device's date format.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        // Bounding the viewport to the first and last point, with manual bounds on, keeps the
        // visible range to the data. Three horizontal labels keep the date text from crowding.
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);

        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);


        series.setTitle("O L");
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);


    }
    /*Graph Model*/
    private GraphModel getGraphModel(JSONObject jObject) {
        // Copies only the type id, date and Value1. Missing keys become empty strings through
        // optString.
        graphModel = new GraphModel();
        graphModel.setTrackerId(jObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jObject.optString("TrackerDate"));
        graphModel.setValue1(jObject.optString("Value1"));
        return graphModel;
    }



    /**
     * SimpleDateFormat.parse reads from the start and stops after the seconds, so trailing text
     * such as fractional seconds or a zone is ignored. The output keeps only month, day and year.
     */
    public String modifyDateLayout(String inputDate) throws ParseException{
        Date date = null;
        String outputDate= "";
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MM/dd/yyyy");
        date = df_input.parse(inputDate);
        outputDate = df_output.format(date);
        return outputDate;
    }


    /**
     * Returns the parsed day at local midnight. The device-format string is built only for console
     * output and doesn't affect the result.
     */
    public Date ReturnDate(String outputDate) throws ParseException{
        Date date = null;
        SimpleDateFormat df_input = new SimpleDateFormat("MM/dd/yyyy");
        DateFormat df_output = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        date = df_input.parse(outputDate);
        String newdate = df_output.format(date);
        System.out.println("newdate" + newdate);
        return date;
    }
}
