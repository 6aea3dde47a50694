/*
 * Signs a user in according to the role saved in preferences. Before any layout is set, an invalid
 * role sends the user to UserRollActivity, and the first launch sends them once to
 * LandingActivity. Otherwise the sign-in button checks connectivity and then posts either the
 * patient form or the provider form through InternetManager. A successful reply writes many
 * preference keys, including colours through saveCommonData, that later screens read. The patient
 * path then opens SignUpTermsandCondtions with a ProfileModel. The provider path marks the user
 * logged in, starts a QuickBlox sign-in and opens HomeDashboardActivity without waiting for it.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.dialog.DeacivtedDialog;
import com.dormetia.edoc.activities.dialog.UserStatusDialog;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.LoginModel;
import com.dormetia.edoc.models.ProfileModel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.json.JSONObject;

/**
 * Sign in for both roles (an Activity despite its name), by the saved role. No role yet opens the
 * role choice; the intro pager (LandingActivity) shows once before the form. A patient signs in by
 * mobile number: a new one (1007) and a known one (1000) both go on to the agreement, SMS code and
 * profile form (which stores or updates the patient). A provider signs in with user name and password.
 */
public class SignUpFragment extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * The same object as this. It is kept in a field so the anonymous listeners and callbacks can
     * pass it as the Context.
     */
    private Activity mActivity;
    private LinearLayout lnrPatient, lnrProvider;
    private EditText edtMobileNumber, edtPatientRecordNumber, edtUserName, edtPassword;
    private Button btnSignIn;
    private TextView txtForgotPassword;
    /**
     * Read once in onCreate. Only "patient" or "provider" gets past the first check, so later code
     * treats anything other than "provider" as the patient role.
     */
    private String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        role = PrefernceManager.get_user_roll(mActivity);
        // Checked before setContentView, so a redirect never inflates the form. The return stops
        // initialiseUI from running on an activity that is finishing and has no views.
        if (!role.equals("patient") && !role.equals("provider")) {
            startActivity(new Intent(mActivity, UserRollActivity.class));
            finish();
            return;
        }
        // The flag is saved as 1 before leaving, so only the first launch shows the intro. On the
        // next visit this check is skipped and the form is shown.
        if (PrefernceManager.getfirstTimeLaunch(mActivity) == 0) {
            PrefernceManager.saveFirstTimeLaunch(mActivity, 1);
            startActivity(new Intent(mActivity, LandingActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_signup);
        initialiseUI();
    }

    private void initialiseUI() {
        lnrPatient = findViewById(R.id.lnrPatient);
        lnrProvider = findViewById(R.id.lnrProvider);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtPatientRecordNumber = findViewById(R.id.edtPatientRecordNumber);
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        btnSignIn = findViewById(R.id.btnSignIn);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        // One layout holds both forms. The other role's section is hidden instead of inflating a
        // separate layout.
        if (role.equals("provider")) {
            lnrPatient.setVisibility(View.GONE);
        } else {
            lnrProvider.setVisibility(View.GONE);
        }
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // With no connection, neither request is sent and the toast is the only feedback.
                if (!Utils.checkInternetConnection(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                } else if (role.equals("provider")) {
                    providerSignIn();
                } else {
                    patientSignIn();
                }
            }
        });
        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset happens on the opened screen. This screen only passes the title text
                // as "mTitle".
                Intent intent = new Intent(mActivity, resetpassword_webview.class);
                intent.putExtra("mTitle", getResources().getString(R.string.ResetPassword_header));
                startActivity(intent);
            }
        });
    }

    /**
     * Prefers the id SplashActivity saved at launch. When none is stored, it computes one with
     * Utils but does not save it.
     */
    private String deviceId() {
        if (PrefernceManager.getDeviceID(mActivity).equals("")) {
            return Utils.getDeviceID(mActivity);
        }
        return PrefernceManager.getDeviceID(mActivity);
    }

    /**
     * Register/Signin as VerifyTrackCode repeats it for "resend", after saving the prefs it reads.
     */
    private void patientSignIn() {
        // An empty number stops here with focus and a message. The record number may be left empty
        // and is still sent.
        String strMobileNumber = edtMobileNumber.getText().toString().trim();
        if (strMobileNumber.equals("")) {
            Utils.requestFocus(edtMobileNumber, mActivity, getResources().getString(R.string.PleaseEnteravalidPhoneNumber));
            return;
        }
        String strPetentRecordNumber = edtPatientRecordNumber.getText().toString().trim();
        // Saved before the request, whatever its outcome, so a failed attempt still leaves the
        // typed values in preferences.
        PrefernceManager.saveaData(mActivity, "MobileNumber", strMobileNumber);
        PrefernceManager.saveaData(mActivity, "PetentRecordNumber", strPetentRecordNumber);
        PrefernceManager.saveaData(mActivity, "userType", "1");
        InternetManager signinTask = new InternetManager("https://api.clinic.example/api/Register/Signin");
        String[] paramListKey = {"DeviceId", "PatientRecordId", "PatientRecordNumber",
                "MobileNumber", "DeviceName", "InsuranceProviderId", "UserTypeId"};
        // Values pair with the keys above by index, so the two arrays must change together.
        // PatientRecordId is whatever sign-up id is already stored.
        String[] paramListValue = {deviceId(), PrefernceManager.getSignUpUserId(mActivity), strPetentRecordNumber,
                strMobileNumber, "2", "", "1"};
        signinTask.getResponsePOST(mActivity, paramListKey, paramListValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // Both accepted statuses run the same steps. PatientData is read as text and
                    // parsed again, which works whether the server sends an object or a string
                    // holding one.
                    if (status.equals("1000") || status.equals("1007")) {
                        JSONObject PatientData = new JSONObject(jsonObject.getString("PatientData"));
                        // The server's ids overwrite the ones that were sent, so later screens use
                        // the record returned in the reply.
                        PrefernceManager.saveSignUpUserId(mActivity, PatientData.optString("PatientRecordId"));
                        PrefernceManager.saveaData(mActivity, "PetentRecordNumber", PatientData.optString("PatientRecordNumber"));
                        saveCommonData(PatientData);
                        Bundle pb = new Bundle();
                        // The ProfileModel travels as a Serializable extra under the key "model".
                        pb.putSerializable("model", getModelValues(PatientData));
                        Intent intent = new Intent(mActivity, SignUpTermsandCondtions.class);
                        intent.putExtras(pb);
                        startActivity(intent);
                        // finish removes sign-in from the back stack, so Back on the agreement
                        // screen does not return here.
                        finish();
                    } else if (status.equals("1002")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.LogedOnAnotherDevice), Toast.LENGTH_LONG).show();
                    } else if (status.equals("1003")) {
                        DeacivtedDialog cdd = new DeacivtedDialog(mActivity, getResources().getString(R.string.deacivted));
                        cdd.setCancelable(true);
                        cdd.show();
                    } else if (status.equals("1008")) {
                        UserStatusDialog statusdialog = new UserStatusDialog(mActivity, getResources().getString(R.string.insuredusersignup_restriced));
                        // The transparent window lets only the layout's own shape show. Because
                        // the dialog is not cancelable, Back does not close it.
                        statusdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        statusdialog.setCancelable(false);
                        statusdialog.show();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Provider sign-in; the reply's DoctorData fills a LoginModel, whose ids and flags become the
     * prefs the provider screens read.
     */
    private void providerSignIn() {
        // The fields are trimmed for this check and again for the request, so leading and trailing
        // spaces are never sent.
        if (edtUserName.getText().toString().trim().equals("")) {
            Utils.requestFocus(edtUserName, mActivity, getResources().getString(R.string.email_txt));
            return;
        } else if (edtPassword.getText().toString().trim().equals("")) {
            Utils.requestFocus(edtPassword, mActivity, getResources().getString(R.string.message_password));
            return;
        }
        InternetManager loginTask = new InternetManager("https://api.clinic.example/api/DoctorLogin/Login");
        String[] key = {"UserName", "Password", "DeviceId", "DeviceName"};
        String[] value = {edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim(), deviceId(), "2"};
        loginTask.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // Only 1000 counts as success for providers. Unlike the patient path, there is
                    // no 1007 branch.
                    if (status.equals("1000")) {
                        JSONObject DoctorData = new JSONObject(jsonObject.getString("DoctorData"));
                        LoginModel login = getLoginValues(DoctorData);
                        // The getters return what getLoginValues copied with optString, so any
                        // missing key is saved as an empty string.
                        PrefernceManager.saveSignUpDoctorId(mActivity, login.getmDoctorID());
                        PrefernceManager.saveprofile_pref_license(mActivity, login.getmLicenceNumber());
                        PrefernceManager.saveprofile_pref_fname(mActivity, login.getmDoctorName());
                        PrefernceManager.saveprofile_pref_email(mActivity, login.getmUserName());
                        PrefernceManager.savedoctorAppType(mActivity, login.getmAppointmentTypeId());
                        PrefernceManager.save_profile_practice_group(mActivity, login.getmHospitalId());
                        // AllowInstant is read straight from DoctorData, because getLoginValues
                        // does not copy it.
                        PrefernceManager.saveaData(mActivity, "Provider_AllowInstant", DoctorData.optString("AllowInstant"));
                        PrefernceManager.saveaData(mActivity, "CountryId", login.getmCountryId());
                        PrefernceManager.saveaData(mActivity, "HospitalId", login.getmHospitalId());
                        saveCommonData(DoctorData);
                        // The chat sign-in is asynchronous and openDashboard runs right after it,
                        // without waiting. QBID is written only if that callback later succeeds.
                        quickbloxLogin("doc_" + login.getmUserName());
                        openDashboard();
                    } else if (status.equals("1002")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.LogedOnAnotherDevice), Toast.LENGTH_LONG).show();
                    } else if (status.equals("1003")) {
                        DeacivtedDialog cdd = new DeacivtedDialog(mActivity, getResources().getString(R.string.deacivted));
                        cdd.setCancelable(true);
                        cdd.show();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** What both roles' screens read and nothing else writes: insurance, practice alert, country, not in a call's PiP, colours. */
    private void saveCommonData(JSONObject data) {
        // optString is used throughout, so a missing key saves an empty string instead of
        // throwing.
        PrefernceManager.saveaData(mActivity, "IsHavingInsurance", data.optString("IsHavingInsurance"));
        PrefernceManager.saveaData(mActivity, "PracticeAlert", data.optString("PracticeAlert"));
        PrefernceManager.saveaData(mActivity, "profilecountryid", data.optString("CountryId"));
        // Reset to "false" at every sign-in. ConnectChoiceActivity disables its call actions for
        // any other stored value.
        PrefernceManager.saveaData(mActivity, "PatInPIP", "false");
        String theme = data.optString("ThemeColor");
        // An empty ThemeColor, or the text "null" (what optString returns for a JSON null), saves
        // the fixed defaults. A value containing "#" is saved as is. Otherwise "#" is prepended,
        // so "4d7bff" becomes "#4d7bff". ButtonColor is handled by whichever branch ThemeColor
        // picks.
        if (theme.equals("") || theme.equals("null")) {
            PrefernceManager.saveApp_Color(mActivity, "#ff4d7b");
            PrefernceManager.saveApp_Button_Color(mActivity, "#1483d0");
        } else if (theme.contains("#")) {
            PrefernceManager.saveApp_Color(mActivity, theme);
            PrefernceManager.saveApp_Button_Color(mActivity, data.optString("ButtonColor"));
        } else {
            PrefernceManager.saveApp_Color(mActivity, "#" + theme);
            PrefernceManager.saveApp_Button_Color(mActivity, "#" + data.optString("ButtonColor"));
        }
    }

    private void openDashboard() {
        // With this flag saved, SplashActivity sends later launches straight to the dashboard.
        PrefernceManager.saveLoggedIn(mActivity, 1);
        startActivity(new Intent(mActivity, HomeDashboardActivity.class));
        finish();
    }

    private void quickbloxLogin(String login) {
        // The chat login is "doc_" plus the user name, the same prefix ConnectChoiceActivity's
        // chat lookup searches for.
        QBUsers.signIn(new QBUser(login, "YOUR_PROVIDER_PASSWORD")).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                // The QuickBlox user id is stored as text under QBID.
                PrefernceManager.saveaData(mActivity, "QBID", String.valueOf(qbUser.getId()));
            }

            @Override
            public void onError(QBResponseException e) {
                // A failed chat sign-in is only logged. The dashboard is already opening and QBID
                // keeps whatever it held before.
                Log.e("QBResponseException", e.toString());
            }
        });
    }

    /**
     * Copies only the patient fields carried forward to the agreement screen. A missing key
     * becomes an empty string.
     */
    private ProfileModel getModelValues(JSONObject json) {
        ProfileModel profModel = new ProfileModel();
        profModel.setmPatientRecordId(json.optString("PatientRecordId"));
        profModel.setmPatientRecordNumber(json.optString("PatientRecordNumber"));
        profModel.setmFirstName(json.optString("FirstName"));
        profModel.setmLastname(json.optString("LastName"));
        profModel.setmEmail(json.optString("EmailId"));
        profModel.setmMobileNumber(json.optString("MobileNumber"));
        profModel.setMtrackCode(json.optString("trackCode"));
        return profModel;
    }

    /**
     * Fills the model from DoctorData with optString, so absent keys give empty strings rather
     * than exceptions.
     */
    private LoginModel getLoginValues(JSONObject json) {
        LoginModel login = new LoginModel();
        login.setmUserName(json.optString("UserName"));
        login.setmDoctorID(json.optString("DoctorID"));
        login.setmDoctorName(json.optString("DoctorName"));
        login.setmHospitalId(json.optString("HospitalId"));
        login.setmLicenceNumber(json.optString("LicenceNumber"));
        login.setmAppointmentTypeId(json.optString("AppointmentTypeId"));
        login.setmCountryId(json.optString("CountryId"));
        return login;
    }
}
