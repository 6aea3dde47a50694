/*
 * Lets the user change an existing surgery record and send the new values to the server. onCreate
 * reads the app color, then initialiseUI finds and styles the views and wires the listeners.
 * getIntentData then fills the form from the SurgeryModel passed in the launching intent, and
 * setActionBar sets up the header. Tapping the date field or its icon opens a managed date dialog
 * whose listener writes the chosen day back into the form. Save checks connectivity and that no
 * field is blank, then editSurgeryApi posts the fields with the record's id and closes the screen
 * when the server reports "Success".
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
import com.dormetia.edoc.models.SurgeryModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class EditSurgeryActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private ImageView imgDatePicker;
    private Calendar calendar;
    private TextView txtSurgeryLabel;
    private Button btnSave;
    private EditText edtDone, edtName, edtImplants, edtDate, edtNotes;
    /**
     * Today's date when the screen is created, used only as the date dialog's first selection;
     * month is the zero-based Calendar value, so January is 0.
     */
    private int year, month, day;
    private Activity mActivity;
    private SurgeryModel model;
    ScrollView scrollView;
    int AppMainColor;
    /**
     * Receives the picked day from the dialog, with a zero-based month, and passes it on to
     * showDate for formatting.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgery);
        mActivity = this;
        // Color.parseColor throws IllegalArgumentException if the stored preference is not a color
        // string it understands, so the screen cannot start without a valid app color.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        // Must run after initialiseUI, because it writes into the EditText fields that
        // initialiseUI looks up; called earlier, those fields would still be null.
        getIntentData();
        setActionBar();
    }

    private void getIntentData() {
        // Expects the launching intent to carry a bundle holding a SurgeryModel under "model", as
        // SurgeryDetailActivity sends it; the id from this model is later sent as SurgeryId.
        model = (SurgeryModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            edtName.setText(model.getmName());
            edtImplants.setText(model.getmDevices());
            edtDone.setText(model.getmDoctorDone());
            edtNotes.setText(model.getmNotes());
            // The server date pattern yyyy-MM-dd'T'HH:mm:ss is turned into the MM-dd-yyyy display
            // form, which is the same form showDate writes and editSurgeryApi parses back.
            edtDate.setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM-dd-yyyy"));

        }
    }

    private void initialiseUI() {
        
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtName = (EditText) findViewById(R.id.edtName);
        edtImplants = (EditText) findViewById(R.id.edtImplantName);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtDone = (EditText) findViewById(R.id.edtDoneBy);
        edtNotes = (EditText) findViewById(R.id.edtReason);
        btnSave = (Button) findViewById(R.id.btnSave);
        txtSurgeryLabel = (TextView) findViewById(R.id.txtSurgeryLabel);
        txtSurgeryLabel.setText(getResources().getString(R.string.AddSurgeryProcedures));
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);

        Drawable bgDrawable = btnSave.getBackground();
        // SRC_IN keeps the shape of the button's drawable but replaces its color with the app
        // color.
        bgDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(bgDrawable);

        // For Arabic the icon is scaled by -1 on both axes, which turns it half a turn; any other
        // language keeps the normal orientation.
        if(PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);
        }
        else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }

        // Seeds year, month and day with the current date, so the dialog opens on today unless the
        // user has already picked a date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                // 999 is the only id that onCreateDialog answers. The activity builds the dialog
                // on the first call and reuses it on later calls, so it keeps the last picked
                // date.
                showDialog(999);
            }
        });
        // Touching the scrolling form hides the keyboard; returning false leaves the touch
        // unconsumed so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so an offline user sees the network message even
                // when fields are blank.
                if (Utils.checkInternetConnection(mActivity)) {
                    // trim makes a field holding only spaces count as empty, so every one of the
                    // five fields needs visible text before anything is sent.
                    if (!(edtName.getText().toString().trim().equals("")) && !(edtImplants.getText().toString().trim().equals("")) &&
                            !(edtDate.getText().toString().trim().equals("")) && !(edtDone.getText().toString().trim().equals("")) &&
                            !(edtNotes.getText().toString().trim().equals(""))) {
                        editSurgeryApi();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the same dialog as the calendar icon, so the date can be set by tapping either
        // one.
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
    }

    /**
     * Sets up the shared header: only the back arrow is shown, and both right-hand icons are
     * hidden with listeners that do nothing.
     */
    public void setActionBar() {
        ImageView img_left = (ImageView) findViewById(R.id.imgleft);
        ImageView img_right = (ImageView) findViewById(R.id.imgright);
        ImageView img_right_next = (ImageView) findViewById(R.id.imgrightnext);
        TextView header = (TextView) findViewById(R.id.header_title);
        img_left.setImageResource(R.drawable.back);
        img_right.setImageResource(R.drawable.add);
        img_right_next.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.SurgeryProcedures));
        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
        img_right_next.setVisibility(View.GONE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        img_right_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves through the normal back path, so the edits are dropped without being
                // sent.
                onBackPressed();
            }
        });
        img_left.setImageResource(R.drawable.back);

        // Mirrors the back arrow for Arabic the same way initialiseUI mirrors the date icon.
        if(PrefernceManager.getLanguage(this).equals("ar")) {
            img_left.setScaleX(-1);
            img_left.setScaleY(-1);
        }
        else {
            img_left.setScaleX(1);
            img_left.setScaleY(1);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id gets no dialog.
        if (id == 999) {
            DatePickerDialog d = new DatePickerDialog(this, myDateListener, year, month, day);
            Calendar.getInstance().getTime();
            // Future dates cannot be picked
            d.getDatePicker().setMaxDate(System.currentTimeMillis());

            return d;
        }
        return null;
    }

    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing to epoch zero first stops the current time of day from carrying into the
        // result; set then changes only year, month and day.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);

        Date chosenDate = calendar.getTime();
        SimpleDateFormat mdyFormat = new SimpleDateFormat("MM-dd-yyyy");
        // The Calendar takes the month zero-based and the format prints it one-based, so a picked
        // month of 0 is shown as "01".
        edtDate.setText(mdyFormat.format(chosenDate));
    }

    /**
     * Builds the edit request from the form and the loaded model and posts it; the reply decides
     * whether the screen closes.
     */
    private void editSurgeryApi() {

        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/EditRecentSurgeries");

        String date = "";
        // Reverses the display format into the pattern yyyy-MM-dd'T'HH:mm:ss'Z', with a literal Z.
        // If the field is blank the date is sent as an empty string.
        if (!(edtDate.getText().toString().trim().equals("")))
            date = Utils.dateFormatConversion(edtDate.getText().toString(), "MM-dd-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // keys and values are matched by position, so an entry added to one array has to go at the
        // same index in the other.
        String[] keys = {"SurgeryId", "UserId", "SurgeryName", "ImplantsDevices", "SurgeryDate", "SurgeryDoneBy", "SurgeryNotes"};
        String values[] = {model.getmId(), PrefernceManager.getSignUpUserId(mActivity), edtName.getText().toString(), edtImplants.getText().toString(), date, edtDone.getText().toString(), edtNotes.getText().toString()};

        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:Surgery API Response::" + response);
                try {
                    System.out.println("TRY BLOCK::");
                    // The reply is read as a JSON object, and only its "Message" value is checked.
                    JSONObject json = new JSONObject(response);
                    // optString gives an empty string when "Message" is missing, so such a reply
                    // takes the error branch; the match ignores case.
                    if (json.optString("Message").equalsIgnoreCase("Success")) {
                        mActivity.finish();
                    }else{
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON lands here; the error is shown and the form stays
                    // open with its contents, so the user can try again.
                    System.out.println("Exception::" + e);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
                }

            @Override
            public void responseFailure(String response) {
                // A failed request shows the same generic error and leaves the form as it was.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }
}
