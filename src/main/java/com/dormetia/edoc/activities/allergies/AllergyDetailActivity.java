/*
 * Shows one allergy record passed in under the "model" extra and offers two actions: deleting it
 * on the server or opening it in EditAllergiesActivity. onCreate reads the extra first, because
 * initialiseUI fills the fields from it and the header and delete handlers use it later. Both
 * actions close this screen. Edit does so right after starting the editor, delete only after the
 * server answers "Success".
 */
package com.dormetia.edoc.activities.allergies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dormetia.edoc.models.AllergyModel;

import org.json.JSONObject;

public class AllergyDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private EditText edtName;
    private EditText edtTrigger;
    private EditText edtReaction;
    private EditText edtHow;
    private EditText edtDiagnosis;
    private EditText edtReason;
    private Button btnDelete;
    private AllergyModel model;
    private Activity mActivity;
    private EditText PatientValue;
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_allergydetail);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        getIntentData();
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        edtName = (EditText) findViewById(R.id.edtName);
        edtTrigger = (EditText) findViewById(R.id.edtTrigger);
        edtReaction = (EditText) findViewById(R.id.edtReaction);
        edtHow = (EditText) findViewById(R.id.edtHow);
        edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
        edtReason = (EditText) findViewById(R.id.edtReason);
        PatientValue = (EditText) findViewById(R.id.PatientValue);
        // With no model the fields stay empty. The stored diagnosis date, in yyyy-MM-dd'T'HH:mm:ss
        // form, is shown as MM-dd-yyyy.
        if (model != null) {
            edtName.setText(model.getmName());
            edtTrigger.setText(model.getmTrigger());
            edtReaction.setText(model.getmReaction());
            edtHow.setText(model.getmOccurence());
            edtDiagnosis.setText(Utils.dateFormatConversion(model.getmDiagnosedDate(),"yyyy-MM-dd'T'HH:mm:ss","MM-dd-yyyy"));
            edtReason.setText(model.getmNotes());
            PatientValue.setText(model.getPatientFullName());
        }

        btnDelete = (Button) findViewById(R.id.btnDelete);
        // Tints the delete button with the app colour; SRC_IN keeps its shape.
        Drawable wrappenDrawable = btnDelete.getBackground();
        wrappenDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(wrappenDrawable);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is made and the offline message is shown.
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteAllergiesAPI();
                } else {
                    Toast.makeText(
                            mActivity,
                            getResources().getString(R.string.NetworkOffline),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Any failure, such as missing extras or a value of another type, is swallowed and leaves
     * model null.
     */
    private void getIntentData() {
        try {
            model = (AllergyModel) getIntent().getExtras().getSerializable(
                    "model");
        } catch (Exception e) {
        }
    }

    public void setActionBar() {
        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        TextView textview = (TextView) findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.edit_icon);
        right.setColorFilter(AppMainColor);
        textview.setText(getResources().getString(R.string.AllergyText));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // Passes the same model to the editor and finishes this screen, so going back from the
        // editor does not return here.
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                Intent intent = new Intent(mActivity,
                        EditAllergiesActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                finish();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed closes the screen; the keyboard is hidden afterwards.
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });
        left.setImageResource(R.drawable.back);

        // For Arabic the back arrow is turned 180 degrees.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }
    }


    /**
     * Sends a POST with the allergy id in the query string and a single empty key and value as the
     * body. model must be non-null here, because its id is read.
     */
    private void deleteAllergiesAPI() {
        InternetManager internetManager = new InternetManager(
                "https://api.clinic.example/api/Settings/DeleteAllergy?allergyId="
                        + model.getmId());
        final String[] key = {""};
        String[] value = {""};
        internetManager.getResponsePOST(mActivity, key, value,
                new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String successMsg) {
                        System.out.println("23072015:delete API Response::"
                                + successMsg);
                        try {
                            JSONObject jObj = new JSONObject(successMsg);
                            // Only a Message of "Success", in any letter case, closes the screen.
                            // Any other Message leaves it open with no toast. The common error
                            // appears only for an unparsable body or a failed request.
                            if (jObj.optString("Message")
                                    .equalsIgnoreCase("Success")) {
                                mActivity.finish();
                            }
                        } catch (Exception e) {
                            Toast.makeText(
                                    mActivity,
                                    getResources().getString(
                                            R.string.CommonErrormsg),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void responseFailure(String failureMsg) {
                        Toast.makeText(
                                mActivity,
                                getResources().getString(
                                        R.string.CommonErrormsg),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
