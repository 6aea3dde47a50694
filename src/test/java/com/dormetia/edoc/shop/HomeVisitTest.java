package com.dormetia.edoc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.homevisit.AddHomeVisit;
import com.dormetia.edoc.activities.homevisit.HomeVisitListActivity;
import com.dormetia.edoc.activities.homevisit.HomeVisitPaymentActivity;
import com.dormetia.edoc.activities.homevisit.ViewHomeVisitActivity;
import com.dormetia.edoc.backend.Backend;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** I7: request a home visit from the home-visit list, pay for it, and see it listed. */
public class HomeVisitTest extends ShopTestCase {

	@Test
	public void requestPayAndViewAHomeVisit() {
		signIn();
		HomeVisitListActivity visits = open(HomeVisitListActivity.class, new Intent());
		idleUntil(() -> visits.findViewById(R.id.scrollView2).isShown());
		visits.findViewById(R.id.btnAdd).performClick();
		AddHomeVisit add = next(visits, AddHomeVisit.class);

		add.findViewById(R.id.edtdate).performClick();
		DatePickerDialog picker = null;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			picker = dialog instanceof DatePickerDialog ? (DatePickerDialog) dialog : picker;
		}
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) add.findViewById(R.id.etxtDesc)).setText("Dressing change after knee surgery");
		add.findViewById(R.id.btnSubmit).performClick();

		HomeVisitPaymentActivity pay = next(add, HomeVisitPaymentActivity.class);
		assertEquals("Dressing change after knee surgery", Backend.opt(backend().rows("homevisits").get(0), "PurposeofVisit"));
		WebView page = pay.findViewById(R.id.webView);
		assertEquals("https://payments.example/stripe/storeandforwardpay?storeandforward=2", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://payments.example/Stripe/Success");
		assertTrue(pay.isFinishing());

		HomeVisitListActivity listed = open(HomeVisitListActivity.class, new Intent());
		ListView list = listed.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		ViewHomeVisitActivity visit = next(listed, ViewHomeVisitActivity.class);
		assertTrue(shows(visit, "Dressing change after knee surgery"));
	}
}
