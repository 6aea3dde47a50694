/*
 * Books a scheduled appointment for one chosen time slot inside a full-screen dialog. When the
 * view is created, the slot time is shown and the doctor's consultation types are loaded into a
 * horizontal list. That same response also decides whether a wallet checkbox appears. Tapping the
 * request button first checks consent, which may show a consent dialog that later calls
 * ConcentSuccess. Next it asks the server whether the slot is already taken and then picks one of
 * two paths. One is a direct booking (free, zero-fee or wallet), which shows a confirmation dialog
 * and sets a reminder alarm. The other books the slot as Cash and opens the payment screen.
 */
package com.dormetia.edoc.activities.appoinments.slotCalender;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.paidinstant.ConsentWAPActivity;
import com.dormetia.edoc.activities.videosession.PaymentActivity;
import com.dormetia.edoc.adapters.ConsultationRecyclerAdapter;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ConsultationModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentConfirmationFragment extends DialogFragment {

    View view;
    AppCompatCheckBox wallet_check;
    TextView appointtime;
    LinearLayout checkWallet;
    RelativeLayout requestBtn;
    /**
     * Slot being booked; its doctor id, start and end times and id feed every request. A null
     * value in onCreateView means the fragment was rebuilt through the no-argument constructor.
     */
    SlotModel slotModel;
    /**
     * Slot start time with a literal Z appended, sent as AppointmentDate and trimmed to a date for
     * the existence check.
     */
    String appoinmentDate;
    /**
     * Extra values from the caller: free-call flag, connected patient, country, hospital,
     * appointment type and department ids.
     */
    Bundle bundle;
    String parentPatientId;
    /**
     * ParentConnectedPatientId is replaced by "0" before booking when it equals the signed-in
     * user's id.
     */
    String ParentConnectedPatientId, countryId, hospitalId, apptTypeId, depId;
    ConsultationRecyclerAdapter myAdapter2;
    Activity mActivity;
    /**
     * Static, so all instances share one list; getConsultationApi replaces it with a fresh list on
     * every load.
     */
    private static ArrayList<ConsultationModel> consultationData;
    private RecyclerView spnCtype;
    private LinearLayoutManager mManagerTime;
    /**
     * Index of the currently highlighted consultation type, starting at the first row, so
     * print_Consult knows which row to clear.
     */
    int oldposition = 0;
    /**
     * Compared with "true" in addIsAppointmentExists; when it matches, the booking is free
     * whatever the fee.
     */
    String CanAllowFreeCall;
    /**
     * Wallet balance from the last consultation row parsed, or 0 when that row carries no usable
     * balance.
     */
    float walletAmount;
    /**
     * Dialog of this fragment, captured in onActivityCreated; the back arrow dismisses it, and it
     * is handed to AppConfirmationDialog and dismissed before payment.
     */
    Dialog myDialogFragment;
    /**
     * Compared with "0" after a Cash booking to choose between the confirmation dialog and the
     * payment screen; it starts as "#00".
     */
    public static String amountall = "#00";
    /**
     * Chosen consultation type id and its fee, set by Save_Consult and also restored from the
     * arguments after recreation.
     */
    String ConsultationTypeId, doc_fee;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;

    /**
     * Needed so the framework can recreate the fragment; every field then comes from the arguments
     * in onCreateView.
     */
    public AppointmentConfirmationFragment() {
    }

    /**
     * Fills the fields right away and also copies the slot and bundle into the fragment arguments,
     * so a recreated instance can rebuild the same state.
     */
    public AppointmentConfirmationFragment(Activity mActivity, SlotModel slotModel, String calendarDate, Bundle bundle) {
        this.slotModel = slotModel;
        this.mActivity = mActivity;
        // Turns a start time such as 2025-01-01T14:30:00 into the same text with a trailing
        // literal Z.
        appoinmentDate = Utils.dateFormatConversion(slotModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        this.bundle = bundle;
        CanAllowFreeCall = bundle.getString("CanAllowFreeCall");
        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        ParentConnectedPatientId = bundle.getString("ParentPatientId");
        countryId = bundle.getString("countryid");
        hospitalId = bundle.getString("hospialid");
        apptTypeId = bundle.getString("apptTypeId");
        depId = bundle.getString("depId");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        logger = AppEventsLogger.newLogger(mActivity);
        Bundle arguments = new Bundle();
        arguments.putSerializable("slotModel", slotModel);
        arguments.putBundle("bundle", bundle);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a recreated instance reaches here with a null slot, since the full constructor
        // always sets it. This block repeats the constructor's setup from the arguments and also
        // restores the consultation type and fee that Save_Consult saved there.
        if (slotModel == null) {
            mActivity = getActivity();
            slotModel = (SlotModel) getArguments().getSerializable("slotModel");
            appoinmentDate = Utils.dateFormatConversion(slotModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'");
            bundle = getArguments().getBundle("bundle");
            CanAllowFreeCall = bundle.getString("CanAllowFreeCall");
            parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            ParentConnectedPatientId = bundle.getString("ParentPatientId");
            countryId = bundle.getString("countryid");
            hospitalId = bundle.getString("hospialid");
            apptTypeId = bundle.getString("apptTypeId");
            depId = bundle.getString("depId");
            ConsultationTypeId = getArguments().getString("ConsultationTypeId");
            doc_fee = getArguments().getString("doc_fee");
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            logger = AppEventsLogger.newLogger(mActivity);
        }
        view = inflater.inflate(R.layout.fragment_appointment_confirmation, container, false);
        spnCtype = (RecyclerView) view.findViewById(R.id.spnCtype);
        wallet_check = (AppCompatCheckBox) view.findViewById(R.id.wallet_check);
        appointtime = (TextView) view.findViewById(R.id.appointtime);
        requestBtn = (RelativeLayout) view.findViewById(R.id.requestBtn);
        // Shows the slot start as hour, minute and AM/PM followed by month and day, for example
        // 02:30 PM and then the month and day.
        appointtime.setText(Utils.dateFormatZoneConversion(slotModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a MMM-dd"));
        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                concentCheck();
            }
        });
        SetActionBar();
        // Loads consultation types and wallet balance each time the view is built; the wallet
        // checkbox must already be found, because parsing touches it.
        getConsultationApi();

        return view;
    }


    /**
     * Consent gate for a Scheduled call between this doctor and the signed-in patient, with the
     * language suffix appended to the query.
     */
    private void concentCheck() {
        new InternetManager("https://api.clinic.example/Consent/Consent?DoctorID=" + slotModel.getDoctorId()
                + "&PatientID=" + PrefernceManager.getSignUpUserId(mActivity)
                + "&CallType=Scheduled" + PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    String response = jobj.getString("response");
                    // "success" carries a consent page URL. That page is shown in
                    // ConsentWAPActivity, which receives this fragment so it can resume the
                    // booking through ConcentSuccess.
                    if (response.equals("success")) {
                        String url = jobj.getString("url");
                        ConsentWAPActivity details = new ConsentWAPActivity(mActivity, url, "Scheduled", AppointmentConfirmationFragment.this);
                        details.show(getChildFragmentManager(), "dialog");
                    } else {
                        // When there is no consent page, the flow goes straight to the slot check
                        // with an empty card type and an empty group list.
                        JSONArray jsonArray = new JSONArray();
                        //get selected Payment Type
                        String PaymentType = "SelectedBill";
                        addIsAppointmentExists("", PaymentType, jsonArray);
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Resumes the booking after consent with the same arguments the no-consent path uses.
     */
    public void ConcentSuccess() {
        JSONArray jsonArray = new JSONArray();
        //get selected Payment Type
        String PaymentType = "SelectedBill";
        addIsAppointmentExists("", PaymentType, jsonArray);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myDialogFragment = getDialog();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Sets up the shared header: only the back arrow is shown, and it closes this dialog; the two
     * add icons stay hidden with empty click handlers.
     */
    private void SetActionBar() {
        ImageView imgLeft = (ImageView) view.findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) view.findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) view.findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.Schedule));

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
            public void onClick(View v) {
                // Relies on onActivityCreated having stored the dialog before the user can tap.
                myDialogFragment.dismiss();
            }
        });

        // For Arabic, the back arrow is mirrored on both axes so it points the other way in the
        // right-to-left layout.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }

    /**
     * Fetches the doctor's consultation types for this patient and shows them in a horizontal
     * RecyclerView with nothing selected.
     */
    public void getConsultationApi() {
        consultationData = new ArrayList<>();

        new InternetManager("https://api.clinic.example/api/Appointment/GetConsultionTypeList?DoctorId=" + slotModel.getDoctorId() + "&PatientId=" + PrefernceManager.getSignUpUserId(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    // An empty body or the text "null" leaves the list empty and attaches no
                    // adapter.
                    if (!result.equals("") && !result.equals("null")) {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            consultationData.add(getConsultationModelValues(object));
                        }
                        mManagerTime = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
                        mManagerTime.setReverseLayout(false);
                        spnCtype.setLayoutManager(mManagerTime);
                        // The adapter receives this fragment and starts at position 0 with the
                        // mode text "first".
                        myAdapter2 = new ConsultationRecyclerAdapter(mActivity, consultationData, 0, "first", AppointmentConfirmationFragment.this);
                        spnCtype.setAdapter(myAdapter2);
                    }
                } catch (Exception e) {
                    Log.e("error cxtype", e.toString());
                }
            }

            @Override
            public void responseFailure(String result) {
                Log.e("failureResponse cxtype", result);
            }

        });
    }

    /**
     * Maps one JSON row to a ConsultationModel, with missing keys giving empty strings, and
     * refreshes the wallet UI as a side effect.
     */
    public ConsultationModel getConsultationModelValues(JSONObject object) throws ParseException {
        ConsultationModel cmodel = new ConsultationModel();
        cmodel.setConMapId((object.optString("ConMapId")));
        cmodel.setTypeId((object.optString("TypeId")));
        cmodel.setDoctorId((object.optString("DoctorId")));
        cmodel.setAmount((object.optString("Amount")));
        cmodel.setTypeName((object.optString("TypeName")));
        cmodel.setSelected(false);

        // Each row carries a Wallet value, so the last row parsed decides the checkbox. Only the
        // exact texts "null", "" and "0" hide it; for example, "25.5" shows the balance with a
        // dollar sign and sets walletAmount to 25.5.
        if (!object.optString("Wallet").equalsIgnoreCase("null") && !object.optString("Wallet").equals("") && !object.optString("Wallet").equals("0")) {
            wallet_check.setVisibility(View.VISIBLE);
            wallet_check.setText(mActivity.getResources().getString(R.string.walletBalnce) + " $ " + object.optString("Wallet"));
            // A non-numeric Wallet value throws here and ends the whole list load in the caller's
            // catch.
            walletAmount = Float.parseFloat(object.optString("Wallet"));
        } else {
            walletAmount = 0;
            wallet_check.setVisibility(View.GONE);
        }

        return cmodel;

    }

    /**
     * Keeps a single highlighted row. The previous row is cleared, the new one is set, and both
     * are refreshed. For example, going from 0 to 2 redraws rows 0 and 2, and oldposition becomes
     * 2.
     */
    public void print_Consult(int position) {

        consultationData.get(oldposition).setSelected(false);
        myAdapter2.notifyItemChanged(oldposition);

        consultationData.get(position).setSelected(true);
        myAdapter2.notifyItemChanged(position);


        oldposition = position;
    }

    /**
     * Saves the choice in the fields and in the arguments, so onCreateView restores it after
     * recreation; addIsAppointmentExists reads doc_fee and both booking calls send
     * ConsultationTypeId.
     */
    public void Save_Consult(String TypeId, String Ammount) {
        ConsultationTypeId = TypeId;
        doc_fee = Ammount;
        getArguments().putString("ConsultationTypeId", TypeId);
        getArguments().putString("doc_fee", Ammount);
        Log.e("ConsultationTypeId", TypeId);
    }


    public void addIsAppointmentExists(String cardType, String PaymentType, JSONArray lstGroupDoctor) {
        // The server checks by calendar day plus slot id, so the Z-suffixed start time is cut down
        // to yyyy-MM-dd.
        String date = Utils.dateFormatConversion(appoinmentDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd");
        new InternetManager("https://api.clinic.example/api/Appointment/IsAppointmentExists?DoctorId=" + slotModel.getDoctorId() + "&Date=" + date + "&Time=" + slotModel.getId() + "&UserId=" + PrefernceManager.getSignUpUserId(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only "Not Exist" allows booking; any other message means the slot is taken,
                    // and the time-slot toast is shown.
                    if (object.getString("Message").equals("Not Exist")) {
                        // The free-call flag wins first, then a fee of exactly "0" is free, and
                        // only then is the wallet considered.
                        if (CanAllowFreeCall.equals("true")) {
                            addFreeAppoinmentAPI("Free");
                        } else {
                            //check if doctor fees is zero
                            if (doc_fee.equals("0")) {
                                addFreeAppoinmentAPI("Free");
                            } else {
                                //pay online unless the wallet is ticked and covers the doctor's fee
                                if (!wallet_check.isChecked() || walletAmount < Float.parseFloat(doc_fee)) {
                                    getPayment();
                                } else {
                                    addFreeAppoinmentAPI("wallet");

                                }
                            }
                        }

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.timeslotemessage), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Books directly with the given payment type ("Free" or "wallet"), without the payment screen.
     */
    private void addFreeAppoinmentAPI(String paymentType) {
        // Booking for oneself is sent as connected patient "0"; the field itself is overwritten,
        // so later calls also see "0".
        if (ParentConnectedPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))) {
            ParentConnectedPatientId = "0";
        }
        InternetManager manager = new InternetManager("https://api.clinic.example/api/Appointment/AddAppointment");

        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + slotModel.getStartTime());
        System.out.println("27102015:EndTime:" + slotModel.getEndTime());
        // Keys and values are paired by position, so both arrays must keep the same order and
        // length; Reason is always sent empty.
        String[] keys = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime",
                "DepartmentId", "Reason", "Time", "PaymentType"
                , "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] values = {parentPatientId, slotModel.getDoctorId(), apptTypeId, appoinmentDate, countryId, hospitalId, slotModel.getStartTime(),
                slotModel.getEndTime(), depId, "", slotModel.getId(), paymentType
                , ConsultationTypeId, ParentConnectedPatientId};

        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jObj = new JSONObject(result);

                    String Message = jObj.optString("Message");
                    String appointmentId = jObj.optString("appointmentId");
                    jObj.optString("orderId");
                    // Only a case-insensitive "Success" counts. The appointment id and order id
                    // are stored in preferences, and the confirmation dialog reads the order id
                    // back from there.
                    if (Message.equalsIgnoreCase("Success")) {
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointmentId);
                        String orderid = jObj.optString("orderId");
                        PrefernceManager.saveaData(mActivity, "orderid", orderid);
                        PrefernceManager.saveaData(mActivity, "payment", "false");

                        AppConfirmationDialog cdd = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"), myDialogFragment, "true");
                        cdd.getWindow().setBackgroundDrawable(
                                new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // The confirmation dialog cannot be cancelled; it receives this fragment's
                        // dialog, along with the order id.
                        cdd.setCancelable(false);
                        cdd.show();
                        // Marks the appointment list for reload and stores the slot start time and
                        // appointment id for later screens.
                        PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");

                        PrefernceManager.saveaData(mActivity, "appointment_start_time", Utils.getTimeZone(slotModel.getStartTime()));
                        PrefernceManager.saveaData(mActivity, "appointment_start_id", appointmentId);

                        // Utils.getTimeZone output is parsed with the same pattern
                        // setAlarmToAppointment uses, so a reminder is only set for a start still
                        // in the future.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy h:mm a");
                        Date strDate = sdf.parse(Utils.getTimeZone(slotModel.getStartTime()));
                        if (strDate.after(new Date())) {
                            Log.e("here alaram", "setting the appointment alarm");
                            setAlarmToAppointment(Utils.getTimeZone(slotModel.getStartTime()), appointmentId);
                        }

                        // Reports the booking to both analytics services with amount 0 in INR.
                        logConnectNowEvent("Book Appointment", appointmentId, "Scheduled Appointment", "INR", 0);

                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    Log.e("appoinment123", e.toString());
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets a one-shot wake-up broadcast to AlarmReceiver carrying the appointment time and id,
     * timed ten minutes before the start.
     */
    private void setAlarmToAppointment(String time, String id) {
        // A stored counter gives each alarm its own request code so earlier reminders are not
        // replaced. For example, a stored "3" gives request code 4, and "4" is saved afterwards.
        int i = Integer.parseInt(PrefernceManager.getAppointmentcount(mActivity));
        i = i + 1;
        Intent intent = new Intent(mActivity, AlarmReceiver.class);
        intent.putExtra("appointment_time", time);
        intent.putExtra("appointment_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, i, intent, PendingIntent.FLAG_ONE_SHOT);
        Log.e("here value of i", String.valueOf(i));
        Log.e("here value of time", time);
        AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy h:mm a");

        try {
            // For example, a start of 2:30 PM in the stored format fires at 2:20 PM. If parsing
            // fails, the calendar keeps the current time, so the alarm is due at once.
            cal.setTime(sdf.parse(time));
            // remind ten minutes before the appointment
            cal.add(Calendar.MINUTE, -10);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        // The counter is saved only after the alarm is set, so the next booking uses the next
        // number.
        PrefernceManager.saveAppointmentcount(mActivity, String.valueOf(i));
    }


    //Payment API work start from here..
    public void getPayment() {
        String fees = PrefernceManager.getaData(mActivity, "doctorfees");
        addAppoinmentAPI(fees);
    }

    /**
     * Books the slot with PaymentType Cash and, on success, normally hands off to PaymentActivity
     * with the order and appointment ids.
     */
    public void addAppoinmentAPI(String s) {
        // Same self-booking rule as addFreeAppoinmentAPI: the user's own id is sent as connected
        // patient "0".
        if (ParentConnectedPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))) {
            ParentConnectedPatientId = "0";
        }
        InternetManager manager = new InternetManager("https://api.clinic.example/api/Appointment/AddAppointment");

        System.out.println("27102015:Date:" + appoinmentDate);
        System.out.println("27102015:StartTime:" + slotModel.getStartTime());
        System.out.println("27102015:EndTime:" + slotModel.getEndTime());
        String[] keys = {"PatientId", "DoctorId", "Type",
                "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime",
                "DepartmentId", "Reason", "Time", "PaymentType"
                , "ConsultationTypeId", "ConnectedPatientRecordID"};
        String[] values = {parentPatientId, slotModel.getDoctorId(), apptTypeId, appoinmentDate, countryId, hospitalId, slotModel.getStartTime(),
                slotModel.getEndTime(), depId, "", slotModel.getId(), "Cash"
                , ConsultationTypeId, ParentConnectedPatientId};

        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jObj = new JSONObject(result);

                    String Message = jObj.optString("Message");
                    String appointmentId = jObj.optString("appointmentId");
                    jObj.optString("orderId");
                    if (Message.equalsIgnoreCase("Success")) {
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointmentId);
                        String orderid = jObj.optString("orderId");
                        PrefernceManager.saveaData(mActivity, "orderid", orderid);
                        // When amountall is "0", the booking is treated like a free one: payment
                        // is marked false and the confirmation dialog is shown.
                        if (amountall.equals("0")) {
                            PrefernceManager.saveaData(mActivity, "payment", "false");
                            AppConfirmationDialog cdd = new AppConfirmationDialog(mActivity, PrefernceManager.getaData(mActivity, "orderid"), myDialogFragment, "true");
                            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            cdd.setCancelable(false);
                            cdd.show();
                            logConnectNowEvent("Book Appointment", appointmentId, "Scheduled Appointment", "INR", 0);
                        } else {
                            // Start time and appointment id are stored before the hand-off, so the
                            // payment flow can find them.
                            PrefernceManager.saveaData(mActivity, "appointment_start_time", Utils.getTimeZone(slotModel.getStartTime()));
                            PrefernceManager.saveaData(mActivity, "appointment_start_id", appointmentId);
                            // The dialog is closed and the hosting activity is finished after the
                            // payment screen starts. PaymentActivity receives doc_fee, not the
                            // value passed in as s.
                            myDialogFragment.dismiss();
                            Intent intent = new Intent(mActivity, PaymentActivity.class);
                            intent.putExtra("amount", doc_fee);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("appointmentId", appointmentId);
                            intent.putExtra("appoinmentDate", appoinmentDate);
                            intent.putExtra("timeid", slotModel.getId());
                            intent.putExtra("doctorid", slotModel.getDoctorId());
                            intent.putExtra("parentPatientId", parentPatientId);
                            mActivity.startActivity(intent);
                            PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
                            mActivity.finish();
                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    Log.e("appoinment123", e.toString());
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Logs one booking event to the Facebook logger (as add-to-cart, with the amount) and to
     * Firebase with the same bundle.
     */
    public void logConnectNowEvent(String contentData, String contentId, String contentType, String currency, double purchaseAmount) {
        // Collection and personalised ads are switched on only for these two log calls and
        // switched off again afterwards, so other Firebase events from this instance stay
        // uncollected.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setUserProperty("allow_personalized_ads", "true");
        Bundle eventData = new Bundle();
        eventData.putString("ContentData", contentData);
        eventData.putString("ContentID", contentId);
        eventData.putString("ContentType", contentType);
        eventData.putString("Currency", currency);
        logger.logEvent("fb_mobile_add_to_cart", purchaseAmount, eventData);
        mFirebaseAnalytics.logEvent("Book_Appointment", eventData);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
        mFirebaseAnalytics.setUserProperty("allow_personalized_ads", "false");
    }

}
