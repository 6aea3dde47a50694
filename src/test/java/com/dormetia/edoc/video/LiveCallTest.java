/*
 * Joins an approved appointment's video call, started with the extras the list's Join sends, and
 * checks that the token request carries the appointment id and type. The main looper is then run
 * past the appointment's end time, which brings up a time-over notice. The test checks that back
 * leaves the notice up and that OK finishes the screen and marks the appointment Completed.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** D5: the live video call of an appointment and its end-of-call timer. */
public class LiveCallTest extends VideoTestCase {

	@Test
	public void joinsTheAppointmentAndEndsItWhenItsTimeIsOver() {
		// The row is added straight to the Appointment table so that the OK step below has an
		// appointment to mark Completed.
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "5", "PatientId", patient, "Type", "3", "Status", "Approved"));
		// what the list's Join sends: the appointment, ending in ten minutes
		AppoinmentModel model = new AppoinmentModel();
		model.setId("5");
		model.setmType("3");
		// The end time is formatted without a zone in the default zone, 600000 ms (ten minutes)
		// from now.
		model.setmEndTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 600_000)));
		Intent join = new Intent(app, VideocallActivity.class).putExtra("ApptId", "5").putExtra("ApptType", "3").putExtra("model", model);

		Activity call = Robolectric.buildActivity(VideocallActivity.class, join).setup().get();
		FrameLayout camera = call.findViewById(R.id.publisher_container);
		idleUntil(() -> camera.getChildCount() == 1);
		// Splitting on "?" keeps only the query string, so this checks exactly two parameters, in
		// this order.
		assertEquals("AppointmentId=5&Type=3", backend().last("VideoAppointmentToken").uri.split("\\?")[1]);

		// Eleven minutes of looper time runs one minute past the ten-minute end time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		Dialog timeOver = ShadowDialog.getLatestDialog();
		assertEquals("Consultation time over", ((TextView) timeOver.findViewById(R.id.textView1)).getText().toString());
		// back leaves the notice up: only OK closes it, marking the appointment done
		timeOver.onBackPressed();
		assertTrue(timeOver.isShowing());
		timeOver.findViewById(R.id.buttonOk).performClick();
		// OK has to finish the call screen before the status is read.
		idleUntil(call::isFinishing);
		assertEquals("Completed", Backend.opt(backend().first("Appointment", "AppointmentId", "5"), "AppointmentStatus"));
	}
}
