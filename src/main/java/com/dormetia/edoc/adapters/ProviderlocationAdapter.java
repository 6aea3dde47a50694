/*
 * Binds provider lookup entries to rows showing name, phone, an availability icon, the hospital
 * image, distance in miles and a second-opinion link when offered. The booking button and the
 * whole row share the same tap logic. Appointment type "6" opens AvailableDoctorActivity. Any
 * other type writes the provider's fees, hospital, country, id, name and department to preferences
 * through PrefernceManager, then opens MedicalCenterDoctorActivity. Display binding sits in one
 * try block, so an exception skips the remaining display fields for that row while the tap
 * listeners are still attached afterwards.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProviderLookupModel;

import java.util.ArrayList;

public class ProviderlocationAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    /**
     * Held by reference; positions index straight into it.
     */
    private ArrayList<ProviderLookupModel> list;
    private LayoutInflater mInflater;

    public ProviderlocationAdapter(Activity c, ArrayList<ProviderLookupModel> list) {
        mContext = c;
        this.list = list;
        // The inflater comes from the activity passed in.
        mInflater = c.getLayoutInflater();

    }


    /**
     * Every row has an ignored view type, so convertView never comes back from another provider.
     * Fields set conditionally below, such as the phone or the second-opinion listener, therefore
     * cannot carry over from another provider.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View v = convertView;

        if (v == null) {
            v = mInflater.inflate(R.layout.adapter_providerlookup, parent, false);

        }
        final TextView textName = v.findViewById(R.id.txtName);
        final TextView textPhone = v.findViewById(R.id.txtPhonenumber);
        final TextView txtDisnace = v.findViewById(R.id.txtDistance);
        final ImageView imageView = v.findViewById(R.id.imgIcon);
        Button btnApp = v.findViewById(R.id.btnAppo);
        final ProgressBar progressBar = v.findViewById(R.id.progressBar);
        final TextView txtSecondOpinion = v.findViewById(R.id.txtSecond);
        final RelativeLayout relSecondOpinion = v.findViewById(R.id.relsecondopinion);
        final RelativeLayout tagSecond = v.findViewById(R.id.relsecondopinionTag);
        // ORing keeps the existing paint flags and adds the underline.
        txtSecondOpinion.setPaintFlags(txtSecondOpinion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        final ImageView imgStatus = v.findViewById(R.id.imgStatus);

        try {
            // Only the exact text "true" shows the link and tag; a null value throws and skips the
            // rest of this row's display fields.
            if (list.get(position).getmIsSecondOpinion().equals("true")) {
                relSecondOpinion.setVisibility(View.VISIBLE);
                tagSecond.setVisibility(View.VISIBLE);
                // The second-opinion link opens StoreForwardActivity with the provider id and
                // fees.
                relSecondOpinion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(mContext, StoreForwardActivity.class);
                        in.putExtra("DoctorId", list.get(position).getId());
                        in.putExtra("Fees", list.get(position).getmFees());

                        mContext.startActivity(in);

                    }
                });
            } else {
                relSecondOpinion.setVisibility(View.GONE);
                tagSecond.setVisibility(View.GONE);
            }


            textName.setText(list.get(position).getmLocationName());
            // A literal "null" phone leaves the text view as the layout defines it.
            if (!list.get(position).getmPhoneNumber().equals("null")) {
                textPhone.setText(list.get(position).getmPhoneNumber());
            }
            // Literal "null" or "0" fees show the not-available icon; any other value, such as
            // "50", shows the green one.
            if (!list.get(position).getmCurrencyFees().equals("null")) {
                if (list.get(position).getmCurrencyFees().equals("0")) {
                    imgStatus.setImageResource(R.drawable.notavalabile);
                } else {
                    imgStatus.setImageResource(R.drawable.avalable_green);
                }
            } else {
                imgStatus.setImageResource(R.drawable.notavalabile);
            }
            Utils.setImageFromUrl(mContext, "https://app.clinicportal.example/" + list.get(position).getmHospitalImage(), imageView, progressBar);
            // The distance text is parsed as a float and rounded to two decimals, so "3.456" shows
            // "3.46" followed by the miles string; a non-numeric value throws and is caught below.
            String formated = String.format("%.2f", Float.valueOf(list.get(position).getmDistance()));
            // A distance that rounds to "0.00", such as "0.001", shows no value.
            if (!formated.equals("0.00")) {
                txtDisnace.setText(formated + " " + mContext.getResources().getString(R.string.miles));
            } else {
                // Zero distance shows a single space.
                txtDisnace.setText(" ");
            }

        } catch (Exception ex) {
            // The exception is only printed; the listeners below are still set.
            ex.printStackTrace();
        }
        btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "6" passes the provider id as "docid" with fixed "pos" and "flag" extras
                // and writes nothing to preferences.
                if (list.get(position).getmAppointmentTypeId().equals("6")) {
                    Intent in = new Intent(mContext, AvailableDoctorActivity.class);
                    in.putExtra("pos", "0");
                    in.putExtra("docid", list.get(position).getId());
                    in.putExtra("flag", "1");
                    mContext.startActivity(in);
                } else {

                    // The second putExtra for "DoctorId" replaces the first, so the extra carries
                    // getId(), not the hospital id.
                    Intent in = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    in.putExtra("DoctorId", list.get(position).getmHospitalId());
                    // All preference values are written before startActivity is called.
                    PrefernceManager.saveaData(mContext, "doctorfees", list.get(position).getmFees());
                    in.putExtra("DoctorId", list.get(position).getId());
                    PrefernceManager.saveaData(mContext, "hospitalid", list.get(position).getmHospitalId());
                    PrefernceManager.saveaData(mContext, "countryid", list.get(position).getmCountryId());
                    PrefernceManager.saveaData(mContext, "docid", list.get(position).getId());
                    PrefernceManager.saveaData(mContext, "docName", list.get(position).getmLocationName());
                    PrefernceManager.saveaData(mContext, "docDept", list.get(position).getmDepartmentName());
                    // "depId" is stored as an empty string, so no department id from an earlier
                    // choice stays stored.
                    PrefernceManager.saveaData(mContext, "depId", "");
                    PrefernceManager.saveaData(mContext, "depId", "");
                    PrefernceManager.saveaData(mContext, "feesstring", list.get(position).getmCurrencyFees());
                    // The second-opinion flag goes along unchanged as its string value.
                    in.putExtra("IsSecondOpinion", list.get(position).getmIsSecondOpinion());
                    in.putExtra("providerHeader", mContext.getResources().getString(R.string.providerlookupheader));
                    mContext.startActivity(in);
                }

            }
        });
        RelativeLayout rel = v.findViewById(R.id.mainLay);
        // The row tap repeats the booking button's logic line for line, so a change to one path
        // must be made to the other as well.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "6" opens AvailableDoctorActivity, as the button does.
                if (list.get(position).getmAppointmentTypeId().equals("6")) {
                    Intent in = new Intent(mContext, AvailableDoctorActivity.class);
                    in.putExtra("pos", "0");
                    in.putExtra("docid", list.get(position).getId());
                    in.putExtra("flag", "1");
                    mContext.startActivity(in);
                } else {

                    // As with the button, the later "DoctorId" extra replaces the hospital id with
                    // getId().
                    Intent in = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    in.putExtra("DoctorId", list.get(position).getmHospitalId());
                    PrefernceManager.saveaData(mContext, "doctorfees", list.get(position).getmFees());
                    in.putExtra("DoctorId", list.get(position).getId());
                    PrefernceManager.saveaData(mContext, "hospitalid", list.get(position).getmHospitalId());
                    PrefernceManager.saveaData(mContext, "countryid", list.get(position).getmCountryId());
                    PrefernceManager.saveaData(mContext, "docid", list.get(position).getId());
                    PrefernceManager.saveaData(mContext, "docName", list.get(position).getmLocationName());
                    PrefernceManager.saveaData(mContext, "docDept", list.get(position).getmDepartmentName());
                    PrefernceManager.saveaData(mContext, "depId", "");
                    PrefernceManager.saveaData(mContext, "depId", "");
                    PrefernceManager.saveaData(mContext, "feesstring", list.get(position).getmCurrencyFees());
                    in.putExtra("IsSecondOpinion", list.get(position).getmIsSecondOpinion());
                    in.putExtra("providerHeader", mContext.getResources().getString(R.string.providerlookupheader));
                    mContext.startActivity(in);
                }

            }
        });

        return v;
    }
}
