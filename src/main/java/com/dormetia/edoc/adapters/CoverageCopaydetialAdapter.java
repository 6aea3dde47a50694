/*
 * Shows coverage details, one row per JSON string in the list, and opens CoverageMessageActivity
 * when a row's message link is tapped. hederName decides whether the link shows and travels to the
 * next screen, while values picks the numeric category code sent with it. Each row parses its JSON
 * on every bind and copies a fixed set of keys into four text fields, turning underscores into
 * spaces.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.Coverage.CoverageMessageActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoverageCopaydetialAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    private LayoutInflater mInflater;
    ArrayList<String> list;
    String hederName,values;
    TextView txtMessage;
    String potionname;

    public CoverageCopaydetialAdapter(Activity context,ArrayList<String> list,String hedname,String values)
    {
        this.mContext = context;
        this.list = list;
        this.hederName=hedname;
        this.values=values;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_copaydetailview, parent, false);
        }

        TextView edtbenefit_percent = convertView.findViewById(R.id.edtbenefit_percent);
        TextView edtcoverage_level = convertView.findViewById(R.id.edtcoverage_level);
        TextView edtin_plan_network = convertView.findViewById(R.id.edtin_plan_network);
        TextView edtin_servicetype = convertView.findViewById(R.id.edtin_servicetype);
         // txtMessage is a field reassigned on every bind, but the listener below is attached
         // through it right away, so each row gets its own listener.
         txtMessage = convertView.findViewById(R.id.txtmessage);

         // Example: a header containing "out_of_pocket" hides the link on every row; any other
         // header shows it.
         if (hederName.contains("out_of_pocket"))
         {
             txtMessage.setVisibility(View.GONE);
         }
         else {
             txtMessage.setVisibility(View.VISIBLE);
         }

        // A missing key or malformed JSON stops the filling at that point. Views after it stay
        // empty, and the exception is dropped.
        edtbenefit_percent.setText("");
        edtcoverage_level.setText("");
        edtin_plan_network.setText("");
        edtin_servicetype.setText("");
        try {
            JSONObject mObject = new JSONObject(list.get(position));
            // Keys map to views by these lines: coverage_level fills edtbenefit_percent,
            // plan_description fills edtin_plan_network, the first service_types entry fills
            // edtin_servicetype and in_plan_network fills edtcoverage_level.
            edtbenefit_percent.setText(mObject.getString("coverage_level").replace("_"," "));
            JSONArray mJSONArray =mObject.getJSONArray("service_types");
            edtin_plan_network.setText(mObject.getString("plan_description").replace("_"," "));
            edtin_servicetype.setText(mJSONArray.getString(0).replace("_"," "));
            edtcoverage_level.setText(mObject.getString("in_plan_network").replace("_"," "));
        }catch (Exception e)
        {

        }

        txtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and the first match wins, so values containing both
                // "copay" and "limitations" gives "1"; if none match, potionname keeps what an
                // earlier tap set, or null before any.
                if (values.contains("copay"))
                {
                    potionname="1";
                }
                else if (values.contains("limitations"))
                {
                    potionname="2";
                }
                else if (values.contains("out_of_pocket"))
                {
                    potionname="3";
                }
                Intent intent = new Intent(mContext, CoverageMessageActivity.class);
                intent.putExtra("hedername",hederName);
                intent.putExtra("name",potionname);
                intent.putExtra("position",position);

                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Reparses text shaped like yyyy-MM-dd'T'HH:mm:ss into dd/MM/yyyy, throwing ParseException
     * when the input does not start with that pattern; both formats use the default time zone, so
     * the day is not shifted.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException{
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
