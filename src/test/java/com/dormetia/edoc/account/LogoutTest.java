package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A14: log out from the Account tab: the backend hears of it, the prefs are cleared, the sign-in screen opens. */
public class LogoutTest extends PatientTestCase {

	@Test
	public void patientLogsOut() {
		HomeDashboardActivity home = accountTab();
		home.findViewById(R.id.logout_lay).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_yes).performClick();
		idleUntil(home::isFinishing);

		assertEquals(patient, backend().last("Register/LogOut").param("PatintRecordId"));
		assertEquals("", Backend.opt(backend().first("Patient", "PatientRecordId", patient), "DeviceId"));
		assertEquals(0, PrefernceManager.getLoggedIn(home));
		assertEquals("", PrefernceManager.getSignUpUserId(home));
		next(home, SignUpFragment.class);
	}
}
