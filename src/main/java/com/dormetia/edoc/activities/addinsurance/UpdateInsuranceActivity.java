/*
 * Edits an insurance record that arrives in the intent as a serialized model. initdata fills the
 * form from that model, then two GET requests load the provider list for the autocomplete field
 * and the family-member list for the parent spinner. Fields such as primstatus, primCardstatus,
 * relationValue, familyMemberId, position, strCategoryName, imgurl and bitmap hold the form state:
 * listeners update them and checkValues reads them. Submitting runs checkValues, which stops at
 * the first rule that fails, then submitdata posts every field as paired key and value arrays and
 * calls onBackPressed when the server's Message is "Success". A new card image comes from the
 * camera or the gallery, is stored in bitmap and is sent Base64-encoded; otherwise the Image value
 * is empty.
 */
package com.dormetia.edoc.activities.addinsurance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.DeacivtedDialog;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.insuranceListmodel;
import com.dormetia.edoc.models.insuranceProvider;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateInsuranceActivity extends AppCompatActivity {
    Activity myContext;
    ImageView upload_check;
    ProgressBar pgrid, chottapgr;
    CheckBox primarycheck, primaryCard;
    LinearLayout layprime;
    AutoCompleteTextView providername;
    EditText policynumber, groupnumber, insurancephn, employername;
    Spinner relation;
    /**
     * Public static, so these lists are shared by every instance and each load replaces them.
     * childList and childID are paired by index: entry i of the display names belongs to entry i
     * of the ids, and familyMemberId is always read from childID at the spinner position.
     */
    public static ArrayList<String> relationlist, childList, childID;
    Button buttonSubmit, upload_img;
    TextView upload_hint;

    RelativeLayout relParent;
    public Spinner spnParent;
    TextView insuredbob, insuend, insuessective;
    Bitmap bitmap;
    private Calendar calendar;
    private int year, month, day;
    /**
     * These ids are passed to showDialog and matched in onCreateDialog. datestatus separately
     * tells showDate which field to fill: 1 for DOB, 2 for end date, 3 for effective date.
     */
    static final int DATE_DOB_DIALOG_ID = 999;
    static final int DATE_END_DIALOG_ID = 998;
    static final int DATE_EFFECTIVE_DIALOG_ID = 997;
    /**
     * Both flags hold the literal strings "true" or "false" and are posted as they are, under
     * PrimaryHolder and IsPrimary.
     */
    String primstatus = "true";
    String primCardstatus = "false";
    /**
     * These request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    int AppMainColor;
    String imagProfile;
    /**
     * Set to 1 while an image is shown, either the stored card or a new pick. The upload button
     * resets it to 0 before offering a new pick, and checkValues refuses to submit while it is 0.
     */
    int imgstatus = 0;
    insuranceListmodel model;
    String insuranceId;
    /**
     * imgurl holds either the full remote URL of the stored card or the marker "galerypic", which
     * means bitmap holds a newly picked image. spinnervalue is the relation name to preselect.
     */
    String spinnervalue = "Select relation", imgurl = "url", parentPatientId = "null";
    /**
     * familyMemberId "0" marks the placeholder or warning entry, not a real member. relationValue
     * equal to "Select relation" is the placeholder that checkValues rejects for non-holders.
     * providerdata is the provider name from the record.
     */
    String familyMemberId = "", relationValue = "Select relation", providerdata;
    /**
     * Index into relationlist that matches spinnervalue. It stays 0 (the placeholder) when nothing
     * matches.
     */
    int spinnerpos;

    /**
     * These three lists are filled in the same order by getModelCategory, so one index refers to
     * the same provider in each of them.
     */
    private ArrayList<insuranceProvider> categoryModelArrayList;
    private ArrayList<String> arrayCategoryName;
    private ArrayList<String> arrayCategoryID;
    /**
     * Both stay "no value" until the provider-matching loop or a dropdown tap finds a name.
     * checkValues requires the typed provider text to equal strCategoryName exactly.
     */
    private String strCategoryID = "no value";
    private String strCategoryName = "no value";
    /**
     * position indexes the provider lists and chooses the Id that is submitted. providerpos is the
     * index of the record's provider in the raw response and is only used to place the cursor.
     * datestatus chooses the target field of a date pick.
     */
    int position = 0, providerpos = 0, datestatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_insurance);
        // The stored colour string is parsed as it is, and Color.parseColor throws
        // IllegalArgumentException on a format it does not recognise.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        myContext = this;
        // The order matters. initdata finds the views and sets providerdata and model, which the
        // two response callbacks started next both read.
        setActionBar();
        initdata();
        getCategoryApi();
        geParentListAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initdata() {
        // The intent must carry extras with a Serializable under "model". Without extras,
        // getExtras returns null and this line throws.
        model = (insuranceListmodel) getIntent().getExtras().getSerializable("model");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (RelativeLayout) findViewById(R.id.relParent);
        upload_img = (Button) findViewById(R.id.upload_image);
        upload_hint = (TextView) findViewById(R.id.uploadTag);
        upload_check = (ImageView) findViewById(R.id.checkbox_image);
        chottapgr = (ProgressBar) findViewById(R.id.chottapgr);
        providername = (AutoCompleteTextView) findViewById(R.id.providername);
        policynumber = (EditText) findViewById(R.id.policynumber);
        groupnumber = (EditText) findViewById(R.id.groupnumber);
        primarycheck = (CheckBox) findViewById(R.id.checkbox_primary);
        primaryCard = (CheckBox) findViewById(R.id.checkbox_primarycard);
        pgrid = (ProgressBar) findViewById(R.id.pgrid);
        layprime = (LinearLayout) findViewById(R.id.layprime);
        insuredbob = (TextView) findViewById(R.id.insured_dob);
        insuend = (TextView) findViewById(R.id.insured_enddate);
        insuessective = (TextView) findViewById(R.id.insured_effectiveDate);
        insurancephn = (EditText) findViewById(R.id.insured_phone);
        employername = (EditText) findViewById(R.id.employer_name);
        relation = (Spinner) findViewById(R.id.relation);
        buttonSubmit = (Button) findViewById(R.id.submitbtn);
        // Tints the submit button with the app colour. SRC_IN keeps the drawable's shape and alpha
        // and replaces only its colour.
        Drawable drawable = buttonSubmit.getBackground();
        drawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        buttonSubmit.setBackground(drawable);
        layprime.setVisibility(View.GONE);

        providername.setText(model.getInsuranceProviderName());
        // Kept so that getCategoryApi can find this provider's index once the list arrives.
        providerdata = model.getInsuranceProviderName();

        // Converts the server's date-time form to the MM/dd/yyyy form used on screen. If either
        // conversion throws, the rest are skipped and the field stays blank, and checkValues will
        // then ask the user for it.
        try {
            insuessective.setText(Utils.dateFormatConversion(model.getEffectiveDate()
                    , "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            insuend.setText(Utils.dateFormatConversion(model.getEndDate(),
                    "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        } catch (Exception e) {
        }

        policynumber.setText(model.getPolicyNumber());
        insuranceId = model.getInsuranceId();
        // The record already has a card image, so submission is allowed without a new pick, and
        // imagProfile stays empty unless a new image replaces it.
        imgstatus = 1;
        upload_hint.setVisibility(View.GONE);
        upload_check.setVisibility(View.VISIBLE);
        upload_img.setText("Change");
        // FileSource "true" selects the files host and any other value the API host. The full URL
        // is also kept in imgurl so the preview dialog can load it again.
        if (!model.getFileSource().equals("true")) {
            Utils.setImageBIGFromUrl(myContext, "https://api.portal.example/" + model.getCardImage(), upload_check, chottapgr);
            imgurl = "https://api.portal.example/" + model.getCardImage();
        } else {
            Utils.setImageBIGFromUrl(myContext, "https://files.portal.example/" + model.getCardImage(), upload_check, chottapgr);
            imgurl = "https://files.portal.example/" + model.getCardImage();
        }

        if (model.getIsPrimary().equals("true")) {
            primaryCard.setChecked(true);
            primCardstatus = "true";
        }

        // A primary holder needs no holder details, so the holder section is hidden. Otherwise the
        // section is shown and filled from the record. An empty group number is shown as "No
        // data", and that text is what submitdata then posts.
        if (model.getPrimaryHolder().equals("true")) {
            primarycheck.setChecked(true);
            primstatus = "true";
            layprime.setVisibility(View.GONE);
        } else {
            layprime.setVisibility(View.VISIBLE);
            primarycheck.setChecked(false);
            primstatus = "false";

            insuredbob.setText(Utils.dateFormatConversion(model.getInsuredDOB()
                    , "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            insurancephn.setText(model.getInsurancePhone());
            employername.setText(model.getEmployerName());
            if (!model.getGroupNumber().equals("")) {
                groupnumber.setText(model.getGroupNumber());
            } else {
                groupnumber.setText("No data");
            }
            // setRelationSpinner turns this name into a spinner index by exact match.
            spinnervalue = model.getRelation();
        }


        setRelationSpinner();

        // Keeps the visibility of the holder section and primstatus in step with the checkbox.
        // While primstatus is "true", checkValues skips every holder-only rule, but submitdata
        // still posts whatever the hidden fields contain.
        primarycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primarycheck.isChecked()) {
                    layprime.setVisibility(View.GONE);
                    primstatus = "true";
                } else {
                    layprime.setVisibility(View.VISIBLE);
                    primstatus = "false";
                }
            }
        });
        primaryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primaryCard.isChecked()) {
                    primCardstatus = "true";
                } else {
                    primCardstatus = "false";
                }
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValues();
            }
        });
        // Tapping the card thumbnail opens a full-size preview with options to replace the image.
        upload_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedImage(myContext);
            }
        });
        // datestatus must be set before showDialog, because all three dialogs share one listener
        // and showDate uses datestatus to choose the field to fill.
        insuredbob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(UpdateInsuranceActivity.this);
                datestatus = 1;
                showDialog(DATE_DOB_DIALOG_ID);
            }
        });
        insuend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(UpdateInsuranceActivity.this);
                datestatus = 2;
                showDialog(DATE_END_DIALOG_ID);
            }
        });
        insuessective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(UpdateInsuranceActivity.this);
                datestatus = 3;
                showDialog(DATE_EFFECTIVE_DIALOG_ID);
            }
        });
        // Opens the full provider dropdown on any touch, even when the text is empty. Returning
        // false lets normal touch handling such as focus and cursor placement continue.
        providername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                providername.showDropDown();
                Utils.hideKeybosardOninstance(view, UpdateInsuranceActivity.this);
                return false;
            }
        });
        // imgstatus drops to 0 before the picker opens. If the user cancels, submission stays
        // blocked until a pick succeeds.
        upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgstatus = 0;
                showImageSelectionDialog(myContext);
            }
        });

    }

    /**
     * Loads the family members of the signed-in patient into childList and childID. Index 0 is
     * always a non-member entry with id "0". When the response cannot be parsed, or the request
     * fails, the family-member row is hidden instead.
     */
    private void geParentListAPI() {

        InternetManager manager = new InternetManager("https://api.portal.example/"
                + "api/Appointment/FamilyMemeberList?PatientId="
                + PrefernceManager.getSignUpUserId(myContext));
        manager.getResponse(myContext, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + result);
                try {

                    JSONArray dataArray = new JSONArray(result);

                    // For example, a response array of three objects yields three entries: the
                    // placeholder followed by the members at indexes 1 and 2. An array of zero or
                    // one object yields only the warning entry.
                    if (dataArray.length() > 1) {
                        childList.add("Select family member");
                        childID.add("0");

                        // the first entry is skipped
                        for (int i = 1; i < dataArray.length(); i++) {
                            JSONObject objValue = dataArray.getJSONObject(i);

                            // optString returns an empty string for a missing key, so a member
                            // without names appears as a single space.
                            childList.add(objValue.optString("FirstName")
                                    + " " + objValue.optString("LastName"));
                            childID.add(objValue.optString("PatientRecordId"));
                        }

                    } else {
                        // With only the warning entry and its id "0", a non-holder cannot pass
                        // checkValues, which shows the family-member dialog instead.
                        childList.add(myContext.getResources().getString(R.string.FamilyMemberWarning));
                        childID.add("0");
                    }


                    setAdaper1();

                } catch (Exception e) {
                    e.printStackTrace();
                    relParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void responseFailure(String result) {
                relParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds childList to the parent spinner and preselects the stored member. The record's
     * InsuredName is compared with childID, matching what submitdata posts under InsuredName. If
     * nothing matches, index 0 and id "0" stay selected.
     */
    private void setAdaper1() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, R.layout.spinner_item, childList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());

        spnParent.setAdapter(dataAdapter);
        spnParent.setSelection(0);
        familyMemberId = childID.get(0);

        for (int i = 0; i < childList.size(); i++) {
            if (childID.get(i).equals(model.getInsuredName())) {
                spnParent.setSelection(i);
                familyMemberId = childID.get(i);
            }
        }

        // From here on, every spinner choice updates familyMemberId through the same position in
        // childID.
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                familyMemberId = childID.get(pos);

            }

            public void onNothingSelected(AdapterView<?> arg0) {
                familyMemberId = childID.get(0);
            }
        });

    }

    /**
     * Hides the holder section and plays the slide_down animation on it.
     */
    private void primeGone() {
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        layprime.setVisibility(View.GONE);
        layprime.startAnimation(slideDown);
    }

    /**
     * Shows the holder section and plays the slide_up animation on it.
     */
    private void primeVisible() {
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        layprime.setVisibility(View.VISIBLE);
        layprime.startAnimation(slideDown);
    }

    /**
     * Builds the four relation options and preselects spinnervalue by exact, case-sensitive match.
     * For example, a stored "Spouse" gives spinnerpos 2. relationValue is set at once, so
     * checkValues has a value even if the listener never fires.
     */
    private void setRelationSpinner() {

        relationlist = new ArrayList<>();

        relationlist.add("Select relation");
        relationlist.add("Self");
        relationlist.add("Spouse");
        relationlist.add("Dependent");

        for (int i = 0; i < relationlist.size(); i++) {
            if (spinnervalue.equals(relationlist.get(i))) {
                spinnerpos = i;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_grey, relationlist);
        dataAdapter.setDropDownViewResource(R.layout.spinner_list_style);
        System.out.println("countylist:" + relationlist.size());

        relation.setAdapter(dataAdapter);
        relation.setSelection(spinnerpos);
        relationValue = relationlist.get(spinnerpos);


        relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                relationValue = relationlist.get(pos);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Shows a cancellable DeacivtedDialog carrying the given message.
     */
    private void showDeActitedDialog(String msg) {
        DeacivtedDialog cd = new DeacivtedDialog(this,
                msg);
        cd.setCancelable(true);
        cd.show();
    }

    /**
     * Checks the rules in order and stops at the first failure with one message, so only one
     * problem is reported per tap. The provider text must equal strCategoryName exactly. That
     * value is "no value" until the provider list has loaded and matched, so an early tap fails
     * with the provider message.
     */
    private void checkValues() {

        if (providername.getText().toString().equals("")) {
            Log.e("error***** ", "$ " + providername.getText().toString());
            Toast.makeText(this, getResources().getString(R.string.SelectProviderText), Toast.LENGTH_LONG).show();
        } else if (!providername.getText().toString().equals(strCategoryName)) {
            Log.e("error***** ", "$ " + providername.getText().toString() + " expected " + strCategoryName);

            Toast.makeText(this, getResources().getString(R.string.SelectProviderText), Toast.LENGTH_LONG).show();

        } else if (policynumber.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectPolicyNumber), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && (familyMemberId.equals("0"))) {
            showDeActitedDialog("If you are not a primary holder, you may choose a family member and proceed");
        } else if (primstatus.equals("false") && (insuredbob.getText().toString().equals(""))) {
            Toast.makeText(this, getResources().getString(R.string.SelectInsuredDOB), Toast.LENGTH_LONG).show();
        } else if (insuend.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectInsurenceEndDate), Toast.LENGTH_LONG).show();
        } else if (insuessective.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.selectInsuerdEffectiveDate), Toast.LENGTH_LONG).show();
        } else if ((primstatus.equals("false") && (insurancephn.getText().toString().equals("")))) {
            Toast.makeText(this, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && (Utils.isValidMobile(insurancephn.getText().toString()) == false)) {
            Toast.makeText(this, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && (employername.getText().toString().equals(""))) {
            Toast.makeText(this, getResources().getString(R.string.EmployeeNameWarning), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && (relationValue.equals("Select relation"))) {
            Toast.makeText(this, getResources().getString(R.string.RelationWarning), Toast.LENGTH_LONG).show();
        } else if (imgstatus == 0) {
            Toast.makeText(this, "Upload Insurance card image", Toast.LENGTH_LONG).show();
        } else {
            System.out.println("imgurl:" + imgurl);
            // "galerypic" means a new image was picked. bitmap can still be null after a failed
            // decode, and in that case nothing is sent. Otherwise the stored image is kept and
            // Image is posted empty.
            if (imgurl.equals("galerypic")) {
                System.out.println("1111111111111 :");


                if (bitmap == null) {
                    Toast.makeText(this, "Upload Insurance card image", Toast.LENGTH_LONG).show();
                    imagProfile = "";
                } else {
                    System.out.println("222222222222222 :");

                    imagProfile = encodeToBase64(bitmap);
                    submitdata();

                }

            } else {
                imagProfile = "";
                submitdata();
            }
        }
    }

    private void submitdata() {
        try {

            // keys and values are paired by index, 15 entries each, so a new field needs an entry
            // at the same position in both arrays.
            String[] keys = new String[]{"Image", "InsuredDOB",
                    "InsurancePhone", "InsuranceProviderId",
                    "InsuredName", "Relation", "PrimaryHolder",
                    "PolicyNumber", "EmployerName", "PatientRecordId",
                    "GroupNumber", "EffectiveDate", "EndDate",  "IsPrimary", "InsuranceId"};
            // position indexes categoryModelArrayList, which lines up with arrayCategoryName
            // because getModelCategory fills both in one pass. InsuranceProviderId is taken from
            // the model's Id, while strCategoryID holds the TradingPartnerId. familyMemberId
            // carries a PatientRecordId from childID. Dates are sent in the MM/dd/yyyy form shown
            // on screen.
            String[] values = new String[]{imagProfile, insuredbob.getText().toString()
                    , insurancephn.getText().toString(),
                    categoryModelArrayList.get(position).getId(), familyMemberId,
                    relationValue, primstatus,
                    policynumber.getText().toString(),
                   employername.getText().toString(),
                    PrefernceManager.getSignUpUserId(this),
                    groupnumber.getText().toString(),
                    insuessective.getText().toString(),
                    insuend.getText().toString(),
                    primCardstatus, insuranceId};

            // Hiding the button stops a second submit while the request runs. Every non-success
            // path below shows it again.
            buttonSubmit.setVisibility(View.GONE);
            InternetManager manager = new InternetManager("https://api.portal.example/" + "api/Insurances/UpdateInsurance");
            manager.getResponsePOST(this, keys, values, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("26011616 ADD insurancew Response:" + result);
                    Log.e("response", result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString throws if Message is missing, and the catch below restores the
                        // button.
                        String responseText = object.getString("Message");

                        if (responseText.equals("Success")) {

                            // On success the screen is left through the normal back behaviour.
                            onBackPressed();

                        } else {
                            buttonSubmit.setVisibility(View.VISIBLE);
                            Toast.makeText(UpdateInsuranceActivity.this, responseText, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        buttonSubmit.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Log.e("error response", "" + e.toString());
                    }
                }

                @Override
                public void responseFailure(String result) {
                    buttonSubmit.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            buttonSubmit.setVisibility(View.VISIBLE);
            Log.e("error response", "" + e.toString());
        }
    }

    /**
     * Sets up the custom header: only the back arrow is visible and it acts as back, while both
     * add icons are hidden and ignore taps. For Arabic the arrow gets scaleX and scaleY of -1,
     * which turns it 180 degrees so it points the other way.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView tvtitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        tvtitle.setText(getResources().getString(R.string.EditInsurancesText));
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
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(UpdateInsuranceActivity.this).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(+1);
            imgleft.setScaleY(+1);
        }
    }

    /**
     * Fetches the provider list, fills the three paired lists through getModelCategory, binds the
     * names to the autocomplete field, and finds the record's provider. The lists are recreated
     * first, so a repeat call does not append to old data. A parse error or failed request only
     * shows a generic toast.
     */
    public void getCategoryApi() {

        categoryModelArrayList = new ArrayList<>();
        arrayCategoryName = new ArrayList<>();
        arrayCategoryID = new ArrayList<>();
        try {
            InternetManager manager = new InternetManager("https://api.portal.example/" + "api/Insurances/GetProvider?CountryId=20114");
            manager.getResponse(this,
                    new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String result) {
                            System.out.println("Response:" + result);
                            try {
                                JSONArray arr = new JSONArray(result);

                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject jsonObject = arr.getJSONObject(i);
                                    // Compared before the provider is added, so providerpos is the
                                    // response index of the last entry whose Name equals the
                                    // stored provider name.
                                    if (providerdata.equals(jsonObject.optString("Name"))) {
                                        providerpos = i;
                                    }
                                    insuranceProvider models = getModelCategory(jsonObject);

                                    categoryModelArrayList.add(models);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                        UpdateInsuranceActivity.this,
                                        android.R.layout.simple_list_item_1, arrayCategoryName);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                providername.setThreshold(1); //will start working from first character
                                providername.setAdapter(adapter);
                                // setSelection on a text field places the cursor. The index is
                                // clamped to the text length, because a cursor beyond the text
                                // would throw. For example, providerpos 12 with 5 characters of
                                // text puts the cursor at 5.
                                providername.setSelection(Math.min(providerpos, providername.length()));
                                // When several providers share the name, the last match wins. If
                                // none matches, position stays 0 and the strings stay "no value",
                                // so checkValues rejects the form until a provider is picked from
                                // the dropdown.
                                for (int i = 0; i < arrayCategoryName.size(); i++) {

                                    Log.e("check prodata", providerdata + "____" + arrayCategoryName.get(i));

                                    if (providerdata.equals(arrayCategoryName.get(i))) {

                                        position = i;
                                        strCategoryID = arrayCategoryID.get(position);
                                        strCategoryName = arrayCategoryName.get(position);
                                        Log.e("strCategoryName prodata", strCategoryName + "____" + position);
                                    }
                                }
                                // The listener's position is an index into the adapter's filtered
                                // results, not the full list. The chosen text is therefore looked
                                // up in arrayCategoryName, and the field is written through
                                // UpdateInsuranceActivity.this because the parameter hides it.
                                providername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        Utils.hideKeyBoard(UpdateInsuranceActivity.this);
                                        for (int i = 0; i < arrayCategoryName.size(); i++) {

                                            if (providername.getText().toString().equals(arrayCategoryName.get(i))) {
                                                UpdateInsuranceActivity.this.position = i;
                                                strCategoryID = arrayCategoryID.get(UpdateInsuranceActivity.this.position);
                                                strCategoryName = arrayCategoryName.get(UpdateInsuranceActivity.this.position);
                                                Log.e("strCategoryName select", strCategoryName + "____" + UpdateInsuranceActivity.this.position);
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                Log.v("error***** ", "$ here2");
                                Toast.makeText(UpdateInsuranceActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void responseFailure(String result) {
                            Toast.makeText(UpdateInsuranceActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Builds one provider from a response object and, as a side effect, appends its name and
     * TradingPartnerId to the paired lists, keeping them aligned with categoryModelArrayList,
     * which the caller appends to. Missing keys become empty strings.
     */
    private insuranceProvider getModelCategory(JSONObject jsonObject) {
        insuranceProvider models = new insuranceProvider();
        models.setId(jsonObject.optString("Id"));
        models.setTradingPartnerId(jsonObject.optString("TradingPartnerId"));
        models.setName(jsonObject.optString("Name"));
        arrayCategoryName.add(models.getName());
        arrayCategoryID.add(models.getTradingPartnerId());
        return models;
    }

    /**
     * Starts from a fixed instant, so the current time of day does not carry into the Calendar,
     * then sets the picked date. Month is zero-based in both DatePicker and Calendar, so it passes
     * through unchanged. For example, month 0 and day 5 format as 01/05 followed by the year. Any
     * datestatus other than 1 or 3 fills the end date.
     */
    private void showDate(int year, int month, int day) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(0);
        mCalendar.set(year, month, day);

        Date chosenDate = mCalendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");

        if (datestatus == 1) {
            insuredbob.setText(df.format(chosenDate));
        } else if (datestatus == 3) {
            insuessective.setText(df.format(chosenDate));
        } else {
            insuend.setText(df.format(chosenDate));
        }

    }

    /**
     * One listener serves all three date dialogs, and the target field is chosen by datestatus,
     * not by the dialog.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * showDialog keeps the dialog for each id, so this runs only once per id. The min/max bounds
     * and the starting date (the day the screen opened) are fixed at that first call.
     * DATE_DOB_DIALOG_ID serves the insured DOB and DATE_EFFECTIVE_DIALOG_ID the effective date, and
     * neither allows a day after today. DATE_END_DIALOG_ID serves the end date and allows
     * nothing before now.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_DOB_DIALOG_ID) {
            DatePickerDialog pd = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            pd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return pd;
        } else if (id == DATE_EFFECTIVE_DIALOG_ID) {
            DatePickerDialog pd = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            pd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return pd;
        } else {
            DatePickerDialog pd = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            pd.getDatePicker().setMinDate(System.currentTimeMillis());
            return pd;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Offers camera or gallery. Each choice dismisses the dialog and starts an activity whose
     * result comes back to onActivityResult under its own request code. Remove is hidden, and
     * cancel only dismisses, leaving imgstatus as the caller set it.
     */
    public void showImageSelectionDialog(Activity myContext) {

        final Dialog dialog = new Dialog(myContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);
        Button roundBtnChat = (Button) dialog.findViewById(R.id.btnCamera);
        roundBtnChat.setText(getResources().getString(R.string.Camera));


        Button roundBtnCall = (Button) dialog.findViewById(R.id.btnGallery);
        Button remove = (Button) dialog.findViewById(R.id.btnremove);
        Button cancel = (Button) dialog.findViewById(R.id.btncancel);
        roundBtnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail bitmap
                // in the result extras under "data".
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
            }
        });
        roundBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        remove.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Results that are not RESULT_OK change nothing. A camera result is stored without scaling or
     * rotation. A gallery result is resolved to a file path and goes through decodeFile, which
     * scales it down and rotates it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");

            upload_hint.setVisibility(View.GONE);
            upload_check.setVisibility(View.VISIBLE);

            upload_img.setText("Change");
            imgstatus = 1;
            imgurl = "galerypic";

            upload_check.setImageBitmap(bitmap);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {

            // If the path cannot be resolved, the user is told to retry and the current image
            // state is kept.
            String realPath = null;
            try {
                realPath = getRealPathFromURI(data.getData());
            } catch (Exception e) {
                Log.e("image path********", e.toString());
            }
            if (realPath == null) {
                Toast.makeText(myContext, getResources().getString(R.string.txtsorrypleasetryagain), Toast.LENGTH_LONG).show();
                return;
            }
            Log.e("image path********", realPath);
            Log.e("uri path********", realPath);
            decodeFile(realPath);
        }
    }

    /**
     * Resolves a gallery content URI to a file path by querying the MediaStore DATA column and
     * reading it from the first row. loadInBackground is called directly, so the query runs on the
     * calling thread. Exceptions are left to the caller, which catches them.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(myContext, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output with line breaks.
     */
    public String encodeToBase64(Bitmap image) {

        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        String imgb64 = Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        return imgb64;
    }

    /**
     * First reads only the image bounds, then halves both sides until each is under 1024, doubling
     * the sample size each time. For example, 4000x3000 becomes 2000x1500 with scale 2 and then
     * 1000x750 with scale 4. The image is decoded at that size and rotated according to its EXIF
     * data.
     */
    public void decodeFile(String path) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;
        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(path, o2);
        bitmap = ExifUtil.rotateBitmap(path, bitmap);
        upload_hint.setVisibility(View.GONE);
        upload_check.setVisibility(View.VISIBLE);
        upload_check.setImageBitmap(bitmap);
        upload_img.setText("Change");
        // These are set even when decoding returned null. checkValues then finds the null bitmap
        // and refuses to submit.
        imgstatus = 1;
        imgurl = "galerypic";

        if (bitmap == null) {
            Toast.makeText(myContext, getResources().getString(R.string.txtsorrypleasetryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Previews the current card: a new pick from bitmap, or the stored card loaded from imgurl
     * with a progress bar. Camera and gallery start the same flows as the selection dialog but
     * leave imgstatus unchanged, so cancelling a pick keeps the current image valid for
     * submission.
     */
    public void showSelectedImage(Activity myContext) {

        final Dialog dialog = new Dialog(myContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_image_previrew);
        ImageView imagePreview = (ImageView) dialog.findViewById(R.id.imagePreview);
        ProgressBar break2 = (ProgressBar) dialog.findViewById(R.id.badapgr);
        if (imgurl.equals("galerypic")) {
            imagePreview.setImageBitmap(bitmap);
        } else {
            break2.setVisibility(View.VISIBLE);
            Utils.setImageBIGFromUrl(myContext, imgurl, imagePreview, break2);
        }

        ImageView camera = (ImageView) dialog.findViewById(R.id.btnCamera);

        ImageView gallery = (ImageView) dialog.findViewById(R.id.btnGallery);
        ImageView remove = (ImageView) dialog.findViewById(R.id.btnremove);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.btncancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        remove.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
