/*
 * Builds a home-screen fragment whose six-page coverflow pager links to other screens. Six
 * indicator images track the selected page, and the last page previews the first entry of a feed
 * fetched from the server. onCreateView finds the views, opens the local database, sets up the
 * pager, then starts the feed request when online. A successful response replaces the static feed
 * list and rebuilds the pager, so the feed page shows the new first item. Header icons open a
 * dialog or a chat list, or switch the language, which saves the choice, restarts the dashboard
 * and finishes the host activity.
 */
package com.dormetia.edoc.activities.coverflow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.chatboat.ChatListActivity;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.dialog.CodeBlueDialog;
import com.dormetia.edoc.activities.doctors.HomeNewDocotrsActivity;
import com.dormetia.edoc.activities.feed.FeedsListActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.activities.specialties.BusinessListActivity;
import com.dormetia.edoc.adapters.FeedListAdapter;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedListModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalActivity extends Fragment implements JsonTagConstants {
    /**
     * Static, so the list outlives any one fragment view and is shared by every instance; when
     * offline at view creation it keeps whatever an earlier load left, or stays null.
     */
    public static ArrayList<FeedListModel> feedModelArrayList;
    public static FeedListAdapter mFeedlistAdapter;
    ImageView imgCBA, imgChat;
    /**
     * Opened in onCreateView and closed in onDestroyView; language() writes to it, so it may only
     * be used between those two calls.
     */
    MedienDB medienDB;
    View mRootView;
    private String hospitalId;
    private Activity mActivity;
    /**
     * The PagerContainer from the layout; its first child is the ViewPager that
     * setListFromPreferance fills.
     */
    private PagerContainer container1;
    /**
     * One indicator per adapter page; setSlider marks exactly one of them active for positions 0
     * to 5.
     */
    public ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, imgTab6;
    private ImageView imgLanguage;

    /**
     * Views are looked up before setListFromPreferance because it reads container1, and setSlider
     * reads the indicators and mActivity; the database is opened before any click can reach
     * language().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_normal, container, false);
        mActivity = getActivity();
        container1 = (PagerContainer) mRootView.findViewById(R.id.pager_container);
        imgTab1 = (ImageView) mRootView.findViewById(R.id.imgtab1);
        imgTab2 = (ImageView) mRootView.findViewById(R.id.imgtab2);
        imgTab3 = (ImageView) mRootView.findViewById(R.id.imgtab3);
        imgTab4 = (ImageView) mRootView.findViewById(R.id.imgtab4);
        imgTab5 = (ImageView) mRootView.findViewById(R.id.imgtab5);
        imgTab6 = (ImageView) mRootView.findViewById(R.id.imgtab6);
        imgChat = (ImageView) mRootView.findViewById(R.id.imgChat);
        imgCBA = (ImageView) mRootView.findViewById(R.id.imgCBA);
        imgLanguage=(ImageView)mRootView.findViewById(R.id.imgLanguage);

        medienDB = new MedienDB(mActivity);

        medienDB.open();
        // Builds the pager straight away so pages show before the feed arrives; the feed page
        // fills from whatever the static list holds when it is instantiated.
        setListFromPreferance();

        imgCBA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCodeBlueOptions();
            }
        });

        if (Utils.checkInternetConnection(mActivity)) {
            // Empties the shared list before the request, so until a response arrives the feed
            // page has no item to show.
            feedModelArrayList = new ArrayList<>();
            // Passes 0 as the count value in the request query; see getFeedListApi.
            getFeedListApi(0);
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, ChatListActivity.class);
                startActivity(i);
            }
        });
        // Marks the first indicator, matching the page a new adapter starts on.
        setSlider(0);

        imgLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                language();
            }
        });
        return mRootView;
    }

    /**
     * Shows the dialog over the current activity; being cancelable, it can be dismissed with the
     * back key.
     */
    private void showCodeBlueOptions() {

        final CodeBlueDialog dialog = new CodeBlueDialog(mActivity);
        // A transparent background, so only the dialog's own layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Creates a fresh MyPagerAdapter on each call, so every page is re-inflated and the feed page
     * rereads the static list; this is how new feed data and a new locale reach the pages.
     */
    private void setListFromPreferance() {
        try {

            ViewPager viewPager = container1.getViewPager();
            MyPagerAdapter adapter = new MyPagerAdapter();
            viewPager.setAdapter(adapter);
            // Lets neighbouring pages draw outside the pager's bounds inside PagerContainer, which
            // gives the coverflow look.
            viewPager.setClipChildren(false);
            // A limit of 15 exceeds the 6 pages, so all pages stay instantiated and none are
            // destroyed while swiping.
            viewPager.setOffscreenPageLimit(15);
            // Sets a 30-pixel gap between pages; PagerContainer adds this margin to the pager
            // width when locating a tapped page.
            viewPager.setPageMargin(30);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator row in step with swipes and with taps that
                    // PagerContainer turns into page changes.
                    setSlider(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        } catch (Exception e) {


            // Any failure here, such as a layout without a pager, leaves the screen without pages
            // instead of crashing the fragment.
            e.printStackTrace();
        }

    }

    /**
     * Marks indicator position+1 active and the other five inactive; for example, position 3
     * activates imgTab4. Positions outside 0 to 5 change nothing. Drawables are fetched through
     * mActivity, so this must run after onCreateView has set that field.
     */
    public void setSlider(int position) {
        if (position == 0) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
        } else if (position == 1) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
        } else if (position == 2) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
        } else if (position == 3) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
        } else if (position == 4) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
        } else if (position == 5) {
            imgTab1.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab2.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab3.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab4.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab5.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_inactive));
            imgTab6.setBackground(mActivity.getResources().getDrawable(R.drawable.controller_active));
        }
    }

    /**
     * Serves six plain views rather than fragments. Each page is inflated anew, added to the
     * container and used as its own key, which is why isViewFromObject compares by identity and
     * destroyItem removes that same object.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent and attached below by hand, since a PagerAdapter must
            // add its own page views to the container.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_tabhome, null);
            RelativeLayout imgMain, tab1, tab3;
            TextView txtMore1, txtMore2;
            imgMain = (RelativeLayout) view.findViewById(R.id.rel1);
            tab1 = (RelativeLayout) view.findViewById(R.id.tab1);
            tab3 = (RelativeLayout) view.findViewById(R.id.tab3);
            txtMore1 = (TextView) view.findViewById(R.id.txtMore);
            txtMore2 = (TextView) view.findViewById(R.id.txtMore1);
            ImageView imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
            TextView txtName = (TextView) view.findViewById(R.id.txtName);
            TextView txtDes = (TextView) view.findViewById(R.id.txtDes);
            RelativeLayout lay_paid = (RelativeLayout) view.findViewById(R.id.lay_paid);
            Utils.setUnderline(txtMore1);
            Utils.setUnderline(txtMore2);
            // The paid section is hidden on every page.
            lay_paid.setVisibility(View.GONE);

            // Pages 0 to 4 show tab1 and hide tab3, each opening a different screen; page 5 swaps
            // to tab3 and shows the feed preview.
            if (position == 1) {
                tab1.setVisibility(View.VISIBLE);
                tab3.setVisibility(View.GONE);
                if (PrefernceManager.getLanguage(mActivity).equals("en")) {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                } else {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                }
                txtMore1.setText(getResources().getString(R.string.txtmore2));
                // On this page only the main image opens the screen; tab1 gets no click listener
                // here.
                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, AvailableDoctorActivity.class);
                        i.putExtra("flag", "0");
                        i.putExtra("pos", "0");
                        i.putExtra("docid", "0");
                        startActivity(i);
                    }
                });
            } else if (position == 0) {
                tab1.setVisibility(View.VISIBLE);
                tab3.setVisibility(View.GONE);
                if (PrefernceManager.getLanguage(mActivity).equals("en")) {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                } else {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                }
                txtMore1.setText(getResources().getString(R.string.txtmore2));
                // Both the tab row and the main image open the same doctors screen with an empty
                // tag; pages 2 to 4 follow this same two-listener pattern.
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, HomeNewDocotrsActivity.class);
                        i.putExtra("tag", "");
                        startActivity(i);
                    }
                });
                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, HomeNewDocotrsActivity.class);
                        i.putExtra("tag", "");
                        startActivity(i);
                    }
                });
            } else if (position == 2) {
                if (PrefernceManager.getLanguage(mActivity).equals("en")) {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                } else {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                }
                tab3.setVisibility(View.GONE);
                tab1.setVisibility(View.VISIBLE);
                txtMore1.setText(getResources().getString(R.string.txtmore2));
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), BusinessListActivity.class);
                        i.putExtra("activitymode", "dptmode");
                        startActivity(i);
                    }
                });
                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), BusinessListActivity.class);
                        i.putExtra("activitymode", "dptmode");
                        startActivity(i);
                    }
                });
            } else if (position == 3) {
                if (PrefernceManager.getLanguage(mActivity).equals("en")) {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                } else {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                }
                tab3.setVisibility(View.GONE);
                tab1.setVisibility(View.VISIBLE);
                txtMore1.setText(getResources().getString(R.string.txtmore2));
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, MedicalServicesActivity.class);
                        i.putExtra("hospitalId", "0");
                        i.putExtra("hospitalName", "Home");
                        startActivity(i);
                    }
                });
                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, MedicalServicesActivity.class);
                        i.putExtra("hospitalId", "0");
                        i.putExtra("hospitalName", "Home");
                        startActivity(i);
                    }
                });
            } else if (position == 4) {
                if (PrefernceManager.getLanguage(mActivity).equals("en")) {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                } else {
                    imgMain.setBackgroundResource(R.drawable.edit_icon);
                }
                tab3.setVisibility(View.GONE);
                tab1.setVisibility(View.VISIBLE);
                txtMore1.setText(getResources().getString(R.string.txtmore2));
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, ShopHomeTabActivity.class);
                        startActivity(i);
                    }
                });
                imgMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, ShopHomeTabActivity.class);
                        startActivity(i);
                    }
                });
            } else if (position == 5) {
                lay_paid.setVisibility(View.GONE);
                tab3.setVisibility(View.VISIBLE);
                tab1.setVisibility(View.GONE);
                // The feed page uses a plain gray background instead of the icon set on the other
                // pages.
                imgMain.setBackgroundResource(R.drawable.background_gray);
                txtMore2.setText(getResources().getString(R.string.txtmore3));
                // Reads only the first item of the shared list; when the list is null or empty,
                // the title, description and banner keep their layout defaults.
                if (feedModelArrayList != null && !feedModelArrayList.isEmpty()) {
                    txtName.setText(feedModelArrayList.get(0).getmTitle());
                    txtDes.setText(feedModelArrayList.get(0).getmDescription());
                    // The banner path from the feed item is appended to a fixed base address
                    // before the image is loaded.
                    Utils.setImageProfileNoProgress(mActivity, "https://www.healthportal.example/" + feedModelArrayList.get(0).getmBannerImage(), imgBanner);
                }
                txtMore2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, FeedsListActivity.class);
                        startActivity(i);
                    }
                });

                imgMain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, FeedsListActivity.class);
                        startActivity(i);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at six, matching the six indicators handled by setSlider.
            return 6;
        }
    }


    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the database opened in onCreateView, pairing each open with one close per view
     * lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (medienDB != null) {
            medienDB.close();
        }
    }

    /**
     * Requests the feed for the signed-up user. The query carries the stored language and the
     * count argument i, and the saved language suffix is appended to it as it stands. On success
     * the shared list is replaced by the parsed items and the pager is rebuilt; a failure callback
     * leaves both untouched.
     */
    public void getFeedListApi(int i) {
        InternetManager im = new InternetManager("https://api.healthportal.example/api//FeedList/FeedGet/" + PrefernceManager.getSignUpUserId(mActivity) + "?language=" + PrefernceManager.getLanguage(mActivity) + "&count=" + i + PrefernceManager.getLanguageAPI(mActivity));
        im.getResponseHome(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String data) {
                // The list is replaced before parsing, so a reply that is not a JSON array, or an
                // empty array, leaves an empty list and no rebuild.
                feedModelArrayList = new ArrayList<>();
                JSONObject jsonObject;
                System.out.println("Response:" + data);
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    System.out.println("13112015:jsonArray.length() " + jsonArray.length());
                    if (jsonArray.length() != 0) {
                        // Items keep server order, and the feed page later shows index 0.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            feedModelArrayList.add(getModelValues(jsonObject));
                        }
                        // Reached only after every item has parsed; an exception partway through
                        // skips the rebuild but keeps the items added so far.
                        setListFromPreferance();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String data) {

            }
        });
    }

    /**
     * Maps one feed object into a FeedListModel field by field; optString gives an empty string
     * for a missing key, so absent fields never throw. Being static, it needs no fragment
     * instance.
     */
    public static FeedListModel getModelValues(JSONObject obj) {
        FeedListModel model = new FeedListModel();
        model.setmId(obj.optString("FeedId"));
        model.setmTitle(obj.optString("Title"));
        model.setmDescription(obj.optString("Description"));
        model.setmCreatedDate(obj.optString("CreatedDate"));
        model.setmBannerImage(obj.optString("BannerImage"));
        model.setmStatus(obj.optString("Status"));
        model.setmFeedLikeCount(obj.optString("FeedLikeCount"));
        model.setmlikestatus(obj.optString("likestatus"));
        model.setmBusinessType(obj.optString("BusinessType"));
        model.setmHospitalName(obj.optString("HospitalName"));
        model.setmCreatedBy(obj.optString("CreatedBy"));
        return model;
    }


    /**
     * Toggles between English and Arabic: a stored "en" switches to "ar", and any other stored
     * value switches to "en". It clears the language table and writes the new pair, updates the
     * resource configuration, and saves the language and its query suffix in preferences. It then
     * starts the dashboard with flag "1" and finishes the host activity, so screens reload in the
     * new language.
     */
    private void language() {

        // Cleared first so the table holds only the pair added below.
        medienDB.clearLanguageTable();

        Configuration configuration;

        if (PrefernceManager.getLanguage(mActivity).equals("en")) {

            Locale locale = new Locale("ar");
            configuration = new Configuration();
            configuration.locale = locale;
            // Updated before the pager rebuild below, so the re-inflated pages read their strings
            // in the new locale.
            getResources().updateConfiguration(configuration, null);

            medienDB.addToLanguage("ar", "&Language=ar");
            PrefernceManager.saveLanguage(mActivity, "ar");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=ar");
            setListFromPreferance();

        } else {

            Locale locale = new Locale("en");
            configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, null);

            PrefernceManager.saveLanguage(mActivity, "en");
            medienDB.addToLanguage("en", "&Language=en");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=en");


            setListFromPreferance();
        }

        getResources().updateConfiguration(configuration, null);

        Intent i = new Intent(mActivity, HomeDashboardActivity.class);
        i.putExtra("flag", "1");
        startActivity(i);

        // Finishing after starting the dashboard drops this activity from the back stack, so Back
        // does not return to the screen in the old locale.
        mActivity.finish();

    }
}
