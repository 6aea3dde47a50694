/*
 * Lists practitioner locations, caches them in a local MedienDB store under the type
 * "Practitioner", and lets the user narrow the list by department or country or open a doctor
 * profile from autocomplete fields. onCreate opens the store, then initialiseUI calls
 * getLaoctionLacalDB, which reads the cache. If the cache is empty and the device is online,
 * getLocationsApiPrfernce fetches JSON, getModelValues turns each item into a model, and the
 * models are inserted and re-read through getLaoctionLacalDB. The search handlers share the field
 * position and the lists built by getLaoctionLacalDB. They always filter from the full set in
 * searchModelArrayList.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDocotrsActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private ImageView imgBack, imgFilter, imgSearch;

    public TextView mTitleTextView;

    /**
     * Working instance for getModelValues: each call replaces it with a new model, fills it and
     * returns it.
     */
    private HospitalLocationsModel hospitalLocationsModel;
    /**
     * The Lst menus.
     */
    private ListView lstMenus;
    private RelativeLayout relativeLayout,relativeHeader;
    /**
     * Device position from getCureentLoation, used as the reference point for every distance
     * computed in getModelValues. It stays 0.0 until a location has been read, so any item parsed
     * before then is measured from 0.0/0.0.
     */
    double latitude;
    double longitude;
    ScrollView scrollView;
    /**
     * Autocomplete fields for location names, department names and country names, fed by
     * searchStrings, searchDepartment and arrayLocation.
     */
    private AutoCompleteTextView txtSearch, depatmentSerach, locationSearch;
    private TextView txtLoadMore;
    private HomeDocotrsAdapter specialityAdapter;
    /**
     * Each load adds to searchStrings and hospitalLocationsModelArrayList together, so index k in
     * one matches index k in the other. The search handlers depend on this. searchDoctorsName is
     * filled only by getLaoctionLacalDB and is never narrowed by a filter, so it keeps every
     * loaded name.
     */
    private ArrayList<String> searchStrings, searchDepartment, arrayLocation, searchDoctorsName;
    /**
     * searchModelArrayList is the full deduplicated set from the last load and the source for
     * every filter. hospitalLocationsModelArrayList is the subset currently shown in the list.
     */
    private ArrayList<HospitalLocationsModel> searchModelArrayList, hospitalLocationsModelArrayList;
    /**
     * Index shared by all search handlers, set by whichever ran last. If typed text matches no
     * entry, it keeps its earlier value, and the follow-up comparison against the entry at that
     * index then rejects the text.
     */
    private int position;
    /**
     * Stays 0 in this class and is passed unchanged to db.getHospitalList on each cache read.
     */
    private int size = 0;
    private String status = "0";
    /**
     * Passed to every HomeDocotrsAdapter built here; nothing in this class adds to it.
     */
    private ArrayList<TimeSloteModel> timeSloteModelArrayList = new ArrayList<>();
    /**
     * Opened in onCreate and closed in onDestroy; every cache read, insert and clear here runs
     * between those two calls.
     */
    private MedienDB db;

    /**
     * The Swipe refresh layout.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The M activity.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The store must be open before initialiseUI, because initialiseUI reads the cache
        // straight away through getLaoctionLacalDB. The location is read last, so items parsed
        // during that first load may still be measured from 0.0/0.0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialities);
        mActivity = this;
        db = new MedienDB(mActivity);
        db.open();
        initialiseUI();
        setActionBar();
        getCureentLoation();
    }

    @Override
    protected void onDestroy() {
        // Closes the store before the superclass teardown, matching the open in onCreate.
        db.close();
        super.onDestroy();
    }

    /**
     * Finds the views, wires the back button and swipe refresh, then shows whatever is cached. An
     * exception at any step skips every step after it without a message.
     */
    private void initialiseUI() {

        try {

            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
            imgBack = (ImageView) findViewById(R.id.imgback);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            lstMenus = (ListView) findViewById(R.id.lstMenus);
            scrollView = (ScrollView) findViewById(R.id.scrollView2);
            mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
            mTitleTextView.setText(getResources().getString(R.string.providersText));
            txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
            depatmentSerach = (AutoCompleteTextView) findViewById(R.id.spnDepartment);
            relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
            locationSearch = (AutoCompleteTextView) findViewById(R.id.spnLocation);
            txtSearch.setHint(getResources().getString(R.string.providersText));
            imgSearch = (ImageView) findViewById(R.id.imgSearch);
            imgFilter = (ImageView) findViewById(R.id.imgFilter);
            txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
            relativeLayout = (RelativeLayout) findViewById(R.id.lnrLocation);
             // Shows the row that holds the department and country filters.
             relativeLayout.setVisibility(View.VISIBLE);
             imgBack.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     finish();
                 }
             });
             /**
              * Swipe refresh function here we call location api
              */
             swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                 // On refresh, cached "Practitioner" rows are cleared before the fetch, so the
                 // reload shows only the new response and not old rows mixed with new ones. When
                 // offline, the cache is left as it is and only a toast is shown.
                 public void onRefresh() {
                     try {
                         boolean status = Utils.checkInternetConnection(mActivity);
                         if (status) {
                             db.clearHospitalDBType("Practitioner");
                             getLocationsApiPrfernce();
                         } else {
                             Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                         }

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
         });

         // Fills the list from the cache. When the cache is empty, this call starts the network
         // fetch itself.
         getLaoctionLacalDB(size);

     } catch (Exception e) {


     }

    }


    /**
     * Loads the practitioner locations from the API
     */
    public void getLocationsApiPrfernce() {
        // Requests the practitioner list and handles the result in a callback. On success, the
        // parsed models are written to the store and the screen is then rebuilt from the store
        // through getLaoctionLacalDB, not from the parsed list. On failure, only the refresh
        // spinner is stopped.
        try {
            InternetManager api = new InternetManager("https://api.backend.example/api/Settings/HospitalList?Type=Practitioner");
            api.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    // Starts a new list for each response, so a second refresh does not append to
                    // the first.
                    hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            // A non-empty response swaps the scroll view out for the list and
                            // shows the search and filter controls that the empty-response branch
                            // hides.
                            scrollView.setVisibility(View.GONE);
                            getSupportActionBar().show();
                            lstMenus.setVisibility(View.VISIBLE);
                            txtSearch.setVisibility(View.VISIBLE);
                            imgFilter.setVisibility(View.VISIBLE);
                            // All items are parsed before any insert, so a malformed item makes
                            // the catch below run with nothing from this response written.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                HospitalLocationsModel hospitalLocationsModel = getModelValues(obj);
                                hospitalLocationsModelArrayList.add(hospitalLocationsModel);
                            }
                            // Inserts each parsed model into the store. The distance is stored as
                            // text via String.valueOf, so 12.5 is stored as "12.5". If an insert
                            // throws part-way, the rows already inserted stay cached.
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                String lat = hospitalLocationsModelArrayList.get(i).getmLatitude().toString();
                                String log = hospitalLocationsModelArrayList.get(i).getmLongitude().toString();
                                System.out.println("06092016 waiting time::" + hospitalLocationsModelArrayList.get(i).getmWaitingTime());
                                // Stored under the type the store is read and cleared by.
                                db.insertLocation(lat, log, hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList.get(i).getmCountryId(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                                        "Practitioner",
                                        hospitalLocationsModelArrayList.get(i).getmWaitingTime(),
                                        hospitalLocationsModelArrayList.get(i).getmPhoneNumber(),
                                        hospitalLocationsModelArrayList.get(i).getmDescription(),
                                        hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmGooglePlus(),
                                        hospitalLocationsModelArrayList.get(i).getmEmail(),
                                        hospitalLocationsModelArrayList.get(i).getmVimeo(),
                                        hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmDepartmentName(),
                                        hospitalLocationsModelArrayList.get(i).getmFees(),
                                        String.valueOf(hospitalLocationsModelArrayList.get(i).getmDistance()),
                                        hospitalLocationsModelArrayList.get(i).getmCountryName(),
                                        hospitalLocationsModelArrayList.get(i).getmFeesString(),
                                        hospitalLocationsModelArrayList.get(i).getmBusinessId(),
                                        hospitalLocationsModelArrayList.get(i).getmBusinessType());
                            }
                            // Re-reads the store, rebuilding the deduplicated lists and all three
                            // suggestion adapters from the rows just inserted.
                            getLaoctionLacalDB(size);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                            lstMenus.setVisibility(View.GONE);
                            txtSearch.setVisibility(View.GONE);
                            imgFilter.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse or insert failure stops the spinner and hides the filter icon;
                        // the list keeps whatever it showed before.
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        imgFilter.setVisibility(View.GONE);
                    }
                }

                @Override
                public void responseFailure(String result) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception exception) {

        }
    }
    /**
     * Builds a hospital location model from a JSON object
     */
    private HospitalLocationsModel getModelValues(JSONObject obj) {
        // Builds one model per response item. A JSON null Latitude, which optString returns as the
        // text "null", is stored as 0.0/0.0, and its distance is measured from that point. Only
        // Latitude is checked, so Longitude is parsed in the same branch. A missing or blank
        // coordinate is read as 0.0.
        try {

            // A new model is created per call. If a later step throws, the catch still returns
            // this partly filled model, so the caller always gets a non-null object.
            hospitalLocationsModel = new HospitalLocationsModel();
            if (!obj.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(parseCoordinate(obj.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(parseCoordinate(obj.optString("Longitude")));
                // The item's coordinates go first and the device position second. The coordinates
                // are parsed again here rather than read back from the model.
                Double distance = Utils.Distance(parseCoordinate(obj.optString("Latitude")), parseCoordinate(obj.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            }else{
                hospitalLocationsModel.setmLatitude(0.0);
                hospitalLocationsModel.setmLongitude(0.0);
                Double distance = Utils.Distance(0.0, 0.0, latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            }
            // The server's Id is kept as the hospital id, which the search handlers later pass as
            // the "DoctorId" extra.
            hospitalLocationsModel.setmHospitalId(obj.optString("Id"));
            hospitalLocationsModel.setmLocationName(obj.optString("LocationName"));
            hospitalLocationsModel.setmAddress(obj.optString("Address"));
            hospitalLocationsModel.setmCountryId(obj.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(obj.optString("Image"));
            // The cache read later keeps only models whose type is exactly "Practitioner".
            hospitalLocationsModel.setmType(obj.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(obj.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(obj.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription( obj.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(obj.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl( obj.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(obj.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(obj.optString("Email"));
            hospitalLocationsModel.setmVimeo(obj.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(obj.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(obj.optString("DepartmentName"));
            hospitalLocationsModel.setmFees(obj.optString("Fees"));
            hospitalLocationsModel.setmCountryName(obj.optString("CountryName"));
            hospitalLocationsModel.setmFeesString(obj.optString("FeesString"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Turns coordinate text into a number, using 0.0 for anything Double.parseDouble rejects. For
     * example, "12.5" gives 12.5, while "" (what optString returns for a missing key) or "abc"
     * gives 0.0.
     */
    private double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }


    /**
     * get data from local Db
     *
     * @param size
     */
    public void getLaoctionLacalDB(int size) {
        // Rebuilds all search lists from the cache. The first model seen for each location name is
        // kept, and later rows with the same name are dropped from the list. Departments and
        // countries are collected distinct from every row, including dropped ones. For example,
        // rows A/Cardio/X, A/Derm/Y and B/Cardio/X give the list [A, B], names [A, B], departments
        // [Cardio, Derm] and countries [X, Y].
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            searchModelArrayList = new ArrayList<>();
            searchStrings = new ArrayList<>();
            searchDoctorsName = new ArrayList<>();
            searchDepartment = new ArrayList<>();
            arrayLocation = new ArrayList<>();
            List<HospitalLocationsModel> modelList = db.getHospitalList("Practitioner", size);
            // An empty cache triggers a fetch when online. The fetch calls this method again once
            // its rows are stored.
            if (modelList.isEmpty()) {
                boolean status = Utils.checkInternetConnection(mActivity);
                if (status) {
                    getLocationsApiPrfernce();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            } else {
                for (HospitalLocationsModel hospitalLocationsModel : modelList) {
                    if (hospitalLocationsModel.getmType().equals("Practitioner")) {
                        // Deduplicating by name keeps every name in searchModelArrayList unique.
                        // That keeps filtered lists index-aligned with their rebuilt name lists as
                        // well.
                        if (!searchStrings.contains(hospitalLocationsModel.getmLocationName())) {
                            hospitalLocationsModelArrayList.add(hospitalLocationsModel);
                            searchModelArrayList.add(hospitalLocationsModel);
                            searchDoctorsName.add(hospitalLocationsModel.getmLocationName());
                            searchStrings.add(hospitalLocationsModel.getmLocationName());
                        }
                        if (!searchDepartment.contains(hospitalLocationsModel.getmDepartmentName())) {
                            searchDepartment.add(hospitalLocationsModel.getmDepartmentName());
                        }
                        if (!arrayLocation.contains(hospitalLocationsModel.getmCountryName())) {
                            arrayLocation.add(hospitalLocationsModel.getmCountryName());
                        }
                    }
                }
            }
            // Adapters are rebuilt even when the cache was empty, so the list shows nothing while
            // a fetch is under way.
            setHospitalList();
            setAutoSerach();
        } catch (Exception e) {
        }
    }

    /**
     * Binds a new adapter to whatever hospitalLocationsModelArrayList currently references.
     * Filtering works by swapping that list and rebinding, never by changing an adapter in place.
     */
    private void setHospitalList() {
        specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
        lstMenus.setAdapter(specialityAdapter);


    }

    /**
     * Binds the three suggestion lists with a threshold of 1, so suggestions appear after one
     * typed character. Each handler turns the typed text into an index with a case-insensitive
     * scan, and the last matching entry wins. It then acts on that index.
     */
    private void setAutoSerach() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(adapter);

        ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_1, searchDepartment);
        departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depatmentSerach.setThreshold(1);
        depatmentSerach.setAdapter(departmentAdapter);

        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_1, arrayLocation);
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSearch.setThreshold(1);
        locationSearch.setAdapter(locationAdapter);


        // Picking a name looks up its index in searchStrings. Because that list is aligned with
        // hospitalLocationsModelArrayList, the same index selects the model whose id, fees and
        // country id are saved to preferences before the profile screen opens. The field is
        // cleared afterwards.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                txtSearch.showDropDown();
                for (int k = 0; k < searchStrings.size(); k++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(k))) {
                        position = k;
                    }
                }
                if (searchDoctorsName.contains(searchStrings.get(position))) {
                    Intent intent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                    intent.putExtra("DoctorId", hospitalLocationsModelArrayList.get(position).getmHospitalId());
                    PrefernceManager.saveaData(mActivity, "fees", hospitalLocationsModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mActivity, "doctorfees", hospitalLocationsModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mActivity, "countryid", hospitalLocationsModelArrayList.get(position).getmCountryId());
                    intent.putExtra("providerHeader", "getResources().getString(R.string.doctor_profile)");
                    mActivity.startActivity(intent);
                    txtSearch.setText("");
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        // Acts only on IME_ACTION_DONE. Returning false lets the default handling of the editor
        // action run as well. Empty text gives a toast instead of a search.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        for (int k = 0; k < searchStrings.size(); k++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(k))) {
                                position = k;
                            }
                        }
                        serchKey(txtSearch.getText().toString().trim(), position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.search_error),
                                Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });
        //search for department
        depatmentSerach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                depatmentSerach.showDropDown();
                for (int k = 0; k < searchDepartment.size(); k++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(k))) {
                        position = k;
                    }
                }
                serachDepartment(depatmentSerach.getText().toString(), position);
                Utils.hideKeyBoard(mActivity);
            }
        });

        depatmentSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                depatmentSerach.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!depatmentSerach.getText().toString().equals("")) {
                        for (int k = 0; k < searchDepartment.size(); k++) {
                            if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(k))) {
                                position = k;
                            }
                        }
                        serachDepartment(depatmentSerach.getText().toString().trim(), position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        // Done on an empty field calls serachDepartment with "", which restores
                        // the full list.
                        serachDepartment(depatmentSerach.getText().toString(), position);
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });
        //search for location
        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                locationSearch.showDropDown();
                for (int k = 0; k < arrayLocation.size(); k++) {
                    if (locationSearch.getText().toString().equalsIgnoreCase(arrayLocation.get(k))) {
                        position = k;
                    }
                }
                serachLocation(locationSearch.getText().toString(), position);
                Utils.hideKeyBoard(mActivity);
            }
        });

        locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                locationSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!locationSearch.getText().toString().equals("")) {
                        for (int k = 0; k < arrayLocation.size(); k++) {
                            if (locationSearch.getText().toString().equalsIgnoreCase(arrayLocation.get(k))) {
                                position = k;
                            }
                        }
                        serachLocation(locationSearch.getText().toString(), position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        // Done on an empty field restores the full list and the full department
                        // suggestions.
                        serachLocation("", position);
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });
    }

    //opens the doctor profile when the keyword matches the name at the given position
    public void serchKey(String keyWord, int i) {
        // Opens the profile only when the keyword equals, ignoring case, the name at index i. For
        // example, with names [A, B], typing "b" sets i to 1 and opens B. Typing "C" leaves i at
        // its earlier value, say 0, and "C" against "A" shows the no-data toast. An index past the
        // end of the current list throws and lands in the same toast.
        try {
            if (keyWord.equalsIgnoreCase(searchStrings.get(i))) {
                Intent intent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                intent.putExtra("DoctorId", hospitalLocationsModelArrayList.get(i).getmHospitalId());
                PrefernceManager.saveaData(mActivity, "fees", hospitalLocationsModelArrayList.get(i).getmFees());
                PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(i).getmFeesString());
                PrefernceManager.saveaData(mActivity, "doctorfees", hospitalLocationsModelArrayList.get(i).getmFees());
                PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(i).getmFeesString());
                PrefernceManager.saveaData(mActivity, "countryid", hospitalLocationsModelArrayList.get(i).getmCountryId());
                intent.putExtra("providerHeader", "getResources().getString(R.string.doctor_profile)");
                mActivity.startActivity(intent);
                txtSearch.setText("");
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData),
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * get current location for location services this option need for auto serach latitude, longitude value passes to model class.
     */
    public void getCureentLoation() {
        // Reads the position once. If no location is available, the settings prompt is shown and
        // latitude and longitude keep their earlier values (0.0 on first use); they are not read
        // again when the prompt is closed.
        GPSTracker gpsTracker = new GPSTracker(mActivity);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * action for department spinner item click
     */
    public void serachDepartment(String depatName, int position) {
        // Empty text restores the full set. Otherwise the text must equal the department at
        // position, and the full set is filtered by department (ignoring case). Because it always
        // starts from searchModelArrayList, a department filter replaces any country filter rather
        // than narrowing it. Only the name suggestions are rebuilt; department and country
        // suggestions are left as they were.
        try {
            if (depatName.equals("")) {
                try {
                    // After this assignment, both fields refer to the same list object, so the
                    // shown list is the full set itself.
                    hospitalLocationsModelArrayList = searchModelArrayList;
                    specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                    lstMenus.setAdapter(specialityAdapter);
                    searchStrings = new ArrayList<String>();
                    for (int j = 0; j < searchModelArrayList.size(); j++) {
                        if (!searchStrings.contains(searchModelArrayList.get(j).getmLocationName())) {
                            searchStrings.add(searchModelArrayList.get(j).getmLocationName());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1,
                            searchStrings);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtSearch.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            } else if (depatName.equalsIgnoreCase(searchDepartment.get(position))) {
                try {
                    hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                    searchStrings = new ArrayList<String>();
                    // For example, with rows A/Cardio and B/Derm, the department "cardio" keeps
                    // only A and offers only "A" as a name suggestion.
                    for (int j = 0; j < searchModelArrayList.size(); j++) {
                        if (searchModelArrayList.get(j).getmDepartmentName().equalsIgnoreCase(depatName)) {
                            hospitalLocationsModelArrayList.add(searchModelArrayList.get(j));
                            if (!searchStrings.contains(searchModelArrayList.get(j).getmLocationName())) {
                                searchStrings.add(searchModelArrayList.get(j).getmLocationName());
                            }
                        }
                    }
                    specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                    lstMenus.setAdapter(specialityAdapter);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1,
                            searchStrings);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtSearch.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * action for location spinner item click
     */
    public void serachLocation(String locationName, int position) {
        // Works like serachDepartment but matches the country name. It also rebuilds the
        // department suggestions to those found in the matching rows, so the department field then
        // offers only departments in that country. arrayLocation itself is never narrowed.
        try {
            if (locationName.equals("")) {
                try {
                    hospitalLocationsModelArrayList = searchModelArrayList;
                    specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                    lstMenus.setAdapter(specialityAdapter);
                    searchStrings = new ArrayList<String>();
                    searchDepartment = new ArrayList<String>();
                    for (int j = 0; j < searchModelArrayList.size(); j++) {
                        if (!searchStrings.contains(searchModelArrayList.get(j).getmLocationName())) {
                            searchStrings.add(searchModelArrayList.get(j).getmLocationName());
                        }
                        if (!searchDepartment.contains(searchModelArrayList.get(j).getmDepartmentName())) {
                            searchDepartment.add(searchModelArrayList.get(j).getmDepartmentName());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1,
                            searchStrings);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtSearch.setAdapter(adapter);
                    ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(mActivity,
                            android.R.layout.simple_list_item_1, searchDepartment);
                    departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    depatmentSerach.setAdapter(departmentAdapter);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            } else if (locationName.equalsIgnoreCase(arrayLocation.get(position))) {
                try {
                    hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                    searchStrings = new ArrayList<String>();
                    searchDepartment = new ArrayList<String>();
                    for (int j = 0; j < searchModelArrayList.size(); j++) {
                        // For example, with rows A/Cardio/X and B/Derm/Y, the country "x" keeps A,
                        // offers name "A" and department "Cardio".
                        if (searchModelArrayList.get(j).getmCountryName().equalsIgnoreCase(locationName)) {
                            hospitalLocationsModelArrayList.add(searchModelArrayList.get(j));
                            if (!searchStrings.contains(searchModelArrayList.get(j).getmLocationName())) {
                                searchStrings.add(searchModelArrayList.get(j).getmLocationName());
                            }
                            if (!searchDepartment.contains(searchModelArrayList.get(j).getmDepartmentName())) {
                                searchDepartment.add(searchModelArrayList.get(j).getmDepartmentName());
                            }
                        }
                    }
                    specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList, timeSloteModelArrayList);
                    lstMenus.setAdapter(specialityAdapter);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1,
                            searchStrings);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtSearch.setAdapter(adapter);
                    ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(mActivity,
                            android.R.layout.simple_list_item_1, searchDepartment);
                    departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    depatmentSerach.setAdapter(departmentAdapter);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
        }

    }

    public void setActionBar() {



    }
}
