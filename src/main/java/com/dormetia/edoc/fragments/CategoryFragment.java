/*
 * Fetches the product category list once when the view is created, if online, and turns each entry
 * whose Title is not "null" into a model. It then shows the models in a grid through the inner
 * adapter. Tapping a cell opens the category detail screen with that entry's id and title. The
 * adapter and the click listener read the same productList by position, so cell i and entry i
 * always match.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shopview.CategorydetailActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProductListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements JsonTagConstants, APIConstants {

    private View mRootView;
    private Activity mActivity;
    /**
     * Recreated on every non-null reply; both the grid adapter and the item click listener index
     * into it.
     */
    private ArrayList<ProductListModel> productList;
    private GridView product_lay;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_category, container,
                false);
        mActivity = getActivity();
        initialiseUI();

        // Runs only here, not on resume, so the grid is not refreshed when the user comes back to
        // this screen.
        if (Utils.checkInternetConnection(mActivity)) {
            getProductListApi();
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
        return mRootView;
    }


    private void initialiseUI() {
        product_lay = (GridView) mRootView.findViewById(R.id.list);
    }

    /**
     * Expects the reply to be a top-level JSON array; a reply that is an object throws, and the
     * exception is only printed, leaving the grid unchanged.
     */
    public void getProductListApi() {
        new InternetManager("https://api.clinic-store.example/api/Product/getlist").getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("08012016:getCuisinesListApi:Response:" + response);
                if (response != null) {
                    productList = new ArrayList<ProductListModel>();
                    try {
                        JSONArray responseObject = new JSONArray(response);
                        ProductListModel categoryObject;
                        if (responseObject.length() > 0) {
                            for (int i = 0; i < responseObject.length(); i++) {
                                JSONObject jsonObject = responseObject.getJSONObject(i);
                                // optString turns a JSON null into the text "null", so entries
                                // with a null title are dropped, ignoring case; a missing Title
                                // gives an empty string and is kept.
                                if (!jsonObject.optString("Title").equalsIgnoreCase("null")) {
                                    categoryObject = getCuisinesModel(jsonObject);
                                    productList.add(categoryObject);
                                }
                            }
                            // Called whenever the array was non-empty, even if the filter removed
                            // every entry; setListView then shows the same message toast.
                            setListView();
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    /**
     * Attaches the adapter and click listener only when at least one category survived the filter.
     */
    private void setListView() {
        if (productList.isEmpty()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
        } else {
            ProductAdpter adpter = new ProductAdpter(mActivity, productList);
            product_lay.setAdapter(adpter);
            product_lay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mActivity, CategorydetailActivity.class);
                    // Position i maps straight into productList, since the adapter shows that list
                    // in order with no filtering.
                    intent.putExtra("id", productList.get(i).getmCuisineId());
                    intent.putExtra("name", productList.get(i).getmTitle());
                    intent.putExtra("response", "");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Copies the reply fields into a model one by one; any missing key becomes an empty string
     * rather than failing. Note that the image key is read as "Imageurl".
     */
    public ProductListModel getCuisinesModel(JSONObject jsonObject) {
        ProductListModel productListModel = new ProductListModel();
        productListModel.setmCuisineId(jsonObject.optString("Id"));
        productListModel.setmRestaurantId(jsonObject.optString("ApplicationId"));
        productListModel.setmTitle(jsonObject.optString("Title"));
        productListModel.setmDescription(jsonObject.optString("Description"));
        productListModel.setmDishCount(jsonObject.optString("ProductCount"));
        productListModel.setmActive(jsonObject.optString("IsActive"));
        productListModel.setmImageUrl(jsonObject.optString("Imageurl"));
        return productListModel;
    }

    /**
     * Builds each grid cell from mProductList by position: an image loaded from a fixed base
     * address plus the entry's path, and its title.
     */
    public class ProductAdpter extends BaseAdapter implements JsonTagConstants {

        LayoutInflater mInflater;
        ArrayList<ProductListModel> mProductList;
        Activity mContext;
        private int type;

        public ProductAdpter(Activity context, ArrayList<ProductListModel> productList) {

            mContext = context;
            mProductList = productList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mProductList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View views, ViewGroup viewGroup) {
            View v = views;

            // A recycled cell is reused as is, so every field is set again below to overwrite the
            // previous entry's values.
            if (views == null) {
                v = mInflater.inflate(R.layout.custom_category, viewGroup, false);
            }
            TextView tv1 = (TextView) v.findViewById(R.id.productName);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            try {
                // Spaces in the image path become %20 before it is joined to the base address; any
                // exception, such as a null path, is swallowed so the title is still set.
                Utils.setImagedefault(mContext, "https://app.clinic-portal.example/" +
                        mProductList.get(position).getmImageUrl().replace(" ", "%20"), imageView, progressBar);
            } catch (Exception e) {

            }
            tv1.setText(mProductList.get(position).getmTitle());

            return v;
        }
    }

}
