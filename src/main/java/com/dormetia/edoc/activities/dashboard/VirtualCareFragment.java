/*
 * Shows the virtual-care tab: a one-row list whose row opens the video-call list, plus a language
 * button. The button switches the app between English and Arabic, records the choice in the local
 * database and preferences, and restarts the dashboard. initialiseUI opens the database before the
 * language button can use it, and both set-up steps run on the inflated root view.
 */
package com.dormetia.edoc.activities.dashboard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.videosession.VideoCallListActivity;
import com.dormetia.edoc.adapters.VirtualAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.Locale;

public class VirtualCareFragment extends Fragment implements JsonTagConstants, APIConstants {

    /**
     * Host activity taken in onCreateView and used as the context for preferences, the database,
     * adapters and intents.
     */
    private FragmentActivity mActivity;
    MedienDB medienDB;
    private ListView lvList;
    private View mRootView;
    /**
     * Parallel row arrays: index i of the titles, icons and subtitles describes list row i.
     */
    private String[] menuTitles;
    private int[] menuIcons;
    private String[] menusubTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_virtual, container, false);
        mActivity = getActivity();
        // Both set-up steps look up views in mRootView, so it must be inflated first.
        initialiseUI();
        setActionbarView();
        return mRootView;
    }

    private void setActionbarView() {
        ImageView imgLeft = mRootView.findViewById(R.id.imgleft);
        ImageView imgRightNext = mRootView.findViewById(R.id.imgrightnext);
        ImageView imgRight = mRootView.findViewById(R.id.imgright);
        TextView headerTitle = mRootView.findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.calender));
        // All header icons are hidden, and their click handlers below do nothing.
        imgLeft.setVisibility(View.GONE);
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

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // For Arabic the back icon is flipped on both axes, turning it by 180 degrees.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    private void initialiseUI() {
        // Opened here so language() can clear and write the language table later.
        medienDB = new MedienDB(mActivity);
        medienDB.open();
        lvList = mRootView.findViewById(R.id.lvList);
        setAdapter();
        ImageView imgLanguage = mRootView.findViewById(R.id.imgLanguage);
        imgLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                language();
            }
        });

    }

    private void language() {
        // Empties the language table before the new entry is added below.
        medienDB.clearLanguageTable();
        Locale myLocale;
        Configuration conf = new Configuration();
        // Toggles the language: a stored "en" switches to Arabic, and any other value, including
        // "ar", switches to English.
        if (PrefernceManager.getLanguage(mActivity).equals("en")) {
            myLocale = new Locale("ar");
            conf = new Configuration();
            conf.locale = myLocale;
            getResources().updateConfiguration(conf, null);
            medienDB.addToLanguage("ar","&Language=ar");
            PrefernceManager.saveLanguage(mActivity, "ar");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=ar");
        } else {
            myLocale = new Locale("en");
            conf = new Configuration();
            conf.locale = myLocale;
            getResources().updateConfiguration(conf, null);
            PrefernceManager.saveLanguage(mActivity, "en");
            medienDB.addToLanguage("en","&Language=en");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=en");
        }
        getResources().updateConfiguration(conf, null);
        // Restarts the dashboard with flag "1" and finishes the current activity, so screens are
        // rebuilt with the new locale's resources.
        Intent mainIntent = new Intent(mActivity, HomeDashboardActivity.class);
        mainIntent.putExtra("flag", "1");
        startActivity(mainIntent);
        mActivity.finish();
    }

    private void setAdapter() {
        // One row only, so position 0 is the only row the click listener acts on.
        menuTitles = new String[]{getResources().getString(R.string.tab_VirtualCare)};
        menusubTitles = new String[]{getResources().getString(R.string.tab_Appointments)};
        menuIcons = new int[]{R.drawable.virtual_care};
        VirtualAdapter adapter = new VirtualAdapter(mActivity, menuTitles, menuIcons, menusubTitles);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    Intent mainIntent = new Intent(mActivity, VideoCallListActivity.class);
                    startActivity(mainIntent);
                }
            }
        });
    }

}
