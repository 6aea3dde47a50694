/*
 * Sends a Volley request whose body is the given JSON object's text and delivers the answer parsed
 * as a JSONArray. Undecodable text or text that is not an array becomes a ParseError for the error
 * listener.
 */
package com.dormetia.edoc.manager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Posts a JSON object and delivers the answer as a JSONArray.
 */
public class CustomRequest extends JsonRequest<JSONArray> {

	public CustomRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		// A null jsonRequest sends no body.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the charset named in the response headers, falling back to
			// PROTOCOL_CHARSET, then keeps the response's cache headers for Volley's cache.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
