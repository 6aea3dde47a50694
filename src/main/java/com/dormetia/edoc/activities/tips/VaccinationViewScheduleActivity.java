/*
 * Shows the vaccination schedule for the birth date passed in by VaccinationScheduleActivity.
 * onCreate reads the intent extras, then getScheduleListApi(0) fetches a JSON array of vaccination
 * types. It turns each entry into a VaccinationScheduleModel and hands the list, with DateOfBirth,
 * to VaccinationScheduleAdapter. Called with 1, the same method instead clears SottList and has
 * setDate compute each due date from the stored birth millis. setDate keeps the future due dates
 * sorted and saves the earliest one as the "ccnotifydate" preference. All state is static, so the
 * static methods act on the mActivity and ListView of the most recently created instance.
 */
package com.dormetia.edoc.activities.tips;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.VaccinationScheduleAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.VaccinationScheduleAppoinmentModel;
import com.dormetia.edoc.models.VaccinationScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VaccinationViewScheduleActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private static VaccinationScheduleModel VaccShdleModel;
    private static ArrayList<VaccinationScheduleModel> VaccShdleModelArrayList;
    private ImageView mBackButton;
    private static ListView lstMenus;
    private static Activity mActivity;
    private static int NumberOfMonths;
    private static Date DateOfBirth;
    private static VaccinationScheduleAdapter vaccinationScheduleAdapter;
    /**
     * Holds only future due dates, sorted ascending; being static, it persists across calls and
     * instances until a vall == 1 run clears it.
     */
    static ArrayList<VaccinationScheduleAppoinmentModel> SottList = new ArrayList<VaccinationScheduleAppoinmentModel>();
    static VaccinationScheduleAppoinmentModel ap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        mActivity = this;
        initialiseUI();
        getIntentDatas();
        setActionBar();
        getScheduleListApi(0);
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        TextView mHeaderTitle = (TextView) findViewById(R.id.custom_header_title_text);
        mHeaderTitle.setText(getResources().getString(R.string.Immunization_details));
        System.out.println(PrefernceManager.getaData(mActivity, "ccnotifydate"));
    }

    private void getIntentDatas() {
        // getExtras() must be non-null here; the default of 1 applies only when the extra is
        // absent.
        NumberOfMonths = getIntent().getExtras().getInt("NumberOfMonths", 1);
        DateOfBirth = (Date) getIntent().getExtras().get("DateOfBirth");

    }

    /**
     * vall chooses the mode: 0 builds the list and sets the adapter, 1 recomputes the notify date
     * without touching the list view, and any other value only parses. Parse exceptions and
     * failure responses are silently ignored.
     */
    public static void getScheduleListApi(final int vall) {
        InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/Settings/VaccinationtypeList?language=en");
        mInternetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                VaccShdleModelArrayList = new ArrayList<VaccinationScheduleModel>();
                if (vall == 1) {
                    SottList.clear();
                }
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonarra = new JSONArray(result);
                    for (int i = 0; i < jsonarra.length(); i++) {
                        JSONObject jsonObject = jsonarra.getJSONObject(i);
                         // Each model is added before setDate(…, i) runs, so index i addresses the
                         // same entry in VaccShdleModelArrayList and in the appointment positions.
                         VaccShdleModelArrayList.add(getModelValues(jsonObject));
                        if (vall == 1) {
                            setDate(VaccShdleModelArrayList.get(i).getmNumberOfMonths(), i);
                        }

                    }

                    if (vall == 0) {
                        setAdaper();
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String result) {

            }
        });

    }

    private static VaccinationScheduleModel getModelValues(JSONObject jsonObject) {

        // optString yields an empty string for missing keys; a new model object is created on each
        // call, so every list entry is distinct.
        VaccShdleModel = new VaccinationScheduleModel();
        VaccShdleModel.setmVaccinationTypeId(jsonObject.optString("VaccinationTypeId"));
        VaccShdleModel.setmDescription(jsonObject.optString("Description"));
        VaccShdleModel.setmNumberOfMonths(jsonObject.optString("NumberOfMonths"));
        VaccShdleModel.setmStatus(jsonObject.optString("Status"));
        return VaccShdleModel;
    }

    private static void setAdaper() {
        // Clears the "notifydate" preference before the adapter is built.
        PrefernceManager.saveaData(mActivity, "notifydate", "");
        vaccinationScheduleAdapter = new VaccinationScheduleAdapter(mActivity, DateOfBirth, VaccShdleModelArrayList);
        lstMenus.setAdapter(vaccinationScheduleAdapter);

    }

    public void setActionBar() {
  }

    public static void setDate(String NumberOfmonths, int id) {

        // The birth date is rebuilt from the stored millis, not from the intent extra. An empty or
        // non-numeric month string makes parseInt throw, which ends the loop inside
        // getScheduleListApi's catch.
        DateOfBirth = new Date(PrefernceManager.getChildDobasDate(mActivity));
        NumberOfMonths = Integer.parseInt(NumberOfmonths);

        Calendar c = Calendar.getInstance();

        c.setTime(DateOfBirth);
        // Calendar.add clamps the day to the target month's length; for example, a birth on the
        // 31st plus one month gives the last day of the next month.
        c.add(Calendar.MONTH, NumberOfMonths);
        Date d = c.getTime();
        // Only due dates strictly later than now are kept.
        if (c.compareTo(Calendar.getInstance()) > 0) {

            ap = new VaccinationScheduleAppoinmentModel(d, id);

            // Only future dates are added. SottList is static and is cleared at the start of
            // each schedule computation in getScheduleListApi.
            SottList.add(ap);
            // The list is re-sorted after every add, so index 0 is always the earliest future date
            // seen so far.
            Collections.sort(SottList, new ScheduleDateComp());

            // only the earliest upcoming vaccination sets the notify date
            if (id == SottList.get(0).getposition()) {
                // This check runs after every add, so a later-added entry with an earlier date
                // overwrites the saved value; after the loop, the preference holds the overall
                // earliest future date.
                System.out.println("2525252");
                // The saved text is the abbreviated month, the two-digit day and the four-digit
                // year, separated by spaces.
                String date_ymd = (String) DateFormat.format("MMM", d);

                String date_y = (String) DateFormat.format("yyyy", d);
                String date_d = (String) DateFormat.format("dd", d);
                PrefernceManager.saveaData(mActivity, "ccnotifydate", date_ymd + " " + date_d + " " + date_y);


            }


        }


    }

    /**
     * Orders appointments by ascending date; Collections.sort is stable, so equal dates keep their
     * insertion order.
     */
    static class ScheduleDateComp implements Comparator<VaccinationScheduleAppoinmentModel> {
        @Override
        public int compare(VaccinationScheduleAppoinmentModel o1, VaccinationScheduleAppoinmentModel o2) {

            return o1.getDate().compareTo(o2.getDate());
        }
    }


}
