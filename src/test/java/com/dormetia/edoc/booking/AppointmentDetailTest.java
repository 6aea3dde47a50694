package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AppoinmentDetailActivity;
import com.dormetia.edoc.activities.feedback.AddFeedbackActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.models.AppoinmentModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C7: an approved video appointment starting soon: join opens the call, the header icon the feedback form, cancel cancels it. */
public class AppointmentDetailTest extends BookingTestCase {

	@Test
	public void joinLeaveFeedbackAndCancel() {
		JSONObject booked = backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", PATIENT, "DoctorId", DOCTOR,
				"Type", "3", "StartTime", tomorrowAt("09:00:00"), "EndTime", tomorrowAt("09:30:00"), "Time", "1",
				"AppointmentStatus", "Approved", "Status", "Approved"));
		// the row VideoSessionListActivity lists for it, as AppoinmentListAdapter hands it on
		AppoinmentModel model = new AppoinmentModel();
		model.setId(Backend.opt(booked, "AppointmentId"));
		model.setmStatus("Approved");
		model.setmType("3");
		model.setmDuration("1.5");
		model.setmIsfreecall("false");
		model.setmIsTestcall("false");
		model.setmAppointmentDate(tomorrowAt("00:00:00"));
		model.setmStartTime(tomorrowAt("09:00:00"));
		model.setmEndTime(tomorrowAt("09:30:00"));
		model.setmOrderId("order_1");
		model.setmPaymentStatus("Pending");
		model.setmAmount("50.000");
		model.setmPaymentDateTime("null");
		model.setmPaymentId("null");
		model.setmCountryName("United States");
		model.setmHospitalName("Northside Family Clinic");
		model.setmDepartmentName("Family Medicine");
		model.setmDoctor("Dr. Lena Park");
		model.setmReason("");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AppoinmentDetailActivity.class);
		open.putExtra("model", model);
		open.putExtra("status", "video");
		AppoinmentDetailActivity screen = Robolectric.buildActivity(AppoinmentDetailActivity.class, open).setup().get();

		assertEquals("50", ((android.widget.EditText) screen.findViewById(R.id.edtAmount)).getText().toString());
		screen.findViewById(R.id.btnJoinSession).performClick();
		assertEquals(Backend.opt(booked, "AppointmentId"), next(screen, VideocallActivity.class).getStringExtra("ApptId"));
		screen.findViewById(R.id.imgright).performClick();
		next(screen, AddFeedbackActivity.class);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnCancel).getVisibility());
		screen.findViewById(R.id.btnCancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("Cancelled", Backend.opt(backend().first("Appointment", "AppointmentId", model.getId()), "AppointmentStatus"));
		// the slot is free again
		assertTrue(backend().last("Appointment/DeleteAppoinment").uri.contains("AppointmentId=" + model.getId()));
	}
}
