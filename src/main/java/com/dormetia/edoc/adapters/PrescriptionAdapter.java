/*
 * Lists prescriptions in the investigations row layout. Each row shows the medicine name and, when
 * the illness text is non-empty, that illness after a prefix.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.PrescriptionModel;

import java.util.ArrayList;

public class PrescriptionAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<PrescriptionModel> mListItems;
	private Integer[] mListIcons;

	public PrescriptionAdapter(Activity activity,
			ArrayList<PrescriptionModel> listItems) {

		mActivity = activity;
		mListItems = listItems;
		mInflater = activity.getLayoutInflater();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_investigations,
					parent, false);
		}

		TextView tvtitle = (TextView) convertView.findViewById(R.id.txtTitle);
		TextView tvindicatedfor = (TextView) convertView
				.findViewById(R.id.txtDate);

		tvtitle.setText(mListItems.get(position).getMedicineName());
		// getIllness must not return null, or equals throws. An empty value clears the text so a
		// recycled row drops the previous one, while "Fever" shows "For :Fever".
		if (mListItems.get(position).getIllness().equals(""))
			tvindicatedfor.setText("");
		else
			tvindicatedfor.setText("For :"
					+ mListItems.get(position).getIllness());

		return convertView;
	}
}
