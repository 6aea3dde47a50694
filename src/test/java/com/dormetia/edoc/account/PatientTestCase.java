package com.dormetia.edoc.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The account tests: a patient who signed up in the app. */
abstract class PatientTestCase extends AppTestCase {

	/** The patient's id, as the backend gave it at sign-up. */
	String patient;
	private HomeDashboardActivity home;

	@Before
	public void signUp() {
		home = signUpPatient("5550107123", "Ann");
		patient = PrefernceManager.getSignUpUserId(home);
	}

	/** The patient dashboard on its Account tab, its menu laid out. */
	HomeDashboardActivity accountTab() {
		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.lvList) != null);
		layout(home.findViewById(R.id.lvList));
		return home;
	}

	/** Logs out from the Account tab and confirms; the dashboard closes. */
	HomeDashboardActivity logOut() {
		HomeDashboardActivity home = accountTab();
		home.findViewById(R.id.logout_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		idleUntil(home::isFinishing);
		return home;
	}

	/** Taps row i of the Account tab's menu (0 profile, 1 push switch row, 2 family, 3 pharmacy, 4 lock screen, 5 contact). */
	HomeDashboardActivity openAccountRow(int row) {
		HomeDashboardActivity home = accountTab();
		((RecyclerView) home.findViewById(R.id.lvList)).getChildAt(row).findViewById(R.id.listView1).performClick();
		return home;
	}

	/** The screen the activity started last, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lays the view out on a phone-sized screen, so that lists bind their rows. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
	}
}
