/*
 * Collects a help request (a topic picked from a spinner, plus name, email, phone and message),
 * checks it, and posts it to a remote endpoint through InternetManager. onCreate inflates the
 * layout and calls initialiseUI, which looks up the views. It then calls setProfileData to build
 * the topic list and prefill contact fields from stored preferences, and wires the listeners.
 * Submit checks the input and hands off to addFeedbackAPI. The cancel button, the back key and a
 * successful post all read or write the static string flags isFeedBackListEmpty and
 * isFeedBackPressed on FeedbackListActivity.
 */
package com.dormetia.edoc.activities.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Add new feedback activity.
 *
 */
public class AddFeedbackActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants
{
    /**
     * Kept so the anonymous listeners and response callbacks can use the activity as a context and
     * call finish on it.
     */
    private Activity mActivity;
    private EditText edtName, edtEmail, edtPhone, edtTitle, edtDesc;
    private Button btnSubmit, btnCancel;
    private Spinner spnhelp;
    /**
     * Backing list for the spinner, created in setProfileData; helpTitile holds the selected entry
     * and is sent as the Title value.
     */
    private ArrayList<String> arrayhelp;
    private String helpTitile;
    ScrollView scrollView;

    /**
     * Life cycle initializer.
     *
     * @param savedInstanceState state management.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        mActivity = this;
        // Must follow setContentView, because initialiseUI looks up views in that layout.
        initialiseUI();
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
        spnhelp = (Spinner) findViewById(R.id.spnTitle);
        // Must run before the adapter is built, since it creates arrayhelp; arrayhelp.get(0) below
        // would throw if the list did not exist yet.
        setProfileData();
        TextView txttittle = (TextView) findViewById(R.id.custom_header_title_text);

        txttittle.setText("getResources().getString(R.string.add_helpandsupport)");

        final ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayhelp);

        // Apply the adapter to the spinner
        spnhelp.setAdapter(adp1);
        // Seeds the title with the first entry, so a submit made without touching the spinner
        // still sends a title.
        helpTitile = arrayhelp.get(0);
        spnhelp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrayhelp directly, because the adapter was built from this
                // same list in the same order.
                helpTitile = arrayhelp.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                // Returning false lets the touch reach the ScrollView, so the view still scrolls
                // while the keyboard is hidden.
                return false;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);


                // With "false" the activity just closes. With "true" it also sets
                // isFeedBackPressed before closing. Any other value leaves the activity open.
                if(FeedbackListActivity.isFeedBackListEmpty.equals("false"))
                {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:"+FeedbackListActivity.isFeedBackListEmpty);
                    mActivity.finish();

                }
                else if(FeedbackListActivity.isFeedBackListEmpty.equals("true"))
                {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:"+FeedbackListActivity.isFeedBackListEmpty);
                    FeedbackListActivity.isFeedBackPressed = "true";
                    mActivity.finish();
                }

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order (connectivity, then blank fields, then email format), and
                // each failure shows one toast and stops there.
                if (Utils.checkInternetConnection(mActivity)) {
                    // Trimming means whitespace-only input counts as blank. The title is not
                    // checked because the spinner always supplies one.
                    if (!edtName.getText().toString().trim().equals("") && !edtEmail.getText().toString().trim().equals("") && !edtPhone.getText().toString().trim().equals("") && !edtDesc.getText().toString().trim().equals("")) {
                        // The untrimmed text is validated, so an address with a leading or
                        // trailing space fails the pattern.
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
    }

    /**
     * @param target text to validate as an email address
     *
     * @return boolean true for valid and false for invalid
     */
    public static final boolean isValidEmail(CharSequence target) {
        // Null returns false, so the matcher is never called on null.
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Add feedback API.
     */
    private void addFeedbackAPI() {

        InternetManager internetManager = new InternetManager("https://backend.example/api/HelpAndSupport/Post");
        Date date = Calendar.getInstance().getTime();
        // The 'Z' is only a quoted literal, so the UTC time zone is what makes the stamp true UTC.
        // For example, 14:30 local time at UTC+2 is written as 12:30:00Z.
        SimpleDateFormat NewFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        NewFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String Createtime = NewFormat.format(date);
        System.out.println("19112015:CreateTime" + Createtime);

        // keys and values are parallel arrays paired by index, so reordering one without the other
        // sends fields under the wrong names. HelpAndSupportId is sent empty and Type is always
        // "1".
        String[] keys = {"HelpAndSupportId", "PatientRecordId", "CreateTime", "Message",
                "Title", "Email", "PhoneNumber", "Name", "Type"};
        String[] values = {"", PrefernceManager.getSignUpUserId(mActivity), Createtime, edtDesc.getText()
                .toString(), helpTitile, edtEmail.getText().toString(),
                edtPhone.getText().toString(), edtName.getText().toString(), String.valueOf(1)};
        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:TestResult API FeedBackResponse::" + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // optString returns an empty string when Message is missing, so a missing
                    // Message counts as failure rather than throwing. The comparison ignores case.
                    if (jsonResponse.optString("Message").equalsIgnoreCase("Success")) {
                        // Records that the list now has an entry, so later cancel or back handling
                        // takes the "false" branch.
                        FeedbackListActivity.isFeedBackListEmpty ="false";
                        Toast.makeText(mActivity, "getResources().getString(R.string.feedback_success_msg)", Toast.LENGTH_LONG).show();
                        // The screen closes only on success. Every error path leaves the form
                        // filled so the user can resend.
                        finish();

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Reached when the response body is not valid JSON.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Action bar hook; nothing to set up.
     */

    public void setActionBar() {

    }

    @Override
    public void onBackPressed() {
        // The flag handling below matches the cancel button's.
        super.onBackPressed();

        System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);

        if(FeedbackListActivity.isFeedBackListEmpty.equals("false"))
        {
            System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:"+FeedbackListActivity.isFeedBackListEmpty);
            mActivity.finish();

        }
        else if(FeedbackListActivity.isFeedBackListEmpty.equals("true"))
        {
            System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:"+FeedbackListActivity.isFeedBackListEmpty);
            FeedbackListActivity.isFeedBackPressed = "true";
            mActivity.finish();
        }
    }

    /**
     * Fill the help topics and the user's profile fields.
     */
    public void setProfileData() {
        // A new list is created on each call, so it holds exactly these five entries. Their order
        // is the spinner order, and index 0 is the default title.
        arrayhelp = new ArrayList<String>();

        arrayhelp.add("getResources().getString(R.string.payment_fail)");
        arrayhelp.add("getResources().getString(R.string.satified_with)");
        arrayhelp.add("getResources().getString(R.string.get_prescriptions)");
        arrayhelp.add("getResources().getString(R.string.video_call_dropped)");
        arrayhelp.add("getResources().getString(R.string.other_issues)");


        // Prefills the contact fields from values stored under these preference keys.
        edtName.setText(PrefernceManager.getaData(mActivity, "Full_Name"));
        edtEmail.setText(PrefernceManager.getaData(mActivity, "Email"));
        edtPhone.setText(PrefernceManager.getaData(mActivity, "Phone"));
    }
}
