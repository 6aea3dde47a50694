/*
 * Lists surgeries in a ListView using the shared medical reports row layout with a surgery icon.
 * Each row shows the surgery name and its date, converted by Utils from yyyy-MM-ddTHH:mm:ss to a
 * short month, day and year form. Tapping a row opens SurgeryDetailActivity with that SurgeryModel
 * in the intent extras.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.surgery.SurgeryDetailActivity;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SurgeryModel;

import java.util.ArrayList;

public class SurgeryListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<SurgeryModel> mListItems;
    private LayoutInflater mInflater;


    public SurgeryListAdapter(Activity mActivity, ArrayList<SurgeryModel> mListItems) {
        this.mActivity = mActivity;
        this.mListItems = mListItems;
        this.mInflater = this.mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // Count and items read the live list, so the caller must call notifyDataSetChanged after
        // changing it.
        return this.mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only inflates when no recycled view is given; the title, icon and date are rewritten
        // each time, so reused rows show the current item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, parent, false);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);

        // Sets the icon as the view background, not the image source, and does so on every bind.
        imgIcon.setBackgroundResource(R.drawable.surgery);
        System.out.println("Surgery Name:"+mListItems.get(position).getmName());
        txtTitle.setText(mListItems.get(position).getmName());
        // Utils.dateFormatConversion gets the input and output patterns; for a value shaped like
        // yyyy-MM-ddTHH:mm:ss the row shows a short month name, the day, a comma and the year.
        txtDate.setText(Utils.dateFormatConversion(mListItems.get(position).getmDate(),"yyyy-MM-dd'T'HH:mm:ss","MMM dd,yyyy"));

        // The click listener is replaced on every bind, so a recycled row opens the item at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundl = new Bundle();
                // The detail activity receives the model under the key "model".
                bundl.putSerializable("model", mListItems.get(position));
                Intent i = new Intent(mActivity, SurgeryDetailActivity.class);
                i.putExtras(bundl);
                mActivity.startActivity(i);
            }
        });
        return convertView;
    }
}
