/*
 * Lets the signed-in patient add a test-report document: a date, notes, a file type picked from a
 * server-supplied list, an optional image from the camera or gallery, and whether the report is
 * for the patient or a family member. onCreate builds the views first, then starts two
 * asynchronous requests, one for the family list and one for the file types. Their callbacks fill
 * the parallel lists that the selection listeners and the save handler read later. The fields
 * parentPatientId, position and strCategoryName are shared between those listeners and the POST in
 * addMedicalReportAPI. A successful save sets a static flag on TestReportListActivity and closes
 * the screen.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import androidx.loader.content.CursorLoader;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.file_type;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTestReportActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants {
    // Activity request codes
    private static final int CAMERA_REQUESTCODE = 1000;
    /**
     * The two request codes must differ, because onActivityResult tells the camera result from the
     * gallery result by these values alone.
     */
    private static final int RESULT_LOAD_IMAGE = 1001;
    /**
     * Parsed from preferences in onCreate and used to tint the date icon, the add button, the save
     * button and the header icon.
     */
    int AppMainColor;
    private Activity mActivity;
    private TextView txtTestRportLabel;
    ScrollView scrollView;
    private TextView edtDate;
    private EditText edtNotes;
    AutoCompleteTextView file_type;
    private ImageView imgDatePicker;
    private ImageView imgGallery;
    private ImageView imgCamera;
    private ImageView imgImage;
    /**
     * These stay at the placeholder until a dropdown item is clicked, so the save check that
     * compares the typed file-type text with strCategoryName fails until a real type is chosen.
     */
    private String strCategoryID = "no value";
    private String strCategoryName = "no value";
    private ImageView icon;
    private Button btnSave;
    RelativeLayout etxtDate, relUpload;
    /**
     * Set by the camera result or by decodeFile; null means no image was chosen, and the POST then
     * sends an empty string for the image.
     */
    private Bitmap bitmap;
    /**
     * getModelFileType appends to fileTypeArrayList, arrayCategoryName and arrayCategoryID
     * together, so one index refers to the same file type in all three lists.
     */
    private ArrayList<file_type> fileTypeArrayList;
    private ArrayList<String> arrayCategoryName, arrayCategoryID;
    /**
     * Index into fileTypeArrayList of the chosen type. It stays 0 until a dropdown item is
     * clicked, and addMedicalReportAPI checks it against the list size before use.
     */
    int position = 0;
    private Calendar calendar;
    /**
     * Filled once with today's date in initialiseUI and used as the date picker's starting value;
     * month is zero-based, as Calendar returns it.
     */
    private int year, month, day;
    ImageView relyAdd;

    /**
     * childID and childList are parallel and rebuilt on every family-list response. When family
     * exists, index 0 is a placeholder label mapped to the signed-in user's id.
     */
    public static ArrayList<String> childID;
    public static ArrayList<String> childList;
    private String ba1;

    RelativeLayout relParent;
    public Spinner spnParent;
    TextView nofamily, self, chmembr;
    /**
     * The patient the report is filed for, sent as "UserId". onCreate replaces this string with
     * the signed-in user's id, and the self/member toggle and the spinner change it afterwards.
     */
    String parentPatientId = "null";
    /**
     * 0 means the report is for the signed-in user, 1 means family-member mode; only the self and
     * member labels switch it.
     */
    int memsel = 0;
    RelativeLayout on_mem;
    LinearLayout toggly_shift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreportadd);
        mActivity = this;
        // Must run before initialiseUI, which tints several views with this colour.
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // understands.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        initialiseUI();
        setActionBar();
        parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
        // Both requests are started after the views exist, because their callbacks write to the
        // spinner, the labels and the file-type field.
        geParentListAPI();
        getFiletypeApi();
    }

    /**
     * Binds the views, tints them, sets today's date as the picker default and wires every click,
     * touch and save handler. The handlers read relParent and spnParent, which are assigned
     * further down; this works because clicks can only arrive after this method returns.
     */
    private void initialiseUI() {

        nofamily = (TextView) findViewById(R.id.nofamily);
        self = (TextView) findViewById(R.id.self);
        chmembr = (TextView) findViewById(R.id.chmember);
        on_mem = (RelativeLayout) findViewById(R.id.onn);
        toggly_shift = (LinearLayout) findViewById(R.id.toggly_shift);

        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does something only in member mode: it hides the member panel and points the
                // report back at the signed-in user.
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
            public void onClick(View view) {
                if (memsel == 0) {
                    on_mem.setVisibility(View.VISIBLE);
                    relParent.setVisibility(View.VISIBLE);
                    memsel = 1;
                    // Takes over whatever the spinner already shows. The guard covers the case
                    // where the family list has not arrived yet (childID is null) and the case
                    // where the spinner has no adapter, when the position is -1; parentPatientId
                    // then keeps its current value.
                    int pos = spnParent.getSelectedItemPosition();
                    if (childID != null && pos >= 0 && pos < childID.size()) {
                        parentPatientId = childID.get(pos);
                    }
                }
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtDate = (TextView) findViewById(R.id.edtDate);
        edtNotes = (EditText) findViewById(R.id.edtReason);
        file_type = (AutoCompleteTextView) findViewById(R.id.edtResults);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        imgImage = (ImageView) findViewById(R.id.imgImage);
        btnSave = (Button) findViewById(R.id.btnSave);
        etxtDate = (RelativeLayout) findViewById(R.id.etxtDate);
        relUpload = (RelativeLayout) findViewById(R.id.relUpload);

        relParent = (RelativeLayout) findViewById(R.id.relParent);
        spnParent = (Spinner) findViewById(R.id.spnPatient);
        relyAdd = (ImageView) findViewById(R.id.relyAdd);

        relUpload.setVisibility(View.GONE);

        imgDatePicker.setColorFilter(AppMainColor);
        Drawable background = relyAdd.getBackground();
        // SRC_IN keeps the drawable's shape (its alpha) but replaces all of its colour with
        // AppMainColor.
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        relyAdd.setBackground(background);

        Drawable background1 = btnSave.getBackground();
        background1.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(background1);

        icon = (ImageView) findViewById(R.id.icon);
        icon.setColorFilter(AppMainColor);
        // For Arabic, flipping both axes turns the icon through 180 degrees, so a directional
        // arrow points the other way in a right-to-left layout.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            icon.setScaleX(-1);
            icon.setScaleY(-1);
        } else {
            icon.setScaleX(1);
            icon.setScaleY(1);
        }
        ;
        txtTestRportLabel = (TextView) findViewById(R.id.txtTestRportLabel);
        txtTestRportLabel.setText(getResources().getString(R.string.testreport_label));

        // get the current date
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        etxtDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // Uses the deprecated managed-dialog API; id 999 is the only id onCreateDialog
                // handles. The Activity creates that dialog once and reuses it, so its starting
                // date comes from the first creation.
                showDialog(999);
            }
        });

        file_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the full list on any touch; without this, threshold 1 only shows
                // suggestions after a character is typed. Returning false lets the field still
                // handle the touch itself, for focus and the cursor.
                file_type.showDropDown();
                Utils.hideKeybosardOninstance(view, AddTestReportActivity.this);

                return false;
            }
        });

        relyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSelectionDialog(mActivity);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot send a duplicate POST. Every branch that
                // does not start a request, and every failure callback of the request, turns it
                // back on.
                btnSave.setClickable(false);
                if (Utils.checkInternetConnection(mActivity)) {
                    // Date, file type and notes must be non-blank, and the file-type text must
                    // exactly equal the last name picked from the dropdown. For example, picking
                    // "Blood" and then editing it to "Blood test" fails the last check.
                    if (!edtDate.getText().toString().trim().equals("") && !file_type.getText().toString().trim().equals("") && !edtNotes.getText().toString().trim().equals("") && file_type.getText().toString().equals(strCategoryName)) {
                        if (memsel== 0){
                            addMedicalReportAPI();
                        }
                        else {

                            // In member mode the placeholder entry maps to the signed-in user's
                            // id, so leaving "Select family member" chosen is rejected here.
                            if (!parentPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))) {
                                addMedicalReportAPI();
                            } else {
                                btnSave.setClickable(true);
                                Toast.makeText(mActivity, "Please choose a family member", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Checks the untrimmed text. Whitespace-only text skips this branch and
                        // usually reaches the "select file type" toast, because it cannot equal a
                        // picked name.
                        if (file_type.getText().toString().equals("")) {
                            Toast.makeText(AddTestReportActivity.this, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                            btnSave.setClickable(true);
                        } else {
                            // Reached when the type text does not match the picked name; the final
                            // else covers a blank date or blank notes.
                            if (!file_type.getText().toString().equals(strCategoryName)) {
                                btnSave.setClickable(true);
                                Toast.makeText(AddTestReportActivity.this, "select file type", Toast.LENGTH_LONG).show();

                            } else {
                                btnSave.setClickable(true);
                                Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    btnSave.setClickable(true);
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            }
        });
        // Same gallery pick as the dialog's gallery button; the result arrives in onActivityResult
        // under RESULT_LOAD_IMAGE.
        imgGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Create intent to Open Image applications like Gallery, Google Photos
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });
        imgCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(imageIntent, CAMERA_REQUESTCODE);
            }
        });
        // Both the date row and the date text open the same picker dialog.
        edtDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

    }

    /**
     * Sets up the shared header: only the back icon is shown, and the two right-hand icons are
     * hidden and have empty handlers.
     */
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.add_documents));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
              // Goes through the overridden onBackPressed below, so the list-screen flags are
              // updated the same way as with the system back key.
              onBackPressed();
              Utils.hideKeyBoard(mActivity);
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Mirrors the back arrow for Arabic in the same way as the header icon in initialiseUI.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        };
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog dpDialog = new DatePickerDialog(this, myDateListener, year, month, day);
            Date date = Calendar.getInstance().getTime();
            // A maximum of the current time blocks future dates; any dialog id other than 999
            // yields null.
            dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpDialog;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * setTimeInMillis(0) resets every field to the epoch in the local zone before only the year,
     * month and day are set, so leftover time or milliseconds from now do not carry over. For
     * example, month index 2 and day 7 format as 03/07 followed by the four-digit year.
     */
    private void showDate(int year, int month, int day) {
        Calendar mMyCalendar = Calendar.getInstance();
        mMyCalendar.setTimeInMillis(0);
        mMyCalendar.set(year, month, day);
        Date date = mMyCalendar.getTime();
        // This pattern must match the input pattern that addMedicalReportAPI passes to
        // Utils.dateFormatConversion.
        SimpleDateFormat sdf_date = new SimpleDateFormat("MM/dd/yyyy");
        edtDate.setText(sdf_date.format(date));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // With no output Uri, the capture intent returns only a small bitmap in the "data" extra.
        // Results that are not RESULT_OK are ignored, so any earlier image is kept.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
            imgImage.setImageBitmap(bitmap);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // Read the picked image's URI
            Uri selectedImage = imageReturnedIntent.getData();
            // A gallery pick returns a content Uri; it is turned into a file path so decodeFile
            // can read the file with a reduced sample size.
            String picturePath = getRealPathFromURI(selectedImage);
            decodeFile(picturePath);

        }
    }

    /**
     * Shows a small title-less dialog with camera, gallery and cancel choices, with the remove
     * choice hidden. Each choice starts its intent and then dismisses the dialog; the image comes
     * back through onActivityResult.
     */
    public void showImageSelectionDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);
        final Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnCamera.setText(getResources().getString(R.string.Camera));
        final Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);
        final Button btnRemove = (Button) dialog.findViewById(R.id.btnremove);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);

        btnRemove.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(imageIntent, CAMERA_REQUESTCODE);
                dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create intent to Open Image applications like Gallery, Google Photos
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void addMedicalReportAPI() {
        // If the type list is empty, because it failed or has not loaded, position 0 is not below
        // size 0, so the save stops here and re-enables the button.
        if (position >= fileTypeArrayList.size()) {
            btnSave.setClickable(true);
            Toast.makeText(mActivity, "select file type", Toast.LENGTH_LONG).show();
            return;
        }
        InternetManager net = new InternetManager("https://api.clinic-portal.example/api/Test/TestReport");
        String strDate = "";
        // The display date in MM/dd/yyyy is converted to yyyy-MM-dd'T'HH:mm:ss for the server; a
        // blank date stays an empty string.
        if (!edtDate.getText().toString().trim().equals("")) {
            strDate = edtDate.getText().toString();
            strDate = Utils.dateFormatConversion(strDate, "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        }

        String strImage = "";
        if (bitmap == null) {
            strImage = "";
        } else {
            // The chosen image is sent as PNG bytes in Base64; with no image the field is an empty
            // string.
            strImage = encodeToBase64(bitmap);
        }
        System.out.println("17072015:ba1:" + ba1);
        JSONObject jsonSignup = new JSONObject();
        try {
            jsonSignup.put("TestResultId", "");
            jsonSignup.put("UserId", PrefernceManager.getSignUpUserId(mActivity));
            jsonSignup.put("TestName", "");
            jsonSignup.put("Date", strDate);
            jsonSignup.put("FileNumber", "");
            jsonSignup.put("Result", fileTypeArrayList.get(position).getTestResultsTypeId());
            jsonSignup.put("Image", ba1);
            jsonSignup.put("Notes", edtNotes.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // keyPair and valuePair are matched by index, 11 each: CreatedUserId gets the signed-in
        // id, CreatedUserRole gets "Patient", TestResultsTypeId gets the chosen type id and UserId
        // gets parentPatientId. Reordering one array without the other would send values under the
        // wrong keys.
        String[] keyPair = {"CreatedUserId", "CreatedUserRole", "Date", "FileNumber", "Image", "Notes", "Result", "TestName", "TestResultId", "TestResultsTypeId", "UserId"};
        String[] valuePair = {PrefernceManager.getSignUpUserId(mActivity), "Patient", strDate, "", strImage, edtNotes.getText().toString(), "", "", "", fileTypeArrayList.get(position).getTestResultsTypeId(), parentPatientId
        };
        net.getResponsePOST(mActivity, keyPair, valuePair,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String successString) {
                        System.out.println("10072015:TestResult API Response received");
                        try {
                            JSONObject jsonRes = new JSONObject(successString);
                            String strMsg = jsonRes.optString("Message");
                            // optString returns "" when "Message" is absent, so only a
                            // case-insensitive "Success" counts. The flag is set to "false" before
                            // the screen closes.
                            if (strMsg.equalsIgnoreCase("Success")) {
                                TestReportListActivity.isTestReportListEmpty="false";
                                finish();
                            } else {
                                btnSave.setClickable(true);
                                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            // A response that is not valid JSON is handled like a server error:
                            // the button comes back on and a toast is shown.
                            btnSave.setClickable(true);
                            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void responseFailure(String failureString) {
                        btnSave.setClickable(true);
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with line breaks, so the string is longer than the plain encoding.
     */
    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", "length " + imageEncoded.length());
        return imageEncoded;
    }

    /**
     * Runs the MediaStore query on the calling thread through loadInBackground and returns the
     * DATA column of the first row, closing the cursor before it returns.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * The first pass reads only the size; the scale then doubles until both sides are under 1024.
     * For example, 4000x3000 becomes 2000x1500 (scale 2) and then 1000x750 (scale 4), so it
     * decodes at a quarter of each side.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            // If the bounds cannot be read, outWidth and outHeight are -1, the loop stops at once
            // and the scale stays 1.
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap roatedBitmap = BitmapFactory.decodeFile(filePath, o2);
        // The bitmap returned by ExifUtil.rotateBitmap for this path is the one stored and shown.
        roatedBitmap=ExifUtil.rotateBitmap(filePath, roatedBitmap);
        bitmap = roatedBitmap;
        imgImage.setImageBitmap(roatedBitmap);
    }

    @Override
    public void onBackPressed() {
        // After the default handling, the shared list flag decides what happens next: "true" also
        // sets isTestReportBackPressed, and any other value beyond "false" or "true" adds nothing.
        super.onBackPressed();
        System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + TestReportListActivity.isTestReportListEmpty);
        if (TestReportListActivity.isTestReportListEmpty.equals("false")) {
            System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + TestReportListActivity.isTestReportListEmpty);
            mActivity.finish();

        } else if (TestReportListActivity.isTestReportListEmpty.equals("true")) {
            System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + TestReportListActivity.isTestReportListEmpty);

            TestReportListActivity.isTestReportBackPressed = "true";

            mActivity.finish();

        }
    }

    /**
     * Starts with fresh lists, so a repeated call does not add duplicate entries. It then loads
     * the file types, builds a dropdown adapter over the names and records the chosen type.
     * Exceptions thrown while setting up the request are caught and ignored.
     */
    public void getFiletypeApi() {
        fileTypeArrayList = new ArrayList<>();
        arrayCategoryName = new ArrayList<>();
        arrayCategoryID = new ArrayList<>();
        try {
            InternetManager net = new InternetManager("https://api.clinic-portal.example/api/Test/GetTestResultTypes ");
            net.getResponse(this, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successString) {
                    System.out.println("Response:" + successString);
                    try {
                        JSONArray array = new JSONArray(successString);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            fileTypeArrayList.add(getModelFileType(object));
                        }
                        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddTestReportActivity.this, android.R.layout.simple_list_item_1, arrayCategoryName);
                        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // With threshold 1, typing a single character already filters the
                        // suggestions.
                        file_type.setThreshold(1);
                        file_type.setAdapter(adp1);

                        file_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Utils.hideKeyBoard(AddTestReportActivity.this);
                                // The clicked index i belongs to the filtered list, so the
                                // full-list index is found by matching the text instead. There is
                                // no break, so with duplicate names the last match wins.
                                for (int j = 0; j < arrayCategoryName.size(); j++) {
                                    if (file_type.getText().toString().equals(arrayCategoryName.get(j))) {
                                        position = j;
                                        strCategoryID = arrayCategoryID.get(position);
                                        strCategoryName = arrayCategoryName.get(position);
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        Log.v("error***** ", "$ here2");
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void responseFailure(String failureString) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Besides building the model, it appends to arrayCategoryName and arrayCategoryID, keeping
     * them aligned with fileTypeArrayList; missing keys become "" through optString.
     */
    private file_type getModelFileType(JSONObject object) {
        file_type category = new file_type();
        category.setTestResultsTypeId(object.optString("TestResultsTypeId"));
        category.setTypeName(object.optString("TypeName"));
        arrayCategoryName.add(category.getTypeName());
        arrayCategoryID.add(category.getTestResultsTypeId());

        return category;
    }


    /**
     * Loads the family list, rebuilds childList and childID, and shows either the spinner or the
     * no-family label.
     */
    private void geParentListAPI() {
        InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Appointment/FamilyMemeberList?PatientId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successString) {
                childList = new ArrayList<>();
                childID = new ArrayList<>();
                System.out.println("Response:" + successString);
                try {
                    JSONArray array = new JSONArray(successString);
                    // Element 0 is skipped and replaced by the placeholder mapped to the signed-in
                    // id. For example, 3 entries give labels [placeholder, A, B] and ids [self,
                    // idA, idB]; 1 or 0 entries hide the spinner, which still gets an empty
                    // adapter.
                    if (array.length() > 1) {
                        childList.add("Select family member");
                        childID.add(PrefernceManager.getSignUpUserId(mActivity));
                        spnParent.setVisibility(View.VISIBLE);
                        nofamily.setVisibility(View.GONE);
                        for (int i = 1; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            childList.add(obj.optString("FirstName") + " " + obj.optString("LastName"));
                            childID.add(obj.optString("PatientRecordId"));
                        }
                    } else {
                        spnParent.setVisibility(View.GONE);
                        nofamily.setVisibility(View.VISIBLE);
                    }
                    setAdaper1();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or a failed request leaves only the no-family label, so member
                    // mode has nothing to choose.
                    spnParent.setVisibility(View.GONE);
                    nofamily.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void responseFailure(String failureString) {
                spnParent.setVisibility(View.GONE);
                nofamily.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Binds childList to the spinner and starts at index 0. Each selection maps its index straight
     * into childID, so index 0, the placeholder, sets the signed-in user's id.
     */
    private void setAdaper1() {
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, childList);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" + childList.size());
        spnParent.setAdapter(adp1);
        spnParent.setSelection(0);
        spnParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                parentPatientId = childID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the report falls back to the signed-in user.
                parentPatientId = PrefernceManager.getSignUpUserId(mActivity);
            }
        });
    }
}
