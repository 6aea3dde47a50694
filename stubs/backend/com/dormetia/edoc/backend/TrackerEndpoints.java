// Backend stand-in endpoints of the health trackers.
package com.dormetia.edoc.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

class TrackerEndpoints {

	static void register(Backend b) {
		// ---- a reading: UserId, TrackerTypeId, TrackerDate, Value1..Value8, Notes (HealthTrackerLatestRecord reads them too) ----
		b.on("HealthTracker/AddHealthTracker", req -> {
			JSONObject reading = new JSONObject(req.body.toString());
			Backend.put(reading, "TrackerDate", day(Backend.opt(reading, "TrackerDate")) + "T00:00:00");
			b.insert(ProviderEndpoints.READING, "HealthTrackerId", reading);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// ---- the readings of a user and tracker type from FromDate to ToDate (days, both ends kept; empty = open), oldest first ----
		b.on("HealthTracker/HealthTrackerList", req -> {
			String from = day(req.param("FromDate"));
			String to = day(req.param("ToDate"));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject reading : b.find(ProviderEndpoints.READING, "UserId", req.param("UserId"))) {
				String date = day(Backend.opt(reading, "TrackerDate"));
				if (Backend.opt(reading, "TrackerTypeId").equals(req.param("TrackerTypeId"))
						&& (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
					list.add(reading);
				}
			}
			list.sort(Comparator.comparing(reading -> Backend.opt(reading, "TrackerDate")));
			return Backend.json(list);
		});
	}

	/** "2026-12-17T00:00:00Z" -> "2026-12-17". */
	private static String day(String date) {
		return date.length() > 10 ? date.substring(0, 10) : date;
	}
}
