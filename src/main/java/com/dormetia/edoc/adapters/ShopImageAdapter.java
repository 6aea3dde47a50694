/*
 * Shows a list of image paths as thumbnails, loading each from a fixed host prefix. The image at
 * the given index gets a yellow background and every other one a gray drawable.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

public  class ShopImageAdapter extends BaseAdapter implements JsonTagConstants {

    public Context context;
    public Activity mActivity;
    ArrayList<String> imagelist;
    /**
     * Index of the highlighted image; a value outside the list highlights none.
     */
    private int pos;


    public ShopImageAdapter(Activity context, ArrayList<String> imagelist,int pos) {
        super();
        this.context = context;
        this.mActivity = context;
        this.imagelist = imagelist;
        this.pos = pos;

    }

    /**
     * A single view type, matching getItemViewType; getView inflates every row anew, so a row's view
     * is never reused for another position.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int location) {
        return imagelist.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call and the recycled one is ignored, so each row's
        // background is set anew below.
        view = mInflater.inflate(R.layout.adapter_storeimage, null, true);


        ImageView imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        RelativeLayout lay = (RelativeLayout)view.findViewById(R.id.lay);

        // The close button is always hidden in this list.
        imgClose.setVisibility(View.GONE);

        // The stored path is appended directly after the fixed host prefix, so it must be relative
        // to that host.
        Utils.setImageProfileNoProgress(mActivity,"https://app.clinic.example/"+ imagelist.get(position), imgProfile);


        // Highlight the currently selected image
        if (position == pos){
            lay.setBackgroundColor(mActivity.getResources().getColor(R.color.yellow));
        }else {
            lay.setBackground(mActivity.getResources().getDrawable(R.drawable.background_gray));
        }


        return view;
    }


}
