/*
 * Shows consultation types as selectable chips with name and amount, and forwards a tap to one of
 * three receivers picked by the constructor used. The status string records that choice: "false"
 * sends the tap to the hosting activity, "true" to an AppointmentConfirmationFragment, and
 * "schedule" to an AddAppoinmentFragment. The highlight comes only from each ConsultationModel's
 * getSelected flag, so moving it needs the models changed and the rows rebound.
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
import com.dormetia.edoc.activities.appoinments.slotCalender.AppointmentConfirmationFragment;
import com.dormetia.edoc.models.ConsultationModel;

import java.util.ArrayList;

public class ConsultationRecyclerAdapter extends RecyclerView.Adapter<ConsultationRecyclerAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    AppointmentConfirmationFragment confirmationFragment;
    AddAppoinmentFragment scheduleFragment;
    ArrayList<String> setvalues;
    String isFirst;
    int pos;
    String status;
    ArrayList<ConsultationModel> arrayList;


    /**
     * With this constructor status is "false", so taps cast the Activity to AddDoctorAppoinment;
     * any other Activity type throws ClassCastException on the first tap.
     */
    public ConsultationRecyclerAdapter(Activity context, ArrayList<ConsultationModel> arrayList, int pos, String isFirst){
        this.mContext = context;
        this.arrayList=arrayList;
        this.pos=pos;
        this.isFirst=isFirst;
        status = "false";
        mInflater = mContext.getLayoutInflater();
    }
    /**
     * Status "true" routes taps to confirmationFragment, which therefore must be non-null.
     */
    public ConsultationRecyclerAdapter(Activity context, ArrayList<ConsultationModel> arrayList, int pos, String isFirst,AppointmentConfirmationFragment confirmationFragment){
        this.mContext = context;
        this.arrayList=arrayList;
        this.pos=pos;
        this.isFirst=isFirst;
        this.confirmationFragment =confirmationFragment;
        status = "true";
        mInflater = mContext.getLayoutInflater();
    }

    /**
     * With status "schedule", clicks go to the booking dialog of my health team.
     */
    public ConsultationRecyclerAdapter(Activity context, ArrayList<ConsultationModel> arrayList, int pos, String isFirst, AddAppoinmentFragment scheduleFragment){
        // Chaining sets the shared fields and status "false" first; status is then overwritten, so
        // this order of assignments matters.
        this(context, arrayList, pos, isFirst);
        this.scheduleFragment = scheduleFragment;
        status = "schedule";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragadapter_videolist, parent, false);
        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtLabel.setText(arrayList.get(position).getTypeName());
        // The amount is wrapped in a dollar label; for example an amount of 50 shows as "($ 50) ".
        holder.prmoney.setText("($ "+arrayList.get(position).getAmount()+") ");
        if (arrayList.get(position).getSelected())
        {
            holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            // The row's current background is tinted with SRC_IN, keeping its shape but replacing
            // its colour; the unselected branch resets the resource, which clears that tint on
            // reused rows.
            holder.drawable = holder.rel.getBackground();
            holder.prmoney.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.drawable.setColorFilter(mContext.getResources().getColor(R.color.app_Light_bluedark), PorterDuff.Mode.SRC_IN);
            holder.rel.setBackground(holder.drawable);
        } else {
            holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
            holder.prmoney.setTextColor(mContext.getResources().getColor(R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);
        }

        // The listener reads arrayList at click time, so it reports the model that is at this
        // position when tapped.
        holder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("schedule"))
                {
                    scheduleFragment.Save_Consult(arrayList.get(position).getTypeId(),arrayList.get(position).getAmount());
                }
                else if (status.equals("true"))
                {
                    // The confirmation path calls print_Consult with the index before Save_Consult
                    // with type id and amount, the same order as the activity path, while the
                    // schedule path only saves.
                    confirmationFragment.print_Consult(position);
                    confirmationFragment.Save_Consult(arrayList.get(position).getTypeId(),arrayList.get(position).getAmount());
                }
                else {
                    ((AddDoctorAppoinment)mContext).print_Consult(position);
                    ((AddDoctorAppoinment)mContext).Save_Consult(arrayList.get(position).getTypeId(),arrayList.get(position).getAmount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Drawable drawable;
        TextView txtLabel;
        RelativeLayout rel;
        TextView prmoney;

        public ViewHolder(View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            rel =  itemView.findViewById(R.id.lay);
            prmoney = itemView.findViewById(R.id.prmoney);
        }
    }

}
