/*
 * Wraps Volley to send GET and POST requests to one URL fixed at construction, and hands each
 * reply body to a caller-supplied ResponseListener as a string. Public wrappers that take a
 * listener store it in mResponseListener and then call a request builder. That builder's callbacks
 * read the field when Volley delivers the reply. All builders but requestWithHttpHeaders enqueue
 * on the queue from AppController; that one makes its own queue. Most POST builders turn parallel
 * name and value arrays into a JSON body, parsing values that start with [ or { as nested JSON,
 * and three builders show a non-cancelable progress dialog that their callbacks dismiss.
 */
package com.dormetia.edoc.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dormetia.edoc.R;
import com.dormetia.edoc.controller.AppController;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods for calling HTTP Get and Post requests from different
 * activities
 * 
 */
public class InternetManager {
	final String TAG = "InternetManager";
	/**
	 * Target of every request from this instance and the key getResponseCache looks up; set once
	 * in the constructor.
	 */
	String mRequestUrl;
	/**
	 * Shared by all requests from this instance and read only when a callback fires, so a listener
	 * set by a later call also receives replies to earlier requests that are still pending.
	 * Builders called directly, not through a wrapper, need it set beforehand.
	 */
	ResponseListener mResponseListener;
	/**
	 * Used only by jsonObjectRequestPost; the other dialog builders keep their dialog in a local
	 * variable.
	 */
	Dialog pDialog;
	
	public InternetManager(String aUrl) {
		this.mRequestUrl = aUrl;
		System.out.println("27022015 RequestUrl:" + mRequestUrl);
	}

	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponseGETHomeGrid(final Activity activity) {
		// The try covers only building and enqueueing. The callbacks run later, when Volley
		// delivers the reply, so an exception thrown inside them, such as from a null listener, is
		// not caught here.
		try {

			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					this.mRequestUrl, new Response.Listener<String>() {

						@Override
						public void onResponse(String aResponse) {

							Log.v("InternetManager", ""+TAG+" " + aResponse.toString());
							mResponseListener.responseSuccess(aResponse
									.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError aError) {
							VolleyLog.d("InternetManager", ""+TAG+" Error: "
									+ aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());
						}
					});
			// Adding request to request queue
			stringRequest.setShouldCache(true);
			// Keeps the request's default retry policy, unlike getResponseGETNoProgressBar and
			// getResponseGET, which raise the timeout to 120000 ms.
			AppController.getInstance().addToRequestQueue(stringRequest,
					"string_req");

		} catch (Exception e) {
			Log.v("InternetManager", e.toString());
		}

	}

	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponseHome(Activity activity,
			ResponseListener aResponseListener) {
		// The listener must be stored before the request is built, since the callbacks read the
		// field and do not capture a copy.
		this.mResponseListener = aResponseListener;

		getResponseGETHomeGrid(activity);

	}

	// no progress bar
	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponseGETNoProgressBar(final Activity activity) {
		try {

			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					this.mRequestUrl, new Response.Listener<String>() {

						@Override
						public void onResponse(String aResponse) {

							Log.v("InternetManager", ""+TAG+" " + aResponse.toString());
							mResponseListener.responseSuccess(aResponse
									.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError aError) {
							VolleyLog.d("InternetManager", ""+TAG+" Error: "
									+ aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());
						}
					});
			// 2 * 60 * 1000 = 120000 ms timeout for the first attempt, with Volley's default retry
			// count and backoff multiplier applied to later attempts.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					2 * 60 * 1000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			// Adding request to request queue
			stringRequest.setShouldCache(true);
			AppController.getInstance().addToRequestQueue(stringRequest,
					"string_req");

		} catch (Exception e) {
		}

	}

	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponseGET(final Activity activity) {

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				mRequestUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String aResponse) {

						// Catching here keeps an exception from the listener, or from a null
						// listener, inside the delivery callback, where it is only logged.
						try {
							Log.v("InternetManager", ""+TAG+" " + aResponse.toString());

							mResponseListener.responseSuccess(aResponse
									.toString());
						} catch (Exception e) {
							VolleyLog.d("InternetManager", ""+TAG+" Error: "
									+ e.getMessage());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError aError) {
						try {
							VolleyLog.d("InternetManager", ""+TAG+" Error: "
									+ aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());
						} catch (Exception ex) {
							VolleyLog.d("InternetManager", ""+TAG+" Error: "
									+ ex.getMessage());
						}
					}
				});

		stringRequest.setShouldCache(true);
		// (120Sec)Time out for retry connection.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				2 * 60 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(stringRequest,
				"string_req");
	}

	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponse(Activity activity,
			ResponseListener aResponseListener) {
		this.mResponseListener = aResponseListener;

		getResponseGET(activity);

	}

	// no progress bar
	/**
	 * Method for calling GET Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponseNoProgressBar(Activity activity,
			ResponseListener aResponseListener) {
		this.mResponseListener = aResponseListener;

		getResponseGETNoProgressBar(activity);

	}

	/**
	 * Method for calling POST Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponsePOST(Activity activity, final String[] name,
			final String[] value, ResponseListener aResponseListener) {
		// An exception from the request builder, for example a null value in the array, reaches the
		// listener's responseFailure from jsonObjectRequestPost.
		try {
			this.mResponseListener = aResponseListener;
			jsonObjectRequestPost(activity, name, value);

		} catch (Exception e) {
		}

	}

	/**
	 * Method for calling POST Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponsePOSTNoProgressBar(Activity activity,
			final String[] name, final String[] value,
			ResponseListener aResponseListener) {
		// mResponseListener is assigned first, so a failure while building the request, such as a
		// null entry in value throwing on startsWith, is reported to the new listener by the catch
		// below.
		try {
			this.mResponseListener = aResponseListener;
			jsonObjectRequestPostNoProgressBar(activity, name, value);

		} catch (Exception e) {
			mResponseListener.responseFailure(e.getMessage());
		}

	}

	/**
	 * Method for calling POST Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getArrayResponsePOST(Activity activity, final String[] name,
			final String[] value, ResponseListener aResponseListener) {
		// jsonArrayRequestPost reports its own build failures to the listener, so nothing reaches
		// this catch from there.
		try {
			this.mResponseListener = aResponseListener;
			jsonArrayRequestPost(activity, name, value);

		} catch (Exception e) {
		}

	}

	/**
	 * Method for calling POST Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponsePOSTHeader(Activity activity, final String[] name,
			final String[] value, ResponseListener aResponseListener) {
		try {
			this.mResponseListener = aResponseListener;
			// Calls the three-argument overload, which shows its dialog only after the request is
			// built, so a build failure reaches the catch below before any dialog appears.
			getResponsePOSTHeader(activity, name, value);

		} catch (Exception e) {
			mResponseListener.responseFailure(e.getMessage());
		}

	}

	/**
	 * Method for calling POST Http request with response updated to UI thread
	 * via interface
	 * 
	 * @param activity
	 */
	public void getResponsePOSTHeaderNoProgress(Activity activity,
			final String[] name, final String[] value,
			ResponseListener aResponseListener) {
		try {
			this.mResponseListener = aResponseListener;
			// Calls the three-argument overload, which shows no dialog; a build failure is
			// reported through the catch below.
			getResponsePOSTHeaderNoProgress(activity, name, value);

		} catch (Exception e) {
			mResponseListener.responseFailure(e.getMessage());
		}

	}

	/**
	 * Method for calling a GET http request with custom headers
	 *
	 */
	public void getResponseHeader(Activity activity,
			ResponseListener aResponseListener) {
		this.mResponseListener = aResponseListener;
		requestWithHttpHeaders(activity);
	}

	/**
	 * Sends a GET with fixed headers through a RequestQueue created for this call. Its HurlStack
	 * opens each connection to the URL that AppController.backendUrl returns for the request URL.
	 * A progress dialog is shown before the request is queued, and each callback stops the queue
	 * and dismisses the dialog, so the queue serves only this one request.
	 */
	public void requestWithHttpHeaders(final Activity activity) {
		final RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack() {
			@Override
			protected HttpURLConnection createConnection(URL url) throws IOException {
				return super.createConnection(AppController.backendUrl(url));
			}
		});

		// Local dialog, separate from the pDialog field, so each call dismisses only its own.
		final Dialog pDialog = new Dialog(activity);
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.dailog_progress);

		ProgressBar bar = (ProgressBar) pDialog
				.findViewById(R.id.imageView_progressbar_circle);
		pDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Non-cancelable, so it stays until one of the callbacks dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();

		StringRequest postRequest = new StringRequest(Request.Method.GET,
				mRequestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String aResponse) {

				// Stopping the per-call queue ends its dispatcher threads once the single reply
				// arrives; without this, each call would leave a queue running.
				queue.stop();
				mResponseListener.responseSuccess(aResponse.toString());
				Log.d("Response", aResponse);
				pDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError aError) {

				queue.stop();
				Log.d("ERROR", "error => " + aError.toString());
				mResponseListener.responseFailure(aError.getMessage());
				pDialog.dismiss();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type","application/json");
				params.put("App-Id","YOUR_APP_ID");
				params.put("App-Key","YOUR_APP_KEY");

				return params;
			}
		};
		queue.add(postRequest);

	}

	/**
	 * Sends a form-encoded POST request with the given name/value pairs,
	 * response returned via interface.
	 * 
	 * @param name
	 * @param value
	 * @param aActivity
	 */
	public void getResponsePOST(final Activity aActivity,
			final String[] name, final String[] value) {
		// Unlike the JSON builders, values are sent as plain form fields, and none is parsed as
		// JSON.
		try {

			// POST request to Volley Server
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, mRequestUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String aResponse) {

							// This loop runs to value.length but also indexes name, so name must
							// be at least as long as value; it only prints the pairs that were
							// sent.
							for (int i = 0; i < value.length; i++) {
								System.out.println("Name:" + name[i]);
								System.out.println("Value:" + value[i]);
							}
							Log.v("LOG", "9122014 " + aResponse);

							mResponseListener.responseSuccess(aResponse
									.toString());

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError aError) {

							for (int i = 0; i < value.length; i++) {
								System.out.println("Name:" + name[i]);
								System.out.println("Value:" + value[i]);
							}
							VolleyLog.d("InternetManager", "Error: "
									+ aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());

						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// A duplicate name keeps its last value, since HashMap.put overwrites. value
					// must be at least as long as name.
					for (int i = 0; i < name.length; i++) {
						params.put(name[i], value[i]);
					}
					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					return headers;
				}
			};
			AppController.getInstance().addToRequestQueue(stringRequest,
					"string_req");
		} catch (Exception e) {

		}

	}

	/**
	 * Method implements volley JsonObject request with the given JSON string
	 * as body.
	 * 
	 * @param activity
	 * @param aMessage
	 */
	public void JSONObjcetString(Activity activity, String aMessage) {
		JSONObject params = null;
		try {
			// A parse failure goes to mResponseListener, which this method does not set, so an
			// earlier call on this instance must have set it.
			params = new JSONObject(aMessage);
		} catch (Exception e) {
			mResponseListener.responseFailure(e.getMessage());
			return;
		}

		System.out.println("16072015:JSONOBJECT:"+params);
		// params holds the parsed aMessage here, so Volley's JsonObjectRequest sends it as a POST
		// body.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				this.mRequestUrl, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("27022015 Response:" + response);
						mResponseListener.responseSuccess(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.w("error in response", "Error- " + error.getMessage());
						System.out.println("27022015 Response failure:"
								+ error.getMessage());
						mResponseListener.responseFailure(error.getMessage());
					}

				});

		AppController.getInstance().addToRequestQueue(jsObjRequest);

	}

	/**
	 * Posts a JSON object built from aName and aValue while a non-cancelable progress dialog is
	 * shown. The dialog is held both in the local dialog, which the callbacks capture, and in the
	 * pDialog field, which the catch below uses when building fails.
	 */
	public void jsonObjectRequestPost(final Activity aActivity,
			String[] aName, String[] aValue) {
		try {

			final Dialog dialog = new Dialog(aActivity);
			pDialog = dialog;
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.dailog_progress);

			ProgressBar bar = (ProgressBar) pDialog
					.findViewById(R.id.imageView_progressbar_circle);
			pDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			pDialog.setCancelable(false);
			pDialog.show();

			Map<String, Object> postParam = new HashMap<String, Object>();
			// Each value is coerced by its first character. For example "[1,2]" becomes a nested
			// JSONArray and {"a":1} a nested JSONObject, while "[x", which starts with [ but does
			// not parse, falls through and is sent as the plain string. aValue must be at least as
			// long as aName and hold no null, or the loop throws.
			for (int i = 0; i < aName.length; i++) {
				Log.v("LOG", "name " + aName[i]);
				Log.v("LOG", "value " + aValue[i]);

				if (aValue[i].startsWith("[")) {
					try {
						JSONArray jsonValue = new JSONArray(aValue[i]);
						postParam.put(aName[i], jsonValue);
						// continue skips the object check and the plain put below, so each name is
						// stored once.
						continue;
					} catch (JSONException e) {
						e.printStackTrace();
						Log.v("LOG_error1", "error :" + e.toString());
					}
				}
				if (aValue[i].startsWith("{")) {
					try {
						JSONObject jsonValue = new JSONObject(aValue[i]);
						postParam.put(aName[i], jsonValue);
						continue;
					} catch (JSONException e) {
						e.printStackTrace();
						Log.v("LOG_error2", "error :" + e.toString());
					}
				}
				postParam.put(aName[i], aValue[i]);

			}
			Log.v("LOG", "17022015 Request parameters"
					+ new JSONObject(postParam));

			JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
					this.mRequestUrl, (new JSONObject(postParam)),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							System.out.println("17072015 Response INM:" + response.toString());
							mResponseListener.responseSuccess(response
									.toString());
							// Each request dismisses its own dialog. The field is cleared only
							// while it still holds that dialog.
							dialog.dismiss();
							if (pDialog == dialog) {
								pDialog = null;
							}

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError aError) {

							System.out.println("17072015 Response failure:"
									+ aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());
							dialog.dismiss();
							if (pDialog == dialog) {
								pDialog = null;
							}
						}

					});
			// (120Sec) timeout, no retries
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			AppController.getInstance().addToRequestQueue(jsonObjRequest);

		} catch (Exception aEx) {
			Log.v("LOG_error", "error3 :" + aEx.toString());
			// Dismisses the dialog held in the field, so a failed build does not leave a
			// non-cancelable dialog on screen; the listener then gets the exception's message.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			mResponseListener.responseFailure(aEx.getMessage());
		}
	}

	/**
	 * Method for calling Http (POST) JSONObject request with response returned
	 * via interface.
	 * 
	 * @param activity
	 * @param aName
	 * @param aValue
	 */
	public void jsonObjectRequestPostNoProgressBar(final Activity activity,
			String[] aName, String[] aValue) {

		// Same value coercion as jsonObjectRequestPost, but with no try, so a null value or a
		// short aValue array throws to the caller; getResponsePOSTNoProgressBar catches that.
		Map<String, Object> postParam = new HashMap<String, Object>();
		for (int i = 0; i < aName.length; i++) {

			Log.v("LOG", "name " + aName[i]);
			Log.v("LOG", "value " + aValue[i]);
			if (aValue[i].startsWith("[")) {
				try {
					JSONArray jsonValue = new JSONArray(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (aValue[i].startsWith("{")) {
				try {

					JSONObject jsonValue = new JSONObject(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			postParam.put(aName[i], aValue[i]);
		}

		Log.v("LOG", "17022015 Request parameters"
				+ new JSONObject(postParam));
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				this.mRequestUrl, (new JSONObject(postParam)),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("17072015 Response:" + response);
						mResponseListener.responseSuccess(response.toString());

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError aError) {
						System.out.println("17072015 Response failure:"
								+ aError.getMessage());
						mResponseListener.responseFailure(aError.getMessage());
					}

				}); /** (120Sec) timeout, no retries **/
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonObjRequest);

	}

	/**
	 * Method for calling Http (POST) JSONArray request with response returned
	 * via interface.
	 * 
	 * @param activity
	 * @param aName
	 * @param aValue
	 */
	public void jsonArrayRequestPost(final Activity activity, String[] aName,
			String[] aValue) {
		// Builds the same coerced JSON body but sends it through CustomRequest, whose listener
		// receives a JSONArray. Build failures go to responseFailure from the catch below.
		try {

			Map<String, Object> postParam = new HashMap<String, Object>();
			for (int i = 0; i < aName.length; i++) {

				Log.v("LOG", "name " + aName[i]);
				Log.v("LOG", "value " + aValue[i]);
				if (aValue[i].startsWith("[")) {
					try {
						JSONArray jsonValue = new JSONArray(aValue[i]);
						postParam.put(aName[i], jsonValue);
						continue;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (aValue[i].startsWith("{")) {
					try {

						JSONObject jsonValue = new JSONObject(aValue[i]);
						postParam.put(aName[i], jsonValue);
						continue;
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				postParam.put(aName[i], aValue[i]);
			}

			Log.v("LOG", "17022015 Request parameters"
					+ new JSONObject(postParam));
			CustomRequest jsonObjRequest = new CustomRequest(
					Request.Method.POST, this.mRequestUrl,
					(new JSONObject(postParam)),
					new Response.Listener<JSONArray>() {

						@Override
						public void onResponse(JSONArray aResponse) {
							System.out.println("07082015 Response:" + aResponse.toString());

							mResponseListener.responseSuccess(aResponse
									.toString());

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError aError) {

							System.out.println("07082015 Response failure:" + aError.getMessage());
							mResponseListener.responseFailure(aError
									.getMessage());

						}

					});
			AppController.getInstance().addToRequestQueue(jsonObjRequest);
		} catch (Exception aEx) {
			mResponseListener.responseFailure(aEx.getMessage());
		}

	}

	/**
	 * Returns the body that the AppController queue's cache holds under mRequestUrl, decoded as
	 * UTF-8. It returns an empty string when there is no entry or decoding fails, and expiry is
	 * not checked here.
	 */
	public String getResponseCache() {

		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(this.mRequestUrl);
		if (entry != null) {
			try {
				String data = new String(entry.data, "UTF-8");
				return data;
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Method for calling http (POST) request with Header values updated to UI
	 * via interface.
	 * 
	 * @param activity
	 * @param aName
	 * @param aValue
	 */
	public void getResponsePOSTHeader(Activity activity, final String[] aName,
			final String[] aValue) {

		// Local dialog shadowing the pDialog field. It is shown only after the body and request
		// are built, so a null value in aValue throws before anything appears.
		final Dialog pDialog = new Dialog(activity);
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.dailog_progress);

		ProgressBar img = (ProgressBar) pDialog
				.findViewById(R.id.imageView_progressbar_circle);
		pDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pDialog.setCancelable(false);

		Map<String, Object> postParam = new HashMap<String, Object>();
		for (int i = 0; i < aName.length; i++) {

			Log.v("LOG", "name " + aName[i]);
			Log.v("LOG", "value " + aValue[i]);
			// Same value coercion as jsonObjectRequestPost: text that parses as an array or object
			// is nested, and anything else is sent as a string.
			if (aValue[i].startsWith("[")) {
				try {
					JSONArray jsonValue = new JSONArray(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (aValue[i].startsWith("{")) {
				try {
					JSONObject jsonValue = new JSONObject(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			postParam.put(aName[i], aValue[i]);
		}

		Log.v("LOG", "17022015 Request parameters"
				+ new JSONObject(postParam));
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				this.mRequestUrl, (new JSONObject(postParam)),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						mResponseListener.responseSuccess(response.toString());
						pDialog.dismiss();

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError aError) {
						mResponseListener.responseFailure(aError.getMessage());
						pDialog.dismiss();

					}

				}) {

			// Returns only the two fixed App-Id and App-Key entries, replacing the request's
			// default headers.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("App-Id","YOUR_APP_ID");
				headers.put("App-Key","YOUR_APP_KEY");
				return headers;
			}

		};
		pDialog.show();
		AppController.getInstance().addToRequestQueue(jsonObjRequest);
	}

	/**
	 * Does what getResponsePOSTHeader does, without a dialog: posts the coerced JSON body with the
	 * two fixed headers and passes the reply to mResponseListener, which must already be set.
	 */
	public void getResponsePOSTHeaderNoProgress(Activity activity,
			final String[] aName, final String[] aValue) {

		Map<String, Object> postParam = new HashMap<String, Object>();
		for (int i = 0; i < aName.length; i++) {

			Log.v("LOG", "name " + aName[i]);
			Log.v("LOG", "value " + aValue[i]);
			if (aValue[i].startsWith("[")) {
				try {
					JSONArray jsonValue = new JSONArray(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (aValue[i].startsWith("{")) {
				try {
					JSONObject jsonValue = new JSONObject(aValue[i]);
					postParam.put(aName[i], jsonValue);
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			postParam.put(aName[i], aValue[i]);
		}

		Log.v("LOG", "17022015 Request parameters"
				+ new JSONObject(postParam));
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				this.mRequestUrl, (new JSONObject(postParam)),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						mResponseListener.responseSuccess(response.toString());

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError aError) {
						mResponseListener.responseFailure(aError.getMessage());

					}

				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("App-Id","YOUR_APP_ID");
				headers.put("App-Key","YOUR_APP_KEY");
				return headers;
			}

		};
		AppController.getInstance().addToRequestQueue(jsonObjRequest);
	}

	/**
	 * Interface class to get response data
	 */

	public interface ResponseListener {

		/**
		 * Receives the reply body as a string: raw text for string requests, and the toString of
		 * the parsed JSON for JSON requests.
		 */
		void responseSuccess(String aResponse);

		/**
		 * Receives VolleyError.getMessage() or an exception's message, either of which can be
		 * null.
		 */
		void responseFailure(String aMessage);

	}

}
