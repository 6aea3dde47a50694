/*
 * Runs as the provider against the fake backend. One test adds, edits and deletes a comment on a
 * stored encounter, checking the comment list after each round trip. The other opens the
 * encounters list with no active network and expects the empty view on the pending tab. The row
 * helper creates and binds a fresh view holder for position 0, so rows are read without any
 * layout.
 */
package com.dormetia.edoc.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.activities.visithistory.VisitHistoryList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** G1: on his encounter with a patient (from her chart) the provider comments, corrects the comment and deletes it. */
public class EncounterCommentTest extends EncounterTestCase {

	@Override
	boolean asProvider() {
		return true;
	}

	@Test
	public void providerAddsEditsAndDeletesAComment() throws Exception {
		storedEncounter();
		VisitHistory visit = providerOpensEncounter();
		((EditText) visit.findViewById(R.id.comment_text)).setText("Review in two weeks");
		visit.findViewById(R.id.comment_submit).performClick();
		RecyclerView comments = visit.findViewById(R.id.comment_recycler);
		// The comment list loads asynchronously after submit, so this waits for an adapter holding
		// exactly one row.
		idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
		// The header ends with the signed-in doctor's name, set up by the base class.
		assertTrue(text(comments, R.id.comment_header).endsWith("Ray Moss:"));
		assertEquals("Review in two weeks", text(comments, R.id.comment_editText));

		row(comments).findViewById(R.id.edit_comment).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_text)).setText("Review in one week");
		ShadowDialog.getLatestDialog().findViewById(R.id.comment_submit).performClick();
		// Waits for both a refetch of the comment list and the edited text, so the check sees
		// reloaded data.
		idleUntil(() -> backend().last("Patient/GetCommentList") != null && text(comments, R.id.comment_editText).equals("Review in one week"));

		row(comments).findViewById(R.id.delete_comment).performClick();
		// The latest dialog's submit confirms the deletion; the backend's comment rows must then
		// be empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.comment_submit).performClick();
		idleUntil(() -> comments.getAdapter().getItemCount() == 0);
		assertTrue(backend().rows("EncounterComment").isEmpty());
	}

	@Test
	public void pendingTabOpenedOfflineShowsTheEmptyList() {
		// A null active network makes the app see itself offline.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The list is built directly with visitID "no_value", not reached through the chart.
		VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class, new Intent().putExtra("visitID", "no_value")).setup().get();
		list.findViewById(R.id.pending_encounters).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.emptyview).getVisibility());
	}

	/** The first comment row, bound. */
	@SuppressWarnings("unchecked")
	private static android.view.View row(RecyclerView list) {
		// View type 0 is assumed. Each call builds a new holder, so clicks go to listeners bound
		// for item 0 on a fresh view.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(holder, 0);
		return holder.itemView;
	}

	private static String text(RecyclerView list, int id) {
		return ((TextView) row(list).findViewById(id)).getText().toString();
	}
}
