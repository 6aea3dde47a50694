/*
 * Runs the vaccination list through add, view, edit and delete, one list controller at a time, and
 * checks the backend's "Vaccination" rows after each step. Coming back to the list goes through
 * openFirstRow, which pauses and resumes the list so it reloads from the backend.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.vaccination.AddVaccinationActivity;
import com.dormetia.edoc.activities.vaccination.EditVaccinationActivity;
import com.dormetia.edoc.activities.vaccination.VaccinationDetailActivty;
import com.dormetia.edoc.activities.vaccination.VaccinationListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** F5: vaccinations from the medical profile menu: add, view, edit and delete. */
public class VaccinationTest extends RecordsTestCase {

	@Test
	public void addViewEditAndDeleteAVaccination() throws Exception {
		ActivityController<VaccinationListActivity> listing = Robolectric.buildActivity(VaccinationListActivity.class).setup();
		listing.get().findViewById(R.id.imgright).performClick();
		AddVaccinationActivity add = next(listing.get(), AddVaccinationActivity.class);
		text(add, R.id.edtName, "Influenza");
		// Typed as month/day/year. The assertion below expects it stored in ISO order.
		text(add, R.id.edtTakenOn, "10/01/2023");
		text(add, R.id.edtVaccineName, "Fluzone");
		text(add, R.id.edtVaccineDetail, "Quadrivalent");
		text(add, R.id.edtLot, "UJ123");
		text(add, R.id.edtReason, "Left arm");
		add.findViewById(R.id.btnSave).performClick();
		idleUntil(add::isFinishing);
		JSONObject stored = backend().rows("Vaccination").get(0);
		// The stored VaccinationName is the brand typed into edtVaccineName, not the text from
		// edtName.
		assertEquals("Fluzone UJ123 2023-10-01", stored.getString("VaccinationName") + " " + stored.getString("LotNumber") + " " + stored.getString("VaccinationDate").substring(0, 10));

		// Opens the detail screen from the reloaded list's first row. The assertion after it
		// checks that the screen shows the stored brand.
		VaccinationDetailActivty detail = openFirstRow(listing, R.id.lstMenus, VaccinationDetailActivty.class);
		assertEquals("Fluzone", ((EditText) detail.findViewById(R.id.edtVaccineName)).getText().toString());
		detail.findViewById(R.id.imgright).performClick();
		EditVaccinationActivity edit = next(detail, EditVaccinationActivity.class);
		text(edit, R.id.edtLot, "UJ999");
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		// Only the lot was edited, so the date must come back unchanged. stored is the same
		// object, updated in place.
		assertEquals("UJ999 2023-10-01", stored.getString("LotNumber") + " " + stored.getString("VaccinationDate").substring(0, 10));

		VaccinationDetailActivty again = openFirstRow(listing, R.id.lstMenus, VaccinationDetailActivty.class);
		again.findViewById(R.id.btnDelete).performClick();
		idleUntil(again::isFinishing);
		// Deleting from the second detail screen removes the only row.
		assertTrue(backend().rows("Vaccination").isEmpty());
	}
}
