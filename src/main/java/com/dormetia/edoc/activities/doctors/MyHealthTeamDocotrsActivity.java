package com.dormetia.edoc.activities.doctors;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.activities.provider_lists.PatientAdapter.childListAdapter;
import com.dormetia.edoc.activities.provider_lists.models.ParentChildModel;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.adapters.HomeDocotrsAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.TimeSloteModel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHealthTeamDocotrsActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private TimeSloteModel timeSloteModel;
    private HospitalLocationsModel hospitalLocationsModel;
    private ArrayList<HospitalLocationsModel> searchModelArrayList;
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    private TextView txtLoadMore;
    private ArrayList<TimeSloteModel> timeSloteModelArrayList;
    private SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout emptyview;
    private Activity mActivity;
    private ListView lstMenus;
    public TextView mTitleTextView;
    private RelativeLayout toolheader, relativeHeader;
    private RelativeLayout relativeLayout;
    private Button btnSearch;
    private ImageView imgSearch;
    private HomeDocotrsAdapter specialityAdapter;
    private  AutoCompleteTextView txtSearch, depatmentSerach, locationSearch;

    private int position;
    private ArrayList<String> searchStrings, searchDoctorsName, searchDepartment;
    private int pageCount;
    private int size = 0;
    private MedienDB db;
    private String hitValue;
    private String status = "0";
    String edtformattedDate;
    ScrollView scrollView;
    EditText searchtext;
    TextView textView;
    ImageView imageView;
    Boolean refresh_status =false;
    int AppMainColor;
    String SDemail, SDname_data,SDpro_img;
    int SDposition;
    double latitude;
    double longitude;

    private ArrayList<String> arrayLocation;
    private int dateId;
    private ArrayList<ParentChildModel> parentChildModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorslist);

        this.mActivity = MyHealthTeamDocotrsActivity.this;
        // Color.parseColor throws IllegalArgumentException unless the stored app colour is a
        // parseable colour string such as "#RRGGBB".
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        db = new MedienDB(mActivity);
        db.open();
        // Read before initialiseUI, because setAutoSerach tests it once the list has loaded.
        hitValue = getIntent().getStringExtra("tag");
        initialiseUI();

        setActionBar();

        geParentListAPI();

    }

    private void initialiseUI() {
        try {
            textView=(TextView)findViewById(R.id.header);
            imageView=(ImageView)findViewById(R.id.imgview);
            textView.setTextColor(AppMainColor);
            imageView.setColorFilter(AppMainColor);
            searchtext = findViewById(R.id.searchtext);
            hospitalLocationsModelArrayList = new ArrayList<>();
            swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
            emptyview = findViewById(R.id.emptyview);
            lstMenus = findViewById(R.id.lstMenus);
            scrollView = findViewById(R.id.scrollView2);
            mTitleTextView = (TextView) findViewById(R.id.textBannerText);
            mTitleTextView.setText(getResources().getString(R.string.HealthProvider));
            txtSearch = findViewById(R.id.txtSearch);
            depatmentSerach = findViewById(R.id.spnDepartment);
            locationSearch = findViewById(R.id.spnLocation);

            txtSearch.setHint(getResources().getString(R.string.HealthProvider));
            imgSearch = findViewById(R.id.imgSearch);
            txtLoadMore = findViewById(R.id.txtLoadMore);
            relativeLayout = findViewById(R.id.lnrLocation);
            toolheader = findViewById(R.id.relHeader);
            toolheader.setVisibility(View.VISIBLE);
            relativeHeader = findViewById(R.id.relativeHeader);
            relativeLayout.setVisibility(View.VISIBLE);
            btnSearch = findViewById(R.id.btnSearch);

            txtLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Load more starts from the number of rows already shown.
                    pageCount = hospitalLocationsModelArrayList.size();
                    txtLoadMore.setVisibility(View.GONE);
                    if (Utils.checkInternetConnection(mActivity)) {
                        getLocationsApiPrfernce(pageCount);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                    }
                    // Makes the list fill from the bottom, so appended rows stay in view.
                    lstMenus.setStackFromBottom(true);


                }
            });


            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Clears all filters and hides the filter header. The lists are replaced before
            // reloading because the response handler appends to them, and keeping the old lists
            // would repeat every row.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if (Utils.checkInternetConnection(mActivity)) {
                            txtSearch.setText("");
                            locationSearch.setText("");
                            depatmentSerach.setText("");
                            status = "0";
                            relativeHeader.setVisibility(View.GONE);
                            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                            searchModelArrayList = new ArrayList<HospitalLocationsModel>();
                            timeSloteModelArrayList = new ArrayList<>();
                            getLocationsApiPrfernce(0);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            searchtext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lower-cased with the default locale, the same way getSearchResult lowers
                    // names, so both sides compare alike.
                    String text = searchtext.getText().toString().toLowerCase(Locale.getDefault());

                    getSearchResult(text);
                }

            });

        } catch (Exception ignored) {

        }
        // Get Current Date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        Date date = c.getTime();
        try {
            setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The search and filter lists are created here, before the first request, because the
        // response handler appends to them without checking.
        if (Utils.checkInternetConnection(mActivity)) {
            searchModelArrayList = new ArrayList<HospitalLocationsModel>();
            searchStrings = new ArrayList<String>();
            searchDoctorsName = new ArrayList<String>();
            searchDepartment = new ArrayList<String>();
            arrayLocation = new ArrayList<>();
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
            timeSloteModelArrayList = new ArrayList<>();
            getLocationsApiPrfernce(0);

        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }


    public void setActionBar() {

        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgAdd = findViewById(R.id.imgrightnext);
        TextView mHeaderTitle = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.filter);
        imgAdd.setImageResource(R.drawable.add);
        mHeaderTitle.setText(getResources().getString(R.string.MyHealthTeam));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgAdd.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.setText("");
                locationSearch.setText("");
                depatmentSerach.setText("");
                // status "0"/"1" tracks whether the filter header is shown. Each toggle also
                // clears all three search boxes.
                if (status.equals("0")) {
                    status = "1";
                    relativeHeader.setVisibility(View.VISIBLE);
                } else {
                    status = "0";
                    relativeHeader.setVisibility(View.GONE);
                }

            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyHealthTeamDocotrsActivity.this.onBackPressed();

                Utils.hideKeyBoard(mActivity);
            }
        });


        imgLeft.setImageResource(R.drawable.back);

        // For Arabic, a scale of -1 on both axes turns the back arrow 180 degrees so it points the
        // other way.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Requests every provider for the signed-in patient. The response is a JSON array. On success
     * rows are appended to the current lists; on an empty array, a failure or a parse error the
     * empty view is shown and the refresh spinner stopped.
     */
    public void getLocationsApiPrfernce(int page_size) {

        try {


            String url = "https://api.carehub.example/api/Settings//MyProviderList?PatientId=" +PrefernceManager.getSignUpUserId(mActivity);


            InternetManager internetManager = new InternetManager(url);
            Log.v("API_MY_PROVIDER_LIST*******",url);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    try {

                        JSONArray response = new JSONArray(successResponse);

                        // pageCount is the size of this batch; setHospitalList uses it to decide
                        // whether to offer Load more.
                        pageCount = 0;
                        if (response.length() > 0) {
                            scrollView.setVisibility(View.GONE);
                            lstMenus.setVisibility(View.VISIBLE);
                            txtSearch.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            pageCount = response.length();

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                // Rows are added in three passes so that order carries priority:
                                // instant-capable providers who are free come first, then
                                // instant-capable ones who are busy, then everyone else. Each row
                                // lands in exactly one pass, because the third test is the
                                // negation of "type 6 and instant", and the first two split that
                                // group on IsBusy. For example, A (type 6, instant, free), B (type
                                // 2) and C (type 6, instant, busy) end up ordered A, C, B.
                                // optString turns JSON booleans into "true"/"false", so both
                                // boolean and string flags match.
                                if (myObject.optString("AppointmentTypeId").equals("6") && myObject.optString("InstantStatus").equals("true")
                                        && !(myObject.optString("IsBusy").equals("true"))) {
                                    // getModelValues is called once per list, so the shown list
                                    // and the search base list hold separate model objects with
                                    // equal contents.
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                if (myObject.optString("AppointmentTypeId").equals("6") && myObject.optString("InstantStatus").equals("true")
                                        && (myObject.optString("IsBusy").equals("true"))) {
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                if (!(myObject.optString("AppointmentTypeId").equals("6")) || !(myObject.optString("InstantStatus").equals("true"))) {
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }

                            // Builds the autocomplete sources from the merged list, skipping
                            // values already present. The name list is deduplicated through
                            // searchStrings. The "department" values come from the HospitalName
                            // field (see getModelValues). These lists are never cleared on reload;
                            // the contains checks keep them free of repeats.
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                if (!searchStrings.contains(hospitalLocationsModelArrayList.get(i).getmLocationName())) {
                                    searchDoctorsName.add(hospitalLocationsModelArrayList.get(i).getmLocationName());
                                    searchStrings.add(hospitalLocationsModelArrayList.get(i).getmLocationName());
                                }
                                if (!searchDepartment.contains(hospitalLocationsModelArrayList.get(i).getmDepartmentName())) {
                                    searchDepartment.add(hospitalLocationsModelArrayList.get(i).getmDepartmentName());
                                }
                                if (!arrayLocation.contains(hospitalLocationsModelArrayList.get(i).getmCountryName())) {
                                    arrayLocation.add(hospitalLocationsModelArrayList.get(i).getmCountryName());
                                }
                            }


                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            emptyview.setVisibility(View.VISIBLE);
                        }
                        // Runs on empty responses too, where it shows the no-data toast.
                        setHospitalList();

                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        emptyview.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Log.e("ERROR ON ERROR", e.toString());

                    }

                }

                @Override
                public void responseFailure(String failureResponse) {
                    swipeRefreshLayout.setRefreshing(false);
                    emptyview.setVisibility(View.VISIBLE);
                    Log.e("ERROR ON failureResponse", failureResponse);
                }
            });

        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            emptyview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Maps one provider JSON object to a fresh model. optString yields "" for missing keys, so
     * absent fields become empty strings rather than null. Email feeds both email setters. On an
     * exception the partly filled model is still returned.
     */
    private HospitalLocationsModel getModelValues(JSONObject myObject) {
        try {

            hospitalLocationsModel = new HospitalLocationsModel();
            hospitalLocationsModel.setDoctor_id(myObject.optString("Id"));
            hospitalLocationsModel.setDepartmentId(myObject.optString("DepartmentId"));
            hospitalLocationsModel.setmHospitalId(myObject.optString("HospitalId"));
            hospitalLocationsModel.setmLocationName(myObject.optString("DoctorName"));
            hospitalLocationsModel.setmAddress(myObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(myObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(myObject.optString("Image"));
            hospitalLocationsModel.setmType(myObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(myObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(myObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(myObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(myObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(myObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(myObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(myObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(myObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(myObject.optString("WebsiteUrl"));
            // The department field holds the hospital name. The department filter lists these
            // values.
            hospitalLocationsModel.setmDepartmentName(myObject.optString("HospitalName"));
            hospitalLocationsModel.setmFees(myObject.optString("ConsultationFee"));
            hospitalLocationsModel.setmCountryName(myObject.optString("CountryName"));
            hospitalLocationsModel.setmFeesString(myObject.optString("FeesString"));
            hospitalLocationsModel.setmIsSecondOpinion(myObject.optString("IsSecondOpinion"));
            hospitalLocationsModel.setmAppointmentTypeId(myObject.optString("AppointmentTypeId"));
            hospitalLocationsModel.setAppointment_type(myObject.optString("AppointmentType"));
            hospitalLocationsModel.setRating(myObject.optString("Rating"));
            hospitalLocationsModel.setQualification(myObject.optString("Qualification"));
            hospitalLocationsModel.setNPI(myObject.optString("NPI"));
            hospitalLocationsModel.setInstanceStatus(myObject.optString("InstantStatus"));
            hospitalLocationsModel.setIsBusy(myObject.optString("IsBusy"));
            hospitalLocationsModel.setReferenceStatus(myObject.optString("ReferralStatus"));
            hospitalLocationsModel.setFollowupConsultations(myObject.optString("FollowupConsultations"));
            hospitalLocationsModel.setSpeciality(myObject.optString("SelectedDoctorTags"));
            hospitalLocationsModel.setCertification(myObject.optString("BoardCertifications"));
            hospitalLocationsModel.setLanguages(myObject.optString("SelectedDoctorLangs"));
            hospitalLocationsModel.setFellowshipSuffix(myObject.optString("FellowshipSuffix"));
            hospitalLocationsModel.setQualification(myObject.optString("Qualification"));
            hospitalLocationsModel.setEmail(myObject.optString("Email"));
            hospitalLocationsModel.setGender(myObject.optString("Gender"));
            hospitalLocationsModel.setAllowInstant(myObject.optString("showInstantFeature"));
            hospitalLocationsModel.setLastSeenOn(myObject.optString("LastSeenOn"));
            hospitalLocationsModel.setCanAllowFreeCall(myObject.optString("canAllowFreeCall"));
            hospitalLocationsModel.setSpecialityName(myObject.optString("SpecialityName"));


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error myhealth", e.toString() + myObject.optString("HospitalId"));
        }
        return hospitalLocationsModel;
    }

    /**
     * Builds a time slot for doctorId from TimeId, Time and DayId.
     */
    private TimeSloteModel getModelTimeSlote(JSONObject myObject, String doctorId) {
        timeSloteModel = new TimeSloteModel();
        timeSloteModel.setmTimeid(myObject.optString("TimeId"));
        timeSloteModel.setmTime(myObject.optString("Time"));
        timeSloteModel.setmDayid(myObject.optString("DayId"));
        timeSloteModel.setmDoctorId(doctorId);
        return timeSloteModel;
    }

    /**
     * Binds the merged list to the ListView. A batch of 20 or more rows shows Load more. For
     * example, 25 rows show it and leave pageCount at 25, while 12 rows hide it.
     */
    private void setHospitalList() {
        if (!hospitalLocationsModelArrayList.isEmpty()) {
            if (pageCount >= 20) {
                pageCount = hospitalLocationsModelArrayList.size();
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            setAutoSerach();
            specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
            lstMenus.setAdapter(specialityAdapter);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            lstMenus.setVisibility(View.GONE);
            txtSearch.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapters wrap the live lists, so entries added later show up once the adapters are rebuilt
     * here. A threshold below 1 is treated as 1 by AutoCompleteTextView.
     */
    private void setAutoSerach() {
        // search text
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtSearch.setThreshold(0);
        //Set adapter to AutoCompleteTextView
        txtSearch.setAdapter(adapter);

        // location search
        ArrayAdapter<String> adapterLocation = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, arrayLocation);
        adapterLocation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSearch.setThreshold(0);
        //Set adapter to AutoCompleteTextView
        locationSearch.setAdapter(adapterLocation);

        // DEpartment search
        ArrayAdapter<String> departmnetAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchDepartment);
        departmnetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depatmentSerach.setThreshold(0);
        //Set adapter to AutoCompleteTextView
        depatmentSerach.setAdapter(departmnetAdapter);

        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                txtSearch.showDropDown();
                // The first matching name sets position. The shared position field is overwritten
                // by whichever search box was used last, and each box stores an index into its own
                // list.
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase((hospitalLocationsModelArrayList.get(i).getmLocationName()))) {
                        position = i;
                        break;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                // Returning false below lets the keyboard's default handling of the action run as
                // well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        for (int i = 0; i < searchStrings.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase((hospitalLocationsModelArrayList.get(i).getmLocationName()))) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });


        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                locationSearch.showDropDown();
                for (int i = 0; i < arrayLocation.size(); i++) {
                    if (locationSearch.getText().toString().equalsIgnoreCase((arrayLocation.get(i)))) {
                        position = i;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                locationSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!locationSearch.getText().toString().equals("")) {
                        for (int i = 0; i < arrayLocation.size(); i++) {
                            if (locationSearch.getText().toString().equalsIgnoreCase((arrayLocation.get(i)))) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    } else {

                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });


        depatmentSerach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                depatmentSerach.showDropDown();
                for (int i = 0; i < searchDepartment.size(); i++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase((searchDepartment.get(i)))) {
                        position = i;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        depatmentSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                depatmentSerach.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!depatmentSerach.getText().toString().equals("")) {
                        for (int i = 0; i < searchDepartment.size(); i++) {
                            if (depatmentSerach.getText().toString().equalsIgnoreCase((searchDepartment.get(i)))) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    } else {

                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });

        // A non-empty "tag" extra opens the filter header and pre-fills the department box with
        // it.
        if (!hitValue.equals("")) {
            status = "1";
            relativeHeader.setVisibility(View.VISIBLE);
            depatmentSerach.setText(hitValue);
            if (!depatmentSerach.getText().toString().equals("")) {
                for (int i = 0; i < searchDepartment.size(); i++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase((searchDepartment.get(i)))) {
                        position = i;
                        break;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            } else {
                Utils.hideKeyBoard(mActivity);
            }
        }

    }


    /**
     * Stores the device position when the tracker can provide one; otherwise asks the user to
     * enable location.
     */
    public void getCureentLoation() {
        GPSTracker gpsTracker = new GPSTracker(mActivity);

        if (gpsTracker.canGetLocation()) {

            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {

            gpsTracker.showSettingsAlert();
        }


    }

    /**
     * Filters the search base list by a case-insensitive substring match on the doctor name.
     * Typing "an" keeps every name containing "an". Empty text shows the whole base list again.
     */
    public void getSearchResult(String text) {

        // A new list is always built, so the adapter is recreated rather than updated in place.
        hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
        if (!text.equals("")) {
            if (text.equals("")) {
                for (int i = 0; i < searchModelArrayList.size(); i++) {
                    hospitalLocationsModelArrayList.add(searchModelArrayList.get(i));
                }
            } else {
                hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                for (int i = 0; i < searchModelArrayList.size(); i++) {
                    String name = searchModelArrayList.get(i).getmLocationName().toLowerCase(Locale.getDefault());
                    if (name.contains(text)) {
                        hospitalLocationsModelArrayList.add(searchModelArrayList.get(i));
                    }
                }
            }

            if (hospitalLocationsModelArrayList.isEmpty()) {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                lstMenus.setVisibility(View.GONE);
                txtLoadMore.setVisibility(View.GONE);
            } else {
                lstMenus.setVisibility(View.VISIBLE);
                pageCount = hospitalLocationsModelArrayList.size();
                if (pageCount >= 20) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                } else {
                    txtLoadMore.setVisibility(View.GONE);
                }

                specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                lstMenus.setAdapter(specialityAdapter);
            }
        } else {
            // After this branch both fields refer to the same list object, not a copy.
            hospitalLocationsModelArrayList = searchModelArrayList;
            lstMenus.setVisibility(View.VISIBLE);
            pageCount = hospitalLocationsModelArrayList.size();
            if (pageCount >= 20) {
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            if (hospitalLocationsModelArrayList.size() > 0) {
                specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                lstMenus.setAdapter(specialityAdapter);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                emptyview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e("TAG", "Activity Minimized");
        // Picked up by onResume, which reloads the list once and clears the flag.
        refresh_status=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (refresh_status){
            // code for refresh
            txtSearch.setText("");
            locationSearch.setText("");
            depatmentSerach.setText("");
            status = "0";
            relativeHeader.setVisibility(View.GONE);
            // Same reset as pull-to-refresh, run only after the user left the screen (see
            // onUserLeaveHint).
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
            searchModelArrayList = new ArrayList<HospitalLocationsModel>();
            timeSloteModelArrayList = new ArrayList<>();
            getLocationsApiPrfernce(0);
            refresh_status=false;
        }
    }

    /**
     * Only dateId and edtformattedDate are kept; the other strings are just logged. The stored
     * date has the form yyyy-MM-ddTHH:mm:ss with no time zone, and it is taken once when the
     * screen opens.
     */
    public void setDate(Date date) throws ParseException {
        String day = (String) android.text.format.DateFormat.format("EEEE", date); // Thursday
        String monthString = (String) android.text.format.DateFormat.format("MMM", date); // Jun
        String monthNumber = (String) android.text.format.DateFormat.format("MM", date); // 06
        String year = (String) android.text.format.DateFormat.format("yyyy", date);
        String day1 = (String) android.text.format.DateFormat.format("dd", date);
        System.out.println("22102015:Day" + day + "Month" + monthString + "day" + day1);
        dateId = findDateId(date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        edtformattedDate = dateFormat.format(date);

    }




    /**
     * Maps the day of week to 1 for Sunday through 7 for Saturday; Thursday gives 5. These equal
     * the Calendar constants. A GregorianCalendar always yields one of the seven cases, so the 0
     * default is not reached.
     */
    private int findDateId(Date cur_date) {
        int dayid = 0;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(cur_date);

        int type = calendar.get(Calendar.DAY_OF_WEEK);

        switch (type) {
            case Calendar.SUNDAY:
                System.out.println("It's SUNDAY !:Value" + Calendar.SUNDAY);
                dayid = 1;
                break;

            case Calendar.MONDAY:
                System.out.println("It's MONDAY !:Value" + Calendar.MONDAY);
                dayid = 2;
                break;

            case Calendar.TUESDAY:
                System.out.println("It's TUESDAY !:Value" + Calendar.TUESDAY);
                dayid = 3;
                break;

            case Calendar.WEDNESDAY:
                System.out.println("It's WEDNESDAY !:Value" + Calendar.WEDNESDAY);
                dayid = 4;
                break;

            case Calendar.THURSDAY:
                System.out.println("It's THURSDAY !:Value" + Calendar.THURSDAY);
                dayid = 5;
                break;

            case Calendar.FRIDAY:
                System.out.println("It's FRIDAY !:Value" + Calendar.FRIDAY);
                dayid = 6;
                break;

            case Calendar.SATURDAY:
                System.out.println("It's SATURDAY !:Value" + Calendar.SATURDAY);
                dayid = 7;
                break;
        }
        System.out.println("RETURNING VALUE:Value" + dayid);
        return dayid;
    }

    /**
     * Bottom dialog for one provider, offering an audio call, a video call (btnlike), chat and
     * scheduling. position is an index into hospitalLocationsModelArrayList as currently shown.
     * availability is matched exactly against "Online", "Offline", "Busy" and "Away"; any other
     * value leaves the layout defaults. canAllowFreeCall must be exactly "true" for the free path.
     */
    public void onConnect(String pro_img,String availability, String name_data,
                          String doc_id, String extra4, String extra5, String extra6,
                          int position, String patient_email,String canAllowFreeCall) {
        final Dialog d = new Dialog(mActivity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.doctor_instant_dialogue);

        // A one-element array so the listeners below can change which patient the consultation is
        // for. It holds either the signed-in user id, a family member's PatientRecordId, or the
        // marker "not_selected", which blocks the call, video and schedule actions until a member
        // is picked.
        final String[] PatientOnGOID = {PrefernceManager.getSignUpUserId(mActivity)};


        final ProgressBar pgr=(ProgressBar)d.findViewById(R.id.pgr) ;
        final ImageView doc_pic = (ImageView) d.findViewById(R.id.dr_like_profile);
        final ImageView status = (ImageView) d.findViewById(R.id.imgStatus);
        final ImageView likeIcon = (ImageView) d.findViewById(R.id.like);
        final ImageView chatIcon = (ImageView) d.findViewById(R.id.chat);
        final ImageView callIcom = (ImageView) d.findViewById(R.id.calls);
        final ImageView vdeoicon = (ImageView) d.findViewById(R.id.vdeoicon);


        final TextView dr_name = (TextView) d.findViewById(R.id.dr_name);
        final TextView offstatus = (TextView) d.findViewById(R.id.offstatus);
        final TextView buncall = (TextView) d.findViewById(R.id.txt_call_now);


        final TextView bunvideo = (TextView) d.findViewById(R.id.videotext);
        final TextView buncalltext = (TextView) d.findViewById(R.id.calltext);


        final RelativeLayout btncall = d.findViewById(R.id.btncall);
        final RelativeLayout btnlike = d.findViewById(R.id.btnlike);
        final RelativeLayout btnchat = d.findViewById(R.id.btnchat);
        final RelativeLayout calldr = d.findViewById(R.id.calldr);



        final ProgressBar progressBar = (ProgressBar) d.findViewById(R.id.chatprogress);

        final Button btn_cancel = (Button) d.findViewById(R.id.cancelbtn);
        final RecyclerView childList =  d.findViewById(R.id.childList);

        final RelativeLayout switch_tab= d.findViewById(R.id.switch_tab);
        final  RelativeLayout family_lay= d.findViewById(R.id.family_lay);
        final LinearLayout tab_button= d.findViewById(R.id.tab_button);
        final LinearLayout tab_carrier=d.findViewById(R.id.tab_carrier);
        final LinearLayout main_dialogue_lay=d.findViewById(R.id.main_dialogue_lay);
        final TextView child_name= d.findViewById(R.id.child_name);
        final RelativeLayout child_carrier=d.findViewById(R.id.child_carrier);
        final TextView self_view=d.findViewById(R.id.self);
        final TextView family_view=d.findViewById(R.id.family);
        final CardView cardView=d.findViewById(R.id.cardView);

        // getLayoutTransition() returns null unless the layout enables animateLayoutChanges, so
        // all four layouts need that attribute. CHANGING animates size changes as the tabs and
        // child list are shown or hidden.
        tab_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        family_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        main_dialogue_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        cardView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


       // One family member: the name is shown directly and no picker is needed. Several: the
       // switch tab and a horizontal picker are shown. None: only the patient themself can be
       // chosen.
       if (parentChildModelArrayList.size()>0) {
           if (parentChildModelArrayList.size() == 1){
               child_name.setText(parentChildModelArrayList.get(0).getFirstName());
               childList.setVisibility(View.GONE);
           }else {
               switch_tab.setVisibility(View.VISIBLE);
               childListAdapter adapter = new childListAdapter(parentChildModelArrayList, mActivity, new childListAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(ParentChildModel item) {
                       // Marks exactly one member "1" and every other one "0". The adapter is
                       // refreshed once, after the last element is updated.
                       for (int i=0;i<parentChildModelArrayList.size(); i++){

                           if (parentChildModelArrayList.get(i).getPatientRecordId().equals(item.PatientRecordId)){
                               parentChildModelArrayList.get(i).setSelectedStatus("1");
                           }else {
                               parentChildModelArrayList.get(i).setSelectedStatus("0");
                           }
                           if (parentChildModelArrayList.size()==i+1){
                               childList.getAdapter().notifyDataSetChanged();
                           }
                       }

                       PatientOnGOID[0] = item.getPatientRecordId();




                           }
               });

               childList.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.HORIZONTAL,false));
               childList.setAdapter(adapter);
               adapter.notifyDataSetChanged();
           }
       } else{
           switch_tab.setVisibility(View.GONE);
           PatientOnGOID[0] =PrefernceManager.getSignUpUserId(mActivity);

       }

       self_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tab_carrier.setGravity(Gravity.START);
               childList.setVisibility(View.GONE);
               child_carrier.setVisibility(View.GONE);
               PatientOnGOID[0] =PrefernceManager.getSignUpUserId(mActivity);

           }
       });
       // With several members this clears any earlier pick and sets the "not_selected" marker, so
       // the user must tap a member. With exactly one member, that member is chosen at once.
       family_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tab_carrier.setGravity(Gravity.END);
               if (parentChildModelArrayList.size() > 1) {
                   for (int i=0;i<parentChildModelArrayList.size(); i++){
                       parentChildModelArrayList.get(i).setSelectedStatus("0");
                       if (parentChildModelArrayList.size()==i+1){
                           childList.getAdapter().notifyDataSetChanged();
                       }
                   }
                   childList.setVisibility(View.VISIBLE);
                   child_carrier.setVisibility(View.GONE);
                   PatientOnGOID[0] ="not_selected";
               }else{
                   child_carrier.setVisibility(View.VISIBLE);
                   PatientOnGOID[0] =parentChildModelArrayList.get(0).getPatientRecordId();
               }
           }
       });


        Utils.setImageFromUrl(mActivity, pro_img, doc_pic, pgr);
        dr_name.setText(name_data);

        if (availability.equals("Online")) {
            offstatus.setText(mActivity.getResources().getString(R.string.onlineText));
            status.setImageResource(R.drawable.avalable_green);
            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            callIcom.setEnabled(true);
            likeIcon.setEnabled(true);

        } else if (availability.equals("Offline")) {
            offstatus.setText(mActivity.getResources().getString(R.string.offlineText));
            offstatus.setTextColor(getResources().getColor(R.color.app_red1));
            status.setImageResource(R.drawable.notavalabile);
            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            // An alpha of 50 out of 255, about 20%, greys out the disabled icons. The
            // argb(50,0,0,0) text colour is black at the same opacity.
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }else if (availability.equals("Busy")) {
            offstatus.setText(availability);
            offstatus.setTextColor(getResources().getColor(R.color.orange));
            status.setImageResource(R.drawable.notavalabile);
            status.setColorFilter(ContextCompat.getColor(mActivity, R.color.orange));

            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }else if (availability.equals("Away")) {
            offstatus.setText("Away");
            offstatus.setTextColor(getResources().getColor(R.color.yellow));
            status.setImageResource(R.drawable.notavalabile);
            status.setColorFilter(ContextCompat.getColor(mActivity, R.color.yellow));

            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }
        // Any stored value other than "false" (case-insensitive) for "PatInPIP" disables every
        // call action, including scheduling (calldr), whatever the availability set above.
        if (!PrefernceManager.getaData(mActivity, "PatInPIP").equalsIgnoreCase("false")) {
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            calldr.setEnabled(false);
            vdeoicon.getBackground().setAlpha(50);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));
            buncall.setTextColor(Color.argb(50,0, 0, 0));

        }

        callIcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else{

                    // Doctor details and call type are saved before branching, so they are in
                    // place whichever path opens the call.
                    PrefernceManager.saveaData(mActivity, "DoctorName", name_data);
                    PrefernceManager.saveaData(mActivity, "DoctorEmail", patient_email);
                    PrefernceManager.saveaData(mActivity, "DoctorId", doc_id);
                    PrefernceManager.set_call_type(mActivity, "audio");

                    // Free calls go straight to the booking API with the listed fee. Otherwise the
                    // provider is parked in the SD* fields and the consultation-type dialog runs;
                    // sendToPayVIdeo later reads those fields.
                    if (canAllowFreeCall.equals("true")){
                        addAPI(position,patient_email,name_data,pro_img, hospitalLocationsModelArrayList.get(position).getmFees(),PatientOnGOID[0],"");
                    }else{
                        SDposition=position;
                        SDemail=patient_email;
                        SDname_data=name_data;
                        SDpro_img=pro_img;
                        d.dismiss();
                        ConsultTypeFlag consultTypeFlag  = new ConsultTypeFlag(doc_id,PatientOnGOID[0],mActivity);
                        consultTypeFlag.show(getSupportFragmentManager(),"dialog");
                    }



                    d.dismiss();
                }

            }
        });


        // Opens the appointment form for the provider at position. The date and day id come from
        // when the screen opened, and no time slot is preset.
        calldr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else {
                    Bundle bundle = new Bundle();//appt details screen details
                    bundle.putString("docName", hospitalLocationsModelArrayList.get(position).getmLocationName());
                    bundle.putString("docDept", hospitalLocationsModelArrayList.get(position).getmDepartmentName());
                    bundle.putString("docId", hospitalLocationsModelArrayList.get(position).getDoctor_id());
                    bundle.putString("depId", hospitalLocationsModelArrayList.get(position).getDepartmentId());
                    bundle.putString("apptType", hospitalLocationsModelArrayList.get(position).getAppointment_type());
                    bundle.putString("apptTypeId", hospitalLocationsModelArrayList.get(position).getmAppointmentTypeId());
                    bundle.putString("hospialid", hospitalLocationsModelArrayList.get(position).getmHospitalId());
                    bundle.putString("countryid", hospitalLocationsModelArrayList.get(position).getmCountryId());
                    bundle.putInt("dayid", dateId);
                    bundle.putString("date", edtformattedDate);
                    bundle.putString("NPI", hospitalLocationsModelArrayList.get(position).getNPI());
                    bundle.putString("docPhone", hospitalLocationsModelArrayList.get(position).getmPhoneNumber());
                    bundle.putString("docAddress", hospitalLocationsModelArrayList.get(position).getmAddress());
                    bundle.putString("timeslote", "");
                    bundle.putString("ParentPatientId", PatientOnGOID[0]);
                    bundle.putString("CanAllowFreeCall", hospitalLocationsModelArrayList.get(position).getCanAllowFreeCall());
                    bundle.putString("doc_fee", hospitalLocationsModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mActivity,"doctorfees",hospitalLocationsModelArrayList.get(position).getmFees());
                    String NPI = hospitalLocationsModelArrayList.get(position).getNPI();
                    d.dismiss();
                    AddAppoinmentFragment editNameDialogFragment = new AddAppoinmentFragment(mActivity, "", "", "", "","", NPI, bundle);
                    editNameDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            }
        });

        btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Made unclickable until the lookup ends, so repeated taps cannot start parallel
                // lookups. Every exit path below restores it.
                btnchat.setClickable(false);
                // A non-empty cached "chat_doc_" + email entry means the chat user is already
                // known, so the remote lookup is skipped.
                if (!PrefernceManager.getaData(mActivity, "chat_doc_" + patient_email).equals("")){
                    Log.e("dialogueBYID********","here 1");
                    Intent intent = new Intent(mActivity, chatActivity.class);
                    intent.putExtra("patient_email", patient_email);
                    intent.putExtra("patient_name",name_data);
                    intent.putExtra("patient_pic", pro_img);
                    intent.putExtra("dialogue_id", "no_value");
                    startActivity(intent);
                    progressBar.setVisibility(View.GONE);
                    btnchat.setClickable(true);
                    d.dismiss();
                } else{
                    progressBar.setVisibility(View.VISIBLE);
                    // Looks up the chat user registered as "doc_" + email, first page of up to 50.
                    // Any match opens the chat; no match or an error closes this dialog and shows
                    // the not-available dialog.
                    QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                    requestBuilder.setPage(1);
                    requestBuilder.setPerPage(50);

                    ArrayList<String> tags = new ArrayList<String>();
                    tags.add("doc_"+patient_email);


                    QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                        @Override
                        public void onSuccess(ArrayList<QBUser> result, Bundle params) {
                            if (!result.isEmpty()) {

                                Intent intent = new Intent(mActivity, chatActivity.class);
                                intent.putExtra("patient_email", patient_email);
                                intent.putExtra("patient_name",name_data);
                                intent.putExtra("patient_pic", pro_img);
                                intent.putExtra("dialogue_id", "no_value");
                                startActivity(intent);


                                progressBar.setVisibility(View.GONE);
                                btnchat.setClickable(true);
                                d.dismiss();

                            } else {
                                progressBar.setVisibility(View.GONE);
                                btnchat.setClickable(true);
                                d.dismiss();
                                showDialog();
                            }
                        }
                        @Override
                        public void onError(QBResponseException responseException) {
                            d.dismiss();
                            progressBar.setVisibility(View.GONE);
                            btnchat.setClickable(true);
                            Log.e("dialogue 234 error",responseException.toString());
                            showDialog();
                        }
                    });

                }

            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else {
                    PrefernceManager.saveaData(mActivity, "DoctorName", name_data);
                    PrefernceManager.saveaData(mActivity, "DoctorEmail", patient_email);
                    PrefernceManager.saveaData(mActivity, "DoctorId", doc_id);
                    PrefernceManager.set_call_type(mActivity, "video");

                    if (canAllowFreeCall.equals("true")){
                        addAPI(position,patient_email,name_data,pro_img, hospitalLocationsModelArrayList.get(position).getmFees(),PatientOnGOID[0],"");
                        PrefernceManager.set_call_type(mActivity, "video");
                        d.dismiss();
                    }else{
                        SDposition=position;
                        SDemail=patient_email;
                        SDname_data=name_data;
                        SDpro_img=pro_img;
                        d.dismiss();

                        ConsultTypeFlag consultTypeFlag  = new ConsultTypeFlag(doc_id,PatientOnGOID[0],mActivity);
                        consultTypeFlag.show(getSupportFragmentManager(),"dialog");
                        d.dismiss();
                    }

                }
            }
        });

        // A transparent window background lets the layout's own shape show. Full width with bottom
        // gravity makes the dialog sit along the bottom edge.
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        d.setCancelable(true);
        d.show();
    }

    /**
     * Settles payment for the provider parked in the SD* fields. The tests run in order: an amount
     * of exactly "0" books at once; "Insurance" books and passes the payment type; a wallet
     * balance below the amount opens the payment screen; otherwise the wallet covers it. For
     * example, "30" with a balance of 25 opens payment, and with 40 it books. "0.00" is not "0",
     * but with a non-negative balance it books through the last branch. Float.parseFloat throws
     * NumberFormatException on a non-numeric amount.
     */
    public void sendToPayVIdeo(String amount, float wallbal, String ParentPatientId,String paymentType) {
        if (amount.equals("0")) {
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,"");
        }else if(paymentType.equalsIgnoreCase("Insurance")){
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,paymentType);
        }else if (wallbal<Float.parseFloat(amount)) { //if given amount is grater than wallet
            Intent intent = new Intent(mActivity, InstantPaymentActivity.class);
            intent.putExtra("amount", amount);
            // The doctor id is sent as the order id to the payment screen.
            intent.putExtra("orderid", hospitalLocationsModelArrayList.get(SDposition).getDoctor_id());
            intent.putExtra("ParentPatientId", ParentPatientId);
            mActivity.startActivity(intent);
        }else{
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,"");
        }
    }

    /**
     * ConsultTypeFlag's form: the provider is the one parked in the SD* fields, so docId is not
     * needed.
     */
    public void sendToPayVIdeo(String amount, float wallbal, String ParentPatientId, String paymentType, String docId) {
        sendToPayVIdeo(amount, wallbal, ParentPatientId, paymentType);
    }

    /**
     * After the consent page: settles the payment from the values packed for it (keys as in
     * MedicalCenterDoctorActivity's consent check).
     */
    public void ConcentSuccess(Bundle bundle) {
        sendToPayVIdeo(bundle.getString("payment"), Float.parseFloat(bundle.getString("walletAmount")),
                bundle.getString("ParentPatientid"), bundle.getString("PaymentType"));
    }


    /**
     * Books an instant appointment and opens the call screen on success. The key and value arrays
     * are paired by index, so their order must match. position is read against
     * hospitalLocationsModelArrayList both when sending and again in the response, so the list
     * must not be replaced (for example by a search) while the request is in flight.
     */
    public void addAPI(final int position, final String emails,String names,String propic, String amount,String ParentPatientId,String paymentType ) {
        final String[] orderID = new String[1];
        final String[] id = new String[1];
        InternetManager internetManager = new InternetManager("https://api.carehub.example/api/Settings/AddInstantAppointment");
        String value2[] ={"PatientId", "DoctorId","amount","PaymentType"};
        String value3[] = {PrefernceManager.getSignUpUserId(mActivity), hospitalLocationsModelArrayList.get(position).getDoctor_id(),amount,paymentType};

        internetManager.getResponsePOST(mActivity, value2, value3, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::"+successResponse);
                try{
                    JSONObject jsonObject = new JSONObject(successResponse);
                    // Only a Message of "Success", in any case, counts as booked. Any other
                    // message shows the not-available toast. Parse errors are only logged, and the
                    // user sees nothing.
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")){
                        orderID[0] = jsonObject.optString("orderId");
                        id[0] = jsonObject.optString("appointmentId");

                        PrefernceManager.saveaData(mActivity, "appointmentId", id[0]);
                        PrefernceManager.saveaData(mActivity, "DoctorId",hospitalLocationsModelArrayList.get(position).getDoctor_id());
                        PrefernceManager.saveaData(mActivity, "DoctorEmail",emails);
                        PrefernceManager.saveaData(mActivity, "DoctorName", names);
                        PrefernceManager.saveaData(mActivity, "DoctorPic", propic);

                        Intent intent = new Intent(mActivity,InstantVideocallActivity.class);
                        intent.putExtra("orderid", orderID[0]);
                        // "find_session" together with the returned orderId tells
                        // InstantVideocallActivity to look up the call session for this order.
                        intent.putExtra("calling", "find_session");
                        intent.putExtra("ParentPatientId",ParentPatientId);
                        startActivity(intent);
                    }else{

                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e ){
                    Log.e("add intantapi",e.toString());
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }


    private void showDialog() {

        try{
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView txt_title = (TextView) dialog.findViewById(R.id.textView1);
            txt_title.setText(mActivity.getResources().getString(R.string.txtProvidernotAvailable));

            Button btn_ok = (Button) dialog.findViewById(R.id.buttonOk);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Not cancelable, so only the OK button closes it.
            dialog.setCancelable(false);
            dialog.show();

        }catch (Exception e){
            System.out.println(e.toString()+"7889877");
        }


    }



    private void geParentListAPI() {
        parentChildModelArrayList = new ArrayList<>();
        // The family member list is built here.
        new InternetManager("https://api.carehub.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId((mActivity))).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String string) {
                System.out.println("Response:"+string);
                try
                {
                JSONArray array=new JSONArray(string);
                // A one-element response therefore leaves the family list empty, and onConnect
                // then offers no family tab. A failed or unparsable response also leaves it empty.
                // If a dialog opens before this callback has run, only the signed-in patient can
                // be chosen.
                if (array.length() > 1) { //Removing the first child in the List from API.
                    for (int i=1;i<array.length(); i++){
                        JSONObject object=array.getJSONObject(i);

                        parentChildModelArrayList.add(getChildList(object));
                    }

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String string) {

            }
        });
    }
    private ParentChildModel getChildList(JSONObject jsonObject) {
        ParentChildModel childModel=new ParentChildModel();
        childModel.setFirstName(jsonObject.optString("FirstName"));
        childModel.setPatientRecordId(jsonObject.optString("PatientRecordId"));
        childModel.setSelectedStatus(jsonObject.optString("0"));

        return childModel;
    }

}
