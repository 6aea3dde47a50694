// Backend stand-in endpoints of part F: records and insurance.
package com.dormetia.edoc.backend;

class RecordsEndpoints {

	static void register(Backend b) {
		// ---- code blue: the alert is kept with the position (and the hospital, when one was chosen) ----
		b.on("EmergencyAlert/CodeblueAlert", req -> {
			b.insert("CodeblueAlert", "CodeblueAlertId", req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});
	}
}
