/*
 * One Robolectric test checks insurance eligibility from a stored Cigna card. The user picks a
 * service type, a second option and an NPI from chooser dialogs and submits. The request sent to
 * the backend, and the sections of the answer, summary and coverage, are then checked. Private
 * helpers read text, tap list rows into the screens they start, and drive the chooser dialogs.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.Coverage.CoverageDetailview;
import com.dormetia.edoc.activities.insurance.Eligibility.Coverage.CoverageListActivity;
import com.dormetia.edoc.activities.insurance.Eligibility.InsuranceEligibilityActivity;
import com.dormetia.edoc.activities.insurance.Eligibility.InsuranceEligibilityList;
import com.dormetia.edoc.activities.insurance.Eligibility.Summary.InsuranceFormsActivity;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** F10: checking my eligibility with the trading partner of my stored card; the result's sections: summary and coverage. */
public class EligibilityTest extends RecordsTestCase {

	@Test
	public void eligibilityComesFromMyStoredCard() throws Exception {
		// The seeded card names provider 2; the check screen must turn it into the partner "Cigna"
		// and the id "cigna".
		backend().insert("Insurance", "InsuranceId", Backend.obj("PatientRecordId", patient, "InsuranceProviderId", "2", "PolicyNumber", "CG-55501",
				"GroupNumber", "G-77", "PrimaryHolder", "true", "EffectiveDate", "2020-01-01T00:00:00", "EndDate", "2099-12-31T00:00:00"));
		InsuranceEligibilityActivity check = Robolectric.buildActivity(InsuranceEligibilityActivity.class,
				new Intent(app, InsuranceEligibilityActivity.class).putExtra("hedername", "Eligibility")).setup().get();
		// The screen fills these static lists from the backend; the choosers are only opened once
		// each holds its three entries.
		idleUntil(() -> InsuranceEligibilityActivity.serviceTypeNamesArrayList != null && InsuranceEligibilityActivity.stringArrayList.size() == 3
				&& InsuranceEligibilityActivity.npilist.size() == 3);
		// Each chooser is opened by its row, given a pick and confirmed: index 1 for the first
		// two, index 0 for the NPI.
		check.findViewById(R.id.relType).performClick();
		choose(1);
		check.findViewById(R.id.spnLay).performClick();
		choose(1);
		check.findViewById(R.id.relNPI).performClick();
		choose(0);
		assertEquals("Cigna", ((TextView) check.findViewById(R.id.editTextStyle)).getText().toString());
		check.findViewById(R.id.btnSubmit).performClick();
		// Submitting starts the result screen only after the backend answers, so the test waits
		// for a queued start.
		idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null);

		// the partner goes out by its id; the member id is the record number the sign-in gave
		Backend.Request asked = backend().last("EligibilityRequest");
		// Member arrives as a JSON string inside the body, so it is parsed a second time.
		JSONObject member = new JSONObject(asked.body.getString("Member"));
		// The partner goes out lower-case by id, and the member id is RECORD_NUMBER, not the
		// policy number.
		assertEquals("cigna " + RECORD_NUMBER + " 1990-01-05", asked.body.getString("trading_partner_id") + " " + member.getString("id") + " "
				+ member.getString("birth_date"));
		InsuranceEligibilityList sections = next(check, InsuranceEligibilityList.class);
		ListView rows = sections.findViewById(R.id.listView);
		layout(rows);
		// The sections list must be laid out before rows are read; row 3 is Coverage.
		assertEquals("Coverage", title(rows, 3));

		InsuranceFormsActivity summary = open(rows, 0, InsuranceFormsActivity.class);
		assertEquals("Cigna cigna", text(summary, R.id.edtpayername) + " " + text(summary, R.id.edtpayerid));
		assertEquals("professional physician visit office", text(summary, R.id.edtvisitoffice));
		assertEquals("Lee " + RECORD_NUMBER, text(summary, R.id.edtLastName) + " " + text(summary, R.id.edtID));
		assertEquals("Yes", text(summary, R.id.edteligible));

		ListView coverage = open(rows, 3, CoverageListActivity.class).findViewById(R.id.listView);
		layout(coverage);
		assertEquals("Plans", title(coverage, 1));
		CoverageDetailview detail = open(coverage, 0, CoverageDetailview.class);
		// Plan and group numbers come from the stored card, CG-55501 and G-77.
		assertEquals("CG-55501 G-77", text(detail, R.id.edtPlannumber) + " " + text(detail, R.id.edtgroup_number));
		assertTrue(reachable(detail.findViewById(R.id.edtAddress)));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String title(ListView rows, int row) {
		// Reads a row's title; the list must have been laid out first.
		return ((TextView) rows.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
	}

	/** Taps a row of the list; the screen it opens. */
	private static <T extends Activity> T open(ListView rows, int row, Class<T> screen) {
		// The row index is passed as both position and id.
		rows.performItemClick(rows.getChildAt(row), row, row);
		// The cast requires the list to have been inflated with its activity as context.
		return next((Activity) rows.getContext(), screen);
	}

	/** Picks a row of the chooser dialog and confirms it. */
	private static void choose(int row) {
		// The newest dialog is the chooser that the preceding click opened.
		Dialog chooser = ShadowDialog.getLatestDialog();
		((ListView) chooser.findViewById(R.id.lvList)).performItemClick(null, row, row);
		chooser.findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
