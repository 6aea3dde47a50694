/*
 * Opens the reply screen for case 1 after inserting one doctor reply. It checks that the reply is
 * drawn in the left bubble and the right-hand side is hidden. It then taps send with an empty
 * message box and expects the chat warning toast and no posted reply.
 */
package com.dormetia.edoc.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.storeforward.ReplyActivity;
import com.dormetia.edoc.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J5's reply screen: the doctor's reply in its bubble; an empty reply is refused and nothing is sent. */
public class SecondOpinionReplyTest extends ChatTestCase {

	@Test
	public void emptyReplyIsRefused() {
		// the doctor's reply in the thread
		backend().insert("StoreAndForwardReply", "ReplyId", Backend.obj("Id", "1", "DoctorId", "4", "Comment", "Please send the X-ray",
				"CreateTime", "2024-05-02T10:00:00"));
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent(context(), ReplyActivity.class).putExtra("id", "1")).setup().get();
		// The reply-list request has to be made before the thread's rows can be counted.
		idleUntil(() -> backend().last("StoreandForward/ReplayList") != null);
		RecyclerView thread = reply.findViewById(R.id.msgview);
		idleUntil(() -> thread.getChildCount() == 1);
		View row = thread.getChildAt(0);
		assertEquals("Please send the X-ray", ((TextView) row.findViewById(R.id.msgleft)).getText().toString());
		// isShown also requires every parent to be visible, so this confirms the left bubble is
		// actually on screen.
		assertTrue(row.findViewById(R.id.msgleft).isShown());
		// the other side's bubble is hidden with its message and date
		assertFalse(row.findViewById(R.id.msgright).isShown() || row.findViewById(R.id.txtDateRight).isShown());

		reply.findViewById(R.id.send).performClick();

		assertEquals(reply.getString(R.string.chat_warn), ShadowToast.getTextOfLatestToast());
		// The filter and the match use the same path, so the check passes only when no request to
		// the reply endpoint was recorded.
		assertTrue(backend().requests("StoreandForward/Replay").stream().noneMatch(request -> request.path.equals("StoreandForward/Replay")));
	}
}
