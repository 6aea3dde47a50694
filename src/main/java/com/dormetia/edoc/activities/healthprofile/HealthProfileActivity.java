/*
 * Shows the medical profile menu as five rows, each with a label and an icon taken from string and
 * drawable resources, and each opening its own list screen. onCreate inflates the layout, then
 * initialiseUI fills the list through HealthListAdapter and wires the row clicks, then
 * setActionBar sets up the shared header. Rows 0 to 3 start their screen only after a connectivity
 * check passes and otherwise show an offline toast. The emergency contact row starts its screen
 * directly, and the back icon leaves through onBackPressed.
 */
package com.dormetia.edoc.activities.healthprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.allergies.AllergyListActivity;
import com.dormetia.edoc.activities.emergencycontact.EmergencyContactListAcitivity;
import com.dormetia.edoc.activities.healthcondition.HealthConditionListActivity;
import com.dormetia.edoc.activities.surgery.SurgeryListActivity;
import com.dormetia.edoc.activities.vaccination.VaccinationListActivity;
import com.dormetia.edoc.adapters.HealthListAdapter;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

/**
 * This class for Medical Profile Activity
 **/
public class HealthProfileActivity extends AppCompatActivity {
    private Activity mActivity;
    private HeaderManager mHeaderManager;
    private ImageView mBackButton;
    private TextView txtHint;
    private RelativeLayout relativeHeader;
    private HealthListAdapter mHealthAdapter;
    private ListView lstMenus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthprofile);
        // mActivity is the Context used by the adapter, the connectivity checks, the toasts and
        // the language lookup in the code below.
        mActivity = this;

        // initialiseUI runs before setActionBar, and both only look up views, so both need
        // setContentView to have run first or findViewById returns null.
        initialiseUI();
        setActionBar();
    }

    /**
     * Initialises the UI and initialises the data for the Health profile page
     */
    private void initialiseUI() {
        relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
        lstMenus = (ListView) findViewById(R.id.lstMenus);

        txtHint = (TextView) findViewById(R.id.txtHint);
        // The hint is shown on this screen, while the fragment version of the menu hides it.
        txtHint.setVisibility(View.VISIBLE);

        // Names and logos are parallel arrays, so index i of each makes row i. The click handler
        // maps the same indexes to screens, so a reorder must change both arrays and onItemClick
        // together.
        String mMenuNames[] = {getResources().getString(R.string.HealthConditions),
                getResources().getString(R.string.tab_Allergies),
                getResources().getString(R.string.Vaccinations),
                getResources().getString(R.string.SurgeryProcedures),
                getResources().getString(R.string.EmergencyContactDetails)};

        Integer mMenuLogos[] = {R.drawable.health_conditions,
                R.drawable.allergies,
                R.drawable.vaccinations,
                R.drawable.surgery,
                R.drawable.emergency_contact};

        mHealthAdapter = new HealthListAdapter(mActivity, mMenuNames, mMenuLogos);

        lstMenus.setAdapter(mHealthAdapter);
        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the array order: 0 health conditions, 1 allergies, 2
                // vaccinations, 3 surgery, 4 emergency contacts; any other position does nothing.
                if (position == 0) {
                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(HealthProfileActivity.this, HealthConditionListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }
                } else if (position == 1) {
                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(HealthProfileActivity.this, AllergyListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }

                } else if (position == 2) {
                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(HealthProfileActivity.this, VaccinationListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }
                } else if (position == 3) {

                    if (Utils.checkInternetConnection(mActivity)) {

                        Intent mIntent = new Intent(HealthProfileActivity.this, SurgeryListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }
                } else if (position == 4) {
                    // Unlike rows 0 to 3, this row opens its screen without a connectivity check.
                    Intent mIntent = new Intent(mActivity, EmergencyContactListAcitivity.class);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Action Bar On Toolbar
     */
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mHeaderTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        mHeaderTitle.setText(getResources().getString(R.string.MedicalProfile));

        imgLeft.setVisibility(View.VISIBLE);
        // Both right-hand icons are given the add image but set GONE, which also removes the space
        // they would take in the header.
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
                // The back step runs first, and then the keyboard is hidden through mActivity.
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // For the "ar" language setting, scaling both axes by -1 turns the back icon half a turn;
        // any other language resets the scale to 1 so the icon is drawn as is.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            imgLeft.setScaleX(-1.0f);
            imgLeft.setScaleY(-1.0f);
        } else {
            imgLeft.setScaleX(1.0f);
            imgLeft.setScaleY(1.0f);
        }
    }
}
