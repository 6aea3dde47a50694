package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.videosession.PaymentActivity;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * C2: from a doctor's profile the patient picks the paid consultation type, tomorrow and the second free slot; the
 * booking is stored unpaid and the Stripe page opens; once the page reports success a reminder is set, which logging out
 * cancels.
 */
public class DoctorBookingTest extends BookingTestCase {

	@Test
	public void bookPaidSlotThenPayAndGetReminder() {
		AddDoctorAppoinment screen = bookSecondSlotTomorrow();
		idleUntil(() -> screen.isFinishing());

		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		assertEquals(DOCTOR, Backend.opt(booked, "DoctorId"));
		assertEquals("1", Backend.opt(booked, "ConsultationTypeId"));
		assertEquals("Pending", Backend.opt(booked, "PaymentStatus"));
		assertTrue(backend().last("Appointment/IsAppointmentExists").uri.contains("Time=" + Backend.opt(booked, "Time")));
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("50", pay.getStringExtra("amount"));
		assertEquals(Backend.opt(booked, "OrderId"), pay.getStringExtra("orderid"));

		// only the test plays a successful payment: the Stripe page ends on its success address
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		WebView page = payment.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/Stripe/Success?orderid=" + pay.getStringExtra("orderid"));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, bookingReminders(alarms));

		// the patient logs out from the Account tab: the reminder goes too
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.logout_lay) != null);
		home.findViewById(R.id.logout_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(home::isFinishing);
		assertEquals(0, bookingReminders(alarms));
		// a device cancels only an alarm's own kind of PendingIntent (Robolectric's alarms match any kind): none other is made
		assertNull(PendingIntent.getService(home, 2, new Intent(home, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE));
	}

	@Test
	public void walletLeftUntickedIsNotCharged() {
		Backend.put(backend().first("Patient", "PatientRecordId", patient), "Wallet", "100");
		bookSecondSlotTomorrow();
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null);
		assertEquals("Cash", Backend.opt(backend().first("Appointment", "PatientId", patient), "PaymentType"));
	}

	/** Opens the doctor's booking screen, picks the paid type, tomorrow and its second slot, and taps book. */
	private AddDoctorAppoinment bookSecondSlotTomorrow() {
		// the extras MedicalCenterDoctorActivity's "book" button sends
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AddDoctorAppoinment.class);
		Bundle b = new Bundle();
		b.putString("docName", "Dr. Lena Park");
		b.putString("docDept", "Family Medicine");
		b.putString("docId", DOCTOR);
		b.putString("depId", "41");
		b.putString("apptType", "Video");
		b.putString("apptTypeId", "3");
		b.putString("hospialid", "1");
		b.putString("countryid", "1");
		b.putInt("dayid", 1);
		b.putString("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		b.putString("NPI", "null");
		b.putString("docPhone", "5550131");
		b.putString("docAddress", "8 Elm Street");
		open.putExtra("timeslote", "");
		open.putExtras(b);
		AddDoctorAppoinment screen = Robolectric.buildActivity(AddDoctorAppoinment.class, open).setup().get();

		RecyclerView types = screen.findViewById(R.id.spnCtype);
		idleUntil(() -> types.getAdapter() != null);
		layout(types);
		types.getChildAt(0).performClick();                       // "Video consultation ($ 50)"
		RecyclerView dates = screen.findViewById(R.id.spnDate);
		layout(dates);
		dates.getChildAt(1).performClick();                       // Tomorrow
		RecyclerView times = screen.findViewById(R.id.spnTime);
		idleUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 1);
		layout(times);
		times.getChildAt(1).performClick();
		screen.findViewById(R.id.btnBook).performClick();
		return screen;
	}

	/** The booking reminders (AlarmReceiver's) among the alarms set. */
	private static long bookingReminders(AlarmManager alarms) {
		return shadowOf(alarms).getScheduledAlarms().stream()
				.filter(alarm -> AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())).count();
	}
}
