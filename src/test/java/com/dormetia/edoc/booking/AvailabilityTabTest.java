/*
 * Walks from the health team list to a doctor's profile, switches to the Availability tab, and
 * moves to the next day. It waits on backend requests and adapters rather than fixed delays.
 * Today's slots may be empty late in the day, so the test only waits for either a grid adapter or
 * the empty message before going on. It then expects a second slot request, the seed's 16
 * half-hour slots, tomorrow's day number, and a visible previous-day arrow.
 */
package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.fragments.AvailabilityFragment;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C9: a doctor's profile, Availability tab: the free slots of the day; the next-day arrow shows tomorrow's eight hours. */
public class AvailabilityTabTest extends BookingTestCase {

	@Test
	public void nextDayShowsTomorrowsFreeSlots() {
		// Dr. Lena Park is in my health team (referred earlier); her profile, opened from the team
		backend().insert("MyProvider", "MyProviderId", Backend.obj("DoctorId", DOCTOR, "PatientRecordId", patient, "Link", DOCTOR + "/" + patient));
		Intent team = new Intent(RuntimeEnvironment.getApplication(), MyHealthTeamDocotrsActivity.class).putExtra("tag", "");
		// The team screen lists the doctor because of the MyProvider row inserted just above,
		// which links DOCTOR to this patient.
		MyHealthTeamDocotrsActivity doctors = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class, team).setup().get();
		ListView list = doctors.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// getView builds a fresh row and clicks it, so this uses the row's own click listener
		// rather than the list's item click.
		list.getAdapter().getView(0, null, list).performClick();
		// The intent the team screen started is replayed to build the profile, so the profile
		// receives exactly the extras the team row sent.
		MedicalCenterDoctorActivity profile = Robolectric.buildActivity(MedicalCenterDoctorActivity.class,
				next(doctors, MedicalCenterDoctorActivity.class)).setup().get();
		// The profile adds its first tab as the fragment tagged "main"; the tab switch below
		// replaces that same tag.
		idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("main") != null);

		profile.findViewById(R.id.availability).performClick();
		idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("main") instanceof AvailabilityFragment
				&& profile.findViewById(R.id.timeslotgridView) != null);
		GridView slots = profile.findViewById(R.id.timeslotgridView);
		// today's (late in the day none are left)
		idleUntil(() -> slots.getAdapter() != null || profile.findViewById(R.id.txtMsg).getVisibility() == View.VISIBLE);

		profile.findViewById(R.id.iv_nextday).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Two AppointmentTimeSlotList1 requests mean one for today and one for tomorrow. The 16
		// items are the seed's time ids 1 to 16, half-hour slots from 09:00 to 17:00.
		idleUntil(() -> backend().requests("AppointmentTimeSlotList1").size() == 2 && slots.getAdapter() != null
				&& slots.getAdapter().getCount() == 16);
		// replaceFirst drops a leading zero, so a label such as "05" compares equal to
		// String.valueOf(5).
		assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)),
				((TextView) profile.findViewById(R.id.txtPickIntDay)).getText().toString().replaceFirst("^0", ""));
		// The previous-day arrow is expected only once the page has moved past today.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_prevday).getVisibility());
	}
}
