/*
 * Records blood pressure readings and charts earlier ones for the signed-in patient or a chosen
 * family member. onCreate builds the header, reads the tracker id, wires the views and then
 * fetches the family list, whose spinner sets the PatientID that both posts send as UserId. The
 * Add tab posts one reading, with systolic as Value1 and diastolic as Value2. The Log tab posts a
 * date range and plots the returned readings through getGraphModel and AddGraphView, showing
 * systolic or diastolic according to the systolic flag. Date fields hold MM/dd/yyyy text filled by
 * three picker dialogs keyed 999, 998 and 997, and are converted before posting.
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
import com.dormetia.edoc.adapters.HealthVitalAdapter;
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
 * Serves as the one click listener for its buttons, date fields and picker icons; onClick tells
 * them apart by comparing view references.
 */
public class BloodPressureActivity extends AppCompatActivity implements APIConstants, View.OnClickListener, JsonTagConstants {

    /**
     * Family member selector; its container is hidden unless the member list has more than one
     * entry.
     */
    public Spinner spnParent;
    private Activity mActvity;
    private ImageView imgDatePicker, imgFromDatePicker, imgToDatePicker;
    private EditText edtFromDate, edtToDate, edtDate, edtSystolic, edtDiastolic, edtNote;
    private Button btnAdd, btnLog, btnSave, btnSubmit;
    private ScrollView scrollLog;
    private String mTrackerId;
    private Spinner spinner;
    GraphView graphview;
    HealthVitalAdapter adapter;

    LinearLayout relParent;
    /**
     * Tint for the active tab and the action buttons, parsed from a color string kept in
     * preferences.
     */
    int AppMainColor;
    private String bpType;
    /**
     * Chooses which value AddGraphView plots: true plots Value1 (systolic), false plots Value2
     * (diastolic). Starts true, so systolic is charted until the type spinner says otherwise.
     */
    private boolean systolic = true;
    /**
     * The last array of points handed to the graph, in the order the readings arrived.
     */
    private DataPoint[] points;
    private String trackName;
    private RelativeLayout relContent;
    private RelativeLayout relWhole;
    private GraphModel graphModel;
    private ArrayList<GraphModel> graphModelArrayList;
    /**
     * Sent as UserId by both posts; it holds the signed-in user until a family member is picked.
     */
    String PatientID;
    /**
     * Parallel lists: entry i of childList is the display name of the member whose record id is
     * entry i of childID. Being static, they are shared by every instance and replaced on each
     * successful family response.
     */
    public static ArrayList<String> childList, childID;
    String parentPatientName = "";

    /**
     * This variable will hold current date and time
     */
    private Calendar calendar;

    /**
     * This integer variable will store current date ,month and year
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp);
        mActvity = this;
        // Color.parseColor throws IllegalArgumentException when the stored string is not a valid
        // color, which would stop onCreate here.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        // Read before setActionBar, because the header title is set from it.
        trackName = getIntent().getStringExtra("trackname");
        setActionBar();
        getIntentData();
        initialiseUI();
        // Set before the family request, so posts use the signed-in user until a member is
        // selected.
        PatientID = PrefernceManager.getSignUpUserId(mActvity);
        // Runs last because its callback ends in showGraphDate, which writes into edtFromDate, and
        // initialiseUI must already have bound that field.
        geParentListAPI();
    }

    /**
     * Binds the member spinner and its container, then requests the family list for the signed-in
     * user. The callback fills childList and childID, or hides the selector.
     */
    public void geParentListAPI() {
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (LinearLayout) findViewById(R.id.laypname);
        final InternetManager internetManager = new InternetManager("https://api.healthtracker.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActvity));
        internetManager.getResponse(mActvity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                // New lists on every response, so a repeated call does not append duplicate
                // members.
                childList = new ArrayList<String>();
                childID = new ArrayList<String>();

                System.out.println("Response:" + response);
                try {
                    int len = 0;
                    JSONArray jsonArray = new JSONArray(response);
                    len = jsonArray.length();
                    // With zero or one member, the selector is hidden but setAdaper1 still runs.
                    // For example, a one-object array leaves both lists empty and binds an empty
                    // adapter.
                    if (len > 1) {
                        for (int j = 0; j < len; j++) {
                            JSONObject info = jsonArray.getJSONObject(j);
                            childList.add(info.optString("FirstName") + " " + info.optString("LastName"));
                            childID.add(info.optString("PatientRecordId"));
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
            public void responseFailure(String response) {
                // On failure PatientID stays the signed-in user, so readings are saved and fetched
                // for that user.
                relParent.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Binds childList to the member spinner with index 0 preselected. The listener copies the
     * chosen member's id and name into the fields used by the posts.
     */
    public void setAdaper1() {
        ArrayAdapter<String> memberAdapter = new ArrayAdapter<>(mActvity, R.layout.spinner_item, childList);
        memberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(memberAdapter);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same index i is valid in both lists because they were filled in step.
                PatientID = childID.get(i);
                parentPatientName = childList.get(i);
                // Rewrites the From date field with the year, month and day fields, which hold the
                // date captured in initialiseUI.
                showGraphDate(year, month, day);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the signed-in user when the spinner reports no selection.
                PatientID = PrefernceManager.getSignUpUserId(mActvity);
            }
        });
    }

    /**
     * Precondition: the launching intent must carry extras, since getExtras() returns null when
     * there are none. The "TrackerId" value is sent as TrackerTypeId by both posts.
     */
    private void getIntentData() {
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    private void initialiseUI() {

        // Any exception below ends the setup at that point and is swallowed, leaving later views
        // unbound and their listeners unset.
        try {
            imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
            imgFromDatePicker = (ImageView) findViewById(R.id.imgFromDatePicker);
            imgToDatePicker = (ImageView) findViewById(R.id.imgToDatePicker);

            edtFromDate = (EditText) findViewById(R.id.edtFromDate);
            edtToDate = (EditText) findViewById(R.id.edtToDate);
            graphview = (GraphView) findViewById(R.id.graph);

            edtDate = (EditText) findViewById(R.id.edtDate);
            edtSystolic = (EditText) findViewById(R.id.edtSystolic);
            edtDiastolic = (EditText) findViewById(R.id.edtDiastolic);
            edtNote = (EditText) findViewById(R.id.edtNote);

            btnAdd = (Button) findViewById(R.id.btnAdd);
            btnLog = (Button) findViewById(R.id.btnLog);
            btnSave = (Button) findViewById(R.id.btnSave);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            scrollLog = (ScrollView) findViewById(R.id.scrollLog);
            spinner = (Spinner) findViewById(R.id.spibptype);
            relContent = (RelativeLayout) findViewById(R.id.relContent);
            relWhole = (RelativeLayout) findViewById(R.id.relWhole);

            // Hides the keyboard on any touch of the root layout. Returning false leaves the touch
            // unconsumed, so child views still receive it.
            relWhole.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Utils.hideKeyBoard(mActvity);
                    return false;
                }
            });

            /**
             * get current Date
             */
            calendar = Calendar.getInstance();
            // These fields hold the setup day and are assigned only here. Month is zero-based
            // (January is 0), the same convention that DatePickerDialog and Calendar.set use, so
            // the values pass through unchanged.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            // Pre-fills the entry date with the setup day, so Save works without opening a picker.
            showDate(year, month, day);

            imgDatePicker.setOnClickListener(this);
            imgFromDatePicker.setOnClickListener(this);
            imgToDatePicker.setOnClickListener(this);

            // SRC_IN paints the color over the drawable's own shape. Add, Save and Submit get the
            // app color and Log gets grey, so the Add tab looks active at start, matching the
            // visible entry form.
            Drawable buttonDrawable = btnSave.getBackground();
            buttonDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnSave.setBackground(buttonDrawable);

            Drawable buttonDrawable11 = btnAdd.getBackground();
            buttonDrawable11.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(buttonDrawable11);

            Drawable buttonDrawable111 = btnLog.getBackground();
            buttonDrawable111.setColorFilter(this.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(buttonDrawable111);


            Drawable buttonDrawable1 = btnSubmit.getBackground();
            buttonDrawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnSubmit.setBackground(buttonDrawable1);

            btnAdd.setOnClickListener(this);
            btnLog.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);

            edtDate.setOnClickListener(this);
            edtFromDate.setOnClickListener(this);
            edtToDate.setOnClickListener(this);

            // Runs last, after spinner has been looked up above.
            spinnerActions();
        } catch (Exception e) {
        }
    }


    /**
     * Fills the type spinner with the localized systolic and diastolic labels and keeps systolic
     * in step with the choice. A change only sets the flag; the chart reflects it on the next
     * Submit.
     */
    public void spinnerActions() {
        List<String> list;
        // Spinner Drop down elements
        list = new ArrayList<String>();
        list.add(this.getResources().getString(R.string.vital_Systolic));
        list.add(this.getResources().getString(R.string.vital_Diastolic));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bpType = spinner.getSelectedItem().toString();
                // Matches the localized label text, ignoring case, rather than the position, so
                // the flag follows whichever label is shown.
                if (bpType.equalsIgnoreCase(BloodPressureActivity.this.getResources().getString(R.string.vital_Systolic))) {
                    systolic = true;
                } else if (bpType.equalsIgnoreCase(BloodPressureActivity.this.getResources().getString(R.string.vital_Diastolic))) {
                    systolic = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only records the text; systolic keeps its previous value.
                bpType = spinner.getSelectedItem().toString();
            }
        });

    }

    /**
     * Actionbar Layout
     */

    public void setActionBar() {
        // Sets up the custom header: a visible back arrow and two add icons that are hidden and
        // have empty click handlers.
        ImageView ll = (ImageView) findViewById(R.id.imgleft);
        ImageView rl = (ImageView) findViewById(R.id.imgright);
        ImageView rlnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title = (TextView) findViewById(R.id.header_title);
        ll.setImageResource(R.drawable.back);
        rl.setImageResource(R.drawable.add);
        rlnext.setImageResource(R.drawable.add);
        title.setText(trackName);
        ll.setVisibility(View.VISIBLE);

        rl.setVisibility(View.GONE);
        rlnext.setVisibility(View.GONE);


        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll.setImageResource(R.drawable.back);
        // For the "ar" language setting, scaling both axes by -1 turns the arrow half a turn so it
        // points the other way; any other value restores normal scale.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            ll.setScaleX(-1f);
            ll.setScaleY(-1f);
        } else {
            ll.setScaleX(1f);
            ll.setScaleY(1f);
        }


    }


    /**
     * Dispatches on the clicked view. The two tabs swap tints and visibility, the picker icons and
     * date fields open their dialogs, and Save or Submit validate before posting.
     */
    @Override
    public void onClick(View v) {
        // Add tab: app color on Add, grey on Log, entry form shown and log area hidden.
        if (v == btnAdd) {
            Drawable buttonDrawable1 = btnAdd.getBackground();
            buttonDrawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(buttonDrawable1);

            Drawable buttonDrawable11 = btnLog.getBackground();
            buttonDrawable11.setColorFilter(this.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(buttonDrawable11);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);

        } else if (v == btnLog) {
            Drawable buttonDrawable11 = btnAdd.getBackground();
            buttonDrawable11.setColorFilter(this.getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(buttonDrawable11);

            Drawable buttonDrawable1 = btnLog.getBackground();
            buttonDrawable1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(buttonDrawable1);

            relContent.setVisibility(View.GONE);
            scrollLog.setVisibility(View.VISIBLE);
            // Log tab: besides the visual switch, it resets the From field. The chart itself is
            // requested only by Submit.
            showGraphDate(year, month, day);

        } else if (v == imgDatePicker) {
            // The keyboard is hidden before the dialog so it does not stay over the picker.
            Utils.hideKeyBoard(mActvity);
        /* Show Date Picker Dialog */
            showDialog(999);

        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
        /* Show Date Picker Dialog */
            showDialog(998);

        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
        /* Show Date Picker Dialog */
            showDialog(997);

        } else if (v == btnSave) {
            /*Validate all the fields */
            if (Utils.checkInternetConnection(mActvity)) {
                // A check that comes after the connectivity check, so offline users see only the
                // network message. Date and systolic are required; diastolic and note may be blank
                // and are then sent as empty strings.
                if (edtDate.getText().toString().trim().equals("") || edtSystolic.getText().toString().trim().equals("")) {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                } else {
                    AddHealthTrackerApi();
                }
            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Only emptiness of the two range fields is checked here before the list is
                // requested.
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

    /**
     * Builds the picker for each id used in onClick: 999 fills the entry date, 998 the From date
     * and 997 the To date. Each opens on the stored year, month and day and caps selection at the
     * current time, so future days cannot be chosen. Any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {

        if (id == 999) {
            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar c = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dpd;
        }
        if (id == 998) {
            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar c = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }
        if (id == 997) {
            DatePickerDialog dpd = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar c = Calendar.getInstance();

            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }

        return null;
    }

    /**
     * Sends the picked day to the entry-date field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Sends the picked day to the From field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Sends the picked day to the To field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Builds a Calendar from the three parts and writes it as MM/dd/yyyy into the From field.
     * Clearing to epoch millis first removes the current time of day before the date is set. For
     * example, month 0 and day 5 format as 01/05 followed by the four-digit year.
     */
    private void showGraphDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(formatter.format(chosenDate));
    }

    /**
     * Same conversion as showGraphDate, but writes into the entry-date field used by Save.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(formatter.format(chosenDate));
    }

    /**
     * Same conversion, written into the From field.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtFromDate.setText(formatter.format(chosenDate));
    }

    /**
     * Same conversion, written into the To field.
     */
    private void showToDates(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        edtToDate.setText(formatter.format(chosenDate));
    }

    /**
     * Converts the range fields to the server's format, posts them with PatientID and mTrackerId,
     * and on success parses the returned JSON array into graphModelArrayList before drawing.
     */
    private void AddHealthTrackerLogApi() {
       /*
         Calling HealthTrackerList API
         Method:POST
         Input param:"UserId", "TrackerTypeId", "FromDate", "ToDate"
         */
        InternetManager internetManager = new InternetManager("https://api.healthtracker.example/api/HealthTracker/HealthTrackerList");
        String convertedFromDate = "";
        String convertedToDate = "";

        if (!edtFromDate.getText().toString().trim().equals(""))
            convertedFromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        if (!edtToDate.getText().toString().trim().equals(""))
            convertedToDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");

        String keyArray[] = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        // Values pair with keyArray by position, so both arrays must keep the same order and
        // length.
        String valueArray[] = {PatientID, mTrackerId, convertedFromDate, convertedToDate};
        internetManager.getArrayResponsePOST(mActvity, keyArray, valueArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // A fresh list for each response, so readings from an earlier range do not mix
                // into the new chart.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::" + response);
                try {
                    System.out.println("Try block:jsonArray" + response.toString());

                    JSONArray jsonArray = new JSONArray(response);

                    System.out.print(jsonArray.length() + "08022016");

                    // Parsing needs at least two entries; zero or one shows the no-graph message
                    // and hides the chart. AddGraphView then asks for three, so for example
                    // exactly two readings are parsed yet still end in the message.
                    if (jsonArray != null && jsonArray.length() > 1) {
                        /*Parse the response and fill into the List*/

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }
                        AddGraphView();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                        graphview.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    graphview.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String response) {
                // On a failed request the chart keeps whatever it showed before.
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Plots the parsed readings if there are at least three. Each TrackerDate goes through
     * modifyDateLayout and ReturnDate, which drops the time of day, so readings on the same day
     * share an x value. Value1 or Value2 becomes the y value depending on systolic.
     */
    private void AddGraphView() {

        // The count is checked before parsing, so readings skipped below can leave fewer than
        // three points on the chart.
        if (graphModelArrayList.size() < 3) {
            Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
            graphview.setVisibility(View.GONE);
        } else {
            graphview.setVisibility(View.VISIBLE);
            System.out.println("AddGraphView0");
            //Prepare DataPoints
            List<DataPoint> pointList = new ArrayList<DataPoint>();
            for (int i = 0; i < graphModelArrayList.size(); i++) {
                // A reading whose date does not parse, or whose value is empty or not a number
                // (Float.valueOf throws NumberFormatException), is skipped without stopping the
                // loop.
                try {

                    String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                    System.out.println("modifyDate" + modifyDate);
                    Date d = ReturnDate(modifyDate);
                    System.out.println("d.getTime()" + d.getTime());
                    if (systolic) {
                        System.out.println("080206 " + graphModelArrayList.get(i).getValue1());
                        pointList.add(new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1())));
                    } else {
                        pointList.add(new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue2())));
                    }
                } catch (ParseException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Points keep the order in which the server returned the readings.
            points = pointList.toArray(new DataPoint[0]);
            try {
            /*
            * Create Line graph
            * */
                LineGraphSeries<DataPoint> newSeries = new LineGraphSeries<>(points);
                // Old series are removed first, so each Submit shows only the current range.
                graphview.removeAllSeries();
                graphview.addSeries(newSeries);
                graphview.setTitle(getResources().getString(R.string.bplevel));
                graphview.setTitleColor(getResources().getColor(android.R.color.white));
                // DataPoint(Date, y) stores the date's milliseconds as x, and this formatter turns
                // those x values back into date labels.
                graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
                graphview.getViewport().setScrollable(true); // enables horizontal scrolling
                // Manual bounds from the lowest to the highest x fit the whole range in view, and
                // scrolling is enabled for moving along it.
                graphview.getViewport().setXAxisBoundsManual(true);
                graphview.getViewport().setMinX(newSeries.getLowestValueX());
                graphview.getViewport().setMaxX(newSeries.getHighestValueX());
                // Three horizontal labels keep the date labels from crowding.
                graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
                graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
      /*
      * Add legend to graph line
      * */
                graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
                graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
                graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);
      /*
      * Change graphline style
      * */
                newSeries.setTitle(getResources().getString(R.string.oltext));
                // Series styling: a thick white line with filled area below and point markers of
                // radius 5, titled with the oltext string.
                newSeries.setThickness(20);
                newSeries.setDrawBackground(true);
                newSeries.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
                newSeries.setColor(Color.WHITE);
                newSeries.setDrawDataPoints(true);
                newSeries.setDataPointsRadius(5);
            } catch (Exception e) {
                graphview.removeAllSeries();
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one reading: systolic as Value1 and diastolic as Value2, the same fields AddGraphView
     * plots, with Value3 to Value8 and HealthTrackerId sent blank. On success it clears the form
     * and leaves the screen.
     */
    private void AddHealthTrackerApi() {
        /*
                 Calling AddHealthTracker API
                 Method:POST
                 Input param:"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2","Value3","Value4","Value5","Value6","Value7","Value8","Notes"
             */
        InternetManager internetManager = new InternetManager("https://api.healthtracker.example/api/HealthTracker/AddHealthTracker");

        String convertedTrackerDate = "";


        if (!edtDate.getText().toString().trim().equals(""))
            convertedTrackerDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");


        String keyArray[] = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        // Values pair with keyArray by position; the blank first entry is the HealthTrackerId.
        String valueArray[] = {"", PatientID, mTrackerId, convertedTrackerDate, edtSystolic.getText().toString(), edtDiastolic.getText().toString(), "", "", "", "", "", "", edtNote.getText().toString()};
        internetManager.getResponsePOST(mActvity, keyArray, valueArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("05082015:API Response::" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.optString("Message");

                    // Only a Message equal to "Success", ignoring case, counts as saved; any other
                    // text or a missing key shows the common error and keeps the entered values.
                    if (Message.equalsIgnoreCase("Success")) {
                        /*
                        Clear the fields and go back
                         */
                        clearValues();
                        // Going back closes this screen after a save.
                        onBackPressed();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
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
     * Empties the entry fields, including the date, so the date is not reset to today.
     */
    private void clearValues() {
        edtDate.setText("");
        edtSystolic.setText("");
        edtDiastolic.setText("");
        edtNote.setText("");

    }

    /**
     * Copies the four fields the chart needs. optString returns an empty string for a missing key,
     * which AddGraphView later skips as an unparsable value. A new object per call keeps list
     * entries distinct even though the field is reused.
     */
    private GraphModel getGraphModel(JSONObject jsonObject) {

        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        graphModel.setValue2(jsonObject.optString("Value2"));

        return graphModel;

    }

    /**
     * Turns a server timestamp into MM/dd/yyyy. parse reads from the start of the text and ignores
     * anything after the seconds, so for example an entry for hour 10:30 on day 8 of month 2
     * becomes 02/08 and its year. Text that does not match at the start throws ParseException.
     */
    public String modifyDateLayout(String oldDateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String newDateString;
        Date d = sdf.parse(oldDateString);
        sdf = new SimpleDateFormat("MM/dd/yyyy");
        newDateString = sdf.format(d);
        return newDateString;
    }

    /**
     * Parses MM/dd/yyyy to a Date at local midnight. The device-locale formatting is used only for
     * the log line and does not change the returned Date.
     */
    public Date ReturnDate(String dateInString) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = formatter.parse(dateInString);
        DateFormat dateformat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        dateformat.format(date);
        System.out.println("newdate" + dateformat.format(date));
        return date;
    }
}
