/*
 * Shows a screen for recording blood-sugar readings and graphing past readings for the signed-in
 * patient or a chosen family member. onCreate builds the UI, seeds every date field from today's
 * date and then asks the server for the family list, whose spinner sets PatientID. The Add tab
 * posts the date, the three readings and a note to the add endpoint. The Log tab posts a date
 * range to the list endpoint, turns each returned object into a GraphModel and plots the value
 * column that matches the reading-type spinner. Dates are shown as MM/dd/yyyy and sent in ISO-like
 * form.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BloodSugarActivity extends AppCompatActivity implements APIConstants,
        View.OnClickListener, JsonTagConstants {

    /**
     * Request codes for showDialog; onCreateDialog matches each one to its own listener, which
     * writes to edtDate, edtFromDate or edtToDate.
     */
    private static final int DATE_DIALOG_ID = 999;
    private static final int DATE_DIALOG_ID1 = 998;
    private static final int DATE_DIALOG_ID2 = 997;
    private Button btnAdd;
    private Button btnLog;
    private Button btnSave;
    private Button btnSubmit;
    private ImageView imgDatePicker;
    private EditText edtDate;
    private EditText edtFasting;
    private EditText edtFood;
    private EditText edtRandom;
    private EditText edtNote;
    private ScrollView scrollLog;
    private RelativeLayout relWhole;
    private Spinner spinner;
    /**
     * Label of the selected reading type, set by the spinner listener; AddGraphView compares it
     * with the three string resources to pick Value1, Value2 or Value3.
     */
    private String sugarType;
    private RelativeLayout relContent;
    /**
     * mTrackerId comes from the "TrackerId" intent extra and is sent as TrackerTypeId in both
     * requests; trackName becomes the header title.
     */
    private String mTrackerId, trackName;
    private Activity mActvity;
    private Calendar cal;
    /**
     * Set to today in initialiseUI. The date callbacks take their own year, month and day
     * parameters, which shadow these fields, so the fields keep today's date for the dialogs and
     * for showGraphDate.
     */
    private int day, month, year;
    private ImageView imgFromDatePicker;
    private ImageView imgToDatePicker;
    private EditText edtFromDate;
    private EditText edtToDate;
    private GraphModel graphModel;
    /**
     * Rebuilt on each successful log response; AddGraphView reads it by index, so points keep the
     * server's order.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    GraphView graphview;
    /**
     * One point per GraphModel; the first and last entries also set the graph's x-axis bounds.
     */
    private DataPoint[] points;
    int AppMainColor;
    public Spinner spnParent;
    /**
     * Static, so these lists are shared by every instance of this screen and replaced on each
     * family-list response. childID.get(i) holds the record id for the name at childList.get(i).
     */
    public static ArrayList<String> childList;
    public static ArrayList<String> childID;
    /**
     * Patient whose readings are saved and listed; starts as the signed-up user and is replaced by
     * the spinner selection once the family list arrives.
     */
    String PatientID;
    LinearLayout relParent;
    /**
     * Name of the family member picked in the parent spinner, as "FirstName LastName".
     */
    String parentPatientName ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar);

        mActvity = this;
        // App colour used to tint the active tab and the action buttons; parseColor throws if the
        // stored preference is not a valid colour string.
        AppMainColor= Color.parseColor(PrefernceManager.getApp_Color(this));
        // Read before setActionBar, because that method puts trackName into the header title.
        trackName = getIntent().getStringExtra("trackname");
        setActionBar();
        getIntentData();
        // Must run before any spinner or dialog callback, since those write to the date fields
        // found here.
        initialiseUI();
        // Default patient until the family list response sets a member's record id.
        PatientID = PrefernceManager.getSignUpUserId(mActvity);
        geParentListAPI();
    }

    //Get parentlist
    public void geParentListAPI() {
        spnParent=(Spinner)findViewById(R.id.parentChild);
        relParent=(LinearLayout) findViewById(R.id.laypname);
        // The family list is requested for the signed-up user. The result only fills the spinner
        // and changes which PatientID later requests use.
        InternetManager apiCall = new InternetManager("https://api.telehealth.example/api/Appointment/FamilyMemeberList?PatientId="+PrefernceManager.getSignUpUserId(mActvity));
        apiCall.getResponse(mActvity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // New lists are built on every response, so an earlier result never leaves stale
                // names behind.
                childList = new ArrayList<String>();
                childID = new ArrayList<String>();
                System.out.println("Response:"+result);
                try {
                    JSONArray arr=new JSONArray(result);
                    // The selector is filled only when more than one record comes back. With zero
                    // or one record the row is hidden and PatientID keeps the signed-up user's id.
                    if(arr.length()>1){
                        for(int i=0;i<arr.length();i++){
                            JSONObject obj=arr.getJSONObject(i);
                            childList.add(obj.optString("FirstName")+" "+obj.optString("LastName"));
                            childID.add(obj.optString("PatientRecordId"));
                        }
                    }
                    else{
                        relParent.setVisibility(View.GONE);
                    }
                    // Runs in both branches, so the adapter is bound even when the row is hidden.
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not a JSON array, or any error while filling the adapter,
                    // hides the selector instead of showing an error.
                    relParent.setVisibility(View.GONE);
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
                // On a network or server failure the selector is hidden, and readings use the
                // signed-up user's id.
                relParent.setVisibility(View.GONE);

            }
        });
    }
    /**
     * set adapter for setting the Parent Name in spinner
     */
    public void setAdaper1(){
        // Uses the shared childList directly, so childList and childID must be filled before this
        // runs.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActvity,R.layout.spinner_item, childList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:"+childList.size());
        spnParent.setAdapter(adapter);
        spnParent.setSelection(0);
        // Sets the first member as the patient even before the spinner reports a selection.
        PatientID = childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View container,int position, long id) {
                // Position indexes childID and childList alike, because both were filled in the
                // same loop.
                PatientID =  childID.get(position);

                parentPatientName = childList.get(position);
               // Each change of member resets the log range to the month ending today, through the
               // unchanged year, month and day fields.
               showGraphDate(year, month, day);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the signed-up user when the spinner loses its selection.
                PatientID =  PrefernceManager.getSignUpUserId(mActvity);
            }
        });

    }

    private void getIntentData() {
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    private void initialiseUI() {
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtFasting = (EditText) findViewById(R.id.edtFasting);
        edtFood = (EditText) findViewById(R.id.edtFood);
        edtRandom = (EditText) findViewById(R.id.edtRandom);
        edtNote = (EditText) findViewById(R.id.edtNote);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        scrollLog = (ScrollView) findViewById(R.id.scrollLog);
        spinner = (Spinner) findViewById(R.id.spibptype);
        relContent = (RelativeLayout) findViewById(R.id.relContent);

        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Touching the root layout closes the soft keyboard.
        relWhole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Utils.hideKeyBoard(mActvity);
                // Returns false so the touch still reaches child views such as the fields and
                // buttons.
                return false;
            }
        });
        // get the current date
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(this);
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);

        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The button backgrounds are tinted with SRC_IN, so the drawable keeps its shape but takes
        // the app colour. Save, Add and Submit start in the app colour.
        Drawable wrappedDrawable = btnSave.getBackground();
        wrappedDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(wrappedDrawable);
        Drawable wrappedDrawable1 = btnAdd.getBackground();
        wrappedDrawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(wrappedDrawable1);
        Drawable wrappedDrawable4 = btnSubmit.getBackground();
        wrappedDrawable4.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(wrappedDrawable4);
        Drawable wrappedDrawable2 = btnLog.getBackground();
        // Log starts grey, marking Add as the active tab, which matches relContent being the
        // visible panel.
        wrappedDrawable2.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        btnLog.setBackground(wrappedDrawable2);


        edtDate.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
        // Runs last, so sugarType is set from the spinner's first item once the spinner reports
        // its selection.
        spinnerActions();
    }

    public void spinnerActions() {
        // The order matters: AddGraphView maps Fasting to Value1, After Food to Value2 and Random
        // to Value3, and these labels are compared with the same resources.
        List<String> categories = new ArrayList<String>();
        categories.add(getResources().getString(R.string.vital_Fasting));
        categories.add(getResources().getString(R.string.vital_AfterFood));
        categories.add(getResources().getString(R.string.vital_Random));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Both callbacks read the spinner's current item rather than the position
                // argument, so sugarType always mirrors the visible label.
                sugarType = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sugarType = spinner.getSelectedItem().toString();
            }
        });
    }

    public void setActionBar() {
        ImageView left_img = (ImageView) findViewById(R.id.imgleft);
        ImageView right_img = (ImageView) findViewById(R.id.imgright);
        ImageView rightnext_img = (ImageView) findViewById(R.id.imgrightnext);
        TextView actionBar_title = (TextView) findViewById(R.id.header_title);

        left_img.setImageResource(R.drawable.back);
        right_img.setImageResource(R.drawable.add);
        rightnext_img.setImageResource(R.drawable.add);
        actionBar_title.setText(trackName);

        left_img.setVisibility(View.VISIBLE);
        // Both right icons are given an image but hidden, and their click listeners do nothing, so
        // only the back icon works.
        right_img.setVisibility(View.GONE);
        rightnext_img.setVisibility(View.GONE);

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rightnext_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        left_img.setImageResource(R.drawable.back);

        // For Arabic the back icon is mirrored by scaling both axes by -1. Other languages restore
        // the normal scale of 1.
        if (PrefernceManager.getLanguage(BloodSugarActivity.this).equals("ar")) {
            left_img.setScaleX(-1);
            left_img.setScaleY(-1);
        } else {
            left_img.setScaleX(1);
            left_img.setScaleY(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Add tab: swaps the tints so Add uses the app colour and Log is grey, then shows the
        // entry form and hides the log panel.
        if (view == btnAdd) {
            Drawable wrappedDrawable1 = btnAdd.getBackground();
            wrappedDrawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(wrappedDrawable1);
            Drawable wrappedDrawable2 = btnLog.getBackground();
            wrappedDrawable2.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(wrappedDrawable2);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (view == btnLog) {

            // Log tab: reverses the tints and panels shown for Add.
            Drawable wrappedDrawable1 = btnAdd.getBackground();
            wrappedDrawable1.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(wrappedDrawable1);
            Drawable wrappedDrawable2 = btnLog.getBackground();
            wrappedDrawable2.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(wrappedDrawable2);

            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // get the current date
            showGraphDate(year, month, day);

        } else if (view == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // The keyboard is hidden first so it does not cover the date dialog. The calendar icon
            // and its text field open the same dialog id.
            showDialog(DATE_DIALOG_ID);
        } else if (view == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(DATE_DIALOG_ID1);
        } else if (view == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(DATE_DIALOG_ID2);
        } else if(view == btnSave) {
            // Connectivity is checked before validation, so when offline only the offline message
            // shows, whatever the fields hold.
            if (Utils.checkInternetConnection(mActvity)) {
                // Save needs both the date and the fasting value. After-food, random and note may
                // be empty and are sent as empty strings.
                if(edtDate.getText().toString().trim().equals("") || edtFasting.getText().toString().trim().equals(""))
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                else
                    AddHealthTrackerApi();
            } else {
                Toast.makeText(mActvity,getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if(view == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both range ends must be present. The order of the two dates is not checked here.
                if(edtFromDate.getText().toString().trim().equals("") || edtToDate.getText().toString().trim().equals("") )
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                else
                    AddHealthTrackerLogApi();
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if(view == edtDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(DATE_DIALOG_ID);
        } else if(view == edtFromDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(DATE_DIALOG_ID1);
        } else if(view == edtToDate) {
            Utils.hideKeyBoard(mActvity);
            showDialog(DATE_DIALOG_ID2);
        }

    }


    // the call back received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker,
                                      int year, int month, int dayOfMonth) {
                    // year, month and dayOfMonth here are the callback's parameters, not the
                    // activity fields, so only the date text changes.
                    showDate(year, month, dayOfMonth);
                }
            };

    // the call back received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker,
                                      int year, int month, int dayOfMonth) {
                    showFromDates(year, month, dayOfMonth);
                }
            };

    // the call back received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener myDateListener2 = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker,
                                      int year, int month, int dayOfMonth) {
                    showToDates(year, month, dayOfMonth);
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog creates each dialog once per id and reuses it. The first date comes
        // from the fields at first creation, and later picks stay inside the reused dialog.
        if (id == DATE_DIALOG_ID) {
            DatePickerDialog dp= new DatePickerDialog(this, myDateListener, year, month,
                    day);
            Calendar cal= Calendar.getInstance();
            // The maximum date is set to the moment the dialog is created, so no future date can
            // be picked.
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp;
        } else if (id == DATE_DIALOG_ID1) {
            DatePickerDialog dp1= new DatePickerDialog(this, myDateListener1, year, month,
                    day);
            Calendar cal= Calendar.getInstance();
            dp1.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp1;
        }
        else if (id == DATE_DIALOG_ID2) {
            DatePickerDialog dp2= new DatePickerDialog(this, myDateListener2, year, month,
                    day);
            Calendar cal= Calendar.getInstance();
            dp2.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp2;
        }
        // An unknown id gets no dialog.
        return null;
    }

    private void showGraphDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Starting from a fixed instant means the hour, minute and second come from that instant
        // rather than from now, and set() replaces only year, month and day.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        // Calendar months count from zero, and MM prints them from one, so month 0 shows as "01".
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(formatter.format(chosenDate));
        // From is one calendar month before To. When the earlier month is shorter, Calendar clamps
        // the day, so the 31st maps to that month's last day.
        c.add(Calendar.MONTH, -1);
        Date newDate = c.getTime();
        edtFromDate.setText(formatter.format(newDate));
    }

    private void showDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        // Only the save date field changes. The range fields and the year, month and day fields
        // stay as they are.
        edtDate.setText(formatter.format(chosenDate));

    }

    private void showFromDates(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        // The From date is written as picked, with no check that it comes before To.
        edtFromDate.setText(formatter.format(chosenDate));
    }

    private void showToDates(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(formatter.format(chosenDate));

    }

    private void AddHealthTrackerLogApi() {
        // Each Submit posts the range for the selected patient and tracker type, then replaces the
        // plotted series on success.
        InternetManager apiCall = new InternetManager("https://api.telehealth.example/api/HealthTracker/HealthTrackerList");
        String mFromDate = "";
        String mToDate = "";
        // The From date is converted to yyyy-MM-dd'T'HH:mm:ss with a literal Z. The To date below
        // uses the same pattern without the Z.
        if (!edtFromDate.getText().toString().trim().equals(""))
            mFromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (!edtToDate.getText().toString().trim().equals(""))
            mToDate = Utils.dateFormatConversion(edtToDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");

        // Keys and Values are parallel arrays, so each value must stay at the same index as its
        // key.
        String[] Keys = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] Values = {PatientID, mTrackerId, mFromDate, mToDate};

        apiCall.getArrayResponsePOST(mActvity, Keys, Values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                graphModelArrayList = new ArrayList<>();
                try {
                    System.out.println("Try block:jsonArray" + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    // Fewer than two entries shows the graph error message instead of a line. For
                    // example, one reading gives length 1, and 1 >= 1 takes this branch.
                    if (1 >= jsonArray.length()) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }
                        // Runs only after every entry parsed. A malformed object throws to the
                        // catch below before anything is drawn.
                        AddGraphView();
                    }
                } catch (Exception e) {
                    // Parse failures show the common error, and the graph keeps its previous series.
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

                // A failed request only shows the common error, and any earlier graph stays on
                // screen.
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);

        System.out.println("AddGraphView" + 0);
        // Sized to the response, so each GraphModel becomes one point at the same index.
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // The two-step parse drops the time of day. For example, a TrackerDate at 14:30:00
                // becomes MM/dd/yyyy text and parses back to that day's midnight, so readings from
                // one day share an x value.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);

                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The label selects the column. Float.valueOf throws on empty or non-numeric text, and
            // that exception reaches the response handler's catch, which shows the common error.
            if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_Fasting))) {
                points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
            } else if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_AfterFood))) {
                points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue2()));
            } else if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_Random))) {
                points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue3()));
            }
        }
        // you can directly pass Date objects to DataPoint-Constructor
        // this will convert the Date to double via Date#getTime()
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        // Clears earlier series so a new Submit replaces the line instead of adding another one.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.vital_BloodSugar));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // The x values are Date milliseconds, so this formatter shows them as dates rather than
        // raw numbers.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));

        // activate horizontal scrolling
        graphview.getViewport().setScrollable(true);

// To prevent graph stop from scrolling
        graphview.getViewport().setXAxisBoundsManual(true);
        // The viewport spans from the first point to the last in server order. At least two points
        // are present here because of the length check in the response handler.
        graphview.getViewport().setMinX(points[0].getX());
        graphview.getViewport().setMaxX(points[points.length - 1].getX());
        // Three x labels keep the date text from crowding on a narrow screen.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);
        // The series title and styling are set after addSeries on the same series object the graph
        // holds.
        series.setTitle(getResources().getString(R.string.oltext));

        series.setThickness(10);

        series.setDrawBackground(true);

        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);

        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);


    }


    private void AddHealthTrackerApi() {
        // Posts one new reading. HealthTrackerId is sent empty and Value4 to Value8 are sent as
        // empty strings.
        InternetManager apiCall = new InternetManager("https://api.telehealth.example/api/HealthTracker/AddHealthTracker");

        String mTrackerDate = "";
        // The date field is required by the Save check, so this conversion normally runs. It uses
        // the same Z-suffixed pattern as the log From date.
        if (!edtDate.getText().toString().trim().equals(""))
            mTrackerDate = Utils.dateFormatConversion(edtDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // Value1 to Value3 hold fasting, after-food and random, the same columns that AddGraphView
        // reads back for each reading type.
        String[] Keys = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] Values = {"", PatientID, mTrackerId, mTrackerDate, edtFasting.getText().toString(), edtFood.getText().toString(), edtRandom.getText().toString(), "", "", "", "", "", edtNote.getText().toString()};

        apiCall.getResponsePOST(mActvity, Keys, Values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);
                try {
                    JSONObject rootObj = new JSONObject(result);
                    String message = rootObj.optString("Message");

                    // Only a "Success" Message, in any letter case, counts as saved. Any other
                    // Message, a missing one or invalid JSON shows the common error and keeps the
                    // typed values.
                    if (message.equalsIgnoreCase("Success")) {
                        clearValues();
                        // After saving, the form is cleared and the screen closes.
                        onBackPressed();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Resets the save form; the range fields and the graph are left unchanged.
     */
    private void clearValues() {
        edtDate.setText("");
        edtFasting.setText("");
        edtFood.setText("");
        edtRandom.setText("");
        edtNote.setText("");
    }

    private GraphModel getGraphModel(JSONObject iObject) {
        // Reuses the graphModel field as scratch and returns a new instance on every call, so
        // entries in the list do not share an object.
        graphModel = new GraphModel();
        // optString returns an empty string for a missing key, so a missing value or date fails
        // later when it is parsed rather than here.
        graphModel.setTrackerId(iObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(iObject.optString("TrackerDate"));
        graphModel.setValue1(iObject.optString("Value1"));
        graphModel.setValue2(iObject.optString("Value2"));
        graphModel.setValue3(iObject.optString("Value3"));
        return graphModel;
    }

    public String modifyDateLayout(String inputDate) throws ParseException {

        // The input pattern has no zone and no fractional seconds, and parse accepts trailing
        // text, so a value with a fraction or zone suffix still parses.
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MM/dd/yyyy");

        Date date = df_input.parse(inputDate);
        return df_output.format(date);
    }

    public Date ReturnDate(String inputDate) throws ParseException {
        SimpleDateFormat df_input = new SimpleDateFormat("MM/dd/yyyy");
        Date date = df_input.parse(inputDate);
        // The locale date format is used only to build the printed debug string; the returned Date
        // is the one parsed from MM/dd/yyyy.
        DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newdate = df.format(date);
        System.out.println("newdate"+newdate);
        return date;
    }


}
