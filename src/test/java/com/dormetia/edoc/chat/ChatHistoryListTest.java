/*
 * Seeds three unread doctor messages across two conversations in the backend and shows the chat
 * history fragment on a bare host activity. It then checks that each conversation is a single row
 * with the doctor's name, the message text and the unread count. Tapping a row must start
 * MainChatActivity carrying that conversation's dialogue id and the sender's name.
 */
package com.dormetia.edoc.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.OfflineChat.chatview.MainChatActivity;
import com.dormetia.edoc.activities.OfflineChat.historylist.ChatHistoryFragment;
import com.dormetia.edoc.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J2: the server's chat list of the signed-in patient, one row a conversation, a row opening its chat. */
public class ChatHistoryListTest extends ChatTestCase {

	@Test
	public void listsConversationsWithUnreadCountsAndOpensOne() {
		// The first conversation gets one message and the second gets two, so the expected unread
		// counts are 1 and 2.
		doctorWrote("5f1a0c01", "1", "Dr. Anna Baptiste", "Please take your reading again and book a video visit.");
		doctorWrote("5f1a0c02", "2", "Dr. Marcus Chen", "Your son's test results are ready.");
		doctorWrote("5f1a0c02", "2", "Dr. Marcus Chen", "Call me when you can.");
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so listR exists for the next lookup.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatHistoryFragment(host)).commitNow();
		RecyclerView list = host.findViewById(R.id.listR);

		// Two rows, not three: the two messages of one dialog share a row.
		idleUntil(() -> list.getChildCount() == 2);

		View first = list.getChildAt(0);
		assertEquals("Dr. Anna Baptiste", ((TextView) first.findViewById(R.id.chat_dislogue_header)).getText().toString());
		assertEquals("Please take your reading again and book a video visit.",
				((TextView) first.findViewById(R.id.chat_dislogue_message)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.msgcount)).getText().toString());
		assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.msgcount)).getText().toString());

		// The click goes on mainlay inside the row, and the started intent is read from the host's
		// shadow.
		first.findViewById(R.id.mainlay).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(MainChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("5f1a0c01", opened.getStringExtra("Dialogue_Id"));
		assertEquals("Dr. Anna Baptiste", opened.getStringExtra("Sender_Name"));
	}

	/** A doctor's message to her, as the chat server logs it. */
	private void doctorWrote(String dialogId, String doctorId, String doctor, String message) {
		// Each field is a string. IsRead false marks the message unread, and ToUserId is the
		// signed-in patient, so her list picks it up.
		backend().insert("ChatLog", "chatlogid", Backend.obj("ChatDialogId", dialogId, "FromUserId", doctorId, "FromUserName", doctor,
				"FromUserType", "Doctor", "ToUserId", patient, "ToUserName", "Ann Lee", "ToUserType", "Patient", "Message", message,
				"MessageType", "Text", "IsRead", "false", "MessageStatus", "delivered"));
	}
}
