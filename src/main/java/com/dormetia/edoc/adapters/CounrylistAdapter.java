/*
 * Shows country titles in a RecyclerView of chips whose highlight follows a position-to-selected
 * map, and reports each tap to a registered listener. The map, mode, last single-mode position,
 * context and listener are static, so they are shared by every instance and reset by each
 * constructor call. A tap flips the row's entry and repaints it at once, while onBindViewHolder
 * repaints from the map for rows scrolled into view.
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

public class CounrylistAdapter extends RecyclerView.Adapter<CounrylistAdapter.DataObjectHolder> {

    public interface CounryClickListener {
        void onCounryClick(int position);
    }
    /**
     * Must be called before the first tap, because onClick calls the listener without a null
     * check.
     */
    public void setOnItemClickListener(CounryClickListener clickListener) {
        CounrylistAdapter.sClickListener = clickListener;
    }
    private ArrayList<UpdateData> mDataSet;
    private static SparseBooleanArray sSelectedItems;
    private static int sPosition;
    private static Context sContext;
    private static CounryClickListener sClickListener;
    private static int sModo;
    private final static int SINGLE = 1;
    private final static int MULTIPLE = 0;
    static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;
        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = itemView.findViewById(R.id.txtLabel);
            rel =  itemView.findViewById(R.id.lay);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                rel.setBackgroundResource(R.drawable.horizontalist);
            }
            else {
                // In SINGLE mode the position last given to selected is stored as false, not
                // deleted; for example after selected(2), tapping row 5 stores 2 as false and 5 as
                // true, and row 2 keeps its look until rebound.
                if(sModo == SINGLE) {
                    sSelectedItems.put(sPosition, false);
                }
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
                rel.setBackgroundResource(R.drawable.selectedhorizontalist);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            sClickListener.onCounryClick(getAdapterPosition());
        }
    }
    public CounrylistAdapter(ArrayList<UpdateData> myDataSet, Context context, int modo) {
        mDataSet = myDataSet;
        // The application context is kept, so the static field does not hold onto an Activity.
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        // The first row starts selected, and a new adapter discards any selection a previous
        // instance left in the shared map.
        sSelectedItems.put(0, true);
    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videolist, parent, false);
        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.msgleft.setText(mDataSet.get(position).getmTitle());
        // get without a default returns false for absent keys, so rows never tapped are drawn
        // unselected.
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(  ContextCompat.getColor(sContext ,R.color.white) );
            holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
        } else {
            holder.msgleft.setTextColor( ContextCompat.getColor(sContext ,R.color.appcolor) );
            holder.rel.setBackgroundResource(R.drawable.horizontalist);
        }
        holder.rel.setSelected(sSelectedItems.get(position, false));
    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
    public void selected(int pos){
        // Only SINGLE mode records the position; in MULTIPLE mode the call changes nothing.
        if (sModo== SINGLE){
            sPosition=pos;
            notifyDataSetChanged();
        }
    }

    public void CounrychangeMode(int modo){
        sModo=modo;
        // Switching mode clears every selection, including the initial row 0, and rebinds all
        // rows.
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
