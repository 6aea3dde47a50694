package com.dormetia.edoc.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.manager.PrefernceManager;

import org.robolectric.RuntimeEnvironment;

/**
 * Part D's tests: a patient signed in as SignUpFragment leaves the prefs, and the screen a tap
 * opened.
 */
abstract class VideoTestCase extends AppTestCase {

	static final String PATIENT = "77";

	final Context app = RuntimeEnvironment.getApplication();

	void signInPatient() {
		PrefernceManager.save_user_roll(app, "patient");
		PrefernceManager.saveSignUpUserId(app, PATIENT);
		PrefernceManager.saveprofile_pref_fname(app, "Mira");
		PrefernceManager.saveprofile_pref_email(app, "mira@mail.example");
		PrefernceManager.saveaData(app, "QBID", "first_login");
		PrefernceManager.saveApp_Color(app, "#ff4d7b");
		PrefernceManager.saveLoggedIn(app, 1);
	}

	/** Waits for the screen to open the next one, and hands over its intent. */
	static Intent nextStarted(Activity activity) {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}
