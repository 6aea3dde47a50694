/*
 * Collects a help and support request (name, email, phone, title and description) and posts it to
 * a remote endpoint. The submit button runs a chain of checks: network first, then the required
 * fields, then phone length and format, then email format. Only when all of them pass does
 * addFeedbackAPI build the timestamped form and send it. A reply whose Message field reads Success
 * clears the form; any other reply, a parse error or a transport failure shows one generic error
 * toast. The cancel button and the header back arrow both leave the activity.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Activity for sending a help and support request.
 */
public class HelpFragment extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private View mRootView;
    /**
     * Only email and phone are checked before sending. Name, title and description go out exactly
     * as typed, even when empty.
     */
    private EditText edtName, edtEmail, edtPhone, edtTitle, edtDesc;
    private Button btnSubmit, btnCancel;
private Spinner spinType;
ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signuphelp);
        mActivity = this;
        initialiseUI();
        setActionBar();

    }

    /**
     * Initialise UI elements
     */
    private void initialiseUI() {

        scrollView = findViewById(R.id.scrollView);
        edtName = findViewById(R.id.etxtName);
        edtEmail = findViewById(R.id.etxtEmail);
        edtPhone = findViewById(R.id.etxtPhone);
        edtTitle = findViewById(R.id.txtTitle);
        edtDesc = findViewById(R.id.etxtDesc);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);



        final String[] TypeList = {"Generic", "Crowd Funding"};
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mActivity,android.R.layout.simple_spinner_dropdown_item,TypeList);
        // Hides the keyboard on any touch of the scroll area. Returning false leaves the event
        // unconsumed, so the view still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Utils.checkInternetConnection(mActivity))) {

                    // Emptiness is tested on trimmed text, but the length check below uses the raw
                    // text, so leading or trailing spaces count toward the 8 to 15 range. For
                    // example, 1234567 (7 characters) fails the range and shows the invalid phone
                    // message, while 12345678 passes on to the format check.
                    if(!edtEmail.getText().toString().trim().equals("")&&!edtPhone.getText().toString().trim().equals("")) {
                        if (edtPhone.getText().toString().length() >= 8 && edtPhone.getText().toString().length() <= 15) {


                            // The email format is checked last, so a bad phone number is reported
                            // before a bad email. Each failing step shows its own toast and sends
                            // nothing.
                            if (PhoneNumberUtils.isGlobalPhoneNumber(edtPhone.getText().toString())) {

                                if (isValidEmail(edtEmail.getText().toString())) {
                                    addFeedbackAPI();
                                } else {
                                    Toast.makeText(mActivity, getResources().getString(R.string.EnterYourEmailAddress), Toast.LENGTH_LONG).show();
                                }


                            } else {
                                Toast.makeText(mActivity, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
                            }

                        } else {

                            Toast.makeText(mActivity, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
                        }

                    }else{
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Returns false for null. Otherwise the whole sequence must match the platform email pattern,
     * so text with a trailing space fails even though the caller's emptiness test trimmed it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Add Feedback
     */
    private void addFeedbackAPI() {

        InternetManager internetManager;
        String url, uid;

        // Formats the current moment in UTC with a literal T and Z: year-month-day, then hours,
        // minutes and seconds. Because of the fixed zone, the value does not depend on the
        // device's time zone.
        String Time_Format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        Date calendar = Calendar.getInstance().getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat(Time_Format);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String CreatedTime = "";
        CreatedTime = dateFormat.format(calendar);
        System.out.println("19112015:CreateTime" + CreatedTime);

        // The patient record id is read from stored preferences rather than entered on this
        // screen.
        uid = PrefernceManager.getSignUpUserId(mActivity);
        //From : pref
        url = "https://api.clinic.example/api/HelpAndSupport/Post";
        internetManager = new InternetManager(url);

        // param and value are matched by index, so both arrays must keep the same length and
        // order. Reordering one without the other sends each value under the wrong name. The id is
        // sent empty and Type is always 1.
        String[] param = new String[]{
                "HelpAndSupportId",
                "PatientRecordId",
                "CreateTime",
                "Message",
                "Title",
                "Email",
                "PhoneNumber",
                "Name",
                "Type"
        };


        String[] value = new String[]{
                "",
                uid,
                CreatedTime,
                edtDesc.getText().toString(),
                edtTitle.getText().toString(),
                edtEmail.getText().toString(),
                edtPhone.getText().toString(),
                edtName.getText().toString(),
                String.valueOf(1)


        };

        internetManager.getResponsePOST(mActivity, param, value, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:TestResult API FeedBackResponse::" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    //From : API
                    String responseMsg = obj.optString("Message");
                    if (responseMsg.equalsIgnoreCase("Success")) {
                        // A successful send only clears the fields; no confirmation message is
                        // shown.
                        edtName.setText("");
                        edtEmail.setText("");
                        edtPhone.setText("");
                        edtTitle.setText("");
                        edtDesc.setText("");

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    // Reached when the reply is not valid JSON.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                // Transport or server failure shows the same generic error as a rejected reply.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Set up action bar icons
     */
    public void setActionBar() {
        ImageView imgLeft, imgRight, imgRightNext;
        TextView headerTitle;

        imgLeft = (ImageView) findViewById(R.id.imgleft);
        imgRight = (ImageView) findViewById(R.id.imgright);
        imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        headerTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.app_name));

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
                onBackPressed();
            }
        });


        imgLeft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is negated on both axes, a 180-degree turn, so it points the
        // other way. Other languages restore the normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }
}
