// Backend stand-in endpoints of encounters (visits with their investigations, procedure codes and
// prescriptions, comments), medications, test reports with their files, and the intake page.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class EncounterEndpoints {

	static final String VISIT = "VisitHistory";
	static final String COMMENT = "EncounterComment";
	static final String MEDICATION = "Medication";
	static final String RESULT = "TestResult";
	static final String RESULT_TYPE = "TestResultType";
	static final String TREATMENT = "TreatmentCategory";
	/** Where the app opens a stored test-result file (files.healthportal.example/Assets/TestResult/<name>). */
	static final String FILES = "https://files.healthportal.example/Assets/TestResult/";

	static void register(Backend b) {
		// ---- encounters: newest first, joined with the patient, the writing doctor and the visit's medications ----
		b.on("Patient/VisitHistoryList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject visit : b.find(VISIT, "PatientRecordId", req.param("PatientRecordId"))) {
				list.add(0, visit(b, visit));
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});
		b.on("Patient/AddVisitHistory", req -> {
			b.insert(VISIT, "PatientVisitHistoryId", Backend.put(req.body, "Status", "1"));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// an encounter that is written (not only its status changed) is no longer pending
		b.on("Patient/UpdateVisitHistory", req -> {
			if (Backend.opt(req.body, "Status").isEmpty()) {
				Backend.put(req.body, "Status", "1");
			}
			return Backend.json(Backend.obj("Message", b.update(VISIT, "PatientVisitHistoryId", req.body) != null ? "Success" : "Encounter not found"));
		});
		b.on("Patient/EncounterListPerItem", req -> {
			boolean call = req.param("Type").equals("2");
			JSONObject visit = b.first(VISIT, call ? "OpenTokInstantId" : "AppointmentId", req.param(call ? "opentokId" : "Id"));
			return Backend.json(visit == null ? new JSONObject() : visit(b, visit));
		});
		b.on("WapPages/Encountersign", req -> {
			JSONObject visit = b.first(VISIT, "PatientVisitHistoryId", req.param("VisitHisId"));
			boolean signed = visit != null && !Backend.opt(visit, "SignatureImage").isEmpty();
			return Backend.json(Backend.obj("response", signed ? "success" : "Encounter is not signed yet"));
		});
		b.on("Patient/TreatmentCategory", req -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject code : b.rows(TREATMENT)) {
				if (Backend.opt(code, "Category").toLowerCase(Locale.ROOT).contains(req.param("item").toLowerCase(Locale.ROOT))) {
					found.add(code);
				}
			}
			return Backend.json(found);
		});
		b.on("Test/GetTestResultTypes", req -> Backend.json(b.rows(RESULT_TYPE)));

		// ---- comments on an encounter, with the writer's name ----
		b.on("Patient/GetCommentList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject comment : b.find(COMMENT, "PatientVisitHistoryId", req.param("PatientVisitId"))) {
				JSONObject doctor = b.first("Doctor", "DoctorId", Backend.opt(comment, "UserID"));
				list.add(0, Backend.put(new JSONObject(comment.toString()), "UserName", doctor == null ? "" : Backend.opt(doctor, "DoctorName")));
			}
			return Backend.json(list);
		});
		b.on("Patient/SaveEncounterComments", req -> {
			b.insert(COMMENT, "MappingId", Backend.obj("PatientVisitHistoryId", req.param("PatientVisitHistoryId"), "UserID", req.param("UserId"),
					"Comment", req.param("Comment"), "CreatedDate", BookingEndpoints.now(), "IsActive", "true"));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Patient/UpdateEncounterComment", req -> {
			JSONObject comment = b.update(COMMENT, "MappingId", Backend.obj("MappingId", req.param("MappingId"), "Comment", req.param("Comment")));
			return Backend.json(Backend.obj("Message", comment != null ? "Success" : "Comment not found"));
		});
		b.on("Patient/DeleteEncounterComment", req ->
				Backend.json(Backend.obj("Message", b.delete(COMMENT, "MappingId", req.param("MappingId")) ? "Success" : "Comment not found")));

		// ---- medications / e-prescriptions of a user ----
		b.on("Settings/MedicationList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject medication : b.find(MEDICATION, "UserId", req.param("userId"))) {
				JSONObject hospital = b.first("Hospital", "Id", Backend.opt(medication, "HospitalId"));
				list.add(Backend.put(new JSONObject(medication.toString()), "HospitalName", hospital == null ? "" : Backend.opt(hospital, "HospitalName")));
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});
		b.on("Settings/AddMedication", req -> {
			b.insert(MEDICATION, "MedicationId", req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Settings/EditMedication", req ->
				Backend.json(Backend.obj("Message", b.update(MEDICATION, "MedicationId", req.body) != null ? "Success" : "Medication not found")));
		b.on("Settings/DeleteMedication", req ->
				Backend.json(Backend.obj("Message", b.delete(MEDICATION, "MedicationId", req.param("medicationId")) ? "Success" : "Medication not found")));

		// ---- test reports: the type's name, whose record it is and the uploaded file (base64) are kept with the row,
		// as Test/TestList (part S) answers it ----
		b.on("Test/TestReport", req -> {
			JSONObject row = b.insert(RESULT, "TestResultId", req.body);
			JSONObject type = b.first(RESULT_TYPE, "TestResultsTypeId", Backend.opt(row, "TestResultsTypeId"));
			Backend.put(row, "TestResultsType", type == null ? "" : Backend.opt(type, "TypeName"));
			JSONObject patient = b.first("Patient", "PatientRecordId", Backend.opt(row, "UserId"));
			Backend.put(row, "FamilyMembers", new JSONArray().put(Backend.obj("PatientRecordID", Backend.opt(row, "UserId"), "PatientFullName",
					patient == null ? "" : (Backend.opt(patient, "FirstName") + " " + Backend.opt(patient, "LastName")).trim())));
			file(b, row);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Test/EditTestResult", req -> {
			JSONObject row = b.update(RESULT, "TestResultId", req.body);
			if (row != null) {
				file(b, row);
			}
			return Backend.json(Backend.obj("Message", row != null ? "Success" : "Test result not found"));
		});
		b.on("Test/DeleteTestResult", req ->
				Backend.json(Backend.obj("Message", b.delete(RESULT, "TestResultId", req.param("testResultId")) ? "Success" : "Test result not found")));
		b.on("Test/TestResultView", req -> {
			JSONObject row = b.first(RESULT, "TestResultId", req.param("testResultId"));
			if (row == null) {
				return Backend.json(new JSONObject());
			}
			JSONObject view = new JSONObject(row.toString());
			JSONArray names = new JSONArray();
			JSONArray files = row.getJSONArray("ResultFiles");
			for (int i = 0; i < files.length(); i++) {
				names.put(files.getJSONObject(i).optString("ReportFile"));
			}
			return Backend.json(Backend.put(view, "ResultFiles", names));
		});

		// ---- the intake form page: its submit link ends on intake/IntakeSuccess ----
		b.on("intake/index", req -> Backend.text("text/html", "<html><body><h3>Intake form</h3><form action=\"/intake/IntakeSuccess\">"
				+ "<p>Reason for visit <input name=\"reason\"></p><p>Current medicines <input name=\"medicines\"></p>"
				+ "<input type=\"hidden\" name=\"id\" value=\"" + req.param("id") + "\"><input type=\"submit\" value=\"Submit\"></form></body></html>"));
		b.on("intake/IntakeSuccess", req -> Backend.text("text/html", "<html><body><p>Thank you, your intake form was sent.</p></body></html>"));
	}

	/** A visit as the lists answer it. */
	private static JSONObject visit(Backend b, JSONObject row) throws JSONException {
		JSONObject visit = new JSONObject(row.toString());
		String id = Backend.opt(row, "PatientVisitHistoryId");
		JSONObject patient = b.first("Patient", "PatientRecordId", Backend.opt(row, "PatientRecordId"));
		JSONObject doctor = b.first("Doctor", "DoctorId", Backend.opt(row, "CreatedBy"));
		JSONObject login = b.first("DoctorLogin", "DoctorId", Backend.opt(row, "CreatedBy"));
		JSONObject parent = patient == null ? null : b.first("Patient", "PatientRecordId", Backend.opt(patient, "ConnectedPatientId"));
		Backend.put(visit, "PatientFirstName", patient == null ? "" : Backend.opt(patient, "FirstName"));
		Backend.put(visit, "ConnectedPatientName", parent == null ? "" : (Backend.opt(parent, "FirstName") + " " + Backend.opt(parent, "LastName")).trim());
		Backend.put(visit, "DoctorName", doctor == null ? "" : Backend.opt(doctor, "DoctorName"));
		Backend.put(visit, "CreatedByName", doctor == null ? "" : Backend.opt(doctor, "DoctorName"));
		Backend.put(visit, "Provider", Backend.obj("Name", doctor == null ? "" : Backend.opt(doctor, "DoctorName"),
				"Address", doctor == null ? "" : Backend.opt(doctor, "Address"), "PhoneNumber", doctor == null ? "" : Backend.opt(doctor, "PhoneNumber"),
				"LicenceNumber", login == null ? "" : Backend.opt(login, "LicenceNumber")));
		if (Backend.opt(row, "SignatureImage").isEmpty()) {
			Backend.put(visit, "SignatureImage", JSONObject.NULL);
		}
		JSONArray investigations = array(row, "PatientVisitInvestigations");
		for (int i = 0; i < investigations.length(); i++) {
			JSONObject investigation = investigations.getJSONObject(i);
			JSONObject type = b.first(RESULT_TYPE, "TestResultsTypeId", Backend.opt(investigation, "InvestigationCategoryId"));
			Backend.put(investigation, "InvestigationCategory", type == null ? "" : Backend.opt(type, "TypeName"));
			Backend.put(investigation, "PatientVisitHistoryId", id);
		}
		Backend.put(visit, "PatientVisitInvestigations", investigations);
		Backend.put(visit, "PatientVisitTreatment", array(row, "PatientVisitTreatment"));
		Backend.put(visit, "Medication", new JSONArray(b.find(MEDICATION, "PatientVisitHistoryId", id)));
		return visit;
	}

	/** A list field the app posts as JSON text (or a seed holds as an array), as an array. */
	private static JSONArray array(JSONObject row, String field) throws JSONException {
		Object value = row.opt(field);
		return value instanceof JSONArray ? new JSONArray(value.toString())
				: value == null || value.toString().trim().isEmpty() ? new JSONArray() : new JSONArray(value.toString());
	}

	/** Keeps an uploaded file (Image, base64) apart and lists it in ResultFiles, where the app opens it by URL. */
	private static void file(Backend b, JSONObject row) {
		String data = Backend.opt(row, "Image");
		if (!data.isEmpty() && !data.equals("null") && !data.startsWith("testresult")) {
			String name = "testresult" + Backend.opt(row, "TestResultId") + ".png";
			b.delete("ResultFile", "Name", name);
			b.rows("ResultFile").add(Backend.obj("Name", name, "Data", data));
			Backend.put(row, "Image", name);
		}
		String name = Backend.opt(row, "Image");
		boolean none = name.isEmpty() || name.equals("null");
		Backend.put(row, "ResultFiles", none ? new JSONArray() : new JSONArray().put(Backend.obj("url", FILES + name, "ReportFile", name)));
	}
}
