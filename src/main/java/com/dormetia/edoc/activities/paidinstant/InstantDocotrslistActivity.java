/*
 * Shows a pull-to-refresh list of doctors loaded as a JSON array from a remote endpoint, with
 * three auto-complete fields suggesting doctor names, departments and country names taken from the
 * loaded data. Each onResume and each swipe refresh calls getDoctorApi, which swaps in a fresh
 * list. On success it parses every array element through getModelValues, and setHospitalList then
 * rebuilds the deduplicated suggestion lists and the list adapter and, through setAutoSerach, the
 * field listeners. The shared position field is overwritten by whichever search listener fires
 * last, while status and relativeHeader track whether a department filter header is shown.
 */
package com.dormetia.edoc.activities.paidinstant;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.InstantDocotrsAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InstantModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstantDocotrslistActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {


    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lstMenus;
    private AutoCompleteTextView txtSearch;
    InstantModel instantModel;
    private Activity mActivity;
    /**
     * Holds the current result list. getDoctorApi replaces it before each request, and a response
     * is applied only while its own list is still the one held here.
     */
    private ArrayList<InstantModel> instantModelArrayList;
     private AutoCompleteTextView depatmentSerach, locationSearch;
    private RelativeLayout relativeHeader;
    private ImageView imgFilter;
    /**
     * When hitValue is non-empty, setAutoSerach prefills the department field with it, sets status
     * to "1" and shows the header. A refresh resets status to "0".
     */
    private String hitValue = "", status = "0";
    /**
     * Written by the search listeners. For the doctor field it indexes instantModelArrayList; for
     * the location and department fields it indexes arrayLocation or searchDepartment instead.
     */
    private int position;
    /**
     * searchStrings backs the doctor suggestions and holds the same unique names as
     * searchDoctorsName. arrayLocation is filled from each model's country name.
     */
    private ArrayList<String> searchStrings;
    private ArrayList<String> searchDoctorsName;
    private ArrayList<String> searchDepartment;
    private ArrayList<String> arrayLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorslist);
        // Used as the context for toasts, adapters, network checks and keyboard hiding in the
        // listeners below.
        mActivity = InstantDocotrslistActivity.this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        lstMenus = (ListView) findViewById(R.id.lstMenus);
        txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
        depatmentSerach = (AutoCompleteTextView) findViewById(R.id.spnDepartment);
        locationSearch = (AutoCompleteTextView) findViewById(R.id.spnLocation);
        txtSearch.setHint(getResources().getString(R.string.HealthProvider));
        relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {

                            // An offline refresh stops the spinner at once, because no response
                            // callback will run to clear it.
                            if (Utils.checkInternetConnection(mActivity)) {
                                // Clears all three search fields, hides the filter header and
                                // empties the suggestion lists so suggestions from the previous
                                // load do not survive. getDoctorApi then replaces
                                // instantModelArrayList again with its own list.
                                txtSearch.setText("");
                                locationSearch.setText("");

                                depatmentSerach.setText("");
                                status = "0";
                                relativeHeader.setVisibility(View.GONE);
                                searchStrings = new ArrayList<String>();
                                searchDoctorsName = new ArrayList<String>();
                                searchDepartment = new ArrayList<String>();
                                arrayLocation = new ArrayList<String>();
                                instantModelArrayList = new ArrayList<InstantModel>();
                                getDoctorApi();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            // Any exception still clears the spinner so the gesture can be
                            // repeated.
                            swipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void setHospitalList() {


        searchStrings = new ArrayList<String>();
        searchDoctorsName = new ArrayList<String>();
        searchDepartment = new ArrayList<String>();
        arrayLocation= new ArrayList<String>();
        // Deduplication uses contains on each list, so each distinct value keeps its first-seen
        // order. For example, doctors A/Cardio/X, B/Cardio/Y and A/Neuro/X give names [A, B],
        // departments [Cardio, Neuro] and locations [X, Y]. This comparison is case-sensitive,
        // unlike the listeners' equalsIgnoreCase.
        if (!instantModelArrayList.isEmpty()) {
            for (int i = 0; i < instantModelArrayList.size(); i++) {
                if (!searchStrings.contains(instantModelArrayList.get(i).getmDoctorName())) {
                    searchDoctorsName.add(instantModelArrayList.get(i).getmDoctorName());
                    searchStrings.add(instantModelArrayList.get(i).getmDoctorName());

                }
                if (!searchDepartment.contains(instantModelArrayList.get(i).getmDepartmentName())) {
                    searchDepartment.add(instantModelArrayList.get(i).getmDepartmentName());

                }
                if (!arrayLocation.contains(instantModelArrayList.get(i).getmCountryName())) {
                    arrayLocation.add(instantModelArrayList.get(i).getmCountryName());

                }
            }
            // Suggestion adapters are built only after all three lists are complete. The list
            // adapter gets every model, including repeated doctor names.
            setAutoSerach();
            InstantDocotrsAdapter adapter = new InstantDocotrsAdapter(mActivity, instantModelArrayList);
            lstMenus.setAdapter(adapter);
        } else {
            // With no models, the list, the doctor search field and the filter icon are hidden
            // rather than left empty.
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            lstMenus.setVisibility(View.GONE);
            txtSearch.setVisibility(View.GONE);
            imgFilter.setVisibility(View.GONE);
        }

    }

    private void setAutoSerach() {

        ArrayAdapter stringArrayAdapter1 = new ArrayAdapter(mActivity,
                android.R.layout.simple_list_item_1, searchStrings);
        stringArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // AutoCompleteTextView treats a threshold of 0 as 1, so suggestions appear after the first
        // typed character.
        txtSearch.setThreshold(0);
        txtSearch.setAdapter(stringArrayAdapter1);


        ArrayAdapter stringArrayAdapter11 = new ArrayAdapter(mActivity,
                android.R.layout.simple_list_item_1, arrayLocation);
        stringArrayAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSearch.setThreshold(0);
        locationSearch.setAdapter(stringArrayAdapter11);


        ArrayAdapter stringArrayAdapter2 = new ArrayAdapter(mActivity,
                android.R.layout.simple_list_item_1, searchDepartment);
        stringArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depatmentSerach.setThreshold(0);
        depatmentSerach.setAdapter(stringArrayAdapter2);

        // Choosing a doctor suggestion stores the index of the first model whose name matches the
        // field text, ignoring case. With two models named A at indexes 2 and 5, position becomes
        // 2.
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                txtSearch.showDropDown();
                for (int i = 0; i < instantModelArrayList.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase(instantModelArrayList.get(i).getmDoctorName())) {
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
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        // Every loaded doctor is checked. Without a break the last match wins.
                        for (int i = 0; i < instantModelArrayList.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase(instantModelArrayList.get(i).getmDoctorName())) {
                                position = i;
                            }
                        }
                        Utils.hideKeyBoard(mActivity);
                    }
                }

                // Returning false leaves the event unconsumed, so the keyboard's own handling of
                // the action still runs.
                return false;
            }
        });

        // Here position becomes an index into arrayLocation, not into the model list. When several
        // entries match ignoring case, the last one wins.
        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                locationSearch.showDropDown();
                for (int i = 0; i < arrayLocation.size(); i++) {
                    if (locationSearch.getText().toString().equalsIgnoreCase(arrayLocation.get(i))) {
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

        // As with location, position here indexes searchDepartment, and the last case-insensitive
        // match wins.
        depatmentSerach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                depatmentSerach.showDropDown();
                for (int i = 0; i < searchDepartment.size(); i++) {
                    if (depatmentSerach.getText().toString().equalsIgnoreCase(searchDepartment.get(i))) {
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

        // Runs only when hitValue was set. It marks status "1", shows the header and prefills the
        // department field, then records the first matching department index. If the value is not
        // among the loaded departments, position is left unchanged.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate loads the list on first display and again each
        // time the screen returns to the foreground.
        if (Utils.checkInternetConnection(mActivity)) {
            getDoctorApi();
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }


    public void setActionBar() {

    }

    public void getDoctorApi() {
        // A new list per request lets the callback tell whether a newer request has since replaced
        // instantModelArrayList.
        final ArrayList<InstantModel> loadList = new ArrayList<>();
        instantModelArrayList = loadList;
        try {
            InternetManager internetManager = new InternetManager("https://api.example/api/Settings/InstantDoctorsList");
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    try {
                        // The JSONArray constructor throws when the body is not a JSON array,
                        // which lands in the catch that stops the spinner.
                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array only stops the spinner. setHospitalList is not called, so
                        // the list view keeps whatever adapter it had.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                loadList.add(getModelValues(jsonObject));
                            }
                            // Identity check: if a later refresh or onResume started another
                            // request before this response arrived, the field points to that newer
                            // list and this result is dropped. The spinner is still cleared below.
                            if (loadList == instantModelArrayList) {
                                setHospitalList();
                            }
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
                public void responseFailure(String result) {
                    // A failure only stops the spinner, and the list and suggestions from the last
                    // successful load remain.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
        }
    }


    private InstantModel getModelValues(JSONObject jsonObject) {
        try {
            // Each call creates a new model, so entries added to the list are distinct objects
            // even though the field is reused. optString yields an empty string for a missing key,
            // so absent JSON fields never become null here.
            instantModel = new InstantModel();
            instantModel.setmAddress(jsonObject.optString("Address"));
            instantModel.setmImage(jsonObject.optString("Image"));
            instantModel.setmDescription(jsonObject.optString("Description"));
            instantModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            instantModel.setmTime(jsonObject.optString("Time"));
            instantModel.setmCountryName(jsonObject.optString("CountryName"));
            instantModel.setmFeesString(jsonObject.optString("FeesString"));
            instantModel.setmDoctorId(jsonObject.optString("DoctorId"));
            instantModel.setmDoctorName(jsonObject.optString("DoctorName"));
            instantModel.setmHospitalName(jsonObject.optString("HospitalName"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instantModel;
    }
}
