package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListDetailView;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B1: the provider's appointments, all (approved first) and by status; a row opens the appointment's detail for its patient. */
public class AppointmentListTest extends ProviderTestCase {

	@Test
	public void listsByStatusAndOpensTheDetail() {
		String[][] booked = {{"12", "Approved", "2030-05-02T09:00:00"}, {"13", "Completed", "2024-04-02T10:00:00"}, {"14", "Requested", "2030-05-03T11:00:00"}};
		for (String[] appointment : booked) {
			backend().rows("Appointment").add(Backend.obj("AppointmentId", appointment[0], "PatientId", PATIENT, "DoctorId", DOCTOR, "Type", "3",
					"AppointmentStatus", appointment[1], "AppointmentDate", appointment[2], "StartTime", appointment[2], "EndTime", appointment[2],
					"Reason", "Checkup"));
		}
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		idleUntil(() -> home.findViewById(R.id.lstMenus) != null && ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter() != null);
		RecyclerView all = home.findViewById(R.id.lstMenus);
		assertEquals(3, all.getAdapter().getItemCount());
		assertEquals(1, ((RecyclerView) home.findViewById(R.id.lstApproved)).getAdapter().getItemCount());

		assertEquals(1, ((RecyclerView) home.findViewById(R.id.lstCompleted)).getAdapter().getItemCount());
		layout(all);
		View first = all.getChildAt(0);
		assertEquals("Ann Stone", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
		assertEquals(home.getString(R.string.txtConfirmed), ((TextView) first.findViewById(R.id.txtApptStaus)).getText().toString());

		first.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoCallListDetailView.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", ((AppoinmentModel) detail.getSerializableExtra("model")).getId());
		assertEquals(PATIENT, PrefernceManager.getaData(home, "provider_patient_id"));
	}
}
