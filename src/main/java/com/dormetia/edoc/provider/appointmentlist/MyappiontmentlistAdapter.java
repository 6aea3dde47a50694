/*
 * Displays a list of appointments as cards in a RecyclerView, one AppoinmentModel per row.
 * onBindViewHolder fills each row with the patient name, the record id, a Glide-loaded image, a
 * colour-coded online state, an optional family-member note, the date and time converted through
 * Utils, and a localized status label. Tapping a row writes the patient's identifiers into
 * PrefernceManager and then opens VideoCallListDetailView, passing the model in a Bundle under the
 * key "model". The constructor keeps a reference to the caller's list and does not copy it, so row
 * count and row content always reflect that list's current state.
 */
package com.dormetia.edoc.provider.appointmentlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import java.util.ArrayList;

public class MyappiontmentlistAdapter extends RecyclerView.Adapter<MyappiontmentlistAdapter.ViewHolder> {
    /**
     * Caches the child views of one inflated row, so binding a recycled row does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView txtDocName;
        public final TextView txtDptName;
        public final TextView bookedfor;
        public final TextView txtapptday;
        public final TextView txtapptime;
        public final TextView txtApptStaus;
        public final ImageView DocImage2;

        TextView patientStatus;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtDocName = (TextView) view.findViewById(R.id.txtName);
            txtDptName = (TextView) mView.findViewById(R.id.txtTitle);
            bookedfor = (TextView) mView.findViewById(R.id.txtHospitalName);
            txtapptday = (TextView) mView.findViewById(R.id.title_day_label);
            txtapptime = (TextView) mView.findViewById(R.id.title_time_label);
            txtApptStaus = (TextView) mView.findViewById(R.id.txtApptStaus);
            DocImage2 = (ImageView) mView.findViewById(R.id.imgProfile);
            patientStatus = (TextView) view.findViewById(R.id.patientStatus);
        }

    }

    /**
     * This is the same list object the caller passed in. Its size drives getItemCount, and each
     * bind and click indexes into it by position.
     */
    ArrayList<AppoinmentModel> apptModelArrayList;
    Activity context;

    public MyappiontmentlistAdapter(Activity context, ArrayList<AppoinmentModel> LoadarrayList) {
        this.apptModelArrayList = LoadarrayList;
        this.context = context;
    }

    @Override
    public MyappiontmentlistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot=false so the row gets layout params from the parent, while
        // RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_appiontmentlist, parent, false);
        return new MyappiontmentlistAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyappiontmentlistAdapter.ViewHolder holder, final int position) {

        holder.txtDocName.setText(apptModelArrayList.get(position).getmPatientName());
        // The txtDptName view is filled with the patient record id.
        holder.txtDptName.setText(apptModelArrayList.get(position).getmPatientRecordId());

        // Glide caches both the source and the resized image. It shows default_image while loading
        // and on failure, decodes at 200x200 with a centre crop, and skips the fade animation.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(200, 200)
                .centerCrop()
                .dontAnimate();

        Glide.
                with(context).
                load(apptModelArrayList.get(position).getmDoctorImage()).
                apply(options).
                into(holder.DocImage2);

        // The colour match ignores case. For example, "Online" gives app_green, "OFFLINE" gives
        // app_red1, and any other value such as "busy" gives appt_rejected.
        holder.patientStatus.setText(apptModelArrayList.get(position).getOnlinestatus());
        if (apptModelArrayList.get(position).getOnlinestatus().equalsIgnoreCase("online")) {
            holder.patientStatus.setTextColor(context.getResources().getColor(R.color.app_green));
        } else if (apptModelArrayList.get(position).getOnlinestatus().equalsIgnoreCase("offline")) {
            holder.patientStatus.setTextColor(context.getResources().getColor(R.color.app_red1));
        } else {
            holder.patientStatus.setTextColor(context.getResources().getColor(R.color.appt_rejected));
        }

        // The note appears only for a real name. Empty, "0", "null" and whitespace-only values all
        // clear the text; for example, "  " passes TextUtils.isEmpty but trims to "". Every branch
        // sets the text, so a recycled row never keeps a previous row's note.
        if(!TextUtils.isEmpty(apptModelArrayList.get(position).getConnectPatientName())){
            if ( apptModelArrayList.get(position).getConnectPatientName().equals("0") ||
                    apptModelArrayList.get(position).getConnectPatientName().equals("null") ||
                    apptModelArrayList.get(position).getConnectPatientName().trim().equals("")) {
                holder.bookedfor.setText("");

            }else {
                holder.bookedfor.setText("Booked for family memmber "+apptModelArrayList.get(position).getConnectPatientName());

            }
        }else {
            holder.bookedfor.setText("");

        }

        String strDate = apptModelArrayList.get(position).getmStartTime();
        // The whole converted string from Utils.getAppZoneTime becomes the day label.
        String validdate = Utils.getAppZoneTime(strDate);

        String[] datetime;
        String myDate;
        datetime = validdate.split("/");
        myDate = validdate;
        holder.txtapptday.setText(myDate);

        String status = apptModelArrayList.get(position).getmAppointmentStatus();

        // A failure while converting the time is logged and binding continues. In that case the
        // time label keeps whatever text the view already had.
        try {
            Utils.getTime();

            String Time = Utils.getZoneTime(apptModelArrayList.get(position).getmStartTime());

            holder.txtapptime.setText(Time);
        } catch (Exception e) {
            System.out.println("error adapter spi => " + e.toString());
        }


        // The four known statuses are matched ignoring case and mapped to a localized string and
        // colour. Any other status is shown as its raw text in app_button colour.
        if (status.equalsIgnoreCase("Approved")) {
            holder.txtApptStaus.setTextColor(context.getResources().getColor(R.color.appt_approved));
            holder.txtApptStaus.setText(context.getResources().getString(R.string.txtConfirmed));
        } else if (status.equalsIgnoreCase("Requested")) {
            holder.txtApptStaus.setTextColor(context.getResources().getColor(R.color.appt_requested));
            holder.txtApptStaus.setText(context.getResources().getString(R.string.txtRequested));
        } else if (status.equalsIgnoreCase("Completed")) {
            holder.txtApptStaus.setTextColor(context.getResources().getColor(R.color.appt_completed1));
            holder.txtApptStaus.setText(context.getResources().getString(R.string.CompletedText));
        } else if (status.equalsIgnoreCase("Cancelled")) {
            holder.txtApptStaus.setTextColor(context.getResources().getColor(R.color.appbutton));
            holder.txtApptStaus.setText(context.getResources().getString(R.string.Cancelled));
        } else {
            holder.txtApptStaus.setTextColor(context.getResources().getColor(R.color.app_button));
            holder.txtApptStaus.setText(status);
        }
        // The listener captures the bind-time position and looks the model up again from the list
        // when tapped.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", apptModelArrayList.get(position));
                Intent intent = new Intent(context, VideoCallListDetailView.class);


                // All preference writes complete before startActivity, so the values are stored by
                // the time the detail screen is launched.
                PrefernceManager.saveSignUpUserId(context, apptModelArrayList.get(position).getmPatientRecordId());

                PrefernceManager.saveaData(context, "provider_patient_id", apptModelArrayList.get(position).getmPatientRecordId());
                PrefernceManager.saveaData(context, "provider_patientRecordNumber", apptModelArrayList.get(position).getmPatientRecordNumber());
                PrefernceManager.saveaData(context, "provider_patient_name", apptModelArrayList.get(position).getmPatientName());
                PrefernceManager.saveaData(context, "provider_patientImage", apptModelArrayList.get(position).getmDoctorImage());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }




    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return apptModelArrayList.size();


    }
}
