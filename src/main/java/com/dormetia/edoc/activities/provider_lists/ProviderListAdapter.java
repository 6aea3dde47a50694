/*
 * Binds a list of HospitalLocationsModel entries to RecyclerView rows that show a provider's
 * photo, name, specialities, country, rating, fee and presence status. onBindViewHolder derives
 * the status from how long ago the provider was last seen and from the appointment type, instant
 * and busy flags, then styles the connect button and status text to match. The connect button
 * calls a MyHealthTeamDocotrsActivity host directly, or the EventListener for any other host. The
 * row and the appointment button store fee and country values through PrefernceManager and open
 * MedicalCenterDoctorActivity. The status text written during binding is read back by these click
 * handlers, so they pass on the row's last bound status.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.HomeNewDocotrsActivity;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.TimeSloteModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements APIConstants and JsonTagConstants only to inherit their constants. It keeps no
 * selection or filter state, so every row is rebuilt from its model on each bind.
 */
public class ProviderListAdapter extends RecyclerView.Adapter<ProviderListAdapter.MyViewHolder> implements APIConstants, JsonTagConstants {
    /**
     * Backing list for every row and every click. The constructor stores the caller's reference
     * without copying it, so later changes to that list reach the screen only after the caller
     * triggers a notify method.
     */
    private ArrayList<HospitalLocationsModel> specialityModelArrayList = null;
    /**
     * Refers to the same list object as specialityModelArrayList, because both constructors assign
     * the same argument to both fields.
     */
    private ArrayList<HospitalLocationsModel> specialitydata;
    private Activity mContext;
    private ArrayList<TimeSloteModel> timeSloteModelArrayList;
    private String currenttime;
    private String dayId;
    /**
     * Colour used to tint the rating stars and the blue connect background. Its value is settled
     * once, in the four-argument constructor.
     */
    int AppMainColor;
    /*Listener for call interface*/
    EventListener listener;

    /**
     * Four-argument form. It is the only constructor that gives listener a value and that reads
     * the stored app colour.
     */
    public ProviderListAdapter(Activity Context, ArrayList<HospitalLocationsModel> dataModelArrayList, ArrayList<TimeSloteModel> arrayList, EventListener eventListener) {
        this.mContext = Context;
        listener = eventListener;
        this.specialityModelArrayList = dataModelArrayList;
        specialitydata = dataModelArrayList;
        this.timeSloteModelArrayList = arrayList;

        // A stored colour string equal to "#00b200" is replaced by the app_Light_bluedark resource
        // colour. Any other string goes to Color.parseColor, which throws IllegalArgumentException
        // if the string is not a colour it can parse.
        if (PrefernceManager.getApp_Color(Context).equals("#00b200")) {
            AppMainColor = Context.getResources().getColor(R.color.app_Light_bluedark);
        } else {
            AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(Context));
        }

    }

    /**
     * Three-argument form. It does not read the stored colour, so AppMainColor stays at the int
     * default 0 for the tints applied in binding. It gives listener no value, so connect clicks
     * need a MyHealthTeamDocotrsActivity host.
     */
    public ProviderListAdapter(Activity Context, ArrayList<HospitalLocationsModel> dataModelArrayList, ArrayList<TimeSloteModel> arrayList) {
        this.mContext = Context;
        listener = listener;
        this.specialityModelArrayList = dataModelArrayList;
        specialitydata = dataModelArrayList;
        this.timeSloteModelArrayList = arrayList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so RecyclerView can attach the row
        // itself and the layout params from the parent still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.customdoctor, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder mHolder, final int position) {
        // ratingDrawable is fetched once per holder, so this tint is reapplied on every bind. It
        // keeps recycled rows on the current colour.
        mHolder.ratingDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);

        // The placeholder and the error image are the same default picture, so a missing or failed
        // photo looks the same as one still loading. The image is decoded at 200 by 200 and
        // centre-cropped, and the full disk cache keeps both source and resized copies.
        Glide.with(mContext).load(specialityModelArrayList.get(position).getmHospitalImage()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.imgIcon);

        Log.e("yrl",specialityModelArrayList.get(position).getmHospitalImage());

        // OR-ing the underline flag into the current flags leaves the other paint flags intact.
        // Repeating it on a recycled holder has no further effect.
        mHolder.txtSecond.setPaintFlags(mHolder.txtSecond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String qualification = specialityModelArrayList.get(position).getQualification();

        mHolder.txtTitle.setText(specialityModelArrayList.get(position).getmLocationName());
        // Turns a JSON-like array string into a comma list. For example,
        // ["Cardiology","Neurology"] loses its leading [" and trailing "] and becomes
        // Cardiology","Neurology, and then "," becomes ", " to give Cardiology, Neurology. An
        // empty [] becomes an empty string. The "null" replacement also removes that substring
        // wherever it appears inside a name.
        mHolder.txtDepart.setText(specialityModelArrayList.get(position).getSpecialityName().replace("[]", "").replace("null", "").replace("[\"", "").replace("\"]", "").replace("\",\"", ", "));
        // A country value reading "null" is shown as blank text rather than the word.
        mHolder.txtHospitalname.setText(specialityModelArrayList.get(position).getmCountryName().replace("null", ""));
        // getRating must hold a numeric string. parseFloat throws NumberFormatException otherwise,
        // and this call sits outside the try block, which catches only ParseException.
        mHolder.ratingBarDoc.setRating(Float.parseFloat(specialityModelArrayList.get(position).getRating()));

        try {
            // Passes the last-seen timestamp, America/New_York, and the device's default zone id
            // to Utils.dateZoneConversion. The result is kept on the holder so later steps can
            // reformat it.
            mHolder.StartTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", specialityModelArrayList.get(position).getLastSeenOn());
            mHolder.EndTime = Utils.getCurrentDateTime();

            // Turns the converted last-seen value from the T-separated pattern into the
            // space-separated pattern that sdf parses.
            String date1 = Utils.dateFormatConversion(mHolder.StartTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            String date2 = Utils.dateFormatConversion(mHolder.EndTime, "yyyy-MM-dd HH:mm:ss", "hh:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sdf.parse(date1);
            // EndTime is parsed with the same pattern as date1, so Utils.getCurrentDateTime must
            // return yyyy-MM-dd HH:mm:ss text. A ParseException skips the whole status block, and
            // the recycled holder keeps whatever button and status styling it had before.
            Date d2 = sdf.parse(mHolder.EndTime);

            // Milliseconds from last seen to now. A last-seen time in the future gives a negative
            // value, which lands in the final else branch.
            long diff = d2.getTime() - d1.getTime();

            Log.e("lastseen", specialityModelArrayList.get(position).getLastSeenOn());
            Log.e("zoneconvert", mHolder.StartTime);
            Log.e("currenttime", mHolder.EndTime);
            Log.e("time diffrence", String.valueOf(diff));
            // The away branch puts a yellow colour filter on imgStatus. Clearing it first stops a
            // recycled holder from carrying that tint into another status.
            mHolder.imgStatus.clearColorFilter();
            // The final branch may hide the button, so it is made visible again here. A recycled
            // holder would otherwise stay hidden in the offline and away states.
            mHolder.btnconnect.setVisibility(View.VISIBLE);


            // Last seen more than 5 minutes ago: offline; between 2 and 5 minutes: away
            if (diff > 1000 * 60 * 5) {
                mHolder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                mHolder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                mHolder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                mHolder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                mHolder.imgStatus.setImageResource(R.color.app_red1);
                mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));
                mHolder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.app_red1));

            }else if (diff < 1000 * 60 * 5 && diff > 1000 * 60 * 2) {
                mHolder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                mHolder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                mHolder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                mHolder.imgStatus.setImageResource(R.color.yellow);
                mHolder.imgStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.yellow));
                mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.awayText));
                mHolder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.yellow));

            }
            else {
                // Reached when diff is at most 2 minutes (or exactly 5 minutes). Only rows with
                // appointment type id "6", InstanceStatus "true" and IsBusy not "true" get the
                // green Connect Now style. Busy rows become orange, and every other case is styled
                // offline.
                if (specialityModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {
                    if (specialityModelArrayList.get(position).getInstanceStatus().equals("true")) {
                        if (specialityModelArrayList.get(position).getIsBusy().equals("true")) {
                            mHolder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                            mHolder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                            mHolder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                            mHolder.imgStatus.setImageResource(R.color.orange);
                            mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                            mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.busyText));
                            mHolder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.orange));

                        } else {
                            // The green background is set without the AppMainColor filter, so this
                            // state keeps the drawable's own colour.
                            mHolder.btnconnect.setText(mContext.getResources().getString(R.string.HP_ConnectNow));
                            mHolder.btnconnect.setBackgroundResource(R.drawable.background_green);
                            mHolder.imgStatus.setImageResource(R.color.app_green);
                            mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                            mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.onlineText));

                        }
                    } else {
                        mHolder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                        mHolder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                        mHolder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                        mHolder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                        mHolder.imgStatus.setImageResource(R.color.app_red1);
                        mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));
                        mHolder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.app_red1));

                    }

                } else {

                    mHolder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                    mHolder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                    mHolder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                    mHolder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    mHolder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                    mHolder.imgStatus.setImageResource(R.color.app_red1);
                    mHolder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));
                }

                // Applies only in this recent-activity branch. The button is hidden unless
                // AllowInstant equals "true", ignoring case. The offline and away branches leave
                // it visible.
                if (!specialityModelArrayList.get(position).getAllowInstant().equalsIgnoreCase("true")) {
                    mHolder.btnconnect.setVisibility(View.GONE);

                } else {
                    mHolder.btnconnect.setVisibility(View.VISIBLE);
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The handler reads the position captured at bind time and the status text currently in
        // inlinetxt. Both are passed on to whichever receiver is chosen.
        mHolder.btnconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHospital = mContext instanceof HomeNewDocotrsActivity;

                // A MyHealthTeamDocotrsActivity host gets onConnect called directly, with the same
                // ten arguments in the same order as onEvent. That way this host does not depend
                // on the listener field.
                if (mContext instanceof MyHealthTeamDocotrsActivity) {
                    String strDoctorId = specialityModelArrayList.get(position).getDoctor_id();
                    String strHospitalId = specialityModelArrayList.get(position).getmHospitalId();
                    String strDepartmentId = specialityModelArrayList.get(position).getDepartmentId();
                    String strCountryId = specialityModelArrayList.get(position).getmCountryId();
                    ((MyHealthTeamDocotrsActivity) mContext).onConnect(specialityModelArrayList.get(position).getmHospitalImage(), String.valueOf(mHolder.inlinetxt.getText()), specialityModelArrayList.get(position).getmLocationName(), strDoctorId, strHospitalId, strDepartmentId, strCountryId, position,specialityModelArrayList.get(position).getmEmail(),specialityModelArrayList.get(position).getCanAllowFreeCall());

                } else {
                    String strDoctorId = specialityModelArrayList.get(position).getDoctor_id();
                    String strHospitalId = specialityModelArrayList.get(position).getmHospitalId();
                    String strDepartmentId = specialityModelArrayList.get(position).getDepartmentId();
                    String strCountryId = specialityModelArrayList.get(position).getmCountryId();
                    // Any other host reaches this call, so listener must have been supplied
                    // through the four-argument constructor.
                    listener.onEvent(specialityModelArrayList.get(position).getmHospitalImage(), String.valueOf(mHolder.inlinetxt.getText()), specialityModelArrayList.get(position).getmLocationName(), strDoctorId, strHospitalId, strDepartmentId, strCountryId, position,specialityModelArrayList.get(position).getmEmail(),specialityModelArrayList.get(position).getCanAllowFreeCall());
                }
            }
        });
        // Fees equal to the string "null" hide the fee label entirely. Otherwise the label is
        // shown and its text chosen below.
        if (specialityModelArrayList.get(position).getmFees().equals("null")) {
            mHolder.txtConsultingFees.setVisibility(View.GONE);
        } else {
            mHolder.txtConsultingFees.setVisibility(View.VISIBLE);
            // Whichever way this test goes, the label becomes "$ 0" when CanAllowFreeCall is
            // "true" and the fee string otherwise. The pricetag is made visible in every case.
            if (specialityModelArrayList.get(position).getmFees().equals("0") || specialityModelArrayList.get(position).getmFees().equals("null") || specialityModelArrayList.get(position).getmFeesString().equals("null")) {
                if (specialityModelArrayList.get(position).getCanAllowFreeCall().equals("true")) {
                    mHolder.pricetag.setVisibility(View.VISIBLE);
                    mHolder.txtConsultingFees.setText("$ 0");
                } else {
                    mHolder.pricetag.setVisibility(View.VISIBLE);
                    mHolder.txtConsultingFees.setText(specialityModelArrayList.get(position).getmFeesString());

                }
            } else {
                if (specialityModelArrayList.get(position).getCanAllowFreeCall().equals("true")) {
                    mHolder.pricetag.setVisibility(View.VISIBLE);
                    mHolder.txtConsultingFees.setText("$ 0");
                } else {
                    mHolder.pricetag.setVisibility(View.VISIBLE);
                    mHolder.txtConsultingFees.setText(specialityModelArrayList.get(position).getmFeesString());
                }
            }
        }

        // Tapping the row stores fee, fee string, doctor fee and country id under fixed preference
        // keys before opening MedicalCenterDoctorActivity, so the opened screen can read them as
        // well as the extras.
        mHolder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records "home" as the appointment status each time the row is opened.
                PrefernceManager.saveaData(mContext, "appointment_status", "home");
                String tittle;
                tittle = mContext.getResources().getString(R.string.providerText);
                Intent intent = new Intent(mContext, MedicalCenterDoctorActivity.class);
                intent.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                // Carries the second-opinion flag as an extra next to the DoctorId.
                intent.putExtra("IsSecondOpinion",specialityModelArrayList.get(position).getmIsSecondOpinion());

                intent.putExtra("providerHeader", tittle);
                // Passes the status text from the last bind, for example the online or busy
                // string, as it reads at click time.
                intent.putExtra("online", mHolder.inlinetxt.getText().toString());
                intent.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                intent.putExtra("doc_email", specialityModelArrayList.get(position).getmEmail());
                // Sends the whole model as an extra. This putExtra overload only compiles when
                // HospitalLocationsModel is Parcelable or Serializable.
                intent.putExtra("doc_data", specialityModelArrayList.get(position));
                mContext.startActivity(intent);
            }

        });
        // The appointment button stores the same preferences and opens the same activity as the
        // row tap. It differs in using the providersText header and in not adding doc_email.
        mHolder.btnAppo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefernceManager.saveaData(mContext, "appointment_status", "home");
                String tittle;

                // Both branches of this type-id test build the same intent and store the same
                // values, so the type id does not change what is opened.
                if (specialityModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {
                    tittle = mContext.getResources().getString(R.string.providersText);
                    Intent intent = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intent.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intent.putExtra("IsSecondOpinion",specialityModelArrayList.get(position).getmIsSecondOpinion());

                    intent.putExtra("providerHeader", tittle);
                    intent.putExtra("online", mHolder.inlinetxt.getText().toString());
                    intent.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    intent.putExtra("doc_data", specialityModelArrayList.get(position));
                    mContext.startActivity(intent);
                } else {
                    tittle = mContext.getResources().getString(R.string.providersText);
                    Intent intent = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intent.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intent.putExtra("IsSecondOpinion",specialityModelArrayList.get(position).getmIsSecondOpinion());


                    intent.putExtra("providerHeader", tittle);
                    intent.putExtra("online", mHolder.inlinetxt.getText().toString());
                    intent.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    intent.putExtra("doc_data", specialityModelArrayList.get(position));
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * This method is used to get the size of array
     */
    @Override
    public int getItemCount() {
        // Counts rows straight from the shared list reference, so the list must be non-null before
        // RecyclerView asks for a count.
        return specialityModelArrayList.size();
    }


    /**
     * Static, so it holds no reference to the adapter. Every view is looked up once here and
     * reused across binds.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainleay;
        TextView txtTitle, txtDepart,txtConsultingFees, txtHospitalname, txtSecond, inlinetxt;
        Drawable buttonBackground, ratingDrawable;
        Button btnAppo, btnconnect;
        ImageView imgIcon, imgStatus;
        RelativeLayout relsecondopinion, relsecondopinionTag;
        RatingBar ratingBarDoc;
        RelativeLayout mainLay;
        LinearLayout pricetag;
        /**
         * Per-holder copies of the converted last-seen time and the current time from the latest
         * bind. They are overwritten each time the holder is rebound.
         */
        String StartTime, EndTime;
        ProgressBar progressBar;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view with id mailrel serves as the clickable row area that opens the provider
            // screen.
            mainLay = (RelativeLayout) itemView.findViewById(R.id.mailrel);
            txtConsultingFees = (TextView) itemView.findViewById(R.id.txtConsultingFees);
            progressBar=itemView.findViewById(R.id.progressBar);
            txtTitle = (TextView) itemView.findViewById(R.id.txtDocName);
            // The view with id txtTitle is bound to txtDepart and shows the cleaned speciality
            // list. The provider name goes to txtDocName.
            txtDepart = (TextView) itemView.findViewById(R.id.txtTitle);
            txtHospitalname = itemView.findViewById(R.id.txtHospitalname);
            inlinetxt = (TextView) itemView.findViewById(R.id.inlinetxt);
            pricetag = (LinearLayout) itemView.findViewById(R.id.price_tag);
            ratingBarDoc = itemView.findViewById(R.id.ratingBarDoc);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            txtSecond = (TextView) itemView.findViewById(R.id.txtSecond);
            relsecondopinion = itemView.findViewById(R.id.relsecondopinion);
            relsecondopinionTag = itemView.findViewById(R.id.relsecondopinionTag);
            btnAppo = (Button) itemView.findViewById(R.id.btnAppo);
            btnconnect = (Button) itemView.findViewById(R.id.btnconnect);
            // The background and rating drawables are fetched once per holder. Binding tints the
            // rating instance and the button's current background.
            buttonBackground = btnconnect.getBackground();
            ratingDrawable = ratingBarDoc.getProgressDrawable();


        }
    }

    /**
     * Callback for connect taps on hosts other than MyHealthTeamDocotrsActivity. It receives the
     * photo path, the status text shown, the location name, the doctor, hospital, department and
     * country ids, the row position, the email and the free-call flag as a string.
     */
    public interface EventListener {
        void onEvent(String strImagepath, String strIfOnline, String Username, String doctorId,
                     String hospitalId, String departmentID, String countryid, int position, String strEmails, String CanAllowFreeCall);
    }
}
