/*
 * Shows a paged list of doctors fetched from the hospital-list endpoint, with a name search box
 * and with country and department filters applied on the device. onCreate reads the "tag" extra
 * and builds the UI, and initialiseUI sends the first request at offset 0 when online. Each
 * successful reply is parsed by getModelValues and appended to both the displayed list and a
 * search list, while unique names, departments and countries feed the drop-downs. setHospitalList
 * then rebuilds the adapter and uses pageCount to decide on Load more, which resumes from
 * serverOffset. getSearchResult rebuilds the displayed list from the search list by filter.
 */
package com.dormetia.edoc.activities.doctors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * hospitalLocationsModelArrayList and mActivity are not declared here and come from
 * ConnectChoiceActivity, whose onConnect handles a row's connect action. Row events reach onEvent
 * because this activity is passed as the listener to every HomeDocotrsAdapter it builds.
 */
public class HomeNewDocotrsActivity extends ConnectChoiceActivity implements APIConstants, JsonTagConstants, HomeDocotrsAdapter.EventListener {
    /**
     * Device position from GPS, used by getModelValues as the reference point for each doctor's
     * distance; both stay 0.0 until a location has been read.
     */
    double latitude;
    double longitude;
    ScrollView scrollView;
    private ListView lstMenus;
    private ArrayList<TimeSloteModel> timeSloteModelArrayList;
    /**
     * Holds the row count of the last reply, and later, in setHospitalList and getSearchResult,
     * the size of the shown list; a value of 20 or more is what turns Load more on.
     */
    private int pageCount;
    /**
     * Offset for the next page: the offset last requested plus every row that reply held,
     * including rows skipped for appointment type 2.
     */
    private int serverOffset;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TimeSloteModel timeSloteModel;
    private HospitalLocationsModel hospitalLocationsModel;
    /**
     * Backs the name suggestions of txtSearch and also serves as the duplicate check when names
     * are collected; searchDoctorsName receives the same names.
     */
    private ArrayList<String> searchStrings = new ArrayList<>();
    private AutoCompleteTextView txtSearch;
    /**
     * The "tag" extra; when it is not empty, setAutoSerach puts it in the department field and
     * shows the header.
     */
    private String hitValue;
    /**
     * Index of the last suggestion matched by one of the search listeners; depending on the field,
     * it indexes the doctor list, arrayLocation or searchDepartment.
     */
    private int position;
    public TextView mTitleTextView;
    private MedienDB db;
    private TextView txtLoadMore;
    private HomeDocotrsAdapter specialityAdapter;
    private RelativeLayout relativeLayout, relativeHeader;
    private AutoCompleteTextView locationSearch, depatmentSerach;
    private Button btnSearch;
    /**
     * Set to "1" when a tag preselects the department, and back to "0" on pull to refresh.
     */
    private String status = "0";
    private ArrayList<String> arrayLocation = new ArrayList<>(), searchDepartment = new ArrayList<>(), searchDoctorsName = new ArrayList<>();
    /**
     * Every loaded row, unfiltered; getSearchResult filters from this list, so it has to receive
     * the same rows as the displayed list when pages arrive.
     */
    private ArrayList<HospitalLocationsModel> searchModelArrayList = new ArrayList<>();
    private int size = 0;
    private ImageView imgSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorslist);
        mActivity = this;
        db = new MedienDB(this);
        db.open();
        // hitValue is read before initialiseUI because the reply that initialiseUI requests leads
        // to setAutoSerach, which reads it.
        hitValue = getIntent().getStringExtra("tag");
        initialiseUI();
        setActionBar();
        // Location is read after initialiseUI has already sent the first request, so distances use
        // whatever latitude and longitude hold when the reply is parsed.
        getCureentLoation();
        try {
            // setDate is given today's date; a ParseException from it is only printed, and the
            // remaining setup still runs.
            setDate(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        geParentListAPI();
    }


    private void initialiseUI() {
        // Any exception while finding views or wiring listeners is caught and ignored, and the
        // code after this try still runs.
        try {
            // Created first so that the listeners set up below never find it null; the online
            // branch further down replaces it again before the first request.
            hospitalLocationsModelArrayList = new ArrayList<>();
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            lstMenus = (ListView) findViewById(R.id.lstMenus);
            scrollView = (ScrollView) findViewById(R.id.scrollView2);
            mTitleTextView = ((TextView) findViewById(R.id.textBannerText));
            mTitleTextView.setText(getResources().getString(R.string.HealthProvider));
            txtSearch = findViewById(R.id.txtSearch);
            depatmentSerach = findViewById(R.id.spnDepartment);
            locationSearch = findViewById(R.id.spnLocation);
            txtSearch.setHint(getResources().getString(R.string.HealthProvider));
            imgSearch = (ImageView) findViewById(R.id.imgSearch);
            btnSearch = (Button) findViewById(R.id.btnSearch);
            // One listener serves both the search button and the search icon, so both filter by
            // the current country and department text.
            View.OnClickListener search = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSearchResult(locationSearch.getText().toString(), depatmentSerach.getText().toString());
                }
            };
            btnSearch.setOnClickListener(search);
            imgSearch.setOnClickListener(search);
            txtLoadMore = findViewById(R.id.txtLoadMore);
            relativeLayout = (RelativeLayout) findViewById(R.id.lnrLocation);
            relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
            relativeLayout.setVisibility(View.VISIBLE);
            txtLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number of rows the server has returned so far, skipped rows included, is
                    // used as the server offset for the next page. For example, after one full page
                    // of 20 rows the request goes out with count=20.
                    pageCount = serverOffset;
                    txtLoadMore.setVisibility(View.GONE);
                    // Load more has already been hidden above, so when offline the user has to
                    // pull to refresh to try again.
                    if (Utils.checkInternetConnection(mActivity)) {
                        getLocationsApiPrfernce(pageCount);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                    }
                    // The list is switched to stack from the bottom before the next page arrives,
                    // and nothing in this class switches it back.
                    lstMenus.setStackFromBottom(true);
                }
            });
            // Pull to refresh empties the three text fields and the row lists, then reloads from
            // offset 0. The suggestion lists are not cleared, so earlier names, departments and
            // countries stay in the drop-downs, and the contains checks keep them from repeating.
            // Because hitValue is unchanged, setAutoSerach refills the department field and shows
            // the header again once the reply arrives.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                if (Utils.checkInternetConnection(mActivity)) {
                                    txtSearch.setText("");
                                    locationSearch.setText("");
                                    depatmentSerach.setText("");
                                    status = "0";
                                    relativeHeader.setVisibility(View.GONE);
                                    hospitalLocationsModelArrayList = new ArrayList<>();
                                    searchModelArrayList = new ArrayList<>();
                                    timeSloteModelArrayList = new ArrayList<>();
                                    getLocationsApiPrfernce(0);
                                } else {
                                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

        } catch (Exception e) {

        }

        // The suggestion lists and searchModelArrayList are created afresh on this online
        // branch.
        if (Utils.checkInternetConnection(mActivity)) {
            searchModelArrayList = new ArrayList<>();
            searchStrings = new ArrayList<>();
            searchDoctorsName = new ArrayList<>();
            searchDepartment = new ArrayList<>();
            arrayLocation = new ArrayList<>();
            hospitalLocationsModelArrayList = new ArrayList<>();
            timeSloteModelArrayList = new ArrayList<>();
            // Offset 0 asks for the first page; replies are appended, so the lists above have to
            // be empty before this call.
            getLocationsApiPrfernce(0);
        } else

        {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Requests one page of doctors starting at count, appends the language parameter from
     * preferences to the query, and handles the reply in the listener. Rows are appended and never
     * replaced, so callers reset the lists before passing 0. A failure only stops the refresh
     * spinner and leaves the list as it was. An exception while building or sending the request is
     * swallowed.
     */
    public void getLocationsApiPrfernce(int count) {
        try {
            String languageAPI = PrefernceManager.getLanguageAPI(mActivity);
            InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/HospitalList?Type=Doctor&count=" + count + "&status=true&AppointmentType=3" + languageAPI);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    try {
                        JSONArray manageobjet = new JSONArray(response);
                        // Example: count 20 and a reply of 20 rows, 3 of them type 2, gives
                        // serverOffset 40, although only 17 rows were added.
                        serverOffset = count + manageobjet.length();
                        // pageCount stays 0 for an empty reply, so setHospitalList then hides Load
                        // more.
                        pageCount = 0;
                        if (manageobjet.length() > 0) {
                            // Any non-empty reply hides the scroll view and the name search box
                            // and shows the list.
                            scrollView.setVisibility(View.GONE);
                            lstMenus.setVisibility(View.VISIBLE);
                            txtSearch.setVisibility(View.GONE);
                            pageCount = manageobjet.length();
                            for (int i = 0; i < manageobjet.length(); i++) {
                                JSONObject transObject = manageobjet.getJSONObject(i);
                                // entries with appointment type 2 are not listed here
                                if (!transObject.optString("AppointmentTypeId").equals("2")) {
                                    // getModelValues builds a new model on each call, so the
                                    // displayed list and the search list hold separate objects
                                    // with equal values.
                                    hospitalLocationsModelArrayList.add(getModelValues(transObject));
                                    searchModelArrayList.add(getModelValues(transObject));
                                }
                            }
                            // The whole accumulated list is scanned on every page, not only the
                            // new rows, and the contains checks keep each name, department and
                            // country once. Example: two doctors in the same department add that
                            // department a single time.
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
                        }
                        // Runs for empty and non-empty replies alike; a parse exception skips it
                        // and leaves the adapter as it was.
                        setHospitalList();
                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String response) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Copies the JSON fields into a new model and computes its distance from the device position;
     * Id is stored both as the hospital id and as the doctor id. A missing or non-numeric Latitude
     * or Longitude, other than the text "null", makes parseDouble throw. The exception is printed,
     * and the model is returned without any of the text fields set.
     */
    private HospitalLocationsModel getModelValues(JSONObject object) {
        try {
            hospitalLocationsModel = new HospitalLocationsModel();
            // A Latitude of "null" gives coordinates 0.0, 0.0 and a distance measured from that
            // point, and Longitude is then not read.
            if (!object.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(object.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(object.optString("Longitude")));
                Double distance = Utils.Distance(Double.parseDouble(object.optString("Latitude")), Double.parseDouble(object.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            } else {
                hospitalLocationsModel.setmLatitude(0.0);
                hospitalLocationsModel.setmLongitude(0.0);
                Double distance = Utils.Distance(0.0, 0.0, latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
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
            hospitalLocationsModel.setmFees(object.optString("Fees"));
            hospitalLocationsModel.setmCountryName(object.optString("CountryName"));
            hospitalLocationsModel.setmFeesString(object.optString("FeesString"));
            hospitalLocationsModel.setmIsSecondOpinion(object.optString("IsSecondOpinion"));
            hospitalLocationsModel.setmAppointmentTypeId(object.optString("AppointmentTypeId"));
            hospitalLocationsModel.setDoctor_id(object.optString("Id"));
            hospitalLocationsModel.setSpecialityName(object.optString("SpecialityName"));
            hospitalLocationsModel.setRating(object.optString("Rating"));
            hospitalLocationsModel.setCanAllowFreeCall(object.optString("canAllowFreeCall"));
            hospitalLocationsModel.setDepartmentId(object.optString("DepartmentId"));
            hospitalLocationsModel.setAppointment_type(object.optString("AppointmentType"));
            hospitalLocationsModel.setQualification(object.optString("Qualification"));
            hospitalLocationsModel.setNPI(object.optString("NPI"));
            hospitalLocationsModel.setInstanceStatus(object.optString("InstantStatus"));
            hospitalLocationsModel.setIsBusy(object.optString("IsBusy"));
            hospitalLocationsModel.setReferenceStatus(object.optString("ReferralStatus"));
            hospitalLocationsModel.setFollowupConsultations(object.optString("FollowupConsultations"));
            hospitalLocationsModel.setSpeciality(object.optString("SelectedDoctorTags"));
            hospitalLocationsModel.setCertification(object.optString("BoardCertifications"));
            hospitalLocationsModel.setLanguages(object.optString("SelectedDoctorLangs"));
            hospitalLocationsModel.setFellowshipSuffix(object.optString("FellowshipSuffix"));
            hospitalLocationsModel.setGender(object.optString("Gender"));
            hospitalLocationsModel.setAllowInstant(object.optString("showInstantFeature"));
            hospitalLocationsModel.setLastSeenOn(object.optString("LastSeenOn"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hospitalLocationsModel;
    }

    /**
     * Builds a time slot from TimeId, Time and DayId and tags it with the given doctor id.
     */
    private TimeSloteModel getModelTimeSlote(JSONObject object, String doctorId) {
        timeSloteModel = new TimeSloteModel();
        timeSloteModel.setmTimeid(object.optString("TimeId"));
        timeSloteModel.setmTime(object.optString("Time"));
        timeSloteModel.setmDayid(object.optString("DayId"));
        timeSloteModel.setmDoctorId(doctorId);
        return timeSloteModel;
    }

    /**
     * Rebuilds the adapter over the whole accumulated list after each reply, after refreshing the
     * suggestion adapters. An empty list hides the list and the search box and shows the no-data
     * message.
     */
    private void setHospitalList() {
        if (!hospitalLocationsModelArrayList.isEmpty()) {
            // 20 rows in the last response is taken as a full page that may have more behind it.
            if (pageCount >= 20) {
                // After a full page, pageCount becomes the list size; Load more itself reads
                // serverOffset, not this value.
                pageCount = hospitalLocationsModelArrayList.size();
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            setAutoSerach();
            specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList, this);
            lstMenus.setAdapter(specialityAdapter);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            lstMenus.setVisibility(View.GONE);
            txtSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Each ArrayAdapter is built over the suggestion list object current at the time, and all
     * three adapters and their listeners are set up again on every call from setHospitalList.
     */
    private void setAutoSerach() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtSearch.setThreshold(0);
        txtSearch.setAdapter(adapter);

        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, arrayLocation);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSearch.setThreshold(0);
        locationSearch.setAdapter(adapter1);

        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchDepartment);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depatmentSerach.setThreshold(0);
        depatmentSerach.setAdapter(adapter2);

        // Picking a name records the index of the first doctor with that name, ignoring case; the
        // callback's own position argument shadows the field, hence the qualified name.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                txtSearch.showDropDown();
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase(hospitalLocationsModelArrayList.get(i).getmLocationName())) {
                        HomeNewDocotrsActivity.this.position = i;
                        break;
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        // Pressing Done records the last doctor whose name matches, because this loop has no
        // break; empty text shows the search error. Returning false leaves the key event to the
        // default handling.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase(hospitalLocationsModelArrayList.get(i).getmLocationName())) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });

        // Location and department choices only record an index into arrayLocation or
        // searchDepartment; the filtering itself waits for the search button or icon.
        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locationSearch.showDropDown();
                for (int i = 0; i < arrayLocation.size(); i++) {
                    if (locationSearch.getText().toString().equalsIgnoreCase(arrayLocation.get(i))) {
                        HomeNewDocotrsActivity.this.position = i;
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
                            if (locationSearch.getText().toString().equalsIgnoreCase(arrayLocation.get(i))) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                depatmentSerach.showDropDown();
                for (int i = 0; i < searchDepartment.size(); i++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(i))) {
                        HomeNewDocotrsActivity.this.position = i;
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
                            if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(i))) {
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

        // This block runs on every reply, so after Load more or a refresh the tag is written into
        // the department field again. The list is not filtered here; the tag takes effect only
        // when getSearchResult runs from the search button or icon.
        if (!hitValue.equals("")) {
            status = "1";
            relativeHeader.setVisibility(View.VISIBLE);
            depatmentSerach.setText(hitValue);
            if (!depatmentSerach.getText().toString().equals("")) {
                for (int i = 0; i < searchDepartment.size(); i++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(i))) {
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
     * Opens MedicalCenterDoctorActivity for the doctor at postion only when key equals that row's
     * name, ignoring case, after saving its fees and country id to preferences. A postion outside
     * the list throws, and the catch shows the same no-data message as a name mismatch.
     */
    public void serchKey(String key, int postion) {
        try {
            if (key.equalsIgnoreCase(hospitalLocationsModelArrayList.get(postion).getmLocationName())) {
                Intent intent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                intent.putExtra("DoctorId", hospitalLocationsModelArrayList.get(postion).getmHospitalId());
                PrefernceManager.saveaData(mActivity, "fees", hospitalLocationsModelArrayList.get(postion).getmFees());
                PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(postion).getmFeesString());
                PrefernceManager.saveaData(mActivity, "doctorfees", hospitalLocationsModelArrayList.get(postion).getmFees());
                PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(postion).getmFeesString());
                PrefernceManager.saveaData(mActivity, "countryid", hospitalLocationsModelArrayList.get(postion).getmCountryId());
                intent.putExtra("IsSecondOpinion", hospitalLocationsModelArrayList.get(postion).getmIsSecondOpinion());
                intent.putExtra("providerHeader", "getResources().getString(R.string.doctor_profile)");
                mActivity.startActivity(intent);
                txtSearch.setText("");
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * When no location is available, the settings alert is shown and latitude and longitude keep
     * their earlier values, which are 0.0 before any fix.
     */
    public void getCureentLoation() {
        GPSTracker gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
    }


    /**
     * Replaces the displayed list with rows from searchModelArrayList chosen by country and
     * department, matched as whole values and ignoring case, and builds a new adapter for them.
     * With both fields empty every row comes back. With only a department, rows are filtered by
     * department. With a country, rows are filtered by country and, if a department is also given,
     * by both. Example: country "India" with an empty department keeps every row whose CountryName
     * is India.
     */
    public void getSearchResult(String country, String department) {
        hospitalLocationsModelArrayList = new ArrayList<>();
        if (country.equals("") && department.equals("")) {
            // This takes a copy of the search list, so the two fields refer to separate list
            // objects.
            hospitalLocationsModelArrayList = new ArrayList<>(searchModelArrayList);
            lstMenus.setVisibility(View.VISIBLE);
            pageCount = hospitalLocationsModelArrayList.size();
            // In the unfiltered case Load more follows the size of the full list, not the last
            // reply. Example: 25 rows loaded over two pages gives 25, so Load more shows.
            if (pageCount >= 20) {
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList, this);
            lstMenus.setAdapter(specialityAdapter);
        } else {
            if (country.equals("")) {
                for (int i = 0; i < searchModelArrayList.size(); i++) {
                    if (searchModelArrayList.get(i).getmDepartmentName().equalsIgnoreCase(department)) {
                        hospitalLocationsModelArrayList.add(searchModelArrayList.get(i));
                    }
                }
            } else {
                hospitalLocationsModelArrayList = new ArrayList<>();
                for (int i = 0; i < searchModelArrayList.size(); i++) {
                    if (searchModelArrayList.get(i).getmCountryName().equalsIgnoreCase(country)) {
                        if (!department.equals("")) {
                            if (searchModelArrayList.get(i).getmDepartmentName().equalsIgnoreCase(department)) {
                                hospitalLocationsModelArrayList.add(searchModelArrayList.get(i));
                            }
                        } else {
                            hospitalLocationsModelArrayList.add(searchModelArrayList.get(i));
                        }
                    }
                }
            }
            // An empty result hides the list and Load more and leaves the adapter unchanged.
            if (hospitalLocationsModelArrayList.isEmpty()) {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                lstMenus.setVisibility(View.GONE);
                txtLoadMore.setVisibility(View.GONE);
            } else {
                lstMenus.setVisibility(View.VISIBLE);
                // The filtered count decides whether Load more shows.
                pageCount = hospitalLocationsModelArrayList.size();
                if (pageCount >= 20) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                } else {
                    txtLoadMore.setVisibility(View.GONE);
                }
                specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList, this);
                lstMenus.setAdapter(specialityAdapter);
            }
        }
    }

    /**
     * Connect on a row: the connect choice of the health team (onConnect) for the doctor at position,
     * with the row's free-call flag.
     */
    @Override
    public void onEvent(String imageUrl, String onlineStatus, String name, String doctorId, String hospitalId,
                        String departmentId, String countryId, int position, String email) {
        // The free-call flag is read from hospitalLocationsModelArrayList at the row position the
        // adapter reports.
        onConnect(imageUrl, onlineStatus, name, doctorId, hospitalId, departmentId, countryId, position, email,
                hospitalLocationsModelArrayList.get(position).getCanAllowFreeCall());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setActionBar() {
    }
}
