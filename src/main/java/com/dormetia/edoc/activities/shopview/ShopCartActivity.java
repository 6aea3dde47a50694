/*
 * Shows the user's shopping cart with its total and leads into checkout. Each resume fetches the
 * cart and parses each line into a model. It then shows either the list with the total and the
 * bottom bar, or an empty message. Confirming the order first asks the subscription eligibility
 * endpoint for plans. If any come back, a plan picker dialog opens; otherwise the stored plan id
 * is set to "0" and setData moves to the address screen with the cart lines, provided the terms
 * box is checked. State lives in static fields reached through mActivity, which onCreate sets
 * before any request can start.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.TermsandCondtionsShop;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.activities.shop.AddressShopActivity;
import com.dormetia.edoc.activities.shop.ProductActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.PlansModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/****************************************************
 Purpose : Show the cart and confirm the order
 **************************************************
 */
public class ShopCartActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private static ListView list;
    public static TextView txtAmount;
    static PlansModel plansModel;
    public static ArrayList<PlansModel> plansModelArrayList;
    private static Activity mActivity;
    private static TextView txtMessage;
    public static TextView txtterms;
    private static RelativeLayout relBottom, relConfirmOrder;
    /**
     * Filled from the cart reply's TotalAmount and shown with a leading dollar sign.
     */
    private static String totalAmount;
    private static CheckBox chkTerm;
    /**
     * Starts true, so checkout goes ahead unless the terms box is unchecked. The value is static
     * and is taken again from the terms box each time this screen is created.
     */
    private static boolean checkState = true;
    /**
     * Holds the cart lines from the latest cart request; setData passes them to the address
     * screen, so they are what gets checked out.
     */
    private static ArrayList<NewProductlistModel> productlistModels;
    /**
     * Plan names in the same order as plansModelArrayList, used to fill the picker dialog.
     */
    static ArrayList<String> plans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercart);
        // Static reference used by the static request and navigation methods.
        mActivity = ShopCartActivity.this;
        // Resets any stored plan choice, so checkout starts with no plan until a new one is set.
        PrefernceManager.saveaData(this, "PlanId", "0");
        setActionBar();
        initialiseUI();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The cart is fetched again on every resume, so it is current after returning from other
        // screens.
        if (Utils.checkInternetConnection(mActivity)) {
            getDetailApi();
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }


    }

    /**************************************************
     * Initialize Ui
     **************************************************/
    private void initialiseUI() {
        list = (ListView) findViewById(R.id.list);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtterms = (TextView) findViewById(R.id.txtterms);
        chkTerm = (CheckBox) findViewById(R.id.chkTerm);
        // The first value comes from the box's layout state, and the listener below keeps
        // checkState in step after that.
        checkState = chkTerm.isChecked();
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        relBottom = (RelativeLayout) findViewById(R.id.relBottom);
        relConfirmOrder = (RelativeLayout) findViewById(R.id.relConfirmOrder);
        chkTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkState = b;
            }
        });

        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TermsandCondtionsShop.class);
                startActivity(intent);
            }
        });
        relConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout goes through the plan check first; from there, setData is reached only
                // when no plan is returned.
                getPlanApi();
            }
        });


    }

    /*
  Get Cart details
  */
    public static void getDetailApi() {
        // A new list per request means a reload never duplicates lines. The reference changes
        // before the reply arrives.
        productlistModels = new ArrayList<>();
        String mURL = "https://edocapi.example/api/cart/getcart?userid=" + PrefernceManager.getSignUpUserId(mActivity);

        InternetManager mInternetManager = new InternetManager(mURL);
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String Response) {
                try {
                    System.out.println(Response + "252525");
                    JSONObject obj = new JSONObject(Response);
                    String status = obj.getString("Success");
                    // The value is unused, but a missing Response key throws, and the screen then
                    // shows the empty state.
                    obj.getString("Response");
                    if (status.equals("true")) {
                        JSONObject dataObj = obj.getJSONObject("Data");
                        totalAmount = dataObj.getString("TotalAmount");
                        JSONArray mDataArray = dataObj.getJSONArray("List");

                        for (int i = 0; i < mDataArray.length(); i++) {
                            JSONObject mLists = mDataArray.getJSONObject(i);
                            NewProductlistModel model = getModelValues(mLists);
                            // getModelValues returns null for a line it could not parse, so such
                            // lines are skipped rather than shown blank.
                            if (model != null) {
                                productlistModels.add(model);
                            }
                        }


                        if (!productlistModels.isEmpty()) {
                            list.setVisibility(View.VISIBLE);
                            txtMessage.setVisibility(View.GONE);
                            relBottom.setVisibility(View.VISIBLE);
                            CustomAdapter mAdaper = new CustomAdapter(mActivity, productlistModels, "0");
                            list.setAdapter(mAdaper);
                            // Shows the server's total as sent; for example, TotalAmount "45.50"
                            // shows as $45.50. It is not summed from the lines.
                            txtAmount.setText("$" + totalAmount);

                        } else {
                            list.setVisibility(View.GONE);
                            txtMessage.setVisibility(View.VISIBLE);
                            relBottom.setVisibility(View.GONE);
                        }
                    } else {
                        list.setVisibility(View.GONE);
                        txtMessage.setVisibility(View.VISIBLE);
                        relBottom.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    // A reply that cannot be read shows the empty state, as an unsuccessful one does.
                    System.out.println("412016   1" + ex.toString());
                    list.setVisibility(View.GONE);
                    txtMessage.setVisibility(View.VISIBLE);
                    relBottom.setVisibility(View.GONE);
                }
            }

            // Nothing happens on failure, so the previous list and views stay as they were.
            @Override
            public void responseFailure(String Error) {

            }
        });
    }

    /*
    Set Parse values
    */
    private static NewProductlistModel getModelValues(JSONObject object) {

        // On any failure the method returns null rather than a partly filled model, which is what
        // lets getDetailApi skip the line.
        NewProductlistModel prodListModel = new NewProductlistModel();

        try {
            prodListModel.setmCartId(object.optString("CartId"));
            prodListModel.setmDiscountedSellingPrice(object.optString("DiscountedSellingPrice"));
            // If "Product" is missing or is not JSON, parsing stops here and the line is left out.
            JSONObject mProduct = new JSONObject(object.getString("Product"));
            prodListModel.setmItemId(mProduct.optString("ItemId"));
            prodListModel.setmName(mProduct.optString("Name"));
            prodListModel.setmImageUrl(mProduct.optString("ImageUrl"));
            prodListModel.setmSellingPrice(mProduct.optString("SellingPrice"));
            prodListModel.setmDiscountPercent(mProduct.optString("DiscountPercent"));

            prodListModel.setmQuantity(object.optString("Quantity"));
        } catch (Exception e) {
            return null;
        }
        return prodListModel;
    }

    /*
    Set Actionbar
    */
    public void setActionBar() {
        // Fills the shared header: back on the left, with add and cart icons on the right.
        ImageView mLeftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView mRightImage = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mTextview = (TextView) findViewById(R.id.header_title);
        mLeftImage.setImageResource(R.drawable.back);
        mRightImage.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.cart);
        mTextview.setText(getResources().getString(R.string.yourorder));
        mLeftImage.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.VISIBLE);
        imgrightnext.setVisibility(View.VISIBLE);

        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(mActivity, ProductActivity.class));

            }
        });

        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the order history screen from the shop package, a different class from the
                // OrderHistoryActivity in this package.
                startActivity(new Intent(mActivity, com.dormetia.edoc.activities.shop.OrderHistoryActivity.class));

            }
        });
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        mLeftImage.setImageResource(R.drawable.back);
        String language = PrefernceManager.getLanguage(this);
        // Scaling both axes by -1 turns the back arrow 180 degrees for Arabic; other languages get
        // normal scale.
        if (language.equals("ar")) {
            mLeftImage.setScaleX(-1);
            mLeftImage.setScaleY(-1);
        } else {

            mLeftImage.setScaleX(1);
            mLeftImage.setScaleY(1);
        }
    }

    /*
    Get Active Plan
    */

    private void getPlanApi() {
        // Both lists are rebuilt on each confirm tap, so plans from an earlier tap do not linger.
        plansModelArrayList = new ArrayList<PlansModel>();
        plans = new ArrayList<String>();
        // Asks about eligibility for this patient, with TypeId 2 and count 1 as fixed query
        // values.
        String url = "https://edocapi.example/api/Subscriptions/CheckEligibility?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + "&TypeId=2&count=1";
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String Response) {
                try {
                    JSONObject obj = new JSONObject(Response);
                    String status = obj.getString("Success");

                    if (status.equals("true")) {
                        JSONArray mDataArray = obj.getJSONArray("Data");
                        for (int i = 0; i < mDataArray.length(); i++) {
                            // Creates a new model per entry; plansModel is a static field and ends
                            // up holding the last plan.
                            plansModel = new PlansModel();
                            JSONObject mLists = mDataArray.getJSONObject(i);
                            // getString throws on a missing PlanId or PlanName. That ends the loop
                            // and shows the common error toast with no dialog.
                            plansModel.setmPlanId(mLists.getString("PlanId"));
                            plansModel.setmPlanName(mLists.getString("PlanName"));
                            plans.add(plansModel.getmPlanName());
                            plansModelArrayList.add(plansModel);
                        }
                    }
                    if (!plansModelArrayList.isEmpty()) {
                        // The dialog gets the names list and the tag "601"; setData is not called
                        // here in this case.
                        SpinnerDilaog mDialog = new SpinnerDilaog(mActivity, plans, getString(R.string.Plans), "601");
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mDialog.setCancelable(true);
                        mDialog.show();
                    } else {
                        // No plan applies, so the stored plan id is set to "0" and checkout goes
                        // on at once.
                        PrefernceManager.saveaData(mActivity, "PlanId", "0");
                        setData();
                    }
                } catch (Exception ex) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            // A failed request does nothing, leaving the user on the cart with no message.
            @Override
            public void responseFailure(String Error) {
            }
        });

    }

    /*
    Move to next
    */
    public static void setData() {
        // An unchecked terms box only shows the agreement toast and keeps the user on the cart.
        if (checkState == true) {
            Intent intent = new Intent(mActivity, AddressShopActivity.class);
            intent.putExtra("position", "0");
            // The ArrayList goes through the Serializable form of putExtra, so its elements are
            // serialized along with it.
            intent.putExtra("model", productlistModels);
            mActivity.startActivity(intent);
            // finish removes the cart from the back stack, so going back from the address screen
            // does not return here.
            mActivity.finish();
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.shop_agreement), Toast.LENGTH_LONG).show();
        }
    }
}
