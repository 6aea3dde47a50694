package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * D4: the provider profile hub: rates, rating, and an instant video call through consent to payment; and the
 * consultation type it asks for first.
 */
public class ProviderProfileTest extends VideoTestCase {

	@Test
	public void ratesAndCallsATeamProviderAfterConsent() {
		FragmentActivity profile = openTeamProvider();

		((RatingBar) profile.findViewById(R.id.ratingBar)).setRating(3);
		idleUntil(() -> backend().last("AddDoctorRating") != null);
		assertEquals("3.0", backend().last("AddDoctorRating").param("rating"));
		profile.findViewById(R.id.ProviderRates).performClick();
		DialogFragment ratesDialog = shown(profile, R.id.list);
		RecyclerView rates = ratesDialog.getView().findViewById(R.id.list);
		idleUntil(() -> rates.getAdapter() != null && rates.getAdapter().getItemCount() == 2);
		ratesDialog.getDialog().cancel();
		idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("dialog") == null);

		profile.findViewById(R.id.btnConnect).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		call.findViewById(R.id.btnlike).performClick();
		DialogFragment types = shown(profile, R.id.spnCtype);
		RecyclerView typeList = types.getView().findViewById(R.id.spnCtype);
		idleUntil(() -> typeList.getAdapter() != null && typeList.getChildCount() == 2);
		typeList.getChildAt(0).findViewById(R.id.lay).performClick();
		types.getView().findViewById(R.id.proceed_btn).performClick();

		WebView consent = shown(profile, R.id.webView).getView().findViewById(R.id.webView);
		shadowOf(consent).getWebViewClient().onPageFinished(consent, "https://api.portal.example/Consent/Success?DoctorID=2&PatientID=" + PATIENT);
		Intent pay = nextStarted(profile);
		assertEquals(InstantPaymentActivity.class.getName() + " 40 2", pay.getComponent().getClassName() + " "
				+ pay.getStringExtra("amount") + " " + pay.getStringExtra("orderid"));
	}

	@Test
	public void asksForAConsultationTypeBeforeCalling() {
		FragmentActivity profile = openTeamProvider();
		profile.findViewById(R.id.btnConnect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnlike).performClick();
		shown(profile, R.id.spnCtype).getView().findViewById(R.id.proceed_btn).performClick();
		assertEquals(profile.getString(R.string.ConsultationWarningText), ShadowToast.getTextOfLatestToast());
		assertNull(backend().last("Consent"));
	}

	/** Dr. Marcus Chen's profile, opened from my health team. */
	private FragmentActivity openTeamProvider() {
		signInPatient();
		PrefernceManager.saveaData(app, "PatInPIP", "false");
		// Dr. Marcus Chen takes instant calls and was seen just now (server times are New York's)
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		server.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "LastSeenOn", server.format(new Date()));
		// he is in my health team (referred earlier)
		backend().insert("MyProvider", "MyProviderId", Backend.obj("DoctorId", "2", "PatientRecordId", PATIENT, "Link", "2/" + PATIENT));

		FragmentActivity team = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class, new Intent().putExtra("tag", "")).setup().get();
		ListView list = team.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).performClick();
		return Robolectric.buildActivity(MedicalCenterDoctorActivity.class, nextStarted(team)).setup().get();
	}

	/** The dialog the screen shows as "dialog", once it holds the view. */
	private static DialogFragment shown(FragmentActivity screen, int viewId) {
		idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DialogFragment
				&& screen.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null
				&& screen.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(viewId) != null);
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
	}
}
