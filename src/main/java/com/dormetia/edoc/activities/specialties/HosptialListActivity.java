/*
 * Shows a list of hospitals for the id passed in the intent. It reads them from the local MedienDB
 * cache first and calls the AllSearchList API only when the cache has no rows for that id. API
 * results are parsed into hospital, department and doctor models and written to the cache, then
 * reread through getHospitalLocalDB, which fills the ListView adapter. Load More and
 * pull-to-refresh both reset the in-memory lists and go through that same path with a different
 * offset. A search box is fed from cached search entries, or from the Country_HospitalList API
 * when none are stored, and picking an entry opens a screen chosen by the entry's type.
 */
package com.dormetia.edoc.activities.specialties;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.adapters.HospitalListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalModel;
import com.dormetia.edoc.models.SearchModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HosptialListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, SwipeRefreshLayout.OnRefreshListener {

    SearchModel searchModel;
    /**
     * Index into searchModelArrayList and searchStrings chosen by the search handlers; it keeps
     * its previous value, starting at 0, when no suggestion matches the typed text.
     */
    int position;
    public static LinearLayout lnrSearch;
    public static String status = "0";
    private Activity mActivity;
    private HospitalListAdapter mHospitalAdapter;
    private HospitalListAdapter mspecialAdapter;
    private ListView lstMenus;
    /**
     * mode comes from the "activitymode" extra and is handed to every HospitalListAdapter built in
     * setHospitallIstAdapter.
     */
    String selectedLocationid, mode;
    private ImageView mBackButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static TextView mTitleTextView;
    SpecialityModel specialityModel;
    HospitalModel hospitalModel;
    DoctorsModel docModel;
    /**
     * These lists are rebuilt on each load, and the parsers append to them, so they must be
     * replaced before a new API page is parsed or older entries would be written to the cache
     * again.
     */
    private ArrayList<HospitalModel> hospitalModelArrayList;
    private ArrayList<SpecialityModel> specialityModelArrayList;
    private ArrayList<DoctorsModel> doctorsModelArrayList;
    private ArrayList<SearchModel> searchModelArrayList;
    MedienDB db;
    private TextView txtLoadMore;
    /**
     * Offset sent to the API. It is updated by Load More and reset to 0 on refresh.
     */
    private int pageCount = 0;
    /**
     * Holds the names of searchModelArrayList in the same order, so an index found in one
     * addresses the other.
     */
    private ArrayList<String> searchStrings;
    AutoCompleteTextView txtSearch;
    private AVLoadingIndicatorView loadingIndicatorView;
    private ImageView imgSearch;
    /**
     * Set to 1 when the last API page had at least five hospitals and to 2 otherwise;
     * getHospitalLocalDB uses it to show or hide Load More, and the start value of 1 shows Load
     * More when rows come straight from the cache.
     */
    private int flag = 1;
    private String typeStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dormetia.edoc.R.layout.activity_specialities);
        mActivity = HosptialListActivity.this;
        // The database opened here is used by every cache method below and is closed in onDestroy.
        db = new MedienDB(mActivity);
        db.open();
        getIntentDatas();
        // Views and empty lists must exist before the two loads below, which write to txtSearch,
        // txtLoadMore, the list fields and lstMenus.
        initialiseUI();
        setActionBar();
        getSerachLocalDB();
        // This id is the cache key for hospitals and is sent as the CountryId query value when the
        // API is called.
        String id = getIntent().getStringExtra("id");
        getHospitalLocalDB(id);

    }

    private void getIntentDatas() {
        // Get intent data
        mode = getIntent().getStringExtra("activitymode");
        selectedLocationid = getIntent().getStringExtra("locationId");

    }

    //Initialise the main UI views
    private void initialiseUI() {
        ImageView mImageIcon = (ImageView) findViewById(com.dormetia.edoc.R.id.pulltoRe);
        mImageIcon.setVisibility(View.VISIBLE);
        try {

            hospitalModelArrayList = new ArrayList<>();
            specialityModelArrayList = new ArrayList<>();
            doctorsModelArrayList = new ArrayList<>();
            loadingIndicatorView = (AVLoadingIndicatorView) findViewById(com.dormetia.edoc.R.id.indicator);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.dormetia.edoc.R.id.swipe_refresh_layout);
            lstMenus = (ListView) findViewById(com.dormetia.edoc.R.id.lstMenus);
            mTitleTextView = (TextView) findViewById(com.dormetia.edoc.R.id.custom_header_title_text);
            mTitleTextView.setText(getResources().getString(com.dormetia.edoc.R.string.hospital));
            txtSearch = (AutoCompleteTextView) findViewById(com.dormetia.edoc.R.id.txtSearch);
            txtSearch.setText("");
            lnrSearch = (LinearLayout) findViewById(com.dormetia.edoc.R.id.lnrSearch);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.dormetia.edoc.R.id.swipe_refresh_layout);
            txtLoadMore = (TextView) findViewById(com.dormetia.edoc.R.id.txtLoadMore);
            txtLoadMore.setVisibility(View.VISIBLE);
            imgSearch = (ImageView) findViewById(com.dormetia.edoc.R.id.imgSearch);
            lnrSearch.setVisibility(View.VISIBLE);


            txtLoadMore = (TextView) findViewById(com.dormetia.edoc.R.id.txtLoadMore);
            txtLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The offset is the number of hospitals now listed: with 10 shown, the next
                    // request asks for count=10. The lists are then replaced so the parsers start
                    // empty and only the new page is inserted into the cache.
                    pageCount = hospitalModelArrayList.size();
                    hospitalModelArrayList = new ArrayList<>();
                    specialityModelArrayList = new ArrayList<>();
                    doctorsModelArrayList = new ArrayList<>();
                    getCompleteListAPI(pageCount, getIntent().getStringExtra("id"));
                }
            });

            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
            swipeRefreshLayout.setDistanceToTriggerSync(20);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

            txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Finds the chosen suggestion by its text; with duplicate names the last
                    // matching index wins.
                    for (int i = 0; i < searchStrings.size(); i++) {
                        if (txtSearch.getText().toString().equals(searchStrings.get(i))) {
                            position = i;
                        }
                    }
                    typeStatus = "noload";
                    // "Country" reopens this screen with the entry's id, "Practitioner" opens
                    // MedicalCenterDoctorActivity with DoctorId, and any other type opens
                    // DepartmentListActivity with Id; the box is cleared in each case.
                    if (searchModelArrayList.get(position).getmType().equals("Country")) {
                        Intent mIntent = new Intent(mActivity, HosptialListActivity.class);
                        mIntent.putExtra("id", searchModelArrayList.get(position).getmId());
                        mActivity.startActivity(mIntent);
                        txtSearch.setText("");

                    } else if (searchModelArrayList.get(position).getmType().equals("Practitioner")) {
                        Intent mIntent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                        mIntent.putExtra("DoctorId", searchModelArrayList.get(position).getmId());
                        mIntent.putExtra("providerHeader", getResources().getString(com.dormetia.edoc.R.string.hospital));
                        mActivity.startActivity(mIntent);
                        txtSearch.setText("");
                    } else {
                        Intent mIntent = new Intent(mActivity, DepartmentListActivity.class);
                        mIntent.putExtra("Id", searchModelArrayList.get(position).getmId());
                        mActivity.startActivity(mIntent);
                        txtSearch.setText("");
                    }

                    Utils.hideKeyBoard(mActivity);
                }
            });
            txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the Done key runs a search, and empty text shows the search_error toast
                    // instead. Returning false leaves the action unconsumed, so the editor still
                    // applies its default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (!txtSearch.getText().toString().equals("")) {
                            for (int i = 0; i < searchStrings.size(); i++) {
                                if (txtSearch.getText().toString().equals(searchStrings.get(i))) {
                                    position = i;
                                }
                            }
                            // serchKey checks that the text is a known suggestion before it uses
                            // position.
                            serchKey(txtSearch.getText().toString(), position);
                            Utils.hideKeyBoard(mActivity);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(com.dormetia.edoc.R.string.search_error), Toast.LENGTH_SHORT).show();
                            Utils.hideKeyBoard(mActivity);
                        }

                    }
                    return false;
                }
            });


            // Only the offline toast happens here; the actual loads run in onCreate after this
            // method returns.
            if (Utils.checkInternetConnection(mActivity)) {
                if (!PrefernceManager.getaData(mActivity, "profilecountryid").equals("")) {
                }
            } else {
                Utils.showtoast(mActivity, getResources().getString(com.dormetia.edoc.R.string.NetworkOffline));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds a department from one JSON object and appends its doctors to the shared
     * doctorsModelArrayList, each tagged with this department's id, country, hospital and name.
     * The list attached at the end is that shared field, so every department parsed since the last
     * reset holds the same list object. HospitalName is copied only when the owning hospital's
     * type is exactly "Hospital".
     */
    private SpecialityModel getModelValues(JSONObject departmentObject, String hospitalType) {
        specialityModel = new SpecialityModel();
        specialityModel.setId(departmentObject.optString("DepartmentId"));
        specialityModel.setmDptTitle(departmentObject.optString("DepartmentName"));
        specialityModel.setmDptDescription(departmentObject.optString("Description"));
        specialityModel.setmDptImage(departmentObject.optString("Image"));
        specialityModel.setmType(departmentObject.optString("Type"));
        specialityModel.setCountryId(departmentObject.optString("CountryId"));
        specialityModel.setHospitalId(departmentObject.optString("HospitalId"));

        // Doctors of this department
        try {
            // getJSONArray throws when "Doctor" is missing or not an array; the catch then leaves
            // the department without adding any doctors.
            JSONArray dataArray = departmentObject.getJSONArray("Doctor");
            for (int a = 0; a < dataArray.length(); a++) {
                JSONObject jsonObject = dataArray.getJSONObject(a);
                doctorsModelArrayList.add(getDoctorModelValues(jsonObject, specialityModel.getId(), specialityModel.getCountryId(), specialityModel.getHospitalId(), specialityModel.getmDptTitle()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hospitalType.equals("Hospital")) {
            specialityModel.setHospitalName(departmentObject.optString("HospitalName"));
        }
        specialityModel.setDoctorsModelArrayList(doctorsModelArrayList);
        return specialityModel;
    }

    public void setActionBar() {

    } // end of setActionBar method

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the full search list and stores each entry in the cache. When anything arrived, it
     * rereads the entries through getSerachLocalDB, so the suggestion adapter is always built from
     * the database. A failed request is ignored, leaving the box without suggestions.
     */
    public void getAutotextAPi() {

        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/Country_HospitalList");
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String responseString) {
                try {
                    System.out.println("serach list" + responseString);
                    // searchStrings must be new before parsing because setModels appends each name
                    // to it.
                    searchModelArrayList = new ArrayList<SearchModel>();
                    searchStrings = new ArrayList<String>();
                    JSONArray jsonArray = new JSONArray(responseString);

                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(a);
                        searchModelArrayList.add(setModels(jsonObject));
                    }
                    for (int i = 0; i < searchModelArrayList.size(); i++) {
                        db.insertSearch(searchModelArrayList.get(i).getmId(), searchModelArrayList.get(i).getmName(), searchModelArrayList.get(i).getmType());
                    }
                    if (!searchModelArrayList.isEmpty()) {
                        getSerachLocalDB();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String error) {

            }
        });
    }

    /**
     * Besides building the model, this appends the name to searchStrings, keeping both lists in
     * the same order.
     */
    private SearchModel setModels(JSONObject jsonObject) {
        searchModel = new SearchModel();
        searchModel.setmId(jsonObject.optString("Id"));
        searchModel.setmName(jsonObject.optString("Name"));
        searchModel.setmType(jsonObject.optString("Type"));
        searchStrings.add(searchModel.getmName());
        return searchModel;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideKeyBoard(mActivity);
        finish();
    }

    /**
     * Requests one page starting at count for the given country, with HospitalId fixed at 0. The
     * response is an array of objects that each hold a Hospital array. Parsed hospitals and
     * departments are written to the cache, and then getHospitalLocalDB rereads the cache and
     * builds the adapter.
     */
    private void getCompleteListAPI(int count, String countryId) {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/AllSearchList?CountryId=" + countryId + "&count=" + String.valueOf(count) + "&HospitalId=0");
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String responseString) {
                try {
                    JSONArray jsonArray = new JSONArray(responseString);
                    if (jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject filterObject = jsonArray.getJSONObject(j);
                            JSONArray hospitalArray = filterObject.getJSONArray("Hospital");

                            // The page size is taken as five: a page of 5 or more sets flag to 1
                            // and keeps Load More, while a page of 3 sets flag to 2 and hides it.
                            if (hospitalArray.length() >= 5) {
                                flag = 1;
                                txtLoadMore.setVisibility(View.VISIBLE);

                            } else {
                                flag = 2;
                                txtLoadMore.setVisibility(View.GONE);
                            }
                            if (hospitalArray.length() > 0) {
                                for (int i = 0; i < hospitalArray.length(); i++) {
                                    JSONObject hostObject = hospitalArray.getJSONObject(i);
                                    hospitalModelArrayList.add(setHospitalModel(hostObject));
                                }
                                // The list holds only hospitals parsed since the last reset, so
                                // those are the rows inserted.
                                for (int i = 0; i < hospitalModelArrayList.size(); i++) {
                                    db.insertHospital(hospitalModelArrayList.get(i).getmHospitalId(), hospitalModelArrayList.get(i).getmCountryId(), hospitalModelArrayList.get(i).getmHospitalName(), hospitalModelArrayList.get(i).getMhospitalImage(), hospitalModelArrayList.get(i).getmHospitalType(), hospitalModelArrayList.get(i).getmDiscription());
                                }

                                // Departments were gathered into specialityModelArrayList by
                                // setHospitalModel while the hospitals were parsed.
                                if (specialityModelArrayList.size() > 0) {
                                    for (int i = 0; i < specialityModelArrayList.size(); i++) {
                                        db.insertDepartment(specialityModelArrayList.get(i).getId(), specialityModelArrayList.get(i).getCountryId(), specialityModelArrayList.get(i).getHospitalId(), specialityModelArrayList.get(i).getHospitalName(), specialityModelArrayList.get(i).getmDptTitle(), specialityModelArrayList.get(i).getmDptDescription(), specialityModelArrayList.get(i).getmDptImage(), specialityModelArrayList.get(i).getmType());
                                    }
                                    if (doctorsModelArrayList.size() > 0) {
                                        for (int i = 0; i < doctorsModelArrayList.size(); i++) {
                                        }
                                    }
                                }
                                // Rereading the cache, rather than using the parsed list, makes
                                // the displayed list come from the same source as the offline
                                // path.
                                getHospitalLocalDB(getIntent().getStringExtra("id"));
                            } else {
                                // An empty Hospital array ends the load here, so the refresh
                                // spinner is stopped directly.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        loadingIndicatorView.setVisibility(View.GONE);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        loadingIndicatorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    loadingIndicatorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String error) {
                swipeRefreshLayout.setRefreshing(false);
                loadingIndicatorView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * A new adapter is built over hospitalModelArrayList on every call, and the refresh spinner is
     * stopped because the list is now shown.
     */
    private void setHospitallIstAdapter() {
        mspecialAdapter = new HospitalListAdapter(mActivity, hospitalModelArrayList, mode);
        lstMenus.setAdapter(mspecialAdapter);
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Builds a hospital from one JSON object and parses its Department array through
     * getModelValues, passing the hospital's Type. The shared specialityModelArrayList is attached
     * at the end, so each hospital holds the same list object containing every department parsed
     * since the last reset.
     */
    private HospitalModel setHospitalModel(JSONObject hostObject) {
        hospitalModel = new HospitalModel();
        hospitalModel.setmHospitalId(hostObject.optString("Id"));
        hospitalModel.setmCountryId(hostObject.optString("CountryId"));
        hospitalModel.setmHospitalName(hostObject.optString("HospitalName"));
        hospitalModel.setMhospitalImage(hostObject.optString("Image"));
        hospitalModel.setmHospitalType(hostObject.optString("Type"));
        hospitalModel.setmDiscription(hostObject.optString(""));

        // Departments of this hospital
        try {
            // A missing or malformed Department array throws, and the catch leaves the hospital
            // with no new departments.
            JSONArray dataArray = hostObject.getJSONArray("Department");
            for (int a = 0; a < dataArray.length(); a++) {
                JSONObject jsonObject = dataArray.getJSONObject(a);
                specialityModelArrayList.add(getModelValues(jsonObject, hospitalModel.getmHospitalType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hospitalModel.setSpecialityModelArrayList(specialityModelArrayList);

        return hospitalModel;
    }


    @Override
    public void onRefresh() {
        if (Utils.checkInternetConnection(mActivity)) {
            db.clearHosptalDBTable(getIntent().getStringExtra("id"));
            pageCount = 0;
            hospitalModelArrayList = new ArrayList<HospitalModel>();
            specialityModelArrayList = new ArrayList<>();
            doctorsModelArrayList = new ArrayList<>();
            getHospitalLocalDB(getIntent().getStringExtra("id"));
            getSerachLocalDB();
        } else {
            Toast.makeText(mActivity, getResources().getString(com.dormetia.edoc.R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cache first: an empty result for id triggers the API at the current pageCount when online,
     * or an offline toast when not. Otherwise the cached hospitals become the list and the adapter
     * is rebuilt.
     */
    public void getHospitalLocalDB(String id) {
        hospitalModelArrayList = new ArrayList<HospitalModel>();
        List<HospitalModel> hospitals = db.getCountry(id);
        if (hospitals.isEmpty()) {
            if (Utils.checkInternetConnection(mActivity)) {
                getCompleteListAPI(pageCount, id);
            } else {
                Toast.makeText(mActivity, getResources().getString(com.dormetia.edoc.R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else {
            // Load More visibility follows flag. The spinner is stopped here only for flag 2,
            // while setHospitallIstAdapter stops it in both cases.
            if (flag == 1) {
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
            for (HospitalModel c : hospitals) {
                hospitalModelArrayList.add(c);
            }
            setHospitallIstAdapter();
        }
    }

    /**
     * Country, hospital and department values come from the caller's department, not from the
     * doctor JSON. Only id, name, image, type and the two fee fields are read from doctorObject.
     */
    private DoctorsModel getDoctorModelValues(JSONObject doctorObject, String deptId, String countryId, String hospitalId, String deptName) {
        docModel = new DoctorsModel();
        docModel.setmDocId(doctorObject.optString("DoctorId"));
        docModel.setmDocName(doctorObject.optString("DoctorName"));
        docModel.setmDocImage(doctorObject.optString("Image"));
        docModel.setmCountryID(countryId);
        docModel.setmHospitalID(hospitalId);
        docModel.setmType(doctorObject.optString("Type"));
        docModel.setmDocDptId(deptId);
        docModel.setmFees(doctorObject.optString("Fees"));
        docModel.setmStringFees(doctorObject.optString("FeesString"));
        docModel.setmDocDeptName(deptName);
        return docModel;
    }


    /**
     * Builds the suggestion lists from the cache. When the cache is empty, it fetches them from
     * the API if online, and getAutotextAPi calls back here once entries are stored. The adapter
     * is attached only when entries exist.
     */
    public void getSerachLocalDB() {
        searchModelArrayList = new ArrayList<SearchModel>();
        searchStrings = new ArrayList<String>();
        List<SearchModel> serachs = db.getSerach();
        if (serachs.isEmpty()) {
            if (Utils.checkInternetConnection(mActivity)) {
                getAutotextAPi();

            } else {
                Toast.makeText(mActivity, getResources().getString(com.dormetia.edoc.R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else {

            for (SearchModel c : serachs) {
                searchModelArrayList.add(c);
                searchStrings.add(c.getmName());
            }
            System.out.println(searchStrings.toString() + "searchStrings 06092016:::");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (mActivity, android.R.layout.simple_list_item_1, searchStrings);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A threshold of 1 shows suggestions after the first typed character, and the dropdown
            // height is given in pixels.
            txtSearch.setThreshold(1);
            txtSearch.setAdapter(adapter);
            txtSearch.setDropDownHeight(150);
        }

    }

    /**
     * Unlike the item click handler, this first checks that key is a known suggestion and shows
     * AlertNoData otherwise. position comes from the caller's text lookup, so it points at the
     * matching entry only when that check passes. The type dispatch matches the item click
     * handler.
     */
    public void serchKey(final String key, int position) {
        if (searchStrings.contains(key)) {
            if (searchModelArrayList.get(position).getmType().equals("Country")) {
                Intent mIntent = new Intent(mActivity, HosptialListActivity.class);
                mIntent.putExtra("id", searchModelArrayList.get(position).getmId());
                mActivity.startActivity(mIntent);
                txtSearch.setText("");

            } else if (searchModelArrayList.get(position).getmType().equals("Practitioner")) {
                System.out.println("26082016 ID::" + searchModelArrayList.get(position).getmId());
                Intent mIntent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                mIntent.putExtra("providerHeader", getResources().getString(com.dormetia.edoc.R.string.hospital));
                mIntent.putExtra("DoctorId", searchModelArrayList.get(position).getmId());
                mActivity.startActivity(mIntent);
                txtSearch.setText("");
            } else {
                Intent mIntent = new Intent(mActivity, DepartmentListActivity.class);
                mIntent.putExtra("Id", searchModelArrayList.get(position).getmId());
                mActivity.startActivity(mIntent);
                txtSearch.setText("");
            }
        } else {
            Toast.makeText(mActivity, getResources().getString(com.dormetia.edoc.R.string.AlertNoData), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate; any cache call after this point would run
        // against a closed database.
        db.close();
        super.onDestroy();
    }
}
