/*
 * Shows a list of date labels as a row of chips, highlights the one at index pos, and reports taps
 * back to the screen that built it. The constructor used decides where taps go: the four-argument
 * form sends them to the hosting activity, which must be an AddDoctorAppoinment, and the
 * five-argument form sends them to the given AddAppoinmentFragment. The highlighted index and the
 * isFirst flag are set only in the constructors here, so binding reads the same values for every
 * row.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;

import java.util.ArrayList;

public class dateRecyclerAdapter extends RecyclerView.Adapter<dateRecyclerAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    ArrayList<String> arrayList;
    ArrayList<String> setvalues;
    /**
     * Index of the highlighted row, compared against each position as it is bound.
     */
    int pos;
    /**
     * When this equals "first", no row is highlighted, whatever pos holds.
     */
    String isFirst;
    /**
     * Holds "true" or "false" as text and is set by the constructor. Each tap reads it to pick the
     * callback target.
     */
    String Status;
    AddAppoinmentFragment addAppoinmentFragment;



    // data is passed into the constructor
    public dateRecyclerAdapter(Activity mContext, ArrayList<String> arrayList, int pos, String isFirst) {
        this.mContext = mContext;
        this.arrayList= arrayList;
        this.pos= pos;
        this.isFirst= isFirst;
        this. mInflater = mContext.getLayoutInflater();
        // The fragment field stays null on this path, so taps must be routed to the activity.
        Status= "false";
    }


    public dateRecyclerAdapter(Activity mContext, ArrayList<String> arrayList, int pos, String isFirst, AddAppoinmentFragment addAppoinmentFragment) {
        this.mContext = mContext;
        this.arrayList= arrayList;
        this.pos= pos;
        this.isFirst= isFirst;
        this.addAppoinmentFragment=addAppoinmentFragment;
        this. mInflater = mContext.getLayoutInflater();
        Status= "true";

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videolist, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtLabel.setText(arrayList.get(position));

        // Example: with pos 2 and isFirst "later", only row 2 gets white text on a blue-tinted
        // background. With isFirst "first", every row is grey with app-colored text.
        if(!isFirst.equals("first")) {
            if (pos == position) {

                holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.white));
                // The row's current background is tinted in place rather than replaced, so the
                // rounded shape from the layout is kept.
                holder.drawable = holder.rel.getBackground();
                holder.drawable.setColorFilter(mContext.getResources().getColor(R.color.app_Light_bluedark), PorterDuff.Mode.SRC_IN);
                holder.rel.setBackground(holder.drawable);
            } else {
                holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
                // Resetting the resource matters because holders are recycled: a view tinted for
                // the selected row would otherwise keep its blue tint when reused for another
                // position.
                holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);
            }
        }else {
            holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);
        }



        holder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Status.equals("true")) {
                    // position is the value captured when this row was bound. It is not re-read if
                    // items move without a rebind.
                    addAppoinmentFragment.print_date(position);
                }
                else {
                    ((AddDoctorAppoinment) mContext).print_date(position);}
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
      public static class ViewHolder extends RecyclerView.ViewHolder {
          TextView txtLabel;
          RelativeLayout rel;
          Drawable drawable;
        public ViewHolder(View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            rel = itemView.findViewById(R.id.lay);
        }

    }
}
