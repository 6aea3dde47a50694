/*
 * Shows a three-row medical profile menu inside a fragment and reuses the health profile layout.
 * onCreateView inflates that layout without attaching it, keeps the host activity, and calls
 * initialiseUI, which fills the list through HealthListAdapter and wires the row clicks. Each row
 * starts its list screen only when the connectivity check passes, and otherwise shows an offline
 * toast. setActionBar sets up the header views found in the inflated root, and hands the back
 * action to the host activity.
 */
package com.dormetia.edoc.activities.healthprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.allergies.AllergyListActivity;
import com.dormetia.edoc.activities.surgery.SurgeryListActivity;
import com.dormetia.edoc.activities.vaccination.VaccinationListActivity;
import com.dormetia.edoc.adapters.HealthListAdapter;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

public class HealthProfileFragment extends Fragment {

    private View mRootView;
    private Activity mActivity;
    private HeaderManager mHeaderManager;
    private ImageView mBackButton;
    private TextView txtHint;
    private RelativeLayout relativeHeader;
    private HealthListAdapter mHealthAdapter;
    private ListView lstMenus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.activity_healthprofile, container, false);
        // mActivity comes from getActivity() here, and the adapter, intents, checks and toasts
        // below all use it as their Context.
        mActivity = getActivity();

        initialiseUI();
        return mRootView;
    }

    private void initialiseUI() {
        relativeHeader = (RelativeLayout) mRootView.findViewById(R.id.relativeHeader);
        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);

        txtHint = (TextView) mRootView.findViewById(R.id.txtHint);
        // The hint is hidden here, while the activity version of this menu shows it.
        txtHint.setVisibility(View.GONE);

        // There are only three rows, so indexes differ from the activity: here 0 is allergies, 1
        // vaccinations and 2 surgery. The names, the logos and the position checks below must keep
        // the same order.
        String mMenuNames[] = {
                getResources().getString(R.string.tab_Allergies),
                getResources().getString(R.string.Vaccinations),
                getResources().getString(R.string.SurgeryProcedures)};

        Integer mMenuLogos[] = {R.drawable.allergies, R.drawable.vaccinations, R.drawable.surgery};

        mHealthAdapter = new HealthListAdapter(mActivity, mMenuNames, mMenuLogos);

        lstMenus.setAdapter(mHealthAdapter);
        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(mActivity, AllergyListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }

                } else if (position == 1) {
                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(mActivity, VaccinationListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }

                } else if (position == 2) {

                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(mActivity, SurgeryListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }
                }
            }
        });
    }

    /**
     * Action Bar On Toolbar
     */
    public void setActionBar() {
        // Header views are looked up in mRootView, so this needs onCreateView to have inflated it
        // first.
        ImageView imgLeft = (ImageView) mRootView.findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) mRootView.findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) mRootView.findViewById(R.id.imgrightnext);
        TextView mHeaderTitle = (TextView) mRootView.findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        mHeaderTitle.setText(getResources().getString(R.string.MyMedicalProfile));

        imgLeft.setVisibility(View.VISIBLE);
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
                // Back goes to the host activity's onBackPressed.
                mActivity.onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Same language rule as the activity: "ar" turns the back icon half a turn, and others
        // keep a scale of 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            imgLeft.setScaleX(-1.0f);
            imgLeft.setScaleY(-1.0f);
        } else {
            imgLeft.setScaleX(1.0f);
            imgLeft.setScaleY(1.0f);
        }
    }
}
