// Backend stand-in endpoints of the patient profile beyond the account: family members, pharmacy, help and feedback,
// practice groups and the health feed.
package com.dormetia.edoc.backend;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ProfileEndpoints {

	/** The patients table (sign-up's), which family members are rows of. */
	static final String PATIENT = "Patient";

	static void register(Backend b) {
		// ---- my profile: the patient's record; fields sent empty are left as they are, a photo (base64 PNG)
		// is kept as a file whose relative path the profile then answers ----
		b.on("Register/SetupUserProfile", req -> {
			String id = req.param("PatientRecordId");
			JSONObject changes = new JSONObject();
			for (Iterator<String> keys = req.body.keys(); keys.hasNext(); ) {
				String key = keys.next();
				if (!Backend.opt(req.body, key).isEmpty()) {
					Backend.put(changes, key, req.body.opt(key));
				}
			}
			if (changes.has("Image")) {
				b.delete("ProfileImage", "Path", "profiles/" + id + ".png");
				b.rows("ProfileImage").add(Backend.obj("Path", "profiles/" + id + ".png", "Data", changes.opt("Image")));
				Backend.put(changes, "Image", "profiles/" + id + ".png");
			}
			return Backend.json(Backend.obj("Message", b.update(PATIENT, "PatientRecordId", changes) != null ? "Success" : "Not found"));
		});

		// ---- family members: patient records whose ConnectedPatientId is the signed-in patient ----
		b.on("Appointment/FamilyMemeberList", req -> {
			String id = req.param("PatientId");
			JSONObject self = b.first(PATIENT, "PatientRecordId", id);
			List<JSONObject> list = new ArrayList<>();
			list.add(self != null ? self : Backend.obj("PatientRecordId", id));
			list.addAll(b.find(PATIENT, "ConnectedPatientId", id));
			return Backend.json(list);
		});
		b.on("Patient/SaveFamilyMember", req -> {
			JSONObject member = dated(req.body);
			b.insert(PATIENT, "PatientRecordId", member);
			if (Backend.opt(member, "PatientRecordNumber").isEmpty()) {
				Backend.put(member, "PatientRecordNumber", "FM" + Backend.opt(member, "PatientRecordId"));
			}
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Patient/UpdateFamilyMember", req -> {
			JSONObject changes = dated(req.body);
			if (Backend.opt(changes, "PatientRecordNumber").isEmpty()) {
				changes.remove("PatientRecordNumber");
			}
			return Backend.json(Backend.obj("Message", b.update(PATIENT, "PatientRecordId", changes) != null ? "Success" : "Not found"));
		});
		b.on("Patient/UpdateEmail", req -> {
			JSONObject member = b.first(PATIENT, "PatientRecordId", req.param("PatientId"));
			if (member == null) {
				return Backend.json(Backend.obj("Message", "Not found"));
			}
			Backend.put(member, "EmailId", req.param("Email"));
			return Backend.json(Backend.obj("Message", "Portal access sent to " + req.param("Email")));
		});

		// ---- preferred pharmacy: one choice per patient, from the seeded directory ----
		b.on("Patient/GetPharmacyList", req -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject pharmacy : b.rows("Pharmacy")) {
				if (Backend.opt(pharmacy, "City").toLowerCase().contains(req.param("PharmacyCity").trim().toLowerCase())
						&& Backend.opt(pharmacy, "ZipCode").startsWith(req.param("PharmacyZipCode").trim())) {
					found.add(pharmacy);
				}
			}
			return Backend.json(found);
		});
		// the choice is kept with the directory's fields (StoreName, Address1, ...), which the readers show
		b.on("Patient/SavePharamcyDetails", req -> {
			JSONObject pharmacy = b.first("Pharmacy", "PharmacyId", req.param("PharmacyId"));
			JSONObject choice = new JSONObject(pharmacy == null ? "{}" : pharmacy.toString());
			for (Iterator<String> keys = req.body.keys(); keys.hasNext(); ) {
				String key = keys.next();
				Backend.put(choice, key, req.body.opt(key));
			}
			b.delete("PatientPharmacy", "PatientID", req.param("PatientID"));
			b.rows("PatientPharmacy").add(choice);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Patient/GetPharamcyDetails", req -> {
			JSONObject choice = b.first("PatientPharmacy", "PatientID", req.param("PatientId"));
			return Backend.json(choice != null ? choice : Backend.obj("PharmacyId", "0"));
		});

		// ---- help and support / feedback messages; newest first ----
		b.on("HelpAndSupport/Post", req -> {
			JSONObject message = req.body;
			if (!message.has("Comment")) {
				Backend.put(message, "Comment", JSONObject.NULL);
			}
			b.insert("HelpAndSupport", "HelpAndSupportId", message);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("HelpAndSupport/Get", req -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject message : b.find("HelpAndSupport", "PatientRecordId", req.rest)) {
				if (req.param("Type").isEmpty() || req.param("Type").equals(Backend.opt(message, "Type"))) {
					mine.add(message);
				}
			}
			Collections.reverse(mine);
			return Backend.json(Backend.page(mine, req.param("count")));
		});

		// ---- practice groups: the directory's practices (DirectoryEndpoints' Hospital rows), the patient's HospitalId ----
		b.on("Hospital/PatientPracticeGroups", req -> {
			List<JSONObject> groups = new ArrayList<>();
			for (JSONObject hospital : b.rows("Hospital")) {
				JSONObject group = Backend.obj("HospitalId", Backend.opt(hospital, "Id"), "Name", Backend.opt(hospital, "HospitalName"),
						"Image", Backend.opt(hospital, "Image"), "Customcode", Backend.opt(hospital, "CustomCode"));
				for (String key : new String[]{"ThemeColor", "ButtonColor"}) {
					Backend.put(group, key, Backend.opt(hospital, key).isEmpty() ? JSONObject.NULL : Backend.opt(hospital, key));
				}
				groups.add(group);
			}
			return Backend.json(groups);
		});
		b.on("Hospital/ChangePracticeGroup", req -> {
			if (b.first("Hospital", "Id", req.param("HospitalId")) == null) {
				return Backend.json(Backend.obj("Message", "Unknown practice group"));
			}
			b.update(PATIENT, "PatientRecordId", Backend.obj("PatientRecordId", req.param("PatientId"), "HospitalId", req.param("HospitalId")));
			return Backend.json(Backend.obj("Message", "Success"));
		});

		// ---- health feed with likes per user ----
		b.on("FeedList/FeedGet", req -> {
			List<JSONObject> feeds = new ArrayList<>();
			for (JSONObject row : b.rows("Feed")) {
				JSONObject feed = new JSONObject(row.toString());
				String feedId = Backend.opt(feed, "FeedId");
				Backend.put(feed, "FeedLikeCount", String.valueOf(b.find("FeedLike", "feedId", feedId).size()));
				Backend.put(feed, "likestatus", liked(b, feedId, req.rest) ? "1" : "0");
				feeds.add(feed);
			}
			return Backend.json(Backend.page(feeds, req.param("count")));
		});
		b.on("FeedList/AddFeefLike", req -> {
			String feedId = req.param("feedId");
			String userId = req.param("usrId");
			if (req.param("like").equals("1") && !liked(b, feedId, userId)) {
				b.rows("FeedLike").add(Backend.obj("feedId", feedId, "usrId", userId));
			} else if (req.param("like").equals("0")) {
				b.rows("FeedLike").removeIf(like -> Backend.opt(like, "feedId").equals(feedId) && Backend.opt(like, "usrId").equals(userId));
			}
			return Backend.json(Backend.obj("FeedId", feedId, "TotalLikeCount", String.valueOf(b.find("FeedLike", "feedId", feedId).size())));
		});
	}

	private static boolean liked(Backend b, String feedId, String userId) {
		for (JSONObject like : b.find("FeedLike", "feedId", feedId)) {
			if (Backend.opt(like, "usrId").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** The record with its DateOfBirth ("MM/dd/yyyy" as the forms send it) kept as the server's date-time. */
	private static JSONObject dated(JSONObject record) {
		try {
			String dob = Backend.opt(record, "DateOfBirth");
			Backend.put(record, "DateOfBirth", new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(new SimpleDateFormat("MM/dd/yyyy").parse(dob)));
		} catch (ParseException e) {
			// other forms are stored as given
		}
		return record;
	}
}
