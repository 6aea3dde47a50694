/*
 * Shows service rows, each decoded from an UpdateData title of the form "speciality,id,imagePath",
 * with a picture loaded from a fixed host followed by that path. Selection lives in a static
 * SparseBooleanArray keyed by adapter position and shared by all instances, together with the
 * static context, click listener, mode and last position. Building a new adapter resets the array
 * and marks row 0 selected. A tap handled by the holder toggles selection and repaints that row
 * directly. A separate listener on the inner layout forwards the position to the static
 * DocClickListener. The underlined link on a row opens doctor details for that row's id.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorDetailActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceAdapter.DataObjectHolder> implements JsonTagConstants, APIConstants {
    /**
     * The modo passed to the constructor or DocMode is compared with these two values; only SINGLE
     * changes how taps and selected() behave.
     */
    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;
    private static Context sContext;
    private static DocClickListener sClickListener;
    /**
     * A missing key reads as false, so only positions explicitly put as true count as selected.
     */
    private static SparseBooleanArray sSelectedItems;
    /**
     * In SINGLE mode a new tap un-marks this position, so the caller must report each choice
     * through selected() for single choice to move. Trace with SINGLE mode, starting from {0:true}
     * and sPosition 0. A tap on row 2 gives {0:false, 2:true}. A further tap on row 3 without
     * selected(2) leaves {0:false, 2:true, 3:true}.
     */
    private static int sPosition = 0;
    private static int sModo = MULTIPLE;
    private ArrayList<UpdateData> mDataSet;

    public static void setDocItemClickListener(DocClickListener clickListener) {
        sClickListener = clickListener;
    }

    public HomeServiceAdapter(ArrayList<UpdateData> myDataSet, Context context, int modo) {
        mDataSet = myDataSet;
        sContext = context;
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        // Row 0 starts selected on every construction, even in MULTIPLE mode.
        sSelectedItems.put(0, true);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_storedoc, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // A title with fewer than three comma-separated parts throws
        // ArrayIndexOutOfBoundsException; parts after the third are ignored.
        String[] separated = mDataSet.get(position).getmTitle().split(",");

        final String speciality = separated[0];
        final String id = separated[1];
        String imagepath = separated[2];

        holder.msgleft.setText(speciality);

        Utils.setImageProgress(sContext, "https://app.clinic-portal.example/" + imagepath, holder.imgPic);

        // Both branches hide the link, so after any rebind it is hidden even on a selected row; it
        // only appears through a tap handled by the holder.
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            holder.rel.setBackgroundResource(R.color.appcolor);
            holder.txtDoctorname1.setVisibility(View.GONE);

        } else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.background_gray);
            holder.txtDoctorname1.setVisibility(View.GONE);

        }
        // The detail link is wired on every bind to the row's own id.
        holder.txtDoctorname1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sContext, DoctorDetailActivity.class);
                PrefernceManager.saveaData(sContext, "doctorfees", "");
                intent.putExtra("DoctorId", id);
                intent.putExtra("IsSecondOpinion", "true");
                sContext.startActivity(intent);
            }
        });
        holder.rel.setSelected(sSelectedItems.get(position, false));
        holder.rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sClickListener is static and read without a check, so setDocItemClickListener
                // must be called before any row is tapped.
                sClickListener.DocClick(position);


            }
        });


    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * In MULTIPLE mode this does nothing. In SINGLE mode it records which position to un-mark on
     * the next tap and redraws every row.
     */
    public void selected(int position) {


        if (sModo == SINGLE) {
            sPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing removes every selection, including the row 0 default set by the constructor.
     */
    public void DocMode(int modo) {
        sModo = modo;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }

    public interface DocClickListener {
        void DocClick(int position);
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public RelativeLayout rel;
        public TextView msgleft, txtDoctorname1;
        public ImageView imgPic;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = itemView.findViewById(R.id.txtLabel);
            txtDoctorname1 = itemView.findViewById(R.id.txtDoctorname1);
            imgPic = itemView.findViewById(R.id.imgProfile);

            // The underline flag is added once per holder, so recycled holders keep it.
            txtDoctorname1.setPaintFlags(txtDoctorname1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            rel = itemView.findViewById(R.id.lay);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Tapping a selected row removes its key and repaints it with the unselected
            // colours and a hidden link.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                rel.setBackgroundResource(R.drawable.background_gray);
                txtDoctorname1.setVisibility(View.GONE);

            } else {
                if (sModo == SINGLE) {
                    // This only updates the array; the previously chosen row keeps its selected
                    // look on screen until it is bound again, for example after selected() redraws
                    // all rows.
                    sSelectedItems.put(sPosition, false);

                }

                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
                rel.setBackgroundResource(R.color.appcolor);
                txtDoctorname1.setVisibility(View.VISIBLE);

                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);

            }


        }
    }
}
