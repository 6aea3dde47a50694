/*
 * Displays one investigation entry read-only, filling three text views from an InvestigationsModel
 * passed as the Serializable "model" extra, under a header set to the diagnosis-codes string.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.models.InvestigationsModel;

public class InverstigationDetailView extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private TextView edtInverst;
    private TextView edtRemark;
    private TextView txtSearch;
    private TextView mTitleTextView1;
    private InvestigationsModel investigationsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewinverstigation);
        mActivity = this;
        inti();
        setActionBar();
    }

    public void inti() {
        // Must run first, because setValues at the end of inti dereferences investigationsModel.
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.DiagnosisCodesText));
        edtInverst = (TextView) findViewById(R.id.edtInvers);
        edtRemark = (TextView) findViewById(R.id.edttxtRemark);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        setValues();
    }

    /**
     * Copies the investigation text, remark and category name as stored; a null field leaves its
     * view empty.
     */
    public void setValues() {
        edtInverst.setText(investigationsModel.getMinvestigations());
        edtRemark.setText(investigationsModel.getMremark());
        txtSearch.setText(investigationsModel.getMcategoryName());
    }

    /**
     * Throws if the activity starts without extras, and a "model" extra of another type fails the
     * cast, because neither getExtras nor the cast is guarded.
     */
    public void getIntentValue() {
        investigationsModel = (InvestigationsModel) getIntent().getExtras().getSerializable("model");
    }

    public void setActionBar() {
    }


}
