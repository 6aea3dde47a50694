/*
 * Records one body measurement and charts its history for the signed-in patient or a chosen family
 * member. TypeId picks the label and unit (height, waist or weight), and TrackerId is sent with
 * every request. onCreate reads the intent, builds the header and form, then loads the family list
 * into a spinner whose selection sets PatientID and resets the log range. The Add tab posts one
 * dated value with a note. The Log tab posts a from/to range, turns the returned entries into
 * GraphModel objects and plots them as a dated line, with three date dialogs writing MM/dd/yyyy
 * text that both requests convert before sending.
 */
package com.dormetia.edoc.activities.healthtracker.fitness;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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

/**
 * A single onClick serves every button, date icon and date field, telling them apart by comparing
 * the clicked view with the stored references.
 */
public class HeightWeightAndWaistActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, View.OnClickListener {

    /**
     * Chooses the caption and unit in initialiseUI: "1" is height, "2" is waist and "3" is weight,
     * and any other value leaves the layout's own text.
     */
    private String mTypeId;
    /**
     * Sent as TrackerTypeId in both the save and the log request.
     */
    private String mTrackerId;
    private String trackName;
    private EditText edtDate, edtFromDate, edtToDate, edtNote;
    private EditText edtValue;
    private TextView txtValue, txtUnit;
    private Button btnAdd, btnLog, btnSave, btnSubmit;
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private RelativeLayout relContent, relWhole;
    private Activity mActivity;
    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI with a zero-based month as Calendar gives it.
     * The dialogs and showGraphDate read these fields, but picker choices write only to the text
     * fields and never update them.
     */
    private int year, month, day;
    private ScrollView scrollLog;
    private GraphView graphview;
    /**
     * Rebuilt on each chart draw, one point per returned entry.
     */
    private DataPoint[] points;
    /**
     * Replaced with a fresh list on each successful log response, then read by AddGraphView.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphModel graphModel;
    /**
     * Patient the requests are made for: first the intent extra, then the signed-in user id, then
     * the first family member once the list arrives, then whatever the spinner selects.
     */
    String PatientID;
    public Spinner spnParent;
    /**
     * Parallel to childID: index i of each list describes the same family member. Both are static,
     * so they are shared by every instance of this activity and refilled on each list response.
     */
    public static ArrayList<String> childList;
    public static ArrayList<String> childID;
    LinearLayout relParent;
    String parentPatientName = "";

    /**
     * Parsed from the stored colour string; Color.parseColor throws IllegalArgumentException if
     * that string is not a valid colour.
     */
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initialiseUI, which reads mTypeId, and trackName must be
        // read before setActionBar puts it in the header.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heightweightandwaist);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(HeightWeightAndWaistActivity.this));
        trackName = getIntent().getStringExtra("trackname");
        PatientID = getIntent().getStringExtra("PatientID");
        getIntentData();
        setActionBar();
        initialiseUI();
        // Until the family list arrives, requests default to the signed-in user rather than the
        // intent's PatientID.
        PatientID = PrefernceManager.getSignUpUserId(mActivity);
        geParentListAPI();
    }

    /**
     * Fetches the family members of the signed-in user and fills the member spinner. Any failure,
     * whether a network failure or a parsing exception, hides the member row.
     */
    public void geParentListAPI() {
        spnParent = findViewById(R.id.parentChild);
        relParent = findViewById(R.id.laypname);
        String URL = "https://api.health-portal.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity);
        new InternetManager(URL).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + result);
                JSONObject jsonO = null;

                try {
                    JSONArray familyArray = new JSONArray(result);
                    // With one entry or none there is nothing to choose between, so the member row
                    // is hidden.
                    if (familyArray.length() > 1) {
                        for (int i = 0; i < familyArray.length(); i++) {
                            jsonO = familyArray.getJSONObject(i);
                            // optString returns an empty string for a missing key, so a missing
                            // last name leaves a name ending in a space.
                            childList.add(jsonO.optString("FirstName") + " " + jsonO.optString("LastName"));
                            childID.add(jsonO.optString("PatientRecordId"));
                        }
                    } else {
                        relParent.setVisibility(View.GONE);
                    }

                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    relParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String result) {
                relParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds childList to the spinner, selects the first member and sets PatientID from childID at
     * the same index, so the two lists must have equal length.
     */
    public void setAdaper1() {

        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(Adapter);
        spnParent.setSelection(0);
        PatientID = childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Name and id are read at the same position, which keeps PatientID and
                // parentPatientName describing the same person.
                PatientID = childID.get(position);
                parentPatientName = childList.get(position);

                // Resets the log range to the month ending on the captured date. It does not fetch
                // anything; the user still has to press Submit.
                showGraphDate(year, month, day);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, requests fall back to the signed-in user.
                PatientID = PrefernceManager.getSignUpUserId(mActivity);

            }
        });
    }

    private void getIntentData() {
        // Both extras are read from the intent's extras bundle; mTypeId must be non-null because
        // initialiseUI calls equals on it.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");
    }

    private void initialiseUI() {
        imgDatePicker = findViewById(R.id.imgDatePicker);
        edtDate = findViewById(R.id.edtDate);
        edtValue = findViewById(R.id.edtValue);
        txtValue = findViewById(R.id.txtValue);
        txtUnit = findViewById(R.id.txtUnit);
        edtNote = findViewById(R.id.edtNote);
        btnAdd = findViewById(R.id.btnAdd);
        btnLog = findViewById(R.id.btnLog);
        btnSave = findViewById(R.id.btnSave);
        relContent = findViewById(R.id.relContent);
        relWhole = findViewById(R.id.relWhole);

        // Hides the keyboard on any touch of the root layout. Returning false leaves the touch
        // unconsumed, so child views still receive it.
        relWhole.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The entry field starts with today's date, so saving needs only a value.
        showDate(year, month, day);

        if (mTypeId.equals("1")) {
            txtValue.setText(getResources().getString(R.string.vital_Height_Cm));
            txtUnit.setText(getResources().getString(R.string.fitness_heightunit));
        } else if (mTypeId.equals("2")) {
            txtValue.setText(getResources().getString(R.string.vital_WaistMeasurement));
            // Waist shares the height unit string; weight uses kilograms.
            txtUnit.setText(getResources().getString(R.string.fitness_heightunit));
        } else if (mTypeId.equals("3")) {
            txtValue.setText(getResources().getString(R.string.vital_Weight_Kg));
            txtUnit.setText(getResources().getString(R.string.kg));
        }

        imgDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtDate.setOnClickListener(this);

        imgFromDatePicker = findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = findViewById(R.id.imgToDatePicker);
        edtFromDate = findViewById(R.id.edtFromDate);
        edtToDate = findViewById(R.id.edtToDate);
        graphview = findViewById(R.id.graph);
        btnSubmit = findViewById(R.id.btnSubmit);
        scrollLog = findViewById(R.id.scrollLog);

        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

        Drawable background = btnSave.getBackground();
        // SRC_IN keeps the drawable's shape and replaces its colours with the tint. Add and Submit
        // get the app colour and Log gets grey, marking Add as the tab shown first.
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);

        btnSave.setBackground(background);

        Drawable background_add = btnAdd.getBackground();
        background_add.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);

        btnAdd.setBackground(background_add);

        Drawable background_log = btnLog.getBackground();
        background_log.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);

        btnLog.setBackground(background_log);

        Drawable background_submit = btnSubmit.getBackground();
        background_submit.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);

        btnSubmit.setBackground(background_submit);


    }

    /**
     * Shows only the back arrow, with trackName as the title; the two add icons are hidden and
     * their click handlers do nothing.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRights = findViewById(R.id.imgright);
        ImageView imgright_next = findViewById(R.id.imgrightnext);
        TextView hdrTxt = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRights.setImageResource(R.drawable.add);
        imgright_next.setImageResource(R.drawable.add);
        hdrTxt.setText(trackName);
        imgLeft.setVisibility(View.VISIBLE);
        imgRights.setVisibility(View.GONE);
        imgright_next.setVisibility(View.GONE);

        imgRights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        imgright_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);
        // For Arabic, scaling the back arrow by -1 on both axes turns it 180 degrees so it points
        // the other way.
        if (PrefernceManager.getLanguage(HeightWeightAndWaistActivity.this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Serves the showDialog ids used in onClick: 999 for the entry date, 998 for the range start
     * and 997 for the range end. Activity creates each dialog once per id and reuses it, so each
     * opens at the captured date when first shown. setMaxDate with the current time stops any
     * future date from being picked.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog dp_dialog = new DatePickerDialog(this, myDateListener, year, month, day);

            Calendar c = Calendar.getInstance();

            dp_dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dp_dialog;

        } else if (id == 998) {

            DatePickerDialog dp_dialog1 = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();

            dp_dialog1.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dp_dialog1;
        } else if (id == 997) {

            DatePickerDialog dp_dialog2 = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar c = Calendar.getInstance();

            dp_dialog2.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dp_dialog2;
        }
        // Ids other than the three date dialogs get no dialog.
        return null;
    }

    /**
     * Sets To to the given date and From to one month earlier. Calendar clamps to the shorter
     * month, so day 31 of a month becomes day 30 of a 30-day previous month, and January steps
     * back to December of the year before.
     */
    private void showGraphDate(int year, int month, int day) {
        Calendar calendarEvent = Calendar.getInstance();
        // Zeroing the time first means only the year, month and day passed in reach the formatted
        // text.
        calendarEvent.setTimeInMillis(0);
        calendarEvent.set(year, month, day);
        Date date = calendarEvent.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String eventDate = sdf.format(date);
        edtToDate.setText(eventDate);

        calendarEvent.add(Calendar.MONTH, -1);
        Date eventStartdate = calendarEvent.getTime();
        edtFromDate.setText(sdf.format(eventStartdate));
    }

    /**
     * Writes the entry date in the MM/dd/yyyy form that AddHealthTrackerApi converts before
     * sending.
     */
    private void showDate(int year, int month, int day) {

        Calendar calendarEvent = Calendar.getInstance();
        calendarEvent.setTimeInMillis(0);
        calendarEvent.set(year, month, day);
        Date date = calendarEvent.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String eventDate = sdf.format(date);
        edtDate.setText(eventDate);

    }

    private void showFromDates(int year, int month, int day) {
        Calendar calendarEvent = Calendar.getInstance();
        calendarEvent.setTimeInMillis(0);
        calendarEvent.set(year, month, day);
        Date date = calendarEvent.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(sdf.format(date));
    }

    private void showToDates(int year, int month, int day) {
        Calendar calendarEvent = Calendar.getInstance();
        calendarEvent.setTimeInMillis(0);
        calendarEvent.set(year, month, day);
        Date date = calendarEvent.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String eventDate = sdf.format(date);
        edtToDate.setText(eventDate);
    }

    /**
     * DatePicker reports a zero-based month, the same convention Calendar.set expects in the show
     * methods.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Writes only the From field; the To field and the captured fields are left unchanged.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showFromDates(arg1, arg2, arg3);
        }
    };

    /**
     * Writes only the To field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showToDates(arg1, arg2, arg3);
        }
    };

    @Override
    public void onClick(View v) {
        // Switches to the Add tab: Add gets the app colour, Log goes grey, and the form replaces
        // the log panel.
        if (v == btnAdd) {
            Drawable background_add = btnAdd.getBackground();
            background_add.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(background_add);

            Drawable background_log = btnLog.getBackground();
            background_log.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(background_log);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);
        } else if (v == btnLog) {
            Drawable background_add = btnAdd.getBackground();
            background_add.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(background_add);

            Drawable background_log = btnLog.getBackground();
            background_log.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(background_log);
            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);

            // Opening the log tab resets the range to the month ending on the captured date; any
            // earlier From/To choices are overwritten.
            showGraphDate(year, month, day);
        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActivity);
            // The icon and the text field beside it open the same dialog.
            showDialog(999);
        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActivity);
            showDialog(998);
        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActivity);
            showDialog(997);
        } else if (v == btnSave) {
            if (Utils.checkInternetConnection(mActivity)) {
                // Both date and value must be non-blank after trimming; the note is optional.
                if ((!edtDate.getText().toString().trim().equals(""))
                        && (!edtValue.getText().toString().trim().equals(""))) {
                    AddHealthTrackerApi();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillatleastonevalue),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActivity)) {
                // Both range ends must be non-blank; their order is not checked here.
                if ((!edtFromDate.getText().toString().trim().equals(""))
                        && (!edtToDate.getText().toString().trim().equals(""))) {
                    AddHealthTrackerLogApi();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.PleaseselectvalidFromdate),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == edtDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(999);
        } else if (v == edtFromDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(998);
        } else if (v == edtToDate) {
            Utils.hideKeyBoard(mActivity);
            showDialog(997);
        }
    }

    /**
     * Posts the entry as parallel key and value arrays, 13 of each, paired by index, so a field
     * added to one array must go at the same position in the other. The measurement travels in
     * Value1, and Value2 to Value8 and HealthTrackerId are sent empty.
     */
    private void AddHealthTrackerApi() {
        InternetManager internet = new InternetManager(
                "https://api.health-portal.example/api/HealthTracker/AddHealthTracker");
        String trackerDate = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            // Converts the displayed MM/dd/yyyy date to a timestamp with a literal Z suffix.
            trackerDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        String[] key = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3",
                "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        String[] value = {"", PatientID, mTrackerId, trackerDate,
                edtValue.getText().toString(), "", "", "", "", "", "", "", edtNote.getText().toString()};
        internet.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("05082015:API Response::" + result);
                try {
                    JSONObject jRootObject = new JSONObject(result);
                    // Only a Message of "Success", in any letter case, counts as saved: the fields
                    // are cleared and the screen closes. Any other message, or a response that is
                    // not a JSON object, shows the generic error.
                    if (jRootObject.optString("Message").equalsIgnoreCase("Success")) {
                        clearValues();
                        onBackPressed();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void clearValues() {
        edtDate.setText("");
        edtValue.setText("");
        edtNote.setText("");
    }

    /**
     * Requests the entries for PatientID and this tracker within the From/To range, then charts
     * them.
     */
    private void AddHealthTrackerLogApi() {
        InternetManager internet = new InternetManager(
                "https://api.health-portal.example/api/HealthTracker/HealthTrackerList");
        String fromDate = "";
        if (!edtFromDate.getText().toString().trim().equals("")) {
            fromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy",
                   "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String endDate = "";
        if (!edtToDate.getText().toString().trim().equals("")) {
            endDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy",
                    "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        String[] key = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String[] value = {PatientID, mTrackerId, fromDate, endDate};
        internet.getArrayResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                graphModelArrayList = new ArrayList<>();
                System.out.println("05082015:API Response::" + result);
                try {
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray jsonArray = new JSONArray(result);
                    // With fewer than two entries no line can be drawn, so a message is shown and
                    // the chart is left as it was.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActivity, getResources().getString(R.string.graph_errormsg),
                                Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jobject));
                        }
                        // AddGraphView runs inside this try, so an exception it throws, such as
                        // NumberFormatException from a non-numeric Value1, ends in the generic
                        // error message.
                        AddGraphView();
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Log.e("error graph", e.toString());
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns each stored entry into a point with its date on x and Value1 as a float on y.
     * LineGraphSeries expects points in ascending x order, and they are used in the order the
     * server returned them.
     */
    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++) {
            Date d = null;
            try {
                // The two-step parse drops the time of day, so each point sits at local midnight
                // of its date; an entry at 08:30 plots at the start of its day.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("errorgraph", e.toString());
            }
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Removing the old series first means a repeated Submit replaces the line instead of
        // adding a second one.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.fitness));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // Points store x as milliseconds, and this formatter shows them as dates.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true); // enables horizontal scrolling
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);
        series.setTitle(getResources().getString(R.string.oltext));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    /**
     * Copies only the type id, date and Value1; missing keys become empty strings. The graphModel
     * field is reassigned on each call, so it ends up holding the last entry.
     */
    private GraphModel getGraphModel(JSONObject jobject) {
        graphModel = new GraphModel();
        graphModel.setTrackerId(jobject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jobject.optString("TrackerDate"));
        graphModel.setValue1(jobject.optString("Value1"));
        return graphModel;
    }

    /**
     * Reduces a server timestamp to MM/dd/yyyy. SimpleDateFormat.parse stops after the seconds, so
     * trailing text such as fractional seconds is ignored. A string without that prefix throws
     * ParseException.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
        String finalDateString = newFormat.format(date);

        return finalDateString;
    }

    /**
     * Parses MM/dd/yyyy to a Date at local midnight. The locale-formatted string is only printed;
     * the returned value is the parsed date.
     */
    public Date ReturnDate(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(inputDate);
        DateFormat mediumDateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String finalDateString = mediumDateFormat.format(date);

        System.out.println("newdate" + finalDateString);
        return date;
    }
}
