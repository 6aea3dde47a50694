/*
 * One Robolectric test adds a health condition with a status picked in a chooser dialog, views it,
 * changes its status and deletes it. After each save, the fake backend's HealthCondition table is
 * checked. Detail screens are opened from the first row of the listing controller's list. The
 * diagnosis date is typed as month/day/year and checked in its stored year-first form, both after
 * the add and after the edit.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthcondition.AddHealthConditionActivity;
import com.dormetia.edoc.activities.healthcondition.EditHealthConditionActivity;
import com.dormetia.edoc.activities.healthcondition.HealthConditionDetailActivity;
import com.dormetia.edoc.activities.healthcondition.HealthConditionListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** F3: health conditions from the medical profile menu: add one with its status chosen, view, edit and delete it. */
public class HealthConditionTest extends RecordsTestCase {

	@Test
	public void addViewEditAndDeleteAHealthCondition() throws Exception {
		ActivityController<HealthConditionListActivity> listing = Robolectric.buildActivity(HealthConditionListActivity.class).setup();
		listing.get().findViewById(R.id.imgright).performClick();
		AddHealthConditionActivity add = next(listing.get(), AddHealthConditionActivity.class);
		text(add, R.id.edtHealth, "Asthma");
		// "03/15/2019" must be stored so that its first ten characters read "2019-03-15".
		text(add, R.id.edtDiagnosis, "03/15/2019");
		text(add, R.id.edtTreatedBy, "Dr. Baptiste");
		text(add, R.id.edtReason, "Inhaler when needed");
		add.findViewById(R.id.relStatus).performClick();
		// Status row 1 is "Past"; later, row 0 is "Ongoing".
		choose(1);
		add.findViewById(R.id.btnSave).performClick();
		idleUntil(add::isFinishing);
		JSONObject stored = backend().rows("HealthCondition").get(0);
		// Only the date part of DiagnosedOn is compared, so the time part stored with it does not
		// matter.
		assertEquals("Asthma Past 2019-03-15 " + patient, stored.getString("Name") + " " + stored.getString("Status") + " "
				+ stored.getString("DiagnosedOn").substring(0, 10) + " " + stored.getString("UserId"));

		HealthConditionDetailActivity detail = openFirstRow(listing, R.id.lstMenus, HealthConditionDetailActivity.class);
		assertEquals("Past", ((EditText) detail.findViewById(R.id.edtStatus)).getText().toString());
		detail.findViewById(R.id.imgright).performClick();
		EditHealthConditionActivity edit = next(detail, EditHealthConditionActivity.class);
		edit.findViewById(R.id.relStatus).performClick();
		choose(0);
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		// The edit must not shift the stored diagnosis date while it changes the status.
		assertEquals("Ongoing 2019-03-15", stored.getString("Status") + " " + stored.getString("DiagnosedOn").substring(0, 10));

		HealthConditionDetailActivity again = openFirstRow(listing, R.id.lstMenus, HealthConditionDetailActivity.class);
		again.findViewById(R.id.btnDelete).performClick();
		idleUntil(again::isFinishing);
		assertTrue(backend().rows("HealthCondition").isEmpty());
	}

	/** Picks a row of the status chooser and confirms it. */
	private static void choose(int row) {
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView rows = chooser.findViewById(R.id.lvList);
		// No view is passed; the listener uses the position alone.
		rows.performItemClick(null, row, row);
		chooser.findViewById(R.id.btn_yes).performClick();
		// Idling lets the confirm button's handler write the status before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
