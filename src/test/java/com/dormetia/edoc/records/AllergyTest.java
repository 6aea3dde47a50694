/*
 * One Robolectric test takes an allergy for a family member through its whole lifecycle: list,
 * add, list again, detail, edit, detail again and delete. After each save, the fake backend's
 * Allergy table is checked. The same list controller is paused and resumed so that the list
 * reloads between steps. The row object read after the add is read again after the edit, so the
 * test expects the backend to update that object in place.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.allergies.AddAllergiesActivity;
import com.dormetia.edoc.activities.allergies.AllergyDetailActivity;
import com.dormetia.edoc.activities.allergies.AllergyListActivity;
import com.dormetia.edoc.activities.allergies.EditAllergiesActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** F2: allergies from the medical profile menu: add one for a family member, view, edit and delete it. */
public class AllergyTest extends RecordsTestCase {

	@Test
	public void addViewEditAndDeleteAnAllergyOfMyChild() throws Exception {
		ActivityController<AllergyListActivity> listing = Robolectric.buildActivity(AllergyListActivity.class).setup();
		AllergyListActivity list = listing.get();
		// The scroll view becoming visible marks the end of the list's first load.
		idleUntil(() -> list.findViewById(R.id.scrollView2).getVisibility() == View.VISIBLE);

		list.findViewById(R.id.imgright).performClick();
		AddAllergiesActivity add = next(list, AddAllergiesActivity.class);
		Spinner whom = add.findViewById(R.id.spnPatient);
		// The patient spinner fills asynchronously, so the member box and selection index 1 wait
		// until both entries are in.
		idleUntil(() -> whom.getCount() == 2);
		add.findViewById(R.id.chmember).performClick();
		whom.setSelection(1);
		// Idling lets the spinner's selection listener run before the fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		text(add, R.id.edtName, "Peanuts");
		text(add, R.id.edtTrigger, "Peanut butter");
		text(add, R.id.edtReaction, "Hives");
		text(add, R.id.edtHow, "Rarely");
		text(add, R.id.edtReason, "Carries an EpiPen");
		add.findViewById(R.id.btnSave).performClick();
		idleUntil(add::isFinishing);
		JSONObject stored = backend().rows("Allergy").get(0);
		// UserId must be the chosen member and CreatedUserId the signed-in patient; joining them
		// shows both on failure.
		assertEquals(member + " " + patient, stored.getString("UserId") + " " + stored.getString("CreatedUserId"));

		// Pausing and resuming makes the list fetch again; the new allergy only appears after
		// that.
		listing.pause().resume();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		layout(rows);
		// The label's odd spacing, "For :" followed by the name, is matched exactly.
		assertEquals("For :Tom Lee", ((TextView) rows.getChildAt(0).findViewById(R.id.txtDate)).getText().toString());
		rows.getChildAt(0).performClick();
		AllergyDetailActivity detail = next(list, AllergyDetailActivity.class);
		assertEquals("Hives", ((EditText) detail.findViewById(R.id.edtReaction)).getText().toString());

		detail.findViewById(R.id.imgright).performClick();
		EditAllergiesActivity edit = next(detail, EditAllergiesActivity.class);
		idleUntil(() -> ((Spinner) edit.findViewById(R.id.spnPatient)).getCount() == 2);
		text(edit, R.id.edtReaction, "Swelling");
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		// The edit must change the reaction and keep the member as the allergy's owner.
		assertEquals("Swelling " + member, stored.getString("Reaction") + " " + stored.getString("UserId"));

		// The list reloads again, so the edited row opens a fresh detail screen for the delete.
		listing.pause().resume();
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		layout(rows);
		rows.getChildAt(0).performClick();
		AllergyDetailActivity again = next(list, AllergyDetailActivity.class);
		again.findViewById(R.id.btnDelete).performClick();
		idleUntil(again::isFinishing);
		assertTrue(backend().rows("Allergy").isEmpty());
	}
}
