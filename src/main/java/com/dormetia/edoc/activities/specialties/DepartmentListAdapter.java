/*
 * Feeds the department list to a grid. Each cell is inflated from custom_speciality_grid and shows
 * the title, plus an image from the media host unless the entry's type is "Country". Tapping a
 * cell opens DepartmentDetailActivity with the same four extras the search path in the list screen
 * sends.
 */
package com.dormetia.edoc.activities.specialties;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;

public class DepartmentListAdapter extends BaseAdapter implements APIConstants,JsonTagConstants {

	private ArrayList<SpecialityModel> specialityModelArrayList;
	private Activity mContext;
	SpecialityModel specialityModel;
	 private LayoutInflater mInflater;
	private String Mode;


	public DepartmentListAdapter(Activity activity,ArrayList<SpecialityModel> specialityModelArrayList,String Mode) {
		this.Mode=Mode;
		mContext = activity;
		// Keeps the caller's list reference, not a copy, so changes to that list show up once the
		// grid redraws.
		this.specialityModelArrayList = specialityModelArrayList;
		mInflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return specialityModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return specialityModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Reuses a recycled cell when one is given and inflates a new one only otherwise.
		if (v == null) {
			v = mInflater.inflate(R.layout.custom_speciality_grid,parent, false);

		}
			ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
			TextView title = (TextView) v.findViewById(R.id.txtTitle);
			ImageView image = (ImageView) v.findViewById(R.id.imgIcon);

		// Entries of type "Country" are shown without an icon
		if (specialityModelArrayList.get(position).getmType().equals("Country")){

				// Both branches set visibility, because a recycled cell may still carry the hidden
				// or shown state of an earlier entry.
				image.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);

		} else{
			image.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			Utils.setImageFromUrl(mContext, "https://media.clinic.example/" + specialityModelArrayList.get(position).getmDptImage(), image, progressBar);

		}
			title.setText(specialityModelArrayList.get(position).getmDptTitle());

		// The listener is set again on every bind, so a recycled cell opens the entry now at its
		// position and not the one it showed before.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DepartmentDetailActivity.class);
				intent.putExtra("Id", specialityModelArrayList.get(position).getId());
				intent.putExtra("Description", specialityModelArrayList.get(position).getmDptDescription());
				intent.putExtra("Name", specialityModelArrayList.get(position).getmDptTitle());
				intent.putExtra("Image", specialityModelArrayList.get(position).getmDptImage());
				mContext.startActivity(intent);
			}
		});

		return v;

	}

}
