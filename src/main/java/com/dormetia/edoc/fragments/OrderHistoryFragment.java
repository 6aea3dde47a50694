/*
 * Loads a patient's order history from a web API one page at a time and shows it in a list with a
 * load-more button. onResume, or the static setView, replaces the shared list and requests offset
 * 0. getOrderHistoryApi then turns each returned item into a row through getModelValues, appends
 * it, and rebuilds the adapter through setAdaper. The activity, the widgets and the list sit in
 * static fields so the static request and its callback can reach them, which means onCreateView
 * must run first. The local database is opened in onCreateView and closed in onDestroyView.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.OrderHistoryListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryFragment extends Fragment implements
		JsonTagConstants, APIConstants {
	/**
	 * Set in onCreateView and used by every static method for resources, preferences and
	 * connectivity checks.
	 */
	static Activity mActivity;
	private View mRootView;
	private MedienDB db;
	private ArrayList<OrderCartModel> orderModel;
	/**
	 * Collects rows across pages and is replaced by a new list on each refresh; callbacks use that
	 * change of identity to tell that they are stale.
	 */
	static ArrayList<NewProductlistModel> orderHisModelArrayList;
	static NewProductlistModel orderHisModel;
	private TextView txt_badge;
	RelativeLayout relSearchHeader;
	static int offSet = 10;
	static Toolbar toolbar;
	static SwipeRefreshLayout swipeRefreshLayout;
	static TextView txtLoadMore;
	private static TextView  txtMessage;
	static ListView listView;
	static OrderHistoryListAdapter mOrderHistoryAdapter;
	static int pageCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_oderhistorylist,
				container, false);
		mActivity = getActivity();

		db = new MedienDB(mActivity);
		db.open();

		initialiseUI();
		return mRootView;
	}

	private void initialiseUI() {
		orderModel = new ArrayList<>();

		listView = (ListView) mRootView.findViewById(R.id.list);
		orderHisModelArrayList = new ArrayList<>();
		txtLoadMore = (TextView) mRootView.findViewById(R.id.txtLoadMore);
		txtMessage = (TextView) mRootView.findViewById(R.id.txtMessage);
		relSearchHeader=(RelativeLayout)mRootView.findViewById(R.id.relSearchHeader);
		relSearchHeader.setVisibility(View.GONE);
		txtMessage.setText(getString(R.string.order_msg));
		txtLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number of rows already loaded becomes the offset of the next request, so
				// with 20 rows shown the request asks for count=20.
				pageCount=orderHisModelArrayList.size();
				txtLoadMore.setVisibility(View.GONE);
				if (Utils.checkInternetConnection(mActivity)) {
					getOrderHistoryApi(pageCount);

				} else {
					// When offline, the button comes back so the user can try again.
					txtLoadMore.setVisibility(View.VISIBLE);
					Toast.makeText(mActivity,
							getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
				}
				listView.setStackFromBottom(true);
			}
		});
	}

	private static void getOrderHistoryApi(int count) {

		// The patient id comes from stored preferences, and count is the offset into the history.
		InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/checkout/getorders?patientid="
				+ PrefernceManager.getSignUpUserId(mActivity)
				+ "&count=" + count);
		// Captures the list that is current when the request starts; if a refresh replaces the
		// field in the meantime, the reply is ignored instead of being appended to the new list.
		final ArrayList<NewProductlistModel> targetList = orderHisModelArrayList;
		mInternetManager.getResponse(mActivity,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String response) {
						JSONObject json;
						String success="";

						System.out.println("11012016:getOrderHistoryApi:Response:"+response);

						if (targetList != orderHisModelArrayList) {
							return;
						}

						try {
							json = new JSONObject(response);
							success = json.getString("Success");
							// This key is required: if it is missing, getString throws and the
							// catch runs instead of any rows being added.
							json.getString("Response");

							if (success.equals("true")) {
								JSONArray rspsnArray=json.getJSONArray("Data");
								// Holds only the size of this page, which decides whether more
								// pages may follow.
								pageCount=rspsnArray.length();

								for (int i = 0; i < rspsnArray.length(); i++) {

									JSONObject rspsnObject = rspsnArray.getJSONObject(i);

									NewProductlistModel resultModel = getModelValues(rspsnObject);
									orderHisModelArrayList.add(resultModel);

								}

							}
							if (!orderHisModelArrayList.isEmpty()) {

								txtMessage.setVisibility(View.GONE);
								// A page of 20 or more items suggests another page exists, so 20
								// rows keep load-more visible and 7 rows hide it; pageCount then
								// goes back to the total row count.
								if (pageCount>=20){
									pageCount=orderHisModelArrayList.size();
									txtLoadMore.setVisibility(View.VISIBLE);
								}else{
									txtLoadMore.setVisibility(View.GONE);
								}

								// A new adapter is built over the whole accumulated list each
								// time.
								setAdaper();
							} else {
								txtMessage.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// After a bad reply, the button reappears only when some rows are
							// already shown.
							if (!orderHisModelArrayList.isEmpty()) {
								txtLoadMore.setVisibility(View.VISIBLE);
							}
						}

					}

					@Override
					public void responseFailure(String failureMessage) {
						if (targetList == orderHisModelArrayList && !orderHisModelArrayList.isEmpty()) {
							txtLoadMore.setVisibility(View.VISIBLE);
						}
					}
				});
	}
	/**
	 * Each setter uses optString, so a missing key becomes an empty string. A missing or
	 * unparseable Product makes getString or the JSONObject constructor throw; the exception is
	 * swallowed, and the model is returned with its product, quantity, status and detail fields
	 * unset.
	 */
	private static NewProductlistModel getModelValues(JSONObject resultRspns){


		NewProductlistModel model = new NewProductlistModel();
		try {

			model.setmCartId(resultRspns.optString("CartId"));
			model.setmIsCheckOutId(resultRspns.optString("CheckOutId"));
			model.setmDiscountedSellingPrice(resultRspns.optString("DiscountedSellingPrice"));
			model.setmNetAmount(resultRspns.optString("NetAmount"));

			JSONObject mProObj=new JSONObject(resultRspns.getString("Product"));
			model.setmItemId(mProObj.optString("ItemId"));
			model.setmName(mProObj.optString("Name"));
			model.setmImageUrl(mProObj.optString("ImageUrl"));
			model.setmSellingPrice(mProObj.optString("SellingPrice"));
			model.setmDiscountPercent(mProObj.optString("DiscountPercent"));
			model.setmCreatedDate(mProObj.optString("CreatedDate"));
			// Replaces the order-level DiscountedSellingPrice set above with the product's own
			// value.
			model.setmDiscountedSellingPrice(mProObj.optString("DiscountedSellingPrice"));

			model.setmQuantity(resultRspns.optString("Quantity"));
			model.setmIsStatus(resultRspns.optString("Status"));
			model.setmDetailId(resultRspns.optString("DetailId"));



		} catch (Exception e) {

		}

		return model;

	}
	static void setAdaper() {

		mOrderHistoryAdapter = new OrderHistoryListAdapter(mActivity,
				orderHisModelArrayList);
		listView.setAdapter(mOrderHistoryAdapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with db.open() in onCreateView.
		db.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh list on every resume restarts paging at offset 0 and makes any reply still in
		// flight ignore itself.
		orderHisModelArrayList = new ArrayList<>();

		if (Utils.checkInternetConnection(mActivity)) {
			getOrderHistoryApi(0);
		} else {
			Toast.makeText(mActivity,
					getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Set view method to refresh the list screen
	 */
	public static void setView() {
		// Does the same reset and reload as onResume but needs no instance; it relies on mActivity
		// and the static views from the most recent onCreateView.
		orderHisModelArrayList = new ArrayList<NewProductlistModel>();

		if (Utils.checkInternetConnection(mActivity)) {
			getOrderHistoryApi(0);
		} else {
			Toast.makeText(mActivity,
					mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}
	}
}
