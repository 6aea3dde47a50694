/*
 * Hosts four swipeable tabs for test reports, medical profile, health vitals and intake form, in a
 * ViewPager under a TabLayout. onCreate configures the header, hides three header images, and
 * fills the pager before attaching the tabs. The tab views are replaced afterwards with custom
 * text-and-icon views. This order is needed because the tabs are created from the adapter's pages.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthprofile.HealthProfileFragment;
import com.dormetia.edoc.activities.healthtracker.HealthTrackerFrgment;
import com.dormetia.edoc.activities.intakeform.InTakeFormFragment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TestReportTabsActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private Activity mActivity;
    private ImageView imgEhr,imgProfile,imgVitals;
    private RelativeLayout relMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreporttab);
        // Set before setActionBar, which reads the language preference through this context.
        mActivity = this;

        setActionBar();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        relMain = (RelativeLayout)findViewById(R.id.relMain);
        imgEhr =(ImageView)findViewById(R.id.imgEhr);
        imgProfile = (ImageView)findViewById(R.id.imgprofile);
        imgVitals = (ImageView)findViewById(R.id.imgvitals);

        imgEhr.setVisibility(View.GONE);
        imgProfile.setVisibility(View.GONE);
        imgVitals.setVisibility(View.GONE);
        relMain.setBackgroundColor(getResources().getColor(R.color.white));
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled from getPageTitle. It must come after
        // setupViewPager so the pages exist.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the tabs exist. getTabAt returns null for an index beyond the page count.
        setupTabIcons();
    }

    public void setActionBar()
    {
        // Only the back arrow stays visible. Both right-hand buttons are hidden and their
        // listeners do nothing.
        ImageView imgback = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        imgback.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.AddHealthConditions));
        imgback.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key and closes this screen.
                onBackPressed();
            }
        });
        imgback.setImageResource(R.drawable.back);
        // For Arabic, scaling by -1 on both axes turns the arrow 180 degrees, so it points the
        // other way for right-to-left text.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgback.setScaleX(-1);
            imgback.setScaleY(-1);
        } else {
            imgback.setScaleX(1);
            imgback.setScaleY(1);
        }
    }
    private void setupTabIcons() {

        // The view is inflated with no parent, so it takes no layout params from a container.
        // setTextSize(10) is in scaled pixels.
        TextView tabProfile = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabProfile.setText(getResources().getString(R.string.MyMedicalProfile));
        tabProfile.setTextSize(10);
        // The second argument places the icon above the text.
        tabProfile.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.tab_hr2, 0, 0);
        // Tab indices must match the addFrag order in setupViewPager: 0 reports, 1 profile, 2
        // vitals, 3 intake form.
        tabLayout.getTabAt(1).setCustomView(tabProfile);

        TextView tabEhr= (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabEhr.setText(getResources().getString(R.string.ehr));
        tabEhr.setTextSize(10);
        // The first tab starts selected because the pager opens on page 0.
        tabEhr.setSelected(true);
        tabEhr.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.tab_hr1, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabEhr);

        TextView tabVitals = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabVitals.setText(getResources().getString(R.string.health_vitals));
        tabVitals.setTextSize(10);
        tabVitals.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.tab_hr3, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabVitals);

        TextView tabIntakeForm = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabIntakeForm.setText(getResources().getString(R.string.txtIntakeForm));
        tabIntakeForm.setTextSize(10);
        tabIntakeForm.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.tab_hr4, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabIntakeForm);
    }

    /**
     * The order of addFrag calls fixes each page's position and therefore which tab shows it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TestReportListFragment(), getResources().getString(R.string.ehr));
        adapter.addFrag(new HealthProfileFragment(), getResources().getString(R.string.MyMedicalProfile));
        adapter.addFrag(new HealthTrackerFrgment(), getResources().getString(R.string.health_vitals));
        adapter.addFrag(new InTakeFormFragment(), getResources().getString(R.string.txtIntakeForm));
        viewPager.setAdapter(adapter);
    }

    /**
     * View pager adapter class
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * These two lists stay index-aligned because addFrag always appends to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager. FragmentPagerAdapter asks for it
            // only when the manager does not already hold a fragment for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
