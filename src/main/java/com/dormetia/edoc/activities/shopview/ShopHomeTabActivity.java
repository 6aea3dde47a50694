/*
 * Hosts the shop screen: a five-page ViewPager of shop fragments (home, categories, wish list,
 * order history, cart) driven by a TabLayout whose custom icons are recoloured to mark the
 * selected page. onCreate finds the views, builds the pager and tabs, blocks finger swiping, and
 * sets up the header bar. Each onResume fetches the user's cart and shows its item count in a
 * badge. The activity and the badge views are kept in static fields so the static getDetailApi can
 * update them, and onDestroy clears those fields.
 */
package com.dormetia.edoc.activities.shopview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.shop.CartActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.fragments.CartFragment;
import com.dormetia.edoc.fragments.CategoryFragment;
import com.dormetia.edoc.fragments.OrderHistoryFragment;
import com.dormetia.edoc.fragments.ShopHomeFragment;
import com.dormetia.edoc.fragments.WishListFragment;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.OrderCartModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHomeTabActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * Tab icons, in page order img1, img2, img5, img3, img4; setupTabIcons and the tab listener
     * must keep this mapping.
     */
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The current instance, used as the Context for colour lookups and for getDetailApi; it is
     * null before onCreate and after onDestroy.
     */
    public static Activity mActivity;
    private ArrayList<OrderCartModel> orderModel;
    /**
     * Static so getDetailApi can show or hide the badge without an instance; it starts hidden in
     * initialiseUI.
     */
    public static RelativeLayout imgBadge;
    public static TextView txt_badge;
    /**
     * Last fetched cart size as text, e.g. "3"; empty until the first successful response.
     */
    public static String count = "";
    private RelativeLayout lay_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mActivity must be set before initialiseUI, because setupTabIcons reads it for
        // ContextCompat.getColor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    /**
     * Order matters: the adapter is set before setupWithViewPager so the tabs are built from its
     * five pages, and the image views are found before setupTabIcons and hideSwipe use them.
     */
    private void initialiseUI() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        lay_tabs = findViewById(R.id.lay_tabs);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        imgBadge = findViewById(R.id.imgBadge);

        // The badge stays hidden until getDetailApi reports a non-empty cart.
        imgBadge.setVisibility(View.GONE);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.beginFakeDrag();


        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);

        txt_badge = findViewById(R.id.txt_badge);
        setupTabIcons();
        hideSwipe();

    }


    /**
     * The order of addFrag calls fixes the page positions 0 to 4 that the tab listener and
     * hideSwipe rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new ShopHomeFragment());
        adapter.addFrag(new CategoryFragment());

        adapter.addFrag(new WishListFragment());
        adapter.addFrag(new OrderHistoryFragment());
        adapter.addFrag(new CartFragment());

        viewPager.setAdapter(adapter);
    }


    /**
     * Sets the starting state with page 0 highlighted: the active icon gets app_button and the
     * others app_header.
     */
    private void setupTabIcons() {

        img1.setImageResource(R.drawable.shop_home);
        img2.setImageResource(R.drawable.shop_category);

        img5.setImageResource(R.drawable.shop_wishlist);
        img3.setImageResource(R.drawable.shop_orderhistory);
        img4.setImageResource(R.drawable.cart);


        img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
        img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
        img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
        img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
        img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));


        viewPager.setCurrentItem(0);
        // Selected and unselected text colours are the same, so only the icon tint marks the
        // active tab.
        tabLayout.setTabTextColors(Color.parseColor("#f70f0f"), Color.parseColor("#f70f0f"));
        tabLayout.setTabRippleColor(null);

        // On selection, tints the matching icon app_button and the rest app_header, then moves the
        // pager. For example, position 2 highlights img5 (wish list) and shows the wish-list page.
        // Positions outside 0 to 4 change nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("111111--------5" + tab.getPosition());
                int tabPosition = tab.getPosition();
                if (tabPosition == 0) {
                    img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                    img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    viewPager.setCurrentItem(0);
                } else if (tabPosition == 1) {
                    img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                    img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    viewPager.setCurrentItem(1);
                } else if (tabPosition == 2) {
                    img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                    img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    viewPager.setCurrentItem(2);
                } else if (tabPosition == 3) {
                    img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                    img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    viewPager.setCurrentItem(3);
                } else if (tabPosition == 4) {
                    img1.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img2.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img5.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img3.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_header));
                    img4.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                    viewPager.setCurrentItem(4);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Sets up the shared header: a back arrow plus a cart icon and an add icon. The cart and add
     * icons are hidden (GONE), so their click listeners only matter if another part of the code
     * makes them visible.
     */
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView right = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.cart);
        right.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.hp_shop));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        right.setVisibility(View.GONE);

        // Opens CartActivity; reachable only while imgRight is visible.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CartActivity.class);
                startActivity(intent);

            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go back to previous activity.
                onBackPressed();
            }
        });

        imgLeft.setImageResource(R.drawable.back);

        // For the "ar" language setting, both scales are set to -1, which turns the back arrow
        // half a turn so it points the other way; other languages restore normal scale.
        if (PrefernceManager.getLanguage(ShopHomeTabActivity.this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);

        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);

        }

    }


    /**
     * Fetches the cart for the stored sign-up user and updates the badge. It relies on the static
     * mActivity, txt_badge and imgBadge, so it only works between onCreate and onDestroy. Loading
     * happens without a progress bar.
     */
    public static void getDetailApi() {
        String URLData = "https://api.clinicshop.example/api/cart/getcart?userid=" + PrefernceManager.getSignUpUserId(ShopHomeTabActivity.mActivity);
        final InternetManager im = new InternetManager(URLData);
        im.getResponseNoProgressBar(ShopHomeTabActivity.mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {

                    System.out.println(result + "252525");

                    JSONObject jo = new JSONObject(result);
                    // Expects a JSON object with a string "Success", a "Response" key and an
                    // object "Data" holding an array "List". A missing key throws a JSONException,
                    // which is caught below and leaves the badge as it was.
                    String success = jo.getString("Success");
                    // The value is discarded, but the call still requires the "Response" key to be
                    // present.
                    jo.getString("Response");
                    if (success.equals("true")) {
                        JSONObject jo2 = jo.getJSONObject("Data");
                        JSONArray jArrNotes = jo2.getJSONArray("List");
                        // The badge shows the number of cart entries. For example, a List of 3
                        // elements gives count "3" and a visible badge; an empty List gives "0"
                        // and hides it.
                        count = String.valueOf(jArrNotes.length());

                        txt_badge.setText(count);

                        if (jArrNotes.length() > 0) {
                            imgBadge.setVisibility(View.VISIBLE);
                        } else {
                            imgBadge.setVisibility(View.GONE);
                        }
                    } else {
                        // A "Success" value other than "true" hides the badge.
                        imgBadge.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any exception from parsing or updating the views is printed and dropped, so
                    // a failed refresh never crashes the screen.
                    System.out.println("412016   1" + e.toString());
                }
            }

            @Override
            public void responseFailure(String failureMsg) {
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshes the badge each time the screen comes back to the front, such as after
        // returning from CartActivity.
        super.onResume();
        try {

            getDetailApi();
        } catch (Exception d) {


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if they still point at this instance, so an older instance
        // destroyed late cannot wipe the references of a newer one.
        if (mActivity == this) {
            mActivity = null;
            imgBadge = null;
            txt_badge = null;
        }
    }


    /**
     * Serves fragments from a list in insertion order; getCount is the list size, five here.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    /**
     * Blocks swiping between pages. Every touch on the pager jumps to a neighbouring page and back
     * to the current one without animation, then returns true so the pager never handles the drag.
     * Pages change only through the tab listener.
     */
    public void hideSwipe() {
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager.getCurrentItem() == 0) {
                    // On the first page there is no previous page; ViewPager clamps -1 to 0, so
                    // both calls stay on page 0.
                    viewPager.setCurrentItem(-1, false);// scroll to first page
                    viewPager.setCurrentItem(0, false);
                    return true;
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0, false);// scroll to previous
                    viewPager.setCurrentItem(1, false);
                    return true;
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(1, false);// scroll to previous
                    viewPager.setCurrentItem(2, false);
                    return true;
                } else if (viewPager.getCurrentItem() == 3) {
                    viewPager.setCurrentItem(2, false);// scroll to previous
                    viewPager.setCurrentItem(3, false);
                    return true;
                } else if (viewPager.getCurrentItem() == 4) {
                    viewPager.setCurrentItem(3, false);// scroll to previous
                    viewPager.setCurrentItem(4, false);
                    return true;
                } else if (viewPager.getCurrentItem() == 5) {
                    viewPager.setCurrentItem(4, false);// scroll to previous
                    viewPager.setCurrentItem(5, false);
                    return true;
                }
                // Touches when the current item is above 5 are not consumed.
                return false;
            }
        });
    }
}
