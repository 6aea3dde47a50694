/*
 * Screen for adding a family member to the signed-in patient's account. onCreate tints the form in
 * the stored app color and wires its widgets. While the user types, a text watcher shapes the
 * phone field into (xxx)xxx-xxxx. A bounded date picker fills the birth date and the computed age.
 * On submit, validateDatas checks the fields in a fixed order, then submitdata posts them as
 * parallel key/value arrays and closes the screen when the server's Message is "Success".
 */
package com.dormetia.edoc.activities.family;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class FamilyAddActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any other method runs; used as the Context for resources, the spinner
     * adapter, keyboard hiding and the network call.
     */
    Activity mActivity;
    Spinner relation;
    TextView DateOfBirth;
    Button submitbtn;
    EditText PatientRecordNumber, FirstName, LastName, PhoneNumber;
    private Calendar calendar;
    /**
     * Today's date, captured in initdata and used as the date picker's starting selection.
     */
    private int year,month,day;

    /**
     * Static, so it is shared by every instance of this screen and rebuilt each time
     * setRelationSpinner runs; the spinner listener reads from it by position.
     */
    public static ArrayList<String> relationlist;
    /**
     * Stays as this literal until the spinner reports a selection, after which it holds the chosen
     * label from relationlist.
     */
    String relationValue = "Select relation";
    int AppMainColor;
    String MemberAge;
    TextView minor_validation;
    /**
     * Field length recorded in beforeTextChanged, so afterTextChanged can tell typing from
     * deleting and only inserts separators while the text grows.
     */
    int beforLength;
    int afterLength;

    private RadioGroup rgGender;
    private AppCompatRadioButton radioFemale, radioMale;

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };
    String lastChar="";
    String phnNunmber="";
    /**
     * The sentinel "select" means no gender is chosen; validateDatas replaces it with "Male" or
     * "Female" only when a radio button is checked.
     */
    String gender="select";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_add);

        mActivity = this;
        // The stored color string must be parseable by Color.parseColor, or onCreate throws before
        // any view is set up.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(FamilyAddActivity.this));

        setActionBar();
        initdata();
    }

    public void setActionBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        rightImage.setVisibility(View.GONE);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView title = (TextView) findViewById(R.id.header_title);

        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.add);

        imgrightnext.setImageResource(R.drawable.add);
        title.setText(getResources().getString(R.string.add_family_member));

        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        rightImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        imgrightnext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        leftImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        leftImage.setImageResource(R.drawable.back);

        // Mirrors the back arrow by scaling it by -1 on both axes when the stored language is
        // "ar"; any other language keeps normal scale.
        if(PrefernceManager.getLanguage(FamilyAddActivity.this).equals("ar")){
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);
        }else {
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
        }
    }

    private void initdata() {

        // The pieces of the current date are taken once here, so the picker opens on the day the
        // form was built.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        PatientRecordNumber = (EditText) findViewById(R.id.PatientRecordNumber);
        FirstName = (EditText) findViewById(R.id.FirstName);
        LastName = (EditText) findViewById(R.id.LastName);
        PhoneNumber = (EditText) findViewById(R.id.PhoneNumber);
        minor_validation = (TextView) findViewById(R.id.minor_validation);
        rgGender = (RadioGroup) findViewById(R.id.radiogroup);
        radioMale = (AppCompatRadioButton) findViewById(R.id.radioMale);
        radioFemale = (AppCompatRadioButton) findViewById(R.id.radioFemale);

        // Formats the phone number as (xxx)xxx-xxxx while typing
        PhoneNumber.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing 5,5,5,1: the first digit gives len 1 and "(" is inserted at
                // 0, giving "(5". After "(555", the next digit gives len 5 and ")" is inserted
                // before it, giving "(555)1". Typing 2,3,4 makes len 9, and "-" is inserted at 8,
                // giving "(555)123-4".
                int len = PhoneNumber.getText().toString().length();
                if(len > 1){
                    lastChar = PhoneNumber.getText().toString().substring(len-1);
                }else if(len == 0){
                    lastChar = "";
                }else if(len == 1){
                    lastChar = PhoneNumber.getText().toString();
                }
                // Each insert edits the field again and re-enters this watcher. beforeTextChanged
                // first raises beforLength, and the new length matches none of 1, 5 or 9, so no
                // second insert happens.
                if(beforLength < len){
                    if(len == 5 && !lastChar.equals(")")){
                        PhoneNumber.getEditableText().insert(len-1, ")");
                    } else if(len == 9 && !lastChar.equals("-")){
                        PhoneNumber.getEditableText().insert(len-1, "-");
                    } else if(len == 1 && !lastChar.equals("(")){
                        PhoneNumber.getEditableText().insert(len-1, "(");
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforLength = PhoneNumber.getText().toString().length();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        DateOfBirth = (TextView) findViewById(R.id.DateOfBirth);
        relation = (Spinner) findViewById(R.id.relation);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        Drawable drawable2 = submitbtn.getBackground();
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the app color.
        drawable2.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        submitbtn.setBackground(drawable2);

        // Only the enabled state is listed, so the radio buttons take the app color while enabled
        // and otherwise fall back to the default tint.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
        };
        int[] colors = new int[] {
                AppMainColor,
        };

        ColorStateList myColorStateList = new ColorStateList(states, colors);

        radioMale.setSupportButtonTintList(myColorStateList);
        radioFemale.setSupportButtonTintList(myColorStateList);

        submitbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // validateDatas only sends data when every check passes; otherwise it
                        // shows a toast and leaves the button enabled.
                        validateDatas();
                    }
                });

        DateOfBirth.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.hideKeyBoard(mActivity);
                        // The Activity caches the dialog for id 997, so onCreateDialog, and with
                        // it the date limits, runs only on the first tap.
                        showDialog(997);
                    }
                });

        setRelationSpinner();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Date of birth limited to today back to 18 years and one day ago
        DatePickerDialog dia = new DatePickerDialog(this, myDateListener, year, month, day);
        Date currentTime = Calendar.getInstance().getTime();
        dia.getDatePicker().setMaxDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        dia.getDatePicker().setMinDate(calendar.getTimeInMillis());
        return dia;
    }
    private void showDate(int year, int month, int day) {
        Calendar rightNow = Calendar.getInstance();
        // The time is reset to a fixed instant before the date is set, so the time of day does not
        // come from the current clock. Only the date part is formatted.
        rightNow.setTimeInMillis(000);
        rightNow.set(year, month, day);
        Date dt = rightNow.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        DateOfBirth.setText(sdf1.format(dt));
        // Keeps the age as a string, which checkAge parses back to an int.
        MemberAge=getAge(year, month, day);
    }

    private String getAge(int year, int month, int day) {
        // dob keeps today's time of day, but only year, month and day are compared below, so the
        // time does not affect the result.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);

        // For example, a birth date of 10 March 2000 checked on 9 March 2024 gives 24 here, and
        // the check below lowers it to 23.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtracts one when this year's birthday is still ahead. Born on 10 March with today on
        // 9 March gives the year difference minus one.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        Integer ageInt = new Integer(age);
        return ageInt.toString();
    }

    private void setRelationSpinner() {
        relationlist = new ArrayList<>();
        // Position 0 is the placeholder. validateDatas rejects the form while relationValue still
        // equals this string.
        relationlist.add(mActivity.getResources().getString(R.string.selectrelation));
        relationlist.add(mActivity.getResources().getString(R.string.dependent));

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(
                mActivity, R.layout.spinner_item_grey, relationlist);

        // DropDown layout style
        dataAdapter3
                .setDropDownViewResource(R.layout.spinner_list_style);

        System.out.println("countylist:" + relationlist.size());

        // attaching data adapter to spinner
        relation.setAdapter(dataAdapter3);
        relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position indexes the same list the adapter shows, so the stored value is the
                // visible label.
                relationValue = relationlist.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public boolean checkAge(){
        // Returns true only for an age strictly above 18, so 18 itself gives false.
        if(Integer.parseInt(MemberAge) > 18){
            return true;
        }
        return false;
    }

    private void validateDatas() {

        // Taken from the field each time so the formatted text is read fresh; the separator
        // characters are removed below before sending.
        phnNunmber = PhoneNumber.getText().toString();
        // gender is a field, so once a radio button has been checked, later calls keep that value.
        if(radioMale.isChecked()){
            gender = "Male";
        }else if(radioFemale.isChecked()){
            gender = "Female";
        }

        if(!PhoneNumber.getText().toString().equals("")) {
            phnNunmber = phnNunmber.replace("-", "");
            phnNunmber = phnNunmber.replace("(", "");
            phnNunmber = phnNunmber.replace(")", "");
        }

        // Checks run in this order and stop at the first failure. Phone number and patient record
        // number are not required.
        if(FirstName.getText().toString().equals("")){
            Toast.makeText(FamilyAddActivity.this, getResources().getString(R.string.first_name), Toast.LENGTH_LONG).show();
        }else if(LastName.getText().toString().equals("")){
            Toast.makeText(FamilyAddActivity.this, getResources().getString(R.string.last_name), Toast.LENGTH_LONG).show();
        }else if(gender.equals("select")){
            Toast.makeText(FamilyAddActivity.this, getResources().getString(R.string.gender_txt), Toast.LENGTH_LONG).show();
        }else if(DateOfBirth.getText().toString().equals("")){
            Toast.makeText(FamilyAddActivity.this, getResources().getString(R.string.dob_txt), Toast.LENGTH_LONG).show();
        }else if(relationValue.equals(mActivity.getResources().getString(R.string.selectrelation))){
            Toast.makeText(FamilyAddActivity.this, getResources().getString(R.string.RelationWarning), Toast.LENGTH_LONG).show();
        }else{
            // The button is disabled before sending so a second tap cannot post again. Each
            // failure path in submitdata's listener enables it again.
            submitbtn.setEnabled(false);
            submitdata();
        }

    }

    private void submitdata() {
            try {

                // keys and values are matched by index, so both arrays must keep the same order
                // and length.
                String[] keys = {"PatientRecordNumber", "FirstName", "LastName", "MobileNumber", "DateOfBirth", "Relation",
                        "ConnectedPatientId", "HospitalId", "Gender"};
                // The first value is always an empty string, not the PatientRecordNumber field,
                // and an empty phone is sent as "0".
                String[] values = {"", FirstName.getText().toString(), LastName.getText().toString(),
                        phnNunmber.equals("") ? "0" : phnNunmber, DateOfBirth.getText().toString(), relationValue,
                        PrefernceManager.getSignUpUserId(mActivity), PrefernceManager.get_practice_group(mActivity), gender};

                InternetManager IM = new InternetManager("https://api.example/api/Patient/SaveFamilyMember");
                IM.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("26011616 ADD insurancew Response:" + result);
                        Log.e("response", result);
                        try {
                            JSONObject jobj = new JSONObject(result);
                            // getString throws if the response has no Message key; the catch below
                            // then enables the button again.
                            String msg = jobj.getString("Message");

                            if(msg.equals("Success")){
                                // Any Message other than exactly "Success" is shown to the user as
                                // a toast, and the form stays open.
                                onBackPressed();
                            }else {
                                submitbtn.setEnabled(true);
                                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            submitbtn.setEnabled(true);
                            e.printStackTrace();
                            Log.e("error response", e.toString());
                        }
                    }

                    @Override
                    public void responseFailure(String result) {
                        // On a transport failure the button is enabled again so the user can
                        // retry; no message is shown.
                        submitbtn.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                Log.e("error response", e.toString());
            }

    }

}
