/*
 * Drives the Home tab's doctor screens under Robolectric against the rows and requests held by
 * backend(). The new doctors list is opened, filtered by department, used to connect and book a
 * follow-up call, and one of its rows is opened to rate the doctor. Each test first seeds or
 * changes backend rows, then opens an activity and waits with idleUntil for asynchronous loading.
 * It then clicks views and asserts both on the screen and on the rows the backend holds
 * afterwards. The last test checks that the older practitioners list sends a single
 * Settings/HospitalList request on its first opening.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.doctors.HomeDocotrsActivity;
import com.dormetia.edoc.activities.doctors.HomeNewDocotrsActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** E1: the Home tab's doctors list: search by department, connect (a follow-up call booked as on the health team), and a doctor's page where I rate the doctor. */
public class HomeDoctorsTest extends FindCareTestCase {

	@Test
	public void doctorsListSearchConnectAndRate() {
		// Dr. Marcus Chen was seen just now (server times are New York's)
		SimpleDateFormat newYork = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Server timestamps carry no zone and are read as New York time, so formatting now in that
		// zone makes LastSeenOn mean this moment; the connect dialog below then shows the doctor
		// as online.
		newYork.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "LastSeenOn", newYork.format(new Date()));
		HomeNewDocotrsActivity doctors = open(HomeNewDocotrsActivity.class, new Intent(context, HomeNewDocotrsActivity.class).putExtra("tag", ""));
		ListView list = doctors.findViewById(R.id.lstMenus);
		// The doctors load after opening, so the adapter stays null until then; the wait keeps the
		// count below from reading a missing adapter.
		idleUntil(() -> list.getAdapter() != null);
		// With no department typed, all three seeded doctors are listed; the search below narrows
		// the list to one row.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(reachable(list));

		((AutoCompleteTextView) doctors.findViewById(R.id.spnDepartment)).setText("Paediatrics");
		// The count is asserted straight after the click with no wait, so the department filter
		// must apply without a backend round trip.
		doctors.findViewById(R.id.btnSearch).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so its text and click listeners
		// can be used without the list laying out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Dr. Marcus Chen", ((TextView) row.findViewById(R.id.txtDocName)).getText().toString());
		assertEquals("Paediatrics", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("$ 40", ((TextView) row.findViewById(R.id.txtConsultingFees)).getText().toString());

		// Connect opens a dialog naming the doctor, and its status text comes from the LastSeenOn
		// set at the start.
		row.findViewById(R.id.btnconnect).performClick();
		assertEquals("Dr. Marcus Chen", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dr_name)).getText().toString());
		assertEquals(doctors.getString(R.string.onlineText), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.offstatus)).getText().toString());
		// btnlike moves on to the consultation-type fragment added under the tag dialog; the wait
		// needs its view too, because that exists only after the fragment transaction runs.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnlike).performClick();
		idleUntil(() -> doctors.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ConsultTypeFlag
				&& doctors.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
		// a follow-up ($ 0) books the instant call and opens it, as on the health team
		View types = doctors.getSupportFragmentManager().findFragmentByTag("dialog").getView();
		RecyclerView typeList = types.findViewById(R.id.spnCtype);
		// Position 1 must be a laid-out child before it can be clicked, hence the wait on two
		// children and not just on the adapter.
		idleUntil(() -> typeList.getAdapter() != null && typeList.getChildCount() == 2);
		typeList.getChildAt(1).findViewById(R.id.lay).performClick();
		types.findViewById(R.id.proceed_btn).performClick();
		// The call screen starts only after the booking request returns, so the test waits for a
		// started activity before reading its class.
		idleUntil(() -> shadowOf(doctors).peekNextStartedActivity() != null);
		assertEquals(InstantVideocallActivity.class.getName(), shadowOf(doctors).getNextStartedActivity().getComponent().getClassName());
		JSONObject booked = backend().first("InstantAppointment", "DoctorId", "2");
		// PatientId and amount are joined into one string, so one assertion checks that the
		// booking is this patient's and costs 0.
		assertEquals(patientId + " 0", Backend.opt(booked, "PatientId") + " " + Backend.opt(booked, "amount"));

		row.performClick();
		// Clicking the same row view opens the doctor's page, whose DoctorId extra must be the
		// row's doctor, 2.
		MedicalCenterDoctorActivity doctor = follow(doctors, MedicalCenterDoctorActivity.class);
		assertEquals("2", doctor.getIntent().getStringExtra("DoctorId"));
		((RatingBar) doctor.findViewById(R.id.ratingBar)).setRating(4);
		// Setting the bar to 4 sends the rating; the wait lasts until a DoctorRating row for
		// doctor 2 exists, and its UserId must then be this patient.
		idleUntil(() -> backend().first("DoctorRating", "DoctorId", "2") != null);
		assertEquals(patientId, backend().first("DoctorRating", "DoctorId", "2").optString("UserId"));
	}

	/** Back on a doctor's page after leaving the app, his new average shows and no rating of mine is sent. */
	@Test
	public void returningToADoctorsPageSendsNoRating() {
		HomeNewDocotrsActivity doctors = open(HomeNewDocotrsActivity.class, new Intent(context, HomeNewDocotrsActivity.class).putExtra("tag", ""));
		ListView list = doctors.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).performClick();
		// The page is built from the started intent with a full controller, so it can later be
		// driven through leaving and returning.
		ActivityController<MedicalCenterDoctorActivity> page = Robolectric.buildActivity(MedicalCenterDoctorActivity.class,
				shadowOf(doctors).getNextStartedActivity()).setup();
		String doctorId = page.get().getIntent().getStringExtra("DoctorId");

		// meanwhile another patient gives him one star
		backend().insert("DoctorRating", "DoctorRatingId", Backend.obj("Key", doctorId + "/99", "DoctorId", doctorId, "UserId", "99", "Rating", "1"));
		// The user leaves and comes back. On return the page must reload the average, now 1.0 from
		// the one-star row, without sending a rating of this patient's.
		page.userLeaving().pause().stop().restart().start().resume();
		TextView average = page.get().findViewById(R.id.ratingtext);
		idleUntil(() -> average.getText().toString().equals("1.0"));
		// The referral gives a later request to wait on before checking that no DoctorRating row
		// carries this patient's id.
		page.get().findViewById(R.id.btnReferral).performClick();
		idleUntil(() -> backend().first("MyProvider", "DoctorId", doctorId) != null);
		assertNull(backend().first("DoctorRating", "UserId", patientId));
	}

	/** With no doctor listed, Search with no filter shows an empty list. */
	@Test
	public void searchingWithNoDoctorListedShowsNone() {
		// With the Doctor table emptied, the load finds no rows and the list is set to GONE; the
		// wait uses that as the sign that the load is done.
		backend().rows("Doctor").clear();
		HomeNewDocotrsActivity doctors = open(HomeNewDocotrsActivity.class, new Intent(context, HomeNewDocotrsActivity.class).putExtra("tag", ""));
		ListView list = doctors.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getVisibility() == View.GONE);
		// Search with no department typed must still set an adapter, holding zero rows.
		doctors.findViewById(R.id.btnSearch).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Opened with nothing stored yet, the practitioners list fills from one fetch instead of fetching again and again. */
	@Test
	public void practitionersFetchedOnFirstOpeningAreListedFromOneFetch() {
		HomeDocotrsActivity doctors = open(HomeDocotrsActivity.class, new Intent(context, HomeDocotrsActivity.class));
		ListView list = doctors.findViewById(R.id.lstMenus);
		// The wait ends when rows appear or once a second HospitalList request is seen, so
		// repeated fetching fails the assertions below instead of waiting forever.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 || backend().requests("Settings/HospitalList").size() > 1);
		assertEquals(3, list.getAdapter().getCount());
		// The three rows must come from exactly one HospitalList request.
		assertEquals(1, backend().requests("Settings/HospitalList").size());
		assertTrue(reachable(list));
	}
}
