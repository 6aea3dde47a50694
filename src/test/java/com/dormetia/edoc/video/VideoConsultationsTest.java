/*
 * Walks a signed-up patient through the video consultation screens. It seeds one approved video
 * appointment (Type 3) in the backend, opens the list and taps its only cell. It then builds the
 * detail screen from the intent that tap started, and from the detail checks the join, map and
 * cancel actions.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListDetailView;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** D1: my video consultations, from the list to the detail's join, route and cancel. */
public class VideoConsultationsTest extends VideoTestCase {

	@Test
	public void opensTheConsultationAndJoinsRoutesAndCancelsFromItsDetail() {
		// a video consultation with Dr. Anna Baptiste starting in an hour (server times are New York's)
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Server times carry no zone and are read on New York's clock, so start and end are
		// formatted in that zone to stand for the same instants.
		server.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		// An hour ahead keeps EndTime after now, so the backend's list still reports the
		// appointment as Approved rather than Expired; its Duration comes to 1.0 hours.
		long start = System.currentTimeMillis() + 3_600_000;
		// AppointmentDate is today, which is what makes the cancel below be refused. The name,
		// department and coordinates asserted below come from the directory rows that DoctorId and
		// HospitalId pick out.
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "9", "PatientId", patient, "DoctorId", "1", "HospitalId", "1",
				"CountryId", "1", "Type", "3", "AppointmentDate", Utils.getCurrentDate() + "T00:00:00", "StartTime", server.format(new Date(start)),
				"EndTime", server.format(new Date(start + 1_800_000)), "AppointmentStatus", "Approved", "Status", "Approved",
				"PaymentType", "Cash", "Amount", "50.0000", "OrderId", "order_1"));

		Activity list = Robolectric.buildActivity(VideoCallListActivity.class).setup().get();
		ListView cells = list.findViewById(R.id.mainListView);
		// Waits until the adapter exists and holds exactly the one seeded appointment.
		idleUntil(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 1);
		View cell = cells.getAdapter().getView(0, null, cells);
		assertEquals("Dr. Anna Baptiste", ((TextView) cell.findViewById(R.id.txtDocName)).getText().toString());
		cells.performItemClick(cell, 0, 0);
		// The detail is built from the intent the tap started, as Robolectric doesn't launch
		// started activities itself.
		Activity detail = Robolectric.buildActivity(VideoCallListDetailView.class, nextStarted(list)).setup().get();
		assertEquals("Cardiology", ((TextView) detail.findViewById(R.id.txtDepartment)).getText().toString());

		detail.findViewById(R.id.relJoin).performClick();
		Intent join = shadowOf(detail).getNextStartedActivity();
		// The class name is cut to its simple name; 9 and 3 are the seeded AppointmentId and video
		// Type.
		assertEquals("VideocallActivity 9 3", join.getComponent().getShortClassName().replaceAll(".*\\.", "")
				+ " " + join.getStringExtra("ApptId") + " " + join.getStringExtra("ApptType"));
		detail.findViewById(R.id.img_map).performClick();
		Intent route = shadowOf(detail).getNextStartedActivity();
		// The map icon passes the hospital's coordinates as the "lat" and "lon" strings the route
		// screen reads.
		assertEquals("10.6603,-61.5086", route.getStringExtra("lat") + "," + route.getStringExtra("lon"));
		// cancelling on the consultation's own day is refused
		detail.findViewById(R.id.relCancel).performClick();
		// The check compares against the app's own string resource, so it holds whatever that text
		// says.
		assertEquals(detail.getString(R.string.notallowedtocancelthebooking), ShadowToast.getTextOfLatestToast());
	}
}
