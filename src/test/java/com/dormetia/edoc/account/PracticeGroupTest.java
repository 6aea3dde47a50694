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
		assertEquals("Springfield Family Clinic", ((TextView) groups.findViewById(R.id.content)).getText().toString());
		RecyclerView others = groups.findViewById(R.id.list);
		assertEquals(2, others.getAdapter().getItemCount());
		layout(others);
		assertEquals("Harbor Heart Center", ((TextView) others.getChildAt(1).findViewById(R.id.content)).getText().toString());

		others.getChildAt(1).findViewById(R.id.pswitch).performClick();
		Dialog join = ShadowDialog.getLatestDialog();
		assertEquals("Join to Harbor Heart Center", ((TextView) join.findViewById(R.id.exit)).getText().toString());
		((EditText) join.findViewById(R.id.textView1)).setText("HHC200");
		join.findViewById(R.id.btn_yes).performClick();
		idleUntil(groups::isFinishing);

		assertEquals("60902", Backend.opt(backend().first("Patient", "PatientRecordId", PATIENT), "HospitalId"));
		assertEquals("60902", PrefernceManager.get_practice_group(groups));
		assertEquals("#ff4d7b", PrefernceManager.getApp_Color(groups));
		next(groups, PracticeGroupActivity.class);
	}
}
