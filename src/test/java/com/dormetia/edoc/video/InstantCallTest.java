/*
 * Takes an instant paid consultation from the list of available doctors to the video call. The one
 * listed doctor's profile shows the name, the fee and an empty rating. Pay stores an
 * InstantAppointment and starts payment with its orderId. A success page marks it Paid and starts
 * InstantVideocallActivity, whose publisher container then gets one child view.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.paidinstant.InstantDocotrslistActivity;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** D3: an instant paid consultation with an available doctor. */
public class InstantCallTest extends VideoTestCase {

	@Test
	public void paysTheChosenDoctorAndJoinsTheCall() {
		// Doctor 2's Rating is blanked so the profile's rating bar must read 0 below.
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "Rating", "");   // no rating yet
		Activity list = Robolectric.buildActivity(InstantDocotrslistActivity.class).setup().get();
		ListView doctors = list.findViewById(R.id.lstMenus);
		// Exactly one doctor is expected in the list before its row is clicked.
		idleUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1);
		// The row view comes from the adapter, and clicking it starts the profile screen that
		// nextStarted hands back.
		doctors.getAdapter().getView(0, null, doctors).performClick();
		Activity doctor = Robolectric.buildActivity(AvailableDoctorActivity.class, nextStarted(list)).setup().get();
		TextView name = doctor.findViewById(R.id.txtDocName);
		idleUntil(() -> name.getText().toString().equals("Dr. Marcus Chen"));
		assertEquals("Pay $ 40", ((TextView) doctor.findViewById(R.id.txtFees)).getText().toString());
		assertEquals(0, ((RatingBar) doctor.findViewById(R.id.ratingBar)).getRating(), 0);

		doctor.findViewById(R.id.btnPay).performClick();
		Intent pay = nextStarted(doctor);
		JSONObject booked = backend().first("InstantAppointment", "DoctorId", "2");
		// The stored amount, 40, matches the fee shown as "Pay $ 40".
		assertEquals(patient + " 40", Backend.opt(booked, "PatientId") + " " + Backend.opt(booked, "amount"));
		assertEquals(Backend.opt(booked, "orderId"), pay.getStringExtra("orderid"));

		Activity payment = Robolectric.buildActivity(InstantPaymentActivity.class, pay).setup().get();
		WebView page = payment.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/Stripe/Success?orderid=" + pay.getStringExtra("orderid"));
		Intent call = nextStarted(payment);
		// booked was fetched before payment and is read again after the success callback, now
		// showing Paid.
		assertEquals("Paid", Backend.opt(booked, "PaymentStatus"));
		assertEquals(InstantVideocallActivity.class.getName(), call.getComponent().getClassName());

		Activity video = Robolectric.buildActivity(InstantVideocallActivity.class, call).setup().get();
		FrameLayout camera = video.findViewById(R.id.publisher_container);
		// The call screen counts as joined once one view sits in its publisher container.
		idleUntil(() -> camera.getChildCount() == 1);
	}
}
