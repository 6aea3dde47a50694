package com.dormetia.edoc.controller;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The application: holds the one Volley request queue that InternetManager sends every call through.
 */
public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack() {
				@Override
				protected HttpURLConnection createConnection(URL url) throws IOException {
					return super.createConnection(backendUrl(url));
				}
			});
		}
		return mRequestQueue;
	}

	/**
	 * When the system property edoc.backend holds a base URL (e.g. http://127.0.0.1:8080), a call
	 * goes to that scheme, host and port with its own path and query (spaces encoded, as Android's own
	 * stack does); unset, the URL stays as written.
	 */
	public static URL backendUrl(URL url) throws IOException {
		String backend = System.getProperty("edoc.backend");
		if (TextUtils.isEmpty(backend)) {
			return url;
		}
		URL base = new URL(backend);
		return new URL(base.getProtocol(), base.getHost(), base.getPort(), url.getFile().replace(" ", "%20"));
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}
}
