// Backend stand-in endpoints of the care directory (countries, hospitals and other businesses, departments,
// doctors, tags, services) read from the seed, its searches, my providers, ratings and service enquiries.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class DirectoryEndpoints {

	static void register(Backend b) {
		b.on("Settings/CountryList", req -> Backend.json(b.rows("Country")));
		b.on("Settings/Country_HospitalList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject country : b.rows("Country")) {
				list.add(Backend.obj("Id", Backend.opt(country, "CountryId"), "Name", Backend.opt(country, "CountryName"),
						"Type", "Country", "CustomCode", ""));
			}
			// the practices come with type=Country too: the profile forms read their Hospital rows from that call
			for (JSONObject hospital : b.rows("Hospital")) {
				list.add(Backend.obj("Id", Backend.opt(hospital, "Id"), "Name", Backend.opt(hospital, "HospitalName"),
						"Type", "Hospital", "CustomCode", Backend.opt(hospital, "CustomCode")));
			}
			return Backend.json(list);
		});
		// Type=Hospital: the businesses; Type=Doctor|Practitioner: the doctors, paged from count; else both.
		b.on("Settings/HospitalList", req -> {
			String type = req.param("Type");
			List<JSONObject> list = new ArrayList<>();
			if (!type.equalsIgnoreCase("Doctor") && !type.equalsIgnoreCase("Practitioner")) {
				for (JSONObject hospital : b.rows("Hospital")) {
					list.add(hospital(b, hospital));
				}
			}
			if (!type.equalsIgnoreCase("Hospital")) {
				for (JSONObject doctor : b.rows("Doctor")) {
					list.add(doctor(b, doctor, ""));
				}
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});
		b.on("Settings/HospitalDetails", req -> {
			JSONObject hospital = b.first("Hospital", "Id", req.param("HospitalId"));
			return Backend.json(hospital == null ? new JSONArray() : new JSONArray().put(hospital(b, hospital)));
		});
		b.on("Settings/AllSearchList", req -> {
			JSONArray hospitals = new JSONArray();
			for (JSONObject hospital : b.find("Hospital", "CountryId", req.param("CountryId"))) {
				hospitals.put(Backend.put(hospital(b, hospital), "Department", departments(b, Backend.opt(hospital, "Id"))));
			}
			return Backend.json(new JSONArray().put(Backend.obj("Hospital", hospitals)));
		});
		b.on("Hospital/DepartmentList", req -> Backend.json(departments(b, req.param("HospitalId"))));
		b.on("Settings/DepartmentList", req -> Backend.json(b.find("Department", "HospitalId", req.param("HospitalId"))));
		b.on("Settings/DoctorsSpecialityList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject tag : b.rows("DoctorTag")) {
				list.add(Backend.obj("DoctorTagsInt", Backend.opt(tag, "DoctorTagId"), "DoctorTagsString", Backend.opt(tag, "TagName")));
			}
			return Backend.json(list);
		});
		b.on("DoctorTag/ActiveList", req -> Backend.json(b.rows("DoctorTag")));
		b.on("Settings/DoctorProfile", req -> {
			JSONObject doctor = b.first("Doctor", "DoctorId", req.param("DoctorId"));
			return Backend.json(doctor == null ? new JSONArray() : new JSONArray().put(doctor(b, doctor, req.param("PatientRecordId"))));
		});
		b.on("Settings/ServiceList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject service : b.rows("Service")) {
				if (any(req.param("HospitalId"), Backend.opt(service, "HospitalId")) && any(req.param("ServiceId"), Backend.opt(service, "ServiceId"))) {
					JSONObject hospital = hospital(b, b.first("Hospital", "Id", Backend.opt(service, "HospitalId")));
					list.add(copy(service, "HospitalName", Backend.opt(hospital, "HospitalName"), "CountryId", Backend.opt(hospital, "CountryId"),
							"CountryName", Backend.opt(hospital, "CountryName")));
				}
			}
			return Backend.json(list);
		});
		b.on("Settings/ServiceEmail", req -> {
			b.insert("ServiceEnquiry", "ServiceEnquiryId", Backend.obj("name", req.param("name"), "phone", req.param("phone"),
					"email", req.param("email"), "ServiceId", req.param("ServiceId")));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// The searches: TypeName (a business type name) lists businesses, else doctors; keyword, country, business
		// type, care type and distance from lat/lng narrow them.
		Backend.Handler find = req -> {
			String typeName = req.param("TypeName");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject row : typeName.isEmpty() ? b.rows("Doctor") : b.find("Hospital", "BusinessType", typeName)) {
				JSONObject item = typeName.isEmpty() ? doctor(b, row, "") : hospital(b, row);
				if (any(req.param("countryid"), Backend.opt(item, "CountryId")) && any(req.param("businesstype"), Backend.opt(item, "BusinessTypeId"))
						&& matches(item, req.param("keyword")) && careType(item, req.param("type")) && near(item, req)) {
					list.add(item);
				}
			}
			return Backend.json(list);
		};
		b.on("Doctor/ProviderFind", find);
		b.on("Doctor/FindProvider", find);
		b.on("Doctor/LookUp", req -> {
			List<String> tagIds = Arrays.asList(req.param("tagIds").split(","));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject doctor : b.rows("Doctor")) {
				JSONObject item = doctor(b, doctor, "");
				if (near(item, req) && (req.param("tagIds").isEmpty()
						|| !Collections.disjoint(tagIds, Arrays.asList(Backend.opt(doctor, "TagIds").split(","))))) {
					list.add(item);
				}
			}
			return Backend.json(list);
		});
		b.on("Settings/MyProviderList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject link : b.find("MyProvider", "PatientRecordId", req.param("PatientId"))) {
				JSONObject doctor = b.first("Doctor", "DoctorId", Backend.opt(link, "DoctorId"));
				if (doctor != null) {
					list.add(doctor(b, doctor, req.param("PatientId")));
				}
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});
		b.on("Doctor/Referral", req -> {
			b.delete("MyProvider", "Link", link(req));
			b.insert("MyProvider", "MyProviderId", Backend.put(new JSONObject(req.body.toString()), "Link", link(req)));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Doctor/RemoveReference", req -> {
			b.delete("MyProvider", "Link", link(req));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// One rating per user and doctor; the doctor's Rating becomes the average.
		b.on("Settings/AddDoctorRating", req -> {
			String key = req.param("doctorId") + "/" + req.param("usrId");
			b.delete("DoctorRating", "Key", key);
			b.insert("DoctorRating", "DoctorRatingId", Backend.obj("Key", key, "DoctorId", req.param("doctorId"),
					"UserId", req.param("usrId"), "Rating", req.param("rating")));
			return Backend.json(Backend.obj("Message", "Success"));
		});
	}

	private static String link(Backend.Request req) {
		return req.param("PatientRecordId") + "/" + req.param("DoctorId");
	}

	/** A hospital row as the lists show it (null stays null). */
	private static JSONObject hospital(Backend b, JSONObject hospital) {
		if (hospital == null) {
			return new JSONObject();
		}
		JSONObject country = b.first("Country", "CountryId", Backend.opt(hospital, "CountryId"));
		return copy(hospital, "LocationName", Backend.opt(hospital, "HospitalName"), "Type", "Hospital",
				"CountryName", country == null ? "" : Backend.opt(country, "CountryName"));
	}

	/** A doctor row as the lists and the profile show it, joined with hospital, department, tags and ratings. */
	private static JSONObject doctor(Backend b, JSONObject doctor, String patientId) {
		JSONObject hospital = hospital(b, b.first("Hospital", "Id", Backend.opt(doctor, "HospitalId")));
		JSONObject department = b.first("Department", "DepartmentId", Backend.opt(doctor, "DepartmentId"));
		JSONArray tags = new JSONArray();
		for (String tagId : Backend.opt(doctor, "TagIds").split(",")) {
			JSONObject tag = b.first("DoctorTag", "DoctorTagId", tagId);
			if (tag != null) {
				tags.put(Backend.opt(tag, "TagName"));
			}
		}
		List<JSONObject> ratings = b.find("DoctorRating", "DoctorId", Backend.opt(doctor, "DoctorId"));
		double sum = 0;
		for (JSONObject rating : ratings) {
			sum += Double.parseDouble(Backend.opt(rating, "Rating"));
		}
		return copy(doctor, "Id", Backend.opt(doctor, "DoctorId"), "LocationName", Backend.opt(doctor, "DoctorName"), "Type", "Doctor",
				"HospitalName", Backend.opt(hospital, "HospitalName"), "CountryId", Backend.opt(hospital, "CountryId"),
				"CountryName", Backend.opt(hospital, "CountryName"), "BusinessType", Backend.opt(hospital, "BusinessType"),
				"BusinessTypeId", Backend.opt(hospital, "BusinessTypeId"), "HospitalImage", Backend.opt(hospital, "Image"),
				"DepartmentName", department == null ? "" : Backend.opt(department, "DepartmentName"),
				"Tags", tags, "SpecialityName", tags.toString(), "SelectedDoctorTags", tags.toString(),
				"ConsultationFee", Backend.opt(doctor, "Fees"), "showInstantFeature", Backend.opt(doctor, "InstantStatus"),
				"Rating", ratings.isEmpty() ? Backend.opt(doctor, "Rating") : String.valueOf(sum / ratings.size()),
				"ReferralStatus", String.valueOf(b.first("MyProvider", "Link", patientId + "/" + Backend.opt(doctor, "DoctorId")) != null));
	}

	private static JSONObject copy(JSONObject row, Object... more) {
		JSONObject copy = new JSONObject();
		for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Backend.put(copy, key, row.opt(key));
		}
		for (int i = 0; i + 1 < more.length; i += 2) {
			Backend.put(copy, (String) more[i], more[i + 1]);
		}
		return copy;
	}

	/** "", "0" and "All" ask for any value. */
	private static boolean any(String asked, String value) {
		return asked.isEmpty() || asked.equals("0") || asked.equalsIgnoreCase("All") || asked.equalsIgnoreCase(value);
	}

	private static boolean matches(JSONObject item, String keyword) {
		String text = (Backend.opt(item, "LocationName") + " " + Backend.opt(item, "DepartmentName") + " "
				+ Backend.opt(item, "SpecialityName") + " " + Backend.opt(item, "HospitalName")).toLowerCase(Locale.ROOT);
		return text.contains(keyword.trim().toLowerCase(Locale.ROOT));
	}

	/** The care asked for: Instant (appointment type 6), Second Opinion, an appointment type (Video) or a row's Type; else any. */
	private static boolean careType(JSONObject item, String type) {
		return any(type, Backend.opt(item, "Type")) || type.equalsIgnoreCase(Backend.opt(item, "AppointmentType"))
				|| type.equalsIgnoreCase("Instant") && Backend.opt(item, "AppointmentTypeId").equals("6")
				|| type.equalsIgnoreCase("Second Opinion") && Backend.opt(item, "IsSecondOpinion").equals("true");
	}

	/** Within the distance (km) of lat/lng, when a distance is asked for; the row gets its Distance. */
	private static boolean near(JSONObject item, Backend.Request req) {
		try {
			double km = haversine(Double.parseDouble(req.param("lat")), Double.parseDouble(req.param("lng")),
					Double.parseDouble(Backend.opt(item, "Latitude")), Double.parseDouble(Backend.opt(item, "Longitude")));
			Backend.put(item, "Distance", String.format(Locale.ROOT, "%.2f", km));
			return any(req.param("distance"), "") || km <= Double.parseDouble(req.param("distance"));
		} catch (NumberFormatException e) {
			return any(req.param("distance"), "");
		}
	}

	private static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JSONArray departments(Backend b, String hospitalId) {
		JSONObject hospital = b.first("Hospital", "Id", hospitalId);
		JSONArray list = new JSONArray();
		for (JSONObject department : b.find("Department", "HospitalId", hospitalId)) {
			JSONArray doctors = new JSONArray();
			for (JSONObject doctor : b.find("Doctor", "DepartmentId", Backend.opt(department, "DepartmentId"))) {
				doctors.put(doctor(b, doctor, ""));
			}
			list.put(copy(department, "CountryId", hospital == null ? "" : Backend.opt(hospital, "CountryId"), "Doctor", doctors));
		}
		return list;
	}
}
