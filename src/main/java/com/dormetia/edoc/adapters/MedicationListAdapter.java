/*
 * Lists medications by name and lets the user open one for editing. When the model's illness is
 * the text "null" the illness views are hidden; otherwise the illness shows in its own text view.
 * A tap picks the edit screen by the model's image value: a non-empty one opens
 * EditMedicationFileActivity, and an empty one opens EditMedicationActivity. Either screen
 * receives the model under the "model" key.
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
import com.dormetia.edoc.activities.medication.EditMedicationActivity;
import com.dormetia.edoc.activities.medication.EditMedicationFileActivity;
import com.dormetia.edoc.models.MedicationModel;

import java.util.ArrayList;

public class MedicationListAdapter extends BaseAdapter {

	private ArrayList<MedicationModel> mListItems;
	private LayoutInflater mInflater;
	private Activity mActivity;

	public MedicationListAdapter(Activity activity,
			ArrayList<MedicationModel> listItems) {
		this.mActivity = activity;
		this.mListItems = listItems;
		this.mInflater = this.mActivity.getLayoutInflater();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_lv_health_noicn,
					parent, false);
		}
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
		TextView txtAfterColumn = (TextView) convertView
				.findViewById(R.id.txtaftrcolun);
		TextView txtApptDate = (TextView) convertView
				.findViewById(R.id.txtApptDate);
		ImageView imgIcon = (ImageView) convertView
				.findViewById(R.id.imgIcon);

		txtTitle.setText(mListItems.get(position).getmName());

		// txtDate is hidden here, and neither branch below makes it visible again, so only its
		// text changes.
		txtDate.setVisibility(View.GONE);

		// Both branches set the visibility of each view they touch, so a recycled row that last
		// took the other branch is fully reset.
		if (mListItems.get(position).getmIllness().equals("null")) {
			txtDate.setVisibility(View.GONE);
			txtAfterColumn.setVisibility(View.GONE);
			txtApptDate.setVisibility(View.GONE);
		} else {
			txtDate.setText(R.string.txtfor);
			txtAfterColumn.setText(mListItems.get(position).getmIllness());
			txtAfterColumn.setVisibility(View.VISIBLE);
			txtApptDate.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the empty string routes to EditMedicationActivity. Any other text,
				// including "null", opens the file screen.
				if (!mListItems.get(position).getmImage().equals("")) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", mListItems.get(position));
					Intent intent = new Intent(mActivity,
							EditMedicationFileActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);

				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", mListItems.get(position));
					Intent intent = new Intent(mActivity,
							EditMedicationActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);

				}
			}
		});

		return convertView;
	}
}
