/*
 * Runs the add-and-chart check on each fitness and lab value screen. Each test passes addAndChart
 * the screen class, its tracker id, a second string ("1", or null for creatinine), the value field
 * and the From and To date fields. The cholesterol test with an HDL-only reading and the family
 * member test seed readings themselves and call chart directly. The member test picks the member
 * on the tracker screen before opening the lab screen.
 */
package com.dormetia.edoc.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.HealthVitalActivity;
import com.dormetia.edoc.activities.healthtracker.blood.BloodActivity;
import com.dormetia.edoc.activities.healthtracker.bone.CAndPActivity;
import com.dormetia.edoc.activities.healthtracker.electrolyte.ElectrolyteActivity;
import com.dormetia.edoc.activities.healthtracker.fitness.ExerciseAndSleepActivity;
import com.dormetia.edoc.activities.healthtracker.fitness.HeightWeightAndWaistActivity;
import com.dormetia.edoc.activities.healthtracker.kidney.CreatineActivity;
import com.dormetia.edoc.activities.healthtracker.kidney.KidneyActivity;
import com.dormetia.edoc.activities.healthtracker.lipid.CholestrolActivity;
import com.dormetia.edoc.activities.healthtracker.liver.LiverActivity;
import com.dormetia.edoc.activities.healthtracker.lung.LungActivity;
import com.dormetia.edoc.activities.healthtracker.thyroid.ThyroidActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** H2 on the fitness and lab value screens: add a reading, then chart the last month (a family member's too, as chosen on the tracker). */
public class LabValuesTest extends TrackerTestCase {

	@Test
	public void weight() throws Exception {
		addAndChart(HeightWeightAndWaistActivity.class, "12", "3", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void exercise() throws Exception {
		addAndChart(ExerciseAndSleepActivity.class, "13", "1", R.id.edtValue, R.id.edtLogFromDate, R.id.edtLogToDate);
	}

	@Test
	public void calcium() throws Exception {
		addAndChart(CAndPActivity.class, "17", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void sodium() throws Exception {
		addAndChart(ElectrolyteActivity.class, "20", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void urea() throws Exception {
		addAndChart(KidneyActivity.class, "25", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void creatinine() throws Exception {
		// Creatinine passes null where the other screens pass "1", and uses the serum field as its
		// value field.
		addAndChart(CreatineActivity.class, "27", null, R.id.edtSerum, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void cholesterol() throws Exception {
		addAndChart(CholestrolActivity.class, "32", "1", R.id.edtCholestrol, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void cholesterolWithAReadingOfHdlOnly() throws Exception {
		reading(patient, "32", 9, "180", "50");
		reading(patient, "32", 6, "", "45");
		reading(patient, "32", 4, "190", "55");
		// The reading with an empty total but an HDL value is left out, so only 180 and 190 are
		// charted.
		assertEquals(Arrays.asList(180.0, 190.0), chart(open(CholestrolActivity.class, "32", "1"), R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
	}

	@Test
	public void bilirubin() throws Exception {
		addAndChart(LiverActivity.class, "34", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void bilirubinOfAFamilyMember() throws Exception {
		// The member's reading is 4 days back and the patient's is 3, so the member's chart must
		// leave out the patient's 2.5.
		reading(member, "34", 4, "0.5");
		reading(patient, "34", 3, "2.5");
		// The intent carries the extras that the tracker list sends for Bilirubin: tracker id,
		// name, group 6 and position 0.
		HealthVitalActivity liver = Robolectric.buildActivity(HealthVitalActivity.class, new Intent().putExtra("TrackerId", "34")
				.putExtra("trackname", "Bilirubin").putExtra("groupPosition", 6).putExtra("position", 0)).setup().get();
		Spinner family = liver.findViewById(R.id.parentChild);
		// The spinner is filled in the background, and more than one entry means a family member
		// is listed beside the patient.
		idleUntil(() -> family.getAdapter() != null && family.getAdapter().getCount() > 1);
		family.setSelection(1);
		// Idling lets the selection listener run before relBtn reads the choice.
		shadowOf(Looper.getMainLooper()).idle();
		liver.findViewById(R.id.relBtn).performClick();
		LiverActivity screen = next(LiverActivity.class);
		// The added reading is saved under the member's UserId.
		assertEquals(member, add(screen, Map.of(R.id.edtValue, "1.5")).getString("UserId"));

		// The member's chart holds the seeded 0.5 and the new 1.5, and not the patient's 2.5.
		assertEquals(Arrays.asList(0.5, 1.5), chart(screen, R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
	}

	@Test
	public void peakFlow() throws Exception {
		addAndChart(LungActivity.class, "42", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void tsh() throws Exception {
		addAndChart(ThyroidActivity.class, "44", "1", R.id.edtTSH, R.id.edtFromDate, R.id.edtToDate);
	}

	@Test
	public void blood() throws Exception {
		addAndChart(BloodActivity.class, "45", "1", R.id.edtValue, R.id.edtFromDate, R.id.edtToDate);
	}
}
