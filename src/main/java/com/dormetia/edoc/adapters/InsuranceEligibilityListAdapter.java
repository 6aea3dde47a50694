/*
 * Fills a ListView with the given strings using the custom_healthlistview row layout, hiding the
 * row icon so only the title text shows. The row count and items come straight from the string
 * array, and positions double as item ids.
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
import com.dormetia.edoc.models.InsuranceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InsuranceEligibilityListAdapter extends BaseAdapter {
    private Activity mContext;
    private String[] mListItems;
    Integer[] mListIcons;
    ArrayList<InsuranceModel> insModelArrayList = new ArrayList<InsuranceModel>();
    private LayoutInflater mInflater;

    public InsuranceEligibilityListAdapter(Activity mContext, String[] mListItems) {
        this.mContext = mContext;
        this.mListItems = mListItems;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // An empty array gives a list with no rows.
        return mListItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mListItems[position];
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;

        TextView txtTitle;
        ImageView imgIcon1;
        if (mView == null) {
            mView = mInflater.inflate(R.layout.custom_healthlistview, parent, false);

        }
        txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        imgIcon1 = (ImageView) mView.findViewById(R.id.imgIcon);

        txtTitle.setText(mListItems[position]);
        // Hidden on every bind, so no row shows an icon whatever the layout's default is.
        imgIcon1.setVisibility(View.GONE);


        return mView;
    }

    /**
     * Same conversion as in InsuranceBenifitAdapter: a yyyy-MM-dd'T'HH:mm:ss prefix becomes
     * dd/MM/yyyy in the default time zone, and input without that prefix throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = null;

        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);

    }
}
