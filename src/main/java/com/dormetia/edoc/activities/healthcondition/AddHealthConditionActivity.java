/*
 * Collects a new health condition from a form and posts it to the server. onCreate tints the icons
 * and the Save button with the stored app colour, wires the listeners, and fills the diagnosis
 * field with today's date as MM/dd/yyyy. The date picker rewrites that field, and the status row
 * opens a choice dialog listing Ongoing and Past. Save checks connectivity and the required fields
 * before addHealthConditionAPI sends a keyed POST. A reply whose Message is Success closes the
 * screen; every other outcome shows an error toast and leaves the screen open.
 */
package com.dormetia.edoc.activities.healthcondition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HealthConditionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddHealthConditionActivity extends AppCompatActivity implements APIConstants,
        View.OnClickListener, JsonTagConstants, URLConstants {
    private Activity mActivity;
    private EditText edtName, edtTreatedBy, edtNotes, edtDiagnosis;
    private ImageView imgDatePicker,img1;
    private TextView txtHealthLabel;
    private RelativeLayout relStatus;
    private Button btnSave;
    private Calendar calendar;
    private int year, month, day;
    private ArrayList<String> commonArray1;
    private String[] strcommon1;
    /**
     * Both fields are static, so they belong to the class rather than to one screen. spnStatus
     * points at the status view of whichever instance ran initialiseUI last, and its text is what
     * addHealthConditionAPI sends as Status.
     */
    public static String strStatus = "";
    public static TextView spnStatus;
    HealthConditionModel model;
    ScrollView scrollView;
    int AppMainColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcondition);
        mActivity = AddHealthConditionActivity.this;
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise, so
        // a bad stored colour stops onCreate before any view is set up.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(AddHealthConditionActivity.this));

        // initialiseUI must come after setContentView, because each of its findViewById calls
        // reads the layout inflated above.
        initialiseUI();
        PrefernceManager.saveaData(mActivity, "page", "Addhealthcondition");
        setActionBar();
    }

    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtName = (EditText) findViewById(R.id.edtHealth);
        edtTreatedBy = (EditText) findViewById(R.id.edtTreatedBy);
        edtNotes = (EditText) findViewById(R.id.edtReason);
        edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgDatePicker.setColorFilter(AppMainColor);
        img1 = (ImageView) findViewById(R.id.img1);
        // For Arabic, scaling both axes by -1 turns each icon half a turn. The else branch sets
        // scale 1 explicitly, so every other language shows the icons normally.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1f);
            imgDatePicker.setScaleY(-1f);

            img1.setScaleX(-1f);
            img1.setScaleY(-1f);
        } else {
            imgDatePicker.setScaleX(1f);
            imgDatePicker.setScaleY(1f);

            img1.setScaleX(1f);
            img1.setScaleY(1f);
        }
        spnStatus = (TextView) findViewById(R.id.spnStatus);
        btnSave = (Button) findViewById(R.id.btnSave);
        // SRC_IN keeps the drawable's shape and replaces its colour with the app colour; the
        // tinted drawable is then set back on the button.
        Drawable mDrawable = btnSave.getBackground();
        mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(mDrawable);
        txtHealthLabel = (TextView) findViewById(R.id.txtHealthLabel);
        txtHealthLabel.setText(getResources().getString(R.string.AddHealthConditions));
        btnSave.setOnClickListener(this);

        // year, month and day hold today's date and become the picker's start values. month is
        // zero-based as Calendar returns it, so January is 0.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Prefilling means the diagnosis field already passes the non-blank check on Save without
        // the picker being opened.
        showDate(year, month, day);

        relStatus = (RelativeLayout) findViewById(R.id.relStatus);
        // A tap on this icon and a tap on the diagnosis field both open the same managed dialog,
        // after the keyboard is closed.
        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        edtDiagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls while the
        // keyboard closes.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // Each tap rebuilds the two-entry list and shows a new SpinnerDilaog. The transparent
        // window background leaves only the dialog's own layout visible.
        relStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonArray1 = new ArrayList<String>();
                strcommon1 = new String[]{"Ongoing", "Past"};
                for (int i = 0; i < strcommon1.length; i++) {
                    commonArray1.add(strcommon1[i]);
                }
                SpinnerDilaog mSpinnerDialog = new SpinnerDilaog(mActivity, commonArray1, getString(R.string.PresentStatus), "300");
                mSpinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mSpinnerDialog.setCancelable(true);
                mSpinnerDialog.show();
            }
        });
    }

    /**
     * The back arrow is shown and mirrored for Arabic in the same way as the form icons. The add
     * icon is hidden, and its click handler does nothing.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.AddHealthConditions));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // onBackPressed finishes this screen, and the keyboard is closed afterwards.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });
        imgleft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1f);
            imgleft.setScaleY(-1f);
        } else {
            imgleft.setScaleX(1f);
            imgleft.setScaleY(1f);
        }

    }

    // Dialog id 999 is the diagnosis date picker
    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog calls this only when id 999 is first shown and then reuses the
        // returned dialog. As a result, year, month and day are read once, when the dialog is
        // built.
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, year, month,
                    day);
            Calendar cal = Calendar.getInstance();
            Date d = cal.getTime();
            // Capping the picker at the current time keeps the diagnosis date from being later
            // than today.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        return null;
    }

    /**
     * The listener only reformats the chosen date into the field; year, month and day keep their
     * values.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Builds the MM/dd/yyyy text from picker values, whose month is zero-based: month 0 with day 5
     * prints as 01/05 followed by the four-digit year.
     */
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Resetting to time zero first means only the date comes from the arguments, so the time
        // of day is the same on every call.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        // This pattern must match the source pattern that addHealthConditionAPI passes to
        // Utils.dateFormatConversion.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = dateFormat.format(date);
        edtDiagnosis.setText(formattedDate);
    }

    private void addHealthConditionAPI() {
        InternetManager manager = new InternetManager("https://health-api.example/api/Settings/AddHealthCondition");
        String dateFormtd;
        // A blank field sends an empty DiagnosedOn. Otherwise the text is rewritten into the
        // request pattern, in which T and Z are literal characters.
        if (!edtDiagnosis.getText().toString().trim().equals("")) {
            dateFormtd = Utils.dateFormatConversion(edtDiagnosis.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            dateFormtd = "";
        }
        System.out.println("16122015:" + edtName.getTextSize());
        // from and value are parallel arrays: each key is paired with the value at the same index,
        // so any added or reordered key must be mirrored in value. A new condition sends an empty
        // ConditionId and empty Year, Month and Day, and the date goes only in DiagnosedOn.
        String[] from = new String[]{"ConditionId", "Name", "UserId", "Year",
                "Month", "Day", "DiagnosedOn", "Status", "TreatedBy", "Notes"};
        String[] value = new String[]{"", edtName.getText().toString(),
                PrefernceManager.getSignUpUserId(mActivity), "", "", "", dateFormtd,
                spnStatus.getText().toString(), edtTreatedBy.getText().toString(), edtNotes.getText().toString()};
        manager.getResponsePOST(mActivity, from, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    // optString returns an empty string when Message is missing, so such a reply
                    // gets the error toast like any other text. The comparison ignores case.
                    String message = jObj.optString("Message");
                    if (message.equalsIgnoreCase("Success")) {
                        HealthConditionListActivity.isHCListEmpty = "false";
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Reached when, among other cases, the reply is not a JSON object, because the
                    // JSONObject constructor then throws JSONException.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, AddHealthConditionActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnSave is registered with this listener.
        if (v == btnSave) {
            // Connectivity is checked before the fields, so when offline the network message
            // appears even if fields are blank.
            if (Utils.checkInternetConnection(mActivity)) {
                // Name, treated-by, notes and diagnosis must each be non-blank after trimming; the
                // status text is not part of this check.
                if (!edtName.getText().toString().trim().equals("") && !edtTreatedBy.getText().toString().trim().equals("")
                        && !edtNotes.getText().toString().trim().equals("") && !edtDiagnosis.getText().toString().trim().equals("")) {
                    addHealthConditionAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
