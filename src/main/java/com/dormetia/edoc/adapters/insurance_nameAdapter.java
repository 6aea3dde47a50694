/*
 * Shows insurance provider names as selectable chips with exactly one row highlighted at a time,
 * starting with the first. Tapping a row moves selectedPos and refreshes both the old and new
 * rows. Binding the highlighted row then calls the EventListener with its index. Because the
 * callback fires from binding, it also fires for row 0 when the list first appears, and again
 * whenever the selected row is rebound, such as after scrolling back into view.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.insuranceListmodel;

import java.util.ArrayList;

public class insurance_nameAdapter extends RecyclerView.Adapter<insurance_nameAdapter.DataObjectHolder> {

    private ArrayList<insuranceListmodel> mDataSet;
    private Activity sContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first provider is selected before any
     * tap.
     */
    private int selectedPos = 0;
    private static SparseBooleanArray sSelectedItems;

    private static int sPosition;

    private final static int MULTIPLE = 0;
    private final static int SINGLE = 1;

    private static int sModo;

    /**
     * Must be non-null: onBindViewHolder calls it without a check.
     */
    EventListener listener;

    public interface EventListener{
        public void onProviderSelected(int pos);
    }

    public insurance_nameAdapter(ArrayList<insuranceListmodel> mDataset, Activity context, int modo, EventListener listener) {
        this.mDataSet = mDataset;
        sContext = context;
        // sModo and sSelectedItems are static, so each new adapter overwrites the values
        // seen by every instance.
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
        this.listener= listener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videolist, viewGroup, false);
        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.msgleft.setText(mDataSet.get(position).getInsuranceProviderName());


        // Example: after a tap moves the selection from row 0 to row 2, both rows are rebound. Row
        // 0 gets app-colored text on the plain background, and row 2 gets white text on the
        // selected background and reports 2 to the listener.
        if(selectedPos == position){
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
            listener.onProviderSelected(selectedPos);
        }else{
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.horizontalist);
        }

    }
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = itemView.findViewById(R.id.txtLabel);
            rel = itemView.findViewById(R.id.lay);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The previous row is refreshed first, while selectedPos still names it, so it loses
            // its highlight.
            notifyItemChanged(selectedPos);
            // getLayoutPosition gives the row's position as currently laid out. It is
            // RecyclerView.NO_POSITION (-1) if the holder is no longer laid out.
            selectedPos = getLayoutPosition();
            notifyItemChanged(selectedPos);
        }


    }
}
