package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.appointmentlist.VideoCallListEditView;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** B8: the provider moves an appointment to tomorrow's free 10:00 slot. */
public class RescheduleTest extends ProviderTestCase {

	@Test
	public void appointmentMovesToTomorrowsSlot() {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		backend().rows("timeslots").add(Backend.obj("Id", "1", "DayId", String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK)), "Day", "Tomorrow",
				"SelectedTime", new JSONArray().put(3), "CountryId", "1", "HospitalId", "60901", "DoctorId", DOCTOR));
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "12", "PatientId", PATIENT, "DoctorId", DOCTOR, "Type", "3",
				"StartTime", "2024-05-02T09:00:00", "EndTime", "2024-05-02T09:30:00", "Time", "1", "AppointmentStatus", "Approved"));
		// what the appointment row saved and VideoEditAdapter sends
		PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), PATIENT);
		AppoinmentModel model = new AppoinmentModel();
		model.setId("12");
		model.setmHospitalId("60901");
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		VideoCallListEditView edit = Robolectric.buildActivity(VideoCallListEditView.class,
				new Intent(RuntimeEnvironment.getApplication(), VideoCallListEditView.class).putExtras(bundle)).setup().get();
		idleUntil(() -> backend().last("Appointment/AppointmentTimeSlotList1") != null);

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
}
