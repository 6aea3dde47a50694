// Backend stand-in endpoints of the shop: catalogue, cart, wishlist, orders, ask-a-pharmacist and home-care
// requests, home visits, the provider's live location and the patient's subscription plans.
package com.dormetia.edoc.backend;

import static com.dormetia.edoc.backend.Backend.json;
import static com.dormetia.edoc.backend.Backend.obj;
import static com.dormetia.edoc.backend.Backend.opt;
import static com.dormetia.edoc.backend.Backend.page;
import static com.dormetia.edoc.backend.Backend.put;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tables (seed files in stubs/backend/seed/):
 * <ul>
 * <li>categories: Id, Title, Description, Imageurl, imageUrl, ProductCount, IsActive, ApplicationId.</li>
 * <li>products: ItemId, CategoryId, Name, Brand, Code, OverView, ImageUrl, Images (image names), MRP, SellingPrice,
 * DiscountPercent, DiscountedSellingPrice, Rating, VideoUrl, CreatedBy, SuppliersId, HomeService ("true" for
 * home-care services), DoctorId and DoctorName (the provider), HospitalName, BusinessType, Stock, Terms.</li>
 * <li>suppliers: SuppliersId, Name. livelocations: DoctorId (a home-care provider), latitude, longitude (no app call
 * updates them). Doctors and hospitals come from the directory tables Doctor and Hospital.</li>
 * <li>UserPlan: a patient's subscription plans, the same rows Subscriptions/CheckEligibility and RedeemOffer use:
 * PlanId, PatientRecordId, PlanName, TypeId (1 appointment, 2 shop order, 3 second opinion), Amount, PlanStatus,
 * StartDate, EndDate and the counters TotalOffers and Redeemed (offers used); GetUserPlans adds TotalRedeemed
 * and TotalPending (offers left). No plan is seeded: the clinic gives them (a test puts them in).</li>
 * <li>Stored from what the app posts: cart and wishlist (CartId, UserId, ProductId, Quantity), ratings, orders
 * (CheckOutId, the address, PaymentMode, PlanId, OrderDate) and their orderlines (DetailId "order-n", CheckOutId,
 * ItemId, Quantity, Rate, NetAmount, Status, TrackingURL: null until the seller ships), askpharmacist, homevisits.</li>
 * </ul>
 */
class ShopEndpoints {

	static void register(Backend b) {
		// ---- catalogue ----
		b.on("Product/getlist", req -> json(b.rows("categories")));
		b.on("item/getbycategory", req -> json(shop(true, "", page(itemsOf(b, req.param("categoryId")), req.param("count")))));
		b.on("item/GetCategoryHomeService", req -> json(shop(true, "", new JSONArray(b.find("products", "HomeService", "true")))));
		b.on("checkout/GetSuppliers", req -> json(shop(true, "", new JSONArray(b.rows("suppliers")))));
		b.on("item/get", req -> {
			JSONObject item = b.first("products", "ItemId", req.rest);
			if (item == null) {
				return json(shop(false, "Item not found", null));
			}
			JSONObject data = put(copy(item), "Rating", rating(b, item));
			put(data, "InWishlist", String.valueOf(inList(b, "wishlist", req.param("userid"), req.rest) != null));
			return json(shop(true, "", data));
		});
		b.on("item/addrating", req -> json(rate(b, req.param("productId"), req.param("userid"), req.param("star"))
				? shop(true, "Thanks for rating", null) : shop(false, "Invalid rating", null)));
		// the older Product API answers from the same catalogue
		b.on("Product/Product", req -> json(legacy(b, itemsOf(b, req.param("ProductId")), req.param("PatientRecordId"))));
		b.on("Product/ProductDetails", req ->
				json(legacy(b, b.find("products", "ItemId", req.param("ProductId")), req.param("PatientRecordId"))));
		b.on("Product/SearchProduct", req -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject item : itemsOf(b, req.param("CategoryId"))) {
				if (opt(item, "Name").toLowerCase(Locale.ROOT).contains(req.param("Search").toLowerCase(Locale.ROOT))) {
					found.add(item);
				}
			}
			return json(legacy(b, found, ""));
		});
		b.on("Product/AddDRating", req -> json(obj("Message",
				rate(b, req.param("ProductId"), req.param("usrId"), req.param("rating")) ? "Success" : "Invalid rating")));
		b.on("Product/WishlistAdd", req -> {
			// the product screen sends the product's id as CategoryId and an empty Id
			String productId = req.param("Id").isEmpty() ? req.param("CategoryId") : req.param("Id");
			JSONObject row = inList(b, "wishlist", req.param("PatientRecordId"), productId);
			if (req.param("IsWishlist").equalsIgnoreCase("true") && row == null) {
				b.insert("wishlist", "CartId", obj("UserId", req.param("PatientRecordId"), "ProductId", productId));
			} else if (!req.param("IsWishlist").equalsIgnoreCase("true") && row != null) {
				b.rows("wishlist").remove(row);
			}
			return json(obj("Message", "Success"));
		});

		// ---- cart and wishlist ----
		b.on("cart/addtocart", req -> {
			int quantity = number(req.param("Quantity"));
			if (b.first("products", "ItemId", req.param("ProductId")) == null) {
				return json(shop(false, "Item not found", null));
			} else if (quantity < 1) {
				return json(shop(false, "Please enter a valid quantity", null));
			}
			JSONObject line = inList(b, "cart", req.param("UserId"), req.param("ProductId"));
			if (line == null) {
				b.insert("cart", "CartId", obj("UserId", req.param("UserId"), "Role", req.param("Role"),
						"ProductId", req.param("ProductId"), "Quantity", String.valueOf(quantity)));
			} else {
				put(line, "Quantity", String.valueOf(number(opt(line, "Quantity")) + quantity));
			}
			return json(shop(true, "Item added to cart", null));
		});
		b.on("cart/getcart", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject line : b.find("cart", "UserId", req.param("userid"))) {
				JSONObject item = b.first("products", "ItemId", opt(line, "ProductId"));
				list.put(obj("CartId", opt(line, "CartId"), "Quantity", opt(line, "Quantity"),
						"DiscountedSellingPrice", money(price(item) * number(opt(line, "Quantity"))), "Product", item));
			}
			return json(shop(true, "", obj("TotalAmount", money(cartTotal(b, req.param("userid"))), "List", list)));
		});
		b.on("cart/update", req -> {
			JSONObject line = b.first("cart", "CartId", req.param("cartid"));
			if (line == null || number(req.param("quantity")) < 1) {
				return json(shop(false, "Please enter a valid quantity", null));
			}
			put(line, "Quantity", String.valueOf(number(req.param("quantity"))));
			return json(shop(true, "Cart updated", obj("Total", money(cartTotal(b, opt(line, "UserId"))))));
		});
		b.on("cart/removefromcart", req -> json(shop(b.rows("cart").remove(b.first("cart", "CartId", req.param("cartId"))),
				"Item removed from cart", null)));
		b.on("cart/addtowishlist", req -> {
			if (inList(b, "wishlist", req.param("UserId"), req.param("ProductId")) != null) {
				return json(shop(false, "Item already in your wishlist", null));
			}
			b.insert("wishlist", "CartId", obj("UserId", req.param("UserId"), "ProductId", req.param("ProductId")));
			return json(shop(true, "Item added to wishlist", null));
		});
		b.on("cart/getwishlist", req -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject row : b.find("wishlist", "UserId", req.param("userid"))) {
				JSONObject item = b.first("products", "ItemId", opt(row, "ProductId"));
				list.add(obj("CartId", opt(row, "CartId"), "DiscountedSellingPrice", money(price(item)), "Product", item));
			}
			return json(shop(true, "", page(list, req.param("count"))));
		});
		b.on("cart/removefromwishlist", req -> json(shop(b.rows("wishlist").remove(b.first("wishlist", "CartId", req.param("cartId"))),
				"Item removed from wishlist", null)));

		// ---- checkout and orders ----
		b.on("checkout/neworder", req -> {
			JSONObject order = order(b, req.body, req.body.opt("Details"));
			if (order == null) {
				return json(shop(false, "Please create new order and confirm", null));
			}
			b.delete("cart", "UserId", req.param("UserId"));
			redeem(b, req.param("PlanId"));
			return json(shop(true, "Order placed", obj("CheckOutId", opt(order, "CheckOutId"))));
		});
		b.on("Order/ConfirmOrder", req -> {
			JSONObject order = order(b, obj("UserId", req.param("UserId"), "PaymentMode", req.param("PaymentType")),
					req.body.opt("OrderDetail"));
			return json(order == null ? obj("Message", "", "status", "false", "ProductId", badItem(b, req.body.opt("OrderDetail")))
					: obj("Message", "Success", "status", "true", "orderid", opt(order, "CheckOutId"), "ProductId", ""));
		});
		b.on("checkout/getorders", req -> {
			List<JSONObject> lines = new ArrayList<>();
			for (JSONObject line : b.find("orderlines", "UserId", req.param("patientid"))) {
				JSONObject item = b.first("products", "ItemId", opt(line, "ItemId"));
				JSONObject product = put(copy(item), "CreatedDate", opt(line, "CreatedDate"));
				lines.add(0, put(copy(line), "Product", product));
			}
			return json(shop(true, "", page(lines, req.param("count"))));
		});
		b.on("checkout/GetOrderDetail", req -> json(detail(b, b.first("orderlines", "DetailId", req.param("detailid")))));
		b.on("checkout/GetCheckoutDetail", req -> json(detail(b, b.first("orderlines", "CheckOutId", req.param("CheckoutId")))));
		b.on("checkout/cancel", req -> {
			List<JSONObject> lines = b.find("orderlines", "DetailId", req.param("orderid"));
			if (lines.isEmpty()) {
				lines = b.find("orderlines", "CheckOutId", req.param("orderid"));
			}
			for (JSONObject line : lines) {
				put(line, "Status", "UserCancelled");
			}
			return json(shop(!lines.isEmpty(), lines.isEmpty() ? "Order not found" : "Order cancelled", null));
		});
		b.on("checkout/delete", req -> {
			b.delete("orderlines", "CheckOutId", req.param("orderid"));
			return json(shop(b.delete("orders", "CheckOutId", req.param("orderid")), "Order deleted", null));
		});
		b.on("checkout/addinsurance", req -> {
			JSONObject order = b.first("orders", "CheckOutId", req.param("orderid"));
			if (order == null) {
				return json(shop(false, "Order not found", null));
			}
			put(put(order, "PaymentMode", "Insurance"), "Insurance", req.body);
			return json(shop(true, "Insurance details added to your order", null));
		});
		b.on("Order/ApproveOrder", req -> {
			for (JSONObject line : b.find("orderlines", "CheckOutId", req.param("OrderId"))) {
				put(line, "Status", "Approved");
			}
			return json(obj("Message", "Success"));
		});
		b.on("Order/OrderDetails", req -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject line : b.find("orderlines", "UserId", req.param("userid"))) {
				JSONObject item = b.first("products", "ItemId", opt(line, "ItemId"));
				rows.add(0, obj("OrderDetailId", opt(line, "DetailId"), "Itemname", item == null ? "" : opt(item, "Name"),
						"OrderDetailCount", opt(line, "Quantity"), "OrderDetailDate", opt(line, "CreatedDate"),
						"OrderDetailStatusName", opt(line, "Status"), "proprice", opt(line, "NetAmount"),
						"prodiscount", opt(line, "DiscountPercentage"), "OrderId", opt(line, "CheckOutId"),
						"ProductId", opt(line, "ItemId")));
			}
			return json(page(rows, req.param("count")));
		});
		b.on("Order/DeleteOrder", req -> {
			boolean deleted = false;
			for (JSONObject line : b.find("orderlines", "CheckOutId", req.param("OrderId"))) {
				if (opt(line, "ItemId").equals(req.param("Productid"))) {
					deleted = b.rows("orderlines").remove(line);
				}
			}
			return json(obj("Message", deleted ? "Success" : "Order not found"));
		});
		// the Stripe pay page of an order: the stand-in takes no payment, so the order stays unpaid
		b.on("Stripe/OrderPay", req -> Backend.text("text/html",
				"<html><body><p>Order " + req.param("orderid") + ": payment is not available here; the order stays unpaid.</p></body></html>"));

		// ---- ask a pharmacist / home care, live location ----
		b.on("AskPharmacist/Post", req -> {
			b.insert("askpharmacist", "FeedBackId", req.body);
			return json(obj("Message", "Success"));
		});
		b.on("AskPharmacist/Get", req -> {
			// newest first, with the provider of the ordered home-care service
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject row : b.find("askpharmacist", "PatientRecordId", req.rest)) {
				JSONObject line = b.first("orderlines", "CheckOutId", opt(row, "OrderId"));
				JSONObject item = line == null ? null : b.first("products", "ItemId", opt(line, "ItemId"));
				JSONObject answer = put(copy(row), "UserId", req.rest);
				for (String field : new String[]{"DoctorId", "HospitalName", "BusinessType"}) {
					put(answer, field, item == null ? JSONObject.NULL : opt(item, field));
				}
				rows.add(0, answer);
			}
			return json(page(rows, req.param("count")));
		});
		b.on("LiveLocation/GetLiveLocation", req -> json(b.find("livelocations", "DoctorId", req.param("Id"))));

		// ---- home visits ----
		b.on("HomeVisit/Post", req -> {
			// the visit time comes as "yyyy-MM-dd HH:mm:ss" and is kept as a date-time ("yyyy-MM-ddTHH:mm:ss")
			b.insert("homevisits", "HomeVisitId", put(req.body, "CreateTime", req.param("CreateTime").replace(' ', 'T')));
			return json(obj("Message", "Success"));
		});
		b.on("HomeVisit/Get", req -> {
			// newest first, with the names of the chosen doctor and hospital from the directory
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject row : b.find("homevisits", "PatientRecordId", req.rest)) {
				JSONObject doctor = b.first("Doctor", "DoctorId", opt(row, "DoctorId"));
				JSONObject hospital = b.first("Hospital", "Id", opt(row, "HospitalId"));
				rows.add(0, put(put(put(copy(row), "DoctorName", doctor == null ? JSONObject.NULL : opt(doctor, "DoctorName")),
						"HospitalName", hospital == null ? JSONObject.NULL : opt(hospital, "HospitalName")),
						"BusinessType", hospital == null ? JSONObject.NULL : opt(hospital, "BusinessType")));
			}
			return json(rows);
		});
		b.on("HomeVisit/DoctorList", req -> {
			JSONArray doctors = new JSONArray();
			for (JSONObject doctor : b.rows("Doctor")) {
				doctors.put(obj("DoctorId", opt(doctor, "DoctorId"), "DoctorName", opt(doctor, "DoctorName"), "HospitalId", opt(doctor, "HospitalId")));
			}
			return json(doctors);
		});

		// ---- subscription plans ----
		b.on("Subscriptions/GetUserPlans", req -> {
			JSONArray plans = new JSONArray();
			for (JSONObject plan : b.find("UserPlan", "PatientRecordId", req.param("PatientRecordId"))) {
				int redeemed = Math.max(0, number(opt(plan, "Redeemed")));
				plans.put(put(put(copy(plan), "TotalRedeemed", String.valueOf(redeemed)),
						"TotalPending", String.valueOf(number(opt(plan, "TotalOffers")) - redeemed)));
			}
			return json(plans);
		});
	}

	/** A shop order placed with a plan uses one of its offers, as Subscriptions/RedeemOffer counts them. */
	private static void redeem(Backend b, String planId) {
		JSONObject plan = b.first("UserPlan", "PlanId", planId);
		if (plan != null && Math.max(0, number(opt(plan, "Redeemed"))) < number(opt(plan, "TotalOffers"))) {
			put(plan, "Redeemed", String.valueOf(Math.max(0, number(opt(plan, "Redeemed"))) + 1));
		}
	}

	/** The shop API's answer: {Success, Response, Data}. */
	private static JSONObject shop(boolean success, String response, Object data) {
		return obj("Success", String.valueOf(success), "Response", response, "Data", data);
	}

	private static List<JSONObject> itemsOf(Backend b, String categoryId) {
		return categoryId.isEmpty() ? b.rows("products") : b.find("products", "CategoryId", categoryId);
	}

	private static JSONObject inList(Backend b, String table, String userId, String productId) {
		for (JSONObject row : b.find(table, "UserId", userId)) {
			if (opt(row, "ProductId").equals(productId)) {
				return row;
			}
		}
		return null;
	}

	/** Stores a user's star rating (0 to 5) of an item, replacing an earlier one. */
	private static boolean rate(Backend b, String productId, String userId, String star) {
		double stars;
		try {
			stars = Double.parseDouble(star);
		} catch (NumberFormatException e) {
			return false;
		}
		if (stars < 0 || stars > 5 || b.first("products", "ItemId", productId) == null) {
			return false;
		}
		b.rows("ratings").remove(inList(b, "ratings", userId, productId));
		b.rows("ratings").add(obj("UserId", userId, "ProductId", productId, "Star", String.valueOf(stars)));
		return true;
	}

	/** The average of the users' ratings, else the catalogue's own rating. */
	private static String rating(Backend b, JSONObject item) {
		List<JSONObject> ratings = b.find("ratings", "ProductId", opt(item, "ItemId"));
		double sum = 0;
		for (JSONObject rating : ratings) {
			sum += Double.parseDouble(opt(rating, "Star"));
		}
		return ratings.isEmpty() ? opt(item, "Rating") : String.valueOf(sum / ratings.size());
	}

	/** The older Product API's view of catalogue items. */
	private static JSONArray legacy(Backend b, List<JSONObject> items, String userId) {
		JSONArray list = new JSONArray();
		for (JSONObject item : items) {
			JSONArray images = new JSONArray();
			JSONArray names = item.optJSONArray("Images");
			for (int i = 0; names != null && i < names.length(); i++) {
				images.put(obj("Id", String.valueOf(i + 1), "Url", names.optString(i)));
			}
			list.put(obj("Id", opt(item, "ItemId"), "Title", opt(item, "Name"), "Description", opt(item, "OverView"),
					"Imageurl", opt(item, "ImageUrl"), "imageurl", opt(item, "ImageUrl"), "proprice", opt(item, "SellingPrice"),
					"prodiscount", opt(item, "DiscountPercent"), "prostckquantity", opt(item, "Stock"), "proTerms", opt(item, "Terms"), "Cuisine", opt(item, "Brand"), "BusinessType", opt(item, "BusinessType"),
					"DoctorName", opt(item, "DoctorName"), "HospitalName", opt(item, "HospitalName"), "VideoUrl", opt(item, "VideoUrl"),
					"RatProductrating", rating(b, item), "Status", inList(b, "wishlist", userId, opt(item, "ItemId")) != null ? "1" : "0",
					"Images", images, "ProductImages", images));
		}
		return list;
	}

	/**
	 * Turns order lines [{ProductId, Quantity}] into an order of the fields' owner (UserId, address, PaymentMode,
	 * PlanId); null when there is no line or a line names no catalogue item or no positive quantity.
	 */
	private static JSONObject order(Backend b, JSONObject fields, Object details) {
		JSONArray lines = lines(details);
		if (lines.length() == 0 || badItem(b, lines) != null) {
			return null;
		}
		String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
		JSONObject order = b.insert("orders", "CheckOutId", put(copy(fields), "OrderDate", now));
		for (int i = 0; i < lines.length(); i++) {
			JSONObject item = b.first("products", "ItemId", lines.optJSONObject(i).optString("ProductId"));
			int quantity = number(lines.optJSONObject(i).optString("Quantity"));
			b.rows("orderlines").add(obj("DetailId", opt(order, "CheckOutId") + "-" + (i + 1), "CheckOutId", opt(order, "CheckOutId"),
					"CartId", opt(order, "CheckOutId"), "UserId", opt(fields, "UserId"), "ItemId", opt(item, "ItemId"),
					"Quantity", String.valueOf(quantity), "MRP", opt(item, "MRP"), "Rate", opt(item, "DiscountedSellingPrice"),
					"DiscountPercentage", opt(item, "DiscountPercent"), "NetAmount", money(price(item) * quantity),
					"Status", "Ordered", "TrackingURL", JSONObject.NULL, "CreatedDate", now));
		}
		return order;
	}

	/** The ProductId of the first order line naming no catalogue item or no positive quantity, else null. */
	private static String badItem(Backend b, Object details) {
		JSONArray lines = lines(details);
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i) == null ? new JSONObject() : lines.optJSONObject(i);
			if (b.first("products", "ItemId", line.optString("ProductId")) == null || number(line.optString("Quantity")) < 1) {
				return line.optString("ProductId");
			}
		}
		return null;
	}

	/** Order lines as sent: a JSON array, or its text. */
	private static JSONArray lines(Object details) {
		try {
			return details instanceof JSONArray ? (JSONArray) details : new JSONArray(String.valueOf(details));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/** One order line with its order (CheckOut) and item (Product, with its Provider). */
	private static JSONObject detail(Backend b, JSONObject line) {
		if (line == null) {
			return shop(false, "Order not found", null);
		}
		JSONObject item = b.first("products", "ItemId", opt(line, "ItemId"));
		JSONObject product = put(copy(item), "Provider", obj("DoctorName", opt(item, "DoctorName")));
		JSONObject data = put(copy(line), "Product", product);
		return shop(true, "", put(data, "CheckOut", b.first("orders", "CheckOutId", opt(line, "CheckOutId"))));
	}

	/** A copy of a row (empty for none), to answer with joined fields without changing the table. */
	private static JSONObject copy(JSONObject row) {
		try {
			return row == null ? new JSONObject() : new JSONObject(row.toString());
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static double cartTotal(Backend b, String userId) {
		double total = 0;
		for (JSONObject line : b.find("cart", "UserId", userId)) {
			total += price(b.first("products", "ItemId", opt(line, "ProductId"))) * number(opt(line, "Quantity"));
		}
		return total;
	}

	private static double price(JSONObject item) {
		try {
			return Double.parseDouble(opt(item, "DiscountedSellingPrice"));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	/** A whole number as the app sends it ("2", "2.0"); -1 when it isn't one. */
	static int number(String text) {
		try {
			double value = Double.parseDouble(text.trim());
			return value == Math.rint(value) ? (int) value : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}
}
