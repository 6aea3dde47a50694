/*
 * Lists the coverage sections from the coverage_sections string array and opens CoverageDetailview
 * for the one tapped. inti reads the hedername extra for the title, attaches
 * InsuranceEligibilityListAdapter over the array and registers a click listener. The tapped
 * entry's text becomes the new hedername extra, which CoverageDetailview matches against the same
 * array to pick what to load.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Coverage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.InsuranceEligibilityListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;

public class CoverageListActivity extends AppCompatActivity implements JsonTagConstants,
		APIConstants, URLConstants {

	private String[] mListItems;

	private ListView lstMenus;

	private Activity mActivity;
	private String hederName;

	InsuranceEligibilityListAdapter insuranceNewListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insuranceeligibilitylist);

		mActivity = this;

		inti();
		setActionBar();
		}

	public void inti() {
		hederName = getIntent().getStringExtra("hedername");
        lstMenus = findViewById(R.id.listView);
		TextView bar_title = findViewById(R.id.custom_header_title_text);
		bar_title.setText(hederName + "  " + getResources().getString(R.string.status));


		// The array is kept in a field so the click listener can map a position back to its title.
		mListItems = getResources().getStringArray(R.array.coverage_sections);
		insuranceNewListAdapter = new InsuranceEligibilityListAdapter(mActivity, mListItems);
		lstMenus.setAdapter(insuranceNewListAdapter);
		lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
					
					// arg2 is the tapped row's position. It indexes mListItems directly because
					// the adapter was built from that array.
					String title = mListItems[arg2];
					Intent intent = new Intent(mActivity,
							CoverageDetailview.class);
					intent.putExtra("hedername", title);
					startActivity(intent);
			}
		});
		}

	public void setActionBar() {
	}

}
