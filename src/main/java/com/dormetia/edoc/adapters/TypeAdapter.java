/*
 * Shows type labels as selectable chips in a RecyclerView. Which positions are selected is kept in
 * a static SparseBooleanArray that every instance shares; each constructor replaces it and seeds
 * position 0. Clicks toggle a position, restyle the row and report it through TypeClickListener.
 * Bind rebuilds each row's look from the set, tinting selected rows with the app color stored in
 * PrefernceManager. selected() and TypeMode() change single-mode state and trigger a full rebind.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.DataObjectHolder> {

    private ArrayList<UpdateData> mDataSet;
    private static SparseBooleanArray sSelectedItems;
    private static TypeClickListener sClickListener;
    /**
     * sPosition starts at 0 and is set only by selected(). In single mode, the next click that
     * selects a row first marks this position false.
     */
    private static int sPosition, sModo;
    private final static int MULTIPLE = 0, SINGLE = 1;
    private static Context sContext;

    public void setTypeItemClickListener(TypeClickListener clickListener) {
        this.sClickListener = clickListener;
    }

    public interface TypeClickListener {
        public void TypeClick(int position);
    }

    public TypeAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;
        /**
         * Holds the background from the last bind that selected this row. Each such bind fetches
         * it again right after setting the resource, so it matches that resource.
         */
        Drawable dBdrawable;

        DataObjectHolder(View itemView) {
            super(itemView);

            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) itemView.findViewById(R.id.lay);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click toggles the position in the shared set. In single mode it first clears the
            // position last passed to selected(). The select branch sets the untinted
            // selectedhorizontalist resource; the app-color tint is applied only on bind.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.appcolor));
                rel.setBackgroundResource(R.drawable.horizontalist);
            }
            else {
                // in single mode the previously selected position is cleared
                if(sModo==SINGLE)
                    sSelectedItems.put(sPosition, false);
                msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.white));
                rel.setBackgroundResource(R.drawable.selectedhorizontalist);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            // The listener must be registered through setTypeItemClickListener before any click,
            // since it is invoked without a null check. It receives the position after the set has
            // been updated.
            sClickListener.TypeClick(getAdapterPosition());
        }
    }

    @Override
    public TypeAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videolist, parent, false);
        TypeAdapter.DataObjectHolder dataObjectHolder = new TypeAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TypeAdapter.DataObjectHolder holder, final int position) {

        holder.msgleft.setText(mDataSet.get(position).getmTitle());

        // With rows 0 and 1 in single mode, calling selected(0) and then clicking row 1 sets 0 to
        // false and 1 to true. On the next rebind, row 1 gets the tinted selectedhorizontalist and
        // row 0 the plain horizontalist.
        if(sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.white));
            holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
            holder.dBdrawable= holder.rel.getBackground();
            // Color.parseColor throws IllegalArgumentException if the stored color string is not
            // in a form it accepts, such as "#RRGGBB".
            holder.dBdrawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(sContext)), PorterDuff.Mode.SRC_IN);
            holder.rel.setBackground(holder.dBdrawable);
        }else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext,R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.horizontalist);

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
     * Clearing also drops the seeded selection of position 0, so no row is selected after a mode
     * change until one is clicked.
     */
    public void TypeMode(int mode) {
        sModo = mode;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
