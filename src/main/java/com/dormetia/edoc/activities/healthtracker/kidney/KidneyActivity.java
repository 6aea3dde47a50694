/*
 * Shows one health tracker and serves two modes, switched by the Add and Log buttons. Add mode
 * records one value with a date and a note. Log mode picks a date range and draws the logged
 * values as a line graph. Dates live in the EditTexts as MM/dd/yyyy strings. They are converted to
 * the server's pattern just before each POST through InternetManager. The log response, a JSON
 * array, becomes a GraphModel list, then DataPoints, then a series on the GraphView. onCreate must
 * read trackName and the intent ids before setActionBar and initialiseUI use them.
 */
package com.dormetia.edoc.activities.healthtracker.kidney;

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
 * Registers itself as the click listener for every button, date field and picker icon, and onClick
 * tells them apart by reference comparison.
 */
public class KidneyActivity extends AppCompatActivity implements APIConstants, View.OnClickListener,JsonTagConstants{

    private ImageView imgDatePicker,imgFromDatePicker,imgToDatePicker;
    private EditText edtDate,edtValue,edtNote,edtFromDate,edtToDate;
    private Button btnAdd,btnLog,btnSave,btnSubmit;
    private TextView txtValue,txtUnit,txtUnit1;
    private GraphView graphview;
    private RelativeLayout relContent,relWhole;
    private ScrollView scrollLog;

    /**
     * Holds this activity as a Context for the anonymous listeners and network callbacks, where
     * "this" would be the inner object.
     */
    private Activity mActvity;
    /**
     * mTrackerId is sent as TrackerTypeId in both requests, and trackName becomes the header
     * title.
     */
    private String mTrackerId,mTypeId,trackName;

    // date picker at tracker date
    private Calendar calendar;
    /**
     * Set once in initialiseUI from the current date, with month zero-based as Calendar gives it.
     * They seed all three pickers and the end of the default log range.
     */
    private int year, month, day;

    /**
     * Holds the entry most recently parsed by getGraphModel.
     */
    private GraphModel graphModel;
    /**
     * Rebuilt on every successful log response, so only the latest range is ever graphed.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private DataPoint[] points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney);
        mActvity=this;
        trackName=getIntent().getStringExtra("trackname");
        // Must run before initialiseUI, which calls mTypeId.equals, and trackName must be set
        // before setActionBar writes it to the header.
        getIntentData();
        setActionBar();
        initialiseUI();
    }

    private  void getIntentData(){
        mTrackerId=getIntent().getExtras().getString("TrackerId");
        mTypeId=getIntent().getExtras().getString("TypeId");
    }

    private void initialiseUI(){
        imgDatePicker=(ImageView)findViewById(R.id.imgDatePicker);
        edtDate=(EditText)findViewById(R.id.edtDate);
        edtValue=(EditText)findViewById(R.id.edtValue);
        txtValue=(TextView)findViewById(R.id.txtValue);
        txtUnit=(TextView)findViewById(R.id.txtUnit);
        txtUnit1=(TextView)findViewById(R.id.txtUnit1);
        edtNote=(EditText)findViewById(R.id.edtNote);
        btnAdd=(Button)findViewById(R.id.btnAdd);
        btnLog=(Button)findViewById(R.id.btnLog);
        btnSave=(Button)findViewById(R.id.btnSave);
        relContent=(RelativeLayout)findViewById(R.id.relContent);
        // Starts with Log in the inactive colour, the same state onClick sets when Add is chosen.
        btnLog.setBackgroundResource(R.color.pale_grey);
        relWhole=(RelativeLayout)findViewById(R.id.relWhole);

        // Any touch on the root layout hides the keyboard. Returning false leaves the event
        // unconsumed, so child views still get it.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });

        if(mTypeId.equals("1")){

        }else if(mTypeId.equals("2")){

        }else if(mTypeId.equals("3")){

        }else if(mTypeId.equals("4")){

        }else if(mTypeId.equals("5")){

        }
        // date picker at tracker date
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so showDate gets month + 1 and subtracts one again. For
        // March, month is 2, showDate gets 3, and ca.set gets 2.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //Date
        showDate(year, month + 1, day);
        //OnClick
        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        imgFromDatePicker=(ImageView)findViewById(R.id.imgFromDatePicker);
        imgToDatePicker=(ImageView)findViewById(R.id.imgToDatePicker);

        edtFromDate=(EditText)findViewById(R.id.edtFromDate);
        edtToDate=(EditText)findViewById(R.id.edtToDate);
        graphview=(GraphView)findViewById(R.id.graph);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        scrollLog=(ScrollView)findViewById(R.id.scrollLog);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
    }

    public void setActionBar() {

        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);


        TextView header_title = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(com.dormetia.edoc.R.drawable.add);
        imgRightNext.setImageResource(com.dormetia.edoc.R.drawable.add);
        header_title.setText(trackName);

        imgLeft.setVisibility(View.VISIBLE);
        // Only the back icon stays visible; both right icons are hidden and their click handlers
        // do nothing.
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

                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);

        // For Arabic, the back arrow is flipped on both axes, a half turn, so it points the other
        // way for right-to-left layout. Any other language keeps normal scale.
        if ( PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    @Override
    public void onClick(View v) {
        // The Add and Log branches each swap both button colours and both panels' visibility, so
        // exactly one mode shows at a time.
        if (v == btnAdd) {
            btnLog.setBackgroundResource(R.color.pale_grey);
            btnAdd.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) {
            btnAdd.setBackgroundResource(R.color.pale_grey);
            btnLog.setBackgroundResource(R.color.app_button);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Each switch to Log resets the range fields to the month ending on the date captured
            // in initialiseUI. Any range the user picked before is overwritten.
            showGraphDate(year, month + 1, day);
        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // Dialog ids 999, 998 and 997 select the entry-date, from-date and to-date pickers in
            // onCreateDialog. The icon and its EditText open the same id.
            showDialog(999);
        } else if(v==imgFromDatePicker){
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        } else if(v==imgToDatePicker){
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }else if(v==btnSave){
            // Connectivity is checked before the fields, so offline users get the network message
            // even when the fields are blank.
            if(Utils.checkInternetConnection(mActvity)){
                // Both the date and the value must be non-blank after trimming; the note may be
                // empty.
                if(edtDate.getText().toString().trim().equals("")||edtValue.getText().toString().trim().equals("")){
                    Toast.makeText(mActvity,getResources().getString(R.string.Pleasefillatleastonevalue),Toast.LENGTH_LONG).show();
                }else{
                    AddHealthTrackerApi();
                }
            }else{
                Toast.makeText(mActvity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
            }
        }else if(v==edtDate){
            Utils.hideKeyBoard(mActvity);
            showDialog(999);
        }else if(v==edtFromDate){
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        }else if(v==edtToDate){
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }else if(v==btnSubmit){
            if(Utils.checkInternetConnection(mActvity)){
                // Both range ends must be filled before the log request is sent. Their order is
                // not compared here.
                if(edtFromDate.getText().toString().trim().equals("")||edtToDate.getText().toString().trim().equals("")){
                    Toast.makeText(mActvity,getResources().getString(R.string.PleaseselectvalidFromdate),Toast.LENGTH_LONG).show();
                }else{
                    AddHealthTrackerLogApi();
                }
            }else{
                Toast.makeText(mActvity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
            }
        }
    }

    // date picker at tracker date
    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity-managed dialogs are created once per id and reused, so a reopened picker shows
        // its last chosen date rather than year/month/day. Each picker caps its max date at the
        // moment of creation, which blocks picking future days.
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar ca = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(ca.getTimeInMillis());
            return _date;
        }else if(id==998){
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar ca = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(ca.getTimeInMillis());
            return _date;
        }else if(id==997){
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar ca = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(ca.getTimeInMillis());
            return _date;
        }
        return null;
    }

    // Add graph date
    private void showGraphDate(int year, int month, int day) {
        // setTimeInMillis(0) clears the time fields before set, so the formatted day comes out
        // clean. The to-date is the given day. The from-date is one month earlier, and Calendar
        // clamps the day when that month is shorter: day 31 becomes day 30 after a 30-day month.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(0);
        ca.set(year, month - 1, day);
        Date d = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String reportDate1 = formatter.format(d);

        edtToDate.setText(reportDate1);

        ca.add(Calendar.MONTH, -1);
        Date dd = ca.getTime();
        String reportDate2 = formatter.format(dd);
        edtFromDate.setText(reportDate2);
    }

    /**
     * Expects a 1-based month and writes the entry date. Same steps as showFromDates and
     * showToDates, which target the range fields.
     */
    private void showDate(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(0);
        ca.set(year, month - 1, day);
        Date d = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String reportDate = formatter.format(d);
        edtDate.setText(reportDate);
    }

    /**
     * Sets only the from field, leaving the to-date as it was.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(0);
        ca.set(year, month - 1, day);
        Date d = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String reportDate = formatter.format(d);
        edtFromDate.setText(reportDate);
    }

    /**
     * Sets only the to field, leaving the from-date as it was.
     */
    private void showToDates(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(0);
        ca.set(year, month - 1, day);
        Date d = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String reportDate = formatter.format(d);
        edtToDate.setText(reportDate);
    }

    /**
     * The picker reports a zero-based month, so each listener adds one before calling the show
     * method, which subtracts it again.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            showDate(year, month + 1, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            showFromDates(year, month + 1, day);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            showToDates(year, month + 1, day);
        }
    };

    /**
     * Sends one entry to the server. tagArray and valuesArray are parallel: the value at index i
     * belongs to the tag at index i, so both need the same length and order. HealthTrackerId is
     * sent empty, the entered value goes in Value1, and Value2 to Value8 are empty.
     */
    private void AddHealthTrackerApi(){

        InternetManager internetManager=new InternetManager("https://api.healthapp.example/api/HealthTracker/AddHealthTracker");
        String reportDate="";
        if(!edtDate.getText().toString().trim().equals("")){
            // The pattern quotes Z, so a literal letter Z follows the local midnight time. No
            // offset conversion takes place.
            reportDate=Utils.dateFormatConversion(edtDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd'T'HH:mm:ss'Z'");
        }else{
            reportDate="";
        }
        String [] tagArray={"HealthTrackerId","UserId","TrackerTypeId","TrackerDate", "Value1","Value2", "Value3","Value4","Value5","Value6", "Value7","Value8", "Notes"};
        // The user id comes from the PatientID intent extra, read fresh on each call.
        String [] valuesArray={"", getIntent().getStringExtra("PatientID"),
                mTrackerId,reportDate, edtValue.getText().toString(),
                "","","","","","","",edtNote.getText().toString(),};
        internetManager.getResponsePOST(mActvity, tagArray, valuesArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);
                try {
                    JSONObject responseJsonObject = new JSONObject(result);
                    String  message=responseJsonObject.optString("Message");
                    // Only a Message of "Success" (any case) clears the form. Other messages and
                    // unparsable JSON show the common error.
                    if(message.equalsIgnoreCase("Success")){
                        // Clears the date too, so the next Save fails validation until a new date
                        // is picked.
                        clearValues();
                    }else{
                        Toast.makeText(mActvity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(mActvity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActvity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }

    private void clearValues(){
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /**
     * Requests the logged entries for this tracker between the two range dates and graphs the
     * response.
     */
    private void AddHealthTrackerLogApi(){

        InternetManager internetManager=new InternetManager("https://api.healthapp.example/api/HealthTracker/HealthTrackerList");
        String fromDate="";
        String toDate="";

        if(!edtFromDate.getText().toString().trim().equals("")){
            // Here Z is unquoted, so SimpleDateFormat writes the device's zone offset, such as
            // +0000, instead of a literal letter.
            fromDate=Utils.dateFormatConversion(edtFromDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd'T'HH:mm:ssZ");
        }else{
            fromDate="";
        }

        if(!edtToDate.getText().toString().trim().equals("")){
            toDate=Utils.dateFormatConversion(edtToDate.getText().toString(),"MM/dd/yyyy","yyyy-MM-dd'T'HH:mm:ssZ");
        }else{
            toDate="";
        }
        String [] tagArray={"UserId", "TrackerTypeId","FromDate", "ToDate"};
        String [] valuesArray={ getIntent().getStringExtra("PatientID"),
                mTrackerId, fromDate, toDate};
        // Uses the array variant because this endpoint's body is parsed as a JSONArray below.
        internetManager.getArrayResponsePOST(mActvity, tagArray, valuesArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                graphModelArrayList=new ArrayList<>();
                System.out.println("05082015:API Response::" + result);
                try{
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray resultsObject=new JSONArray(result);

                    // Fewer than two entries shows a message instead of a graph. The GraphView
                    // keeps whatever series it showed before.
                    if(resultsObject.length()<=1){
                        Toast.makeText(mActvity,getResources().getString(R.string.graph_errormsg),Toast.LENGTH_LONG).show();
                    }else{
                        for (int i = 0; i < resultsObject.length(); i++) {
                            JSONObject childJSONObject = resultsObject.getJSONObject(i);
                            graphModel=getGraphModel(childJSONObject);
                            graphModelArrayList.add(graphModel);
                        }
                        // AddGraphView runs inside this try, so a non-numeric Value1
                        // (NumberFormatException from parseFloat) ends up in this catch, which
                        // prints it and shows the common error.
                        AddGraphView();
                    }
                }catch (Exception e){
                    System.out.println("Exception:" +e);
                    Toast.makeText(mActvity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActvity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each entry's date passes through two steps. modifyDateLayout reduces the server timestamp to
     * MM/dd/yyyy, and ReturnDate parses that back into a Date. The time of day is dropped, so
     * every point sits at local midnight. Value1 is parsed as the float y value. Points keep the
     * server's order.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);

        // Add points to line graph series
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                String modifyDate=modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate"+modifyDate);
                d=ReturnDate(modifyDate);
                System.out.println("d.getTime()"+d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            points[i] = new DataPoint(d, Float.parseFloat(graphModelArrayList.get(i).getValue1()));
        }

        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Clearing first keeps repeated submits from stacking one line per request.
        graphview.removeAllSeries();
        graphview.addSeries(series);

        //graph color and X axis value
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // The formatter reads x values as epoch milliseconds, which DataPoint(Date, …) stores, and
        // prints them as dates.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true); // enables horizontal scrolling
        graphview.getViewport().setXAxisBoundsManual(true);
        // Three horizontal labels keep the date labels from overlapping.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);
        // The title is the one the top-aligned legend would show.
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);

        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    // parse graph entry
    private GraphModel getGraphModel(JSONObject CJsonObject) {
        graphModel=new GraphModel();
        graphModel.setTrackerId(CJsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(CJsonObject.optString("TrackerDate"));
        graphModel.setValue1(CJsonObject.optString("Value1"));
        return graphModel;
    }

    /**
     * Parses the leading yyyy-MM-dd'T'HH:mm:ss part. parse(String) does not need to reach the end
     * of the text, so fractional seconds or a zone suffix after the seconds are ignored. Text that
     * does not match throws ParseException to the caller.
     */
    public String modifyDateLayout(String inputDate) throws ParseException{

        Date date = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MM/dd/yyyy");

        date = df_input.parse(inputDate);
        outputDate = df_output.format(date);
        return outputDate;

    }

    /**
     * Parses MM/dd/yyyy into a Date at local midnight. The device-locale formatting only feeds the
     * debug print; the parsed date is what is returned.
     */
    public Date ReturnDate(String inputDate) throws ParseException{

        Date date = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat("MM/dd/yyyy");

        date = df_input.parse(inputDate);
        DateFormat formatDate =  android.text.format.DateFormat.getDateFormat(getApplicationContext());
        outputDate = formatDate.format(date);
        System.out.println("newdate"+outputDate);
        return date;

    }
}
