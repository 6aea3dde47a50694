/*
 * Shows the titles of UpdateData items in a RecyclerView and tracks which rows are selected,
 * recolouring each row's text and background to match. Selection lives in static fields, so every
 * instance of the adapter shares one selection map, mode, remembered position, context and
 * listener. A new instance resets the map with row 0 selected. A click toggles its row in the map
 * and then calls the registered HospitalClickListener, so a listener must be set before the first
 * click. Binding reads the same map, so the notifyDataSetChanged calls in selected() and
 * HospitalMode() redraw every row from it.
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

public class HospitalnewlistAdapter extends RecyclerView.Adapter<HospitalnewlistAdapter.DataObjectHolder> {
    private ArrayList<UpdateData> mDataSet;
    /**
     * Static; every click calls it, so it must be non-null before the user taps a row.
     */
    private static HospitalClickListener sClickListener;
    /**
     * Keyed by adapter position; an absent key and a false entry both count as unselected.
     */
    private static SparseBooleanArray sSelectedItems;
    /**
     * Either MULTIPLE or SINGLE; only SINGLE changes what a click or selected() does.
     */
    private static int sModo;
    /**
     * Set by selected() in single mode; a click on an unselected row sets this position's entry to
     * false before selecting the new row.
     */
    private static int sPosition;
    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;
    /**
     * Application context, used only to resolve text colours.
     */
    private static Context sContext;

    public void setOnHospitalItemClickListener(HospitalClickListener clickListener) {
        HospitalnewlistAdapter.sClickListener = clickListener;
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) itemView.findViewById(R.id.lay);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Already selected: the click deselects the row and restores the unselected colours.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                rel.setBackgroundResource(R.drawable.horizontalist);
            } else {
                /* SINGLE Mode */
                if (sModo == SINGLE)
                    sSelectedItems.put(sPosition, false);

                // Selected look: white text on the selected background, the same pair
                // onBindViewHolder applies to selected rows.
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
                rel.setBackgroundResource(R.drawable.selectedhorizontalist);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            // Runs after both a select and a deselect, passing the position of the clicked row.
            sClickListener.HospitalClick(getAdapterPosition());
        }
    }

    public HospitalnewlistAdapter(ArrayList<UpdateData> myDataSet, Context context, int modo) {
        mDataSet = myDataSet;
        // Only the application context goes into the static field, so the shared field does not
        // keep the passed context alive.
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        // Row 0 starts selected; HospitalMode clears this along with every other entry.
        sSelectedItems.put(0, true);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videolist, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.msgleft.setText(mDataSet.get(position).getmTitle());
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
        } else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.horizontalist);
        }
        // Keeps the layout's selected state in step with the map when a holder is reused for
        // another position.
        holder.rel.setSelected(sSelectedItems.get(position, false));

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface HospitalClickListener {
        void HospitalClick(int position);
    }

    /**
     * Has no effect in MULTIPLE mode; in SINGLE mode the stored position is the one the next click
     * on an unselected row clears.
     */
    public void selected(int position) {
        // Just in Single Mode, save the active item position
        if (sModo == SINGLE) {
            sPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Switches mode and clears every selection, including the initial row 0, then rebinds all rows
     * as unselected.
     */
    public void HospitalMode(int modo) {
        sModo = modo;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
