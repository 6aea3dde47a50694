/*
 * Binds a list of PatientsModel rows to a RecyclerView, showing each row's image, names, formatted
 * DOB, gender icon and a coloured online status. Tapping a row stores that patient's fields in
 * preferences and then opens PatientDetailActivity. The adapter reads the list it was given
 * directly, so the owner must change that list and notify the adapter, or supply a new adapter,
 * before rows update. Whether two icons are mirrored is decided on each bind from the saved
 * language.
 */
package com.dormetia.edoc.provider.patient_list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.patientDashboard.PatientDetailActivity;
import com.dormetia.edoc.provider.patient_list.model.PatientsModel;

import java.util.ArrayList;

public class MypatientlistRecyclerViewAdapter extends RecyclerView.Adapter<MypatientlistRecyclerViewAdapter.ViewHolder> {

    private ArrayList<PatientsModel> patientModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;



    /**
     * Keeps the caller's ArrayList by reference and does not copy it, so getItemCount and binding
     * always reflect that same list; the Activity is kept for resources, Glide and starting the
     * detail screen.
     */
    public MypatientlistRecyclerViewAdapter(Activity context, ArrayList<PatientsModel> model,String mode) {

        this.mContext = context;
        this.patientModelArrayList = model;
        mInflater = context.getLayoutInflater();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patientlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Glide loads the image asynchronously at 200x200 with center-crop and caches both the
        // source and the resized result on disk; default_image is shown while loading and when
        // loading fails.
        Glide.with(mContext).load(patientModelArrayList.get(position).getmPatientImage()).placeholder(R.drawable.default_image).error(R.drawable.default_image).override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgIcon);

        // The raw status text is set first so that statuses other than online and offline still
        // appear as received; the two known values are then replaced by localized strings.
        holder.patientStatus.setText(patientModelArrayList.get(position).getOnlineStatus());


        if (patientModelArrayList.get(position).getOnlineStatus().equalsIgnoreCase("online")) {
            holder.patientStatus.setTextColor(mContext.getResources().getColor(R.color.app_green));
            holder.patientStatus.setText(mContext.getResources().getString(R.string.onlineText));


        } else if (patientModelArrayList.get(position).getOnlineStatus().equalsIgnoreCase("offline")) {
            holder.patientStatus.setTextColor(mContext.getResources().getColor(R.color.app_red1));
            holder.patientStatus.setText(mContext.getResources().getString(R.string.offlineText));

        } else {

            // Any other status, such as an empty one, keeps its raw text but gets the
            // appt_rejected colour.
            holder.patientStatus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));

        }

        // Scaling by -1 on both axes turns the call and arrow icons by 180 degrees for Arabic. The
        // else branch must reset the scale to 1, because a recycled holder can still carry the
        // flipped scale from an earlier bind.
        if (PrefernceManager.getLanguage(mContext).equals("ar")) {
            holder.imgCall.setScaleX(-1);
            holder.imgCall.setScaleY(-1);
            holder.imgArrow.setScaleX(-1);
            holder.imgArrow.setScaleY(-1);
        } else {

            holder.imgCall.setScaleX(1);
            holder.imgCall.setScaleY(1);
            holder.imgArrow.setScaleX(1);
            holder.imgArrow.setScaleY(1);
        }


        // Only a case-insensitive "Male" gets the male icon; every other value, including an empty
        // gender, shows the female icon.
        if (patientModelArrayList.get(position).getGender().equalsIgnoreCase("Male")) {
            holder.gender_view.setImageResource(R.drawable.gender_icon_male);
        } else {
            holder.gender_view.setImageResource(R.drawable.gender_icon_female);
        }
        holder.txtTitle.setText((patientModelArrayList.get(position).getmPatientFirstName()));
        holder.txtTitle2.setText((patientModelArrayList.get(position).getmPatientSecondName()));
        // The stored DOB is handed to Utils.dateFormatConversion with yyyy-MM-dd'T'HH:mm:ss as the
        // source pattern and MM/dd/yyyy as the target, so the value is expected in that form.
        holder.txtTitle3.setText(Utils.dateFormatConversion(patientModelArrayList.get(position).getmPatientDOB(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));

        holder.parentRecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record id is saved twice, once through saveSignUpUserId and once under
                // provider_patient_id, and the other fields are saved under provider_* keys. The
                // Intent below carries no extras, so these preference entries are the only way
                // this click passes the chosen patient on.
                PrefernceManager.saveSignUpUserId(mContext, patientModelArrayList.get(position).getmPatientRecordID());
                PrefernceManager.saveaData(mContext, "provider_patient_id", patientModelArrayList.get(position).getmPatientRecordID());

                PrefernceManager.saveaData(mContext, "provider_patientRecordNumber", patientModelArrayList.get(position).getmPatientRecordNumber());
                PrefernceManager.saveaData(mContext, "provider_patient_name", patientModelArrayList.get(position).getmPatientFirstName());
                PrefernceManager.saveaData(mContext, "provider_patient_last_name", patientModelArrayList.get(position).getmPatientSecondName());
                PrefernceManager.saveaData(mContext, "provider_patientImage", patientModelArrayList.get(position).getmPatientImage());
                PrefernceManager.saveaData(mContext, "provider_patientEmail", patientModelArrayList.get(position).getMailid());
                PrefernceManager.saveaData(mContext, "provider_patientGender", patientModelArrayList.get(position).getGender());
                PrefernceManager.saveaData(mContext, "provider_patientDob", patientModelArrayList.get(position).getmPatientDOB());

                mContext.startActivity(new Intent(mContext, PatientDetailActivity.class));

            }
        });

    }

    @Override
    public int getItemCount() {
        return patientModelArrayList.size();
    }

    /**
     * Looks up a row's views once for each inflated fragment_patientlist layout, so
     * onBindViewHolder only sets values; every id looked up here must exist in that layout, or the
     * field is null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView txtTitle, txtTitle2, txtTitle3;
        ImageView imgIcon, imgCall, imgMessage, imgArrow, gender_view;
        RelativeLayout parentRecy;
        ProgressBar chatprogress;
        TextView patientStatus;


        public ViewHolder(View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar);

            txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle2 = view.findViewById(R.id.txtTitle2);
            txtTitle3 = view.findViewById(R.id.txtTitle3);
            imgIcon = view.findViewById(R.id.imgIcon);
            imgCall = view.findViewById(R.id.imgCall);
            chatprogress = view.findViewById(R.id.chatProgress);
            imgMessage = view.findViewById(R.id.imgMessage);
            imgArrow = view.findViewById(R.id.imgArrow);
            parentRecy = view.findViewById(R.id.parentRecy);
            gender_view = view.findViewById(R.id.gender_view);
            patientStatus = view.findViewById(R.id.patientStatus);


        }


    }
}
