/*
 * Exercises the provider's encounter forms against the fake backend. Editing a stored encounter
 * adds findings, a follow-up, an investigation and a procedure code, and the test checks the saved
 * VisitHistory row. Other tests retry saves after a 503 on both the edit and the new form, reject
 * a procedure code retyped after its pick, and fill the diagnosis from a speech result. Child
 * screens come from the last started intent through open or next. The edit form is paused and
 * resumed after each child screen, as when that screen returns. pickFollowUp always picks 2 April
 * 2030, hence "2030-04-02T00:00:00" in the checks.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.AddInvestigations;
import com.dormetia.edoc.activities.visithistory.AddProcedurecode;
import com.dormetia.edoc.activities.visithistory.EditVisitHistory;
import com.dormetia.edoc.activities.visithistory.NewVisitHistory;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** G2: from his encounter with a patient (from her chart) the provider who wrote it edits it: findings, a follow-up, an investigation and a procedure code. */
public class EncounterEditTest extends EncounterTestCase {

	@Override
	boolean asProvider() {
		return true;
	}

	@Test
	public void providerAddsAnInvestigationAndAProcedureCode() throws Exception {
		storedEncounter();
		VisitHistory visit = providerOpensEncounter();
		visit.findViewById(R.id.imgright).performClick();
		// open keeps the controller so the form can be paused and resumed later.
		ActivityController<EditVisitHistory> controller = open(visit, EditVisitHistory.class);
		EditVisitHistory edit = controller.get();
		// Waits for the family-member spinner, so the form's load has finished before its fields
		// are filled.
		idleUntil(() -> ((Spinner) edit.findViewById(R.id.parentChild)).getAdapter() != null);
		((EditText) edit.findViewById(R.id.edtFinding)).setText("Chest pain on exertion");
		pickFollowUp(edit);
		((EditText) edit.findViewById(R.id.edtfolloupnote)).setText("Stress test results");
		((EditText) edit.findViewById(R.id.goalsandobjective)).setText("Walk daily");

		AddInvestigations investigation = pickBloodTest(edit);
		((EditText) investigation.findViewById(R.id.edtInvers)).setText("Lipid panel");
		investigation.findViewById(R.id.btnSave).performClick();
		// Plays the investigation screen returning to the edit form.
		controller.pause().resume();

		edit.findViewById(R.id.btnprocedurecode).performClick();
		AddProcedurecode procedure = next(edit, AddProcedurecode.class);
		AutoCompleteTextView code = procedure.findViewById(R.id.txtSearch);
		code.setText("Wound dressing");
		// Waits until the suggestions narrow to exactly one match, so position 0 is "Wound
		// dressing".
		idleUntil(() -> code.getAdapter() != null && code.getAdapter().getCount() == 1);
		// The listener is called with null views, so only the position can matter to it.
		code.getOnItemClickListener().onItemClick(null, null, 0, 0);
		procedure.findViewById(R.id.btnSave).performClick();
		controller.pause().resume();

		edit.findViewById(R.id.btnSave).performClick();
		// The form finishing marks a completed save.
		idleUntil(edit::isFinishing);
		JSONObject saved = backend().rows("VisitHistory").get(0);
		assertEquals("Chest pain on exertion", saved.getString("PatientFindings"));
		assertEquals("2030-04-02T00:00:00", saved.getString("FollowupDate"));
		assertEquals("Stress test results", saved.getString("PresentingSymptomsandClinicalFinding"));
		assertEquals(patient, saved.getString("PatientRecordId"));
		JSONObject investigationRow = new JSONArray(saved.getString("PatientVisitInvestigations")).getJSONObject(0);
		// "1" is the category the test expects for the picked "Blood test".
		assertEquals("1", investigationRow.getString("InvestigationCategoryId"));
		assertEquals("Lipid panel", investigationRow.getString("Investigations"));
		// The procedure code is saved in PatientVisitTreatment with category "4".
		assertEquals("4", new JSONArray(saved.getString("PatientVisitTreatment")).getJSONObject(0).getString("TreatmentCategoryId"));
	}

	@Test
	public void saveAgainAfterAFailedSaveStillSendsTheInvestigation() throws Exception {
		storedEncounter();
		VisitHistory visit = providerOpensEncounter();
		visit.findViewById(R.id.imgright).performClick();
		ActivityController<EditVisitHistory> controller = open(visit, EditVisitHistory.class);
		EditVisitHistory edit = controller.get();
		pickBloodTest(edit).findViewById(R.id.btnSave).performClick();
		controller.pause().resume();

		// the server is down for the first save
		backend().on("Patient/UpdateVisitHistory", req -> Backend.json(503, Backend.obj("Message", "Unavailable")));
		View save = edit.findViewById(R.id.btnSave);
		save.performClick();
		// The button showing again marks the end of the failed save.
		idleUntil(() -> save.getVisibility() == View.VISIBLE);
		save.performClick();
		// Two requests mean the retry went out. Its body must still carry the investigation added
		// before the failure.
		idleUntil(() -> backend().requests("UpdateVisitHistory").size() == 2);
		JSONArray sent = new JSONArray(backend().last("UpdateVisitHistory").body.getString("PatientVisitInvestigations"));
		assertEquals("1", sent.getJSONObject(0).getString("InvestigationCategoryId"));
	}

	@Test
	public void aProcedureCodeRetypedAfterItsPickIsNotSaved() {
		storedEncounter();
		VisitHistory visit = providerOpensEncounter();
		visit.findViewById(R.id.imgright).performClick();
		EditVisitHistory edit = next(visit, EditVisitHistory.class);
		edit.findViewById(R.id.btnprocedurecode).performClick();
		AddProcedurecode procedure = next(edit, AddProcedurecode.class);
		AutoCompleteTextView code = procedure.findViewById(R.id.txtSearch);
		code.setText("Wound dressing");
		idleUntil(() -> code.getAdapter() != null && code.getAdapter().getCount() == 1);
		// The pick fills the field; the retype below changes the text after the pick.
		code.getOnItemClickListener().onItemClick(null, null, 0, 0);
		code.setText("Electrocardiogram");
		procedure.findViewById(R.id.btnSave).performClick();
		// The screen must stay open, since the typed text no longer matches the picked code.
		assertFalse(procedure.isFinishing());
	}

	@Test
	public void aNewEncounterSendsEachFieldUnderItsKeyWithTheFollowUpDate() throws Exception {
		NewVisitHistory form = openNewEncounter();
		((EditText) form.findViewById(R.id.edtPurpose)).setText("Chest pain");
		((EditText) form.findViewById(R.id.edtFinding)).setText("Pain on stairs");
		((EditText) form.findViewById(R.id.edtdiagnosis)).setText("Angina");
		((EditText) form.findViewById(R.id.Recommendations)).setText("Rest");
		((EditText) form.findViewById(R.id.edtfolloupnote)).setText("Review in a week");
		((EditText) form.findViewById(R.id.goalsandobjective)).setText("Walk daily");
		pickFollowUp(form);
		form.findViewById(R.id.btnSave).performClick();
		idleUntil(form::isFinishing);
		// edtfolloupnote is sent as PresentingSymptomsandClinicalFinding and goalsandobjective as
		// Goals.
		JSONObject sent = backend().last("AddVisitHistory").body;
		assertEquals("Chest pain", sent.getString("VisitPurpose"));
		assertEquals("Pain on stairs", sent.getString("PatientFindings"));
		assertEquals("Angina", sent.getString("Diagnosis"));
		assertEquals("Rest", sent.getString("Recommendations"));
		assertEquals("Review in a week", sent.getString("PresentingSymptomsandClinicalFinding"));
		assertEquals("Walk daily", sent.getString("Goals"));
		assertEquals("2030-04-02T00:00:00", sent.getString("FollowupDate"));
	}

	@Test
	public void aNewEncounterSavedAgainAfterAFailedSaveKeepsItsFollowUpDate() throws Exception {
		NewVisitHistory form = openNewEncounter();
		pickFollowUp(form);
		// the server is down for the first save
		backend().on("Patient/AddVisitHistory", req -> Backend.json(503, Backend.obj("Message", "Unavailable")));
		View save = form.findViewById(R.id.btnSave);
		save.performClick();
		// Unlike the edit form, this waits for the first request and the button being enabled
		// again before retrying.
		idleUntil(() -> backend().requests("AddVisitHistory").size() == 1 && save.isEnabled());
		save.performClick();
		idleUntil(() -> backend().requests("AddVisitHistory").size() == 2);
		assertEquals("2030-04-02T00:00:00", backend().last("AddVisitHistory").body.getString("FollowupDate"));
	}

	@Test
	public void aSpokenDiagnosisFillsTheDiagnosisField() {
		NewVisitHistory form = openNewEncounter();
		form.findViewById(R.id.imgDiagnosi).performClick();
		// The microphone button starts the speech intent, and the test feeds back a RESULT_OK with
		// "angina".
		Intent speech = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(speech, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("angina"))));
		// The result lands after a space added to the field's empty text.
		assertEquals(" angina", ((EditText) form.findViewById(R.id.edtdiagnosis)).getText().toString());
	}

	/** The new-encounter form as the encounters list opens it (type "0"), with its family-member list loaded. */
	private static NewVisitHistory openNewEncounter() {
		// The type extra "0" is how the encounters list opens the form.
		NewVisitHistory form = Robolectric.buildActivity(NewVisitHistory.class, new Intent().putExtra("type", "0")).setup().get();
		idleUntil(() -> ((Spinner) form.findViewById(R.id.parentChild)).getAdapter() != null);
		return form;
	}

	/** Turns the follow-up on and picks 2 April 2030. */
	private static void pickFollowUp(Activity form) {
		((Switch) form.findViewById(R.id.on_off_switch)).setChecked(true);
		form.findViewById(R.id.edtDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 3 is April.
		date.updateDate(2030, 3, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the picker's callback before the form is used again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the encounter's edit form, the investigation screen with the type "Blood test" picked. */
	private AddInvestigations pickBloodTest(EditVisitHistory edit) {
		edit.findViewById(R.id.btninverstigation).performClick();
		AddInvestigations investigation = next(edit, AddInvestigations.class);
		AutoCompleteTextView type = investigation.findViewById(R.id.txtSearch);
		// Waits for the type suggestions to load before typing and picking.
		idleUntil(() -> type.getAdapter() != null);
		type.setText("Blood test");
		// Position 0 of the suggestions filtered by "Blood test".
		type.getOnItemClickListener().onItemClick(null, null, 0, 0);
		return investigation;
	}
}
