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

/** B7: the provider adds a slot to today's weekday, next to the one already offered; Submit with no pick sends nothing. */
public class AvailabilityTest extends ProviderTestCase {

	private final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
	private AvailabilitySlotsActivity slots;
	private RecyclerView grid;

	/** Today's weekday offers 09:00; the screen opens on today. */
	private void openSlots() {
		backend().rows("timeslots").add(Backend.obj("Id", "1", "DayId", today, "Day", "Today", "SelectedTime", new JSONArray().put(1),
				"CountryId", "1", "HospitalId", "60901", "DoctorId", DOCTOR));
		slots = Robolectric.buildActivity(AvailabilitySlotsActivity.class).setup().get();
		grid = slots.findViewById(R.id.timeslotgridView);
		idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 16);
		layout(grid);
	}

	@Test
	public void pickedSlotIsAddedToTheWeekday() {
		openSlots();

		Button tenOClock = grid.getChildAt(2).findViewById(R.id.btn_grid_text);
		assertEquals("10:00 AM", tenOClock.getText().toString());
		tenOClock.performClick();
		slots.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> backend().requests("Appointment/AvailableTimeSlotList").size() == 2);

		JSONObject day = backend().first("timeslots", "DoctorId", DOCTOR);
		assertEquals(today, Backend.opt(day, "DayId"));
		assertEquals("[1,3]", day.optJSONArray("SelectedTime").toString());
		assertEquals(1, backend().find("timeslots", "DoctorId", DOCTOR).size());
	}

	@Test
	public void submitWithoutPickingSendsNothing() throws InterruptedException {
		openSlots();
		slots.findViewById(R.id.btnSubmit).performClick();
		Thread.sleep(300);
		idleUntil(() -> true);
		assertTrue(backend().requests("Appointment/AddTimeSlots").isEmpty());
	}
}
