/*
 * Opens the older shop screens directly with the same intent extras their sibling screens send. It
 * checks the home and category lists, the product picture pager, and the product details,
 * including the rating and wishlist rows written to the backend. It also checks the gallery's URL,
 * the cart kept in the local MedienDB, the order line written by deliver, and the three-page slide
 * pager.
 */
package com.dormetia.edoc.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shop.CartActivity;
import com.dormetia.edoc.activities.shop.ProductDetailActivty;
import com.dormetia.edoc.activities.shop.ProductGalleryActivity;
import com.dormetia.edoc.activities.shop.ViewPagerActivity;
import com.dormetia.edoc.activities.shopview.CategoryActivity;
import com.dormetia.edoc.activities.shopview.ShopDetailActivty;
import com.dormetia.edoc.activities.shopview.ShopHomeActivity;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.backend.Backend;

import org.junit.Test;

/** I5: the older shop screens nothing in the app starts any more, opened with the extras their siblings send. */
public class OlderShopScreensTest extends ShopTestCase {

	@Test
	public void browseRateWishCartAndOrderAProductOnTheOlderScreens() {
		ShopHomeActivity home = open(ShopHomeActivity.class, new Intent());
		idleUntil(() -> shows(home, "Medicines") && shows(home, "Cough Syrup 100 ml"));
		CategoryActivity categories = open(CategoryActivity.class, new Intent());
		idleUntil(() -> shows(categories, "Home Care"));
		// A single intent serves both the picture pager and the product detail screen.
		Intent product = new Intent().putExtra("Id", "5").putExtra("intent_from", "dishes").putExtra("Imageurl", "shop/items/thermometer.png");
		ShopDetailActivty pictures = open(ShopDetailActivty.class, product);
		idleUntil(() -> ((ViewPager) pictures.findViewById(R.id.view_pager)).getAdapter() != null);

		// Only opened; nothing on the tab screen is checked.
		open(ShopHomeTabActivity.class, new Intent());
		ProductDetailActivty detail = open(ProductDetailActivty.class, product);
		idleUntil(() -> shows(detail, "Digital Thermometer") && shows(detail, "$12.00") && shows(detail, "30"));
		((RatingBar) detail.findViewById(R.id.ratingBar1)).setRating(3);
		idleUntil(() -> !backend().rows("ratings").isEmpty());
		detail.findViewById(R.id.allFav).performClick();
		idleUntil(() -> !backend().rows("wishlist").isEmpty());
		assertEquals("5", Backend.opt(backend().rows("wishlist").get(0), "ProductId"));

		detail.findViewById(R.id.bannerimg).performClick();
		ProductGalleryActivity gallery = next(detail, ProductGalleryActivity.class);
		// The gallery loads the media host joined with the Imageurl extra.
		assertEquals("https://media.shopapp.example/shop/items/thermometer.png",
				shadowOf((WebView) gallery.findViewById(R.id.bannerWeb)).getLastLoadedUrl());
		detail.findViewById(R.id.relCart).performClick();
		CartActivity cart = next(detail, CartActivity.class);
		// This cart lives in the local database rather than the backend, and its first item must
		// be product "5".
		assertEquals("5", new MedienDB(cart).open().getAllCartItems().get(0).getmItemId());
		idleUntil(() -> shows(cart, "$12.00"));
		cart.findViewById(R.id.relConfirmOrder).performClick();
		// After the order goes through deliver, its line carries ItemId "5".
		deliver(cart);
		assertEquals("5", Backend.opt(backend().rows("orderlines").get(0), "ItemId"));

		ViewPagerActivity slides = open(ViewPagerActivity.class, new Intent());
		assertEquals(3, ((ViewPager) slides.findViewById(R.id.viewpager)).getAdapter().getCount());
	}
}
