/*
 * Drives the family-member flow against the Backend. The list opens from row 2 of the Account tab,
 * and a member is added through the form. The recorded SaveFamilyMember body is checked before the
 * member is opened from the reloaded list and given portal access. A final edit, with the relation
 * spinner set back to entry 0, must show the relation warning and send no update.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.family.FamilyAddActivity;
import com.dormetia.edoc.activities.family.FamilyDetailActivity;
import com.dormetia.edoc.activities.family.FamilyMeberListActivity;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A7: from the Account tab, add a family member, see it listed, open it, give it portal access; an edit needs a relation. */
public class FamilyTest extends PatientTestCase {

	@Test
	public void addMemberThenGivePortalAccess() {
		ActivityController<FamilyMeberListActivity> controller = Robolectric.buildActivity(FamilyMeberListActivity.class,
				shadowOf(openAccountRow(2)).getNextStartedActivity()).setup();
		FamilyMeberListActivity list = controller.get();
		// The empty view becoming visible marks the first load as finished with no members.
		idleUntil(() -> list.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);

		list.findViewById(R.id.imgright).performClick();
		FamilyAddActivity add = next(list, FamilyAddActivity.class);
		((EditText) add.findViewById(R.id.FirstName)).setText("Mia");
		((EditText) add.findViewById(R.id.LastName)).setText("Stone");
		((EditText) add.findViewById(R.id.PhoneNumber)).setText("(555)123-4567");
		add.findViewById(R.id.radioFemale).performClick();
		add.findViewById(R.id.DateOfBirth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 is March; the detail screen later shows 14
		// Mar 2015.
		picker.updateDate(2015, 2, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((Spinner) add.findViewById(R.id.relation)).setSelection(1);
		// Runs callbacks the spinner posted, so the selection is in place before submit is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		add.findViewById(R.id.submitbtn).performClick();
		// Waiting for the form to finish gives the save request time to reach the backend before
		// its body is read.
		idleUntil(add::isFinishing);

		JSONObject sent = backend().last("Patient/SaveFamilyMember").body;
		assertEquals("Mia", Backend.opt(sent, "FirstName"));
		assertEquals("Female", Backend.opt(sent, "Gender"));
		// The phone typed as (555)123-4567 must arrive stripped to the ten digits 5551234567.
		assertEquals("5551234567", Backend.opt(sent, "MobileNumber"));
		assertEquals("Dependent", Backend.opt(sent, "Relation"));
		// The member is linked to the signed-up patient's id from PatientTestCase.
		assertEquals(patient, Backend.opt(sent, "ConnectedPatientId"));

		// Pausing and resuming is expected to reload the members; the wait below looks for exactly
		// one.
		controller.pause().resume();
		RecyclerView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
		// RecyclerView binds child views only after measure and layout, so getChildAt(0) would be
		// null without this.
		layout(rows);
		assertEquals("Mia Stone", ((TextView) rows.getChildAt(0).findViewById(R.id.family_name)).getText().toString());

		rows.getChildAt(0).performClick();
		FamilyDetailActivity detail = next(list, FamilyDetailActivity.class);
		assertEquals("14 Mar 2015", ((TextView) detail.findViewById(R.id.DateOfBirth)).getText().toString());
		detail.findViewById(R.id.portal_switch).performClick();
		detail.findViewById(R.id.comment_submit).performClick();
		((EditText) detail.findViewById(R.id.portal_email)).setText("mia@example.com");
		detail.findViewById(R.id.portal_submit).performClick();
		// The comparison with picker tells a newly shown dialog apart from the date picker, which
		// stays the latest until another opens.
		idleUntil(() -> backend().last("Patient/UpdateEmail") != null && ShadowDialog.getLatestDialog() != picker);
		// The email must be stored on the member's own Patient row, found by first name.
		assertEquals("mia@example.com", Backend.opt(backend().first("Patient", "FirstName", "Mia"), "EmailId"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// editing with no relation chosen is refused
		detail.findViewById(R.id.imgright).performClick();
		((Spinner) detail.findViewById(R.id.relation)).setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		detail.findViewById(R.id.submitbtn).performClick();
		assertEquals(detail.getString(R.string.RelationWarning), ShadowToast.getTextOfLatestToast());
		// A null from last means the backend never received a Patient/UpdateFamilyMember request.
		assertNull(backend().last("Patient/UpdateFamilyMember"));
	}
}
