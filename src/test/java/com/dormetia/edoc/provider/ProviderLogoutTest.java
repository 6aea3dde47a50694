/*
 * A test of the provider logout. It saves an encounter investigation into the local database, logs
 * out from the Account tab's last row, and checks that the drafts are removed. It extends
 * AppTestCase directly, so it signs in itself without the base provider setup.
 */
package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.visithistory.AddInvestigations;
import com.dormetia.edoc.provider.local_db.MedienProviderDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The provider logs out (Account tab, last row): the encounter drafts kept on the device go with the rest. */
public class ProviderLogoutTest extends AppTestCase {

	@Test
	public void logoutClearsTheEncounterDrafts() {
		HomeDashboardActivity home = signInProvider("anna@cgh.example", "Doctor123");
		// an investigation added to an encounter not sent yet (NewVisitHistory opens this screen without extras)
		AddInvestigations investigation = Robolectric.buildActivity(AddInvestigations.class).setup().get();
		AutoCompleteTextView type = investigation.findViewById(R.id.txtSearch);
		idleUntil(() -> type.getAdapter() != null);
		type.setText("Blood test");
		// Picks the first suggestion as a user tap would. The listener is called directly, with
		// null views, at position 0.
		type.getOnItemClickListener().onItemClick(null, null, 0, 0);
		investigation.findViewById(R.id.btnSave).performClick();
		// The same database handle is read before and after the logout, so the second count shows
		// what logout removed.
		MedienProviderDB drafts = new MedienProviderDB(home).open();
		assertEquals(1, drafts.getInvestigations().size());

		home.findViewById(R.id.tab4).performClick();
		idleUntil(() -> home.findViewById(R.id.lvList) != null && ((RecyclerView) home.findViewById(R.id.lvList)).getAdapter() != null);
		RecyclerView rows = home.findViewById(R.id.lvList);
		// The rows only bind once the list is measured and laid out at a phone-sized 720 by 1280.
		rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 720, 1280);
		// Row index 4 is the logout entry.
		rows.getChildAt(4).findViewById(R.id.listView1).performClick();
		// Logout asks for confirmation, and the yes button carries it out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// The dashboard finishing marks the logout as complete, so the drafts are checked only
		// after that.
		idleUntil(home::isFinishing);
		assertEquals(0, drafts.getInvestigations().size());
	}
}
