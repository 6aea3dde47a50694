/*
 * Reads the conditions saved in the local database, keeps those whose probability is at least 20
 * percent, and lists them under a heading. If nothing is stored, or nothing passes the cut, it
 * shows an info message instead. The database is opened before initialiseUI runs, because
 * getConditionDB reads from it during setup, and it is closed in onDestroy. Pressing back clears
 * the saved conditions and resets the static question state held by InfermedicaQuastionActivity.
 */
package com.dormetia.edoc.activities.infermedica;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.InfermedicaConditionAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;
import java.util.List;

public class InfermedicaConditionActivity extends AppCompatActivity implements
		APIConstants, JsonTagConstants {

	public Activity mActivity;
	public MedienDB db;
	private TextView txtContent;
	private InfermedicaConditionAdapter adapter;
	private ListView lvList;
	private ArrayList<InfermedicaModel> conditionsModelArrayList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infermedicacondition);
		mActivity = this;
		db = new MedienDB(mActivity);
		// Opened before initialiseUI, since getConditionDB queries it during setup.
		db.open();
		initialiseUI();
		setActionBar();

	}


	/**
	 * initialise the UI and list
	 **/
	public void initialiseUI() {

		// ACTION BAR
		TextView textTitle = (TextView) findViewById(R.id.custom_header_title_text);
		textTitle.setText(getResources().getString(R.string.con_result));

		lvList = (ListView) findViewById(R.id.lvList);
		txtContent = (TextView) findViewById(R.id.txtContent);

		// Runs only after lvList and txtContent are bound, because it writes to both.
		getConditionDB();


	}

	public void getConditionDB() {
		conditionsModelArrayList = new ArrayList<InfermedicaModel>();
		List<InfermedicaModel> conditionsArray = db.getConditions();
		if(conditionsArray.isEmpty()){
			txtContent.setText(getString(R.string.info_msg));
		}else {
			txtContent.setText(getString(R.string.con_resultimprotane));

			// keep only conditions with a probability of at least 20%
			for (InfermedicaModel conditionModel : conditionsArray) {
				// The probability is scaled to a percentage, and intValue truncates toward zero.
				// For example, 0.2345 gives 23.45, which becomes 23 and is kept, while 0.199 gives
				// 19.9, which becomes 19 and is dropped.
				Double num = Double.valueOf(conditionModel.getmConditionprobability()) * 100;
				Integer number = Double.valueOf(num).intValue();
				if (number >= 20) {
					conditionsModelArrayList.add(conditionModel);
				}
			}

			if (!conditionsModelArrayList.isEmpty()) {
				adapter = new InfermedicaConditionAdapter(mActivity,
						conditionsModelArrayList);
				lvList.setAdapter(adapter);
				Utils.setListViewHeightBasedOnChildren(lvList);
			} else {
				// Conditions exist but all fall below 20, so the same message as the empty case
				// replaces the heading.
				txtContent.setText(getString(R.string.info_msg));
			}
		}
	}



	 @Override
	public void onBackPressed() {
		super.onBackPressed();
		 db.clearConditions();
		// Resets the question flow's shared static state so the next session starts from the first
		// question with an empty chat.
		InfermedicaQuastionActivity.qusCount = 0;
		InfermedicaQuastionActivity.flag ="0";
		InfermedicaQuastionActivity.chatMessages.clear();
		InfermedicaQuastionActivity.isMine = true;
		finish();
	}


	@Override
	protected void onDestroy() {
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	public void setActionBar(){}
}
