/*
 * Shows the benefit entries from cached eligibility data as a list. onCreate calls inti, which
 * reads the hedername extra for the title, parses the JSON stored under "eligibledata" and then
 * calls getBenifitApi, which needs both the list view and the parsed object to be set already.
 * Each element of data.benefit_related_entities becomes one string row for
 * InsuranceBenifitAdapter.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Benefit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.InsuranceBenifitAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceBenifitActivity extends AppCompatActivity implements JsonTagConstants,
		APIConstants, URLConstants {
	private JSONObject jsonObject;

	private ListView lstMenus;

	private Activity mActivity;

	private String hederName;
	private ArrayList<String> benifitlist;

	InsuranceBenifitAdapter insuranceBenifitAdapter;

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
		lstMenus =findViewById(R.id.listView);
		TextView bar_title = findViewById(R.id.custom_header_title_text);
		bar_title.setText(hederName + " " + getResources().getString(R.string.status));
		try {
			// If the stored text is absent or not valid JSON, jsonObject stays null. The lookup in
			// getBenifitApi then throws inside its own try, and no adapter is attached.
			jsonObject = new JSONObject(PrefernceManager.getaData(mActivity, "eligibledata"));
		} catch (Exception e) {
		}
		getBenifitApi();

		}

	public void getBenifitApi(){

		try {
			benifitlist = new ArrayList<String>();
			// Elements are stored via toString, so an object element reaches the adapter as its
			// JSON text. An empty array leaves the list without an adapter.
			JSONArray array = jsonObject.getJSONObject("data").getJSONArray("benefit_related_entities");
			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					String	objects = (array.get(i)).toString();
					benifitlist.add(objects);

				}
				System.out.println(benifitlist+"15102016 :;;");
				insuranceBenifitAdapter = new InsuranceBenifitAdapter(mActivity, benifitlist, hederName);
				lstMenus.setAdapter(insuranceBenifitAdapter);
			}

		} catch (Exception e) {
			}
	}

	public void setActionBar() {
	}

}
