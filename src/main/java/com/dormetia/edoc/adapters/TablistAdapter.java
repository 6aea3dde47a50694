/*
 * Shows a row of tab icons in a RecyclerView and tracks which tabs are highlighted. Selection
 * lives in a static SparseBooleanArray that the constructor replaces and seeds with position 0, so
 * every instance shares one set and the newest adapter resets it. A click in a holder toggles its
 * position, repaints that row and reports the position to the registered TabClickListener.
 * selected() and TabchangeMode() change the mode state and rebind all rows.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class TablistAdapter extends RecyclerView.Adapter<TablistAdapter.DataObjectHolder> {
    private ArrayList<UpdateData> mDataSet;
    private static SparseBooleanArray sSelectedItems;
    private static TabClickListener sClickListener;
    /**
     * sPosition is the position that the next single-mode click clears before selecting. Only
     * selected() sets it, and it is 0 until then.
     */
    private static int sPosition, sModo;
    private final static int MULTIPLE = 0, SINGLE = 1;
    private static Context sContext;

    public TablistAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
    }

    public void setOnItemClickListener(TabClickListener clickListener) {
        this.sClickListener = clickListener;
    }


    /**
     * Icons are indexed by adapter position, so the data set must hold at most five entries or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    Integer[] mListIcons={R.drawable.doctor_tab,R.drawable.provider_roll,R.drawable.lab_tab,R.drawable.doctor_tab,R.drawable.doctor_tab};

    @Override
    public TablistAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_findtab, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TablistAdapter.DataObjectHolder holder, final int position) {

        holder.imageView.setBackgroundResource(mListIcons[position]);

        // get(position) returns false for positions never put in the set, so those rows draw the
        // white background.
        if(sSelectedItems.get(position)){
            holder.view.setBackgroundResource(R.drawable.select_round);
        }else {
            holder.view.setBackgroundResource(R.drawable.white_round);
        }
        holder.view.setSelected(sSelectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView imageView;
        RelativeLayout view;

        DataObjectHolder(View itemView) {
            super(itemView);

            view = (RelativeLayout) itemView.findViewById(R.id.lay);
            imageView= (ImageView) itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                view.setBackgroundResource(R.drawable.white_round);
            }
            else {
                // in single mode the previously selected position is cleared
                if(sModo==SINGLE)
                    sSelectedItems.put(sPosition, false);
                view.setBackgroundResource(R.drawable.select_round);
                sSelectedItems.put(getAdapterPosition(), true);
            }
            // A listener must be set through setOnItemClickListener before any click, since it is
            // called here without a null check.
            sClickListener.onTabClick(getAdapterPosition());
        }
    }
    public interface TabClickListener {
        public void onTabClick(int position);
    }
    /**
     * Only single mode reacts: it remembers the position for the next click to clear and rebinds
     * every row. In multiple mode the call does nothing.
     */
    public void selected(int position) {
        switch (sModo) {
            case SINGLE:
                sPosition = position;
                notifyDataSetChanged();
                break;
        }
    }
    /**
     * Clearing the set also drops the initial selection of position 0, so after a mode change no
     * tab is highlighted until one is clicked.
     */
    public void TabchangeMode(int mode) {
        sModo = mode;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }

}
