/*
 * Collects an insurance policy for the signed-in patient and posts it to the server. onCreate
 * binds the views and then starts two fetches: the provider list feeds the autocomplete field, and
 * the family-member list feeds the family spinner. The three date fields open picker dialogs keyed
 * by id, and datestatus tells the single shared listener which field to fill. The card image comes
 * from the camera or the gallery into the shared bitmap field. On submit, checkValues tests the
 * fields in a fixed order and shows only the first problem; when all pass, submitdata posts Base64
 * image data and the form values as paired name and value arrays, and the screen closes when the
 * reply's Message is "Success".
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

public class AddInsuranceActivity extends AppCompatActivity {

    AutoCompleteTextView providername;
    EditText policynumber, groupnumber, insurancephn, employername;
    TextView insuredbob, insuend, insuessective;
    CheckBox primarycheck, primaryCard;
    Button buttonSubmit, upload_img;
    TextView upload_hint;
    ImageView upload_check;
    LinearLayout layprime;
    String imagProfile,imgurl;
    Activity myContext;
    Spinner relation;
    /**
     * Text "true" or "false" that tracks the primary-holder checkbox and is sent as PrimaryHolder.
     * It starts at "true" with the holder-details section hidden, so those details are only
     * validated after the box is unticked.
     */
    String primstatus = "true";
    /**
     * Sent as IsPrimary; toggled by the primary-card checkbox.
     */
    String primCardstatus = "false";
    /**
     * 0 until a camera or gallery image has been handled, then 1. checkValues refuses to submit
     * while it is 0.
     */
    int imgstatus = 0;

    /**
     * Shared by the camera result, decodeFile, the preview dialog and encodeToBase64. The last
     * image picked replaces any earlier one.
     */
    Bitmap bitmap;
    ProgressBar pgrid;

    /**
     * Providers in server order; position indexes into this list to find the InsuranceProviderId
     * that is sent.
     */
    private ArrayList<insuranceProvider> categoryModelArrayList;

    /**
     * Parallel to categoryModelArrayList: getModelCategory appends one entry to each list per
     * provider, so the same index means the same provider.
     */
    private ArrayList<String> arrayCategoryName;
    /**
     * Holds each provider's TradingPartnerId, not its Id.
     */
    private ArrayList<String> arrayCategoryID;
    private String strCategoryID = "no value";
    /**
     * Set only when a dropdown entry is picked. Until then the typed provider text will not equal
     * this placeholder, so checkValues rejects free-typed names.
     */
    private String strCategoryName = "no value";
    insuranceListmodel model;
    public Spinner spnParent;
    RelativeLayout relParent;
    /**
     * childList and childID are parallel: index 0 is a placeholder with id "0", and later indexes
     * pair a member's name with their PatientRecordId.
     */
    public static ArrayList<String> childList;
    public static ArrayList<String> relationlist;
    public static ArrayList<String> childID;
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    boolean familmemberFound = false;
    /**
     * Starts at the spinner's placeholder entry; checkValues treats "Relation" as no choice made.
     */
    String relationValue = "Relation";


    private Calendar calendar;
    /**
     * Today's date, captured once in initdata, is the starting date for every picker.
     */
    private int year, month, day;
    int AppMainColor;
    /**
     * Index of the last provider picked from the dropdown; it stays 0 if none was picked.
     */
    int position = 0;
    int providerpos = 0;
    /**
     * 1 fills the DOB field, 2 the end date and 3 the effective date; any other value goes to the
     * end-date branch in showDate.
     */
    int datestatus = 0;
    /**
     * Replaced in onCreate by the signed-up user id and sent as PatientRecordId.
     */
    String parentPatientId = "null";
    /**
     * Empty until the family list loads, then the id of the spinner's current entry ("0" for the
     * placeholder). It is sent as InsuredName.
     */
    String familyMemberId = "";
    int spinnerpos;
    String spinnervalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance);
        // Color.parseColor throws IllegalArgumentException if the stored color text cannot be
        // parsed, so a stored value is needed before this screen opens.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        myContext = AddInsuranceActivity.this;
        setActionBar();
        // initdata must run before both fetches, because their callbacks use providername,
        // spnParent and relParent.
        initdata();
        getCategoryApi();
        parentPatientId = PrefernceManager.getSignUpUserId(this);
        geParentListAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initdata() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        upload_img = (Button) findViewById(R.id.upload_image);
        upload_hint = (TextView) findViewById(R.id.uploadTag);
        upload_check = (ImageView) findViewById(R.id.checkbox_image);
        spnParent = (Spinner) findViewById(R.id.parentChild);
        relParent = (RelativeLayout) findViewById(R.id.relParent);
        providername = (AutoCompleteTextView) findViewById(R.id.providername);
        policynumber = (EditText) findViewById(R.id.policynumber);
        groupnumber = (EditText) findViewById(R.id.groupnumber);
        primarycheck = (CheckBox) findViewById(R.id.checkbox_primary);
        primaryCard = (CheckBox) findViewById(R.id.checkbox_primarycard);
        layprime = (LinearLayout) findViewById(R.id.layprime);
        insuredbob = (TextView) findViewById(R.id.insured_dob);
        insuend = (TextView) findViewById(R.id.insured_enddate);
        insuessective = (TextView) findViewById(R.id.insured_effectiveDate);
        insurancephn = (EditText) findViewById(R.id.insured_phone);
        employername = (EditText) findViewById(R.id.employer_name);
        relation = (Spinner) findViewById(R.id.relation);
        buttonSubmit = (Button) findViewById(R.id.submitbtn);

        // The button's own background drawable is tinted with SRC_IN, so the app color replaces
        // its color while its shape is kept.
        Drawable wrappedDrawable = buttonSubmit.getBackground();
        wrappedDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        buttonSubmit.setBackground(wrappedDrawable);

        wrappedDrawable = upload_img.getBackground();
        wrappedDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        upload_img.setBackground(wrappedDrawable);

        // Hidden at start to match primstatus "true"; the primary checkbox listener below keeps
        // the two in step.
        layprime.setVisibility(View.GONE);
        primarycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means the user is the primary holder, so the holder details are hidden
                // and checkValues skips them.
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

        upload_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectedImage(myContext);
            }
        });

        // Each date field sets datestatus before opening its dialog, because one listener serves
        // all three pickers.
        insuredbob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(AddInsuranceActivity.this);
                datestatus = 1;
                // With the managed dialog API, onCreateDialog runs once per id and the dialog is
                // reused after that. The separate ids give each field its own date limits and
                // remember its last picked date.
                showDialog(999);
            }
        });

        insuend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(AddInsuranceActivity.this);
                datestatus = 2;
                showDialog(998);
            }
        });

        insuessective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(AddInsuranceActivity.this);
                datestatus = 3;
                showDialog(997);
            }
        });

        // Opens the full provider list on touch. Returning false lets the normal touch handling
        // (focus, cursor) go ahead as well.
        providername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                providername.showDropDown();
                Utils.hideKeybosardOninstance(view, AddInsuranceActivity.this);
                return false;
            }
        });

        upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSelectionDialog(myContext);
            }
        });
        setRelationSpinner();
    }

    /**
     * Hides the holder-details section while sliding it down; primeVisible does the reverse with a
     * slide-up animation.
     */
    private void primeGone() {
        Animation slidedown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        layprime.setVisibility(View.GONE);
        layprime.startAnimation(slidedown);
    }

    private void primeVisible() {
        Animation slidedown = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        layprime.setVisibility(View.VISIBLE);
        layprime.startAnimation(slidedown);
    }

    /**
     * Rebuilds the static relation list with the placeholder at index 0. The listener reads
     * relationlist by position, so the adapter and the list must keep the same order.
     */
    private void setRelationSpinner() {
        relationlist = new ArrayList<String>();
        relationlist.add("Relation");
        relationlist.add("Self");
        relationlist.add("Spouse");
        relationlist.add("Dependent");
        ArrayAdapter adapter = new ArrayAdapter<String>(AddInsuranceActivity.this, R.layout.spinner_item_grey, relationlist);
        adapter.setDropDownViewResource(R.layout.spinner_list_style);
        System.out.println("countylist:" + relationlist.size());
        relation.setAdapter(adapter);
        relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                relationValue = relationlist.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the message in a DeacivtedDialog that the user can dismiss.
     */
    private void showDeActitedDialog(String Message){
        DeacivtedDialog dialog = new DeacivtedDialog(AddInsuranceActivity.this, Message);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Tests each rule in order and stops at the first failure, showing its message. Holder-only
     * rules apply only when primstatus is "false"; the end date, the effective date and the image
     * are always required.
     */
    private void checkValues() {
        if (providername.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectProviderText), Toast.LENGTH_LONG).show();
        } else if (!providername.getText().toString().equals(strCategoryName)) {
            Toast.makeText(this, getResources().getString(R.string.SelectProviderText), Toast.LENGTH_LONG).show();
        } else if (policynumber.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectPolicyNumber), Toast.LENGTH_LONG).show();
        }  else if (primstatus.equals("false") && familyMemberId.equals("0")) {
            showDeActitedDialog("If you are not a primary holder, you may choose a family member and proceed");
        } else if (primstatus.equals("false") && insuredbob.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectInsuredDOB), Toast.LENGTH_LONG).show();
        } else if (insuend.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.SelectInsurenceEndDate), Toast.LENGTH_LONG).show();
        } else if (insuessective.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.selectInsuerdEffectiveDate), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && insurancephn.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && Utils.isValidMobile(insurancephn.getText().toString()) == false) {
            Toast.makeText(this, getResources().getString(R.string.PleaseEnteravalidPhoneNumber), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && employername.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.EmployeeNameWarning), Toast.LENGTH_LONG).show();
        } else if (primstatus.equals("false") && relationValue.equals("Relation")) {
            Toast.makeText(this, getResources().getString(R.string.RelationWarning), Toast.LENGTH_LONG).show();
        } else if (imgstatus == 0) {
            Toast.makeText(this, "Upload Insurance card image", Toast.LENGTH_LONG).show();
        } else {
            // bitmap can be null even when imgstatus is 1, because decodeFile sets the flag before
            // it checks whether decoding worked.
            if (bitmap == null) {
                Toast.makeText(this, "Upload Insurance card image", Toast.LENGTH_LONG).show();
                imagProfile = "";
            } else {
                // The image is encoded only once every check has passed, just before posting.
                imagProfile = encodeToBase64(bitmap);
                submitdata();
            }
        }
    }

    /**
     * Builds 15 names and 15 values paired by index, so any new field must go into both arrays at
     * the same place. Dates are sent as the MM/dd/yyyy text shown on screen.
     */
    private void submitdata() {

        try {
            String[] name = {"Image", "InsuredDOB", "InsurancePhone", "InsuranceProviderId", "InsuredName", "Relation", "PrimaryHolder",
                    "PolicyNumber", "EmployerName", "PatientRecordId", "GroupNumber", "EffectiveDate", "EndDate", "IsPrimary", "InsuranceId"};
            // Sends the provider's Id from categoryModelArrayList, not the TradingPartnerId kept
            // in arrayCategoryID.
            String[] value = {imagProfile, insuredbob.getText().toString(), insurancephn.getText().toString(), categoryModelArrayList.get(position).getId(), familyMemberId, relationValue, primstatus,
                    policynumber.getText().toString(), employername.getText().toString(), parentPatientId, groupnumber.getText().toString(),
                    insuessective.getText().toString(), insuend.getText().toString(), primCardstatus, ""};
            // Hiding the button prevents repeat submits while the request is running; every
            // failure path below shows it again.
            buttonSubmit.setVisibility(View.GONE);
            new InternetManager("https://api.clinic.example/api/Insurances/AddInsurance").getResponsePOST(this, name, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String responseString) {
                    System.out.println("26011616 ADD insurancew Response:" + responseString);
                    Log.e("response", responseString);
                    String messsage = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws if "Message" is missing, which falls to the catch and
                        // shows the button again.
                        messsage = jsonObject.getString("Message");
                        if (messsage.equals("Success")) {
                            // On success the screen closes through onBackPressed.
                            onBackPressed();
                        } else {
                            buttonSubmit.setVisibility(View.VISIBLE);
                            Toast.makeText(AddInsuranceActivity.this, messsage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        buttonSubmit.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Log.e("error response", e.toString());
                    }
                }

                @Override
                public void responseFailure(String responseString) {
                    buttonSubmit.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            buttonSubmit.setVisibility(View.VISIBLE);
            Log.e("error response", e.toString());
        }

    }

    /**
     * Sets up the shared header: only the back arrow is shown, and the two add icons are hidden
     * with no-op listeners.
     */
    public void setActionBar() {
        ImageView imgleft, imgright, imgrightnext;
        TextView header_title;
        imgleft = (ImageView) findViewById(R.id.imgleft);
        imgright = (ImageView) findViewById(R.id.imgright);
        imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        header_title = (TextView) findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.AddInsuranceText));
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
        // For "ar", both axes are scaled by -1, which turns the back icon by half a turn.
        if (PrefernceManager.getLanguage(AddInsuranceActivity.this).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }

    /**
     * Rebuilds all three provider lists before the request, so a repeated call does not append
     * duplicates. The adapter and the pick listener are attached only after a successful parse.
     */
    public void getCategoryApi() {

        categoryModelArrayList = new ArrayList<>();
        arrayCategoryName = new ArrayList<>();
        arrayCategoryID = new ArrayList<>();

        try {
            new InternetManager("https://api.clinic.example/api/Insurances/GetProvider?CountryId=" + "20114").
                    getResponse(this, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String responseString) {
                            System.out.println("Response:" + responseString);
                            try {
                                JSONArray jsonarray = new JSONArray(responseString);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                                    categoryModelArrayList.add(getModelCategory(jsonObject));
                                }
                                // Created after the loop, so the adapter wraps the full name list.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddInsuranceActivity.this, android.R.layout.simple_list_item_1, arrayCategoryName);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Suggestions start after one typed character.
                                providername.setThreshold(1);
                                providername.setAdapter(adapter);
                                providername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        Utils.hideKeyBoard(AddInsuranceActivity.this);

                                        // The clicked index i refers to the filtered list, which
                                        // can differ from the full list, so the chosen text is
                                        // matched against every name instead. With duplicate names
                                        // the last match wins.
                                        for (int j = 0; j < arrayCategoryName.size(); j++) {
                                            if (providername.getText().toString().equals(arrayCategoryName.get(j))) {

                                                position = j;
                                                strCategoryID = arrayCategoryID.get(position);
                                                strCategoryName = arrayCategoryName.get(position);

                                            }
                                        }


                                    }
                                });

                            } catch (Exception e) {
                                Log.v("error***** ", "$ here2");
                                Toast.makeText(AddInsuranceActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            }


                        }

                        @Override
                        public void responseFailure(String errStr) {
                            Toast.makeText(AddInsuranceActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }
                    });
        }catch (Exception e){
        }
    }

    /**
     * Besides building the model, appends its name and TradingPartnerId to the parallel lists. The
     * caller adds the returned model straight after, which keeps all three indexes aligned.
     * optString yields "" for any missing key.
     */
    private insuranceProvider getModelCategory(JSONObject object) {
        insuranceProvider model = new insuranceProvider();
        model.setId(object.optString("Id"));
        model.setTradingPartnerId(object.optString("TradingPartnerId"));
        model.setName(object.optString("Name"));
        arrayCategoryName.add(model.getName());
        arrayCategoryID.add(model.getTradingPartnerId());
        return model;

    }

    /*~~~~~~~~~~~~~~~~~Date Selection~~~~~~~~~~~~~~*/

    private void showDate(int year, int month, int day) {


        // Starting from the epoch instead of now keeps the current clock time out of the value.
        // Only month, day and year are printed; the month arrives zero-based, so month 0 and day 9
        // print as 01/09/ followed by the year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // Uses the datestatus set by whichever field opened the picker.
        if (datestatus == 1) {
            insuredbob.setText(simpleDateFormat.format(date));
        } else if (datestatus == 3) {
            insuessective.setText(simpleDateFormat.format(date));
        } else {
            insuend.setText(simpleDateFormat.format(date));
        }
    }

    /**
     * 999 (DOB) and 997 (effective date) allow today or earlier, and any other id (998, end date)
     * allows today or later. Because dialogs are cached per id, "today" is fixed at the first time
     * each dialog is opened.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog;
        } else if (id == 997) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return datePickerDialog;
        } else {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return datePickerDialog;
        }

    }

    /**
     * One listener serves all three pickers; showDate picks the target field from datestatus.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };

    @Override   // handle user presses backpressed button
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Offers camera or gallery; both results return through onActivityResult using the request
     * codes. The remove button is hidden.
     */
    public void showImageSelectionDialog(final Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);
        Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnCamera.setText(getResources().getString(R.string.Camera));
        Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);
        Button btnremove = (Button) dialog.findViewById(R.id.btnremove);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);


        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail Bitmap in
                // the "data" extra.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUESTCODE);
                dialog.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });

        btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnremove.setVisibility(View.GONE);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera thumbnail is used as it is; gallery images go through path lookup and the
        // scaled decode in decodeFile.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            upload_hint.setVisibility(View.GONE);
            upload_check.setVisibility(View.VISIBLE);
            upload_check.setImageBitmap(bitmap);
            upload_img.setText("Change");
            imgstatus = 1;
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = null;
            try {
                path = getRealPathFromURI(uri);
            } catch (Exception e) {
                Log.e("image path********", e.toString());
            }
            // A failed path lookup leaves the previous bitmap and imgstatus unchanged.
            if (path == null) {
                Toast.makeText(myContext, getResources().getString(R.string.txtsorrypleasetryagain), Toast.LENGTH_LONG).show();
                return;
            }
            Log.e("image path********", path);
            Log.e("uri path********", path);

            decodeFile(path);

        }


    }

    /**
     * Reads the file path from the MediaStore DATA column. loadInBackground runs synchronously on
     * the calling thread here, and any exception (for example from an empty cursor) is caught by
     * onActivityResult.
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
     * PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
     * breaks into the encoded text.
     */
    public String encodeToBase64(Bitmap image) {
        System.out.println("000 Bitmap in api:" + bitmap.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * First reads only the image bounds, then doubles the sample size until both sides fall below
     * 1024. For example, 3000x2000 becomes 1500x1000 (scale 2) and then 750x500 (scale 4), so the
     * decode uses inSampleSize 4. If the bounds read fails, outWidth is -1, the loop does not run
     * and scale stays 1.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        final int REQUIRED_SIZE = 1024;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale;
        for (scale = 1; width_tmp >= REQUIRED_SIZE || height_tmp >= REQUIRED_SIZE; scale *= 2) {
            width_tmp /= 2;
            height_tmp /= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        // The decoded bitmap and the file path are passed to ExifUtil.rotateBitmap, and its result
        // becomes the shared bitmap.
        bitmap = ExifUtil.rotateBitmap(filePath, BitmapFactory.decodeFile(filePath, o2));
        upload_hint.setVisibility(View.GONE);
        upload_check.setVisibility(View.VISIBLE);
        upload_check.setImageBitmap(bitmap);
        upload_img.setText("Change");
        // Marked as uploaded before the null check; checkValues catches a null bitmap on its own.
        imgstatus = 1;
        if (bitmap == null) {
            Toast.makeText(myContext, getResources().getString(R.string.txtsorrypleasetryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Previews the current bitmap and offers the same camera and gallery choices, using the same
     * request codes, so replacements go through the same onActivityResult path.
     */
    public void showSelectedImage(final Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_image_previrew);
        ImageView imagePreview = (ImageView) dialog.findViewById(R.id.imagePreview);
        imagePreview.setImageBitmap(bitmap);
        ImageView btnCamera = (ImageView) dialog.findViewById(R.id.btnCamera);
        ImageView btnGallery = (ImageView) dialog.findViewById(R.id.btnGallery);
        ImageView btnremove = (ImageView) dialog.findViewById(R.id.btnremove);
        ImageView btncancel = (ImageView) dialog.findViewById(R.id.btncancel);


        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUESTCODE);
                dialog.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });

        btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnremove.setVisibility(View.GONE);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Element 0 of the reply is always skipped, so a member list appears only when the reply has
     * more than one element. For example, three elements give the placeholder plus two names.
     */
    private void geParentListAPI() {
        String url = "https://api.clinic.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(myContext);
        new InternetManager(url).getResponse(myContext, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String responseString) {
                childList = new ArrayList<String>();
                childID = new ArrayList<String>();
                System.out.println("Response:" + responseString);
                try {
                    JSONArray jarray = new JSONArray(responseString);
                    if (jarray.length() > 1) {
                        childList.add(getResources().getString(R.string.choosefamily));
                        // Id "0" marks the placeholder, which checkValues rejects for non-primary
                        // holders.
                        childID.add("0");
                        familmemberFound = true;
                        for (int i = 1; i < jarray.length(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            childList.add(jo.optString("FirstName") + " " + jo.optString("LastName"));
                            childID.add(jo.optString("PatientRecordId"));
                        }
                    } else {
                        childList.add(myContext.getResources().getString(R.string.FamilyMemberWarning));
                        childID.add("0");
                        familmemberFound = false;
                    }
                    setAdaper1();


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure hides the family section, and familyMemberId stays "".
                    relParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void responseFailure(String errStr) {
                relParent.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Selects the placeholder and sets familyMemberId from childID[0] straight away, so the id is
     * "0" before the user makes any choice.
     */
    private void setAdaper1() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext, R.layout.spinner_item, childList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(dataAdapter);
        spnParent.setSelection(0);
        familyMemberId = childID.get(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works only while childID and childList keep the same order.
                familyMemberId = childID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                familyMemberId = childID.get(0);
            }
        });
    }

}
