/*
 * Shows a staff member one patient encounter record, lets them fill in diagnosis, recommendations
 * and findings, and lets them manage the comments attached to it. onCreate binds the form, then
 * getInitData fills it either from a VisitHistoryModel passed in the intent or from a server fetch
 * that getPriscription parses and SetData displays. Saving goes through a confirmation dialog to
 * postVisitAPI, which posts the form with status "1" and closes the screen on success. Comment
 * loading, editing and deleting run in static methods over static fields, so onCreate and
 * setComments must run before any of them.
 */
package com.dormetia.edoc.activities.visithistory;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.models.CommentModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;
import com.dormetia.edoc.models.TreatmentModel;
import com.dormetia.edoc.models.VisitHistoryModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each onCreate overwrites the static fields below, so the static comment methods always act on
 * the most recently created instance's views and record.
 */
public class Staff_Add_Encounter_Activity extends AppCompatActivity {

    /**
     * Shared by instance and static code: the record being shown, whose PatientVisitHistoryId keys
     * every comment request and the save request.
     */
    private static VisitHistoryModel model;
    /**
     * Context for the static comment methods and every dialog and network call; set first thing in
     * onCreate.
     */
    static Activity mActivity;
    /**
     * Rebuilt from scratch on every getComments call and handed to a new adapter, never appended
     * to.
     */
    private static ArrayList<CommentModel> commentModelArrayList;
    static RecyclerView CommentRecycler;
    /**
     * Only diagnosis, txtRecommendation and folloupnotes can ever be edited; the first two fields
     * are disabled in getInitData in every case.
     */
    TextInputEditText ReasonConsText, txtClinicevolution, diagnosis, txtRecommendation, folloupnotes;
    TextInputLayout ReasonConsTextWrapper, txtClinicevolutionWrapper, diagnosisWrapper, txtRecommendationWrapper, folloupnotesWrapper;
    ImageView imgPatientPic;
    TextView txtPatientNamevalue, txtPatientAgevalue, txtRecordIDValue;
    String currentDate;

    Button btnSave;
    //history Variable;
    String status, AppointmentId, OpenTokInstantId;
    static LinearLayoutManager recycler_layoutManager;
    static CommenListAdapter commenListAdapter;
    static TextView recent_text;
    EditText comment_text;
    ImageView comment_submit;
    RelativeLayout comment_lay, command_carrier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staf_addaencounter_);
        // Assigned before initData and getInitData because the image loader, setComments and the
        // static comment methods all use it.
        mActivity = Staff_Add_Encounter_Activity.this;
        // initData must run before getInitData, which writes into the views bound here.
        initData();
        getInitData();
        setActionBar();
    }

    public void setActionBar() {
        ImageView left = findViewById(R.id.imgleft);
        ImageView rightaddApponment = findViewById(R.id.imgright);
        ImageView imgrightnext = findViewById(R.id.imgrightnext);
        TextView header_title = findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        rightaddApponment.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.AddEncounterBtn));
        left.setVisibility(View.VISIBLE);
        rightaddApponment.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        rightaddApponment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For Arabic the back icon is mirrored by scaling it by -1 on both axes; any other
        // language restores normal scale so a reused view is not left flipped.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }
    }

    private void getInitData() {
        txtPatientNamevalue.setText(getIntent().getStringExtra("patient_name"));
        Utils.setImageProfileNoProgress(mActivity, getIntent().getStringExtra("patient_image"), imgPatientPic);
        txtPatientAgevalue.setText("");
        // The reason and clinical evolution fields are read-only whatever the status; only the
        // last three fields are editable.
        ReasonConsText.setEnabled(false);
        txtClinicevolution.setEnabled(false);
        // The intent must carry "encounter_type"; a missing extra makes equals throw here. "0"
        // means the full model is in the intent, any other value means fetch by "encounter_id".
        if (getIntent().getStringExtra("encounter_type").equals("0")) {
            // The "model" extra must be a Serializable VisitHistoryModel; it goes into the static
            // field so the comment methods can read its visit id.
            model = (VisitHistoryModel) getIntent().getExtras().getSerializable("model");
            status = model.getStatus();
            AppointmentId = model.getAppointmentId();
            OpenTokInstantId = model.getOpentokInstantId();
            // Status "1" is what postVisitAPI sends on save, so a record already submitted opens
            // with Save hidden and every field disabled.
            if (status.equals("1")) {
                btnSave.setVisibility(View.GONE);
                ReasonConsText.setEnabled(false);
                txtClinicevolution.setEnabled(false);
                diagnosis.setEnabled(false);
                txtRecommendation.setEnabled(false);
                folloupnotes.setEnabled(false);
            }
            // Must run after model is assigned above, because getComments builds its request from
            // the static model.
            setComments();
            // With neither a purpose nor a description there is nothing to complete, so Save is
            // disabled and faded to alpha 50 out of 255. The literal text "null" counts as
            // missing, like an empty string.
            if ((model.getPurposeofVisit().equalsIgnoreCase("null") ||
                    model.getPurposeofVisit().equalsIgnoreCase(""))
                    && (model.getDescription().equalsIgnoreCase("null") ||
                    model.getDescription().equalsIgnoreCase(""))) {
                btnSave.setEnabled(false);
                btnSave.getBackground().setAlpha(50);
            }
            // Missing values show as "--" in the two read-only fields; postVisitAPI sends the
            // field text, so "--" is what gets posted back for them.
            ReasonConsText.setText(!model.getPurposeofVisit().equalsIgnoreCase("null")
                    && !model.getPurposeofVisit().equalsIgnoreCase("") ? model.getPurposeofVisit() : "--");
            txtClinicevolution.setText(!model.getDescription().equalsIgnoreCase("null")
                    && !model.getDescription().equalsIgnoreCase("") ? model.getDescription() : "--");
            diagnosis.setText(!model.getDiagnosis().equalsIgnoreCase("null") &&
                    !model.getDiagnosis().equalsIgnoreCase("") ? model.getDiagnosis() : "");
            txtRecommendation.setText(!model.getRecommendations().equalsIgnoreCase("null")
                    && !model.getRecommendations().equalsIgnoreCase("") ? model.getRecommendations() : "");
            // The follow-up notes field shows and is saved as PatientFindings; the model's
            // separate FollowupNotes value is not displayed here.
            folloupnotes.setText(!model.getPatientFindings().equalsIgnoreCase("null") &&
                    !model.getPatientFindings().equalsIgnoreCase("") ? model.getPatientFindings() : "");
            txtRecordIDValue.setText(model.getPatientRecordId());
        } else {
            // The server path fills the form asynchronously; the fields stay empty until SetData
            // runs in the response callback.
            fetchData(getIntent().getStringExtra("encounter_id"));
        }
    }

    private void initData() {
        ReasonConsText = findViewById(R.id.ReasonConsText);
        txtClinicevolution = findViewById(R.id.txtClinicevolution);
        diagnosis = findViewById(R.id.diagnosis);
        txtRecommendation = findViewById(R.id.txtRecommendation);
        folloupnotes = findViewById(R.id.folloupnotes);

        ReasonConsTextWrapper = findViewById(R.id.ReasonConsTextWrapper);
        txtClinicevolutionWrapper = findViewById(R.id.txtClinicevolutionWrapper);
        diagnosisWrapper = findViewById(R.id.diagnosisWrapper);
        txtRecommendationWrapper = findViewById(R.id.txtRecommendationWrapper);
        folloupnotesWrapper = findViewById(R.id.folloupnotesWrapper);


        imgPatientPic = findViewById(R.id.imgPatientPic);
        txtPatientNamevalue = findViewById(R.id.txtPatientNamevalue);
        txtPatientAgevalue = findViewById(R.id.txtPatientAgevalue);
        txtRecordIDValue = findViewById(R.id.txtRecordIDValue);

        btnSave = findViewById(R.id.btnSave);


        // Hints are set in code on the TextInputLayout wrappers rather than on the inner text
        // fields.
        ReasonConsTextWrapper.setHint(getResources().getString(R.string.ReasonConsText));
        txtClinicevolutionWrapper.setHint(getResources().getString(R.string.txtClinicevolution));
        diagnosisWrapper.setHint(getResources().getString(R.string.DiagnosisCodesText));
        txtRecommendationWrapper.setHint(getResources().getString(R.string.txtRecommendation));
        folloupnotesWrapper.setHint(getResources().getString(R.string.FollowupNotesTab));

        // Save never posts directly; it always goes through the confirmation dialog first.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogmsg();
            }
        });

    }

    /**
     * Binds the comment views, loads the list and wires up the send box. It is called from both
     * data paths after the static model is set.
     */
    private void setComments() {
        comment_text = (EditText) findViewById(R.id.comment_text);
        recent_text = (TextView) findViewById(R.id.recent_text);
        comment_submit = findViewById(R.id.comment_submit);
        command_carrier = findViewById(R.id.command_carrier);
        comment_lay = findViewById(R.id.comment_lay);
        CommentRecycler = findViewById(R.id.comment_recycler);
        // Stored statically so getComments can attach it to the recycler each time it rebuilds the
        // adapter.
        recycler_layoutManager = new LinearLayoutManager(mActivity);
        // The role check uses the stored user role; for "patient" the input and the
        // recent-comments label are hidden.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            comment_lay.setVisibility(View.GONE);
            comment_text.setVisibility(View.GONE);
            recent_text.setVisibility(View.GONE);
        }
        getComments();
        comment_lay.setVisibility(View.VISIBLE);
        // getLayoutTransition returns null unless the carrier layout defines one, so the layout
        // must enable animated layout changes or this line throws. CHANGING also animates size
        // changes of children, such as the send icon appearing.
        LayoutTransition layoutTransition = command_carrier.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_comment(comment_text.getText().toString());
            }
        });
        comment_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send icon shows only while the box has text; whitespace alone counts as
                // text, so a blank-looking comment can still be sent.
                if (!comment_text.getText().toString().equals("")) {
                    comment_submit.setVisibility(View.VISIBLE);
                    comment_submit.setEnabled(true);
                } else {
                    comment_submit.setVisibility(View.GONE);
                    comment_submit.setEnabled(false);
                }
            }
        });
    }

    /**
     * Posts a new comment for the current visit as the signed-in user. On success the box is
     * cleared and the list reloaded; on failure nothing happens and the typed text stays.
     */
    private void submit_comment(String comment) {
        try {

            // Keys and values pair by index, so both arrays must keep the same order and length.
            String[] keys = {"PatientVisitHistoryId", "UserId", "Comment"};
            String[] values = {model.getPatientVisitHistoryId(),
                    PrefernceManager.getSignUpDoctorId(mActivity),
                    comment
            };
            InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/SaveEncounterComments");
            client.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {

                    System.out.println("26011616 ADD insurancew Response:" + response);
                    Log.e("response", response);
                    try {
                        // Clearing the text fires afterTextChanged, which hides the icon too; the
                        // explicit hide below gives the same state.
                        comment_text.setText("");
                        comment_submit.setVisibility(View.GONE);
                        comment_submit.setEnabled(false);
                        getComments();
                    } catch (Exception err) {
                        err.printStackTrace();
                        Log.e("error response", err.toString());
                    }
                }

                @Override
                public void responseFailure(String response) {

                }
            });
        } catch (Exception err) {
            Log.e("error response", err.toString());
        }
    }


    /**
     * Builds a non-cancelable confirmation dialog, so the user must pick Submit or Cancel. Any
     * failure while building it is printed and no dialog appears.
     */
    private void showDialogmsg() {
        try {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirmation);
            TextView header_title = dialog.findViewById(R.id.header_title);
            TextView textView1 = dialog.findViewById(R.id.textView1);
            textView1.setText(getResources().getString(R.string.encounter_warning));
            header_title.setText(getResources().getString(R.string.SubmitBth));
            Button dialogButton = dialog.findViewById(R.id.buttonOk);
            Button cancelButton = dialog.findViewById(R.id.buttonCancel);
            dialogButton.setText(getResources().getString(R.string.SubmitBth));
            cancelButton.setText(getResources().getString(R.string.CancelText));
            cancelButton.setVisibility(View.VISIBLE);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postVisitAPI only starts the request, so the dialog closes at once and the
                    // result arrives later in its callback.
                    postVisitAPI();
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            System.out.println(e.toString() + "7889877");
        }
    }

    /**
     * Sends the whole form back as the completed encounter. On a "Success" message it records a
     * flag in preferences and finishes; on anything else it shows Save again.
     */
    public void postVisitAPI() {
        // Today's date comes from Utils in dd/MM/yyyy and is re-rendered in the server's timestamp
        // pattern with literal T and Z.
        currentDate = Utils.dateFormatConversion(Utils.getCurrentDateFromDay(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {

            // Eleven keys matched by position to the eleven values below; status is always "1",
            // which marks the record as submitted and read-only on next open.
            String[] keys = {"PatientVisitHistoryId", "PatientRecordId", "CreatedDate", "PurposeofVisit", "description", "Diagnosis", "Recommendations", "PatientFindings", "status", "AppointmentId", "OpenTokInstantId"};
            String[] values = {model.getPatientVisitHistoryId(),
                    model.getPatientRecordId(),
                    currentDate,
                    ReasonConsText.getText().toString(),
                    txtClinicevolution.getText().toString(),
                    diagnosis.getText().toString(),
                    txtRecommendation.getText().toString(),
                    folloupnotes.getText().toString(),
                    "1",
                    AppointmentId,
                    OpenTokInstantId,
            };
            InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/UpdateVisitHistory");
            client.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {

                    System.out.println("26072016 postSmashDetails Response:" + response);
                    Log.e("response", response);
                    try {
                        // A response without a "Message" key makes getString throw, which lands in
                        // the catch and re-shows Save, the same as a failure.
                        JSONObject res = new JSONObject(response);
                        String message = res.getString("Message");
                        if (message.equals("Success")) {
                            // The "appointment_status" preference set to "edited_staff" is written
                            // before finish, so it is already stored when the previous screen
                            // resumes.
                            PrefernceManager.saveaData(mActivity, "appointment_status", "edited_staff");
                            finish();
                        } else {
                            btnSave.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception err) {
                        btnSave.setVisibility(View.VISIBLE);
                        err.printStackTrace();

                    }
                }

                @Override
                public void responseFailure(String response) {
                    btnSave.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception err) {
            Log.e("error response", err.toString());
        }
    }

    /**
     * Parses a yyyy-MM-dd birth date and returns whole years of age, or 0 when the text cannot be
     * parsed.
     */
    private int getAge(String str) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(str);
            Log.e("date", String.valueOf(date));
        } catch (ParseException pe) {
            pe.printStackTrace();
            Log.e("error in the shell", pe.toString());
        }
        if (date == null) {
            return 0;
        } else {
            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            dob.setTime(date);
            int year = dob.get(Calendar.YEAR);
            int month = dob.get(Calendar.MONTH);
            int day = dob.get(Calendar.DAY_OF_MONTH);
            Log.e("year", String.valueOf(year));
            Log.e("month", String.valueOf(month));
            Log.e("day", String.valueOf(day));
            dob.set(year, month + 1, day);
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            // Subtracts a year when today's day of the year is earlier than the birthday's,
            // meaning the birthday has not yet come this year.
            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            Log.e("age", String.valueOf(age));
            return age;
        }
    }

    /**
     * Fetches one encounter by id. Every parameter rides in the query string, which is why empty
     * key and value arrays are posted. The record id comes from the "provider_patient_id"
     * preference.
     */
    private void fetchData(String id) {
        String keys[] = new String[0];
        String values[] = new String[0];
        InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/EncounterListPerItem?PatientRecordId=" + PrefernceManager.getaData(mActivity, "provider_patient_id") + "&count=0&Type=" + "1" + "&Id=" + id + "&opentokId=" + "0");
        client.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                Log.v("response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The static model is set before SetData because setComments, called inside
                    // it, reads the static field rather than the parameter.
                    model = getPriscription(object);
                    SetData(model);
                } catch (Exception err) {
                    err.printStackTrace();
                    Log.e("error response", err.toString());
                }

            }

            @Override
            public void responseFailure(String response) {
                Log.e("response failure Response", response);
            }
        });
    }

    /**
     * Fills the form for the fetched record with the same rules as the intent path, but status is
     * read from the model and the status field is left unset.
     */
    private void SetData(VisitHistoryModel model) {
        AppointmentId = model.getAppointmentId();
        OpenTokInstantId = model.getOpentokInstantId();
        ReasonConsText.setText(!model.getPurposeofVisit().equalsIgnoreCase("null")
                && !model.getPurposeofVisit().equalsIgnoreCase("") ? model.getPurposeofVisit() : "--");
        txtClinicevolution.setText(!model.getDescription().equalsIgnoreCase("null")
                && !model.getDescription().equalsIgnoreCase("") ? model.getDescription() : "--");
        // A submitted record (status "1") opens read-only, as on the intent path.
        if (model.getStatus().equals("1")) {
            btnSave.setVisibility(View.GONE);
            ReasonConsText.setEnabled(false);
            txtClinicevolution.setEnabled(false);
            diagnosis.setEnabled(false);
            txtRecommendation.setEnabled(false);
            folloupnotes.setEnabled(false);
        }
        setComments();
        if ((model.getPurposeofVisit().equalsIgnoreCase("null") ||
                model.getPurposeofVisit().equalsIgnoreCase(""))
                && (model.getDescription().equalsIgnoreCase("null") ||
                model.getDescription().equalsIgnoreCase(""))) {
            btnSave.setEnabled(false);
            btnSave.getBackground().setAlpha(50);
        }
        ReasonConsText.setText(!model.getPurposeofVisit().equalsIgnoreCase("null")
                && !model.getPurposeofVisit().equalsIgnoreCase("") ? model.getPurposeofVisit() : "--");
        txtClinicevolution.setText(!model.getDescription().equalsIgnoreCase("null")
                && !model.getDescription().equalsIgnoreCase("") ? model.getDescription() : "--");
        diagnosis.setText(!model.getDiagnosis().equalsIgnoreCase("null") &&
                !model.getDiagnosis().equalsIgnoreCase("") ? model.getDiagnosis() : "");
        txtRecommendation.setText(!model.getRecommendations().equalsIgnoreCase("null")
                && !model.getRecommendations().equalsIgnoreCase("") ? model.getRecommendations() : "");
        folloupnotes.setText(!model.getPatientFindings().equalsIgnoreCase("null") &&
                !model.getPatientFindings().equalsIgnoreCase("") ? model.getPatientFindings() : "");
        txtRecordIDValue.setText(model.getPatientRecordId());
    }

    /**
     * Builds a VisitHistoryModel from one encounter object. optString gives "" for a missing key,
     * so scalar fields never stay null. Each nested list is parsed in its own try, so a missing or
     * malformed array leaves only that list unset.
     */
    private VisitHistoryModel getPriscription(JSONObject object) {
        VisitHistoryModel modell = new VisitHistoryModel();
        try {
            ArrayList<InvestigationsModel> investigationsArraylist = new ArrayList<>();
            ArrayList<TreatmentModel> treatmentlist = new ArrayList<>();
            ArrayList<PrescriptionModel> list = new ArrayList<>();
            modell.setPatientVisitHistoryId(object.optString("PatientVisitHistoryId"));
            modell.setPatientRecordId(object.optString("PatientRecordId"));
            modell.setCreatedBy(object.optString("CreatedBy"));
            modell.setCreatedTypeId(object.optString("CreatedTypeId"));
            modell.setCreatedByName(object.optString("CreatedByName"));
            modell.setVisitPurpose(object.optString("VisitPurpose"));
            modell.setPatientFindings(object.optString("PatientFindings"));
            modell.setDiagnosis(object.optString("Diagnosis"));
            modell.setSignatureImage(object.optString("SignatureImage"));
            modell.setDescription(object.optString("Description"));
            modell.setFollowupDate(object.optString("FollowupDate"));
            modell.setFollowupNotes(object.optString("PresentingSymptomsandClinicalFinding"));
            modell.setPurposeofVisit(object.optString("PurposeofVisit"));
            modell.setRecommendations(object.optString("Recommendations"));
            modell.setStatus(object.optString("Status"));
            modell.setAppointmentId(object.optString("AppointmentId"));
            modell.setOpentokInstantId(object.optString("OpentokInstantId"));
            // CreatedDate is reformatted here; an unparseable or empty value leaves only the
            // created date unset.
            try {
                // gmodifyDateLayout throws ParseException on an empty or differently shaped date;
                // the catch leaves only CreatedDate unset.
                modell.setCreatedDate(gmodifyDateLayout(object.optString("CreatedDate")));
            } catch (ParseException ex) {
                Log.e("exception", ex.toString());
            }
            modell.setName(object.optString("PatientFirstName"));
            modell.setDoctorName(object.optString("DoctorName"));

            try {
                // getString throws when "PatientVisitTreatment" is absent, skipping the setter, so
                // getTreatmentModels may return whatever the model's default is.
                JSONArray priscriptionArraycat = new JSONArray(object.getString("PatientVisitTreatment"));
                for (int i = 0; i < priscriptionArraycat.length(); i++) {
                    JSONObject priscriptionObjectcat = priscriptionArraycat.getJSONObject(i);
                    TreatmentModel treatmentModel = getModelTreatments(priscriptionObjectcat);
                    treatmentlist.add(treatmentModel);
                }
                modell.setTreatmentModels(treatmentlist);
            } catch (Exception ex) {
                Log.e("PatientVisitTreatments", ex.toString());
            }

            try {
                JSONArray priscriptionArraycat = new JSONArray(object.getString("PatientVisitInvestigations"));
                for (int i = 0; i < priscriptionArraycat.length(); i++) {
                    JSONObject priscriptionObjectcat = priscriptionArraycat.getJSONObject(i);
                    InvestigationsModel investigationsModel = getModelInvestigations(priscriptionObjectcat);
                    investigationsArraylist.add(investigationsModel);
                }
                modell.setInvestigationsModelArrayList(investigationsArraylist);
            } catch (Exception ex) {
                Log.e("PatientVisitInvestigati", ex.toString());
            }

            try {
                // Medication entries become PrescriptionModel items; one bad element aborts the
                // whole list, since the setter runs only after the loop.
                JSONArray priscriptionArraycat = new JSONArray(object.getString("Medication"));
                for (int i = 0; i < priscriptionArraycat.length(); i++) {
                    JSONObject priscriptionObjectcat = priscriptionArraycat.getJSONObject(i);
                    PrescriptionModel prescriptionModel = getModelPrescription(priscriptionObjectcat);
                    list.add(prescriptionModel);
                }
                modell.setPrescriptionModelArrayList(list);
            } catch (Exception ex) {
                Log.e("exception", ex.toString());
            }

        } catch (Exception ex) {
            Log.e("exception", ex.toString());
        }
        return modell;
    }

    /**
     * Turns a year-month-day T hour:minute:second timestamp into month-day-year text, dropping the
     * time. parse reads from the start of the string and ignores any trailing text such as
     * fractional seconds; empty input throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        return new SimpleDateFormat("MM-dd-yyyy").format(date);
    }

    private PrescriptionModel getModelPrescription(JSONObject priscriptionObjectcat) {

        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(priscriptionObjectcat.optString("MedicationId"));
        prescriptionModel.setUserId(priscriptionObjectcat.optString("UserId"));
        prescriptionModel.setMedicineName(priscriptionObjectcat.optString("MedicineName"));
        prescriptionModel.setIllness(priscriptionObjectcat.optString("Illness"));
        prescriptionModel.setMedicineForm(priscriptionObjectcat.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(priscriptionObjectcat.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(priscriptionObjectcat.optString("MedicineTaking"));
        prescriptionModel.setQuantity(priscriptionObjectcat.optString("Quantity"));
        prescriptionModel.setMedicineWhen(priscriptionObjectcat.optString("MedicineWhen"));
        prescriptionModel.setStartDate(priscriptionObjectcat.optString("StartDate"));
        prescriptionModel.setEndDate(priscriptionObjectcat.optString("EndDate"));
        prescriptionModel.setLongTerm(priscriptionObjectcat.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(priscriptionObjectcat.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(priscriptionObjectcat.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(priscriptionObjectcat.optString("QuantityForm"));
        prescriptionModel.setBusinessType(priscriptionObjectcat.optString("BusinessType"));
        prescriptionModel.setHospitalName(priscriptionObjectcat.optString("HospitalName"));
        prescriptionModel.setType(priscriptionObjectcat.optString("Type"));
        prescriptionModel.setImage(priscriptionObjectcat.optString("Image"));
        return prescriptionModel;
    }

    private TreatmentModel getModelTreatments(JSONObject priscriptionObjectcat) {
        TreatmentModel modelTreatments = new TreatmentModel();
        modelTreatments.setTreatmentCategoryId(priscriptionObjectcat.optString("TreatmentCategoryId"));
        modelTreatments.setCategory(priscriptionObjectcat.optString("Category"));
        return modelTreatments;
    }

    /**
     * The investigation date uses the same conversion; a bad date is logged and leaves only that
     * item's date unset.
     */
    private InvestigationsModel getModelInvestigations(JSONObject priscriptionObjectcat) {
        InvestigationsModel modelPatientVisitInvestigations = new InvestigationsModel();
        modelPatientVisitInvestigations.setMcategoryid(priscriptionObjectcat.optString("InvestigationCategoryId"));
        modelPatientVisitInvestigations.setMinvestigations(priscriptionObjectcat.optString("Investigations"));
        modelPatientVisitInvestigations.setmRecordID(priscriptionObjectcat.optString("PatientVisitHistoryId"));
        modelPatientVisitInvestigations.setMcategoryName(priscriptionObjectcat.optString("InvestigationCategory"));
        modelPatientVisitInvestigations.setMinvestigationsid(priscriptionObjectcat.optString("PatientVisitInvestigationsId"));
        modelPatientVisitInvestigations.setMremark(priscriptionObjectcat.optString("Remarks"));
        try {
            modelPatientVisitInvestigations.setMdate(gmodifyDateLayout(priscriptionObjectcat.optString("CreatedDate")));
        } catch (Exception ex) {
            Log.e("exception", ex.toString());
        }

        return modelPatientVisitInvestigations;
    }
    /**
     * Requests all comments for the current visit and replaces the recycler's adapter with a
     * freshly built one. It needs the static model, mActivity, recent_text and CommentRecycler set
     * by an earlier setComments call; failures are ignored and the old list stays.
     */
    public static void getComments() {
        commentModelArrayList = new ArrayList<>();
        InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/GetCommentList?PatientVisitId=" + model.getPatientVisitHistoryId());
        client.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {

                System.out.println("26011616 ADD insurancew Response:" + response);
                Log.e("response", response);
                try {
                    JSONArray res = new JSONArray(response);
                    commentModelArrayList = new ArrayList<>();
                    // The response must be a JSON array; the recent-comments label shows only when
                    // it has at least one entry.
                    if (res.length() > 0) {
                        recent_text.setVisibility(View.VISIBLE);
                        for (int i = 0; i < res.length(); i++) {
                            Log.e("here", "comment");
                            JSONObject jsonObject = res.getJSONObject(i);
                            CommentModel commentModel = getModelValues(jsonObject);
                            commentModelArrayList.add(commentModel);
                        }
                    } else {
                        recent_text.setVisibility(View.GONE);
                    }
                    // A new adapter is built and attached on each reload rather than updating the
                    // old one, which also resets scroll position.
                    commenListAdapter = new CommenListAdapter(mActivity, commentModelArrayList);
                    CommentRecycler.setLayoutManager(recycler_layoutManager);
                    CommentRecycler.setAdapter(commenListAdapter);
                    commenListAdapter.notifyDataSetChanged();

                } catch (Exception err) {
                    err.printStackTrace();
                    Log.e("error response", err.toString());
                }
            }

            @Override
            public void responseFailure(String response) {

            }
        });
    }

    /**
     * Maps one comment object field by field; missing keys become "" through optString.
     */
    public static CommentModel getModelValues(JSONObject object) {
        CommentModel model = new CommentModel();
        model.setMappingId(object.optString("MappingId"));
        model.setComment(object.optString("Comment"));
        model.setIsActive(object.optString("IsActive"));
        model.setCreatedDate(object.optString("CreatedDate"));
        model.setPatientVisitHistoryId(object.optString("PatientVisitHistoryId"));
        model.setUserName(object.optString("UserName"));
        model.setUserID(object.optString("UserID"));
        model.setCurrentLoginUser(object.optString("CurrentLoginUser"));
        return model;
    }

    /**
     * Opens an edit dialog pre-filled with the comment text and posts the change for the comment's
     * MappingId. On success the list is reloaded and the dialog closed; failures leave the dialog
     * open.
     */
    public static void UpdateData(String comment, CommentModel commentModel) {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.provider_comment_edit_dialogue);
        RelativeLayout command_carrier = dialog.findViewById(R.id.command_carrier);
        EditText comment_text = dialog.findViewById(R.id.comment_text);
        TextView comment_submit = dialog.findViewById(R.id.comment_submit);
        TextView comment_cancel = dialog.findViewById(R.id.comment_cancel);
        LayoutTransition layoutTransition = command_carrier.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        // The text is set before the watcher is attached, so the prefill does not run it and the
        // submit button starts in the layout's own state.
        comment_text.setText(comment);
        comment_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edited_comment = comment_text.getText().toString();
                // Submit is offered only for a non-empty text that differs from the model's stored
                // comment, so saving an unchanged comment is not possible through this dialog.
                if (edited_comment.equals("") || edited_comment.equals(commentModel.getComment())) {
                    comment_submit.setVisibility(View.GONE);
                    comment_submit.setEnabled(false);

                } else {
                    comment_submit.setVisibility(View.VISIBLE);
                    comment_submit.setEnabled(true);
                }
            }
        });
        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String[] keys = {"MappingId", "UserId", "Comment"};
                    String[] values = {commentModel.getMappingId(),
                            PrefernceManager.getSignUpDoctorId(mActivity),
                            comment_text.getText().toString()
                    };
                    InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/UpdateEncounterComment");
                    client.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String response) {

                            System.out.println("26011616 ADD insurancew Response:" + response);
                            Log.e("response", response);
                            try {
                                // getComments only starts the request, so the scroll below acts on
                                // the list currently shown; the new list arrives later.
                                getComments();
                                dialog.dismiss();
                                CommentRecycler.smoothScrollToPosition(0);

                            } catch (Exception err) {
                                err.printStackTrace();
                                Log.e("error response", err.toString());
                            }
                        }

                        @Override
                        public void responseFailure(String response) {

                        }
                    });
                } catch (Exception err) {
                    Log.e("error response", err.toString());
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The later setAttributes call replaces this layout, so the final width is WRAP_CONTENT,
        // not MATCH_PARENT.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 330 dp is converted to pixels with the screen density; at density 2.0 that gives a
        // height of 660 px.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 330, mActivity.getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Asks for confirmation and then deletes the comment named by MappingId, which is passed in
     * the query string. On success it reloads the list and closes the dialog; on failure the
     * dialog stays open.
     */
    public static void Delete_comment_Data(CommentModel commentModel) {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.provider_comment_delete_dialogue);
        RelativeLayout command_carrier = dialog.findViewById(R.id.command_carrier);
        TextView comment_submit = dialog.findViewById(R.id.comment_submit);
        TextView comment_cancel = dialog.findViewById(R.id.comment_cancel);
        LayoutTransition layoutTransition = command_carrier.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String[] keys = {""};
                    String[] values = {""
                    };
                    InternetManager client = new InternetManager("https://api.clinic.example/api/Patient/DeleteEncounterComment?MappingId=" + commentModel.getMappingId());
                    client.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String response) {

                            System.out.println("26011616 ADD insurancew Response:" + response);
                            Log.e("response", response);
                            try {
                                // Same reload order as in UpdateData: the request starts, the
                                // dialog closes, and the refreshed list replaces the adapter when
                                // its response comes back.
                                getComments();
                                dialog.dismiss();
                                CommentRecycler.smoothScrollToPosition(0);
                            } catch (Exception err) {
                                err.printStackTrace();
                                Log.e("error response", err.toString());
                            }
                        }

                        @Override
                        public void responseFailure(String response) {

                        }
                    });
                } catch (Exception err) {
                    Log.e("error response", err.toString());
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.show();
    }
}
