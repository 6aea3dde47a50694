/*
 * Shows one prescription as a read-only detail screen. onCreate inflates the layout, then
 * initialiseUI binds the views, hides every action button and disables the input fields. Next,
 * getIntentData reads a PrescriptionModel passed in the intent extras under the key "model" and
 * copies its values into those views. Dates are converted to day/month/year, and text equal to the
 * literal string "null" is shown as blank. initialiseUI must run before getIntentData, because
 * getIntentData writes into the view fields that initialiseUI assigns.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.PrescriptionModel;

import java.util.ArrayList;
import java.util.Calendar;

public class PrescriptionDetailView extends AppCompatActivity implements APIConstants,
        JsonTagConstants {

    private RelativeLayout mHeader;
    private ImageView mBackButton;
    private Activity mActivity;
    private HeaderManager mHeaderManager;
    private EditText spnCount, spnDosage,
            spnUsage, spnForm;
    private EditText edtMedicineName;
    private ArrayList<String> dosageArray;
    private ArrayList<String> howarray;
    private ArrayList<String> qualityarry;
    private EditText edtQuantity;
    private CheckBox chkLongTerm;
    private EditText edtNote;
    private EditText edtbussinesstype;
    private EditText edtInstitutions;
    private Button btnSave;
    private Button btnCancel, btnPrint;
    private Button btnDelete, btnReminder;
    private Calendar calendar;
    private int day;
    private int year;
    private int month;
    private EditText spnStrength;
    private EditText edtStrength, edtIllness;
    private TextView edtStartDate, edtEndDate;
    private ImageView imgStartDatePicker;
    private ImageView imgEndDatePicker;
    private Boolean checkState = false;

    /**
     * The prescription received from the launching intent; it stays null when the extras carry no
     * object under "model".
     */
    PrescriptionModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medicationdetailview);
        mActivity = this;
        // This must come before getIntentData, since that method calls setText on views this step
        // looks up; reversing them would dereference null fields.
        initialiseUI();
        getIntentData();
        setActionBar();
    }

    public void initialiseUI() {
        spnCount = (EditText) findViewById(R.id.spnCount);
        edtStartDate = (TextView) findViewById(R.id.edtStartDate);
        edtEndDate = (TextView) findViewById(R.id.edtEnDate);
        imgStartDatePicker = (ImageView) findViewById(R.id.imgStartDate);
        imgEndDatePicker = (ImageView) findViewById(R.id.imgEndDate);
        btnSave = (Button) findViewById(R.id.btnSave);
        // The Save and Cancel buttons are hidden because nothing on this screen can be edited, so
        // there is nothing to save or cancel.
        btnSave.setVisibility(View.GONE);

        spnUsage = (EditText) findViewById(R.id.spnUsage);
        spnDosage = (EditText) findViewById(R.id.spnDosage);
        spnForm = (EditText) findViewById(R.id.spnForm);
        spnStrength = (EditText) findViewById(R.id.spnStrength);

        edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
        edtIllness = (EditText) findViewById(R.id.edtIllness);
        edtStrength = (EditText) findViewById(R.id.edtStrength);
        edtQuantity = (EditText) findViewById(R.id.edtQuantity);
        edtNote = (EditText) findViewById(R.id.edtNote);
        edtInstitutions = (EditText) findViewById(R.id.edtInstitutions);
        edtbussinesstype = (EditText) findViewById(R.id.edtbussinesstype);

        chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.GONE);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnPrint = (Button) findViewById(R.id.btnPrint);
        btnReminder = (Button) findViewById(R.id.btnReminder);
        // Print, Delete and Reminder are hidden as well, which leaves no action buttons visible on
        // this screen.
        btnPrint.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        btnReminder.setVisibility(View.GONE);

        // The fields are disabled so the user cannot change them, but setText still works on them,
        // so the values filled in by getIntentData stay visible.
        spnCount.setEnabled(false);
        spnUsage.setEnabled(false);
        spnDosage.setEnabled(false);
        spnForm.setEnabled(false);
        spnStrength.setEnabled(false);
        edtIllness.setEnabled(false);
        edtStrength.setEnabled(false);
        edtQuantity.setEnabled(false);
        edtNote.setEnabled(false);
        edtMedicineName.setEnabled(false);
        chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
        chkLongTerm.setEnabled(false);

        // The shared header's title view shows the Prescription string resource, so the header
        // reads the same wherever this layout is used.
        TextView mTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTextView.setText(getResources().getString(R.string.Prescription));
    }

    private void getIntentData() {
        Bundle mBundle = getIntent().getExtras();
        // The extra is read as a Serializable and cast, so it must have been put as a
        // PrescriptionModel; if it is absent, the block below is skipped and the views keep their
        // layout defaults.
        model = (PrescriptionModel) mBundle.getSerializable("model");
        if (model != null) {
            // These five values are copied as they are, without the "null" check applied to the
            // fields below.
            spnForm.setText(model.getMedicineForm());
            spnStrength.setText(model.getMedicineStrengthForm());
            spnCount.setText(model.getQuantityForm());
            spnUsage.setText(model.getMedicineTaking());
            spnDosage.setText(model.getMedicineWhen());

            // The string "null" marks a missing value and leaves the field empty. Any other value
            // is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and reformatted as dd/MM/yyyy,
            // which drops the time part.
            if (model.getStartDate().equals("null")) {
                edtStartDate.setText("");
            } else {
                edtStartDate.setText(Utils.dateFormatConversion(model.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            }
            if (model.getEndDate().equals("null")) {
                edtEndDate.setText("");
            } else {
                edtEndDate.setText(Utils.dateFormatConversion(model.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            }
            if (model.getGeneralInstruction().equals("null")) {
                edtNote.setText("");
            } else {
                edtNote.setText(model.getGeneralInstruction());
            }
            if (model.getMedicineStrength().equals("null")) {
                edtStrength.setText("");
            } else {
                edtStrength.setText(model.getMedicineStrength());
            }

            if (model.getMedicineName().equals("null")) {
                edtMedicineName.setText("");
            } else {
                edtMedicineName.setText(model.getMedicineName());
            }
            if (model.getIllness().equals("null")) {
                edtIllness.setText("");
            } else {
                edtIllness.setText(model.getIllness());
            }
            if (model.getQuantity().equals("null")) {
                edtQuantity.setText("");
            } else {
                edtQuantity.setText(model.getQuantity());
            }
            // Only the exact text "true" ticks the box; any other value, including "True" or
            // "null", leaves it unchecked.
            if (model.getLongTerm().equals("true")) {
                chkLongTerm.setChecked(true);
            } else {
                chkLongTerm.setChecked(false);
            }
            // The institution name is filled in only when a business type is present. Otherwise
            // the business-type field is hidden and the institutions field keeps its layout
            // default.
            if (!model.getBusinessType().equals("null")) {
                edtInstitutions.setText(model.getHospitalName());

                edtbussinesstype.setText(model.getBusinessType());
            } else {
                edtbussinesstype.setVisibility(View.GONE);
            }

        }
    }

    public void setActionBar() {
    }
}
