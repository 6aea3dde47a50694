/*
 * Opens each web-view screen with the title and address extras that page builds. It then reads the
 * header text and the WebView shadow's last loaded address. The social page test also shows that
 * its WebViewClient loads followed links in the same view. The shop video test shows that its
 * header comes from a string resource rather than from the title extra.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.webviews.AppWebview;
import com.dormetia.edoc.activities.webviews.ShopVideo;
import com.dormetia.edoc.activities.webviews.SocialWebviews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A15: in-app web pages opened with the extras their callers send. */
public class WebPagesTest extends AppTestCase {

	private static Intent page(Class<?> screen, String title, String url) {
		// The keys mTitle and url must match the names the screens read, or the title and address
		// checks below fail.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mTitle", title).putExtra("url", url);
	}

	@Test
	public void socialLinkShowsPageUnderItsTitle() {
		SocialWebviews screen = Robolectric.buildActivity(SocialWebviews.class,
				page(SocialWebviews.class, "City Hospital", "https://facebook.example/cityhospital")).setup().get();
		assertEquals("City Hospital", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		WebView page = screen.findViewById(R.id.webView);
		assertEquals("https://facebook.example/cityhospital", shadowOf(page).getLastLoadedUrl());
		// a link tapped in the page opens in the same view
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://facebook.example/cityhospital/events");
		// After the link is handed to shouldOverrideUrlLoading, it becomes the last loaded
		// address, which shows that the client loaded it in place.
		assertEquals("https://facebook.example/cityhospital/events", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void appWebPageLoadsTheAddressItIsOpenedWith() {
		AppWebview screen = Robolectric.buildActivity(AppWebview.class, page(AppWebview.class, "Zipongo", "https://zipongo.example/recipes")).setup().get();
		assertEquals("https://zipongo.example/recipes", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void shopVideoPlaysProductVideo() {
		// The title extra here is "0", yet the header is expected to show products_details, so
		// this screen does not take its header from mTitle.
		ShopVideo screen = Robolectric.buildActivity(ShopVideo.class, page(ShopVideo.class, "0", "https://video.example/p1.mp4")).setup().get();
		assertEquals(screen.getString(R.string.products_details), ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		assertEquals("https://video.example/p1.mp4", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
