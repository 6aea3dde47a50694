// Backend stand-in endpoints of part A and the start: account, sign-in.
package com.dormetia.edoc.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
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
			if (patient == null) {
				patient = b.insert("Patient", "PatientRecordId", changes);
			} else {
				Backend.put(changes, "PatientRecordId", Backend.opt(patient, "PatientRecordId"));
				b.update("Patient", "PatientRecordId", changes);
			}
			return Backend.json(Backend.obj("Status", "1000", "PatientData", theme(b, withoutPassword(patient))));
		});
		b.on("Register/LogOut", req -> signOut(b, "Patient", "PatientRecordId", req.param("PatintRecordId")));
		// The provider's sign-in (SignUpFragment): user name and password of a Doctor row.
		b.on("DoctorLogin/Login", req -> {
			JSONObject doctor = b.first("Doctor", "UserName", req.param("UserName"));
			if (doctor == null || !Backend.opt(doctor, "Password").equals(req.param("Password"))) {
				return Backend.json(Backend.obj("Status", "1001", "Message", "Invalid user name or password"));
			}
			String device = Backend.opt(doctor, "DeviceId");
			if (Backend.opt(doctor, "IsActive").equalsIgnoreCase("false")) {
				return Backend.json(Backend.obj("Status", "1003"));
			} else if (!device.isEmpty() && !device.equals(req.param("DeviceId"))) {
				return Backend.json(Backend.obj("Status", "1002"));
			}
			Backend.put(doctor, "DeviceId", req.param("DeviceId"));
			JSONObject data = theme(b, withoutPassword(doctor));
			Backend.put(data, "DoctorID", Backend.opt(doctor, "DoctorId"));
			return Backend.json(Backend.obj("Status", "1000", "DoctorData", data));
		});
		b.on("DoctorLogin/LogOut", req -> signOut(b, "Doctor", "DoctorId", req.param("DoctorId")));
		// Countries and practices in one list, told apart by Type.
		b.on("Settings/Country_HospitalList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject country : b.rows("Country")) {
				list.add(Backend.obj("Type", "Country", "Id", Backend.opt(country, "Id"), "Name", Backend.opt(country, "Name")));
			}
			for (JSONObject hospital : b.rows("Hospital")) {
				list.add(Backend.obj("Type", "Hospital", "Id", Backend.opt(hospital, "Id"), "Name", Backend.opt(hospital, "Name"),
						"CustomCode", Backend.opt(hospital, "CustomCode")));
			}
			return Backend.json(list);
		});
		b.on("Settings/CountrywiseHospitalList", req -> Backend.json(b.find("Hospital", "CountryId", req.param("CountryId"))));
		b.on("Settings/Opentoksettings", req -> Backend.json(Backend.obj("API_KEY", "stand-in-opentok-key")));
		b.on("Settings/AddDeviceToken", req -> {
			b.insert("DeviceToken", "Id", req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("HealthTracker/TrackerTypeList", req -> Backend.json(b.rows("TrackerType")));
		// Dashboard tabs: Account (profile, pharmacy), Home (feed), Health (test reports).
		b.on("Settings/UserProfileView", req -> {
			JSONObject patient = b.first("Patient", "PatientRecordId", req.param("userId"));
			JSONObject profile = patient == null ? new JSONObject() : withoutPassword(patient);
			if (!profile.has("Balance")) {
				Backend.put(profile, "Balance", "0");
			}
			return Backend.json(profile);
		});
		b.on("Patient/GetPharamcyDetails", req -> {
			JSONObject pharmacy = b.first("PatientPharmacy", "PatientID", req.param("PatientId"));
			return Backend.json(pharmacy != null ? pharmacy : Backend.obj("PharmacyId", "0"));
		});
		// FeedList/FeedGet/{userId}: the posts, each with its like count and whether this user likes it.
		b.on("FeedList/FeedGet", req -> {
			List<JSONObject> feeds = new ArrayList<>();
			for (JSONObject feed : b.rows("Feed")) {
				JSONObject item = new JSONObject(feed.toString());
				List<JSONObject> likes = b.find("FeedLike", "feedId", Backend.opt(feed, "FeedId"));
				boolean liked = false;
				for (JSONObject like : likes) {
					liked |= Backend.opt(like, "usrId").equals(req.rest);
				}
				Backend.put(item, "FeedLikeCount", String.valueOf(likes.size()));
				Backend.put(item, "likestatus", liked ? "1" : "0");
				feeds.add(item);
			}
			return Backend.json(Backend.page(feeds, req.param("count")));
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

	/** Logout: the account is no longer signed in on any device. */
	private static Backend.Answer signOut(Backend b, String table, String idField, String id) {
		JSONObject account = b.first(table, idField, id);
		if (account == null) {
			return Backend.json(Backend.obj("Message", "Failed"));
		}
		Backend.put(account, "DeviceId", "");
		return Backend.json(Backend.obj("Message", "Success"));
	}
}
