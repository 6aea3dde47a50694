/*
 * Shows one family member's saved details read-only, lets the user switch into editing and send an
 * update, and offers a separate flow that asks for an email address to give that member portal
 * access. onCreate binds every view in initdata, then wires the toolbar in setActionBar, then
 * fills the form from the FamilyModel passed under "FAM_data". That order matters because the
 * later two steps use the view fields and the relation list that initdata assigns. Edits go from
 * validateDatas to submitdata, which posts the form. The portal flow runs from the switch through
 * a warning panel and an email panel to submitPortalData, and both requests report back through
 * InternetManager callbacks.
 */
package com.dormetia.edoc.activities.family;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class FamilyDetailActivity extends AppCompatActivity {
    TextView DateOfBirth;
    EditText FirstName;
    EditText LastName;
    EditText PatientRecordNumber;
    EditText PhoneNumber;
    Spinner relation;
    private RadioGroup rgGender;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    Button submitbtn;
    String gender;
    FamilyModel familyModel;
    /**
     * Holds the display text of the chosen spinner row, which is what gets validated and sent, not
     * the row index.
     */
    String relationValue="Select relation";
    Activity mActivity;
    /**
     * Static, so it is shared by every instance; setRelationSpinner replaces it each time initdata
     * runs, and getIntentANDsetData matches the stored relation against it.
     */
    public static ArrayList<String> relationlist;

    TextView termsText,id_header;
    TextView comment_submit,comment_cancel;
    EditText portal_email;
    Button portal_submit;
    SwitchCompat portal_switch;
    RelativeLayout portal_access,portal_enter,portal_warning;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_detail);
        mActivity=FamilyDetailActivity.this;
        // Keeps the soft keyboard hidden on entry, since the form opens read-only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initdata();
        setActionBar();
        getIntentANDsetData();
    }


    public void setActionBar() {
        final ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView edit_icon = findViewById(R.id.imgright);
        edit_icon.setVisibility(View.GONE);
        ImageView plus = findViewById(R.id.imgrightnext);
        final TextView header = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        edit_icon.setImageResource(R.drawable.edit_icon);
        plus.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.family_member_details));

        left.setVisibility(View.VISIBLE);
        edit_icon.setVisibility(View.VISIBLE);
        plus.setVisibility(View.GONE);

        // Switches to edit mode: the fields disabled by getIntentANDsetData become editable, and
        // the update button and terms text appear. The record number row is hidden, but its text
        // stays in place, so the record number check in validateDatas still passes.
        edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientRecordNumber.setEnabled(true);
                FirstName.setEnabled(true);
                LastName.setEnabled(true);
                PhoneNumber.setEnabled(true);
                DateOfBirth.setEnabled(true);
                relation.setEnabled(true);
                submitbtn.setVisibility(View.VISIBLE);
                termsText.setVisibility(View.VISIBLE);
                id_header.setVisibility(View.GONE);
                PatientRecordNumber.setVisibility(View.GONE);
                header.setText(getResources().getString(R.string.family_member_update));

            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyDetailActivity.this.onBackPressed();

            }
        });

        left.setImageResource(R.drawable.back);
        // For Arabic the back arrow is turned round by negating both scales; any other language
        // resets both scales to 1.
        String currentLan = PrefernceManager.getLanguage(this);
        if(currentLan.equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        }
        else {
            left.setScaleX(1);
            left.setScaleY(1);

        }

    }

    /**
     * Loads the member passed by FamilyListAdapter and shows it read-only; the edit icon in
     * setActionBar is the only path here that enables the fields again. The submit button is
     * hidden, but it is labelled for an update so it is ready once editing starts.
     */
    private void getIntentANDsetData(){
        PatientRecordNumber.setEnabled(false);
        FirstName.setEnabled(false);
        LastName.setEnabled(false);
        PhoneNumber.setEnabled(false);
        DateOfBirth.setEnabled(false);
        relation.setEnabled(false);

        submitbtn.setVisibility(View.GONE);
        submitbtn.setText(R.string.updateBtn);

        familyModel=(FamilyModel)getIntent().getSerializableExtra("FAM_data");
        PatientRecordNumber.setText(familyModel.getPatientRecordNumber());
        FirstName.setText(familyModel.getFirstName());
        LastName.setText(familyModel.getLastName());
        PhoneNumber.setText(familyModel.getMobileNumber());
        DateOfBirth.setText(Utils.getAppZoneTime(familyModel.getDateOfBirth()));

        // A gender that is neither male nor female, in any letter case, falls back to male, so one
        // radio button is always checked.
        if (familyModel.getGender().equalsIgnoreCase("male")) {
            radioMale.setChecked(true);
        } else if (familyModel.getGender().equalsIgnoreCase("female")) {
            radioFemale.setChecked(true);
        } else {
            radioMale.setChecked(true);
        }

        // Selects the row whose text equals the stored relation, ignoring case. With no match the
        // spinner keeps its first row, the select-relation prompt, which validateDatas rejects.
        for(int i=0;i<relationlist.size();i++)
            if(familyModel.getRelation().equalsIgnoreCase(relationlist.get(i))){
                relation.setSelection(i);
            }


    }


    /**
     * The portal listeners are attached before the form fields are bound; this works because none
     * of them runs until the user taps.
     */
    private void initdata() {

        portal_access = (RelativeLayout) findViewById(R.id.portal_access);
        portal_enter = (RelativeLayout) findViewById(R.id.portal_enter);
        portal_warning = (RelativeLayout) findViewById(R.id.portal_warning);
        portal_switch = (SwitchCompat) findViewById(R.id.portal_switch);
        comment_submit=findViewById(R.id.comment_submit);
        comment_cancel=findViewById(R.id.comment_cancel);
        portal_email = findViewById(R.id.portal_email);
        portal_submit = findViewById(R.id.portal_submit);

        rgGender = findViewById(R.id.radiogroup);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);


        termsText=findViewById(R.id.termsText);
        id_header=findViewById(R.id.id_header);
        Calendar c;
        // Animates size changes of the portal container as the warning and email panels appear and
        // disappear.
        portal_access.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // The first tap shows the warning and forces the switch on. A second tap undoes
        // everything, including the email panel opened from the warning.
        portal_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if( portal_click==0){
                   portal_click=1;
                   portal_warning.setVisibility(View.VISIBLE);
                   portal_switch.setChecked(true);
               }
               else {
                   portal_switch.setChecked(false);
                   portal_warning.setVisibility(View.GONE);
                   portal_enter.setVisibility(View.GONE);
                   portal_click=0;
               }
            }
        });

        // Declining the warning returns to the off state, so the next switch tap shows the warning
        // again.
        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portal_switch.setChecked(false);
                portal_warning.setVisibility(View.GONE);
                portal_click=0;
            }
        });
        // Accepting the warning swaps it for the email panel; portal_click stays 1, so a switch
        // tap now closes that panel.
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portal_warning.setVisibility(View.GONE);
                portal_enter.setVisibility(View.VISIBLE);
            }
        });

        portal_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = portal_email.getText().toString().trim();

                // An empty address and one failing the platform email pattern get the same toast;
                // only a matching address is sent.
                if (!TextUtils.isEmpty(email)){
                    if(Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    {
                        submitPortalData(email);
                    }else{
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                }      }
        });
        // Today's date becomes the picker's opening date; onCreateDialog reads these three fields.
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        PatientRecordNumber = (EditText) findViewById(R.id.PatientRecordNumber);
        FirstName = (EditText) findViewById(R.id.FirstName);
        LastName = (EditText) findViewById(R.id.LastName);
        PhoneNumber = (EditText) findViewById(R.id.PhoneNumber);
        DateOfBirth = (TextView) findViewById(R.id.DateOfBirth);
        relation = (Spinner) findViewById(R.id.relation);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDatas();
            }
        });
        DateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it doesn't cover the date dialog; onCreateDialog
                // builds the same picker whatever id showDialog passes.
                Utils.hideKeyBoard(mActivity);
                showDialog(997);
            }
        });
        setRelationSpinner();
    }
    /**
     * State of the portal flow, shared by the switch and cancel listeners: 0 is off, and 1 means
     * the warning or email panel has been reached.
     */
    int portal_click=0;
    /**
     * Sends the address and the member's PatientRecordId as query parameters of a POST whose name
     * and value arrays hold one empty entry each. On success the response's Message is shown in
     * showDeActitedDialog. A missing Message or an unparsable body is only logged, and the failure
     * callback does nothing.
     */
    private void submitPortalData(String email) {
        try {
            String[] name = {""};
            String[] val = {""};
            InternetManager objInternetManager = new InternetManager("https://api.clinic.example/api/Patient/UpdateEmail?Email="+email+"&PatientId="+familyModel.getPatientRecordId());
            objInternetManager.getResponsePOST(FamilyDetailActivity.this, name, val, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("26011616 ADD insurancew Response:" + result);
                    Log.e("response", result);
                    try {
                        JSONObject jObj = new JSONObject(result);
                        String msg = jObj.getString("Message");
                        showDeActitedDialog(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error response" , ""+e.toString());
                    }
                }
                @Override
                public void responseFailure(String result) {
                }
            });
        } catch (Exception e) {
            Log.e("error response" , ""+e.toString());
        }
    }
    /**
     * Shows msg in a centred dialog that can't be cancelled; its OK button is the only way out,
     * and it also leaves this screen through onBackPressed.
     */
    private void showDeActitedDialog(String msg){
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_deactived);
        TextView msgTV = (TextView) dialog.findViewById(R.id.textView1);
        TextView headTV = (TextView) dialog.findViewById(R.id.tvheader);
        msgTV.setText(msg);
        Button ok = (Button) dialog.findViewById(R.id.buttonOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();

    }

    /********************************** Date picker pop up ****************************************/

    private int year;
    private int month;
    private int day;
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int a) {
        // The id argument is ignored; each call returns a fresh picker opened at year, month and
        // day, with future dates blocked by setting the maximum to now.
        DatePickerDialog originalDatePickerDialog= new DatePickerDialog(this, myDateListener, year, month, day);
        final Calendar calendar = Calendar.getInstance();
        calendar.getTime();
        originalDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
       {
           /* Earliest selectable date: 18 years and one day ago */
           final Calendar c = Calendar.getInstance();
           c.add(Calendar.YEAR, -18);
           c.add(Calendar.DATE, -1);
           c.getTime();
           originalDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
       }
        return originalDatePickerDialog;
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(android.widget.DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is 0-based, and adding 1 here is undone by showDate. For 15
            // January 1990 the picker gives 0, showDate gets 1 and sets the calendar month back to
            // 0, and the field shows 01/15/1990.
            showDate(selectedYear, selectedMonth+1, selectedDay);
        }
    };

    @SuppressLint("SetTextI18n")
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Starting from epoch millis 0 keeps that instant's hour, minute and second instead of the
        // current time, so only the date part depends on the pick.
        cal.setTimeInMillis(0);
        cal.set(year, month-1, day);
        Date chosenDate = cal.getTime();
        SimpleDateFormat sdf;
        // This MM/dd/yyyy text is what submitdata later sends as DateOfBirth.
        sdf = new SimpleDateFormat("MM/dd/yyyy");
        // Display the chosen date to app interface
        DateOfBirth.setText(sdf.format(chosenDate));
    }

    /********************************** Date picker pop up completed ****************************************/
    private void setRelationSpinner() {
        // Index 0 is the prompt and index 1 the only real relation; validateDatas compares
        // relationValue with the same prompt string.
        relationlist = new ArrayList<String>();
        relationlist.add(mActivity.getResources().getString(R.string.selectrelation));
        relationlist.add(mActivity.getResources().getString(R.string.dependent));


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item_grey, relationlist);
        dataAdapter.setDropDownViewResource(R.layout.spinner_list_style);
        System.out.println("countylist:"+ relationlist.size());
        relation.setAdapter(dataAdapter);
        relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                relationValue = relationlist.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing its message. Only when
     * all checks pass is the button disabled and submitdata called, so a second tap can't post
     * twice while the request runs.
     */
    private void validateDatas() {
        // Anything but male checked, including no choice, is sent as female. Gender is a fixed
        // value, so it does not follow the current language.
        if (radioMale.isChecked()) {
            gender = "Male";

        } else {

            gender = "Female";
        }
        if (PatientRecordNumber.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
        } else if (FirstName.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.first_name), Toast.LENGTH_LONG).show();
        } else if (LastName.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.last_name), Toast.LENGTH_LONG).show();
        } else if (PhoneNumber.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
        }else if (DateOfBirth.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.dob_txt), Toast.LENGTH_LONG).show();
        }else if (relationValue.equals(getResources().getString(R.string.selectrelation))) {
            Toast.makeText(this, getResources().getString(R.string.RelationWarning), Toast.LENGTH_LONG).show();
        }
        else {
            submitbtn.setEnabled(false);
            submitdata();
        }

    }

    private void submitdata() {
        try {
            // name and val are parallel arrays, so entry i of val is sent under name i, and both
            // must keep the same length and order. PatientRecordNumber goes out as an empty
            // string, and ConnectedPatientId and HospitalId come from stored preferences.
            String[] name = {"PatientRecordId","PatientRecordNumber","FirstName","LastName","MobileNumber","DateOfBirth","Relation","ConnectedPatientId","HospitalId","Gender"};
            String[] val = {familyModel.getPatientRecordId(), "",FirstName.getText().toString(),LastName.getText().toString(),PhoneNumber.getText().toString(),DateOfBirth.getText().toString(),relationValue,PrefernceManager.getSignUpUserId(mActivity),PrefernceManager.get_practice_group(mActivity),gender};
            InternetManager objInternetManager = new InternetManager("https://api.clinic.example/api/Patient/UpdateFamilyMember");
            objInternetManager.getResponsePOST(FamilyDetailActivity.this, name, val, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("26011616 ADD insurancew Response:" + result);
                    Log.e("response", result);
                    try {
                        JSONObject jObj = new JSONObject(result);
                        String msg = jObj.getString("Message");
                        // Only the exact text Success leaves the screen; any other Message is
                        // shown as a toast. Every path except success re-enables the button that
                        // validateDatas disabled.
                        if (msg.equals("Success")) {
                            FamilyDetailActivity.this.onBackPressed();
                        } else {
                            submitbtn.setEnabled(true);
                            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        submitbtn.setEnabled(true);
                        e.printStackTrace();
                        Log.e("error response" , ""+e.toString());
                    }
                }
                @Override
                public void responseFailure(String result) {
                    submitbtn.setEnabled(true);
                }
            });
        } catch (Exception e) {
            Log.e("error response" , ""+e.toString());
        }
    }
}
