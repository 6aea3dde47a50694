package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.myprofile.ProfileActivity;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.backend.Backend;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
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
		((EditText) profile.findViewById(R.id.edtHeight)).setText("165");
		((EditText) profile.findViewById(R.id.edtWeight)).setText("60");
		profile.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> profile.getString(R.string.SuccessfullyupdatedUserdetails).equals(ShadowToast.getTextOfLatestToast()));

		JSONObject row = backend().first("Patient", "PatientRecordId", patient);
		assertEquals("Portland", Backend.opt(row, "City"));
		assertEquals("04101", Backend.opt(row, "Zip"));
		assertEquals("1990-01-05T00:00:00", Backend.opt(row, "DateOfBirth"));
		assertEquals("Female", Backend.opt(row, "Gender"));
		assertEquals("profiles/" + patient + ".png", Backend.opt(row, "Image"));
		assertEquals("165", Backend.opt(row, "Height"));
		assertEquals("60", Backend.opt(row, "Weight"));
	}

	/** My height and weight sent along with a new photo from the camera are the ones the server keeps. */
	@Test
	public void heightAndWeightSentWithANewPhotoAreKept() {
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		profile.findViewById(R.id.profile_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		((EditText) profile.findViewById(R.id.edtHeight)).setText("165");
		((EditText) profile.findViewById(R.id.edtWeight)).setText("60");
		profile.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> profile.getString(R.string.SuccessfullyupdatedUserdetails).equals(ShadowToast.getTextOfLatestToast()));

		JSONObject row = backend().first("Patient", "PatientRecordId", patient);
		assertEquals("165", Backend.opt(row, "Height"));
		assertEquals("60", Backend.opt(row, "Weight"));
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

	/** With a practice the list doesn't know, sending my profile without touching the practice field offers me the default practice by name, and joins it. */
	@Test
	public void sendingAProfileWhosePracticeIsUnknownOffersTheDefaultPractice() {
		Backend.put(backend().first("Patient", "PatientRecordId", patient), "HospitalId", "999");
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		assertEquals("", text(profile, R.id.edtHospital));

		profile.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Invalid practice group code, would you like to join with \"Open Practice\"?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(() -> profile.getString(R.string.SuccessfullyupdatedUserdetails).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("60833", Backend.opt(backend().first("Patient", "PatientRecordId", patient), "HospitalId"));
	}

	/** A profile the server holds with no NRIC shows an empty NRIC field, not the text null. */
	@Test
	public void aProfileWithNoNricShowsAnEmptyNricField() {
		Backend.put(backend().first("Patient", "PatientRecordId", patient), "NRIC", JSONObject.NULL);
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		assertEquals("", text(profile, R.id.edtNRIC));
	}

	/** A practice I join in my profile by its code, confirmed, is the one the server keeps for me. */
	@Test
	public void aPracticeJoinedByItsCodeIsKept() {
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);
		((EditText) profile.findViewById(R.id.edtHospital)).setText("LMC");
		profile.findViewById(R.id.btnSubmit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(() -> profile.getString(R.string.SuccessfullyupdatedUserdetails).equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("4", Backend.opt(backend().first("Patient", "PatientRecordId", patient), "HospitalId"));
	}

	/** When my profile can't be fetched, sending the form with my names asks me for a phone type. */
	@Test
	public void aProfileThatCouldNotBeFetchedAsksForAPhoneTypeOnSend() {
		backend().on("Settings/UserProfileView", req -> Backend.json(500, Backend.obj("Message", "Server error")));
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> !backend().requests("Settings/UserProfileView").isEmpty());
		((EditText) profile.findViewById(R.id.edtFirstName)).setText("Ann");
		((EditText) profile.findViewById(R.id.edtLastName)).setText("Lee");
		profile.findViewById(R.id.btnSubmit).performClick();
		assertEquals(profile.getString(R.string.select_phonetype), ShadowToast.getTextOfLatestToast());
	}

	/** A gallery picture the profile can't read, a file that isn't a picture or one the gallery gives no file for, is refused with a message. */
	@Test
	public void aGalleryPictureThatCannotBeReadIsRefused() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: what isn't a picture decodes to null
		File notAPicture = File.createTempFile("scan", ".jpg");
		notAPicture.deleteOnExit();
		Files.write(notAPicture.toPath(), "not a picture".getBytes());
		ProfileViewEditOnly profile = next(openAccountRow(0), ProfileViewEditOnly.class);
		idleUntil(() -> ((Spinner) profile.findViewById(R.id.spnCountry)).getAdapter() != null);

		assertEquals(profile.getString(R.string.imageload), pickFromGallery(profile, notAPicture.getPath()));
		assertEquals(profile.getString(R.string.imageload), pickFromGallery(profile, null));
	}

	/** Picks the gallery's one picture, whose file is file; the message the profile shows. */
	private static String pickFromGallery(ProfileViewEditOnly profile, String file) {
		Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get().file = file;
		ShadowToast.reset();
		profile.findViewById(R.id.profile_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		return ShadowToast.getTextOfLatestToast();
	}

	/** The device's gallery: its one picture's file is file (null when it has none). */
	public static class Gallery extends ContentProvider {
		String file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {file});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private static String text(ProfileViewEditOnly profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}
}
