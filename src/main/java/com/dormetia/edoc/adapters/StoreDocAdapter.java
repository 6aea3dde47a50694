/*
 * Shows a list of selectable rows in a RecyclerView, one per UpdateData item, and tracks which
 * rows are selected in a single- or multiple-selection mode. Each row's title is split on commas
 * into a subject and an image path; the row shows the subject text and loads the image. Selection
 * state, mode, context and click listener are static fields, so every instance of this adapter
 * reads and writes the same values. A row click toggles its entry in the selection map, recolours
 * that row at once and reports the position to the registered DocClickListener, which must be set
 * first.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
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
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class StoreDocAdapter extends RecyclerView.Adapter<StoreDocAdapter.DataObjectHolder> implements JsonTagConstants, APIConstants {
    private ArrayList<UpdateData> mDataSet;
    /**
     * Static, so registering a listener replaces the one used by every StoreDocAdapter; onClick
     * calls it without a null check, so a click before registration throws NullPointerException.
     */
    private static DocClickListener sClickListener;
    private static SparseBooleanArray sSelectedItems;
    /**
     * Row to deselect in SINGLE mode; only selected() writes it, so it stays 0 until that is
     * called.
     */
    private static int sPosition;
    private static Context sContext;
    /**
     * Either MULTIPLE (0) or SINGLE (1); any other value behaves as multiple, because only SINGLE
     * is tested.
     */
    private static int sModo;
    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;

    public interface DocClickListener {
        public void DocClick(int position);
    }

    public static void setDocItemClickListener(DocClickListener clickListener) {
        sClickListener = clickListener;
    }

    /**
     * Each new instance resets the shared selection map and marks position 0 as selected, so the
     * first row starts highlighted.
     */
    public StoreDocAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_storedoc, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // The title holds subject, name and image path separated by commas
        String[] str = mDataSet.get(position).getmTitle().split(",");
        // The title needs at least two commas; with fewer, str has fewer than three entries and
        // reading str[1] or str[2] throws. For example, "A,B,C" gives subject "A" and image path
        // "C", while a comma inside the subject would move every later field.
        String subject = str[0];
        String name = str[1];
        String imageProfile = str[2];
        holder.msgleft.setText(subject);
        Utils.setImageProgress(sContext, "https://app.clinic.example/" + imageProfile, holder.imgPic);

        // Binding repaints from the shared map, which is how a deselect made in SINGLE mode
        // reaches rows other than the clicked one after notifyDataSetChanged.
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
            holder.rel.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
            holder.txtDoctorname1.setVisibility(View.GONE);
            holder.txtDoctorname1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
            holder.rel.setBackgroundResource(R.drawable.background_rounded_edge_white);
            holder.txtDoctorname1.setVisibility(View.GONE);
        }
        // Using the two-argument get with a false default keeps the row's selected drawable state
        // in step with the colours chosen above.
        holder.rel.setSelected(sSelectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView msgleft;
        public TextView txtDoctorname1;
        public RelativeLayout rel;
        public ImageView imgPic;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            txtDoctorname1 = (TextView) itemView.findViewById(R.id.txtDoctorname1);
            imgPic = (ImageView) itemView.findViewById(R.id.imgProfile);

            // Adds the underline flag to the existing paint flags rather than replacing them.
            txtDoctorname1.setPaintFlags(txtDoctorname1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            rel = (RelativeLayout) itemView.findViewById(R.id.lay);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A second click on a selected row removes its map entry, so the row is unselected and
            // shows the white style.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.appcolor));
                rel.setBackgroundResource(R.drawable.background_rounded_edge_white);
                txtDoctorname1.setVisibility(View.VISIBLE);
            } else {
                // In SINGLE mode the row saved by selected() is set to false before the new row is
                // stored; that old row is repainted only when the adapter later rebinds it.
                if (sModo == SINGLE) {
                    sSelectedItems.put(sPosition, false);
                }
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.white));
                rel.setBackgroundResource(R.drawable.background_rounded_edge_appbutton);
                txtDoctorname1.setVisibility(View.VISIBLE);
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            sClickListener.DocClick(getAdapterPosition());
        }
    }

    /**
     * Only has an effect in SINGLE mode: it records the row that the next click should clear and
     * rebinds every row, whereas in MULTIPLE mode the call does nothing.
     */
    public void selected(int position) {
        if (sModo == SINGLE) {
            sPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Switching mode clears every selection, including the initial row 0, and rebinds so that all
     * rows show as unselected.
     */
    public void DocMode(int modo) {
        sModo = modo;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
