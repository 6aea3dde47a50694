/*
 * Books tomorrow's first video slot and pays in cash on the card page. The test waits for a
 * three-day grid and today's slot answer, then picks day 1 and waits for its slots before tapping
 * Book. In the payment dialog it chooses cash and proceeds, then checks the stored Appointment and
 * the started intent's order id and amount. The intent opens PaymentActivity, where a page
 * finishing at the success URL brings up the confirmation dialog, with no cancel request sent and
 * one appointment row stored.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.activities.videosession.PaymentActivity;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** D2: booking a video consultation for tomorrow, paid in cash on the card page. */
public class BookVideoConsultationTest extends VideoTestCase {

	@Test
	public void booksTomorrowsFirstSlotAndPaysOnTheCardPage() throws InterruptedException {
		FragmentActivity book = Robolectric.buildActivity(AddVideoSessionActivity.class).setup().get();
		GridView days = book.findViewById(R.id.spnDate);
		// Position 1 is clicked below, so the grid must already hold all three days.
		idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
		// today's slots (asked first) are in before tomorrow's are asked: the screen adds a late answer to the new day's
		idleUntil(() -> backend().last("AppointmentTimeSlotList1") != null);
		// A real-time pause, then the main looper runs what is queued, so today's answer is fully
		// handled before the day is changed.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 1 is tomorrow, the day this test books.
		days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
		View bookButton = book.findViewById(R.id.btnBook);
		// Two slot requests means today's and tomorrow's have both been asked.
		idleUntil(() -> bookButton.getVisibility() == View.VISIBLE && backend().requests("AppointmentTimeSlotList1").size() == 2);

		bookButton.performClick();
		idleUntil(() -> book.getSupportFragmentManager().findFragmentByTag("dialog") != null
				&& book.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
		View payment = book.getSupportFragmentManager().findFragmentByTag("dialog").getView();
		payment.findViewById(R.id.cash).performClick();
		// Cash is chosen before Proceed, and the booking below records PaymentType Cash.
		payment.findViewById(R.id.btnproceed).performClick();
		Intent pay = nextStarted(book);
		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		// The expected date is the first ten characters (yyyy-MM-dd) of the booking's own
		// StartTime, so this checks that AppointmentDate is the slot's day, along with DoctorId 1,
		// Type 3 and Cash.
		assertEquals("1 3 Cash " + Backend.opt(booked, "StartTime").substring(0, 10), Backend.opt(booked, "DoctorId") + " " + Backend.opt(booked, "Type")
				+ " " + Backend.opt(booked, "PaymentType") + " " + Backend.opt(booked, "AppointmentDate").substring(0, 10));
		assertEquals(Backend.opt(booked, "OrderId"), pay.getStringExtra("orderid"));
		// Dr. Anna Baptiste's fee
		assertEquals("50.000 50", Backend.opt(booked, "Amount") + " " + pay.getStringExtra("amount"));

		FragmentActivity card = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		WebView page = card.findViewById(R.id.webView);
		// Reporting that the page finished at the success URL with this order id is what triggers
		// the confirmation.
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.example/Stripe/Success?orderid=" + pay.getStringExtra("orderid"));
		assertEquals(AppConfirmationDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertNull(backend().last("CancelBooking"));
		// Exactly one Appointment row exists: the payment step added no second row.
		assertEquals(1, backend().rows("Appointment").size());
	}
}
