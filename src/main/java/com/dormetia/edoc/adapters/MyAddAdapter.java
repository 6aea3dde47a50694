/*
 * Lists strings in the horizontal row layout, one label per entry, all drawn in the app color. No
 * row gets a selection highlight. Count, item and id come straight from the list, and a row's id
 * is its index.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;

import java.util.ArrayList;

public class MyAddAdapter extends BaseAdapter {
    ArrayList<String> arrayList;
    int pos;
    ArrayList<String> setvalues;
    private Activity mContext;
    private LayoutInflater mInflater;

    public MyAddAdapter(Activity contextt, ArrayList<String> arrayList, int pos) {
        this.mContext = contextt;
        this.arrayList = arrayList;
        this.pos = pos;
        this.mInflater = this.mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_videolisthorizontal, null);
        }

        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        RelativeLayout lay = (RelativeLayout) convertView.findViewById(R.id.lay);
        txtLabel.setText(arrayList.get(position));


        // The color is set on every bind, so fresh and recycled rows look alike. The row
        // background stays as the layout defines it.
        txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));

        return convertView;
    }
}
