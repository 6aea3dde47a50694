/*
 * Records thyroid lab results for one tracker and graphs a chosen result over a date range.
 * onCreate reads the header title and tracker id from the launching Intent, then wires two panels:
 * an entry form whose Save posts a date, up to eight values and a note, and a log panel whose
 * Submit posts a From/To range and plots the returned entries. Three date-picker dialogs, created
 * in onCreateDialog under ids 999, 998 and 997, fill the date fields, all starting from the
 * year/month/day captured at start-up. The spinner label kept in ThyroidType picks which of the
 * eight returned values is plotted, and every network reply ends in a cleared form, a drawn graph
 * or a toast.
 */
package com.dormetia.edoc.activities.healthtracker.thyroid;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
 * A single onClick serves every button, picker icon and date field by comparing the clicked view
 * with the stored view fields, so any new clickable view needs both a setOnClickListener(this)
 * call and a branch there.
 */
public class ThyroidActivity extends AppCompatActivity implements APIConstants , View.OnClickListener,JsonTagConstants{

    /**
     * mTrackerId is sent as TrackerTypeId in both requests; ThyroidType holds the spinner's
     * current label text, which AddGraphView compares against the label resources.
     */
    private String mTrackerId, trackName,ThyroidType;
    /**
     * Same object as this, kept so anonymous listeners and callbacks can pass the activity as a
     * context.
     */
    private Activity mActvity;
    private Spinner spinner;
    private Calendar calendar;
    private RelativeLayout relContent;
    /**
     * Today's date, captured once in initialiseUI with a zero-based month as Calendar.MONTH gives
     * it; it seeds every picker and ends the default log range, and picker choices never change
     * it.
     */
    private int year;
    private int month;
    private int day;
    private ImageView imgDatePicker,imgFromDatePicker,imgToDatePicker;
    private EditText edtFromDate, edtToDate, edtDate,edtTSH,edtTotalT4,edtFreeT4,edtTotalT3,edtFreeT3,edtThyroGLobulin,edtAntiThyroGLobulin,edtTPOAb,edtNote;
    private Button btnAdd,btnLog,btnSave,btnSubmit;
    ScrollView scrollView;
    /**
     * Rebuilt from scratch on each successful log reply, so entries from an earlier range never
     * mix into a new graph.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphModel graphModel;
    private ScrollView scrollLog;
    /**
     * One point per returned entry in reply order; AddGraphView takes the viewport bounds from the
     * first and last element.
     */
    private DataPoint[] points;
    GraphView graphview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thyroid);
        mActvity=this;
        // Must be read before setActionBar, which writes it into the header title.
        trackName = getIntent().getStringExtra("trackname");

        setActionBar();
        getIntentData();
        initialiseUI();

    }

    /**
     * Expects the launching Intent to carry extras with a TrackerId string.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mTrackerId = bundle.getString("TrackerId");
    }

    private void initialiseUI()
    {

        imgDatePicker=(ImageView)findViewById(R.id.imgDatePicker);
        edtDate=(EditText)findViewById(R.id.edtDate);
        edtTSH=(EditText)findViewById(R.id.edtTSH);
        edtTotalT4=(EditText)findViewById(R.id.edtTotalT4);
        edtTotalT3=(EditText)findViewById(R.id.edtTotalT3);
        edtFreeT4=(EditText)findViewById(R.id.edtFreeT4);
        edtFreeT3=(EditText)findViewById(R.id.edtFreeT3);
        edtThyroGLobulin=(EditText)findViewById(R.id.edtThyroGlobulin);
        edtAntiThyroGLobulin=(EditText)findViewById(R.id.edtAntiThyroGlobulin);
        edtTPOAb=(EditText)findViewById(R.id.edtTPOAb);
        edtNote=(EditText)findViewById(R.id.edtNote);
        btnAdd=(Button)findViewById(R.id.btnAdd);
        btnLog=(Button)findViewById(R.id.btnLog);
        btnSave=(Button)findViewById(R.id.btnSave);
        relContent=(RelativeLayout)findViewById(R.id.relContent);
        // The Log button starts grey; onClick swaps the grey and app_button backgrounds between
        // Add and Log to mark which panel is showing.
        btnLog.setBackgroundResource(R.color.pale_grey);

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // On each touch the parent is asked not to intercept, so the scroll view keeps the
        // gesture, and the keyboard is hidden; returning false lets the scroll view still handle
        // the event itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });

        // Today's date is taken once here and shown in the entry date field, so a reading defaults
        // to today.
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


        imgFromDatePicker = (ImageView)findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView)findViewById(R.id.imgToDatePicker);
        edtFromDate = (EditText)findViewById(R.id.edtFromDate);
        edtToDate = (EditText)findViewById(R.id.edtToDate);
        graphview=(GraphView)findViewById(R.id.graph);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        scrollLog=(ScrollView)findViewById(R.id.scrollLog);
        // The log panel's views are bound after the entry panel's, and spinnerActions runs last
        // because it needs spinner.
        spinner = (Spinner)findViewById(R.id.spibptype);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
        spinnerActions();

    }

    /**
     * Each label added here must match one of the resource strings that AddGraphView compares
     * against, or no value is chosen for the points; the mapping goes by text, not by position.
     */
    public void spinnerActions() {
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.thyroid_TSH));
        list.add(getResources().getString(R.string.thyroid_T4));
        list.add(getResources().getString(R.string.thyroid_freeT4));
        list.add(getResources().getString(R.string.thyroid_T3));

        list.add(getResources().getString(R.string.thyroid_freeT3));
        list.add(getResources().getString(R.string.thyroid_thyroglobulin));
        list.add(getResources().getString(R.string.thyroid_antithyroglobulin));
        list.add(getResources().getString(R.string.thyroid_TPOAB));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Android fires onItemSelected for the initial selection once the spinner is laid out, so
        // ThyroidType normally holds the first label, TSH, before the user picks anything.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ThyroidType = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ThyroidType = spinner.getSelectedItem().toString();

            }
        });
    }

    /**
     * Only the back icon is shown; both add icons are hidden, and their listeners do nothing.
     */
    public void setActionBar() {
        ImageView back = (ImageView) findViewById(R.id.imgleft);
        ImageView add = (ImageView) findViewById(R.id.imgright);
        ImageView nextadd = (ImageView) findViewById(R.id.imgrightnext);
        TextView hdr_title = (TextView) findViewById(R.id.header_title);
        back.setImageResource(R.drawable.back);
        add.setImageResource(R.drawable.add);
        nextadd.setImageResource(R.drawable.add);
        hdr_title.setText(trackName);
        back.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        nextadd.setVisibility(View.GONE);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nextadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        back.setImageResource(R.drawable.back);
        // For the "ar" language setting the back arrow is scaled by -1 on both axes so it points
        // the other way; every other language resets the scale to 1.
        if (PrefernceManager.getLanguage(this).equals("ar"))
        {
            back.setScaleX(-1);
            back.setScaleY(-1);
        }
        else
        {
            back.setScaleX(1);
            back.setScaleY(1);
        }

    }

    @Override
    public void onClick(View view)
    {
        if(view == btnAdd)
        {
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            // The Add tab shows the entry form and hides the log panel.
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        }

        else if(view == btnLog)
        {
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Opening the log also resets the range to one month ending on the start-up date,
            // overwriting any range typed earlier; nothing is fetched until Submit.
            showGraphDate(year, month, day);
        }

        else if(view == btnSubmit)
        {
            // Submit needs a connection and both range fields non-blank after trim; otherwise a
            // toast is shown and no request is sent.
            if(Utils.checkInternetConnection(mActvity)){

                if(!edtFromDate.getText().toString().trim().equals("")&&!edtToDate.getText().toString().trim().equals("")){

                    AddHealthTrackerLogApi();
                }

                else{
                    Toast.makeText(mActvity,getResources().getString(R.string.PleaseselectvalidFromdate),Toast.LENGTH_LONG).show();
                }

            }else{
                Toast.makeText(mActvity,getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }


        }

        else if(view == imgFromDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            // Id 998 is the From picker, 997 the To picker and 999 the entry date picker; the
            // icons and the fields themselves open the same ids.
            showDialog(998);
        }

        else if(view == imgToDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }

        else if(view == imgDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);

        }

        else if(view == btnSave)

        {

                // Save needs a connection, a non-blank date and at least one of the eight values
                // non-blank; a note alone does not pass. With a date and only TSH filled the check
                // passes, while with the date blank it fails whatever else is filled.
                if(Utils.checkInternetConnection(mActvity)){

                    if(!edtDate.getText().toString().trim().equals("") &&
                            (!edtTSH.getText().toString().trim().equals("")||!edtTotalT4.getText().toString().trim().equals("")||
                                !edtFreeT4.getText().toString().trim().equals("")||
                                !edtTotalT3.getText().toString().trim().equals("")||
                                !edtFreeT3.getText().toString().trim().equals("")||
                                !edtThyroGLobulin.getText().toString().trim().equals("")||
                                !edtAntiThyroGLobulin.getText().toString().trim().equals("")||
                                !edtTPOAb.getText().toString().trim().equals(""))){

                            AddHealthTrackerApi();
                    }
                    else{
                        Toast.makeText(mActvity,getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                    }


            }else{
                    Toast.makeText(mActvity,getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

                }
                }

            else if (view == edtDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);
        }

        else if (view == edtFromDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        }

        else if (view == edtToDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }
    }

    /**
     * Activity.showDialog calls this only the first time an id is shown and then reuses the cached
     * dialog, so a picker reopens on its last choice rather than on year/month/day again.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if(id == 999)
        {
            DatePickerDialog dp =  new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();
            // Each picker's maximum is the current moment, so future dates cannot be chosen.
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp;
        }
        else if(id == 998)
        {
            DatePickerDialog dp =   new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp;
        }

        else if(id == 997)
        {
            DatePickerDialog dp =   new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar c = Calendar.getInstance();
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp;
        }

        // Any id other than the three picker ids gets no dialog.
        return null;
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 is the year, arg2 the zero-based month and arg3 the day of month, as the
            // listener delivers them; this listener fills only the entry date field.
            showDate(arg1, arg2, arg3);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // Fills only the From field of the log range.
            showFromDates(arg1, arg2, arg3);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // Fills only the To field of the log range.
            showToDates(arg1, arg2, arg3);
        }
    };

    /**
     * Sets To to the given date and From to one month before it, both as MM/dd/yyyy text.
     */
    private void showGraphDate(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        // Resetting to the epoch first means the time of day comes from that instant rather than
        // from the time of the call; only the date part is formatted.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(df_medium_us.format(chosenDate));

        // default range: one month back from the chosen date
        calendar.add(Calendar.MONTH, -1);
        // Calendar.add keeps the day in range: day 31 stepped back into a 30-day month becomes day
        // 30, and month 0 steps back to month 11 of the previous year.
        Date oneMonthAgo = calendar.getTime();
        edtFromDate.setText(df_medium_us.format(oneMonthAgo));
    }



    /**
     * Formats the picked date as MM/dd/yyyy into the entry date field; showFromDates and
     * showToDates do the same for the range fields.
     */
    private void showDate(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(df_medium_us.format(chosenDate));
    }

    private void showFromDates(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(df_medium_us.format(chosenDate));
    }


    private void showToDates(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(df_medium_us.format(chosenDate));
    }



    /**
     * Sends one reading as thirteen keys matched index by index to thirteen values; Value1 to
     * Value8 carry TSH, total T4, free T4, total T3, free T3, thyroglobulin, anti-thyroglobulin
     * and TPOAb, the same order AddGraphView reads them back.
     */
    private void AddHealthTrackerApi() {


        InternetManager im = new InternetManager("https://api.edoc-app.example/api/HealthTracker/AddHealthTracker");
        String TrackedDate;


        // The display text is converted from MM/dd/yyyy to the request pattern; onClick only calls
        // this with a non-blank date, so the empty branch is a fallback.
        if (!edtDate.getText().toString().trim().equals("")) {

            TrackedDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            TrackedDate = "";

        }

        // HealthTrackerId is sent empty, UserId comes from the PatientID extra read at call time,
        // and blank value fields are sent as empty strings.
        String[] keys = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] values = {"", getIntent().getStringExtra("PatientID"), mTrackerId, TrackedDate, edtTSH.getText().toString(), edtTotalT4.getText().toString(), edtFreeT4.getText().toString(),
                edtTotalT3.getText().toString(), edtFreeT3.getText().toString(),edtThyroGLobulin.getText().toString(),edtAntiThyroGLobulin.getText().toString(),edtTPOAb.getText().toString(), edtNote.getText().toString()};

        im.getResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);


                try {

                    JSONObject jsonObject = new JSONObject(result);


                    // Success is judged only by the Message field equalling "Success" ignoring
                    // case; optString yields an empty string when the field is missing, which
                    // leads to the error toast. On success the whole form, date included, is
                    // cleared, so the next Save needs a new date.
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {

                        clearValues();



                    } else {

                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {

                    // A reply that is not a JSON object lands here and gets the generic error
                    // toast.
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
     * Posts the user, tracker type and From/To range and expects a JSON array of entries, which
     * feed the graph.
     */
    private void AddHealthTrackerLogApi() {

        InternetManager im = new InternetManager("https://api.edoc-app.example/api/HealthTracker/HealthTrackerList");
        String stStartDate, stEndDate;
        if (!edtFromDate.getText().toString().trim().equals("")) {

            stStartDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        } else {
            stStartDate = "";

        }
        if (!edtToDate.getText().toString().trim().equals("")) {

            // The To date is converted to yyyy-MM-dd'T'HH:mm:ss without the trailing literal Z
            // that the From date carries.
            stEndDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        } else {
            stEndDate = "";

        }
        String[] keys = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] values = {getIntent().getStringExtra("PatientID"), mTrackerId, stStartDate, stEndDate};

        im.getArrayResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + result);

                try {
                    JSONArray jsonArray = null;

                    System.out.println("Try block:jsonArray" + result.toString());
                    jsonArray = new JSONArray(result);

                    // The graph is drawn only for two or more entries; a reply with one entry or
                    // none gets the graph_errormsg toast.
                    if (jsonArray.length() > 1) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Entries keep the reply's order, and the viewport later treats the
                            // first as the earliest and the last as the latest.
                            graphModelArrayList.add(getGraphModel(jsonObject));

                        }

                        AddGraphView();
                    } else {

                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    // AddGraphView runs inside this try, so its failures, such as Float.valueOf on
                    // a blank value, also end here with the generic error toast.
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
     * Empties the date, the eight values and the note; the spinner and the log panel are left as
     * they are.
     */
    private void clearValues(){

    edtDate.setText("");
    edtTSH.setText("");
    edtTotalT4.setText("");
    edtFreeT4.setText("");
    edtTotalT3.setText("");
    edtFreeT3.setText("");
    edtThyroGLobulin.setText("");
    edtAntiThyroGLobulin.setText("");
    edtTPOAb.setText("");
    edtNote.setText("");
    }


    /**
     * Makes the graph visible, turns each entry into a point dated by its TrackerDate, with the
     * value chosen by ThyroidType, and replaces the graph's series with these points.
     */
    private void AddGraphView() {

            graphview.setVisibility(View.VISIBLE);
        System.out.println("AddGraphView0");


        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // The reply date is parsed and reformatted as MM/dd/yyyy, then parsed again, which
                // drops the time of day, so each point sits at local midnight of its day.
                String modifyDate =modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate"+modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()"+d.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Labels are compared ignoring case; TSH reads Value1 and each later label reads the
            // next value, up to TPOAb reading Value8. Float.valueOf throws on a blank or
            // non-numeric value.
            if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_TSH)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue1()));
            }

            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_T4)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue2()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_freeT4)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue3()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_T3)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue4()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_freeT3)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue5()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_thyroglobulin)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue6()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_antithyroglobulin)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue7()));
            }
            else if(ThyroidType.equalsIgnoreCase(getResources().getString(R.string.thyroid_TPOAB)))
            {
                points[i] = new DataPoint(d,Float.valueOf(graphModelArrayList.get(i).getValue8()));
            }
        }

        // The series takes the points in array order.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);



        // Existing series are removed first, so each Submit replaces the plotted line instead of
        // adding another.
        graphview.removeAllSeries();
        graphview.addSeries(series);

        //set title to the graph view
        graphview.setTitle(getResources().getString(R.string.thyroid));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));

        // X values are milliseconds, so they are labelled as dates, and only three horizontal
        // labels are drawn.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // The visible X range runs from the first point to the last; for points at x values a, b
        // and c in that order, the viewport spans a to c.
        graphview.getViewport().setMinX(points[0].getX());
        graphview.getViewport().setMaxX(points[points.length - 1].getX());

        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);
        series.setTitle("O L");
        // The line is white, ten pixels thick, with a filled area below it and dots of radius five
        // at each point.
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));

        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);

    }

    /**
     * optString gives an empty string for any missing key, so a missing value arrives as "" rather
     * than null; the graphModel field is replaced on each call, and the list keeps every separate
     * instance.
     */
    private GraphModel getGraphModel(JSONObject jsonObject){
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        graphModel.setValue2(jsonObject.optString("Value2"));
        graphModel.setValue3(jsonObject.optString("Value3"));
        graphModel.setValue4(jsonObject.optString("Value4"));
        graphModel.setValue5(jsonObject.optString("Value5"));
        graphModel.setValue6(jsonObject.optString("Value6"));
        graphModel.setValue7(jsonObject.optString("Value7"));
        graphModel.setValue8(jsonObject.optString("Value8"));

        return graphModel;
    }
    /**
     * Parses the reply date with pattern yyyy-MM-dd'T'HH:mm:ss and returns it as MM/dd/yyyy;
     * SimpleDateFormat.parse does not have to consume all of the text, so anything after the
     * seconds is ignored.
     */
    public String modifyDateLayout(String inputDate) throws ParseException{
        Date date=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy");
        return outputDate.format(date);
    }

    /**
     * Parses MM/dd/yyyy into a Date at local midnight; the device date format is used only for the
     * printed line and does not change the returned Date.
     */
    public Date ReturnDate(String dateStr) throws ParseException{

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = formatter.parse(dateStr);
        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        df.format(date);
        System.out.println("newdate" + df.format(date));
        return date;
    }
}
