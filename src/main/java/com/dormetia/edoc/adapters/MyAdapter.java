/*
 * Lists strings as chips, drawing the entry at index pos as selected and every other entry as
 * plain. The selected entry has white text on the selected background. The others use the app
 * color on a grey rounded background. pos is set only by the constructor, so a tap does not move
 * the highlight by itself.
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

public class MyAdapter extends BaseAdapter {
    ArrayList<String> arrayList;
    int pos;
    ArrayList<String> setvalues;
    private Activity mContext;
    private LayoutInflater mInflater;

    public MyAdapter(Activity contextt, ArrayList<String> arrayList, int pos) {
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
            convertView = mInflater.inflate(R.layout.adapter_videolist, null);
        }

        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        RelativeLayout lay = (RelativeLayout) convertView.findViewById(R.id.lay);
        txtLabel.setText(arrayList.get(position));

        // Both branches set text color and background, so a recycled row that was highlighted is
        // reset. With pos 2, only the third row shows as selected. A pos outside the list
        // highlights no row.
        if (pos == position) {
            txtLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            lay.setBackgroundResource(R.drawable.selectedhorizontalist);
        } else {
            txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
            lay.setBackgroundResource(R.drawable.background_grey_rounded);
        }

        return convertView;
    }
}
