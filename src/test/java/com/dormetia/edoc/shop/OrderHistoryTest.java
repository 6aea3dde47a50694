/*
 * Seeds one order and one order line by hand, then reaches that order from two places: the history
 * screen the cart opens and the shop's orders tab. It opens the order's details, follows its
 * tracking link, and cancels it, which sets the line's status to "UserCancelled". Finally it
 * deletes the line from the history screen still open from the start, which removes it from the
 * backend and from that list.
 */
package com.dormetia.edoc.shop;

import static com.dormetia.edoc.backend.Backend.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shop.OrderDetailsActivity;
import com.dormetia.edoc.activities.shop.OrderHistoryActivity;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.activities.webviews.SocialWebviews;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.fragments.OrderHistoryFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** I4: the order history the cart opens, the shop's orders tab, an order's details, tracking it and cancelling it. */
public class OrderHistoryTest extends ShopTestCase {

	@Test
	public void listTrackAndCancelAnOrder() {
		// The line below refers to this order as CheckOutId "1", which assumes it is the first
		// order inserted.
		backend().insert("orders", "CheckOutId", obj("UserId", patient, "City", "Port of Spain", "PaymentMode", "Cash",
				"OrderDate", "2026-03-02T10:00:00"));
		// The line is added straight to the rows list with a DetailId set by hand, skipping
		// insert.
		backend().rows("orderlines").add(obj("DetailId", "1-1", "CheckOutId", "1", "CartId", "1", "UserId", patient, "ItemId", "5",
				"Quantity", "1", "MRP", "15.00", "Rate", "12.00", "DiscountPercentage", "20.0", "NetAmount", "12.00",
				"Status", "Ordered", "TrackingURL", "https://track.example/parcels/1", "CreatedDate", "2026-03-02T10:00:00"));
		ShopCartActivity cart = open(ShopCartActivity.class, new Intent());
		// The cart's right-next header image opens the order history.
		cart.findViewById(R.id.imgrightnext).performClick();
		OrderHistoryActivity history = next(cart, OrderHistoryActivity.class);
		idleUntil(() -> shows(history, "Digital Thermometer") && shows(history, "$12.00"));

		ShopHomeTabActivity shop = open(ShopHomeTabActivity.class, new Intent());
		((TabLayout) shop.findViewById(R.id.tabs)).getTabAt(3).select();
		idleUntil(() -> shows(shop, "Digital Thermometer") && shows(shop, "02 Mar 2026"));

		ListView orders = null;
		// Finds the OrderHistoryFragment among the tab screen's fragments. orders stays null if
		// there is none.
		for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof OrderHistoryFragment) {
				orders = fragment.getView().findViewById(R.id.list);
			}
		}
		orders.getChildAt(0).performClick();
		OrderDetailsActivity detail = next(shop, OrderDetailsActivity.class);
		// The detail screen shows the MRP, $15.00, where the lists show the $12.00 rate.
		idleUntil(() -> shows(detail, "Digital Thermometer") && shows(detail, "$15.00"));

		detail.findViewById(R.id.imgTrack).performClick();
		SocialWebviews track = next(detail, SocialWebviews.class);
		assertEquals("https://track.example/parcels/1", shadowOf((WebView) track.findViewById(R.id.webView)).getLastLoadedUrl());

		detail.findViewById(R.id.relCancel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming the cancel sets the line's status and finishes the detail screen.
		confirm.findViewById(R.id.buttonOk).performClick();
		idleUntil(detail::isFinishing);
		assertEquals("UserCancelled", Backend.opt(backend().rows("orderlines").get(0), "Status"));

		// Delete on the order history the cart opened takes the line out, and off the list
		ListView list = history.findViewById(R.id.list);
		// history is the screen opened from the cart at the start. Its row's cancel button, once
		// confirmed, must empty both the backend rows and the list.
		list.getChildAt(0).findViewById(R.id.relCancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		idleUntil(() -> backend().rows("orderlines").isEmpty() && list.getCount() == 0);
	}
}
