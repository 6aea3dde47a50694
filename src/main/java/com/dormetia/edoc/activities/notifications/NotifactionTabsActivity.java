/*
 * Hosts the notifications screen: a push-notification on/off toggle above two swipeable tabs, with
 * text alerts first and infographics second. onCreate reads the app colour and the stored switch
 * state, sets up the header and paints the toggle. It then builds the pager and binds the tab
 * strip to it. The toggle state lives in a one-element array that is read once at creation; each
 * tap flips it, saves it through PrefernceManager and repaints. The inner ViewPagerAdapter
 * supplies tab titles and pages from two lists that share indexes.
 */
package com.dormetia.edoc.activities.notifications;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NotifactionTabsActivity extends AppCompatActivity {

  private Activity mActivity;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private Toolbar toolbar;
  private RelativeLayout relMain;
  LinearLayout pushtoggle;
  Drawable BgDrawable;
  int AppMainColor;
  RelativeLayout onn;
  RelativeLayout off;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signuptab);
    mActivity = NotifactionTabsActivity.this;

    // Parsed once and reused for the toggle tint and the tab indicator, so it must be set before
    // the toggle is painted or the tabs are set up.
    AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(NotifactionTabsActivity.this));
    setActionBar();

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    relMain = (RelativeLayout) findViewById(R.id.relMain);
    pushtoggle = (LinearLayout) findViewById(R.id.toggle);
    onn = (RelativeLayout) findViewById(R.id.onn);
    off = (RelativeLayout) findViewById(R.id.off);
    // The toggle's own background drawable is tinted in place and set back, so both branches and
    // the listener share one drawable.
    BgDrawable = pushtoggle.getBackground();

    // A one-element array lets the anonymous listener below change the state, since captured
    // locals must be effectively final.
    final boolean checkedFlag[] = { false };
    checkedFlag[0] = PrefernceManager.getNotificationSwitchState(mActivity);
    // On shows the onn view and the app colour; off shows the off view and pale grey. SRC_IN keeps
    // the drawable's shape and replaces its colour.
    if (PrefernceManager.getNotificationSwitchState(mActivity)) {
      onn.setVisibility(View.VISIBLE);
      off.setVisibility(View.GONE);
      BgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
      pushtoggle.setBackground(BgDrawable);
    } else {
      off.setVisibility(View.VISIBLE);
      onn.setVisibility(View.GONE);
      BgDrawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
      pushtoggle.setBackground(BgDrawable);
    }

    pushtoggle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // Flips the state, saves it, then repaints. NotificationActivity's switch reads the same
        // stored value.
        if (checkedFlag[0] == false) {
          checkedFlag[0] = true;
          PrefernceManager.saveNotificationSwitchState(mActivity, checkedFlag[0]);
          onn.setVisibility(View.VISIBLE);
          off.setVisibility(View.GONE);
          BgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
          pushtoggle.setBackground(BgDrawable);
        } else if (checkedFlag[0] == true) {
          checkedFlag[0] = false;
          PrefernceManager.saveNotificationSwitchState(mActivity, checkedFlag[0]);
          off.setVisibility(View.VISIBLE);
          onn.setVisibility(View.GONE);
          BgDrawable.setColorFilter(getResources().getColor(R.color.pale_grey),
              PorterDuff.Mode.SRC_IN);
          pushtoggle.setBackground(BgDrawable);
        }
      }
    });

    relMain.setBackgroundColor(getResources().getColor(R.color.white));
    // The adapter must be set before setupWithViewPager, which builds one tab per page using
    // getPageTitle.
    setupViewPager(viewPager);

    tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setSelectedTabIndicatorColor(AppMainColor);
    setupTabIcons();
  }

  /**
   * Needs setContentView first because it looks up header views. Only the back arrow is shown, and
   * it calls onBackPressed; the two add icons are hidden and their click handlers do nothing.
   */
  public void setActionBar() {
    ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
    ImageView imgRight = (ImageView) findViewById(R.id.imgright);
    ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
    TextView mHeaderTitleTextView = (TextView) findViewById(R.id.header_title);

    imgLeft.setImageResource(R.drawable.back);
    imgRight.setImageResource(R.drawable.add);
    imgRightNext.setImageResource(R.drawable.add);
    mHeaderTitleTextView.setText(getResources().getString(R.string.Notifications));

    imgLeft.setVisibility(View.VISIBLE);
    imgRight.setVisibility(View.GONE);
    imgRightNext.setVisibility(View.GONE);

    imgRight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

      }
    });
    imgRightNext.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

      }
    });
    imgLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    imgLeft.setImageResource(R.drawable.back);
    /*    Arabic language changes*/
    if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
      // For Arabic, a scale of -1 on both axes turns the back arrow half a turn so it points the
      // other way. Other languages reset the scale to 1.
      imgLeft.setScaleX(-1);
      imgLeft.setScaleY(-1);
    } else {
      imgLeft.setScaleX(1);
      imgLeft.setScaleY(1);
    }
  }

  private void setupViewPager(ViewPager viewPager) {
    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
    // Insertion order is tab order: index 0 is text alerts and index 1 is infographics.
    adapter.addFrag(new TextAlertListActivity(),
        getResources().getString(R.string.TextAlerts));
    adapter.addFrag(new InfoGraphicsListActivity(),
        getResources().getString(R.string.Infographics));
    viewPager.setAdapter(adapter);
  }

  private void setupTabIcons() {
  }

  /**
   * Pairs each page fragment with its title by index. addFrag appends to both lists together,
   * which keeps getItem and getPageTitle aligned, and getCount is the number of pages added.
   */
  class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override public int getCount() {
      return mFragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }
  }
}
