/*
 * Lists plain strings, one per row, in the adapter_supporting layout, reusing recycled rows and
 * using each row's position as its id.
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

public class ConflictingAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<String> valuearray;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so after changing it the adapter must be notified for the
     * list view to follow.
     */
    public ConflictingAdapter(Activity context,ArrayList<String> valuearray)
    {
        this.mActivity = context;
        this.valuearray = valuearray;
        mInflater = mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_supporting, parent, false);
        }

        // Views are looked up on every call because no holder is cached, and the text is set each
        // time so a reused row shows the current string.
        TextView txtName = convertView.findViewById(R.id.txtName);
        ImageView cancel = convertView.findViewById(R.id.cancel);

        txtName.setText(valuearray.get(position));

        return convertView;
    }
}
