/*
 * Lists home visit records, showing the doctor name, purpose and a reformatted date on each row.
 * Dates arrive as text in the "yyyy-MM-dd'T'HH:mm:ss" pattern, and gmodifyDateLayout rewrites them
 * as month abbreviation, day and year. Tapping a row opens ViewHomeVisitActivity with that row's
 * whole HomeVisitModel passed as a serializable extra under "doctorslist".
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
import com.dormetia.edoc.activities.homevisit.ViewHomeVisitActivity;
import com.dormetia.edoc.models.HomeVisitModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeVisitAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<HomeVisitModel> mListItems;

    public HomeVisitAdapter(Activity context, ArrayList<HomeVisitModel> list) {
        mActivity = context;
        this.mListItems = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.custom_homevisit, parent, false);
        }

        TextView txtid = (TextView) view.findViewById(R.id.ChiefComplaintText);
        TextView txtdate = (TextView) view.findViewById(R.id.txtDate);

        final TextView txtname = (TextView) view.findViewById(R.id.txtDocName);
        txtname.setText(mListItems.get(position).getmDocName());
        txtid.setText(mListItems.get(position).getmPurpose());
        try {
            // A date that cannot be parsed clears txtdate, so a reused row does not keep the
            // text it already had.
            txtdate.setText(gmodifyDateLayout(mListItems.get(position).getmDate()));
        } catch (ParseException e) {
            txtdate.setText("");
            e.printStackTrace();
        }

        // The listener is replaced on every call and captures the current position, so a reused
        // row opens the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctorslist", mListItems.get(position));
                Intent intent = new Intent(mActivity, ViewHomeVisitActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);


            }
        });
        return view;
    }


    /**
     * Builds new formatters on each call, using the default locale and time zone. Text that does
     * not match the input pattern from its first character throws ParseException, while any text
     * after the seconds is ignored by parse. The output has no space after the comma: a month
     * abbreviation in the default locale, a two-digit day, a comma, then a four-digit year.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date covertedDate = format.parse(inputDate);
        SimpleDateFormat out = new SimpleDateFormat("MMM dd,yyyy");
        return out.format(covertedDate);

    }
}
