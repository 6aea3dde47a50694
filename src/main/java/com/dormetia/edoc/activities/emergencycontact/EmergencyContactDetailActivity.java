/*
 * Shows one emergency contact taken from the launching intent and lets a patient edit or delete
 * it. onCreate binds the views first, then fills them from the serialized EmergencyContactModel
 * under the "model" extra, then builds the header bar. The model field is shared by two actions.
 * The edit icon forwards it to EditEmergencyContactActivity. The delete button sends its id to the
 * server and closes the screen when the reply's Message is "Success". The edit icon and the delete
 * button are each shown only when the stored user role is "patient".
 */
package com.dormetia.edoc.activities.emergencycontact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.EmergencyContactModel;

import org.json.JSONObject;

public class EmergencyContactDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Set in onCreate before initialiseUI runs, because initialiseUI reads preferences through it.
     */
    private Activity mActivity;
    /**
     * Contact received from the intent; it stays null when the extras hold no model, and the text
     * fields then keep their layout text.
     */
    private EmergencyContactModel model;
    private TextView edtName, edtRelation, edtAddress, edtStreet, edtCity, edtState, edtPinCode, edtMobile, edtHomePhone, edtOfficePhone, edtRemarks;
    private Button btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencydetail);

        mActivity = this;

        // Views must be bound before getIntentData writes into them, or its setText calls would
        // run on null fields.
        initialiseUI();
        getIntentData();
        setActionBar();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Uses the "model" key, the same key the list screen and the adapter use when they start
        // this screen.
        model = (EmergencyContactModel) bundle.getSerializable("model");
        if (model != null) {
            edtName.setText(model.getmName());
            edtRelation.setText(model.getmRelation());
            edtAddress.setText(model.getmAddress());
            edtStreet.setText(model.getmStreet());

            edtCity.setText(model.getmCity());
            edtState.setText(model.getmState());
            edtPinCode.setText(model.getmPinCode());

            edtMobile.setText(model.getmMobile());
            edtHomePhone.setText(model.getmHomePhone());

            edtOfficePhone.setText(model.getmOfficePhone());
            edtRemarks.setText(model.getmRemarks());
        }
    }

    private void initialiseUI() {
        edtName = (TextView) findViewById(R.id.edtName);
        edtRelation = (TextView) findViewById(R.id.edtRelation);
        edtAddress = (TextView) findViewById(R.id.edtAddress);
        edtStreet = (TextView) findViewById(R.id.edtStreet);

        edtCity = (TextView) findViewById(R.id.edtCity);
        edtState = (TextView) findViewById(R.id.edtState);
        edtPinCode = (TextView) findViewById(R.id.edtPinCode);

        edtMobile = (TextView) findViewById(R.id.edtMobile);
        edtHomePhone = (TextView) findViewById(R.id.edtHomePhone);

        edtOfficePhone = (TextView) findViewById(R.id.edtOfficePhone);
        edtRemarks = (TextView) findViewById(R.id.edtRemarks);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        // Tints the button with the app colour stored in preferences; SRC_IN keeps the drawable's
        // shape but replaces its colour.
        Drawable drawable = btnDelete.getBackground();
        drawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(drawable);

        // Only patients can delete; for other roles GONE removes the button and the space it
        // takes.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on each tap; when offline only the NetworkOffline toast
                // appears and no request is sent.
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteEmergencyContactAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Configures the shared header: back arrow on the left, edit icon on the right for patients
     * only, and the second right slot hidden.
     */
    public void setActionBar() {

        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        ImageView rightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.edit_icon);
        rightnext.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.EmergencyContactDetails));
        left.setVisibility(View.VISIBLE);

        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }

        rightnext.setVisibility(View.GONE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets the same model this screen shows; finish() removes this screen
                // from the back stack, so leaving the editor does not return to these older
                // values.
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",model);
                Intent intent = new Intent(mActivity,EditEmergencyContactActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                finish();
            }
        });
        // The edit icon gets the same app colour as the delete button.
        right.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        rightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        left.setImageResource(R.drawable.back);
        // For Arabic, scaling both axes by -1 turns the arrow 180 degrees so it points the other
        // way; other languages reset both scales to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }
    }

    private void deleteEmergencyContactAPI() {
        // The contact id is appended as the emergencyNumberId query parameter of the delete
        // request.
        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/DeleteEmergencyNumber?emergencyNumberId=" + model.getmId());
        String[] header_key = {""};
        String[] header_value = {""};
        internetManager.getResponsePOST(mActivity, header_key, header_value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("23072015:delete API Response::" + result);
                try {
                    // Success is decided only by the Message field, compared case-insensitively
                    // with "Success"; optString returns "" when Message is missing, so such a
                    // reply shows the error toast.
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    if (message.equalsIgnoreCase("Success")) {
                        // Closing returns to whichever screen started this one.
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON object lands here and shows the same generic
                    // error as a failed request.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

}
