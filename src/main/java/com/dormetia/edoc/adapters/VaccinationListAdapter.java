/*
 * Fills a ListView with vaccination entries, reusing recycled row views. Each row shows the
 * model's getmFor text and a reformatted date, and tapping it opens VaccinationDetailActivty with
 * that model. getView looks up the row's views on every call and replaces the click listener each
 * time, so a recycled row opens the model at its current position. gmodifyDateLayout does the date
 * conversion and throws ParseException for text that does not match.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.vaccination.VaccinationDetailActivty;
import com.dormetia.edoc.models.VaccinationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VaccinationListAdapter extends BaseAdapter {

    private Integer[] mListIcons;

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<VaccinationModel> mListItems;


    public VaccinationListAdapter(Activity activity, ArrayList<VaccinationModel> list) {

        mActivity = activity;
        mListItems = list;
        mInflater = activity.getLayoutInflater();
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

        // Positions double as ids, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);

        imgIcon.setBackgroundResource(R.drawable.vaccinations);

        System.out.println("Vaccination Name:" + mListItems.get(position).getmName());

        txtName.setText(mListItems.get(position).getmFor());
        // If the date does not parse, the stack trace is printed and the date text is cleared.
        try {
            txtDate.setText(gmodifyDateLayout(mListItems.get(position).getmDate()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtDate.setText("");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // The model is passed under the key "model" via putSerializable, so the detail
                // screen must read that same key.
                mBundle.putSerializable("model", mListItems.get(position));
                Intent mIntent = new Intent(mActivity, VaccinationDetailActivty.class);
                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent);
            }
        });

        return convertView;
    }

    /**
     * Parses year-month-day, a literal T, then hours, minutes and seconds. It outputs an
     * abbreviated month name, a two-digit day, a comma and the year, with no space after the
     * comma. Both formats use the default locale, so month names vary with it. parse(String) need
     * not consume the whole input, so any text after the seconds is ignored.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("MMM dd,yyyy").format(date);
    }
}
