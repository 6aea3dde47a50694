/*
 * Tests for the health-team list: a referred doctor shown as online, the connect dialog's call,
 * chat and booking actions, and paging through a long team. connect() builds row 0 from the
 * adapter, presses its connect button and returns the dialog that opened, so each action starts
 * from a fresh dialog. The second test gives the patient 22 providers, expects a first page of 20,
 * and checks that load more replaces the adapter with one holding all 22.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.backend.Backend;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** E2: my health team from the Health tab: a doctor I referred to, online; call, chat and book. A long team loads page by page. */
public class HealthTeamTest extends FindCareTestCase {

	/**
	 * Builds the row from the adapter rather than the laid-out list, so it can be used before
	 * layout.
	 */
	private Dialog connect(ListView team) {
		View row = team.getAdapter().getView(0, null, team);
		row.findViewById(R.id.btnconnect).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void callChatAndBook() {
		// A MyProvider row links doctor 2 to this patient, which places him in the team.
		backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patientId, "DoctorId", "2", "Link", patientId + "/2"));
		SimpleDateFormat newYork = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		newYork.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		// LastSeenOn is set to the current time in New York, written without a zone, and the row
		// then shows the online label.
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "LastSeenOn", newYork.format(new Date()));
		QBUser doctor = new QBUser("doc_marcus@cgh.example", "secret-1");
		doctor.setEmail("doc_marcus@cgh.example");
		// Registers the doctor's email as a chat user with the QuickBlox SDK before the team
		// opens.
		QBUsers.signUp(doctor).performAsync(null);

		MyHealthTeamDocotrsActivity team = open(MyHealthTeamDocotrsActivity.class, new Intent(context, MyHealthTeamDocotrsActivity.class).putExtra("tag", ""));
		ListView list = team.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		assertTrue(reachable(list));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Dr. Marcus Chen", ((TextView) row.findViewById(R.id.txtDocName)).getText().toString());
		// The online label comes from the activity's resources, so the check does not depend on
		// the locale.
		assertEquals(team.getString(R.string.onlineText), ((TextView) row.findViewById(R.id.inlinetxt)).getText().toString());

		// The btnlike button leads to the consultation-type fragment shown under the tag "dialog".
		connect(list).findViewById(R.id.btnlike).performClick();
		idleUntil(() -> team.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ConsultTypeFlag);

		Dialog connect = connect(list);
		assertTrue(reachable(connect.findViewById(R.id.btnchat)) && reachable(connect.findViewById(R.id.cancelbtn)));
		connect.findViewById(R.id.btnchat).performClick();
		idleUntil(() -> shadowOf(team).peekNextStartedActivity() != null);
		Intent chat = shadowOf(team).getNextStartedActivity();
		assertEquals(chatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen receives the doctor's email in its "patient_email" extra.
		assertEquals("marcus@cgh.example", chat.getStringExtra("patient_email"));

		// calldr leads to the booking fragment under the same "dialog" tag.
		connect(list).findViewById(R.id.calldr).performClick();
		idleUntil(() -> team.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AddAppoinmentFragment);
	}

	@Test
	public void loadMoreAddsEachFurtherProviderOnce() throws Exception {
		for (int id = 101; id <= 122; id++) {
			// Copies doctor 2's row through its JSON string, so each copy is a separate object
			// given its own id and name.
			JSONObject doctor = Backend.put(new JSONObject(backend().first("Doctor", "DoctorId", "2").toString()), "DoctorId", String.valueOf(id));
			backend().rows("Doctor").add(Backend.put(doctor, "DoctorName", "Dr. Number " + id));
			backend().insert("MyProvider", "MyProviderId", Backend.obj("PatientRecordId", patientId, "DoctorId", String.valueOf(id), "Link", patientId + "/" + id));
		}
		MyHealthTeamDocotrsActivity team = open(MyHealthTeamDocotrsActivity.class, new Intent(context, MyHealthTeamDocotrsActivity.class).putExtra("tag", ""));
		ListView list = team.findViewById(R.id.lstMenus);
		idleUntil(() -> list.getAdapter() != null);
		// Only 20 of the 22 providers come on the first page.
		assertEquals(20, list.getAdapter().getCount());
		((EditText) team.findViewById(R.id.searchtext)).setText("number");   // a name search, then cleared
		((EditText) team.findViewById(R.id.searchtext)).setText("");
		// Keeps the first page's adapter so the wait below can tell when load more has replaced
		// it.
		ListAdapter firstPage = list.getAdapter();

		team.findViewById(R.id.txtLoadMore).performClick();
		idleUntil(() -> list.getAdapter() != firstPage);
		// A count of 22 means the 2 further providers were added once each and the first page was
		// not repeated.
		assertEquals(22, list.getAdapter().getCount());
	}
}
