/*
 * Seeds readings for the signed-up patient, then lists the trackers by group and checks their
 * order. It opens Height from the Fitness group and Pulse from the vital signs, and checks the
 * tracker id each click sends. Pulse's screen must show only the last month's readings in its log
 * and graph. It then narrows the range with a To date three days back, which triggers a new list
 * request.
 */
package com.dormetia.edoc.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.HealthTrackerActivity;
import com.dormetia.edoc.activities.healthtracker.HealthVitalActivity;
import com.jjoe64.graphview.GraphView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** H1: the trackers grouped by type (as HealthFragment's Vitals row opens them), a tracker's readings of the last month, then of a picked range. */
public class BrowseTrackersTest extends TrackerTestCase {

	@Test
	public void browseTheVitalSignsAndOpenPulse() {
		// Pulse (tracker "5") readings at 20, 10, 5 and 1 days back fall within the month, the one
		// 45 days back does not, and tracker "4" gets an unrelated reading.
		reading(patient, "5", 20, "70");
		reading(patient, "5", 10, "72");
		reading(patient, "5", 5, "75");
		reading(patient, "5", 1, "71");
		reading(patient, "5", 45, "90");
		reading(patient, "4", 2, "97");
		HealthTrackerActivity trackers = Robolectric.buildActivity(HealthTrackerActivity.class).setup().get();
		ExpandableListView list = trackers.findViewById(R.id.lvExp);
		// Measuring and laying out the list makes it create row views for getChildCount to walk.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1280);
		List<String> rows = new ArrayList<>();
		View pulse = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Group headers have no lblListItem, so findViewById returns null and only tracker
			// rows are collected.
			TextView name = list.getChildAt(i).findViewById(R.id.lblListItem);
			if (name != null) {
				rows.add(name.getText().toString());
				pulse = name.getText().toString().equals("Pulse") ? list.getChildAt(i) : pulse;
			}
		}
		assertEquals(Arrays.asList("Blood Pressure", "Blood Sugar", "Oxygen Level", "Pulse", "Respiratory Rate", "Temperature", "Height", "Waist"), rows);

		// Fitness's Height (the groups HealthTrackerFrgment shows expanded) is its own tracker, not the vital sign's
		list.getExpandableListAdapter().getChildView(1, 0, false, null, list).performClick();
		// Reading the intent consumes it, so the pulse click's intent is the next one taken.
		assertEquals("11", shadowOf(trackers).getNextStartedActivity().getStringExtra("TrackerId"));

		pulse.performClick();
		// The intent from the pulse click is reused unchanged to build the readings screen.
		Intent intent = shadowOf(trackers).getNextStartedActivity();
		assertEquals("5", intent.getStringExtra("TrackerId"));
		HealthVitalActivity readings = Robolectric.buildActivity(HealthVitalActivity.class, intent).setup().get();
		RecyclerView log = readings.findViewById(R.id.lvList);
		idleUntil(() -> log.getAdapter() != null && log.getAdapter().getItemCount() > 0);
		assertEquals(4, log.getAdapter().getItemCount());
		// The 90 reading from 45 days back is left out, leaving the four in-month values in the
		// order seeded.
		assertEquals(Arrays.asList(70.0, 72.0, 75.0, 71.0), values(readings.findViewById(R.id.graph)));
		assertEquals(View.VISIBLE, readings.findViewById(R.id.relGraph).getVisibility());

		// a range to three days ago leaves out the last reading
		pick(readings.findViewById(R.id.edtTo), 3);
		// Counting the requests first lets the wait detect a new request rather than the initial
		// load.
		int asked = backend().requests("HealthTracker/HealthTrackerList").size();
		readings.findViewById(R.id.btnSave).performClick();
		idleUntil(() -> backend().requests("HealthTracker/HealthTrackerList").size() > asked);
		// Compares only the first 10 characters of ToDate, the date part, with day(3).
		assertEquals(day(3), backend().last("HealthTracker/HealthTrackerList").param("ToDate").substring(0, 10));
		// The reading from 1 day back falls after the new To date, so 4 readings become 3.
		idleUntil(() -> log.getAdapter().getItemCount() == 3);
	}
}
