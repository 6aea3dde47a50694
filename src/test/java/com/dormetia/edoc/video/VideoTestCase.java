package com.dormetia.edoc.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tests: a patient who signed up through the app, and the screen a tap opened.
 */
abstract class VideoTestCase extends AppTestCase {

	final Context app = RuntimeEnvironment.getApplication();
	/** The id the backend gave the patient at sign-up. */
	String patient;

	@Before
	public void signUp() {
		signUpPatient("5550100177", "Mira");
		patient = PrefernceManager.getSignUpUserId(app);
	}

	/** Waits for the screen to open the next one, and hands over its intent. */
	static Intent nextStarted(Activity activity) {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}
