/*
 * Collects a new prescription from a form and posts it to the server's AddMedication endpoint.
 * initialiseUI binds the views, fills five spinners from string-array resources, puts today's date
 * in both date fields and wires the pickers and buttons; setActionBar sets up the shared header
 * row. The date pickers write dd/MM/yyyy text that AddMedicationApi later converts with that same
 * pattern, so the display format and the parse pattern must stay in step. The static
 * MedicationListActivity.isMedListEmpty string, shared with the list screen, decides where Cancel
 * leads and is set to "false" after a successful save.
 */
package com.dormetia.edoc.activities.medication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthprofile.HealthProfileActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.HeaderManager;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddMedicationActivity extends AppCompatActivity  implements APIConstants, JsonTagConstants{
    private Activity mActivity;
    private RelativeLayout mHeader;
    private HeaderManager mHeaderManager;
    private ImageView mBackButton;
    private Spinner spnUsage,spnDosage,spnForm,spnStrength,spnCount;
    private EditText edtStartDate,edtEndDate,edtQuantity,edtIllness,edtNote,edtMedicineName,edtStrength;
    private ImageView imgStartDatePicker, imgEndDatePicker;
    /**
     * Today's date, read once in initialiseUI; month is Calendar's zero-based value (0 for
     * January), and these three fields are the starting date of both picker dialogs in
     * onCreateDialog.
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private Button btnSave;
    private String[] usage,dosage,form,strength;
    /**
     * Filled from the spinners' current selections only when AddMedicationApi runs, so they hold
     * nothing before the first save attempt.
     */
    private String strusage,strdosage,strform,strStrength,strStrengthForm,strQuantityForm;
    private CheckBox chkLongTerm;
    private Button btnCancel;
    /**
     * Mirrors chkLongTerm through its change listener; its toString() gives the "true" or "false"
     * text sent as LongTerm.
     */
    private Boolean checkState=false;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);
        mActivity=this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        edtStartDate = (EditText) findViewById(R.id.edtStartDate);
        edtEndDate = (EditText) findViewById(R.id.edtEnDate);
        imgStartDatePicker = (ImageView) findViewById(R.id.imgStartDate);
        imgEndDatePicker = (ImageView) findViewById(R.id.imgEndDate);
        btnSave=(Button)findViewById(R.id.btnSave);
        spnUsage=(Spinner)findViewById(R.id.spnUsage);
        spnDosage=(Spinner)findViewById(R.id.spnDosage);
        spnForm=(Spinner)findViewById(R.id.spnForm);
        spnStrength=(Spinner)findViewById(R.id.spnStrength);
        spnCount=(Spinner)findViewById(R.id.spnCount);
        edtMedicineName=(EditText)findViewById(R.id.edtMedicineName);
        edtIllness=(EditText)findViewById(R.id.edtIllness);
        edtStrength=(EditText)findViewById(R.id.edtStrength);
        edtQuantity=(EditText)findViewById(R.id.edtQuantity);
        edtNote=(EditText)findViewById(R.id.edtNote);
        chkLongTerm=(CheckBox)findViewById(R.id.chkLongTerm);
        btnCancel=(Button)findViewById(R.id.btnCancel);

        // Any touch on the scroll area hides the soft keyboard; returning false leaves the event
        // unconsumed so the ScrollView still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });



        // Each spinner shows one string-array resource, and the selected item's text is sent to
        // the server exactly as displayed.
        ArrayAdapter<String> usageAdapter = new ArrayAdapter<String>(this,(android.R.layout.simple_spinner_dropdown_item), getResources().getStringArray(R.array.med_usages));
        spnUsage.setAdapter(usageAdapter);
        ArrayAdapter<String> DosageAdapter = new ArrayAdapter<String>(this,(android.R.layout.simple_spinner_dropdown_item), getResources().getStringArray(R.array.med_dosages));
        spnDosage.setAdapter(DosageAdapter);
        ArrayAdapter<String> formAdapter = new ArrayAdapter<String>(this,(android.R.layout.simple_spinner_dropdown_item), getResources().getStringArray(R.array.med_forms));
        spnForm.setAdapter(formAdapter);
        ArrayAdapter<String> strengthAdapter = new ArrayAdapter<String>(this,(android.R.layout.simple_spinner_dropdown_item), getResources().getStringArray(R.array.med_strengths));
        spnStrength.setAdapter(strengthAdapter);
        ArrayAdapter<String> countAdapter = new ArrayAdapter<String>(this,(android.R.layout.simple_spinner_dropdown_item), getResources().getStringArray(R.array.med_count));
        spnCount.setAdapter(countAdapter);

        chkLongTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkState=b;
            }
        });

        // get current date
        calendar = Calendar.getInstance();
        // Calendar months run from 0, so this value can go straight into DatePickerDialog and into
        // Calendar.set in showDate without adjustment.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // set current date into both date fields
        showDate(year, month, day);

        Date d = new Date();

        // OnClick - show start date picker dialog
        imgStartDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show DatePickerDialog
                showDialog(999);

            }
        });

        // OnClick - show end date picker dialog
        imgEndDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 998 makes onCreateDialog build the end-date picker; 999 is the start-date
                // picker.
                showDialog(998);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check comes first, so an offline user sees the network message
                // even when fields are missing.
                if (Utils.checkInternetConnection(mActivity)) {
                    // Name, start date, end date, quantity, illness and note must each be
                    // non-blank after trimming; edtStrength and the spinners are not part of this
                    // check.
                    if(!edtMedicineName.getText().toString().trim().equals("") &&  !edtStartDate.getText().toString().trim().equals("")  &&
                            !edtEndDate.getText().toString().trim().equals("") &&  !edtQuantity.getText().toString().trim().equals("")  &&
                            !edtIllness.getText().toString().trim().equals("") &&  !edtNote.getText().toString().trim().equals(""))
                    {
                        AddMedicationApi();
                    }
                    else{
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields),Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("20112015:MedicationListActivity.isMedListEmpty:"		+ MedicationListActivity.isMedListEmpty);
                // "false" means the list screen has entries to go back to, so this screen just
                // closes; "true" routes to HealthProfileActivity instead; any other value leaves
                // the screen open.
                if(MedicationListActivity.isMedListEmpty.equals("false")) {
                    System.out.println("20112015:MedicationListActivity.isMedListEmpty:"		+ MedicationListActivity.isMedListEmpty);
                    mActivity.finish();
                }
                else if (MedicationListActivity.isMedListEmpty.equals("true")){

                    System.out.println("20112015:MedicationListActivity.isMedListEmpty:"		+ MedicationListActivity.isMedListEmpty);
                    Intent intent=new Intent(AddMedicationActivity.this, HealthProfileActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                    // HealthProfileActivity in the task, so Cancel lands on that screen instead of
                    // stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }
            }
        });
        // Tapping either date field opens the same dialog as its calendar icon.
        edtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(999);
            }
        });

        edtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(998);
            }
        });
    }

    public void setActionBar()
    {
        ImageView image_left = (ImageView) findViewById(R.id.imgleft);
        ImageView image_right = (ImageView) findViewById(R.id.imgright);
        ImageView image_rightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title_header = (TextView) findViewById(R.id.header_title);


        image_left.setImageResource(R.drawable.back);
        image_right.setImageResource(R.drawable.add);
        image_rightnext.setImageResource(R.drawable.add);

        title_header.setText(getResources().getString(R.string.NewePrescriptions));

        image_left.setVisibility(View.VISIBLE);

        // Only the back arrow is shown; the two right-hand icons are hidden, and their click
        // handlers do nothing.
        image_right.setVisibility(View.GONE);
        image_rightnext.setVisibility(View.GONE);

        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        image_rightnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        image_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("20112015:MedicationListActivity.isMedListEmpty:"+ MedicationListActivity.isMedListEmpty);

                // Both recognised values end in onBackPressed, which only finishes this screen; a
                // value other than "true" or "false" leaves it open.
                if(MedicationListActivity.isMedListEmpty.equals("false")) {
                    System.out.println("20112015:MedicationListActivity.isMedListEmpty:"+ MedicationListActivity.isMedListEmpty);
                    onBackPressed();
                }
                else if (MedicationListActivity.isMedListEmpty.equals("true")){
                    System.out.println("20112015:MedicationListActivity.isMedListEmpty:"+ MedicationListActivity.isMedListEmpty);
                    onBackPressed();
                }

            }
        });
        image_left.setImageResource(R.drawable.back);

        // When the stored language is "ar", the back arrow is flipped with negative scales; any
        // other language resets both scales to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            image_left.setScaleX(-1);
            image_left.setScaleY(-1);
        }
        else{
            image_left.setScaleX(1);
            image_left.setScaleY(1);
        }
    }

    /**
     * Activity-managed dialogs are created once per id and then reused by showDialog, so a
     * reopened picker keeps the last chosen date instead of today; ids other than 998 and 999 get
     * no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        else if (id == 998) {
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        }
        return null;
    }

    /**
     * Listener for the start-date picker (id 999); it writes only edtStartDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showStartDate(selectedYear, selectedMonth , selectedDay);


        }
    };

    /**
     * Listener for the end-date picker (id 998); it writes only edtEndDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showEndDate(selectedYear, selectedMonth, selectedDay);


        }
    };
    /**
     * setTimeInMillis(0) resets the milliseconds and the time fields before set() supplies the
     * date; only day, month and year are formatted, and Calendar's zero-based month prints one
     * higher, so month 0 shows as "01".
     */
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd/MM/yyyy");

        edtStartDate.setText(dateFormatter.format(chosenDate));
        edtEndDate.setText(dateFormatter.format(chosenDate));

    }

    /**
     * Same steps as showDate, but it changes only the end-date field, leaving the start date as it
     * was.
     */
    private void showEndDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        // same format that AddMedicationApi parses
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd/MM/yyyy");
        edtEndDate.setText(dateFormatter.format(chosenDate));
    }

    /**
     * Same steps as showDate, but it changes only the start-date field.
     */
    private void showStartDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date chosenDate = cal.getTime();

        // same format that AddMedicationApi parses
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd/MM/yyyy");
        edtStartDate.setText(dateFormatter.format(chosenDate));

    }
    /**
     * Runs only after the checks in the Save handler pass; it reads the form, converts both dates
     * and posts one request whose outcome arrives through the ResponseListener.
     */
    private void AddMedicationApi() {
        InternetManager im =new InternetManager("https://api.clinic-portal.example/api/Settings/AddMedication");
        strform=spnForm.getSelectedItem().toString();
        strdosage=spnDosage.getSelectedItem().toString();
        strusage=spnUsage.getSelectedItem().toString();
        strStrength=spnStrength.getSelectedItem().toString();
        // The strength spinner's text is sent as MedicineStrengthForm, while the typed edtStrength
        // text becomes MedicineStrength; spnCount supplies QuantityForm.
        strStrengthForm = spnStrength.getSelectedItem().toString();
        strQuantityForm = spnCount.getSelectedItem().toString();

        // The input pattern must match the dd/MM/yyyy text written by showDate, showStartDate and
        // showEndDate; the output pattern produces a date-time string with a literal T and Z.
        String strOutputStartDate=Utils.dateFormatConversion(edtStartDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        System.out.println("17072015:Date:"+strOutputStartDate);

        String strOutputEndDate=Utils.dateFormatConversion(edtEndDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
// keys and values are parallel arrays of 23 entries each, paired by index, so adding or moving a
// field means changing both arrays at the same position.
String[] keys = {"MedicationId", "UserId", "MedicineName", "Illness", "MedicineForm", "MedicineStrength", "MedicineTaking", "Quantity", "MedicineWhen", "StartDate", "EndDate", "LongTerm", "GeneralInstruction", "MedicineStrengthForm", "QuantityForm", "Institution", "PatientVisitHistoryId", "Type", "CreatedUserId", "CategoryId", "HospitalId", "BusinessTypeId", "BusinessType"};

		// MedicationId is empty for a new record, UserId and CreatedUserId come from stored
		// sign-up preferences, Type is the fixed text "false", and Institution,
		// PatientVisitHistoryId, CategoryId, HospitalId, BusinessTypeId and BusinessType are sent
		// empty.
		String[] values = {"", PrefernceManager.getSignUpUserId(mActivity),edtMedicineName.getText().toString(),edtIllness.getText().toString(),strform,edtStrength.getText().toString(),strusage,
				edtQuantity.getText().toString(),strdosage,strOutputStartDate,strOutputEndDate,checkState.toString(),edtNote.getText().toString(),strStrengthForm,strQuantityForm,"","","false",PrefernceManager.getSignUpDoctorId(mActivity),"","","",""};

        im.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);

                try {
                    JSONObject jsonobj = new JSONObject(result);

                    String strMessage = jsonobj.optString("Message");

                    // Only a Message equal to "Success", ignoring case, counts as saved; it marks
                    // the list as non-empty so later Cancel and back actions from this screen just
                    // close it, then finishes.
                    if (strMessage.equalsIgnoreCase("Success")) {
                        MedicationListActivity.isMedListEmpty="false";
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    System.out.println("Exception::" + e.toString());
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                // A failed request shows the generic error and keeps the form open with its
                // entries, so the user can retry.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Back only finishes this screen, so the header arrow and the system back button both return
     * to whatever lies beneath it in the task.
     */
    @Override
    public void onBackPressed() {
        mActivity.finish();
    }

}
