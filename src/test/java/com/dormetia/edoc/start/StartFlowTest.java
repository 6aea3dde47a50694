package com.dormetia.edoc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.LandingActivity;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.common.SignUpTermsandCondtions;
import com.dormetia.edoc.activities.common.SplashActivity;
import com.dormetia.edoc.activities.common.UserRollActivity;
import com.dormetia.edoc.activities.coverflow.PagerContainer;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.myprofile.ProfileActivity;
import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start (issue 3), each from SplashActivity on a fresh install. */
public class StartFlowTest extends AppTestCase {

	/** A device has an id (Robolectric's has none until set); the app sends it with each sign-in. */
	@Before
	public void deviceId() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
	}

	@Test
	public void newPatientSignsUpAndLandsOnThePatientDashboard() throws Exception {
		SignUpFragment signIn = chooseRole(R.id.imgPatient, true);
		HomeDashboardActivity home = signUp(signIn, "5551234567", "Ann");

		assertEquals("Home", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		ViewPager pages = ((PagerContainer) home.findViewById(R.id.pager_container)).getViewPager();
		idleUntil(() -> feedShows(pages, "Flu shots are here"));
		assertEquals(1, backend().rows("Patient").size());
		JSONObject patient = backend().rows("Patient").get(0);
		assertEquals("Ann", patient.getString("FirstName"));
		assertEquals(patient.getString("PatientRecordId"), PrefernceManager.getSignUpUserId(home));
		assertEquals(1, backend().requests("Register/UserAgreement").size());
	}

	@Test
	public void returningPatientSignsInByMobileNumberAndIsUpdated() throws Exception {
		backend().insert("Patient", "PatientRecordId", Backend.obj("MobileNumber", "5557654321", "FirstName", "Maria",
				"LastName", "Lopez", "Password", "maria2019", "trackCode", "4321"));
		SignUpFragment signIn = chooseRole(R.id.imgPatient, false);
		HomeDashboardActivity home = signUp(signIn, "5557654321", "Mary");

		assertEquals(1, backend().rows("Patient").size());
		assertEquals("Mary", backend().rows("Patient").get(0).getString("FirstName"));
		assertEquals("1", PrefernceManager.getSignUpUserId(home));
	}

	@Test
	public void providerSignsInAndLandsOnTheProviderDashboard() {
		JSONObject patient = backend().insert("Patient", "PatientRecordId", Backend.obj("FirstName", "Maria", "LastName", "Lopez"));
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient.optString("PatientRecordId"), "DoctorId", "1",
				"AppointmentStatus", "Approved", "AppointmentDate", "2030-01-07T00:00:00", "StartTime", "2030-01-07T10:00:00"));
		HomeDashboardActivity home = providerSignIn();

		assertEquals("Appointments", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Patients", ((TextView) home.findViewById(R.id.tab2)).getText().toString());
		assertEquals("1", PrefernceManager.getSignUpDoctorId(home));
		RecyclerView appointments = home.findViewById(R.id.lstMenus);
		idleUntil(() -> appointments.getAdapter() != null && appointments.getAdapter().getItemCount() == 1);
		appointments.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		appointments.layout(0, 0, 720, 1280);
		assertEquals("Maria Lopez", ((TextView) appointments.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
	}

	@Test
	public void emptyMobileNumberIsRefused() {
		SignUpFragment signIn = chooseRole(R.id.imgPatient, false);
		signIn.findViewById(R.id.btnSignIn).performClick();

		assertEquals(signIn.getString(R.string.PleaseEnteravalidPhoneNumber), ShadowToast.getTextOfLatestToast());
		assertTrue(backend().requests("Register/Signin").isEmpty());
	}

	@Test
	public void switchingTheLanguageRestartsTheDashboardInIt() {
		HomeDashboardActivity home = providerSignIn();
		String[] languages = {"es", "ar", "en"};
		int[] rows = {R.id.SpanishLay, R.id.ArabicLay, R.id.EnglishLay};
		for (int i = 0; i < languages.length; i++) {
			home.findViewById(R.id.btnLanguage).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("language");
			dialog.getView().findViewById(rows[i]).performClick();
			assertTrue(home.isFinishing());
			home = next(HomeDashboardActivity.class);
			assertEquals(languages[i], home.getResources().getConfiguration().locale.getLanguage());
			assertEquals(languages[i], PrefernceManager.getLanguage(home));
		}
	}

	/** Splash → role choice → (first sign-in screen) → landing pager, paged through or skipped → the sign-in form. */
	private SignUpFragment chooseRole(int role, boolean pageThrough) {
		Robolectric.buildActivity(SplashActivity.class).setup();
		UserRollActivity roll = next(UserRollActivity.class);
		roll.findViewById(role).performClick();
		roll.findViewById(R.id.nextbtn).performClick();
		next(SignUpFragment.class);
		Intent toPager = started();
		assertEquals(LandingActivity.class.getName(), toPager.getComponent().getClassName());
		ActivityController<LandingActivity> pager = Robolectric.buildActivity(LandingActivity.class, toPager).setup();
		LandingActivity landing = pager.get();
		if (pageThrough) {
			ViewPager pages = landing.findViewById(R.id.view_pager);
			for (int page = 1; page < pages.getAdapter().getCount(); page++) {
				landing.findViewById(R.id.btn_next).performClick();
				assertEquals(page, pages.getCurrentItem());
			}
			landing.findViewById(R.id.btn_next).performClick();
		} else {
			landing.findViewById(R.id.btn_skip).performClick();
		}
		assertTrue(landing.isFinishing());
		pager.pause().stop().destroy();
		return next(SignUpFragment.class);
	}

	/** Mobile number → agreement (played) → SMS code → profile form → dashboard. */
	private HomeDashboardActivity signUp(SignUpFragment signIn, String mobile, String firstName) throws Exception {
		((EditText) signIn.findViewById(R.id.edtMobileNumber)).setText(mobile);
		signIn.findViewById(R.id.btnSignIn).performClick();
		SignUpTermsandCondtions agreement = next(SignUpTermsandCondtions.class);
		WebView page = agreement.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/home/AgreementSuccess");
		VerifyTrackCode verify = next(VerifyTrackCode.class);
		String code = backend().first("Patient", "MobileNumber", mobile).getString("trackCode");
		((EditText) verify.findViewById(R.id.edtVerifyCode)).setText(code);
		verify.findViewById(R.id.btn_verify).performClick();
		ProfileActivity form = next(ProfileActivity.class);
		Spinner country = form.findViewById(R.id.spnCountry);
		idleUntil(() -> country.getCount() > 1);
		text(form, R.id.edtFirstName, firstName);
		text(form, R.id.edtLastName, "Lee");
		((RadioButton) form.findViewById(R.id.radioFemale)).setChecked(true);
		text(form, R.id.CityData, "Austin");
		((Spinner) form.findViewById(R.id.PhnSpinner)).setSelection(1);
		text(form, R.id.edtMobileNumber, mobile);
		text(form, R.id.ZipCode, "73301");
		text(form, R.id.edtDOB, "05/01/1990");
		text(form, R.id.edtEmail, "ann@mail.example");
		text(form, R.id.password, "secret123");
		text(form, R.id.confirmpassword, "secret123");
		text(form, R.id.Address, "1 Main St");
		country.setSelection(1);
		form.findViewById(R.id.permissions).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btnSubmit).performClick();
		HomeDashboardActivity home = next(HomeDashboardActivity.class);
		assertEquals("1", home.getIntent().getStringExtra("flag"));
		return home;
	}

	private HomeDashboardActivity providerSignIn() {
		SignUpFragment signIn = chooseRole(R.id.imgProvider, false);
		text(signIn, R.id.edtUserName, "anna@cgh.example");
		text(signIn, R.id.edtPassword, "Doctor123");
		signIn.findViewById(R.id.btnSignIn).performClick();
		return next(HomeDashboardActivity.class);
	}

	/** Whether one of the Home tab's pages (the feed page) shows the title. */
	private static boolean feedShows(ViewPager pages, String title) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (title.equals(((TextView) pages.getChildAt(i).findViewById(R.id.txtName)).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	private static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Waits for the screen the app starts next and opens it with the app's intent. */
	private static <T extends Activity> T next(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next screen the app starts, skipping system screens (the permission request). */
	private static Intent started() {
		Intent[] started = new Intent[1];
		idleUntil(() -> {
			started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return started[0] != null && started[0].getComponent() != null;
		});
		return started[0];
	}
}
