/*
 * Shows hospital entries reduced to one per business type, with a search box that opens a chosen
 * entry. Data is read from the local database first. When that read is empty, or on
 * pull-to-refresh, the hospital list is fetched from the API and parsed into models, each with a
 * distance from the device location. The models replace the database's old rows and are read back
 * through the same database path. The working list and the search strings are built together so
 * one index addresses both, and the shared position field carries the chosen index into the
 * screens opened from search.
 */
package com.dormetia.edoc.activities.specialties;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.adapters.BusinessTypeAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private ListView lstMenus;
    private BusinessTypeAdapter specialityAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Opened in onCreate before any read and closed in onDestroy; every list read and every API
     * write goes through it.
     */
    private MedienDB db;
    private HospitalLocationsModel hospitalLocationsModel;
    public TextView mTitleTextView;
    /**
     * Working list, rebuilt on every database read or API response; after getLaoctionLacalDB its
     * index i matches index i of searchStrings, which is what lets position address both.
     */
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    private TextView txtLoadMore;
    private AVLoadingIndicatorView loadingIndicatorView;
    private int size = 0;
    /**
     * Device coordinates used by getModelValues for distances; they stay 0.0 until
     * getCureentLoation obtains a fix.
     */
    private Double latitude = 0.0, longitude = 0.0;
    RelativeLayout lnrDepartment;
    private AutoCompleteTextView txtSearch, department;
    private ImageView imgSearch;
    /**
     * Index into hospitalLocationsModelArrayList chosen through search; set by the listeners in
     * setAutoSerach and read by getPassIntent.
     */
    private int position;
    /**
     * Business types of the entries kept in hospitalLocationsModelArrayList, one each and in the
     * same order; they feed the autocomplete suggestions.
     */
    private ArrayList<String> searchStrings;
    private RelativeLayout relativeHeader;
    public static LinearLayout lnrSearch;
    public static transient int modCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialities);
        mActivity = this;
        // The database must be open before initialiseUI runs, because its first list read goes to
        // it.
        db = new MedienDB(this);
        db.open();
        initialiseUI();
        setActionBar();
        // Runs after initialiseUI, so latitude and longitude hold 0.0 until this returns; any
        // distance parsed before then is measured from 0.0, 0.0.
        getCureentLoation();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the open in onCreate.
        db.close();
        super.onDestroy();
    }


    private void initialiseUI() {
        ImageView mPullToReresh=(ImageView)findViewById(R.id.pulltoRe);
        mPullToReresh.setVisibility(View.VISIBLE);
        // Any failure while wiring the views is swallowed, leaving whatever was set up so far.
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            hospitalLocationsModelArrayList = new ArrayList<>();
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
            lstMenus = (ListView) findViewById(R.id.lstMenus);
            mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
            mTitleTextView.setText(getResources().getString(R.string.hospital));
            txtSearch=(AutoCompleteTextView)findViewById(R.id.txtSearch);
            lnrDepartment = (RelativeLayout) findViewById(R.id.lnrDepartment);
            relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
            // The department filter, the header and the search box itself start hidden; the search
            // listeners are still attached later by setAutoSerach.
            lnrDepartment.setVisibility(View.GONE);
            relativeHeader.setVisibility(View.GONE);
            txtSearch.setText("");
            txtSearch.setHint(getResources().getString(R.string.serachmedical));
            txtSearch.setVisibility(View.GONE);
            imgSearch = (ImageView) findViewById(R.id.imgSearch);
            txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
            // Pull-to-refresh always goes to the API, even when the database has rows; every path
            // here and in the API callbacks ends by stopping the refresh spinner.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if (Utils.checkInternetConnection(mActivity)) {
                            getLocationsApiPrfernce();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // Initial load from the database at offset 0; an empty result triggers the API fetch.
            getLaoctionLacalDB(0);
        } catch (Exception e) {
        }
    }


    public void getLocationsApiPrfernce() {
        try {
            String API = "https://api.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity);
            InternetManager internetManager = new InternetManager(API);
            // No progress bar is shown, so the swipe spinner is the only activity indicator and
            // each callback path clears it.
            internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String responseString) {
                    // Replaces the working list so rows from an earlier read are not mixed into
                    // this response.
                    hospitalLocationsModelArrayList = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(responseString);
                        // An empty array leaves the database untouched, keeping the previous data
                        // on screen.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(object));
                            }
                            // Both clears run before any insert, so afterwards the table holds
                            // only this response.
                            db.clearMap();
                            db.clearTable();
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                System.out.println("06092016 waiting time::"+hospitalLocationsModelArrayList.get(i).getmWaitingTime());
                                // Each model becomes one row; coordinates and distance are stored
                                // as their string forms.
                                db.insertLocation(hospitalLocationsModelArrayList.get(i).getmLatitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmLongitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList.get(i).getmCountryId(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                                        hospitalLocationsModelArrayList.get(i).getmType(),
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
                                        hospitalLocationsModelArrayList.get(i).getmDistance() + "",
                                        hospitalLocationsModelArrayList.get(i).getmCountryName(),
                                        "",hospitalLocationsModelArrayList.get(i).getmBusinessId(),hospitalLocationsModelArrayList.get(i).getmBusinessType());
                            }
                            // Reloads through the database path so the list shown is the filtered,
                            // one-per-business-type view rather than the raw response.
                            getLaoctionLacalDB(0);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds one model from an API object. A JSON null latitude reads as the text "null" from
     * optString, and then both coordinates default to 0 and the distance is measured from 0, 0 to
     * the device. If parsing throws, for example on an absent Latitude that reads as an empty
     * string, the stack trace is printed and the model is returned with only the fields set before
     * the failure.
     */
    private HospitalLocationsModel getModelValues(JSONObject object) {
        try {
            // A fresh instance per call, so each list entry is a separate object even though it is
            // held in a field.
            hospitalLocationsModel = new HospitalLocationsModel();
            if (!object.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(object.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(object.optString("Longitude")));
                Double lat1 = Double.parseDouble(object.optString("Latitude"));
                Double lon1 = Double.parseDouble(object.optString("Longitude"));
                // Utils.Distance receives the entry's coordinates first and the device's second.
                Double distance = Utils.Distance(lat1, lon1, latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                Double lat1 = Double.parseDouble("0");
                Double lon1 = Double.parseDouble("0");
                Double distance = Utils.Distance(lat1, lon1, latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            }
            hospitalLocationsModel.setmHospitalId(object.optString("Id"));
            // The server name Individual Practitioner is shown as Providers.
            if (object.optString("LocationName").equalsIgnoreCase("Individual Practitioner")) {
                hospitalLocationsModel.setmLocationName("Providers");
            } else {
                hospitalLocationsModel.setmLocationName(object.optString("LocationName"));
            }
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
            // Null business types are grouped under Others, which also makes them a single search
            // string.
            if (!object.optString("BusinessType").equals("null")) {
                hospitalLocationsModel.setmBusinessType(object.optString("BusinessType"));
            } else {
                hospitalLocationsModel.setmBusinessType("Others");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Rebuilds the list and the search strings from database rows for Hospital at the given
     * offset. Only rows whose type equals Hospital exactly, case included, are kept, and only the
     * first row seen for each business type; rows with business types Clinic, Clinic, Pharmacy
     * yield two entries, Clinic and Pharmacy. The list and the search adapter are refreshed even
     * when the read is empty, so an empty list shows while the API call runs. Exceptions are
     * swallowed.
     */
    public void getLaoctionLacalDB(int offsetValue) {
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            searchStrings=new ArrayList<>();
            List<HospitalLocationsModel> Category = db.getHospitalList("Hospital", offsetValue);
            // Empty database: fetch from the API, whose non-empty success path calls back into
            // this method with offset 0.
            if (Category.isEmpty()) {
                if (Utils.checkInternetConnection(mActivity)) {
                    getLocationsApiPrfernce();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            } else {
                // keep one entry per business type
                for (HospitalLocationsModel hospital : Category) {
                    if(hospital.getmType().equals("Hospital")) {
                        // Appending to both lists in the same step keeps index i of each
                        // describing the same entry.
                        if(!searchStrings.contains(hospital.getmBusinessType())) {
                            hospitalLocationsModelArrayList.add(hospital);
                            searchStrings.add(hospital.getmBusinessType());
                        }
                    }
                }
            }
            setHospitalList();
            setAutoSerach();
        } catch (Exception e) {
        }
    }

    /**
     * Feeds the adapter a copy of each entry rather than the working list, sorted by the model's
     * natural ordering and then reversed into descending order. The displayed order can therefore
     * differ from the order of hospitalLocationsModelArrayList, which is the order position
     * indexes.
     */
    private void setHospitalList() {
        ArrayList<HospitalLocationsModel> arrayLists = new ArrayList<>();
        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
            arrayLists.add(new HospitalLocationsModel(hospitalLocationsModelArrayList.get(i).getmLocationName(),
                    hospitalLocationsModelArrayList.get(i).getmLatitude(),
                    hospitalLocationsModelArrayList.get(i).getmLongitude(),
                    hospitalLocationsModelArrayList.get(i).getmAddress(),
                    hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                    hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                    hospitalLocationsModelArrayList.get(i).getmType(),
                    hospitalLocationsModelArrayList.get(i).getmWaitingTime(),
                    hospitalLocationsModelArrayList.get(i).getmDistance(),
                    hospitalLocationsModelArrayList.get(i).getmDescription(),
                    hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                    hospitalLocationsModelArrayList.get(i).getmGooglePlus(),
                    hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                    hospitalLocationsModelArrayList.get(i).getmVimeo(),
                    hospitalLocationsModelArrayList.get(i).getmEmail(),
                    hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(),
                    hospitalLocationsModelArrayList.get(i).getmDepartmentName(),
                    hospitalLocationsModelArrayList.get(i).getmCountryName(),hospitalLocationsModelArrayList.get(i).getmBusinessId(),hospitalLocationsModelArrayList.get(i).getmBusinessType(),
                    hospitalLocationsModelArrayList.get(i).getmPhoneNumber()));
        }
        Collections.sort(arrayLists);
        Collections.reverse(arrayLists);
        System.out.println("2525255" + arrayLists.toString());
        // A new adapter on each call replaces the previous one in the list view.
        specialityAdapter = new BusinessTypeAdapter(mActivity, arrayLists);
        lstMenus.setAdapter(specialityAdapter);
    }
    @Override
    public void onBackPressed() {
        // Closes this screen and then hides the soft keyboard.
        super.onBackPressed();
        finish();
        Utils.hideKeyBoard(mActivity);
    }

    /**
     * Binds the search box to searchStrings; threshold 1 shows suggestions from the first typed
     * character. Both listeners turn the typed text into an index with a case-insensitive scan of
     * searchStrings. The last match wins, and with no match position keeps its earlier value,
     * which is 0 at first.
     */
    private void setAutoSerach() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(adapter);
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                txtSearch.showDropDown();
                for (int i = 0; i < searchStrings.size(); i++) {
                    if(txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))){
                        position=i;
                    }
                }
                // Practitioner entries open the doctor screen with their id; any other type opens
                // the detail screen through getPassIntent, which reads the same position.
                if(hospitalLocationsModelArrayList.get(position).getmType().equalsIgnoreCase("Practitioner")){
                    Intent intent=new Intent(mActivity, MedicalCenterDoctorActivity.class);
                    intent.putExtra("DoctorId",hospitalLocationsModelArrayList.get(position).getmHospitalId());
                    intent.putExtra("providerHeader",getResources().getString(R.string.hospital));
                    mActivity.startActivity(intent);
                    txtSearch.setText("");
                }else {
                    getPassIntent();
                }
                Utils.hideKeyBoard(mActivity);
            }
        });
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                // Only the Done action searches; other actions go straight to the return.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty text shows the search error instead of searching.
                    if (txtSearch.getText().toString().equals("") == false) {
                        for (int i = 0; i < searchStrings.size(); i++) {
                            if(txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))){
                                position=i;
                            }
                        }
                        serchKey(txtSearch.getText().toString(),position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                // Returning false leaves the action to the system's default handling as well.
                return false;
            }
        });
    }

    /**
     * Opens the entry at position only when its location name equals the typed key, ignoring case;
     * otherwise shows a no-data toast. The check uses this parameter while getPassIntent reads the
     * position field, and the editor listener passes that field, so both refer to the same entry.
     */
    public void serchKey(String searchKey,int position) {
        if (hospitalLocationsModelArrayList.get(position).getmLocationName().equalsIgnoreCase(searchKey)) {
            if(hospitalLocationsModelArrayList.get(position).getmType().equals("Practitioner")){
                Intent intent=new Intent(mActivity, MedicalCenterDoctorActivity.class);
                intent.putExtra("DoctorId",hospitalLocationsModelArrayList.get(position).getmHospitalId());
                intent.putExtra("providerHeader",  getResources().getString(R.string.hospital));
                mActivity.startActivity(intent);
                txtSearch.setText("");
            } else {
                getPassIntent();
            }
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
        }
    }

    public void setActionBar() {
    }

    /**
     * Sends the entry at the position field to HospitalDetailview, passing its coordinates as
     * strings made by String.valueOf, then clears the search box.
     */
    public void getPassIntent(){
        Double pinLat = hospitalLocationsModelArrayList.get(position).getmLatitude();
        Double pinlong = hospitalLocationsModelArrayList.get(position).getmLongitude();
        Intent intent = new Intent(mActivity, HospitalDetailview.class);
        intent.putExtra("id", hospitalLocationsModelArrayList.get(position).getmHospitalId());
        intent.putExtra("hospitalImage", hospitalLocationsModelArrayList.get(position).getmHospitalImage());
        intent.putExtra("hospitalName", hospitalLocationsModelArrayList.get(position).getmLocationName());
        intent.putExtra("time", hospitalLocationsModelArrayList.get(position).getmWaitingTime());
        intent.putExtra("dec", hospitalLocationsModelArrayList.get(position).getmDescription());
        intent.putExtra("lat", String.valueOf(pinLat));
        intent.putExtra("longt", String.valueOf(pinlong));
        intent.putExtra("phone", hospitalLocationsModelArrayList.get(position).getmPhoneNumber());
        intent.putExtra("FacebookUrl", hospitalLocationsModelArrayList.get(position).getmFacebookUrl());
        intent.putExtra("TwitterUrl", hospitalLocationsModelArrayList.get(position).getmTwitterUrl());
        intent.putExtra("GooglePlus", hospitalLocationsModelArrayList.get(position).getmGooglePlus());
        intent.putExtra("Vimeo", hospitalLocationsModelArrayList.get(position).getmVimeo());
        intent.putExtra("Email", hospitalLocationsModelArrayList.get(position).getmEmail());
        intent.putExtra("WebsiteUrl", hospitalLocationsModelArrayList.get(position).getmWebsiteUrl());
        startActivity(intent);
        txtSearch.setText("");

    }
    /**
     * Reads a single fix from GPSTracker when onCreate runs; when location is unavailable it shows
     * the settings prompt, and latitude and longitude stay at 0.0.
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
}
