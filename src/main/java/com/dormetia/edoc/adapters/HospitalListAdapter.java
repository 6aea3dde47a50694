/*
 * Lists hospitals, each row showing the hospital's name and a picture loaded from a fixed host
 * followed by the model's image path. A progress bar is shown next to the image while
 * Utils.setImageFromUrl loads it. Tapping a row hides the keyboard and opens
 * DepartmentListActivity with that hospital's id under "Id".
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
import com.dormetia.edoc.activities.specialties.DepartmentListActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalModel;

import java.util.ArrayList;

public class HospitalListAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<HospitalModel> hospitalModelArrayList;
    HospitalModel hospitalModel;
    private String Mode;

    /**
     * The caller's list is kept rather than copied, so changes to it appear after
     * notifyDataSetChanged.
     */
    public HospitalListAdapter(Activity context, ArrayList<HospitalModel> listModel, String mode) {
        Mode = mode;
        mContext = context;
        hospitalModelArrayList = listModel;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return hospitalModelArrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return hospitalModelArrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.custom_speciality_listview, parent, false);

        }

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView title = (TextView) view.findViewById(R.id.txtTitle);
        ImageView img = view.findViewById(R.id.imgIcon);

        // Both views are set visible on every call, so a recycled row never starts a new load with
        // them hidden from an earlier use.
        img.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // String concatenation turns a null image path into the text "null" at the end of the URL.
        Utils.setImageFromUrl(mContext, "https://app.clinic-portal.example/" + hospitalModelArrayList.get(position).getMhospitalImage(), img, progressBar);

        title.setText(hospitalModelArrayList.get(position).getmHospitalName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mContext);
                Intent intent = new Intent(mContext, DepartmentListActivity.class);
                // Only the hospital id is passed here, with no hospital name extra.
                intent.putExtra("Id", hospitalModelArrayList.get(position).getmHospitalId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView txtTitle;
    }
}
