/*
 * Opens the practice-group screen, which names the current group, Open Practice, and lists four
 * others. Tapping the switch on the fourth row opens a join dialog for Lakeside Medical Center.
 * Entering its code LMC and confirming must set HospitalId 4 on the patient's row and save 4 and
 * the group's color in the preferences. The screen then finishes and starts a new practice-group
 * screen.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.practice_group.PracticeGroupActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A12: switch to another practice group with its code. */
public class PracticeGroupTest extends PatientTestCase {

	@Test
	public void joinGroupWithItsCode() {
		PracticeGroupActivity groups = Robolectric.buildActivity(PracticeGroupActivity.class).setup().get();
		idleUntil(() -> groups.findViewById(R.id.list) != null && ((RecyclerView) groups.findViewById(R.id.list)).getAdapter() != null);
		assertEquals("Open Practice", ((TextView) groups.findViewById(R.id.content)).getText().toString());
		RecyclerView others = groups.findViewById(R.id.list);
		assertEquals(4, others.getAdapter().getItemCount());
		layout(others);
		assertEquals("Lakeside Medical Center", ((TextView) others.getChildAt(3).findViewById(R.id.content)).getText().toString());

		others.getChildAt(3).findViewById(R.id.pswitch).performClick();
		Dialog join = ShadowDialog.getLatestDialog();
		assertEquals("Join to Lakeside Medical Center", ((TextView) join.findViewById(R.id.exit)).getText().toString());
		((EditText) join.findViewById(R.id.textView1)).setText("LMC");
		join.findViewById(R.id.btn_yes).performClick();
		// The screen finishing marks the join as done.
		idleUntil(groups::isFinishing);

		assertEquals("4", Backend.opt(backend().first("Patient", "PatientRecordId", patient), "HospitalId"));
		assertEquals("4", PrefernceManager.get_practice_group(groups));
		assertEquals("#ff4d7b", PrefernceManager.getApp_Color(groups));
		// next throws unless the started intent names PracticeGroupActivity, so this checks the
		// screen reopens itself.
		next(groups, PracticeGroupActivity.class);
	}
}
