/*
 * A test of the provider's weekly availability screen. It seeds today's weekday row, opens the
 * slot grid and taps slots to turn them off or on. It then checks what is stored in the backend's
 * timeslots rows, and that Submit with nothing tapped sends no add request.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.provider.ScheduleAppointment.AvailabilitySlotsActivity;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** B7: the provider turns a slot of today's weekday off and another on, next to the ones already offered; Submit with no pick sends nothing. */
public class AvailabilityTest extends ProviderTestCase {

	/**
	 * Calendar numbers weekdays 1 (Sunday) to 7 (Saturday); the string is compared with each row's
	 * DayId, so it picks the seeded row for the day the test runs.
	 */
	private final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
	private AvailabilitySlotsActivity slots;
	private RecyclerView grid;

	/** Today's weekday offers 09:00 and 01:30 PM; the screen opens on today. */
	private void openSlots() {
		// Stored slot ids are one more than the grid position: 09:00 is child 0 and id 1, and
		// 10:00 is child 2 and id 3.
		Backend.put(today(), "SelectedTime", new JSONArray().put(1).put(10));
		slots = Robolectric.buildActivity(AvailabilitySlotsActivity.class).setup().get();
		grid = slots.findViewById(R.id.timeslotgridView);
		// The grid fills in asynchronously, so the test polls until its adapter exists and holds
		// all 16 slots before it lays the grid out.
		idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 16);
		layout(grid);
	}

	@Test
	public void slotTurnedOffAndSlotPickedAreStored() {
		openSlots();
		Button nineOClock = grid.getChildAt(0).findViewById(R.id.btn_grid_text);
		assertEquals("09:00 AM", nineOClock.getText().toString());
		nineOClock.performClick();

		Button tenOClock = grid.getChildAt(2).findViewById(R.id.btn_grid_text);
		assertEquals("10:00 AM", tenOClock.getText().toString());
		tenOClock.performClick();
		slots.findViewById(R.id.btnSubmit).performClick();
		// The save is only treated as done once the slot list has been fetched a second time,
		// after the first fetch made when the screen opened.
		idleUntil(() -> backend().requests("Appointment/AvailableTimeSlotList").size() == 2);

		// Worked case: the row starts at [1,10]; tapping 09:00 removes 1 and tapping 10:00 adds 3.
		// The kept 10 comes first and the new 3 is appended, giving [10,3].
		assertEquals("[10,3]", today().optJSONArray("SelectedTime").toString());
		// There are still seven rows, one per weekday, so the save updated today's row in place
		// and did not add a new one.
		assertEquals(7, backend().find("timeslots", "DoctorId", DOCTOR).size());
	}

	/** The doctor's stored row of today's weekday. */
	private JSONObject today() {
		// The row is looked up again on each call, so after a save it reflects what the backend
		// holds now.
		for (JSONObject day : backend().find("timeslots", "DoctorId", DOCTOR)) {
			if (Backend.opt(day, "DayId").equals(today)) {
				return day;
			}
		}
		// Null when the doctor has no row for today, as after the delete in
		// firstSlotIsPickedWithNoneSaved; that test polls until a row appears.
		return null;
	}

	/** A doctor who has never saved a slot sees the day's slots and saves a first pick. */
	@Test
	public void firstSlotIsPickedWithNoneSaved() {
		// With every row removed, the screen starts with nothing selected, and the save has to
		// create today's row.
		backend().delete("timeslots", "DoctorId", DOCTOR);
		slots = Robolectric.buildActivity(AvailabilitySlotsActivity.class).setup().get();
		grid = slots.findViewById(R.id.timeslotgridView);
		idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 16);
		layout(grid);
		Button tenOClock = grid.getChildAt(2).findViewById(R.id.btn_grid_text);
		assertEquals("10:00 AM", tenOClock.getText().toString());
		tenOClock.performClick();
		slots.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> today() != null);

		// Only the tapped slot is stored, because there was no earlier selection to keep.
		assertEquals("[3]", today().optJSONArray("SelectedTime").toString());
	}

	@Test
	public void submitWithoutPickingSendsNothing() throws InterruptedException {
		openSlots();
		slots.findViewById(R.id.btnSubmit).performClick();
		// The absence of a request can't be polled for, so the test gives background work time to
		// run and then drains the main looper once before checking.
		Thread.sleep(300);
		idleUntil(() -> true);
		assertTrue(backend().requests("Appointment/AddTimeSlots").isEmpty());
	}
}
