/*
 * Despite its name, this is an activity rather than a fragment. It shows a two-row settings list
 * whose rows open the notification screen and the fingerprint authentication screen, under a
 * custom header with a back arrow. onCreate sets the layout, then initialiseUI builds the list,
 * and setActionBar configures the header last.
 */
package com.dormetia.edoc.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.fingerprint.FingerPrintAuthenticationActivity;
import com.dormetia.edoc.activities.notifications.NotificationActivity;
import com.dormetia.edoc.adapters.SettingsAdapter;
import com.dormetia.edoc.manager.PrefernceManager;

public class SettingFragment extends AppCompatActivity {
    private FragmentActivity mActivity;
    private ListView mListView;
    private RelativeLayout relHeader,relativeHeader;
    private SettingsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthprofile);
        // The activity stores itself here so that the adapter and the Intents can use it as their
        // Context.
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        mListView= (ListView)findViewById(R.id.lstMenus);
        relHeader= (RelativeLayout)findViewById(R.id.relHeader);
        // Labels and icons are parallel arrays, so label i is shown with icon i. The click handler
        // relies on the same order (0 is notifications, 1 is fingerprint), so reordering the rows
        // means changing all three places together.
        String menuItems[] = {getResources().getString(R.string.Notifications),getResources().getString(R.string.FingerPrintAuth)};
        Integer imgid[] = {R.drawable.notifications, R.drawable.fingerprint};
        mAdapter = new SettingsAdapter(mActivity, menuItems, imgid);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions other than 0 and 1 do nothing.
                if(pos == 0){
                    Intent intent = new Intent(mActivity,NotificationActivity.class);
                    startActivity(intent);
                }else if(pos == 1){
                    Intent intent = new Intent(mActivity,FingerPrintAuthenticationActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Only the back arrow stays visible, and it goes back through onBackPressed. Both right-hand
     * icons are hidden, and their click listeners have empty bodies.
     */
    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        ImageView img_rightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txt_input = (TextView) findViewById(R.id.header_title);
        img_left.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        img_rightnext.setImageResource(R.drawable.add);
        txt_input.setText(getResources().getString(R.string.Settings));
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
        img_rightnext.setVisibility(View.GONE);

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        img_rightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();

            }
        });
        // The mirroring below is the same language check that the profile screen uses for its own
        // back arrow.
        img_left.setImageResource(R.drawable.back);
        // Mirror the back arrow for the right-to-left Arabic layout
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            img_left.setScaleX(-1);
            img_left.setScaleY(-1);
        }else {
            img_left.setScaleX(1);
            img_left.setScaleY(1);
        }

    }

}
