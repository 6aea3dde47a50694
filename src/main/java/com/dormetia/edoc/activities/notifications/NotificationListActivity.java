/*
 * Shows a two-entry menu of text alerts and infographics, with a title and icon on each row
 * through HealthListAdapter. Tapping an entry opens the matching list fragment over the whole
 * activity content, and Back returns to the menu.
 */
package com.dormetia.edoc.activities.notifications;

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
import com.dormetia.edoc.adapters.HealthListAdapter;
import com.dormetia.edoc.manager.HeaderManager;

public class NotificationListActivity extends AppCompatActivity {

    private ListView lstMenus;
    private ImageView mBackButton;
    private Activity mActivity;
    private HealthListAdapter mHealthAdapter;
    private HeaderManager mHeaderManager;
    private RelativeLayout relativeHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthprofile);
        mActivity = NotificationListActivity.this;

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI()
    {
        relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.Notifications));

        // menuTitles and icon are parallel arrays. Their order must match the position checks in
        // the click listener.
        String menuTitles[] = {getResources().getString(R.string.TextAlerts),getResources().getString(R.string.Infographics)};
        Integer icon[] = {R.drawable.textalerts,R.drawable.infographics};

        // The adapter takes both arrays, and each row's position indexes into them.
        mHealthAdapter = new HealthListAdapter(mActivity, menuTitles,icon);
        lstMenus.setAdapter(mHealthAdapter);

        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0){
                    // Replaces android.R.id.content, the activity's root content view, so the
                    // fragment covers the menu. addToBackStack lets Back pop the fragment and show
                    // the menu again. Positions other than 0 and 1 do nothing.
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TextAlertListActivity()).addToBackStack(null).commit();
                }
                else if(position == 1){
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new InfoGraphicsListActivity()).addToBackStack(null).commit();
                }
            }
        });


    }

    public void setActionBar(){
    }
}
