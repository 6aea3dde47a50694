/*
 * Shows a plain list of strings in a ListView, one per row, using the adapter_supporting layout.
 * Positions serve as item ids, and getItem returns the string itself.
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

public class SupportingAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<String> valuearray;
    private LayoutInflater mInflater;


    public SupportingAdapter(Activity mActivity, ArrayList<String> valuearray) {
        this.mActivity = mActivity;
        this.valuearray = valuearray;
        this.mInflater = this.mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // Row count follows the live list, so changes to it show once notifyDataSetChanged is
        // called.
        return valuearray.size();
    }

    @Override
    public Object getItem(int position) {
        return valuearray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_supporting, parent, false);
        }
        TextView tv_SubjectList  = (TextView) convertView.findViewById(R.id.txtName);
        // The cancel icon is looked up but gets no listener here, so tapping it does nothing from
        // this adapter.
        ImageView img_Cancel  = (ImageView) convertView.findViewById(R.id.cancel);

        // Recycled rows are safe because the text is overwritten on every bind.
        tv_SubjectList.setText(valuearray.get(position));
        return convertView;
    }
}
