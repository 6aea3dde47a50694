/*
 * Exercises the patient's chat screens against an in-process chat server whose state the tests
 * read and change through Store. Before each test the server and chat service are reset, the
 * doctor's account is signed up with a session, and a listener records every message body she
 * receives in heard. Tests open a chat the way the app does (health team, connect, chat) and send
 * through say, which waits until heard holds the text. They then recreate activities, drop dialogs
 * or users from Store, or feed camera and gallery results to check what the screen shows and
 * sends. FileProvider's path cache is cleared before each test so photo paths resolve for that
 * test.
 */
package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dormetia.edoc.R;
import com.dormetia.edoc.account.ProfileTest;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.quickblox.ChatMessageActivity;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.activities.quickblox.chatfragment.ChatPingFragment;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.activities.videosession.VideoCallListDetailView;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.quickblox.auth.QBAuth;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.Store;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J1: a new patient writes to Dr. Anna Baptiste from her health team, from the doctor's profile and from a video
 * consultation; the doctor's chat (signed in on her own device, here the same process) hears each message.
 */
public class ChatTest extends ChatTestCase {

	/**
	 * Bodies the doctor's listener received, in arrival order; say and the quick-message test poll
	 * it to know a message got through.
	 */
	private final List<String> heard = new ArrayList<>();

	/** A chat server of its own, this device not signed in to it; Dr. Anna Baptiste's account as her sign-in makes it, her device listening. */
	@Before
	public void doctorListens() {
		// Runs before the sign-up, so the doctor's account and session are made on a freshly reset
		// server and chat service.
		Store.reset();
		QBChatService.getInstance().destroy();
		QBUser anna = new QBUser("doc_anna@cgh.example", "secret-1");
		anna.setEmail("doc_anna@cgh.example");
		anna.setFullName("Dr. Anna Baptiste");
		// Both calls take a null callback; idling the main looper afterwards lets the sign-up and
		// session complete before the listener is added.
		QBUsers.signUp(anna).performAsync(null);
		QBAuth.createSession(anna).performAsync(null);
		shadowOf(getMainLooper()).idle();
		// This listener belongs to the doctor's side;
		// herClosedChatsLeaveTheChatServerNothingToCall expects it to be the only listener left in
		// Store.LISTENERS.
		QBChatService.getInstance().getIncomingMessagesManager().addDialogMessageListener(new QBChatDialogMessageListener() {
			@Override
			public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
				heard.add(message.getBody());
			}

			// Errors are dropped: a failed send shows up only as a body that never reaches heard,
			// so say's wait is not satisfied.
			@Override
			public void processError(String dialogId, QBChatException e, QBChatMessage message, Integer senderId) {
			}
		});
	}

	/** FileProvider keeps the photo folder of the run's first test that takes a photo; each test has its own. */
	@Before
	public void forgetPhotoRoots() throws Exception {
		// Reflection on the private static field; if the field name is absent, getDeclaredField
		// throws and every test fails at setup.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void patientChatsFromHealthTeamProfileAndVideoConsultation() {
		// her health team: Dr. Anna Baptiste, to whom her clinic referred her
		backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patient, "DoctorId", "1", "Link", patient + "/1"));
		MyHealthTeamDocotrsActivity team = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class,
				new Intent(context(), MyHealthTeamDocotrsActivity.class).putExtra("tag", "")).setup().get();
		ListView members = team.findViewById(R.id.lstMenus);
		idleUntil(() -> members.getAdapter() != null);
		// The row view is kept because it is clicked twice: its connect button opens the first
		// chat, and the row itself opens the profile.
		View anna = members.getAdapter().getView(0, null, members);
		anna.findViewById(R.id.btnconnect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnchat).performClick();
		// next, from ChatTestCase, yields the chat just started; a sent message is echoed in
		// message_content.
		chatActivity chat = next(chatActivity.class);
		say(chat, "Good morning doctor");
		assertEquals("Good morning doctor", ((TextView) chat.findViewById(R.id.message_content)).getText().toString());

		// The second route: tapping the row opens the doctor's profile, whose chat button opens
		// another chat.
		anna.performClick();
		MedicalCenterDoctorActivity profile = next(MedicalCenterDoctorActivity.class);
		profile.findViewById(R.id.provider_chat).performClick();
		say(next(chatActivity.class), "The pain is back");

		// a video consultation with her, booked by the clinic, starting in an hour (server times are New York's)
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Formatted in New York time to match the server's times. The start is 3,600,000 ms (one
		// hour) ahead and the end 1,800,000 ms (30 minutes) after it; AppointmentDate is the first
		// ten characters, yyyy-MM-dd, plus midnight.
		server.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		long start = System.currentTimeMillis() + 3_600_000;
		backend().insert("Appointment", "AppointmentId", Backend.obj("PatientId", patient, "DoctorId", "1", "HospitalId", "1",
				"CountryId", "1", "Type", "3", "StartTime", server.format(new Date(start)), "EndTime", server.format(new Date(start + 1_800_000)),
				"AppointmentDate", server.format(new Date(start)).substring(0, 10) + "T00:00:00", "AppointmentStatus", "Approved",
				"Status", "Approved", "PaymentType", "Cash", "Amount", "50.0000", "OrderId", "order_1"));
		VideoCallListActivity consultations = Robolectric.buildActivity(VideoCallListActivity.class).setup().get();
		ListView cells = consultations.findViewById(R.id.mainListView);
		// Exactly one row is expected: the appointment just inserted.
		idleUntil(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 1);
		cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
		VideoCallListDetailView consultation = next(VideoCallListDetailView.class);
		// layChat turns clickable only after the detail view has loaded, so the chat icon is
		// clicked after that.
		idleUntil(() -> consultation.findViewById(R.id.layChat).isClickable());
		consultation.findViewById(R.id.ChatlIcon).performClick();
		say(next(chatActivity.class), "See you at the call");

		// her chat service, started with her first chat, restores the conversation
		Robolectric.buildService(Historyservice.class, shadowOf(chat).getNextStartedService()).create().startCommand(0, 1);
		// The dialog id is kept in preferences under chat_ plus the doctor's login. Its history is
		// kept under that id plus 123ChatData, which must end up holding the last message sent.
		String dialog = PrefernceManager.getaData(chat, "chat_doc_anna@cgh.example");
		idleUntil(() -> PrefernceManager.getaData(chat, dialog + "123ChatData").contains("See you at the call"));
	}

	@Test
	public void aChatTurnedSidewaysStillSendsHerMessage() {
		ActivityController<chatActivity> chat = openChatWithAnna();
		// The turn comes only after loading ends; say then waits again for the new instance to
		// finish loading.
		idleUntil(() -> chat.get().findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		chat.recreate();
		say(chat.get(), "Good morning doctor");
	}

	@Test
	public void herChatTurnedSidewaysStillShowsTheDoctorsReply() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		// The reply is put straight into the server's history, so only a fresh load can show it. A
		// second chatActivity with the same intent loads it, and is then turned.
		doctorReplied(PrefernceManager.getaData(first, "chat_doc_anna@cgh.example"), "Good morning Ann");
		ActivityController<chatActivity> chat = Robolectric.buildActivity(chatActivity.class, first.getIntent()).setup();
		idleUntil(() -> shows(chat.get(), "Good morning Ann"));
		chat.recreate();
		idleUntil(() -> shows(chat.get(), "Good morning Ann") && shows(chat.get(), "Good morning doctor"));
	}

	@Test
	public void herQuickMessageInAChatSheHasHadReachesTheDoctor() {
		// Sending first creates the dialog, so the quick-message fragment writes into an existing
		// conversation.
		say(openChatWithAnna().get(), "Good morning doctor");
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// The fragment receives the doctor's login, her name, an empty string and "9" as given.
		// The send button gets its listener only once loading is done.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				new ChatPingFragment(host, "doc_anna@cgh.example", "Dr. Anna Baptiste", "", "9")).commitNow();
		idleUntil(() -> host.findViewById(R.id.send).hasOnClickListeners());
		((EditText) host.findViewById(R.id.message_text)).setText("The pain is back");
		host.findViewById(R.id.send).performClick();
		idleUntil(() -> heard.contains("The pain is back"));
		assertEquals("Thank you. Your message has been sent to the Provider", ((TextView) host.findViewById(R.id.message_status)).getText().toString());
	}

	@Test
	public void herClosedChatsLeaveTheChatServerNothingToCall() {
		ActivityController<chatActivity> chat = openChatWithAnna();
		say(chat.get(), "Good morning doctor");
		// A single chat opened with the chat's extras. Once both are paused, stopped and
		// destroyed, the only listener left must be the doctor's from setup.
		ActivityController<ChatMessageActivity> single = Robolectric.buildActivity(ChatMessageActivity.class,
				new Intent(context(), ChatMessageActivity.class).putExtras(chat.get().getIntent())).setup();
		idleUntil(() -> single.get().findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		single.pause().stop().destroy();
		chat.pause().stop().destroy();
		// only the doctor's device listens now
		assertEquals(1, Store.LISTENERS.size());
	}

	@Test
	public void aChatWithADoctorWithoutAChatAccountClosesAsItSaysSo() {
		// This doctor has no account on the chat server, since only one doctor signs up. The toast
		// and finish happen during setup.
		ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, new Intent(context(), ChatMessageActivity.class)
				.putExtra("patient_email", "bob@cgh.example").putExtra("patient_name", "Dr. Bob Marsh").putExtra("patient_pic", "")).setup().get();
		assertEquals("Chatting option currently not available for chat", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());
	}

	@Test
	public void herChatThatCannotSignInSaysChatIsUnavailable() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		// her app starts afresh; the chat server opens her session but turns her chat sign-in away
		// (her chat account goes after the session request the chat queues on start, before the sign-in)
		QBChatService.getInstance().destroy();
		// Only create and start: resume is held back, so the removal can be posted behind what
		// create queued.
		ActivityController<chatActivity> chat = Robolectric.buildActivity(chatActivity.class, first.getIntent()).create().start();
		// QBID holds her chat user id as a string; Integer.valueOf turns it into the Store.USERS
		// key.
		new Handler(getMainLooper()).post(() -> Store.USERS.remove(Integer.valueOf(PrefernceManager.getaData(first, "QBID"))));
		chat.resume().visible();
		((EditText) chat.get().findViewById(R.id.message_text)).setText("The pain is back");
		chat.get().findViewById(R.id.send).performClick();
		// With the sign-in refused, send shows the unavailable toast.
		assertEquals("Chatting option currently not available for chat", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void herGalleryPictureWithNoFileIsRefusedWithAMessage() {
		chatActivity chat = openChatWithAnna().get();
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		// ProfileTest.Gallery is registered as the media store's provider; the returned uri points
		// at its image 7.
		Robolectric.buildContentProvider(ProfileTest.Gallery.class).create(MediaStore.AUTHORITY);   // its picture has no file
		chat.findViewById(R.id.smily).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
		// The gallery intent the chat started is answered with RESULT_OK and that uri. The toast
		// must be the imageload string.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		assertEquals(chat.getString(R.string.imageload), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void herMessageTheChatServerTurnsAwayStaysInTheFieldWithAMessage() {
		chatActivity chat = openChatWithAnna().get();
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		// With the dialog gone the send fails: the toast shows, no bubble is added to msg_content,
		// and the text stays in the field for another try.
		Store.DIALOGS.remove(PrefernceManager.getaData(chat, "chat_doc_anna@cgh.example"));   // the server lost their dialog
		EditText field = chat.findViewById(R.id.message_text);
		field.setText("The pain is back");
		chat.findViewById(R.id.send).performClick();
		assertEquals("Message not send, Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) chat.findViewById(R.id.msg_content)).getChildCount());
		assertEquals("The pain is back", field.getText().toString());
	}

	@Test
	public void herMessageTheChatServerTurnsAwayInTheSingleChatStaysInTheField() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
				new Intent(context(), ChatMessageActivity.class).putExtras(first.getIntent())).setup().get();
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		// An extra idle lets the single chat finish loading its history before the dialogs are
		// cleared.
		shadowOf(getMainLooper()).idle();
		Store.DIALOGS.clear();   // the server lost their dialog
		EditText field = chat.findViewById(R.id.message_text);
		field.setText("The pain is back");
		chat.findViewById(R.id.send).performClick();
		assertEquals("Message not send, Try again", ShadowToast.getTextOfLatestToast());
		// The single item is the earlier message loaded from history, not the one just refused.
		assertEquals(1, ((ListView) chat.findViewById(R.id.msg_content)).getAdapter().getCount());
		assertEquals("The pain is back", field.getText().toString());
	}

	@Test
	public void herCameraPhotoReachesTheDoctorThoughTheChatWasRecreatedMeanwhile() {
		ActivityController<chatActivity> chat = openChatWithAnna();
		idleUntil(() -> chat.get().findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");   // her phone's camera app
		// Registering an activity with an IMAGE_CAPTURE filter in the default category lets the
		// camera intent resolve, so the chat starts it for a result.
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(cameraApp);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
		chat.get().findViewById(R.id.smily).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		// The request code is read before recreate, and the result goes to the new instance with
		// that code and no data.
		int camera = shadowOf(chat.get()).getNextStartedActivityForResult().requestCode;
		chat.recreate();   // the system freed the chat while the camera app was open
		shadowOf(chat.get()).callOnActivityResult(camera, Activity.RESULT_OK, null);
		// The server's message list for the dialog. The wait passes once its first message's
		// customParams starts with file:, meaning the photo went out as a file.
		List<QBChatMessage> sent = Store.HISTORY.get(PrefernceManager.getaData(chat.get(), "chat_doc_anna@cgh.example"));
		idleUntil(() -> !sent.isEmpty() && String.valueOf(sent.get(0).getProperty("customParams")).startsWith("file:"));
	}

	@Test
	public void herSingleChatWhoseHistoryFailsSaysSoAndLetsHerGoBack() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		PrefernceManager.saveaData(first, "chat_doc_anna@cgh.example", "");   // no dialog kept: it is looked up
		ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
				new Intent(context(), ChatMessageActivity.class).putExtras(first.getIntent())).create().get();
		// runOneTask steps the looper one task at a time and stops as soon as loading hides,
		// before the history answer runs.
		while (chat.findViewById(R.id.loadingtest).getVisibility() != View.GONE) {
			shadowOf(getMainLooper()).runOneTask();   // up to the dialog found, which asks for her history
		}
		Store.DIALOGS.clear();   // the server lost their dialog before her history came
		shadowOf(getMainLooper()).idle();
		assertEquals(chat.getString(R.string.CommonErrormsg), ShadowToast.getTextOfLatestToast());
		// After the error, the header's back arrow must still finish the screen.
		chat.findViewById(R.id.custom_header_iv_left).performClick();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void herSingleChatWhoseDialogsCannotBeListedSaysSoAndCloses() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		PrefernceManager.saveaData(first, "chat_doc_anna@cgh.example", "");   // no dialog kept: it is looked up
		Store.me = null;   // her chat server session ran out, so it lists her no dialogs
		ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class,
				new Intent(context(), ChatMessageActivity.class).putExtras(first.getIntent())).setup().get();
		assertEquals("Chatting option currently not available for chat", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());
	}

	@Test
	public void herChatWhoseHistoryFailsSaysSo() {
		chatActivity first = openChatWithAnna().get();
		say(first, "Good morning doctor");
		chatActivity chat = Robolectric.buildActivity(chatActivity.class, first.getIntent()).create().start().get();
		// After only create and start, loadingtest may not be found yet, hence the null check
		// before reading its visibility.
		while (chat.findViewById(R.id.loadingtest) == null || chat.findViewById(R.id.loadingtest).getVisibility() != View.GONE) {
			shadowOf(getMainLooper()).runOneTask();   // up to the dialog found, which asks for her history
		}
		Store.DIALOGS.clear();   // the server lost their dialog before her history came
		shadowOf(getMainLooper()).idle();
		assertEquals(chat.getString(R.string.CommonErrormsg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void herPhotoTheChatServerTurnsAwayIsNotShownAsSent() {
		chatActivity chat = openChatWithAnna().get();
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(cameraApp);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
		chat.findViewById(R.id.smily).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		// Cleared after the camera is started and before its result arrives, so sending the photo
		// fails. The toast shows, no bubble is added, and the image loader is hidden again.
		Store.DIALOGS.clear();   // the server lost their dialog
		shadowOf(chat).callOnActivityResult(shadowOf(chat).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
		shadowOf(getMainLooper()).idle();
		assertEquals("Message not send, Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) chat.findViewById(R.id.msg_content)).getChildCount());
		assertEquals(View.GONE, chat.findViewById(R.id.imgloader).getVisibility());
	}

	/** Dr. Anna Baptiste's reply in the dialog, as the chat server keeps it. */
	private static void doctorReplied(String dialog, String text) {
		// customParams is the string "null", and the sender id is the doctor's user id, found by
		// her login in Store.USERS. The reply is appended to the history list Store.HISTORY
		// already holds for the dialog.
		QBChatMessage reply = new QBChatMessage();
		reply.setBody(text);
		reply.setProperty("customParams", "null");
		for (QBUser user : Store.USERS.values()) {
			if ("doc_anna@cgh.example".equals(user.getLogin())) {
				reply.setSenderId(user.getId());
			}
		}
		Store.HISTORY.get(dialog).add(reply);
	}

	/**
	 * Collects views in the window whose text contains the string, matched case-insensitively as
	 * FIND_VIEWS_WITH_TEXT does; one match is enough.
	 */
	private static boolean shows(chatActivity chat, String text) {
		ArrayList<View> found = new ArrayList<>();
		chat.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** From her health team, Dr. Anna Baptiste's card, connect, chat. */
	private ActivityController<chatActivity> openChatWithAnna() {
		// Same team, connect and chat route as the first test. started, from ChatTestCase, gives
		// the intent the team screen launched, and the chat is built from it through setup.
		backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patient, "DoctorId", "1", "Link", patient + "/1"));
		MyHealthTeamDocotrsActivity team = Robolectric.buildActivity(MyHealthTeamDocotrsActivity.class,
				new Intent(context(), MyHealthTeamDocotrsActivity.class).putExtra("tag", "")).setup().get();
		ListView members = team.findViewById(R.id.lstMenus);
		idleUntil(() -> members.getAdapter() != null);
		members.getAdapter().getView(0, null, members).findViewById(R.id.btnconnect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnchat).performClick();
		return Robolectric.buildActivity(chatActivity.class, started(chatActivity.class)).setup();
	}

	/** Sends a message from the chat once it is open; the doctor hears it. */
	private void say(chatActivity chat, String message) {
		// Waits for loading to end before typing, then waits until the doctor's listener has
		// received the same text.
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		((EditText) chat.findViewById(R.id.message_text)).setText(message);
		chat.findViewById(R.id.send).performClick();
		idleUntil(() -> heard.contains(message));
	}
}
