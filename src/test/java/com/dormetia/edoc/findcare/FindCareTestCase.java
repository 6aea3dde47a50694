package com.dormetia.edoc.findcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The find-care tests start with a new patient signed up through the app; patientId is the id the backend gave. */
public abstract class FindCareTestCase extends AppTestCase {

	protected final Context context = RuntimeEnvironment.getApplication();
	protected String patientId;

	@Before
	public void signIn() {
		patientId = PrefernceManager.getSignUpUserId(signUpPatient("5551234567", "Ann"));
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the activity started last, as Android would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}
}
