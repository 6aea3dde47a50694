/*
 * Supplies list rows for SpecialityModel entries: each row shows the entry's title, plus a remote
 * icon with a spinner unless the entry's type is "Country". Tapping a row opens
 * DepartmentListActivity with that entry's id. The list passed in is kept by reference, so
 * getCount and getView read it as it stands whenever the list view asks.
 */
package com.dormetia.edoc.activities.specialties;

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
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;

public class HospialListAdapter extends BaseAdapter implements APIConstants,
        JsonTagConstants {

    SpecialityModel specialityModel;
    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<SpecialityModel> specialityModelArrayList;
    private String Mode;

    public HospialListAdapter(Activity context, ArrayList<SpecialityModel> specialityList, String mode) {
        Mode = mode;
        mContext = context;
        specialityModelArrayList = specialityList;
        mInflater = context.getLayoutInflater();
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
        // Every row reports id 0; the click handler reads the id from the model instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every setting below (visibility, image, listener,
        // background) is written on each call; otherwise a recycled row would keep the previous
        // item's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_speciality_listview, parent, false);
        }
        final ProgressBar progreeBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        // The type check is exact and case-sensitive: "Country" rows hide both icon and spinner,
        // and every other type shows them and starts a load.
        if (specialityModelArrayList.get(position).getmType().equals("Country")) {
            imgIcon.setVisibility(View.GONE);
            progreeBar.setVisibility(View.GONE);
        } else {
            imgIcon.setVisibility(View.VISIBLE);
            progreeBar.setVisibility(View.VISIBLE);
            // The model's image path is appended to a fixed base URL, and the progress bar is
            // handed to the loader along with the image view.
            Utils.setImageFromUrl(mContext, "https://app.clinic-portal.example/"
                    + specialityModelArrayList.get(position).getmDptImage(), imgIcon, progreeBar);
        }

        txtTitle.setText(specialityModelArrayList.get(position).getmDptTitle());

        // A fresh listener replaces any left on a recycled row; it captures position and reads the
        // list at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mContext);
                Intent intent = new Intent(mContext, DepartmentListActivity.class);
                intent.putExtra("Id", specialityModelArrayList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        // Even positions (0, 2, 4…) get listtransparency_odd and odd positions get
        // listtransparency, so rows alternate shades.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.listtransparency_odd));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.listtransparency));
        }

        return convertView;
    }
}
