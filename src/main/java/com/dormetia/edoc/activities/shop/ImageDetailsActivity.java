/*
 * Shows a swipeable full-screen gallery of shop images together with a strip of thumbnails that
 * follows the selection. The intent supplies the list of image file names and the position to
 * start on. A swipe in the ViewPager and a tap in the thumbnail strip both go through
 * setImageAdapter, which rebuilds the strip for the chosen position and moves the pager there.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gallery.helper.TouchImageView;
import com.dormetia.edoc.adapters.ShopImageAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.StoreAndForwardModel;

import java.util.ArrayList;

/**
 * mActivity and shopImageAdapter are static, so they hold the most recently created instance and
 * its adapter.
 */
public class ImageDetailsActivity extends AppCompatActivity implements APIConstants {
    public static Activity mActivity;
    WebView bannerWeb;
    public static ShopImageAdapter shopImageAdapter;
    HorizontalListView proList;
    private String strTitle;
    ArrayList<String> imageFiles;
    int position;
    private ViewPager viewPager;
    private int[] layouts;
    StoreAndForwardModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedeatil);
        mActivity = ImageDetailsActivity.this;
        // Must run before initialiseUI, because the pager adapter and the starting page read
        // imageFiles and position.
        getIntentValue();
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {
        bannerWeb = findViewById(R.id.bannerWeb);
        viewPager = findViewById(R.id.view_pager);
        proList = findViewById(R.id.proList);
        // single page layout reused for every image
        layouts = new int[]{R.layout.common_web};
        // The adapter is attached before setImageAdapter so that setCurrentItem has pages to move
        // to.
        ImageDetailsActivity.MyViewPagerAdapter myViewPagerAdapter = new ImageDetailsActivity.MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setImageAdapter(position);
        // A thumbnail tap takes the same path as a swipe: the strip is rebuilt and the pager jumps
        // to that index.
        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                setImageAdapter(position);

            }
        });
    }
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // setImageAdapter then asks the pager for the page it is already showing.
            setImageAdapter(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    /**
     * Reads the extras "title", "model" (a serialized list of image file names) and "position",
     * which defaults to 0.
     */
    public void getIntentValue() {
        Bundle extras = getIntent().getExtras();
        strTitle = getIntent().getStringExtra("title");
        imageFiles = new ArrayList<>();
        imageFiles = (ArrayList<String>) getIntent().getSerializableExtra("model");
        position = getIntent().getIntExtra("position", 0);
    }


    public void setActionBar() {
    }

    /**
     * Builds a new ShopImageAdapter each time with the selected index, then moves the pager to it;
     * any exception is swallowed and the views stay as they were.
     */
    public void setImageAdapter(int pos)
    {
        try {
            shopImageAdapter = new ShopImageAdapter(mActivity, imageFiles,pos);
            proList.setAdapter(shopImageAdapter);
            viewPager.setCurrentItem(pos);
        }catch (Exception e)
        {

        }

    }


    /**
     * Each entry in imageFiles gets one page, inflated from layouts[0], so getCount follows the
     * list's size.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[0], container, false);
            // The page is added to the container and also returned as its key, which is why
            // isViewFromObject can compare by identity.
            container.addView(view);

            TouchImageView imageMain =  view.findViewById(R.id.imageView_progressbar_circle);
            ProgressBar progressBar =  view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);

            // The file name is added to a fixed base address, and Utils loads the image into the
            // zoomable view; the page's own progress bar stays hidden.
            Utils.setImageProfileNoProgress(mActivity, "https://images.example/"+imageFiles.get(position), imageMain);


            return view;
        }

        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view that instantiateItem returned for this position.
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


    }
    /**
     * Returning true keeps followed links inside the same WebView; bannerWeb is hidden while a
     * page loads and shown again when it finishes.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            bannerWeb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            bannerWeb.setVisibility(View.GONE);
        }

    }

}
