/*
 * Loads the signed-in user's wish list into a list view, shows an empty message when there is
 * nothing, and lets items be removed. Views, the activity, the list and the paging offset live in
 * static fields, so the static methods getWishListApi, setListView and DeletetoWishlist can run
 * without an instance. onCreateView must run first to fill those fields. A request with count 0
 * replaces the list, while load more passes the current size and appends. A successful removal
 * reloads from offset 0.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.WishListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishListFragment extends Fragment implements JsonTagConstants, APIConstants {

    private View mRootView;
    /**
     * Set in onCreateView; every static method uses it for context, resources and toasts.
     */
    public static Activity mActivity;
    public static ListView listView;
    /**
     * Created only by a reply to a count-0 request, and added to by later pages.
     */
    public static ArrayList<NewProductlistModel> wishListModel;
    public static TextView txtMessage;
    static TextView txtLoadMore;
    RelativeLayout relSearchHeader;
    /**
     * Offset for the next page, set from the list size before load more.
     */
    static int pageCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_oderhistorylist, container, false);
        mActivity = getActivity();
        initialiseUI();

        if (Utils.checkInternetConnection(mActivity)) {
            getWishListApi(0);
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

        initialiseUI();

        return mRootView;
    }

    /**
     * Binds the static view fields to this fragment's layout, hides the search header and wires
     * load more.
     */
    private void initialiseUI() {
        listView = (ListView) mRootView.findViewById(R.id.list);
        txtMessage = (TextView) mRootView.findViewById(R.id.txtMessage);
        txtMessage.setText(getString(R.string.wishlist_empty_msg));
        txtLoadMore = (TextView) mRootView.findViewById(R.id.txtLoadMore);
        relSearchHeader = (RelativeLayout) mRootView.findViewById(R.id.relSearchHeader);
        relSearchHeader.setVisibility(View.GONE);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset equals the items shown, e.g. 20 after one full page.
                pageCount = wishListModel.size();
                txtLoadMore.setVisibility(View.GONE);
                if(Utils.checkInternetConnection(mActivity)){
                    getWishListApi(pageCount);
                }else{
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

                // Fills the list from its bottom, so the end where the new page lands stays in
                // view.
                listView.setStackFromBottom(true);
            }
        });
    }

    /**
     * Chooses between the message and the list by list size, and builds a fresh adapter over the
     * whole list each time, so appended pages show after every call.
     */
    public static void setListView() {
        if (wishListModel.isEmpty()) {
            txtMessage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            txtMessage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            WishListAdapter wishListAdapter = new WishListAdapter(mActivity, wishListModel);
            listView.setAdapter(wishListAdapter);
        }
    }

    public static void getWishListApi(final int count) {
        // The user id comes from saved preferences and count is the paging offset.
        InternetManager mInternetManager = new InternetManager("https://api.healthshop.example/api/cart/getwishlist?userid=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + count);
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("08012016:getCuisinesListApi:Response:" + result);
                if (result != null) {
                    // Only a count-0 reply starts a new list; later pages are appended to the
                    // existing one.
                    if (count == 0) {
                        wishListModel = new ArrayList<>();
                    }
                    try {
                        System.out.println(result+"252525");
                        JSONObject objJson = new JSONObject(result);
                        String pas = objJson.getString("Success");
                        // getString throws when Response is missing, which goes to the catch and
                        // shows the empty message even when Success is true.
                        String message = objJson.getString("Response");
                        if (pas.equals("true")){
                            JSONArray jArrayProductList = objJson.getJSONArray("Data");
                            // Holds the size of this page only until the check below.
                            pageCount = jArrayProductList.length();

                            for (int i = 0; i < jArrayProductList.length(); i++) {
                                JSONObject tempObject = jArrayProductList.getJSONObject(i);
                                wishListModel.add(getWishModel(tempObject));
                            }
                            if (!wishListModel.isEmpty()) {
                                listView.setVisibility(View.VISIBLE);
                                setListView();
                                // A page of 20 or more means more may follow. For example, a first
                                // page of 20 sets pageCount to 20 and shows the button, and a
                                // second page of 5 hides it.
                                if (pageCount>=20){
                                    pageCount=wishListModel.size();
                                    txtLoadMore.setVisibility(View.VISIBLE);
                                }else{
                                    txtLoadMore.setVisibility(View.GONE);
                                }

                            } else {
                                listView.setVisibility(View.GONE);
                                txtMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A Success other than true is shown as an empty wish list, not as an
                            // error.
                            listView.setVisibility(View.GONE);
                            txtMessage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        listView.setVisibility(View.GONE);
                        txtMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null reply leaves the current list and views as they were and only shows a
                    // toast.
                    Toast.makeText(mActivity, mActivity.getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                Toast.makeText(mActivity, mActivity.getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A POST with no body parameters, since the user id and cartId both travel in the query string.
     * On success the server's message is shown and the list reloads
     * from offset 0. A Success other than true shows nothing.
     */
    public static void DeletetoWishlist(String cartId) {

        InternetManager mInternetManager = new InternetManager("https://api.healthshop.example/api/cart/removefromwishlist?userid=" + PrefernceManager.getSignUpUserId(mActivity) + "&cartId=" + cartId);
        String keyArray[] = new String[0];
        String postParamArray[] = new String[0];

        mInternetManager.getResponsePOST(mActivity, keyArray, postParamArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject responseObj = new JSONObject(result);
                    String success = responseObj.optString("Success");
                    String response = responseObj.optString("Response");
                    if (success.equalsIgnoreCase("true")) {
                        Toast.makeText(mActivity, response, Toast.LENGTH_SHORT).show();
                        // The reload needs a connection like the other requests; offline, the
                        // removed item stays on screen until a later reload.
                        if(Utils.checkInternetConnection(mActivity)){
                            getWishListApi(0);
                        }else{
                            Toast.makeText(mActivity, mActivity.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }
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

    /**
     * CartId and DiscountedSellingPrice come from the wish entry itself, and the other fields from
     * its nested Product, read as text and parsed. If Product is missing or not valid JSON, the
     * model keeps only the two outer fields.
     */
    public static NewProductlistModel getWishModel(JSONObject product) {
        NewProductlistModel model = new NewProductlistModel();
        model.setmCartId(product.optString("CartId"));
        model.setmDiscountedSellingPrice(product.optString("DiscountedSellingPrice"));
        try {
            JSONObject productobject = new JSONObject(product.getString("Product"));
            model.setmItemId(productobject.optString("ItemId"));
            model.setmName(productobject.optString("Name"));
            model.setmImageUrl(productobject.optString("ImageUrl"));
            model.setmSellingPrice(productobject.optString("SellingPrice"));
            model.setmDiscountPercent(productobject.optString("DiscountPercent"));
        } catch (Exception e) {
        }
        return model;
    }
}
