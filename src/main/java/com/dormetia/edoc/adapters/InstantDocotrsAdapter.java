/*
 * Lists doctors available for an instant consult in a ListView, each row showing a photo, fee,
 * name, department, hospital text and currency from one InstantModel. The photo address is the
 * model's image path appended to a fixed base address, and it is loaded by Utils.setImageFromUrl,
 * which is handed the row's progress bar. Tapping a row starts AvailableDoctorActivity with the
 * row position as a string and fixed docid and flag values. Each position has its own view type,
 * so a recycled view only returns to the position it was built for.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InstantModel;

import java.util.ArrayList;

public class InstantDocotrsAdapter extends BaseAdapter implements APIConstants,
        JsonTagConstants {

    private Activity mContext;
    private ArrayList<InstantModel> instantModelArrayList = new ArrayList<InstantModel>();
    private LayoutInflater mInflater;
    private TextView txtCurrencytype;

    public InstantDocotrsAdapter(Activity mContext,
                                 ArrayList<InstantModel> instantModelArrayList) {
        this.mContext = mContext;
        this.instantModelArrayList = instantModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return instantModelArrayList.size();

    }

    @Override
    public Object getItem(int position) {

        return instantModelArrayList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, since ListView requires one or more view types even for an empty list.
        return Math.max(1, getCount());
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;

    }

    @Override
    public int getItemViewType(int position) {
        // Pairs with getViewTypeCount: no two positions share a type, so views are never swapped
        // between rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ImageView mImgDoc;
        TextView txtConsultingFees, txtDocName, txtTitle, txtHospitalname, txtCurrencytype;

        if (mView == null) {
            mView = mInflater.inflate(R.layout.instantdoctor, parent, false);

        }
        ProgressBar progressBar;

        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);

        txtDocName = ((TextView) mView.findViewById(R.id.txtDocName));
        txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtHospitalname = (TextView) mView.findViewById(R.id.txtHospitalname);
        txtCurrencytype = (TextView) mView.findViewById(R.id.txtCurrencytype);
        mImgDoc = (ImageView) mView.findViewById(R.id.imgIcon);
        txtConsultingFees = ((TextView) mView.findViewById(R.id.txtConsultingFees));

        // Only the path comes from the model and the prefix is fixed, so the model must hold a
        // path relative to that base.
        Utils.setImageFromUrl(mContext, "https://app.clinic-portal.example/" + instantModelArrayList.get(position).getmImage(), mImgDoc, progressBar);
        txtConsultingFees.setText(instantModelArrayList.get(position).getmFeesString());
        txtDocName.setText(instantModelArrayList.get(position).getmDoctorName());
        txtTitle.setText(instantModelArrayList.get(position)
                .getmDepartmentName());
        // replace removes every occurrence of "null", so a description of just "null" shows empty,
        // and those four letters are also cut from inside longer text.
        txtHospitalname.setText(instantModelArrayList.get(position)
                .getmDescription().replace("null", ""));
        txtCurrencytype.setText(instantModelArrayList.get(position).getmCurrencyName());
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View mView) {

                Intent mIntent = new Intent(mContext, AvailableDoctorActivity.class);
                // The position is sent as text, not as an int, so the receiving activity must read
                // it as a string.
                mIntent.putExtra("pos",
                        String.valueOf(position));
                // From this screen docid is always "0" and flag is always "1".
                mIntent.putExtra("docid", "0");
                mIntent.putExtra("flag", "1");
                mContext.startActivity(mIntent);
            }
        });
        return mView;
    }

    public class ViewHolder {
        TextView txtTitle;
    }
}
