/*
 * Lists the signed-in user's orders page by page and reloads them each time the screen resumes.
 * onResume replaces the backing list and requests from count 0, and each response appends its
 * parsed rows. When a page has 20 or more rows, the Load More text appears and requests again with
 * the current row count. Before appending, a callback checks that the list it was started for is
 * still the current one, so responses that arrive after a reload are discarded. After each page,
 * setAdaper rebuilds the adapter from every row held so far.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.dormetia.edoc.models.OrderHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {
	private Activity mActivity;
	private ListView listView;
	/**
	 * Replaced on every resume; its identity tells callbacks whether their request is still
	 * current.
	 */
	ArrayList<OrderHistoryModel> orderHisModelArrayList;
	OrderHistoryModel orderHisModel;
	private TextView txtLoadMore;
	/**
	 * Holds the last response's row count, then the total row count once another page is expected;
	 * Load More sends the total.
	 */
	private int pageCount;
	private SwipeRefreshLayout swipeRefreshLayout;
	private int offSet = 10;
	private OrderHistoryListAdapter mOrderHistoryAdapter;
	Toolbar toolbar;
	private ArrayList<OrderCartModel> orderModel;
	private MedienDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oderhistorylist);
		mActivity = OrderHistoryActivity.this;
		db = new MedienDB(this);
		db.open();
		setActionBar();
		initialiseUI();
	}

	private void initialiseUI() {
		orderModel = new ArrayList<OrderCartModel>();
		listView = (ListView) findViewById(R.id.list);
		orderHisModelArrayList = new ArrayList<OrderHistoryModel>();
		txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
		txtLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The count sent is the number of rows already held, for example 20 after a full
				// first page.
				pageCount = orderHisModelArrayList.size();
				// Stays hidden until the response decides whether yet another page exists, which
				// also blocks repeat taps while the request runs.
				txtLoadMore.setVisibility(View.GONE);
				if (Utils.checkInternetConnection(mActivity)) {
					getOrderHistoryApi(pageCount);
				} else {
					Toast.makeText(mActivity, OrderHistoryActivity.this.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
				}
				// Keeps the list anchored at its end, where the new rows appear after the adapter
				// is rebuilt.
				listView.setStackFromBottom(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	private void getOrderHistoryApi(int offSet) {
		// The value passed in (0 on resume, the row count on Load More) is sent as count.
		InternetManager internetManager = new InternetManager("https://api.clinicapp.example/api/Order/OrderDetails?userid=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + offSet);
		final ArrayList<OrderHistoryModel> targetList = orderHisModelArrayList;
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String response) {

				System.out.println("11012016:getOrderHistoryApi:Response:" + response);
				// A resume during the request swapped the list, so this response belongs to an
				// earlier load and is dropped rather than mixed into the new one.
				if (targetList != orderHisModelArrayList) {
					return;
				}
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(response);
					System.out.println("11012016:getOrderHistoryApi:jsonArray:" + jsonArray);
					pageCount = jsonArray.length();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						orderHisModelArrayList.add(getModelValues(jsonObject));
						// pageCount ends as this response's row count. With an empty response it
						// is 0.
						pageCount = jsonArray.length();
					}
					// An empty page with rows already held still rebuilds the adapter and hides
					// Load More; an empty first load shows the no-data toast instead.
					if (!orderHisModelArrayList.isEmpty()) {
						// A page of 20 or more means there may be further orders to load
						if (pageCount >= 20) {
							// After a full page, pageCount switches to the total held, for example
							// 40 after two pages of 20.
							pageCount = orderHisModelArrayList.size();
							txtLoadMore.setVisibility(View.VISIBLE);
						} else {
							txtLoadMore.setVisibility(View.GONE);
						}
						setAdaper();
					} else {
						Toast.makeText(mActivity, getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse error, rows already held stay visible and Load More comes back so
					// the user can try the page again.
					if (!orderHisModelArrayList.isEmpty()) {
						txtLoadMore.setVisibility(View.VISIBLE);
					}
				}

			}


			@Override
			public void responseFailure(String failureResponse) {
				// A failed request for the current list restores Load More when rows are already
				// held; failures for a replaced list are ignored.
				if (targetList == orderHisModelArrayList && !orderHisModelArrayList.isEmpty()) {
					txtLoadMore.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private OrderHistoryModel getModelValues(JSONObject jsonObject) {
		// The field is overwritten for each row, but callers keep the returned object, so every
		// appended row is a distinct model.
		orderHisModel = new OrderHistoryModel();
		orderHisModel.setmId(jsonObject.optString("OrderDetailId"));
		orderHisModel.setmCreatedDate(jsonObject.optString("OrderDetailDate"));
		orderHisModel.setmIsCompleted(jsonObject.optString("OrderDetailStatusName"));
		orderHisModel.setmTotalCount(jsonObject.optString("OrderDetailCount"));
		orderHisModel.setmTotalPrice(jsonObject.optString("proprice"));
		orderHisModel.setmItem(jsonObject.optString("Itemname"));
		orderHisModel.setMprodiscount(jsonObject.optString("prodiscount"));
		orderHisModel.setmOrderId(jsonObject.optString("OrderId"));
		orderHisModel.setmProductId(jsonObject.optString("ProductId"));
		return orderHisModel;
	}

	private void setAdaper() {
		// The adapter shows order lines as NewProductlistModel, so each parsed row is handed over in that form.
		ArrayList<NewProductlistModel> rows = new ArrayList<NewProductlistModel>();
		for (OrderHistoryModel order : orderHisModelArrayList) {
			NewProductlistModel row = new NewProductlistModel();
			row.setmDetailId(order.getmId());
			row.setmName(order.getmItem());
			row.setmQuantity(order.getmTotalCount());
			row.setmNetAmount(order.getmTotalPrice());
			row.setmIsStatus(order.getmIsCompleted());
			row.setmCreatedDate(order.getmCreatedDate());
			row.setmDiscountPercent(order.getMprodiscount());
			row.setmCartId(order.getmOrderId());
			row.setmItemId(order.getmProductId());
			rows.add(row);
		}
		// A new adapter over every accumulated row replaces the old one on each page.
		mOrderHistoryAdapter = new OrderHistoryListAdapter(mActivity, rows);
		listView.setAdapter(mOrderHistoryAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Swapping in a new list both clears the old rows and marks requests still in flight as
		// stale.
		orderHisModelArrayList = new ArrayList<OrderHistoryModel>();
		if (Utils.checkInternetConnection(mActivity)) {
			getOrderHistoryApi(0);
		} else {
			Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * In this screen's header, the cart icon opens CartActivity and the right-most icon starts
	 * another OrderHistoryActivity.
	 */
	public void setActionBar() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
		ImageView imgRight = (ImageView) findViewById(R.id.imgright);
		ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
		TextView mTxtTitle = (TextView) findViewById(R.id.header_title);
		imgLeft.setImageResource(R.drawable.back);
		imgRight.setImageResource(R.drawable.cart);
		imgRightNext.setImageResource(R.drawable.add);
		mTxtTitle.setText(getResources().getString(R.string.hp_shop));
		imgLeft.setVisibility(View.VISIBLE);
		imgRight.setVisibility(View.VISIBLE);
		imgRightNext.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, CartActivity.class);
				startActivity(intent);
			}
		});
		imgRightNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, OrderHistoryActivity.class);
				startActivity(intent);
			}
		});
		imgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		imgLeft.setImageResource(R.drawable.back);
		// Mirror the back arrow for Arabic
		String lang = PrefernceManager.getLanguage(this);
		if (lang.equals("ar")) {
			imgLeft.setScaleX(-1);
			imgLeft.setScaleY(-1);
		} else {
			imgLeft.setScaleX(1);
			imgLeft.setScaleY(1);

		}

	}

	/**
	 * Counts the cart rows in the local database and returns the count as text, "0" when there are
	 * none; it relies on the database opened in onCreate.
	 */
	private String setCardView() {
		int mCartItemCount;
		orderModel = db.getAllCartItems();
		if (orderModel.isEmpty()) {
			mCartItemCount = 0;
			return "0";
		} else {
			mCartItemCount = orderModel.size();

			return String.valueOf(mCartItemCount);
		}

	}


}
