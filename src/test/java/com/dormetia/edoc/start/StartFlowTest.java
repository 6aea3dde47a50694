/*
 * Each test starts from a fresh install and follows the app's start flows. These cover patient
 * sign-up to the Home dashboard, a returning patient's update, provider sign-in and an empty
 * mobile number being refused. They also cover the practice code sent with sign-up, the
 * verification code filled in from an incoming SMS, side taps on the Home page carousel, and
 * switching language. The AppTestCase helpers drive the screens in order (role choice, sign-in,
 * agreement page, verification, profile form), and the assertions read both the views and the fake
 * backend's rows and requests.
 */
package com.dormetia.edoc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.telephony.GsmAlphabet;
import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.common.SignUpTermsandCondtions;
import com.dormetia.edoc.activities.coverflow.PagerContainer;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.myprofile.ProfileActivity;
import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start, each from SplashActivity on a fresh install. */
public class StartFlowTest extends AppTestCase {

	@Test
	public void newPatientSignsUpAndLandsOnThePatientDashboard() throws Exception {
		// signUpPatient returns the dashboard reached at the end of sign-up.
		HomeDashboardActivity home = signUpPatient("5551234567", "Ann");

		assertEquals("Home", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		ViewPager pages = ((PagerContainer) home.findViewById(R.id.pager_container)).getViewPager();
		// The feed loads in the background, so the test waits until a page shows the title.
		idleUntil(() -> feedShows(pages, "Flu shots are here"));
		assertEquals(1, backend().rows("Patient").size());
		JSONObject patient = backend().rows("Patient").get(0);
		assertEquals("Ann", patient.getString("FirstName"));
		// The stored sign-up id must be the backend's PatientRecordId for the new row.
		assertEquals(patient.getString("PatientRecordId"), PrefernceManager.getSignUpUserId(home));
		// Exactly one user agreement request is sent during sign-up.
		assertEquals(1, backend().requests("Register/UserAgreement").size());
	}

	@Test
	public void aSideTapOnTheHomePagesHandsTheListenerOnlyARealPage() {
		HomeDashboardActivity home = signUpPatient("5551234567", "Ann");
		PagerContainer container = home.findViewById(R.id.pager_container);
		// The width must be non-zero because the tap positions below are computed from it.
		idleUntil(() -> feedShows(container.getViewPager(), "Flu shots are here") && container.getWidth() > 0);
		List<String> chosen = new ArrayList<>();
		// Records the position and whether the listener received a real page or null.
		container.setPageItemClickListener((page, pos) -> chosen.add(pos + (page == null ? " none" : " page")));
		// beside the first page, then to its right
		for (int x : new int[] {2, container.getWidth() - 2}) {
			// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, and each
			// tap is a down and an up at mid-height.
			container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, container.getHeight() / 2, 0));
			container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, container.getHeight() / 2, 0));
		}
		// Across both taps the listener is called once, with position 1 and a non-null page.
		assertEquals(Arrays.asList("1 page"), chosen);
	}

	@Test
	public void theSignUpSendsThePracticeOfTheCodeEntered() {
		ProfileActivity form = profileForm(chooseRole(R.id.imgPatient, false), "5551234567", "Ann");
		text(form, R.id.edtHospital, "CGH");
		form.findViewById(R.id.radioFemale).performClick();
		form.findViewById(R.id.btnSubmit).performClick();
		next(HomeDashboardActivity.class);
		// The practice code "CGH" typed in the form is sent as HospitalId "1".
		assertEquals("1", backend().last("Register/Signup").param("HospitalId"));
	}

	@Test
	public void theSmsFillsInTheCode() throws Exception {
		SignUpFragment signIn = chooseRole(R.id.imgPatient, false);
		text(signIn, R.id.edtMobileNumber, "5551234567");
		signIn.findViewById(R.id.btnSignIn).performClick();
		SignUpTermsandCondtions agreement = next(SignUpTermsandCondtions.class);
		WebView page = agreement.findViewById(R.id.webView);
		// Plays the agreement page finishing at its success URL, as the WebViewClient sees it in
		// the app.
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/home/AgreementSuccess");
		VerifyTrackCode verify = next(VerifyTrackCode.class);
		// Clearing the field makes the final assertion prove that the SMS filled it.
		text(verify, R.id.edtVerifyCode, "");
		// The expected code is read from the patient's backend row.
		String code = Backend.opt(backend().first("Patient", "MobileNumber", "5551234567"), "trackCode");

		// the code's SMS from CALLDR, as the system hands it to the app's receivers (an SMS-DELIVER PDU)
		byte[] sender = GsmAlphabet.stringToGsm7BitPacked("CALLDR");
		// The PDU is assembled from fixed bytes, the packed sender without its first byte, more
		// fixed bytes, then the packed text ending in the code.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0, 4, 11, (byte) 0xD0});
		pdu.write(sender, 1, sender.length - 1);
		pdu.write(new byte[] {0, 0, 0x52, 0x10, 0x10, 0, 0, 0, 0});
		pdu.write(GsmAlphabet.stringToGsm7BitPacked("Your eDoc code:" + code));
		// The PDU array goes under "pdus" with format "3gpp", the extras that an SMS_RECEIVED
		// broadcast carries.
		verify.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] {pdu.toByteArray()})
				.putExtra("format", "3gpp"));
		// Receivers run on the main looper, so idling it delivers the broadcast before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, ((TextView) verify.findViewById(R.id.edtVerifyCode)).getText().toString());
	}

	@Test
	public void returningPatientSignsInByMobileNumberAndIsUpdated() throws Exception {
		// An existing row with the same mobile number, so the sign-up below must update it instead
		// of adding a row.
		backend().insert("Patient", "PatientRecordId", Backend.obj("MobileNumber", "5557654321", "FirstName", "Maria",
				"LastName", "Lopez", "Password", "maria2019", "trackCode", "4321"));
		HomeDashboardActivity home = signUpPatient("5557654321", "Mary");

		assertEquals(1, backend().rows("Patient").size());
		assertEquals("Mary", backend().rows("Patient").get(0).getString("FirstName"));
		// One row and id "1" show that the app kept the existing record and renamed it to Mary.
		assertEquals("1", PrefernceManager.getSignUpUserId(home));
	}

	@Test
	public void providerSignsInAndLandsOnTheProviderDashboard() {
		JSONObject patient = backend().insert("Patient", "PatientRecordId", Backend.obj("FirstName", "Maria", "LastName", "Lopez"));
		// The appointment's DoctorId "1" matches the provider id checked after sign-in.
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient.optString("PatientRecordId"), "DoctorId", "1",
				"AppointmentStatus", "Approved", "AppointmentDate", "2030-01-07T00:00:00", "StartTime", "2030-01-07T10:00:00"));
		HomeDashboardActivity home = signInProvider("anna@cgh.example", "Doctor123");

		assertEquals("Appointments", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Patients", ((TextView) home.findViewById(R.id.tab2)).getText().toString());
		assertEquals("1", PrefernceManager.getSignUpDoctorId(home));
		RecyclerView appointments = home.findViewById(R.id.lstMenus);
		idleUntil(() -> appointments.getAdapter() != null && appointments.getAdapter().getItemCount() == 1);
		// A RecyclerView creates no child views until it is measured and laid out, so a 720×1280
		// pass is forced.
		appointments.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		appointments.layout(0, 0, 720, 1280);
		assertEquals("Maria Lopez", ((TextView) appointments.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
	}

	@Test
	public void emptyMobileNumberIsRefused() {
		SignUpFragment signIn = chooseRole(R.id.imgPatient, true);
		// The mobile number field is left empty.
		signIn.findViewById(R.id.btnSignIn).performClick();

		assertEquals(signIn.getString(R.string.PleaseEnteravalidPhoneNumber), ShadowToast.getTextOfLatestToast());
		// The refusal happens before any sign-in request reaches the backend.
		assertTrue(backend().requests("Register/Signin").isEmpty());
	}

	@Test
	public void switchingTheLanguageRestartsTheDashboardInIt() {
		HomeDashboardActivity home = signInProvider("anna@cgh.example", "Doctor123");
		String[] languages = {"es", "ar", "en"};
		int[] rows = {R.id.SpanishLay, R.id.ArabicLay, R.id.EnglishLay};
		// Cycles through es, ar, en: each choice finishes the dashboard, and the restarted one
		// must carry that locale and the saved preference.
		for (int i = 0; i < languages.length; i++) {
			home.findViewById(R.id.btnLanguage).performClick();
			// Idling commits the dialog fragment's transaction so that findFragmentByTag can find
			// it.
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("language");
			dialog.getView().findViewById(rows[i]).performClick();
			assertTrue(home.isFinishing());
			home = next(HomeDashboardActivity.class);
			assertEquals(languages[i], home.getResources().getConfiguration().locale.getLanguage());
			assertEquals(languages[i], PrefernceManager.getLanguage(home));
		}
	}

	/** Whether one of the Home tab's pages (the feed page) shows the title. */
	private static boolean feedShows(ViewPager pages, String title) {
		// Only attached page views are scanned, and ViewPager keeps just the pages near the
		// current one attached.
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (title.equals(((TextView) pages.getChildAt(i).findViewById(R.id.txtName)).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
