package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.insurance.Eligibility.InsuranceEligibilityActivity;
import com.dormetia.edoc.activities.insurance.Eligibility.InsuranceEligibilityList;
import com.dormetia.edoc.activities.insurance.Eligibility.Summary.InsuranceFormsActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** F10: checking my eligibility with the trading partner of my stored card, and the summary of the answer. */
public class EligibilityTest extends RecordsTestCase {

	@Test
	public void eligibilityComesFromMyStoredCard() throws Exception {
		backend().insert("Insurance", "InsuranceId", Backend.obj("PatientRecordId", PATIENT, "InsuranceProviderId", "2", "PolicyNumber", "CG-55501",
				"GroupNumber", "G-77", "PrimaryHolder", "true", "EffectiveDate", "2020-01-01T00:00:00", "EndDate", "2099-12-31T00:00:00"));
		PrefernceManager.saveprofile_pref_fname(app, "Ann");
		PrefernceManager.saveprofile_pref_lname(app, "Stone");
		PrefernceManager.saveprofile_pref_dob(app, "1985-03-02T00:00:00");
		InsuranceEligibilityActivity check = Robolectric.buildActivity(InsuranceEligibilityActivity.class,
				new Intent(app, InsuranceEligibilityActivity.class).putExtra("hedername", "Eligibility")).setup().get();
		idleUntil(() -> InsuranceEligibilityActivity.serviceTypeNamesArrayList != null && InsuranceEligibilityActivity.stringArrayList.size() == 3
				&& InsuranceEligibilityActivity.npilist.size() == 3);
		check.findViewById(R.id.relType).performClick();
		choose(1);
		check.findViewById(R.id.spnLay).performClick();
		choose(1);
		check.findViewById(R.id.relNPI).performClick();
		choose(0);
		assertEquals("Cigna", ((TextView) check.findViewById(R.id.editTextStyle)).getText().toString());
		check.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null);

		assertEquals(InsuranceEligibilityList.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		JSONObject asked = new JSONObject(backend().last("EligibilityRequest").body.getString("Member"));
		assertEquals("PRN7 1985-03-02", asked.getString("id") + " " + asked.getString("birth_date"));
		// the summary row of the result list
		InsuranceFormsActivity summary = Robolectric.buildActivity(InsuranceFormsActivity.class, new Intent(app, InsuranceFormsActivity.class)
				.putExtra("hedername", "mActivity.getResources().getString(R.string.summary1)").putExtra("0", "position")).setup().get();
		assertEquals("Cigna cigna", text(summary, R.id.edtpayername) + " " + text(summary, R.id.edtpayerid));
		assertEquals("professional physician visit office", text(summary, R.id.edtvisitoffice));
		assertEquals("Stone PRN7", text(summary, R.id.edtLastName) + " " + text(summary, R.id.edtID));
		assertEquals("Yes", text(summary, R.id.edteligible));
	}

	private static String text(InsuranceFormsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Picks a row of the chooser dialog and confirms it. */
	private static void choose(int row) {
		Dialog chooser = ShadowDialog.getLatestDialog();
		((ListView) chooser.findViewById(R.id.lvList)).performItemClick(null, row, row);
		chooser.findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
