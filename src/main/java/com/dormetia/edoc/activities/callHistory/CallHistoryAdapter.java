/*
 * Binds a list of call-history records to rows of a RecyclerView. For each row it picks the
 * doctor's or the patient's name and picture by the stored user role, and formats fee, practice,
 * call direction, date, time and duration. Tapping a row saves the patient's identifiers to
 * preferences and opens a details dialog fragment that is fed the texts the row shows. Provider
 * rows can also offer call-back and charge buttons, which send requests through InternetManager
 * and report the outcome in custom dialogs. The ViewHolder keeps per-row values (converted times,
 * duration in milliseconds, image URL) that the click handlers read later.
 */
package com.dormetia.edoc.activities.callHistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The adapter holds no state of its own beyond the list and the activity, so everything a row
 * needs must be recomputed in onBindViewHolder each time a recycled holder is reused.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference itself, so rows follow later changes to
     * that list only when the caller notifies the adapter.
     */
    ArrayList<CallHistoryModel> callHistoryModelArrayList;
    /**
     * Used as the context for Glide, resources, preferences and dialogs, and cast to
     * FragmentActivity when a row is tapped, so row taps need a FragmentActivity here.
     */
    Activity mActivity;

    public CallHistoryAdapter(Activity mActivity, ArrayList<CallHistoryModel> callHistoryModelArrayList) {
        this.callHistoryModelArrayList = callHistoryModelArrayList;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.callhistory_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set first to the doctor name and then overwritten by the role branch below.
        holder.name.setText(callHistoryModelArrayList.get(position).getDoctorName());
        holder.calltime.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        // The role string must be non-null; a "patient" never gets the call-back button, while any
        // other role sees the patient's side of the call.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            holder.btnCallBAck.setVisibility(View.GONE);
            holder.name.setText(callHistoryModelArrayList.get(position).getDoctorName());
            // Kept on the holder so the row click can pass the same image URL to the details
            // fragment.
            holder.image_user = callHistoryModelArrayList.get(position).getDoctorImage();
            // Glide loads a 200x200 center-cropped image, showing the default image while loading
            // and on error.
            Glide.with(mActivity).load(callHistoryModelArrayList.get(position).getDoctorImage()).placeholder(R.drawable.default_image).error(R.drawable.default_image).override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.Propic);
        } else {
            holder.name.setText(callHistoryModelArrayList.get(position).getPatientName());
            holder.image_user = callHistoryModelArrayList.get(position).getPatientImage();
            Glide.with(mActivity).load(callHistoryModelArrayList.get(position).getPatientImage()).placeholder(R.drawable.default_image).error(R.drawable.default_image).override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.Propic);

            // The call-back button needs all three: an "Incoming" call, a showCallback value of
            // "false", and the other party currently "online" in any letter case; each getter must
            // return non-null or the comparison throws.
            if (callHistoryModelArrayList.get(position).getCallCase().equals("Incoming") && callHistoryModelArrayList.get(position).getShowCallback().equals("false") && callHistoryModelArrayList.get(position).getOnlinestatus().equalsIgnoreCase("online")){
                holder.btnCallBAck.setVisibility(View.VISIBLE);
            }else {
                holder.btnCallBAck.setVisibility(View.GONE);
            }
            // The charge button follows the record's charge flag, compared without case, so "TRUE"
            // also shows it.
            if (callHistoryModelArrayList.get(position).getCharge().equalsIgnoreCase("true")){
                holder.btnCharge.setVisibility(View.VISIBLE);
            }else {
                holder.btnCharge.setVisibility(View.GONE);
            }
        }
        holder.patientStatus.setText(callHistoryModelArrayList.get(position).getOnlinestatus());

        // Status text colour: green for online, red for offline, and a third colour for any other
        // value.
        if (callHistoryModelArrayList.get(position).getOnlinestatus().equalsIgnoreCase("online")){
            holder.patientStatus.setTextColor(mActivity.getResources().getColor(R.color.app_green));
        }else if (callHistoryModelArrayList.get(position).getOnlinestatus().equalsIgnoreCase("offline")){
            holder.patientStatus.setTextColor(mActivity.getResources().getColor(R.color.app_red1));
        }else {
            holder.patientStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
        }
        // Empty, the literal text "null", or "0" all blank the rate; any other value must parse as
        // a float, because Float.valueOf throws on text such as "free" and that would escape this
        // method.
        if ((callHistoryModelArrayList.get(position).getFee().equals("") || callHistoryModelArrayList.get(position).getFee().equals("null")) || callHistoryModelArrayList.get(position).getFee().equals("0")) {
            holder.callrate.setText("");
        } else {
            // Only fees strictly above 1 are shown, and then as "$" plus the raw string: "25"
            // shows "$25", while "1" and "0.5" stay blank.
            if (Float.valueOf(callHistoryModelArrayList.get(position).getFee()) > 1)
            {
                // A missed call shows no rate even when a fee is set.
                if (callHistoryModelArrayList.get(position).getIsMissedCall().equals("1"))
                {
                    holder.callrate.setText("");
                }
                else
                {
                    holder.callrate.setText("$" + callHistoryModelArrayList.get(position).getFee());
                }
            } else
                {
                    holder.callrate.setText("");
                }
        }
        // Both an empty group and the literal text "null" show "--".
        if (!TextUtils.isEmpty(callHistoryModelArrayList.get(position).getPracticeGroup()) && !callHistoryModelArrayList.get(position).getPracticeGroup().equals("null"))
        {
            holder.practicename.setText(callHistoryModelArrayList.get(position).getPracticeGroup());
        }
        else
            {
                holder.practicename.setText("--");
            }
        // Any call case other than "Incoming" gets the outgoing icon; the missed-call check
        // further down may replace this icon and colour.
        if (callHistoryModelArrayList.get(position).getCallCase().equals("Incoming")) {
            holder.callStatus.setImageResource(R.drawable.incoming_call);
            holder.callStatus.setColorFilter(mActivity.getResources().getColor(R.color.app_green));
        } else {
            holder.callStatus.setImageResource(R.drawable.outgoing_call);
            holder.callStatus.setColorFilter(mActivity.getResources().getColor(R.color.app_green));
        }
        // Three cases: both start and end known gives date, time and duration; only the start
        // gives date and time with no duration; otherwise all time fields are blanked.
        if (!callHistoryModelArrayList.get(position).getStartTime().equals("") && !callHistoryModelArrayList.get(position).getStartTime().equals("null") &&
                !callHistoryModelArrayList.get(position).getEndTime().equals("") && !callHistoryModelArrayList.get(position).getEndTime().equals("null")
        ){

            // Call times come in New York time and are shown in the device's time zone
            holder.StartTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", callHistoryModelArrayList.get(position).getStartTime());
            holder.EndTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", callHistoryModelArrayList.get(position).getEndTime());
            // In this branch the shown date comes from the start time, unlike the start-only
            // branch, which takes it from the appointment date.
            holder.AppoinTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", callHistoryModelArrayList.get(position).getStartTime());

            // The converted start is reformatted with the target pattern MM/dd/yyyy for the date
            // column.
            String dateparser = Utils.dateFormatConversion(holder.AppoinTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
            holder.calldate.setText(dateparser);
            String timeparser = Utils.dateFormatConversion(holder.StartTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa");
            // Locales that write the am/pm marker with periods are normalized, so "a.m." becomes
            // "am".
            holder.calltime.setText(timeparser.replace("a.m.", "am").replace("p.m.", "pm"));

            // Only time of day is parsed, so the calendar date is dropped and any computed
            // difference stays below 24 hours.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

            String StartDateTime = Utils.dateFormatConversion(holder.StartTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");

            String EndDateTime = Utils.dateFormatConversion(holder.EndTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");
            try {

                String timeParse1 = StartDateTime;
                String timeParse2 = EndDateTime;

                // With no date in the pattern both values fall on the same epoch day, so
                // subtracting them gives a pure time-of-day difference.
                Date startDate = simpleDateFormat.parse(timeParse1);
                Date endDate = simpleDateFormat.parse(timeParse2);

                // Calculate the difference in milliseconds
                long differents = endDate.getTime() - startDate.getTime();
                // An end earlier in the day than the start means the call ran past midnight.
                if (differents < 0) {
                    // For example a start of 23:50:00 and an end of 00:10:00 give -84,600,000 ms;
                    // adding 86,400,000 leaves 1,200,000 ms, which is 20 minutes.
                    differents += 24L * 60 * 60 * 1000;
                }

                // Read later by the charge button (more than 60000 ms charges without asking) and
                // passed to the details fragment.
                holder.Timedifferents = differents;
                System.out.println("startDate : " + startDate);
                System.out.println("endDate : " + endDate);
                System.out.println("different : " + differents);

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // After the midnight adjustment the difference lies between 0 and just under 24
                // hours, so elapsedDays is always 0 here.
                long elapsedDays = differents / daysInMilli;
                differents = differents % daysInMilli;

                long elapsedHours = differents / hoursInMilli;
                differents = differents % hoursInMilli;

                long elapsedMinutes = differents / minutesInMilli;
                differents = differents % minutesInMilli;

                long elapsedSeconds = differents / secondsInMilli;

                System.out.printf(
                        "%d days, %d hours, %d minutes, %d seconds%n",
                        elapsedDays,
                        elapsedHours, elapsedMinutes, elapsedSeconds);


                // Zero parts are left out: 3,725,000 ms gives "1 hrs 2 Min 5 Sec", and a zero
                // difference leaves the text empty.
                String duration = "";


                if (elapsedDays > 0) {
                    duration = duration + String.valueOf(elapsedDays) +" days ";
                }


                if (elapsedHours > 0) {
                    duration = duration + String.valueOf(elapsedHours )+ " hrs ";
                }

                if (elapsedMinutes > 0) {
                    duration = duration + String.valueOf(elapsedMinutes )+ " Min ";
                }

                if (elapsedSeconds > 0) {
                    duration = duration + String.valueOf(elapsedSeconds) + " Sec";
                }

                // The colour is reset to black because a recycled row may still carry the red
                // missed-call colour set further down.
                holder.duration.setTextColor(mActivity.getResources().getColor(R.color.black));
                holder.duration.setText(duration);



            } catch (ParseException e) {
                // A parse failure is printed and binding goes on; the duration text and stored
                // milliseconds are not updated in this call.
                e.printStackTrace();
            }






        } else if (!callHistoryModelArrayList.get(position).getStartTime().equals("") && !callHistoryModelArrayList.get(position).getStartTime().equals("null")) {
            // Zero duration means a charge tap on this row always goes through the confirmation
            // dialog.
            holder.Timedifferents = 0;
            holder.duration.setText("");
            holder.duration.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.StartTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", callHistoryModelArrayList.get(position).getStartTime());
            // The date column here comes from the appointment date, which must use the same
            // yyyy-MM-dd'T'HH:mm:ss pattern as the start time.
            holder.AppoinTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", callHistoryModelArrayList.get(position).getAppointmentDate());

            String dateparser = Utils.dateFormatConversion(holder.AppoinTime, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
            holder.calldate.setText(dateparser);
            String timeparser = Utils.dateFormatConversion(holder.StartTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa");
            holder.calltime.setText(timeparser.replace("a.m.","am").replace("p.m.","pm"));
        } else {
            // With no start time there is nothing to convert, so the row shows no date, time or
            // duration.
            holder.Timedifferents = 0;
            holder.duration.setText("");
            holder.calltime.setText("");
            holder.calldate.setText("");
        }


        // This check comes after the time branches on purpose, so the missed-call text and red
        // colour replace whatever duration was written above.
        if (callHistoryModelArrayList.get(position).getIsMissedCall().equalsIgnoreCase("1")) {
            holder.callStatus.setImageResource(R.drawable.missed_call);
            holder.callStatus.setColorFilter(mActivity.getResources().getColor(R.color.app_red1));

            holder.duration.setText(mActivity.getResources().getString(R.string.MissedCall));
            holder.duration.setTextColor(mActivity.getResources().getColor(R.color.app_red1));
        }

        // The listener captures the position given at bind time and reads the texts back from the
        // row's views, so the details fragment receives exactly what the row displays.
        holder.mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient id is stored under two keys, and the visit id is stored as the
                // record number.
                PrefernceManager.saveSignUpUserId(mActivity, callHistoryModelArrayList.get(position).getPatientId());
                PrefernceManager.saveaData(mActivity, "provider_patient_id", callHistoryModelArrayList.get(position).getPatientId());
                PrefernceManager.saveaData(mActivity, "provider_patientRecordNumber", callHistoryModelArrayList.get(position).getPatientVisitId());
                PrefernceManager.saveaData(mActivity, "provider_patient_name", callHistoryModelArrayList.get(position).getPatientName());
                PrefernceManager.saveaData(mActivity, "provider_patientImage", callHistoryModelArrayList.get(position).getPatientImage());

                // This cast throws ClassCastException if the adapter was built with an activity
                // that is not a FragmentActivity.
                FragmentActivity activity = (FragmentActivity) mActivity;
                // The record itself and the computed milliseconds are passed along with the
                // displayed strings.
                CallHistoryDetailsFragment detailsfragment = new CallHistoryDetailsFragment(mActivity, holder.image_user, holder.name.getText().toString(), callHistoryModelArrayList.get(position).getPracticeGroup(), holder.duration.getText().toString(), holder.callrate.getText().toString(), holder.calltime.getText().toString(), holder.calldate.getText().toString(), callHistoryModelArrayList.get(position).getCallCase(), callHistoryModelArrayList.get(position), holder.Timedifferents);

                detailsfragment.show(activity.getSupportFragmentManager(), "dialog");
            }
        });

        // Saves the same patient details as a row tap, then requests a call-back for the record's
        // instant-call id.
        holder.btnCallBAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefernceManager.saveSignUpUserId(mActivity,callHistoryModelArrayList.get(position).getPatientId());
                PrefernceManager.saveaData(mActivity,"provider_patient_id",callHistoryModelArrayList.get(position).getPatientId());
                PrefernceManager.saveaData(mActivity,"provider_patientRecordNumber",callHistoryModelArrayList.get(position).getPatientVisitId());
                PrefernceManager.saveaData(mActivity,"provider_patient_name",callHistoryModelArrayList.get(position).getPatientName());
                // An empty last name overwrites any value left in preferences by an earlier
                // patient.
                PrefernceManager.saveaData(mActivity,"provider_patient_last_name","");
                PrefernceManager.saveaData(mActivity,"provider_patientImage",callHistoryModelArrayList.get(position).getPatientImage());
                getCallBack(callHistoryModelArrayList.get(position).getOpenTokInstantId(),callHistoryModelArrayList.get(position).getPatientId(),callHistoryModelArrayList.get(position).getPatientName(),callHistoryModelArrayList.get(position).getPatientImage(),holder.btnCallBAck);
            }
        });

        // The button is disabled at once to block repeated taps; each later path (response,
        // failure, cancel) turns it back on.
        holder.btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btnCharge.setEnabled(false);
                // Only calls longer than one minute and not missed are charged at once: 45,000 ms,
                // or exactly 60,000 ms, goes to the confirmation dialog.
                if (holder.Timedifferents>60000 && !callHistoryModelArrayList.get(position).getIsMissedCall().equalsIgnoreCase("1")) {
                    // The type must equal "Instant" exactly; any other value charges by
                    // appointment id instead of the instant-call id.
                    if(callHistoryModelArrayList.get(position).getAppointmentType().equals("Instant")){
                        getCharge("https://api.clinic.example/api//DoctorLogin/ChargeInstant?Id=" +callHistoryModelArrayList.get(position).getOpenTokInstantId(),holder.btnCharge);
                    }else {
                        getCharge("https://api.clinic.example/api//DoctorLogin/ChargeScheduled?Id="  +callHistoryModelArrayList.get(position).getAppointmentId(),holder.btnCharge);
                    }

                }else {
                    // Short or missed calls ask for confirmation before charging
                    if(callHistoryModelArrayList.get(position).getAppointmentType().equals("Instant")){
                        showChargeDialogmsg("https://api.clinic.example/api//DoctorLogin/ChargeInstant?Id=" +callHistoryModelArrayList.get(position).getOpenTokInstantId(),holder.btnCharge);
                    }else {
                        showChargeDialogmsg("https://api.clinic.example/api//DoctorLogin/ChargeScheduled?Id=" +callHistoryModelArrayList.get(position).getAppointmentId(),holder.btnCharge);
                    }
                }

            }
        });

    }



    /**
     * Sends a POST with no form fields, as the id is already in the query string, and expects JSON
     * with "Message" and "response" keys. The button is re-enabled on every outcome; it is also
     * hidden after a success so the same call cannot be charged twice from this row.
     */
    private void getCharge(String Api, Button btnCharge) {

        InternetManager myHttpConnection = new InternetManager(Api);
        String Paramaeter1 []={};
        String Paramaeter2 []={};
        myHttpConnection.getResponsePOST(mActivity, Paramaeter1, Paramaeter2, new InternetManager.ResponseListener()
        {
            @Override
            public void responseSuccess(final String response) {
                System.out.println(" 2172017dfgdgfhfhgfh"+response);
                try {
                    JSONObject jobject =new JSONObject(response);
                    // A response that is not JSON or lacks either key throws inside this try and
                    // lands in the catch, which only re-enables the button.
                    if(jobject.getString("Message").equalsIgnoreCase("Success")){
                        btnCharge.setEnabled(true);
                        btnCharge.setVisibility(View.GONE);
                        // The server's "response" text is shown in a plain information dialog in
                        // both the success and the failure case.
                        showDialogmsg(jobject.getString("response"));
                    }else {
                        btnCharge.setEnabled(true);
                        showDialogmsg(jobject.getString("response"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    btnCharge.setEnabled(true);
                    System.out.println("errprpprprpr"+e.toString());
                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                // A network failure shows the offline message as a toast instead of a dialog.
                btnCharge.setEnabled(true);
                String ree = mActivity.getResources().getString(R.string.NetworkOffline);
                Toast.makeText(mActivity, ree, Toast.LENGTH_SHORT).show();

            }
        });


    }


    /**
     * The button is disabled before the GET request starts. On success it stays disabled until the
     * user confirms the dialog; on a non-success message, a bad response or a network failure it
     * is enabled again right away.
     */
    private void getCallBack(String OpenTokId, String patientId, String patientName, String patientImage,Button btnCallBAck) {
        btnCallBAck.setEnabled(false);
        InternetManager myHttpConnection = new InternetManager("https://api.clinic.example/api/DoctorLogin/Callback?OpenTokId="+OpenTokId);
        myHttpConnection.getResponse(mActivity, new InternetManager.ResponseListener()
        {
            @Override
            public void responseSuccess(final String response) {
                System.out.println(" 2172017 callback:"+response);
                try {
                    JSONObject jobject =new JSONObject(response);
                    if(jobject.getString("Message").equalsIgnoreCase("Success")){
                        // Uses the dialog overload whose OK button opens the waiting room and
                        // re-enables the call-back button.
                        showDialogmsg(jobject.getString("txtAlert"),true,btnCallBAck);

                    }else {
                        showDialogmsg(jobject.getString("Message"));
                        btnCallBAck.setEnabled(true);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println("callback error:"+e.toString());
                    // A reply that cannot be read shows the generic call-back warning text instead
                    // of the server's message.
                    showDialogmsg(mActivity.getResources().getString(R.string.CallBAckWarning));
                    btnCallBAck.setEnabled(true);
                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
                btnCallBAck.setEnabled(true);
            }
        });
    }

    /**
     * Information dialog whose OK button both leaves for the waiting-room list and restores the
     * call-back button.
     */
    private void showDialogmsg(String txtAlert,boolean b,Button btnCallBAck) {

        try {


            final Dialog dialog = new Dialog(mActivity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Shares the dialog_deactived layout with the plain information dialog, so that layout
            // must contain textView1, tvheader and buttonOk.
            dialog.setContentView(R.layout.dialog_deactived);
            TextView   content = (TextView)dialog.findViewById(R.id.textView1);
            TextView header_title = (TextView) dialog.findViewById(R.id.tvheader);
            header_title.setText(mActivity.getResources().getString(R.string.app_name));
            content.setText(txtAlert);
            Button next = (Button) dialog.findViewById(R.id.buttonOk);

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent ii = new Intent(mActivity, WaitingRoomListActivity.class);
                    mActivity.startActivity(ii);
                    // The button is re-enabled here because a successful call-back kept it
                    // disabled until the user acknowledged the alert.
                    btnCallBAck.setEnabled(true);
                    dialog.dismiss();

                }
            });

            // A transparent window background lets the layout's own shape show; the dialog wraps
            // its content and sits centred.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Not cancelable, so the dialog closes only through its button and the button-state
            // handling in that listener always runs.
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e){
            System.out.println(e.toString()+"7889877");
        }
    }
    /**
     * Confirmation asked before charging a short or missed call. The charge button stays disabled
     * while the dialog is open: OK hands the request to getCharge, which re-enables it, and Cancel
     * re-enables it directly.
     */
    private void showChargeDialogmsg(String Api,Button btnCharge) {

        try {

            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirmation);
            TextView   content = (TextView)dialog.findViewById(R.id.textView1);
            // This layout names its header header_title, unlike the tvheader id used by the
            // information dialogs.
            TextView header_title = (TextView) dialog.findViewById(R.id.header_title);
            header_title.setText(mActivity.getResources().getString(R.string.app_name));
            content.setText(mActivity.getResources().getString(R.string.chargeWarning));
            Button ok = (Button) dialog.findViewById(R.id.buttonOk);
            Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request starts so the user cannot press
                    // OK twice.
                    dialog.dismiss();
                    getCharge(Api,btnCharge);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnCharge.setEnabled(true);
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Being non-cancelable keeps back presses from closing the dialog while the charge
            // button is still disabled.
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e){
            System.out.println(e.toString()+"7889877");
        }
    }
    /**
     * Plain information dialog: its OK button only dismisses it and touches no buttons or
     * activities.
     */
    private void showDialogmsg(String txtAlert) {

        try {


            final Dialog dialog = new Dialog(mActivity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView   content = (TextView)dialog.findViewById(R.id.textView1);
            TextView header_title = (TextView) dialog.findViewById(R.id.tvheader);
            header_title.setText(mActivity.getResources().getString(R.string.app_name));
            content.setText(txtAlert);
            Button next = (Button) dialog.findViewById(R.id.buttonOk);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e){
            System.out.println(e.toString()+"7889877");
        }
    }



    @Override
    public int getItemCount() {
        // Counts the list held by reference, so it reflects the caller's current list size.
        return callHistoryModelArrayList.size();
    }

    /**
     * Holds the row's views and also per-row values computed during binding; because holders are
     * reused, each bind must overwrite these values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView Propic, callStatus;
        TextView name, calltime, calldate,  duration, callrate, practicename;
        RelativeLayout mainlay;
        Button btnCallBAck,btnCharge;
        TextView patientStatus;
        /**
         * Times already converted from New York time to the device zone, still in
         * yyyy-MM-dd'T'HH:mm:ss form.
         */
        String StartTime, EndTime, AppoinTime;
        /**
         * Call length in milliseconds, below 24 hours, or 0 when the end time or both times are
         * unknown.
         */
        long Timedifferents;

        /**
         * The image URL of whichever party the row shows, passed on to the details fragment.
         */
        String image_user;

        /**
         * All ids are looked up in the inflated callhistory_list layout, so each one must exist
         * there or later calls on that view will throw.
         */
        public ViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.chat_dislogue_header);
            calltime = v.findViewById(R.id.callTime);
            calldate = v.findViewById(R.id.callDate);
            duration = v.findViewById(R.id.callduration);
            callrate = v.findViewById(R.id.callRate);
            practicename = v.findViewById(R.id.practice_name);
            Propic = v.findViewById(R.id.chat_dialogue_image);
            callStatus = v.findViewById(R.id.incomingStatus);
            mainlay = v.findViewById(R.id.mainlay);
            btnCallBAck = v.findViewById(R.id.btnCallBAck);
            patientStatus = v.findViewById(R.id.patientStatus);
            btnCharge = v.findViewById(R.id.btnCharge);
        }
    }
}
