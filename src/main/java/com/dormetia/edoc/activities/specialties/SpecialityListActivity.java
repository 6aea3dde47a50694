/*
 * Lists the hospital entries stored in the local database for the business type passed in the
 * launching intent, and lets the user jump to one by typing its name. onCreate opens the database,
 * then initialiseUI binds the views and calls getLaoctionLacalDB, which keeps rows whose type is
 * "Hospital" in two parallel lists: the models and their names. setHospitalList shows a sorted
 * copy of the models, while setAutoSerach feeds the names to the search box. A chosen name is
 * matched back to an index in the unsorted list and stored in the position field, and
 * getPassIntent or a doctor screen is opened from that index. The database stays open until
 * onDestroy closes it.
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

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.adapters.SpecialityAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecialityListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private ListView lstMenus;
    private int size = 0;


    private String header;
    private Double latitude;
    private Double longitude;
    private String BusinessTypeId;
    private MedienDB db;
    private TextView txtLoadMore;
    public static LinearLayout lnrSearch;
    private AVLoadingIndicatorView loadingIndicatorView;
    private SpecialityAdapter specialityAdapter;
    private HospitalLocationsModel hospitalLocationsModel;
    private RelativeLayout relativeHeader;
    /**
     * Hospital rows from the last database load, in query order; index i here matches index i in
     * searchStrings, and that index, not the on-screen order, is what position refers to.
     */
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    private ArrayList<String> searchStrings;
    private ImageView imgSearch;
    public TextView mTitleTextView;
    private AutoCompleteTextView txtSearch, department;
    RelativeLayout lnrDepartment;
    /**
     * Index into hospitalLocationsModelArrayList chosen by the last search; it starts at 0 and
     * keeps its old value when a typed name matches nothing, so readers must check the name at
     * that index, as serchKey does.
     */
    private int position;
    public static transient int modCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialitiesbusiness);
        mActivity = this;
        // The database must be open before initialiseUI runs, because that method loads the list
        // straight away; it is closed again in onDestroy.
        db = new MedienDB(this);
        db.open();
        // Either extra may be absent, in which case getStringExtra gives null and BusinessTypeId
        // reaches the database query as null.
        BusinessTypeId = getIntent().getStringExtra("BusinessTypeId");
        header = getIntent().getStringExtra("header");
        initialiseUI();
        setActionBar();
        getCureentLoation();
    }

    private void initialiseUI() {
        ImageView imageView = (ImageView) findViewById(R.id.pulltoRe);
        imageView.setVisibility(View.VISIBLE);

        // Any failure while binding views or loading is swallowed here, leaving the screen partly
        // set up with no message.
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            hospitalLocationsModelArrayList = new ArrayList<>();
            loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
            lstMenus = (ListView) findViewById(R.id.lstMenus);
            mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
            mTitleTextView.setText(getResources().getString(R.string.hospital));
            txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
            lnrDepartment = (RelativeLayout) findViewById(R.id.lnrDepartment);
            relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
            lnrDepartment.setVisibility(View.GONE);
            relativeHeader.setVisibility(View.VISIBLE);
            txtSearch.setText("");
            txtSearch.setHint(getResources().getString(R.string.hospital));
            txtSearch.setVisibility(View.VISIBLE);
            imgSearch = (ImageView) findViewById(R.id.imgSearch);

            txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
            // Loads and displays the list as soon as the views it fills have been found.
            getLaoctionLacalDB(0);
        } catch (Exception e) {
        }
    }


    public void getLaoctionLacalDB(int offset) {
        try {
            // Both lists are rebuilt from scratch on every call, so a reload replaces the previous
            // rows rather than appending to them.
            hospitalLocationsModelArrayList = new ArrayList<>();
            searchStrings=new ArrayList<>();

            List<HospitalLocationsModel> getList = db.getBusinessList(BusinessTypeId);
            // An empty result only shows a notice; the list and search adapters below are still
            // set, with empty lists.
            if (getList.isEmpty()) {
                Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            } else {
                for (HospitalLocationsModel item : getList) {
                    // Only rows whose type is exactly "Hospital" are kept; adding the model and
                    // its name together keeps the two lists index-aligned.
                    if ("Hospital".equals(item.getmType())) {
                        hospitalLocationsModelArrayList.add(item);
                        searchStrings.add(item.getmLocationName());
                    }
                }
            }

            setHospitalList();
            setAutoSerach();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the query or the adapters ends here with the same notice as an
            // empty result.
            Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds fresh HospitalLocationsModel copies of the loaded rows, with two constructor fields
     * set to empty strings, and hands them to SpecialityAdapter for the list view.
     */
    private void setHospitalList() {
        ArrayList<HospitalLocationsModel> hospitalDetails = new ArrayList<HospitalLocationsModel>();
        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
            hospitalDetails.add(
                    new HospitalLocationsModel(hospitalLocationsModelArrayList.get(i).getmLocationName(), hospitalLocationsModelArrayList.get(i).getmLatitude(),
                            hospitalLocationsModelArrayList.get(i).getmLongitude(), hospitalLocationsModelArrayList.get(i).getmAddress(),
                            hospitalLocationsModelArrayList.get(i).getmHospitalId(), hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                            hospitalLocationsModelArrayList.get(i).getmType(), hospitalLocationsModelArrayList.get(i).getmWaitingTime(), hospitalLocationsModelArrayList.get(i).getmDistance(),
                            hospitalLocationsModelArrayList.get(i).getmDescription(), hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                            hospitalLocationsModelArrayList.get(i).getmGooglePlus(), hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                            hospitalLocationsModelArrayList.get(i).getmVimeo(), hospitalLocationsModelArrayList.get(i).getmEmail(),
                            hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(), hospitalLocationsModelArrayList.get(i).getmDepartmentName(), "", "", hospitalLocationsModelArrayList.get(i).getmCountryName(), hospitalLocationsModelArrayList.get(i).getmPhoneNumber()));

        }
        // Sorting by the model's natural order and then reversing gives the opposite of that
        // order; only this displayed copy is reordered, so positions on screen do not line up with
        // indexes in hospitalLocationsModelArrayList.
        Collections.sort(hospitalDetails);
        Collections.reverse(hospitalDetails);
        System.out.println("2525255" +hospitalDetails.toString());
        specialityAdapter = new SpecialityAdapter(mActivity, hospitalDetails);
        lstMenus.setAdapter(specialityAdapter);
    }


    private void setAutoSerach() {

        ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        txtSearch.setThreshold(1);//will start working from first character
        txtSearch.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                txtSearch.showDropDown();
                // The scan does not stop at a match, so with duplicate names (compared ignoring
                // case) the last one wins; with no match, position keeps its previous value.
                for (int i = 0; i < searchStrings.size(); i++) {
                    if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))) {
                        SpecialityListActivity.this.position = i;
                    }
                }

                // Example: picking the third name in searchStrings sets position to 2; the row at
                // index 2 then decides the target, a doctor screen for type Practitioner and the
                // hospital detail screen otherwise.
                if (hospitalLocationsModelArrayList.get(SpecialityListActivity.this.position).getmType().equalsIgnoreCase("Practitioner")) {
                    Intent intent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                    intent.putExtra("DoctorId", hospitalLocationsModelArrayList.get(SpecialityListActivity.this.position).getmHospitalId());
                    intent.putExtra("providerHeader", getResources().getString(R.string.hospital));
                    mActivity.startActivity(intent);
                    txtSearch.setText("");

                } else {
                    getPassIntent();
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        // Only the Done action triggers a search; any other editor action just reopens the
        // dropdown.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!txtSearch.getText().toString().equals("")) {
                        for (int i = 0; i < searchStrings.size(); i++) {
                            if (txtSearch.getText().toString().equalsIgnoreCase(searchStrings.get(i))) {
                                SpecialityListActivity.this.position = i;
                            }
                        }
                        // The typed text is passed along with position so serchKey can confirm
                        // that the two still agree.
                        serchKey(txtSearch.getText().toString(), SpecialityListActivity.this.position);
                        Utils.hideKeyBoard(mActivity);
                    } else {
                        Toast.makeText(mActivity,getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }

                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }

        });
    }


    /**
     * Opens the entry at list_position only if the index is in range and its name equals
     * search_key ignoring case; this catches a stale position left when the typed text matched no
     * name. The Practitioner test here is case-sensitive, unlike the one in the click listener.
     */
    public void serchKey(String search_key, int list_position) {
        if (list_position < hospitalLocationsModelArrayList.size()
                && hospitalLocationsModelArrayList.get(list_position).getmLocationName().equalsIgnoreCase(search_key)) {
            if (hospitalLocationsModelArrayList.get(list_position).getmType().equals("Practitioner")){
                Intent intent = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                intent.putExtra("DoctorId", hospitalLocationsModelArrayList.get(list_position).getmHospitalId());
                intent.putExtra("providerHeader", getResources().getString(R.string.hospital));
                mActivity.startActivity(intent);
                txtSearch.setText("");
            }else {
            // getPassIntent reads the position field rather than list_position, so callers must
            // pass the field's value, as the Done handler does.
            getPassIntent();}
        } else
            Toast.makeText(mActivity,getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
    }


    public void getPassIntent() {
        // Every value below comes from the row at the shared position field; an index outside the
        // list throws here.
        Double locolat = hospitalLocationsModelArrayList.get(position).getmLatitude();
        Double locoLog = hospitalLocationsModelArrayList.get(position).getmLongitude();
        Intent intent = new Intent(mActivity, HospitalDetailview.class);
        intent.putExtra("id", hospitalLocationsModelArrayList.get(position).getmHospitalId());
        intent.putExtra("hospitalImage", hospitalLocationsModelArrayList.get(position).getmHospitalImage());
        intent.putExtra("hospitalName", hospitalLocationsModelArrayList.get(position).getmLocationName());
        intent.putExtra("time", hospitalLocationsModelArrayList.get(position).getmWaitingTime());
        intent.putExtra("dec", hospitalLocationsModelArrayList.get(position).getmDescription());
        // Coordinates travel as strings, so a null Double becomes the text "null".
        intent.putExtra("lat", String.valueOf(locolat));
        intent.putExtra("longt", String.valueOf(locoLog));
        intent.putExtra("phone", hospitalLocationsModelArrayList.get(position).getmPhoneNumber());
        intent.putExtra("FacebookUrl", hospitalLocationsModelArrayList.get(position).getmFacebookUrl());
        intent.putExtra("TwitterUrl", hospitalLocationsModelArrayList.get(position).getmTwitterUrl());
        intent.putExtra("GooglePlus", hospitalLocationsModelArrayList.get(position).getmGooglePlus());
        intent.putExtra("Vimeo", hospitalLocationsModelArrayList.get(position).getmVimeo());
        intent.putExtra("Email", hospitalLocationsModelArrayList.get(position).getmEmail());
        intent.putExtra("WebsiteUrl", hospitalLocationsModelArrayList.get(position).getmWebsiteUrl());
        startActivity(intent); // start Intent
        // The search box is cleared after launching, so the previous name is not left in it on
        // return.
        txtSearch.setText("");

    }


    public void getCureentLoation() {
        GPSTracker gps = new GPSTracker(mActivity);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            // Coordinates are stored only when the tracker reports a location is available;
            // otherwise latitude and longitude stay null.
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    public void setActionBar() {
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        db.close();
        super.onDestroy();
    }
}
