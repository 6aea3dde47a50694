/*
 * Runs a request form: the user picks a business type, an institution and a doctor, adds up to
 * four images, and submits everything to the server, which may then lead to payment. onCreate
 * opens the local database, builds the views and asks for the doctor list. When that list arrives,
 * getLaoctionLacalDB loads hospitals from the database, or fetches them first and stores them,
 * then goes one of two ways. With a DoctorId extra it fills the form for that doctor only through
 * setInDoctor; otherwise it runs setProvider, setInstitutions, geDoctorData and setDoctors in
 * turn. Nearly all views and selections live in static fields, so the static methods and the
 * adapter callbacks work on whichever instance last ran onCreate. Images from the camera or
 * gallery are stored as Base64 strings in mageFile and sent by addAPI.
 */
package com.dormetia.edoc.activities.storeforward;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.activities.doctors.DoctorDetailActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.webviews.ShowWebviewLinks;
import com.dormetia.edoc.adapters.StoreDocAdapter;
import com.dormetia.edoc.adapters.StoreImageAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.PlansModel;
import com.dormetia.edoc.models.SecondDoctor;
import com.dormetia.edoc.models.UpdateData;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the static click listener of both adapters, so taps in the doctor row reach
 * DocClick and taps in the image row reach ImageClick; the constant interfaces are implemented
 * only to bring their constants into scope.
 */
public class StoreForwardActivity extends AppCompatActivity implements URLConstants, APIConstants, JsonTagConstants, StoreDocAdapter.DocClickListener, StoreImageAdapter.ImageClickListener {

    /**
     * "0" means no doctor was passed in and the user picks freely; any other value makes
     * getLaoctionLacalDB call setInDoctor instead, and makes DocClick ignore taps.
     */
    private String doctorId = "0";

    private ImageView icon, icon1, icon2;

    /**
     * These views are static so the static methods below can reach them; each onCreate rebinds
     * them to that instance's layout.
     */
    public static EditText edtName, edtEmail, edtPhone, edtTitle, edtDesc, edtdetailed_disc, edtcomplaint;
    /**
     * The two request codes let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int RESULT_LOAD_IMAGE = 1001, CAMERA_REQUESTCODE = 1000;

    public static TextView txtAvailability, business_typevalue, Institutionsvalue, txtdoctors, txtImage, txtdoctorsfees, edtFees, txtDoctorname1;

    public static ImageView imgIcon1, imgIcon2, imgIcon3, imgIcon4;

    ScrollView scrollView;
    public static Spinner txtAvailble;


    public static RelativeLayout relType, relInstitutions;
    public static RelativeLayout relativeLayout;
    public static RelativeLayout etxtAvail;

    public static RelativeLayout relyAdd;
    public static RelativeLayout relbusiness_type;

    public static Spinner spnBuisness, spnInstitutions;

    public static Spinner spnDoctor;

    public static Button btnCancel, btnSubmit;
    public static String imagename;

    public static String[] gridLabels;

    /**
     * The most recent captured or decoded image; gridClick puts this bitmap into one of the four
     * icons.
     */
    public static Bitmap bitmap;
    public static RecyclerView list1;


    public static RecyclerView relDoctors;

    /**
     * strBuisness holds a business type id, not a name; strDoc holds the chosen doctor id, and
     * submit is refused while it is empty; strAvailability starts as the first availability label.
     */
    public static String strBuisness = "", strInstitution = "", strAvailability, strDoc = "", strFees, adStrBuisness;
    /**
     * Set by the icon taps in getImageClick to index strings; gridClick reads only pos1 to decide
     * whether to replace an entry.
     */
    public static String pos1 = "", pos2 = "", pos3 = "", pos4 = "";
    /**
     * Index of the last tapped doctor. It starts at 0 to match the selected(0) call made when the
     * row is first built.
     */
    public static int docPos = 0;

    public static Activity mActivity;

    public static HospitalLocationsModel hospitalLocationsModel;

    public static ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;

    /**
     * arrayList and arrayListid are parallel lists of institution names and ids. Each docname
     * entry is "name,id,image", and docnameid holds the matching doctor ids in the same order.
     */
    public static ArrayList<String> searchStrings, arrayListid, docname, avalablegrid, docnameid;
    public static StoreDocAdapter storeDocAdapter;
    public static StoreImageAdapter storeImageAdapter;

    /**
     * type gathers the distinct business types from the doctor list. Each strFeesarry position
     * holds the fee of the doctor at the same docnameid position.
     */
    public static ArrayList<String> type, strFeesarry;

    /**
     * mageFile holds the Base64 PNG text of each attached image in the order it was added; addAPI
     * sends each entry as one ImageFile object.
     */
    public static ArrayList<String> arrayList, mageFile;

    public static MedienDB db;

    public static ArrayList<SecondDoctor> secondDoctorArrayList;

    static PlansModel plansModel;

    public static ArrayList<PlansModel> plansModelArrayList;

    static ArrayList<String> plans;

    /**
     * The reference point that getModelValues measures hospital distances from; as declared it
     * starts at 0,0.
     */
    public static Double longitude = 0d, latitude = 0d;

    ImageView left, right, rightnext;

    TextView header;

    public static int planamount = 0;

    public static String amountall = "#00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeforward);
        mActivity = StoreForwardActivity.this;
        db = new MedienDB(StoreForwardActivity.this);
        db.open();
        // With no DoctorId extra, doctorId keeps "0" and the form runs in free-choice mode.
        String extraDoctorId = getIntent().getStringExtra("DoctorId");
        if (extraDoctorId != null) {
            doctorId = extraDoctorId;
        }
        initialiseUI();
        setActionBar();
        // Called last because its success callback fills views that initialiseUI bound.
        getDoctorsApi();
    }

    /**
     * Binds every view, sets the listeners, loads the availability labels and picks the first
     * label as the default.
     */
    private void initialiseUI() {
        mageFile = new ArrayList<String>();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        txtAvailble = (Spinner) findViewById(R.id.txtAvailble);
        edtName = (EditText) findViewById(R.id.etxtName);
        edtEmail = (EditText) findViewById(R.id.etxtEmail);
        edtPhone = (EditText) findViewById(R.id.etxtPhone);
        edtTitle = (EditText) findViewById(R.id.txtTitle);
        edtDesc = (EditText) findViewById(R.id.etxtDesc);

        txtdoctors = (TextView) findViewById(R.id.txtdoctors);
        txtdoctorsfees = (TextView) findViewById(R.id.txtdoctorsfees);

        edtdetailed_disc = (EditText) findViewById(R.id.edtdetailed_disc);
        edtcomplaint = (EditText) findViewById(R.id.edtcomplaint);

        edtFees = (TextView) findViewById(R.id.edtFees);
        txtDoctorname1 = (TextView) findViewById(R.id.txtDoctorname1);

        etxtAvail = (RelativeLayout) findViewById(R.id.etxtAvail);
        relbusiness_type = (RelativeLayout) findViewById(R.id.relbusiness_type);
        relInstitutions = (RelativeLayout) findViewById(R.id.relInstitutions);


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        spnBuisness = (Spinner) findViewById(R.id.spnBuisness);
        spnInstitutions = (Spinner) findViewById(R.id.spnInstitutions);


        spnDoctor = (Spinner) findViewById(R.id.spndoctors);

        txtAvailability = (TextView) findViewById(R.id.txtValue);
        imgIcon1 = (ImageView) findViewById(R.id.imgIcon1);
        imgIcon2 = (ImageView) findViewById(R.id.imgIcon2);
        imgIcon3 = (ImageView) findViewById(R.id.imgIcon3);
        imgIcon4 = (ImageView) findViewById(R.id.imgIcon4);
        business_typevalue = (TextView) findViewById(R.id.business_typevalue);
        Institutionsvalue = (TextView) findViewById(R.id.Institutionsvalue);

        relDoctors = (RecyclerView) findViewById(R.id.relDoctors);
        gridLabels = getResources().getStringArray(R.array.store_forward_avaliability);
        list1 = (RecyclerView) findViewById(R.id.list1);

        relyAdd = (RelativeLayout) findViewById(R.id.relyAdd);
        txtImage = (TextView) findViewById(R.id.txtImage);

        icon = (ImageView) findViewById(R.id.icon);
        icon1 = (ImageView) findViewById(R.id.icon1);
        icon2 = (ImageView) findViewById(R.id.icon2);

        // Scaling both axes by -1 turns the three arrow icons 180 degrees for the "ar" language;
        // every other language gets the normal scale of 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            icon.setScaleX(-1);
            icon.setScaleY(-1);
            icon1.setScaleX(-1);
            icon1.setScaleY(-1);
            icon2.setScaleX(-1);
            icon2.setScaleY(-1);
        } else {
            icon.setScaleX(1);
            icon.setScaleY(1);
            icon1.setScaleX(1);
            icon1.setScaleY(1);
            icon2.setScaleX(1);
            icon2.setScaleY(1);
        }


        avalablegrid = new ArrayList<>();

        // Both adapters get this activity as their static listener before any adapter instance is
        // built in setDoctors or setImageAdapter.
        StoreDocAdapter.setDocItemClickListener(this);
        StoreImageAdapter.setImageItemClickListener(this);

        for (int i = 0; i < gridLabels.length; i++) {
            avalablegrid.add(gridLabels[i]);
        }


        getImageClick();

        setProfileData();

        // The default is the first label, so the string array must hold at least one entry or this
        // line throws.
        strAvailability = gridLabels[0];
        txtAvailability.setText(strAvailability);

        etxtAvail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker over the availability labels, tagged "081".
                final SpinnerDilaog codeDialog = new SpinnerDilaog(mActivity, avalablegrid, getString(R.string.SlotAvailability), "081");
                codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                codeDialog.setCancelable(true);
                codeDialog.show();
            }
        });


        relyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LENGTH_INDEFINITE keeps the attach panel open until one of its buttons dismisses
                // it in onsnackcClick.
                final Snackbar snackbar = showSnackbar(getWindow().getDecorView().getRootView(), Snackbar.LENGTH_INDEFINITE);
                onsnackcClick(snackbar);
            }
        });


        // Hides the keyboard on any touch; returning false leaves the touch to the scroll view, so
        // scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: network, then name, email, phone and description
                // non-blank after trimming, then the email pattern, then a chosen doctor. The
                // first failing check shows its toast and stops. Name, email and phone are only
                // checked here, because addAPI sends the profile values from preferences instead.
                if (Utils.checkInternetConnection(StoreForwardActivity.this)) {
                    if (!edtName.getText().toString().trim().equals("") && !edtEmail.getText().toString().trim().equals("") && !edtPhone.getText().toString().trim().equals("") && !edtDesc.getText().toString().trim().equals("")) {
                        if (isValidEmail(edtEmail.getText().toString())) {
                            if (!strDoc.equals("")) {
                                addAPI();
                            } else {
                                Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.SelectProviderText), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.Pleaseenteravalidemailaddress), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Underlines the doctor-name text so it reads as a link; geDoctorData sets the flag again
        // whenever doctors are found.
        txtDoctorname1.setPaintFlags(txtDoctorname1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


    }


    /**
     * Sets up the header bar: a back arrow, an info icon that opens a web page, and a hidden add
     * icon.
     */
    public void setActionBar() {
        left = (ImageView) findViewById(R.id.imgleft);
        right = (ImageView) findViewById(R.id.imgright);
        rightnext = (ImageView) findViewById(R.id.imgrightnext);
        header = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.storefor);
        rightnext.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.addaskpharmacist));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        rightnext.setVisibility(View.GONE);


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlDirect = null;
                String languages = PrefernceManager.getLanguage(mActivity);

                // Only the exact language "en" gets the first page; every other language, not only
                // "ar", gets the index_ar page.
                if (languages.equals("en")) {

                    urlDirect = "https://api.healthportal.example/storeandforward/";

                } else {
                    urlDirect = "https://api.healthportal.example/storeandforward/index_ar.html";

                }

                Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                intent.putExtra("mTitle", "8");
                intent.putExtra("url", urlDirect);
                startActivity(intent);


            }
        });

        rightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "false" under the "payment" key before closing the form.
                PrefernceManager.saveaData(mActivity, "payment", "false");
                mActivity.finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
        left.setImageResource(R.drawable.back);

        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }

    }

    /**
     * A null input returns false; otherwise the whole text must match Android's built-in email
     * pattern, and partial matches are rejected.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Sends the form as one POST. Each attached image becomes {"Id":"","ImageFile":<Base64>} in a
     * JSON array, and that array's text becomes the ReportFile value.
     */
    private void addAPI() {

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mageFile.size(); i++) {
            jsonArray.put(getStoreObject(mageFile.get(i)));
        }

        InternetManager choosePhotoNetwork = new InternetManager("https://api.healthportal.example/api/StoreandForward/StoreandForward");
        // tag and value are paired by position, so index 9 "DoctorId" takes strDoc, and a new
        // field must go in at the same index in both arrays. "Description" takes the
        // detailed-description field, and "TestsConducted" takes edtDesc.
        String[] tag = {"Id", "Fullname", "Email", "PhoneNumber", "PatientRecordId", "MedicalComplaint", "Description", "BusinessType", "HospitalId", "DoctorId", "Availability", "ReportFile", "TestsConducted"};
        String[] value = new String[]{"",
                PrefernceManager.getprofile_pref_fname(mActivity),
                PrefernceManager.getprofile_pref_email(mActivity),
                PrefernceManager.getprofile_pref_mobile_number(mActivity),
                PrefernceManager.getSignUpUserId(mActivity),
                edtcomplaint.getText().toString(),
                edtdetailed_disc.getText().toString(),
                strBuisness,
                strInstitution,
                strDoc,
                strAvailability,
                jsonArray.toString(),
                edtDesc.getText().toString()
        };
        choosePhotoNetwork.getResponsePOST(mActivity, tag, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // optString returns an empty string for a missing key, so a reply without
                    // OrderId still reaches the payment screen with an empty id, as long as its
                    // Message is "Success".
                    String mOrderId = jsonObject.optString("OrderId");
                    String msg = jsonObject.optString("Message");
                    // Only the exact message "Success" moves to payment. Any other message leaves
                    // the form open with no notice; a parse error shows the common error message.
                    if (msg.equals("Success")) {
                        Intent intent = new Intent(mActivity, StorePaymentActivity.class);
                        intent.putExtra("orderID", mOrderId);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, StoreForwardActivity.this.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setProfileData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mActivity.finish();
    }

    /**
     * Fetches the user's list and caches the raw reply text under the "askpharmacist" preference
     * key; a failure is ignored.
     */
    private void getFeedbackListApi() {

        InternetManager getStoreForward = new InternetManager("https://api.healthportal.example/api/AskPharmacist/Get/" + PrefernceManager.getSignUpUserId(mActivity) + "?count=0");
        getStoreForward.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {


                PrefernceManager.saveaData(mActivity, "askpharmacist", result);


            }

            @Override
            public void responseFailure(String result) {
            }
        });


    }

    /**
     * Fetches the hospital list with the language query appended, stores each entry in the local
     * database, then reloads the form from the database through getLaoctionLacalDB(0).
     */
    public void getLocationsBusiness() {

        try {
            InternetManager getHomeServices = new InternetManager("https://api.healthportal.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity));
            getHomeServices.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    // Both lists are replaced before parsing, so a reply that fails to parse
                    // leaves them empty.
                    hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
                    searchStrings = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // The length check stops an empty reply from calling back into
                        // getLaoctionLacalDB, which would otherwise find the database still empty
                        // and fetch again.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(jsonObject));
                            }
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                System.out.println("06092016 waiting time::" + hospitalLocationsModelArrayList.get(i).getmWaitingTime());
                                // Every field is stored as a string, including the numeric
                                // coordinates and the distance through toString and
                                // String.valueOf.
                                db.insertLocation(hospitalLocationsModelArrayList.get(i).getmLatitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmLongitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList.get(i).getmCountryId(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                                        hospitalLocationsModelArrayList.get(i).getmType(),
                                        hospitalLocationsModelArrayList.get(i).getmWaitingTime(),
                                        hospitalLocationsModelArrayList.get(i).getmPhoneNumber(),
                                        hospitalLocationsModelArrayList.get(i).getmDescription(),
                                        hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmGooglePlus(),
                                        hospitalLocationsModelArrayList.get(i).getmEmail(),
                                        hospitalLocationsModelArrayList.get(i).getmVimeo(),
                                        hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmDepartmentName(),
                                        hospitalLocationsModelArrayList.get(i).getmFees(),
                                        String.valueOf(hospitalLocationsModelArrayList.get(i).getmDistance()), hospitalLocationsModelArrayList.get(i).getmCountryName(), "",
                                        hospitalLocationsModelArrayList.get(i).getmBusinessId(),
                                        hospitalLocationsModelArrayList.get(i).getmBusinessType());
                            }

                            // The list is rebuilt from the database rather than from the parsed
                            // models, so both the free-choice and fixed-doctor paths start from
                            // rows the database returns.
                            getLaoctionLacalDB(0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String result) {
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Builds one hospital model from a JSON entry. A new model goes into the static field on each
     * call, so every list entry is a separate object. Parsing stops at the first exception, and
     * the partly filled model is still returned.
     */
    private HospitalLocationsModel getModelValues(JSONObject jsonObject) {
        try {
            hospitalLocationsModel = new HospitalLocationsModel();
            // optString gives "null" for a JSON null. That case gets coordinates 0,0, and its
            // distance is measured from 0,0. A missing key gives "", and parseDouble throws, so
            // the model keeps no fields at all.
            if (!jsonObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                Double distance = Utils.Distance(Double.parseDouble(jsonObject.optString("Latitude")), Double.parseDouble(jsonObject.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);

            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                Double distance = Utils.Distance(Double.parseDouble("0"), Double.parseDouble("0"), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            }
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("Id"));
            hospitalLocationsModel.setmLocationName(jsonObject.optString("LocationName"));
            hospitalLocationsModel.setmAddress(jsonObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(jsonObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmCountryName(jsonObject.optString("CountryName"));
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmBusinessId(jsonObject.optString("BusinessTypeId"));
            // A JSON null business type becomes "Others", which getLaoctionLacalDB leaves out of
            // the business-type list.
            if (!jsonObject.optString("BusinessType").equals("null")) {
                hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));

            } else {
                hospitalLocationsModel.setmBusinessType("Others");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Fills the business-type spinner with searchStrings, shows its first entry, and passes that
     * entry straight to setInstitutions. An empty searchStrings makes get(0) throw, and the
     * caller's catch in getLaoctionLacalDB shows the common error toast.
     */
    public void setProvider() {
        spnBuisness.setEnabled(true);
        spnInstitutions.setEnabled(true);
        relDoctors.setEnabled(true);
        ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, R.layout.spinner_layout, searchStrings);
        spnBuisness.setAdapter(arrayAdapter);

        adStrBuisness = searchStrings.get(0);

        business_typevalue.setText(adStrBuisness);

        setInstitutions(adStrBuisness);
        relbusiness_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The business-type row opens a picker over the same names, tagged "082".
                final SpinnerDilaog codeDialog = new SpinnerDilaog(mActivity, searchStrings, getString(R.string.Treatment), "082");
                codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                codeDialog.setCancelable(true);
                codeDialog.show();
            }
        });


    }

    /**
     * Fixed-doctor mode: keeps only the doctor entries whose id equals doctorId. Each match
     * overwrites strBuisness, strDoc and strFees, so the last match wins, while the lists keep
     * every match. With no match, get(0) throws, and getLaoctionLacalDB shows the common error
     * toast.
     */
    public void setInDoctor() {
        searchStrings = new ArrayList<>();
        arrayList = new ArrayList<>();
        docname = new ArrayList<>();

        for (int i = 0; i < secondDoctorArrayList.size(); i++) {
            if (secondDoctorArrayList.get(i).getDoctorId().equals(doctorId)) {
                docname.add(secondDoctorArrayList.get(i).getDoctorName() + "," + secondDoctorArrayList.get(i).getDoctorId() + "," + secondDoctorArrayList.get(i).getImage());
                arrayList.add(secondDoctorArrayList.get(i).getHospitalName());
                searchStrings.add(secondDoctorArrayList.get(i).getBusinessType());
                strBuisness = secondDoctorArrayList.get(i).getBusinessTypeId();
                strDoc = secondDoctorArrayList.get(i).getDoctorId();
                strFees = secondDoctorArrayList.get(i).getFees();
            }

        }

        // The first match's business type and hospital name are shown, though the ids come from
        // the last match.
        business_typevalue.setText(searchStrings.get(0));
        Institutionsvalue.setText(arrayList.get(0));


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(StoreForwardActivity.this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setReverseLayout(false);
        relDoctors.setHasFixedSize(true);
        relDoctors.setLayoutManager(layoutManager);
        storeDocAdapter = new StoreDocAdapter(getDataSet(), mActivity, 1);
        relDoctors.setAdapter(storeDocAdapter);
        // Listener registration is repeated for the new adapter; in this mode DocClick still
        // ignores taps because doctorId is not "0".
        StoreDocAdapter.setDocItemClickListener(this);
        storeDocAdapter.selected(0);


        // The doctor row is disabled so the passed-in doctor stays chosen.
        relDoctors.setEnabled(false);


        edtFees.setText(strFees);


    }

    /**
     * Keeps the hospitals whose business type name equals business and fills the institution
     * lists. For hospitals A(X), B(Y), C(X) and business X, arrayList is [A, C], the shown
     * institution is A, and strBuisness ends as C's business id. strInstitution comes from the
     * practice-group preference, not from a hospital id.
     */
    public static void setInstitutions(String business) {
        arrayList = new ArrayList<>();
        arrayListid = new ArrayList<>();
        String institution = "";
        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
            if (hospitalLocationsModelArrayList.get(i).getmBusinessType().equals(business)) {
                arrayList.add(hospitalLocationsModelArrayList.get(i).getmLocationName());
                arrayListid.add(hospitalLocationsModelArrayList.get(i).getmHospitalId());
                strBuisness = hospitalLocationsModelArrayList.get(i).getmBusinessId();
                // The first matching institution name is shown and used to look up doctors.
                institution = arrayList.get(0);
                strInstitution = PrefernceManager.get_practice_group(mActivity);
            }
        }

        // If no hospital has this business type, an empty name is shown and used to look up
        // doctors.
        Institutionsvalue.setText(institution);

        // Doctors are then filtered by the displayed institution name, so the lists must be ready
        // before this call.
        geDoctorData(institution);


        ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, R.layout.spinner_layout, arrayList);
        spnInstitutions.setAdapter(arrayAdapter);

        relInstitutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The institutions row opens a picker over arrayList, tagged "083".
                final SpinnerDilaog codeDialog = new SpinnerDilaog(mActivity, arrayList, mActivity.getString(R.string.InstitutionsStore), "083");
                codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                codeDialog.setCancelable(true);
                codeDialog.show();
            }
        });

    }

    /**
     * Reads "Hospital" rows from the local database. With none, it fetches them when online, or
     * shows the offline toast. With rows, it either fills the fixed doctor or builds the
     * business-type list and calls setProvider. Any exception inside shows the common error toast.
     */
    public void getLaoctionLacalDB(int count) {
        try {
            hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();

            searchStrings = new ArrayList<>();
            // Runs after getDoctorsApi has filled secondDoctorArrayList, which both branches below
            // read.
            List<HospitalLocationsModel> locationList = db.getHospitalList("Hospital", count);
            if (locationList.isEmpty()) {
                if (Utils.checkInternetConnection(mActivity)) {
                    getLocationsBusiness();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            } else {
                // In fixed-doctor mode hospitalLocationsModelArrayList stays empty, because only
                // the free-choice branch fills it.
                if (!doctorId.equals("0")) {
                    setInDoctor();
                } else {
                    for (HospitalLocationsModel cn : locationList) {
                        if (cn.getmType().equals("Hospital")) {
                            hospitalLocationsModelArrayList.add(cn);

                            // Types keep database order, without duplicates, and never include
                            // "Others": rows A(X), B(Others), C(Y), D(X) give [X, Y].
                            if (!cn.getmBusinessType().equals("Others") && !searchStrings.contains(cn.getmBusinessType())) {
                                searchStrings.add(cn.getmBusinessType());
                            }
                        }
                    }

                    setProvider();
                }

            }
        } catch (Exception e) {
            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Overwrites the header text on every resume, replacing the title set in setActionBar. "ar"
     * gets a fixed escaped string and every other language gets the English title.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String languages = PrefernceManager.getLanguage(mActivity);
        if (languages.equals("ar")) {
            header.setText("\u0637\u0644\u0628 \u0631\u0623\u064a \u0637\u0628\u064a \u062b\u0627\u0646\u064a");
        } else {
            header.setText("Request a Second Opinion");
        }
    }


    /**
     * Shows the attach panel and wires its buttons. Gallery and camera start activities whose
     * results come back to onActivityResult; audio and file only show a notice. The ids must exist
     * in the layout that showSnackbar adds, or the matching setOnClickListener call fails.
     */
    public void onsnackcClick(final Snackbar snackbar) {
        snackbar.show();
        View snackView = snackbar.getView();
        RelativeLayout cancel = (RelativeLayout) snackView.findViewById(R.id.cancelview);
        ImageView audio = (ImageView) snackView.findViewById(R.id.audiofile);
        ImageView gallery = (ImageView) snackView.findViewById(R.id.imgfile);
        ImageView file = (ImageView) snackView.findViewById(R.id.filemanager);
        ImageView camera = (ImageView) snackView.findViewById(R.id.filecamera);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                // Opens the system image picker over external images; the result is read under
                // RESULT_LOAD_IMAGE.
                Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryintent, RESULT_LOAD_IMAGE);
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                Snackbar.make(getWindow().getDecorView().getRootView(), "Sorry not Available Now", Snackbar.LENGTH_LONG).setAction("Action", null).show();

            }
        });
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                Snackbar.make(getWindow().getDecorView().getRootView(), "Sorry not Available Now", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                // Without an output location, the camera app returns only a small bitmap in the
                // "data" extra, which onActivityResult encodes.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
                snackbar.dismiss();
            }
        });
    }

    /**
     * Builds an empty-text snackbar holding the custom attach layout. The background is white, the
     * margins are 15 pixels on the left, right and bottom, and the bar is full width. The custom
     * view goes in at index 0, ahead of the default content. The cast assumes the snackbar sits in
     * a FrameLayout parent.
     */
    private Snackbar showSnackbar(View view, int length) {
        Snackbar snackbar = Snackbar.make(view, "", length);

        LayoutInflater inflater = getLayoutInflater();

        View customView = inflater.inflate(R.layout.customedialogue, null);
        snackbar.getView().setBackgroundColor(Color.WHITE);
        Snackbar.SnackbarLayout snackLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        FrameLayout.LayoutParams snackParams = (FrameLayout.LayoutParams) snackLayout.getLayoutParams();


        snackParams.setMargins(15, 0, 15, 15);
        snackParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        snackParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        snackLayout.setLayoutParams(snackParams);
        snackLayout.addView(customView, 0);
        return snackbar;
    }

    /**
     * Results other than RESULT_OK, such as a cancelled capture or pick, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            // Reads the small camera bitmap, encodes it, appends it and refreshes the image row.
            // Unlike gallery images, it is not scaled or rotated.
            bitmap = (Bitmap) data.getExtras().get("data");
            String encodestring = encodeToBase64(bitmap);
            mageFile.add(encodestring);
            setImageAdapter();

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            Uri targetUri = data.getData();
            try {
                // A failure while resolving or decoding the path is only printed, and no image is
                // added.
                String realPath = getRealPathFromURI(targetUri);
                decodeFile(realPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column. loadInBackground runs the
     * query on the calling thread. When no row comes back, getString throws, and onActivityResult
     * catches it. The cursor is closed in finally on both outcomes.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String result = cursor.getString(column_index);
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes an image in two passes, first only its size, then at a power-of-two sample size. The
     * image is then rotated by its EXIF data, encoded and added to mageFile.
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
        // Halves both sides until both are below 1024. For 4000x3000: 2000x1500 gives scale 2,
        // then 1000x750 gives scale 4, so inSampleSize is 4. When the size read fails, both sides
        // are -1, and the loop stops at once with scale 1.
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
        bitmap = BitmapFactory.decodeFile(filePath, o2);
        bitmap = ExifUtil.rotateBitmap(filePath, bitmap);
        String encodestring = encodeToBase64(bitmap);
        mageFile.add(encodestring);
        setImageAdapter();
    }

    /**
     * Puts the current bitmap into the icon for slot "1" to "4" and appends its encoding. The
     * comparisons use ==, so only the same string literals, or interned strings, reach a branch.
     */
    public void gridClick(String mgpos) {

        if (mgpos == "1") {

            imgIcon1.setImageBitmap(bitmap);
            String encodestring = encodeToBase64(bitmap);

            if (pos1.equals("")) {

                mageFile.add(encodestring);
            } else {
                // For slot "1" with pos1 set, the entry at that index is removed first when it
                // exists. With pos1 "0" and two stored images, index 0 is dropped and the new
                // image is appended last.
                if (Integer.parseInt(pos1) < mageFile.size()) {
                    mageFile.remove(Integer.parseInt(pos1));
                }
                mageFile.add(encodestring);
            }
        } else if (mgpos == "2") {

            imgIcon2.setImageBitmap(bitmap);
            String encodestring = encodeToBase64(bitmap);
            mageFile.add(encodestring);

        } else if (mgpos == "3") {

            imgIcon3.setImageBitmap(bitmap);
            String encodestring = encodeToBase64(bitmap);
            mageFile.add(encodestring);

        } else if (mgpos == "4") {

            imgIcon4.setImageBitmap(bitmap);
            String encodestring = encodeToBase64(bitmap);
            mageFile.add(encodestring);

        }

    }

    /**
     * Each of the four icons records its pos value and imagename, then opens the attach panel, so
     * any image gets added through onActivityResult.
     */
    public void getImageClick() {

        imgIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pos1 = "0";
                final Snackbar snackbar = showSnackbar(getWindow().getDecorView().getRootView(), Snackbar.LENGTH_INDEFINITE);
                onsnackcClick(snackbar);
                imagename = "1";

            }
        });

        imgIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pos2 = "1";
                final Snackbar snackbar = showSnackbar(getWindow().getDecorView().getRootView(), Snackbar.LENGTH_INDEFINITE);
                onsnackcClick(snackbar);
                imagename = "2";
            }
        });

        imgIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pos3 = "2";
                final Snackbar snackbar = showSnackbar(getWindow().getDecorView().getRootView(), Snackbar.LENGTH_INDEFINITE);
                onsnackcClick(snackbar);
                imagename = "3";
            }
        });

        imgIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos4 = "4";
                final Snackbar snackbar = showSnackbar(getWindow().getDecorView().getRootView(), Snackbar.LENGTH_INDEFINITE);
                onsnackcClick(snackbar);
                imagename = "4";
            }
        });


    }

    /**
     * Builds the doctor lists for an institution name: doctors whose hospital name matches, and,
     * when inst is the providers text, doctors whose hospital name is the practitioner text. The
     * first doctor becomes strDoc. With no doctors, strDoc is emptied, and submit shows the
     * select-provider toast.
     */
    public static void geDoctorData(String inst) {
        edtFees.setText("");
        docname = new ArrayList<>();
        docnameid = new ArrayList<>();
        strFeesarry = new ArrayList<>();
        // Needs secondDoctorArrayList, which getDoctorsApi fills before any call here.
        for (int i = 0; i < secondDoctorArrayList.size(); i++) {
            if (secondDoctorArrayList.get(i).getHospitalName().equals(inst)) {

                docname.add(secondDoctorArrayList.get(i).getDoctorName()
                        + "," + secondDoctorArrayList.get(i).getDoctorId() + "," + secondDoctorArrayList.get(i).getImage());
                docnameid.add(secondDoctorArrayList.get(i).getDoctorId());
                strFeesarry.add(secondDoctorArrayList.get(i).getFees());
            } else if (secondDoctorArrayList.get(i).getHospitalName().equals(mActivity.getResources().getString(R.string.PractitionerText)) && inst.equals(mActivity.getResources().getString(R.string.providersText))) {
                docname.add(secondDoctorArrayList.get(i).getDoctorName()
                        + "," + secondDoctorArrayList.get(i).getDoctorId() + "," + secondDoctorArrayList.get(i).getImage());
                docnameid.add(secondDoctorArrayList.get(i).getDoctorId());
                strFeesarry.add(secondDoctorArrayList.get(i).getFees());
            }

        }

        if (!docnameid.isEmpty()) {

            relDoctors.setVisibility(View.VISIBLE);
            txtDoctorname1.setVisibility(View.GONE);
            ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, R.layout.spinner_layout, docname);
            spnDoctor.setAdapter(arrayAdapter);
            strDoc = docnameid.get(0);
            // replace removes every "null" inside the fee text, so a JSON-null fee shows as empty.
            edtFees.setText(strFeesarry.get(0).replace("null", ""));

            spnDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The spinner position indexes docnameid and strFeesarry directly, because all
                    // three lists were filled together in the same order.
                    strDoc = docnameid.get(i);
                    if (!strFeesarry.isEmpty()) {
                        edtFees.setText(strFeesarry.get(i).replace("null", ""));
                    } else {
                        edtFees.setText("");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            txtDoctorname1.setPaintFlags(txtDoctorname1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Returning true consumes the touch. The stored "doctorfees" preference and the
            // DoctorId extra both use the doctor chosen at the moment of the touch.
            txtDoctorname1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    Intent intent = new Intent(mActivity, DoctorDetailActivity.class);
                    PrefernceManager.saveaData(mActivity, "doctorfees", edtFees.getText().toString());
                    intent.putExtra("DoctorId", strDoc);
                    mActivity.startActivity(intent);
                    return true;
                }
            });

            setDoctors();
        } else {
            txtDoctorname1.setVisibility(View.GONE);
            strDoc = "";
            relDoctors.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the doctor list with the language query appended. On a non-empty array, it parses
     * each entry, collects the distinct business types, and then calls getLaoctionLacalDB(0). A
     * null or empty reply, or a failure, leaves the pickers unfilled.
     */
    public void getDoctorsApi() {

        InternetManager getDoctorList = new InternetManager("https://api.healthportal.example/api/SecondOpinion/DoctorList?" + PrefernceManager.getLanguageAPI(mActivity));
        getDoctorList.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("08012016:getCuisinesListApi:Response:" + result);
                if (result != null) {
                    secondDoctorArrayList = new ArrayList<SecondDoctor>();
                    type = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry has its own try, so an entry that fails is logged and
                                // parsing goes on with the next.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    secondDoctorArrayList.add(getSecondDoctorModel(jsonObject));

                                    if (!type.contains(secondDoctorArrayList.get(i).getBusinessType())) {
                                        type.add(secondDoctorArrayList.get(i).getBusinessType());
                                    }
                                } catch (Exception e) {
                                    Log.e("StoreForwardActivity", e.toString());
                                }
                            }
                            getLaoctionLacalDB(0);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }


    /**
     * Maps one doctor entry to a model; the fee comes from "SecondOpinionFees". optString gives ""
     * for a missing key and "null" for a JSON null, which is why fee text is later stripped of
     * "null".
     */
    public SecondDoctor getSecondDoctorModel(JSONObject jsonObject) {
        SecondDoctor secondDoctor = new SecondDoctor();
        secondDoctor.setDoctorId(jsonObject.optString("DoctorId"));
        secondDoctor.setHospitalId(jsonObject.optString("HospitalId"));
        secondDoctor.setDoctorName(jsonObject.optString("DoctorName"));
        secondDoctor.setHospitalName(jsonObject.optString("HospitalName"));
        secondDoctor.setBusinessType(jsonObject.optString("BusinessType"));
        secondDoctor.setBusinessTypeId(jsonObject.optString("BusinessTypeId"));
        secondDoctor.setFees(jsonObject.optString("SecondOpinionFees"));
        secondDoctor.setImage(jsonObject.optString("Image"));
        return secondDoctor;
    }

    /**
     * Compresses to PNG, which ignores the quality value of 100 because the format is lossless.
     * Base64.DEFAULT breaks the text into lines every 76 characters, and that text is sent as is.
     */
    public String encodeToBase64(Bitmap image) {
        System.out.println("000 Bitmap in api:" + bitmap.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Wraps one Base64 image as {"Id":"","ImageFile":file}, the element shape that addAPI puts
     * into the ReportFile array.
     */
    public JSONObject getStoreObject(String file) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", "");
            jsonObject.put("ImageFile", file);

        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Rebuilds the horizontal doctor row from docname and selects position 0, which matches the
     * first doctor that geDoctorData stored in strDoc.
     */
    public static void  setDoctors(){
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setReverseLayout(false);
        relDoctors.setHasFixedSize(true);
        relDoctors.setLayoutManager(layoutManager);
        storeDocAdapter = new StoreDocAdapter(getDataSet(), mActivity, 1);
        relDoctors.setAdapter(storeDocAdapter);
        storeDocAdapter.selected(0);
    }

    /**
     * Wraps each "name,id,image" entry in order. Row positions therefore match docnameid and
     * strFeesarry, which DocClick indexes with the tapped position.
     */
    public static ArrayList<UpdateData> getDataSet() {
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < docname.size(); index++) {
            UpdateData obj = new UpdateData(docname.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Passes the mode change for a position straight to the current doctor adapter.
     */
    public void DocMode(int position) {
        storeDocAdapter.DocMode(position);
    }

    /**
     * Only works in free-choice mode. Tapping the chosen doctor again clears the choice: strDoc
     * and the fee are emptied, and docPos gets a value different from the tapped index, so the
     * next tap selects again. Because docPos starts at 0, the first tap on doctor 0 clears it.
     * Tapping 2 selects doctor 2, tapping 2 again clears it, and a third tap selects it again.
     */
    @Override
    public void DocClick(int docPos) {
        if (doctorId.equals("0")) {
            storeDocAdapter.selected(docPos);
            if (this.docPos == docPos) {
                this.docPos = 125152200;
                edtFees.setText("");
                strDoc = "";
            } else {
                this.docPos = docPos;
                strDoc = docnameid.get(docPos);
                if (!strFeesarry.isEmpty()) {
                    edtFees.setText(strFeesarry.get(docPos).replace("null", ""));
                } else {
                    edtFees.setText("");
                }
            }
        }
    }

    /**
     * Rebuilds the image row from mageFile after every addition. From four images on, the add
     * control and its label are hidden, so relyAdd can no longer open the attach panel.
     */
    public static void setImageAdapter(){
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setReverseLayout(false);
        list1.setHasFixedSize(true);
        list1.setLayoutManager(layoutManager);
        storeImageAdapter = new StoreImageAdapter(getImageSet(), mActivity, 1);
        list1.setAdapter(storeImageAdapter);
        storeImageAdapter.selected(0);
        list1.setEnabled(false);

        if (mageFile.size() >= 4) {
            relyAdd.setVisibility(View.GONE);
            txtImage.setVisibility(View.GONE);
        } else {
            relyAdd.setVisibility(View.VISIBLE);
            txtImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each stored Base64 string in order, so row positions match mageFile indexes.
     */
    public static ArrayList<UpdateData> getImageSet() {
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < mageFile.size(); index++) {
            UpdateData obj = new UpdateData(mageFile.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Passes the mode change for a position straight to the current image adapter.
     */
    public void ImageMode(int position) {
        storeImageAdapter.ImageMode(position);
    }

    @Override
    public void ImageClick(int docPos) {
        // docPos is the tapped image's place in the image list; the chosen doctor stays as it is.
    }

    /**
     * Checks plan eligibility for the user. When "Success" is "true" and plans come back, it shows
     * a plan picker tagged "605"; with no plans, it submits at once through addAPI. A missing
     * "Success" key throws, and the empty catch leaves nothing shown.
     */
    private void getPlanApi() {
        plansModelArrayList = new ArrayList<>();
        plans = new ArrayList<>();

        InternetManager getPlans = new InternetManager("https://api.healthportal.example/api/Subscriptions/CheckEligibility?PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + "&TypeId=3&count=1");

        getPlans.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            plansModel = new PlansModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            plansModel.setmPlanId(jsonObject1.getString("PlanId"));
                            plansModel.setmPlanName(jsonObject1.getString("PlanName"));
                            plansModel.setmPlanAmount(jsonObject1.getString("Amount"));
                            plans.add(plansModel.getmPlanName());
                            plansModelArrayList.add(plansModel);

                        }
                    }

                    if (!plansModelArrayList.isEmpty()) {
                        final SpinnerDilaog codeDialog = new SpinnerDilaog(mActivity, plans, StoreForwardActivity.this.getString(R.string.Plans), "605");
                        // A transparent background as the int color 0, the same effect as
                        // Color.TRANSPARENT used by the other pickers.
                        codeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        codeDialog.setCancelable(true);
                        codeDialog.show();
                    }else {
                        addAPI();
                    }

                } catch (Exception e) {

                }


            }

            @Override
            public void responseFailure(String result) {

            }
        });


    }


}
