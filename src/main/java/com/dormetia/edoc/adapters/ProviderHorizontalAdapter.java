/*
 * Shows each string of the given list as a row built from shopserach_layout, with the string as
 * the row title. Every row is inflated afresh, and getCount and getItem read the list directly.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ConfirmationDialog;
import com.dormetia.edoc.constants.JsonTagConstants;

import java.util.ArrayList;

public class ProviderHorizontalAdapter extends BaseAdapter implements JsonTagConstants {
    ConfirmationDialog dialog;
    /**
     * Held by reference, not copied; positions index straight into it.
     */
    ArrayList<String> cartList;
    public Context context;
    public Activity mActivity;

    public ProviderHorizontalAdapter(Activity activity, ArrayList<String> cartList) {
        context = activity;
        mActivity = activity;
        this.cartList = cartList;
    }

    /**
     * Every position has an ignored view type, so rows are never recycled across positions.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on every call.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Built with no parent, so the root's XML layout params are not resolved against the list.
        final View rowView = inflater.inflate(R.layout.shopserach_layout, null, true);

        TextView m_textName = (TextView) rowView.findViewById(R.id.layTitle);
        // The title is the list string itself.
        m_textName.setText(cartList.get(position));
        RelativeLayout imgDelete = (RelativeLayout) rowView.findViewById(R.id.imgDelete);

        imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        return rowView;
    }

}
