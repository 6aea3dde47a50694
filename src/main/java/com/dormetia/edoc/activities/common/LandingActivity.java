/*
 * Shows an onboarding slider whose pages are drawable backgrounds, with dot indicators, Skip and
 * Next buttons and a language toggle. On creation it opens the local database, applies any stored
 * language, builds the page array and adapter, and only then draws the dots, because addBottomDots
 * reads layouts. While resumed, a background task ticks each second and advances the pager every
 * third tick, wrapping from the last page to the first. Switching language saves the choice and
 * restarts this activity. Skip, or the button on the last page, opens SignUpFragment and finishes
 * this screen.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.Locale;

public class LandingActivity extends Activity {
    private Activity mActivity;
    private Button btnSkip, btnNext;
    private ImageView imgLanguage;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Drawable resource ids, one per page; the length fixes the page count, the adapter count and
     * the number of dots, so getLanding must fill it before the adapter or addBottomDots runs.
     */
    private int[] layouts;
    private MyViewPagerAdapter myViewPagerAdapter;
    MedienDB medienDB;
    int sliderBannerOfferCount = 0;
    /**
     * Keeps the worker loop in startBannerShow running; it is read on the worker thread and
     * cleared only in onDestroy.
     */
    boolean bannerShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_landing);
        Utils.hideKeyBoard(mActivity);
        inti();
    }

    public void inti() {
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);
        // The database is opened before getLanguage reads the stored language and before the
        // language button can clear and rewrite it.
        medienDB = new MedienDB(mActivity);
        medienDB.open();
        imgLanguage = findViewById(R.id.imgLanguage);
        imgLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                language();
            }
        });
        // Order matters: getLanguage copies the stored language into preferences, and getLanding
        // then reads that preference to choose the page set and build the adapter.
        getLanguage();
        getLanding();
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SignUpFragment.class);
                startActivity(intent);
                finish();
            }
        });

        // Next button click listener
        btnNext.setOnClickListener(nextClickListener);
        // adding bottom dots
        addBottomDots(0);
    }

    /**
     * Starts an AsyncTask whose worker loop sleeps a second, bumps count and publishes it.
     * onProgressUpdate runs on the UI thread and moves the pager only on every third tick. The
     * loop ends only when bannerShow goes false.
     */
    private void startBannerShow() {
        new AsyncTask<Void, Integer, Void>() {

            int count = 0;

            protected Void doInBackground(Void... params) {
                while (bannerShow) {
                    try {
                        Thread.sleep(1000);
                        count = count + 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    publishProgress(count);
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer[] values) {
                // Example with four pages: ticks 3, 6 and 9 move from page 0 to pages 1, 2 and 3.
                // Tick 12 finds item 3 equal to sliderBannerOfferCount - 1 and wraps to page 0.
                // Ticks not divisible by 3 do nothing.
                if (values[0] % 3 == 0) {
                    if (sliderBannerOfferCount - 1 == viewPager.getCurrentItem()) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
            }
        }.execute();
    }

    /**
     * Rebuilds every dot on each call. The dot at currentPage gets size 30 and the active color,
     * and the rest get size 20 and the inactive color. Both colors come from index currentPage, so
     * each color array needs an entry for every page index.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        // Clearing first keeps the row at exactly layouts.length dots; without it, each page
        // change would append another full set.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextColor(colorsInactive[currentPage]);
            if (currentPage == i)
                dots[i].setTextSize(30); //active
            else
                dots[i].setTextSize(20);//normal
            dotsLayout.addView(dots[i]);
        }
        // With no pages, dots is empty and dots[currentPage] would throw, so the active color is
        // set only when a dot exists.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // past the last page the activity is closed
            int current = getItem(+1);
            // Example with four pages: from page 1, current is 2 and the pager moves; from page 3,
            // current is 4, which is not below 4, so the activity finishes.
            if (current < layouts.length) {
                // move to next screen
                viewPager.setCurrentItem(current);
            } else {
                finish();
            }
        }
    };

    ViewPager.OnPageChangeListener viewPagerPageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // On the last page, Next gets a listener that opens sign up instead of
                    // advancing. The other branch resets the text, gives Next back its advancing
                    // listener and shows Skip again.
                    addBottomDots(position);
                    // changing the next button text
                    if (position == layouts.length - 1) {
                        // last page: the button opens sign up
                        btnNext.setText(getString(R.string.start));
                        // This replaces nextClickListener; the else branch puts the shared field
                        // instance back when the user swipes away from the last page.
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mActivity, SignUpFragment.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        btnSkip.setVisibility(View.GONE);
                    } else {
                        // still pages are left
                        btnNext.setText(getString(R.string.next));
                        btnNext.setOnClickListener(nextClickListener);
                        btnSkip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        startBannerShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the auto-advance task, which would otherwise hold AsyncTask's serial executor for good.
        bannerShow = false;
    }

    /**
     * Toggles the language: a saved "en" switches to Arabic and any other value switches to
     * English. The language table is cleared first so it holds only the new choice, which
     * getLanguage reads on the next start. The locale, the language preference and the API suffix
     * are all updated before the activity restarts.
     */
    private void language() {
        medienDB.clearLanguageTable();
        Configuration conf = new Configuration();
        if (PrefernceManager.getLanguage(mActivity).equals("en")) {
            Locale locale = new Locale("ar");
            conf = new Configuration();
            conf.locale = locale;
            getResources().updateConfiguration(conf, null);
            medienDB.addToLanguage("ar", "&Language=ar");
            PrefernceManager.saveLanguage(mActivity, "ar");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=ar");
        } else {
            Locale locale = new Locale("en");
            conf = new Configuration();
            conf.locale = locale;
            getResources().updateConfiguration(conf, null);
            PrefernceManager.saveLanguage(mActivity, "en");
            medienDB.addToLanguage("en", "&Language=en");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=en");
        }
        getResources().updateConfiguration(conf, null);
        // Starting a fresh instance and finishing this one re-inflates the layout and rebuilds the
        // pages under the new locale.
        Intent intent = new Intent(mActivity, LandingActivity.class);
        startActivity(intent);
        mActivity.finish();
    }

    /**
     * Applies the language stored in the database. An empty value means nothing was saved and
     * leaves resources and preferences as they are. Otherwise the language and its "&Language="
     * suffix go to preferences and the locale goes to the resources. Any exception is swallowed,
     * so the screen still opens in the current locale.
     */
    public void getLanguage() {
        try {
            Configuration conflang = new Configuration();
            String lang = medienDB.getLanguage();
            if (!lang.equals("")) {
                Locale locale = new Locale(lang);
                Configuration conf = new Configuration();
                conf.locale = locale;
                PrefernceManager.saveLanguage(mActivity, lang);
                PrefernceManager.saveLanguageAPI(mActivity, "&Language=" + lang);
                getResources().updateConfiguration(conf, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the page drawables by saved language (both branches list the same ids), then
     * attaches the adapter and the page-change listener. It also records the page count that
     * auto-advance uses to detect the last page.
     */
    public void getLanding() {
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            layouts = new int[]{R.drawable.edit_icon,
                    R.drawable.edit_icon,
                    R.drawable.edit_icon,
                    R.drawable.edit_icon};
        } else {
            // backgrounds of all welcome sliders
            layouts = new int[]{R.drawable.edit_icon,
                    R.drawable.edit_icon,
                    R.drawable.edit_icon,
                    R.drawable.edit_icon};
        }

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        sliderBannerOfferCount = layouts.length;
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each page is inflated without a parent, given the drawable at its position as
            // background, and added by hand. The returned view is the key that isViewFromObject
            // compares by identity and destroyItem removes.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.include_ladingfirst, null);
            RelativeLayout rel_img = view.findViewById(R.id.rel);
            rel_img.setBackgroundResource(layouts[position]);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
