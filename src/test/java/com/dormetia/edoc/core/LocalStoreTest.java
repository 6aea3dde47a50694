/*
 * Checks the two local stores against Robolectric's application context. The MedienDB cart should
 * keep only the rows that were not deleted, and PrefernceManager should keep the signed-up user's
 * id and the logged-in flag between calls.
 */
package com.dormetia.edoc.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void medienDbKeepsTheCart() {
		MedienDB db = new MedienDB(context).open();
		// The test expects deleting "11" to remove only Gauze, so the first argument is the key
		// that deleteCartItem matches.
		db.addTocart("11", "Gauze", "2", "4.50", "", "0", "9.00");
		db.addTocart("12", "Mask", "1", "1.00", "", "0", "1.00");
		db.deleteCartItem("11");

		List<OrderCartModel> cart = db.getAllCartItems();
		assertEquals(1, cart.size());
		assertEquals("Mask", cart.get(0).getmItemName());
	}

	@Test
	public void preferencesKeepTheSignedInUser() {
		// The flag reads 0 before anything is saved, since each test starts with fresh application
		// state.
		assertEquals(0, PrefernceManager.getLoggedIn(context));
		PrefernceManager.saveSignUpUserId(context, "42");
		PrefernceManager.saveLoggedIn(context, 1);

		assertEquals("42", PrefernceManager.getSignUpUserId(context));
		assertEquals(1, PrefernceManager.getLoggedIn(context));
	}
}
