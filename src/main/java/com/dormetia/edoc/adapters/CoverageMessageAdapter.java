/*
 * Lists message strings as single text rows, reusing the adapter_message layout with its icon and
 * arrow hidden, and offers the same timestamp-to-day helper as CoverageCopaydetialAdapter.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CoverageMessageAdapter extends BaseAdapter {
    private Activity mContext;
    ArrayList<String> messages;
    private LayoutInflater mInflater;
    private String[] mListItems;
    Integer[] mListIcons;

    public CoverageMessageAdapter(Activity context, ArrayList<String> messages)
    {
        this.mContext = context;
        this.messages = messages;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_message, parent, false);
        }

        TextView txtTitle = convertView.findViewById(R.id.txtTitle);
        ImageView icon = convertView.findViewById(R.id.imgIcon);
        ImageView arrow = convertView.findViewById(R.id.imgArrow);

        // setTextSize with a bare number uses scaled pixels, so 14 follows the user's font size
        // setting.
        txtTitle.setTextSize(14);
        txtTitle.setText(messages.get(position));

        // Both images are hidden on every bind, not only on inflation, so a recycled row cannot
        // show them.
        icon.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss text to dd/MM/yyyy; parse ignores text after the seconds, but
     * a shorter or differently shaped input throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException{
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
