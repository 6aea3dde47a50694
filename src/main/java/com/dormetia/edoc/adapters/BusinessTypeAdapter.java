/*
 * Shows each HospitalLocationsModel entry as a single text row holding its business type, and
 * opens SpecialityListActivity for the tapped row. The list is held by reference, so getCount and
 * getView read whatever it contains at call time, and the Activity supplies both the inflater and
 * the context that starts the next screen.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.specialties.SpecialityListActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;

public class BusinessTypeAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<HospitalLocationsModel> specialityModelArrayList;

    /**
     * The context must be an Activity because its layout inflater is taken here and it later
     * starts the speciality screen.
     */
    public BusinessTypeAdapter(Activity context, ArrayList<HospitalLocationsModel> specialityModels){
        mContext = context;
        specialityModelArrayList = specialityModels;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return specialityModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialityModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list reuses rows and only a null convertView is inflated, so every setting below is
        // applied on each call to overwrite the previous row's state.
        if(convertView == null){

            convertView = mInflater.inflate(R.layout.custom_speciality_listview, parent, false);

        }

        ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        ImageView icon = (ImageView)convertView.findViewById(R.id.imgIcon);
        // The shared row layout also has an icon and a progress bar; both are hidden on every
        // bind, including reused rows.
        icon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        txtTitle.setText(specialityModelArrayList.get(position).getmBusinessType());

        // Set ClickListener
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Start SpecialityListActivity from current
                Intent intent = new Intent(mContext, SpecialityListActivity.class);
                intent.putExtra("BusinessTypeId", specialityModelArrayList.get(position).getmBusinessId());
                intent.putExtra("header", specialityModelArrayList.get(position).getmBusinessType());
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    public class ViewHolder{
        TextView txtTitle;
    }
}
