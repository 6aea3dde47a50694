/*
 * Shows the doctors of one department, named by the "departmentName" intent extra, in a list read
 * from the local database. onCreate opens the database before initialiseUI, because initialiseUI
 * ends by calling getLaoctionLacalDB, which queries it. That method rebuilds the list fields,
 * keeps only practitioner entries and passes them to setHospitalList, which binds a new adapter to
 * the list view.
 */
package com.dormetia.edoc.activities.doctors;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.HomeDocotrsAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.TimeSloteModel;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDoctorsList extends AppCompatActivity implements
        APIConstants, JsonTagConstants {
    public TextView mTitleTextView;
    /**
     * Being static, this holds the search bar of whichever instance ran initialiseUI last, and
     * other classes can reach it without an instance.
     */
    public static LinearLayout lnrSearch;
    private AutoCompleteTextView txtSearch;
    private ImageView imgSearch;
    private TextView txtLoadMore;
    private Activity mActivity;
    private String departmentName;
    private ArrayList<String> searchStrings;
    private MedienDB db;
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    private ArrayList<String> searchDoctorsName;
    private ListView lstMenus;
    private HomeDocotrsAdapter specialityAdapter;
    /**
     * Nothing in this class adds to this list, so the adapter gets an empty time-slot list from
     * this screen.
     */
    private ArrayList<TimeSloteModel> timeSloteModelArrayList=new ArrayList<>();
    private HospitalLocationsModel hospitalLocationsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialities);
        mActivity = this;
        // The database must be open before initialiseUI runs, since the department query happens
        // inside it.
        db = new MedienDB(this);
        db.open();

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        ImageView addDoc = findViewById(R.id.pulltoRe);
        addDoc.setVisibility(View.GONE);

        // Any exception while finding views or loading data ends this block without a message,
        // leaving the steps after the failing one undone.
        try {
            // If the extra is absent this is null, and null is then used both as the title and as
            // the query argument.
            departmentName=getIntent().getStringExtra("departmentName");
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();

            lstMenus = (ListView) findViewById(R.id.lstMenus);
            mTitleTextView=findViewById(R.id.custom_header_title_text);
            mTitleTextView.setText(departmentName);

            txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
            txtSearch.setHint(getResources().getString(R.string.searchdocotrs_hint));
            lnrSearch = (LinearLayout) findViewById(R.id.lnrSearch);
            imgSearch = (ImageView) findViewById(R.id.imgSearch);
            lnrSearch.setVisibility(View.GONE);
            txtLoadMore = findViewById(R.id.txtLoadMore);

            getLaoctionLacalDB(departmentName);


        } catch (Exception e) {
        }
    }

    public void getLaoctionLacalDB(String department) {
        try {
            // Fresh lists on each call keep a repeated call from adding the same doctors twice.
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
            searchStrings = new ArrayList<String>();
            searchDoctorsName = new ArrayList<String>();
            List<HospitalLocationsModel> departmentDoctors = db.getDoctorDepartment(department);
            if (departmentDoctors.isEmpty()) {
                // An empty result only shows the message and sets no adapter, so the list keeps
                // whatever it showed before.
                Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
            } else {
                // Only practitioners are listed for the department
                for (HospitalLocationsModel hospitalLocationsModel : departmentDoctors) {
                    // Calling equals on the constant skips a null type instead of throwing; for
                    // types "Practitioner", null and "Nurse", only the first entry is kept.
                    if("Practitioner".equals(hospitalLocationsModel.getmType())){
                        hospitalLocationsModelArrayList.add(hospitalLocationsModel);
                    }
                }
                // If no entry passes the filter, an empty adapter is still set and no message is
                // shown.
                setHospitalList();
            }
        } catch (Exception e) {
            // An exception from the query or filtering shows the same message as an empty result.
            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
        }
    }

    private void setHospitalList() {
        specialityAdapter = new HomeDocotrsAdapter(mActivity, hospitalLocationsModelArrayList,timeSloteModelArrayList);
        lstMenus.setAdapter(specialityAdapter);
    }

    public void setActionBar() {
    }
}
