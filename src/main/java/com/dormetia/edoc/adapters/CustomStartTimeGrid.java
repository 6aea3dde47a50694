/*
 * Supplies one button per schedule entry to a grid and labels each button with that entry's zone
 * time. Every getView call inflates a fresh view and ignores the recycled one, which is why the
 * ViewHolder lint check is suppressed. The holder is only a local grouping and is never attached
 * to the view.
 */
package com.dormetia.edoc.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.ScheduleModel;

import java.util.ArrayList;

public class CustomStartTimeGrid extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private LayoutInflater mInflater;
    Bundle bundle;
    Boolean Clickable;

    public CustomStartTimeGrid(Activity activity, ArrayList<ScheduleModel> schedules, Bundle bundle, Boolean Clickable) {
        this.shdlModelArrayList = schedules;
        this.bundle = bundle;
        this.Clickable = Clickable;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return shdlModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return shdlModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // The inflater is looked up again on every call and overwrites the field each time.
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.grid_starttime_single, viewGroup, false);
        holder.btntextView = (Button) view.findViewById(R.id.btn_grid_text);
        // With an empty list, the button shows the no-appointments text and is disabled instead of
        // reading an entry, because get(position) would throw on an empty list.
        if (shdlModelArrayList.size() == 0) {
            holder.btntextView.setText(R.string.Therearenoappointmentsavailable);
            holder.btntextView.setEnabled(false);
            System.out.println("24112015:shdlModelArrayList.size()" + shdlModelArrayList.size());
        } else
            holder.btntextView.setText(shdlModelArrayList.get(position).getmZoneTime());
        return view;

    }

    public class ViewHolder {
        Button btntextView;
    }
}
