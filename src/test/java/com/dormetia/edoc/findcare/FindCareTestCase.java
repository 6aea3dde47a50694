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

/** Part E's tests start signed in as patient 5, with the prefs SignUpFragment saves. */
public abstract class FindCareTestCase extends AppTestCase {

	protected final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		PrefernceManager.saveSignUpUserId(context, "5");
		PrefernceManager.saveLoggedIn(context, 1);
		PrefernceManager.saveApp_Color(context, "#ff4d7b");
		PrefernceManager.saveLanguage(context, "en");
		PrefernceManager.saveLanguageAPI(context, "&Language=en");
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
