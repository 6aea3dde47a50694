/*
 * Shows the patient's providers in a list that loads page by page from a remote provider list and
 * is filtered on the device. onCreate sets up the views and the action bar and starts a fetch at
 * offset 0. Each response is sorted into three ordered passes and appended to both a displayed
 * list and a master list, and setHospitalList then rebuilds the list adapter and the auto-complete
 * adapters. Typing in the search box replaces the displayed list with a slice of the master list,
 * while Load more, swipe-to-refresh and a return from the background fetch again. The shared
 * pageCount holds either the last response's row count or the displayed list's size, and it
 * decides whether Load more is offered.
 */
package com.dormetia.edoc.activities.doctors;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.HomeDocotrsAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.TimeSloteModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps two lists of providers: hospitalLocationsModelArrayList holds the rows the list view
 * shows, and searchModelArrayList holds every row loaded since the last reset, which search
 * filters against. Each fetch response appends to both lists, and a reset replaces both with new
 * lists before requesting offset 0, so reloaded rows are not duplicated.
 */
public class MyHealthTeamDocotrsActivity extends ConnectChoiceActivity implements APIConstants, JsonTagConstants {
    private TimeSloteModel timeSloteModel;
    private HospitalLocationsModel hospitalLocationsModel;
    private ArrayList<HospitalLocationsModel> searchModelArrayList;
    private TextView txtLoadMore;
    /**
     * Passed to every HomeDocotrsAdapter built here. Nothing in this class adds to it, and each
     * reset replaces it with a new empty list.
     */
    private ArrayList<TimeSloteModel> timeSloteModelArrayList;
    private SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout emptyview;
    private ListView lstMenus;
    public TextView mTitleTextView;
    private RelativeLayout toolheader, relativeHeader;
    private RelativeLayout relativeLayout;
    private Button btnSearch;
    private ImageView imgSearch;
    private HomeDocotrsAdapter specialityAdapter;
    /**
     * Three filter fields for provider name, department and location. Department suggestions come
     * from each row's hospital name and location suggestions from its country name.
     */
    private  AutoCompleteTextView txtSearch, depatmentSerach, locationSearch;

    /**
     * Index of the last matched suggestion. Its meaning depends on which field matched last: the
     * name field indexes the displayed list, while the department and location fields index their
     * own suggestion lists.
     */
    private int position;
    /**
     * Distinct suggestion strings gathered from every loaded row. searchStrings and
     * searchDoctorsName receive the same doctor names, because a name is added to both only when
     * searchStrings lacks it. None of the three is cleared by a refresh, so they keep growing
     * across reloads, and contains checks keep out duplicates.
     */
    private ArrayList<String> searchStrings, searchDoctorsName, searchDepartment;
    /**
     * Holds the row count of the last response or the size of the displayed list, depending on
     * which path wrote it last. A value of 20 or more shows Load more.
     */
    private int pageCount;
    private int size = 0;
    private MedienDB db;
    /**
     * Department text from the launching intent's tag extra. When it is not empty, every rebuild
     * of the suggestions writes it into the department field and opens the filter header.
     */
    private String hitValue;
    /**
     * "0" while the filter header is hidden and "1" while it is shown. The filter icon toggles it,
     * and every reset sets it back to "0".
     */
    private String status = "0";
    ScrollView scrollView;
    EditText searchtext;
    TextView textView;
    ImageView imageView;
    /**
     * Set when the user sends the activity to the background; onResume then reloads from offset 0
     * and clears it.
     */
    Boolean refresh_status =false;
    /**
     * Tint for the header text and icon. Color.parseColor throws IllegalArgumentException on an
     * unrecognised string, so the stored app colour must be in a form it accepts, such as
     * "#RRGGBB".
     */
    int AppMainColor;
    /**
     * Filled only by getCureentLoation; until then both stay 0.0.
     */
    double latitude;
    double longitude;

    /**
     * Distinct country names, used as suggestions for the location field.
     */
    private ArrayList<String> arrayLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorslist);

        // mActivity must be set before the database and initialiseUI use it as their context.
        this.mActivity = MyHealthTeamDocotrsActivity.this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        db = new MedienDB(mActivity);
        // The database opened here is closed in onDestroy.
        db.open();
        hitValue = getIntent().getStringExtra("tag");
        initialiseUI();

        setActionBar();

        geParentListAPI();

    }

    /**
     * Finds the views, wires the refresh, Load more and search listeners, creates the empty lists
     * and starts the first fetch at offset 0 when a connection exists.
     */
    private void initialiseUI() {
        // If any view lookup fails, the empty catch below swallows the error and the remaining
        // views stay null. The date, list and fetch steps after the block still run.
        try {
            textView=(TextView)findViewById(R.id.header);
            imageView=(ImageView)findViewById(R.id.imgview);
            // Tints the header text and icon with the app colour read in onCreate.
            textView.setTextColor(AppMainColor);
            imageView.setColorFilter(AppMainColor);
            searchtext = findViewById(R.id.searchtext);
            // Gives the listeners a list to read straight away; it is replaced again with a new
            // list after the try block.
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
                    // The offset for the next page is the size of the displayed list. After three
                    // loads of 20 rows the request asks from offset 60. After a search filter,
                    // this is the filtered list's size.
                    pageCount = hospitalLocationsModelArrayList.size();
                    // Hidden until the response arrives; setHospitalList shows it again only if
                    // that response brings 20 or more rows.
                    txtLoadMore.setVisibility(View.GONE);
                    if (Utils.checkInternetConnection(mActivity)) {
                        getLocationsApiPrfernce(pageCount);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                    }
                    // Nothing in this class sets this back to false, so the list stacks from the
                    // bottom for every later load and filter as well.
                    lstMenus.setStackFromBottom(true);


                }
            });


            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if (Utils.checkInternetConnection(mActivity)) {
                            // Clears the three filter fields and hides the filter header, because
                            // the lists they filter are about to be replaced.
                            txtSearch.setText("");
                            locationSearch.setText("");
                            depatmentSerach.setText("");
                            status = "0";
                            relativeHeader.setVisibility(View.GONE);
                            // New lists are needed because the response handler appends to these
                            // lists; without them, a reload would show every row twice.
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

            // Filters on each edit of the search box. The text is lowercased with the default
            // locale, and getSearchResult lowercases provider names the same way.
            searchtext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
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
            // A parse failure from setDate is only printed, so set-up continues.
            setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Suggestion and model lists start empty here. The response handler and setAutoSerach
        // expect them to be non-null.
        searchModelArrayList = new ArrayList<HospitalLocationsModel>();
        searchStrings = new ArrayList<String>();
        searchDoctorsName = new ArrayList<String>();
        searchDepartment = new ArrayList<String>();
        arrayLocation = new ArrayList<>();
        hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
        timeSloteModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getLocationsApiPrfernce(0);

        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sets up the shared header: a back icon, plus a filter icon and an add icon that both start
     * hidden. Wires the filter toggle and the back action, and mirrors the back icon for Arabic.
     */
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
                // Toggling the filter header either way clears all three filter fields first.
                txtSearch.setText("");
                locationSearch.setText("");
                depatmentSerach.setText("");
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
                // Goes back first, then hides any open keyboard.
                MyHealthTeamDocotrsActivity.this.onBackPressed();

                Utils.hideKeyBoard(mActivity);
            }
        });


        imgLeft.setImageResource(R.drawable.back);

        // Scaling both axes by -1 turns the back icon 180 degrees for the "ar" language; other
        // languages keep the normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Requests the signed-in patient's providers from offset page_size (the rows already shown),
     * sent as count. The response is a JSON array. On success
     * rows are appended to the current lists; on an empty array, a failure or a parse error the
     * empty view is shown and the refresh spinner stopped.
     */
    public void getLocationsApiPrfernce(int page_size) {

        try {


            // The request carries the signed-up user id as PatientId and page_size as count.
            String url = "https://api.carehub.example/api/Settings//MyProviderList?PatientId=" +PrefernceManager.getSignUpUserId(mActivity) + "&count=" + page_size;


            InternetManager internetManager = new InternetManager(url);
            Log.v("API_MY_PROVIDER_LIST*******",url);
            // The listener runs later, so the views and lists touched in it are the ones current
            // when the response arrives, not when the request was made.
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    try {

                        JSONArray response = new JSONArray(successResponse);

                        // Reset so that an empty response leaves 0, which keeps Load more hidden.
                        pageCount = 0;
                        if (response.length() > 0) {
                            // When rows arrive, the list is shown and the placeholder scroll view,
                            // auto-complete name field and empty view are hidden.
                            scrollView.setVisibility(View.GONE);
                            lstMenus.setVisibility(View.VISIBLE);
                            txtSearch.setVisibility(View.GONE);
                            emptyview.setVisibility(View.GONE);
                            pageCount = response.length();

                            // First pass: rows of appointment type 6 with an instant status of
                            // true that are not busy. For example, a response of X (type 6,
                            // instant, busy), Y (type 3) and Z (type 6, instant, not busy) is
                            // added in the order Z, X, Y.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                // optString returns an empty string for a missing key, so a row
                                // without these keys falls through to the third pass.
                                if (myObject.optString("AppointmentTypeId").equals("6") && myObject.optString("InstantStatus").equals("true")
                                        && !(myObject.optString("IsBusy").equals("true"))) {
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    // A second getModelValues call builds a separate model object
                                    // for the master list, so the two lists never share a row
                                    // instance.
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }
                            // Second pass: type 6, instant rows that are busy.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                if (myObject.optString("AppointmentTypeId").equals("6") && myObject.optString("InstantStatus").equals("true")
                                        && (myObject.optString("IsBusy").equals("true"))) {
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }
                            // Third pass: every row that is not type 6 or not instant. The three
                            // conditions split all rows, so each row is added exactly once. The
                            // order holds within one page only, because each page is appended
                            // after earlier pages.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject myObject = response.getJSONObject(i);

                                if (!(myObject.optString("AppointmentTypeId").equals("6")) || !(myObject.optString("InstantStatus").equals("true"))) {
                                    hospitalLocationsModelArrayList.add(getModelValues(myObject));
                                    searchModelArrayList.add(getModelValues(myObject));
                                }

                            }

                            // Scans the whole displayed list, not just the new rows, to add any
                            // new doctor, hospital and country names to the suggestion lists.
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
                        // Runs for empty responses too, so an empty first load also shows the
                        // no-data toast.
                        setHospitalList();

                    } catch (Exception e) {
                        // A JSON parse error or a failure while building the models stops the
                        // spinner and shows the empty view, keeping any rows already added from
                        // this response.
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
            // Covers failures while building or sending the request, before any response arrives.
            swipeRefreshLayout.setRefreshing(false);
            emptyview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Copies one response row into a new model. optString yields an empty string for absent keys.
     * The doctor's name goes into the location-name slot that search matches against, and the
     * hospital name goes into the department-name slot used for department suggestions.
     */
    private HospitalLocationsModel getModelValues(JSONObject myObject) {
        try {

            // The new object is also kept in a field, so if a setter throws, the catch returns
            // this partly filled model instead of null.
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
     * Builds a time slot model for the given doctor from a slot row's TimeId, Time and DayId
     * values.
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
     * Shows the displayed list, or the empty state when that list has no rows.
     */
    private void setHospitalList() {
        if (!hospitalLocationsModelArrayList.isEmpty()) {
            // pageCount here is the last response's row count. A response of 20 or more rows
            // offers Load more, and pageCount then becomes the total shown; for example, a second
            // page of 20 after a first page of 20 sets it to 40.
            if (pageCount >= 20) {
                pageCount = hospitalLocationsModelArrayList.size();
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            // Rebuilt on every successful non-empty load, so the listeners are replaced and the
            // tag prefill is applied again each time, even after Load more or a refresh has
            // cleared the department field.
            setAutoSerach();
            // A new adapter is created on each load rather than notifying the existing one.
            specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
            lstMenus.setAdapter(specialityAdapter);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            lstMenus.setVisibility(View.GONE);
            txtSearch.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    private void setAutoSerach() {
        // search text
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // AutoCompleteTextView applies a threshold of 1 when it is given 0 or less, so suggestions
        // appear after the first typed character.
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

        // Picking a suggestion stores the index of the first row in the displayed list whose name
        // matches it, ignoring case.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                txtSearch.showDropDown();
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase((hospitalLocationsModelArrayList.get(i).getmLocationName()))) {
                        position = i;
                        break;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        // The drop-down opens on every editor action. Only Done searches the rows, and a duplicate
        // name leaves position at its last match because the loop does not break.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase((hospitalLocationsModelArrayList.get(i).getmLocationName()))) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        // Done on an empty name field shows the common error message.
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                return false;
            }
        });


        // For the location field, position indexes arrayLocation, not the displayed list.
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


        // For the department field, position indexes searchDepartment, not the displayed list.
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

        // When the launching tag is not empty, the filter header opens and the department field is
        // filled with that tag, and position becomes the first matching department's index.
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
     * Stores the tracker's latitude and longitude when a location can be read; otherwise it shows
     * the tracker's settings alert and leaves the coordinates unchanged.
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
     * Replaces the displayed list with a filtered selection from the master list. Non-empty text
     * keeps the rows whose lowercased name contains it anywhere, so "an" matches a name with "an"
     * in the middle as well as at the start. Empty text restores every loaded row.
     */
    public void getSearchResult(String text) {

        // The displayed list is replaced, never changed in place, so the master list is left
        // untouched.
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

            // No match shows the no-data toast and hides both the list and Load more; the adapter
            // keeps its old rows but is not visible.
            if (hospitalLocationsModelArrayList.isEmpty()) {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                lstMenus.setVisibility(View.GONE);
                txtLoadMore.setVisibility(View.GONE);
            } else {
                lstMenus.setVisibility(View.VISIBLE);
                // Load more later takes its offset from this filtered size, because its handler
                // reads the displayed list's size.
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
            // A copy, so that a later page added to both lists shows once.
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>(searchModelArrayList);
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
                // When nothing has been loaded yet, clearing the search shows the empty view and
                // stops any running refresh spinner.
                swipeRefreshLayout.setRefreshing(false);
                emptyview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e("TAG", "Activity Minimized");
        refresh_status=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Performs the same reset as swipe-to-refresh: it clears the filters, hides the header,
        // replaces the lists and fetches from offset 0. The flag is then cleared so later resumes
        // do not reload again.
        if (refresh_status){
            // code for refresh
            txtSearch.setText("");
            locationSearch.setText("");
            depatmentSerach.setText("");
            status = "0";
            relativeHeader.setVisibility(View.GONE);
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
            searchModelArrayList = new ArrayList<HospitalLocationsModel>();
            timeSloteModelArrayList = new ArrayList<>();
            getLocationsApiPrfernce(0);
            refresh_status=false;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

}
