/*
 * Covers the patient's medication screens against the fake backend. One test opens a stored
 * e-prescription, reads the PDF it writes to the cache directory, sets a morning reminder and
 * fires its minute alarm, then saves an edited instruction. Another pages one visit's list, and a
 * third opens an edit from MedicationListFragment hosted in a bare activity.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.medication.EditMedicationActivity;
import com.dormetia.edoc.activities.medication.MedicationListActivity;
import com.dormetia.edoc.activities.medication.MedicationListFragment;
import com.dormetia.edoc.backend.Backend;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** G4: an e-prescription from the Health tab's row, its PDF, a daily pill reminder that MyReceiver raises at its minute, and an edit; one visit's list, page by page. */
public class MedicationTest extends EncounterTestCase {

	@Test
	public void patientSetsAPillReminderOnAnEPrescription() throws Exception {
		// a course since 31 December last year (12/31, which read day first would fall in a later year)
		String started = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-12-31T00:00:00";
		backend().insert("Medication", "MedicationId", Backend.obj("UserId", patient, "MedicineName", "Amoxicillin", "Illness", "Sinusitis",
				"MedicineForm", "Capsule", "MedicineStrength", "500", "MedicineStrengthForm", "mg", "Quantity", "1", "QuantityForm", "Daily",
				"MedicineTaking", "After food", "MedicineWhen", "Morning", "StartDate", started, "EndDate", "2030-12-31T00:00:00",
				"LongTerm", "false", "GeneralInstruction", "Finish the course", "Image", "", "BusinessType", "null", "CategoryId", ""));
		// "all" lists every prescription, unlike the visit number "11" used in the paging test.
		MedicationListActivity list = Robolectric.buildActivity(MedicationListActivity.class,
				new Intent().putExtra("Encounter_no", "all").putExtra("mFrom", "healthprofile")).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Amoxicillin", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		row.performClick();

		EditMedicationActivity prescription = next(list, EditMedicationActivity.class);
		// The edit screen writes ePrescriptions.pdf on opening; its first page must name the
		// medicine.
		String page = new PdfTextExtractor(new PdfReader(new File(prescription.getCacheDir(), "ePrescriptions.pdf").getPath())).getTextFromPage(1);
		assertTrue(page, page.contains("Amoxicillin"));

		// the morning dose ten minutes from now (MyReceiver reminds ten minutes ahead), set within one minute
		while (LocalTime.now().getSecond() > 45) {
			// Keeps the ten-minute offset within the minute in which it is computed.
			Thread.sleep(500);
		}
		Calendar dose = Calendar.getInstance();
		// At 09:52 the dose is 10:02, passed to the picker as a 24-hour hour and minute.
		dose.add(Calendar.MINUTE, 10);
		prescription.findViewById(R.id.btnReminder).performClick();
		Dialog reminder = ShadowDialog.getLatestDialog();
		reminder.findViewById(R.id.lnrMorning).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(dose.get(Calendar.HOUR_OF_DAY), dose.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the picker's callback before the reminder dialog's OK is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		reminder.findViewById(R.id.buttonOk).performClick();

		// Unlike peek, this takes the alarm off the shadow's queue.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) prescription.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(60 * 1000, alarm.getIntervalMs());
		// Sending the PendingIntent delivers the broadcast to MyReceiver, and idling lets it run.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification pill = shadowOf((NotificationManager) prescription.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Amoxicillin", pill.extras.getString(Notification.EXTRA_TITLE));

		// a changed instruction is saved with the rest as shown (the start date shows as 12/31)
		((EditText) prescription.findViewById(R.id.edtNote)).setText("Finish the whole course");
		prescription.findViewById(R.id.btnSave).performClick();
		idleUntil(prescription::isFinishing);
		JSONObject saved = backend().rows("Medication").get(0);
		// Fields not touched must be saved as shown. The start date goes back from 12/31 into the
		// "Z" form, such as "2024-12-31T00:00:00Z".
		assertEquals(Arrays.asList("Finish the whole course", "Capsule", "After food", "Morning", "mg", "Daily", started + "Z"),
				Arrays.asList(saved.getString("GeneralInstruction"), saved.getString("MedicineForm"), saved.getString("MedicineTaking"),
						saved.getString("MedicineWhen"), saved.getString("MedicineStrengthForm"), saved.getString("QuantityForm"), saved.getString("StartDate")));
	}

	@Test
	public void loadMoreOnOneVisitsListShowsEachPrescriptionOnce() {
		// of 22 prescriptions, the last 3 of the first page of 20 and both of the second belong to visit 11
		for (int i = 1; i <= 22; i++) {
			backend().insert("Medication", "MedicationId", Backend.obj("UserId", patient, "MedicineName", "Medicine " + i,
					"PatientVisitHistoryId", i >= 18 ? "11" : "12", "BusinessType", "null", "Image", ""));
		}
		MedicationListActivity list = Robolectric.buildActivity(MedicationListActivity.class,
				new Intent().putExtra("Encounter_no", "11").putExtra("mFrom", "healthprofile")).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		assertEquals(3, rows.getAdapter().getCount());
		ListAdapter firstPage = rows.getAdapter();

		list.findViewById(R.id.txtLoadMore).performClick();
		// Load more sets a new adapter, so this waits for a different object, not a changed count.
		idleUntil(() -> rows.getAdapter() != firstPage);
		// Five rows, three plus two, means no prescription from the first page was shown twice.
		assertEquals(5, rows.getAdapter().getCount());
	}

	@Test
	public void aRowOfTheListTabOpensItsEdit() {
		backend().insert("Medication", "MedicationId", Backend.obj("UserId", patient, "MedicineName", "Amoxicillin", "Illness", "Sinusitis",
				"StartDate", "2024-03-14T00:00:00", "EndDate", "2024-03-21T00:00:00", "LongTerm", "false", "BusinessType", "null", "Image", ""));
		// no screen hosts the fragment yet: a plain activity holds it as a tab would, with no arguments (it reads none)
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// commitNow creates the fragment's view at once, so the list can be looked up right away.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MedicationListFragment()).commitNow();
		ListView rows = host.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		assertTrue(reachable(rows));
		rows.getChildAt(0).performClick();
		EditMedicationActivity edit = next(host, EditMedicationActivity.class);
		// The edit screen opens with the clicked row's medicine name.
		assertEquals("Amoxicillin", ((EditText) edit.findViewById(R.id.edtMedicineName)).getText().toString());
	}
}
