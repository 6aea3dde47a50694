/*
 * Books a clinic visit through the booking form and checks the stored appointment. It then opens
 * the visit from the clinic list and cancels it from its detail. Each step waits on backend
 * requests or adapters: department, then doctor, then today's and tomorrow's slots. A second test
 * calls the swipe refresh listener directly and taps a row before the reload finishes. It checks
 * that the detail gets the model of the row that was tapped.
 */
package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.clinicalschedule.AddDirectActivity;
import com.dormetia.edoc.activities.clinicalschedule.DirectListActivity;
import com.dormetia.edoc.activities.clinicalschedule.DirectlListDetailView;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.models.AppoinmentModel;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * C6: the patient books a clinic visit with the family medicine clinic doctor for tomorrow; the clinic list shows it,
 * its detail opens from the list, and cancelling there cancels it.
 */
public class ClinicAppointmentTest extends BookingTestCase {

	@Test
	public void bookListOpenAndCancelClinicVisit() {
		AddDirectActivity add = Robolectric.buildActivity(AddDirectActivity.class).setup().get();
		View form = add.getWindow().getDecorView();
		RecyclerView departments = add.findViewById(R.id.spnDptName);
		// Three department entries are expected; the seeded Family Medicine is the third.
		idleUntil(() -> departments.getAdapter() != null && departments.getAdapter().getItemCount() == 3);
		// the first department (cardiology) has no clinic doctor
		idleUntil(() -> add.findViewById(R.id.txtDoc).getVisibility() == View.VISIBLE);
		layout(form);
		// Child 2 is Family Medicine, department 41, which selects the doctor request checked
		// below.
		departments.getChildAt(2).performClick();                     // Family Medicine
		RecyclerView doctors = add.findViewById(R.id.spnDocName);
		// Only the clinic doctor (type 1) of department 41 is listed. His slot request is awaited
		// so the first adapter seen is his.
		idleUntil(() -> asked("DoctorByType", "DepartmentId=41") && doctors.getAdapter() != null
				&& doctors.getAdapter().getItemCount() == 1 && asked("AppointmentTimeSlotList1", "DoctorId=" + CLINIC_DOCTOR));
		RecyclerView times = add.findViewById(R.id.spnTime);
		// today's slots first (late in the day none are left)
		idleUntil(() -> times.getAdapter() != null || add.findViewById(R.id.txtTimehint).getVisibility() == View.VISIBLE);
		// Today's adapter, or null if none came, is kept so the wait below can tell when
		// tomorrow's slots have replaced it.
		RecyclerView.Adapter<?> today = times.getAdapter();
		layout(form);
		HorizontalListView dates = add.findViewById(R.id.spnDate);
		// Child 1 of the date strip is tomorrow; child 0 would be today.
		dates.performItemClick(dates.getChildAt(1), 1, 1);            // Tomorrow
		// Tomorrow has the seed's full 16 slots, since none of them has passed yet.
		idleUntil(() -> times.getAdapter() != today && times.getAdapter().getItemCount() == 16);
		layout(form);
		// Slot row 1 maps to time id "2" in the seeded grid, which the Time check below expects.
		times.getChildAt(1).performClick();
		((EditText) add.findViewById(R.id.edtMedical)).setText("Yearly check-up");
		add.findViewById(R.id.btnBook).performClick();
		idleUntil(() -> backend().first("Appointment", "PatientId", patient) != null);
		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		assertEquals(CLINIC_DOCTOR, Backend.opt(booked, "DoctorId"));
		// Type "1" marks a clinic appointment, as opposed to the video type "3".
		assertEquals("1", Backend.opt(booked, "Type"));
		assertEquals("2", Backend.opt(booked, "Time"));
		assertEquals("Yearly check-up", Backend.opt(booked, "Reason"));

		DirectListActivity list = Robolectric.buildActivity(DirectListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.mainListView);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		layout(list.getWindow().getDecorView());
		// The list row is laid out first so that getChildAt(0) returns a real row view to click.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		DirectlListDetailView detail = Robolectric.buildActivity(DirectlListDetailView.class, next(list, DirectlListDetailView.class))
				.setup().get();
		detail.findViewById(R.id.relCancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(detail::isFinishing);
		// The assertion reads the row object fetched before the cancel, so it relies on the
		// backend updating that same object in place.
		assertEquals("Cancelled", Backend.opt(booked, "AppointmentStatus"));
	}

	/** A row tapped while a pull-to-refresh is loading opens that row's visit (it threw IndexOutOfBoundsException). */
	@Test
	public void rowTappedDuringRefreshOpensIt() throws Exception {
		// The visit is inserted directly, so the list has exactly one row before the refresh
		// starts.
		JSONObject booked = backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", CLINIC_DOCTOR,
				"Type", "1", "HospitalId", "1", "StartTime", tomorrowAt("10:00:00"), "EndTime", tomorrowAt("10:30:00"), "Time", "3",
				"Amount", "30.000", "AppointmentStatus", "Approved", "Status", "Approved"));
		DirectListActivity list = Robolectric.buildActivity(DirectListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.mainListView);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		layout(list.getWindow().getDecorView());
		SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
		// SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
		// reflection lets the test start a reload without a swipe gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The tap comes straight after onRefresh with no idling, so it lands while the reload is
		// still in flight.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = next(list, DirectlListDetailView.class);
		// getId on the passed model must equal the inserted AppointmentId, showing the tap mapped
		// to the right visit.
		assertEquals(Backend.opt(booked, "AppointmentId"), ((AppoinmentModel) detail.getSerializableExtra("model")).getId());
	}
}
