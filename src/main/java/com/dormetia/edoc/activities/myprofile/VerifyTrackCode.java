/*
 * Checks a code the user types against the track code of a ProfileModel passed in the launching
 * intent, and keeps a stored lock-screen preference in step with a Yes/No radio group. onCreate
 * sets up the action bar, then the views and listeners, then reads the intent model. That order
 * matters because getIntentData writes into views that initialiseUI looked up. A match forwards
 * the model to ProfileActivity and closes this screen. The resend label posts a sign-in request,
 * and a successful reply replaces profModel with a model parsed from the response, so later checks
 * use the newly returned track code.
 */
package com.dormetia.edoc.activities.myprofile;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.FingerDialog;
import com.dormetia.edoc.activities.dialog.UserStatusDialog;
import com.dormetia.edoc.activities.fingerprint.MyAdminReceiver;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProfileModel;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class VerifyTrackCode extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private static final int ADMIN_INTENT = 15;

    ScrollView scrollView;
    /**
     * Public static, so these outlive the activity that set them; onDestroy clears them only while
     * they still point at this instance's views.
     */
    public static EditText edtVerifyCode;
    public static RadioButton radioYes, radioNo;
    private Button btnVerify;
    /**
     * Both are copied from the intent model in getIntentData; MobileNumber is the first text shown
     * in the number label.
     */
    private String VerifyCode, MobileNumber;
    private TextView txtLabelResendCode, txtMobNumber;

    private Activity mActivity;
    /**
     * Starts as the intent's model and is replaced inside getModelValues when a resend reply has
     * status 1000 or 1007.
     */
    private ProfileModel profModel;
    private RadioGroup radioGroup;
    private ComponentName mComponentName;
    private DevicePolicyManager mDevicePolicyManager;
    /**
     * Request code that onActivityResult matches before showing the admin-registration toasts.
     */
    int REQUEST_ENABLE = 1;
    /**
     * Rebuilt with exactly one element on each accepted resend reply; only index 0 is read.
     */
    ArrayList<ProfileModel> profModelArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_verification);
        mActivity = this;
        mDevicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        setActionBar();
        initialiseUI();
        // getIntentData declares ParseException; it is only printed here, so the screen still
        // opens.
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    private void initialiseUI() {
        System.out.println("08122015:In Verify Code " + "initialiseUI");
        scrollView = (ScrollView)this.findViewById(R.id.scrollView);
        edtVerifyCode = (EditText)this.findViewById(R.id.edtVerifyCode);
        btnVerify = (Button)this.findViewById(R.id.btn_verify);
        radioYes = (RadioButton)this.findViewById(R.id.radioYes);
        radioNo = (RadioButton)this.findViewById(R.id.radioNo);
        txtLabelResendCode = (TextView)this.findViewById(R.id.txtLabelResendCode);
        txtMobNumber = (TextView) findViewById(R.id.txtLabelMobNumber);
        ((TextView) findViewById(R.id.custom_header_title_text)).setText(getResources().getString(R.string.signup_codeheader));
        // Names MyAdminReceiver as the device-admin component whose active status is removed when
        // No is chosen.
        mComponentName = new ComponentName(this, MyAdminReceiver.class);
        radioGroup = (RadioGroup) findViewById(R.id.radioYesNo);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
        // A stored "1" checks Yes and any other value checks No. The listener is attached only
        // afterwards, so this initial check neither saves the value again nor opens the finger
        // dialog.
        if (PrefernceManager.getlockscreenvalue(mActivity).equals("1")) {
            radioYes.setChecked(true);



        } else {
            radioNo.setChecked(true);

        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes saves "1" and opens the finger dialog. Any other checked id saves "0" and
                // drops the receiver's device-admin status.
                if (checkedId == R.id.radioYes) {
                    PrefernceManager.savelockscreenvalue(mActivity, "1");
                    showDialogFinger();
                } else {
                    PrefernceManager.savelockscreenvalue(mActivity, "0");
                    mDevicePolicyManager.removeActiveAdmin(mComponentName);
                }
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundlePrf = new Bundle();
                bundlePrf.putSerializable("model", profModel);
                // The emptiness test trims the input, but the comparison below uses the raw text.
                // For example, "1234 " passes this test yet does not equal a stored "1234".
                if (!edtVerifyCode.getText().toString().trim().equalsIgnoreCase("")) {


                    // Exact, case-sensitive match against the current profModel's track code;
                    // after a resend this is the code from the latest reply.
                    if( profModel.getMtrackCode().equals(edtVerifyCode.getText().toString())){
                        Intent iPrf = new Intent(mActivity, ProfileActivity.class);
                        iPrf.putExtras(bundlePrf);
                        startActivity(iPrf);
                        // Finishing removes this screen, so going back from ProfileActivity does
                        // not return here.
                        finish();
                    }else {
                        Toast.makeText(mActivity, getResources().getString(R.string.verification), Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(mActivity, getResources().getString(R.string.verify_phone_verify_errormsg), Toast.LENGTH_LONG).show();
                }
            }
        });
        txtLabelResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old entry before asking the server for a new code.
                edtVerifyCode.setText("");
                firstTimeRegistrationAPI();
            }
        });


    }

    private void showDialogFinger() {
        FingerDialog finger = new FingerDialog(mActivity,"0");
        // Cancelable, so the user can dismiss the dialog with back without changing the saved "1".
        finger.setCancelable(true);
        finger.show();
    }

    public void setActionBar() {
        // Turns off the default home and up elements so only the custom view below is shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate((R.layout.custom_actionbar), null);

        TextView text = (TextView) view.findViewById(R.id.custom_header_title_text);
        text.setText(getResources().getString(R.string.verificationcode));

        ImageView iv_left = (ImageView) view.findViewById(R.id.custom_header_iv_left);
        iv_left.setBackgroundResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling both axes by -1 turns the back icon through 180 degrees for the "ar"
            // language setting.
            iv_left.setScaleX(-1);
            iv_left.setScaleY(-1);
        } else {
            iv_left.setScaleX(1);
            iv_left.setScaleY(1);

        }
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    private void getIntentData() throws ParseException {
        Bundle bundle = getIntent().getExtras();
        // Expects a ProfileModel under "model" in the intent extras; the verify button reads
        // profModel without checking it.
        profModel = (ProfileModel) bundle.getSerializable("model");
        if (profModel != null) {
            VerifyCode = profModel.getMtrackCode();
            MobileNumber = profModel.getmMobileNumber();
            txtMobNumber.setText(MobileNumber);
            // Prefills the field with the stored "smsTrackCode" value, replacing anything already
            // there.
            edtVerifyCode.setText(PrefernceManager.getaData(mActivity, "smsTrackCode"));
        }
    }

    public void firstTimeRegistrationAPI() {

        String strMobileNumber = PrefernceManager.getaData(mActivity,"MobileNumber");
        // The validity result is only logged; the request is sent whether or not the number
        // passes.
        Boolean valid = PhoneNumberUtils.isGlobalPhoneNumber(strMobileNumber);
        System.out.println("08122015:Is MobileNumber" + strMobileNumber + " Valid?" + valid);
        String strPetentRecordNumber = PrefernceManager.getaData(mActivity,"PetentRecordNumber");
        String deviceID;
        // An empty stored device id counts as none, so Utils computes one for this request.
        if (PrefernceManager.getDeviceID(mActivity).equals("")){
            deviceID = Utils.getDeviceID(mActivity);
        }else {
            deviceID = PrefernceManager.getDeviceID(mActivity);
        }
        InternetManager.ResponseListener responseListener = new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("08122015:API Response::" + response);
                try {

                    System.out.println("Try block:jsonArray" + response.toString());
                    JSONObject jsonObject = new JSONObject(response);

                    // Status is compared as a string. A reply without "Status" throws, and the
                    // catch below only logs it, so the user sees nothing.
                    if (jsonObject.getString("Status").equals("1000")) {
                        // PatientData is read as a string and parsed as a second JSON object.
                        JSONObject PatientData = new JSONObject(jsonObject.getString("PatientData"));
                        System.out.println("08122015:jsonObject:" + PatientData.toString());
                        profModelArrayList = new ArrayList<>();
                        profModelArrayList.add(getModelValues(PatientData));

                        // The saved record id becomes the PatientRecordId value of the next resend
                        // request.
                        PrefernceManager.saveSignUpUserId(mActivity, profModelArrayList.get(0).getmPatientRecordId());

                        if (profModelArrayList != null) {


                            txtMobNumber.setText(profModelArrayList.get(0).getmMobileNumber());
                        }
                    } else if (jsonObject.getString("Status").equals("1003")) {
                        // no action for this status

                    } else if (jsonObject.getString("Status").equals("1002")) { //1002 Invalid device
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.LogedOnAnotherDevice), Toast.LENGTH_LONG).show();

                    } else if (jsonObject.getString("Status").equals("1005")) {
                        // no action for this status

                    } else if (jsonObject.getString("Status").equals("1007")) {
                        // Status 1007 is handled the same way as 1000: new model, saved id,
                        // refreshed number label.
                        JSONObject PatientData = new JSONObject(jsonObject.getString("PatientData"));
                        System.out.println("08122015:jsonObject:" + PatientData.toString());
                        profModelArrayList = new ArrayList<>();
                        profModelArrayList.add(getModelValues(PatientData));

                        PrefernceManager.saveSignUpUserId(mActivity, profModelArrayList.get(0).getmPatientRecordId());

                        if (profModelArrayList != null) {

                            txtMobNumber.setText(profModelArrayList.get(0).getmMobileNumber());
                        }

                    } else if (jsonObject.getString("Status").equals("1008")) { //1008- User Not Permitted to Use This Application

                        // Shows a non-cancelable restriction dialog and leaves the entered code
                        // untouched.
                        ShowUserStatusDialog();
                    }else {
                        // Statuses with no branch get the generic error; 1003 and 1005 take their
                        // empty branches and show nothing.
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                }
            }

            @Override
            public void responseFailure(String response) {
                // A transport-level failure shows the same generic message as an unknown status.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        };
        InternetManager verifyUserTask = new InternetManager("https://api.clinic.example/api/Register/Signin");
        // Keys and values pair by position: index 3 pairs "MobileNumber" with strMobileNumber,
        // "DeviceName" gets "2" and "InsuranceProviderId" gets an empty string. Both arrays must
        // be edited together.
        String[] paramListKey = {"DeviceId", "PatientRecordId", "PatientRecordNumber",
                "MobileNumber", "DeviceName", "InsuranceProviderId", "UserTypeId"};
        String[] paramListValue = {deviceID, PrefernceManager.getSignUpUserId(mActivity), strPetentRecordNumber,
                strMobileNumber, "2", "",PrefernceManager.getaData(mActivity,"userType")};
        verifyUserTask.getResponsePOST(mActivity, paramListKey, paramListValue, responseListener);
    }

    private ProfileModel getModelValues(JSONObject json) {
        // Also reassigns the profModel field, not just the returned value. optString yields "" for
        // absent keys, so a reply without trackCode makes the stored code "", which no accepted
        // non-blank input can match.
        profModel = new ProfileModel();
        profModel.setmPatientRecordId(json.optString("PatientRecordId"));
        profModel.setmPatientRecordNumber(json.optString("PatientRecordNumber"));
        profModel.setmFirstName(json.optString("FirstName"));
        profModel.setmMiddleName(json.optString("MiddleName"));
        profModel.setmLastname(json.optString("LastName"));
        profModel.setmEmail(json.optString("EmailId"));
        profModel.setmMobileNumber(json.optString("MobileNumber"));
        profModel.setmDOB(json.optString("DateOfBirth"));
        profModel.setmGender(json.optString("Gender"));
        profModel.setmHeight(json.optString("Height"));
        profModel.setmWeight(json.optString("Weight"));
        profModel.setmImage(json.optString("Image"));
        profModel.setmNRIC(json.optString("NRIC"));
        profModel.setMtrackCode(json.optString("trackCode"));

        return profModel;
    }


    private void ShowUserStatusDialog() {
        final UserStatusDialog statusdialog = new UserStatusDialog(this, getResources().getString(R.string.insuredusersignup_restriced));
        // The transparent window background leaves only the dialog layout visible. With
        // setCancelable(false), back cannot dismiss the dialog.
        statusdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statusdialog.setCancelable(false);
        statusdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. For REQUEST_ENABLE, RESULT_OK shows the success toast
        // and any other result shows the failure toast.
        if (requestCode == REQUEST_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.registered_admin),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),

                        getResources().getString(R.string.registered_admin_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer instance has already replaced the static views, clearing them here would null
        // that instance's fields, so the context check limits clearing to this activity's own
        // views.
        if (edtVerifyCode != null && edtVerifyCode.getContext() == this) {
            edtVerifyCode = null;
            radioYes = null;
            radioNo = null;
        }
    }
}
