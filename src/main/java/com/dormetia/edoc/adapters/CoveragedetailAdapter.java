/*
 * Turns a list of JSON object strings into list rows and picks each row's panel from the header
 * text given at construction. Headers containing "Plan" show plan description and insurance type,
 * and headers containing "Deductible" show coverage level and amount. Any other header shows
 * benefit percent, coverage level and network flag. Clicking a row or its message text opens
 * CoverageMessageActivity with the header, a code string and the row position, so that screen gets
 * an index and not the row's data. A separate helper reformats timestamp strings into
 * day/month/year.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.Coverage.CoverageMessageActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class CoveragedetailAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {
    /**
     * One JSON object per row, kept as text and parsed again on every getView call for that row.
     */
    ArrayList<String> list;
    /**
     * Header text from the constructor. Its substrings choose which panel every row shows, and it
     * is forwarded unchanged to the message screen.
     */
    String hederName;
    private Activity mContext;
    private LayoutInflater mInflater;

    public CoveragedetailAdapter(Activity mContext, ArrayList<String> data, String name) {
        this.mContext = mContext;
        this.list = data;
        this.hederName = name;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, so each branch below resets panel visibility
        // and text. Without the reset, a recycled view could still show another row's panel or
        // values.
        if (view == null)
            view = mInflater.inflate(R.layout.adaptet_coveragedetailview, viewGroup, false);
        RelativeLayout relPlan = (RelativeLayout) view.findViewById(R.id.relPaln);
        RelativeLayout relcopy = (RelativeLayout) view.findViewById(R.id.relCopay);
        RelativeLayout relDeduc = (RelativeLayout) view.findViewById(R.id.relDeductible);
        TextView edtbenefit_percent = (TextView) view.findViewById(R.id.edtbenefit_percent);
        TextView edtcoverage_level = (TextView) view.findViewById(R.id.edtcoverage_level);
        TextView edtin_plan_network = (TextView) view.findViewById(R.id.edtin_plan_network);
        TextView txtmessage = (TextView) view.findViewById(R.id.txtmessage);
        TextView edtPlanDecription = (TextView) view.findViewById(R.id.edtPlanDecription);
        TextView edtInsuranceType = (TextView) view.findViewById(R.id.edtInsuranceType);
        TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        TextView edtCoveragelevel = (TextView) view.findViewById(R.id.edtCoveragelevel);
        TextView edtAmount = (TextView) view.findViewById(R.id.edtAmount);
        TextView txtmessage2 = (TextView) view.findViewById(R.id.txtmessage2);

        // "Plan" is tested before "Deductible", so a header containing both words gets the plan
        // panel. A header with neither word falls to the last branch.
        if (hederName.contains("Plan")) {
            relcopy.setVisibility(View.GONE);
            relPlan.setVisibility(View.VISIBLE);
            relDeduc.setVisibility(View.GONE);
            // A malformed entry or missing key is skipped silently. Fields set before the failure
            // keep their new text, and later fields stay empty.
            edtPlanDecription.setText("");
            edtInsuranceType.setText("");
            try {
                JSONObject ob = new JSONObject(list.get(position));
                edtPlanDecription.setText(ob.getString("plan_description"));
                edtInsuranceType.setText(ob.getString("insurance_type"));
            } catch (Exception e) {
            }
            // The listener captures this call's position. Setting it on every bind replaces
            // whatever listener a recycled view still carried.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, CoverageMessageActivity.class);
                    in.putExtra("hedername", hederName);
                    // Only the code string differs between the click paths in this method ("4",
                    // "6", "5", "0"). Header and position are passed the same way in each.
                    in.putExtra("name", "4");
                    in.putExtra("position", position);
                    mContext.startActivity(in);
                }
            });
        } else if (hederName.contains("Deductible")) {
            relcopy.setVisibility(View.GONE);
            relPlan.setVisibility(View.GONE);
            relDeduc.setVisibility(View.VISIBLE);
            edtAmount.setText("");
            try {
                JSONObject ob = new JSONObject(list.get(position));
                edtCoveragelevel.setText(ob.getString("plan_description"));
                // Amount and currency come from a nested benefit_amount object and are joined with
                // one space, so amount "500" and currency "USD" show as "500 USD". A missing
                // nested object leaves edtAmount empty after the reset above.
                JSONObject bobj = ob.getJSONObject("benefit_amount");
                edtAmount.setText(bobj.getString("amount") + " " + bobj.getString("currency"));
            } catch (Exception e) {
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, CoverageMessageActivity.class);
                    in.putExtra("hedername", hederName);
                    in.putExtra("name", "6");
                    in.putExtra("position", position);
                    mContext.startActivity(in);
                }
            });
            // In this branch the row click and the message text click send different codes, so
            // each gets its own listener.
            txtmessage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, CoverageMessageActivity.class);
                    in.putExtra("hedername", hederName);
                    in.putExtra("name", "5");
                    in.putExtra("position", position);
                    mContext.startActivity(in);
                }
            });
        } else {
            relcopy.setVisibility(View.VISIBLE);
            relPlan.setVisibility(View.GONE);
            relDeduc.setVisibility(View.GONE);
            edtbenefit_percent.setText("");
            edtcoverage_level.setText("");
            edtin_plan_network.setText("");
            try {
                JSONObject ob = new JSONObject(list.get(position));
                edtbenefit_percent.setText(ob.getString("benefit_percent"));
                // Underscores become spaces, so "employee_and_spouse" shows as "employee and
                // spouse".
                edtcoverage_level.setText(ob.getString("coverage_level").replace("_", " "));
                edtin_plan_network.setText(ob.getString("in_plan_network"));
            } catch (Exception e) {
            }
            // Only the message text gets a listener in this branch; none is set on the row view
            // here.
            txtmessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, CoverageMessageActivity.class);
                    in.putExtra("hedername", hederName);
                    in.putExtra("name", "0");
                    in.putExtra("position", position);
                    mContext.startActivity(in);
                }
            });
        }

        return view;
    }

    /**
     * Parses text in the form yyyy-MM-dd'T'HH:mm:ss and returns only the date part as dd/MM/yyyy.
     * Both formats use the default time zone, so the date is not shifted. parse(String) ignores
     * characters after the seconds, and text that does not match the pattern throws ParseException
     * to the caller.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
