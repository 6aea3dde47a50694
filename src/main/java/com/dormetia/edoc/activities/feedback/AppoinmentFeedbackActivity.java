/*
 * Shows a feedback form for one appointment and posts it to the help-and-support endpoint.
 * onCreate runs initialiseUI first, which finds the views, wires the listeners and prefills
 * contact details from preferences. It then runs getIntentData, which reads the AppoinmentModel
 * extra and writes an appointment summary into the description and a type-based title. Submit
 * checks connectivity, five non-blank fields and the email format. It then shows a non-cancelable
 * progress dialog and posts after a three-second delay. On success it marks the feedback list as
 * non-empty, opens FeedbackListActivity with clear-top and finishes.
 */
package com.dormetia.edoc.activities.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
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
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Add new feedback activity.
 *
 */
public class AppoinmentFeedbackActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants
{
    private Activity mActivity;
    private EditText edtName, edtEmail, edtPhone, edtTitle, edtDesc;
    private Button btnSubmit, btnCancel;
    /**
     * Set by getIntentData from the "model" extra. It stays null when that extra is absent, and
     * the form is then left without a summary.
     */
    AppoinmentModel model;
    ScrollView scrollView;


    /**
     * Life cycle initializer.
     *
     * @param savedInstanceState state management.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mActivity = this;
        // Has to come before getIntentData, which writes into edtDesc and edtTitle.
        initialiseUI();

        // A ParseException from the time formatting is caught so the screen still opens. The
        // description and title are then left unset, since both are written after the times are
        // parsed.
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setActionBar();
    }

    /**
     * Initialise the UI elements.
     */
    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtName = (EditText) findViewById(R.id.etxtName);
        edtEmail = (EditText) findViewById(R.id.etxtEmail);
        edtPhone = (EditText) findViewById(R.id.etxtPhone);
        edtTitle = (EditText) findViewById(R.id.txtTitle);
        edtDesc = (EditText) findViewById(R.id.etxtDesc);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        TextView txttittle = (TextView) findViewById(R.id.custom_header_title_text);


        txttittle.setText("getResources().getString(R.string.add_helpandsupport)");

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other feedback screen, cancel here only closes and touches no shared
                // flags.
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // Here the title is a free-text field, so it is required along with the other
                    // four.
                    if (!edtName.getText().toString().trim().equals("") && !edtEmail.getText().toString().trim().equals("") && !edtPhone.getText().toString().trim().equals("") && !edtTitle.getText().toString().trim().equals("") && !edtDesc.getText().toString().trim().equals("")) {

                        if(isValidEmail(edtEmail.getText().toString())){
                            addFeedbackAPI();
                        }else{
                            Toast.makeText(mActivity, "getResources().getString(R.string.Pleaseenteravalidemailaddress)", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "getResources().getString(R.string.Pleasefillmissingfields)", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        setProfileData();


    }

    /**
     * Get intent data.
     */
    private void getIntentData() throws ParseException {

        Intent intent = this.getIntent();
        // Precondition: the launching intent must carry extras. getExtras returns null otherwise,
        // and the next line would throw.
        Bundle bundle = intent.getExtras();

        model = (AppoinmentModel) bundle.getSerializable("model");
        if (model != null) {
            String dateString = model.getmAppointmentDate();
            // Reformats the appointment date from the yyyy-MM-dd'T'HH:mm:ss form into day, short
            // month name and year.
            String newDateString = Utils.dateFormatConversion(dateString, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
            String deptName = model.getmDepartmentName();
            String doctorName = model.getmDoctor();
            // Each time becomes 12-hour with a colon before the marker. A start at 09:05 and an
            // end at 13:30 give "09:05:AM-01:30:PM".
            String timeString = gmodifyDateLayout(model.getmStartTime()) + "-" + gmodifyDateLayout(model.getmEndTime());
            String type = model.getmType();
            // The parts are joined with bare commas in the order date, times, department, doctor.
            String desc = newDateString + "," + timeString + "," + deptName + "," + doctorName;
            edtDesc.setText(desc);
            // Only types "2" and "3" set a title. Any other type leaves the title empty, so submit
            // is blocked until the user types one.
            if (type.equalsIgnoreCase("2")) {
                edtTitle.setText("R.string.feedback_title_audio");
            } else if (type.equalsIgnoreCase("3")) {
                edtTitle.setText("R.string.feedback_title_video");
            }

        }
    }

    /**
     * @param target text to validate as an email address
     *
     * @return boolean true for valid and false for invalid
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Add feedback API.
     */
    private void addFeedbackAPI() {
        // The dialog stays up and cannot be cancelled until a response arrives. Each callback path
        // below dismisses it.
        final Dialog pDialog = new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ProgressBar mProgressBar = (ProgressBar) pDialog.findViewById(R.id.imageView_progressbar_circle);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();
        // The Handler posts to the current thread's looper, so the request starts 3000 ms after
        // the tap. The field values are read when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InternetManager internetManager = new InternetManager("https://backend.example/api/HelpAndSupport/Post");
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat NewFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                NewFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String Createtime = NewFormat.format(date);
                System.out.println("19112015:CreateTime" + Createtime);
                // keys and values are parallel arrays paired by index. Title comes from the
                // editable title field here.
                String[] keys = {"HelpAndSupportId", "PatientRecordId", "CreateTime", "Message",
                        "Title", "Email", "PhoneNumber", "Name", "Type"};
                String[] values = {"", PrefernceManager.getSignUpUserId(mActivity), Createtime, edtDesc.getText()
                        .toString(), edtTitle.getText()
                        .toString(), edtEmail.getText().toString(),
                        edtPhone.getText().toString(), edtName.getText().toString(), String.valueOf(1)};

                internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String response) {
                        System.out.println("10072015:TestResult API FeedBackResponse::" + response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A missing Message yields an empty string from optString and is
                            // treated as failure.
                            if (jsonResponse.optString("Message").equalsIgnoreCase("Success")) {
                                FeedbackListActivity.isFeedBackListEmpty ="false";
                                Toast.makeText(mActivity, "getResources().getString(R.string.feedback_success_msg)", Toast.LENGTH_LONG).show();
                                Intent i = new Intent(mActivity, FeedbackListActivity.class);
                                // CLEAR_TOP brings an existing FeedbackListActivity forward and
                                // removes the activities above it, and this activity then finishes
                                // itself.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                                pDialog.dismiss();

                            } else {
                                pDialog.dismiss();
                                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // A response that is not valid JSON closes the dialog without any
                            // message.
                            pDialog.dismiss();
                        }
                    }

                    @Override
                    public void responseFailure(String failureResponse) {
                        // Transport-level failure: the dialog closes and a generic error toast is
                        // shown.
                        pDialog.dismiss();
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }, 3000);


    }

    /**
     * Set time in AM/PM format.
     *
     * @param input String date.
     */
    public String gmodifyDateLayout(String input) throws ParseException {
        // Parsing reads from the start of the input, so it must begin in this date-time form or a
        // ParseException is thrown. The "hh:mm:a" output is 12-hour time with a colon before the
        // AM/PM marker.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateObj = formatter.parse(input);
        String output = new SimpleDateFormat("hh:mm:a").format(dateObj);
        return output;


    }

    /**
     * Action bar hook; nothing to set up.
     */

    public void setActionBar() {

    }

    /**
     * Fill in the user's profile fields.
     */
    public void setProfileData() {

        // Prefills the contact fields from values stored under these preference keys.
        edtName.setText(PrefernceManager.getaData(mActivity, "Full_Name"));
        edtEmail.setText(PrefernceManager.getaData(mActivity, "Email"));
        edtPhone.setText(PrefernceManager.getaData(mActivity, "Phone"));
    }
}
