/*
 * Seeds appointments and a visit history record for one patient and doctor, then drives the
 * provider's dashboard. It covers the all list, the per-status lists, an appointment's detail, its
 * encounter, and the approval of a requested appointment. Each step clicks a view, gets the
 * started screen through next and asserts its text; backend requests and rows confirm that the
 * encounter's comments were fetched and the new status was saved. A second test re-creates the
 * dashboard and checks that the list loads again.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.appointmentlist.VideoCallListDetailView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * B1: the provider's appointments, all (approved first) and by status; a row opens the appointment's detail for its patient,
 * and from there its encounter (G1/G2); a requested appointment is approved.
 */
public class AppointmentListTest extends ProviderTestCase {

	@Test
	public void listsByStatusAndOpensTheDetail() {
		// Each entry is an id, a status and one time used for date, start and end: the approved
		// and requested ones fall in 2030, the completed one in 2024.
		String[][] booked = {{"12", "Approved", "2030-05-02T09:00:00"}, {"13", "Completed", "2024-04-02T10:00:00"}, {"14", "Requested", "2030-05-03T11:00:00"}};
		for (String[] appointment : booked) {
			backend().rows("Appointment").add(Backend.obj("AppointmentId", appointment[0], "PatientId", PATIENT, "DoctorId", DOCTOR, "Type", "3",
					"AppointmentStatus", appointment[1], "AppointmentDate", appointment[2], "StartTime", appointment[2], "EndTime", appointment[2],
					"Reason", "Checkup"));
		}
		// Visit history 4 belongs to appointment 12, so its encounter requests comments with
		// PatientVisitId 4.
		backend().rows("VisitHistory").add(Backend.obj("PatientVisitHistoryId", "4", "AppointmentId", "12", "PatientRecordId", PATIENT,
				"CreatedBy", DOCTOR, "CreatedTypeId", "1", "PatientFindings", "Chest pain", "Status", "1", "CreatedDate", "2030-05-02T09:40:00"));
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		// The dashboard fills its lists after loading, so the wait needs both the view and its
		// adapter.
		idleUntil(() -> home.findViewById(R.id.lstMenus) != null && ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter() != null);
		RecyclerView all = home.findViewById(R.id.lstMenus);
		assertEquals(3, all.getAdapter().getItemCount());
		// Approved and Completed each list one of the three appointments.
		assertEquals(1, ((RecyclerView) home.findViewById(R.id.lstApproved)).getAdapter().getItemCount());

		assertEquals(1, ((RecyclerView) home.findViewById(R.id.lstCompleted)).getAdapter().getItemCount());
		// RecyclerView rows exist as children only after layout, so it runs before getChildAt.
		layout(all);
		View first = all.getChildAt(0);
		assertEquals("Ann Stone", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
		// The list labels the approved appointment Confirmed, while its detail below shows
		// Approved.
		assertEquals("Confirmed", ((TextView) first.findViewById(R.id.txtApptStaus)).getText().toString());

		first.performClick();
		VideoCallListDetailView detail = next(home, VideoCallListDetailView.class);
		assertEquals("Ann Stone", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
		// The detail's date text must equal the row's day label.
		assertEquals(((TextView) first.findViewById(R.id.title_day_label)).getText().toString(), ((TextView) detail.findViewById(R.id.txtDate)).getText().toString());
		assertEquals("Approved", ((TextView) detail.findViewById(R.id.txtStatus)).getText().toString());
		assertEquals("Checkup", ((TextView) detail.findViewById(R.id.txtReason)).getText().toString());
		GridView actions = detail.findViewById(R.id.gridActions);
		View approve = actions.getAdapter().getView(0, null, actions);
		assertEquals("Approve", ((TextView) approve.findViewById(R.id.txtLabel)).getText().toString());
		assertEquals("", ((TextView) approve.findViewById(R.id.listSubTitle)).getText().toString());
		// By now the row's patient id is stored under provider_patient_id.
		assertEquals(PATIENT, PrefernceManager.getaData(home, "provider_patient_id"));

		// the doctor's encounter of the appointment: the doctor may edit it and reads its comments
		detail.findViewById(R.id.btnEncounter).performClick();
		VisitHistory encounter = next(detail, VisitHistory.class);
		assertEquals(View.VISIBLE, encounter.findViewById(R.id.imgright).getVisibility());
		// The comments are requested asynchronously, and the request must name visit history 4.
		idleUntil(() -> backend().last("Patient/GetCommentList") != null);
		assertEquals("4", backend().last("Patient/GetCommentList").param("PatientVisitId"));

		// the requested appointment is approved from its detail
		all.getChildAt(1).performClick();
		VideoCallListDetailView requested = next(home, VideoCallListDetailView.class);
		GridView requestedActions = requested.findViewById(R.id.gridActions);
		// The actions grid is laid out so that its first child exists to be clicked.
		layout(requestedActions);
		requestedActions.getChildAt(0).performClick();
		ListView choice = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Position 0 of the dialog's list is the choice that approves.
		choice.performItemClick(null, 0, 0);
		// The status text changes once the server call returns, and the stored row for 14 must
		// then read Approved.
		idleUntil(() -> ((TextView) requested.findViewById(R.id.txtStatus)).getText().toString().equals("Approved"));
		assertEquals("Approved", Backend.opt(backend().first("Appointment", "AppointmentId", "14"), "AppointmentStatus"));
	}

	/** Turning the device re-creates the dashboard, and the appointments show again. */
	@Test
	public void theListComesBackAfterTheDeviceTurns() {
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "12", "PatientId", PATIENT, "DoctorId", DOCTOR, "Type", "3",
				"AppointmentStatus", "Approved", "AppointmentDate", "2030-05-02T09:00:00", "StartTime", "2030-05-02T09:00:00", "EndTime", "2030-05-02T09:30:00"));
		ActivityController<HomeDashboardActivity> home = Robolectric.buildActivity(HomeDashboardActivity.class).setup();
		// recreate destroys the dashboard and builds a new one, as turning the device does; get()
		// then returns the new instance, so views are looked up again.
		home.recreate();
		idleUntil(() -> home.get().findViewById(R.id.lstMenus) != null && ((RecyclerView) home.get().findViewById(R.id.lstMenus)).getAdapter() != null);
		assertEquals(1, ((RecyclerView) home.get().findViewById(R.id.lstMenus)).getAdapter().getItemCount());
	}
}
