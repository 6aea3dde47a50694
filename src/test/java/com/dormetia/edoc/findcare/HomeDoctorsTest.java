package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.HomeNewDocotrsActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** E1: the Home tab's doctors list; a doctor opens the doctor's page. */
public class HomeDoctorsTest extends FindCareTestCase {

	@Test
	public void doctorsListOpensDoctor() {
		HomeNewDocotrsActivity doctors = open(HomeNewDocotrsActivity.class, new Intent(context, HomeNewDocotrsActivity.class).putExtra("tag", ""));
		ListView list = doctors.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Dr. Marcus Chen", ((TextView) row.findViewById(R.id.txtDocName)).getText().toString());
		assertEquals("Paediatrics", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("$ 40", ((TextView) row.findViewById(R.id.txtConsultingFees)).getText().toString());
		row.performClick();
		Intent next = Shadows.shadowOf(doctors).getNextStartedActivity();
		assertEquals(MedicalCenterDoctorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("DoctorId"));
	}
}
