/*
 * Shows UpdateData titles as selectable rows in a RecyclerView and keeps the chosen rows in a
 * static SparseBooleanArray keyed by adapter position. A click restyles the clicked row directly
 * and then calls the static DeptClickListener. onBindViewHolder repaints rows from the same array
 * whenever selected(int) or DeptMode(int) calls notifyDataSetChanged. Selection, mode, position,
 * listener and context are all static, so every DeptAdapter instance shares them, and each
 * constructor call resets the selection to row 0 for all instances.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class DeptAdapter extends
        RecyclerView.Adapter<DeptAdapter.DataObjectHolder> {

    private static DeptClickListener sClickListener;
    private ArrayList<UpdateData> mDataSet;
    /**
     * Positions mapped to true are highlighted. Missing keys and keys stored as false both read as
     * unselected.
     */
    private static SparseBooleanArray sSelectedItems;
    /**
     * Only selected(int) sets this. It starts at 0 and the constructor does not reset it, so a new
     * adapter keeps the value left by an earlier one.
     */
    private static int sPosition;
    private static int sModo;
    private static Context sContext;

    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;

//if sModo = SINGLE = 1, hazlo single choice; sino multiple choice

    static class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;

        DataObjectHolder(View cv) {
            super(cv);

            msgleft = (TextView) cv.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) cv.findViewById(R.id.lay);
            cv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clicking an already selected row toggles it off and restores the normal text color
            // and background.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                rel.setBackgroundResource(R.drawable.horizontalist);
            } else {
                //here is Single Choice
                if (sModo == SINGLE)
                    sSelectedItems.put(sPosition, false);
                // In single mode the put above changes only the array. The old row keeps its
                // highlight on screen until the next rebind, for example after selected(int).
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
                rel.setBackgroundResource(R.drawable.selectedhorizontalist);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            // A listener must be set through setOnDeptItemClickListener first, because it is
            // called on every click without a null check.
            sClickListener.DeptClick(getAdapterPosition());
        }
    }

    public void setOnDeptItemClickListener(DeptClickListener clickListener) {
        DeptAdapter.sClickListener = clickListener;
    }

    public interface DeptClickListener {
        void DeptClick(int position);
    }

    public DeptAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        // Row 0 starts selected whichever mode is given.
        sSelectedItems.put(0, true);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View vi = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_videolist, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(vi);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // - get data from your data set at this position
        // - replace the contents of the view with this data
        holder.msgleft.setText(mDataSet.get(position).getmTitle());

        // Both branches set text color and background, so a rebound holder never keeps the look of
        // the row it showed before.
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
        } else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.horizontalist);
        }

        holder.rel.setSelected(sSelectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public void selected(int pos) {

        // In multiple mode the call does nothing and sPosition keeps its old value.
        if (sModo == SINGLE) {
            sPosition = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every selection, including the initial row 0, so after a mode change no row is
     * highlighted until one is clicked.
     */
    public void DeptMode(int modo) {
        sModo = modo;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
