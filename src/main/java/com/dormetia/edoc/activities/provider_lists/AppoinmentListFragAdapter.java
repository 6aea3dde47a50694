/*
 * Feeds a RecyclerView with appointment rows built from a list of AppoinmentModel objects.
 * onCreateViewHolder inflates a row layout whose views MyViewHolder looks up once, and
 * onBindViewHolder fills them for one position: doctor, hospital, booked-for patient, time and
 * date, a Glide-loaded profile picture and a coloured status label. Tapping a row passes that
 * position's model to VideoCallListDetailView. The adapter reads the caller's list directly, so
 * its contents at bind time decide what is shown.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.videosession.VideoCallListDetailView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.util.ArrayList;

public class AppoinmentListFragAdapter extends RecyclerView.Adapter<AppoinmentListFragAdapter.MyViewHolder> implements APIConstants, JsonTagConstants {

    /**
     * Same list object the caller passed in, not a copy; a change to it must be followed by a
     * notify call on this adapter before the RecyclerView reflects it.
     */
    ArrayList<AppoinmentModel> apptModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;
    private String strStatus;
    private String durartion;
    int AppMainColor;


    public AppoinmentListFragAdapter(Activity mContext, ArrayList<AppoinmentModel> apptModelArrayList, String status) {

        this.mContext = mContext;
        this.apptModelArrayList = apptModelArrayList;
        this.strStatus = status;
        mInflater = mContext.getLayoutInflater();
        // The colour is stored in preferences as a string; Color.parseColor throws for a value it
        // cannot parse, so a bad stored colour makes construction fail.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mContext));


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's own width and height parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_apponment_listview, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every binding step runs inside this try, so an exception is only logged and the steps
        // after it are skipped, leaving those views with whatever an earlier binding of this
        // recycled holder set.
        try {
            // A null value, an empty string and the literal text "null" all count as missing.
            if (!TextUtils.isEmpty(apptModelArrayList.get(position).getmDoctor()) && !apptModelArrayList.get(position).getmDoctor().equals("null")) {

                holder.txtDocName.setText(apptModelArrayList.get(position).getmDoctor());
            } else {
                holder.txtDocName.setText("No data available");
            }

            if (!TextUtils.isEmpty(apptModelArrayList.get(position).getmStartTime()) && !apptModelArrayList.get(position).getmStartTime().equals("null")) {

                holder.title_time_label.setText(Utils.getZoneTime(apptModelArrayList.get(position).getmStartTime()));
            } else {
                holder.title_time_label.setText("No data available");
            }

            if (!TextUtils.isEmpty(apptModelArrayList.get(position).getmHospitalName()) && !apptModelArrayList.get(position).getmHospitalName().equals("null")) {

                holder.txtTitle.setText(apptModelArrayList.get(position).getmHospitalName());
            } else {
                holder.txtTitle.setText("No data available");
            }

            // Unlike the fields above, the patient name also counts as missing when it is only
            // whitespace; each missing case clears the text so a recycled row does not keep an old
            // name.
            if (!TextUtils.isEmpty(apptModelArrayList.get(position).getConnectPatientName())) {

                if (!apptModelArrayList.get(position).getConnectPatientName().trim().equals("") && !apptModelArrayList.get(position).getConnectPatientName().equals("null")) {

                    holder.txtHospitalName.setText("Booked for " + apptModelArrayList.get(position).getConnectPatientName());
                } else {
                    holder.txtHospitalName.setText("");
                }

            } else {

                holder.txtHospitalName.setText("");
            }

            // Placeholder and error image are both default_image, so a row shows it while loading
            // and when the load fails; override(200, 200) with centerCrop yields a fixed 200 by
            // 200 pixel image.
            Glide.with(mContext).load(apptModelArrayList.get(position).getmDocImage())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);

            // The two pattern arguments ask Utils.dateFormatConversion to read the start time as
            // yyyy-MM-dd'T'HH:mm:ss and write only month, day and year with slashes; the time of
            // day is left to the time label.
            String f1 = Utils.dateFormatConversion(apptModelArrayList.get(position).getmStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
            Log.e("appointdate", apptModelArrayList.get(position).getmStartTime() + " formatted " + f1);
            f1.split("/");

            holder.title_day_label.setText(f1);


            // Status names are matched case-insensitively. Any value not listed is shown as-is in
            // the app_button colour, and a null status is shown as empty.
            String status = apptModelArrayList.get(position).getmAppointmentStatus();
            if (status == null) status = "";

            // Cancelled and Rejected share the appt_rejected colour and differ only in the string
            // shown, while Approved is displayed with the txtConfirmed text.
            if (status.equalsIgnoreCase("Cancelled")) {
                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.cancelledBtn));

            } else if (status.equalsIgnoreCase("Approved")) {
                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_approved));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.txtConfirmed));

            } else if (status.equalsIgnoreCase("Requested")) {
                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.app_lightblue));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.requestedBtn));

            } else if (status.equalsIgnoreCase("Rejected")) {
                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.rejectedBtn));

            } else if (status.equalsIgnoreCase("Completed")) {

                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_completed1));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.completedBtn));

            } else if (status.equalsIgnoreCase("Expired")) {

                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appcolor));
                holder.txtApptStaus.setText(mContext.getResources().getString(R.string.expiredBtn));

            } else {
                holder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.app_button));
                holder.txtApptStaus.setText(status);

            }

            // A new listener is set on every bind, replacing the one from the holder's previous
            // position; it picks the model with the position captured at this bind and passes it
            // under the key "model".
            holder.relativetextitems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("model", apptModelArrayList.get(position));
                    Intent mI = new Intent(mContext, VideoCallListDetailView.class);
                    mI.putExtras(mBundle);
                    mContext.startActivity(mI);
                }
            });


        } catch (Exception e) {

            Log.e("controll error", e.toString());
        }
    }


    @Override
    public int getItemCount() {
        // Returns the current size of the shared list, so the row count follows the caller's list
        // at each layout pass.
        return apptModelArrayList.size();
    }

    /**
     * Looks up each row view once per inflated layout so binding does not repeat findViewById for
     * every position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStatus;
        ImageView imgProfile;
        TextView title_day_label, title_time_label, txtTitle, txtDocName, txtHospitalName;
        TextView txtApptStaus;
        RelativeLayout relativetextitems;

        public MyViewHolder(View convertview) {
            super(convertview);
            imgStatus = (ImageView) convertview.findViewById(R.id.imgStatus);
            imgProfile = (ImageView) convertview.findViewById(R.id.imgProfile);
            title_day_label = (TextView) convertview.findViewById(R.id.title_day_label);
            title_time_label = (TextView) convertview.findViewById(R.id.title_time_label);


            txtApptStaus = (TextView) convertview.findViewById(R.id.txtApptStaus);
            txtTitle = (TextView) convertview.findViewById(R.id.txtTitle);
            txtDocName = (TextView) convertview.findViewById(R.id.txtDocName);

            txtHospitalName = (TextView) convertview.findViewById(R.id.txtHospitalName);

            relativetextitems = (RelativeLayout) convertview.findViewById(R.id.relativetextitems);
        }
    }

}
