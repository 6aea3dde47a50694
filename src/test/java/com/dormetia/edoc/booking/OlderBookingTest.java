package com.dormetia.edoc.booking;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.NewAppoinmentActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.models.ScheduleModel;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * C8: on the older booking screen the patient takes the first country and hospital, picks the family medicine
 * department and its clinic doctor, tomorrow, the first free slot and a reason, and books.
 */
public class OlderBookingTest extends BookingTestCase {

	@Test
	public void bookThroughCountryHospitalDepartmentDoctor() {
		NewAppoinmentActivity screen = Robolectric.buildActivity(NewAppoinmentActivity.class).setup().get();
		View page = screen.getWindow().getDecorView();
		Spinner departments = screen.findViewById(R.id.spnDptName);
		Spinner doctors = screen.findViewById(R.id.spnDocName);
		// the first department (cardiology) has no clinic doctor
		idleUntil(() -> laidOut(page) && departments.getCount() == 3 && doctors.getAdapter() != null);
		departments.setSelection(2);                                   // Family Medicine
		GridView slots = screen.findViewById(R.id.gridViewTime);
		// the doctor's slots of the day not yet picked come first
		idleUntil(() -> laidOut(page) && "Dr. Tom Reyes".equals(doctors.getSelectedItem()) && slots.getAdapter() != null);
		Object undated = slots.getAdapter();

		screen.findViewById(R.id.imgDatePicker).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the day's slot list can answer after the picked day's: wait for the picked day's slots
		idleUntil(() -> slots.getAdapter() != undated && slots.getAdapter().getCount() > 0
				&& ((ScheduleModel) slots.getAdapter().getItem(0)).getmStartTime().startsWith(BookingTestCase.tomorrowAt("").replace("T", "")));
		screen.findViewById(R.id.lnrFetchSchedule).performClick();
		layout(page);
		slots.performItemClick(slots.getChildAt(0), 0, 0);
		((EditText) screen.findViewById(R.id.edtReason)).setText("Chest pain when running");
		screen.findViewById(R.id.btnBook).performClick();
		idleUntil(screen::isFinishing);

		JSONObject booked = backend().first("Appointment", "PatientId", patient);
		assertEquals(CLINIC_DOCTOR, Backend.opt(booked, "DoctorId"));
		assertEquals("1", Backend.opt(booked, "HospitalId"));
		assertEquals("Chest pain when running", Backend.opt(booked, "Reason"));
		assertEquals(BookingTestCase.tomorrowAt("09:00:00"), Backend.opt(booked, "StartTime"));
	}

	private static boolean laidOut(View page) {
		layout(page);
		return true;
	}
}
