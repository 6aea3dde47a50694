/*
 * Renders the waiting-room list in a RecyclerView, showing on each row either the doctor or the
 * patient depending on the stored user role. A row's Connect button writes the other party's
 * details and the appointment ids into preferences and then posts to the startInstantCall
 * endpoint. When that succeeds, the returned session and token values are stored too,
 * InstantVideocallActivity is started and the host activity finishes. The other button posts a
 * cancel request and, only when the reply's Message is "Success", asks the host (cast to
 * WaitingRoomListActivity) to reload. Preferences are the state shared with the call screen, and
 * the click handler writes them before findSession runs.
 */
package com.dormetia.edoc.activities.waitingRoom;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uses the activity for preferences, resources, Glide loads, toasts and navigation. The list is
 * kept by reference, so later changes to it appear only after the caller notifies the adapter.
 */
public class WaitingroomAdapter extends RecyclerView.Adapter<WaitingroomAdapter.ViewHolder> {
    Activity activity;

    private ArrayList<WaitingModel> Waitingmodel;

    /**
     * The activity must be a WaitingRoomListActivity for a successful cancel to reload the list,
     * because cancelAppoinment casts it to that type.
     */
    public WaitingroomAdapter(Activity activity, ArrayList<WaitingModel> Waitingmodel) {

        this.activity = activity;
        this.Waitingmodel = Waitingmodel;

    }

    @Override
    public WaitingroomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_list, parent, false);
        return new WaitingroomAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A patient sees the doctor. Any other role sees the patient, with an extra line for age,
        // gender and state.
        if(PrefernceManager.get_user_roll(activity).equals("patient")) {

            holder.NameText.setText(Waitingmodel.get(position).getDoctorName());

            // The image is fetched at 200x200 and center-cropped, with default_image shown while
            // loading and on error, and every cached variant kept on disk.
            Glide.with(activity).load(Waitingmodel.get(position).getDocImage())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).override(200, 200).centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.Propic);

        } else {

            holder.NameText.setText(Waitingmodel.get(position).getPatientName());

            Glide.with(activity).load(Waitingmodel.get(position).getPatientImage())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).override(200, 200).centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.Propic);

            // Only this branch sets practice_name. In the patient branch it keeps whatever
            // visibility the layout gives it.
            holder.practice_name.setVisibility(View.VISIBLE);

            // Produces text such as "<age> 34, F, Texas <residence>", where the bracketed parts
            // are the localized age and residence strings.
            holder.practice_name.setText(activity.getResources().getString(R.string.age) + " " + Waitingmodel.get(position).getPatientAge()
                    + ", " + Waitingmodel.get(position).getPatientGender() + ", "
                    + Waitingmodel.get(position).getPatientState() + " " + activity.getResources().getString(R.string.residence));

        }

        holder.callStatus.setText(Waitingmodel.get(position).getShowTxt());

        // The patterns turn the stored timestamp into a 12-hour time of day with an am/pm marker,
        // so a time part of 14:30:00 becomes 02:30 plus a pm marker.
        String time = Utils.dateFormatConversion(Waitingmodel.get(position).getAppointmentDate(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa");

        // Some locales write the marker as "a.m." or "p.m."; both are shortened to "am" and "pm",
        // giving ", since 02:30 pm". An uppercase "AM" or "PM" is left as it is.
        holder.callduration.setText(", since " + time.replace("a.m.", "am").replace("p.m.", "pm"));

        // Only the value "false", in any case, hides Connect. Any other value shows it, as the
        // holder may have hidden it for an earlier row.
        if(Waitingmodel.get(position).getCanshowConnect().equalsIgnoreCase("false")){
            holder.btnConnect.setVisibility(View.GONE);
        } else {
            holder.btnConnect.setVisibility(View.VISIBLE);
        }

        holder.btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PrefernceManager.get_user_roll(activity).equals("patient")) {

                    // Patient side: the doctor's id, name, picture and email go into the Doctor*
                    // keys, and the call type is set to video.
                    PrefernceManager.saveaData(activity, "DoctorId", Waitingmodel.get(position).getDoctorId());
                    PrefernceManager.set_call_type(activity, "video");
                    PrefernceManager.saveaData(activity, "DoctorName", Waitingmodel.get(position).getDoctorName());
                    PrefernceManager.saveaData(activity, "DoctorPic", Waitingmodel.get(position).getDocImage());
                    PrefernceManager.saveaData(activity, "DoctorEmail", Waitingmodel.get(position).getDocEmail());

                } else {

                    // Provider side puts the patient's data into the same Doctor* keys, so those
                    // keys hold the other party for either role. It also writes provider_patient_*
                    // copies of the id, name and image.
                    PrefernceManager.saveaData(activity, "DoctorId", Waitingmodel.get(position).getPatientRecordId());
                    PrefernceManager.saveaData(activity, "provider_patient_id", Waitingmodel.get(position).getPatientRecordId());
                    PrefernceManager.set_call_type(activity, "video");
                    PrefernceManager.saveaData(activity, "DoctorName", Waitingmodel.get(position).getPatientName());
                    PrefernceManager.saveaData(activity, "provider_patient_name", Waitingmodel.get(position).getPatientName());
                    PrefernceManager.saveaData(activity, "DoctorPic", Waitingmodel.get(position).getPatientImage());
                    PrefernceManager.saveaData(activity, "provider_patientImage", Waitingmodel.get(position).getPatientImage());
                    PrefernceManager.saveaData(activity, "DoctorEmail", Waitingmodel.get(position).getPatientEmail());


                }

                // Both roles store the appointment id and the OpenTok instant id before the
                // session is requested.
                PrefernceManager.saveaData(activity, "waitingAppointment", Waitingmodel.get(position).getAppointmentId());
                PrefernceManager.saveaData(activity, "waitingopentok", Waitingmodel.get(position).getOpentokInstantId());

                // The start and cancel requests both send the instant appointment id, not the
                // plain appointment id.
                findSession(Waitingmodel.get(position).getInstantAppointmentId());

            }
        });

        holder.btnCallBAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list refreshes only through the success path inside cancelAppoinment.
                cancelAppoinment(Waitingmodel.get(position).getInstantAppointmentId());
            }
        });

        // Any PatInPIP value other than "false" disables both buttons and dims their backgrounds
        // to alpha 50 out of 255.
        if(!PrefernceManager.getaData(activity, "PatInPIP").equalsIgnoreCase("false")){
            holder.btnConnect.setEnabled(false);
            holder.btnCallBAck.setEnabled(false);
            holder.btnCallBAck.getBackground().setAlpha(50);
            holder.btnConnect.getBackground().setAlpha(50);
        }


    }

    @Override
    public int getItemCount() {
        return Waitingmodel.size();
    }

    // The list sets stable ids, so each entry needs its own id; without one every row shares
    // NO_ID and a row scrolled back in is shown again as it was, for another caller.
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up the row's views by id once, when the holder is created, so binding does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView NameText, callStatus, practice_name, callduration;
        ImageView Propic, incomingStatus;

        Button btnConnect, btnCallBAck;

        public ViewHolder(View v) {
            super(v);
            NameText = (TextView) v.findViewById(R.id.chat_dislogue_header);
            practice_name = (TextView) v.findViewById(R.id.practice_name);
            callStatus = (TextView) v.findViewById(R.id.callStatus);
            callduration = (TextView) v.findViewById(R.id.callduration);
            btnConnect = (Button) v.findViewById(R.id.btnConnect);
            btnCallBAck = (Button) v.findViewById(R.id.btnCallBAck);
            incomingStatus = (ImageView) v.findViewById(R.id.incomingStatus);
            Propic = (ImageView) v.findViewById((R.id.chat_dialogue_image));

        }
    }

    private void findSession(String Appointmentid) {

        // userType is "Patient" for the patient role and "Provider" for every other role.
        String callingType = "Provider";
        if(PrefernceManager.get_user_roll(activity).equals("patient")) {
            callingType = "Patient";
        }
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api//WaitingRoom/startInstantCall?appointmentId=" + Appointmentid + "&userType=" + callingType);
        // The key and value arrays are empty, so every parameter goes in the URL query string.
        internetManager.getResponsePOST(activity, new String[]{}, new String[]{}, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println(" 2172017 startInstantCall:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getString throws when a field is missing, and the catch only logs, so no
                    // call screen opens. Keys saved before the missing one stay saved; for
                    // example, if WebTokenId is absent, SessionId has already been written.
                    PrefernceManager.saveaData(activity,"SessionId" , jsonObject.getString("SessionId"));
                    PrefernceManager.saveaData(activity,"tokenID" , jsonObject.getString("WebTokenId"));
                    PrefernceManager.saveaData(activity,"openTokDoctorId" , jsonObject.getString("OpenTokInstantId"));

                    // Passes the instant appointment id as orderid with the "direct" calling mode,
                    // then finishes the waiting room so that Back does not return to it.
                    Intent myintent22 = new Intent(activity, InstantVideocallActivity.class);
                    myintent22.putExtra("orderid", Appointmentid);
                    myintent22.putExtra("calling", "direct");
                    myintent22.putExtra("ParentPatientId", "");
                    activity.startActivity(myintent22);
                    activity.finish();



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String error) {
                // Any failure shows the generic offline toast, whatever the error text says.
                Toast.makeText(activity, activity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });

    }


    //------------------------------
    //Cancel Appoinment
    //---------------------------------

    public void cancelAppoinment(String Id) {
        // OpenTokInstantId and Status are always sent as 0, and only the id varies. This request
        // goes through getResponse, not the POST call that findSession uses.
        String url = "https://clinic-api.example/api/WaitingRoom/InstantCallCancel?Id=" + Id + "&OpenTokInstantId=" + "0" + "&Status=" + "0";
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(activity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                try{
                    System.out.println(result + " 2172017");

                    try {
                        // The list reloads only when Message equals "Success", ignoring case. A
                        // missing Message gives "" from optString and stops here, and JSON that
                        // fails to parse also stops after logging.
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.optString("Message");
                        if (!message.equalsIgnoreCase("Success")) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    ((WaitingRoomListActivity)activity).reloadData();

                }catch (Exception ex){

                }

            }

            // Failures are ignored, so a cancel that fails leaves the list as it was and shows no
            // message.
            @Override
            public void responseFailure(String result) {
            }
        });
    }

}
