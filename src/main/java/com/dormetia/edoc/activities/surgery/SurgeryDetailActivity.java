/*
 * Shows one surgery record in a form and lets the user delete it or switch to editing it. onCreate
 * reads the SurgeryModel from the intent before initialiseUI, because initialiseUI copies the
 * model's values into the fields. The edit icon in the header hands the same model to
 * EditSurgeryActivity and closes this screen. The delete button checks connectivity, then posts
 * the record's id to the server and closes the screen when the reply's "Message" is "Success".
 */
package com.dormetia.edoc.activities.surgery;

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
import com.dormetia.edoc.models.SurgeryModel;

import org.json.JSONObject;

public class SurgeryDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private EditText edtName, edtImplantName, edtDate, edtDoneBy, edtReason;
    private Button btnDelete;
    private SurgeryModel model;
    int AppMainColor;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_surgerydetail);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        getIntentData();
        // Runs after getIntentData, because it reads model to fill the fields; this order is the
        // reverse of the one EditSurgeryActivity uses.
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        edtName = (EditText) findViewById(R.id.edtName);
        edtImplantName = (EditText) findViewById(R.id.edtImplantName);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtDoneBy = (EditText) findViewById(R.id.edtDoneBy);
        edtReason = (EditText) findViewById(R.id.edtReason);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        Drawable bgDrawable = btnDelete.getBackground();
        // Tints the delete button's drawable with the app color while keeping its shape.
        bgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(bgDrawable);

        // Without a model the fields stay empty; with one, the stored date is converted to the
        // same MM-dd-yyyy form the edit screen uses.
        if (model != null) {
            edtName.setText(model.getmName());
            edtImplantName.setText(model.getmDevices());
            edtDoneBy.setText(model.getmDoctorDone());
            edtReason.setText(model.getmNotes());
            edtDate.setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM-dd-yyyy"));
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the delete request is never made and only the network message is shown.
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteSurgeryAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getIntentData() {

        // Expects the same "model" extra that EditSurgeryActivity later receives from this screen.
        model = (SurgeryModel) getIntent().getExtras().getSerializable("model");
    }

    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        ImageView img_right_next = (ImageView) findViewById(R.id.imgrightnext);
        TextView header = (TextView) findViewById(R.id.header_title);
        img_left.setImageResource(R.drawable.back);
        // Unlike the list and edit screens, the right icon here is visible, shows the edit image
        // and is tinted with the app color.
        img_right.setImageResource(R.drawable.edit_icon);
        img_right_next.setImageResource(R.drawable.add);
        img_right.setColorFilter(AppMainColor);
        header.setText(getResources().getString(R.string.SurgeryProcedures));
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        img_right_next.setVisibility(View.GONE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                Intent intent = new Intent(mActivity, EditSurgeryActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                // Finishing here means that when the edit screen closes, the user lands on the
                // screen that was below this one instead of on this now-stale record.
                finish();
            }
        });
        img_right_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_left.setImageResource(R.drawable.back);
        if(PrefernceManager.getLanguage(this).equals("ar")) {
            img_left.setScaleX(-1);
            img_left.setScaleY(-1);
        }
        else {
            img_left.setScaleX(1);
            img_left.setScaleY(1);
        }
    }

    private void deleteSurgeryAPI() {

        // The record is chosen by its id in the query string and not in the request body.
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/DeleteRecentSurgeries?surgeryId=" + model.getmId());

        // Because the id travels in the URL, the body holds only one empty key and one empty
        // value.
        String[] keys = {""};
        String values[] = {""};

        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("23072015:delete API Response::" + response);
                try {
                    // A reply that cannot be parsed shows an error and the screen stays open.
                    JSONObject json = new JSONObject(response);
                    if (json.optString("Message").equalsIgnoreCase("Success")) {
                        // Only a "Success" message, in any letter case, closes the screen; any
                        // other reply keeps it open and shows an error.
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {
                // A failed request shows the generic error and leaves the record on screen.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
