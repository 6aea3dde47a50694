package com.dormetia.edoc.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Part A's tests: a signed-up patient (id 7), with the prefs sign-in saves. */
abstract class PatientTestCase extends AppTestCase {

	static final String PATIENT = "7";

	@Before
	public void signIn() {
		Context app = RuntimeEnvironment.getApplication();
		backend().rows("Patient").add(Backend.obj("PatientRecordId", PATIENT, "PatientRecordNumber", "PRN7", "FirstName", "Ann",
				"LastName", "Stone", "EmailId", "ann@example.com", "MobileNumber", "5550107", "HospitalId", "1",
				"DateOfBirth", "1990-05-04T00:00:00", "Gender", "Female", "CountryId", "1", "Address", "5 Hill Road", "City", "Springfield",
				"Zip", "62701", "PhoneType", "Cell"));
		// as UserRollActivity and SignUpFragment's sign-in save them
		PrefernceManager.save_user_roll(app, "patient");
		PrefernceManager.saveaData(app, "MobileNumber", "5550107");
		PrefernceManager.saveaData(app, "PetentRecordNumber", "PRN7");
		PrefernceManager.saveaData(app, "userType", "1");
		PrefernceManager.saveSignUpUserId(app, PATIENT);
		PrefernceManager.saveprofile_pref_fname(app, "Ann");
		PrefernceManager.saveprofile_pref_lname(app, "Stone");
		PrefernceManager.saveprofile_pref_email(app, "ann@example.com");
		PrefernceManager.saveprofile_pref_mobile_number(app, "5550107");
		PrefernceManager.saveprofile_pref_patient_recno(app, PATIENT);
		PrefernceManager.save_profile_practice_group(app, "1");
		PrefernceManager.saveaData(app, "QBID", "first_login");
		PrefernceManager.saveaData(app, "IsHavingInsurance", "false");
		PrefernceManager.saveApp_Color(app, "#1565c0");
		PrefernceManager.saveApp_Button_Color(app, "#0d47a1");
		PrefernceManager.saveLoggedIn(app, 1);
	}

	/** The patient dashboard on its Account tab, its menu laid out. */
	static HomeDashboardActivity accountTab() {
		HomeDashboardActivity home = Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.lvList) != null);
		layout(home.findViewById(R.id.lvList));
		return home;
	}

	/** Taps row i of the Account tab's menu (0 profile, 1 push switch row, 2 family, 3 pharmacy, 4 lock screen, 5 contact). */
	static HomeDashboardActivity openAccountRow(int row) {
		HomeDashboardActivity home = accountTab();
		((RecyclerView) home.findViewById(R.id.lvList)).getChildAt(row).findViewById(R.id.listView1).performClick();
		return home;
	}

	/** The screen the activity started last, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lays the view out on a phone-sized screen, so that lists bind their rows. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
	}
}
