/*
 * Exercises InternetManager against routes registered on the test backend. The shared listener
 * stores either the response body or the word failure in a one-slot array that the idleUntil
 * lambdas can read. The GET test checks that the query parameter reaches the handler. The first
 * POST test checks that string values holding JSON objects or arrays are sent nested rather than
 * as strings. The last test checks that two posts on one manager each close the progress dialog
 * they showed.
 */
package com.dormetia.edoc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.InternetManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InternetManagerTest extends AppTestCase {

	/**
	 * A final one-slot array lets the anonymous listener and the lambdas share a value they can
	 * change.
	 */
	private final String[] answer = new String[1];

	private final InternetManager.ResponseListener listener = new InternetManager.ResponseListener() {
		@Override
		public void responseSuccess(String aResponse) {
			answer[0] = aResponse;
		}

		@Override
		public void responseFailure(String aMessage) {
			// A failure also fills the slot, so the wait still ends and the equality assertions
			// then fail instead of hanging.
			answer[0] = "failure";
		}
	};

	@Test
	public void getReachesTheBackendThroughTheSetting() {
		backend().on("Test/Echo", req -> Backend.json(Backend.obj("Id", req.param("Id"))));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new InternetManager("https://api.clinic.example/api/Test/Echo?Id=7").getResponseNoProgressBar(activity, listener);

		idleUntil(() -> answer[0] != null);
		// The handler echoes the query's Id, 7, back as a JSON object.
		assertEquals("{\"Id\":\"7\"}", answer[0]);
	}

	@Test
	public void postBodyNestsJsonValues() throws Exception {
		backend().on("Test/Save", req -> Backend.json(Backend.obj("Message", "Success")));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new InternetManager("https://api.example/api/Test/Save").getResponsePOST(activity,
				new String[]{"Name", "Details", "SelectedTime"},
				new String[]{"Ann", "{\"Age\":\"30\"}", "[3, 7]"}, listener);

		idleUntil(() -> answer[0] != null);
		JSONObject body = backend().last("Test/Save").body;
		assertEquals("Ann", body.getString("Name"));
		// Details is read as an object and SelectedTime as an array; [3, 7] gives 7 at index 1.
		assertEquals("30", body.getJSONObject("Details").getString("Age"));
		assertEquals(7, body.getJSONArray("SelectedTime").getInt(1));
	}

	@Test
	public void twoPostsOnOneManagerCloseBothProgressDialogs() {
		backend().on("Test/Save", req -> Backend.json(Backend.obj("Message", "Success")));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both callbacks increment the counter, so the wait ends once both posts have answered,
		// whatever their outcome.
		int[] answers = {0};
		InternetManager.ResponseListener counting = new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String aResponse) {
				answers[0]++;
			}

			@Override
			public void responseFailure(String aMessage) {
				answers[0]++;
			}
		};

		InternetManager manager = new InternetManager("https://api.example/api/Test/Save");
		manager.getResponsePOST(activity, new String[]{"Name"}, new String[]{"Ann"}, counting);
		manager.getResponsePOST(activity, new String[]{"Name"}, new String[]{"Ben"}, counting);

		idleUntil(() -> answers[0] == 2);
		// Each post shows its own progress dialog, so two are recorded, and neither may still be
		// showing.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}
}
