package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.slotCalender.AppointmentConfirmationFragment;
import com.dormetia.edoc.activities.appoinments.slotCalender.CalenderSlotActivity;
import com.dormetia.edoc.activities.paidinstant.ConsentWAPActivity;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.backend.Backend;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * C3: the patient taps tomorrow on the doctor's calendar, picks the first free slot and the free follow-up, agrees
 * on the consent page and gets the booking's order id, with a reminder set.
 */
public class CalendarBookingTest extends BookingTestCase {

	@Test
	public void bookFreeSlotFromCalendarWithConsent() {
		// the extras MedicalCenterDoctorActivity's calendar button sends
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CalenderSlotActivity.class);
		Bundle b = new Bundle();
		b.putString("docName", "Dr. Lena Park");
		b.putString("docDept", "Family Medicine");
		b.putString("docId", DOCTOR);
		b.putString("depId", "41");
		b.putString("apptType", "Video");
		b.putString("apptTypeId", "3");
		b.putString("hospialid", "1");
		b.putString("countryid", "1");
		b.putString("timeslote", "");
		b.putString("ParentPatientId", PATIENT);
		b.putString("CanAllowFreeCall", "false");
		b.putString("doc_fee", "50");
		open.putExtras(b);
		CalenderSlotActivity screen = Robolectric.buildActivity(CalenderSlotActivity.class, open).setup().get();
		idleUntil(() -> screen.findViewById(R.id.progrescalender).getVisibility() == View.GONE);
		layout(screen.getWindow().getDecorView());

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		tapDay(screen.getWindow().getDecorView(), tomorrow);
		RecyclerView slots = screen.findViewById(R.id.lstMenus);
		layout(slots);
		assertTrue(slots.getAdapter().getItemCount() > 0);
		slots.getChildAt(0).performClick();
		idleUntil(() -> dialog(screen) != null && ((RecyclerView) dialog(screen).findViewById(R.id.spnCtype)).getAdapter() != null);

		View confirmation = dialog(screen).getWindow().getDecorView();
		layout(confirmation);
		RecyclerView types = confirmation.findViewById(R.id.spnCtype);
		types.getChildAt(1).performClick();                          // "Follow-up ($ 0)"
		confirmation.findViewById(R.id.requestBtn).performClick();
		idleUntil(() -> consent(screen) != null);

		// the consent page ends on its success address once the patient agrees
		ConsentWAPActivity page = consent(screen);
		android.webkit.WebView web = page.getView().findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://api.portal.example/Consent/Success");
		idleUntil(() -> backend().first("Appointment", "PatientId", PATIENT) != null
				&& ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID) != null);

		JSONObject booked = backend().first("Appointment", "PatientId", PATIENT);
		assertEquals("Free", Backend.opt(booked, "PaymentType"));
		assertEquals("2", Backend.opt(booked, "ConsultationTypeId"));
		assertEquals(Backend.opt(booked, "OrderId"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID)).getText().toString());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// the one-shot alarm (the app's start also sets MyReceiver's repeating one)
		Intent reminder = shadowOf(shadowOf(alarms).getScheduledAlarms().stream().filter(alarm -> alarm.getIntervalMs() == 0)
				.findFirst().get().operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
		assertEquals(Backend.opt(booked, "AppointmentId"), reminder.getStringExtra("appointment_id"));
	}

	private static Dialog dialog(CalenderSlotActivity screen) {
		DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		return fragment instanceof AppointmentConfirmationFragment ? fragment.getDialog() : null;
	}

	private static ConsentWAPActivity consent(CalenderSlotActivity screen) {
		DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		return fragment == null ? null : (ConsentWAPActivity) fragment.getChildFragmentManager().findFragmentByTag("dialog");
	}

	/** Taps the day on the calendar's month page that holds it. */
	private static void tapDay(View view, Calendar day) {
		if (view instanceof GridView && ((GridView) view).getCount() == 42 && sameMonth(((GridView) view).getItemAtPosition(20), day)) {
			GridView grid = (GridView) view;
			for (int position = 0; position < grid.getCount(); position++) {
				Calendar cell = Calendar.getInstance();
				cell.setTime((Date) grid.getItemAtPosition(position));
				if (sameMonth(cell.getTime(), day) && cell.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
					grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
					return;
				}
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			tapDay(((ViewGroup) view).getChildAt(i), day);
		}
	}

	private static boolean sameMonth(Object date, Calendar day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime((Date) date);
		return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == day.get(Calendar.MONTH);
	}
}
