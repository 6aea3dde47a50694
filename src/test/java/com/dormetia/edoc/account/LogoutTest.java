package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;

import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;

/** A14: log out from the Account tab: the backend hears of it, the prefs are cleared, the sign-in screen opens. */
public class LogoutTest extends PatientTestCase {

	@Test
	public void patientLogsOut() {
		HomeDashboardActivity home = logOut();

		assertEquals(patient, backend().last("Register/LogOut").param("PatintRecordId"));
		assertEquals("", Backend.opt(backend().first("Patient", "PatientRecordId", patient), "DeviceId"));
		assertEquals(0, PrefernceManager.getLoggedIn(home));
		assertEquals("", PrefernceManager.getSignUpUserId(home));
		next(home, SignUpFragment.class);
	}
}
