/*
 * Walks the user through a chain of horizontal selection strips: country, hospital, department,
 * doctor, visit type, date and time slot. Each strip is filled by a remote request whose success
 * handler picks the first entry and starts the request for the next strip, so one country response
 * can run the whole chain down to slot loading. Fields such as countryId, hospitalId, depId,
 * docId, appoinmentDate, dateId and timeid hold the current choice and are read later when request
 * URLs and booking parameters are built. Booking runs in order: a slot existence check, then fee
 * computation in getPayment, then the add-appointment request. A stored "payment" preference is
 * checked on resume to show a confirmation dialog or a failure message.
 */
package com.dormetia.edoc.activities.clinicalschedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AppoinmentListActivity;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.videosession.InsurancePaymentActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.adapters.CounrylistAdapter;
import com.dormetia.edoc.adapters.DeptAdapter;
import com.dormetia.edoc.adapters.DocAdapter;
import com.dormetia.edoc.adapters.HospitalnewlistAdapter;
import com.dormetia.edoc.adapters.MyAdapter;
import com.dormetia.edoc.adapters.TimeAdapter;
import com.dormetia.edoc.adapters.TypeAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.SpecialityModel;
import com.dormetia.edoc.models.UpdateData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for booking an appointment by choosing country, hospital,
 * department, doctor, date and time slot.
 */

public class AddDirectActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, CounrylistAdapter.CounryClickListener, HospitalnewlistAdapter.HospitalClickListener, DeptAdapter.DeptClickListener, DocAdapter.DocClickListener, TimeAdapter.TimeClickListener, TypeAdapter.TypeClickListener {
    /**
     * Both buttons are static, so they are shared by every instance of this activity. The
     * visibility of btnBookAppt is switched in many handlers and acts as the gate that decides
     * whether the user can start a booking.
     */
    public static Button btnCancel, btnBookAppt;
    public String appOrderId, strMin;
    /**
     * Each position field holds the index currently chosen in its strip. Tapping the item that is
     * already chosen sets the field to 200, which hides the strips below it. The next tap on any
     * item, even the same one, then counts as a new choice. For example, countrypos 0 and a tap on
     * 0 gives 200 and hides everything; a second tap on 0 compares 0 with 200 and reloads.
     */
    public int selectpos = 0, countrypos = 0, hospos = 0, deptpos = 0, docpos = 0, timepos = 0, typepos = 0;
    /**
     * datelist always holds three labels: today, tomorrow, and either the pick-date label or a
     * chosen yyyy-MM-dd date. The click handler compares entries to the localized Today and
     * Tomorrow strings, so the order and the text both matter.
     */
    ArrayList<String> datelist, SpinnerspecialityArrayList, SpinnerDoctorsArrayList;
    private int day;
    private String selectedtimevalue, selectformat;
    ArrayList<DoctorsModel> docModelArrayList;
    Activity mActivity;
    /**
     * mTypeItems, mTypeReson, mTypeValue and mPercentage are parallel arrays. One visit-type
     * position indexes all four, so they must always have the same length.
     */
    private String[] mTypeReson, mTypeItems;
    String appoinmentDate;
    RecyclerView spnCountry, spnHospital, spnDptName, spnDocName, spnReason, spnTime;
    HorizontalListView spnDate;
    private TextView txtHospital,txtType, txtDept, txtDoc, txtTimehint, txtDatehint;

    private String[] mTypeValue;
    private String[] mPercentage;
    private String reasonForAppt, strType, strReson;
    private int year, month;
    Calendar calendar;
    String formattedDate;
    /**
     * These fields hold the current selection. List handlers write them, and request URLs, booking
     * parameters and the insurance intent read them back. Any of them is still null until its list
     * has loaded at least once.
     */
    private String countryId, endTimeSlot, docId, depId, currency, docFees, hospitalId, selectedtime, strOrderid, strSignature, strNpi, timeid, apptType, docName, docAddress, docPhone;
    private String startTimeslot,apptTypeId;
    private String selectedTimesSlot;
    private ArrayList<String> countryList, hospitalList, timeschdulelist;
    private CountryListModel countryListModel;
    private HospitalLocationsModel hospLocationModel;
    TimeAdapter timeAdapter;
    TypeAdapter typeAdapter;
    MyAdapter dateadapter;
    CounrylistAdapter countryadapter;
    DeptAdapter departadapter;
    SpecialityModel specialityModel;
    DoctorsModel docModel;
    private ScheduleModel shdlModel;
    private Button btnFinish;
    private ScrollView scroll;
    private RelativeLayout relAppoinment;
    DocAdapter doctoradapter;
    ArrayList<SpecialityModel> specialityModelArrayList;
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private ArrayList<ScheduleModel> shdlModelArrayList;
    /**
     * Weekday number from findDateId, with Sunday as 1 and Saturday as 7. It is sent as DayId in
     * the slot request.
     */
    private int dateId;
    HospitalnewlistAdapter hospitaladpter;
    LinearLayoutManager mManagerTime, mManagercounry, mManagerHospital, mManagerType, mManagerDepartment, mManagerDoctor;
    Date newDate;
    String datevalue;
    private String currencyfees;
    private String fees;
    private String feesvalue;
    EditText edtMedical;

    public String strPercentage, strPercentagevlaue;
    public String dayselection;


    /**
     * This function creates view part and
     * initialization all components and data
     * binding part.
     *
     * @param savedInstanceState  The activity is being re-initialized after
     *                            previously being shut down then this Bundle contains the data it most
     *                            recently supplied in onSaveInstanceState(Bundle).
     *                            <b>Note: Otherwise it is null</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddirect);

        // Kept as a field so the anonymous listeners and response callbacks below have a Context.
        mActivity = this;

        initialiseUI();
        setActionBar();
        // The selection chain starts only when a connection is present. Offline, the strips stay
        // empty and only the toast appears.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {

            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

    }

    /**
     * Method contains all id initializing of widgets
     * in activity_adddirect layout.
     */
    private void initialiseUI() {
        spnCountry = (RecyclerView) findViewById(R.id.spnCountry);
        spnHospital = (RecyclerView) findViewById(R.id.spnHospital);
        spnDptName = (RecyclerView) findViewById(R.id.spnDptName);
        spnDocName = (RecyclerView) findViewById(R.id.spnDocName);
        spnDate = (HorizontalListView) findViewById(R.id.spnDate);
        spnTime = (RecyclerView) findViewById(R.id.spnTime);

        spnReason = (RecyclerView) findViewById(R.id.spnReason);

        txtTimehint = (TextView) findViewById(R.id.txtTimehint);
        txtDatehint = (TextView) findViewById(R.id.txtDatehint);

        txtType = (TextView) findViewById(R.id.txtReason);
        btnFinish = (Button) findViewById(R.id.btnFinish);


        txtDoc = (TextView) findViewById(R.id.txtDoc);

        txtDept = (TextView) findViewById(R.id.txtDept);

        txtHospital = (TextView) findViewById(R.id.txtHospital);

        btnBookAppt = (Button) findViewById(R.id.btnBook);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        scroll = (ScrollView) findViewById(R.id.scroll);
        relAppoinment = (RelativeLayout) findViewById(R.id.relAppoinment);

        edtMedical=(EditText) findViewById(R.id.edtMedical);


        // Get current date by calender

        calendar = Calendar.getInstance();
        // year, month and day are captured once, at creation. They seed the Today date and the
        // date picker's initial value, and every later Today selection is rebuilt from them.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.set(year, month, day) changes only the date fields and keeps the current time
        // of day. setDate then derives every date string from this value, and findDateId gives its
        // weekday.
        Calendar calendar75 = Calendar.getInstance();
        calendar75.set(year, month, day);
        Date dateToSet75 = calendar75.getTime();
        setDate(dateToSet75);
        dateId = findDateId(dateToSet75);

        datelist = new ArrayList<>();
        datelist.add(getResources().getString(R.string.Today));
        datelist.add(getResources().getString(R.string.Tomorrow));
        datelist.add(getResources().getString(R.string.PickDate));
        // the one visit type, as on the other booking screens
        mTypeItems = new String[]{"10 minutes"};
        // Only one visit type exists, so index 0 is the only valid type position. Its percentage
        // "100" leaves the fee unchanged in getPayment: 500 * 100 / 100 = 500.
        mTypeReson = new String[]{""};
        mTypeValue = new String[]{"15"};
        mPercentage = new String[]{"100"};

        // The booking button is shown only when a stored doctor fee exists and is not "0". The
        // literal text "null" is treated as no fee. Before any doctor has loaded, this reads
        // whatever fee was saved earlier; setDocAdaper saves the fee again for the loaded doctor.
        fees = PrefernceManager.getaData(mActivity, "doctorfees");
        if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                //just doctor fees 0
                btnBookAppt.setVisibility(View.GONE);
            } else {
                btnBookAppt.setVisibility(View.VISIBLE);
            }
        } else {
            btnBookAppt.setVisibility(View.GONE);
        }
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the booking chain. The slot existence check leads to getPayment, and
                // getPayment leads to addAppoinmentAPI.
                addIsAppointmentExists("");
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * This function creates Action bar and
     * setting all data on action bar like
     * title,left buttons,right buttons,etc.
     */
    public void setActionBar() {

        // Header views come from the activity layout. Only the back icon is shown; both right-side
        // icons are hidden.
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.myMessagesText));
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
                // "payment" is reset before leaving, so a later onResume does not show a stale
                // confirmation or failure message.
                PrefernceManager.saveaData(mActivity, "payment", "false");

                mActivity.finish();
                Utils.hideKeyBoard(mActivity);


            }
        });

        // For Arabic the back arrow is flipped on both axes. With X and Y both -1, the arrow turns
        // 180 degrees and points the other way for right-to-left reading.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setImageResource(R.drawable.back);
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);

        } else {
            imgleft.setImageResource(R.drawable.back);
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }

    private void getCountryListAPI() {
        // Requests the country list with the language suffix appended. The result is expected to
        // be a JSON array of objects that carry CountryId and CountryName.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Both lists are created again for each response. getModelValuess appends to
                // countryList, so countryList must exist before the loop runs.
                countryListModelArrayList = new ArrayList<>();
                countryList = new ArrayList<>();

                System.out.println("Response:" + result);

                try {

                    // api getting data in this JSONArray
                    JSONArray CountrJosnArry = new JSONArray(result);
                    for (int i = 0; i < CountrJosnArry.length(); i++) {
                        JSONObject jsonObject = CountrJosnArry.getJSONObject(i);
                        // setting the data in model class
                        countryListModelArrayList.add(getModelValuess(jsonObject));

                    }
                    // setAdaper1 reads element 0. If the array is empty, it throws
                    // IndexOutOfBoundsException inside this try, the exception is printed, and the
                    // country strip is left without entries.
                    setAdaper1();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are not handled here, so the screen keeps whatever it showed before.
            @Override
            public void responseFailure(String message) {

            }

        });
    }

    /**
     * Builds the model and, as a side effect, appends the name to countryList. This keeps
     * countryList and countryListModelArrayList index-aligned, so an adapter position maps
     * directly to a country id.
     */
    private CountryListModel getModelValuess(JSONObject object) {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(object.optString("CountryId"));
        countryListModel.setmLocName(object.optString("CountryName"));


        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    /**
     * This function creates adapter for the country list.
     */
    private void setAdaper1() {

        // Fills the country strip, then takes the first country's id and requests its hospitals,
        // so the chain continues without a tap. selected(0) highlights that entry, and countrypos
        // starts at 0 to match it. An immediate tap on the first country is therefore treated as
        // deselecting it.
        mManagercounry = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagercounry.setReverseLayout(false);
        spnCountry.setHasFixedSize(true);
        spnCountry.setLayoutManager(mManagercounry);
        countryadapter = new CounrylistAdapter(getDataSet(), mActivity, 1);
        spnCountry.setAdapter(countryadapter);
        countryId = countryListModelArrayList.get(0).getmLoacId();
        getHospitalListAPI(countryId);
        countryadapter.setOnItemClickListener(this);
        countryadapter.selected(0);

    }

    private void getHospitalListAPI(String countryId) {
        // Requests the hospitals for one country. Each entry is read for Name and Id.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Settings/CountrywiseHospitalList?CountryId=" + countryId + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                hospLocationModelArrayList = new ArrayList<>();
                hospitalList = new ArrayList<>();

                System.out.println("Response:" + result);

                try {

                    // api getting data in this JSONArray
                    JSONArray hospitalJsonArry = new JSONArray(result);
                    // With no hospitals, every strip below the country strip is hidden, its hint
                    // text is shown, and booking is disabled. The ids of earlier choices keep
                    // their old values.
                    if (hospitalJsonArry.length() == 0) {

                        txtHospital.setVisibility(View.VISIBLE);
                        txtDept.setVisibility(View.VISIBLE);
                        txtDoc.setVisibility(View.VISIBLE);
                        txtType.setVisibility(View.VISIBLE);
                        txtTimehint.setVisibility(View.VISIBLE);
                        txtDatehint.setVisibility(View.VISIBLE);
                        spnHospital.setVisibility(View.GONE);
                        spnDptName.setVisibility(View.GONE);
                        spnDocName.setVisibility(View.GONE);
                        spnReason.setVisibility(View.GONE);
                        spnDate.setVisibility(View.GONE);
                        spnTime.setVisibility(View.GONE);
                        btnBookAppt.setVisibility(View.GONE);
                    }else {
                    // setHospital fills hospitalList alongside the models. setHospitals then
                    // auto-selects index 0 and requests its departments.
                    for (int i = 0; i < hospitalJsonArry.length(); i++) {
                        JSONObject jsonObject = hospitalJsonArry.getJSONObject(i);
                        // setting the data in model class
                        hospLocationModelArrayList.add(setHospital(jsonObject));

                    }
                    txtHospital.setVisibility(View.GONE);
                    spnHospital.setVisibility(View.VISIBLE);
                    setHospitals();

                  }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String message) {

            }

        });
    }

    /**
     * Same pattern as the country strip: highlight index 0, take its hospital id and request
     * departments.
     */
    private void setHospitals() {

        mManagerHospital = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagerHospital.setReverseLayout(false);
        spnHospital.setHasFixedSize(true);
        spnHospital.setLayoutManager(mManagerHospital);
        hospitaladpter = new HospitalnewlistAdapter(getHospitalDataSet(), mActivity, 1);
        spnHospital.setAdapter(hospitaladpter);
        hospitaladpter.setOnHospitalItemClickListener(this);
        hospitaladpter.selected(0);

        hospitalId = hospLocationModelArrayList.get(0).getmHospitalId();
        getSpecialityListApi(hospitalId);

    }

    /**
     * Appends the hospital name to hospitalList in the same order as the model list.
     * getHospitalDataSet builds the adapter rows from that list, and HospitalClick indexes the
     * model list with the same position.
     */
    private HospitalLocationsModel setHospital(JSONObject object) {
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(object.optString("Name"));
        hospLocationModel.setmHospitalId(object.optString("Id"));

        hospitalList.add(hospLocationModel.getmLocationName());
        return hospLocationModel;
    }


    private void getSpecialityListApi(String hospitalId) {
        // Requests the departments of one hospital. Fields read are DepartmentId, DepartmentName,
        // Description and Image.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Settings/DepartmentList?HospitalId=" + hospitalId + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                specialityModelArrayList = new ArrayList<>();
                SpinnerspecialityArrayList = new ArrayList<>();

                System.out.println("Response:" + result);

                try {

                    // api getting data in this JSONArray
                    JSONArray SpecialityJosnArry = new JSONArray(result);
                    // With no departments, the department, doctor, type, date and time strips are
                    // hidden and their hints are shown. The hospital strip stays as it is.
                    if (SpecialityJosnArry.length() == 0) {
                        txtDept.setVisibility(View.VISIBLE);
                        txtDoc.setVisibility(View.VISIBLE);
                        txtType.setVisibility(View.VISIBLE);
                        txtDatehint.setVisibility(View.VISIBLE);
                        txtTimehint.setVisibility(View.VISIBLE);
                        spnDptName.setVisibility(View.GONE);
                        spnDocName.setVisibility(View.GONE);
                        spnReason.setVisibility(View.GONE);
                        spnTime.setVisibility(View.GONE);
                        spnDate.setVisibility(View.GONE);
                        btnBookAppt.setVisibility(View.GONE);
                    } else {
                        txtDept.setVisibility(View.GONE);
                        spnDptName.setVisibility(View.VISIBLE);
                        for (int i = 0; i < SpecialityJosnArry.length(); i++) {
                            JSONObject jsonObject = SpecialityJosnArry.getJSONObject(i);
                            // setting the data in model class
                            specialityModelArrayList.add(getModelValues(jsonObject));

                        }
                        setAdaper();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String message) {

            }

        });
    }

    /**
     * Builds one department model and appends its title to SpinnerspecialityArrayList. The title
     * list feeds the adapter, and the model list supplies the id for the same position in
     * DeptClick.
     */
    private SpecialityModel getModelValues(JSONObject object) {
        specialityModel = new SpecialityModel();
        specialityModel.setId(object.optString("DepartmentId"));
        specialityModel.setmDptTitle(object.optString("DepartmentName"));
        specialityModel.setmDptDescription(object.optString("Description"));
        specialityModel.setmDptImage(object.optString("Image"));

        SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());

        return specialityModel;
    }

    /**
     * The listener and the first-item highlight are set before the adapter is attached.
     * smoothScrollToPosition(0) returns the strip to its start after a reload. The first
     * department's id then requests its doctors.
     */
    private void setAdaper() {

        mManagerDepartment = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        spnDptName.setHasFixedSize(true);
        spnDptName.setLayoutManager(mManagerDepartment);
        departadapter = new DeptAdapter(getDeptDataSet(), mActivity, 1);

        departadapter.setOnDeptItemClickListener(this);
        departadapter.selected(0);

        spnDptName.setAdapter(departadapter);
        mManagerDepartment.smoothScrollToPosition(spnDptName,
                null,
                0);
        depId = specialityModelArrayList.get(0).getId();
        getDoctorListApi(depId);

    }

    private void getDoctorListApi(String departmentId) {
        // TypeId is fixed to "1" here. The same "1" is sent as Type in the slot request and in the
        // add-appointment request.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Settings/DoctorByType?DepartmentId=" + departmentId + "&TypeId=" + "1" + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                docModelArrayList = new ArrayList<>();
                SpinnerDoctorsArrayList = new ArrayList<>();

                System.out.println("Response:" + result);

                try {
                    JSONArray DoctorsJosnArry = new JSONArray(result);
                    // With no doctors, the doctor, type, date and time strips and the booking
                    // button are hidden, and their hints are shown.
                    if (DoctorsJosnArry.length() == 0) {
                        SpinnerDoctorsArrayList.clear();

                        txtDoc.setVisibility(View.VISIBLE);
                        txtType.setVisibility(View.VISIBLE);
                        txtDatehint.setVisibility(View.VISIBLE);
                        txtTimehint.setVisibility(View.VISIBLE);
                        spnDocName.setVisibility(View.GONE);
                        spnReason.setVisibility(View.GONE);
                        btnBookAppt.setVisibility(View.GONE);
                        spnDate.setVisibility(View.GONE);
                        spnTime.setVisibility(View.GONE);
                    } else {
                        // Once doctors exist, the hints are hidden and the doctor and type strips
                        // are shown. The date strip is shown later by setDateAdapter, and the time
                        // strip by the slot response.
                        txtDoc.setVisibility(View.GONE);
                        txtDatehint.setVisibility(View.GONE);
                        txtTimehint.setVisibility(View.GONE);
                        spnDocName.setVisibility(View.VISIBLE);
                        spnReason.setVisibility(View.VISIBLE);
                        txtType.setVisibility(View.GONE);
                    for (int i = 0; i < DoctorsJosnArry.length(); i++) {
                        JSONObject jsonObject = DoctorsJosnArry.getJSONObject(i);

                        // Only doctors whose DepartmentId text equals the requested id are kept.
                        // Their names go to SpinnerDoctorsArrayList in the same order.
                        String doctorDepartmentId = jsonObject.optString("DepartmentId");
                        if (doctorDepartmentId.equals(departmentId)) {
                            // setting the data in model class
                            docModelArrayList.add(getDocModelValues(jsonObject));

                        }

                    }
                    // setDocAdaper must run first, because it sets docId. setDateAdapter
                    // immediately requests slots with that docId.
                    setDocAdaper();
                    setDateAdapter();
                }


                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String message) {

            }

        });
    }

    /**
     * optString returns an empty string for a missing key. With Android's org.json, a JSON null
     * comes back as the text "null", which is why fee checks elsewhere compare with "null".
     */
    private DoctorsModel getDocModelValues(JSONObject object) {
        docModel = new DoctorsModel();
        docModel.setmDocId(object.optString("DoctorId"));
        docModel.setmDocName(object.optString("DoctorName"));
        docModel.setmDocDescription(object.optString("Description"));
        docModel.setmDocDptId(object.optString("DepartmentId"));
        docModel.setmDocDeptName(object.optString("DepartmentName"));
        docModel.setmDocRating(object.optString("Rating"));
        docModel.setmDocImage(object.optString("Image"));
        docModel.setmAppointmentType(object.optString("AppointmentType"));
        docModel.setmAppointmentTypeId(object.optString("AppointmentTypeId"));
        docModel.setmChildType(object.optString("ChildType"));
        docModel.setmFees(object.optString("Fees"));
        docModel.setmCurrency(object.optString("Currency"));
        docModel.setNPI(object.optString("NPI"));
        docModel.setmPhoneNumber(object.optString("Phonenumber"));
        docModel.setmAddress(object.optString("Address"));

        SpinnerDoctorsArrayList.add(docModel.getmDocName());


        return docModel;
    }

    /**
     * Fills the doctor strip and resets the visit-type strip with setType. It then copies the
     * first doctor's details into the selection fields.
     */
    private void setDocAdaper() {

        mManagerDoctor = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        spnDocName.setHasFixedSize(true);
        spnDocName.setLayoutManager(mManagerDoctor);
        doctoradapter = new DocAdapter(getDocDataSet(), mActivity, 1);
        spnDocName.setAdapter(doctoradapter);
        doctoradapter.selected(0);
        doctoradapter.setOnDocItemClickListener(this);

        setType();
        currency = docModelArrayList.get(0).getmCurrency();
        docId = docModelArrayList.get(0).getmDocId();
        docFees = docModelArrayList.get(0).getmFees();
        apptType = docModelArrayList.get(0).getmAppointmentType();
        apptTypeId = docModelArrayList.get(0).getmAppointmentTypeId();

        docName = docModelArrayList.get(0).getmDocName();
        docAddress = docModelArrayList.get(0).getmAddress();
        docPhone = docModelArrayList.get(0).getmPhoneNumber();
        strNpi = docModelArrayList.get(0).getNPI();


        docId = docModelArrayList.get(0).getmDocId();
        // The fee is saved to preferences because getPayment, ConvertCurrency and the insurance
        // dialog read it from there, not from docFees. The button rule below is the same as in
        // initialiseUI.
        PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(0).getmFees());

        if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                //just doctor fees 0
                btnBookAppt.setVisibility(View.GONE);
            } else {
                btnBookAppt.setVisibility(View.VISIBLE);
            }
        } else {
            btnBookAppt.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the date strip with Today selected and loads slots for that day. A new doctor list
     * always brings the date back to today.
     */
    public void setDateAdapter() {


        spnDate.setVisibility(View.VISIBLE);


        dateadapter = new MyAdapter(this, datelist, 0);
        spnDate.setAdapter(dateadapter);

        // Today is rebuilt from the day captured at creation. setDate fills the date strings that
        // the slot request and booking use.
        Calendar calendar75 = Calendar.getInstance();
        calendar75.set(year, month, day);
        Date dateToSet75 = calendar75.getTime();
        dateId = findDateId(dateToSet75);
        setDate(dateToSet75);
        // dayselection must be set before getDoctorTimeSlotApi, because that method picks the time
        // window by comparing it with the Today and Tomorrow labels.
        dayselection = datelist.get(0);
        getDoctorTimeSlotApi(docId);
        spnDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectpos is reset to 0 so the first slot of the new list counts as chosen,
                // matching setTimeAdapter's selected(0).
                selectpos = 0;

                if (datelist.get(position).equals(getResources().getString(R.string.Today))) {
                    // The list is rebuilt with the PickDate label so that any date picked earlier
                    // is dropped from the third entry.
                    datelist = new ArrayList<>();
                    datelist.add(getResources().getString(R.string.Today));
                    datelist.add(getResources().getString(R.string.Tomorrow));
                    datelist.add(getResources().getString(R.string.PickDate));

                    dateadapter = new MyAdapter(mActivity, datelist, 0);
                    spnDate.setAdapter(dateadapter);

                    Calendar calendar75 = Calendar.getInstance();
                    calendar75.set(year, month, day);
                    Date dateToSet75 = calendar75.getTime();
                    dateId = findDateId(dateToSet75);
                    setDate(dateToSet75);
                    dayselection = datelist.get(0);
                    getDoctorTimeSlotApi(docId);

                } else if (datelist.get(position).equals(getResources().getString(R.string.Tomorrow))) {
                    datelist = new ArrayList<>();
                    datelist.add(getResources().getString(R.string.Today));
                    datelist.add(getResources().getString(R.string.Tomorrow));
                    datelist.add(getResources().getString(R.string.PickDate));
                    dateadapter = new MyAdapter(mActivity, datelist, 1);
                    spnDate.setAdapter(dateadapter);
                    // Tomorrow is set to 23:59:59 of the next day. The slot query uses only the
                    // date part, because it appends "00:00:00" to selectedtimevalue.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    Date dateToSet = calendar.getTime();
                    // setDate already fills selectedtimevalue and selectformat with the same two
                    // patterns, so these lines produce the same strings again.
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'");
                    SimpleDateFormat simpleDateformats = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    setDate(dateToSet);
                    selectedtimevalue = simpleDateformat.format(dateToSet);
                    selectformat = simpleDateformats.format(dateToSet);
                    dateId = findDateId(dateToSet);
                    dayselection = datelist.get(1);
                    getDoctorTimeSlotApi(docId);
                } else {
                    // The third entry opens the date picker. The slot list is reloaded only after
                    // a date is set, through showDate.
                    dateadapter = new MyAdapter(mActivity, datelist, 2);
                    spnDate.setAdapter(dateadapter);
                    showDialog(999);
                }

            }
        });
    }

    /**
     * Replaces the third label with the chosen date as yyyy-MM-dd. dayselection takes that text,
     * which matches neither the Today nor the Tomorrow label, so getDoctorTimeSlotApi uses its
     * picked-date branch. Calendar.set keeps the current time of day, so selectformat carries the
     * current clock time on the chosen date.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar85 = Calendar.getInstance();
        calendar85.set(year, month, day);
        Date dateToSet85 = calendar85.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateTimeformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        datevalue=(sdf.format(dateToSet85));
        setDate(dateToSet85);
        dateId = findDateId(dateToSet85);
        datelist = new ArrayList<>();
        datelist.add(getResources().getString(R.string.Today));
        datelist.add(getResources().getString(R.string.Tomorrow));
        datelist.add(datevalue);


        dateadapter = new MyAdapter(mActivity, datelist, 2);
        spnDate.setAdapter(dateadapter);

dayselection = datelist.get(2);
        getDoctorTimeSlotApi(docId);


    }

    /**
     * Maps the weekday to 1 through 7 with Sunday first. These match the values of the Calendar
     * constants, so Wednesday gives 4. The result is only used as DayId in the slot request.
     */
    private int findDateId(Date dateToSet75) {
        int returnDateid = 0;
        Calendar calendarView = new GregorianCalendar();
        calendarView.setTime(dateToSet75);


        switch (calendarView.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                returnDateid = 1;
                System.out.println("It's SUNDAY !:Value" + returnDateid);
                break;
            case Calendar.MONDAY:
                returnDateid = 2;
                System.out.println("It's MONDAY !:Value" + returnDateid);
                // Current day is Monday
                break;
            case Calendar.TUESDAY:
                returnDateid = 3;
                System.out.println("It's TUESDAY !:Value" + returnDateid);
                break;
            case Calendar.WEDNESDAY:
                returnDateid = 4;
                System.out.println("It's WEDNESDAY !:Value" + returnDateid);
                break;
            case Calendar.THURSDAY:
                returnDateid = 5;
                System.out.println("It's THURSDAY !:Value" + returnDateid);
                break;
            case Calendar.FRIDAY:
                returnDateid = 6;
                System.out.println("It's FRIDAY !:Value" + returnDateid);
                break;
            case Calendar.SATURDAY:
                returnDateid = 7;
                System.out.println("It's SATURDAY !:Value" + returnDateid);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + returnDateid);

        return returnDateid;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // 999 is the id passed to showDialog by the pick-date branch. Any other id returns null.
        if (id == 999) {
            DatePickerDialog dd = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            // With the deprecated managed-dialog API, the activity keeps the dialog after this
            // first call. The minimum date and the initial year, month and day are therefore fixed
            // when the picker first opens.
            newDate = Calendar.getInstance().getTime();
            // earliest selectable date is the start of today
            dd.getDatePicker().setMinDate(Utils.startOfToday());
            return dd;
        }
        return null;
    }

    /**
     * DatePicker months start at 0, and Calendar.set in showDate expects the same, so the month is
     * passed on without change.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            showDate(year, month, dayOfMonth);
        }
    };


    /**
     * Stores the given date in the formats used for the slot lookup
     * and for booking.
     */
    public void setDate(Date dateToSet) {

        // get day and month from date
        String dayOfTheWeek = (String) DateFormat.format("EEEE", dateToSet); //Thursday
        String month_name = (String) DateFormat.format("MMM", dateToSet); //Feb
        String month_number = (String) DateFormat.format("MM", dateToSet); //02
        String year = (String) DateFormat.format("yyyy", dateToSet); //2016
        String day = (String) DateFormat.format("dd", dateToSet); //23
        calendar = Calendar.getInstance();

        final SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy"); // date format

        // formattedDate is assigned three times, and only the last value counts: the full
        // timestamp passed through Utils.getISTZoneTime.
        formattedDate = month_name + "-" + day + "-" + year;
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat simpleDateformat759 = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat simpleDateformat759s = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = simpleDateformat.format(dateToSet);

        // selectedtimevalue has the form yyyy-MM-dd followed by T. getDoctorTimeSlotApi appends
        // "00:00:00" to it to get midnight of that day.
        selectedtimevalue = simpleDateformat759.format(dateToSet);
        // selectformat is the full local timestamp. getDoctorTimeSlotApi compares it with
        // Utils.getCurrentDateTimeNew() to decide whether a picked date is treated as today.
        selectformat = simpleDateformat.format(dateToSet);
        formattedDate = Utils.getISTZoneTime(formattedDate);
        datevalue= simpleDateformat759s.format(dateToSet);
        String value = simpleDateformat.format(dateToSet);
        // datevalue is set twice to the same date-only string.
        datevalue = simpleDateformat759s.format(dateToSet);
        String postTime = Utils.getPostISTZoneTime(value);

        System.out.println("18112015:formattedDateDay" + dayOfTheWeek + "Month" + month_name + "day" + day);
        // appoinmentDate comes from the timestamp converted by Utils.getPostISTZoneTime and then
        // reformatted. It is sent by the existence check, the order-id, cancel and add-appointment
        // requests, and the insurance intent.
        appoinmentDate = Utils.dateFormatConversion(postTime, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Requests a payment order id and books the appointment on success.
     */
    public void getOrderID() {

        // Amount, doctor, date and slot id are carried in the query string. The empty name and
        // value arrays make the POST carry no form fields.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/RazorPay/GetOrderId" + "?amount=" + fees + "&DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid);

        String[] names = new String[]{};
        String[] values = new String[]{};

        internetManager.getResponsePOST(mActivity, names, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);


                try {
                    JSONObject orderObject = new JSONObject(result);
                    String message = orderObject.optString("Message");
                    // The reply is compared with "Success" ignoring case. On success, the order id
                    // is stored in strOrderid, where PostPaymentAPI later sends it as rpOrderId,
                    // and booking continues. Any other reply shows the server's own Message text.
                    if (message.equalsIgnoreCase("Success")) {
                        strOrderid = orderObject.getString("orderId");
                        addAppoinmentAPI(fees);
                    } else {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String message) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });

    }

    /*
        * Adds a currency dependent surcharge percentage
        * to the fees.
        * */
    public void calculatePercentage(int price, String currencyType) {

        // USD adds 3.54 percent as a float and stores it as decimal text: a price of 100 gives
        // 3.54 and fees "103.54". The other branch adds 2.36 percent, rounded, to the current fees
        // text. For example, price 500 gives 11.8, which rounds to 12, so fees "500" becomes
        // "512".
        if (currencyType.equals("USD")) {
            float priceInnerTotal;
            priceInnerTotal = (price * 3.54f / 100.0f);

            String TotalfessValue = String.valueOf(price + priceInnerTotal);


            System.out.println(TotalfessValue + "feesssss");

            fees = TotalfessValue;
            System.out.println(fees + "13 jun 2018");

        } else {


            String priceInnerTotal = String.valueOf(price * 2.36f / 100.00f);
            System.out.println(priceInnerTotal + "16820171682017");
            System.out.println(priceInnerTotal + "16820171682017");

            // Integer.valueOf(fees) requires fees to be whole-number text. Decimal text such as
            // "103.54" throws NumberFormatException.
            fees = String.valueOf((int) (double) Math.round(Double.valueOf(priceInnerTotal)) + Integer.valueOf(fees));
            System.out.println(fees + "13 jun 2018");

        }

    }


    public void PostPaymentAPI(String appointmentId, String paymentId, String appointmentOrderId) {
        // Sends the appointment id, payment id, stored order id and signature in the query string.
        // Any reply that parses as JSON opens the confirmation dialog for the given order id; its
        // content is not inspected. A reply that is not JSON is caught, and nothing is shown.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/RazorPay/GetPaymentDetails" + "?appointmentId=" + appointmentId + "&paymentId=" + paymentId +
                "&rpOrderId=" + strOrderid + "&signature=" + strSignature);
        String[] names = new String[]{};
        String[] values = new String[]{};

        internetManager.getResponsePOST(mActivity, names, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);


                try {
                    JSONObject orderObject = new JSONObject(result);

                    AppConfirmationDialog appConfirmationDialog12 = new AppConfirmationDialog(mActivity, appointmentOrderId);

                    // A transparent window background lets the dialog layout's own shape show
                    // instead of the default frame.
                    appConfirmationDialog12.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    appConfirmationDialog12.setCancelable(true);
                    appConfirmationDialog12.show();

                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String message) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Only a "Success" message moves on. appointment type id "1" opens the appointment list and
     * "3" opens the video call list, and each then finishes this screen. Any other id leaves the
     * user here with no message.
     */
    public void getVideoPAge(JSONObject jsonObject) {

        String message = jsonObject.optString("Message");
        if (message.equalsIgnoreCase("Success")) {
            if (apptTypeId.equalsIgnoreCase("1")) {
                startActivity(new Intent(mActivity, AppoinmentListActivity.class));
                finish();
            } else if (apptTypeId.equalsIgnoreCase("3")) {
                startActivity(new Intent(mActivity, VideoCallListActivity.class));
                finish();
            }
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
        }


    }

    private void addAppoinmentAPI(String fees) {

        // Sends the booking to the add-appointment endpoint.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Appointment/AddAppointment");
        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + startTimeslot);
        System.out.println("27102015:EndTime:" + endTimeSlot);


        // names and value are parallel arrays of 12 entries each, and entry i of value is sent
        // under name i. Reason comes from the free-text medical field, Time is the slot's Time
        // text, and PaymentType is fixed to "Cash".
        String[] names = new String[]{"PatientId", "DoctorId", "Type", "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime", "DepartmentId", "Reason", "Time", "PaymentType"};
        String[] value = new String[]{PrefernceManager.getSignUpUserId(mActivity), docId, "1", appoinmentDate, countryId, hospitalId, startTimeslot, endTimeSlot, depId, edtMedical.getText().toString(), selectedTimesSlot, "Cash"};

        internetManager.getResponsePOST(mActivity, names, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("10072015:API Response::" + result);


                try {
                    JSONObject orderObject = new JSONObject(result);
                    String message = orderObject.optString("Message");
                    String appointmentId = orderObject.optString("appointmentId");
                    String orderId = orderObject.optString("orderId");
                    // On success, appointmentId and orderid are saved. onResume reads "orderid"
                    // for the confirmation dialog once "payment" becomes "true". Anything else
                    // shows the booking-failed toast.
                    if (message.equalsIgnoreCase("Success")) {
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointmentId);
                        PrefernceManager.saveaData(mActivity, "orderid", orderId);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();

                    }


                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String message) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    private void addIsAppointmentExists(final String appoinment1) {
        // Checks whether this user already holds the slot for this doctor and date. The query is
        // built from the current docId, appoinmentDate and timeid.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Appointment/IsAppointmentExists?DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {

                    JSONObject responseObject = new JSONObject(result);
                    String message = responseObject.getString("Message");
                    // Only the exact, case-sensitive text "Not Exist" lets booking continue to
                    // getPayment. Any other message shows the slot-taken toast. A reply without a
                    // Message key throws inside the try and is dropped.
                    if (message.equals("Not Exist")) {

                        getPayment();

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.timeslotemessage), Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String message) {
            }

        });
    }

    private void cancelAppoinment() {
        // Cancels the booking for the current doctor, date, slot and user without a progress bar.
        // Any successful response finishes the activity.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Appointment/CancelBooking?DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("CancelResponse:" + result);
                try {
                    finish();

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String message) {


            }


        });

    }

    /**
     * Converts the fees from USD to INR with the current exchange rate
     * and then books the appointment.
     */
    private void ConvertCurrency() {
        // A fee of "null", empty or "0" falls back to 100. The last branch reads back the same
        // stored value.
        fees = PrefernceManager.getaData(mActivity, "doctorfees");
        if (fees.equals("null")) {
            fees = "100";
        } else if (fees.equals("")) {
            fees = "100";
        } else if (fees.equals("0")) {
            fees = "100";
        } else {
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
        }
        // Fetches exchange rates with USD as base and reads the INR rate from the "rates" object.
        final InternetManager internetManager = new InternetManager("https://api.fixer.io/latest?base=USD");
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);


                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);

                    JSONObject obj1 = obj.getJSONObject("rates");
                    String rate = obj1.getString("INR");
                    // Adds the 3.54 percent USD surcharge, so fees becomes decimal text. The fee
                    // must still be whole-number text at this point, or Integer.valueOf throws and
                    // the request is abandoned.
                    calculatePercentage(Integer.valueOf(fees), "USD");

                    // The product is kept to two decimals by scaling by 100, rounding and dividing
                    // back. With fees "103.54" and an assumed rate of 80: 103.54 * 80 = 8283.2,
                    // times 100 is 828320, and the value is 8283.2.
                    long value123 = Math.round(Double.valueOf(fees) * Double.valueOf(rate) * 100);

                    double value = (double) value123 / 100;


                    try {
                        System.out.println(String.valueOf(value) + "2452015");
                      currencyfees = String.valueOf(value);
                        // %.0f rounds to a whole number, so 8283.2 becomes "8283" in currencyfees.
                        // addAppoinmentAPI then receives the surcharged fees text.
                        feesvalue = String.format("%.0f", Float.valueOf(currencyfees));
                        currencyfees = feesvalue;
                        System.out.println(currencyfees + "2452015");

                        addAppoinmentAPI(fees);

                    } catch (Exception e) {

                    }


                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String message) {


            }


        });
    }

    /**
     * Wraps each country name in UpdateData, in list order. add(index, obj) on a list that grows
     * by one each pass is the same as appending.
     */
    private ArrayList<UpdateData> getDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < countryList.size(); index++) {
            UpdateData obj = new UpdateData(countryList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards to the adapter so it can change its display mode for the given row.
     */
    public void CounrychangeMode(int position) {
        countryadapter.CounrychangeMode(position);
    }

    /**
     * Highlights the tapped country and resets hospos to 0, so the new hospital list's
     * auto-selected first entry counts as chosen. Tapping the current country again collapses
     * every strip below it. Any other country loads its hospitals.
     */
    public void onCounryClick(int position) {

        countryadapter.selected(position);
        hospos = 0;

        if (countrypos == position) {
            countrypos = 200;

            btnBookAppt.setVisibility(View.GONE);
            spnHospital.setVisibility(View.GONE);
            spnDptName.setVisibility(View.GONE);
            spnDocName.setVisibility(View.GONE);
            spnReason.setVisibility(View.GONE);
            spnTime.setVisibility(View.GONE);
            spnDate.setVisibility(View.GONE);
            txtDoc.setVisibility(View.VISIBLE);
            txtType.setVisibility(View.VISIBLE);
            txtDept.setVisibility(View.VISIBLE);
            txtHospital.setVisibility(View.VISIBLE);
            txtTimehint.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.VISIBLE);
        } else {
            countrypos = position;

            countryId = countryListModelArrayList.get(position).getmLoacId();
            getHospitalListAPI(countryId);
        }


    }

    private ArrayList<UpdateData> getHospitalDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < hospitalList.size(); index++) {
            UpdateData obj = new UpdateData(hospitalList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void HospitalMode(int position) {
        hospitaladpter.HospitalMode(position);
    }

    /**
     * Works like onCounryClick one level down. deptpos is reset so the reloaded department strip
     * starts at index 0, and departments are requested only when a connection is present.
     */
    public void HospitalClick(int position) {

        hospitaladpter.selected(position);

        deptpos = 0;
        if (hospos == position) {
            hospos = 200;
            spnDptName.setVisibility(View.GONE);
            spnDocName.setVisibility(View.GONE);
            spnTime.setVisibility(View.GONE);
            spnDate.setVisibility(View.GONE);
            spnReason.setVisibility(View.GONE);

            txtDoc.setVisibility(View.VISIBLE);
            txtDept.setVisibility(View.VISIBLE);
            txtTimehint.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.VISIBLE);
            txtType.setVisibility(View.VISIBLE);
            btnBookAppt.setVisibility(View.GONE);
        } else {
            hospos = position;
            hospitalId = hospLocationModelArrayList.get(position).getmHospitalId();

            if (Utils.checkInternetConnection(mActivity)) {
                getSpecialityListApi(hospitalId);
            } else {

                Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
            }


        }

    }

    private ArrayList<UpdateData> getDeptDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < SpinnerspecialityArrayList.size(); index++) {
            UpdateData obj = new UpdateData(SpinnerspecialityArrayList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void DeptMode(int position) {
        departadapter.DeptMode(position);
    }

    /**
     * Tapping the current department again hides the doctor, type, date and time strips. A new
     * department resets docpos and requests its doctors, but only when online.
     */
    public void DeptClick(int position) {


        departadapter.selected(position);
        if (deptpos == position) {
            deptpos = 200;

            spnDocName.setVisibility(View.GONE);
            spnReason.setVisibility(View.GONE);
            spnTime.setVisibility(View.GONE);
            spnDate.setVisibility(View.GONE);

            txtDoc.setVisibility(View.VISIBLE);
            txtType.setVisibility(View.VISIBLE);
            txtTimehint.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.VISIBLE);
            btnBookAppt.setVisibility(View.GONE);
        } else {
            deptpos = position;
            docpos = 0;
            if (Utils.checkInternetConnection(mActivity)) {
                depId = specialityModelArrayList.get(position).getId();
                getDoctorListApi(depId);
            } else {

                Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
            }


        }

    }

    private ArrayList<UpdateData> getDocDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < SpinnerDoctorsArrayList.size(); index++) {
            UpdateData obj = new UpdateData(SpinnerDoctorsArrayList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void DocMode(int position) {
        doctoradapter.DocMode(position);
    }

    /**
     * Tapping the current doctor again hides only date, time and booking. A new doctor copies its
     * details, saves its fee again and re-evaluates the booking button. setType then resets the
     * visit type to index 0, and slots reload for the date that is currently chosen.
     */
    public void DocClick(int position) {

        doctoradapter.selected(position);
        if (docpos == position) {
            docpos = 200;

            spnTime.setVisibility(View.GONE);
            spnDate.setVisibility(View.GONE);

            txtTimehint.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.VISIBLE);
            btnBookAppt.setVisibility(View.GONE);
        } else {
            docpos = position;
            spnDate.setVisibility(View.VISIBLE);
            txtDatehint.setVisibility(View.GONE);
            docId = docModelArrayList.get(position).getmDocId();
            docFees = docModelArrayList.get(position).getmFees();
            apptType = docModelArrayList.get(position).getmAppointmentType();
            apptTypeId = docModelArrayList.get(position).getmAppointmentTypeId();
            currency = docModelArrayList.get(position).getmCurrency();
            docName = docModelArrayList.get(position).getmDocName();
            docAddress = docModelArrayList.get(position).getmAddress();
            docPhone = docModelArrayList.get(position).getmPhoneNumber();
            strNpi = docModelArrayList.get(position).getNPI();
            PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());

            if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
                if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                    //just doctor fees 0
                    btnBookAppt.setVisibility(View.GONE);
                } else {
                    btnBookAppt.setVisibility(View.VISIBLE);
                }
            } else {
                btnBookAppt.setVisibility(View.GONE);
            }
            setType();

            getDoctorTimeSlotApi(docId);

        }


    }

    /**
     * Method contains all API to get time slot based on doctorId
     */
    public void getDoctorTimeSlotApi(String doctorId) {

        // Both slot lists are created again, so an earlier doctor's slots never mix with the new
        // ones.
        timeschdulelist = new ArrayList<>();
        shdlModelArrayList = new ArrayList<>();
        String starttime, endtime;
        // The time window depends on dayselection. Today runs from now to the end of the day.
        // Tomorrow runs from midnight, built as yyyy-MM-ddT00:00:00, to the end of that day. A
        // picked date uses the today window only when selectformat equals the current date-time
        // text, and the midnight window otherwise.
        if (dayselection.equals(getResources().getString(R.string.Today))) {
            starttime = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
            endtime = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
        } else if (dayselection.equals(getResources().getString(R.string.Tomorrow))) {
            starttime = Utils.getDeviceStart(selectedtimevalue + "00:00:00" + "");
            endtime = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00" + "");
        } else {
            if (selectformat.equals(Utils.getCurrentDateTimeNew())) {
                starttime = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
                endtime = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
            } else {
                starttime = Utils.getDeviceStart(selectedtimevalue + "00:00:00" + "");
                endtime = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00" + "");
            }
        }

        // The response is expected as an object with a "Table" array. The query combines user,
        // weekday id, doctor, hospital, country, fixed type "1" and the window.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + dateId + "&DoctorId=" + doctorId + "&HospitalId=" + hospitalId + "&CountryId=" + countryId + "&Type=" + "1" + "&StartDate=" + starttime + "&EndDate=" + endtime);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);

                try {
                    JSONObject timeobject = new JSONObject(result);
                    JSONArray jsonArray = timeobject.getJSONArray("Table");
                    //printing jsonArray
                    System.out.println("Response:jsonArray" + jsonArray);
                    //printing array length
                    System.out.println("Response:ArrayLength" + jsonArray.length());

                    // An empty table hides the time strip and booking button and shows the time
                    // hint.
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
                            String start = jsonObject
                                    .optString("StartTime");
                            String end = jsonObject
                                    .optString("EndTime");
                            // The slot length text must be stored in strPercentagevlaue before
                            // getScheduleModelValues runs, because that method copies the field
                            // into the model's min value.
                            String startdate = setDateiff(start, end);
                            strPercentagevlaue = startdate;
                            //adding all schedule list to model class

                            shdlModelArrayList.add(getScheduleModelValues(jsonObject));
                        }

                        // Display labels come from the zone-converted start times, in the same
                        // order as the models, so an adapter position is also a model index.
                        for (int i = 0; i < shdlModelArrayList.size(); i++) {
                            timeschdulelist.add(shdlModelArrayList.get(i).getmZoneTime());
                        }


                        if (!timeschdulelist.isEmpty()) {
                            mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                            mManagerTime.setReverseLayout(false);
                            spnTime.setLayoutManager(mManagerTime);

                            // setTimeAdapter selects slot 0 and copies its start, end, id and time
                            // text into the booking fields.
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
                    // Any parse failure, including a missing "Table" key, is handled like an empty
                    // list: hint shown, slots and booking hidden.
                    txtTimehint.setVisibility(View.VISIBLE);
                    btnBookAppt.setVisibility(View.GONE);
                    spnTime.setVisibility(View.GONE);
                    System.out.println("09032018" + e.toString());
                }
            }

            @Override
            public void responseFailure(String message) {
                txtTimehint.setVisibility(View.VISIBLE);
                btnBookAppt.setVisibility(View.GONE);
                spnTime.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Auto-selects the first slot. selectedtime keeps only the part before "T", so a start such as
     * yyyy-MM-ddTHH:mm:ss gives the date part.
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
     * selectedtime is used here to hold StartTime while the zone label is built. setTimeAdapter
     * and TimeClick later overwrite it with the date part.
     */
    private ScheduleModel getScheduleModelValues(JSONObject object) throws ParseException {
        shdlModel = new ScheduleModel();
        shdlModel.setmStartTime(object.optString("StartTime"));
        shdlModel.setmEndTime(object.optString("EndTime"));
        shdlModel.setmDayId(object.optString("DayId"));
        shdlModel.setmMin(strPercentagevlaue);
        selectedtime = object.optString("StartTime");
        shdlModel.setmTimeSlot(object.optString("Time"));
        shdlModel.setmid(object.optString("Id"));
        shdlModel.setmZoneTime(Utils.getTimeZone(selectedtime));
        return shdlModel;
    }

    private ArrayList<UpdateData> getTimeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < timeschdulelist.size(); index++) {
            UpdateData obj = new UpdateData(timeschdulelist.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void TimeMode(int position) {
        timeAdapter.TimeMode(position);
    }

    public void TimeClick(int position) {
        // A position past the loaded models is ignored, so a stale row index cannot reach get()
        // out of range.
        if (position >= shdlModelArrayList.size()) {
            return;
        }

        timeAdapter.selected(position);

        // A second tap on the chosen slot only hides the booking button. The slot fields below are
        // still copied from the tapped position in both cases.
        if (selectpos == position) {
            selectpos = 200;

            btnBookAppt.setVisibility(View.GONE);
        } else {
            selectpos = position;

            btnBookAppt.setVisibility(View.VISIBLE);
        }
        // selectedtime is taken from the previous startTimeslot before that field is replaced with
        // the tapped slot's start.
        selectedtime = startTimeslot.split("T")[0];
        startTimeslot = shdlModelArrayList.get(position).getmStartTime();

        endTimeSlot = shdlModelArrayList.get(position).getmEndTime();
        timeid = shdlModelArrayList.get(position).getmid();
        selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
        strPercentagevlaue = shdlModelArrayList.get(position).getmMin();


    }

    /**
     * Wraps each visit-type label, in array order, for the type adapter.
     */
    private ArrayList<UpdateData> getTypeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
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
     * Works like the other strips. A repeat tap hides date, time and booking. A new type copies
     * the four parallel-array entries for that position and reloads the slots.
     */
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
            spnTime.setVisibility(View.VISIBLE);
            spnDate.setVisibility(View.VISIBLE);
            txtTimehint.setVisibility(View.GONE);
            txtDatehint.setVisibility(View.GONE);
            strType = mTypeItems[position];
            strReson = mTypeReson[position];
            strMin = mTypeValue[position];
            strPercentage = mPercentage[position];
            getDoctorTimeSlotApi(docId);
        }

    }

    /**
     * Rebuilds the type strip and resets the selected type values to index 0. typepos is left
     * unchanged.
     */
    public void setType() {
        // setting horizontal direction for recycler view
        mManagerType = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        // setting view height to fixed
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


    @Override
    protected void onResume() {
        super.onResume();

        // "payment" is reset before the dialog is built, so a later resume does not show the
        // message again. "true" shows a confirmation with the stored order id, "failed" shows a
        // toast, and any other value does nothing.
        if (PrefernceManager.getaData(mActivity, "payment").equals("true")) {

            PrefernceManager.saveaData(mActivity, "payment", "false");
            AppConfirmationDialog appConfirmationDialog12 = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"));

            appConfirmationDialog12.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            appConfirmationDialog12.setCancelable(true);
            appConfirmationDialog12.show();
        } else if (PrefernceManager.getaData(mActivity, "payment").equals("failed")) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.appoinment_paymentfailed), Toast.LENGTH_LONG).show();
            PrefernceManager.saveaData(mActivity, "payment", "false");

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the activity, but this line still runs afterwards and
        // clears the payment flag.
        PrefernceManager.saveaData(mActivity, "payment", "false");
    }

    /**
     * A non-static inner dialog, so its handlers can read and write the outer fields such as fees,
     * docId and strReson and call getPayment and startActivity.
     */
    public class CreteVideoDialog extends Dialog
            implements android.view.View.OnClickListener, APIConstants, JsonTagConstants {

        /**
         * This field hides the outer mActivity. Inside the dialog, mActivity is the Activity
         * passed to the constructor.
         */
        public Activity mActivity;
        public Dialog d;
        String pageID;

        public CreteVideoDialog(Activity a, String pageID) {
            super(a);
            this.mActivity = a;
            this.pageID = pageID;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before content is added, so this call has to come
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);
            init();

        }

        /**
         * Method used to initialize widgets.
         */
        private void init() {
            Button btnCashPayment = (Button) findViewById(R.id.buttonOk);
            Button btnMedicalInsurance = (Button) findViewById(R.id.buttonMedical);

            TextView content = (TextView) findViewById(R.id.content);
            content.setText(mActivity.getResources().getString(R.string.add_videocontent));
            btnMedicalInsurance.setText(mActivity.getResources().getString(R.string.add_videoinsurance));
            btnCashPayment.setText(mActivity.getResources().getString(R.string.add_videocash));

            // Cash payment closes the dialog and goes through getPayment, which books directly.
            btnCashPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CreteVideoDialog.this.dismiss();
                    getPayment();

                }
            });
            btnMedicalInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreteVideoDialog.this.dismiss();
                    // Fee fallback is the same as in getPayment: "null", empty or "0" become 100.
                    fees = PrefernceManager.getaData(mActivity, "doctorfees");
                    if (fees.equals("null")) {
                        fees = "100";
                    } else if (fees.equals("")) {
                        fees = "100";
                    } else if (fees.equals("0")) {
                        fees = "100";
                    } else {
                        fees = PrefernceManager.getaData(mActivity, "doctorfees");
                    }

                    // For reason "All", the slot length in strPercentagevlaue is matched against
                    // mTypeValue to choose the percentage and reason. With fees "300" and
                    // percentage "100", the result is 300 * 100 / 100 = 300. Both values must be
                    // whole-number text, or Integer.valueOf throws.
                    if (strReson.equals("All")) {

                        for (int i = 0; i < mTypeValue.length; i++) {
                            if (strPercentagevlaue.equals(mTypeValue[i])) {
                                strPercentage = mPercentage[i];
                                strReson = mTypeReson[i];
                                break;
                            }
                        }

                        int totalfees = Integer.valueOf(fees) * Integer.valueOf(strPercentage) / 100;
                        fees = String.valueOf(totalfees);
                        System.out.println(fees + "9Mar2018");

                    }
                    // Passes every current selection and the computed fees to the insurance
                    // payment screen, then finishes this one.
                    Intent paymentIntent = new Intent(mActivity, InsurancePaymentActivity.class);
                    paymentIntent.putExtra("docId", docId);
                    paymentIntent.putExtra("appoinmentDate", appoinmentDate);
                    paymentIntent.putExtra("countryId", countryId);
                    paymentIntent.putExtra("hospitalId", hospitalId);
                    paymentIntent.putExtra("startTimeslot", startTimeslot);
                    paymentIntent.putExtra("endTimeSlot", endTimeSlot);
                    paymentIntent.putExtra("depId", depId);
                    paymentIntent.putExtra("strReson", strReson);
                    paymentIntent.putExtra("fees", fees);
                    paymentIntent.putExtra("timeid", timeid);
                    paymentIntent.putExtra("selectedTimesSlot", selectedTimesSlot);
                    paymentIntent.putExtra("docName", docName);
                    paymentIntent.putExtra("docAddress", docAddress);
                    paymentIntent.putExtra("docPhone", docPhone);
                    startActivity(paymentIntent);
                    finish();

                }
            });

        }

        @Override
        public void onClick(View view) {
            // Cancels the held slot on the server and closes the dialog.
            cancelAppoinment1();
            dismiss();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Back on the dialog also sends the cancel request, without finishing the activity.
            cancelAppoinment1();
            dismiss();
        }
    }

    public void getPayment() {

        // The payment flag is cleared first. When offline, nothing else happens and no message is
        // shown.
        PrefernceManager.saveaData(mActivity, "payment", "false");

        if (Utils.checkInternetConnection(mActivity)) {
            fees = PrefernceManager.getaData(mActivity, "doctorfees");
            if (fees.equals("null")) {
                fees = "100";
            } else if (fees.equals("")) {
                fees = "100";
            } else if (fees.equals("0")) {
                fees = "100";
            } else {
                fees = PrefernceManager.getaData(mActivity, "doctorfees");
            }
            // With percentage "All", the matching type's percentage is looked up before the
            // multiply. Otherwise the current percentage is used directly. Multiplication comes
            // before division, so fees 500 at 100 gives 50000 / 100 = 500. Integer arithmetic
            // overflows for fees above about 21 million.
            if (strPercentage.equals("All")) {

                for (int i = 0; i < mTypeValue.length; i++) {
                    if (strPercentagevlaue.equals(mTypeValue[i])) {
                        strPercentage = mPercentage[i];
                        strReson = mTypeReson[i];
                        break;
                    }
                }

                int totalfees = Integer.valueOf(fees) * Integer.valueOf(strPercentage) / 100;
                fees = String.valueOf(totalfees);
                System.out.println(fees + "9Mar2018");

            } else {
                int totalfees = Integer.valueOf(fees) * Integer.valueOf(strPercentage) / 100;
                fees = String.valueOf(totalfees);
                System.out.println(fees + "9Mar2018");
            }
            addAppoinmentAPI(fees);

        }
    }

    /**
     * Parses both timestamps with the same pattern and asks Utils for the difference as text. If
     * either fails to parse, the trace is printed and an empty string is returned.
     */
    public String setDateiff(String start, String end) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String min = "";

        try {
            Date startDate = sdf1.parse(start);
            Date endDate = sdf1.parse(end);

            min = Utils.setTimeDifference(startDate, endDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return min;
    }

    private void cancelAppoinment1() {
        // Same cancel request as cancelAppoinment, but the screen stays open and the response is
        // only printed.
        final InternetManager internetManager = new InternetManager("https://api.booking.example/api/Appointment/CancelBooking?DoctorId=" + docId + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);

            }

            @Override
            public void responseFailure(String message) {


            }


        });

    }
}
