/*
 * Shows one condition, given by the "id" and "percentage" intent extras. It draws a read-only seek
 * bar from the percentage and, when online, requests the condition by id. On success it records a
 * history row and only then calls getexplainAPI, which needs targetID from that response. The
 * explain request posts sex, age, target and evidence, then fills the supporting and conflicting
 * lists. The find button passes the category from the first response to the provider search.
 */
package com.dormetia.edoc.activities.infermedica;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.providerlocation.FindProviderActivity;
import com.dormetia.edoc.adapters.ConflictingAdapter;
import com.dormetia.edoc.adapters.SupportingAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfermedicaConditionsDetails extends AppCompatActivity implements APIConstants,JsonTagConstants{

	private TextView txtName,txtHint,txtseverity,txtpercentage,txtContent1,txtContent2;
	/**
	 * targetID is set by getCondtionAPI's response and read by getexplainAPI, which is why the two
	 * calls are chained.
	 */
	private String targetID,condition,percentage,hint;
	/**
	 * Stays null until the condition response arrives, so a click before then, or while offline,
	 * sends a null "tag" extra.
	 */
	String category;
	public Activity mActivity;
	private SeekBar volume_bar;
	private ListView lvList1,lvList2;
	private Button buttonFind;
	private MedienDB db;
	/**
	 * Recreated at the start of each getexplainAPI call.
	 */
	private ArrayList<String> supportingarry,conflictingarray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infermedicaconditiondetails);
		mActivity = this;
		db = new MedienDB(mActivity);
		db.open();
		initialiseUI();
		setActionBar();

	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}


	/**
	 * initialise the UI and lists
	 **/
	public void initialiseUI() {

		// percentage must be an integer string: Integer.valueOf below throws NumberFormatException
		// on a value such as "65.5" or null, failing onCreate.
		condition = getIntent().getStringExtra("id");
		percentage = getIntent().getStringExtra("percentage");
		// ACTION BAR
		TextView textTitle = (TextView) findViewById(R.id.custom_header_title_text);
		textTitle.setText(getResources().getString(R.string.con_result));

		txtName = (TextView) findViewById(R.id.txtName);
		txtHint = (TextView) findViewById(R.id.txtName1);
		txtseverity = (TextView) findViewById(R.id.txtValue1);
		txtpercentage = (TextView) findViewById(R.id.txtValue2);
		txtContent1 = (TextView) findViewById(R.id.txtReult1);
		txtContent2 = (TextView) findViewById(R.id.txtReult2);
		volume_bar = (SeekBar) findViewById(R.id.volume_bar);
		lvList1 = (ListView) findViewById(R.id.lvlist1);
		lvList2 = (ListView) findViewById(R.id.lvlist2);
		buttonFind = (Button) findViewById(R.id.buttonFind);

		txtpercentage.setText( "(" + percentage + "%)");

		// For example, "65" sets the progress to 65 and the label to "(65%)".
		volume_bar.setProgress(Integer.valueOf(percentage));

		// The threshold only picks the drawable: 50 uses the progress style and 49 the other one.
		// Both branches disable the bar so it cannot be dragged.
		if (Integer.valueOf(percentage) >= 50){
			volume_bar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.seekbar_progress));
			volume_bar.setEnabled(false);
		}else {
			volume_bar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.seekbar_noprogress));
			volume_bar.setEnabled(false);
		}

		// When offline, only a toast is shown, so the name, lists and category stay unset.
		if (Utils.checkInternetConnection(mActivity)) {
			getCondtionAPI();
		} else {
			Toast.makeText(mActivity, getResources()
					.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}

		buttonFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    Intent intent = new Intent(mActivity, FindProviderActivity.class);
				intent.putExtra("tag",category);
				startActivity(intent);
			}
		});


	}



	public void getCondtionAPI()  {
		try {
			// The condition id is appended to the path as is.
			String methodURL = "https://api.infermedica.com/v2/conditions/" + condition;

			InternetManager apiRequest = new InternetManager(methodURL);
			apiRequest.getResponseHeader(mActivity, new InternetManager.ResponseListener() {

				@Override
				public void responseSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Any missing key throws JSONException into the catch below, so neither
						// the history row is written nor the explain request sent.
						txtName.setText(jsonObject.getString("name"));
						targetID=jsonObject.getString("id");

						JSONObject ex = jsonObject.getJSONObject("extras");
						txtHint.setText(ex.getString("hint"));

						txtseverity.setText(jsonObject.getString("severity"));
						JSONArray categoryobj = jsonObject.getJSONArray("categories");

						// Takes the first category entry; an empty array leaves category
						// unchanged.
						for (int i = 0; i < categoryobj.length(); i++) {
							category=categoryobj.get(0).toString();
						}

						String date = Utils.getCurrentDatewithMonth();
						// Stores the id, the name and severity as now shown, and the current date;
						// these rows are what the history screen lists.
						db.insertHistory(targetID, txtName.getText().toString(), txtseverity.getText().toString(), date);

						// Called only here, after targetID is assigned from this response.
						getexplainAPI();

					} catch (Exception e) {
						Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void responseFailure(String response) {
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
		}
	}


	public void getexplainAPI()  {
		supportingarry = new ArrayList<String>();
		conflictingarray = new ArrayList<String>();
		String methodURL = "https://api.infermedica.com/v2/explain";

		InternetManager apiRequest = new InternetManager(methodURL);

		String gender=PrefernceManager.getprofile_pref_gender(mActivity).toLowerCase();
		String[] keys = {"sex", "age", "target", "evidence"};
		// age and evidence come from the static fields held by the question activity, so the
		// request reflects the patient's age and whatever answers it holds at this moment.
		String[] values = {gender, InfermedicaQuastionActivity.age.replace("Y", ""), targetID,InfermedicaQuastionActivity.evidenceJsonArray.toString()};
		// Keys and values pair by index, so their order must match. The age loses its "Y", so
		// "34Y" is sent as "34".
		apiRequest.getResponsePOSTHeader(mActivity,keys, values, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String response) {
				System.out.println("10072015:API Response::"+response);

				try {
					JSONObject jsonObject = new JSONObject(response);

					// If either array key is absent, getJSONArray throws into the catch, and
					// neither list is shown.
					JSONArray supportingconditions = jsonObject.getJSONArray("supporting_evidence");
					JSONArray conflictingconditions = jsonObject.getJSONArray("conflicting_evidence");

					for (int i = 0; i < supportingconditions.length(); i++) {
						JSONObject supportingconditionModel = supportingconditions.getJSONObject(i);
						supportingarry.add(supportingconditionModel.getString("name"));
					}

					for (int i = 0; i < conflictingconditions.length(); i++) {
						JSONObject conflictingconditionModel = conflictingconditions.getJSONObject(i);
						conflictingarray.add(conflictingconditionModel.getString("name"));
					}
					// An empty result hides that list's heading text rather than showing an empty
					// list.
					if (!supportingarry.isEmpty()) {
						SupportingAdapter superrecyclerViewAdapter = new SupportingAdapter(
								mActivity, supportingarry);
						lvList1.setAdapter(superrecyclerViewAdapter);
						Utils.setListViewHeightBasedOnChildren(lvList1);
					} else {
						txtContent1.setVisibility(View.GONE);
					}

					if (!conflictingarray.isEmpty()) {
						ConflictingAdapter superrecyclerViewAdapter = new ConflictingAdapter(mActivity,conflictingarray);
						lvList2.setAdapter(superrecyclerViewAdapter);
						Utils.setListViewHeightBasedOnChildren(lvList2);
					} else {
						txtContent2.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void responseFailure(String response) {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}
		});
	}


	public void setActionBar(){}
}
