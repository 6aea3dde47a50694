/*
 * A test of the provider's Account tab switches. The first test turns instant calls off while the
 * account has been deactivated on the server, which leads to a sign-out, and then opens the terms
 * page. The second test makes the status request fail and checks that the online and instant
 * switches keep their earlier state and show a toast.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.TermsAndConditions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** B3: the provider turns instant calls off; the account was deactivated meanwhile, so the device is signed out; then the terms. A failed switch is undone. */
public class ProviderAccountTest extends ProviderTestCase {

	@Test
	public void instantToggleOnDeactivatedAccountSignsOut() {
		// "device-b" matches the ANDROID_ID the base test sets, so the doctor's stored device is
		// this one until the sign-out clears it.
		Backend.put(backend().first("Doctor", "DoctorId", DOCTOR), "DeviceId", "device-b");
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.txtName) != null
				&& ((TextView) home.findViewById(R.id.txtName)).getText().toString().equals("Dr. Anna Baptiste"));
		assertEquals("Cardiology", ((TextView) home.findViewById(R.id.dept)).getText().toString());

		// The account is deactivated only after the tab has loaded, so the deactivation is first
		// discovered when the toggle is used.
		Backend.put(backend().first("Doctor", "DoctorId", DOCTOR), "IsActive", "false");
		home.findViewById(R.id.toggle).performClick();
		// The logout request is the last step of the flow, so the earlier changes can be read once
		// it appears.
		idleUntil(() -> backend().last("DoctorLogin/LogOut") != null);
		assertEquals("false", Backend.opt(backend().first("Doctor", "DoctorId", DOCTOR), "InstantStatus"));
		assertEquals("2", backend().last("DoctorLogin/DoctorTypeStatus").param("Status"));
		// The sign-out cleared the device id stored on the doctor's row.
		assertEquals("", Backend.opt(backend().first("Doctor", "DoctorId", DOCTOR), "DeviceId"));

		home.findViewById(R.id.txtterms).performClick();
		TermsAndConditions terms = next(home, TermsAndConditions.class);
		// The terms still open after the sign-out, and their URL carries an empty UserId.
		assertTrue(shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/home/Agreement?UserId=&UserType=1"));
	}

	@Test
	public void aFailedStatusChangePutsTheTogglesBack() {
		// Every status change fails with a server error from here on, in both the menu row and the
		// header.
		backend().on("DoctorLogin/DoctorTypeStatus", req -> Backend.json(500, Backend.obj("Message", "Server error")));
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.txtterms) != null);
		RecyclerView menu = home.findViewById(R.id.lvList);
		layout(menu);
		// A baseline, since earlier steps may already have shown toasts.
		int toasts = ShadowToast.shownToastCount();
		// Position 1 of the account menu holds the online toggle, whose label is checked below.
		menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.toggle).performClick();
		idleUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
		assertEquals(home.getString(R.string.CommonErrormsg), ShadowToast.getTextOfLatestToast());
		// The online preference stays false and the label stays on the offline text, so the failed
		// request left the switch as it was.
		assertFalse(PrefernceManager.getDoctor_online_State(home));
		layout(menu);
		assertEquals(home.getString(R.string.offlineText),
				((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtLabel)).getText().toString());

		// the header's instant toggle, on until now, stays on
		home.findViewById(R.id.toggle).performClick();
		// The second failure raises a second toast.
		idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertTrue(PrefernceManager.getNotificationSwitchState(home));
		assertEquals(View.VISIBLE, home.findViewById(R.id.onn).getVisibility());
	}
}
