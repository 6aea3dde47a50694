/*
 * Shows a yes/no logout confirmation and, on yes, posts a logout request for the stored user's
 * role, then clears local state once the server reports success. onCreate must run first, because
 * it opens the local database, tints both buttons from stored app colors, and looks up the device
 * policy service and admin component that parseJSON uses later. Both logout methods put the stored
 * id and the device id in a query string, post through InternetManager, and pass the parsed JSON
 * reply to parseJSON. On success, parseJSON cancels appointment alarms and notifications, blanks
 * stored profile and cached data, and clears local tables. It then opens the sign-up screen, signs
 * out of the QuickBlox chat and push services, and drops device admin.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.SignUpFragment;
import com.dormetia.edoc.activities.fingerprint.MyAdminReceiver;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.alarm_schedule.AlarmReceiver;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.local_db.MedienProviderDB;
import com.quickblox.chat.QBChatService;
import com.quickblox.messages.services.QBPushManager;
import com.quickblox.messages.services.SubscribeService;
import com.quickblox.users.QBUsers;

import org.json.JSONObject;
import org.webrtc.ContextUtils;

public class CustomDialogClass extends Dialog implements JsonTagConstants,
		APIConstants, android.view.View.OnClickListener {

	/**
	 * Hosting activity, used as the context for preferences, system services and the database;
	 * after a successful logout it starts the sign-up screen and is finished.
	 */
	public Activity mActivity;
	public Dialog d;
	public Button yes, no;
	/**
	 * Opened in onCreate and cleared by parseJSON on success, so a reply handled before onCreate
	 * has run would find it null.
	 */
	MedienDB db;
	/**
	 * Both set in onCreate and used only after a successful logout, to remove MyAdminReceiver as
	 * an active device admin.
	 */
	private DevicePolicyManager mDevicePolicyManager;
	private ComponentName mComponentName;
	private String userId;

	public CustomDialogClass(Activity a) {
		super(a);
		this.mActivity = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_app_exit);
		db = new MedienDB(mActivity);
		db.open();
		yes = (Button) findViewById(R.id.btn_yes);
		no = (Button) findViewById(R.id.btn_no);

		// SRC_IN keeps the button shape's alpha but replaces its colors with the stored one;
		// Color.parseColor throws IllegalArgumentException if the stored string is not a color
		// such as "#1A73E8".
		Drawable drawable = yes.getBackground();
		drawable.setColorFilter(
				Color.parseColor(PrefernceManager.getApp_Color(mActivity)),
				PorterDuff.Mode.SRC_IN);
		yes.setBackground(drawable);

		Drawable drawableDeny = no.getBackground();
		drawableDeny.setColorFilter(
				Color.parseColor(PrefernceManager.getApp_Button_Color(mActivity)),
				PorterDuff.Mode.SRC_IN);
		no.setBackground(drawableDeny);

		yes.setOnClickListener(this);
		no.setOnClickListener(this);

		mDevicePolicyManager = (DevicePolicyManager) mActivity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		mComponentName = new ComponentName(mActivity, MyAdminReceiver.class);
	}

	@Override
	public void onClick(View v) {
		// On yes with a connection, the role "provider" picks the doctor endpoint and any other
		// role picks the patient endpoint; offline, only a toast appears, and the dialog closes
		// either way.
		switch (v.getId()) {
		case R.id.btn_yes:
			if (Utils.checkInternetConnection(mActivity)) {
				if (PrefernceManager.get_user_roll(mActivity).equals(
						"provider")) {
					getProviderLogoutApi();
				} else {
					getPatientLogoutApi();
				}

			} else {
				Utils.showtoast(
						mActivity,
						mActivity.getResources().getString(
								R.string.NetworkOffline));
			}
			// Dismissing does not cancel the request in flight; the reply still reaches parseJSON
			// through this dialog's fields.
			dismiss();
			break;
		case R.id.btn_no:
			dismiss();
			break;
		default:
			break;
		}
		dismiss();
	}


	/**
	 * Posts the patient logout for the stored sign-up user id and this device's id; the reply
	 * arrives asynchronously in the listener below.
	 */
	public void getPatientLogoutApi() {
		String deviceID = Utils.getDeviceID(mActivity);
		String url ="https://api.clinic-service.example/api/Register/LogOut?PatintRecordId="+ PrefernceManager.getSignUpUserId(mActivity)+"&DeviceId="+deviceID ;
		// The POST carries one empty key/value pair; the record and device ids travel in the query
		// string instead.
		final String[] postKeys = { "" };
		final String[] postValues = { "" };
		InternetManager mInternetManager = new InternetManager(url);
		mInternetManager.getResponsePOST(mActivity, postKeys, postValues,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String response) {
						System.out.println("07122015: AppLaunch Response:"
								+ response);
						try {
							// Invalid JSON throws here, and so does any exception inside
							// parseJSON; both are caught below and show the generic error toast
							// instead.
							JSONObject jsonResponse = new JSONObject(response);
							parseJSON(jsonResponse);
						} catch (Exception e) {
							System.out.println("09122015: Exception e"
									+ e.toString());
							Utils.showtoast(mActivity, mActivity.getResources()
									.getString(R.string.CommonErrormsg));
						}

					}

					@Override
					public void responseFailure(String failureResponse) {
						// A failed request is only printed, so no local data is cleared and the
						// user stays logged in on the device.
						System.out.println("09122015: AppLaunch Response:"
								+ failureResponse);
					}
				});

	}
	/**
	 * Cleanup runs only when "Message" equals "Success" in any letter case, e.g. "SUCCESS"; a
	 * missing key gives an empty string from optString and nothing happens.
	 */
	public void parseJSON(JSONObject jobject) {
		if (jobject != null) {
			String status = jobject.optString("Message");

			System.out.println("07122015:Status" + status);
			if (status.equalsIgnoreCase("Success")) {
				// Alarms are cancelled before the preferences are wiped, because
				// removeAlarmManager reads the stored appointment count.
				removeAlarmManager();
				NotificationManager manager = (NotificationManager) mActivity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancelAll();
				PrefernceManager.saveLoggedIn(mActivity, 0);
				System.out.println("07122015:PrefernceManager.getLoggedIn(mActivity)"
						+ PrefernceManager.getLoggedIn(mActivity));
				PrefernceManager.saveprofile_pref_fname(mActivity, "");
				PrefernceManager.saveprofile_pref_lname(mActivity, "");
				PrefernceManager.saveprofile_pref_Pic(mActivity, "");
				PrefernceManager.saveprofile_pref_email(mActivity, "");
				PrefernceManager.saveprofile_pref_mobile_number(mActivity, "");
				PrefernceManager.saveprofile_pref_patient_recno(mActivity, "");
				PrefernceManager.saveprofile_pref_dob(mActivity, "");
				PrefernceManager.saveprofile_pref_gender(mActivity, "");
				PrefernceManager.saveprofile_pref_height(mActivity, "");
				PrefernceManager.saveprofile_pref_weight(mActivity, "");
				PrefernceManager.saveprofile_pref_nric(mActivity, "");
				PrefernceManager.saveSignUpUserId(mActivity, "");
				PrefernceManager.saveaData(mActivity, "smsTrackCode", "");
				PrefernceManager.saveaData(mActivity, "locationstatus", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopAddress1", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopAddress2", "");
				PrefernceManager.saveInsuranceData(mActivity, "shoplandmark", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopcity", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopstate", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopZipcode", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopPBN", "");
				PrefernceManager.saveInsuranceData(mActivity, "shopCounty", "");
				PrefernceManager.saveChildDob(mActivity, "");
				PrefernceManager.saveChildName(mActivity, "");
				PrefernceManager.saveChildPic(mActivity, "");
				PrefernceManager.saveChildDobasDate(mActivity, 0L);
				PrefernceManager.saveContactAddress(mActivity, "");
				PrefernceManager.saveStreetAddress(mActivity, "");
				PrefernceManager.saveCityAddress(mActivity, "");
				PrefernceManager.saveStateAddress(mActivity, "");
				PrefernceManager.saveZipAddress(mActivity, "");
				PrefernceManager.saveMobileAddress(mActivity, "");
				PrefernceManager.saveHospitalId(mActivity, "");
				PrefernceManager.saveaData(mActivity, "locationlist", "");
				PrefernceManager.saveaData(mActivity, "hoempagecontent", "");
				PrefernceManager.saveaData(mActivity, "medicalserviceslist", "");
				PrefernceManager.saveaData(mActivity, "cashpricedata", "");
				PrefernceManager.saveaData(mActivity, "claimdata", "");
				PrefernceManager.saveaData(mActivity, "eligibledata", "");
				PrefernceManager.saveaData(mActivity, "insurancepricedata", "");
				PrefernceManager.savePharmacyFormularyResponse(mActivity, "");
				PrefernceManager.saveNetwokPharmacyResponse(mActivity, "");
				PrefernceManager.savePharmacyPlanResponse(mActivity, "");
				PrefernceManager.saveaData(mActivity, "providerlatitude", "");
				PrefernceManager.saveaData(mActivity, "providerlongitude", "");
				PrefernceManager.saveaData(mActivity, "developerdetails", "");
				PrefernceManager.saveaData(mActivity, "videolist", "");
				PrefernceManager.saveaData(mActivity, "appontmetlist", "");
				PrefernceManager.saveagreementFlag(mActivity, "");
				// The role is read here, before the preference file is cleared below; only a
				// provider also has its provider table emptied.
				if (PrefernceManager.get_user_roll(mActivity).equals("provider")) {
					MedienProviderDB prodb = new MedienProviderDB(mActivity);
					prodb.open();
					prodb.clearTable();
					prodb.close();

				}
				PrefernceManager.clearAllPreferanceFIle(mActivity);// clear
				db.clearTable();
				db.clearMap();
				// Tells the backup service that app data changed, so the cleared state is included
				// in the next scheduled backup.
				handleDatabaseEdit();

				// Connectivity is checked again; if it has dropped, local data is already wiped
				// but only a toast appears, with no navigation or remote sign-out.
				if (Utils.checkInternetConnection(mActivity)) {
					// Finishing the hosting activity after starting the sign-up screen keeps back
					// navigation from returning to the logged-in screen.
					Intent i = new Intent(mActivity, SignUpFragment.class);
					mActivity.startActivity(i);
					mActivity.finish();
					// When subscribed, a listener is registered before unsubscribing; whichever
					// callback fires destroys the chat service, unsubscribes and signs out,
					// removing itself first and last. When not subscribed, only an asynchronous
					// sign-out with no callback runs.
					if (QBPushManager.getInstance().isSubscribedToPushes()) {
						QBPushManager.getInstance().addListener(
								new QBPushManager.QBSubscribeListener() {
									@Override
									public void onSubscriptionCreated() {
										QBPushManager.getInstance()
												.removeListener(this);
										QBChatService.getInstance().destroy();
										SubscribeService
												.unSubscribeFromPushes(mActivity);
										QBUsers.signOut()
												.performAsync(null);
										QBPushManager.getInstance()
												.removeListener(this);
									}

									@Override
									public void onSubscriptionError(
											Exception e, int resultCode) {
										QBPushManager.getInstance()
												.removeListener(this);
										QBChatService.getInstance().destroy();
										SubscribeService
												.unSubscribeFromPushes(mActivity);
										QBUsers.signOut()
												.performAsync(null);
										QBPushManager.getInstance()
												.removeListener(this);
									}

									@Override
									public void onSubscriptionDeleted(
											boolean success) {
										QBPushManager.getInstance()
												.removeListener(this);
										QBChatService.getInstance().destroy();
										SubscribeService
												.unSubscribeFromPushes(mActivity);
										QBUsers.signOut()
												.performAsync(null);
										QBPushManager.getInstance()
												.removeListener(this);
									}

								});
						// This unsubscribe is what triggers one of the listener callbacks
						// registered above.
						SubscribeService.unSubscribeFromPushes(mActivity);
					}else {
						QBUsers.signOut().performAsync(null);
					}
					try {
						// Any exception while removing device admin is swallowed, so the rest of
						// the logout is not interrupted.
						mDevicePolicyManager.removeActiveAdmin(mComponentName);
					} catch (Exception e) {

					}

				} else {
					Utils.showtoast(
							mActivity,
							mActivity.getResources().getString(
									R.string.NetworkOffline));
				}
			}
		}
	}


	/**
	 * Rebuilds PendingIntents aimed at AlarmReceiver with request codes from the stored
	 * appointment count down to 0 inclusive, so AlarmManager.cancel matches each scheduled one;
	 * e.g. a count of "3" cancels codes 3, 2, 1 and 0. A non-numeric count makes Integer.parseInt
	 * throw, which reaches the catch around parseJSON.
	 */
	private void removeAlarmManager() {
		for (int j = Integer.parseInt(PrefernceManager
				.getAppointmentcount(mActivity)); j >= 0; j--) {
			AlarmManager mAlarmManager = (AlarmManager) mActivity
					.getSystemService(Context.ALARM_SERVICE);
			Intent mIntent3 = new Intent(mActivity, AlarmReceiver.class);
			mIntent3.putExtra("appointment_time", "");
			mIntent3.putExtra("appointment_id", "");
			mIntent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Create the PendingIntent
			PendingIntent mDelivery = PendingIntent.getBroadcast(mActivity, j,
					mIntent3, PendingIntent.FLAG_ONE_SHOT);

			// Each cancel is tried separately, so one failure is logged and the loop still tries
			// the remaining request codes.
			Log.e("AlarmManagerCancelling", "progress*****" + j);
			try {
				// Cancel alarms
				mAlarmManager.cancel(mDelivery);
				Log.e("AlarmManagerCancelling", "Success*****");
			} catch (Exception e) {
				Log.e("AlarmManagerCancelling",
						"AlarmManager update was not canceled. "
								+ e.toString());
			}
		}
	}

	/**
	 * Request BackupManager to perform a backup. Used to indicate that data for
	 * the application has changed so it should be backed up at the next
	 * convenient time. This will schedule the backup and will not automatically
	 * force it. The data will not actually be copied until the next scheduled
	 * backup pass.
	 */
	private void handleDatabaseEdit() {
		BackupManager manager;
		manager = new BackupManager(mActivity);
		manager.dataChanged();
	}
	/**
	 * To clear data of App.
	 */
	private void clearAppData() {
		try {
			// clearing app data
			if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
				((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
			} else {
				String packageName = ContextUtils.getApplicationContext()
						.getPackageName();
				Runtime runtime = Runtime.getRuntime();
				runtime.exec("pm clear " + packageName);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//Doctor logout Api.
	private void getProviderLogoutApi() {

		// Same flow as the patient logout, but sends the stored doctor id to the doctor logout
		// endpoint; the reply is handled the same way.
		String deviceID = Utils.getDeviceID(mActivity);
		String url ="https://api.clinic-service.example/api/DoctorLogin/LogOut?DoctorId="
				+ PrefernceManager.getSignUpDoctorId(mActivity)+"&DeviceId="+deviceID ;
		final String[] postKeys = { "" };
		final String[] postValues = { "" };
		InternetManager mInternetManager = new InternetManager(url);
		mInternetManager.getResponsePOST(mActivity, postKeys, postValues,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String response) {
						System.out.println("07122015: AppLaunch Response:"
								+ response);
						try {
							JSONObject jsonResponse = new JSONObject(response);
							parseJSON(jsonResponse);
						} catch (Exception e) {
							System.out.println("09122015: Exception e"
									+ e.toString());
							Utils.showtoast(mActivity, mActivity.getResources()
									.getString(R.string.CommonErrormsg));
						}

					}

					@Override
					public void responseFailure(String failureResponse) {
						System.out.println("09122015: AppLaunch Response:"
								+ failureResponse);
					}
				});

	}
}
