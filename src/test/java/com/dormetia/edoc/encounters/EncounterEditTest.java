package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.AddInvestigations;
import com.dormetia.edoc.activities.visithistory.AddProcedurecode;
import com.dormetia.edoc.activities.visithistory.EditVisitHistory;
import com.dormetia.edoc.activities.visithistory.VisitHistory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** G2: from an appointment's encounter the provider who wrote it edits it: findings, an investigation and a procedure code. */
public class EncounterEditTest extends EncounterTestCase {

	@Test
	public void providerAddsAnInvestigationAndAProcedureCode() throws Exception {
		asProvider();
		String id = storedEncounter();
		VisitHistory visit = Robolectric.buildActivity(VisitHistory.class, encounterExtras(id)).setup().get();
		visit.findViewById(R.id.imgright).performClick();
		ActivityController<EditVisitHistory> controller = open(visit, EditVisitHistory.class);
		EditVisitHistory edit = controller.get();
		idleUntil(() -> ((Spinner) edit.findViewById(R.id.parentChild)).getAdapter() != null);
		((EditText) edit.findViewById(R.id.edtFinding)).setText("Chest pain on exertion");

		edit.findViewById(R.id.btninverstigation).performClick();
		AddInvestigations investigation = next(edit, AddInvestigations.class);
		AutoCompleteTextView type = investigation.findViewById(R.id.txtSearch);
		idleUntil(() -> type.getAdapter() != null);
		type.setText("Blood test");
		type.getOnItemClickListener().onItemClick(null, null, 0, 0);
		((EditText) investigation.findViewById(R.id.edtInvers)).setText("Lipid panel");
		investigation.findViewById(R.id.btnSave).performClick();
		controller.pause().resume();

		edit.findViewById(R.id.btnprocedurecode).performClick();
		AddProcedurecode procedure = next(edit, AddProcedurecode.class);
		AutoCompleteTextView code = procedure.findViewById(R.id.txtSearch);
		code.setText("Electrocardiogram");
		idleUntil(() -> code.getAdapter() != null && code.getAdapter().getCount() == 1);
		code.getOnItemClickListener().onItemClick(null, null, 0, 0);
		procedure.findViewById(R.id.btnSave).performClick();
		controller.pause().resume();

		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		JSONObject saved = backend().rows("VisitHistory").get(0);
		assertEquals("Chest pain on exertion", saved.getString("PatientFindings"));
		assertEquals(PATIENT, saved.getString("PatientRecordId"));
		JSONObject investigationRow = new JSONArray(saved.getString("PatientVisitInvestigations")).getJSONObject(0);
		assertEquals("1", investigationRow.getString("InvestigationCategoryId"));
		assertEquals("Lipid panel", investigationRow.getString("Investigations"));
		assertEquals("3", new JSONArray(saved.getString("PatientVisitTreatment")).getJSONObject(0).getString("TreatmentCategoryId"));
	}
}
