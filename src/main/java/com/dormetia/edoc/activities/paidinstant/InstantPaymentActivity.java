package com.dormetia.edoc.activities.paidinstant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Pays an instant consultation on the Stripe page (extras amount, orderid, ParentPatientId). A
 * caller that hands ParentPatientId (a doctor's profile, the health team, a provider list) has
 * booked nothing and hands the doctor's id as orderid: the instant call is booked here first, as
 * AvailableDoctorActivity books it before handing its order. When the page ends on Stripe/Success
 * the payment is posted for the booked instant appointment (pref appointmentId) and the instant
 * video call opens; Stripe/Failed closes the screen.
 */
public class InstantPaymentActivity extends AppCompatActivity {
	private Activity mActivity;
	private ProgressBar img;
	private String orderid, parentPatientId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homebanner_links);
		mActivity = this;
		((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.PayCash));
		img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
		orderid = getIntent().getStringExtra("orderid");
		parentPatientId = getIntent().getStringExtra("ParentPatientId");
		WebView wv1 = (WebView) findViewById(R.id.webView);
		wv1.setWebViewClient(new MyBrowser());
		wv1.getSettings().setJavaScriptEnabled(true);
		if (getIntent().hasExtra("ParentPatientId")) {
			addAPI(wv1);
		} else {
			loadPaymentPage(wv1);
		}
	}

	private void loadPaymentPage(WebView wv1) {
		wv1.loadUrl("https://api.example/Stripe/index?amount=" + String.format(Locale.US, "%.0f", Float.valueOf(getIntent().getStringExtra("amount")))
				+ "&userid=" + parentPatientId + "&orderid=" + orderid);
	}

	/** Books the instant call with the doctor whose id came as orderid; the page then pays the booking's order. */
	private void addAPI(final WebView wv1) {
		InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/AddInstantAppointment");
		String[] keys = {"PatientId", "DoctorId", "amount"};
		String[] values = {PrefernceManager.getSignUpUserId(mActivity), orderid, getIntent().getStringExtra("amount")};
		internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
						PrefernceManager.saveaData(mActivity, "appointmentId", jsonObject.optString("appointmentId"));
						orderid = jsonObject.optString("orderId");
						loadPaymentPage(wv1);
					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void responseFailure(String failureMsg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void PostPaymentAPI() {
		InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/paidinstantCharge?Id="
				+ PrefernceManager.getaData(mActivity, "appointmentId") + "&paymentId=Stripe&rpOrderId=" + orderid + "&signature=");
		internetManager.getResponsePOSTNoProgressBar(mActivity, new String[]{}, new String[]{}, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				Intent i = new Intent(mActivity, InstantVideocallActivity.class);
				i.putExtra("orderid", orderid);
				i.putExtra("calling", "find_session");
				i.putExtra("ParentPatientId", parentPatientId);
				startActivity(i);
				finish();
			}

			@Override
			public void responseFailure(String failureMsg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}
		});
	}

	private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			img.setVisibility(View.GONE);
			if (url.contains("Stripe/Success")) {
				PostPaymentAPI();
			} else if (url.contains("Stripe/Failed")) {
				Toast.makeText(mActivity, "Oops! Payment has failed please try again later", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
