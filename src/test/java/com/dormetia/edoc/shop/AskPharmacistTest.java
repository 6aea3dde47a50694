/*
 * Uses a plan from givePlan. The first test picks the second listed service, fills in contact
 * details and a question, and submits, which lands in the shop cart. After payment, resuming the
 * ask screen leads to the order details. The question is then stored against order 1, and the
 * provider's marker appears on the tracking map. The second test changes the supplier in a dialog
 * before submitting and checks that a different product reaches the cart.
 */
package com.dormetia.edoc.shop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.askpharmacist.AddAskPharmacistActivity;
import com.dormetia.edoc.activities.askpharmacist.AskPharmacistListActivity;
import com.dormetia.edoc.activities.askpharmacist.HomecareOrderDetailsActivity;
import com.dormetia.edoc.activities.askpharmacist.ProviderLocationActivity;
import com.dormetia.edoc.activities.askpharmacist.ViewAskPharmacistActivity;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.backend.Backend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** I6: order a home-care service with a question for the pharmacist, then follow the provider's live location. */
public class AskPharmacistTest extends ShopTestCase {

	@Test
	public void orderPhysiotherapyAskAndTrackTheProvider() {
		givePlan("Pharmacy Saver", "2", "6", "0");
		AskPharmacistListActivity list = open(AskPharmacistListActivity.class, new Intent());
		// The add button is tapped only once the list's scroll view is showing.
		idleUntil(() -> list.findViewById(R.id.scrollView2).isShown());
		list.findViewById(R.id.btnAdd).performClick();
		// Built from the intent the list started, so its extras arrive. It is kept as a controller
		// so it can be paused and resumed after payment.
		ActivityController<AddAskPharmacistActivity> asking = Robolectric.buildActivity(AddAskPharmacistActivity.class,
				started(list, AddAskPharmacistActivity.class)).setup();
		AddAskPharmacistActivity ask = asking.get();
		idleUntil(() -> shows(ask, "Physiotherapy Session"));
		RecyclerView services = ask.findViewById(R.id.relService);
		// The second service row. The cart assertion below shows that it goes in as product "7".
		services.getChildAt(1).performClick();
		((EditText) ask.findViewById(R.id.etxtName)).setText("Ann Lee");
		((EditText) ask.findViewById(R.id.etxtEmail)).setText("ann@mail.example");
		((EditText) ask.findViewById(R.id.etxtPhone)).setText("5550100");
		((EditText) ask.findViewById(R.id.etxtDesc)).setText("Can the physiotherapist come after 5 pm?");
		ask.findViewById(R.id.btnSubmit).performClick();
		ShopCartActivity cart = next(ask, ShopCartActivity.class);
		assertEquals("7", Backend.opt(backend().rows("cart").get(0), "ProductId"));

		payTheCart(cart);
		// Pausing and resuming the ask screen after payment makes it start the order details
		// screen, which next then expects.
		asking.pause().resume();
		HomecareOrderDetailsActivity order = next(ask, HomecareOrderDetailsActivity.class);
		JSONObject question = backend().rows("askpharmacist").get(0);
		assertEquals("Can the physiotherapist come after 5 pm?", Backend.opt(question, "Message"));
		// The question is saved with the paid order's id, "1".
		assertEquals("1", Backend.opt(question, "OrderId"));
		idleUntil(() -> shows(order, "Physiotherapy Session") && shows(order, "Tom Baker, Physiotherapist"));

		AskPharmacistListActivity questions = open(AskPharmacistListActivity.class, new Intent());
		// Waits until the list has built exactly one row view before tapping it.
		idleUntil(() -> ((ListView) questions.findViewById(R.id.lstMenus)).getChildCount() == 1);
		((ListView) questions.findViewById(R.id.lstMenus)).getChildAt(0).performClick();
		ViewAskPharmacistActivity view = next(questions, ViewAskPharmacistActivity.class);
		view.findViewById(R.id.btnProvider_track).performClick();
		ProviderLocationActivity tracking = next(view, ProviderLocationActivity.class);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) tracking.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		idleUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
		// The marker's latitude is compared to within 1e-6.
		assertEquals(10.654, map[0].getMarkers().get(0).getPosition().latitude, 1e-6);
	}

	@Test
	public void supplierChoiceAddsTheServiceShownSelected() {
		givePlan("Pharmacy Saver", "2", "6", "0");
		AddAskPharmacistActivity ask = Robolectric.buildActivity(AddAskPharmacistActivity.class).setup().get();
		idleUntil(() -> shows(ask, "Physiotherapy Session"));
		((RecyclerView) ask.findViewById(R.id.relService)).getChildAt(1).performClick();
		// picking the home-care supplier lists its services again with the first one selected
		ask.findViewById(R.id.laySuppliers).performClick();
		// The supplier picker is the latest dialog shown.
		Dialog suppliers = ShadowDialog.getLatestDialog();
		((ListView) suppliers.findViewById(R.id.lvList)).performItemClick(null, 3, 3);   // CareAtHome
		// Confirming the supplier lists the services again with the first one selected.
		suppliers.findViewById(R.id.btn_yes).performClick();
		((EditText) ask.findViewById(R.id.etxtName)).setText("Ann Lee");
		((EditText) ask.findViewById(R.id.etxtEmail)).setText("ann@mail.example");
		((EditText) ask.findViewById(R.id.etxtPhone)).setText("5550100");
		ask.findViewById(R.id.btnSubmit).performClick();
		next(ask, ShopCartActivity.class);
		// Product "6" reaches the cart here, where the first test's second-row pick gave "7".
		assertEquals("6", Backend.opt(backend().rows("cart").get(0), "ProductId"));
	}
}
