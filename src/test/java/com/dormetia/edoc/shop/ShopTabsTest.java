/*
 * Walks the tabbed shop through its categories, wishlist and cart tabs, using rows seeded in the
 * fake backend before the activity opens. The main test opens a category, deletes a wish after
 * confirming it, raises a cart quantity, then checks out with a shop plan through the delivery
 * address step. The second test checks that the wishlist's load-more adds to the first page of 20
 * rather than replacing it. The fragment helper finds a tab's fragment among the activity's
 * attached fragments.
 */
package com.dormetia.edoc.shop;

import static com.dormetia.edoc.backend.Backend.obj;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shopview.CategorydetailActivity;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.fragments.CartFragment;
import com.dormetia.edoc.fragments.CategoryFragment;
import com.dormetia.edoc.fragments.WishListFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** I1: the tabbed shop the Home tab opens: home, categories, wishlist and cart (checked out with a plan). */
public class ShopTabsTest extends ShopTestCase {

	@Test
	public void browseTheTabsDropAWishAndCheckOutTheCartWithAPlan() {
		// A plan with TypeId "2" (shop orders) and 6 offers, none used yet; its PlanId must reach
		// the order.
		JSONObject plan = givePlan("Pharmacy Saver", "2", "6", "0");
		// Product 5 is the one shown later as Digital Thermometer at $12.00.
		backend().insert("wishlist", "CartId", obj("UserId", patient, "ProductId", "5"));
		backend().insert("cart", "CartId", obj("UserId", patient, "ProductId", "1", "Quantity", "1"));
		ShopHomeTabActivity shop = open(ShopHomeTabActivity.class, new Intent());
		idleUntil(() -> shows(shop, "Paracetamol 500 mg") && shows(shop, "Vitamin D3 1000 IU"));
		// The cart badge counts the single seeded cart row.
		assertEquals("1", ((TextView) shop.findViewById(R.id.txt_badge)).getText().toString());

		TabLayout tabs = shop.findViewById(R.id.tabs);
		// Tabs by index: 1 is categories, 2 the wishlist and 4 the cart.
		tabs.getTabAt(1).select();
		idleUntil(() -> shows(shop, "Personal Care"));
		GridView categories = fragment(shop, CategoryFragment.class).getView().findViewById(R.id.list);
		// performItemClick goes through the grid's item click listener for position 1, the second
		// category.
		categories.performItemClick(categories.getChildAt(1), 1, 0);
		CategorydetailActivity category = next(shop, CategorydetailActivity.class);
		idleUntil(() -> shows(category, "Hand Sanitiser 250 ml") && shows(category, "Digital Thermometer"));

		tabs.getTabAt(2).select();
		View wishes = fragment(shop, WishListFragment.class).getView();
		idleUntil(() -> shows(wishes, "Digital Thermometer") && shows(wishes, "$12.00"));
		((ListView) wishes.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.realDelete).performClick();
		// Deleting asks for confirmation first, and buttonOk accepts it.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		// Waits for both the backend row to be removed and the list to drop the item.
		idleUntil(() -> backend().rows("wishlist").isEmpty() && !shows(wishes, "Digital Thermometer"));

		tabs.getTabAt(4).select();
		idleUntil(() -> shows(shop, "$4.50"));
		ListView cart = fragment(shop, CartFragment.class).getView().findViewById(R.id.list);
		cart.getChildAt(0).findViewById(R.id.imgPlus).performClick();
		idleUntil(() -> "2".equals(Backend.opt(backend().rows("cart").get(0), "Quantity")));
		// The total follows the new quantity: 2 × $4.50 = $9.00.
		idleUntil(() -> shows(shop, "$9.00"));

		fragment(shop, CartFragment.class).getView().findViewById(R.id.relConfirmOrder).performClick();
		// The checkout dialog must name the shop plan before it is accepted.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pharmacy Saver"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		deliver(shop);
		// The order row carries the PlanId of the plan chosen in the dialog.
		assertEquals(Backend.opt(plan, "PlanId"), Backend.opt(backend().rows("orders").get(0), "PlanId"));
	}

	@Test
	public void loadMoreOnTheWishlistKeepsTheFirstPage() {
		// 21 rows, one more than the first page of 20.
		for (int i = 0; i < 21; i++) {
			backend().insert("wishlist", "CartId", obj("UserId", patient, "ProductId", "5"));
		}
		ShopHomeTabActivity shop = open(ShopHomeTabActivity.class, new Intent());
		((TabLayout) shop.findViewById(R.id.tabs)).getTabAt(2).select();
		View wishes = fragment(shop, WishListFragment.class).getView();
		ListView list = wishes.findViewById(R.id.list);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		wishes.findViewById(R.id.txtLoadMore).performClick();
		// Waiting for any change and then asserting 21 catches a second page that replaced the
		// first, which would show 1.
		idleUntil(() -> list.getAdapter().getCount() != 20);
		assertEquals(21, list.getAdapter().getCount());
	}

	/**
	 * Returns the first attached fragment of the given type, and throws an AssertionError if the
	 * tab's fragment has not been created yet.
	 */
	private static <T extends Fragment> T fragment(ShopHomeTabActivity shop, Class<T> type) {
		for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("No " + type.getSimpleName());
	}
}
