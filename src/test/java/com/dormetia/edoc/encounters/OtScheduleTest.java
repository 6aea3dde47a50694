/*
 * Robolectric tests that seed appointments and encounters in the test backend, then open the OT
 * schedule and the discharge-summary screens. Each test inserts its rows before building a screen,
 * because the screens load their data on setup. idleUntil waits for each asynchronous load to
 * finish. next(...) turns the last started intent into the following activity, so a click and the
 * screen it opens are chained in order. Row checks either read the live ListView or ask the
 * adapter to build a fresh row view.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dischargesummary.Dischargesummary;
import com.dormetia.edoc.activities.dischargesummary.DischargesummaryList;
import com.dormetia.edoc.activities.otschedule.OTDetailView;
import com.dormetia.edoc.activities.otschedule.OTListActivity;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** G3: the OT schedule (type-2 appointments) with an operation's case sheet, and the discharge summaries' list of encounters. */
public class OtScheduleTest extends EncounterTestCase {

	@Test
	public void otScheduleOpensTheCaseSheetOfAnOperation() {
		// A type "2" appointment, the one row the OT schedule is expected to show.
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", "1", "Type", "2",
				"AppointmentStatus", "Approved", "StartTime", "2030-04-02T09:00:00", "EndTime", "2030-04-02T11:00:00",
				"AppointmentDate", "2030-04-02T00:00:00", "Reason", "Knee arthroscopy", "PaymentType", "Insurance", "Amount", "250.0000"));
		// A type "3" appointment on another day; the count of 1 asserted below shows the schedule
		// leaves it out.
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", "1", "Type", "3",
				"AppointmentStatus", "Approved", "StartTime", "2030-04-03T09:00:00", "EndTime", "2030-04-03T09:30:00", "Reason", "Video follow-up"));

		OTListActivity schedule = Robolectric.buildActivity(OTListActivity.class).setup().get();
		ListView operations = schedule.findViewById(R.id.mainListView);
		// The adapter is set only when the load returns, so the count is read after this wait.
		idleUntil(() -> operations.getAdapter() != null);
		assertEquals(1, operations.getAdapter().getCount());
		// performItemClick with a null view still calls the list's item listener for position 0,
		// without needing a laid-out row.
		operations.performItemClick(null, 0, 0);

		OTDetailView sheet = next(schedule, OTDetailView.class);
		assertEquals("Dr. Anna Baptiste", ((TextView) sheet.findViewById(R.id.txt_docName)).getText().toString());
		assertEquals("Knee arthroscopy", ((TextView) sheet.findViewById(R.id.txt_valueReson)).getText().toString());
	}

	/** An approved operation opened on its own day offers to join the call. */
	@Test
	public void anApprovedOperationOpenedOnItsDayOffersToJoin() {
		// The device's current date is used so StartTime to EndTime spans today from 00:00 to
		// 23:59; a fixed date would make the join label depend on the day the test runs.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", "1", "Type", "2",
				"AppointmentStatus", "Approved", "StartTime", today + "T00:00:00", "EndTime", today + "T23:59:00",
				"AppointmentDate", today + "T00:00:00", "Reason", "Knee arthroscopy", "PaymentType", "Insurance", "Amount", "250.0000"));

		OTListActivity schedule = Robolectric.buildActivity(OTListActivity.class).setup().get();
		ListView operations = schedule.findViewById(R.id.mainListView);
		idleUntil(() -> operations.getAdapter() != null);
		operations.performItemClick(null, 0, 0);

		OTDetailView sheet = next(schedule, OTDetailView.class);
		// The expected label is read from the activity's own resources, so the check holds under
		// any locale.
		assertEquals(sheet.getString(R.string.JoinCallText), ((TextView) sheet.findViewById(R.id.btnFreecall)).getText().toString());
	}

	@Test
	public void dischargeSummariesListThePatientsEncounters() {
		// The stored encounter's purpose, "Chest pain", is what the first row is expected to show.
		storedEncounter();

		DischargesummaryList summaries = Robolectric.buildActivity(DischargesummaryList.class).setup().get();
		ListView rows = summaries.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		// getView builds row 0 straight from the adapter, so the check does not depend on the
		// ListView having laid out its children.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Chest pain", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
	}

	@Test
	public void dischargeSummariesLoadMoreFetchesEachPageOnce() {
		// 45 encounters are stored, so after the waits below the list holds more than 20, then
		// more than 40, then all 45.
		for (int i = 0; i < 45; i++) {
			storedEncounter();
		}

		DischargesummaryList summaries = Robolectric.buildActivity(DischargesummaryList.class).setup().get();
		ListView rows = summaries.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		summaries.findViewById(R.id.txtLoadMore).performClick();
		// Each load-more click waits until the count passes the end of the previous page before
		// the next click is made.
		idleUntil(() -> rows.getAdapter().getCount() > 20);
		summaries.findViewById(R.id.txtLoadMore).performClick();
		idleUntil(() -> rows.getAdapter().getCount() > 40);
		// Exactly 45 rows shows that no page was appended twice.
		assertEquals(45, rows.getAdapter().getCount());
	}

	@Test
	public void aDischargeSummaryListsTheVisitsInvestigations() {
		storedEncounter();
		// Adds an investigation list to the stored visit row in place, before the list screen
		// reads it.
		Backend.put(backend().rows("VisitHistory").get(0), "PatientVisitInvestigations",
				new JSONArray().put(Backend.obj("InvestigationCategoryId", "1", "Investigations", "Lipid panel")));

		DischargesummaryList summaries = Robolectric.buildActivity(DischargesummaryList.class).setup().get();
		ListView rows = summaries.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		rows.getAdapter().getView(0, null, rows).performClick();
		// the summary of the row's visit, with the model the row hands on
		Intent visit = shadowOf(summaries).getNextStartedActivity().setClass(summaries, Dischargesummary.class);
		Dischargesummary summary = Robolectric.buildActivity(Dischargesummary.class, visit).setup().get();
		RecyclerView investigations = summary.findViewById(R.id.list_inverstigatios);
		// The investigations RecyclerView is not laid out here, so a holder for position 0 is
		// created and bound by hand.
		RecyclerView.ViewHolder investigation = investigations.getAdapter().createViewHolder(investigations, 0);
		investigations.getAdapter().onBindViewHolder(investigation, 0);
		// The bound title is "Blood test", not the stored Investigations text "Lipid panel"; the
		// row only carries category id "1".
		assertEquals("Blood test", ((TextView) investigation.itemView.findViewById(R.id.txtTitle)).getText().toString());
	}
}
