/*
 * Fills a list with fixed rows, each pairing a label with an icon resource taken from the same
 * index of two parallel arrays. The row's arrow image is mirrored when the stored language is
 * "ar". The label count decides the row count, so listIcons must hold at least as many entries as
 * gridLabels.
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
import com.dormetia.edoc.manager.PrefernceManager;

public class HealthlAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] mGridLabels;
    private Integer[] mListIcons;
    private ImageView imgarrow;
    private Activity mContext;

    public HealthlAdapter(Activity context, String[] gridLabels, Integer[] listIcons) {
        mContext = context;
        mGridLabels = gridLabels;
        mListIcons = listIcons;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mGridLabels.length;
    }

    @Override
    public Object getItem(int arg0) {
        return mGridLabels[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Using the count as the number of view types, together with the position as each row's type,
     * gives every position its own type. The ListView therefore only passes back a convertView
     * that was made for that same position.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The cell is inflated without a parent, so layout parameters on the cell's root
            // element are not applied by the list.
            view = mInflater.inflate(R.layout.custom_simple_listcell, null);
        }

        TextView textview = (TextView) view.findViewById(R.id.txtLabel);
        textview.setText(mGridLabels[position]);

        imgarrow = (ImageView) view.findViewById(R.id.imgarrow);

        if (PrefernceManager.getLanguage(mContext).equals("ar")) {

/** set reverse layout */
            imgarrow.setScaleX(-1);
            // Flipping both axes turns the arrow half a turn; the else branch sets the scale back
            // to 1 so a reused view never keeps an earlier flip.
            imgarrow.setScaleY(-1);
        } else {
            imgarrow.setScaleX(1);
            imgarrow.setScaleY(1);
        }

        ImageView imageview = (ImageView) view.findViewById(R.id.imgIcon);
        imageview.setImageResource(mListIcons[position]);
        return view;
    }
}
