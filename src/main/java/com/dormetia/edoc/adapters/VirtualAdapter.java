package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

/**
 * Home list adapter over three parallel arrays. GridIcons and GridDec must be at least as long as
 * GridLabels, because the count comes from the labels.
 */
public class VirtualAdapter extends BaseAdapter {

	private Activity mContext;
	private String[] mGridLabels;
	private int[] mGridIcons;
	private LayoutInflater mInflater;
	private ImageView imgarrow;
	private String [] mGridDec;
	

	public VirtualAdapter(Activity context, String[] GridLabels,
			int[] GridIcons,String[] GridDec) {
		this.mContext = context;
		this.mGridLabels = GridLabels;
		this.mGridIcons = GridIcons;
		this.mGridDec=GridDec;
		mInflater = context.getLayoutInflater();
	}

	/**
	 * One view type per position, so recycled rows are only reused for the same position.
	 */
	@Override
	public int getViewTypeCount() {
		// for get number of rows ...
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		// which type of inflatricb for use in the row ,here same so position

		return position;
	}

	@Override
	public int getCount() {
		// get a size of rows ....
		return mGridLabels.length;
	}

	@Override
	public Object getItem(int position) {
		// get a item by Position of this item stored in the datastr.....
		return mGridLabels[position];
	}

	@Override
	public long getItemId(int position) {
		// for get a ID of row
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// for inflater object .......
		View v = convertView;
		if (v == null) {
			// With a null parent, the root layout params from the XML are not applied.
			v = mInflater.inflate(R.layout.custom_home_listcell, null);
		}
		// get textView

		TextView gridLabelView = (TextView) v.findViewById(R.id.txtLabel);
		
		TextView gridsubTitleView=(TextView)v.findViewById(R.id.listSubTitle);

		gridLabelView.setText(mGridLabels[position]);

		// get a imageView
		ImageView GridIconView = (ImageView) v.findViewById(R.id.imgIcon);
		GridIconView.setBackgroundResource(mGridIcons[position]);
		
		
		// Set the image for arrow button
		imgarrow =(ImageView)v.findViewById(R.id.imgarrow);
		
		gridsubTitleView.setText(mGridDec[position]);
		
	

		 // For Arabic the arrow is scaled -1 on both axes, which turns it 180°. Both scales are
		 // reset to 1 otherwise, because the view may have been flipped on an earlier bind.
		 if (PrefernceManager.getLanguage(mContext).equals("ar")) {
				// Set the arrow image for language change
			 imgarrow.setScaleX(-1);
			 imgarrow.setScaleY(-1);
				
							
			} 
			else {
				// Set the arrow image for language change
	
				 imgarrow.setScaleX(1);
				 imgarrow.setScaleY(1);
			}
		return v;

	}

}
