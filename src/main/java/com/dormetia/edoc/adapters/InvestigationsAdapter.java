/*
 * Binds a list of investigation models to a RecyclerView, one row each, showing the model's
 * category name and date. The adapter holds the caller's list, so counts and bindings follow that
 * list as it stands when RecyclerView asks. After changing the list, the caller must notify the
 * adapter.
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
import com.dormetia.edoc.models.InvestigationsModel;

import java.util.ArrayList;

public class InvestigationsAdapter extends RecyclerView.Adapter<InvestigationsAdapter.ViewHolder> implements APIConstants, JsonTagConstants {

    ArrayList<InvestigationsModel> investigationsModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;

    public InvestigationsAdapter(Activity context, ArrayList<InvestigationsModel> investigationsModelArrayList) {
        this.mContext = context;
        this.investigationsModelArrayList = investigationsModelArrayList;
        this.mInflater = this.mContext.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated through the parent's context, not the stored inflater. The parent is
        // passed only for layout parameters, and the row is not attached to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_investigations, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtCategory.setText(investigationsModelArrayList.get(position).getMcategoryName());
        holder.txtDate.setText(investigationsModelArrayList.get(position).getMdate());
    }

    @Override
    public int getItemCount() {
        return investigationsModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory, txtDate;

        public ViewHolder(View view) {
            super(view);

            // The category name is shown in the view with id txtTitle. Both text views are looked
            // up once per inflated row and reused on every bind.
            txtCategory = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
        }
    }

}
