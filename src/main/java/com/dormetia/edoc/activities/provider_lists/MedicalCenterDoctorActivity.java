/*
 * Shows one provider's profile and lets the patient act on it. The provider record arrives in the
 * launching intent. SetInitallData copies it into fields, preferences and views, and works out an
 * online, away, busy or offline look from the last-seen time and Status. When the user leaves the
 * app and comes back, getDoctorListApi reloads the same record from the profile endpoint and runs
 * SetInitallData again. From the screen the patient can toggle a referral, rate the provider, open
 * a QuickBlox chat, book a slot, or open a bottom dialog for instant audio or video calls. The
 * instant path runs from concentCheck, through consent or payment, to addAPI and then
 * findWaitingRoom. Fields such as hospitalLocationsModel, Status, referalStatus, the family list
 * and the SD* values carry state between these asynchronous steps.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.activities.appoinments.slotCalender.CalenderSlotActivity;
import com.dormetia.edoc.activities.dialog.counsultationtypeDialogue.ConsultTypeFlag;
import com.dormetia.edoc.activities.paidinstant.ConsentWAPActivity;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.provider_lists.PatientAdapter.childListAdapter;
import com.dormetia.edoc.activities.provider_lists.models.ParentChildModel;
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.activities.waitingRoom.WaitingRoomListActivity;
import com.dormetia.edoc.adapters.CustomStartTimeGrid;
import com.dormetia.edoc.adapters.DoctortagAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.fragments.AvailabilityFragment;
import com.dormetia.edoc.fragments.ProfileFragment;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.SpecialityModel;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.SubscribePushStrategy;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single activity instance owns all views, the provider record and the pending-call state. Every
 * network and QuickBlox callback writes back into these same fields, so a maintainer must treat
 * them as shared mutable state touched from many listeners.
 */
public class MedicalCenterDoctorActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    
    /**
     * Set to this in onCreate before anything else runs. It serves as the Context for views,
     * dialogs, preferences, Glide and every request helper.
     */
    private Activity mActivity;
    private ImageView imageView;
    private TextView txtDocName;
    private TextView txtHosName;
    /**
     * Read from preferences in initialiseUI. The booking button treats zero as a guest and shows
     * the guest alert instead of opening the booking screen.
     */
    int loggedIn;
    private TextView txtDocDpt;
    private TextView txtDocDesc;
    private RatingBar ratingBar1;
    LinearLayout relbottom;
    private TextView txtMsg;
    /**
     * Holds the model's CanAllowFreeCall string. The audio button goes straight to concentCheck
     * only when it equals "true". The video button opens the consult-type dialog only when it
     * equals "false". Any other value, such as an empty string, therefore sends audio to the
     * dialog and video straight to concentCheck.
     */
    String canAllowFreecall;
    private DoctorsModel docModel;
    private ArrayList<DoctorsModel> docModelArrayList;
    private ArrayList<DoctorsModel> docModelArrayListDtails;
    private ArrayList<String> doctorTagList = new ArrayList<>();
    /**
     * Result of the last isSamedate comparison. It starts true and is set false only when the
     * compared date is earlier than the current date.
     */
    private Boolean isClickable = true;
    private ScheduleModel shdlModel;
    private ArrayList<ScheduleModel> shdlModelArrayList;
    Button btnConnect,ProviderRates;
    
    private RelativeLayout btnReferral;
    private ImageView btnquickcall;
    
    private String usrId = "2";
    private ImageView btnFixAppt;
    private TextView device;
    /**
     * Day-of-week number from findDateId, with Sunday = 1 through Saturday = 7. Both booking paths
     * send it as "dayid".
     */
    private int dateId;
    private GridView gridslots;
    String hosName;
    TextView availability;
    TextView profile,txtOnlineStatus;
    View profile_line,availability_line;
    TextView ratingtext;
    private GridView relTags;
    private int tagSize;
    private TextView txtPickWeekDay;
    private TextView txtPickMonth;
    String EndTime,StartTime;
    private ScrollView scrollView;
    FragmentManager fm = getSupportFragmentManager();
    /**
     * The one fragment currently added to frame_container. setupViewPager removes it before adding
     * its replacement, so tab switches do not stack fragments.
     */
    Fragment fragment;
    private TextView txtPickIntDay;
    LinearLayout relsecondopinion;
    private ImageView pickPrevious;
    private ImageView pickNext;
    CustomStartTimeGrid adapter;
    private SpecialityModel specialityModel;
    String speciality;
    String fellowship;
    private String header;
    private ProgressBar progressBar;
    Calendar c;
    ImageView callnow,chat;
    ProgressBar chatprogress;
    private  String  IsSecondOpinion;
    ImageView refferal_heart,profback,redbutton,onlinerefferal;
    /**
     * The theme color that tints the connect button through a SRC_IN color filter. onCreate
     * resolves it from the stored app color.
     */
    int AppMainColor;
    Drawable buttonBackground;
    String doc_email,doc_image,strNPI,mytext;
    String languages,certification,Gender,Status,apptTypeId;
    String docImage, docId, depId, countryid, hospitialid,docName,docDept,docRate,apptType,SprcilaityData;
    String docDesc,Docphone,Docaddress,fees,FollowupConsultations,Qualification;
    SimpleDateFormat df,edtdf;
    String edtformattedDate,formattedDate;
    HospitalLocationsModel hospitalLocationsModel;
    private float curr_ratingValue;
    private MarkerOptions markerOptionsstart;
    private Date currentDate;
    Date currDate;
    private float new_ratingvalue;
    ImageView pGender;
    /**
     * Reference point for the distance that getModelValuesDoctors computes. longitude is
     * initialised from latitude, so both start at 0.0 and nothing in this class changes them.
     */
    private Double latitude = 0.0;
    private Double longitude = latitude;
    private final Paint mPaint = new Paint();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. initialiseUI must find the views before getIntentDatas fills
        // them through SetInitallData. geParentListAPI starts last and fills the family list
        // asynchronously, so the instant dialog may see it empty if opened very quickly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalcenterdoctor);
        mActivity = this;
        // An exact match on the stored string "#00b200" swaps in the light-blue-dark resource
        // color. Any other stored value is parsed as a color string.
        if (PrefernceManager.getApp_Color(this).equals("#00b200")) {
            AppMainColor = mActivity.getResources().getColor(R.color.app_Light_bluedark);
        }
        else {
            AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActivity));
        }
        // initialiseUI declares ParseException only because setDate can throw it. The exception is
        // logged and onCreate carries on with setActionBar and the intent data.
        try {
            initialiseUI();
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("initialiseUI error",e.toString());
        }
        setActionBar();
        getIntentDatas();
        geParentListAPI();

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e("TAG", "Activity Minimized");
        refresh_status = true;
    }

    /**
     * Set by onUserLeaveHint and cleared by onResume once the reload has been requested. It starts
     * false, so the first onResume after onCreate shows the intent data without a network call.
     */
    Boolean refresh_status = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh_status){
            getDoctorListApi(docId);
            refresh_status = false;
        }
    }

    /**
     * Reads the extras this screen depends on: "DoctorId", "IsSecondOpinion", "providerHeader",
     * "online" (copied into Status), "doc_image", "doc_email", and the serialized
     * HospitalLocationsModel under "doc_data". It then renders them at once through
     * SetInitallData.
     */
    private void getIntentDatas(){
        docId = getIntent().getStringExtra("DoctorId");
        IsSecondOpinion = getIntent().getStringExtra("IsSecondOpinion");
        header = getIntent().getStringExtra("providerHeader");
        Status = getIntent().getStringExtra("online");
        doc_image = getIntent().getStringExtra("doc_image");
        doc_email = getIntent().getStringExtra("doc_email");
        hospitalLocationsModel = (HospitalLocationsModel)getIntent().getSerializableExtra("doc_data");
        SetInitallData();
    }
    /**
     * Renders everything that depends on hospitalLocationsModel and Status, and runs both for the
     * intent data and after each refresh. It loads the photo with Glide into a 200 by 200
     * centre-cropped image, with the default image as placeholder and error image. It then copies
     * model values into fields, picks the presence look, saves values to preferences and rebuilds
     * the profile tab. It ends with setValues.
     */
    public void SetInitallData(){
        Log.e("Image",doc_image);
        Glide.with(mActivity)
                .load(doc_image)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // The provider's display name comes from the model's location-name field. After a refresh,
        // getModelValuesDoctors fills that field from the JSON "DoctorName".
        docName = hospitalLocationsModel.getmLocationName();
        doc_email = hospitalLocationsModel.getmEmail();
        docDept = hospitalLocationsModel.getmDepartmentName();
        SprcilaityData  = hospitalLocationsModel.getSpecialityName();
        depId = hospitalLocationsModel.getDepartmentId();
        docRate = hospitalLocationsModel.getRating();
        apptType = hospitalLocationsModel.getAppointment_type();
        apptTypeId = hospitalLocationsModel.getmAppointmentTypeId();
        countryid = hospitalLocationsModel.getmCountryId();
        hospitialid= hospitalLocationsModel.getmHospitalId();
        referalStatus = hospitalLocationsModel.getReferenceStatus();
        // Department name again. After a refresh it holds the JSON "HospitalName" value, because
        // getModelValuesDoctors stores HospitalName in the department-name field.
        hosName = hospitalLocationsModel.getmDepartmentName();
        strNPI = hospitalLocationsModel.getNPI();
        Docaddress = hospitalLocationsModel.getmAddress();
        Docphone = hospitalLocationsModel.getmPhoneNumber();
        fees = hospitalLocationsModel.getmFees();
        FollowupConsultations = hospitalLocationsModel.getFollowupConsultations();
        fellowship=hospitalLocationsModel.getFellowshipSuffix();
        Gender=hospitalLocationsModel.getGender();
        Qualification=hospitalLocationsModel.getQualification();
        canAllowFreecall=hospitalLocationsModel.getCanAllowFreeCall();
        // The comparison ignores case. "Female" gets the female icon, and "male" and every other
        // value, including an empty string, get the male icon.
        if (Gender.toLowerCase().equals("male")){
            pGender.setImageResource(R.drawable.gender_icon_male);
        }
        else  if (Gender.toLowerCase().equals("female")){
            pGender.setImageResource(R.drawable.gender_icon_female);
        }
        else{
            pGender.setImageResource(R.drawable.gender_icon_male);
        }
        try {
            // The last-seen string goes to Utils.dateZoneConversion with "America/New_York" as the
            // source zone, the device's default zone ID as the target, and the pattern
            // yyyy-MM-dd'T'HH:mm:ss. EndTime holds Utils.getCurrentDateTime(). Both are then
            // brought to a shared pattern so the two instants can be subtracted.
            StartTime = Utils.dateZoneConversion("America/New_York", String.valueOf(TimeZone.getDefault().getID()), "yyyy-MM-dd'T'HH:mm:ss", hospitalLocationsModel.getLastSeenOn());
            EndTime = Utils.getCurrentDateTime();

           String formattedLastSeenDate =  Utils.dateFormatConversion(StartTime, "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm:ss");
            Utils.dateFormatConversion(EndTime, "yyyy-MM-dd HH:mm:ss","hh:mm:ss");
            // Both strings are parsed with yyyy-MM-dd HH:mm:ss, so EndTime must already be in that
            // shape. A ParseException jumps to the catch below and skips all presence styling. For
            // example, a last-seen time of 10:00:00 and a current time of 10:03:30 give diff =
            // 210000 ms.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = format.parse(formattedLastSeenDate);
            Date d2 = format.parse(EndTime);
            long diff = d2.getTime() - d1.getTime();
            Log.e("lastseen", hospitalLocationsModel.getLastSeenOn());
            Log.e("zoneconvert", StartTime);
            Log.e("currenttime", EndTime);
            Log.e("time diffrence", String.valueOf(diff));
            // last seen over 5 minutes ago: offline; between 2 and 5 minutes: away
            if (diff > 300000) {
                btnConnect.setText(mActivity.getResources().getString(R.string.Connect));
                btnConnect.setBackgroundResource(R.drawable.background_blue);
                btnConnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                btnConnect.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                txtOnlineStatus.setText(mActivity.getResources().getString(R.string.offlineText));
                txtOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.app_red1));
                redbutton.setImageResource(R.drawable.notavalabile);
                callnow.setEnabled(false);
            } else if (diff < 300000 && diff > 120000){
                btnConnect.setText(mActivity.getResources().getString(R.string.Connect));
                btnConnect.setBackgroundResource(R.drawable.background_blue);
                btnConnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                btnConnect.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                txtOnlineStatus.setText("Away");
                txtOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.yellow));
                redbutton.setImageResource(R.drawable.notavalabile);
                redbutton.setColorFilter(ContextCompat.getColor(mActivity,R.color.yellow));
                callnow.setEnabled(false);
            }else {
                // Only providers seen within the last two minutes reach here. If AllowInstant is
                // not "true", the connect, referral and rates controls are disabled and faded to
                // alpha 50 of 255, whatever Status says.
                if ( !hospitalLocationsModel.getAllowInstant().equalsIgnoreCase("true")){
                    btnConnect.setEnabled(false);
                    btnConnect.getBackground().setAlpha(50);
                    btnReferral.setEnabled(false);
                    refferal_heart.setAlpha(50);
                    ProviderRates.setEnabled(false);
                    ProviderRates.getBackground().setAlpha(50);
                }
                // Status holds either the intent's "online" extra or the value getDoctorListApi
                // derived. Only "Online" enables the call icon and the green button. "Busy" gets
                // orange styling, and every other value gets the red offline look.
                if (Status.equals("Online")){
                    txtOnlineStatus.setText(mActivity.getResources().getString(R.string.AvailableNow));
                    txtOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.app_green));
                    btnConnect.setBackgroundResource(R.drawable.background_green);
                    callnow.setEnabled(true);

                }else if (Status.equals("Busy")){
                    txtOnlineStatus.setText(mActivity.getResources().getString(R.string.offlineText));
                    btnConnect.setBackgroundResource(R.drawable.background_blue);
                    btnConnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                    txtOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.orange));
                    redbutton.setColorFilter(ContextCompat.getColor(mActivity,R.color.orange));
                    callnow.setEnabled(false);
                    btnConnect.setText(mActivity.getResources().getString(R.string.Connect));
                }
                else{
                    btnConnect.setText(mActivity.getResources().getString(R.string.Connect));
                    btnConnect.setBackgroundResource(R.drawable.background_blue);
                    btnConnect.getBackground().setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
                    btnConnect.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                    txtOnlineStatus.setText(mActivity.getResources().getString(R.string.offlineText));
                    txtOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.app_red1));
                    redbutton.setImageResource(R.drawable.notavalabile);
                    callnow.setEnabled(false);
                }
            }
        } catch (Exception e) {
            // Any exception in the block, including a parse failure or a missing value, skips the
            // remaining presence styling. Views keep their layout defaults or whatever an earlier
            // run set.
            e.printStackTrace();
        }

        // Stores provider details in preferences under fixed keys. Note that "docName" and
        // "indocName" both receive the location-name value.
        PrefernceManager.saveaData(mActivity, "hospitalid", hospitalLocationsModel.getmHospitalId());
        PrefernceManager.saveaData(mActivity, "docDept", docDept);
        PrefernceManager.saveaData(mActivity, "depId", depId);
        PrefernceManager.saveaData(mActivity, "docid", hospitalLocationsModel.getDoctor_id());
        PrefernceManager.saveaData(mActivity, "docName", hospitalLocationsModel.getmLocationName());
        PrefernceManager.saveaData(mActivity, "indocName", docName);
        PrefernceManager.saveaData(mActivity, "AppointmentId", apptTypeId);
        PrefernceManager.saveaData(mActivity, "inaddress", hospitalLocationsModel.getmAddress());
        // Maps the server type to a display label. "Direct" and "Video" match ignoring case, while
        // "Call" must match exactly. Any other value stays as received. The result is the apptType
        // the booking button sends.
        if (apptType.equalsIgnoreCase("Direct")){
            apptType = getResources().getString(R.string.AppointmentText);
        }else  if (apptType.equalsIgnoreCase("Video")){
            apptType = "Virtual Call";
        }else if(apptType.equals("Call")){
            apptType = "Call the Specialist";
        }
        // optString turns a JSON null into the four-character text "null". Such a description is
        // saved as an empty string, and docDesc keeps its earlier value.
        if(!hospitalLocationsModel.getmDescription().equals("null")) {
            docDesc = hospitalLocationsModel.getmDescription();
            PrefernceManager.saveaData(mActivity, "description", docDesc);
        }else {
            PrefernceManager.saveaData(mActivity, "description","");
        }
        // docId is read again from the intent rather than from the model. After a refresh the
        // screen keeps using the id it was opened with.
        docId = getIntent().getStringExtra("DoctorId");
        docImage = hospitalLocationsModel.getmHospitalImage();
        // The profile tab is rebuilt first so its fragment receives the current speciality,
        // description, certification and languages. setValues then fills the header views.
        setupViewPager("profile");
        setValues();
    }
    /**
     * rand.nextInt(4) picks index 0 to 3 from an array whose four entries are the same drawable,
     * so the banner looks the same every time. The decoded bitmap is shown without passing through
     * myblur, and on releases before API 17 nothing is set.
     */
    private void setBannerImage() {
        Resources res = getResources(); // need this to fetch the drawable

        Random rand = new Random();
        int n = rand.nextInt(4);
        int[] images = new int[] {R.drawable.profback1,R.drawable.profback1,R.drawable.profback1,R.drawable.profback1};
        Bitmap src = BitmapFactory.decodeResource(res, images[n]);

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            profback.setImageBitmap(src);
        }
    }
    /**
     * Blurs a reduced copy of the bitmap. Scaling by 0.4 with rounding turns a 1000 by 500 source
     * into 400 by 200, which cuts the work of the blur. The intrinsic runs with radius 9.5 over
     * RGBA 8888 elements. Below API 17 the method returns the scaled copy unblurred.
     */
    public static Bitmap myblur(Bitmap bmp, Context context) {
        // downscale before blurring
        int bw = Math.round(bmp.getWidth() * .4f);
        int bh = Math.round(bmp.getHeight() * .4f);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bmp, bw, bh, false);
        // A second bitmap of the same size receives the blur output, so the input allocation stays
        // untouched while the kernel reads from it.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(9.5f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // The blur writes into the output allocation, so the pixels must be copied back into
            // outputBitmap before it is returned.
            tmpOut.copyTo(outputBitmap);
        }
        return outputBitmap;
    }
    /**
     * Finds every view and wires the listeners. Most click handlers read fields such as
     * hospitalLocationsModel, docId and referalStatus at click time rather than when the listener
     * is attached. That is why they work only after SetInitallData has filled those fields.
     */
    private void initialiseUI() throws ParseException {
        loggedIn = PrefernceManager.getLoggedIn(mActivity);
        profile=(TextView)findViewById(R.id.profile);
        availability=(TextView)findViewById(R.id.availability);
        profile_line =findViewById(R.id.profile_line);
        availability_line =findViewById(R.id.availability_line);
        profback =(ImageView)findViewById(R.id.profback);
        onlinerefferal =(ImageView)findViewById(R.id.onlineReferral);
        imageView = (ImageView) findViewById(R.id.imageView);
        txtDocName = (TextView) findViewById(R.id.txtDocName);
        txtDocDpt = (TextView) findViewById(R.id.txtTitle);
        txtDocDesc = (TextView) findViewById(R.id.txtDocDesc);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar);
        ratingtext = (TextView) findViewById(R.id.ratingtext);
        btnConnect = (Button) findViewById(R.id.btnConnect);
        buttonBackground =btnConnect.getBackground();
        btnReferral = (RelativeLayout) findViewById(R.id.btnReferral);
        refferal_heart = (ImageView) findViewById(R.id.refferal_heart);
        relTags = (GridView) findViewById(R.id.reltags);
        device = (TextView) findViewById(R.id.device);
        relbottom = (LinearLayout) findViewById(R.id.relbottom);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtHosName = (TextView) findViewById(R.id.txtHosName);
        scrollView =(ScrollView)findViewById(R.id.scrollView);
        relsecondopinion = (LinearLayout) findViewById(R.id.relsecondopinion);
        ProviderRates=(Button)findViewById(R.id.ProviderRates);
        callnow=(ImageView)findViewById(R.id.provider_call);
        txtOnlineStatus =(TextView)findViewById(R.id.txtOnlineStatus);
        chat=(ImageView)findViewById(R.id.provider_chat);
        chatprogress =(ProgressBar)findViewById(R.id.chatprogress);
        redbutton =(ImageView)findViewById(R.id.redbutton);
        pGender  =(ImageView)findViewById(R.id.provider_gender);
        setBannerImage();

        // Opens the instant-consultation dialog. The current Status and model values are passed in
        // when clicked, so a refresh after a resume changes what the dialog shows.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(doc_image, Status,hospitalLocationsModel.getmLocationName(),docId,hospitialid,depId,countryid,0,hospitalLocationsModel.getmEmail());
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat icon stays unclickable until the local shortcut or the QuickBlox
                // callback finishes, which prevents a second tap from starting a parallel lookup.
                chat.setClickable(false);
                // A non-empty stored value under "chat_doc_" plus the provider email skips the
                // server lookup and opens the chat screen at once. The "no_value" dialogue id is
                // passed in both paths.
                if (!PrefernceManager.getaData(mActivity, "chat_doc_" + doc_email).equals("")) {
                    Log.e("dialogueBYID********","here 1" );
                    Intent intent = new Intent(mActivity, chatActivity.class);
                    intent.putExtra("patient_email", doc_email);
                    intent.putExtra("patient_name", docName);
                    intent.putExtra("patient_pic", doc_image);
                    intent.putExtra("dialogue_id", "no_value");
                    startActivity(intent);
                    chatprogress.setVisibility(View.GONE);
                    chat.setClickable(true);
                } else {
                    chatprogress.setVisibility(View.VISIBLE);
                    final QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                    requestBuilder.setPage(1);
                    requestBuilder.setPerPage(50);
                    ArrayList<String> tags = new ArrayList<String>();
                    tags.add("doc_" + doc_email);
                    // Looks up the provider's chat account by the email "doc_" plus the
                    // provider's email, first page of up to 50. An empty result or an error shows
                    // the provider-not-available dialog.
                    QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                        @Override
                        public void onSuccess(final ArrayList<QBUser> qbUsers, Bundle params) {
                            if (!qbUsers.isEmpty()) {
                                Intent intent = new Intent(mActivity, chatActivity.class);
                                intent.putExtra("patient_email", doc_email);
                                intent.putExtra("patient_name", docName);
                                intent.putExtra("patient_pic", doc_image);
                                intent.putExtra("dialogue_id", "no_value");
                                startActivity(intent);

                                chatprogress.setVisibility(View.GONE);
                                chat.setClickable(true);
                            } else {
                                chatprogress.setVisibility(View.GONE);
                                chat.setClickable(true);
                                showDialog();
                            }
                        }

                        @Override
                        public void onError(QBResponseException e) {
                            chatprogress.setVisibility(View.GONE);
                            chat.setClickable(true);
                            Log.e("dialogue 234 error", e.toString());
                            showDialog();
                        }
                    });
                }
            }
        });
        // Scrolls the profile back to the top as part of the initial setup.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        ProviderRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProviderDialogue();
            }
        });
        RelativeLayout relGridView = (RelativeLayout) findViewById(R.id.relGridView);
        txtPickWeekDay = (TextView) findViewById(R.id.txtPickWeekDay);
        txtPickMonth = (TextView) findViewById(R.id.txtPickMonth);
        txtPickIntDay = (TextView) findViewById(R.id.txtPickIntDay);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnFixAppt = (ImageView) findViewById(R.id.btnfixapp);
        pickPrevious = (ImageView) findViewById(R.id.iv_prevday);
        pickNext = (ImageView) findViewById(R.id.iv_nextday);
        // c, currentDate and currDate are all taken from the clock within moments of each other.
        // df and edtdf hold the display patterns dd-MMM-yyyy and dd/MM/yyyy. setDate then derives
        // dateId and edtformattedDate for today.
        c = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        edtdf = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        System.out.println("Current time => " + c.getTime());
        Date currentDate = c.getTime();
        this.currentDate = c.getTime();
        this.currDate = Calendar.getInstance().getTime();
        setDate( currentDate);
        // This runs before getIntentDatas, so the "AppointmentId" read here is whatever an earlier
        // screen or visit saved. SetInitallData overwrites it afterwards with this provider's type
        // id. A value of "6" shows the green availability icon.
        if (PrefernceManager.getaData(mActivity, "AppointmentId").equals("6")){
            onlinerefferal.setImageResource(R.drawable.avalable_green);
        }else {
            onlinerefferal.setImageResource(R.drawable.notavalabile);
        }
        btnFixAppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests (loggedIn == 0) only get a toast. Signed-in users open the booking screen
                // with the provider fields, today's dayid and date, and "fetchschedule" set to
                // "true".
                if (loggedIn != 0) {
                    Intent i = new Intent(mActivity,AddDoctorAppoinment.class);
                    Bundle b = new Bundle();
                    b.putString("docName", docName);
                    b.putString("docDept", docDept);
                    b.putString("docId", docId);
                    b.putString("depId", depId);
                    b.putString("apptType", apptType);
                    b.putString("apptTypeId", apptTypeId);
                    b.putString("hospialid", hospitialid);
                    b.putString("countryid", countryid);
                    // Two extras go on the intent directly and the rest go into the bundle.
                    // putExtras merges the bundle into the same extras, so the booking screen
                    // reads them all alike.
                    i.putExtra("fetchschedule","true");

                    b.putInt("dayid", dateId);
                    b.putString("date", edtformattedDate);
                    b.putString("NPI", strNPI);
                    b.putString("docPhone", Docphone);
                    b.putString("docAddress", Docaddress);
                    i.putExtra("timeslote","");
                    i.putExtras(b);

                    mActivity.startActivity(i);

                    // The profile is finished once booking opens, so back from the booking screen
                    // does not return here.
                    finish();
                }else {
                    Utils.showtoast(mActivity,getResources().getString(R.string.alert_for_guest));
                }
            }
        });


        btnReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the referral based on referalStatus. "true" removes the referral, and
                // any other value sends a new one. The status string and heart icon change only in
                // the API callbacks, after the server confirms.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (!referalStatus.equals("true")) {
                        sendReferralAPI();
                    } else {
                        removeReferralAPI();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The tab text views switch the fragment through setupViewPager. Each tap builds a new
        // fragment from the current model rather than reusing the old one.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupViewPager("profile");
            }
        });
        availability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupViewPager("Available");

            }
        });

    }
    /**
     * Posts PatientId, DoctorId, amount and PaymentType to create an instant appointment.
     * PatientId is always the signed-up user and DoctorId comes from the model, not the docid
     * argument. A "Success" Message stores the appointment id and provider details in preferences.
     * The returned orderId is then handed to findWaitingRoom together with the chosen patient.
     */
    public void addAPI(final int position, final String emails, final String names, final String propic, final String amount,final String ParentPatientId,final String paymentType,final  String docid) {
        InternetManager InstantConsulatationAPI = new InternetManager("https://api.example/api/Settings/AddInstantAppointment");
        String[] Keys = {"PatientId","DoctorId","amount","PaymentType"};
        String[] values = {PrefernceManager.getSignUpUserId(mActivity),hospitalLocationsModel.getDoctor_id(),amount,paymentType};
        InstantConsulatationAPI.getResponsePOST(mActivity, Keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    // optString yields an empty string when Message is absent, so a response
                    // without it shows the provider-not-available toast rather than throwing.
                    if(jsonObject.optString("Message").equalsIgnoreCase("Success")){
                        String orderID = jsonObject.optString("orderId");
                        String appointId = jsonObject.optString("appointmentId");
                        PrefernceManager.saveaData(mActivity, "appointmentId", appointId);
                        PrefernceManager.saveaData(mActivity, "DoctorId", hospitalLocationsModel.getDoctor_id());
                        PrefernceManager.saveaData(mActivity, "DoctorEmail", emails);
                        PrefernceManager.saveaData(mActivity, "DoctorName", names);
                        PrefernceManager.saveaData(mActivity, "DoctorPic", propic);
                        findWaitingRoom(orderID,ParentPatientId);

                    }else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                    }

                }catch (Exception e){
                    // Only a failure to parse the response as a JSON object lands here, and it
                    // shows the generic error toast.
                    Log.e("add intantapi",e.toString());
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Registers the instant call in the waiting room. IsAudio is "true" only when the stored call
     * type is "audio", which the audio button sets; the video button stores "video", which gives
     * "false". OpenTokId is sent empty. The orderId from addAPI arrives here as Appointmentid.
     */
    private void findWaitingRoom(final String Appointmentid, String parentPatientId){
        // The string flags "true" and "false" are sent as form values, not booleans.
        String clltype = "false";
        if (PrefernceManager.get_call_type(mActivity).equals("audio")){
            clltype = "true";
        }
        // the signed-up user himself is sent as "0"
        if (parentPatientId.equals(PrefernceManager.getSignUpUserId(mActivity))){
            parentPatientId = "0";
        }
        String[] Keys = {"RecipientUserId","CurrentUserId","OpenTokId","appointmentId","IsAudio","ConnectedPatientId"};
        String[] values = {hospitalLocationsModel.getDoctor_id(),PrefernceManager.getSignUpUserId(mActivity),"",Appointmentid,clltype,parentPatientId};
        InternetManager InstantConsulatationAPI = new InternetManager("https://api.example/api//WaitingRoom/InstantCallWaiting");
        InstantConsulatationAPI.getResponsePOST(mActivity, Keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println(" 2172017 waiting room:" + result);
                try {

                    JSONObject jsnobject = new JSONObject(result);
                    // getString throws when Message or txtAlert is absent. That leads to the
                    // catch, which cancels the appointment with status "1" and closes the screen.
                    // A present Message other than "Success" does nothing at all.
                    if (jsnobject.getString("Message").equals("Success")) {

                        String msg_Alert= jsnobject.getString("txtAlert");
                        showDialogmsg(msg_Alert);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    // The cancellation is sent before finish(), and its callback still runs using
                    // mActivity after the screen closes.
                    cancelAppoinment(Appointmentid, "0","1");
                    System.out.println("waiting room error:" + e.toString());
                    mActivity.finish();
                }




            }

            @Override
            public void responseFailure(String failureResponse) {

                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows the waiting-room message from the server. setCancelable(false) makes the OK button the
     * only way out, and it opens the waiting-room list before dismissing.
     */
    private void showDialogmsg(String msg_Alert) {
        try {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView text = (TextView) dialog.findViewById(R.id.textView1);
            TextView tvheader = (TextView) dialog.findViewById(R.id.tvheader);
            tvheader.setText(mActivity.getResources().getString(R.string.app_name));
            text.setText(msg_Alert);
            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, WaitingRoomListActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            System.out.println(e.toString() + "7889877");
        }
    }
    /**
     * Sends a GET to the instant-call cancel endpoint with the appointment id, OpenTok id and
     * status in the query string. The values are joined into the URL as given. A response that
     * cannot be read as JSON triggers cancelpayment, a readable one has no further effect, and a
     * transport failure shows the generic error.
     */
    public void cancelAppoinment(String appoiid, String OpentoID, String Censtattus) {



        InternetManager cancel_REQUEST = new InternetManager("https://api.example/api/WaitingRoom/InstantCallCancel?Id=" + appoiid + "&OpenTokInstantId=" + OpentoID + "&Status=" + Censtattus);

        cancel_REQUEST.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Two nested try blocks both route a failure to cancelpayment, so a bad response
                // body always leads to the revoke request.
                try {
                    System.out.println(result + " 2172017");
                    try {

                        JSONObject jsnobject = new JSONObject(result);

                        if (jsnobject.optString("Message").equalsIgnoreCase("Success")) {


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        cancelpayment();

                    }
                } catch (Exception r) {

                    cancelpayment();


                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
    public void cancelpayment() {


        // Revokes the instant request for the provider id stored under "DoctorId", which the
        // dialog buttons and addAPI write. Neither the response nor a failure changes the screen;
        // the result is only logged.
        InternetManager  cancel_RESPONSE1 = new InternetManager("https://api.example/api/Settings/RevokeInstant?DocId=" + PrefernceManager.getaData(mActivity, "DoctorId"));

        cancel_RESPONSE1.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    System.out.println("RevokeInstant*************************** " + result + " ********");
                    try {

                        JSONObject jsnobject = new JSONObject(result);

                        if (jsnobject.optString("Message").equalsIgnoreCase("Success")) {


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception r) {


                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    private void showProviderDialogue(){
        // The rates dialog gets the current docId and the activity, and is shown under the tag
        // "dialog".
        final providerRatesFragment ds = new providerRatesFragment(docId,mActivity);
        ds.show(getSupportFragmentManager(), "dialog");
    }



    /**
     * For "profile" and "Available", the previous fragment is removed first so frame_container
     * holds a single fragment, and that tab is highlighted.
     */
    private void setupViewPager(String page) {
        // The locals shadow the same-named fields and are read fresh from the model on each call.
        // Page strings other than "profile" and "Available" change nothing. The remove and the add
        // are separate transactions on the same support fragment manager and are committed in that
        // order.
        String speciality,description,certification,languages;
        speciality = hospitalLocationsModel.getSpeciality();
        description = hospitalLocationsModel.getmDescription();
        certification = hospitalLocationsModel.getCertification();
        languages = hospitalLocationsModel.getLanguages();
        // Tapping the active tab again still replaces the fragment with a new instance built from
        // current data.
        if (page.equals("profile")){
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            fragment = new ProfileFragment(speciality, description, certification, languages,docId);
            fm.beginTransaction()
                    .add(R.id.frame_container, fragment, "main")
                    .commit();

            profile.setTextColor(ContextCompat.getColor(mActivity,R.color.app_button));
            profile_line.setVisibility(View.VISIBLE);
            availability.setTextColor(ContextCompat.getColor(mActivity,R.color.app_gray));
            availability_line.setVisibility(View.GONE);
        } else if (page.equals("Available")) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            fragment = new AvailabilityFragment();
            fm.beginTransaction()
                    .add(R.id.frame_container, fragment, "main")
                    .commit();

            availability.setTextColor(ContextCompat.getColor(mActivity,R.color.app_button));
            availability_line.setVisibility(View.VISIBLE);
            profile.setTextColor(ContextCompat.getColor(mActivity,R.color.app_gray));
            profile_line.setVisibility(View.GONE);
        }
    }



    /**
     * Submits a rating through the query string of a POST request. The key and value arrays each
     * hold one empty string because the data is already in the URL. A parse error in the response
     * is ignored without any toast.
     */
    private void addDoctorRatingAPI(String usrId, String newRatingValue, final String docId) {

        InternetManager DOC_RATINGAPI = new InternetManager("https://api.example/api/Settings/AddDoctorRating?doctorId=" + docId + "&usrId=" + usrId
                + "&rating=" + newRatingValue);

        // The request helper takes a body even though this call sends its data in the URL.
        String[] Keys = {""};
        String[] Values = {""};

        DOC_RATINGAPI.getResponsePOST(mActivity, Keys, Values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.optString("Message").equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.doctor_rating_success_msg), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.doctor_rating_error_msg), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Posts the referral for the signed-up user as PatientRecordId, along with the provider,
     * department, hospital and country ids. Success fills the heart and sets referalStatus to
     * "true". Any other Message resets the heart to empty and shows the generic error.
     */
    private void sendReferralAPI() {
        InternetManager SEND_REFER_API = new InternetManager("https://api.example/api/Doctor/Referral");
        String[] Keys = {"DoctorId","DepartmentId","HospitalId","CountryId","PatientRecordId"};
        String[] Values = {docId,depId,hospitialid,countryid,PrefernceManager.getSignUpUserId(mActivity)};
        System.out.println("values::" + docId + "--" + depId + "-" + hospitialid + "-"  + countryid + "-" + PrefernceManager.getSignUpUserId(mActivity));
        SEND_REFER_API.getResponsePOST(mActivity, Keys, Values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API sendReferralAPI Response::" + result);
                try {

                    JSONObject jsonResponse = new JSONObject(result);
                    // equals is case-sensitive here, unlike the equalsIgnoreCase checks in addAPI
                    // and the rating call, so "success" in lower case counts as failure.
                    if (jsonResponse.optString("Message").equals("Success")) {
                        refferal_heart.setImageResource(R.drawable.referral_select);
                        referalStatus = "true";
                    } else {
                        refferal_heart.setImageResource(R.drawable.referral);
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Removes the referral for the signed-up user. Success empties the heart and sets
     * referalStatus to "false". Any other Message keeps the heart filled and shows the generic
     * error.
     */
    private void removeReferralAPI() {
        InternetManager REMV_REFR_API = new InternetManager("https://api.example/api/Doctor/RemoveReference");
        String[] Keys = {"DoctorId","PatientRecordId"};
        String[] Values = {docId,PrefernceManager.getSignUpUserId(mActivity)};
        REMV_REFR_API.getResponsePOST(mActivity, Keys, Values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API removeReferralAPI Response::" + result);
                try {

                    JSONObject jsonResponse = new JSONObject(result);
                    // On a non-success reply, the icon is set back to the filled heart so it still
                    // matches the unchanged referalStatus of "true".
                    if (jsonResponse.optString("Message").equals("Success")) {
                        refferal_heart.setImageResource(R.drawable.referral);
                        referalStatus = "false";
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        refferal_heart.setImageResource(R.drawable.referral_select);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The referral flag as a string. It comes from the model's ReferralStatus and is changed by
     * the two referral callbacks. Only the exact value "true" counts as referred.
     */
    String referalStatus;

    /**
     * Takes the selected date and updates dateId, formattedDate and edtformattedDate, then runs
     * isSamedate. The day, month and year char sequences are only used for the log line.
     */
    public void setDate(Date currentDate) throws ParseException {

        CharSequence day = DateFormat.format("EEEE", currentDate);
        CharSequence month = DateFormat.format("MMM", currentDate);
        CharSequence month1 = DateFormat.format("MM", currentDate);
        CharSequence year = DateFormat.format("yyyy", currentDate);
        CharSequence day1 = DateFormat.format("dd", currentDate);

        System.out.println("22102015:Day" + day + "Month" + month + "day" + day1);
        // findDateId gives 1 for Sunday through 7 for Saturday, so a Wednesday yields 4.
        dateId = findDateId(currentDate);

        // formattedDate comes from the calendar field c, not from the argument, so it changes only
        // when c itself is moved.
        formattedDate = df.format(c.getTime());

       edtformattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(currentDate);
        Log.v("NEXT DATE : ", formattedDate);
         // The boolean result is not used here. The call matters for its side effects on
         // isClickable and, for a date in the past, on the booking button and slot grid.
         isSamedate(currDate, currentDate);

    }

    /**
     * Sets up the shared header. The back icon calls onBackPressed, both right-hand icons are
     * hidden with empty click handlers, and the title uses the providers string.
     */
    public void setActionBar(){
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.providersText));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);
        // mirror the back arrow for right-to-left Arabic layout
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            // Scaling both axes by -1 turns the icon half a turn. Other languages set both back to
            // 1 so the view is not left mirrored.
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }
        else{
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }
    /**
     * Fills the rating, name, speciality and department views and the referral heart, and saves
     * the phone number. It runs at the end of every SetInitallData call, including after a
     * refresh.
     */
    private void setValues() {

        // Float.parseFloat needs a numeric rating string. Text such as "null" or an empty string
        // throws NumberFormatException out of this method.
        curr_ratingValue = Float.parseFloat(docRate);

        curr_ratingValue = Utils.round(curr_ratingValue, 2);
        ratingBar1.setOnRatingBarChangeListener(null);
        ratingBar1.setRating(curr_ratingValue);

        ratingtext.setText(String.valueOf(curr_ratingValue));

        txtDocName.setText(docName);


        mytext = Float.toString(curr_ratingValue);

        // Turns a JSON-array string into a comma list. For ["Cardiology","Surgery"], removing ["
        // and "] and replacing "," leaves Cardiology,Surgery. An empty array [] or the text null
        // becomes empty, and "null" is removed wherever it appears in the string.
        txtHosName.setText(SprcilaityData.replace("[]","").replace("null","").replace("[\"","").replace("\"]","").replace("\",\"",","));

        txtDocDpt.setText(docDept);
        // The listener from an earlier load is removed before setRating above and this one is set
        // after it, so showing the current rating does not send a new one.
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
                // The rating is read back from the bar, which equals newRating. fromUser is not
                // checked, so any later programmatic setRating while this listener is attached
                // would also send a rating.
                new_ratingvalue = ratingBar1.getRating();
                String newRatingValue = Float.toString(new_ratingvalue);
                if (Utils.checkInternetConnection(mActivity)) {
                    addDoctorRatingAPI(PrefernceManager.getSignUpUserId(mActivity), newRatingValue, docId);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

                }
            }
        });

        // The heart icon follows referalStatus again on each refresh, so the server's
        // ReferralStatus overrides the icon the toggle last set.
        if (referalStatus.equals("true")) {
            refferal_heart.setImageResource(R.drawable.referral_select);
        } else {
            refferal_heart.setImageResource(R.drawable.referral);
        }
        ArrayList<String> docTagList = new ArrayList<>(10);

        if (!doctorTagList.isEmpty()) {
            DoctortagAdapter doctortagAdapter = new DoctortagAdapter(mActivity, doctorTagList);
            relTags.setAdapter(doctortagAdapter);

            Utils.setGridViewHeightBasedOnChildren(relTags, 3);

        }




        // A real phone number, including an empty one, is stored as given. The JSON null text
        // "null" fails the first test and meets the second, so it is stored as an empty string.
        if(!hospitalLocationsModel.getmPhoneNumber().equals("null")) {
            PrefernceManager.saveaData(mActivity, "inphone", hospitalLocationsModel.getmPhoneNumber());
        }else if(!hospitalLocationsModel.getmPhoneNumber().equals("")){
            PrefernceManager.saveaData(mActivity, "inphone", "");
        }else{
            btnquickcall.setVisibility(View.GONE);
            PrefernceManager.saveaData(mActivity, "inphone", "");
        }
        System.out.println("13022017 PhoneNumber::" + hospitalLocationsModel.getmPhoneNumber());

    }

    /**
     * Converts a yyyy-MM-dd'T'HH:mm:ss string to hh:mm:aa in the default locale. An input ending
     * T14:05:00 becomes 02:05:PM. Input in any other shape throws ParseException to the caller.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);

        SimpleDateFormat df = new SimpleDateFormat("hh:mm:aa");
        String newDate = df.format(date);

        return newDate;
    }
       /**
        * Compares two dates by calendar day after rebuilding each as year-month-day text. The same
        * day, or a second date later than the first, keeps isClickable true. A second date earlier
        * than the first disables the booking button and slot grid and sets isClickable false. A
        * parse failure leaves isClickable at its previous value.
        */
       public Boolean isSamedate(Date currdate,Date selecteddate) throws ParseException {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(currdate);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int date1 = c1.get(Calendar.DATE);

        // Calendar.MONTH counts from 0, hence the +1. The parts are not zero-padded, so March 7
        // becomes "3" and "7". SimpleDateFormat's default lenient parsing still reads them with
        // the yyyy-MM-dd pattern.
        String year11 = String.valueOf(year1);
        String month11 = String.valueOf(month1+1);
        String date11 = String.valueOf(date1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(selecteddate);
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int date2 = c2.get(Calendar.DATE);

        String year22 = String.valueOf(year2);
        String month22 = String.valueOf(month2+1);
        String date22 = String.valueOf(date2);
        try {
            // compare the two dates by day only
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date sdate=null;
            Date edate2=null;
            sdate = sdf.parse(year11 + "-" + month11 + "-" + date11);
            edate2=sdf.parse(year22 + "-" + month22 + "-" + date22);

            System.out.println("24112015:date1" + sdate);
            System.out.println("24112015:date2" + edate2);

             // Both values are midnight of their day in the default zone, so equals, before and
             // after compare whole days only and ignore the time of day.
             if (sdate.equals(edate2)) {
                System.out.println("24112015:date1.equals(date2)" + sdate.equals(edate2));
                isClickable = true;

            } else if (sdate.before(edate2)) {
                gridslots.setClickable(true);
                isClickable = true;

            } else if (sdate.after(edate2)) {
                btnFixAppt.setEnabled(false);
                gridslots.setClickable(false);
                isClickable=false;
            }
        } catch (ParseException ex) {

        }

        return isClickable;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a 1-based day number: Sunday 1, Monday 2, up to Saturday 7.
     * These match the Calendar constants' own values. days starts at 0 and stays there only if no
     * case matches, which a Gregorian day of week cannot cause.
     */
    private int findDateId(Date date) {

        int days = 0;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                days = 1;
                System.out.println("It's SUNDAY !:Value" + days);
                break;
            case Calendar.MONDAY:
                days = 2;
                System.out.println("It's MONDAY !:Value" + days);
                break;
            case Calendar.TUESDAY:
                days = 3;
                System.out.println("It's TUESDAY !:Value" + days);
                break;
            case Calendar.WEDNESDAY:
                days = 4;
                System.out.println("It's WEDNESDAY !:Value" + days);
                break;
            case Calendar.THURSDAY:
                days = 5;
                System.out.println("It's THURSDAY !:Value" + days);
                break;
            case Calendar.FRIDAY:
                days = 6;
                System.out.println("It's FRIDAY !:Value" + days);
                break;
            case Calendar.SATURDAY:
                days = 7;
                System.out.println("It's SATURDAY !:Value" + days);
                break;
        }
        System.out.println("RETURNING VALUE:Value" + days);
        return days;
    }
    /**
     * Reloads the provider profile for the given id and the signed-up patient, with the language
     * suffix from preferences appended right after the patient id. The first array element
     * replaces hospitalLocationsModel, Status is derived from it, and SetInitallData redraws the
     * whole screen.
     */
    public void getDoctorListApi(final  String doc_id) {


        // getLanguageAPI is concatenated with no separator of its own, so whatever it returns must
        // already begin the next query parameter.
        InternetManager GET_DOCTOR_List = new InternetManager("https://api.example/api/Settings/DoctorProfile?DoctorId="+doc_id+"&PatientRecordId="+
                PrefernceManager.getSignUpUserId(mActivity)+PrefernceManager.getLanguageAPI(mActivity));
        GET_DOCTOR_List.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    System.out.println("Response:" + result);
                    JSONArray jsonresponseArray = new JSONArray(result);

                    // An empty array means the provider is gone. The user sees the not-available
                    // toast and the screen closes through onBackPressed.
                    if (jsonresponseArray.length() == 0) {
                        Toast.makeText(mActivity,
                                getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG)
                                .show();
                        System.out.println("11112015:NO DOCTORS FOUND");
                        onBackPressed();
                    } else {
                        // Only the first element is used, even if the server returns more.
                        JSONObject jsonChildObject = jsonresponseArray.getJSONObject(0);

                        hospitalLocationsModel = getModelValuesDoctors(jsonChildObject);

                        // instant status only applies to appointment type 6
                        if (hospitalLocationsModel.getmAppointmentTypeId().equals("6")){
                            // Worked cases: type "6" with InstantStatus "true" and IsBusy "true"
                            // gives "Busy". Type "6" with InstantStatus "true" and any other
                            // IsBusy gives "Online". Type "6" with InstantStatus not "true", or
                            // any type other than "6", gives "Offline".
                            if (hospitalLocationsModel.getInstanceStatus().equals("true")){
                                if (hospitalLocationsModel.getIsBusy().equals("true")){
                                    Status = "Busy";
                                }
                                else {
                                    Status = "Online";

                                }
                            }else {
                                Status = "Offline";
                            }
                        }
                        else {
                            Status = "Offline";
                        }

                        SetInitallData();

                    }

                } catch (Exception e) {

                    Log.e("error profile", e.toString());
                }

            }

            @Override
            public void responseFailure(String message) {

                Log.e("error ",message);
            }
        });

    }
    /**
     * Builds a model from one profile JSON object, reading each field with optString so absent
     * keys become empty strings. It assigns the new instance to the field at the start. If parsing
     * throws partway, the partly filled model stays in the field and is also returned, and the
     * exception is only logged.
     */
    private HospitalLocationsModel getModelValuesDoctors(JSONObject jsonChildObject)
    {

        try {
            // Replacing the field here means callers that saved the old model reference no longer
            // see later updates.
            hospitalLocationsModel = new HospitalLocationsModel();
            // Only Latitude is checked for the JSON null text. Longitude is parsed alongside it,
            // and a null location becomes (0.0, 0.0). In both branches the distance is measured to
            // the latitude and longitude fields.
            if(!jsonChildObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonChildObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonChildObject.optString("Longitude")));
                Double Distance = Utils.Distance(Double.parseDouble(jsonChildObject.optString("Latitude")),
                        Double.parseDouble(jsonChildObject.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(Distance);
            }else {
                hospitalLocationsModel.setmLatitude(0.0);
                hospitalLocationsModel.setmLongitude(0.0);
                Double Distance = Utils.Distance(0.0, 0.0,
                        latitude, longitude);
                hospitalLocationsModel.setmDistance(Distance);
            }


            hospitalLocationsModel.setDoctor_id(jsonChildObject.optString("Id"));
            hospitalLocationsModel.setDepartmentId(jsonChildObject.optString("DepartmentId"));
            hospitalLocationsModel.setmHospitalId(jsonChildObject.optString("HospitalId"));
            hospitalLocationsModel.setmLocationName(jsonChildObject.optString("DoctorName"));
            hospitalLocationsModel.setmAddress(jsonChildObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonChildObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonChildObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonChildObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(jsonChildObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonChildObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonChildObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonChildObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonChildObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonChildObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonChildObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonChildObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonChildObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonChildObject.optString("HospitalName"));
            hospitalLocationsModel.setmFees(jsonChildObject.optString("ConsultationFee"));
            hospitalLocationsModel.setmCountryName(jsonChildObject.optString("CountryName"));
            hospitalLocationsModel.setmFeesString(jsonChildObject.optString("FeesString"));
            hospitalLocationsModel.setmIsSecondOpinion(jsonChildObject.optString("IsSecondOpinion"));
            hospitalLocationsModel.setmAppointmentTypeId(jsonChildObject.optString("AppointmentTypeId"));
            hospitalLocationsModel.setAppointment_type(jsonChildObject.optString("AppointmentType"));
            hospitalLocationsModel.setRating(jsonChildObject.optString("Rating"));
            hospitalLocationsModel.setQualification(jsonChildObject.optString("Qualification"));
            hospitalLocationsModel.setNPI(jsonChildObject.optString("NPI"));
            hospitalLocationsModel.setInstanceStatus(jsonChildObject.optString("InstantStatus"));
            hospitalLocationsModel.setIsBusy(jsonChildObject.optString("IsBusy"));
            hospitalLocationsModel.setReferenceStatus(jsonChildObject.optString("ReferralStatus"));
            hospitalLocationsModel.setFollowupConsultations(jsonChildObject.optString("FollowupConsultations"));
            hospitalLocationsModel.setSpeciality(jsonChildObject.optString("SelectedDoctorTags"));
            hospitalLocationsModel.setCertification(jsonChildObject.optString("BoardCertifications"));
            hospitalLocationsModel.setLanguages(jsonChildObject.optString("SelectedDoctorLangs"));
            hospitalLocationsModel.setFellowshipSuffix(jsonChildObject.optString("FellowshipSuffix"));
            hospitalLocationsModel.setQualification(jsonChildObject.optString("Qualification"));
            hospitalLocationsModel.setEmail(jsonChildObject.optString("Email"));
            hospitalLocationsModel.setGender(jsonChildObject.optString("Gender"));
            hospitalLocationsModel.setSpecialityName(jsonChildObject.optString("SpecialityName"));
            hospitalLocationsModel.setCanAllowFreeCall(jsonChildObject.optString("canAllowFreeCall"));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("erorrfresh",e.toString());
        }
        return hospitalLocationsModel;
    }
    /**
     * Shows the provider-not-available message in the deactivated-dialog layout. The dialog cannot
     * be dismissed by back or an outside tap, only by its OK button. Any exception while building
     * it is printed and no dialog appears.
     */
    private void showDialog() {

        try {

            final Dialog dialog = new Dialog(mActivity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_deactived);

            TextView text = (TextView) dialog.findViewById(R.id.textView1);

            text.setText(mActivity.getResources().getString(R.string.txtProvidernotAvailable));

            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);

            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    dialog.dismiss();

                }

            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.setCancelable(false);

            dialog.show();

        } catch (Exception e) {

            System.out.println(e.toString() + "7889877");

        }

    }
    /**
     * Builds and shows the bottom instant-consultation dialog for one provider. It lets the
     * patient choose self or a family member, shows presence, and wires the audio, video, schedule
     * and chat actions. Some handlers use the arguments and others use activity fields such as
     * docId, docName and doc_image, so both must describe the same provider.
     */
    public void onEvent(final String pro_img, final String status,
                        final String name_data, final String doc_id,
                        String hospitalId, String depId,
                        final String countryId, final int position, final String email) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_instant_dialogue);
        // A one-element array lets the anonymous listeners change the selected patient id. Its
        // value is the signed-up user id for self, a family member's PatientRecordId, or
        // "not_selected", which makes the call and schedule buttons show the choose-family toast.
        final String[] PatientOnGOID = {PrefernceManager.getSignUpUserId(mActivity)};
        final ProgressBar pgr = (ProgressBar) dialog.findViewById(R.id.pgr);
        ImageView imgProfile = (ImageView) dialog.findViewById(R.id.dr_like_profile);
        ImageView imgStatus = (ImageView) dialog.findViewById(R.id.imgStatus);
        final ImageView instant_like = (ImageView) dialog.findViewById(R.id.like);
        final ImageView instant_call = (ImageView) dialog.findViewById(R.id.calls);
        final ImageView vdeoicon = (ImageView) dialog.findViewById(R.id.vdeoicon);
        TextView dr_name = (TextView) dialog.findViewById(R.id.dr_name);
        TextView offlineStatus = (TextView) dialog.findViewById(R.id.offstatus);
        TextView txt_call_now = (TextView) dialog.findViewById(R.id.txt_call_now);

        RelativeLayout btncall = (RelativeLayout) dialog.findViewById(R.id.btncall);
        RelativeLayout btnlike = (RelativeLayout) dialog.findViewById(R.id.btnlike);
        RelativeLayout btnchat = (RelativeLayout) dialog.findViewById(R.id.btnchat);
        RelativeLayout calldr = (RelativeLayout) dialog.findViewById(R.id.calldr);

        final ProgressBar chatprogress = (ProgressBar) dialog.findViewById(R.id.chatprogress);
        TextView text_call = (TextView) dialog.findViewById(R.id.calltext);
        TextView text_video = (TextView) dialog.findViewById(R.id.videotext);
        final RecyclerView childList = (RecyclerView) dialog.findViewById(R.id.childList);
        final RelativeLayout switch_tab = (RelativeLayout) dialog.findViewById(R.id.switch_tab);
        final RelativeLayout child_carrier = (RelativeLayout) dialog.findViewById(R.id.child_carrier);
        final LinearLayout tab_button = (LinearLayout) dialog.findViewById(R.id.tab_button);
        final LinearLayout tab_carrier = (LinearLayout) dialog.findViewById(R.id.tab_carrier);
        final LinearLayout main_dialogue_lay = (LinearLayout) dialog.findViewById(R.id.main_dialogue_lay);
        final TextView child_name = (TextView) dialog.findViewById(R.id.child_name);
        final RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.family_lay);
        TextView self = (TextView) dialog.findViewById(R.id.self);
        TextView family = (TextView) dialog.findViewById(R.id.family);
        final CardView cardview = (CardView) dialog.findViewById(R.id.cardView);
        // Enabling CHANGING transitions animates these containers as children change size or
        // visibility when the self and family tabs switch.
        tab_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        relativeLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        main_dialogue_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        cardview.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // geParentListAPI fills this list asynchronously, so the dialog uses whatever has arrived.
        // With no members the switch is hidden and self is used. With exactly one, that member's
        // name is shown and the list is hidden. With two or more, the tab switch and a horizontal
        // member list appear.
        if (parentChildModelArrayList.size() > 0){
            if (parentChildModelArrayList.size() == 1) {
                child_name.setText(parentChildModelArrayList.get(0).getFirstName());
                childList.setVisibility(View.GONE);
            }else{
                switch_tab.setVisibility(View.VISIBLE);
                childListAdapter childListAdapter = new childListAdapter(parentChildModelArrayList, mActivity, new childListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ParentChildModel item) {
                        // Marks the tapped member "1" and all others "0", matching by
                        // PatientRecordId. The adapter is notified once, on the last pass of the
                        // loop, so the list redraws after every flag is set.
                        for (int i = 0;i<parentChildModelArrayList.size();i++){
                            ParentChildModel parentChildModel = parentChildModelArrayList.get(i);
                            if (parentChildModel.getPatientRecordId().equals(item.PatientRecordId)){
                                parentChildModelArrayList.get(i).setSelectedStatus("1");
                            }else{
                                parentChildModelArrayList.get(i).setSelectedStatus("0");
                            }
                            if (parentChildModelArrayList.size() == (i+1)){
                                childList.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // The tapped member becomes the patient sent with any call or booking from
                        // this dialog.
                        PatientOnGOID[0] = item.getPatientRecordId();

                    }
                });
                childList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                childList.setAdapter(childListAdapter);
                childListAdapter.notifyDataSetChanged();
            }
        }else{
            switch_tab.setVisibility(View.GONE);
            PatientOnGOID[0] = PrefernceManager.getSignUpUserId(mActivity);
        }
        // Choosing self hides the member list and the single-member card and restores the
        // signed-up user's id as the patient.
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_carrier.setGravity(Gravity.START);
                childList.setVisibility(View.GONE);
                child_carrier.setVisibility(View.GONE);
                PatientOnGOID[0] = PrefernceManager.getSignUpUserId(mActivity);
            }
        });
        // With two or more members, all selections are cleared and the patient becomes
        // "not_selected" until one is tapped. With a single member, that member is chosen at once
        // and its card is shown.
        family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_carrier.setGravity(Gravity.END);
                if (parentChildModelArrayList.size() > 1){
                    for (int i = 0;i<parentChildModelArrayList.size();i++){
                        parentChildModelArrayList.get(i).setSelectedStatus("0");
                        if (parentChildModelArrayList.size() == (i+1)){
                            childList.getAdapter().notifyDataSetChanged();
                        }
                    }
                    childList.setVisibility(View.VISIBLE);
                    child_carrier.setVisibility(View.GONE);
                    PatientOnGOID[0] = "not_selected";
                }else {
                    child_carrier.setVisibility(View.VISIBLE);
                    PatientOnGOID[0] = parentChildModelArrayList.get(0).getPatientRecordId();
                }
            }
        });
        // Fills the header with the photo and name passed in, then styles the dialog by status.
        // "Online" enables the call icons, while "Offline", "Busy" and "Away" disable them and
        // fade them to alpha 50. Any other status leaves the layout defaults.
        Utils.setImageFromUrl(mActivity, pro_img, imgProfile, pgr);
        dr_name.setText(name_data);
        // Status is compared case-sensitively, so the exact strings set in getDoctorListApi or
        // passed in the intent decide the branch.
        if (status.equals("Online")) {
            offlineStatus.setText(mActivity.getResources().getString(R.string.onlineText));
            imgStatus.setImageResource(R.drawable.avalable_green);

            txt_call_now.setText(mActivity.getResources().getString(R.string.ScheduleText));
            instant_call.setEnabled(true);
            instant_like.setEnabled(true);
        } else if (status.equals("Offline")) {
            offlineStatus.setText(mActivity.getResources().getString(R.string.offlineText));
            offlineStatus.setTextColor(getResources().getColor(R.color.app_red1));
            imgStatus.setImageResource(R.drawable.notavalabile);
            txt_call_now.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            instant_call.setEnabled(false);
            instant_like.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            instant_like.getBackground().setAlpha(50);
            instant_call.getBackground().setAlpha(50);

            text_call.setTextColor(Color.argb(50, 0, 0, 0));
            text_video.setTextColor(Color.argb(50, 0, 0, 0));
        } else if (status.equals("Busy")) {
            offlineStatus.setText(status);
            offlineStatus.setTextColor(getResources().getColor(R.color.orange));
            imgStatus.setImageResource(R.drawable.notavalabile);
            imgStatus.setColorFilter(ContextCompat.getColor(mActivity,R.color.orange));
            txt_call_now.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            instant_call.setEnabled(false);
            instant_like.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            instant_like.getBackground().setAlpha(50);
            instant_call.getBackground().setAlpha(50);

            text_call.setTextColor(Color.argb(50, 0, 0, 0));
            text_video.setTextColor(Color.argb(50, 0, 0, 0));
        }else if (status.equals("Away")) {
            offlineStatus.setText("Away");
            offlineStatus.setTextColor(getResources().getColor(R.color.yellow));
            imgStatus.setImageResource(R.drawable.notavalabile);
            imgStatus.setColorFilter(ContextCompat.getColor(mActivity,R.color.yellow));
            txt_call_now.setText(mActivity.getResources().getString(R.string.ScheduleText));
            vdeoicon.setEnabled(false);
            instant_call.setEnabled(false);
            instant_like.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            instant_like.getBackground().setAlpha(50);
            instant_call.getBackground().setAlpha(50);

            text_call.setTextColor(Color.argb(50, 0, 0, 0));
            text_video.setTextColor(Color.argb(50, 0, 0, 0));
        }

        // disable all call actions while the patient is in picture-in-picture mode
        if(!PrefernceManager.getaData(mActivity, "PatInPIP").equalsIgnoreCase("false")) {
            vdeoicon.setEnabled(false);
            instant_call.setEnabled(false);
            instant_like.setEnabled(false);
            btncall.setEnabled(false);
            btnlike.setEnabled(false);
            calldr.setEnabled(false);
            vdeoicon.getBackground().setAlpha(50);
            instant_like.getBackground().setAlpha(50);
            instant_call.getBackground().setAlpha(50);

            text_call.setTextColor(Color.argb(50, 0, 0, 0));
            text_video.setTextColor(Color.argb(50, 0, 0, 0));
            txt_call_now.setTextColor(Color.argb(50, 0, 0, 0));
        }

        // The audio path. Without a chosen patient it only shows a toast. Otherwise it stores the
        // provider id, name, email and the "audio" call type, then either checks consent directly
        // with the model's fee when canAllowFreecall is "true", or opens the consult-type dialog.
        instant_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatientOnGOID[0].equals("not_selected")) {
                    Utils.showtoast(mActivity, getResources().getString(R.string.choosefamily));
                }else {
                    dialog.dismiss();
                        PrefernceManager.saveaData(mActivity, "DoctorId", doc_id);
                        PrefernceManager.set_call_type(mActivity, "audio");
                        PrefernceManager.saveaData(mActivity, "DoctorName", name_data);
                        PrefernceManager.saveaData(mActivity, "DoctorEmail", email);
                        if (canAllowFreecall.equals("true")){
                            concentCheck( position,  email,  name_data,  pro_img,  hospitalLocationsModel.getmFees(),PatientOnGOID[0],"",0, doc_id);
                        }else {
                            // The SD* fields keep the provider details because the consult-type
                            // dialog returns later. sendToPayVIdeo reads them to continue the
                            // chain.
                            SDposition = position;
                            SDemail = email;
                            SDname_data = name_data;
                            SDpro_img = pro_img;
                            final ConsultTypeFlag ds = new ConsultTypeFlag(doc_id,PatientOnGOID[0],mActivity);
                            ds.show(getSupportFragmentManager(), "dialog");
                        }
                }
            }
        });
        // Schedule path: sends the model's provider fields, today's dayid and date, the chosen
        // patient, the free-call flag and the fee to the slot calendar. It also saves the fee
        // under "doctorfees" in preferences.
        calldr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatientOnGOID[0].equals("not_selected")) {
                    Utils.showtoast(mActivity, getResources().getString(R.string.choosefamily));
                }else {
                    Bundle b = new Bundle();
                    b.putString("docName", hospitalLocationsModel.getmLocationName());
                    b.putString("docDept",  hospitalLocationsModel.getmDepartmentName());
                    b.putString("docId", hospitalLocationsModel.getDoctor_id());
                    b.putString("depId", hospitalLocationsModel.getDepartmentId());
                    b.putString("apptType",  hospitalLocationsModel.getAppointment_type());
                    b.putString("apptTypeId",  hospitalLocationsModel.getmAppointmentTypeId());
                    b.putString("hospialid", hospitalLocationsModel.getmHospitalId());
                    b.putString("countryid", hospitalLocationsModel.getmCountryId());

                    b.putInt("dayid",   dateId);
                    b.putString("date", edtformattedDate);
                    b.putString("NPI", hospitalLocationsModel.getNPI());
                    b.putString("docPhone",  hospitalLocationsModel.getmPhoneNumber());
                    b.putString("docAddress",  hospitalLocationsModel.getmAddress());
                    b.putString("timeslote","");
                    // The chosen patient id, or the signed-up user, is passed on so the booking is
                    // made for the right person.
                    b.putString("ParentPatientId",PatientOnGOID[0]);
                    b.putString("CanAllowFreeCall",hospitalLocationsModel.getCanAllowFreeCall());
                    b.putString("doc_fee", hospitalLocationsModel.getmFees());
                    PrefernceManager.saveaData(mActivity,"doctorfees", hospitalLocationsModel.getmFees());
                    Intent i = new Intent(mActivity, CalenderSlotActivity.class);
                    i.putExtras(b);
                    startActivity(i);
                    dialog.dismiss();
                    // The dialog is dismissed and the profile finished after the calendar starts,
                    // so back from the calendar skips this screen.
                    mActivity.finish();
                }
            }
        });

        btnchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat.setClickable(false);
                // A stored QBID of "first_login" means the patient has no QuickBlox login yet, so
                // the tap runs sign-up then login instead of the lookup. Note that the
                // existing-session branches re-enable the screen's chat icon, not this dialog's
                // button.
                if (!PrefernceManager.getaData(mActivity, "QBID").equals("first_login")) {
                    if (!PrefernceManager.getaData(mActivity, "chat_doc_" + doc_email).equals("")) {
                        Log.e("dialogueBYID********","here 1" );
                        Intent intent = new Intent(mActivity, chatActivity.class);
                        intent.putExtra("patient_email", doc_email);
                        intent.putExtra("patient_name", docName);
                        intent.putExtra("patient_pic", doc_image);
                        intent.putExtra("dialogue_id", "no_value");
                        startActivity(intent);
                        chatprogress.setVisibility(View.GONE);
                        chat.setClickable(true);
                    } else {
                        chatprogress.setVisibility(View.VISIBLE);
                        final QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                        requestBuilder.setPage(1);
                        requestBuilder.setPerPage(50);
                        ArrayList<String> tags = new ArrayList<String>();
                        tags.add("doc_" + doc_email);
                        QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                            @Override
                            public void onSuccess(final ArrayList<QBUser> qbUsers, Bundle params) {
                                if (!qbUsers.isEmpty()) {
                                    Intent intent = new Intent(mActivity, chatActivity.class);
                                    intent.putExtra("patient_email", doc_email);
                                    intent.putExtra("patient_name", docName);
                                    intent.putExtra("patient_pic", doc_image);
                                    intent.putExtra("dialogue_id", "no_value");
                                    startActivity(intent);

                                    chatprogress.setVisibility(View.GONE);
                                    chat.setClickable(true);
                                } else {
                                    chatprogress.setVisibility(View.GONE);
                                    chat.setClickable(true);
                                    showDialog();
                                }
                            }

                            @Override
                            public void onError(QBResponseException e) {
                                chatprogress.setVisibility(View.GONE);
                                chat.setClickable(true);
                                Log.e("dialogue 234 error", e.toString());
                                showDialog();
                            }
                        });
                    }
                } else {
                    chatprogress.setVisibility(View.VISIBLE);
                    btnchat.setClickable(false);
                    // The dialog's spinner and button are kept in fields so resetSignupChat can
                    // restore them when the asynchronous sign-up chain ends, whatever the outcome.
                    signupChatProgress = chatprogress;
                    signupChatButton = btnchat;
                    quickblox_signup(PrefernceManager.getprofile_pref_email(mActivity), "CHAT_USER_PASSWORD",
                            email, name_data, pro_img);
                }

            }
        });
        Button btn_cancel = (Button) dialog.findViewById(R.id.cancelbtn);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The video path mirrors the audio one, but stores "video" as the call type and uses the
        // docId, docName, doc_image and doc_email fields rather than the arguments. It opens the
        // consult-type dialog only when canAllowFreecall is exactly "false".
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatientOnGOID[0].equals("not_selected")) {
                    Utils.showtoast(mActivity, getResources().getString(R.string.choosefamily));
                }else {
                    dialog.dismiss();
                        PrefernceManager.saveaData(mActivity, "DoctorId", docId);
                        PrefernceManager.set_call_type(mActivity, "video");
                        PrefernceManager.saveaData(mActivity, "DoctorName", docName);
                        PrefernceManager.saveaData(mActivity, "DoctorEmail", email);
                        // The test here is equals("false"), while the audio button tests
                        // equals("true"). Values other than those two, such as an empty string,
                        // send video straight to concentCheck and audio to the dialog.
                        if (canAllowFreecall.equals("false")){
                            SDemail = doc_email;
                            SDname_data = docName;
                            SDpro_img = doc_image;
                            final ConsultTypeFlag ds = new ConsultTypeFlag(docId,PatientOnGOID[0],mActivity);
                            ds.show(getSupportFragmentManager(), "dialog");
                        }else {
                            concentCheck( 0,  doc_email,  docName,  doc_image,  hospitalLocationsModel.getmFees(),PatientOnGOID[0],"",0, doc_id);
                            PrefernceManager.saveaData(mActivity, "DoctorId", docId);
                        }
                }
            }

        });

        // The dialog is full width, wraps its height, sits at the bottom with the slide animation
        // style, and unlike the message dialogs can be cancelled by back or an outside tap.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.show();

    }
    /**
     * Provider details saved before the consult-type dialog opens, so sendToPayVIdeo can pass them
     * to concentCheck. SDposition is written only by the audio path.
     */
    String SDemail,SDname_data,SDpro_img;
    int SDposition;
    /**
     * Asks the consent endpoint whether the patient must accept a form before an instant call. The
     * URL always uses the docId field and the signed-up user, whatever docid says. If a form is
     * needed, the consent dialog gets every argument in a bundle. Otherwise the same payment
     * routing as ConcentSuccess runs at once.
     */
    private void concentCheck(final int position, final String emails, final String names, final String propic, final String amount, final  String ParentPatientid, final String PaymentType, final float walletAmount,final  String docid) {
        InternetManager CONCENT_API = new InternetManager("https://api.example/Consent/Consent?DoctorID=" + docId
                + "&PatientID=" + PrefernceManager.getSignUpUserId(mActivity)+"&CallType=Instant"+PrefernceManager
                .getLanguageAPI(mActivity));
        CONCENT_API.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    System.out.println("Response:" + result);
                    JSONObject jsnobject = new JSONObject(result);
                    // a consent form has to be accepted before the call can proceed
                    if(jsnobject.getString("response").equals("success")){
                        // The bundle keys are the same ones ConcentSuccess reads back, and
                        // position and walletAmount travel as strings. Any key change must be made
                        // in both places.
                        String Url = jsnobject.getString("url");
                        Bundle bundle = new Bundle();
                        bundle.putString("position", String.valueOf(position));
                        bundle.putString("emails", emails);
                        bundle.putString("names", names);
                        bundle.putString("propic", propic);
                        bundle.putString("payment",amount);
                        bundle.putString("ParentPatientid",ParentPatientid);
                        bundle.putString("PaymentType",PaymentType);
                        bundle.putString("walletAmount",String.valueOf(walletAmount));
                        bundle.putString("docid",docId);
                        ConsentWAPActivity consentWA = new ConsentWAPActivity(mActivity,Url, "Instant",bundle);
                        consentWA.show(getSupportFragmentManager(), "dialog");
                    } else   {
                        JSONArray jsonresponseArray =  new JSONArray();
                        // Routing: amount exactly "0" is free and goes to addAPI with an empty
                        // payment type. An "Insurance" type, ignoring case, goes to addAPI with
                        // that type. Otherwise the wallet amount is compared with the fee. Wallet
                        // 10.0 against "25" opens the payment screen, and wallet 30.0 goes to
                        // addAPI. The text "0.0" is not "0", so it takes the numeric path: 0.0 <
                        // 0.0 is false, and it still reaches addAPI.
                        if (amount.equals("0")){
                            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,"",docid);
                        }
                        else  if (PaymentType.equalsIgnoreCase("Insurance")){
                            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,PaymentType,docid);
                        }else if (walletAmount < Float.parseFloat(amount)) {

                            Intent PayNow = new Intent(mActivity, InstantPaymentActivity.class);
                            PayNow.putExtra("amount",amount);
                            PayNow.putExtra("orderid",docId);
                            PayNow.putExtra("ParentPatientId",ParentPatientid);
                            mActivity.startActivity(PayNow);
                        }else {
                            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,"",docId);
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void responseFailure(String message) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });

    }
    /**
     * Resumes the instant chain after consent, using the keys concentCheck put in the bundle.
     * position and walletAmount are parsed back to numbers, which throw if the strings are not
     * numeric. The routing then matches concentCheck's: free, insurance, top-up payment, or a
     * direct addAPI.
     */
    public void ConcentSuccess(Bundle bundle){
        int position = Integer.parseInt(bundle.getString("position"));
        String emails = bundle.getString("emails");
        String names = bundle.getString("names");
        String propic = bundle.getString("propic");
        String amount = bundle.getString("payment");
        String ParentPatientid  = bundle.getString("ParentPatientid");
        String PaymentType = bundle.getString("PaymentType");
        float walletAmount = Float.parseFloat(bundle.getString("walletAmount"));
        String docid = bundle.getString("docid");
        JSONArray jsonresponseArray =  new JSONArray();
        if (amount.equals("0")){
            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,"",docid);
        }
        else  if (PaymentType.equalsIgnoreCase("Insurance")){
            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,PaymentType,docid);
        }else if (walletAmount < Float.parseFloat(amount)) {

            Intent PayNow = new Intent(mActivity, InstantPaymentActivity.class);
            PayNow.putExtra("amount",amount);
            PayNow.putExtra("orderid",docid);
            PayNow.putExtra("ParentPatientId",ParentPatientid);
            mActivity.startActivity(PayNow);
        }else {
            addAPI(position,  emails,  names,  propic,  amount,ParentPatientid,"",docid);
        }
    }
    /**
     * Continues from the consult-type choice. method carries the fee as text and amount carries
     * the wallet balance. Every branch calls concentCheck with the SD* provider details; they
     * differ only in whether PaymentType is kept. For example, method "40", wallet 50.0 and a
     * non-insurance type fail all three tests, so the last branch sends an empty payment type.
     */
    public  void sendToPayVIdeo(String method,float amount,String ParentPatientid,String PaymentType ){
        if (method.equals("0")) {
            concentCheck(0,SDemail,SDname_data,SDpro_img,method,ParentPatientid,"",amount,"");
        } else if (PaymentType.equalsIgnoreCase("Insurance")){
            concentCheck(0,SDemail,SDname_data,SDpro_img,method,ParentPatientid,PaymentType,amount,"");
        }else if (amount < Float.parseFloat(method)) {
            concentCheck(0,SDemail,SDname_data,SDpro_img,method,ParentPatientid,PaymentType,amount,"");
        }else {
            concentCheck(0,SDemail,SDname_data,SDpro_img,method,ParentPatientid,"",amount,"");
        }
    }

    /**
     * The family members of the signed-up patient, excluding the patient. geParentListAPI creates
     * a new empty list before each request, so it is never null after onCreate but may be empty.
     */
    private ArrayList<ParentChildModel> parentChildModelArrayList;
    /**
     * Fetches the signed-up patient's family list. A failed request or an unreadable response
     * leaves the list empty, and the instant dialog then offers self only.
     */
    private void geParentListAPI() {
        parentChildModelArrayList = new ArrayList<>();
        InternetManager InstantConsulatationAPI = new InternetManager("https://api.example/api/Appointment/FamilyMemeberList?PatientId="+PrefernceManager.getSignUpUserId(mActivity));
        InstantConsulatationAPI.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    System.out.println("Response:" + result);
                    JSONArray jsonresponseArray = new JSONArray(result);
                    // the first entry is the signed-up patient, the rest are family members
                    if (jsonresponseArray.length() > 1) {
                        // Starting at 1 skips the first entry, so a response of three entries
                        // yields two members.
                        for (int i = 1; i < jsonresponseArray.length(); i++) {
                            JSONObject jsonChildObject = jsonresponseArray.getJSONObject(i);
                            parentChildModelArrayList.add(getChildList(jsonChildObject));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void responseFailure(String message) {

            }
        });

    }

    /**
     * Builds one selectable member with the first and last name joined by a space, the record id,
     * and selection "0". Absent names give an empty string each, so the label becomes a single
     * space.
     */
    private ParentChildModel getChildList(JSONObject jsonChildObject) {
        ParentChildModel parentChildModel = new ParentChildModel();
        // The display name is built here once, so the dialog's adapter shows it without joining
        // anything itself.
        parentChildModel.setFirstName(jsonChildObject.optString("FirstName")+" "+jsonChildObject.optString("LastName"));
        parentChildModel.setPatientRecordId(jsonChildObject.optString("PatientRecordId"));
        parentChildModel.setSelectedStatus("0");
        return parentChildModel;

    }

    /**
     * Set by the dialog's chat button before sign-up and read by resetSignupChat. They stay null
     * until the first sign-up attempt, which is why the reset checks them.
     */
    private ProgressBar signupChatProgress;
    private View signupChatButton;

    /**
     * Restores the chat controls after the sign-up chain ends: the screen's chat icon, plus the
     * dialog spinner and button if they were recorded.
     */
    private void resetSignupChat() {
        chat.setClickable(true);
        if (signupChatProgress != null) {
            signupChatProgress.setVisibility(View.GONE);
        }
        if (signupChatButton != null) {
            signupChatButton.setClickable(true);
        }
    }


    /**
     * Creates a QuickBlox session, registers the patient, then logs in. A failed sign-up (such as
     * an existing account) still goes on to the login; other errors stop the chain with a message.
     */
    public void quickblox_signup(final String email, final String password, final String email_doc, final String name_data, final String pro_img) {
        // Every step runs asynchronously and starts the next from its callback. A session error
        // ends the chain here after resetting the controls.
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession result, Bundle params) {
                // Push notifications are enabled, with the ALWAYS subscribe strategy, on the
                // shared QuickBlox settings before the user is created.
                QBSettings.getInstance().setEnablePushNotification(true);
                QBSettings.getInstance().setSubscribePushStrategy(SubscribePushStrategy.ALWAYS);
                String pushEnabled = String.valueOf(QBSettings.getInstance().isEnablePushNotification());
                Log.e("QBSubscription",pushEnabled);
                QBUser user = new QBUser(email, password);

                StringifyArrayList<String> tagList = new StringifyArrayList<>();
                tagList.add("patient");

                user.setEmail(email);
                user.setFullName(PrefernceManager.getprofile_pref_fname(mActivity));
                user.setTags(tagList);

                // Custom data is the practice group with all spaces removed plus a trailing comma,
                // so "North Clinic" becomes "NorthClinic,".
                user.setCustomData(PrefernceManager.get_practice_group(mActivity).replace(" ", "") + ",");
                // Both outcomes of sign-up lead to quickblox_login. An account that already exists
                // therefore still reaches the login step.
                QBUsers.signUp(user).performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser result, Bundle params) {
                        quickblox_login(email, password, email_doc, name_data, pro_img);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("QBResponseException", e.toString());
                        quickblox_login(email, password, email_doc, name_data, pro_img);
                    }
                });
            }

            @Override
            public void onError(QBResponseException responseException) {
                resetSignupChat();
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Signs in with the given credentials and stores the returned QuickBlox id under "QBID". That
     * makes later chat taps skip the sign-up path. It then starts the history service and looks up
     * the provider's chat account by "doc_" plus the provider email before opening the chat.
     */
    public void quickblox_login(final String email, final String password, final String email_doc, final String name_data, final String pro_img) {
        QBUser user = new QBUser(email, password);
        QBUsers.signIn(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle args) {
                // Once this is stored, QBID no longer equals "first_login", so the dialog's chat
                // button takes the lookup branch from then on.
                PrefernceManager.saveaData(mActivity, "QBID", String.valueOf(user.getId()));
                Intent intent = new Intent(mActivity, Historyservice.class);
                mActivity.startService(intent);
                final QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                requestBuilder.setPage(1);
                requestBuilder.setPerPage(50);
                ArrayList<String> tags = new ArrayList<String>();
                tags.add("doc_" + email_doc);
                QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                    @Override
                    public void onSuccess(final ArrayList<QBUser> qbUsers, Bundle params) {
                        resetSignupChat();
                        if (!qbUsers.isEmpty()) {
                            Intent intent = new Intent(mActivity, chatActivity.class);
                            intent.putExtra("patient_email", email_doc);
                            intent.putExtra("patient_name", name_data);
                            intent.putExtra("patient_pic", pro_img);
                            // Only this path adds chatstatus "9" to the chat intent. The other two
                            // chat openers send the same extras without it.
                            intent.putExtra("chatstatus", "9");
                            intent.putExtra("dialogue_id", "no_value");
                            startActivity(intent);
                        } else {

                            showDialog();
                        }
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        resetSignupChat();
                        Log.e("dialogue 234 error", e.toString());
                        showDialog();
                    }
                });
            }

            @Override
            public void onError(QBResponseException errors) {
                Log.e("QBResponseException", errors.toString());
                resetSignupChat();
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


}
