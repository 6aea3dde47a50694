/*
 * Shows one saved medication file passed in from the previous screen: its medicine name, its
 * stored image, and the business type and hospital it belongs to. onCreate binds views through
 * initialiseUI, which ends by calling getIntentData, so the model is loaded before setActionBar
 * runs. getIntentData calls setProvider, which in turn calls setInstitutions; both fill disabled
 * one-item spinners and treat the literal text "null" as a missing value.
 */
package com.dormetia.edoc.activities.medication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicationModel;

import java.util.ArrayList;

public class EditMedicationFileActivity extends AppCompatActivity  implements APIConstants, JsonTagConstants {

    private ImageView imgBanner;

    Activity mActivity;
    private Spinner spnInstitutions,spnBuisness;

    private EditText edtMedicineName;
    private ProgressBar progress;
    private String strBuisness,strInstitution,strImage;
    private MedicationModel model;
    private Button btnSave;
    Button btnCancel;
    private RelativeLayout relUpload;
    private ArrayList<String> searchStrings,arrayList,arrayListid;
    private int bussinessPos=0,intitutionPos=0;
    TextView txtBuisness,txtInstitutions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_medicationfile);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    /**
     * getIntentData is called last because it fills views found above; moving it earlier would
     * leave those fields null when they are used.
     */
    private void initialiseUI() {
        relUpload=(RelativeLayout)findViewById(R.id.relUpload);
        imgBanner=(ImageView)findViewById(R.id.imgBanner);
        spnBuisness=(Spinner)findViewById(R.id.spnBuisness);
        spnInstitutions=(Spinner)findViewById(R.id.spnInstitutions);
        edtMedicineName=(EditText)findViewById(R.id.edtMedicineName);
        progress=(ProgressBar)findViewById(R.id.progress);
        btnSave=(Button)findViewById(R.id.btnSave);
        btnCancel=(Button)findViewById(R.id.btnCancel);
        txtBuisness = (TextView) findViewById(R.id.txtBuisness);
        txtInstitutions = (TextView) findViewById(R.id.txtInstitutions);

        // Cancel simply finishes, returning to the previous screen without changes.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getIntentData();
    }
    public void setActionBar()
    {
        ImageView image_left = (ImageView) findViewById(R.id.imgleft);
        ImageView image_right = (ImageView) findViewById(R.id.imgright);
        ImageView image_rightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title_header = (TextView) findViewById(R.id.header_title);


        image_left.setImageResource(R.drawable.back);
        image_right.setImageResource(R.drawable.add);
        image_rightnext.setImageResource(R.drawable.add);

        title_header.setText(getResources().getString(R.string.EPrescriptionDetail));

        image_left.setVisibility(View.VISIBLE);

        // Only the back arrow is shown; the right-hand icons are hidden and their click handlers
        // are empty.
        image_right.setVisibility(View.GONE);
        image_rightnext.setVisibility(View.GONE);

        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        image_rightnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        image_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This class does not override onBackPressed, so the arrow uses the Activity's
                // default back handling.
                onBackPressed();
            }
        });
        image_left.setImageResource(R.drawable.back);


        // For the "ar" language setting, the back arrow is flipped with negative scales; otherwise
        // both scales are reset to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            image_left.setScaleX(-1);
            image_left.setScaleY(-1);
        }
        else{
            image_left.setScaleX(1);
            image_left.setScaleY(1);
        }
    }
    /**
     * When the business type is the text "null", both the business and institution rows are
     * hidden, but setInstitutions runs afterwards and shows the institution row again if the
     * hospital name is not "null"; for example, business "null" with hospital "City" leaves only
     * the institution row visible.
     */
    public void setProvider(){
        if (model.getmBusinessType().equalsIgnoreCase("null")) {
            spnBuisness.setVisibility(View.GONE);
            txtBuisness.setVisibility(View.GONE);
            spnInstitutions.setVisibility(View.GONE);
            txtInstitutions.setVisibility(View.GONE);

        }
        else
        {
            spnBuisness.setVisibility(View.VISIBLE);
            txtBuisness.setVisibility(View.VISIBLE);
        }
        searchStrings=new ArrayList<>();
        // replace strips every "null" substring, so a missing value becomes an empty single item
        // instead of the word "null".
        searchStrings.add(model.getmBusinessType().replace("null",""));
        ArrayAdapter<String> dataAdapter= new ArrayAdapter<String>(mActivity,R.layout.spinner_layout, searchStrings);
        spnBuisness.setAdapter(dataAdapter);
        // The spinner is disabled, so it only displays the stored value and cannot be changed.
        spnBuisness.setEnabled(false);
        setInstitutions();
    }
    public void setInstitutions(){
        // Hides or shows only the institution row; the spinner is filled in either case.
        if (model.getmHospitalName().equalsIgnoreCase("null")) {

            spnInstitutions.setVisibility(View.GONE);
            txtInstitutions.setVisibility(View.GONE);

        }
        else
        {
            spnInstitutions.setVisibility(View.VISIBLE);
            txtInstitutions.setVisibility(View.VISIBLE);
        }
        arrayList=new ArrayList<>();
        arrayList.add(model.getmHospitalName().replace("null",""));
        ArrayAdapter<String> dataAdapter= new ArrayAdapter<String>(mActivity,R.layout.spinner_layout, arrayList);
        spnInstitutions.setAdapter(dataAdapter);
        spnInstitutions.setEnabled(false);
    }
    /**
     * Expects the launching intent to carry a Serializable MedicationModel under the key "model";
     * everything later in this class, setProvider included, reads that model.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        model = (MedicationModel) b.getSerializable("model");
        edtMedicineName.setText(model.getmName());
        // The image path from the model is appended to the server base address and loaded into
        // imgBanner, with the progress bar passed to the helper.
        Utils.setImagestore(mActivity, "https://api.clinic-portal.example/" + model.getmImage(), imgBanner, progress);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces become %20 only in this viewer URL; the banner load above uses the path
                // unchanged.
                String  imageurl="https://api.clinic-portal.example/"+model.getmImage().replaceAll(" ","%20");
                System.out.println(imageurl+" 21082016");
                Intent intent=new Intent(mActivity,CommenWebView.class);
                intent.putExtra("mTitle",model.getmName());
                intent.putExtra("url",imageurl);
                mActivity.startActivity(intent);
            }
        });
        setProvider();
    }

}
