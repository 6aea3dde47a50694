/*
 * Shows one stored medication in an editable form, lets the user save changes or delete it through
 * POST calls, and offers a one-row PDF prescription. onCreate opens the local MedienDB, finds the
 * views, fills them from the MedicationModel passed in the Intent, writes the PDF into the cache
 * directory and sets up the header. The save, delete and cart calls go through InternetManager
 * with parallel key and value arrays, and each reads a JSON reply to decide what to show. The date
 * and time listeners and the static saveLocalDB and ClearDB methods work with ReminderDialog
 * through static fields. Those fields (mActivity, db, flag) hold the last created instance's
 * state.
 */
package com.dormetia.edoc.activities.medication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ReminderDialog;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicationModel;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements the APIConstants and JsonTagConstants interfaces, so their constants can be used here
 * without a prefix.
 */
public class EditMedicationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * Size in bytes of each chunk copied from the asset stream into the cache file by
     * createCacheFile.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * CreatePDF writes to this name in the cache directory, cacheFileDoesNotExist looks for it
     * there, and createCacheFile copies the asset of the same name when it is missing.
     */
    private static final String FILENAME = "ePrescriptions.pdf";
    /**
     * Static so that saveLocalDB and ClearDB can reach the database without an instance. Each
     * onCreate replaces it with a newly opened one.
     */
    static MedienDB db;
    /**
     * Set by the reminder button: 1 when a stored reminder was found for this medicine, 0 when
     * defaults were built. saveLocalDB reads it to decide whether to clear the old rows before
     * adding.
     */
    static int flag;
    static String strM = "0";
    static String strA = "0";
    static String strE = "0";
    /**
     * Static reference to the last created screen. The listeners and API callbacks use it as their
     * Context.
     */
    private static Activity mActivity;
    private RelativeLayout mHeader;
    private ImageView mBackButton;
    private HeaderManager mHeaderManager;
    private EditText edtMedicineName, edtIllness, edtStrength, edtQuantity, edtStartDate, edtEndDate, edtbussinesstype,
            edtInstitutions, edtNote, spnDosage, spnCount, spnUsage, spnForm, spnStrength;
    private String strStrengthForm, strQuantityForm;
    private CheckBox chkLongTerm;
    private TextView txtProvider;
    private Button btnSave, btnReminder, btnCancel, btnDelete, btnPrint;
    private MedicationModel model;
    private ImageView imgStartDatePicker, imgEndDatePicker;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private ArrayList<String> howarray, qualityarry, dosageArray;
    private String strdosage, strusage, strform;
    /**
     * Mirrors the long-term checkbox through its change listener and is sent as "true" or "false"
     * in the edit request.
     */
    private Boolean checkState = false;
    private String[] strength, form, usage, dosage;
    private File cacheFile = null;
    ScrollView scrollView;
    /**
     * startDate1 is set by showDate on every call, even when the start field is left unchanged.
     * showEndDate compares against it, so an end date earlier than it is refused.
     */
    Date startDate1, startDate2;
    /**
     * Comma-joined text passed to ReminderDialog: name, quantity, strength, start, end, count and
     * three intake times.
     */
    String reminderDetails;
    private int hour;
    private int minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else, because the database, the toasts and the header code all
        // use mActivity as their Context.
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicationdetailview);

        // The database must be open before any button handler or the static save and clear helpers
        // can use it.
        db = new MedienDB(mActivity);
        db.open();
        // The views must exist before getIntentData fills them. The checkbox listener is also
        // attached here first, so the setChecked call during loading updates checkState.
        initialiseUI();
        // Must run before CreatePDF, which reads the model's fields into the document.
        getIntentData();//for getting data from previous screen
        // Builds the PDF right away, so the print button usually finds the file in the cache and
        // does not need the asset copy.
        CreatePDF();
        setActionBar();
    }

    /**
     * method for initialising UI
     */
    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        spnCount = (EditText) findViewById(R.id.spnCount);
        btnPrint = (Button) findViewById(R.id.btnPrint);
        edtStartDate = (EditText) findViewById(R.id.edtStartDate);
        edtEndDate = (EditText) findViewById(R.id.edtEnDate);
        imgStartDatePicker = (ImageView) findViewById(R.id.imgStartDate);
        imgEndDatePicker = (ImageView) findViewById(R.id.imgEndDate);
        btnSave = (Button) findViewById(R.id.btnSave);
        spnUsage = (EditText) findViewById(R.id.spnUsage);
        spnDosage = (EditText) findViewById(R.id.spnDosage);
        spnForm = (EditText) findViewById(R.id.spnForm);
        spnStrength = (EditText) findViewById(R.id.spnStrength);
        edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
        edtIllness = (EditText) findViewById(R.id.edtIllness);
        edtStrength = (EditText) findViewById(R.id.edtStrength);
        edtQuantity = (EditText) findViewById(R.id.edtQuantity);
        edtbussinesstype = (EditText) findViewById(R.id.edtbussinesstype);
        edtInstitutions = (EditText) findViewById(R.id.edtInstitutions);
        edtNote = (EditText) findViewById(R.id.edtNote);
        chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnReminder = (Button) findViewById(R.id.btnReminder);
        Drawable drawable = btnReminder.getBackground();
        // Tints the reminder button with the app colour from preferences. Color.parseColor throws
        // if that stored string is not a valid colour.
        drawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnReminder.setBackground(drawable);
        // The reminder button is hidden on this screen, but its click handler below is still
        // wired.
        btnReminder.setVisibility(View.GONE);
        txtProvider = (TextView) findViewById(R.id.txtInstitutions);
        btnDelete.setVisibility(View.VISIBLE);
        // The count, usage, dosage, form and strength fields only display the stored values and
        // cannot be edited here. They are still read back and sent when saving.
        spnCount.setEnabled(false);
        spnUsage.setEnabled(false);
        spnDosage.setEnabled(false);
        spnForm.setEnabled(false);
        spnStrength.setEnabled(false);

        // Any touch on the scroll area hides the soft keyboard. Returning false lets the touch
        // still reach the scroll view, so scrolling keeps working.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        chkLongTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                checkState = isChecked;

            }
        });

        // Fills the year, month, day, hour and minute fields with the current time. onCreateDialog
        // uses these as the pickers' starting values.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Runs showDate once with today, so startDate1 is set before any end date can be picked.
        showDate(year, month, day);
        Date today = new Date();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // Saving needs a connection and non-empty trimmed text in six fields: name,
                    // start date, end date, quantity, illness and note. If one is blank, a warning
                    // toast is shown and no request is sent.
                    if (edtMedicineName.getText().toString().trim().equals("") || edtStartDate.getText().toString().trim().equals("") ||
                            edtEndDate.getText().toString().trim().equals("") || edtQuantity.getText().toString().trim().equals("") || edtIllness.getText().toString().trim().equals("") || edtNote.getText().toString().trim().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.medicine_warningmsg), Toast.LENGTH_LONG).show();
                    } else {
                        editMedicationApi();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteMedicationAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the PDF is not in the cache (for example, CreatePDF failed), the bundled
                // asset of the same name is copied there before it is opened.
                if (cacheFileDoesNotExist()) {
                    createCacheFile();
                }

                // The authority passed is the package name, so it has to match the FileProvider
                // authority declared for the app. Otherwise getUriForFile throws.
                Uri pdfFile = FileProvider.getUriForFile(mActivity,
                        getPackageName(), cacheFile);

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setData(pdfFile);
                // Lets the viewer app read the content URI without storage permission of its own.
                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(pdfIntent);
            }
        });

        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks up a stored reminder by the quantity form with its spaces removed and
                    // the medication ID. Fields 2 to 6 of the returned comma text are then used as
                    // the start, end and three intake times.
                    String str = db.getRemainder(spnCount.getText().toString().replace(" ", ""), model.getmID());
                    // A non-empty result means a reminder already exists. Its stored dates and
                    // times are then reused, combined with the current text of the name, quantity,
                    // strength and count fields.
                    if (!str.equals("")) {
                        String[] strRemainder = str.split(",");
                        // This needs at least seven comma-separated parts. With fewer, the array
                        // access throws, the empty catch below swallows it, and no dialog opens.
                        reminderDetails = edtMedicineName.getText().toString() + "," + edtQuantity.getText().toString() + "," +
                                edtStrength.getText().toString() + "," + strRemainder[2] + "," +
                                strRemainder[3] + "," + spnCount.getText().toString() + "," +
                                strRemainder[4] + "," + strRemainder[5] + "," + strRemainder[6];
                        // With flag 1, a later saveLocalDB call clears this medicine's old
                        // reminder rows before writing the new ones.
                        flag = 1;
                    } else {
                        flag = 0;
                        getValue();
                    }
                    // ReminderDialog gets the joined details, the count text, the medication ID
                    // and the flag. The time and date listeners in this class later write into its
                    // static fields.
                    ReminderDialog cdd = new ReminderDialog(mActivity, reminderDetails,
                            spnCount.getText().toString(), model.getmID(), flag);
                    cdd.setCancelable(true);
                    cdd.show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Builds the reminder text from the form when nothing is stored. The three intake times
     * default to 08:00 AM, 02:00 PM and 09:00 PM, in the same "hh:mm a" shape that onTimeSet
     * produces.
     */
    public void getValue() {
        reminderDetails = edtMedicineName.getText().toString() + "," + edtQuantity.getText().toString() + "," +
                edtStrength.getText().toString() + "," + edtStartDate.getText().toString() + "," +
                edtEndDate.getText().toString() + "," + spnCount.getText().toString() + "," +
                "08:00 AM" + "," + "02:00 PM" + "," + "09:00 PM";
    }

    /**
     * method for getting data from intent
     */
    private void getIntentData() {
        // Expects an extras Bundle holding a MedicationModel under "model". If there are no
        // extras, getExtras() returns null and this call throws.
        model = (MedicationModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            String strArrayForm = model.getmForm();
            spnForm.setText(strArrayForm);
            String strStrengthForm = model.getmMedicineStrengthForm();
            spnStrength.setText(strStrengthForm);
            qualityarry = new ArrayList<>();
            String strQuality = model.getmQuantityForm();
            spnCount.setText(strQuality);
            howarray = new ArrayList<>();
            String howarray1 = model.getmTakingCourse();
            howarray.add(howarray1);
            spnUsage.setText(howarray1);
            String strHowArray = model.getmWhen();
            dosageArray = new ArrayList<>();
            dosageArray.add(strHowArray);
            spnDosage.setText(strHowArray);
            // The model holds absent values as the literal text "null", so each field is compared
            // with that text and shown empty in that case. Dates come in as
            // "yyyy-MM-dd'T'HH:mm:ss" and are shown as MM/dd/yyyy, for example
            // "2020-03-07T00:00:00" becomes "03/07/2020".
            if (model.getmStartDate().equals("null")) {
                edtStartDate.setText("");
            } else {
                edtStartDate.setText(Utils.dateFormatConversion(model.getmStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            }
            if (model.getmEndDate().equals("null")) {
                edtEndDate.setText("");
            } else {
                edtEndDate.setText(Utils.dateFormatConversion(model.getmEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            }

            // Because the getters are called with equals directly, a real null in any of these
            // fields throws here and stops loading.
            if (model.getmGeneralInstructions().equals("null")) {
                edtNote.setText("");
            } else {
                edtNote.setText(model.getmGeneralInstructions());
            }
            if (model.getmStrength().equals("null")) {
                edtStrength.setText("");
            } else {
                edtStrength.setText(model.getmStrength());
            }
            if (model.getmStrength().equals("null")) {
                edtStrength.setText("");
            } else {
                edtStrength.setText(model.getmStrength());
            }
            if (model.getmName().equals("null")) {
                edtMedicineName.setText("");
            } else {
                edtMedicineName.setText(model.getmName());
            }
            if (model.getmIllness().equals("null")) {
                edtIllness.setText("");
            } else {
                edtIllness.setText(model.getmIllness());
            }
            if (model.getmQuantity().equals("null")) {
                edtQuantity.setText("");
            } else {
                edtQuantity.setText(model.getmQuantity());
            }
            // Only the exact text "true" ticks the box. Any other value leaves it unticked, and
            // checkState follows through the listener.
            if (model.getmLongTerm().equals("true")) {
                chkLongTerm.setChecked(true);
            } else {
                chkLongTerm.setChecked(false);
            }
            // The hospital name is shown only when a business type is present. When the business
            // type is "null", both fields and the provider label are hidden.
            if (!model.getmBusinessType().equals("null")) {
                // Removes any "null" text inside the value, so for example "Clinicnull" is shown
                // as "Clinic".
                edtbussinesstype.setText(model.getmBusinessType().replace("null", ""));
                edtbussinesstype.setVisibility(View.VISIBLE);
                if (!model.getmHospitalName().equals("null")) {
                    edtInstitutions.setVisibility(View.VISIBLE);
                    edtInstitutions.setText(model.getmHospitalName().replace("null", ""));
                } else {
                    edtInstitutions.setVisibility(View.GONE);
                }
            } else {
                edtbussinesstype.setVisibility(View.GONE);
                edtInstitutions.setVisibility(View.GONE);
                txtProvider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * sets up the header bar
     */
    public void setActionBar() {
        // The header's right-hand icons are given images and click handlers but are then hidden.
        // Only the back arrow stays visible.
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.cart);
        imgRightNext.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.EPrescriptionDetail));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    addToCart(model.getmCategoryId(), PrefernceManager.getSignUpUserId(mActivity));
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back arrow image is set again here, just before its mirroring is decided.
        imgLeft.setImageResource(R.drawable.back);
        // mirror the back arrow for right-to-left layout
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
        // Each dialog ID maps to one listener: 999 opens a date picker for the start date, 998
        // opens one for the end date, and 995 opens a 24-hour time picker. All of them start from
        // the values captured in initialiseUI. Any other ID returns null.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        } else if (id == 998) {
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        } else if (id == 995) {
            return new TimePickerDialog(this, myDateListener2, hour, minute,
                    true);
        }
        return null;
    }

    /**
     * Start-date callback. showDate always updates startDate1, but it writes into the reminder
     * dialog only for past dates.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            showDate(year, monthOfYear, dayOfMonth);
        }
    };
    /**
     * End-date callback. showEndDate refuses a date earlier than startDate1.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            showEndDate(year, monthOfYear, dayOfMonth);
        }
    };
    /**
     * Turns a 24-hour pick into "hh:mm AM/PM" text and writes it into the reminder field chosen by
     * the "Timeval" preference: "0" for morning, "1" for afternoon, "2" for evening. Any other
     * value writes nothing.
     */
    private TimePickerDialog.OnTimeSetListener myDateListener2 = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            try {

                String time_h, time_m, aval;
                int hour_24 = hourOfDay;
                int hour_12 = hourOfDay;


                // Examples: 15:05 becomes "03:05 PM", 12:30 becomes "12:30 PM", 00:07 becomes
                // "00:07 AM" and 8:00 becomes "08:00 AM".
                time_h = String.valueOf(hourOfDay);
                time_m = String.valueOf(minuteOfHour);

                // hours keep a leading zero, e.g. "08:05 AM"
                if (hour_24 < 10)
                    time_h = "0" + String.valueOf(hour_24);
                // Hours from 0 to 11 keep their 24-hour number with AM. Exactly 12 keeps "12" with
                // PM.
                if (hour_24 >= 0 && hour_24 < 12) {
                    aval = "AM";
                } else if (hour_24 == 12) {
                    aval = "PM";
                } else {
                    // Hours from 13 to 23 lose 12 and get PM, for example 21 becomes "09".
                    hour_12 = hour_24 - 12;
                    aval = "PM";
                    if (hour_12 < 10)
                        time_h = "0" + String.valueOf(hour_12);
                    else
                        time_h = String.valueOf(hour_12);
                }
                // Pads single-digit minutes, so 5 becomes "05".
                if (minuteOfHour < 10)
                    time_m = "0" + String.valueOf(minuteOfHour);


                String strHour = time_h + ":" + time_m + " " + aval;
                // The preference is read again for each comparison, so one pick updates at most
                // one of the three fields.
                if (PrefernceManager.getaData(mActivity, "Timeval").equals("0")) {
                    ReminderDialog.edtMorning.setText(strHour);
                } else if (PrefernceManager.getaData(mActivity, "Timeval").equals("1")) {
                    ReminderDialog.edtAfter.setText(strHour);
                } else if (PrefernceManager.getaData(mActivity, "Timeval").equals("2")) {
                    ReminderDialog.edtEvg.setText(strHour);
                }
            } catch (Exception e) {

            }
        }
    };

    private void showEndDate(int year, int month,
                             int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing to the epoch first gives every date built here the same time of day and zero
        // milliseconds. That makes the getTime comparison with startDate1 depend only on the day
        // picked.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_scheduled_date = new SimpleDateFormat("MM/dd/yyyy");
        startDate2 = chosenDate;
        // An end date equal to the start date is accepted. An earlier one shows the validation
        // toast and leaves the field unchanged. The try block keeps a failure to reach the
        // dialog's static field from ending the callback.
        if (startDate1.getTime() <= startDate2.getTime()) {
            try {
                ReminderDialog.edtEnDate1.setText(df_scheduled_date.format(chosenDate));
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.date_validationmsg), Toast.LENGTH_LONG).show();
        }
    }

    private void showDate(int year, int month,
                          int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_scheduled_date = new SimpleDateFormat("MM/dd/yyyy");
        startDate1 = chosenDate;
        // Only dates whose built time is already past are written into the reminder's start field.
        // A future date still replaces startDate1 above.
        if (System.currentTimeMillis() > chosenDate.getTime()) {
            try {
                ReminderDialog.edtStartDate1.setText(df_scheduled_date.format(chosenDate));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Edit medication api integration
     */
    private void editMedicationApi() {
        InternetManager mInternetManager = new InternetManager("https://api.health-records.example/api/Settings/EditMedication");
        // Converts the displayed MM/dd/yyyy dates into the server's "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // form, for example "03/07/2020" becomes "2020-03-07T00:00:00Z".
        String strStartDate = Utils.dateFormatConversion(edtStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        String strEndDate = Utils.dateFormatConversion(edtEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        strform = spnForm.getText().toString();
        strusage = spnUsage.getText().toString();
        strdosage = spnDosage.getText().toString();
        strStrengthForm = spnStrength.getText().toString();
        strQuantityForm = spnCount.getText().toString();
        System.out.println("17072015:Date:" + strStartDate);
        // The keys and values pair up by position, 15 each. A field added to one array has to go
        // into the other at the same index.
        String[] keys = {"MedicationId", "UserId", "MedicineName", "Illness", "MedicineForm", "MedicineStrength",
                "MedicineTaking", "Quantity", "MedicineWhen", "StartDate", "EndDate", "LongTerm", "GeneralInstruction"
                , "MedicineStrengthForm", "QuantityForm"};
        // The form, usage, dosage, strength-form and quantity-form values are the read-only fields
        // filled in getIntentData, so they are sent back as they were loaded.
        String[] values = {model.getmID(), PrefernceManager.getSignUpUserId(mActivity), edtMedicineName.getText().toString()
                , edtIllness.getText().toString(), strform, edtStrength.getText().toString(), strusage, edtQuantity.getText().toString(),
                strdosage, strStartDate, strEndDate, checkState.toString(), edtNote.getText().toString(), strStrengthForm, strQuantityForm};
        mInternetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strMessage = jsonObject.optString("Message");
                    // Only the message "Success", in any letter case, closes the screen. Any other
                    // message, or unparsable JSON, shows the generic error.
                    if (strMessage.equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.medicine_successeditmsg), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    private void deleteMedicationAPI() {
        // The medication ID travels in the query string. The key and value arrays each hold a
        // single empty string, so the body carries nothing the server needs.
        InternetManager mInternet = new InternetManager("https://api.health-records.example/api/Settings/DeleteMedication?medicationId=" + model.getmID());
        // One empty key and one empty value keep the arrays the same length, as getResponsePOST
        // pairs them by index.
        String[] keys = {""};
        String[] values = {""};
        mInternet.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("23072015:delete API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strMessage = jsonObject.optString("Message");
                    // On success it opens the medication list with mFrom set to "addmedication"
                    // and closes this screen. Any other message, or a reply that cannot be parsed,
                    // shows the common error and stays here.
                    if (strMessage.equalsIgnoreCase("Success")) {
                        Intent intent = new Intent(EditMedicationActivity.this, MedicationListActivity.class);
                        intent.putExtra("mFrom", "addmedication");
                        startActivity(intent);
                        mActivity.finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void CreatePDF() {

        // Writes an A4 document to the cache file that the print button opens. Any earlier file
        // with that name is overwritten.
        Document mDoc = new Document(PageSize.A4);
        File myFile = new File(getCacheDir(), FILENAME);

        FileOutputStream mFileOutputStream = null;
        try {
            mFileOutputStream = new FileOutputStream(myFile);
            // The writer must be attached before open(). Content added after open() is streamed
            // into the file.
            PdfWriter.getInstance(mDoc, mFileOutputStream);
            mDoc.open();
            addMetaData(mDoc);
            addPDFPage(mDoc);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        // Closing finishes the PDF and releases the output stream. It runs after both catches, so
        // it also runs when writing failed part way.
        mDoc.close();
    }

    public void addMetaData(Document document) {
        document.addTitle("RESUME");
        document.addTitle("RESUME");
        document.addSubject("Person Info");
        document.addKeywords("Personal,\tEducation, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }

    /**
     * Lays out a centred heading, a rule, the patient name and member ID from preferences, a
     * second rule, a five-column table with one medication row and a centred closing text from
     * resources. All row data comes from the model as loaded, not from the edited fields.
     */
    public void addPDFPage(Document document) throws DocumentException {

        Font paraFont = new Font(Font.FontFamily.UNDEFINED, 17.0f,
                Font.NORMAL, BaseColor.BLACK);
        Font mOrderDetailsTitleFont = new Font(Font.FontFamily.UNDEFINED, 16.0f,
                Font.BOLD, BaseColor.BLACK);//headingfont
        Font mOrderDetailsTitleFont2 = new Font(Font.FontFamily.UNDEFINED, 14.0f,
                Font.BOLD, BaseColor.BLACK);
        Font paraFontGray = new Font(Font.FontFamily.UNDEFINED, 16.0f,
                Font.NORMAL, BaseColor.GRAY);
        Font mOrderDetailsTitleFont1 = new Font(Font.FontFamily.UNDEFINED, 18.0f,
                Font.BOLD, BaseColor.BLACK);
        Font paraFontBlack = new Font(Font.FontFamily.UNDEFINED, 12.0f,
                Font.NORMAL, BaseColor.BLACK);
        Font paraFontBlackBold = new Font(Font.FontFamily.UNDEFINED, 12.0f,
                Font.BOLD, BaseColor.BLACK);
        Paragraph title = new Paragraph();
        title.setFont(paraFont);
        title.setFont(paraFont);
        Paragraph p = new Paragraph();
        p.setFont(mOrderDetailsTitleFont);
        p.add("e-Prescription\n\n\n");
        p.setAlignment(Element.ALIGN_CENTER);
        Paragraph p7 = new Paragraph();
        p7.setFont(mOrderDetailsTitleFont);

        p7.setAlignment(Element.ALIGN_LEFT);
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell;
        cell = new PdfPCell(new Paragraph(""));
        table.addCell(cell);
        title.setAlignment(Element.ALIGN_RIGHT);
        document.add(title);
        document.add(p);
        document.add(p7);
        // A 2-point dark grey rule at full width, drawn 1 point below the baseline.
        document.add(new LineSeparator(2f, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));
        Paragraph patientInfo = new Paragraph();
        patientInfo.setFont(paraFontGray);
        patientInfo.add("\n" + "Patient Name : " + PrefernceManager.getprofile_pref_fname(mActivity) +
                " " + PrefernceManager.getprofile_pref_lname(mActivity) + "\n");
        patientInfo.add("Member ID :" + PrefernceManager.getprofile_pref_patient_recno(mActivity) + "\n\n");
        document.add(patientInfo);
        document.add(new LineSeparator(2f, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));
        Paragraph p14 = new Paragraph();
        p14.add("\n");
        p14.setAlignment(Element.ALIGN_LEFT);
        document.add(p14);
        // Relative column widths 1:4:4:4:4, so the number column takes 1/17 of the table width and
        // each other column takes 4/17.
        PdfPTable table1 = new PdfPTable(new float[]{1, 4, 4, 4, 4});
        table1.setHeaderRows(1);
        table1.addCell("\n\n ");
        table1.addCell("\n Medicine\n ");
        table1.addCell("\n Form of Medicine\n ");
        table1.addCell("\n Dosage\n ");
        table1.addCell("\n Duration\n ");

        // Row 0 is the header row registered by setHeaderRows(1). Greying its cells marks the
        // headings, and the row repeats if the table runs onto another page.
        PdfPCell[] cells = table1.getRow(0).getCells();
        for (int j = 0; j < cells.length; j++) {
            cells[j].setBackgroundColor(BaseColor.GRAY);
        }
        // Runs once, so the table has a single data row numbered 1.
        for (int i = 0; i < 1; i++) {
            Paragraph p2 = new Paragraph();
            p2.add("\n" + (String.valueOf(i + 1)) + "\n");
            p2.setAlignment(Element.ALIGN_LEFT);
            table1.addCell(p2);
            Paragraph pform = new Paragraph();
            pform.setFont(paraFontBlack);
            pform.add("\n " + model.getmName() + "\n");
            // Text added to a Paragraph uses the font set at that moment. Switching fonts between
            // the add calls makes " For" (and " To" below) bold while the values around them stay
            // normal.
            pform.setFont(paraFontBlackBold);
            pform.add(" For\n");
            pform.setFont(paraFontBlack);
            pform.add(" " + model.getmIllness() + "\n");
            pform.setAlignment(Element.ALIGN_LEFT);
            table1.addCell(pform);
            Paragraph pform1 = new Paragraph();
            pform1.setFont(paraFontBlack);
            pform1.add("\n " + model.getmForm() + "\n");
            pform1.add(" " + model.getmStrength() + " " + model.getmMedicineStrengthForm() + "\n");
            pform1.setAlignment(Element.ALIGN_LEFT);
            table1.addCell(pform1);
            Paragraph pmed = new Paragraph();
            pmed.setFont(paraFontBlack);
            pmed.add("\n " + model.getmQuantityForm() + " \n");
            pmed.add(" " + model.getmWhen() + "\n");
            pmed.add(" " + model.getmTakingCourse() + "\n");
            pmed.setAlignment(Element.ALIGN_LEFT);
            pmed.setFont(mOrderDetailsTitleFont2);
            table1.addCell(pmed);
            Paragraph pstart = new Paragraph();
            pstart.setFont(paraFontBlack);
            // The PDF shows dates as dd/MM/yyyy, unlike the MM/dd/yyyy used in the form.
            // "2020-03-07T00:00:00" prints as "07/03/2020".
            pstart.add("\n " + Utils.dateFormatConversion(model.getmStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n");
            pstart.setFont(paraFontBlackBold);
            pstart.add(" To\n");
            pstart.setFont(paraFontBlack);
            pstart.add(" " + Utils.dateFormatConversion(model.getmEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n\n");
            pstart.setAlignment(Element.ALIGN_LEFT);
            table1.addCell(pstart);
        }
        document.add(table1);
        Paragraph p5 = new Paragraph();
        p5.setFont(paraFont);
        p5.add("\n\n\n\n" + getResources().getString(R.string.pdf_txt));
        p5.setAlignment(Element.ALIGN_CENTER);
        document.add(p5);
        // Starts a new page after the closing text.
        document.newPage();
    }

    /**
     * Creates the File object on first use and reuses it afterwards. It returns true only when
     * nothing exists at that path in the cache directory.
     */
    private boolean cacheFileDoesNotExist() {

        if (cacheFile == null) {
            cacheFile = new File(getCacheDir(), FILENAME);
        }

        return !cacheFile.exists();
    }

    private void createCacheFile() {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = getAssets().open(FILENAME);
            os = new FileOutputStream(cacheFile);

            // Copies in chunks of up to BUFFER_SIZE bytes. read returns -1 at the end of the
            // stream, which stops the loop.
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;

            // Each pass writes only the number of bytes actually read, so the last, shorter chunk
            // is copied without trailing bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even after an IOException. close skips any stream that was
            // never opened.
            close(is);
            close(os);
        }
    }

    /**
     * A failure to close is printed and not passed on, so closing the input stream cannot prevent
     * the output stream from being closed.
     */
    private void close(Closeable stream) {
        if (null == stream) {
            return;
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * adds the product to the user's cart and opens the cart screen
     */
    public void addToCart(String productId, String userId) {
        // Adds one unit of the product for the user with role "Patient".
        InternetManager mInternetManager = new InternetManager("https://api.health-records.example/api/cart/addtocart");
        String[] keys = {"UserId", "Role", "ProductId", "Quantity"};
        String strQuantity = "1";
        // These values pair with the keys above by index: user, role, product, quantity.
        String[] values = {userId, "Patient", productId, strQuantity};
        mInternetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strStatus = jsonObject.optString("Success");
                    String strResponseStr = jsonObject.optString("Response");
                    // Both outcomes open the cart screen and toast the server's "Response" text.
                    // The "Success" flag only selects the branch. A reply that cannot be parsed is
                    // ignored silently.
                    if (strStatus.equalsIgnoreCase("true")) {
                        Intent mIntent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(mIntent);
                        Toast.makeText(mActivity, strResponseStr, Toast.LENGTH_LONG).show();
                    } else {
                        Intent mIntent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(mIntent);
                        Toast.makeText(mActivity, strResponseStr, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Static, so it can be called without an instance. It uses the db and flag left by the last
     * created screen. Spaces are removed from Timings before storing, for example "08:00 AM"
     * becomes "08:00AM".
     */
    public static void saveLocalDB(String MedicineId, String medicinename, String medicinecount,
                                   String medicineIntakeTimes, String startdat, String enddate, String Timings,
                                   String dosage) {
        // When the reminder button found a stored reminder, flag is 1, so this medicine's old rows
        // are cleared first and the new ones replace them rather than being added beside them.
        if (flag == 1) {
            db.clearEPresable(MedicineId);
        }
        // A new row is added on every call. With flag 0 nothing is cleared beforehand.
        db.addRemainder(MedicineId, medicinename, medicinecount, medicineIntakeTimes, startdat
                , enddate, Timings.replace(" ", ""), dosage);
    }

    /**
     * Removes this medicine's reminder rows using the same clear call that saveLocalDB makes
     * before re-adding.
     */
    public static void ClearDB(String id) {
        db.clearEPresable(id);
    }
}
