/*
 * Fills a list of action cells from two parallel arrays, one of labels and one of icons, and
 * decides which cells show their lay1 container from the appointment status and claim status of
 * one AppoinmentModel. getCount uses the label array's length, so the icon array needs at least
 * that many entries. A click on position 0 offers an approve choice through the static
 * VideoCallListDetailView.selectApprove. A click on position 1 opens VideoCallListEditView with
 * the model and finishes the current activity. The status rules are written for positions 0 to 3,
 * and the checks compare strings exactly, including case.
 */
package com.dormetia.edoc.provider.appointmentlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

public class VideoEditAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Labels and icons are paired by index: entry i of mGridLabels goes with entry i of
     * mGridIcons.
     */
    private String[] mGridLabels;
    private int[] mGridIcons;
    AppoinmentModel apptModelDetail;
    public VideoEditAdapter(Activity context, String[] gridLabels, int[] gridIcons, AppoinmentModel apptModelDetail) {
        mContext = context;
        mGridLabels = gridLabels;
        mGridIcons = gridIcons;
        this.apptModelDetail = apptModelDetail;

        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mGridLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return mGridLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, and the type count equals the item count. As a result
     * the ListView only hands back a convertView that was previously used for the same position.
     * This limits how visibility and label changes on a recycled cell can carry over.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The cell is inflated with no parent, so its root layout params do not come from the
            // list.
            convertView = mInflater.inflate(R.layout.custom_home_listcell, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.txtLabel);
        TextView textView1 = (TextView) convertView.findViewById(R.id.listSubTitle);
        ImageView image = (ImageView) convertView.findViewById(R.id.imgIcon);
        RelativeLayout lay1 = (RelativeLayout) convertView.findViewById(R.id.lay1);

        textView.setText(mGridLabels[position]);
        // The icon is applied as the view's background, not as its image source.
        image.setBackgroundResource(mGridIcons[position]);

        // For an Approved appointment whose claim is "Completed", positions 0 to 3 all hide lay1.
        // For any other claim status, positions 2 and 3 show lay1 and positions 0 and 1 hide it.
        // Positions above 3 are left as inflated.
        if (apptModelDetail.getmAppointmentStatus().equals("Approved")) {
            if (apptModelDetail.getClaimStatus().equals("Completed")) {


                System.out.println("12123");
                if (position == 3) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 2) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 1) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 0) {
                    lay1.setVisibility(View.GONE);

                }
            } else {
                System.out.println("12125");
                if (position == 3) {
                    lay1.setVisibility(View.VISIBLE);

                }
                if (position == 2) {
                    lay1.setVisibility(View.VISIBLE);

                }
                if (position == 1) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 0) {
                    lay1.setVisibility(View.GONE);

                }
            }
        }
        else if(apptModelDetail.getmAppointmentStatus().equals("Completed")) {

            // Completed appointments use the same table as Approved: all four cells hidden once
            // the claim is "Completed", otherwise only positions 2 and 3 shown.
            if (apptModelDetail.getClaimStatus().equals("Completed")) {


                System.out.println("12123");
                if (position == 3) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 2) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 1) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 0) {
                    lay1.setVisibility(View.GONE);

                }
            } else {
                System.out.println("12124");
                if (position == 3) {
                    lay1.setVisibility(View.VISIBLE);

                }
                if (position == 2) {
                    lay1.setVisibility(View.VISIBLE);

                }
                if (position == 1) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 0) {
                    lay1.setVisibility(View.GONE);

                }
            }
        }
        else if(apptModelDetail.getmAppointmentStatus().equals("Requested")) {
            // For a Requested appointment whose claim is "Completed", positions 1 to 3 hide lay1
            // and position 0 is relabelled with the approve string. For a Requested appointment
            // with any other claim status, visibility stays as inflated.
            if (apptModelDetail.getClaimStatus().equals("Completed")) {

                if (position == 3) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 2) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 1) {
                    lay1.setVisibility(View.GONE);

                }
                if (position == 0) {
                    textView.setText(mContext.getString(R.string.approve));
                }
            }

        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the claim is "Completed", the choice list holds only "Approve". Otherwise
                // it also offers "Cancel Appointment".
                if (position == 0) {

                    if (apptModelDetail.getClaimStatus().equals("Completed")) {
                        VideoCallListDetailView.selectApprove(new CharSequence[]{"Approve"});

                    } else {
                        VideoCallListDetailView.selectApprove(new CharSequence[]{"Approve", "Cancel Appointment"});

                    }

                } else if (position == 1) {
                    // The model travels serialized under "model". Calling finish closes this
                    // activity, so Back from the edit screen does not return here.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", apptModelDetail);
                    Intent intent = new Intent(mContext, VideoCallListEditView.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    mContext.finish();
                }

            }
        });
        return convertView;
    }
}
