/*
 * Shows a list of plain strings in the video-list row layout, each drawn in white text on a fixed
 * drawable background.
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

public class HomeFeauredAdapter extends BaseAdapter {

    ArrayList<String> arrayList, setvalues;
    int pos;
    private Activity mContext;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept rather than copied, so edits to it show after
     * notifyDataSetChanged.
     */
    public HomeFeauredAdapter(Activity context, ArrayList<String> mlist, int pos) {
        mContext = context;
        arrayList = mlist;
        this.pos = pos;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_videolist, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.txtLabel);

        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.lay);

        textView.setText(arrayList.get(position));
        // Colour and background are set again on every call, so a reused row looks the same
        // whatever it showed before.
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        rel.setBackgroundResource(R.drawable.button_transe);

        return view;
    }


}
