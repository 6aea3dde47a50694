/*
 * Shows the eligibility sub-sections from the eligibility_sub_sections string array and opens
 * InsuranceFormsActivity for the tapped one. The title joins the incoming hedername extra with the
 * status string, and the tapped entry's text is passed on as the next screen's hedername extra.
 * inti must run after setContentView, since it looks up the list and title views.
 */
package com.dormetia.edoc.activities.insurance.Eligibility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.Summary.InsuranceFormsActivity;
import com.dormetia.edoc.adapters.InsuranceSubEligibilityListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;

public class InsuranceSubEligibilityList extends AppCompatActivity implements JsonTagConstants,
		APIConstants, URLConstants {

	private String[] mListItems;

	private ListView lstMenus;

	private Activity mActivity;

	public static String isFeedBackListEmpty = "true";
	public static String isFeedBackPressed;
	InsuranceSubEligibilityListAdapter insuranceNewListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insuranceeligibilitylist);

		mActivity = this;

		inti();
		setActionBar();
		}

	public void inti() {
		lstMenus = findViewById(R.id.listView);
		TextView bar_title = findViewById(R.id.custom_header_title_text);
		bar_title.setText(getIntent().getStringExtra("hedername")+" "+getResources().getString(R.string.status));


		// Kept in a field so the click listener, which runs later, can read the entry at the
		// tapped position.
		mListItems = getResources().getStringArray(R.array.eligibility_sub_sections);
		insuranceNewListAdapter = new InsuranceSubEligibilityListAdapter(mActivity, mListItems);
		lstMenus.setAdapter(insuranceNewListAdapter);
		lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Intent intent = new Intent(mActivity,
						InsuranceFormsActivity.class);
				// arg2 is the row position. It indexes mListItems because the adapter was built
				// over that same array.
				intent.putExtra("hedername",mListItems[arg2]);
				startActivity(intent);

			}
		});

		}

	public void setActionBar() {
	}

}
