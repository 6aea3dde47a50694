/*
 * Lists one hospital's departments in a grid, reading a local cache first and falling back to the
 * server. onCreate opens MedienDB, reads the intent extras, builds the views, then calls
 * getDepatmentLOCALDB with the "Id" extra as the hospital id. On an empty cache,
 * getHospialDetailAPI downloads the departments and their doctors, writes both to the database and
 * calls getDepatmentLOCALDB again, which now finds rows. The loaded titles feed an autocomplete
 * search box. A chosen title is matched back to its list index, and getPassIntent opens
 * DepartmentDetailActivity for that index.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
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

public class DepartmentListActivity extends AppCompatActivity implements APIConstants,JsonTagConstants,SwipeRefreshLayout.OnRefreshListener {
    public static String status="0";

    private Activity mActivity;
    private GridView lstMenus;
    private DepartmentListAdapter mspecialAdapter;
    private String typeStatus;
    public static TextView mTitleTextView;
    private ImageView mBackButton;
    public static LinearLayout lnrSearch;
    /**
     * Filled in step with searchStrings, so index i here is the department whose title is
     * searchStrings.get(i).
     */
    private ArrayList<SpecialityModel> specialityModelArrayList;
    private TextView txtLoadMore;
    AutoCompleteTextView txtSearch;
    private ArrayList<String> searchStrings;
    /**
     * Collects the doctors of every department parsed from one server response, for writing to the
     * doctor table.
     */
    private ArrayList<DoctorsModel> doctorsModelArrayList;
     SpecialityModel specialityModel;
     DoctorsModel docModel;
     int flag = 1;
    /**
     * Index of the last search match. It is only overwritten on a match, so a failed search keeps
     * the previous value, which starts at 0.
     */
    int position;

    private ImageView imgSearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    ScrollView scrollView;
    String selectedLocationid;
    String mode;
    MedienDB db;
    HospitalModel hospitalModel;
    SearchModel searchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_departmentlist);
        mActivity = DepartmentListActivity.this;
      db=new MedienDB(this);
        db.open();
        getIntentDatas();
        initialiseUI();
        setActionBar();
        // The "Id" extra is the hospital id whose departments are loaded.
        getDepatmentLOCALDB(getIntent().getStringExtra("Id"));

    }

    private void getIntentDatas() {
        mode = getIntent().getStringExtra("activitymode");
        selectedLocationid = getIntent().getStringExtra("locationId");
        
    }

    private void initialiseUI() {
        lstMenus = (GridView) findViewById(R.id.lstMenus);

        mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.hp_specialties));
        txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
        txtSearch.setHint(getResources().getString(R.string.hint_specialities));
        txtSearch.setText("");
        scrollView = (ScrollView) findViewById(R.id.scrollView2);
        lnrSearch = (LinearLayout) findViewById(R.id.lnrSearch);
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtLoadMore.setVisibility(View.GONE);
        lnrSearch.setVisibility(View.VISIBLE);
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Titles in searchStrings are unique, so the loop below calls getPassIntent at
                // most once.
                txtSearch.showDropDown();

                for (int i = 0; i < searchStrings.size(); i++) {
                    if (txtSearch.getText().toString().equals(searchStrings.get(i))) {
                        position=i;
                        getPassIntent(txtSearch.getText().toString(),position);

                    }
                }

                Utils.hideKeyBoard(mActivity);

            }
        });
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on every editor action, not just Done.
                txtSearch.showDropDown();
                // For Done, the loop picks the last exact match. If nothing matches, the stale
                // position is still passed on. For example, typing "cardio" when entry 0 is
                // "Cardio" fails the exact test, but getPassIntent compares ignoring case and
                // opens entry 0.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if(!txtSearch.getText().toString().equals("")) {

                        for (int i = 0; i < searchStrings.size(); i++) {
                            if (txtSearch.getText().toString().equals(searchStrings.get(i))) {

                                position=i;

                            }
                        }
                        getPassIntent(txtSearch.getText().toString(),position);
                        Utils.hideKeyBoard(mActivity);
                    }else{
                        Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();

                        Utils.hideKeyBoard(mActivity);
                    }
                }
                // Returning false lets the default IME action handling run as well.
                return false;
            }
        });
    }


    private void setAdaper() {

        mspecialAdapter = new DepartmentListAdapter(mActivity, specialityModelArrayList,mode);
        lstMenus.setAdapter(mspecialAdapter);
        lstMenus.setVisibility(View.VISIBLE);
        // Suggestions come from searchStrings, so their text matches the titles that the click
        // handler compares against.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,android.R.layout.simple_list_item_1,searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Suggestions appear after one typed character.
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideKeyBoard(mActivity);
    }

    public void getDepatmentLOCALDB(String hospitalId){
        // All three lists are rebuilt on each call, so the second call after a download replaces
        // what the first one built.
        specialityModelArrayList=new ArrayList<>();
        doctorsModelArrayList=new ArrayList<>();
        searchStrings = new ArrayList<>();
        List<SpecialityModel> depmtList = db.getDepartment(hospitalId);

        // Nothing cached yet: load from the server, which stores the result and calls back here
        if (depmtList.isEmpty()){
            getHospialDetailAPI(hospitalId);
        }else{

            // Keeps only the first row for each title, so a title cached twice gives one grid cell
            // and one suggestion. Both lists grow together, which keeps their indexes aligned.
            for (SpecialityModel md : depmtList){
                if (!searchStrings.contains(md.getmDptTitle())) {
                    searchStrings.add(md.getmDptTitle());
                    specialityModelArrayList.add(md);
                }
            }
            System.out.println(searchStrings.toString()+"06092016:::");
            setAdaper();
        }
    }
    /**
     * The response must be a JSON array of department objects. The departments and their doctors
     * are inserted, then the cache is read back through getDepatmentLOCALDB, so the grid always
     * shows the database rows rather than the parsed objects. An empty array hides the grid and
     * search and shows the no-data toast. Any exception, including one from the database or from
     * the reload, does the same.
     */
    private void  getHospialDetailAPI(String hospitalid) {
        specialityModelArrayList=new ArrayList<>();
        doctorsModelArrayList=new ArrayList<>();
        InternetManager im = new InternetManager("https://api.clinic.example/api/Hospital/DepartmentList?"+"HospitalId"+"="+hospitalid);
        im.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String resobj) {
                try {
                    JSONArray jArray1 = new JSONArray(resobj);
                    if (jArray1.length() > 0) {
                        scrollView.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.VISIBLE);
                        txtSearch.setVisibility(View.VISIBLE);
                        lnrSearch.setVisibility(View.VISIBLE);
                        getSupportActionBar().show();
                        for (int i = 0; i < jArray1.length(); i++) {
                            JSONObject jsonObject = jArray1.getJSONObject(i);
                            specialityModelArrayList.add(getSpecialityModel(jsonObject));

                        }
                        if (specialityModelArrayList.size() > 0) {
                            for (int i = 0; i < specialityModelArrayList.size(); i++) {
                                // Each department is written with its ids, hospital name, title,
                                // description, image and type, in the order insertDepartment takes
                                // them.
                                db.insertDepartment(specialityModelArrayList.get(i).getId(),
                                        specialityModelArrayList.get(i).getCountryId(),
                                        specialityModelArrayList.get(i).getHospitalId(),
                                        specialityModelArrayList.get(i).getHospitalName(),
                                        specialityModelArrayList.get(i).getmDptTitle(),
                                        specialityModelArrayList.get(i).getmDptDescription(),
                                        specialityModelArrayList.get(i).getmDptImage(),
                                        specialityModelArrayList.get(i).getmType());
                            }
                            if (doctorsModelArrayList.size() > 0) {
                                for (int j = 0; j < doctorsModelArrayList.size(); j++) {
                                    // Every doctor row takes the hospital name from preferences
                                    // under "hospitalName" rather than from the response.
                                    db.insertDoctor(doctorsModelArrayList.get(j).getmDocId(),
                                            doctorsModelArrayList.get(j).getmCountryID(),
                                            doctorsModelArrayList.get(j).getmHospitalID(),
                                            doctorsModelArrayList.get(j).getmDocName(),
                                            doctorsModelArrayList.get(j).getmDocImage(),
                                            doctorsModelArrayList.get(j).getmType(),
                                            doctorsModelArrayList.get(j).getmDocDptId(),
                                            doctorsModelArrayList.get(j).getmDocDeptName(),
                                            doctorsModelArrayList.get(j).getmFees(),
                                            doctorsModelArrayList.get(j).getmStringFees(),
                                            PrefernceManager.getaData(mActivity,"hospitalName"),
                                            doctorsModelArrayList.get(j).getmIsSecondOpinion(),
                                            doctorsModelArrayList.get(j).getmAppointmentTypeId()
                                            );
                                }
                                }
                        }

                       // Rereads the cache, which now holds the rows just inserted, and builds the
                       // adapter from them.
                       getDepatmentLOCALDB(hospitalid);
                    } else {
                        lstMenus.setVisibility(View.GONE);
                        txtSearch.setVisibility(View.GONE);
                        lnrSearch.setVisibility(View.GONE);
                        Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    txtSearch.setVisibility(View.GONE);
                    lstMenus.setVisibility(View.GONE);
                    lnrSearch.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFailure(String message) {

            }
        });
    }

    /**
     * A missing or malformed "Doctor" array is caught and printed, so the department is still
     * returned without adding any doctors.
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
            JSONArray jsonArray = jsonObject.getJSONArray("Doctor");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonValues = jsonArray.getJSONObject(i);
                // The department's id, country id, hospital id and title are passed down, so each
                // doctor inherits them from its department and not from its own JSON.
                doctorsModelArrayList.add(getDoctorModelValues(jsonValues, specialityModel.getId(), specialityModel.getCountryId(), specialityModel.getHospitalId(), specialityModel.getmDptTitle()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the activity-wide doctorsModelArrayList, which at this point holds the doctors of
        // this department and of every earlier one in the response.
        specialityModel.setDoctorsModelArrayList(doctorsModelArrayList);
        return specialityModel;
    }

    private DoctorsModel getDoctorModelValues(JSONObject jsonValues, String id, String countryId, String hospitalId, String dptName) {
        docModel = new DoctorsModel();
        docModel.setmDocId(jsonValues.optString("DoctorId"));
        docModel.setmDocName(jsonValues.optString("DoctorName"));
        docModel.setmDocImage(jsonValues.optString("Image"));
        docModel.setmCountryID(countryId);
        docModel.setmHospitalID(hospitalId);
        docModel.setmDocDeptName(dptName);
        docModel.setmType(jsonValues.optString("Type"));
        docModel.setmFees(jsonValues.optString("Fees"));
        docModel.setmStringFees(jsonValues.optString("FeesString"));
        docModel.setmIsSecondOpinion(jsonValues.optString("IsSecondOpinion"));
        docModel.setmDocDptId(id);
        docModel.setmAppointmentTypeId(jsonValues.optString("AppointmentTypeId"));
        return docModel;
    }

    /**
     * Opens the detail screen for index pos, but only if that entry's title equals value ignoring
     * case. If pos is not a valid index into specialityModelArrayList, the no-data toast is shown.
     */
    public void getPassIntent(String value,int pos) {
        // The size check runs first, so an out-of-range pos never reaches get(). The pos values
        // passed in here come from loop indexes or the initial 0, so they are never negative.
        if(pos < specialityModelArrayList.size() && specialityModelArrayList.get(pos).getmDptTitle().equalsIgnoreCase(value)){
            Intent intent = new Intent(mActivity, DepartmentDetailActivity.class);
            intent.putExtra("Id", specialityModelArrayList.get(pos).getId());
            intent.putExtra("Description", specialityModelArrayList.get(pos).getmDptDescription());
            intent.putExtra("Name", specialityModelArrayList.get(pos).getmDptTitle());
            intent.putExtra("Image", specialityModelArrayList.get(pos).getmDptImage());
            startActivity(intent);
            // Clears the box so the search starts empty when the user returns.
            txtSearch.setText("");
        }else{
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData),
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onRefresh() {
        // Ends the pull-to-refresh indicator at once; nothing is reloaded.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setActionBar() {


    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
