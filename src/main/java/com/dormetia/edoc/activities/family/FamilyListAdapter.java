/*
 * Lists family members by full name in a RecyclerView and opens FamilyDetailActivity for the row
 * that is tapped. It keeps the list reference it is given, so the item count and rows follow that
 * list. Each row's click sends its FamilyModel under the "FAM_data" extra that the detail screen
 * reads.
 */
package com.dormetia.edoc.activities.family;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;

import java.util.ArrayList;

public class FamilyListAdapter extends RecyclerView.Adapter <FamilyListAdapter.ViewHolder>{

    ArrayList<FamilyModel> FamilyModelArrayList;
    Activity mActivity;

    public FamilyListAdapter(Activity mActivity, ArrayList<FamilyModel> FamilyModelArrayList){
        this.FamilyModelArrayList = FamilyModelArrayList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Joins the first and last name with one space; String.format prints a null part as the
        // text null.
        viewHolder.family_name.setText(String.format("%s %s", FamilyModelArrayList.get(position).getFirstName(), FamilyModelArrayList.get(position).getLastName()));

        // The listener captures the position at bind time and looks up the model only when
        // clicked.
        viewHolder.family_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, FamilyDetailActivity.class);
                i.putExtra("FAM_data", FamilyModelArrayList.get(position));
                mActivity.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return FamilyModelArrayList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView family_name;
        RelativeLayout family_main;

        public ViewHolder(View view) {
            super(view);
            family_name = view.findViewById(R.id.family_name);
            family_main = view.findViewById(R.id.family_main);
        }
    }
}
