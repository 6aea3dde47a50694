/*
 * Loads the signed-in user's cart from a web service every time the fragment resumes, fills the
 * list with product rows and shows the total, or hides the list and bottom bar and shows a message
 * when the cart is empty or its reply cannot be read. Tapping confirm asks an eligibility service
 * for plans: with none it stores a PlanId of "0" and calls setData, and otherwise it shows a plan
 * picker dialog. setData opens the address screen with the cart items, but only while the terms
 * box is ticked. The views, activity, cart list and tick state sit in static fields so the static
 * methods setData and getDetailApi can reach them without an instance. onCreateView must run, and
 * so bind those views, before onResume calls getDetailApi.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.TermsandCondtionsShop;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.activities.shop.AddressShopActivity;
import com.dormetia.edoc.activities.shopview.CustomAdapter;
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

public class CartFragment extends Fragment implements APIConstants, JsonTagConstants {

    private static ListView list;
    public static TextView txtAmount,txtterms;
    private View mRootView;
    private static Activity mActivity;
    private static RelativeLayout relBottom, relConfirmOrder,relHeader;
    private static TextView txtMessage;
    /**
     * Rebuilt on every confirm tap and filled in reply order, so index i here matches index i of
     * plans.
     */
    public static ArrayList<PlansModel> plansModelArrayList;

    private static CheckBox chkTerm;
    /**
     * TotalAmount text from the last cart reply, shown unchanged after a "$" sign.
     */
    private static String totalAmount;
    /**
     * Replaced with a fresh list at the start of each getDetailApi call and handed to the address
     * screen by setData.
     */
    private static ArrayList<NewProductlistModel> productlistModels;
    static PlansModel plansModel;
    /**
     * Plan names only, in the same order as plansModelArrayList, for the picker dialog.
     */
    static ArrayList<String> plans;
    /**
     * Mirrors chkTerm and gates setData; it starts true but is overwritten with the real checkbox
     * state in initialiseUI.
     */
    private static boolean checkState = true;

    /**
     * The activity is stored before initialiseUI because the click listeners and the static
     * methods all start screens and toasts from mActivity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_ordercart, container,
                false);
        mActivity = getActivity();

        initialiseUI();
        return mRootView;
    }


    /**
     * The cart is fetched on each resume, so returning from another screen shows the current cart;
     * when offline only a toast appears and the views keep their last state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.checkInternetConnection(mActivity)) {
            getDetailApi();
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }

    private void initialiseUI() {

        list = (ListView) mRootView.findViewById(R.id.list);
        txtAmount = (TextView) mRootView.findViewById(R.id.txtAmount);
        txtterms = (TextView) mRootView.findViewById(R.id.txtterms);
        chkTerm = (CheckBox) mRootView.findViewById(R.id.chkTerm);
        // Reads the layout's initial state, since the listener below fires only on later changes.
        checkState = chkTerm.isChecked();
        txtMessage = (TextView) mRootView.findViewById(R.id.txtMessage);
        relBottom = (RelativeLayout) mRootView.findViewById(R.id.relBottom);
        relConfirmOrder = (RelativeLayout) mRootView.findViewById(R.id.relConfirmOrder);
        relHeader = (RelativeLayout) mRootView.findViewById(R.id.relHeader);
        relHeader.setVisibility(View.GONE);


        chkTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkState = isChecked;
            }
        });

        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TermsandCondtionsShop.class);
                startActivity(intent);
            }
        });

        // Terms are not checked here; the check happens in setData, after the plan reply arrives.
        relConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlanApi();
            }
        });
    }
    /**
     * Both lists are reset before the request so a second tap does not append to the plans from an
     * earlier reply.
     */
    private void getPlanApi() {
        plansModelArrayList = new ArrayList<>();
        plans = new ArrayList<String>();
        // Passes the signed-in user's id with fixed TypeId and count values.
        new InternetManager("https://api.clinic-store.example/api/Subscriptions/CheckEligibility?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity)+"&TypeId=2&count="+1).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {


                    JSONObject object = new JSONObject(response);
                    String status = object.getString("Success");
                    // Any Success value other than the text "true" skips parsing, leaving the list
                    // empty, so the reply falls into the no-plan branch: PlanId "0" is saved and
                    // setData runs.
                    if (status.equals("true")) {
                        JSONArray jsonArray = object.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            plansModel = new PlansModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            plansModel.setmPlanId(jsonObject.getString("PlanId"));
                            plansModel.setmPlanName(jsonObject.getString("PlanName"));
                            plans.add(plansModel.getmPlanName());
                            plansModelArrayList.add(plansModel);
                        }
                    }
                    if (plansModelArrayList.isEmpty()) {
                        PrefernceManager.saveaData(mActivity, "PlanId", "0");
                        setData();
                    } else {
                        // The dialog receives only the plan names; what happens on a pick is up to
                        // the dialog.
                        SpinnerDilaog mDialog = new SpinnerDilaog(mActivity, plans, mActivity.getString(R.string.Plans), "602");
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mDialog.setCancelable(true);
                        mDialog.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });

    }
    /**
     * With the box ticked, this starts the address screen with position "0" and the whole cart
     * list, then finishes the host activity so the cart screen is not left behind it.
     */
    public static void setData(){
        if(checkState)
        {
            Intent intent = new Intent(mActivity, AddressShopActivity.class);
            intent.putExtra("position", "0");
            intent.putExtra("model", productlistModels);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        else
        {
            Toast.makeText(mActivity,mActivity.getResources().getString(R.string.shop_agreement),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the reply's Data object for TotalAmount and its List array, turns each entry into a
     * model with getModelValues, and then switches between list view and empty message.
     */
    public static void getDetailApi() {
        productlistModels = new ArrayList<>();
        new InternetManager("https://api.clinic-store.example/api/cart/getcart?userid=" + PrefernceManager.getSignUpUserId(mActivity))
                .getResponse(mActivity, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String response) {
                        try {
                            System.out.println(response + "252525");
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Success");
                            String message = object.getString("Response");
                            // A Success value other than "true" shows the same empty state as an
                            // empty cart.
                            if (status.equals("true")) {
                                JSONObject jsonObject = object.getJSONObject("Data");
                                totalAmount = jsonObject.getString("TotalAmount");
                                JSONArray jsonArray = jsonObject.getJSONArray("List");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    NewProductlistModel model = getModelValues(obj);
                                    // Entries whose Product field cannot be read come back null
                                    // and are skipped, so one bad entry does not drop the rest of
                                    // the cart.
                                    if (model != null) {
                                        productlistModels.add(model);
                                    }
                                }
                                if (!productlistModels.isEmpty()) {
                                    list.setVisibility(View.VISIBLE);
                                    txtMessage.setVisibility(View.GONE);
                                    relBottom.setVisibility(View.VISIBLE);
                                    CustomAdapter adapter = new CustomAdapter(mActivity,
                                            productlistModels,"1");
                                    list.setAdapter(adapter);
                                    // For example, a TotalAmount of "12.50" is shown as "$12.50";
                                    // no number formatting is applied.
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
                        } catch (Exception e) {
                            System.out.println("412016   1" + e.toString());
                            list.setVisibility(View.GONE);
                            txtMessage.setVisibility(View.VISIBLE);
                            relBottom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void responseFailure(String failureResponse) {

                    }
                });
    }

    /**
     * optString gives an empty string for any missing key, so only a missing or unreadable Product
     * field fails, and then the whole entry becomes null. The Product text is parsed as its own
     * JSON object before its fields are copied.
     */
    private static NewProductlistModel getModelValues(JSONObject jsonObject) {
        NewProductlistModel productlistModel = new NewProductlistModel();
        try {
            productlistModel.setmCartId(jsonObject.optString("CartId"));
            productlistModel.setmDiscountedSellingPrice(jsonObject.optString("DiscountedSellingPrice"));
            JSONObject object1 = new JSONObject(jsonObject.getString("Product"));
            productlistModel.setmItemId(object1.optString("ItemId"));
            productlistModel.setmName(object1.optString("Name"));
            productlistModel.setmImageUrl(object1.optString("ImageUrl"));
            productlistModel.setmSellingPrice(object1.optString("SellingPrice"));
            productlistModel.setmDiscountPercent(object1.optString("DiscountPercent"));
            productlistModel.setmQuantity(jsonObject.optString("Quantity"));
        } catch (Exception e) {
            return null;
        }
        return productlistModel;
    }
}
