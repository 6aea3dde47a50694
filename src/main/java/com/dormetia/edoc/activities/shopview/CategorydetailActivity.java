/*
 * Lists the items of one category in a grid and pages through them with a load-more text. onCreate
 * builds the list and finds the views. initArrayLists then either requests the first page by the
 * "id" extra or, when the "response" extra is non-empty, parses that text directly, and
 * setActionBar titles the header with the "name" extra. Every response passes through setAdapter.
 * It appends parsed NewProductlistModel rows to suProductList, decides whether load-more shows,
 * and binds a fresh ProductSubAdapter. The static pageCount holds the last page's size and the
 * offset for the next request, and the load-more click uses the list size as the skip count.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.ProductSubAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NewProductlistModel;
import com.dormetia.edoc.models.ProductListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorydetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {


    //  region UI Objects
    private GridView listsubProduct;
    /**
     * Hidden in initialiseUI; items are shown in the grid instead.
     */
    RecyclerView product_lay;
    //  endregion

    private String productId;

    //  region Objects
    private Activity mActivity;
    /**
     * Holds every item loaded so far; this class only ever appends to it, and its size drives the
     * next page's offset.
     */
    private ArrayList<NewProductlistModel> suProductList;
    //  endregion

    ProductListModel productModel;
    ArrayList<ProductListModel> productList;
    RelativeLayout head;
    /**
     * pageCount is static, so it is shared by every instance of this screen and outlives it.
     */
    TextView txtLoadMore;
    /**
     * Set in setAdapter to the length of the page just parsed, then raised to the total loaded
     * when that page was full.
     */
    static int pageCount;

    //  region BaseClassOverrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_shophome);
        // Must exist before initialiseUI, since initArrayLists may call setAdapter at once and the
        // click handler reads its size.
        suProductList = new ArrayList<>();


        initialiseUI();

        setActionBar();
    }
    //  endregion

    //  region Initialise UI
    private void initialiseUI() {
        product_lay = (RecyclerView) findViewById(R.id.listProduct);
        product_lay.setVisibility(View.GONE);

        listsubProduct = (GridView) findViewById(R.id.list);
        txtLoadMore= (TextView) findViewById(R.id.txtLoadMore);
        head = (RelativeLayout) findViewById(R.id.head);
        head.setVisibility(View.VISIBLE);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip count is the number of items already loaded, e.g. after two full pages
                // of 20 the next request asks from 40.
                pageCount=suProductList.size();
                // Hidden before the request. It shows again when the new page is full, or when the
                // request cannot be made or fails.
                txtLoadMore.setVisibility(View.GONE);

                if (Utils.checkInternetConnection(mActivity)) {
                    getsubProductListApi(productId,pageCount);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
                // Makes the grid lay out from its bottom edge, where appended items end up.
                listsubProduct.setStackFromBottom(true);


            }
        });
        initArrayLists();
    }
    //  endregion

    //  region InitialiseArrayList
    public void initArrayLists() {


        // The "response" extra must be present. CategoryActivity passes "", which leads to a fetch
        // from offset 0. Any other text is parsed as if it were an API response, and productId
        // then stays unset.
        if( getIntent().getStringExtra("response").equals(""))
        {
            productId = getIntent().getStringExtra("id");
            getsubProductListApi(productId,0);
        }
        else {
            setAdapter(getIntent().getStringExtra("response"));
        }


    }
    //  endregion

    //  region SetHomeListView
    public void setGridLayout() {


        // A new adapter over the same growing list each time, so the grid is rebuilt showing every
        // item loaded so far.
        ProductSubAdapter adapter = new ProductSubAdapter(mActivity, suProductList);
        listsubProduct.setAdapter(adapter);

    }
    //  endregion

    //  region CallGetDishesAPI
    public void getsubProductListApi(String Id, final int skip) {

        String url = "https://api.example/api//item/getbycategory";
        // The category id and the skip count travel as query parameters.
        InternetManager manager = new InternetManager(url + "?categoryId="+Id+"&count="+skip);

        manager.getResponse(mActivity,
                new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {

                        System.out.println(
                                "11012016:getDishesListApi:Response:" + result);
                         setAdapter(result);

                    }

                    @Override
                    public void responseFailure(String failureMessage) {
                        // A failed first page hides the grid; a failed later page brings load-more
                        // back so the user can try again.
                        if (suProductList.isEmpty()) {
                            listsubProduct.setVisibility(View.GONE);
                        } else {
                            txtLoadMore.setVisibility(View.VISIBLE);
                        }

                        Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
                    }
                });


    }
    //  endregion

//  region AdaptBindData
public  void setAdapter(String result)

{
    try {
        JSONObject object = new JSONObject(result);
        // getString throws if "Success" is missing, which lands in the catch; only the exact text
        // "true" counts as success.
        String status = object.getString("Success");
        if (status.equals("true")) {

            JSONArray details = object.getJSONArray("Data");

            // Size of this page alone, before any items are appended.
            pageCount = details.length();

            if (details.length() > 0) {

                for (int j = 0; j < details.length(); j++) {
                    JSONObject detailsObject = details.getJSONObject(j);
                    NewProductlistModel newProductlistModel = getSubProductModel(detailsObject);

                    suProductList.add(newProductlistModel);
                }
                listsubProduct.setVisibility(View.VISIBLE);
                // Load-more is managed only for fetched data; when the data came in the "response"
                // extra it keeps its layout state.
                if(getIntent().getStringExtra("response").equals("") && !suProductList.isEmpty())
                {
                    // A page of 20 or more is taken as full, so another may follow, and pageCount
                    // becomes the total, e.g. 20 after the first page and 40 after the second. A
                    // shorter page such as 7 items hides load-more for good.
                    if(pageCount >= 20 ) {
                        pageCount = suProductList.size();
                        txtLoadMore.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        txtLoadMore.setVisibility(View.GONE);
                    }

                }

                setGridLayout();

            } else {
                // An empty page hides the grid only if nothing was loaded before; load-more stays
                // hidden because the click already hid it.
                if (suProductList.isEmpty()) {
                    listsubProduct.setVisibility(View.GONE);
                }
                Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
            }

        }
        else
        {
            // On non-success the server's "Response" text is shown as the toast.
            String messagereponse = object.getString("Response");
            Toast.makeText(mActivity, messagereponse, Toast.LENGTH_LONG).show();
        }
    } catch (Exception e) {
        // Malformed JSON or a missing "Data" key ends here, with the same handling as an empty
        // page.
        e.printStackTrace();

        if (suProductList.isEmpty()) {
            listsubProduct.setVisibility(View.GONE);
        }
        Toast.makeText(mActivity, mActivity.getString(R.string.category_msg), Toast.LENGTH_LONG).show();
    }
}
    //  endregion

    //  region  SetSubProductModel
    private NewProductlistModel getSubProductModel(JSONObject object) {
        // optString maps missing fields to "", so the model never receives null from here.
        NewProductlistModel refmodel = new NewProductlistModel();
        refmodel.setmItemId(object.optString("ItemId"));
        refmodel.setmName(object.optString("Name"));
        refmodel.setmImageUrl(object.optString("ImageUrl"));
        refmodel.setmMRP(object.optString("MRP"));
        refmodel.setmSellingPrice(object.optString("SellingPrice"));
        refmodel.setmCreatedBy(object.optString("CreatedBy"));
        refmodel.setmDiscountPercent(object.optString("DiscountPercent"));
        refmodel.setmDiscountedSellingPrice(object.optString("DiscountedSellingPrice"));
        return refmodel;
    }
    //  endregion

    //  region -- Action Bar
    public void setActionBar() {
        ImageView imgLeft = ((ImageView) findViewById(R.id.imgleft));
        ImageView imgRight = ((ImageView) findViewById(R.id.imgright));
        ImageView imgRight1 = ((ImageView) findViewById(R.id.imgrightnext));
        TextView headerTitle = ((TextView) findViewById(R.id.header_title));
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.cart);
        imgRight1.setImageResource(R.drawable.add);


        headerTitle.setText(getIntent().getStringExtra("name"));

        imgLeft.setVisibility(View.VISIBLE);
        // Only the back icon is visible; the two right icons are hidden and their click handlers
        // do nothing.
        imgRight.setVisibility(View.GONE);

        imgRight1.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back behaves like the system back button and leaves this screen.
                CategorydetailActivity.this.onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);


        // For the "ar" language setting the back icon is flipped by negative scale on both axes;
        // other languages reset the scale to 1, so the view is never left flipped.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1f);
            imgLeft.setScaleY(-1f);
        }else {
            imgLeft.setScaleX(1f);
            imgLeft.setScaleY(1f);
        }

    }
    //  endregion

}
