/*
 * Lists time slots as text chips and toggles their highlight, with one static selection set and
 * listener shared by all instances. Each holder keeps the background Drawable its layout started
 * with. Selecting a row tints that same object, with the app color from PrefernceManager on click
 * or with app_Light_bluedark on bind, and deselecting swaps in the grey rounded resource. The
 * constructor seeds position 0 as selected. Clicks report positions to TimeClickListener, and
 * selected() and TimeMode() adjust single-mode state and rebind every row.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.DataObjectHolder>

{

    private ArrayList<UpdateData> mDataSet;
    private static SparseBooleanArray sSelectedItems;
    private static TimeClickListener sClickListener;
    /**
     * sPosition is what a single-mode click clears before selecting. Only selected() sets it, and
     * it is 0 until then.
     */
    private static int sPosition, sModo;
    private final static int MULTIPLE = 0, SINGLE = 1;
    private static Context sContext;
    String isFirst;

    public void setTimeItemClickListener(TimeClickListener clickListener) {
        this.sClickListener = clickListener;
    }

    public interface TimeClickListener {
        public void TimeClick(int position);
    }

    public TimeAdapter(ArrayList<UpdateData> myDataset, Context context, int modo,String isFirst) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
        this.isFirst=isFirst;
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;
        Drawable drawable;

        DataObjectHolder(View itemView) {
            super(itemView);

            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) itemView.findViewById(R.id.lay);

            // This is captured once per holder, so later tints are applied to the layout's
            // original background object, and that object is put back whenever the row is
            // selected.
            drawable =rel.getBackground();

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.appcolor));
                rel.setBackgroundResource(R.drawable.background_grey_rounded);
            }
            else {
                // in single mode the previously selected position is cleared
                if(sModo==SINGLE)
                    sSelectedItems.put(sPosition, false);
                msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.white));

                // Color.parseColor throws IllegalArgumentException unless the stored app color is
                // in a form it accepts, such as "#RRGGBB".
                drawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(sContext)), PorterDuff.Mode.SRC_IN);
                rel.setBackground(drawable);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            // A listener must have been set with setTimeItemClickListener, since it is called
            // without a null check.
            sClickListener.TimeClick(getAdapterPosition());
        }
    }

    @Override
    public TimeAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videolist, parent, false);
        TimeAdapter.DataObjectHolder dataObjectHolder = new TimeAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TimeAdapter.DataObjectHolder holder, final int position) {

        holder.msgleft.setText(mDataSet.get(position).getmTitle());
        Log.e("TimeAdapter",mDataSet.get(position).getmTitle());
        if(sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.white));
            // On bind the selected tint is the fixed app_Light_bluedark color, not the stored app
            // color used on click, so a rebind can change the shade of a selected chip.
            holder.drawable.setColorFilter(sContext.getResources().getColor(R.color.app_Light_bluedark), PorterDuff.Mode.SRC_IN);
            holder.rel.setBackground(holder.drawable);

        }else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);

        }
        holder.rel.setSelected(sSelectedItems.get(position, false));

    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void selected(int position) {
        switch (sModo) {
            case SINGLE:
                sPosition = position;
                notifyDataSetChanged();
                break;
        }
    }
    /**
     * Clearing the set removes the initial selection of position 0 too.
     */
    public void TimeMode(int mode) {
        sModo = mode;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
