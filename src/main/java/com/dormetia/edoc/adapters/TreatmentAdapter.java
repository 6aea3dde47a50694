/*
 * Shows each TreatmentModel's category as one row of the adapter_treatments layout. Rows are
 * inflated from the parent's context and read from the list passed to the constructor.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.models.TreatmentModel;

import java.util.ArrayList;

public class TreatmentAdapter extends RecyclerView.Adapter<TreatmentAdapter.ViewHolder> implements APIConstants, JsonTagConstants {

    ArrayList<TreatmentModel> treatmentModels;
    private LayoutInflater mInflater;

    private Activity mContext;


    public TreatmentAdapter(Activity context, ArrayList<TreatmentModel> treatmentModels) {

        mContext = context;

        // The list is held by reference, so getItemCount and onBindViewHolder read any later
        // changes the caller makes to it directly.
        this.treatmentModels = treatmentModels;

        mInflater = context.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_treatments, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txtCategory.setText(treatmentModels.get(position).getCategory());
    }

    @Override
    public int getItemCount() {

        return treatmentModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;

        public ViewHolder(View itemView) {

            super(itemView);

            // The category text goes into the view with id txtTitle, and onBindViewHolder indexes
            // treatmentModels directly by position.
            txtCategory = (TextView) itemView.findViewById(R.id.txtTitle);
        }
    }
}
