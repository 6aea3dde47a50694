/*
 * Shows the signed-in user's past orders as a list, loaded one page at a time from the
 * order-history endpoint. onResume and the static setView replace the shared order list with a new
 * empty one and request from count 0. The Load more label requests again, passing the number of
 * rows already held. Each reply is parsed row by row into models that are appended to that static
 * list, and the adapter is then rebuilt over the whole list. A reply is matched to the list that
 * existed when its request was sent, so one arriving after a reset is dropped. Most state is
 * static, and the static methods reach the screen through mActivity, so onCreate must run before
 * any request.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.OrderHistoryListAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/****************************************************
 Purpose : Show Previous Ordered Lists
 **************************************************
 */
public class OrderHistoryActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {

    private View mRootView;
    /**
     * pageCount first holds the number of rows in the last page received. When another page may
     * follow, it is reset to the total row count, as set by the 20-row check in
     * getOrderHistoryApi.
     */
    static int pageCount, offSet = 10;
    /**
     * Replaced, never cleared, on each full reload; its identity is what lets replies to older
     * requests be recognised.
     */
    static ArrayList<NewProductlistModel> orderHisModelArrayList;
    private ArrayList<OrderCartModel> orderModel;
    static NewProductlistModel orderHisModel;
    static TextView txtLoadMore;
    private MedienDB db;
    private TextView txt_badge;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onCreate and used by every static method for context and resources, so it refers to
     * the most recently created instance.
     */
    static Activity mActivity;
    static OrderHistoryListAdapter mOrderHistoryAdapter;
    static ListView listView;
    private static TextView txtMessage;
    static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_oderhistorylist);
        // Opened here and closed in onDestroy, so the handle lives as long as the screen.
        db = new MedienDB(mActivity);
        db.open();
        initialiseUI();
        setActionBar();

    }

    /*
    Initialise UI
 */
    private void initialiseUI() {

        orderModel = new ArrayList<OrderCartModel>();
        listView = (ListView) findViewById(R.id.list);
        orderHisModelArrayList = new ArrayList<>();
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtMessage.setText(getString(R.string.order_msg));
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset for the next page is the number of rows already loaded, for example
                // 20 after one full first page.
                pageCount = orderHisModelArrayList.size();
                // Hidden before the request; it shows again if the new page comes back full or the
                // request cannot be made or fails.
                txtLoadMore.setVisibility(View.GONE);
                if (Utils.checkInternetConnection(mActivity)) {
                    getOrderHistoryApi(pageCount);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

                // Lays the list out from its bottom edge, so after the adapter is rebuilt the last
                // rows, which include the newly loaded page, are in view.
                listView.setStackFromBottom(true);
            }
        });
    }


    /*
    Get Previous Order Details
    @param count number of orders already loaded
 */
    private static void getOrderHistoryApi(int count) {
        // count tells the server how many orders to skip; the user id comes from saved
        // preferences.
        String mOrderHistoryURL = "https://edocapi.example/api/checkout/getorders?patientid=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + count;
        InternetManager mInternetManager = new InternetManager(mOrderHistoryURL);
        // Captures the list in use when the request goes out, because onResume or setView may
        // replace it before the reply arrives.
        final ArrayList<NewProductlistModel> targetList = orderHisModelArrayList;
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String Response) {
                System.out.println("11012016:getOrderHistoryApi:Response:" + Response);
                // A reload has replaced the list since this request was sent, so this reply
                // belongs to an older page sequence and is ignored.
                if (targetList != orderHisModelArrayList) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(Response);
                    String status = obj.getString("Success");
                    // The value is not used, but getString throws when the key is missing, which
                    // sends the reply to the catch block.
                    obj.getString("Response");
                    if (status.equals("true")) {
                        JSONArray mDataArray = obj.getJSONArray("Data");
                        // Counts the rows on this page only, and is set only when Success is
                        // "true".
                        pageCount = mDataArray.length();
                        for (int i = 0; i < mDataArray.length(); i++) {
                            JSONObject mLists = mDataArray.getJSONObject(i);
                            orderHisModelArrayList.add(getModelValues(mLists));
                        }
                    }
                    if (!orderHisModelArrayList.isEmpty()) {
                        txtMessage.setVisibility(View.GONE);
                        // A page of 20 or more rows means more orders may remain. Example: the
                        // first reply has 20 rows, so Load more shows and pageCount becomes 20.
                        // The next click then asks for count=20, and a reply of 7 rows leaves 27
                        // shown with Load more hidden.
                        if (pageCount >= 20) {
                            pageCount = orderHisModelArrayList.size();
                            txtLoadMore.setVisibility(View.VISIBLE);

                        } else {
                            txtLoadMore.setVisibility(View.GONE);
                        }
                        // A new adapter over the whole list is set each time, rather than
                        // notifying the old one.
                        setAdaper();

                    } else {

                        // No rows are loaded at all, so the empty-history message shows instead.
                        txtMessage.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // When a reply cannot be read, rows already shown stay and Load more returns
                    // so the user can try again. With no rows, nothing new is shown.
                    if (!orderHisModelArrayList.isEmpty()) {
                        txtLoadMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void responseFailure(String Error) {
                // Uses the same stale-reply guard as on success. A failed page after some rows
                // exist brings Load more back for a retry.
                if (targetList == orderHisModelArrayList && !orderHisModelArrayList.isEmpty()) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /*
    Set Parse values
    */
    private static NewProductlistModel getModelValues(JSONObject object) {

        // Maps one order row to a model, and optString turns missing keys into empty strings. If
        // Product is missing or not JSON, the catch keeps only the cart, checkout, price and net
        // amount fields set; the model is still returned and added.
        NewProductlistModel prodListModel = new NewProductlistModel();

        try {
            prodListModel.setmCartId(object.optString("CartId"));
            prodListModel.setmIsCheckOutId(object.optString("CheckOutId"));
            prodListModel.setmDiscountedSellingPrice(object.optString("DiscountedSellingPrice"));
            prodListModel.setmNetAmount(object.optString("NetAmount"));
            JSONObject mProduct = new JSONObject(object.getString("Product"));
            prodListModel.setmItemId(mProduct.optString("ItemId"));
            prodListModel.setmName(mProduct.optString("Name"));
            prodListModel.setmImageUrl(mProduct.optString("ImageUrl"));
            prodListModel.setmSellingPrice(mProduct.optString("SellingPrice"));
            prodListModel.setmDiscountPercent(mProduct.optString("DiscountPercent"));
            prodListModel.setmCreatedDate(mProduct.optString("CreatedDate"));
            // Overwrites the outer DiscountedSellingPrice set above with the product's own value.
            prodListModel.setmDiscountedSellingPrice(mProduct.optString("DiscountedSellingPrice"));
            prodListModel.setmQuantity(object.optString("Quantity"));
            prodListModel.setmIsStatus(object.optString("Status"));
            prodListModel.setmDetailId(object.optString("DetailId"));
        } catch (Exception e) {

        }
        return prodListModel;
    }


    /*
       Set Adapter
       */
    static void setAdaper() {
        mOrderHistoryAdapter = new OrderHistoryListAdapter(mActivity, orderHisModelArrayList);
        listView.setAdapter(mOrderHistoryAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new list on every resume means returning to the screen reloads from the first page.
        // Any reply still pending for the old list is then discarded.
        orderHisModelArrayList = new ArrayList<NewProductlistModel>();

        if (Utils.checkInternetConnection(mActivity)) {
            getOrderHistoryApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /*
  Set Axtion Bar
  */
    public void setActionBar() {

    }



    public static void setView() {
        // Does the same full reload as onResume, but statically, using mActivity for context and
        // resources.
        orderHisModelArrayList = new ArrayList<NewProductlistModel>();

        if (Utils.checkInternetConnection(mActivity)) {
            getOrderHistoryApi(0);
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

        }
    }
}
