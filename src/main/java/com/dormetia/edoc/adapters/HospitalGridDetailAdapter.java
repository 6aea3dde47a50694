/*
 * Builds a grid of action tiles for one hospital, each with a title and icon taken from parallel
 * arrays by position. The hospital's id, coordinates, phone and name are fixed at construction and
 * shared by all tiles. What a tap does depends only on the tile's position: 0 opens the location
 * screen, 1 saves doctor status and name to preferences and opens the doctor list, 2 opens the
 * department list, and 3 opens the dialer. Taps on positions beyond 3 do nothing. The titles
 * decide the tile count, so gridIcons must hold at least as many entries.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorsListActivity;
import com.dormetia.edoc.activities.specialties.DepartmentListActivity;
import com.dormetia.edoc.activities.specialties.HospitalLocationActivity;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class HospitalGridDetailAdapter extends BaseAdapter implements JsonTagConstants {
    private Activity mContext;
    private String[] mTitiles;
    private int[] mGridIcons;
    /**
     * The coordinates are kept as text and passed on unchanged as extras.
     */
    private String lat, longt, phone, hospitalName;
    private LayoutInflater mInflater;
    private String hospitalid;


    public HospitalGridDetailAdapter(Activity context, String[] titles, int[] gridIcons, String id, String lat,
                                     String longt, String phone, String Name) {
        mContext = context;
        mTitiles = titles;
        mGridIcons = gridIcons;
        this.lat = lat;
        this.longt = longt;
        this.phone = phone;
        this.hospitalid = id;
        this.hospitalName = Name;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mTitiles.length;
    }

    @Override
    public Object getItem(int arg0) {
        return mTitiles[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_hospitaldetail, null);
        }

        TextView textview = (TextView) view.findViewById(R.id.txtName);
        textview.setText(mTitiles[position]);
        ImageView imag = (ImageView) view.findViewById(R.id.imgIcon);
        // The icon is set as the view's background, not as its image source.
        imag.setBackgroundResource(mGridIcons[position]);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are separate checks, but only one can match because position is fixed for
                // the listener.
                if (position == 0) {

                    Intent intent = new Intent(mContext, HospitalLocationActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("longt", longt);
                    intent.putExtra("hospitalName", hospitalName);
                    mContext.startActivity(intent);
                }
                if (position == 1) {

                    Intent intent = new Intent(mContext, DoctorsListActivity.class);
                    // Status "1" and the hospital name are written to preferences before the
                    // doctor list starts, in addition to the extras on the intent.
                    PrefernceManager.saveDoctorStatus(mContext, "1");
                    PrefernceManager.saveDoctorValue(mContext, hospitalName);
                    intent.putExtra("Id", hospitalid);
                    intent.putExtra("status", "hospital");
                    intent.putExtra("hospitalName", hospitalName);
                    mContext.startActivity(intent);

                }
                if (position == 2) {

                    Intent intent = new Intent(mContext, DepartmentListActivity.class);
                    intent.putExtra("Id", hospitalid);
                    intent.putExtra("hospitalName", hospitalName);
                    mContext.startActivity(intent);
                }
                if (position == 3) {

                    // Any exception while building or starting the dial intent is caught and
                    // ignored, so the tap then has no visible effect.
                    try {
                        // The text "null" means no number and nothing happens. Otherwise the
                        // number is formatted and keypad letters become digits, for example "ABC"
                        // becomes "222". ACTION_DIAL only fills in the dialer and does not place
                        // the call.
                        if (!phone.equals("null")) {
                            String phone1 = PhoneNumberUtils.convertKeypadLettersToDigits(PhoneNumberUtils.formatNumber(phone));
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                            phoneIntent.setData(Uri.parse("tel:" + phone1));
                            mContext.startActivity(phoneIntent);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
        return view;
    }
}
