/*
 * Shows one section of the cached coverage data, chosen by the hedername extra. inti binds the
 * views, parses the JSON stored under "eligibledata" into j_obj, and compares the title against
 * the coverage_sections string array, the same array CoverageListActivity uses to build that
 * title. The first section fills the summary and contact panels from data.coverage fields. Every
 * other section hides those panels, shows the coinsurance panel and loads one data.coverage array
 * into lvList, one string per element. The loaders all rely on j_obj and the views being set
 * first, and they share coinsuranceList.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Coverage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.CoverageCopaydetialAdapter;
import com.dormetia.edoc.adapters.CoveragedetailAdapter;
import com.dormetia.edoc.adapters.InsuranceEligibilityListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoverageDetailview extends AppCompatActivity implements JsonTagConstants,
        APIConstants, URLConstants {
    /**
     * Parsed eligibility data. It stays null when the stored text cannot be parsed; each loader's
     * lookup then throws inside its own try and leaves its views unchanged.
     */
    private JSONObject j_obj;

    private RelativeLayout relCoinsurance;

    private Activity mActivity;

    private ListView lvList;


    private RelativeLayout relSummary;
    private TextView edtsActive;
    private TextView edtsplan_begin_date;
    private TextView edtsplan_description;
    private TextView edtsplan_number;
    private TextView edtsservice_date;
    private TextView edtseligibility_begin_date;
    private TextView edtsgroup_description;
    private TextView edtsgroup_number;
    private TextView edtsinsurance_type;
    private TextView edtslevel;

    private TextView edtCName;
    private TextView edtCType;
    private TextView edtCPO;
    private TextView edtCCity;
    private TextView edtCState;
    private TextView edtZipcode;
    private TextView edtCAddress;

    private RelativeLayout relContacts;


    private RelativeLayout relyHead;

    private String hederName;

    /**
     * Row strings for whichever section is loaded. Each loader replaces it with a new list before
     * filling it, so nothing carries over between calls.
     */
    private ArrayList<String> coinsuranceList;

    CoveragedetailAdapter coveragedetailAdapter;
    CoverageCopaydetialAdapter coverageCopaydetialAdapter;


    InsuranceEligibilityListAdapter insuranceNewListAdapter;
    /**
     * The coverage_sections entries, indexed 0 to 6 by the section branches in inti.
     */
    private String[] mListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coveragedetailview);

        mActivity = this;

        inti();
        setActionBar();
        }

    public void inti() {

        hederName = getIntent().getStringExtra("hedername");

        TextView bar_title = findViewById(R.id.custom_header_title_text);
        bar_title.setText(hederName + "  " + getResources().getString(R.string.status));

        relCoinsurance = findViewById(R.id.relCoinsurance);
        relSummary = findViewById(R.id.relSummary);
        relyHead = findViewById(R.id.relyHead);
        relContacts = findViewById(R.id.relContacts);

        edtsActive = findViewById(R.id.edtActive);
        edtsplan_begin_date = findViewById(R.id.edtplanbegin);
        edtsplan_description = findViewById(R.id.edtPlandesc);
        edtsplan_number = findViewById(R.id.edtPlannumber);
        edtsservice_date = findViewById(R.id.edtServiceDate);
        edtseligibility_begin_date = findViewById(R.id.edteligibility_begin_date);
        edtsgroup_description = findViewById(R.id.edtgroup_description);
        edtsgroup_number = findViewById(R.id.edtgroup_number);
        edtsinsurance_type = findViewById(R.id.edtinsurance_type);
        edtslevel = findViewById(R.id.edtLevel);
        lvList = findViewById(R.id.listView);

        edtCName = findViewById(R.id.edtName);
        edtCType = findViewById(R.id.edtContacttype);
        edtCAddress = findViewById(R.id.edtAddress);
        edtCPO = findViewById(R.id.edtPo);
        edtCCity = findViewById(R.id.edtCity);
        edtCState = findViewById(R.id.edtState);
        edtZipcode = findViewById(R.id.edtZipcode);


        try {
            // Must run before the section branch below, since each loader reads j_obj.
            j_obj = new JSONObject(PrefernceManager.getaData(mActivity, "eligibledata"));
        } catch (Exception e) {
        }

        mListItems = getResources().getStringArray(R.array.coverage_sections);
        // The title picks the branch by exact match with the array entries, checked in order. A
        // title matching none of them loads nothing and leaves the panels as the layout declares
        // them. Index 0 is the summary, 1 is plans, 2, 5 and 6 share getcopayList with different
        // keys, 3 is coinsurance and 4 is deductibles.
        if (hederName.equals(mListItems[0])) {
            relCoinsurance.setVisibility(View.GONE);
            relSummary.setVisibility(View.VISIBLE);
            relContacts.setVisibility(View.VISIBLE);
            getCoveragesummary();
            getContacts();
        } else if (hederName.equals(mListItems[1])) {
            relCoinsurance.setVisibility(View.VISIBLE);
            relSummary.setVisibility(View.GONE);
            relContacts.setVisibility(View.GONE);
            getPlan();
        } else if (hederName.equals(mListItems[2])) {
            relCoinsurance.setVisibility(View.VISIBLE);
            relSummary.setVisibility(View.GONE);
            relContacts.setVisibility(View.GONE);
            // The key names the data.coverage array to read and is also passed to
            // CoverageCopaydetialAdapter along with the title.
            getcopayList("copay");
        } else if (hederName.equals(mListItems[3])){
            relCoinsurance.setVisibility(View.VISIBLE);
            relContacts.setVisibility(View.GONE);
            relSummary.setVisibility(View.GONE);
            getcoinsuranceList();
        } else if (hederName.equals(mListItems[4])){
            relCoinsurance.setVisibility(View.VISIBLE);
            relSummary.setVisibility(View.GONE);
            relContacts.setVisibility(View.GONE);
            getdeductibles();
        }else if (hederName.equals(mListItems[5])){
            relCoinsurance.setVisibility(View.VISIBLE);
            relSummary.setVisibility(View.GONE);
            relContacts.setVisibility(View.GONE);
            getcopayList("limitations");
        } else if (hederName.equals(mListItems[6])){
            relCoinsurance.setVisibility(View.VISIBLE);
            relSummary.setVisibility(View.GONE);
            relContacts.setVisibility(View.GONE);
            getcopayList("out_of_pocket");
        }

        }

    public void getCoveragesummary() {

        JSONObject jo_inside;
        try {
            // Any missing field throws and skips the remaining setText calls, so every field after
            // the first missing one keeps its layout text.
            jo_inside = j_obj.getJSONObject("data").getJSONObject("coverage");

            String active = jo_inside.getString("active");
            // Only the exact text "true" counts as active; any other value shows the inactive
            // label.
            if (active.equals("true"))
                edtsActive.setText(getResources().getString(R.string.active));
            else
                edtsActive.setText(getResources().getString(R.string.inactive));

            edtsplan_begin_date.setText(jo_inside.getString("plan_begin_date"));
            edtsplan_description.setText(jo_inside.getString("plan_description"));
            edtsplan_number.setText(jo_inside.getString("plan_number"));
            edtsservice_date.setText(jo_inside.getString("service_date"));
            edtseligibility_begin_date.setText(jo_inside.getString("eligibility_begin_date"));
            edtsgroup_description.setText(jo_inside.getString("group_description"));
            edtsgroup_number.setText(jo_inside.getString("group_number"));
            edtsinsurance_type.setText(jo_inside.getString("insurance_type"));
            // Underscores become spaces for display, so "in_network" shows as "in network".
            edtslevel.setText(jo_inside.getString("level").replace("_", " "));

        } catch (Exception e) {
        }
    }

    /**
     * Shared loader for the copay, limitations and out_of_pocket sections; value is the array key
     * under data.coverage.
     */
    public void getcopayList(String value){
        try {
            coinsuranceList = new ArrayList<String>();
            JSONArray	Contacts = j_obj.getJSONObject("data").getJSONObject("coverage").getJSONArray(value);
            System.out.println(Contacts+"28102016");

            // An empty array leaves lvList without a new adapter. Otherwise the loop keeps the
            // array order.
            if (Contacts.length() > 0) {

                for (int i = 0; i < Contacts.length(); i++) {
                    // toString keeps object elements as their JSON text, giving one row string per
                    // element.
                    String objects = (Contacts.get(i)).toString();
                    coinsuranceList.add(objects);

                }

                System.out.println(coinsuranceList+"15102016 :;;");

                coverageCopaydetialAdapter = new CoverageCopaydetialAdapter(mActivity, coinsuranceList, hederName,value);
                lvList.setAdapter(coverageCopaydetialAdapter);
                // Called only once the adapter is attached, so it works on the list that now holds
                // these rows.
                Utils.setListViewHeightBasedOnChildren(lvList);
            }


        } catch (Exception e) {
            }
    }
    /**
     * Fills the list from data.coverage.coinsurance using CoveragedetailAdapter, the same adapter
     * the plans and deductibles sections use.
     */
    public void getcoinsuranceList(){
        try {
            coinsuranceList = new ArrayList<String>();
            JSONArray	Contacts = j_obj.getJSONObject("data").getJSONObject("coverage").getJSONArray("coinsurance");

            if (Contacts.length() > 0) {

                for (int i = 0; i < Contacts.length(); i++) {
                    String objects = (Contacts.get(i)).toString();
                    coinsuranceList.add(objects);

                }

                 System.out.println(coinsuranceList+"15102016 :;;");

                 coveragedetailAdapter = new CoveragedetailAdapter(mActivity, coinsuranceList, hederName);
                lvList.setAdapter(coveragedetailAdapter);
                Utils.setListViewHeightBasedOnChildren(lvList);
            }


        } catch (Exception e) {
            }
    }
    /**
     * Fills the contact panel from the first entry of data.coverage.contacts only; later contacts
     * are not shown.
     */
    public void getContacts() {

        JSONObject jo_inside;
        try {
            JSONArray Contacts = j_obj.getJSONObject("data").getJSONObject("coverage").getJSONArray("contacts");

            // An empty contacts array throws here and leaves every contact field unset.
            jo_inside = Contacts.getJSONObject(0);

            edtCName.setText(jo_inside.getString("name"));
            edtCType.setText(jo_inside.getString("contact_type"));

            JSONObject address = jo_inside.getJSONObject("address");

            // City, state and zipcode are joined into one line with ", ". For example,
            // "Springfield", "IL" and "62701" give "Springfield, IL, 62701".
            edtCAddress.setText(address.getString("city")+", "+address.getString("state")+", "+address.getString("zipcode"));

            JSONArray	address_lines = address.getJSONArray("address_lines");

            // Only the first address line is shown, in the PO field. If address_lines is empty
            // this throws after the name, type and address are already set.
            edtCPO.setText(address_lines.getString(0));

        } catch (Exception e) {
        }
    }
    /**
     * Loads data.coverage.plans into lvList through CoveragedetailAdapter, skipping the setup when
     * the array is empty.
     */
    public void getPlan() {

        try {
            coinsuranceList = new ArrayList<String>();
            JSONArray	Plans = j_obj.getJSONObject("data").getJSONObject("coverage").getJSONArray("plans");

            if (Plans.length() > 0) {

                for (int i = 0; i < Plans.length(); i++) {
                    String objects = (Plans.get(i)).toString();
                    coinsuranceList.add(objects);

                }

                System.out.println(coinsuranceList+"15102016 :;;");

                coveragedetailAdapter = new CoveragedetailAdapter(mActivity, coinsuranceList, hederName);
                lvList.setAdapter(coveragedetailAdapter);
            }

        } catch (Exception e) {
            }
    }

    /**
     * Loads data.coverage.deductibles into lvList through CoveragedetailAdapter, then calls the
     * list height helper. An empty array sets no adapter.
     */
    public void getdeductibles(){

        try {
            coinsuranceList = new ArrayList<String>();
            JSONArray	deductibles = j_obj.getJSONObject("data").getJSONObject("coverage").getJSONArray("deductibles");

            if (deductibles.length() > 0) {

                for (int i = 0; i < deductibles.length(); i++) {
                    String objects = (deductibles.get(i)).toString();
                    coinsuranceList.add(objects);

                }

                System.out.println(coinsuranceList+"15102016 :;;");

                coveragedetailAdapter = new CoveragedetailAdapter(mActivity, coinsuranceList, hederName);
                lvList.setAdapter(coveragedetailAdapter);
                Utils.setListViewHeightBasedOnChildren(lvList);
            }


        } catch (Exception e) {
            }
    }
    public void setActionBar() {
    }

}
