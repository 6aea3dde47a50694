/*
 * Walks the directory from the business list down to one doctor, rating and then referring that
 * doctor. A second test hosts HospialListAdapter in a bare activity. Rows are found by their text
 * through row, which waits for a filled adapter and builds each row with getView, so its click
 * listener works without layout; text reads one TextView by id. Each click is followed by follow
 * to reach the next screen, and toasts and backend rows confirm the rating and the referral.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorDetailActivity;
import com.dormetia.edoc.activities.doctors.DoctorsListActivity;
import com.dormetia.edoc.activities.specialties.BusinessListActivity;
import com.dormetia.edoc.activities.specialties.DepartmentDetailActivity;
import com.dormetia.edoc.activities.specialties.DepartmentListActivity;
import com.dormetia.edoc.activities.specialties.HospialListAdapter;
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.activities.specialties.HospitalLocationActivity;
import com.dormetia.edoc.activities.specialties.SpecialityListActivity;
import com.dormetia.edoc.models.SpecialityModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E3: businesses, a hospital, its departments, a department's doctors, a doctor: rate and refer. */
public class HospitalDirectoryTest extends FindCareTestCase {

	/** The list's row whose text view shows the text. */
	private static View row(AbsListView list, int textId, String text) {
		// Waiting for at least one row lets callers look a row up right after opening a screen
		// that loads asynchronously.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Each row is built with a null convertView, so each call inflates a new view; the first
		// row whose text matches is returned.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(text(row, textId))) {
				return row;
			}
		}
		// When no row matches, the test fails naming the text it looked for.
		throw new AssertionError("No row " + text);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void hospitalToDoctorRateAndRefer() {
		BusinessListActivity businesses = open(BusinessListActivity.class, new Intent(context, BusinessListActivity.class).putExtra("activitymode", "dptmode"));
		row(businesses.findViewById(R.id.lstMenus), R.id.txtTitle, "Hospital").performClick();
		AbsListView list = businesses.findViewById(R.id.lstMenus);
		// Each adapter item must have a child view, so the whole business list is on screen at
		// once.
		assertTrue(reachable(list) && list.getChildCount() == list.getAdapter().getCount());
		SpecialityListActivity business = follow(businesses, SpecialityListActivity.class);
		// The Hospital business type lists two entries.
		assertEquals(2, ((AbsListView) business.findViewById(R.id.lstMenus)).getAdapter().getCount());
		row(business.findViewById(R.id.lstMenus), R.id.txtTitle, "City General Hospital").performClick();
		HospitalDetailview hospital = follow(business, HospitalDetailview.class);
		// The hospital's tiles in gridList are picked by their txtName label, and the same
		// hospital screen is reused for Location, Doctors and Departments.
		row(hospital.findViewById(R.id.gridList), R.id.txtName, "Location").performClick();
		HospitalLocationActivity location = follow(hospital, HospitalLocationActivity.class);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		// The location screen draws one route line; the wait needs both the map callback and that
		// polyline.
		idleUntil(() -> map[0] != null && map[0].getPolylines().size() == 1);
		row(hospital.findViewById(R.id.gridList), R.id.txtName, "Doctors").performClick();
		// Finding the doctor's row is itself the check, since row throws when the name is missing.
		row(follow(hospital, DoctorsListActivity.class).findViewById(R.id.lstMenus), R.id.txtDocName, "Dr. Marcus Chen");
		row(hospital.findViewById(R.id.gridList), R.id.txtName, "Departments").performClick();
		DepartmentListActivity departments = follow(hospital, DepartmentListActivity.class);
		row(departments.findViewById(R.id.lstMenus), R.id.txtTitle, "Cardiology").performClick();
		DepartmentDetailActivity department = follow(departments, DepartmentDetailActivity.class);
		department.findViewById(R.id.txtViewDoctor).performClick();
		DoctorsListActivity doctors = follow(department, DoctorsListActivity.class);
		row(doctors.findViewById(R.id.lstMenus), R.id.txtDocName, "Dr. Anna Baptiste").performClick();
		DoctorDetailActivity doctor = follow(doctors, DoctorDetailActivity.class);
		// Doctor details load after opening; the hospital name showing marks the load as done
		// before the tags and the booking button are checked.
		idleUntil(() -> text(doctor.getWindow().getDecorView(), R.id.txtHosName).equals("City General Hospital"));
		assertEquals("getResources().getString(R.string.doctor_appt_video)", text(doctor.getWindow().getDecorView(), R.id.txtApptType));
		assertTrue(reachable(doctor.findViewById(R.id.reltags)) && reachable(doctor.findViewById(R.id.btnfixapp)));

		((RatingBar) doctor.findViewById(R.id.ratingBar)).setRating(3);
		idleUntil(() -> "getResources().getString(R.string.doctor_rating_success_msg)".equals(ShadowToast.getTextOfLatestToast()));
		// The bar's value 3 is stored as the text 3.0, under doctor 1 and this patient.
		assertEquals("3.0", backend().first("DoctorRating", "DoctorId", "1").optString("Rating"));
		assertEquals(patientId, backend().first("DoctorRating", "DoctorId", "1").optString("UserId"));
		doctor.findViewById(R.id.btnReferral).performClick();
		idleUntil(() -> "getResources().getString(R.string.referral_success)".equals(ShadowToast.getTextOfLatestToast()));
		// The referral adds a MyProvider row whose DoctorId must be 1.
		assertEquals("1", backend().rows("MyProvider").get(0).optString("DoctorId"));
	}

	/** HospialListAdapter has no host screen yet: a plain list holding one hospital row. */
	@Test
	public void hospitalRowOpensItsDepartments() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// One SpecialityModel is filled with the fields a row shows: id, title, image path and
		// type.
		SpecialityModel hospital = new SpecialityModel();
		hospital.setId("1");
		hospital.setmDptTitle("City General Hospital");
		hospital.setmDptImage("images/cgh.png");
		hospital.setmType("Hospital");
		ArrayList<SpecialityModel> hospitals = new ArrayList<>();
		hospitals.add(hospital);
		ListView list = new ListView(host);
		// The mode dptmode is the one BusinessListActivity is opened with above, and with it a
		// tapped row opens DepartmentListActivity.
		list.setAdapter(new HospialListAdapter(host, hospitals, "dptmode"));
		host.setContentView(list);
		assertTrue(reachable(list));
		// After setContentView the list lays out its one row as child 0; the departments it opens
		// must list Cardiology first.
		list.getChildAt(0).performClick();
		AbsListView departments = follow(host, DepartmentListActivity.class).findViewById(R.id.lstMenus);
		idleUntil(() -> departments.getAdapter() != null);
		assertTrue(reachable(departments));
		assertEquals("Cardiology", text(departments.getChildAt(0), R.id.txtTitle));
	}
}
