/*
 * Tests the pharmacy screen from row 3 of the Account tab, which starts with the Backend's three
 * pharmacies. A ZIP search is detected by a new adapter: 62704 leaves one pharmacy, confirmed in a
 * dialog and saved as the patient's PatientPharmacy row, and 99999 leaves none. Other tests check
 * a row's phone field and that three rows remain after a recreate. list looks the view up on each
 * call, so a view created later is still found.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.PharmacyActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A8: choose a preferred pharmacy from the Account tab. */
public class PharmacyTest extends PatientTestCase {

	@Test
	public void choosePharmacyByZipCode() {
		PharmacyActivity pharmacy = next(openAccountRow(3), PharmacyActivity.class);
		// The RecyclerView may not exist yet, hence the null check before its adapter is read.
		idleUntil(() -> list(pharmacy) != null && list(pharmacy).getAdapter() != null);
		RecyclerView list = list(pharmacy);
		assertEquals(3, list.getAdapter().getItemCount());
		Object all = list.getAdapter();

		((EditText) pharmacy.findViewById(R.id.pharmacyZipcode)).setText("62704");
		pharmacy.findViewById(R.id.searchButton).performClick();
		idleUntil(() -> list(pharmacy).getAdapter() != all);
		RecyclerView found = list(pharmacy);
		assertEquals(1, found.getAdapter().getItemCount());
		// Rows are bound only after layout, so the first child exists only after this.
		layout(found);
		View lakeside = found.getChildAt(0);
		assertEquals("Lakeside Drugs", ((TextView) lakeside.findViewById(R.id.storeitem)).getText().toString());

		lakeside.findViewById(R.id.listLay).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Set Lakeside Drugs as our default?", ((TextView) confirm.findViewById(R.id.textView1)).getText().toString());
		confirm.findViewById(R.id.btn_yes).performClick();
		// get_pharmacy gives no_data until a pharmacy is saved, so the wait ends once the choice
		// is stored.
		idleUntil(() -> !PrefernceManager.get_pharmacy(pharmacy).equals("no_data"));

		// The patient's PatientPharmacy row must point at pharmacy 502, while the list keeps the
		// single search result and the addPharmacy view shows.
		assertEquals("502", Backend.opt(backend().first("PatientPharmacy", "PatientID", patient), "PharmacyId"));
		assertEquals(1, list(pharmacy).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, pharmacy.findViewById(R.id.addPharmacy).getVisibility());
	}

	@Test
	public void aSearchThatFindsNothingEmptiesTheList() {
		PharmacyActivity pharmacy = next(openAccountRow(3), PharmacyActivity.class);
		idleUntil(() -> list(pharmacy) != null && list(pharmacy).getAdapter() != null);
		assertEquals(3, list(pharmacy).getAdapter().getItemCount());
		Object all = list(pharmacy).getAdapter();

		((EditText) pharmacy.findViewById(R.id.pharmacyZipcode)).setText("99999");
		pharmacy.findViewById(R.id.searchButton).performClick();
		idleUntil(() -> list(pharmacy).getAdapter() != all);
		// An empty result must still bring a new adapter with zero rows rather than keep the old
		// three.
		assertEquals(0, list(pharmacy).getAdapter().getItemCount());
	}

	@Test
	public void aPharmacyRowShowsItsPhoneNumberNotItsFax() {
		PharmacyActivity pharmacy = next(openAccountRow(3), PharmacyActivity.class);
		idleUntil(() -> list(pharmacy) != null && list(pharmacy).getAdapter() != null);
		layout(list(pharmacy));
		View first = list(pharmacy).getChildAt(0);
		assertEquals("Main Street Pharmacy", ((TextView) first.findViewById(R.id.storeitem)).getText().toString());
		// The phone field must hold 2175550101, the pharmacy's phone number and not its fax.
		assertEquals("2175550101", ((TextView) first.findViewById(R.id.primary_phoneitem)).getText().toString());
	}

	@Test
	public void thePharmacyListSurvivesRotation() {
		// The controller is kept because recreate needs it; next() would return only the activity.
		ActivityController<PharmacyActivity> screen = Robolectric.buildActivity(PharmacyActivity.class, shadowOf(openAccountRow(3)).getNextStartedActivity()).setup();
		idleUntil(() -> list(screen.get()).getAdapter() != null);
		// recreate destroys and rebuilds the activity as a rotation does, so screen.get() then
		// returns a new instance.
		screen.recreate();
		PharmacyActivity pharmacy = screen.get();
		idleUntil(() -> list(pharmacy) != null && list(pharmacy).getAdapter() != null);
		assertEquals(3, list(pharmacy).getAdapter().getItemCount());
	}

	private static RecyclerView list(PharmacyActivity pharmacy) {
		return pharmacy.findViewById(R.id.list);
	}
}
