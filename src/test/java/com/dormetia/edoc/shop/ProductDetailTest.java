/*
 * Drives the product detail screen the way a patient reaches it from the product list, and checks
 * each action against the fake backend's rows. The first test searches the list, steps the
 * quantity, rates, wishes, plays the video, shares, opens the image pager and adds to the cart.
 * The second does the same for a product inserted with no rating. The third clears the quantity
 * and presses plus. Every step waits with idleUntil for the screen or the backend to catch up, and
 * next follows the intent each click starts.
 */
package com.dormetia.edoc.shop;

import static com.dormetia.edoc.backend.Backend.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shop.ImageDetailsActivity;
import com.dormetia.edoc.activities.shop.NewProductDetailActivty;
import com.dormetia.edoc.activities.shop.ProductActivity;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.activities.webviews.ShopVideo;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;

/** I2: a product found from the cart's product list: quantity, rating, wishlist, video, share, add to cart. */
public class ProductDetailTest extends ShopTestCase {

	@Test
	public void rateWishWatchShareAndAddTwoToTheCart() throws Exception {
		// open runs setup(), so the list screen is created, started and resumed before any field
		// is touched.
		ProductActivity products = open(ProductActivity.class, new Intent());
		// Waiting for the unfiltered list first means the search below replaces a loaded list
		// instead of racing the first load.
		idleUntil(() -> shows(products, "Vitamin D3 1000 IU"));
		((EditText) products.findViewById(R.id.edtSearch)).setText("para");
		products.findViewById(R.id.imgSearch).performClick();
		// Both conditions are needed, because the product could also appear in the unfiltered list
		// that is still on screen.
		idleUntil(() -> !shows(products, "Vitamin D3 1000 IU") && shows(products, "Paracetamol 500 mg"));
		((GridView) products.findViewById(R.id.list)).getChildAt(0).performClick();
		// next throws an AssertionError if the grid click started any screen other than the detail
		// screen.
		NewProductDetailActivty product = next(products, NewProductDetailActivty.class);
		idleUntil(() -> shows(product, "Paracetamol 500 mg") && shows(product, "$4.50"));

		product.findViewById(R.id.imgPlus).performClick();
		// One plus click from the starting quantity gives "2", which the cart row must carry at
		// the end.
		assertEquals("2", ((EditText) product.findViewById(R.id.edtQty1)).getText().toString());
		((RatingBar) product.findViewById(R.id.ratingBar1)).setRating(5);
		idleUntil(() -> !backend().rows("ratings").isEmpty());
		// The rating is saved in the background and stored as a float string, so a 5 set on the
		// bar reads back as "5.0".
		assertEquals("5.0", Backend.opt(backend().rows("ratings").get(0), "Star"));
		product.findViewById(R.id.allFav).performClick();
		idleUntil(() -> !backend().rows("wishlist").isEmpty());

		product.findViewById(R.id.relVideo).performClick();
		ShopVideo video = next(product, ShopVideo.class);
		// Robolectric records the URL that the video screen's WebView loads without fetching it.
		assertEquals("https://media.example/videos/paracetamol.mp4", shadowOf((android.webkit.WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
		ImageView banner = product.findViewById(R.id.bannerimg);
		// Holds off sharing and opening the pictures until the banner image has arrived as a
		// bitmap.
		idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable);
		product.findViewById(R.id.allShare).performClick();
		// The share goes through a chooser, so the started intent carries the real share intent
		// under EXTRA_INTENT.
		Intent share = shadowOf(product).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains("Paracetamol 500 mg"));
		banner.performClick();
		ImageDetailsActivity pictures = next(product, ImageDetailsActivity.class);
		// The pager holds two images for this product.
		assertEquals(2, ((ViewPager) pictures.findViewById(R.id.view_pager)).getAdapter().getCount());

		product.findViewById(R.id.relCart).performClick();
		next(product, ShopCartActivity.class);
		JSONObject line = backend().rows("cart").get(0);
		assertEquals("1", Backend.opt(line, "ProductId"));
		// The cart line has ProductId "1" and the quantity of 2 chosen by the plus click.
		assertEquals("2", Backend.opt(line, "Quantity"));
	}

	@Test
	public void anUnratedProductCanBeAddedToTheCart() {
		// insert returns the row with its generated ItemId, which the cart line is compared with
		// at the end.
		JSONObject spray = backend().insert("products", "ItemId", obj("CategoryId", "1", "Name", "Saline Nasal Spray",
				"Brand", "Clearway", "Code", "MED-004", "OverView", "Gentle saline spray for a blocked nose.", "MRP", "6.00",
				"SellingPrice", "6.00", "DiscountPercent", "0.0", "DiscountedSellingPrice", "6.00", "CreatedBy", "City Pharmacy"));
		ProductActivity products = open(ProductActivity.class, new Intent());
		idleUntil(() -> shows(products, "Vitamin D3 1000 IU"));
		((EditText) products.findViewById(R.id.edtSearch)).setText("nasal");
		products.findViewById(R.id.imgSearch).performClick();
		idleUntil(() -> !shows(products, "Vitamin D3 1000 IU") && shows(products, "Saline Nasal Spray"));
		((GridView) products.findViewById(R.id.list)).getChildAt(0).performClick();
		NewProductDetailActivty product = next(products, NewProductDetailActivty.class);
		idleUntil(() -> shows(product, "Saline Nasal Spray"));

		product.findViewById(R.id.relCart).performClick();
		next(product, ShopCartActivity.class);
		// The cart line's ProductId must equal the id the backend gave the inserted spray.
		assertEquals(Backend.opt(spray, "ItemId"), Backend.opt(backend().rows("cart").get(0), "ProductId"));
	}

	@Test
	public void plusOnAClearedQuantityKeepsTheProductOpen() {
		ProductActivity products = open(ProductActivity.class, new Intent());
		idleUntil(() -> shows(products, "Vitamin D3 1000 IU"));
		((GridView) products.findViewById(R.id.list)).getChildAt(0).performClick();
		NewProductDetailActivty product = next(products, NewProductDetailActivty.class);
		// The banner wait keeps a late image load from landing after the quantity steps.
		idleUntil(() -> shows(product, "Paracetamol 500 mg")
				&& ((ImageView) product.findViewById(R.id.bannerimg)).getDrawable() instanceof BitmapDrawable);

		EditText quantity = product.findViewById(R.id.edtQty1);
		quantity.setText("");
		product.findViewById(R.id.imgPlus).performClick();
		// After plus, a cleared quantity stays empty rather than being filled in, and the screen
		// is still usable.
		assertEquals("", quantity.getText().toString());
	}
}
