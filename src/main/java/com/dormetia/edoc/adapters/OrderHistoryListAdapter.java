/*
 * Lists order history entries. Each row shows a product image, net price, name, quantity, status
 * and date. Tapping a row opens OrderDetailsActivity with the entry's detail id. Tapping the
 * cancel area opens a confirmation dialog, and its OK button sends a delete request. A "Success"
 * reply removes the row and refreshes the list. Rows are recycled, and the dialog field holds the
 * latest dialog so its button callbacks can dismiss it.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ConfirmationDialog;
import com.dormetia.edoc.activities.shop.OrderDetailsActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class OrderHistoryListAdapter extends BaseAdapter implements APIConstants, JsonTagConstants {

    private Activity mContext;
    private LayoutInflater mInflater;
    ArrayList<NewProductlistModel> orderHisModelArrayList;
    Float price;
    /**
     * Reassigned on each cancel tap; both button callbacks dismiss whatever dialog this field
     * holds at that moment.
     */
    ConfirmationDialog dialog;
    private static float totalAmount;

    public OrderHistoryListAdapter(Activity context, ArrayList<NewProductlistModel> OrderHisModelList) {
        mContext = context;
        orderHisModelArrayList = OrderHisModelList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return orderHisModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderHisModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are safe because every text and both listeners are set again below for
        // this position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_orderhistory_listview, parent, false);
        }
        TextView txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
        TextView txtItemcount = (TextView) convertView.findViewById(R.id.txtItemsCount);
        TextView txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDateTime);
        TextView txtitemname = (TextView) convertView.findViewById(R.id.itemtxt);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
        ProgressBar progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar);

        RelativeLayout relCancel = (RelativeLayout)convertView.findViewById(R.id.relCancel);



        // Any exception from image loading is swallowed so the rest of the row still binds.
        try {
            Utils.setImageFromUrl(mContext,"https://app.example/"+orderHisModelArrayList.get(position).getmImageUrl(),imageView,progressBar);
        }catch (Exception e){

        }

        // The net amount's toString is wrapped as "$" + value + " ", e.g. 12.5 shows "$12.5 ".
        txtPrice.setText("$" + orderHisModelArrayList.get(position).getmNetAmount().toString() + " ");
        txtPrice.setTextColor(mContext.getResources().getColor(R.color.black));
        txtitemname.setText(orderHisModelArrayList.get(position).getmName());
        // Removing ".0" turns a quantity of "3.0" into "3".
        txtItemcount.setText(orderHisModelArrayList.get(position).getmQuantity().replace(".0", "") + " mContext.getResources().getString(R.string.order_history_totalitems)");
        txtStatus.setText(orderHisModelArrayList.get(position).getmIsStatus());
        try {
            txtDate.setText(gmodifyDateLayout(orderHisModelArrayList.get(position).getmCreatedDate()));
        } catch (ParseException e) {
            e.printStackTrace();
            // The text is cleared on failure so a recycled row does not keep the date of an
            // earlier position.
            txtDate.setText("");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent order_rece = new Intent(mContext, OrderDetailsActivity.class);
                // The detail id travels under the extra key "Id".
                order_rece.putExtra("Id", orderHisModelArrayList.get(position).getmDetailId());
                mContext.startActivity(order_rece);
            }
        });

        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog =  new  ConfirmationDialog(mContext, " mContext .getResources().getString(R.string.delete_msgorder)", new ConfirmationDialog.ButtonActions() {
                    @Override
                    public void buttoncancelPressed() {

                        dialog.dismiss();
                    }

                    @Override
                    public void buttonOkPressed() {

                        // Sends the entry's cart id as the order id, along with item id and
                        // quantity. The row object itself is passed so a successful reply can
                        // remove exactly that entry.
                        Deletelist(orderHisModelArrayList.get(position).getmCartId(), orderHisModelArrayList.get(position).getmItemId(), orderHisModelArrayList.get(position).getmQuantity(), orderHisModelArrayList.get(position));

                        dialog.dismiss();
                    }
                });
                dialog.show();


            }
        });

        return convertView;
    }


    public class ViewHolder {
        TextView txtapptdate, txtDptName, txtDocName;


    }

    /**
     * DateFormat.parse(String) ignores trailing text, so "...T14:05:09.123" also parses here. The
     * output keeps only the day, short month and year.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = null;
        String outputDate = "";
        SimpleDateFormat inputsf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        date = inputsf.parse(inputDate);
        SimpleDateFormat outputsf = new SimpleDateFormat("dd MMM yyyy");
        outputDate = outputsf.format(date);
        return outputDate;
    }

    public void Deletelist(String Id, String itemId, String qty, final NewProductlistModel row) {
        // Count gets the same ".0" stripping as the row text, so "2.0" is sent as 2.
        String cartdeleteurl = "https://api.example/api/Order/DeleteOrder?OrderId=" +Id+ "&Productid=" + itemId + "&Count=" + qty.replace(".0", "");
        InternetManager manager = new InternetManager(cartdeleteurl);
        // The POST body parameters are empty; the order, product and count go in the query string.
        String parameters[] = {};
        String value[] = {};


        manager.getResponsePOST(mContext, parameters, value, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String sucess = jsonObject.optString("Message");
                    // Only when Message equals "Success" (ignoring case) is the row taken off the
                    // list and the toast shown. Any other message, or a JSON error, is ignored.
                    if (sucess.equalsIgnoreCase("Success")) {
                        orderHisModelArrayList.remove(row);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "mContext.getResources().getString(R.string.error_order)", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // On failure the list stays unchanged and only the common error message is shown.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }

        });
    }

}
