/*
 * Backs a ListView of insurance entries. Each row shows the entry's provider name with either a
 * primary-holder label or the holder's relation, and tapping a row opens a detail screen for that
 * entry. The list passed in is stored as given, so later changes to it appear only after the host
 * notifies the adapter.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.addinsurance.InsuranceDetailActivity;
import com.dormetia.edoc.models.insuranceListmodel;

import java.util.ArrayList;

/**
 * Adapter class for displaying insurance entries from an ArrayList dataset
 */
public class insuranceListAdapter extends BaseAdapter {

    private ArrayList<insuranceListmodel> mListItems;
    private LayoutInflater mInflater;
    private Activity mActivity;


    public insuranceListAdapter(ArrayList<insuranceListmodel> data, Activity activity) {
        mListItems = data;
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();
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
        // Ids are plain positions, so an id does not stay with its entry if the list is reordered
        // or items are removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Only a null convertView is inflated, and recycled rows are reused as they are. Every
        // view field below must therefore be set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.isurance_list_view, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.insurance_name);
        TextView type = (TextView) convertView.findViewById(R.id.insurance_type);
        title.setText(mListItems.get(position).getInsuranceProviderName());

        // The flag is compared as the exact string "true". Any other value, including "True",
        // falls back to showing the relation. getPrimaryHolder must not return null here, or
        // equals throws.
        if (mListItems.get(position).getPrimaryHolder().equals("true")){
            type.setText("primary Holder");
        }
        else {
            type.setText(mListItems.get(position).getRelation());
        }

        // A fresh listener is set on each call, so a recycled row opens the entry for its current
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The model is passed under key "model".
                bundle.putSerializable("model", mListItems.get(position));
                Intent intent = new Intent(mActivity, InsuranceDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }

}
