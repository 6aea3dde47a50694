/*
 * Shows three fixed layouts as swipeable pages in a ViewPager. initialiseUI fills the layouts
 * array and then attaches ViewPagerAdapter, which reads that array for both the page count and the
 * layout to inflate at each position. The array has to be set before setAdapter for that reason.
 * Each page view doubles as the key the pager keeps, so adding and removing views goes through the
 * container directly.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;

public class ViewPagerActivity extends AppCompatActivity implements APIConstants {

    private  Activity mActivity;

    /**
     * Mirrors layouts.length and is set to 3 once the adapter is attached.
     */
    int sliderBannerOfferCount = 0;

    private ViewPager viewPager;

    private ViewPagerAdapter adapter;

    private int[] layouts;

    private WebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mActivity = this;

        setActionBar();
        initialiseUI();
    }

    public void initialiseUI() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        webView=(WebView)findViewById(R.id.webView);

        // Array order is page order: index 0 is the first page shown and index 2 the last.
        layouts = new int[]{R.layout.include_ladingfirst, R.layout.include_ladingsecond, R.layout.include_ladingthird};


        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        sliderBannerOfferCount=layouts.length;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setActionBar() {

    }


    public class ViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with attachToRoot false and then added by hand, so the returned
            // view is exactly the child in the container and the key later compared in
            // isViewFromObject.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = layoutInflater.inflate(layouts[position], container, false);
            container.addView(mView);

            return mView;

        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view instantiateItem added, since the object passed back is that
            // view.
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {

            // Identity comparison is enough because the page key is the page view itself.
            return view == obj;
        }
    }


}
