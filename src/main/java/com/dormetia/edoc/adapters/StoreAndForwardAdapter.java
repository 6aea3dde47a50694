/*
 * Lists store-and-forward entries, showing each one's medical complaint and hospital. Tapping a
 * row opens ViewStoreForwardActivity with that entry put in a Bundle under "model" as a
 * Serializable.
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
import com.dormetia.edoc.activities.storeforward.ViewStoreForwardActivity;
import com.dormetia.edoc.models.StoreAndForwardModel;

import java.util.ArrayList;

public class StoreAndForwardAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Held by reference, so the count and the clicks read the list's current contents.
     */
    private ArrayList<StoreAndForwardModel> storeAndForwardModelArrayList;
    private LayoutInflater mInflater;

    public StoreAndForwardAdapter(Activity context, ArrayList<StoreAndForwardModel> storeAndForwardModelArrayList) {
        this.mContext = context;
        this.storeAndForwardModelArrayList = storeAndForwardModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    public int getCount() {
        return this.storeAndForwardModelArrayList.size();
    }

    public Object getItem(int position) {
        return this.storeAndForwardModelArrayList.get(position);
    }

    public long getItemId(int position) {
        // Row ids equal their positions.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root, the layout's root gets no layout params from a parent.
            convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        txtTitle.setText(storeAndForwardModelArrayList.get(position).getMedicalComplaint());
        txtDate.setText(storeAndForwardModelArrayList.get(position).getHospital());
        // Replaced on each bind so a recycled view opens the entry now at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The model is serialized into the intent, so the opened screen works on a copy,
                // not on this list's object.
                bundle.putSerializable("model", storeAndForwardModelArrayList.get(position));
                Intent intent = new Intent(mContext, ViewStoreForwardActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
