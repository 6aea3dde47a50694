/*
 * Shows a list of plain strings, one per row, each in the txttag text view of the
 * activity_doctortags layout.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;

import java.util.ArrayList;

/**
 * Adapters contains get view method to generate listview
 */
public class DoctortagAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so getCount and getView always read the caller's current list.
     */
    private ArrayList<String> docModelArrayList;

    public DoctortagAdapter(Activity mContext, ArrayList<String> docModelArrayList) {
        this.mContext = mContext;
        this.docModelArrayList = docModelArrayList;
        this.mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return docModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return docModelArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public class ViewHolder {
        TextView txtTitle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse. The text is then set on every
        // call, so a reused row never keeps an old tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_doctortags, parent, false);
        }
        TextView txtDocName = (TextView) convertView.findViewById(R.id.txttag);

        // position must be below the list's size, or get throws.
        txtDocName.setText(docModelArrayList.get(position));

        return convertView;
    }

}
