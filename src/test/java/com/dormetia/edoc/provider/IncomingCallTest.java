package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.ProviderFCMservices.ProviderGCMvideo;
import com.dormetia.edoc.provider.videosessions.ProviderInstantCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** B9: a patient's instant-call push rings on the provider's phone; answering opens the call of that instant appointment. */
public class IncomingCallTest extends ProviderTestCase {

	@Test
	public void answerOpensTheInstantCall() {
		backend().rows("InstantAppointment").add(Backend.obj("appointmentId", "9", "orderId", "INST9", "PatientId", PATIENT, "DoctorId", DOCTOR,
				"PaymentStatus", "Paid"));
		// what the push service saves from the push, before it starts the ringing screen
		Context app = RuntimeEnvironment.getApplication();
		for (String[] pref : new String[][]{{"call", "true"}, {"ApptId", "9"}, {"Docname", "Ann Stone"}, {"Practicename", "City Clinic"},
				{"PracticeFee", "40"}, {"Practicecity", "Dayton"}, {"FamilyMemberId", "0"}, {"QBID", "first_login"}}) {
			PrefernceManager.saveaData(app, pref[0], pref[1]);
		}
		// the phone plays the ringtone (res/raw/apple_ring)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ProviderGCMvideo ring = Robolectric.buildActivity(ProviderGCMvideo.class,
				new Intent(app, ProviderGCMvideo.class).putExtra("message", "Incoming call").putExtra("type", "provider_call")).setup().get();
		assertEquals("Ann Stone", ((TextView) ring.findViewById(R.id.txtDocName)).getText().toString());
		assertEquals("$ 40", ((TextView) ring.findViewById(R.id.price_head)).getText().toString());

		ring.findViewById(R.id.buttonOk).performClick();
		ProviderInstantCallActivity call = next(ring, ProviderInstantCallActivity.class);
		assertEquals("Direct", call.getIntent().getStringExtra("CallType"));
		idleUntil(() -> backend().last("Appointment/VideoAppointmentToken") != null);
		assertEquals("9", backend().last("Appointment/VideoAppointmentToken").param("AppointmentId"));
		assertEquals("6", backend().last("Appointment/VideoAppointmentToken").param("Type"));
	}
}
