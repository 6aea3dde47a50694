// Backend stand-in endpoints of chat: the chat inbox, second opinion (store and forward) with its pay page, the
// notifications inbox, and a stand-in of the symptom checker's server (Infermedica's four calls), which ranks the
// seeded conditions by the evidence sent.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ChatEndpoints {

	static void register(Backend b) {
		// The user's conversations: the latest message of each dialog, seen from the user (To* is the other party),
		// with the count of messages to the user not read yet.
		b.on("Messages/GetChatInitialList", req -> {
			String user = req.param("userId");
			String type = req.param("UserType");
			Map<String, JSONObject> latest = new LinkedHashMap<>();
			Map<String, Integer> unread = new LinkedHashMap<>();
			for (JSONObject message : b.rows("ChatLog")) {
				boolean from = is(message, "From", user, type);
				boolean to = is(message, "To", user, type);
				if (from || to) {
					String dialog = Backend.opt(message, "ChatDialogId");
					latest.put(dialog, from ? message : turned(message));
					unread.merge(dialog, to && Backend.opt(message, "IsRead").equals("false") ? 1 : 0, Integer::sum);
				}
			}
			JSONArray models = new JSONArray();
			for (Map.Entry<String, JSONObject> dialog : latest.entrySet()) {
				models.put(Backend.put(new JSONObject(dialog.getValue().toString()), "UnreadMsgCount", String.valueOf(unread.get(dialog.getKey()))));
			}
			return Backend.json(Backend.obj("result", Backend.obj("chatViewModels", models)));
		});

		// Second opinion: the doctors who give one, with their business and fee.
		b.on("SecondOpinion/DoctorList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject doctor : b.find("Doctor", "IsSecondOpinion", "true")) {
				list.add(secondOpinionDoctor(b, Backend.opt(doctor, "DoctorId")));
			}
			return Backend.json(list);
		});
		b.on("StoreandForward/StoreandForward", req -> {
			JSONObject request = b.insert("StoreAndForward", "Id", new JSONObject(req.body.toString()));
			JSONObject doctor = secondOpinionDoctor(b, Backend.opt(request, "DoctorId"));
			JSONArray files = new JSONArray();
			JSONArray reports = request.optJSONArray("ReportFile");
			for (int i = 0; reports != null && i < reports.length(); i++) {
				String fileId = Backend.opt(request, "Id") + "_" + (i + 1);
				files.put(Backend.obj("TestResultFilesId", fileId, "url", "https://app.clinic-portal.example/Uploads/StoreandForward/" + fileId + ".png"));
			}
			Backend.put(request, "ResultFiles", files);
			Backend.put(request, "BusinessType", Backend.opt(doctor, "BusinessType"));
			Backend.put(request, "DoctorName", Backend.opt(doctor, "DoctorName"));
			Backend.put(request, "HospitalName", Backend.opt(doctor, "HospitalName"));
			Backend.put(request, "Fees", Backend.opt(doctor, "SecondOpinionFees"));
			Backend.put(request, "PaymentStatus", "Unpaid");
			return Backend.json(Backend.obj("Message", "Success", "OrderId", Backend.opt(request, "Id")));
		});
		// A patient's requests (Id = the patient), or, with a DoctorId, those sent to that doctor.
		b.on("StoreandForward/Get", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject request : b.rows("StoreAndForward")) {
				if (req.param("DoctorId").equals("0") ? Backend.opt(request, "PatientRecordId").equals(req.param("Id"))
						: Backend.opt(request, "DoctorId").equals(req.param("DoctorId"))) {
					list.add(0, request);
				}
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});
		b.on("StoreandForward/Replay", req -> {
			b.insert("StoreAndForwardReply", "ReplyId", Backend.put(new JSONObject(req.body.toString()), "CreateTime", now()));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		// Newest first: the app turns the list round.
		b.on("StoreandForward/ReplayList", req -> {
			List<JSONObject> list = b.find("StoreAndForwardReply", "Id", req.param("StoreAndForwardId"));
			Collections.reverse(list);
			return Backend.json(Backend.obj("StoreandForwardList", new JSONArray(list)));
		});
		// The pay page: it shows what is owed and stays unpaid (a test may play Stripe/Success).
		b.on("stripe/storeandforwardpay", req -> {
			JSONObject request = b.first("StoreAndForward", "Id", req.param("storeandforward"));
			return Backend.text("text/html", "<html><body><h1>Second opinion</h1><p>Request " + req.param("storeandforward")
					+ ": " + (request == null ? "not found" : Backend.opt(request, "Fees") + " to pay") + "</p></body></html>");
		});

		// Broadcast messages for the role sent (TargetAudience "All" or that role), newest first, paged from count.
		b.on("Notifications/NotificationList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject notification : b.rows("Notification")) {
				String audience = Backend.opt(notification, "TargetAudience");
				if (req.param("UserRole").isEmpty() || audience.equals("All") || audience.equalsIgnoreCase(req.param("UserRole"))) {
					list.add(0, notification);
				}
			}
			return Backend.json(Backend.page(list, req.param("count")));
		});

		b.on("v2/symptoms", req -> Backend.json(b.rows("InfermedicaSymptom")));
		b.on("v2/conditions", req -> {
			JSONObject condition = b.first("InfermedicaCondition", "id", req.rest);
			return condition == null ? Backend.json(404, Backend.obj("message", "condition not found")) : Backend.json(condition);
		});
		// Each condition's probability is the share of its symptoms present in the evidence; the question asks
		// about the first symptom of the likeliest conditions that the evidence doesn't answer yet.
		b.on("v2/diagnosis", req -> {
			JSONArray evidence = req.body.optJSONArray("evidence");
			List<JSONObject> ranked = new ArrayList<>();
			for (JSONObject condition : b.rows("InfermedicaCondition")) {
				JSONArray symptoms = condition.getJSONArray("symptoms");
				double present = explain(b, symptoms, evidence, "present").length();
				if (present > 0) {
					ranked.add(Backend.obj("id", Backend.opt(condition, "id"), "name", Backend.opt(condition, "name"),
							"probability", Math.round(present / symptoms.length() * 10000) / 10000.0, "symptoms", symptoms));
				}
			}
			ranked.sort((one, other) -> Double.compare(other.optDouble("probability"), one.optDouble("probability")));
			JSONObject question = Backend.obj("type", "single", "text", "I have no more questions.", "items", new JSONArray());
			for (JSONObject condition : ranked) {
				JSONArray symptoms = (JSONArray) condition.remove("symptoms");
				for (int i = 0; i < symptoms.length() && question.getJSONArray("items").length() == 0; i++) {
					if (choice(evidence, symptoms.getString(i)).isEmpty()) {
						JSONObject symptom = b.first("InfermedicaSymptom", "id", symptoms.getString(i));
						JSONArray choices = new JSONArray().put(Backend.obj("id", "present", "label", "Yes"))
								.put(Backend.obj("id", "absent", "label", "No")).put(Backend.obj("id", "unknown", "label", "Don't know"));
						Backend.put(question, "text", "Do you have " + Backend.opt(symptom, "name").toLowerCase(Locale.ROOT) + "?");
						question.getJSONArray("items").put(Backend.obj("id", symptoms.getString(i), "name", Backend.opt(symptom, "name"), "choices", choices));
					}
				}
			}
			return Backend.json(Backend.obj("question", question, "conditions", new JSONArray(ranked), "should_stop", false));
		});
		b.on("v2/explain", req -> {
			JSONObject condition = b.first("InfermedicaCondition", "id", req.param("target"));
			JSONArray symptoms = condition == null ? new JSONArray() : condition.getJSONArray("symptoms");
			JSONArray evidence = req.body.optJSONArray("evidence");
			return Backend.json(Backend.obj("supporting_evidence", explain(b, symptoms, evidence, "present"),
					"conflicting_evidence", explain(b, symptoms, evidence, "absent")));
		});
	}

	/** Whether the message's From or To side is this user of this type. */
	private static boolean is(JSONObject message, String side, String user, String type) {
		return Backend.opt(message, side + "UserId").equals(user) && (type.isEmpty() || Backend.opt(message, side + "UserType").equalsIgnoreCase(type));
	}

	/** The message with its From and To sides swapped. */
	private static JSONObject turned(JSONObject message) throws JSONException {
		JSONObject copy = new JSONObject(message.toString());
		for (String field : new String[]{"UserId", "UserName", "UserImage", "UserType"}) {
			Backend.put(copy, "From" + field, message.opt("To" + field));
			Backend.put(copy, "To" + field, message.opt("From" + field));
		}
		return copy;
	}

	private static JSONObject secondOpinionDoctor(Backend b, String doctorId) {
		JSONObject doctor = b.first("Doctor", "DoctorId", doctorId);
		if (doctor == null) {
			return new JSONObject();
		}
		JSONObject hospital = b.first("Hospital", "Id", Backend.opt(doctor, "HospitalId"));
		return Backend.obj("DoctorId", doctorId, "DoctorName", Backend.opt(doctor, "DoctorName"), "Image", Backend.opt(doctor, "Image"),
				"HospitalId", Backend.opt(doctor, "HospitalId"), "HospitalName", hospital == null ? "" : Backend.opt(hospital, "HospitalName"),
				"BusinessType", hospital == null ? "" : Backend.opt(hospital, "BusinessType"),
				"BusinessTypeId", hospital == null ? "" : Backend.opt(hospital, "BusinessTypeId"), "SecondOpinionFees", Backend.opt(doctor, "Fees"));
	}

	/** The choice the evidence gives for a symptom, or "". */
	private static String choice(JSONArray evidence, String symptomId) {
		for (int i = 0; evidence != null && i < evidence.length(); i++) {
			JSONObject item = evidence.optJSONObject(i);
			if (item != null && Backend.opt(item, "id").equals(symptomId)) {
				return Backend.opt(item, "choice_id");
			}
		}
		return "";
	}

	/** The condition's symptoms that the evidence gives this choice, as {id, name}. */
	private static JSONArray explain(Backend b, JSONArray symptoms, JSONArray evidence, String choice) {
		JSONArray found = new JSONArray();
		for (int i = 0; i < symptoms.length(); i++) {
			if (choice(evidence, symptoms.optString(i)).equals(choice)) {
				JSONObject symptom = b.first("InfermedicaSymptom", "id", symptoms.optString(i));
				found.put(Backend.obj("id", symptoms.optString(i), "name", Backend.opt(symptom, "name")));
			}
		}
		return found;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
	}
}
