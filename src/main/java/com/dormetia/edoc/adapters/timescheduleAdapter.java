/*
 * Shows time-slot titles from UpdateData entries as chips, tints the row whose index equals the
 * modo argument, and forwards taps to whichever screen built the adapter. The five-argument
 * constructor routes taps to the given AddAppoinmentFragment, and the four-argument one routes
 * them to the context, which must be an AddDoctorAppoinment. sContext and sModo are static, so
 * creating any instance replaces the values that every existing instance reads while binding.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class timescheduleAdapter extends RecyclerView.Adapter<timescheduleAdapter.DataObjectHolder> {

    private ArrayList<UpdateData> mDataSet;
    /**
     * Static, so it holds the context passed to whichever instance was created last.
     */
    private static Context sContext;


    private static int sPosition;

    private final static int MULTIPLE = 0;
    private final static int SINGLE = 1;


    /**
     * Serves both as the highlighted row index in onBindViewHolder and as the mode tested in
     * selected.
     */
    private static int sModo;

    AddAppoinmentFragment addAppoinmentFragment;
    /**
     * status is "true" only when the fragment constructor was used. isFirst equal to "first"
     * suppresses the highlight on every row.
     */
    String status, isFirst;

     public  timescheduleAdapter(ArrayList<UpdateData> mDataset, Context context, int modo, String isFirst) {
        mDataSet = mDataset;
        sContext = context;


        sModo = modo;
        this.isFirst= isFirst;
        status="false";



    }

    public  timescheduleAdapter(ArrayList<UpdateData> mDataset, Context context, int modo, String isFirst, AddAppoinmentFragment addAppoinmentFragment) {
        mDataSet = mDataset;
        sContext = context;


        sModo = modo;
        this.addAppoinmentFragment=addAppoinmentFragment;
        status="true";
        this.isFirst= isFirst;



    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videolist, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.msgleft.setText(mDataSet.get(position).getmTitle());
        // Example: with modo 1 and isFirst "later", row 1 is tinted blue with white text, and
        // every other row is tinted white with app-colored text.
        if (!isFirst.equals("first")) {
            if (sModo == position) {
                // Tints the existing background instead of replacing it, which keeps the shape
                // defined by the layout.
                holder.drawable= holder.rel.getBackground();
                holder.drawable.setColorFilter(sContext.getResources().getColor(R.color.app_Light_bluedark), PorterDuff.Mode.SRC_IN);
                holder.rel.setBackground(holder.drawable);
                holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            } else {
                holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                 // The white tint is reapplied on each non-selected bind because a recycled holder
                 // may still carry the blue tint from its previous row.
                 holder.drawable= holder.rel.getBackground();
                holder.drawable.setColorFilter(sContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                holder.rel.setBackground(holder.drawable);
            }
        }else{
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.drawable= holder.rel.getBackground();
            holder.drawable.setColorFilter(sContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.rel.setBackground(holder.drawable);
        }
        // Only the label is clickable, not the whole row. The position passed on is the one
        // captured at bind time.
        holder.msgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (status.equals("true")) {

                    addAppoinmentFragment.TypeClick(position);
            }
                else {
                    ((AddDoctorAppoinment) sContext).TypeClick(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView msgleft;
        public RelativeLayout rel;
        Drawable drawable;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) itemView.findViewById(R.id.lay);



        }
    }
    /**
     * Acts only when modo equals SINGLE (1): it stores the position in the static sPosition and
     * rebinds every row. In any other mode the call does nothing.
     */
    public void selected(int pos) {
        if (sModo == SINGLE) {
            sPosition = pos;
            notifyDataSetChanged();
        }
    }
}
