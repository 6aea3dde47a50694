/*
 * Hosts four tab buttons and one fragment container. onCreate applies the saved language, labels
 * the buttons by role and opens the tab chosen by the displayvalue extra. Each tap calls showTab,
 * which builds that tab's fragment anew, colours the chosen label and replaces the container. A
 * static reference to the newest instance lets AlertMessage show a dialog over the dashboard from
 * another thread.
 */
package com.dormetia.edoc.activities.dashboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.coverflow.NormalActivity;
import com.dormetia.edoc.activities.dialog.intro_page;
import com.dormetia.edoc.activities.languageShift.LaguageSelectFragment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.provider.CallHistory.CallHistoryFragment;
import com.dormetia.edoc.provider.account.MyaccountFragment;
import com.dormetia.edoc.provider.appointmentlist.appiontmentlistFragment;
import com.dormetia.edoc.provider.patient_list.patientlistFragment;

import java.util.Locale;

/**
 * Home of both roles, four tabs by the saved role: patient Home, Virtual care, Health, Account;
 * provider appointments, patients, call history, account. Opens in the saved language. Extras:
 * "flag" "1" (after sign-up and the home/virtual-care language toggles) shows the intro dialog;
 * "displayvalue" 101-104 opens that tab (103: Health, after the intake form).
 */
public class HomeDashboardActivity extends AppCompatActivity {
    /** The dashboard on screen, for the chat service's AlertMessage. */
    private static Activity mActivity;
    /**
     * Index i here matches index i in both fragment arrays in showTab.
     */
    private Button[] tabs;
    private TextView txtTitle;
    /**
     * Read once in onCreate. Any saved role other than "provider" gives the patient tabs.
     */
    private boolean provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        String lang = PrefernceManager.getLanguage(mActivity);
        // Applied before setContentView, so the layout and tab labels inflate in the saved
        // language. An empty value keeps the device locale.
        if (!lang.equals("")) {
            Configuration conf = new Configuration();
            conf.locale = new Locale(lang);
            getResources().updateConfiguration(conf, null);
        }
        setContentView(R.layout.activity_home_dashboard);
        // The layout's own txtTitle acts as the title, so the action bar is hidden.
        getSupportActionBar().hide();
        provider = PrefernceManager.get_user_roll(mActivity).equals("provider");
        txtTitle = findViewById(R.id.txtTitle);
        tabs = new Button[]{findViewById(R.id.tab1), findViewById(R.id.tab2), findViewById(R.id.tab3), findViewById(R.id.tab4)};
        int[] labels = provider
                ? new int[]{R.string.tab_Appointments, R.string.tab_Patients, R.string.tab_CallHistory, R.string.tab_Account}
                : new int[]{R.string.tab_Home, R.string.tab_VirtualCare, R.string.tab_Health, R.string.tab_Account};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setText(labels[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
        }
        findViewById(R.id.btnLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LaguageSelectFragment(mActivity).show(getSupportFragmentManager(), "language");
            }
        });
        int displayvalue = getIntent().getIntExtra("displayvalue", 0);
        // Extras 101 to 104 map to indexes 0 to 3; for example, 103 gives 2, the third tab. A
        // missing extra (0) or any other number opens the first tab.
        showTab(displayvalue > 100 && displayvalue < 105 ? displayvalue - 101 : 0);
        // Written as "1".equals, so a missing extra (null) does not throw.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            new intro_page(mActivity).show();
        }
    }

    private void showTab(int position) {
        // All four fragments are built on each call and only the one at position is used, so a tab
        // always starts fresh. position must be 0 to 3.
        Fragment fragment = provider
                ? new Fragment[]{new appiontmentlistFragment(mActivity), new patientlistFragment(mActivity),
                        new CallHistoryFragment(mActivity), new MyaccountFragment(mActivity)}[position]
                : new Fragment[]{new NormalActivity(), new VirtualCareFragment(), new HealthFragment(), new AccountFragment()}[position];
        for (int i = 0; i < tabs.length; i++) {
            // App_Color must be a string Color.parseColor accepts, such as the "#ff4d7b" default
            // that SignUpFragment saves. Anything else throws IllegalArgumentException.
            tabs[i].setTextColor(i == position ? Color.parseColor(PrefernceManager.getApp_Color(mActivity)) : Color.DKGRAY);
        }
        txtTitle.setText(tabs[position].getText());
        // replace removes the previous tab's fragment. Nothing is added to the back stack, so Back
        // leaves the activity instead of stepping back through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /** A chat message (or "restoreSession") from Historyservice, shown over the dashboard. */
    public static void AlertMessage(final String name, final String body, String dialogId, String count) {
        // Copied once so that the check and the posted dialog both use the same activity, even if
        // the static field changes in between.
        final Activity activity = mActivity;
        // Null until a dashboard has been created in this process. In that case the message is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because the activity may close between posting
                // and running. A dialog cannot attach to a finishing window.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                new AlertDialog.Builder(activity).setTitle(name).setMessage(body)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /** The practice's notice saved at sign-in, shown after the intro dialog. */
    public void ShowPracticeAlert() {
        // Shows whatever sign-in saved under PracticeAlert, or an empty message if nothing was
        // saved.
        new AlertDialog.Builder(this).setMessage(PrefernceManager.getaData(this, "PracticeAlert"))
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
