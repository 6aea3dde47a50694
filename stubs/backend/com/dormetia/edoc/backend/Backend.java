// A stand-in for the app's REST backend (the real one can't be had here), for the tests and the start command:
// a small HTTP server on 127.0.0.1 that answers the paths the app calls from seed data and what the app posted.
package com.dormetia.edoc.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The server. Each part registers its endpoints in its own file ({@code XxxEndpoints.register(Backend b)}):
 * <pre>
 * b.on("Settings/AddAllergy", req -&gt; {
 *     b.insert("Allergy", "AllergyId", req.body);
 *     return Backend.json(Backend.obj("Message", "Success"));
 * });
 * b.on("Settings/AllergyList", req -&gt;
 *     Backend.json(Backend.page(b.find("Allergy", "UserId", req.param("userId")), req.param("count"))));
 * b.on("item/get", req -&gt; Backend.json(b.first("Item", "ItemId", req.rest)));  // item/get/{id}: req.rest = "{id}"
 * </pre>
 * Paths match case-insensitively, without the leading "/api/", doubled or trailing slashes, and with a
 * "&amp;Language=en" glued on without "?" read as query. A path longer than a registered one goes to it, with the
 * rest of the path in {@code req.rest}. POST answers must be JSON objects (Volley's JsonObjectRequest); only
 * HealthTracker/HealthTrackerList (getArrayResponsePOST) answers an array.
 * Seed data: {@code stubs/backend/seed/<table>.json}, each an array of rows ({@code [{"CountryId":"1", ...}, ...]}),
 * loaded at start and at {@link #reset()}. A test may replace a handler with {@link #on}; reset() brings back the
 * registered ones.
 */
public class Backend {

	static final String SEED_DIR = "stubs/backend/seed";
	static final int PAGE_SIZE = 20;

	public interface Handler {
		Answer handle(Request req) throws Exception;
	}

	/** What a handler answers: a status, a content type and the text. */
	public static class Answer {
		final int status;
		final String contentType;
		final String text;

		Answer(int status, String contentType, String text) {
			this.status = status;
			this.contentType = contentType;
			this.text = text;
		}
	}

	/** One request as the backend got it. */
	public static class Request {
		public final String method;
		public final String uri;
		/** The path without "/api/" and surplus slashes, e.g. "Settings/AllergyList". */
		public final String path;
		/** The part of the path after the handler's own path ("" when none), e.g. the id of "item/get/{id}". */
		public String rest = "";
		/** The body as sent, and parsed: an object (empty when none), or an array (else null). */
		public final String text;
		public final JSONObject body;
		public final JSONArray array;
		private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Request(String method, String rawPath, String rawQuery, String text) {
			this.method = method;
			this.uri = rawPath + (rawQuery == null ? "" : "?" + rawQuery);
			this.text = text;
			String queryText = rawQuery == null ? "" : rawQuery;
			int glued = rawPath.indexOf('&');
			if (glued >= 0) {
				queryText = rawPath.substring(glued + 1) + "&" + queryText;
				rawPath = rawPath.substring(0, glued);
			}
			this.path = normalize(decode(rawPath));
			for (String pair : queryText.split("&")) {
				int equals = pair.indexOf('=');
				if (!pair.isEmpty()) {
					// a query encodes a space as "+", as a server reads it
					query.putIfAbsent(decode((equals < 0 ? pair : pair.substring(0, equals)).replace('+', ' ')),
							equals < 0 ? "" : decode(pair.substring(equals + 1).replace('+', ' ')));
				}
			}
			JSONObject object = new JSONObject();
			JSONArray list = null;
			try {
				String trimmed = text.trim();
				if (trimmed.startsWith("{")) {
					object = new JSONObject(trimmed);
				} else if (trimmed.startsWith("[")) {
					list = new JSONArray(trimmed);
				}
			} catch (JSONException e) {
				System.err.println("[backend] body is not JSON: " + method + " " + uri + " " + text);
			}
			this.body = object;
			this.array = list;
		}

		/** A query parameter, else a body field, matched case-insensitively; "" when absent. */
		public String param(String name) {
			String value = query.get(name);
			return value != null ? value : opt(body, name);
		}

		@Override
		public String toString() {
			return method + " " + uri + (text.isEmpty() ? "" : " " + text);
		}
	}

	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, Handler> registered;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final List<Request> log = new ArrayList<>();

	private Backend() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::exchange);
		// ---- endpoints: one file per part ----
		AccountEndpoints.register(this);
		ProfileEndpoints.register(this);
		ProviderEndpoints.register(this);
		BookingEndpoints.register(this);
		VideoEndpoints.register(this);
		DirectoryEndpoints.register(this);
		RecordsEndpoints.register(this);
		EncounterEndpoints.register(this);
		TrackerEndpoints.register(this);
		ShopEndpoints.register(this);
		ChatEndpoints.register(this);
		// ---- end of endpoints ----
		registered = new HashMap<>(handlers);
		loadSeed();
	}

	public static Backend start() {
		try {
			Backend backend = new Backend();
			backend.server.start();
			return backend;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Forgets what was stored and requested, reloads the seed and brings back the registered handlers. */
	public synchronized void reset() {
		tables.clear();
		log.clear();
		handlers.clear();
		handlers.putAll(registered);
		loadSeed();
	}

	/** Registers a handler for a path (and every longer path below it). */
	public synchronized void on(String path, Handler handler) {
		if (handlers.put(normalize(path).toLowerCase(Locale.ROOT), handler) != null && registered == null) {
			throw new IllegalStateException("Two handlers for " + path);
		}
	}

	// ---- answers ----

	/** A JSON answer: a JSONObject, a JSONArray, or a Collection (sent as an array). */
	public static Answer json(Object value) {
		return json(200, value);
	}

	public static Answer json(int status, Object value) {
		Object json = value instanceof Collection ? new JSONArray((Collection<?>) value) : value;
		return new Answer(status, "application/json; charset=utf-8", String.valueOf(json));
	}

	/** A raw answer, e.g. text("text/html", page). */
	public static Answer text(String contentType, String text) {
		return new Answer(200, contentType + "; charset=utf-8", text);
	}

	/** A JSON object from key/value pairs: obj("Message", "Success"). */
	public static JSONObject obj(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	/** JSONObject.put without the checked exception. */
	public static JSONObject put(JSONObject object, String key, Object value) {
		try {
			return object.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A field read as text, its name matched case-insensitively; "" when absent. */
	public static String opt(JSONObject object, String key) {
		String field = field(object, key);
		return object.has(field) ? object.optString(field) : "";
	}

	/** The object's field that key names: the same name, else the first that matches ignoring case, else key. */
	private static String field(JSONObject object, String key) {
		if (!object.has(key)) {
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String name = keys.next();
				if (name.equalsIgnoreCase(key)) {
					return name;
				}
			}
		}
		return key;
	}

	/** The page of rows the app's paging asks for: PAGE_SIZE rows from the offset it sends (count). */
	public static JSONArray page(List<JSONObject> rows, String offset) {
		int from;
		try {
			from = Math.max(0, Integer.parseInt(offset.trim()));
		} catch (NumberFormatException e) {
			from = 0;
		}
		JSONArray page = new JSONArray();
		for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
			page.put(rows.get(i));
		}
		return page;
	}

	// ---- the store: named tables of rows ----

	/** The table's rows, as stored (a live list). */
	public synchronized List<JSONObject> rows(String table) {
		return tables.computeIfAbsent(table, name -> new ArrayList<>());
	}

	/** Adds a row, giving it the table's next number as a string id in idField. */
	public synchronized JSONObject insert(String table, String idField, JSONObject row) {
		long id = 0;
		for (JSONObject other : rows(table)) {
			try {
				id = Math.max(id, Long.parseLong(opt(other, idField)));
			} catch (NumberFormatException e) {
				// ids that aren't numbers take no part
			}
		}
		rows(table).add(put(row, idField, String.valueOf(id + 1)));
		return row;
	}

	/** The rows whose field (name and value matched case-insensitively) holds the value. */
	public synchronized List<JSONObject> find(String table, String field, String value) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : rows(table)) {
			if (opt(row, field).equalsIgnoreCase(value)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field holds the value, or null. */
	public synchronized JSONObject first(String table, String field, String value) {
		List<JSONObject> found = find(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Copies the fields of changes into the row with the same idField value, each to the field opt would read; that row, or null. */
	public synchronized JSONObject update(String table, String idField, JSONObject changes) {
		JSONObject row = first(table, idField, opt(changes, idField));
		if (row != null) {
			for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
				String key = keys.next();
				put(row, field(row, key), changes.opt(key));
			}
		}
		return row;
	}

	/** Removes the rows whose field holds the value; whether any was removed. */
	public synchronized boolean delete(String table, String field, String value) {
		return rows(table).removeAll(find(table, field, value));
	}

	// ---- the request log ----

	/** The requests whose path contains pathPart (case-insensitive), oldest first. */
	public synchronized List<Request> requests(String pathPart) {
		String part = normalize(pathPart).toLowerCase(Locale.ROOT);
		List<Request> found = new ArrayList<>();
		for (Request request : log) {
			if (request.path.toLowerCase(Locale.ROOT).contains(part)) {
				found.add(request);
			}
		}
		return found;
	}

	/** The latest request whose path contains pathPart, or null. */
	public synchronized Request last(String pathPart) {
		List<Request> found = requests(pathPart);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	// ---- inside ----

	private void exchange(HttpExchange exchange) throws IOException {
		Answer answer;
		Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
				exchange.getRequestURI().getRawQuery(),
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		synchronized (this) {
			log.add(request);
			try {
				Handler handler = route(request);
				if (handler == null) {
					System.err.println("[backend] no handler for " + request);
					answer = json(404, obj("Message", "No handler for " + request.path));
				} else {
					answer = handler.handle(request);
				}
			} catch (Exception e) {
				System.err.println("[backend] " + request + " failed:");
				e.printStackTrace();
				answer = json(500, obj("Message", String.valueOf(e)));
			}
		}
		byte[] bytes = answer.text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer.contentType);
		exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The handler of the longest registered path that the request's path starts with, segment by segment. */
	private Handler route(Request request) {
		String key = request.path.toLowerCase(Locale.ROOT);
		while (true) {
			Handler handler = handlers.get(key);
			if (handler != null) {
				request.rest = request.path.substring(Math.min(key.length() + 1, request.path.length()));
				return handler;
			}
			int slash = key.lastIndexOf('/');
			if (slash < 0) {
				return null;
			}
			key = key.substring(0, slash);
		}
	}

	private void loadSeed() {
		File[] files = new File(SEED_DIR).listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null) {
			return;
		}
		for (File file : files) {
			String table = file.getName().substring(0, file.getName().length() - ".json".length());
			try {
				JSONArray seed = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				for (int i = 0; i < seed.length(); i++) {
					rows(table).add(seed.getJSONObject(i));
				}
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("Seed file " + file + ": " + e, e);
			}
		}
	}

	/** "/api//Settings/X/ " -> "Settings/X". */
	static String normalize(String path) {
		String clean = path.trim().replaceAll("/+", "/").replaceAll("^/|/$", "");
		return clean.regionMatches(true, 0, "api/", 0, 4) ? clean.substring(4) : clean;
	}

	/** %xx decoding that keeps "+" (a path's "+" is a plus; a query's is turned into a space first) and text with a stray "%". */
	static String decode(String text) {
		try {
			return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}
