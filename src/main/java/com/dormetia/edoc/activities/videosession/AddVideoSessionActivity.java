/*
 * Books a type-3 appointment through a chain of horizontal pickers. Country, hospital, department,
 * doctor, date and time slot are each fetched from the server. On a non-empty response the list is
 * drawn, index 0 is selected and the next request starts, so one country response runs the whole
 * chain down to time slots. The current choices are kept in static fields, which the static
 * methods addAppoinmentAPI, getPayment and getRedeemOffer read along with mActivity, so those
 * methods depend on onCreate having run. The book button goes to the insurance dialog or, for
 * cash, to an existence check, a fee calculation and the AddAppointment request, whose reply opens
 * a confirmation dialog or PaymentActivity. onResume reads the "payment" preference to show the
 * result of a payment step.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.addinsurance.insuranceDetailFragment;
import com.dormetia.edoc.activities.appoinments.AppoinmentListActivity;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.dialog.Insurance_confirmation;
import com.dormetia.edoc.adapters.CounrylistAdapter;
import com.dormetia.edoc.adapters.DeptAdapter;
import com.dormetia.edoc.adapters.DocAdapter;
import com.dormetia.edoc.adapters.HospitalnewlistAdapter;
import com.dormetia.edoc.adapters.MyAdapter;
import com.dormetia.edoc.adapters.TimeAdapter;
import com.dormetia.edoc.adapters.TypeAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.PlansModel;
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
 * The six adapter click-listener interfaces let each picker's adapter call back into this activity
 * with a tapped position. The same activity instance is registered as listener on every adapter as
 * it is built.
 */
public class AddVideoSessionActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, CounrylistAdapter.CounryClickListener,
        HospitalnewlistAdapter.HospitalClickListener, DeptAdapter.DeptClickListener,
        DocAdapter.DocClickListener, TimeAdapter.TimeClickListener,
        TypeAdapter.TypeClickListener {

    /**
     * One horizontal layout manager per picker; each is replaced whenever its list is rebuilt from
     * a new response.
     */
    LinearLayoutManager mManagercounry, mManagerHospital, mManagerDepartment,
            mManagerDoctor, mManagerTime, mManagerType;

    /**
     * RecyclerViews used as single-choice pickers; they are shown or hidden as the chain above
     * them succeeds, comes back empty or is collapsed.
     */
    RecyclerView spnCountry, spnDptName, spnDocName, spnHospital;
    CounrylistAdapter countryadapter;
    HospitalnewlistAdapter hospitaladpter;
    DeptAdapter departadapter;
    DocAdapter doctoradapter;
    TimeAdapter timeAdapter;
    TypeAdapter typeAdapter;
    MyAdapter dateadapter;

    /**
     * Set in onCreate and used as the Context by every request and dialog, including the static
     * booking methods, so it refers to the most recently created instance.
     */
    public static Activity mActivity;
    public int selectpos = 0;
    /**
     * Last selected index per picker. The initial 0 matches the index each list auto-selects when
     * loaded. A repeat tap on the stored index collapses the pickers below and stores 200, so the
     * next tap on that index counts as a new choice.
     */
    public int countrypos = 0, hospos = 0, deptpos = 0, docpos = 0, timepos = 0, typepos = 0;
    /**
     * Name lists kept index-aligned with the model lists; adapters are built from the names, and
     * clicks look up the model at the same index.
     */
    ArrayList<String> SpinnerspecialityArrayList, SpinnerDoctorsArrayList, datelist;
    GridView spnDate;
    RecyclerView spnTime, spnReason;
    /**
     * Current selection values, written when a list loads or a picker is tapped and read when a
     * request URL or form is built.
     */
    private static String depId, docId, timeid, currency;
    private static String startTimeslot, endTimeSlot, countryId, hospitalId, fees;
    /**
     * Parallel arrays indexed by consultation type: label, reason, slot minutes and fee
     * percentage. They must keep equal lengths, because TypeClick and getPayment read every array
     * at the same index.
     */
    private static String[] mTypeItems, mTypeReson, mTypeValue, mPercentage;
    /**
     * strPercentage is the fee share getPayment applies. strPercentagevlaue holds a slot length
     * from setDateiff and is compared with mTypeValue when strPercentage is "All".
     */
    public static String strPercentage, strMin, strPercentagevlaue;
    private String reasonForAppt, strNpi, strOrderid, strSignature;
    /**
     * selectedTimesSlot is the slot's Time text, sent as the "Time" form field. strReson is sent
     * as "Reason".
     */
    private static String selectedTimesSlot, selectedtime, strReson, strType;
    /**
     * apptTypeId comes from the selected doctor and decides which list screen getVideoPAge opens
     * after a successful booking.
     */
    private static String currencyfees, feesvalue, apptType, apptTypeId, docFees;
    /**
     * Both are produced by setDate. appoinmentDate is the date sent to the booking, order,
     * existence and cancel requests.
     */
    static String formattedDate, appoinmentDate;
    String datevalue;
    /**
     * dayselection holds the label or picked date at the selected index of datelist;
     * getDoctorTimeSlotApi compares it with the Today and Tomorrow strings to choose the time
     * window.
     */
    public static String dayselection, appOrderId;


    SimpleDateFormat df;
    Calendar calendar;
    private Button btnFinish;
    /**
     * The year, month and day captured in initialiseUI are reused by setDateAdapter, the Today
     * branch and the date dialog's initial date. dateId is the 1–7 weekday number sent as DayId.
     */
    private int dateId, day, month, year;
    /**
     * Rebuilt on each response, so a new response replaces a list instead of appending to it.
     */
    private ArrayList<String> timeschdulelist, countryList, hospitalList;
    /**
     * addAppoinmentAPI compares this with "0" to skip payment. With its initial value the
     * comparison fails, so the PaymentActivity branch runs unless the field is set to "0".
     */
    public static String amountall = "#00";
    private TextView txtTimehint, txtDatehint, txtType, txtDoc, txtDept, txtHospital;
    private ScrollView scroll;
    Date newDate;
    private static String docPhone, docName, docAddress;
    /**
     * The slot models behind the time picker; getTimeDataSet and TimeClick read them by the same
     * index.
     */
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private CountryListModel countryListModel;
    private ScheduleModel shdlModel;
    private HospitalLocationsModel hospLocationModel;
    /**
     * Subtracted from the computed fee in getPayment; as a static int it starts at 0.
     */
    public static int planamount;
    private RelativeLayout relAppoinment;
    public static Button btnBookAppt;
    public static Button btnCancel;

    SpecialityModel specialityModel;
    DoctorsModel docModel;

    /**
     * Both are reset at the start of each getRedeemOffer call.
     */
    public static ArrayList<PlansModel> plansModelArrayList;
    static
    ArrayList<String> plans;
    static PlansModel plansModel;

    ArrayList<SpecialityModel> specialityModelArrayList;
    ArrayList<DoctorsModel> docModelArrayList;

    /**
     * initialiseUI has to run before the country request, because every response handler writes to
     * the views it looks up. With no connection only a toast is shown, and the pickers stay empty
     * until the screen is opened again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvideoappinment);
        mActivity = AddVideoSessionActivity.this;
        initialiseUI();
        setActionBar();
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }

    /**
     * Binds the views, fixes today's date, sets up the type and date label arrays, and wires the
     * book and cancel buttons.
     */
    private void initialiseUI() {
        spnCountry = (RecyclerView) findViewById(R.id.spnCountry);
        spnHospital = (RecyclerView) findViewById(R.id.spnHospital);
        spnDptName = (RecyclerView) findViewById(R.id.spnDptName);
        spnDocName = (RecyclerView) findViewById(R.id.spnDocName);
        spnDate = (GridView) findViewById(R.id.spnDate);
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

        // Calendar.set(year, month, day) leaves the time of day as it is, so `date` is the current
        // moment. setDate fills formattedDate, selectedtimevalue, selectformat, datevalue and
        // appoinmentDate from it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        today.set(year, month, day);
        Date date = today.getTime();
        setDate(date);
        dateId = findDateId(date);
        // the consultation types offered, as in AddAppoinmentFragment; setType needs them
        mTypeItems = new String[]{"10 minutes"};
        mTypeReson = new String[]{""};
        mTypeValue = new String[]{"15"};
        mPercentage = new String[]{"100"};
        // Three labels; showDate later replaces the third with the picked date as yyyy-MM-dd text.
        datelist = new ArrayList<String>();
        datelist.add(getResources().getString(R.string.Today));
        datelist.add(getResources().getString(R.string.Tomorrow));
        datelist.add(getResources().getString(R.string.PickDate));
        // Whatever is stored under "doctorfees" at this point. The button is hidden for the text
        // "null" or "0"; setDocAdaper and DocClick apply the same rule again after rewriting the
        // preference.
        fees = PrefernceManager.getaData(mActivity, "doctorfees");

        if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                btnBookAppt.setVisibility(View.GONE);
            } else {
                btnBookAppt.setVisibility(View.VISIBLE);
            }
        } else {
            btnBookAppt.setVisibility(View.GONE);
        }
        btnBookAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open Insurance detail
                if (strNpi == null) {
                    return;
                }
                Log.v("NPI ******=", strNpi);
                // Compared with the text "null"; any other value, including empty, opens the
                // insurance dialog.
                if (!strNpi.equals("null")) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment frag = getFragmentManager().findFragmentByTag("dialog");
                    if (frag != null) {
                        ft.remove(frag);
                    }
                    ft.addToBackStack(null);
                    // The insurance fragment is built with this activity and shown through the
                    // support fragment manager under the "dialog" tag.
                    insuranceDetailFragment newFragment = new insuranceDetailFragment(AddVideoSessionActivity.this);
                    newFragment.show(getSupportFragmentManager(), "dialog");
                } else {
                    // The cash path sends an empty investigations array with pstatus "cash", so
                    // addIsAppointmentExists goes on to getPayment once the slot is free.
                    JSONArray jsonArrayinvestigations = new JSONArray();
                    addIsAppointmentExists("", "cash", jsonArrayinvestigations);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Configures the shared header: only the back icon is visible, and the two add icons have
     * empty click handlers.
     */
    public void setActionBar() {
        //InitializeActionButtons
        ImageView ivLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView ivRight = (ImageView) findViewById(R.id.imgright);
        ImageView ivRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView tvTitle = (TextView) findViewById(R.id.header_title);

        //SetIcons
        ivLeft.setImageResource(R.drawable.back);
        ivRight.setImageResource(R.drawable.add);
        ivRightNext.setImageResource(R.drawable.add);

        //SetTitle
        tvTitle.setText(getResources().getString(R.string.book_appoinment));

        //Enable/Disable
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRightNext.setVisibility(View.GONE);

        //AssignClickListeners
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the payment flag before finishing, so onResume cannot replay a stale
                // result.
                PrefernceManager.saveaData(mActivity, "payment", "false");
                mActivity.finish();
                Utils.hideKeyBoard(mActivity);

            }
        });
        ivLeft.setImageResource(R.drawable.back);

        //SetTextDirection
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            ivLeft.setScaleX(-1);
            ivLeft.setScaleY(-1);

        } else {
            ivLeft.setScaleX(1);
            ivLeft.setScaleY(1);
        }

    }


    /**
     * Starts the cascade. Each entry becomes a model, and getModelValuess also fills countryList.
     * A parse error is only printed, and a network failure is ignored, so the pickers then stay
     * empty.
     */
    private void getCountryListAPI() {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                countryListModelArrayList = new ArrayList<CountryListModel>();
                countryList = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(object));
                    }
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureReason) {

            }
        });
    }

    /**
     * Keeps countryList index-aligned with countryListModelArrayList by appending the name each
     * time a model is built. It also overwrites the countryListModel field with the latest entry.
     */
    private CountryListModel getModelValuess(JSONObject object) {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(object.optString("CountryId"));
        countryListModel.setmLocName(object.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    /**
     * The two branches differ only in fixed size, layout direction and stack-from-end for
     * right-to-left layouts. Both select country 0 and request its hospitals. An empty country
     * list makes get(0) throw; that exception is caught by the try in the response handler.
     */
    private void setAdaper1() {
        mManagercounry = new LinearLayoutManager(AddVideoSessionActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mManagercounry.setReverseLayout(false);
        if (mActivity.getResources().getConfiguration().getLayoutDirection() == (View.LAYOUT_DIRECTION_RTL)) {
            spnCountry.setHasFixedSize(false);
            spnCountry.setLayoutManager(mManagercounry);
            spnCountry.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mManagercounry.setStackFromEnd(true);
            countryadapter = new CounrylistAdapter(getDataSet(), mActivity, 1);
            spnCountry.setAdapter(countryadapter);
            countryId = countryListModelArrayList.get(0).getmLoacId();
            getHospitalListAPI(countryId);
            countryadapter.setOnItemClickListener(AddVideoSessionActivity.this);
            countryadapter.selected(0);
        } else {
            spnCountry.setHasFixedSize(true);
            spnCountry.setLayoutManager(mManagercounry);
            spnCountry.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            countryadapter = new CounrylistAdapter(getDataSet(), mActivity, 1);
            spnCountry.setAdapter(countryadapter);
            countryId = countryListModelArrayList.get(0).getmLoacId();
            getHospitalListAPI(countryId);
            countryadapter.setOnItemClickListener(AddVideoSessionActivity.this);
            countryadapter.selected(0);
        }
    }

    /**
     * An empty array hides every picker from hospital down, together with the book button, and
     * shows their hint texts. Otherwise the hospitals are parsed and setHospitals continues the
     * chain.
     */
    private void getHospitalListAPI(String countryid) {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Settings/CountrywiseHospitalList?CountryId=" + countryid + PrefernceManager.getLanguageAPI(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
                hospitalList = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {
                    JSONArray array = new JSONArray(result);
                    if (array.length() == 0) {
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
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            hospLocationModelArrayList.add(setHospital(object));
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
            public void responseFailure(String failureReason) {

            }
        });
    }

    /**
     * Selects hospital 0 and requests its departments. hospos is not changed here; onCounryClick
     * resets it to 0 before a new hospital list arrives.
     */
    private void setHospitals() {
        mManagerHospital = new LinearLayoutManager(AddVideoSessionActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mManagerHospital.setReverseLayout(false);
        spnHospital.setHasFixedSize(true);
        spnHospital.setLayoutManager(mManagerHospital);
        hospitaladpter = new HospitalnewlistAdapter(getHospitalDataSet(), mActivity, 1);
        spnHospital.setAdapter(hospitaladpter);
        hospitaladpter.setOnHospitalItemClickListener(AddVideoSessionActivity.this);
        hospitaladpter.selected(0);
        hospitalId = hospLocationModelArrayList.get(0).getmHospitalId();
        getSpecialityListApi(hospitalId);
    }

    /**
     * Appends the name to hospitalList so it stays aligned with hospLocationModelArrayList.
     */
    private HospitalLocationsModel setHospital(JSONObject object) {
        hospLocationModel = new HospitalLocationsModel();
        hospLocationModel.setmLocationName(object.optString("Name"));
        hospLocationModel.setmHospitalId(object.optString("Id"));
        hospitalList.add(hospLocationModel.getmLocationName());
        return hospLocationModel;
    }

    /**
     * Same shape as the hospital request. An empty list collapses everything from department down;
     * otherwise setAdaper picks department 0 and loads its doctors.
     */
    private void getSpecialityListApi(String hosptId) {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Settings/DepartmentList?HospitalId=" + hosptId + PrefernceManager.getLanguageAPI(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                specialityModelArrayList = new ArrayList<SpecialityModel>();
                SpinnerspecialityArrayList = new ArrayList<String>();
                System.out.println("Response:" + result);
                try {
                    JSONArray array = new JSONArray(result);
                    if (array.length() == 0) {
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
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            specialityModelArrayList.add(getModelValues(object));
                        }
                        setAdaper();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureReason) {

            }
        });
    }

    /**
     * Adds the department name to SpinnerspecialityArrayList at the same index as the model.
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
     * selected(0) is applied before the adapter is attached, and the list is scrolled back to the
     * start, so a reload never keeps an earlier scroll offset. Department 0's id then drives the
     * doctor request.
     */
    private void setAdaper() {
        mManagerDepartment = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        spnDptName.setHasFixedSize(true);
        spnDptName.setLayoutManager(mManagerDepartment);
        departadapter = new DeptAdapter(getDeptDataSet(), mActivity, 1);
        departadapter.setOnDeptItemClickListener(AddVideoSessionActivity.this);
        departadapter.selected(0);
        spnDptName.setAdapter(departadapter);

        mManagerDepartment.smoothScrollToPosition(spnDptName, null, 0);
        depId = specialityModelArrayList.get(0).getId();
        getDoctorListApi(depId);
    }


    /**
     * The response is filtered again by DepartmentId. If a non-empty response has no doctor for
     * this department, setDocAdaper's get(0) throws. The catch then hides the pickers that were
     * made visible above and shows their hints.
     */
    private void getDoctorListApi(String specialityId) {
        // TypeId=3 here matches Type=3 in the slot request and the "3" sent in both AddAppointment
        // forms.
        InternetManager manager = new InternetManager("https://api.booking.example/api/Settings/DoctorByType?DepartmentId=" + specialityId + "&TypeId=3" + PrefernceManager.getLanguageAPI(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                docModelArrayList = new ArrayList<DoctorsModel>();
                SpinnerDoctorsArrayList = new ArrayList<String>();
                System.out.println("Response:" + result);
                JSONArray array = null;
                try {
                    array = new JSONArray(result);
                    // No doctors: hides doctor, type, date and time pickers and the book button,
                    // and shows their hints.
                    if (array.length() == 0) {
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
                        txtDoc.setVisibility(View.GONE);
                        txtDatehint.setVisibility(View.GONE);
                        txtTimehint.setVisibility(View.GONE);
                        spnDocName.setVisibility(View.VISIBLE);
                        spnReason.setVisibility(View.VISIBLE);
                        txtType.setVisibility(View.GONE);
                        // Only doctors whose DepartmentId equals the requested id are kept, so
                        // SpinnerDoctorsArrayList and docModelArrayList hold the same filtered
                        // doctors in the same order.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (object.optString("DepartmentId").equals(specialityId)) {
                                docModelArrayList.add(getDocModelValues(object));
                            }
                        }
                        // setDocAdaper must run first because it sets docId, which setDateAdapter
                        // passes on to the slot request.
                        setDocAdaper();
                        setDateAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    txtDoc.setVisibility(View.VISIBLE);
                    txtType.setVisibility(View.VISIBLE);
                    txtDatehint.setVisibility(View.VISIBLE);
                    txtTimehint.setVisibility(View.VISIBLE);
                    spnDocName.setVisibility(View.GONE);
                    spnReason.setVisibility(View.GONE);
                    btnBookAppt.setVisibility(View.GONE);
                    spnDate.setVisibility(View.GONE);
                    spnTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String failureReason) {

            }
        });
    }

    /**
     * Copies every field the screen later needs from one doctor entry; missing keys become empty
     * strings through optString.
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
     * Selects doctor 0, resets the type picker to index 0, and copies doctor 0's id, fee,
     * appointment type, contact fields and NPI into the static selection fields.
     */
    private void setDocAdaper() {
        mManagerDoctor = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        spnDocName.setHasFixedSize(true);
        spnDocName.setLayoutManager(mManagerDoctor);
        doctoradapter = new DocAdapter(getDocDataSet(), mActivity, 1);
        spnDocName.setAdapter(doctoradapter);
        doctoradapter.selected(0);
        doctoradapter.setOnDocItemClickListener(AddVideoSessionActivity.this);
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


        // The preference is how getPayment and ConvertCurrency later learn the fee. The visibility
        // check that follows reads it back and hides the button for "null" or "0".
        PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(0).getmFees());

        if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
            if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                btnBookAppt.setVisibility(View.GONE);
            } else {
                btnBookAppt.setVisibility(View.VISIBLE);
            }
        } else {
            btnBookAppt.setVisibility(View.GONE);
        }

    }

    /**
     * Resets the date choice to Today each time a doctor list loads. The year, month and day are
     * the ones captured in initialiseUI.
     */
    public void setDateAdapter() {
        spnDate.setVisibility(View.VISIBLE);
        dateadapter = new MyAdapter(mActivity, datelist, 0);
        spnDate.setAdapter(dateadapter);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        dateId = findDateId(date);
        setDate(date);
        // dayselection must be set before getDoctorTimeSlotApi, which reads it first to choose the
        // time window.
        dayselection = datelist.get(0);
        getDoctorTimeSlotApi(docId);

        spnDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Matches the slot adapter's selected(0), so a tap on slot 0 in the new list
                // counts as a repeat.
                selectpos = 0;
                // Rebuilding the list restores the "pick date" label if a date had replaced it.
                // The third adapter argument is the highlighted index.
                if (datelist.get(position).equals(getResources().getString(R.string.Today))) {// today
                    datelist = new ArrayList<>();
                    datelist.add(getResources().getString(R.string.Today));
                    datelist.add(getResources().getString(R.string.Tomorrow));
                    datelist.add(getResources().getString(R.string.PickDate));
                    dateadapter = new MyAdapter(mActivity, datelist, 0);
                    spnDate.setAdapter(dateadapter);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    Date date = calendar.getTime();
                    dateId = findDateId(date);
                    setDate(date);
                    dayselection = datelist.get(0);
                    getDoctorTimeSlotApi(docId);
                } else if (datelist.get(position).equals(getResources().getString(R.string.Tomorrow))) {//tomorrow
                    datelist = new ArrayList<>();
                    datelist.add(getResources().getString(R.string.Today));
                    datelist.add(getResources().getString(R.string.Tomorrow));
                    datelist.add(getResources().getString(R.string.PickDate));
                    dateadapter = new MyAdapter(mActivity, datelist, 1);
                    spnDate.setAdapter(dateadapter);
                    // Tomorrow is set to 23:59:59. Its date part, formatted as yyyy-MM-dd'T',
                    // becomes selectedtimevalue, and getDoctorTimeSlotApi appends "00:00:00" to
                    // build the start of that day.
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                    tomorrow.set(Calendar.HOUR_OF_DAY, 23);
                    tomorrow.set(Calendar.MINUTE, 59);
                    tomorrow.set(Calendar.SECOND, 59);
                    Date nextDay = tomorrow.getTime();
                    SimpleDateFormat datefor = new SimpleDateFormat("yyyy-MM-dd'T'");
                    SimpleDateFormat datefor1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                    setDate(nextDay);
                    selectedtimevalue = datefor.format(nextDay);
                    selectformat = datefor1.format(nextDay);

                    dateId = findDateId(nextDay);
                    dayselection = datelist.get(1);
                    getDoctorTimeSlotApi(docId);

                } else {
                    dateadapter = new MyAdapter(mActivity, datelist, 2);
                    spnDate.setAdapter(dateadapter);
                    showDialog(999);
                }
            }

        });
    }

    /**
     * Maps the weekday to 1 for Sunday through 7 for Saturday, the same numbering as Calendar's
     * constants, and sends it as DayId; a Wednesday gives 4. Every DAY_OF_WEEK value from 1 to 7
     * has a case.
     */
    private int findDateId(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        int dayValue = 0;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                System.out.println("It's SUNDAY !" + ":Value" + 1);
                dayValue = 1;
                break;

            case Calendar.MONDAY:
                System.out.println("It's MONDAY !" + ":Value" + 2);
                dayValue = 2;
                break;

            case Calendar.TUESDAY:
                System.out.println("It's TUESDAY !" + ":Value" + 3);
                dayValue = 3;
                break;

            case Calendar.WEDNESDAY:
                System.out.println("It's WEDNESDAY !" + ":Value" + 4);
                dayValue = 4;
                break;

            case Calendar.THURSDAY:
                System.out.println("It's THURSDAY !" + ":Value" + 5);
                dayValue = 5;
                break;

            case Calendar.FRIDAY:
                System.out.println("It's FRIDAY !" + ":Value" + 6);
                dayValue = 6;
                break;

            case Calendar.SATURDAY:
                // Current day is Saturday
                System.out.println("It's SATURDAY !" + ":Value" + 7);
                dayValue = 7;
                break;
        }

        System.out.println("RETURNING VALUE:" + "Value" + dayValue);
        return dayValue;
    }

    /**
     * DatePicker reports a zero-based month, and showDate passes it straight to Calendar.set,
     * which uses the same convention.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * 999 is the id passed to showDialog. The picker opens on the date from initialiseUI.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog datepic = new DatePickerDialog(this, myDateListener, year, month, day);
            newDate = Calendar.getInstance().getTime();
            // earliest selectable date is the start of the current day
            datepic.getDatePicker().setMinDate(Utils.startOfToday());
            return datepic;
        }
        return null;
    }


    /**
     * The parameters shadow the fields of the same names, so those fields keep their initialiseUI
     * values. The picked date becomes the third label, and dayselection is set to that text, so
     * getDoctorTimeSlotApi takes its picked-date branch.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        SimpleDateFormat datefor = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat datefor1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        datevalue = datefor.format(date);
        setDate(date);
        dateId = findDateId(date);
        datelist = new ArrayList<String>();
        datelist.add(getResources().getString(R.string.Today));
        datelist.add(getResources().getString(R.string.Tomorrow));
        datelist.add(datevalue);
        dateadapter = new MyAdapter(mActivity, datelist, 2);
        spnDate.setAdapter(dateadapter);

        dayselection = datelist.get(2);
        getDoctorTimeSlotApi(docId);

    }


    /**
     * Written by setDate and by the Tomorrow branch; read by getDoctorTimeSlotApi to build the
     * start and end of the query window.
     */
    private static String selectedtimevalue, selectformat;

    /**
     * Chooses the window by dayselection. Today runs from the current time to the day's end.
     * Tomorrow starts at midnight of selectedtimevalue. A picked date counts as today only when
     * selectformat equals Utils.getCurrentDateTimeNew(); otherwise it starts at that date's
     * midnight. The two lists are recreated before the request.
     */
    public void getDoctorTimeSlotApi(String docId) {
        timeschdulelist = new ArrayList<>();
        shdlModelArrayList = new ArrayList<ScheduleModel>();
        String startTime, endTime;
        if (dayselection.equals(getResources().getString(R.string.Today))) {
            startTime = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
            endTime = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
        } else if (dayselection.equals(getResources().getString(R.string.Tomorrow))) {
            startTime = Utils.getDeviceStart(selectedtimevalue + "00:00:00");
            endTime = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
        } else {
            if (selectformat.equals(Utils.getCurrentDateTimeNew())) {
                startTime = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
                endTime = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
            } else {
                startTime = Utils.getDeviceStart(selectedtimevalue + "00:00:00");
                endTime = Utils.getDeviceEndTime(selectedtimevalue + "00:00:00");
            }
        }
        // Every id in the query comes from the current static selection, so a slot list always
        // matches the country, hospital, doctor and weekday chosen when this request started.
        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/AppointmentTimeSlotList1?UserId=" + PrefernceManager.getSignUpUserId(mActivity)
                + "&DayId=" + dateId + "&DoctorId=" + docId
                + "&HospitalId=" + hospitalId + "&CountryId=" + countryId +
                "&Type=3" + "&StartDate=" + startTime + "&EndDate=" + endTime);
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                JSONArray jsonArray;
                System.out.println("Response:" + result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    jsonArray = jsonobject.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());
                    // An empty "Table" hides the time picker and the book button, shows the time
                    // hint, and leaves the date picker visible.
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
                            JSONObject object = jsonArray.getJSONObject(i);
                            System.out.println("Response:jsonObject" + object);
                            String startTime = object.optString("StartTime");
                            String endTime = object.optString("EndTime");
                            // strPercentagevlaue has to be computed before getScheduleModelValues,
                            // which stores it as the slot's minutes. After the loop it holds the
                            // last slot's value until setTimeAdapter sets it from slot 0.
                            strPercentagevlaue = setDateiff(startTime, endTime);

                            shdlModelArrayList.add(getScheduleModelValues(object));
                        }

                        for (int i = 0; i < shdlModelArrayList.size(); i++) {

                            // The picker shows each slot's zone-converted start time, at the same
                            // index as its model.
                            timeschdulelist.add(shdlModelArrayList.get(i).getmZoneTime());
                        }
                        if (!timeschdulelist.isEmpty()) {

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
                    // Any parse failure, including a missing "Table" key, hides the time picker
                    // and the book button; the date picker stays.
                    btnBookAppt.setVisibility(View.GONE);
                    spnTime.setVisibility(View.GONE);
                    System.out.println("09032018" + e.toString());
                }
            }

            @Override
            public void responseFailure(String failureReason) {
                btnBookAppt.setVisibility(View.GONE);
                spnTime.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Selects slot 0 and copies its start, end, id, Time text and minutes into the static fields
     * used by the booking requests. selectedtime keeps only the text before "T" in the start time.
     */
    public void setTimeAdapter() {
        timeAdapter = new TimeAdapter(getTimeDataSet(), mActivity, 1, "first");
        spnTime.setAdapter(timeAdapter);
        timeAdapter.selected(0);
        timeAdapter.setTimeItemClickListener(AddVideoSessionActivity.this);
        startTimeslot = shdlModelArrayList.get(0).getmStartTime();
        selectedtime = startTimeslot.split("T")[0];
        endTimeSlot = shdlModelArrayList.get(0).getmEndTime();
        timeid = shdlModelArrayList.get(0).getmid();
        selectedTimesSlot = shdlModelArrayList.get(0).getmTimeSlot();
        strPercentagevlaue = shdlModelArrayList.get(0).getmMin();
    }

    /**
     * Reads the slot length from strPercentagevlaue, which the loop set just before this call.
     * selectedtime briefly holds the full start string, which is converted through
     * Utils.getTimeZone for display.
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

    /**
     * Only the field assignments last: formattedDate after Utils.getISTZoneTime, selectedtimevalue
     * as yyyy-MM-dd'T', selectformat as yyyy-MM-dd'T'HH:mm:ss, datevalue as yyyy-MM-dd, and
     * appoinmentDate. The day and month strings are only logged. It also replaces the calendar and
     * df fields.
     */
    public void setDate(Date date) {
        String day = (String) DateFormat.format("EEEE", date);
        String monthString = (String) DateFormat.format("MMM", date);
        String monthNumber = (String) DateFormat.format("MM", date);
        String year = (String) DateFormat.format("yyyy", date);
        String dateshow = (String) DateFormat.format("dd", date);
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = monthString + "-" + dateshow + "-" + year;
        SimpleDateFormat datefor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat datefor1 = new SimpleDateFormat("yyyy-MM-dd'T'");
        SimpleDateFormat datefor2 = new SimpleDateFormat("yyyy-MM-dd");

        formattedDate = datefor.format(date);
        selectedtimevalue = datefor1.format(date);
        selectformat = datefor.format(date);

        formattedDate = Utils.getISTZoneTime(formattedDate);
        datevalue = datefor.format(date);
        String dtStart = datefor.format(date);
        datevalue = datefor2.format(date);

        // The full date-time goes through Utils.getPostISTZoneTime, then
        // Utils.dateFormatConversion with the two patterns shown; the result is the appointment
        // date sent to the server.
        dtStart = Utils.getPostISTZoneTime(dtStart);
        System.out.println("18112015:formattedDateDay" + day + "Month" + monthString + "day" + dateshow);
        appoinmentDate = Utils.dateFormatConversion(dtStart, "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * A POST with empty form arrays; all the data travels in the query string. On a "Success"
     * message the orderId is stored in strOrderid and the appointment is booked with the current
     * fees. Any other message is shown as a toast, and a parse error is swallowed.
     */
    public void getOrderID() {
        InternetManager manager = new InternetManager("https://api.booking.example/api/RazorPay/GetOrderId?" + "amount" + "=" + fees
                + "&" + "DoctorId" + "=" + docId + "&" + "Date" + "=" + appoinmentDate + "&" + "Time" + "=" + timeid);

        String[] keys = new String[0];
        String[] values = new String[0];

        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String strMessage = object.optString("Message");
                    if (strMessage.equalsIgnoreCase("Success")) {
                        strOrderid = object.getString("orderId");
                        addAppoinmentAPI(fees);
                    } else {
                        Toast.makeText(mActivity, strMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * For "USD" it adds 3.54% to number, so 100 gives 103.54 and fees becomes "103.54". Otherwise
     * it adds 2.36% of number, rounded, to the integer already in fees: number 500 gives 11.8,
     * rounded to 12, and fees "500" becomes "512". That branch throws NumberFormatException if
     * fees is not an integer.
     */
    public void calculatePercentage(int number, String currencyType) {
        if (currencyType.equals("USD")) {
            float total = number;
            float percent = 3.54f;
            float result = (total * percent) / 100 + total;
            System.out.println(result + "feesssss");
            fees = String.valueOf(result);
            System.out.println(fees + "13 jun 2018");
        } else {
            float percent = 2.36f;
            float result = (number * percent) / 100;
            System.out.println(result + "16820171682017");
            System.out.println(result + "16820171682017");
            int sResult = (int) Math.round(result);

            fees = String.valueOf(sResult + Integer.valueOf(fees));
            System.out.println(fees + "13 jun 2018");
        }
    }

    /**
     * Parsing the reply as JSON is the only check. A reply that parses opens the confirmation
     * dialog with orderIdvalue, while one that does not parse skips the dialog without any
     * message.
     */
    public void PostPaymentAPI(String paymentId, String appid, String orderIdvalue) {
        InternetManager manager = new InternetManager("https://api.booking.example/api/RazorPay/GetPaymentDetails?" + "appointmentId" + "=" + paymentId
                + "&" + "paymentId" + "=" + appid + "&" + "rpOrderId" + "=" + strOrderid + "&" + "signature" + "=" + strSignature);

        String[] keys = new String[0];

        String[] values = new String[0];

        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);

                    AppConfirmationDialog confirmationDialog = new AppConfirmationDialog(mActivity, orderIdvalue);
                    confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    confirmationDialog.setCancelable(true);
                    confirmationDialog.show();

                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A "Success" message opens AppoinmentListActivity for type "1" or VideoCallListActivity for
     * type "3" and closes this screen. Type "2" does nothing; any other message shows the
     * booking-failed toast.
     */
    public void getVideoPAge(JSONObject object) {
        String strMessage = object.optString("Message");
        if (strMessage.equalsIgnoreCase("Success")) {
            if (apptTypeId.equalsIgnoreCase("1")) {
                startActivity(new Intent(mActivity, AppoinmentListActivity.class));
                finish();
            } else if (apptTypeId.equalsIgnoreCase("2")) {
            } else if (apptTypeId.equalsIgnoreCase("3")) {
                startActivity(new Intent(mActivity, VideoCallListActivity.class));
                finish();
            }
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static, so it works only from the static fields and mActivity. The keys and values arrays
     * are matched by position and must stay the same length and order. The fees argument is not in
     * the form; it is passed on to PaymentActivity.
     */
    private static void addAppoinmentAPI(String fees) {

        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/AddAppointment");

        String[] keys = {"PatientId", "DoctorId", "Type", "AppointmentDate", "CountryId",
                "HospitalId", "StartTime", "EndTime", "DepartmentId",
                "Reason", "Time", "PaymentType"};

        String[] values = {PrefernceManager.getSignUpUserId(mActivity), docId, "3",
                appoinmentDate, countryId, hospitalId,
                startTimeslot, endTimeSlot, depId, strReson, selectedTimesSlot, "Cash"};

        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String strMessage = object.optString("Message");
                    final String strAppointmentId = object.optString("appointmentId");
                    final String strorderid = object.optString("orderId");
                    if (strMessage.equalsIgnoreCase("Success")) {
                        // The appointment id and order id are saved before any branch, so the
                        // confirmation dialog and PaymentActivity can both read them from
                        // preferences.
                        PrefernceManager.saveaData(mActivity, "appointmentId", strAppointmentId);

                        String orderId = object.optString("orderId");
                        PrefernceManager.saveaData(mActivity, "orderid", orderId);
                        // the start time and id PaymentActivity reads for the reminder, as the other booking screens save them
                        PrefernceManager.saveaData(mActivity, "appointment_start_time", Utils.getTimeZone(startTimeslot));
                        PrefernceManager.saveaData(mActivity, "appointment_start_id", strAppointmentId);

                        if (amountall.equals("0")) {
                            PrefernceManager.saveaData(mActivity, "payment", "false");
                            AppConfirmationDialog confirmationDialog = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"));
                            confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));
                            confirmationDialog.setCancelable(true);
                            confirmationDialog.show();
                        } else {

                            // Hands the amount, order id, date, slot id and doctor id to
                            // PaymentActivity, then closes this screen.
                            Intent i = new Intent(mActivity, PaymentActivity.class);
                            i.putExtra("amount", fees);
                            i.putExtra("orderid", orderId);
                            i.putExtra("appoinmentDate", appoinmentDate);
                            i.putExtra("timeid", timeid);
                            i.putExtra("doctorid", docId);
                            mActivity.startActivity(i);
                            mActivity.finish();

                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Keys are in alphabetical order, and each value sits at the same index as its key.
     * PatientInsurance carries the investigations array as JSON text, and PaymentType is
     * "Insurance".
     */
    private static void addAppoinmentInsuranceAPI(JSONArray jsonArrayinvestigations) {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/AddAppointment");
        String[] keys = {"AppointmentDate", "CountryId", "DepartmentId", "DoctorId", "EndTime", "HospitalId",
                "PatientId", "PatientInsurance", "PaymentType", "Reason", "StartTime", "Time", "Type"};
        String[] values = {appoinmentDate, countryId, depId, docId, endTimeSlot, hospitalId, PrefernceManager.getSignUpUserId(mActivity),
                jsonArrayinvestigations.toString(), "Insurance", strReson, startTimeslot,
                selectedTimesSlot, "3"};
        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String strMessage = object.optString("Message");
                    final String strAppointmentId = object.optString("appointmentId");
                    final String strorderid = object.optString("orderId");
                    if (strMessage.equalsIgnoreCase("Success")) {
                        Log.v("JSON_SUCCESS*******=", "Success");
                        // The non-cancelable confirmation is given the selected doctor's name,
                        // address and phone, taken from the static fields set at doctor selection.
                        Insurance_confirmation confirmationDialog = new Insurance_confirmation(mActivity, docName, docAddress, docPhone);
                        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                        confirmationDialog.setCancelable(false);
                        confirmationDialog.show();
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Only the message "Not Exist" lets booking go on. An insurance booking then needs a non-empty
     * investigations array, and any other pstatus goes to getPayment. Any other message shows the
     * slot-taken toast, a parse error shows the generic error, and a network failure does nothing.
     */
    public void addIsAppointmentExists(String strSignuPlanId, String pstatus, JSONArray jsonArrayinvestigations) {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/IsAppointmentExists?DoctorId=" + docId
                + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    String jsonstring = jsonobject.getString("Message");
                    if (jsonstring.equals("Not Exist")) {
                        System.out.println("jsonArrayinvestigations:*******" + jsonArrayinvestigations);
                        if (pstatus.equals("insurance")) {
                            if (jsonArrayinvestigations.length() > 0) {
                                addAppoinmentInsuranceAPI(jsonArrayinvestigations);
                            } else {
                                Toast.makeText(mActivity, "Please add your insurance", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            getPayment();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.timeslotemessage), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void responseFailure(String failureReason) {


            }
        });
    }

    /**
     * Uses the same doctor, date, slot and user query as the existence check, with no progress
     * bar. The screen closes on any successful reply, whatever its body holds.
     */
    private void cancelAppoinment() {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/CancelBooking?DoctorId=" + docId
                + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("CancelResponse:" + result);
                try {
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {


            }
        });
    }

    /**
     * A fee stored as "null", empty or "0" becomes "100". After the rates arrive the fee gets the
     * USD surcharge and is converted with the INR rate. With a rate of 80, "100" becomes 103.54,
     * then 8283.2 after rounding to two places, then "8283". A fee that is not an integer makes
     * Integer.valueOf throw, and the booking stops without a message.
     */
    private void ConvertCurrency() {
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
        InternetManager manager = new InternetManager("https://api.fixer.io/latest?base=USD");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONObject jsonstring = jsonobject.getJSONObject("rates");
                    String inrstring = jsonstring.getString("INR");
                    calculatePercentage(Integer.valueOf(fees), "USD");
                    long roundfees = Math.round(Double.valueOf(fees) * Double.valueOf(inrstring) * 100);//2 decimal

                    double currecnyfees = (double) roundfees / 100;
                    System.out.println(String.valueOf(currecnyfees) + "2452015");
                    currencyfees = String.valueOf(currecnyfees);
                    feesvalue = String.format("%.0f", Float.valueOf(currencyfees));
                    currencyfees = feesvalue;  //remove decimal point
                    System.out.println(currencyfees + "2452015");
                    addAppoinmentAPI(fees);
                } catch (Exception ex) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {
            }
        });
    }


    /**
     * Wraps each country name in UpdateData at the same index, so adapter positions match
     * countryListModelArrayList.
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
     * Same-index toggle: a tap matching countrypos collapses every picker below and stores 200. countrypos
     * starts at 0 and country 0 is loaded automatically, so the first tap on country 0 collapses
     * instead of reloading. Any other tap loads that country's hospitals and remembers its index.
     */
    @Override
    public void onCounryClick(int positionCountry) {
        // The highlight moves to the tapped country before the toggle check, so a collapsing tap
        // still shows that country as selected.
        countryadapter.selected(positionCountry);
        hospos = 0;
        // hospos is reset first, so after switching country the hospital at index 0 is again
        // treated as already selected.
        if (countrypos == positionCountry) {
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
            // Loading a new country runs the chain again; setHospitals and the calls after it
            // select index 0 at every level.
            countryId = countryListModelArrayList.get(positionCountry).getmLoacId();
            getHospitalListAPI(countryId);
            countrypos = positionCountry;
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

    /**
     * Forwards the mode change for a position straight to the country adapter.
     */
    public void CounrychangeMode(int positionCountry) {
        countryadapter.CounrychangeMode(positionCountry);
    }

    /**
     * Same toggle pattern as the country picker, tracked in hospos. A repeat tap collapses
     * departments and below; otherwise it reloads departments for the tapped hospital, and only
     * when a connection is available.
     */
    @Override
    public void HospitalClick(int position) {
        // deptpos is reset to 0 to match the department 0 that setAdaper auto-selects in the next
        // list.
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
            // hospitalId changes before the connection check, so when offline the hospital is
            // recorded but its departments are not loaded.
            hospitalId = hospLocationModelArrayList.get(position).getmHospitalId();
            if (Utils.checkInternetConnection(mActivity)) {
                getSpecialityListApi(hospitalId);
            } else {
                Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
            }
        }
    }

    /**
     * Forwards the mode change for a position straight to the hospital adapter.
     */
    public void HospitalMode(int position) {
        hospitaladpter.HospitalMode(position);
    }

    /**
     * Wraps each department name in UpdateData at the same index as specialityModelArrayList.
     */
    private ArrayList<UpdateData> getDeptDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < SpinnerspecialityArrayList.size(); index++) {
            UpdateData obj = new UpdateData(SpinnerspecialityArrayList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards the mode change for a position straight to the department adapter.
     */
    public void DeptMode(int position) {
        departadapter.DeptMode(position);
    }

    /**
     * Toggle tracked in deptpos. A repeat tap collapses the doctor, type, date and time pickers; a
     * new tap reloads doctors for that department.
     */
    @Override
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
            // deptpos is updated even when offline, while depId changes only when the doctor
            // request can start.
            deptpos = position;
            if (Utils.checkInternetConnection(mActivity)) {
                depId = specialityModelArrayList.get(position).getId();
                getDoctorListApi(depId);
            } else {
                Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
            }
        }

    }

    /**
     * Wraps each doctor name in UpdateData at the same index as docModelArrayList.
     */
    private ArrayList<UpdateData> getDocDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < SpinnerDoctorsArrayList.size(); index++) {
            UpdateData obj = new UpdateData(SpinnerDoctorsArrayList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards the mode change for a position straight to the doctor adapter.
     */
    public void DocMode(int position) {
        doctoradapter.DocMode(position);
    }

    /**
     * Toggle tracked in docpos. A new doctor replaces every doctor-derived static field, rewrites
     * the "doctorfees" preference used by getPayment, rebuilds the type picker and reloads slots.
     */
    @Override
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
            // The date adapter is not rebuilt here, so the current dayselection carries over and
            // the slots are reloaded for the same day with the new doctor.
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
            Log.v("NPI ******=", strNpi);
            PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());

            if (!PrefernceManager.getaData(mActivity, "doctorfees").equals("null")) {
                if (PrefernceManager.getaData(mActivity, "doctorfees").equals("0")) {
                    btnBookAppt.setVisibility(View.GONE);
                } else {
                    btnBookAppt.setVisibility(View.VISIBLE);
                }
            } else {
                btnBookAppt.setVisibility(View.GONE);
            }
            // setType resets strType, strReson, strMin and strPercentage to type 0 before the
            // slots are requested.
            setType();
            getDoctorTimeSlotApi(docId);
        }

    }

    /**
     * Wraps each displayed slot time in UpdateData at the same index as shdlModelArrayList.
     */
    private ArrayList<UpdateData> getTimeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < timeschdulelist.size(); index++) {
            UpdateData obj = new UpdateData(timeschdulelist.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards the mode change for a position straight to the time adapter.
     */
    public void TimeMode(int position) {
        timeAdapter.TimeMode(position);
    }

    @Override
    public void TimeClick(int position) {
        // Ignores positions beyond the current slot list, for example a tap that arrives after the
        // list was replaced by a shorter one.
        if (position >= shdlModelArrayList.size()) {
            return;
        }
        timeAdapter.selected(position);
        // A repeat tap only hides the book button; the slot fields below are still set from that
        // position.
        if (selectpos == position) {
            selectpos = 200;
            btnBookAppt.setVisibility(View.GONE);
        } else {
            selectpos = position;
            btnBookAppt.setVisibility(View.VISIBLE);
        }
        // startTimeslot is reassigned afterwards, so selectedtime takes the date part of the
        // previously selected slot.
        selectedtime = startTimeslot.split("T")[0];
        startTimeslot = shdlModelArrayList.get(position).getmStartTime();
        endTimeSlot = shdlModelArrayList.get(position).getmEndTime();
        timeid = shdlModelArrayList.get(position).getmid();
        selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
        strPercentagevlaue = shdlModelArrayList.get(position).getmMin();
    }

    /**
     * Wraps each consultation label from mTypeItems in UpdateData at the same index.
     */
    private ArrayList<UpdateData> getTypeDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < mTypeItems.length; index++) {
            UpdateData obj = new UpdateData(mTypeItems[index]);
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards the mode change for a position straight to the type adapter.
     */
    public void TypeMode(int position) {
        typeAdapter.TypeMode(position);
    }

    @Override
    public void TypeClick(int position) {
        typeAdapter.selected(position);
        // typepos starts at 0 and setType selects index 0, so with the one-element type arrays the
        // first tap collapses the date and time pickers, and a second tap restores them and
        // reloads slots.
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
            // Reads all four parallel arrays at the tapped index, which must exist in each of
            // them.
            strType = mTypeItems[position];
            strReson = mTypeReson[position];
            strMin = mTypeValue[position];
            strPercentage = mPercentage[position];
            getDoctorTimeSlotApi(docId);
        }
    }

    /**
     * Builds the type picker from mTypeItems and makes type 0 current by copying its values from
     * all four arrays. Called by setDocAdaper and DocClick each time a doctor is chosen.
     */
    public void setType() {
        mManagerType = new LinearLayoutManager(AddVideoSessionActivity.this, LinearLayoutManager.HORIZONTAL, false);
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
        typeAdapter.setTypeItemClickListener(AddVideoSessionActivity.this);

    }

    /**
     * The "payment" preference carries the outcome of a payment step. "true" opens the
     * confirmation with the saved order id, and "failed" shows a toast. The flag is reset to
     * "false" before either is shown, so each outcome appears once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (PrefernceManager.getaData(mActivity, "payment").equals("true")) {
            PrefernceManager.saveaData(mActivity, "payment", "false");
            AppConfirmationDialog confirmationDialog = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"));
            confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            confirmationDialog.setCancelable(true);
            confirmationDialog.show();
        } else if (PrefernceManager.getaData(mActivity, "payment").equals("failed")) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.appoinment_paymentfailed), Toast.LENGTH_LONG).show();
            PrefernceManager.saveaData(mActivity, "payment", "false");
        }
    }

    /**
     * The flag is reset after super.onBackPressed(), which finishes the screen, so a later
     * onResume elsewhere does not act on it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PrefernceManager.saveaData(mActivity, "payment", "false");
    }

    /**
     * Static, called from the cash path and from getRedeemOffer. The payment flag is cleared
     * first. Without a connection nothing more happens and no message is shown. A stored fee of
     * "null", empty or "0" becomes "100".
     */
    public static void getPayment() {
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
            // "All" means the percentage is looked up by slot length: the first mTypeValue equal
            // to strPercentagevlaue supplies the percentage and reason. If none matches,
            // strPercentage stays "All" and Integer.valueOf throws.
            if (strPercentage.equals("All")) {
                for (int i = 0; i < mTypeValue.length; i++) {
                    if (strPercentagevlaue.equals(mTypeValue[i])) {
                        strPercentage = mPercentage[i];
                        strReson = mTypeReson[i];
                        break;
                    }
                }
                // Whole-number arithmetic: fee and percentage must both parse as integers, or
                // Integer.valueOf throws and the booking stops in the caller's catch. The
                // division truncates before planamount is subtracted. For example, fee "500",
                // percentage "50" and planamount 0 give 500 * 50 = 25000, then 25000 / 100 = 250,
                // so fees becomes "250". A planamount above that share makes the fee negative.
                fees = String.valueOf(((Integer.valueOf(fees) * Integer.valueOf(strPercentage)) / 100) - planamount);
                System.out.println(fees + "9Mar2018");
            } else {

                // Uses the percentage from the chosen type. With "100" and planamount 0 the fee is
                // unchanged: "200" gives 200 * 100 = 20000, then 20000 / 100 = 200.
                fees = String.valueOf(((Integer.valueOf(fees) * Integer.valueOf(strPercentage)) / 100) - planamount);
                System.out.println(fees + "9Mar2018");
            }

            addAppoinmentAPI(fees);
        }
    }

    /**
     * Parses both arguments with the same pattern, fromdate into dateCurrent and the other into
     * dateCompare, and lets Utils.setTimeDifference produce the text. If either fails to parse, an
     * empty string is returned.
     */
    public String setDateiff(String fromdate, String currentdate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateCompare = null, dateCurrent = null;
        String diff = "";
        try {
            dateCurrent = dateFormat.parse(fromdate);
            dateCompare = dateFormat.parse(currentdate);
            diff = Utils.setTimeDifference(dateCurrent, dateCompare);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Same cancel request as cancelAppoinment, but it only logs the reply and leaves the screen
     * open.
     */
    private void cancelAppoinment1() {
        InternetManager manager = new InternetManager("https://api.booking.example/api/Appointment/CancelBooking?DoctorId=" + docId
                + "&Date=" + appoinmentDate + "&Time=" + timeid + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
            }

            @Override
            public void responseFailure(String failureReason) {

            }
        });
    }

    /**
     * Resets the plan lists, then redeems one use of the plan for the signed-up user. Only when
     * the "Success" value reads as "true" does it go on to getPayment. A missing key throws inside
     * the try, and that exception, like a network failure, is ignored.
     */
    public static void getRedeemOffer(String strId) {
        plansModelArrayList = new ArrayList<PlansModel>();
        plans = new ArrayList<String>();
        InternetManager objManager = new InternetManager("https://api.booking.example/api/Subscriptions/RedeemOffer?" + "PatientRecordId" + "=" + PrefernceManager.getSignUpUserId(mActivity) + "&" + "PlanId" + "=" + strId + "&" + "count" + "=" + "1");
        objManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                String status;
                try {
                    JSONObject object = new JSONObject(result);
                    status = object.getString("Success");
                    if (status.equals("true")) {
                        getPayment();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureReason) {


            }
        });
    }


}
