/*
 * Feeds a navigation drawer list from a list of items. Every row inflates the same layout and
 * fills in its icon and title. The last item is turned into a logo-only row on a white background.
 * Each bind also stores that row's logo layout in a static field that other code can reach.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.NavDrawerItem;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	/**
	 * Static and reassigned on every getView call, so it holds the logo layout of whichever row
	 * was bound most recently, not necessarily the last position.
	 */
	public static RelativeLayout relLogo;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is for ordinary rows and type 1 is for the last row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The logo row is kept apart so its view is only reused for the logo row.
		return position == (navDrawerItems.size() - 1) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.custom_drawer_listitem, null);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		relLogo=(RelativeLayout)convertView.findViewById(R.id.relLogo);

		RelativeLayout relLayout=(RelativeLayout)convertView.findViewById(R.id.relLayout);
		View v1=(View)convertView.findViewById(R.id.view1);
		imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
		txtTitle.setText(navDrawerItems.get(position).getTitle());
		// The last item shows only the logo
		if(position==(navDrawerItems.size()-1)){
			// Nothing here makes these views visible again, so this relies on getItemViewType
			// keeping a type 1 view out of every other position.
			relLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			v1.setVisibility(View.GONE);
			imgIcon.setVisibility(View.GONE);
			txtTitle.setVisibility(View.GONE);
			relLogo.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
