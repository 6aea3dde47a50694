/*
 * Checks the feed list against the Backend's posts: the first row's title, date and zero count,
 * and a like stored as one FeedLike row for the patient. It also checks a count of 1 after a
 * reload and a share tap opening a chooser. The second test taps like on two posts before the
 * looper runs, then checks both still show as liked after every row is rebound.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.feed.FeedsListActivity;
import com.dormetia.edoc.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A13: read the health feed, like a post, share it. */
public class FeedTest extends PatientTestCase {

	@Test
	public void likeAndSharePost() {
		ActivityController<FeedsListActivity> controller = Robolectric.buildActivity(FeedsListActivity.class).setup();
		FeedsListActivity feed = controller.get();
		ListView list = feed.findViewById(R.id.lstMenus);
		// The adapter is set only once posts are loaded, so its presence marks the feed as ready.
		idleUntil(() -> list.getAdapter() != null);
		layout(list);
		View post = list.getChildAt(0);
		assertEquals("Flu shots are here", text(post, R.id.feed_tv_title));
		assertEquals("Oct 01, 2024", text(post, R.id.feed_tv_postdate));
		assertEquals("0", text(post, R.id.feed_tv_txt_count));

		post.findViewById(R.id.feed_iv_likecount).performClick();
		// Waits for both the request and the stored row, so the row check below does not run
		// early.
		idleUntil(() -> backend().last("AddFeefLike") != null && backend().rows("FeedLike").size() == 1);
		assertEquals(patient, Backend.opt(backend().rows("FeedLike").get(0), "usrId"));

		// The old adapter is kept so the wait below can tell a reload by object identity.
		Object before = list.getAdapter();
		controller.pause().resume();
		idleUntil(() -> list.getAdapter() != before);
		layout(list);
		assertEquals("1", text(list.getChildAt(0), R.id.feed_tv_txt_count));

		list.getChildAt(1).findViewById(R.id.feed_iv_share).performClick();
		// The share tap's intent is an ACTION_CHOOSER titled Share via, popped here from the
		// activity's started queue.
		Intent chooser = shadowOf(feed).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void likeTwoPostsBeforeEitherAnswers() {
		ListView list = Robolectric.buildActivity(FeedsListActivity.class).setup().get().findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		layout(list);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		first.findViewById(R.id.feed_iv_likecount).performClick();
		second.findViewById(R.id.feed_iv_likecount).performClick();
		idleUntil(() -> liked(first) && liked(second));

		// invalidateViews rebinds every row from the adapter, so the liked state must come from
		// the data rather than from the views the taps changed.
		list.invalidateViews();
		layout(list);
		assertTrue("first post no longer shows as liked", liked(list.getChildAt(0)));
		assertTrue("second post no longer shows as liked", liked(list.getChildAt(1)));
	}

	/** A liked post's like line counts "you and N others". */
	private static boolean liked(View row) {
		return text(row, R.id.feed_likes).contains("R.string.likeothers");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
