/*
 * Binds a list of schedule slots to an AdapterView as toggle buttons, one per slot, each labelled
 * with its start time. Selection lives in the static list
 * AvailabilitySlotsActivity.timesloteArray, which is shared with the rest of the screen. getView
 * seeds that list from the values ids, highlights a slot whose mTimeid is in the list, and greys
 * out ids listed in isBooked. A tap toggles the slot's id in the shared list and sets
 * AvailabilitySlotsActivity.gridstatus to "yes". The look is recomputed from these lists on every
 * bind, since views are recycled.
 */
package com.dormetia.edoc.provider.ScheduleAppointment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dormetia.edoc.R;
import com.dormetia.edoc.provider.ScheduleAppointment.models.ProviderScheduleModel;

import java.util.ArrayList;
import java.util.Iterator;

class ProviderTimeGrid extends BaseAdapter {
    /**
     * Slot ids to show as already selected; each is compared with a slot's mTimeid by
     * String.equals.
     */
    ArrayList<String> values;
    /**
     * Ids of booked slots; these render grey and disabled, and this adapter never seeds them into
     * the shared selection.
     */
    ArrayList<String> isBooked;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Slots in display order; its size is the item count and position indexes straight into it, so
     * changes need notifyDataSetChanged before the next bind.
     */
    private ArrayList<ProviderScheduleModel> shdlModelArrayList;
    private int dateId;
    /**
     * Ids this adapter has already seeded from values, so seeding happens once per adapter
     * instance even though getView runs again on every scroll or redraw.
     */
    private ArrayList<String> timeslotarray = new ArrayList<>();

    /**
     * Keeps the three lists by reference, so later changes to them by the caller show on the next
     * bind.
     */
    public ProviderTimeGrid(Activity activity, ArrayList<ProviderScheduleModel> modelArrayList, ArrayList<String> values, ArrayList<String> isBooked) {
        this.shdlModelArrayList = modelArrayList;
        this.values = values;
        this.isBooked = isBooked;
        mActivity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shdlModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return shdlModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * All positions share one view type, so a recycled convertView may come from any position
     * and getView restores its state on each bind.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself.
            convertView = mInflater.inflate(R.layout.grid_starttime_single, parent, false);

        }
        Button btntextView = (Button) convertView.findViewById(R.id.btn_grid_text);
        if (shdlModelArrayList.size() == 0) {
            btntextView.setText(R.string.Therearenoappointmentsavailable);
            btntextView.setEnabled(false);
        } else {

            // Reset to the unselected style first, since a recycled button may still carry the
            // highlighted or grey look of another slot.
            btntextView.setBackgroundResource(R.drawable.background_rounded_edge_white);
            btntextView.setTextColor(mActivity.getResources().getColor(R.color.app_gray));
            btntextView.setEnabled(true);
            // this for display selected slot time.
            for (int i = 0; i < values.size(); i++) {
                // The first match records the id in the shared selection, so a pre-selected slot
                // counts as picked without a tap. Booked slots are not recorded.
                if (values.get(i).equals(shdlModelArrayList.get(position).getmTimeid())
                        && !timeslotarray.contains(shdlModelArrayList.get(position).getmTimeid())
                        && !isBooked.contains(shdlModelArrayList.get(position).getmTimeid())) {
                    System.out.println("here enterd****** " + shdlModelArrayList.get(position).getmTimeid());
                    // Example: values ["7"], and slot "7" is not booked. The first bind adds "7"
                    // here and to the shared list, so the button is highlighted. A tap removes it
                    // from the shared list, and the next bind skips this branch because
                    // timeslotarray already holds "7", so the deselect stays.
                    timeslotarray.add(shdlModelArrayList.get(position).getmTimeid());
                    // The contains check keeps a second copy out of the shared list when an
                    // earlier bind or other code already added the id.
                    if (!AvailabilitySlotsActivity.timesloteArray.contains(shdlModelArrayList.get(position).getmTimeid())) {
                        AvailabilitySlotsActivity.timesloteArray.add(shdlModelArrayList.get(position).getmTimeid());
                    }
                }
            }
            // The highlight follows the shared selection.
            if (AvailabilitySlotsActivity.timesloteArray.contains(shdlModelArrayList.get(position).getmTimeid())) {
                btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                btntextView.setEnabled(true);
            }
            

            // booked slots are shown grey and cannot be picked
            for (int two = 0; two < isBooked.size(); two++) {
                // Runs after the highlight, so an id that is both selected and booked ends grey
                // and disabled.
                if (isBooked.get(two).equals(shdlModelArrayList.get(position).getmTimeid())) {
                    btntextView.setBackgroundResource(R.drawable.background_grey_rounded);
                    btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    btntextView.setEnabled(false);
                    btntextView.setClickable(false);
                }
            }


            // The label is set last in every non-empty case, replacing any text a recycled view
            // had.
            btntextView.setText(shdlModelArrayList.get(position).getmStartTime());
        }
        // A new listener is attached on each bind so it captures this position; booked buttons are
        // disabled, so taps on them do not reach it.
        btntextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set on every tap, whether it selects or deselects.
                AvailabilitySlotsActivity.gridstatus = "yes";

                System.out.println("before edit array ****" + AvailabilitySlotsActivity.timesloteArray.toString());

                // The list is empty, so the id cannot be present: it is added and highlighted, the
                // same outcome as the last branch.
                if (AvailabilitySlotsActivity.timesloteArray.isEmpty()) {
                    btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                    btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    AvailabilitySlotsActivity.timesloteArray.add(shdlModelArrayList.get(position).getmTimeid());


                } else if (AvailabilitySlotsActivity.timesloteArray.contains(shdlModelArrayList.get(position).getmTimeid())) {
                    // The id is already selected, so the tap deselects it and restores the white
                    // and gray style from bind time.
                    for (int i = 0; i < AvailabilitySlotsActivity.timesloteArray.size(); i++) {
                        Iterator<String> iter = AvailabilitySlotsActivity.timesloteArray.iterator();
                        while (iter.hasNext()) {
                            // Every entry equal to this id is dropped, duplicates included.
                            // Iterator.remove keeps the scan valid while removing.
                            if (iter.next().equals(shdlModelArrayList.get(position).getmTimeid())) {
                                iter.remove();
                                btntextView.setBackgroundResource(R.drawable.background_rounded_edge_white);
                                btntextView.setTextColor(mActivity.getResources().getColor(R.color.app_gray));
                                System.out.println("timeslot array ****" + AvailabilitySlotsActivity.timesloteArray.toString());
                            }
                        }
                    }

                } else  {

                    // The id is not yet selected, so it is added and highlighted; the shared list
                    // can hold several slots at once.
                    System.out.println(shdlModelArrayList.get(position).getmTimeid() + "is not  in the array****** ");
                    btntextView.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                    btntextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    AvailabilitySlotsActivity.timesloteArray.add(shdlModelArrayList.get(position).getmTimeid());

                    System.out.println("timeslot array ****" + AvailabilitySlotsActivity.timesloteArray.toString());
                }

            }
        });


        return convertView;

    }


    public class ViewHolder {

        Button btntextView;
    }


}
