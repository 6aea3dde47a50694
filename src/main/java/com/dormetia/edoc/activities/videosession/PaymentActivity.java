/*
 * Runs a booking payment inside a WebView and reacts to where the payment pages lead. onCreate
 * sets up the header and then initialiseUI, which builds the payment URL from the Intent extras
 * and loads it. MyBrowser watches each finished page: on success it stores the result, may
 * schedule a reminder alarm ten minutes before the appointment, shows a confirmation and logs
 * analytics. On failure it shows the message passed in the URL. The shared progress_status field
 * blocks the back button until the first page finishes; after that, going back cancels the booking
 * on the server.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.AppConfirmationDialog;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentActivity extends AppCompatActivity implements APIConstants
{
	private Activity mActivity;
	private String url;
	private WebView wv1;
	private ImageView mBackButton;
	private ProgressBar img;
	private String mTitle;
	/**
	 * Booking details copied from the launching Intent; cancelAppoinment sends doctorid,
	 * appoinmentDate and timeid back to the server.
	 */
	String doctorid,timeid,parentPatientId,appoinmentDate,appointmentId,PatientOrderId;
	private FirebaseAnalytics mFirebaseAnalytics;
	AppEventsLogger logger;
	/**
	 * Stays "loading" until the first onPageFinished sets it to "complete"; onBackPressed refuses
	 * to leave while it is "loading".
	 */
	String progress_status="loading";
	@Override
	protected void onCreate(Bundle savedInstanceState)
        {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homebanner_links);
		mActivity = this;

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		logger = AppEventsLogger.newLogger(mActivity);
		// The header is set up before initialiseUI. The back button's listener only works once the
		// WebView has finished a page.
		setActionBar();
		initialiseUI();
	}

	private void initialiseUI()
	{
		try
		{
			img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
			// Any missing or non-numeric extra makes the code below throw. The catch only logs it,
			// so no page is loaded.
			String amount = getIntent().getStringExtra("amount");
			appoinmentDate =getIntent().getStringExtra("appoinmentDate");
			doctorid =getIntent().getStringExtra("doctorid");
			timeid =getIntent().getStringExtra("timeid");
			parentPatientId =getIntent().getStringExtra("parentPatientId");
			PatientOrderId =getIntent().getStringExtra("orderid");
			appointmentId = getIntent().getStringExtra("appointmentId");
			// The amount is rounded to a whole number with a fixed US locale, so "149.6" becomes
			// "150" whatever the device language. isPaymentServerUrl compares every finished
			// page's host with the host of this URL.
			url = "https://api.example/Stripe/index?amount="+String.format(Locale.US, "%.0f", Float.valueOf(amount))+"&userid="+parentPatientId+"&orderid="+getIntent().getStringExtra("orderid");
			wv1 = (WebView) findViewById(R.id.webView);
			wv1.setWebViewClient(new MyBrowser());
			wv1.setWebChromeClient(new MyWebChromeClient());
			wv1.getSettings().setLoadsImagesAutomatically(true);
			wv1.getSettings().setJavaScriptEnabled(true);
			wv1.getSettings().setDomStorageEnabled(true);
			wv1.getSettings().setLoadWithOverviewMode(true);
			wv1.getSettings().setUseWideViewPort(true);
			wv1.getSettings().setBuiltInZoomControls(true);
			wv1.getSettings().setDisplayZoomControls(false);
			wv1.getSettings().setSupportZoom(true);
			wv1.getSettings().setDefaultTextEncodingName("utf-8");
			wv1.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36");
			wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			wv1.loadUrl(url);

		}
		catch (Exception e)
		{
			Log.e("pay log",e.toString());
		}

	}

	private boolean isPaymentServerUrl(String pageUrl)
	{
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		return "https".equalsIgnoreCase(page.getScheme())
				&& base.getHost() != null
				&& base.getHost().equalsIgnoreCase(page.getHost());
	}

	/**
	 * Asks the server to release the booked slot. On success it finishes the activity; a failure
	 * response is ignored.
	 */
	private void cancelAppoinment()
        {
	String	URL = "https://api.example/api/Appointment/CancelBooking?DoctorId=" + doctorid+ "&Date=" +appoinmentDate + "&Time=" +timeid+ "&UserId=" + PrefernceManager.getSignUpUserId(mActivity);
		InternetManager internetManager = new InternetManager(URL);
		internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener()
		{
			@Override
			public void responseSuccess(String result)
			{
				System.out.println("Response:" + result);
				try
				{
					finish();
				} catch (Exception e)
				{
				}
			}

			@Override
			public void responseFailure(String failureMessage) {

			}
		});
	}
/**
 * Schedules a broadcast to AlarmReceiver carrying the appointment time and the id stored under
 * "appointment_start_id", which is separate from the appointmentId field.
 */
public void setAlarmToAppointment(String time)
        {
	String appointmentId=PrefernceManager.getaData(mActivity,"appointment_start_id");
	// A running counter kept in preferences serves as the PendingIntent request code, so each
	// booking gets its own alarm rather than replacing the last. A non-numeric stored count throws
	// here, before any alarm is set.
	int i=Integer.parseInt(PrefernceManager.getAppointmentcount(mActivity));
	i=i+1;
	Intent myIntent = new Intent(mActivity, AlarmReceiver.class);
	myIntent.putExtra("appointment_time", time);
	myIntent.putExtra("appointment_id", appointmentId);
	myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i, myIntent, PendingIntent.FLAG_ONE_SHOT);
	Log.e("here value of i", String.valueOf(i));
	AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy h:mm a");
	formatter.setTimeZone(TimeZone.getDefault());

	try {
		// The time must match "MM-dd-yyyy h:mm a" in the device time zone. A time of 4:30 PM gives
		// a reminder at 4:20 PM the same day. If parsing fails, the calendar keeps the current
		// time, so the alarm is set for now.
		Date date = formatter.parse(time);
		calendar.setTime(date);
		// remind ten minutes before the appointment
		calendar.add(Calendar.MINUTE, -10);
		Log.e("alarm Set for", String.valueOf(calendar.getTime()));
	} catch (ParseException e) {
		e.printStackTrace();
	}

	alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	// The counter is saved only after the alarm is set, so the next call uses i + 1.
	PrefernceManager.saveAppointmentcount(mActivity,String.valueOf(i));

}

	public void setActionBar()
	{
		ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
		ImageView imgRight = (ImageView) findViewById(R.id.imgright);
		ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);

		TextView txtTitle = (TextView) findViewById(R.id.header_title);

		imgLeft.setImageResource(com.dormetia.edoc.R.drawable.back);
		imgRight.setImageResource(R.drawable.add);
		imgRightNext.setImageResource(R.drawable.add);
		txtTitle.setText(getResources().getString(R.string.PayCash));

		imgLeft.setVisibility(View.VISIBLE);
		imgRight.setVisibility(View.GONE);
		imgRightNext.setVisibility(View.GONE);

		// Both add icons are hidden and their listeners do nothing.
		imgRight.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		imgRightNext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});

		imgLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Going back is allowed only when online, because onBackPressed goes on to cancel
				// the booking over the network.
				if (Utils.checkInternetConnection(mActivity))
				{
					onBackPressed();
				}
				else
				{
					Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
				}
			}
		});
		imgLeft.setImageResource(com.dormetia.edoc.R.drawable.back);
		// For the "ar" language setting, scaling both axes by -1 turns the arrow 180 degrees to
		// suit right-to-left reading.
		if (PrefernceManager.getLanguage(mActivity).equals("ar"))
		{
			imgLeft.setScaleX((float) -1.0);
			imgLeft.setScaleY((float) -1.0);
		}
		else
		{
			imgLeft.setScaleX((float) 1.0);
			imgLeft.setScaleY((float) 1.0);
		}


	}
	@Override
	public void onBackPressed()
	{
		if(progress_status.equals("loading"))
		{
			Toast.makeText(mActivity, "Loading credentials please wait", Toast.LENGTH_SHORT).show();
		}else
		{super.onBackPressed();
			if (Utils.checkInternetConnection(mActivity))
			{
				cancelAppoinment();
			}
			else
			{
				Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
			}
		}

	}
	/**
	 * Shows a failure message in a dialog that cannot be dismissed by tapping outside it. Its OK
	 * button finishes the activity, so the user returns to the previous screen.
	 */
	private void showDialogmsg(String msg)
        {
		try
		{
			final Dialog dialog = new Dialog(mActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_deactived);

			final TextView txt = (TextView) dialog.findViewById(R.id.textView1);
			txt.setText(msg);
			Button alertOk = dialog.findViewById(R.id.buttonOk);
			alertOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					mActivity.finish();
					dialog.dismiss();
				}
			});
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception ed) {
			System.out.println(ed.toString()+"7889877");
		}
	}

	private void showSuccessDialogmsg()
	{
		try {
			// Receives the order id taken from the Intent extras.
			AppConfirmationDialog alert = new AppConfirmationDialog(mActivity,PatientOrderId,"true");
			alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alert.setCancelable(false);
			alert.show();
		} catch (Exception ed)
		{
			System.out.println(ed.toString()+"7889877");
		}
	}
	/**
	 * Page JavaScript alerts appear as toasts. The ProgressDialog is created on the first progress
	 * event and reused until loading reaches 100.
	 */
	public class MyWebChromeClient extends WebChromeClient
	{
		private ProgressDialog mProgress;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.e("alert",message);
			Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
			// Confirming the alert lets the page script continue; returning true stops the WebView
			// from showing its own dialog.
			result.confirm();
			return true;
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			try {
				// The progress dialog is dismissed when we reach 100%

				if (mProgress == null) {
					mProgress = new ProgressDialog(mActivity);
					mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);

					mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
					mProgress.setCancelable(false);
					mProgress.show();
				} else {
					mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
				}
				// Clearing mProgress at 100% makes the next page load create a new dialog instead
				// of updating a closed one.
				if (newProgress == 100) {
					mProgress.dismiss();
					mProgress = null;
				}
			}catch (Exception e)
			{
				Log.e("error pay",e.toString());
			}
		}
	}

	public class MyBrowser extends WebViewClient
        {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
			// Every link, including redirects, stays inside this WebView, so onPageFinished sees
			// each payment step.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
                {
			try
			{
				img.setVisibility(View.GONE);
				// The first finished page of any kind enables the back button.
				progress_status = "complete";
				super.onPageFinished(view, url);
				System.out.println(url+" 23102017");
				// Success counts only on the payment host over https. A "Stripe/Success" page over
				// http or on another host matches none of the named cases. It falls through to the
				// final else, which goes back and cancels the booking.
				if (url.contains("Stripe/Success") && isPaymentServerUrl(url))
				{
					PrefernceManager.saveaData(mActivity,"payment","true");
					System.out.println(" Stripe/1111111111111111_____"+PrefernceManager.getaData(mActivity,"appointment_start_time"));
					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy h:mm a");
					// A missing or unparseable start time, or a failure setting the alarm, only
					// skips the reminder. A start time in the past sets no
					// reminder.
					try
					{
						// The reminder is set only when the stored start time is still in the
						// future.
						if((formatter.parse(PrefernceManager.getaData(mActivity,"appointment_start_time"))).after(new Date()))
						{
							Log.e("here alaram","shgdhsdfkdf wshvdfsmfjtyl  asuds kdnskd");
							setAlarmToAppointment(PrefernceManager.getaData(mActivity,"appointment_start_time"));
						}
					}
					catch (Exception alarmError)
					{
						Log.e("alarm pay", alarmError.toString());
					}

					showSuccessDialogmsg();
					logConnectNowEvent("Book Appointment",appointmentId,"Scheduled Appointment","INR",0);
				}
				else if(url.contains("Stripe/Failed"))
				{
					PrefernceManager.saveaData(mActivity,"payment","failed");
					// The failure message is the text after the first "=" in the URL, URL-decoded.
					// For example, "...Stripe/Failed?msg=Card%20declined" gives "Card declined".
					// Any further "=" splits the message, so only its first piece is shown.
					String[] temp=url.split("=");
					Log.e("result!!",temp.toString());
					if (temp.length>1)
					{
						String decodedMessage = URLDecoder.decode(temp[1], "UTF-8");
						showDialogmsg(decodedMessage);
					}
					else
					{
						showDialogmsg("Oops! Payment has failed please try again later");
					}
				}else if(url.contains("Stripe/index"))
				{
					System.out.println(" Stripe/index");
				}else if (url.contains("Stripe/Charge"))
				{
					System.out.println("Stripe/Charge");
				}
				else
				{
					System.out.println(" Stripe/1234456677889899998989890");
					// Any other page ends the flow. Because progress_status is already "complete",
					// onBackPressed leaves the screen and cancels the booking when online.
					onBackPressed();
					Toast.makeText(mActivity, "Oops! Payment has failed please retry, If Fee is debited from your account, will be refunded ", Toast.LENGTH_LONG).show();

				}
			} catch (Exception e)
			{
				Log.e("erro myBrowser",e.toString()+url);
				// An exception while handling a page takes the same path as an unknown page: go
				// back, cancel and warn the user.
				onBackPressed();
				Toast.makeText(mActivity, "Oops! Payment has failed please retry, If Fee is debited from your account, will be refunded ",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The spinner shows for each new page and is hidden again in onPageFinished.
			img.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
	}

	//firebase and facebook analytics
	public void logConnectNowEvent(String content_type, String content_id,
								   String content, String currency, double price) {

		// firebaseevent
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
		mFirebaseAnalytics.setUserProperty("allow_personalized_ads","true");
		Bundle params = new Bundle();
		params.putString("ContentData", content_type);
		params.putString("ContentID", content_id);
		params.putString("ContentType", content);
		params.putString("Currency", currency);

		//fbevent
		logger.logEvent("fb_mobile_add_to_cart",price,params);
		mFirebaseAnalytics.logEvent("Book_Appointment", params);
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
		mFirebaseAnalytics.setUserProperty("allow_personalized_ads","false");
	}

}
