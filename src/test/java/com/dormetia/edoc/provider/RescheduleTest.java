package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.provider.appointmentlist.VideoCallListDetailView;
import com.dormetia.edoc.provider.appointmentlist.VideoCallListEditView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** B8: the provider moves an appointment, from its detail, to tomorrow's free 10:00 slot. */
public class RescheduleTest extends ProviderTestCase {

	@Test
	public void appointmentMovesToTomorrowsSlot() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		// this week the doctor offers tomorrow's 10:00 only
		for (JSONObject day : backend().find("timeslots", "DoctorId", DOCTOR)) {
			boolean isTomorrow = Backend.opt(day, "DayId").equals(String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK)));
			Backend.put(day, "SelectedTime", isTomorrow ? new JSONArray().put(3) : new JSONArray());
		}
		VideoCallListEditView edit = openReschedule();

		HorizontalListView days = edit.findViewById(R.id.spnDate);
		days.performItemClick(null, 1, 1);
		idleUntil(() -> backend().requests("Appointment/AppointmentTimeSlotList1").size() == 2
				&& edit.findViewById(R.id.btnSubmit).getVisibility() == android.view.View.VISIBLE);
		edit.findViewById(R.id.btnSubmit).performClick();
		idleUntil(edit::isFinishing);

		JSONObject moved = backend().first("Appointment", "AppointmentId", "12");
		assertEquals(date + "T10:00:00", Backend.opt(moved, "StartTime"));
		assertEquals("3", Backend.opt(moved, "Time"));
		assertTrue(Backend.opt(backend().last("Appointment/EditAppointment").body, "AppointmentDate").startsWith(date));
	}

	/** A slot of tomorrow's list tapped while today's slots are still on their way does nothing; the screen stays. */
	@Test
	public void aSlotTappedWhileAnotherDaysSlotsLoadIsIgnored() {
		VideoCallListEditView edit = tomorrowsSlotsShown();
		RecyclerView slots = edit.findViewById(R.id.spnTime);
		layout(slots);
		((HorizontalListView) edit.findViewById(R.id.spnDate)).performItemClick(null, 0, 0);
		slots.getChildAt(0).performClick();
		idleUntil(() -> backend().requests("Appointment/AppointmentTimeSlotList1").size() == 3);
		assertFalse(edit.isFinishing());
	}

	/** When today's slots can't be loaded, tomorrow's slot can't be submitted for today. */
	@Test
	public void aDayWhoseSlotsFailToLoadOffersNoSubmit() {
		VideoCallListEditView edit = tomorrowsSlotsShown();
		backend().on("Appointment/AppointmentTimeSlotList1", req -> Backend.json(500, Backend.obj("Message", "Server error")));
		((HorizontalListView) edit.findViewById(R.id.spnDate)).performItemClick(null, 0, 0);
		idleUntil(() -> edit.findViewById(R.id.txtTimehint).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, edit.findViewById(R.id.btnSubmit).getVisibility());
	}

	/** The reschedule screen of a requested appointment, with tomorrow's 10:00 slot shown; the doctor offers it every day. */
	private VideoCallListEditView tomorrowsSlotsShown() {
		for (JSONObject day : backend().find("timeslots", "DoctorId", DOCTOR)) {
			Backend.put(day, "SelectedTime", new JSONArray().put(3));
		}
		VideoCallListEditView edit = openReschedule();
		((HorizontalListView) edit.findViewById(R.id.spnDate)).performItemClick(null, 1, 1);
		idleUntil(() -> backend().requests("Appointment/AppointmentTimeSlotList1").size() == 2
				&& ((RecyclerView) edit.findViewById(R.id.spnTime)).getAdapter() != null);
		return edit;
	}

	/** A requested appointment's reschedule screen, opened from the provider's list with its first day's slots asked for. */
	private VideoCallListEditView openReschedule() {
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "12", "PatientId", PATIENT, "DoctorId", DOCTOR, "Type", "3", "HospitalId", "1",
				"AppointmentDate", "2024-05-02T09:00:00", "StartTime", "2024-05-02T09:00:00", "EndTime", "2024-05-02T09:30:00", "Time", "1", "AppointmentStatus", "Requested"));
		// the appointment's row opens its detail, whose second action is Reschedule
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		idleUntil(() -> home.findViewById(R.id.lstMenus) != null && ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter() != null);
		RecyclerView list = home.findViewById(R.id.lstMenus);
		layout(list);
		list.getChildAt(0).performClick();
		VideoCallListDetailView detail = next(home, VideoCallListDetailView.class);
		GridView actions = detail.findViewById(R.id.gridActions);
		layout(actions);
		actions.getChildAt(1).performClick();
		VideoCallListEditView edit = next(detail, VideoCallListEditView.class);
		idleUntil(() -> backend().last("Appointment/AppointmentTimeSlotList1") != null);
		return edit;
	}
}
