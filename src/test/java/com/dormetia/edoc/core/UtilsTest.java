/*
 * Checks Utils' date format and zone conversions, including the empty string returned for
 * unparsable input, and its two distance functions.
 */
package com.dormetia.edoc.core;

import static org.junit.Assert.assertEquals;

import com.dormetia.edoc.manager.Utils;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void dateConversions() {
		assertEquals("2024-03-15T00:00:00Z",
				Utils.dateFormatConversion("03/15/2024", "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'"));
		assertEquals("15/03/2024",
				Utils.dateFormatConversion("2024-03-15T10:30:00", "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
		// On 15 March 2024 New York is on UTC−4 and London on UTC+0, so 11:30 becomes 15:30.
		assertEquals("2024-03-15T15:30:00",
				Utils.dateZoneConversion("America/New_York", "Europe/London", "yyyy-MM-dd'T'HH:mm:ss", "2024-03-15T11:30:00"));
		assertEquals("", Utils.dateFormatConversion("not a date", "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	@Test
	public void distanceInMiles() {
		// London to Paris is about 213 miles.
		assertEquals(213.0, Utils.Distance(51.5074, -0.1278, 48.8566, 2.3522), 2.0);
		// Identical points must give zero distance.
		assertEquals(0.0, Utils.CalculateDistance(51.5, -0.1, 51.5, -0.1), 0.001);
	}
}
