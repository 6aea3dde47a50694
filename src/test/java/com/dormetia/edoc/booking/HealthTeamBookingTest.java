/*
 * Drives the health-team booking paths against BookingTestCase's backend. The first test shows the
 * booking dialog fragment on a bare host activity, passing the bundle the team screen would hand
 * it. It picks the second consultation type and tomorrow, books, and checks the stored
 * appointment, the order-number dialog and the one-shot reminder alarm. The other two tests open
 * the real team screen through openTeam and connect, recreate the activity, and check that the
 * fragment tagged "dialog" comes back usable. shown finds that fragment by the same tag, so those
 * rotation checks depend on the app using "dialog" as the tag.
 */
package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C4: from "my health team" the patient books a free follow-up in tomorrow's first slot; a reminder is set. */
public class HealthTeamBookingTest extends BookingTestCase {

	/**
	 * The follow-up path: a free type, so the booking is stored as Free and no payment screen is
	 * expected.
	 */
	@Test
	public void bookFollowUpWithMyDoctor() {
		// A plain AppCompatActivity hosts the dialog, so the team screen's own loading is skipped
		// and only the fragment's loading runs.
		AppCompatActivity team = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// the bundle MyHealthTeamDocotrsActivity hands the booking dialog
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
		b.putString("timeslote", "");
		// The patient id from BookingTestCase; the stored appointment is later found by PatientId
		// with this same value.
		b.putString("ParentPatientId", patient);
		// The fee is 50 and free calls are off, yet the test expects PaymentType Free, which comes
		// from picking the zero-cost type below.
		b.putString("CanAllowFreeCall", "false");
		b.putString("doc_fee", "50");
		// Shown under the tag "dialog", which both the wait and the form lookup use to find it
		// again.
		new AddAppoinmentFragment(team, "", "", "", "", "", "null", b).show(team.getSupportFragmentManager(), "dialog");
		// show only commits a transaction, so right after it the fragment and its Dialog can still
		// be null; the wait covers both.
		idleUntil(() -> team.getSupportFragmentManager().findFragmentByTag("dialog") != null
				&& ((AddAppoinmentFragment) team.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
		// The dialog window's decor view is the root of the form, and it is laid out so the lists
		// have child views to click.
		View form = ((AddAppoinmentFragment) team.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
		layout(form);

		RecyclerView types = form.findViewById(R.id.spnCtype);
		idleUntil(() -> types.getAdapter() != null);
		// Laid out again once the adapter is set: before that the list has no children and
		// getChildAt(1) would return null.
		layout(form);
		types.getChildAt(1).performClick();                        // "Follow-up ($ 0)"
		RecyclerView dates = form.findViewById(R.id.spnDate);
		dates.getChildAt(1).performClick();                        // Tomorrow
		RecyclerView times = form.findViewById(R.id.spnTime);
		// No slot is tapped: once at least one slot is listed, Book goes with the slot the form
		// already holds, which the class comment gives as the first.
		idleUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
		form.findViewById(R.id.btnBook).performClick();
		// All three conditions are needed. The appointment must be stored and a dialog shown, and
		// that dialog must hold txtOderID, so an earlier dialog is not taken for the confirmation.
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID) != null);

		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		assertEquals("Free", Backend.opt(booked, "PaymentType"));
		assertEquals(DOCTOR, Backend.opt(booked, "DoctorId"));
		// The order number stored by the backend must be the one the confirmation shows.
		assertEquals(Backend.opt(booked, "OrderId"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtOderID)).getText().toString());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(AlarmReceiver.class.getName(),
				// the one-shot alarm (the app's start also sets MyReceiver's repeating one)
				shadowOf(shadowOf(alarms).getScheduledAlarms().stream().filter(alarm -> alarm.getIntervalMs() == 0).findFirst().get().operation)
						.getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Rotation check: the form opened from the connect dialog's calldr button must survive
	 * recreate and still book the same doctor.
	 */
	@Test
	public void bookingFormComesBackAfterTheDeviceTurns() {
		ActivityController<MyHealthTeamDocotrsActivity> team = openTeam();
		// The wait includes the types adapter, so the form has finished loading before the turn.
		connect(team.get()).findViewById(R.id.calldr).performClick();
		idleUntil(() -> shown(team.get()) instanceof AddAppoinmentFragment && shown(team.get()).getDialog() != null
				&& ((RecyclerView) shown(team.get()).getDialog().findViewById(R.id.spnCtype)).getAdapter() != null);

		// recreate tears down and rebuilds the activity as a rotation does, and team.get() then
		// returns the new instance. Every view below is looked up again from the restored
		// fragment.
		team.recreate();
		idleUntil(() -> shown(team.get()) instanceof AddAppoinmentFragment && shown(team.get()).getDialog() != null);
		View form = shown(team.get()).getDialog().getWindow().getDecorView();
		RecyclerView types = form.findViewById(R.id.spnCtype);
		idleUntil(() -> types.getAdapter() != null);
		layout(form);
		types.getChildAt(1).performClick();                        // "Follow-up ($ 0)"
		((RecyclerView) form.findViewById(R.id.spnDate)).getChildAt(1).performClick();   // Tomorrow
		RecyclerView times = form.findViewById(R.id.spnTime);
		idleUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
		form.findViewById(R.id.btnBook).performClick();
		// Only DoctorId is checked: the point is that the restored form still knows whom it books.
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null);
		assertEquals(DOCTOR, Backend.opt(backend().first("Appointment", "PatientId", patient), "DoctorId"));
	}

	/**
	 * Same rotation check for the call-type chooser opened by btnlike. ConsultTypeFlag's list is
	 * read through getView rather than a Dialog's window.
	 */
	@Test
	public void callTypesComeBackAfterTheDeviceTurns() {
		ActivityController<MyHealthTeamDocotrsActivity> team = openTeam();
		connect(team.get()).findViewById(R.id.btnlike).performClick();
		idleUntil(() -> shown(team.get()) instanceof ConsultTypeFlag && shown(team.get()).getView() != null
				&& ((RecyclerView) shown(team.get()).getView().findViewById(R.id.spnCtype)).getAdapter() != null);

		team.recreate();
		idleUntil(() -> shown(team.get()) instanceof ConsultTypeFlag && shown(team.get()).getView() != null);
		RecyclerView types = shown(team.get()).getView().findViewById(R.id.spnCtype);
		idleUntil(() -> types.getAdapter() != null);
		assertEquals(2, types.getAdapter().getItemCount());        // the video doctor's two types
	}

	/** My health team, holding the video doctor, as the Health tab opens it. */
	private ActivityController<MyHealthTeamDocotrsActivity> openTeam() {
		// One MyProvider row linking the patient to DOCTOR gives the team list exactly one entry;
		// Link joins the two ids with a slash.
		backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patient, "DoctorId", DOCTOR, "Link", patient + "/" + DOCTOR));
		// The empty tag extra matches the Health tab's launch, and setup runs the activity through
		// create, start and resume.
		ActivityController<MyHealthTeamDocotrsActivity> team = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyHealthTeamDocotrsActivity.class).putExtra("tag", "")).setup();
		ListView list = team.get().findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		return team;
	}

	/** The connect dialog of the team's first doctor. */
	private static Dialog connect(MyHealthTeamDocotrsActivity team) {
		// Row 0 is built straight from the adapter rather than from laid-out children, so no
		// layout is needed. Its connect button's dialog is then the latest one.
		ListView list = team.findViewById(R.id.lstMenus);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnconnect).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Returns the fragment tagged "dialog", or null if none is attached. After recreate it returns
	 * the restored instance on the new activity.
	 */
	private static DialogFragment shown(AppCompatActivity screen) {
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
	}
}
