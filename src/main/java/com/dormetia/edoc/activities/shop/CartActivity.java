/*
 * Shows the shopping cart kept in the local MedienDB database, totals it, and passes it on to the
 * address screen once the terms box is checked. onCreate opens the database, builds the header and
 * the views, then loads the cart through setListView. onResume reloads the cart and recomputes the
 * total. The amount text and the checkout controls are held in static fields, so the static
 * setTotalAmount and clardata can change them without an instance. placeOrderApi posts the cart as
 * JSON and, going by the payment type, opens the cash payment or the insurance screen; the inner
 * CreteVideoDialog calls it with "Cash" or "Insurance".
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.TermsandCondtionsShop;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shopview.CustomAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AboutusModel;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.OrderCartModel;
import com.dormetia.edoc.models.OrderItemModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two constant interfaces so their constants can be used without a prefix; the
 * static view fields below point at the views of the most recently created instance.
 */
public class CartActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private ListView listCart;
    private ArrayList<OrderCartModel> orderModel;

    private CustomAdapter cartListAdapter;
    private static String strAmount;
    private Button btnApply;
    /**
     * Static so that setTotalAmount and clardata can reach it; onDestroy sets it to null only
     * while it still holds this instance's view.
     */
    private static TextView txtAmount;
    private OrderItemModel orderItem;
    private View mRootView;
    private String orderID;
    private ScrollView scrollBottom;
    public static RelativeLayout relConfirmOrder,relCancel;
    private CheckBox chkTerm;

    MedienDB db;
    private ArrayList<String> offerList;
    private EditText edtTableNo, edtCouponCode;
    private TextView  txtHeader;
    /**
     * Shared by every call to setTotalAmount and set back to zero on each non-empty call, so it
     * always holds the last total computed.
     */
    private static  float totalAmount;
    /**
     * Starts as true, so confirming works before the terms box is ever touched; after that it
     * follows the box.
     */
    private boolean checkState = true;
    public static RelativeLayout relCheckBox;
    ImageView  relAddMore;
    public static TextView txtAmountLabel;
    private TextView txtterms;
    static ArrayList<AboutusModel> currency;
    String im;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call in setActionBar or initialiseUI.
        setContentView(R.layout.activity_ordercart);
        mActivity = CartActivity.this;
        db = new MedienDB(this);
        // The database is opened before setListView reads the cart from it, and onDestroy closes
        // it.
        db.open();
        setActionBar();
        initialiseUI();
        // Runs after initialiseUI because it writes to the views found there.
        setListView();
    }

    private void initialiseUI() {
        listCart = findViewById(R.id.list);
        currency = new ArrayList<>();
        txtAmount = findViewById(R.id.txtAmount);
        relConfirmOrder = findViewById(R.id.relConfirmOrder);
        relCancel=findViewById(R.id.relCancel);
        txtterms = findViewById(R.id.txtterms);
        chkTerm = findViewById(R.id.chkTerm);
        btnApply = findViewById(R.id.btnApply);
        edtCouponCode = findViewById(R.id.edtCouponCode);
        relAddMore = findViewById(R.id.relAddMore);
        txtAmountLabel = findViewById(R.id.txtAmountLabel);
        relCheckBox = findViewById(R.id.relCheckBox);
        orderModel = new ArrayList<>();
        PrefernceManager.saveaData(mActivity,"cartstatus", "cartsub");

       relAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, ProductActivity.class);
                startActivity(intent);
            }
        });
        txtterms.setPaintFlags(txtterms.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        relConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The terms box gates checkout: if it is unchecked, only the agreement toast is
                // shown and the screen stays open.
                if (checkState) {
                    Intent intent =new Intent(mActivity,AddressShopActivity.class);
                    // Passes the displayed amount text as it stands, for example "$54.00 ", not a
                    // number.
                    intent.putExtra("Amount",txtAmount.getText().toString());
                    // The address screen orders the cart it is handed as "model": one line per cart row.
                    ArrayList<NewProductlistModel> cart = new ArrayList<NewProductlistModel>();
                    for (OrderCartModel row : orderModel) {
                        NewProductlistModel line = new NewProductlistModel();
                        line.setmItemId(row.getmItemId());
                        line.setmQuantity(row.getmItemQty());
                        cart.add(line);
                    }
                    intent.putExtra("model", cart);
                    startActivity(intent);
                    // The cart finishes itself, so going back from the address screen does not
                    // return here.
                    CartActivity.this.finish();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.shop_agreement), Toast.LENGTH_LONG).show();
                }

            }
        });

        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CartActivity.this.finish();
            }
        });

        chkTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Keeps checkState in step with the box; the confirm handler reads only this
                // field.
                checkState = b;


            }
        });
       txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(mActivity,TermsandCondtionsShop.class);
                startActivity(intent);

            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an offer already in the list, then an empty cart, then
                // an empty coupon field. A filled-in coupon on a non-empty cart with no offer
                // shows nothing.
                if (offerList.size() > 0) {
                    Utils.showtoast( mActivity, "getResources().getString(R.string.coupon_code)");
                } else {
                    if (orderModel.isEmpty()) {
                        Utils.showtoast(mActivity, "getResources().getString(R.string.enter_coupon_code)");
                    } else if (edtCouponCode.getText().toString().equals("")) {
                        Utils.showtoast(mActivity, "");
                    }

                }

            }
        });



    }

    /**
     * Rebuilds offerList and orderModel from the database. An empty cart hides the checkout
     * controls and shows a toast; otherwise setTotalAmount fills in the amount and shows them.
     */
    private void setListView() {
        offerList = new ArrayList<String>();
        orderModel = new ArrayList<>();
        orderModel = db.getAllCartItems();
        if (orderModel.isEmpty()) {
            txtAmount.setText("");
            Toast.makeText(mActivity, getString(R.string.cart_msg), Toast.LENGTH_LONG).show();
              relConfirmOrder.setVisibility(View.GONE);
            relCheckBox.setVisibility(View.GONE);
            txtAmountLabel.setVisibility(View.GONE);

        } else {
            setTotalAmount(orderModel);
            relCheckBox.setVisibility(View.VISIBLE);
            relConfirmOrder.setVisibility(View.VISIBLE);
            txtAmountLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each row it adds (price − price × discount / 100) × quantity. All three are strings
     * parsed with Float.parseFloat. Example: price "20", discount "10", qty "3" gives discountAmt
     * 2, a unit price of 18 and 54 added to the total.
     */
    public static void setTotalAmount(ArrayList<OrderCartModel> orderModel) {

        try {
            System.out.println(orderModel.size() + "11022016");
            // An empty list shows "0 $", but the visibility check below then hides that text along
            // with the controls.
            if (orderModel.isEmpty()) {
                txtAmount.setText("0 $");
            } else {
                totalAmount = 0.0f;
                float tempAmountDisc  = 0.0f;
                float tempAmountWithoutDisc  = 0.0f;
                float discountAmt  = 0.0f;
                float discPercentage = 0.0f;
                for (int i = 0; i < orderModel.size(); i++) {

                     // A null discount means full price. An empty or non-numeric string throws
                     // NumberFormatException, which the outer catch swallows, and the views then
                     // keep their earlier state.
                     if (orderModel.get(i).getmDiscount() != null) {

                         tempAmountDisc = Float.parseFloat(orderModel.get(i).getmItemPrice());
                         discPercentage = Float.parseFloat(orderModel.get(i).getmDiscount());

                         discountAmt =  tempAmountDisc * discPercentage / 100.0f;

                         tempAmountWithoutDisc = Float.parseFloat(orderModel.get(i).getmItemPrice()) - (discountAmt);

                         totalAmount = totalAmount  +  (tempAmountWithoutDisc * Float.parseFloat(orderModel.get(i).getmItemQty()));

                     }else{

                         tempAmountWithoutDisc =Float.parseFloat(orderModel.get(i).getmItemPrice());

                         totalAmount = totalAmount +  ( tempAmountWithoutDisc * Float.parseFloat(orderModel.get(i).getmItemQty())) ;

                     }
                }


              // "0.00" gives two decimals, for example 54 becomes "54.00", using the default
              // locale's symbols; Utils.priceRound is then applied before the "$" prefix is added.
              String   strFormat = new DecimalFormat("0.00").format(totalAmount);
              strFormat = Utils.priceRound(strFormat);
              txtAmount.setText("$"+strFormat+" ");
            }
            // A total of zero hides everything even when rows exist, for example when every
            // quantity is "0" or every discount is 100.
            if (orderModel.isEmpty() || totalAmount == 0.0f){
                relConfirmOrder.setVisibility(View.GONE);
                relCheckBox.setVisibility(View.GONE);
                txtAmount.setVisibility(View.GONE);
                txtAmountLabel.setVisibility(View.GONE);
            }else{
                relConfirmOrder.setVisibility(View.VISIBLE);
                relCheckBox.setVisibility(View.VISIBLE);
                txtAmount.setVisibility(View.VISIBLE);
                txtAmountLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the cart from the database, turns each row into JSON through its getJSONObject, and
     * posts the user id, the detail array as a string, and the payment type. The response arrives
     * later in the listener, which may navigate away.
     */
    public void placeOrderApi(final String insurancetype) {
        JSONArray orderArray = new JSONArray();
        strAmount = txtAmount.getText().toString().trim();
        if (strAmount.equals("0")) {
            Utils.showtoast(mActivity, "getResources().getString(R.string.enter_quantity)");
        } else {
            orderModel = db.getAllCartItems();
            if (orderModel.isEmpty()) {
                Utils.showtoast(mActivity, "getResources().getString(R.string.order_confirm)");
            } else {
                for (int j = 0; j < orderModel.size(); j++) {
                    JSONObject detailObject = (JSONObject) (orderModel.get(j)).getJSONObject();
                    orderArray.put(detailObject);
                }

                String strOffer = "";
                if (!offerList.isEmpty()) {
                    strOffer = offerList.get(0);
                }
                String[] keys = {"UserId", "OrderDetail", "PaymentType"};
                // The order of values has to match keys position by position: the user id, the
                // order detail, then the payment type.
                String[] values = {PrefernceManager.getSignUpUserId(mActivity), orderArray.toString(),insurancetype};
                System.out.println("11"+values);

                new InternetManager("https://shop-api.example/api/Order/ConfirmOrder").getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                    String message;

                    public void responseSuccess(String result) {
                        System.out.println("PlaceOrder Response:"+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                             message = jsonObject.optString("Message");
                            String status = jsonObject.optString("status");
                           String ProductId =  jsonObject.optString("ProductId");
                            orderID = jsonObject.optString("orderid");
                                        // An empty "Message" is taken as a rejection. The
                                        // response's ProductId is matched against the cart rows to
                                        // name the item in the toast; im keeps the last match, or
                                        // its earlier value when nothing matches.
                                        if (message.equals("")) {
                                            for (int i = 0; i <orderModel.size(); i++) {
                                                if (orderModel.get(i).getmItemId().equals(ProductId)) {
                                                     im = orderModel.get(i).getmItemName();
                                                }
                                            }
                                            Utils.showtoast(mActivity,"Please enter valid quantity to Your item  "+im);
                                        } else {
                                           // Any payment type other than "Cash" opens the
                                           // insurance screen; both screens receive the server's
                                           // "orderid".
                                           if(insurancetype.equals("Cash")) {
                                               Intent intent = new Intent(mActivity, ShopPaymentActivity.class);
                                               intent.putExtra("orderID", orderID);
                                               startActivity(intent);
                                               CartActivity.this.finish();
                                           }else {
                                               Intent intent = new Intent(mActivity, InsuranceShopActivity.class);
                                               intent.putExtra("orderID", orderID);
                                               startActivity(intent);
                                               CartActivity.this.finish();
                                           }
                                            // The cart is cleared after the next screen is
                                            // started; finish() does not stop this method, so
                                            // these lines still run. The try keeps a database
                                            // error from surfacing here.
                                            try {
                                                orderModel.clear();
                                                db.clearCartTable();
                                            } catch (Exception e) {
                                            }
                                        }


                            System.out.print("1111"+ message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    public void responseFailure(String failureMsg) {
                        Utils.showtoast( mActivity, "getResources().getString(R.string.error_recreate_session)");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
       finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // app icon is handled by home button (android.R.id.home)
        if (item.getItemId() == android.R.id.home) {
            // Finishes the activity on the toolbar home button; the call still falls through to
            // the superclass.
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the number of cart rows as a string, "0" when empty. It also replaces orderModel
     * with a fresh copy from the database.
     */
    private String setCardView() {
        String count = "";
        orderModel = db.getAllCartItems();
        if (orderModel.isEmpty()) {
            count = "0";
        } else {
            count = String.valueOf(orderModel.size());
        }
        return count;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned count is not used here. The call refreshes orderModel whenever the screen
        // comes back into view, and the total is recomputed from it.
        setCardView();
        setTotalAmount(orderModel);
    }

    @Override
    protected void onDestroy() {
        // Closed here to match the open in onCreate.
        db.close();
        // The static fields are cleared only if they still point at this instance's views, so
        // destroying an older instance does not null the fields of a newer one.
        if (txtAmount == findViewById(R.id.txtAmount)) {
            txtAmount = null;
            relConfirmOrder = null;
            relCancel = null;
            relCheckBox = null;
            txtAmountLabel = null;
        }
        super.onDestroy();
    }

    /**
     * Sets up the custom header: the add icon opens ProductActivity, the cart icon opens
     * OrderHistoryActivity, and the back arrow runs onBackPressed.
     */
    public void setActionBar() {
        ImageView leftImg = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgrightnext = findViewById(R.id.imgrightnext);
        TextView headerTitle = findViewById(R.id.header_title);
        leftImg.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.cart);
        headerTitle.setText(getResources().getString(R.string.yourorder));

        leftImg.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgrightnext.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, ProductActivity.class));
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, OrderHistoryActivity.class));

            }
        });
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartActivity.this.onBackPressed();

            }
        });
        leftImg.setImageResource(R.drawable.back);

        // mirror the back arrow for right-to-left language
        if(PrefernceManager.getLanguage(this).equals("ar")) {
            // Scaling by −1 on both axes flips the arrow horizontally and vertically.
            leftImg.setScaleX(-1);
            leftImg.setScaleY(-1);
        }else {
            leftImg.setScaleX(1);
            leftImg.setScaleY(1);
        }

    }

    /**
     * Hides the checkout controls and the amount. It needs the static views to be non-null, that
     * is, a CartActivity created and not yet destroyed.
     */
    public static void clardata(){
        relConfirmOrder.setVisibility(View.GONE);
        relCheckBox.setVisibility(View.GONE);
        txtAmount.setVisibility(View.GONE);
        txtAmountLabel.setVisibility(View.GONE);
    }

    /**
     * Asks for the payment type. It is an inner class, so placeOrderApi runs on the enclosing
     * CartActivity; the first button sends "Cash" and the medical button sends "Insurance".
     */
    public class CreteVideoDialog extends Dialog implements
            View.OnClickListener, APIConstants, JsonTagConstants {

        public Dialog d;
        String pageID;
        /**
         * Shadows the outer activity's mActivity inside the dialog.
         */
        public Activity mActivity;

        public CreteVideoDialog(Activity activity, String id) {
            super(activity);
            this.mActivity = activity;
            this.pageID = id;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A window feature has to be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_videolist);
            init();
        }

        private void init() {
            Button buttonOk = findViewById(R.id.buttonOk);
            Button buttonMedical= findViewById(R.id.buttonMedical);
            TextView content = findViewById(R.id.content);
            RelativeLayout relAppoinment = findViewById(R.id.relAppoinment);
            relAppoinment.setBackground(CartActivity.this.getResources().getDrawable(R.drawable.rouded_button));
            content.setText("mActivity.getResources().getString(R.string.add_videocontent)");
            buttonMedical.setText("mActivity.getResources().getString(R.string.add_videoinsurance)");
            buttonOk.setText("mActivity.getResources().getString(R.string.add_videocash)");

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The order request only starts here; the dialog is dismissed at once, and
                    // navigation happens when the response arrives.
                    placeOrderApi("Cash");
                    dismiss();
                }
            });

            buttonMedical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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
