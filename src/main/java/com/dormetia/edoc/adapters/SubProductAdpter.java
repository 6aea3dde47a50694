/*
 * Fills a ListView or GridView with product rows from SubProductListModel items, showing the
 * title, the price with a currency suffix, a doctor or hospital name, and an image loaded from a
 * URL. Row count comes from a count passed by the caller rather than from the list, so the list
 * must hold at least that many items. Binding errors are caught and ignored, so a bad item leaves
 * its row partly filled instead of stopping the list. Tapping a row opens NewProductDetailActivty
 * with the product id and image path, but only when Utils reports a network connection; otherwise
 * it shows a toast.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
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
import com.dormetia.edoc.activities.shop.NewProductDetailActivty;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SubProductListModel;

import java.util.ArrayList;

public class SubProductAdpter extends BaseAdapter implements JsonTagConstants, APIConstants {

    /**
     * Fixed when the adapter is built; changing the list later does not change how many rows are
     * shown.
     */
    private int count;
    Activity mContext;
    LayoutInflater mInflater;
    ArrayList<SubProductListModel> mProductList;
    String crrencyName;

    public SubProductAdpter(Activity context,
                            ArrayList<SubProductListModel> m_ProductList, int m_Count, String m_crrencyName) {

        this.mContext = context;
        this.mProductList = m_ProductList;
        this.count = m_Count;
        this.crrencyName = m_crrencyName;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself (boxed as Integer), not the model, so callers of getItem get
        // an index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_category,
                    parent, false);
        }
        // A fresh holder is made and filled with findViewById on every call and never stored with
        // setTag, so a recycled view is looked up again each time.
        ViewHolder holder = new ViewHolder();
        holder.relMain = (RelativeLayout) convertView
                .findViewById(R.id.relNotImg);
        holder.relSub = (RelativeLayout) convertView.findViewById(R.id.sub);
        holder.imageView = (ImageView) convertView
                .findViewById(R.id.imgBanner);
        holder.txtProductName = (TextView) convertView
                .findViewById(R.id.txtName);
        holder.txtProductPrice = (TextView) convertView
                .findViewById(R.id.txtPrice);

        holder.progessBar = (ProgressBar) convertView
                .findViewById(R.id.progressBar);

        holder.edtInstitutions = (EditText) convertView.findViewById(R.id.edtInstitutions);

        holder.lay = (RelativeLayout) convertView.findViewById(R.id.lay);

        try {

            holder.txtProductName.setText(mProductList.get(position).getmTitle());
            // The currency name is trimmed, so for example price "20" and currency " USD " show as
            // "20 USD".
            holder.txtProductPrice.setText(mProductList.get(position).getmPrice() + " " + crrencyName.trim());

            // A doctor name that is the literal text "null" or empty falls back to the hospital
            // name; any other value is shown as is. The section is made visible in all three
            // branches.
            if (mProductList.get(position).getmDocname().equalsIgnoreCase("null")) {
                holder.lay.setVisibility(View.VISIBLE);
                holder.edtInstitutions.setText(mProductList.get(position).getmHospitalName());
            } else if (mProductList.get(position).getmDocname().equalsIgnoreCase("")) {
                holder.lay.setVisibility(View.VISIBLE);
                holder.edtInstitutions.setText(mProductList.get(position).getmHospitalName());
            } else {
                holder.lay.setVisibility(View.VISIBLE);
                holder.edtInstitutions.setText(mProductList.get(position).getmDocname());
            }
        } catch (Exception e) {
        }
        try {
            // Spaces in the image path are encoded as %20 before the path is appended to the base
            // URL; a null path throws and is swallowed, leaving the image unset.
            Utils.setImageFromUrl(mContext, ("https://app.clinic.example/" + mProductList.get(position).getmImageurl().replace(" ","%20")), holder.imageView, holder.progessBar);
        } catch (Exception e) {
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The connectivity check happens at click time, not at bind time.
                if (Utils.checkInternetConnection(mContext)) {
                    Intent i = new Intent(mContext, NewProductDetailActivty.class);
                    System.out.println("25012016: mDishesList.get(position).getId():" + mProductList.get(position).getmId());
                    i.putExtra("Id", mProductList.get(position).getmId());
                    i.putExtra("Imageurl", mProductList.get(position).getmImageurl());
                    // The "dishes" tag tells the detail screen where it was opened from.
                    i.putExtra("intent_from", "dishes");
                    mContext.startActivity(i);
                } else
                    Toast.makeText(mContext, R.string.NetworkOffline,
                            Toast.LENGTH_LONG).show();
            }
        });

        return convertView;

    }

    /**
     * Plain field group for one row's views, created anew for each getView call.
     */
    public class ViewHolder {
        RelativeLayout relMain, relSub, lay;
        ImageView imageView;
        EditText edtInstitutions;
        TextView txtProductName, txtProductPrice;
        ProgressBar progessBar;
    }

}
