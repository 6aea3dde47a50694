/*
 * Lists hospital locations, each row showing a remote image with a progress bar and the location
 * name. Tapping a row stores the name in preferences and opens HospitalDetailview, passing the
 * location's id, image path, name, waiting time, description, coordinates, phone, social links,
 * email and website as intent extras.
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
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;

public class SpecialityAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    /**
     * Held as an Activity so it can supply the inflater and start the detail screen.
     */
    private Activity mContext;
    private ArrayList<HospitalLocationsModel> specialityModelArrayList;
    private LayoutInflater mInflater;


    public SpecialityAdapter(Activity context, ArrayList<HospitalLocationsModel> specialityModelArrayList) {
        this.mContext = context;
        this.specialityModelArrayList = specialityModelArrayList;
        mInflater = mContext.getLayoutInflater();


    }


    public int getCount() {
        return this.specialityModelArrayList.size();
    }

    public Object getItem(int position) {
        return this.specialityModelArrayList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L ;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder is made on each call and never stored on the view, so it only groups this
        // row's title view locally.
        holder = new ViewHolder();
        // Recycled views are reused; the image, title and click listener are all set again below
        // for the current position.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.custom_speciality_listview, parent, false);
        }
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        // The image path is appended directly after the fixed host prefix, and the progress bar is
        // handed to the loader along with the target view.
        Utils.setImageFromUrl(mContext, "https://app.clinic.example/" + specialityModelArrayList.get(position).getmHospitalImage(), imgIcon, progressBar);

        holder.txtTitle.setText(specialityModelArrayList.get(position).getmLocationName());

        // Replacing the listener on each bind keeps a recycled view from opening the location it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are boxed values: if a coordinate is null, String.valueOf passes the text
                // "null" as the extra instead of failing.
                Double latitude = specialityModelArrayList.get(position).getmLatitude();
                Double longitude = specialityModelArrayList.get(position).getmLongitude();
                Intent intent = new Intent(mContext, HospitalDetailview.class);
                intent.putExtra("id", specialityModelArrayList.get(position).getmHospitalId());
                intent.putExtra("hospitalImage", specialityModelArrayList.get(position).getmHospitalImage());
                intent.putExtra("hospitalName", specialityModelArrayList.get(position).getmLocationName());
                // The name is also stored under "hospitalName" before the screen opens, so it
                // stays available beyond this intent.
                PrefernceManager.saveaData(mContext, "hospitalName", specialityModelArrayList.get(position).getmLocationName());
                intent.putExtra("time", specialityModelArrayList.get(position).getmWaitingTime());
                intent.putExtra("dec", specialityModelArrayList.get(position).getmDescription());
                intent.putExtra("lat", String.valueOf(latitude));
                intent.putExtra("longt", String.valueOf(longitude));
                intent.putExtra("phone", specialityModelArrayList.get(position).getmPhoneNumber());
                intent.putExtra("FacebookUrl", specialityModelArrayList.get(position).getmFacebookUrl());
                intent.putExtra("TwitterUrl", specialityModelArrayList.get(position).getmTwitterUrl());
                System.out.println("03032017 TwitterUrl:::" + specialityModelArrayList.get(position).getmTwitterUrl());
                intent.putExtra("GooglePlus", specialityModelArrayList.get(position).getmGooglePlus());
                intent.putExtra("Vimeo", specialityModelArrayList.get(position).getmVimeo());
                intent.putExtra("Email", specialityModelArrayList.get(position).getmEmail());
                intent.putExtra("WebsiteUrl", specialityModelArrayList.get(position).getmWebsiteUrl());
                // Started from the activity itself, so no new-task flag is needed.
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        TextView txtTitle;
    }
}
