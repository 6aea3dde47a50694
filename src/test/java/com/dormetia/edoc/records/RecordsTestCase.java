package com.dormetia.edoc.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The records tests: a patient whom the practice registered with insurance (their mobile number, record number and the
 * "has insurance" flag, which the app takes from the sign-in's answer) signs up in the app; a family member (Tom) is
 * in the stand-in. patient and member are the ids the backend gave.
 */
abstract class RecordsTestCase extends AppTestCase {

	static final String MOBILE = "5550107123";
	static final String RECORD_NUMBER = "CGH-1042";
	String patient;
	String member;
	HomeDashboardActivity home;
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signUp() {
		backend().insert("Patient", "PatientRecordId", Backend.obj("MobileNumber", MOBILE, "PatientRecordNumber", RECORD_NUMBER,
				"HospitalId", "1", "IsHavingInsurance", "true"));
		home = signUpPatient(MOBILE, "Ann");
		patient = PrefernceManager.getSignUpUserId(home);
		member = Backend.opt(backend().insert("Patient", "PatientRecordId", Backend.obj("FirstName", "Tom", "LastName", "Lee",
				"DateOfBirth", "2015-06-01T00:00:00", "Gender", "Male", "Relation", "Son", "ConnectedPatientId", patient)), "PatientRecordId");
	}

	/** The screen the activity started last, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Back on the list (resumed, so it reloads): waits for its rows and taps the first; the screen it opens. */
	static <T extends Activity> T openFirstRow(ActivityController<? extends Activity> listing, int listId, Class<T> screen) {
		Activity list = listing.pause().resume().get();
		ListView rows = list.findViewById(listId);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		layout(rows);
		rows.getChildAt(0).performClick();
		return next(list, screen);
	}

	/** Lays the view out on a phone-sized screen, so that lists bind their rows. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
	}
}
