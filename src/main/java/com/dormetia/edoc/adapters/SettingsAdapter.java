/*
 * Builds list rows from two parallel arrays, giving each position a label and an icon resource id,
 * and reuses recycled row views.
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

public class SettingsAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Indexed by the same position as mListItems, so it must be at least as long or getView
     * throws.
     */
    private Integer[] mListIcons;
    private LayoutInflater mInflater;
    private String[] mListItems;


    public SettingsAdapter(Activity activity, String[] listItems, Integer[] listIcons) {
        this.mActivity = activity;
        this.mListItems = listItems;
        this.mListIcons = listIcons;
        this.mInflater = this.mActivity.getLayoutInflater();

    }

    public int getCount() {
        // The count comes from the labels alone.
        return this.mListItems.length;
    }

    public Object getItem(int position) {
        return this.mListItems[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; every shown field is set again below, so
        // reuse carries nothing over.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.custom_healthlistview, parent, false);
        }
        TextView mTextView = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView mIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

        mTextView.setText(this.mListItems[position]);
        mIcon.setBackgroundResource(this.mListIcons[position]);
        // The status indicator is hidden on every row.
        imgStatus.setVisibility(View.GONE);


        return convertView;
    }
}
