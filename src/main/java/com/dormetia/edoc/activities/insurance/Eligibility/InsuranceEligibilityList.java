/*
 * Shows the eligibility sections from a string array resource as a list, titled with the incoming
 * header plus a status label. Tapping a row opens the screen for that section and passes a header
 * and a position extra: rows 0 to 2 open InsuranceFormsActivity, row 3 opens CoverageListActivity
 * and row 4 opens InsuranceBenifitActivity.
 */
package com.dormetia.edoc.activities.insurance.Eligibility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.Benefit.InsuranceBenifitActivity;
import com.dormetia.edoc.activities.insurance.Eligibility.Coverage.CoverageListActivity;
import com.dormetia.edoc.activities.insurance.Eligibility.Summary.InsuranceFormsActivity;
import com.dormetia.edoc.adapters.InsuranceEligibilityListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;

public class InsuranceEligibilityList extends AppCompatActivity implements JsonTagConstants,APIConstants,URLConstants {

    private ListView lstMenus;
    private Activity mActivity;
    private String[] mListItems;
    private String hederName;
    InsuranceEligibilityListAdapter insuranceNewListAdapter;
    private ImageView imgRefersh;
    private JSONObject jsonObject;

    public static String isFeedBackPressed;
    public static String isFeedBackListEmpty = "true";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insuranceeligibilitylist);
        mActivity = this;
        inti();
        setActionBar();

    }

    public void inti(){
        hederName = getIntent().getStringExtra("hedername");
        lstMenus = findViewById(R.id.listView);
        imgRefersh = findViewById(R.id.imgRefersh);

        TextView mTitle = findViewById(R.id.custom_header_title_text);
        mTitle.setText(hederName + " " + getResources().getString(R.string.sStatus));

        // The refresh icon is hidden, so its listener below runs only if the icon is shown again.
        // That listener reopens the entry form with the same header and finishes this screen.
        imgRefersh.setVisibility(View.GONE);

        // Reads the "claimdata" preference. If it is missing or is not a JSON object, the
        // exception is swallowed and jsonObject stays null.
        try {
            jsonObject = new JSONObject(PrefernceManager.getaData(mActivity,"claimdata"));

        } catch (Exception e){

        }

        // Rows come from the resource array, so its order decides which screen each position
        // opens; a position above 4 opens nothing.
        mListItems = getResources().getStringArray(R.array.eligibility_sections);
        insuranceNewListAdapter = new InsuranceEligibilityListAdapter(mActivity, mListItems);
        lstMenus.setAdapter(insuranceNewListAdapter);

        imgRefersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent m = new Intent(mActivity,InsuranceEligibilityActivity.class);
                m.putExtra("hedername", hederName);
                mActivity.startActivity(m);
                mActivity.finish();
            }
        });

        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 uses a fixed summary string as its header, and the other rows use their
                // own label. Each extra is keyed by the index as text, with the value "position".
                if (0 == (position)) {

                    Intent m = new Intent(mActivity,InsuranceFormsActivity.class);
                    m.putExtra("hedername", mActivity.getResources().getString(R.string.summary1));
                    m.putExtra("0", "position");
                    startActivity(m);
                }

                if (1 == (position)) {

                    Intent m = new Intent(mActivity,InsuranceFormsActivity.class);
                    m.putExtra("hedername", mListItems[position]);
                    m.putExtra("1", "position");
                    startActivity(m);
                }

                // Positions 0 and 1 also reach this if/else-if chain but match none of its tests,
                // so each tap starts exactly one screen.
                if (2 == (position)) {

                    Intent m = new Intent(mActivity, InsuranceFormsActivity.class);
                    m.putExtra("hedername", mListItems[position]);
                    m.putExtra("2", "position");
                    startActivity(m);
                }

                else if (3 == (position)) {

                    Intent m = new Intent(mActivity, CoverageListActivity.class);
                    m.putExtra("hedername", mListItems[position]);
                    m.putExtra("3", "position");
                    startActivity(m);
                }

                else if (4 == (position)) {

                    Intent m = new Intent(mActivity, InsuranceBenifitActivity.class);
                    m.putExtra("hedername", mListItems[position]);
                    m.putExtra("4", "position");
                    startActivity(m);
                }

            }
        });

    }

    public void setActionBar() {

    }

}
