/*
 * Shows the titles of a list of UpdateData as selectable labels, coloring chosen ones with the
 * button color and the rest gray. A click toggles its own row in the shared selection map,
 * recolors that row at once, and then reports the position to the registered listener. In single
 * mode, selecting a row also unmarks the position held in sPosition, which only selected()
 * updates; selected() also redraws every row. ShopProductMode switches the mode and drops all
 * selections.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

/**
 * Product label list with single or multiple selection. Selection, mode and position are static,
 * so every instance shares them; context and listener belong to each instance. Constructing a new
 * adapter resets the shared state for all instances.
 */
public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.DataObjectHolder> {
    private Context sContext;
    /**
     * Current mode, MULTIPLE (0) or SINGLE (1).
     */
    private static int sModo;
    /**
     * Position that is unmarked on the next single-mode selection; it starts at 0 and only
     * selected() changes it, so clicks alone do not move it.
     */
    private static int sPosition;
    /**
     * Maps adapter positions to true for selected rows; absent keys read as false.
     */
    private static SparseBooleanArray sSelectedItems;
    private ShopProductAdapter.ShopProductClickListener sClickListener;
    private static final int MULTIPLE = 0, SINGLE = 1;
    private ArrayList<UpdateData> mDataSet;

    class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView msgleft;
        public RelativeLayout rel;

        DataObjectHolder(View itemView) {
            super(itemView);
            msgleft = (TextView) itemView.findViewById(R.id.txtLabel);
            rel = (RelativeLayout) itemView.findViewById(R.id.lay);


            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // A click on a row that is already selected removes it from the map and grays it, in
            // either mode.
            if (sSelectedItems.get(getAdapterPosition(), false) == true) {
                sSelectedItems.delete(getAdapterPosition());
                rel.setSelected(false);
                // Only this row's views are recolored; other rows keep their look until they are
                // rebound.
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.app_gray));
            } else {
                // In single mode the previously selected item is cleared first
                if (sModo == SINGLE)
                    sSelectedItems.put(sPosition, false);
                msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.buttonbg));
                sSelectedItems.put(getAdapterPosition(), true);
                rel.setSelected(true);
            }
            // The listener is called without a null check, so setOnShopProducItemClickListener
            // must run before any row is clicked.
            sClickListener.setOnShopProducClick(getAdapterPosition());

        }
    }

    public void setOnShopProducItemClickListener(ShopProductAdapter.ShopProductClickListener clickListener) {
        // Writes this instance's listener, used by its own view holders.
        this.sClickListener = clickListener;
    }

    public ShopProductAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context;
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        // Position 0 starts selected, so the first label shows as chosen before any click.
        sSelectedItems.put(0, true);

    }

    @Override
    public ShopProductAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_shopproductist, parent, false);
        ShopProductAdapter.DataObjectHolder dataObjectHolder = new ShopProductAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(ShopProductAdapter.DataObjectHolder holder, int position) {
        holder.msgleft.setText(mDataSet.get(position).getmTitle());

        // SparseBooleanArray.get returns false for missing keys, so rows not in the map fall
        // through to gray.
        if (sSelectedItems.get(position)) {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.buttonbg));
        } else {
            holder.msgleft.setTextColor(ContextCompat.getColor(sContext, R.color.app_gray));
        }


        holder.rel.setSelected(sSelectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void selected(int position) {
        // In multiple mode the call does nothing.
        if (sModo == SINGLE) {
            sPosition = position;
            notifyDataSetChanged();
        }
    }

    public void ShopProductMode(int modo) {
        sModo = modo;
        // Clearing removes every selection, including the default at position 0, before all rows
        // are redrawn.
        sSelectedItems.clear();
        notifyDataSetChanged();
    }

    public interface ShopProductClickListener {
        void setOnShopProducClick(int position);
    }
}
