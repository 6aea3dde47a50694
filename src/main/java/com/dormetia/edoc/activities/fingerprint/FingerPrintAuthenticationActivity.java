/*
 * Keeps the lock-screen flag in preferences in step with a Yes/No radio pair and with the device
 * admin. The radios are set from the stored flag before the change listener is attached, so
 * opening the screen writes nothing. Choosing Yes saves "1", starts the system's add-admin screen
 * if the admin is not active yet, and opens FingerDialog at once. Declining the admin screen
 * returns through onActivityResult, which ticks No and so runs the No branch: save "0" and remove
 * the admin.
 */
package com.dormetia.edoc.activities.fingerprint;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.FingerDialog;
import com.dormetia.edoc.manager.PrefernceManager;

/**
 * Lock-screen setting (Account row 4, SettingFragment). Yes stores "lock" = "1", asks for the device
 * admin (MyAdminReceiver) that SplashActivity locks the device with, and confirms through
 * FingerDialog; No stores "0" and drops the admin. FingerDialog ticks the static radioNo when it is
 * declined.
 */
public class FingerPrintAuthenticationActivity extends AppCompatActivity {
    /**
     * Request code of the add-admin screen, checked again in onActivityResult.
     */
    private static final int REQUEST_ENABLE = 1;

    public static RadioButton radioYes, radioNo;
    private RadioGroup radioGroup;
    private Activity mActivity;
    private ComponentName mComponentName;
    private DevicePolicyManager mDevicePolicyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        // Set before setActionBar, which passes mActivity to getLanguage.
        mActivity = this;
        mDevicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        mComponentName = new ComponentName(this, MyAdminReceiver.class);
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {
        radioYes = (RadioButton) findViewById(R.id.radioYes);
        radioNo = (RadioButton) findViewById(R.id.radioNo);
        radioGroup = (RadioGroup) findViewById(R.id.radioYesNo);
        // Any stored value other than "1", including none at all, shows No.
        if (PrefernceManager.getlockscreenvalue(mActivity).equals("1")) {
            radioYes.setChecked(true);
        } else {
            radioNo.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYes) {
                    PrefernceManager.savelockscreenvalue(mActivity, "1");
                    // The system screen is only asked for when the admin is not active yet; an
                    // active admin skips straight to the dialog.
                    if (!mDevicePolicyManager.isAdminActive(mComponentName)) {
                        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
                        startActivityForResult(intent, REQUEST_ENABLE);
                    }
                    // The dialog is shown whether or not the admin request was started, with "1"
                    // passed to it.
                    FingerDialog finger = new FingerDialog(mActivity, "1");
                    finger.setCancelable(true);
                    finger.show();
                } else {
                    PrefernceManager.savelockscreenvalue(mActivity, "0");
                    // No saves "0" and drops the admin, so the device can no longer be locked by
                    // the app.
                    mDevicePolicyManager.removeActiveAdmin(mComponentName);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, such as backing out of the system screen, ticks No; the group
        // listener then saves "0" and removes the admin, undoing the Yes.
        if (requestCode == REQUEST_ENABLE && resultCode != RESULT_OK) {
            radioNo.setChecked(true);
        }
    }

    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        View view = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
        TextView text = (TextView) view.findViewById(R.id.custom_header_title_text);
        text.setText(getResources().getString(R.string.FingerPrintAuth));
        ImageView iv_left = (ImageView) view.findViewById(R.id.custom_header_iv_left);
        iv_left.setBackgroundResource(R.drawable.back);
        // Only the X axis is mirrored here, so the arrow is flipped left to right for Arabic.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            iv_left.setScaleX(-1);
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
}
