/*
 * Lists health conditions by name and diagnosed date, and opens a detail screen for the tapped
 * one, passing it the model serialized under "model". Rows reuse convertView and rebind every
 * field on each call.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthcondition.HealthConditionDetailActivity;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HealthConditionModel;

import java.util.ArrayList;

public class HealthConditionListAdapter extends BaseAdapter {
	private ArrayList<HealthConditionModel> mListItems;
	private Integer[] mListIcons;
	private LayoutInflater mInflater;
	private Activity mActivity;

	public HealthConditionListAdapter(Activity activity, ArrayList<HealthConditionModel> listItems) {
		this.mActivity=activity;
		this.mListItems = listItems;
		mInflater = activity.getLayoutInflater();
	}
	public int getCount() {
		return mListItems.size();
	}

	public Object getItem(int position) {
		return mListItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView (int position, View convertView, ViewGroup parent) {
		// A view offered by the list is reused. The lookups below still run on every bind because
		// no holder is kept.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, parent, false);
		}

		TextView title = ((TextView)convertView.findViewById(R.id.txtTitle));
		TextView date = ((TextView)convertView.findViewById(R.id.txtDate));
		ImageView icon = ((ImageView)convertView.findViewById(R.id.imgIcon));

		icon.setBackgroundResource(R.drawable.health_conditions);
		title.setText(mListItems.get(position).getmName());
		// The diagnosed timestamp, expected as yyyy-MM-dd'T'HH:mm:ss, is shown as "MMM dd,yyyy"
		// through Utils.dateFormatConversion.
		date.setText(Utils.dateFormatConversion(mListItems.get(position).getmDiagnosedDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd,yyyy"));


		// A new listener is set on every bind and replaces the one left from the row a reused view
		// showed before. It captures this position and reads the model from the list at click
		// time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle= new Bundle();
				bundle.putSerializable("model",mListItems.get(position));
				Intent intent = new Intent(mActivity, HealthConditionDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});


		return convertView;
	}
}
