/*
 * Screen for one vital-sign tracker: it records a respiration value for a chosen date and, on a
 * second tab, fetches readings for a date range and plots them as a line graph. onCreate sets up
 * the header, reads the tracker id from the launching intent, binds the views and then loads the
 * family-member list, whose selection sets PatientID, the user id sent with both requests. The Add
 * and Log buttons swap which of two panels is visible, and three date-picker dialogs, keyed by ids
 * 999, 998 and 997, write MM/dd/yyyy text into the entry, from and to date fields. Save posts one
 * entry and closes the screen when the reply's Message is Success; Submit posts the range, turns
 * each returned record into a GraphModel and draws them with dates on the x axis.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RespiratoryActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {
    public Spinner spnParent;
    /**
     * Display names and record ids of family members, filled side by side in geParentListAPI so
     * that index i of one list matches index i of the other; being static, they are shared by
     * every instance of this screen.
     */
    public static ArrayList<String> childList, childID;
    LinearLayout relParent;
    private Activity mActvity;
    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI; it is the starting date of every picker dialog
     * and the end of the default log range set by showGraphDate.
     */
    private int year, month, day;
    /**
     * mTrackerId comes from the intent extra TrackerId and is sent as TrackerTypeId in both
     * requests; trackName is shown as the header title.
     */
    private String mTrackerId, trackName;
    private Button btnAdd, btnLog, btnSave;
    private EditText edtDate, edtRespiration, edtNote;
    private RelativeLayout relContent, relWhole;
    private Button btnSubmit;
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private EditText edtFromDate, edtToDate;
    private ScrollView scrollLog;
    private GraphView graphview;
    private GraphModel graphModel;
    /**
     * Rebuilt from graphModelArrayList on each AddGraphView call, one point per returned record.
     */
    private DataPoint[] points;
    private ArrayList<GraphModel> graphModelArrayList;
    /**
     * Parsed once in onCreate from the stored app colour; it tints the active tab and the Save and
     * Submit buttons.
     */
    int AppMainColor;
    /**
     * User id sent with both requests; it starts as the signed-in user and is replaced by a family
     * member's record id once the list loads or a member is chosen.
     */
    String PatientID;
    /**
     * Display name of the family member last chosen in the selector.
     */
    String parentPatientName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respiration);
        mActvity = RespiratoryActivity.this;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // stored app colour must be in a form such as #RRGGBB.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActvity));
        trackName = getIntent().getStringExtra("trackname");
        // trackName has to be read before setActionBar, which puts it into the header title.
        setActionBar();
        getIntentData();
        // Must run before any call that uses year, month and day, since it is where those fields
        // get today's date.
        initialiseUI();
        // Default user for requests made before the family list arrives and sets a member's id.
        PatientID = PrefernceManager.getSignUpUserId(mActvity);
        geParentListAPI();
    }

    /**
     * Requests the family-member list of the signed-in user and fills childList and childID from
     * it. When the reply holds more than one entry, each entry's FirstName and LastName form one
     * display name and its PatientRecordId the matching id; otherwise the selector row relParent
     * is hidden. A parse error or a failed request also hides the row.
     */
    public void geParentListAPI() {
        spnParent=(Spinner)findViewById(R.id.parentChild);
        relParent=(LinearLayout)findViewById(R.id.laypname);
        InternetManager im= new InternetManager("https://api.health.example/api/Appointment/FamilyMemeberList?PatientId="+PrefernceManager.getSignUpUserId(mActvity));
        im.getResponse(mActvity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // Fresh lists on each reply, so entries from an earlier call never pile up.
                childList=new ArrayList<String>();
                childID=new ArrayList<String>();
                System.out.println("Response:"+response);
                try {
                    JSONArray mFamilyListArray=new JSONArray(response);

                    // A reply of three members gives three names and three ids; a reply of one
                    // member leaves both lists empty and hides the row.
                    if (mFamilyListArray.length() > 1) {
                        for (int x = 0;x<  mFamilyListArray.length();x++)
                        {
                            JSONObject mFamilyListObject=mFamilyListArray.getJSONObject(x);
                            childList.add(mFamilyListObject.optString("FirstName")+" "+mFamilyListObject .optString("LastName"));
                            childID.add(mFamilyListObject.optString("PatientRecordId"));
                        }
                    }
                    else{
                        relParent.setVisibility(View.GONE);
                    }
                    setAdaper1();

                }
                catch (Exception e){
                    e.printStackTrace();
                    relParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String response) {
                relParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds childList to the selector, selects the first entry and takes its id as PatientID. Each
     * later selection sets PatientID and parentPatientName from the same index in both lists and
     * resets the log range.
     */
    public void setAdaper1() {
        ArrayAdapter adapter = new ArrayAdapter<String>(mActvity, R.layout.spinner_item, childList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:"+childList.size());
        spnParent.setAdapter(adapter);
        spnParent.setSelection(0);
        PatientID=childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PatientID= childID.get(i);
                parentPatientName = childList.get(i);
                // Puts the from and to fields back to the month ending today for the newly chosen
                // member; the graph is not fetched again until Submit is pressed.
                showGraphDate(year, month, day);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, requests go back to using the signed-in user's id.
                PatientID=PrefernceManager.getSignUpUserId(mActvity);
            }
        });
    }

    /**
     * getExtras returns null when the intent carries no extras, so whatever starts this screen
     * must supply TrackerId.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        mTrackerId = bundle.getString("TrackerId");

    }

    /**
     * Binds the entry panel and the log panel, routes every clickable view to this activity's
     * onClick, fills the entry date with today and tints the buttons: Add, Save and Submit in the
     * app colour and Log in pale grey, so Add shows as the starting tab.
     */
    private void initialiseUI() {
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtRespiration = (EditText) findViewById(R.id.edtRespiration);
        edtNote = (EditText) findViewById(R.id.edtNote);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button) findViewById(R.id.btnSave);
        relContent = (RelativeLayout) findViewById(R.id.relContent);

        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Any touch on the root layout hides the keyboard; returning false leaves the touch
        // unconsumed so child views still receive it.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });
        // Calendar months are zero-based, so March gives 2; the show methods pass the value back
        // to Calendar.set, so no adjustment is needed.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The entry date starts as today.
        showDate(year, month, day);
        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);


        // Log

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

        // SRC_IN keeps the drawable's shape and replaces its colour with the filter colour.
        Drawable drawable = btnSave.getBackground();
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawable);

        Drawable drawable1 = btnAdd.getBackground();
        drawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(drawable1);

        Drawable drawable2 = btnLog.getBackground();
        drawable2.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        btnLog.setBackground(drawable2);

        Drawable drawable3 = btnSubmit.getBackground();
        drawable3.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(drawable3);

    }

    /**
     * Fills the shared header: a back arrow that calls onBackPressed, the tracker name as title,
     * and two add icons that are hidden.
     */
    public void setActionBar() {
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView _imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        _imgRightNext.setImageResource(R.drawable.add);
        title.setText(trackName);
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        _imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        _imgRightNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // For Arabic, a scale of -1 on both axes turns the back arrow 180 degrees so it points the
        // other way; other languages keep scale 1.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);

        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);

        }
    }

    /**
     * Dispatches by comparing v with the stored views. Add and Log swap the tab tints and which
     * panel is visible; the date fields and picker icons open dialogs 999, 998 or 997. Save and
     * Submit first check the connection and then their required fields, showing a toast in place
     * of the request when either check fails.
     */
    @Override
    public void onClick(View v) {
        if (v == btnAdd) {
            Drawable drawable1 = btnAdd.getBackground();
            drawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(drawable1);

            Drawable drawable2 = btnLog.getBackground();
            drawable2.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(drawable2);

            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) {
            Drawable drawable1 = btnAdd.getBackground();
            drawable1.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(drawable1);

            Drawable drawable2 = btnLog.getBackground();
            drawable2.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(drawable2);

            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Switching to Log resets the range to the month ending today but sends nothing; the
            // request waits for Submit.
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


        } else if (v == btnSave) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both the date and the respiration value must be non-blank; the note may be left
                // empty.
                if (edtDate.getText().toString().trim().equals("") ||
                        edtRespiration.getText().toString().trim().equals("")) {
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
                if (edtFromDate.getText().toString().trim().equals("") ||
                        edtToDate.getText().toString().trim().equals("")) {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                } else {
                    AddHealthTrackerLogApi();
                }
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }
        else if (v == edtDate) {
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
     * Activity.showDialog calls this only the first time an id is shown and reuses that dialog
     * afterwards, so a picker reopens on the date last chosen in it rather than on today. Each
     * dialog starts on today and blocks future dates; an unknown id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    myDateListener, year, month, day);

            Calendar c = Calendar.getInstance();
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()); // No future dates can be picked.
            return datePickerDialog;
        } else if (id == 998) {
            DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                    myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();
            datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis()); // No future dates can be picked.
            return datePickerDialog1;
        } else if (id == 997) {
            DatePickerDialog datePickerDialog2 = new DatePickerDialog(this,
                    myDateListener2, year, month, day);

            Calendar c = Calendar.getInstance();
            datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis()); // No future dates can be picked.
            return datePickerDialog2;
        }
        return null;
    }

    /**
     * Dialog 999 writes the entry date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Dialog 998 writes the start of the log range.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showFromDates(arg1, arg2, arg3);
        }
    };

    /**
     * Dialog 997 writes the end of the log range.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showToDates(arg1, arg2, arg3);
        }
    };


    /**
     * Sets the to field to the given date and the from field to one month earlier. Given month 2
     * (March) and day 15, To reads 03/15 and From 02/15 of the same year; from March 31,
     * Calendar.add clamps the day to the last day of February.
     */
    private void showGraphDate(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        // Sets the time-of-day fields from instant 0 instead of the current time, so set(year,
        // month, day) gives the same result on each call; only the date part is shown.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        // Same MM/dd/yyyy pattern that the save and log requests convert from.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(df.format(chosenDate));

        // Moves back one calendar month from the to date, giving the from date.
        cal.add(Calendar.MONTH, -1);
        Date chosenDate1 = cal.getTime();
        edtFromDate.setText(df.format(chosenDate1));

    }

    /**
     * Writes the given date into the entry date field, using the same steps as showGraphDate.
     */
    private void showDate(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(df.format(chosenDate));

    }

    /**
     * Writes the date chosen in dialog 998 into the from field.
     */
    private void showFromDates(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(df.format(chosenDate));

    }

    /**
     * Writes the date chosen in dialog 997 into the to field.
     */
    private void showToDates(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(df.format(chosenDate));

    }

    // AddHealthTrackerAPI
    private void AddHealthTrackerApi() {
        // Posts one entry: the entry date converted from MM/dd/yyyy, the respiration value as
        // Value1, the note as Notes, and empty strings for HealthTrackerId and Value2 to Value8. A
        // Message of Success, in any letter case, clears the fields and leaves the screen; any
        // other message, an unreadable reply or a failed request shows a generic error toast.
        InternetManager im = new InternetManager("https://api.health.example/api/HealthTracker/AddHealthTracker");
        String dateData = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            // The quoted 'Z' is written as a literal letter, not as a zone offset.
            dateData = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        // Keys and values are matched by position, so both arrays must keep the same order and
        // length of 13.
        String requestKeys[] = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate",
                "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String requestValues[] = {"", PatientID, mTrackerId, dateData, edtRespiration.getText().toString(),
                "", "", "", "", "", "", "", edtNote.getText().toString()};
        im.getResponsePOST(mActvity, requestKeys, requestValues, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Message = jsonObject.optString("Message");
                    if (Message.equalsIgnoreCase("Success")) {
                        // Fields are cleared before onBackPressed closes the screen.
                        clearValues();
                        RespiratoryActivity.this.onBackPressed();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            public void responseFailure(String result) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Empties the three entry fields after a successful save.
     */
    private void clearValues() {
        edtDate.setText("");
        edtRespiration.setText("");
        edtNote.setText("");
    }

    // AddHealthTrackerLogAPI

    private void AddHealthTrackerLogApi() {
        // Posts the user, tracker type and date range and, when the reply holds more than one
        // record, stores one GraphModel per record and draws the graph. One record or none shows
        // graph_errormsg; an unreadable reply or a failed request shows the generic error toast.
        InternetManager im = new InternetManager("https://api.health.example/api/HealthTracker/HealthTrackerList");
        String fromdateData = "", todateData = "";
        if (!edtFromDate.getText().toString().trim().equals("")) {
            // The target pattern ends in an unquoted Z, unlike the quoted 'Z' used when saving an
            // entry.
            fromdateData = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        if (!edtToDate.getText().toString().trim().equals("")) {
            todateData = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String requestKeys[] = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String requestValues[] = {PatientID, mTrackerId, fromdateData, todateData};
        im.getArrayResponsePOST(mActvity, requestKeys, requestValues, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {
                // Replaced on each reply, so the graph only ever shows the latest result.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + result);
                try {
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray jsonArray = new JSONArray(result);

                    // Five records plot five points; a single record gives the message rather than
                    // a one-point graph.
                    if (jsonArray.length() > 1) {
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject object = jsonArray.getJSONObject(k);
                            graphModelArrayList.add(getGraphModel(object));
                        }
                        AddGraphView();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            public void responseFailure(String result) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    //Add Graph
    private void AddGraphView() {
        // Builds one point per stored record: TrackerDate is reduced to MM/dd/yyyy and parsed
        // back, so each point sits at local midnight of its day, and Value1 is read as a float for
        // the y value. For a TrackerDate with time 14:30:00, the x value is that day's midnight.
        graphview.setVisibility(View.VISIBLE);
        points = new DataPoint[graphModelArrayList.size()];
        for (int j = 0; j < points.length; j++) {
            String modifydate;
            Date mdate = null;

            try {
                modifydate = modifyDateLayout(graphModelArrayList.get(j).gettrackerDate());
                System.out.println("modifyDate" + modifydate);
                mdate = ReturnDate(modifydate);
                System.out.println("d.getTime()" + mdate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            points[j] = new DataPoint(mdate, Float.valueOf(graphModelArrayList.get(j).getValue1()));
        }
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Clearing first makes a repeated Submit replace the old line instead of drawing over it.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.vital_Respiratoryrates));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // X values are millisecond times, which this formatter shows as dates.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        // GraphView expects points in ascending x order, so with records oldest first the lowest
        // and highest x are the first and last dates and the viewport spans exactly the returned
        // range.
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        // Limits the x axis to three date labels.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        // the series is drawn as a line
        series.setTitle(getResources().getString(R.string.oltext));
        // A 10-pixel white line with the area below it filled, and each reading marked by a dot of
        // radius 5.
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }


    //set data to Graph Model
    private GraphModel getGraphModel(JSONObject json) {
        // Copies TrackerTypeId, TrackerDate and Value1; optString gives an empty string for a
        // missing key. The field is reassigned on each call, but each call makes a new object, so
        // list entries stay distinct.
        graphModel = new GraphModel();
        graphModel.setTrackerId(json.optString("TrackerTypeId"));
        graphModel.settrackerDate(json.optString("TrackerDate"));
        graphModel.setValue1(json.optString("Value1"));
        return graphModel;
    }

    /**
     * Turns a server timestamp such as a date followed by T08:15:00 into MM/dd/yyyy, dropping the
     * time. SimpleDateFormat.parse reads from the start and ignores trailing text such as
     * fractional seconds, and throws ParseException when the start does not match.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MM/dd/yyyy");

        Date date = df_input.parse(inputDate);
        return df_output.format(date);
    }

    /**
     * Parses an MM/dd/yyyy string into a Date at local midnight, which AddGraphView uses as the x
     * value; the device's date format is applied only for the printed line, and the parsed date is
     * returned unchanged.
     */
    public Date ReturnDate(String inputDate) throws ParseException {

        Date date = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat("MM/dd/yyyy");
        date = df_input.parse(inputDate);
        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        outputDate = df.format(date);
        System.out.println("newdate" + df.format(date));
        return date;
    }
}
