/*
 * Shows one entry from the coverage section of the eligibility JSON stored under the preference
 * key "eligibledata". Two intent extras pick what to show: the string "name" selects the coverage
 * category and panel, and the int "position" selects the element in that category's array.
 * onCreate calls inti, which parses the stored JSON, binds the views, shows one of three panels
 * and then calls one of getMassage, getPlan or getDeductible. All three readers use the parsed
 * jsonObject and postion, so inti must set both before any reader runs. Each reader catches every
 * exception, so a missing key leaves the rest of its views at their layout defaults.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Coverage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.CoverageMessageAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoverageMessageActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants {


    /**
     * Parsed eligibility payload shared by the three readers. It stays null if the stored string
     * fails to parse, and then each reader throws on its first lookup inside its own try, so
     * nothing is shown.
     */
    private JSONObject jsonObject;
    private EditText edtPlandeiption, edtPlanNo, edtGeroupdes, edtGroupNo, edtType;
    private RelativeLayout relList, relPlan, relDeductible;
    private Activity mActivity;
    private ListView lstMenus;
    private ArrayList<String> arrayList;
    /**
     * Index into the chosen coverage array; it is 0 when the intent carries no "position" extra.
     */
    private int postion;
    private String hederName, postionname, namePostion;
    private EditText edtcoverage_level, edtbenefit_amount, edtin_plan_network, edteligibility_date, edtplan_description, edtservice_types, edttime_period;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insuranceeligibilitylist);
        mActivity = this;
        inti();
        setActionBar();
    }

    public void inti() {

        hederName = getIntent().getStringExtra("hedername");

        postionname = getIntent().getStringExtra("name");


        postion = getIntent().getIntExtra("position", 0);

        TextView textView = findViewById(R.id.custom_header_title_text);

        textView.setText(getResources().getString(R.string.messagesBtn));

        relList = findViewById(R.id.relList);
        relPlan = findViewById(R.id.relPlan);
        relDeductible = findViewById(R.id.relDeductible);
        // Parsing must come before the category branch below, because every reader dereferences
        // jsonObject; a parse failure is swallowed here and the field stays null.
        try {

            jsonObject = new JSONObject(PrefernceManager.getaData(mActivity, "eligibledata"));
        } catch (Exception e) {

        }

        lstMenus = findViewById(R.id.listView);

        edtPlandeiption = findViewById(R.id.edtPlanDecription);
        edtPlanNo = findViewById(R.id.edtPlanNumber);
        edtGeroupdes = findViewById(R.id.edtGropDescrption);
        edtGroupNo = findViewById(R.id.edtGroupNo);
        edtType = findViewById(R.id.edtType);

        // These five plan fields are made read-only so the plan panel only displays values.
        edtPlandeiption.setEnabled(false);
        edtPlanNo.setEnabled(false);
        edtGeroupdes.setEnabled(false);
        edtGroupNo.setEnabled(false);
        edtType.setEnabled(false);
        edtcoverage_level = (EditText) findViewById(R.id.edtcoverage_level);
        edtbenefit_amount = (EditText) findViewById(R.id.edtbenefit_amount);
        edtin_plan_network = (EditText) findViewById(R.id.edtin_plan_network);
        edteligibility_date = (EditText) findViewById(R.id.edteligibility_date);
        edtplan_description = (EditText) findViewById(R.id.edtplan_description);
        edtservice_types = (EditText) findViewById(R.id.edtservice_types);
        edttime_period = (EditText) findViewById(R.id.edttime_period);
        // Maps the "name" extra to a panel and a data source. "0" to "3" show the message list for
        // coinsurance, copay, limitations and out_of_pocket, and "5" shows it for deductibles. "4"
        // shows the plan panel and "6" the deductible detail panel. Any other value leaves every
        // panel at its layout visibility and loads nothing. "5" and "6" both read the deductibles
        // array, one as a message list and one as fields.
        if (postionname.equals("0")) {
            relList.setVisibility(View.VISIBLE);
            relPlan.setVisibility(View.GONE);
            relDeductible.setVisibility(View.GONE);
            getMassage("coinsurance");
        } else if (postionname.equals("1")) {
            relList.setVisibility(View.VISIBLE);
            relPlan.setVisibility(View.GONE);
            relDeductible.setVisibility(View.GONE);
            getMassage("copay");
        } else if (postionname.equals("2")) {
            relList.setVisibility(View.VISIBLE);
            relDeductible.setVisibility(View.GONE);
            relPlan.setVisibility(View.GONE);
            getMassage("limitations");
        } else if (postionname.equals("3")) {
            relList.setVisibility(View.VISIBLE);
            relDeductible.setVisibility(View.GONE);
            relPlan.setVisibility(View.GONE);
            getMassage("out_of_pocket");
        } else if (postionname.equals("4")) {
            relList.setVisibility(View.GONE);
            relDeductible.setVisibility(View.GONE);
            relPlan.setVisibility(View.VISIBLE);
            getPlan();
        } else if (postionname.equals("6")) {
            relList.setVisibility(View.GONE);
            relDeductible.setVisibility(View.VISIBLE);
            relPlan.setVisibility(View.GONE);
            getDeductible();
        } else if (postionname.equals("5")) {
            relList.setVisibility(View.VISIBLE);
            relDeductible.setVisibility(View.GONE);
            relPlan.setVisibility(View.GONE);
            getMassage("deductibles");
        }

    }


    /**
     * Reads data.coverage.<message>[postion].messages and collects each element's "message"
     * string, then binds the list to lstMenus through CoverageMessageAdapter. For example, message
     * "copay" with postion 2 reads the third copay entry. An empty messages array yields a single
     * placeholder row from R.string.message_not_available, so the list is never empty. A missing
     * key throws before the adapter is set, which leaves the list without an adapter.
     */
    public void getMassage(String message) {
        try {
            arrayList = new ArrayList<String>();

            JSONArray jsonArrayMessage = jsonObject.getJSONObject("data").getJSONObject("coverage").getJSONArray(message).getJSONObject(postion).getJSONArray("messages");

            if (jsonArrayMessage.length() > 0) {
                for (int i = 0; i < jsonArrayMessage.length(); i++) {
                    // This local shadows the jsonObject field only inside the loop body.
                    JSONObject jsonObject = jsonArrayMessage.getJSONObject(i);
                    String messages = jsonObject.getString("message");
                    arrayList.add(messages);
                }
            } else {
                arrayList.add(getResources().getString(R.string.message_not_available));
            }
            CoverageMessageAdapter coverageMessageAdapter = new CoverageMessageAdapter(this, arrayList);
            lstMenus.setAdapter(coverageMessageAdapter);


        } catch (Exception e) {

        }
    }

    /**
     * Fills the deductible panel from data.coverage.deductibles[postion]. The fields are set one
     * after another, so an exception on a later key leaves the earlier fields filled and the later
     * ones empty. The benefit amount shows amount and currency joined by a space, for example "500
     * USD", and only the first entry of service_types is displayed.
     */
    public void getDeductible() {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("coverage").getJSONArray("deductibles").getJSONObject(postion);

            String coverage_level = jsonObject2.getString("coverage_level");
            edtcoverage_level.setText(coverage_level);
            JSONObject jsonObject1 = jsonObject2.getJSONObject("benefit_amount");
            String amount = jsonObject1.getString("amount");
            String currency = jsonObject1.getString("currency");
            edtbenefit_amount.setText(amount + " " + currency);
            String in_plan = jsonObject2.getString("in_plan_network");
            edtin_plan_network.setText(in_plan);
            String eligibility_date = jsonObject2.getString("eligibility_date");
            edteligibility_date.setText(eligibility_date);
            String plan_description = jsonObject2.getString("plan_description");
            edtplan_description.setText(plan_description);
            String time_period = jsonObject2.getString("time_period");
            edttime_period.setText(time_period);
            JSONArray jsonArray = jsonObject2.getJSONArray("service_types");
            String types = jsonArray.getString(0);
            edtservice_types.setText(types);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the plan panel from data.coverage.plans[postion] with five string fields, in order. As
     * in getDeductible, a missing key stops the filling at that field.
     */
    public void getPlan() {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("coverage").getJSONArray("plans").getJSONObject(postion);
            String description = jsonObject2.getString("plan_description");
            edtPlandeiption.setText(description);
            String plan_number = jsonObject2.getString("plan_number");
            edtPlanNo.setText(plan_number);
            String group_description = jsonObject2.getString("group_description");
            edtGeroupdes.setText(group_description);
            String group_number = jsonObject2.getString("group_number");
            edtGroupNo.setText(group_number);
            String insurance_type = jsonObject2.getString("insurance_type");
            edtType.setText(insurance_type);
        } catch (Exception e) {

        }

    }

    public void setActionBar() {
    }
}
