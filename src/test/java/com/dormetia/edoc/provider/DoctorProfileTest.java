/*
 * A test of the provider's profile screen. It checks that the name, department, hospital, country,
 * fee with currency, and phone number load from the seeded doctor. It then takes a photo through
 * the camera intent, edits the phone and description, and submits. Finally it checks the request
 * sent to the backend and the stored Doctor row, including the fields the form only shows.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.provider.provider_profile.DoctorProfileFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** B4: the provider's profile loads joined with department, hospital and country; a new photo and edits are saved. */
public class DoctorProfileTest extends ProviderTestCase {

	@Test
	public void newPhotoAndPhoneAreSaved() {
		// The profile is an activity despite its name, so it is built and set up like any other
		// screen.
		DoctorProfileFragment profile = Robolectric.buildActivity(DoctorProfileFragment.class).setup().get();
		TextView name = profile.findViewById(R.id.txtName);
		// Profile data arrives asynchronously; the name appearing marks the load as finished, so
		// the other fields are read only after it.
		idleUntil(() -> name.getText().toString().equals("Dr. Anna Baptiste"));
		assertEquals("Cardiology", ((TextView) profile.findViewById(R.id.dept)).getText().toString());
		assertEquals("City General Hospital", ((TextView) profile.findViewById(R.id.hospital)).getText().toString());
		assertEquals("Trinidad and Tobago", ((TextView) profile.findViewById(R.id.location)).getText().toString());
		// The fee and its currency come from two separate views, joined here with a space.
		assertEquals("50 TTD", ((TextView) profile.findViewById(R.id.fees)).getText() + " " + ((TextView) profile.findViewById(R.id.edtCurrency)).getText());
		assertEquals("868-555-0101", ((TextView) profile.findViewById(R.id.mobile)).getText().toString());

		profile.findViewById(R.id.profile_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		// The camera button starts an image-capture intent for a result; the test reads that
		// intent instead of launching a camera.
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An 8x8 bitmap in the "data" extra plays the thumbnail a camera app returns with
		// ACTION_IMAGE_CAPTURE.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		((EditText) profile.findViewById(R.id.mobile)).setText("5550199");
		((EditText) profile.findViewById(R.id.description)).setText("Heart and lungs");
		profile.findViewById(R.id.btnSubmit).performClick();
		// Two profile fetches mean the screen loaded once on opening and reloaded after the save.
		idleUntil(() -> backend().requests("Doctor/DoctorProfile").size() == 2);

		JSONObject sent = backend().last("Doctor/SetupDoctorProfile").body;
		assertEquals(DOCTOR, Backend.opt(sent, "DoctorId"));
		// A non-empty Image field shows the captured bitmap was encoded into the save request.
		assertFalse(Backend.opt(sent, "Image").isEmpty());
		JSONObject doctor = backend().first("Doctor", "DoctorId", DOCTOR);
		assertEquals("5550199", Backend.opt(doctor, "PhoneNumber"));
		assertEquals("Heart and lungs", Backend.opt(doctor, "Description"));
		assertEquals("Dr. Anna Baptiste", Backend.opt(doctor, "DoctorName"));
		// the fields the form only shows go back as loaded
		assertEquals("50 1 City General Hospital", Backend.opt(doctor, "Fees") + " " + Backend.opt(doctor, "HospitalId") + " " + Backend.opt(sent, "HospitalName"));
	}
}
