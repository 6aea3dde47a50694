/*
 * Tests each vital-signs tracker screen against the test backend, using TrackerTestCase's helpers:
 * reading seeds earlier rows, open starts the screen, add types and saves a new reading, and chart
 * or values reads back what the graph plots. Blood pressure and blood sugar save two fields, so
 * their tests also check Value2. The single-field screens share addAndChart, which seeds 40 and 50
 * and types 60. Other tests cover a save refused on an empty form, a diastolic chart that drops a
 * reading stored without its second value, a family member's readings kept apart from the
 * patient's, and the x position of each charted point.
 */
package com.dormetia.edoc.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.BloodPressureActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.BloodSugarActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.OxygenLevelActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.PulseActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.RespiratoryActivity;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.TemperatureActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** H2 on the vital signs screens: add a reading, then chart the last month. */
public class VitalSignsTest extends TrackerTestCase {

	@Test
	public void bloodPressure() throws Exception {
		// Nine and four days ago both fall inside the 30-day range that chart picks, so both
		// should be charted before today's typed reading.
		reading(patient, "2", 9, "118", "76");
		reading(patient, "2", 4, "122", "80");
		// add returns the last HealthTracker row, so this reads back the row Save created:
		// systolic goes to Value1 and diastolic to Value2.
		JSONObject added = add(open(BloodPressureActivity.class, "2", null), Map.of(R.id.edtSystolic, "131", R.id.edtDiastolic, "85"));
		assertEquals(Arrays.asList(patient, "2", "131", "85", day(0) + "T00:00:00"), Arrays.asList(added.getString("UserId"),
				added.getString("TrackerTypeId"), added.getString("Value1"), added.getString("Value2"), added.getString("TrackerDate")));

		// chart leaves the log's spinner on its first entry, and the expected list 118, 122, 131
		// is the systolic value of each reading in date order.
		assertEquals(Arrays.asList(118.0, 122.0, 131.0), chart(open(BloodPressureActivity.class, "2", null), R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
	}

	@Test
	public void bloodPressureWithoutSystolicIsNotSaved() {
		BloodPressureActivity screen = open(BloodPressureActivity.class, "2", null);
		// Save is tapped while every field is still empty.
		screen.findViewById(R.id.btnSave).performClick();

		assertEquals(screen.getString(R.string.Pleasefillatleastonevalue), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Counting AddHealthTracker requests, not rows, shows that nothing was even sent to the
		// backend.
		assertEquals(0, backend().requests("HealthTracker/AddHealthTracker").size());
	}

	@Test
	public void diastolicChartSkipsAReadingSavedWithoutIt() {
		reading(patient, "2", 9, "118", "76");
		// This reading has an empty second value, and the expected chart below leaves it out.
		reading(patient, "2", 6, "125", "");
		reading(patient, "2", 4, "122", "80");
		reading(patient, "2", 2, "120", "78");
		BloodPressureActivity screen = open(BloodPressureActivity.class, "2", null);
		screen.findViewById(R.id.btnLog).performClick();
		// The log is laid out before the spinner is moved; with expected values 76, 80, 78, entry
		// 1 is the series of second values.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((Spinner) screen.findViewById(R.id.spibptype)).setSelection(1);
		// Runs the spinner's selection on the main looper before the date range is picked.
		shadowOf(Looper.getMainLooper()).idle();
		pick(screen.findViewById(R.id.edtFromDate), 30);
		pick(screen.findViewById(R.id.edtToDate), 0);
		// Unlike chart, no HealthTrackerList request count is waited for here; only a non-empty
		// graph series is.
		screen.findViewById(R.id.btnSubmit).performClick();
		GraphView graph = screen.findViewById(R.id.graph);
		idleUntil(() -> !graph.getSeries().isEmpty());
		// Four readings were seeded but only three are plotted: the one with an empty second value
		// is skipped, not plotted as zero.
		assertEquals(Arrays.asList(76.0, 80.0, 78.0), values(graph));
	}

	@Test
	public void bloodSugarOfAFamilyMember() throws Exception {
		reading(member, "3", 9, "90");
		reading(member, "3", 4, "95");
		// The patient's own 150 from three days ago must not appear on the member's chart.
		reading(patient, "3", 3, "150");
		BloodSugarActivity screen = open(BloodSugarActivity.class, "3", null);
		// The member is chosen before saving, so the stored row's UserId is member, not patient.
		pickMember(screen);
		JSONObject added = add(screen, Map.of(R.id.edtFasting, "101", R.id.edtFood, "140"));
		assertEquals(Arrays.asList(member, "101", "140"), Arrays.asList(added.getString("UserId"), added.getString("Value1"), added.getString("Value2")));

		// A new screen is opened, so the member has to be chosen again before charting.
		BloodSugarActivity log = open(BloodSugarActivity.class, "3", null);
		pickMember(log);
		// The fasting value (Value1) is charted, and the patient's 150 is excluded.
		assertEquals(Arrays.asList(90.0, 95.0, 101.0), chart(log, R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
	}

	/** Chooses the family member once the chooser has loaded the family. */
	private static void pickMember(BloodSugarActivity screen) {
		Spinner family = screen.findViewById(R.id.parentChild);
		// setSelection(1) needs a second entry, so the wait lasts until the adapter holds more
		// than one.
		idleUntil(() -> family.getAdapter() != null && family.getAdapter().getCount() > 1);
		family.setSelection(1);
		// Runs the selection on the main looper so the screen switches before the caller
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oxygenLevel() throws Exception {
		// Tracker 4 has the single field edtLevel; addAndChart seeds 40 and 50, types 60, and
		// expects all three charted.
		addAndChart(OxygenLevelActivity.class, "4", null, R.id.edtLevel, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void pulse() throws Exception {
		addAndChart(PulseActivity.class, "5", null, R.id.edtPulse, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void pulseIsChartedOnTheDaysTaken() throws Exception {
		// Fifteen days ago is still inside the 30-day range, and 0 days ago is today.
		reading(patient, "5", 15, "70");
		reading(patient, "5", 4, "72");
		reading(patient, "5", 0, "74");
		PulseActivity screen = open(PulseActivity.class, "5", null);
		assertEquals(Arrays.asList(70.0, 72.0, 74.0), chart(screen, R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
		List<Double> days = new ArrayList<>();
		// Reads the same series as values does, but collects each point's x instead of its y.
		Series<?> series = ((GraphView) screen.findViewById(R.id.graph)).getSeries().get(0);
		for (Iterator<? extends DataPointInterface> points = series.getValues(series.getLowestValueX(), series.getHighestValueX()); points.hasNext(); ) {
			days.add(points.next().getX());
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Each expected x is the epoch milliseconds of that day's local midnight, parsed in the
		// default time zone, so points sit on the day a reading was taken rather than at evenly
		// spaced positions.
		assertEquals(Arrays.asList((double) format.parse(day(15)).getTime(), (double) format.parse(day(4)).getTime(), (double) format.parse(day(0)).getTime()), days);
	}

	@Test
	public void respiratoryRate() throws Exception {
		addAndChart(RespiratoryActivity.class, "6", null, R.id.edtRespiration, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void temperature() throws Exception {
		addAndChart(TemperatureActivity.class, "7", null, R.id.edtTemperature, R.id.edtFromDate, R.id.edtToDate);
	}
}
