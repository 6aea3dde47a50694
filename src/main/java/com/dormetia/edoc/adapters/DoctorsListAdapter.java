/*
 * Binds each doctor record in the list to one row, filling it with photo, name, department,
 * location, fee text and an availability icon, and shows a second-opinion link when the record
 * allows it. getView reads every field straight from the shared list by position and attaches its
 * click listeners on every bind. The appointment button and the whole row run the same branch.
 * Appointment type "6" opens AvailableDoctorActivity, and any other type writes the doctor's
 * details through PrefernceManager and opens DoctorDetailActivity. The second-opinion link opens
 * StoreForwardActivity instead.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorDetailActivity;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;

import java.util.ArrayList;

/**
 * Adapters contains get view method to generate listview
 */
public class DoctorsListAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    /**
     * Kept as an Activity rather than a plain context because it supplies the layout inflater and
     * starts each target screen.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor stores the caller's list by reference, so edits the caller makes to it show
     * in the rows once the adapter is told to refresh.
     */
    private ArrayList<DoctorsModel> docModelArrayList;

    public DoctorsListAdapter(Activity mContext, ArrayList<DoctorsModel> docModelArrayList) {
        this.mContext = mContext;
        this.docModelArrayList = docModelArrayList;
        // The inflater is fetched once here and reused for every row that must be created.
        this.mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return docModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return docModelArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so no position can be told apart by its id.
        return 0;
    }


    public class ViewHolder {
        TextView txtTitle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is offered for reuse. Every
        // visibility, text, icon and listener below is therefore set on each call, in every
        // branch, so a reused row never keeps the previous doctor's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_docs_listview, parent, false);
        }
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        TextView txtDocName = (TextView) convertView.findViewById(R.id.txtDocName);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
        RelativeLayout relSecondOpinion = (RelativeLayout) convertView.findViewById(R.id.relsecondopinion);
        TextView txtSecond = (TextView) convertView.findViewById(R.id.txtSecond);
        RelativeLayout relSecondOpinionTag = (RelativeLayout) convertView.findViewById(R.id.relsecondopinionTag);

        //creating underline for SECOND OPINION Text
        txtSecond.setPaintFlags(txtSecond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Button btnAppo = (Button) convertView.findViewById(R.id.btnAppo);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtApptDate = (TextView) convertView.findViewById(R.id.txtApptDate);
        // Forced visible on every bind, whatever state the recycled view carries.
        txtApptDate.setVisibility(View.VISIBLE);

        RatingBar ratingBarDoc = (RatingBar) convertView.findViewById(R.id.ratingBarDoc);
        TextView txtConsultingFees = (TextView) convertView.findViewById(R.id.txtConsultingFees);


        // The stored image value is a path relative to a fixed base address. Utils.setImageFromUrl
        // is given the target image view and the row's progress bar together.
        String imgPath = "https://portal.example/" + docModelArrayList.get(position).getmDocImage();
        Utils.setImageFromUrl(mContext, imgPath, imgIcon, progressBar);

        txtDocName.setText(docModelArrayList.get(position).getmDocName());
        // replace removes every occurrence of the text "null", so a department stored as "null"
        // shows as an empty title. The getters used here must return non-null strings, because
        // equals and replace are called on them directly.
        txtTitle.setText(docModelArrayList.get(position).getmDocDeptName().replace("null", ""));
        txtApptDate.setText(docModelArrayList.get(position).getmLocation());

        // The flag is compared as text, so only the exact string "true" shows the link and tag,
        // and "True" or "1" hide both. The click listener is attached only in this branch, which
        // is enough because the other branch sets the link GONE.
        if (docModelArrayList.get(position).getmIsSecondOpinion().equals("true")) {
            relSecondOpinion.setVisibility(View.VISIBLE);
            relSecondOpinionTag.setVisibility(View.VISIBLE);
            relSecondOpinion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second-opinion screen receives the doctor id and the formatted fee
                    // string, not the raw fee.
                    Intent i = new Intent(mContext, StoreForwardActivity.class);
                    i.putExtra("DoctorId", docModelArrayList.get(position).getmDocId());
                    i.putExtra("Fees", docModelArrayList.get(position).getmStringFees());
                    mContext.startActivity(i);
                }
            });
        } else {
            relSecondOpinion.setVisibility(View.GONE);
            relSecondOpinionTag.setVisibility(View.GONE);
        }

        // The raw fee is also text. "null" and "0" both hide the fee label and set the
        // not-available icon. Any other value, such as "500", shows getmStringFees and the green
        // available icon. Each path sets both the label visibility and the icon, so a recycled row
        // cannot keep the wrong pair.
        if (!docModelArrayList.get(position).getmFees().equals("null")) {
            if (docModelArrayList.get(position).getmFees().equals("0")) {
                txtConsultingFees.setVisibility(View.GONE);
                imgStatus.setImageResource(R.drawable.notavalabile);
            } else {
                txtConsultingFees.setVisibility(View.VISIBLE);
                txtConsultingFees.setText(docModelArrayList.get(position).getmStringFees());
                imgStatus.setImageResource(R.drawable.avalable_green);
            }
        } else {
            txtConsultingFees.setVisibility(View.GONE);
            imgStatus.setImageResource(R.drawable.notavalabile);
        }

        // The listener captures the final position. Because it is replaced on every bind, a
        // recycled row always opens the doctor it currently shows.
        btnAppo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appointment type is compared as the string "6". That type sends pos "0", the
                // doctor id under "docid" and flag "1", all as strings.
                if (docModelArrayList.get(position).getmAppointmentTypeId().equals("6")){
                    Intent intent = new Intent(mContext, AvailableDoctorActivity.class);
                    intent.putExtra("pos", "0");
                    intent.putExtra("docid", docModelArrayList.get(position).getmDocId());
                    intent.putExtra("flag","1");
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                    intent.putExtra("DoctorId", docModelArrayList.get(position).getmDocId());
                    // This branch puts only the doctor id and the second-opinion flag in the
                    // intent. Fees, hospital, country, name and department are written to
                    // preferences under fixed keys before the screen is started.
                    PrefernceManager.saveaData(mContext, "feesstring", docModelArrayList.get(position).getmStringFees());
                    PrefernceManager.saveaData(mContext, "hospitalid", docModelArrayList.get(position).getmHospitalID());
                    PrefernceManager.saveaData(mContext, "countryid", docModelArrayList.get(position).getmCountryID());
                    PrefernceManager.saveaData(mContext, "docid", docModelArrayList.get(position).getmDocId());
                    PrefernceManager.saveaData(mContext, "docName", docModelArrayList.get(position).getmDocName());
                    PrefernceManager.saveaData(mContext, "docDept", docModelArrayList.get(position).getmDocDeptName());
                    PrefernceManager.saveaData(mContext, "depId", docModelArrayList.get(position).getmDocDptId());
                    PrefernceManager.saveaData(mContext, "depId", docModelArrayList.get(position).getmDocDptId());
                    PrefernceManager.saveaData(mContext, "fees", docModelArrayList.get(position).getmFees());
                    intent.putExtra("IsSecondOpinion", docModelArrayList.get(position).getmIsSecondOpinion());
                    mContext.startActivity(intent);
                }

            }
        });

        RelativeLayout mainLay = (RelativeLayout) convertView.findViewById(R.id.mainLay);
        // The whole row repeats the button's branch exactly, so a change to either navigation path
        // has to be made in both listeners to keep them alike.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (docModelArrayList.get(position).getmAppointmentTypeId().equals("6")){
                    Intent intent = new Intent(mContext, AvailableDoctorActivity.class);
                    intent.putExtra("pos", "0");
                    intent.putExtra("docid", docModelArrayList.get(position).getmDocId());
                    intent.putExtra("flag","1");
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                    intent.putExtra("DoctorId", docModelArrayList.get(position).getmDocId());
                    PrefernceManager.saveaData(mContext, "feesstring", docModelArrayList.get(position).getmStringFees());
                    PrefernceManager.saveaData(mContext, "hospitalid", docModelArrayList.get(position).getmHospitalID());
                    PrefernceManager.saveaData(mContext, "countryid", docModelArrayList.get(position).getmCountryID());
                    PrefernceManager.saveaData(mContext, "docid", docModelArrayList.get(position).getmDocId());
                    PrefernceManager.saveaData(mContext, "docName", docModelArrayList.get(position).getmDocName());
                    PrefernceManager.saveaData(mContext, "docDept", docModelArrayList.get(position).getmDocDeptName());
                    PrefernceManager.saveaData(mContext, "depId", docModelArrayList.get(position).getmDocDptId());
                    PrefernceManager.saveaData(mContext, "depId", docModelArrayList.get(position).getmDocDptId());
                    PrefernceManager.saveaData(mContext, "fees", docModelArrayList.get(position).getmFees());
                    intent.putExtra("IsSecondOpinion", docModelArrayList.get(position).getmIsSecondOpinion());
                    mContext.startActivity(intent);
                }

            }
        });
        // The same view, reused or freshly inflated, goes back to the list fully bound for this
        // position.
        return convertView;
    }

}
