package com.dormetia.edoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.activities.common.LandingActivity;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.common.SignUpTermsandCondtions;
import com.dormetia.edoc.activities.common.SplashActivity;
import com.dormetia.edoc.activities.common.UserRollActivity;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.myprofile.ProfileActivity;
import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.controller.AppController;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' shared setup: one backend stand-in for the run, the app pointed at it, emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private static Backend backend;

	protected static synchronized Backend backend() {
		if (backend == null) {
			backend = Backend.start();
		}
		return backend;
	}

	@Before
	public void pointAppAtBackend() {
		System.setProperty("edoc.backend", backend().url());
		backend().reset();
		// a device has an id (Robolectric's has none); the app sends it with each sign-in
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
	}

	/** An answer still on its way would otherwise reach the next test. */
	@After
	public void dropAnswersInFlight() {
		AppController.getInstance().getRequestQueue().cancelAll(request -> true);
	}

	/** Runs the main looper (where Volley delivers answers) until done holds; fails after 30 s. */
	protected static void idleUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 30_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("Still waiting after 30 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Whether a user can reach the view on the screen as laid out; for a list, its first row. */
	protected static boolean reachable(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		if (view instanceof AdapterView) {
			view = ((AdapterView<?>) view).getChildAt(0);
		}
		return view != null && onScreen(view);
	}

	/** Shown with a size, and whole on the screen or inside a scrolling parent that is. */
	private static boolean onScreen(View view) {
		if (!view.isShown() || view.getHeight() == 0) {
			return false;
		}
		for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
			if (parent instanceof ScrollView || parent instanceof AbsListView) {
				return onScreen((View) parent);
			}
		}
		Rect seen = new Rect();
		return view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
	}

	/** A new patient signs up as the app leads one: splash, role, mobile number, agreement, SMS code, profile form. */
	protected static HomeDashboardActivity signUpPatient(String mobile, String firstName) {
		ProfileActivity form = profileForm(chooseRole(R.id.imgPatient, false), mobile, firstName);
		form.findViewById(R.id.radioFemale).performClick();
		form.findViewById(R.id.btnSubmit).performClick();
		return next(HomeDashboardActivity.class);
	}

	/** From the sign-in form, a new mobile number, the agreement and the SMS code lead to the profile form: filled in but for the gender, not yet sent. */
	protected static ProfileActivity profileForm(SignUpFragment signIn, String mobile, String firstName) {
		text(signIn, R.id.edtMobileNumber, mobile);
		signIn.findViewById(R.id.btnSignIn).performClick();
		SignUpTermsandCondtions agreement = next(SignUpTermsandCondtions.class);
		WebView page = agreement.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/home/AgreementSuccess");
		VerifyTrackCode verify = next(VerifyTrackCode.class);
		text(verify, R.id.edtVerifyCode, Backend.opt(backend().first("Patient", "MobileNumber", mobile), "trackCode"));
		verify.findViewById(R.id.btn_verify).performClick();
		ProfileActivity form = next(ProfileActivity.class);
		Spinner country = form.findViewById(R.id.spnCountry);
		idleUntil(() -> country.getCount() > 1);
		text(form, R.id.edtFirstName, firstName);
		text(form, R.id.edtLastName, "Lee");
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
		return form;
	}

	/** A doctor signs in as the app leads one: splash, role, user name and password. */
	protected static HomeDashboardActivity signInProvider(String userName, String password) {
		SignUpFragment signIn = chooseRole(R.id.imgProvider, false);
		text(signIn, R.id.edtUserName, userName);
		text(signIn, R.id.edtPassword, password);
		signIn.findViewById(R.id.btnSignIn).performClick();
		return next(HomeDashboardActivity.class);
	}

	/** Splash, role choice, (first sign-in screen,) landing pager, paged through or skipped, then the sign-in form. */
	protected static SignUpFragment chooseRole(int role, boolean pageThrough) {
		Robolectric.buildActivity(SplashActivity.class).setup();
		UserRollActivity roll = next(UserRollActivity.class);
		roll.findViewById(role).performClick();
		roll.findViewById(R.id.nextbtn).performClick();
		next(SignUpFragment.class);
		ActivityController<LandingActivity> pager = Robolectric.buildActivity(LandingActivity.class, started(LandingActivity.class)).setup();
		LandingActivity landing = pager.get();
		if (pageThrough) {
			for (int page = 0; page < ((androidx.viewpager.widget.ViewPager) landing.findViewById(R.id.view_pager)).getAdapter().getCount(); page++) {
				landing.findViewById(R.id.btn_next).performClick();
			}
		} else {
			landing.findViewById(R.id.btn_skip).performClick();
		}
		assertTrue(landing.isFinishing());
		pager.pause().stop().destroy();
		return next(SignUpFragment.class);
	}

	protected static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Waits for the screen the app starts next and opens it with the app's intent. */
	protected static <T extends Activity> T next(Class<T> type) {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** The next screen the app starts (skipping system screens, such as the permission request); fails if it isn't type. */
	protected static Intent started(Class<? extends Activity> type) {
		Intent[] started = new Intent[1];
		idleUntil(() -> {
			started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return started[0] != null && started[0].getComponent() != null;
		});
		if (!type.getName().equals(started[0].getComponent().getClassName())) {
			fail("Expected " + type.getSimpleName() + " to start, got " + started[0]);
		}
		return started[0];
	}
}
