package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AppoinmentDetailActivity;
import com.dormetia.edoc.activities.feedback.AddFeedbackActivity;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.videosession.VideoSessionListActivity;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * C7: the video-session list shows an approved video appointment starting soon with its date; its detail: join
 * opens the call (and the device's screen timeout is its own again after it), the header icon the feedback form,
 * cancel cancels it.
 */
public class AppointmentDetailTest extends BookingTestCase {

	@Test
	public void joinLeaveFeedbackAndCancel() {
		// in an hour and a half (server times are the device's here: both New York's)
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date start = new Date(System.currentTimeMillis() + 5_400_000);
		JSONObject booked = backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", DOCTOR,
				"HospitalId", "1", "Type", "3", "AppointmentDate", server.format(start).substring(0, 10) + "T00:00:00",
				"StartTime", server.format(start), "EndTime", server.format(new Date(start.getTime() + 1_800_000)), "Time", "1",
				"AppointmentStatus", "Approved", "Status", "Approved", "PaymentType", "Cash", "PaymentStatus", "Pending",
				"Amount", "50.000", "OrderId", "order_1"));
		VideoSessionListActivity list = Robolectric.buildActivity(VideoSessionListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(start), ((TextView) row.findViewById(R.id.title_day_label)).getText().toString());
		row.performClick();
		Settings.System.putInt(list.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15_000);
		ActivityController<AppoinmentDetailActivity> detail = Robolectric.buildActivity(AppoinmentDetailActivity.class,
				next(list, AppoinmentDetailActivity.class)).setup();
		AppoinmentDetailActivity screen = detail.get();

		assertEquals("50", ((android.widget.EditText) screen.findViewById(R.id.edtAmount)).getText().toString());
		screen.findViewById(R.id.btnJoinSession).performClick();
		assertEquals(Backend.opt(booked, "AppointmentId"), next(screen, VideocallActivity.class).getStringExtra("ApptId"));
		// the call keeps the screen on for 30 minutes; back from it, the device has its own timeout again
		assertEquals(1_800_000, Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		detail.pause().stop().restart().start().resume();
		assertEquals(15_000, Settings.System.getInt(screen.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		screen.findViewById(R.id.imgright).performClick();
		next(screen, AddFeedbackActivity.class);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnCancel).getVisibility());
		screen.findViewById(R.id.btnCancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("Cancelled", Backend.opt(booked, "AppointmentStatus"));
		// the slot is free again
		assertTrue(backend().last("Appointment/DeleteAppoinment").uri.contains("AppointmentId=" + Backend.opt(booked, "AppointmentId")));
	}
}
