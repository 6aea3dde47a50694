/*
 * Collects a shop delivery address, keeps it in the insurance-data preferences and can place a new
 * order from it. On create, the eight fields are prefilled from the stored "shop..." keys. The
 * submit button writes all eight back and closes the screen. placeOrderApi takes the cart list
 * from the "model" intent extra and turns each item into JSON. It posts that with the address, the
 * user's profile data and the stored "PlanId" to the checkout new-order endpoint. The returned
 * CheckOutId opens ShopPaymentActivity for a "Cash" order or InsuranceShopActivity for any other
 * type, and CreteVideoDialog is where the user picks between those two.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shop.InsuranceShopActivity;
import com.dormetia.edoc.activities.shop.ShopPaymentActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSaveShopActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private EditText edtAddress1, edtAddress2, edtLandmark, edtCity,edtState, edtZipcode,edtPBN,edtCounty;
    private Button btnSubmit;
    private String im;
    private ScrollView scrollView;
    MedienDB db;
    private ArrayList<NewProductlistModel> orderModel;
    private String strAmount;
    /**
     * Holds the CheckOutId from the last successful order response and is passed on as the
     * "orderID" extra.
     */
    private String orderID;
    /**
     * Starts as "0" but onCreate replaces it with the stored "PlanId" value; it is sent as the
     * last form field of the order.
     */
    String planId="0";

    private String orderid;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopaddress);
        mActivity = this;

        // initialiseUI must run first so the EditText fields exist; it also prefills them through
        // getInsuranceData.
        initialiseUI();
        setActionBar();
        planId=PrefernceManager.getaData(mActivity,"PlanId");


    }

    public void initialiseUI() {


        edtAddress1 = (EditText) findViewById(R.id.edtAddress1);
        edtAddress2 = (EditText) findViewById(R.id.edtAddress2);
        edtLandmark = (EditText) findViewById(R.id.edtLandmark);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtState = (EditText) findViewById(R.id.edtState);
        edtZipcode = (EditText) findViewById(R.id.edtZipcode);
        edtPBN = (EditText) findViewById(R.id.edtpbn);
        edtCounty = (EditText) findViewById(R.id.edtCounty);


        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Any touch on the scroll area hides the keyboard, and returning false lets the ScrollView
        // still handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // Saves each field's text as typed, empty strings included, under its own key and then
        // closes; this button does not place an order.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrefernceManager.saveInsuranceData(mActivity,"shopAddress1",edtAddress1.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopAddress2",edtAddress2.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shoplandmark",edtLandmark.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopcity",edtCity.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopstate",edtState.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopZipcode",edtZipcode.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopPBN",edtPBN.getText().toString());
                PrefernceManager.saveInsuranceData(mActivity,"shopCounty",edtCounty.getText().toString());
                finish();

            }
        });

        getInsuranceData();

    }

    public void setActionBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        ImageView rightNextImage = (ImageView) findViewById(R.id.imgrightnext);
        TextView mTitleTextView = (TextView) findViewById(R.id.header_title);
        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.cart);
        rightNextImage.setImageResource(R.drawable.add);
        mTitleTextView.setText(getResources().getString(R.string.myaddress));
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightNextImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        rightNextImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });


        leftImage.setImageResource(R.drawable.back);
        // Same mirroring as the other shop screens: both scales -1 turn the back arrow around for
        // "ar", 1 otherwise.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);

        } else {
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }
   /**
    * A field is only overwritten when its stored value is non-empty, so a stored empty string
    * leaves whatever the layout put in that field.
    */
   public void getInsuranceData(){

       if (!PrefernceManager.getInsuranceData(mActivity,"shopAddress1").equals("")) {
           edtAddress1.setText(PrefernceManager.getInsuranceData(mActivity,"shopAddress1"));
       }

       if (!PrefernceManager.getInsuranceData(mActivity,"shopAddress2").equals("")) {
           edtAddress2.setText(PrefernceManager.getInsuranceData(mActivity,"shopAddress2"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shoplandmark").equals("")) {
           edtLandmark.setText(PrefernceManager.getInsuranceData(mActivity,"shoplandmark"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shopcity").equals("")) {
           edtCity.setText(PrefernceManager.getInsuranceData(mActivity,"shopcity"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shopstate").equals("")) {
           edtState.setText(PrefernceManager.getInsuranceData(mActivity,"shopstate"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shopZipcode").equals("")) {
           edtZipcode.setText(PrefernceManager.getInsuranceData(mActivity,"shopZipcode"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shopPBN").equals("")) {
           edtPBN.setText(PrefernceManager.getInsuranceData(mActivity,"shopPBN"));
       }
       if (!PrefernceManager.getInsuranceData(mActivity,"shopCounty").equals("")) {
           edtCounty.setText(PrefernceManager.getInsuranceData(mActivity,"shopCounty"));
       }

   }

    /**
     * insurancetype is sent as PaymentMode and also decides which screen opens after a successful
     * order.
     */
    public void placeOrderApi(final String insurancetype) {
        JSONArray jsonArray = new JSONArray();
        orderModel = (ArrayList<NewProductlistModel>) getIntent().getSerializableExtra("model");
        // An empty cart shows a toast and sends nothing.
        if (orderModel.isEmpty() == true) {
            Utils.showtoast(mActivity,"Please create new order and confirm");
        } else {

            if (orderModel.isEmpty() == true) {
                Utils.showtoast(mActivity,"Please create new order and confirm");
            } else {
                for (int i = 0; i < orderModel.size(); i++) {


                    // Each cart item is appended in list order, and the whole array goes as one
                    // JSON string under "Details".
                    JSONObject jsonObject = (JSONObject) orderModel.get(i).getJSONObject();

                    jsonArray.put(jsonObject);

                }

                // keys and values are parallel arrays of 16 entries each: the value at index i is
                // sent under key i, so any change must keep both in the same order.
                String[] keys = {
                        "UserId",
                        "UserRole",
                        "ContactName",
                        "AddressLine1",
                        "AddressLine2",
                        "Street",
                        "City",
                        "State",
                        "Country",
                        "ZIP",
                        "Phone",
                        "LandMark",
                        "PostBox",
                        "PaymentMode",
                        "Details",
                        "PlanId"


                };
                // ContactName joins the profile first and last name with a space; Street is sent
                // empty and Country takes the text of the County field.
                String[] values = {
                        PrefernceManager.getSignUpUserId(mActivity),
                        "Patient",
                        PrefernceManager.getprofile_pref_fname(mActivity)+" "+PrefernceManager.getprofile_pref_lname(mActivity),
                        edtAddress1.getText().toString(),edtAddress2.getText().toString(),"",
                        edtCity.getText().toString(),edtState.getText().toString(),edtCounty.getText().toString(),edtZipcode.getText().toString(),PrefernceManager.getprofile_pref_mobile_number(mActivity),
                        edtLandmark.getText().toString(),edtPBN.getText().toString(),
                        insurancetype, jsonArray.toString(),planId
                };
                System.out.println("11"+values);



                InternetManager addPost = new InternetManager("https://edocapi.example/api/checkout/neworder");
                addPost.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                    String message;

                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("PlaceOrder Response:" + result);

                        try {
                            JSONObject obj = new JSONObject(result);

                            // Success is read as a string and only the exact text "false" counts
                            // as a refusal, showing the Response text. Any other value, including
                            // a missing key (optString gives ""), goes on to read Data.
                            message = obj.optString("Success");
                            String Response = obj.optString("Response");
                            if (message.equals("false")) {
                                Toast.makeText(mActivity, Response, Toast.LENGTH_LONG).show();
                            } else {
                                // If Data or CheckOutId is missing, getJSONObject or getString
                                // throws a JSONException. The catch below only prints it, so no
                                // next screen opens.
                                JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");

                                orderID = jsonObject.getString("CheckOutId");

                                // Only the exact text "Cash" leads to the web payment page;
                                // "Insurance" or any other type opens InsuranceShopActivity. Both
                                // branches finish this screen so back skips it.
                                if (insurancetype.equals("Cash")) {
                                    Intent intent = new Intent(mActivity, ShopPaymentActivity.class);
                                    intent.putExtra("orderID", orderID);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(mActivity, InsuranceShopActivity.class);
                                    intent.putExtra("orderID", orderID);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            System.out.print("1111" + message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void responseFailure(String failureResponse) {

                        // A failed request shows the recreate-session message and leaves the
                        // screen open.
                        Utils.showtoast(mActivity,getResources().getString(R.string.error_recreate_session));

                    }
                });

            }
        }
    }

    /**
     * Offers Cash and Insurance buttons for an order; as an inner class it calls the enclosing
     * activity's placeOrderApi directly, while its own mActivity only supplies the button and
     * content strings.
     */
    public class CreteVideoDialog extends Dialog implements
            View.OnClickListener, APIConstants, JsonTagConstants {

        public Activity mActivity;
        public Dialog d;


        String pageID;

        public CreteVideoDialog(Activity a, String pageID) {
            super(a);
            this.mActivity = a;
            this.pageID = pageID;

        }

        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to be called before setContentView, or the window feature
            // request fails.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);

            init();
        }

        private void init() {
            Button btnCash = (Button) findViewById(R.id.buttonOk);
            Button btnInsurance = (Button) findViewById(R.id.buttonMedical);
            TextView txtContent = (TextView) findViewById(R.id.content);
            RelativeLayout relappoinment = (RelativeLayout) findViewById(R.id.relAppoinment);

            relappoinment.setBackground(getResources().getDrawable(R.drawable.rouded_button));

            txtContent.setText(mActivity.getResources().getString(R.string.add_videocontent));
            btnInsurance.setText(mActivity.getResources().getString(R.string.add_videoinsurance));
            btnCash.setText(mActivity.getResources().getString(R.string.add_videocash));


            // buttonOk places a "Cash" order, and buttonMedical places an "Insurance" order. The
            // dialog closes right away while the request completes on the activity's callback.
            btnCash.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    placeOrderApi("Cash");
                    dismiss();

                }
            });

            btnInsurance.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    placeOrderApi("Insurance");
                    dismiss();

                }
            });


        }

        @Override
        public void onClick(View v) {
            dismiss();

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            dismiss();

        }
    }

}
