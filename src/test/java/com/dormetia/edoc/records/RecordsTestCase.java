package com.dormetia.edoc.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Part F's tests: a signed-in patient (id 7) with a family member (id 8), with the prefs sign-in saves. */
abstract class RecordsTestCase extends AppTestCase {

	static final String PATIENT = "7";
	static final String MEMBER = "8";
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		PrefernceManager.saveDeviceID(app, "a1b2c3d4e5f6");
		backend().rows("Patient").add(Backend.obj("PatientRecordId", PATIENT, "PatientRecordNumber", "PRN7", "FirstName", "Ann",
				"LastName", "Stone", "DateOfBirth", "1985-03-02T00:00:00", "Gender", "Female", "MobileNumber", "5550107", "HospitalId", "1"));
		backend().rows("Patient").add(Backend.obj("PatientRecordId", MEMBER, "PatientRecordNumber", "FM8", "FirstName", "Tom",
				"LastName", "Stone", "DateOfBirth", "2015-06-01T00:00:00", "Gender", "Male", "Relation", "Son", "ConnectedPatientId", PATIENT));
		// as UserRollActivity and SignUpFragment's sign-in save them
		PrefernceManager.save_user_roll(app, "patient");
		PrefernceManager.saveaData(app, "MobileNumber", "5550107");
		PrefernceManager.saveaData(app, "PetentRecordNumber", "PRN7");
		PrefernceManager.saveaData(app, "userType", "1");
		PrefernceManager.saveSignUpUserId(app, PATIENT);
		PrefernceManager.saveaData(app, "IsHavingInsurance", "true");
		PrefernceManager.saveaData(app, "PracticeAlert", "");
		PrefernceManager.saveaData(app, "profilecountryid", "1");
		PrefernceManager.saveApp_Color(app, "#ff4d7b");
		PrefernceManager.saveApp_Button_Color(app, "#1483d0");
		PrefernceManager.saveLoggedIn(app, 1);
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
