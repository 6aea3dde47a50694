/*
 * Seeds one approved video appointment for tomorrow and opens the appointment list. It then checks
 * the first row's doctor name and status text, and that tapping the row starts the detail screen
 * with the appointment model. The name comes from the Doctor row seeded for DOCTOR by the shared
 * setup.
 */
package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AppoinmentListActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListDetailView;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.models.AppoinmentModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** C1: the Health tab's appointment list shows the patient's video appointment, and a row opens its detail. */
public class AppointmentListTest extends BookingTestCase {

	@Test
	public void listShowsMyAppointmentAndOpensIt() {
		// Type 3 is the video appointment type, the same type the seeded doctor is listed under.
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", DOCTOR, "Type", "3",
				"HospitalId", "1", "StartTime", tomorrowAt("10:00:00"), "EndTime", tomorrowAt("10:30:00"), "Time", "3",
				"AppointmentStatus", "Approved", "Status", "Approved", "PaymentType", "Cash", "PaymentStatus", "Pending"));

		AppoinmentListActivity screen = Robolectric.buildActivity(AppoinmentListActivity.class).setup().get();
		// The list view is looked up only once it exists, since the screen may create it after its
		// data arrives.
		idleUntil(() -> screen.findViewById(R.id.mainListView) != null);
		RecyclerView list = screen.findViewById(R.id.mainListView);
		idleUntil(() -> list.getAdapter() != null);
		// Without a layout pass the RecyclerView has no child rows, and getChildAt(0) would return
		// null.
		layout(list);

		assertEquals("Dr. Lena Park", ((TextView) list.getChildAt(0).findViewById(R.id.txtDocName)).getText().toString());
		// An Approved status is shown as the txtConfirmed string rather than the raw status text.
		assertEquals(screen.getString(R.string.txtConfirmed), ((TextView) list.getChildAt(0).findViewById(R.id.txtApptStaus)).getText().toString());
		// The tap goes to the inner relativetextitems view, which opens the detail; the check does
		// not rest on a tap on the row itself.
		list.getChildAt(0).findViewById(R.id.relativetextitems).performClick();
		Intent detail = next(screen, VideoCallListDetailView.class);
		// The detail intent carries the whole AppoinmentModel as a serializable extra, so the
		// doctor id is read from it directly.
		assertEquals(DOCTOR, ((AppoinmentModel) detail.getSerializableExtra("model")).getmDoctorId());
	}
}
