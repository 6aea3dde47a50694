/*
 * Feeds a ListView with one row per allergy record, showing its name, the patient it is for and
 * its reaction. Tapping a row opens the allergy detail screen with the whole record. A recycled
 * convertView is reused when the list passes one in, so every text and the click listener are set
 * again on each call.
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
import com.dormetia.edoc.activities.allergies.AllergyDetailActivity;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.AllergyModel;

import java.util.ArrayList;

public class AllergyListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mActivity;
	private ArrayList<AllergyModel> mListItems;

	public AllergyListAdapter(Activity mActivity,
			ArrayList<AllergyModel> mListItems) {
		this.mActivity = mActivity;
		this.mListItems = mListItems;
		mInflater = mActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; no field of the record is used.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView has no recycled row to hand back; the child views are
		// looked up again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_lv_health_noicn,
					parent, false);
		}
		TextView contentView = (TextView) convertView
				.findViewById(R.id.txtTitle);
		TextView dateView = (TextView) convertView.findViewById(R.id.txtDate);
		TextView aftrcolun = (TextView) convertView.findViewById(R.id.txtaftrcolun);

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		imgIcon.setBackgroundResource(R.drawable.health_conditions);

		contentView.setText(mListItems.get(position).getmName());
		try {
			// A missing patient, or a literal "null" text for it, falls back to the profile's first
			// name. The catch keeps any other failure from stopping the rest of the row binding.
			if (mListItems.get(position).getPatientFullName() == null
					|| mListItems.get(position).getPatientFullName().equals("null")) {
				dateView.setText("For :"+PrefernceManager
						.getprofile_pref_fname(mActivity));
			} else {
				dateView.setText("For :"+mListItems.get(position)
						.getPatientFullName());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the patient field, the reaction has no fallback; a null value is shown as
		// "Reaction :null" by string concatenation.
		aftrcolun.setText("Reaction :"+mListItems.get(position)
				.getmReaction());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// The record travels in the extras under the key "model", so the detail screen
				// must read it back under that same key.
				bundle.putSerializable("model", mListItems
						.get(position));
				Intent intent = new Intent(mActivity,
						AllergyDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
