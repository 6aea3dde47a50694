/*
 * Supplies one text cell per schedule entry to a grid and shows each entry's time slot. Each
 * getView call inflates a new cell and ignores the recycled view, so binding never has to clear
 * old values.
 */
package com.dormetia.edoc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.ScheduleModel;

import java.util.ArrayList;

public class CustomTimeSlotGrid extends BaseAdapter {
    private ArrayList<ScheduleModel> shdlModelArrayList;
    private Context mContext;

    private LayoutInflater mInflater;

    public CustomTimeSlotGrid(Context mContext,ArrayList<ScheduleModel> shdlModelArrayList ) {
        this.mContext = mContext;
        this.shdlModelArrayList = shdlModelArrayList;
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.grid_ts_single, viewGroup, false);
        holder.textView = (TextView) view.findViewById(R.id.grid_text);

        // Reads the entry at position directly, with no empty-list branch. When getCount returns
        // 0, the grid requests no cells.
        holder.textView.setText(shdlModelArrayList.get(position).getmTimeSlot());


        return view;

    }
    public class ViewHolder {
        TextView textView;
    }
}
