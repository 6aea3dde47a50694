/*
 * Binds product models to shop grid cells: name, creator, a struck-through selling price, a
 * discount badge, the discounted price and the product image, plus a tap that opens the product
 * detail screen. Cells are reused through convertView but every view is looked up again on each
 * bind. Text binding sits in one try block, so an exception such as a null field stops the rest of
 * that cell's text and blanks the price. Image loading has its own try, so its failure leaves the
 * text alone. Taps check connectivity before starting NewProductDetailActivty with the item id and
 * image path.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.dormetia.edoc.activities.shop.NewProductDetailActivty;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

public class ProductSubAdapter extends BaseAdapter implements JsonTagConstants, APIConstants {
    LayoutInflater mInflater;
    Activity mContext;
    /**
     * Held by reference; positions index straight into this list.
     */
    ArrayList<NewProductlistModel> mProductList;
    String crrencyName;
    private int type;



    public ProductSubAdapter(Activity mContex, ArrayList<NewProductlistModel> mProductList) {
        this.mContext = mContex;
        this.mProductList = mProductList;
        mInflater = LayoutInflater.from(mContex);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int i) {
        return mProductList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only a missing view is inflated, against viewGroup without attaching, so the cell
            // keeps its XML layout params; a reused cell is rebound below.
            view = mInflater.inflate(R.layout.custom_shophome_gridcell, viewGroup, false);
        }
        // The holder only groups this call's lookups; it is not set as the view's tag, so
        // findViewById runs on every bind.
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);

        holder.txtProductName = (TextView) view.findViewById(R.id.txtProductName);
        holder.txtProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
        holder.progessBar = (ProgressBar) view.findViewById(R.id.progressBar);
        holder.edtInstitutions = (EditText) view.findViewById(R.id.edtInstitutions);
        holder.txtDisount = (TextView) view.findViewById(R.id.txtDisount);
        holder.relDiscount = (RelativeLayout) view.findViewById(R.id.imgDiscountIcon);
        holder.txtDisprice = (TextView) view.findViewById(R.id.txtDisPrice);
        holder.txtOffer = (TextView) view.findViewById(R.id.txtOffer);
        try {
            holder.txtProductName.setText(mProductList.get(i).getmName());

            // The creator text may contain the literal word "null"; removing it shows an empty
            // field instead.
            holder.edtInstitutions.setText(mProductList.get(i).getmCreatedBy().replace("null", ""));

            // The undiscounted selling price is the struck-through one; the price shown plainly is
            // the discounted one set later.
            holder.txtDisprice.setText("$" + mProductList.get(i).getmSellingPrice());
            // ORing keeps the existing paint flags, and repeating it on a reused cell changes
            // nothing.
            holder.txtDisprice.setPaintFlags(holder.txtDisprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Only the exact text "0.0" hides the badge and offer label; any other value, for
            // example "15.0", shows both.
            if (mProductList.get(i).getmDiscountPercent().equals("0.0")) {
                holder.relDiscount.setVisibility(View.GONE);
                holder.txtOffer.setVisibility(View.GONE);
            } else {
                // Removing ".0" turns "15.0" into "15 %"; "12.5" stays "12.5 %".
                holder.txtDisount.setText(mProductList.get(i).getmDiscountPercent().replace(".0", "") + " %");
                holder.relDiscount.setVisibility(View.VISIBLE);
                holder.txtOffer.setVisibility(View.VISIBLE);
                holder.txtOffer.setText(mProductList.get(i).getmDiscountPercent().replace(".0", "") + " % Off");
            }

            // A literal "null" price becomes "$ " rather than "$null ".
            holder.txtProductPrice.setText("$" + mProductList.get(i).getmDiscountedSellingPrice().replace("null", "") + " ");
        } catch (Exception e) {
            // Only the price is cleared here; fields set before the exception keep their new
            // values and those after keep what the reused cell held.
            holder.txtProductPrice.setText("");
        }
        try {
            // Spaces are encoded before the path is appended, so "shop/red cap.png" becomes
            // "shop/red%20cap.png".
            Utils.setImageFromUrl(mContext, "https://app.clinicportal.example/" + mProductList.get(i).getmImageUrl().replace(" ", "%20"), holder.imageView, holder.progessBar);
        } catch (Exception e) {

        }

        // A new listener is set on every bind, so a reused cell always opens the item at the
        // current i.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show the NetworkOffline toast instead of opening the detail screen.
                if (Utils.checkInternetConnection(mContext) == true) {
                    Intent in = new Intent(mContext, NewProductDetailActivty.class);
                    in.putExtra("Id", mProductList.get(i).getmItemId());
                    in.putExtra("Imageurl", mProductList.get(i).getmImageUrl());
                    in.putExtra("intent_from", "dishes");
                    mContext.startActivity(in);
                } else {
                    Toast.makeText(mContext,R.string.NetworkOffline,Toast.LENGTH_LONG).show();

                }

            }
        });

        return view;
    }

    /**
     * Groups the cell's child views for a single bind.
     */
    public class ViewHolder {
        ImageView imageView;
        TextView txtProductName, txtProductPrice, txtDisprice, txtDisount, txtOffer;
        ProgressBar progessBar;
        EditText edtInstitutions;
        RelativeLayout relDiscount;
    }
}
