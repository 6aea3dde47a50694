/*
 * Shows tag strings in a grid, each cell with a name and two cancel views. Tapping either cancel
 * view calls the static ProviderTagActivity.delete with that cell's position. Cells are reused
 * through convertView and rebound on each call. getItem returns the position and getItemId returns
 * the list size, not per-item values.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.providerlocation.ProviderTagActivity;
import com.dormetia.edoc.models.ProviderLookupTagModel;

import java.util.ArrayList;

public class ProviderTagGridAdapter extends BaseAdapter {
    Activity mContext;
    LayoutInflater mInflater;
    /**
     * The tags shown; their order defines the positions handed to delete.
     */
    ArrayList<String> values;
    ArrayList<ProviderLookupTagModel> providerLookupTagModelArrayList;

    public ProviderTagGridAdapter(Activity c, ArrayList<String> temparray) {
        this.mContext = c;
        this.values = temparray;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // The grid shows one cell per string in values.
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the tag string.
        return position;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the current list size, so with 3 tags each id is 3.
        return values.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_providertag, viewGroup, false);
        }
        // A new holder per bind; it is not stored on the view.
        final ViewHolder holder = new ViewHolder();

        holder.textName = (TextView) view.findViewById(R.id.txtName);
        holder.imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
        holder.relCancel = (RelativeLayout) view.findViewById(R.id.relCancel);

        holder.textName.setText(values.get(position));

        // The position is captured at bind time, and the listener is replaced on each rebind, so a
        // reused cell deletes the index it now shows.
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ProviderTagActivity.delete(position);
            }
        });

        // Calls the same delete as the icon, so tapping either view removes the tag at this
        // position.
        holder.relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ProviderTagActivity.delete(position);
            }
        });


        return view;
    }

    /**
     * Groups a cell's views for one bind.
     */
    public class ViewHolder {
        TextView textName;
        ImageView imgCancel;
        ImageView imgIcon;
        RelativeLayout relCancel;

    }


}
