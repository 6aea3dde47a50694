/*
 * Shows one department using the launching intent's extras: the header title comes from "Name",
 * the description from "Description", and the picture is loaded from the media host plus the
 * "Image" path. onCreate opens a MedienDB, which onDestroy closes. It then wires the views and
 * fills them. The view-doctors label saves the department name to preferences and replaces this
 * screen with DoctorsListActivity. A separate request method fetches a department list for the
 * "id" extra and parses one object into the specialityModel field.
 */
package com.dormetia.edoc.activities.specialties;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorsListActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentDetailActivity extends AppCompatActivity implements APIConstants,JsonTagConstants{

    private ImageView imageView;
    private TextView txtDescription;
    private Activity mActivity;
    private ArrayList<SpecialityModel> specialityModelArrayList;
    private SpecialityModel specialityModel;
    private ProgressBar progressBar;
    TextView txtViewDoctor;
    MedienDB db;
    /**
     * img is a path relative to the media host. hospitalid is read from the lowercase "id" extra,
     * not from the "Id" extra that the list screens send.
     */
    String img,hospitalid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentdetail);
        mActivity = DepartmentDetailActivity.this;
        db = new MedienDB(this);
        // Opened before anything else runs and closed in onDestroy.
        db.open();
        initialiseUI();
        specialityModelArrayList=new ArrayList<>();
        setActionBar();
        setValues();

    }

    private void initialiseUI() {
        img = getIntent().getStringExtra("Image");
        hospitalid=getIntent().getStringExtra("id");
        imageView = (ImageView) findViewById(R.id.imageView);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtViewDoctor = (TextView) findViewById(R.id.txtViewDoctor);
        TextView txt=(TextView)findViewById(R.id.custom_header_title_text);
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // launcher to have supplied at least one extra.
        txt.setText(getIntent().getExtras().getString("Name"));
        txtViewDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, DoctorsListActivity.class);
                PrefernceManager.saveDoctorStatus(mActivity,"1");
                // Saves status "1" and the department name before the start; the same name is also
                // passed in the intent as "hospitalName".
                PrefernceManager.saveDoctorValue(mActivity,getIntent().getExtras().getString("Name"));

                intent.putExtra("status","department");
                intent.putExtra("hospitalName",getIntent().getExtras().getString("Name"));
                intent.putExtra("Id", getIntent().getStringExtra("Id"));
                mActivity.startActivity(intent);
                // Finishing here drops this screen from the back stack, so Back from the doctor
                // list skips it.
                finish();
            }
        });
    }
   public void getDepartmentDetailApi(){

       // hospitalid is concatenated as is; a null extra becomes the literal text "null" in the
       // query.
       InternetManager internetManager=new InternetManager("https://api.clinic.example/api/Settings/DepartmentList?HospitalId="+hospitalid+ PrefernceManager.getLanguageAPI(mActivity));
       internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
           @Override
           public void responseSuccess(String resobj) {
               System.out.println("Response:"+resobj);
               parseJSON(resobj);
           }

           @Override
           public void responseFailure(String message) {

           }
       });


   }

    /**
     * optString turns each missing key into an empty string. The result goes only into the
     * specialityModel field and the list stays untouched. A response that is not a JSON object
     * raises JSONException, which is printed and otherwise ignored.
     */
    public void parseJSON(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            specialityModel = new SpecialityModel();
            specialityModel.setId(jsonObject.optString("Id"));
            specialityModel.setmDptTitle(jsonObject.optString("Name"));
            specialityModel.setmDptDescription(jsonObject.optString("Description"));
            specialityModel.setmDptImage(jsonObject.optString("Image"));

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    private void setValues() {
        // img is appended directly after the host's trailing slash, so it must not begin with one.
        Utils.setImageFromUrl(mActivity,"https://media.clinic.example/"+img,imageView,progressBar);
        txtDescription.setText(getIntent().getStringExtra("Description"));
    }
    public void setActionBar() {

    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when onCreate stopped before db was assigned.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }
}
