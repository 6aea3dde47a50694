/*
 * Shows the images of one product in a swipeable pager with a row of dot indicators. onCreate
 * finds the views and reads the product Id and other extras from the launching Intent. Then, if
 * online, it requests that product's details. The reply is parsed into dishesModel. When the
 * product has at least one image, setValues binds a Viewpage adapter and builds one dot per image.
 * The activity listens to its own pager, so onPageSelected can move the active dot.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.CustomViewPager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProductDetailsListModel;
import com.dormetia.edoc.models.ProductImageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivty extends AppCompatActivity implements APIConstants, JsonTagConstants, ViewPager.OnPageChangeListener {

    private CustomViewPager customViewPager;
    private Activity mActivity;
    private LinearLayout pager_indicator;
    private String mDishId;
    /**
     * Number of pages, and so of dots; setUiPageViewController sets it from the adapter count, and
     * onPageSelected loops up to it.
     */
    private int dotsCount;
    private ImageView[] dots;
    Viewpage mViewPagerAdapter;
    private ArrayList<ProductDetailsListModel> dishesList;
    /**
     * Holds the parsed product. It stays null until parseJSON sees a non-empty array, which is
     * what the success handler checks before calling setValues.
     */
    private ProductDetailsListModel dishesModel;
    private String StoreImage;
    /**
     * Reassigned by getImageModel for each image, so it refers to the last image parsed.
     */
    ProductImageModel imageModel;
    private String intentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetailsview);
        mActivity = this;
        inti();
        getIntentData();
        setActionBar();
        if (Utils.checkInternetConnection(mActivity)) {
            getDishesDetailApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }

    //Initt,ViewPager
    public void inti() {
        customViewPager = (CustomViewPager) findViewById(R.id.view_pager);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);


    }

    public void getDishesDetailApi() {
        // The id is appended to the URL as is; it comes from the extra "Id" in getIntentData,
        // which onCreate runs before this request.
        InternetManager getDishesApi = new InternetManager(("https://shopservice.example/api/Product/ProductDetails/?ProductId=" + mDishId));
        getDishesApi.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    System.out.println("Dishes Detail Api Response:"
                            + result);
                    // parseJSON must run first, because setValues reads the dishesModel it
                    // assigns. If the array is empty or unparsable, dishesModel is never assigned,
                    // parseJSON has already told the user, and setValues is skipped. Any other
                    // exception from either call ends in the catch below and is shown to the user.
                    parseJSON(result);
                    if (dishesModel != null) {
                        setValues();
                    }
                } catch (Exception e) {
                    System.out.println("412016   1" + e.toString());
                    Utils.showtoast(mActivity, getResources().getString(R.string.AlertNoData));
                }

            }

            // A failed request leaves the screen as it is, with no pager adapter and no dots.
            @Override
            public void responseFailure(String failureResponse) {


            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset to inactive before the selected one is lit, so one dot stays active.
        // dots has dotsCount entries, one per page, so position is in range.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.slider_dots_inactive));
        }
        dots[position].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.slider_dots_active));

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void setValues() {
        // With no images, no adapter is set and no dots are made; this keeps dots[0] in
        // setUiPageViewController from running on an empty array.
        if (dishesModel.getmImage().size() > 0) {
            mViewPagerAdapter = new Viewpage(mActivity, dishesModel.getmImage());
            customViewPager.setAdapter(mViewPagerAdapter);
            // The activity itself is the listener, so swipes reach onPageSelected.
            customViewPager.setOnPageChangeListener(this);
            setUiPageViewController();
        }
    }

    /**
     * Pages the product's image list, with one inflated view per image; the page view also serves
     * as its key.
     */
    public class Viewpage extends PagerAdapter {
        ArrayList<ProductImageModel> mImage;
        Activity mActivity;
        int pos;
        LayoutInflater mInflater;

        public Viewpage(Activity activity, ArrayList<ProductImageModel> mImage) {
            this.mActivity = activity;
            this.mImage = mImage;
        }

        @Override
        public int getCount() {
            return this.mImage.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is its own key, so the root of custom_viepagerlayout has to be a
            // RelativeLayout for this cast, and the one in destroyItem, to succeed.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mInflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.custom_viepagerlayout, container, false);
            ImageView picturesImageView = (ImageView) mView.findViewById(R.id.imageView);
            try {
                // The stored relative Url is joined to the media host. Any error while loading is
                // swallowed, which leaves that page's image empty.
                Utils.setImageProfileNoProgress(mActivity, ("https://shopmedia.example/" + mImage.get(position).getmUrl()), picturesImageView);
            } catch (Exception e) {
            }

            ViewPager vp = (ViewPager) container;
            // The page view is added to the container here, because returning it alone does not
            // place it in the pager.
            vp.addView(mView);

            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    private void setUiPageViewController() {

        // Example: three images give dotsCount 3 and three dots, and the first dot is set active
        // below.
        dotsCount = mViewPagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.slider_dots_inactive));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: four on the left and four on the right.
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.slider_dots_active));
    }


    //    parseJson
    public void parseJSON(String responseForParse) {
        try {
            // The reply must be a JSON array. Any other body throws JSONException, which is
            // handled below with the no-data message.
            JSONArray productArray = new JSONArray(responseForParse);
            if (productArray.length() > 0) {
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject jObjectDishes = productArray.getJSONObject(i);
                    // Each element builds a new model that replaces the previous one, so with
                    // several elements only the last is kept.
                    dishesModel = new ProductDetailsListModel();
                    // optString gives an empty string for a missing key, so absent fields never
                    // throw here. Title also fills setmCuisine, and prostckquantity fills
                    // setmCookingTime.
                    dishesModel.setId(jObjectDishes.optString("Id"));
                    dishesModel.setmTitle(jObjectDishes.optString("Title"));
                    dishesModel.setmPrice(jObjectDishes.optString("proprice"));
                    dishesModel.setmCuisine(jObjectDishes.optString("Title"));
                    dishesModel.setmDescription(jObjectDishes.optString("Description"));
                    dishesModel.setmDiscount(jObjectDishes.optString("prodiscount"));
                    dishesModel.setmCookingTime(jObjectDishes.optString("prostckquantity"));
                    dishesModel.setmImageurl(jObjectDishes.optString("imageurl"));
                    dishesModel.setmTerms(jObjectDishes.optString("proTerms"));
                    dishesModel.setmRating(jObjectDishes.optString("RatProductrating"));
                    dishesModel.setmBusinessType(jObjectDishes.optString("BusinessType"));
                    dishesModel.setmHospitalName(jObjectDishes.optString("HospitalName"));
                    dishesModel.setmVideo(jObjectDishes.optString("VideoUrl"));
                    dishesModel.setmDoctorName(jObjectDishes.optString("DoctorName"));

                    // Images are parsed last, and a bad or missing ProductImages array yields an
                    // empty list rather than an exception.
                    dishesModel.setmImage(getImageValues(jObjectDishes));
                }
            } else {
                Utils.showtoast(mActivity, getResources().getString(R.string.AlertNoData));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("412016   2" + e.toString());
            Utils.showtoast(mActivity, getResources().getString(R.string.AlertNoData));
        }
    }

    private ArrayList<ProductImageModel> getImageValues(JSONObject menuObject) {
        ArrayList<ProductImageModel> imageList = new ArrayList<>();
        try {
            // getJSONArray throws when ProductImages is missing or is not an array; the catch
            // below then returns the empty list.
            JSONArray imgArray = menuObject.getJSONArray("ProductImages");
            if (imgArray.length() > 0) {
                for (int j = 0; j < imgArray.length(); j++) {
                    JSONObject imgObject = imgArray.getJSONObject(j);
                    // Inserting at j while j equals the list size appends, which keeps the
                    // server's image order.
                    imageList.add(j, getImageModel(imgObject));
                }
            } else {
                System.out.println("412016   3");
            }
        } catch (Exception e) {
            System.out.println("412016   3" + e.toString());
        }
        return imageList;
    }

    private ProductImageModel getImageModel(JSONObject imgObject) {
        imageModel = new ProductImageModel();
        imageModel.setId(imgObject.optString("Id"));
        imageModel.setmUrl(imgObject.optString("Url"));
        return imageModel;

    }

    private void getIntentData() {
        // getExtras() is used directly, so the Intent must carry extras; getString returns null
        // for any key that is absent.
        mDishId = getIntent().getExtras().getString("Id");
        intentFrom = getIntent().getExtras().getString("intent_from");
        StoreImage = getIntent().getExtras().getString("Imageurl");
    }

    public void setActionBar() {
    }

}
