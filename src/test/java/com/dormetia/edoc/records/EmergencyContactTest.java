/*
 * One Robolectric test covers an emergency contact from add to delete. The list screen is never
 * tapped: once its backend answer is in, it starts the add screen when there is no contact and the
 * detail screen when there is one. nextStarted waits for that start. After the edit, the edit
 * screen opens a new list, which in turn opens the detail screen, where the contact is deleted.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.emergencycontact.AddEmergencyContactActivity;
import com.dormetia.edoc.activities.emergencycontact.EditEmergencyContactActivity;
import com.dormetia.edoc.activities.emergencycontact.EmergencyContactDetailActivity;
import com.dormetia.edoc.activities.emergencycontact.EmergencyContactListAcitivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** F7: emergency contacts from the medical profile menu: the first is added, then shown, edited and deleted. */
public class EmergencyContactTest extends RecordsTestCase {

	@Test
	public void addViewEditAndDeleteMyEmergencyContact() throws Exception {
		ActivityController<EmergencyContactListAcitivity> listing = Robolectric.buildActivity(EmergencyContactListAcitivity.class).setup();
		EmergencyContactListAcitivity list = listing.get();
		// No button is clicked; with no contact stored, the list opens the add screen by itself.
		AddEmergencyContactActivity add = nextStarted(list, AddEmergencyContactActivity.class);
		text(add, R.id.edtName, "Mark Stone");
		text(add, R.id.edtRelation, "Husband");
		text(add, R.id.edtAddress, "1 Main St");
		text(add, R.id.edtCity, "Austin");
		// The state goes in the field named edtVerifyCode; it is stored as State "TX".
		text(add, R.id.edtVerifyCode, "TX");
		text(add, R.id.edtMobile, "5550199");
		add.findViewById(R.id.btnSave).performClick();
		idleUntil(add::isFinishing);
		JSONObject stored = backend().rows("EmergencyNumber").get(0);
		assertEquals("Mark Stone TX " + patient, stored.getString("Name") + " " + stored.getString("State") + " " + stored.getString("UserId"));

		// Resuming makes the list fetch again, and with one contact it opens the detail screen.
		listing.pause().resume();
		EmergencyContactDetailActivity detail = nextStarted(list, EmergencyContactDetailActivity.class);
		assertEquals("5550199", ((TextView) detail.findViewById(R.id.edtMobile)).getText().toString());
		detail.findViewById(R.id.imgright).performClick();
		EditEmergencyContactActivity edit = next(detail, EditEmergencyContactActivity.class);
		text(edit, R.id.edtMobile, "5550142");
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil(edit::isFinishing);
		// The same stored object is read again, so the edit must update the row in place.
		assertEquals("5550142", stored.getString("MobileNumber"));

		// Saving the edit starts a fresh list screen rather than going back to the paused one.
		EmergencyContactListAcitivity reopened = next(edit, EmergencyContactListAcitivity.class);
		EmergencyContactDetailActivity again = nextStarted(reopened, EmergencyContactDetailActivity.class);
		again.findViewById(R.id.btnDelete).performClick();
		idleUntil(again::isFinishing);
		assertTrue(backend().rows("EmergencyNumber").isEmpty());
	}

	/** The screen the list opens once its answer is in. */
	private static <T extends Activity> T nextStarted(Activity list, Class<T> screen) {
		// The start happens only after the list's backend answer, so checking right away would
		// find nothing.
		idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		return next(list, screen);
	}
}
