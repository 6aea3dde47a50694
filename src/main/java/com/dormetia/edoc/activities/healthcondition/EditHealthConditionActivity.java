/*
 * Edits an existing health condition that arrives in the launching Intent and posts the changes
 * back. onCreate builds and tints the same layout as the add screen. getIntentData then copies the
 * model's name, doctor, notes and diagnosed date into the form, showing the date as dd/MM/yyyy.
 * Status is read from the stored status preference into both the visible field and strStatus, and
 * the request sends strStatus together with the model's id. Save requires connectivity and five
 * non-blank fields; a Success reply closes the screen, and any other result shows an error toast.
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

public class EditHealthConditionActivity extends AppCompatActivity implements APIConstants,
        View.OnClickListener, JsonTagConstants, URLConstants {
    private Activity mActivity;
    private EditText edtName, edtTreatedBy, edtNotes, edtDiagnosis;
    private ImageView imgDatePicker;
    private TextView txtHealthLabel;
    private RelativeLayout relStatus;
    private Button btnSave;
    private Calendar calendar;
    private int year, month, day;
    private ArrayList<String> commonArray1;
    private String[] strcommon1;
    /**
     * strStatus is filled from the stored status preference in initialiseUI and is the Status
     * value the request sends. The static spnStatus only displays the status and is checked for
     * blank text on Save.
     */
    public static String strStatus = "";
    public static TextView spnStatus;
    HealthConditionModel model;
    ScrollView scrollView;
    int AppMainColor;
    public static int spinnerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcondition);
        mActivity = EditHealthConditionActivity.this;
        // The parsed colour tints the date icon and the Save button in initialiseUI.
        // Color.parseColor throws on an unrecognised string.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(EditHealthConditionActivity.this));

        // The order matters: initialiseUI finds the views and getIntentData then writes into them,
        // so swapping the two calls would set text on null fields.
        initialiseUI();
        PrefernceManager.saveaData(mActivity, "page", "Edithealthcondition");
        getIntentData();

        setActionBar();
    }

    private void getIntentData() {

        // The launching Intent must carry extras, because getExtras() is dereferenced directly. A
        // HealthConditionModel serialized under the key model fills the form, and on Save its id
        // identifies the record.
        model = (HealthConditionModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            model.getmStatus();
            // The stored date-time is reformatted to dd/MM/yyyy, the pattern that showDate writes
            // and editHealthConditionAPI parses, so an unchanged date converts back to the request
            // format.
            edtDiagnosis.setText(Utils.dateFormatConversion(model.getmDiagnosedDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            edtNotes.setText(model.getmNotes());
            edtTreatedBy.setText(model.getmTreatedDoctor());
            edtName.setText(model.getmName());
        }
    }

    private void initialiseUI() {
        edtName = (EditText) findViewById(R.id.edtHealth);
        edtTreatedBy = (EditText) findViewById(R.id.edtTreatedBy);
        edtNotes = (EditText) findViewById(R.id.edtReason);
        edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        // Arabic turns the date icon half a turn by flipping both axes; any other language
        // restores the normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1f);
            imgDatePicker.setScaleY(-1f);
        } else {
            imgDatePicker.setScaleX(1f);
            imgDatePicker.setScaleY(1f);
        }
        spnStatus = (TextView) findViewById(R.id.spnStatus);
        btnSave = (Button) findViewById(R.id.btnSave);
        txtHealthLabel = (TextView) findViewById(R.id.txtHealthLabel);
        txtHealthLabel.setText(getResources().getString(R.string.EditHealthConditions));
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btnSave.setOnClickListener(this);

        relStatus = (RelativeLayout) findViewById(R.id.relStatus);
        imgDatePicker.setColorFilter(AppMainColor);
        // SRC_IN recolours the Save background with the app colour while keeping its shape.
        Drawable mDrawable = btnSave.getBackground();
        mDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(mDrawable);
        // year, month and day start at today, not at the loaded diagnosis date, so the picker
        // always opens on today. month is zero-based as Calendar stores it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Returning false leaves the touch unconsumed, so scrolling still works while the keyboard
        // closes.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The status shown comes from the stored status preference, not from the model passed in
        // the Intent.
        spnStatus.setText(PrefernceManager.getaData(mActivity, "status"));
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

        // strStatus takes the same stored value. No code in this class changes it afterwards, so
        // the request sends this value.
        strStatus = PrefernceManager.getaData(mActivity, "status");

        // Each tap rebuilds the Ongoing and Past list and shows a new SpinnerDilaog with a
        // transparent window background.
        relStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonArray1 = new ArrayList<String>();
                strcommon1 = new String[]{"Ongoing", "Past"};
                for (int i = 0; i < strcommon1.length; i++) {
                    commonArray1.add(strcommon1[i]);
                }
                SpinnerDilaog mSpinnerDialog = new SpinnerDilaog(mActivity, commonArray1, getString(R.string.PresentStatus), "301");
                mSpinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mSpinnerDialog.setCancelable(true);
                mSpinnerDialog.show();
            }
        });
    }

    /**
     * The back arrow is shown and mirrored for Arabic. Both right-hand icons are hidden, and their
     * click handlers do nothing.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.EditHealthConditions));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Back goes only through onBackPressed; the keyboard is not closed here.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(EditHealthConditionActivity.this).equals("ar")) {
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
        // showDialog calls this only the first time id 999 is shown and then reuses the dialog, so
        // year, month and day are read once.
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, year, month,
                    day);
            Calendar cal = Calendar.getInstance();
            Date d = cal.getTime();
            // Capping at the current time keeps any diagnosis date from being in the future.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }
        return null;
    }

    /**
     * Only the field text changes; year, month and day keep today's values.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * The field shows day first: month 0 with day 5 prints as 05/01 followed by the four-digit
     * year.
     */
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Starting from time zero makes the time of day the same on every call, leaving only the
        // date to come from the arguments.
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        // This pattern must match the one getIntentData produces and the one
        // editHealthConditionAPI parses with.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = dateFormat.format(date);
        edtDiagnosis.setText(formattedDate);
    }

    private void editHealthConditionAPI() {
        InternetManager manager = new InternetManager("https://health-api.example/api/Settings/EditHealthCondition");
        String dateFormtd;
        // A blank field sends an empty DiagnosedOn. Otherwise dd/MM/yyyy is rewritten into the
        // request pattern, in which T and Z are literal characters.
        if (!edtDiagnosis.getText().toString().trim().equals("")) {
            dateFormtd = Utils.dateFormatConversion(edtDiagnosis.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        } else {
            dateFormtd = "";
        }
        // Keys and values are parallel arrays paired by index, so any change to one must be
        // mirrored in the other. Year, Month and Day are sent empty, and the date travels only in
        // DiagnosedOn.
        String[] from = new String[]{"ConditionId", "Name", "UserId", "Year",
                "Month", "Day", "DiagnosedOn", "Status", "TreatedBy", "Notes"};
        // ConditionId is the loaded model's id and UserId the stored signed-up user id. Status is
        // strStatus rather than the spnStatus text.
        String[] value = new String[]{model.getmId(), edtName.getText().toString(),
                PrefernceManager.getSignUpUserId(mActivity), "", "", ""
                , dateFormtd, strStatus, edtTreatedBy.getText().toString(), edtNotes.getText().toString()};
        manager.getResponsePOST(mActivity, from, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    // optString gives an empty string when Message is absent, so such a reply
                    // falls through to the error toast; the comparison ignores case.
                    String message = jObj.optString("Message");
                    // On any reply other than "Success", the screen stays open and shows an error.
                    if (message.equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(mActivity, EditHealthConditionActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Reached when, among other cases, the reply is not a JSON object, since the
                    // JSONObject constructor then throws JSONException.
                    Toast.makeText(mActivity, EditHealthConditionActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // A transport failure shows the same generic message and leaves the form filled,
                // so Save can be pressed again.
                Toast.makeText(mActivity, EditHealthConditionActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnSave is registered with this listener.
        if (v == btnSave) {
            // Connectivity is checked first, so when offline the network message appears even if
            // fields are blank.
            if (Utils.checkInternetConnection(mActivity)) {
                // All five texts, including the visible status, must be non-blank after trimming
                // before the request is built.
                if (!edtName.getText().toString().trim().equals("") && !edtTreatedBy.getText().toString().trim().equals("")
                        && !edtNotes.getText().toString().trim().equals("") && !edtDiagnosis.getText().toString().trim().equals("")
                        && !spnStatus.getText().toString().trim().equals("")) {
                    editHealthConditionAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }

        }
    }


}
