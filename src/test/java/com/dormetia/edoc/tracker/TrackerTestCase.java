package com.dormetia.edoc.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.R;
import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.manager.PrefernceManager;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tracker tests: a new patient signed up through the app (who saved the tracker types), with a family member (Tom) on the backend. */
abstract class TrackerTestCase extends AppTestCase {

	/** The patient's and the family member's ids, as the backend gave them. */
	static String patient;
	static String member;

	@Before
	public void signIn() {
		patient = PrefernceManager.getSignUpUserId(signUpPatient("5551230107", "Ann"));
		member = backend().insert("Patient", "PatientRecordId", Backend.obj("FirstName", "Tom", "LastName", "Lee", "ConnectedPatientId", patient))
				.optString("PatientRecordId");
	}

	/** A reading stored earlier, daysAgo days before today. */
	static void reading(String user, String type, int daysAgo, String... values) {
		JSONObject row = Backend.obj("UserId", user, "TrackerTypeId", type, "TrackerDate", day(daysAgo) + "T00:00:00");
		for (int i = 0; i < values.length; i++) {
			Backend.put(row, "Value" + (i + 1), values[i]);
		}
		backend().insert("HealthTracker", "HealthTrackerId", row);
	}

	static String day(int daysAgo) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** The tracker screen as HealthVitalActivity starts it, created, with its family member list answered. */
	static <T extends Activity> T open(Class<T> screen, String trackerId, String typeId) {
		int asked = backend().requests("Appointment/FamilyMemeberList").size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TrackerId", trackerId)
				.putExtra("trackname", "Vital Signs").putExtra("PatientID", patient);
		if (typeId != null) {
			intent.putExtra("TypeId", typeId);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idleUntil(() -> backend().requests("Appointment/FamilyMemeberList").size() > asked || !hasView(activity, "laypname"));
		return activity;
	}

	static boolean hasView(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName()) != 0
				&& activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())) != null;
	}

	/** Types the values into the Add form's fields and taps Save; the reading that reached the backend. */
	static JSONObject add(Activity screen, Map<Integer, String> fields) {
		int stored = backend().rows("HealthTracker").size();
		for (Map.Entry<Integer, String> field : fields.entrySet()) {
			((EditText) screen.findViewById(field.getKey())).setText(field.getValue());
		}
		screen.findViewById(R.id.btnSave).performClick();
		idleUntil(() -> backend().rows("HealthTracker").size() > stored);
		// the screen goes back, or clears its form, once the answer is in
		idleUntil(() -> screen.isFinishing() || fields.keySet().stream().anyMatch(id -> ((EditText) screen.findViewById(id)).length() == 0));
		List<JSONObject> rows = backend().rows("HealthTracker");
		return rows.get(rows.size() - 1);
	}

	/** Picks a date in the date picker that tapping the field opens. */
	static void pick(View field, int daysAgo) {
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
		dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Log tab: picks the last month as the date range, taps Submit; the values charted. */
	static List<Double> chart(Activity screen, int from, int to, int submit) {
		screen.findViewById(R.id.btnLog).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out the log, whose spinner then picks its first entry
		pick(screen.findViewById(from), 30);
		pick(screen.findViewById(to), 0);
		int asked = backend().requests("HealthTracker/HealthTrackerList").size();
		screen.findViewById(submit).performClick();
		idleUntil(() -> backend().requests("HealthTracker/HealthTrackerList").size() > asked);
		GraphView graph = screen.findViewById(R.id.graph);
		idleUntil(() -> !graph.getSeries().isEmpty());
		assertEquals(View.VISIBLE, graph.getVisibility());
		return values(graph);
	}

	/** Two earlier readings of the tracker, a third typed into field on the screen: it is stored, and the last month's chart shows all three. */
	static void addAndChart(Class<? extends Activity> screen, String tracker, String typeId, int field, int from, int to) throws Exception {
		reading(patient, tracker, 9, "40");
		reading(patient, tracker, 4, "50");
		JSONObject added = add(open(screen, tracker, typeId), Map.of(field, "60"));
		assertEquals(Arrays.asList(patient, tracker, "60", day(0) + "T00:00:00"), Arrays.asList(added.getString("UserId"),
				added.getString("TrackerTypeId"), added.getString("Value1"), added.getString("TrackerDate")));

		assertEquals(Arrays.asList(40.0, 50.0, 60.0), chart(open(screen, tracker, typeId), from, to, R.id.btnSubmit));
	}

	static List<Double> values(GraphView graph) {
		List<Double> values = new ArrayList<>();
		Series<?> series = graph.getSeries().get(0);
		for (Iterator<? extends DataPointInterface> points = series.getValues(series.getLowestValueX(), series.getHighestValueX()); points.hasNext(); ) {
			values.add(points.next().getY());
		}
		return values;
	}
}
