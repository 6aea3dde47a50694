package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.widget.RadioButton;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.fingerprint.FingerPrintAuthenticationActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A9: turn the lock screen on (FingerPrintAuthenticationActivity as the Account tab's row 4 opens it), then decline it. */
public class LockScreenTest extends PatientTestCase {

	@Test
	public void turnLockOnThenDeclineInTheDialog() {
		FingerPrintAuthenticationActivity lock = Robolectric.buildActivity(FingerPrintAuthenticationActivity.class).setup().get();
		assertTrue(((RadioButton) lock.findViewById(R.id.radioNo)).isChecked());

		lock.findViewById(R.id.radioYes).performClick();
		assertEquals("1", PrefernceManager.getlockscreenvalue(lock));
		Intent admin = shadowOf(lock).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());

		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_no).performClick();
		assertEquals("0", PrefernceManager.getlockscreenvalue(lock));
		assertTrue(((RadioButton) lock.findViewById(R.id.radioNo)).isChecked());
	}
}
