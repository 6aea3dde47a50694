/*
 * One Robolectric test walks the medical profile menu: for each of the five rows it checks the
 * title against a string resource and checks which activity a tap starts. The two arrays are
 * parallel, so titles[i] belongs to screens[i], and reordering one without the other breaks the
 * test.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.allergies.AllergyListActivity;
import com.dormetia.edoc.activities.emergencycontact.EmergencyContactListAcitivity;
import com.dormetia.edoc.activities.healthcondition.HealthConditionListActivity;
import com.dormetia.edoc.activities.healthprofile.HealthProfileActivity;
import com.dormetia.edoc.activities.surgery.SurgeryListActivity;
import com.dormetia.edoc.activities.vaccination.VaccinationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F1: the medical profile menu that the Health tab opens: five sections, each opening its list. */
public class HealthProfileTest extends RecordsTestCase {

	@Test
	public void eachSectionOpensItsList() {
		HealthProfileActivity menu = Robolectric.buildActivity(HealthProfileActivity.class).setup().get();
		ListView rows = menu.findViewById(R.id.lstMenus);
		// Rows exist as child views only after the list is laid out.
		layout(rows);
		int[] titles = {R.string.HealthConditions, R.string.tab_Allergies, R.string.Vaccinations, R.string.SurgeryProcedures, R.string.EmergencyContactDetails};
		Class<?>[] screens = {HealthConditionListActivity.class, AllergyListActivity.class, VaccinationListActivity.class,
				SurgeryListActivity.class, EmergencyContactListAcitivity.class};
		for (int i = 0; i < screens.length; i++) {
			assertEquals(menu.getString(titles[i]), ((TextView) rows.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
			rows.performItemClick(rows.getChildAt(i), i, i);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own tap.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
