/*
 * Turns each string in the given list into a row showing that text beside a delete area, inflating
 * a new row view on every call.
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

public  class SerachHorizontalAdapter extends BaseAdapter implements JsonTagConstants {

    /**
     * context and mActivity both hold the same activity passed to the constructor.
     */
    public Context context;
    public Activity mActivity;
    /**
     * Held by reference, so changes to the caller's list show up on the next refresh.
     */
    ArrayList<String> cartList;
    ConfirmationDialog dialog;


    public SerachHorizontalAdapter(Activity context, ArrayList<String> cartList) {
        super();
        this.context = context;
        this.mActivity = context;
        this.cartList = cartList;


    }

    /**
     * A single view type for all rows, matching getItemViewType; getView inflates a fresh view
     * for every position.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int location) {
        return cartList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is discarded; with a null parent the attach flag has no
        // effect and the root gets no layout params from a parent.
        view = mInflater.inflate(R.layout.shopserach_layout, null, true);


        TextView name = (TextView) view.findViewById(R.id.layTitle);
        RelativeLayout imgDelete = (RelativeLayout) view.findViewById(R.id.imgDelete);

        name.setText(cartList.get(position));

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        return view;
    }


}
