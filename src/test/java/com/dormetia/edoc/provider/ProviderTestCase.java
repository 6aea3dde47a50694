package com.dormetia.edoc.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Part B's tests: a signed-in provider (doctor 21) with one patient (7), and the prefs a provider's sign-in saves. */
abstract class ProviderTestCase extends AppTestCase {

	static final String DOCTOR = "21";
	static final String PATIENT = "7";

	@Before
	public void signIn() {
		Context app = RuntimeEnvironment.getApplication();
		backend().rows("Doctor").add(Backend.obj("DoctorId", DOCTOR, "DoctorName", "Ray Moss", "DepartmentId", "4", "DepartmentName", "Cardiology",
				"HospitalName", "City Clinic", "AboutHospitalId", "60901", "CountryId", "1", "CountryName", "United States",
				"ConsultationFee", "40", "Currency", "USD", "Address", "1 Main St", "Phonenumber", "5550100", "Description", "Heart doctor",
				"AppointmentTypeId", "3", "Email", "ray@example.com"));
		backend().rows("Patient").add(Backend.obj("PatientRecordId", PATIENT, "PatientRecordNumber", "PRN7", "FirstName", "Ann",
				"LastName", "Stone", "EmailId", "ann@example.com", "MobileNumber", "5550107", "Gender", "Female",
				"DateOfBirth", "1990-03-14T00:00:00", "State", "Ohio", "DeviceId", "device-a"));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
		PrefernceManager.save_user_roll(app, "provider");
		PrefernceManager.saveSignUpDoctorId(app, DOCTOR);
		PrefernceManager.saveaData(app, "Provider_AllowInstant", "true");
		PrefernceManager.savedoctorAppType(app, "3");
		PrefernceManager.saveaData(app, "CountryId", "1");
		PrefernceManager.saveaData(app, "HospitalId", "60901");
		PrefernceManager.saveLoggedIn(app, 1);
		// not in a picture-in-picture call (nothing in the app writes this yet; the waiting room needs it)
		PrefernceManager.saveaData(app, "PatInPIP", "false");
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
