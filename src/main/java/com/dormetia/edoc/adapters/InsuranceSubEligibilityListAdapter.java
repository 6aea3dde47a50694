/*
 * Feeds a list view with plain text rows taken straight from a string array, one row per element,
 * with each row's icon hidden. Count, item and id all come from the array, so a row's id is its
 * index. The date helper stands apart from row binding, and getView does not call it.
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
import com.dormetia.edoc.models.InsuranceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InsuranceSubEligibilityListAdapter extends BaseAdapter {
	Integer[] mListIcons;
	private String[] mListItems;
	ArrayList<InsuranceModel> insModelArrayList;
	private Activity mContext;
	private LayoutInflater mInflater;

	public InsuranceSubEligibilityListAdapter(Activity context, String[] listItems) {
		this.mContext = context;
		this.mListItems = listItems;
		this.mInflater = this.mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mListItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mListItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list hands over no recycled view. A recycled row gets
		// its title overwritten and its icon hidden again, so no earlier state shows through.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_healthlistview,
					parent, false);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);

		txtTitle.setText(mListItems[position]);
		imgIcon.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Parses year-month-day, a literal T, then hour:minute:second, and formats the result as
	 * day/month/year with the time dropped. Input whose start does not fit the pattern throws
	 * ParseException to the caller.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {

		Date date = null;
		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");

		SimpleDateFormat df_output = new SimpleDateFormat("dd/MM/yyyy");

		date = df_input.parse(inputDate);
		outputDate = df_output.format(date);

		return outputDate;
	}
}
