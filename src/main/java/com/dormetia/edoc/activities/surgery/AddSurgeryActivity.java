/*
 * Form for adding a past surgery record with a name, implants, date, surgeon and notes. A
 * DatePickerDialog with id 999, capped at the current time, fills the date field in MM/dd/yyyy
 * form, and it starts at today. Save requires a connection and all five fields non-blank. It then
 * posts parallel key and value arrays, with the date converted to yyyy-MM-dd'T'HH:mm:ss'Z'. On a
 * "Success" reply it sets SurgeryListActivity.isSurgencyistEmpty to "false" and closes. A theme
 * colour from preferences tints the picker icon and the save button.
 */
package com.dormetia.edoc.activities.surgery;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddSurgeryActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private EditText edtName, edtImplants, edtDate, edtDone, edtNotes;
    private Button btnSave;
    private TextView txtSurgeryLabel;
    private ImageView imgDatePicker;
    private Activity mActivity;
    private Calendar calendar;
    /**
     * Today's date, read once in initialiseUI, with a zero-based month as Calendar returns it.
     * showDialog creates the managed dialog once through onCreateDialog and reuses it, so these
     * values only seed the picker's first opening.
     */
    private int year, month, day;
    ScrollView scrollView;
    /**
     * Parsed in onCreate before initialiseUI, which uses it for tinting; if the order were swapped
     * the tint would be 0, which is fully transparent. Color.parseColor throws on a string it
     * cannot parse.
     */
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgery);
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        scrollView = findViewById(R.id.scrollView);
        edtName = findViewById(R.id.edtName);
        edtImplants = findViewById(R.id.edtImplantName);
        edtDate = findViewById(R.id.edtDate);
        edtDone = findViewById(R.id.edtDoneBy);
        edtNotes = findViewById(R.id.edtReason);

        btnSave = findViewById(R.id.btnSave);
        txtSurgeryLabel = findViewById(R.id.txtSurgeryLabel);

        imgDatePicker = findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);

        Drawable drawable = btnSave.getBackground();
        // SRC_IN keeps the button background's shape but fills it with the theme colour.
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawable);

        txtSurgeryLabel.setText(getResources().getString(R.string.AddSurgeryProcedures));
        // The calendar icon is mirrored for Arabic in the same way as the header back arrow.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);
        } else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Prefills the date field with today, so the date check on save passes unless the user
        // clears the field.
        showDate(year, month, day);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // A field counts as filled only if it has text other than whitespace after
                    // trimming; the untrimmed text is what gets sent.
                    if (!edtName.getText().toString().trim().equals("") && !edtImplants.getText().toString().trim().equals("")
                            && !edtDate.getText().toString().trim().equals("") &&
                            !edtDone.getText().toString().trim().equals("") && !edtNotes.getText().toString().trim().equals("")) {
                        AddSurgeryApi();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Tapping the date field opens the same picker as the icon, keeping date entry on the
        // dialog.
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

    }

    public void setActionBar() {
        ImageView imgLeft, imgRight;
        TextView header_title;
        imgLeft = findViewById(R.id.imgleft);
        imgRight = findViewById(R.id.imgright);
        header_title = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.AddSurgeryProcedures));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the id of the date picker dialog
        if (id == 999) {
            DatePickerDialog dp = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar cal = Calendar.getInstance();
            // Dates after the current moment are disabled in the picker, so a future surgery date
            // cannot be chosen.
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dp;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // The listener receives the year, the zero-based month and the day of month, in that
            // order, and passes them straight to showDate.
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Formats a picked date into the date field as MM/dd/yyyy. The month is zero-based, so month 0
     * and day 5 show as 01/05 followed by the year.
     */
    private void showDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Resetting to the epoch first keeps the current time of day from carrying into the
        // calendar; only the date part is formatted anyway.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat df_date = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df_date.format(chosenDate);
        edtDate.setText(formattedDate);
    }

    /**
     * Posts the form to the surgeries endpoint. key and value are paired by index, seven entries
     * each, so both arrays must be edited together.
     */
    private void AddSurgeryApi() {
        String url = "https://api.clinic.example/api/Settings/AddRecentSurgeries";
        InternetManager internetManager = new InternetManager(url);

        String key[] = {"SurgeryId", "UserId", "SurgeryName", "ImplantsDevices",
                "SurgeryDate", "SurgeryDoneBy", "SurgeryNotes"};

        String currentDate = "";
        if (!edtDate.getText().toString().trim().equals("")) {
            // Converts the displayed MM/dd/yyyy text into the request format, which ends in a
            // literal Z; a blank field would be sent as an empty string.
            currentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        // SurgeryId is sent empty. UserId is the stored sign-up user id, and the other five values
        // are the raw field texts in key order.
        String value[] = {"",
                PrefernceManager.getSignUpUserId(mActivity),
                edtName.getText().toString(),
                edtImplants.getText().toString(),
                currentDate,
                edtDone.getText().toString(),
                edtNotes.getText().toString()
        };

        internetManager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:Surgery API Response::" + response);
                try {
                    System.out.println("TRY BLOCK::");
                    // Success depends only on the "Message" field equalling "Success", ignoring
                    // case. An unparseable reply is logged and shows the common error.
                    String status = new JSONObject(response).optString("Message");
                    if (status.equalsIgnoreCase("Success")) {
                        // Sets the surgery list screen's static flag to the string "false" before
                        // this form closes.
                        SurgeryListActivity.isSurgencyistEmpty = "false";
                        finish();

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    System.out.println("Exception::" + e);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed request leaves the form open with its entries, so the user can press
                // save again.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
