/*
 * Tests for test reports: adding one with a date, a picked type and a camera photo, then listing,
 * opening and deleting it, plus the toasts shown when fields are missing or the type was only
 * typed. A report is either created through AddTestReportActivity or inserted straight into the
 * backend's TestResult table, and then the list screen or its fragment is opened. After an add,
 * the controller is paused and resumed so the list loads again and shows the new row. Rows open
 * TestReportDetailActivity through next(...), and backend().last(...) shows which requests were
 * sent.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.testreport.AddTestReportActivity;
import com.dormetia.edoc.activities.testreport.TestReportDetailActivity;
import com.dormetia.edoc.activities.testreport.TestReportListActivity;
import com.dormetia.edoc.activities.testreport.TestReportListFragment;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G5: medical records (test reports) from the Health tab's row. */
public class TestReportTest extends EncounterTestCase {

	@Test
	public void patientAddsAReportWithAPhotoThenViewsAndDeletesIt() throws Exception {
		ActivityController<TestReportListActivity> controller = Robolectric.buildActivity(TestReportListActivity.class).setup();
		TestReportListActivity list = controller.get();
		// Waits both for the list request to reach the backend and for the empty view to show, so
		// the add button is tapped on a settled, empty list.
		idleUntil(() -> backend().last("Test/TestList") != null && list.findViewById(R.id.emptyview).isShown());

		list.findViewById(R.id.imgright).performClick();
		AddTestReportActivity add = next(list, AddTestReportActivity.class);
		AutoCompleteTextView type = add.findViewById(R.id.edtResults);
		idleUntil(() -> type.getAdapter() != null);
		add.findViewById(R.id.edtDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 2 is March, matching the stored Date 2024-03-14
		// below.
		date.updateDate(2024, 2, 14);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the date button posted to the main looper before the type is filled in.
		shadowOf(Looper.getMainLooper()).idle();
		type.setText("X-ray");
		// Calls the item listener directly with position 2, as if the third suggestion were
		// picked; typed text alone is rejected, as a later test shows.
		type.getOnItemClickListener().onItemClick(null, null, 2, 2);
		((EditText) add.findViewById(R.id.edtReason)).setText("Chest clear");
		add.findViewById(R.id.relyAdd).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(add).getNextStartedActivity();
		// Returns an 8 by 8 bitmap under "data" as the camera's result, and the screen stores it
		// as the report's image.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		add.findViewById(R.id.btnSave).performClick();
		idleUntil(add::isFinishing);

		JSONObject stored = backend().rows("TestResult").get(0);
		assertEquals("X-ray", stored.getString("TestResultsType"));
		assertEquals("2024-03-14T00:00:00", stored.getString("Date"));
		assertEquals(patient, stored.getString("UserId"));
		// The photo is stored in a separate ResultFile row, whose Data must not be empty.
		assertFalse(backend().rows("ResultFile").get(0).getString("Data").isEmpty());

		// Pausing and resuming makes the list load again; before this it still shows the empty
		// view.
		controller.pause().resume();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("X-ray", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtTitle)).getText().toString());
		rows.getAdapter().getView(0, null, rows).performClick();
		TestReportDetailActivity detail = next(list, TestReportDetailActivity.class);
		assertEquals("Chest clear", ((EditText) detail.findViewById(R.id.edtReason)).getText().toString());
		assertEquals("Ann Lee", ((EditText) detail.findViewById(R.id.PatientValue)).getText().toString());
		// The detail screen's file list holds the same Image value as the stored report.
		assertEquals(stored.getString("Image"), ((ListView) detail.findViewById(R.id.testList)).getAdapter().getItem(0));

		detail.findViewById(R.id.btnDelete).performClick();
		idleUntil(detail::isFinishing);
		// Delete removes the TestResult row before the screen finishes.
		assertTrue(backend().rows("TestResult").isEmpty());
	}

	@Test
	public void savingAnEmptyReportAsksForTheMissingFields() {
		AddTestReportActivity add = Robolectric.buildActivity(AddTestReportActivity.class).setup().get();
		idleUntil(() -> ((AutoCompleteTextView) add.findViewById(R.id.edtResults)).getAdapter() != null);

		// With no field filled, save shows the missing-fields toast and sends no report request.
		add.findViewById(R.id.btnSave).performClick();

		assertEquals(add.getString(R.string.Pleasefillmissingfields), ShadowToast.getTextOfLatestToast());
		assertNull(backend().last("Test/TestReport"));
	}

	@Test
	public void aTypedTypeNameIsNotSavedAsTheFirstType() {
		AddTestReportActivity add = Robolectric.buildActivity(AddTestReportActivity.class).setup().get();
		AutoCompleteTextView type = add.findViewById(R.id.edtResults);
		idleUntil(() -> type.getAdapter() != null);
		add.findViewById(R.id.edtDate).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Text is only typed and no suggestion is clicked, so save shows the file-type toast and
		// sends nothing.
		type.setText("X-ray");
		((EditText) add.findViewById(R.id.edtReason)).setText("Chest clear");

		add.findViewById(R.id.btnSave).performClick();

		assertEquals("select file type", ShadowToast.getTextOfLatestToast());
		assertNull(backend().last("Test/TestReport"));
	}

	@Test
	public void theRecordsTabListsStoredReportsAndOpensOne() {
		// FamilyMembers carries the patient's full name, which the detail screen shows as "Ann
		// Lee".
		backend().insert("TestResult", "TestResultId", Backend.obj("UserId", patient, "CreatedUserId", patient, "TestResultsType", "X-ray",
				"Date", "2024-03-14T00:00:00", "Notes", "Chest clear", "FamilyMembers",
				new JSONArray().put(Backend.obj("PatientRecordID", patient, "PatientFullName", "Ann Lee"))));
		// hosted as TestReportTabsActivity's first tab holds it, with no arguments
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist when they are looked
		// up next.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestReportListFragment()).commitNow();
		ListView rows = host.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		assertTrue(reachable(rows));
		// Reads the laid-out first child rather than a view the adapter builds.
		assertEquals("X-ray", ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
		rows.getChildAt(0).performClick();
		TestReportDetailActivity detail = next(host, TestReportDetailActivity.class);
		assertEquals("Chest clear", ((EditText) detail.findViewById(R.id.edtReason)).getText().toString());
		assertEquals("Ann Lee", ((EditText) detail.findViewById(R.id.PatientValue)).getText().toString());
	}

	@Test
	public void aReportShowsItsResultInTheResultsField() {
		backend().insert("TestResult", "TestResultId", Backend.obj("UserId", patient, "CreatedUserId", patient, "TestResultsType", "Blood test",
				"Date", "2024-03-14T00:00:00", "Result", "Normal", "Notes", "Fasting sample", "FamilyMembers",
				new JSONArray().put(Backend.obj("PatientRecordID", patient, "PatientFullName", "Ann Lee"))));
		TestReportListActivity list = Robolectric.buildActivity(TestReportListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).performClick();
		TestReportDetailActivity detail = next(list, TestReportDetailActivity.class);
		// The stored Result fills the results field and Notes fills the reason field.
		assertEquals("Normal", ((EditText) detail.findViewById(R.id.edtResults)).getText().toString());
		assertEquals("Fasting sample", ((EditText) detail.findViewById(R.id.edtReason)).getText().toString());
	}
}
