// Backend stand-in endpoints of part B: provider.
package com.dormetia.edoc.backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class ProviderEndpoints {

	static void register(Backend b) {
		// ---- start: the first lists of the provider's dashboard tabs ----
		// The doctor's appointments, each with its patient's details.
		b.on("DoctorLogin/AppointmentList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject appointment : b.find("Appointment", "DoctorId", req.param("DoctorId"))) {
				JSONObject item = new JSONObject(appointment.toString());
				JSONObject patient = b.first("Patient", "PatientRecordId", Backend.opt(appointment, "PatientRecordId"));
				if (patient != null) {
					for (String[] field : new String[][]{{"FirstName", "FirstName"}, {"LastName", "LastName"},
							{"DOB", "DateOfBirth"}, {"PatientEmail", "EmailId"}, {"PatientPhoneNumber", "MobileNumber"},
							{"PatientRecordNumber", "PatientRecordNumber"}}) {
						Backend.put(item, field[0], Backend.opt(patient, field[1]));
					}
					Backend.put(item, "PatientName", Backend.opt(patient, "FirstName") + " " + Backend.opt(patient, "LastName"));
				}
				list.add(item);
			}
			return Backend.json(list);
		});
		// The patients the doctor has appointments or calls with, searched by name or record number, a page from count.
		b.on("DoctorLogin/PatientList", req -> {
			List<String> ids = new ArrayList<>();
			List<JSONObject> links = new ArrayList<>(b.find("Appointment", "DoctorId", req.param("DoctorId")));
			links.addAll(b.find("CallHistory", "DoctorId", req.param("DoctorId")));
			for (JSONObject link : links) {
				String id = Backend.opt(link, "PatientRecordId").isEmpty() ? Backend.opt(link, "PatientId") : Backend.opt(link, "PatientRecordId");
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
			String search = req.param("Search").toLowerCase(Locale.ROOT);
			List<JSONObject> patients = new ArrayList<>();
			for (String id : ids) {
				JSONObject patient = b.first("Patient", "PatientRecordId", id);
				String text = patient == null ? "" : (Backend.opt(patient, "FirstName") + " " + Backend.opt(patient, "LastName")
						+ " " + Backend.opt(patient, "PatientRecordNumber")).toLowerCase(Locale.ROOT);
				if (patient != null && text.contains(search)) {
					JSONObject item = new JSONObject(patient.toString());
					item.remove("Password");
					Backend.put(item, "onlinestatus", Backend.opt(patient, "DeviceId").isEmpty() ? "offline" : "online");
					patients.add(item);
				}
			}
			return Backend.json(Backend.page(patients, req.param("count")));
		});
		// The call log of a patient (PatientId) or of a doctor (doctorId; the other one is 0), newest first.
		b.on("RazorPay/Callhistory", req -> {
			boolean byPatient = !req.param("PatientId").equals("0");
			List<JSONObject> calls = byPatient ? b.find("CallHistory", "PatientId", req.param("PatientId"))
					: b.find("CallHistory", "DoctorId", req.param("doctorId"));
			Collections.reverse(calls);
			return Backend.json(Backend.page(calls, req.param("count")));
		});
		// ---- end of start ----
	}
}
