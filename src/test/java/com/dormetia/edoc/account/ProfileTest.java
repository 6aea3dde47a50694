package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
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

	private static String text(ProfileViewEditOnly profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}
}
