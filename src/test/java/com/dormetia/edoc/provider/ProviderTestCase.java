package com.dormetia.edoc.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The provider tests: the seeded doctor 1 (Dr. Anna Baptiste, Cardiology at City General Hospital) signs in through the app; one patient (7). */
abstract class ProviderTestCase extends AppTestCase {

	static final String DOCTOR = "1";
	static final String PATIENT = "7";

	@Before
	public void signIn() {
		backend().rows("Patient").add(Backend.obj("PatientRecordId", PATIENT, "PatientRecordNumber", "PRN7", "FirstName", "Ann",
				"LastName", "Stone", "EmailId", "ann@example.com", "MobileNumber", "5550107", "Gender", "Female",
				"DateOfBirth", "1990-03-14T00:00:00", "State", "Ohio", "DeviceId", "device-a"));
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
		signInProvider("anna@cgh.example", "Doctor123");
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
