/*
 * Collects a new allergy record and posts it for either the signed-in user or a chosen family
 * member. The record holds a name, trigger, reaction, occurrence, diagnosis date, notes and a
 * medication picked from a server-fetched list. onCreate builds the form, then starts two
 * independent GET requests: one fills the medication spinner, the other fills the static
 * childList/childID pair behind the family spinner. The self/member toggles, the family spinner
 * listener and the save check all share parentPatientId and memsel, so the record is filed under
 * whichever patient those last left there. A save counts only when the server answers "Success",
 * which flags the allergy list as non-empty and closes the screen.
 */
package com.dormetia.edoc.activities.allergies;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAllergiesActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants {
    private Spinner spnMedication;
    private EditText edtName;
    private EditText edtTrigger;
    private EditText edtReaction;
    private EditText edtHow;
    private ImageView imgDatePicker;
    private EditText edtDiagnosis;
    private EditText edtNotes;
    private Button btnSave;

    private TextView txtNotificationLabel;
    private Activity mActivity;
    private Calendar calendar;
    /**
     * Medicine names from the medication request, in response order. The list is only ever
     * appended to. It backs the spinner built by setAdapter and decides in addAllergiesAPI whether
     * a medication name is sent.
     */
    private ArrayList<String> Medocationlist = new ArrayList<String>();
    /**
     * Hold the current date taken in initialiseUI and seed the date picker. Picking a date does
     * not change them, because showDate works on its own parameters.
     */
    private int year, month, day;
    private MedicationModel medicationModel;
    private ArrayList<MedicationModel> medicationModelArrayList;
    public Spinner spnParent;
    int AppMainColor;
    /**
     * Patient id sent as UserId. It starts as the text "null" and is replaced in onCreate by the
     * signed-in user id before any request runs. The toggles and the family spinner overwrite it
     * afterwards.
     */
    String parentPatientId = "null";
    TextView nofamily, self, chmembr;
    RelativeLayout relParent, on_mem;
    /**
     * 0 while the record is for the signed-in user, 1 after the member toggle. Each toggle acts
     * only when switching from the other state, so repeated taps on the same one do nothing.
     */
    int memsel = 0;
    ScrollView scrollView;
    LinearLayout toggly_shift;
    /**
     * Parallel lists filled by geParentListAPI: the name at index i in childList belongs to the
     * patient id at index i in childID. Being static, they are shared by every instance of this
     * screen and keep the last response's values.
     */
    public static ArrayList<String> childList;
    public static ArrayList<String> childID;
    ImageView left, right;

    /**
     * Replaces the two initial entries of the medication spinner with the fetched names. It runs
     * once per medication response, even when parsing stopped early, so the spinner shows whatever
     * names were read.
     */
    private void setAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, Medocationlist);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        // connect the adapter and the spinner
        System.out.println("Medocationlist:" + Medocationlist.size());
        spnMedication.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);

        // mActivity and AppMainColor must be set before initialiseUI, which reads preferences
        // through mActivity and tints views with the colour.
        mActivity = this;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        getMedicationAPI();
        setActionBar();
        // Runs after initialiseUI, so the default patient is the signed-in user even before the
        // family list arrives. The medication and family requests started here may finish in
        // either order.
        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        geParentListAPI();
        System.out.println("values");
    }

    private void initialiseUI() {
        nofamily = (TextView) findViewById(R.id.nofamily);
        self = (TextView) findViewById(R.id.self);
        chmembr = (TextView) findViewById(R.id.chmember);
        on_mem = (RelativeLayout) findViewById(R.id.onn);
        toggly_shift = (LinearLayout) findViewById(R.id.toggly_shift);

        relParent = (RelativeLayout) findViewById(R.id.relParent);
        spnParent = (Spinner) findViewById(R.id.spnPatient);
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the signed-in user: it hides the family picker and discards any
                // member chosen through the spinner.
                if (memsel == 1) {
                    on_mem.setVisibility(View.GONE);
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    memsel = 0;
                }

            }
        });
        chmembr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker and points the record at the member the family spinner
                // currently shows.
                if (memsel == 0) {
                    on_mem.setVisibility(View.VISIBLE);
                    relParent.setVisibility(View.VISIBLE);
                    int pos = spnParent.getSelectedItemPosition();
                    // childID is null until the family request succeeds, and the spinner reports
                    // -1 when it has no items. The id is therefore copied only for a valid
                    // position; otherwise parentPatientId keeps its current value.
                    if (childID != null && pos >= 0 && pos < childID.size()) {
                        parentPatientId = childID.get(pos);
                    }
                    memsel = 1;
                }
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtName = (EditText) findViewById(R.id.edtName);
        edtTrigger = (EditText) findViewById(R.id.edtTrigger);
        edtReaction = (EditText) findViewById(R.id.edtReaction);
        edtHow = (EditText) findViewById(R.id.edtHow);
        edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
        edtNotes = (EditText) findViewById(R.id.edtReason);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        btnSave = (Button) findViewById(R.id.btnSave);
        // Tints the date icon and save button with the app colour read in onCreate; SRC_IN keeps
        // the button's shape and replaces its colour.
        imgDatePicker.setColorFilter(AppMainColor);
        Drawable wrappenDrawable = btnSave.getBackground();
        wrappenDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(wrappenDrawable);

        // For Arabic the icon is flipped on both axes, which turns it 180 degrees; other languages
        // reset it to normal scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);
        } else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }
        spnMedication = (Spinner) findViewById(R.id.spnMedication);

        txtNotificationLabel = (TextView) findViewById(R.id.txtNotificationLabel);
        txtNotificationLabel.setText(getResources().getString(R.string.AddAllergies));
        // Get Current Date
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showDate(year, month, day);
        // The spinner shows these two entries until the medication request succeeds and setAdapter
        // swaps in the fetched names. If that request fails they remain, and addAllergiesAPI then
        // sends an empty medication name because Medocationlist is empty.
        String[] result = { "A", "B" };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, result);

        spnMedication.setAdapter(adapter);

        // Any touch on the scroll view hides the keyboard. Returning false lets the scroll view
        // still handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }

        });
        imgDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // Id 999 is the one onCreateDialog answers with the date picker; the activity
                // creates that managed dialog once and reuses it on later calls.
                showDialog(999);

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: network, then name and reaction non-empty after trimming,
                // then the patient choice. Trigger, occurrence, notes and date may be left empty.
                if (Utils.checkInternetConnection(mActivity)) {
                    if ((!edtName.getText().toString().trim().equals(""))
                            && (!edtReaction.getText().toString().trim()
                            .equals(""))) {
                        // In member mode the save is refused while parentPatientId still equals
                        // the signed-in user. That happens when index 0 ("Select family member")
                        // is selected or when no member list was loaded.
                        if (memsel == 0) {
                            addAllergiesAPI();
                        } else {
                            if (!parentPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))) {
                                addAllergiesAPI();
                            } else {
                                btnSave.setClickable(true);
                                Toast.makeText(
                                        mActivity,
                                        "Please choose a family member",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(
                                mActivity,
                                getResources().getString(
                                        R.string.Pleasefillmissingfields),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(
                            mActivity,
                            getResources()
                                    .getString(R.string.NetworkOffline),
                            Toast.LENGTH_LONG).show();
                }
            }

        });
        // Tapping the date field opens the same picker as the icon.
        edtDiagnosis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(999);

            }
        });
    }

    /**
     * Sets up the header: the back arrow is visible, and the add icon is hidden with a listener
     * that does nothing.
     */
    public void setActionBar() {
        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        TextView textview = (TextView) findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        textview.setText(getResources().getString(R.string.AllergyText));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {}
        });
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                onBackPressed();

            }
        });
        left.setImageResource(R.drawable.back);

        // The back arrow is turned 180 degrees for Arabic, matching the date icon.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Answers only id 999 and returns null for any other id. The max date is now, so a
        // diagnosis date cannot lie in the future. The picker opens on the year, month and day
        // fields.
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener,
                    year, month, day);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dialog;
        }
        return null;
    }

    /**
     * Writes the chosen date into the diagnosis field. Calendar months are zero-based, so a
     * selectedMonth of 0 is shown as 01.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    /**
     * Starts from epoch millis, not the current time, so the fields not set here come from a fixed
     * instant; only day, month and year reach the output. Example: month 2 and day 9 give "09/03/"
     * followed by the four-digit year.
     */
    private void showDate(int year, int month, int day) {

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(0);
        date.set(year, month, day);
        Date d = date.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        edtDiagnosis.setText(df.format(d));
    }

    /**
     * Builds parallel key and value arrays, where value i is sent under key i, and posts them.
     * Both arrays must keep the same length and order.
     */
    private void addAllergiesAPI() {
        InternetManager internetManager = new InternetManager(
                "https://api.clinic.example/api/Settings/AddAllergy");
        String medicationName = "";
        // With no selection or no fetched names, for example an empty or missing list, an empty
        // medication name is sent.
        if (spnMedication != null && spnMedication.getSelectedItem() != null
                && !Medocationlist.isEmpty()) {
            medicationName = (String) spnMedication.getSelectedItem();
        }
        // The field holds dd/MM/yyyy, so it is converted to the server pattern ending in a literal
        // 'Z'. An empty field sends an empty DiagnosedOn.
        String Diagnosed = "";
        if (!edtDiagnosis.getText().toString().trim().equals("")) {
            Diagnosed = Utils.dateFormatConversion(edtDiagnosis.getText()
                    .toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        System.out.println("17072015:Date:" + Diagnosed);
        final String[] key = {"AllergyId",
                "CreatedUserId",
                "AllergyName",
                "TriggeredBy",
                "Reaction",
                "Occurence",
                "Year", "Month",
                "Day",
                "Medication",
                "AdditionalNotes",
                "DiagnosedOn",
                "UserId"};
        // AllergyId is empty for a new record, and Year, Month and Day are sent empty.
        // CreatedUserId is always the signed-in user, while UserId is parentPatientId, which holds
        // a family member's id when one was chosen.
        String[] value = {
                "",
                PrefernceManager.getSignUpUserId(mActivity),
                edtName.getText().toString().trim(),
                edtTrigger.getText().toString().trim(),
                edtReaction.getText().toString().trim(),
                edtHow.getText().toString().trim(),
                "",
                "",
                "",
                medicationName,
                edtNotes.getText().toString().trim(),
                Diagnosed,
                parentPatientId
        };
        internetManager.getResponsePOST(mActivity, key, value,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String successMsg) {
                        System.out.println("10072015:API Response::" + successMsg);
                        try {
                            JSONObject jObj = new JSONObject(successMsg);
                            // Only a Message of "Success", in any letter case, counts as saved;
                            // the static list flag is updated before the screen closes. Any other
                            // Message, or an unparsable body, leaves the form open with the common
                            // error toast.
                            if (jObj.optString("Message").equalsIgnoreCase("Success")) {
                                AllergyListActivity.isAllergyListEmpty = "false";
                                finish();

                            } else {
                                Toast.makeText(
                                        mActivity,
                                        getResources().getString(R.string.CommonErrormsg),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(
                                    mActivity,
                                    getResources().getString(R.string.CommonErrormsg),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void responseFailure(String failureMsg) {
                        Toast.makeText(
                                mActivity,
                                getResources().getString(R.string.CommonErrormsg),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Fetches the signed-in user's medications. The body must be a JSON array of objects; each
     * object's MedicineName is appended to Medocationlist, and a missing name adds an empty
     * string.
     */
    private void getMedicationAPI() {
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/MedicationList?userId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successMsg) {
                medicationModelArrayList = new ArrayList<>();
                System.out.println("Response:" + successMsg);
                try {
                    JSONArray jsonArray = new JSONArray(successMsg);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObj = jsonArray.getJSONObject(i);
                        System.out.println("22102015" + jObj.optString("MedicineName"));
                        Medocationlist.add(jObj.optString("MedicineName"));

                        System.out.println("22102015Medocationlist[" + i + "]" + Medocationlist.size());
                    }

                } catch (Exception e) {
                }
                // A parse error stops the loop but keeps the names read so far, and the spinner is
                // rebuilt anyway. A failed request does nothing, leaving the initial entries.
                setAdapter();
            }

            @Override
            public void responseFailure(String failureMsg) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the signed-in user's family list and fills childList and childID, which the member
     * toggle and the spinner listener index into.
     */
    private void geParentListAPI() {
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successMsg) {
                childList = new ArrayList<>();
                childID = new ArrayList<>();

                System.out.println("Response:" + successMsg);
                try {
                    JSONArray jsonArray = new JSONArray(successMsg);

                    // the first entry is the signed-up user, the rest are family members
                    if (jsonArray.length() > 1) {
                        // Index 0 is a prompt whose id is the signed-in user, so in member mode
                        // the save check rejects it. With three entries in the response, for
                        // example, each list gets three items: the prompt and two members.
                        childList.add("Select family member");
                        childID.add(PrefernceManager.getSignUpUserId(mActivity));
                        spnParent.setVisibility(View.VISIBLE);
                        nofamily.setVisibility(View.GONE);
                        for (int i = 1; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            childList.add(jObj.optString("FirstName") + " " + jObj.optString("LastName"));
                            childID.add(jObj.optString("PatientRecordId"));
                        }
                    } else {
                        // With one entry or none there is no member to choose: the spinner is
                        // hidden and the lists stay empty, yet setAdaper1 still runs with them.
                        spnParent.setVisibility(View.GONE);
                        nofamily.setVisibility(View.VISIBLE);
                    }
                    setAdaper1();

                } catch (Exception e) {
                    // A parse error hides the spinner. setAdaper1 is skipped, so the spinner keeps
                    // its previous adapter while the lists may hold partial data.
                    e.printStackTrace();
                    spnParent.setVisibility(View.GONE);
                    nofamily.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void responseFailure(String failureMsg) {
                spnParent.setVisibility(View.GONE);
                nofamily.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds childList to the family spinner and selects index 0. The listener maps each selected
     * position to childID, so every selection the spinner reports overwrites parentPatientId,
     * whatever memsel is.
     */
    private void setAdaper1() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // connect the adapter and the spinner
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(adapter);

        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parentPatientId = childID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the record falls back to the signed-in user.
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            }
        });
    }

}
