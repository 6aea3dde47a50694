/*
 * Books appointments through the doctor's slot calendar. Both tests build the calendar screen from
 * calendar's extras, lay it out so its month grids and slot rows exist, and tap tomorrow through
 * tapDay. They pick noon, choose the free follow-up in the confirmation dialog, and finish the
 * consent web page by reporting its success address. The confirmation and consent pages are found
 * through the fragment tag "dialog": the consent page is a child of the confirmation fragment. The
 * first test checks the booked row, the order id dialog and the reminder alarm. The second
 * recreates the activity with the consent page open and checks that booking still completes.
 */
package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * C3: the doctor also sees patients at midnight. Today's list holds no other month's slots; the patient taps
 * tomorrow on the doctor's calendar, sees its slots in time order, picks noon and the free follow-up, agrees on the
 * consent page and gets the booking's order id, with a reminder set.
 */
public class CalendarBookingTest extends BookingTestCase {

	@Test
	public void bookFreeSlotFromCalendarWithConsent() {
		// a midnight slot every day, besides the seed's 09:00 to 17:00
		backend().rows("times").add(Backend.obj("TimeId", "17", "Time", "12:00 AM", "StartTime", "00:00:00", "EndTime", "00:30:00"));
		// One timeslots row per weekday id 1 to 7 adds time id 17 for DOCTOR, so every day of the
		// week gets the midnight slot.
		for (int day = 1; day <= 7; day++) {
			backend().insert("timeslots", "Id", Backend.obj("DayId", String.valueOf(day), "SelectedTime", new JSONArray().put("17"),
					"CountryId", "1", "HospitalId", "1", "DoctorId", DOCTOR));
		}
		CalenderSlotActivity screen = Robolectric.buildActivity(CalenderSlotActivity.class, calendar()).setup().get();
		// The progress bar goes to GONE once the calendar has loaded; only then do the month grids
		// hold their dates.
		idleUntil(() -> screen.findViewById(R.id.progrescalender).getVisibility() == View.GONE);
		// The decor view is laid out so tapDay can reach the month pages' GridViews among its
		// children.
		layout(screen.getWindow().getDecorView());
		RecyclerView slots = screen.findViewById(R.id.lstMenus);
		layout(slots);
		// today's midnight is past: a midnight slot listed today would be the same day of next month
		assertFalse(times(slots).contains("12:00 AM"));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		tapDay(screen.getWindow().getDecorView(), tomorrow);
		// Tapping a day replaces the slot rows, so the list is laid out again before its rows are
		// read.
		layout(slots);
		// The midnight slot comes first because rows are ordered by time of day: 17 rows, the
		// midnight slot plus the seed's 16.
		assertEquals("12:00 AM 09:00 AM 09:30 AM 10:00 AM 10:30 AM 11:00 AM 11:30 AM 12:00 PM 12:30 PM 01:00 PM 01:30 PM 02:00 PM "
				+ "02:30 PM 03:00 PM 03:30 PM 04:00 PM 04:30 PM", times(slots));
		// Row 7 counts past 12:00 AM at 0 and 09:00 to 11:30 at 1 to 6, landing on 12:00 PM.
		slots.getChildAt(7).performClick();                           // noon
		// dialog returns null until the confirmation fragment is shown, and the types list gets
		// its adapter only after the consultation types load.
		idleUntil(() -> dialog(screen) != null && ((RecyclerView) dialog(screen).findViewById(R.id.spnCtype)).getAdapter() != null);

		View confirmation = dialog(screen).getWindow().getDecorView();
		layout(confirmation);
		// The label is the slot time, a space, then the date as a short month name and two-digit
		// day in the device's locale.
		assertEquals("12:00 PM " + new SimpleDateFormat("MMM-dd").format(tomorrow.getTime()),
				((TextView) confirmation.findViewById(R.id.appointtime)).getText().toString());
		RecyclerView types = confirmation.findViewById(R.id.spnCtype);
		// Child 1 is the second seeded consultation type, the follow-up with Amount 0.
		types.getChildAt(1).performClick();                          // "Follow-up ($ 0)"
		confirmation.findViewById(R.id.requestBtn).performClick();
		idleUntil(() -> consent(screen) != null);

		// the consent page ends on its success address once the patient agrees
		ConsentWAPActivity page = consent(screen);
		android.webkit.WebView web = page.getView().findViewById(R.id.webView);
		// Reporting the Consent/Success address as a finished page is what makes the app go on and
		// book.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://api.portal.example/Consent/Success");
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null
				&& ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID) != null);

		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		// With the follow-up's amount of 0 the booking is stored with PaymentType Free, and
		// ConsultationTypeId holds that type's TypeId of 2.
		assertEquals("Free", Backend.opt(booked, "PaymentType"));
		assertEquals("2", Backend.opt(booked, "ConsultationTypeId"));
		assertEquals(tomorrowAt("12:00:00"), Backend.opt(booked, "StartTime"));
		// The order id shown in the last dialog must equal the one the backend stored on the new
		// appointment.
		assertEquals(Backend.opt(booked, "OrderId"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID)).getText().toString());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// the one-shot alarm (the app's start also sets MyReceiver's repeating one)
		Intent reminder = shadowOf(shadowOf(alarms).getScheduledAlarms().stream().filter(alarm -> alarm.getIntervalMs() == 0)
				.findFirst().get().operation).getSavedIntent();
		// The reminder's saved intent targets AlarmReceiver and carries the new appointment's id.
		assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
		assertEquals(Backend.opt(booked, "AppointmentId"), reminder.getStringExtra("appointment_id"));
	}

	@Test
	public void confirmationComesBackAfterTheDeviceTurns() {
		// The controller is kept so the same activity can be recreated later, much as a turn of
		// the device does.
		ActivityController<CalenderSlotActivity> controller = Robolectric.buildActivity(CalenderSlotActivity.class, calendar()).setup();
		CalenderSlotActivity screen = controller.get();
		idleUntil(() -> screen.findViewById(R.id.progrescalender).getVisibility() == View.GONE);
		layout(screen.getWindow().getDecorView());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		tapDay(screen.getWindow().getDecorView(), tomorrow);
		RecyclerView slots = screen.findViewById(R.id.lstMenus);
		layout(slots);
		// Without the midnight slot of the other test, noon is row 6: 09:00 at 0 through 11:30 at
		// 5.
		slots.getChildAt(6).performClick();                           // noon
		idleUntil(() -> dialog(screen) != null && ((RecyclerView) dialog(screen).findViewById(R.id.spnCtype)).getAdapter() != null);
		View confirmation = dialog(screen).getWindow().getDecorView();
		layout(confirmation);
		((RecyclerView) confirmation.findViewById(R.id.spnCtype)).getChildAt(1).performClick();   // "Follow-up ($ 0)"
		confirmation.findViewById(R.id.requestBtn).performClick();
		idleUntil(() -> consent(screen) != null);

		// Recreating drops the activity and builds a new one, restoring its fragments from saved
		// state.
		controller.recreate();                                         // with the consent page up
		CalenderSlotActivity turned = controller.get();
		// The restored consent page must be re-attached and have a view again before its WebView
		// can be reached.
		idleUntil(() -> consent(turned) != null && consent(turned).getView() != null);
		// The restored confirmation dialog still shows tomorrow's noon, so the picked slot
		// survived the recreation.
		assertEquals("12:00 PM " + new SimpleDateFormat("MMM-dd").format(tomorrow.getTime()),
				((TextView) dialog(turned).findViewById(R.id.appointtime)).getText().toString());
		android.webkit.WebView web = consent(turned).getView().findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://api.portal.example/Consent/Success");
		// The booking is found by patient, and its start time shows that the restored page booked
		// the slot picked before recreation.
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null);
		assertEquals(tomorrowAt("12:00:00"), Backend.opt(backend().first("Appointment", "PatientId", patient), "StartTime"));
	}

	/** The intent with the extras MedicalCenterDoctorActivity's calendar button sends. */
	private Intent calendar() {
		// The keys, spelled as they stand, are the names CalenderSlotActivity reads; doc_fee
		// matches the Fees seeded for DOCTOR.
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
		b.putString("ParentPatientId", patient);
		b.putString("CanAllowFreeCall", "false");
		b.putString("doc_fee", "50");
		return open.putExtras(b);
	}

	private static Dialog dialog(CalenderSlotActivity screen) {
		// Any other fragment under the tag gives null, so idleUntil keeps waiting until the
		// confirmation itself is shown.
		DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		return fragment instanceof AppointmentConfirmationFragment ? fragment.getDialog() : null;
	}

	private static ConsentWAPActivity consent(CalenderSlotActivity screen) {
		DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		// The consent page lives in the confirmation fragment's child manager under the same tag;
		// with no confirmation yet this returns null.
		return fragment == null ? null : (ConsentWAPActivity) fragment.getChildFragmentManager().findFragmentByTag("dialog");
	}

	/** The times the slot list's rows show, in order. */
	private static String times(RecyclerView slots) {
		// Only rows the RecyclerView has laid out are children, which is why callers run layout
		// before reading times.
		StringBuilder times = new StringBuilder();
		for (int row = 0; row < slots.getChildCount(); row++) {
			times.append(((TextView) slots.getChildAt(row).findViewById(R.id.slotValue)).getText()).append(' ');
		}
		// trim removes the space appended after the last time.
		return times.toString().trim();
	}

	/** Taps the day on the calendar's month page that holds it. */
	private static void tapDay(View view, Calendar day) {
		// A month page is a 42-cell GridView, six weeks of seven days. Position 20 is always a day
		// of the page's own month: the 1st sits at position 0 to 6, so position 20 is day 14 to
		// 21. This tells the page for this month apart from the neighbouring months' pages.
		if (view instanceof GridView && ((GridView) view).getCount() == 42 && sameMonth(((GridView) view).getItemAtPosition(20), day)) {
			GridView grid = (GridView) view;
			for (int position = 0; position < grid.getCount(); position++) {
				Calendar cell = Calendar.getInstance();
				cell.setTime((Date) grid.getItemAtPosition(position));
				// The month is checked as well as the day number, because leading and trailing
				// cells from adjacent months repeat day numbers.
				if (sameMonth(cell.getTime(), day) && cell.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
					// The click goes through the grid's item listener with a freshly built cell
					// view, as a tap on that date would.
					grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
					return;
				}
			}
		}
		// Any view that is not the right month page is searched depth-first through its children
		// until a match taps the day.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			tapDay(((ViewGroup) view).getChildAt(i), day);
		}
	}

	private static boolean sameMonth(Object date, Calendar day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime((Date) date);
		// Both year and month must match, so the same month of another year is not mistaken for
		// it.
		return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == day.get(Calendar.MONTH);
	}
}
