/*
 * Opens the lock-screen settings from row 4 of the Account tab, where No starts checked. Tapping
 * Yes stores lock value 1 and starts a device-admin request for a result. Declining in the
 * confirmation dialog then stores 0 and checks No again.
 */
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
import org.robolectric.shadows.ShadowDialog;

/** A9: from the Account tab, turn the lock screen on, then decline it in the dialog. */
public class LockScreenTest extends PatientTestCase {

	@Test
	public void turnLockOnThenDeclineInTheDialog() {
		FingerPrintAuthenticationActivity lock = next(openAccountRow(4), FingerPrintAuthenticationActivity.class);
		assertTrue(((RadioButton) lock.findViewById(R.id.radioNo)).isChecked());

		lock.findViewById(R.id.radioYes).performClick();
		assertEquals("1", PrefernceManager.getlockscreenvalue(lock));
		// Pops the intent started for a result, which must be the request to add a device admin.
		Intent admin = shadowOf(lock).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());

		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_no).performClick();
		assertEquals("0", PrefernceManager.getlockscreenvalue(lock));
		assertTrue(((RadioButton) lock.findViewById(R.id.radioNo)).isChecked());
	}
}
