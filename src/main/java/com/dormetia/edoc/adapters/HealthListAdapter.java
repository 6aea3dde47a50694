/*
 * Shows a fixed list of titles, each with an icon taken from a parallel array of drawable resource
 * ids at the same index.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;

public class HealthListAdapter extends BaseAdapter {
	private String[] mListItems;
	private Integer[] mListIcons;
	private LayoutInflater mInflater;
	private Activity mActivity;

	/**
	 * listIcons must be at least as long as listItems, because getCount uses listItems while
	 * getView indexes listIcons with the same position.
	 */
	public HealthListAdapter(Activity activity, String[] listItems, Integer[] listIcons) {
		this.mActivity=activity;
		this.mListItems = listItems;
		this.mListIcons = listIcons;
		mInflater = activity.getLayoutInflater();
	}
	public int getCount() {
		return mListItems.length;
	}

	public Object getItem(int position) {
		return mListItems[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView (int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_healthlistview, parent, false);
		}

		TextView title = ((TextView)convertView.findViewById(R.id.txtTitle));
		ImageView icon = ((ImageView)convertView.findViewById(R.id.imgIcon));
		ImageView imgstatus = ((ImageView)convertView.findViewById(R.id.imgStatus));
		title.setText(mListItems[position]);
		// The icon is set as the view's background, not as its image content.
		icon.setBackgroundResource(mListIcons[position]);
		return convertView;
	}
}
