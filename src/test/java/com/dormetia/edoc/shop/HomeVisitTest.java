/*
 * Requests a home visit from the list's add button by choosing place, hospital, specialty,
 * business, institution and doctor through picker dialogs, plus a date and a purpose. A first
 * submit without a doctor must be refused. Submitting with a doctor stores the visit and opens the
 * payment page. Reporting success there finishes that screen. The visit then appears as the only
 * row of a fresh list and opens to show its purpose.
 */
package com.dormetia.edoc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.homevisit.AddHomeVisit;
import com.dormetia.edoc.activities.homevisit.HomeVisitListActivity;
import com.dormetia.edoc.activities.homevisit.HomeVisitPaymentActivity;
import com.dormetia.edoc.activities.homevisit.ViewHomeVisitActivity;
import com.dormetia.edoc.backend.Backend;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I7: request a home visit from the home-visit list (place, business, doctor), pay for it, and see it listed. */
public class HomeVisitTest extends ShopTestCase {

	@Test
	public void chooseRequestPayAndViewAHomeVisit() {
		HomeVisitListActivity visits = open(HomeVisitListActivity.class, new Intent());
		idleUntil(() -> visits.findViewById(R.id.scrollView2).isShown());
		visits.findViewById(R.id.btnAdd).performClick();
		AddHomeVisit add = next(visits, AddHomeVisit.class);
		// The picks run in this order, and each one waits for its own list to load first.
		pick(add, R.id.lnrLocation, "Trinidad and Tobago");
		pick(add, R.id.lnrHospital, "City General Hospital");
		pick(add, R.id.lnrspecialties, "Paediatrics");
		pick(add, R.id.lnrBuisness, "Hospital");
		// The institution pick has to wait until the doctor list that AddHomeVisit keeps in a
		// static field is no longer null.
		idleUntil(() -> AddHomeVisit.doctorsModelArrayList != null); // the doctors the institution pick filters have come
		pick(add, R.id.lnrInstitutions, "City General Hospital");

		add.findViewById(R.id.edtdate).performClick();
		DatePickerDialog picker = null;
		// Several dialogs may be showing. The loop keeps the last DatePickerDialog among them;
		// picker would stay null if there were none.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			picker = dialog instanceof DatePickerDialog ? (DatePickerDialog) dialog : picker;
		}
		Calendar tomorrow = Calendar.getInstance();
		// Tomorrow, worked out from the day the test runs.
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the picked date reaches the form before it is submitted.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) add.findViewById(R.id.etxtDesc)).setText("Dressing change after knee surgery");
		add.findViewById(R.id.btnSubmit).performClick();
		// No doctor has been chosen yet, so the submit shows the missing-fields toast.
		assertEquals(add.getString(R.string.Pleasefillmissingfields), ShadowToast.getTextOfLatestToast());
		pick(add, R.id.lnrDoctors, "Dr. Marcus Chen");
		assertTrue(shows(add, "Trinidad and Tobago") && shows(add, "Paediatrics") && shows(add, "Dr. Marcus Chen"));
		add.findViewById(R.id.btnSubmit).performClick();

		HomeVisitPaymentActivity pay = next(add, HomeVisitPaymentActivity.class);
		JSONObject stored = backend().rows("homevisits").get(0);
		assertEquals("Dressing change after knee surgery", Backend.opt(stored, "PurposeofVisit"));
		// The stored HospitalId and DoctorId are the ids of the chosen hospital and doctor.
		assertEquals("1", Backend.opt(stored, "HospitalId"));
		assertEquals("2", Backend.opt(stored, "DoctorId"));
		WebView page = pay.findViewById(R.id.webView);
		assertEquals("https://payments.example/stripe/storeandforwardpay?storeandforward=2", shadowOf(page).getLastLoadedUrl());
		// A success URL makes the payment screen finish.
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://payments.example/Stripe/Success");
		assertTrue(pay.isFinishing());

		HomeVisitListActivity listed = open(HomeVisitListActivity.class, new Intent());
		ListView list = listed.findViewById(R.id.lstMenus);
		// Waits for the single listed visit.
		idleUntil(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		ViewHomeVisitActivity visit = next(listed, ViewHomeVisitActivity.class);
		assertTrue(shows(visit, "Dressing change after knee surgery"));
	}

	/** Opens a picker once its list has come, chooses the entry and confirms it. */
	private static void pick(AddHomeVisit add, int picker, String choice) {
		// Remembered so a newly shown dialog can be told apart from an earlier one.
		Dialog before = ShadowDialog.getLatestDialog();
		// Taps the picker row again on each check until a new dialog appears, because a tap does
		// nothing useful before the list has loaded.
		idleUntil(() -> {
			add.findViewById(picker).performClick();
			return ShadowDialog.getLatestDialog() != before;
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lvList);
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared to choice with equals. Every match is clicked, and if nothing
			// matches, yes is still pressed with no choice made.
			if (choice.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
			}
		}
		dialog.findViewById(R.id.btn_yes).performClick();
	}
}
