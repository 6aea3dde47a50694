/*
 * Drives a doctor's profile hub, opened from my health team through openTeamProviderScreen, which
 * first marks doctor 2 as seen now in New York time and links him to the patient. The first test
 * rates him, opens and cancels the rates dialog, then calls: it confirms, picks a consultation
 * type and finishes the consent page. It then follows the payment intent, whose screen books the
 * InstantAppointment itself, pays it and starts the call. The second test proceeds with no type
 * chosen and expects a warning and no Consent request. The third turns the screen during consent
 * and checks that the form comes back and still leads to payment. shown waits for the dialog
 * fragment tagged "dialog" to hold a given view.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * D4: the provider profile hub: rates, rating, and an instant video call through consent to payment (booked by the
 * payment screen) and into the call; and the consultation type it asks for first.
 */
public class ProviderProfileTest extends VideoTestCase {

	@Test
	public void ratesAndCallsATeamProviderAfterConsent() {
		FragmentActivity profile = openTeamProvider();

		((RatingBar) profile.findViewById(R.id.ratingBar)).setRating(3);
		// Setting the rating alone sends AddDoctorRating; no button is tapped.
		idleUntil(() -> backend().last("AddDoctorRating") != null);
		// The rating parameter is sent as the float text "3.0".
		assertEquals("3.0", backend().last("AddDoctorRating").param("rating"));
		profile.findViewById(R.id.ProviderRates).performClick();
		DialogFragment ratesDialog = shown(profile, R.id.list);
		RecyclerView rates = ratesDialog.getView().findViewById(R.id.list);
		// The rates list is expected to hold two entries once loaded.
		idleUntil(() -> rates.getAdapter() != null && rates.getAdapter().getItemCount() == 2);
		ratesDialog.getDialog().cancel();
		// Every dialog here uses the tag "dialog", so the old one must be gone before shown looks
		// for the next, or it could match the stale fragment.
		idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("dialog") == null);

		profile.findViewById(R.id.btnConnect).performClick();
		// The call prompt is a plain Dialog, not a tagged fragment, so it is taken from
		// ShadowDialog.
		Dialog call = ShadowDialog.getLatestDialog();
		call.findViewById(R.id.btnlike).performClick();
		DialogFragment types = shown(profile, R.id.spnCtype);
		RecyclerView typeList = types.getView().findViewById(R.id.spnCtype);
		// getChildCount counts rows already laid out, so two rows must exist before row 0 is
		// clicked.
		idleUntil(() -> typeList.getAdapter() != null && typeList.getChildCount() == 2);
		typeList.getChildAt(0).findViewById(R.id.lay).performClick();
		types.getView().findViewById(R.id.proceed_btn).performClick();

		WebView consent = shown(profile, R.id.webView).getView().findViewById(R.id.webView);
		// Finishing the consent page at its success URL, with doctor 2 and this patient, starts
		// payment.
		shadowOf(consent).getWebViewClient().onPageFinished(consent, "https://api.portal.example/Consent/Success?DoctorID=2&PatientID=" + patient);
		Intent pay = nextStarted(profile);
		// The orderid extra is 2, the same as the doctor id, since no instant booking exists yet
		// at this point.
		assertEquals(InstantPaymentActivity.class.getName() + " 40 2", pay.getComponent().getClassName() + " "
				+ pay.getStringExtra("amount") + " " + pay.getStringExtra("orderid"));

		// handed no booking, the payment screen books the instant call, pays its order and joins it
		FragmentActivity payment = Robolectric.buildActivity(InstantPaymentActivity.class, pay).setup().get();
		WebView page = payment.findViewById(R.id.webView);
		// The payment screen books before it loads its page, so a loaded URL means the
		// InstantAppointment row exists.
		idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		JSONObject booked = backend().first("InstantAppointment", "DoctorId", "2");
		assertEquals(patient + " 40", Backend.opt(booked, "PatientId") + " " + Backend.opt(booked, "amount"));
		// The page URL ends with the new booking's orderId, not the orderid extra it was handed.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&orderid=" + Backend.opt(booked, "orderId")));
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/Stripe/Success?orderid=" + Backend.opt(booked, "orderId"));
		Intent join = nextStarted(payment);
		assertEquals("Paid", Backend.opt(booked, "PaymentStatus"));
		FrameLayout camera = Robolectric.buildActivity(InstantVideocallActivity.class, join).setup().get()
				.findViewById(R.id.publisher_container);
		idleUntil(() -> camera.getChildCount() == 1);
	}

	@Test
	public void asksForAConsultationTypeBeforeCalling() {
		FragmentActivity profile = openTeamProvider();
		profile.findViewById(R.id.btnConnect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnlike).performClick();
		// Proceed is tapped without choosing a consultation type.
		shown(profile, R.id.spnCtype).getView().findViewById(R.id.proceed_btn).performClick();
		assertEquals(profile.getString(R.string.ConsultationWarningText), ShadowToast.getTextOfLatestToast());
		// No Consent request was sent, so the flow stopped at the type chooser.
		assertNull(backend().last("Consent"));
	}

	@Test
	public void theConsentFormComesBackAfterTheDeviceTurns() {
		ActivityController<MedicalCenterDoctorActivity> screen = openTeamProviderScreen();
		screen.get().findViewById(R.id.btnConnect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnlike).performClick();
		DialogFragment types = shown(screen.get(), R.id.spnCtype);
		RecyclerView typeList = types.getView().findViewById(R.id.spnCtype);
		idleUntil(() -> typeList.getAdapter() != null && typeList.getChildCount() == 2);
		typeList.getChildAt(0).findViewById(R.id.lay).performClick();
		types.getView().findViewById(R.id.proceed_btn).performClick();
		// Waits until the consent dialog holds its web view before the screen is turned.
		shown(screen.get(), R.id.webView);

		// recreate destroys and rebuilds the activity as on a turn, so get() below returns the new
		// instance.
		screen.recreate();
		FragmentActivity profile = screen.get();
		WebView consent = shown(profile, R.id.webView).getView().findViewById(R.id.webView);
		// The restored dialog has loaded a consent page again.
		assertTrue(shadowOf(consent).getLastLoadedUrl().startsWith("https://api.portal.example/Consent/"));
		shadowOf(consent).getWebViewClient().onPageFinished(consent, "https://api.portal.example/Consent/Success?DoctorID=2&PatientID=" + patient);
		// The recreated screen still starts payment with the same amount 40 and orderid 2.
		Intent pay = nextStarted(profile);
		assertEquals(InstantPaymentActivity.class.getName() + " 40 2", pay.getComponent().getClassName() + " "
				+ pay.getStringExtra("amount") + " " + pay.getStringExtra("orderid"));
	}

	/** Dr. Marcus Chen's profile, opened from my health team. */
	private FragmentActivity openTeamProvider() {
		// Only the activity is needed here; the controller is dropped.
		return openTeamProviderScreen().get();
	}

	/** Dr. Marcus Chen's profile, opened from my health team, with its controller. */
	private ActivityController<MedicalCenterDoctorActivity> openTeamProviderScreen() {
		// Dr. Marcus Chen takes instant calls and was seen just now (server times are New York's)
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The server's times are New York's, so now is formatted in that zone for LastSeenOn to
		// read as just seen.
		server.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "LastSeenOn", server.format(new Date()));
		// he is in my health team (referred earlier)
		backend().insert("MyProvider", "MyProviderId", Backend.obj("DoctorId", "2", "PatientRecordId", patient, "Link", "2/" + patient));

		// The health team screen is started with an empty tag extra.
		FragmentActivity team = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class, new Intent().putExtra("tag", "")).setup().get();
		ListView list = team.findViewById(R.id.lstMenus);
		// Only the one linked provider is expected, so row 0 is him.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).performClick();
		// setup() returns the controller, which theConsentFormComesBackAfterTheDeviceTurns needs
		// to call recreate.
		return Robolectric.buildActivity(MedicalCenterDoctorActivity.class, nextStarted(team)).setup();
	}

	/** The dialog the screen shows as "dialog", once it holds the view. */
	private static DialogFragment shown(FragmentActivity screen, int viewId) {
		// All three checks are needed: the tag is shared by successive dialogs, so only the view
		// id tells which dialog is up, and its view must exist before it can be searched.
		idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DialogFragment
				&& screen.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null
				&& screen.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(viewId) != null);
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
	}
}
