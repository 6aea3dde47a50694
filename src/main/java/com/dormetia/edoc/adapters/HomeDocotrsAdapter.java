/*
 * Fills a list of provider rows from HospitalLocationsModel items and opens provider details or
 * starts a connection from each row. The constructors keep references to the caller's lists and
 * resolve one accent colour from preferences, which every bind uses to tint the rating stars and
 * the connect button. getView binds one row from its item in this order: photo, name, specialities
 * and rating; then a presence label worked out from how long ago the provider was last seen; then
 * fees; then a green availability mark when a time slot for today covers the current time; and
 * last, click handlers captured for that position. The connect button goes to
 * MyHealthTeamDocotrsActivity.onConnect when the host is that activity, and to the EventListener
 * otherwise.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.HomeNewDocotrsActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.TimeSloteModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adapter for a ListView-style widget. Each position gets its own view type, so a row view is only
 * ever recycled for the same position.
 */
public class HomeDocotrsAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {
    /**
     * Host activity. It inflates rows, resolves resources and strings, starts
     * MedicalCenterDoctorActivity, and is checked at click time for whether it is a
     * MyHealthTeamDocotrsActivity.
     */
    private Activity mContext;
    /**
     * Backing rows, held by reference to the caller's list and not copied, so changes the caller
     * makes show on the next bind.
     */
    private ArrayList<HospitalLocationsModel> specialityModelArrayList;
    /**
     * Refers to the same list object as specialityModelArrayList.
     */
    private ArrayList<HospitalLocationsModel> specialitydata;
    /**
     * Weekly availability slots for all providers. Every bind scans the whole list for entries
     * whose doctor id matches the row's hospital id.
     */
    private ArrayList<TimeSloteModel> timeSloteModelArrayList;
    /**
     * Scratch values rewritten on every bind: the weekday id from Utils.findDateId and the current
     * time text from Utils.getCurrentDateTimeNew.
     */
    private String dayId, currenttime;
    /**
     * Accent colour resolved once at construction and applied as an SRC_IN filter, which recolours
     * a drawable's opaque pixels and keeps its alpha.
     */
    int AppMainColor;
    /**
     * Receives connect-button taps whenever the host activity is not a
     * MyHealthTeamDocotrsActivity.
     */
    EventListener listener;


    /**
     * @param listener used for callback
     */
    public HomeDocotrsAdapter(Activity mContext, ArrayList<HospitalLocationsModel> specialityModelArrayList,
                              ArrayList<TimeSloteModel> timeSloteModelArrayList,
                              EventListener listener) {
        // The activity here is also the source of preferences and resources for the colour lookup
        // below.
        this.mContext = mContext;
        this.listener = listener;
        this.specialityModelArrayList = specialityModelArrayList;
        this.specialitydata = specialityModelArrayList;
        this.timeSloteModelArrayList = timeSloteModelArrayList;
        // The stored colour "#00b200" is swapped for the app_Light_bluedark resource. Any other
        // string goes through Color.parseColor, which throws IllegalArgumentException on text it
        // cannot parse, so a bad preference makes construction fail.
        if (PrefernceManager.getApp_Color(mContext).equals("#00b200")) {
            AppMainColor = mContext.getResources().getColor(R.color.app_Light_bluedark);
        } else {
            AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mContext));
        }

    }

    /**
     * Takes no EventListener, so connect-button taps only have a receiver when the host is
     * MyHealthTeamDocotrsActivity.
     */
    public HomeDocotrsAdapter(Activity mContext, ArrayList<HospitalLocationsModel> specialityModelArrayList, ArrayList<TimeSloteModel> timeSloteModelArrayList) {
        this.mContext = mContext;
        this.listener = listener;
        this.specialityModelArrayList = specialityModelArrayList;
        this.specialitydata = specialityModelArrayList;
        this.timeSloteModelArrayList = timeSloteModelArrayList;
        if (PrefernceManager.getApp_Color(mContext).equals("#00b200")) {
            AppMainColor = mContext.getResources().getColor(R.color.app_Light_bluedark);
        } else {
            AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mContext));
        }

    }


    /**
     * Callback for a tap on the connect button. It gets the full image address, the presence label
     * shown when tapped, the display name, the ids, the row position and the email.
     */
    public interface EventListener {
        void onEvent(String imageUrl, String onlineStatus, String name, String doctorId, String hospitalId,
                     String departmentId, String countryId, int position, String email);

    }

    @Override
    public int getCount() {
        return specialityModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialityModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the same id for every row, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Never below 1, which AdapterView requires even for an empty list. With 5 rows there are
        // 5 view types, numbered 0 to 4.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The type equals the position and so stays below getViewTypeCount. Recycling therefore
        // hands back only views bound earlier to the same position.
        return position;
    }


    /**
     * Caches the row's child views so a recycled view skips findViewById. It also carries the last
     * bind's time strings and the drawables captured at inflate time.
     */
    public class ViewHolder {
        TextView txtTitle, txtDepart, txtHospitalname, inlinetxt, txtSecond, txtConsultingFees;
        RatingBar ratingBarDoc;
        Button btnconnect, btnAppo;
        ImageView imgIcon, imgStatus;
        RelativeLayout mainleay, relsecondopinion, relsecondopinionTag;
        /**
         * The converted last-seen time and the current time, stored on each bind for the presence
         * calculation.
         */
        String StartTime, EndTime;
        Drawable buttonBackground, ratingDrawable;
        ProgressBar progressBar;
        LinearLayout pricetag;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so the list supplies the layout params when
            // it attaches the row.
            view = vi.inflate(R.layout.customdoctor, null);
            holder = new ViewHolder();
            holder.mainleay = view.findViewById(R.id.mailrel);
            holder.progressBar = view.findViewById(R.id.progressBar);
            holder.txtTitle = view.findViewById(R.id.txtDocName);
            holder.txtDepart = view.findViewById(R.id.txtTitle);
            holder.txtHospitalname = view.findViewById(R.id.txtHospitalname);
            holder.inlinetxt = view.findViewById(R.id.inlinetxt);
            holder.pricetag = view.findViewById(R.id.price_tag);
            holder.ratingBarDoc = view.findViewById(R.id.ratingBarDoc);
            holder.imgIcon = view.findViewById(R.id.imgIcon);
            holder.imgStatus = view.findViewById(R.id.imgStatus);
            holder.txtSecond = view.findViewById(R.id.txtSecond);
            holder.relsecondopinion = view.findViewById(R.id.relsecondopinion);
            holder.relsecondopinionTag = view.findViewById(R.id.relsecondopinionTag);
            holder.btnAppo = view.findViewById(R.id.btnAppo);
            holder.btnconnect = view.findViewById(R.id.btnconnect);
            holder.txtConsultingFees = view.findViewById(R.id.txtConsultingFees);
            // Captured from the button as inflated. The status branches tint the background
            // resource they set on the button with AppMainColor.
            holder.buttonBackground = holder.btnconnect.getBackground();
            // Kept so the accent tint can be applied to the same star drawable on every bind.
            holder.ratingDrawable = holder.ratingBarDoc.getProgressDrawable();
            view.setTag(holder);

        } else {
            // Reused view. Its holder still carries the previous bind's text, visibility and
            // tints, so each later step sets what it changes.
            holder = (ViewHolder) view.getTag();
        }
        holder.progressBar.setVisibility(View.VISIBLE);


        // Tinted on every bind because the drawable object is kept across binds.
        holder.ratingDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        // Glide loads this value as it stands. If it fails, or while it loads, default_image is
        // shown, and loaded images are cached both as the original and in transformed form.
        String image = specialityModelArrayList.get(position).getmHospitalImage();
        Log.e("image here" + position + "_", image);
        Glide
                .with(mContext)
                .load(image)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into(holder.imgIcon);



        Log.e("yrl", specialityModelArrayList.get(position).getmHospitalImage());
        // ORs in the underline flag and keeps the other paint flags. Repeating it on a recycled
        // view makes no difference.
        holder.txtSecond.setPaintFlags(holder.txtSecond.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        specialityModelArrayList.get(position).getQualification();
        holder.txtTitle.setText(specialityModelArrayList.get(position).getmLocationName());
        // Turns a JSON-array string into a comma list. ["Cardiology","Neurology"] loses [" and
        // then "], leaving Cardiology","Neurology, and replacing "," gives Cardiology,Neurology.
        // An empty array "[]" and a null value (which String.valueOf turns into "null") both
        // become empty text.
        holder.txtDepart.setText(String.valueOf(specialityModelArrayList.get(position).getSpecialityName()).replace("[]", "").replace("null", "").replace("[\"", "").replace("\"]", "").replace("\",\"", ","));
        // Shows the country name in the hospital-name view, with any "null" text removed.
        holder.txtHospitalname.setText(specialityModelArrayList.get(position).getmCountryName().replace("null", ""));
        // This runs outside the try block, so a non-numeric rating throws out of getView. Rows read
        // from the local store carry no rating and show none.
        holder.ratingBarDoc.setRating(specialityModelArrayList.get(position).getRating() == null ? 0 : Float.parseFloat(specialityModelArrayList.get(position).getRating()));


        try {
            // Converts the last-seen timestamp between a fixed zone and the device's default zone,
            // keeping the ISO-like pattern. An exception anywhere in this block skips the rest of
            // the presence logic, so the status views keep whatever they showed before.
            holder.StartTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", specialityModelArrayList.get(position).getLastSeenOn());
            // The current time as "yyyy-MM-dd HH:mm:ss". The parse a few lines down relies on
            // exactly this format.
            holder.EndTime = Utils.getCurrentDateTime();
            // Changes the converted start time into the same space-separated format so both values
            // go through one SimpleDateFormat.
            String formatstartDate = Utils.dateFormatConversion(holder.StartTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            Utils.dateFormatConversion(holder.EndTime, "yyyy-MM-dd HH:mm:ss", "hh:mm:ss");

            // Uses the default locale and time zone. Both strings are already in local time, so
            // only the difference between them matters.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date StartDate = format.parse(formatstartDate);
            Date EndDate = format.parse(holder.EndTime);

            // Milliseconds since the provider was last seen. If last seen was 3 minutes ago, this
            // is 180000.
            long result = EndDate.getTime() - StartDate.getTime();

            Log.e("lastseen", specialityModelArrayList.get(position).getLastSeenOn());
            Log.e("zoneconvert", holder.StartTime);
            Log.e("currenttime", holder.EndTime);
            Log.e("time diffrence", String.valueOf(result));
            // The limit is 300000 ms, five minutes. Away is anything from 120000 ms (two minutes)
            // up to this limit.
            long diff = 300000;
            // Made visible before the branches so that a button hidden on an earlier bind shows
            // again in the offline and away cases.
            holder.btnconnect.setVisibility(View.VISIBLE);

            // More than five minutes since last seen: offline, shown with a red dot and red label.
            if (result > diff) {
                holder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                holder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                holder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                holder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                holder.imgStatus.setImageResource(R.color.app_red1);
                holder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));
                holder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.app_red1));

            } else if (result < diff && result > 120000) {

                // Between two and five minutes (for example 180000 ms): away, shown with a yellow
                // dot and label. A gap of exactly 120000 or exactly 300000 ms fails both strict
                // tests and lands in the last branch.
                holder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                holder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                holder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                holder.imgStatus.setImageResource(R.color.yellow);
                holder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                holder.inlinetxt.setText(mContext.getResources().getString(R.string.awayText));

                holder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.yellow));

            } else {
                // Seen within two minutes. The status now depends on the string flags, and only
                // appointment type "6" can show as busy or online. A null flag throws, and the
                // catch below absorbs it.
                if (specialityModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {

                    // An instance status of "true" means the provider is available for instant
                    // sessions. Any other value shows offline.
                    if (specialityModelArrayList.get(position).getInstanceStatus().equals("true")) {
                        // Busy providers keep the normal Connect button but get an orange dot and
                        // a busy label.
                        if (specialityModelArrayList.get(position).getIsBusy().equals("true")) {
                            holder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                            holder.imgStatus.setImageResource(R.color.orange);
                            holder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                            holder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                            holder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            holder.inlinetxt.setText(mContext.getResources().getString(R.string.busyText));
                            holder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.orange));
                        } else {
                            // Online state: the label changes to connect-now and the button gets
                            // the green background.
                            holder.btnconnect.setText(mContext.getResources().getString(R.string.HP_ConnectNow));
                            holder.buttonBackground.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                            holder.btnconnect.setBackgroundResource(R.drawable.background_green);
                            holder.imgStatus.setImageResource(R.color.app_green);
                            holder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                            holder.inlinetxt.setText(mContext.getResources().getString(R.string.onlineText));

                        }
                    } else {

                        // Seen recently, but the instance status is not "true", so the row shows
                        // as offline.
                        holder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                        holder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                        holder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                        holder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                        holder.imgStatus.setImageResource(R.color.app_red1);
                        holder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));
                        holder.inlinetxt.setTextColor(mContext.getResources().getColor(R.color.app_red1));
                    }
                } else {

                    // Any appointment type other than "6" shows as offline, however recent
                    // last-seen is.
                    holder.btnconnect.setText(mContext.getResources().getString(R.string.Connect));
                    holder.btnconnect.setBackgroundResource(R.drawable.background_blue);
                    holder.btnconnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                    holder.btnconnect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.inlinetxt.setTextColor(ContextCompat.getColor(mContext, R.color.app_red1));
                    holder.imgStatus.setImageResource(R.color.app_red1);
                    holder.inlinetxt.setText(mContext.getResources().getString(R.string.offlineText));

                }
                // Only this branch can hide the connect button; the offline and away branches
                // show it.
                if (specialityModelArrayList.get(position).getAllowInstant().equalsIgnoreCase("true")) {
                    holder.btnconnect.setVisibility(View.VISIBLE);
                } else {
                    holder.btnconnect.setVisibility(View.GONE);

                }
            }
        } catch (Exception e) {
            // Parse or null errors only print a stack trace, and getView goes on to bind fees and
            // clicks.
            e.printStackTrace();
        }


        // Copy of the holder for the click handlers to capture. At click time they read the
        // presence label currently on screen from it.
        final ViewHolder mHolder = holder;
        // Set again on every bind, which replaces the previous listener so the handler always
        // reads the row at this position.
        holder.btnconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isHomeActivity = mContext instanceof HomeNewDocotrsActivity;
                // Checked when tapped, not when bound. The health-team activity gets an extra
                // argument, the free-call flag, that EventListener does not carry.
                if (mContext instanceof MyHealthTeamDocotrsActivity) {
                    String peerId = specialityModelArrayList.get(position).getDoctor_id();
                    String hospitalId = specialityModelArrayList.get(position).getmHospitalId();
                    String departementId = specialityModelArrayList.get(position).getDepartmentId();
                    String countryId = specialityModelArrayList.get(position).getmCountryId();
                    ((MyHealthTeamDocotrsActivity) mContext).onConnect("https://app.clinicportal.example/" + specialityModelArrayList.get(position).getmHospitalImage(), String.valueOf(mHolder.inlinetxt.getText()), specialityModelArrayList.get(position).getmLocationName(), peerId, hospitalId, departementId, countryId, position,specialityModelArrayList.get(position).getmEmail(),specialityModelArrayList.get(position).getCanAllowFreeCall());
                } else {
                    String peerId = specialityModelArrayList.get(position).getDoctor_id();
                    String hospitalId = specialityModelArrayList.get(position).getmHospitalId();
                    String departementId = specialityModelArrayList.get(position).getDepartmentId();
                    String countryId = specialityModelArrayList.get(position).getmCountryId();

                    // The image path is put after a fixed base address, whereas getView handed
                    // Glide the path as it stands.
                    listener.onEvent("https://app.clinicportal.example/" + specialityModelArrayList.get(position).getmHospitalImage(), String.valueOf(mHolder.inlinetxt.getText()), specialityModelArrayList.get(position).getmLocationName(), peerId, hospitalId, departementId, countryId, position,specialityModelArrayList.get(position).getmEmail());
                }
            }
        });


        // The fee is compared as the literal text "null", meaning no fee. In that case the fee
        // text is hidden and pricetag is left as it was.
        if (!specialityModelArrayList.get(position).getmFees().equals("null")) {
            holder.txtConsultingFees.setVisibility(View.VISIBLE);
            // Both branches of this test run the same code. The text shown depends only on whether
            // the free-call flag is "true" (then "$ 0"), and otherwise it is the formatted fee
            // string.
            if (!specialityModelArrayList.get(position).getmFees().equals("0") &&
                    !specialityModelArrayList.get(position).getmFees().equals("null") &&
                    !specialityModelArrayList.get(position).getmFeesString().equals("null")) {
                // Constant-first equals, so a null free-call flag counts as not free rather than
                // throwing.
                if ("true".equals(specialityModelArrayList.get(position).getCanAllowFreeCall())) {
                    holder.pricetag.setVisibility(View.VISIBLE);
                    holder.txtConsultingFees.setText("$ 0");
                } else {
                    holder.pricetag.setVisibility(View.VISIBLE);
                    holder.txtConsultingFees.setText(specialityModelArrayList.get(position).getmFeesString());
                }

            } else {
                if ("true".equals(specialityModelArrayList.get(position).getCanAllowFreeCall())) {
                    holder.pricetag.setVisibility(View.VISIBLE);
                    holder.txtConsultingFees.setText("$ 0");
                } else {
                    holder.pricetag.setVisibility(View.VISIBLE);
                    holder.txtConsultingFees.setText(specialityModelArrayList.get(position).getmFeesString());
                }                    }


        } else {
            // pricetag is not hidden here. On a view that earlier showed a fee, it keeps its
            // previous visibility.
            holder.txtConsultingFees.setVisibility(View.GONE);
        }

//set as available when timenow or currenttime match with availability
        Date dateobj = Calendar.getInstance().getTime();
        // Stored in the field on every bind, so it holds the time of the last row bound.
        currenttime = Utils.getCurrentDateTimeNew();
        // Clears the availability mark before the scan, so a recycled row shows green only if a
        // slot matches this time.
        holder.imgStatus.setBackgroundResource(0);
        if (!timeSloteModelArrayList.isEmpty()) {
            for (int i = 0; i < timeSloteModelArrayList.size(); i++) {
                // Matches the row's hospital id against the slot's doctor id. Several slots can
                // match, and any one of them can set the mark.
                if (specialityModelArrayList.get(position).getmHospitalId().equals(timeSloteModelArrayList.get(i).getmDoctorId())) {
                    // The weekday id is worked out from one Date taken before the loop, so every
                    // slot is compared against the same day.
                    dayId = String.valueOf(Utils.findDateId(dateobj));
                    // Slots for other weekdays are skipped. The ids are compared as strings.
                    if (timeSloteModelArrayList.get(i).getmDayid().equals(dayId)) {
                        try {
                            // Expects "start - end". Text with no "-" makes timeSplit[1] throw,
                            // and the empty catch below skips that slot.
                            String[] timeSplit = timeSloteModelArrayList.get(i).getmTime().split("-");
                            String currentTime = Utils.gmodifyDateLayoutTIME();
                            // "09:00 AM - 05:00 PM" yields "09:00 a.m." and "05:00 p.m.". The PM
                            // replacement happens inside the validation call, and both times are
                            // changed to the a.m./p.m. style before being checked against the
                            // current time.
                            String starttime = timeSplit[0].trim().replace("AM", "a.m.");
                            String endTime = timeSplit[1].trim().replace("AM", "a.m.");
                            String slottimetrue = Utils.getTimezoneValidation(starttime.replace("PM", "p.m."), endTime.replace("PM", "p.m."), currentTime);
                            // "1" means the current time falls inside the slot. The green
                            // background is only set here and is cleared before the slot loop on
                            // every bind.
                            if (slottimetrue.equals("1")) {
                                holder.imgStatus.setBackgroundResource(R.drawable.avalable_green);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        final RelativeLayout relativeLayout = view.findViewById(R.id.mainLay);
        // Tapping anywhere on the row opens MedicalCenterDoctorActivity for this provider. It
        // first saves the fee and country preferences that the next screen can read.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two branches differ only in the extra doc_email, which appointment type "6"
                // adds.
                if (specialityModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {
                    String title = mContext.getResources().getString(R.string.providersText);
                    Intent intDoctor = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intDoctor.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    // Passes the whole model as an extra, so HospitalLocationsModel has to be
                    // Serializable or Parcelable.
                    intDoctor.putExtra("doc_data", specialityModelArrayList.get(position));
                    // Saves the fee under both "fees" and "doctorfees". These shared preferences
                    // outlast this screen and are overwritten by the next tap.
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intDoctor.putExtra("IsSecondOpinion", specialityModelArrayList.get(position).getmIsSecondOpinion());
                    intDoctor.putExtra("providerHeader", title);
                    // Passes the presence label text shown at tap time. It is a localized string,
                    // not a status code.
                    intDoctor.putExtra("online", String.valueOf(mHolder.inlinetxt.getText()));
                    intDoctor.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    intDoctor.putExtra("doc_email", specialityModelArrayList.get(position).getmEmail());
                    mContext.startActivity(intDoctor);
                } else {
                    String title = mContext.getResources().getString(R.string.providersText);
                    Intent intDoctor = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intDoctor.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    intDoctor.putExtra("doc_data", specialityModelArrayList.get(position));
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intDoctor.putExtra("IsSecondOpinion", specialityModelArrayList.get(position).getmIsSecondOpinion());
                    intDoctor.putExtra("providerHeader", title);
                    intDoctor.putExtra("online", String.valueOf(mHolder.inlinetxt.getText()));
                    intDoctor.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    mContext.startActivity(intDoctor);
                }
            }
        });

        // The appointment button does the same as tapping the row, except that the doc_email extra
        // is never added.
        holder.btnAppo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialityModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {
                    String title = mContext.getResources().getString(R.string.providersText);
                    Intent intDoctor = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intDoctor.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    intDoctor.putExtra("doc_data", specialityModelArrayList.get(position));
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intDoctor.putExtra("IsSecondOpinion", specialityModelArrayList.get(position).getmIsSecondOpinion());
                    intDoctor.putExtra("providerHeader", title);
                    intDoctor.putExtra("online", String.valueOf(mHolder.inlinetxt.getText()));
                    intDoctor.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    mContext.startActivity(intDoctor);
                } else {
                    String title = mContext.getResources().getString(R.string.providersText);
                    Intent intDoctor = new Intent(mContext, MedicalCenterDoctorActivity.class);
                    intDoctor.putExtra("DoctorId", specialityModelArrayList.get(position).getDoctor_id());
                    intDoctor.putExtra("doc_data", specialityModelArrayList.get(position));
                    PrefernceManager.saveaData(mContext, "fees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "doctorfees", specialityModelArrayList.get(position).getmFees());
                    PrefernceManager.saveaData(mContext, "feesstring", specialityModelArrayList.get(position).getmFeesString());
                    PrefernceManager.saveaData(mContext, "countryid", specialityModelArrayList.get(position).getmCountryId());
                    intDoctor.putExtra("IsSecondOpinion", specialityModelArrayList.get(position).getmIsSecondOpinion());
                    intDoctor.putExtra("providerHeader", title);
                    intDoctor.putExtra("online", String.valueOf(mHolder.inlinetxt.getText()));
                    intDoctor.putExtra("doc_image", specialityModelArrayList.get(position).getmHospitalImage());
                    mContext.startActivity(intDoctor);
                }

            }
        });


        // Returns the same view instance. Its holder stays in the view tag for the next bind of
        // this position.
        return view;
    }


}
