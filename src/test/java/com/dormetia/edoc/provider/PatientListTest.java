/*
 * A test of the provider's patient list on the dashboard's Patients tab. Patients are listed
 * through their appointments with the doctor, so both seeded patients appear. Searching narrows
 * the list to one patient, and opening that patient leads to their chart and latest readings. A
 * second test recreates the dashboard on this tab and checks that the rebuilt fragment lists the
 * patient again.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.provider.patientDashboard.PatientDetailActivity;
import com.dormetia.edoc.provider.patientDashboard.RecentHealthTrackerListActivity;
import com.dormetia.edoc.provider.patient_list.patientlistFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** B2: the provider searches the patients and opens one's chart with the latest readings. */
public class PatientListTest extends ProviderTestCase {

	@Test
	public void searchOpenChartAndLatestReadings() {
		// A second patient, Bob Reed, who shares no part of his name with the search text.
		backend().rows("Patient").add(Backend.obj("PatientRecordId", "8", "PatientRecordNumber", "PRN8", "FirstName", "Bob", "LastName", "Reed",
				"DateOfBirth", "1985-01-02T00:00:00", "Gender", "Male"));
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "12", "PatientId", PATIENT, "DoctorId", DOCTOR));
		// Both patients have an appointment with the doctor, so the list starts with two rows.
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "13", "PatientId", "8", "DoctorId", DOCTOR));
		backend().rows("HealthTracker").add(Backend.obj("HealthTrackerId", "1", "UserId", PATIENT, "TrackerTypeId", "2",
				"TrackerDate", "2024-05-01T08:00:00", "Value1", "120", "Value2", "80"));
		// Two blood-pressure readings of the same type; the later one, dated May 3, must be the
		// one shown.
		backend().rows("HealthTracker").add(Backend.obj("HealthTrackerId", "2", "UserId", PATIENT, "TrackerTypeId", "2",
				"TrackerDate", "2024-05-03T08:00:00", "Value1", "130", "Value2", "85"));
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		home.findViewById(R.id.tab2).performClick();
		// The list view is looked up on every poll, because it only exists once the tab's fragment
		// has inflated.
		idleUntil(() -> home.findViewById(R.id.lstMenus) != null && ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter() != null
				&& ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter().getItemCount() == 2);

		((EditText) home.findViewById(R.id.searchView)).setText("ston");
		RecyclerView list = home.findViewById(R.id.lstMenus);
		idleUntil(() -> ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter().getItemCount() == 1);
		layout(list);
		View row = list.getChildAt(0);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		// The stored date 1990-03-14T00:00:00 is shown as month/day/year.
		assertEquals("03/14/1990", ((TextView) row.findViewById(R.id.txtTitle3)).getText().toString());

		row.performClick();
		PatientDetailActivity chart = next(home, PatientDetailActivity.class);
		assertEquals("Ann Stone", ((TextView) chart.findViewById(R.id.txtName)).getText().toString());
		chart.findViewById(R.id.btnRecent).performClick();
		RecentHealthTrackerListActivity recent = next(chart, RecentHealthTrackerListActivity.class);
		// The blood-pressure section is hidden until the readings load.
		idleUntil(() -> recent.findViewById(R.id.BPLayout).getVisibility() == View.VISIBLE);
		// 130 over 85 comes from the May 3 reading, not from the earlier 120 over 80.
		assertEquals("130 mmHg", ((TextView) recent.findViewById(R.id.txtSystolic)).getText().toString());
		assertEquals("85 mmHg", ((TextView) recent.findViewById(R.id.txtDiastolic)).getText().toString());
	}

	/** The dashboard is rotated on the Patients tab: the system rebuilds the tab, and it lists the patient again. */
	@Test
	public void patientsTabSurvivesRotation() {
		// One appointment gives one patient, the count the rebuilt tab is checked against.
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "12", "PatientId", PATIENT, "DoctorId", DOCTOR));
		ActivityController<HomeDashboardActivity> dashboard = Robolectric.buildActivity(HomeDashboardActivity.class).setup();
		dashboard.get().findViewById(R.id.tab2).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Simulates a rotation: the activity is destroyed and recreated with its saved state.
		dashboard.recreate();
		HomeDashboardActivity home = dashboard.get();
		home.findViewById(R.id.tab2).performClick();
		idleUntil(() -> {
			Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			// Each step is guarded because the restored fragment or its view may not exist yet
			// while polling.
			RecyclerView list = tab instanceof patientlistFragment && tab.getView() != null ? tab.getView().findViewById(R.id.lstMenus) : null;
			return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
		});
	}
}
