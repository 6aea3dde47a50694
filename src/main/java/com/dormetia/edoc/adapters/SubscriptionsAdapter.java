/*
 * Lists subscription plans in a ListView, reusing the medical reports row layout: the title shows
 * the plan name and the date field shows the plan status. The row's feed-type button is hidden and
 * a fixed icon is set. Tapping a row passes that SubscriptionsModel as a Serializable extra under
 * "model" to ViewSubscriptionsActivity. A helper reformats a timestamp string for display.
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
import com.dormetia.edoc.activities.subscriptions.ViewSubscriptionsActivity;
import com.dormetia.edoc.models.SubscriptionsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SubscriptionsAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<SubscriptionsModel> mListItems;
    private LayoutInflater mInflater;

    public SubscriptionsAdapter(Activity mActivity, ArrayList<SubscriptionsModel> mListItems) {
        this.mActivity = mActivity;
        this.mListItems = mListItems;
        // Takes the inflater from the activity, so rows inherit that activity's theme.
        this.mInflater = this.mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return this.mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every view below is set again on each call so no old content
        // remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_lv_medicalreports, parent, false);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        Button FeedType=(Button) convertView.findViewById(R.id.feed_type);
        // The shared row layout has a button that this list does not use, so it is hidden.
        FeedType.setVisibility(View.GONE);
        txtDate.setVisibility(View.VISIBLE);
        FeedType.setText("mActivity.getResources().getString(R.string.support)");
        imgIcon.setBackgroundResource(R.drawable.health_conditions);
        txtTitle.setText(mListItems.get(position).getPlanName());
        // The status string fills the date slot of the shared layout; no date is shown.
        txtDate.setText(mListItems.get(position).getPlanStatus());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundl = new Bundle();
                // putSerializable needs SubscriptionsModel to be Serializable; the receiving
                // screen reads it back under the same "model" key.
                bundl.putSerializable("model", mListItems.get(position));
                Intent i = new Intent(mActivity, ViewSubscriptionsActivity.class);
                i.putExtras(bundl);
                mActivity.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Parses text shaped like yyyy-MM-ddTHH:mm:ss with the default time zone and locale, and
     * returns it as a short month name, day and four-digit year, such as "Jan 05,YYYY". Input that
     * does not match throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat df_output = new SimpleDateFormat("MMM dd,yyyy");
        Date parsed = df_input.parse(inputDate);
        return df_output.format(parsed);
    }
}
