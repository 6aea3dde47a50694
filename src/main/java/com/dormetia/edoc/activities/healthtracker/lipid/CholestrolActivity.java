/*
 * Records lipid panel readings for one health tracker and charts a single chosen lipid over a date
 * range. onCreate sets up the header, reads the tracker id from the launching intent, then binds
 * an entry form and a log view; the Add and Log buttons switch which of the two is visible. The
 * form posts five readings plus a note to the add endpoint and clears itself when the reply's
 * Message is "Success". The log posts patient, tracker and a from/to range to the list endpoint,
 * turns each returned object into a GraphModel, and AddGraphView plots the value that matches the
 * spinner's current lipidType. The year, month and day fields hold today's date from initialiseUI
 * and seed every date picker and the default log range.
 */
package com.dormetia.edoc.activities.healthtracker.lipid;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the one click listener for the form, log and date-picker views; onClick tells them
 * apart by comparing the clicked view's reference with each field.
 */
public class CholestrolActivity extends AppCompatActivity implements View.OnClickListener, APIConstants, JsonTagConstants {
    private Activity mActvity;
    private Button btnAdd, btnLog, btnSave;
    private Button btnSubmit;
    private ImageView imgDatePicker;
    private ImageView imgFromDatePicker, imgToDatePicker;
    private EditText edtDate;
    private EditText edtCholestrol;
    private EditText edtHDL;
    private EditText edtLDL;
    private EditText edtTrigycerides;
    private EditText edtVLDL;
    private EditText edtNote;
    private Calendar calendar;
    /**
     * Set once from the Calendar in initialiseUI and never updated by the pickers, so every dialog
     * opens on the launch day. month is zero-based as Calendar.MONTH returns it, so March is 2.
     */
    private int year;
    private int month;
    private int day;
    private EditText edtFromDate, edtToDate;
    GraphView graphview;
    private Spinner spinner;
    private ScrollView scrollLog;
    private RelativeLayout relContent;
    private ScrollView relWhole;
    private GraphModel graphModel;
    /**
     * Replaced with a fresh list on each successful log response, then read by AddGraphView.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    /**
     * Rebuilt from scratch on every AddGraphView call.
     */
    private DataPoint[] points;
    /**
     * lipidType holds the spinner label text, not its position.
     */
    private String trackName, mTrackerId, lipidType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cholestrol);
        this.mActvity = this;
        // Must be read before setActionBar, which puts trackName into the header title.
        trackName = getIntent().getStringExtra("trackname");
        setActionBar();
        getIntentData();
        initialiseUI();
    }

    private void getIntentData() {
        // Sent as TrackerTypeId in both the add and the list requests.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    private void initialiseUI() {
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtCholestrol = (EditText) findViewById(R.id.edtCholestrol);
        edtHDL = (EditText) findViewById(R.id.edtHDL);
        edtLDL = (EditText) findViewById(R.id.edtLDL);
        edtTrigycerides = (EditText) findViewById(R.id.edtTrigycedides);
        edtVLDL = (EditText) findViewById(R.id.edtVLDL);
        edtNote = (EditText) findViewById(R.id.edtNote);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button) findViewById(R.id.btnSave);

        relContent = (RelativeLayout) findViewById(R.id.relContent);
        // Log starts grey so the form, shown by default, reads as the active tab.
        btnLog.setBackgroundResource(R.color.pale_grey);
        relWhole = findViewById(R.id.ScrollView);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the entry date with today so a reading can be saved without opening the picker.
        showDate(year, month, day);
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
        spinner = (Spinner) findViewById(R.id.spibptype);
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

        spinnerActions();
    }

    /**
     * Fills the lipid type spinner. lipidType holds the selected label for AddGraphView to
     * compare against.
     */
    public void spinnerActions() {

        final List<String> list = new ArrayList<String>();
        // The labels come from string resources, and AddGraphView compares against the same
        // resources, so the match holds in any app language.
        list.add(getResources().getString(R.string.Cholesterol));
        list.add(getResources().getString(R.string.HDL_C));
        list.add(getResources().getString(R.string.LDL_C));
        list.add(getResources().getString(R.string.Triglycerides));
        list.add(getResources().getString(R.string.VLDL));

        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lipidType = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                lipidType = spinner.getSelectedItem().toString();
            }
        });
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(trackName);
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });


        imgRightNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The header's back arrow acts like the system back key.
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActvity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }
        else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }


    @Override
    public void onClick(View v) {

        // Each tab tap colors the chosen button with app_button and greys the other, then shows
        // only its own panel.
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
            // Tapping Log always resets the range to the month before today, overwriting any dates
            // picked earlier.
            showGraphDate(year, month, day);

        } else if (v == btnSubmit) {
            if (Utils.checkInternetConnection(mActvity)) {
                // Both range fields must be non-blank, otherwise a toast is shown and no request
                // is made.
                if (!edtFromDate.getText().toString().trim().equals("") && !edtToDate.getText().toString().trim().equals("")) {
                    AddHealthTrackerLogApi();
                } else {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else if (v == imgFromDatePicker) {
            Utils.hideKeyBoard(mActvity);
            // Dialog ids pair with fields: 999 is the entry date, 998 the from date, 997 the to
            // date. The managed showDialog API calls onCreateDialog only the first time an id is
            // shown and reuses that dialog afterwards.
            showDialog(998);

        } else if (v == imgToDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        } else if (v == imgDatePicker) {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);
        } else if (v == btnSave) {
            if (Utils.checkInternetConnection(mActvity)) {
                if (!edtDate.getText().toString().trim().equals("")) {
                    // At least one of the five readings must be filled; the note alone is not
                    // enough.
                    if (!edtCholestrol.getText().toString().trim().equals("") || !edtHDL.getText().toString().trim().equals("") || !edtLDL.getText().toString().trim().equals("") || !edtTrigycerides.getText().toString().trim().equals("") || !edtVLDL.getText().toString().trim().equals("")) {
                        AddHealthTrackerApi();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A blank date shows the same message as having no readings.
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue), Toast.LENGTH_LONG).show();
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
        // Each id gets its own listener so the picked date lands in the matching field. All three
        // start on the stored day and cap the picker at the current time, so future days can't be
        // chosen.
        if (id == 999) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar cal = Calendar.getInstance();
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog;
        } else if (id == 998) {
            DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, myDateListener1, year, month, day);
            Calendar cal = Calendar.getInstance();
            datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog1;
        } else if (id == 997) {
            DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, myDateListener2, year, month, day);
            Calendar cal = Calendar.getInstance();
            datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog2;
        }
        return null;
    }

    private void showGraphDate(int year, int month, int day) {
        Calendar mCal = Calendar.getInstance();

        // Resets to a fixed time base before set() overwrites only year, month and day, so the
        // current clock time isn't carried along; only the date part is formatted.
        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df_medium_us =
                new SimpleDateFormat("MM/dd/yyyy");
        String CurrentDate = df_medium_us.format(chosenDate);
        edtToDate.setText(CurrentDate);

        // Steps back one calendar month. Calendar.add clamps the day, so a to-date on the 31st of
        // a month gives a from-date on the last day of a shorter previous month.
        mCal.add(Calendar.MONTH, -1);
        Date prevDate = mCal.getTime();

        SimpleDateFormat df_medium_us1 =
                new SimpleDateFormat("MM/dd/yyyy");
        String PrevDate = df_medium_us1.format(prevDate);
        edtFromDate.setText(PrevDate);

    }

    /**
     * Same steps as showGraphDate without the month shift, writing into the entry date field.
     */
    private void showDate(int year, int month, int day) {
        Calendar mCal = Calendar.getInstance();

        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df_medium_us =
                new SimpleDateFormat("MM/dd/yyyy");
        String CurrentDate = df_medium_us.format(chosenDate);
        edtDate.setText(CurrentDate);
    }

    /**
     * Same formatting as showDate, writing into the range's from field.
     */
    private void showFromDates(int year, int month, int day) {
        Calendar mCal = Calendar.getInstance();

        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df_medium_us =
                new SimpleDateFormat("MM/dd/yyyy");
        String CurrentDate = df_medium_us.format(chosenDate);
        edtFromDate.setText(CurrentDate);
    }

    /**
     * Same formatting as showDate, writing into the range's to field.
     */
    private void showToDates(int year, int month, int day) {
        Calendar mCal = Calendar.getInstance();

        mCal.setTimeInMillis(0);
        mCal.set(year, month, day);
        Date chosenDate = mCal.getTime();

        SimpleDateFormat df_medium_us =
                new SimpleDateFormat("MM/dd/yyyy");
        String CurrentDate = df_medium_us.format(chosenDate);
        edtToDate.setText(CurrentDate);
    }


    /**
     * In each listener arg1 is the year, arg2 the zero-based month and arg3 the day, passed
     * straight to the matching show* method.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int arg1, int arg2, int arg3) {
                    showDate(arg1, arg2, arg3);
                }
            };
    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int arg1, int arg2, int arg3) {
                    showFromDates(arg1, arg2, arg3);
                }
            };
    private DatePickerDialog.OnDateSetListener myDateListener2 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int arg1, int arg2, int arg3) {
                    showToDates(arg1, arg2, arg3);
                }
            };

    private void AddHealthTrackerApi() {
        final InternetManager manager = new InternetManager("https://api.healthapp.example/api/HealthTracker/AddHealthTracker");

        String modifiedDate = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            // Reformats the MM/dd/yyyy text into the request's timestamp pattern, with the Z as
            // literal text.
            modifiedDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        // keys and values are parallel arrays matched by index. Value1 to Value5 carry
        // cholesterol, HDL, LDL, triglycerides and VLDL in that order, which is the same order
        // AddGraphView reads back. HealthTrackerId and Value6 to Value8 are sent blank.
        final String[] keys = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3", "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        // The user id comes from the intent's PatientID extra.
        final String[] values = {"", getIntent().getStringExtra("PatientID"), mTrackerId, modifiedDate, edtCholestrol.getText().toString(), edtHDL.getText().toString(), edtLDL.getText().toString(), edtTrigycerides.getText().toString(), edtVLDL.getText().toString(), "", "", "", edtNote.getText().toString()};

        manager.getResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("05082015:API Response::" + successResponse);

                JSONObject json;
                try {
                    json = new JSONObject(successResponse);
                    String Message = json.optString("Message");


                    // The form is cleared only on a Success message, compared case-insensitively.
                    // Any other message keeps the typed values so the user can send them again.
                    if (Message.equalsIgnoreCase("Success")) {
                        clearValues();
                    } else {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Reply text that isn't a JSON object ends up here with the same generic
                    // toast.
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    private void AddHealthTrackerLogApi() {
        final InternetManager manager = new InternetManager("https://api.healthapp.example/api/HealthTracker/HealthTrackerList");
        String FromDate = "", ToDate = "";
        if (!edtFromDate.getText().toString().trim().equals("")) {
            FromDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        if (!edtToDate.getText().toString().trim().equals("")) {
            // The to-date uses its own output pattern, distinct from the from-date's.
            ToDate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        }

        final String[] keys = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        final String[] values = {getIntent().getStringExtra("PatientID"), mTrackerId, FromDate, ToDate};

        manager.getArrayResponsePOST(mActvity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                // A new list per response keeps results from an earlier range out of the graph.
                graphModelArrayList = new ArrayList<>();
                System.out.println("05082015:API Response::" + successResponse);

                try {

                    System.out.println("Try block:jsonArray" + successResponse.toString());
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // An empty or single-entry array shows graph_errormsg and leaves any previous
                    // graph untouched.
                    if (jsonArray.length() <= 1) {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();

                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }
                        AddGraphView();
                    }
                } catch (Exception e) {
                    // Parse or plotting errors are only printed, so the user sees no message in
                    // this case.
                    System.out.println("Exception:" + e);
                }


            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * The date is cleared as well, so the next save needs a date picked again before btnSave
     * accepts it.
     */
    private void clearValues() {
        edtDate.setText("");
        edtCholestrol.setText("");
        edtHDL.setText("");
        edtLDL.setText("");
        edtTrigycerides.setText("");
        edtVLDL.setText("");
        edtNote.setText("");
    }


    private void AddGraphView() {
        graphview.setVisibility(View.VISIBLE);

        System.out.println("AddGraphView0");
        // Each received entry with a value for the selected type adds one point. Entries with a
        // blank value for that type are skipped.
        List<DataPoint> pointList = new ArrayList<DataPoint>();

        for (int i = 0; i < graphModelArrayList.size(); i++) {
            Date d = null;
            try {
                String dateo = graphModelArrayList.get(i).gettrackerDate();

                // TrackerDate goes through modifyDateLayout then ReturnDate; the round trip
                // through MM/dd/yyyy drops the time of day, so each point sits at midnight of its
                // day.
                String modifyDate = modifyDateLayout(dateo);

                System.out.println("modifyDate" + modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String value = null;
            // Chooses the getter whose position matches the label's place in the spinner list:
            // Cholesterol reads Value1, HDL Value2, LDL Value3, Triglycerides Value4, VLDL Value5.
            if (lipidType.equalsIgnoreCase(getResources().getString(R.string.Cholesterol))) {
                value = graphModelArrayList.get(i).getValue1();
            } else if (lipidType.equalsIgnoreCase(getResources().getString(R.string.HDL_C))) {
                value = graphModelArrayList.get(i).getValue2();
            } else if (lipidType.equalsIgnoreCase(getResources().getString(R.string.LDL_C))) {
                value = graphModelArrayList.get(i).getValue3();
            } else if (lipidType.equalsIgnoreCase(getResources().getString(R.string.Triglycerides))) {
                value = graphModelArrayList.get(i).getValue4();
            } else if (lipidType.equalsIgnoreCase(getResources().getString(R.string.VLDL))) {
                value = graphModelArrayList.get(i).getValue5();
            }
            // The literal text "null" is skipped too, since optString turns a JSON null into that
            // string.
            if (value != null && !value.trim().equals("") && !value.trim().equalsIgnoreCase("null")) {
                // Text that isn't a number throws NumberFormatException here. The ParseException
                // catch doesn't stop it, so it reaches the catch in responseSuccess and the graph
                // isn't drawn.
                pointList.add(new DataPoint(d, Float.valueOf(value.trim())));
            }
        }
        // Points keep the order the server returned them in.
        points = pointList.toArray(new DataPoint[0]);


        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(points);
        // Removing the old series first means a repeated Submit replaces the line instead of
        // stacking a second one.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(lipidType);
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // DataPoint built from a Date stores its millisecond time as x, which this formatter turns
        // back into date labels.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        graphview.getViewport().setXAxisBoundsManual(true);
        // Three horizontal labels keep the date texts from crowding on a narrow chart.
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);


        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        series.setTitle(getResources().getString(R.string.oltext));// Name of the series.
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark)); // Fill the area under the line with this color
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);

    }

    private GraphModel getGraphModel(JSONObject jsonObject) {
        // Each call creates a new model, and the graphModel field ends up holding the last one
        // built. optString returns an empty string for missing keys, which AddGraphView then
        // skips.
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        graphModel.setValue2(jsonObject.optString("Value2"));
        graphModel.setValue3(jsonObject.optString("Value3"));
        graphModel.setValue4(jsonObject.optString("Value4"));
        graphModel.setValue5(jsonObject.optString("Value5"));
        return graphModel;
    }


    /**
     * parse(String) reads only as much text as the pattern needs, so a TrackerDate with extra
     * characters after the seconds still parses, while one with a different layout throws
     * ParseException.
     */
    public String modifyDateLayout(String inputDate) throws ParseException {

        SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = inputParser.parse(inputDate);

        SimpleDateFormat requiredFormat = new SimpleDateFormat("MM/dd/yyyy");
        return requiredFormat.format(date);
    }

    /**
     * The returned Date is the one parsed from MM/dd/yyyy; the locale-formatted newdate is only
     * printed and doesn't change the result.
     */
    public Date ReturnDate(String inputDate) throws ParseException {

        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        date = format.parse(inputDate);

        java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newdate = df.format(date);
        System.out.println("newdate" + newdate);
        return date;
    }

}
