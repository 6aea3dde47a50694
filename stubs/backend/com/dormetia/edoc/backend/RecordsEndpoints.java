// Backend stand-in endpoints of records and insurance.
package com.dormetia.edoc.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RecordsEndpoints {

	static void register(Backend b) {
		// ---- the medical profile: one table a family, rows of the patient or of a family member (UserId) ----
		records(b, "Allergy", "AllergyId", "Settings/AllergyList", "Settings/AddAllergy", "Settings/EditAllergy", "Settings/DeleteAllergy", "allergyId");
		records(b, "HealthCondition", "ConditionId", "Settings/HealthConditionList", "Settings/AddHealthCondition", "Settings/EditHealthCondition",
				"Settings/DeleteHealthCondition", "conditionId");
		records(b, "Surgery", "SurgeryId", "Settings/RecentSurgeryList", "Settings/AddRecentSurgeries", "Settings/EditRecentSurgeries",
				"Settings/DeleteRecentSurgeries", "surgeryId");
		records(b, "Vaccination", "VaccinationId", "Settings/VaccinationList", "Settings/AddVaccination", "Settings/EditVaccination",
				"Settings/DeleteVaccination", "vaccinationId");
		records(b, "EmergencyNumber", "EmergencyNumberId", "Settings/EmergencyNumberList", "Settings/AddEmergencyNumber", "Settings/EditEmergencyNumber",
				"Settings/DeleteEmergencyNumber", "emergencyNumberId");
		b.on("Settings/VaccinationtypeList", req -> Backend.json(b.rows("VaccinationType")));

		// ---- code blue: the alert is kept with the position (and the hospital, when one was chosen) ----
		b.on("EmergencyAlert/CodeblueAlert", req -> {
			b.insert("CodeblueAlert", "CodeblueAlertId", req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});

		// ---- insurance cards: the card photo (base64) is kept with the row, which lists it as a file ----
		b.on("Insurances/GetProvider", req -> Backend.json(b.find("InsuranceProvider", "CountryId", req.param("CountryId"))));
		b.on("Insurances/AddInsurance", req -> {
			b.insert("Insurance", "InsuranceId", dated(req.body));
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on("Insurances/UpdateInsurance", req -> {
			if (Backend.opt(req.body, "Image").isEmpty()) {
				req.body.remove("Image");
			}
			return Backend.json(Backend.obj("Message", b.update("Insurance", "InsuranceId", dated(req.body)) != null ? "Success" : "Not found"));
		});
		b.on("Insurances/GetInsuranceList", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject row : b.find("Insurance", "PatientRecordId", req.rest)) {
				JSONObject card = new JSONObject(row.toString());
				card.remove("Image");
				JSONObject provider = b.first("InsuranceProvider", "Id", Backend.opt(row, "InsuranceProviderId"));
				Backend.put(card, "InsuranceProviderName", provider == null ? "" : Backend.opt(provider, "Name"));
				Backend.put(card, "TradingPartnerId", provider == null ? "" : Backend.opt(provider, "TradingPartnerId"));
				Backend.put(card, "FamilyMembers", family(b, req.rest));
				Backend.put(card, "FileSource", "true");
				Backend.put(card, "ResultFiles", new JSONArray().put(Backend.obj("url", "InsuranceCards/" + Backend.opt(row, "InsuranceId") + ".png")));
				list.add(card);
			}
			return Backend.json(list);
		});

		// ---- eligibility (PokitDok): answered from the member's stored card with that trading partner ----
		b.on("PokitDok/TradingPartnerList", req -> Backend.json(Backend.obj("data", new JSONArray(b.rows("TradingPartner")))));
		b.on("PokitDok/ServiceType", req -> Backend.json(b.rows("ServiceType")));
		b.on("Doctor/DoctorListNPI", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject doctor : b.rows("Doctor")) {
				list.add(Backend.obj("DoctorName", Backend.opt(doctor, "DoctorName"), "NPI", Backend.opt(doctor, "NPI")));
			}
			return Backend.json(list);
		});
		b.on("PokitDok/EligibilityRequest", req -> {
			JSONObject member = new JSONObject(Backend.opt(req.body, "Member"));
			String partner = Backend.opt(req.body, "trading_partner_id");
			JSONObject patient = b.first(ProfileEndpoints.PATIENT, "PatientRecordNumber", Backend.opt(member, "id"));
			JSONObject card = null;
			JSONObject provider = null;
			for (JSONObject row : patient == null ? new ArrayList<JSONObject>() : b.find("Insurance", "PatientRecordId", Backend.opt(patient, "PatientRecordId"))) {
				JSONObject rowProvider = b.first("InsuranceProvider", "Id", Backend.opt(row, "InsuranceProviderId"));
				if (rowProvider != null && Backend.opt(rowProvider, "TradingPartnerId").equals(partner)) {
					card = row;
					provider = rowProvider;
				}
			}
			if (card == null) {
				return Backend.json(Backend.obj("data", Backend.obj("errors", Backend.obj("query",
						"No coverage found for member " + Backend.opt(member, "id") + " with trading partner " + partner)), "query", req.body));
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String begin = Backend.opt(card, "EffectiveDate").replaceAll("T.*", "");
			boolean active = begin.compareTo(today) <= 0 && Backend.opt(card, "EndDate").replaceAll("T.*", "").compareTo(today) >= 0;
			String serviceType = Backend.opt(req.body, "service_types");
			JSONObject type = b.first("ServiceType", "Name", serviceType);
			JSONObject data = Backend.obj(
					"coverage", Backend.obj("active", active, "plan_begin_date", begin, "plan_number", Backend.opt(card, "PolicyNumber"),
							"plan_description", Backend.opt(provider, "Name"), "group_number", Backend.opt(card, "GroupNumber"),
							"group_description", Backend.opt(card, "EmployerName"), "insurance_type", "group_policy",
							"level", Backend.opt(card, "PrimaryHolder").equals("true") ? "employee_only" : "employee_and_dependents",
							"service_date", today, "eligibility_begin_date", begin,
							"contacts", new JSONArray().put(Backend.obj("name", Backend.opt(provider, "Name"), "contact_type", "payer",
									"address", Backend.obj("address_lines", new JSONArray().put(Backend.opt(provider, "Address")),
											"city", Backend.opt(provider, "City"), "state", Backend.opt(provider, "State"), "zipcode", Backend.opt(provider, "Zipcode"))))),
					"service_types", new JSONArray().put("health_benefit_plan_coverage").put(type == null ? serviceType : Backend.opt(type, "Value")),
					"pharmacy", Backend.obj("is_eligible", active),
					"payer", Backend.obj("name", Backend.opt(provider, "Name"), "id", partner),
					"subscriber", Backend.obj("first_name", Backend.opt(patient, "FirstName"), "last_name", Backend.opt(patient, "LastName"),
							"id", Backend.opt(member, "id"), "birth_date", Backend.opt(patient, "DateOfBirth").replaceAll("T.*", ""),
							"gender", Backend.opt(patient, "Gender"), "address", Backend.obj("city", Backend.opt(patient, "City"),
									"state", Backend.opt(patient, "State"), "zipcode", Backend.opt(patient, "Zip"))),
					"summary", Backend.obj("deductible", summary(Backend.opt(provider, "Deductible")), "out_of_pocket", summary(Backend.opt(provider, "OutOfPocket"))),
					"benefit_related_entities", new JSONArray().put(Backend.obj("entity_identifier_code", "payer", "entity_type", "organization",
							"organization_name", Backend.opt(provider, "Name"))));
			return Backend.json(Backend.obj("data", data, "query", req.body));
		});
	}

	/** List (by the patient, or the member a row belongs to), add, edit and delete of one family of records. */
	private static void records(Backend b, String table, String idField, String list, String add, String edit, String delete, String idParam) {
		b.on(list, req -> {
			String userId = req.param("userId");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject row : b.rows(table)) {
				if (Backend.opt(row, "UserId").equals(userId) || Backend.opt(row, "CreatedUserId").equals(userId)) {
					rows.add(Backend.put(new JSONObject(row.toString()), "FamilyMembers", family(b, userId)));
				}
			}
			return Backend.json(rows);
		});
		b.on(add, req -> {
			b.insert(table, idField, req.body);
			return Backend.json(Backend.obj("Message", "Success"));
		});
		b.on(edit, req -> Backend.json(Backend.obj("Message", b.update(table, idField, req.body) != null ? "Success" : "Not found")));
		b.on(delete, req -> Backend.json(Backend.obj("Message", b.delete(table, idField, req.param(idParam)) ? "Success" : "Not found")));
	}

	/** The patient and the family members, as [{PatientRecordID, PatientFullName}]. */
	private static JSONArray family(Backend b, String patientId) {
		JSONArray family = new JSONArray();
		List<JSONObject> people = new ArrayList<>(b.find(ProfileEndpoints.PATIENT, "PatientRecordId", patientId));
		people.addAll(b.find(ProfileEndpoints.PATIENT, "ConnectedPatientId", patientId));
		for (JSONObject person : people) {
			family.put(Backend.obj("PatientRecordID", Backend.opt(person, "PatientRecordId"),
					"PatientFullName", (Backend.opt(person, "FirstName") + " " + Backend.opt(person, "LastName")).trim()));
		}
		return family;
	}

	/** A card's dates ("MM/dd/yyyy" as the forms send them) kept as the server's date-times. */
	private static JSONObject dated(JSONObject card) {
		for (String field : new String[]{"InsuredDOB", "EffectiveDate", "EndDate"}) {
			try {
				Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(Backend.opt(card, field));
				Backend.put(card, field, new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(date));
			} catch (ParseException e) {
				// other forms are stored as given
			}
		}
		return card;
	}

	/** A plan's yearly limit (individual, in network) as family/individual, in/out of network figures; nothing applied yet. */
	private static JSONObject summary(String limit) {
		JSONObject levels = new JSONObject();
		double individual = limit.isEmpty() ? 0 : Double.parseDouble(limit);
		for (String level : new String[]{"individual", "family"}) {
			JSONObject networks = new JSONObject();
			for (String network : new String[]{"in_network", "out_of_network"}) {
				double amount = individual * (level.equals("family") ? 2 : 1) * (network.equals("out_of_network") ? 2 : 1);
				String text = String.format(Locale.US, "%.2f", amount);
				Backend.put(networks, network, Backend.obj("limit", money(text), "applied", money("0.00"), "remaining", money(text)));
			}
			Backend.put(levels, level, networks);
		}
		return levels;
	}

	private static JSONObject money(String amount) {
		return Backend.obj("amount", amount, "currency", "USD");
	}
}
