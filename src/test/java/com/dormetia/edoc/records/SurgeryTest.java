/*
 * Runs the past-surgery screens against the backend that RecordsTestCase seeds with a signed-up
 * patient, reading each result back from the backend's "Surgery" rows. The first test keeps one
 * list controller through the whole flow: add from the list header, then open the first row to
 * view and edit, then open it again to delete. Each time the flow comes back to the list,
 * openFirstRow pauses and resumes it so it reloads. The second test leaves the notes empty and
 * checks that saving is stopped before any AddRecentSurgeries request is made.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.surgery.AddSurgeryActivity;
import com.dormetia.edoc.activities.surgery.EditSurgeryActivity;
import com.dormetia.edoc.activities.surgery.SurgeryDetailActivity;
import com.dormetia.edoc.activities.surgery.SurgeryListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** F4: past surgeries from the medical profile menu: add, view, edit and delete; a missing field is refused. */
public class SurgeryTest extends RecordsTestCase {

	@Test
	public void addViewEditAndDeleteASurgery() throws Exception {
		ActivityController<SurgeryListActivity> listing = Robolectric.buildActivity(SurgeryListActivity.class).setup();
		// The list's right header image opens the add screen, and next fails unless
		// AddSurgeryActivity was the last activity started.
		listing.get().findViewById(R.id.imgright).performClick();
		AddSurgeryActivity add = next(listing.get(), AddSurgeryActivity.class);
		fill(add, "Appendectomy", "None", "07/14/2015", "Dr. Chen", "Keyhole");
		add.findViewById(R.id.btnSave).performClick();
		// Saving finishes the add screen only after the backend call, so the test waits for that
		// before it reads any rows.
		idleUntil(add::isFinishing);
		JSONObject stored = backend().rows("Surgery").get(0);
		// The date is typed as 07/14/2015 but stored in ISO order, so only its first ten
		// characters are compared. The stored UserId must be the patient id from signUp.
		assertEquals("Appendectomy 2015-07-14 " + patient, stored.getString("SurgeryName") + " " + stored.getString("SurgeryDate").substring(0, 10) + " " + stored.getString("UserId"));

		SurgeryDetailActivity detail = openFirstRow(listing, R.id.lstMenus, SurgeryDetailActivity.class);
		// The detail screen shows the date with dashes, not with the slashes it was typed in.
		assertEquals("07-14-2015", ((EditText) detail.findViewById(R.id.edtDate)).getText().toString());
		detail.findViewById(R.id.imgright).performClick();
		EditSurgeryActivity edit = next(detail, EditSurgeryActivity.class);
		text(edit, R.id.edtDoneBy, "Dr. Ramirez");
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		// stored is the row object read before the edit. This passes only if the backend updates
		// that same object in place.
		assertEquals("Dr. Ramirez", stored.getString("SurgeryDoneBy"));

		SurgeryDetailActivity again = openFirstRow(listing, R.id.lstMenus, SurgeryDetailActivity.class);
		again.findViewById(R.id.btnDelete).performClick();
		idleUntil(again::isFinishing);
		// Deleting the only surgery leaves the table empty.
		assertTrue(backend().rows("Surgery").isEmpty());
	}

	@Test
	public void aSurgeryWithoutNotesIsRefused() {
		AddSurgeryActivity add = Robolectric.buildActivity(AddSurgeryActivity.class).setup().get();
		fill(add, "Appendectomy", "None", "07/14/2015", "Dr. Chen", "");
		add.findViewById(R.id.btnSave).performClick();

		assertEquals(add.getString(R.string.Pleasefillmissingfields), ShadowToast.getTextOfLatestToast());
		// The toast alone is not enough: the backend must also have seen no add request at all.
		assertTrue(backend().requests("AddRecentSurgeries").isEmpty());
	}

	private static void fill(AddSurgeryActivity add, String name, String implants, String date, String doneBy, String notes) {
		text(add, R.id.edtName, name);
		text(add, R.id.edtImplantName, implants);
		text(add, R.id.edtDate, date);
		text(add, R.id.edtDoneBy, doneBy);
		text(add, R.id.edtReason, notes);
	}
}
