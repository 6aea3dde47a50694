/*
 * Shows a horizontal strip of images. Each getView inflates a new row layout and calls
 * Utils.setImageFromUrl with the item's image URL, the row's ImageView and its ProgressBar.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ImageFile;

import java.util.ArrayList;

public class GalleryHorizontalAdapter extends BaseAdapter implements JsonTagConstants{

	ArrayList<ImageFile> imagelist;
	public Context context;
	public Activity mActivity;

	public GalleryHorizontalAdapter(Activity context,
			ArrayList<ImageFile> imagelist) {
		this.context = context;
		mActivity=context;
		this.imagelist = imagelist;
	}

	/**
	 * Each position is its own view type (the type is the position and the count is the item
	 * count), so the list hands back a recycled view only for the same position.
	 */
	public int getViewTypeCount() {

		return getCount();
	}

	public int getCount() {
		return imagelist.size();
	}

	public Object getItem(int position) {
		return imagelist.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell items apart.
		return 0;
	}

	public int getItemViewType(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, and a new view is inflated with no parent on every call, so each
		// bind builds fresh views.
		LayoutInflater inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inf
				.inflate(R.layout.activity_prohoriadapter, null, true);
		ImageView image_gallery = (ImageView) view.findViewById(R.id.imgIcon);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		final ImageFile model = imagelist.get(position);
		Utils.setImageFromUrl(mActivity,model.getmImage(),image_gallery,progressBar);
		return view;
	}

}
