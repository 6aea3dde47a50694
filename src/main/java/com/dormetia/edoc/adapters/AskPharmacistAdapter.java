/*
 * Lists ask-pharmacist entries, held as FeedbackModel records, in a ListView. Each row shows the
 * entry's title and its creation date reformatted, under a fixed icon. Tapping a row opens the
 * viewing screen with that record. The row layout's feed_type button is hidden on every bind, so
 * no row in this list shows it.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.askpharmacist.ViewAskPharmacistActivity;
import com.dormetia.edoc.models.FeedbackModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AskPharmacistAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mActivity;
	private ArrayList<FeedbackModel> mListItems;

	public AskPharmacistAdapter(Activity mActivity,
			ArrayList<FeedbackModel> mListItems) {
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
		// The position serves as the id; no field of the record is used.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is passed in; otherwise the old row is refilled in
		// place.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_lv_medicalreports,
					parent, false);
		}
		TextView contentView = (TextView) convertView
				.findViewById(R.id.txtTitle);
		TextView dateView = (TextView) convertView.findViewById(R.id.txtDate);
		Button feed_type = (Button) convertView.findViewById(R.id.feed_type);
		feed_type.setVisibility(View.GONE);
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		imgIcon.setBackgroundResource(R.drawable.health_conditions);

		contentView.setText(mListItems.get(position).getmTitle());
		// Clearing the date on failure matters because convertView may be a recycled row that
		// still shows another entry's date.
		try {
			String date = gmodifyDateLayout(mListItems.get(position)
					.getmCreateTime());
			dateView.setText(date);
		} catch (ParseException e) {
			e.printStackTrace();
			dateView.setText("");
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// The record is stored under the key "model", so the viewing screen must read it
				// back under that same key.
				bundle.putSerializable("model", mListItems
						.get(position));
				Intent intent = new Intent(mActivity,
						ViewAskPharmacistActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Parses an ISO-style local timestamp without zone. The output is a three-letter month, a
	 * two-digit day, a comma with no space, then the four-digit year. On ParseException the caller
	 * clears the date text.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {
		Date date = null;
		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		// MMM uses the default locale's short month names, so the text changes with the device
		// language; the day is padded to two digits, so day 7 prints as 07.
		SimpleDateFormat df_output = new SimpleDateFormat("MMM dd,yyyy");
		date = df_input.parse(inputDate);
		outputDate = df_output.format(date);
		return outputDate;
	}
}
