/*
 * Drives the chatbot flow through Robolectric screens. The menu grid's first cell starts the chat
 * screen. That screen's start button posts a greeting into its message list and opens a dialog of
 * options, and the first option starts the symptom questions. The name in the greeting comes from
 * the patient Ann, who is signed up before each test.
 */
package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.chatboat.ChatListActivity;
import com.dormetia.edoc.activities.chatboat.ChatReasultActivity;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J3: the chatbot menu from the Home tab's chat icon, its greeting and options (chatbot.json), an option's screen. */
public class ChatbotTest extends ChatTestCase {

	@Test
	public void greetsByNameAndRoutesAnOptionToItsScreen() {
		ChatListActivity menu = Robolectric.buildActivity(ChatListActivity.class).setup().get();
		((GridView) menu.findViewById(R.id.grid)).getChildAt(0).performClick();
		// The click only records the intent. The chat screen is then built from that intent, so it
		// receives whatever extras the menu put on it.
		Intent talk = shadowOf(menu).getNextStartedActivity();
		assertEquals(ChatReasultActivity.class.getName(), talk.getComponent().getClassName());

		ChatReasultActivity chat = Robolectric.buildActivity(ChatReasultActivity.class, talk).setup().get();
		chat.findViewById(R.id.start_button).performClick();
		// Runs the queued main-looper work so that the greeting row and the options dialog exist
		// before they are read.
		shadowOf(getMainLooper()).idle();
		RecyclerView messages = chat.findViewById(R.id.msgview);
		assertEquals("Hello Ann, I am your health assistant. What would you like to do?",
				((TextView) messages.getChildAt(0).findViewById(R.id.msgleft)).getText().toString());

		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
		// The dialog is expected to offer five options, with the symptom check first.
		assertEquals(5, options.getCount());
		assertEquals("Check my symptoms", ((TextView) options.getChildAt(0).findViewById(R.id.txtName)).getText().toString().trim());
		options.performItemClick(options.getChildAt(0), 0, 0);
		// Advances the main looper's clock by one second, so that work posted with a delay of up
		// to that long has run before the started activity is checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(InfermedicaQuastionActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}
}
