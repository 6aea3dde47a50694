/*
 * Shows one appointment, passed in as a serialized AppoinmentModel under the "model" extra. It
 * fills the read-only fields and picks which of the cancel, join-session and free-call buttons to
 * show from the model's status, type, duration and call flags. The call buttons start a video call
 * screen, passing the model, id and type, and may first raise the system screen-off timeout to 30
 * minutes. onResume puts back a timeout that savedScreenTimeout recorded. It also holds a
 * date-picker dialog path and a cancel request that posts the appointment id and closes the screen
 * on success.
 */
package com.dormetia.edoc.activities.appoinments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppExitDialog;
import com.dormetia.edoc.activities.dialog.CancelAppoiDialog;
import com.dormetia.edoc.activities.feedback.AddFeedbackActivity;
import com.dormetia.edoc.activities.livesession.FreeCallVideocallActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AppoinmentDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private EditText edtDate, edtReason;
    private Button btnApptStatus, btnApptCancel, btnJoinSession;
    private ImageView imgDatePicker;
    private TextView txtApptStaus, txtApptTime;
    private RelativeLayout rel;

    private String ApptId, ApptStaus, ApptType;
    AppoinmentModel model;
    private Calendar calendar;
    private int year, month, day;
    private TextView txtApptID;
    private Button btnFreecall;
    private EditText edtOderID,edtAmount,edtStatus,edtDateTime,edtCountry,edtHospital,edtDpt,edtDocName,edtpaymentID;
    ScrollView scrollView;
    private TextView txtpayment;
    /**
     * Timeout in milliseconds to restore when the user returns, or -1 when there is nothing to
     * restore; only the join-session path sets it.
     */
    private int savedScreenTimeout = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appt_detail);
        mActivity = this;



        // Must run before getIntentData, which writes into the views found here and would get null
        // references otherwise.
        initialiseUI();

        try {
            // A ParseException comes from formatting the start or end time, the last step of
            // getIntentData, so every other field is already filled when it is printed.
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setActionBar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to -1 afterwards means the saved value is written back once only, not on every
        // later resume.
        if (savedScreenTimeout >= 0) {
            try {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, savedScreenTimeout);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            savedScreenTimeout = -1;
        }
    }

    private void initialiseUI() {
        scrollView = (ScrollView)findViewById(R.id.scrollView) ;
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtReason = (EditText) findViewById(R.id.edtReason);
        btnApptStatus = (Button) findViewById(R.id.btnApptStaus);
        btnApptCancel = (Button) findViewById(R.id.btnCancel);
        btnJoinSession = (Button) findViewById(R.id.btnJoinSession);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        txtApptStaus = (TextView) findViewById(R.id.txtApptStaus);
        txtApptTime = (TextView) findViewById(R.id.txtApptTime);
        txtApptID= (TextView) findViewById(R.id.txtApptid);
        btnFreecall= (Button) findViewById(R.id.btnFreecall);
        edtOderID= (EditText) findViewById(R.id.edtorderid);
        edtAmount= (EditText) findViewById(R.id.edtAmount);
        edtStatus= (EditText) findViewById(R.id.edtStatus);
        edtDateTime= (EditText) findViewById(R.id.edtDatetime);
        edtpaymentID= (EditText) findViewById(R.id.edtpaymentID);
        txtpayment= (TextView) findViewById(R.id.txtpayment);
        rel= (RelativeLayout) findViewById(R.id.relPayment);
        // Today's date seeds the date-picker dialog; Calendar months are zero-based, so January is
        // 0.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        edtCountry=(EditText)findViewById(R.id.edtCountry);
        edtHospital=(EditText)findViewById(R.id.edtHospital);
        edtDpt=(EditText)findViewById(R.id.edtDpt);
        edtDocName=(EditText)findViewById(R.id.edtDocName);


        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // Returning false leaves the touch unconsumed, so the view still scrolls while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        btnFreecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkInternetConnection(mActivity)) {
                    Bundle bundle = new Bundle();
                    // Raise a short screen timeout to 30 minutes for the call
                    int value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
                    System.out.println("1132016::: "+value);
                    // Only timeouts under one minute are raised; for example 30000 becomes 1800000
                    // (30 * 60 * 1000), while 120000 is left alone. Writing system settings needs
                    // the write-settings permission, so a refusal surfaces as the
                    // SecurityException caught here.
                    if (value < 60000)
                    {
                        int newscreentimeout = 30 * 60 * 1000;

                        try {
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newscreentimeout);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    bundle.putSerializable("model", model);
                    Intent intent=new Intent(mActivity, FreeCallVideocallActivity.class);
                    intent.putExtra("ApptId", ApptId);
                    intent.putExtra("ApptType", ApptType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // This screen closes once the free-call screen starts, so pressing back from
                    // the call does not return here.
                    finish();

                } else {

                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }


            }
        });
        btnApptCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CancelAppoiDialog(mActivity,model.getId()).show();
            }
        });

        btnJoinSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                // Only type "3" starts a video call; type "2" gets the button too, but a tap does
                // nothing.
                if (ApptType.equalsIgnoreCase("3")) {
                    // Raise a short screen timeout to 30 minutes for the call
                    int value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
                    int   newscreentimeout = 30 * 60 * 1000;
                    System.out.println("1132016::: " + value);
                    if (value < 60000) {
                        try {
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newscreentimeout);
                            // Recorded only after the write succeeds, so onResume restores the old
                            // value only when it was actually changed.
                            savedScreenTimeout = value;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(mActivity, VideocallActivity.class);
                    intent.putExtra("ApptId", ApptId);
                    intent.putExtra("ApptType", ApptType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (ApptType.equalsIgnoreCase("2")) {

                }
            }
        });
    }
    /**
     * Maps a choice index to milliseconds: 0 to 15000, 1 to 30000, 2 to 60000, 3 to 120000, 4 to
     * 600000 and 5 to 1800000, then writes the result as the system screen-off timeout.
     */
    private void setTimeout(int currentscreentimeout) {

        int   newscreentimeout = -1;
        switch (currentscreentimeout){

            case 0:
                newscreentimeout=15 * 1000;
                break;
            case 1:
                newscreentimeout=30 * 1000;
                break;
            case 2:
                newscreentimeout=1 * 60 * 1000;
                break;
            case 3:
                newscreentimeout=2 * 60 * 1000;
                break;
            case 4:
                newscreentimeout=10 * 60 * 1000;
                break;
            case 5:
                newscreentimeout=30 * 60 * 1000;
                break;
                default:
                    break;
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newscreentimeout);

    }

    private void showExitDialog(String string) {
        AppExitDialog exitDialog=new AppExitDialog(this,string);

        // A transparent window background lets only the dialog layout's own background show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));



        // Being cancelable lets back or an outside touch dismiss the dialog.
        exitDialog.setCancelable(true);
        exitDialog.show();
    }

    private void getIntentData() throws ParseException {
        // The model can only be null-checked after getExtras() succeeds; the later checks compare
        // the literal text "null" for missing values, so most fields come through as strings.
        model = (AppoinmentModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            ApptStaus = model.getmStatus();
            ApptType = model.getmType();
            ApptId = model.getId();


            // These status checks ignore case, while the ones further down use equals and need
            // exact case, such as "Cancelled".
            if (ApptStaus.equalsIgnoreCase("Approved") || ApptStaus.equalsIgnoreCase("Rejected") || ApptStaus.equalsIgnoreCase("Requested")) {
                btnApptCancel.setVisibility(View.VISIBLE);
            }
            // This sets a first visibility, which the "status" branch below can override: for
            // example, Approved with type "3" shows join here, then a duration of 5 hides it
            // again.
            if (ApptStaus.equalsIgnoreCase("Approved") && (ApptType.equalsIgnoreCase("2") || ApptType.equalsIgnoreCase("3"))) {
                btnJoinSession.setVisibility(View.VISIBLE);
            }
            // The caller must set the "status" extra, since equals is called on it directly.
            // "direct" hides the payment layout, its label and the free-call button, and leaves
            // the join and cancel choices made above untouched.
            if(getIntent().getStringExtra("status").equals("direct"))
            {
                rel.setVisibility(View.GONE);
                txtpayment.setVisibility(View.GONE);
                btnFreecall.setVisibility(View.GONE);

            }
            else
            {

                // The duration string is parsed as a float, so "3" and "3.0" both count as a short
                // appointment below.
                float duration=Float.valueOf(model.getmDuration());


                if (ApptStaus.equals("Cancelled"))
                {
                    btnJoinSession.setVisibility(View.GONE);

                }
                else if(duration<=3.0)
                {
                    // With a duration of 3 or less, a free-call flag of "true" hides join and
                    // "false" shows it, whatever the status, apart from Cancelled; with the flag
                    // as "null", the earlier choice stands.
                    if (!model.getmIsfreecall().equals("null"))
                    {
                        if (model.getmIsfreecall().equals("true"))
                        {
                            btnJoinSession.setVisibility(View.GONE);
                        } else
                        {
                            btnJoinSession.setVisibility(View.VISIBLE);
                        }
                    }

                }
                else
                {
                    btnJoinSession.setVisibility(View.GONE);
                }
                // A test-call flag of "true" hides the free-call button, and any other value
                // except "null" hides it too, also hiding join for Cancelled, Expired and
                // Rejected. So free call keeps its layout visibility only when the flag is "null".
                if (!model.getmIsTestcall().equals("null"))
                {

                    if (model.getmIsTestcall().equals("true"))
                    {
                        btnFreecall.setVisibility(View.GONE);
                    } else
                    {
                        if (ApptStaus.equals("Cancelled"))
                        {
                            btnJoinSession.setVisibility(View.GONE);
                            btnFreecall.setVisibility(View.GONE);

                        } else if (ApptStaus.equals("Expired"))
                        {

                            btnJoinSession.setVisibility(View.GONE);
                            btnFreecall.setVisibility(View.GONE);

                        } else if (ApptStaus.equals("Rejected")) {
                            btnJoinSession.setVisibility(View.GONE);
                            btnFreecall.setVisibility(View.GONE);
                        } else {
                            btnFreecall.setVisibility(View.GONE);
                        }

                    }

                }


            }


            // The date is shown as day/month/year without the time, which goes into txtApptTime
            // instead.
            edtDate.setText(Utils.dateFormatConversion(model.getmAppointmentDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            if (model.getmStatus().equalsIgnoreCase("Cancelled")) {
                // Cancelled and Rejected share one colour; a status outside this list keeps the
                // button's layout text colour.
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appt_rejected));
            } else if (model.getmStatus().equalsIgnoreCase("Approved")) {
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appt_approved));
            } else if (model.getmStatus().equalsIgnoreCase("Requested")) {
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appt_requested));
            } else if (model.getmStatus().equalsIgnoreCase("Rejected")) {
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appt_rejected));
            } else if (model.getmStatus().equalsIgnoreCase("Completed")) {
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appt_completed));
            } else if (model.getmStatus().equalsIgnoreCase("Expired")) {
                btnApptStatus.setTextColor(mActivity.getResources().getColor(
                        R.color.appcolor));
            }
            btnApptStatus.setText(model.getmStatus());
            edtCountry.setText(model.getmCountryName());
            edtHospital.setText(model.getmHospitalName());
            edtDpt.setText(model.getmDepartmentName());
            edtDocName.setText(model.getmDoctor());

            // Each payment field is filled only when its value is not the text "null", so absent
            // values leave the layout's default text.
            if (!model.getmOrderId().equals("null"))
            {
                edtOderID.setText(model.getmOrderId());
            }

            if (!model.getmPaymentStatus().equals("null"))
            {
                // A payment status of "Failed" is shown as the processed string resource, not as
                // the raw word.
                if(model.getmPaymentStatus().equals("Failed"))
                {
                    edtStatus.setText(R.string.processed);
                }
                else
                {
                    edtStatus.setText(model.getmPaymentStatus());
                }
            }
            if (!model.getmAmount().equals("null"))
            {
                if(model.getmAmount().equals("0"))
                {
                    edtAmount.setText(model.getmAmount());
                }
                else if(model.getmAmount().equals("0.0"))
                {
                    edtAmount.setText("0");
                }
                else
                {
                    // Drops the last four characters of the amount, so "150.0000" becomes "150".
                    // "0" and "0.0" are handled above, and a shorter amount such as "5" is shown
                    // whole.
                    String amount=model.getmAmount().length() >= 4 ? model.getmAmount().substring(0,model.getmAmount().length()-4) : model.getmAmount();
                    edtAmount.setText(amount);
                }

            }
            if (!model.getmPaymentDateTime().equals("null"))
            {
                // Uses 12-hour "hh" with an AM/PM marker.
                edtDateTime.setText(Utils.dateFormatConversion(model.getmPaymentDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a"));

            }

            if (!model.getmPaymentId().equals("null"))
            {
                edtpaymentID.setText(model.getmPaymentId());
            }

            edtReason.setText(model.getmReason());
            // "2015-01-06T09:00:00"
            txtApptTime.setText(gmodifyDateLayout(model.getmStartTime()) + "-" + gmodifyDateLayout(model.getmEndTime()));

        }
    }

    /**
     * Sets up the shared header bar: back on the left, and on the right an icon that opens the
     * feedback screen.
     */
    public void setActionBar() {
        ImageView left_image = (ImageView) findViewById(R.id.imgleft);
        ImageView right_image = (ImageView) findViewById(R.id.imgright);
        TextView title = (TextView) findViewById(R.id.header_title);
        left_image.setImageResource(R.drawable.back);
        right_image.setImageResource(R.drawable.videohelpicon);
        title.setText(getResources().getString(R.string.tab_Appointments));
        left_image.setVisibility(View.VISIBLE);
        right_image.setVisibility(View.VISIBLE);
        right_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(mActivity, AddFeedbackActivity.class);
                startActivity(i);
            }
        });
        left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Runs after onBackPressed, which finishes the activity, so the keyboard is hidden
                // while it closes.
                Utils.hideKeyBoard(mActivity);
            }
        });

        left_image.setImageResource(R.drawable.back);
        // For Arabic, both scales are set to -1, which turns the back arrow through 180 degrees so
        // it points the other way.
        if(PrefernceManager.getLanguage(mActivity).equals("ar"))
        {

            left_image.setScaleX(-1);
            left_image.setScaleY(-1);
        }
        else
        {

            left_image.setScaleX(1);
            left_image.setScaleY(1);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 999 opens a date picker starting on today's date; any other id gets no dialog.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    private void showDate(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        // Starting from the epoch instant means the time of day comes from that instant, not from
        // now, before the chosen day is set.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        // Only a date and time later than now is accepted, so picking today is normally rejected
        // with the validation message.
        if (cal.getTimeInMillis() < date.getTime())
            edtDate.setText(sdf.format(date));
        else
            Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg),
                    Toast.LENGTH_LONG).show();
    }

    /**
     * Turns an ISO-style local time into 12-hour form: a time part of 13:05:00 gives 01:05 with
     * the PM marker of the default locale. Unparseable input throws ParseException up to
     * getIntentData.
     */
    @SuppressLint("SimpleDateFormat")
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .parse(inputDate);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

        return format.format(date);
    }

    private void cancelAppointmentAPI() {
        // The appointment id is appended to the query string, and the POST carries one empty key
        // and value pair.
        InternetManager inetManager=new InternetManager("https://api.example/api/Appointment/DeleteAppoinment?AppointmentId="+model.getId());
        inetManager.getResponsePOST(mActivity, new String[]{""}, new String[]{""}, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("27112015:Cancel API Response::"+result);
                try {
                    JSONObject jObj=new JSONObject(result);
                    // Only a "Message" of Success (any case) shows the toast and closes the
                    // screen; any other message or a JSON error is ignored silently.
                    if(jObj.optString("Message").equalsIgnoreCase("Success")){
                        Toast.makeText(mActivity,getResources().getString(R.string.txtAppointmentCancelled),Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) { }
            }

            @Override
            public void responseFailure(String result) {
                // Transport failures show the common error message and keep the screen open.
                Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg),Toast.LENGTH_LONG).show();
            }
        });
    }
}
