/*
 * Shows the subscriber's identity fields from the eligibility JSON stored under the preference key
 * "eligibledata" as read-only text. onCreate calls inti, which binds six views, sets the header
 * from the "hedername" extra, parses the stored JSON and disables the views. It then calls
 * getEligibleDetails, which copies data.subscriber into the views.
 */
package com.dormetia.edoc.activities.insurance.Eligibility.Subsciber;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;

public class SubscriberFormActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants {

    private JSONObject jsonObject;
    private TextView edtFirstName, edtLastName, edtGender, edtId, edtAddress, edtBirthDate;
    private Activity mActivity;
    private String values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurancesubscriber);
        mActivity = this;
        inti();
        setActionBar();
    }

    public void inti() {

        // The fields are declared as TextView but cast to EditText, so these layout ids must be
        // EditText widgets or the cast throws.
        edtFirstName = (EditText) findViewById(R.id.edtFirname);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtGender = (EditText) findViewById(R.id.edtGenter);
        edtId = (EditText) findViewById(R.id.edtID);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtBirthDate = (EditText) findViewById(R.id.edtDate);
        String headerName = getIntent().getStringExtra("hedername");
        TextView textView = findViewById(R.id.custom_header_title_text);

        // The header is the extra followed by two spaces and the localized details label, for
        // example "Plan  Details".
        textView.setText("" + headerName + "  " + getResources().getString(R.string.details));
        try {

            // If parsing fails, jsonObject stays null and getEligibleDetails throws on its first
            // line, so every field keeps its layout text.
            jsonObject = new JSONObject(PrefernceManager.getaData(mActivity, "eligibledata"));
        } catch (Exception e) {

        }
        edtFirstName.setEnabled(false);
        edtLastName.setEnabled(false);
        edtGender.setEnabled(false);
        edtId.setEnabled(false);
        edtAddress.setEnabled(false);
        edtBirthDate.setEnabled(false);
        getEligibleDetails();
    }

    /**
     * Copies first name, last name, gender, id and birth date from data.subscriber as given. It
     * then joins the address's city, state and zipcode with commas, so "Austin", "TX" and "73301"
     * become "Austin, TX, 73301". The fields are set in sequence, so a missing key stops the
     * sequence and leaves the later fields unset.
     */
    public void getEligibleDetails() {

        try {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject subscriber = data.getJSONObject("subscriber");
            String fname = subscriber.getString("first_name");
            edtFirstName.setText(fname);
            String lastname = subscriber.getString("last_name");
            edtLastName.setText(lastname);
            String gender = subscriber.getString("gender");
            edtGender.setText(gender);
            String id = subscriber.getString("id");
            edtId.setText(id);

            String dbo = subscriber.getString("birth_date");
            edtBirthDate.setText(dbo);
            JSONObject address = subscriber.getJSONObject("address");

            String city = address.getString("city");
            String state = address.getString("state");
            String zipcode = address.getString("zipcode");
            edtAddress.setText(city + ", " + state + ", " + zipcode);
        } catch (Exception e) {

        }

    }

    public void setActionBar() {
    }

}
