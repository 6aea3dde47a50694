/*
 * Lists one day's slots as rows that show each slot's start time on a 12-hour clock. Tapping a row
 * opens AppointmentConfirmationFragment with that slot, the appointment date string and the intent
 * bundle that the hosting activity passed in. The list is held by reference and never changed
 * here; the activity replaces the whole adapter to show another day.
 */
package com.dormetia.edoc.activities.appoinments.slotCalender;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

/**
 * The Activity passed in must be a FragmentActivity, because row clicks cast it to one in order to
 * reach the fragment manager.
 */
public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.ViewHolder> {
    Activity mActivity;
    ArrayList<SlotModel> slotmodel;
    String CanAllowFreeCall, appoinmentDate;
    Bundle bundle;

    public SlotAdapter(Activity mActivity, ArrayList<SlotModel> slotmodel, String appoinmentDate, Bundle bundle) {
        this.mActivity = mActivity;
        this.slotmodel = slotmodel;
        this.appoinmentDate = appoinmentDate;
        this.bundle = bundle;
    }

    @Override
    public SlotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menulayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_list, parent, false);
        return new SlotAdapter.ViewHolder(menulayoutView);
    }

    @Override
    public void onBindViewHolder(SlotAdapter.ViewHolder holder, int position) {
        String startTimez = slotmodel.get(position).getStartTime();
        // The start time is parsed with the 24-hour pattern and shown with "hh:mm a", so a 14:30
        // start reads "02:30 PM".
        holder.slotValue.setText(Utils.dateFormatZoneConversion(startTimez, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));
        holder.mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity mActivity1 = (FragmentActivity) mActivity;
                // The dialog gets the slot at the position captured when the row was bound.
                AppointmentConfirmationFragment dialog = new AppointmentConfirmationFragment(mActivity, slotmodel.get(position), appoinmentDate, bundle);
                dialog.show(mActivity1.getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        return slotmodel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slotValue;
        RelativeLayout mainlay;

        public ViewHolder(View View) {
            super(View);
            slotValue = View.findViewById(R.id.slotValue);
            mainlay = View.findViewById(R.id.mainlay);

        }
    }
}
