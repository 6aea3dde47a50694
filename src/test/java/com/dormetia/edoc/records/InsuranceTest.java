/*
 * Robolectric tests of insurance cards reached from the dashboard's Health tab. The first test
 * adds a card with a provider, dates and a camera photo marked primary, reads it back in detail
 * and updates its policy number. It then checks that the dates, the primary flag and the image
 * survive the update. The second test makes the family member list fail with a 500 and checks that
 * the update screen hides that row. Each list screen is built from the intent that the Health menu
 * click started.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.addinsurance.AddInsuranceActivity;
import com.dormetia.edoc.activities.addinsurance.InsuranceDetailActivity;
import com.dormetia.edoc.activities.addinsurance.InsuranceListActivity;
import com.dormetia.edoc.activities.addinsurance.UpdateInsuranceActivity;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** F9: insurance cards from the Health tab (the practice's insurance flag shows the row): add one with a photo of the card, view it and update it. */
public class InsuranceTest extends RecordsTestCase {

	@Test
	public void addViewAndUpdateMyInsuranceCard() throws Exception {
		// the dashboard's own Health tab (the Home tab's layout holds a tab3 of its own)
		((View) home.findViewById(R.id.tab4).getParent()).findViewById(R.id.tab3).performClick();
		// The Health tab's menu list exists only after the tab is shown, so the test waits for it.
		idleUntil(() -> home.findViewById(R.id.lvList) != null);
		((ListView) home.findViewById(R.id.lvList)).performItemClick(null, 7, 7);
		// Building the list from the started intent gives it the same extras the menu passed.
		ActivityController<InsuranceListActivity> listing = Robolectric.buildActivity(InsuranceListActivity.class, started(InsuranceListActivity.class)).setup();
		InsuranceListActivity list = listing.get();
		// relAdd1 becoming visible marks the list's first load as done.
		idleUntil(() -> list.findViewById(R.id.relAdd1).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.imgright).performClick();
		AddInsuranceActivity add = next(list, AddInsuranceActivity.class);
		AutoCompleteTextView provider = add.findViewById(R.id.providername);
		// The provider choices load asynchronously; the test needs all three before picking one.
		idleUntil(() -> provider.getAdapter() != null && provider.getAdapter().getCount() == 3);
		provider.setText("Cigna");
		// Picking position 1 must store InsuranceProviderId "2", as the later assertion shows.
		provider.getOnItemClickListener().onItemClick(null, null, 1, 1);
		text(add, R.id.policynumber, "CG-55501");
		text(add, R.id.groupnumber, "G-77");
		((TextView) add.findViewById(R.id.insured_effectiveDate)).setText("01/01/2024");
		((TextView) add.findViewById(R.id.insured_enddate)).setText("12/31/2030");
		add.findViewById(R.id.upload_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		// The camera intent is taken from the queue of activities started for a result.
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The result returns a 40 by 25 bitmap in the "data" extra, the thumbnail form of an image
		// capture result.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888)));
		add.findViewById(R.id.checkbox_primarycard).performClick();
		add.findViewById(R.id.submitbtn).performClick();
		idleUntil(add::isFinishing);
		JSONObject card = backend().rows("Insurance").get(0);
		assertEquals("2 CG-55501 2024-01-01T00:00:00 " + patient, card.getString("InsuranceProviderId") + " " + card.getString("PolicyNumber") + " "
				+ card.getString("EffectiveDate") + " " + card.getString("PatientRecordId"));
		// A stored image longer than 100 characters shows the photo was encoded and sent.
		assertTrue(card.getString("Image").length() > 100);

		InsuranceDetailActivity detail = openFirstRow(listing, R.id.istinsurance, InsuranceDetailActivity.class);
		assertEquals("Cigna", ((TextView) detail.findViewById(R.id.providername)).getText().toString());
		assertEquals("12/31/2030", ((TextView) detail.findViewById(R.id.insured_enddate)).getText().toString());
		assertEquals("G-77", ((TextView) detail.findViewById(R.id.groupnumber)).getText().toString());
		detail.findViewById(R.id.imgright).performClick();
		UpdateInsuranceActivity update = next(detail, UpdateInsuranceActivity.class);
		idleUntil(() -> ((AutoCompleteTextView) update.findViewById(R.id.providername)).getAdapter() != null);
		text(update, R.id.policynumber, "CG-55502");
		update.findViewById(R.id.submitbtn).performClick();
		idleUntil(update::isFinishing);
		// The end date typed as 12/31/2030 must come back year-first after the update.
		assertEquals("CG-55502 2030-12-31T00:00:00", card.getString("PolicyNumber") + " " + card.getString("EndDate"));
		// the card stays the primary one though its box was not touched
		assertEquals("true", card.getString("IsPrimary"));
		// The update sends no new photo, yet the stored image must stay.
		assertTrue(card.getString("Image").length() > 100);
	}

	@Test
	public void editingACardWhenTheFamilyListFailsToLoadHidesTheFamilyMemberChoice() {
		backend().insert("Insurance", "InsuranceId", Backend.obj("PatientRecordId", patient, "InsuranceProviderId", "2", "PolicyNumber", "CG-55501",
				"PrimaryHolder", "true", "IsPrimary", "true", "EffectiveDate", "2024-01-01T00:00:00", "EndDate", "2030-12-31T00:00:00"));
		// Only the family member list fails; the card and the other calls answer normally.
		backend().on("Appointment/FamilyMemeberList", req -> Backend.json(500, Backend.obj("Message", "Server error")));
		((View) home.findViewById(R.id.tab4).getParent()).findViewById(R.id.tab3).performClick();
		idleUntil(() -> home.findViewById(R.id.lvList) != null);
		((ListView) home.findViewById(R.id.lvList)).performItemClick(null, 7, 7);
		ActivityController<InsuranceListActivity> listing = Robolectric.buildActivity(InsuranceListActivity.class, started(InsuranceListActivity.class)).setup();
		// The detail screen opens from the seeded card, the first row of the list.
		InsuranceDetailActivity detail = openFirstRow(listing, R.id.istinsurance, InsuranceDetailActivity.class);
		detail.findViewById(R.id.imgright).performClick();
		UpdateInsuranceActivity update = next(detail, UpdateInsuranceActivity.class);
		// the row is hidden rather than left with an empty spinner
		idleUntil(() -> update.findViewById(R.id.relParent).getVisibility() == View.GONE);
	}
}
