/*
 * Checks service enquiries from the Home tab's medical services, opened for all hospitals with
 * hospitalId 0. openFirstService opens the services pager, checks its three pages and the first
 * title, taps the first page and returns the detail screen; both tests start from there. One test
 * fills in name, email and phone and checks the email request and the stored enquiry. The other
 * leaves the name empty and checks that a warning shows and no email request is made.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.medicalservice.MedicalSErvicesDeatilActivity;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** E5: the Home tab's medical services (all hospitals) and a service enquiry. */
public class MedicalServicesTest extends FindCareTestCase {

	private MedicalSErvicesDeatilActivity openFirstService() {
		MedicalServicesActivity services = open(MedicalServicesActivity.class, new Intent(context, MedicalServicesActivity.class)
				.putExtra("hospitalId", "0").putExtra("hospitalName", "Home"));
		ViewPager pager = services.findViewById(R.id.view_pager);
		// Pages are added only after the services load, so the wait is on the pager having a
		// child.
		idleUntil(() -> pager.getChildCount() > 0);
		assertEquals(3, pager.getAdapter().getCount());
		// Child 0 is the first page built, which shows the first service.
		View page = pager.getChildAt(0);
		assertEquals("MRI Scan", ((TextView) page.findViewById(R.id.txtMedical)).getText().toString());
		page.findViewById(R.id.layMain).performClick();
		return follow(services, MedicalSErvicesDeatilActivity.class);
	}

	@Test
	public void enquiryIsStored() {
		MedicalSErvicesDeatilActivity detail = openFirstService();
		assertEquals("300", ((TextView) detail.findViewById(R.id.txtCost)).getText().toString());
		((EditText) detail.findViewById(R.id.edtname)).setText("Maria Lopez");
		((EditText) detail.findViewById(R.id.edtemail)).setText("maria@mail.example");
		((EditText) detail.findViewById(R.id.edtphone)).setText("868 555 0199");
		detail.findViewById(R.id.btnfixapp).performClick();
		// Sending ends with a Success toast, and only then are the email request and the
		// ServiceEnquiry row checked.
		idleUntil(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
		Backend.Request sent = backend().last("Settings/ServiceEmail");
		assertEquals("Maria Lopez", sent.param("name"));
		// The enquiry stores the first service's id, 1, along with the phone as typed.
		assertEquals("1", backend().rows("ServiceEnquiry").get(0).optString("ServiceId"));
		assertEquals("868 555 0199", backend().rows("ServiceEnquiry").get(0).optString("phone"));
	}

	@Test
	public void enquiryWithoutNameIsNotSent() {
		MedicalSErvicesDeatilActivity detail = openFirstService();
		((EditText) detail.findViewById(R.id.edtemail)).setText("maria@mail.example");
		detail.findViewById(R.id.btnfixapp).performClick();
		// The check runs on the click itself: the warning toast is there without waiting, and last
		// gives null because no ServiceEmail request was made.
		assertEquals(detail.getString(R.string.book_appoinment_warningmsg), ShadowToast.getTextOfLatestToast());
		assertNull(backend().last("Settings/ServiceEmail"));
	}
}
