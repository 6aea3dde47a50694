/*
 * Books a home visit: the user picks a location, a business type, an institution and a doctor,
 * chooses a date and types a purpose, and the booking is then posted to the HomeVisit endpoint.
 * onCreate opens the local MedienDB and calls getLaoctionLacalDB. That method builds the hospital
 * and business-type lists from stored rows, or, when none are stored, downloads them with
 * getLocationsBusiness, saves them and rebuilds from the database. Each picker row gets its click
 * listener only once its list has loaded, and every list lives in a public static field, as do the
 * chosen strInstitution and strDocId that addHomeVisitAPI reads. Static methods reach the screen
 * through mActivity, so they depend on onCreate having run first. All doctors are downloaded in
 * one call and then filtered per institution in getDoctorList.
 */
package com.dormetia.edoc.activities.homevisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorListModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three constant interfaces put their constants in scope unqualified; the request URLs below
 * are written inline.
 */
public class AddHomeVisit extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants{


    /**
     * Set in onCreate; the static methods use it for toasts, resources and dialogs, so it must be
     * assigned before any of them runs.
     */
    public static Activity mActivity;
    ScrollView scrollView;
    /**
     * longitude is initialised from latitude, so both start at 0.0; getModelValues measures every
     * hospital's distance from this point.
     */
    private Double latitude=0.0,longitude=latitude;
    private ImageView imgDatePicker,img1,img2,img3,img4,img5,img6;
    private Button btnSubmit;
    private EditText edtDesc,edtdate;
    /**
     * Filled with today's date in initialiseUI; year, month and day are copied from it once and
     * seed the date picker.
     */
    private Calendar calendar;
    private int year, month, day;
    /**
     * Full timestamp of the chosen day, sent as CreateTime; only showDate sets it, so it stays
     * null until a date is picked in the dialog.
     */
    private String strDate;
    int flag = 0;
    private MedienDB db;
    /**
     * strInstitution and strDocId hold the ids of the chosen institution and doctor and are read
     * when the visit is posted; strBuisness is written by setInstitutions.
     */
    public static String strInstitution = "", strDocId = "", strDoctorName, strBuisness, strInstitutionName;
    /**
     * Picker labels; spnDoctor's text also takes part in the submit check, and getDoctorList hides
     * and clears it when an institution has no doctors.
     */
    public static TextView spnHospital, spnDoctor, spnSpecialties, spnBuisness, spnInstitutions, spnLocation;
    /**
     * Tappable picker rows; each gets its listener only after the list behind it has been loaded.
     */
    public static RelativeLayout relHospital, relSpecialities, relLocation, relBusiness, relInstitution, relDoctor;

    /**
     * Reused by getModelValues for each parsed hospital; a new instance is created on every call,
     * so models already added to a list are not overwritten.
     */
    public static HospitalLocationsModel hospitalLocationsModel = null;
    /**
     * hospitalLocationsModelArrayList holds stored Hospital rows used to filter institutions;
     * hospLocationModelArrayList holds the per-country hospitals from getHospitalListAPI.
     */
    public static ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList,hospLocationModelArrayList;
    /**
     * searchStrings holds distinct business types; doctorsList and doctorArrayList hold names and
     * ids of the current institution's doctors at matching indexes; hospitalList feeds the
     * hospital picker.
     */
    public static ArrayList<String> searchStrings, doctorsList,doctorArrayList, hospitalList;
    /**
     * Every doctor from getDoctorsList; stays null until that download succeeds, which
     * getDoctorList checks for.
     */
    public static ArrayList<DoctorListModel> doctorsModelArrayList;
    public static DoctorListModel doctorModel;
    /**
     * Names and ids of institutions matching the chosen business type, kept index-aligned by
     * setInstitutions.
     */
    public static ArrayList<String> arrayList, arrayListid;
    public static String businessType;
    public static String spcId, hosId, locId, hospitalId;

    /**
     * Departments from getSpecialityListApi; SpinnerspecialityArrayList holds their titles in the
     * same order for the specialties picker.
     */
    public static ArrayList<SpecialityModel> specialityModelArrayList;
    public static ArrayList<String> SpinnerspecialityArrayList;

    /**
     * countryList holds country names in the same order as countryListModelArrayList, both rebuilt
     * on each country response.
     */
    public static ArrayList<String> countryList;
   public static ArrayList<CountryListModel> countryListModelArrayList;
    public static CountryListModel countryListModel;
    /**
     * mActivity must be set before initialiseUI and getLaoctionLacalDB run, and the database
     * opened before getLaoctionLacalDB reads it; the page preference is saved as homevisit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homevisit);
        mActivity = this;
        db = new MedienDB(this);
        db.open();
        PrefernceManager.saveaData(mActivity, "page", "homevisit");
        initialiseUI();
        setActionBar();
        getLaoctionLacalDB(0);
    }



    /**
     * Binds the views, orients the icons for the language, captures today's date, wires the submit
     * and date controls, then starts the country download when online.
     */
    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        spnDoctor = (TextView) findViewById(R.id.spnDoctor);
        edtDesc = (EditText) findViewById(R.id.etxtDesc);
        edtdate = (EditText) findViewById(R.id.edtdate);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spnBuisness = (TextView) findViewById(R.id.spnBuisness);
        spnInstitutions = (TextView) findViewById(R.id.spnInstitutions);
        imgDatePicker=(ImageView)findViewById(R.id.imgDatePicker);
        spnLocation=(TextView)findViewById(R.id.spnLocation);
        spnHospital=(TextView)findViewById(R.id.spnHospital);
        spnSpecialties=(TextView)findViewById(R.id.spnspecialties);


        img1=(ImageView)findViewById(R.id.img1);
        img2=(ImageView)findViewById(R.id.img2);
        img3=(ImageView)findViewById(R.id.img3);
        img4=(ImageView)findViewById(R.id.img4);
        img5=(ImageView)findViewById(R.id.img5);
        img6=(ImageView)findViewById(R.id.img6);
        relLocation=(RelativeLayout)findViewById(R.id.lnrLocation);
        relHospital=(RelativeLayout)findViewById(R.id.lnrHospital);
        relSpecialities=(RelativeLayout)findViewById(R.id.lnrspecialties);
        relDoctor=(RelativeLayout)findViewById(R.id.lnrDoctors);
        relBusiness=(RelativeLayout) findViewById(R.id.lnrBuisness);
        relInstitution=(RelativeLayout)findViewById(R.id.lnrInstitutions);


        // Mirror the icons for the Arabic (right-to-left) layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling Y by -1 as well as X turns each icon upside down too, so together the two
            // calls rotate it by 180 degrees.
            img1.setScaleX(-1);
            img1.setScaleY(-1);
            img2.setScaleX(-1);
            img2.setScaleY(-1);
            img3.setScaleX(-1);
            img3.setScaleY(-1);
            img4.setScaleX(-1);
            img4.setScaleY(-1);
            img5.setScaleX(-1);
            img5.setScaleY(-1);
            img6.setScaleX(-1);
            img6.setScaleY(-1);
        } else {
            // Scale 1 keeps the normal orientation for every language other than ar.
            img1.setScaleX(1);
            img1.setScaleY(1);
            img2.setScaleX(1);
            img2.setScaleY(1);
            img3.setScaleX(1);
            img3.setScaleY(1);
            img4.setScaleX(1);
            img4.setScaleY(1);
            img5.setScaleX(1);
            img5.setScaleY(1);
            img6.setScaleX(1);
            img6.setScaleY(1);

        }





        // Read once here; the date picker reopens on this day for as long as the screen lives.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        ((TextView)findViewById(R.id.custom_header_title_text)).setText(getResources().getString(R.string.addhomevisit));
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The internet check comes first, so offline users see the network message even
                // when fields are missing.
                if (Utils.checkInternetConnection(mActivity)) {
                    // Required: a date in edtdate, a description, and a doctor name in spnDoctor;
                    // when getDoctorList finds no doctors it clears spnDoctor, which blocks
                    // submission.
                    if (edtdate.getText().toString().equals("") || edtDesc.getText().toString().equals("") ||
                            spnDoctor.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields) ,Toast.LENGTH_LONG).show();

                    } else {

                        addHomeVisitAPI();
                    }



                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline) ,Toast.LENGTH_LONG).show();

                }
            }
        });


        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                Utils.hideKeyBoard(mActivity);
                // The icon and the date field both open dialog 999, built by onCreateDialog;
                // dialogs managed by the activity are created on first show and reused afterwards.
                showDialog(999);

            }
        });
        edtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=0;
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        // Offline, the country list is never requested, so the location row gets no listener for
        // this screen's lifetime.
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }

    /**
     * Downloads the country list and arms the location picker over the resulting names; a failed
     * response is ignored.
     */
    private void getCountryListAPI() {

        // The language suffix from PrefernceManager is appended straight onto the path.
        InternetManager internetManager = new InternetManager("https://api.homecare.example/api/Settings/CountryList"+ PrefernceManager.getLanguageAPI(mActivity));

        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                // Both lists are recreated before parsing because getModelValuess appends each
                // name to countryList as a side effect.
                countryListModelArrayList = new ArrayList<>();
                countryList = new ArrayList<String>();
                System.out.println("Response:"+result);
                JSONArray mJsonArray;
                JSONObject mJsonObject;
                try {
                    mJsonArray=new JSONArray(result);
                    for (int i = 0; i <mJsonArray.length() ; i++) {
                        mJsonObject=mJsonArray.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(mJsonObject));
                    }

                    // Installed only after the whole array parsed; a parse error skips this,
                    // leaving the location row without a listener. 500 is the picker code passed
                    // to SpinnerDilaog.
                    relLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, countryList, getString(R.string.locations),"500");
                            startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            startDialog.setCancelable(true);
                            startDialog.show();

                        }
                    });



                } catch (Exception e) {
                    e.printStackTrace();
                }





            }

            // Failures are dropped silently; the location row keeps no listener.
            @Override
            public void responseFailure(String result) {

            }
        });
    }
    /**
     * Maps CountryId and CountryName onto the shared countryListModel and appends the name to
     * countryList, keeping it index-aligned with countryListModelArrayList; countryList must
     * already exist.
     */
    private CountryListModel getModelValuess(JSONObject object) {
        countryListModel=new CountryListModel();
        countryListModel.setmLoacId(object.optString("CountryId"));
        countryListModel.setmLocName(object.optString("CountryName"));

        countryList.add(countryListModel.getmLocName());

        return countryListModel;

    }
    @SuppressWarnings("deprecation")
    private void showDate(int year, int month, int day) {
        Calendar calender = Calendar.getInstance();
        // Resetting to the epoch first means hour, minute and second come from the epoch in the
        // default time zone instead of the current time; under UTC the time part is 00:00:00.
        calender.setTimeInMillis(0);
        calender.set(year, month, day);
        Date chosenDate = calender.getTime();
        DateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df_medium_uss = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar months are zero-based but MM is one-based: month index 2 and day 5 show as
        // -03-05 in the field, and strDate carries the same date plus the time part.
        String df_medium_uss_dis=df_medium_us.format(chosenDate);
        String df_medium_uss_date=df_medium_uss.format(chosenDate);

        strDate=df_medium_uss_dis;
        edtdate.setText(df_medium_uss_date);


    }

    /**
     * Receives the picker's zero-based month and forwards all three values unchanged to showDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };
    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 999 opens on the day captured in initialiseUI and rejects earlier days through
        // setMinDate with the current time; any other id yields no dialog.
        if (id == 999) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Date selectedDate = Calendar.getInstance().getTime();

            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

            return datePickerDialog;

        }

        return null;
    }

    /**
     * Posts the booking as form fields; the name and value arrays are matched by index, so both
     * must keep the same nine entries in the same order.
     */
    private void addHomeVisitAPI() {
        InternetManager internetManager = new InternetManager("https://api.homecare.example/api/HomeVisit/Post");
        String[] valueRegisterName = new String[]{"HospitalId", "DoctorId", "CreateTime", "PurposeofVisit", "PatientRecordId",
        "Email", "PhoneNumber", "Comment", "FullName"};
        // The local hosId shadows the static field of the same name. strInstitution and strDocId
        // are set by the institution and doctor pickers (SpinnerDilaog codes 505 and 503).
        String hosId = AddHomeVisit.strInstitution;
        String docId = AddHomeVisit.strDocId;
        // Null if no date was chosen through the picker, since only showDate writes strDate.
        String dateTime = strDate;
        String desc = edtDesc.getText().toString();
        // Patient record id, email, phone and name come from saved preferences; Comment is always
        // sent empty.
        String recordId = PrefernceManager.getSignUpUserId(mActivity);
        String mEmail = PrefernceManager.getprofile_pref_email(mActivity);
        String mNumber =  PrefernceManager.getprofile_pref_mobile_number(mActivity);
        String mComments="";
        String mFullName = PrefernceManager.getprofile_pref_fname(mActivity) + PrefernceManager.getprofile_pref_lname(mActivity);

        String[] valueRegisterValue = {hosId, docId, dateTime, desc, recordId, mEmail, mNumber, mComments, mFullName};
        internetManager.getResponsePOST(mActivity, valueRegisterName, valueRegisterValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:" + "TestResult" + " API HomeVisitResponse::" + result);
                try {
                    JSONObject jsnobjdetails = new JSONObject(result);
                    String response = jsnobjdetails.optString("Message");
                    // Only a Message of Success, in any letter case, counts as booked; the screen
                    // then opens HomeVisitPaymentActivity and finishes itself.
                    if (response.equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.home_visit_msg) ,Toast.LENGTH_LONG).show();
                        Intent intent=new Intent(mActivity, HomeVisitPaymentActivity.class);

                        startActivity(intent);
                        mActivity.finish();
                    } else {
                        // Any other message, a parse error or a failed request all show the common
                        // error and keep the form open.
                        btnSubmit.setClickable(true);
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg) ,Toast.LENGTH_LONG).show();


                    }
                } catch (Exception ex) {
                    btnSubmit.setClickable(true);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg) ,Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void responseFailure(String result) {
                btnSubmit.setClickable(true);

                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg) ,Toast.LENGTH_LONG).show();

            }
        });

    }
    /**
     * Downloads all Hospital-type locations, stores each in MedienDB and rebuilds the in-memory
     * lists from the database; errors are printed or swallowed.
     */
    public void getLocationsBusiness() {
        try {
            InternetManager mInternetManager = new InternetManager("https://api.homecare.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity));
            mInternetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    JSONArray mJsonArray;
                    JSONObject mJsonObject;

                    // Reset before parsing so a response replaces, rather than extends, earlier
                    // lists.
                    hospitalLocationsModelArrayList = new ArrayList<>();
                    searchStrings = new ArrayList<>();
                    try {
                        mJsonArray = new JSONArray(result);
                        // An empty array stores nothing and skips the rebuild, so the business and
                        // institution pickers stay unarmed.
                        if (mJsonArray.length() > 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                mJsonObject = mJsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(mJsonObject));
                            }

                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                System.out.println("06092016 waiting time::"+hospitalLocationsModelArrayList.get(i).getmWaitingTime());
                                // Each model goes into MedienDB in the argument order
                                // insertLocation expects; the distance is stored as text through
                                // String.valueOf.
                                db.insertLocation(hospitalLocationsModelArrayList.get(i).getmLatitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmLongitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList.get(i).getmCountryId(), hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                                        hospitalLocationsModelArrayList.get(i).getmType(), hospitalLocationsModelArrayList.get(i).getmWaitingTime()
                                        , hospitalLocationsModelArrayList.get(i).getmPhoneNumber()
                                        , hospitalLocationsModelArrayList.get(i).getmDescription()
                                        , hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmGooglePlus(),
                                        hospitalLocationsModelArrayList.get(i).getmEmail(),
                                        hospitalLocationsModelArrayList.get(i).getmVimeo(),
                                        hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmDepartmentName(),
                                        hospitalLocationsModelArrayList.get(i).getmFees(),
                                        String.valueOf(hospitalLocationsModelArrayList.get(i).getmDistance()),
                                        hospitalLocationsModelArrayList.get(i).getmCountryName(),
                                        "", hospitalLocationsModelArrayList.get(i).getmBusinessId(),
                                        hospitalLocationsModelArrayList.get(i).getmBusinessType());
                            }
                            // Rebuilding from the database means the offline and online paths
                            // share the same filtering and the same business-type list.
                            getLaoctionLacalDB(0);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String result) {
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Copies one hospital JSON object onto a new shared model, with a distance measured from the
     * latitude and longitude fields.
     */
    private HospitalLocationsModel getModelValues(JSONObject object) {
        try {
            hospitalLocationsModel = new HospitalLocationsModel();


            // optString returns a JSON null as the text null, so that case falls through to
            // coordinates 0,0.
            if (!object.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(object.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(object.optString("Longitude")));
                // latitude and longitude stay 0.0 throughout this class, so this is the distance
                // from 0,0.
                Double distence = Utils.Distance(Double.parseDouble(object.optString("Latitude")), Double.parseDouble(object.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(distence);
            } else {
                // A hospital without coordinates is placed at 0,0 and its distance measured from
                // there.
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                Double distence = Utils.Distance(Double.parseDouble("0"), Double.parseDouble("0"), latitude, longitude);
                hospitalLocationsModel.setmDistance(distence);
            }

            hospitalLocationsModel.setmHospitalId(object.optString("Id"));
            hospitalLocationsModel.setmLocationName(object.optString("LocationName"));
            hospitalLocationsModel.setmAddress(object.optString("Address"));


            hospitalLocationsModel.setmCountryId(object.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(object.optString("Image"));
            hospitalLocationsModel.setmType(object.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(object.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(object.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(object.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(object.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(object.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(object.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(object.optString("Email"));
            hospitalLocationsModel.setmVimeo(object.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(object.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(object.optString("DepartmentName"));
            hospitalLocationsModel.setmCountryName(object.optString("CountryName"));
            hospitalLocationsModel.setmFees(object.optString("Fees"));

            hospitalLocationsModel.setmBusinessId(object.optString("BusinessTypeId"));

            // Others is the fallback type, and getLaoctionLacalDB leaves it out of the
            // business-type picker.
            if(!object.optString("BusinessType").equals("null"))
            {
                hospitalLocationsModel.setmBusinessType(object.optString("BusinessType"));
            }else {
                hospitalLocationsModel.setmBusinessType("Others");
            }

        }
        catch(Exception e)
    {
        // A missing Latitude key gives an empty string, which parseDouble rejects; the model is
        // then returned holding only the fields set before the error.
        e.printStackTrace();
    }

        return hospitalLocationsModel;

    }
    
    /**
     * Loads the hospitals of one country and arms the hospital picker, code 501, over their names;
     * an empty result shows the no-data toast instead.
     */
    public static void getHospitalListAPI(String mCntryId) {

        InternetManager internetManager = new InternetManager("https://api.homecare.example/api/Settings/CountrywiseHospitalList?CountryId="+mCntryId+ PrefernceManager.getLanguageAPI(mActivity));

        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                // Recreated before parsing because setHospital appends every name to hospitalList.
                hospLocationModelArrayList = new ArrayList<>();
                hospitalList = new ArrayList<String>();
                System.out.println("Response:"+result);
                JSONArray mJsonArray;
                JSONObject mJsonObject;
                try {
                    mJsonArray=new JSONArray(result);
                    // With no hospitals the picker listener is not installed, so a listener from
                    // an earlier country, if any, stays in place.
                    if (mJsonArray.length() == 0) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i <mJsonArray.length() ; i++) {
                            mJsonObject=mJsonArray.getJSONObject(i);
                            hospLocationModelArrayList.add(setHospital(mJsonObject));
                        }

                        relHospital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, hospitalList, mActivity.getResources().getString(R.string.hospital),"501");
                                startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                startDialog.setCancelable(true);
                                startDialog.show();

                            }
                        });
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }

    /**
     * Loads the departments of one hospital and arms the specialties picker, code 502; an empty
     * result changes nothing and shows no message.
     */
    public static void getSpecialityListApi(String mainAddress) {

        InternetManager internetManager = new InternetManager("https://api.homecare.example/api/Settings/DepartmentList?HospitalId=" +mainAddress+ PrefernceManager.getLanguageAPI(mActivity));

        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                // Both lists are reset first, since getValues appends each title to
                // SpinnerspecialityArrayList.
                specialityModelArrayList = new ArrayList<SpecialityModel>();
                SpinnerspecialityArrayList = new ArrayList<String>();

                System.out.println("Response:" + result);
                JSONArray mJsonArray;
                JSONObject mJsonObject;
                try {
                    mJsonArray = new JSONArray(result);
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            mJsonObject = mJsonArray.getJSONObject(i);
                            specialityModelArrayList.add(getValues(mJsonObject));
                        }

                        relSpecialities.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, SpinnerspecialityArrayList, mActivity.getResources().getString(R.string.specialties),"502");
                                startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                startDialog.setCancelable(true);
                                startDialog.show();

                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void responseFailure(String result) {

            }
        });

    }

    /**
     * Maps one department and appends its title to SpinnerspecialityArrayList, which must be
     * initialised first; titles and models end up at the same indexes.
     */
    public static SpecialityModel getValues(JSONObject object) {
        SpecialityModel specialityModel = new SpecialityModel();

        specialityModel.setId(object.optString("DepartmentId"));
        specialityModel.setmDptTitle(object.optString("DepartmentName"));
        specialityModel.setmDptDescription(object.optString("Description"));
        specialityModel.setmDptImage(object.optString("Image"));
        SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());

        return specialityModel;

    }
    /**
     * Keeps only Name and Id, enough for the picker and its id lookup, and appends the name to
     * hospitalList, which must already exist.
     */
    public static HospitalLocationsModel setHospital(JSONObject object) {
        HospitalLocationsModel hospitalModel = new HospitalLocationsModel();

        hospitalModel.setmLocationName(object.optString("Name"));
        hospitalModel.setmHospitalId(object.optString("Id"));

        hospitalList.add(hospitalModel.getmLocationName());

        return hospitalModel;

    }
    /**
     * Fills the shared doctorModel with a new instance on each call; only the hospital id, name
     * and doctor id are kept for filtering in getDoctorList.
     */
    private DoctorListModel getDocModelValues(JSONObject object) {
        try {
            doctorModel = new DoctorListModel();
            doctorModel.setmHospitalId(object.optString("HospitalId"));
            doctorModel.setmDocName(object.optString("DoctorName"));
            doctorModel.setmDocId(object.optString("DoctorId"));
        }catch(Exception e) {
            e.printStackTrace();
        }

        return doctorModel;

    }
    /**
     * The listener reads searchStrings when tapped, so a later rebuild in getLaoctionLacalDB is
     * picked up without rewiring; 504 is the business-type picker code.
     */
    public void setProvider() {
        relBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, searchStrings,mActivity.getResources().getString(R.string.business_type),"504");
                startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                startDialog.setCancelable(true);
                startDialog.show();
            }
        });
    }

    /**
     * Collects the names and ids of stored hospitals whose business type equals strSearch, at
     * matching indexes, then arms the institution picker, code 505.
     */
    public static void setInstitutions(String strSearch) {
        arrayList = new ArrayList<>();
        arrayListid = new ArrayList<>();
        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
            if (hospitalLocationsModelArrayList.get(i).getmBusinessType().equals(strSearch)) {
                arrayList.add(hospitalLocationsModelArrayList.get(i).getmLocationName());
                arrayListid.add(hospitalLocationsModelArrayList.get(i).getmHospitalId());
                // Each match overwrites it, so it ends with the business id of the last match;
                // with no match it keeps its previous value.
                strBuisness=hospitalLocationsModelArrayList.get(i).getmBusinessId();
            }
        }

        // Installed even when nothing matched, in which case the dialog opens on an empty list.
        relInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, arrayList,mActivity.getResources().getString(R.string.institutions),"505");
                startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                startDialog.setCancelable(true);
                startDialog.show();
            }
        });
    }
    /**
     * Rebuilds the hospital and business-type lists from stored rows; if none exist it downloads
     * them when online, otherwise shows the offline toast. limit is passed straight to
     * getHospitalList.
     */
    public void getLaoctionLacalDB(int limit) {
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            searchStrings = new ArrayList<>();
            // The lists are reset before the read, so on the download path they stay empty until
            // getLocationsBusiness calls back into this method.
            List<HospitalLocationsModel> hospitalLocationsModelDBList = db.getHospitalList("Hospital", limit);
            if (hospitalLocationsModelDBList.isEmpty()) {
                if (Utils.checkInternetConnection(mActivity)) {
                    getLocationsBusiness();

                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

                }
            } else {

                for (HospitalLocationsModel mLocationsModelresult : hospitalLocationsModelDBList) {
                    // Only rows of type Hospital are kept, even though the query already asks for
                    // that type.
                    if (mLocationsModelresult.getmType().equals("Hospital")) {

                        hospitalLocationsModelArrayList.add(mLocationsModelresult);

                        // Distinct business types in first-seen order, skipping Others: rows typed
                        // A, Others, A, B give searchStrings A, B.
                        if (!mLocationsModelresult.getmBusinessType().equals("Others")) {
                            if (!searchStrings.contains(mLocationsModelresult.getmBusinessType())) {
                                searchStrings.add(mLocationsModelresult.getmBusinessType());
                            }
                        }

                    }
                }
                // Doctors are fetched and the business picker armed only when stored rows exist;
                // on the download path this happens in the rebuild after insert.
                getDoctorsList();
                setProvider();

            }
        } catch (Exception e) {
        }
    }
    /**
     * Fetches every doctor in one request without a progress bar; getDoctorList later filters them
     * by institution.
     */
    public void getDoctorsList() {
        try {
            InternetManager mInternetManager = new InternetManager("https://api.homecare.example/api/HomeVisit/DoctorList");
            mInternetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    JSONArray mJsonArray;
                    JSONObject mJsonObject;
                    // Replaced only on success; until then doctorsModelArrayList is null or holds
                    // an earlier download.
                    doctorsModelArrayList = new ArrayList<>();
                    try {
                        mJsonArray = new JSONArray(result);
                        // An empty array leaves the list empty, so every institution later reports
                        // no data.
                        if (mJsonArray.length() > 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                mJsonObject = mJsonArray.getJSONObject(i);


                                doctorsModelArrayList.add(getDocModelValues(mJsonObject));

                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String result) {
                }
            });
        } catch (Exception e) {

        }
    }
    public void setActionBar() {
    }
    
    /**
     * Filters the downloaded doctors by hospital id; doctorsList and doctorArrayList receive names
     * and ids at matching indexes.
     */
    public static void getDoctorList(String strInstitution) {
        doctorsList = new ArrayList<>();
        doctorArrayList = new ArrayList<>();
        // If the doctor download has not finished, the lists stay empty and the no-doctor path
        // below runs.
        if (doctorsModelArrayList != null) {
            for (int i = 0; i < doctorsModelArrayList.size(); i++) {
                if (doctorsModelArrayList.get(i).getmHospitalId().equals(strInstitution)) {
                    doctorsList.add(doctorsModelArrayList.get(i).getmDocName());
                    doctorArrayList.add(doctorsModelArrayList.get(i).getmDocId());
                }

            }
            }
        // With no doctors the picker is hidden and the chosen doctor cleared, which keeps the
        // submit check from passing.
        if (doctorsList.isEmpty()) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();

            spnDoctor.setVisibility(View.GONE);
            spnDoctor.setText("");
            strDocId = "";
        } else {
            // Doctors were found: the picker reappears and its row opens the list, code 503.
            spnDoctor.setVisibility(View.VISIBLE);

            relDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                SpinnerDilaog startDialog = new SpinnerDilaog(mActivity, doctorsList,mActivity.getResources().getString(R.string.doctor),"503");
                startDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                startDialog.setCancelable(true);
                startDialog.show();

            }
        });
        }

    }

    /**
     * finish is also called directly after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
   
}
