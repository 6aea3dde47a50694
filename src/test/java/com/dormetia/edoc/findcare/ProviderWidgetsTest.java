/*
 * Builds a ProviderListAdapter row by hand inside the health team screen and checks what the row
 * shows and what its views open. A MyProvider row links doctor 3 to this patient so the team list
 * holds that doctor. The test binds the list's first item through a new adapter, then clicks the
 * row and its connect button.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.provider_lists.ProviderListAdapter;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** E8: the provider row widget in the host its code names (my health team): row opens the doctor, connect asks how. */
public class ProviderWidgetsTest extends FindCareTestCase {

	@Test
	public void providerRowInHealthTeam() {
		backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patientId, "DoctorId", "3", "Link", patientId + "/3"));
		MyHealthTeamDocotrsActivity team = open(MyHealthTeamDocotrsActivity.class, new Intent(context, MyHealthTeamDocotrsActivity.class).putExtra("tag", ""));
		ListView list = team.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		ArrayList<HospitalLocationsModel> rows = new ArrayList<>();
		rows.add((HospitalLocationsModel) list.getAdapter().getItem(0));
		// The team screen is the adapter's context, so activities the row starts are read from
		// that screen's shadow.
		ProviderListAdapter adapter = new ProviderListAdapter(team, rows, new ArrayList<>());
		// createViewHolder and bindViewHolder run the adapter directly for position 0, with the
		// ListView used only as the parent the row is inflated into.
		ProviderListAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);
		adapter.bindViewHolder(row, 0);
		assertEquals("Dr. Sofia Ramirez", ((TextView) row.itemView.findViewById(R.id.txtDocName)).getText().toString());
		// The doctor's specialities are joined with a comma and a space.
		assertEquals("Neurology, Dermatology", ((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());

		// mailrel opens the doctor's page with DoctorId 3, and connect then opens the dialog that
		// names the doctor.
		row.itemView.findViewById(R.id.mailrel).performClick();
		Intent doctor = shadowOf(team).getNextStartedActivity();
		assertEquals(MedicalCenterDoctorActivity.class.getName(), doctor.getComponent().getClassName());
		assertEquals("3", doctor.getStringExtra("DoctorId"));
		row.itemView.findViewById(R.id.btnconnect).performClick();
		assertEquals("Dr. Sofia Ramirez", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dr_name)).getText().toString());
	}
}
