/*
 * Covers checkout from the shop cart. It checks the plan dialog, the address form, and the order
 * rows written to the backend. It also checks the pay page the WebView loads and how a successful
 * payment finishes that screen. A second test reopens the cart and goes on to the address screen.
 * A third test leaves the first address line empty and expects no order request.
 */
package com.dormetia.edoc.shop;

import static com.dormetia.edoc.backend.Backend.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shop.AddressShopActivity;
import com.dormetia.edoc.activities.shop.ShopPaymentActivity;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I3: checkout from the cart the product screen opens: plan choice, delivery address, the Stripe pay page. */
public class CheckoutTest extends ShopTestCase {

	@Test
	public void payAnOrderWithAPlanAndADeliveryAddress() throws Exception {
		// The plan object is kept to compare its PlanId later and to check that its Redeemed field
		// has been set on this same object.
		JSONObject plan = givePlan("Pharmacy Saver", "2", "6", "0");
		// Two units of product "4". The cart must show the product name and "$8.00" before the
		// order is confirmed.
		backend().insert("cart", "CartId", obj("UserId", patient, "ProductId", "4", "Quantity", "2"));
		ShopCartActivity cart = open(ShopCartActivity.class, new Intent());
		idleUntil(() -> shows(cart, "Hand Sanitiser 250 ml") && shows(cart, "$8.00"));

		cart.findViewById(R.id.relConfirmOrder).performClick();
		// The plan dialog appears asynchronously. getLatestDialog may return null or an older
		// dialog until then, so both are checked.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pharmacy Saver"));
		Dialog plans = ShadowDialog.getLatestDialog();
		plans.findViewById(R.id.btn_yes).performClick();
		// Confirming the plan stores its id in preferences under "PlanId".
		assertEquals(Backend.opt(plan, "PlanId"), PrefernceManager.getaData(cart, "PlanId"));

		AddressShopActivity address = next(cart, AddressShopActivity.class);
		((EditText) address.findViewById(R.id.edtAddress1)).setText("4 Queen Street");
		((EditText) address.findViewById(R.id.edtCity)).setText("Port of Spain");
		((EditText) address.findViewById(R.id.edtState)).setText("Trinidad");
		((EditText) address.findViewById(R.id.edtZipcode)).setText("100101");
		address.findViewById(R.id.btnSubmit).performClick();

		ShopPaymentActivity pay = next(address, ShopPaymentActivity.class);
		JSONObject order = backend().rows("orders").get(0);
		assertEquals("Port of Spain", Backend.opt(order, "City"));
		assertEquals("8.00", Backend.opt(backend().rows("orderlines").get(0), "NetAmount"));
		// Placing the order empties the cart and sets the plan's Redeemed to "1".
		assertTrue(backend().rows("cart").isEmpty());
		assertEquals("1", Backend.opt(plan, "Redeemed"));
		WebView page = pay.findViewById(R.id.webView);
		// The exact URL loaded, with order id 1.
		assertEquals("https://edocapi.example//Stripe/OrderPay?orderid=1", shadowOf(page).getLastLoadedUrl());

		// Calling the WebViewClient with a success URL simulates a finished payment. The screen
		// then finishes and stores "1" under "shoppayment".
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://edocapi.example/Stripe/Success?orderid=1");
		assertTrue(pay.isFinishing());
		assertEquals("1", PrefernceManager.getaData(pay, "shoppayment"));
	}

	@Test
	public void aCartOpenedAgainWithTheTermsTickedGoesOnToTheAddress() {
		backend().insert("cart", "CartId", obj("UserId", patient, "ProductId", "4", "Quantity", "1"));
		ShopCartActivity earlier = open(ShopCartActivity.class, new Intent());
		((CheckBox) earlier.findViewById(R.id.chkTerm)).setChecked(false);
		// Unticks the terms on a first cart and leaves it with the left header image. A second
		// cart is then opened fresh.
		earlier.findViewById(R.id.imgleft).performClick();

		ShopCartActivity cart = open(ShopCartActivity.class, new Intent());
		idleUntil(() -> shows(cart, "Hand Sanitiser 250 ml"));
		cart.findViewById(R.id.relConfirmOrder).performClick();
		// Confirming on the reopened cart must start the address screen.
		started(cart, AddressShopActivity.class);
	}

	@Test
	public void anEmptyAddressLineIsRefused() {
		// The extras mimic what the cart sends: position "0" and an empty product list. Only the
		// city is filled in, so the first address line stays empty.
		AddressShopActivity address = open(AddressShopActivity.class, new Intent().putExtra("position", "0")
				.putExtra("model", new ArrayList<NewProductlistModel>()));
		((EditText) address.findViewById(R.id.edtCity)).setText("Port of Spain");
		address.findViewById(R.id.btnSubmit).performClick();

		assertEquals(address.getString(R.string.Pleasefillmissingfields), ShadowToast.getTextOfLatestToast());
		// No neworder request was recorded.
		assertEquals(null, backend().last("checkout/neworder"));
	}
}
