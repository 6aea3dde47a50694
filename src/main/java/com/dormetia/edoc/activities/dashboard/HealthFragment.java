/*
 * Shows a health menu as a list whose rows open other screens, and lets the user switch the app
 * language between English and Arabic. onCreateView inflates the layout, then initialiseUI opens
 * the local database, wires the language button and builds the list through setAdapter, and
 * setupActionbar sets up the header. The list has nine or ten rows depending on whether the stored
 * "IsHavingInsurance" value is "true", and the click handler reads that value again to map rows 7
 * and 8. On every resume while online, a test list is requested, the static records flag is set
 * from whether it came back empty, and the list is rebuilt.
 */
package com.dormetia.edoc.activities.dashboard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.addinsurance.InsuranceListActivity;
import com.dormetia.edoc.activities.appoinments.AppoinmentListActivity;
import com.dormetia.edoc.activities.callHistory.CallHistoryActivity;
import com.dormetia.edoc.activities.healthprofile.HealthProfileActivity;
import com.dormetia.edoc.activities.healthtracker.HealthTrackerActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.medication.MedicationListActivity;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
import com.dormetia.edoc.activities.testreport.TestReportListActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistoryList;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.adapters.HealthlAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.Locale;

import org.json.JSONArray;

public class HealthFragment extends Fragment implements JsonTagConstants, APIConstants {

    /**
     * Inflated layout that every findViewById here goes through; it is assigned in onCreateView
     * before initialiseUI and setupActionbar run, so neither may be called earlier.
     */
    private View mRootView;
    /**
     * Host activity captured in onCreateView and used as the context for preferences, the database
     * and intents; language() also finishes it.
     */
    private FragmentActivity mActivity;

    private ListView lvList;
    /**
     * Titles currently bound to the list, reassigned on each setAdapter call.
     */
    private String[] menuTitles;
    /**
     * Static, so it is shared by all instances: "0" when the last test list response was an empty
     * JSON array, "1" when it had entries.
     */
    public static String records="0";

    /**
     * Opened in initialiseUI and closed in onDestroyView; language() writes to it, so it must be
     * open whenever the language button can be clicked.
     */
    MedienDB medienDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_health,
                container, false);

        // Must be set before initialiseUI, because the database and setAdapter use it as their
        // context.
        mActivity = getActivity();

        initialiseUI();
        setupActionbar();

        return mRootView;
    }
    /**
     * Sets the header title to the health profile string and hides all three header icons.
     */
    private void setupActionbar() {
        ImageView imgLeft, imgRight, imgRightNext;
        TextView headerTitle;
        imgLeft = (ImageView) mRootView.findViewById(R.id.imgleft);
        imgRight = (ImageView) mRootView.findViewById(R.id.imgright);
        imgRightNext = (ImageView) mRootView.findViewById(R.id.imgrightnext);
        headerTitle = (TextView) mRootView.findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.MyHealthProfileTitle));
        imgLeft.setVisibility(View.GONE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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
        // In Arabic the back icon is flipped on both axes; otherwise the scale is set back to 1 so
        // it shows in normal orientation.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    /**
     * Opens the database before wiring the language button, so a click always finds it open, then
     * binds the menu list.
     */
    private void initialiseUI() {
        medienDB = new MedienDB(mActivity);
        medienDB.open();
        lvList = (ListView) mRootView.findViewById(R.id.lvList);

        // setNestedScrollingEnabled exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lvList.setNestedScrollingEnabled(true);
        }

        ImageView translate = (ImageView) mRootView.findViewById(R.id.imgLanguage);
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                language();
            }
        });
        setAdapter();
    }

    /**
     * Toggles the language: a stored "en" switches to Arabic, and any other stored value,
     * including "ar", switches to English. Each branch updates the resource locale, stores the
     * language code and the "&Language=xx" API suffix both in the database and in preferences, and
     * the dashboard is then restarted so the new locale takes effect.
     */
    private void language() {

        // The language table is emptied before the newly chosen language is added to it.
        medienDB.clearLanguageTable();
        Locale locale = null;
        Configuration config = new Configuration();
        if(PrefernceManager.getLanguage(mActivity).equals("en")) {
            locale = new Locale("ar");
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
            medienDB.addToLanguage("ar", "&Language=ar");
            PrefernceManager.saveLanguage(mActivity, "ar");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=ar");
        }

        else{

            locale = new Locale("en");
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
            PrefernceManager.saveLanguage(mActivity, "en");
            medienDB.addToLanguage("en", "&Language=en");
            PrefernceManager.saveLanguageAPI(mActivity, "&Language=en");
        }

        getResources().updateConfiguration(config, null);
        // Views already inflated keep the old locale's strings, so the dashboard is relaunched
        // with flag "0" and the current activity is finished to drop the old screen.
        Intent intent = new Intent(mActivity, HomeDashboardActivity.class);
        intent.putExtra("flag", "0");
        startActivity(intent);
        mActivity.finish();
    }

    /**
     * Builds parallel title and icon arrays, where title i is shown with icon i. Rows 0 to 6 match
     * in both sets; with insurance, row 7 is insurance, 8 call history and 9 e-prescriptions,
     * while without it, call history moves to 7 and e-prescriptions to 8.
     */
    private void setAdapter() {

        String[] titlesWithInsurance1;
        String[] titlesWithoutInsurance1;
        Integer[] menuIconsWithoutInsurance;
        Integer[] menuIconsWithInsurance;


        titlesWithInsurance1 = new String[]{mActivity.getResources().getString(R.string.WaitingRoom),
                mActivity.getResources().getString(R.string.tab_Appointments),
                mActivity.getResources().getString(R.string.MyHealthTeam),
                mActivity.getResources().getString(R.string.MedicalProfile),
                mActivity.getResources().getString(R.string.EncountersTitle),
                mActivity.getResources().getString(R.string.tab_MedicalRecords),
                mActivity.getResources().getString(R.string.VitalsText),
                mActivity.getResources().getString(R.string.InsuranceText),
                mActivity.getResources().getString(R.string.menu_CallHistory),
                mActivity.getResources().getString(R.string.tab_EPrescriptions)};

        titlesWithoutInsurance1 = new String[]{mActivity.getResources().getString(R.string.WaitingRoom),
                mActivity.getResources().getString(R.string.tab_Appointments),
                mActivity.getResources().getString(R.string.MyHealthTeam),
                mActivity.getResources().getString(R.string.MedicalProfile),
                mActivity.getResources().getString(R.string.EncountersTitle),
                mActivity.getResources().getString(R.string.tab_MedicalRecords),
                mActivity.getResources().getString(R.string.VitalsText),
                mActivity.getResources().getString(R.string.menu_CallHistory),
                mActivity.getResources().getString(R.string.tab_EPrescriptions)};


        menuIconsWithoutInsurance = new Integer[]{R.drawable.waitingroom,
                R.drawable.schedule,
                R.drawable.my_health_team,
                R.drawable.my_medical_profile,
                R.drawable.my_encounters,
                R.drawable.my_medical_notes,
                R.drawable.my_vitals,
                R.drawable.my_call_history,
                R.drawable.my_e_priscription};

        menuIconsWithInsurance = new Integer[]{R.drawable.waitingroom,
                R.drawable.schedule,
                R.drawable.my_health_team,
                R.drawable.my_medical_profile,
                R.drawable.my_encounters,
                R.drawable.my_medical_notes,
                R.drawable.my_vitals,
                R.drawable.my_insurance,
                R.drawable.my_call_history,
                R.drawable.my_e_priscription};

        // Only the exact string "true" selects the ten-row list; any other stored value gives the
        // nine-row list.
        if (PrefernceManager.getaData(mActivity, "IsHavingInsurance").equals("true")){
            menuTitles = titlesWithInsurance1;
            HealthlAdapter adapter = new HealthlAdapter(mActivity,
                    menuTitles, menuIconsWithInsurance);
            lvList.setAdapter(adapter);

        }
        else {
            menuTitles = titlesWithoutInsurance1;
            HealthlAdapter adapter = new HealthlAdapter(mActivity,
                    menuTitles, menuIconsWithoutInsurance);
            lvList.setAdapter(adapter);

        }

        // Rows are handled by position, so any change to the order of the arrays above must be
        // mirrored here.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    Intent intent = new Intent(mActivity, WaitingRoomListActivity.class);
                    startActivity(intent);

                } else if (position == 1) {
                    Intent intent = new Intent(mActivity, AppoinmentListActivity.class);
                    startActivity(intent);

                } else if (position == 2) {
                    Intent intent = new Intent(mActivity, MyHealthTeamDocotrsActivity.class);
                    intent.putExtra("tag", "");
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(mActivity, HealthProfileActivity.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(mActivity, VisitHistoryList.class);
                    intent.putExtra("visitID", "no_value");
                    startActivity(intent);

                } else if (position == 5) {

                    Intent intent = new Intent(mActivity, TestReportListActivity.class);
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(mActivity, HealthTrackerActivity.class);
                    startActivity(intent);


                } else if (position == 7) {
                    // Position 7 depends on which list was built, so the same preference is
                    // checked again: insurance when it is "true", call history when it is not.
                    if (PrefernceManager.getaData(mActivity, "IsHavingInsurance").equals("true")) {
                        Intent intent = new Intent(mActivity, InsuranceListActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, CallHistoryActivity.class);
                        startActivity(intent);
                    }
                } else if (position == 8) {
                    // Position 8 is call history in the ten-row list and the e-prescription screen
                    // in the nine-row list.
                    if (PrefernceManager.getaData(mActivity, "IsHavingInsurance").equals("true")) {
                        Intent intent = new Intent(mActivity, CallHistoryActivity.class);
                        startActivity(intent);
                    } else {

                        // Clears "remainderstatus" before opening the medication list for all
                        // encounters from this screen.
                        PrefernceManager.saveaData(mActivity, "remainderstatus", "");
                        Intent intent = new Intent(mActivity, MedicationListActivity.class);
                        intent.putExtra("Encounter_no", "all");
                        intent.putExtra("mFrom", "healthprofile");
                        startActivity(intent);
                    }
                } else if (position == 9) {
                    // Position 9 exists only in the ten-row list, where it is the e-prescription
                    // entry.
                    PrefernceManager.saveaData(mActivity, "remainderstatus", "");
                    Intent intent = new Intent(mActivity, MedicationListActivity.class);
                    intent.putExtra("Encounter_no", "all");
                    intent.putExtra("mFrom", "healthprofile");
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Closing and nulling the database lets a later onCreateView open a fresh one; the null check
     * prevents a second close.
     */
    @Override
    public void onDestroyView() {
        if (medienDB != null) {
            medienDB.close();
            medienDB = null;
        }
        super.onDestroyView();
    }

    /**
     * Refreshes the test list on each resume when a connection exists; otherwise a long toast
     * reports the device as offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Utils.checkInternetConnection(mActivity)){
            getReportListApi(0);
        }else {
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the user's test list with the given count and no progress bar. The body is parsed
     * as a JSON array: an empty array sets records to "0" and any entries set it to "1", then the
     * menu is rebuilt. A body that fails to parse is ignored, leaving records and the list as they
     * were, and the failure callback takes no action.
     */
    private void getReportListApi(int count) {
        final String url= "https://api.clinic.example/api/Test/TestList?userId="+PrefernceManager.getSignUpUserId(mActivity)+"&count="+count;
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String responseString) {
                System.out.println("Response:" + responseString);
                try {
                    JSONArray jsonArray = new JSONArray(responseString);
                    if (jsonArray.length()==0){
                        records="0";
                    }else {
                        records="1";
                    }
                    setAdapter();
                } catch (Exception e) {}
            }
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

}
