/*
 * Builds a menu of app sections as a RecyclerView, each row showing a label and an icon from
 * parallel arrays at the same index. Tapping a row starts that section's screen, chosen by
 * comparing the row's label with localized string resources. A passed label must therefore equal a
 * resource text exactly for its tap to open anything. Some destinations get fixed extras, and the
 * e-prescriptions entry also clears a saved preference before opening.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.PharmacyActivity;
import com.dormetia.edoc.activities.addinsurance.InsuranceListActivity;
import com.dormetia.edoc.activities.healthprofile.HealthProfileActivity;
import com.dormetia.edoc.activities.healthtracker.HealthTrackerActivity;
import com.dormetia.edoc.activities.medication.MedicationListActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardListActivity;
import com.dormetia.edoc.activities.testreport.TestReportListActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistoryList;
import com.dormetia.edoc.manager.PrefernceManager;

public class MoreGridAdapter extends RecyclerView.Adapter<MoreGridAdapter.ViewHolder> {
    private Activity mContext;
    private String[] mGridLabels;
    private String[] mGridDescriptions;
    /**
     * Must hold at least as many entries as mGridLabels. The item count comes from the labels, and
     * each bind reads the icon at the same index.
     */
    private int[] mGridIcons;
    private LayoutInflater mInflater;
    private ImageView img;

    public MoreGridAdapter(Activity context, String[] gridLabels,
                           String[] gridDescriptions, int[] gridIcons) {
        this.mContext = context;
        this.mGridLabels = gridLabels;
        this.mGridDescriptions = gridDescriptions;
        this.mGridIcons = gridIcons;
        this.mInflater = this.mContext.getLayoutInflater();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_simple_listcell, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each bind sets a new click listener on the row container that captures this position. A
     * recycled holder therefore always opens the screen for its current label.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtLabel1.setText(mGridLabels[position]);
        holder.imgIcon.setImageResource(mGridIcons[position]);
        holder.imgIcon.setVisibility(View.VISIBLE);
        holder.listView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in order, and the first label that matches wins. A label
                // matching none of them leaves the tap with no effect. Resource strings are read
                // at tap time, so matching follows the context's current locale.
                if (mGridLabels[position].equals(mContext.getResources().getString(R.string.MedicalProfile))) {

                    Intent healthIntent = new Intent(mContext,
                            HealthProfileActivity.class);
                    mContext.startActivity(healthIntent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.EncountersTitle))) {

                    Intent healthIntent = new Intent(mContext,
                            VisitHistoryList.class);
                    // The visit id extra is the fixed text "no_value", not an id taken from this
                    // row.
                    healthIntent.putExtra("visitID", "no_value");
                    mContext.startActivity(healthIntent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.tab_MedicalRecords))) {

                    Intent healthIntent = new Intent(mContext,
                            TestReportListActivity.class);
                    mContext.startActivity(healthIntent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.VitalsText))) {

                    Intent healthIntent = new Intent(mContext,
                            HealthTrackerActivity.class);
                    mContext.startActivity(healthIntent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.menu_Insurances))) {

                    Intent insuranceintent = new Intent(mContext,
                            InsuranceListActivity.class);
                    mContext.startActivity(insuranceintent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.tab_EPrescriptions))) {

                    // The "remainderstatus" preference is set to an empty string before
                    // MedicationListActivity starts. The intent then carries the fixed values
                    // "all" and "healthprofile" under Encounter_no and mFrom.
                    PrefernceManager.saveaData(mContext, "remainderstatus", "");
                    Intent healthIntent = new Intent(mContext,
                            MedicationListActivity.class);
                    healthIntent.putExtra("Encounter_no", "all");
                    healthIntent.putExtra("mFrom", "healthprofile");
                    mContext.startActivity(healthIntent);
                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.StoreandForwardTitle))) {

                    Intent healthIntent = new Intent(mContext,
                            StoreForwardListActivity.class);
                    mContext.startActivity(healthIntent);

                } else if (mGridLabels[position].equals(mContext.getResources().getString(R.string.Mypharmacy))) {

                    Intent healthIntent = new Intent(mContext,
                            PharmacyActivity.class);
                    mContext.startActivity(healthIntent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGridLabels.length;
    }

    /**
     * Finds each row's views once per inflated row. The click target is the container with id
     * listView1, not the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtLabel1;
        RelativeLayout listView1;
        ImageView imgIcon;

        public ViewHolder(View view) {
            super(view);

            listView1 = view.findViewById(R.id.listView1);
            imgIcon = view.findViewById(R.id.imgIcon);
            txtLabel1 = view.findViewById(R.id.txtLabel);
        }
    }
}
