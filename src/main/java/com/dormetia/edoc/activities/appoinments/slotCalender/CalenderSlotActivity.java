/*
 * Shows a doctor's bookable appointment slots on a month calendar and lists the slots of the
 * chosen day. onCreate reads the doctor, hospital and country ids from the launching intent and
 * derives today's date strings in setDate. fetchSlotes then requests the slot list, and its
 * callback builds slotModels, marks each slot's day on the calendar, sorts the slots by start time
 * and shows today's slots. Tapping a day calls printSelectedSlots, which filters slotModels to
 * that day and installs a new SlotAdapter. Each adapter receives appoinmentDate and the intent
 * bundle, so setDate and getIntentData must run before any list is built.
 */
package com.dormetia.edoc.activities.appoinments.slotCalender;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderSlotActivity extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    RecyclerView lstMenus;
    TextView headingText;
    Activity mActivity;
    SlotAdapter slotAdapter;
    Bundle bundle;
    /**
     * Filled from the intent extras by getIntentData and concatenated into the slot request URL;
     * if the intent has no extras they stay null and appear in the URL as the text null.
     */
    String DoctorId, HospitalId, CountryId, CanAllowFreeCall;
    /**
     * Derived in setDate from today's date and passed to every SlotAdapter, which hands it to the
     * confirmation dialog.
     */
    String appoinmentDate;
    ProgressBar progrescalender;
    /**
     * Every slot from the last response, sorted by start time; null until the first successful
     * response arrives.
     */
    ArrayList<SlotModel> slotModels;
    ArrayList<String> DayId;
    CalendarView calendarView;
    Calendar calendar;
    SimpleDateFormat df;
    String formattedDate, datevalue, selectedtimevalue, selectformat;
    /**
     * Subset of slotModels whose start falls on the day last shown; rebuilt on each call to
     * printSelectedSlots.
     */
    ArrayList<SlotModel> SelectedSlots;
    /**
     * Calendar markers, one per slot, so a day with three slots gets three markers; setEvent
     * appends to it and the whole list is handed to the calendar after the response is read.
     */
    List<EventDay> events = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_slot);
        mActivity = this;
        SetActionBar();
        // Runs before any view work so the ids are set before fetchSlotes builds the URL.
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        lstMenus = findViewById(R.id.lstMenus);
        layoutManager = new LinearLayoutManager(this);
        headingText = findViewById(R.id.headingText);
        calendarView = findViewById(R.id.calendarView);
        progrescalender = findViewById(R.id.progrescalender);
        // Sets the earliest day the calendar allows to one day before the current moment.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DATE, -1);
        calendarView.setMinimumDate(min);
        Date date = Calendar.getInstance().getTime();
        // setDate must run before fetchSlotes, because the response callback builds a SlotAdapter
        // from appoinmentDate.
        setDate(date);
        fetchSlotes();
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // The pattern matches the text Date.toString produces, so the tapped day's instant
                // is turned into a string and parsed back into a Date, to the second.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);
                String dateValue = eventDay.getCalendar().getTime().toString();
                try {
                    Date date = simpleDateFormat.parse(dateValue);
                    printSelectedSlots(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the shared header: only the back icon is visible and it calls onBackPressed; the two
     * add icons are hidden and their click handlers do nothing.
     */
    private void SetActionBar() {
        ImageView imgleft, imgright, imgrightnext;
        TextView header_title;
        imgleft = findViewById(R.id.imgleft);
        imgright = findViewById(R.id.imgright);
        imgrightnext = findViewById(R.id.imgrightnext);
        header_title = findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.AddAnAppointment));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // For the "ar" language the back icon is flipped on both axes, which turns it 180 degrees
        // so it points the other way.
        if (PrefernceManager.getLanguage(CalenderSlotActivity.this).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }

    /**
     * Keeps the slots whose start time falls on the given calendar day. Each start time is
     * reformatted to "yyyy-MM-dd" and compared as text with a key built from the date's year,
     * month and day. The matching slots go to a new SlotAdapter, and the heading shows the month
     * name and day, or is cleared when nothing matches.
     */
    public void printSelectedSlots(Date date) {
        SelectedSlots = new ArrayList<>();
        String weekday = (String) DateFormat.format("EEEE", date);
        String month_name = (String) DateFormat.format("MMM", date);
        String month_number = (String) DateFormat.format("MM", date);
        String year = (String) DateFormat.format("yyyy", date);
        String day_number = (String) DateFormat.format("dd", date);
        // Any exception in filtering or binding is swallowed, including slotModels still being
        // null when a day is tapped before the response arrives; the heading and list then stay as
        // they were.
        try {
            for (SlotModel slotModel : slotModels) {
                System.out.println(slotModel.getStartTime());
                String startTime = Utils.dateFormatZoneConversion(slotModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                // Both sides use zero-padded numbers, so the fifth day of the third month gives a
                // key ending in "-03-05" and matches only start times on that day.
                if (startTime.equals(year + "-" + month_number + "-" + day_number)) {
                    SelectedSlots.add(slotModel);
                }
            }
            if (SelectedSlots.size() > 0) {
                headingText.setText("Available Appointments on " + month_name + " " + day_number);
            } else {
                headingText.setText("");
            }
            // A fresh adapter is created on every call instead of updating the old one's list, so
            // each tap replaces the list contents.
            slotAdapter = new SlotAdapter(mActivity, SelectedSlots, appoinmentDate, bundle);
            lstMenus.setLayoutManager(layoutManager);
            lstMenus.setAdapter(slotAdapter);
            slotAdapter.notifyDataSetChanged();
            System.out.println("Dateprint:-" + month_number + "-" + day_number);
        } catch (Exception e) {

        }
    }

    /**
     * Copies the extras bundle into the bundle field, which every SlotAdapter later forwards to
     * the confirmation dialog, and reads the ids under the keys used by the launching screen.
     */
    public void getIntentData() throws ParseException {
        Bundle extras = getIntent().getExtras();
        bundle = extras;
        if (extras != null) {
            extras.getString("docDept");
            DoctorId = bundle.getString("docId");
            CanAllowFreeCall = bundle.getString("CanAllowFreeCall");
            CountryId = bundle.getString("countryid");
            HospitalId = bundle.getString("hospialid");
        }
    }

    /**
     * Requests the slots between the start and end times that Utils derives from the current time,
     * then fills the calendar and list in the callback. The progress bar is hidden on success, on
     * a JSON error and on a network failure.
     */
    public void fetchSlotes() {
        String startTimez = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
        String endTimez = Utils.getDeviceOneMonth(Utils.getCurrentDateTimeNew());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date dt = null;
        try {
            dt = sdf1.parse(startTimez);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The request's DayId is today's weekday number from findDateId.
        int id = findDateId(dt);
        // Type is fixed at 3, and the user id comes from the stored preferences.
        String url = "https://api.clinic.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + id + "&DoctorId=" + DoctorId + "&HospitalId=" + HospitalId + "&CountryId=" + CountryId + "&Type=3&StartDate=" + startTimez + "&EndDate=" + endTimez;
        InternetManager.ResponseListener responseListener = new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // Both lists are recreated per response, so a repeated response does not duplicate
                // slots in slotModels.
                slotModels = new ArrayList<>();
                DayId = new ArrayList<>();
                System.out.println("Response:" + response);
                progrescalender.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("Table");
                    // The array is read from its last element to its first; the order does not
                    // survive, because the list is sorted right after.
                    for (int i = array.length() - 1; i >= 0; i--) {
                        JSONObject slotObject = array.getJSONObject(i);
                        slotModels.add(getSlotFromResponse(slotObject));
                        String StartTime = slotObject.optString("StartTime");
                        setEvent(Utils.dateFormatZoneConversion(StartTime, "yyyy-MM-dd'T'hh:mm:ss", "yyyy-MM-dd'T'hh:mm:ss"));
                    }
                    // Orders the slots by start time ascending, parsing each StartTime with the
                    // 24-hour pattern that printSelectedSlots and SlotAdapter also use.
                    Collections.sort(slotModels, new Comparator<SlotModel>() {
                        @Override
                        public int compare(SlotModel o1, SlotModel o2) {
                            String pattern = "yyyy-MM-dd'T'HH:mm:ss";

                            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                            Date date1 = null;
                            Date date2 = null;
                            try {
                                date1 = sdf.parse(o1.getStartTime());
                                date2 = sdf.parse(o2.getStartTime());
                            } catch (java.text.ParseException e) {
                            }
                            return date1.compareTo(date2);
                        }
                    });
                    // Markers are pushed to the calendar only after every slot has been read.
                    calendarView.setEvents(events);
                    Date date = Calendar.getInstance().getTime();
                    // Today's slots are listed as soon as data arrives, before the user taps any
                    // day.
                    printSelectedSlots(date);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("array eror", e.toString());
                    progrescalender.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Log.e("responseFailure", failureResponse);
                progrescalender.setVisibility(View.GONE);
            }
        };
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(mActivity, responseListener);
    }

    /**
     * Adds one calendar marker at the instant the start time names; a start time that fails to
     * parse adds no marker, and the slot still stays in slotModels.
     */
    private void setEvent(String startTimez) {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf1.parse(startTimez));
            events.add(new EventDay(calendar, R.drawable.eventcircle));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each field of one response object into a SlotModel; optString gives an empty string
     * for a missing key, so no field is left null.
     */
    private SlotModel getSlotFromResponse(JSONObject slotObject) {
        String Id = slotObject.optString("Id");
        String DayId = slotObject.optString("DayId");
        String Day = slotObject.optString("Day");
        String StartTime = slotObject.optString("StartTime");
        String EndTime = slotObject.optString("EndTime");
        String Status = slotObject.optString("Status");
        String TimeId = slotObject.optString("TimeId");
        String Time = slotObject.optString("Time");
        String CountryId = slotObject.optString("CountryId");
        String HospitalId = slotObject.optString("HospitalId");
        String DoctorId = slotObject.optString("DoctorId");
        SlotModel slotModel = new SlotModel();
        slotModel.setId(Id);
        slotModel.setDayId(DayId);
        slotModel.setDay(Day);
        slotModel.setStartTime(StartTime);
        slotModel.setEndTime(EndTime);
        slotModel.setStatus(Status);
        slotModel.setTimeId(TimeId);
        slotModel.setTime(Time);
        slotModel.setCountryId(CountryId);
        slotModel.setHospitalId(HospitalId);
        slotModel.setDoctorId(DoctorId);
        return slotModel;
    }

    /**
     * Maps the date's weekday to a number from 1 for Sunday to 7 for Saturday, the same numbering
     * Calendar.DAY_OF_WEEK already uses, so a Wednesday gives 4.
     */
    private static int findDateId(Date date) {
        /* Retrieving the required value from a java.util.Date object */
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        //Find which value is returned by get() method of Calendar
        int day_value = calendar.get(Calendar.DAY_OF_WEEK);
        int return_value = 0;
        switch (day_value) {
            case Calendar.SUNDAY:
                return_value = 1;
                System.out.println("It's SUNDAY !:Value" + return_value);
                break;
            case Calendar.MONDAY:
                return_value = 2;
                System.out.println("It's MONDAY !:Value" + return_value);
                break;
            case Calendar.TUESDAY:
                return_value = 3;
                System.out.println("It's TUESDAY !:Value" + return_value);
                break;
            case Calendar.WEDNESDAY:
                return_value = 4;
                System.out.println("It's WEDNESDAY !:Value" + return_value);
                break;
            case Calendar.THURSDAY:
                return_value = 5;
                System.out.println("It's THURSDAY !:Value" + return_value);
                break;
            case Calendar.FRIDAY:
                return_value = 6;
                System.out.println("It's FRIDAY !:Value" + return_value);
                break;
            case Calendar.SATURDAY:
                return_value = 7;
                System.out.println("It's SATURDAY !:Value" + return_value);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + return_value);
        return return_value;
    }

    /**
     * Derives several textual forms of the given date into fields. The result used elsewhere here
     * is appoinmentDate, which comes from the date formatted as "yyyy-MM-dd'T'HH:mm:ss" and then
     * passed through the Utils zone and format conversions.
     */
    public void setDate(Date date) {
        String weekday = (String) DateFormat.format("EEEE", date);
        String month_name = (String) DateFormat.format("MMM", date);
        String month_number = (String) DateFormat.format("MM", date);
        String year = (String) DateFormat.format("yyyy", date);
        String day_number = (String) DateFormat.format("dd", date);
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = month_name + "-" + day_number + "-" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat selectedtimeformat = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = sdf.format(date);
        selectedtimevalue = selectedtimeformat.format(date);
        selectformat = sdformat.format(date);
        formattedDate = Utils.getISTZoneTime(formattedDate);
        datevalue = sdf.format(date);
        String sInputDate = sdf.format(date);
        datevalue = sdformat.format(date);
        String dateSelectedString2 = Utils.getPostISTZoneTime(sInputDate);
        System.out.println("18112015:formattedDateDay" + weekday + "Month" + month_name + "day" + day_number);
        appoinmentDate = Utils.dateFormatConversion(dateSelectedString2, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

}
