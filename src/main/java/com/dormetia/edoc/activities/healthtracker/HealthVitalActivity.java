/*
 * Shows the logged history of one health tracker as a line graph and as a list of date,value rows,
 * for the signed-in user or for a chosen family member. The launching intent supplies the tracker
 * id and a group and channel position. Those two positions decide the header icon, the type
 * spinner, which entry screen the add button opens and which graph builder runs. A family-member
 * request fills the member spinner. Member selection, every onResume and a Save press (when a
 * connection is available) call AddHealthTrackerLogApi with the patient id, the tracker id and the
 * filter dates. Its response fills graphModelArrayList and ModelArrayList, which the graph
 * builders and HealthVitalAdapter read, and the spinner-set systolic flag picks the value column
 * shown.
 */
package com.dormetia.edoc.activities.healthtracker;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.bone.CAndPActivity;
import com.dormetia.edoc.activities.healthtracker.electrolyte.ElectrolyteActivity;
import com.dormetia.edoc.activities.healthtracker.fitness.ExerciseAndSleepActivity;
import com.dormetia.edoc.activities.healthtracker.fitness.HeightWeightAndWaistActivity;
import com.dormetia.edoc.activities.healthtracker.kidney.CreatineActivity;
import com.dormetia.edoc.activities.healthtracker.kidney.KidneyActivity;
import com.dormetia.edoc.activities.healthtracker.lipid.CholestrolActivity;
import com.dormetia.edoc.activities.healthtracker.liver.LiverActivity;
import com.dormetia.edoc.activities.healthtracker.lung.LungActivity;
import com.dormetia.edoc.activities.healthtracker.thyroid.ThyroidActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.BloodPressureActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.BloodSugarActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.OxygenLevelActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.PulseActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.RespiratoryActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.TemperatureActivity;
import com.dormetia.edoc.adapters.HealthVitalAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.GraphModel;
import com.jjoe64.graphview.GraphView;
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
 *Screen For displaying the Dynamic response for All Sub Modules
 */
public class HealthVitalActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /* Header */
    private ImageView imgListIcon;
    /**
     * Shows the "trackname" extra from the intent; the header title shows mTrackname instead,
     * which getPageposition sets.
     */
    private TextView txtName;
    /* Filter */
    private EditText edtFromDate, edtToDate;
    private ImageView imgFrom, imgTo;
    private Button btnSave;
    /**
     * Type selector shown only for blood pressure, blood sugar and group 8. Its selection only
     * sets systolic, sugarType or ThyroidType; it takes effect on the next fetch.
     */
    private Spinner spibptype;

    /* Graph  */
    private GraphView graphview;
    /**
     * Overwritten by every getGraphModel call, so after a response is parsed it holds the last
     * record.
     */
    private GraphModel graphModel;
    /**
     * Rebuilt by each graph builder with one slot per record, using the record's list index as the
     * x value.
     */
    private DataPoint[] points;
    /**
     * Holds today's date for seeding the pickers; onResume and member selection refresh it.
     */
    private Calendar calendar;
    /**
     * The month is zero-based as Calendar returns it, which is also what DatePickerDialog and
     * showGraphDate expect.
     */
    private int year, month, day;

    /* General */
    private RecyclerView lvList;
    /**
     * Context used for intents, toasts, preferences and the network requests.
     */
    private Activity mActivity;
    /**
     * Tint for the add and save button backgrounds and the filter icon, parsed in onCreate from
     * the stored color string.
     */
    int AppMainColor;

    /**
     * Opens the entry screen that matches the current group and channel.
     */
    RelativeLayout btnAdd;
    /**
     * Graph container. It is hidden when the response is empty, has three or fewer records, or
     * fails to parse.
     */
    RelativeLayout relGraph;

    /**
     * Replaced by a new instance on every successful response.
     */
    HealthVitalAdapter adapter;
    /**
     * One GraphModel per JSON record, in response order; the graph builders index it in step with
     * points.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    /**
     * mTrackerId is posted as TrackerTypeId and forwarded to entry screens. mTrackname is set in
     * getPageposition and used as header title and forwarded "trackname".
     */
    private String mTrackerId, mTypeId, mTrackname;
    /**
     * Flag "v1", "v2" or "v3" that selects Value1, Value2 or Value3 for the list rows and the
     * blood pressure graph. It starts at "v1", so the first column is used until a spinner says
     * otherwise.
     */
    private String systolic = "v1";
    /**
     * Read from the intent extras "position" and "groupPosition". getInt returns 0 for a missing
     * key, so an intent without them behaves as group 0, channel 0.
     */
    private int channelPosition, groupPosition;
    /**
     * Shows the current to-date as MM-dd-yyyy after a response, or "No logs found" when the
     * response is an empty array.
     */
    private TextView txtsdate;
    /**
     * trackmain is the intent's "trackname" text shown in txtName.
     */
    private String trackmain, ThyroidType;
    /**
     * Text of the selected spinner item. sugarType also decides the column AddGraphView1 plots.
     */
    private String bpType, sugarType;


    /**
     * Static and shared by all instances. It holds member display names in the same order as
     * childID, so one spinner position indexes both lists.
     */
    public static ArrayList<String> childList;
    /**
     * Patient record ids parallel to childList; the selected one becomes parentPatientId.
     */
    public static ArrayList<String> childID;
    public Spinner spnParent;
    /**
     * Member chooser row. It is hidden when the member list has at most one entry or its request
     * fails.
     */
    LinearLayout relParent;
    /**
     * To-date in the request pattern yyyy-MM-dd'T'HH:mm:ss, written by showGraphDate and
     * showToDates and read by AddHealthTrackerLogApi.
     */
    String todate;

    /**
     * Patient whose logs are fetched and who is passed as PatientID to entry screens. onCreate
     * replaces this initial text with the signed-in user's id before any request is sent.
     */
    String parentPatientId = "null";
    String parentPatientName = "";

    /**
     * True while filter_menu is shown; the filter icon's click handler flips it together with the
     * icon.
     */
    boolean filteroN = false;
    RelativeLayout filter_menu;

    /**
     * Order matters here. initialiseUI runs getPageposition, which sets mTrackname before
     * setActionBar uses it as the title. parentPatientId gets the signed-in id before onResume's
     * first fetch, and the member request answers later, asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_healthvitals);
        mActivity = this;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a parsable
        // color, which would stop onCreate here.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        setActionBar();

        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        // Runs after the UI is bound because its callbacks touch relParent and spnParent.
        geParentListAPI();
    }

    /**
     * Binds views, reads the intent extras and wires the date fields, the add button and the save
     * button. The extras must be read before getPageposition, which branches on them.
     */
    private void initialiseUI() {

        filter_menu = (RelativeLayout) findViewById(R.id.filter_menu);
        // getLayoutTransition returns null unless the layout gives filter_menu a LayoutTransition.
        // Enabling CHANGING animates size changes of its children, not only additions and
        // removals.
        filter_menu.getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent =  findViewById(R.id.laypname);
        relGraph = (RelativeLayout) findViewById(R.id.relGraph);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding these keys.
        mTrackerId = getIntent().getExtras().getString("TrackerId");
        mTypeId = getIntent().getExtras().getString("TypeId");
        channelPosition = getIntent().getExtras().getInt("position");
        trackmain = getIntent().getExtras().getString("trackname");
        groupPosition = getIntent().getExtras().getInt("groupPosition");

        spibptype = (Spinner) findViewById(R.id.spibptype);
        imgListIcon = (ImageView) findViewById(R.id.icon);
        txtName = (TextView) findViewById(R.id.txtName);
        // getPageposition, called next, uses spibptype and imgListIcon, so it must stay after both
        // lookups above and after the positions are read.
        txtName.setText(trackmain);
        /* UI Mapping */
        getPageposition();
        // The filter fields are bound only after getPageposition has run; getPageposition must not
        // touch them.
        edtFromDate = (EditText) findViewById(R.id.edtFrom);
        edtToDate = (EditText) findViewById(R.id.edtTo);
        imgFrom = (ImageView) findViewById(R.id.imgFrom);
        imgTo = (ImageView) findViewById(R.id.imgTo);
        graphview = (GraphView) findViewById(R.id.graph);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnAdd = (RelativeLayout) findViewById(R.id.relBtn);
        txtsdate = (TextView) findViewById(R.id.txtsdate);

        /* UI Initialising */
        lvList = (RecyclerView) findViewById(R.id.lvList);
        lvList.setHasFixedSize(false);
        // These fields seed both date pickers when onCreateDialog first builds them.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        /* ClickListener */
        edtFromDate.setOnClickListener(new View.OnClickListener() {
            // Id 998 maps to the From picker in onCreateDialog. The keyboard is hidden first so
            // the focused EditText's keyboard does not stay over the dialog.
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(998);
            }
        });

        // Id 997 maps to the To picker in onCreateDialog, whose listener also updates the todate
        // field.
        edtToDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(997);
            }
        });


        // SRC_IN keeps the background drawable's shape and alpha but replaces its color with
        // AppMainColor.
        Drawable drawablebtnadd = btnAdd.getBackground();
        drawablebtnadd.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(drawablebtnadd);

        Drawable drawablebtnsave = btnSave.getBackground();
        drawablebtnsave.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawablebtnsave);

        // Chooses the entry screen from groupPosition and channelPosition. Each launch passes the
        // tracker id, mTrackname and the selected member as PatientID, plus a TypeId where one
        // screen serves several measures. A combination with no branch opens nothing.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // In group 0, channels 0 to 5 open their own vital-sign screens without a TypeId.
                // Channels 6 and 7 open HeightWeightAndWaistActivity with TypeId "1" and "3".
                if (groupPosition == 0) {
                    if (channelPosition == 0) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, BloodPressureActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        // PatientID is the member selected in spnParent, or the signed-in user
                        // when no member was chosen.
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, BloodSugarActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 2) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, OxygenLevelActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 3) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, PulseActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 4) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, RespiratoryActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 5) {
                        System.out.println("05082015 Health Tracker ID:" + mTrackerId);
                        Intent intent = new Intent(mActivity, TemperatureActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 7) {
                        Intent intent = new Intent(mActivity, HeightWeightAndWaistActivity.class);
                        intent.putExtra("TypeId", "3");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 6) {
                        Intent intent = new Intent(mActivity, HeightWeightAndWaistActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 1) {
                    // Group 1 maps channel 0 to TypeId "1", channel 1 to "3" and channel 3 to "2"
                    // on HeightWeightAndWaistActivity. Channels 2 and 4 open
                    // ExerciseAndSleepActivity with "2" and "1". Channels 0 and 1 therefore open
                    // the same forms as group 0 channels 6 and 7.
                    if (channelPosition == 0) {
                        Intent intent = new Intent(mActivity, HeightWeightAndWaistActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        Intent intent = new Intent(mActivity, HeightWeightAndWaistActivity.class);
                        intent.putExtra("TypeId", "3");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 2) {
                        Intent intent = new Intent(mActivity, ExerciseAndSleepActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 3) {
                        Intent intent = new Intent(mActivity, HeightWeightAndWaistActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 4) {
                        Intent intent = new Intent(mActivity, ExerciseAndSleepActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 2) {
                    // Group 2 sends TypeId equal to channelPosition plus one: channel 0 gives "1",
                    // channel 1 gives "2".
                    if (channelPosition == 0) {
                        Intent intent = new Intent(mActivity, CAndPActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        Intent intent = new Intent(mActivity, CAndPActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 3) {
                    // Group 3 follows the same rule as group 2, so channels 0 to 3 give TypeId "1"
                    // to "4" on ElectrolyteActivity.
                    if (channelPosition == 0) {
                        Intent intent = new Intent(mActivity, ElectrolyteActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        Intent intent = new Intent(mActivity, ElectrolyteActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 2) {
                        Intent intent = new Intent(mActivity, ElectrolyteActivity.class);
                        intent.putExtra("TypeId", "3");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 3) {
                        Intent intent = new Intent(mActivity, ElectrolyteActivity.class);
                        intent.putExtra("TypeId", "4");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 4) {
                    // In group 4, channel 2 opens CreatineActivity without a TypeId. The other
                    // channels open KidneyActivity: channels 0 and 1 send "1" and "2", and
                    // channels 3 to 5 send "3" to "5".
                    if (channelPosition == 0) {
                        Intent intent = new Intent(mActivity, KidneyActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        Intent intent = new Intent(mActivity, KidneyActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 2) {
                        Intent intent = new Intent(mActivity, CreatineActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 3) {
                        Intent intent = new Intent(mActivity, KidneyActivity.class);
                        intent.putExtra("TypeId", "3");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 4) {
                        Intent intent = new Intent(mActivity, KidneyActivity.class);
                        intent.putExtra("TypeId", "4");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 5) {
                        Intent intent = new Intent(mActivity, KidneyActivity.class);
                        intent.putExtra("TypeId", "5");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 5) {
                    if (channelPosition == 0) {
                        // Group 5 has only channel 0.
                        Intent intent = new Intent(mActivity, CholestrolActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                } else if (groupPosition == 6) {
                    if (channelPosition == 0) {
                        // Group 6 sends TypeId channelPosition plus one, so channels 0 to 6 give
                        // "1" to "7" on LiverActivity.
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "1");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 1) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "2");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 2) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "3");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 3) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "4");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 4) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "5");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 5) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "6");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    } else if (channelPosition == 6) {
                        Intent intent = new Intent(mActivity, LiverActivity.class);
                        intent.putExtra("TypeId", "7");
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }
                } else if (groupPosition == 7) {
                    if (channelPosition == 0) {
                        // Groups 7 and 8 handle only channel 0 and send no TypeId.
                        Intent intent = new Intent(mActivity, LungActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }
                } else if (groupPosition == 8) {
                    if (channelPosition == 0) {
                        Intent intent = new Intent(mActivity, ThyroidActivity.class);
                        intent.putExtra("TrackerId", mTrackerId);
                        intent.putExtra("trackname", mTrackname);
                        intent.putExtra("PatientID",parentPatientId);
                        mActivity.startActivity(intent);
                    }

                }
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Save refetches with whatever the date fields show. Picking a date alone only
                // changes the text, so this press is what applies a custom range.
                if (Utils.checkInternetConnection(mActivity)) {
                    AddHealthTrackerLogApi();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the family member list for the signed-in user. On success it fills childList and
     * childID and installs the member spinner. On failure or a parse error it hides the chooser
     * row and leaves parentPatientId at the signed-in id.
     */
    private void geParentListAPI() {

        InternetManager request = new InternetManager("https://edocapi.example/api/Appointment/FamilyMemeberList?PatientId="
                + PrefernceManager.getSignUpUserId(mActivity));
        request.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Both static lists are recreated for each response, so a second response replaces
                // the members instead of appending to them.
                childList = new ArrayList<String>();
                childID = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {

                    JSONArray data=new JSONArray(result);

                    // Members are listed only when the array has more than one entry. With zero or
                    // one entry the row is hidden and the lists stay empty.
                    if (data.length()> 1) {

                        for (int i = 0; i < data.length(); i++) {

                            JSONObject obj = data.getJSONObject(i);
                            // optString returns an empty string for a missing name field, so a
                            // missing last name still leaves the separating space.
                            childList.add(obj.optString("FirstName") +" "+ obj.optString("LastName"));
                            childID.add(obj.optString("PatientRecordId"));
                        }
                    } else {
                        relParent.setVisibility(View.GONE);
                    }

                    // Runs in both branches. With empty lists the spinner has no items and reports
                    // no selection, so no member-driven fetch happens and the signed-in id stays
                    // in use.
                    setAdaper1();
                } catch (Exception e) {
                    // A parse error can leave the lists partly filled, but setAdaper1 is not
                    // reached, so the spinner is never given them.
                    e.printStackTrace();
                    relParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String result) {
                // Only the chooser row is hidden; onResume's fetch for the signed-in user still
                // runs.
                relParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Installs childList into spnParent. Selecting a member changes parentPatientId and reloads
     * that member's history for the default one-month range.
     */
    private void setAdaper1() {

        ArrayAdapter<String> memberAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        memberAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(memberAdapter);
        // Android spinners also report the initial selection, so installing the adapter leads to
        // one onItemSelected call for index 0 and a fetch for the first member.
        spnParent.setSelection(0);

        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The same position indexes both parallel lists, which is why they must be filled
                // together in geParentListAPI.
                parentPatientId = childID.get(position);
                parentPatientName = childList.get(position);


                // The range resets to today back one month and is refetched, so switching member
                // discards any custom filter dates.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                showGraphDate(year, month, day);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Falls back to the signed-in user when the spinner loses its selection.
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            }
        });
    }

    /**
     * Sets the filter to the month ending on the given day and fetches it; month is zero-based as
     * Calendar gives it. onResume and member selection both call it.
     */
    private void showGraphDate(int year, int month, int day) {

        String dateStr;
        Date date1;

        Calendar c3 = Calendar.getInstance();
        // Starting from the epoch zeroes seconds and milliseconds. set then keeps the epoch's hour
        // and minute in the device zone, which is 00:00 in UTC, so todate's time part is that
        // value, not the current time.
        c3.setTimeInMillis(0);
        c3.set(year, month, day);
        date1 = c3.getTime();

        SimpleDateFormat reportFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Stored in the field because AddHealthTrackerLogApi reads todate directly rather than
        // converting the To text.
        todate = reportFormat.format(date1);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateStr = sdf.format(date1);
        edtToDate.setText(dateStr);

        // Calendar.add clamps the day when the earlier month is shorter. A to-date on day 31 gives
        // a from-date on the last day of the previous month, such as day 30.
        c3.add(Calendar.MONTH, -1);
        date1 = c3.getTime();

        dateStr = sdf.format(date1);
        edtFromDate.setText(dateStr);

        // The fetch needs the From and To fields set just above, because AddHealthTrackerLogApi
        // reads them.
        if (Utils.checkInternetConnection(mActivity)) {
            AddHealthTrackerLogApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Sets up the header: back arrow, filter toggle and title. The add icon is hidden, so the add
     * button in the layout is the way to create an entry.
     */
    public void setActionBar() {

        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        final ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title = (TextView) findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.filter_icon);
        imgrightnext.setImageResource(R.drawable.add);
        // mTrackname is null for groups other than 0 and 1, and TextView shows null as empty text.
        title.setText(mTrackname);

        // Only the filter icon is tinted; the back and add icons keep their own colors.
        imgright.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.VISIBLE);
        imgrightnext.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips filter_menu and swaps the icon, so the icon always shows the action the
                // next tap will take.
                if (filteroN) {
                    filter_menu.setVisibility(View.GONE);
                    filteroN = false;
                    imgright.setImageResource(R.drawable.filter_icon);
                } else {
                    filter_menu.setVisibility(View.VISIBLE);
                    filteroN = true;
                    imgright.setImageResource(R.drawable.close_icon);
                }
            }
        });


        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the normal back handling closes this screen.
                onBackPressed();
            }
        });


        /* Rotation by Language */
        imgleft.setImageResource(R.drawable.back);
        // For "ar" both scales become -1, which equals a 180-degree rotation, so the back arrow
        // points the other way for right-to-left text.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }


    /*Get History Health Tracker */
    private void AddHealthTrackerLogApi() {

        // Posts the filter and, on success, rebuilds the record lists, chooses between list-only
        // and graph display, and replaces the RecyclerView adapter. On a network failure it only
        // shows a toast and keeps the previous content.
        InternetManager request = new InternetManager("https://edocapi.example/api/HealthTracker/HealthTrackerList");

        // An empty date field sends an empty string for that key.
        String fDate = "";
        // This local shadows the todate field. The field is reached below as this.todate, and this
        // local holds the value that is posted.
        String todate = "";

        // The trim only decides emptiness; the untrimmed text is what gets converted from the
        // displayed MM/dd/yyyy pattern.
        if (!edtFromDate.getText().toString().trim().equals("")) {

            fDate = Utils.dateFormatConversion(edtFromDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        }
        if (!edtToDate.getText().toString().trim().equals("")) {
            // The source is the todate field set in showGraphDate and showToDates, already in the
            // request pattern. The edit text only decides whether a ToDate is sent at all.
            todate = Utils.dateFormatConversion(this.todate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        }

        // Keys and values are parallel arrays: index 0 is the patient, 1 the tracker type, 2 the
        // from-date and 3 the to-date.
        String postkeys[] = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        String postvalues[] = {parentPatientId, mTrackerId, fDate, todate};

        request.getArrayResponsePOST(mActivity, postkeys, postvalues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                // Both lists are recreated before parsing because getGraphModel appends list rows
                // to ModelArrayList as a side effect.
                graphModelArrayList = new ArrayList<GraphModel>();
                ModelArrayList  = new ArrayList<>();
                System.out.println("05082015:API Response::" + result);

                try {
                    System.out.println("Try block:jsonArray" + result.toString());
                    JSONArray jsonArray =new JSONArray(result);
                    if (jsonArray.length() > 0){
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        // Each record goes into graphModelArrayList for the graph and, through
                        // getGraphModel, into ModelArrayList as a row.
                        graphModelArrayList.add(getGraphModel(jobj));

                    }

                    // One to three records show only the list with a toast; four or more show the
                    // graph. For example, three records leave relGraph hidden while the list still
                    // shows all three rows.
                    if (jsonArray.length() <= 3) {
                        Toast.makeText(mActivity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                        relGraph.setVisibility(View.GONE);
                        // txtsdate shows the current To field re-patterned with dashes.
                        String sdate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "MM-dd-yyyy");
                        txtsdate.setText(sdate);

                    } else {
                        relGraph.setVisibility(View.VISIBLE);
                        // Selects the graph builder for the tracker. Group 0 channels 2 to 7 and
                        // every group 1 channel plot Value1 under the given title; channels 0 and
                        // 1 have their own builders.
                        if (groupPosition == 0) {
                            if (channelPosition == 0) {
                                AddGraphView0();
                            } else if (channelPosition == 1) {
                                AddGraphView1();
                            } else if (channelPosition == 2) {
                                AddGraphView2(getResources().getString(R.string.vital_OxygenLevels));
                            } else if (channelPosition == 3) {
                                AddGraphView2(getResources().getString(R.string.vital_PulseRates));
                            } else if (channelPosition == 4) {
                                AddGraphView2(getResources().getString(R.string.vital_RespiratoryRates));
                            } else if (channelPosition == 5) {
                                AddGraphView2(getResources().getString(R.string.Temperature));
                            } else if (channelPosition == 6) {
                                AddGraphView2(getResources().getString(R.string.HeightText));
                            } else if (channelPosition == 7) {
                                AddGraphView2(getResources().getString(R.string.WeightText));
                            }
                        } else if (groupPosition == 1) {
                            AddGraphView2(getResources().getString(R.string.fitness));
                        } else if (groupPosition == 2) {

                        } else if (groupPosition == 3) {

                        } else if (groupPosition == 4) {

                        } else if (groupPosition == 5) {

                        } else if (groupPosition == 6) {

                        } else if (groupPosition == 7) {

                        } else if (groupPosition == 8) {
                            AddGraphView7();

                        }
                        // Set in the graph branch as well, so the label always reflects the To
                        // date that was requested.
                        String sdate = Utils.dateFormatConversion(edtToDate.getText().toString(), "MM/dd/yyyy", "MM-dd-yyyy");
                        txtsdate.setText(sdate);

                    }
                } else{
                    // An empty array clears the label to a message and hides the graph. The list
                    // below is still rebuilt, so old rows disappear.
                    txtsdate.setText("No logs found");
                        Toast.makeText(mActivity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                        relGraph.setVisibility(View.GONE);
                    }

                    // A new layout manager and adapter are installed on every parsed response,
                    // including an empty one, so the list always shows exactly this response's
                    // rows.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    lvList.setLayoutManager(mLayoutManager);
                    adapter = new HealthVitalAdapter(mActivity, ModelArrayList);
                    lvList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                 } catch (Exception e) {
                 System.out.println("Exception:" + e);
                    Toast.makeText(mActivity, getResources().getString(R.string.graph_errormsg), Toast.LENGTH_LONG).show();
                    relGraph.setVisibility(View.GONE);
                    }

            }

            @Override
            public void responseFailure(String result) {
                // Server or network failures keep the current graph and list as they were.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the record's tracker id, date and eight value fields into a new GraphModel. It also
     * appends one "MM/dd/yyyy,value" row to ModelArrayList, taking the column the systolic flag
     * selects.
     */
    private GraphModel getGraphModel(JSONObject jobj) {
        graphModel = new GraphModel();

        graphModel.setTrackerId(jobj.optString("TrackerTypeId"));
        graphModel.settrackerDate(jobj.optString("TrackerDate"));
        graphModel.setValue1(jobj.optString("Value1"));
        graphModel.setValue2(jobj.optString("Value2"));
        graphModel.setValue3(jobj.optString("Value3"));
        graphModel.setValue4(jobj.optString("Value4"));
        graphModel.setValue5(jobj.optString("Value5"));
        graphModel.setValue6(jobj.optString("Value6"));
        graphModel.setValue7(jobj.optString("Value7"));
        graphModel.setValue8(jobj.optString("Value8"));
        // TrackerDate is expected in yyyy-MM-dd'T'HH:mm:ss; the list row shows only the date part
        // as MM/dd/yyyy.
        String modifyDate = Utils.dateFormatConversion(jobj.optString("TrackerDate"), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
        // With systolic at "v2" and Value2 "80", the row is the converted date, a comma and 80.
        // Each flag value appends exactly one row.
        if (systolic.equals("v1")) {
            // replace removes every occurrence of the text null, so a value sent as null becomes
            // an empty cell after the comma.
            ModelArrayList.add(modifyDate + "," + jobj.optString("Value1").replace("null", ""));
        }else if (systolic.equals("v2")) {
            ModelArrayList.add(modifyDate + "," + jobj.optString("Value2").replace("null", ""));
        }else if (systolic.equals("v3")) {
            ModelArrayList.add(modifyDate + "," + jobj.optString("Value3").replace("null", ""));
        }


        // The returned object is also left in the graphModel field.
        return graphModel;
    }

    /**
     * Plots the blood pressure column: Value1 for "v1", otherwise Value2. Fewer than three records
     * hide the graph instead.
     */
    private void AddGraphView0() {
        if(graphModelArrayList.size()<3){
            graphview.setVisibility(View.GONE);
            relGraph.setVisibility(View.GONE);
        }
        else{
            graphview.setVisibility(View.VISIBLE);
            relGraph.setVisibility(View.VISIBLE);
            System.out.println("AddGraphView0");
            // The x value is the record index, so points are evenly spaced whatever the time
            // between readings. Four records give x = 0, 1, 2 and 3.
            points = new DataPoint[graphModelArrayList.size()];
            for (int i = 0; i < graphModelArrayList.size(); ++i) {

                try {
                    String modifyDate = null;
                    // The date is parsed here only for logging. A ParseException skips the rest of
                    // the try, which leaves points[i] null.
                    modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                    System.out.println("modifyDate" + modifyDate);

                    if (systolic.equals("v1")) {
                        Date d1 = ReturnDate(modifyDate);
                        System.out.println("d.getTime()" + d1.getTime());
                        System.out.println("080206 "+graphModelArrayList.get(i).getValue1());
                        // Float.valueOf throws NumberFormatException for an empty or non-numeric
                        // value. Only ParseException is caught here, so that error reaches the
                        // catch in AddHealthTrackerLogApi.
                        points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue1()));
                    } else {
                        Date d1 = ReturnDate(modifyDate);
                        System.out.println("d.getTime()" + d1.getTime());

                        points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue2()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The resources title applies to both systolic and diastolic plots.
            getGraph(points,getResources().getString(R.string.bplevel));
        }

    }



    /**
     * Plots the blood sugar column chosen by sugarType: Value1 for fasting, Value2 for after food,
     * Value3 for random.
     */
    private void AddGraphView1() {
        graphview.setVisibility(View.VISIBLE);
        System.out.println("AddGraphView0");
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; ++i) {

            try {
                String modifyDate = null;
                modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);

                // This parse only feeds the log line. The point is assigned outside the try, so a
                // bad date does not drop the point.
                Date d1 = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d1.getTime());


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The spinner's text is compared with the localized labels. If sugarType matches none
            // of them, points[i] stays null.
            if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_Fasting))) {

                points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue1()));
            } else if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_AfterFood))) {
                points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue2()));
            } else if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_Random))) {
                points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue3()));
            }
        }
        getGraph(points,getResources().getString(R.string.sugarlevel));
    }



    /**
     * Plots Value1 for each record under ChanelName as the graph title. Every group 0 channel from
     * 2 up and every group 1 channel share this builder.
     */
    private void AddGraphView2(String ChanelName) {
        graphview.setVisibility(View.VISIBLE);
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < graphModelArrayList.size(); ++i) {

            try {
                String modifyDate = null;
                modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);
                Date d1 = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d1.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A non-numeric Value1 throws NumberFormatException, which is handled by the response
            // callback's catch, not here.
            points[i] = new DataPoint(i, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }
        getGraph(points,ChanelName);
    }

    private void AddGraphView7() {
        graphview.setVisibility(View.VISIBLE);
        System.out.println("AddGraphView0");
        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; ++i) {

            try {
                String modifyDate = null;

                modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate" + modifyDate);

                Date d1 = ReturnDate(modifyDate);
                System.out.println("d.getTime()" + d1.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Replaces whatever the graph shows with one line series built from dataPoint and titled
     * graphName.
     */
    public void getGraph(DataPoint[] dataPoint,String graphName) {
        LineGraphSeries<DataPoint> series = null;
        try{
            series = new LineGraphSeries<DataPoint>(dataPoint);
            // Existing series are removed first so that only the latest response is drawn.
            graphview.removeAllSeries();
            graphview.addSeries(series);
            graphview.setTitle(graphName);
            graphview.setTitleColor(getResources().getColor(android.R.color.black));
            // The fill under the line is enabled but transparent, so only the line and its points
            // are visible.
            series.setDrawBackground(true);
            series.setBackgroundColor(Color.TRANSPARENT);
            series.setColor(getResources().getColor(R.color.app_bluedark)
            );


            series.setDrawDataPoints(true);
            // Radius 2 keeps each reading visible as a small dot on the line.
            series.setDataPointsRadius(2);
            // A scrollable viewport lets the user pan along the x axis when there are many
            // indexes.
            graphview.getViewport().setScrollable(true);


        }catch(Exception e){
            // Any failure while building or styling the series leaves an empty graph, not a
            // partial one.
            Log.e("error",e.toString());
            graphview.removeAllSeries();
            e.printStackTrace();

        }
    }


    /* Date Modifier */

    public String modifyDateLayout(String inputDate) throws ParseException {

        // Re-patterns a server timestamp from yyyy-MM-dd'T'HH:mm:ss to MM-dd-yyyy and drops the
        // time. It throws ParseException when the text does not start with that pattern, for
        // example an empty TrackerDate.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // parse(String) need not consume the whole string, so extra text after the seconds, such
        // as fractional seconds, is ignored.
        Date date = inputFormat.parse(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy");
        String outputDate = outputFormat.format(date);
        return outputDate;
    }


    /**
     * Parses an MM-dd-yyyy string into a Date at local midnight. The device-localized form is only
     * printed; the returned Date is the parsed one.
     */
    public Date ReturnDate(String inputDate) throws ParseException {

        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
        Date date = inputFormat.parse(inputDate);
        DateFormat outputFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String outputDate = outputFormat.format(date);
        System.out.println("newdate" + outputDate);
        return date;
    }

    /**
     * Builds the managed pickers behind showDialog: 998 is From and 997 is To. Each uses the
     * current year, month and day fields with the max date set to now, so future dates cannot be
     * picked.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 998:
                // Activity keeps a managed dialog after creating it, so this initial date applies
                // when the picker is first built for the id.
                DatePickerDialog dialog1 = new DatePickerDialog(this, myDateListener1, year, month, day);
                Calendar.getInstance();
                dialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dialog1;
            case 997:
                DatePickerDialog dialog2 = new DatePickerDialog(this, myDateListener2, year, month, day);
                Calendar.getInstance();
                dialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dialog2;
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Bound to the From picker. DatePicker gives a zero-based month; it is passed on plus one.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // Picking the third month gives arg2 = 2, which is passed as 3, and showFromDates
            // subtracts 1 again, so Calendar receives 2.
            showFromDates(arg1, arg2 + 1, arg3);
        }
    };

    /**
     * Bound to the To picker, with the same month shift as the From listener.
     */
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            showToDates(arg1, arg2 + 1, arg3);
        }
    };

    /**
     * Shows the picked from-date as MM/dd/yyyy. It does not fetch; Save sends the new range.
     */
    private void showFromDates(int year, int month, int day) {
        String dateStr;
        Date date1;
        Calendar c3 = Calendar.getInstance();
        c3.setTimeInMillis(0);
        // The month arrives one-based from the listener, so subtracting 1 restores Calendar's
        // zero-based month. Starting from the epoch zeroes the seconds, as in showGraphDate.
        c3.set(year, month - 1, day);
        date1 = c3.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateStr = sdf.format(date1);
        edtFromDate.setText(dateStr);
    }

    /**
     * Shows the picked to-date and also stores it in todate, because the request reads the field
     * rather than the text.
     */
    private void showToDates(int year, int month, int day) {
        String dateStr;
        Date date1;

        Calendar c3 = Calendar.getInstance();
        c3.setTimeInMillis(0);
        c3.set(year, month - 1, day);
        date1 = c3.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateStr = sdf.format(date1);
        edtToDate.setText(dateStr);
        // Uses the same request pattern as showGraphDate, so AddHealthTrackerLogApi gets the same
        // form from either path.
        todate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date1);
    }

    /* Icon, title and type spinner for the selected tracker */
    public void getPageposition() {
        // The spinner starts hidden and is shown only for group 0 channels 0 and 1 and for group
        // 8. This method also sets the header icon and, for groups 0 and 1, mTrackname.
        spibptype.setVisibility(View.GONE);
        if (groupPosition == 0) {
            if (channelPosition == 0) {
                spibptype.setVisibility(View.VISIBLE);
                imgListIcon.setBackgroundResource(R.drawable.bloodpressure);
                // spinnerActions0 installs the systolic/diastolic choices, whose selection
                // switches the systolic flag between "v1" and "v2".
                spinnerActions0();
            } else if (channelPosition == 1) {
                spibptype.setVisibility(View.VISIBLE);
                spinnerActions1();
                imgListIcon.setBackgroundResource(R.drawable.bloodsugar);
            } else if (channelPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.oxygenlevel);
            } else if (channelPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.pulse);
            } else if (channelPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.respiratoryrates);
            } else if (channelPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.temperature);
            } else if (channelPosition == 6) {
                imgListIcon.setBackgroundResource(R.drawable.height);
            } else if (channelPosition == 7) {
                imgListIcon.setBackgroundResource(R.drawable.weight);
            }
            // Every group 0 channel shares this title; the icon above is what tells the channels
            // apart.
            mTrackname = getString(R.string.vital_signs);
        } else if (groupPosition == 1) {
            // Group 1 sets the fitness title before picking the icon by channel.
            mTrackname = getString(R.string.fitness);
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.height);
            } else if (channelPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.weight);
            } else if (channelPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.sleep);
            } else if (channelPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.waistmeasurement);
            } else if (channelPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 2) {
            // Groups 2 through 7 use the same drawable for every channel and do not set
            // mTrackname.
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 3) {
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 4) {
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 5) {
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 6) {
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (channelPosition == 6) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 7) {
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        } else if (groupPosition == 8) {
            // In group 8 the spinner is shown for every channel, while only channel 0 gets an
            // icon.
            spibptype.setVisibility(View.VISIBLE);
            spinnerActions2();
            if (channelPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }
        }
    }

    /* Blood pressure: systolic / diastolic */
    public void spinnerActions0() {
        // Fills the blood pressure spinner with two localized labels in a fixed order: systolic
        // first, then diastolic.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.vital_Systolic));
        list.add(getResources().getString(R.string.vital_Diastolic));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spibptype.setAdapter(dataAdapter);
        spibptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is matched by comparing the selected text with the localized strings,
                // ignoring case, so the labels and the comparison must come from the same
                // resources.
                bpType = spibptype.getSelectedItem().toString();
                if (bpType.equalsIgnoreCase(getResources().getString(R.string.vital_Systolic))) {
                    systolic = "v1";
                } else if (bpType.equalsIgnoreCase(getResources().getString(R.string.vital_Diastolic))) {
                    systolic = "v2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // onNothingSelected reads getSelectedItem, which is null when nothing is selected.
                bpType = spibptype.getSelectedItem().toString();
            }
        });
    }

    /* Blood sugar: fasting / after food / random */
    public void spinnerActions1() {
        // Fills the blood sugar spinner with fasting, after food and random, in that order.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.vital_Fasting));
        list.add(getResources().getString(R.string.vital_AfterFood));
        list.add(getResources().getString(R.string.vital_Random));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // sugarType starts as fasting so AddGraphView1 has a value even before the spinner reports
        // a selection.
        sugarType = getResources().getString(R.string.vital_Fasting);
        spibptype.setAdapter(dataAdapter);
        spibptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fasting maps to "v1" and after food to "v2". Any other text, including random,
                // maps to "v3".
                sugarType = spibptype.getSelectedItem().toString();
                if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_Fasting))) {
                    systolic = "v1";
                } else if (sugarType.equalsIgnoreCase(getResources().getString(R.string.vital_AfterFood))) {
                    systolic = "v2";
                } else {
                    systolic = "v3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // onNothingSelected reads getSelectedItem, which is null when nothing is selected.
                sugarType = spibptype.getSelectedItem().toString();
            }
        });
    }

    /* Thyroid type */
    public void spinnerActions2() {
        List<String> list = new ArrayList<>();
        ThyroidType = list.isEmpty() ? null : list.get(0);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spibptype.setAdapter(dataAdapter);
        spibptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ThyroidType = spibptype.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ThyroidType = spibptype.getSelectedItem().toString();
            }
        });
    }

    /**
     * Runs after onCreate and on every return to this screen, such as coming back from an entry
     * screen. Each time it resets the range to today back one month and reloads, replacing any
     * custom filter dates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showGraphDate(year, month, day);
    }

    /**
     * Rows of the form "MM/dd/yyyy,value" for HealthVitalAdapter. AddHealthTrackerLogApi recreates
     * the list per response and getGraphModel fills it.
     */
    private ArrayList<String> ModelArrayList;

}
