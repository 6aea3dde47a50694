package com.dormetia.edoc.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The booking tests: a patient who signed up through the app and, in a family medicine department of the directory's
 * first hospital, a video doctor (31) and a clinic doctor (32), available every day from 09:00 to 17:00 (the seed's
 * slot grid); the video doctor has two consultation types, a paid one and a free one.
 */
abstract class BookingTestCase extends AppTestCase {

	/** The id the backend gave the patient at sign-up. */
	String patient;
	static final String DOCTOR = "31";
	/** A doctor of the same department who sees patients at the clinic (appointment type 1). */
	static final String CLINIC_DOCTOR = "32";

	@Before
	public void signUp() {
		backend().rows("Doctor").add(Backend.obj("DoctorId", DOCTOR, "DoctorName", "Dr. Lena Park", "DepartmentId", "41",
				"DepartmentName", "Family Medicine", "HospitalId", "1", "HospitalName", "Northside Family Clinic", "CountryId", "1",
				"AppointmentTypeId", "3", "Fees", "50", "Address", "8 Elm Street", "Phonenumber", "5550131",
				"Rating", "4"));
		backend().rows("Doctor").add(Backend.obj("DoctorId", CLINIC_DOCTOR, "DoctorName", "Dr. Tom Reyes", "DepartmentId", "41",
				"HospitalId", "1", "CountryId", "1", "AppointmentTypeId", "1", "Fees", "30", "Address", "8 Elm Street"));
		backend().rows("Department").add(Backend.obj("DepartmentId", "41", "DepartmentName", "Family Medicine", "HospitalId", "1"));
		JSONArray allDay = new JSONArray();
		for (int time = 1; time <= 16; time++) {
			allDay.put(String.valueOf(time));
		}
		for (int day = 1; day <= 7; day++) {
			for (String doctor : new String[] {DOCTOR, CLINIC_DOCTOR}) {
				backend().insert("timeslots", "Id", Backend.obj("DayId", String.valueOf(day), "Day", "", "SelectedTime", allDay,
						"CountryId", "1", "HospitalId", "1", "DoctorId", doctor));
			}
		}
		backend().rows("ConsultationType").add(Backend.obj("ConMapId", "31", "DoctorId", DOCTOR, "TypeId", "1",
				"TypeName", "Video consultation", "Amount", "50"));
		backend().rows("ConsultationType").add(Backend.obj("ConMapId", "32", "DoctorId", DOCTOR, "TypeId", "2",
				"TypeName", "Follow-up", "Amount", "0"));
		signUpPatient("5550100105", "Maya");
		patient = PrefernceManager.getSignUpUserId(RuntimeEnvironment.getApplication());
	}

	/** Tomorrow's date (the device's) at the given time, "yyyy-MM-dd'T'HH:mm:ss". */
	static String tomorrowAt(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		return format.format(calendar.getTime()) + "T" + time;
	}

	/** Whether the app has called the endpoint with this text in its address. */
	static boolean asked(String endpoint, String text) {
		return backend().requests(endpoint).stream().anyMatch(request -> request.uri.contains(text));
	}

	/** The intent the activity started last, checked to open the given screen. */
	static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		return intent;
	}

	/** Lays the view out on a phone-sized screen, so that lists bind their rows. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
	}
}
