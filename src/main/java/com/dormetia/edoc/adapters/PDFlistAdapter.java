/*
 * Lists file-name strings, one row each with an arrow. The entry "No File" is shown as a string
 * resource with the arrow hidden.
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

import java.util.ArrayList;

public class PDFlistAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<String> mListItems;

	public PDFlistAdapter(Activity activity, ArrayList<String> listItems) {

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
		// The id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_pdf, parent, false);
		}

		TextView tvtitle = (TextView) convertView.findViewById(R.id.txtName);
		ImageView imgArrow = (ImageView) convertView
				.findViewById(R.id.imgArrow);

		// The match is exact and case-sensitive. Both branches set the arrow's visibility, so a
		// recycled row never keeps a hidden arrow.
		if ((mListItems.get(position)).equals("No File")) {
			tvtitle.setText(R.string.NoFilebth);
			imgArrow.setVisibility(View.GONE);
		} else {
			tvtitle.setText(mListItems.get(position));
			imgArrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
