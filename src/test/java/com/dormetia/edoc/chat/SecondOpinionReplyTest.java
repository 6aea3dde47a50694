package com.dormetia.edoc.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.storeforward.ReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J5's reply screen: an empty reply is refused and nothing is sent. */
public class SecondOpinionReplyTest extends PartJTestCase {

	@Test
	public void emptyReplyIsRefused() {
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent(context(), ReplyActivity.class).putExtra("id", "1")).setup().get();
		idleUntil(() -> backend().last("StoreandForward/ReplayList") != null);

		reply.findViewById(R.id.send).performClick();

		assertEquals(reply.getString(R.string.chat_warn), ShadowToast.getTextOfLatestToast());
		assertTrue(backend().requests("StoreandForward/Replay").stream().noneMatch(request -> request.path.equals("StoreandForward/Replay")));
	}
}
