/*
 * Shows wish list products as rows with an image, a name and a price, with the quantity controls
 * hidden. Each row's child views are cached in a ViewHolder stored as the row's tag, and reused
 * rows take their views from it. The delete area asks for confirmation, then calls the fragment's
 * static delete with the item's cart id. A row tap opens the product detail screen when the
 * network check passes. updateResults swaps in a new list and redraws.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ConfirmationDialog;
import com.dormetia.edoc.activities.shop.NewProductDetailActivty;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.fragments.WishListFragment;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

public class WishListAdapter extends BaseAdapter implements
		JsonTagConstants, APIConstants {
	/**
	 * Holds the same activity as mActivity; it is only used here to get the layout inflater.
	 */
	public Context context;
	ArrayList<NewProductlistModel> cartList;
	ConfirmationDialog dialog;
	public Activity mActivity;

	public WishListAdapter(Activity mContext, ArrayList<NewProductlistModel> mArray) {
		super();
		context = mContext;
		mActivity = mContext;
		cartList = mArray;
	}

	/**
	 * All rows share one view type; a reused holder has its tags set again for the new position.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {

		return cartList.size();

	}

	@Override
	public Object getItem(int position) {

		return cartList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	@Override
	public int getItemViewType(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// With a null root, the attach flag has no effect, so the inflated row itself is
			// returned.
			convertView = inflater.inflate(R.layout.adapter_ordercart, null,
					true);
			holder.edtQty = (EditText) convertView.findViewById(R.id.edtQty1);
			holder.txtPosition = (TextView) convertView
					.findViewById(R.id.txtPosition);
			holder.btn_plus = (ImageView) convertView.findViewById(R.id.imgPlus);
			// Tags are set when the row is created and set again when a recycled row is reused.
			holder.btn_plus.setTag(new Integer(position));

			holder.btn_minus = (ImageView) convertView
					.findViewById(R.id.imgMinus);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.txtProductName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice1);
			holder.realDelete = (RelativeLayout) convertView.findViewById(R.id.realDelete);
			holder.realDelete.setTag(new Integer(position));
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

			// The quantity controls are hidden once, when the row is created; nothing else in the
			// adapter shows them again, so reused rows stay the same.
			holder.btn_minus.setVisibility(View.GONE);
			holder.btn_plus.setVisibility(View.GONE);
			holder.edtQty.setVisibility(View.GONE);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
			holder.btn_plus.setTag(new Integer(position));
			holder.realDelete.setTag(new Integer(position));

		}
		try {
			// Image is loaded from a fixed base plus the item's relative image path, with the
			// progress bar passed along; any exception is swallowed so the row still shows its
			// name and price.
			Utils.setImageFromUrl(
					mActivity,
					"https://app.clinic.example/"
							+ (cartList.get(position).getmImageUrl()),
					holder.imageView, holder.progressBar);
			System.out
					.println("08122015 Url:"
							+ "https://app.clinic.example/"
							+ (cartList.get(position).getmImageUrl()));
		} catch (Exception e) {
		}
		holder.txtProductName.setText(cartList.get(position).getmName());
		try {
			// The price text is "$" followed by the discounted selling price as it converts to a
			// string.
			holder.txtPrice.setText("$"+(cartList.get(position)
					.getmDiscountedSellingPrice() ));

			// Listeners are attached again on every getView, so each one captures the current
			// position. Confirming deletes this item by its cart id through the fragment;
			// cancelling only closes the dialog.
			holder.realDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Integer.valueOf(v.getTag().toString()).intValue();
						dialog = new ConfirmationDialog(
								mActivity,
								mActivity.getResources().getString(
										R.string.DeleteText),
								new ConfirmationDialog.ButtonActions() {
									@Override
									public void buttoncancelPressed() {
										dialog.dismiss();
									}

									@Override
									public void buttonOkPressed() {
										dialog.dismiss();
										WishListFragment.DeletetoWishlist(cartList.get(position).getmCartId());
									}
								});
						dialog.show();
					} catch (Exception e) {
					}
				}
			});
			// A row tap sends the item id, the image path and the marker "dishes" to the product
			// detail screen, but only if the internet check passes; otherwise a long toast reports
			// that the network is offline.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Perform action on click

					if (Utils.checkInternetConnection(mActivity)) {

						Intent mIntent = new Intent(mActivity,
								NewProductDetailActivty.class);
						System.out.println("25012016: mDishesList.get(position).getId():"
								+ cartList.get(position)
										.getmItemId());

						mIntent.putExtra("Id", cartList.get(position)
								.getmItemId());
						mIntent.putExtra("Imageurl", cartList.get(position)
								.getmImageUrl());

						mIntent.putExtra("intent_from", "dishes");
						mActivity.startActivity(mIntent);

					} else {
						Toast.makeText(
								mActivity,
								mActivity
										.getString(R.string.NetworkOffline),
								Toast.LENGTH_LONG).show();
					}

				}
			});
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it appear on the next
	 * redraw.
	 */
	public void updateResults(ArrayList<NewProductlistModel> results) {
		cartList = results;
		// Triggers the list update
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's child views so findViewById runs only when a row is inflated; it is stored
	 * as the row's tag at creation and read back when the row is reused.
	 */
	private class ViewHolder {

		protected ImageView btn_plus, btn_minus;

		EditText edtQty;

		TextView txtPrice, txtProductName, txtQty;

		ImageView imageView;

		ProgressBar progressBar;

		ImageView imgPlus, imgMin;

		RelativeLayout realDelete;

		TextView tvnumber;
		
		TextView txtPosition;

	}
}
