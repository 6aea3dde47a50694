// Backend stand-in endpoints of the provider's workspace (appointments, patients, profile and status,
// weekly availability, rescheduling, waiting room, call history with charge and call-back, a patient's latest trackers).
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ProviderEndpoints {

	/** Tables other parts keep: patients (sign-up), doctors (directory), appointments (booking), readings (trackers). */
	static final String PATIENT = "Patient";
	static final String DOCTOR = "Doctor";
	static final String APPOINTMENT = "Appointment";
	static final String TRACKER_TYPE = "TrackerType";
	static final String READING = "HealthTracker";

	/**
	 * A doctor's weekly availability, one row per doctor and weekday, as AvailabilitySlotsActivity posts it to
	 * Appointment/AddTimeSlots (a later post for the same DoctorId and DayId replaces the row):
	 * {"Id":"1", "DayId":"2" (1 Sunday .. 7 Saturday), "Day":"Monday", "SelectedTime":[3,4] (TimeIds of the
	 * "times" seed table), "CountryId":"..", "HospitalId":"..", "DoctorId":".."}.
	 * The "times" seed table is the day's slot grid: {"TimeId":"3", "Time":"10:00 AM", "StartTime":"10:00:00",
	 * "EndTime":"10:30:00"}.
	 */
	static final String TIMESLOTS = "timeslots";
	static final String TIMES = "times";

	/**
	 * The waiting room: one row per instant call asked for, {"InstantAppointmentId", "AppointmentId",
	 * "OpenTokInstantId", "DoctorId", "PatientRecordId", "CallType", "AppointmentDate", "PaymentStatus"}.
	 */
	static final String WAITING = "WaitingRoom";

	/**
	 * The call log, one row per call: {"CallId", "AppointmentId", "OpenTokInstantId", "AppointmentType" (Instant |
	 * Scheduled), "AppointmentDate", "StartTime", "EndTime", "DoctorId", "PatientId", "Fee", "charge", "IsMissedCall",
	 * "ShowCallback", "ProviderPaymentStatus", "CallCase" (Incoming | Outgoing), "PatientVisitId"}.
	 */
	static final String CALLS = "CallHistory";

	static final int CALL_PAGE = 100;

	static void register(Backend b) {
		// ---- the provider's appointments and patients ----
		b.on("DoctorLogin/AppointmentList", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject appointment : b.find(APPOINTMENT, "DoctorId", req.param("DoctorId"))) {
				JSONObject row = new JSONObject(appointment.toString());
				JSONObject patient = patient(b, Backend.opt(appointment, "PatientId"));
				JSONObject doctor = doctor(b, Backend.opt(appointment, "DoctorId"));
				Backend.put(row, "PatientRecordId", Backend.opt(patient, "PatientRecordId"));
				Backend.put(row, "PatientRecordNumber", Backend.opt(patient, "PatientRecordNumber"));
				Backend.put(row, "PatientName", name(patient));
				Backend.put(row, "PatientEmail", Backend.opt(patient, "EmailId"));
				Backend.put(row, "PatientPhoneNumber", Backend.opt(patient, "MobileNumber"));
				Backend.put(row, "DoctorImage", Backend.opt(patient, "Image"));
				Backend.put(row, "onlinestatus", online(patient));
				Backend.put(row, "Doctor", Backend.opt(doctor, "DoctorName"));
				Backend.put(row, "DepartmentName", Backend.opt(doctor, "DepartmentName"));
				Backend.put(row, "HospitalName", Backend.opt(doctor, "HospitalName"));
				Backend.put(row, "ProviderDetails", Backend.obj("Address", Backend.opt(doctor, "Address"),
						"PhoneNumber", Backend.opt(doctor, "Phonenumber")));
				Backend.put(row, "ConnectPatientName", name(b.first(PATIENT, "PatientRecordId",
						Backend.opt(appointment, "ConnectedPatientRecordID"))));
				Backend.put(row, "Encounterlist", new JSONArray(b.find("VisitHistory", "AppointmentId", Backend.opt(appointment, "AppointmentId"))));
				list.put(row);
			}
			return Backend.json(list);
		});
		b.on("DoctorLogin/PatientList", req -> {
			Map<String, JSONObject> mine = new LinkedHashMap<>();
			List<JSONObject> seen = new ArrayList<>(b.find(APPOINTMENT, "DoctorId", req.param("DoctorId")));
			seen.addAll(b.find(CALLS, "DoctorId", req.param("DoctorId")));
			String search = req.param("Search").trim().toLowerCase(Locale.ROOT);
			for (JSONObject row : seen) {
				JSONObject patient = b.first(PATIENT, "PatientRecordId", Backend.opt(row, "PatientId"));
				if (patient != null && (name(patient) + " " + Backend.opt(patient, "PatientRecordNumber"))
						.toLowerCase(Locale.ROOT).contains(search)) {
					JSONObject answer = new JSONObject(patient.toString());
					mine.put(Backend.opt(patient, "PatientRecordId"), Backend.put(answer, "onlinestatus", online(patient)));
				}
			}
			return Backend.json(Backend.page(new ArrayList<>(mine.values()), req.param("count")));
		});

		// ---- the provider's profile, instant-call status and active check ----
		b.on("Doctor/DoctorProfile", req -> {
			JSONObject doctor = doctor(b, req.param("doctorid"));
			return Backend.json(doctor.length() == 0 ? new JSONArray() : new JSONArray().put(doctor));
		});
		// the form posts the directory's own keys (Fees, PhoneNumber, HospitalId); the names are joined on reading
		b.on("Doctor/SetupDoctorProfile", req -> {
			JSONObject changes = new JSONObject(req.body.toString());
			changes.remove("DeviceId");
			if (Backend.opt(changes, "Image").isEmpty()) {
				changes.remove("Image");
			}
			return Backend.json(Backend.obj("Message", b.update(DOCTOR, "DoctorId", changes) != null ? "Success" : "Not found"));
		});
		b.on("DoctorLogin/DoctorTypeStatus", req -> {
			JSONObject doctor = b.first(DOCTOR, "DoctorId", req.param("DoctorId"));
			if (doctor == null) {
				return Backend.json(Backend.obj("Message", "Not found"));
			}
			Backend.put(doctor, "InstantStatus", String.valueOf(req.param("Status").equals("1")));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// Logout (from the account screen, or forced when the account is found deactivated): signed in on no device.
		b.on("DoctorLogin/LogOut", req -> {
			JSONObject doctor = b.first(DOCTOR, "DoctorId", req.param("DoctorId"));
			if (doctor == null) {
				return Backend.json(Backend.obj("Message", "Failed"));
			}
			Backend.put(doctor, "DeviceId", "");
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("DoctorLogin/DoctorIsActive", req -> {
			JSONObject doctor = doctor(b, req.param("DoctorId"));
			return Backend.json(Backend.obj("Status", Backend.opt(doctor, "IsActive").isEmpty() ? "true" : Backend.opt(doctor, "IsActive"),
					"AppointmentTypeId", Backend.opt(doctor, "AppointmentTypeId"),
					"IsSecondOpinion", String.valueOf(Backend.opt(doctor, "IsSecondOpinion").equals("true"))));
		});

		// ---- weekly availability ----
		b.on("Appointment/AddTimeSlots", req -> {
			JSONObject row = new JSONObject(req.body.toString());
			for (JSONObject old : b.find(TIMESLOTS, "DoctorId", Backend.opt(row, "DoctorId"))) {
				if (Backend.opt(old, "DayId").equals(Backend.opt(row, "DayId"))) {
					b.rows(TIMESLOTS).remove(old);
				}
			}
			b.insert(TIMESLOTS, "Id", row);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Appointment/AvailableTimeSlotList", req -> {
			JSONArray grid = new JSONArray();
			for (JSONObject time : b.rows(TIMES)) {
				grid.put(slot(time, "", "false", "false"));
			}
			JSONArray selected = new JSONArray();
			for (JSONObject day : b.find(TIMESLOTS, "DoctorId", req.param("DoctorId"))) {
				JSONArray times = day.optJSONArray("SelectedTime");
				for (int i = 0; times != null && i < times.length(); i++) {
					JSONObject time = b.first(TIMES, "TimeId", times.optString(i));
					if (time != null) {
						selected.put(slot(time, Backend.opt(day, "DayId"), "true",
								String.valueOf(booked(b, req.param("DoctorId"), Backend.opt(day, "DayId"), times.optString(i)))));
					}
				}
			}
			return Backend.json(new JSONArray().put(Backend.obj("Timeslotlist", grid, "Selectedlist", selected)));
		});
		// a new slot (VideoCallListEditView) or a new status (VideoCallListDetailView: Approved, Cancelled)
		b.on("Appointment/EditAppointment", req -> {
			JSONObject changes = new JSONObject(req.body.toString());
			if (changes.has("AppointmentStatus")) {
				Backend.put(changes, "Status", Backend.opt(changes, "AppointmentStatus"));
			}
			return Backend.json(Backend.obj("Message", b.update(APPOINTMENT, "AppointmentId", changes) != null ? "Success" : "Not found"));
		});

		// ---- waiting room ----
		b.on("WaitingRoom/getWaitingList", req -> {
			boolean forDoctor = !req.param("doctorId").equals("0");
			List<JSONObject> rows = forDoctor ? b.find(WAITING, "DoctorId", req.param("doctorId"))
					: b.find(WAITING, "PatientRecordId", req.param("PatientId"));
			JSONArray list = new JSONArray();
			for (JSONObject waiting : rows) {
				JSONObject row = new JSONObject(waiting.toString());
				JSONObject patient = patient(b, Backend.opt(waiting, "PatientRecordId"));
				JSONObject doctor = doctor(b, Backend.opt(waiting, "DoctorId"));
				Backend.put(row, "PatientName", name(patient));
				Backend.put(row, "patientImage", Backend.opt(patient, "Image"));
				Backend.put(row, "patientEmail", Backend.opt(patient, "EmailId"));
				Backend.put(row, "PatientAge", age(Backend.opt(patient, "DateOfBirth")));
				Backend.put(row, "PatientGender", Backend.opt(patient, "Gender"));
				Backend.put(row, "PatientState", Backend.opt(patient, "State"));
				Backend.put(row, "DoctorName", Backend.opt(doctor, "DoctorName"));
				Backend.put(row, "docImage", Backend.opt(doctor, "Image"));
				Backend.put(row, "docEmail", Backend.opt(doctor, "Email"));
				Backend.put(row, "opentokInstantId", Backend.opt(waiting, "OpenTokInstantId"));
				// the provider connects; the patient waits to be called
				Backend.put(row, "canshowConnect", String.valueOf(forDoctor));
				Backend.put(row, "showTxt", forDoctor ? "Waiting" : "Waiting for the provider");
				list.put(row);
			}
			return Backend.json(list);
		});
		b.on("WaitingRoom/startInstantCall", req -> {
			JSONObject waiting = b.first(WAITING, "InstantAppointmentId", req.param("appointmentId"));
			if (waiting == null) {
				return Backend.json(404, Backend.obj("Message", "Not found"));
			}
			b.rows(WAITING).remove(waiting);
			JSONObject call = b.insert(CALLS, "CallId", Backend.obj("AppointmentId", Backend.opt(waiting, "AppointmentId"),
					"AppointmentType", "Instant", "AppointmentDate", now(), "StartTime", now(), "DoctorId", Backend.opt(waiting, "DoctorId"),
					"PatientId", Backend.opt(waiting, "PatientRecordId"), "Fee", Backend.opt(doctor(b, Backend.opt(waiting, "DoctorId")), "ConsultationFee"),
					"charge", "true", "IsMissedCall", "0", "ShowCallback", "true", "CallCase", "Incoming"));
			Backend.put(call, "OpenTokInstantId", Backend.opt(call, "CallId"));
			String session = "instant-" + Backend.opt(call, "CallId");
			return Backend.json(Backend.obj("OpenTokInstantId", Backend.opt(call, "CallId"), "SessionId", session,
					"WebTokenId", session + "-" + req.param("userType")));
		});
		b.on("WaitingRoom/InstantCallCancel", req ->
				Backend.json(Backend.obj("Message", b.delete(WAITING, "InstantAppointmentId", req.param("Id")) ? "Success" : "Not found")));

		// ---- call history: the log, the provider's charge and call-back ----
		b.on("RazorPay/Callhistory", req -> {
			boolean forDoctor = !req.param("doctorId").equals("0");
			List<JSONObject> rows = forDoctor ? b.find(CALLS, "DoctorId", req.param("doctorId")) : b.find(CALLS, "PatientId", req.param("PatientId"));
			JSONArray list = new JSONArray();
			int from = req.param("count").isEmpty() ? 0 : Integer.parseInt(req.param("count"));
			for (int i = rows.size() - 1 - from; i >= 0 && list.length() < CALL_PAGE; i--) {
				JSONObject row = new JSONObject(rows.get(i).toString());
				JSONObject patient = patient(b, Backend.opt(row, "PatientId"));
				JSONObject doctor = doctor(b, Backend.opt(row, "DoctorId"));
				Backend.put(row, "PatientName", name(patient));
				Backend.put(row, "PatientImage", Backend.opt(patient, "Image"));
				Backend.put(row, "DoctorName", Backend.opt(doctor, "DoctorName"));
				Backend.put(row, "DoctorImage", Backend.opt(doctor, "Image"));
				Backend.put(row, "PracticeGroup", Backend.opt(doctor, "HospitalName"));
				Backend.put(row, "onlinestatus", online(forDoctor ? patient : doctor));
				list.put(row);
			}
			return Backend.json(list);
		});
		b.on("DoctorLogin/ChargeInstant", req -> charge(b.first(CALLS, "OpenTokInstantId", req.param("Id"))));
		b.on("DoctorLogin/ChargeScheduled", req -> charge(b.first(CALLS, "AppointmentId", req.param("Id"))));
		b.on("DoctorLogin/Callback", req -> {
			JSONObject call = b.first(CALLS, "OpenTokInstantId", req.param("OpenTokId"));
			if (call == null) {
				return Backend.json(Backend.obj("Message", "Call not found"));
			}
			Backend.put(call, "ShowCallback", "true");
			JSONObject waiting = b.insert(WAITING, "InstantAppointmentId", Backend.obj("AppointmentId", Backend.opt(call, "AppointmentId"),
					"DoctorId", Backend.opt(call, "DoctorId"), "PatientRecordId", Backend.opt(call, "PatientId"),
					"CallType", "Callback", "AppointmentDate", now(), "PaymentStatus", "Paid"));
			Backend.put(waiting, "OpenTokInstantId", Backend.opt(call, "OpenTokInstantId"));
			return Backend.json(Backend.obj("Message", "Success",
					"txtAlert", name(patient(b, Backend.opt(call, "PatientId"))) + " is in your waiting room; connect when you are ready."));
		});

		// ---- a patient's latest reading of each tracker type ----
		b.on("HealthTracker/HealthTrackerLatestRecord", req -> {
			JSONArray tree = new JSONArray();
			for (JSONObject type : b.rows(TRACKER_TYPE)) {
				JSONArray children = new JSONArray();
				JSONArray childTypes = type.optJSONArray("ChildType");
				for (int i = 0; childTypes != null && i < childTypes.length(); i++) {
					JSONObject child = childTypes.getJSONObject(i);
					JSONObject latest = null;
					for (JSONObject reading : b.find(READING, "UserId", req.param("PatientrecordId"))) {
						if (Backend.opt(reading, "TrackerTypeId").equals(Backend.opt(child, "TrackerTypeId"))
								&& (latest == null || Backend.opt(reading, "TrackerDate").compareTo(Backend.opt(latest, "TrackerDate")) >= 0)) {
							latest = reading;
						}
					}
					children.put(Backend.obj("TypeName", Backend.opt(child, "TypeName"), "HealthTrackerReportview", latest));
				}
				tree.put(Backend.obj("TypeName", Backend.opt(type, "TypeName"), "ChildType", children));
			}
			return Backend.json(tree);
		});
	}

	private static Backend.Answer charge(JSONObject call) {
		if (call == null || !Backend.opt(call, "charge").equals("true")) {
			return Backend.json(Backend.obj("Message", "Failed", "response", "This call can't be charged."));
		}
		Backend.put(call, "charge", "false");
		Backend.put(call, "ProviderPaymentStatus", "Charged");
		return Backend.json(Backend.obj("Message", "Success", "response", "The patient has been charged $" + Backend.opt(call, "Fee") + "."));
	}

	/** Whether an appointment of the doctor from today on takes this weekday's slot. */
	private static boolean booked(Backend b, String doctorId, String dayId, String timeId) {
		String today = now().substring(0, 10);
		for (JSONObject appointment : b.find(APPOINTMENT, "DoctorId", doctorId)) {
			String date = Backend.opt(appointment, "StartTime");
			if (Backend.opt(appointment, "Time").equals(timeId) && date.length() >= 10 && date.substring(0, 10).compareTo(today) >= 0
					&& String.valueOf(dayOf(date)).equals(dayId) && !Backend.opt(appointment, "AppointmentStatus").equals("Cancelled")) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject slot(JSONObject time, String dayId, String selected, String booked) {
		JSONObject slot = Backend.obj("TimeId", Backend.opt(time, "TimeId"), "Time", Backend.opt(time, "Time"),
				"IsSelected", selected, "IsBooked", booked);
		return dayId.isEmpty() ? slot : Backend.put(slot, "DayId", dayId);
	}

	private static JSONObject patient(Backend b, String id) {
		JSONObject patient = b.first(PATIENT, "PatientRecordId", id);
		return patient != null ? patient : new JSONObject();
	}

	/** The doctor's directory row joined as the provider's screens read it: department, hospital and its country, fee, phone. */
	private static JSONObject doctor(Backend b, String id) throws JSONException {
		JSONObject doctor = b.first(DOCTOR, "DoctorId", id);
		if (doctor == null) {
			return new JSONObject();
		}
		JSONObject department = b.first("Department", "DepartmentId", Backend.opt(doctor, "DepartmentId"));
		JSONObject hospital = b.first("Hospital", "Id", Backend.opt(doctor, "HospitalId"));
		JSONObject country = hospital == null ? null : b.first("Country", "CountryId", Backend.opt(hospital, "CountryId"));
		JSONObject joined = new JSONObject(doctor.toString());
		if (department != null) {
			Backend.put(joined, "DepartmentName", Backend.opt(department, "DepartmentName"));
		}
		if (hospital != null) {
			Backend.put(joined, "HospitalName", Backend.opt(hospital, "HospitalName"));
			Backend.put(joined, "CountryId", Backend.opt(hospital, "CountryId"));
		}
		if (country != null) {
			Backend.put(joined, "CountryName", Backend.opt(country, "CountryName"));
			Backend.put(joined, "Currency", Backend.opt(country, "Currency"));
		}
		Backend.put(joined, "AboutHospitalId", Backend.opt(doctor, "HospitalId"));
		Backend.put(joined, "ConsultationFee", Backend.opt(doctor, "Fees"));
		Backend.put(joined, "Phonenumber", Backend.opt(doctor, "PhoneNumber"));
		return joined;
	}

	private static String name(JSONObject patient) {
		return patient == null ? "" : (Backend.opt(patient, "FirstName") + " " + Backend.opt(patient, "LastName")).trim();
	}

	/** Signed in on a device (the sign-in stores DeviceId, the sign-out clears it). */
	private static String online(JSONObject person) {
		return Backend.opt(person, "DeviceId").isEmpty() ? "offline" : "online";
	}

	/** Whole years since a "yyyy-MM-dd..." birth date, "" when there is none. */
	private static String age(String dateOfBirth) {
		if (dateOfBirth.length() < 10) {
			return "";
		}
		String today = now();
		int years = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(dateOfBirth.substring(0, 4));
		return String.valueOf(today.substring(5, 10).compareTo(dateOfBirth.substring(5, 10)) < 0 ? years - 1 : years);
	}

	/** 1 Sunday .. 7 Saturday of a "yyyy-MM-dd..." date. */
	private static int dayOf(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.substring(0, 10)));
			return calendar.get(Calendar.DAY_OF_WEEK);
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
