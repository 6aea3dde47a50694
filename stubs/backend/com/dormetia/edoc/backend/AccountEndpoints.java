// Backend stand-in endpoints of the start and the account: sign-up, sign-in.
package com.dormetia.edoc.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

class AccountEndpoints {

	private static final Random RANDOM = new Random();

	static void register(Backend b) {
		// ---- start: sign-in, sign-up, settings read at sign-up, logout, what the dashboard tabs load ----
		// A patient by mobile number (else record number): unknown -> a pending patient with a new SMS code (1007);
		// known -> 1000 once signed up (has a password), else still 1007; 1003 deactivated, 1008 not permitted,
		// 1002 signed in on another device.
		b.on("Register/Signin", req -> {
			JSONObject patient = b.first("Patient", "MobileNumber", req.param("MobileNumber"));
			if (patient == null && !req.param("PatientRecordNumber").isEmpty()) {
				patient = b.first("Patient", "PatientRecordNumber", req.param("PatientRecordNumber"));
			}
			if (patient == null) {
				patient = b.insert("Patient", "PatientRecordId", Backend.obj("MobileNumber", req.param("MobileNumber"),
						"PatientRecordNumber", req.param("PatientRecordNumber"), "UserTypeId", req.param("UserTypeId")));
				if (Backend.opt(patient, "PatientRecordNumber").isEmpty()) {
					Backend.put(patient, "PatientRecordNumber", "PRN" + Backend.opt(patient, "PatientRecordId"));
				}
			}
			String device = Backend.opt(patient, "DeviceId");
			if (Backend.opt(patient, "IsActive").equalsIgnoreCase("false")) {
				return Backend.json(Backend.obj("Status", "1003"));
			} else if (Backend.opt(patient, "IsPermitted").equalsIgnoreCase("false")) {
				return Backend.json(Backend.obj("Status", "1008"));
			} else if (!device.isEmpty() && !device.equals(req.param("DeviceId"))) {
				return Backend.json(Backend.obj("Status", "1002"));
			}
			if (Backend.opt(patient, "trackCode").isEmpty()) {
				Backend.put(patient, "trackCode", String.format("%04d", RANDOM.nextInt(10000)));
			}
			return Backend.json(Backend.obj("Status", Backend.opt(patient, "Password").isEmpty() ? "1007" : "1000",
					"PatientData", withoutPassword(patient)));
		});
		b.on("Register/UserAgreement", req -> {
			JSONObject patient = b.first("Patient", "PatientRecordId", req.param("AppUserId"));
			if (patient == null) {
				return Backend.json(Backend.obj("Message", "Failed"));
			}
			b.insert("UserAgreement", "UserAgreementId", req.body);
			Backend.put(patient, "IsCheckedAgreement", "true");
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// The sign-up form: stores the patient, updating the one of that mobile number (pending or signed up before).
		b.on("Register/Signup", req -> {
			JSONObject patient = b.first("Patient", "MobileNumber", req.param("MobileNumber"));
			if (patient != null && Backend.opt(patient, "IsActive").equalsIgnoreCase("false")) {
				return Backend.json(Backend.obj("Status", "1003"));
			}
			JSONObject changes = new JSONObject(req.body.toString());
			changes.remove("HospitalId");
			if (Backend.opt(changes, "PatientRecordNumber").isEmpty()) {
				changes.remove("PatientRecordNumber");
			}
			if (patient == null || Backend.opt(patient, "HospitalId").isEmpty()) {
				// a new patient joins the default practice (the sign-up form's, 60833)
				Backend.put(changes, "HospitalId", "60833");
			}
			if (patient == null) {
				patient = b.insert("Patient", "PatientRecordId", changes);
			} else {
				Backend.put(changes, "PatientRecordId", Backend.opt(patient, "PatientRecordId"));
				b.update("Patient", "PatientRecordId", changes);
			}
			return Backend.json(Backend.obj("Status", "1000", "PatientData", theme(b, withoutPassword(patient))));
		});
		// Logout: the patient is no longer signed in on any device.
		b.on("Register/LogOut", req -> {
			JSONObject patient = b.first("Patient", "PatientRecordId", req.param("PatintRecordId"));
			if (patient == null) {
				return Backend.json(Backend.obj("Message", "Failed"));
			}
			Backend.put(patient, "DeviceId", "");
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// The provider's sign-in (SignUpFragment): user name and password of a DoctorLogin row, answered with its
		// Doctor row (the directory's), the practice's country and colours; 1003 when the doctor is deactivated.
		b.on("DoctorLogin/Login", req -> {
			JSONObject login = b.first("DoctorLogin", "UserName", req.param("UserName"));
			JSONObject doctor = login == null ? null : b.first("Doctor", "DoctorId", Backend.opt(login, "DoctorId"));
			if (doctor == null || !Backend.opt(login, "Password").equals(req.param("Password"))) {
				return Backend.json(Backend.obj("Status", "1001", "Message", "Invalid user name or password"));
			} else if (Backend.opt(doctor, "IsActive").equalsIgnoreCase("false")) {
				return Backend.json(Backend.obj("Status", "1003"));
			}
			JSONObject data = new JSONObject(doctor.toString());
			for (Iterator<String> keys = login.keys(); keys.hasNext(); ) {
				String key = keys.next();
				Backend.put(data, key, login.get(key));
			}
			data.remove("Password");
			JSONObject hospital = b.first("Hospital", "Id", Backend.opt(doctor, "HospitalId"));
			Backend.put(data, "CountryId", hospital == null ? "" : Backend.opt(hospital, "CountryId"));
			Backend.put(data, "DoctorID", Backend.opt(doctor, "DoctorId"));
			return Backend.json(Backend.obj("Status", "1000", "DoctorData", theme(b, data)));
		});
		// The practices of a country.
		b.on("Settings/CountrywiseHospitalList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject hospital : b.find("Hospital", "CountryId", req.param("CountryId"))) {
				list.add(Backend.obj("Id", Backend.opt(hospital, "Id"), "Name", Backend.opt(hospital, "HospitalName"),
						"CustomCode", Backend.opt(hospital, "CustomCode")));
			}
			return Backend.json(list);
		});
		b.on("Settings/AddDeviceToken", req -> {
			b.insert("DeviceToken", "Id", req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("HealthTracker/TrackerTypeList", req -> Backend.json(b.rows("TrackerType")));
		// Dashboard tabs: Account (profile), Health (test reports).
		b.on("Settings/UserProfileView", req -> {
			JSONObject patient = b.first("Patient", "PatientRecordId", req.param("userId"));
			JSONObject profile = patient == null ? new JSONObject() : withoutPassword(patient);
			if (!profile.has("Balance")) {
				Backend.put(profile, "Balance", "0");
			}
			return Backend.json(profile);
		});
		b.on("Test/TestList", req -> Backend.json(Backend.page(b.find("TestResult", "UserId", req.param("userId")), req.param("count"))));
		// ---- end of start ----
	}

	private static JSONObject withoutPassword(JSONObject row) throws JSONException {
		JSONObject copy = new JSONObject(row.toString());
		copy.remove("Password");
		return copy;
	}

	/** The practice's colours (ThemeColor/ButtonColor, JSON null when it has none), as sign-in answers carry them. */
	private static JSONObject theme(Backend b, JSONObject data) {
		JSONObject hospital = b.first("Hospital", "Id", Backend.opt(data, "HospitalId"));
		for (String key : new String[]{"ThemeColor", "ButtonColor"}) {
			String color = hospital == null ? "" : Backend.opt(hospital, key);
			Backend.put(data, key, color.isEmpty() ? JSONObject.NULL : color);
		}
		return data;
	}
}
