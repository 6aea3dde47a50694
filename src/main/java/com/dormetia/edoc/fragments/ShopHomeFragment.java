/*
 * Loads the shop's categories, shows them as a horizontal row, and fills a grid with the items of
 * the selected category in batches. getProductListApi parses the categories into productList.
 * setListView then builds the row, marks the first entry and requests that category's items from
 * offset 0. Choosing another category swaps suProductList for a new empty list and requests again,
 * and replies meant for the old list are dropped by comparing list references. The load-more text
 * asks for the next batch, using the number of items already shown as the offset, and appends what
 * arrives.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

/**
 * Shows categories in a horizontal strip and the chosen category's items in a grid that loads more
 * by page. pageCount is static, so every instance of this fragment shares it.
 */
public class ShopHomeFragment extends Fragment implements APIConstants, ShopProductAdapter.ShopProductClickListener, JsonTagConstants {
    TextView txtLoadMore;
    /**
     * Offset for the next item batch, set from the list size before a load-more request; while a
     * reply is handled it briefly holds that reply's item count.
     */
    static int pageCount = 0;
    LinearLayoutManager mManagerCategory;
    /**
     * Categories in server order; positions in categoryAdapter's row index straight into this
     * list.
     */
    ArrayList<ProductListModel> productList;
    ProductListModel productModel;
    private View mRootView;
    private Activity mActivity;
    ShopProductAdapter categoryAdapter;
    private GridView listsubProduct;
    /**
     * Items shown in the grid for the current category. It is replaced, not cleared, on a category
     * change, and that reference identity is how late replies are recognised.
     */
    private ArrayList<NewProductlistModel> suProductList;
    /**
     * Id of the selected category, reused by load more.
     */
    private String productId;
    RecyclerView product_lay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_shophome, container, false);
        mActivity = getActivity();
        initialiseUI();
        return mRootView;
    }

    /**
     * suProductList is created here before initArrayLists starts any request, so the first
     * category reply has a list to append to.
     */
    private void initialiseUI() {
        mActivity = getActivity();
        product_lay = (RecyclerView) mRootView.findViewById(R.id.listProduct);
        listsubProduct = (GridView) mRootView.findViewById(R.id.list);
        txtLoadMore = (TextView) mRootView.findViewById(R.id.txtLoadMore);


        suProductList = new ArrayList<>();
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset is the number of items already shown; after one batch of 20, the next
                // request asks from count 20.
                pageCount = suProductList.size();
                // The button stays hidden until the reply decides whether another page exists, or
                // until the request cannot be made or fails.
                txtLoadMore.setVisibility(View.GONE);
                if(Utils.checkInternetConnection(mActivity)){
                    getsubProductListApi(productId, pageCount);
                }else{
                    // Offline, no request goes out, so the button is shown again to allow a retry.
                    txtLoadMore.setVisibility(View.VISIBLE);
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

                // Makes the grid fill from its bottom edge, keeping the end where the new batch is
                // appended in view.
                listsubProduct.setStackFromBottom(true);
            }
        });
        initArrayLists();
    }

    /**
     * Resets productList and requests categories only when a connection is present; offline, a
     * toast is shown and the row and grid stay empty.
     */
    public void initArrayLists() {
        productList = new ArrayList<>();

        if(Utils.checkInternetConnection(mActivity)){
            getProductListApi();
        }else{
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
    public void getProductListApi() {
        // The reply is expected to be a bare JSON array of category objects.
        InternetManager mInternetManager = new InternetManager("https://api.healthshop.example/api/Product/getlist");
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("08012016:getCuisinesListApi:Response:" + result);
                if (result != null) {
                    // A fresh list for each reply, so a repeated call does not duplicate
                    // categories.
                    productList = new ArrayList<>();
                    try {
                        JSONArray tempArray = new JSONArray(result);
                        if (tempArray.length() > 0) {
                            for (int i = 0; i < tempArray.length(); i++) {
                                JSONObject tempObject = tempArray.getJSONObject(i);
                                // Entries whose Title reads null, in any letter case, are skipped
                                // and never become rows.
                                if (!tempObject.optString("Title").equalsIgnoreCase("null")) {
                                    productList.add(getCuisinesModel(tempObject));
                                }
                            }
                            // Runs once after the loop; if every entry was skipped, setListView
                            // receives an empty list and shows the message there.
                            setListView();
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
            }
        });
    }

    /**
     * With at least one category, builds the horizontal row, selects position 0 and loads its
     * items from offset 0, so the grid fills without a tap.
     */
    private void setListView() {
        if (productList.isEmpty()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
        } else {

            mManagerCategory=new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
            product_lay.setHasFixedSize(true);
            product_lay.setLayoutManager(mManagerCategory);
            categoryAdapter=new ShopProductAdapter(getCategoryDataSet(),mActivity,1);
            product_lay.setAdapter(categoryAdapter);
            categoryAdapter.selected(0);
            // Taps on the row come back to this fragment through setOnShopProducClick.
            categoryAdapter.setOnShopProducItemClickListener(this);
            // The first category becomes the one that load more refers to.
            productId  = productList.get(0).getmCuisineId();
            getsubProductListApi(productId,0);
        }
    }
    /**
     * Copies the category fields into a ProductListModel; optString returns an empty string for a
     * missing key, so absent fields do not throw.
     */
    public ProductListModel getCuisinesModel(JSONObject tempObject) {
        productModel = new ProductListModel();
        productModel.setmCuisineId(tempObject.optString("Id"));
        productModel.setmRestaurantId(tempObject.optString("ApplicationId"));
        productModel.setmTitle(tempObject.optString("Title"));
        productModel.setmDescription(tempObject.optString("Description"));
        productModel.setmDishCount(tempObject.optString("ProductCount"));
        productModel.setmActive(tempObject.optString("IsActive"));
        productModel.setmImageUrl(tempObject.optString("imageUrl"));
        return productModel;
    }
    /**
     * Creates a new adapter over the whole suProductList each time, so the grid redraws every item
     * after each batch.
     */
    public void setGridLayout() {

        ProductSubAdapter listAdapter = new ProductSubAdapter(mActivity, suProductList);
        listsubProduct.setAdapter(listAdapter);

    }

    /**
     * Requests the items of categoryId starting at offset count and appends them to suProductList.
     * requestList captures the list this request belongs to. setOnShopProducClick replaces
     * suProductList, so a reply for the previous category finds a different reference and returns
     * before touching the grid.
     */
    public void getsubProductListApi(String categoryId,final int count) {
        final ArrayList<NewProductlistModel> requestList = suProductList;
        InternetManager mInternetManager = new InternetManager("https://api.healthshop.example/api//item/getbycategory?categoryId=" + categoryId + "&count="+count);
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                if (requestList != suProductList) {
                    return;
                }
                System.out.println("11012016:getDishesListApi:Response:" + result);
                try {
                    JSONObject objJson = new JSONObject(result);
                    String success = objJson.getString("Success");
                    if (success.equals("true")) {
                        JSONArray jArrayProductList = objJson.getJSONArray("Data");
                        // Holds the size of this batch only until the check below.
                        pageCount = jArrayProductList.length();
                        if (jArrayProductList.length() > 0) {
                            for (int i = 0; i < jArrayProductList.length(); i++) {
                                JSONObject innerObject = jArrayProductList.getJSONObject(i);

                                suProductList.add(getSubProductModel(innerObject));
                            }
                            listsubProduct.setVisibility(View.VISIBLE);
                            if (!suProductList.isEmpty()) {
                                // A batch of 20 or more suggests another page: pageCount becomes
                                // the total shown and load more appears. For example, a first
                                // batch of 20 gives pageCount 20 and shows the button; a following
                                // batch of 7 hides it.
                                if (pageCount>=20){
                                    pageCount=suProductList.size();
                                    txtLoadMore.setVisibility(View.VISIBLE);
                                }else{
                                    txtLoadMore.setVisibility(View.GONE);
                                }
                                setGridLayout();
                            }
                        } else {
                            // An empty batch after earlier batches keeps the grid visible; only a
                            // category with no items at all hides it.
                            if (suProductList.isEmpty()) {
                                listsubProduct.setVisibility(View.GONE);
                            }
                            Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // When Success is not true, the server's Response text is shown and the
                        // load-more button is not shown again here.
                        String error = objJson.getString("Response");
                        Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error, a grid that already has items gets load more back for a
                    // retry, while an empty grid is hidden.
                    if (suProductList.isEmpty()) {
                        listsubProduct.setVisibility(View.GONE);
                    } else {
                        txtLoadMore.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                if (requestList != suProductList) {
                    return;
                }
                // Same as the parse-error path: a retry is offered only when items are already
                // shown.
                if (suProductList.isEmpty()) {
                    listsubProduct.setVisibility(View.GONE);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Maps one item object; each field is read as text with optString, so missing keys become
     * empty strings.
     */
    private NewProductlistModel getSubProductModel(JSONObject innerObject) {
        NewProductlistModel productModel = new NewProductlistModel();
        productModel.setmItemId(innerObject.optString("ItemId"));
        productModel.setmName(innerObject.optString("Name"));
        productModel.setmImageUrl(innerObject.optString("ImageUrl"));
        productModel.setmMRP(innerObject.optString("MRP"));
        productModel.setmSellingPrice(innerObject.optString("SellingPrice"));
        productModel.setmDiscountPercent(innerObject.optString("DiscountPercent"));
        productModel.setmCreatedBy(innerObject.optString("CreatedBy"));
        productModel.setmDiscountedSellingPrice(innerObject.optString("DiscountedSellingPrice"));
        return productModel;
    }
    /**
     * Returns a list holding at most the first entry of Images; a missing or empty Images array
     * leaves it empty because the exception is swallowed.
     */
    private ArrayList<ProductImageModel> getImageValues(JSONObject innerObject) {
        ArrayList<ProductImageModel> imageModels = new ArrayList<>();
        try {
            JSONArray images = innerObject.getJSONArray("Images");
            JSONObject image = images.getJSONObject(0);
            ProductImageModel imageModel = getImageModel(image);
            imageModels.add(imageModel);
        } catch (Exception ignored) {
        }
        return imageModels;
    }
    private ProductImageModel getImageModel(JSONObject image) {
        ProductImageModel imageModel = new ProductImageModel();
        imageModel.setId(image.optString("Id"));
        return imageModel;
    }

    /**
     * Builds one row label per category in productList order, which lets an adapter position map
     * back to productList.
     */
    private ArrayList<UpdateData> getCategoryDataSet() {
        ArrayList<UpdateData> results = new ArrayList<>();
        for (int index = 0; index < productList.size(); index++) {
            UpdateData obj = new UpdateData(productList.get(index).getmTitle());
            results.add(index, obj);
        }
        return results;
    }
    /**
     * Forwards the mode to categoryAdapter, which exists only after setListView has run with at
     * least one category.
     */
    public void ShopProductMode(int id) {
        categoryAdapter.ShopProductMode(id);

    }
    @Override
    public void setOnShopProducClick(int position) {
        categoryAdapter.selected(position);
        // position indexes productList, because getCategoryDataSet built the adapter's rows in the same
        // order.
        productId  = productList.get(position).getmCuisineId();
        // A new list rather than clear(): a pending reply still holds the old list and is ignored
        // by the identity check in getsubProductListApi.
        suProductList = new ArrayList<>();
        getsubProductListApi(productId,0);
    }

    /**
     * Adapter that shows each category's title in a row inflated from adapter_product.
     */
    public class ProductAdpter extends BaseAdapter implements JsonTagConstants {
        LayoutInflater mInflater;
        Activity mContext;
        private int type;
        ArrayList<ProductListModel> mProductList;

        public ProductAdpter(Activity mContext, ArrayList<ProductListModel> _mProductList) {
            this.mContext = mContext;
            mProductList = _mProductList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_product, parent, false);
            }
            // Recycled views are reused, but the title view is looked up again on each call
            // because no holder is stored on the view.
            ViewHolder holder = new ViewHolder();
            holder.txtProductName = (TextView) convertView.findViewById(R.id.productName);
            holder.txtProductName.setText(mProductList.get(position).getmTitle());
            return convertView;
        }

        public class ViewHolder {
            TextView txtProductName;
        }
    }
}
