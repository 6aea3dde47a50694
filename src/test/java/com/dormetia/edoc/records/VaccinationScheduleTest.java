/*
 * Enters a child's name and birth date through the date picker, opens the vaccination schedule,
 * and checks its third row. It also checks the next due date and child name kept in preferences,
 * the reminder that MyReceiver posts, and the booking intent that the row's icon sends. The birth
 * date is worked out from today, so the expected due date is tomorrow on any day the test runs.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.CustomAppoinment;
import com.dormetia.edoc.activities.tips.VaccinationScheduleActivity;
import com.dormetia.edoc.activities.tips.VaccinationViewScheduleActivity;
import com.dormetia.edoc.manager.MyReceiver;
import com.dormetia.edoc.manager.PrefernceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** F6: my child's vaccination schedule from the date of birth, the next due date kept for the day-before reminder, and its booking. */
public class VaccinationScheduleTest extends RecordsTestCase {

	@Test
	public void scheduleFromTheBirthDateMarksTheNextDueVaccination() {
		// four years old tomorrow: the boosters (48 months) fall due then
		Calendar born = Calendar.getInstance();
		// Today plus one day minus four years. Adding 48 months to that lands on tomorrow, which
		// makes the four-year boosters the next vaccination due.
		born.add(Calendar.DATE, 1);
		born.add(Calendar.YEAR, -4);
		VaccinationScheduleActivity child = Robolectric.buildActivity(VaccinationScheduleActivity.class).setup().get();
		text(child, R.id.edtName, "Tom");
		child.findViewById(R.id.edtDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, as Calendar.MONTH does, so the values go
		// straight in.
		picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the picked date reaches the date field before the schedule
		// button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		child.findViewById(R.id.btnShed).performClick();

		VaccinationViewScheduleActivity schedule = next(child, VaccinationViewScheduleActivity.class);
		ListView rows = schedule.findViewById(R.id.lstMenus);
		// The schedule loads asynchronously. The test waits for all seven rows before laying them
		// out and reading one.
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
		layout(rows);
		// Cloned so that born keeps the birth date while due moves 48 months ahead.
		Calendar due = (Calendar) born.clone();
		due.add(Calendar.MONTH, 48);
		TextView title = rows.getChildAt(2).findViewById(R.id.txtVaccTitle);
		assertEquals("DTaP, IPV, Hib, PCV, Rotavirus (2nd dose)", title.getText().toString());
		// Formatted with the default locale so the string matches the one the app saved under
		// "ccnotifydate" character for character.
		assertEquals(new SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(due.getTime()), PrefernceManager.getaData(schedule, "ccnotifydate"));
		assertEquals("Tom", PrefernceManager.getChildName(schedule));
		// the minute alarm's broadcast, the day before
		schedule.sendBroadcast(new Intent(schedule, MyReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Notification reminder = shadowOf((NotificationManager) schedule.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Please vaccinate your kid tomorrow !", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The icon on the same third row starts CustomAppoinment. The test checks only the intent
		// and does not create that screen.
		rows.getChildAt(2).findViewById(R.id.imgIcon).performClick();
		Intent booking = shadowOf(schedule).getNextStartedActivity();
		assertEquals(CustomAppoinment.class.getName(), booking.getComponent().getClassName());
		// The mTitle and mType extras, joined with a space, must read as the row title followed by
		// "vaccine".
		assertEquals(title.getText().toString() + " vaccine", booking.getStringExtra("mTitle") + " " + booking.getStringExtra("mType"));
	}
}
