/*
 * Shows the product categories in a grid and opens a category's item list when one is tapped.
 * onCreate inflates the layout and finds the grid. When Utils reports a connection it requests the
 * category list; otherwise it only shows an offline toast. The success callback parses the
 * response as a JSON array into ProductListModel entries. setListView then binds them through the
 * inner ProductAdpter and sends taps to CategorydetailActivity. productList is replaced on each
 * non-null response and is read by both the adapter and the click listener, so a grid position
 * indexes the same list in both.
 */
package com.dormetia.edoc.activities.shopview;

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

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProductListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {

    //  region Variables
    private ArrayList<ProductListModel> productList;
    /**
     * Found in initialiseUI; it must be set before setListView runs, which onCreate ensures by
     * calling initialiseUI before any request is made.
     */
    private GridView product_lay;
    //  endregion

    //  region Objects
    private Activity mActivity;
    //  endregion

    //  region BaseClassOverrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners below have a context for toasts, intents and requests.
        mActivity = this;
        setContentView(R.layout.fragment_category);

        // Must run before the request, because the success path sets the grid's adapter.
        initialiseUI();

        // When offline no request is made, so the grid stays empty and only the toast appears.
        if (Utils.checkInternetConnection(mActivity)) {
            getProductListApi();
        } else {
            Toast.makeText(mActivity, getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

        setActionBar();
    }
    //  endregion

    //  region Initialise UI
    private void initialiseUI() {
        product_lay = (GridView) findViewById(R.id.list);
    }
    //  endregion

    //  region CallGetCuisineApi
    public void getProductListApi() {
        String url = "https://api.example/api/Product/getlist";
        InternetManager manager = new InternetManager(url);

        // The result arrives through this listener; responseFailure is empty, so a failed request
        // leaves the grid empty with no message.
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("08012016:getCuisinesListApi:Response:" + result);
                if (result != null) {
                    // A new list on each response, so a later response replaces the grid's data
                    // instead of appending to it.
                    productList = new ArrayList<ProductListModel>();
                    try {
                        JSONArray array = new JSONArray(result);
                        // An empty array gets a toast straight away; a non-empty array whose
                        // entries are all filtered out gets the same toast from setListView.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                // optString gives "" for a missing Title, so such entries are
                                // kept; only a Title that reads as the text null, in any letter
                                // case, is dropped.
                                if (!object.optString("Title").equalsIgnoreCase("null")) {
                                    ProductListModel productListModel = getCuisinesModel(object);
                                    productList.add(productListModel);
                                }
                            }
                            setListView();
                        } else {
                            Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
            }
        });
    }
    //  endregion

    //  region SetProductListView
    private void setListView() {


        // Reached when the array had entries but every one was filtered out.
        if(productList.isEmpty()){
            Toast.makeText(mActivity, getString(R.string.category_msg), Toast.LENGTH_LONG).show();
        }else {
            ProductAdpter adapters = new ProductAdpter(mActivity, productList);
            product_lay.setAdapter(adapters);

            // The adapter holds this same list, so position indexes productList directly.
            product_lay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, CategorydetailActivity.class);
                    intent.putExtra("id", productList.get(position).getmCuisineId());
                    intent.putExtra("name", productList.get(position).getmTitle());
                    // An empty "response" extra tells CategorydetailActivity to fetch the items by
                    // "id" rather than parse a passed response.
                    intent.putExtra("response", "");
                    startActivity(intent);
                }
            });


        }


    }
    //  endregion

    //  region GetCategory
    public ProductListModel getCuisinesModel(JSONObject object) {
        // Every field goes through optString, so a missing key yields "" and never null.
        ProductListModel productListModel = new ProductListModel();
        productListModel.setmCuisineId(object.optString("Id"));
        productListModel.setmRestaurantId(object.optString("ApplicationId"));
        productListModel.setmTitle(object.optString("Title"));
        productListModel.setmDescription(object.optString("Description"));
        productListModel.setmDishCount(object.optString("ProductCount"));
        productListModel.setmActive(object.optString("IsActive"));
        productListModel.setmImageUrl(object.optString("Imageurl"));

        return productListModel;
    }

    //  endregion

    //  region Header
    public void setActionBar(){

    }
        //  endregion

    //  region Adapter
        public class ProductAdpter extends BaseAdapter implements JsonTagConstants {
            /**
             * Binds each category to a custom_category cell showing its title and image.
             */
            Activity mContext;
            ArrayList<ProductListModel> mProductList;
            LayoutInflater mInflater;
            private int type;

            public ProductAdpter(Activity context, ArrayList<ProductListModel> mProductList) {
                this.mContext = context;
                this.mProductList = mProductList;
                mInflater = LayoutInflater.from(mContext);
            }

            @Override
            public int getCount() {
                return mProductList.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself rather than the model; getItemId returns 0 for every
                // row.
                return position;
            }

            @Override
            public long getItemId(int position) {

                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {


                // Recycled cells are reused, but their child views are looked up again on every
                // call.
                if (convertView == null) {
                    convertView = mInflater.inflate(
                        R.layout.custom_category
                        , parent, false);
                }

                TextView txtProductName = (TextView) convertView.findViewById(R.id.productName);
                ImageView product_image = (ImageView) convertView.findViewById(R.id.imageView);
                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);


                try {
                    // The image path is appended to a fixed base with spaces encoded, e.g. "red
                    // shoe.png" becomes "red%20shoe.png"; any exception is swallowed, so the cell
                    // still gets its title.
                    Utils.setImagedefault(mContext, "https://media.example/"+mProductList.get(position).getmImageUrl().replace(" ","%20"), product_image, progressBar);
                } catch(Exception e){

                }


                //Set Values
                txtProductName.setText(mProductList.get(position).getmTitle());

                return convertView;
            }
        }
    //  endregion

}
