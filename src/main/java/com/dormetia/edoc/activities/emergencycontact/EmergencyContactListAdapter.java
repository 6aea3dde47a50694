/*
 * Renders EmergencyContactModel items as rows, each with a fixed icon and the contact's name.
 * Tapping a row opens EmergencyContactDetailActivity with that contact under the "model" key,
 * which the detail screen reads. Rows reuse convertView when the list supplies one.
 */
package com.dormetia.edoc.activities.emergencycontact;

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
import com.dormetia.edoc.models.EmergencyContactModel;

import java.util.ArrayList;

public class EmergencyContactListAdapter extends BaseAdapter {

    private Activity mActivity;

    /**
     * Holds the caller's list itself, so later changes to that list show after the list view
     * refreshes.
     */
    private ArrayList<EmergencyContactModel> mListItems;
    private LayoutInflater mInflater;
    private Integer[] mListIcons;

    public EmergencyContactListAdapter(Activity activity, ArrayList<EmergencyContactModel> listItems) {

        this.mActivity = activity;
        this.mListItems = listItems;
        mInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Inflating only when convertView is null lets ListView recycle rows; each row is fully
        // rebound below, so a recycled row never keeps an old name.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.custom_healthlistview, parent, false);
        } else {
            view = convertView;
        }

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        imgIcon.setBackgroundResource(R.drawable.emergency_contact);
        txtTitle.setText(mListItems.get(position).getmName());

        // A fresh listener replaces the recycled row's old one on every bind, so a tap always uses
        // this row's current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("model",mListItems.get(position));
                Intent intent = new Intent(mActivity,EmergencyContactDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);

            }
        });
        return view;
    }

}
