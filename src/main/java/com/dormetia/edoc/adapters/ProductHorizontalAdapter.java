/*
 * Shows a list of image paths as rows, each loading its image through Utils.setImageFromUrl into
 * the row's ImageView while the row's ProgressBar is passed along for that load. Each path is
 * appended to a fixed host prefix, and getCount and getItem read the caller's list directly.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

public class ProductHorizontalAdapter extends BaseAdapter implements JsonTagConstants {
    /**
     * Relative image paths held by reference, not copied, so the caller's changes appear once the
     * list view is refreshed.
     */
    ArrayList<String> imagelist;
    public Context context;
    public Activity mActivity;

    public ProductHorizontalAdapter(Activity activity,  ArrayList<String> imagelist) {
        context = activity;
        mActivity = activity;
        this.imagelist = imagelist;
    }

    /**
     * All positions share a single view type; getView inflates a fresh row on every call, so no
     * recycled view is reused.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, matching the single type declared by getViewTypeCount.
        return 0;
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int position) {
        return imagelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the list and the attach flag has no effect.
        final View rowView = inflater.inflate(R.layout.activity_prohoriadapter, null, true);

        final ImageView m_bmAmenitiesImage = (ImageView) rowView.findViewById(R.id.imgIcon);
        final ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.highlight);

        // The path is appended unchanged to the host prefix, so "img/a.png" is loaded from the
        // prefix followed by "img/a.png".
        Utils.setImageFromUrl(mActivity, "https://app.clinicportal.example/"+imagelist.get(position), m_bmAmenitiesImage, progressBar);

        return rowView;
    }

}
