/*
 * Does the slot grid's job for a RecyclerView, driven by the same three lists and the same shared
 * AvailabilitySlotsActivity.timesloteArray, with one button per ProviderScheduleModel labelled by
 * its start time. onCreateViewHolder inflates the slot layout and the ViewHolder caches its
 * button. onBindViewHolder restyles that button from scratch, seeds the shared selection from
 * values, highlights selected ids and greys out booked ones. A tap toggles the slot's id in the
 * shared list and sets gridstatus to "yes". Booked ids found in values are still recorded in
 * timeslotarray here but are never added to the shared list.
 */
package com.dormetia.edoc.provider.ScheduleAppointment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.provider.ScheduleAppointment.models.ProviderScheduleModel;

import java.util.ArrayList;
import java.util.Iterator;


public class ProviderTimeSlotRecyclerAdapter extends RecyclerView.Adapter<ProviderTimeSlotRecyclerAdapter.ViewHolder> {

    ArrayList<String> values;
    ArrayList<String> isBooked;
    private Activity mActivity;
    private ArrayList<ProviderScheduleModel> shdlModelArrayList;
    /**
     * Ids this adapter has already seeded from values; it outlives single binds, so a holder
     * rebound to a seen position does not reseed.
     */
    private ArrayList<String> timeslotarray = new ArrayList<>();

    /**
     * No inflater is kept here; onCreateViewHolder gets one from the parent's context.
     */
    public ProviderTimeSlotRecyclerAdapter(Activity activity, ArrayList<ProviderScheduleModel> modelArrayList, ArrayList<String> values, ArrayList<String> isBooked) {
        this.shdlModelArrayList = modelArrayList;
        this.values = values;
        this.isBooked = isBooked;
        mActivity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_starttime_single, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (shdlModelArrayList.size() == 0) {
            holder.btntextView.setText(R.string.Therearenoappointmentsavailable);
            holder.btntextView.setEnabled(false);
        } else {

            // Holders are recycled across positions, so the unselected style is restored before
            // the checks below.
            holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_white);
            holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.app_gray));
            holder.btntextView.setEnabled(true);
            // Read once for the seeding and highlight checks; the booked loop and the listener
            // read the model again.
            String timeId = shdlModelArrayList.get(position).getmTimeid();
            // this for display selected slot time.
            for (int i = 0; i < values.size(); i++) {
                // A match adds the id to the shared selection once, unless booked, so a slot
                // picked earlier stays counted without a tap and a later deselect holds.
                if (values.get(i).equals(timeId) && !timeslotarray.contains(timeId)) {
                    System.out.println("here enterd****** " + timeId);
                    // Example: values ["9"], isBooked ["9"]. "9" is recorded here but not added to
                    // the shared list, and the button ends grey and disabled.
                    timeslotarray.add(timeId);
                    if (!isBooked.contains(timeId) && !AvailabilitySlotsActivity.timesloteArray.contains(timeId)) {
                        AvailabilitySlotsActivity.timesloteArray.add(timeId);
                    }
                }
            }
            // Checked after seeding, so a slot seeded on this bind is highlighted at once.
            if (AvailabilitySlotsActivity.timesloteArray.contains(timeId)) {
                holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                holder.btntextView.setEnabled(true);
            }

            // booked slots are shown grey and cannot be picked
            for (int two = 0; two < isBooked.size(); two++) {
                // Runs after the highlight, so grey and disabled override a selected look.
                if (isBooked.get(two).equals(shdlModelArrayList.get(position).getmTimeid())) {
                    holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_grey);
                    holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    holder.btntextView.setEnabled(false);
                    holder.btntextView.setClickable(false);
                }
            }


            // Setting the label on every bind replaces text left by a recycled holder.
            holder.btntextView.setText(shdlModelArrayList.get(position).getmStartTime());
        }

        // Each bind replaces the listener, so the one that fires captures the latest position
        // bound to this holder.
        holder.btntextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set on every tap, whether it selects or deselects.
                AvailabilitySlotsActivity.gridstatus = "yes";

                System.out.println("before edit array ****" + AvailabilitySlotsActivity.timesloteArray.toString());

                // The list is empty, so the id is added and highlighted, the same outcome as the
                // final branch.
                if (AvailabilitySlotsActivity.timesloteArray.isEmpty()) {
                    holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                    holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    AvailabilitySlotsActivity.timesloteArray.add(shdlModelArrayList.get(position).getmTimeid());


                } else if (AvailabilitySlotsActivity.timesloteArray.contains(shdlModelArrayList.get(position).getmTimeid())) {
                    // The id is already selected, so the tap deselects it and restores the white
                    // and gray style.
                    for (int i = 0; i < AvailabilitySlotsActivity.timesloteArray.size(); i++) {
                        Iterator<String> iter = AvailabilitySlotsActivity.timesloteArray.iterator();
                        while (iter.hasNext()) {
                            // Matching by String.equals drops every entry of this id,
                            // duplicates included. Iterator.remove keeps the scan valid during
                            // removal.
                            if (iter.next().equals(shdlModelArrayList.get(position).getmTimeid())) {
                                iter.remove();
                                holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_white);
                                holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.app_gray));
                                System.out.println("timeslot array ****" + AvailabilitySlotsActivity.timesloteArray.toString());
                            }
                        }
                    }

                } else {

                    // The id is not yet selected, so it is added and highlighted; several slots
                    // may be selected together.
                    System.out.println(shdlModelArrayList.get(position).getmTimeid() + "is not  in the array****** ");
                    holder.btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                    holder.btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    AvailabilitySlotsActivity.timesloteArray.add(shdlModelArrayList.get(position).getmTimeid());

                    System.out.println("timeslot array ****" + AvailabilitySlotsActivity.timesloteArray.toString());
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return shdlModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor and reused on every bind of this holder.
         */
        final Button btntextView;

        public ViewHolder(View view) {
            super(view);
            btntextView = (Button) view.findViewById(R.id.btn_grid_text);

        }
    }
}
