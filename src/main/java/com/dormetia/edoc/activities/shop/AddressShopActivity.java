/*
 * Collects a delivery address for a shop order, keeps it in preferences between visits, and sends
 * the order to a checkout service. onCreate opens the local database and then builds the form
 * through initialiseUI, which fills the fields again from preferences by calling getInsuranceData,
 * and sets up the header through setActionBar. On submit, connectivity and the required fields are
 * checked, every field is saved, and placeOrderApi builds the request from the form, the profile
 * preferences and the product list passed in the launching Intent. A successful response gives a
 * checkout id that is passed to the payment or insurance screen, and this screen then closes. The
 * inner dialog offers the same order call with a choice of payment mode.
 */
package com.dormetia.edoc.activities.shop;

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

public class AddressShopActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;

    private ScrollView scrollView;

    private EditText edtAddress1, edtAddress2, edtLandmark, edtCity,
            edtState, edtZipcode, edtPBN, edtCounty;
    private Button btnSubmit;

    private String strAmount;
    /**
     * Read again from the Intent extra "model" each time placeOrderApi runs, so it always reflects
     * what the launching screen passed.
     */
    private ArrayList<NewProductlistModel> orderModel;
    private String im;
    MedienDB db;
    /**
     * orderID holds the CheckOutId from a successful checkout response; orderid holds the
     * "orderID" Intent extra read when the UI is built.
     */
    private String orderID, orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopaddress);
        // Set before initialiseUI because the listeners and preference calls made there use
        // mActivity as their context.
        mActivity = this;
        db = new MedienDB(this);
        db.open();
        initialiseUI();
        setActionBar();
    }


    public void initialiseUI() {
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtAddress2 = findViewById(R.id.edtAddress2);
        edtLandmark = findViewById(R.id.edtLandmark);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtZipcode = findViewById(R.id.edtZipcode);
        edtPBN = findViewById(R.id.edtpbn);
        edtCounty = findViewById(R.id.edtCounty);

        btnSubmit = findViewById(R.id.btnSubmit);
        scrollView = findViewById(R.id.scrollView);

        // getStringExtra returns null when the launching Intent carries no "orderID" extra.
        orderid = getIntent().getStringExtra("orderID");

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the fields, so an offline device shows the
                // NetworkOffline toast even if required fields are empty.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (edtAddress1.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtCity.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtState.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtZipcode.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else {
                        // All eight fields are stored under fixed keys, the optional ones
                        // included, and getInsuranceData reads these keys back to fill the form
                        // next time.
                        PrefernceManager.saveInsuranceData(mActivity, "shopAddress1", edtAddress1.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopAddress2", edtAddress2.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shoplandmark", edtLandmark.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopcity", edtCity.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopstate", edtState.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopZipcode", edtZipcode.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopPBN", edtPBN.getText().toString());
                        PrefernceManager.saveInsuranceData(mActivity, "shopCounty", edtCounty.getText().toString());

                        // The address form always submits with "Cash", so a successful order from
                        // this button opens ShopPaymentActivity.
                        placeOrderApi("Cash");


                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Called last, after every EditText has been looked up, because it writes stored values
        // into those views.
        getInsuranceData();
    }

    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);
        TextView header_title = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.cart);
        imgRightNext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.myaddress));
        imgLeft.setVisibility(View.VISIBLE);
        // Only the back arrow is shown; the cart and add icons are hidden and their click handlers
        // do nothing.
        imgRightNext.setVisibility(View.GONE);
        imgRight.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);


        // For Arabic the back arrow is mirrored with scaleX -1 so it points the other way in the
        // right-to-left layout; scaleY -1 also turns it upside down. Other languages reset both
        // scales to 1.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1f);
            imgLeft.setScaleY(-1f);

        } else {
            imgLeft.setScaleX(1f);
            imgLeft.setScaleY(1f);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each field is written only when its stored value is non-empty, so fields with nothing saved
     * keep whatever text the layout gives them.
     */
    public void getInsuranceData() {
        if (!PrefernceManager.getInsuranceData(mActivity, "shopAddress1").equals("")) {
            edtAddress1.setText(PrefernceManager.getInsuranceData(mActivity, "shopAddress1"));

        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopAddress2").equals("")) {
            edtAddress2.setText(PrefernceManager.getInsuranceData(mActivity, "shopAddress2"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shoplandmark").equals("")) {
            edtLandmark.setText(PrefernceManager.getInsuranceData(mActivity, "shoplandmark"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopcity").equals("")) {
            edtCity.setText(PrefernceManager.getInsuranceData(mActivity, "shopcity"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopZipcode").equals("")) {
            edtState.setText(PrefernceManager.getInsuranceData(mActivity, "shopstate"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopZipcode").equals("")) {
            edtZipcode.setText(PrefernceManager.getInsuranceData(mActivity, "shopZipcode"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopPBN").equals("")) {
            edtPBN.setText(PrefernceManager.getInsuranceData(mActivity, "shopPBN"));
        }
        if (!PrefernceManager.getInsuranceData(mActivity, "shopCounty").equals("")) {
            edtCounty.setText(PrefernceManager.getInsuranceData(mActivity, "shopCounty"));
        }
    }

    /**
     * insurancetype becomes the PaymentMode value and also decides which screen opens after
     * success. An empty product list shows a toast and sends no request.
     */
    public void placeOrderApi(final String insurancetype) {

        JSONArray orderArray = new JSONArray();
        orderModel = (ArrayList<NewProductlistModel>) getIntent().getSerializableExtra("model");

        if (orderModel.isEmpty()) {
            Utils.showtoast(mActivity, "Please create new order and confirm");
        } else if (orderModel.isEmpty()) {
            Utils.showtoast(mActivity, "Please create new order and confirm");
        } else {

            // Each product is turned into a JSONObject by its own getJSONObject. The array's
            // string form is sent as the single "Details" value, for example two products give
            // "[{...},{...}]".
            for (int i = 0; i < orderModel.size(); i++) {
                orderArray.put(orderModel.get(i).getJSONObject());
            }
            // params and values are parallel arrays matched by index, 16 entries each. Any field
            // added or removed must be at the same position in both.
            String[] params = {
                    "UserId", "UserRole", "ContactName", "AddressLine1", "AddressLine2",
                    "Street", "City", "State", "Country",
                    "ZIP", "Phone", "LandMark", "PostBox", "PaymentMode", "Details", "PlanId"};
            // ContactName joins first and last name with one space, so "Ana" and "Ruiz" give "Ana
            // Ruiz". UserRole is fixed to "Patient", Street is always empty, Country comes from
            // edtCounty, and PlanId comes from preferences.
            String[] values = {
                    PrefernceManager.getSignUpUserId(mActivity), "Patient", PrefernceManager.getprofile_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity),
                    edtAddress1.getText().toString(), edtAddress2.getText().toString(), "",
                    edtCity.getText().toString(), edtState.getText().toString(), edtCounty.getText().toString(),
                    edtZipcode.getText().toString(), PrefernceManager.getprofile_pref_mobile_number(mActivity), edtLandmark.getText().toString(),
                    edtPBN.getText().toString(), insurancetype, orderArray.toString(), PrefernceManager.getaData(mActivity, "PlanId")};

            System.out.println("11" + values);
            // The endpoint is fixed. getResponsePOST posts the params and values pairs and reports
            // through exactly one of the two listener methods below.
            InternetManager mInternetManager = new InternetManager("https://api.shop.example/api/checkout/neworder");

            mInternetManager.getResponsePOST(mActivity, params, values, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("PlaceOrder Response:" + result);
                    String message;
                    try {
                        JSONObject objectA = new JSONObject(result);
                        // optString returns "" when Success is missing, and that case is not
                        // treated as failure. Only the text "false", which is also how a JSON
                        // boolean false is rendered, shows the Response message as a toast.
                        message = objectA.optString("Success");
                        String messageA = objectA.optString("Response");

                        if (message.equals("false")) {
                            Toast.makeText(mActivity, messageA, Toast.LENGTH_LONG).show();
                        } else {
                            // getJSONObject and getString throw JSONException when Data or
                            // CheckOutId is missing. The catch below then only prints the trace,
                            // so the user stays on this screen with no message.
                            JSONObject object = new JSONObject(result);
                            JSONObject responseDataObj = object.getJSONObject("Data");
                            orderID = responseDataObj.getString("CheckOutId");
                            // Both branches pass the checkout id under "orderID" and call
                            // finish(), so pressing back on the next screen does not return to
                            // this form.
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
                public void responseFailure(String result) {
                    // Every failure shows the same session error and the order is not retried. The
                    // user has to submit again.
                    Utils.showtoast(mActivity, getResources().getString(R.string.error_recreate_session));
                }
            });


        }
    }

    /**
     * The dialog is an inner class, so its buttons call the enclosing activity's placeOrderApi and
     * use that activity's Intent extras and form fields.
     */
    public class CreteVideoDialog extends Dialog implements
            android.view.View.OnClickListener, APIConstants, JsonTagConstants {
        public Activity mActivity;
        public Dialog d;
        String pageID;

        public CreteVideoDialog(Activity activity, String pageID) {
            super(activity);
            this.mActivity = activity;
            this.pageID = pageID;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView. Otherwise the window rejects
            // the feature request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);
            init();
        }

        private void init() {

            Button buttonOk = (Button) findViewById(R.id.buttonOk);
            Button buttonMedical = (Button) findViewById(R.id.buttonMedical);

            TextView content = (TextView) findViewById(R.id.content);
            RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.relAppoinment);
            relLayout.setBackground(getResources().getDrawable(R.drawable.round_curved_button));
            content.setText("mActivity.getResources().getString(R.string.add_videocontent)");
            buttonMedical.setText("mActivity.getResources().getString(R.string.add_videoinsurance)");
            buttonOk.setText("mActivity.getResources().getString(R.string.add_videocash)");
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the submit button, these buttons do not check connectivity, validate
                    // the fields or save them to preferences before ordering. Response handling
                    // and navigation are the same as for the submit button.
                    placeOrderApi("Cash");
                    CreteVideoDialog.this.dismiss();
                }
            });
            buttonMedical.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // "Insurance" is sent as the PaymentMode, and after success it routes to
                    // InsuranceShopActivity instead of the payment screen.
                    placeOrderApi("Insurance");
                    CreteVideoDialog.this.dismiss();
                }
            });

        }


        /**
         * Closes the dialog for any view that uses the dialog itself as its click listener.
         */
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
