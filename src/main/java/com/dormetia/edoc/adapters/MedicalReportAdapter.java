/*
 * Shows medical test reports in a list, one row per report model, and opens a detail screen when a
 * row is tapped. Each row shows the test name as title. Its second line is built from the
 * patient's full name and the report date, reformatted by gmodifyDateLayout. A tapped row's model
 * goes to TestReportDetailActivity in the intent extras. The adapter reads the caller's list
 * directly, so positions and counts match that list at the time of each call.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.testreport.TestReportDetailActivity;
import com.dormetia.edoc.models.MedicalReportModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MedicalReportAdapter extends BaseAdapter {
    private ArrayList<MedicalReportModel> mListItems;
    private LayoutInflater mInflater;
    private Activity mActivity;

    public MedicalReportAdapter(Activity activity, ArrayList<MedicalReportModel> listItems) {
        this.mActivity = activity;
        this.mListItems = listItems;
        this.mInflater = this.mActivity.getLayoutInflater();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, parent, false);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        Button feed_type = (Button) convertView.findViewById(R.id.feed_type);
        // The feed-type button and the icon background are reset on every bind, so a recycled row
        // looks the same as a freshly inflated one.
        feed_type.setVisibility(View.GONE);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        imgIcon.setBackgroundResource(R.drawable.health_conditions);
        txtTitle.setText(mListItems.get(position).getmTestName());

        try {
            // A patient name equal to the text "null" stands for no name, and only the formatted
            // date is shown. Any other name is followed by a comma, a space and the date.
            if (mListItems.get(position).getPatientFullName().equals("null")) {
                txtDate.setText(gmodifyDateLayout(mListItems
                        .get(position).getmDate()));
            }
            else {
                txtDate.setText(mListItems.get(position).getPatientFullName() + ", " + gmodifyDateLayout(mListItems
                        .get(position).getmDate()));
            }
        } catch (ParseException e) {
            // If the date cannot be parsed, txtDate shows only the patient name, or nothing.
            e.printStackTrace();
            txtDate.setText(mListItems.get(position).getPatientFullName().equals("null")
                    ? "" : mListItems.get(position).getPatientFullName());
        }
        // A new listener is set on each bind and captures this call's position. It replaces any
        // listener a recycled row kept from an earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The model is passed under the key "model".
                bundle.putSerializable("model", mListItems.get(position));
                Intent intent = new Intent(mActivity,
                        TestReportDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Takes the same timestamp pattern as the other date helper. The output is an abbreviated
     * month name, a two-digit day, a comma with no space, then the four-digit year. The month name
     * follows the default locale.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MMM dd,yyyy");
        date = df_input.parse(inputDate);
        outputDate = df_output.format(date);
        return outputDate;
    }
}
