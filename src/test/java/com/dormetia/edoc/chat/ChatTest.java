package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.manager.PrefernceManager;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * J1: a patient writes to a provider from the chat screen; the provider's chat service (signed in on its own
 * device, here the same process) hears the message and caches the dialog.
 */
public class ChatTest extends PartJTestCase {

	@Test
	public void patientMessageReachesTheProvidersChatService() {
		signUpToChat("maria@mail.example", "Maria Lopez");
		signUpToChat("doc_anna@cgh.example", "Dr. Anna Baptiste");
		String[] heard = new String[1];
		LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard[0] = intent.getStringExtra("dialogue_id");
			}
		}, new IntentFilter("New_Message_Received"));

		PrefernceManager.save_user_roll(context(), "provider");
		PrefernceManager.saveprofile_pref_email(context(), "anna@cgh.example");
		Robolectric.buildActivity(HomeDashboardActivity.class).setup();
		Robolectric.buildService(Historyservice.class).create().startCommand(0, 1);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("Your chat sessions are restored",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

		signInPatient();
		chatActivity chat = Robolectric.buildActivity(chatActivity.class, new Intent(context(), chatActivity.class)
				.putExtra("patient_email", "anna@cgh.example").putExtra("patient_name", "Dr. Anna Baptiste")
				.putExtra("patient_pic", "").putExtra("dialogue_id", "no_value").putExtra("chatstatus", "1")).setup().get();
		idleUntil(() -> chat.findViewById(R.id.loadingtest).getVisibility() == View.GONE);
		((EditText) chat.findViewById(R.id.message_text)).setText("Good morning doctor");
		chat.findViewById(R.id.send).performClick();

		idleUntil(() -> heard[0] != null);
		shadowOf(getMainLooper()).idle();
		assertEquals("Good morning doctor", ((TextView) chat.findViewById(R.id.message_content)).getText().toString());
		assertEquals(PrefernceManager.getaData(chat, "chat_doc_anna@cgh.example"), heard[0]);
		idleUntil(() -> PrefernceManager.getaData(chat, heard[0] + "123ChatData").contains("Good morning doctor"));
	}

	private static void signUpToChat(String email, String name) {
		QBUser user = new QBUser(email, "YOUR_USER_PASSWORD");
		user.setEmail(email);
		user.setFullName(name);
		QBUsers.signUp(user).performAsync(null);
		shadowOf(getMainLooper()).idle();
	}
}
