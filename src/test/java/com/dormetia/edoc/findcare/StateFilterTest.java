/*
 * Opens the state filter screen, expands its three sections, changes the choices and applies them,
 * then reads back what PrefernceManager saved. row gets the CheckBox shown at an adapter position,
 * which exists only once that row is laid out. Saved states and specialities are stored as JSON
 * array strings and are parsed back for the checks.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.filter.stateFilter.StateFilterActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONArray;
import org.junit.Test;

/** E7: choose states, specialities and a gender; apply saves them. */
public class StateFilterTest extends FindCareTestCase {

	private static CheckBox row(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
		// main looper is idled before rows are read.
		return (CheckBox) list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void applySavesTheChoice() throws Exception {
		StateFilterActivity filter = open(StateFilterActivity.class, new Intent(context, StateFilterActivity.class));
		RecyclerView states = filter.findViewById(R.id.list);
		RecyclerView specialities = filter.findViewById(R.id.Specialitylist);
		// Both lists load from the backend, and four specialities mark that load as done.
		idleUntil(() -> states.getAdapter() != null && specialities.getAdapter() != null && specialities.getAdapter().getItemCount() == 4);
		filter.findViewById(R.id.VisitHead).performClick();
		filter.findViewById(R.id.SpecificationHead).performClick();
		filter.findViewById(R.id.GenderHead).performClick();
		// Expanding the sections changes layout, so the main looper is run until idle before any
		// row is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Trinidad and Tobago", row(states, 0).getText().toString());
		// The first state starts checked, so checking the second gives two saved states, the
		// second with Id 2.
		assertTrue(row(states, 0).isChecked());
		row(states, 1).performClick();
		assertEquals("Paediatrics", row(specialities, 1).getText().toString());
		row(specialities, 1).performClick();
		filter.findViewById(R.id.malecontent).performClick();
		// selectText saves the choices and finishes the screen.
		filter.findViewById(R.id.selectText).performClick();

		assertTrue(filter.isFinishing());
		assertEquals("Male", PrefernceManager.get_selected_Gender(context));
		JSONArray savedStates = new JSONArray(PrefernceManager.get_selected_states(context));
		assertEquals(2, savedStates.length());
		assertEquals("2", savedStates.getJSONObject(1).getString("Id"));
		JSONArray savedSpecialities = new JSONArray(PrefernceManager.get_selected_Speciality(context));
		// Three specialities are saved, and the entry at index 1 must carry DoctorTagsInt 3.
		assertEquals(3, savedSpecialities.length());
		assertEquals("3", savedSpecialities.getJSONObject(1).getString("DoctorTagsInt"));
	}
}
