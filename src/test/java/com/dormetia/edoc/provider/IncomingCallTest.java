/*
 * A test of an incoming instant call for a family member. It feeds a push message to the messaging
 * service and opens the ringing screen the way the push would. It checks the caller, the fee and
 * the family member's name, then answers the call. Answering must open the instant-call screen and
 * request a video token for the instant appointment named in the push.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.fcm.MyFirebaseMessagingService;
import com.dormetia.edoc.provider.ProviderFCMservices.ProviderGCMvideo;
import com.dormetia.edoc.provider.videosessions.ProviderInstantCallActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** B9: a patient's instant-call push (for a family member) rings on the provider's phone; answering opens the call of that instant appointment. */
public class IncomingCallTest extends ProviderTestCase {

	@Test
	public void answerOpensTheInstantCall() {
		// The appointment id 9 matches the push's ApptId, which the token request is checked
		// against at the end.
		backend().rows("InstantAppointment").add(Backend.obj("appointmentId", "9", "orderId", "INST9", "PatientId", PATIENT, "DoctorId", DOCTOR,
				"PaymentStatus", "Paid"));
		// Ann calls for her son Leo
		backend().rows("Patient").add(Backend.obj("PatientRecordId", "8", "FirstName", "Leo", "LastName", "Stone", "ConnectedPatientId", PATIENT));
		Context app = RuntimeEnvironment.getApplication();
		// FamilyMemberId 8 points at Leo's seeded record; the ringing screen later looks up that
		// record to show his name.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("call_type", "provider_call",
				"call", "true", "ApptId", "9", "Docname", "Ann Stone", "Practicename", "City Clinic", "PracticeFee", "40",
				"Practicecity", "Dayton", "FamilyMemberId", "8", "provider_patient_id", PATIENT)));
		// the phone plays the ringtone (res/raw/apple_ring)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// the ringing screen as the push opens it before Android 10
		ProviderGCMvideo ring = Robolectric.buildActivity(ProviderGCMvideo.class,
				new Intent(app, ProviderGCMvideo.class).putExtra("message", "Incoming call").putExtra("type", "provider_call")).setup().get();
		assertEquals("Ann Stone", ((TextView) ring.findViewById(R.id.txtDocName)).getText().toString());
		// The price header is built from PracticeFee 40 in the push data.
		assertEquals("$ 40", ((TextView) ring.findViewById(R.id.price_head)).getText().toString());
		TextView family = ring.findViewById(R.id.family_txtDocName);
		// The family member's name is filled in asynchronously, so the view stays hidden until the
		// lookup completes.
		idleUntil(() -> family.getVisibility() == View.VISIBLE);
		assertEquals("Leo Stone", family.getText().toString());

		ring.findViewById(R.id.buttonOk).performClick();
		ProviderInstantCallActivity call = next(ring, ProviderInstantCallActivity.class);
		// Answering marks the call as Direct in the intent that starts the call screen.
		assertEquals("Direct", call.getIntent().getStringExtra("CallType"));
		idleUntil(() -> backend().last("Appointment/VideoAppointmentToken") != null);
		// The token is requested for the instant appointment from the push, not for any other
		// appointment.
		assertEquals("9", backend().last("Appointment/VideoAppointmentToken").param("AppointmentId"));
		assertEquals("6", backend().last("Appointment/VideoAppointmentToken").param("Type"));
	}
}
