/*
 * Provides a form for editing an existing allergy record, which is passed in through the intent.
 * The record's fields are loaded into text inputs, the signed-in user's medication names are
 * loaded into a spinner, and the family-member list is loaded into a second spinner. The user
 * chooses "self" or "family member" through two toggle labels, which set memsel and
 * parentPatientId. On save, every text field must be non-blank before the edited values are
 * posted; parentPatientId is sent as the record's owner. A success reply closes the screen; any
 * other outcome shows a toast.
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
import com.dormetia.edoc.models.AllergyModel;
import com.dormetia.edoc.models.MedicationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its constants come from two implemented interfaces, and the screen's mutable state lives in the
 * fields below, which are shared by the click handlers and the network callbacks.
 */
public class EditAllergiesActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants {
    /**
     * Holds medicine names in the order the medication list response returned them; entries are
     * only ever appended.
     */
    private ArrayList<String> Medocationlist = new ArrayList<String>();
    private Activity mActivity;
    private EditText edtName, edtTrigger, edtReaction, edtHow, edtDiagnosis, edtNotes;
    ScrollView scrollView;
    private Button btnSave;
    private TextView txtNotificationLabel;
    private ImageView imgDatePicker;
    private AllergyModel model;
    /**
     * These three fields start as today's date in initialiseUI and seed the date picker the first
     * time it is created; a picked date does not update them.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private Spinner spnMedication;
    private ArrayList<String> medicallist;
    private MedicationModel medicationModel;
    private ArrayList<MedicationModel> medicationModelArrayList;
    int AppMainColor;
    public Spinner spnParent;
    /**
     * These are static, so every instance of this activity shares them. Each family-list response
     * replaces both lists, whose indexes line up with each other and with the spinner's positions.
     */
    public static ArrayList<String> childList, childID;
    /**
     * Owner id sent as UserId on save; onCreate resets it to the signed-in user's id, and it
     * follows the family-member choice after that.
     */
    String parentPatientId = "null";
    RelativeLayout relParent, on_mem;
    TextView chmembr, self, nofamily;
    /**
     * Set to 0 when "self" is chosen and 1 when a family member is chosen; the save button reads
     * it to decide whether a family member is required.
     */
    int memsel = 0;
    LinearLayout toggly_shift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergies);
        mActivity = this;
        AppMainColor = Color
                .parseColor(PrefernceManager.getApp_Color(EditAllergiesActivity.this));
        // Views must be looked up before the methods below touch them, so initialiseUI runs first.
        initialiseUI();
        getMedicationAPI();
        setActionBar();

        // Defaults the record owner to the signed-in user; setAdaper1 or a family-member selection
        // may change it later.
        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);

        getIntentData();
        geParentListAPI();
    }

    /**
     * Copies the intent's serialized AllergyModel into the form. If there are no extras or any
     * step throws, the exception is swallowed and the form keeps whatever was already filled in.
     */
    private void getIntentData() {
        try {
            model = (AllergyModel) (getIntent().getExtras()).getSerializable("model");
            if (model != null) {
                medicallist = new ArrayList<String>();
                edtName.setText(model.getmName());
                edtDiagnosis.setText(model.getmName());
                edtTrigger.setText(model.getmTrigger());
                edtReaction.setText(model.getmReaction());
                edtHow.setText(model.getmOccurence());
                // The diagnosed date arrives as yyyy-MM-dd'T'HH:mm:ss and is shown as dd/MM/yyyy,
                // which is the format editAllergiesAPI parses back.
                edtDiagnosis.setText(Utils.dateFormatConversion(model.getmDiagnosedDate(),
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
                edtNotes.setText(model.getmNotes());
                String medication = model.getmMedication();
                System.out.println(medication + " 862016");
                System.out.println(Medocationlist.size() + "FFFFFFFFFF");
                // Adds two entries per loaded medicine: the record's medication, then either the
                // next name (on a match) or the current one. For example, names [A, B] with
                // medication A produce [A, B, A, B].
                for (int i = 0; i < Medocationlist.size(); i++) {
                    System.out.println("in");
                    if (medication.equals(Medocationlist.get(i).toString())) {
                        medicallist.add(medication);
                        medicallist.add(Medocationlist.get(i + 1).toString());
                        System.out.println("out");
                    } else {
                        System.out.println("in12121");
                        medicallist.add(medication);
                        medicallist.add(Medocationlist.get(i).toString());
                    }
                }
                // Looks up the medication in whatever adapter the spinner currently holds;
                // getPosition returns -1 when the name is absent.
                int spinnerPosition = ((ArrayAdapter) spnMedication.getAdapter())
                        .getPosition(medication);
                spnMedication.setSelection(spinnerPosition);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        EditAllergiesActivity.this,
                        android.R.layout.simple_list_item_1, medicallist);
                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnMedication.setAdapter(dataAdapter);
                // Rebuilds an adapter over the full medication list on click, but never attaches
                // it to any view.
                spnMedication
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        EditAllergiesActivity.this,
                                        android.R.layout.simple_list_item_1,
                                        Medocationlist);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                System.out.println("Medocationlist:" + Medocationlist.size());

                            }

                        });

            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds every view and wires the toggle, date picker, keyboard and save handlers. The tint and
     * language settings are read once here, so they are not picked up again while the screen is
     * open.
     */
    private void initialiseUI() {
        nofamily = (TextView) findViewById(R.id.nofamily);
        self = (TextView) findViewById(R.id.self);
        chmembr = (TextView) findViewById(R.id.chmember);
        on_mem = (RelativeLayout) findViewById(R.id.onn);
        toggly_shift = (LinearLayout) findViewById(R.id.toggly_shift);
        relParent = (RelativeLayout) findViewById(R.id.relParent);
        spnParent = (Spinner) findViewById(R.id.spnPatient);


        // Switching to "self" hides the family-member controls and makes the signed-in user the
        // owner again; the call does nothing when "self" is already active.
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memsel == 1) {
                    on_mem.setVisibility(View.GONE);
                    relParent.setVisibility(View.GONE);
                    parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    memsel = 0;
                }
            }
        });
        // Switching to family mode takes the spinner's current position as the owner. The bounds
        // check covers a list that has not loaded yet (childID null) and a spinner with no
        // selection (-1).
        chmembr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memsel == 0) {
                    on_mem.setVisibility(View.VISIBLE);
                    relParent.setVisibility(View.VISIBLE);
                    memsel = 1;
                    int pos = spnParent.getSelectedItemPosition();
                    if (childID != null && pos >= 0 && pos < childID.size()) {
                        parentPatientId = childID.get(pos);
                    }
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
        // With Arabic as the language, scaling both axes by -1 mirrors the icon; any other
        // language resets it to normal.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDatePicker.setScaleX(-1);
            imgDatePicker.setScaleY(-1);
        } else {
            imgDatePicker.setScaleX(1);
            imgDatePicker.setScaleY(1);
        }
        btnSave = (Button) findViewById(R.id.btnSave);
        imgDatePicker.setColorFilter(AppMainColor);
        // SRC_IN keeps the button shape's alpha and fills it with the app colour.
        Drawable m = btnSave.getBackground();
        m.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(m);
        txtNotificationLabel = (TextView) findViewById(R.id.txtNotificationLabel);
        txtNotificationLabel.setText(getResources().getString(R.string.EditAllergies));
        spnMedication = (Spinner) findViewById(R.id.spnMedication);
        // Captures today's date once as the picker's starting value.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Spinner Drop down elements
        String[] medicationList = new String[]{""};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, medicationList);
        spnMedication.setAdapter(adapter);
        // Returning false lets the ScrollView still handle the touch, so it scrolls as well as
        // dismissing the keyboard.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        // Both the icon and the date field open the same managed dialog id 999, which
        // onCreateDialog builds.
        imgDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        edtDiagnosis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });
        // Checks are applied in order: connectivity first, then six non-blank fields, then the
        // owner rule. Each failure shows its own toast and nothing is sent.
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Utils.checkInternetConnection(mActivity)) {
                    if (!edtName.getText().toString().trim().equals("")
                            && !edtTrigger.getText().toString().trim()
                            .equals("")
                            && !edtReaction.getText().toString().trim()
                            .equals("")
                            && !edtHow.getText().toString().trim()
                            .equals("")
                            && !edtDiagnosis.getText().toString().trim()
                            .equals("")
                            && !edtNotes.getText().toString().trim()
                            .equals("")) {
                        // In "self" mode the save always goes through. In family mode, the owner
                        // must differ from the signed-in user; position 0, "Select family member",
                        // maps to the signed-in id and is therefore rejected.
                        if (memsel == 0) {
                            editAllergiesAPI();
                        } else {
                            if (!parentPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))) {
                                editAllergiesAPI();
                            } else {
                                btnSave.setClickable(true);
                                Toast.makeText(mActivity, "Please choose a family member", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {

                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields),
                                Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sets up the shared header: a back arrow that closes the screen, and a right-hand add icon
     * that is hidden and does nothing when clicked.
     */
    public void setActionBar() {
        ImageView back = (ImageView) findViewById(R.id.imgleft);
        ImageView add = (ImageView) findViewById(R.id.imgright);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        back.setImageResource(R.drawable.back);
        add.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.app_name));
        back.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideKeyBoard(mActivity);
            }
        });
        back.setImageResource(R.drawable.back);
        // The back arrow is mirrored for Arabic in the same way as the date icon.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            back.setScaleX(-1);
            back.setScaleY(-1);
        } else {
            back.setScaleX(1);
            back.setScaleY(1);
        }
    }

    /**
     * Managed dialogs are created once per id and then reused by showDialog, so the year, month
     * and day given here apply only on first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                DatePickerDialog dp = new DatePickerDialog(this,
                        myDateListener, year, month, day);
                Calendar c = Calendar.getInstance();
                Date todate = c.getTime();

                // Setting the maximum to now stops a future diagnosis date from being picked.
                dp.getDatePicker().setMaxDate(System.currentTimeMillis());

                return dp;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Formats the picked date into the diagnosis field as dd/MM/yyyy; the month arrives
     * zero-based, so index 2 prints as 03.
     */
    private void showDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the calendar first clears the current time of day, so only the chosen year,
        // month and day remain.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date chosenDate = calendar.getTime();

        SimpleDateFormat df_display = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = df_display.format(chosenDate);
        edtDiagnosis.setText(strDate);
    }

    /**
     * Posts the edited allergy as parallel key and value arrays, where each key i is paired with
     * value i. Adding or reordering a field means changing both arrays the same way.
     */
    private void editAllergiesAPI() {

        InternetManager mngr = new InternetManager("https://api.example/api/Settings/EditAllergy");
        // Turns the displayed dd/MM/yyyy date back into the yyyy-MM-dd'T'HH:mm:ss'Z' form sent as
        // DiagnosedOn.
        String valu = Utils.dateFormatConversion(edtDiagnosis.getText()
                .toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        System.out.println("17072015:Date:" + valu);
        // There are 13 keys. Year, Month, Day and Medication are sent as empty strings, so the
        // medication spinner's choice is not read here.
        String[] key = new String[]{"AllergyId",
                "CreatedUserId",
                "AllergyName",
                "TriggeredBy", "Reaction",
                "Occurence",
                "Year",
                "Month", "Day",
                "Medication",
                "AdditionalNotes",
                "DiagnosedOn",
                "UserId"};

        // CreatedUserId is always the signed-in user, while UserId is parentPatientId, which is
        // either that user or the chosen family member.
        String[] values = new String[]{model.getmId(),
                PrefernceManager.getSignUpUserId(mActivity),
                edtName.getText().toString(),
                edtTrigger.getText().toString(),
                edtReaction.getText().toString(),
                edtHow.getText().toString(), "", "",
                "",
                "", edtNotes.getText().toString(), valu,
                parentPatientId};
        mngr.getResponsePOST(mActivity, key, values,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        System.out.println("10072015:API Response::" + result);
                        try {

                            JSONObject jsonObj = new JSONObject(result);
                            // Only a Message of "Success", compared case-insensitively, closes the
                            // screen. Any other value, or JSON that cannot be parsed, shows the
                            // common error.
                            if (jsonObj.optString("Message").equalsIgnoreCase("Success")) {


                                finish();
                            } else {
                                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void responseFailure(String failureMsg) {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
                                Toast.LENGTH_LONG).show();
                    }

                });

    }

    /**
     * Fetches the signed-in user's medications, appends each MedicineName to Medocationlist, and
     * keeps a parsed MedicationModel for each one. A failure reply is ignored.
     */
    private void getMedicationAPI() {
        InternetManager manager = new InternetManager("https://api.example/api/Settings/MedicationList?userId="
                + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        // Each response starts a new model list, but Medocationlist is not
                        // cleared, so names from any earlier response remain.
                        medicationModelArrayList = new ArrayList<MedicationModel>();
                        System.out.println("Response:" + result);

                        try {

                            JSONArray rootArray = new JSONArray(result);
                            // A parse error partway through stops the loop silently, keeping the
                            // names already added.
                            for (int i = 0; i < rootArray.length(); i++) {
                                JSONObject obj = rootArray
                                        .getJSONObject(i);

                                System.out.println("22102015" + obj.optString("MedicineName"));

                                Medocationlist.add(obj.optString("MedicineName"));

                                System.out.println("22102015Medocationlist[" + i + "]" + Medocationlist.size());

                                medicationModelArrayList
                                        .add(getModelValues(obj));

                                // The adapter is rebuilt after every element, so once the loop
                                // finishes the spinner shows all names; an empty array never
                                // replaces the blank placeholder.
                                setAdapter();
                            }

                        } catch (Exception e) {

                        }

                    }

                    @Override

                    public void responseFailure(String failureMsg) {

                    }

                });

    }

    /**
     * Puts Medocationlist into the spinner, then reselects the edited record's medication if it is
     * present; indexOf returns -1 when it is absent, and the selection is then skipped.
     */
    private void setAdapter() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditAllergiesActivity.this,
                android.R.layout.simple_list_item_1, Medocationlist);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("Medocationlist:" + Medocationlist.size());
        spnMedication.setAdapter(dataAdapter);
        if (model != null) {
            int pos = Medocationlist.indexOf(model.getmMedication());
            if (pos >= 0) {
                spnMedication.setSelection(pos);
            }
        }
    }

    /**
     * Maps one medication JSON object to a model; optString returns an empty string for any
     * missing key.
     */
    private MedicationModel getModelValues(JSONObject obj) {
        medicationModel = new MedicationModel();
        medicationModel.setmID(obj.optString("MedicationId"));
        medicationModel.setmName(obj.optString("MedicineName"));
        medicationModel.setmForm(obj.optString("MedicineForm"));
        medicationModel.setmIllness(obj.optString("Illness"));
        medicationModel.setmStrength(obj
                .optString("MedicineStrength"));
        medicationModel.setmQuantity(obj.optString("Quantity"));
        medicationModel.setmStartDate(obj.optString("StartDate"));
        medicationModel.setmEndDate(obj.optString("EndDate"));
        medicationModel.setmTakingCourse(obj
                .optString("MedicineTaking"));
        medicationModel.setmGeneralInstructions(obj
                .optString("GeneralInstruction"));
        medicationModel.setmLongTerm(obj.optString("LongTerm"));
        medicationModel.setmWhen(obj.optString("MedicineWhen"));


        return medicationModel;
    }

    /**
     * Fetches the family list for the signed-in user and fills childList and childID. Failure and
     * parse errors both hide the spinner and show the no-family label.
     */
    private void geParentListAPI() {
        InternetManager manager = new InternetManager("https://api.example/api/Appointment/FamilyMemeberList?PatientId="
                + PrefernceManager.getSignUpUserId(mActivity));
        manager.getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        childList = new ArrayList<String>();
                        childID = new ArrayList<String>();
                        System.out.println("Response:" + result);
                        try {
                            JSONArray rootArray = new JSONArray(result);

                            // The first array element is skipped, so a family spinner only appears
                            // when there are two or more entries. For example, three entries give
                            // ["Select family member", two names] with ids [signed-in id, two
                            // record ids].
                            if (rootArray.length() > 1) {
                                childList.add("Select family member");
                                childID.add(PrefernceManager.getSignUpUserId(mActivity));
                                spnParent.setVisibility(View.VISIBLE);
                                nofamily.setVisibility(View.GONE);
                                for (int i = 1; i < rootArray.length(); i++) {
                                    JSONObject obj = rootArray.getJSONObject(i);
                                    childList.add(obj.optString("FirstName")
                                            + " " + obj.optString("LastName"));
                                    childID.add(obj.optString("PatientRecordId"));
                                }
                            } else {
                                spnParent.setVisibility(View.GONE);
                                nofamily.setVisibility(View.VISIBLE);
                            }
                            // The adapter is attached even when only an empty list was built, and
                            // setAdaper1 then also restores the saved owner.
                            setAdaper1();

                        } catch (Exception e) {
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
     * Attaches the family names to the spinner. If the edited record belongs to someone other than
     * the signed-in user, it switches to family mode and selects that member.
     */
    private void setAdaper1() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                mActivity, R.layout.spinner_item, childList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(adapter);
        // Comparing the record's owner with the signed-in user decides whether the form opens in
        // family-member mode.
        if (!model.getUserId().equals(PrefernceManager.getSignUpUserId(mActivity))) {
            on_mem.setVisibility(View.VISIBLE);
            relParent.setVisibility(View.VISIBLE);
            memsel = 1;

            for (int i = 0; i < childID.size(); i++) {



                if (model.getUserId().equals(childID.get(i))) {

                    final int finalI = i;
                    // The selection is queued on the spinner's message queue rather than applied
                    // immediately, while parentPatientId is set right away to the matching id.
                    spnParent.post(new Runnable() {
                        public void run() {
                            spnParent.setSelection(finalI);
                        }
                    });

                    parentPatientId = childID.get(i);
                }


            }

        }

        // Each selection maps the spinner position straight to childID, so position 0 makes the
        // signed-in user the owner.
        spnParent
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        parentPatientId = childID
                                .get(position).toString();
                    }

                    @Override
                    public void onNothingSelected(
                            AdapterView<?> arg0) {

                        // With nothing selected, the owner falls back to the signed-in user.
                        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
                    }


                });

    }
}
