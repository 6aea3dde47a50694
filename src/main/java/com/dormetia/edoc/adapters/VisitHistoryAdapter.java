/*
 * Shows a user's visit history. A visit with no findings is shown as pending with the doctor's
 * name. A completed visit shows its findings, plus a name that depends on the user's role and an
 * optional family-member line. Tapping a row opens the visit details with the serialized model and
 * the encounter id. Tapping the imgIcon view opens the medication list for that encounter.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.medication.MedicationListActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.VisitHistoryModel;

import java.util.ArrayList;

public class VisitHistoryAdapter extends BaseAdapter implements APIConstants,JsonTagConstants {

	private Activity mContext;
	private LayoutInflater mInflater;
	ArrayList<VisitHistoryModel> visitHistoryModelArrayList;

	
	// constructor
	public VisitHistoryAdapter(Activity context, ArrayList<VisitHistoryModel> models) {
		this.mContext = context;
		visitHistoryModelArrayList = models;
		
		mInflater = context.getLayoutInflater();

	}

	@Override
	public int getCount() {
		return visitHistoryModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return visitHistoryModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(R.layout.adaptervisityhistory, parent,false);
		}
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		TextView txtDocName = (TextView) v.findViewById(R.id.txtDocName);
		TextView txtApptDate = (TextView) v.findViewById(R.id.txtApptDate);
		TextView imgIcon = (TextView) v.findViewById(R.id.imgIcon);
		TextView txtConnected = (TextView) v.findViewById(R.id.txtConnected);
		// Empty or null findings mark the visit as pending: the title becomes the pending text
		// plus the doctor's name, and the name and connection lines are hidden.
		if(TextUtils.isEmpty(visitHistoryModelArrayList.get(position).getPatientFindings())){
			
			txtTitle.setText(mContext.getResources().getString(R.string.pending_for)+" "+ visitHistoryModelArrayList.get(position).getDoctorName());			
			txtApptDate.setText(visitHistoryModelArrayList.get(position).getCreatedDate());
			txtDocName.setVisibility(View.GONE);
			txtConnected.setVisibility(View.GONE);

		}
		else{
			// The name line is made visible again because a reused row may have been hidden by an
			// earlier pending visit.
			txtDocName.setVisibility(View.VISIBLE);
			// Users in the "patient" role see the doctor's name; any other role sees the patient's
			// name in the same view.
			if (PrefernceManager.get_user_roll(mContext).equals("patient")) {
				txtDocName.setText(visitHistoryModelArrayList.get(position).getDoctorName());
				// The connection line is hidden when the connected patient's name is empty or the
				// literal text "null"; the getter must not return an actual null here, since
				// equals is called on it.
				if(visitHistoryModelArrayList.get(position).getConnectedPatientName().equals("") || visitHistoryModelArrayList.get(position).getConnectedPatientName().equalsIgnoreCase("null")){
					txtConnected.setVisibility(View.GONE);
				}else{
					txtConnected.setVisibility(View.VISIBLE);
					// For patients the line reads "for" followed by the model's name value.
					txtConnected.setText("for "+ visitHistoryModelArrayList.get(position).getName());	
				}

			} else {
				txtDocName.setText(visitHistoryModelArrayList.get(position).getName());
				if(visitHistoryModelArrayList.get(position).getConnectedPatientName().equals("") || visitHistoryModelArrayList.get(position).getConnectedPatientName().equalsIgnoreCase("null")){
					txtConnected.setVisibility(View.GONE);
				}else{
					txtConnected.setVisibility(View.VISIBLE);
					txtConnected.setText("Family member of "+visitHistoryModelArrayList.get(position).getConnectedPatientName());
				}
			}
			txtTitle.setText(visitHistoryModelArrayList.get(position).getPatientFindings());
			txtApptDate.setText(visitHistoryModelArrayList.get(position).getCreatedDate());
		}
		if(visitHistoryModelArrayList.get(position).getCreatedTypeId().equals("2"))
		{
		}
		// A row tap passes the whole model as a serializable extra under "model", with the visit
		// history id as the encounter number.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b =new Bundle();
				b.putSerializable("model", visitHistoryModelArrayList.get(position));
				Intent visitHistory= new Intent(mContext,VisitHistory.class);
				visitHistory.putExtra("Encounter_no", visitHistoryModelArrayList.get(position).getPatientVisitHistoryId());
				visitHistory.putExtras(b);
				mContext.startActivity(visitHistory);
			}
		});
		
		// The imgIcon view, a TextView, opens the medication list for this encounter and marks the
		// source as the health profile.
		imgIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {


				Log.v("encounterno2366",visitHistoryModelArrayList.get(position).getPatientVisitHistoryId());
				Intent medicationList = new Intent(mContext, MedicationListActivity.class);
                medicationList.putExtra("Encounter_no",visitHistoryModelArrayList.get(position).getPatientVisitHistoryId());
				medicationList.putExtra("mFrom", "healthprofile");
				mContext.startActivity(medicationList);

			}
		});

		return v;

	}

}
