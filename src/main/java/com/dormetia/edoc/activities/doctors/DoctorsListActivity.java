/*
 * Shows a searchable list of doctors read from the local MedienDB, filterable by department, for
 * the "Id" and "status" extras the screen is launched with. getDoctorLocalDB builds four things:
 * the shown list, a full list that filtering starts from, unique doctor names for the search box
 * and unique department names for the department box. setAdaper then binds them. When status is
 * "hospital" and the database returns no rows, getHospialDetailAPI fetches the hospital's
 * departments, stores them and their doctors through MedienDB, and calls getDoctorLocalDB again.
 * Picking a name opens DoctorDetailActivity through getPassIntent, and picking a department
 * narrows the list through departmentSearch; both rely on the shared position field holding an
 * index into lists whose entries line up.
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
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.DoctorsListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, SwipeRefreshLayout.OnRefreshListener {
    private Activity mActivity;
    /**
     * Index found by the last search or department pick. It is kept between events, so a lookup
     * that finds no match reuses the previous index and relies on the name or department check in
     * getPassIntent and departmentSearch to reject it.
     */
    int position;
    private DoctorsListAdapter mDoclistAdapter;
    private ListView lstMenus;
    RelativeLayout relativeHeader;
    ScrollView scrollView;
    ImageView imgFilter, imgBack;
    AutoCompleteTextView txtSearch;
    private AutoCompleteTextView spnDepartment;
    /**
     * docModelArrayList is the list currently bound to lstMenus and is replaced on each department
     * filter; serachDepartment keeps every doctor loaded by getDoctorLocalDB and is the source
     * each filter starts from.
     */
    ArrayList<DoctorsModel> docModelArrayList, serachDepartment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtLoadMore;
    SpecialityModel specialityModel;
    DoctorsModel docModel;
    MedienDB db;
    /**
     * Extra from the launching Intent. The value "hospital" selects the hospital query and the
     * network fallback, and the extra must be present because getDoctorLocalDB calls equals on it.
     */
    String status;
    /**
     * Doctor names for the search box, kept at the same indexes as docModelArrayList so a matched
     * index selects the same doctor in both.
     */
    private ArrayList<String> searchStrings;
    /**
     * Unique department names, in first-seen order, for spnDepartment.
     */
    private ArrayList<String> arrayDepartment;
    private ArrayList<String> searchDepartment;
    private ArrayList<SpecialityModel> specialityModelArrayList;
    /**
     * Doctors parsed from the network reply; getSpecialityModel appends to it for every department
     * before all of them are written to the database.
     */
    private ArrayList<DoctorsModel> doctorsModelArrayList;

    /**
     * The database is opened and the views are looked up before the load, since getDoctorLocalDB
     * queries db at once and may bind adapters or show a toast through mActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctorlist);
        mActivity = this;
        db = new MedienDB(this);
        db.open();
        initialiseUI();
        setActionBar();
        status = getIntent().getStringExtra("status");
        getDoctorLocalDB(getIntent().getStringExtra("Id"));
        System.out.println("ef");
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView = (ScrollView) findViewById(R.id.scrollView2);
        imgBack = (ImageView) findViewById(R.id.imgback);
        imgFilter = (ImageView) findViewById(R.id.imgFilter);
        spnDepartment = (AutoCompleteTextView) findViewById(R.id.spnDepartment);
        TextView txtHeader = (TextView) findViewById(R.id.custom_header_title_text);
        txtHeader.setText(getResources().getString(R.string.more_doctors));
        relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtLoadMore.setVisibility(View.GONE);
        txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
        txtSearch.setText("");
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Compares the chosen text exactly, ignoring case, against every entry in searchStrings;
        // names are unique there, so at most one match opens the detail screen.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                txtSearch.showDropDown();
                for (int i = 0; i < searchStrings.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))) {
                        position = i;
                        getPassIntent(txtSearch.getText().toString(), position);
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });
        // Acts only on the Done key, and returning false leaves the event to default handling.
        // With no exact name match, position keeps its earlier value and getPassIntent's name
        // check shows the no-data toast instead of opening another doctor.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((!txtSearch.getText().toString().equals(""))) {
                        for (int i = 0; i < searchStrings.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))) {
                                position = i;
                            }
                        }
                        getPassIntent(txtSearch.getText().toString(), position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }

                }
                return false;
            }
        });

        // A pick from the department drop-down filters the list; departmentSearch checks that the
        // department at position equals the picked text, so the lookup loop must run before the
        // call.
        spnDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                spnDepartment.showDropDown();
                // The index is looked up from the full doctor list by the picked department and is then used by
                // departmentSearch's department check.
                for (int i = 0; i < serachDepartment.size(); i++) {
                    if (spnDepartment.getText().toString().equalsIgnoreCase(serachDepartment.get(i).getmDocDeptName())) {
                        position = i;
                    }
                }
                departmentSearch(spnDepartment.getText().toString(), position);
                Utils.hideKeyBoard(mActivity);

            }
        });
        // On Done, a non-empty department narrows the list the same way as a pick, while an empty
        // field reaches departmentSearch with an empty string, which restores the full list.
        spnDepartment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                spnDepartment.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((!spnDepartment.getText().toString().equals(""))) {
                        for (int i = 0; i < serachDepartment.size(); i++) {
                            if (spnDepartment.getText().toString().equalsIgnoreCase(serachDepartment.get(i).getmDocDeptName())) {
                                position = i;
                            }
                        }
                        departmentSearch(spnDepartment.getText().toString(), position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        departmentSearch(spnDepartment.getText().toString(), position);
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                return false;
            }
        });
    }

    public void setActionBar() {
    }


    /**
     * Hides the keyboard after the activity has begun finishing.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideKeyBoard(mActivity);
    }

    /**
     * Binds all three adapters to the lists built by getDoctorLocalDB; a threshold of 1 makes name
     * suggestions appear after the first typed character.
     */
    private void setAdaper() {
        mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
        lstMenus.setAdapter(mDoclistAdapter);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(arrayAdapter);

        ArrayAdapter<String> spnArrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_layout, arrayDepartment);
        spnDepartment.setAdapter(spnArrayAdapter);
    }

    /**
     * Rebuilds every list from scratch, so it can run again after the network fallback has filled
     * the database. Example: rows A/Cardio, B/Cardio, A/Neuro give departments [Cardio, Neuro],
     * names [A, B] and doctor lists [A/Cardio, B/Cardio]; the second A row is skipped because
     * names are deduplicated, though Neuro is still offered as a department.
     */
    public void getDoctorLocalDB(String id) {
        docModelArrayList = new ArrayList<DoctorsModel>();
        serachDepartment = new ArrayList<DoctorsModel>();
        searchStrings = new ArrayList<>();
        arrayDepartment = new ArrayList<String>();
        searchDepartment = new ArrayList<String>();
        List<DoctorsModel> doctorsModelList;
        if (status.equals("hospital")) {
            doctorsModelList = db.getHosptailDoctors(id);
        } else {
            doctorsModelList = db.getDoctor(id);
        }
        // An empty result triggers the network fetch only for hospitals; for any other status the
        // user sees a no-data toast and no adapters are bound.
        if (doctorsModelList.isEmpty()) {
            if (status.equals("hospital")) {
                getHospialDetailAPI(id);
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
            }
        } else {
            for (DoctorsModel doctorsModel : doctorsModelList) {
                if (!arrayDepartment.contains(doctorsModel.getmDocDeptName())) {
                    arrayDepartment.add(doctorsModel.getmDocDeptName());
                }
                if (!searchStrings.contains(doctorsModel.getmDocName())) {
                    searchStrings.add(doctorsModel.getmDocName());
                    docModelArrayList.add(doctorsModel);
                    serachDepartment.add(doctorsModel);
                }
            }
            setAdaper();
        }

    }


    /**
     * Fetches the hospital's departments with their doctors, writes both to MedienDB and then
     * reloads through getDoctorLocalDB, so the list shown comes from the database and not straight
     * from the reply.
     */
    private void getHospialDetailAPI(String id) {
        specialityModelArrayList = new ArrayList<>();
        doctorsModelArrayList = new ArrayList<>();
        String url = "https://api.clinic-service.example/api/Hospital/DepartmentList?HospitalId=" + id;
        InternetManager mInternetManager = new InternetManager(url);
        // The reply is handled in this listener; on failure the callback does nothing, so the
        // screen stays as it was.
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject;
                        // A non-empty reply hides scrollView and shows the list, the search box,
                        // the filter icon and the support action bar.
                        scrollView.setVisibility(View.GONE);
                        txtSearch.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.VISIBLE);
                        imgFilter.setVisibility(View.VISIBLE);
                        getSupportActionBar().show();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            SpecialityModel specialityModel = getSpecialityModel(jsonObject);
                            specialityModelArrayList.add(specialityModel);
                        }
                        // Departments are stored even when none of their doctors passed the
                        // appointment-type filter; the reload runs only when at least one doctor
                        // was parsed.
                        if (specialityModelArrayList.size() > 0) {
                            for (int i = 0; i < specialityModelArrayList.size(); i++) {
                                db.insertDepartment(specialityModelArrayList.get(i).getId(), specialityModelArrayList.get(i).getCountryId(), specialityModelArrayList.get(i).getHospitalId(), specialityModelArrayList.get(i).getHospitalName(), specialityModelArrayList.get(i).getmDptTitle(), specialityModelArrayList.get(i).getmDptDescription(), specialityModelArrayList.get(i).getmDptImage(), specialityModelArrayList.get(i).getmType());
                            }
                            if (doctorsModelArrayList.size() > 0) {
                                for (int i = 0; i < doctorsModelArrayList.size(); i++) {
                                    // The hospital name stored with each doctor comes from the
                                    // saved "hospitalName" preference, not from the reply.
                                    db.insertDoctor(doctorsModelArrayList.get(i).getmDocId(), doctorsModelArrayList.get(i).getmCountryID(), doctorsModelArrayList.get(i).getmHospitalID(),
                                            doctorsModelArrayList.get(i).getmDocName(), doctorsModelArrayList.get(i).getmDocImage(),
                                            doctorsModelArrayList.get(i).getmType(), doctorsModelArrayList.get(i).getmDocDptId(),
                                            doctorsModelArrayList.get(i).getmDocDeptName(), doctorsModelArrayList.get(i).getmFees(),
                                            doctorsModelArrayList.get(i).getmStringFees(), PrefernceManager.getaData(mActivity, "hospitalName"),
                                            doctorsModelArrayList.get(i).getmIsSecondOpinion(), doctorsModelArrayList.get(i).getmAppointmentTypeId());
                                }
                                getDoctorLocalDB(id);
                            } else {
                                // Departments came back but no doctor passed the filter, so the
                                // search box, list and filter icon are hidden again.
                                txtSearch.setVisibility(View.GONE);
                                lstMenus.setVisibility(View.GONE);
                                imgFilter.setVisibility(View.GONE);
                                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        txtSearch.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.GONE);
                        imgFilter.setVisibility(View.GONE);
                        Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse or database error ends in the same no-data toast as an empty
                    // reply, without hiding the views shown earlier.
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
                }
            }

            public void responseFailure(String failuremessage) {
            }
        });
    }

    /**
     * Builds one department from a reply element; org.json optString gives an empty string for a
     * missing key. Its doctors are appended to the shared doctorsModelArrayList, and that list,
     * which already holds doctors of earlier departments, is what gets passed to the department.
     */
    private SpecialityModel getSpecialityModel(JSONObject jsonObject) {
        specialityModel = new SpecialityModel();
        specialityModel.setId(jsonObject.optString("DepartmentId"));
        specialityModel.setmDptTitle(jsonObject.optString("DepartmentName"));
        specialityModel.setmDptDescription(jsonObject.optString("Description"));
        specialityModel.setmDptImage(jsonObject.optString("Image"));
        specialityModel.setmType(jsonObject.optString("Type"));
        specialityModel.setCountryId(jsonObject.optString("CountryId"));
        specialityModel.setHospitalId(jsonObject.optString("HospitalId"));
        try {
            // A missing "Doctor" array makes getJSONArray throw; the catch keeps the department
            // with no doctors added.
            JSONArray jsonArray = jsonObject.getJSONArray("Doctor");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject doctorObject = jsonArray.getJSONObject(i);
                // Doctors whose AppointmentTypeId is "2" are left out, so this fetch neither
                // stores nor lists them.
                if (!doctorObject.optString("AppointmentTypeId").equals("2")) {
                    doctorsModelArrayList.add(getDoctorModelValues(doctorObject, specialityModel.getId(), specialityModel.getCountryId(), specialityModel.getHospitalId(), specialityModel.getmDptTitle()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        specialityModel.setDoctorsModelArrayList(doctorsModelArrayList);

        return specialityModel;
    }

    /**
     * Department id, name, country and hospital come from the enclosing department, not from the
     * doctor object; every other field is read from the doctor with optString.
     */
    private DoctorsModel getDoctorModelValues(JSONObject jsonObject, String id, String countryId, String hospitalId, String doctDeptName) {
        docModel = new DoctorsModel();
        docModel.setmDocId(jsonObject.optString("DoctorId"));
        docModel.setmDocName(jsonObject.optString("DoctorName"));
        docModel.setmDocImage(jsonObject.optString("Image"));
        docModel.setmCountryID(countryId);
        docModel.setmHospitalID(hospitalId);
        docModel.setmDocDeptName(doctDeptName);
        docModel.setmType(jsonObject.optString("Type"));
        docModel.setmFees(jsonObject.optString("Fees"));
        docModel.setmStringFees(jsonObject.optString("FeesString"));
        docModel.setmIsSecondOpinion(jsonObject.optString("IsSecondOpinion"));
        docModel.setmDocDptId(id);
        docModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));
        return docModel;
    }

    /**
     * Only stops the refresh indicator; swiping does not reload anything.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens the detail screen for the doctor at position only when that doctor's name matches str,
     * which rejects a stale or mismatched index. Fees go to preferences for the next screen, while
     * the id and the second-opinion flag travel as extras, and the search box is cleared
     * afterwards. An index past the end of the list throws and is caught into the no-data toast.
     */
    public void getPassIntent(String str, int position) {
        try {
            if (docModelArrayList.get(position).getmDocName().equalsIgnoreCase(str)) {
                Intent intent = null;
                intent = new Intent(mActivity, DoctorDetailActivity.class);
                PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());
                PrefernceManager.saveaData(mActivity, "feesstring", docModelArrayList.get(position).getmStringFees());
                intent.putExtra("DoctorId", docModelArrayList.get(position).getmDocId());
                intent.putExtra("IsSecondOpinion", docModelArrayList.get(position).getmIsSecondOpinion());
                startActivity(intent);
                txtSearch.setText("");
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Narrows the shown list to one department or, given an empty string, restores the full list.
     * Both branches replace docModelArrayList and searchStrings together and rebind both adapters,
     * keeping them at matching indexes for later name searches.
     */
    public void departmentSearch(String innerStr, int position) {
        try {
            if (innerStr.equals("")) {
                try {
                    docModelArrayList = new ArrayList<DoctorsModel>();
                    // The full list is shared by reference here, so the shown list and the filter
                    // source are the same object until the next filter replaces docModelArrayList.
                    docModelArrayList = serachDepartment;
                    mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
                    lstMenus.setAdapter(mDoclistAdapter);
                    searchStrings = new ArrayList<>();
                    for (int i = 0; i < docModelArrayList.size(); i++) {
                        if (!searchStrings.contains(docModelArrayList.get(i).getmDocName())) {
                            searchStrings.add(docModelArrayList.get(i).getmDocName());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtSearch.setAdapter(arrayAdapter);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            } else {
                // Throws when position is past the full list. The outer catch turns that into
                // the no-data toast.
                if (serachDepartment.get(position).getmDocDeptName().equalsIgnoreCase(innerStr)) {

                    try {
                        docModelArrayList = new ArrayList<DoctorsModel>();
                        searchStrings = new ArrayList<>();
                        // Example: with [A/Cardio, B/Neuro, C/Cardio] and innerStr "cardio", the
                        // case-insensitive match gives the doctor list [A, C] and the names [A,
                        // C].
                        for (int i = 0; i < serachDepartment.size(); i++) {
                            if (serachDepartment.get(i).getmDocDeptName().equalsIgnoreCase(innerStr)) {
                                docModelArrayList.add(serachDepartment.get(i));
                                if (!searchStrings.contains(serachDepartment.get(i).getmDocName())) {
                                    searchStrings.add(serachDepartment.get(i).getmDocName());
                                }
                            }
                        }

                        mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
                        lstMenus.setAdapter(mDoclistAdapter);

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, searchStrings);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        txtSearch.setAdapter(arrayAdapter);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();

        }
    }
}
