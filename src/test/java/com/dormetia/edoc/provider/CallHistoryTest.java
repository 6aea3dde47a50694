/*
 * A test of the provider's call-history list. It seeds one 50-second instant call from the seeded
 * patient and checks how the row shows its name, rate and duration. From that row it opens the
 * details dialog, charges the call after a confirmation, and calls the patient back into the
 * waiting room. A separate test recreates the dashboard on the history tab and checks that the
 * rebuilt tab lists the call again.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.callHistory.CallHistoryActivity;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.provider.CallHistory.CallHistoryFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** B5: the provider's call history; a short call is charged once confirmed, a missed patient is called back. */
public class CallHistoryTest extends ProviderTestCase {

	private CallHistoryActivity history;
	private View row;

	@Before
	public void openHistory() {
		// StartTime and EndTime are 50 seconds apart, so the row shows "50 Sec". Fee 40 shows as
		// "$40", and PatientId joins the row to Ann Stone.
		backend().rows("CallHistory").add(Backend.obj("CallId", "1", "OpenTokInstantId", "31", "AppointmentId", "", "AppointmentType", "Instant",
				"AppointmentDate", "2024-05-02T10:00:00", "StartTime", "2024-05-02T10:00:00", "EndTime", "2024-05-02T10:00:50",
				"DoctorId", DOCTOR, "PatientId", PATIENT, "Fee", "40", "charge", "true", "IsMissedCall", "0", "ShowCallback", "false",
				"CallCase", "Incoming"));
		history = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
		RecyclerView list = history.findViewById(R.id.lstMenus);
		// The list loads asynchronously; the test waits for the single seeded call before it lays
		// out the list and reads row 0.
		idleUntil(() -> list.getAdapter().getItemCount() == 1);
		layout(list);
		row = list.getChildAt(0);
		assertEquals("Ann Stone", ((TextView) row.findViewById(R.id.chat_dislogue_header)).getText().toString());
		assertEquals("$40", ((TextView) row.findViewById(R.id.callRate)).getText().toString());
		assertEquals("50 Sec", ((TextView) row.findViewById(R.id.callduration)).getText().toString());
	}

	@Test
	public void chargeTheCall() {
		row.findViewById(R.id.mainlay).performClick();
		// The details are shown as a DialogFragment, which is only attached once the main looper
		// runs; without this idle, the lookup by tag "dialog" would return null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DialogFragment details = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("dialog");
		assertEquals("50 Sec", ((TextView) details.getView().findViewById(R.id.callduration)).getText().toString());
		details.dismiss();

		row.findViewById(R.id.btnCharge).performClick();
		// a call of a minute or less is charged once the provider confirms
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(history.getString(R.string.app_name), ((TextView) confirm.findViewById(R.id.header_title)).getText().toString());
		confirm.findViewById(R.id.buttonOk).performClick();
		// The Charge button is hidden once the charge succeeds. Waiting on that makes sure the
		// backend row has been updated before it is read.
		idleUntil(() -> row.findViewById(R.id.btnCharge).getVisibility() == View.GONE);
		JSONObject call = backend().first("CallHistory", "OpenTokInstantId", "31");
		assertEquals("Charged", Backend.opt(call, "ProviderPaymentStatus"));
		// The amount in the success message comes from the call's Fee of 40.
		assertEquals("The patient has been charged $40.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
	}

	/** The dashboard is rotated on the Call history tab: the system rebuilds the tab, and it lists the call again. */
	@Test
	public void callHistoryTabSurvivesRotation() {
		ActivityController<HomeDashboardActivity> dashboard = Robolectric.buildActivity(HomeDashboardActivity.class).setup();
		dashboard.get().findViewById(R.id.tab3).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// recreate runs the configuration-change path, so the activity and its fragments are
		// rebuilt from saved state.
		dashboard.recreate();
		HomeDashboardActivity home = dashboard.get();
		// The tab is tapped again on the new activity instance, because the views held before the
		// recreate belong to the destroyed one.
		home.findViewById(R.id.tab3).performClick();
		idleUntil(() -> {
			Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			// The fragment and its view may not exist yet while the poll runs, so each step is
			// guarded and the poll returns false until the list is bound.
			RecyclerView list = tab instanceof CallHistoryFragment && tab.getView() != null ? tab.getView().findViewById(R.id.lstMenus) : null;
			return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
		});
	}

	@Test
	public void callThePatientBack() {
		row.findViewById(R.id.btnCallBAck).performClick();
		// The callback request and the alert can land at different times, so the test polls until
		// both are present, and the alert has inflated its OK button.
		idleUntil(() -> backend().last("DoctorLogin/Callback") != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk) != null);
		Dialog alert = ShadowDialog.getLatestDialog();
		// its title, message and button alone, none of other dialogs' views
		assertEquals(3, ((ViewGroup) alert.findViewById(R.id.textView1).getParent()).getChildCount());
		alert.findViewById(R.id.buttonOk).performClick();
		// Pressing OK is expected to start the waiting room directly; next fails if any other
		// screen was started.
		WaitingRoomListActivity room = next(history, WaitingRoomListActivity.class);
		RecyclerView waiting = room.findViewById(R.id.lstMenus);
		idleUntil(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1);
		layout(waiting);
		assertEquals("Ann Stone", ((TextView) waiting.getChildAt(0).findViewById(R.id.chat_dislogue_header)).getText().toString());
	}
}
