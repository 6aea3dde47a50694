/*
 * Shows the signed-in doctor's profile as a form and sends the edited values back to the server.
 * On start it loads the profile from a JSON array and parses each element into a model, saving the
 * image and appointment type to preferences. It then fills the form from the first element. A
 * dialog lets the user take a camera photo, pick a gallery image or reset to the default picture,
 * and onActivityResult places the result in the image view and the shared bitmap field. Submit
 * encodes that bitmap and posts it with the form text and the IDs kept from the load. On success
 * it stores the name and mobile, reloads the profile and renames the matching chat user.
 */
package com.dormetia.edoc.provider.provider_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.account.model.DoctorProfileModel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorProfileFragment extends AppCompatActivity implements URLConstants, JsonTagConstants, APIConstants {

    /**
     * These request codes tell onActivityResult whether a result came from the camera or from the
     * gallery picker.
     */
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    Drawable BgDrawable;
    boolean checkedSwithFlag;
    LinearLayout pushtoggle;
    String imagProfile;
    RelativeLayout onn, off;
    private TextView txtName;
    private Activity mActivity;
    private View mRootView;
    private EditText edtName;
    private EditText location;
    private TextView dept;
    private EditText hospital;
    private EditText fees;
    private EditText address;
    private EditText description;
    private EditText mobile;
    TextView txtterms;
    private DoctorProfileModel doctorProfileModel;
    private ArrayList<DoctorProfileModel> doctorProfileModelArrayList;
    /**
     * Holds the image that submit encodes. It is set by a camera result, a gallery decode or
     * DownloadImage.
     */
    Bitmap bitmap;
    private ImageView profile_image;
    private ProgressBar progressBar;
    private Button btnSubmit;
    private EditText edtCurrency;

    /**
     * Set to 1 only after a camera capture, and then submit encodes the bitmap field as it is. At
     * 0, the default or after "remove", submit takes the bitmap from whatever the image view
     * shows. A gallery pick does not change this flag.
     */
    int imgstatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile_fragment);
        mActivity = this;
        initialiseUI();
        setActionBar();

        // The profile loads only when a connection is found. If there is none, the form stays
        // blank and the offline message is shown.
        if (Utils.checkInternetConnection(mActivity))
            doctorProfileApi();
        else
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();


    }


    public void initialiseUI() {
        onn = findViewById(R.id.onn);
        off = findViewById(R.id.off);
        pushtoggle = findViewById(R.id.toggle);
        BgDrawable = pushtoggle.getBackground();
        location = findViewById(R.id.location);
        hospital = findViewById(R.id.hospital);
        fees = findViewById(R.id.fees);
        description = findViewById(R.id.description);
        mobile = findViewById(R.id.mobile);
        address = findViewById(R.id.address);
        txtName = findViewById(R.id.txtName);
        edtName = findViewById(R.id.edtName);
        edtCurrency = findViewById(R.id.edtCurrency);
        profile_image = findViewById(R.id.profile_image);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setVisibility(View.VISIBLE);

        dept = findViewById(R.id.dept);
        progressBar = findViewById(R.id.progressBar);
        txtterms = findViewById(R.id.txtterms);

        // Location, hospital, fees, address and currency can't be edited. Name, mobile and
        // description stay editable, and submit still reads every one of these fields.
        location.setEnabled(false);
        hospital.setEnabled(false);
        fees.setEnabled(false);
        description.setEnabled(true);
        // Let the description field scroll inside the scrolling parent
        description.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.description) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        // Once the finger lifts, the parent may intercept touches again. Returning
                        // false lets the EditText handle the event as usual.
                        case MotionEvent.ACTION_UP:
                            v.getParent()
                                    .requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSelectionDialog(mActivity);
            }
        });

        address.setEnabled(false);
        edtCurrency.setEnabled(false);

        Drawable btnClr = btnSubmit.getBackground();
        // Tints the submit button with the app colour kept in preferences. parseColor throws
        // IllegalArgumentException if the stored string is not a colour it can parse.
        btnClr.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnSubmit.setBackground(btnClr);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorProfileSubmit();
            }
        });
    }

    /**
     * Fetches the profile as a JSON array. The list is replaced before parsing, so a malformed
     * body leaves it empty rather than holding earlier data. An empty array makes setFeildValues
     * throw inside the catch, and only a message is shown.
     */
    private void doctorProfileApi() {

        // The doctor id comes from preferences, and the request always asks for Language=0.
        InternetManager mManager = new InternetManager("https://api.clinic.example/api/Doctor/DoctorProfile?doctorid=" + PrefernceManager.getSignUpDoctorId(mActivity) + "&Language=0");
        mManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("12012019" + result);

                doctorProfileModelArrayList = new ArrayList<>();

                try {
                    System.out.println("try" + result.toString());
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        System.out.println("jsonarray:" + jsonArray.length());

                        // Every element goes through getModelValues, which also writes
                        // preferences. So with several elements, the last one decides the stored
                        // image and appointment type.
                        doctorProfileModelArrayList.add(getModelValues(jsonObject));
                    }
                    setFeildValues();
                } catch (Exception e) {
                    System.out.println("catch" + e.toString());
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }


            }

            // A failed request is ignored. The form keeps whatever it showed, and if no load ever
            // succeeded the list stays null.
            @Override
            public void responseFailure(String result) {

            }
        });

    }

    /**
     * optString returns "" for a missing key and the text "null" for a JSON null. That is why
     * setFeildValues compares values with "null". Each call also replaces the doctorProfileModel
     * field, so after a load that field holds the last element parsed.
     */
    private DoctorProfileModel getModelValues(JSONObject jsonObject) {

        doctorProfileModel = new DoctorProfileModel();
        doctorProfileModel.setAddress(jsonObject.optString("Address"));
        doctorProfileModel.setDepartmentName(jsonObject.optString("DepartmentName"));
        doctorProfileModel.setmDoctorId(jsonObject.optString("DoctorId"));
        doctorProfileModel.setDoctorName(jsonObject.optString("DoctorName"));
        doctorProfileModel.setDescription(jsonObject.optString("Description"));
        doctorProfileModel.setFees(jsonObject.optString("ConsultationFee"));
        doctorProfileModel.setHospitalName(jsonObject.optString("HospitalName"));
        doctorProfileModel.setLocation(jsonObject.optString("CountryName"));
        doctorProfileModel.setImage(jsonObject.optString("Image"));
        doctorProfileModel.setPhonenumber(jsonObject.optString("Phonenumber"));
        doctorProfileModel.setmDepId(jsonObject.optString("DepartmentId"));
        doctorProfileModel.setmCountryId(jsonObject.optString("CountryId"));
        doctorProfileModel.setmHospitalId(jsonObject.optString("AboutHospitalId"));
        doctorProfileModel.setCurrency(jsonObject.optString("Currency"));

        // The image value is also saved to preferences because setFeildValues reads the photo from
        // there rather than from the model.
        PrefernceManager.saveaData(mActivity, "DocImage", jsonObject.optString("Image"));
        String appType = jsonObject.optString("AppointmentTypeId");

        PrefernceManager.savedoctorAppType(mActivity, appType);
        return doctorProfileModel;
    }

    /**
     * Both right-hand buttons are hidden and do nothing when clicked. Only the back arrow acts,
     * and it calls onBackPressed.
     */
    public void setActionBar() {
        ImageView leftMenu = findViewById(R.id.imgleft);
        ImageView rightMenu = findViewById(R.id.imgright);
        ImageView rightnextMenu = findViewById(R.id.imgrightnext);
        TextView header_title = findViewById(R.id.header_title);

        leftMenu.setImageResource(R.drawable.back);
        rightMenu.setImageResource(R.drawable.add);
        rightnextMenu.setImageResource(R.drawable.add);

        header_title.setText(getResources().getString(R.string.menu_MyProfile));
        leftMenu.setVisibility(View.VISIBLE);

        rightMenu.setVisibility(View.GONE);
        rightnextMenu.setVisibility(View.GONE);

        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rightnextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        leftMenu.setImageResource(R.drawable.back);

        // For Arabic, scale -1 on both axes mirrors the arrow horizontally and vertically, which
        // is the same as turning it 180 degrees. Any other language restores normal scale.
        // getLanguage must not return null here.
        if (PrefernceManager.getLanguage(this).equals("ar")) {

            leftMenu.setScaleX(-1);
            leftMenu.setScaleY(-1);
        } else {
            leftMenu.setScaleX(1);
            leftMenu.setScaleY(1);
        }


    }

    /**
     * Every field comes from element 0, so an empty list throws here. That exception is caught by
     * the caller in doctorProfileApi. A value equal to "null" in any case, for example "NULL", is
     * shown as empty text.
     */
    private void setFeildValues() {
        if (doctorProfileModelArrayList.get(0).getDoctorName().equalsIgnoreCase("null")) {
            edtName.setText("");
            txtName.setText("");
        } else {
            edtName.setText(doctorProfileModelArrayList.get(0).getDoctorName());
            txtName.setText(doctorProfileModelArrayList.get(0).getDoctorName());
        }

        if (doctorProfileModelArrayList.get(0).getLocation().equalsIgnoreCase("null")) {
            location.setText("");
        } else location.setText(doctorProfileModelArrayList.get(0).getLocation());

        if (doctorProfileModelArrayList.get(0).getDepartmentName().equalsIgnoreCase("null")) {
            dept.setText("");
        } else dept.setText(doctorProfileModelArrayList.get(0).getDepartmentName());

        if (doctorProfileModelArrayList.get(0).getHospitalName().equalsIgnoreCase("null")) {
            hospital.setText("");
        } else hospital.setText(doctorProfileModelArrayList.get(0).getHospitalName());

        if (doctorProfileModelArrayList.get(0).getFees().equalsIgnoreCase("null")) {
            fees.setText("");
        } else fees.setText(doctorProfileModelArrayList.get(0).getFees());

        if (doctorProfileModelArrayList.get(0).getAddress().equalsIgnoreCase("null")) {
            address.setText("");
        } else address.setText(doctorProfileModelArrayList.get(0).getAddress());

        if (doctorProfileModelArrayList.get(0).getDescription().equalsIgnoreCase("null")) {
            description.setText("");
        } else description.setText(doctorProfileModelArrayList.get(0).getDescription());

        if (doctorProfileModelArrayList.get(0).getPhonenumber().equalsIgnoreCase("null")) {
            mobile.setText("");
        } else mobile.setText(doctorProfileModelArrayList.get(0).getPhonenumber());
        // The photo is loaded from the "DocImage" preference that getModelValues just saved.
        Utils.setImageProfile(mActivity, PrefernceManager.getaData(mActivity, "DocImage"), profile_image, progressBar);

        Log.e("DocImage", PrefernceManager.getaData(mActivity, "DocImage"));
        // Stores the name that was just put into edtName, so it is "" when the server sent null.
        PrefernceManager.saveprofile_pref_fname(mActivity, edtName.getText().toString());
        // Currency comes from doctorProfileModel, the last element parsed, not from element 0.
        // replace removes every "null" substring, so "null" becomes "".
        edtCurrency.setText(doctorProfileModel.getCurrency().replace("null", ""));
    }


    /**
     * Runs the image encoding step and the upload as two separate try blocks. So a failure to
     * build the image still lets the profile be sent, with an empty Image value.
     */
    private void DoctorProfileSubmit() {

        try {
            // Without a camera capture, the bitmap comes from the image view's current drawable.
            // If that drawable is not a BitmapDrawable, the cast throws and "" is sent as the
            // image.
            if (imgstatus != 1) {
                bitmap = ((BitmapDrawable) profile_image.getDrawable()).getBitmap();
            }
            imagProfile = encodeToBase64(bitmap);
        } catch (Exception e) {
            imagProfile = "";
        }

        try {
            InternetManager mManager = new InternetManager("https://api.clinic.example/api/Doctor/SetupDoctorProfile");

            // Each key pairs with the value at the same position, 15 of each, so both arrays must
            // be reordered together. CountryName takes the location field, which the load filled
            // from CountryName.
            String[] key = {"DeviceId", "Address", "DepartmentId", "AppointmentTypeId", "CountryId", "HospitalName", "CountryName", "Fees", "Image",
                    "Description", "PhoneNumber", "HospitalId", "DepartmentName", "DoctorName", "DoctorId"};

            // The IDs come from the loaded profile, so a failed or missing load makes get(0) throw
            // here, and the outer catch logs it and shows a message. AppointmentTypeId is always sent as "3",
            // whatever type was stored on load.
            String[] value = {Utils.getDeviceID(mActivity), address.getText().toString(), doctorProfileModelArrayList.get(0).getmDepId(),
                    "3", doctorProfileModelArrayList.get(0).getmCountryId(),
                    hospital.getText().toString(), location.getText().toString(), fees.getText().toString(), imagProfile,
                    description.getText().toString(), mobile.getText().toString(), doctorProfileModelArrayList.get(0).getmHospitalId(),
                    dept.getText().toString(), edtName.getText().toString(), doctorProfileModelArrayList.get(0).getmDoctorId()};

            mManager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("12012018" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // A reply counts as success only when its Message equals "Success",
                        // compared without regard to case.
                        if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                            PrefernceManager.saveLoggedIn(mActivity, 1);
                            PrefernceManager.saveaData(mActivity, "DoctorName", edtName.getText().toString());
                            PrefernceManager.saveprofile_pref_mobile_number(mActivity, mobile.getText().toString());
                            System.out.println("desc" + description.getText().toString());

                            Toast.makeText(mActivity, getResources().getString(R.string.Successfullyadded), Toast.LENGTH_LONG).show();

                            // After a save, the profile is fetched again so the form shows what
                            // the server now holds.
                            if (Utils.checkInternetConnection(mActivity)) {
                                doctorProfileApi();
                                // parseInt throws if the "QBID" preference is missing or not
                                // numeric. The surrounding catch then only makes the button
                                // clickable again, and the chat user is not renamed.
                                QBUsers.getUser(Integer.parseInt(PrefernceManager.getaData(mActivity, "QBID"))).performAsync(new QBEntityCallback<QBUser>() {
                                    @Override
                                    public void onSuccess(QBUser user, Bundle params) {
                                        QBUser qbUser = user;
                                        // Sets the full name from the "DoctorName" preference that
                                        // was saved from edtName just above.
                                        qbUser.setFullName(PrefernceManager.getaData(mActivity, "DoctorName"));
                                        QBUsers.updateUser(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                                            @Override
                                            public void onSuccess(QBUser user, Bundle params) {
                                                Log.e("QBResupdate", "done");
                                            }

                                            @Override
                                            public void onError(QBResponseException e) {
                                                Log.e("QBUpExcption", e.toString());
                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(QBResponseException e) {
                                        Log.e("QBUpExcption2", e.toString());
                                    }
                                });
                            } else
                                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        } else {
                            // Any reply other than success shows the offline message.
                            btnSubmit.setClickable(true);
                            Toast.makeText(mActivity, R.string.NetworkOffline, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        btnSubmit.setClickable(true);
                    }
                }

                // Failure of the POST is ignored, with no message shown.
                @Override
                public void responseFailure(String result) {

                }
            });
        } catch (Exception e) {
            Log.e("submit error", e.toString());
            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 100 has no effect. DEFAULT Base64
     * breaks the output into lines of 76 characters. decodeToBase64 reverses this.
     */
    public String encodeToBase64(Bitmap image) {

        System.out.println("000 Bitmap in api:" + bitmap.toString());

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        Log.d("Image Log:", encodedImage);
        return encodedImage;
    }


    /**
     * Each button closes the dialog. Camera and gallery finish later in onActivityResult, while
     * remove changes the image at once.
     */
    public void showImageSelectionDialog(final Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);

        Button btnCamera = dialog.findViewById(R.id.btnCamera);
        btnCamera.setText(getResources().getString(R.string.Camera));
        Button btnGallery = dialog.findViewById(R.id.btnGallery);
        Button btnremove = dialog.findViewById(R.id.btnremove);
        Button btncancel = dialog.findViewById(R.id.btncancel);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT, the camera sends back only a small thumbnail bitmap in the
                // "data" extra, and that thumbnail is what gets uploaded.
                startActivityForResult(intent, CAMERA_REQUESTCODE);
                dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });
        btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the default picture. Submit then encodes whatever drawable that
                // resource produces, because imgstatus is 0.
                imgstatus = 0;
                removeStatus = "remove";
                profile_image.setImageResource(R.drawable.default_pro_image);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Reverse of encodeToBase64. decodeByteArray returns null when the bytes are not an image.
     */
    public static Bitmap decodeToBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    String removeStatus = "common";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches act only when the result is RESULT_OK. A cancelled pick leaves the image
        // and bitmap unchanged.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            profile_image.setImageBitmap(bitmap);
            imgstatus = 1;

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // Gallery images are turned into a file path and decoded from disk. Unlike the camera
            // branch, imgstatus is left as it was.
            String imgDecodableString = getRealPathFromURI(data.getData());

            decodeFile(imgDecodableString);
        }
    }


    /**
     * loadInBackground runs the query on the calling thread, which is the UI thread here. Only the
     * first row's DATA column is read.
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
     * Reads the size first, then decodes at a power-of-two sample size that keeps both sides below
     * 1024. For a 3000x2000 image, the loop gives 1500x1000 at scale 2, then 750x500 at scale 4,
     * and stops. The image is decoded at about 750x500. A file that can't be read reports a width
     * of -1, so the loop stops at scale 1.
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
        // The file path and the scaled bitmap go to ExifUtil.rotateBitmap. Its result becomes the
        // bitmap that submit uploads.
        bitmap = ExifUtil.rotateBitmap(filePath, BitmapFactory.decodeFile(filePath, o2));

        profile_image.setImageBitmap(bitmap);
        profile_image.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Loads an image from a URL on a background thread and returns null on any failure.
     * onPostExecute then runs on the UI thread and sets both the bitmap field and the image view,
     * so a null result clears them.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Helper to download img
        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap mIcon = null;
            try {
                InputStream in = new URL(url).openStream();
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon;
        }


        protected void onPostExecute(Bitmap result) {
            bitmap = result;
            profile_image.setImageBitmap(result);
        }
    }


}
