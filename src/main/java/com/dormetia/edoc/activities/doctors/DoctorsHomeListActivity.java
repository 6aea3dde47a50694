/*
 * Shows a searchable list of doctors read from the local MedienDB, with autocomplete boxes for
 * doctor name, department and hospital location. On first launch, and on each swipe-to-refresh, it
 * fetches the hospital list from the server. It then requests each hospital's departments, stores
 * them through MedienDB and rebuilds the screen with setAdaper. setAdaper refills the shared lists
 * from the database. The department and location filters then rebuild the shown list from
 * docModelArrayListserch, and a chosen doctor name opens DoctorDetailActivity through
 * getPassIntent. One int field, position, is shared by all three search boxes, so each search
 * relies on checks that do not trust its value.
 */
package com.dormetia.edoc.activities.doctors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsHomeListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    /**
     * Overwritten by each getDoctorModelValues call, so it only holds the most recently built
     * doctor.
     */
    DoctorsModel docModel;
    /**
     * Overwritten by each getSpecialityModel call, so it only holds the most recently parsed
     * department.
     */
    SpecialityModel specialityModel;
    private ListView lstMenus;
    ScrollView scrollView;
    private ArrayList<SpecialityModel> specialityModelArrayList;
    private ArrayList<DoctorsModel> doctorsModelArrayList;
    private DoctorsListAdapter mDoclistAdapter;
    /**
     * docModelArrayList is what the ListView shows and is replaced by the filters.
     * docModelArrayListserch keeps the unfiltered, name-deduplicated doctors in the same order as
     * searchStrings.
     */
    ArrayList<DoctorsModel> docModelArrayList,docModelArrayListserch = new ArrayList<>();
    AutoCompleteTextView txtSearch,txtLocation;
    ImageView imgBack;
    /**
     * Written by the name, department and location handlers alike. A search that finds no match
     * leaves whatever index an earlier search stored.
     */
    int position;
    private TextView txtLoadMore;
    /**
     * Created only when locationstatus is not "true", so every dismiss is guarded by a null check.
     */
    Dialog pDialog;
    MedienDB db;
    /**
     * Only searchStrings starts non-null. arrayDepartment, searchDepartment and arrayHospital are
     * created in setAdaper. arrayLocation and arrayLocationname are created when a hospital-list
     * response arrives.
     */
    private ArrayList<String> searchStrings = new ArrayList<>(),arrayDepartment,searchDepartment,arrayHospital, arrayLocation,arrayLocationname;
    /**
     * Assigned only in getDoctorDB, one hospital name per loop pass.
     */
    String status,strLocation;
    private AutoCompleteTextView spnDepartment;
    SwipeRefreshLayout swipeRefreshLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_homedoctorlist);
        mActivity = DoctorsHomeListActivity.this;
        // The database stays open for setAdaper, the refresh handler and the department inserts.
        db = new MedienDB(this);
        db.open();
        initialiseUI();
        setActionBar();
            // getLocationsApiPrfernce saves "true" after a non-empty hospital list, so later
            // launches build the list from the database without waiting for the network.
            if (PrefernceManager.getaData(mActivity, "locationstatus").equals("true")){
            setAdaper();
        }else {

                pDialog = new Dialog(mActivity);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.dailog_progress);
                ProgressBar progressBar = pDialog.findViewById(R.id.imageView_progressbar_circle);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog cannot be dismissed by the user. It stays until getDoctorLocalDB or a
                // failure or empty branch of the hospital-list callback dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                getLocationsApiPrfernce();
        }
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // On success the hospital-list callback stops the spinner. Only the
                        // offline branch and an exception have to stop it here.
                        try{
                            if (Utils.checkInternetConnection(mActivity)) {
                                // Runs before the hospital list is requested again, so the reload
                                // takes the same path as a first launch.
                                db.deleteCDoctor();
                                getLocationsApiPrfernce();
                            } else {
                                Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    private void initialiseUI() {
        lstMenus = findViewById(R.id.lstMenus);
        scrollView = findViewById(R.id.scrollView2);
        imgBack=findViewById(R.id.imgback);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        spnDepartment=findViewById(R.id.spnDepartment);
        txtLocation=findViewById(R.id.spnLocation);
        TextView textView=findViewById(R.id.custom_header_title_text);
        textView.setText(getResources().getString(R.string.more_doctors));
        txtLoadMore=findViewById(R.id.txtLoadMore);
        // Hidden here and never shown again by this class.
        txtLoadMore.setVisibility(View.GONE);
        txtSearch = findViewById(R.id.txtSearch);
        txtSearch.setText("");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                txtSearch.showDropDown();
                // searchStrings and docModelArrayList are filled together in setAdaper, so the
                // same index points at the same doctor. The filters replace docModelArrayList,
                // so getPassIntent reads docModelArrayListserch, which is filled in the same order.
                for (int i=0;i<searchStrings.size();i++){
                    if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))){
                        position=i;
                        getPassIntent(txtSearch.getText().toString(),position);
                    }
                }
                Utils.hideKeyBoard( mActivity);
            }
        });
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The dropdown is opened on every editor action, not only on Done.
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The loop keeps the last index whose name matches, ignoring case. If nothing
                    // matches, position keeps a stale value, and getPassIntent then finds a
                    // different name at that index and shows AlertNoData. Example: typing "bob"
                    // with searchStrings [Ann, Bob] sets position to 1, and entry 1 is Bob, so his
                    // detail screen opens.
                    if (!txtSearch.getText().toString().equals("")){
                        for (int i=0;i<searchStrings.size();i++){
                            if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))){
                                position=i;
                            }
                        }
                        getPassIntent(txtSearch.getText().toString(),position);
                        txtSearch.setText("");
                        Utils.hideKeyBoard( mActivity);
                    }else {
                        Toast.makeText(mActivity,getResources().getString(R.string.search_error),Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard( mActivity);
                    }
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs.
                return false;
            }
        });
        spnDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                spnDepartment.showDropDown();
                // The text is cleared inside the loop right after the first match, so later passes
                // compare against an empty string.
                for (int i=0;i<arrayDepartment.size();i++){
                    if (spnDepartment.getText().toString().equalsIgnoreCase(arrayDepartment.get(i))){
                        position=i;
                        departmentSearch(spnDepartment.getText().toString(),position);
                        spnDepartment.setText("");
                    }
                }
                Utils.hideKeyBoard( mActivity);
            }
        });
        spnDepartment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                spnDepartment.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The index lookup runs, but departmentSearch does not read pos; it filters by
                    // the typed text.
                    if (!spnDepartment.getText().toString().equals("")){
                        for (int i=0;i<arrayDepartment.size();i++){
                            if (spnDepartment.getText().toString().equalsIgnoreCase(arrayDepartment.get(i))){
                                position=i;
                            }
                        }
                        departmentSearch(spnDepartment.getText().toString(),position);
                        spnDepartment.setText("");
                        Utils.hideKeyBoard( mActivity);
                    }else {
                        // With empty text, departmentSearch("") restores the full doctor list, and
                        // the search_error toast is still shown.
                        departmentSearch(spnDepartment.getText().toString(),position);
                        spnDepartment.setText("");
                        Toast.makeText(mActivity,getResources().getString(R.string.search_error),Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard( mActivity);
                    }

                }
                return false;
            }
        });
        txtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                txtLocation.showDropDown();
                // Same pattern as the department box: filter on the first match, then clear the
                // text inside the loop.
                for (int i=0;i<arrayHospital.size();i++){
                    if (txtLocation.getText().toString().equalsIgnoreCase(arrayHospital.get(i))){
                        position=i;
                        loactionSearch(txtLocation.getText().toString(),position);
                        txtLocation.setText("");
                    }
                }
                Utils.hideKeyBoard( mActivity);
            }
        });
        txtLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtLocation.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtLocation.getText().toString().equals("")){
                        for (int i=0;i<arrayHospital.size();i++){
                            if (txtLocation.getText().toString().equalsIgnoreCase(arrayHospital.get(i))){
                                position=i;
                            }
                        }
                        loactionSearch(txtLocation.getText().toString(),position);
                        txtLocation.setText("");
                        Utils.hideKeyBoard( mActivity);
                    }else {
                        // An empty Done resets the list to all doctors through loactionSearch("")
                        // and still shows the search_error toast.
                        loactionSearch(txtLocation.getText().toString(),position);
                        txtLocation.setText("");
                        Toast.makeText(mActivity,getResources().getString(R.string.search_error),Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard( mActivity);
                    }
                }
                return false;
            }
        });

    }
    /**
     * Re-requests departments for every stored hospital id, passing the name at the same index.
     * This needs arrayLocation and arrayLocationname from a hospital-list response; until then
     * both are null. getLocationsApiPrfernce fills them together, so their lengths match.
     */
    public void getDoctorDB(){
        System.out.println(arrayLocationname.toString()+"1212121");
        for (int i=0;i<arrayLocation.size();i++){
            strLocation=arrayLocationname.get(i);
            System.out.println(strLocation+"1212121 :::");
            getDoctorLocalDB(arrayLocation.get(i),i,strLocation);
        }
    }
    /**
     * Rebuilds every list and adapter from db.getDoctors(). Example: rows (Ann, Cardio, North),
     * (Ann, Derm, South) and (Bob, Cardio, North) give doctors [Ann/Cardio/North,
     * Bob/Cardio/North], departments [Cardio, Derm] and hospitals [North, South]. So picking Derm
     * then lists no one, because only Ann's first row is kept.
     */
    private void setAdaper() {
        docModelArrayList = new ArrayList<>();
        docModelArrayListserch = new ArrayList<>();
        searchStrings = new ArrayList<String>();
        arrayDepartment = new ArrayList<String>();
        searchDepartment = new ArrayList<String>();
        arrayHospital = new ArrayList<String>();
        // Copies the rows into a new list, so the loop does not iterate the list the database call
        // returned.
        ArrayList<DoctorsModel> docArrayList=new ArrayList<>(db.getDoctors());
        for (DoctorsModel mdl : docArrayList) {
            if (!arrayDepartment.contains(mdl.getmDocDeptName())){
                arrayDepartment.add(mdl.getmDocDeptName());
            }
            // Doctors are deduplicated by name only. The first row for a name is kept, and later
            // rows with that name are left out of both the list and the search suggestions.
            if (!searchStrings.contains(mdl.getmDocName())){
                searchStrings.add(mdl.getmDocName());
                docModelArrayList.add(mdl);
                docModelArrayListserch.add(mdl);
            }
            if (!arrayHospital.contains(mdl.getmLocation())){
                arrayHospital.add(mdl.getmLocation());
            }
            if (!arrayHospital.contains(mdl.getmLocation())){
                arrayHospital.add(mdl.getmLocation());
            }

        }
        // A new adapter wraps the new docModelArrayList, because the old adapter still refers to
        // the previous list.
        mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
        lstMenus.setAdapter(mDoclistAdapter);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Suggestions appear after one typed character.
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(adapter);
        ArrayAdapter<String> dptAdapter = new ArrayAdapter<String>
                (mActivity, R.layout.spinner_layout, arrayDepartment);
        spnDepartment.setThreshold(1);
        spnDepartment.setAdapter(dptAdapter);
        ArrayAdapter<String> hospAdapter = new ArrayAdapter<String>
                (mActivity, R.layout.spinner_layout, arrayHospital);
        txtLocation.setThreshold(1);
        txtLocation.setAdapter(hospAdapter);
    }
    /**
     * Requests the departments of hospital id, labelling its doctors with the location name str.
     * The dialog is dismissed when val equals the last index of arrayLocation as it stands at the
     * time of the call.
     */
    public void getDoctorLocalDB(String id,int val,String str){
        getHospialDetailAPI(id,str);
        if ((arrayLocation.size()-1)==val){
            if (pDialog!=null){
                pDialog.dismiss();
            }
        }
    }
    /**
     * Each call builds its own department list and replaces the doctor list. The department request is sent without a progress bar,
     * and a failure is ignored.
     */
    private void getHospialDetailAPI(String id,String str) {
        final ArrayList<SpecialityModel> specialityModelArrayList = new ArrayList<>();
        // This field is replaced before the request. getSpecialityModel appends to whatever list
        // the field holds when the response is parsed.
        doctorsModelArrayList = new ArrayList<>();
        // The hospital id goes in the query string, and PrefernceManager adds a language suffix.
        String strApi = "https://api.clinic.example/api/Hospital/DepartmentList?HospitalId="+id +PrefernceManager.getLanguageAPI(mActivity);
        InternetManager mManager = new InternetManager(strApi);
        mManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONArray jsonArray=new JSONArray(result);
                    // An empty array leaves the views, the database and the list unchanged.
                    if (jsonArray.length()>0){
                        scrollView.setVisibility(View.GONE);
                        txtSearch.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.VISIBLE);
                        getSupportActionBar().show();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            specialityModelArrayList.add(getSpecialityModel(jsonObject,str));
                        }
                        if (specialityModelArrayList.size()>0){
                            for (int i=0;i<specialityModelArrayList.size();i++){
                                // The department rows are stored first, then setAdaper rebuilds
                                // the screen from db.getDoctors(). The list therefore shows only
                                // what the database returns, not the parsed doctors directly.
                                db.insertDepartment( specialityModelArrayList.get(i).getId(),
                                        specialityModelArrayList.get(i).getCountryId(),
                                        specialityModelArrayList.get(i).getHospitalId(),
                                        specialityModelArrayList.get(i).getHospitalName(),
                                        specialityModelArrayList.get(i).getmDptTitle(),
                                        specialityModelArrayList.get(i).getmDptDescription(),
                                        specialityModelArrayList.get(i).getmDptImage(),
                                        specialityModelArrayList.get(i).getmType()
                                );
                            }

                            if (doctorsModelArrayList.size()>0){
                                for (int j=0;j<doctorsModelArrayList.size();j++){

                                }
                            }
                            setAdaper();
                        }
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }
    /**
     * optString returns "" for a missing key, so absent fields become empty strings. If "Doctor"
     * is missing or not an array, getJSONArray throws; the exception is caught and printed, and
     * the department is returned anyway. The department is given the shared doctorsModelArrayList
     * field, which holds doctors from every department parsed so far in the response.
     */
    private SpecialityModel getSpecialityModel(JSONObject jsonObject,String str) {
        specialityModel = new SpecialityModel();
        specialityModel.setId(jsonObject.optString("DepartmentId"));
        specialityModel.setmDptTitle(jsonObject.optString("DepartmentName"));
        specialityModel.setmDptDescription(jsonObject.optString("Description"));
        specialityModel.setmDptImage(jsonObject.optString("Image"));
        specialityModel.setmType(jsonObject.optString("Type"));
        specialityModel.setCountryId(jsonObject.optString("CountryId"));
        specialityModel.setHospitalId(jsonObject.optString("HospitalId"));
        try {
            JSONArray docArray = jsonObject.getJSONArray("Doctor");
            for (int l = 0; l < docArray.length(); l++) {
                JSONObject docObject = docArray.getJSONObject(l);
                DoctorsModel dmodel = getDoctorModelValues(docObject,specialityModel.getId(),specialityModel.getCountryId(),specialityModel.getHospitalId(),specialityModel.getmDptTitle(),str);
                doctorsModelArrayList.add(dmodel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        specialityModel.setDoctorsModelArrayList(doctorsModelArrayList);
        return specialityModel;
    }
    /**
     * id is the department id, cid the country id, hid the hospital id, str the department name
     * and strlc the hospital's location name. The location and department filters later match on
     * the last two.
     */
    private DoctorsModel getDoctorModelValues(JSONObject docObject,String id,String cid,String hid,String str,String strlc) {
        docModel = new DoctorsModel();
        docModel.setmDocId(docObject.optString("DoctorId"));
        docModel.setmDocName(docObject.optString("DoctorName"));
        docModel.setmDocImage(docObject.optString("Image"));
        docModel.setmCountryID(cid);
        docModel.setmHospitalID(hid);
        docModel.setmLocation(strlc);
        docModel.setmDocDeptName(str);
        docModel.setmType(docObject.optString("Type"));
        // Fees and FeesString are kept as separate strings. getPassIntent saves the value from
        // getmFees for the detail screen.
        docModel.setmFees(docObject.optString("Fees"));
        docModel.setmStringFees(docObject.optString("FeesString"));
        docModel.setmDocDptId(id);
        return docModel;
    }
    /**
     * txt must equal, ignoring case, the name at pos in the unfiltered docModelArrayListserch. Otherwise
     * AlertNoData is shown. The fee is stored in preferences before DoctorDetailActivity starts.
     * IsSecondOpinion and DoctorId go as extras.
     */
    public void getPassIntent(String txt,int pos){
        // The size check keeps a stale position from overrunning the list. Example: pos 3 with two
        // stored doctors shows AlertNoData instead of throwing.
        if (pos<docModelArrayListserch.size() && docModelArrayListserch.get(pos).getmDocName().equalsIgnoreCase(txt)){
            Intent intent=new Intent(mActivity, DoctorDetailActivity.class);
            PrefernceManager.saveaData(mActivity,"doctorfees",docModelArrayListserch.get(pos).getmFees());
            intent.putExtra("IsSecondOpinion",docModelArrayListserch.get(pos).getmIsSecondOpinion());
            intent.putExtra("DoctorId",docModelArrayListserch.get(pos).getmDocId());
            startActivity(intent);
            // Clears the box so it is empty on return from the detail screen.
            txtSearch.setText("");
        }else {
            Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * arrayDepartment.contains is case-sensitive, while the box handlers match ignoring case.
     * Typing "cardio" and pressing Done for a stored "Cardio" therefore shows AlertNoData. The
     * filter always starts from the full docModelArrayListserch, so filters do not stack. pos is
     * not read.
     */
    public void departmentSearch(String txt,int pos){
        if (!txt.equals("")){
            if(arrayDepartment.contains(txt)){
                docModelArrayList=new ArrayList<>();
                for (int i=0;i<docModelArrayListserch.size();i++){
                    if (docModelArrayListserch.get(i).getmDocDeptName().equals(txt)){
                        docModelArrayList.add(docModelArrayListserch.get(i));
                    }
                }
                mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
                lstMenus.setAdapter(mDoclistAdapter);
            }else {
                Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData),Toast.LENGTH_LONG).show();
            }
        }else {
            // After this assignment both fields refer to one list object, so the shown list is the
            // full list itself until setAdaper or a filter creates new lists.
            docModelArrayList=new ArrayList<>();
            docModelArrayList=docModelArrayListserch;
            mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
            lstMenus.setAdapter(mDoclistAdapter);
        }

    }
    /**
     * Same rules as departmentSearch, matching getmLocation. getDoctorModelValues fills that value
     * with the hospital's LocationName.
     */
    public void loactionSearch(String txt,int pos){
        if (!txt.equals("")){
            if(arrayHospital.contains(txt)){
                docModelArrayList=new ArrayList<>();
                for (int i=0;i<docModelArrayListserch.size();i++){
                    if (docModelArrayListserch.get(i).getmLocation().equals(txt)){
                        docModelArrayList.add(docModelArrayListserch.get(i));
                    }
                }
                mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
                lstMenus.setAdapter(mDoclistAdapter);
            }else {
                Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData),Toast.LENGTH_LONG).show();
            }
        }else {
            docModelArrayList=new ArrayList<>();
            docModelArrayList=docModelArrayListserch;
            mDoclistAdapter = new DoctorsListAdapter(mActivity, docModelArrayList);
            lstMenus.setAdapter(mDoclistAdapter);
        }

    }
    public void setActionBar(){
    }
    /**
     * Reads the hospital list and, for each entry, stores Id and LocationName at the same index,
     * then sends that hospital's department request right away. locationstatus is saved only after
     * a non-empty list.
     */
    public void getLocationsApiPrfernce() {
        try {
            String strLocationAPI = "https://api.clinic.example/api/Settings/HospitalList?Type=Hospital" +PrefernceManager.getLanguageAPI(mActivity);
            InternetManager mInternet = new InternetManager(strLocationAPI);
            mInternet.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    // The lists are recreated for each response, so getDoctorDB sees only the
                    // latest hospitals.
                    arrayLocation=new ArrayList<String>();
                    arrayLocationname=new ArrayList<String>();
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        if (jsonArray.length()>0) {
                            for (int i=0; i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                arrayLocation.add(jsonObject.optString("Id"));
                                arrayLocationname.add(jsonObject.optString("LocationName"));
                                getDoctorLocalDB(jsonObject.optString("Id"),i,jsonObject.optString("LocationName"));
                            }
                            PrefernceManager.saveaData(mActivity,"locationstatus","true");
                            swipeRefreshLayout.setRefreshing(false);
                        }else {
                            // An empty list stops the spinner and dialog, and locationstatus is
                            // not saved, so the next launch asks the server again.
                            swipeRefreshLayout.setRefreshing(false);
                            if (pDialog!=null){
                                pDialog.dismiss();
                            }
                        }

                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (pDialog!=null){
                            pDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
                @Override
                public void responseFailure(String failureResponse) {
                    // On failure the spinner and dialog stop, locationstatus keeps its previous
                    // value, and the list keeps whatever setAdaper last built.
                    swipeRefreshLayout.setRefreshing(false);
                    if (pDialog!=null){
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
