/*
 * Shows a horizontal strip of product categories fetched from the server and, below it, a grid of
 * the products in the selected category, with a keyword search scoped to that category. onCreate
 * calls initArrayLists, which fetches categories, or goes straight to setListView when offline.
 * setListView binds the strip, selects the first category into productId and loads its products
 * through initiSubArrayLists and getsubProductListApi; setList and setGridLayout then put those
 * products in the grid. productId and suProductList are shared state that search, category taps
 * and the view-all button all read or replace, and the local database opened in initialiseUI
 * supplies the cart count on each resume.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.SubProductAdpter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.OrderCartModel;
import com.dormetia.edoc.models.ProductImageModel;
import com.dormetia.edoc.models.ProductListModel;
import com.dormetia.edoc.models.SubProductListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private View mRootView;
    private Activity mActivity;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until setListView assigns the first category's id, then replaced on each category tap;
     * the product request and the search request both send it.
     */
    private String productId;
    private ImageView imgSearch;
    private EditText edtSearch;
    HorizontalListView product_lay;
    GridView listsubProduct;
    RelativeLayout viewall, relSub, relMain;
    ArrayList<ProductListModel> productList;
    /**
     * Products currently in the grid. Each successful product or search response replaces the
     * whole list, and the view-all click handler reads this field when clicked, so it always
     * expands the list that is current at that moment.
     */
    ArrayList<SubProductListModel> suProductList;
    ProductListModel productModel;
    SubProductAdpter listAdapter;
    private MedienDB db;
    /**
     * Cart rows loaded from the local database; only their count is used, for the badge.
     */
    private ArrayList<OrderCartModel> orderModel;
    TextView txt_badge;
    TextView productid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // initialiseUI must run first, because initArrayLists and its network callbacks use
        // mActivity and the views that it assigns.
        initialiseUI();
        initArrayLists();
        setActionBar();

    }

    private void initialiseUI() {
        mActivity = this;
        product_lay=(HorizontalListView) findViewById(R.id.category_lay);
        viewall=(RelativeLayout) findViewById(R.id.viewall);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        relMain = (RelativeLayout) findViewById(R.id.relNotImg);
        db = new MedienDB(mActivity);
        // Opened once for the activity's lifetime and closed in onDestroy; the cart query in
        // onResume needs it open.
        db.open();


        listsubProduct = (GridView) findViewById(R.id.list);

        //------------------------------------------------------------------------------------------
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check is made on the untrimmed text, while the keyword that is
                // sent is trimmed.
                if (!edtSearch.getText().toString().equals("")) {
                    if (Utils.checkInternetConnection(ProductActivity.this)) {
                        getSearchApi(edtSearch.getText().toString().trim());
                    } else
                        Utils.showtoast(ProductActivity.this, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts both to an Enter key event and to the IME done action; returning false
                // leaves the event to the default handling.
                if (((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (!edtSearch.getText().toString().equals("")) {
                        if (Utils.checkInternetConnection(ProductActivity.this)) {
                            getSearchApi(edtSearch.getText().toString().trim());
                        } else
                            Utils.showtoast(ProductActivity.this, getResources().getString(R.string.NetworkOffline));
                    }
                }
                return false;
            }
        });
        //------------------------------------------------------------------------------------------


        //------------------------------------------------------------------------------------------
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**  to get the refreshed list at using the listener */
                try {
                    // Reloads the categories after a 1000 ms delay. The spinner is switched off in
                    // setListView once the category list is handled.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            initArrayLists();
                        }
                    }, 1000);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // Stops the spinner if scheduling the reload throws, because setListView,
                    // which normally turns it off, will not run.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        //------------------------------------------------------------------------------------------
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before initialiseUI has created the database.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }


    /**********************************************************
     * @purpose initialize listview arraylist
     *********************************************************/
    public void initArrayLists() {
        // The list is reset before fetching, so when offline setListView finds it empty, shows the
        // not-available toast and stops the refresh spinner.
        productList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getProductListApi();
        } else {
            setListView();
        }
    }

    /**********************************************************
     * @purpose to search products of the selected category through API
     * @param keyword
     *********************************************************/


    public void getSearchApi(final String keyword) {
        // The keyword is URL-encoded so spaces and symbols survive in the query string, and
        // productId limits the search to the selected category.
        String url = "https://api.shopapp.example/api/Product/SearchProduct?&Search=" + Uri.encode(keyword.trim()) + "&CategoryId=" + productId;
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                // The search box is cleared as soon as any successful response arrives, before the
                // response is parsed.
                edtSearch.setText("");
                System.out.println("11012016" + ":" + "getDishesListApi" + ":" + "Response" + ":" + successResponse);
                // A fresh list replaces the current one, so the grid shows only the search hits;
                // if parsing throws partway, the partly filled list stays here but the grid is not
                // rebound.
                suProductList = new ArrayList<SubProductListModel>();
                try {
                    JSONArray productArray = new JSONArray(successResponse);
                    /** to Get Dishes model from json object*/
                    if (productArray.length() > 0) {
                        for (int i = 0; i < productArray.length(); i++) {
                            JSONObject obj = productArray.getJSONObject(i);
                            suProductList.add(getDishesModel(obj));

                        }
                        /** to set listview Arraylist */
                        Utils.hideKeyBoard(mActivity);
                        // setList chooses the layout: 3 hits give 3 columns with no view-all
                        // button, while 6 hits give 4 columns and show view-all.
                        setList("direct");
                        relMain.setVisibility(View.GONE);
                        listsubProduct.setVisibility(View.VISIBLE);

                    } else {
                        // An empty result shows the placeholder layout and hides the grid and the
                        // view-all button.
                        relMain.setVisibility(View.VISIBLE);

                        viewall.setVisibility(View.GONE);
                        listsubProduct.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void responseFailure(String failureResponse) {
                /** to check failure response */

            }
        });
    }

    /**
     * Loads the products of productId; when offline, setList sees the list that was just emptied
     * and shows the placeholder.
     */
    public void initiSubArrayLists() {
        suProductList = new ArrayList<>();
        System.out.println("444444444" + productId);
        if (Utils.checkInternetConnection(mActivity)) {
            getsubProductListApi(productId);
        } else {
            setList("direct");
        }
    }


    public void getProductListApi() {
        InternetManager internetManager = new InternetManager("https://api.shopapp.example/api/Product/getlist");
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("08012016" + ":" + "getCuisinesListApi" + ":" + "Response" + ":" + successResponse);
                /** to check whether the response is null */
                if (successResponse != null) {
                    productList = new ArrayList<ProductListModel>();
                    try {
                        JSONArray productArray = new JSONArray(successResponse);

                        if (productArray.length() > 0) {
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject obj = productArray.getJSONObject(i);
                                // Skips categories whose Title is JSON null, which optString turns
                                // into the text "null"; a missing Title yields an empty string and
                                // the category is kept.
                                if (!obj.optString("Title").equalsIgnoreCase("null")) {
                                    productList.add(getCuisinesModel(obj));
                                }
                            }
                            /** to set List-view adapter */
                            setListView();

                            relMain.setVisibility(View.GONE);
                        } else {

                            relMain.setVisibility(View.VISIBLE);
                            viewall.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    /** to check whether the value is null */
                    relMain.setVisibility(View.VISIBLE);

                    viewall.setVisibility(View.GONE);

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                /** to check failure response */
            }
        });
    }


    private void setListView() {
        /** to set Items in List-view which is contain in the array */
        if (productList.isEmpty()) {
            // With no categories, only the toast is shown and the spinner stopped; the product
            // grid keeps whatever it showed before.
            Toast.makeText(mActivity, R.string.product_not_available, Toast.LENGTH_LONG).show();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            ProductAdpter adapter = new ProductAdpter(mActivity, productList);
            product_lay.setAdapter(adapter);
            // The first category is selected by default, so its products load right after the
            // strip is bound.
            productId = productList.get(0).getmCuisineId();
            initiSubArrayLists();
            swipeRefreshLayout.setRefreshing(false);

            System.out.println(productId + "  1732016::::::");

            // The listener is set again on each refresh and replaces the previous one.
            product_lay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears, in place, the same list the current grid adapter holds, then fetches
                    // the tapped category; success replaces suProductList with the new results.
                    suProductList.clear();
                    productId = productList.get(position).getmCuisineId();
                    System.out.println(productId + "  1732016::::::");
                    getsubProductListApi(productId);
                }
            });
        }
    }


    /**
     * Maps one category JSON object; its Id becomes the id sent in product and search requests.
     * The productModel field is reused, so afterwards it holds the last category parsed.
     */
    public ProductListModel getCuisinesModel(JSONObject obj) {
        productModel = new ProductListModel();
        productModel.setmCuisineId(obj.optString("Id"));
        productModel.setmRestaurantId(obj.optString( "ApplicationId"));
        productModel.setmTitle(obj.optString("Title"));
        productModel.setmDescription(obj.optString( "Description"));
        productModel.setmDishCount(obj.optString( "ProductCount"));
        productModel.setmActive(obj.optString("IsActive"));
        productModel.setmImageUrl(obj.optString( "imageUrl"));
        return productModel;
    }


    /**
     * Builds a new adapter around the current suProductList on each call, passing columnCount and
     * a fixed currency code to SubProductAdpter.
     */
    public void setGridLayout(int columnCount) {
        listAdapter = new SubProductAdpter(mActivity, suProductList, columnCount, "USD");
        listsubProduct.setAdapter(listAdapter);
    }

    public void getsubProductListApi(String productId) {

        // The parameter shadows the field of the same name; both callers pass the current
        // productId.
        InternetManager internetManager = new InternetManager("https://api.shopapp.example/api/Product/Product/" + "?" + "ProductId=" + productId);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("11012016" + ":" + "getDishesListApi" + ":" + "Response" + ":" + successResponse);
                suProductList = new ArrayList<SubProductListModel>();
                try {
                    JSONArray productArray = new JSONArray(successResponse);
                    /** to Get Dishes model from json object*/
                    if (productArray.length() > 0) {
                        for (int i = 0; i < productArray.length(); i++) {
                            JSONObject obj = productArray.getJSONObject(i);
                            suProductList.add(getDishesModel(obj));

                        }
                        /** to set listview Arraylist */
                        setList("direct");
                        relMain.setVisibility(View.GONE);
                        listsubProduct.setVisibility(View.VISIBLE);

                    } else {
                        // An empty result rebinds the grid to an empty adapter, so the previous
                        // category's products disappear before the placeholder is shown.
                        listAdapter = new SubProductAdpter(mActivity, suProductList, 0, "");
                        listsubProduct.setAdapter(listAdapter);
                        relMain.setVisibility(View.VISIBLE);

                        viewall.setVisibility(View.GONE);
                        listsubProduct.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void responseFailure(String failureResponse) {
                /** to check failure response */

            }
        });
    }


    /**
     * Sets the grid from the list size: fewer than 4 products give a columnCount equal to the
     * count, and 4 or more start with 4 and show view-all. For example, 9 products start at 4, and
     * a view-all click rebuilds the adapter with 9.
     */
    public void setList(String longValue) {


        if (suProductList.isEmpty()) {
            listsubProduct.setVisibility(View.GONE);

            relMain.setVisibility(View.VISIBLE);
        } else {

            listsubProduct.setVisibility(View.VISIBLE);

            if (suProductList.size() < 4) {
                setGridLayout(suProductList.size());

                viewall.setVisibility(View.GONE);
                relMain.setVisibility(View.GONE);
            } else {
                viewall.setVisibility(View.VISIBLE);


                relMain.setVisibility(View.GONE);
                setGridLayout(4);
            }

        }

        // Set again on each call, and it reads suProductList at click time rather than capturing
        // it.
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGridLayout(suProductList.size());
                relMain.setVisibility(View.GONE);
                viewall.setVisibility(View.GONE);
            }
        });
    }


    /** to get the cart item count from the local database */
    private String setCardView() {
        orderModel = new ArrayList<>();
        orderModel = db.getAllCartItems();
        // Returns the number of cart rows as text, or "0" for an empty cart.
        return orderModel.isEmpty() ? "0" : String.valueOf(orderModel.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** to show the cart item count on the badge */
        try {
            // Runs on every resume, so the badge picks up cart changes made on other screens; any
            // exception is swallowed so the screen still resumes.
            String count = setCardView();
            txt_badge.setText(count);
        } catch (Exception e) {
        }
    }


    /**
     * <h1>it contain setting the dishes details to arraylist model </h1>
     *
     * @param obj json object
     * @return SubProductListModel details
     */
    private SubProductListModel getDishesModel(JSONObject obj) {
        // Maps one product JSON object and keeps all values, including the price, as strings.
        SubProductListModel dishesModel = new SubProductListModel();
        dishesModel.setmId(obj.optString("Id"));
        dishesModel.setmTitle(obj.optString("Title"));
        dishesModel.setmDescription(obj.optString( "Description"));
        dishesModel.setmPrice(obj.optString("proprice"));
        dishesModel.setmCuisine(obj.optString("Cuisine"));
        dishesModel.setmImageurl(obj.optString("Imageurl"));
        dishesModel.setmImage(getImageValues(obj));
        dishesModel.setmBusinessType(obj.optString( "BusinessType"));
        dishesModel.setmHospitalName(obj.optString("HospitalName"));
        dishesModel.setmDocname(obj.optString("DoctorName"));
        return dishesModel;
    }



    /**
     * <h1>it contain setting the dishes image details to model </h1>
     *
     * @return list with the first image model, empty if there is none
     */
    private ArrayList<ProductImageModel> getImageValues(JSONObject jsonObject) {
        ArrayList<ProductImageModel> imageModels = new ArrayList<>();
        try {
            // Takes only the first element of Images; a missing, empty or non-array Images makes
            // getJSONArray or getJSONObject throw, and the catch then returns the empty list.
            ProductImageModel productImageModel = getImageModel(jsonObject.getJSONArray( "Images")
                    .getJSONObject(0));
            imageModels.add(productImageModel);
        } catch (Exception e) {
        }
        return imageModels;
    }

    /**
     * <h1>it contain setting the dishes image details to model </h1>
     *
     * @param jsonObject contains details
     * @return ProductImageModel details
     */

    private ProductImageModel getImageModel(JSONObject jsonObject) {
        ProductImageModel productImageModel = new ProductImageModel();
        // Only the image Id is copied into the model.
        productImageModel.setId(jsonObject.optString("Id"));
        return productImageModel;
    }

    public void setActionBar() {

    }

    /**
     * Adapter for the category strip, with one row per ProductListModel showing its title; getItem
     * returns the position itself rather than the model.
     */
    public  class ProductAdpter extends BaseAdapter implements JsonTagConstants {
        Activity mContext;

        ArrayList<ProductListModel> mProductList;
        LayoutInflater mInflater;
        private int type;

        public ProductAdpter(Activity context, ArrayList<ProductListModel> productList) {
            /** initialise class variables */
            mContext = context;
            mProductList = productList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            /** To get product list count */
            return mProductList.size();
        }

        @Override
        public Object getItem(int position) {
            /** To get Dishes List Position */
            return position;
        }

        @Override
        public long getItemId(int position) {
            /** item ids are not used */
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;

            // Recycled views are reused, but the title TextView is looked up again on every call.
            if (view == null) {
                view = mInflater.inflate(R.layout.adapter_product, parent, false);
            }

            viewHolder = new ViewHolder();

            viewHolder.txtProductName = (TextView) view.findViewById(R.id.productName);

            viewHolder.txtProductName.setText(mProductList.get(position).getmTitle());
            return view;

        }


        public class ViewHolder {
            TextView txtProductName;

        }
    }
}
