// Backend stand-in endpoints of video consultations, instant paid calls, the call sessions and the route to an appointment.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class VideoEndpoints {

	static void register(Backend b) {
		b.on("Settings/Opentoksettings", req -> Backend.json(Backend.obj("API_KEY", "edoc-opentok-key")));

		// The OpenTok session of a booked appointment or instant call (found by id or order id);
		// none while nothing is booked under that id.
		b.on("Appointment/VideoAppointmentToken", req -> {
			String id = req.param("AppointmentId");
			boolean booked = b.first("Appointment", "AppointmentId", id) != null
					|| b.first("InstantAppointment", "appointmentId", id) != null
					|| b.first("InstantAppointment", "orderId", id) != null;
			return Backend.json(booked ? List.of(Backend.obj("SessionId", "session-" + req.param("Type") + "-" + id,
					"TokenId", "token-" + id)) : List.of());
		});
		b.on("Appointment/DoneAppointment", req -> {
			JSONObject done = b.update("Appointment", "AppointmentId", Backend.obj("AppointmentId", req.param("AppointmentId"),
					"Status", "Completed", "AppointmentStatus", "Completed"));
			return Backend.json(Backend.obj("Message", done == null ? "Not Exist" : "Success"));
		});

		// The doctors of the directory who take instant calls now, with their department, hospital and country.
		b.on("Settings/InstantDoctorsList", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject doctor : b.find("Doctor", "InstantStatus", "true")) {
				if (!Backend.opt(doctor, "IsBusy").equals("true")) {
					JSONObject row = new JSONObject(doctor.toString());
					JSONObject hospital = found(b.first("Hospital", "Id", Backend.opt(doctor, "HospitalId")));
					JSONObject country = found(b.first("Country", "CountryId", Backend.opt(hospital, "CountryId")));
					Backend.put(row, "DepartmentName", Backend.opt(found(b.first("Department", "DepartmentId", Backend.opt(doctor, "DepartmentId"))), "DepartmentName"));
					Backend.put(row, "HospitalName", Backend.opt(hospital, "HospitalName"));
					Backend.put(row, "CountryName", Backend.opt(country, "CountryName"));
					list.put(row);
				}
			}
			return Backend.json(list);
		});
		b.on("Settings/AddInstantAppointment", req -> {
			JSONObject doctor = found(b.first("Doctor", "DoctorId", Backend.opt(req.body, "DoctorId")));
			if (!Backend.opt(doctor, "InstantStatus").equals("true") || Backend.opt(doctor, "IsBusy").equals("true")) {
				return Backend.json(Backend.obj("Message", "The provider is not available"));
			}
			JSONObject call = b.insert("InstantAppointment", "appointmentId", req.body);
			Backend.put(call, "orderId", "INST" + Backend.opt(call, "appointmentId"));
			Backend.put(call, "PaymentStatus", "Pending");
			return Backend.json(Backend.obj("Message", "Success", "appointmentId", Backend.opt(call, "appointmentId"),
					"orderId", Backend.opt(call, "orderId")));
		});
		b.on("Settings/paidinstantCharge", req -> {
			JSONObject paid = b.update("InstantAppointment", "appointmentId", Backend.obj("appointmentId", req.param("Id"),
					"PaymentStatus", "Paid", "PaymentId", req.param("paymentId")));
			return Backend.json(Backend.obj("Message", paid == null ? "Not Exist" : "Success"));
		});

		// Puts an instant call in the provider's waiting room (ProviderEndpoints' table).
		b.on("WaitingRoom/InstantCallWaiting", req -> {
			JSONObject order = b.first("InstantAppointment", "orderId", req.param("appointmentId"));
			b.insert("WaitingRoom", "InstantAppointmentId", Backend.obj("AppointmentId", req.param("appointmentId"),
					"OpenTokInstantId", req.param("OpenTokId"), "DoctorId", req.param("RecipientUserId"),
					"PatientRecordId", req.param("CurrentUserId"), "CallType", req.param("IsAudio").equals("true") ? "Audio" : "Video",
					"AppointmentDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()),
					"PaymentStatus", order == null ? "" : Backend.opt(order, "PaymentStatus")));
			return Backend.json(Backend.obj("Message", "Success", "txtAlert", "You are in the waiting room. The provider will call you shortly."));
		});
		// Withdraws the doctor's instant calls that were booked but not paid.
		b.on("Settings/RevokeInstant", req -> {
			for (JSONObject call : b.find("InstantAppointment", "DoctorId", req.param("DocId"))) {
				if (Backend.opt(call, "PaymentStatus").equals("Pending")) {
					b.rows("InstantAppointment").remove(call);
				}
			}
			return Backend.json(Backend.obj("Message", "Success"));
		});

		// Uses count offers of the patient's plan (BookingEndpoints' UserPlan table) while it has them left.
		b.on("Subscriptions/RedeemOffer", req -> {
			for (JSONObject plan : b.find("UserPlan", "PlanId", req.param("PlanId"))) {
				int redeemed = Integer.parseInt("0" + Backend.opt(plan, "Redeemed")) + Integer.parseInt(req.param("count"));
				if (Backend.opt(plan, "PatientRecordId").equals(req.param("PatientRecordId"))
						&& redeemed <= Integer.parseInt(Backend.opt(plan, "TotalOffers"))) {
					Backend.put(plan, "Redeemed", String.valueOf(redeemed));
					return Backend.json(Backend.obj("Success", "true"));
				}
			}
			return Backend.json(Backend.obj("Success", "false"));
		});
		// The card page of a booking: no card is charged here, so it never moves on to Stripe/Success.
		b.on("Stripe/index", req -> Backend.text("text/html", "<html><body><h3>Pay " + req.param("amount")
				+ "</h3><p>Card payments are not taken here.</p></body></html>"));

		// A provider's profile: fees per consultation type (BookingEndpoints' table), the countries of the
		// practices it works at, and the language list.
		b.on("Appointment/GetConsultionTypeAmount", req -> Backend.json(b.find("ConsultationType", "DoctorId", req.param("DoctorId"))));
		b.on("Settings/DoctorsLicensedStates", req -> {
			JSONObject hospital = found(b.first("Hospital", "Id", Backend.opt(found(b.first("Doctor", "DoctorId", req.param("doctorId"))), "HospitalId")));
			JSONObject country = b.first("Country", "CountryId", Backend.opt(hospital, "CountryId"));
			return Backend.json(country == null ? List.of() : List.of(country));
		});
		b.on("Settings/DoctorsLanguageList", req -> Backend.json(b.rows("DoctorLanguage")));

		// Google Directions: one route, a straight line from origin to destination.
		b.on("maps/api/directions", req -> {
			String points = encode(req.param("origin")) + encodeStep(req.param("origin"), req.param("destination"));
			JSONObject step = Backend.obj("polyline", Backend.obj("points", points));
			JSONObject leg = Backend.obj("steps", new JSONArray(List.of(step)));
			return Backend.json(Backend.obj("status", "OK", "routes", new JSONArray(List.of(Backend.obj("legs", new JSONArray(List.of(leg)))))));
		});
	}

	/** The row, or an empty one when there is none. */
	private static JSONObject found(JSONObject row) {
		return row == null ? new JSONObject() : row;
	}

	/** The first point of an encoded polyline ("lat,lng"): its offset from 0,0. */
	private static String encode(String latLng) {
		return encodeStep("0,0", latLng);
	}

	/** The encoded offset from one "lat,lng" to the next, in 1e-5 degrees. */
	private static String encodeStep(String from, String to) {
		String[] a = from.split(",");
		String[] c = to.split(",");
		return encodeValue(e5(c[0]) - e5(a[0])) + encodeValue(e5(c[1]) - e5(a[1]));
	}

	private static long e5(String degrees) {
		return Math.round(Double.parseDouble(degrees.trim()) * 1e5);
	}

	/** A signed value, zig-zagged, in 5-bit chunks (low first) offset by 63, 0x20 marking "more". */
	private static String encodeValue(long value) {
		long rest = value < 0 ? ~(value << 1) : value << 1;
		StringBuilder text = new StringBuilder();
		while (rest >= 0x20) {
			text.append((char) ((0x20 | (rest & 0x1f)) + 63));
			rest >>= 5;
		}
		return text.append((char) (rest + 63)).toString();
	}
}
