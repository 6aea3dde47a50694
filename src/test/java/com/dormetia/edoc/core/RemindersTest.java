/*
 * Drives MyReceiver's reminders in two ways. The first test fires the repeating alarm that the
 * app's start schedules, after a video consultation has been loaded into the local list. The
 * second calls onReceive directly after storing a twice-daily pill course in MedienDB. Both tests
 * first wait until second 45 or earlier, so their setup finishes within the minute their times are
 * built from. Each then reads the first notification posted.
 */
package com.dormetia.edoc.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.MyReceiver;
import com.dormetia.edoc.manager.PrefernceManager;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** K3: the app's start sets MyReceiver's minute alarm, which reminds of a video consultation 16 minutes ahead. */
public class RemindersTest extends AppTestCase {

	@Test
	public void theStartsAlarmRemindsOfAVideoConsultation() throws Exception {
		HomeDashboardActivity home = signUpPatient("5550142000", "Eve");
		AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// Peeking leaves the alarm scheduled; its PendingIntent is sent later by hand to play one
		// minute's tick.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The alarm repeats every minute: 60 × 1000 ms.
		assertEquals(60 * 1000, alarm.getIntervalMs());

		// a video consultation the clinic booked for the patient, 16 minutes from this minute (not its last seconds)
		while (LocalTime.now().getSecond() > 45) {
			// Leaves at least about 15 seconds of the current minute for the steps below.
			Thread.sleep(500);
		}
		Calendar start = Calendar.getInstance();
		// Dropping seconds and milliseconds gives an exact minute: at 10:03:20 the start becomes
		// 10:19:00.
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		start.add(Calendar.MINUTE, 16);
		String startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(start.getTime());
		// The row's PatientId is the signed-up patient's id, so the app's fetch of this patient's
		// consultations returns it.
		backend().rows("Appointment").add(Backend.obj("AppointmentId", "9", "PatientId", PrefernceManager.getSignUpUserId(home),
				"DoctorId", "1", "HospitalId", "1", "CountryId", "1", "Type", "3", "AppointmentDate", startTime, "StartTime", startTime,
				"EndTime", startTime, "AppointmentStatus", "Approved", "Status", "Approved", "PaymentType", "Cash", "Amount", "50.0000"));
		// The second tab's list opens VideoCallListActivity from its first row.
		home.findViewById(R.id.tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView virtualCare = home.findViewById(R.id.lvList);
		virtualCare.performItemClick(virtualCare.getAdapter().getView(0, null, virtualCare), 0, 0);
		VideoCallListActivity list = next(VideoCallListActivity.class);
		// The alarm is fired only after the list screen has saved a non-empty "videolist"
		// preference.
		idleUntil(() -> !PrefernceManager.getaData(list, "videolist").equals(""));

		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification reminder = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The expected text embeds Date.toString of the exact start minute.
		assertEquals("You have an appointment at " + start.getTime(), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aTwiceDailyPillReminderRemindsOfTheSecondDose() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		while (LocalTime.now().getSecond() > 45) {
			// Waits for the same reason as in the first test.
			Thread.sleep(500);
		}
		// a course from yesterday to tomorrow, its second dose this minute
		Calendar now = Calendar.getInstance();
		SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
		String second = time.format(now.getTime());
		// The first dose is six hours earlier in 12-hour form; at 14:05 the first is "08:05 AM"
		// and the second "02:05 PM".
		String first = time.format(now.getTime().getTime() - 6 * 3600 * 1000);
		SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
		// Adding or subtracting 86,400,000 ms gives yesterday and tomorrow in MM/dd/yyyy, so today
		// falls inside the course.
		String from = date.format(now.getTime().getTime() - 24 * 3600 * 1000);
		String till = date.format(now.getTime().getTime() + 24 * 3600 * 1000);
		MedienDB db = new MedienDB(app);
		db.open();
		// The third dose time is empty, matching the "TwiceDaily" frequency.
		db.addRemainder("12", from, till, first, second, "", "TwiceDaily", "Amoxicillin");

		// Calling onReceive directly needs no scheduled alarm; the notification's title should be
		// the medicine name.
		new MyReceiver().onReceive(app, new Intent(app, MyReceiver.class));
		Notification pill = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Amoxicillin", pill.extras.getString(Notification.EXTRA_TITLE));
	}
}
