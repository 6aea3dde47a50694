/*
 * Shows feedback items as rows with a title, a formatted creation date, a fixed icon and a visible
 * support label, and tapping a row opens ViewFeedbackActivity with that item passed as a
 * Serializable under "model". Rows are reused when the list offers one.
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
import com.dormetia.edoc.activities.feedback.ViewFeedbackActivity;
import com.dormetia.edoc.models.FeedbackModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<FeedbackModel> mListItems;
	private LayoutInflater mInflater;

	public FeedbackAdapter(Activity mActivity,
			ArrayList<FeedbackModel> array) {
		this.mActivity = mActivity;
		this.mListItems = array;
		// Taken once from the activity and reused for every row.
		mInflater = mActivity.getLayoutInflater();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mListItems.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts if the list changes.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is set again, so none of the previous
		// item's content stays.
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.custom_lv_medicalreports,
					parent, false);
		}
		TextView title = (TextView) contentView.findViewById(R.id.txtTitle);
		TextView date = (TextView) contentView.findViewById(R.id.txtDate);
		ImageView icon = (ImageView) contentView.findViewById(R.id.imgIcon);
		icon.setBackgroundResource(R.drawable.health_conditions);
		Button feed_type = (Button) contentView
				.findViewById(R.id.feed_type);
		feed_type.setVisibility(View.VISIBLE);
		feed_type.setText(mActivity.getResources().getString(R.string.support));
		
		title.setText(mListItems.get(position).getmTitle());

		try {
			String actual_date = gmodifyDateLayout(mListItems.get(position)
					.getmCreateTime());
			date.setText(actual_date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Cleared on failure so a reused row never shows an earlier item's date.
			date.setText("");
		}
		// Set again on every bind and capturing this position, so a recycled row opens its current
		// item.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", mListItems.get(position));
				Intent i = new Intent(mActivity, ViewFeedbackActivity.class);
				i.putExtras(bundle);
				mActivity.startActivity(i);
			}
		});
		return contentView;
	}
	
	/**
	 * Same parsing as the feed list, but the output has no space after the comma.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {

		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.parse(inputDate);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");

		return sdf.format(date);
	}

}
