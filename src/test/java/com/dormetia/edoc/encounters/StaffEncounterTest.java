/*
 * A provider-side test that stores a pending visit (Status "0") for appointment 5 and opens the
 * staff encounter screen for it. It fills in diagnosis, recommendation and follow-up notes,
 * confirms the save dialog, and checks the stored row. It then reopens the screen and checks that
 * the submitted encounter is read-only. open() builds the screen from the caller's extras and
 * waits until the record id is shown, which marks the load as done.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.Staff_Add_Encounter_Activity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The doctor writes his pending encounter at appointment 5 on the staff encounter screen and submits it; reopened, it is read-only. */
public class StaffEncounterTest extends EncounterTestCase {

	/**
	 * Turns the base class's asProvider hook on for the test in this class.
	 */
	@Override
	boolean asProvider() {
		return true;
	}

	@Test
	public void providerSubmitsAPendingEncounter() throws Exception {
		backend().insert("VisitHistory", "PatientVisitHistoryId", Backend.obj("PatientRecordId", patient, "CreatedBy", DOCTOR, "CreatedTypeId", "1",
				"AppointmentId", "5", "PurposeofVisit", "Chest pain", "Description", "Worse on stairs", "Status", "0", "CreatedDate", "2024-03-14T10:00:00"));
		// Stores the patient under "provider_patient_id" in preferences before the screen opens.
		PrefernceManager.saveaData(home, "provider_patient_id", patient);
		Staff_Add_Encounter_Activity screen = open();
		// While the encounter is pending, both the save button and the comment field must be
		// reachable.
		assertTrue(reachable(screen.findViewById(R.id.btnSave)) && reachable(screen.findViewById(R.id.comment_text)));
		((EditText) screen.findViewById(R.id.diagnosis)).setText("Angina");
		((EditText) screen.findViewById(R.id.txtRecommendation)).setText("Rest");
		((EditText) screen.findViewById(R.id.folloupnotes)).setText("Stress test");
		screen.findViewById(R.id.btnSave).performClick();
		// Save only opens a confirmation dialog; the row is written after its OK button is
		// pressed, and then the screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		idleUntil(screen::isFinishing);
		JSONObject saved = backend().rows("VisitHistory").get(0);
		assertEquals("Angina", saved.getString("Diagnosis"));
		assertEquals("Rest", saved.getString("Recommendations"));
		assertEquals("Stress test", saved.getString("PatientFindings"));
		// Submitting moves Status from "0" to "1".
		assertEquals("1", saved.getString("Status"));

		// The second open reads the updated row, so the fields come back disabled and the save
		// button is gone.
		Staff_Add_Encounter_Activity again = open();
		assertFalse(again.findViewById(R.id.diagnosis).isEnabled());
		assertEquals(View.GONE, again.findViewById(R.id.btnSave).getVisibility());
	}

	/** The screen as its caller opens it for appointment 5 (type "1"), loaded. */
	private static Staff_Add_Encounter_Activity open() {
		Staff_Add_Encounter_Activity screen = Robolectric.buildActivity(Staff_Add_Encounter_Activity.class, new Intent().putExtra("encounter_type", "1")
				.putExtra("encounter_id", "5").putExtra("patient_name", "Ann Stone").putExtra("patient_image", "")).setup().get();
		// The record id text is filled only after the encounter loads, so waiting for it keeps
		// callers from reading empty fields.
		idleUntil(() -> ((TextView) screen.findViewById(R.id.txtRecordIDValue)).getText().length() > 0);
		return screen;
	}
}
