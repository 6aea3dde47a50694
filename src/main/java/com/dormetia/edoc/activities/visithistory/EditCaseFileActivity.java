/*
 * Shows one prescription read-only, reusing the medication-file layout. The model and a type flag
 * arrive as intent extras. The name field is disabled, Save and Cancel are hidden, and each
 * spinner holds a single entry. The image is either loaded from the server path in the model, with
 * a tap opening the same address in CommenWebView, or decoded from Base64 text in the model.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.PrescriptionModel;

import java.util.ArrayList;

public class EditCaseFileActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Spinner spnBuisness;
    private Spinner spnInstitutions;
    private EditText edtMedicineName;
    private RelativeLayout relUpload;
    private ImageView imgBanner;
    private ProgressBar progress;
    private ArrayList<String> searchStrings;
    private ArrayList<String> arrayList;
    private Button btnSave;
    private TextView txtLabel;
    Activity mActivity;

    Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_medicationfile);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        relUpload = (RelativeLayout) findViewById(R.id.relUpload);
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        spnBuisness = (Spinner) findViewById(R.id.spnBuisness);
        spnInstitutions = (Spinner) findViewById(R.id.spnInstitutions);
        edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
        progress = (ProgressBar) findViewById(R.id.progress);
        btnSave = (Button) findViewById(R.id.btnSave);
        txtLabel = (TextView) findViewById(R.id.txtLabel);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtLabel.setVisibility(View.GONE);
        relUpload.setVisibility(View.GONE);
        getIntentData();
    }

    /**
     * Requires both a "type" string extra and a Serializable "model" extra; without either, the
     * dereferences below throw before any view is filled.
     */
    private void getIntentData() {
        searchStrings = new ArrayList<>();
        arrayList = new ArrayList<>();
        String type = getIntent().getStringExtra("type");
        final PrescriptionModel model = (PrescriptionModel) getIntent().getExtras().getSerializable("model");
        edtMedicineName.setText(model.getMedicineName());
        edtMedicineName.setEnabled(false);
        // Type "1" means the image is a server path; otherwise it is Base64 data
        if (type.equals("1")) {
            // The image path from the model is appended to the fixed API host. The same full
            // address is passed to the web view as its "url" extra.
            Utils.setImagestore(mActivity, "https://api.example/" + model.getImage(), imgBanner, progress);
            imgBanner.setOnClickListener((v) -> {
                Intent intent = new Intent(mActivity, CommenWebView.class);
                intent.putExtra("mTitle", model.getMedicineName());
                intent.putExtra("url", "https://api.example/" + model.getImage());
                mActivity.startActivity(intent);
            });
        } else {
            Bitmap bitmap = convertImage(model.getImage());
            imgBanner.setImageBitmap(bitmap);
        }

        btnSave.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        // String.replace removes every occurrence of the text "null", so a missing value sent as
        // "null" shows as an empty spinner entry.
        searchStrings.add(model.getBusinessType().replace("null", ""));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_layout, searchStrings);
        spnBuisness.setAdapter(adapter);
        arrayList.add(model.getHospitalName().replace("null", ""));
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(mActivity, R.layout.spinner_layout, arrayList);
        spnInstitutions.setAdapter(adapter1);
    }

    /**
     * Decodes the Base64 text to bytes and then to a bitmap. BitmapFactory returns null when the
     * bytes are not an image, which leaves the banner empty. Malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    public Bitmap convertImage(String image) {
        byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    public void setActionBar() {

    }
}
