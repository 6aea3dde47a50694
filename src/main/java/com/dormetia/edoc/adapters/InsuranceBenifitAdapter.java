/*
 * Shows entities from an insurance benefit response in a ListView, one row per string holding a
 * JSON object. Each row shows that object's entity_identifier_code, entity_type and
 * organization_name values. A separate helper reformats a timestamp string for display.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class InsuranceBenifitAdapter extends BaseAdapter implements APIConstants,
        JsonTagConstants {

    private Activity mContext;
    /**
     * Each element is JSON object text, parsed again every time its row is bound.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Stored from the constructor's heder argument.
     */
    String hederName;
    private LayoutInflater mInflater;

    public InsuranceBenifitAdapter(Activity mContext,
                                   ArrayList<String> list, String heder) {
        this.mContext = mContext;
        this.list = list;
        this.hederName = heder;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;

        if (mView == null) {
            mView = mInflater.inflate(R.layout.adapter_insurancebenifits,
                    parent, false);

        }

        TextView edtentity_identifier_code;
        TextView edtentity_type;
        TextView edtName;


        edtentity_identifier_code = (TextView) mView.findViewById(R.id.edtentity_identifier_code);
        edtentity_type = (TextView) mView.findViewById(R.id.edtentity_type);
        edtName = (TextView) mView.findViewById(R.id.edtName);


        // If the text is not a JSON object or a key is missing, getString throws. The exception is
        // swallowed, and that field and the ones after it stay empty.
        edtentity_identifier_code.setText("");
        edtentity_type.setText("");
        edtName.setText("");
        // The clears above matter for recycled rows: without them, a failed parse would leave the
        // values of the row the view showed before.
        try {
            JSONObject object = new JSONObject(list.get(position));

            edtentity_identifier_code.setText(object.getString("entity_identifier_code"));
            edtentity_type.setText(object.getString("entity_type"));
            edtName.setText(object.getString("organization_name"));
        } catch (Exception e) {
        }

        return mView;
    }


    /**
     * Parses with the default locale and time zone, drops the time of day and returns
     * day/month/year with two-digit day and month. Text that does not begin with the full
     * yyyy-MM-dd'T'HH:mm:ss pattern throws ParseException, and anything after the seconds is
     * ignored.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = null;

        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);

    }
}
