/*
 * Shows the details of one home visit passed in by the caller. onCreate looks up the text views
 * first and then fills them from the HomeVisitModel stored under the "doctorslist" extra. The
 * stored creation timestamp is reformatted for display, while the other fields are shown as
 * received.
 */
package com.dormetia.edoc.activities.homevisit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HomeVisitModel;

import java.util.ArrayList;

public class ViewHomeVisitActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private TextView mTitleTextView;
    private Activity mActivity;
    private TextView txtDocName, txtDate, txtHospitalName, txtBusinessType, txtComment,
            txtProvName, ChiefComplaintText;
    ScrollView scrollView;
    private HomeVisitModel model;
    private Button btnOk;
    private ArrayList<HomeVisitModel> homeListModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homevisitdetail);
        mActivity = this;
        // initialiseUI must run before getIntentData, since the text views it assigns are what
        // getIntentData writes to.
        initialiseUI();
        getIntentData();
        setActionBar();
    }

    private void getIntentData() {
        // The caller must pass extras; getExtras() returns null when there are none, and this line
        // would then throw. A value of another type under this key fails the cast.
        model = (HomeVisitModel) getIntent().getExtras().getSerializable("doctorslist");
        // A null model leaves every field showing its layout default.
        if (model != null) {
            txtHospitalName.setText(model.getmHospitalName());
            // Parses the stored text with the pattern year-month-day, a literal T, then
            // hours:minutes:seconds, and displays it as day-month-year.
            txtDate.setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
            // The purpose of the visit is shown in the chief-complaint field.
            ChiefComplaintText.setText(model.getmPurpose());
            txtBusinessType.setText(model.getmBusinessType());
            txtComment.setText(model.getmComment());
            txtDocName.setText(model.getmDocName());
        }
    }

    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ChiefComplaintText = (TextView) findViewById(R.id.ChiefComplaintText);
        txtDocName = (TextView) findViewById(R.id.txtDocName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtHospitalName = (TextView) findViewById(R.id.txtHospitalName);
        txtBusinessType = (TextView) findViewById(R.id.txtBusinessType);
        txtComment = (TextView) findViewById(R.id.txtComment);
    }

    public void setActionBar() {
    }

}
