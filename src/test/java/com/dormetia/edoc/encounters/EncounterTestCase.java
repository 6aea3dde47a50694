package com.dormetia.edoc.encounters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.activities.visithistory.VisitHistoryList;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.patientDashboard.HealthDoctorActivity;
import com.dormetia.edoc.provider.patientDashboard.PatientDetailActivity;
import com.dormetia.edoc.provider.patient_list.MypatientlistRecyclerViewAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The encounter tests: a new patient (Ann) signs up through the app, with doctor 21 (Ray Moss) on the backend. A provider's
 * test (asProvider) signs in as doctor 21 instead, with his patient Ann Stone and her appointment on the backend.
 */
abstract class EncounterTestCase extends AppTestCase {

	static final String DOCTOR = "21";
	/** The patient's id, as the backend gave it. */
	static String patient;
	HomeDashboardActivity home;

	/** Whether the tests are the doctor's. */
	boolean asProvider() {
		return false;
	}

	@Before
	public void signIn() {
		backend().rows("Doctor").add(Backend.obj("DoctorId", DOCTOR, "DoctorName", "Ray Moss", "Address", "1 Main St", "PhoneNumber", "5550100"));
		backend().rows("DoctorLogin").add(Backend.obj("DoctorId", DOCTOR, "UserName", "ray@clinic.example", "Password", "Moss1234", "LicenceNumber", "LIC-21"));
		if (asProvider()) {
			patient = backend().insert("Patient", "PatientRecordId", Backend.obj("PatientRecordNumber", "PRN1", "FirstName", "Ann", "LastName", "Stone",
					"MobileNumber", "5550107", "Gender", "Female", "DateOfBirth", "1990-05-04T00:00:00")).optString("PatientRecordId");
			backend().rows("Appointment").add(Backend.obj("AppointmentId", "5", "PatientId", patient, "DoctorId", DOCTOR, "Type", "3",
					"AppointmentStatus", "Completed", "AppointmentDate", "2024-03-14T00:00:00", "StartTime", "2024-03-14T10:00:00"));
			home = signInProvider("ray@clinic.example", "Moss1234");
		} else {
			home = signUpPatient("5551230107", "Ann");
			patient = PrefernceManager.getSignUpUserId(home);
		}
	}

	/** Doctor 21's written encounter with the patient at appointment 5, stored on the backend; its id. */
	static String storedEncounter() {
		return backend().insert("VisitHistory", "PatientVisitHistoryId", Backend.obj("PatientRecordId", patient, "CreatedBy", DOCTOR,
				"CreatedTypeId", "1", "AppointmentId", "5", "PatientFindings", "Chest pain", "Diagnosis", "Angina", "Status", "1",
				"CreatedDate", "2024-03-14T10:00:00")).optString("PatientVisitHistoryId");
	}

	/** The doctor opens the patient's chart from his Patients tab, then her Health page, her encounters and the encounter. */
	VisitHistory providerOpensEncounter() {
		home.findViewById(R.id.tab2).performClick();
		idleUntil(() -> home.findViewById(R.id.lstMenus) != null
				&& ((RecyclerView) home.findViewById(R.id.lstMenus)).getAdapter() instanceof MypatientlistRecyclerViewAdapter);
		RecyclerView patients = home.findViewById(R.id.lstMenus);
		patients.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		patients.layout(0, 0, 720, 1280);
		patients.getChildAt(0).performClick();
		next(PatientDetailActivity.class).findViewById(R.id.btnHealth).performClick();
		HealthDoctorActivity health = next(HealthDoctorActivity.class);
		idleUntil(() -> health.findViewById(R.id.lvList) != null);
		ListView rows = health.findViewById(R.id.lvList);
		rows.performItemClick(null, 4, 4);
		VisitHistoryList list = next(VisitHistoryList.class);
		ListView encounters = list.findViewById(R.id.lstMenus);
		idleUntil(() -> encounters.getAdapter() != null);
		encounters.getAdapter().getView(0, null, encounters).performClick();
		return next(list, VisitHistory.class);
	}

	/** The screen the activity started last, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return open(from, screen).get();
	}

	/** The same, as its controller (to pause and resume it when a screen it opened returns). */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(screen, intent).setup();
	}
}
