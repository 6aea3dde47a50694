package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.CancelAppoiDialog;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.location.VideocallLocationActivity;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.SubscribePushStrategy;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class VideoCallListDetailView extends AppCompatActivity implements
        APIConstants, JsonTagConstants, URLConstants {

    private Activity mActivity;
    ImageView img_map, statusBadge,imgIcon;
    RelativeLayout relJoin, relCancel,lay_Status, lay_date,Staff_Encounter;
    int AppMainColor;
    TextView txtReson, txt_Reson, txtdate, txtapptime1, txtapptmon1,
            countChat, txt_docDepartment, txtResonContent,
            ConsultationType, txtapptday1,
            call, txt_Address,
            txt_phone, btnApptCancel,
            btnJoinSession, txtDepartment, txtStatus,
            txtDocname, txtLocation,
            txtTimeslote, txtId,
            txtOderid, paymentstatus, familymemberText, txtAmount,txtlablereson,
            Staff_EncounterText;

    AppoinmentModel apptModel;
    ImageView imgStatus,imglinegray, content_avatar;
    LinearLayout lay1,layPayment;

    String Quick_name,Quick_email,Quick_image;
    private ImageView ChatlIcon;
    ProgressBar chatload;
    int messagecount = 0;
    RelativeLayout layChat;
    Boolean chatStatus=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_detail);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));

        getIntentValue();
        inti();
        setActionBar();
        messagecount=0;
        // "first_login" means no chat account has been signed in yet
        if (!PrefernceManager.getaData(mActivity, "QBID").equals("first_login")) {
            fetchUserOnline(Quick_email);
        } else {
            ChatlIcon.setClickable(true);
            ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.black));
            initializeQuickBlox();
            chatStatus=true;
        }
        ChatlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatload.setVisibility(View.VISIBLE);
                if (!PrefernceManager.getaData(mActivity, "QBID").equals("first_login")) {
                    if (chatStatus) {
                        Utils.showtoast(mActivity, "The user is currently not available for chat");
                        chatload.setVisibility(View.GONE);

                    } else {

                        messagecount=0;
                        countChat.setVisibility(View.GONE);
                        countChat.setText(String.valueOf(messagecount));
                        Intent i = new Intent(mActivity, chatActivity.class);
                        i.putExtra("patient_email", apptModel.getPatientEmail());
                        i.putExtra("patient_name", Quick_name);
                        i.putExtra("patient_pic", Quick_image);
                        i.putExtra("chatstatus", "9");
                        i.putExtra("dialogue_id", "no_value");
                        mActivity.startActivity(i);
                        chatload.setVisibility(View.GONE);
                    }
                } else {
                    quickblox_signup(PrefernceManager.getprofile_pref_email(mActivity), "YOUR_CHAT_PASSWORD");
                }
            }
        });


    }

    public void initializeQuickBlox() {
        QBSettings.getInstance().init(getApplicationContext(), "YOUR_APP_ID", "YOUR_AUTH_KEY", "YOUR_AUTH_SECRET");
        QBSettings.getInstance().setAccountKey("YOUR_ACCOUNT_KEY");
    }

    public void quickblox_signup(String email, String password) {

        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                QBSettings.getInstance().setEnablePushNotification(true);
                QBSettings.getInstance().setSubscribePushStrategy(SubscribePushStrategy.ALWAYS);
                Log.e("QBSubscription", String.valueOf(QBSettings.getInstance().isEnablePushNotification()));
                QBUser user = new QBUser(email, password);
                final StringifyArrayList<String> userTags = new StringifyArrayList<>();
                userTags.add("patient");
                user.setEmail(email);
                user.setFullName(Quick_name);
                user.setTags(userTags);
                String patient_practice_group = PrefernceManager.get_practice_group(mActivity).replace(" ", "");
                user.setCustomData(patient_practice_group + ",");

                QBUsers.signUp(user).performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                        quickblox_login(email, password);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        chatload.setVisibility(View.GONE);
                        Log.e("QBResponseException", e.toString());
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {

            }
        });
    }


    public void quickblox_login(String email, String password) {
        QBUser user = new QBUser(email, password);
        QBUsers.signIn(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                qbUser.setId(qbUser.getId());
                PrefernceManager.saveaData(mActivity, "QBID", String.valueOf(qbUser.getId()));
                startService(new Intent(mActivity, Historyservice.class));
                chatload.setVisibility(View.GONE);
                ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));
                fetchUserOnline(Quick_email);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("QBResponseException", e.toString());
                chatload.setVisibility(View.GONE);

            }
        });
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);

        header_title.setText(getResources().getString(R.string.AppointmentDetails));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefernceManager.saveaData(mActivity, "payment", "false");
                mActivity.finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
        // mirror the back arrow for right-to-left layouts
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    public void inti() {

        txtapptday1 = (TextView) findViewById(R.id.title_day_label1);
        txtapptmon1 = (TextView) findViewById(R.id.title_mon_label1);
        txtapptime1 = (TextView) findViewById(R.id.title_time_label1);

        txt_Address = (TextView) findViewById(R.id.txt_Address);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txtReson = (TextView) findViewById(R.id.txt_Reason);
        lay1 = (LinearLayout) findViewById(R.id.lay1);
        chatload = (ProgressBar) findViewById(R.id.chatload);
        layPayment = (LinearLayout) findViewById(R.id.layPayment);
        imglinegray = (ImageView) findViewById(R.id.imgGray1);
        txtResonContent = (TextView) findViewById(R.id.txt_Type);
        ConsultationType = (TextView) findViewById(R.id.ConsultationTypeText);

        txt_docDepartment = (TextView) findViewById(R.id.txt_docDepartment);
        countChat = (TextView) findViewById(R.id.countChat);
        ChatlIcon = (ImageView) findViewById(R.id.ChatlIcon);
        ChatlIcon.setColorFilter(getResources().getColor(R.color.app_graylight));
        layChat = (RelativeLayout) findViewById(R.id.layChat);
        Staff_Encounter = (RelativeLayout) findViewById(R.id.Staff_Encounter);
        txtDocname = (TextView) findViewById(R.id.txt_docName);
        txtDepartment = (TextView) findViewById(R.id.txtDepartment);
        txtLocation = (TextView) findViewById(R.id.txt_docHospital);
        txtdate = (TextView) findViewById(R.id.txtDatevalue);
        txtOderid = (TextView) findViewById(R.id.txtOredridvalue);
        txtId = (TextView) findViewById(R.id.txtPaymentIDvalue);
        paymentstatus = (TextView) findViewById(R.id.StatusDvalue);
        txtAmount = (TextView) findViewById(R.id.txtAmount);


        txtStatus = (TextView) findViewById(R.id.txt_status);
        statusBadge = (ImageView) findViewById(R.id.statusBadge);
        txtTimeslote = (TextView) findViewById(R.id.txtApptTime);
        btnApptCancel = (TextView) findViewById(R.id.btnCancel);
        btnJoinSession = (TextView) findViewById(R.id.btnFreecall);
        txt_Reson = (TextView) findViewById(R.id.txt_valueReson);
        txtlablereson= (TextView) findViewById(R.id.txt_Reson);

        img_map = (ImageView) findViewById(R.id.img_map);
        content_avatar = (ImageView) findViewById(R.id.content_avatar);
        familymemberText = (TextView) findViewById(R.id.familymemberText);

        relJoin = (RelativeLayout) findViewById(R.id.relJoin);
        relCancel = (RelativeLayout) findViewById(R.id.relCancel);

        lay_Status = (RelativeLayout) findViewById(R.id.lay_Status);
        lay_date = (RelativeLayout) findViewById(R.id.lay_date);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);

        lay1.setVisibility(View.VISIBLE);

        Glide.with(mActivity)
                .load(apptModel.getmDocImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).override(200, 200)
                .centerCrop()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(content_avatar);


            txt_docDepartment.setText(apptModel.getmDepartmentName());
            txtDepartment.setText(apptModel.getmDepartmentName());


        txtDocname.setText(apptModel.getmDoctor());

        if (!TextUtils.isEmpty(apptModel.getConnectPatientName())) {

            if (!apptModel.getConnectPatientName().trim().equals("") &&
                    !apptModel.getConnectPatientName().equals("null")) {
                familymemberText.setVisibility(View.VISIBLE);
                familymemberText.setText("Appointment has been booked for " + apptModel.getConnectPatientName());
            } else {
                familymemberText.setText("");
                familymemberText.setVisibility(View.GONE);
            }

        } else {
            familymemberText.setText("");
            familymemberText.setVisibility(View.GONE);
        }

        final String status = apptModel.getmAppointmentStatus();


        txt_phone.setText(apptModel.getmPhoneNumber());

        if (!apptModel.getmReason().equals("")) {
            txtReson.setText(apptModel.getmReason());
            txtReson.setVisibility(View.GONE);
            txtResonContent.setVisibility(View.GONE);
        }
        if (apptModel.getmPaymentType().equalsIgnoreCase("Cash") ||
                apptModel.getmPaymentType().equalsIgnoreCase("wallet")) {
        } else {
            layPayment.setVisibility(View.GONE);
        }

        if(!apptModel.getConsultationType().equals("null")){
            ConsultationType.setText(apptModel.getConsultationType());
        }

        txtLocation.setText(apptModel.getmHospitalName().trim());
        txt_Reson.setText(getResources().getString(R.string.Referenceno) + apptModel.getId());


        try {

            String result = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'hh:mm:ss"
                    , apptModel.getmStartTime());

            Log.e("date1", result + "-------" + apptModel.getmStartTime());
            result = Utils.dateFormatConversion(result, "yyyy-MM-dd'T'hh:mm:ss", "MMM/dd/yyyy");
            txtapptday1.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
            String[] parts = result.split("/");
            txtapptday1.setText(parts[1].trim());
            txtapptmon1.setText(parts[0]);


        } catch (Exception e) {
            e.printStackTrace();
        }


         if (status.equalsIgnoreCase("Cancelled")) {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appt_rejected));

            layPayment.setVisibility(View.GONE);
            txtStatus.setText(mActivity.getResources().getString(R.string.cancelledBtn));
        } else if (status.equalsIgnoreCase("Approved")) {
            try {
                String StartTime = gmodifyDateLayoutTIME(apptModel.getmStartTime());
                String EndTime = gmodifyDateLayoutTIME(apptModel.getmEndTime());
                String CurrentTime = gmodifyDateLayoutTIME(Utils.getCurrentDateTimeNew());
                String getCurrentAppDate = Utils.dateFormatConversion(apptModel.getmStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
                String getCurrentDate = Utils.getCurrentDateNow();

                if (getCurrentDate.equals(getCurrentAppDate)) {
                    String validation = Utils.getTimeValidation(StartTime, EndTime, CurrentTime);
                    if (validation.equals("1")) {
                        imgStatus.setVisibility(View.VISIBLE);
                    } else {
                        imgStatus.setVisibility(View.GONE);
                    }
                }
                btnJoinSession.setText(mActivity.getResources().getString(R.string.JoinCallText));

            } catch (Exception e) {
            }
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_approved));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appt_approved));
            txtStatus.setText(mActivity.getResources().getString(R.string.txtConfirmed));
        } else if (status.equalsIgnoreCase("Requested")) {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.app_lightblue));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.app_lightblue));

            txtStatus.setText(mActivity.getResources().getString(R.string.requestedBtn));
        } else if (status.equalsIgnoreCase("Rejected")) {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appt_rejected));

            txtStatus.setText(mActivity.getResources().getString(R.string.rejectedBtn));

        } else if (status.equalsIgnoreCase("Completed")) {
            btnJoinSession.setText(mActivity.getResources().getString(R.string.FreeCallsText));
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_completed1));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appt_completed1));

            txtStatus.setText(mActivity.getResources().getString(R.string.completedBtn));
        } else if (status.equalsIgnoreCase("Expired")) {

            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appcolor));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appcolor));

            txtStatus.setText(mActivity.getResources().getString(R.string.expiredBtn));

        } else {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appbutton));
            statusBadge.setColorFilter(mActivity.getResources().getColor(R.color.appbutton));

            txtStatus.setText(status);
        }


        try {

            txtdate.setText(gmodifyDateLayout(apptModel.getmStartTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        final String mmstatus = apptModel.getmStatus();
        final String types = apptModel.getmType();
        final String id = apptModel.getId();
        Float duration = Float.valueOf(apptModel.getmDuration());
        if (duration <= 3) {
            if (!apptModel.getmIsfreecall().equals("null")) {
                if (apptModel.getmIsfreecall().equals("true")) {
                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);
                } else {
                    if (mmstatus.equals("Completed")) {
                        btnApptCancel.setVisibility(View.GONE);
                        relCancel.setVisibility(View.GONE);
                    } else {
                        btnJoinSession.setVisibility(View.VISIBLE);
                        btnApptCancel.setVisibility(View.VISIBLE);
                        relCancel.setVisibility(View.VISIBLE);
                        relJoin.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
            relJoin.setVisibility(View.GONE);

        }


        if (mmstatus.equals("Cancelled")) {
            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
            relJoin.setVisibility(View.GONE);
            layPayment.setVisibility(View.GONE);
            layChat.setVisibility(View.GONE);
        } else if (mmstatus.equals("Expired")) {
            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
            relJoin.setVisibility(View.GONE);

        } else if (mmstatus.equals("Rejected")) {

            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
            relJoin.setVisibility(View.GONE);

        } else if (mmstatus.equals("Requested")) {
            btnJoinSession.setVisibility(View.VISIBLE);
            relJoin.setVisibility(View.VISIBLE);
            btnApptCancel.setVisibility(View.VISIBLE);
            relCancel.setVisibility(View.GONE);
        } else if (mmstatus.equals("Approved")) {
            relCancel.setVisibility(View.VISIBLE);
            btnJoinSession.setVisibility(View.VISIBLE);
            btnApptCancel.setVisibility(View.VISIBLE);

        } else if (mmstatus.equals("Completed")) {
            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.GONE);
            relJoin.setVisibility(View.GONE);

        } else {
            btnJoinSession.setVisibility(View.GONE);
            btnApptCancel.setVisibility(View.GONE);
            relCancel.setVisibility(View.VISIBLE);
            relJoin.setVisibility(View.GONE);

        }

        if (!apptModel.getmIsTestcall().equals("null")) {
            if (!apptModel.getmIsTestcall().equals("true")) {

                if (mmstatus.equals("Cancelled")) {
                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);
                    layPayment.setVisibility(View.GONE);
                } else if (mmstatus.equals("Expired")) {
                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);

                } else if (mmstatus.equals("Rejected")) {

                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);

                } else if (mmstatus.equals("Requested")) {
                    btnJoinSession.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);


                }
            }
        }
        if (apptModel.getmPaymentId().equals("null")) {
            txtId.setText("--");

        } else {
            txtId.setText(apptModel.getmPaymentId());
        }
        Log.e("amoubt", apptModel.getmAmount());
        txtAmount.setText(apptModel.getmCurrency() + " " + apptModel.getmAmount());
        if (!apptModel.getmOrderId().equalsIgnoreCase("null")) {

            txtOderid.setText(getResources().getString(R.string.Referenceno) + apptModel.getmOrderId());
        }

        if (!apptModel.getmPaymentType().equalsIgnoreCase("null")) {
            paymentstatus.setText(apptModel.getmPaymentType());
        }

        if (!apptModel.getmAmount().equals("null")) {
            if (apptModel.getmAmount().equals("0")) {
                txtAmount.setText(apptModel.getmCurrency() + " " + apptModel.getmAmount());
            } else if (apptModel.getmAmount().equals("0.0")) {
                txtAmount.setText("");
            } else {
                txtAmount.setText(apptModel.getmCurrency() + " " + apptModel.getmAmount());
            }

        }
        try {
            String startTime = apptModel.getmStartTime();
            String endTime = gmodifyDateLayout1(apptModel.getmEndTime());
            String currentDate = Utils.getTime();
            String finalDate = Utils.getZoneTime(startTime);
            finalDate = finalDate.replace(" a.m.", "AM").replace(" p.m.", "PM").replace(" am", "AM").replace(" pm", "PM").trim();
            txtapptime1.setText(finalDate);
        } catch (Exception e) {

        }
        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String getCurrentDate = Utils.getCurrentDate();
                    String result = getmodifyDateLayout(getCurrentDate);
                    String getStartTime = gmodifyDateLayout(apptModel.getmAppointmentDate());

                    // same-day bookings cannot be cancelled
                    if (result.equals(getStartTime)) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.notallowedtocancelthebooking), Toast.LENGTH_LONG).show();
                    } else {
                        new CancelAppoiDialog(mActivity, apptModel.getId()).show();
                    }
                } catch (Exception e) {
                }

            }
        });
        relJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", apptModel);
                String status = apptModel.getmStatus();
                String typeValue = apptModel.getmType();
                String id = apptModel.getId();

                if (typeValue.equalsIgnoreCase("3") || typeValue.equalsIgnoreCase("6")) {

                    Intent intent = new Intent(mActivity, VideocallActivity.class);
                    intent.putExtra("ApptId", id);
                    intent.putExtra("ApptType", typeValue);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });

        Staff_Encounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (apptModel.getPrescriptionModel() == null) {

                        Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.txtEncounterNotCreated));
                    } else {

                        if (apptModel.getPrescriptionModel().getStatus().equals("0")) {
                            Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.txtEncounterNotCreated));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", apptModel.getPrescriptionModel());
                            Intent intent = new Intent(mActivity, VisitHistory.class);
                            intent.putExtra("Encounter_no", apptModel.getPrescriptionModel().getPatientVisitHistoryId());
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    Log.e("DetailException", e.toString());
                    Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.txtEncounterNotCreated));
                }
            }

        });
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, VideocallLocationActivity.class);
                intent.putExtra("lat", apptModel.getmLatitude());
                intent.putExtra("lon", apptModel.getmLongitude());
                mActivity.startActivity(intent);
            }
        });
        txt_phone.setPaintFlags(txt_phone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pno = PhoneNumberUtils.convertKeypadLettersToDigits(PhoneNumberUtils.formatNumber(apptModel.getmPhoneNumber()));
                try {
                    System.out.println("18092015phonenumber" + pno);
                } catch (Exception e) {
                    System.out.println("18092015Exception" + e);
                }
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + pno));
                startActivity(intent);
            }
        });

    }

    public String getmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
        return outFormat.format(date);
    }

    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
        return outFormat.format(date);

    }

    public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm a");
        return outFormat.format(date);
    }

    public String gmodifyDateLayout1(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm a");
        return outFormat.format(date);
    }

    public void getIntentValue() {
        apptModel = (AppoinmentModel) getIntent().getExtras().getSerializable("model");
        Quick_name = apptModel.getPatientName();
        Quick_email = "doc_" + apptModel.getPatientEmail();
        Quick_image = apptModel.getDoctorImage();
    }

    public void fetchUserOnline(String email) {
        try {
            Log.e("dialogue 1789 email***_", email);
            QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
            pagedRequestBuilder.setPage(1);
            pagedRequestBuilder.setPerPage(50);
            ArrayList<String> tags = new ArrayList<>();
            tags.add(email);
            QBUsers.getUsersByEmails(tags, pagedRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                @Override
                public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                    Log.e("fetchUserOnline", "users fetched");
                    if (users.size() > 0) {

                        layChat.setClickable(true);
                        ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.black));
                        if (!PrefernceManager.getaData(mActivity, "chat_" + Quick_email).equals("")) {
                            Log.e("dialogueBYID********", "here 1");
                            getunreadMessageCount(Quick_email);
                            getDialogueBYID(Quick_email);
                        }

                        if (chatStatus) {

                            messagecount=0;
                            countChat.setVisibility(View.GONE);
                            countChat.setText(String.valueOf(messagecount));
                            Intent i = new Intent(mActivity, chatActivity.class);
                            i.putExtra("patient_email", apptModel.getPatientEmail());
                            i.putExtra("patient_name", Quick_name);
                            i.putExtra("patient_pic", Quick_image);
                            i.putExtra("chatstatus", "9");
                            i.putExtra("dialogue_id", "no_value");
                            mActivity.startActivity(i);
                            chatload.setVisibility(View.GONE);
                        }
                    } else {
                        if (chatStatus) {
                            Utils.showtoast(mActivity, "The user is currently not available for chat");
                        }else{
                            chatStatus=true;
                        }
                        layChat.setClickable(false);
                        chatload.setVisibility(View.GONE);
                        ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));
                    }
                }

                @Override
                public void onError(QBResponseException errors) {
                    layChat.setClickable(false);
                    ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));
                    Log.e("dialogue 234 error", errors.toString());
                    chatload.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.e("staus of error", e.toString());
            layChat.setClickable(false);
            ChatlIcon.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));
        }
    }

    private void getDialogueBYID(String email) {
        int limit = 100;
        QBRequestGetBuilder requestGetBuilder = new QBRequestGetBuilder();
        requestGetBuilder.setLimit(limit);
        QBRestChatService.getChatDialogById(PrefernceManager.getaData(mActivity, "chat_" + email)).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                Log.e("dialogue id********", qbChatDialog.getDialogId());
                InitChatDialogue(qbChatDialog);

            }

            @Override
            public void onError(QBResponseException e) {
                chatload.setVisibility(View.GONE);
                Log.e("dialogueBYID********", e.toString());

            }
        });
    }

    private void getunreadMessageCount(String email) {
        Set set = new HashSet();
        set.add(PrefernceManager.getaData(mActivity, "chat_" + email));
        QBRestChatService.getTotalUnreadMessagesCount(set, null).performAsync(new QBEntityCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, Bundle bundle) {
                messagecount = integer;
                Log.e("message count", String.valueOf(messagecount));
                if (messagecount != 0) {
                    countChat.setVisibility(View.VISIBLE);
                    countChat.setText(String.valueOf(messagecount));
                } else {
                    countChat.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(QBResponseException e) {
                countChat.setVisibility(View.GONE);
                Log.e("message count no", String.valueOf(messagecount));
            }
        });
    }

    public void InitChatDialogue(QBChatDialog dialog) {
        QBChatDialogMessageListener allDialogsMessagesListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(final String dialogId, final QBChatMessage qbChatMessage, Integer senderId) {
            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer senderID) {
                Log.e("error 6", e.toString());
            }
        };
        QBChatService.getInstance().getIncomingMessagesManager().addDialogMessageListener(allDialogsMessagesListener);
        // counts messages arriving in this dialog for the unread badge
        QBChatDialogMessageListener chatDialogMessageListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String chatDialogId, QBChatMessage message, Integer senderId) {
                Log.e("array file 2", String.valueOf(message));
                System.out.println("array file 2" + message + "3030");
                messagecount++;
                Log.e("messagecount 2", String.valueOf(messagecount));
                if (messagecount != 0) {
                    countChat.setVisibility(View.VISIBLE);
                    countChat.setText(String.valueOf(messagecount));
                } else {
                    countChat.setVisibility(View.GONE);
                }

            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("error 7", e.toString());
                countChat.setVisibility(View.GONE);
                chatload.setVisibility(View.GONE);
            }
        };
        dialog.addMessageListener(chatDialogMessageListener);
    }
}
