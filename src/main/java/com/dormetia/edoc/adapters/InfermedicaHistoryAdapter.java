/*
 * Shows past condition results in a ListView, one row per InfermedicaModel with its date,
 * condition name and probability text. Each row also shows a line built from the stored profile's
 * first name, age and gender, which is the same on every row. A row whose date matches the row
 * above hides its date and icon, so consecutive entries with one date read as a single group. Each
 * position has its own view type, so a recycled view handed to getView only ever comes from the
 * same position.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;

public class InfermedicaHistoryAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<InfermedicaModel> infermedicaModelArrayList = new ArrayList<>();

    public InfermedicaHistoryAdapter(Activity mActivity, ArrayList<InfermedicaModel> infermedicaModels) {
        this.mActivity = mActivity;
        this.infermedicaModelArrayList = infermedicaModels;
        mInflater = mActivity.getLayoutInflater();

    }

    // Deal with getting individual elements etc.

    @Override
    public int getCount() {
        return infermedicaModelArrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return infermedicaModelArrayList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an empty list still reports 1.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // One type per position stops rows being reused across positions, so the date visibility
        // set for one row never carries into another.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_infermedicahistory, parent, false);
        }

        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        TextView mTextView01 = (TextView) view.findViewById(R.id.txtName);
        TextView mTextView02 = (TextView) view.findViewById(R.id.txtValue);
        TextView txtDetail = (TextView) view.findViewById(R.id.txtDetail);
        ImageView img = (ImageView) view.findViewById(R.id.img);

        txtDate.setText(infermedicaModelArrayList.get(pos).getmDate());
        mTextView01.setText(infermedicaModelArrayList.get(pos).getmConditionname());
        // Shown exactly as stored, with no conversion to a percentage.
        mTextView02.setText(infermedicaModelArrayList.get(pos).getmConditionprobability());
        txtDetail.setText(PrefernceManager.getprofile_pref_fname(mActivity) + " , " + Utils.getAge(mActivity) + " , " + PrefernceManager.getprofile_pref_gender(mActivity));

        // Row 0 is never compared and keeps the layout's own visibility. Dates A, A, B show the
        // date on rows 0 and 2 and hide it on row 1.
        if (pos != 0) {
            // Exact string equality, so two spellings of the same day count as different dates.
            if (infermedicaModelArrayList.get(pos).getmDate().equals(infermedicaModelArrayList.get(pos - 1).getmDate())) {
                txtDate.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            } else {
                txtDate.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }

}
