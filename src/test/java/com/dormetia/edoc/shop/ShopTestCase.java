package com.dormetia.edoc.shop;

import static com.dormetia.edoc.backend.Backend.obj;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shop.AddressShopActivity;
import com.dormetia.edoc.activities.shop.ShopPaymentActivity;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.manager.PrefernceManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop tests: a patient who signed up through the app, and screens started the way the app starts them.
 */
public abstract class ShopTestCase extends AppTestCase {

	/** The signed-up patient's record id, as the backend gave it to the app. */
	protected String patient;

	/** FileProvider keeps the cache folder of the run's first test that shares a file; each test has its own. */
	@Before
	public void forgetSharedFileRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Before
	public void signUp() {
		patient = PrefernceManager.getSignUpUserId(signUpPatient("5550100200", "Ann"));
	}

	/** The clinic gives the patient a plan: TypeId 1 appointments, 2 shop orders; offers and how many are used. */
	protected JSONObject givePlan(String name, String typeId, String offers, String redeemed) {
		return backend().insert("UserPlan", "PlanId", obj("PatientRecordId", patient, "PlanName", name, "TypeId", typeId,
				"Amount", "5", "PlanStatus", "Active", "StartDate", "2026-01-01T00:00:00", "EndDate", "2026-12-31T00:00:00",
				"TotalOffers", offers, "Redeemed", redeemed));
	}

	protected static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Waits for the given screen to start another, and opens that one with the intent it sent. */
	protected static <T extends AppCompatActivity> T next(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	/** Waits for the given screen to start another; the intent it sent. */
	protected static Intent started(Activity from, Class<? extends Activity> screen) {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("Expected " + screen.getSimpleName() + " to be started, got " + intent);
		}
		return intent;
	}

	/** Checks the cart out as the patient does (the shop plan, a delivery address) and plays a paid Stripe page. */
	protected static void payTheCart(ShopCartActivity cart) {
		idleUntil(() -> ((ListView) cart.findViewById(R.id.list)).getCount() > 0);
		cart.findViewById(R.id.relConfirmOrder).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		ShopPaymentActivity pay = deliver(cart);
		WebView page = pay.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://edocapi.example/Stripe/Success");
	}

	/** The address screen the cart starts: the patient fills in a delivery address and submits it. */
	protected static ShopPaymentActivity deliver(Activity cart) {
		AddressShopActivity address = next(cart, AddressShopActivity.class);
		((EditText) address.findViewById(R.id.edtAddress1)).setText("4 Queen Street");
		((EditText) address.findViewById(R.id.edtCity)).setText("Port of Spain");
		((EditText) address.findViewById(R.id.edtState)).setText("Trinidad");
		((EditText) address.findViewById(R.id.edtZipcode)).setText("100101");
		address.findViewById(R.id.btnSubmit).performClick();
		return next(address, ShopPaymentActivity.class);
	}

	/** Whether the view tree shows the text (in a TextView that is shown). */
	protected static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}
}
