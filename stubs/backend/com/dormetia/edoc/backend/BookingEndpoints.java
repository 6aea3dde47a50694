// Backend stand-in endpoints of booking (free slots, booking, cancelling, the patient's appointment list,
// order ids, plans, consultation types, consent, exchange rate, doctor ratings) and the country -> hospital ->
// department -> doctor lists the booking screens pick from.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class BookingEndpoints {

	/** Server times carry no zone: they are this zone's clock (as the app's Utils reads them). */
	static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("America/New_York");

	/**
	 * One row per booking, the body AddAppointment got (PatientId, DoctorId, Type 1 clinic / 3 video, AppointmentDate,
	 * StartTime, EndTime, Time = the slot's TimeId, PaymentType Cash | Free | wallet | Insurance, ...) plus
	 * AppointmentId, OrderId, AppointmentStatus/Status and PaymentStatus. A cancelled booking keeps its row.
	 */
	static final String APPOINTMENT = "Appointment";
	/** Tables other parts keep: doctors (directory), patients (sign-up). */
	static final String DOCTOR = "Doctor";
	static final String PATIENT = "Patient";
	/**
	 * A doctor's weekly availability as Appointment/AddTimeSlots stores it, {DayId (1 Sunday .. 7 Saturday),
	 * SelectedTime: [TimeId, ...], DoctorId, ...}, and the day's slot grid {TimeId, Time, StartTime, EndTime}.
	 */
	static final String TIMESLOTS = "timeslots";
	static final String TIMES = "times";
	/** Directory tables (the directory's and the sign-up's): countries, hospitals {Id, ...}, departments. */
	static final String COUNTRY = "Country";
	static final String HOSPITAL = "Hospital";
	static final String DEPARTMENT = "Department";
	/** A doctor's consultation types and fees: {ConMapId, DoctorId, TypeId, TypeName, Amount}. */
	static final String CONSULTATION_TYPE = "ConsultationType";
	/** Order ids issued for payment pages: {OrderId, amount, DoctorId, Date, Time}. */
	static final String ORDER = "PaymentOrder";
	/** A patient's subscription plans: {PlanId, PlanName, Amount, PatientRecordId, TypeId, TotalOffers, Redeemed}. */
	static final String PLAN = "UserPlan";
	static final String CONSENT = "Consent";
	/** {Currency, Rate} per US dollar. */
	static final String RATE = "ExchangeRate";

	static void register(Backend b) {
		// ---- free slots: the doctor's weekly availability on the asked days, minus the booked ones ----
		b.on("Appointment/AppointmentTimeSlotList1", req -> {
			// the oldest screen sends only a Date ("Dec-18-2026", or "null" before one is picked)
			String day0 = date(req.param("Date")).isEmpty() ? now().substring(0, 10) : date(req.param("Date"));
			String from = req.param("StartDate").isEmpty() ? day0 + "T00:00:00" : req.param("StartDate");
			String to = req.param("EndDate").isEmpty() ? day0 + "T23:59:59" : req.param("EndDate");
			List<String> days = days(from, to);
			// the older screens send today's range with the DayId of the day picked: then that weekday's next date
			if (req.param("DayId").matches("[1-7]") && days.stream().noneMatch(day -> String.valueOf(dayOf(day)).equals(req.param("DayId")))) {
				String day = days.get(0);
				do {
					day = addDays(day, 1);
				} while (!String.valueOf(dayOf(day)).equals(req.param("DayId")));
				days = List.of(day);
				from = day + "T00:00:00";
				to = day + "T23:59:59";
			}
			JSONArray table = new JSONArray();
			for (String day : days) {
				for (JSONObject week : b.find(TIMESLOTS, "DoctorId", req.param("DoctorId"))) {
					JSONArray times = week.optJSONArray("SelectedTime");
					for (int i = 0; times != null && i < times.length() && String.valueOf(dayOf(day)).equals(Backend.opt(week, "DayId")); i++) {
						JSONObject time = b.first(TIMES, "TimeId", times.optString(i));
						String start = time == null ? "" : day + "T" + Backend.opt(time, "StartTime");
						if (time != null && start.compareTo(from) >= 0 && start.compareTo(to) <= 0
								&& booking(b, req.param("DoctorId"), day, times.optString(i)) == null) {
							table.put(Backend.obj("Id", times.optString(i), "TimeId", times.optString(i), "DayId", Backend.opt(week, "DayId"),
									"Day", Backend.opt(week, "Day"), "StartTime", start, "EndTime", day + "T" + Backend.opt(time, "EndTime"),
									"Time", Backend.opt(time, "Time"), "Status", "Available", "CountryId", Backend.opt(week, "CountryId"),
									"HospitalId", Backend.opt(week, "HospitalId"), "DoctorId", req.param("DoctorId")));
						}
					}
				}
			}
			return Backend.json(Backend.obj("Table", table));
		});
		b.on("Appointment/IsAppointmentExists", req -> Backend.json(Backend.obj("Message",
				booking(b, req.param("DoctorId"), date(req.param("Date")), req.param("Time")) == null ? "Not Exist" : "Exist")));

		// ---- booking, releasing an unpaid booking, cancelling ----
		b.on("Appointment/AddAppointment", req -> {
			JSONObject row = new JSONObject(req.body.toString());
			// the older screens send the slot's Time text ("09:00 AM") instead of its id
			JSONObject time = b.first(TIMES, "Time", Backend.opt(row, "Time"));
			if (time != null) {
				Backend.put(row, "Time", Backend.opt(time, "TimeId"));
			}
			if (booking(b, Backend.opt(row, "DoctorId"), date(Backend.opt(row, "StartTime")), Backend.opt(row, "Time")) != null) {
				return Backend.json(Backend.obj("Message", "This time slot is already booked"));
			}
			String payment = Backend.opt(row, "PaymentType");
			JSONObject type = null;
			for (JSONObject offered : b.find(CONSULTATION_TYPE, "DoctorId", Backend.opt(row, "DoctorId"))) {
				type = Backend.opt(offered, "TypeId").equals(Backend.opt(row, "ConsultationTypeId")) ? offered : type;
			}
			// a screen that books no consultation type (the video session screen) books at the doctor's fee
			JSONObject doctor = b.first(DOCTOR, "DoctorId", Backend.opt(row, "DoctorId"));
			double amount = type != null ? number(Backend.opt(type, "Amount")) : doctor == null ? 0 : number(Backend.opt(doctor, "Fees"));
			b.insert(APPOINTMENT, "AppointmentId", row);
			String orderId = order(b, Backend.obj("amount", String.valueOf(amount), "DoctorId",
					Backend.opt(row, "DoctorId"), "Date", Backend.opt(row, "AppointmentDate"), "Time", Backend.opt(row, "Time")));
			Backend.put(row, "OrderId", orderId);
			// money as the server writes it, three decimals ("50.000"; the detail screen drops ".000"), "0" when free
			Backend.put(row, "Amount", amount == 0 ? "0" : String.format(Locale.ROOT, "%.3f", amount));
			Backend.put(row, "AppointmentStatus", "Approved");
			Backend.put(row, "Status", "Approved");
			// cash is paid on the Stripe page (which marks it paid); the rest need no payment
			Backend.put(row, "PaymentStatus", payment.equalsIgnoreCase("Cash") ? "Pending" : payment);
			return Backend.json(Backend.obj("Message", "Success", "appointmentId", Backend.opt(row, "AppointmentId"), "orderId", orderId));
		});
		b.on("Appointment/CancelBooking", req -> {
			JSONObject held = booking(b, req.param("DoctorId"), date(req.param("Date")), req.param("Time"));
			if (held != null && Backend.opt(held, "PatientId").equals(req.param("UserId"))
					&& !Backend.opt(held, "PaymentStatus").equalsIgnoreCase("Success")) {
				b.rows(APPOINTMENT).remove(held);
			}
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Appointment/DeleteAppoinment", req -> {
			JSONObject appointment = b.first(APPOINTMENT, "AppointmentId", req.param("AppointmentId"));
			if (appointment == null) {
				return Backend.json(Backend.obj("Message", "Appointment not found"));
			}
			Backend.put(appointment, "AppointmentStatus", "Cancelled");
			Backend.put(appointment, "Status", "Cancelled");
			return Backend.json(Backend.obj("Message", "Success"));
		});

		// ---- the patient's appointments of one type, joined with the directory and the visits ----
		b.on("Appointment/AppointmentList", req -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject appointment : b.find(APPOINTMENT, "PatientId", req.param("PatientId"))) {
				if (req.param("TypeId").isEmpty() || Backend.opt(appointment, "Type").equals(req.param("TypeId"))) {
					rows.add(listed(b, appointment));
				}
			}
			return Backend.json(Backend.page(rows, req.param("count")));
		});

		// ---- payment orders and plans ----
		b.on("RazorPay/GetOrderId", req -> Backend.json(Backend.obj("Message", "Success", "orderId", order(b, Backend.obj(
				"amount", req.param("amount"), "DoctorId", req.param("DoctorId"), "Date", req.param("Date"), "Time", req.param("Time"))))));
		b.on("RazorPay/GetPaymentDetails", req -> {
			JSONObject appointment = b.first(APPOINTMENT, "AppointmentId", req.param("appointmentId"));
			if (appointment == null) {
				return Backend.json(Backend.obj("Message", "Appointment not found"));
			}
			Backend.put(appointment, "PaymentStatus", "Success");
			Backend.put(appointment, "PaymentId", req.param("paymentId"));
			Backend.put(appointment, "PaymentDateTime", now());
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Subscriptions/CheckEligibility", req -> {
			JSONArray plans = new JSONArray();
			for (JSONObject plan : b.find(PLAN, "PatientRecordId", req.param("PatientRecordId"))) {
				if (Backend.opt(plan, "TypeId").equals(req.param("TypeId"))
						&& number(Backend.opt(plan, "Redeemed")) < number(Backend.opt(plan, "TotalOffers"))) {
					plans.put(Backend.obj("PlanId", Backend.opt(plan, "PlanId"), "PlanName", Backend.opt(plan, "PlanName"),
							"Amount", Backend.opt(plan, "Amount")));
				}
			}
			return Backend.json(Backend.obj("Success", "true", "Data", plans));
		});
		b.on("Appointment/GetConsultionTypeList", req -> {
			JSONObject patient = b.first(PATIENT, "PatientRecordId", req.param("PatientId"));
			String wallet = patient == null || Backend.opt(patient, "Wallet").isEmpty() ? "0" : Backend.opt(patient, "Wallet");
			JSONArray types = new JSONArray();
			for (JSONObject type : b.find(CONSULTATION_TYPE, "DoctorId", req.param("DoctorId"))) {
				types.put(Backend.put(new JSONObject(type.toString()), "Wallet", wallet));
			}
			return Backend.json(types);
		});
		b.on("latest", req -> {
			JSONObject rates = new JSONObject();
			for (JSONObject rate : b.rows(RATE)) {
				Backend.put(rates, Backend.opt(rate, "Currency"), Backend.opt(rate, "Rate"));
			}
			return Backend.json(Backend.obj("base", "USD", "date", now().substring(0, 10), "rates", rates));
		});

		// ---- consent: asked until the patient has agreed on the consent page ----
		b.on("Consent/Consent", req -> {
			for (JSONObject consent : b.find(CONSENT, "DoctorID", req.param("DoctorID"))) {
				if (Backend.opt(consent, "PatientID").equals(req.param("PatientID"))) {
					return Backend.json(Backend.obj("response", "given", "url", ""));
				}
			}
			return Backend.json(Backend.obj("response", "success", "url", "Consent/Index?DoctorID=" + req.param("DoctorID")
					+ "&PatientID=" + req.param("PatientID") + "&CallType=" + req.param("CallType")));
		});
		b.on("Consent/Index", req -> Backend.text("text/html", "<html><body><p>I agree to be treated by video consultation.</p>"
				+ "<a href=\"/Consent/Success?DoctorID=" + req.param("DoctorID") + "&PatientID=" + req.param("PatientID")
				+ "\">I agree</a></body></html>"));
		b.on("Consent/Success", req -> {
			b.insert(CONSENT, "ConsentId", Backend.obj("DoctorID", req.param("DoctorID"), "PatientID", req.param("PatientID"), "Date", now()));
			return Backend.text("text/html", "<html><body><p>Thank you.</p></body></html>");
		});

		// ---- the doctors of a department (countries, hospitals and departments: the directory's endpoints) ----
		b.on("Settings/DoctorByType", req -> Backend.json(doctors(b, req)));
		b.on("Settings/Department_DoctotList", req -> Backend.json(doctors(b, req)));
	}

	/** The doctors of a department, with its name; TypeId 0 (or none) means every appointment type. */
	private static List<JSONObject> doctors(Backend b, Backend.Request req) throws Exception {
		List<JSONObject> doctors = new ArrayList<>();
		for (JSONObject doctor : b.find(DOCTOR, "DepartmentId", req.param("DepartmentId"))) {
			String type = req.param("TypeId");
			if (type.isEmpty() || type.equals("0") || Backend.opt(doctor, "AppointmentTypeId").equals(type)) {
				doctors.add(Backend.put(new JSONObject(doctor.toString()), "DepartmentName", department(b, doctor)));
			}
		}
		return doctors;
	}

	private static String department(Backend b, JSONObject doctor) {
		JSONObject department = b.first(DEPARTMENT, "DepartmentId", Backend.opt(doctor, "DepartmentId"));
		return department == null ? Backend.opt(doctor, "DepartmentName") : Backend.opt(department, "DepartmentName");
	}

	/** The first of the fields the row has (the directory and the sign-up name some fields differently). */
	private static String either(JSONObject row, String... fields) {
		for (String field : fields) {
			if (!Backend.opt(row, field).isEmpty()) {
				return Backend.opt(row, field);
			}
		}
		return "";
	}

	/** The booking (not cancelled) that holds the doctor's slot TimeId on a "yyyy-MM-dd" day, or null. */
	static JSONObject booking(Backend b, String doctorId, String day, String timeId) {
		for (JSONObject appointment : b.find(APPOINTMENT, "DoctorId", doctorId)) {
			if (Backend.opt(appointment, "Time").equals(timeId) && date(Backend.opt(appointment, "StartTime")).equals(day)
					&& !Backend.opt(appointment, "AppointmentStatus").equals("Cancelled")) {
				return appointment;
			}
		}
		return null;
	}

	/** An appointment as the lists show it: with the doctor's, hospital's and visits' data, and what's left of the wait. */
	private static JSONObject listed(Backend b, JSONObject appointment) throws Exception {
		JSONObject row = new JSONObject(appointment.toString());
		JSONObject doctor = b.first(DOCTOR, "DoctorId", Backend.opt(appointment, "DoctorId"));
		doctor = doctor == null ? new JSONObject() : doctor;
		JSONObject hospital = b.first(HOSPITAL, "Id", Backend.opt(appointment, "HospitalId"));
		hospital = hospital == null ? new JSONObject() : hospital;
		JSONObject country = b.first(COUNTRY, "CountryId", Backend.opt(appointment, "CountryId"));
		country = country != null ? country : b.first(COUNTRY, "Id", Backend.opt(appointment, "CountryId"));
		JSONObject connected = b.first(PATIENT, "PatientRecordId", Backend.opt(appointment, "ConnectedPatientRecordID"));
		String status = Backend.opt(appointment, "AppointmentStatus");
		if (status.equals("Approved") && Backend.opt(appointment, "EndTime").compareTo(now()) < 0) {
			status = "Expired";
		}
		Backend.put(row, "AppointmentStatus", status);
		Backend.put(row, "Status", status);
		Backend.put(row, "PatientRecordId", Backend.opt(appointment, "PatientId"));
		Backend.put(row, "Doctor", Backend.opt(doctor, "DoctorName"));
		Backend.put(row, "DoctorImage", Backend.opt(doctor, "Image"));
		Backend.put(row, "DocEmail", Backend.opt(doctor, "Email"));
		Backend.put(row, "FeesString", Backend.opt(doctor, "FeesString"));
		Backend.put(row, "Department", department(b, doctor));
		Backend.put(row, "DepartmentName", department(b, doctor));
		Backend.put(row, "HospitalName", either(hospital, "HospitalName", "Name").isEmpty() ? Backend.opt(doctor, "HospitalName") : either(hospital, "HospitalName", "Name"));
		Backend.put(row, "CountryName", country == null ? "" : either(country, "CountryName", "Name"));
		Backend.put(row, "Latitude", Backend.opt(hospital, "Latitude"));
		Backend.put(row, "Longitude", Backend.opt(hospital, "Longitude"));
		Backend.put(row, "ProviderDetails", Backend.obj("Address", Backend.opt(doctor, "Address"), "PhoneNumber", either(doctor, "PhoneNumber", "Phonenumber")));
		Backend.put(row, "ConnectPatientName", connected == null ? "" : (Backend.opt(connected, "FirstName") + " " + Backend.opt(connected, "LastName")).trim());
		Backend.put(row, "IsFreecall", String.valueOf(Backend.opt(appointment, "PaymentType").equalsIgnoreCase("Free")));
		Backend.put(row, "IsTestcall", "false");
		Backend.put(row, "DayId", String.valueOf(dayOf(date(Backend.opt(appointment, "StartTime")))));
		Backend.put(row, "onlinestatus", Backend.opt(doctor, "onlinestatus").isEmpty() ? "offline" : Backend.opt(doctor, "onlinestatus"));
		// hours until the start; the screens offer joining from 3 hours before
		long wait = server().parse(Backend.opt(appointment, "StartTime")).getTime() - System.currentTimeMillis();
		Backend.put(row, "Duration", String.valueOf(Math.round(wait / 360_000.0) / 10.0));
		Backend.put(row, "Encounterlist", new JSONArray(b.find("VisitHistory", "AppointmentId", Backend.opt(appointment, "AppointmentId"))));
		return row;
	}

	/** Issues the next order id for a payment page. */
	private static String order(Backend b, JSONObject order) {
		String id = "order_" + (b.rows(ORDER).size() + 1);
		b.rows(ORDER).add(Backend.put(order, "OrderId", id));
		return id;
	}

	/** The "yyyy-MM-dd" day of a date or date-time text as the app writes them ("" when it is none). */
	static String date(String text) {
		for (String pattern : new String[] {"yyyy-MM-dd", "MMM-dd-yyyy", "dd/MM/yyyy"}) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
			format.setLenient(false);
			try {
				return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(format.parse(text));
			} catch (ParseException e) {
				// try the next form
			}
		}
		return "";
	}

	/** The days from one server date-time to another, as "yyyy-MM-dd". */
	private static List<String> days(String from, String to) {
		List<String> days = new ArrayList<>();
		for (String day = date(from); day.compareTo(date(to)) <= 0 && days.size() < 366; day = addDays(day, 1)) {
			days.add(day);
		}
		return days.isEmpty() ? List.of(date(from)) : days;
	}

	private static String addDays(String day, int count) {
		Calendar calendar = calendar(day);
		calendar.add(Calendar.DATE, count);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime());
	}

	/** 1 Sunday .. 7 Saturday. */
	private static int dayOf(String day) {
		return calendar(day).get(Calendar.DAY_OF_WEEK);
	}

	private static Calendar calendar(String day) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(day));
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a date: " + day, e);
		}
		return calendar;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static SimpleDateFormat server() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
		format.setTimeZone(SERVER_ZONE);
		return format;
	}

	/** Now on the server's clock. */
	static String now() {
		return server().format(new Date());
	}
}
