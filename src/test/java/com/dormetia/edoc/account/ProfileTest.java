package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.myprofile.ProfileActivity;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A6: from the Account tab, view my profile and change my address. */
public class ProfileTest extends PatientTestCase {

	@Test
	public void editAddressInMyProfile() {
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		assertEquals("Ann", text(profile, R.id.edtFirstName));
		assertEquals("05/01/1990", text(profile, R.id.edtDOB));
		assertEquals("Open Practice", text(profile, R.id.edtHospital));

		((EditText) profile.findViewById(R.id.CityData)).setText("Portland");
		((EditText) profile.findViewById(R.id.ZipCode)).setText("04101");
		profile.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> profile.getString(R.string.SuccessfullyupdatedUserdetails).equals(ShadowToast.getTextOfLatestToast()));

		JSONObject row = backend().first("Patient", "PatientRecordId", patient);
		assertEquals("Portland", Backend.opt(row, "City"));
		assertEquals("04101", Backend.opt(row, "Zip"));
		assertEquals("1990-01-05T00:00:00", Backend.opt(row, "DateOfBirth"));
		assertEquals("Female", Backend.opt(row, "Gender"));
		assertEquals("profiles/" + patient + ".png", Backend.opt(row, "Image"));
	}

	/** After a log-out, the next patient to open the app: the sign-up form with no gender chosen asks for one and is sent only once one is chosen. */
	@Test
	public void signUpFormWithoutAGenderAsksForOne() {
		logOut();
		started(SignUpFragment.class);
		ProfileActivity form = profileForm(chooseRole(R.id.imgPatient, false), "5550107124", "Bea");
		int sent = backend().requests("Register/Signup").size();

		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.gender_txt), ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.radioFemale).performClick();
		form.findViewById(R.id.btnSubmit).performClick();
		next(HomeDashboardActivity.class);
		assertEquals(sent + 1, backend().requests("Register/Signup").size());
	}

	/** With a practice the list doesn't know, sending my profile without touching the practice field offers me the default practice. */
	@Test
	public void sendingAProfileWhosePracticeIsUnknownOffersTheDefaultPractice() {
		Backend.put(backend().first("Patient", "PatientRecordId", patient), "HospitalId", "999");
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		assertEquals("", text(profile, R.id.edtHospital));

		profile.findViewById(R.id.btnSubmit).performClick();
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString().startsWith("Invalid practice group code"));
	}

	private static String text(ProfileViewEditOnly profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}
}
