/*
 * Checks the notification inbox, whose menu list opens one fragment per category on top of it. The
 * first entry lists text alerts, and the second lists infographics with a visible thumbnail. The
 * fragment's list uses the same id as the menu, so alerts() reaches it through the fragment
 * manager's first fragment. A second test seeds twenty more rows and follows the load-more link.
 * The preference screen's switch is checked against the stored push setting.
 */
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
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.activities.notifications.NotificationActivity;
import com.dormetia.edoc.activities.notifications.NotificationListActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J6: the inbox's text alerts and infographics for a patient, and the push alert preference. */
public class NotificationsTest extends ChatTestCase {

	@Test
	public void showsTextAlertsAndInfographicsAndKeepsThePushPreference() {
		NotificationListActivity inbox = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
		ListView menu = inbox.findViewById(R.id.lstMenus);

		menu.performItemClick(menu.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		// The rows arrive only after the fetch answers, so the test waits on the row count rather
		// than asserting right after idling.
		idleUntil(() -> alerts(inbox).getChildCount() == 2);
		assertEquals("Lab opening hours", title(alerts(inbox).getChildAt(0)));
		assertEquals("Flu vaccines are here", title(alerts(inbox).getChildAt(1)));

		// Pops the text-alerts fragment before opening the second entry, so that alerts() reads
		// the infographics list and not the earlier one.
		inbox.getSupportFragmentManager().popBackStackImmediate();
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		shadowOf(getMainLooper()).idle();
		idleUntil(() -> alerts(inbox).getChildCount() == 1);
		assertEquals("Wash your hands", title(alerts(inbox).getChildAt(0)));
		// Only the infographic row is checked for a visible thumbnail, which sets it apart from
		// the text alerts above.
		assertEquals(View.VISIBLE, alerts(inbox).getChildAt(0).findViewById(R.id.notif_iv_thumb).getVisibility());

		NotificationActivity preferences = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		((Switch) preferences.findViewById(R.id.tglBtnPushNotif)).setChecked(true);
		// Flipping the switch is enough to store the state; no save action is taken.
		assertTrue(PrefernceManager.getNotificationSwitchState(preferences));
	}

	/** A full page of the inbox's rows that holds a few infographics still offers the older text alerts. */
	@Test
	public void loadMoreReachesTheOlderTextAlerts() {
		for (int i = 0; i < 20; i++) {
			// With i % 10 == 0, rows 0 and 10 become picture messages, so the twenty inserted rows
			// hold two infographics and eighteen text alerts.
			backend().insert("Notification", "NotificationId", Backend.obj("NotificationType", i % 10 == 0 ? "Picture Messages" : "Push Messages",
					"Title", "Alert " + i, "Message", "", "ImageUrl", "", "TargetAudience", "All", "Status", "Active", "CreatedDate", "2024-03-03T08:00:00.000"));
		}
		NotificationListActivity inbox = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
		ListView menu = inbox.findViewById(R.id.lstMenus);
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		// Waits for an adapter rather than a count, because the size of the first page is not
		// asserted here.
		idleUntil(() -> alerts(inbox).getAdapter() != null);
		View more = inbox.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.txtLoadMore);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		idleUntil(() -> alerts(inbox).getAdapter().getCount() == 20);
		// Index 19 is the twentieth entry after loading more. getView builds that row even when it
		// is off screen, and it must be the alert seeded before the test rather than one of the
		// inserted ones.
		assertEquals("Flu vaccines are here", title(alerts(inbox).getAdapter().getView(19, null, alerts(inbox))));
	}

	/** The list of the fragment on screen (it covers the menu). */
	private static ListView alerts(NotificationListActivity inbox) {
		// get(0) relies on the inbox having one attached fragment. Because that fragment's list
		// shares the menu's id, the lookup goes through the fragment's view and not through the
		// activity.
		return inbox.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lstMenus);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.notif_tv_desc)).getText().toString();
	}
}
