/*
 * Presents a form for recording a new vaccination and posts it to the server. onCreate loads the
 * layout and reads the accent colour. initialiseUI then finds the fields, pre-fills the taken-on
 * date with today and wires the listeners, and setActionBar sets up the header. Tapping the date
 * field or icon opens the picker built in onCreateDialog, whose listener hands the chosen date to
 * showDate, which writes it as MM/dd/yyyy. Save checks connectivity and that every field is
 * filled; addVaccinationAPI then converts the date, posts eight key/value pairs and closes the
 * screen when the reply reports success.
 */
package com.dormetia.edoc.activities.vaccination;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddVaccinationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Form inputs; all six must be non-blank after trimming before a save is attempted, and
     * addVaccinationAPI reads their text directly into the request.
     */
    private EditText edtName, edtTakenOn, edtVaccineName, edtVaccineDetails, edtLotNumber, edtNotes;
    /**
     * Set to this activity in onCreate before initialiseUI runs, because the listeners, toasts and
     * language lookups all use it.
     */
    private Activity mActivity;
    private ImageView imgdatePicker;
    private Button btnSave;
    private TextView txtVaccineLabel;

    ScrollView scrollView;
    /**
     * Accent colour read from preferences, applied as a tint to the date icon and the save button.
     */
    int AppMainColor;

    private Calendar calendar;
    /**
     * Today's date, captured once in initialiseUI; the picker dialog opens on it, and month is
     * zero-based as Calendar.MONTH returns it.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination);
        mActivity = this;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored colour must be a valid colour string; it is read before initialiseUI, which uses
        // it.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));

        initialiseUI();
        setActionBar();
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
        btnSave = findViewById(R.id.btnSave);


        imgdatePicker.setColorFilter(AppMainColor);
        // SRC_IN keeps the button background's shape and alpha while replacing its colours with
        // the accent colour.
        Drawable background = btnSave.getBackground();
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(background);

        // For the "ar" language setting the icon is flipped on both axes; any other setting
        // restores normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgdatePicker.setScaleX(-1);
            imgdatePicker.setScaleY(-1);
        } else {
            imgdatePicker.setScaleX(1);
            imgdatePicker.setScaleY(1);
        }

        txtVaccineLabel = findViewById(R.id.txtVaccineLabel);
        txtVaccineLabel.setText(getResources().getString(R.string.AddVaccinations));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Pre-fills the taken-on field with today, so that required field is filled unless the
        // user clears it.
        showDate(year, month, day);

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


        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so when offline the network message is shown even
                // if fields are also missing.
                if (Utils.checkInternetConnection(AddVaccinationActivity.this.mActivity)) {

                    if (!edtName.getText().toString().trim().equals("") && !edtTakenOn.getText().toString().trim().equals("") && !edtVaccineName.getText().toString().trim().equals("")
                            && !edtVaccineDetails.getText().toString().trim().equals("") && !edtLotNumber.getText().toString().trim().equals("") && !edtNotes.getText().toString().trim().equals("")) {
                        addVaccinationAPI();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

        edtTakenOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

    }

    /**
     * Configures the header: back arrow shown, add icon hidden, title set to the vaccinations
     * string.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);

        TextView headerTitle = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.Vaccinations));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                AddVaccinationActivity.this.onBackPressed();

            }
        });

        imgLeft.setImageResource(R.drawable.back);
        // Mirrors the back arrow the same way as the date icon for the "ar" setting.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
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
            // Caps the selectable date at the current moment, so no future vaccination date can be
            // picked.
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
        // Resetting to the epoch before set() means only year, month and day come from the
        // arguments; the time-of-day fields keep the epoch's values, which the date-only format
        // ignores. With month 2 the text shows 03, since Calendar months start at 0.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        DateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
        String df1Text = df1.format(chosenDate);
        edtTakenOn.setText(df1Text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }

    /*
     * AddVaccinationAPI
     */

    private void addVaccinationAPI() {

        InternetManager internetManager = new InternetManager("https://vaccines-api.example/api/Settings/AddVaccination");

        String mDate = "";

        if (!edtTakenOn.getText().toString().trim().equals("")) {
            // Reformats the MM/dd/yyyy text that showDate writes into the request's
            // yyyy-MM-dd'T'HH:mm:ss'Z' pattern; this input pattern must stay in step with
            // showDate's output pattern.
            mDate = Utils.dateFormatConversion(edtTakenOn.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        System.out.println("17072015:Date:" + mDate);

        // keys and values are parallel arrays: each value is sent under the key at the same index,
        // so their order must match.
        String[] keys = {"VaccinationId", "UserId", "VaccinationFor", "VaccinationDate", "VaccinationName", "VaccinationDetails",
                "LotNumber", "Notes"};

        // An empty VaccinationId marks the record as new; UserId comes from the signed-up user
        // stored in preferences.
        String[] values = {"", PrefernceManager.getSignUpUserId(mActivity), edtName.getText().toString(), mDate, edtVaccineName.getText().toString(),
                edtVaccineDetails.getText().toString(), edtLotNumber.getText().toString(), edtNotes.getText().toString()};

        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Success is only a case-insensitive "Success" in the Message field; a missing
                    // field yields an empty string and falls to the error toast.
                    if (object.optString("Message").equalsIgnoreCase("Success")) {
                        // Marks the list screen's static flag as non-empty before this screen
                        // closes.
                        VaccinationListActivity.isVaccineListEmpty = "false";
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Unparsable JSON lands here; the form stays open with its values so the user
                    // can retry.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                // On a request failure the form stays open with its values for a retry.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }

}
