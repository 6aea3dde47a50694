/*
 * Settings screen with two stored preferences: an email alert checkbox and a push notification
 * switch. initialiseUI loads both stored values into the controls, then attaches listeners that
 * write each change back through PrefernceManager. The switch reads and writes the same stored
 * state as the toggle in NotifactionTabsActivity.
 */
package com.dormetia.edoc.activities.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

public class NotificationActivity  extends AppCompatActivity {


    private Activity mActivity;
    private CheckBox chkBx_email_alert;
    private Switch tglBtn_push_notif;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        mActivity = NotificationActivity.this;
        initialiseUI();
        setActionBar();

    }

    public void initialiseUI(){
        chkBx_email_alert = (CheckBox) findViewById(R.id.chkBoxEmailAlert);
        tglBtn_push_notif = (Switch) findViewById(R.id.tglBtnPushNotif);

       boolean b = PrefernceManager.getNotificationCheckboxState(mActivity);
       boolean b1 = PrefernceManager.getNotificationSwitchState(mActivity);

       // The controls are set before listeners are attached, so loading the stored values triggers
       // no saves.
       tglBtn_push_notif.setChecked(b1);
        chkBx_email_alert.setChecked(b);

        // Fires on any change of checked state and saves the new value straight away.
        tglBtn_push_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    PrefernceManager.saveNotificationSwitchState(mActivity,true);
                }else {
                    PrefernceManager.saveNotificationSwitchState(mActivity,false);
                }
            }
        });

        // A click listener runs only on user taps, and by then isChecked already holds the new
        // state, which is what gets saved.
        chkBx_email_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                if(cb.isChecked()){
                    PrefernceManager.saveNotificationCheckboxState(mActivity,true);
                }else {
                    PrefernceManager.saveNotificationCheckboxState(mActivity,false);
                }
            }
        });
    }

    /**
     * Uses the same header setup as NotifactionTabsActivity. Only the back arrow is visible, and
     * it calls onBackPressed. For Arabic the arrow is scaled by -1 on both axes so it points the
     * other way.
     */
    public void setActionBar(){
        ImageView imgLeft = (ImageView)findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView)findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView)findViewById(R.id.imgrightnext);
        TextView mHeaderTitleTextView = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        mHeaderTitleTextView.setText(getResources().getString(R.string.Notifications));

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {


            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {


            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
           /*    Arabic language changes*/
        if(PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }
}
