package com.dormetia.edoc.encounters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.VisitHistoryModel;

import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Part G's tests: patient 7 (Ann Stone) and doctor 21 (Ray Moss) on the backend, signed in as the patient unless asProvider() is called. */
abstract class EncounterTestCase extends AppTestCase {

	static final String PATIENT = "7";
	static final String DOCTOR = "21";

	@Before
	public void signIn() {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-g");
		backend().rows("Patient").add(Backend.obj("PatientRecordId", PATIENT, "PatientRecordNumber", "PRN7", "FirstName", "Ann",
				"LastName", "Stone", "MobileNumber", "5550107", "Gender", "Female", "DateOfBirth", "1990-05-04T00:00:00", "HospitalId", "1"));
		backend().rows("Doctor").add(Backend.obj("DoctorId", DOCTOR, "DoctorName", "Ray Moss", "Address", "1 Main St", "PhoneNumber", "5550100"));
		backend().rows("DoctorLogin").add(Backend.obj("DoctorId", DOCTOR, "LicenceNumber", "LIC-21"));
		// as UserRollActivity and SignUpFragment's sign-in save them
		PrefernceManager.save_user_roll(app, "patient");
		PrefernceManager.saveSignUpUserId(app, PATIENT);
		PrefernceManager.saveprofile_pref_fname(app, "Ann");
		PrefernceManager.saveprofile_pref_lname(app, "Stone");
		PrefernceManager.saveprofile_pref_patient_recno(app, PATIENT);
		PrefernceManager.saveApp_Color(app, "#1565c0");
		PrefernceManager.saveApp_Button_Color(app, "#0d47a1");
		PrefernceManager.saveLanguage(app, "en");
		PrefernceManager.saveLoggedIn(app, 1);
	}

	/** The doctor's sign-in prefs, with the patient of the opened appointment as the user (as MyappiontmentlistAdapter saves it). */
	static void asProvider() {
		Context app = RuntimeEnvironment.getApplication();
		PrefernceManager.save_user_roll(app, "provider");
		PrefernceManager.saveSignUpDoctorId(app, DOCTOR);
		PrefernceManager.saveaData(app, "DoctorName", "Ray Moss");
		PrefernceManager.saveaData(app, "provider_patient_id", PATIENT);
		PrefernceManager.saveaData(app, "provider_patient_name", "Ann");
		PrefernceManager.saveaData(app, "provider_patient_last_name", "Stone");
		PrefernceManager.saveaData(app, "provider_patientGender", "Female");
		PrefernceManager.saveaData(app, "provider_patientDob", "1990-05-04");
	}

	/** Doctor 21's written encounter with patient 7 at appointment 5, stored on the backend; its id. */
	static String storedEncounter() {
		return backend().insert("VisitHistory", "PatientVisitHistoryId", Backend.obj("PatientRecordId", PATIENT, "CreatedBy", DOCTOR,
				"CreatedTypeId", "1", "AppointmentId", "5", "PatientFindings", "Chest pain", "Diagnosis", "Angina", "Status", "1",
				"CreatedDate", "2024-03-14T10:00:00")).optString("PatientVisitHistoryId");
	}

	/** The encounter as the provider's appointment list models it (appiontmentlistFragment.getPriscription) for VisitHistory. */
	static Intent encounterExtras(String id) {
		VisitHistoryModel model = new VisitHistoryModel();
		model.setPatientVisitHistoryId(id);
		model.setPatientRecordId(PATIENT);
		model.setCreatedBy(DOCTOR);
		model.setCreatedTypeId("1");
		model.setCreatedByName("Ray Moss");
		model.setDoctorName("Ray Moss");
		model.setName("Ann");
		model.setPatientFindings("Chest pain");
		model.setDiagnosis("Angina");
		model.setVisitPurpose("");
		model.setDescription("");
		model.setFollowupDate("");
		model.setFollowupNotes("");
		model.setPurposeofVisit("");
		model.setRecommendations("");
		model.setOpentokInstantId("");
		model.setConnectedPatientName("");
		model.setSignatureImage("null");
		model.setStatus("1");
		model.setAppointmentId("5");
		model.setCreatedDate("14 Mar 2024");
		model.setTreatmentModels(new ArrayList<>());
		model.setInvestigationsModelArrayList(new ArrayList<>());
		model.setPrescriptionModelArrayList(new ArrayList<>());
		return new Intent().putExtra("Encounter_no", id).putExtra("model", model);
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
