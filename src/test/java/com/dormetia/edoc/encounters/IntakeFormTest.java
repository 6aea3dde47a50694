/*
 * Builds the intake form activity with page "home" and checks that its WebView loads the intake
 * page for the current patient id. It then plays the page reaching the success address by calling
 * the WebViewClient's onPageFinished directly. The form should then start HomeDashboardActivity
 * with displayvalue 103 and flag "0".
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.intakeform.InTakeFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** G6: the patient's intake form page; once sent, the home dashboard opens on its own. */
public class IntakeFormTest extends EncounterTestCase {

	@Test
	public void sentIntakeFormReturnsToTheDashboard() {
		InTakeFormActivity form = Robolectric.buildActivity(InTakeFormActivity.class,
				new Intent().putExtra("page", "home")).setup().get();
		WebView page = form.findViewById(R.id.webView);
		// This test runs as a patient, so the id is the one the base class saved at sign-up.
		assertEquals("https://clinic-api.example/intake/index?id=" + patient, shadowOf(page).getLastLoadedUrl());

		// the page's Submit ends on the success address
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://clinic-api.example/intake/IntakeSuccess");

		// The shadow records the started intent instead of running the dashboard.
		Intent home = shadowOf(form).getNextStartedActivity();
		assertEquals(HomeDashboardActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(103, home.getIntExtra("displayvalue", 0));
		assertEquals("0", home.getStringExtra("flag"));
	}
}
