/*
 * Shows the full details of one appointment passed in as a serialized AppoinmentModel under the
 * "model" extra, and offers cancel, join-call, map and dial actions. onCreate reads the model
 * first, then inti binds every view from it and wires the click listeners, and setActionBar sets
 * up a header where only the back button is visible. Two status fields drive the screen: the
 * appointment status picks the status label and colour, while getmStatus, the duration and the
 * free-call and test-call flags decide which action buttons stay visible. Joining a type "3" call
 * may raise the system screen-off timeout, and onResume puts the saved value back when the user
 * returns.
 */
package com.dormetia.edoc.activities.clinicalschedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.CancelAppoiDialog;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.location.VideocallLocationActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DirectlListDetailView  extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants {

    private Activity mActivity;
    TextView txtDocname,txtdate,txtLocation,txtStatus,txtTimeslote,btnApptCancel,btnJoinSession,txtReson,txtResonContent,txtOderid,txtId,paymentstatus,txtAmount,txtapptday1,txtapptmon1,txtapptime1,txt_Address,txt_Reson,txtDepartment,txt_docDepartment;
    LinearLayout lay1,layPayment;
    RelativeLayout relJoin,relCancel;
    ImageView imgStatus;
    /**
     * Set once in getIntentValue and read by inti and by every click listener, so it must be
     * non-null before inti runs.
     */
    AppoinmentModel apptModel;
    TextView txt_phone,call,txtlablereson;
    ImageView imglinegray;
    ImageView img_map,content_avatar;
    /**
     * Screen-off timeout in milliseconds, saved before the join listener raised it; -1 means
     * nothing is saved and onResume has nothing to restore.
     */
    private int savedScreenTimeout = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_content_layout);
        // Kept so the anonymous listeners in inti can reach the activity as a Context.
        mActivity = this;
        // Must run before inti(), which reads apptModel on nearly every line.
        getIntentValue();
        inti();
        setActionBar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved value is only set after a successful write in the join listener, so this
        // restores it once, on the first resume after the call screen, and then clears it back to
        // -1.
        if (savedScreenTimeout >= 0) {
            try {
                // Writing system settings needs the WRITE_SETTINGS permission; without it this
                // throws SecurityException, which is printed and ignored, and the marker is still
                // cleared.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, savedScreenTimeout);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            savedScreenTimeout = -1;
        }
    }

    /**
     * Reuses the shared header: the two right-side icons are hidden and their listeners do
     * nothing, so back, which calls onBackPressed, is the only working control.
     */
    public void setActionBar() {
        ImageView back,left,right;
        TextView label;
        back  = (ImageView) findViewById(R.id.imgleft);
        left = (ImageView) findViewById(R.id.imgright);
        right=(ImageView) findViewById(R.id.imgrightnext);
        label = (TextView) findViewById(R.id.header_title);
        back.setImageResource(R.drawable.back);
        left.setImageResource(R.drawable.add);
        right.setImageResource(R.drawable.add);
        label.setText(getResources().getString(R.string.AppointmentDetails));
        back.setVisibility(View.VISIBLE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);


        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        back.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            back.setScaleX(-1);
            back.setScaleY(-1);

        } else {
            back.setScaleX(1);
            back.setScaleY(1);
        }
    }
    /**
     * Binds all views, fills them from apptModel and then attaches the listeners; later blocks
     * only hide buttons that earlier blocks showed, so the order of the visibility blocks matters.
     */
    public void inti()
    {

        txtapptday1 = (TextView)findViewById(R.id.title_day_label1);
        txtapptmon1=(TextView)findViewById(R.id.title_mon_label1);
        txtapptime1=(TextView)findViewById(R.id.title_time_label1);
        txtResonContent=(TextView)findViewById(R.id.title_time_label1);
        txt_Address=(TextView)findViewById(R.id.txt_Address);
        txt_phone=(TextView)findViewById(R.id.txt_phone);
        txtReson=(TextView)findViewById(R.id.txt_Reason);
        lay1=(LinearLayout)findViewById(R.id.lay1);
        layPayment=(LinearLayout)findViewById(R.id.layPayment);
        imglinegray=(ImageView) findViewById(R.id.imgGray1);
        txtResonContent=(TextView)findViewById(R.id.txt_Type);
        txtResonContent.setText(R.string.medical_pro);
        txt_docDepartment=(TextView)findViewById(R.id.txt_docDepartment);
        txtDocname=(TextView)findViewById(R.id.txt_docName);
        txtDepartment=(TextView)findViewById(R.id.txtDepartment);
        txtLocation=(TextView)findViewById(R.id.txt_docHospital);
        txtdate=(TextView)findViewById(R.id.txtDatevalue);
        txtOderid=(TextView)findViewById(R.id.txtOredridvalue);
        txtId=(TextView)findViewById(R.id.txtPaymentIDvalue);
        paymentstatus=(TextView)findViewById(R.id.StatusDvalue);
        txtAmount=(TextView)findViewById(R.id.txtAmount);
        txtStatus=(TextView)findViewById(R.id.txt_status);
        txtTimeslote=(TextView)findViewById(R.id.txtApptTime);
        btnApptCancel=(TextView)findViewById(R.id.btnCancel);
        btnJoinSession=(TextView)findViewById(R.id.btnFreecall);
        txt_Reson=(TextView)findViewById(R.id.txt_valueReson);
        txtlablereson=(TextView)findViewById(R.id.txt_Reson);
        img_map=(ImageView)findViewById(R.id.img_map);
        content_avatar= (ImageView) findViewById(R.id.content_avatar);
        relJoin=(RelativeLayout)findViewById(R.id.relJoin);
        imgStatus=(ImageView)findViewById(R.id.imgStatus);
        relCancel=(RelativeLayout)findViewById(R.id.relCancel);

        lay1.setVisibility(View.VISIBLE);




        // Prefixes the model's image path with a fixed base URL before loading it into the avatar
        // view.
        Utils.setImageProfileNoProgress(mActivity, "https://app.clinic.example/" + apptModel.getmDocImage(), content_avatar);

        txt_docDepartment.setText(apptModel.getmDepartmentName());
        txtDepartment.setText(apptModel.getmDepartmentName());
        txtDocname.setText(apptModel.getmDoctor());
        String AppStatsu=apptModel.getmAppointmentStatus();
        // Removes the literal text "null" wherever it appears, so "Main St null" shows as "Main St
        // ".
        txt_Address.setText(apptModel.getmAddress().replace("null",""));
        txt_phone.setText(apptModel.getmPhoneNumber());
        // The reason row and its divider are only shown when the reason is not empty; otherwise
        // they keep their layout default.
        if(!apptModel.getmReason().equals("")) {
            txtReson.setText(apptModel.getmReason());
            txtReson.setVisibility(View.VISIBLE);
            txtResonContent.setVisibility(View.VISIBLE);
            imglinegray.setVisibility(View.VISIBLE);

        }


        // Only cash payments show the payment block; any other type hides both the block and the
        // amount.
        if (apptModel.getmPaymentType().equals("Cash")) {

            layPayment.setVisibility(View.VISIBLE);
            layPayment.setVisibility(View.VISIBLE);

        } else {

            layPayment.setVisibility(View.GONE);
            txtAmount.setVisibility(View.GONE);
        }
        txtLocation.setText(apptModel.getmHospitalName().trim());
        txt_Reson.setText(apptModel.getmReason());
        try {
            String dateString = Utils.getAppZoneTime(apptModel.getmStartTime());
            // The zone-formatted start time is split on spaces: the first token fills the day
            // label and the next two the month label. Fewer than three tokens throws, which is
            // caught and printed, leaving both labels unchanged.
            String[] separated = dateString.split(" ");
            txtapptday1.setText(separated[0]);
            txtapptmon1.setText(separated[1]+" "+separated[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status is compared case-insensitively; a cancelled appointment hides the payment block
        // again even when the payment type was cash.
        if (AppStatsu.equalsIgnoreCase("Cancelled")) {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
            layPayment.setVisibility(View.GONE);
            txtAmount.setVisibility(View.GONE);
        } else if (AppStatsu.equalsIgnoreCase("Approved")) {

            try {
                // Start, end and current times are all reduced to hour and minute with the 24-hour
                // HH field followed by the AM/PM marker, and compared only when the start date
                // equals today's date in dd/MM/yyyy form.
                String currentTime = gmodifyDateLayoutTIME(apptModel.getmStartTime());
                String endTime = gmodifyDateLayoutTIME(apptModel.getmEndTime());
                String toTime = gmodifyDateLayoutTIME(Utils.getCurrentDateTimeNew());

                String tt = Utils.dateFormatConversion(apptModel.getmStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");

                if (Utils.getCurrentDateNow().equals(tt)) {
                    String dv = Utils.getTimeValidation(currentTime, endTime, toTime);
                    // Utils.getTimeValidation returning "1" shows the status icon; any other
                    // result hides it. On other days the icon keeps its layout default.
                    if (dv.equals("1")) {
                        imgStatus.setVisibility(View.VISIBLE);

                    } else {
                        imgStatus.setVisibility(View.GONE);
                    }
                }

                btnJoinSession.setText(mActivity.getResources().getString(R.string.JoinCallText));

            } catch (Exception e) {
            }
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_approved));
        } else if (AppStatsu.equalsIgnoreCase("Requested")) {

            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.dark_red1));

        } else if (AppStatsu.equalsIgnoreCase("Rejected")) {

            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));

        } else if (AppStatsu.equalsIgnoreCase("Completed")) {
            btnJoinSession.setText(mActivity.getResources().getString(R.string.appoinment_free_session));

            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_completed1));
        } else if (AppStatsu.equalsIgnoreCase("Expired")) {
            txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appcolor));
        }

        // The raw status string is shown as is; statuses outside the six handled cases keep the
        // default text colour.
        txtStatus.setText(AppStatsu);
        try {
            txtdate.setText(gmodifyDateLayout(apptModel.getmStartTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Button visibility uses getmStatus, a separate field from the appointment status used for
        // the label and colour above.
        String currentstatus = apptModel.getmStatus();
        String Txt_TYPE = apptModel.getmType();
        String apptId = apptModel.getId();
        String mDurationst=apptModel.getmDuration();
        // The duration string is parsed as a float; a value of 3 or less goes through the
        // free-call rules, anything larger hides both action buttons.
        float mDurationfl=Float.valueOf(mDurationst);
            if(mDurationfl<=3) {
                // When the free-call flag is the literal string "null", this block changes nothing
                // and the buttons keep their layout defaults.
                if (!apptModel.getmIsfreecall().equals("null")) {
                    if (apptModel.getmIsfreecall().equals("true")) {
                        btnJoinSession.setVisibility(View.GONE);
                        btnApptCancel.setVisibility(View.GONE);
                        relCancel.setVisibility(View.GONE);
                        relJoin.setVisibility(View.GONE);
                    } else {
                        // For a non-free call, a completed appointment loses only the cancel
                        // button; every other status shows cancel and hides join.
                        if (currentstatus.equals("Completed")) {
                            btnApptCancel.setVisibility(View.GONE);
                            relCancel.setVisibility(View.GONE);
                        } else {

                            btnJoinSession.setVisibility(View.GONE);
                            btnApptCancel.setVisibility(View.VISIBLE);
                            relCancel.setVisibility(View.VISIBLE);

                            relJoin.setVisibility(View.GONE);
                        }
                    }

                }
            }
            else
            {
                btnJoinSession.setVisibility(View.GONE);
                btnApptCancel.setVisibility(View.GONE);
                relCancel.setVisibility(View.GONE);

                relJoin.setVisibility(View.GONE);
            }

        // Applied after the duration rules and only for calls whose test-call flag is neither
        // "null" nor "true"; it can only hide buttons, so cancelled, expired and rejected lose
        // both actions and requested loses join.
        if (!apptModel.getmIsTestcall().equals("null")) {
            if (!apptModel.getmIsTestcall().equals("true")) {
                if (currentstatus.equals("Cancelled")) {

                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);

                    relJoin.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);

                    layPayment.setVisibility(View.GONE);
                    txtAmount.setVisibility(View.GONE);

                } else if (currentstatus.equals("Expired")) {
                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);

                    relJoin.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);

                } else if (currentstatus.equals("Rejected")) {
                    btnJoinSession.setVisibility(View.GONE);
                    btnApptCancel.setVisibility(View.GONE);

                    relJoin.setVisibility(View.GONE);
                    relCancel.setVisibility(View.GONE);
                } else if (currentstatus.equals("Requested")) {
                    btnJoinSession.setVisibility(View.GONE);
                    relJoin.setVisibility(View.GONE);
                }
            }
        }

        txtId.setText(apptModel.getmPaymentId());
        // Default amount text; the block below may replace it depending on the amount value.
        txtAmount.setText(apptModel.getmCurrency()+" "+ apptModel.getmAmount());

        if (!apptModel.getmOrderId().equalsIgnoreCase("null")) {
            txtOderid.setText(apptModel.getmOrderId());
        }
        if (!apptModel.getmPaymentStatus().equalsIgnoreCase("null")) {

            if (apptModel.getmPaymentStatus().equals("Failed")) {
                // A payment status of "Failed" is shown as "Processed"; any other non-"null"
                // status is shown unchanged.
                paymentstatus.setText("Processed");

            } else {
                paymentstatus.setText(apptModel.getmPaymentStatus());
            }
        }


        if (!apptModel.getmAmount().equals("null")) {
            // An amount of "0" keeps the currency prefix, while "0.0" below is shown as a bare "0"
            // without it.
            if (apptModel.getmAmount().equals("0")) {
                txtAmount.setText(apptModel.getmCurrency() + " " + apptModel.getmAmount());

            } else {

                // Any other amount reaches the substring below, which needs at least four
                // characters. For example, "150.000" (length 7) keeps substring(0, 3) and shows
                // "150". A shorter amount such as "5" is shown whole.
                if(apptModel.getmAmount().equals("0.0")) {
                    txtAmount.setText("0");
                }

                else
                {
                    // Drop the last four characters of the amount (decimal part)
                    String AmountBind= apptModel.getmAmount().length() >= 4 ? apptModel.getmAmount().substring(0, apptModel.getmAmount().length() - 4) : apptModel.getmAmount();
                    txtAmount.setText(apptModel.getmCurrency() + " " + AmountBind);
                }

            }
        }

        try {
            String currentTime = apptModel.getmStartTime();
            // Only convertdate is used for the display; the end time and current time computed
            // here feed nothing, and any exception leaves the time label unset.
            String endTime = gmodifyDateLayout1(apptModel.getmEndTime());
            String toTime = Utils.getTime();
            String convertdate = Utils.getZoneTime(currentTime);

            txtapptime1.setText(convertdate);

        } catch (Exception e) {
        }

        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Cancelling on the day of the appointment is not allowed
                    if(getmodifyDateLayout(Utils.getCurrentDate()).equals(gmodifyDateLayout(apptModel.getmAppointmentDate())))
                    {
                        Toast.makeText(mActivity,mActivity.getResources().getString(R.string.notallowedtocancelthebooking),Toast.LENGTH_LONG).show();
                    }
                    else {
                        new CancelAppoiDialog(mActivity, apptModel.getId()).show();
                    }
                } catch (Exception e) {

                }

            }
        });
        relJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", apptModel);
                String s = apptModel.getmStatus();
                String Txt_TYPE = apptModel.getmType();
                String apptId = apptModel.getId();
                // Only appointment type "3" opens the video call screen; taps on other types do
                // nothing.
                if (Txt_TYPE.equalsIgnoreCase("3")) {
                    // Keep the screen on longer during the call
                    int currentTimeout = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
                    System.out.println("1132016::: " + currentTimeout);

                    // Below one minute (60000 ms) the timeout is raised to 30 minutes (1800000
                    // ms), and the old value is saved only after the write succeeds, so a denied
                    // write leaves nothing for onResume to restore.
                    if (currentTimeout < 60000) {
                        try {
                            Settings.System.putInt(mActivity.getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
                            savedScreenTimeout = currentTimeout;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent = new Intent(mActivity, VideocallActivity.class);
                    intent.putExtra("ApptId", apptId);
                    intent.putExtra("ApptType", Txt_TYPE);
                    // The call screen gets the whole model under "model" as well as the id and
                    // type as separate extras.
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);


                }

            }
        });
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VideocallLocationActivity.class);
                // Coordinates are passed exactly as the model holds them, under the keys "lat" and
                // "lon".
                intent.putExtra("lat",apptModel.getmLatitude());
                intent.putExtra("lon",apptModel.getmLongitude());
                mActivity.startActivity(intent);
            }
        });



        // Underlines the phone number to mark it as tappable.
        txt_phone.setPaintFlags(txt_phone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile_number = apptModel.getmPhoneNumber();
                String phoneNumberFormatted = PhoneNumberUtils.formatNumber(mobile_number);
                // Formats the number, then turns keypad letters into their digits, so a number
                // written with letters dials the right digits.
                String phoneNumberString = PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumberFormatted);

                // Now call the action
                try {
                    System.out.println("18092015phonenumber" + phoneNumberString);
                } catch (Exception e) {
                    System.out.println("18092015Exception" + e);
                }
                // ACTION_DIAL opens the dialer with the number filled in and needs the user to
                // place the call.
                Intent k = new Intent(Intent.ACTION_DIAL);
                k.setData(Uri.parse("tel:" + phoneNumberString));
                startActivity(k);
            }
        });
    }

    /**
     * Converts a plain yyyy-MM-dd date to "dd MMM yyyy"; used to compare today's date in the
     * cancel rule.
     */
    public String getmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(inputDate);
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy");

        String str = postFormater.format(date);
        return str;
    }


    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss timestamp and returns only the day, as "dd MMM yyyy", for the
     * date label and the cancel check.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy");

        String str = postFormater.format(date);
        return str;
    }

    /**
     * Returns only the time of a yyyy-MM-dd'T'HH:mm:ss timestamp, as 24-hour hour and minute
     * followed by the AM/PM marker.
     */
    public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm a");

        String str = postFormater.format(date);
        return str;
    }


    /**
     * Keeps the date and switches the time to 12-hour form with the AM/PM marker.
     */
    public String gmodifyDateLayout1(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm a");

        String str = postFormater.format(date);
        return str;
    }
    public void getIntentValue() {
        // The caller must put the model under "model"; if the intent carries no extras,
        // getExtras() returns null and this throws.
        apptModel = (AppoinmentModel) getIntent().getExtras().getSerializable("model");
            }





}
