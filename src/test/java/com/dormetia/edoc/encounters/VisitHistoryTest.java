/*
 * A patient-side test that stores one encounter with an investigation and a medication, then opens
 * the encounter list and the chosen encounter. It also checks the case-history PDF the encounter
 * screen writes to its cache directory. The PDF is written while a progress dialog shows, so the
 * test waits for the dialog to close before reading page 1. Print then hands that same file to a
 * viewer.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.activities.visithistory.VisitHistoryList;
import com.dormetia.edoc.backend.Backend;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** G1: the patient's encounters from the Health tab's row (visitID "no_value"): the list, one encounter and its case-history PDF. */
public class VisitHistoryTest extends EncounterTestCase {

	@Test
	public void patientOpensAnEncounterAndItsCaseHistory() throws Exception {
		// The returned id is the encounter's id; the medication is linked to it and it appears as
		// the Reference ID in the PDF.
		String id = storedEncounter();
		Backend.put(backend().rows("VisitHistory").get(0), "PatientVisitInvestigations",
				new JSONArray().put(Backend.obj("InvestigationCategoryId", "1", "Investigations", "Lipid panel")));
		// PatientVisitHistoryId links the medication to this encounter, which is how "Aspirin"
		// reaches the case history.
		backend().insert("Medication", "MedicationId", Backend.obj("UserId", patient, "PatientVisitHistoryId", id, "MedicineName", "Aspirin",
				"Illness", "Angina", "StartDate", "2024-03-14T00:00:00", "EndDate", "2024-06-14T00:00:00", "Type", "false"));

		// visitID "no_value" opens the list of the patient's encounters.
		VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class, new Intent().putExtra("visitID", "no_value")).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Chest pain", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Ray Moss", ((TextView) row.findViewById(R.id.txtDocName)).getText().toString());
		row.performClick();

		VisitHistory visit = next(list, VisitHistory.class);
		assertEquals("Angina", ((TextView) visit.findViewById(R.id.edtdiagnosis)).getText().toString());
		assertEquals("Ray Moss", ((TextView) visit.findViewById(R.id.txtProviderNameVlaue)).getText().toString());
		// The comment section stays hidden on the patient's view of the encounter.
		assertEquals(View.GONE, visit.findViewById(R.id.comment_lay).getVisibility());
		RecyclerView investigations = visit.findViewById(R.id.list_inverstigatios);
		RecyclerView.ViewHolder investigation = investigations.getAdapter().createViewHolder(investigations, 0);
		investigations.getAdapter().onBindViewHolder(investigation, 0);
		assertEquals("Blood test", ((TextView) investigation.itemView.findViewById(R.id.txtTitle)).getText().toString());

		// the case history is written in the background while the progress dialog shows
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The PDF is read from the activity's cache directory; page 1 must carry the reference id,
		// the medicine, the patient's name and the doctor.
		String page = new PdfTextExtractor(new PdfReader(new File(visit.getCacheDir(), "casehistory.pdf").getPath())).getTextFromPage(1);
		// The page text is the failure message, so a mismatch shows what was actually written.
		assertTrue(page, page.contains("Reference ID : " + id) && page.contains("Aspirin") && page.contains("Ann Lee") && page.contains("Dr.Ray Moss"));
		visit.findViewById(R.id.btnPrint).performClick();
		Intent open = shadowOf(visit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The viewer receives the cached PDF through a content URI under the app's authority.
		assertEquals("content://com.dormetia.edoc/cache/casehistory.pdf", open.getData().toString());
	}
}
