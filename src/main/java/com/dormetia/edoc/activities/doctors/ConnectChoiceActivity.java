/*
 * Shows a bottom dialog for one doctor row that lets the user pick who the visit is for (self or a
 * family member) and then start an audio or video instant call, open a chat, or schedule a visit.
 * A free call goes straight to addAPI. A paid call first parks the provider in the SD* fields and
 * opens ConsultTypeFlag, which later calls sendToPayVIdeo to choose between booking at once and
 * the payment screen. addAPI books the instant appointment on the server and, on success, starts
 * the video call screen. setDate supplies the day id and date used when scheduling, and
 * geParentListAPI must have created parentChildModelArrayList before onConnect runs, because
 * onConnect reads its size.
 */
package com.dormetia.edoc.activities.doctors;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.activities.provider_lists.PatientAdapter.childListAdapter;
import com.dormetia.edoc.activities.provider_lists.models.ParentChildModel;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The connect choice of a doctors list (my health team, the Home doctors list): the bottom dialog a
 * row's Connect opens, and the instant call it books after the consultation type and payment. A
 * subclass sets mActivity, fills hospitalLocationsModelArrayList (onConnect's position indexes it),
 * and calls setDate and geParentListAPI when it opens.
 */
public abstract class ConnectChoiceActivity extends AppCompatActivity {
    /**
     * Rows of the list; onConnect, sendToPayVIdeo and addAPI all index it by position, and the
     * doctor id sent to the server is read from here rather than taken from onConnect's doc_id
     * argument.
     */
    protected ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    protected Activity mActivity;
    /**
     * The date given to setDate, formatted as yyyy-MM-dd'T'HH:mm:ss; it is passed as "date" when
     * scheduling and stays null until setDate runs.
     */
    String edtformattedDate;
    /**
     * The provider of a paid call, parked when the dialog hands over to ConsultTypeFlag, because
     * sendToPayVIdeo is called later without the dialog's locals and reads the row from here.
     */
    String SDemail, SDname_data,SDpro_img;
    int SDposition;
    /**
     * Day of week of the date given to setDate, from 1 (Sunday) to 7 (Saturday); it is sent as
     * "dayid" when scheduling and is 0 until setDate runs.
     */
    private int dateId;
    /**
     * Family members the visit can be for; it is null until geParentListAPI runs and stays empty
     * until that call's response arrives, so a dialog opened earlier behaves as if there were no
     * family.
     */
    private ArrayList<ParentChildModel> parentChildModelArrayList;

    /**
     * Sets dateId and edtformattedDate from the chosen date; the day, month and year strings are
     * only logged. A Thursday at 14:05:00 gives dateId 5 and a date string ending in T14:05:00.
     */
    public void setDate(Date date) throws ParseException {
        String day = (String) android.text.format.DateFormat.format("EEEE", date); // Thursday
        String monthString = (String) android.text.format.DateFormat.format("MMM", date); // Jun
        String monthNumber = (String) android.text.format.DateFormat.format("MM", date); // 06
        String year = (String) android.text.format.DateFormat.format("yyyy", date);
        String day1 = (String) android.text.format.DateFormat.format("dd", date);
        System.out.println("22102015:Day" + day + "Month" + monthString + "day" + day1);
        dateId = findDateId(date);
        // SimpleDateFormat uses the device's default time zone, so the string is the local
        // wall-clock time with no zone suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        edtformattedDate = dateFormat.format(date);

    }




    /**
     * Maps Calendar.DAY_OF_WEEK to 1..7 starting at Sunday. Since Calendar numbers SUNDAY as 1
     * through SATURDAY as 7, the result equals DAY_OF_WEEK; the initial 0 would remain only for a
     * value outside those seven cases.
     */
    private int findDateId(Date cur_date) {
        int dayid = 0;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(cur_date);

        int type = calendar.get(Calendar.DAY_OF_WEEK);

        switch (type) {
            case Calendar.SUNDAY:
                System.out.println("It's SUNDAY !:Value" + Calendar.SUNDAY);
                dayid = 1;
                break;

            case Calendar.MONDAY:
                System.out.println("It's MONDAY !:Value" + Calendar.MONDAY);
                dayid = 2;
                break;

            case Calendar.TUESDAY:
                System.out.println("It's TUESDAY !:Value" + Calendar.TUESDAY);
                dayid = 3;
                break;

            case Calendar.WEDNESDAY:
                System.out.println("It's WEDNESDAY !:Value" + Calendar.WEDNESDAY);
                dayid = 4;
                break;

            case Calendar.THURSDAY:
                System.out.println("It's THURSDAY !:Value" + Calendar.THURSDAY);
                dayid = 5;
                break;

            case Calendar.FRIDAY:
                System.out.println("It's FRIDAY !:Value" + Calendar.FRIDAY);
                dayid = 6;
                break;

            case Calendar.SATURDAY:
                System.out.println("It's SATURDAY !:Value" + Calendar.SATURDAY);
                dayid = 7;
                break;
        }
        System.out.println("RETURNING VALUE:Value" + dayid);
        return dayid;
    }

    /**
     * patient_email is the doctor's email; it is saved as DoctorEmail and used as the chat key.
     * position must be valid in hospitalLocationsModelArrayList. canAllowFreeCall "true" books
     * calls without the consultation type and payment steps.
     */
    public void onConnect(String pro_img,String availability, String name_data,
                          String doc_id, String hospitalId, String departmentId, String countryId,
                          int position, String patient_email,String canAllowFreeCall) {
        final Dialog d = new Dialog(mActivity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.doctor_instant_dialogue);

        // A one-element array lets the anonymous listeners below change the chosen patient. It
        // starts as the signed-in user, and "not_selected" marks the family tab being open with
        // several members but none picked; the call and schedule buttons refuse to act in that
        // state.
        final String[] PatientOnGOID = {PrefernceManager.getSignUpUserId(mActivity)};


        final ProgressBar pgr=(ProgressBar)d.findViewById(R.id.pgr) ;
        final ImageView doc_pic = (ImageView) d.findViewById(R.id.dr_like_profile);
        final ImageView status = (ImageView) d.findViewById(R.id.imgStatus);
        final ImageView likeIcon = (ImageView) d.findViewById(R.id.like);
        final ImageView chatIcon = (ImageView) d.findViewById(R.id.chat);
        final ImageView callIcom = (ImageView) d.findViewById(R.id.calls);
        final ImageView vdeoicon = (ImageView) d.findViewById(R.id.vdeoicon);


        final TextView dr_name = (TextView) d.findViewById(R.id.dr_name);
        final TextView offstatus = (TextView) d.findViewById(R.id.offstatus);
        final TextView buncall = (TextView) d.findViewById(R.id.txt_call_now);


        final TextView bunvideo = (TextView) d.findViewById(R.id.videotext);
        final TextView buncalltext = (TextView) d.findViewById(R.id.calltext);


        final RelativeLayout btncall = d.findViewById(R.id.btncall);
        final RelativeLayout btnlike = d.findViewById(R.id.btnlike);
        final RelativeLayout btnchat = d.findViewById(R.id.btnchat);
        final RelativeLayout calldr = d.findViewById(R.id.calldr);



        final ProgressBar progressBar = (ProgressBar) d.findViewById(R.id.chatprogress);

        final Button btn_cancel = (Button) d.findViewById(R.id.cancelbtn);
        final RecyclerView childList =  d.findViewById(R.id.childList);

        final RelativeLayout switch_tab= d.findViewById(R.id.switch_tab);
        final  RelativeLayout family_lay= d.findViewById(R.id.family_lay);
        final LinearLayout tab_button= d.findViewById(R.id.tab_button);
        final LinearLayout tab_carrier=d.findViewById(R.id.tab_carrier);
        final LinearLayout main_dialogue_lay=d.findViewById(R.id.main_dialogue_lay);
        final TextView child_name= d.findViewById(R.id.child_name);
        final RelativeLayout child_carrier=d.findViewById(R.id.child_carrier);
        final TextView self_view=d.findViewById(R.id.self);
        final TextView family_view=d.findViewById(R.id.family);
        final CardView cardView=d.findViewById(R.id.cardView);

        // Makes size and position changes of these containers animate when the tabs switch;
        // getLayoutTransition returns a transition only if the layout gives these containers one.
        tab_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        family_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        main_dialogue_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        cardView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


       // With exactly one member, that member's name is filled in and the picker list is hidden,
       // so the family tab just shows the name. With several members, the tab switch and a
       // horizontal picker are shown. With none, the tab switch is hidden and the visit is for the
       // signed-in user.
       if (parentChildModelArrayList.size()>0) {
           if (parentChildModelArrayList.size() == 1){
               child_name.setText(parentChildModelArrayList.get(0).getFirstName());
               childList.setVisibility(View.GONE);
           }else {
               switch_tab.setVisibility(View.VISIBLE);
               childListAdapter adapter = new childListAdapter(parentChildModelArrayList, mActivity, new childListAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(ParentChildModel item) {
                       // Marks the tapped member "1" and every other member "0", matching by
                       // PatientRecordId, and refreshes the list once after the last item.
                       for (int i=0;i<parentChildModelArrayList.size(); i++){

                           if (parentChildModelArrayList.get(i).getPatientRecordId().equals(item.PatientRecordId)){
                               parentChildModelArrayList.get(i).setSelectedStatus("1");
                           }else {
                               parentChildModelArrayList.get(i).setSelectedStatus("0");
                           }
                           if (parentChildModelArrayList.size()==i+1){
                               childList.getAdapter().notifyDataSetChanged();
                           }
                       }

                       // The tapped member becomes the patient for the call and schedule buttons.
                       PatientOnGOID[0] = item.getPatientRecordId();




                           }
               });

               childList.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.HORIZONTAL,false));
               childList.setAdapter(adapter);
               adapter.notifyDataSetChanged();
           }
       } else{
           switch_tab.setVisibility(View.GONE);
           PatientOnGOID[0] =PrefernceManager.getSignUpUserId(mActivity);

       }

       // Self tab: moves the tab content to the start side, hides the family views, and makes the
       // signed-in user the patient again.
       self_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tab_carrier.setGravity(Gravity.START);
               childList.setVisibility(View.GONE);
               child_carrier.setVisibility(View.GONE);
               PatientOnGOID[0] =PrefernceManager.getSignUpUserId(mActivity);

           }
       });
       // Family tab: with several members it clears any earlier pick and shows the picker, so a
       // member must be tapped before a call; with one member it selects that member directly and
       // shows the name.
       family_view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tab_carrier.setGravity(Gravity.END);
               if (parentChildModelArrayList.size() > 1) {
                   for (int i=0;i<parentChildModelArrayList.size(); i++){
                       parentChildModelArrayList.get(i).setSelectedStatus("0");
                       if (parentChildModelArrayList.size()==i+1){
                           childList.getAdapter().notifyDataSetChanged();
                       }
                   }
                   childList.setVisibility(View.VISIBLE);
                   child_carrier.setVisibility(View.GONE);
                   PatientOnGOID[0] ="not_selected";
               }else{
                   child_carrier.setVisibility(View.VISIBLE);
                   PatientOnGOID[0] =parentChildModelArrayList.get(0).getPatientRecordId();
               }
           }
       });


        Utils.setImageFromUrl(mActivity, pro_img, doc_pic, pgr);
        dr_name.setText(name_data);

        // Online leaves the buttons usable. Offline, Busy and Away disable the audio and video
        // buttons and dim them (alpha 50 of 255), while chat and scheduling stay available. Any
        // other availability string keeps the layout's defaults.
        if (availability.equals("Online")) {
            offstatus.setText(mActivity.getResources().getString(R.string.onlineText));
            status.setImageResource(R.drawable.avalable_green);
            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            callIcom.setEnabled(true);
            likeIcon.setEnabled(true);

        } else if (availability.equals("Offline")) {
            offstatus.setText(mActivity.getResources().getString(R.string.offlineText));
            offstatus.setTextColor(getResources().getColor(R.color.app_red1));
            status.setImageResource(R.drawable.notavalabile);
            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }else if (availability.equals("Busy")) {
            offstatus.setText(availability);
            offstatus.setTextColor(getResources().getColor(R.color.orange));
            status.setImageResource(R.drawable.notavalabile);
            status.setColorFilter(ContextCompat.getColor(mActivity, R.color.orange));

            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }else if (availability.equals("Away")) {
            offstatus.setText("Away");
            offstatus.setTextColor(getResources().getColor(R.color.yellow));
            status.setImageResource(R.drawable.notavalabile);
            status.setColorFilter(ContextCompat.getColor(mActivity, R.color.yellow));

            buncall.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));


        }
        // Any stored PatInPIP value other than "false" (case-insensitive) also disables scheduling
        // (calldr) along with both call buttons, whatever the availability; only chat and cancel
        // remain.
        if (!PrefernceManager.getaData(mActivity, "PatInPIP").equalsIgnoreCase("false")) {
            vdeoicon.setEnabled(false);
            callIcom.setEnabled(false);
            likeIcon.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            calldr.setEnabled(false);
            vdeoicon.getBackground().setAlpha(50);
            likeIcon.getBackground().setAlpha(50);
            callIcom.getBackground().setAlpha(50);
            buncalltext.setTextColor(Color.argb(50,0, 0, 0));
            bunvideo.setTextColor(Color.argb(50,0, 0, 0));
            buncall.setTextColor(Color.argb(50,0, 0, 0));

        }

        // Audio call. It stores the doctor and the "audio" call type in preferences before either
        // path, so whichever screen handles the call can read them.
        callIcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else{

                    PrefernceManager.saveaData(mActivity, "DoctorName", name_data);
                    PrefernceManager.saveaData(mActivity, "DoctorEmail", patient_email);
                    PrefernceManager.saveaData(mActivity, "DoctorId", doc_id);
                    PrefernceManager.set_call_type(mActivity, "audio");

                    if (canAllowFreeCall.equals("true")){
                        // A free call skips ConsultTypeFlag and books at once with the row's fee
                        // as the amount and an empty payment type.
                        addAPI(position,patient_email,name_data,pro_img, hospitalLocationsModelArrayList.get(position).getmFees(),PatientOnGOID[0],"");
                    }else{
                        // A paid call parks the provider in the SD* fields and closes this dialog,
                        // then opens ConsultTypeFlag, which continues through sendToPayVIdeo.
                        SDposition=position;
                        SDemail=patient_email;
                        SDname_data=name_data;
                        SDpro_img=pro_img;
                        d.dismiss();
                        ConsultTypeFlag consultTypeFlag  = new ConsultTypeFlag(doc_id,PatientOnGOID[0],mActivity);
                        consultTypeFlag.show(getSupportFragmentManager(),"dialog");
                    }



                    d.dismiss();
                }

            }
        });


        // Schedule: copies the row's details into the bundle AddAppoinmentFragment reads. dayid
        // and date come from setDate, so without it they are 0 and null, and timeslote starts
        // empty.
        calldr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else {
                    Bundle bundle = new Bundle();//appt details screen details
                    bundle.putString("docName", hospitalLocationsModelArrayList.get(position).getmLocationName());
                    bundle.putString("docDept", hospitalLocationsModelArrayList.get(position).getmDepartmentName());
                    bundle.putString("docId", hospitalLocationsModelArrayList.get(position).getDoctor_id());
                    bundle.putString("depId", hospitalLocationsModelArrayList.get(position).getDepartmentId());
                    bundle.putString("apptType", hospitalLocationsModelArrayList.get(position).getAppointment_type());
                    bundle.putString("apptTypeId", hospitalLocationsModelArrayList.get(position).getmAppointmentTypeId());
                    bundle.putString("hospialid", hospitalLocationsModelArrayList.get(position).getmHospitalId());
                    bundle.putString("countryid", hospitalLocationsModelArrayList.get(position).getmCountryId());
                    bundle.putInt("dayid", dateId);
                    bundle.putString("date", edtformattedDate);
                    bundle.putString("NPI", hospitalLocationsModelArrayList.get(position).getNPI());
                    bundle.putString("docPhone", hospitalLocationsModelArrayList.get(position).getmPhoneNumber());
                    bundle.putString("docAddress", hospitalLocationsModelArrayList.get(position).getmAddress());
                    bundle.putString("timeslote", "");
                    bundle.putString("ParentPatientId", PatientOnGOID[0]);
                    bundle.putString("CanAllowFreeCall", hospitalLocationsModelArrayList.get(position).getCanAllowFreeCall());
                    bundle.putString("doc_fee", hospitalLocationsModelArrayList.get(position).getmFees());
                    // The row's fee is also kept in preferences under doctorfees.
                    PrefernceManager.saveaData(mActivity,"doctorfees",hospitalLocationsModelArrayList.get(position).getmFees());
                    String NPI = hospitalLocationsModelArrayList.get(position).getNPI();
                    d.dismiss();
                    AddAppoinmentFragment editNameDialogFragment = new AddAppoinmentFragment(mActivity, "", "", "", "","", NPI, bundle);
                    editNameDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            }
        });

        // Chat. The button stops taking clicks until this attempt ends. A dialog id already saved
        // under "chat_doc_" plus the email opens chatActivity at once. Otherwise the QuickBlox
        // user whose email is "doc_" plus the doctor's email is looked up first.
        btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnchat.setClickable(false);
                if (!PrefernceManager.getaData(mActivity, "chat_doc_" + patient_email).equals("")){
                    Log.e("dialogueBYID********","here 1");
                    Intent intent = new Intent(mActivity, chatActivity.class);
                    intent.putExtra("patient_email", patient_email);
                    intent.putExtra("patient_name",name_data);
                    intent.putExtra("patient_pic", pro_img);
                    // Both chat paths pass "no_value" as the dialogue id.
                    intent.putExtra("dialogue_id", "no_value");
                    startActivity(intent);
                    progressBar.setVisibility(View.GONE);
                    btnchat.setClickable(true);
                    d.dismiss();
                } else{
                    progressBar.setVisibility(View.VISIBLE);
                    // Only the first page of up to 50 users is fetched; one match is enough.
                    QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                    requestBuilder.setPage(1);
                    requestBuilder.setPerPage(50);

                    ArrayList<String> tags = new ArrayList<String>();
                    tags.add("doc_"+patient_email);


                    // The lookup finishes asynchronously. Every outcome hides the progress bar,
                    // makes the button clickable again and dismisses this dialog. No match or an
                    // error shows the provider-not-available dialog instead of opening chat.
                    QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                        @Override
                        public void onSuccess(ArrayList<QBUser> result, Bundle params) {
                            if (!result.isEmpty()) {

                                Intent intent = new Intent(mActivity, chatActivity.class);
                                intent.putExtra("patient_email", patient_email);
                                intent.putExtra("patient_name",name_data);
                                intent.putExtra("patient_pic", pro_img);
                                intent.putExtra("dialogue_id", "no_value");
                                startActivity(intent);


                                progressBar.setVisibility(View.GONE);
                                btnchat.setClickable(true);
                                d.dismiss();

                            } else {
                                progressBar.setVisibility(View.GONE);
                                btnchat.setClickable(true);
                                d.dismiss();
                                showDialog();
                            }
                        }
                        @Override
                        public void onError(QBResponseException responseException) {
                            d.dismiss();
                            progressBar.setVisibility(View.GONE);
                            btnchat.setClickable(true);
                            Log.e("dialogue 234 error",responseException.toString());
                            showDialog();
                        }
                    });

                }

            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        // Video call. It follows the same path as audio, with the call type stored as "video".
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatientOnGOID[0].equals("not_selected")){
                    Utils.showtoast(mActivity,getResources().getString(R.string.choosefamily));

                }else {
                    PrefernceManager.saveaData(mActivity, "DoctorName", name_data);
                    PrefernceManager.saveaData(mActivity, "DoctorEmail", patient_email);
                    PrefernceManager.saveaData(mActivity, "DoctorId", doc_id);
                    PrefernceManager.set_call_type(mActivity, "video");

                    if (canAllowFreeCall.equals("true")){
                        addAPI(position,patient_email,name_data,pro_img, hospitalLocationsModelArrayList.get(position).getmFees(),PatientOnGOID[0],"");
                        PrefernceManager.set_call_type(mActivity, "video");
                        d.dismiss();
                    }else{
                        SDposition=position;
                        SDemail=patient_email;
                        SDname_data=name_data;
                        SDpro_img=pro_img;
                        d.dismiss();

                        ConsultTypeFlag consultTypeFlag  = new ConsultTypeFlag(doc_id,PatientOnGOID[0],mActivity);
                        consultTypeFlag.show(getSupportFragmentManager(),"dialog");
                        d.dismiss();
                    }

                }
            }
        });

        // Shows the dialog full width at the bottom of the screen, over a transparent background,
        // with the DialogAnimation style.
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        d.setCancelable(true);
        d.show();
    }

    /**
     * Decides how a paid call is settled for the provider parked in the SD* fields. An amount of
     * exactly "0" books at once, Insurance books with that payment type, a wallet below the amount
     * opens InstantPaymentActivity, and anything else books from the wallet with an empty payment
     * type. For example, amount "25" with wallbal 10 goes to payment, and with wallbal 30 it
     * books. The first two checks come before parseFloat, so their amounts are never parsed; an
     * amount such as "0.00" is parsed and compared with the wallet.
     */
    public void sendToPayVIdeo(String amount, float wallbal, String ParentPatientId,String paymentType) {
        if (amount.equals("0")) {
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,"");
        }else if(paymentType.equalsIgnoreCase("Insurance")){
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,paymentType);
        }else if (wallbal<Float.parseFloat(amount)) { //if given amount is grater than wallet
            Intent intent = new Intent(mActivity, InstantPaymentActivity.class);
            intent.putExtra("amount", amount);
            // The row's doctor id is passed as the order id to the payment screen.
            intent.putExtra("orderid", hospitalLocationsModelArrayList.get(SDposition).getDoctor_id());
            intent.putExtra("ParentPatientId", ParentPatientId);
            mActivity.startActivity(intent);
        }else{
            addAPI(SDposition,SDemail,SDname_data,SDpro_img, amount,ParentPatientId,"");
        }
    }

    /**
     * ConsultTypeFlag's form: the provider is the one parked in the SD* fields, so docId is not
     * needed.
     */
    public void sendToPayVIdeo(String amount, float wallbal, String ParentPatientId, String paymentType, String docId) {
        sendToPayVIdeo(amount, wallbal, ParentPatientId, paymentType);
    }

    /**
     * After the consent page: settles the payment from the values packed for it (keys as in
     * MedicalCenterDoctorActivity's consent check).
     */
    public void ConcentSuccess(Bundle bundle) {
        // walletAmount and payment must parse as floats, because parseFloat throws
        // NumberFormatException on any other string.
        sendToPayVIdeo(bundle.getString("payment"), Float.parseFloat(bundle.getString("walletAmount")),
                bundle.getString("ParentPatientid"), bundle.getString("PaymentType"));
    }


    /**
     * Books an instant appointment. The one-element arrays hold the ids read inside the response
     * callback. On a "Success" message it stores the appointment and doctor in preferences and
     * starts InstantVideocallActivity in "find_session" mode with the order id and the chosen
     * patient. Any other message shows a not-available toast, a request failure shows the common
     * error toast, and parse errors are only logged.
     */
    public void addAPI(final int position, final String emails,String names,String propic, String amount,String ParentPatientId,String paymentType ) {
        final String[] orderID = new String[1];
        final String[] id = new String[1];
        InternetManager internetManager = new InternetManager("https://api.carehub.example/api/Settings/AddInstantAppointment");
        String keys[] ={"PatientId", "DoctorId","amount","PaymentType"};
        // PatientId is the signed-in user even when a family member was chosen; that member
        // reaches only the call screen, as the ParentPatientId extra.
        String values[] = {PrefernceManager.getSignUpUserId(mActivity), hospitalLocationsModelArrayList.get(position).getDoctor_id(),amount,paymentType};

        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("10072015:API Response::"+successResponse);
                try{
                    JSONObject jsonObject = new JSONObject(successResponse);
                    // optString returns "" for a missing key, so a response without Message is
                    // treated as a failure.
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")){
                        orderID[0] = jsonObject.optString("orderId");
                        id[0] = jsonObject.optString("appointmentId");

                        PrefernceManager.saveaData(mActivity, "appointmentId", id[0]);
                        PrefernceManager.saveaData(mActivity, "DoctorId",hospitalLocationsModelArrayList.get(position).getDoctor_id());
                        PrefernceManager.saveaData(mActivity, "DoctorEmail",emails);
                        PrefernceManager.saveaData(mActivity, "DoctorName", names);
                        PrefernceManager.saveaData(mActivity, "DoctorPic", propic);

                        Intent intent = new Intent(mActivity,InstantVideocallActivity.class);
                        intent.putExtra("orderid", orderID[0]);
                        intent.putExtra("calling", "find_session");
                        intent.putExtra("ParentPatientId",ParentPatientId);
                        startActivity(intent);
                    }else{

                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e ){
                    Log.e("add intantapi",e.toString());
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Tells the user the provider is not available. Setting cancelable to false means back and
     * outside taps do not close it, so only OK does. Exceptions while building or showing it are
     * only printed.
     */
    private void showDialog() {

        try{
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView txt_title = (TextView) dialog.findViewById(R.id.textView1);
            txt_title.setText(mActivity.getResources().getString(R.string.txtProvidernotAvailable));

            Button btn_ok = (Button) dialog.findViewById(R.id.buttonOk);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();

        }catch (Exception e){
            System.out.println(e.toString()+"7889877");
        }


    }



    /**
     * Replaces the family list with an empty one at once and fills it when the response arrives. A
     * failed request leaves it empty.
     */
    protected void geParentListAPI() {
        parentChildModelArrayList = new ArrayList<>();
        new InternetManager("https://api.carehub.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId((mActivity))).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String string) {
                System.out.println("Response:"+string);
                try
                {
                JSONArray array=new JSONArray(string);
                // The first array entry is skipped, so a response of 3 entries gives 2 members and
                // the picker, and a single entry gives none.
                if (array.length() > 1) { //Removing the first child in the List from API.
                    for (int i=1;i<array.length(); i++){
                        JSONObject object=array.getJSONObject(i);

                        parentChildModelArrayList.add(getChildList(object));
                    }

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String string) {

            }
        });
    }
    /**
     * Builds one member with selection "0"; optString makes a missing name or record id "" instead
     * of failing.
     */
    private ParentChildModel getChildList(JSONObject jsonObject) {
        ParentChildModel childModel=new ParentChildModel();
        childModel.setFirstName(jsonObject.optString("FirstName"));
        childModel.setPatientRecordId(jsonObject.optString("PatientRecordId"));
        childModel.setSelectedStatus("0");

        return childModel;
    }
}
