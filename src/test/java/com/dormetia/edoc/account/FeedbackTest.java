/*
 * Covers feedback and contact-us against the Backend. Sending a description must post the patient
 * id, the name and a UTC CreateTime within a minute of now. The list's single row then shows the
 * text with an empty response. The contact screen's mail button must start a chooser addressed to
 * support, and an empty description must send nothing. fillFeedback builds the add form and types
 * the description without submitting.
 */
package com.dormetia.edoc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.ContactUsActivity;
import com.dormetia.edoc.activities.feedback.AddFeedbackActivity;
import com.dormetia.edoc.activities.feedback.FeedbackListActivity;
import com.dormetia.edoc.activities.feedback.ViewFeedbackActivity;
import com.dormetia.edoc.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A11: contact us from the Account tab; send feedback (as an appointment's detail screen opens the form) and read it in the feedback list. */
public class FeedbackTest extends PatientTestCase {

	@Test
	public void sendFeedbackThenReadItInTheList() throws Exception {
		AddFeedbackActivity add = fillFeedback("The video call dropped twice");
		add.findViewById(R.id.btnSubmit).performClick();
		idleUntil(add::isFinishing);
		assertEquals(patient, Backend.opt(backend().last("HelpAndSupport/Post").body, "PatientRecordId"));
		assertEquals("Ann Lee", Backend.opt(backend().last("HelpAndSupport/Post").body, "Name"));
		// CreateTime is marked UTC ('Z'), so it must be the UTC time of sending
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// Without the UTC zone the parser would read the time in the JVM's default zone and shift
		// it by that zone's offset.
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long created = utc.parse(Backend.opt(backend().last("HelpAndSupport/Post").body, "CreateTime")).getTime();
		// 60_000 ms is one minute; a local time marked Z would miss this in any zone whose offset
		// from UTC is a minute or more.
		assertTrue(Math.abs(System.currentTimeMillis() - created) < 60_000);
		assertEquals("false", FeedbackListActivity.isFeedBackListEmpty);

		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.lstMenus);
		idleUntil(() -> rows.getAdapter() != null);
		// Exactly one row, the feedback just sent.
		assertEquals(1, rows.getAdapter().getCount());
		layout(rows);
		rows.getChildAt(0).performClick();
		ViewFeedbackActivity view = next(list, ViewFeedbackActivity.class);
		assertEquals("The video call dropped twice", ((TextView) view.findViewById(R.id.etxtDesc)).getText().toString());
		assertEquals("", ((TextView) view.findViewById(R.id.etxtDocResp)).getText().toString());
	}

	@Test
	public void contactUsFromTheAccountTabWritesToSupport() {
		ContactUsActivity contact = next(openAccountRow(5), ContactUsActivity.class);
		contact.findViewById(R.id.mailus).performClick();
		// The started intent is a chooser, and the mail intent is its EXTRA_INTENT; the
		// scheme-specific part of its data is the bare address.
		Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@clinic.example", mail.getData().getSchemeSpecificPart());
	}

	@Test
	public void emptyDescriptionIsNotSent() {
		AddFeedbackActivity add = fillFeedback("");
		add.findViewById(R.id.btnSubmit).performClick();
		assertEquals("getResources().getString(R.string.Pleasefillmissingfields)", ShadowToast.getTextOfLatestToast());
		assertNull(backend().last("HelpAndSupport/Post"));
	}

	private static AddFeedbackActivity fillFeedback(String description) {
		// setup runs create, start and resume, so the form's views exist before text is set.
		AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
		((EditText) add.findViewById(R.id.etxtDesc)).setText(description);
		return add;
	}
}
