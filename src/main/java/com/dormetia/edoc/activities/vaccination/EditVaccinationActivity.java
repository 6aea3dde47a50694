/*
 * Presents the vaccination form pre-filled from a VaccinationModel passed in the starting intent
 * and posts the edited record back to the server. onCreate runs initialiseUI to find the fields
 * and wire the listeners, then getIntentData to fill them from the model, then setActionBar for
 * the header. The taken-on date is shown and edited as dd/MM/yyyy; the picker built in
 * onCreateDialog writes through showDate in that pattern. Save checks connectivity and that all
 * fields are filled; editVaccinationAPI then sends the model's id with the edited values and
 * closes the screen on a success reply.
 */
package com.dormetia.edoc.activities.vaccination;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.VaccinationModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class EditVaccinationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Form inputs, filled by getIntentData and read back into the request by editVaccinationAPI;
     * all six must be non-blank after trimming to save.
     */
    private EditText edtName, edtTakenOn, edtVaccineName, edtVaccineDetails, edtLotNumber, edtNotes;
    private Activity mActivity;
    private ImageView imgdatePicker;
    private Button btnSave;
    private TextView txtVaccineLabel;
    ScrollView scrollView;
    int AppMainColor;

    /**
     * Record being edited, taken from the intent; its id is sent as VaccinationId in the request.
     */
    private VaccinationModel model;

    private Calendar calendar;
    /**
     * Today's date, captured in initialiseUI; the picker opens on it rather than on the record's
     * stored date, and month is zero-based.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination);
        mActivity = this;
        // Parsed before initialiseUI, which tints the save button with it; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        // initialiseUI must run before getIntentData, which writes into the EditTexts that
        // initialiseUI finds.
        initialiseUI();
        getIntentData();
        setActionBar();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The intent must carry extras, because getExtras() returns null when there are none; when
        // "model" is absent the fields are left blank.
        model = (VaccinationModel) intent.getExtras().getSerializable("model");
        if (model != null) {
            edtName.setText(model.getmFor());
            edtVaccineName.setText(model.getmName());
            edtVaccineDetails.setText(model.getmDetails());
            edtLotNumber.setText(model.getmLot());
            edtNotes.setText(model.getmNotes());
            // Converts the stored yyyy-MM-dd'T'HH:mm:ss value into dd/MM/yyyy, the pattern
            // showDate and editVaccinationAPI use, so an unchanged date is sent back in the form
            // it was read.
            edtTakenOn.setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        }
    }

    private void initialiseUI() {

        scrollView = findViewById(R.id.scrollView);
        edtName = findViewById(R.id.edtName);
        edtTakenOn = findViewById(R.id.edtTakenOn);
        edtVaccineName = findViewById(R.id.edtVaccineName);
        edtVaccineDetails = findViewById(R.id.edtVaccineDetail);
        edtLotNumber = findViewById(R.id.edtLot);
        edtNotes = findViewById(R.id.edtReason);

        imgdatePicker = findViewById(R.id.imgDatePicker);

        // For the "ar" language setting the date icon is flipped on both axes; any other value
        // restores normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgdatePicker.setScaleX(-1);
            imgdatePicker.setScaleY(-1);
        } else {
            imgdatePicker.setScaleX(1);
            imgdatePicker.setScaleY(1);
        }

        txtVaccineLabel = findViewById(R.id.txtVaccineLabel);
        txtVaccineLabel.setText(getResources().getString(R.string.EditVaccinations));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        imgdatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // Routes to onCreateDialog with the date picker id.
                showDialog(999);
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        edtTakenOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        btnSave = findViewById(R.id.btnSave);

        Drawable background = btnSave.getBackground();
        // SRC_IN keeps the background's shape and alpha but paints it in the accent colour.
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(background);

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Connectivity is checked before the fields, so the offline message wins when both
                // conditions apply.
                if (Utils.checkInternetConnection(EditVaccinationActivity.this.mActivity)) {
                    if (!edtName.getText().toString().trim().equals("") && !edtTakenOn.getText().toString().trim().equals("") && !edtVaccineName.getText().toString().trim().equals("")
                            && !edtVaccineDetails.getText().toString().trim().equals("") && !edtLotNumber.getText().toString().trim().equals("") && !edtNotes.getText().toString().trim().equals("")) {
                        editVaccinationAPI();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }
                } else
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Configures the header: back arrow visible, both right-hand icons hidden, title set to the
     * vaccinations string.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);
        TextView headerTitle = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.Vaccinations));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves the edit without saving, so unsent changes are dropped.
                EditVaccinationActivity.this.onBackPressed();

            }
        });


        imgLeft.setImageResource(R.drawable.back);

        // Mirrors the back arrow the same way as the date icon for the "ar" setting.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);

        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        // 999 is the id of the date picker dialog
        if (id == 999) {

            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar cal2 = Calendar.getInstance();
            // Caps the picker at the current moment, so no future date can be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker reports a zero-based month, which is what showDate expects.
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void showDate(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        // Resetting to the epoch before set() leaves only year, month and day coming from the
        // arguments; month 2 prints as 03 because Calendar months start at 0.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        // This pattern must match the input pattern in editVaccinationAPI, or the conversion on
        // save reads the date wrongly.
        DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        String df1Text = df1.format(chosenDate);
        edtTakenOn.setText(df1Text);
    }

    /*
     * EditVaccinationAPI
     */

    private void editVaccinationAPI() {

        InternetManager internetManager = new InternetManager("https://vaccines-api.example/api/Settings/EditVaccination");
        String mDate = "";
        if (!edtTakenOn.getText().toString().trim().equals("")) {

            // Turns dd/MM/yyyy into the request's yyyy-MM-dd'T'HH:mm:ss'Z' pattern; a blank field
            // would leave mDate empty, though save already rejects that case.
            mDate = Utils.dateFormatConversion(edtTakenOn.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        System.out.println("17072015:Date:" + mDate);

        // keys and values are parallel: each value is sent under the key at the same index, so
        // reordering one array requires reordering the other.
        String[] keys = {"VaccinationId", "UserId", "VaccinationFor", "VaccinationDate", "VaccinationName", "VaccinationDetails",
                "LotNumber", "Notes"};

        // VaccinationId carries the model's id rather than an empty string; UserId comes from the
        // signed-up user stored in preferences.
        String[] values = {model.getmId(), PrefernceManager.getSignUpUserId(mActivity), edtName.getText().toString(), mDate, edtVaccineName.getText().toString(),
                edtVaccineDetails.getText().toString(), edtLotNumber.getText().toString(), edtNotes.getText().toString()};

        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);

                try {
                    JSONObject object = new JSONObject(result);
                    // Only a case-insensitive "Success" in Message closes the screen; a missing
                    // field yields an empty string and shows the error toast.
                    if (object.optString("Message").equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Unparsable JSON lands here; the form keeps its values so the user can retry.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                // On a request failure the screen stays open with the edits intact.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }
}
