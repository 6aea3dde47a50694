package com.dormetia.edoc.tracker;

import static org.junit.Assert.assertEquals;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.vitalsigns.BloodPressureActivity;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** H2 on the vital signs screens: add a reading, then chart the last month. */
public class VitalSignsTest extends TrackerTestCase {

	@Test
	public void bloodPressure() throws Exception {
		reading(PATIENT, "2", 9, "118", "76");
		reading(PATIENT, "2", 4, "122", "80");
		JSONObject added = add(open(BloodPressureActivity.class, "2", null), Map.of(R.id.edtSystolic, "131", R.id.edtDiastolic, "85"));
		assertEquals(Arrays.asList(PATIENT, "2", "131", "85", day(0) + "T00:00:00"), Arrays.asList(added.getString("UserId"),
				added.getString("TrackerTypeId"), added.getString("Value1"), added.getString("Value2"), added.getString("TrackerDate")));

		assertEquals(Arrays.asList(118.0, 122.0, 131.0), chart(open(BloodPressureActivity.class, "2", null), R.id.edtFromDate, R.id.edtToDate, R.id.btnSubmit));
	}
}
