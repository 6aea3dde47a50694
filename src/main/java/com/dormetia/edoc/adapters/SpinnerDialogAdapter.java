/*
 * Lists strings in a dialog, each with an arrow icon, and marks the row at the given index with a
 * right-arrow image and the price tag color. The icon is turned around when the stored language is
 * Arabic. Each position is its own view type, so recycled views come back only at the same
 * position.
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

import java.util.ArrayList;

public class SpinnerDialogAdapter extends BaseAdapter {
    private Activity mActivity;

    private LayoutInflater mInflater;
    private ArrayList<String> mListItems;
    /**
     * Index of the marked row; a value outside the list marks no row.
     */
    private int pos;


    public SpinnerDialogAdapter(Activity activity, ArrayList<String> listItems,int pos) {
        this.mActivity = activity;
        this.mListItems = listItems;
        this.pos = pos;
        this.mInflater = this.mActivity.getLayoutInflater();

    }

    public int getCount() {
        return this.mListItems.size();
    }

    public Object getItem(int position) {
        return this.mListItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.spinner_dialogadapter, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        ImageView mIcon = (ImageView) convertView.findViewById(R.id.imgIcon);

        txtName.setText(this.mListItems.get(position));
        String mLanguage = PrefernceManager.getLanguage(mActivity);

        // Mirror the arrow icon for right-to-left Arabic layout
        if (mLanguage.equals("ar")) {
            mIcon.setScaleX(-1);
            // Scaling both axes by -1 turns the icon 180 degrees rather than flipping it only
            // horizontally.
            mIcon.setScaleY(-1);
        } else {
            mIcon.setScaleX(1);
            mIcon.setScaleY(1);
        }

        // No branch resets the image or color; per-position view types keep a marked view from
        // reaching another row.
        if (pos == position){
            mIcon.setImageResource(R.drawable.rightarrow_icon);
            txtName.setTextColor(mActivity.getResources().getColor(R.color.pricetag));
        }


        return convertView;
    }

    public int getViewTypeCount() {
        // ListView rejects a view type count below 1, so an empty list still reports one.
        return Math.max(1, getCount());
    }

    public int getItemViewType(int position) {
        return position;
    }
}
