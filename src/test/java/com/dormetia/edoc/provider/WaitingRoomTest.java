/*
 * Robolectric tests of the provider's waiting room list: callers are put into the fake backend's
 * WaitingRoom table, or served by a custom handler, and must then appear as RecyclerView rows. A
 * caller can arrive through a local broadcast, through polling after the screen is stopped and
 * restarted, or in the first load. Each test builds the screen, waits on backend-driven state,
 * lays the list out and only then reads its child rows. Connecting a caller is checked end to end:
 * the call screen's extras, the session id saved in preferences and the CallHistory row the
 * backend holds.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** B6: a patient's instant call arrives in the open waiting room (push broadcast) and the provider connects. */
public class WaitingRoomTest extends ProviderTestCase {

	@Test
	public void newCallerIsShownAndConnected() {
		WaitingRoomListActivity room = Robolectric.buildActivity(WaitingRoomListActivity.class).setup().get();
		// Waiting for the empty view means the first load has finished with no callers, so the row
		// added next can only arrive through the broadcast.
		idleUntil(() -> room.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);

		// The row goes straight into the stored table; the open screen cannot see it until it asks
		// the backend again.
		backend().rows("WaitingRoom").add(Backend.obj("InstantAppointmentId", "5", "AppointmentId", "INST9", "OpenTokInstantId", "0",
				"DoctorId", DOCTOR, "PatientRecordId", PATIENT, "CallType", "Video", "AppointmentDate", "2024-05-02T10:00:00", "PaymentStatus", "Paid"));
		// The local broadcast with action New_Waiting_Room is what makes the open screen fetch the
		// list again.
		LocalBroadcastManager.getInstance(room).sendBroadcast(new Intent("New_Waiting_Room"));
		RecyclerView list = room.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// A RecyclerView creates no child views until it is measured and laid out, so getChildAt
		// would return null without this.
		layout(list);
		View row = list.getChildAt(0);
		// The waiting row carries no name, so "Ann Stone" has to come from what the backend holds
		// for PATIENT.
		assertEquals("Ann Stone", ((TextView) row.findViewById(R.id.chat_dislogue_header)).getText().toString());

		assertTrue(row.findViewById(R.id.btnConnect).isEnabled());
		row.findViewById(R.id.btnConnect).performClick();
		// Connecting finishes the waiting room, and only then is the started call screen taken.
		idleUntil(room::isFinishing);
		InstantVideocallActivity call = next(room, InstantVideocallActivity.class);
		assertEquals("5", call.getIntent().getStringExtra("orderid"));
		// The waiting row held OpenTokInstantId "0", so the session "instant-1" and the
		// CallHistory row with id "1" show the connect gave the call a new id.
		assertEquals("instant-1", PrefernceManager.getaData(room, "SessionId"));
		assertEquals(PATIENT, Backend.opt(backend().first("CallHistory", "OpenTokInstantId", "1"), "PatientId"));
	}

	@Test
	public void pollingResumesAfterTheProviderComesBack() {
		ActivityController<WaitingRoomListActivity> screen = Robolectric.buildActivity(WaitingRoomListActivity.class).setup();
		WaitingRoomListActivity room = screen.get();
		idleUntil(() -> room.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
		// This runs a full pause, stop, restart, start and resume cycle; the row added afterwards
		// only shows if polling is running again.
		screen.pause().stop().restart().start().resume();

		backend().rows("WaitingRoom").add(Backend.obj("InstantAppointmentId", "5", "AppointmentId", "INST9", "OpenTokInstantId", "0",
				"DoctorId", DOCTOR, "PatientRecordId", PATIENT, "CallType", "Video", "AppointmentDate", "2024-05-02T10:00:00", "PaymentStatus", "Paid"));
		// No broadcast is sent here; moving the main looper's clock on by 10 seconds lets delayed
		// polling fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		RecyclerView list = room.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
	}

	@Test
	public void aCallerIsShownWithTheirOwnPicture() {
		// The patient gets a picture path before the screen opens, so the first load already
		// carries it.
		Backend.put(backend().first("Patient", "PatientRecordId", PATIENT), "Image", "profiles/7.png");
		backend().rows("WaitingRoom").add(Backend.obj("InstantAppointmentId", "5", "AppointmentId", "INST9", "OpenTokInstantId", "0",
				"DoctorId", DOCTOR, "PatientRecordId", PATIENT, "CallType", "Video", "AppointmentDate", "2024-05-02T10:00:00", "PaymentStatus", "Paid"));
		WaitingRoomListActivity room = Robolectric.buildActivity(WaitingRoomListActivity.class).setup().get();
		RecyclerView list = room.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		layout(list);
		// Glide keeps the picture's request, which names what it loads, on the view
		Object picture = list.getChildAt(0).findViewById(R.id.chat_dialogue_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
		// The request's string form names its model, so the path is matched inside it; the failure
		// message shows the whole string.
		assertTrue(String.valueOf(picture), String.valueOf(picture).contains("model=profiles/7.png,"));
	}

	@Test
	public void aLongWaitingListScrolledShowsEachCallerWithConnectWhereAllowed() {
		JSONArray waiting = new JSONArray();
		for (int i = 0; i < 20; i++) {
			// canshowConnect is sent as the string "true" or "false"; only entry 0 is refused.
			waiting.put(Backend.obj("InstantAppointmentId", "" + i, "PatientName", "Caller " + i, "AppointmentDate", "2024-05-02T10:00:00",
					"canshowConnect", i == 0 ? "false" : "true"));
		}
		backend().on("WaitingRoom/getWaitingList", req -> Backend.json(waiting));
		WaitingRoomListActivity room = Robolectric.buildActivity(WaitingRoomListActivity.class).setup().get();
		RecyclerView list = room.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
		layout(list);
		// Ten scrolls of one row height each make the RecyclerView reuse row views; a reused view
		// that keeps an earlier caller's name or button visibility fails the checks.
		for (int step = 0; step < 10; step++) {
			list.scrollBy(0, list.getChildAt(0).getHeight());
			layout(list);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				// Rows are checked by adapter position, not child index; after three scrolls child
				// 0 may be entry 3.
				int entry = list.getChildAdapterPosition(row);
				assertEquals("Caller " + entry, ((TextView) row.findViewById(R.id.chat_dislogue_header)).getText().toString());
				// A refused caller's button must be GONE, not just INVISIBLE or disabled.
				assertEquals(entry == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.btnConnect).getVisibility());
			}
		}
	}
}
