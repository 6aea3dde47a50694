/*
 * Shows one order line fetched from the server by the "Id" intent extra and lets the user cancel
 * it. onCreate builds the header and binds views, then getOrderApi requests the detail.
 * getModelValues flattens the nested JSON into a single NewProductlistModel, and setValues copies
 * that model into the views. The list holds one model per successful request and setValues reads
 * only index 0, so it must run after the add. The cancel row opens a ConfirmationDialog whose OK
 * button calls Deletelist with the same extra, and Deletelist closes the screen when the server
 * reports success.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ConfirmationDialog;
import com.dormetia.edoc.activities.webviews.SocialWebviews;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {
	private Activity mActivity;
	private TextView txtProductName, txtQty, edtquantity, txtTotalPrice, txtName, txtMobile, txtStatus, txtDate, txtStatus1, txtAddress;
	private TextView txtOrderId, txtMRP, txtSelling, txtDiscound, txtTotal, txtEmail, txtProvidername;
	private Button imgTrack;
	private ImageView imgProfile;

	/**
	 * Filled by getOrderApi with the single parsed model; setValues reads element 0 only.
	 */
	private ArrayList<NewProductlistModel> orderDetailModelArrayList;
	/**
	 * Held as a field because the button callbacks passed into its constructor need to dismiss it
	 * once it has been built and shown.
	 */
	ConfirmationDialog dialog;
	RelativeLayout relExpShipAddress, relShipAddress;
	private RelativeLayout relCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderhistory_deatailview);
		mActivity = OrderDetailsActivity.this;
		setActionBar();
		initialiseUI();
		// With no connection nothing is requested, and the views keep their layout defaults with
		// no later retry.
		if (Utils.checkInternetConnection(mActivity)) {
			// The cancel callback reads this same extra again, so loading and cancelling use one
			// id.
			getOrderApi(getIntent().getStringExtra("Id"));
		} else {
			Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}
	}

	private void initialiseUI() {
		txtProductName = (TextView) findViewById(R.id.itemtxt);
		txtQty = (TextView) findViewById(R.id.txtItemsCount);
		txtTotalPrice = (TextView) findViewById(R.id.txtPrice);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtStatus = (TextView) findViewById(R.id.txtStatus);
		txtName = (TextView) findViewById(R.id.txtName);
		txtMRP = (TextView) findViewById(R.id.txtMRPValue);
		txtSelling = (TextView) findViewById(R.id.txtSellingValue);
		txtDiscound = (TextView) findViewById(R.id.txtOffersvalue);
		txtMobile = (TextView) findViewById(R.id.txtPhone);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		imgProfile = (ImageView) findViewById(R.id.imgIcon);
		txtOrderId = (TextView) findViewById(R.id.txtOrderId);
		txtTotal = (TextView) findViewById(R.id.txtTotal);
		txtStatus1 = (TextView) findViewById(R.id.txtStatus1);
		edtquantity = (TextView) findViewById(R.id.edtquantity);
		imgTrack = (Button) findViewById(R.id.imgTrack);
		txtProvidername = (TextView) findViewById(R.id.txtProvidername);
		txtDate = (TextView) findViewById(R.id.txtDate);
		relExpShipAddress = (RelativeLayout) findViewById(R.id.relExpShipAddress);
		relShipAddress = (RelativeLayout) findViewById(R.id.relShipAddress);
		relCancel = (RelativeLayout) findViewById(R.id.relCancel);
		// The cancel row stays clickable until setValues hides it for closed statuses.
		relCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = new ConfirmationDialog(mActivity, mActivity.getResources().getString(R.string.cancel_msgorder), new ConfirmationDialog.ButtonActions() {
					@Override
					public void buttoncancelPressed() {
						dialog.dismiss();
					}

					@Override
					public void buttonOkPressed() {
						// Deletelist only starts an asynchronous request, so the dialog is
						// dismissed right away and the result arrives later as a toast.
						Deletelist(getIntent().getStringExtra("Id"));
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	private void getOrderApi(String Id) {
		// A fresh list per call keeps index 0 pointing at this response's order.
		orderDetailModelArrayList = new ArrayList<NewProductlistModel>();
		// The id is sent as the detailid query value.
		InternetManager internetManager = new InternetManager("https://api.clinicapp.example/api/checkout/GetOrderDetail?detailid=" + Id);
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String response) {
				try {

					JSONObject jsnobject = new JSONObject(response);
					// getString throws if "Success" or "Response" is missing. The outer catch
					// then shows a general error message.
					String success = jsnobject.getString("Success");
					String Response = jsnobject.getString("Response");
					// Failures after Success and Response have been read, such as a missing Data
					// object or an error while filling views, only print a stack trace, so the
					// user sees no message and the views keep their defaults.
					try {
						// This is an exact, case-sensitive match on the text "true"; the cancel
						// response uses a case-insensitive check instead.
						if(success.equals("true")) {
							System.out.println(response + " 20202014");
							// The response is parsed a second time to reach the Data object;
							// getJSONObject throws if it is absent or not an object.
							JSONObject jsonObject1 = new JSONObject(response).getJSONObject("Data");
							orderDetailModelArrayList.add(getModelValues(jsonObject1));
							setValues();
						}else{
							Toast.makeText(mActivity,Response,Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void responseFailure(String failureResponse) {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * Item fields come from Data.Product, and prices, quantity, status and tracking URL come from
	 * Data itself. Address and payment mode come from Data.CheckOut, and the provider's DoctorName
	 * comes from Product.Provider and is stored as the brand. The steps run in that order, and a
	 * missing nested object throws into the empty catch, so the model keeps only the fields set
	 * before it. For example, with no CheckOut the item and price fields are filled while address,
	 * payment mode and brand stay unset.
	 */
	private NewProductlistModel getModelValues(JSONObject jsonObject1) {
		NewProductlistModel model = new NewProductlistModel();
		try {
			JSONObject jsonObject = jsonObject1.getJSONObject("Product");
			model.setmItemId(jsonObject.optString("ItemId"));
			model.setmName(jsonObject.optString("Name"));
			model.setmImageUrl(jsonObject.optString("ImageUrl"));
			model.setmMRP(jsonObject1.optString("MRP"));
			// Rate fills both the selling and the discounted selling price.
			model.setmSellingPrice(jsonObject1.optString("Rate"));
			model.setmDiscountedSellingPrice(jsonObject1.optString("Rate"));
			model.setmDiscountPercent(jsonObject1.optString("DiscountPercentage"));
			model.setmNetAmount(jsonObject1.optString("NetAmount"));
			model.setmIsCheckOutId(jsonObject1.optString("CheckOutId"));
			model.setmQuantity(jsonObject1.optString("Quantity"));
			model.setStatus(jsonObject1.optString("Status"));
			model.setmTrackingURL(jsonObject1.optString("TrackingURL"));

			JSONObject jsonObject2 = jsonObject1.getJSONObject("CheckOut");
			model.setmDate(jsonObject2.optString("OrderDate"));
			model.setAddressLine1(jsonObject2.optString("AddressLine1"));
			model.setAddressLine2(jsonObject2.optString("AddressLine2"));
			model.setCity(jsonObject2.optString("City"));
			model.setState(jsonObject2.optString("State"));
			model.setCountry(jsonObject2.optString("Country"));
			model.setZIP(jsonObject2.optString("ZIP"));
			model.setPhone(jsonObject2.optString("Phone"));
			model.setLandMark(jsonObject2.optString("LandMark"));
			model.setPostBox(jsonObject2.optString("PostBox"));
			model.setPaymentMode(jsonObject2.optString("PaymentMode"));

			// Provider is looked up under Product, not under Data.
			JSONObject jsonObject3 = jsonObject.getJSONObject("Provider");
			model.setmBrand(jsonObject3.optString("DoctorName"));

		} catch (Exception ex) {
		}
		return model;

	}

	/**
	 * Reads everything from element 0, so the list must already hold the parsed model. Name,
	 * mobile and email come from the stored profile preferences, not from the order.
	 */
	private void setValues() {
		txtProductName.setText(orderDetailModelArrayList.get(0).getmName());
		txtQty.setText(getResources().getString(R.string.qty) + orderDetailModelArrayList.get(0).getmQuantity());
		edtquantity.setText(orderDetailModelArrayList.get(0).getmQuantity());
		// Amounts are shown as the server sends them, with a "$" prefix; for example, a NetAmount
		// of "12.5" becomes "$12.5".
		txtTotalPrice.setText("$" + orderDetailModelArrayList.get(0).getmNetAmount());
		txtTotal.setText("$" + orderDetailModelArrayList.get(0).getmNetAmount());
		txtAddress.setText(orderDetailModelArrayList.get(0).getAddressLine1() + " " + orderDetailModelArrayList.get(0).getAddressLine2() + "\n" + orderDetailModelArrayList.get(0).getLandMark() + " " + orderDetailModelArrayList.get(0).getState() + "\n" + orderDetailModelArrayList.get(0).getCity() + "\n" + orderDetailModelArrayList.get(0).getCountry() + "\n" + orderDetailModelArrayList.get(0).getPostBox() + "\n" + orderDetailModelArrayList.get(0).getZIP() + "\n");
		txtStatus.setText(orderDetailModelArrayList.get(0).getStatus());
		try {
			// If the date cannot be reformatted, the exception is dropped and the date view keeps
			// whatever text it had.
			txtDate.setText(Utils.gmodifyDateLayout(orderDetailModelArrayList.get(0).getmDate()));
		} catch (Exception e) {
		}
		txtOrderId.setText(getResources().getString(R.string.order_id) + orderDetailModelArrayList.get(0).getmIsCheckOutId());
		txtMRP.setText("$" + orderDetailModelArrayList.get(0).getmMRP());
		txtSelling.setText("$" + orderDetailModelArrayList.get(0).getmSellingPrice());
		// Only the exact text "0.0" takes this branch. Any other value, including "0", gets "%"
		// appended, which for "0" gives the same "0%".
		if (orderDetailModelArrayList.get(0).getmDiscountPercent().equals("0.0")) {
			txtDiscound.setText("0%");
		} else {
			txtDiscound.setText(orderDetailModelArrayList.get(0).getmDiscountPercent() + "%");
		}
		txtMobile.setText(getResources().getString(R.string.mob) + PrefernceManager.getprofile_pref_mobile_number(mActivity));
		txtEmail.setText(getResources().getString(R.string.Email) + PrefernceManager.getprofile_pref_email(mActivity));
		txtName.setText(PrefernceManager.getprofile_pref_fname(mActivity));
		txtStatus1.setText(orderDetailModelArrayList.get(0).getPaymentMode());

		try {
			// ImageUrl is treated as a path under the media host. Load errors are dropped, so the
			// status, tracking and provider views below are still filled.
			Utils.setImageProgress(mActivity,"https://media.clinicapp.example/"+ orderDetailModelArrayList.get(0).getmImageUrl(),imgProfile);
		} catch (Exception e) {
		}
		// Orders that are cancelled, shipped or delivered can no longer be cancelled
		if (orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("SellerCancelled")) {
			relCancel.setVisibility(View.GONE);
		} else if (orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("UserCancelled")) {
			relCancel.setVisibility(View.GONE);
		} else if (orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("Shipped")) {
			relCancel.setVisibility(View.GONE);
		} else if (orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("Delivered")) {
			relCancel.setVisibility(View.GONE);
		} else {
			// Any other status, compared case-insensitively, leaves the cancel row visible.
			relCancel.setVisibility(View.VISIBLE);
		}
		// Matches the text "null", which Android's optString returns for a JSON null value; the
		// comparison ignores case.
		if (orderDetailModelArrayList.get(0).getmTrackingURL().equalsIgnoreCase("null")) {
			imgTrack.setVisibility(View.GONE);
		} else {
			imgTrack.setVisibility(View.VISIBLE);
			imgTrack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent Social = new Intent(mActivity, SocialWebviews.class);
					Social.putExtra("mTitle", getString(R.string.trackdet));
					// The tracking URL is passed to SocialWebviews under "url", with the localized
					// title under "mTitle".
					Social.putExtra("url", orderDetailModelArrayList.get(0).getmTrackingURL());
					mActivity.startActivity(Social);
				}
			});
		}
		txtProvidername.setText(orderDetailModelArrayList.get(0).getmBrand());

	}


	/**
	 * Sets up the shared header layout: back arrow, title, and two right icons that are hidden
	 * here but still get click listeners for the cart and for this screen.
	 */
	public void setActionBar() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
		ImageView imgRight = (ImageView) findViewById(R.id.imgright);
		ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
		TextView mTxtTitle = (TextView) findViewById(R.id.header_title);
		imgLeft.setImageResource(R.drawable.back);
		imgRight.setImageResource(R.drawable.cart);
		imgRightNext.setImageResource(R.drawable.shop_orderhistory);
		mTxtTitle.setText(getResources().getString(R.string.order_history));
		imgLeft.setVisibility(View.VISIBLE);
		imgRight.setVisibility(View.GONE);
		imgRightNext.setVisibility(View.GONE);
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
				Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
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
			// A scale of -1 on both axes turns the icon half a turn so it points the other way.
			imgLeft.setScaleY(-1);

		} else {
			imgLeft.setScaleX(1);
			imgLeft.setScaleY(1);
		}
	}

	// Cancel the order with the given id
	public void Deletelist(String id) {

		// The id is the same "Id" extra that was sent as detailid when loading, here sent as
		// orderid.
		InternetManager cancelRequest = new InternetManager("https://api.clinicapp.example/api/checkout/cancel?orderid=" + id);
		// There are no body parameters; the id travels only in the query string of the POST.
		final String[] mParamsKey = {};
		final String[] mParamsValues = {};
		cancelRequest.getResponsePOST(mActivity, mParamsKey, mParamsValues, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String response) {
				System.out.println("10072015:API Response::" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// optString gives an empty string for a missing key instead of throwing, so
					// only a body that is not a JSON object reaches the catch.
					String success = jsonObject.optString("Success");
					String Response = jsonObject.optString("Response");
					// On success the server's message is shown and the screen closes; otherwise
					// the screen stays open with the message.
					if (success.equalsIgnoreCase("true")) {
						Toast.makeText(mActivity, Response, Toast.LENGTH_LONG).show();
						OrderDetailsActivity.this.finish();

					} else {
						Toast.makeText(mActivity, Response, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
				}

			}

			@Override

			public void responseFailure(String failureResponse) {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}

		});
	}

}
