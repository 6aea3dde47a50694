package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.fragments.AvailabilityFragment;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C9: a doctor's availability tab shows the free slots of the day; the next-day arrow shows tomorrow's eight hours. */
public class AvailabilityTabTest extends BookingTestCase {

	@Test
	public void nextDayShowsTomorrowsFreeSlots() {
		// the doctor's profile it would sit in: the doctor in the intent, the doctor's place in the prefs
		PrefernceManager.saveaData(RuntimeEnvironment.getApplication(), "docid", DOCTOR);
		PrefernceManager.saveaData(RuntimeEnvironment.getApplication(), "hospitalid", "1");
		PrefernceManager.saveaData(RuntimeEnvironment.getApplication(), "countryid", "1");
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("DoctorId", DOCTOR);
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, profile).setup().get();
		FrameLayout tab = new FrameLayout(host);
		tab.setId(View.generateViewId());
		host.setContentView(tab);
		host.getSupportFragmentManager().beginTransaction().add(tab.getId(), new AvailabilityFragment()).commitNow();
		GridView slots = host.findViewById(R.id.timeslotgridView);
		// today's (late in the day none are left)
		idleUntil(() -> slots.getAdapter() != null || host.findViewById(R.id.txtMsg).getVisibility() == View.VISIBLE);

		host.findViewById(R.id.iv_nextday).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		idleUntil(() -> backend().requests("AppointmentTimeSlotList1").size() == 2 && slots.getAdapter() != null
				&& slots.getAdapter().getCount() == 16);
		assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)),
				((android.widget.TextView) host.findViewById(R.id.txtPickIntDay)).getText().toString().replaceFirst("^0", ""));
		assertEquals(View.VISIBLE, host.findViewById(R.id.iv_prevday).getVisibility());
	}
}
