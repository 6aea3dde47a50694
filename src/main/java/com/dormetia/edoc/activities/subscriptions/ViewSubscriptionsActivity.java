/*
 * Shows the details of one subscription plan, read from the launching intent as a serialized
 * SubscriptionsModel under the key "model". onCreate must bind the text views in initialiseUI
 * before getIntentData writes into them. Start and end dates are reformatted for display. The four
 * count and status fields are blanked when they hold the text "null".
 */
package com.dormetia.edoc.activities.subscriptions;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SubscriptionsModel;

public class ViewSubscriptionsActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    TextView txtName, txtStart, txtEnd,txtSubscriptionStatus,txtTotalOffered, txtTotalRedeemed,txtTotalAvailable;
    /**
     * Plan received from the intent; stays null if the extra is absent, in which case every view
     * keeps its layout text.
     */
    SubscriptionsModel model;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriper);
        mActivity = this;
        initialiseUI();
        getIntentData();
        setActionBar();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        model = (SubscriptionsModel) bundle.getSerializable("model");
        if (model != null) {
            txtName.setText(model.getPlanName());
            // The server timestamp in yyyy-MM-dd'T'HH:mm:ss form is shown as dd/MM/yyyy, so the
            // time of day is dropped.
            txtStart.setText(Utils.dateFormatConversion(model.getStartDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
            txtEnd.setText(Utils.dateFormatConversion(model.getEndDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));

            // The API sends the literal text "null" for missing values
            if(model.getTotalOffers().equals("null")){
                txtTotalOffered.setText("");
            }else{
                txtTotalOffered.setText(model.getTotalOffers());
            }
            if(model.getTotalRedeemed().equals("null")){
                txtTotalRedeemed.setText("");
            }else{
                txtTotalRedeemed.setText(model.getTotalRedeemed());
            }
            if(model.getTotalPending().equals("null")){
                txtTotalAvailable.setText("");
            }else{
                txtTotalAvailable.setText(model.getTotalPending());
            }
            if(model.getPlanStatus().equals("null")){
                txtSubscriptionStatus.setText("");
            }else{
                txtSubscriptionStatus.setText(model.getPlanStatus());
            }


        }
    }

    public void setActionBar() {
    }

    /**
     * Binds the seven text views that getIntentData fills; it must run before getIntentData.
     */
    private void initialiseUI() {
        txtName = findViewById(R.id.txtsub_name);
        txtStart = findViewById(R.id.txtstart_date);
        txtEnd = findViewById(R.id.txtend_date);
        txtTotalOffered = findViewById(R.id.txttotal_offers);
        txtTotalRedeemed = findViewById(R.id.txttotal_redeemed);
        txtTotalAvailable = findViewById(R.id.txttotal_available);
        txtSubscriptionStatus = findViewById(R.id.txtStatus);
    }
}
