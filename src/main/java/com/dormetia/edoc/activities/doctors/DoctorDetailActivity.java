/*
 * Shows one doctor's profile and lets the patient book, rate, refer or dial that doctor. onCreate
 * reads the doctor id, requests the profile, and binds views and handlers in initialiseUI. When
 * the JSON arrives, getIntentDatas copies its first doctor into fields and PrefernceManager,
 * setValues fills the views, and setupTabIcons requests the map, whose ready callback places the
 * marker. The booking button passes the stored doctor fields and the date from setDate to
 * AddDoctorAppoinment. The rating bar and referral button post to the server and update the view
 * only on a "Success" message.
 */
package com.dormetia.edoc.activities.doctors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.adapters.CustomStartTimeGrid;
import com.dormetia.edoc.adapters.DoctortagAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so the SupportMapFragment looked up in setupTabIcons can hand the
 * map back through onMapReady.
 */
public class DoctorDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {
    private ImageView imageView, btnReferral;
    private ImageView pickPrevious, pickNext;
    private TextView txtHosName, device;
    private TextView txtDocName, txtDocQual, txtDocDpt, txtDocDesc, txtConsultingFees, txtMsg, txtApptType;
    private TextView txtPickWeekDay, txtPickMonth, txtPickIntDay;
    private DoctorsModel docModel;
    private ScheduleModel shdlModel;
    private GridView relTags;
    private RelativeLayout relbottom;
    private LinearLayout relsecondopinion;
    // Activity variable
    private Activity mActivity;
    private RatingBar ratingBar1;
    private ProgressBar progressBar;
    private Button btnFixAppt;
    String docImage;
    /**
     * Last rating picked on the bar, sent as text such as "3.5" to the rating request.
     */
    private float new_ratingvalue;
    /**
     * Rating loaded from the profile, 0 when the text cannot be parsed, then rounded through
     * Utils.round with 2.
     */
    private float curr_ratingValue;
    private static String mytext;
    private ScrollView scrollView;
    /**
     * Whether the chosen day's slots may be used; starts true, is set by isSamedate, and keeps its
     * old value when that method's date parsing fails.
     */
    private Boolean IsClickable = true;
    String docName;
    String docId;
    String docDept;
    String depId;
    String docRate;
    String docDesc;
    /**
     * Text in df's "dd-MMM-yyyy" pattern, e.g. day 5 of March becomes "05-Mar-" followed by the
     * four-digit year.
     */
    String formattedDate;
    /**
     * The date chosen in setDate as "yyyy-MM-dd'T'HH:mm:ss" text; the booking button sends it as
     * "date".
     */
    String edtformattedDate;
    String docHos;
    String apptType;
    String apptTypeId;
    /**
     * Referral state as text from the server; null until the profile is parsed, and only the exact
     * text "true" counts as referred.
     */
    String referalStatus;
    String hospitialid;
    /**
     * Login flag read from PrefernceManager; 0 marks a guest, who gets a toast instead of the
     * booking screen.
     */
    int loggedIn;
    private GridView gridslots;
    CustomStartTimeGrid adapter;
    private ImageView btnquickcall;
    private String usrId = "2";
    /**
     * Weekday number from findDateId, Sunday 1 to Saturday 7, passed to booking as "dayid".
     */
    private int dateId;
    /**
     * Null until onMapReady runs; setupTabIcons requests the map only while this is still null.
     */
    private GoogleMap googleMap;
    MarkerOptions markerOptionsstart;
    private Double latitude = 0.0d;
    private Double longitude = latitude;
    /**
     * Null until the profile response is parsed; every method that reads doctor data uses only
     * entry 0.
     */
    private ArrayList<DoctorsModel> docModelArrayListDtails;
    Date currDate;
    String strNPI;
    String countryid;
    Calendar c;
    SimpleDateFormat df;
    SimpleDateFormat edtdf;
    private Date currentDate;
    String fees;
    /**
     * Tag strings of the first doctor, appended by getIntentDatas; the tag grid gets an adapter
     * only when this list is non-empty.
     */
    private ArrayList<String> doctorTagList = new ArrayList<String>();
    private int tagSize;
    /**
     * Replaced in onCreate by the "IsSecondOpinion" intent extra before initialiseUI reads it.
     */
    private String IsSecondOpinion = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctordetailnew);
        // mActivity must be set before getDoctorListApi, which uses it to read preferences and as
        // the request's context.
        this.mActivity = this;
        // Resets the stored "payment" flag to "false" each time this screen is created.
        PrefernceManager.saveaData(this, "payment", "false");
        docId = getIntent().getStringExtra("DoctorId");
        IsSecondOpinion = getIntent().getStringExtra("IsSecondOpinion");
        // The response path ends in setValues, which writes to the views that initialiseUI finds.
        // Those views must therefore be bound before any profile response is handled.
        getDoctorListApi(docId);
        try {
            // The ParseException comes from setDate; if it is thrown, it is printed and
            // setActionBar still runs.
            this.initialiseUI();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.setActionBar();
    }

    /**
     * Copies the first parsed doctor into fields and preferences, then fills the screen. The
     * booking button later reads docName, docDept and depId back from these preferences. This must
     * run only once docModelArrayListDtails has an entry, since get(0) throws on an empty list.
     */
    private void getIntentDatas() {
        docName = docModelArrayListDtails.get(0).getmDocName();
        docDept = docModelArrayListDtails.get(0).getmDocDeptName();
        depId = docModelArrayListDtails.get(0).getmDocDptId();
        docRate = docModelArrayListDtails.get(0).getmDocRating();
        apptType = docModelArrayListDtails.get(0).getmAppointmentType();
        apptTypeId = docModelArrayListDtails.get(0).getmAppointmentTypeId();
        countryid = docModelArrayListDtails.get(0).getmCountryID();
        hospitialid = docModelArrayListDtails.get(0).getmHospitalID();
        referalStatus = docModelArrayListDtails.get(0).getmReferenceStatus();
        docHos = docModelArrayListDtails.get(0).getMhospitalname();
        fees = docModelArrayListDtails.get(0).getmFees();
        strNPI = docModelArrayListDtails.get(0).getNPI();
        PrefernceManager.saveaData(mActivity, "docDept", docDept);
        PrefernceManager.saveaData(mActivity, "depId", depId);
        PrefernceManager.saveaData(mActivity, "docDept", docDept);
        PrefernceManager.saveaData(mActivity, "depId", depId);
        PrefernceManager.saveaData(mActivity, "indocName", docName);
        PrefernceManager.saveaData(mActivity, "docName", docName);
        PrefernceManager.saveaData(mActivity, "hospitalid", hospitialid);
        PrefernceManager.saveaData(mActivity, "countryid", docModelArrayListDtails.get(0).getmCountryID());
        PrefernceManager.saveaData(mActivity, "docid", docModelArrayListDtails.get(0).getmDocId());
        PrefernceManager.saveaData(mActivity, "apptTypeId", docModelArrayListDtails.get(0).getmAppointmentTypeId());
        PrefernceManager.saveaData(mActivity, "inaddress", docModelArrayListDtails.get(0).getmAddress());
        // The model's tag list stays unset when the server sent none or parsing of Tags failed,
        // which is why null is checked before the size.
        if (docModelArrayListDtails.get(0).getmTags() != null && docModelArrayListDtails.get(0).getmTags().size() > 0) {
            tagSize = docModelArrayListDtails.get(0).getmTags().size();
            for (int i = 0; i < tagSize; i++) {
                doctorTagList.add(docModelArrayListDtails.get(0).getmTags().get(i).toString());
            }
        }

        System.out.println("09022017 doctorTagList size:::" + doctorTagList.size());
        System.out.println("09022017 tagSize :::" + tagSize);
        // "Direct" and "Video" are matched ignoring case but "Call" is matched exactly; any other
        // type keeps the server's text for txtApptType.
        if (apptType.equalsIgnoreCase("Direct"))
            apptType = "getResources().getString(R.string.doctor_appt_direct)";
        else if (apptType.equalsIgnoreCase("Video"))
            apptType = "getResources().getString(R.string.doctor_appt_video)";
        else if (apptType.equals("Call"))
            apptType = "getResources().getString(R.string.doctor_appt_call)";


        // The text "null" marks a missing description, which is stored as empty; in that case
        // docDesc keeps whatever it held before.
        if (!docModelArrayListDtails.get(0).getmDocDescription().equals("null")) {
            docDesc = docModelArrayListDtails.get(0).getmDocDescription();
            PrefernceManager.saveaData(mActivity, "description", docDesc);
        } else
            PrefernceManager.saveaData(mActivity, "description", "");
        // The id used for booking, referral and rating is the requested intent extra, while the
        // server's DoctorId is what was saved under "docid".
        docId = getIntent().getStringExtra("DoctorId");
        // The server sends an image path that is appended to a fixed base address before setValues
        // loads it.
        docImage = "https://app.clinic.example/" + docModelArrayListDtails.get(0).getmDocImage();
        System.out.print(docDesc + "docimage 09102017");

        // setValues reads docImage, docRate, referalStatus, apptType and the tag list, so it must
        // come after the copies above.
        this.setValues();
        // The map is requested only after the data is in, so setMapDatas called from onMapReady
        // finds the coordinates.
        this.setupTabIcons();
    }

    /**
     * Binds views, fixes today's date through setDate, and sets the booking and referral handlers.
     * It reads no doctor data, which may not have arrived yet.
     */
    private void initialiseUI() throws ParseException {
        loggedIn = PrefernceManager.getLoggedIn(mActivity);
        this.imageView = (ImageView) findViewById(R.id.imageView);
        this.txtDocName = (TextView) findViewById(R.id.txtDocName);
        this.txtDocDpt = (TextView) findViewById(R.id.txtTitle);
        this.txtDocDesc = (TextView) findViewById(R.id.txtDocDesc);
        this.txtDocQual = (TextView) findViewById(R.id.txtApptDate);
        this.txtApptType = (TextView) findViewById(R.id.txtApptType);
        this.ratingBar1 = (RatingBar) findViewById(R.id.ratingBar);
        this.txtConsultingFees = (TextView) findViewById(R.id.txtConsultingFees);
        this.txtMsg = (TextView) findViewById(R.id.txtMsg);
        this.txtHosName = (TextView) findViewById(R.id.txtHosName);
        this.device = (TextView) findViewById(R.id.device);
        this.btnReferral = (ImageView) findViewById(R.id.btnReferral);
        this.btnquickcall = (ImageView) findViewById(R.id.btnquickcall);
        this.relTags = (GridView) findViewById(R.id.reltags);
        this.relbottom = (RelativeLayout) findViewById(R.id.relbottom);

        this.relsecondopinion =(LinearLayout) findViewById(R.id.relsecondopinion);
        // The second-opinion row shows only when the extra is exactly "true". Its tap sends the
        // doctor id and the fees copied by getIntentDatas, so fees is null if the row is tapped
        // before the profile arrives.
        if(IsSecondOpinion.equals("true")){
            this.relsecondopinion.setVisibility(View.VISIBLE);
            this.relsecondopinion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ii = new Intent(mActivity, StoreForwardActivity.class);
                    ii.putExtra("DoctorId",docId);
                    ii.putExtra("Fees",fees);
                    startActivity(ii);
                }
            });
       }else
           this.relsecondopinion.setVisibility(View.GONE);

        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the profile scrolled to the top.
        this.scrollView.fullScroll(ScrollView.FOCUS_UP);
        TextView title = (TextView) findViewById(R.id.custom_header_title_text);
        title.setText("getResources().getString(R.string.doctor_profile)");
        this.txtPickWeekDay = (TextView) findViewById(R.id.txtPickWeekDay);
        this.txtPickMonth = (TextView) findViewById(R.id.txtPickMonth);
        this.txtPickIntDay = (TextView) findViewById(R.id.txtPickIntDay);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.btnFixAppt = (Button) findViewById(R.id.btnfixapp);
        c = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        edtdf = new SimpleDateFormat("dd/MM/yyyy");

        c = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        edtdf = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        System.out.println("Current time => " + c.getTime());
        // currentDate, today and currDate each take the current time; setDate(today) then compares
        // today with currDate, which normally fall on the same day, so the slots start clickable.
        currentDate = c.getTime();
        Date today = c.getTime();
        currDate = Calendar.getInstance().getTime();
        setDate(today);

        this.btnFixAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any non-zero loggedIn counts as logged in.
                if (loggedIn!= 0) {
                    Intent intent = new Intent(mActivity, AddDoctorAppoinment.class);
                        Bundle b = new Bundle();
                        // docName, docDept and depId come from the preferences saved by
                        // getIntentDatas, while apptType and apptTypeId are always "3" and NPI is
                        // the text "null", whatever the loaded doctor's values.
                        b.putString("docName", PrefernceManager.getaData(mActivity, "docName"));
                        b.putString("docDept", PrefernceManager.getaData(mActivity, "docDept"));
                        b.putString("docId", docId);
                        b.putString("depId", PrefernceManager.getaData(mActivity, "depId"));
                        b.putString("date", edtformattedDate);
                        b.putString("apptType", "3");
                        b.putString("apptTypeId", "3");
                        b.putString("hospialid", hospitialid);
                        b.putString("countryid", countryid);
                        b.putString("fetchschedule", "true");
                        b.putInt("dayid", dateId);
                        b.putString("NPI", "null");
                        intent.putExtra("timeslote", "");
                        intent.putExtras(b);
                        // The booking screen is started and then this profile is closed, so
                        // leaving the booking screen does not come back here.
                        mActivity.startActivity(intent);
                        finish();
                } else
                    Utils.showtoast(mActivity, "getResources().getString(R.string.alert_for_guest)");
            }
        });

        this.btnReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // Taps are ignored until the profile sets referalStatus. After that, any value
                    // other than "true" sends a referral and "true" removes it.
                    if (referalStatus == null)
                        return;
                    if (!referalStatus.equals("true"))
                        sendReferralAPI();
                    else
                        removeReferralAPI();
                } else
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only requests the map while googleMap is null. findFragmentById must find a
     * SupportMapFragment under R.id.relMap, or the getMapAsync call throws.
     */
    private void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("getResources().getString(R.string.SlotAvailability)");

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("getResources().getString(R.string.profile)");

        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.relMap);
            // The map is delivered later to onMapReady on this activity.
            mapFragment.getMapAsync(this);
        }

    }

    /**
     * Doctor, user and rating travel in the query string, and the POST body gets one empty key
     * with an empty value. A rating of 3.5 is sent as "rating=3.5".
     */
    private void addDoctorRatingAPI(String userid, String rate, String docid) {
        String url = "https://api.clinic.example/api/Settings/AddDoctorRating?doctorId=" + docid + "&usrId=" + userid + "&rating=" + rate;
        InternetManager im = new InternetManager(url);
        String[] keys = {""};
        String[] values = {""};
        im.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString gives an empty string when Message is absent, so a missing message
                    // counts as an error. A response that is not JSON is swallowed without any
                    // toast.
                    String status = json.optString("Message");
                    if (status.equalsIgnoreCase("Success"))
                        Toast.makeText(mActivity, "getResources().getString(R.string.doctor_rating_success_msg)", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(mActivity, "getResources().getString(R.string.doctor_error_msg)", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String error) {
                Toast.makeText(mActivity, "getResources().getString(R.string.CommonErrormsg)", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts five keys with their values at matching positions, using the signup user id as
     * PatientRecordId. On an exact "Success" the button is tinted and referalStatus becomes
     * "true", so the next tap removes the referral.
     */
    private void sendReferralAPI() {
        String url = "https://api.clinic.example/api/Doctor/Referral";
        InternetManager im = new InternetManager(url);
        String[] keys = {"DoctorId", "DepartmentId", "HospitalId", "CountryId", "PatientRecordId"};
        String[] values = {docId, depId, hospitialid, countryid, PrefernceManager.getSignUpUserId(mActivity)};
        im.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:API sendReferralAPI Response::" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("Message");
                    if (status.equals("Success")) {
                        btnReferral.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
                        referalStatus = "true";
                        Toast.makeText(mActivity, "getResources().getString(R.string.referral_success)", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(mActivity, "getResources().getString(R.string.CommonErrormsg)", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String error) {
                Toast.makeText(mActivity, "getResources().getString(R.string.CommonErrormsg)", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Mirrors sendReferralAPI with only the doctor id and patient id. On an exact "Success" the
     * button goes back to gray and referalStatus becomes "false", so the next tap refers again.
     */
    private void removeReferralAPI() {
        String url = "https://api.clinic.example/api/Doctor/RemoveReference";
        InternetManager im = new InternetManager(url);
        String[] keys = {"DoctorId", "PatientRecordId"};
        String[] values = {docId, PrefernceManager.getSignUpUserId(mActivity)};
        im.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("10072015:API removeReferralAPI Response::" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("Message");
                    if (status.equals("Success")) {
                        btnReferral.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));
                        referalStatus = "false";
                        Toast.makeText(mActivity, "getResources().getString(R.string.referral_remove)", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(mActivity, "getResources().getString(R.string.CommonErrormsg)", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String error) {
                Toast.makeText(mActivity, "getResources().getString(R.string.CommonErrormsg)", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns the chosen date into the weekday id and the booking date text, then updates
     * IsClickable through isSamedate against today. It needs c and df, which initialiseUI sets
     * before the first call.
     */
    public void setDate(Date dateset) throws ParseException {
        String Dayname = (String) android.text.format.DateFormat.format("EEEE", dateset);
        String Monthname = (String) android.text.format.DateFormat.format("MMM", dateset);
        String MonthNo = (String) android.text.format.DateFormat.format("MM", dateset);
        String Yearname = (String) android.text.format.DateFormat.format("yyyy", dateset);
        String Dayno = (String) android.text.format.DateFormat.format("dd", dateset);
        System.out.println("22102015:Day" + Dayname + "Month" + Monthname + "day" + Dayno);
        // For example, a Wednesday gives dateId 4.
        dateId = findDateId(dateset);
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // For example, 2:05 pm on day 5 of March becomes "-03-05T14:05:00" after the year.
        edtformattedDate = sm.format(dateset);
        // formattedDate is built from the field calendar c, not from dateset.
        formattedDate = df.format(c.getTime());
        Log.v("NEXT DATE : ", formattedDate);
        // Only the IsClickable side effect is used; the returned value is not read here.
        this.isSamedate(currDate, dateset);
    }

    /**
     * SetData for the Text Views
     */
    private void setValues() {
        // Loads docImage into imageView through Utils, passing progressBar along.
        Utils.setImageFromUrl(mActivity, docImage, this.imageView, progressBar);

        // parseFloat throws on an empty or "null" rating, which is then shown as no rating.
        try {
            curr_ratingValue = Float.parseFloat(docRate);
        } catch (NumberFormatException e) {
            curr_ratingValue = 0f;
        }
        curr_ratingValue = Utils.round(curr_ratingValue, 2);
        this.ratingBar1.setRating(curr_ratingValue);
        // mytext holds the rounded rating as text, e.g. 4.0f becomes "4.0".
        mytext = Float.toString(curr_ratingValue);

        this.txtDocName.setText(docName);
        this.txtHosName.setText(docHos);
        this.txtDocDpt.setText(docDept);
        // The qualification text view shows the doctor id.
        this.txtDocQual.setText(docId);
        // This adds the marker only if the map is already ready. Otherwise googleMap is null, the
        // failure is caught inside setMapDatas, and onMapReady calls it again later.
        this.setMapDatas();

        // Attached after setRating, so showing the loaded rating does not send a request. fromUser
        // is not checked, so every later rating change posts the bar's current value.
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                new_ratingvalue = ratingBar.getRating();
                String ratingvalues = Float.toString(new_ratingvalue);
                if (Utils.checkInternetConnection(mActivity))
                    addDoctorRatingAPI(PrefernceManager.getSignUpUserId(mActivity), ratingvalues, docId);
                else
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        });
        // Only the exact text "true" gets the app_button tint; every other value, including an
        // empty string, shows gray.
        if (referalStatus.equals("true"))
            this.btnReferral.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_button));
        else
            this.btnReferral.setColorFilter(ContextCompat.getColor(mActivity, R.color.app_graylight));

        ArrayList<String> tagList = new ArrayList<String>(10);
        // With no tags the grid gets no adapter; otherwise Utils sizes the grid's height from its
        // children, passing 3.
        if (!doctorTagList.isEmpty()) {
            DoctortagAdapter doctortagAdapter = new DoctortagAdapter(mActivity, doctorTagList);
            this.relTags.setAdapter(doctortagAdapter);
            Utils.setGridViewHeightBasedOnChildren(this.relTags, 3);

        }

        // The call button is shown for every value except the text "null" and an empty string;
        // the other two branches both hide it and clear the stored number.
        if (!docModelArrayListDtails.get(0).getmPhoneNumber().equals("null") && !docModelArrayListDtails.get(0).getmPhoneNumber().equals("")) {
            this.btnquickcall.setVisibility(View.VISIBLE);
            PrefernceManager.saveaData(mActivity, "inphone", docModelArrayListDtails.get(0).getmPhoneNumber());
        } else if (!docModelArrayListDtails.get(0).getmPhoneNumber().equals("")) {
            this.btnquickcall.setVisibility(View.GONE);
            PrefernceManager.saveaData(mActivity, "inphone", "");
        } else {
            this.btnquickcall.setVisibility(View.GONE);
            PrefernceManager.saveaData(mActivity, "inphone", "");
        }

        System.out.println("13022017 PhoneNumber::" + docModelArrayListDtails.get(0).getmPhoneNumber());


        this.btnquickcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read again from the model, not from the "inphone" preference,
                // formatted, and keypad letters are turned into digits. ACTION_DIAL only opens the
                // dialer with it filled in and places no call.
                String phn = PhoneNumberUtils.convertKeypadLettersToDigits(PhoneNumberUtils.formatNumber(docModelArrayListDtails.get(0).getmPhoneNumber()));
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phn));
                startActivity(callIntent);
            }
        });

        // Shows the type text chosen in getIntentDatas.
        this.txtApptType.setText(apptType);
    }

    /**
     * Turns "yyyy-MM-dd'T'HH:mm:ss" text into 12-hour time, e.g. a value ending "T14:05:00" gives
     * "02:05:" followed by the locale's PM marker. Input in any other pattern throws
     * ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        date = sdf.parse(inputDate);
        sdf = new SimpleDateFormat("hh:mm:aa");

        return sdf.format(date);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment grows together, so each position
     * indexes both. getItem and getPageTitle throw for any position at or beyond getCount.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);

        }

    }

    /**
     * Fetching Doctor Details from server
     */
    public void getDoctorListApi(String docid) {
        // The language part from getLanguageAPI is appended as-is, with no separator added here.
        String url = "https://api.clinic.example/api/Settings/DoctorProfile?DoctorId=" + docid + "&PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity) + PrefernceManager.getLanguageAPI(mActivity);
        InternetManager im = new InternetManager(url);
        im.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // Each response builds a fresh list, replacing any earlier one.
                docModelArrayListDtails = new ArrayList<DoctorsModel>();
                System.out.println("Response:" + response);
                try {
                    // The response must be a JSON array; anything else throws, the error is
                    // printed, and the views stay unfilled.
                    JSONArray jsnArr = new JSONArray(response);
                    // finish() does not leave this method, so the loop and getIntentDatas still
                    // run; with no entries, get(0) throws and the catch below ends the
                    // callback.
                    if (jsnArr.length() == 0) {
                        Toast.makeText(mActivity, "getString(R.string.txtProvidernotAvailable)", Toast.LENGTH_LONG).show();
                        finish();
                        System.out.println("11112015:NO DOCTORS FOUND");
                    }
                    // Every doctor in the array is parsed, though only the first is used
                    // afterwards.
                    for (int i = 0; i < jsnArr.length(); i++) {
                        JSONObject jasnObject = jsnArr.getJSONObject(i);
                        docModelArrayListDtails.add(getModelValuesDoctors(jasnObject));
                    }
                    getIntentDatas();
                    // Connectivity is checked again after a successful response, showing the
                    // offline toast if the network has gone.
                    if (!Utils.checkInternetConnection(mActivity)) {
                        Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing and leaves the views unfilled.
            @Override
            public void responseFailure(String error) {
            }
        });
    }

    /**
     * optString yields an empty string for missing keys. getJSONArray throws when Tags is absent
     * or not an array; the catch then returns the model with the fields set so far and no tags.
     * The docModel field is replaced on each call.
     */
    private DoctorsModel getModelValuesDoctors(JSONObject json) {
        try {
            docModel = new DoctorsModel();
            docModel.setmDocId(json.optString("DoctorId"));
            docModel.setmDocName(json.optString("DoctorName"));
            docModel.setmDocDescription(json.optString("Description"));
            docModel.setmDocDptId(json.optString("DepartmentId"));
            docModel.setmDocDeptName(json.optString("DepartmentName"));
            docModel.setmDocRating(json.optString("Rating"));
            docModel.setmDocImage(json.optString("Image"));
            docModel.setmAppointmentType(json.optString("AppointmentType"));
            docModel.setmAppointmentTypeId(json.optString("AppointmentTypeId"));
            docModel.setmCountryID(json.optString("CountryId"));
            docModel.setmHospitalID(json.optString("HospitalId"));
            docModel.setmPhoneNumber(json.optString("PhoneNumber"));
            docModel.setmReferenceStatus(json.optString("ReferralStatus"));
            docModel.setmFees(json.optString("Fees"));
            docModel.setMhospitalname(json.optString("HospitalName"));
            docModel.setmLatitude(json.optString("Latitude"));
            docModel.setmLongitude(json.optString("Longitude"));
            docModel.setmAddress(json.optString("Address"));
            docModel.setNPI(json.optString("NPI"));

            JSONArray jArray = json.getJSONArray("Tags");
            ArrayList<String> stringList = new ArrayList<String>();
            // Tags are stored only when the array is non-empty, so an empty list leaves the
            // model's tags unset.
            if (jArray.length() > 0) {

                for (int k = 0; k < jArray.length(); k++) {
                    stringList.add(jArray.get(k).toString());
                }
                System.out.println("Taglist" + stringList.size());
                docModel.setmTags(stringList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return docModel;
    }

    public void setActionBar() {
    }

    private int findDateId(Date d) {
        /* Returns the day of week of the given date (Sunday = 1 ... Saturday = 7) */
        int dateid = 0;
        // The calendar uses the default time zone, so the weekday follows the device's local day.
        Calendar cal = new GregorianCalendar();
        cal.setTime(d);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is always one of the seven cases, so the starting value 0 is always
        // replaced.
        switch (dow) {
            case Calendar.MONDAY:
                System.out.println("It's MONDAY !:Value" + 2);
                dateid = 2;
                break;
            case Calendar.TUESDAY:
                System.out.println("It's TUESDAY !:Value" + 3);
                dateid = 3;
                break;
            case Calendar.WEDNESDAY:
                System.out.println("It's WEDNESDAY !:Value" + 4);
                dateid = 4;
                break;
            case Calendar.THURSDAY:
                System.out.println("It's THURSDAY !:Value" + 5);
                dateid = 5;
                break;
            case Calendar.FRIDAY:
                System.out.println("It's FRIDAY !:Value" + 6);
                dateid = 6;
                break;
            case Calendar.SATURDAY:
                System.out.println("It's SATURDAY !:Value" + 7);
                dateid = 7;
                break;
            case Calendar.SUNDAY:
                System.out.println("It's SUNDAY !:Value" + 1);
                dateid = 1;

        }
        System.out.println("RETURNING VALUE:Value" + dateid);
        return dateid;
    }

    /* Compares the two dates by day only; the slots are clickable unless the
       second date lies before the first */
    public Boolean isSamedate(Date d1, Date d2) throws ParseException {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        int month1 = cal1.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0, hence the +1, e.g. March gives 2 and becomes "3".
        String fday = String.valueOf(day1);
        String fmonth = String.valueOf(month1 + 1);
        String fyear = String.valueOf(year1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int year2 = cal2.get(Calendar.YEAR);

        String sday = String.valueOf(day2);
        String smonth = String.valueOf(month2 + 1);
        String syear = String.valueOf(year2);
        try {
            SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing the year-month-day text drops the time of day. For example, day 5 at 14:30
            // and day 5 at 09:00 both parse to midnight of day 5 and compare equal.
            d1 = simpleformat.parse(fyear + '-' + fmonth + '-' + fday);
            d2 = simpleformat.parse(syear + '-' + smonth + '-' + sday);
            System.out.println("24112015:date1" + d1);
            System.out.println("24112015:date2" + d2);
            if (d1.equals(d2)) {
                System.out.println("24112015:date1.equals(date2)" + (d1.equals(d2)));
                IsClickable = true;           /* Dates are equal hence can access the grid items */
            } else if (d1.before(d2)) {
                gridslots.setClickable(true);
                IsClickable = true;           /* Dates are of Future date hence can access the grid items */
            } else if (d1.after(d2)) {
                gridslots.setClickable(false);
                IsClickable = false;          /* Dates are of Previous date hence cannot access the grid items */
            }
        } catch (java.text.ParseException e) {
        }
        return IsClickable;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map and its type are set here. The marker is added in setMapDatas, called once the map is ready.
        this.googleMap = googleMap;
        // Shows the map in terrain style before the marker is placed.
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        this.setMapDatas();
    }

    /**
     * Places a hospital marker at the doctor's coordinates and centers the camera there at zoom 8.
     * Empty or non-numeric coordinate text throws NumberFormatException, which the catch swallows,
     * so no marker is added and the camera does not move.
     */
    private void setMapDatas() {
        try {
            Bitmap mDoctorLocation = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
            LatLng from = new LatLng(Double.parseDouble(docModelArrayListDtails.get(0).getmLatitude()), Double.parseDouble(docModelArrayListDtails.get(0).getmLongitude()));

            markerOptionsstart = new MarkerOptions();
            markerOptionsstart.position(from);
            markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(mDoctorLocation));
            // When called from setValues before onMapReady, googleMap is null here. The exception
            // is caught, and onMapReady repeats the call later.
            googleMap.addMarker(markerOptionsstart);
            LatLng latLang = new LatLng(Double.parseDouble(docModelArrayListDtails.get(0).getmLatitude()), Double.parseDouble(docModelArrayListDtails.get(0).getmLongitude()));

            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLang, 8);
            googleMap.moveCamera(center);
        } catch (Exception ex) {
        }
    }
}
