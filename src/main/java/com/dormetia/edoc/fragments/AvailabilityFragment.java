/*
 * Shows the bookable time slots of one doctor for one day and lets the user step the day forward
 * and back. onCreateView inflates the layout and runs initialiseUI, which starts at today, shows
 * it through setDate and fetches slots with getDoctorTimeSlot. Each arrow tap moves the shared
 * calendar c by one day, calls setDate to refresh the labels and the derived date strings, then
 * clears the list and fetches again. setDate must run before each fetch, because getDoctorTimeSlot
 * reads selectformat and selectedtimevalue, and the adapter reads isClickable and
 * edtformattedDate, all of which setDate sets.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.CustomStartTimeGrid;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ScheduleModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailabilityFragment extends Fragment implements APIConstants, JsonTagConstants {

    SimpleDateFormat df;
    /**
     * Shared calendar holding the selected day; both arrow listeners change it in place, so its
     * value persists between taps.
     */
    Calendar c;
    String formattedDate;
    private GridView gridslots;
    private Activity mActivity;
    private View mRootView;
    private TextView txtPickWeekDay, txtPickMonth, txtPickIntDay, txtMsg, device;
    CustomStartTimeGrid adapter;
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private ScheduleModel shdlModel;
    private ImageView pickPrevious, pickNext;
    String hospitialid, countryid, docName, docDept, docId, depId, apptType, apptTypeId;
    int loggedIn;
    SimpleDateFormat edtdf;
    String edtformattedDate;
    /**
     * Exact instant captured at startup; setDate compares the selected day against it to decide
     * whether the previous arrow shows.
     */
    private Date currentDate;
    /**
     * Separate "now" used only by isSamedate, which compares calendar days and ignores the time of
     * day.
     */
    Date currDate;
    private int dateId;
    private String selectedtimevalue;
    private String selectformat;
    /**
     * Set as a side effect of isSamedate and passed to each new adapter; starts true so today's
     * slots can be tapped.
     */
    private Boolean isClickable = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_availabilitytab, container, false);
        mActivity = getActivity();
        // A ParseException here is only printed, so the view is still returned.
        try {
            initialiseUI();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initialiseArrayList();
        return mRootView;

    }


    private void initialiseUI() throws ParseException {
        loggedIn = PrefernceManager.getLoggedIn(mActivity);
        txtPickWeekDay = (TextView) mRootView.findViewById(R.id.txtPickWeekDay);
        txtPickMonth = (TextView) mRootView.findViewById(R.id.txtPickMonth);
        txtPickIntDay = (TextView) mRootView.findViewById(R.id.txtPickIntDay);
        txtMsg = (TextView) mRootView.findViewById(R.id.txtMsg);
        device = (TextView) mRootView.findViewById(R.id.device);
        gridslots = (GridView) mRootView.findViewById(R.id.timeslotgridView);
        gridslots.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking over the gesture so the grid can scroll
                // inside it; returning false leaves the event for the grid's own handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                System.out.println("23112015Touching!!");
                return false;
            }
        });
        pickPrevious = (ImageView) mRootView.findViewById(R.id.iv_prevday);
        pickNext = (ImageView) mRootView.findViewById(R.id.iv_nextday);
        // For Arabic, scaling both axes by -1 turns each arrow image through 180 degrees so the
        // arrows point the other way.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            pickPrevious.setScaleX(-1);
            pickPrevious.setScaleY(-1);
            pickNext.setScaleX(-1);
            pickNext.setScaleY(-1);
        } else {
            pickPrevious.setScaleX(1);
            pickPrevious.setScaleY(1);
            pickNext.setScaleX(1);
            pickNext.setScaleY(1);
        }
        // Hidden at first because the starting day is today, and setDate hides it for today as
        // well.
        pickPrevious.setVisibility(View.GONE);

        c = Calendar.getInstance();

        df = new SimpleDateFormat("dd-MMM-yyyy");
        edtdf = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());

        System.out.println("Current time => " + c.getTime());

        currentDate = c.getTime();
        Date toDate = c.getTime();
        currDate = Calendar.getInstance().getTime();
        setDate(toDate);
        hospitialid = PrefernceManager.getaData(mActivity, "hospitalid");
        countryid = PrefernceManager.getaData(mActivity, "countryid");
        docId = PrefernceManager.getaData(mActivity, "docid");
        apptType = PrefernceManager.getaData(mActivity, "apptTypeId");
        getDoctorTimeSlot();
        pickPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from the day after the start day returns c to the same millisecond
                // as currentDate, so setDate sees the dates as equal and hides the arrow again.
                c.add(Calendar.DAY_OF_MONTH, -1);
                Date prevDate = c.getTime();
                try {
                    setDate(prevDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (Utils.checkInternetConnection(mActivity)) {

                    // Clearing first keeps the previous day's slots out of the new grid; when
                    // offline the labels have already moved but the list is left as it was.
                    shdlModelArrayList.clear();
                    getDoctorTimeSlot();
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
        pickNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                Date nextDate = c.getTime();
                try {
                    setDate(nextDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (Utils.checkInternetConnection(mActivity)) {

                    shdlModelArrayList.clear();
                    getDoctorTimeSlot();
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
    }

    public void getDoctorTimeSlot() {
        String startTimestr, endTimestr;

        // For today the window starts from the current date-time, so slots already past are left
        // out; any other day starts from midnight.
        if (selectformat.equals(Utils.getCurrentDateNow())) {
            startTimestr = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
            endTimestr = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
        } else {

            // selectedtimevalue already ends in 'T', so appending "00:00:00" gives a full
            // "yyyy-MM-dd'T'HH:mm:ss" style string for the chosen day.
            startTimestr = Utils.getCurrentTimeIST(selectedtimevalue + "00:00:00");
            endTimestr = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");

        }
        // Parses the start string only to get its weekday for the DayId parameter; on a parse
        // failure date stays null.
        SimpleDateFormat sdfISTTime = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date date = null;
        try {
            date = sdfISTTime.parse(startTimestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int id = findDateId(date);
        // The doctor id in the query comes from the hosting activity's intent extra "DoctorId",
        // not from the docId field read from preferences.
        InternetManager manager = new InternetManager("https://clinic-api.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + id + "&DoctorId=" + mActivity.getIntent().getStringExtra("DoctorId") + "&HospitalId=" + hospitialid + "&CountryId=" + countryid + "&Type=3&StartDate=" + startTimestr + "&EndDate=" + endTimestr);

        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    // An empty "Table" array shows the no-slots message instead of the grid.
                    if (jsonArray.length() == 0) {
                        txtMsg.setVisibility(View.VISIBLE);
                        gridslots.setVisibility(View.GONE);
                    } else {
                        txtMsg.setVisibility(View.GONE);
                        gridslots.setVisibility(View.VISIBLE);
                        for (int k = 0; k < jsonArray.length(); k++) {

                            JSONObject childJsonObj = jsonArray.getJSONObject(k);
                            shdlModelArrayList.add(getModelValues(childJsonObj));
                        }
                        // Bundle handed to the adapter with the doctor details and the chosen day;
                        // "date" is the 24-hour form that setDate built.
                        Bundle docbundle = new Bundle();
                        docbundle.putString("docName", PrefernceManager.getaData(mActivity, "docName"));
                        docbundle.putString("docDept", PrefernceManager.getaData(mActivity, "docDept"));
                        docbundle.putString("docId", docId);
                        docbundle.putString("depId", PrefernceManager.getaData(mActivity, "depId"));
                        docbundle.putString("date", edtformattedDate);
                        docbundle.putString("apptType", "3");
                        docbundle.putString("apptTypeId", "3");
                        docbundle.putString("hospialid", hospitialid);
                        docbundle.putString("countryid", countryid);
                        docbundle.putString("fetchschedule", "true");
                        docbundle.putInt("dayid", dateId);
                        // Stores the first slot's values in preferences; this runs only in the
                        // non-empty branch, so index 0 always exists here.
                        PrefernceManager.saveaEndTime(mActivity, shdlModelArrayList.get(0).getmEndTime());
                        PrefernceManager.saveaStartTime(mActivity, shdlModelArrayList.get(0).getmStartTime());
                        PrefernceManager.saveaid(mActivity, shdlModelArrayList.get(0).getmid());
                        PrefernceManager.saveatimeslot(mActivity, shdlModelArrayList.get(0).getmTimeSlot());

                        adapter = new CustomStartTimeGrid(mActivity, shdlModelArrayList, docbundle, isClickable);
                        gridslots.setAdapter(adapter);
                        // Only when the hidden device TextView's text equals "hdpi" is the grid
                        // height set through Utils with the argument 3.
                        if (device.getText().toString().equals("hdpi"))
                            Utils.setGridViewHeightBasedOnChildren(gridslots, 3);
                    }
                } catch (Exception e) {
                    txtMsg.setVisibility(View.VISIBLE);
                    gridslots.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    /**
     * Posts a doctor rating with all values in the query string and one empty name/value pair as
     * the form body.
     */
    private void addDoctorRatingAPI(final String usrId, final String rating, String doctorId) {

        InternetManager manager = new InternetManager("https://clinic-api.example/api/Settings/AddDoctorRating?doctorId=" + doctorId + "&usrId=" + usrId + "&rating=" + rating);
        System.out.println("03102015:usrId:" + usrId);
        System.out.println("03102015:doctorId:" + doctorId);
        System.out.println("03102015:rating:" + rating);
        String[] paramNames = {""};
        String[] paramValues = {""};
        manager.getResponsePOST(mActivity, paramNames, paramValues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    // The success toast appears only when "Message" equals "Success" in any letter
                    // case; other replies and parse errors do nothing.
                    if (message.equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.doctor_rating_success_msg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed request shows the common error toast.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setDate(Date toDate) throws ParseException {

        String day = (String) DateFormat.format("EEEE", toDate); // Thursday
        String monthString = (String) DateFormat.format("MMM", toDate); // Jun
        String monthNumber = (String) DateFormat.format("MM", toDate); // 06
        String year = (String) DateFormat.format("yyyy", toDate); // 2013
        String dayVar = (String) DateFormat.format("dd", toDate); // 20
        System.out.println("22102015:Day" + day + "Month" + monthString + "day" + dayVar);

        // Weekday number from findDateId, passed to the adapter bundle as "dayid".
        dateId = findDateId(toDate);
        // Formats c rather than toDate; every caller here passes c's own time, so both give the
        // same day.
        formattedDate = df.format(c.getTime());
        edtformattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(toDate);
        SimpleDateFormat sdfISTTime = new SimpleDateFormat("yyyy-MM-dd'T'");
        // Date prefix ending in 'T', for example "yyyy-MM-ddT", which getDoctorTimeSlot completes
        // with a midnight time.
        selectedtimevalue = sdfISTTime.format(toDate);
        SimpleDateFormat selectedformat = new SimpleDateFormat("dd/MM/yyyy");
        // Day as "dd/MM/yyyy", matched against Utils.getCurrentDateNow to detect today.
        selectformat = selectedformat.format(toDate);
        Log.v("NEXT DATE : ", formattedDate);
        txtPickWeekDay.setText(day);
        txtPickMonth.setText(monthString);
        txtPickIntDay.setText(dayVar);

        // The return value is unused; the call matters because it updates isClickable and the
        // grid's clickability.
        isSamedate(currDate, toDate);



        // Hides the previous arrow on or before the start instant, so the user cannot step into
        // earlier days.
        if (toDate.before(currentDate)) {
            pickPrevious.setVisibility(View.GONE);
        } else if (toDate.equals(currentDate)) {
            pickPrevious.setVisibility(View.GONE);
        } else {
            pickPrevious.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called by onCreateView after initialiseUI returns; the arrow listeners and the response
     * handler use this list.
     */
    public void initialiseArrayList() {
        shdlModelArrayList = new ArrayList<>();
    }

    /**
     * Builds a fresh model for each JSON row and also keeps it in the shdlModel field; the raw
     * "StartTime" and "EndTime" values are kept beside their 12-hour forms.
     */
    private ScheduleModel getModelValues(JSONObject obj) throws ParseException {
        shdlModel = new ScheduleModel();
        // optString gives "" for a missing key, and parsing "" throws ParseException, which ends
        // the whole row loop in the caller.
        String starttime = gmodifyDateLayout(obj.optString("StartTime"));
        String endtime = gmodifyDateLayout(obj.optString("EndTime"));
        shdlModel.setmStartTimeWithDate(obj.optString("StartTime"));
        shdlModel.setmEndTimeWithDate(obj.optString("EndTime"));
        shdlModel.setmStartTime(starttime);
        shdlModel.setmEndTime(endtime);
        shdlModel.setmDayId(obj.optString("DayId"));
        shdlModel.setmTimeSlot(obj.optString("Time"));
        shdlModel.setmid(obj.optString("Id"));
        String startingTime = obj.optString("StartTime");
        shdlModel.setmZoneTime(Utils.getTimeZone(startingTime));

        return shdlModel;
    }

    /**
     * Turns a value such as "...T14:30:00" into "02:30:PM": hours in 12-hour form followed by the
     * locale's AM/PM marker.
     */
    public String gmodifyDateLayout(String incomingDate) throws ParseException {
        // incomingDate is in yyyy-MM-dd'T'HH:mm:ss form
        SimpleDateFormat sdfISTTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = sdfISTTime.parse(incomingDate);

        SimpleDateFormat outSdfISTTime = new SimpleDateFormat("hh:mm:aa");
        return outSdfISTTime.format(date);
    }

    /**
     * Compares calendar days only: each date is rebuilt from its year, month and day and parsed at
     * midnight, so two times on the same day are equal.
     */
    public Boolean isSamedate(Date todayDate, Date appDate) throws ParseException {

        Calendar datecal1 = Calendar.getInstance();
        datecal1.setTime(todayDate);
        int day1 = datecal1.get(Calendar.DAY_OF_MONTH);
        int month1 = datecal1.get(Calendar.MONTH);
        int year1 = datecal1.get(Calendar.YEAR);
        String day1Value, month1Value, year1Value;
        day1Value = String.valueOf(day1);
        // Calendar.MONTH counts from zero, so June comes back as 5 and is written as "6".
        month1Value = String.valueOf(month1 + 1);
        year1Value = String.valueOf(year1);
        Calendar datecal2 = Calendar.getInstance();
        datecal2.setTime(appDate);
        int day2 = datecal2.get(Calendar.DAY_OF_MONTH);
        int month2 = datecal2.get(Calendar.MONTH);
        int year2 = datecal2.get(Calendar.YEAR);
        String day2Value, month2Value, year2Value;
        day2Value = String.valueOf(day2);
        month2Value = String.valueOf(month2 + 1);
        year2Value = String.valueOf(year2);
        // compare the two dates by day only, ignoring the time of day

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(year1Value + "-" + month1Value + "-" + day1Value);
            Date date2 = sdf.parse(year2Value + "-" + month2Value + "-" + day2Value);
            System.out.println("24112015:date1" + date1);
            System.out.println("24112015:date2" + date2);
            // Same day leaves the grid's clickable flag untouched and only sets isClickable.
            if (date1.equals(date2)) {
                System.out.println("24112015:date1.equals(date2)" + date1.equals(date2));
                isClickable = true;
            } else if (date1.before(date2)) {
                gridslots.setClickable(true);
                isClickable = true;
            } else if (date1.after(date2)) {
                gridslots.setClickable(false);
                isClickable = false;

            }
        } catch (ParseException e1) {
        }
        return isClickable;
    }

    /**
     * Maps the weekday to the API's DayId, Sunday 1 through Saturday 7, the same numbering
     * Calendar uses for DAY_OF_WEEK.
     */
    private int findDateId(Date toDate1) {
        GregorianCalendar gc = new GregorianCalendar();
        // Stays 0 only if no case matches.
        int value = 0;
        gc.setTime(toDate1);

        switch (gc.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                value = 1;
                System.out.println("It's SUNDAY !:Value" + value);
                break;
            case Calendar.MONDAY:
                value = 2;
                System.out.println("It's MONDAY !:Value" + value);
                break;
            case Calendar.TUESDAY:
                value = 3;
                System.out.println("It's TUESDAY !:Value" + value);
                break;
            case Calendar.WEDNESDAY:
                value = 4;
                System.out.println("It's WEDNESDAY !:Value" + value);
                break;
            case Calendar.THURSDAY:
                value = 5;
                System.out.println("It's THURSDAY !:Value" + value);
                break;
            case Calendar.FRIDAY:
                value = 6;
                System.out.println("It's FRIDAY !:Value" + value);
                break;
            case Calendar.SATURDAY:
                value = 7;
                System.out.println("It's SATURDAY !:Value" + value);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + value);
        return value;
    }


}
