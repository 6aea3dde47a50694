/*
 * Checks two Account settings paths: the push switch on the dashboard's Account tab, and the rows
 * of the settings menu. The push test taps the switch twice. It compares the stored notification
 * flag with its starting value, so it passes from either starting state and leaves the flag as it
 * found it. The menu test lays the list out, checks a row title, then taps rows 1 and 0 and checks
 * the screen each tap starts.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.fingerprint.FingerPrintAuthenticationActivity;
import com.dormetia.edoc.activities.notifications.NotificationActivity;
import com.dormetia.edoc.fragments.SettingFragment;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A10: the Account tab's push switch, and the settings menu opening the notifications and the lock-screen settings. */
public class SettingsTest extends PatientTestCase {

	@Test
	public void pushSwitchTurnsNotificationsOnAndOff() {
		HomeDashboardActivity home = accountTab();
		// getChildAt sees only rows the RecyclerView has already bound; the child at index 1 is
		// the row that holds the push switch.
		View toggle = ((RecyclerView) home.findViewById(R.id.lvList)).getChildAt(1).findViewById(R.id.toggle);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		boolean before = PrefernceManager.getNotificationSwitchState(home);
		toggle.performClick();
		assertEquals(!before, PrefernceManager.getNotificationSwitchState(home));
		toggle.performClick();
		assertEquals(before, PrefernceManager.getNotificationSwitchState(home));
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		SettingFragment settings = Robolectric.buildActivity(SettingFragment.class).setup().get();
		ListView rows = settings.findViewById(R.id.lstMenus);
		layout(rows);
		assertEquals(settings.getString(R.string.FingerPrintAuth), ((TextView) rows.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());

		// Each tap is checked at once, before the next tap, so each started intent is matched to
		// the row that produced it.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		next(settings, FingerPrintAuthenticationActivity.class);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		next(settings, NotificationActivity.class);
	}
}
