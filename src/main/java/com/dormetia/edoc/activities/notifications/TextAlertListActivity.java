/*
 * Shows the signed-in user's push-message notifications as a list that grows page by page.
 * onCreateView binds the views, picks the role and record id from preferences and, when online,
 * requests offset 0. getFeedListApi sends the offset with the role and id, and its success
 * callback parses the JSON array. It keeps only entries whose type is push messages and whose
 * title is set, appends them to the running list and rebuilds the adapter over that whole list.
 * pageCount is shared between that callback and the load-more click, which sends the next request
 * with it.
 */
package com.dormetia.edoc.activities.notifications;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.NoticationListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NotificationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Role and record id are decided once in onCreateView and reused by every page request.
 */
public class TextAlertListActivity extends Fragment implements APIConstants,
		JsonTagConstants{

	private View mRootView;
	private ListView lstMenus;
	private Activity mActivity;
	private ImageView mBackButton;
	ImageView imgview;
	TextView no_header;
	/**
	 * Sent as the UserRole query value: "Patient" or "Doctor", and unset for any other stored
	 * role.
	 */
	String TargetUserID;
	String PatientRecordid;
	RelativeLayout emptyview;
	private AVLoadingIndicatorView indicatorView;
	private NoticationListAdapter mNoticationListAdapter;
	/**
	 * Accumulates items from every page; the adapter is always rebuilt over this list, so earlier
	 * pages stay visible.
	 */
	ArrayList<NotificationModel> NotificationModelArrayList;
	/**
	 * Recreated in each success callback.
	 */
	ArrayList<NotificationModel> tempNotificationModelArrayList;
	private NotificationModel notificationModel;
	private TextView txtLoadMore;
	/**
	 * Offset for the next request: the number of server rows received so far through full pages.
	 */
	private int pageCount = 0;
	RelativeLayout rlayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.textalerttab, container,
				false);
		mActivity=getActivity();
		
		initialiseUI();
		setupActionBar();
		// A patient is identified by the sign-up user id and a provider by the sign-up doctor id.
		if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
			TargetUserID="Patient";
			PatientRecordid=PrefernceManager.getSignUpUserId(mActivity);
		}else if (PrefernceManager.get_user_roll(mActivity).equals("provider"))
		{
			TargetUserID="Doctor";	
			PatientRecordid=PrefernceManager.getSignUpDoctorId(mActivity);
		}
		
		if (Utils.checkInternetConnection(mActivity)) {
			
			// Created before the first request because both callbacks read it and the success
			// callback appends to it.
			NotificationModelArrayList = new ArrayList<NotificationModel>();
			getFeedListApi(0);
		} else {
			Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
		}

		return mRootView;
	}
	private void setupActionBar() {
		rlayout = (RelativeLayout) mRootView.findViewById(R.id.relHeader);
		rlayout.setVisibility(View.GONE);
	}

	private void initialiseUI() {

		lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);
		indicatorView = (AVLoadingIndicatorView) mRootView.findViewById(R.id.indicator);
		emptyview = (RelativeLayout) mRootView.findViewById(R.id.emptyview);
		imgview=(ImageView)mRootView.findViewById(R.id.imgview);
		no_header=(TextView)mRootView.findViewById(R.id.header);
		// Color.parseColor throws IllegalArgumentException when the stored app colour is not a
		// parseable colour string.
		imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
		no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
		txtLoadMore = (TextView) mRootView.findViewById(R.id.txtLoadMore);
		txtLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden before the request; only a full page or a failed request makes it visible
				// again, so one tap sends one request.
				txtLoadMore.setVisibility(View.GONE);
				getFeedListApi(pageCount);
			}
		});
	}
	private void getFeedListApi(final int pCount) {

		// The indicator shown here is hidden again on each success and failure path.
		indicatorView.setVisibility(View.VISIBLE);
		// The language suffix from preferences is appended straight after the count value. A first
		// call gives count=0 and a later one count=20.
		String Url_new="https://api.clinic.example/api/Notifications/NotificationList?type=2&PatientrecordId="+PatientRecordid+"&count="+pCount+PrefernceManager.getLanguageAPI(mActivity)+"&UserRole="+TargetUserID;
		InternetManager mInternetManager = new InternetManager(Url_new);
		// The callbacks update views directly, so the indicator is this fragment's own rather than
		// one from InternetManager.
		mInternetManager.getResponseNoProgressBar(mActivity,
				new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String response) {

				// Holds only this response's accepted items.
				tempNotificationModelArrayList = new ArrayList<NotificationModel>();
				System.out.println("Response:" + response);

				try {
					JSONArray mJsonArray = new JSONArray(response);
					JSONObject mResponseObject;
					for (int index = 0; index < mJsonArray.length(); index++) {
						mResponseObject = mJsonArray.getJSONObject(index);


						// The type match ignores case. optString gives an empty string for a
						// missing key, so entries without a type are dropped.
						if(mResponseObject
								.optString("NotificationType").equalsIgnoreCase("Push Messages")) {

							// A Title that reads as the string "null" is skipped. The title is
							// compared as text, not checked for JSON null.
							if( ! mResponseObject.optString("Title").equals("null")){
								tempNotificationModelArrayList
										.add(getModelValues(mResponseObject));
								NotificationModelArrayList
										.add(getModelValues(mResponseObject));
							}
						}
					}
					// a full page means more items may follow; the next request starts after those already loaded
					if (mJsonArray.length() >= 20) {
						// Counts server rows, filtered or not, so a page of 20 rows with one
						// filtered out still shows load-more. Pages of 20 and then 20 give
						// offsets of 20 and then 40.
						pageCount = pCount + mJsonArray.length();
						txtLoadMore.setVisibility(View.VISIBLE);
						emptyview.setVisibility(View.GONE);
					}else {
						
						// With nothing listed at all, load-more stays hidden because the click handler
						// hid it before the request.
						if(NotificationModelArrayList.size()==0){
							emptyview.setVisibility(View.VISIBLE);
						}else{
							
							txtLoadMore.setVisibility(View.GONE);
							emptyview.setVisibility(View.GONE);
							
						}
					
					}

					// Called on every successful parse, including one that added nothing, so the
					// list always reflects the full accumulated data.
					setAdaper();

					indicatorView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
					indicatorView.setVisibility(View.GONE);
					emptyview.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void responseFailure(String result) {

				indicatorView.setVisibility(View.GONE);
				// pageCount is only advanced on success, so after a failure, load-more retries the
				// same offset.
				if (NotificationModelArrayList.size() == 0) {
					emptyview.setVisibility(View.VISIBLE);
				} else {
					txtLoadMore.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Builds a new model from fixed JSON keys with optString, so absent keys become empty strings.
	 * The model is also left in the notificationModel field.
	 */
	private NotificationModel getModelValues(JSONObject mResponseObject) {

		notificationModel = new NotificationModel();

		notificationModel.setmNotificationId(mResponseObject
				.optString("NotificationId"));

		notificationModel.setmNotificationType(mResponseObject
				.optString("NotificationType"));

		notificationModel.setmPushMessageTypeName(mResponseObject
				.optString("PushMessageTypeName"));

		notificationModel.setmMessage(mResponseObject
				.optString("Message"));

		notificationModel.setmImageUrl(mResponseObject
				.optString("ImageUrl"));

		notificationModel.setmVideoUrl(mResponseObject
				.optString("VideoUrl"));

		notificationModel.setmTargetAudience(mResponseObject
				.optString("TargetAudience"));

		notificationModel.setmStatus(mResponseObject
				.optString("Status"));

		notificationModel.setmTitle(mResponseObject
				.optString("Title"));

		notificationModel.setmCreatedDate(mResponseObject
				.optString("CreatedDate"));
		
		
		

		return notificationModel;
	}

	private void setAdaper() {

		System.out.println("02112015"+NotificationModelArrayList.size()); 

		// A new adapter is created each time rather than updating the old one.
		mNoticationListAdapter = new NoticationListAdapter(mActivity,
				NotificationModelArrayList);
		lstMenus.setAdapter(mNoticationListAdapter);
	}
}
