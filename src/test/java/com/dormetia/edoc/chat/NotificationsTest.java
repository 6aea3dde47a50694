package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.notifications.NotificationActivity;
import com.dormetia.edoc.activities.notifications.NotificationListActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J6: the inbox's text alerts and infographics for a patient, and the push alert preference. */
public class NotificationsTest extends PartJTestCase {

	@Test
	public void showsTextAlertsAndInfographicsAndKeepsThePushPreference() {
		NotificationListActivity inbox = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
		ListView menu = inbox.findViewById(R.id.lstMenus);

		menu.performItemClick(menu.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		idleUntil(() -> alerts(inbox).getChildCount() == 2);
		assertEquals("Lab opening hours", title(alerts(inbox).getChildAt(0)));
		assertEquals("Flu vaccines are here", title(alerts(inbox).getChildAt(1)));

		inbox.getSupportFragmentManager().popBackStackImmediate();
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		shadowOf(getMainLooper()).idle();
		idleUntil(() -> alerts(inbox).getChildCount() == 1);
		assertEquals("Wash your hands", title(alerts(inbox).getChildAt(0)));
		assertEquals(View.VISIBLE, alerts(inbox).getChildAt(0).findViewById(R.id.notif_iv_thumb).getVisibility());

		NotificationActivity preferences = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		((Switch) preferences.findViewById(R.id.tglBtnPushNotif)).setChecked(true);
		assertTrue(PrefernceManager.getNotificationSwitchState(preferences));
	}

	/** The list of the fragment on screen (it covers the menu). */
	private static ListView alerts(NotificationListActivity inbox) {
		return inbox.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lstMenus);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.notif_tv_desc)).getText().toString();
	}
}
