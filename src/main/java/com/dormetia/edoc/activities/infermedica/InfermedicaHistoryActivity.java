/*
 * Lists every history row from the local database. These rows are written by the condition details
 * screen through insertHistory. The database is opened before initialiseUI, which reads it at once
 * through getLocalHistory, and closed in onDestroy. When no rows exist, or reading or binding
 * throws, a no-data toast is shown and the list gets no adapter.
 */
package com.dormetia.edoc.activities.infermedica;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.InfermedicaHistoryAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;
import java.util.List;

public class InfermedicaHistoryActivity extends AppCompatActivity implements
		APIConstants, JsonTagConstants {

	public Activity mActivity;
	public MedienDB db;
	private InfermedicaHistoryAdapter adapter;
	private ListView lvList;
	private ArrayList<InfermedicaModel> historyModelArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infermedicahistory);
		mActivity = this;
		db = new MedienDB(mActivity);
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
		textTitle.setText(getResources().getString(R.string.header_log));

		lvList = (ListView) findViewById(R.id.lvList);

		getLocalHistory();

	}


	public void getLocalHistory() {

			try {
				// A fresh list on each call, so calling again does not duplicate rows.
				historyModelArrayList= new ArrayList<InfermedicaModel>();

				List<InfermedicaModel> history = db.getHistory();

				if (history.isEmpty()) {
					Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();

				} else {
					// Rows are copied in database order into the list the adapter holds.
					for (InfermedicaModel historyModel : history) {
						historyModelArrayList.add(historyModel);
					}

						adapter = new InfermedicaHistoryAdapter(mActivity,
								historyModelArrayList);
						lvList.setAdapter(adapter);
						// This screen sizes the list with the height-based helper, unlike the
						// condition screens, which use the child-based one.
						Utils.setListViewHeightBasedOnHeight(lvList);
				}
			} catch (Exception e) {
				// Any failure from the query or adapter setup is reported with the same message as
				// an empty history.
				Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
			}
		}


	public void setActionBar(){}

	@Override
	protected void onDestroy() {
		// Guarded so that closing is skipped if db was never assigned.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}
}
