/*
 * Lists shop categories in a horizontal strip and shows the items of the selected category in a
 * grid, loaded in batches. onCreate finds the views and then fetches the category list. When that
 * list arrives, setListView builds the strip, selects the first category and requests its items
 * from count 0. Each items reply appends to suProductList and rebinds the grid. The Load More
 * label asks for the next batch, starting at the current list size. Picking another category
 * replaces suProductList with a new list, and each request compares against that list's identity,
 * so replies for an abandoned category are dropped.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.ProductSubAdapter;
import com.dormetia.edoc.adapters.ShopProductAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.ProductImageModel;
import com.dormetia.edoc.models.ProductListModel;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHomeActivity extends AppCompatActivity implements APIConstants, ShopProductAdapter.ShopProductClickListener, JsonTagConstants {


    private Activity mActivity;
    private GridView listsubProduct;
    /**
     * Id of the selected category. setListView sets it from the first category, category clicks
     * update it, and Load More sends it.
     */
    private String productId;
    /**
     * Static, so pageCount is shared by every instance of this activity.
     */
    static int pageCount;
    TextView txtLoadMore;


    ShopProductAdapter categoryAdapter;
    RecyclerView product_lay;
    /**
     * Items loaded so far for the selected category, in arrival order. A category change replaces
     * this list rather than clearing it.
     */
    private ArrayList<NewProductlistModel> suProductList;
    ProductListModel productModel;
    /**
     * Categories in server order, without those whose title is "null"; positions in the strip
     * index into this list.
     */
    ArrayList<ProductListModel> productList;
    LinearLayoutManager mManagerCategory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_shophome);
        initialiseUI();
        setActionBar();

    }

    private void initialiseUI() {
        product_lay = (RecyclerView) findViewById(R.id.listProduct);
        listsubProduct = (GridView) findViewById(R.id.list);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        suProductList = new ArrayList<>();
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current item count is sent as the count parameter. Example: with 20 items
                // loaded, the next request asks for count=20.
                pageCount = suProductList.size();
                // Hidden before the request; it shows again if another full page arrives, or if the
                // request cannot be made or fails.
                txtLoadMore.setVisibility(View.GONE);
                if (Utils.checkInternetConnection(mActivity)) {
                    getsubProductListApi(productId, pageCount);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
                listsubProduct.setStackFromBottom(true);
            }
        });
        // The category request starts only once the views and suProductList exist, because its
        // success path uses both.
        this.initArrayLists();

    }

    /**
     * Shows one category title per row from a list of ProductListModel.
     */
    public class ProductAdpter extends BaseAdapter implements JsonTagConstants {
        Activity mContext;
        LayoutInflater mInflater;
        ArrayList<ProductListModel> mProductList;
        private int type;

        public ProductAdpter(Activity context, ArrayList<ProductListModel> ProductList) {
            this.mContext = context;
            this.mProductList = ProductList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mProductList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model, and every item id is 0.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            TextView txtProductName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_product, parent, false);
            }
            // A given row view is reused, but its title view is looked up again on every call.
            ViewHolder mHolder = new ViewHolder();
            mHolder.txtProductName = (TextView) convertView.findViewById(R.id.productName);
            mHolder.txtProductName.setText(mProductList.get(position).getmTitle());
            return convertView;
        }
    }

    public void initArrayLists() {

        // A fresh category list is created even when offline, so productList is not null once
        // setup is done.
        productList = new ArrayList<ProductListModel>();
        if (Utils.checkInternetConnection(mActivity)) {
            getProductListApi();
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    public void getProductListApi() {
        InternetManager getCuisinesApi = new InternetManager("https://shopservice.example/api/Product/getlist");
        getCuisinesApi.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("08012016:getCuisinesListApi:Response:" + result);
                if (result != null) {
                    // Each reply rebuilds productList from scratch, so repeated calls do not
                    // duplicate categories.
                    productList = new ArrayList<ProductListModel>();
                    try {
                        JSONArray categoryArray = new JSONArray(result);
                        if (categoryArray.length() > 0) {
                            for (int i = 0; i < categoryArray.length(); i++) {
                                JSONObject jObjectCuisine = categoryArray.getJSONObject(i);
                                // optString turns a JSON null Title into the text "null", so such
                                // categories are skipped. A missing Title gives an empty string
                                // and is kept.
                                if (!(jObjectCuisine.optString("Title")).equalsIgnoreCase("null")) {
                                    productList.add(getCuisinesModel(jObjectCuisine));
                                }
                            }
                            // Called even if every entry was filtered out; setListView then shows
                            // the category message instead of building the strip.
                            setListView();
                        } else {
                            Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            // A failed category request shows nothing, so the strip stays empty and no items load.
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    private void setListView() {
        if (productList.isEmpty()) {
            Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
        } else {
            mManagerCategory = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            product_lay.setHasFixedSize(true);
            product_lay.setLayoutManager(mManagerCategory);
            // Labels come from getCategoryDataSet in productList order, so a strip position is
            // also a productList index.
            categoryAdapter = new ShopProductAdapter(getCategoryDataSet(), mActivity, 1);
            product_lay.setAdapter(categoryAdapter);
            categoryAdapter.selected(0);
            categoryAdapter.setOnShopProducItemClickListener(this);
            productId = productList.get(0).getmCuisineId();
            // The first category's items load from count 0 straight away, without the connection
            // check that Load More makes.
            getsubProductListApi(productId, 0);
        }
    }

    public ProductListModel getCuisinesModel(JSONObject jObjectCuisine) {

        // The model is also kept in productModel, which ends up referring to the last category
        // parsed.
        productModel = new ProductListModel();
        productModel.setmCuisineId(jObjectCuisine.optString("Id"));
        productModel.setmRestaurantId(jObjectCuisine.optString("ApplicationId"));
        productModel.setmTitle(jObjectCuisine.optString("Title"));
        productModel.setmDescription(jObjectCuisine.optString("Description"));
        productModel.setmDishCount(jObjectCuisine.optString("ProductCount"));
        productModel.setmActive(jObjectCuisine.optString("IsActive"));
        productModel.setmImageUrl(jObjectCuisine.optString("imageUrl"));

        return productModel;
    }

    public void setGridLayout() {

        // A new adapter is built over the whole accumulated list after each batch, so the grid
        // shows all items loaded so far.
        ProductSubAdapter adapter = new ProductSubAdapter(mActivity, suProductList);
        listsubProduct.setAdapter(adapter);
    }

    public void getsubProductListApi(String meenu_id, int count) {
        // Records which list this request belongs to. setOnShopProducClick swaps in a new list,
        // and the identity checks below then drop replies for the old one.
        final ArrayList<NewProductlistModel> requestList = suProductList;
        InternetManager getRestaurantApi = new InternetManager(("https://shopservice.example/api//item/getbycategory?categoryId=" + meenu_id + "&count=" + count));
        getRestaurantApi.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                if (requestList != suProductList) {
                    return;
                }
                System.out.println("11012016:getDishesListApi:Response:"
                        + result);
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // getString returns the Success value as text, so a JSON boolean true also
                    // matches "true". Any other value shows the server's Response text, and a
                    // missing key ends in the catch.
                    if (rootObject.getString("Success").equals("true")) {
                        JSONArray jArrayResults = rootObject.getJSONArray("Data");
                        // pageCount first holds this batch's size, which decides below whether
                        // Load More is offered.
                        pageCount = jArrayResults.length();
                        if (jArrayResults.length() > 0) {
                            for (int i = 0; i < jArrayResults.length(); i++) {
                                JSONObject jObjectOutlet = jArrayResults
                                        .getJSONObject(i);
                                suProductList.add(getSubProductModel(jObjectOutlet));
                            }
                            listsubProduct.setVisibility(View.VISIBLE);
                            if (!suProductList.isEmpty()) {
                                // a full page of 20 items means more may follow
                                if (pageCount >= 20) {
                                    // Example: a first batch of 20 sets pageCount to 20 and shows
                                    // Load More. If the next batch has 7, pageCount is 7, the list
                                    // holds 27 and Load More is hidden.
                                    pageCount = suProductList.size();
                                    txtLoadMore.setVisibility(View.VISIBLE);
                                } else {
                                    txtLoadMore.setVisibility(View.GONE);
                                }
                                setGridLayout();
                            }
                        } else {
                            // An empty batch hides the grid only when nothing was loaded before;
                            // earlier items stay visible, and Load More is not shown again here.
                            if (suProductList.isEmpty()) {
                                listsubProduct.setVisibility(View.GONE);
                            }
                            Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String MSG = rootObject.getString("Response");
                        Toast.makeText(mActivity, MSG, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse error, the grid is hidden only if it is empty; otherwise Load
                    // More reappears so the same batch can be requested again.
                    if (suProductList.isEmpty()) {
                        listsubProduct.setVisibility(View.GONE);
                    } else {
                        txtLoadMore.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                if (requestList != suProductList) {
                    return;
                }
                // Same recovery as a parse error: an empty grid is hidden, otherwise Load More is
                // offered again.
                if (suProductList.isEmpty()) {
                    listsubProduct.setVisibility(View.GONE);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
            }
        });

    }

    private NewProductlistModel getSubProductModel(JSONObject jObjectOutlet) {
        NewProductlistModel outletModel = new NewProductlistModel();
        // optString gives empty strings for missing keys, so items with missing fields are still
        // added.
        outletModel.setmItemId(jObjectOutlet.optString("ItemId"));
        outletModel.setmName(jObjectOutlet.optString("Name"));
        outletModel.setmImageUrl(jObjectOutlet.optString("ImageUrl"));
        outletModel.setmMRP(jObjectOutlet.optString("MRP"));
        outletModel.setmSellingPrice(jObjectOutlet.optString("SellingPrice"));
        outletModel.setmDiscountPercent(jObjectOutlet.optString("DiscountPercent"));
        outletModel.setmCreatedBy(jObjectOutlet.optString("CreatedBy"));
        outletModel.setmDiscountedSellingPrice(jObjectOutlet.optString("DiscountedSellingPrice"));
        return outletModel;
    }

    private ArrayList<ProductImageModel> getImageValues(JSONObject menuObject) {
        ArrayList<ProductImageModel> imageList = new ArrayList<>();
        try {
            // Only the first entry of Images is used. A missing or empty array is caught and
            // yields an empty list.
            JSONArray imgArray = menuObject.getJSONArray("Images");

            JSONObject imgObject = imgArray.getJSONObject(0);
            imageList.add(0, getImageModel(imgObject));
        } catch (Exception e) {

        }
        return imageList;
    }

    private ProductImageModel getImageModel(JSONObject imgObject) {
        ProductImageModel imageModel = new ProductImageModel();
        imageModel.setId(imgObject.optString("Id"));
        return imageModel;

    }

    private ArrayList<UpdateData> getCategoryDataSet() {

        ArrayList<UpdateData> results = new ArrayList<>();
        // One UpdateData per category title, at the same index, which keeps strip positions
        // aligned with productList.
        for (int index = 0; index < productList.size(); index++) {
            UpdateData obj = new UpdateData(productList.get(index).getmTitle());
            results.add(index, obj);
        }
        return results;
    }

    public void ShopProductMode(int position) {
        // Needs categoryAdapter, which exists only after setListView has run with at least one
        // category.
        categoryAdapter.ShopProductMode(position);
    }

    public void setActionBar() {

    }


    @Override
    public void setOnShopProducClick(int position) {
        categoryAdapter.selected(position);
        // Relies on the strip's positions matching productList order, as built by getCategoryDataSet.
        productId = productList.get(position).getmCuisineId();
        // A new list is used rather than clear(), so replies still in flight for the old category
        // fail the identity check and are ignored. The grid keeps showing the old items until the
        // new reply rebinds it.
        suProductList = new ArrayList<>();
        getsubProductListApi(productId, 0);

    }


}
