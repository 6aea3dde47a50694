/*
 * Shows either an eligibility overview or a family or individual cost-sharing summary from the
 * JSON stored under the preference key "eligibledata". The "hedername" extra picks the mode in
 * inti. The out-of-pocket or deductible label opens the summary panel and stores the matching
 * summary key in values. Any other header opens the overview, which getEligibleDetails fills. In
 * summary mode the two buttons set flag and rerun getDeductible with the stored key; getDeductible
 * reads twelve amount and currency strings into fields and passes them to setValues for display.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Summary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceFormsActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants {


    /**
     * Parsed payload read by both getEligibleDetails and getDeductible. It stays null if parsing
     * fails, and then both readers throw inside their own try and change nothing.
     */
    private JSONObject jsonObject;
    private TextView edtPayerName, edtPayerID, edtPharmacy, edtPlanCoverage, edtVisitOffoice, edtNIP, edtOrganzation, edtPartnerID, edtFirstName, edtLastName, edtGender, edtId, edtAddress, edtBirthDate;
    private TextView edtInlAmount, edtInlCurency, edtInaAmount, edtInaCurrency, edtInrAmount, edtInrCurrency, edtOutlAmount, edtOutlCurency, edtOutaAmount, edtOutaCurrency, edtOutrAmount, edtOutrCurrency;
    private Activity mActivity;
    private RelativeLayout relOverview, relFamily;
    private Button btnFamily, btnInduvidual;
    // 0 shows the family summary, 1 the individual one
    private int flag = 0;
    /**
     * Amounts and currencies written by getDeductible and read only by setValues, so the screen
     * shows whatever the last complete read stored.
     */
    private String InlAmount, InaAmount, InrAmount, OutlAmount, OutaAmount, OutrAmount, InlCurency, InaCurrency, InrCurrency, OutlCurency, OutaCurrency, OutrCurrency;
    /**
     * values holds the summary key ("out_of_pocket" or "deductible") that inti chooses. Both
     * button handlers pass it back to getDeductible. It is never assigned in overview mode.
     */
    private String values, hedername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insuranceform);
        mActivity = this;
        inti();
        setActionBar();
    }

    public void inti() {
        hedername = getIntent().getStringExtra("hedername");
        edtPartnerID = findViewById(R.id.edttradindID);
        edtPlanCoverage = findViewById(R.id.edthelthbenifit);
        edtVisitOffoice = findViewById(R.id.edtvisitoffice);
        edtNIP = findViewById(R.id.edtnpi);
        edtOrganzation = findViewById(R.id.edtorganization);
        edtPharmacy = findViewById(R.id.edteligible);
        edtPayerID = findViewById(R.id.edtpayerid);
        edtPayerName = findViewById(R.id.edtpayername);

        relOverview = findViewById(R.id.relHealth);
        relFamily = findViewById(R.id.relfamily);

        btnFamily = findViewById(R.id.btnAdd);
        btnInduvidual = findViewById(R.id.btnLog);

        edtFirstName = findViewById(R.id.edtFirname);
        edtLastName = findViewById(R.id.edtLastName);
        edtGender = findViewById(R.id.edtGenter);
        edtId = findViewById(R.id.edtID);
        edtAddress = findViewById(R.id.edtAddress);
        edtBirthDate = findViewById(R.id.edtDate);
        TextView textView = findViewById(R.id.custom_header_title_text);

        textView.setText("" + hedername + " " + getResources().getString(R.string.status));

        // Initial button styling. Each click handler below restyles both buttons, so the two stay
        // in opposite states after any click.
        btnInduvidual.setBackgroundColor(getResources().getColor(R.color.white));

        // Family tab: highlights this button, dims the other, sets flag to 0 and reloads the
        // summary for the key stored in values. Setting flag before the call matters, because
        // getDeductible picks the family or individual branch from it.
        btnFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnInduvidual.setBackgroundColor(getResources().getColor(R.color.gray));
                btnInduvidual.setTextColor(getResources().getColor(R.color.appcolor));

                btnFamily.setBackgroundColor(getResources().getColor(R.color.btnCancel));
                btnFamily.setTextColor(getResources().getColor(R.color.white));

                flag = 0;

                relOverview.setVisibility(View.GONE);
                relFamily.setVisibility(View.VISIBLE);
                getDeductible(values);
            }
        });

        // Individual tab: mirrors the family handler with flag 1, so getDeductible reads the
        // "individual" object instead of "family".
        btnInduvidual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnFamily.setBackgroundColor(getResources().getColor(R.color.gray));
                btnFamily.setTextColor(getResources().getColor(R.color.appcolor));

                btnInduvidual.setBackgroundColor(getResources().getColor(R.color.btnCancel));
                btnInduvidual.setTextColor(getResources().getColor(R.color.white));
                flag = 1;
                relOverview.setVisibility(View.GONE);
                relFamily.setVisibility(View.VISIBLE);
                getDeductible(values);
            }
        });
        edtInlAmount = findViewById(R.id.edtlAmount);
        edtInlCurency = findViewById(R.id.edtlCourrency);
        edtInaAmount = findViewById(R.id.edtaAmount);
        edtInaCurrency = findViewById(R.id.edtaCourrency);
        edtInrAmount = findViewById(R.id.edteAmount);
        edtInrCurrency = findViewById(R.id.edteCourrency);

        edtOutlAmount = findViewById(R.id.edtoutlAmount);
        edtOutlCurency = findViewById(R.id.edtoutlCourrency);
        edtOutaAmount = findViewById(R.id.edtoutaAmount);
        edtOutaCurrency = findViewById(R.id.edtoutaCourrency);
        edtOutrAmount = findViewById(R.id.edteoutAmount);
        edtOutrCurrency = findViewById(R.id.edtouteCourrency);
        // Parsing must come before the mode branch below, since both readers use jsonObject.
        try {

            jsonObject = new JSONObject(PrefernceManager.getaData(mActivity, "eligibledata"));
        } catch (Exception e) {

        }


        // The header text is compared with the localized out-of-pocket and deductible strings, so
        // the caller must pass exactly one of those labels to get the summary; any other text
        // falls through to the overview. values is set before the first getDeductible call so the
        // buttons can reload the same key later.
        if (hedername.equals(getResources().getString(R.string.outpocket))) {
            relOverview.setVisibility(View.GONE);
            relFamily.setVisibility(View.VISIBLE);
            values = "out_of_pocket";
            getDeductible("out_of_pocket");
        } else if (hedername.equals(getResources().getString(R.string.Deductible))) {
            relOverview.setVisibility(View.GONE);
            relFamily.setVisibility(View.VISIBLE);
            values = "deductible";
            getDeductible("deductible");
        } else {
            relOverview.setVisibility(View.VISIBLE);
            relFamily.setVisibility(View.GONE);
            getEligibleDetails();
        }
    }

    /**
     * Fills the overview from data: the first two service_types entries, pharmacy eligibility,
     * subscriber identity, and payer name and id. The partner name and gender come from
     * preferences rather than the JSON, and the NPI and organization fields get fixed literals.
     * All the steps share one try, so a missing key stops the filling at that point. The payer
     * fields are set last, so they are the first to be skipped, and a service_types array with
     * fewer than two entries skips everything.
     */
    public void getEligibleDetails() {

        try {
            JSONObject data = jsonObject.getJSONObject("data");


            JSONArray jsonArray = data.getJSONArray("service_types");
            String health = jsonArray.getString(0);
            String visit = jsonArray.getString(1);

            edtPartnerID.setText(PrefernceManager.getaData(mActivity, "tradinpartnername"));
            // Underscores in the service type codes become spaces, so "office_visit" shows as
            // "office visit".
            edtPlanCoverage.setText(health.replace("_", " "));
            edtVisitOffoice.setText(visit.replace("_", " "));
            edtNIP.setText("1912301953");
            edtOrganzation.setText("PokitDok");
            JSONObject jsonObject = data.getJSONObject("pharmacy");
            // is_eligible is read as a string, so a JSON boolean false reads as "false" and shows
            // No; any other value shows Yes.
            String eligibleis = jsonObject.getString("is_eligible");
            if (eligibleis.equals("false")) {
                edtPharmacy.setText(getResources().getString(R.string.NoText));
            } else {
                edtPharmacy.setText(getResources().getString(R.string.YesText));
            }
            JSONObject payer = data.getJSONObject("payer");
            JSONObject subscriber = data.getJSONObject("subscriber");
            String fname = subscriber.getString("first_name");
            edtFirstName.setText(fname);
            String lastname = subscriber.getString("last_name");
            edtLastName.setText(lastname);
            edtGender.setText(PrefernceManager.getprofile_pref_gender(mActivity));
            String id = subscriber.getString("id");
            edtId.setText(id);
            String dob = subscriber.getString("birth_date");

            edtBirthDate.setText(dob);
            JSONObject address = subscriber.getJSONObject("address");

            String city = address.getString("city");
            String state = address.getString("state");
            String zipcode = address.getString("zipcode");
            edtAddress.setText(city + ", " + state + ", " + zipcode);

            String paryer = payer.getString("name");
            edtPayerName.setText(paryer);
            String paryerID = payer.getString("id");
            edtPayerID.setText(paryerID);
        } catch (Exception e) {

        }

    }

    /**
     * Reads data.summary.<value> and, by flag, its "family" object (0) or its "individual" object
     * (1). It then reads the in_network and out_of_network groups, each with limit, applied and
     * remaining objects that hold an amount and a currency. For example, value "deductible" with
     * flag 1 reads data.summary.deductible.individual.in_network.limit first. setValues runs only
     * after all twelve strings are read. A missing key skips the display update, so the screen
     * keeps its previous text even if some staging fields have already changed.
     */
    public void getDeductible(String value) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject summary = data.getJSONObject("summary");


            // This local shadows the jsonObject field for the rest of the method.
            JSONObject jsonObject = summary.getJSONObject(value);
            if (flag == 0) {
                JSONObject family = jsonObject.getJSONObject("family");
                JSONObject in_network = family.getJSONObject("in_network");
                JSONObject jsonObject1 = in_network.getJSONObject("limit");
                JSONObject jsonObject2 = in_network.getJSONObject("applied");
                JSONObject jsonObject3 = in_network.getJSONObject("remaining");
                InlAmount = jsonObject1.getString("amount");
                InlCurency = jsonObject1.getString("currency");
                InaAmount = jsonObject2.getString("amount");
                InaCurrency = jsonObject2.getString("currency");
                InrAmount = jsonObject3.getString("amount");
                InrCurrency = jsonObject3.getString("currency");


                JSONObject outofpocket = family.getJSONObject("out_of_network");
                JSONObject jsonObject4 = outofpocket.getJSONObject("limit");
                JSONObject jsonObject5 = outofpocket.getJSONObject("applied");
                JSONObject jsonObject6 = outofpocket.getJSONObject("remaining");
                OutlAmount = jsonObject4.getString("amount");
                OutlCurency = jsonObject4.getString("currency");
                OutaAmount = jsonObject5.getString("amount");
                OutaCurrency = jsonObject5.getString("currency");
                OutrAmount = jsonObject6.getString("amount");
                OutrCurrency = jsonObject6.getString("currency");
            } else {
                JSONObject familydetails = jsonObject.getJSONObject("individual");
                JSONObject in_networks = familydetails.getJSONObject("in_network");
                JSONObject jsonObject7 = in_networks.getJSONObject("limit");
                JSONObject jsonObject10 = in_networks.getJSONObject("applied");
                JSONObject jsonObject11 = in_networks.getJSONObject("remaining");
                InlAmount = jsonObject7.getString("amount");
                InlCurency = jsonObject7.getString("currency");
                InaAmount = jsonObject10.getString("amount");
                InaCurrency = jsonObject10.getString("currency");
                InrAmount = jsonObject11.getString("amount");
                InrCurrency = jsonObject11.getString("currency");

                JSONObject outfm = familydetails.getJSONObject("out_of_network");
                JSONObject outfms = outfm.getJSONObject("limit");
                JSONObject outfmss = outfm.getJSONObject("applied");
                JSONObject outfmss1 = outfm.getJSONObject("remaining");
                OutlAmount = outfms.getString("amount");
                OutlCurency = outfms.getString("currency");
                OutaAmount = outfmss.getString("amount");
                OutaCurrency = outfmss.getString("currency");
                OutrAmount = outfmss1.getString("amount");
                OutrCurrency = outfmss1.getString("currency");
            }

            setValues();
        } catch (Exception e) {

        }

    }

    /**
     * Writes each of the six amounts with its currency after a space into the amount views, for
     * example "1000 USD".
     */
    public void setValues() {
        edtInlAmount.setText(InlAmount + " " + InlCurency);
        edtInaAmount.setText(InaAmount + " " + InaCurrency);
        edtInrAmount.setText(InrAmount + " " + InrCurrency);

        edtOutlAmount.setText(OutlAmount + " " + OutlCurency);
        edtOutaAmount.setText(OutaAmount + " " + OutaCurrency);
        edtOutrAmount.setText(OutrAmount + " " + OutrCurrency);
    }

    public void setActionBar() {
    }
}
