/*
 * Lets the user record a pulse reading for a date and view past readings as a line graph over a
 * date range. onCreate reads the app color, tracker name and tracker id, builds the header and
 * form, then asks the server for the family member list; when more than one member comes back, a
 * spinner decides whose records PatientID refers to. The Add and Log buttons switch between the
 * entry form and the log panel. Save posts one reading and closes the screen on success, while
 * Submit fetches readings between the From and To dates and draws them with GraphView. Three date
 * pickers, told apart by dialog ids 999, 998 and 997, fill the three date fields in MM/dd/yyyy
 * form, which the request methods convert to server formats.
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

/**
 * The activity is its own View.OnClickListener, so a single onClick handles every button, icon and
 * date field by comparing the clicked view with the stored references.
 */
public class PulseActivity extends AppCompatActivity implements APIConstants,
View.OnClickListener,JsonTagConstants
{

    // UI references.
    private Button btnSave, btnSubmit, btnAdd, btnLog;
    /**
     * Holds this activity as the context for toasts, preferences, network calls and keyboard
     * hiding, including inside the anonymous listeners where this would name the listener.
     */
    private Activity mActvity;
    private ImageView imgDatePicker,imgFromDatePicker,imgToDatePicker;
    /**
     * edtDate supplies the reading's date and edtFromDate and edtToDate bound the log query; all
     * three hold MM/dd/yyyy text as written by the show date methods.
     */
    private EditText edtDate, edtpulse, edtNote, edtFromDate, edtToDate;
    // Variable for storing current date and time
    private int year;
    /**
     * Month is zero based, as Calendar.MONTH returns it, so January is 0. These three are set to
     * today in initialiseUI and no date listener changes them, so every picker opens on today and
     * showGraphDate always ends its range today.
     */
    private int month;
    private int day;
    /**
     * Read once in initialiseUI to seed year, month and day.
     */
    private Calendar calendar;
    private ScrollView scrollLog;
    private RelativeLayout relContent;
    /**
     * Tracker type id from the launching intent's TrackerId extra, sent as TrackerTypeId with both
     * the save and the list request.
     */
    private String mTrackerId;
    /**
     * Rebuilt on each successful log response and read by AddGraphView to build the points.
     */
    private ArrayList<GraphModel> graphModelArrayList;
    private GraphModel graphModel;
    private GraphView graphview;
    /**
     * One DataPoint per graph model, in the order the server returned them.
     */
    private DataPoint[] points;
    private int visible;

    /**
     * Parsed from the app color preference string; it tints the active tab and the Save and Submit
     * buttons.
     */
    int AppMainColor;
    /**
     * User id sent with both requests. It starts as the signed-up user, is replaced by the first
     * family member once the member list loads, and then by each spinner pick.
     */
    String PatientID;
    public Spinner spnParent;
    LinearLayout relParent;
    private RelativeLayout relWhole;
    private String trackName;

    /**
     * Set to the selected member's full name on each spinner pick.
     */
    String parentPatientName = "";
    /**
     * childList and childID are parallel lists, so entry i of one belongs to entry i of the other;
     * being static, they belong to the class rather than to one activity, and each member list
     * response replaces both.
     */
    public static ArrayList<String> childList;
    public static ArrayList<String> childID;



    /**
     * The order of steps matters: the color must be parsed before initialiseUI tints the buttons,
     * trackName must be read before setActionBar sets the title, and PatientID is set to the
     * signed-up user before the member request can overwrite it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulse);
        mActvity = this;
        AppMainColor=Color.parseColor(PrefernceManager.getApp_Color(this));
        trackName = getIntent().getStringExtra("trackname");
        setActionBar();
        getIntentData();
        initialiseUI();
        PatientID = PrefernceManager.getSignUpUserId(mActvity);

        geParentListAPI();

    }

    /**
     * Fetches the signed-up user's family members with a GET request and fills the member spinner
     * from them. A failure response, or an error while parsing or binding, hides the member row.
     */
    public void geParentListAPI()
    {
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (LinearLayout) findViewById(R.id.laypname);

        // The signed-up user's id goes into the query string as PatientId.
        String url = "https://api.healthapp.example/api/Appointment/FamilyMemeberList?PatientId="+PrefernceManager.getSignUpUserId(mActvity);
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(mActvity, new InternetManager.ResponseListener()
        {
            @Override
            public void responseSuccess(String result)
            {
                // New lists on every response, so a repeated call never appends to older entries.
                childList = new ArrayList<>();
                childID = new ArrayList<>();

                System.out.println("Response:"+result);

                try {
                    JSONArray jsonArray = new JSONArray(result);

                    // Entries are read only when the array holds two or more members; with zero or
                    // one the member row is hidden.
                    if (jsonArray.length() > 1) {
                        for (int i =0;i<jsonArray.length();i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // Each label is the first and last name joined by one space; optString
                            // gives an empty string for a missing key, so a member with no last
                            // name ends in a space.
                            childList.add(jsonObject1.optString("FirstName")+" "+jsonObject1.optString("LastName"));
                            childID.add(jsonObject1.optString("PatientRecordId"));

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
            public void responseFailure(String failureResponse) {
                relParent.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Binds childList to the spinner and makes the first member the active patient before the
     * listener is attached. Picking an entry switches PatientID and parentPatientName by the same
     * index and refills From and To.
     */
    public void setAdaper1() {

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mActvity, R.layout.spinner_item, childList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:"+childList.size());
        spnParent.setAdapter(spinnerArrayAdapter);
        spnParent.setSelection(0);
        PatientID = childID.get(0);

        spnParent
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position, long id)
                    {
                        PatientID = childID.get(position);
                        parentPatientName = childList.get(position);
                        // Resets the log range to the month ending today; the graph itself only
                        // reloads when Submit is pressed.
                        showGraphDate(year, month, day);

                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> parent)
                    {
                        // With no selection the signed-up user becomes the patient again.
                        PatientID = PrefernceManager.getSignUpUserId(mActvity);
                    }
                });

    }


    /**
     * Reads TrackerId from the intent extras, so the launching intent must carry an extras bundle.
     */
    private void getIntentData() {
        mTrackerId = getIntent().getExtras().getString("TrackerId");
    }

    /**
     * Looks up the views, sends each clickable one to this activity's onClick, fills the entry
     * date with today and tints the buttons so Add starts as the active tab and Log as the
     * inactive one.
     */
    private void initialiseUI()
    {
        imgDatePicker = (ImageView)findViewById(R.id.imgDatePicker);
        imgFromDatePicker = (ImageView)findViewById(R.id.imgFromDatePicker);
        imgToDatePicker = (ImageView)findViewById(R.id.imgToDatePicker);


        edtFromDate= (EditText) findViewById(R.id.edtFromDate);
        edtToDate= (EditText) findViewById(R.id.edtToDate);
        graphview = (GraphView) findViewById(R.id.graph);

        edtDate = (EditText) findViewById(R.id.edtDate);
        edtpulse= (EditText) findViewById(R.id.edtPulse);
        edtNote = (EditText) findViewById(R.id.edtNote);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnLog = (Button) findViewById(R.id.btnLog);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        scrollLog =(ScrollView)findViewById(R.id.scrollLog);
        relContent = (RelativeLayout) findViewById(R.id.relContent);
        relWhole = (RelativeLayout) findViewById(R.id.relWhole);
        // Touching the background hides the keyboard; returning false lets the touch carry on to
        // normal handling.
        relWhole.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent event)
            {
                Utils.hideKeyBoard(mActvity);
                return false;
            }
        });

        // Get current date by calender
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Show current date
        showDate(year, month, day);
        // Both the calendar icons and the date fields themselves open the pickers, and onClick
        // treats the two alike.
        imgDatePicker.setOnClickListener(this);
        imgFromDatePicker.setOnClickListener(this);
        imgToDatePicker.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        edtDate.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);

        // SRC_IN paints the button's background shape in a solid color; the same drawable is
        // filtered and set back on the button.
        Drawable drawable = btnSave.getBackground();
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawable);

        drawable = btnAdd.getBackground();
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnAdd.setBackground(drawable);

        drawable = btnLog.getBackground();
        drawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        btnLog.setBackground(drawable);

        drawable = btnSubmit.getBackground();
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(drawable);

    }

    /**
     * Sets up the shared header: a back arrow that acts like the system back button, both add
     * icons hidden with empty click handlers, and the tracker name as title.
     */
    public void setActionBar()
    {
        ImageView imgLeft=(ImageView)findViewById(R.id.imgleft);
        ImageView imgRight =(ImageView)findViewById(R.id.imgright);
        ImageView imgRightNext =(ImageView)findViewById(R.id.imgrightnext);
        TextView tv_hdrtext=(TextView)findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        tv_hdrtext.setText(trackName);
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);

        // For Arabic the back arrow is flipped on both axes so it points the other way; any other
        // language sets the scale back to 1.
        if(PrefernceManager.getLanguage(this).equals("ar"))
        {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }
        else
        {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Dispatches by identity against the stored views. Add and Log swap tints and show one panel
     * each. Save and Submit check connectivity first, then their required fields, and call the
     * server only if both pass.
     */
    @Override
    public void onClick(View v)
    {
        if (v == btnAdd)
        {
            Drawable drawable = btnAdd.getBackground();
            drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(drawable);

            drawable = btnLog.getBackground();
            drawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(drawable);
            relContent.setVisibility(View.VISIBLE);
            scrollLog.setVisibility(View.GONE);


        }
        else if (v == btnLog)
        {
            Drawable drawable = btnAdd.getBackground();
            drawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            btnAdd.setBackground(drawable);

            drawable = btnLog.getBackground();
            drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
            btnLog.setBackground(drawable);
            relContent.setVisibility(View.GONE);


            scrollLog.setVisibility(View.VISIBLE);
            // Opening the log only presets the date range; readings load when Submit is pressed.
            showGraphDate(year, month, day);
        }

        else if(v==imgDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            // The numeric id picks which picker onCreateDialog builds: 999 for the entry date, 998
            // for From, 997 for To.
            showDialog(999);

        }
        else if(v==imgFromDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);

        }
        else if(v==imgToDatePicker)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);

        }
        else if (v==btnSave)
        {
            boolean internetFlag = Utils.checkInternetConnection(mActvity);
            if (internetFlag)
            {
                // Both the date and the pulse value are required; the note may be empty.
                if(edtDate.getText().toString().trim().equals("") || edtpulse.getText().toString().trim().equals("") )
                {
                    Toast.makeText(mActvity, getResources().getString(R.string.Pleasefillatleastonevalue),Toast.LENGTH_LONG).show();
                }
                else
                {
                    AddHealthTrackerApi();
                }

            }
            else
            {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
            }
        }
        else if (v==btnSubmit)
        {
            boolean internetFlag = Utils.checkInternetConnection(mActvity);
            if (internetFlag)
            {
               // Both bounds must be filled before the list request is sent.
               if(edtFromDate.getText().toString().trim().equals("") || edtToDate.getText().toString().trim().equals(""))
                {
                    Toast.makeText(mActvity, getResources().getString(R.string.PleaseselectvalidFromdate),Toast.LENGTH_LONG).show();
                }
                else
                {
                    AddHealthTrackerLogApi();
                }
            }
            else
            {
                Toast.makeText(mActvity, getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
            }
        }
        else if(v==edtDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(999);
        }
        else if(v==edtFromDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(998);
        }
        else if(v==edtToDate)
        {
            Utils.hideKeyBoard(mActvity);
            showDialog(997);
        }
    }

    /**
     * Builds the date picker for the given id, opening on today with today as the latest
     * selectable day, so none of the three fields can get a future date. Any other id returns
     * null. showDialog builds each id's dialog once and reuses it on later calls.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        if (id == 999)
        {
            DatePickerDialog _date = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            Calendar calender = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }

        else if (id == 998)
        {
            DatePickerDialog _date = new DatePickerDialog(this,
                    myDateListener1, year, month, day);
            Calendar calender = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }

        else if (id == 997)
        {
            DatePickerDialog _date = new DatePickerDialog(this,
                    myDateListener2, year, month, day);
            Calendar calender = Calendar.getInstance();
            _date.getDatePicker().setMaxDate(System.currentTimeMillis());
            return _date;
        }

        return null;
    }

    /**
     * Each listener writes one field: this one the entry date, myDateListener1 the From date and
     * myDateListener2 the To date.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay)
        {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay)
        {
            showFromDates(selectedYear, selectedMonth, selectedDay);
        }
    };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay)
        {
            showToDates(selectedYear, selectedMonth, selectedDay);
        }
    };


    //getting from and todate on basis of current date as -1 month
    private void showGraphDate(int year, int month, int day)
    {
        Calendar c = Calendar.getInstance();
        // Clearing to time zero before setting the date keeps the current clock time out of the
        // value; only the date part is formatted.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date toDate = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String strToDate = sdf.format(toDate);
        edtToDate.setText(strToDate);

        // Calendar clamps the day when the earlier month is shorter, so the 31st of a month that
        // follows a 30-day month gives the 30th as the From date.
        c.add(Calendar.MONTH, -1);
        Date fromDate = c.getTime();
        String strFromDate = sdf.format(fromDate);
        edtFromDate.setText(strFromDate);
    }

    /**
     * Writes the date into the entry field as MM/dd/yyyy; because month is zero based, month 0 and
     * day 5 print as 01/05.
     */
    private void showDate(int year, int month, int day)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String strDate = sdf.format(date);
        edtDate.setText(strDate);
    }

    /**
     * Same formatting as showDate, written into the From field.
     */
    private void showFromDates(int year, int month, int day)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date fromDate = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String strFromDate = sdf.format(fromDate);
        edtFromDate.setText(strFromDate);
    }

    /**
     * Same formatting as showDate, written into the To field.
     */
    private void showToDates(int year, int month, int day)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date toDate = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String strToDate = sdf.format(toDate);
        edtToDate.setText(strToDate);
    }



    /**
     * Posts one reading. key_array and value_array are matched by index, so value i is sent under
     * key i and both arrays must keep the same length and order. Only Value1, the pulse, and Notes
     * carry user input; HealthTrackerId and the remaining values are sent empty.
     */
    private void AddHealthTrackerApi()
    {
        InternetManager internetManager = new InternetManager("https://api.healthapp.example/api/HealthTracker/AddHealthTracker");
        // The entry date is converted from MM/dd/yyyy to the yyyy-MM-dd'T'HH:mm:ss'Z' pattern,
        // which has a quoted, literal Z; a blank field becomes an empty string.
        String trackerdate = !edtDate.getText().toString().trim().equals("") ?  Utils.dateFormatConversion(edtDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'") : "";

        final String key_array[] = {"HealthTrackerId", "UserId", "TrackerTypeId", "TrackerDate", "Value1", "Value2", "Value3",
                "Value4", "Value5", "Value6", "Value7", "Value8", "Notes"};
        final String value_array[] = {"", PatientID, mTrackerId,trackerdate,edtpulse.getText().toString(),"","","","","","","",edtNote.getText().toString()};

        internetManager.getResponsePOST(mActvity, key_array, value_array, new InternetManager.ResponseListener()
        {
            @Override
            public void responseSuccess(String result)
            {
                System.out.println("05082015:API Response::"+result);
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    String responsemsg = jsonObject.optString("Message");

                    // Only a Message of Success, in any letter case, clears the form and closes
                    // the screen; any other message, a parse error or a failed request shows the
                    // common error toast.
                    if (responsemsg.equalsIgnoreCase("Success"))
                    {
                        clearValues();
                        onBackPressed();
                    }
                    else
                    {
                        Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse)
            {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the readings for PatientID and this tracker type between From and To and draws
     * them. Here the output pattern ends in an unquoted Z, whereas the save request quotes it.
     */
    private void AddHealthTrackerLogApi()
    {
        InternetManager internetManager = new InternetManager("https://api.healthapp.example/api/HealthTracker/HealthTrackerList");
        String fromdate = !edtFromDate.getText().toString().trim().equals("") ?  Utils.dateFormatConversion(edtFromDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ") : "";
        String todate = !edtToDate.getText().toString().trim().equals("") ?  Utils.dateFormatConversion(edtToDate.getText().toString(),"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ") : "";

        final String key_array[] = {"UserId", "TrackerTypeId", "FromDate", "ToDate"};
        final String value_array[] = {PatientID, mTrackerId, fromdate, todate};
        internetManager.getArrayResponsePOST(mActvity, key_array, value_array, new InternetManager.ResponseListener()
        {
            @Override
            public void responseSuccess(String result)
            {
                // A new list per response, so readings from an earlier query never mix into a new
                // graph.
                graphModelArrayList = new ArrayList<GraphModel>();
                System.out.println("05082015:API Response::"+result);


                try {
                    System.out.println("Try block:jsonArray"+result.toString());
                    JSONArray jsonArray = new JSONArray(result);
                    // The graph is drawn only for two or more readings; zero or one shows the
                    // graph message instead.
                    if(jsonArray.length()>1)
                    {

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            graphModelArrayList.add(getGraphModel(jsonObject));
                        }


                        // A non-numeric or missing Value1 makes Float.valueOf throw inside
                        // AddGraphView; the catch below logs it and shows the common error
                        // message.
                        AddGraphView();

                    }
                    else
                    {
                        Toast.makeText(mActvity, getResources().getString(R.string.graph_errormsg),Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Exception:"+e);
                    Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String failureResponse)
            {
                Toast.makeText(mActvity, getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Turns each model into a point whose x is its TrackerDate reduced to the day and whose y is
     * Value1 as a float, then replaces any earlier series with the new one and styles both graph
     * and series.
     */
    private void AddGraphView()
    {
        graphview.setVisibility(View.VISIBLE);

        points = new DataPoint[graphModelArrayList.size()];
        for (int i = 0; i < points.length; i++)
        {
            Date d = null ;
            try {
                // modifyDateLayout drops the time of day and ReturnDate parses the day back, so
                // two readings on the same day get the same x value.
                String modifyDate = modifyDateLayout(graphModelArrayList.get(i).gettrackerDate());
                System.out.println("modifyDate"+modifyDate);
                d = ReturnDate(modifyDate);
                System.out.println("d.getTime()"+d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            points[i] = new DataPoint(d, Float.valueOf(graphModelArrayList.get(i).getValue1()));
        }

        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        // Earlier series are removed so that a repeated Submit redraws the graph instead of
        // stacking a second line.
        graphview.removeAllSeries();
        graphview.addSeries(series);
        graphview.setTitle(getResources().getString(R.string.vital_PulseRates));
        graphview.setTitleColor(getResources().getColor(android.R.color.white));
        // The x values are times in milliseconds, so this formatter prints them as dates.
        graphview.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getBaseContext()));
        graphview.getViewport().setScrollable(true);
        // Scrolling is on, and the x range is under manual control, set to span the points'
        // dates.
        graphview.getViewport().setXAxisBoundsManual(true);
        graphview.getViewport().setMinX(series.getLowestValueX());
        graphview.getViewport().setMaxX(series.getHighestValueX());
        graphview.getGridLabelRenderer().setNumHorizontalLabels(3);
        graphview.setBackgroundColor(getResources().getColor(R.color.app_bluedark));
        graphview.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graphview.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLUE);
        graphview.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLUE);

        series.setTitle(getResources().getString(R.string.pulse));
        series.setThickness(10);
        series.setDrawBackground(true);
        series.setBackgroundColor(getResources().getColor(R.color.app_Light_bluedark));
        series.setColor(Color.WHITE);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(5);
    }

    /**
     * Empties the entry form after a successful save; the date field is cleared too rather than
     * reset to today.
     */
    private void clearValues()
    {
        edtDate.setText("");
        edtpulse.setText("");
        edtNote.setText("");
    }


    //Creating model from server JSON response
    private GraphModel getGraphModel(JSONObject jsonObject)
    {
        // Only tracker type id, date and Value1 are copied from each entry. optString gives an
        // empty string for a missing key, and each call stores a new model in the shared field
        // before returning it, so list entries are distinct objects.
        graphModel = new GraphModel();
        graphModel.setTrackerId(jsonObject.optString("TrackerTypeId"));
        graphModel.settrackerDate(jsonObject.optString("TrackerDate"));
        graphModel.setValue1(jsonObject.optString("Value1"));
        return graphModel;
    }

    /**
     * Throws ParseException when the text does not begin with a date and time in the
     * yyyy-MM-dd'T'HH:mm:ss pattern; AddGraphView catches and logs it.
     */
    public String modifyDateLayout(String inputDate)throws ParseException
    {
        // Parsing stops after the seconds, so any fraction or zone after them is ignored. The
        // result is month first, MM/dd/yyyy, as ReturnDate expects.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("MM/dd/yyyy").format(date);
    }

    /**
     * Parses MM/dd/yyyy into a Date at local midnight of that day. The locale date format step
     * only prints the date; the value returned is the result of the first parse.
     */
    public Date ReturnDate(String dateString)throws ParseException
    {
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        Date date = df.parse(dateString);

        df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        String newDateString = df.format(date);
        System.out.println("newdate"+newDateString);

        return date;
    }


}
