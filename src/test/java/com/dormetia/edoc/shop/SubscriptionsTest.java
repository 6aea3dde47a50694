/*
 * Seeds two plans for the signed-up patient and checks that the list shows both. It then opens the
 * first plan and checks its name, start date and offer counters.
 */
package com.dormetia.edoc.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.subscriptions.SubscriptionsListActivity;
import com.dormetia.edoc.activities.subscriptions.ViewSubscriptionsActivity;

import org.junit.Test;

/** I8: the patient's subscription plans and one plan's offer counters. */
public class SubscriptionsTest extends ShopTestCase {

	@Test
	public void seeMyPlansAndTheOffersLeft() {
		givePlan("Family Care Plan", "1", "10", "2");
		givePlan("Pharmacy Saver", "2", "6", "0");
		SubscriptionsListActivity plans = open(SubscriptionsListActivity.class, new Intent());
		ListView list = plans.findViewById(R.id.lstMenus);
		// Waits for two rows and for the second plan's name, so the list has fully loaded.
		idleUntil(() -> list.getChildCount() == 2 && shows(plans, "Pharmacy Saver"));

		// Row 0 is Family Care Plan, as the name check below confirms.
		list.getChildAt(0).performClick();
		ViewSubscriptionsActivity plan = next(plans, ViewSubscriptionsActivity.class);
		assertEquals("Family Care Plan", ((TextView) plan.findViewById(R.id.txtsub_name)).getText().toString());
		// The start date is reformatted from the timestamp that givePlan stores.
		assertEquals("01/01/2026", ((TextView) plan.findViewById(R.id.txtstart_date)).getText().toString());
		assertEquals("2", ((TextView) plan.findViewById(R.id.txttotal_redeemed)).getText().toString());
		// Available offers are derived: 10 total − 2 redeemed = 8.
		assertEquals("8", ((TextView) plan.findViewById(R.id.txttotal_available)).getText().toString());
	}
}
