/*
 * Follows incoming video calls from a Firebase push to the call screen. The messaging service
 * takes the push data, sends the local "New_Waiting_Room" broadcast and starts
 * HeadsUpNotificationService. That service's foreground notification carries the caller's name and
 * qualification; its first action, passed to HeadsUpNotificationActionReceiver, starts
 * VideocallActivity for the appointment, sets the stored "appintcall" to "false" and stops the
 * service. Other tests ring with a service restarted without its intent, and check that cancelling
 * a ring, or declining on the VideoGcmMeassage screen, leaves "appintcall" at "true" for a second
 * call half a minute later.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.fcm.MyFirebaseMessagingService;
import com.dormetia.edoc.gcm.HeadsUpNotificationActionReceiver;
import com.dormetia.edoc.gcm.HeadsUpNotificationService;
import com.dormetia.edoc.gcm.VideoGcmMeassage;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** D6: an incoming video call, from the push to the call screen. */
public class PushCallTest extends VideoTestCase {

	@Test
	public void ringsForTheAppointmentCallAndOpensItOnReceive() {
		// An array so the anonymous receiver can set a value the test reads.
		boolean[] waitingRoomTold = {false};
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				waitingRoomTold[0] = true;
			}
		}, new IntentFilter("New_Waiting_Room"));

		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of(
				"call_type", "appointment_call", "appintcall", "true", "ApptId", "5", "Docname", "Dr Asha Rao", "QualiDoc", "MBBS")));
		// The broadcast is awaited before the started service is read, so the push has been
		// handled.
		idleUntil(() -> waitingRoomTold[0]);
		Intent ring = shadowOf((Application) app).getNextStartedService();
		assertEquals(HeadsUpNotificationService.class.getName(), ring.getComponent().getClassName());

		// The service is built with the intent the push started it with; startCommand passes flags
		// 0 and start id 1.
		HeadsUpNotificationService ringing = Robolectric.buildService(HeadsUpNotificationService.class, ring).create().startCommand(0, 1).get();
		Notification call = shadowOf(ringing).getLastForegroundNotification();
		// The notification text is Docname and QualiDoc from the push, joined by a space.
		assertEquals("Dr Asha Rao MBBS", call.extras.getString(Notification.EXTRA_TEXT));
		// Action 0 is the receive action; its PendingIntent's saved intent is handed to the
		// receiver directly.
		Intent receive = shadowOf(call.actions[0].actionIntent).getSavedIntent();
		new HeadsUpNotificationActionReceiver().onReceive(app, receive);

		Intent join = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(VideocallActivity.class.getName() + " 5", join.getComponent().getClassName() + " " + join.getStringExtra("ApptId"));
		// Accepting sets the stored "appintcall" flag, which the push set to "true", to "false".
		assertEquals("false", PrefernceManager.getaData(app, "appintcall"));
		// The ringing service is the next one stopped once the call is taken.
		assertTrue(shadowOf((Application) app).getNextStoppedService().getComponent().getClassName().endsWith("HeadsUpNotificationService"));
	}

	@Test
	public void aRingRestartedWithoutItsIntentOpensTheCallOnReceive() {
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of(
				"call_type", "appointment_call", "appintcall", "true", "ApptId", "5", "Docname", "Dr Asha Rao", "QualiDoc", "MBBS")));
		// the system restarts the sticky ringing service without the push's intent
		HeadsUpNotificationService ringing = Robolectric.buildService(HeadsUpNotificationService.class).create().startCommand(0, 1).get();
		// With no intent given, the notification still leads to appointment 5, so the push's
		// values are kept outside the intent.
		Intent receive = shadowOf(shadowOf(ringing).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();
		new HeadsUpNotificationActionReceiver().onReceive(app, receive);

		Intent join = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(VideocallActivity.class.getName() + " 5", join.getComponent().getClassName() + " " + join.getStringExtra("ApptId"));
	}

	@Test
	public void aCancelledRingLeavesTheNextCallRinging() {
		RemoteMessage push = new RemoteMessage(Map.of("call_type", "appointment_call", "appintcall", "true", "ApptId", "5",
				"Docname", "Dr Asha Rao", "QualiDoc", "MBBS"));
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
		ServiceController<HeadsUpNotificationService> first = Robolectric.buildService(HeadsUpNotificationService.class,
				shadowOf((Application) app).getNextStartedService()).create().startCommand(0, 1);
		// Action 1 is the cancel action.
		Intent cancel = shadowOf(shadowOf(first.get()).getLastForegroundNotification().actions[1].actionIntent).getSavedIntent();
		new HeadsUpNotificationActionReceiver().onReceive(app, cancel);
		// The first ringing service is torn down as the system would do after the cancel.
		first.destroy();

		// the doctor calls again half a minute later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// The same push is delivered again as a second call.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
		Robolectric.buildService(HeadsUpNotificationService.class, shadowOf((Application) app).getNextStartedService()).create().startCommand(0, 1);
		// The second ring runs another 31 seconds, and the flag must still read "true": the first
		// ring's cancel must not clear the new call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("true", PrefernceManager.getaData(app, "appintcall"));
	}

	@Test
	public void aDeclinedCallScreenLeavesTheNextCallRinging() {
		// a ringtone longer than the wait, so its loop doesn't come round
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		// This push carries no call_type, unlike the others in this class.
		RemoteMessage push = new RemoteMessage(Map.of("appintcall", "true", "ApptId", "5", "Docname", "Dr Asha Rao", "QualiDoc", "MBBS"));
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
		// the ringing screen as the push opens it before Android 10
		ActivityController<VideoGcmMeassage> first = Robolectric.buildActivity(VideoGcmMeassage.class,
				new Intent(app, VideoGcmMeassage.class).putExtra("message", "Incoming call").putExtra("type", "appointment_call")).setup();
		// The first call is declined on the ringing screen.
		first.get().findViewById(R.id.buttonCancel).performClick();
		// The declined screen goes through pause, stop and destroy, as on leaving it.
		first.pause().stop().destroy();

		// the doctor calls again half a minute later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
		// A new ringing screen opens for the second call.
		Robolectric.buildActivity(VideoGcmMeassage.class,
				new Intent(app, VideoGcmMeassage.class).putExtra("message", "Incoming call").putExtra("type", "appointment_call")).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// After 31 more seconds the flag still reads "true", so the earlier decline did not clear
		// the second call.
		assertEquals("true", PrefernceManager.getaData(app, "appintcall"));
	}
}
