package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.CustomAppoinment;
import com.dormetia.edoc.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C5 (and the empty-field check): a child's vaccination: the patient picks the paediatrics department, the first free slot, and books it. */
public class VaccinationBookingTest extends BookingTestCase {

	@Test
	public void bookVaccinationWithPaediatrician() {
		CustomAppoinment screen = openAndPickSlot("MMR vaccine");
		screen.findViewById(R.id.btnBook).performClick();
		idleUntil(screen::isFinishing);

		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		assertEquals("2", Backend.opt(booked, "DoctorId"));
		assertEquals("MMR vaccine", Backend.opt(booked, "Reason"));
		assertEquals("1", Backend.opt(booked, "Time"));
	}

	/** The reason is required: with it emptied, Book sends nothing and the form stays. */
	@Test
	public void emptyReasonBooksNothing() throws InterruptedException {
		CustomAppoinment screen = openAndPickSlot("MMR vaccine");
		((EditText) screen.findViewById(R.id.edtReason)).setText("");
		screen.findViewById(R.id.btnBook).performClick();
		Thread.sleep(300);
		idleUntil(() -> true);
		assertTrue(backend().requests("Appointment/AddAppointment").isEmpty());
		assertFalse(screen.isFinishing());
	}

	/** Opens the screen as VaccinationScheduleAdapter does, picks the paediatrics department and the first free slot. */
	private CustomAppoinment openAndPickSlot(String vaccine) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomAppoinment.class);
		open.putExtra("mTitle", vaccine);
		open.putExtra("mType", "vaccine");
		CustomAppoinment screen = Robolectric.buildActivity(CustomAppoinment.class, open).setup().get();
		View page = screen.getWindow().getDecorView();
		Spinner departments = screen.findViewById(R.id.spnDptName);
		Spinner doctors = screen.findViewById(R.id.spnDocName);
		GridView slots = screen.findViewById(R.id.gridViewTime);
		// the first department's doctor and slots come first
		idleUntil(() -> laidOut(page) && departments.getCount() == 3 && slots.getAdapter() != null);
		Object first = slots.getAdapter();
		departments.setSelection(1);                                   // Paediatrics (the directory's)
		idleUntil(() -> laidOut(page) && "Dr. Marcus Chen".equals(doctors.getSelectedItem()) && slots.getAdapter() != first);
		screen.findViewById(R.id.lnrFetchSchedule).performClick();
		layout(page);
		slots.performItemClick(slots.getChildAt(0), 0, 0);
		return screen;
	}

	/** Lays the screen out (spinners report their selection then) and says yes. */
	private static boolean laidOut(View page) {
		layout(page);
		return true;
	}
}
