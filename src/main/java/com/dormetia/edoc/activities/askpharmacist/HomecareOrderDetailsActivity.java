/*
 * Shows the details of one order, whose checkout id arrives as the "Id" intent extra, and lets the
 * user cancel it. When online, onCreate calls getOrderApi, which fetches the checkout detail;
 * getModelValues flattens its Data, Product, CheckOut and Provider objects into one model, and
 * setValues fills the screen from that single entry. The name, mobile and email lines come from
 * the stored profile, not from the order. The cancel row opens a confirmation dialog whose OK
 * button calls Deletelist, which posts the cancel request and closes the screen on success.
 */
package com.dormetia.edoc.activities.askpharmacist;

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
import com.dormetia.edoc.activities.shop.CartActivity;
import com.dormetia.edoc.activities.webviews.SocialWebviews;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomecareOrderDetailsActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {

    private TextView txtProductName, txtQty, txtTotalPrice, txtAddress, edtquantity;
    private Activity mActivity;
    private TextView txtStatus,txtProvidername;
    /**
     * Holds the one model built from the response; setValues reads only index 0, so it must run
     * after that model is added.
     */
    private ArrayList<NewProductlistModel> orderDetailModelArrayList;
    private TextView txtName, txtMRP, txtSelling, txtDiscound, txtMobile, txtEmail, txtOrderId, txtTotal, txtStatus1,txtDate ;
    private ImageView imgProfile;
    private Button imgTrack;
    private RelativeLayout relCancel;
    /**
     * Kept in a field because the button callbacks, created inside the dialog's own constructor
     * call, need a reference to dismiss it.
     */
    ConfirmationDialog dialog;
    RelativeLayout relExpShipAddress;
    RelativeLayout relShipAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderhistory_deatailview);
        mActivity = this;
        setActionBar();
        initialiseUI();
        // Without a connection only a toast is shown and the fields keep their layout contents.
        if (Utils.checkInternetConnection(mActivity)) {
            getOrderApi(getIntent().getStringExtra("Id"));
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void initialiseUI() {
        // Layout ids and field names do not always match: itemtxt feeds txtProductName,
        // txtOffersvalue holds the discount and txtStatus1 later shows the payment mode.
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
        imgTrack= (Button) findViewById(R.id.imgTrack);
        txtProvidername = (TextView) findViewById(R.id.txtProvidername);
        txtDate = (TextView) findViewById(R.id.txtDate);
        relExpShipAddress = (RelativeLayout) findViewById(R.id.relExpShipAddress);
        relShipAddress = (RelativeLayout) findViewById(R.id.relShipAddress);
        relCancel = (RelativeLayout) findViewById(R.id.relCancel);
        relCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling goes through a confirmation dialog, and only its OK button sends the
                // request.
                dialog = new ConfirmationDialog(mActivity, mActivity.getResources().getString(R.string.cancel_msgorder), new ConfirmationDialog.ButtonActions() {
                    @Override
                    public void buttoncancelPressed() {
                        dialog.dismiss();
                    }

                    @Override
                    public void buttonOkPressed() {
                        // Uses the same "Id" extra that loaded the order, so the cancel targets
                        // the order on screen.
                        Deletelist(getIntent().getStringExtra("Id"));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        mActivity.finish();
    }

    private void getOrderApi(String isCheckOutId) {
        // Created before the request; responseSuccess adds the model to it and setValues reads it.
        orderDetailModelArrayList = new ArrayList<>();
        InternetManager checkoutRequest = new InternetManager("https://api.pharmacy-app.example/api/checkout/GetCheckoutDetail?CheckoutId=" + isCheckOutId);
        checkoutRequest.getResponse(mActivity, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {
                try {
                    JSONObject jsonObjectmain = new JSONObject(result);
                    // getString throws when "Success" or "Response" is absent. The outer catch
                    // then leaves the screen unfilled and shows a generic error message.
                    String TAG_SUCCESS = jsonObjectmain.getString("Success");
                    String TAG_RESPONSE = jsonObjectmain.getString("Response");
                    try {

                        // The flag must equal "true" exactly, case included; any other value shows
                        // the server's Response text as a toast and leaves the screen unfilled.
                        if (TAG_SUCCESS.equals("true")) {

                            System.out.println(result+" 20202014");

                            // The body is parsed again to take the Data object; a missing Data
                            // throws into the inner catch, which only prints the stack trace, so
                            // no toast appears.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");
                            orderDetailModelArrayList.add(getModelValues(jsonObject));

                            setValues();
                        } else {
                            Toast.makeText(mActivity, TAG_RESPONSE, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            public void responseFailure(String result) {
                // A failed request shows the generic error and leaves the screen unfilled.
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Flattens one Data object: item id, name and image come from its Product object; prices,
     * quantity, status and tracking URL come from Data itself; date, address and payment mode come
     * from CheckOut; the provider name comes from Provider inside Product.
     */
    private NewProductlistModel getModelValues(JSONObject jsonObject) {
        NewProductlistModel model = new NewProductlistModel();
        try {

            // getJSONObject throws when a nested object is missing, and the catch returns the
            // model as filled so far; with CheckOut absent, for example, product and price fields
            // are set but the address fields and provider are not.
            JSONObject jsonObjectproduct = jsonObject.getJSONObject("Product");

            model.setmItemId(jsonObjectproduct.optString("ItemId"));
            model.setmName(jsonObjectproduct.optString("Name"));
            model.setmImageUrl(jsonObjectproduct.optString("ImageUrl"));
            model.setmMRP(jsonObject.optString("MRP"));
            // Rate fills both the selling price and the discounted selling price.
            model.setmSellingPrice(jsonObject.optString("Rate"));
            model.setmDiscountedSellingPrice(jsonObject.optString("Rate"));
            model.setmDiscountPercent(jsonObject.optString("DiscountPercentage"));
            model.setmNetAmount(jsonObject.optString("NetAmount"));
            model.setmIsCheckOutId(jsonObject.optString("CheckOutId"));
            model.setmQuantity(jsonObject.optString("Quantity"));
            model.setStatus(jsonObject.optString("Status"));
            model.setmTrackingURL(jsonObject.optString("TrackingURL"));

            JSONObject jsonObjectcheckout= jsonObject.getJSONObject("CheckOut");
            model.setmDate(jsonObjectcheckout.optString("OrderDate"));
            model.setAddressLine1(jsonObjectcheckout.optString("AddressLine1"));
            model.setAddressLine2(jsonObjectcheckout.optString("AddressLine2"));
            model.setCity(jsonObjectcheckout.optString("City"));
            model.setState(jsonObjectcheckout.optString("State"));
            model.setCountry(jsonObjectcheckout.optString("Country"));
            model.setZIP(jsonObjectcheckout.optString("ZIP"));
            model.setPhone(jsonObjectcheckout.optString("Phone"));
            model.setLandMark(jsonObjectcheckout.optString("LandMark"));
            model.setPostBox(jsonObjectcheckout.optString("PostBox"));
            model.setPaymentMode(jsonObjectcheckout.optString("PaymentMode"));

            JSONObject jsonObjectprovider= jsonObjectproduct.getJSONObject("Provider");
            // The provider's DoctorName is stored in the brand field, which setValues shows as the
            // provider name.
            model.setmBrand(jsonObjectprovider.optString("DoctorName"));
        } catch (Exception e) {
        }

        return model;
    }

    private void setValues() {
        // Every value below comes from index 0, the only model getOrderApi adds.
        txtProductName.setText(orderDetailModelArrayList.get(0).getmName());
        txtQty.setText(getResources().getString(R.string.qty) + orderDetailModelArrayList.get(0).getmQuantity());
        edtquantity.setText(orderDetailModelArrayList.get(0).getmQuantity());
        txtTotalPrice.setText("$" + orderDetailModelArrayList.get(0).getmNetAmount());
        txtTotal.setText("$" + orderDetailModelArrayList.get(0).getmNetAmount());
        txtAddress.setText(orderDetailModelArrayList.get(0).getAddressLine1()+" "+orderDetailModelArrayList.get(0).getAddressLine2()+"\n"+orderDetailModelArrayList.get(0).getLandMark()+" "+orderDetailModelArrayList.get(0).getState()+"\n"+orderDetailModelArrayList.get(0).getCity()+"\n"+orderDetailModelArrayList.get(0).getCountry()+"\n"+orderDetailModelArrayList.get(0).getPostBox()+"\n"+orderDetailModelArrayList.get(0).getZIP()+"\n");
        txtStatus.setText(orderDetailModelArrayList.get(0).getStatus());

        try {
            // If Utils cannot format the date, the exception is ignored and txtDate keeps its
            // previous text.
            txtDate.setText(Utils.gmodifyDateLayout(orderDetailModelArrayList.get(0).getmDate()));
        } catch (Exception e) {

        }

        txtOrderId.setText(getResources().getString(R.string.order_id) + orderDetailModelArrayList.get(0).getmIsCheckOutId());
        txtMRP.setText("$" + orderDetailModelArrayList.get(0).getmMRP());
        txtSelling.setText("$" + orderDetailModelArrayList.get(0).getmSellingPrice());
        // Only the exact text "0.0" is rewritten to "0%"; other values get a percent sign
        // appended, so "12.5" shows as "12.5%" and "0" as "0%".
        if(orderDetailModelArrayList.get(0).getmDiscountPercent().equals("0.0")){
            txtDiscound.setText("0%");
        }else{
            txtDiscound.setText(orderDetailModelArrayList.get(0).getmDiscountPercent() +"%");
        }
        // These contact lines come from the profile stored in preferences, so they show the
        // signed-in user rather than fields of the order.
        txtMobile.setText(getResources().getString(R.string.mob) + PrefernceManager.getprofile_pref_mobile_number(mActivity));
        txtEmail.setText(getResources().getString(R.string.Email) + PrefernceManager.getprofile_pref_email(mActivity));
        txtName.setText(PrefernceManager.getprofile_pref_fname(mActivity));
        txtStatus1.setText(orderDetailModelArrayList.get(0).getPaymentMode());

        try {
            // The image path from Product is appended to the media host; an exception here leaves
            // imgProfile unchanged and lets the rest of setValues run.
            Utils.setImageProgress(mActivity, "https://media.pharmacy-app.example/"+orderDetailModelArrayList.get(0).getmImageUrl(), imgProfile);
        } catch (Exception e){

        }

        // orders that are cancelled, shipped or delivered can no longer be cancelled
        if(orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("SellerCancelled")){
            relCancel.setVisibility(View.GONE);
        }
        else if(orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("UserCancelled")){
            relCancel.setVisibility(View.GONE);
        }
        else if(orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("Shipped")){
            relCancel.setVisibility(View.GONE);
        }
        else if(orderDetailModelArrayList.get(0).getStatus().equalsIgnoreCase("Delivered")){
            relCancel.setVisibility(View.GONE);
        }
        else{
            relCancel.setVisibility(View.VISIBLE);
        }

        // Only the literal text null, which optString returns for a JSON null, hides the track
        // button; any other value, including the empty text from a missing key, shows it and opens
        // that URL in SocialWebviews.
        if(orderDetailModelArrayList.get(0).getmTrackingURL().equalsIgnoreCase("null")){
            imgTrack.setVisibility(View.GONE);
        }
        else {
            imgTrack.setVisibility(View.VISIBLE);
            imgTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SocialWebviews.class);
                    intent.putExtra("mTitle",getString(R.string.trackdet));
                    // The URL is read from the model at click time, not captured when the listener
                    // is set.
                    intent.putExtra("url",orderDetailModelArrayList.get(0).getmTrackingURL());
                    mActivity.startActivity(intent);
                }
            });
        }

        txtProvidername.setText(orderDetailModelArrayList.get(0).getmBrand());
    }

    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headtext = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.cart);
        imgrightnext.setImageResource(R.drawable.add);
        headtext.setText(getResources().getString(R.string.order_history));
        imgleft.setVisibility(View.VISIBLE);
        // The cart and add icons are set to GONE here, so their listeners below cannot be reached
        // while the icons stay hidden.
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity,CartActivity.class));

            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity,HomecareOrderDetailsActivity.class));

            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // A negative scale on both axes turns the back icon around for Arabic, and other languages
        // reset it to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }
        else
        {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }
    public void Deletelist(String id) {
        // The order id travels in the query string; the POST parameter and value arrays are empty.
        InternetManager cancelRequest = new InternetManager("https://api.pharmacy-app.example/api/checkout/cancel?orderid="+id);
        String[] arrayParams = {};
        String[] arrayValues = {};
        cancelRequest.getResponsePOST(mActivity, arrayParams, arrayValues, new InternetManager.ResponseListener() {

            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);

                try {
                    JSONObject jsonObjectmain = new JSONObject(result);
                    String TAG_SUCCESS = jsonObjectmain.optString("Success");
                    String TAG_RESPONSE = jsonObjectmain.optString("Response");
                    // Unlike the load, this success flag is compared ignoring case, and optString
                    // makes a missing flag count as failure instead of throwing; on success the
                    // server's message is shown and the screen closes.
                    if (TAG_SUCCESS.equalsIgnoreCase("true")) {
                        Toast.makeText(mActivity, TAG_RESPONSE, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mActivity, TAG_RESPONSE, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a body that cannot be parsed as a JSON object reaches here, and the
                    // user sees the generic error instead of the server's message.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
