/*
 * Lets the user reschedule an existing video-call appointment. It reads the appointment from the
 * launching intent, offers Today, Tomorrow or a picked date, loads the free time slots for that
 * date from the server, and posts the chosen slot as an edit. Each date change goes through
 * setDate and findDateId, which fill shared fields (selectedtimevalue, selectformat,
 * appoinmentDate, dateId, dayselection) that getDoctorTimeSlotApi reads to build its query. The
 * slot response fills shdlModelArrayList and timeschdulelist, which feed the time adapter.
 * TimeClick then copies the chosen slot into startTimeslot, endTimeSlot, timeid and
 * strPercentagevlaue, and postAppEditAPI sends those fields.
 */
package com.dormetia.edoc.provider.appointmentlist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.MyAdapter;
import com.dormetia.edoc.adapters.TimeAdapter;
import com.dormetia.edoc.adapters.TypeAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.UpdateData;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the type and time adapters' click callbacks, so both horizontal lists report the
 * tapped position straight back to TypeClick and TimeClick here.
 */
public class VideoCallListEditView extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants, TypeAdapter.TypeClickListener, TimeAdapter.TimeClickListener {

    public Dialog d;
    public Activity mActivity;
    MyAdapter dateadapter;
    TypeAdapter typeAdapter;
    TimeAdapter timeAdapter;
    String pageID, appoinmentDate, formattedDate;
    /**
     * After every setDate this holds the day/month/year form. showDate writes a year-month-day
     * string first, but setDate overwrites it before it becomes the third date label.
     */
    String datevalue;
    /**
     * selectedtimevalue is the "yyyy-MM-dd'T'" prefix that getDoctorTimeSlotApi completes with
     * "00:00:00". selectformat is day/month/year from setDate, but the Tomorrow branch replaces it
     * with a full timestamp.
     */
    private String selectedtimevalue, selectformat;
    /**
     * Index of the current time and type selection. Tapping the already-selected item sets it to
     * 200, so the next tap on any item is handled as a fresh selection.
     */
    int selectpos = 0, typepos = 0;
    ArrayList<String> datelist, timeschdulelist;
    Calendar calendar;
    /**
     * strPercentagevlaue holds the duration label that Utils.setTimeDifference computes for a
     * slot. It is overwritten for every response row and again when a slot is selected.
     */
    String strPercentage, strPercentagevlaue;
    SimpleDateFormat df;
    Date newDate;
    /**
     * Parallel arrays indexed by type position. An index into one must be valid for all four, and
     * inti gives each exactly one entry.
     */
    private String[] mTypeItems, mTypeReson, mTypeValue, mPercentage;
    AppoinmentModel apptModel;
    /**
     * Day-of-week number from findDateId (1 for Sunday through 7 for Saturday), sent as DayId in
     * the slot query.
     */
    private int dateId;
    RecyclerView spnTime, spnReason;
    HorizontalListView spnDate;
    LinearLayoutManager mManagerTime, mManagerType;
    private RelativeLayout relType;
    private Button btnBookAppt;
    private ScheduleModel shdlModel;
    /**
     * Selection and identity state shared between the slot request and the edit post.
     * startTimeslot, endTimeSlot, timeid and selectedTimesSlot are set together from one
     * ScheduleModel entry.
     */
    private String dayselection, strType, strReson, strMin, startTimeslot, endTimeSlot, timeid, selectedTimesSlot, docId, hospitalId, countryId, patientid, selectedtime;
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private TextView txtTimehint, txtDatehint, txtType;
    /**
     * Today's date, captured once in setDateVale, with month zero-based as Calendar returns it. It
     * is reused for the Today chip and as the picker's initial date.
     */
    private int year, month, day;
    /**
     * Forwards the date chosen in the picker dialog to showDate, which rebuilds the chips and
     * refetches slots.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_videoeditform);
        mActivity = VideoCallListEditView.this;
        // Must run before inti, because inti reads the hospital id from apptModel. The launching
        // intent therefore has to carry the appointment under the key "model".
        getIntentValue();
        inti();
        setActionBar();
    }

    public void inti() {
        // A single duration option. setType preselects index 0, so these values apply even though
        // the type row is hidden.
        mTypeItems = new String[]{"10 minutes"};
        mTypeReson = new String[]{""};
        mTypeValue = new String[]{"15"};
        mPercentage = new String[]{"100"};
        spnDate = (HorizontalListView) findViewById(R.id.spnDate);
        spnTime = (RecyclerView) findViewById(R.id.spnTime);
        spnReason = (RecyclerView) findViewById(R.id.spnReason);
        txtTimehint = (TextView) findViewById(R.id.txtTimehint);
        txtDatehint = (TextView) findViewById(R.id.txtDatehint);
        txtType = (TextView) findViewById(R.id.txtReason);
        btnBookAppt = (Button) findViewById(R.id.btnSubmit);
        docId = PrefernceManager.getSignUpDoctorId(mActivity);
        relType = (RelativeLayout) findViewById(R.id.relType);
        // With one type only, the type row is hidden and the preselected entry is used implicitly.
        relType.setVisibility(View.GONE);
        hospitalId = apptModel.getmHospitalId();
        countryId = PrefernceManager.getaData(mActivity, "videoloactionid");
        patientid = PrefernceManager.getSignUpUserId(mActivity);
        // The ids above must be read first. setDateVale ends in setDateAdapter, which sends the
        // first slot request using docId, hospitalId, countryId and patientid.
        setType();
        setDateVale();

        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // When strMin is "All", the reason is taken from mTypeReson at the index whose
                    // mTypeValue equals the current duration label. With no match, strReson keeps
                    // its earlier value.
                    if (strMin.equals("All")) {
                        for (int v = 0; v < mTypeValue.length; v++) {
                            if (strPercentagevlaue.equals(mTypeValue[v])) {
                                strReson = mTypeReson[v];
                                break;
                            }
                        }
                    }
                    postAppEditAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lays out the type list horizontally and preselects index 0, copying that entry of every
     * parallel array into the current type fields.
     */
    public void setType() {
        mManagerType = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        spnReason.setHasFixedSize(true);
        spnReason.setLayoutManager(mManagerType);
        typeAdapter = new TypeAdapter(getTypeDataSet(), mActivity, 1);
        spnReason.setAdapter(typeAdapter);
        strType = mTypeItems[0];
        strReson = mTypeReson[0];
        strMin = mTypeValue[0];
        strPercentage = mPercentage[0];
        typeAdapter.selected(0);
        typeAdapter.setTypeItemClickListener(this);
    }

    /**
     * Wraps each type label in UpdateData in array order, so an adapter position is also an index
     * into the parallel arrays.
     */
    private ArrayList<UpdateData> getTypeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<>();
        for (int index = 0; index < mTypeItems.length; index++) {
            UpdateData obj = new UpdateData(mTypeItems[index]);
            results.add(index, obj);
        }
        return results;
    }

    public void TypeMode(int position) {
        typeAdapter.TypeMode(position);
    }

    /**
     * Tapping the selected type again hides the date, time and submit views and shows both hints,
     * with typepos set to 200. Tapping a different type copies its parallel-array entries and
     * refetches slots. Example: typepos 0, tap 0 hides everything; tap 0 again gives 200 ≠ 0, so
     * the views return and slots reload.
     */
    @Override
    public void TypeClick(int position) {
        typeAdapter.selected(position);
        if (typepos == position) {
            typepos = 200;
            btnBookAppt.setVisibility(View.GONE);
            spnTime.setVisibility(View.GONE);
            spnDate.setVisibility(View.GONE);
            txtTimehint.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.VISIBLE);
        } else {
            typepos = position;
            btnBookAppt.setVisibility(View.VISIBLE);
            spnDate.setVisibility(View.VISIBLE);
            spnTime.setVisibility(View.VISIBLE);
            strType = mTypeItems[position];
            strReson = mTypeReson[position];
            strMin = mTypeValue[position];
            strPercentage = mPercentage[position];
            getDoctorTimeSlotApi(docId);
        }
    }

    /**
     * Captures today's year, month and day and builds the three fixed chips. cal.set(year, month,
     * day) changes only the date fields, so the current time of day is kept.
     */
    public void setDateVale() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        Date dateRep = cal.getTime();
        setDate(dateRep);
        dateId = findDateId(dateRep);
        datelist = new ArrayList<>();
        datelist.add("Today");
        datelist.add("Tomorrow");
        datelist.add("Pick Date");
        setDateAdapter();
    }

    /**
     * Sets up the header for rescheduling. Only the back arrow is shown, and both right icons stay
     * hidden with empty handlers.
     */
    public void setActionBar() {
        final ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        final ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        final ImageView imgRight1 = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRight1.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.Reschedule));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRight1.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        imgRight1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves the screen without posting an edit.
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left (Arabic) layouts
        if (PrefernceManager.getLanguage(VideoCallListEditView.this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Writes several formats of one date into shared fields; the locals day and year shadow the
     * fields of the same name, so the fields stay untouched. formattedDate becomes the full
     * timestamp after Utils.getISTZoneTime. selectedtimevalue gets the date prefix, and
     * selectformat and datevalue get day/month/year.
     */
    public void setDate(Date date) {
        SimpleDateFormat sdf;
        String dayOfTheWeek = (String) DateFormat.format("EEEE", date);
        String day = (String) DateFormat.format("dd", date);
        String monthString = (String) DateFormat.format("MMM", date);
        String monthNumber = (String) DateFormat.format("MM", date);
        String year = (String) DateFormat.format("yyyy", date);
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = monthString + "-" + day + "-" + year;

        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = sdf.format(date);
        selectedtimevalue = sdf1.format(date);
        selectformat = sdf2.format(date);
        formattedDate = Utils.getISTZoneTime(formattedDate);
        datevalue = sdf.format(date);
        // arrMin is the local full timestamp. Utils.getPostISTZoneTime converts it, and the result
        // is reformatted with the patterns MM-dd-yyyy and yyyy-MM-dd'T'HH:mm:ss'Z' into
        // appoinmentDate, which is posted as AppointmentDate.
        String arrMin = sdf.format(date);
        datevalue = sdf2.format(date);
        String arrMin2 = Utils.getPostISTZoneTime(arrMin);
        System.out.println("18112015:formattedDateDay" + dayOfTheWeek + "Month" + monthString + "day" + day);
        appoinmentDate = Utils.dateFormatConversion(arrMin2, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Maps the date's weekday to 1 for Sunday through 7 for Saturday, the same numbers as the
     * Calendar constants. Example: a Wednesday gives 4. The default of 0 applies only to a value
     * outside those seven.
     */
    private int findDateId(Date date) {
        int value;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                System.out.println("It's SUNDAY !:Value" + 1);
                value = 1;
                break;
            case Calendar.MONDAY:
                System.out.println("It's MONDAY !:Value" + 2);
                value = 2;
                break;
            case Calendar.TUESDAY:
                System.out.println("It's TUESDAY !:Value" + 3);
                value = 3;
                break;
            case Calendar.WEDNESDAY:
                System.out.println("It's WEDNESDAY !:Value" + 4);
                value = 4;
                break;
            case Calendar.THURSDAY:
                System.out.println("It's THURSDAY !:Value" + 5);
                value = 5;
                break;
            case Calendar.FRIDAY:
                System.out.println("It's FRIDAY !:Value" + 6);
                value = 6;
                break;
            case Calendar.SATURDAY:
                System.out.println("It's SATURDAY !:Value" + 7);
                value = 7;
                break;
            default:
                value = 0;
                break;
        }
        System.out.println("RETURNING VALUE:Value" + value);
        return value;
    }

    /**
     * Installs the chip adapter with Today highlighted, computes Today's fields and sends the
     * first slot request. It then attaches the chip click handler. In every call here, the third
     * MyAdapter argument equals the tapped chip position (0, 1 or 2).
     */
    public void setDateAdapter() {
        spnDate.setVisibility(View.VISIBLE);
        dateadapter = new MyAdapter(VideoCallListEditView.this, datelist, 0);
        spnDate.setAdapter(dateadapter);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        Date dateRep = cal.getTime();
        dateId = findDateId(dateRep);
        setDate(dateRep);
        dayselection = datelist.get(0);

        getDoctorTimeSlotApi(docId);
        spnDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Resets the time selection to 0, matching setTimeAdapter, which preselects the
                // first slot of the reloaded list.
                selectpos = 0;
                // Chips are matched by label. A third chip that shows a picked date falls to the
                // else branch and reopens the picker.
                if (datelist.get(position).equals("Today")) {
                    datelist = new ArrayList<>();
                    datelist.add("Today");
                    datelist.add("Tomorrow");
                    datelist.add("Pick Date");
                    dateadapter = new MyAdapter(mActivity, datelist, 0);
                    spnDate.setAdapter(dateadapter);
                    Calendar cal = Calendar.getInstance();
                    cal.set(year, month, day);
                    Date dateRep = cal.getTime();
                    dateId = findDateId(dateRep);
                    setDate(dateRep);
                    dayselection = datelist.get(0);
                    getDoctorTimeSlotApi(docId);
                } else if (datelist.get(position).equals("Tomorrow")) {
                    datelist = new ArrayList<>();
                    datelist.add("Today");
                    datelist.add("Tomorrow");
                    datelist.add("Pick Date");
                    dateadapter = new MyAdapter(mActivity, datelist, 1);
                    spnDate.setAdapter(dateadapter);
                    Calendar cal = Calendar.getInstance();
                    // Moves one day ahead and sets the time to 23:59:59. The two overrides after
                    // setDate must follow it, because setDate writes those same fields.
                    // selectformat ends as a full timestamp rather than day/month/year.
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.SECOND, 59);
                    Date dateRep = cal.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    setDate(dateRep);
                    selectedtimevalue = sdf.format(dateRep);
                    selectformat = sdf1.format(dateRep);
                    dateId = findDateId(dateRep);
                    dayselection = datelist.get(1);
                    getDoctorTimeSlotApi(docId);
                } else {
                    // Highlights the third chip and opens the date picker. Slots reload only once
                    // showDate receives the picked date.
                    dateadapter = new MyAdapter(mActivity, datelist, 2);
                    spnDate.setAdapter(dateadapter);
                    showDialog(999);
                }
            }
        });
    }

    /**
     * Rebuilds both slot lists before the request. They stay empty until a response arrives, and a
     * failure response or a parse exception leaves them empty and hides the slots and submit.
     */
    public void getDoctorTimeSlotApi(String mDoctorId) {
        timeschdulelist = new ArrayList<>();
        shdlModelArrayList = new ArrayList<>();
        String strStartDate;
        String strEndDate;
        // Chooses the query window. Today runs from the current time to the end of day. Tomorrow
        // runs from midnight, built as the date prefix plus "00:00:00". A picked date whose
        // selectformat equals the current date string is treated like Today.
        if (dayselection.equals("Today")) {
            strStartDate = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
            strEndDate = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
        } else if (dayselection.equals("Tomorrow")) {
            strStartDate = Utils.getDeviceStart(selectedtimevalue + "00:00:00");
            strEndDate = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
        } else {
            if (selectformat.equals(Utils.getCurrentDateTimeNew())) {
                strStartDate = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
                strEndDate = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
            } else {
                strStartDate = Utils.getDeviceStart(selectedtimevalue + "00:00:00");
                strEndDate = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
            }
        }
        // The query carries the patient, weekday number, doctor, hospital, country, a fixed Type=3
        // and the start and end of the window.
        String url = "https://api.clinic.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + patientid + "&DayId=" + dateId + "&DoctorId=" + mDoctorId + "&HospitalId=" + hospitalId + "&CountryId=" + countryId + "&Type=3&StartDate=" + strStartDate + "&EndDate=" + strEndDate;
        InternetManager manager = new InternetManager(url);
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                String startTime, endTime;
                JSONArray jsonArray;
                JSONObject response;
                try {
                    response = new JSONObject(result);
                    jsonArray = response.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());
                    // An empty "Table" array shows the time hint, hides the date hint, the slot
                    // list and the submit button.
                    if (jsonArray.length() == 0) {
                        txtTimehint.setVisibility(View.VISIBLE);
                        txtDatehint.setVisibility(View.GONE);
                        btnBookAppt.setVisibility(View.GONE);
                        spnTime.setVisibility(View.GONE);
                    } else {
                        txtTimehint.setVisibility(View.GONE);
                        spnTime.setVisibility(View.VISIBLE);
                        btnBookAppt.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            System.out.println("Response:jsonObject" + jsonObject);
                            startTime = jsonObject.optString("StartTime");
                            endTime = jsonObject.optString("EndTime");
                            // Recomputed for each row before getScheduleModelValues reads it, so
                            // every ScheduleModel stores the duration of its own start and end.
                            strPercentagevlaue = setDateiff(startTime, endTime);
                            shdlModelArrayList.add(getScheduleModelValues(jsonObject));
                        }
                        System.out.println("Response:shdlModelArrayList" + shdlModelArrayList.size());
                        // Each label is the zone-converted start time, in the same order as
                        // shdlModelArrayList, so a list position indexes both.
                        for (int i = 0; i < shdlModelArrayList.size(); i++) {
                            timeschdulelist.add(shdlModelArrayList.get(i).getmZoneTime());
                        }
                        if (timeschdulelist.size() > 0) {
                            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                            mManagerTime.setReverseLayout(false);
                            spnTime.setLayoutManager(mManagerTime);
                            setTimeAdapter();
                        } else {
                            txtTimehint.setVisibility(View.VISIBLE);
                            txtTimehint.setText(getResources().getString(R.string.visittypemessage));
                            txtDatehint.setVisibility(View.GONE);
                            btnBookAppt.setVisibility(View.GONE);
                            spnTime.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON failure, such as a missing "Table" key, hides the slots and submit
                    // and shows the time hint.
                    txtTimehint.setVisibility(View.VISIBLE);
                    btnBookAppt.setVisibility(View.GONE);
                    spnTime.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                txtTimehint.setVisibility(View.VISIBLE);
                btnBookAppt.setVisibility(View.GONE);
                spnTime.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds a new ScheduleModel per row from its StartTime, EndTime, DayId, Time and Id, plus the
     * current duration label. As a side effect, selectedtime is set to the row's start. The
     * display time comes from Utils.getTimeZone on that start.
     */
    private ScheduleModel getScheduleModelValues(JSONObject json) throws ParseException {
        shdlModel = new ScheduleModel();
        shdlModel.setmStartTime(json.optString("StartTime"));
        shdlModel.setmEndTime(json.optString("EndTime"));
        shdlModel.setmDayId(json.optString("DayId"));
        shdlModel.setmMin(strPercentagevlaue);
        selectedtime = json.optString("StartTime");
        shdlModel.setmTimeSlot(json.optString("Time"));
        shdlModel.setmid(json.optString("Id"));
        String zoneTime = Utils.getTimeZone(selectedtime);
        shdlModel.setmZoneTime(zoneTime);
        return shdlModel;
    }

    /**
     * Parses a local "yyyy-MM-dd'T'HH:mm:ss" timestamp, moves it to the last second of that day,
     * and re-renders it in the America/New_York zone. Example: with the device five hours ahead,
     * 23:59:59 local becomes 18:59:59 on the same date. Any parse failure returns "".
     */
    public static String getDeviceEndTime(String time) {
        String finalDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            c1.setTime(sdf.parse(time));
            // Move to the last moment of the same day
            c1.set(Calendar.HOUR_OF_DAY, 23);
            c1.set(Calendar.MINUTE, 59);
            c1.set(Calendar.SECOND, 59);
            c1.set(Calendar.MILLISECOND, 999);
            // The format has no millisecond field, so the 999 set above is dropped here.
            String EndTime = sdf.format(c1.getTime());
            System.out.print(EndTime + "14022018");
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpledateformat.setTimeZone(TimeZone.getDefault());
            Date d = simpledateformat.parse(EndTime);
            TimeZone serverTimeZone = TimeZone.getTimeZone("America/New_York");
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            serverFormat.setTimeZone(serverTimeZone);
            finalDate = serverFormat.format(d);
        } catch (Exception e) {

        }
        return finalDate;
    }

    /**
     * Preselects the first slot and copies its fields, so submitting without a tap sends slot 0.
     * Callers run this only when shdlModelArrayList is non-empty. selectedtime keeps just the date
     * part before the "T".
     */
    public void setTimeAdapter() {
        timeAdapter = new TimeAdapter(getTimeDataSet(), mActivity, 1, "first");
        spnTime.setAdapter(timeAdapter);
        timeAdapter.selected(0);
        timeAdapter.setTimeItemClickListener(this);
        startTimeslot = shdlModelArrayList.get(0).getmStartTime();
        selectedtime = startTimeslot.split("T")[0];
        endTimeSlot = shdlModelArrayList.get(0).getmEndTime();
        timeid = shdlModelArrayList.get(0).getmid();
        selectedTimesSlot = shdlModelArrayList.get(0).getmTimeSlot();
        strPercentagevlaue = shdlModelArrayList.get(0).getmMin();

    }

    /**
     * Wraps each label in UpdateData in list order, keeping adapter positions aligned with
     * shdlModelArrayList indices for TimeClick.
     */
    private ArrayList<UpdateData> getTimeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<>();
        for (int index = 0; index < timeschdulelist.size(); index++) {
            UpdateData obj = new UpdateData(timeschdulelist.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void TimeMode(int position) {
        timeAdapter.TimeMode(position);
    }

    @Override
    public void TimeClick(int position) {
        // Ignores positions outside the loaded slots, so the get calls below stay in range.
        if (position >= shdlModelArrayList.size()) {
            return;
        }
        timeAdapter.selected(position);
        // Same toggle as TypeClick, but only the submit button is hidden. Example: selectpos 0,
        // tap 0 gives 200 and hides submit; tap 0 again shows it. The slot fields are copied in
        // both cases.
        if (selectpos == position) {
            selectpos = 200;
            btnBookAppt.setVisibility(View.GONE);
        } else {
            selectpos = position;
            btnBookAppt.setVisibility(View.VISIBLE);
        }
        selectedtime = startTimeslot.split("T")[0];
        startTimeslot = shdlModelArrayList.get(position).getmStartTime();
        endTimeSlot = shdlModelArrayList.get(position).getmEndTime();
        timeid = shdlModelArrayList.get(position).getmid();
        selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
        strPercentagevlaue = shdlModelArrayList.get(position).getmMin();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the only id handled. The picker opens on today's fields and cannot go before the
        // start of today.
        if (id == 999) {
            DatePickerDialog _date = new DatePickerDialog(this, myDateListener, year, month, day);
            newDate = Calendar.getInstance().getTime();
            // Earliest selectable date is the start of the current day
            _date.getDatePicker().setMinDate(Utils.startOfToday());
            return _date;
        }
        return null;
    }

    /**
     * month arrives zero-based from the picker. The picked label becomes the third chip, and
     * dayselection takes that label, so getDoctorTimeSlotApi uses its picked-date branch.
     */
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        Date dateRep = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        datevalue = sdf.format(dateRep);
        setDate(dateRep);
        dateId = findDateId(dateRep);
        datelist = new ArrayList<>();
        datelist.add("Today");
        datelist.add("Tomorrow");
        datelist.add(datevalue);
        dateadapter = new MyAdapter(mActivity, datelist, 2);
        spnDate.setAdapter(dateadapter);
        dayselection = datelist.get(2);
        getDoctorTimeSlotApi(docId);
    }

    public void postAppEditAPI() {
        // Keys and values are parallel arrays, so each value must stay at its key's index.
        String[] keys = new String[]{"AppointmentId", "Time", "AppointmentDate", "StartTime", "EndTime", "Reason"};
        String[] values = new String[]{apptModel.getId(), timeid, appoinmentDate, startTimeslot, endTimeSlot, strReson};
        InternetManager manager = new InternetManager("https://api.clinic.example/api/Appointment/EditAppointment");
        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("3062016 Response:" + response);
                String message;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    message = jsonObject.getString("Message");
                    // Only a Message of exactly "Success" closes the screen. Any other message is
                    // shown as is, and parse errors or request failures show a generic error.
                    if (message.equals("Success")) {
                        finish();
                    } else {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "Server Error Occured", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String response) {
                Toast.makeText(mActivity, "Server Error Occured", Toast.LENGTH_LONG).show();
            }
        });

    }


    public void getIntentValue() {
        Bundle bundle = getIntent().getExtras();
        // Reads the appointment being edited. Its id and hospital id are used later, and a bundle
        // without "model" leaves apptModel null.
        apptModel = (AppoinmentModel) bundle.getSerializable("model");
    }

    /**
     * Parses both times as "yyyy-MM-dd'T'HH:mm:ss"; DateFormat.parse ignores trailing text such as
     * fractional seconds. A parse failure prints the stack trace and returns "", otherwise
     * Utils.setTimeDifference supplies the label.
     */
    public String setDateiff(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String Enttime = "";

        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            Enttime = Utils.setTimeDifference(startDate, endDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return Enttime;
    }

}
