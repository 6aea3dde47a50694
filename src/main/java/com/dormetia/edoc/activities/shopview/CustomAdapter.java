/*
 * Binds cart rows to adapter_ordercart views, each with an image, name, price, quantity field,
 * plus and minus buttons and a delete area. Plus and minus change the shown quantity by one and
 * send it through Addquantity; hiding a button at 10 or at 1 keeps clicks inside that range. The
 * delete area asks for confirmation and then calls Deletelist. On success, both requests refresh
 * the cart through static methods, on ShopCartActivity when mPage is "0" and on CartFragment
 * otherwise. Deletelist also refreshes ShopHomeTabActivity. A MedienDB helper is opened when the
 * adapter is built.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.content.Context;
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
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.fragments.CartFragment;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomAdapter extends BaseAdapter implements JsonTagConstants, APIConstants {
    //region VARIBLES
    public Context context;
    //endregion
    // region Constant
    public Activity mActivity;
    OrderCartModel orderCartModel;
    ArrayList<NewProductlistModel> cartList;
    /**
     * Chooses the screen to refresh after a change: "0" means ShopCartActivity, any other value
     * CartFragment.
     */
    String mPage;
    ConfirmationDialog dialog;
    private MedienDB dbHelper;

    // endregion

    // region OVERRIDE METHOD

    public CustomAdapter(Activity context, ArrayList<NewProductlistModel> cartList, String mPage) {
        super();
        /*********** Take passed values ***********/
        this.context = context;
        mActivity = context;
        this.cartList = cartList;
        this.mPage = mPage;
        dbHelper = new MedienDB(context);
        dbHelper.open();
    }


    // Each row has its own view type, so a row view is only reused for the same position
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns; with one type per position, that is the
        // item count, and never less than one. The list reads it when the adapter is attached, so a
        // longer cart needs a new adapter rather than notifyDataSetChanged.
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that position; getItemId returns 0 for every row.
        return cartList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Position tags are set only when a row view is created. Because a view is reused only for
        // the same position, those tags stay correct.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the row's layout params come from the list when it is
            // added.
            vi = layoutInflater.inflate(R.layout.adapter_ordercart, null, true);
            holder.edtQty = (EditText) vi.findViewById(R.id.edtQty1);
            holder.txtPosition = (TextView) vi.findViewById(R.id.txtPosition);
            holder.btn_plus = (ImageView) vi.findViewById(R.id.imgPlus);
            // This plain tag is the position that the click handlers read back through
            // getTag().toString().
            holder.btn_plus.setTag(new Integer(position));
            holder.btn_minus = (ImageView) vi.findViewById(R.id.imgMinus);
            holder.btn_minus.setTag(new Integer(position));
            holder.imageView = (ImageView) vi.findViewById(R.id.imgIcon);
            holder.txtProductName = (TextView) vi.findViewById(R.id.txtName);
            holder.txtPrice = (TextView) vi.findViewById(R.id.txtPrice1);
            holder.realDelete = (RelativeLayout) vi.findViewById(R.id.realDelete);
            holder.realDelete.setTag(new Integer(position));
            holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBar);

            /************ Keep the holder on the row view ************/
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();


        // Keyed tags keep the row view on the button, so the handler finds this row's quantity
        // field even though the listener is replaced on every bind.
        holder.btn_plus.setTag(R.integer.btn_plus_view, vi);
        holder.btn_plus.setTag(R.integer.btn_plus_pos, position);
        final ViewHolder finalHolder = holder;
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText labelEdt = (EditText) ((View) finalHolder.btn_plus.getTag(R.integer.btn_plus_view)).
                        findViewById(R.id.edtQty1);
                Integer pos = Integer.valueOf(v.getTag().toString());
                // The field must hold a whole number, or parseInt throws out of the handler.
                int qty = Integer.parseInt(labelEdt.getText().toString());
                qty = qty + 1;
                labelEdt.setText(String.valueOf(qty));
                // The new quantity is shown and sent at once, before the server answers; a failed
                // request leaves it shown.
                Addquantity(cartList.get(pos).getmCartId(), String.valueOf(qty), mPage);
                // The upper limit is 10: going from 9 to 10 hides plus, and minus is always shown
                // again after an increase.
                if(String.valueOf(qty).equals("10")) {
                    finalHolder.btn_plus.setVisibility(View.GONE);
                }
                finalHolder.btn_minus.setVisibility(View.VISIBLE);



            }
        });


        holder.btn_minus.setTag(R.integer.btn_minus_view, vi);
        holder.btn_minus.setTag(R.integer.btn_minus_pos, position);
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText minLblEdt = (EditText) ((View) finalHolder.btn_minus.getTag(R.integer.btn_minus_view)).
                        findViewById(R.id.edtQty1);
                Integer pos = Integer.valueOf(v.getTag().toString());
                int qty = Integer.parseInt(minLblEdt.getText().toString());
                qty = qty - 1;
                minLblEdt.setText(String.valueOf(qty));
                Addquantity(cartList.get(pos).getmCartId(), String.valueOf(qty), mPage);
                // The lower limit is 1: going from 2 to 1 hides minus, and plus is shown again.
                if (String.valueOf(qty).equals("1")) {
                    finalHolder.btn_minus.setVisibility(View.GONE);
                }
                finalHolder.btn_plus.setVisibility(View.VISIBLE);
            }
        });


        try {
            // The image path is appended to a fixed base; any failure is swallowed, so the row
            // still gets its name and price.
            Utils.setImageFromUrl(mActivity, "https://media.example/" + cartList.get(position).getmImageUrl(), holder.imageView, holder.progressBar);
            System.out.println("08122015 Url:https://media.example/" + cartList.get(position).getmImageUrl());
        } catch (Exception e) {

        }

        holder.txtProductName.setText(cartList.get(position).getmName());

        try {

            holder.txtPrice.setText("$" + cartList.get(position).getmDiscountedSellingPrice());
            // Strips ".0" so a quantity such as "3.0" shows as "3".
            holder.edtQty.setText(cartList.get(position).getmQuantity().replace(".0",""));


            // Only the limits set the buttons; for quantities from 2 to 9 both keep whatever
            // visibility the row view already had.
            if(holder.edtQty.getText().toString().equals("1")) {
                holder.btn_minus.setVisibility(View.GONE);
                holder.btn_plus.setVisibility(View.VISIBLE);
            }
            if(holder.edtQty.getText().toString().equals("10")) {
                holder.btn_minus.setVisibility(View.VISIBLE);
                holder.btn_plus.setVisibility(View.GONE);
            }

            holder.realDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        final Integer pos = Integer.valueOf(v.getTag().toString());


                        // Kept in a field so the dialog's callbacks can dismiss it.
                        dialog = new ConfirmationDialog(mActivity,
                                mActivity.getResources().
                                        getString(R.string.AreDeleteThisText),new ConfirmationDialog.ButtonActions() {
                            @Override
                            public void buttoncancelPressed() {
                                dialog.dismiss();
                            }

                            @Override
                            public void buttonOkPressed() {
                                // The deletion request is sent first, and the dialog closes
                                // without waiting for its answer.
                                Deletelist(cartList.get(pos).getmCartId());
                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
        }

        return vi;
    }
    // endregion


    private class ViewHolder {

        /**
         * Caches the row's views so a reused view skips the lookups; it is stored as the row
         * view's tag.
         */
        RelativeLayout realDelete;
        ImageView imgPlus, imgMin, imageView;
        TextView txtPrice, txtQty, txtPosition, txtProductName;
        EditText edtQty;
        TextView tvnumber;
        protected ImageView btn_minus, btn_plus;
        ProgressBar progressBar;
    }

    public void Deletelist(String cartId) {

        // The user id from PrefernceManager and the cart id go in the query string; the key and
        // value arrays below are empty.
        InternetManager manager = new InternetManager("https://api.example/api/cart/removefromcart"+"?" + "userid=" + PrefernceManager.getSignUpUserId(mActivity)+"&cartId="+cartId);

        // region Api Call Service
        String[] urlKeys = new String[]{};
        String[] urlValues = new String[]{};

        manager.getResponsePOST(mActivity, urlKeys, urlValues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);

                try {
                    JSONObject jobMain = new JSONObject(result);
                    String status = jobMain.optString("Success");
                    // Success is compared ignoring case, unlike the check in
                    // CategorydetailActivity.
                    if (status.equalsIgnoreCase("true")) {

                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.wishlistdel_msg), Toast.LENGTH_SHORT).show();
                        // The cart screen and the home tab are refreshed only when online;
                        // otherwise only an offline toast appears.
                        if (Utils.checkInternetConnection(mActivity)) {

                            if (mPage.equals("0")) {
                                ShopCartActivity.getDetailApi();
                            } else {
                                CartFragment.getDetailApi();
                            }

                            ShopHomeTabActivity.getDetailApi();
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // On non-success the raw "Success" value itself is shown.
                        Toast.makeText(mActivity, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                // A failed request only shows a toast; the cart is not refreshed.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.admission_error_msg), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void Addquantity(String cartId, String quantity, final String mPage) {

        InternetManager manager = new InternetManager("https://api.example/api/cart/update"+"?cartid="+cartId+"&quantity="+quantity);

        // region Api Call Service
        String[] urlKeys = new String[]{};
        String[] urlValues = new String[]{};

        manager.getResponsePOST(mActivity, urlKeys, urlValues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);

                try {
                    JSONObject jobMain = new JSONObject(result);
                    String status = jobMain.optString("Success");
                    if (status.equalsIgnoreCase("true")) {
                        // A missing "Data" or "Total" throws into the empty catch, so no refresh
                        // happens.
                        JSONObject data=jobMain.getJSONObject("Data");
                        String total=  data.getString("Total");

                        // The target screen reloads its list, and its static amount text shows the
                        // server's total with a "$" prefix, e.g. "$42.50".
                        if (mPage.equals("0")) {
                            ShopCartActivity.getDetailApi();
                            ShopCartActivity.txtAmount.setText("$"+total);
                        } else {
                            CartFragment.getDetailApi();
                            CartFragment.txtAmount.setText("$"+total);
                        }

                    } else {
                        Toast.makeText(mActivity, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.admission_error_msg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
